/*
 * Renders each QuizBoneLandmarksItem as a list row with an image, a name and a check mark, and
 * reuses inflated rows through an ItemHolder kept in the view tag. A row named "Clear Favorite" is
 * drawn as a centered, black-on-white action row with no pictures. Every other row loads its
 * picture from the asset path in mImage2. It shows the check when the private preferences hold
 * true under "BoneLandmark" plus the item name. The context must be an Activity, because getView
 * casts it to one to reach its inflater.
 */
package cyneto.activity.quiz.bone;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

public class BoneFavoriteLandmarkAdapter extends ArrayAdapter<QuizBoneLandmarksItem> {
	int m_resourceId;
	Context m_context;
	/**
	 * Caches the three child views of a row, so a recycled row skips the findViewById lookups.
	 */
	static class ItemHolder {
		ImageView mImage;
		TextView  mName;
		ImageView mCheck;
	}
	public BoneFavoriteLandmarkAdapter(Context context, int resource, List<QuizBoneLandmarksItem> objects) {
		super(context, resource, objects);
		m_resourceId = resource;
		m_context = context;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
		{
			// Throws ClassCastException if the adapter was built with a context that is not an
			// Activity.
			LayoutInflater vi = ((Activity)m_context).getLayoutInflater();
			convertView = vi.inflate(m_resourceId, parent, false);
			ItemHolder holder = new ItemHolder();
			holder.mImage = (ImageView) convertView
					.findViewById(R.id.quiz_favorite_image);
			holder.mName = (TextView) convertView
					.findViewById(R.id.quiz_favorite_name);
			holder.mCheck = (ImageView) convertView
					.findViewById(R.id.quiz_favorite_check);

			convertView.setTag(holder);
		}
		ItemHolder holder = (ItemHolder)convertView.getTag();
		
		QuizBoneLandmarksItem data = getItem(position);		
		holder.mName.setText(data.mName);
		// Both branches set every color, gravity and image, because a recycled row may still carry
		// the other style from its last use.
		if (data.mName.equals("Clear Favorite"))
		{
			holder.mImage.setImageBitmap(null);
			holder.mName.setGravity(android.view.Gravity.CENTER);
			holder.mName.setBackgroundColor(Color.WHITE);
			holder.mName.setTextColor(Color.BLACK);			
			holder.mCheck.setBackgroundColor(Color.WHITE);
			holder.mImage.setBackgroundColor(Color.WHITE);
			holder.mCheck.setImageBitmap(null);			
		}
		else
		{
			holder.mName.setBackgroundColor(Color.BLACK);
			holder.mName.setTextColor(Color.WHITE);			
			holder.mCheck.setBackgroundColor(Color.BLACK);
			holder.mImage.setBackgroundColor(Color.BLACK);
			holder.mName.setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
			InputStream ims;
			try {
				// On an IOException the row shows no image, not the one a recycled view kept.
				ims = m_context.getAssets().open(data.mImage2);
				
				Bitmap bImage = BitmapFactory.decodeStream(ims);
				ims.close();
				holder.mImage.setImageBitmap(bImage);
			} catch (IOException e) {

				e.printStackTrace();
				holder.mImage.setImageBitmap(null);
			}
			SharedPreferences settings = m_context.getSharedPreferences("CyneTo",Context.MODE_PRIVATE);
			// For an item named "Acromion" the key is "BoneLandmarkAcromion"; when nothing is
			// stored, the default false leaves the row without a check.
			boolean value  = settings.getBoolean("BoneLandmark"+data.mName, false);

			if (value){
				holder.mCheck.setImageResource(R.drawable.check);
			}
			else{
				holder.mCheck.setImageBitmap(null);
			}
		}
		
		return convertView;
	}
}
