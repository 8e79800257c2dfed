/*
 * Binds a list of ActionContactMenuItem objects to rows inflated from the layout id given to the
 * constructor, and writes each item's name and id into two text views of that row. getView reuses
 * recycled rows and keeps their text views in an ItemHolder stored as the row's tag. As a result,
 * findViewById runs only when a row is first inflated.
 */
package cyneto.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import cyneto.activity.action.ActionContactMenuItem;
import cyneto.viewer.R;

/**
 * Row adapter for ActionContactMenuItem objects, showing name and id in the row layout passed as
 * resId.
 */
public class ListAdapter extends ArrayAdapter<ActionContactMenuItem> {

	int m_resourceId;
	Context m_context;
	
	public ListAdapter(Context context, int resId, List<ActionContactMenuItem> objects) {
		super(context, resId, objects);
		m_resourceId = resId;
		m_context = context;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ItemHolder item;

        if (rowView == null) {
            // The context is cast to Activity, so the adapter must be built with an Activity
            // rather than another Context, or this line throws ClassCastException.
            LayoutInflater inflater = ((Activity)m_context).getLayoutInflater();
            rowView = inflater.inflate(m_resourceId, parent, false);
            item = new ItemHolder();
            item.txtName = (TextView) rowView
                    .findViewById(R.id.actionItemContactMenuName);
            item.txtid = (TextView) rowView
                    .findViewById(R.id.actionItemContactMenuId);
            rowView.setTag(item);
        }
        else {
            item = (ItemHolder) rowView.getTag();
        }

        ActionContactMenuItem object = getItem(position);
        item.txtName.setText(object.mName);
        // The id is already a String; appending an empty string turns a null id into the text
        // "null".
        item.txtid.setText(object.mId + "");

        return rowView;
    }
	
	static class ItemHolder {
        TextView txtName;
        TextView txtid;
    }
}
