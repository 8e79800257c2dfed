/*
 * Holds one label quiz's image, map and answer file names, its name and a pass flag; note that the
 * constructor takes map before fileAnswer.
 */
package cyneto.activity.quiz.label;

public class LabelItem
{
	public String mImage, mFileAnswer, mFileMap, mName;
	public boolean mIsPass;
	
	public LabelItem(String image, String map, String fileAnswer, String name, boolean isPass)
	{
		this.mImage = image;
		this.mFileAnswer = fileAnswer;
		this.mFileMap = map;
		this.mName = name;
		this.mIsPass = isPass;
	}
}
