/*
 * Checks the launcher's viewer screen and the tab menu shared by the main activities. start
 * resolves the launch intent through the package manager, so the manifest's launcher entry must
 * name ViewerActivity. The list holds the bones followed by the muscles from the two asset stores,
 * and notes are saved per item in the "CyneTo" preferences under "viewer" plus the item name.
 */
package cyneto.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cyneto.activity.action.ActionActivity;
import cyneto.activity.media.MediaActivity;
import cyneto.activity.model3d.ModelsActivity;
import cyneto.activity.quiz.QuizActivity;
import cyneto.activity.setting.SettingActivity;
import cyneto.viewer.R;

@RunWith(RobolectricTestRunner.class)
public class ViewerActivityTest {

	/**
	 * Going through the package manager makes the test fail if the launcher entry points anywhere
	 * else.
	 */
	private ViewerActivity start() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(ViewerActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(ViewerActivity.class, launch).setup().get();
	}

	@Test
	public void launcherShowsMenuAndEveryBoneAndMuscle() throws Exception {
		ViewerActivity activity = start();
		assertEquals("Models", ((TextView) activity.findViewById(R.id.menu_modelsButton)).getText());
		// The button for the tab that is already open has no click listener.
		assertFalse(activity.findViewById(R.id.menu_viewerButton).hasOnClickListeners());
		ListView list = (ListView) activity.findViewById(R.id.viewer_list);
		int bones = ViewBoneDataStore.create(activity.getAssets()).getListValue().size();
		int muscles = ViewMuscleDataStore.create(activity.getAssets()).getListValue().size();
		// Bones come first, so the row at index bones is the first muscle.
		assertEquals(bones + muscles, list.getAdapter().getCount());
		assertEquals("Cranium", list.getAdapter().getItem(0));
		assertEquals("Rectus Femoris", list.getAdapter().getItem(bones));
	}

	@Test
	public void noteIsKeptPerItemAndShownAgain() {
		ViewerActivity activity = start();
		ListView list = (ListView) activity.findViewById(R.id.viewer_list);
		EditText note = (EditText) activity.findViewById(R.id.viewer_note);
		// The note field stays disabled until an item is selected.
		assertFalse(note.isEnabled());
		// Selects position 2 with id 2, which is Clavicle.
		list.performItemClick(null, 2, 2);
		assertEquals("Clavicle", ((TextView) activity.findViewById(R.id.viewer_name)).getText().toString());
		assertTrue(note.isEnabled());
		assertNotNull(((ImageView) activity.findViewById(R.id.viewer_image)).getDrawable());
		note.setText("S-shaped");
		// Switching to item 20 saves the note typed for Clavicle and shows item 20's empty note.
		list.performItemClick(null, 20, 20);
		assertEquals("", note.getText().toString());
		list.performItemClick(null, 2, 2);
		assertEquals("S-shaped", note.getText().toString());
		// Notes are stored as strings under "viewer" plus the item name.
		assertEquals("S-shaped", activity.getSharedPreferences("CyneTo", Context.MODE_PRIVATE)
				.getString("viewerClavicle", null));
		assertEquals("", activity.getSharedPreferences("CyneTo", Context.MODE_PRIVATE)
				.getString("viewer" + list.getAdapter().getItem(20), ""));
	}

	@Test
	public void everyTabsMenuOpensTheOtherTabs() {
		Class<?>[] tabs = { ViewerActivity.class, ModelsActivity.class, ActionActivity.class,
				MediaActivity.class, QuizActivity.class, SettingActivity.class };
		int[] buttons = { R.id.menu_viewerButton, R.id.menu_modelsButton, R.id.menu_actionsButton,
				R.id.menu_mediaButton, R.id.menu_quizButton, R.id.menu_settingButton };
		// Each of the six tabs is tried against the other five, for 30 starts in all.
		for (int from = 0; from < tabs.length; from++) {
			for (int to = 0; to < tabs.length; to++) {
				if (to == from)
					continue;
				@SuppressWarnings("unchecked")
				Activity activity = Robolectric.buildActivity((Class<Activity>) tabs[from]).setup().get();
				activity.findViewById(buttons[to]).performClick();
				Intent next = shadowOf(activity).getNextStartedActivity();
				// The message names the source tab and the target index, so a failure points to
				// the exact pair.
				assertEquals(tabs[from].getSimpleName() + " -> " + to, tabs[to].getName(),
						next.getComponent().getClassName());
				assertTrue(activity.isFinishing());
			}
		}
	}
}
