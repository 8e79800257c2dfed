/*
 * Tests QuizLabelActivity on a 600 by 1000 px screen by dragging labels onto spots of the question
 * image with synthetic touches. dragToSpot turns a label's stored position and the spot's percent
 * coordinates from mMapInfo into pixels, so the tests depend on mX, mY, mSizeImgQuestion and
 * mRatioScaleQuestion as the activity sets them. One test places every label and follows the
 * result panel through the next quiz and back to the hub. The other lets the 60 s clock run out
 * and retries. Results are checked on screen and in the CyneTo preferences.
 */
package cyneto.activity.quiz.label;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cyneto.activity.ResourceManager;
import cyneto.activity.quiz.QuizActivity;
import cyneto.core.mapinfo.MapInfoItem;
import cyneto.viewer.R;

/** Job 14: the label quiz, opened from the hub's label list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1000dp-mdpi")
public class LabelQuizTest {

	private final SharedPreferences mPrefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("CyneTo", Context.MODE_PRIVATE);

	@Test
	public void placingEveryLabelCompletesTheQuiz() {
		// every other label quiz is already passed, so this one earns Label Master
		for (LabelItem item : ResourceManager.getInstance().getListlabel())
			if (!item.mName.equals("LATERAL"))
				mPrefs.edit().putBoolean("Label" + item.mName, true).commit();

		QuizActivity hub = Robolectric.buildActivity(QuizActivity.class).setup().get();
		hub.findViewById(R.id.quiz_Label_btn).performClick();
		assertEquals(View.VISIBLE, hub.findViewById(R.id.quiz_layoutLabelDetail).getVisibility());
		ListView list = (ListView) hub.findViewById(R.id.quiz_label_questionListview);
		// Row 7 of the hub's list is LATERAL; the click passes a null view, so the hub's listener
		// must work from the position alone.
		list.performItemClick(null, 7, 7);
		Intent intent = shadowOf(hub).getNextStartedActivity();
		assertEquals(QuizLabelActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("LATERAL", intent.getStringExtra("name"));

		QuizLabelActivity quiz = Robolectric.buildActivity(QuizLabelActivity.class, intent).setup().get();
		assertEquals("LATERAL", text(quiz, R.id.quiz_label_Namequestion));
		assertEquals("SCORE 0/4", text(quiz, R.id.quiz_label_result));
		assertEquals(4, quiz.mListAnswer.size());

		// a label dropped on another label's spot scores nothing and can be dragged again
		QuizLabelAnswerItem first = quiz.mListAnswer.get(0);
		QuizLabelAnswerItem second = quiz.mListAnswer.get(1);
		// The first label's own spot is elsewhere, so this drop is a miss.
		dragToSpot(quiz, first, second.mId);
		assertEquals("SCORE 0/4", text(quiz, R.id.quiz_label_result));
		assertTrue(first.mIsMove);

		for (QuizLabelAnswerItem item : quiz.mListAnswer) {
			// A correct drop locks the label and moves it onto its spot: with a spot mX of 25 and
			// a 600 px image, item.mX becomes about 150.
			dragToSpot(quiz, item, item.mId);
			assertFalse(item.mIsMove);
			MapInfoItem spot = quiz.mMapInfo.getItem(item.mId);
			assertEquals(spot.mX * quiz.mSizeImgQuestion / 100f, item.mX, 2f);
			// A 2 px tolerance absorbs rounding between percent and pixel positions.
			assertEquals(spot.mY * quiz.mSizeImgQuestion / 100f, item.mY, 2f);
		}
		assertEquals("SCORE 4/4", text(quiz, R.id.quiz_label_result));

		// The result panel is checked only after a second of looper time has run.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.quiz_label_layoutresultfinalMain).getVisibility());
		assertEquals("Congratulations!", text(quiz, R.id.quiz_label_resultfinal));
		assertTrue(mPrefs.getBoolean("LabelLATERAL", false));
		assertTrue(mPrefs.getBoolean("AchievementLabel Master", false));

		// next quiz: the one after LATERAL in the list, with its own labels
		quiz.findViewById(R.id.quiz_label_nextquiz).performClick();
		// The next quiz loads its own spot map, which here includes rhomboid_major.
		assertEquals("POSTERIOR DEEP 1", text(quiz, R.id.quiz_label_Namequestion));
		assertEquals("SCORE 0/4", text(quiz, R.id.quiz_label_result));
		assertNotNull(quiz.mMapInfo.getItem("rhomboid_major"));
		assertEquals(View.GONE, quiz.findViewById(R.id.quiz_label_layoutresultfinalMain).getVisibility());

		quiz.findViewById(R.id.quiz_label_quit).performClick();
		Intent back = shadowOf(quiz).getNextStartedActivity();
		assertEquals(QuizActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("Label", back.getStringExtra("QuizBack"));
		assertTrue(quiz.isFinishing());
		// The hub opened with QuizBack Label shows its label list again.
		QuizActivity hubAgain = Robolectric.buildActivity(QuizActivity.class, back).setup().get();
		assertEquals(View.VISIBLE, hubAgain.findViewById(R.id.quiz_layoutLabelDetail).getVisibility());
	}

	@Test
	public void timeRunsOutAfterSixtySeconds() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizLabelActivity.class)
				.putExtra("name", "SKELETON CRANIUM");
		QuizLabelActivity quiz = Robolectric.buildActivity(QuizLabelActivity.class, intent).setup().get();
		assertEquals("SCORE 0/5", text(quiz, R.id.quiz_label_result));
		dragToSpot(quiz, quiz.mListAnswer.get(0), quiz.mListAnswer.get(0).mId);
		assertEquals("SCORE 1/5", text(quiz, R.id.quiz_label_result));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After one second the display still reads 1:00.
		assertEquals("1:00", text(quiz, R.id.quiz_label_Time));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
		// 60 s have passed in total and the result panel is still hidden.
		assertEquals(View.GONE, quiz.findViewById(R.id.quiz_label_layoutresultfinalMain).getVisibility());
		// Five more seconds pass the limit, so the Time's Up panel shows.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.quiz_label_layoutresultfinalMain).getVisibility());
		assertEquals("Time's Up", text(quiz, R.id.quiz_label_resultfinal));
		// A timed-out quiz saves neither a pass nor the achievement, even though one label was
		// placed.
		assertFalse(mPrefs.contains("LabelSKELETON CRANIUM"));
		assertFalse(mPrefs.contains("AchievementLabel Master"));

		// try again: the same quiz from the start, with a fresh clock
		quiz.findViewById(R.id.quiz_label_tryagain).performClick();
		assertEquals("SKELETON CRANIUM", text(quiz, R.id.quiz_label_Namequestion));
		assertEquals("SCORE 0/5", text(quiz, R.id.quiz_label_result));
		// Try again puts the placed label back into play.
		assertTrue(quiz.mListAnswer.get(0).mIsMove);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("1:00", text(quiz, R.id.quiz_label_Time));

		quiz.findViewById(R.id.quiz_label_home).performClick();
		assertEquals("Label", shadowOf(quiz).getNextStartedActivity().getStringExtra("QuizBack"));
	}

	/** Drags the label from its centre to the centre of the spot with the given id. */
	private static void dragToSpot(QuizLabelActivity quiz, QuizLabelAnswerItem item, String spotId) {
		View image = quiz.findViewById(R.id.quiz_label_question);
		MapInfoItem spot = quiz.mMapInfo.getItem(spotId);
		// The label's centre in screen pixels: its stored size is scaled by mRatioScaleQuestion
		// before halving.
		float fromX = item.mX + item.mWidth * quiz.mRatioScaleQuestion / 2f;
		float fromY = item.mY + item.mHeight * quiz.mRatioScaleQuestion / 2f;
		// The spot's centre in percent of the image, turned into pixels: mX 20 and mWidth 10 on a
		// 600 px image give (20 + 5) * 6 = 150.
		float toX = (spot.mX + spot.mWidth / 2f) * quiz.mSizeImgQuestion / 100f;
		float toY = (spot.mY + spot.mHeight / 2f) * quiz.mSizeImgQuestion / 100f;
		long t = SystemClock.uptimeMillis();
		// Down, one move, then up at the target, 10 ms apart, all sent to the question image.
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	private static String text(QuizLabelActivity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}
}
