/*
 * Pairs an animation int array with an info string in public fields.
 */
package cyneto.activity.action;

public class ActionRightItem {
    public int[] mAnimation;
    public String mInfo;

    public ActionRightItem() {
    }

    /**
     * Keeps the caller's array reference, not a copy.
     */
    public ActionRightItem(int[] animation, String info) {
        mAnimation = animation;
        mInfo = info;
    }
}
