/*
 * Full-screen screen that plays one of seven joint animations in an ImageView. The user picks one
 * with square buttons, scrubs it by dragging, or leaves through the shared main menu. onCreate and
 * onConfigurationChanged both set the layout and call GUIDesign, which wires the menu, sizes the
 * buttons and loads the ankle animation. onConfigurationChanged then reloads the animation
 * recorded in state, because GUIDesign always resets to the ankle. Playback runs through the
 * Animation singleton, which setAnimationResource points at the ImageView.
 */
package cyneto.activity.model3d;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cyneto.activity.ResourceManager;
import cyneto.activity.action.ActionActivity;
import cyneto.activity.media.MediaActivity;
import cyneto.activity.quiz.QuizActivity;
import cyneto.activity.setting.SettingActivity;
import cyneto.activity.view.ViewerActivity;
import cyneto.core.Animation;
import cyneto.viewer.R;

public class ModelsActivity extends Activity implements OnClickListener
{
	/**
	 * Looked up again by every GUIDesign call, because the layout is re-inflated on configuration
	 * changes.
	 */
	private ImageView mImageAnimation;
	/**
	 * X of the touch-down, or of the last move that stepped frames, in pixels.
	 */
	private int mPreviousTouchX;

	/**
	 * Selected model: 1 ankle, 2 hand, 3 knee, 4 shoulder, 5 vertebrae, 6 pelvis, 7 face. It
	 * starts at 1 to match the ankle animation that GUIDesign loads.
	 */
	int state = 1;
	private final int		MIN_DISTANCE_PREVIOUS_CURRENT_TOUCH		= 5;	// (slide movements but) touches will be ignored (=normal touch) if the distance between previous and current touch is less than this value - in pixels!
	private final int		MAX_DISTANCE_PREVIOUS_CURRENT_TOUCH		= 50;	// when slide movements occur, then this is the maximum allowed distance between previous and current touch - in pixels!

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	     setContentView(R.layout.activity_models);
	     
	     GUIDesign();
	}
	    
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);
	    
	    // Re-setting the layout replaces every view, so GUIDesign must find and wire them all
	    // again.
	    setContentView(R.layout.activity_models);
		
		GUIDesign();
		
		// There is no default case; a state outside 1 to 7 would leave the ankle animation from
		// GUIDesign in place.
		switch(state)
		{
			case 1:
			{
				setAnimationResource(ResourceManager.getInstance().getAnkleResource(), ResourceManager.getInstance().getAnkleIndexStop());
				break;
			}
			
			case 2:
			{
				setAnimationResource(ResourceManager.getInstance().getHandResource(), ResourceManager.getInstance().getHandIndexStop());
				break;
			}
			
			case 3:
			{
				setAnimationResource(ResourceManager.getInstance().getKneeResource(), ResourceManager.getInstance().getKneeIndexStop());
				break;
			}
			
			case 4:
			{
				setAnimationResource(ResourceManager.getInstance().getShoulderResource(), ResourceManager.getInstance().getShoulderIndexStop());
				break;
			}
			
			case 5:
			{
				setAnimationResource(ResourceManager.getInstance().getVertebraeResource(), ResourceManager.getInstance().getVertebraeIndexStop());
				break;
			}
			
			case 6:
			{
				setAnimationResource(ResourceManager.getInstance().getPelvisResource(), ResourceManager.getInstance().getPelvisIndexStop());
				break;
			}
			
			case 7:
			{
				setAnimationResource(ResourceManager.getInstance().getFaceResource(), ResourceManager.getInstance().getFaceIndexStop());
				break;
			}
		}
		
	} 


	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
	}

	public void onClick(View v) 
	{
		switch(v.getId()){
		case R.id.menu_mediaButton:
			// Each menu button clears the Animation image before leaving, then finishes this
			// activity so it is not kept behind the next screen.
			Animation.getInstance().setNullImage();
			Intent mediaActivity = new Intent(this, MediaActivity.class);
    		finish();		
			startActivity(mediaActivity);
			
			break;
		
		case R.id.menu_viewerButton:
			Animation.getInstance().setNullImage();
			Intent viewerlActivity = new Intent(this, ViewerActivity.class);
    		finish();		
			startActivity(viewerlActivity);
			
			break;
			
		case R.id.menu_actionsButton:
			Animation.getInstance().setNullImage();
			Intent actionActivity;
			
			actionActivity = new Intent(this, ActionActivity.class);
    		
    		finish();		
			startActivity(actionActivity);
			
			
			break;
			
		case R.id.menu_quizButton:
			Animation.getInstance().setNullImage();
			Intent quizlActivity = new Intent(this, QuizActivity.class);
    		finish();		
			startActivity(quizlActivity);
			
			break;
			
		case R.id.menu_settingButton:
			Animation.getInstance().setNullImage();
			Intent settinglActivity = new Intent(this, SettingActivity.class);
    		finish();		
			startActivity(settinglActivity);
			
			break;
			
		// Each model button records state so that a configuration change can restore the same
		// animation.
		case R.id.models_ankleButton:
			state = 1;
			setAnimationResource(ResourceManager.getInstance().getAnkleResource(), ResourceManager.getInstance().getAnkleIndexStop());
			break;
			
		case R.id.models_handButton:
			state = 2;
			setAnimationResource(ResourceManager.getInstance().getHandResource(), ResourceManager.getInstance().getHandIndexStop());
			break;
			
		case R.id.models_kneeButton:
			state = 3;
			setAnimationResource(ResourceManager.getInstance().getKneeResource(), ResourceManager.getInstance().getKneeIndexStop());
			break;
			
		case R.id.models_shoulderButton:
			state = 4;
			setAnimationResource(ResourceManager.getInstance().getShoulderResource(), ResourceManager.getInstance().getShoulderIndexStop());
			break;
			
		case R.id.models_vertebraeButton:
			state = 5;
			setAnimationResource(ResourceManager.getInstance().getVertebraeResource(), ResourceManager.getInstance().getVertebraeIndexStop());
			break;
			
		case R.id.models_pelvisButton:
			state = 6;
			setAnimationResource(ResourceManager.getInstance().getPelvisResource(), ResourceManager.getInstance().getPelvisIndexStop());
			break;
		
		case R.id.models_faceButton:
			state = 7;
			setAnimationResource(ResourceManager.getInstance().getFaceResource(), ResourceManager.getInstance().getFaceIndexStop());
			break;
		}
	}
	
	/**
	 * Inflates the shared main menu into the models_mainMenu frame and wires its buttons through
	 * this activity's findViewById. That lookup only works because the menu is attached first. The
	 * models button is grayed to mark the current screen and gets no listener.
	 */
	private void mainMenu()
	{
		//main menu
		LayoutInflater myInflater = LayoutInflater.from(this);
		View v = myInflater.inflate(R.layout.main_menu, null, false);
		FrameLayout fl = (FrameLayout)findViewById(R.id.models_mainMenu);
		fl.addView(v);
		
		Button mMediaButton = (Button)findViewById(R.id.menu_mediaButton);
		mMediaButton.setOnClickListener(this);
		
		Button mModelsButton = (Button)findViewById(R.id.menu_modelsButton);
		mModelsButton.setBackgroundColor(Color.GRAY);
		
		Button mViewerButton = (Button)findViewById(R.id.menu_viewerButton);
		mViewerButton.setOnClickListener(this);
		
		Button mActionsButton = (Button)findViewById(R.id.menu_actionsButton);
		mActionsButton.setOnClickListener(this);
		
		Button mQuizButton = (Button)findViewById(R.id.menu_quizButton);
		mQuizButton.setOnClickListener(this);
		
		Button mSettingButton = (Button)findViewById(R.id.menu_settingButton);
		mSettingButton.setOnClickListener(this);
	}
	
	private void GUIDesign()
	{
		mainMenu();
		
		Button button;
		
		Display mDisplay = getWindowManager().getDefaultDisplay(); 
		
		// Portrait example with a width of 1080: 1080/7 is 154 in integer division, minus 21.6
		// gives 132.4, which truncates to 132 pixels.
		int buttonWidthHeight = (int)(mDisplay.getWidth()/7 - 2.0f*mDisplay.getWidth()/100);
		
		// In landscape the size comes from the height. At a height of 1080: (1080 - 75.6)/7 =
		// 143.49, minus 21.6 gives 121 pixels.
		if(mDisplay.getWidth() > mDisplay.getHeight())
		{
			buttonWidthHeight = (int)((mDisplay.getHeight()-(7.0f*mDisplay.getHeight()/100))/7 - 2.0f*mDisplay.getHeight()/100);
		}
		
		button = (Button)findViewById(R.id.models_ankleButton);
		button.setLayoutParams(new LinearLayout.LayoutParams(buttonWidthHeight, buttonWidthHeight));
		button.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.models_handButton);
		button.setLayoutParams(new LinearLayout.LayoutParams(buttonWidthHeight, buttonWidthHeight));
		button.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.models_kneeButton);
		button.setLayoutParams(new LinearLayout.LayoutParams(buttonWidthHeight, buttonWidthHeight));
		button.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.models_shoulderButton);
		button.setLayoutParams(new LinearLayout.LayoutParams(buttonWidthHeight, buttonWidthHeight));
		button.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.models_vertebraeButton);
		button.setLayoutParams(new LinearLayout.LayoutParams(buttonWidthHeight, buttonWidthHeight));
		button.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.models_pelvisButton);
		button.setLayoutParams(new LinearLayout.LayoutParams(buttonWidthHeight, buttonWidthHeight));
		button.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.models_faceButton);
		button.setLayoutParams(new LinearLayout.LayoutParams(buttonWidthHeight, buttonWidthHeight));
		button.setOnClickListener(this);
		
		mImageAnimation = (ImageView)findViewById(R.id.models_animationImage);
		
		// Always loads the ankle, which is why onConfigurationChanged reapplies the saved state
		// afterwards.
		setAnimationResource(ResourceManager.getInstance().getAnkleResource(), ResourceManager.getInstance().getAnkleIndexStop());
		
		mImageAnimation.setOnTouchListener(new OnTouchListener() 
	    {
			public boolean onTouch(View v, MotionEvent event) 
			{
				int touchX = (int)event.getX();

				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						// Touch-down only records the start; no frame moves.
						mPreviousTouchX = touchX;
						break;

					case MotionEvent.ACTION_UP:
						// Releasing resumes playback that the drag paused.
						Animation.getInstance().playFrame();
						break;
						
					case MotionEvent.ACTION_MOVE:
					{
						Animation.getInstance().pauseFrame();

						// Moves of 5 pixels or less leave mPreviousTouchX unchanged, so slow drags
						// add up until they pass the threshold.
						int xDiff = touchX - mPreviousTouchX; // how many touch steps on x-axis to go to desired frame
						if (Math.abs(xDiff) > MIN_DISTANCE_PREVIOUS_CURRENT_TOUCH)
						{
							if(Math.abs(xDiff) > MAX_DISTANCE_PREVIOUS_CURRENT_TOUCH)
							{
								int factor = 1;
								if(xDiff<0)
									factor = -1;
								// Example: a jump of -80 is clamped to -50, which becomes -10
								// frames below; a drag of 23 stays 23 and becomes 23/5 = 4 frames.
								xDiff = MAX_DISTANCE_PREVIOUS_CURRENT_TOUCH*factor;
							}
							xDiff /= MIN_DISTANCE_PREVIOUS_CURRENT_TOUCH;
							Animation.getInstance().setFrame(xDiff);
							mPreviousTouchX = touchX;
						}
						break;
					}
						
					default:
						break;
				}
				
				// Returning true consumes every event, so the move and up events keep arriving
				// after the down.
				return true;
			}
		});
	}
	
	/**
	 * Switches the singleton to the given frames and stop indices on mImageAnimation, sets frame
	 * speed 4 and starts playing; mImageAnimation must already be set by GUIDesign.
	 */
	private void setAnimationResource(int[] animation, int[] indexStop)
	{
		Animation.getInstance().setImage(mImageAnimation, animation, indexStop);
		Animation.getInstance().setSpeedFrame(4);
		Animation.getInstance().playFrame();
	}

}
