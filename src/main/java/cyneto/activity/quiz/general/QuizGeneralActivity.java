/*
 * Runs a multiple-choice quiz. onCreate shuffles questions from the asset data store into
 * mListQuestion, GUIDesign binds the four answer buttons, the result panel and a sound pool, and
 * changeAnswer shows the question at index 0. A click on an answer sets a lock and calls
 * checkAnswer, which scores the answer, colors the buttons, drops the question and schedules the
 * next one after 1500 ms. After the last question a result panel shows the percentage, stores the
 * best score and an achievement in private preferences, and may play a win sound. Configuration
 * changes rebuild the layout in place and keep the counters, the list and the visible texts.
 */
package cyneto.activity.quiz.general;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cyneto.activity.quiz.QuizActivity;
import cyneto.viewer.R;

public class QuizGeneralActivity extends Activity implements
		android.view.View.OnClickListener {

	/**
	 * Remaining questions in shuffled order; changeAnswer shows index 0, and checkAnswer removes
	 * it once it is answered.
	 */
	public List<QuizTestItem> mListQuestion;
	/**
	 * Set by the first answer click so that further answer clicks are ignored until changeAnswer
	 * clears it.
	 */
	public boolean mIsSelectAswer = false;
	public List<Button> mListAnswer;
	public TextView mQuestion;
	public TextView mResult;
	/**
	 * The number of correct answers and the number of answered questions; their ratio gives the
	 * final percentage.
	 */
	int mAnswerTrueNo = 0;
	int mQuestionAnswered = 0;
	SoundPool mSound;
	private int soundID;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_quiz_general);
		findViewById(R.id.quiz_layoutgeneralResultmain).setVisibility(
				View.GONE);
		createlistQuestion();
		GUIDesign();
		changeAnswer();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The texts are read before setContentView, because re-inflating replaces every view and
		// the old buttons are lost.
		String question = mQuestion.getText().toString();
		String asw1 = mListAnswer.get(0).getText().toString();
		String asw2 = mListAnswer.get(1).getText().toString();
		String asw3 = mListAnswer.get(2).getText().toString();
		String asw4 = mListAnswer.get(3).getText().toString();
		setContentView(R.layout.activity_quiz_general);
		findViewById(R.id.quiz_layoutgeneralResultmain).setVisibility(
				View.GONE);
		// GUIDesign rebinds mListAnswer, mQuestion and the listeners to the new views, and it
		// resets the button colors to black.
		GUIDesign();
		// changeAnswer clears the answer lock, so a lock taken before the turn is kept.
		boolean selected = mIsSelectAswer;
		changeAnswer();
		mIsSelectAswer = selected;
		// When every question has been used, the result panel is shown again with the same
		// truncated percentage that checkAnswer computes.
		if (mListQuestion.size() <= 0) {

			findViewById(R.id.quiz_layoutgeneralResultmain).setVisibility(
					View.VISIBLE);
			int pec= (int) ((float) mAnswerTrueNo / mQuestionAnswered * 100);
			((TextView)findViewById(R.id.quiz_genaralPercent)).setText(""+	pec);

			((TextView)findViewById(R.id.quiz_genaralnumansertrue)).setText(""+mAnswerTrueNo);
		}
		// The saved texts replace what changeAnswer wrote: during the 1500 ms after an answer the
		// head question is already removed, so changeAnswer would show the next question early.
		mQuestion.setText(question);
		mListAnswer.get(0).setText(asw1);
		mListAnswer.get(1).setText(asw2);
		mListAnswer.get(2).setText(asw3);
		mListAnswer.get(3).setText(asw4);
	}

	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the sound pool built by the latest GUIDesign call.
		mSound.release();
	}

	public void onClick(View v) {
		// Only the first click on an answer button for each question is scored.
		if (!mIsSelectAswer) {
			for (int i = 0; i < mListAnswer.size(); i++)
				if (mListAnswer.get(i).getId() == v.getId()) {
					mIsSelectAswer = true;
					checkAnswer(mListAnswer.get(i));
					break;
				}
		}
		// Answer button ids match none of these cases, so an answer click ends after the check
		// above.
		switch (v.getId()) {
		case R.id.quiz_genaraldismissbtn:
		case R.id.quiz_general_quit:
			final Intent i = new Intent(QuizGeneralActivity.this,QuizActivity.class);
			// The quiz is finished before the menu opens, so Back does not return to it.
			finish();
			startActivity(i);
			break;
		case R.id.quiz_genaralagainbtn:
			// Starts over with zeroed counters and a newly shuffled question list rebuilt from the
			// asset data.
			mAnswerTrueNo = 0;
			mQuestionAnswered = 0;
			findViewById(R.id.quiz_layoutgeneralResultmain).setVisibility(
					View.GONE);
			createlistQuestion();
			changeAnswer();
			break;
		}
	}

	private void GUIDesign() {
		Display display = getWindowManager().getDefaultDisplay();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The old pool is released first, because GUIDesign also runs after every configuration
		// change.
		if (mSound != null) mSound.release();
		mSound = new SoundPool(0, AudioManager.STREAM_MUSIC, 0);
		// register snd finish loading event
		mSound.setOnLoadCompleteListener(new OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				SharedPreferences settings = getSharedPreferences("CyneTo", MODE_PRIVATE);
				int value  = settings.getInt("SettingSoundVolume", 10);

				// Plays each sample as soon as it loads, at the stored volume divided by 10: the
				// default 10 gives 1.0 and a stored 5 gives 0.5 on both channels.
				mSound.play(sampleId, value/10.0f, value/10.0f, 1, 0, 1.0f);
			}
		});

		LinearLayout r = (LinearLayout) findViewById(R.id.quiz_layoutgeneralResult);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Integer division of the screen size: on an 800 by 480 display the side margins are 100
		// and the top margin is 240 - 48 = 192.
		params.leftMargin = display.getWidth() / 8;
		params.rightMargin = display.getWidth() / 8;
		params.topMargin = display.getHeight() / 2 - display.getHeight() / 10;
		r.setLayoutParams(params);

		// Consumes every touch on the blanket view, so touches there never reach the views
		// underneath it.
		findViewById(R.id.quiz_genaralblanket).setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		findViewById(R.id.quiz_genaralagainbtn).setOnClickListener(this);
		findViewById(R.id.quiz_genaraldismissbtn).setOnClickListener(this);
		findViewById(R.id.quiz_general_quit).setOnClickListener(this);
		mListAnswer = new ArrayList<Button>();
		mResult = (TextView) findViewById(R.id.quiz_general_result);
		mQuestion = (TextView) findViewById(R.id.quiz_general_Question);
		mListAnswer.add((Button) findViewById(R.id.quiz_general_answer1));
		mListAnswer.add((Button) findViewById(R.id.quiz_general_answer2));
		mListAnswer.add((Button) findViewById(R.id.quiz_general_answer3));
		mListAnswer.add((Button) findViewById(R.id.quiz_general_answer4));
		for (int i = 0; i < mListAnswer.size(); i++) {
			mListAnswer.get(i).setBackgroundColor(Color.BLACK);
			mListAnswer.get(i).setOnClickListener(this);
		}
	}

	public void checkAnswer(final Button answer) {
		// The counter is raised before the check, so the final percentage includes this question.
		mQuestionAnswered++;
		// Compares without regard to case against the head question's correct answer; this has to
		// happen before remove(0) below.
		if (answer.getText().toString().toLowerCase()
				.equals(mListQuestion.get(0).mAnswer.toLowerCase())) {
			answer.setBackgroundColor(Color.GREEN);
			mAnswerTrueNo++;
		} else {
			answer.setBackgroundColor(Color.RED);
			// After a wrong pick, the button whose text matches the correct answer turns green 500
			// ms later.
			for (int i = 0; i < mListAnswer.size(); i++) {
				if (mListAnswer.get(i).getText().toString().toLowerCase()
						.equals(mListQuestion.get(0).mAnswer.toLowerCase())) {
					final Button correctButton = mListAnswer.get(i);

					mListAnswer.get(i).postDelayed(new Runnable() {
						@Override
						public void run() {

							correctButton.setBackgroundColor(Color.GREEN);
						}
					}, 500);
					break;
				}
			}
		}
		mListQuestion.remove(0);

		// After 1500 ms the answer buttons go back to black, and changeAnswer shows the new head
		// question and clears the lock.
		answer.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				for (int i = 0; i < mListAnswer.size(); i++) {
					mListAnswer.get(i).setBackgroundColor(Color.BLACK);
					changeAnswer();
					
				}
			}

		}, 1500);
		// The last answer opens the result panel; the achievement line stays hidden unless the
		// score qualifies below.
		if (mListQuestion.size() <= 0) {
			findViewById(R.id.quiz_generalcompleteachieved).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutgeneralResultmain).setVisibility(
					View.VISIBLE);
			TextView ts = (TextView) findViewById(R.id.quiz_genaralPercent);

			// The percentage is truncated: 7 right out of 9 gives 77.7, which is shown as 77.
			int pec = (int) ((float) mAnswerTrueNo / mQuestionAnswered * 100);
			ts.setText(""+	pec);

			((TextView)findViewById(R.id.quiz_genaralnumansertrue)).setText(""+mAnswerTrueNo);
			SharedPreferences settings = getSharedPreferences("CyneTo", MODE_PRIVATE);
			int value = settings.getInt("ScoreGeneral", 0);
			// ScoreGeneral keeps the best percentage; it is only ever raised.
			if (value < pec)
			{
				SharedPreferences.Editor editor = getSharedPreferences("CyneTo", MODE_PRIVATE).edit();
				editor.putInt("ScoreGeneral", pec);
				editor.commit();
			}
			// A score of 99 or 100 sets the achievement flag and shows its badge, scaled to 100 by
			// 100 pixels.
			if (pec >=99)
			{
				SharedPreferences.Editor editor = getSharedPreferences("CyneTo", MODE_PRIVATE).edit();
				editor.putBoolean("AchievementGeneral Knowledge",true);
				editor.commit();
				findViewById(R.id.quiz_generalcompleteachieved).setVisibility(View.VISIBLE);
				ImageView generalknowledgep = (ImageView) findViewById(R.id.imgdfgdfgdf);
				InputStream ims;
				try {
					ims = getAssets().open("image/quiz/sent/generalknowledgep.png");
					Bitmap bImage = BitmapFactory.decodeStream(ims);
					ims.close();
					bImage= Bitmap.createScaledBitmap(bImage, 100, 100, true);
					generalknowledgep.setImageBitmap(bImage);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			settings = getSharedPreferences("CyneTo", MODE_PRIVATE);
			Boolean value2 = settings.getBoolean("SettingSoundOnOff", true);

			// With sound on (the default is true), loading win.mp3 fires the load listener, which
			// plays it.
			if (value2) {
				try {
					AssetFileDescriptor fd = this.getAssets().openFd(
							"audio/win.mp3");
					soundID = mSound.load(fd, 1);
					fd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public void createlistQuestion() {
		// The list is rebuilt on every call, so if create throws it stays empty.
		mListQuestion = new ArrayList<QuizTestItem>();
		try {
			List<QuizTestItem> datastore = QuizGeneralDataStore
					.create(getAssets()).getListValue();
			double randum = Math.random() * 10000;
			// floating-point remainder: an empty list yields NaN, which casts to 0
			int count_question = (int)(randum % datastore.size());
			// Each pass takes the index randum modulo the size, which always falls between 0 and
			// size - 1: with 4 items left and randum 5234.7, the remainder 2.7 truncates to 2;
			// moving the picked items out until none remain gives a random order.
			while (datastore.size() > 0) {
				mListQuestion.add(datastore.get(count_question));
				datastore.remove(count_question);
				randum = Math.random() * 10000;
				count_question = (int)(randum % datastore.size());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes progress such as "3 out of 5 (7 to go )" and clears the answer lock; while questions
	 * remain, it shows the head question and its four options.
	 */
	void changeAnswer() {
		mResult.setText(mAnswerTrueNo+" out of "+mQuestionAnswered+" ("+mListQuestion.size()+" to go )");

		mIsSelectAswer = false;
		if (mListQuestion.size() <=0)
			return;
		mQuestion.setText(mListQuestion.get(0).mQuestion);
		mListAnswer.get(0).setText(mListQuestion.get(0).mAnswer1);
		mListAnswer.get(1).setText(mListQuestion.get(0).mAnswer2);
		mListAnswer.get(2).setText(mListQuestion.get(0).mAnswer3);
		mListAnswer.get(3).setText(mListQuestion.get(0).mAnswer4);
	}
}
