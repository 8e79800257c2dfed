package cyneto.activity.view;

import cyneto.activity.action.ActionMuscleItem;

/**
 * One muscle of the viewer: an ActionMuscleItem with its body region mPage (leg, arm, face or
 * torso) and a short description.
 */
public class ViewMuscleItem extends ActionMuscleItem {
	public String mPage;
	public String mInfo;

	public ViewMuscleItem(String id, String name, String image, String action, String origin,
			String insertion, String nerve, String comments, String page, String info) {
		super(id, name, image, action, origin, insertion, nerve, comments);
		mPage = page;
		mInfo = info;
	}
}
