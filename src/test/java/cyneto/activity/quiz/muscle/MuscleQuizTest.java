/*
 * Drives the muscle quiz end to end: taps on the hub's muscle panel build the start intent, the
 * test launches QuizMuscleActivity from that intent, answers rounds through the real answer
 * buttons, then checks the result screen, the "CyneTo" preferences and the intent back to the hub.
 * The helper answer reads the head of mListQuestion before tapping and then idles the main looper,
 * so every round loop depends on each tap removing a question. The hub only shows Go once a
 * region, a type and a count have been chosen, so each test taps them in that order.
 */
package cyneto.activity.quiz.muscle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cyneto.activity.quiz.QuizActivity;
import cyneto.viewer.R;

/** Job 12: the muscle quiz, started from the hub's muscle panel. */
@RunWith(RobolectricTestRunner.class)
public class MuscleQuizTest {

	/**
	 * The four answer buttons that answer scans; for a wrong pick it keeps the last button whose
	 * text differs from the answer.
	 */
	private static final int[] ANSWERS = { R.id.quiz_muscle_answer1, R.id.quiz_muscle_answer2,
			R.id.quiz_muscle_answer3, R.id.quiz_muscle_answer4 };
	/**
	 * A full leg round must ask each of these five exactly once, so the set of asked names has to
	 * equal this list.
	 */
	private static final List<String> LEG = Arrays.asList("Rectus Femoris", "Biceps Femoris",
			"Gastrocnemius", "Tibialis Anterior", "Sartorius");

	/**
	 * The same preferences file that the assertions below read for achievements, scores and
	 * favourites.
	 */
	private final SharedPreferences mPrefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("CyneTo", Context.MODE_PRIVATE);

	@Test
	public void legNameRoundsGiveMuscleKingAndAddFavourites() {
		// setup runs create, start and resume, so the hub's views exist and take clicks.
		QuizActivity hub = Robolectric.buildActivity(QuizActivity.class).setup().get();
		hub.findViewById(R.id.quiz_Muscles_btn).performClick();
		hub.findViewById(R.id.quiz_muscle_legbtn).performClick();
		hub.findViewById(R.id.quiz_muscle_namebtn).performClick();
		hub.findViewById(R.id.quiz_muscle_numAllbtn).performClick();
		hub.findViewById(R.id.quiz_MuscleGo).performClick();
		// Robolectric records the intent rather than starting the activity, so the test builds the
		// quiz from it.
		Intent intent = shadowOf(hub).getNextStartedActivity();
		assertEquals(QuizMuscleActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("leg", intent.getStringExtra("id"));
		assertEquals("name", intent.getStringExtra("type"));
		assertEquals("all", intent.getStringExtra("num"));

		QuizMuscleActivity quiz = Robolectric.buildActivity(QuizMuscleActivity.class, intent).setup().get();
		assertEquals("LEG Muscle NAME", text(quiz, R.id.quiz_muscletypenamequestion));
		Set<String> asked = new HashSet<String>();
		// Stops only when the quiz has emptied its list; a tap that left the question in place
		// would loop forever.
		while (!quiz.mListQuestion.isEmpty())
			asked.add(answer(quiz, true));
		assertEquals(new HashSet<String>(LEG), asked);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.quiz_layoutmuscleResultmain).getVisibility());
		// Five right out of five gives 100.
		assertEquals("100", text(quiz, R.id.quiz_musclePercent));
		assertTrue(mPrefs.getBoolean("AchievementMuscle King", false));
		// only a round of all muscles keeps a score
		assertFalse(mPrefs.contains("ScoreAll Muscle Names"));

		// again, missing the first question: 4 of 5, and the miss joins the favourites
		quiz.findViewById(R.id.quiz_muscleagainbtn).performClick();
		// The again button refills the round with all five questions.
		assertEquals(5, quiz.mListQuestion.size());
		String missed = answer(quiz, false);
		while (!quiz.mListQuestion.isEmpty())
			answer(quiz, true);
		// Four right out of five is 4 * 100 / 5 = 80.
		assertEquals("80", text(quiz, R.id.quiz_musclePercent));
		assertEquals("4", text(quiz, R.id.quiz_musclenumansertrue));

		// A favourite stored before dismissal must still be there afterwards, so adding the missed
		// muscle must leave other "muscle" keys alone.
		mPrefs.edit().putBoolean("muscleDeltoid", true).commit();
		quiz.findViewById(R.id.quiz_muscledismissbtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's negative button is the path that leads back to the hub in this test.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs work posted by the dialog click before the preferences are read.
		shadowOf(getMainLooper()).idle();
		// Favourites are boolean keys made of "muscle" plus the muscle name.
		assertTrue(mPrefs.getBoolean("muscle" + missed, false));
		assertTrue(mPrefs.getBoolean("muscleDeltoid", false));

		// The back intent repeats the round's id, type and count under QuizBack keys.
		Intent back = shadowOf(quiz).getNextStartedActivity();
		assertEquals(QuizActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("Muscle", back.getStringExtra("QuizBack"));
		assertEquals("leg", back.getStringExtra("QuizBack_id"));
		assertEquals("name", back.getStringExtra("QuizBack_type"));
		assertEquals("all", back.getStringExtra("QuizBack_num"));
	}

	@Test
	public void regionAfterFavouritesStartsOnlyWithTypeAndCount() {
		// a type under favourites, then Leg: Go hides until a count is picked
		QuizActivity hub = tap(Robolectric.buildActivity(QuizActivity.class).setup().get(), R.id.quiz_Muscles_btn,
				R.id.quiz_muscle_favoritesbtn, R.id.quiz_muscle_namebtn, R.id.quiz_muscle_legbtn);
		// Picking Leg after a type under favourites still leaves Go hidden, because no count has
		// been picked yet.
		assertEquals(View.GONE, hub.findViewById(R.id.quiz_layoutMuscleGo).getVisibility());
		// The type is tapped again after the region, then a count of 10; assertStarts checks that
		// Go shows and that the extras are leg, name and 10.
		assertStarts(tap(hub, R.id.quiz_muscle_namebtn, R.id.quiz_muscle_num10btn), "leg", "name", "10");

		// All or Torso before any type: no count row, so no Go
		hub = tap(Robolectric.buildActivity(QuizActivity.class).setup().get(), R.id.quiz_Muscles_btn,
				R.id.quiz_muscle_favoritesbtn, R.id.quiz_muscle_allbtn);
		// All shows no count row.
		assertEquals(View.GONE, hub.findViewById(R.id.quiz_layoutMusclenum).getVisibility());
		tap(hub, R.id.quiz_muscle_favoritesbtn, R.id.quiz_muscle_torsobtn);
		assertEquals(View.GONE, hub.findViewById(R.id.quiz_layoutMusclenum).getVisibility());
		assertEquals(View.GONE, hub.findViewById(R.id.quiz_layoutMuscleGo).getVisibility());
		// Once a type is chosen, Torso shows the count row, and All as the count starts a torso
		// action round.
		assertStarts(tap(hub, R.id.quiz_muscle_actionbtn, R.id.quiz_muscle_numAllbtn), "torso", "action", "all");
	}

	@Test
	public void rotatingWhileAnAnswerShowsKeepsTheSecondTapUncounted() {
		// Builds the intent directly, with the same extras the hub sends for a full leg name
		// round.
		Intent intent = new Intent().putExtra("id", "leg").putExtra("type", "name").putExtra("num", "all");
		ActivityController<QuizMuscleActivity> controller = Robolectric.buildActivity(QuizMuscleActivity.class, intent).setup();
		QuizMuscleActivity quiz = controller.get();
		// Answers every question except the last, one at a time.
		while (quiz.mListQuestion.size() > 1)
			answer(quiz, true);
		// The first tap on the last question, while its answer is still showing.
		quiz.findViewById(ANSWERS[0]).performClick();
		RuntimeEnvironment.setQualifiers("+land");
		// The test keeps using the same quiz instance after the change to landscape.
		controller.configurationChange();
		// A second tap during the same answer display, after the configuration change.
		quiz.findViewById(ANSWERS[1]).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.quiz_layoutmuscleResultmain).getVisibility());
		// The total stays at 5, so the second tap did not count as another question.
		assertEquals("5", text(quiz, R.id.quiz_muscle_totalquestion));
	}

	/**
	 * Clicks the given ids in order and returns the hub so calls can be chained.
	 */
	private static QuizActivity tap(QuizActivity hub, int... ids) {
		for (int id : ids)
			hub.findViewById(id).performClick();
		return hub;
	}

	/** Go shows, starts the muscle quiz with all three extras, and the quiz opens. */
	private static void assertStarts(QuizActivity hub, String id, String type, String num) {
		assertEquals(View.VISIBLE, hub.findViewById(R.id.quiz_layoutMuscleGo).getVisibility());
		hub.findViewById(R.id.quiz_MuscleGo).performClick();
		Intent intent = shadowOf(hub).getNextStartedActivity();
		// Compares all three extras as one list, so a failure shows the whole triple.
		assertEquals(Arrays.asList(id, type, num), Arrays.asList(intent.getStringExtra("id"),
				intent.getStringExtra("type"), intent.getStringExtra("num")));
		QuizMuscleActivity quiz = Robolectric.buildActivity(QuizMuscleActivity.class, intent).setup().get();
		// The chosen filters must give the quiz at least one question.
		assertFalse(quiz.mListQuestion.isEmpty());
	}

	/** Taps the right answer, or a wrong one, among four distinct answers; returns the muscle asked. */
	private static String answer(QuizMuscleActivity quiz, boolean right) {
		// Reads the name and answer before tapping, because the tap moves the quiz to the next
		// question.
		String name = quiz.mListQuestion.get(0).mName;
		String answer = quiz.mListQuestion.get(0).mAnswer;
		Set<String> texts = new HashSet<String>();
		Button pick = null;
		for (int id : ANSWERS) {
			Button button = (Button) quiz.findViewById(id);
			texts.add(button.getText().toString());
			// With right true, only the button showing the answer matches; with right false, every
			// other button matches and the last of them is kept.
			if (button.getText().toString().equals(answer) == right)
				pick = button;
		}
		// The four buttons must show four different texts, and one of them must be the right
		// answer.
		assertEquals(4, texts.size());
		assertTrue(texts.contains(answer));
		pick.performClick();
		// 1500 ms of looper time lets the work posted by the tap run before the next call reads
		// mListQuestion.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		return name;
	}

	private static String text(QuizMuscleActivity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}
}
