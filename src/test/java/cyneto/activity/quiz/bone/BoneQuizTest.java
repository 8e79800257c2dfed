/*
 * Runs QuizBoneActivity from intents made by the real hub. It answers questions by reading the
 * current answer from mListQuestion and clicking a matching or non-matching button. Each answer is
 * followed by 1.5 s of looper time so the activity can move to the next question, and the
 * remaining question count must change. The tests cover a full bone-name round with its saved best
 * score, achievement and favourites dialog, the marker placement for landmark favourites, and
 * repeated taps across focus changes and rotation counting as one answer.
 */
package cyneto.activity.quiz.bone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cyneto.activity.quiz.QuizActivity;
import cyneto.activity.quiz.general.QuizTestItem;
import cyneto.viewer.R;

/** Job 11: the bone quiz, started from the hub's bone panel. */
@RunWith(RobolectricTestRunner.class)
public class BoneQuizTest {

	/**
	 * The four answer buttons; answer expects each to show a different text.
	 */
	private static final int[] ANSWERS = { R.id.quiz_bone_answer1, R.id.quiz_bone_answer2,
			R.id.quiz_bone_answer3, R.id.quiz_bone_answer4 };

	private final SharedPreferences mPrefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("CyneTo", Context.MODE_PRIVATE);

	@Test
	public void boneNameRoundsScoreAndReplaceFavourites() {
		Intent intent = goFromHub(R.id.quiz_boneNamebtn, R.id.quiz_boneAllbtn);
		assertEquals("all", intent.getStringExtra("id"));
		assertEquals("Bone Name", intent.getStringExtra("type"));
		QuizBoneActivity quiz = Robolectric.buildActivity(QuizBoneActivity.class, intent).setup().get();

		// The all-names set has 14 bones, which fixes the percentages below.
		assertEquals(14, quiz.mListQuestion.size());
		while (!quiz.mListQuestion.isEmpty())
			answer(quiz, true);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.quiz_layoutboneResultmain).getVisibility());
		assertEquals("100", text(quiz, R.id.quiz_bonePercent));
		assertEquals(100, mPrefs.getInt("ScoreAll Bone Names", 0));
		assertTrue(mPrefs.getBoolean("AchievementSkeletal King", false));
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.quiz_bonecompleteachieved).getVisibility());

		// again: one miss gives 13 of 14, and the best score stays
		quiz.findViewById(R.id.quiz_boneagainbtn).performClick();
		assertEquals(View.GONE, quiz.findViewById(R.id.quiz_layoutboneResultmain).getVisibility());
		String missed = quiz.mListQuestion.get(0).mName;
		answer(quiz, false);
		while (!quiz.mListQuestion.isEmpty())
			answer(quiz, true);
		// 13 of 14 is 92.86 %, shown truncated as 92.
		assertEquals("92", text(quiz, R.id.quiz_bonePercent));
		assertEquals("13", text(quiz, R.id.quiz_bonenumansertrue));
		// The stored score stays 100 because the lower 92 does not replace the earlier best.
		assertEquals(100, mPrefs.getInt("ScoreAll Bone Names", 0));

		// Chosen so it can never be the missed bone, which makes the replace check meaningful.
		String other = missed.equals("Femur") ? "Tibia" : "Femur";
		mPrefs.edit().putBoolean("BoneName" + other, true).commit();
		quiz.findViewById(R.id.quiz_bonedismissbtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Add missed items to favorites?", shadowOf(dialog).getMessage().toString());
		// Neutral puts the missed items in place of the current favourites: the missed bone is set
		// and the earlier favourite cleared.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(mPrefs.getBoolean("BoneName" + missed, false));
		assertFalse(mPrefs.getBoolean("BoneName" + other, true));

		Intent back = shadowOf(quiz).getNextStartedActivity();
		assertEquals(QuizActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("Bone", back.getStringExtra("QuizBack"));
		assertEquals("all", back.getStringExtra("QuizBack_id"));
		assertEquals("Bone Name", back.getStringExtra("QuizBack_Type"));
		// Starting the hub with the back intent reopens its bone panel, as the QuizBack extras
		// ask.
		QuizActivity hub = Robolectric.buildActivity(QuizActivity.class, back).setup().get();
		assertEquals(View.VISIBLE, hub.findViewById(R.id.quiz_layoutBonesGo).getVisibility());
	}

	@Test
	public void landmarkQuestionPlacesItsMarker() {
		mPrefs.edit().putBoolean("BoneLandmarkGreater Tubercle", true)
				.putBoolean("BoneLandmarkLateral Malleolus", true).commit();
		Intent intent = goFromHub(R.id.quiz_boneLandmarksbtn, R.id.quiz_boneFavotitesbtn);
		assertEquals("favorites", intent.getStringExtra("id"));
		ActivityController<QuizBoneActivity> controller = Robolectric
				.buildActivity(QuizBoneActivity.class, intent).setup();
		// The looper is idled and focus given before any size is read, and the test then requires
		// the root to have a nonzero size.
		shadowOf(getMainLooper()).idle();
		controller.windowFocusChanged(true);
		QuizBoneActivity quiz = controller.get();
		assertEquals(2, quiz.mListQuestion.size());

		// the favourites, as BoneLandmarks.xml gives them: picture, PercentX/Y and orientation
		Set<String> asked = new HashSet<String>();
		while (!quiz.mListQuestion.isEmpty()) {
			QuizTestItem question = quiz.mListQuestion.get(0);
			boolean tubercle = question.mAnswer.equals("Greater Tubercle");
			asked.add(question.mAnswer);
			assertEquals(tubercle ? "image/actions/bones/humerus.jpg" : "image/actions/bones/fibula.jpg",
					question.mQuestion);
			ImageView icon = (ImageView) quiz.findViewById(R.id.quiz_bone_questionicon);
			assertEquals(View.VISIBLE, icon.getVisibility());
			assertEquals(tubercle ? R.drawable.questionright : R.drawable.questionbot,
					shadowOf(icon.getDrawable()).getCreatedFromResId());
			View root = quiz.findViewById(R.id.layoutRoot);
			// The picture side is taken as the smaller root dimension.
			float width = Math.min(root.getWidth(), root.getHeight());
			assertTrue(width > 0);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
			// Percent 50 is the centre, so offsets are measured from it: the x range is three
			// quarters of the side and the y range is the full side. With a side of 400, PercentX
			// 64 gives (64 - 50) * 300 / 100 = 42 and PercentY 14 gives (14 - 50) * 400 / 100 =
			// -144.
			assertEquals((int) (((tubercle ? 64 : 50) - 50) * (width / 4 * 3) / 100), params.leftMargin);
			assertEquals((int) (((tubercle ? 14 : 90) - 50) * width / 100), params.topMargin);
			answer(quiz, true);
		}
		// Both favourites were asked, each once in this two-question round.
		assertEquals(2, asked.size());
		assertEquals("100", text(quiz, R.id.quiz_bonePercent));
		// a favourites round keeps no score
		assertFalse(mPrefs.contains("ScoreAll Bone Landmarks"));
	}

	@Test
	public void focusOrTurnWhileAnAnswerShowsCountsItOnce() {
		ActivityController<QuizBoneActivity> controller = Robolectric.buildActivity(QuizBoneActivity.class,
				goFromHub(R.id.quiz_boneNamebtn, R.id.quiz_boneAllbtn)).setup();
		QuizBoneActivity quiz = controller.get();
		quiz.findViewById(R.id.quiz_bone_answer1).performClick();
		// Losing and regaining focus while an answer shows must not count it again, and neither
		// must the second tap.
		controller.windowFocusChanged(false);
		controller.windowFocusChanged(true);
		quiz.findViewById(R.id.quiz_bone_answer1).performClick();
		RuntimeEnvironment.setQualifiers("+land");
		// After a rotation to landscape, a tap on a different answer must not count either.
		controller.configurationChange();
		quiz.findViewById(R.id.quiz_bone_answer2).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(13, quiz.mListQuestion.size());
		// One answered question out of 14 leaves 13.
		assertTrue(text(quiz, R.id.quiz_bone_result).endsWith(" out of 1 (13 to go )"));
	}

	/** Opens the hub's bone panel, picks the type and the set, and returns the started intent. */
	private static Intent goFromHub(int type, int set) {
		// A fresh hub on each call, so each test starts from the hub's initial state.
		QuizActivity hub = Robolectric.buildActivity(QuizActivity.class).setup().get();
		hub.findViewById(R.id.quiz_Bones_btn).performClick();
		hub.findViewById(type).performClick();
		hub.findViewById(set).performClick();
		hub.findViewById(R.id.quiz_BonesGo).performClick();
		Intent intent = shadowOf(hub).getNextStartedActivity();
		assertEquals(QuizBoneActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps the right answer, or a wrong one, among four distinct answers, and waits for the next question. */
	private static void answer(QuizBoneActivity quiz, boolean right) {
		String answer = quiz.mListQuestion.get(0).mAnswer;
		Set<String> texts = new HashSet<String>();
		Button pick = null;
		for (int id : ANSWERS) {
			Button button = (Button) quiz.findViewById(id);
			texts.add(button.getText().toString());
			// For a wrong answer, the last button whose text differs is kept.
			if (button.getText().toString().equals(answer) == right)
				pick = button;
		}
		assertEquals(4, texts.size());
		assertTrue(texts.contains(answer));
		int left = quiz.mListQuestion.size();
		pick.performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		// Checks only that the count moved, showing that the activity advanced after the delay.
		assertNotEquals(left, quiz.mListQuestion.size());
	}

	private static String text(QuizBoneActivity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}
}
