/*
 * Unit checks on library parts, run against the app's assets. They cover how ViewMuscleDataStore
 * loads, reloads and fails, the hit test in ActionMapInfoDataStore, and how MergeAdapter places
 * views and adapter rows together. They also check that ListAdapter fills its rows and reuses a
 * convert view.
 */
package cyneto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cyneto.activity.ListAdapter;
import cyneto.activity.action.ActionContactMenuItem;
import cyneto.activity.action.ActionMapInfoDataStore;
import cyneto.activity.quiz.MergeAdapter;
import cyneto.activity.view.ViewMuscleDataStore;
import cyneto.activity.view.ViewMuscleItem;
import cyneto.core.mapinfo.MapInfoItem;
import cyneto.viewer.R;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

	/**
	 * The application's assets, shared by the store and map tests.
	 */
	private final AssetManager mAssets = RuntimeEnvironment.getApplication().getAssets();

	@Test
	public void storeReadsEveryElementOfItsAssetOnceAndFailsOnAMissingOne() throws Exception {
		ViewMuscleDataStore store = ViewMuscleDataStore.create(mAssets);
		assertEquals(20, store.getListValue().size());
		ViewMuscleItem first = store.getListValue().get(0);
		assertEquals("Rectus Femoris", first.mName);
		assertEquals("leg", first.mPage);
		assertEquals("image/actions/muscles/rectus_femoris.jpg", first.mImage);
		// AssetManager.open throws IOException if the image path is not in the assets.
		mAssets.open(first.mImage).close();
		store.Load();
		// A second Load still gives 20 items, so reloading replaces the list rather than appending
		// to it.
		assertEquals(20, store.getListValue().size());
		try {
			new ViewMuscleDataStore(mAssets, "xml/view/Missing.xml").Load();
			// AssertionError is not a RuntimeException, so the catch does not swallow it when Load
			// fails to throw.
			throw new AssertionError("no failure");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void hitTestFindsTheRegionHoldingThePointAndNothingOutside() throws Exception {
		ActionMapInfoDataStore map = ActionMapInfoDataStore.create(mAssets);
		MapInfoItem shoulder = map.GetById("Shoulder");
		// The centre of the shoulder's rectangle is found and returned as "Shoulder"; the hit also
		// sets the mCurent fields to that region's bounds.
		assertEquals("Shoulder", map.GetIdByHitTest(shoulder.mX + shoulder.mWidth / 2, shoulder.mY + shoulder.mHeight / 2));
		assertEquals(shoulder.mX, map.mCurentX, 0);
		assertEquals(shoulder.mY, map.mCurentY, 0);
		assertEquals(shoulder.mWidth, map.mCurentWidth, 0);
		assertEquals(shoulder.mHeight, map.mCurentHeight, 0);
		// A point outside every region gives null.
		assertNull(map.GetIdByHitTest(-1, -1));
		// There is no contact menu at (101, 101).
		assertNull(map.getDataContactMenu(mAssets, 101, 101));
	}

	@Test
	public void mergeAdapterListsViewsAndAdapterRowsInOrder() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView header1 = new TextView(activity);
		TextView header2 = new TextView(activity);
		MergeAdapter merge = new MergeAdapter();
		merge.addView(header1);
		merge.addAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		merge.addView(header2);
		ArrayAdapter<String> second = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		second.add("c");
		merge.addAdapter(second);
		// One header, two rows, another header and one more row make five.
		assertEquals(5, merge.getCount());
		FrameLayout parent = new FrameLayout(activity);
		// A view position returns the added view itself.
		assertTrue(merge.getView(0, null, parent) == header1);
		// Position 2 is "b": the header is at 0 and "a" is at 1.
		assertEquals("b", ((TextView) merge.getView(2, null, parent)).getText());
		assertTrue(merge.getView(3, null, parent) == header2);
		assertEquals("c", merge.getItem(4));
		// Header views are disabled, and adapter rows are enabled.
		assertFalse(merge.isEnabled(3));
		assertTrue(merge.isEnabled(4));
		second.add("d");
		// Adding to an adapter after it was merged raises the count, so the count is read live.
		assertEquals(6, merge.getCount());
	}

	@Test
	public void listAdapterRowsShowNameAndId() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListAdapter adapter = new ListAdapter(activity, R.layout.actions_item_contact_menu,
				Arrays.asList(new ActionContactMenuItem("HipFlexion", "Hip Flexion")));
		View row = adapter.getView(0, null, new FrameLayout(activity));
		assertEquals("Hip Flexion", ((TextView) row.findViewById(R.id.actionItemContactMenuName)).getText());
		assertEquals("HipFlexion", ((TextView) row.findViewById(R.id.actionItemContactMenuId)).getText());
		// Passing the row back as the convert view returns that same row.
		assertTrue(adapter.getView(0, row, null) == row);
	}
}
