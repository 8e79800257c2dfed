/*
 * For each of the eight action regions, hits the map at the region's centre and checks that a
 * non-empty action menu comes back. For every listed action it loads a fresh store and confirms
 * named muscles whose nerve text has no null tail, openable pictures, and two distinct first
 * animation frames. The distinct action ids across all regions must total forty.
 */
package cyneto.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cyneto.activity.action.ActionContactMenuItem;
import cyneto.activity.action.ActionMapInfoDataStore;
import cyneto.activity.action.ActionMuscleItem;
import cyneto.activity.action.ActionRightItem;
import cyneto.activity.action.ActionsContactMenuDataStore;
import cyneto.core.mapinfo.MapInfoItem;

/**
 * Every region of the map opens its action file; every action Id there loads its muscles (with
 * pictures) and frames. A misspelt Id leaves the fresh store empty, a misspelt path throws.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsDataTest {

	@Test
	public void everyRegionActionLoadsMusclesAndFrames() throws Exception {
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		ActionMapInfoDataStore map = ActionMapInfoDataStore.create(assets);
		assertEquals(8, map.getListValue().size());
		Set<String> ids = new HashSet<String>();
		for (MapInfoItem region : map.getListValue()) {
			// The centre is used because the hit test returns the first region containing the
			// point, and an edge point shared with an earlier region would open that region
			// instead.
			ActionsContactMenuDataStore menu = map.getDataContactMenu(assets, region.mX + region.mWidth / 2,
					region.mY + region.mHeight / 2);
			assertNotNull(region.mId, menu);
			assertFalse(region.mId, menu.getListValue().isEmpty());
			for (ActionContactMenuItem action : menu.getListValue()) {
				assertNotNull(action.mName);
				ids.add(action.mId);
				// A new store per action keeps one action's loaded muscles and frames from
				// carrying into the next check.
				ActionsContactMenuDataStore store = ActionsContactMenuDataStore.create(assets, "xml/actions/NeckAction.xml");
				store.loadData(action.mId);
				assertNotNull(action.mId, store.getDataBot());
				List<ActionMuscleItem> muscles = store.getDataBot().getListValue();
				assertFalse(action.mId, muscles.isEmpty());
				for (ActionMuscleItem muscle : muscles) {
					assertNotNull(muscle.mName);
					// A missing attribute concatenated into the nerve text would end in the four
					// letters null, which this check catches.
					assertFalse(muscle.mNerve.endsWith("null"));
					// open throws if the picture asset is missing, failing the test.
					assets.open(muscle.mImage).close();
				}
				ActionRightItem right = store.getDataRight();
				assertNotEquals(action.mId, right.mAnimation[0], right.mAnimation[1]);
			}
		}
		// Actions listed under several regions count once, because the ids go into a set.
		assertEquals(40, ids.size());
	}
}
