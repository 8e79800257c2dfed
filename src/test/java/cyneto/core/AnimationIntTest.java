/*
 * Drives the AnimationInt singleton on a plain ImageView by running main-looper tasks one at a
 * time and reading the resource id each drawable was made from. It checks stepping to the stops 0
 * and 3, playing after setFrame, and that clearing and setting the image while a tick is queued
 * leaves only one tick chain. That chain is counted by walking MessageQueue's private linked list
 * through reflection. Clearing the image finally lets the looper go idle.
 */
package cyneto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cyneto.activity.ResourceManager;

/** Job 17: AnimationInt steps frames to its stops both ways, one task per tick, until its view is cleared. */
@RunWith(RobolectricTestRunner.class)
public class AnimationIntTest {

	@Test
	public void stepsToStopsBothWaysAndEndsWhenCleared() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView image = new ImageView(activity);
		activity.setContentView(image);
		int[] frames = ResourceManager.getInstance().getAnkleResource();
		AnimationInt animation = AnimationInt.getInstance();
		// Clears anything left on the singleton by earlier tests.
		animation.setNullImage();

		animation.setImage(image, frames, new int[] { 0, 3 });
		animation.playFrame();
		assertEquals(frames[0], shown(image));
		// From frame 0 the ticks show 1, 2 and 3, then stay on the stop at 3.
		assertTicks(image, frames, 1, 2, 3, 3);

		animation.setFrame(2);
		assertEquals(frames[5], shown(image));
		animation.playFrame();
		// After setFrame(2) shows frame 5, the ticks show 5, then 0, and then hold at 0.
		assertTicks(image, frames, 5, 0, 0);

		animation.setFrame(-1);
		assertEquals(frames[5], shown(image));
		animation.playFrame();
		// After setFrame(-1) the ticks run backward from 5 through 4 to the stop at 3, and hold
		// there.
		assertTicks(image, frames, 5, 4, 3, 3);

		// Cleared and set again before the queued tick runs: that tick goes on, no second chain.
		animation.setNullImage();
		animation.setImage(image, new int[] { frames[2] });
		// Exactly one queued tick belongs to AnimationInt after the clear and reset.
		assertEquals(1, ticksQueued());
		assertTicks(image, frames, 2, 2);

		animation.setNullImage();
		// Runs at most five tasks, so a tick that keeps reposting ends the loop instead of hanging
		// the test.
		for (int i = 0; i < 5 && !shadowOf(Looper.getMainLooper()).isIdle(); i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue("the tick chain ended", shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Runs one task at a time until a tick sets a new drawable (redraw passes run in between). */
	private static void assertTicks(ImageView image, int[] frames, int... expected) {
		for (int frame : expected) {
			Drawable before = image.getDrawable();
			// Caps each wait at five tasks, so a frame that never changes fails the assertion
			// instead of looping forever.
			for (int i = 0; i < 5 && image.getDrawable() == before; i++)
				shadowOf(Looper.getMainLooper()).runOneTask();
			assertEquals(frames[frame], shown(image));
		}
	}

	private static int ticksQueued() throws Exception {
		// mMessages is the queue's head and next links each Message to the one after it.
		Field head = MessageQueue.class.getDeclaredField("mMessages"), next = Message.class.getDeclaredField("next");
		head.setAccessible(true);
		next.setAccessible(true);
		int ticks = 0;
		// Only Runnables whose class is declared inside AnimationInt count as ticks.
		for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m))
			if (m.getCallback() != null && m.getCallback().getClass().getEnclosingClass() == AnimationInt.class)
				ticks++;
		return ticks;
	}

	private static int shown(ImageView image) {
		// Robolectric's shadow records which resource id the drawable was inflated from.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}
}
