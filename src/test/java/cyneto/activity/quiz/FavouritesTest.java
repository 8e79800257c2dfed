/*
 * Checks the quiz hub's favourites lists through the same CyneTo preferences the app writes. Each
 * list has a Clear Favorite row at position 0, followed by one row per item. Tapping an item flips
 * a key made of a list prefix plus the item name, and flips its check image. Tapping row 0 asks
 * before clearing only that list's keys. Helpers scroll a row into view, tap it as the ListView
 * would and idle the main looper, so posted updates land before the asserts. The muscle test also
 * shows that Go refuses a favourites quiz with one favourite and starts it with two.
 */
package cyneto.activity.quiz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cyneto.activity.quiz.muscle.QuizMuscleActivity;
import cyneto.viewer.R;

/** Job 8, favourites: the hub's favourites lists, their clear row and the two-favourite rule. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	/**
	 * Read through the application, so the keys seen here are the ones the activities write.
	 */
	private final SharedPreferences mPrefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("CyneTo", Context.MODE_PRIVATE);

	@Test
	public void muscleFavouritesNeedTwoBeforeGo() {
		QuizActivity hub = Robolectric.buildActivity(QuizActivity.class).setup().get();
		hub.findViewById(R.id.quiz_Muscles_btn).performClick();
		hub.findViewById(R.id.quiz_muscle_favoritesbtn).performClick();
		ListView list = (ListView) hub.findViewById(R.id.quiz_listvlew_favoriteMuscle);
		assertEquals(View.VISIBLE, list.getVisibility());
		// 21 rows: the clear row plus 20 muscles.
		assertEquals(21, list.getCount());
		assertEquals("Clear Favorite", name(list, 0));

		String first = name(list, 1);
		assertTrue(checked(tap(list, 1)));
		assertTrue(mPrefs.getBoolean("muscle" + first, false));
		assertFalse(checked(tap(list, 1)));
		assertFalse(mPrefs.getBoolean("muscle" + first, true));

		// Leaves exactly one favourite, the case Go must refuse.
		tap(list, 1);
		hub.findViewById(R.id.quiz_muscle_namebtn).performClick();
		hub.findViewById(R.id.quiz_MuscleGo).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("No Favorites Selected !"));
		assertNull(shadowOf(hub).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		// A second favourite makes Go start the quiz with the favourite set.
		tap(list, 2);
		hub.findViewById(R.id.quiz_MuscleGo).performClick();
		Intent intent = shadowOf(hub).getNextStartedActivity();
		assertEquals(QuizMuscleActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("favorite", intent.getStringExtra("id"));
		assertEquals("name", intent.getStringExtra("type"));
		assertEquals("all", intent.getStringExtra("num"));
	}

	@Test
	public void clearFavoriteAsksThenClearsItsOwnList() {
		// A landmark favourite is set before the hub starts, so the clear below can be shown to
		// leave it alone.
		mPrefs.edit().putBoolean("BoneLandmarkAcromion", true).commit();
		QuizActivity hub = Robolectric.buildActivity(QuizActivity.class).setup().get();
		hub.findViewById(R.id.quiz_Bones_btn).performClick();
		hub.findViewById(R.id.quiz_boneNamebtn).performClick();
		hub.findViewById(R.id.quiz_boneFavotitesbtn).performClick();
		ListView list = (ListView) hub.findViewById(R.id.quiz_listview_favoriteBone);
		// 15 rows for bone names, against 13 for landmarks below; the same ListView shows either
		// list.
		assertEquals(15, list.getCount());
		String first = name(list, 1);
		String second = name(list, 2);
		tap(list, 1);
		tap(list, 2);
		assertTrue(mPrefs.getBoolean("BoneName" + first, false));
		assertTrue(mPrefs.getBoolean("BoneName" + second, false));

		// "No" keeps them
		tap(list, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(mPrefs.getBoolean("BoneName" + first, false));

		// "Yes" clears the bone names and their checks, not the landmarks
		tap(list, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(mPrefs.getBoolean("BoneName" + first, true));
		assertFalse(mPrefs.getBoolean("BoneName" + second, true));
		assertTrue(mPrefs.getBoolean("BoneLandmarkAcromion", false));
		assertFalse(checked(row(list, 1)));
		assertFalse(checked(row(list, 2)));

		// the landmark list toggles its own keys
		hub.findViewById(R.id.quiz_boneLandmarksbtn).performClick();
		assertEquals(13, list.getCount());
		String landmark = name(list, 1);
		assertTrue(checked(tap(list, 1)));
		assertTrue(mPrefs.getBoolean("BoneLandmark" + landmark, false));
		assertFalse(mPrefs.getBoolean("BoneName" + landmark, false));
	}

	/** Taps a row as the user does and returns its view. */
	private static View tap(ListView list, int position) {
		View row = row(list, position);
		// performItemClick goes through the list's item click listener as a real tap does; idling
		// afterwards delivers whatever the listener posts.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		shadowOf(getMainLooper()).idle();
		return row;
	}

	private static View row(ListView list, int position) {
		// setSelection scrolls the row into the laid-out window, since a ListView only has child
		// views for visible rows.
		list.setSelection(position);
		shadowOf(getMainLooper()).idle();
		// The child index is the adapter position minus the first visible one: position 12 with
		// row 10 first visible is child 2.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull(row);
		return row;
	}

	private static String name(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.quiz_favorite_name)).getText().toString();
	}

	private static boolean checked(View row) {
		Drawable check = ((ImageView) row.findViewById(R.id.quiz_favorite_check)).getDrawable();
		// an unchecked row holds a drawable without a bitmap
		return check instanceof BitmapDrawable && ((BitmapDrawable) check).getBitmap() != null
				&& shadowOf(check).getCreatedFromResId() == R.drawable.check;
	}
}
