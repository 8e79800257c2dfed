/*
 * Builds the viewer screen: the shared menu bar, one list of every bone name followed by every
 * muscle name, and a detail pane with a picture and an editable note. Names and picture paths are
 * gathered once into two lists that stay in step by index. Tapping a row calls showItem, and from
 * then on the TextWatcher saves each edit of the note at once. Menu buttons other than the
 * viewer's own finish this activity and start the chosen tab.
 */
package cyneto.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cyneto.activity.action.ActionActivity;
import cyneto.activity.media.MediaActivity;
import cyneto.activity.model3d.ModelsActivity;
import cyneto.activity.quiz.QuizActivity;
import cyneto.activity.setting.SettingActivity;
import cyneto.core.Animation;
import cyneto.viewer.R;

/**
 * The viewer tab: lists every bone and muscle by name; picking one shows its picture and its
 * note, kept under "viewer" + name in the "CyneTo" preferences.
 */
public class ViewerActivity extends Activity implements OnClickListener {

	/**
	 * mNames and mImages are parallel: index i of both describes the same list row.
	 */
	private List<String> mNames = new ArrayList<String>();
	private List<String> mImages = new ArrayList<String>();
	private String mCurrentName;
	private EditText mNote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewer);

		((FrameLayout) findViewById(R.id.viewer_mainMenu)).addView(LayoutInflater.from(this).inflate(R.layout.main_menu, null, false));
		((Button) findViewById(R.id.menu_viewerButton)).setBackgroundColor(Color.GRAY);
		((Button) findViewById(R.id.menu_modelsButton)).setOnClickListener(this);
		((Button) findViewById(R.id.menu_actionsButton)).setOnClickListener(this);
		((Button) findViewById(R.id.menu_mediaButton)).setOnClickListener(this);
		((Button) findViewById(R.id.menu_quizButton)).setOnClickListener(this);
		((Button) findViewById(R.id.menu_settingButton)).setOnClickListener(this);

		// Bones load before muscles. If the bone store throws, no muscles load either. If only the
		// muscle store throws, the bones already added stay listed.
		try {
			for (ViewBoneItem item : ViewBoneDataStore.create(getAssets()).getListValue()) {
				mNames.add(item.mName);
				// Bones show their second image, muscles their only one.
				mImages.add(item.mImage2);
			}
			for (ViewMuscleItem item : ViewMuscleDataStore.create(getAssets()).getListValue()) {
				mNames.add(item.mName);
				mImages.add(item.mImage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ListView list = (ListView) findViewById(R.id.viewer_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mNames));
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showItem(position);
			}
		});

		mNote = (EditText) findViewById(R.id.viewer_note);
		mNote.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// Each keystroke commits synchronously. Notes are keyed by name, so two items with the
			// same name share one note.
			public void afterTextChanged(Editable s) {
				if (mCurrentName != null)
					getSharedPreferences("CyneTo", Context.MODE_PRIVATE).edit()
							.putString("viewer" + mCurrentName, s.toString()).commit();
			}
		});
		// The note stays disabled until a row is picked, so nothing can be typed without a key to
		// save it under.
		mNote.setEnabled(false);
	}

	/** Shows the picture and note of the item at position and makes its note editable. */
	private void showItem(int position) {
		// Clearing the name first makes the watcher skip the setText below. Otherwise the newly
		// loaded note would be saved under the previous item's key.
		mCurrentName = null;
		SharedPreferences settings = getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
		((TextView) findViewById(R.id.viewer_name)).setText(mNames.get(position));
		mNote.setText(settings.getString("viewer" + mNames.get(position), ""));
		mNote.setEnabled(true);
		mCurrentName = mNames.get(position);
		ImageView image = (ImageView) findViewById(R.id.viewer_image);
		try {
			InputStream input = getAssets().open(mImages.get(position));
			image.setImageBitmap(BitmapFactory.decodeStream(input));
			input.close();
		} catch (Exception e) {
			// A picture that cannot be opened clears the image instead of leaving the previous
			// item's picture showing.
			image.setImageBitmap(null);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.menu_modelsButton:
			intent = new Intent(this, ModelsActivity.class);
			break;
		case R.id.menu_actionsButton:
			intent = new Intent(this, ActionActivity.class);
			break;
		case R.id.menu_mediaButton:
			intent = new Intent(this, MediaActivity.class);
			break;
		case R.id.menu_quizButton:
			intent = new Intent(this, QuizActivity.class);
			break;
		case R.id.menu_settingButton:
			intent = new Intent(this, SettingActivity.class);
			break;
		default:
			return;
		}
		// This activity finishes before the next tab starts, so tabs replace one another rather
		// than stacking.
		Animation.getInstance().setNullImage();
		finish();
		startActivity(intent);
	}
}
