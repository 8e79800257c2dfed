/*
 * Runs a four-button multiple-choice quiz where each question shows a bone image and the user
 * picks the matching name; landmark questions also show an arrow icon. onCreate builds the whole
 * shuffled question list up front, GUIDesign binds the views, and changeAnswer renders the head of
 * mListQuestion. checkAnswer scores a tap, then after a delay removes that head and renders the
 * next. The counters, the answer lock mIsSelectAswer and the preferences file "CyneTo" are shared
 * across these steps; the preferences hold favourite flags that choose the question pool, best
 * scores, an achievement flag and sound settings. When the list empties a result panel appears,
 * from which the user can restart, save missed items as favourites, or return to the quiz menu.
 */
package cyneto.activity.quiz.bone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cyneto.activity.quiz.QuizActivity;
import cyneto.activity.quiz.general.QuizTestItem;
import cyneto.activity.view.ViewBoneDataStore;
import cyneto.activity.view.ViewBoneItem;
import cyneto.viewer.R;

/**
 * Registered as the click listener of every answer button and of the quit, again and dismiss
 * buttons, so onClick dispatches on the view id.
 */
public class QuizBoneActivity extends Activity implements OnClickListener {
	public List<Button>
			mListAnswer; // 4 nút đáp án, đáp án đúng nằm ở vị trí ngẫu nhiên
	public TextView mResult;
	public List<QuizTestItem> mListQuestion;
	private RelativeLayout layout;
	 
	public ImageView mQuestion;
	// hiển thj hình ảnh cần chọn đáp án đúng cho nó
	float xCurrentPos, yCurrentPos; 
	private int soundID; 
	/**
	 * Recreated by each GUIDesign call; its load listener plays any sample as soon as it has
	 * loaded.
	 */
	SoundPool mSound;
	/**
	 * Answer lock: set on the first answer tap and cleared by changeAnswer when the next question
	 * is shown, so extra taps during the feedback delay are ignored.
	 */
	public boolean mIsSelectAswer = false;
	/**
	 * Correct-answer count; together with mQuestionAnswered it gives the final percentage.
	 */
	int mAnswerTrueNo = 0;
	int mQuestionAnswered =0;
	List<String> mAnswerTrue,
		mAnswerFalse; // Tạo 2 mảng chứa những cái đúng/sai nhằm mục đích lọc
	/**
	 * mType selects the question kind ("Bone Name" or "Bone Landmarks") and the preference key
	 * prefix; an mId of "all" uses the full data set, and any other value uses only items flagged
	 * as favourites.
	 */
	String mType,
		mId;
	/**
	 * Last decoded question image, kept so onConfigurationChanged can put it on the new ImageView
	 * after the quiz ends.
	 */
	Bitmap mImageQuestion;
 
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_quiz_bone);

		findViewById(R.id.quiz_layoutboneResultmain).setVisibility(View.GONE);

		// Lấy id , type hiện tại
		Bundle extras = this.getIntent().getExtras();
		// Both extras are read without null checks, so the launching intent must carry "type" and
		// "id".
		mType = extras.getString("type");
		mId = extras.getString("id");

		// Both builders write to a view, so they run after setContentView, and they must run
		// before changeAnswer, which reads the head of mListQuestion.
		if (mType.equals("Bone Name"))
			createBoneQuestion();
		else if (mType.equals("Bone Landmarks"))
			createBoneLandmarkQuestion();

		// The measured size of this layout places the landmark icon in changeAnswer.
		layout = ((RelativeLayout) findViewById(R.id.layoutRoot));

		// GUIDesign must come before changeAnswer because it creates mListAnswer, mResult and
		// mQuestion, which changeAnswer writes to.
		GUIDesign();
		changeAnswer();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// changeAnswer clears the answer lock, so a lock taken before the redraw is kept.
		boolean selected = mIsSelectAswer;
		// Re-rendering once the window has focus lets changeAnswer place the landmark icon with
		// real layout sizes, which are 0 before the first layout pass.
		changeAnswer();
		mIsSelectAswer = selected;
	}

	// Everything happens here when orientation changes
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The buttons of the new layout start without answer text, and changeAnswer returns early
		// once the quiz is over, so the texts are captured here and restored below.
		String answerText1 = mListAnswer.get(0).getText().toString();
		String answerText2 = mListAnswer.get(1).getText().toString();
		String answerText3 = mListAnswer.get(2).getText().toString();
		String answerText4 = mListAnswer.get(3).getText().toString();

		// Reloading the layout replaces every view, so GUIDesign must rebuild the listeners, sizes
		// and answer list.
		setContentView(R.layout.activity_quiz_bone);

		GUIDesign();
		boolean selected = mIsSelectAswer;
		changeAnswer();
		mIsSelectAswer = selected;

		((TextView) findViewById(R.id.quiz_bone_totalquestion))
				.setText(mQuestionAnswered	 + "");

		// After the last question the result panel is filled again with the figures checkAnswer
		// showed; e.g. 3 right of 4 answered gives (int)(0.75*100) = 75.
		if (mListQuestion.size() <= 0) {
			findViewById(R.id.quiz_layoutboneResultmain).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.quiz_bonePercent))
					.setText((int) (mAnswerTrueNo / (float) mQuestionAnswered
							* 100)
							+ "");
			((TextView) findViewById(R.id.quiz_bonenumansertrue))
					.setText(mAnswerTrueNo + "");

			mQuestion.setImageBitmap(mImageQuestion);

			mListAnswer.get(0).setText(answerText1);
			mListAnswer.get(1).setText(answerText2);
			mListAnswer.get(2).setText(answerText3);
			mListAnswer.get(3).setText(answerText4);
		}
	}

	protected void onPostCreate(Bundle _savedInstanceState) {
		super.onPostCreate(_savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool created by the most recent GUIDesign call.
		mSound.release();
	}

	public void onClick(View v) {
		// Only the first answer tap per question is scored; a view whose id matches no answer
		// button goes on to the switch below.
		if (mIsSelectAswer == false) {
			for (int i = 0; i < mListAnswer.size(); i++) {
				if (mListAnswer.get(i).getId() == v.getId()) {
					mIsSelectAswer = true;
					checkAnswer(mListAnswer.get(i));
					break;
				}
			}
		}
		// Answer button ids have no case here, so handling of an answer tap ends after the check
		// above.
		switch (v.getId()) {
		case R.id.quiz_bone_quit:
			quit();
			break;
		case R.id.quiz_boneagainbtn:
			// Restart zeroes the counters and rebuilds the question list, with fresh correct and
			// missed lists, in a new random order from the same pool.
			mAnswerTrueNo = 0;
			mQuestionAnswered = 0;
			findViewById(R.id.quiz_layoutboneResultmain).setVisibility(
					View.GONE);

			if (mType.equals("Bone Name"))
				createBoneQuestion();
			else if (mType.equals("Bone Landmarks"))
				createBoneLandmarkQuestion();

			changeAnswer();
			break;
		case R.id.quiz_bonedismissbtn:
			// Each choice in this dialog ends with quit().
			AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setMessage("Add missed items to favorites?");

			//Insert vào danh sách yêu thích
			build.setNegativeButton("Add to Favorites",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// Sets a true flag for each missed name under the type's key prefix,
							// the same keys the question builders read when mId is not "all";
							// existing flags are kept, so this adds to the favourites.
							for (int i = 0; i < mAnswerFalse.size(); i++) {
								SharedPreferences settings = getSharedPreferences(
										"CyneTo",
										Context.MODE_PRIVATE);
								Editor editor = settings.edit();
								if (mType.equals("Bone Name"))
									editor.putBoolean("BoneName"
											+ mAnswerFalse.get(i), true);
								else
									editor.putBoolean("BoneLandmark"
											+ mAnswerFalse.get(i), true);
								editor.commit();
							}
							quit();
						}
					});
			//Xóa danh sách yêu thích cũ, sau đó thêm vào
			build.setNeutralButton("Replace Favorites",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// Clears the flag of every item in this type's full data set before
							// the missed ones are added, so afterwards only this run's misses are
							// favourites; if loading fails, the error is printed and the misses
							// are still added below.
							if (mType.equals("Bone Name")) {
								try {
									List<ViewBoneItem> mListBoneData = ViewBoneDataStore
											.create(getAssets())
											.getListValue();

									for (int i = 0; i < mListBoneData.size(); i++) {

										SharedPreferences settings = getSharedPreferences(
												"CyneTo",
												Context.MODE_PRIVATE);
										Editor editor = settings.edit();
										editor.putBoolean("BoneName"
												+ mListBoneData.get(i).mName,
												false);
										editor.commit();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								try {
									List<QuizBoneLandmarksItem> mListBoneData = QuizBoneLandmarkDataStore
											.create(getAssets())
											.getListValue();

									for (int i = 0; i < mListBoneData.size(); i++) {

										SharedPreferences settings = getSharedPreferences(
												"CyneTo",
												Context.MODE_PRIVATE);
										Editor editor = settings.edit();
										editor.putBoolean("BoneLandmark"
												+ mListBoneData.get(i).mName,
												false);
										editor.commit();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							

							for (int i = 0; i < mAnswerFalse.size(); i++) {
								SharedPreferences settings = getSharedPreferences(
										"CyneTo",
										Context.MODE_PRIVATE);
								Editor editor = settings.edit();
								if (mType.equals("Bone Name"))
									editor.putBoolean("BoneName"
											+ mAnswerFalse.get(i), true);
								else
									editor.putBoolean("BoneLandmark"
											+ mAnswerFalse.get(i), true);
								editor.commit();
							}
							quit();
						}
					});

			build.setPositiveButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							quit();
						}
					});
			build.show();
			break;
		}
	}

	//Kết thúc quiz và quay trở lại màn hình quiz
	private void quit() {
		// QuizActivity is told through the QuizBack extras which quiz, id and type just ran;
		// finish() is called before starting it, so this screen does not stay behind it.
		Intent intent = new Intent(this, QuizActivity.class);
		Bundle b = new Bundle();
		b.putString("QuizBack", "Bone");
		b.putString("QuizBack_id", mId);
		b.putString("QuizBack_Type", mType);
		intent.putExtras(b);
		QuizBoneActivity.this.finish();
		startActivity(intent);
	}

	//GUI
	private void GUIDesign() {
		// The sizes below come from the full pixel size of the default display, not from the
		// layout.
		Display display = getWindowManager().getDefaultDisplay();

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Releases any pool from an earlier call, since configuration changes call this method
		// again.
		if (mSound != null) mSound.release();
		mSound = new SoundPool(0, AudioManager.STREAM_MUSIC, 0);
		// Plays the sample at SettingSoundVolume/10 on both channels; e.g. the default 10 gives
		// full volume 1.0, and 5 gives 0.5.
		mSound.setOnLoadCompleteListener(new OnLoadCompleteListener() {

			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				SharedPreferences settings = getSharedPreferences(
						"CyneTo", Context.MODE_PRIVATE);
				int volume = settings.getInt("SettingSoundVolume", 10);
				mSound.play(sampleId, volume / 10f, volume / 10f, 1, 0, 1f);
			}
		});

		LinearLayout you_win = ((LinearLayout) findViewById(R.id.quiz_layoutboneResult));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Result panel margins: for 1080x1920 this gives 135 px on each side and a top margin of
		// 960 - 192 = 768 px.
		params.leftMargin = display.getWidth() / 8;
		params.rightMargin = display.getWidth() / 8;
		params.topMargin = display.getHeight() / 2 - display.getHeight() / 10;
		you_win.setLayoutParams(params);

		// The blanket's listener consumes every touch, so the views under it receive none.
		findViewById(R.id.quiz_boneblanket).setOnTouchListener(
				new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
		findViewById(R.id.quiz_boneagainbtn).setOnClickListener(this);
		findViewById(R.id.quiz_bonedismissbtn).setOnClickListener(this);
		findViewById(R.id.quiz_bone_quit).setOnClickListener(this);

		// A new list on each call, because the old one holds views of the previous layout; answer1
		// to answer4 in this order match mAnswer1 to mAnswer4 in changeAnswer.
		mListAnswer = new ArrayList<Button>();
		mResult = ((TextView) findViewById(R.id.quiz_bone_result));
		mQuestion = ((ImageView) findViewById(R.id.quiz_bone_question));

		mListAnswer.add(((Button) findViewById(R.id.quiz_bone_answer1)));
		mListAnswer.add(((Button) findViewById(R.id.quiz_bone_answer2)));
		mListAnswer.add(((Button) findViewById(R.id.quiz_bone_answer3)));
		mListAnswer.add(((Button) findViewById(R.id.quiz_bone_answer4)));

		for (int i = 0; i < mListAnswer.size(); i++) {
			mListAnswer.get(i).setBackgroundColor(Color.GRAY);

			// Buttons are sized from the shorter screen side: half of it wide and a fifth of it
			// tall, e.g. 1080 gives 540 x 216 px.
			if (display.getWidth() < display.getHeight())
				mListAnswer
						.get(i)
						.setLayoutParams(
								new LinearLayout.LayoutParams(
										display.getWidth() / 2, display
												.getWidth() / 5));
			else
				mListAnswer
						.get(i)
						.setLayoutParams(
								new LinearLayout.LayoutParams(
										display.getHeight() / 2, display
												.getHeight() / 5));

			mListAnswer.get(i).setOnClickListener(this);
		}
	}

	public void checkAnswer(final Button answer) {		
		// Counted before the check, so the percentage's denominator also includes wrong answers.
		mQuestionAnswered +=1;
		// The comparison ignores case and uses the head question, which stays at index 0 until the
		// delayed step removes it.
		if (answer.getText().toString().toLowerCase()
				.equals(mListQuestion.get(0).mAnswer.toLowerCase())) {
			answer.setBackgroundColor(Color.GREEN);
			mAnswerTrue.add(mListQuestion.get(0).mName);
			mAnswerTrueNo += 1;
		} else {
			answer.setBackgroundColor(Color.RED);
			mAnswerFalse.add(mListQuestion.get(0).mName);

			// On a wrong pick, the button whose text equals the answer turns green 500 ms later,
			// after the red has shown.
			for (int i = 0; i < mListAnswer.size(); i++)
				if (mListAnswer.get(i).getText().toString().toLowerCase()
						.equals(mListQuestion.get(0).mAnswer.toLowerCase())) {
					final Button correctButton = mListAnswer.get(i);
					mListAnswer.get(i).postDelayed(new Runnable() {
						@Override
						public void run() {
							// highlight the correct answer
							correctButton.setBackgroundColor(Color.GREEN);
						}
					}, 500);
					break;
				}
		}

		// After 1500 ms on the UI thread all buttons turn gray, the answered question is removed,
		// and changeAnswer shows the next one and clears the lock.
		answer.postDelayed(new Runnable() {
			@Override
			public void run() {
				// change color back
				for (int i = 0; i < mListAnswer.size(); i++)
					mListAnswer.get(i).setBackgroundColor(Color.GRAY);
				mListQuestion.remove(0);
				changeAnswer();

				// Once the last question is gone the results are shown with a truncated
				// percentage, e.g. 3 of 4 gives 75.
				if (mListQuestion.size() <= 0) {
					findViewById(R.id.quiz_layoutboneResultmain)
							.setVisibility(View.VISIBLE);

					TextView percentText = ((TextView) findViewById(R.id.quiz_bonePercent));
					int percent = (int) (mAnswerTrueNo / (float) mQuestionAnswered * 100);
					percentText.setText(percent + "");
					((TextView) findViewById(R.id.quiz_bonenumansertrue))
							.setText(mAnswerTrueNo + "");

					SharedPreferences settings = getSharedPreferences(
							"CyneTo", Context.MODE_PRIVATE);
					boolean settingSound = settings.getBoolean(
							"SettingSoundOnOff", true);

					// Loading win.mp3 fires the pool's load listener set in GUIDesign, which plays
					// it; with sound off nothing is loaded.
					if (settingSound) {
						try {
							AssetFileDescriptor fd = getAssets().openFd(
									"audio/win.mp3");
							soundID = mSound.load(fd, 1);
							fd.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// Best scores and the achievement are recorded only for the full "all" set;
					// the achievement view stays hidden unless it is earned in this run.
					if (mId.equals("all")) {
						findViewById(R.id.quiz_bonecompleteachieved)
								.setVisibility(View.GONE);
						if (mType.equals("Bone Name")) {
							// Stored only when it beats the saved best, which defaults to 0.
							if (settings.getInt("ScoreAll Bone Names", 0) < percent) {
								settings = getSharedPreferences(
										"CyneTo",
										Context.MODE_PRIVATE);
								Editor editor = settings.edit();
								editor.putInt("ScoreAll Bone Names", percent);
								editor.commit();
							}

							// Because the percentage is truncated, only a result of 99 or 100 sets
							// the flag and shows the badge image scaled to 100 x 100 px.
							if (percent >= 99) {
								SharedPreferences settings3 = getSharedPreferences(
										"CyneTo",
										MODE_PRIVATE);
								Editor editor = settings3.edit();
								editor.putBoolean("AchievementSkeletal King",
										true);
								editor.commit();

								findViewById(R.id.quiz_bonecompleteachieved)
										.setVisibility(View.VISIBLE);

								ImageView achievementImage = ((ImageView) findViewById(R.id.imgdfgdfgdf));

								try {
									InputStream is = getAssets()
											.open("image/quiz/sent/skeletalkingp.png");
									achievementImage.setImageBitmap(Bitmap
											.createScaledBitmap(
													BitmapFactory
															.decodeStream(is),
													100, 100, true));
									is.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} else if (mType.equals("Bone Landmarks")) {
							if (settings.getInt("ScoreAll Bone Landmarks", 0) < percent) {
								settings = getSharedPreferences(
										"CyneTo",
										Context.MODE_PRIVATE);
								Editor editor = settings.edit();
								editor.putInt("ScoreAll Bone Landmarks", percent);
								editor.commit();
							}
						}
					}
				}
			}
		}, 1500);

	}

	public void createBoneQuestion() {
		// Fresh lists on each call, so a restart also clears the missed-item list the favourites
		// dialog uses.
		mListQuestion = new ArrayList<QuizTestItem>();
		mAnswerTrue = new ArrayList<String>();
		mAnswerFalse = new ArrayList<String>();

		try {
			// Questions are drawn from listBoneRandom and removed from it, while wrong answers are
			// drawn from the list of the second read.
			List<ViewBoneItem> mListBoneData = ViewBoneDataStore
					.create(getAssets()).getListValue();
			List<ViewBoneItem> mListBoneData2 = ViewBoneDataStore
					.create(getAssets()).getListValue();

			List<ViewBoneItem> listBoneRandom = new ArrayList<ViewBoneItem>();
			List<ViewBoneItem> listBoneRandom2 = mListBoneData2;

			// "all" uses every item; otherwise the pool holds only items whose BoneName+name flag
			// is true, which are the favourites the result dialog writes.
			if (mId.equals("all")) {
				listBoneRandom = mListBoneData;
			} else {
				for (int i = 0; i < mListBoneData.size(); i++) {
					SharedPreferences settings = getSharedPreferences(
							"CyneTo",
							Context.MODE_PRIVATE);
					if (settings.getBoolean(
							"BoneName" + mListBoneData.get(i).mName, false))
						listBoneRandom.add(mListBoneData.get(i));
				}
			}
			// Math.random()*10000 lies in [0, 10000), so the remainder gives an index from 0 to
			// size-1; e.g. 7342.9 % 5 = 2.9, which is cast to 2.
			int randomquestion = (int) (Math.random() * 10000
					% listBoneRandom.size());
			((TextView) findViewById(R.id.quiz_bone_totalquestion))
					.setText(mQuestionAnswered + "");
			
			// Each pass turns one pool item into a question and removes it, so every pool item
			// appears once, in random order; after the last removal the remainder by 0 is NaN, its
			// int cast is 0, and the loop ends.
			while (listBoneRandom.size() > 0) {
				
				// Slot 0 to 3 that holds the correct name, e.g. 2 puts it on the third button;
				// each other slot draws a name and retries while it equals the correct name or an
				// earlier slot's name, so the four names differ.
				int random = (int) (Math.random() * 10000 % 4);

				// The question shows mImage2, and the item's own name is its answer.
				String questionImage = listBoneRandom.get(randomquestion).mImage2;
				String questionName = listBoneRandom.get(randomquestion).mName;
				String answerTrue = listBoneRandom.get(randomquestion).mName;

				//Tạo đáp án sai, vị trí random giữ đáp án đúng
				String answer1;
				if (random == 0)
					answer1 = answerTrue;
				else {
					int randomAnswer;
					do {
						randomAnswer = (int) (Math.random() * 10000
								% listBoneRandom2.size());
					} while (listBoneRandom2.get(randomAnswer).mName.equals(answerTrue));
					answer1 = listBoneRandom2.get(randomAnswer).mName;
				}

				String answer2;
				if (random == 1)
					answer2 = answerTrue;
				else {
					int randomAnswer;
					do {
						randomAnswer = (int) (Math.random() * 10000
								% listBoneRandom2.size());
					} while (listBoneRandom2.get(randomAnswer).mName.equals(answerTrue)
							|| listBoneRandom2.get(randomAnswer).mName.equals(answer1));
					answer2 = listBoneRandom2.get(randomAnswer).mName;
				}

				String answer3;
				if (random == 2)
					answer3 = answerTrue;
				else {
					int randomAnswer;
					do {
						randomAnswer = (int) (Math.random() * 10000
								% listBoneRandom2.size());
					} while (listBoneRandom2.get(randomAnswer).mName.equals(answerTrue)
							|| listBoneRandom2.get(randomAnswer).mName.equals(answer1)
							|| listBoneRandom2.get(randomAnswer).mName.equals(answer2));
					answer3 = listBoneRandom2.get(randomAnswer).mName;
				}

				String answer4;
				if (random == 3)
					answer4 = answerTrue;
				else {
					int randomAnswer;
					do {
						randomAnswer = (int) (Math.random() * 10000
								% listBoneRandom2.size());
					} while (listBoneRandom2.get(randomAnswer).mName.equals(answerTrue)
							|| listBoneRandom2.get(randomAnswer).mName.equals(answer1)
							|| listBoneRandom2.get(randomAnswer).mName.equals(answer2)
							|| listBoneRandom2.get(randomAnswer).mName.equals(answer3));
					answer4 = listBoneRandom2.get(randomAnswer).mName;
				}

				
				mListQuestion.add(new QuizTestItem(questionName, questionImage, answerTrue, answer1, answer2, answer3, answer4));

				listBoneRandom.remove(randomquestion);
				randomquestion = (int) (Math.random() * 10000 % listBoneRandom.size());
			}

		} catch (Exception e) {
			// Any failure is only printed; the questions built so far stay in mListQuestion.
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same drawing scheme as createBoneQuestion, with the BoneLandmark key prefix, and
	 * also copies each item's position and orientation for the arrow icon.
	 */
	public void createBoneLandmarkQuestion() {		
		mListQuestion = new ArrayList<QuizTestItem>();
		mAnswerTrue = new ArrayList<String>();
		mAnswerFalse = new ArrayList<String>();

		try {
			List<QuizBoneLandmarksItem> mListBone = QuizBoneLandmarkDataStore
					.create(getAssets()).getListValue();
			List<QuizBoneLandmarksItem> mListBone2 = QuizBoneLandmarkDataStore
					.create(getAssets()).getListValue();

			List<QuizBoneLandmarksItem> listBoneRandom = new ArrayList<QuizBoneLandmarksItem>();
			List<QuizBoneLandmarksItem> listBoneRandom2 = mListBone2;

			if (mId.equals("all")) {
				listBoneRandom = mListBone;
			} else {
				for (int i = 0; i < mListBone.size(); i++) {
					SharedPreferences settings = getSharedPreferences(
							"CyneTo",
							Context.MODE_PRIVATE);
					if (settings.getBoolean(
							"BoneLandmark" + mListBone.get(i).mName, false))
						listBoneRandom.add(mListBone.get(i));
				}
			}

			// This sets the counter view to the pool size, but changeAnswer later overwrites it
			// with the answered count.
			int randomquestion = (int) (Math.random() * 10000
					% listBoneRandom.size());
			((TextView) findViewById(R.id.quiz_bone_totalquestion))
					.setText(listBoneRandom.size() + "");
			while (listBoneRandom.size() > 0) {
				

				int random = (int) (Math.random() * 10000 % 4);

				String questionImage = listBoneRandom.get(randomquestion).mImage2;
				String questionName = listBoneRandom.get(randomquestion).mName;
				String answerTrue = listBoneRandom.get(randomquestion).mName;
				// Copied onto the question so changeAnswer can place and choose the arrow icon.
				float mX = listBoneRandom.get(randomquestion).mPercentX;
				float mY = listBoneRandom.get(randomquestion).mPercentY;
				String mOrientation = listBoneRandom.get(randomquestion).mOrientation;

				//Tạo đáp án sai, vị trí random giữ đáp án đúng
				String answer1;
				if (random == 0)
					answer1 = answerTrue;
				else {
					int randomAnswer;
					do {
						randomAnswer = (int) (Math.random() * 10000
								% listBoneRandom2.size());
					} while (listBoneRandom2.get(randomAnswer).mName.equals(answerTrue));
					answer1 = listBoneRandom2.get(randomAnswer).mName;
				}

				String answer2;
				if (random == 1)
					answer2 = answerTrue;
				else {
					int randomAnswer;
					do {
						randomAnswer = (int) (Math.random() * 10000
								% listBoneRandom2.size());
					} while (listBoneRandom2.get(randomAnswer).mName.equals(answerTrue)
							|| listBoneRandom2.get(randomAnswer).mName.equals(answer1));
					answer2 = listBoneRandom2.get(randomAnswer).mName;
				}

				String answer3;
				if (random == 2)
					answer3 = answerTrue;
				else {
					int randomAnswer;
					do {
						randomAnswer = (int) (Math.random() * 10000
								% listBoneRandom2.size());
					} while (listBoneRandom2.get(randomAnswer).mName.equals(answerTrue)
							|| listBoneRandom2.get(randomAnswer).mName.equals(answer1)
							|| listBoneRandom2.get(randomAnswer).mName.equals(answer2));
					answer3 = listBoneRandom2.get(randomAnswer).mName;
				}

				String answer4;
				if (random == 3)
					answer4 = answerTrue;
				else {
					int randomAnswer;
					do {
						randomAnswer = (int) (Math.random() * 10000
								% listBoneRandom2.size());
					} while (listBoneRandom2.get(randomAnswer).mName.equals(answerTrue)
							|| listBoneRandom2.get(randomAnswer).mName.equals(answer1)
							|| listBoneRandom2.get(randomAnswer).mName.equals(answer2)
							|| listBoneRandom2.get(randomAnswer).mName.equals(answer3));
					answer4 = listBoneRandom2.get(randomAnswer).mName;
				}
				
				QuizTestItem tempQuizTestItem = new QuizTestItem(questionName, questionImage, answerTrue, answer1, answer2, answer3, answer4);
				tempQuizTestItem.setXY(mX, mY);
				tempQuizTestItem.setOrientation(mOrientation);
				mListQuestion.add(tempQuizTestItem);

				listBoneRandom.remove(randomquestion);

				randomquestion = (int) (Math.random() * 10000 % listBoneRandom.size());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders the head question: updates the counters, loads its image from assets, positions the
	 * landmark arrow, fills the four buttons and clears the answer lock.
	 */
	void changeAnswer() {
		getWindowManager().getDefaultDisplay();
		try {
			
			((TextView) findViewById(R.id.quiz_bone_totalquestion)).setText(mQuestionAnswered + "");
			// e.g. "3 out of 4 (6 to go )" after four answers with six questions left.
			mResult.setText(mAnswerTrueNo + " out of " + mQuestionAnswered
					+ " (" + mListQuestion.size() + " to go )");

			// With no questions left the method returns from inside the try, so the button texts
			// and the lock are left as they were.
			if (mListQuestion.size() <= 0)
				return;

			InputStream is;
			is = getAssets().open(mListQuestion.get(0).mQuestion);

			Bitmap img = BitmapFactory.decodeStream(is);
			is.close();
			mImageQuestion = img;

			// The image area is taken as a 4:3 box on the shorter layout side, e.g. 800 x 1200
			// gives width 800 and height 600.
			float width = Math.min(layout.getWidth(), layout.getHeight());
			float height = width / 4 * 3;
			mQuestion.setImageBitmap(img);

			ImageView questionIcon = (ImageView) findViewById(R.id.quiz_bone_questionicon);
			if (mType.equals("Bone Landmarks")){
				questionIcon.setVisibility(View.VISIBLE);
				
				float mX = mListQuestion.get(0).mX;
				float mY = mListQuestion.get(0).mY;
				// The 320 x 320 icon is centered, then offset by the item's percent position from
				// 50; e.g. mX 60 gives a left margin of 10*600/100 = 60, and mY 40 gives a top
				// margin of -10*800/100 = -80.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(320, 320);
				params.gravity = Gravity.CENTER;
				params.leftMargin = (int) ((mX-50) * height / 100);
				params.topMargin = (int) ((mY-50) * width / 100);
				questionIcon.setLayoutParams(params);
				
				// An orientation other than t, b, l or r leaves the icon's previous drawable.
				if (mListQuestion.get(0).mOrientation.equals("t"))
					questionIcon.setImageResource(R.drawable.questiontop);
				else if (mListQuestion.get(0).mOrientation.equals("b"))
					questionIcon.setImageResource(R.drawable.questionbot);
				else if (mListQuestion.get(0).mOrientation.equals("l"))
					questionIcon.setImageResource(R.drawable.questionleft);
				else if (mListQuestion.get(0).mOrientation.equals("r"))
					questionIcon.setImageResource(R.drawable.questionright);				
			}
			else 
				questionIcon.setVisibility(View.GONE);

		} catch (IOException e) {
			e.printStackTrace();
		}

		mListAnswer.get(0).setText(mListQuestion.get(0).mAnswer1);
		mListAnswer.get(1).setText(mListQuestion.get(0).mAnswer2);
		mListAnswer.get(2).setText(mListQuestion.get(0).mAnswer3);
		mListAnswer.get(3).setText(mListQuestion.get(0).mAnswer4);
		// Clearing the lock here is what lets the next question accept a tap.
		mIsSelectAswer = false;
	}
}
