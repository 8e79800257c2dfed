/*
 * Drives the spelling quiz from the hub's spelling panel: a 14-question bones round with one
 * misspelling, and a face-muscle round of five. The type helper fills the answer field, checks
 * that the watcher has shown Check, taps it and idles 1000 ms of looper time. spell then taps
 * Continue while questions remain. The tests read the result text, the percentage, and the score
 * and achievement keys in the "CyneTo" preferences.
 */
package cyneto.activity.quiz.spelling;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cyneto.activity.quiz.QuizActivity;
import cyneto.viewer.R;

/** Job 13: the spelling quiz, started from the hub's spelling panel. */
@RunWith(RobolectricTestRunner.class)
public class SpellingQuizTest {

	/**
	 * The preferences file where the bones score and achievements are read back.
	 */
	private final SharedPreferences mPrefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("CyneTo", Context.MODE_PRIVATE);

	@Test
	public void boneRoundWithOneMisspelling() {
		QuizActivity hub = Robolectric.buildActivity(QuizActivity.class).setup().get();
		hub.findViewById(R.id.quiz_Spelling_btn).performClick();
		// Bones needs no region step, so Go can be tapped right after it.
		hub.findViewById(R.id.quiz_spellingBonesbtn).performClick();
		hub.findViewById(R.id.quiz_SpeelingGo).performClick();
		Intent intent = shadowOf(hub).getNextStartedActivity();
		assertEquals(QuizSpellingActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Bones", intent.getStringExtra("id"));

		QuizSpellingActivity quiz = Robolectric.buildActivity(QuizSpellingActivity.class, intent).setup().get();
		// The bones round asks 14 questions.
		assertEquals("14", text(quiz, R.id.quiz_spelling_totalquestion));
		// Check stays hidden until something has been typed.
		assertEquals(View.GONE, quiz.findViewById(R.id.quiz_speeling_bone_check).getVisibility());

		// a wrong spelling: after a second the field shows the right one, until Continue
		String first = quiz.mListQuestion.get(0).mAnswer;
		// Appending "x" makes the spelling wrong; after the second of waiting, the field holds the
		// correct spelling instead of the typed one.
		type(quiz, first + "x");
		assertEquals(first, quiz.mAnswer.getText().toString());
		quiz.findViewById(R.id.quiz_speeling_bone_continue).performClick();
		// After one wrong answer out of 14: 0 right out of 1, and 14 - 1 = 13 to go.
		assertEquals("0 out of 1 (13 to go)", text(quiz, R.id.quiz_speeling_bone_result));
		// Continue clears the field for the next word.
		assertEquals("", quiz.mAnswer.getText().toString());

		// right ones, typed in another case and with extra spaces
		while (!quiz.mListQuestion.isEmpty())
			spell(quiz, "  " + quiz.mListQuestion.get(0).mAnswer.toUpperCase() + " ");
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.quiz_layoutspellingResultmain).getVisibility());
		// 13 right of 14 is 1300 / 14, which is 92.86 and shows as 92, so the fraction is dropped.
		assertEquals("92", text(quiz, R.id.quiz_spellingPercent));
		assertEquals("13", text(quiz, R.id.quiz_spellingnumansertrue));
		// The bones score is stored as an int under "ScoreBone Spelling".
		assertEquals(92, mPrefs.getInt("ScoreBone Spelling", 0));
		// A 92 score does not set the Spelling Bee achievement key.
		assertFalse(mPrefs.contains("AchievementSpelling Bee"));

		quiz.findViewById(R.id.quiz_spellingdismissbtn).performClick();
		Intent back = shadowOf(quiz).getNextStartedActivity();
		assertEquals(QuizActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("Spelling", back.getStringExtra("QuizBack"));
		// The back intent names the spelling panel and the round's id.
		assertEquals("Bones", back.getStringExtra("QuizBack_id"));
	}

	@Test
	public void muscleRegionAsksThatRegion() {
		QuizActivity hub = Robolectric.buildActivity(QuizActivity.class).setup().get();
		hub.findViewById(R.id.quiz_Spelling_btn).performClick();
		hub.findViewById(R.id.quiz_spellingMusclesbtn).performClick();
		// Choosing muscles alone leaves Go hidden until a region is picked.
		assertEquals(View.GONE, hub.findViewById(R.id.quiz_layoutSpeelingGo).getVisibility());
		hub.findViewById(R.id.quiz_spellingHeadBtn).performClick();
		hub.findViewById(R.id.quiz_SpeelingGo).performClick();
		Intent intent = shadowOf(hub).getNextStartedActivity();
		// The head button starts a round whose id is "face".
		assertEquals("face", intent.getStringExtra("id"));
		QuizSpellingActivity quiz = Robolectric.buildActivity(QuizSpellingActivity.class, intent).setup().get();
		assertEquals("5", text(quiz, R.id.quiz_spelling_totalquestion));
		Set<String> asked = new HashSet<String>();
		while (!quiz.mListQuestion.isEmpty()) {
			asked.add(quiz.mListQuestion.get(0).mAnswer);
			spell(quiz, quiz.mListQuestion.get(0).mAnswer);
		}
		assertEquals(new HashSet<String>(Arrays.asList("Masseter", "Temporalis", "Orbicularis Oculi",
				"Zygomaticus Major", "Frontalis")), asked);
		assertEquals("100", text(quiz, R.id.quiz_spellingPercent));
		// muscle rounds keep no score
		assertFalse(mPrefs.contains("ScoreBone Spelling"));
	}

	/** Types and checks a spelling, then taps Continue. */
	private static void spell(QuizSpellingActivity quiz, String typed) {
		type(quiz, typed);
		// After the last question Continue is hidden, so tapping it is skipped.
		if (!quiz.mListQuestion.isEmpty())
			quiz.findViewById(R.id.quiz_speeling_bone_continue).performClick();
	}

	/** Types the text (the watcher shows Check), taps Check and waits for Continue. */
	private static void type(QuizSpellingActivity quiz, String typed) {
		EditText field = (EditText) quiz.findViewById(R.id.quiz_speeling_bone_answer);
		field.setText(typed);
		// Setting the text fires the field's watcher, which makes Check visible.
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.quiz_speeling_bone_check).getVisibility());
		quiz.findViewById(R.id.quiz_speeling_bone_check).performClick();
		// One second of looper time lets the check's delayed result show.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Continue shows only while questions remain; after the last one the result screen takes
		// over.
		assertEquals(quiz.mListQuestion.isEmpty() ? View.GONE : View.VISIBLE,
				quiz.findViewById(R.id.quiz_speeling_bone_continue).getVisibility());
	}

	private static String text(QuizSpellingActivity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}
}
