package cyneto.activity.view;

/**
 * One bone of the viewer. mImage2 is the asset path of the picture the viewer and the quizzes
 * show.
 */
public class ViewBoneItem {
	public String mId;
	public String mName;
	public String mImage;
	public String mImage2;
	public String mInfo;
	public String mRegion;

	public ViewBoneItem(String id, String name, String image, String image2, String info, String region) {
		mId = id;
		mName = name;
		mImage = image;
		mImage2 = image2;
		mInfo = info;
		mRegion = region;
	}
}
