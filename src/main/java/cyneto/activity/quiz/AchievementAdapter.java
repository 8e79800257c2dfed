/*
 * Builds the rows of an achievement list: each row shows an achievement's image, name and text.
 * The image depends on whether the "CyneTo" preferences hold a true flag under "Achievement" plus
 * the item's name. Rows are reused through a holder kept in each view's tag. The context passed in
 * must be an Activity, because the inflater is taken from it by a cast.
 */
package cyneto.activity.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import cyneto.viewer.R;

public class AchievementAdapter extends ArrayAdapter<AchievementItem>
{
	int m_resourceId;
	Context m_context;
	
	public AchievementAdapter(Context context, int resource, List<AchievementItem> objects)
	{
		super(context, resource, objects);
		
		m_resourceId = resource;
		m_context = context;
	}
	
    static class ItemHolder 
    {
    	ImageView mImage;
    	TextView  mName;
    	TextView  mResult;
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) 
    {
    	ItemHolder itemHoder;
    	if (convertView == null)
    	{
    		// The cast throws ClassCastException if the adapter was built with a non-Activity
    		// context.
    		LayoutInflater inflater = ((Activity) m_context).getLayoutInflater();
    		convertView = inflater.inflate(m_resourceId, parent, false);
    		itemHoder = new ItemHolder();
    		
    		itemHoder.mImage = (ImageView)convertView.findViewById(R.id.acheviement_Image);
    		itemHoder.mName  = (TextView)convertView.findViewById(R.id.acheviement_Name);
    		itemHoder.mResult= (TextView)convertView.findViewById(R.id.acheviement_Present);
    		
    		// Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
    		convertView.setTag(itemHoder);
    	}
    	else
    	{
    		itemHoder = (ItemHolder) convertView.getTag();
    	}
        
		AchievementItem item = getItem(position);
		
		SharedPreferences pref = m_context.getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
		// The key joins "Achievement" and the name with no separator, e.g. an item named "Action
		// Jackson" reads "AchievementAction Jackson", which the action quiz sets after a perfect
		// run; a missing key counts as not earned.
		boolean result = pref.getBoolean("Achievement" + item.mName, false);
		
		try 
		{
			InputStream inputStream;
			
			// An unearned item loads the base asset name plus ".png"; an earned one adds a "p",
			// e.g. "star" becomes "starp.png".
			if (!result)
				inputStream= m_context.getAssets().open("image/quiz/achievements/" + item.mImage + ".png");
			else 
				inputStream= m_context.getAssets().open("image/quiz/achievements/" + item.mImage + "p.png");
			
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			
			inputStream.close();
			
			itemHoder.mImage.setImageBitmap(bitmap);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		itemHoder.mName.setText(item.mName);
		itemHoder.mResult.setText(item.mText);
		
		return convertView;
    }
}
