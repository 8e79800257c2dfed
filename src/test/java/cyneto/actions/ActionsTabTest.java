/*
 * Drives the actions tab end to end. It checks the starting action's name, text, frames and muscle
 * cards. It touches outside any region and then inside the shoulder region, checking the pop-up
 * list's visibility, rows and top margin. It picks a row and checks the new action, then taps a
 * card twice to see its details appear and go. Touches are single synthesised ACTION_DOWN events
 * at percent positions, and time advances by idling the main looper.
 */
package cyneto.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cyneto.activity.ResourceManager;
import cyneto.activity.action.ActionActivity;
import cyneto.core.Animation;
import cyneto.viewer.R;

/**
 * Job 5: opens on CervicalRotation; a touch on a region lists its actions under it, a touch outside
 * lists nothing; picking an action shows it; a card tap toggles its details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h800dp-mdpi")
public class ActionsTabTest {

	@Test
	public void regionTouchListsActionsAndPickingOneShowsIt() {
		// The static Animation flag outlives any single activity, so it is cleared before this one
		// is built.
		Animation.mIsRuning = false;
		ActionActivity activity = Robolectric.buildActivity(ActionActivity.class).setup().visible().get();
		ImageView navigation = (ImageView) activity.findViewById(R.id.actions_navigationActionPage);
		ImageView right = (ImageView) activity.findViewById(R.id.actions_imageRight);
		TextView name = (TextView) activity.findViewById(R.id.actions_tvRightName);
		TextView info = (TextView) activity.findViewById(R.id.actions_tvRightInfo);
		ViewGroup cards = (ViewGroup) activity.findViewById(R.id.actions_layoutMenuBot);
		View listLayout = activity.findViewById(R.id.actions_layoutLisrviewAction);
		ListView list = (ListView) activity.findViewById(R.id.actions_listviewAction);

		assertEquals("CervicalRotation", name.getText().toString());
		assertTrue(info.getText().toString().startsWith("Cervical rotation occurs"));
		int[] cervical = ResourceManager.getInstance().getCervicalRotation();
		// Frame 0 shows at once. After two ticks, 400 ms, frame 1 is shown.
		assertEquals(cervical[0], shown(right));
		tick(2);
		assertEquals(cervical[1], shown(right));
		assertEquals(2, cards.getChildCount());
		assertEquals("Sternocleidomastoid", texts(cards.getChildAt(0)).get(0));

		// Right of the figure, in no region.
		touch(navigation, 85, 40);
		assertEquals(View.GONE, listLayout.getVisibility());

		// Shoulder region: X 5, Y 14, Width 90, Height 9 (percent).
		touch(navigation, 50, 18);
		assertEquals(View.VISIBLE, listLayout.getVisibility());
		assertEquals(10, list.getAdapter().getCount());
		// Row 2 is inflated straight from the adapter. Its first text is the label and its second
		// the joined name.
		List<String> row = texts(list.getAdapter().getView(2, null, list));
		assertEquals("Shoulder Flexion", row.get(0));
		assertEquals("ShoulderFlexion", row.get(1));
		int top = ((RelativeLayout.LayoutParams) listLayout.getLayoutParams()).topMargin;
		// The list is placed at the region's bottom edge, 14 + 9 = 23 percent of the map's height,
		// within one pixel. On an 800-pixel-tall map that is 184.
		assertEquals(navigation.getHeight() * 23 / 100.0, top, 1.0);

		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals(View.GONE, listLayout.getVisibility());
		assertEquals("ShoulderFlexion", name.getText().toString());
		assertTrue(info.getText().toString().startsWith("The shoulder joint"));
		// One tick is enough for the new action's first frame to be set.
		tick(1);
		assertEquals(ResourceManager.getInstance().getShoulderFlexion()[0], shown(right));
		assertEquals(3, cards.getChildCount());
		assertEquals("Deltoid", texts(cards.getChildAt(0)).get(0));
		assertEquals("Biceps Brachii", texts(cards.getChildAt(2)).get(0));

		View card = cards.getChildAt(0);
		// A collapsed card shows only its title. The first click adds one details text, and the
		// second hides it again.
		assertEquals(1, texts(card).size());
		card.performClick();
		List<String> details = texts(card);
		assertEquals(2, details.size());
		assertTrue(details.get(1).startsWith("ACTION: Abducts the arm"));
		assertTrue(details.get(1).contains("NERVE: Axillary nerve"));
		card.performClick();
		assertEquals(1, texts(card).size());
	}

	private static void tick(int ticks) {
		// Each tick idles the main looper for 200 ms of simulated time, running everything due
		// within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200L * ticks));
	}

	private static void touch(ImageView view, float xPercent, float yPercent) {
		// A zero width would mean layout has not run, and every touch would land at 0, 0.
		assertTrue(view.getWidth() > 0);
		long now = SystemClock.uptimeMillis();
		// Converts percent to pixels, e.g. on a 400-pixel-wide view x 85 becomes 340. The last
		// argument is the meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				view.getWidth() * xPercent / 100, view.getHeight() * yPercent / 100, 0));
	}

	/** Texts of the shown TextViews under view, in order. */
	private static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// Hidden subtrees are dropped, so a collapsed card's detail text is not counted.
		if (view.getVisibility() != View.VISIBLE)
			return out;
		if (view instanceof TextView)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}

	private static int shown(ImageView image) {
		// Reads back the resource id the shadow recorded for the shown drawable, for comparison
		// with ResourceManager's ids.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}
}
