/*
 * Plain data holder for one muscle entry, with eight public text fields that callers read and
 * write directly.
 */
package cyneto.activity.action;

public class ActionMuscleItem {
    public String mId;
    public String mName;
    public String mImage;
    public String mAction;
    public String mOrigin;
    public String mInsertion;
    public String mNerve;
    public String mComments;

    /**
     * Leaves every field null until a caller assigns it.
     */
    public ActionMuscleItem() {
    }

    /**
     * Arguments are assigned to the fields strictly by position, so two swapped strings land in
     * the wrong fields.
     */
    public ActionMuscleItem(String Id, String name, String image, String action, String origin, String insertion, String nerve, String comments) {
        mId = Id;
        mName = name;
        mImage = image;
        mAction = action;
        mOrigin = origin;
        mInsertion = insertion;
        mNerve = nerve;
        mComments = comments;
    }
}
