/*
 * Runs one timed drag-and-drop labelling quiz. The chosen label's entry in ResourceManager names a
 * question image, a map file and an answer file, and the answers are shuffled into a tray beside
 * or below the image. On release, the drop point is hit-tested against the map as a percentage of
 * the image side; a matching id snaps the answer into place and scores it. A one-second countdown
 * from 60 ends the round either on success, which records a pass in the CyneTo preferences, or on
 * time out. getInfoQuestion must run before GUIDesign, which must run before LoadAnswer, because
 * each one reads what the previous one set.
 */
package cyneto.activity.quiz.label;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cyneto.activity.ResourceManager;
import cyneto.activity.quiz.QuizActivity;
import cyneto.core.mapinfo.MapInfoItem;
import cyneto.viewer.R;

public class QuizLabelActivity extends Activity implements OnClickListener {
	TextView mNamequestion, mTimetxtview, mScore;
	/**
	 * mSizeImgQuestion is the side in pixels of the square question image, mNumAnswerquestion is
	 * the answer count, mNumAnswertrue is the count placed correctly and mTimeplay is the seconds
	 * left.
	 */
	int mSizeImgQuestion, mNumAnswerquestion, mNumAnswertrue,
			mTimeplay;

	/**
	 * Screen pixels per source bitmap pixel, set in GUIDesign; every answer size and tray offset
	 * is multiplied by it.
	 */
	float mRatioScaleQuestion;
	QuizLabelMapInfoDataStore mMapInfo;
	String mName, mMap, mAnswer, mImage;
	SoundPool mSound;

	/**
	 * Set by the touch handler once no answer is still movable; the countdown reads it on its next
	 * tick.
	 */
	boolean mIsFinish;
    /**
     * Set when leaving through home or quit, so that a countdown tick already posted returns
     * without touching any view.
     */
    private boolean isStop = false;
    private int soundID;
	
	/**
	 * The answer being dragged between ACTION_DOWN and ACTION_UP, or null when the press missed
	 * every movable answer.
	 */
	QuizLabelAnswerItem mCurrentSelect = null;
	
	/**
	 * The current question's answers in shuffled order, rebuilt by LoadAnswer on every start or
	 * restart.
	 */
	List<QuizLabelAnswerItem> mListAnswer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_quiz_label);

		// The results overlay starts hidden; countTime shows it when the round ends.
		findViewById(R.id.quiz_label_layoutresultfinalMain).setVisibility(
				View.GONE);

		// The launching intent must carry a "name" extra, which selects the label whose files are
		// loaded.
		mName = getIntent().getExtras().getString("name");
        getInfoQuestion(mName);

		try {
			// Needs mMap, which getInfoQuestion has just set.
			mMapInfo = new QuizLabelMapInfoDataStore(getAssets(), mMap);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			GUIDesign();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

        // Must come after GUIDesign, because tray positions use the scale and image size computed
        // there.
        LoadAnswer();
		changeAnswer();

		mIsFinish = false;
		// Each round is 60 seconds; countTime shows 1:00 first and then counts down once per
		// second.
		mTimeplay = 60;
		mNumAnswertrue = 0;
		mNamequestion.setText(mName);
		mScore.setText("SCORE " + mNumAnswertrue + "/" + mNumAnswerquestion);

		countTime();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the views and scale for the new screen shape and then lays every answer out in
		// the tray. Answers already placed (mIsMove false) are afterwards moved back onto their
		// map spot at the new scale, so only the unplaced ones stay in the tray.
		try {
			GUIDesign();
		} catch (IOException e) {
			e.printStackTrace();
		}

		sortAnswerList();
		
		for (int i = 0; i < mListAnswer.size(); i++) {
			if (!mListAnswer.get(i).mIsMove) {
				MapInfoItem info = mMapInfo.getItem(mListAnswer.get(i).mId);

				// Map coordinates are percentages of the image side: mX 25 on a 1000-pixel image,
				// with a 100-pixel answer at scale 1.0, gives X = 250 + 50 = 300.
				int X = (int) (info.mX * mSizeImgQuestion / 100f + (mListAnswer
						.get(i).mWidth * mRatioScaleQuestion / 2f));
				int Y = (int) (info.mY * mSizeImgQuestion / 100f + (mListAnswer
						.get(i).mHeight * mRatioScaleQuestion / 2f));
				mListAnswer.get(i).setXY(X, Y, mRatioScaleQuestion);
			}
		}
	}

    
    /**
     * Puts every answer in the tray. In portrait this is a three-column grid that starts 230
     * scaled pixels above the bottom of the image square; in landscape it is one column 130 scaled
     * pixels left of the image's right edge. The coordinates passed to setXY include half the
     * scaled size, as in the snap code.
     */
    void sortAnswerList() {
    	Display display = getWindowManager().getDefaultDisplay();
    	
    	int width = display.getWidth();
    	int height = display.getHeight();
    	if (width < height) {
        	  
    		int row = -1;
    		for (int i = 0; i < mListAnswer.size(); i++) {
    			
    			// For example, i = 4 gives col 1 and, because row rose at i = 0 and at i = 3, row
    			// 1.
    			int col = i % 3;
    			if (col == 0) {
    				row++;
    			}
    			
    			int w = (int) (mListAnswer.get(i).mWidth * mRatioScaleQuestion);
    			int h = (int) (mListAnswer.get(i).mHeight * mRatioScaleQuestion);
    			
    			// With scale 1.0 and w = 100, col 1 gives pX = 140 + 90 + 50 = 280.
    			int pX = (int) (col * (w + 40f * mRatioScaleQuestion) + (90f) * mRatioScaleQuestion) + w/2;
    			int pY = (int) (mSizeImgQuestion - 230f * mRatioScaleQuestion + row * (h + 20f * mRatioScaleQuestion) + h/2);
    			
    			mListAnswer.get(i).setXY(pX, pY, mRatioScaleQuestion);
    		}
    	} else {
    		for (int i = 0; i < mListAnswer.size(); i++) {
    			int sizeWidth = mListAnswer.get(i).mWidth;
    			float a = sizeWidth * mRatioScaleQuestion; 
    			
    			int sizeHeight = (int) (mListAnswer.get(i).mHeight * mRatioScaleQuestion);
    			int x = (int) (mSizeImgQuestion - 130f * mRatioScaleQuestion);
    			// Rows step by sizeHeight plus 20 scaled pixels; with scale 1.0 and sizeHeight 50,
    			// i = 2 gives y = 150 + 2 * 70 = 290.
    			int y = (int) ((100 + sizeHeight) * mRatioScaleQuestion + (sizeHeight + 20f * mRatioScaleQuestion) * i);
    			
    			mListAnswer.get(i).setXY(x, y, mRatioScaleQuestion);
    		}
    	}
    }


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool that GUIDesign created most recently; earlier pools are released in
		// GUIDesign when they are replaced.
		mSound.release();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quiz_label_home:
		case R.id.quiz_label_quit:

            // Back to the quiz menu with QuizBack set to "Label"; isStop makes the countdown
            // already posted stop at its next tick.
            Intent returnQuiz = new Intent(this, QuizActivity.class);
			Bundle b = new Bundle();
			b.putString("QuizBack", "Label");
			returnQuiz.putExtras(b);
			this.finish();
			startActivity(returnQuiz);
            isStop = true;

			break;
		case R.id.quiz_label_nextquiz:
			// Finds the current label by name and moves to the next one, wrapping to the first
			// after the last; if no name matches, the current question is kept.
			for (int i = 0; i < ResourceManager.getInstance().getListlabel()
					.size(); i++) {
				LabelItem labelitem = ResourceManager.getInstance()
						.getListlabel().get(i);
				if (labelitem.mName.equals(mName)) {
					if ((i + 1) < ResourceManager.getInstance().getListlabel()
							.size()) {
						labelitem = ResourceManager.getInstance()
								.getListlabel().get(i + 1);
						getInfoQuestion(labelitem.mName);
						break;
					} else {
						labelitem = ResourceManager.getInstance()
								.getListlabel().get(0);
						getInfoQuestion(labelitem.mName);
						break;
					}
				}
			}
			// A fresh layout drops the old answer views, and the rebuild that follows repeats the
			// sequence from onCreate, including a new map store.
			setContentView(R.layout.activity_quiz_label);
			try {
				mMapInfo = new QuizLabelMapInfoDataStore(getAssets(), mMap);
				GUIDesign();
			} catch (Exception e) {
				e.printStackTrace();
			}
			LoadAnswer();
			changeAnswer();
			mIsFinish = false;
			mTimeplay = 60;
			mNumAnswertrue = 0;
			mNamequestion.setText(mName);
			mScore.setText("SCORE " + mNumAnswertrue + "/" + mNumAnswerquestion);
			countTime();
			break;
		case R.id.quiz_label_tryagain:
			// Replays the same question: the same rebuild runs without changing the label, so the
			// answers are reshuffled and the timer is reset.
			setContentView(R.layout.activity_quiz_label);
			try {
				mMapInfo = new QuizLabelMapInfoDataStore(getAssets(), mMap);
				GUIDesign();
			} catch (Exception e) {
				e.printStackTrace();
			}
			LoadAnswer();
			changeAnswer();
			mIsFinish = false;
			mTimeplay = 60;
			mNumAnswertrue = 0;
			mNamequestion.setText(mName);
			mScore.setText("SCORE " + mNumAnswertrue + "/" + mNumAnswerquestion);
			countTime();
			break;
		}
	}

	/**
	 * Binds the listeners and text views of the current layout, recreates the SoundPool, loads and
	 * sizes the question bitmap from assets, and installs the drag handler. It runs after every
	 * setContentView and on configuration change, so the view fields always refer to the current
	 * layout.
	 */
	private void GUIDesign() throws IOException {
		Display display = getWindowManager().getDefaultDisplay();

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The previous pool is released first, because a new one is created on every call.
		if (mSound != null) mSound.release();
		mSound = new SoundPool(0, AudioManager.STREAM_MUSIC, 0);
		// Each later load() of a clip starts playback once it has loaded, at the stored volume out
		// of 10; the default of 10 gives full volume 1.0.
		mSound.setOnLoadCompleteListener(new OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				SharedPreferences pref = getSharedPreferences("CyneTo", MODE_PRIVATE);
				int volume = pref.getInt("SettingSoundVolume", 10);
				mSound.play(sampleId, volume/10f, volume/10f, 1, 0, 1f);
			}
		});

		findViewById(R.id.quiz_label_tryagain)
				.setOnClickListener(this);
		findViewById(R.id.quiz_label_nextquiz)
				.setOnClickListener(this);
		findViewById(R.id.quiz_label_home).setOnClickListener(this);

		// Returning true marks every touch on the blanket as handled.
		findViewById(R.id.quiz_label_blanket)
				.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});

        LinearLayout layoutDetail = (LinearLayout) findViewById(R.id.quiz_label_layoutresultfinaldetal);
        LinearLayout.LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParam.leftMargin = display.getWidth()/8;
        layoutParam.rightMargin = display.getWidth()/8;
        // Places the result details a little above the vertical middle; a 1920-pixel-high display
        // gives 960 - 192 = 768.
        layoutParam.topMargin = display.getHeight()/2 - display.getHeight()/10;
		layoutDetail.setLayoutParams(layoutParam);

		findViewById(R.id.quiz_label_quit).setOnClickListener(this);

		mNamequestion = (TextView) findViewById(R.id.quiz_label_Namequestion);
		mTimetxtview = (TextView) findViewById(R.id.quiz_label_Time);
		mScore = (TextView) findViewById(R.id.quiz_label_result);

		InputStream input = getAssets().open("image/quiz/questionlabel/" + mImage);
		Bitmap bm = BitmapFactory.decodeStream(input);
		input.close();
		
		// In portrait the bitmap width less 280 is fitted to the display width; in landscape the
		// bitmap height less 280 is fitted to the display height less 150. An 800-pixel bitmap on
		// a 1080-wide portrait screen gives 1080 / 520 ≈ 2.08 and a 1661-pixel image side.
		mRatioScaleQuestion = (float) display.getWidth()/(bm.getWidth() - 280f);
		
		if (display.getWidth() > display.getHeight()) {
			mRatioScaleQuestion = ((float)display.getHeight() - 150f)/(bm.getHeight() - 280f);
		}
		
		mSizeImgQuestion = (int) (bm.getWidth() * mRatioScaleQuestion);
		
		ImageView imgQuestion = (ImageView) findViewById(R.id.quiz_label_question);
		// The view is square with side mSizeImgQuestion, which the percentage hit test relies on
		// for both axes.
		imgQuestion.setLayoutParams(new LinearLayout.LayoutParams(mSizeImgQuestion, mSizeImgQuestion));
		imgQuestion.setImageBitmap(bm);

		imgQuestion.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					// Picks the first movable answer under the finger; a null result means the
					// later moves and the release are ignored.
					mCurrentSelect = checkSelectAnswer((int)event.getX(), (int)event.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					if (mCurrentSelect != null)
						mCurrentSelect.setXY((int)event.getX(), (int)event.getY(), mRatioScaleQuestion);
					break;
				case MotionEvent.ACTION_UP:
					if (mCurrentSelect != null) {
						// The drop point is converted to a percentage of the image side; x = 415
						// on a 1661-pixel image gives about 25.
						String id = mMapInfo.GetIdByHitTest(event.getX()/mSizeImgQuestion*100f, event.getY()/mSizeImgQuestion*100f);
						 if (id != null && id.equals(mCurrentSelect.mId)) {
							MapInfoItem info = mMapInfo.getItem(id);

							// Snaps the answer to its map spot: the percentage position scaled to
							// pixels, plus half the scaled answer size.
							int X = (int) (info.mX * mSizeImgQuestion / 100f + (mCurrentSelect.mWidth * mRatioScaleQuestion / 2f));
							int Y = (int) (info.mY * mSizeImgQuestion / 100f + (mCurrentSelect.mHeight * mRatioScaleQuestion / 2f));
							
							mCurrentSelect.setXY(X, Y, mRatioScaleQuestion);
							mNumAnswertrue++;
							mScore.setText("SCORE " + mNumAnswertrue + "/"
									+ mNumAnswerquestion);
							// Placed answers are no longer movable, so checkSelectAnswer skips
							// them and they count toward finishing.
							mCurrentSelect.mIsMove = false;
                            setVolumeControlStream(AudioManager.STREAM_MUSIC);
                            boolean sound = getSharedPreferences("CyneTo", MODE_PRIVATE).getBoolean("SettingSoundOnOff", true);
                            if (sound) {
                                try {
                                    AssetFileDescriptor fd = getAssets().openFd("audio/click.mp3");
                                    // The load-complete listener set in GUIDesign plays the clip
                                    // once it is loaded.
                                    soundID = mSound.load(fd, 1);
                                    fd.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
							
							// The quiz is finished only when no answer is still movable; a wrong
							// drop leaves the answer where it was dropped and still movable.
							boolean isFinish = true;
							for (int i = 0; i < mListAnswer.size(); i++) {
								if (mListAnswer.get(i).mIsMove == true) {
									isFinish = false;
								}
							}
							mIsFinish = isFinish;
						 }
					}
					// Cleared on every release, whether or not the drop matched.
					mCurrentSelect = null;
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Returns the first still-movable answer, in list order, whose box from mX and mY to plus the
	 * scaled width and height contains the point. Placed answers under the point are skipped, so a
	 * movable one beneath them can still be picked.
	 */
	public QuizLabelAnswerItem checkSelectAnswer(int x, int y){
		for (int i = 0; i < mListAnswer.size(); i++) {
			if (x >= mListAnswer.get(i).mX && x <= mListAnswer.get(i).mX + mListAnswer.get(i).mWidth*mRatioScaleQuestion &&
					y >= mListAnswer.get(i).mY && y <= mListAnswer.get(i).mY + mListAnswer.get(i).mHeight*mRatioScaleQuestion) {
				if (mListAnswer.get(i).mIsMove == true) {
					return mListAnswer.get(i);
				}
			}
		}
		return null;
	}
	
	/**
	 * Requires GUIDesign to have run, because sortAnswerList uses its scale and image size.
	 */
	public void LoadAnswer() {

		Display display = getWindowManager().getDefaultDisplay();

		mListAnswer = new ArrayList<QuizLabelAnswerItem>();
		// load
		QuizLabelAnswerDataStore dataAnswer = new QuizLabelAnswerDataStore(this, mAnswer);
		dataAnswer.Load();

		List<QuizLabelAnswerItem> list = dataAnswer.getListValue();

		// move the answers into mListAnswer in random order
		int index = (int) (Math.random() * 10000 % list.size());
		// Each pass moves one random remaining answer; the index is taken modulo the remaining
		// count, and the value computed after the last removal is never used because the loop
		// ends.
		while (list.size() > 0) {
			mListAnswer.add(list.get(index));
			list.remove(index);
			index = (int) (Math.random() * 10000 % list.size());
		}
		// The total that the score is shown against.
		mNumAnswerquestion = mListAnswer.size();

		/// add view labels and answers to layout
		RelativeLayout relative = (RelativeLayout) findViewById(R.id.quiz_label_layoutLable);
		// Each answer's view goes into its own LinearLayout inside the tray RelativeLayout.
		for (int i = 0; i < mListAnswer.size(); i++) {
			LinearLayout linearLayoutAnswers = new LinearLayout(this);
			linearLayoutAnswers.addView(mListAnswer.get(i).mImage);
			
			relative.addView(linearLayoutAnswers);
		}

                sortAnswerList();
	}

	/**
	 * Linear search by exact name; if nothing matches, mName changes while mMap, mAnswer and
	 * mImage keep their previous values.
	 */
	void getInfoQuestion(String name) {
		mName = name;
		// find the label and its map, answer and image files
        ResourceManager resourceManager = ResourceManager.getInstance();
        List listlabel = resourceManager.getListlabel();
        for (int i = 0; i < listlabel.size(); i++) {
            LabelItem labelitem = (LabelItem) listlabel.get(i);
            if (mName.equals(labelitem.mName)) {
                mMap = labelitem.mFileMap;
                mAnswer = labelitem.mFileAnswer;
                mImage = labelitem.mImage;
                break;
            }
        }
    }
	void changeAnswer(){
		
	}
	public void checkAnswer(Button button) {

	}

	public void setPositionAnswer(QuizLabelAnswerItem answer, int x, int y) {

		int w = (int) (answer.mWidth * mRatioScaleQuestion);
		int h = (int) (answer.mHeight * mRatioScaleQuestion);

		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(w, h);
		layout.leftMargin = x;
		layout.topMargin = y;

		answer.setXY(x, y, mRatioScaleQuestion);
	}

	/**
	 * Schedules one tick a second later. A tick that finds neither a finished quiz nor the time
	 * used up schedules the next one, so the chain stops on success, on time out or once isStop is
	 * set.
	 */
	public void countTime() {
		mTimetxtview.postDelayed(new Runnable() {
			@Override
			public void run() {
                if (isStop) {
                    return;
                }
                String minutes, secondsTens, secondsUnits;
				minutes = secondsTens = "0";
				// The finish is noticed on the tick after the last correct drop, which can be up
				// to a second later.
				if (mIsFinish) {
					findViewById(R.id.quiz_label_layoutresultfinalMain)
							.setVisibility(View.VISIBLE);
					findViewById(R.id.quiz_label_layoutresultfinalMain)
							.setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.quiz_label_resultfinal))
							.setText("Congratulations!");
					((TextView) findViewById(R.id.quiz_label_resultfinalDetail))
							.setText("you have completed the quiz");
					((Button) findViewById(R.id.quiz_label_tryagain))
							.setText("Take Again");

					// save result
					SharedPreferences pref = getSharedPreferences("CyneTo", MODE_PRIVATE);
					Editor editor = pref.edit();
					// This is the key LabelAdapter reads to draw the check mark for the label.
					editor.putBoolean("Label" + mName, true);
					editor.commit();

					// Grants the achievement once: only when it is not yet stored and every label
					// in ResourceManager has its pass key set.
					boolean achievementPass = true;
					boolean hasAchievement = pref.getBoolean("AchievementLabel Master", false);
					if (hasAchievement == false) {
						for (int i = 0; i < ResourceManager.getInstance().getListlabel().size(); i++) {
							if (pref.getBoolean("Label"+ ResourceManager.getInstance().getListlabel().get(i).mName, false) == false) {
								achievementPass = false;
								break;
							}
						}
					} else {
						achievementPass = false;
					}

					if (achievementPass) {
						pref = getSharedPreferences("CyneTo", MODE_PRIVATE);
						Editor editor1 = pref.edit();
						editor1.putBoolean("AchievementLabel Master", true);
						editor1.commit();
					}
					
					boolean sound = getSharedPreferences("CyneTo", MODE_PRIVATE).getBoolean("SettingSoundOnOff", true);
                    if (sound) {
                        try {
                            AssetFileDescriptor fd = getAssets().openFd("audio/win.mp3");
                            soundID = mSound.load(fd, 1);
                            fd.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
					// Nothing is rescheduled, so the countdown stops here.
					return;

				} else if (mTimeplay >= 0) {
                    int number = mTimeplay;
                    // Splits the seconds into minute, tens and units digits: 60 shows 1:00, 59
                    // shows 0:59 and 7 shows 0:07.
                    if (number >= 60) {
                        minutes = "" + number / 60;
                        number = number % 60;
                    }
                    if (number >= 10) {
                        secondsTens = "" + number / 10;
                        number = number % 10;
                    }
                    secondsUnits = "" + number;
					mTimetxtview.setText(minutes + ":" + secondsTens + secondsUnits);
					mTimeplay--;

					// Checked after the decrement, so beeps play on the ticks that show 0:05 and
					// 0:04.
					if (mTimeplay < 5 && mTimeplay>=3) {
						boolean sound = getSharedPreferences("CyneTo", MODE_PRIVATE).getBoolean("SettingSoundOnOff", true);
                        if (sound) {
                            try {
                                AssetFileDescriptor fd = getAssets().openFd("audio/beeps.mp3");
                                soundID = mSound.load(fd, 1);
                                fd.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
					}
					countTime();
				} else {
					// Reached on the tick after 0:00 is shown, when mTimeplay is -1; nothing is
					// rescheduled, so the round ends.
					findViewById(R.id.quiz_label_layoutresultfinalMain)
							.setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.quiz_label_resultfinal))
							.setText("Time's Up");
					((TextView) findViewById(R.id.quiz_label_resultfinalDetail))
							.setText("You ran out of time");
					((Button) findViewById(R.id.quiz_label_tryagain))
							.setText("Try Again");
					setVolumeControlStream(AudioManager.STREAM_MUSIC);
					
					boolean sound = getSharedPreferences("CyneTo", MODE_PRIVATE).getBoolean("SettingSoundOnOff", true);
                    if (sound) {
                        try {
                            AssetFileDescriptor fd = getAssets().openFd("audio/buzz.mp3");
                            soundID = mSound.load(fd, 1);
                            fd.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
				}
			}
		}, 1000);
	}
}
