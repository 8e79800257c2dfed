/*
 * Binds each LabelItem to a list row that shows its image, answer, map and name strings. The row
 * also shows a check mark when the CyneTo preferences hold true for "Label" plus the item's name,
 * which is the key QuizLabelActivity writes when a quiz is completed. The row views are found once
 * per inflated row and kept in an ItemHolder stored in the row's tag.
 */
package cyneto.activity.quiz.label;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cyneto.viewer.R;

public class LabelAdapter extends ArrayAdapter<LabelItem>{

	int m_resourceId;
	Context m_context;
	
	public LabelAdapter(Context context, int resource, List<LabelItem> objects) {
		super(context, resource, objects);
		
		m_resourceId = resource;
		m_context = context;
	}
	
	/**
	 * View holder cached in the row's tag, so a recycled row skips the findViewById lookups and
	 * only has its contents rebound.
	 */
	static class ItemHolder{
		TextView txtImage;
		TextView txtAnswer;
		TextView txtMap;
		TextView txtName;
		ImageView image;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null)
		{
			// The context given to the constructor must be an Activity, because it is cast here to
			// get the layout inflater.
			LayoutInflater inflater = ((Activity)m_context).getLayoutInflater();
			convertView = inflater.inflate(m_resourceId, parent, false);
			
			holder = new ItemHolder();
			holder.txtImage = (TextView) convertView.findViewById(R.id.quiz_label_item_image);
			holder.txtAnswer = (TextView) convertView.findViewById(R.id.quiz_label_item_answer);
			holder.txtMap = (TextView) convertView.findViewById(R.id.quiz_label_item_Map);
			holder.txtName = (TextView) convertView.findViewById(R.id.quiz_label_item_name);
			holder.image = (ImageView) convertView.findViewById(R.id.quiz_label_item_check);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ItemHolder) convertView.getTag();
		}
		
		LabelItem item = getItem(position);
		holder.txtImage.setText(item.mImage);
		holder.txtAnswer.setText(item.mFileAnswer);
		holder.txtMap.setText(item.mFileMap);
		holder.txtName.setText(item.mName);
		
		// The same preferences file and key prefix are written by QuizLabelActivity when the
		// player places every answer in time.
		SharedPreferences pref = m_context.getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
		if (pref.getBoolean("Label"+ item.mName, false) == true)
		{
			holder.image.setImageResource(R.drawable.check);
		}
		else
		{
			// The image must be cleared because a recycled row may still show the check mark of
			// the item it showed before.
			holder.image.setImageBitmap(null);
		}
		return  convertView;
	}

}
