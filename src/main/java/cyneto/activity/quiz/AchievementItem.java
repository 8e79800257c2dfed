/*
 * Plain holder for one achievement's image asset base name, display name and description.
 */
package cyneto.activity.quiz;

public class AchievementItem 
{
	public String mName;
	public String mText;
	public String mImage;
	
	public AchievementItem(String image, String name, String text)
	{
		mImage = image;
		mName = name;
		mText = text;
	}
}
