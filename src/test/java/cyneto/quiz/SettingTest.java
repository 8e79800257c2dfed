/*
 * Tests SettingActivity through its preference store "CyneTo": each of the four clear buttons asks
 * in a dialog, and only the positive answer resets that button's own group of keys. The sound
 * toggle and volume bar are checked to keep the seek bar, the music stream volume and the stored
 * values in step. Help and support open VIEW intents, and a toggle placed last beside the help
 * button reports its state in a dialog. start and answer idle the main looper so dialog and click
 * work has run before assertions.
 */
package cyneto.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import cyneto.activity.setting.SettingActivity;
import cyneto.viewer.R;

/** Settings (job 15): confirmed clears, sound toggle and volume bar, help, support, test toggle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h800dp-mdpi")
public class SettingTest {

	/**
	 * idle runs every pending task at the current time without advancing the clock, unlike
	 * idleFor.
	 */
	static SettingActivity start() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * Acts on the latest dialog, so it must follow right after the click that opened it; it also
	 * checks the dialog closes.
	 */
	static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void eachClearAsksAndResetsItsKeysOnlyOnClear() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("CyneTo",
				Context.MODE_PRIVATE);
		prefs.edit().putString("viewerCranium", "bone note").putString("viewerGastrocnemius", "muscle note")
				.putBoolean("BoneNameCranium", true).putBoolean("muscleGastrocnemius", true)
				.putBoolean("LabelLATERAL", true).putBoolean("LabelSKELETON SHOULDER", true)
				.putInt("ScoreGeneral", 80).putInt("ScoreAction ID", 50)
				.putBoolean("AchievementAction Jackson", true).commit();
		// Snapshot for comparison; Map.equals compares every entry, so any change after a
		// cancelled dialog fails the test.
		Map<String, ?> stored = prefs.getAll();
		SettingActivity a = start();

		int[] buttons = { R.id.setting_clearAllNote, R.id.setting_clearBoneandMuscleFavorite,
				R.id.setting_clearLabelButton, R.id.setting_clearScoreandAchievement };
		for (int id : buttons) {
			a.findViewById(id).performClick();
			answer(DialogInterface.BUTTON_NEGATIVE);
		}
		assertEquals(stored, prefs.getAll());

		a.findViewById(R.id.setting_clearAllNote).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Notes are set to empty strings, not removed, and favourites stay untouched.
		assertEquals("", prefs.getString("viewerCranium", null));
		assertEquals("", prefs.getString("viewerGastrocnemius", null));
		assertTrue(prefs.getBoolean("BoneNameCranium", false));

		a.findViewById(R.id.setting_clearBoneandMuscleFavorite).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Favourites are reset to false while label flags remain.
		assertFalse(prefs.getBoolean("BoneNameCranium", true));
		assertFalse(prefs.getBoolean("muscleGastrocnemius", true));
		assertTrue(prefs.getBoolean("LabelLATERAL", false));

		a.findViewById(R.id.setting_clearLabelButton).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Label flags are cleared while scores remain.
		assertFalse(prefs.getBoolean("LabelLATERAL", true));
		assertFalse(prefs.getBoolean("LabelSKELETON SHOULDER", true));
		assertEquals(80, prefs.getInt("ScoreGeneral", 0));

		a.findViewById(R.id.setting_clearScoreandAchievement).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Scores are written as 0, including keys never seeded such as "ScoreAll Muscle Names",
		// and every achievement flag is written false.
		assertEquals(0, prefs.getInt("ScoreGeneral", -1));
		assertEquals(0, prefs.getInt("ScoreAction ID", -1));
		assertEquals(0, prefs.getInt("ScoreAll Muscle Names", -1));
		assertFalse(prefs.getBoolean("AchievementAction Jackson", true));
		assertFalse(prefs.getBoolean("AchievementAnatomy God", true));
	}

	/**
	 * Builds a single-pointer event at x on the bar's vertical centre, dispatches it and recycles
	 * it back to the event pool.
	 */
	static void touch(SeekBar bar, int action, float x) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
		bar.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void soundSettingsLinksAndTestToggle() {
		SettingActivity a = start();
		SharedPreferences prefs = a.getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		ToggleButton sound = a.findViewById(R.id.setting_soundOnOff);
		SeekBar bar = a.findViewById(R.id.setting_soundVolume);
		assertTrue(sound.isChecked());
		// The bar's range matches the music stream's maximum volume, so each step is one volume
		// unit.
		assertEquals(max, bar.getMax());

		// drag the bar to its right end
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth());
		assertEquals(max, bar.getProgress());
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The new volume is stored and sound remains on.
		assertEquals(max, prefs.getInt("SettingSoundVolume", -1));
		assertTrue(prefs.getBoolean("SettingSoundOnOff", false));

		// Turning sound off zeroes the stored volume, the bar and the stream volume together.
		sound.performClick();
		assertFalse(sound.isChecked());
		assertFalse(prefs.getBoolean("SettingSoundOnOff", true));
		assertEquals(0, prefs.getInt("SettingSoundVolume", -1));
		assertEquals(0, bar.getProgress());
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		a.findViewById(R.id.setting_help).performClick();
		Intent help = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		// Help opens an http address; support only needs to be a VIEW intent.
		assertEquals("http", help.getData().getScheme());
		a.findViewById(R.id.setting_support).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());

		// The test toggle is found by position as the last child of the help button's parent, so
		// reordering that layout breaks this lookup.
		ViewGroup root = (ViewGroup) a.findViewById(R.id.setting_help).getParent();
		ToggleButton test = (ToggleButton) root.getChildAt(root.getChildCount() - 1);
		test.performClick();
		// The dialog message is the toggle's new checked state as text, flipping on each click.
		assertEquals("true", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		test.performClick();
		assertEquals("false", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
