/*
 * Tests the quiz hub QuizActivity: buttons open option panels, Go buttons start each quiz activity
 * with string extras, "QuizBack" extras reopen a panel with the earlier choices, a list shows
 * stored scores and achievements, and share writes a PNG and opens a mail chooser. start, tap and
 * assertStarted carry the shared steps; start and tap idle the main looper 100 ms so posted UI
 * work is done before any assertion. Native graphics mode renders real bitmaps, so badge and
 * share-image pixels can be read. Each scenario starts a fresh activity, because launching a quiz
 * finishes the hub.
 */
package cyneto.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import cyneto.activity.quiz.QuizActivity;
import cyneto.activity.quiz.action.QuizActionActivity;
import cyneto.activity.quiz.bone.QuizBoneActivity;
import cyneto.activity.quiz.general.QuizGeneralActivity;
import cyneto.activity.quiz.label.QuizLabelActivity;
import cyneto.activity.quiz.muscle.QuizMuscleActivity;
import cyneto.activity.quiz.spelling.QuizSpellingActivity;
import cyneto.viewer.R;

/** Quiz hub (job 8): option panels, Go extras, "QuizBack" returns, teachers, scores list, share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h800dp-mdpi")
public class QuizHubTest {

	/**
	 * A null bundle gives a plain launch; otherwise its extras ride on the intent.
	 */
	static QuizActivity start(Bundle extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class);
		if (extras != null)
			intent.putExtras(extras);
		QuizActivity activity = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
		// The 100 ms idle runs work posted during setup before the caller inspects views.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return activity;
	}

	/** Taps a view the user can see. */
	static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		// performClick also fires on hidden views, so visibility is checked first to prove the
		// user could reach the control; the message names the view's resource entry.
		assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), view.isShown());
		view.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).isShown();
	}

	/** The quiz the activity started, checked for its class and string extras (key, value, ...). */
	static void assertStarted(Activity activity, Class<?> type, String... extras) {
		// extras holds key and value pairs, so its length must be even or extras[i + 1] throws
		// ArrayIndexOutOfBoundsException.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		for (int i = 0; i < extras.length; i += 2)
			assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
		// Starting a quiz always finishes the hub, so every call also checks that.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void panelsOpenAndGoStartsEachQuizWithItsExtras() {
		QuizActivity a = start(null);
		assertFalse(shown(a, R.id.quiz_layoutMain));
		tap(a, R.id.quiz_Muscles_btn);
		assertTrue(shown(a, R.id.quiz_layoutMuscleDetail));
		// The question-type row is still hidden right after the muscle panel opens.
		assertFalse(shown(a, R.id.quiz_layoutMuscleDetailTypeQuestion));
		tap(a, R.id.quiz_muscle_legbtn);
		tap(a, R.id.quiz_muscle_originbtn);
		tap(a, R.id.quiz_muscle_num10btn);
		tap(a, R.id.quiz_MuscleGo);
		// The three extras mirror the region, type and count buttons tapped above.
		assertStarted(a, QuizMuscleActivity.class, "id", "leg", "type", "origin", "num", "10");

		a = start(null);
		tap(a, R.id.quiz_Bones_btn);
		assertTrue(shown(a, R.id.quiz_layoutBonesDetail));
		// Opening the bone panel leaves the muscle panel hidden.
		assertFalse(shown(a, R.id.quiz_layoutMuscleDetail));
		tap(a, R.id.quiz_boneLandmarksbtn);
		tap(a, R.id.quiz_boneAllbtn);
		tap(a, R.id.quiz_BonesGo);
		// The bone type extra carries the display text, unlike the lower-case muscle type.
		assertStarted(a, QuizBoneActivity.class, "id", "all", "type", "Bone Landmarks");

		a = start(null);
		tap(a, R.id.quiz_Spelling_btn);
		tap(a, R.id.quiz_spellingBonesbtn);
		// The Go row appears once bones are chosen, and choosing muscles hides it until a body
		// region is picked; the head button sends the id "face".
		assertTrue(shown(a, R.id.quiz_layoutSpeelingGo));
		tap(a, R.id.quiz_spellingMusclesbtn);
		assertFalse(shown(a, R.id.quiz_layoutSpeelingGo));
		tap(a, R.id.quiz_spellingHeadBtn);
		tap(a, R.id.quiz_SpeelingGo);
		assertStarted(a, QuizSpellingActivity.class, "id", "face");

		a = start(null);
		tap(a, R.id.quiz_Label_btn);
		assertTrue(shown(a, R.id.quiz_layoutLabelDetail));
		ListView labels = a.findViewById(R.id.quiz_label_questionListview);
		// getChildAt works only on rows already laid out; position 2 is the first label entry,
		// clicked with its own item id.
		View row = labels.getChildAt(2);
		assertEquals("ANTERIOR SUPERFICIAL 1", ((TextView) row.findViewById(R.id.quiz_label_item_name)).getText());
		labels.performItemClick(row, 2, labels.getItemIdAtPosition(2));
		assertStarted(a, QuizLabelActivity.class, "name", "ANTERIOR SUPERFICIAL 1");

		a = start(null);
		tap(a, R.id.quiz_teachersbtn);
		assertTrue(shown(a, R.id.quiz_layoutTeachers));
		// A second tap on the teachers button closes its panel again.
		a.findViewById(R.id.quiz_teachersbtn).performClick();
		assertFalse(shown(a, R.id.quiz_layoutTeachers));
		// General and Action start their quiz straight away without an options panel.
		tap(a, R.id.quiz_General_btn);
		assertStarted(a, QuizGeneralActivity.class);

		a = start(null);
		tap(a, R.id.quiz_Action_btn);
		assertStarted(a, QuizActionActivity.class);
	}

	/**
	 * Builds a bundle of string pairs in the same key, value layout as assertStarted.
	 */
	static Bundle back(String... pairs) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < pairs.length; i += 2)
			bundle.putString(pairs[i], pairs[i + 1]);
		return bundle;
	}

	@Test
	public void quizBackReopensThePanelWithTheEarlierChoices() {
		// Keys are case-sensitive: the muscle return uses "QuizBack_type" while the bone return
		// below uses "QuizBack_Type", and each reaches the matching Go extra.
		QuizActivity a = start(back("QuizBack", "Muscle", "QuizBack_id", "arm", "QuizBack_type",
				"insertion", "QuizBack_num", "20"));
		assertTrue(shown(a, R.id.quiz_layoutMuscleDetail));
		tap(a, R.id.quiz_MuscleGo);
		assertStarted(a, QuizMuscleActivity.class, "id", "arm", "type", "insertion", "num", "20");

		a = start(back("QuizBack", "Bone", "QuizBack_id", "all", "QuizBack_Type", "Bone Name"));
		assertTrue(shown(a, R.id.quiz_layoutBonesDetail));
		tap(a, R.id.quiz_BonesGo);
		assertStarted(a, QuizBoneActivity.class, "id", "all", "type", "Bone Name");

		a = start(back("QuizBack", "Spelling", "QuizBack_id", "torso"));
		// A spelling return opens the muscle-type sub-panel directly and Go keeps the id "torso".
		assertTrue(shown(a, R.id.quiz_layoutSpeelingMuscleType));
		tap(a, R.id.quiz_SpeelingGo);
		assertStarted(a, QuizSpellingActivity.class, "id", "torso");

		// A label return opens only the label panel.
		a = start(back("QuizBack", "Label"));
		assertTrue(shown(a, R.id.quiz_layoutLabelDetail));
		assertFalse(shown(a, R.id.quiz_layoutBonesDetail));
	}

	/**
	 * Integer division picks the middle pixel, e.g. a 101 by 51 bitmap gives (50, 25).
	 */
	static int centre(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void scoresListShowsStoredScoresAndAchievements() {
		// Preferences are written before start so the hub reads them when it builds the list;
		// commit writes synchronously.
		RuntimeEnvironment.getApplication().getSharedPreferences("CyneTo", Context.MODE_PRIVATE).edit()
				.putInt("ScoreGeneral", 70).putInt("ScoreAction ID", 45)
				.putBoolean("AchievementGeneral Knowledge", true).commit();
		QuizActivity a = start(null);
		tap(a, R.id.quiz_scoreandachievementbtn);
		ListView list = a.findViewById(R.id.quiz_listview_Scoreandachievement);
		assertTrue(list.isShown());
		ListAdapter adapter = list.getAdapter();
		// Eighteen rows: a header, nine scores, a header and seven achievements.
		assertEquals(1 + 9 + 1 + 7, adapter.getCount());
		assertEquals("High Scores", ((TextView) list.getChildAt(0)).getText());
		// Name and percent pairs in list order; scores never stored show as 0%.
		String[] scores = { "All Muscle Names", "0%", "All Muscle Actions", "0%", "All Muscle Origins", "0%",
				"All Muscle Insertions", "0%", "All Bone Names", "0%", "All Bone Landmarks", "0%",
				"Bone Spelling", "0%", "Action ID", "45%", "General", "70%" };
		for (int i = 0; i < 9; i++) {
			// getView with a null convertView builds each row fresh, so rows off screen can be
			// checked too.
			View row = adapter.getView(1 + i, null, list);
			assertEquals(scores[2 * i], ((TextView) row.findViewById(R.id.highScore_name)).getText());
			assertEquals(scores[2 * i + 1], ((TextView) row.findViewById(R.id.highScore_precent)).getText());
		}
		assertEquals("Achievements", ((TextView) adapter.getView(10, null, list)).getText());
		String[] names = { "Muscle King", "Anatomy God", "Skeletal King", "Label Master", "General Knowledge",
				"Spelling Bee", "Action Jackson" };
		for (int i = 0; i < 7; i++) {
			View row = adapter.getView(11 + i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.acheviement_Name)).getText());
			Bitmap badge = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.acheviement_Image)).getDrawable())
					.getBitmap();
			// locked badges are grey, unlocked ones coloured
			assertEquals(names[i] + Integer.toHexString(centre(badge)), i == 4, centre(badge) != Color.rgb(0x77, 0x77, 0x77));
		}
		// A second tap on the same button hides the list.
		a.findViewById(R.id.quiz_scoreandachievementbtn).performClick();
		assertFalse(list.isShown());
	}

	@Test
	public void shareWritesTheScoreImageAndOpensTheMailChooser() throws Exception {
		// Only Muscle King is unlocked, so one badge in the image is coloured.
		RuntimeEnvironment.getApplication().getSharedPreferences("CyneTo", Context.MODE_PRIVATE).edit()
				.putBoolean("AchievementMuscle King", true).commit();
		QuizActivity a = start(null);
		tap(a, R.id.quiz_scoreandachievementbtn);
		tap(a, R.id.quiz_shareScores);

		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT; the "message/rfc822" type targets
		// mail apps.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		// The image goes to the external storage root as cyneto.png and is attached by file URI.
		File file = new File(Environment.getExternalStorageDirectory(), "cyneto.png");
		assertEquals(Uri.fromFile(file), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		// The share panel is closed once sending starts.
		assertFalse(shown(a, R.id.quiz_layoutshareScore));

		Bitmap png;
		// try-with-resources closes the stream even if decoding throws; decodeStream returns null
		// for data it cannot read, hence the null check.
		try (FileInputStream in = new FileInputStream(file)) {
			png = BitmapFactory.decodeStream(in);
		}
		assertNotNull(png);
		// The shared image is 1280 by 1920 pixels.
		assertEquals(1280, png.getWidth());
		assertEquals(1920, png.getHeight());
		// the badge column: Muscle King unlocked (its colour), Skeletal King locked (grey)
		assertEquals(Color.rgb(0xd4, 0xa0, 0x17), png.getPixel(953, 265));
		assertEquals(Color.rgb(0x77, 0x77, 0x77), png.getPixel(953, 465));
	}
}
