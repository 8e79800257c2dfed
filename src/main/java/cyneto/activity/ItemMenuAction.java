/*
 * Holds a menu entry as a public name and integer id, and defines the integer codes for joint
 * movements, numbered 1 to 40, that such an id can take. Instances are plain mutable holders whose
 * fields are read and written directly. The no-argument constructor leaves name null and id 0,
 * which matches none of the codes.
 */
package cyneto.activity;

public class ItemMenuAction {

	public String name;
	public int id;
	
	/**
	 * Codes rise in steps of one from 1. The two lumbar entries below are listed out of numeric
	 * order, with flexion at 15 and extension at 16, so each code is still unique.
	 */
	public final static int CERVICAL_ROTATION = 1;
	public final static int CERVICAL_FLEXION = 2;
	public final static int CERVICAL_EXTENSION = 3;
	public final static int CERVICAL_SIDEBENDING = 4;
	public final static int SHOULDER_ABDUCTION = 5;
	public final static int SHOULDER_ADDUCTION = 6;
	public final static int SHOULDER_FLEXISON = 7;
	public final static int SHOULDER_EXTENSION = 8;
	public final static int SHOULDER_INTERNAL_ROTATION = 9;
	public final static int SHOULDER_EXTERNAL_ROTATION = 10;
	public final static int SCAPULAR_RETRACTION = 11;
	public final static int SCAPULAR_PROTRACTION = 12;
	public final static int SCAPULAR_ELEVATION = 13;
	public final static int SCAPULAR_DEPRESSION = 14;
	public final static int LUMBAR_EXTENSION = 16;
	public final static int LUMBAR_FLEXION = 15;
	public final static int LUMBAR_SIDEBENDING = 17;
	public final static int THORACIC_ROTATION = 18;
	public final static int ELBOW_FLEXION = 19;
	public final static int ELBOW_EXTENSION = 20;
	public final static int HIP_FLEXION = 21;
	public final static int HIP_EXTENSION = 22;
	public final static int HIP_INTERNAL_ROTATION = 23;
	public final static int HIP_EXTERNAL_ROTATION = 24;
	public final static int HIP_ADDUCTION = 25;
	public final static int HIP_ABDUCTION = 26;
	public final static int WRIST_FLEXION = 27;
	public final static int WRIST_EXTENSION = 28;
	public final static int WRIST_ULNAR_DEVIATION = 29;
	public final static int WRIST_RADIAL_DEVIATION = 30;
	public final static int FOREARM_PRONATION = 31;
	public final static int FOREARM_SUPINATION = 32;
	public final static int FINGER_FLEXION = 33;
	public final static int FINGER_EXTENSION = 34;
	public final static int KNEE_FLEXION = 35;
	public final static int KNEE_EXTENSION = 36;
	public final static int ANKLE_PLANTARFLEXION = 37;
	public final static int ANKLE_DORSIFLEXION = 38;
	public final static int ANKLE_PRONATION = 39;
	public final static int ANKLE_SUPINATION = 40;
	

	public ItemMenuAction() {

	}

	/**
	 * 
	 * @param name
	 *            name of contact menu item
	 * @param id
	 *            id of contact menu item
	 */
	public ItemMenuAction(String name, int id) {
		this.name = name;
		this.id = id;
	}
}
