/*
 * Runs a multiple-choice quiz: each question plays a movement animation, and the player taps the
 * answer button whose label names that movement. createlistQuestion fills mListQuestion with a
 * random draw, and the head of that list is the question on screen. checkAnswer scores a tap, then
 * after a delay drops the head and calls changeAnswer to load the next animation. When the list
 * empties, a result panel shows the percentage, and the best score and an achievement flag are
 * stored in the "CyneTo" preferences. GUIDesign must run after every setContentView, because it
 * rebinds all views and listeners and recreates the SoundPool.
 */
package cyneto.activity.quiz.action;

import android.app.Activity;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

import cyneto.activity.ResourceManager;
import cyneto.activity.quiz.QuizActivity;
import cyneto.core.Animation;
import cyneto.viewer.R;

public class QuizActionActivity extends Activity implements OnClickListener
{
	/**
	 * Rebuilt by GUIDesign. A tap is scored by comparing the button's text with
	 * QuestionItemAction.answer, so labels must equal the answer strings exactly.
	 */
	public List<Button>     listAnswer;
	/**
	 * Questions still to ask; index 0 is the current one and is removed once scored.
	 */
	public List<QuestionItemAction> mListQuestion;
	public ImageView mImage;
	public TextView  mResult;
	
	/**
	 * Set when an answer is tapped and cleared by checkAnswer's delayed task 1500 ms later, so
	 * other answer taps are ignored while the colours show; it stays true once the quiz ends.
	 */
	public boolean   isSelectAswer = false;
	
	//////////////////////////////////////////
    // RESULT VARIABLE                      
    
    int    mAnswerTrueNo    = 0;
    /**
     * Correct and total answer counts for the score line and the result; only the try-again button
     * resets them.
     */
    int    mQuestionAnswered= 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quiz_action);
        
        // The result panel stays hidden until the last question is scored.
        findViewById(R.id.quiz_layoutactionResultmain).setVisibility(View.GONE);
        
        // Questions must exist, and GUIDesign must have bound mImage and mResult, before the first
        // animation and score line are set up below.
        createlistQuestion();
        
        GUIDesign();
        
        // Starts the shared animation on the first question's frames at frame speed 1; later
        // questions only swap frames through changeAnswer.
        Animation.getInstance().setImage(mImage, mListQuestion.get(0).animation);
		Animation.getInstance().setSpeedFrame(1);
		Animation.getInstance().playFrame();
        
        changeAnswer();
    }
    
    /**
     * Rebuilds the screen without a restart: the new layout needs every view and listener bound
     * again by GUIDesign, while the counters and remaining questions carry over.
     */
    @Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		
		setContentView(R.layout.activity_quiz_action);
        
        GUIDesign();
        
        changeAnswer();
        
        // With no questions left, the result panel is shown again, with its values recomputed from
        // the counters by the same formula checkAnswer uses.
        if (mListQuestion.size() <= 0)
        {
        	findViewById(R.id.quiz_layoutactionResultmain).setVisibility(View.VISIBLE);
        	
        	TextView result = (TextView)findViewById(R.id.quiz_actionPercent);
        	result.setText(((int)((float)mAnswerTrueNo / (float)mQuestionAnswered * 100)) + "");
        	
        	result = (TextView)findViewById(R.id.quiz_actionnumansertrue);
        	result.setText(mAnswerTrueNo + "");
        }
        else
        {
        	// Otherwise the animation is pointed at the newly inflated image view.
        	Animation.getInstance().setImage(mImage, mListQuestion.get(0).animation);
        	Animation.getInstance().setSpeedFrame(1);
        	Animation.getInstance().playFrame();
        }
        
	}

	@Override
    protected void onDestroy() 
    {
        super.onDestroy();
        // Frees the pool created in GUIDesign.
        mSound.release();
    }

	@Override
    protected void onPostCreate(Bundle savedInstanceState) 
    {
        super.onPostCreate(savedInstanceState);
    }

    @Override
	public void onClick(View v) 
    {
		// Answer taps count only when no answer is pending; the loop finds the tapped answer
		// button by comparing ids.
		if (!isSelectAswer)
		{
			for (int i = 0; i < listAnswer.size(); i++)
			{
				if (listAnswer.get(i).getId() == v.getId())
				{
					checkAnswer(listAnswer.get(i));
					isSelectAswer = true;
				}
			}
    	}
		
		// Result-panel buttons are handled here; answer button ids match no case.
		int idView = v.getId();
		
		switch(idView)
		{
		case R.id.quiz_actionagainbtn1: 
			{
				// Try again: the counters reset, a new random set of 31 questions is drawn, and
				// changeAnswer loads the first one's frames into the animation that is already
				// running.
				mAnswerTrueNo = 0;
				mQuestionAnswered = 0;
				
				isSelectAswer = false;
				findViewById(R.id.quiz_layoutactionResultmain).setVisibility(View.GONE);
				
				createlistQuestion();
				changeAnswer();
			} break;
		case R.id.quiz_actiondismissbtn:
		case R.id.quiz_action_quit:
			{
				// Dismiss and quit both return to QuizActivity, finishing this activity so it
				// leaves the back stack.
				Intent intent = new Intent(QuizActionActivity.this, QuizActivity.class);
	            
	            finish();
	            startActivity(intent);
			} break;
		}
	}
	
	private void GUIDesign()
	{
		Display display = getWindowManager().getDefaultDisplay();
		
		// The hardware volume keys then control the music stream that the SoundPool plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// GUIDesign runs again on each configuration change, so the previous pool is released
		// first.
		if (mSound != null) mSound.release();
		mSound = new SoundPool(0, AudioManager.STREAM_MUSIC, 0);
        // Playback waits for loading: the listener plays each sample once it is loaded, at the
        // stored volume setting divided by 10 (default 10), e.g. a setting of 7 plays at 0.7 on
        // both channels.
        mSound.setOnLoadCompleteListener(new OnLoadCompleteListener() {
			
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				SharedPreferences pref = getSharedPreferences("CyneTo", MODE_PRIVATE);
				int vol = pref.getInt("SettingSoundVolume", 10);
				
				float v = (float)vol / 10;
				mSound.play(sampleId, v, v, 1, 0, 1.0f);
				
			}
		});
        
        LinearLayout linear = (LinearLayout)findViewById(R.id.quiz_layoutactionResult);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        
        // The result box is inset by one eighth of the width on each side and starts at 40% of the
        // height, e.g. a 720×1280 display gives 90 px side margins and a 512 px top margin (640 −
        // 128).
        params.leftMargin = display.getWidth() / 8;
		params.rightMargin = params.leftMargin;
		
		params.topMargin = (display.getHeight() / 2) - (display.getHeight() / 10);
		
		linear.setLayoutParams(params);
		
		// Returning true consumes every touch, so views beneath the blanket receive none.
		findViewById(R.id.quiz_actionblanket).setOnTouchListener(new OnTouchListener()
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				return true;
			}
        });
		
		Button btn1 = (Button)findViewById(R.id.quiz_actionagainbtn1);
		btn1.setOnClickListener(this);
		
        btn1 = (Button)findViewById(R.id.quiz_actiondismissbtn);
        btn1.setOnClickListener(this);
		
		btn1 = (Button)findViewById(R.id.quiz_action_quit);
		btn1.setOnClickListener(this);
		
		mResult = (TextView)findViewById(R.id.quiz_action_result);
		
		mImage = (ImageView)findViewById(R.id.quiz_action_Image);
		// The animation image takes half the display height.
		int height = display.getHeight() / 2;
		LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		mImage.setLayoutParams(groupParams);
		
		// The order of this list does not affect scoring, since matching goes by button text; 18
		// answer buttons are registered.
		listAnswer = new ArrayList<Button>();
		
		listAnswer.add((Button)findViewById(R.id.quiz_action_flexion));
		listAnswer.add((Button)findViewById(R.id.quiz_action_extension));
		listAnswer.add((Button)findViewById(R.id.quiz_action_adduction));
		listAnswer.add((Button)findViewById(R.id.quiz_action_abduction));
		listAnswer.add((Button)findViewById(R.id.quiz_action_protraction));
		listAnswer.add((Button)findViewById(R.id.quiz_action_retraction));
		
		listAnswer.add((Button)findViewById(R.id.quiz_action_sidebending));
		listAnswer.add((Button)findViewById(R.id.quiz_action_radialDeviation));
		listAnswer.add((Button)findViewById(R.id.quiz_action_ulnarDeviation));
		listAnswer.add((Button)findViewById(R.id.quiz_action_depression));
		listAnswer.add((Button)findViewById(R.id.quiz_action_supination));
		listAnswer.add((Button)findViewById(R.id.quiz_action_pronation));
		listAnswer.add((Button)findViewById(R.id.quiz_action_dorsiflexion));
		
		listAnswer.add((Button)findViewById(R.id.quiz_action_plantarflexion));
		listAnswer.add((Button)findViewById(R.id.quiz_action_elevation));
		listAnswer.add((Button)findViewById(R.id.quiz_action_rotation));
		listAnswer.add((Button)findViewById(R.id.quiz_action_internalRotation));
		listAnswer.add((Button)findViewById(R.id.quiz_action_externalRotation));
		
		for (int i = 0; i < listAnswer.size(); i++)
			listAnswer.get(i).setOnClickListener(this);
	}
	
	SoundPool  mSound;
    private int        soundID;
    
	public void checkAnswer(Button btnAnswer)
	{
		// Every tap counts toward the total, whether right or wrong.
		mQuestionAnswered ++;
		// Wrong answer: the tapped button turns red, and 500 ms later the button whose label
		// equals the right answer turns green; if no label matches, only the red shows.
		if (!btnAnswer.getText().equals(mListQuestion.get(0).answer))
		{
			for (int i = 0; i < listAnswer.size(); i++)
			{
				if (mListQuestion.get(0).answer.equals(listAnswer.get(i).getText()))
				{
					final Button btnRight = listAnswer.get(i);
					btnAnswer.setBackgroundColor(Color.RED);
					
					listAnswer.get(i).postDelayed(new Runnable() {
						
						@Override
						public void run() 
						{
							btnRight.setBackgroundColor(Color.GREEN);
						}
					}, 500);
					
					break;
				}
			}
			
		}
		else
		{
			btnAnswer.setBackgroundColor(Color.GREEN);
			mAnswerTrueNo ++;

		}
		
		// After 1500 ms all buttons return to black, the scored question is dropped and the next
		// one is loaded; this is also where answer taps are enabled again.
		btnAnswer.postDelayed(new Runnable() {
			
			@Override
			public void run() 
			{
				for (int i = 0; i < listAnswer.size(); i++)
					listAnswer.get(i).setBackgroundColor(Color.BLACK);
				
				mListQuestion.remove(0);
				changeAnswer();
				isSelectAswer = false;
				
				// Last question scored: answers stay locked and the result panel covers the quiz.
				if (mListQuestion.size() <= 0)
	            {
					isSelectAswer = true;
					
					findViewById(R.id.quiz_actioncompleteachieved).setVisibility(View.GONE);
		            findViewById(R.id.quiz_layoutactionResultmain).setVisibility(View.VISIBLE);
	            	////////////////////////////////////////
	            	// SHOW RESULT
	            	
	            	TextView result = (TextView)findViewById(R.id.quiz_actionPercent);
	            	// Truncated percentage, e.g. 25 right out of 31 gives 80.6, shown as 80.
	            	int precent = (int)((float)mAnswerTrueNo / (float)mQuestionAnswered * 100);
	            	result.setText(precent + "");
	            	
	            	result = (TextView)findViewById(R.id.quiz_actionnumansertrue);
	            	result.setText(mAnswerTrueNo + "");
	            	
	            	SharedPreferences preferences = getSharedPreferences("CyneTo", MODE_PRIVATE);
	            	
	            	// The stored best is overwritten only by a higher percentage.
	            	int score = preferences.getInt("ScoreAction ID", 0);
	            	
	            	if (score < precent)
	            	{
	            		Editor editor = getSharedPreferences("CyneTo", MODE_PRIVATE).edit();
	            		editor.putInt("ScoreAction ID", precent);
	            		editor.commit();
	            	}
	            	
	            	// With 31 questions, 30 right gives 96, so only an all-right run reaches this
	            	// branch.
	            	if (precent >= 99)
	            	{
	            		Editor editor = getSharedPreferences("CyneTo", MODE_PRIVATE).edit();
	            		// Matches the key AchievementAdapter reads as "Achievement" plus an item
	            		// name, so an item named "Action Jackson" shows its earned image.
	            		editor.putBoolean("AchievementAction Jackson", true);
	            		editor.commit();
	            		
	            		findViewById(R.id.quiz_actioncompleteachieved).setVisibility(View.VISIBLE);
	            		
	            		ImageView image = (ImageView) findViewById(R.id.imgdfgdfgdf);
	            		InputStream isstr;
						try 
						{
							isstr = getAssets().open("image/quiz/sent/actionjacksonp.png");
							Bitmap bitmap = BitmapFactory.decodeStream(isstr);
							isstr.close();
	            			// Scaled to 100×100 px whatever the asset's size.
	            			bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
	            			image.setImageBitmap(bitmap);
						} 
						catch (IOException e) 
						{
							e.printStackTrace();
						}
	            	}
	            	
	            	SharedPreferences preferencesVolume = getSharedPreferences("CyneTo", MODE_PRIVATE);
	        		// Sound defaults to on. Loading only queues the file; the load listener set in
	        		// GUIDesign plays it once it is ready.
	        		if (preferencesVolume.getBoolean("SettingSoundOnOff", true))
	        		{
		            	try 
		            	{
							AssetFileDescriptor fd = getAssets().openFd("audio/win.mp3");
							soundID = mSound.load(fd, 1);
							fd.close();
						} 
		            	catch (IOException e) 
						{
							e.printStackTrace();
						}
	        		}
	            }
			}
		}, 1500);
	}
	
	/**
	 * Builds a fresh question list from 40 entries, each pairing a frame array from
	 * ResourceManager with its answer label; several labels, such as "Flexion", repeat across
	 * joints.
	 */
	public void createlistQuestion()
    {
		// A new list replaces the old one, so a restart drops any questions still unanswered.
		mListQuestion = new  ArrayList<QuestionItemAction>();
		List<QuestionItemAction> tmpQuestion = new ArrayList<QuestionItemAction>();
		
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getWristFlexion(), "Flexion"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getWristExtension(), "Extension"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getWristRadialDeviation(), "Radial Deviation"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getWristUlnarDeviation(), "Ulnar Deviation"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getForearmSupination(), "Supination"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getForearmPronation(), "Pronation"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getFingerExtension(), "Extension"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getFingerFlexion(), "Flexion"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getElbowExtension(), "Extension"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getElbowFlexion(), "Flexion"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getAnkleDorsiflexion(), "Dorsiflexion"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getAnklePlatarflexion(), "Plantarflexion"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getAnkleSupination(), "Supination"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getAnklePronation(), "Pronation"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getHipAbduction(), "Abduction"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getHipAdduction(), "Adduction"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getHipExtension(), "Extension"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getHipFlexion(), "Flexion"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getHipExternalRotation(), "External Rotation"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getHipInternalRotation(), "Internal Rotation"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getKneeExtension(), "Extension"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getKneeFlexion(), "Flexion"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getCervicalExtension(), "Extension"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getCervicalFlexion(), "Flexion"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getCervicalRotation(), "Rotation"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getCervicalSidebending(), "Sidebending"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getShoulderAbd(), "Abduction"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getShoulderAdd(), "Adduction"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getShoulderExtension(), "Extension"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getShoulderFlexion(), "Flexion"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getShoulderInternalRotation(), "Internal Rotation"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getShoulderExternalRotation(), "External Rotation"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getShoulderRetracttion(), "Retracttion"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getShoulderProtraction(), "Protraction"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getShoulderElevation(), "Elevation"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getShoulderDepression(), "Depression"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getLumbarFlexion(), "Flexion"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getLumbarExtension(), "Extension"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getLumbarSidebending(), "Sidebending"));
		tmpQuestion.add(new QuestionItemAction(ResourceManager.getInstance().getThoracicRotation(), "Rotation"));
		
		// Draws 31 distinct questions from the 40 above. Each pick is removed from the pool, so
		// none repeats. questionsLeft must not exceed the pool size, or get() on the emptied pool throws.
		int questionsLeft = 31;

		// Gives an index in [0, size), e.g. a random value of 0.12345 gives 1234.5 % 40 = 34.5,
		// cast to 34.
		int index = (int)((Math.random() * 10000) % tmpQuestion.size());
		
		while (questionsLeft > 0)
		{
			mListQuestion.add(tmpQuestion.get(index));
			questionsLeft--;
			tmpQuestion.remove(index);
			
			// Drawn from the smaller pool; after the last pick 9 entries remain, so this final
			// index is computed but never used.
			index = (int)((Math.random() * 10000) % tmpQuestion.size());
		}
		
		questionsLeft = mListQuestion.size();
    }
	
	void changeAnswer()
	{
		// Score line, e.g. 3 right after 5 taps with 26 left reads "3 out of 5( 26 to go )".
		mResult.setText(mAnswerTrueNo + " out of " + mQuestionAnswered + "( " 
				+ mListQuestion.size() + " to go )");
		
		if (mListQuestion.size() <= 0) // KET THUC DE THI
		{
			// With no question left there are no frames to load.
			return ;
		}
		
		// Swaps the head question's frames into the animation that is already playing.
		Animation.getInstance().setNewData(mListQuestion.get(0).animation);
	}
}
