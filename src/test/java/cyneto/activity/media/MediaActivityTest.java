/*
 * Drives MediaActivity under Robolectric on a fixed 640 by 800 px screen, feeding it synthetic
 * touches on the top picture and on the horizontal strip of info pages. Helpers map a region of
 * the 6 by 6 grid to touch coordinates, find the page the strip shows from its scroll offset, and
 * build single or multi-pointer events on a clock that advances 16 ms per event. Looper idling
 * after each step lets posted work and scroll animations finish before the asserts. The video
 * tests run the copy task inline and check either the viewer intent and the copied file, or the
 * error dialog.
 */
package cyneto.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import cyneto.core.ZoomLinearLayoutOnly;
import cyneto.viewer.R;

/**
 * Media tab: the pages opened from the top picture (job 6), the video buttons (job 7) and the
 * pinch zoom of a page (job 17, ZoomLinearLayoutOnly). The display is 640 x 800 px, so the top
 * picture is 640 px square and each of its 6 x 6 regions is about 107 px.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h800dp-mdpi")
public class MediaActivityTest {
	/**
	 * Gives each test its own directory, which the failed-copy test uses as the root of an absent
	 * external storage path.
	 */
	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	MediaActivity mActivity;
	/**
	 * Event time for send; it only grows, so each synthetic event comes 16 ms after the previous
	 * one.
	 */
	long mTime;

	@Before
	public void setUp() {
		// The copy task runs in place of a worker thread; its result still comes through the
		// main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		mActivity = Robolectric.buildActivity(MediaActivity.class).setup().visible().get();
		idle(50);
	}

	void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Touches the centre of the region at row, col of the top picture. */
	void touchRegion(int row, int col) {
		// For region (3, 1) on a 640 px picture, size is about 106.7, so the touch lands at about
		// x 160, y 373.
		float size = mActivity.mImageTop.getWidth() / 6f;
		mActivity.mImageTop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				(col + 0.5f) * size, (row + 0.5f) * size, 0));
		idle(50);
	}

	/** The zoom layout of the page the strip shows. */
	ZoomLinearLayoutOnly shownPage() {
		// Counts whole pages scrolled past: a 640 px wide strip scrolled to 1280 gives index 2.
		int index = mActivity.mScrollViewInfo.getScrollX() / mActivity.mScrollViewInfo.getWidth();
		ViewGroup page = (ViewGroup) mActivity.mLayoutScrollInfo.getChildAt(index);
		// Each page's first child is a ViewGroup whose first child is the zoom layout; the
		// TextView that shownText reads is that layout's second child.
		return (ZoomLinearLayoutOnly) ((ViewGroup) page.getChildAt(0)).getChildAt(0);
	}

	String shownText() {
		return ((TextView) shownPage().getChildAt(1)).getText().toString();
	}

	void send(int action, float... xy) {
		// xy holds x, y pairs, one per pointer, so four floats give two pointers with ids 0 and 1.
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < props.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		mTime += 16;
		mActivity.mScrollViewInfo.dispatchTouchEvent(MotionEvent.obtain(0, mTime, action, props.length,
				props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void touchOpensPageSwipeMovesOnCloseAndBackHide() {
		touchRegion(3, 1);
		assertEquals(View.VISIBLE, mActivity.mLayoutInfo.getVisibility());
		assertEquals(View.GONE, mActivity.mLayoutHitTest.getVisibility());
		assertEquals("Bursitis", mActivity.mNameInfo.getText().toString());
		assertTrue(shownText().startsWith("Bursitis is inflammation"));

		// A finger dragging left across a page: the strip takes the drag once it passes the slop.
		send(MotionEvent.ACTION_DOWN, 500, 300);
		// 60 moves of 5 px carry the finger 300 px left, well past the touch slop, so the strip
		// moves on to the next page.
		for (float x = 495; x >= 200; x -= 5)
			send(MotionEvent.ACTION_MOVE, x, 300);
		send(MotionEvent.ACTION_UP, 200, 300);
		idle(1000);
		assertEquals("Carpal Tunnel Syndrome", mActivity.mNameInfo.getText().toString());
		assertTrue(shownText().startsWith("The carpal \"tunnel\""));

		mActivity.findViewById(R.id.media_exitInfo).performClick();
		assertEquals(View.GONE, mActivity.mLayoutInfo.getVisibility());
		assertEquals(View.VISIBLE, mActivity.mLayoutHitTest.getVisibility());

		touchRegion(5, 5);
		assertEquals("Whiplash", mActivity.mNameInfo.getText().toString());
		// The first Back only closes the open page; the second, with no page open, finishes the
		// activity.
		mActivity.onBackPressed();
		assertEquals(View.GONE, mActivity.mLayoutInfo.getVisibility());
		assertEquals(View.VISIBLE, mActivity.mLayoutHitTest.getVisibility());
		assertFalse(mActivity.isFinishing());
		mActivity.onBackPressed();
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void twoFingerSpreadZoomsPage() throws Exception {
		touchRegion(3, 1);
		ZoomLinearLayoutOnly page = shownPage();
		send(MotionEvent.ACTION_DOWN, 200, 300);
		// The second finger goes down at index 1, 240 px right of the first; the action code
		// carries that index in its pointer bits.
		send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 300, 440, 300);
		// Each step moves both fingers 4 px further apart, so after 25 steps they are 440 px
		// apart, a spread of about 1.8 times.
		for (int d = 4; d <= 100; d += 4)
			send(MotionEvent.ACTION_MOVE, 200 - d, 300, 440 + d, 300);
		send(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 540, 300);
		send(MotionEvent.ACTION_UP, 100, 300);
		idle(1000);

		assertTrue("scale " + page.getScale(), page.getScale() > 1.2f);
		// The page's listener hands the scale to the activity, whose swipe handler reads it.
		Field zoomScale = MediaActivity.class.getDeclaredField("zoomScale");
		zoomScale.setAccessible(true);
		assertEquals(page.getScale(), zoomScale.getFloat(mActivity), 0f);
		// The strip stayed on the zoomed page.
		assertEquals("Bursitis", mActivity.mNameInfo.getText().toString());
	}

	@Test
	public void videoButtonsCopyTheirVideoAndViewItThroughTheProvider() throws Exception {
		int[] buttons = { R.id.media_face_btn, R.id.media_arm_btn, R.id.media_torse_btn,
				R.id.media_hip_btn, R.id.media_fascia_btn };
		String[] names = { "face", "arm", "torso", "hip", "fascia" };
		for (int i = 0; i < buttons.length; i++) {
			String name = "media_" + names[i] + "_video.mp4";
			mActivity.findViewById(buttons[i]).performClick();
			idle(50);
			Intent intent = shadowOf(mActivity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			// The video is served through the app's provider authority rather than as a file URI,
			// which is why the read grant flag is also checked.
			assertEquals("content://cyneto.viewer.provider/external/" + name, intent.getData().toString());
			assertEquals("video/*", intent.getType());
			assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			File copy = new File(Environment.getExternalStorageDirectory(), name);
			try (InputStream in = mActivity.getAssets().open("videos/" + name)) {
				// available() on the asset stream is taken as the full asset size, so equal
				// lengths show the copy is complete.
				assertEquals(in.available(), copy.length());
			}
		}
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void failedCopyShowsIoExceptionAndPlaysNothing() {
		// External storage whose directory is absent: the copy cannot be written.
		ShadowEnvironment.setExternalStorageDirectory(new File(mTemp.getRoot(), "unmounted").toPath());
		mActivity.findViewById(R.id.media_face_btn).performClick();
		idle(50);
		assertNull(shadowOf(mActivity).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("IO Exception", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("media_face_video.mp4"));
	}
}
