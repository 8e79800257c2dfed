package cyneto.activity.view;

/**
 * One muscle of the viewer. mImage is the asset path of its picture; mPage is its body region
 * (leg, arm, face or torso).
 */
public class ViewMuscleItem {
	public String mId;
	public String mName;
	public String mImage;
	public String mAction;
	public String mOrigin;
	public String mInsertion;
	public String mNerve;
	public String mComments;
	public String mPage;
	public String mInfo;

	public ViewMuscleItem(String id, String name, String image, String action, String origin,
			String insertion, String nerve, String comments, String page, String info) {
		mId = id;
		mName = name;
		mImage = image;
		mAction = action;
		mOrigin = origin;
		mInsertion = insertion;
		mNerve = nerve;
		mComments = comments;
		mPage = page;
		mInfo = info;
	}
}
