/*
 * Builds the rows of a high-score list, where each item is a quiz name shown beside its best
 * percentage. The percentage is read from the "CyneTo" preferences under "Score" plus that name.
 * Rows reuse a tagged holder, and the context must be an Activity for the inflater cast.
 */
package cyneto.activity.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import cyneto.viewer.R;

public class HighScoreAdapter extends ArrayAdapter<String> 
{
	int m_resourceId;
	Context m_context;
	
	public HighScoreAdapter(Context context, int resource, List<String> objects)
	{
		super(context, resource, objects);
		
		m_resourceId = resource;
		m_context = context;
	}
	
    static class ItemHolder 
    {
    	TextView  mName;
    	TextView  mResult;
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) 
    {
    	ItemHolder itemHoder;
    	if (convertView == null)
    	{
    		// The cast throws ClassCastException for a non-Activity context.
    		LayoutInflater inflater = ((Activity) m_context).getLayoutInflater();
    		convertView = inflater.inflate(m_resourceId, parent, false);
    		itemHoder = new ItemHolder();
    		
    		itemHoder.mName  = (TextView)convertView.findViewById(R.id.highScore_name);
    		itemHoder.mResult= (TextView)convertView.findViewById(R.id.highScore_precent);
    		
    		// The stored holder lets recycled rows skip the view lookups.
    		convertView.setTag(itemHoder);
    	}
    	else
    	{
    		itemHoder = (ItemHolder) convertView.getTag();
    	}
        
		String item = getItem(position);
		
		itemHoder.mName.setText(item);
		
		SharedPreferences pref = m_context.getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
		// The key joins "Score" and the row text, e.g. "Action ID" reads "ScoreAction ID", which
		// the action quiz writes; a quiz never finished shows "0%".
		itemHoder.mResult.setText(pref.getInt("Score" + item, 0) + "%");
		
		return convertView;
    }
}
