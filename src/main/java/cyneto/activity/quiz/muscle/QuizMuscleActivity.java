/*
 * Runs a four-choice muscle quiz. The intent extras pick a muscle group (or all, or favorites), a
 * question count, and which property is asked: name, action, origin or insertion.
 * createlistQuestion builds the whole question list up front, GUIDesign binds the views, and
 * changeAnswer shows the head of the list. onClick hands a tapped answer to checkAnswer, which
 * colours the buttons and, after a delay, drops the head and calls changeAnswer again. When the
 * list runs out, the result panel shows the score, best scores and achievements go to the "CyneTo"
 * preferences, and the panel's buttons restart, save missed muscles as favorites, or return to the
 * quiz menu.
 */
package cyneto.activity.quiz.muscle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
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
import cyneto.activity.quiz.general.QuizTestItem;
import cyneto.activity.view.ViewMuscleDataStore;
import cyneto.activity.view.ViewMuscleItem;
import cyneto.viewer.R;

public class QuizMuscleActivity extends Activity implements View.OnClickListener{

	/**
	 * Tap guard: set when an answer is chosen and cleared by changeAnswer once the next question
	 * is shown, so extra taps during the 1500 ms reveal are ignored.
	 */
	public boolean mIsSelectAswer = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_quiz_muscle);
		findViewById(R.id.quiz_layoutmuscleResultmain).setVisibility(View.GONE);
		
		Bundle bd = getIntent().getExtras();
		// id is a page name matched against each item's mPage, or "all" or "favorite"; num is a
		// decimal count or "all"; type selects the asked property.
		id 	= bd.getString("id");
		type = bd.getString("type");
		num = bd.getString("num");
		((TextView) findViewById(R.id.quiz_muscletypenamequestion)).setText(id.toUpperCase() + " Muscle " + type.toUpperCase() );
		
		// "all" maps to -1, which createlistQuestion reads as every item; any other num must parse
		// as an int, e.g. "10" asks for ten questions.
		int mcount = -1;
		if(num.equals("all"))
		{
			mcount = -1;
		}
		else
		{
			mcount = Integer.parseInt(num);
		}
		
		
		// Order matters: the question list must exist before changeAnswer reads its head, and
		// GUIDesign must fill mListAnswer and mResult before changeAnswer writes to them.
		createlistQuestion(id, type, mcount );		
		GUIDesign();
		changeAnswer();
		
		
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Texts are captured from the old views before setContentView replaces them, because on
		// the result screen changeAnswer returns early and would leave the fresh layout's
		// defaults.
		String questionText = ((TextView) findViewById(R.id.quiz_muscle_nameabc)).getText().toString();
		String answerText1 = mListAnswer.get(0).getText().toString();
		String answerText2 = mListAnswer.get(1).getText().toString();
		String answerText3 = mListAnswer.get(2).getText().toString();
		String answerText4 = mListAnswer.get(3).getText().toString();
		
		// changeAnswer clears the tap guard, so an answer still waiting for its reset keeps it.
		boolean selected = mIsSelectAswer;
		setContentView(R.layout.activity_quiz_muscle);
		GUIDesign();
		changeAnswer();
		mIsSelectAswer = selected;
		
		
		// An empty list means the quiz is over, so the result panel is redrawn and the last
		// question's image and texts are put back. If nothing was answered, 0f/0 is NaN and the
		// int cast gives 0.
		if(mListQuestion.size() <= 0 )
		{
			((TextView) findViewById(R.id.quiz_muscletypenamequestion)).setText(id.toUpperCase() + " Muscle " + type.toUpperCase() );
			findViewById(R.id.quiz_layoutmuscleResultmain).setVisibility(View.VISIBLE);
			int percentnumnber = (int) ((float) mAnswerTrueNo / mQuestionAnswered * 100f);
			((TextView) findViewById(R.id.quiz_musclePercent)).setText(""+ percentnumnber);
			((TextView) findViewById(R.id.quiz_musclenumansertrue)).setText(""+ mAnswerTrueNo);
			
			mQuestion.setImageBitmap(mImageQuestion);
			((TextView) findViewById(R.id.quiz_muscle_nameabc)).setText(questionText);
			mListAnswer.get(0).setText(answerText1);
			mListAnswer.get(1).setText(answerText2);
			mListAnswer.get(2).setText(answerText3);
			mListAnswer.get(3).setText(answerText4);
		}
		else
		{
			findViewById(R.id.quiz_layoutmuscleResultmain).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.quiz_muscle_totalquestion)).setText(""+ mQuestionAnswered);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pool is created in GUIDesign; releasing it here frees its loaded samples.
		mSound.release();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		
	}
	@Override
	public void onClick(View v) {
		// Only the four answer buttons are scored, and only while the guard is clear; result-panel
		// buttons fall through to the switch below.
		if(!mIsSelectAswer)
		{
			for (int i = 0; i < mListAnswer.size(); i++) {
				if(mListAnswer.get(i).getId() == v.getId())
				{
					mIsSelectAswer = true;
					checkAnswer( mListAnswer.get(i) );
					break;
				}
			}
		}
		
		
		switch ( v.getId() )
		{
		case R.id.quiz_muscleagainbtn:
			// Retry zeroes the counters here, while createlistQuestion resets the question list
			// and both name lists and draws a fresh random order.
			mAnswerTrueNo = 0;
			mQuestionAnswered = 0;
			findViewById(R.id.quiz_layoutmuscleResultmain).setVisibility(View.GONE);
			int mcount = -1;
			if(num.equals("all"))
			{
				mcount = -1;
			}
			else
			{
				mcount = Integer.parseInt(num);
			}
			createlistQuestion(id, type, mcount );
			changeAnswer();
			
		break;
		case R.id.quiz_muscledismissbtn:
			// Three choices: add missed muscles to favorites, clear every muscle favorite and then
			// add the missed ones, or just leave; each path ends in quit.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage("Add missed items to favorites?");
			alertDialog.setNegativeButton("Add to Favorites", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					
					mAnswerFalse.size();
					
					for (int i = 0; i < mAnswerFalse.size(); i++) {
						// Favorite flags are booleans keyed "muscle" plus the item name, the same
						// keys createlistQuestion reads for the "favorite" page.
						SharedPreferences myPrefs = getSharedPreferences("CyneTo", MODE_PRIVATE);
						SharedPreferences.Editor editor = myPrefs.edit();
						editor.putBoolean("muscle"+mAnswerFalse.get(i),true);
						editor.commit();
					}
					quit();
				}
			});
			alertDialog.setNeutralButton("Replace Favorites", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					try  
					{  
				        AssetManager am = getAssets();  
				        // Clearing walks the full muscle data store, so every flag is set false,
				        // not only those from this quiz; if loading fails, the missed items are
				        // still added below.
				        ViewMuscleDataStore dataStore = ViewMuscleDataStore.create(am);
				        List<ViewMuscleItem> mlist = dataStore.getListValue();
				        for (int i = 0; i < mlist.size(); i++) {
							SharedPreferences myPrefs = getSharedPreferences("CyneTo", MODE_PRIVATE);
							SharedPreferences.Editor editor = myPrefs.edit();
							editor.putBoolean("muscle"+mlist.get(i).mName,false);
							editor.commit();
						}
				        
					} catch (Exception ex) {
					    ex.printStackTrace();
					}
					
					
					for (int i = 0; i < mAnswerFalse.size(); i++) {
						SharedPreferences myPrefs = getSharedPreferences("CyneTo", MODE_PRIVATE);
						SharedPreferences.Editor editor = myPrefs.edit();
						editor.putBoolean("muscle"+mAnswerFalse.get(i),true);
						editor.commit();
					}
					quit();
				}
			});
			
			alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					quit();
				}
			});
			alertDialog.show();
			
		break;
		case R.id.quiz_musclequitbtn:
			quit();
		break;
		}
		
	}
	
	/**
	 * Returns to the quiz menu with the current id, type and count under QuizBack keys; finish
	 * removes this screen, so Back from the menu does not come here.
	 */
	private void quit()
	{
		Intent launchNextActivity;
		launchNextActivity = new Intent(this, QuizActivity.class);
		Bundle extras = new Bundle();
		extras .putString("QuizBack", "Muscle");
		extras .putString("QuizBack_num", num);
		extras .putString("QuizBack_type", type);
		extras .putString("QuizBack_id", id);
		
		launchNextActivity.putExtras(extras);
		finish();
		startActivity(launchNextActivity);
	}
	
	 private void GUIDesign() {
		  // Called again after every setContentView, so each view reference, listener and the
		  // answer list are re-bound to the new layout; any old SoundPool is released first.
		  Display display = getWindowManager().getDefaultDisplay(); 
		  
	      mMuscleName = (TextView) findViewById(R.id.quiz_muscle_nameabc);

	      setVolumeControlStream(AudioManager.STREAM_MUSIC);
	      if (mSound != null) mSound.release();
	      mSound = new SoundPool(0, AudioManager.STREAM_MUSIC, 0);
	      // play a sound as soon as it has finished loading
	      mSound.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
	          @Override
	          public void onLoadComplete(SoundPool soundPool, int sampleId,
	              int status) {
	        	  SharedPreferences myPrefs = getSharedPreferences("CyneTo", MODE_PRIVATE);
	    		  // The stored volume is divided by 10, e.g. 7 gives 0.7; a missing setting uses
	    		  // 10, which is full volume.
	    		  int soundvolume = myPrefs.getInt("SettingSoundVolume", 10);
	    		  float volume = (float) soundvolume / 10; 
	    		  mSound.play(sampleId, volume, volume, 1, 0, 1f);
	          }
	      });
	      
	      LinearLayout layoutMain = (LinearLayout) findViewById(R.id.quiz_layoutmuscleResult);
	      LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The result panel is inset an eighth of the width on each side and starts at 0.4 of
			// the height, e.g. 320 px down on an 800 px display.
			params2.leftMargin = display.getWidth() / 8;
			params2.rightMargin = display.getWidth() / 8;
			params2.topMargin = display.getHeight() / 2 - (display.getHeight()/10) ;
			layoutMain.setLayoutParams(params2);
	      
	      
	      Button mquizagainbtn = (Button) findViewById(R.id.quiz_muscleagainbtn);
	      Button mdismissbtn = (Button) findViewById(R.id.quiz_muscledismissbtn);
	      Button mquitbtn = (Button) findViewById(R.id.quiz_musclequitbtn);
	      mquizagainbtn.setOnClickListener(this);
	      mdismissbtn.setOnClickListener(this);
	      mquitbtn.setOnClickListener(this);
	      
	      mListAnswer = new ArrayList<Button>();

	      mResult = (TextView) findViewById( R.id.quiz_muscle_result);
	      
	      mQuestion = (ImageView) findViewById(R.id.quiz_blanket);
	      // The question image uses the shorter display side as its width and 5/6 of that as its
	      // height, e.g. 480 wide in portrait gives 480 by 400.
	      if(display.getWidth() < display.getHeight() )
	    	  mQuestion.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(),display.getWidth() * 5/6));
	      else
	    	  mQuestion.setLayoutParams(new LinearLayout.LayoutParams(display.getHeight(),display.getHeight() * 5/6));
	      
	      	      
	      // This order fixes which button shows mAnswer1 to mAnswer4 in changeAnswer.
	      mListAnswer.add( (Button) findViewById(R.id.quiz_muscle_answer1) );
	      mListAnswer.add( (Button) findViewById(R.id.quiz_muscle_answer2) );
	      mListAnswer.add( (Button) findViewById(R.id.quiz_muscle_answer3) );
	      mListAnswer.add( (Button) findViewById(R.id.quiz_muscle_answer4) );
	      
	      for (int i = 0; i < mListAnswer.size(); i++) {
	    	  mListAnswer.get(i).setBackgroundColor(Color.GRAY);
	    	  

		      // Portrait buttons are half the width by a quarter of it, e.g. 240 by 120 on a 480
		      // wide display; landscape uses two thirds by a quarter of the height.
		      if(display.getWidth() < display.getHeight() )
		    	  mListAnswer.get(i).setLayoutParams(new LinearLayout.LayoutParams(display.getWidth() / 2,display.getWidth() / 4));
		      else
		    	  mListAnswer.get(i).setLayoutParams(new LinearLayout.LayoutParams(display.getHeight() * 2 / 3,display.getHeight() / 4));
	    	  
	    	  
	    	  mListAnswer.get(i).setOnClickListener(this);
	    	  // Scrolling lets long origin or insertion texts move inside a fixed-size button;
	    	  // checkAnswer scrolls them back to the top.
	    	  mListAnswer.get(i).setMovementMethod(new ScrollingMovementMethod());
	    	  
	      }
	      
	      
	      
	 }
	 /**
	  * Running score for this round; both counters are zeroed only by the retry button, not on
	  * rotation.
	  */
	 int mAnswerTrueNo = 0;
	 int mQuestionAnswered = 0;;
	 
	 
	public void checkAnswer(Button v)
	{
		// Compares case-insensitively against the head question's correct answer and records the
		// head's muscle name in the right or missed list; missed names feed the favorites dialog.
		mQuestionAnswered++;
		
		if(v.getText().toString().toLowerCase().equals(mListQuestion.get(0).mAnswer.toLowerCase()))
		{
			v.setBackgroundColor(Color.GREEN);
			mAnswerTrue.add( mListQuestion.get(0).mName );
			mAnswerTrueNo ++;
		}
		else
		{
			v.setBackgroundColor(Color.RED);
			mAnswerFalse.add( mListQuestion.get(0).mName );
			// On a miss, the button holding the correct text turns green 500 ms later, before the
			// 1500 ms reset below.
			for (int i = 0; i < mListAnswer.size(); i++) {
				 if( mListAnswer.get(i).getText().toString().toLowerCase().equals( mListQuestion.get(0).mAnswer.toLowerCase() ) )
				 {
					 final Button btBtn = mListAnswer.get(i);
					 mListAnswer.get(i).postDelayed(new Runnable() {
							 
							 @Override
							 public void run() {
								 btBtn.setBackgroundColor(Color.GREEN);
							 }
					 }, 500);
					 
					 break;
				 }
			}
			
		}
		
		final Button btBtn = v;
		// After 1500 ms all buttons go grey, the head question is removed, and changeAnswer shows
		// the next one and clears the tap guard; the buttons are read from mListAnswer at that
		// moment.
		btBtn.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				
				for (int i = 0; i < mListAnswer.size(); i++) {
					mListAnswer.get(i).setBackgroundColor(Color.GRAY);
				}
		    	mListQuestion.remove(0);
		    	changeAnswer();
				
				// Badges are hidden first, so ones from an earlier round do not stay visible after
				// a retry.
				if( mListQuestion.size() <= 0  )
				{
					
					findViewById(R.id.quiz_musclekingcompleteachieved).setVisibility(View.GONE);
					findViewById(R.id.quiz_anatomygodcompleteachieved).setVisibility(View.GONE);
					
					((TextView) findViewById(R.id.quiz_muscle_totalquestion)).setText(""+ mQuestionAnswered);
					findViewById(R.id.quiz_layoutmuscleResultmain).setVisibility(View.VISIBLE);
					TextView txtPercent = (TextView) findViewById(R.id.quiz_musclePercent);
					
					// The percent is truncated, e.g. 199 right of 200 is 99.5, which becomes 99
					// and still meets the 99 threshold below.
					int percentnumnber = (int) ((float) mAnswerTrueNo / mQuestionAnswered * 100f);
					txtPercent.setText(""+ percentnumnber);
					((TextView) findViewById(R.id.quiz_musclenumansertrue)).setText(""+ mAnswerTrueNo);

					// Muscle King needs a single group (any id but "all", favorites included), num
					// "all", and the name type.
					if( (!id.equals("all")) && (num.equals("all")) && (type.equals("name")) )
					{
						if( percentnumnber >= 99 )
						{
							SharedPreferences myPrefs = getSharedPreferences("CyneTo", MODE_PRIVATE);
				        	SharedPreferences.Editor editor = myPrefs.edit();
				        	editor.putBoolean("AchievementMuscle King",true); 
				        	editor.commit();
	
				        	findViewById(R.id.quiz_musclekingcompleteachieved).setVisibility(View.VISIBLE);
							ImageView imgAc = (ImageView) findViewById(R.id.imgdfgdfgdf);
							try  
							{  
						        AssetManager am = getAssets();  
						        InputStream is = am.open("image/quiz/sent/musclekingp.png");
								Bitmap imageQuestion = BitmapFactory.decodeStream(is);
								is.close();
								Bitmap bMapScaled = Bitmap.createScaledBitmap(imageQuestion, 100, 100, true);
								imgAc.setImageBitmap( bMapScaled );
	
						      
							} catch (IOException ex) {
							    ex.printStackTrace();
							}				        
	
						}
					}
					
					// The win sound plays through the load listener set in GUIDesign, so loading
					// the file is enough to play it once.
					SharedPreferences myPrefs = getSharedPreferences("CyneTo", MODE_PRIVATE);
					boolean SettingSoundOnOff  = myPrefs.getBoolean("SettingSoundOnOff", true);
			        if (SettingSoundOnOff ) {
			        
			        	try  
						{  
					        AssetManager am = getAssets();  
					        AssetFileDescriptor fd=am.openFd("audio/win.mp3");
					        soundID = mSound.load(fd, 1);
					        fd.close();
					      
						} catch (IOException ex) {
						    ex.printStackTrace();
						}
			        }
			        
					
					// Best scores are kept only for the full quiz with every question, one key per
					// type, and each is overwritten only when the new percent is higher.
					if( (id.equals("all")) && (num.equals("all")) )
					{
						if( (type.equals("name")) )
						{
							int oldPercent = myPrefs.getInt( "ScoreAll Muscle Names", 0);
							if(oldPercent < percentnumnber )
							{
								SharedPreferences.Editor editor = myPrefs.edit();
					        	editor.putInt("ScoreAll Muscle Names",percentnumnber); 
					        	editor.commit();
							}
							
							// Anatomy God is granted only for the name type.
							if( percentnumnber >= 99 )
							{
								SharedPreferences.Editor editor = myPrefs.edit();
					        	editor.putBoolean("AchievementAnatomy God",true); 
					        	editor.commit();
	
					        	findViewById(R.id.quiz_anatomygodcompleteachieved).setVisibility(View.VISIBLE);
								ImageView imgAc = (ImageView) findViewById(R.id.imgdfgdfgdfgod);
								try  
								{  
							        AssetManager am = getAssets();  
							        InputStream is = am.open("image/quiz/sent/anatomygodp.png");
									Bitmap imageQuestion = BitmapFactory.decodeStream(is);
									is.close();
									Bitmap bMapScaled = Bitmap.createScaledBitmap(imageQuestion, 100, 100, true);
									imgAc.setImageBitmap( bMapScaled );
		
							      
								} catch (IOException ex) {
								    ex.printStackTrace();
								}				        
		
							}

						}
						else if( (type.equals("action")) )
						{
							int oldPercent = myPrefs.getInt( "ScoreAll Muscle Actions", 0);
							if(oldPercent < percentnumnber )
							{
								SharedPreferences.Editor editor = myPrefs.edit();
					        	editor.putInt("ScoreAll Muscle Actions",percentnumnber); 
					        	editor.commit();
							}
															
						}
						else if( (type.equals("origin")) )
						{
							int oldPercent = myPrefs.getInt( "ScoreAll Muscle Origins", 0);
							if(oldPercent < percentnumnber )
							{
								SharedPreferences.Editor editor = myPrefs.edit();
					        	editor.putInt("ScoreAll Muscle Origins",percentnumnber); 
					        	editor.commit();
							}
															
						}
						else if( (type.equals("insertion")) )
						{
							int oldPercent = myPrefs.getInt( "ScoreAll Muscle Insertions", 0);
							if(oldPercent < percentnumnber )
							{
								SharedPreferences.Editor editor = myPrefs.edit();
					        	editor.putInt("ScoreAll Muscle Insertions",percentnumnber); 
					        	editor.commit();
							}
															
						}
						
					}
					
					
					
			    }

				
			}
		}, 1500);
				
		// Runs right away rather than after the delay, resetting each button's scroll as soon as
		// an answer is chosen.
		for (int i = 0; i < mListAnswer.size(); i++) {
	    	 mListAnswer.get(i).scrollTo(0, 0);
		}
		
		
	}
	
	public List<QuizTestItem> mListQuestion;
	List<String> mAnswerTrue;
	List<String> mAnswerFalse;
	/**
	 * page is the group filter and count the number of questions; favorites always take every
	 * flagged item.
	 */
	public void createlistQuestion( String page , String type,int count)
	{
		mListQuestion = new ArrayList<QuizTestItem>();
		mAnswerTrue = new ArrayList<String>();
		mAnswerFalse = new ArrayList<String>();
		        try {
		        	//create list
					ViewMuscleDataStore dataStore = ViewMuscleDataStore.create(this.getAssets());
					// This second store supplies the wrong-answer pool; it holds every muscle, so
					// wrong answers can come from other groups.
					ViewMuscleDataStore answerStore = ViewMuscleDataStore.create(this.getAssets());
					List<ViewMuscleItem> list1 = new ArrayList<ViewMuscleItem>();
					List<QuizTestItem> list2 = new ArrayList<QuizTestItem>();
					
					List<ViewMuscleItem> list3 = answerStore.getListValue();
					
					// a negative count asks for every item
					if( count <  0 )
						count = dataStore.getListValue().size();
					
					for (int i = 0; i < dataStore.getListValue().size(); i++) {
						if( page.equals("favorite") )
						{
							
							SharedPreferences myPrefs = getSharedPreferences("CyneTo", MODE_PRIVATE);
							boolean isFavorite = myPrefs.getBoolean("muscle" + dataStore.getListValue().get(i).mName,false);
							if(isFavorite == true)
								list1.add( dataStore.getListValue().get(i) );
							
						}
						else if( !page.equals("all") )
						{
							if( dataStore.getListValue().get(i).mPage.toLowerCase().equals(page.toLowerCase()) )
								list1.add( dataStore.getListValue().get(i) );
						}
						else
							list1.add( dataStore.getListValue().get(i) );
					}
					
					if( page.equals("favorite") )
						count = list1.size();
				
					// Gives a random index from 0 to size-1; the picked item is removed after use,
					// so no muscle is asked twice.
					int cIndex = (int) ((Math.random() * 10000) % list1.size());
					
					while( count > 0)
					{
						count--;	
						String cQuestion =  list1.get(cIndex).mName;
						String cImageQuestion =  list1.get(cIndex).mImage;
						String canswer = getAnswer( list1.get(cIndex) ,  type);
						// slot that holds the correct answer; the others get distinct wrong answers
						int cIAnswer = (int) ( (Math.random() * 10000) % 4 );
						String answer1;
						// Each slot that is not the correct one redraws from the pool until its
						// value differs from the correct answer and every earlier slot, so the
						// four buttons show distinct texts; the pool needs at least four distinct
						// values for the type.
						while(true)
						{
							if(cIAnswer == 0)
							{
								answer1 = canswer;
								break;
							}
							else
							{
								int oIndex = (int) ((Math.random() * 10000) % list3.size());
								if( ! getAnswer(  list3.get(oIndex)  ,  type).equals(canswer) )
								{
									answer1 = getAnswer(  list3.get(oIndex)  ,  type);
									break;
								}
									
							}
							
							int oIndex = (int) ((Math.random() * 10000) % list3.size());
						}
						

						String answer2;
						while(true)
						{
							if(cIAnswer == 1)
							{
								answer2 = canswer;
								break;
							}
							else
							{
								int oIndex = (int) ((Math.random() * 10000) % list3.size());
								if( (! getAnswer(  list3.get(oIndex)  ,  type).equals(canswer)) 
										 && (! getAnswer(  list3.get(oIndex)  ,  type).equals(answer1))	)
								{
									answer2 = getAnswer(  list3.get(oIndex)  ,  type);
									break;
								}
									
							}
							
							int oIndex = (int) ((Math.random() * 10000) % list3.size());
						}
						

						String answer3;
						while(true)
						{
							if(cIAnswer == 2)
							{
								answer3 = canswer;
								break;
							}
							else
							{
								int oIndex = (int) ((Math.random() * 10000) % list3.size());
								if( (! getAnswer(  list3.get(oIndex)  ,  type).equals(canswer)) 
										&& (! getAnswer(  list3.get(oIndex)  ,  type).equals(answer1))
										&& (! getAnswer(  list3.get(oIndex)  ,  type).equals(answer2))	)
								{
									answer3 = getAnswer(  list3.get(oIndex)  ,  type);
									break;
								}
									
							}
							
							int oIndex = (int) ((Math.random() * 10000) % list3.size());
						}
						

						String answer4;
						while(true)
						{
							if(cIAnswer == 3)
							{
								answer4 = canswer;
								break;
							}
							else
							{
								int oIndex = (int) ((Math.random() * 10000) % list3.size());
								if( (! getAnswer(  list3.get(oIndex)  ,  type).equals(canswer)) 
										&& (! getAnswer(  list3.get(oIndex)  ,  type).equals(answer1))
										&& (! getAnswer(  list3.get(oIndex)  ,  type).equals(answer2))
										&& (! getAnswer(  list3.get(oIndex)  ,  type).equals(answer3))	)
								{
									answer4 = getAnswer(  list3.get(oIndex)  ,  type);
									break;
								}
									
							}
							
							int oIndex = (int) ((Math.random() * 10000) % list3.size());
						}
						
						
						
						
						// The second argument is the item's image path, and the third is the
						// correct answer that checkAnswer compares against.
						mListQuestion.add( new QuizTestItem(cQuestion, cImageQuestion, canswer, answer1, answer2, answer3, answer4) );
						list1.remove(cIndex);
						cIndex = (int) ((Math.random() * 10000) % list1.size());
					}
					
		        } catch (Exception ex) {
		            ex.printStackTrace();
		        }	
					
	}
	/**
	 * Intent extras from onCreate, kept for retry, quit and the score keys.
	 */
	String type;
	String id;
	String num;
	
	public List<Button> mListAnswer;
	public ImageView mQuestion;
	public TextView mResult;
	
	/**
	 * Last decoded question image, kept so a rotation on the result screen can redraw it.
	 */
	Bitmap mImageQuestion;
	TextView mMuscleName;
	/**
	 * Any type other than name, action or origin yields the insertion.
	 */
	String getAnswer(ViewMuscleItem cItem , String type)
	{
		if( type.equals("name") )
			return cItem.mName;
		else if( type.equals("action") )
			return cItem.mAction;
		else if( type.equals("origin") )
			return cItem.mOrigin;
		else 
			return cItem.mInsertion;
	}

	/**
	 * Shows the head question. On an empty list it returns before touching the texts or the guard,
	 * so the guard stays set and answer taps are ignored on the result screen until a retry.
	 */
	void changeAnswer()
	{
		 ((TextView) findViewById(R.id.quiz_muscle_totalquestion)).setText(""+ mQuestionAnswered);
		
		try  
		{  
			mResult.setText(mAnswerTrueNo +" out of " + mQuestionAnswered + " (" + mListQuestion.size()+ " to go )" );
			
	        AssetManager am = getAssets();  
	        
	        if( mListQuestion.size() <= 0 )
	        	return;
	        
	        InputStream is = am.open(mListQuestion.get(0).mQuestion);
	        mImageQuestion = BitmapFactory.decodeStream(is);
	        is.close();
	        mQuestion.setImageBitmap(mImageQuestion);
	 
		} catch (IOException ex) {
		    ex.printStackTrace();
		}	
		
        // For the name type the name is the answer, so only the image is shown; other types show
        // the name as the prompt.
        if( type.equals("name") )
    		((TextView) findViewById(R.id.quiz_muscle_nameabc)).setText("" );
        else
        	((TextView) findViewById(R.id.quiz_muscle_nameabc)).setText(mListQuestion.get(0).mName );
        
        mListAnswer.get(0).setText(mListQuestion.get(0).mAnswer1);
        mListAnswer.get(1).setText(mListQuestion.get(0).mAnswer2);
        mListAnswer.get(2).setText(mListQuestion.get(0).mAnswer3);
        mListAnswer.get(3).setText(mListQuestion.get(0).mAnswer4);
		
		mIsSelectAswer = false;
		
	}
	
	/**
	 * Created in GUIDesign and released in onDestroy; soundID holds the id of the last loaded win
	 * sample.
	 */
	SoundPool mSound;
	private int soundID;
	

}
