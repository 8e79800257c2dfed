/*
 * Loads the detail view for one body action chosen by a string key. Construction hands the asset
 * manager and file name to FileDataStoreBase, and AddAttributesToItem turns an attribute map into
 * an ActionContactMenuItem holding an id and a name. Separately, loadData maps a key such as
 * "HipFlexion" to two pieces of state. One is an ActionMuscleDataStore built from an XML asset and
 * loaded at once. The other is an ActionRightItem pairing a ResourceManager value with a fixed
 * explanatory text. Callers run loadData first and then read the results through getDataBot and
 * getDataRight; both fields persist between calls and are replaced only when a key matches.
 */
package cyneto.activity.action;

import android.content.res.AssetManager;

import java.util.Map;

import cyneto.activity.ResourceManager;
import cyneto.core.datastore.FileDataStoreBase;

/**
 * Holds the most recently selected action's data in two fields. They are never cleared between
 * calls, so the instance reflects whichever key last matched in loadData, not necessarily the key
 * passed most recently.
 */
public class ActionsContactMenuDataStore extends FileDataStoreBase<ActionContactMenuItem> {

    /**
     * Muscle list store for the current action. It is null until loadData first receives a
     * recognised key. After that, each matching call replaces it with a newly created and loaded
     * store, even when the key is the same as before, and an unmatched key leaves the old store in
     * place.
     */
    private ActionMuscleDataStore mBotData;
    /**
     * Side-panel item for the current action, combining a ResourceManager value with the text
     * shown for it. It is assigned in the same branch as mBotData, so once any key has matched,
     * the two fields always describe the same action.
     */
    private ActionRightItem mRightItem;

    /**
     * Static factory that only forwards to the public constructor. It adds no caching, so every
     * call yields a new store and passes on whatever the constructor throws.
     */
    public static ActionsContactMenuDataStore create(AssetManager assetManager, String fileName) throws Exception {

        return new ActionsContactMenuDataStore(assetManager, fileName);
    }

    /**
     * Passes the asset manager and file name straight to FileDataStoreBase. Any reading or parsing
     * of that file, and any exception from it, comes from the base constructor. The mAsset field
     * that loadData uses later is not declared in this class; it comes from the base class.
     */
    public ActionsContactMenuDataStore(AssetManager assetManager, String fileName) throws Exception {

        super(assetManager, fileName);
    }

    /**
     * Builds one menu item from a parsed attribute map, taking the "Id" and "Name" entries.
     * Map.get returns null for a missing key, so a map without either attribute gives an item
     * whose matching value is null rather than an error here. Any other attributes in the map are
     * ignored.
     */
    @Override
    public ActionContactMenuItem AddAttributesToItem(Map<String, String> attributes) {
        return new ActionContactMenuItem(attributes.get("Id"), attributes.get("Name"));
    }

    /**
     * Selects an action by an exact, case-sensitive key and fills both fields. The key is compared
     * with String.equals on name, so a null name throws NullPointerException at the first test.
     * Every recognised key follows one pattern: the asset path is xml/actions/<folder>/<key>.xml,
     * with the folder chosen by body region, and each branch names its own ResourceManager getter.
     * For example, "KneeFlexion" loads xml/actions/knee/KneeFlexion.xml and pairs getKneeFlexion()
     * with the knee text. An unrecognised key, such as "kneeflexion" in lower case, matches no
     * branch and changes neither field.
     */
    public void loadData(String name) {
        // Neck actions: the four Cervical keys all read from the xml/actions/neck folder.
        if (name.equals("CervicalRotation")) {
            // create receives mAsset, so the muscle list is read from the app's assets by this
            // relative path. The store is only constructed here; loading waits until after the
            // whole if-else chain.
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/neck/CervicalRotation.xml");
            // The first argument is fetched from ResourceManager.getInstance() inside each branch,
            // and the second is the fixed description, passed as written. Both are replaced
            // together on the next matching call.
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getCervicalRotation(), "Cervical rotation occurs in the facet joints of the cervical vertebrae, but there is a lot of rotation that happens between the C1 and C2. This upper motion is controlled by the small Capitis group, and is listed at the bottom of the muscle list. Also, the Rotatores and Longissimus make their way up into the neck.");
        } else if (name.equals("CervicalFlexion")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/neck/CervicalFlexion.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getCervicalFlexion(), "Cervical flexion happens at the cervical facet joints and the articulation between C1 and the Occiput.");
        } else if (name.equals("CervicalExtension")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/neck/CervicalExtension.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getCervicalExtension(), "Cervical extension happens at the cervical facet joints and the articulation between C1 and the Occiput. The bottom 4 muscles on the muscle list control this small motion. All the muscles in the back of the neck contribute to neck extension in some way. This occurs because muscles that normally perform rotation, when contracting bilaterally (together), perform extension.");
        } else if (name.equals("CervicalSidebending")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/neck/CervicalSidebending.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getCervicalSidebending(), "Cervical Sidebending happens at the facet joints between the cervical vertebrae. The main movers of this motion are the scalenes. But when the sternocleidomastoid and levator scapula and spenius capitus all contract together, they cancel out the rotation/flexion/extension motions and produce side bending. You won't see this action listed in their individual muscle pages, because it requires other muscles working to create it. This gives a little hint as to the complexity of motion and how muscles working together can create new motions.");
        } else if (name.equals("ShoulderAbduction")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/shoulder/ShoulderAbduction.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getShoulderAbd(), "The shoulder joint is the articulation of the glenoid fossa with the head of the humerus (the gleno-humeral joint). This joint only allows 90 degrees of arm adbduction- the rest of the motion happens with the scapula.  The Pectoralis Major is on this list, but is really only slightly involved.");
        } else if (name.equals("ShoulderAdduction")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/shoulder/ShoulderAdduction.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getShoulderAdd(), "Bringing the arm into the body (adding it, hence add-uction), involves some powerful muscles that attach to the centerline of the body. Both the Pectoralis Major and Latissimus pull the arm in and both tend to internally rotate it at the same time.");
        } else if (name.equals("ShoulderFlexion")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/shoulder/ShoulderFlexion.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getShoulderFlexion(), "The shoulder joint is the articulation of the glenoid fossa with the head of the humerus (the gleno-humeral joint).  Notice that the deltoid is on almost every shoulder action list? This is because the anterior, middle, and posterior fibers all perform different and opposing actions. A truly versatile muscle indeed!");
        } else if (name.equals("ShoulderExtension")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/shoulder/ShoulderExtension.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getShoulderExtension(), "The shoulder joint is the articulation of the glenoid fossa with the head of the humerus (the gleno-humeral joint). Since this motion brings the arm behind the body, the muscles that do this action are located on the back, while the muscles that flex, are on the front. A simple concept, but valuable to understand when you are learning about the body.");
        } else if (name.equals("ShoulderInteralRotation")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/shoulder/ShoulderInteralRotation.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getShoulderInternalRotation(), "Shoulder internal rotation happens as the head of the humerus rotates in the glenoid fossa.  Although the Latissimus dorsi and Teres major attach toward the back, they have attachments on the front inside (anterior medial) of the humerus, which rotates the humerus inward. The part of the Deltoid that does this action is the Anterior Deltoid. Notice how big the internal rotator muscles are, especially the pectoralis major. This is because we do a lot of work in front, and supporting the weight of our bodies (like in pushups) includes internal rotation. Compare to the external rotators.");
        } else if (name.equals("ShoulderExternalRotation")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/shoulder/ShoulderExternalRotation.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getShoulderExternalRotation(), "The shoulder external rotators rotate the head of the humerus in the glenoid fossa. Notice how there are just a few muscles, and they are relatively small. Compare to the shoulder internal rotators. When the infraspinatus is injured or inflamed, people usually feel the pain on the front (anterior) of their shoulder. The rotator cuff component of the shoulder rotators (infraspinatus, teres minor, supraspinatus, subscapularis) holds the head of the humerus in the proper position during all shoulder motions.");
        } else if (name.equals("ScapularRetraction")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/shoulder/ScapularRetraction.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getShoulderRetracttion(), "The scapula part of the shoulder joint has its articulation with the body through the clavicle at the sterno-clavicular joint. All the motions of the scapula rotate around this spot in the chest.");
        } else if (name.equals("ScapularProtraction")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/shoulder/ScapularProtraction.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getShoulderProtraction(), "The scapula part of the shoulder joint has its articulation with the body through the clavical at the sterno-clavicular joint. All the motions of the scapula rotate around this spot in the chest. ");
        } else if (name.equals("ScapularElevation")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/shoulder/ScapularElevation.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getShoulderElevation(), "Getting the arm above the head involves abducting the gleno-humeral joint to 90 degrees, then elevating the scapula the rest of the way. In normal human motion, both these actions happen smoothly at the same time.");
        } else if (name.equals("ScapularDepression")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/shoulder/ScapularDepression.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getShoulderDepression(), "This motion happens when you are going to pull yourself up out of a pool, and is part of supporting the arm, so the shoulder joint doesn't touch your ear. With many motions, it is not that you are going to often depress your scapula, but rather the muscles are stabilizing so the opposite motion doesn't happen.");
        } else if (name.equals("LumbarFlexion")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/spine/LumbarFlexion.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getLumbarFlexion(), "Lumbar flexion happens in the space between the facet joints in the spine. The main actors are the long muscles on the front of the torso. When the internal and external obliques work together, and both sides contract at once,  they balance out their rotational aspects, and flex the torso. Individually they rotate the torso in opposite directions.");
        } else if (name.equals("LumbarExtension")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/spine/LumbarExtension.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getLumbarExtension(), "Lumbar extension happens between the facet joints of the lumbar spine. The way the facet joints are configured means that the lumbar spine can only flex, extend and side bend. There is no rotation in the lumbar spine. ");
        } else if (name.equals("LumbarSidebending")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/spine/LumbarSidebending.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getLumbarSidebending(), "Lumbar sidebending happens between the facet joints of the lumbar spine. The quadratus lumborum is the largest contributor with the attachment the furthest out- giving it the extra leverage. Sidebending can happen by bending to the side, but the same motion applies when one hip is hiked up. This is why the quadratus lumborum is called the \ufffdhip hiker\ufffd muscle. The multifidus and intertransversarii also contribute to sidebending, but are smaller and are more about keeping the vertebrae properly aligned while the movement happens (core stabilizers).");
        } else if (name.equals("ThoracicRotation")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/spine/ThoracicRotation.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getThoracicRotation(), "Torso rotation happens primarily in the thoracic rib cage between the facet joints. The large movers are the Obliques, and the small movers are the tiny rotators and multifidus (core stabilizers).");
        } else if (name.equals("ElbowFlexion")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/elbow/ElbowFlexion.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getElbowFlexion(), "The elbow joint is made up of the articulation of the humerus with the radius and ulna. The elbow is a hinge joint with two motions, flexion and extension.");
        } else if (name.equals("ElbowExtension")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/elbow/ElbowExtension.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getElbowExtension(), "The elbow joint is made up of the articulation of the humerus with the radius and ulna. The elbow is a hinge joint with two motions, flexion and extension.");
        } else if (name.equals("HipFlexion")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/hip/HipFlexion.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getHipFlexion(), "The hip joint is the articulation between the acetabulum and the head of the femur. The ball and socket type joint allows for a great freedom of motion and is also very stable. The flexion motion pulls the thigh toward the front of the body, and because of this, the hip flexors are on the anterior aspect of the body.  The main actors of flexion are the psoas, iliacus and rectus femoris. The others contribute to a minor degree. &#xA;");
        } else if (name.equals("HipExtension")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/hip/HipExtension.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getHipExtension(), "The hip joint is the articulation between the acetabulum and the head of the femur. The ball and socket type joint allows for a great freedom of motion and is also very stable. The extension motion pulls the thigh toward the back of the body, so the muscles that extend are located on the posterior aspect. The gluteus maximus is the main actor, and then the hamstring muscles assist because of their attachment at the ischial tuberosity.  The adductor magnus also attaches to the ischial tuberosity, and to the posterior femur. Because of its positioning, it mainly assists when the leg is already flexed to bring it back to neutral.");
        } else if (name.equals("HipInternalRotation")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/hip/HipInternalRotation.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getHipInternalRotation(), "The hip joint is the articulation between the acetabulum and the head of the humerus. This motion is sometimes called medial rotation. The tensor fasciae latae is the main actor: feel this muscle tighten by putting your hand on the outside of your thigh and internally rotating your thigh. The secondary muscles are the anterior fibers of the gluteus medius and minimus pulling the head of the humerus forward.");
        } else if (name.equals("HipExternalRotation")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/hip/HipExternalRotation.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getHipExternalRotation(), "The hip joint is the articulation between the acetabulum and the head of the humerus. This motion is sometimes called lateral rotation. The main group of muscles that perform this action attach from the ilium to around the greater trochanter of the femur. The gemelli (plural for gemellus) muscles are very small and contain a large quantity of spindle cells. It is thought that they are more for sensing the hip\ufffds position in space rather than being prime movers. The sciatic nerve passes just under the piriformis muscle, and sometimes through it. Tension in the external rotators can contribute to nerve compression (Sciatica).");
        } else if (name.equals("HipAdduction")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/hip/HipAdduction.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getHipAdduction(), "The hip joint is the articulation between the acetabulum and the head of the humerus. During adduction, the thigh moves towards the body.  An easy way to remember is the prefix add- it adds the thigh to the body.");
        } else if (name.equals("HipAbduction")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/hip/HipAbduction.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getHipAbduction(), "The hip joint is the articulation between the acetabulum and the head of the humerus. During abduction, the thigh moves away from the body. An easy way to remember is the word abduction: to take away. So this action takes the leg away from the center of the body. ");
        } else if (name.equals("WristFlexion")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/hand/WristFlexion.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getWristFlexion(), "The wrist joint is the articulation between the carpals and the radius and ulna. This list includes muscles which are the primary wrist flexors.  Note that these muscles all arise from the common flexor tendon, which attaches to the medial epicondyle of the humerus.");
        } else if (name.equals("WristExtension")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/hand/WristExtension.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getWristExtension(), "The wrist joint is the articulation between the carpals and the radius and ulna. This list includes muscles which are the primary wrist flexors. Note that these muscles all arise from the common extensor tendon, which attaches to the lateral epicondyle of the humerus.");
        } else if (name.equals("WristUlnarDeviation")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/hand/WristUlnarDeviation.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getWristUlnarDeviation(), "The wrist joint is the articulation between the carpals and the radius and ulna.  Ulnar deviation is sometimes called ulnar abduction or medial deviation.  Since the muscles pull the hand inward, the muscles that do this motion attach to the medial aspect of the hand.");
        } else if (name.equals("WristRadialDeviation")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/hand/WristRadialDeviation.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getWristRadialDeviation(), "The wrist joint is the articulation between the carpals and the radius and ulna. Radial deviation is sometimes called lateral deviation or radial abduction. Because the muscles that do this action pull the wrist laterally, they attach to the lateral aspect of the hand.");
        } else if (name.equals("ForearmPronation")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/hand/ForearmPronation.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getForearmPronation(), "Forearm pronation and supination both are a function of the radius bone spinning at it\ufffds attachment to the humerus. This spinning translates all the way down to the bones crossing at the wrist. To remember the difference between supination and pronation, remember palms up to receive your soup (supination).");
        } else if (name.equals("ForearmSupination")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/hand/ForearmSupination.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getForearmSupination(), "Forearm pronation and supination both are a function of the radius bone spinning at it\ufffds attachment to the humerus. This spinning translates all the way down to the bones crossing at the wrist. To remember the difference between supination and pronation, remember palms up to receive your soup (supination). &#xA;");
        } else if (name.equals("FingerFlexion")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/hand/FingerFlexion.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getFingerFlexion(), "Finger flexion happens at three joints: the metacarpophalangeal joints (MCP), the proximal interphalangeal joints (PIP), and the distal interphalangeal joints (DIP). The Flexor Digitorum Profundus tendons run right to the ends of the fingers, and so act on all the finger joints. The Flexor Digitorum Superficialis attaches just distal to the PIP joint, and so primarily flexes that joint. As it continues to contract, however, the pull is transmitted down the chain into the MCP and the wrist flexion.");
        } else if (name.equals("FingerExtension")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/hand/FingerExtension.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getFingerExtension(), "Finger extension happens at three joints: the metacarpophalangeal joints (MCP), the proximal interphalangeal joints (PIP), and the distal interphalangeal joints (DIP).  The Extensor Digitorum is the main extensor, and is fairly wide. The outer part of the muscle can contract and extend the lateral digits, or the inner part can contract and extend the index finger. Touch your posterior forearm, and wiggle those fingers to see if you can feel the different parts of the muscle moving.");
        } else if (name.equals("KneeFlexion")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/knee/KneeFlexion.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getKneeFlexion(), "The knee is a hinge joint created by the meeting of the femur and tibia. The two main actions are flexion and extension, with the ability to slightly rotate.  The knee joint is cushioned by articular cartilage that covers the ends of the tibia and femur. The lateral and medial menisci are pads of fibro-cartilage that further cushion the joint. Most of the muscles that move this joint are located in the thigh, with the exception of the gastrocnemius and popliteus. The popliteus helps to unlock the knee when it is fully extended and bearing weight. &#xA;");
        } else if (name.equals("KneeExtension")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/knee/KneeExtension.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getKneeExtension(), "The knee is a hinge joint created by the meeting of the femur and tibia. The two main actions are flexion and extension, with the ability to slightly rotate.  The knee joint is cushioned by articular cartilage that covers the ends of the tibia and femur. The lateral and medial menisci are pads of fibro-cartilage that further cushion the joint. The patella is part of the joint, and helps to increase the mechanical advantage of the quadriceps tendon.");
        } else if (name.equals("AnklePlantarflexion")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/ankle/AnklePlantarflexion.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getAnklePlatarflexion(), "The ankle joint is the articulation between the tibia &amp; fibula with the talus. It is a synovial hinge joint. The dominant actions of the joint are flexion and extension. Flexion is a decreasing of the joint space, but in the case of the ankle, the joint space is at the back  (like the knee). That means that flexing your ankle points your toes. Because this can be confusing, anatomist call pointing the toes plantar flexion, and true extension is called dorsiflexion.");
        } else if (name.equals("AnkleDorsiflexion")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/ankle/AnkleDorsiflexion.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getAnkleDorsiflexion(), "The ankle joint is the articulation between the tibia &amp; fibula with the talus. It is a synovial hinge joint. The dominant actions of the joint are flexion and extension. Flexion is a decreasing of the joint space, but in the case of the ankle, the joint space is at the back  (like the knee). That means that flexing your ankle points your toes. Because this can be confusing, anatomist call pointing the toes plantar flexion, and true extension is called dorsiflexion.");
        } else if (name.equals("AnklePronation")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/ankle/AnklePronation.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getAnklePronation(), "Ankle pronation and supination happen at the subtalar joint, the articulation between the talus and the calcaneus. During pronation, the outer part of the foot is drawn up, so it makes sense that the muscles that do this action are located on the outside of the leg. Pronation can also happen by a collapsing arch on the inside of the foot. In this case gravis lowers the inside of the foot.");
        } else if (name.equals("AnkleSupination")) {
            mBotData = ActionMuscleDataStore.create(mAsset, "xml/actions/ankle/AnkleSupination.xml");
            mRightItem = new ActionRightItem(ResourceManager.getInstance().getAnkleSupination(), "Ankle pronation and supination happen at the subtalar joint, the articulation between the talus and the calcaneus. During supination, the inside part of the foot is drawn up. Both tibialis muscles perform this action because of their attachment on the medial side of the foot. Supination can also occur when someone has a high arch.");
        }


        // Loading happens once, after the chain, so the branches only construct the store. The
        // null check covers a first call whose key matched nothing. When an unmatched key follows
        // an earlier match, mBotData still holds the previous store and Load runs on it again.
        // Because loadData declares no checked exception, neither create nor Load can throw a
        // checked one; unchecked failures propagate to the caller, with the fields already
        // reassigned.
        if (mBotData != null) {
            mBotData.Load();
        }
    }

    /**
     * Returns the store built by the last matching loadData call, or null if no key has matched
     * yet. Repeated calls return the same instance until another matching key replaces it.
     */
    public ActionMuscleDataStore getDataBot() {
        return mBotData;
    }

    /**
     * Returns the side-panel item from the last matching loadData call, or null before any match.
     * Once a key has matched, it always belongs to the same action as the store returned by
     * getDataBot.
     */
    public ActionRightItem getDataRight() {
        return mRightItem;
    }

    @Override
    public ActionContactMenuItem GetById(String contactMenuId) {
        return null;
    }
}
