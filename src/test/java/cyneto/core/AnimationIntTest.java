package cyneto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cyneto.activity.ResourceManager;

/** Job 17: AnimationInt steps frames to its stops both ways, one task per tick, until its view is cleared. */
@RunWith(RobolectricTestRunner.class)
public class AnimationIntTest {

	@Test
	public void stepsToStopsBothWaysAndEndsWhenCleared() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView image = new ImageView(activity);
		activity.setContentView(image);
		int[] frames = ResourceManager.getInstance().getAnkleResource();
		AnimationInt animation = AnimationInt.getInstance();
		animation.setNullImage();

		animation.setImage(image, frames, new int[] { 0, 3 });
		animation.playFrame();
		assertEquals(frames[0], shown(image));
		assertTicks(image, frames, 1, 2, 3, 3);

		animation.setFrame(2);
		assertEquals(frames[5], shown(image));
		animation.playFrame();
		assertTicks(image, frames, 5, 0, 0);

		animation.setFrame(-1);
		assertEquals(frames[5], shown(image));
		animation.playFrame();
		assertTicks(image, frames, 5, 4, 3, 3);

		animation.setNullImage();
		for (int i = 0; i < 5 && !shadowOf(Looper.getMainLooper()).isIdle(); i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue("the tick chain ended", shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Runs one task at a time until a tick sets a new drawable (redraw passes run in between). */
	private static void assertTicks(ImageView image, int[] frames, int... expected) {
		for (int frame : expected) {
			Drawable before = image.getDrawable();
			for (int i = 0; i < 5 && image.getDrawable() == before; i++)
				shadowOf(Looper.getMainLooper()).runOneTask();
			assertEquals(frames[frame], shown(image));
		}
	}

	private static int shown(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}
}
