/*
 * Runs the app's settings screen: a sound toggle and a volume seek bar tied to the system music
 * stream, buttons that wipe saved user data, help and support links, and the shared main menu. All
 * saved state lives in the private "CyneTo" SharedPreferences file. The clear methods overwrite
 * its keys one by one, building each key from item names supplied by asset-backed data stores or
 * by ResourceManager lists. GUIDesign attaches every listener once a layout is set and runs again
 * after a configuration change. onClick sends each click by view id to navigation, a
 * confirm-then-clear dialog or a browser, while the toggle and seek bar keep each other and the
 * saved sound flags in step.
 */
package cyneto.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.ToggleButton;

import java.util.List;

import cyneto.activity.ResourceManager;
import cyneto.activity.action.ActionActivity;
import cyneto.activity.media.MediaActivity;
import cyneto.activity.model3d.ModelsActivity;
import cyneto.activity.quiz.AchievementItem;
import cyneto.activity.quiz.QuizActivity;
import cyneto.activity.quiz.bone.QuizBoneLandmarkDataStore;
import cyneto.activity.quiz.bone.QuizBoneLandmarksItem;
import cyneto.activity.quiz.label.LabelItem;
import cyneto.activity.view.ViewBoneDataStore;
import cyneto.activity.view.ViewBoneItem;
import cyneto.activity.view.ViewMuscleDataStore;
import cyneto.activity.view.ViewMuscleItem;
import cyneto.activity.view.ViewerActivity;
import cyneto.core.Animation;
import cyneto.viewer.R;

public class SettingActivity extends Activity implements OnClickListener{
	
	/**
	 * Set in GUIDesign and used by the seek bar listener to change the music stream volume, so it
	 * stays null until GUIDesign has run.
	 */
	private AudioManager audioManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView; Android rejects window
		// feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        					 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_setting);
		GUIDesign();
	}

	
	
	/**
	 * When the activity handles a configuration change itself, setContentView builds a fresh view
	 * tree, so GUIDesign must attach the menu and every listener again or the new buttons would
	 * not respond.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    setContentView(R.layout.activity_setting);
	    GUIDesign();
	}
	
	
	private void GUIDesign() {
		
		// The main menu has to be inflated first, because its buttons only become reachable
		// through findViewById once they are added to this activity's views.
		mainMenu();
		findViewById(R.id.setting_clearAllNote).setOnClickListener(this);
		findViewById(R.id.setting_clearBoneandMuscleFavorite).setOnClickListener(this);
		findViewById(R.id.setting_clearLabelButton).setOnClickListener(this);
		findViewById(R.id.setting_clearScoreandAchievement).setOnClickListener(this);
		findViewById(R.id.setting_help).setOnClickListener(this);
		findViewById(R.id.setting_support).setOnClickListener(this);
		
		// A missing key defaults to true, so on a first run the toggle shows sound as on.
		SharedPreferences settings = getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
		((ToggleButton) findViewById(R.id.setting_soundOnOff)).setChecked(settings.getBoolean("SettingSoundOnOff", true));
		
		SharedPreferences settings1 = getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
		int persentVolume = settings1.getInt("SettingSoundVolume", 10);
		final SeekBar soundSB = (SeekBar)findViewById(R.id.setting_soundVolume);

		
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Writes back the stream's current volume, which leaves the level unchanged;
        // FLAG_PLAY_SOUND asks the system for a feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                AudioManager.FLAG_PLAY_SOUND);
        
		// The seek bar uses the device's own range for the music stream, so its progress maps
		// directly onto volume steps. For example, with a maximum of 15, progress 7 means step 7
		// of 15.
		soundSB.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		soundSB.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		
		
		// The listener is attached only after setProgress above, so setting the starting position
		// does not feed back into setStreamVolume.
		soundSB.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {  
            @Override  
            public void onStopTrackingTouch(SeekBar seekBar) {  
            	// Runs only when a touch drag ends. It saves the final position and derives the
            	// on/off flag from it: 0 stores false and unchecks the toggle, and any value above
            	// 0, such as 7, stores true and checks it.
            	SharedPreferences settings1 = getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
            	Editor mSettings1Editor = settings1.edit();
            	mSettings1Editor.putInt("SettingSoundVolume", soundSB.getProgress());
				// The same Editor is committed again below. Each commit writes its changes to
				// storage at once, so the volume is already saved before the flag is decided.
				mSettings1Editor.commit();
            	
            	if (soundSB.getProgress() <= 0) {
            		mSettings1Editor.putBoolean("SettingSoundOnOff", false);
					mSettings1Editor.commit();
					((ToggleButton) findViewById(R.id.setting_soundOnOff)).setChecked(false);
            	}
            	else {
            		mSettings1Editor.putBoolean("SettingSoundOnOff", true);
					mSettings1Editor.commit();
					((ToggleButton) findViewById(R.id.setting_soundOnOff)).setChecked(true);
            	}
            }  
            
            @Override  
            public void onStartTrackingTouch(SeekBar seekBar) {  
  
            }  
              
            // Fires for both drags and calls to setProgress. Because of this, SoundOnOffClicked's
            // setProgress(0) also mutes the system music stream here, without running
            // onStopTrackingTouch.
            @Override  
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {  
            	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
            }  
        });  
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	

	/**
	 * One handler serves the main-menu buttons and this screen's own buttons, told apart by view
	 * id. Ids that are not handled fall to the default case and do nothing.
	 */
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder;
		
		switch (v.getId()) {
		case R.id.menu_modelsButton:
			// Each menu branch calls this Animation singleton method before leaving. finish() only
			// marks this activity for closing, so the startActivity call that follows still
			// launches the target screen.
			Animation.getInstance().setNullImage();
			Intent Models = new Intent(SettingActivity.this, ModelsActivity.class);
			finish();
			startActivity(Models);
			break;
		
		case R.id.menu_viewerButton:
			Animation.getInstance().setNullImage();
			Intent matrixView = new Intent(SettingActivity.this, ViewerActivity.class);
			finish();
			startActivity(matrixView);
			break;
		
		case R.id.menu_actionsButton:
			Animation.getInstance().setNullImage();
			Intent matrixView1 = new Intent(SettingActivity.this, ActionActivity.class);
			finish();
			startActivity(matrixView1);
			break;
		
		case R.id.menu_mediaButton:
			Animation.getInstance().setNullImage();
			Intent matrixView2 = new Intent(SettingActivity.this, MediaActivity.class);
			finish();
			startActivity(matrixView2);
			break;
		
		case R.id.menu_quizButton:
			Animation.getInstance().setNullImage();
			Intent quizView = new Intent(SettingActivity.this, QuizActivity.class);
			finish();
			startActivity(quizView);
			break;

		case R.id.setting_clearAllNote:
			// A single listener serves both dialog buttons and uses the which argument to tell
			// them apart. Only the positive button clears data; both buttons dismiss the dialog.
			DialogInterface.OnClickListener clearNoteAlert = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						clearAllNote();
						dialog.dismiss();
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						dialog.dismiss();
						break;
					}
				}
			};

			// The clear happens only if the user confirms, so a misplaced tap on the settings
			// button deletes nothing.
			builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure you want to clear all Notes")
			.setPositiveButton("Clear", clearNoteAlert)
			.setNegativeButton("Cancel", clearNoteAlert)
			.show();
			break;
		case R.id.setting_clearBoneandMuscleFavorite:
			DialogInterface.OnClickListener clearboneandmusclefavoriteAlert = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						clearBoneAndMuscleFavorite();
						dialog.dismiss();
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						dialog.dismiss();
						break;
					}
				}
			};

			builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure you want to clear all Favorites")
			.setPositiveButton("Clear", clearboneandmusclefavoriteAlert)
			.setNegativeButton("Cancel", clearboneandmusclefavoriteAlert)
			.show();
			break;
			
		case R.id.setting_clearLabelButton:
			DialogInterface.OnClickListener clearQuizLabelAlert = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						clearLabel();
						dialog.dismiss();
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						dialog.dismiss();
						break;
					}
				}
			};

			builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure you qant to clear all Label Quizzes")
			.setPositiveButton("Clear", clearQuizLabelAlert)
			.setNegativeButton("Cancel", clearQuizLabelAlert)
			.show();
			break;
		case R.id.setting_clearScoreandAchievement:
			DialogInterface.OnClickListener clearScoreAndAchievement = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						clearScoreAndAchievement();
						dialog.dismiss();
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						dialog.dismiss();
						break;
					}
				}
			};

			builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure you want to clear all Quiz Scores and Achievements")
			.setPositiveButton("Clear", clearScoreAndAchievement)
			.setNegativeButton("Cancel", clearScoreAndAchievement)
			.show();
			break;
		
		// The help and support buttons both open the same web page through ACTION_VIEW, so
		// whatever app handles that link shows it.
		case R.id.setting_help:
			Intent helpBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.anatomy-app.example/iphone/support.htm"));
			startActivity(helpBrowser);
			break;
		case R.id.setting_support:
			Intent supportBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.anatomy-app.example/iphone/support.htm"));
			startActivity(supportBrowser);
			break;
		default:
			break;
		}
	}


	/**
	 * Adds the shared menu layout into this screen's frame and sends its buttons to onClick. The
	 * settings button is painted gray instead of getting a listener, which marks it as the current
	 * screen.
	 */
	private void mainMenu() {
		((FrameLayout)findViewById(R.id.setting_mainMenu)).addView(LayoutInflater.from(this).inflate(R.layout.main_menu, null, false));
		findViewById(R.id.menu_viewerButton).setOnClickListener(this);
		findViewById(R.id.menu_modelsButton).setOnClickListener(this);
		findViewById(R.id.menu_actionsButton).setOnClickListener(this);
		findViewById(R.id.menu_mediaButton).setOnClickListener(this);
		findViewById(R.id.menu_quizButton).setOnClickListener(this);
		findViewById(R.id.menu_settingButton).setBackgroundColor(Color.GRAY);
	}
	
	/**
	 * Erases notes by storing an empty string under "viewer" plus each bone and muscle name (a
	 * bone named A gives key "viewerA"). The keys are kept with empty values, not removed.
	 */
	private void clearAllNote() {
		try {
			// The data store is loaded from the app's assets. If loading or any write throws, the
			// catch below only prints the trace and every clear after that point is skipped,
			// including the muscle loop.
			ViewBoneDataStore viewBoneData = ViewBoneDataStore.create(this.getAssets());
			List<ViewBoneItem> listViewBone = viewBoneData.getListValue();
			for (int i = 0; i < listViewBone.size(); i++){
				// A new Editor is made and committed on every pass, so a list of n items means n
				// separate synchronous writes.
				SharedPreferences settings = getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
				Editor mSettingsEditor = settings.edit();
				mSettingsEditor.putString("viewer" + listViewBone.get(i).mName, "");
				mSettingsEditor.commit();
			}
			
			ViewMuscleDataStore viewMuscleData = ViewMuscleDataStore.create(this.getAssets());
			List<ViewMuscleItem> listViewMuscle = viewMuscleData.getListValue();
			for (int i = 0; i < listViewMuscle.size(); i++){
				SharedPreferences settings = getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
				Editor mSettingsEditor = settings.edit();
				mSettingsEditor.putString("viewer" + listViewMuscle.get(i).mName, "");
				mSettingsEditor.commit();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets the "Score" key of each name in ResourceManager's high-score list to 0 and sets the
	 * "Achievement" key of each achievement to false. There is no try here, so an exception
	 * reaches the dialog's click handler.
	 */
	private void clearScoreAndAchievement( ) {
		List<String> listHighScore = ResourceManager.getInstance().getListHighScore();
		for (int i = 0; i < listHighScore.size(); i++) {
			SharedPreferences settings = getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
			Editor mSettingsEditor = settings.edit();
			mSettingsEditor.putInt("Score" + listHighScore.get(i), 0);
			mSettingsEditor.commit();
		}
		
		List<AchievementItem> listAchievement = ResourceManager.getInstance().getListAchievements();
		for (int i = 0; i < listAchievement.size(); i++) {
			SharedPreferences settings = getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
			Editor mSettingsEditor = settings.edit();
			mSettingsEditor.putBoolean("Achievement" + listAchievement.get(i).mName, false);
			mSettingsEditor.commit();
		}
	}
	
	/**
	 * Clears favorites by storing false under three prefixes: "BoneName" and "muscle" for viewer
	 * items, and "BoneLandmark" for quiz landmark items. Each comes from its own asset-loaded data
	 * store, and one shared catch ends the whole run on the first failure.
	 */
	private void clearBoneAndMuscleFavorite() {
		try {
			ViewBoneDataStore viewBoneData = ViewBoneDataStore.create(this.getAssets());
			List<ViewBoneItem> listViewBone = viewBoneData.getListValue();
			for (int i = 0; i < listViewBone.size(); i++){
				SharedPreferences settings = getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
				Editor mSettingsEditor = settings.edit();
				mSettingsEditor.putBoolean("BoneName" + listViewBone.get(i).mName, false);
				mSettingsEditor.commit();
			}
			
			ViewMuscleDataStore viewMuscleData = ViewMuscleDataStore.create(this.getAssets());
			List<ViewMuscleItem> listViewMuscle = viewMuscleData.getListValue();
			for (int i = 0; i < listViewMuscle.size(); i++){
				SharedPreferences settings = getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
				Editor mSettingsEditor = settings.edit();
				mSettingsEditor.putBoolean("muscle" + listViewMuscle.get(i).mName, false);
				mSettingsEditor.commit();
			}
			
			QuizBoneLandmarkDataStore quizLandmarkData = QuizBoneLandmarkDataStore.create(this.getAssets());
			List<QuizBoneLandmarksItem> listQuizLandmark = quizLandmarkData.getListValue();
			for (int i = 0; i < listQuizLandmark.size(); i++){
				SharedPreferences settings = getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
				Editor mSettingsEditor = settings.edit();
				mSettingsEditor.putBoolean("BoneLandmark" + listQuizLandmark.get(i).mName, false);
				mSettingsEditor.commit();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Marks every label quiz item from ResourceManager as not done by writing false under "Label"
	 * plus its name.
	 */
	private void clearLabel( ) {
		List<LabelItem> listLabel = ResourceManager.getInstance().getListlabel();
		for (int i = 0; i < listLabel.size(); i++) {
			SharedPreferences settings = getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
			Editor mSettingsEditor = settings.edit();
			mSettingsEditor.putBoolean("Label" + listLabel.get(i).mName, false);
			mSettingsEditor.commit();
		}
	}
	
	/**
	 * Receives the toggle view itself and casts it, so it must only be bound to a ToggleButton. It
	 * saves the new on/off state and, when turned off, also saves volume 0.
	 */
	public void SoundOnOffClicked(View v) {
	    boolean on = ((ToggleButton) v).isChecked();
	    SharedPreferences settings = getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
    	Editor mSettingsEditor = settings.edit();
    	mSettingsEditor.putBoolean("SettingSoundOnOff", on);
		mSettingsEditor.commit();
		
		if (on == false) {
			// Editing the Editor again after its commit is allowed; this second commit writes only
			// the volume.
			mSettingsEditor.putInt("SettingSoundVolume", 0);
			mSettingsEditor.commit();
			((SeekBar) findViewById(R.id.setting_soundVolume)).setProgress(0);
		}
	}
	
	/**
	 * Shows the toggle's checked state as the text "true" or "false" in a cancelable dialog with a
	 * single OK button that closes it.
	 */
	public void TestOnOffClicked(View v) {
	    boolean on = ((ToggleButton) v).isChecked();
	    AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
        dlgAlert.setMessage(Boolean.toString(on));
        dlgAlert.setTitle("Tittle");
        dlgAlert.setPositiveButton("OK", null);
        dlgAlert.setCancelable(true);
        dlgAlert.create().show();
	}
}
