/*
 * Runs the full-screen actions screen, which shows: a body navigation image; an animated picture
 * with text for the selected joint action; a bottom row of muscle cards; and a popup list of
 * actions for the touched body region. A touch on the navigation image is converted to percentages
 * and hit-tested by ActionMapInfoDataStore, which returns that region's action list. Choosing an
 * entry calls getDataContactMenuItem, which loads the action from mDataAction and rebuilds the
 * right panel and muscle row. GUIDesign must run before getData, because loading writes into the
 * views GUIDesign finds. A main menu at the top switches to the other screens.
 */
package cyneto.activity.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import cyneto.activity.media.MediaActivity;
import cyneto.activity.model3d.ModelsActivity;
import cyneto.activity.quiz.QuizActivity;
import cyneto.activity.setting.SettingActivity;
import cyneto.activity.view.ViewerActivity;
import cyneto.core.Animation;
import cyneto.viewer.R;

/**
 * Display Activity Option according to user action
 */
@SuppressLint("NewApi")
public class ActionActivity extends Activity implements OnClickListener {
	AdapterActionContactMenu adapter;
	LinearLayout mLayoutMenuBot;
	RelativeLayout mLayoutListview;
	/**
	 * Pixel sizes of the scaled navigation image, used to turn touch points into percentages and
	 * back; mBotHeight is the height left for the muscle cards. navigationPage sets all three.
	 */
	private int mNavigationWidth, mNavigationHeight, mBotHeight;
	private ImageView mImageRight;
	private TextView mRightInfo, mRightName;
	private ListView mMenuAction;
	/**
	 * True while the popup action list should be shown; each touch on the navigation image flips
	 * it.
	 */
	private boolean mIsShowMenuAction = false;
	/**
	 * Id of the selected action, which starts as the action getData loads, so that a configuration
	 * change can reload the same selection.
	 */
	String mitem_id = "CervicalRotation";

	// infomation of map that user touch to show contact menu
	ActionMapInfoDataStore mMapinfo;

	// data to store action Id, name, animation image and menu bottom
	ActionsContactMenuDataStore mDataAction;

	// The coordinates where user touch the map
	float mTouchX = 0, mTouchY = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// hide title bar and show full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to be called before setContentView, which is why the window
		// flags are set first.
		setContentView(R.layout.activity_actions);

		// Views are found and sized first because getData writes into mImageRight, mRightInfo and
		// mRightName.
		GUIDesign();

		getData();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Setting the layout again replaces every view, so the references held in fields are stale
		// until GUIDesign finds them again. getData then resets to the default action, and the
		// current selection is applied on top.
		setContentView(R.layout.activity_actions);
		GUIDesign();
		getData();
		if (mitem_id != null) {
			getDataContactMenuItem(mitem_id);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Each branch clears the shared Animation image, finishes this screen and starts the
		// chosen one, so the actions screen is not left on the back stack.
		switch (v.getId()) {

			case R.id.menu_modelsButton:
				Animation.getInstance().setNullImage();
				Intent modelsIntent = new Intent(this, ModelsActivity.class);
				finish();
				startActivity(modelsIntent);
				break;

			case R.id.menu_viewerButton:
				Animation.getInstance().setNullImage();
				Intent viewerIntent = new Intent(this, ViewerActivity.class);
				finish();
				startActivity(viewerIntent);
				break;

			case R.id.menu_mediaButton:
				Animation.getInstance().setNullImage();
				Intent mediaIntent = new Intent(this, MediaActivity.class);
				finish();
				startActivity(mediaIntent);
				break;

			case R.id.menu_quizButton:
				Animation.getInstance().setNullImage();
				Intent quizIntent = new Intent(this, QuizActivity.class);
				finish();
				startActivity(quizIntent);
				break;
			case R.id.menu_settingButton:
				Animation.getInstance().setNullImage();
				Intent settingIntent = new Intent(this, SettingActivity.class);
				finish();
				startActivity(settingIntent);
				break;

			default:
				break;
		}
	}

	/**
	 * add main menu
	 */
	private void mainMenu() {
		LayoutInflater inflater = LayoutInflater.from(this);
		FrameLayout menuFrame = (FrameLayout) findViewById(R.id.actions_mainMenu);
		View v1 = inflater.inflate(R.layout.main_menu, null, false);
		menuFrame.addView(v1);

		Button actionsButton = (Button) findViewById(R.id.menu_actionsButton);
		// The actions button is only greyed out, to mark the current screen, and gets no listener;
		// the other five buttons route to onClick.
		actionsButton.setBackgroundColor(Color.GRAY);
		findViewById(R.id.menu_modelsButton).setOnClickListener(this);
		findViewById(R.id.menu_viewerButton).setOnClickListener(this);
		findViewById(R.id.menu_mediaButton).setOnClickListener(this);
		findViewById(R.id.menu_quizButton).setOnClickListener(this);
		findViewById(R.id.menu_settingButton).setOnClickListener(this);
	}

	/**
	 * add GUI on screen
	 */
	private void GUIDesign() {
		// The main menu is added first, then the list listener, then the sizes. navigationPage has
		// to come before imageAnimation because imageAnimation subtracts mNavigationWidth.
		mainMenu();

		mLayoutMenuBot = (LinearLayout) findViewById(R.id.actions_layoutMenuBot);

		mMenuAction = (ListView) findViewById(R.id.actions_listviewAction);
		mMenuAction.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen id is kept in mitem_id so that onConfigurationChanged can restore it.
				mitem_id = ((ActionContactMenuItem) parent.getItemAtPosition(position)).mId;
				getDataContactMenuItem(mitem_id);
			}

		});

		// set height and width for navigation image
		navigationPage();

		// set height and width for the animation image
		imageAnimation();

		mRightInfo = (TextView) findViewById(R.id.actions_tvRightInfo);

		mRightName = (TextView) findViewById(R.id.actions_tvRightName);
	}

	/**
	 * set height and width for navigation image
	 */
	private void navigationPage() {
		Display display = getWindowManager().getDefaultDisplay();
		ImageView ImageNavigation = (ImageView) findViewById(R.id.actions_navigationActionPage);
		Bitmap navigationBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.navigation_action_page);
		// The navigation image height is the shorter screen side minus 7 percent of that side. The
		// bottom row gets what remains of the longer side after the image and the same 7 percent.
		// For a 1080 by 1920 portrait screen: 1080 - 75.6 gives 1004, and 1920 - 1004 - 75.6 gives
		// 840.
		if (display.getWidth() < display.getHeight()) {

			mNavigationHeight = (int) (display.getWidth() - display.getWidth() * 7.0f / 100.0f);
			mBotHeight = (int) (display.getHeight() - mNavigationHeight - 7.0f * display.getWidth() / 100);

		} else {

			mNavigationHeight = (int) (display.getHeight() - display.getHeight() * 7.0f / 100.0f);
			mBotHeight = (int) (display.getWidth() - mNavigationHeight - 7.0f * display.getHeight() / 100);
		}

		// The width follows the bitmap's aspect ratio: for an 800 by 1000 bitmap and a height of
		// 1004, rate is 1.004 and the width becomes 803.
		float rate = (float) mNavigationHeight / navigationBitmap.getHeight();
		mNavigationWidth = (int) (navigationBitmap.getWidth() * rate);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mNavigationWidth, mNavigationHeight);
		ImageNavigation.setLayoutParams(params);

		ImageNavigation.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The listener does not check the event action, so each event it receives toggles
				// the menu; returning false leaves the event unconsumed.
				mTouchX = event.getX();
				mTouchY = event.getY();

				touchNavigationPage(mTouchX, mTouchY);
				return false;
			}

		});
	}

	/**
	 * set height and width for the animation image
	 */
	private void imageAnimation() {
		Display display = getWindowManager().getDefaultDisplay();
		mImageRight = (ImageView) findViewById(R.id.actions_imageRight);
		// This bitmap is read only for its aspect ratio, which sizes the animation view.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cervical_flex_ext_0001);
		int width = 0;
		// The width is the shorter screen side minus the navigation width, and the height keeps
		// the bitmap ratio. For 1080 - 803 = 277 and a 400 by 300 bitmap, rate is 0.6925 and the
		// height is 207.
		if (display.getWidth() < display.getHeight()) {
			width = display.getWidth() - mNavigationWidth;
		} else {
			width = display.getHeight() - mNavigationWidth;
		}
		float rate = (float) width / bitmap.getWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (bitmap.getHeight() * rate));
		mImageRight.setLayoutParams(params);

	}

	/**
	 * get position and height for list view information
	 *
	 * @param x
	 *            position of current information
	 * @param y
	 *            position of current information
	 * @param width
	 *            width of current information
	 * @param height
	 *            height of current information
	 * @param listHeight
	 *            height of the list view
	 */
	private void setPositionMenuAction(float x, float y, float width, float height, int listHeight) {
		Display display = getWindowManager().getDefaultDisplay();
		mLayoutListview = (RelativeLayout) findViewById(R.id.actions_layoutLisrviewAction);
		// width for list adapter
		int listWidth = (int) (display.getWidth() * 0.6);

		// if width of display is greater than height then width for list
		// adapter is height
		if (display.getWidth() > display.getHeight()) {
			listWidth = (int) (display.getHeight() * 0.6);
		}
		// The list is 60 percent of the shorter side wide; its height comes from the caller, which
		// allows 90 pixels per entry.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(listWidth, listHeight);

		// This centres the list under the touched region, clamped at the left edge. With x=100,
		// width=200 and listWidth=648: 100 + 100 - 324 = -124, so the margin becomes 0.
		if ((int) x + width / 2 - listWidth / 2 > 0) {
			params.leftMargin = (int) (x + width / 2 - listWidth / 2);
		} else {
			params.leftMargin = 0;
		}

		// The top of the list sits at the bottom edge of the touched region, so the list opens
		// just below it.
		params.topMargin = (int) (y + height);
		mLayoutListview.setLayoutParams(params);

	}

	/**
	 * show or hide list view
	 *
	 * @param x
	 *            x coordinate that user touch to show , hide list view
	 * @param y
	 *            y coordinate that user touch to show , hide list view
	 */
	private void touchNavigationPage(float x, float y) {
		// Each call flips between showing and hiding; only the showing branch looks up a region.
		mIsShowMenuAction = !mIsShowMenuAction;

		if (mIsShowMenuAction) {
			try {
				// Touch pixels become percentages of the navigation image for the hit test: x =
				// 500 on an 803-pixel-wide image gives about 62.3. mDataAction is replaced here,
				// so later action loads read from this region's store.
				mDataAction = mMapinfo.getDataContactMenu(this.getAssets(), x / mNavigationWidth * 100,
						y / mNavigationHeight * 100);

				if (mDataAction != null) {
					// The region bounds in mMapinfo are in percent and are scaled back to pixels.
					// The list gets 90 pixels per entry, so four actions give a height of 360.
					setPositionMenuAction(mMapinfo.mCurentX * mNavigationWidth / 100, mMapinfo.mCurentY
							* mNavigationHeight / 100, mMapinfo.mCurentWidth * mNavigationWidth / 100,
							mMapinfo.mCurentHeight * mNavigationHeight / 100, mDataAction.getListValue().size() * 90);

					adapter = new AdapterActionContactMenu(this, R.layout.actions_item_contact_menu, mDataAction.getListValue());

					mMenuAction.setAdapter(adapter);

					mLayoutListview.setVisibility(View.VISIBLE);
				} else {
					// No region was hit, so the flag is reset and the next touch tries to show a
					// list again instead of hiding one.
					mIsShowMenuAction = false;
				}

			} catch (Exception e) {
				// On failure the flag stays true, so the next touch takes the hiding branch.
				e.printStackTrace();
			}
		} else {
			mLayoutListview.setVisibility(View.GONE);
		}

	}

	/**
	 * get map data info from map info data store
	 */
	private void getData() {
		try {
			// Any failure here, including a null result from getFirstData, ends in the catch below
			// and leaves the screen without data. getDataContactMenuItem later skips its work
			// while mDataAction is null.
			mMapinfo = ActionMapInfoDataStore.create(getAssets());
			mDataAction = mMapinfo.getFirstData(getAssets());
			mDataAction.loadData("CervicalRotation");

			// muscle_action in bottom
			mDataAction.getDataBot();

			// information in top right
			ActionRightItem item_right = mDataAction.getDataRight();

			// The animation starts on the right image view at speed 1; later selections swap
			// frames through setNewData instead of setting the view again.
			Animation.getInstance().setImage(mImageRight, item_right.mAnimation);
			Animation.getInstance().setSpeedFrame(1);
			Animation.getInstance().playFrame();
			// Fills the text, the muscle row and the popup state for the default action, following
			// the same path as a list selection.
			getDataContactMenuItem("CervicalRotation");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getDataContactMenuItem(String id) {

		// Does nothing until a data store is loaded, so calls made before a successful getData are
		// ignored.
		if (mDataAction != null) {

			mDataAction.loadData(id);

			// muscle_action in bottom
			ActionMuscleDataStore item_bot = mDataAction.getDataBot();

			// information in top right
			ActionRightItem item_right = mDataAction.getDataRight();

			Animation.getInstance().setNewData(item_right.mAnimation);
			mRightInfo.setText(item_right.mInfo);
			// The raw id, not a display name, is shown as the title.
			mRightName.setText(id);

			Display display = getWindowManager().getDefaultDisplay();

			List<ActionMuscleItem> data = item_bot.getListValue();
			// Old cards are removed first so that each selection shows only its own muscles.
			mLayoutMenuBot.removeAllViews();
			for (int i = 0; i < data.size(); i++) {

				// Layout containt image add name muscle
				RelativeLayout itemLayout = new RelativeLayout(this);
				// Each card is two thirds as wide as it is tall, with 20-pixel margins: a bottom
				// height of 840 gives 560 by 840.
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(mBotHeight * 2 / 3, mBotHeight);
				params1.topMargin = 20;
				params1.leftMargin = 20;
				params1.bottomMargin = 20;
				params1.rightMargin = 20;
				itemLayout.setLayoutParams(params1);

				mLayoutMenuBot.addView(itemLayout);

				// add image of item
				ImageView ImageMuscle = new ImageView(this);

				// A missing or unreadable image only prints the error; the card is still built,
				// without a picture.
				try {
					InputStream is = this.getAssets().open(data.get(i).mImage);
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					ImageMuscle.setImageBitmap(bitmap);
					is.close();

				} catch (IOException e) {
					e.printStackTrace();
				}

				RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams(mBotHeight * 2 / 3, mBotHeight);
				ImageMuscle.setLayoutParams(paramss);
				itemLayout.addView(ImageMuscle);

				// add linearlayout contain text view name muscle
				LinearLayout linearNameMuscle = new LinearLayout(this);
				linearNameMuscle.setOrientation(LinearLayout.VERTICAL);

				// Layout of linear
				paramss = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				linearNameMuscle.setLayoutParams(paramss);

				itemLayout.addView(linearNameMuscle);

				// textview name muscle

				TextView txtName = new TextView(this);
				txtName.setBackgroundColor(Color.BLACK);
				// setAlpha exists only from Honeycomb on, so older devices get an opaque
				// background.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					txtName.setAlpha(0.9f);
				}
				txtName.setTextSize(15);
				txtName.setTextColor(Color.WHITE);
				txtName.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

				// set layout textview name muscle
				paramss = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				txtName.setLayoutParams(paramss);

				// set text in text view
				txtName.setText(data.get(i).mName);

				linearNameMuscle.addView(txtName);

				// Layout containt infomation of muscle
				final RelativeLayout itemInfomation = new RelativeLayout(this);
				paramss = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				itemInfomation.setLayoutParams(paramss);
				itemInfomation.setBackgroundColor(Color.BLACK);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					itemInfomation.setAlpha(0.8f);
				}

				linearNameMuscle.addView(itemInfomation);

				// add Scroll view

				final ScrollView scrollInfo = new ScrollView(this);
				itemInfomation.addView(scrollInfo);

				paramss = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				paramss.topMargin = 20;
				paramss.leftMargin = 20;
				paramss.rightMargin = 20;
				paramss.bottomMargin = 20;

				scrollInfo.setLayoutParams(paramss);

				// Infomation muscle

				final TextView txtInfomation = new TextView(this);
				txtInfomation.setBackgroundColor(Color.BLACK);
				txtInfomation.setTextSize(15);
				txtInfomation.setTextColor(Color.WHITE);

				// set text in text view
				txtInfomation.setText(data.get(i).mAction + "\n\n" + data.get(i).mOrigin + "\n\n"
						+ data.get(i).mInsertion + "\n\n" + data.get(i).mNerve + "\n\n" + data.get(i).mComments + "\n\n");

				scrollInfo.addView(txtInfomation);

				// default layout containt infomation muscle

				itemInfomation.setVisibility(View.GONE);

				// action when user touch name muscle
				itemLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the card toggles the details panel, while tapping the details
						// text below only hides it.
						if (itemInfomation.getVisibility() == View.GONE) {
							itemInfomation.setVisibility(View.VISIBLE);
						} else {
							itemInfomation.setVisibility(View.GONE);
						}
					}
				});

				txtInfomation.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						itemInfomation.setVisibility(View.GONE);
					}
				});

			}

			// After each load the popup list is hidden and the flag cleared, so the next touch on
			// the map opens a list again.
			mLayoutListview = (RelativeLayout) findViewById(R.id.actions_layoutLisrviewAction);
			mLayoutListview.setVisibility(View.GONE);
			mIsShowMenuAction = false;
		}
	}
}
