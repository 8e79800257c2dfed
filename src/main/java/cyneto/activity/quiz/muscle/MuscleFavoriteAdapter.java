/*
 * Fills list rows for favourite muscles, where each row shows the item's name, an image decoded
 * from assets and a check mark read from shared preferences. Rows are recycled through ItemHolder.
 * A row whose name is "Clear Favorite" is drawn as a centred entry with black text on white and no
 * image or check.
 */
package cyneto.activity.quiz.muscle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import cyneto.activity.view.ViewMuscleItem;
import cyneto.viewer.R;

public class MuscleFavoriteAdapter extends ArrayAdapter<ViewMuscleItem> {
	Context m_context;
	int m_resourceId;
	
	public MuscleFavoriteAdapter(Context context, int resourceId, List<ViewMuscleItem> items) {
		super(context, resourceId, items);
		m_resourceId = resourceId;
		m_context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ItemHolder holder;
		
		// A new row is inflated and its three child views are stored in an ItemHolder set as the
		// view's tag, so a recycled row reuses them without calling findViewById again.
		if(convertView == null) {
			// This cast requires the adapter's context to be an Activity.
			LayoutInflater inflater = ((Activity)m_context).getLayoutInflater();
			view = inflater.inflate(m_resourceId, parent, false);
			holder = new ItemHolder();
			holder.mImage = (ImageView)view.findViewById(R.id.quiz_favorite_image);
			holder.mName = (TextView)view.findViewById(R.id.quiz_favorite_name);
			holder.mCheck = (ImageView)view.findViewById(R.id.quiz_favorite_check);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemHolder)view.getTag();
		}
		
		ViewMuscleItem screenItem = getItem(position);
		holder.mName.setText(screenItem.mName);
		
		// Both branches set every colour, gravity and bitmap, because a recycled row may still
		// carry the other style from the item it showed before.
		if (screenItem.mName.equals("Clear Favorite")) {
			holder.mImage.setImageBitmap(null);
			holder.mName.setGravity(Gravity.CENTER);
			holder.mName.setBackgroundColor(Color.WHITE);
			holder.mName.setTextColor(Color.BLACK);
			holder.mCheck.setBackgroundColor(Color.WHITE);
			holder.mImage.setBackgroundColor(Color.WHITE);
			holder.mCheck.setImageBitmap(null);
		} else {
			holder.mName.setBackgroundColor(Color.BLACK);
			holder.mName.setTextColor(Color.WHITE);
			holder.mCheck.setBackgroundColor(Color.BLACK);
			holder.mImage.setBackgroundColor(Color.BLACK);
			holder.mName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
			try {
				// On IOException the image view is not updated, so a recycled row keeps the bitmap
				// it last showed.
				InputStream ims = m_context.getAssets().open(screenItem.mImage);
				Bitmap bitmap = BitmapFactory.decodeStream(ims);
				ims.close();
				holder.mImage.setImageBitmap(bitmap);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			
			// The preference key joins "muscle" with the item name, so an item named Biceps reads
			// the key muscleBiceps, and a missing key means unchecked.
			if (m_context.getSharedPreferences("CyneTo", Activity.MODE_PRIVATE).getBoolean("muscle" + screenItem.mName, false))
				holder.mCheck.setImageResource(R.drawable.check);
			else
				holder.mCheck.setImageBitmap(null);
		}
		
		return view;
	}
	
	static class ItemHolder {
		ImageView mImage;
		TextView mName;
		ImageView mCheck;
	}
}
