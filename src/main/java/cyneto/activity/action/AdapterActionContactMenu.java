/*
 * Binds each ActionContactMenuItem to a row built from the layout passed to the constructor,
 * showing the item's name and its id in two TextViews. getView reuses a recycled row when one is
 * passed in, reading back the ItemHolder stored in its tag. Otherwise it inflates a new row and
 * caches the row's TextViews in a fresh holder, and then fills the holder for the requested
 * position.
 */
package cyneto.activity.action;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import cyneto.viewer.R;

public class AdapterActionContactMenu extends ArrayAdapter<ActionContactMenuItem> {
	 
    // Declare Variables
    Context m_context;
    int m_resourceId;
 
    public AdapterActionContactMenu(Context m_context, int m_resourceId,List<ActionContactMenuItem> items) {
        super(m_context, m_resourceId, items);
        this.m_resourceId = m_resourceId;
        this.m_context = m_context;
        System.gc();
    }
   
    /* view holder class */
    static class ItemHolder
    {
    	TextView txtName;
    	TextView txtid;
    }
    
    /**
     * Rows of this adapter are always shaped by m_resourceId, so any recycled convertView is
     * expected to carry an ItemHolder tag set by this method.
     */
    public View getView(int position, View convertView, ViewGroup parent)
	{   
    	View item = convertView;
    	ItemHolder holder = new ItemHolder();
    	
    	if (item ==null)
        {
            // The cast needs the constructor's context to be an Activity; any other Context throws
            // ClassCastException here.
            LayoutInflater inflater = ((Activity) m_context).getLayoutInflater();
            item = inflater.inflate(m_resourceId, parent, false);
            
            holder = new ItemHolder();
            
            holder.txtName = (TextView) item.findViewById(R.id.actionItemContactMenuName);
            holder.txtid = (TextView) item.findViewById(R.id.actionItemContactMenuId);
                 
            // Storing the holder on the row lets later reuse skip both findViewById lookups.
            item.setTag(holder);
        }
        else
        {
                holder = (ItemHolder)item.getTag();
        }
    	
    	ActionContactMenuItem action_item = getItem(position);
		holder.txtName.setText(action_item.mName);
		// Concatenating with an empty string turns mId into text, so it is displayed as a string.
		holder.txtid.setText(""+action_item.mId);
		
		
		
		return item;
		
}
}
