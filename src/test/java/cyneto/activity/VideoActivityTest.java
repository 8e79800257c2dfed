/*
 * Checks, under Robolectric, three things about VideoActivity. Its gallery button starts a pick
 * for video content. A cancelled pick leaves the VideoView hidden. A returned URI makes the
 * VideoView visible and loaded with that URI.
 */
package cyneto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cyneto.viewer.R;

/** Job 16: VideoActivity picks a video from the gallery and plays it in its VideoView. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	@Test
	public void galleryPickShowsVideoCancelLeavesItHidden() {
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		VideoView video = activity.findViewById(R.id.vvDisplayVideo);
		assertEquals(View.GONE, video.getVisibility());

		activity.findViewById(R.id.btnVideoGallery).performClick();
		// The shadow records the pick request and launches nothing, so the test answers it itself
		// through receiveResult with the same intent.
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("video/*", pick.intent.getType());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.GONE, video.getVisibility());

		activity.findViewById(R.id.btnVideoGallery).performClick();
		pick = shadowOf(activity).getNextStartedActivityForResult();
		// Any content URI works here; the check below only compares the string the VideoView was
		// given with this one.
		Uri picked = Uri.parse("content://media/external/video/media/7");
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(View.VISIBLE, video.getVisibility());
		assertEquals(picked.toString(), shadowOf(video).getVideoURIString());
	}
}
