/*
 * Runs the quiz hub screen: it lays out six quiz tiles sized from the display and skinned by
 * achievement flags, and routes every button click through one onClick switch keyed by view id.
 * The muscle, bone and spelling tiles open option panels. Each pick there is stored in a string
 * field and reveals the next row, and the Go buttons copy those strings into extras for the
 * matching quiz activity. Favorite lists store one boolean per item in the app's shared
 * preferences, and both favorite Go paths need at least two flags set before a quiz starts.
 * onCreate rebuilds a panel from the "QuizBack" extras that a returning quiz sends, and
 * onConfigurationChanged re-inflates the layout and replays the stored fields, so GUIDesign must
 * run after every setContentView to rebind listeners and list fields.
 */
package cyneto.activity.quiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import cyneto.activity.ResourceManager;
import cyneto.activity.action.ActionActivity;
import cyneto.activity.media.MediaActivity;
import cyneto.activity.model3d.ModelsActivity;
import cyneto.activity.quiz.action.QuizActionActivity;
import cyneto.activity.quiz.bone.BoneFavoriteLandmarkAdapter;
import cyneto.activity.quiz.bone.BoneFavoriteNameAdapter;
import cyneto.activity.quiz.bone.QuizBoneActivity;
import cyneto.activity.quiz.bone.QuizBoneLandmarkDataStore;
import cyneto.activity.quiz.bone.QuizBoneLandmarksItem;
import cyneto.activity.quiz.general.QuizGeneralActivity;
import cyneto.activity.quiz.label.LabelAdapter;
import cyneto.activity.quiz.label.LabelItem;
import cyneto.activity.quiz.label.QuizLabelActivity;
import cyneto.activity.quiz.muscle.MuscleFavoriteAdapter;
import cyneto.activity.quiz.muscle.QuizMuscleActivity;
import cyneto.activity.quiz.spelling.QuizSpellingActivity;
import cyneto.activity.setting.SettingActivity;
import cyneto.activity.view.ViewBoneDataStore;
import cyneto.activity.view.ViewBoneItem;
import cyneto.activity.view.ViewMuscleDataStore;
import cyneto.activity.view.ViewMuscleItem;
import cyneto.activity.view.ViewerActivity;
import cyneto.core.Animation;
import cyneto.core.MyDrawView;
import cyneto.viewer.R;

/**
 * Acts as its own click listener: GUIDesign and mainMenu register this instance on every button
 * and overlay, and onClick tells them apart by view id. The option fields below are the only
 * record of the user's picks, which is why onConfigurationChanged can rebuild the highlights from
 * them after re-inflating the views.
 */
public class QuizActivity extends Activity implements View.OnClickListener {
	/**
	 * Set to "muscle" when the muscle favorites list opens and to "bone" when the bone favorites
	 * list opens; its only read is in the quiz_clear_favorite case of onClick.
	 */
	String mState = "";

	/**
	 * Muscle region pick: "all", "leg", "arm", "face", "torso" or "favorite", or null after the
	 * Muscles tile resets the panel. Go sends it to QuizMuscleActivity as the "id" extra.
	 */
	String mMuscleName;
	/**
	 * Question type pick: "name", "action", "origin" or "insertion", sent as the "type" extra. In
	 * favorites mode a non-null value is all that Go needs to appear.
	 */
	String mMuscleTypeQuestion;
	/**
	 * Question count pick: "10", "20" or "all", sent as the "num" extra. Favorites mode ignores
	 * the count row and sets this field to "all", both in onCreate and just before Go starts the
	 * quiz.
	 */
	String mMuscleNum;
	/**
	 * Spelling pick sent as the "id" extra: "Bones", one of "leg", "arm", "face" or "torso", or
	 * "Muscle" while muscles are chosen but no region is; "Muscle" keeps the Go row hidden.
	 */
	String mSpellingType;
	/**
	 * Bone quiz kind, "Bone Name" or "Bone Landmarks". It selects both the favorites adapter and
	 * the preference key prefix ("BoneName" or "BoneLandmark"), so the list, its click listener
	 * and the Go check all branch on it.
	 */
	String mBoneType;
	/**
	 * Bone scope, "all" or "favorites"; it is sent together with mBoneType to QuizBoneActivity as
	 * the "id" extra.
	 */
	String mBoneId;

	/**
	 * The list fields are looked up in GUIDesign after each setContentView. They must be refreshed
	 * there, because a field kept from the old layout would point at a view that is no longer on
	 * screen.
	 */
	ListView mListLabel;
	ListView mListBoneFavorite;
	ListView mListMuscleFavorite;
	ListView mListviewScore;

	/**
	 * Drawing surface inside the share panel; its bitmap is the picture that is saved and attached
	 * when scores are shared.
	 */
	MyDrawView myDrawView;

	/**
	 * The full-screen flag and the no-title feature are set before setContentView, because Android
	 * rejects requestWindowFeature once content exists. GUIDesign then binds the freshly inflated
	 * views before any extras are applied.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_quiz);

		// find item
		GUIDesign();

		// Extras come from a quiz activity returning here. "QuizBack" names the section, and the
		// other "QuizBack_" keys carry the picks so the panel reopens as the user left it. Without
		// extras, the visibilities from the layout and from GUIDesign stand.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String sender = extras.getString("QuizBack");

			// Label return: shows the label list panel and hides the other detail panels and the
			// score overlay.
			if (sender.equals("Label")) {
				findViewById(R.id.quiz_layoutScoreAchievement).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutSpeelingMuscleType).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutMain).setVisibility(View.VISIBLE);
				findViewById(R.id.quiz_layoutLabelDetail).setVisibility(
						View.VISIBLE);

				findViewById(R.id.quiz_layoutMuscleDetail).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutSpeelingDetail).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutBonesDetail).setVisibility(
						View.GONE);
			} else if (sender.equals("Bone")) {
				// Bone return: the panel is first reset the way the Bones tile does it (rows
				// hidden, both kind buttons grey), and then the kind row and the Go row are shown.
				// The end state is a fully opened panel with the returned picks highlighted.
				findViewById(R.id.quiz_layoutScoreAchievement).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutMain).setVisibility(View.VISIBLE);

				findViewById(R.id.quiz_layoutMuscleDetail).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutSpeelingDetail).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutLabelDetail).setVisibility(
						View.GONE);

				findViewById(R.id.quiz_layoutBonesDetail).setVisibility(
						View.VISIBLE);
				findViewById(R.id.quiz_layoutBonesType)
						.setVisibility(View.GONE);
				findViewById(R.id.quiz_layoutBonesGo).setVisibility(View.GONE);
				mListBoneFavorite.setVisibility(View.GONE);

				// Both kind buttons are greyed before the returned one turns blue, so only one of
				// them shows as chosen.
				findViewById(R.id.quiz_boneNamebtn).setBackgroundColor(
						Color.GRAY);
				findViewById(R.id.quiz_boneLandmarksbtn).setBackgroundColor(
						Color.GRAY);

				findViewById(R.id.quiz_layoutBonesType)
						.setVisibility(View.VISIBLE);
				findViewById(R.id.quiz_layoutBonesGo).setVisibility(
						View.VISIBLE);

				// The bone return reads "QuizBack_Type" with a capital T, while the muscle return
				// reads "QuizBack_type". The quiz that sends each one must use the same spelling,
				// or getString yields null.
				String id = extras.getString("QuizBack_id");
				String type = extras.getString("QuizBack_Type");

				if (type.equals("Bone Name")) {
					mBoneType = "Bone Name";

					findViewById(R.id.quiz_boneNamebtn).setBackgroundColor(
							Color.BLUE);

				} else if (type.equals("Bone Landmarks")) {
					mBoneType = "Bone Landmarks";

					findViewById(R.id.quiz_boneLandmarksbtn)
							.setBackgroundColor(Color.BLUE);
				}

				// A favorites scope also shows the list. It is filled with name or landmark items
				// to match mBoneType, because the list's click listener casts its items by that
				// same field.
				if (id.equals("all") == true) {
					mBoneId = "all";
					findViewById(R.id.quiz_boneAllbtn).setBackgroundColor(
							Color.BLUE);

				} else if (id.equals("favorites") == true) {
					mBoneId = "favorites";
					findViewById(R.id.quiz_boneFavotitesbtn).setBackgroundColor(
							Color.BLUE);

					mListBoneFavorite.setVisibility(View.VISIBLE);

					if (type.equals("Bone Name") == true) {
						try {
							List<ViewBoneItem> listValue = ViewBoneDataStore
									.create(this.getAssets()).getListValue();

							// Row 0 is a sentinel named "Clear Favorite": the click listener in
							// GUIDesign matches that name and offers to reset every flag instead
							// of toggling one. setSelection(1) positions the list at the first
							// real item.
							listValue.add(0, new ViewBoneItem("",
									"Clear Favorite", "", "", "", ""));
							BoneFavoriteNameAdapter adapter = new BoneFavoriteNameAdapter(
									this, R.layout.quiz_item_favorite,
									listValue);
							mListBoneFavorite.setAdapter(adapter);
							mListBoneFavorite.setSelection(1);

						} catch (Exception e) {
							// A failure to load the data store is only logged, and the panel still
							// opens with the list left as it was.
							e.printStackTrace();
						}
					} else {
						try {
							List<QuizBoneLandmarksItem> listValue = QuizBoneLandmarkDataStore
									.create(this.getAssets()).getListValue();

							listValue.add(0, new QuizBoneLandmarksItem("",
									"Clear Favorite", "", 0, 0));
							BoneFavoriteLandmarkAdapter adapter = new BoneFavoriteLandmarkAdapter(
									this, R.layout.quiz_item_favorite,
									listValue);
							mListBoneFavorite.setAdapter(adapter);
							mListBoneFavorite.setSelection(1);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			} else if (sender.equals("Spelling")) {
				// Spelling return: the region row starts hidden and both kind buttons start grey,
				// then the returned "QuizBack_id" decides which button turns blue. The Go row is
				// shown in every case.
				findViewById(R.id.quiz_layoutScoreAchievement).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutSpeelingMuscleType).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutMain).setVisibility(View.VISIBLE);

				findViewById(R.id.quiz_layoutMuscleDetail).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutSpeelingDetail).setVisibility(
						View.VISIBLE);
				findViewById(R.id.quiz_layoutBonesDetail).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutLabelDetail).setVisibility(
						View.GONE);

				findViewById(R.id.quiz_layoutSpeelingGo).setVisibility(
						View.VISIBLE);
				findViewById(R.id.quiz_spellingMusclesbtn).setBackgroundColor(
						Color.GRAY);
				findViewById(R.id.quiz_spellingBonesbtn).setBackgroundColor(
						Color.GRAY);

				String id = extras.getString("QuizBack_id");
				// Any id other than "Bones" is treated as a muscle region and shows the region
				// row. An id that matches none of the four regions leaves mSpellingType unset,
				// with only the Muscles button highlighted.
				if (id.equals("Bones") == true) {
					mSpellingType = "Bones";
					findViewById(R.id.quiz_spellingBonesbtn).setBackgroundColor(
							Color.BLUE);

				} else {
					findViewById(R.id.quiz_layoutSpeelingMuscleType)
							.setVisibility(View.VISIBLE);
					findViewById(R.id.quiz_spellingMusclesbtn)
							.setBackgroundColor(Color.BLUE);

					if (id.equals("leg") == true) {
						mSpellingType = "leg";
						findViewById(R.id.quiz_spellingLegBtn)
								.setBackgroundColor(Color.BLUE);

					} else if (id.equals("arm") == true) {
						mSpellingType = "arm";
						findViewById(R.id.quiz_spellingArmBtn)
								.setBackgroundColor(Color.BLUE);

					} else if (id.equals("face") == true) {
						mSpellingType = "face";
						findViewById(R.id.quiz_spellingHeadBtn)
								.setBackgroundColor(Color.BLUE);

					} else if (id.equals("torso") == true) {
						mSpellingType = "torso";
						findViewById(R.id.quiz_spellingTorsoBtn)
								.setBackgroundColor(Color.BLUE);
					}
				}

			} else if (sender.equals("Muscle")) {
				// Muscle return: the first block repeats the Muscles tile reset (only the region
				// row showing, every option button grey). The rows below are then reopened and the
				// returned picks highlighted.
				findViewById(R.id.quiz_layoutMuscleDetailType).setVisibility(
						View.VISIBLE);
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
						.setVisibility(View.GONE);

				findViewById(R.id.quiz_layoutMain).setVisibility(View.VISIBLE);

				findViewById(R.id.quiz_layoutMuscleDetail).setVisibility(
						View.VISIBLE);
				findViewById(R.id.quiz_layoutSpeelingDetail).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutBonesDetail).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutLabelDetail).setVisibility(
						View.GONE);

				findViewById(R.id.quiz_layoutMuscleGo).setVisibility(View.GONE);
				findViewById(R.id.quiz_listvlew_favoriteMuscle).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutScoreAchievement).setVisibility(
						View.GONE);

				findViewById(R.id.quiz_muscle_allbtn).setBackgroundColor(
						Color.GRAY);
				findViewById(R.id.quiz_muscle_legbtn).setBackgroundColor(
						Color.GRAY);
				findViewById(R.id.quiz_muscle_armbtn).setBackgroundColor(
						Color.GRAY);
				findViewById(R.id.quiz_muscle_facebtn).setBackgroundColor(
						Color.GRAY);
				findViewById(R.id.quiz_muscle_torsobtn).setBackgroundColor(
						Color.GRAY);
				findViewById(R.id.quiz_muscle_favoritesbtn).setBackgroundColor(
						Color.GRAY);
				findViewById(R.id.quiz_muscle_namebtn).setBackgroundColor(
						Color.GRAY);
				findViewById(R.id.quiz_muscle_actionbtn).setBackgroundColor(
						Color.GRAY);
				findViewById(R.id.quiz_muscle_originbtn).setBackgroundColor(
						Color.GRAY);
				findViewById(R.id.quiz_muscle_insertionbtn)
						.setBackgroundColor(Color.GRAY);
				findViewById(R.id.quiz_muscle_num10btn).setBackgroundColor(
						Color.GRAY);
				findViewById(R.id.quiz_muscle_num20btn).setBackgroundColor(
						Color.GRAY);
				findViewById(R.id.quiz_muscle_numAllbtn).setBackgroundColor(
						Color.GRAY);

				// Muscle return extras use the lower-case key "QuizBack_type" and carry the count
				// in "QuizBack_num".
				String id = extras.getString("QuizBack_id");
				String type = extras.getString("QuizBack_type");
				String num = extras.getString("QuizBack_num");

				findViewById(R.id.quiz_layoutMain).setVisibility(View.VISIBLE);
				findViewById(R.id.quiz_layoutMuscleDetail).setVisibility(
						View.VISIBLE);
				findViewById(R.id.quiz_layoutMuscleGo).setVisibility(
						View.VISIBLE);
				findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
						.setVisibility(View.VISIBLE);
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.VISIBLE);

				if (id.equals("all") == true) {
					mMuscleName = "all";
					findViewById(R.id.quiz_muscle_allbtn).setBackgroundColor(
							Color.BLUE);

				} else if (id.equals("leg") == true) {
					mMuscleName = "leg";
					findViewById(R.id.quiz_muscle_legbtn).setBackgroundColor(
							Color.BLUE);

				} else if (id.equals("arm") == true) {
					mMuscleName = "arm";
					findViewById(R.id.quiz_muscle_armbtn).setBackgroundColor(
							Color.BLUE);

				} else if (id.equals("face") == true) {
					mMuscleName = "face";
					findViewById(R.id.quiz_muscle_facebtn).setBackgroundColor(
							Color.BLUE);

				} else if (id.equals("torso") == true) {
					mMuscleName = "torso";
					findViewById(R.id.quiz_muscle_torsobtn).setBackgroundColor(
							Color.BLUE);

				} else if (id.equals("favorite") == true) {
					mMuscleName = "favorite";
					findViewById(R.id.quiz_listvlew_favoriteMuscle)
							.setVisibility(View.VISIBLE);
					findViewById(R.id.quiz_muscle_favoritesbtn)
							.setBackgroundColor(Color.BLUE);
					findViewById(R.id.quiz_layoutMusclenum).setVisibility(
							View.GONE);

					mState = "muscle";
					mMuscleNum = "all";

					// list
					try {
						List<ViewMuscleItem> listValue = ViewMuscleDataStore
								.create(this.getAssets()).getListValue();

						listValue.add(0, new ViewMuscleItem("",
								"Clear Favorite", "", "", "", "", "", "", "", ""));

						MuscleFavoriteAdapter adapter = new MuscleFavoriteAdapter(
								this, R.layout.quiz_item_favorite, listValue);
						mListMuscleFavorite.setAdapter(adapter);
						mListMuscleFavorite.setSelection(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (type.equals("name") == true) {
					mMuscleTypeQuestion = "name";
					findViewById(R.id.quiz_muscle_namebtn).setBackgroundColor(
							Color.BLUE);
				} else if (type.equals("action") == true) {
					mMuscleTypeQuestion = "action";
					findViewById(R.id.quiz_muscle_actionbtn)
							.setBackgroundColor(Color.BLUE);
				} else if (type.equals("origin") == true) {
					mMuscleTypeQuestion = "origin";
					findViewById(R.id.quiz_muscle_originbtn).setBackgroundColor(
							Color.BLUE);
				} else if (type.equals("insertion") == true) {
					mMuscleTypeQuestion = "insertion";
					findViewById(R.id.quiz_muscle_insertionbtn)
							.setBackgroundColor(Color.BLUE);
				}

				// The count highlight is skipped for favorites, because there the count row is
				// hidden and mMuscleNum was already set to "all" above.
				if (id.equals("favorite") == false) {
					if (num.equals("10") == true) {
						mMuscleNum = "10";
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.BLUE);
					} else if (num.equals("20") == true) {
						mMuscleNum = "20";
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.BLUE);
					} else if (num.equals("all") == true) {
						mMuscleNum = "all";
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.BLUE);
					}
				}
			}
		}
	}

	/**
	 * Re-inflates activity_quiz when the configuration changes, so the new orientation gets its
	 * own layout and GUIDesign recomputes every display-based size. Visibilities are read first
	 * because the new view tree starts from the layout's defaults. The option fields survive as
	 * members and drive the re-highlighting.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// store
		int visibilityTeachers = 0;

		// The teachers overlay and score overlay states are copied now and reapplied after the new
		// layout is bound.
		visibilityTeachers = findViewById(R.id.quiz_layoutTeachers)
				.getVisibility();

		int visibilityScoreAchievement = 0;
		visibilityScoreAchievement = findViewById(
				R.id.quiz_layoutScoreAchievement).getVisibility();

		// muscle, bone, spelling, label
		int visibilityMain = 0;
		visibilityMain = findViewById(R.id.quiz_layoutMain).getVisibility();

		int visibilityType = 0;

		// 1.muscle, 2.spelling, 3.bone, 4.label
		if (findViewById(R.id.quiz_layoutMuscleDetail).getVisibility() == View.VISIBLE) {
			visibilityType = 1;
		} else if (findViewById(R.id.quiz_layoutSpeelingDetail).getVisibility() == View.VISIBLE) {
			visibilityType = 2;
		} else if (findViewById(R.id.quiz_layoutBonesDetail).getVisibility() == View.VISIBLE) {
			visibilityType = 3;
		} else if (findViewById(R.id.quiz_layoutLabelDetail).getVisibility() == View.VISIBLE) {
			visibilityType = 4;
		}

		// find new item
		setContentView(R.layout.activity_quiz);
		GUIDesign();

		// Detail panels are restored only when the main overlay was showing; otherwise the layout
		// defaults remain.
		if (visibilityMain == View.VISIBLE) {
			findViewById(R.id.quiz_layoutMain).setVisibility(visibilityMain);
			findViewById(R.id.quiz_layoutMuscleDetail).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutSpeelingDetail).setVisibility(
					View.GONE);
			findViewById(R.id.quiz_layoutBonesDetail).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutLabelDetail).setVisibility(View.GONE);

			switch (visibilityType) {
			// Each row starts hidden, and a non-null field reveals the next one: a region shows
			// the type row, a type shows the count row, and a count shows Go. For example,
			// mMuscleName "leg", mMuscleTypeQuestion "origin" and mMuscleNum null leave the type
			// and count rows visible with Go hidden.
			case 1: {
				findViewById(R.id.quiz_layoutMuscleDetail).setVisibility(
						View.VISIBLE);
				mListMuscleFavorite.setVisibility(View.GONE);

				findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
						.setVisibility(View.GONE);
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutMuscleGo).setVisibility(View.GONE);

				// Any known region, "favorite" included, reveals the type row; a null field leaves
				// it hidden.
				if (mMuscleName != null) {
					if (mMuscleName.equals("all") == true) {
						findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.quiz_muscle_allbtn)
								.setBackgroundColor(Color.BLUE);

					} else if (mMuscleName.equals("leg") == true) {
						findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.quiz_muscle_legbtn)
								.setBackgroundColor(Color.BLUE);

					} else if (mMuscleName.equals("arm") == true) {
						findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.quiz_muscle_armbtn)
								.setBackgroundColor(Color.BLUE);

					} else if (mMuscleName.equals("face") == true) {
						findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.quiz_muscle_facebtn)
								.setBackgroundColor(Color.BLUE);

					} else if (mMuscleName.equals("torso") == true) {
						findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.quiz_muscle_torsobtn)
								.setBackgroundColor(Color.BLUE);

					} else if (mMuscleName.equals("favorite") == true) {
						findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.quiz_muscle_favoritesbtn)
								.setBackgroundColor(Color.BLUE);
					}
				}
				// Any known type reveals the count row; the favorites block further down hides it
				// again.
				if (mMuscleTypeQuestion != null) {
					if (mMuscleTypeQuestion.equals("name") == true) {
						findViewById(R.id.quiz_layoutMusclenum).setVisibility(
								View.VISIBLE);
						findViewById(R.id.quiz_muscle_namebtn)
								.setBackgroundColor(Color.BLUE);
					} else if (mMuscleTypeQuestion.equals("action") == true) {
						findViewById(R.id.quiz_layoutMusclenum).setVisibility(
								View.VISIBLE);
						findViewById(R.id.quiz_muscle_actionbtn)
								.setBackgroundColor(Color.BLUE);
					} else if (mMuscleTypeQuestion.equals("origin") == true) {
						findViewById(R.id.quiz_layoutMusclenum).setVisibility(
								View.VISIBLE);
						findViewById(R.id.quiz_muscle_originbtn)
								.setBackgroundColor(Color.BLUE);

					} else if (mMuscleTypeQuestion.equals("insertion") == true) {
						findViewById(R.id.quiz_layoutMusclenum).setVisibility(
								View.VISIBLE);
						findViewById(R.id.quiz_muscle_insertionbtn)
								.setBackgroundColor(Color.BLUE);
					}
				}
				// A known count reveals the Go row and highlights the matching count button.
				if (mMuscleNum != null) {
					if (mMuscleNum.equals("10") == true) {
						findViewById(R.id.quiz_layoutMuscleGo).setVisibility(
								View.VISIBLE);
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.BLUE);

					} else if (mMuscleNum.equals("20") == true) {
						findViewById(R.id.quiz_layoutMuscleGo).setVisibility(
								View.VISIBLE);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.BLUE);

					} else if (mMuscleNum.equals("all") == true) {
						findViewById(R.id.quiz_layoutMuscleGo).setVisibility(
								View.VISIBLE);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.BLUE);
					}
				}

				// favorite
				if (mMuscleName != null && mMuscleName.equals("favorite")) {
					findViewById(R.id.quiz_layoutMusclenum).setVisibility(
							View.GONE);

					if (mMuscleTypeQuestion == null) {
						findViewById(R.id.quiz_layoutMuscleGo).setVisibility(
								View.GONE);
					} else {
						findViewById(R.id.quiz_layoutMuscleGo).setVisibility(
								View.VISIBLE);
					}

					mListMuscleFavorite.setVisibility(View.VISIBLE);

					// list
					try {
						List<ViewMuscleItem> listValue = ViewMuscleDataStore
								.create(this.getAssets()).getListValue();

						listValue.add(0, new ViewMuscleItem("",
								"Clear Favorite", "", "", "", "", "", "", "", ""));

						MuscleFavoriteAdapter adapter = new MuscleFavoriteAdapter(
								this, R.layout.quiz_item_favorite, listValue);
						mListMuscleFavorite.setAdapter(adapter);
						mListMuscleFavorite.setSelection(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			}
			// Spelling restore: Go starts hidden and is shown for "Bones" or a region. "Muscle"
			// matches no region, so only the region row appears and Go stays hidden.
			case 2: {
				findViewById(R.id.quiz_layoutSpeelingDetail).setVisibility(
						View.VISIBLE);
				findViewById(R.id.quiz_layoutSpeelingGo).setVisibility(
						View.GONE);

				if (mSpellingType != null) {
					if (mSpellingType.equals("Bones") == true) {
						findViewById(R.id.quiz_layoutSpeelingGo).setVisibility(
								View.VISIBLE);
						findViewById(R.id.quiz_spellingBonesbtn)
								.setBackgroundColor(Color.BLUE);

					} else {
						findViewById(R.id.quiz_layoutSpeelingMuscleType)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.quiz_spellingMusclesbtn)
								.setBackgroundColor(Color.BLUE);

						if (mSpellingType.equals("leg") == true) {
							findViewById(R.id.quiz_layoutSpeelingGo)
									.setVisibility(View.VISIBLE);
							findViewById(R.id.quiz_spellingLegBtn)
									.setBackgroundColor(Color.BLUE);

						} else if (mSpellingType.equals("arm") == true) {
							findViewById(R.id.quiz_layoutSpeelingGo)
									.setVisibility(View.VISIBLE);
							findViewById(R.id.quiz_spellingArmBtn)
									.setBackgroundColor(Color.BLUE);

						} else if (mSpellingType.equals("face") == true) {
							findViewById(R.id.quiz_layoutSpeelingGo)
									.setVisibility(View.VISIBLE);
							findViewById(R.id.quiz_spellingHeadBtn)
									.setBackgroundColor(Color.BLUE);

						} else if (mSpellingType.equals("torso") == true) {
							findViewById(R.id.quiz_layoutSpeelingGo)
									.setVisibility(View.VISIBLE);
							findViewById(R.id.quiz_spellingTorsoBtn)
									.setBackgroundColor(Color.BLUE);
						}
					}
				}
				break;
			}
			// Bone restore follows the same chain: a kind shows the scope row, and a scope shows
			// Go. Favorites also refills the list with the adapter that matches the kind.
			case 3: {
				mListBoneFavorite.setVisibility(View.GONE);

				findViewById(R.id.quiz_layoutBonesDetail).setVisibility(
						View.VISIBLE);
				findViewById(R.id.quiz_layoutBonesType)
						.setVisibility(View.GONE);
				findViewById(R.id.quiz_layoutBonesGo).setVisibility(View.GONE);

				if (mBoneType != null) {
					if (mBoneType.equals("Bone Name") == true) {
						findViewById(R.id.quiz_layoutBonesType).setVisibility(
								View.VISIBLE);
						findViewById(R.id.quiz_boneNamebtn).setBackgroundColor(
								Color.BLUE);

						// find Bone Id
						if (mBoneId != null) {
							if (mBoneId.equals("all") == true) {
								findViewById(R.id.quiz_layoutBonesGo)
										.setVisibility(View.VISIBLE);
								findViewById(R.id.quiz_boneAllbtn)
										.setBackgroundColor(Color.BLUE);

							} else if (mBoneId.equals("favorites") == true) {
								findViewById(R.id.quiz_layoutBonesGo)
										.setVisibility(View.VISIBLE);
								findViewById(R.id.quiz_boneFavotitesbtn)
										.setBackgroundColor(Color.BLUE);

								mListBoneFavorite.setVisibility(View.VISIBLE);

								try {
									List<ViewBoneItem> listValue = ViewBoneDataStore
											.create(this.getAssets())
											.getListValue();

									listValue.add(0, new ViewBoneItem("",
											"Clear Favorite", "", "", "", ""));
									BoneFavoriteNameAdapter adapter = new BoneFavoriteNameAdapter(
											this, R.layout.quiz_item_favorite,
											listValue);
									mListBoneFavorite.setAdapter(adapter);
									mListBoneFavorite.setSelection(1);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

					} else if (mBoneType.equals("Bone Landmarks") == true) {
						findViewById(R.id.quiz_layoutBonesType).setVisibility(
								View.VISIBLE);
						findViewById(R.id.quiz_boneLandmarksbtn)
								.setBackgroundColor(Color.BLUE);

						if (mBoneId != null) {
							if (mBoneId.equals("all") == true) {
								findViewById(R.id.quiz_layoutBonesGo)
										.setVisibility(View.VISIBLE);
								findViewById(R.id.quiz_boneAllbtn)
										.setBackgroundColor(Color.BLUE);

							} else if (mBoneId.equals("favorites") == true) {
								findViewById(R.id.quiz_layoutBonesGo)
										.setVisibility(View.VISIBLE);
								findViewById(R.id.quiz_boneFavotitesbtn)
										.setBackgroundColor(Color.BLUE);

								mListBoneFavorite.setVisibility(View.VISIBLE);

								try {
									List<QuizBoneLandmarksItem> listValue = QuizBoneLandmarkDataStore
											.create(this.getAssets())
											.getListValue();

									listValue.add(0, new QuizBoneLandmarksItem(
											"", "Clear Favorite", "", 0, 0));
									BoneFavoriteLandmarkAdapter adapter = new BoneFavoriteLandmarkAdapter(
											this, R.layout.quiz_item_favorite,
											listValue);
									mListBoneFavorite.setAdapter(adapter);
									mListBoneFavorite.setSelection(1);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				break;
			}
			// The label list needs no restore, because GUIDesign already attached its adapter.
			case 4: {
				findViewById(R.id.quiz_layoutLabelDetail).setVisibility(
						View.VISIBLE);
				break;
			}
			}
		}

		// Reapplied after the main restore, so the teachers overlay keeps its previous state
		// whether or not the main overlay was showing.
		findViewById(R.id.quiz_layoutTeachers)
				.setVisibility(visibilityTeachers);

		LinearLayout layoutScoreAchievement = (LinearLayout) findViewById(R.id.quiz_layoutScoreAchievement);
		layoutScoreAchievement.setVisibility(visibilityScoreAchievement);

		// A visible score overlay needs its list rebuilt, because the new ListView has no adapter;
		// this repeats the code of the quiz_scoreandachievementbtn case.
		if (layoutScoreAchievement.getVisibility() == View.VISIBLE) {
			View view_highscore = getLayoutInflater().inflate(
					R.layout.highscoreheader, null, false);
			View view_achievement = getLayoutInflater().inflate(
					R.layout.achievementheader, null, false);

			HighScoreAdapter highscoreAdapter = new HighScoreAdapter(this,
					R.layout.highscore, ResourceManager.getInstance()
							.getListHighScore());

			AchievementAdapter achievementAdapter = new AchievementAdapter(
					this, R.layout.achievement, ResourceManager.getInstance()
							.getListAchievements());

			// MergeAdapter chains its parts in insertion order: the high score header view, the
			// high score rows, the achievement header view and the achievement rows, shown as one
			// scrolling list.
			MergeAdapter mergeScoresAndAchievement = new MergeAdapter();
			mergeScoresAndAchievement.addView(view_highscore);
			mergeScoresAndAchievement.addAdapter(highscoreAdapter);

			mergeScoresAndAchievement.addView(view_achievement);
			mergeScoresAndAchievement.addAdapter(achievementAdapter);
			mListviewScore.setAdapter(mergeScoresAndAchievement);
		}
	}

	/**
	 * Adds nothing beyond the superclass call.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}

	/**
	 * One dispatcher for every view that registered this activity. Each case either switches panel
	 * rows and button highlights, or starts another activity and finishes this one.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// Each main menu button calls setNullImage on the shared Animation instance, then finishes
		// this activity before starting the target, so the quiz hub is not left on the back stack.
		// finish only schedules the teardown, so startActivity after it still runs.
		case R.id.menu_actionsButton: {
			Animation.getInstance().setNullImage();

			Intent intent = new Intent(this, ActionActivity.class);
			finish();
			startActivity(intent);
			break;
		}
		case R.id.menu_mediaButton: {
			Animation.getInstance().setNullImage();

			Intent intent = new Intent(this, MediaActivity.class);
			finish();
			startActivity(intent);
			break;
		}
		case R.id.menu_modelsButton: {
			Animation.getInstance().setNullImage();

			Intent intent = new Intent(this, ModelsActivity.class);
			finish();
			startActivity(intent);
			break;
		}
		case R.id.menu_viewerButton: {
			Animation.getInstance().setNullImage();

			Intent intent = new Intent(this, ViewerActivity.class);
			finish();
			startActivity(intent);
			break;
		}
		case R.id.menu_settingButton: {
			Animation.getInstance().setNullImage();

			Intent intent = new Intent(this, SettingActivity.class);
			finish();
			startActivity(intent);
			break;
		}
		// Opening the Muscles tile resets the whole muscle panel: only the region row shows, every
		// option button turns grey, and the three muscle fields are cleared so the picks start
		// over.
		case R.id.quiz_Muscles_btn: {
			findViewById(R.id.quiz_layoutTeachers).setVisibility(View.GONE);

			findViewById(R.id.quiz_layoutMuscleDetailType).setVisibility(
					View.VISIBLE);
			findViewById(R.id.quiz_layoutMusclenum).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
					.setVisibility(View.GONE);

			findViewById(R.id.quiz_layoutMain).setVisibility(View.VISIBLE);

			findViewById(R.id.quiz_layoutMuscleDetail).setVisibility(
					View.VISIBLE);
			findViewById(R.id.quiz_layoutSpeelingDetail).setVisibility(
					View.GONE);
			findViewById(R.id.quiz_layoutBonesDetail).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutLabelDetail).setVisibility(View.GONE);

			findViewById(R.id.quiz_layoutMuscleGo).setVisibility(View.GONE);
			findViewById(R.id.quiz_listvlew_favoriteMuscle).setVisibility(
					View.GONE);
			findViewById(R.id.quiz_layoutScoreAchievement).setVisibility(
					View.GONE);

			findViewById(R.id.quiz_muscle_allbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_legbtn)
					.setBackgroundColor(Color.GRAY);
			findViewById(R.id.quiz_muscle_armbtn)
					.setBackgroundColor(Color.GRAY);
			findViewById(R.id.quiz_muscle_facebtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_torsobtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_favoritesbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_namebtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_actionbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_originbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_insertionbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_num10btn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_num20btn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_numAllbtn).setBackgroundColor(
					Color.GRAY);

			// Clearing matters because onConfigurationChanged and the option handlers read these
			// fields to decide which rows to show.
			mMuscleName = null;
			mMuscleTypeQuestion = null;
			mMuscleNum = null;
			break;
		}
		// Opening the Bones tile hides every row except the kind buttons, greys all four bone
		// buttons and clears both bone fields.
		case R.id.quiz_Bones_btn: {
			findViewById(R.id.quiz_layoutTeachers).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutScoreAchievement).setVisibility(
					View.GONE);

			findViewById(R.id.quiz_layoutMain).setVisibility(View.VISIBLE);

			findViewById(R.id.quiz_layoutMuscleDetail).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutSpeelingDetail).setVisibility(
					View.GONE);
			findViewById(R.id.quiz_layoutLabelDetail).setVisibility(View.GONE);

			findViewById(R.id.quiz_layoutBonesDetail).setVisibility(
					View.VISIBLE);
			findViewById(R.id.quiz_layoutBonesType).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutBonesGo).setVisibility(View.GONE);
			mListBoneFavorite.setVisibility(View.GONE);

			findViewById(R.id.quiz_boneNamebtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_boneLandmarksbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_boneAllbtn).setBackgroundColor(Color.GRAY);
			findViewById(R.id.quiz_boneFavotitesbtn).setBackgroundColor(
					Color.GRAY);

			mBoneId = null;
			mBoneType = null;
			break;
		}
		// Opening the Spelling tile shows only the Muscles and Bones choice and greys both of
		// them. It also hides the region row and Go, and clears mSpellingType.
		case R.id.quiz_Spelling_btn: {
			findViewById(R.id.quiz_layoutTeachers).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutScoreAchievement).setVisibility(
					View.GONE);
			findViewById(R.id.quiz_layoutSpeelingMuscleType).setVisibility(
					View.GONE);
			findViewById(R.id.quiz_layoutMain).setVisibility(View.VISIBLE);

			findViewById(R.id.quiz_layoutMuscleDetail).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutSpeelingDetail).setVisibility(
					View.VISIBLE);
			findViewById(R.id.quiz_layoutBonesDetail).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutLabelDetail).setVisibility(View.GONE);

			findViewById(R.id.quiz_layoutSpeelingGo)
					.setVisibility(View.GONE);
			findViewById(R.id.quiz_spellingMusclesbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_spellingBonesbtn).setBackgroundColor(
					Color.GRAY);

			mSpellingType = null;
			break;
		}
		// The General and Action tiles have no options: they hide the overlays and go straight to
		// their quiz, finishing this activity.
		case R.id.quiz_General_btn: {
			findViewById(R.id.quiz_layoutTeachers).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutScoreAchievement).setVisibility(
					View.GONE);

			Intent intent = new Intent(this, QuizGeneralActivity.class);
			finish();
			startActivity(intent);
			break;
		}
		case R.id.quiz_Action_btn: {
			findViewById(R.id.quiz_layoutTeachers).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutScoreAchievement).setVisibility(
					View.GONE);

			Intent intent = new Intent(this, QuizActionActivity.class);
			finish();
			startActivity(intent);
			break;
		}
		// Opening the Label tile only shows the list that GUIDesign filled; picking an item in
		// that list starts QuizLabelActivity.
		case R.id.quiz_Label_btn: {
			findViewById(R.id.quiz_layoutTeachers).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutScoreAchievement).setVisibility(
					View.GONE);

			findViewById(R.id.quiz_layoutSpeelingMuscleType).setVisibility(
					View.GONE);
			findViewById(R.id.quiz_layoutMain).setVisibility(View.VISIBLE);

			findViewById(R.id.quiz_layoutLabelDetail).setVisibility(
					View.VISIBLE);
			findViewById(R.id.quiz_layoutMuscleDetail).setVisibility(View.GONE);
			findViewById(R.id.quiz_layoutSpeelingDetail).setVisibility(
					View.GONE);
			findViewById(R.id.quiz_layoutBonesDetail).setVisibility(View.GONE);
			break;
		}
		// "Muscle" is a placeholder until a region is picked. It opens the region row, hides Go,
		// and greys all four region buttons so that no earlier region appears chosen.
		case R.id.quiz_spellingMusclesbtn: {
			mSpellingType = "Muscle";

			findViewById(R.id.quiz_layoutSpeelingMuscleType).setVisibility(
					View.VISIBLE);
			findViewById(R.id.quiz_layoutSpeelingGo)
					.setVisibility(View.GONE);
			findViewById(R.id.quiz_spellingMusclesbtn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_spellingBonesbtn).setBackgroundColor(
					Color.GRAY);

			findViewById(R.id.quiz_spellingLegBtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_spellingArmBtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_spellingHeadBtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_spellingTorsoBtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		// Bones needs no further choice, so Go is shown at once and the region row is hidden.
		case R.id.quiz_spellingBonesbtn: {
			findViewById(R.id.quiz_layoutSpeelingMuscleType).setVisibility(
					View.GONE);
			findViewById(R.id.quiz_layoutSpeelingGo).setVisibility(View.VISIBLE);
			findViewById(R.id.quiz_spellingMusclesbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_spellingBonesbtn).setBackgroundColor(
					Color.BLUE);

			mSpellingType = "Bones";
			break;
		}
		// Each region button stores its region, shows Go, and highlights itself while greying the
		// other three.
		case R.id.quiz_spellingLegBtn: {
			findViewById(R.id.quiz_layoutSpeelingGo).setVisibility(View.VISIBLE);

			mSpellingType = "leg";
			findViewById(R.id.quiz_spellingLegBtn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_spellingArmBtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_spellingHeadBtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_spellingTorsoBtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		case R.id.quiz_spellingArmBtn: {
			findViewById(R.id.quiz_layoutSpeelingGo).setVisibility(View.VISIBLE);

			mSpellingType = "arm";
			findViewById(R.id.quiz_spellingLegBtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_spellingArmBtn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_spellingHeadBtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_spellingTorsoBtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		// The head button stores "face", the value that the return path in onCreate maps back to
		// this button.
		case R.id.quiz_spellingHeadBtn: {
			findViewById(R.id.quiz_layoutSpeelingGo).setVisibility(View.VISIBLE);

			mSpellingType = "face";
			findViewById(R.id.quiz_spellingLegBtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_spellingArmBtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_spellingHeadBtn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_spellingTorsoBtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		case R.id.quiz_spellingTorsoBtn: {
			findViewById(R.id.quiz_layoutSpeelingGo).setVisibility(View.VISIBLE);

			mSpellingType = "torso";
			findViewById(R.id.quiz_spellingLegBtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_spellingArmBtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_spellingHeadBtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_spellingTorsoBtn).setBackgroundColor(
					Color.BLUE);
			break;
		}

		// Muscle Go: in favorites mode the count is forced to "all", and the flagged muscles are
		// counted before the quiz may start.
		case R.id.quiz_MuscleGo: {
			if (mMuscleName.equals("favorite") == true) {
				mMuscleNum = "all";

				int num = 0;
				try {
					List<ViewMuscleItem> listValue = ViewMuscleDataStore
							.create(this.getAssets()).getListValue();

					// Counting stops once num passes 2, so it never goes above 3, and the gate
					// below needs at least 2. For example, with flags on three muscles the loop
					// breaks at the third one found and Go proceeds; with one flag, num ends at 1
					// and the dialog is shown.
					for (int i = 0; i < listValue.size(); i++) {
						SharedPreferences sp = this
								.getSharedPreferences(
										"CyneTo",
										Context.MODE_PRIVATE);
						// Muscle favorite flags live in the "CyneTo" preferences
						// under "muscle" plus the muscle name. The favorites list handler writes
						// the same key, and its "Clear Favorite" row resets it.
						if (sp.getBoolean(
								"muscle" + listValue.get(i).mName, false) == true) {
							num++;
						}
						if (num > 2) {
							break;
						}
					}
				} catch (Exception e) {
					// If the data store fails to load, num stays 0 and the dialog below is shown.
					e.printStackTrace();
				}

				if (num < 2) {
					// The listener only dismisses the dialog, so every pick stays as it was.
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								dialog.dismiss();
							}
						}
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(
							"No Favorites Selected ! \n Please select at least 2 items from \nthe favorites list.")
							.setPositiveButton("Close", dialogClickListener)
							.show();
					// Returning keeps the hub open with the panel unchanged, so the user can tick
					// more favorites.
					return;
				}
			}

			// The quiz reads the picks from the "id", "type" and "num" extras, and this activity
			// finishes so that the quiz replaces it.
			Intent intent = new Intent(this, QuizMuscleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", mMuscleName);
			bundle.putString("type", mMuscleTypeQuestion);
			bundle.putString("num", mMuscleNum);
			intent.putExtras(bundle);
			finish();
			startActivity(intent);
			break;
		}
		// Leaving favorites for a region brings back the number row and the earlier count
		// highlight, since favorites mode hid the row; with no count yet, the row and Go stay hidden.
		case R.id.quiz_muscle_allbtn: {
			// favorite
			if (mMuscleName != null
					&& mMuscleName.equals("favorite") == true) {
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.VISIBLE);

				if (mMuscleNum != null) {
					if (mMuscleNum.equals("10") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.BLUE);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.GRAY);

					} else if (mMuscleNum.equals("20") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.BLUE);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.GRAY);

					} else if (mMuscleNum.equals("all") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.BLUE);
					}
				} else {
					findViewById(R.id.quiz_layoutMusclenum).setVisibility(
							View.GONE);
					findViewById(R.id.quiz_layoutMuscleGo).setVisibility(View.GONE);
				}
			}

			// After the favorites branch, the region is stored, the type row is shown and the
			// favorites list is hidden, with only this region highlighted. The leg, arm, face and
			// torso cases below follow the same steps.
			mMuscleName = "all";
			findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
					.setVisibility(View.VISIBLE);
			mListMuscleFavorite.setVisibility(View.GONE);

			findViewById(R.id.quiz_muscle_allbtn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_muscle_legbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_armbtn)
					.setBackgroundColor(Color.GRAY);
			findViewById(R.id.quiz_muscle_facebtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_torsobtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_favoritesbtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		case R.id.quiz_muscle_legbtn: {
			// favorite
			if (mMuscleName != null
					&& mMuscleName.equals("favorite") == true) {
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.VISIBLE);

				if (mMuscleNum != null) {
					if (mMuscleNum.equals("10") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.BLUE);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.GRAY);

					} else if (mMuscleNum.equals("20") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.BLUE);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.GRAY);

					} else if (mMuscleNum.equals("all") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.BLUE);
					}
				} else {
					// A region picked after favorites with no count yet keeps the number row
					// and Go hidden until a question type is picked.
					findViewById(R.id.quiz_layoutMusclenum).setVisibility(
							View.GONE);
					findViewById(R.id.quiz_layoutMuscleGo).setVisibility(View.GONE);
				}
			}

			mMuscleName = "leg";
			findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
					.setVisibility(View.VISIBLE);
			mListMuscleFavorite.setVisibility(View.GONE);

			findViewById(R.id.quiz_muscle_allbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_legbtn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_muscle_armbtn)
					.setBackgroundColor(Color.GRAY);
			findViewById(R.id.quiz_muscle_facebtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_torsobtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_favoritesbtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		case R.id.quiz_muscle_armbtn: {
			// favorite
			if (mMuscleName != null
					&& mMuscleName.equals("favorite") == true) {
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.VISIBLE);

				if (mMuscleNum != null) {
					if (mMuscleNum.equals("10") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.BLUE);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.GRAY);

					} else if (mMuscleNum.equals("20") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.BLUE);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.GRAY);

					} else if (mMuscleNum.equals("all") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.BLUE);
					}
				} else {
					findViewById(R.id.quiz_layoutMusclenum).setVisibility(
							View.GONE);
					findViewById(R.id.quiz_layoutMuscleGo).setVisibility(View.GONE);
				}
			}

			mMuscleName = "arm";
			findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
					.setVisibility(View.VISIBLE);
			mListMuscleFavorite.setVisibility(View.GONE);

			findViewById(R.id.quiz_muscle_allbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_legbtn)
					.setBackgroundColor(Color.GRAY);
			findViewById(R.id.quiz_muscle_armbtn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_muscle_facebtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_torsobtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_favoritesbtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		case R.id.quiz_muscle_facebtn: {
			// favorite
			if (mMuscleName != null
					&& mMuscleName.equals("favorite") == true) {
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.VISIBLE);

				if (mMuscleNum != null) {
					if (mMuscleNum.equals("10") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.BLUE);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.GRAY);

					} else if (mMuscleNum.equals("20") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.BLUE);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.GRAY);

					} else if (mMuscleNum.equals("all") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.BLUE);
					}
				} else {
					findViewById(R.id.quiz_layoutMusclenum).setVisibility(
							View.GONE);
					findViewById(R.id.quiz_layoutMuscleGo).setVisibility(View.GONE);
				}
			}

			mMuscleName = "face";
			findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
					.setVisibility(View.VISIBLE);
			mListMuscleFavorite.setVisibility(View.GONE);

			findViewById(R.id.quiz_muscle_allbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_legbtn)
					.setBackgroundColor(Color.GRAY);
			findViewById(R.id.quiz_muscle_armbtn)
					.setBackgroundColor(Color.GRAY);
			findViewById(R.id.quiz_muscle_facebtn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_muscle_torsobtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_favoritesbtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		case R.id.quiz_muscle_torsobtn: {
			// favorite
			if (mMuscleName != null
					&& mMuscleName.equals("favorite") == true) {
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.VISIBLE);

				if (mMuscleNum != null) {
					if (mMuscleNum.equals("10") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.BLUE);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.GRAY);

					} else if (mMuscleNum.equals("20") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.BLUE);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.GRAY);

					} else if (mMuscleNum.equals("all") == true) {
						findViewById(R.id.quiz_muscle_num10btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_num20btn)
								.setBackgroundColor(Color.GRAY);
						findViewById(R.id.quiz_muscle_numAllbtn)
								.setBackgroundColor(Color.BLUE);
					}
				} else {
					findViewById(R.id.quiz_layoutMusclenum).setVisibility(
							View.GONE);
					findViewById(R.id.quiz_layoutMuscleGo).setVisibility(View.GONE);
				}
			}

			mMuscleName = "torso";
			findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
					.setVisibility(View.VISIBLE);
			mListMuscleFavorite.setVisibility(View.GONE);

			findViewById(R.id.quiz_muscle_allbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_legbtn)
					.setBackgroundColor(Color.GRAY);
			findViewById(R.id.quiz_muscle_armbtn)
					.setBackgroundColor(Color.GRAY);
			findViewById(R.id.quiz_muscle_facebtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_torsobtn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_muscle_favoritesbtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		// Favorites mode rebuilds the muscle list from the data store each time it opens, with the
		// "Clear Favorite" row first, and shows it under the type row. mMuscleNum keeps its old
		// value until Go replaces it with "all".
		case R.id.quiz_muscle_favoritesbtn: {
			mState = "muscle";
			mMuscleName = "favorite";

			// list
			try {
				List<ViewMuscleItem> listValue = ViewMuscleDataStore.create(
						this.getAssets()).getListValue();

				listValue.add(0, new ViewMuscleItem("", "Clear Favorite", "",
						"", "", "", "", "", "", ""));

				MuscleFavoriteAdapter adapter = new MuscleFavoriteAdapter(this,
						R.layout.quiz_item_favorite, listValue);
				// setSelection(1) puts the first real muscle at the top instead of the "Clear
				// Favorite" row.
				mListMuscleFavorite.setAdapter(adapter);
				mListMuscleFavorite.setSelection(1);
			} catch (Exception e) {
				e.printStackTrace();
			}

			LinearLayout detailLayout = (LinearLayout) findViewById(R.id.quiz_layoutMuscleDetail);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mListMuscleFavorite.setVisibility(View.VISIBLE);

			findViewById(R.id.quiz_layoutMuscleDetailTypeQuestion)
					.setVisibility(View.VISIBLE);
			// The count row is hidden and its buttons are greyed, because favorites always use
			// every flagged muscle.
			findViewById(R.id.quiz_layoutMusclenum).setVisibility(View.GONE);
			findViewById(R.id.quiz_muscle_allbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_legbtn)
					.setBackgroundColor(Color.GRAY);
			findViewById(R.id.quiz_muscle_armbtn)
					.setBackgroundColor(Color.GRAY);
			findViewById(R.id.quiz_muscle_facebtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_torsobtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_favoritesbtn).setBackgroundColor(
					Color.BLUE);

			findViewById(R.id.quiz_muscle_num10btn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_num20btn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_numAllbtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		// Each type button stores its type and highlights itself. In favorites mode no count is
		// asked, so Go appears at once. Otherwise the count row opens and Go waits for a count,
		// unless an earlier count has already shown it.
		case R.id.quiz_muscle_namebtn: {
			mMuscleTypeQuestion = "name";

			if (mMuscleName.equals("favorite") == true) {
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutMuscleGo).setVisibility(
						View.VISIBLE);
			} else {
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.VISIBLE);
			}
			findViewById(R.id.quiz_muscle_namebtn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_muscle_actionbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_originbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_insertionbtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		case R.id.quiz_muscle_actionbtn: {
			mMuscleTypeQuestion = "action";

			if (mMuscleName.equals("favorite") == true) {
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutMuscleGo).setVisibility(
						View.VISIBLE);
			} else {
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.VISIBLE);
			}
			findViewById(R.id.quiz_muscle_namebtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_actionbtn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_muscle_originbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_insertionbtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		case R.id.quiz_muscle_originbtn: {
			mMuscleTypeQuestion = "origin";
			if (mMuscleName.equals("favorite") == true) {
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutMuscleGo).setVisibility(
						View.VISIBLE);
			} else {
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.VISIBLE);
			}
			findViewById(R.id.quiz_muscle_namebtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_actionbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_originbtn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_muscle_insertionbtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		case R.id.quiz_muscle_insertionbtn: {
			mMuscleTypeQuestion = "insertion";
			if (mMuscleName.equals("favorite") == true) {
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.GONE);
				findViewById(R.id.quiz_layoutMuscleGo).setVisibility(
						View.VISIBLE);
			} else {
				findViewById(R.id.quiz_layoutMusclenum).setVisibility(
						View.VISIBLE);
			}

			findViewById(R.id.quiz_muscle_namebtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_actionbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_originbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_insertionbtn).setBackgroundColor(
					Color.BLUE);
			break;
		}
		// Each count button stores its count, shows Go and highlights only itself; the count is
		// the last pick the muscle quiz needs.
		case R.id.quiz_muscle_num10btn: {
			findViewById(R.id.quiz_layoutMuscleGo).setVisibility(View.VISIBLE);

			mMuscleNum = "10";
			findViewById(R.id.quiz_muscle_num10btn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_muscle_num20btn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_numAllbtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		case R.id.quiz_muscle_num20btn: {
			findViewById(R.id.quiz_layoutMuscleGo).setVisibility(View.VISIBLE);

			mMuscleNum = "20";
			findViewById(R.id.quiz_muscle_num10btn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_num20btn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_muscle_numAllbtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		case R.id.quiz_muscle_numAllbtn: {
			findViewById(R.id.quiz_layoutMuscleGo).setVisibility(View.VISIBLE);

			mMuscleNum = "all";
			findViewById(R.id.quiz_muscle_num10btn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_num20btn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_muscle_numAllbtn).setBackgroundColor(
					Color.BLUE);
			break;
		}
		// Choosing a kind opens the scope row and hides the favorites list. If favorites was
		// already the scope, the list is refilled with name items so that its rows match the
		// listener's cast for "Bone Name".
		case R.id.quiz_boneNamebtn: {
			findViewById(R.id.quiz_layoutBonesType).setVisibility(View.VISIBLE);

			mBoneType = "Bone Name";
			mListBoneFavorite.setVisibility(View.GONE);

			findViewById(R.id.quiz_boneNamebtn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_boneLandmarksbtn).setBackgroundColor(
					Color.GRAY);

			// mBoneId is null here when no scope has been picked yet; in that case only the kind
			// changes.
			if (mBoneId != null) {
				if (mBoneId.equals("favorites") == true) {
					try {
						findViewById(R.id.quiz_layoutBonesGo).setVisibility(
								View.VISIBLE);
						mListBoneFavorite.setVisibility(View.VISIBLE);

						List<ViewBoneItem> listValue = ViewBoneDataStore
								.create(this.getAssets()).getListValue();

						listValue.add(0, new ViewBoneItem("", "Clear Favorite",
								"", "", "", ""));
						BoneFavoriteNameAdapter adapter = new BoneFavoriteNameAdapter(
								this, R.layout.quiz_item_favorite, listValue);
						mListBoneFavorite.setAdapter(adapter);
						mListBoneFavorite.setSelection(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
		// Works like the name button, but a favorites scope refills the list with landmark items
		// to match the listener's cast for "Bone Landmarks".
		case R.id.quiz_boneLandmarksbtn: {
			findViewById(R.id.quiz_layoutBonesType).setVisibility(View.VISIBLE);

			mBoneType = "Bone Landmarks";
			mListBoneFavorite.setVisibility(View.GONE);

			findViewById(R.id.quiz_boneNamebtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_boneLandmarksbtn).setBackgroundColor(
					Color.BLUE);

			if (mBoneId != null) {
				if (mBoneId.equals("favorites") == true) {
					try {
						mListBoneFavorite.setVisibility(View.VISIBLE);

						List<QuizBoneLandmarksItem> listValue = QuizBoneLandmarkDataStore
								.create(this.getAssets()).getListValue();

						listValue.add(0, new QuizBoneLandmarksItem("",
								"Clear Favorite", "", 0, 0));
						BoneFavoriteLandmarkAdapter adapter = new BoneFavoriteLandmarkAdapter(
								this, R.layout.quiz_item_favorite, listValue);
						mListBoneFavorite.setAdapter(adapter);
						mListBoneFavorite.setSelection(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
		// Scope "all" needs no list, so Go is shown and the favorites list is hidden.
		case R.id.quiz_boneAllbtn: {
			findViewById(R.id.quiz_layoutBonesGo).setVisibility(View.VISIBLE);

			mBoneId = "all";
			mListBoneFavorite.setVisibility(View.GONE);

			findViewById(R.id.quiz_boneAllbtn).setBackgroundColor(
					Color.BLUE);
			findViewById(R.id.quiz_boneFavotitesbtn).setBackgroundColor(
					Color.GRAY);
			break;
		}
		// A favorites scope shows the list and Go. Any mBoneType other than "Bone Name" gets the
		// landmark list, which matches the else branch of the list's click listener.
		case R.id.quiz_boneFavotitesbtn: {
			mState = "bone";

			findViewById(R.id.quiz_layoutBonesGo).setVisibility(View.VISIBLE);
			mListBoneFavorite.setVisibility(View.VISIBLE);

			mBoneId = "favorites";

			LinearLayout detailLayout = (LinearLayout) findViewById(R.id.quiz_layoutBonesDetail);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			if (mBoneType.equals("Bone Name") == true) {
				try {
					List<ViewBoneItem> listValue = ViewBoneDataStore.create(
							this.getAssets()).getListValue();

					listValue.add(0, new ViewBoneItem("", "Clear Favorite", "",
							"", "", ""));
					BoneFavoriteNameAdapter adapter = new BoneFavoriteNameAdapter(
							this, R.layout.quiz_item_favorite, listValue);
					mListBoneFavorite.setAdapter(adapter);
					mListBoneFavorite.setSelection(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					List<QuizBoneLandmarksItem> listValue = QuizBoneLandmarkDataStore
							.create(this.getAssets()).getListValue();

					listValue.add(0, new QuizBoneLandmarksItem("",
							"Clear Favorite", "", 0, 0));
					BoneFavoriteLandmarkAdapter adapter = new BoneFavoriteLandmarkAdapter(
							this, R.layout.quiz_item_favorite, listValue);
					mListBoneFavorite.setAdapter(adapter);
					mListBoneFavorite.setSelection(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			findViewById(R.id.quiz_boneAllbtn).setBackgroundColor(
					Color.GRAY);
			findViewById(R.id.quiz_boneFavotitesbtn).setBackgroundColor(
					Color.BLUE);
			break;
		}
		// Bone Go: a favorites scope first counts the flags under the key prefix for the current
		// kind. After that check passes, or for scope "all", QuizBoneActivity starts.
		case R.id.quiz_BonesGo: {
			if (mBoneId.equals("favorites") == true) {
				if (mBoneType.equals("Bone Name")) {
					int num = 0;
					try {
						List<ViewBoneItem> listValue = ViewBoneDataStore.create(
								this.getAssets()).getListValue();

						for (int i = 0; i < listValue.size(); i++) {
							SharedPreferences sp = this
									.getSharedPreferences(
											"CyneTo",
											Context.MODE_PRIVATE);
							// Name favorites are stored under the keys "BoneName" plus the item
							// name, the same keys that the bone list listener toggles and clears.
							if (sp.getBoolean("BoneName"
									+ listValue.get(i).mName, false) == true) {
								num++;
							}
							// As in muscle Go, counting stops above 2, and fewer than 2 flags show
							// the dialog and keep the hub open.
							if (num > 2) {
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (num < 2) {
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									dialog.dismiss();
								}
							}
						};

						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setMessage(
								"No Favorites Selected ! \n Please select at least 2 items from the favorites list.")
								.setPositiveButton("Close", dialogClickListener)
								.show();
						return;
					}
				} else {
					int num = 0;
					try {
						List<QuizBoneLandmarksItem> listValue = QuizBoneLandmarkDataStore
								.create(this.getAssets()).getListValue();

						for (int i = 0; i < listValue.size(); i++) {
							SharedPreferences sp = this.getSharedPreferences(
									"CyneTo",
									Context.MODE_PRIVATE);
							// Landmark favorites use the "BoneLandmark" prefix, so name and
							// landmark favorites are counted separately, even for items with the
							// same name.
							if (sp.getBoolean("BoneLandmark"
									+ listValue.get(i).mName, false) == true) {
								num++;
							}
							if (num > 2) {
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (num < 2) {
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									dialog.dismiss();
								}
							}
						};

						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setMessage(
								"No Favorites Selected ! \n Please select at least 2 items from the favorites list.")
								.setPositiveButton("Close", dialogClickListener)
								.show();
						return;
					}
				}
			}
			// The quiz receives the bone scope as "id" and the kind as "type"; with scope "all" no
			// flags are checked.
			Intent intent = new Intent(this, QuizBoneActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", mBoneId);
			bundle.putString("type", mBoneType);
			intent.putExtras(bundle);
			finish();
			startActivity(intent);
			break;
		}
		// Passes mSpellingType as the "id" extra; the picks that show Go set it to "Bones" or to a
		// region.
		case R.id.quiz_SpeelingGo: {
			// start quiz
			Intent intent = new Intent(this, QuizSpellingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", mSpellingType);
			intent.putExtras(bundle);
			finish();
			startActivity(intent);
			break;
		}
		// Toggles the score overlay. Each time it opens, the list is rebuilt from ResourceManager,
		// so it shows the current high scores and achievements.
		case R.id.quiz_scoreandachievementbtn: {
			LinearLayout layoutScoreAchievement = (LinearLayout) findViewById(R.id.quiz_layoutScoreAchievement);

			// The toggle goes by visibility: GONE opens and rebuilds the overlay, and any other
			// state closes it.
			if (layoutScoreAchievement.getVisibility() == View.GONE) {
				layoutScoreAchievement.setVisibility(View.VISIBLE);

				View view_highscore = getLayoutInflater().inflate(
						R.layout.highscoreheader, null, false);
				View view_achievement = getLayoutInflater().inflate(
						R.layout.achievementheader, null, false);

				HighScoreAdapter highscoreAdapter = new HighScoreAdapter(this,
						R.layout.highscore, ResourceManager.getInstance()
								.getListHighScore());

				AchievementAdapter achievementAdapter = new AchievementAdapter(
						this, R.layout.achievement, ResourceManager
								.getInstance().getListAchievements());

				MergeAdapter mergeScoresAndAchievement = new MergeAdapter();
				mergeScoresAndAchievement.addView(view_highscore);
				mergeScoresAndAchievement.addAdapter(highscoreAdapter);

				mergeScoresAndAchievement.addView(view_achievement);
				mergeScoresAndAchievement.addAdapter(achievementAdapter);
				mListviewScore.setAdapter(mergeScoresAndAchievement);

			} else {
				layoutScoreAchievement.setVisibility(View.GONE);
			}
			break;
		}
		// A tap on the overlay background closes it; GUIDesign registered the layout itself as a
		// click target.
		case R.id.quiz_layoutScoreAchievement: {
			findViewById(R.id.quiz_layoutScoreAchievement).setVisibility(
					View.GONE);
			break;
		}
		// Share: shows the mail form, writes the drawing as a PNG at the root of external storage,
		// and hands the file and the form's text to an email chooser.
		case R.id.quiz_shareScores: {
			findViewById(R.id.quiz_layoutshareScore).setVisibility(
					View.VISIBLE);

			// The folder is the external storage root itself; mkdirs runs only if it is missing.
			File folder = new File(Environment.getExternalStorageDirectory()
					.toString());

			// success changes only when a folder or file is created. The printed values are
			// diagnostics and do not stop the export.
			boolean success = false;
			if (!folder.exists()) {
				success = folder.mkdirs();
			}
			System.out.println(success + "folder");

			File myNewFile = new File(Environment
					.getExternalStorageDirectory().toString()
					+ "/cyneto.png");

			// createNewFile runs only when the file is missing; an existing image is overwritten
			// by the stream below.
			if (!myNewFile.exists()) {
				try {
					success = myNewFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			System.out.println(success + "file");

			try {
				// FileOutputStream truncates the file, so each share replaces the previous image.
				FileOutputStream fos = new FileOutputStream(myNewFile);
				System.out.println(fos);

				// A 1280 by 1920 ARGB_8888 bitmap uses 4 bytes per pixel, about 9.8 million bytes.
				// It is filled white first, so transparent parts of the drawing come out white in
				// the PNG.
				Bitmap scoreImage = Bitmap.createBitmap(1280, 1920,
						Bitmap.Config.ARGB_8888);
				Paint paint = new Paint();
				paint.setColor(Color.WHITE);

				Canvas c = new Canvas(scoreImage);
				Bitmap drawing = myDrawView.getBitmap();
				c.drawRect(new Rect(0, 0, 1280, 1920), paint);
				// The source and destination rectangles are the same size, so the drawing is
				// copied one to one into the top left of the image, without scaling.
				c.drawBitmap(drawing, new Rect(0, 0, 1280, 1920), new Rect(0, 0,
						1280, 1920), null);

				if (scoreImage == null) {
					System.out.println("NULL bitmap save\n");
				}
				// PNG is lossless, so the quality argument of 100 has no effect. The stream is
				// closed before the file is attached to the mail.
				scoreImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();

				// The subject, body and address come from the sentmail form that GUIDesign
				// inflated into the share panel.
				String subject = ((EditText) findViewById(R.id.mail_subject))
						.getText().toString();
				String body = ((EditText) findViewById(R.id.messageBody))
						.getText().toString();
				String sentTo = ((EditText) findViewById(R.id.mail_sentTo))
						.getText().toString();

				Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { sentTo });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						subject);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
				// The attachment is a file URI built from the same external storage path the image
				// was written to.
				emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"
						+ Environment.getExternalStorageDirectory()
								.getAbsolutePath()
						+ "/cyneto.png"));
				// The message/rfc822 type limits the chooser to apps that handle email.
				emailIntent.setType("message/rfc822");
				startActivity(Intent.createChooser(emailIntent,
						"Select your Email Provider :"));

				findViewById(R.id.quiz_layoutshareScore).setVisibility(
						View.GONE);

			} catch (NullPointerException e) {
				// Any NullPointerException or IOException in the block shows a toast. Because the
				// hide step is skipped, the share panel stays open.
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Null error",
						Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Could not save the scores image",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// The send button has no handling of its own; the mail is composed when the share button
		// is pressed.
		case R.id.sentmailsend: {
			break;
		}
		// Cancel only hides the mail form; an image written earlier stays on storage.
		case R.id.sendmailcancel: {
			findViewById(R.id.quiz_layoutshareScore)
					.setVisibility(View.GONE);
			break;
		}
		// Toggles the teachers overlay; a tap on the overlay itself closes it through the next
		// case.
		case R.id.quiz_teachersbtn: {
			if (findViewById(R.id.quiz_layoutTeachers).getVisibility() == View.GONE) {
				findViewById(R.id.quiz_layoutTeachers).setVisibility(
						View.VISIBLE);
			} else {
				findViewById(R.id.quiz_layoutTeachers).setVisibility(
						View.GONE);
			}
			break;
		}
		case R.id.quiz_layoutTeachers: {
			findViewById(R.id.quiz_layoutTeachers).setVisibility(View.GONE);
			break;
		}
		case R.layout.quiz_clear_favorite: {
			if (mState.equals("muscle")) {

			} else if (mState.equals("bone")) {

			}
			break;
		}
		}
	}

	/**
	 * Inflates the shared main menu into the quiz_mainMenu frame; the menu buttons can only be
	 * found after that. The quiz button is greyed and left without a listener, marking the current
	 * screen.
	 */
	private void mainMenu() {
		FrameLayout mainMenu = (FrameLayout) findViewById(R.id.quiz_mainMenu);
		mainMenu.addView(LayoutInflater.from(this).inflate(R.layout.main_menu,
				null, false));

		Button actionsButton = (Button) findViewById(R.id.menu_actionsButton);
		actionsButton.setOnClickListener(this);

		Button modelsButton = (Button) findViewById(R.id.menu_modelsButton);
		modelsButton.setOnClickListener(this);

		Button viewerButton = (Button) findViewById(R.id.menu_viewerButton);
		viewerButton.setOnClickListener(this);

		Button mediaButton = (Button) findViewById(R.id.menu_mediaButton);
		mediaButton.setOnClickListener(this);

		Button quizButton = (Button) findViewById(R.id.menu_quizButton);
		quizButton.setBackgroundColor(Color.GRAY);

		Button settingsButton = (Button) findViewById(R.id.menu_settingButton);
		settingsButton.setOnClickListener(this);
	}

	/**
	 * Binds the current view tree. It inflates the menu and the mail form into their frames, sizes
	 * tiles and panels from the display, and skins tiles by achievement flags. It then registers
	 * this activity as the click listener and sets up the three lists. Because it adds child
	 * views, it runs once per fresh setContentView, from onCreate and from onConfigurationChanged.
	 */
	private void GUIDesign() {

		mainMenu();

		findViewById(R.id.quiz_layoutScoreAchievement).setOnClickListener(this);
		findViewById(R.id.quiz_layoutTeachers).setOnClickListener(this);

		// The mail form lives in its own layout, and its cancel and send buttons exist only after
		// this inflation.
		FrameLayout shareScore = (FrameLayout) findViewById(R.id.quiz_layoutshareScore);
		shareScore.addView(LayoutInflater.from(this).inflate(R.layout.sentmail,
				null, false));
		// Both mail buttons route to onClick, where cancel hides the form and send has no action.
		findViewById(R.id.sendmailcancel)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.sentmailsend)
				.setOnClickListener(QuizActivity.this);

		// Looked up again after each inflation, because the share export draws this view's bitmap.
		myDrawView = (MyDrawView) findViewById(R.id.quiz_sharescoredraw);
		// The listener returns false, so touches on the share panel are not consumed here and go
		// on to the panel's normal handling.
		shareScore.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		findViewById(R.id.quiz_teachersbtn)
				.setOnClickListener(QuizActivity.this);

		// Every size below is a fraction of this display's width and height in pixels.
		final Display display = getWindowManager().getDefaultDisplay();

		// The blanket consumes every touch by returning true, so taps never reach the views
		// beneath it. It hides the main overlay when the finger lifts.
		findViewById(R.id.quiz_blanket)
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							findViewById(R.id.quiz_layoutMain).setVisibility(
									View.GONE);
							break;
						}
						return true;
					}
				});

		// Portrait tiles form two columns and three rows from 90% of the height: on a 720 by 1280
		// display, w = 360 and h = (1280 - 128) / 3 = 384. Landscape uses three columns and two
		// rows and subtracts 10% of the width: on 1280 by 720, w = 426 and h = (720 - 128) / 2 =
		// 296.
		int w = display.getWidth() / 2;
		int h = (int) ((display.getHeight() - ((10 * display.getHeight()) / 100.0f)) / 3);

		if (display.getWidth() > display.getHeight()) {
			w = display.getWidth() / 3;
			h = (int) ((display.getHeight() - ((10 * display.getWidth()) / 100.0f)) / 2);
		}

		Button musclesButton = (Button) findViewById(R.id.quiz_Muscles_btn);
		musclesButton.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		musclesButton.setOnClickListener(this);

		// Two achievement flags pick among three muscle tile images for the combinations with at
		// least one flag set; with neither flag, the layout's background stays.
		SharedPreferences sp = getSharedPreferences(
				"CyneTo", Context.MODE_PRIVATE);
		boolean gamegod = sp
				.getBoolean("AchievementAnatomy God", false);
		boolean muscleking = sp.getBoolean(
				"AchievementMuscle King", false);
		if (gamegod && muscleking) {
			musclesButton.setBackgroundResource(R.drawable.musclecomplete);
		} else if (gamegod && muscleking == false) {
			musclesButton.setBackgroundResource(R.drawable.musclegodcomplete);
		} else if (gamegod == false && muscleking) {
			musclesButton.setBackgroundResource(R.drawable.musclekingcomplete);
		}

		Button bonesButton = (Button) findViewById(R.id.quiz_Bones_btn);
		bonesButton.setOnClickListener(this);
		bonesButton.setLayoutParams(new LinearLayout.LayoutParams(w, h));

		// Each remaining tile checks one achievement flag and switches to its complete image when
		// the flag is set.
		sp = this.getSharedPreferences("CyneTo",
				Context.MODE_PRIVATE);
		boolean skeletalking = sp.getBoolean(
				"AchievementSkeletal King", false);
		if (skeletalking) {
			bonesButton.setBackgroundResource(R.drawable.bonecomplete);
		}

		Button labelButton = (Button) findViewById(R.id.quiz_Label_btn);
		labelButton.setOnClickListener(this);
		labelButton.setLayoutParams(new LinearLayout.LayoutParams(w, h));

		sp = this.getSharedPreferences("CyneTo",
				Context.MODE_PRIVATE);
		boolean labelmaster = sp.getBoolean(
				"AchievementLabel Master", false);
		if (labelmaster) {
			labelButton.setBackgroundResource(R.drawable.labelcomplete);
		}

		Button actionButton = (Button) findViewById(R.id.quiz_Action_btn);
		actionButton.setOnClickListener(this);
		actionButton.setLayoutParams(new LinearLayout.LayoutParams(w, h));

		sp = this.getSharedPreferences("CyneTo",
				Context.MODE_PRIVATE);
		boolean actiongod = sp.getBoolean(
				"AchievementAction Jackson", false);
		if (actiongod) {
			actionButton.setBackgroundResource(R.drawable.actioncomplete);
		}

		Button spellingButton = (Button) findViewById(R.id.quiz_Spelling_btn);
		spellingButton.setOnClickListener(this);
		spellingButton.setLayoutParams(new LinearLayout.LayoutParams(w, h));

		sp = this.getSharedPreferences("CyneTo",
				Context.MODE_PRIVATE);
		boolean spellingbee = sp.getBoolean(
				"AchievementSpelling Bee", false);
		if (spellingbee) {
			spellingButton.setBackgroundResource(R.drawable.spellingcomplete);
		}

		Button generalButton = (Button) findViewById(R.id.quiz_General_btn);
		generalButton.setOnClickListener(this);
		generalButton.setLayoutParams(new LinearLayout.LayoutParams(w, h));

		sp = this.getSharedPreferences("CyneTo",
				Context.MODE_PRIVATE);
		boolean generalknowledge = sp.getBoolean(
				"AchievementGeneral Knowledge", false);
		if (generalknowledge) {
			generalButton.setBackgroundResource(R.drawable.generalcomplete);
		}

		// Detail panels span the width less a twentieth on each side, at a top margin that depends
		// on orientation. On 720 by 1280 the muscle panel gets a top of 1280/2 - 1280/4 = 320 and
		// sides of 36; on 1280 by 720 its top is 720/6 = 120.
		LinearLayout musclesDetail = (LinearLayout) findViewById(R.id.quiz_layoutMuscleDetail);
		LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		if (display.getWidth() < display.getHeight()) {
			detailLayoutParams.topMargin = display.getHeight() / 2
					- (display.getHeight() / 4);
		} else {
			detailLayoutParams.topMargin = display.getHeight() / 6;
		}

		detailLayoutParams.leftMargin = display.getWidth() / 20;
		detailLayoutParams.rightMargin = display.getWidth() / 20;
		musclesDetail.setLayoutParams(detailLayoutParams);

		LinearLayout bonesDetail = (LinearLayout) findViewById(R.id.quiz_layoutBonesDetail);
		LinearLayout.LayoutParams detailLayoutBonesParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The bone panel sits lower in portrait: 1280/2 - 1280/5 = 384 on a display 1280 pixels
		// high.
		if (display.getWidth() < display.getHeight()) {
			detailLayoutBonesParams.topMargin = display.getHeight() / 2
					- (display.getHeight() / 5);
		} else {
			detailLayoutBonesParams.topMargin = display.getHeight() / 6;
		}
		detailLayoutBonesParams.leftMargin = display.getWidth() / 20;
		detailLayoutBonesParams.rightMargin = display.getWidth() / 20;

		bonesDetail.setLayoutParams(detailLayoutBonesParams);

		LinearLayout spellingDetail = (LinearLayout) findViewById(R.id.quiz_layoutSpeelingDetail);
		LinearLayout.LayoutParams detailLayoutSpellingParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The spelling panel uses the portrait formula in both orientations: on a landscape
		// display 720 pixels high, 360 - 144 = 216.
		detailLayoutSpellingParams.topMargin = display.getHeight() / 2
				- (display.getHeight() / 5);
		detailLayoutSpellingParams.leftMargin = display.getWidth() / 20;
		detailLayoutSpellingParams.rightMargin = display.getWidth() / 20;
		spellingDetail.setLayoutParams(detailLayoutSpellingParams);

		// spelling
		findViewById(R.id.quiz_spellingMusclesbtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_spellingBonesbtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_spellingLegBtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_spellingArmBtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_spellingHeadBtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_spellingTorsoBtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_SpeelingGo)
				.setOnClickListener(QuizActivity.this);

		// bones
		findViewById(R.id.quiz_boneNamebtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_boneLandmarksbtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_boneAllbtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_boneFavotitesbtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_BonesGo)
				.setOnClickListener(QuizActivity.this);

		// muscle
		findViewById(R.id.quiz_muscle_allbtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_muscle_legbtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_muscle_armbtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_muscle_facebtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_muscle_torsobtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_muscle_favoritesbtn)
				.setOnClickListener(QuizActivity.this);

		findViewById(R.id.quiz_muscle_namebtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_muscle_actionbtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_muscle_originbtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_muscle_insertionbtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_muscle_num10btn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_muscle_num20btn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_muscle_numAllbtn)
				.setOnClickListener(QuizActivity.this);
		findViewById(R.id.quiz_MuscleGo)
				.setOnClickListener(QuizActivity.this);

		findViewById(R.id.quiz_scoreandachievementbtn)
				.setOnClickListener(QuizActivity.this);

		// The label list is filled here rather than on demand, so the Label tile and the restore
		// paths only need to show it.
		mListLabel = ((ListView) findViewById(R.id.quiz_label_questionListview));

		LinearLayout labelDetail = (LinearLayout) findViewById(R.id.quiz_layoutLabelDetail);
		// The label panel fills the parent less a sixth of the width on each side and a sixth of
		// the height at top and bottom; on 720 by 1280 that is 120 and 213 pixels.
		LinearLayout.LayoutParams label_detailLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		label_detailLayoutParams.leftMargin = display.getWidth() / 6;
		label_detailLayoutParams.rightMargin = display.getWidth() / 6;
		label_detailLayoutParams.topMargin = display.getHeight() / 6;
		label_detailLayoutParams.bottomMargin = display.getHeight() / 6;
		labelDetail.setLayoutParams(label_detailLayoutParams);

		LabelAdapter adapter = new LabelAdapter(this,
				R.layout.quiz_label_item, ResourceManager.getInstance()
						.getListlabel());
		mListLabel.setAdapter(adapter);
		// Picking a label sends the row's mName as the "name" extra to QuizLabelActivity and
		// finishes this activity.
		mListLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LabelItem item = (LabelItem) parent
						.getItemAtPosition(position);
				String name = item.mName;

				Intent intent = new Intent(QuizActivity.this,
						QuizLabelActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", name);
				intent.putExtras(bundle);
				finish();
				startActivity(intent);
			}
		});

		// Muscle favorites: position 0 is the "Clear Favorite" row, which asks for confirmation
		// before resetting every flag. Any other row flips the flag "muscle" plus its name and
		// updates its check mark.
		mListMuscleFavorite = (ListView) findViewById(R.id.quiz_listvlew_favoriteMuscle);
		mListMuscleFavorite
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(final AdapterView<?> parent, View view,
							int position, long id) {
						ViewMuscleItem item = (ViewMuscleItem) parent
								.getItemAtPosition(position);
						String name = item.mName;

						if (name.equals("Clear Favorite")) {
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										try {
											List<ViewMuscleItem> listValue = ViewMuscleDataStore
													.create(QuizActivity.this
															.getAssets())
													.getListValue();

											// Every muscle flag, set or not, is written as false
											// with its own commit, so each write is stored
											// synchronously before the next.
											for (int i = 0; i < listValue
													.size(); i++) {
												SharedPreferences sp = QuizActivity.this
														.getSharedPreferences(
																"CyneTo",
																Context.MODE_PRIVATE);
												SharedPreferences.Editor editor = sp
														.edit();
												editor.putBoolean("muscle"
														+ listValue.get(i).mName,
														false);
												editor.commit();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

										// set default
										mListMuscleFavorite.setSelection(1);

										// clear view
										for (int i = 1; i < parent.getCount(); i++) {
											// getChildAt counts only the rows currently attached,
											// starting from the first one on screen, and returns
											// null past them, which the check skips. Starting at 1
											// leaves the first attached row alone.
											View v = parent.getChildAt(i);
											if (v != null) {
												ImageView checkImage = (ImageView) v
														.findViewById(R.id.quiz_favorite_check);
												checkImage.setImageBitmap(null);
											}
										}
										dialog.dismiss();
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										dialog.dismiss();
										break;
									}
								}
							};

							// Both dialog buttons share one listener, which tells them apart by
							// its which argument.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									QuizActivity.this);
							builder.setMessage("Are you sure?")
									.setPositiveButton("Yes",
											dialogClickListener)
									.setNegativeButton("No",
											dialogClickListener).show();

						} else {
							boolean selected = false;

							SharedPreferences sp = QuizActivity.this
									.getSharedPreferences(
											"CyneTo",
											Context.MODE_PRIVATE);
							boolean oldSelected = sp.getBoolean("muscle"
									+ name, false);
							// The new flag is the negation of the stored one. False becomes true
							// and shows the check; true becomes false and clears the image.
							selected = !oldSelected;
							SharedPreferences.Editor editor = QuizActivity.this
									.getSharedPreferences(
											"CyneTo",
											Context.MODE_PRIVATE).edit();
							editor.putBoolean("muscle" + name, selected);
							editor.commit();

							// The check image is found in the tapped row, so only that row is
							// redrawn. The flag in preferences is the record that the Go check
							// reads.
							ImageView checkImage = (ImageView) view
									.findViewById(R.id.quiz_favorite_check);
							if (selected == false) {
								checkImage.setImageBitmap(null);
							} else {
								checkImage.setImageResource(R.drawable.check);
							}
						}
					}
				});

		mListBoneFavorite = (ListView) findViewById(R.id.quiz_listview_favoriteBone);
		mListBoneFavorite
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(final AdapterView<?> parent, View view,
							int position, long id) {
						// Bone favorites hold name or landmark items depending on mBoneType, so
						// the listener casts by that field. The field must still match the adapter
						// that was set when the list was filled.
						if (mBoneType.equals("Bone Name") == true) {
							ViewBoneItem item = (ViewBoneItem) parent
									.getItemAtPosition(position);
							String name = item.mName;

							if (name.equals("Clear Favorite")) {
								DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											try {
												List<ViewBoneItem> listValue = ViewBoneDataStore
														.create(QuizActivity.this
																.getAssets())
														.getListValue();

												for (int i = 0; i < listValue
														.size(); i++) {
													SharedPreferences sp = QuizActivity.this
															.getSharedPreferences(
																	"CyneTo",
																	Context.MODE_PRIVATE);
													SharedPreferences.Editor editor = sp
															.edit();
													// Name flags are cleared under the "BoneName"
													// prefix; the landmark branch below does the same
													// under "BoneLandmark".
													editor.putBoolean(
															"BoneName"
																	+ listValue
																			.get(i).mName,
															false);
													editor.commit();
												}

												mListBoneFavorite
														.setSelection(1);
											} catch (Exception e) {
												e.printStackTrace();
											}

											// clear view
											for (int i = 1; i < parent
													.getCount(); i++) {
												View v = parent.getChildAt(i);
												if (v != null) {
													ImageView checkImage = (ImageView) v
															.findViewById(R.id.quiz_favorite_check);
													checkImage
															.setImageBitmap(null);
												}
											}
											dialog.dismiss();
											break;

										case DialogInterface.BUTTON_NEGATIVE:
											dialog.dismiss();
											break;
										}
									}
								};

								AlertDialog.Builder builder = new AlertDialog.Builder(
										QuizActivity.this);
								builder.setMessage("Are you sure?")
										.setPositiveButton("Yes",
												dialogClickListener)
										.setNegativeButton("No",
												dialogClickListener).show();

							} else {
								boolean selected = false;

								SharedPreferences sp = QuizActivity.this
										.getSharedPreferences(
												"CyneTo",
												Context.MODE_PRIVATE);
								boolean oldSelected = sp.getBoolean(
										"BoneName" + name, false);
								selected = !oldSelected;
								SharedPreferences.Editor editor = QuizActivity.this
										.getSharedPreferences(
												"CyneTo",
												Context.MODE_PRIVATE).edit();
								// The toggled key is the one that bone Go counts for name
								// favorites.
								editor.putBoolean("BoneName" + name, selected);
								editor.commit();

								ImageView checkImage = (ImageView) view
										.findViewById(R.id.quiz_favorite_check);
								if (selected == false) {
									checkImage.setImageBitmap(null);
								} else {
									checkImage
											.setImageResource(R.drawable.check);
								}
							}
						} else {
							// Landmark rows are QuizBoneLandmarksItem objects, read whenever
							// mBoneType is anything other than "Bone Name".
							QuizBoneLandmarksItem item = (QuizBoneLandmarksItem) parent
									.getItemAtPosition(position);
							String name = item.mName;

							// Landmark clear follows the muscle pattern: it resets every
							// "BoneLandmark" flag, scrolls to row 1 and blanks the check marks on
							// attached rows.
							if (name.equals("Clear Favorite")) {
								DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											try {
												List<QuizBoneLandmarksItem> listValue = QuizBoneLandmarkDataStore
														.create(QuizActivity.this
																.getAssets())
														.getListValue();

												for (int i = 0; i < listValue
														.size(); i++) {
													SharedPreferences sp = QuizActivity.this
															.getSharedPreferences(
																	"CyneTo",
																	Context.MODE_PRIVATE);
													SharedPreferences.Editor editor = sp
															.edit();
													editor.putBoolean(
															"BoneLandmark"
																	+ listValue
																			.get(i).mName,
															false);
													editor.commit();
												}
											} catch (Exception e) {
												e.printStackTrace();
											}

											// set default
											mListBoneFavorite.setSelection(1);

											// clear view
											for (int i = 1; i < parent
													.getCount(); i++) {
												View v = parent.getChildAt(i);
												if (v != null) {
													ImageView checkImage = (ImageView) v
															.findViewById(R.id.quiz_favorite_check);
													checkImage
															.setImageBitmap(null);
												}
											}
											dialog.dismiss();
											break;

										case DialogInterface.BUTTON_NEGATIVE:
											dialog.dismiss();
											break;
										}
									}
								};

								AlertDialog.Builder builder = new AlertDialog.Builder(
										QuizActivity.this);
								builder.setMessage("Are you sure?")
										.setPositiveButton("Yes",
												dialogClickListener)
										.setNegativeButton("No",
												dialogClickListener).show();

							} else {
								boolean selected = false;

								SharedPreferences sp = QuizActivity.this
										.getSharedPreferences(
												"CyneTo",
												Context.MODE_PRIVATE);
								boolean oldSelected = sp.getBoolean(
										"BoneLandmark" + name, false);
								selected = !oldSelected;
								SharedPreferences.Editor editor = QuizActivity.this
										.getSharedPreferences(
												"CyneTo",
												Context.MODE_PRIVATE).edit();
								// The toggled key is the one that bone Go counts for landmark
								// favorites.
								editor.putBoolean("BoneLandmark" + name,
										selected);
								editor.commit();

								ImageView checkImage = (ImageView) view
										.findViewById(R.id.quiz_favorite_check);
								if (selected == false) {
									checkImage.setImageBitmap(null);
								} else {
									checkImage
											.setImageResource(R.drawable.check);
								}
							}
						}
					}
				});

		// The share button opens the mail form and runs the export in one step.
		findViewById(R.id.quiz_shareScores)
				.setOnClickListener(QuizActivity.this);

		// The score list takes three fifths of the width and two thirds of the height, for example
		// 432 by 853 on 720 by 1280. The share button below gets the same width, so the two line
		// up.
		mListviewScore = (ListView) findViewById(R.id.quiz_listview_Scoreandachievement);
		mListviewScore.setLayoutParams(new LinearLayout.LayoutParams(display
				.getWidth() * 3 / 5, display.getHeight() * 2 / 3));

		findViewById(R.id.quiz_shareScores)
				.setLayoutParams(new LinearLayout.LayoutParams(
						display.getWidth() * 3 / 5,
						LinearLayout.LayoutParams.WRAP_CONTENT));
	}

}
