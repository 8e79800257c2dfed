/*
 * Drives the models tab's Animation with fake time, where each tick is 200 ms of main-looper time
 * and touches at chosen x positions drag the frames. Every test first sets the static
 * Animation.mIsRuning to false, so state left by an earlier test does not carry over. The tests
 * check that a model button swaps the frames, that dragging steps them both ways and pauses play,
 * and that release resumes to a stop. They also cover switching in from the actions tab and the
 * frame counter wrapping.
 */
package cyneto.models;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cyneto.activity.ResourceManager;
import cyneto.activity.action.ActionActivity;
import cyneto.activity.model3d.ModelsActivity;
import cyneto.core.Animation;
import cyneto.viewer.R;

/** Job 4: a model button swaps the frames played; a drag steps them both ways, release resumes. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTabTest {

	@Test
	public void buttonSwapsFramesAndDragStepsThem() {
		Animation.mIsRuning = false;
		// visible() attaches the views to a window, so dispatched touch events reach the image.
		ModelsActivity activity = Robolectric.buildActivity(ModelsActivity.class).setup().visible().get();
		ImageView image = (ImageView) activity.findViewById(R.id.models_animationImage);
		// The tab opens on the first ankle frame.
		assertEquals(ResourceManager.getInstance().getAnkleResource()[0], shown(image));

		activity.findViewById(R.id.models_handButton).performClick();
		int[] hand = ResourceManager.getInstance().getHandResource();
		assertEquals(hand[0], shown(image));
		// Speed 4 from frame 1 meets the stop at 3 and rests there.
		tick(1);
		assertEquals(hand[1], shown(image));
		tick(2);
		assertEquals(hand[3], shown(image));

		touch(image, MotionEvent.ACTION_DOWN, 100);
		touch(image, MotionEvent.ACTION_MOVE, 112);
		// Moving from x 100 to 112 shows frame 5, and moving back to 90 shows frame 1.
		assertEquals(hand[5], shown(image));
		touch(image, MotionEvent.ACTION_MOVE, 90);
		assertEquals(hand[1], shown(image));
		tick(2);
		// Two ticks pass while the finger is still down, and the frame does not change.
		assertEquals("paused while dragging", hand[1], shown(image));

		touch(image, MotionEvent.ACTION_UP, 90);
		tick(2);
		assertEquals("release plays back to the stop at 0", hand[0], shown(image));
	}

	@Test
	public void switchFromActionsKeepsOneFrameStepATick() {
		Animation.mIsRuning = false;
		ActionActivity actions = Robolectric.buildActivity(ActionActivity.class).setup().visible().get();
		// One tick runs on the actions tab before switching to models.
		tick(1);
		actions.findViewById(R.id.menu_modelsButton).performClick();
		ModelsActivity models = Robolectric.buildActivity(ModelsActivity.class).setup().visible().get();
		ImageView image = (ImageView) models.findViewById(R.id.models_animationImage);
		int[] ankle = ResourceManager.getInstance().getAnkleResource();
		assertEquals(ankle[0], shown(image));
		tick(1);
		assertEquals(ankle[1], shown(image));
		tick(1);
		// From frame 0 the new models tab shows 1 and then 3, one tick at a time.
		assertEquals(ankle[3], shown(image));
	}

	@Test
	public void releaseOnAStopPlaysOnToTheNextOne() {
		Animation.mIsRuning = false;
		ModelsActivity activity = Robolectric.buildActivity(ModelsActivity.class).setup().visible().get();
		ImageView image = (ImageView) activity.findViewById(R.id.models_animationImage);
		int[] ankle = ResourceManager.getInstance().getAnkleResource();
		tick(2);
		// Two ticks from the start reach the stop at 3.
		assertEquals(ankle[3], shown(image));
		touch(image, MotionEvent.ACTION_DOWN, 100);
		// A tap without movement on a stop counts as a release there.
		touch(image, MotionEvent.ACTION_UP, 100);
		tick(2);
		assertEquals("a tap on the second stop plays forward round to the first", ankle[0], shown(image));

		touch(image, MotionEvent.ACTION_DOWN, 100);
		touch(image, MotionEvent.ACTION_MOVE, 106);
		// Moving right by 6 and back to 100 leaves the frames on the first stop before release.
		touch(image, MotionEvent.ACTION_MOVE, 100);
		touch(image, MotionEvent.ACTION_UP, 100);
		tick(3);
		assertEquals("dragged back onto the first stop, it plays on backward", ankle[3], shown(image));
	}

	@Test
	public void counterWrapsAfterTheLastFrame() {
		Animation.mIsRuning = false;
		ModelsActivity activity = Robolectric.buildActivity(ModelsActivity.class).setup().visible().get();
		ImageView image = (ImageView) activity.findViewById(R.id.models_animationImage);
		int[] ankle = ResourceManager.getInstance().getAnkleResource();
		Animation.getInstance().setImage(image, new int[] { ankle[2] });
		tick(2);
		// A single-frame list shows the same frame on every tick.
		assertEquals(ankle[2], shown(image));

		Animation.getInstance().setImage(image, ankle, ResourceManager.getInstance().getAnkleIndexStop());
		Animation.getInstance().setFrame(4);
		new Animation(image, ankle, 200);
		tick(1);
		// Starting at frame 4 with the ankle frames, one tick shows frame 0, so the counter wraps
		// past the last frame.
		assertEquals(ankle[0], shown(image));
	}

	/**
	 * Each tick is 200 ms of looper time, so tick(2) advances 400 ms.
	 */
	private static void tick(int ticks) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200L * ticks));
	}

	private static void touch(ImageView image, int action, float x) {
		long now = SystemClock.uptimeMillis();
		// Down and event time are both now, y is fixed at 50 and the meta state is 0; only x
		// changes between events.
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 50, 0));
	}

	static int shown(ImageView image) {
		// Package-private, so the resource-id reading can be used outside this class.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}
}
