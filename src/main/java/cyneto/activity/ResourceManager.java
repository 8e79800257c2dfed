/*
 * Hands out constant catalog data from one shared instance: name lists and item lists for the quiz
 * screens, and arrays of drawable resource ids for step-by-step animations. No getter caches
 * anything. Each call builds a new list or array, so a caller may edit or reorder what it receives
 * without affecting any other caller. Label quiz file names are derived from their display names
 * rather than stored. Action getters return three frame ids in display order, while each model has
 * a six-id resource array and a separate two-entry index array. Calls may come in any order, since
 * the instance keeps no state.
 */
package cyneto.activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cyneto.activity.quiz.AchievementItem;
import cyneto.activity.quiz.label.LabelItem;
import cyneto.viewer.R;

/**
 * The app's fixed lists: score names, achievements, label quizzes, and the animation frames of
 * each action and model.
 */
public class ResourceManager {

	/**
	 * Created eagerly when the class is initialised, so getInstance never returns null and needs
	 * no locking or setup call first.
	 */
	private static ResourceManager mInstance = new ResourceManager();

	public static ResourceManager getInstance() {
		return mInstance;
	}

	/** Names whose "Score" + name keys the quizzes write. */
	public List<String> getListHighScore() {
		// Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that callers
		// can add to or remove from. The nine names are returned in this order.
		return new ArrayList<String>(Arrays.asList("All Muscle Names", "All Muscle Actions",
				"All Muscle Origins", "All Muscle Insertions", "All Bone Names", "All Bone Landmarks",
				"Bone Spelling", "Action ID", "General"));
	}

	/** Achievements whose "Achievement" + name keys the quizzes write; images under image/quiz/achievements/. */
	public List<AchievementItem> getListAchievements() {
		// Seven entries, rebuilt on every call. Each takes a lowercase single-word string, a
		// display title and a requirement text, in that argument order.
		List<AchievementItem> list = new ArrayList<AchievementItem>();
		list.add(new AchievementItem("muscleking", "Muscle King", "99% on a name quiz of one region or the favorites, every item"));
		list.add(new AchievementItem("anatomygod", "Anatomy God", "99% on the name quiz of all muscles"));
		list.add(new AchievementItem("skeletalking", "Skeletal King", "100% on the bone name quiz"));
		list.add(new AchievementItem("labelmastery", "Label Master", "Complete every label quiz"));
		list.add(new AchievementItem("generalknowledge", "General Knowledge", "100% on the general quiz"));
		list.add(new AchievementItem("spellingbee", "Spelling Bee", "100% on the bone spelling quiz"));
		list.add(new AchievementItem("actionjackson", "Action Jackson", "100% on the action quiz"));
		return list;
	}

	/** The label quizzes: question image, map file, answer file and the name of "Label" + name keys. */
	public List<LabelItem> getListlabel() {
		// Eighteen quizzes. Each display name here is also the source of all three file names
		// below, so renaming an entry, including the spelling SUPERFICAL as it stands, changes
		// which asset files that quiz needs.
		String[] names = { "ANTERIOR DEEP 1", "ANTERIOR DEEP 2", "ANTERIOR SUPERFICIAL 1",
				"ANTERIOR SUPERFICIAL 2", "ANTERIOR SUPERFICIAL 3", "ANTERIOR SUPERFICIAL 4",
				"ANTERIOR SUPERFICIAL 5", "LATERAL", "POSTERIOR DEEP 1", "POSTERIOR DEEP 2",
				"POSTERIOR DEEP 3", "POSTERIOR SUPERFICAL 1", "POSTERIOR SUPERFICAL 2",
				"SKELETON ANTERIOR", "SKELETON CRANIUM", "SKELETON PELVIS", "SKELETON POSTERIOR",
				"SKELETON SHOULDER" };
		List<LabelItem> list = new ArrayList<LabelItem>();
		for (String name : names) {
			// Lowercases the name and swaps each space for an underscore, e.g. "SKELETON PELVIS"
			// becomes "skeleton_pelvis". Two spaces in a row would give two underscores.
			String file = name.toLowerCase().replace(' ', '_');
			// From that stem come skeleton_pelvis.png, skeleton_pelvis.xml and
			// label_skeleton_pelvis.xml, passed with the unchanged display name. The last argument
			// is false for every quiz.
			list.add(new LabelItem(file + ".png", file + ".xml", "label_" + file + ".xml", name, false));
		}
		return list;
	}

	public int[] getCervicalRotation() {
		// Each action getter returns three drawable ids, numbered 0001 to 0003, in the order the
		// frames are shown. A new array comes back on every call, so a caller may change it
		// freely.
		return new int[] { R.drawable.cervical_rotation_0001, R.drawable.cervical_rotation_0002, R.drawable.cervical_rotation_0003 };
	}

	public int[] getCervicalFlexion() {
		// Flexion plays the shared cervical_flex_ext set forwards.
		return new int[] { R.drawable.cervical_flex_ext_0001, R.drawable.cervical_flex_ext_0002, R.drawable.cervical_flex_ext_0003 };
	}

	public int[] getCervicalExtension() {
		// Extension reuses the same three images reversed, 0003 to 0001, so the two actions mirror
		// each other. Editing any cervical_flex_ext drawable changes both.
		return new int[] { R.drawable.cervical_flex_ext_0003, R.drawable.cervical_flex_ext_0002, R.drawable.cervical_flex_ext_0001 };
	}

	public int[] getCervicalSidebending() {
		return new int[] { R.drawable.cervical_sidebending_0001, R.drawable.cervical_sidebending_0002, R.drawable.cervical_sidebending_0003 };
	}

	public int[] getShoulderAbd() {
		// Shoulder has ten action getters, from abduction to depression. Abduction and adduction
		// use separate image sets, abd and add, rather than one set reversed.
		return new int[] { R.drawable.shoulder_abd_0001, R.drawable.shoulder_abd_0002, R.drawable.shoulder_abd_0003 };
	}

	public int[] getShoulderAdd() {
		return new int[] { R.drawable.shoulder_add_0001, R.drawable.shoulder_add_0002, R.drawable.shoulder_add_0003 };
	}

	public int[] getShoulderFlexion() {
		return new int[] { R.drawable.shoulder_flexion_0001, R.drawable.shoulder_flexion_0002, R.drawable.shoulder_flexion_0003 };
	}

	public int[] getShoulderExtension() {
		return new int[] { R.drawable.shoulder_extension_0001, R.drawable.shoulder_extension_0002, R.drawable.shoulder_extension_0003 };
	}

	public int[] getShoulderInternalRotation() {
		return new int[] { R.drawable.shoulder_internal_rotation_0001, R.drawable.shoulder_internal_rotation_0002, R.drawable.shoulder_internal_rotation_0003 };
	}

	public int[] getShoulderExternalRotation() {
		return new int[] { R.drawable.shoulder_external_rotation_0001, R.drawable.shoulder_external_rotation_0002, R.drawable.shoulder_external_rotation_0003 };
	}

	public int[] getShoulderRetracttion() {
		// The spelling retracttion is part of the drawable file names, from which the R fields are
		// generated, so this method and those files must be renamed together.
		return new int[] { R.drawable.shoulder_retracttion_0001, R.drawable.shoulder_retracttion_0002, R.drawable.shoulder_retracttion_0003 };
	}

	public int[] getShoulderProtraction() {
		return new int[] { R.drawable.shoulder_protraction_0001, R.drawable.shoulder_protraction_0002, R.drawable.shoulder_protraction_0003 };
	}

	public int[] getShoulderElevation() {
		return new int[] { R.drawable.shoulder_elevation_0001, R.drawable.shoulder_elevation_0002, R.drawable.shoulder_elevation_0003 };
	}

	public int[] getShoulderDepression() {
		return new int[] { R.drawable.shoulder_depression_0001, R.drawable.shoulder_depression_0002, R.drawable.shoulder_depression_0003 };
	}

	public int[] getLumbarFlexion() {
		// Unlike the cervical pair, lumbar flexion and extension each have their own three images.
		// The same holds for the elbow, hip, wrist, finger and knee pairs below.
		return new int[] { R.drawable.lumbar_flexion_0001, R.drawable.lumbar_flexion_0002, R.drawable.lumbar_flexion_0003 };
	}

	public int[] getLumbarExtension() {
		return new int[] { R.drawable.lumbar_extension_0001, R.drawable.lumbar_extension_0002, R.drawable.lumbar_extension_0003 };
	}

	public int[] getLumbarSidebending() {
		return new int[] { R.drawable.lumbar_sidebending_0001, R.drawable.lumbar_sidebending_0002, R.drawable.lumbar_sidebending_0003 };
	}

	public int[] getThoracicRotation() {
		return new int[] { R.drawable.thoracic_rotation_0001, R.drawable.thoracic_rotation_0002, R.drawable.thoracic_rotation_0003 };
	}

	public int[] getElbowFlexion() {
		return new int[] { R.drawable.elbow_flexion_0001, R.drawable.elbow_flexion_0002, R.drawable.elbow_flexion_0003 };
	}

	public int[] getElbowExtension() {
		return new int[] { R.drawable.elbow_extension_0001, R.drawable.elbow_extension_0002, R.drawable.elbow_extension_0003 };
	}

	public int[] getHipFlexion() {
		return new int[] { R.drawable.hip_flexion_0001, R.drawable.hip_flexion_0002, R.drawable.hip_flexion_0003 };
	}

	public int[] getHipExtension() {
		return new int[] { R.drawable.hip_extension_0001, R.drawable.hip_extension_0002, R.drawable.hip_extension_0003 };
	}

	public int[] getHipInternalRotation() {
		return new int[] { R.drawable.hip_internal_rotation_0001, R.drawable.hip_internal_rotation_0002, R.drawable.hip_internal_rotation_0003 };
	}

	public int[] getHipExternalRotation() {
		return new int[] { R.drawable.hip_external_rotation_0001, R.drawable.hip_external_rotation_0002, R.drawable.hip_external_rotation_0003 };
	}

	public int[] getHipAdduction() {
		return new int[] { R.drawable.hip_adduction_0001, R.drawable.hip_adduction_0002, R.drawable.hip_adduction_0003 };
	}

	public int[] getHipAbduction() {
		return new int[] { R.drawable.hip_abduction_0001, R.drawable.hip_abduction_0002, R.drawable.hip_abduction_0003 };
	}

	public int[] getWristFlexion() {
		return new int[] { R.drawable.wrist_flexion_0001, R.drawable.wrist_flexion_0002, R.drawable.wrist_flexion_0003 };
	}

	public int[] getWristExtension() {
		return new int[] { R.drawable.wrist_extension_0001, R.drawable.wrist_extension_0002, R.drawable.wrist_extension_0003 };
	}

	public int[] getWristUlnarDeviation() {
		// Ulnar and radial deviation are also two separate sets, not one set reversed.
		return new int[] { R.drawable.wrist_ulnar_deviation_0001, R.drawable.wrist_ulnar_deviation_0002, R.drawable.wrist_ulnar_deviation_0003 };
	}

	public int[] getWristRadialDeviation() {
		return new int[] { R.drawable.wrist_radial_deviation_0001, R.drawable.wrist_radial_deviation_0002, R.drawable.wrist_radial_deviation_0003 };
	}

	public int[] getForearmPronation() {
		// Pronation and supination here use forearm frames. The ankle has its own pair further
		// down, with different drawables.
		return new int[] { R.drawable.forearm_pronation_0001, R.drawable.forearm_pronation_0002, R.drawable.forearm_pronation_0003 };
	}

	public int[] getForearmSupination() {
		return new int[] { R.drawable.forearm_supination_0001, R.drawable.forearm_supination_0002, R.drawable.forearm_supination_0003 };
	}

	public int[] getFingerFlexion() {
		return new int[] { R.drawable.finger_flexion_0001, R.drawable.finger_flexion_0002, R.drawable.finger_flexion_0003 };
	}

	public int[] getFingerExtension() {
		return new int[] { R.drawable.finger_extension_0001, R.drawable.finger_extension_0002, R.drawable.finger_extension_0003 };
	}

	public int[] getKneeFlexion() {
		return new int[] { R.drawable.knee_flexion_0001, R.drawable.knee_flexion_0002, R.drawable.knee_flexion_0003 };
	}

	public int[] getKneeExtension() {
		return new int[] { R.drawable.knee_extension_0001, R.drawable.knee_extension_0002, R.drawable.knee_extension_0003 };
	}

	public int[] getAnklePlatarflexion() {
		// Platarflexion is spelt the same way in the method and drawable names, so both change
		// together.
		return new int[] { R.drawable.ankle_platarflexion_0001, R.drawable.ankle_platarflexion_0002, R.drawable.ankle_platarflexion_0003 };
	}

	public int[] getAnkleDorsiflexion() {
		return new int[] { R.drawable.ankle_dorsiflexion_0001, R.drawable.ankle_dorsiflexion_0002, R.drawable.ankle_dorsiflexion_0003 };
	}

	public int[] getAnklePronation() {
		return new int[] { R.drawable.ankle_pronation_0001, R.drawable.ankle_pronation_0002, R.drawable.ankle_pronation_0003 };
	}

	public int[] getAnkleSupination() {
		return new int[] { R.drawable.ankle_supination_0001, R.drawable.ankle_supination_0002, R.drawable.ankle_supination_0003 };
	}

	public int[] getAnkleResource() {
		// Model getters return six frames, model_*_01 to _06, twice the length of an action's
		// frame array, again as a fresh array per call.
		return new int[] { R.drawable.model_ankle_01, R.drawable.model_ankle_02, R.drawable.model_ankle_03, R.drawable.model_ankle_04, R.drawable.model_ankle_05, R.drawable.model_ankle_06 };
	}

	public int[] getAnkleIndexStop() {
		// Two indices, 0 and 3, both inside the six-entry array above. Every model returns the
		// same pair.
		return new int[] { 0, 3 };
	}

	public int[] getHandResource() {
		// Hand, knee, shoulder, vertebrae, pelvis and face follow the ankle's pattern exactly: six
		// frames plus a {0, 3} pair.
		return new int[] { R.drawable.model_hand_01, R.drawable.model_hand_02, R.drawable.model_hand_03, R.drawable.model_hand_04, R.drawable.model_hand_05, R.drawable.model_hand_06 };
	}

	public int[] getHandIndexStop() {
		return new int[] { 0, 3 };
	}

	public int[] getKneeResource() {
		return new int[] { R.drawable.model_knee_01, R.drawable.model_knee_02, R.drawable.model_knee_03, R.drawable.model_knee_04, R.drawable.model_knee_05, R.drawable.model_knee_06 };
	}

	public int[] getKneeIndexStop() {
		return new int[] { 0, 3 };
	}

	public int[] getShoulderResource() {
		return new int[] { R.drawable.model_shoulder_01, R.drawable.model_shoulder_02, R.drawable.model_shoulder_03, R.drawable.model_shoulder_04, R.drawable.model_shoulder_05, R.drawable.model_shoulder_06 };
	}

	public int[] getShoulderIndexStop() {
		return new int[] { 0, 3 };
	}

	public int[] getVertebraeResource() {
		return new int[] { R.drawable.model_vertebrae_01, R.drawable.model_vertebrae_02, R.drawable.model_vertebrae_03, R.drawable.model_vertebrae_04, R.drawable.model_vertebrae_05, R.drawable.model_vertebrae_06 };
	}

	public int[] getVertebraeIndexStop() {
		return new int[] { 0, 3 };
	}

	public int[] getPelvisResource() {
		return new int[] { R.drawable.model_pelvis_01, R.drawable.model_pelvis_02, R.drawable.model_pelvis_03, R.drawable.model_pelvis_04, R.drawable.model_pelvis_05, R.drawable.model_pelvis_06 };
	}

	public int[] getPelvisIndexStop() {
		return new int[] { 0, 3 };
	}

	public int[] getFaceResource() {
		return new int[] { R.drawable.model_face_01, R.drawable.model_face_02, R.drawable.model_face_03, R.drawable.model_face_04, R.drawable.model_face_05, R.drawable.model_face_06 };
	}

	public int[] getFaceIndexStop() {
		// Each model builds its own {0, 3} array, so changing one model's stops means editing only
		// its getter.
		return new int[] { 0, 3 };
	}
}
