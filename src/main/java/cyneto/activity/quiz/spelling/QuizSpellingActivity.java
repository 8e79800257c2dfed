/*
 * Runs a spelling quiz: each question shows an asset image, the user types its name, and the typed
 * text is checked against the stored answer. A shuffled question list is built either from the
 * bone data or from muscle data filtered by page, and the head of that list is always the current
 * question. GUIDesign binds the views and listeners, and changeAnswer shows the head question.
 * checkAnswer scores the typed text and, after a one-second delay, reveals the answer and removes
 * the head. When the list empties, a result overlay shows the percentage; for bones, the high
 * score and an achievement are saved in shared preferences.
 */
package cyneto.activity.quiz.spelling;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cyneto.activity.quiz.QuizActivity;
import cyneto.activity.view.ViewBoneDataStore;
import cyneto.activity.view.ViewBoneItem;
import cyneto.activity.view.ViewMuscleDataStore;
import cyneto.activity.view.ViewMuscleItem;
import cyneto.viewer.R;

public class QuizSpellingActivity extends Activity implements OnClickListener {
	Button  mCheckbtn,mContinuebtn;
	/**
	 * True from a Check press until Continue or Again resets it; while it is true, further Check
	 * presses are ignored.
	 */
	boolean mIsSelectAnswer = false;
	TextView mResult;
	public EditText mAnswer;
	public ImageView mImg;
	/**
	 * Remaining questions in shuffled order; index 0 is the one on screen, and it is removed once
	 * its answer is revealed.
	 */
	public List<QuizSpeelingItem> mListQuestion;
	/**
	 * Counts of correct answers and of checked answers; their ratio gives the final percentage.
	 */
	int mNumTrueAnswer =0;
	int mQuestionAnswered =0;
	String mId;
	/**
	 * Recreated on every GUIDesign call; any sample loaded into it plays as soon as loading
	 * completes.
	 */
	SoundPool mSound;
	private int soundID;
	/**
	 * Last question bitmap decoded by changeAnswer, kept so the image view can be refilled after a
	 * configuration change.
	 */
	Bitmap mImageQuestion;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// turn off titlebar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// turn off status bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
													WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_quiz_spelling);
		findViewById(R.id.quiz_layoutspellingResultmain).setVisibility(View.GONE);
		
		// The id extra picks the data set: "Bones" uses the bone store, and any other value is
		// treated as a muscle page name.
		Bundle b = getIntent().getExtras();
		mId =b.getString("id");
		if(mId.equals("Bones"))
		{
			
			createlistQuestionBone();
		}
		else
		{
			
			
			createlistQuestionMuscle(mId);
		}
		// GUIDesign must run after the list is built and before changeAnswer, because changeAnswer
		// writes to mResult, mImg and mAnswer, which GUIDesign binds.
		GUIDesign();
		mIsSelectAnswer = false;
	
		changeAnswer();
		   InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		   mgr.hideSoftInputFromWindow(mAnswer.getWindowToken(), 0);
		// temporary text so the field takes focus and the keyboard opens; cleared afterwards
		mAnswer.setText("asc");
		mAnswer.requestFocus(View.FOCUS_RIGHT);
		
		mAnswer.setFocusable(true);
		mAnswer.setFocusableInTouchMode(true);
		int pos =mAnswer.getText().toString().length(); 
		mAnswer.setSelection(pos);
		 InputMethodManager mgr3 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		  mgr3.showSoftInput(mAnswer, InputMethodManager.SHOW_IMPLICIT);
		  
		  mAnswer.setText("");
 
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		 // The total count is read from the old layout before setContentView replaces it, and
		 // written back further down.
		 String _total =((TextView)findViewById(R.id.quiz_spelling_totalquestion)).getText().toString();

		setContentView(R.layout.activity_quiz_spelling);
		// mAnswer and mContinuebtn still refer to the old views here, so the typed text and the
		// reveal state are captured before GUIDesign rebinds them.
		String ancwer= mAnswer.getText().toString();
		// A checked answer still waiting for its reveal (Continue not shown yet) keeps Check blocked.
		boolean _checking = mIsSelectAnswer && mContinuebtn.getVisibility() != View.VISIBLE;
		GUIDesign();
		 mIsSelectAnswer  = _checking;
		// changeAnswer reloads the head question and clears the field, so the saved text has to be
		// restored after it.
		changeAnswer();
		 ((TextView)findViewById(R.id.quiz_spelling_totalquestion)).setText(_total);
		 
		 InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(mAnswer.getWindowToken(), 0);
		mAnswer.setText(ancwer);
	
		mAnswer.requestFocus(View.FOCUS_RIGHT);

		mAnswer.setFocusable(true);
		mAnswer.setFocusableInTouchMode(true);
		 int pos =mAnswer.getText().toString().length(); 
			mAnswer.setSelection(pos);
		 InputMethodManager mgr3 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		  mgr3.showSoftInput(mAnswer, InputMethodManager.SHOW_IMPLICIT);
		  // With no questions left the quiz had already ended, so the result overlay is rebuilt
		  // from the counters and the last bitmap.
		  if(mListQuestion.size()<=0)
			{
				 mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(mAnswer.getWindowToken(), 0);
					mContinuebtn.setVisibility(View.GONE);
					findViewById(R.id.quiz_layoutspellingResultmain).setVisibility(View.VISIBLE);
					( (TextView) findViewById(R.id.quiz_spellingPercent)).setText(""+(int)((float)mNumTrueAnswer/mQuestionAnswered*100));
					 ((TextView) findViewById(R.id.quiz_spellingnumansertrue)).setText(""+mNumTrueAnswer); 
					mImg.setImageBitmap(mImageQuestion);
			}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool created by the latest GUIDesign call.
		mSound.release();
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Check scores the answer only once; the flag blocks repeat presses during the one-second
		// reveal delay.
		case R.id.quiz_speeling_bone_check:
			if(mIsSelectAnswer==false)
			{	
				mAnswer.setEnabled(false);
				checkAnswer();
				mIsSelectAnswer = true;
				 InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(mAnswer.getWindowToken(), 0);
			}
			break;
		case R.id.quiz_speeling_bone_continue:
			// Continue hides both buttons; Check reappears only when the user types, through the
			// text watcher.
			mCheckbtn.setVisibility(View.GONE);
			mContinuebtn.setVisibility(View.GONE);
			mAnswer.setBackgroundColor(Color.WHITE);
			
			mIsSelectAnswer = false;
			// checkAnswer's delayed step has already removed the old head, so this shows the next
			// question.
			changeAnswer();
			// Input is re-enabled only while questions remain; otherwise the result overlay is
			// already showing, so the keyboard is hidden.
			if(mListQuestion.size()>0)
			{
				mAnswer.setEnabled(true);
				mAnswer.requestFocus(View.FOCUS_RIGHT);

				mAnswer.setFocusable(true);
				mAnswer.setFocusableInTouchMode(true);
				int pos =mAnswer.getText().toString().length(); 
				mAnswer.setSelection(pos);
				 InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				  mgr.showSoftInput(mAnswer, InputMethodManager.SHOW_IMPLICIT);
			}
			else
			{
				 InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(mAnswer.getWindowToken(), 0);
				
			}
			break;
		case R.id.quiz_spelling_quit:
		case R.id.quiz_spellingdismissbtn:
		{
			Intent goBack = new Intent(this,
					QuizActivity.class);
			Bundle b = new Bundle();
			b.putString("QuizBack", "Spelling");
			b.putString("QuizBack_id", mId);
			goBack.putExtras(b);
			  // Returns to QuizActivity, passing the quiz name and the data set id as extras.
			  QuizSpellingActivity.this.finish();
			 
			startActivity(goBack);
			mAnswer.clearFocus();
			 InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(mAnswer.getWindowToken(), 0);
			
			break;
		}
			
		case R.id.quiz_spellingagainbtn:
			mCheckbtn.setVisibility(View.GONE);
			mContinuebtn.setVisibility(View.GONE);
			// Again restarts with zeroed counters and a freshly shuffled list from the same data
			// set.
			mNumTrueAnswer =0;
			mQuestionAnswered =0;
			mIsSelectAnswer = false;
			findViewById(R.id.quiz_layoutspellingResultmain).setVisibility(View.GONE);
			
			if(mId.equals("Bones"))
			{
				
				createlistQuestionBone();
			}
			else
			{
				
				
				createlistQuestionMuscle(mId);
			}
			
			changeAnswer();
			mAnswer.setText("");
			
			mAnswer.setEnabled(true);
			mAnswer.requestFocus(View.FOCUS_RIGHT);

			mAnswer.setFocusable(true);
			mAnswer.setFocusableInTouchMode(true);
			int pos =mAnswer.getText().toString().length(); 
			mAnswer.setSelection(pos);
			 InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			  mgr.showSoftInput(mAnswer, InputMethodManager.SHOW_IMPLICIT);
			
			break;
		default:
			break;
			
		}
	
	}
	private void GUIDesign()
	{
		Display display = getWindowManager().getDefaultDisplay();
		int _width = display.getWidth();
		int _hight = display.getHeight();
		 setVolumeControlStream(AudioManager.STREAM_MUSIC);
		 // The previous pool is released before a new one is made, so only one pool stays alive
		 // across configuration changes.
		 if (mSound != null) mSound.release();
		 mSound = new SoundPool(0, AudioManager.STREAM_MUSIC, 0);
		 mSound.setOnLoadCompleteListener(new OnLoadCompleteListener()
		 {
	  
		 // Plays each sample as soon as it loads, at the stored volume setting divided by ten; the
		 // default 10 gives full volume, and 7 gives 0.7.
		 public void onLoadComplete(SoundPool soundPool, int sampleId,
		 int status) {
			 float _vol = getSharedPreferences("CyneTo",MODE_PRIVATE).getInt("SettingSoundVolume", 10)/10.0f;
		 mSound.play(sampleId, _vol, _vol, 1, 0, 1);
		 }
		 
		 });
		 
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout layoutResult =(LinearLayout)findViewById(R.id.quiz_layoutspellingResult);
		// The result box is inset by an eighth of the width on each side and starts 40% down the
		// screen; for 800x1280, the side margins are 100 and the top margin is 640-128=512.
		params.leftMargin =_width/8;
		params.rightMargin =_width/8;
		params.topMargin =_hight/2-_hight/10;
		layoutResult.setLayoutParams(params);
		// swallow touches behind the result overlay
		findViewById(R.id.quiz_spellingblanket).setOnTouchListener(new OnTouchListener()
		{
	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
			
		});
		findViewById(R.id.quiz_spellingagainbtn).setOnClickListener(this);
		findViewById(R.id.quiz_spellingdismissbtn).setOnClickListener(this);
		findViewById(R.id.quiz_spelling_quit).setOnClickListener(this);
		
		mResult = (TextView) findViewById(R.id.quiz_speeling_bone_result);
		mImg = (ImageView) findViewById(R.id.quiz_speeling_bone_img);
		
		 _width = display.getWidth();
		  // The image takes the full width and half the height plus 50 pixels; in landscape the
		  // width is halved, so 1280x800 gives 640x450.
		  _hight = display.getHeight() / 2+50;
		if (display.getWidth() > display.getHeight())
		{
			 _width = display.getWidth() / 2;
		}
		mImg.setLayoutParams(new LinearLayout.LayoutParams(_width , _hight));
		mAnswer = (EditText) findViewById(R.id.quiz_speeling_bone_answer);
		 mAnswer.addTextChangedListener(new TextWatcher () {
			    public void  afterTextChanged(Editable s) { 
			    	// Check is shown only while the field holds text, so an empty answer can't be
			    	// checked.
			    	if(s.toString().length()>0)
			    	{
			    		mCheckbtn.setVisibility(View.VISIBLE);
			    	}
			    	else
			    	{
			    		mCheckbtn.setVisibility(View.GONE);
			    	}
			    }
			 
			    public void  beforeTextChanged(CharSequence s, int start, int count, int after) { 
			    }
			 
			    public void  onTextChanged(CharSequence s, int start, int before, int count) { 
			    	// keep the cursor at the end of the text
			          	 int pos =mAnswer.getText().length(); 
			      		 
					 	mAnswer.setSelection(pos);
			    }
            
			});
		
		mCheckbtn = (Button) findViewById(R.id.quiz_speeling_bone_check);
		mCheckbtn.setOnClickListener(this);
		mContinuebtn = (Button) findViewById(R.id.quiz_speeling_bone_continue);
		mContinuebtn.setOnClickListener(this);
		 
	}

	public void checkAnswer() {
		// The question is counted as answered before the comparison, so the percentage also covers
		// wrong answers.
		mQuestionAnswered++;

		// The typed text is lowercased, trimmed and its runs of spaces collapsed, then compared
		// with the lowercased stored answer; "  Femur   Head " becomes "femur head".
		if ((mAnswer.getText().toString().toLowerCase().trim().replaceAll(" +", " ").equals(mListQuestion
				.get(0).mAnswer.toLowerCase()))) {
			mAnswer.setBackgroundColor(Color.GREEN);
			mNumTrueAnswer++;
			mAnswer.setEnabled(false);
		} else {
			
			mAnswer.setBackgroundColor(Color.RED);
			mAnswer.setEnabled(false);
		}
		// After one second the correct answer replaces the typed text and the head question is
		// removed, so the next one moves to index 0.
		mAnswer.postDelayed(new Runnable() {
			@Override
			public void run() {
				mAnswer.setText(mListQuestion.get(0).mAnswer);
				mAnswer.setBackgroundColor(Color.GREEN);
				// Setting the text above makes the watcher show Check, so it has to be hidden
				// again here, after setText.
				mCheckbtn.setVisibility(View.GONE);
				mContinuebtn.setVisibility(View.VISIBLE);

				mListQuestion.remove(0);
				// The last removal ends the quiz; the percentage is truncated, so 7 correct out of
				// 9 gives 77.
				if(mListQuestion.size()<=0)
				{	
					findViewById(R.id.quiz_spellingcompleteachieved).setVisibility(View.GONE);
					  InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					  mgr.hideSoftInputFromWindow(mAnswer.getWindowToken(), 0);
					mContinuebtn.setVisibility(View.GONE);
					findViewById(R.id.quiz_layoutspellingResultmain).setVisibility(View.VISIBLE);
					int _countpercent = (int)((float)mNumTrueAnswer/mQuestionAnswered*100);
					( (TextView) findViewById(R.id.quiz_spellingPercent)).setText(""+_countpercent);
					 ((TextView) findViewById(R.id.quiz_spellingnumansertrue)).setText(""+mNumTrueAnswer);
					 boolean _soundOnoff = getSharedPreferences("CyneTo",MODE_PRIVATE).getBoolean("SettingSoundOnOff", true);
					if(_soundOnoff)
					{
						AssetFileDescriptor descriptor;
						try {
							// Loading the sound is enough to play it, through the load-complete
							// listener set in GUIDesign.
							descriptor = getAssets().openFd("audio/win.mp3");
						
							soundID = mSound.load( descriptor, 1); 
							descriptor.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if(mId.equals("Bones"))
					{
						// The stored bone high score is replaced only by a strictly higher
						// percentage.
						int highScore = getSharedPreferences("CyneTo",MODE_PRIVATE).getInt("ScoreBone Spelling", 0);
						if(highScore<_countpercent)
						{
							Editor editor = getSharedPreferences("CyneTo",MODE_PRIVATE).edit();
			            	
			    			editor.putInt("ScoreBone Spelling", _countpercent);
			    			editor.commit();	
						}
						// A percentage of 99 or more unlocks the achievement and shows its badge,
						// scaled to 100x100 pixels.
						if(_countpercent>=99)
						{
							Editor editor = getSharedPreferences("CyneTo",MODE_PRIVATE).edit();
			            	
			    			editor.putBoolean("AchievementSpelling Bee", true);
			    			editor.commit();	
			    			findViewById(R.id.quiz_spellingcompleteachieved).setVisibility(View.VISIBLE);
			    			 ImageView _img = (ImageView) findViewById(R.id.imgdfgdfgdf);
								
								InputStream ims;
								try {
									ims = getAssets().open("image/quiz/sent/spellingbeep.png");
									Bitmap bmp = BitmapFactory.decodeStream(ims);
									ims.close();
									Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, 100, 100,true);
									
									_img.setImageBitmap(resizedbitmap);
								} catch (IOException e) {
									e.printStackTrace();
								}

						}
					}
					
				
				}
			}
		}, 1000);

	}

	public void createlistQuestionBone()
	{
		 // A new list replaces any previous one, which is how Again starts over.
		 mListQuestion= new ArrayList<QuizSpeelingItem>();
		ViewBoneDataStore data = null;

		try {
			data = ViewBoneDataStore.create(this.getAssets());
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<ViewBoneItem> listboneitem = data.getListValue();
		 
		
		( (TextView) findViewById(R.id.quiz_spelling_totalquestion)).setText(""+listboneitem.size());

		// Picks a random index as Math.random()*10000 modulo the size; for example, 0.4237 gives
		// 4237 % 5 = 2. After the last removal the size is 0, the double modulo yields NaN and the
		// cast gives 0, so the loop ends without an exception; an empty source list likewise
		// yields an empty question list.
		int _index = (int) ((Math.random() * 10000) % listboneitem.size());
		while(listboneitem.size()>0)
		{
			// Each picked item is removed from the source list, so every item appears once; bones
			// use mImage2 as the image path.
			mListQuestion.add(new QuizSpeelingItem(listboneitem.get(_index).mImage2, listboneitem.get(_index).mName));
			listboneitem.remove(_index);
			_index = (int) ((Math.random() * 10000) % listboneitem.size());
		}
	}
	
	public void createlistQuestionMuscle(String page)
	{
		 mListQuestion= new ArrayList<QuizSpeelingItem>();
		ViewMuscleDataStore data = null;

		try {
			data = ViewMuscleDataStore.create(this.getAssets());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		List<ViewMuscleItem> listmuscleitem =new ArrayList<ViewMuscleItem>() ;

		// Only muscles whose page matches the given page, ignoring case, become questions; for
		// example, "Arm" matches "arm".
		for (int i = 0; i < data.getListValue().size(); i++) {
			if (data.getListValue().get(i).mPage.toLowerCase().equals(
					page.toLowerCase()))
			{
				listmuscleitem.add(data.getListValue().get(i));
			}
		}
		
		// set the total question 
		 ( (TextView) findViewById(R.id.quiz_spelling_totalquestion)).setText(""+listmuscleitem.size());
		
		int _index = (int) ((Math.random() * 10000) % listmuscleitem.size());
		while(listmuscleitem.size()>0)
		{
			// Muscles use mImage as the question image path.
			mListQuestion.add(new QuizSpeelingItem(listmuscleitem.get(_index).mImage, listmuscleitem.get(_index).mName));
			listmuscleitem.remove(_index);
			_index = (int) ((Math.random() * 10000) % listmuscleitem.size());
		}
	}

	void changeAnswer() {

		try {
			// Builds the status line; for example, 3 correct of 4 answered with 6 left shows "3
			// out of 4 (6 to go)".
			mResult.setText(mNumTrueAnswer + " out of "
					+ mQuestionAnswered + " (" + mListQuestion.size()
					+ " to go)");
			// With no questions left the method returns here, skipping the image load and the
			// focus and keyboard steps below.
			if (!(mListQuestion.size() > 0))
				return;

			AssetManager assetManager = getAssets();
			InputStream ims = assetManager
					.open(mListQuestion.get(0).mImage);
			mImageQuestion = BitmapFactory.decodeStream(ims);

			ims.close();
				mImg.setImageBitmap(mImageQuestion);
				
		
			 mAnswer.setText("");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Puts the cursor at the end of the field and asks for the soft keyboard; this also runs
		// when the image load threw an IOException.
		mAnswer.requestFocus(View.FOCUS_RIGHT);
		 
		mAnswer.setFocusable(true);
		mAnswer.setFocusableInTouchMode(true);
		 
		 
		int pos =mAnswer.getText().toString().length(); 
		mAnswer.setSelection(pos);
		 InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		  mgr.showSoftInput(mAnswer, InputMethodManager.SHOW_IMPLICIT);

	}
}
