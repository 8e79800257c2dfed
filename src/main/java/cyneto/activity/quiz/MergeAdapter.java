/*
 * Concatenates fixed header views and the rows of child list adapters into one adapter, in the
 * order the pieces were added. Every position lookup walks the pieces from the start, subtracting
 * each piece's size until the position falls inside one, then forwards the local position to that
 * adapter. Change and invalidation events from child adapters are relayed, so the merged list
 * refreshes along with them.
 */
package cyneto.activity.quiz;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list made of single views and the rows of other adapters, in the order they were added.
 * Added views are headers: not clickable and never recycled.
 */
public class MergeAdapter extends BaseAdapter {

	/** Each piece is a View or a ListAdapter. */
	private List<Object> mPieces = new ArrayList<Object>();

	public void addView(View view) {
		mPieces.add(view);
		notifyDataSetChanged();
	}

	public void addAdapter(ListAdapter adapter) {
		mPieces.add(adapter);
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
		notifyDataSetChanged();
	}

	private static int sizeOf(Object piece) {
		return piece instanceof View ? 1 : ((ListAdapter) piece).getCount();
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Object piece : mPieces)
			count += sizeOf(piece);
		return count;
	}

	/** The piece holding position, with position made local to it in offset[0]. */
	private Object pieceAt(int position, int[] offset) {
		for (Object piece : mPieces) {
			// For example, with pieces [header, adapter of 3, adapter of 2], position 4 drops to 3
			// after the header and to 0 after the first adapter, so it lands as row 0 of the last
			// adapter.
			if (position < sizeOf(piece)) {
				offset[0] = position;
				return piece;
			}
			position -= sizeOf(piece);
		}
		throw new IndexOutOfBoundsException("No row " + position);
	}

	@Override
	public Object getItem(int position) {
		int[] offset = new int[1];
		Object piece = pieceAt(position, offset);
		return piece instanceof View ? piece : ((ListAdapter) piece).getItem(offset[0]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is reserved and never returned. Headers report IGNORE_ITEM_VIEW_TYPE instead.
		int count = 1;
		for (Object piece : mPieces) {
			if (piece instanceof ListAdapter)
				count += ((ListAdapter) piece).getViewTypeCount();
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		int[] offset = new int[1];
		Object found = pieceAt(position, offset);
		if (found instanceof View)
			return IGNORE_ITEM_VIEW_TYPE;
		int base = 1;
		for (Object piece : mPieces) {
			if (piece == found)
				break;
			if (piece instanceof ListAdapter)
				base += ((ListAdapter) piece).getViewTypeCount();
		}
		int type = ((ListAdapter) found).getItemViewType(offset[0]);
		// Child types are shifted past every earlier adapter's range. With a first adapter of 2
		// types and a second of 1, the second's type 0 becomes 3 out of a total of 4. Negative
		// child types pass through unchanged.
		return type < 0 ? type : base + type;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		int[] offset = new int[1];
		Object piece = pieceAt(position, offset);
		return piece instanceof ListAdapter && ((ListAdapter) piece).isEnabled(offset[0]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] offset = new int[1];
		Object piece = pieceAt(position, offset);
		// Headers come back as the same View object each time. convertView is only handed on to
		// child adapters.
		return piece instanceof View ? (View) piece
				: ((ListAdapter) piece).getView(offset[0], convertView, parent);
	}
}
