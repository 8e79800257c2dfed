/*
 * Plays the action quiz through two full rounds under Robolectric, reading each expected answer
 * from the activity's own question list and clicking the button whose label matches. playRound
 * keeps answering until the result panel becomes visible, advancing the main looper after every
 * click so the delayed colour reset and next question run. The test checks that a round with one
 * miss scores and stores 96 without the badge, and that a replay through the again button scores
 * 100, stores it, sets the achievement flag and shows the badge. Quitting then starts QuizActivity
 * and finishes this one.
 */
package cyneto.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cyneto.activity.quiz.QuizActivity;
import cyneto.activity.quiz.action.QuizActionActivity;
import cyneto.viewer.R;

/** Action quiz (job 10): 31 animations named from 18 buttons; one wrong round, one perfect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h800dp-mdpi")
public class QuizActionTest {

	/**
	 * The result layout becoming visible is the only exit, so the loop ends once the activity
	 * shows its last result; the return value is the number of questions answered. The wrong
	 * button is the last non-matching one in list order.
	 */
	static int playRound(QuizActionActivity a, boolean wrongFirst) {
		int count = 0;
		while (!a.findViewById(R.id.quiz_layoutactionResultmain).isShown()) {
			// The head of mListQuestion is taken to be the question currently on screen.
			String answer = a.mListQuestion.get(0).answer;
			Button right = null, wrong = null;
			for (Button b : a.listAnswer) {
				if (b.getText().toString().equals(answer))
					right = b;
				else
					wrong = b;
			}
			// The answer is the failure message, so a missing button names the answer it lacked.
			assertNotNull(answer, right);
			if (wrongFirst && count == 0) {
				wrong.performClick();
				assertEquals(0xFFFF0000, QuizGeneralTest.colour(wrong));
				right.performClick(); // a second tap is not scored
				// After 500 ms the right button turns green, revealing the answer after a miss.
				QuizGeneralTest.idle(500);
				assertEquals(0xFF00FF00, QuizGeneralTest.colour(right));
			} else {
				right.performClick();
				assertEquals(0xFF00FF00, QuizGeneralTest.colour(right));
			}
			count++;
			// The 1500 ms wait lets the delayed step run; after it the right button is back to
			// opaque black and the next question is up.
			QuizGeneralTest.idle(1500);
			assertEquals(0xFF000000, QuizGeneralTest.colour(right));
		}
		return count;
	}

	@Test
	public void roundsScoreStoreTheBestAndAPerfectOneUnlocksTheBadge() {
		QuizActionActivity a = Robolectric.buildActivity(QuizActionActivity.class).setup().get();
		SharedPreferences prefs = a.getSharedPreferences("CyneTo", 0);
		// Before any answer nothing is counted and all 31 questions remain.
		assertEquals("0 out of 0( 31 to go )", ((TextView) a.findViewById(R.id.quiz_action_result)).getText());

		assertEquals(31, playRound(a, true));
		// 30 right of 31 gives 30 / 31 * 100 = 96.77, shown as 96, so the percentage is truncated
		// rather than rounded.
		assertEquals("96", ((TextView) a.findViewById(R.id.quiz_actionPercent)).getText());
		assertEquals("30", ((TextView) a.findViewById(R.id.quiz_actionnumansertrue)).getText());
		assertEquals(96, prefs.getInt("ScoreAction ID", -1));
		// Below 100 the achievement flag stays unset.
		assertFalse(prefs.getBoolean("AchievementAction Jackson", false));
		assertFalse(a.findViewById(R.id.quiz_actioncompleteachieved).isShown());

		// The again button restarts with the full set, so the second round also has 31 questions.
		a.findViewById(R.id.quiz_actionagainbtn1).performClick();
		assertEquals(31, playRound(a, false));
		assertEquals("100", ((TextView) a.findViewById(R.id.quiz_actionPercent)).getText());
		// The stored score rises to the better result of 100.
		assertEquals(100, prefs.getInt("ScoreAction ID", -1));
		assertTrue(prefs.getBoolean("AchievementAction Jackson", false));
		assertTrue(a.findViewById(R.id.quiz_actioncompleteachieved).isShown());
		assertNotNull(((ImageView) a.findViewById(R.id.imgdfgdfgdf)).getDrawable());

		a.findViewById(R.id.quiz_action_quit).performClick();
		assertEquals(QuizActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
