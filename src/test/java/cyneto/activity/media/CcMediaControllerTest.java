/*
 * Builds a CcMediaController by hand over a VideoView added to MediaActivity's video container,
 * and lays it out at 600 by 200 px so the volume bar has a real width. It then checks the Done
 * button and the volume bar. Done must stop playback, hide the video container and bring back the
 * hit-test view. Releasing the bar at either end must save the level and the on/off flag in the
 * CyneTo preferences and set the music stream volume.
 */
package cyneto.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Job 17, CcMediaController on the Media tab's video container: Done stops the video, hides the
 * container and shows the hit-test view; releasing the volume bar stores the level and the
 * on/off flag.
 */
@RunWith(RobolectricTestRunner.class)
public class CcMediaControllerTest {

	@Test
	public void doneStopsAndHidesVolumeReleaseStoresLevelAndFlag() {
		MediaActivity activity = Robolectric.buildActivity(MediaActivity.class).setup().visible().get();
		VideoView video = new VideoView(activity);
		activity.mLayoutVideo.addView(video);
		CcMediaController controller = new CcMediaController(activity, activity.mLayoutVideo, video,
				activity.mLayoutHitTest);
		controller.setAnchorView(video);
		controller.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		controller.layout(0, 0, 600, 200);
		video.start();
		// Hidden first, so the later VISIBLE check proves that Done brought it back.
		activity.mLayoutHitTest.setVisibility(View.GONE);

		controller.mCCBtn.performClick();
		assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
		assertEquals(View.GONE, activity.mLayoutVideo.getVisibility());
		assertEquals(View.VISIBLE, activity.mLayoutHitTest.getVisibility());

		SharedPreferences settings = activity.getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// No saved level: the bar starts full.
		assertEquals(10, controller.mVolumn.getProgress());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Touching at x 0 and at the bar's full width drives the bar to its two ends, 0 and 10.
		float[] ends = { 0, controller.mVolumn.getWidth() };
		for (float x : ends) {
			controller.mVolumn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
			controller.mVolumn.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 10, 0));
			int level = x == 0 ? 0 : 10;
			assertEquals(level, settings.getInt("SettingSoundVolume", -1));
			// The default passed to getBoolean is the opposite of the expected flag, so a missing
			// key fails the check.
			assertEquals(level > 0, settings.getBoolean("SettingSoundOnOff", level == 0));
			// The stream volume scales with the bar: level 10 gives the stream's maximum and level
			// 0 gives 0.
			assertEquals(level * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
	}
}
