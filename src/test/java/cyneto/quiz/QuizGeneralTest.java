package cyneto.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import cyneto.activity.quiz.QuizActivity;
import cyneto.activity.quiz.general.QuizGeneralActivity;
import cyneto.viewer.R;

/** General quiz (job 9): a round with one wrong answer, then a perfect round, then quit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h800dp-mdpi")
public class QuizGeneralTest {

	/**
	 * Casts the background to ColorDrawable, so a button with any other background type throws
	 * ClassCastException here; QuizActionTest shares this helper.
	 */
	static int colour(Button button) {
		return ((ColorDrawable) button.getBackground()).getColor();
	}

	/**
	 * Advances the paused main looper's clock by ms and runs every task posted to come due within
	 * that span, such as the activity's delayed colour reset.
	 */
	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Answers every question on screen; the first one wrongly when wrongFirst. Returns how many. */
	static int playRound(QuizGeneralActivity a, boolean wrongFirst) {
		TextView question = a.findViewById(R.id.quiz_general_Question);
		// add returns false for a text already seen, which makes the assertion below fail on a
		// repeated question.
		Set<String> asked = new HashSet<String>();
		int count = 0;
		while (!a.findViewById(R.id.quiz_layoutgeneralResultmain).isShown()) {
			assertTrue("asked twice: " + question.getText(), asked.add(question.getText().toString()));
			// The question on screen must equal the head of mListQuestion, which is where the
			// answer is read from.
			assertEquals(question.getText(), a.mListQuestion.get(0).mQuestion);
			String answer = a.mListQuestion.get(0).mAnswer;
			Button right = null, wrong = null;
			for (Button b : a.mListAnswer) {
				if (b.getText().toString().equals(answer))
					right = b;
				else
					wrong = b;
			}
			assertNotNull(answer, right);
			// Only the wrong button is clicked here; after 500 ms the right button is shown green.
			if (wrongFirst && count == 0) {
				wrong.performClick();
				assertEquals(Color.RED, colour(wrong));
				idle(500);
				assertEquals(Color.GREEN, colour(right));
			} else {
				right.performClick();
				assertEquals(Color.GREEN, colour(right));
			}
			count++;
			idle(1500);
			// After the first, missed question the result reads 0 out of 1 with the current list
			// size as the remainder, so the answered question has already left mListQuestion.
			if (wrongFirst && count == 1)
				assertEquals("0 out of 1 (" + a.mListQuestion.size() + " to go )",
						((TextView) a.findViewById(R.id.quiz_general_result)).getText().toString());
		}
		return count;
	}

	@Test
	public void roundsScoreStoreTheBestAndAPerfectOneUnlocksTheBadge() {
		QuizGeneralActivity a = Robolectric.buildActivity(QuizGeneralActivity.class).setup().get();
		SharedPreferences prefs = a.getSharedPreferences("CyneTo", 0);

		int n = playRound(a, true);
		// A round has at least four questions.
		assertTrue(n >= 4);
		// Float division then truncation; with n = 7 one miss gives 6 / 7 * 100 = 85.71, expected
		// as 85.
		int percent = (int) ((float) (n - 1) / n * 100);
		assertEquals("" + percent, ((TextView) a.findViewById(R.id.quiz_genaralPercent)).getText());
		assertEquals("" + (n - 1), ((TextView) a.findViewById(R.id.quiz_genaralnumansertrue)).getText());
		assertEquals(percent, prefs.getInt("ScoreGeneral", -1));
		assertFalse(prefs.getBoolean("AchievementGeneral Knowledge", false));
		assertFalse(a.findViewById(R.id.quiz_generalcompleteachieved).isShown());

		// The again button hides the result panel at once, so the next playRound loop runs.
		a.findViewById(R.id.quiz_genaralagainbtn).performClick();
		assertFalse(a.findViewById(R.id.quiz_layoutgeneralResultmain).isShown());
		// The replay holds the same number of questions as the first round.
		assertEquals(n, playRound(a, false));
		assertEquals("100", ((TextView) a.findViewById(R.id.quiz_genaralPercent)).getText());
		assertEquals(100, prefs.getInt("ScoreGeneral", -1));
		assertTrue(prefs.getBoolean("AchievementGeneral Knowledge", false));
		assertTrue(a.findViewById(R.id.quiz_generalcompleteachieved).isShown());
		assertNotNull(((ImageView) a.findViewById(R.id.imgdfgdfgdf)).getDrawable());

		// Dismissing returns to the quiz hub and finishes this activity.
		a.findViewById(R.id.quiz_genaraldismissbtn).performClick();
		assertEquals(QuizActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void aTurnWhileAnAnswerShowsCountsItOnce() {
		ActivityController<QuizGeneralActivity> controller = Robolectric.buildActivity(QuizGeneralActivity.class)
				.setup();
		QuizGeneralActivity a = controller.get();
		int n = a.mListQuestion.size();
		a.mListAnswer.get(0).performClick();
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		// This second click lands before the 1500 ms step of the first has run.
		a.mListAnswer.get(1).performClick();
		idle(1500);
		// The list shrinks by exactly one, so only one answer was taken.
		assertEquals(n - 1, a.mListQuestion.size());
		// endsWith is used because the first clicked button may be right or wrong, so the
		// right-answer count is not fixed.
		assertTrue(a.mResult.getText().toString().endsWith(" out of 1 (" + (n - 1) + " to go )"));
		assertEquals(a.mListQuestion.get(0).mQuestion, a.mQuestion.getText().toString());
	}
}
