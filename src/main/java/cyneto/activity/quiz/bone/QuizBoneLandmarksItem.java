/*
 * Holds one bone landmark: its image asset path, its answer name, its orientation, and the
 * position values read as PercentX and PercentY.
 */
package cyneto.activity.quiz.bone;

public class QuizBoneLandmarksItem {

    public 	String mOrientation;
    public 	String mImage2;
    public 	String mName;
    public 	float mPercentX, mPercentY;

    public 	QuizBoneLandmarksItem(String imagename, String name, String orientation, float percentX, float percentY) {
    	mImage2 = imagename;
    	mName = name;
    	mOrientation = orientation;
    	mPercentX = percentX;
    	mPercentY = percentY;
    }

}
