package cyneto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import cyneto.viewer.R;

public class VideoActivity extends Activity{
	private static final int PICK_VIDEO = 1;
	private Button btnVideoGallery;
	private Button btnCancel;
	private VideoView vvDisplayVideo;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_options);

		btnVideoGallery = (Button) findViewById(R.id.btnVideoGallery);
		vvDisplayVideo = (VideoView) findViewById(R.id.vvDisplayVideo);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		// The view stays hidden until a video has been chosen, so the screen starts with only the
		// buttons.
		vvDisplayVideo.setVisibility(View.GONE);
			
		btnVideoGallery.setOnClickListener(new View.OnClickListener() {
			 @Override
	          public void onClick(View v) {
				// let the user pick a video from the gallery
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("video/*");
				// onActivityResult only handles results for PICK_VIDEO.
				startActivityForResult(intent, PICK_VIDEO);
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			 @Override
	          public void onClick(View v) {
				finish();
			}
		});
	}



	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick returns another result code, which leaves the view hidden and
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
	        if (requestCode == PICK_VIDEO) {
	        	vvDisplayVideo.setVisibility(View.VISIBLE);
	        	vvDisplayVideo.setVideoURI(data.getData());
				vvDisplayVideo.setFocusable(true);
				MediaController mediaController = new MediaController(this);
				vvDisplayVideo.setMediaController(mediaController);
				Log.i("True", "Executed");
		    }
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Every key is passed to the default Activity handling, so back and other keys behave as
	    // usual.
	    return super.onKeyDown(keyCode, event);
	}
}
