/*
 * A MediaController that, once anchored, adds a "Done" button at top left and a volume seek bar at
 * top right. Done stops the VideoView, hides the view passed in as v and shows the hitTest view.
 * The bar's level is read from and saved to the "CyneTo" shared preferences under
 * "SettingSoundVolume". Its 0 to 10 value is scaled onto the music stream's volume both when the
 * controller is anchored and each time the user releases the bar. mVolumn only exists after
 * setAnchorView has built it.
 */
package cyneto.activity.media;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.VideoView;

public class CcMediaController extends MediaController
 {
	
	Context mContext;
	AlertDialog mLangDialog;
    View mView;
    View mHitTest;
    VideoView mVideoView;
    Button mCCBtn;
    SeekBar mVolumn;
	
	/**
	 * v is the view hidden when Done is pressed and hitTest the view shown in its place.
	 */
	public CcMediaController(Context context, View v, VideoView videoView, View hitTest)
	{
		super(context);
        mContext = context;
        mView = v;
        mHitTest = hitTest;
        mVideoView = videoView;
        
	}
	
	@Override
	public void setAnchorView(View view) 
	{
		super.setAnchorView(view);
		//add cc button
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.LEFT | Gravity.TOP;
		View v = makeCCView();
		addView(v, frameParams);
		
		//add volume seek bar
		frameParams = new FrameLayout.LayoutParams(300, FrameLayout.LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.RIGHT |Gravity.TOP;
		v = makeVolumn();
		addView(v, frameParams);
		AudioManager audiomanager=(AudioManager)mContext.getSystemService(mContext.AUDIO_SERVICE);
        // Applies the saved level (0 to 10), scaled to the music stream's steps, as soon as the
        // controller is anchored.
        audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolumn.getProgress() * audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 10, 0);     
	}
	
	/**
	 * Builds the Done button, which ends playback and swaps the visible views.
	 */
	private View makeCCView()
	{
		mCCBtn = new Button(mContext);
		mCCBtn.setText("Done");
		mCCBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				mVideoView.stopPlayback();
            	mView.setVisibility(View.GONE);
            	mHitTest.setVisibility(View.VISIBLE);
            }
        });
		return mCCBtn;
	}

	private View makeVolumn()
	{
		mVolumn = new SeekBar(mContext);
		// Range 0 to 10; the music stream gets it scaled to its own steps.
		mVolumn.setMax(10);
		
		
		SharedPreferences settings = mContext.getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
		// With no saved value the bar starts at 10, the full level.
		int sound = settings.getInt ( "SettingSoundVolume" , 10);
		mVolumn.setProgress(sound);
		
		mVolumn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// Volume and preferences change only when the user lets go of the bar, not while
			// dragging.
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				SharedPreferences settings = mContext.getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("SettingSoundVolume", seekBar.getProgress());
				// commit writes the preference synchronously before the volume is applied.
				editor.commit();
				
				AudioManager audiomanager=(AudioManager)mContext.getSystemService(mContext.AUDIO_SERVICE);
		        // Integer division: with a stream maximum of 15 and progress 7, 7*15/10 = 105/10
		        // gives volume 10, while progress 0 mutes the stream.
		        audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress() * audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 10, 0);
		        
		        // SettingSoundOnOff is kept equal to whether the saved level is above zero.
		        if(mVolumn.getProgress() > 0)
		        {
		        	editor.putBoolean("SettingSoundOnOff", true);
					editor.commit();
		        }
		        else
		        {
		        	editor.putBoolean("SettingSoundOnOff", false);
					editor.commit();
		        }
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
			}
		});
		
		return mVolumn;
	}
}
