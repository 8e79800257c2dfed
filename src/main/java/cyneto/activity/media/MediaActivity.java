/*
 * Shows a square anatomy image and looks up where it is touched, as a percentage of the image
 * size, through mMapInfo. A hit opens a panel of illustrated topic pages that the user swipes
 * sideways. Five buttons copy a bundled video out of the assets when needed and hand it to an
 * external player. Three parallel arrays (images, texts and titles) share one index, which the
 * hit-test ids, the page window and the title all use. The panel keeps at most three pages in a
 * horizontal strip with the current page in the middle; a touch listener drags the strip by hand,
 * and a timed runnable finishes each swipe and then shifts the window by one page. onCreate and
 * onConfigurationChanged both build the screen by calling loadNew and then GUIDesign, and a shared
 * main menu switches to other screens by finishing this one.
 */
package cyneto.activity.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cyneto.activity.action.ActionActivity;
import cyneto.activity.model3d.ModelsActivity;
import cyneto.activity.quiz.QuizActivity;
import cyneto.activity.setting.SettingActivity;
import cyneto.activity.view.ViewerActivity;
import cyneto.core.Animation;
import cyneto.core.OnTouchingListener;
import cyneto.core.ZoomLinearLayoutOnly;
import cyneto.viewer.R;

/**
 * The class is its own View.OnClickListener, so one onClick dispatches the five video buttons, the
 * panel's close button and the menu buttons by view id. View fields are looked up again after
 * every setContentView, so they refer to the current layout only after loadNew has run.
 */
public class MediaActivity extends Activity implements View.OnClickListener {
	// GUI 
	ImageView mImageTop;
	/**
	 * Panel holding the page strip and the title. Its visibility is what onBackPressed and
	 * onConfigurationChanged check to tell whether a topic is open.
	 */
	LinearLayout mLayoutInfo;
	/**
	 * Row inside the horizontal scroll view that holds the topic pages, never more than three, in
	 * index order. The strip's scroll offset therefore picks which page is visible.
	 */
	LinearLayout mLayoutScrollInfo;
	public RelativeLayout mLayoutVideo;
	/**
	 * Visible while the panel is closed and hidden while it is open. appendDataFirst, the close
	 * button and onBackPressed always set it opposite to mLayoutInfo.
	 */
	LinearLayout mLayoutHitTest;
	/**
	 * Scrolled only by code: its touch listener returns true on every path, so each drag and snap
	 * comes from the scrollBy and scrollTo calls in this class.
	 */
	HorizontalScrollView mScrollViewInfo;
	/**
	 * Title above the pages, set to mMediaName at the current index each time the index changes.
	 */
	TextView mNameInfo;
	/**
	 * Turns a touch on the top image, given as percentages, into a topic id string. It stays null
	 * if creating it from the assets throws in onCreate.
	 */
	public MediaMapInfoDataStore mMapInfo;
	/**
	 * Swipe outcome set when the finger lifts: 1 for the next page, -1 for the previous one, 0 to
	 * snap back. completeSrollViewInfo reads it on every step.
	 */
	int mDirection;
	/**
	 * Pixel size of the square top image, computed in GUIDesign. The hit-test listener divides
	 * touch coordinates by these values to get percentages.
	 */
	int mSizeImageTopWidth;
	int mSizeImageTopHeight;
	int mPositionVideo;
	public float mTouchDownX;
	public float mTouchMoveX;
	/**
	 * Finger x where the current drag started, or -1 after a lift or after a panel opens. The -1
	 * tells ACTION_MOVE to restart the drag from the finger's current position.
	 */
	public float mBeginX;
	/**
	 * Finger x at the previous touch event; each move scrolls the strip by the difference from
	 * this value.
	 */
	public float mPreviourX;
	/**
	 * Index into the three topic arrays of the page shown in the middle of the strip and named in
	 * mNameInfo.
	 */
	int mIndexScroll = 0;
	// zoom
	private float zoomScale = 1.0f;
	
	int mIdVideo;
	public VideoView mVideoView;
	
	/**
	 * Page images. Entry i goes with mMediaInfo[i] and mMediaName[i], and this array's length
	 * bounds every index the panel uses, so all three arrays must keep the same length and order
	 * (36 entries each).
	 */
	private final int[] mMediaImgageInfo = { R.drawable.musclecomposition,
			R.drawable.musclestructure, R.drawable.thesarcomere,
			R.drawable.muscleshapes, R.drawable.musclesworkingtogether,
			R.drawable.anteriormuscles, R.drawable.posteriormuscles,
			R.drawable.typesofbones, R.drawable.typesofjoints,
			R.drawable.synovialjoints, R.drawable.jointrangeofmotion,
			R.drawable.bonecomposition, R.drawable.cranium,
			R.drawable.pelvis, R.drawable.shoulder,
			R.drawable.posterior, R.drawable.anterior,
			R.drawable.movementterminology, R.drawable.anatomicaldirection,
			R.drawable.bursa, R.drawable.carpaltunnel,
			R.drawable.diskherniation, R.drawable.fracture,
			R.drawable.frozenshoulder, R.drawable.gout, R.drawable.inflammation,
			R.drawable.musclestrain, R.drawable.osteoarthritis,
			R.drawable.osteoporosis, R.drawable.rheumatoidarthritis,
			R.drawable.sciatica, R.drawable.scoliosis, R.drawable.sprain,
			R.drawable.tendonitis, R.drawable.tenniselbow,
			R.drawable.whiplash
	};
		
	/**
	 * Body text shown under each page image. The first nineteen topics hold a single space, so
	 * their pages show only the picture.
	 */
	private final String[] mMediaInfo = { 
			" ",
			" ", 
			" ", 
			" ",
			" ", 
			" ", 
			" ", 
			" ", 
			" ", 
			" ", 
			" ", 
			" ", 
			" ", 
			" ", 
			" ", 
			" ",
			" ", 
			" ", 
			" ",
			
			// bursitis
			"Bursitis is inflammation of a bursa or bursae (plural). " +
			"A bursa is a synovial fluid-filled sac that rests between muscles or tendons and " +
			"underlying bones. This sac acts as a cushion and protects muscles and tendons as they " +
			"slide across bones. There are over 160 bursae in the body, mainly adjacent to tendons " +
			"of the large joints (e.g. shoulders, elbow, hips and knees). " +
			
			"Bursitis occurs when bursae become inflamed in some way, perhaps due " +
			"to injury, infection, repetitive movement, or excessive pressure. Certain " +
			"rheumatic conditions, gout, and scoliosis may contribute to bursitis. " +
			
			"\n\n The symptoms of bursitis are directly related to the degree of inflammation. " +
			"They include swelling, localized pain, stiffness, redness and warmth. Some of the " +
			"more common examples of bursitis are Housemaid\ufffds knee (Prepatellar bursitis), clergyman\ufffds knee " +
			"(Infrapatellar bursitis) and student\ufffds elbow (Olecranon bursitis)." +

			"\n\n Noninfectious bursitis, such as that caused by injury or underlying disease, can be " +
			"treated by cold therapy, rest, and NSAIDs. If the disease is caused by some underlying " +
			"disease, such as gout or rheumatoid arthritis, treatment of the primary disease will " +
			"often help to heal the affected bursae. Infected or septic bursitis, on the other hand, " +
			"is treated with antibiotic therapy. In severe, chronic bursitis, surgical drainage " +
			"or bursectomy (bursa removal) may be necessary.",		
					
			// carpaltunnel
			"The carpal \"tunnel\" is a space in the wrist through which the median nerve passes. " +
			"It is formed by carpal bones on three sides and the carpal ligament on the fourth. " +
			"The median nerve transmits sensations from the thumb, index, middle and part of " +
			"the ring fingers. In carpal tunnel syndrome, the median nerve is impinged upon as it passes " +
			"through the carpal space, leading to numbness, tingling, and pain in the hand and wrist. " +

			"\n\n Carpal tunnel syndrome may be congenital or pathological, but is most often due to " +
			"a mechanical cause. Repetitive and forceful movements of the hand and wrist may irritate " +
			"or inflame the narrow carpal tunnel space and impinge on the nerve. People in professions " +
			"that require fine repetitive hand movements or the use of vibrating hand tools develop " +
			"carpal tunnel syndrome more frequently than others." +

			"\n\n Initial treatment of carpal tunnel syndrome includes avoiding inciting activities, resting " +
			"the affected hand, stretching exercises for the wrist and the use of ice to decrease swelling. " +
			"Surgical treatment, when indicated, often involves removing the band of fibrous " +
			"tissue that forms the fourth wall of the \"tunnel.\" This releases pressure in the space " +
			"and allows free movement of the structures within.",
			
			// Disk Prolapse
			"The spine consists of individual vertebrae arranged in a column. In between most pairs " +
			"of vertebrae is an intervertebral disc made of a fibrous tissue and a mucoprotein gel. " +
			"The vertebrae are cushioned by these discs and they help promote movement and flexibility " +
			"in the spinal column. While the fibrous part of the intervertebral disc is fairly solid, " +
			"the mucoprotein gel is vulnerable to external forces. When the intervertebral disc is " +
			"forced out of the intervertebral space it is called a disc prolapse or herniation. " +

			"\n\n The intervertebral disc is close to many different nerve roots in the spine. " +
			"When the intervertebral disc prolapses or herniates, it may impinge upon one or more " +
			"of these nerve fibers. Depending on the location and severity of the nerve impingement, " +
			"intervertebral disc prolapse may cause pain, neurological problems, and disability. " +
			 
			"\n \nIn non-emergent cases, therapy for disc prolapse generally follows the following " +
			"pattern: pain medications are used to control initial symptoms; " +
			"physical and occupational therapy are employed once acute pain is controlled; " +
			"and surgical therapy is indicated in cases where more conservative treatment fails. " +
			"The main surgical treatment for disc prolapse is a discectomy, which is the removal of the " +
			"intervertebral disc.",
			
			// Fracture
			"Bone, being a heterogeneous collection of fibers, cells, and mineralized tissues, " +
			"is vulnerable to breakage under force. Therefore a bone fracture is a disruption " +
			"of the bone's physical continuity. " + 
			
			"\n \nBone fractures can be classified in various ways. A simple fracture, for example, " +
			"is a single break in a bone while a comminuted fracture consists of more than one " +
			"point of breakage. A comminuted fracture is not to be confused with multiple single " +
			"fractures. Fractures can be classified by the resulting breakage pattern. A transverse " +
			"fracture is one in which the fracture line is perpendicular to the long axis of " +
			"the bone. In contrast, a longitudinal fracture runs parallel to the longest dimension. " +
			"An oblique fracture occurs at some intervening angle. In an impacted fracture, the " +
			"bone is crushed, usually by forces at either ends of the long axis. " +
					
			"\n\n Bone will heal if fractured ends are placed in close proximity, roughly like the edges of " +
			"a skin wound will heal if the edges are brought together. The main way in which " +
			"fractured bones are held together for purposes of healing is through casting. A hard " +
			"plaster sheath is placed over the broken area to inhibit movements that would separate " +
			"the broken edges. For smaller bones or certain comminuted fractures, metal pins or " +
			"rods may be placed within the bones, surgically. The pins are then tethered to hold " +
			"the bones in place",
					
			// Frozen Shoulder
			"Frozen shoulder, or adhesive capsulitis, causes pain, severe stiffness and the inability " +
			"to move the shoulder. In frozen shoulder, the stiffness is caused by thickened shoulder " +
			"capsule and development of adhesions or stiff bands tissues around it. It occurs in about " +
			"2-5% of the general population between the ages of 40 -60, and in women more than men. " +
					
			"\n\n Frozen shoulder is sometimes a complication of other health problems like diabetes, " +
			"hypothyroidism, hyperthyroidism, Parkinson's disease, and cardiac disease. " +
			"The cause of frozen shoulder is not known but it is likely multifactorial, caused by " +
			"both a genetic predisposition and an abnormal immune system component.  Frozen shoulder " +
			"may occur after long periods of shoulder immobilization as may occur after shoulder " +
			"surgery, breast reconstruction surgery or fracture. " +
					
			"\n\n Frozen shoulder may take up to three years to heal, but most cases will eventually " +
			"get better with conservative or no treatment. Physical therapy may restore motion and " +
			"strength and is usually the primary treatment type. Non-steroidal anti-inflammatory " +
			"drugs with or without steroid injection can be used to control pain and decrease swelling. " +
			" Invasive and surgical treatments may be tried in some cases of frozen shoulder, " +
			"though overall success of these treatments is modest.",
					
			// Gout
			"Gout is a form of arthritis or joint inflammation that is caused by the presence " +
			"of uric acid crystals within a joint. Uric acid is a waste product that is formed " +
			"from the digestion and metabolism of certain foods. Under normal circumstance, our " +
			"bodies process and excrete uric acid. In people with gout, however, uric acid slowly " +
			"accumulates over time. When uric acid solidifies into crystals, it can stimulate an " +
			"immune system reaction causing immune cells attack the crystals as they would attack " +
			"a foreign bacterium. Some immune cells release destructive chemicals to attack the " +
			"uric acid; however this often causes more destruction to the joint itself than to " +
			"the crystals. " +
					
			"\n\n Gout may strike acutely and as part of a chronic illness. The most typical " +
			"presentation of gout affects the large joint in the great toe making it red, swollen, " +
			"and extremely painful with movement. Acute gout can strike at other joints, however, " +
			"such as the knee or ankle. Acute gout comes on rather suddenly and may last several " +
			"days. In chronic gout, low levels of inflammation may affect several joints at once " +
			"causing pain and stiffness. Over time the joints may become severely and permanently damaged. " +
					
			"\n\n Acute gout treatment is aimed at relieving inflammation and controlling pain. " +
			"Colchicine and non-steroidal anti-inflammatory drugs (NSAIDs) are the standard treatments. " +
			"Interestingly, the pain and inflammation of acute gout will resolve with or without medicine, " +
			"but these agents can reduce the length of suffering during an attack. Chronic gout is " +
			"treated with medications and interventions that reduce uric acid levels. Dietary " +
			"interventions are aimed at reducing uric acid consumption. Medicines either block " +
			"uric acid production (e.g. allopurinol, colchicine) or increase its breakdown " +
			"(e.g. uric acid oxidizers).",
					
			// Inflammation
			"Inflammation is a generic term that describes a state in which the body " +
			"is undergoing an immune reaction. This immune reaction may be advantageous, " +
			"such as when immune cells fight infection in a skin wound. On the other hand, " +
			"the inflammation may be harmful, as it is in the case of autoimmune disease. " +
			"In autoimmune diseases, the immune system erroneously recognizes a part " +
			"of the body as foreign and attacks it. " +
					
			"\n\n Localized inflammation is typified by redness, swelling, and heat. " +
			"These signs reflect the processes that are taking place in that area: there is " +
			"increased blood flow to the region (redness), immune systems cells gather in the area " +
			"and take up space in the tissue (swelling), and there is a considerable amount of " +
			"cellular and metabolic activity taking place (which generates heat). " +
			"The nerves in the area may become inflamed, too, which makes the area tender or painful. " +
					
			"\n\n One straightforward way to reduce inflammation is to apply ice to the area. " +
			"This causes blood vessels to constrict and reduces swelling, heat, and pain by slowing " +
			"down the cellular immune response. Inflammation can be interrupted by various " +
			"medications, generally divided into steroids and non-steroidal anti-inflammatory drugs. " +
			"People with inflammation caused by autoimmune disease may be treated with more " +
			"powerful and focused anti-inflammatory medications.",
					
			// muscle strain
			"Muscle strain, sometimes called a muscle \"pull,\" is the result of damage or injury to muscle. " +
			"Both gradual overstretching of muscles during normal daily activities or sports or " +
			"a single sudden quick heavy lifting can cause muscle strain. " +
			"Muscle strain occurs when the sarcomeres (cellular units of muscle) do " +
			"not lengthen in response to external forces. This may damage individual or small " +
			"bundles of nerve fibers, surrounding blood vessels (causing deep muscle bruises), " +
			"and can irritate nerves (causing pain). Extreme muscle strain may result in a frank " +
			"muscle tear. Strains occur in muscle while sprains affect ligaments. " +
					
			"\n\n Initial treatment for acute muscle strain is RICE: rest, ice, compression and " +
			"elevation of the strained muscle. This approach promotes natural healing by " +
			"allowing the muscle to repair itself without the insults of further injury or " +
			"inflammation. Heat application may be a useful after the initial swelling and " +
			"inflammation has resolved. To decrease inflammation and relieve pain, non-steroidal " +
			"anti-inflammatory can be used. Rehabilitation exercises and ultrasound can also help " +
			"the damaged muscle to recover. Surgery is rarely indicating in muscle strain, though " +
			"surgical repair may be required for a ruptured or torn muscle.",
					
			// Osteoarthritis
			"Osteoarthritis is joint inflammation and damage that accrues during aging or " +
			"with overuse. Synovial joints allow bones to glide smoothly against one another, " +
			"but also provide stability and absorb shock. These duties are the result of " +
			"cartilage, synovial fluid, bursa, and fibrous tissues. Over time or after " +
			"repeated stresses and small injuries, these tissues break down or simply " +
			"wear out. This narrows the space between joints. Narrow joint spaces allow " +
			"bones to come in direct contact with one another, causing friction, bone spurs, " +
			"pain, inflammation, and limited mobility. " +
					
			"\n\n Osteoarthritis is the most common cause of arthritis in the world\ufffdvirtually " +
			"everyone will develop osteoarthritis to some degree if they live long enough. " +
			"It is distinguished from other forms of arthritis in several ways. The typical " +
			"person with osteoarthritis will have stiffness in the morning, which then " +
			"subsides within about 30 minutes of normal movement. On the other hand, " +
			"moderate joint use throughout the day may induce pain in the affected joints. " +
			
			"\n\n There are many treatments for osteoarthritis including medications, " +
			"physical therapy, and surgery. Oral analgesics, such as acetaminophen, may " +
			"reduce mild pain and inflammation. Inflamed joints may benefit from periodic " +
			"corticosteroid injections. Other substances such as glucosamine, chondroitin " +
			"sulfate, or artificial synovial fluid are used to slow joint destruction. " +
			"Physical therapy can help strengthen muscles and supporting structures, thereby " +
			"relieving chronic stresses on the joint. Joint revision or replacement surgery " +
			"can be highly effective in certain cases.",
					
			// Osteoporosis
			"Osteoporosis is a progressive condition in which the bones undergo microscopic " +
			"structural changes that causes them to lose both mass and density. As osteoporosis " +
			"progresses, the risk of bone fracture greatly increases. Osteoporosis is by " +
			"far the most commonly occurring metabolic disease of bone in the world. While " +
			"it can occur in both genders and across races, the disease occurs most often " +
			"in Caucasian women aged 50 and older. " +
					
			"\n\nWhile bones seem like rather fixed and permanent tissues, " +
			"bone tissue goes through a considerable amount of metabolic activity. Through " +
			"normal activity, we sustain microfractures to our bones all the time. Two of the " +
			"most metabolically active bone cell types, osteoblasts and osteoclasts, participate " +
			"in healing and remodeling of these microscopic fractures. Osteoblasts form new bone " +
			"material and osteoclasts resorb old bone. For a number of reasons, osteoclasts " +
			"tend to outpace osteoblasts as we age. In osteoporosis, the difference in " +
			"cellular activity is even more pronounced\ufffdosteoclasts destroy bone faster than " +
			"osteoblasts can form it. " +
					
			"\n\n The main treatment for osteoporosis is bisphosphonate medications. " +
			"Bisphosphonates inhibit osteoclasts and slow down the cellular destruction of bone. " +
			"Vitamins and minerals, like Vitamin D and calcium, can delay the development and " +
			"progression of osteoporosis to a degree. Estrogens and Selective Estrogen Receptor " +
			"Modulators (SERMs) can slow down bone destruction, too. A newer treatment, denosumab, " +
			"is a monoclonal antibody that precisely targets and inhibits osteoclasts.",
					
			// Rheumatoid arthritis
			"Rheumatoid arthritis is a diffuse, systemic inflammatory condition that affects " +
			"multiple synovial joints. The small joints in the hands are typically the first " +
			"to become involved though any synovial joint may be affected. Rheumatoid arthritis " +
			"is a symmetric polyarthritis, which means multiple joints\ufffdthe same joints on each " +
			"side of the body\ufffdare affected. The precise cause of rheumatoid arthritis is not " +
			"known; however, the disease is undeniably related to abnormal immune system processes. " +
					
			"\n\n The inflammatory processes that affect joints in rheumatoid arthritis can " +
			"operate quickly and aggressively. Affected joints are often stiff, red, swollen, " +
			"and tender. The inflammation interferes with the normal function of the joint, which " +
			"limits are changes the joint's range of motion. Symptoms may be reduced by heat " +
			"and exercise, though only temporarily. Rheumatoid arthritis is a systemic disease " +
			"and may cause symptoms beyond joint inflammation. Chronic fatigue, for example, " +
			"is quite common in rheumatoid arthritis. " +
					
			"\n\n The discovery of disease-modifying drugs has revolutionized the way " +
			"in which rheumatoid arthritis is treated. These drugs are used early in the " +
			"disease to slow or prevent disease progression. This early intervention may prevent " +
			"joint destruction and loss of function. Non-steroidal anti-inflammatory drugs, " +
			"pain relievers, and steroids are used to control day-to-day pain and swelling. " +
			"Newer biologic agents that block inflammatory cytokines are considered second-line " +
			"agents if disease-modifying drugs fail.",
					
			// Sciatica
			"The sciatic nerve is a large bundle of nerve fibers that extends from the lower " +
			"spinal cord and sends branches that innervate the entire leg. All sensory information " +
			"of the leg travels through the sciatic nerve. Sciatica is a somewhat generic term " +
			"describing pain or parasthesias (i.e. numbness, tingling) that occurs when the " +
			"sciatic nerve is pinched, compressed, or inflamed. This nerve compression can occur " +
			"at various points along the course of the nerve where it travels near bone, such " +
			"as at the spine, sacrum or in the pelvis. " +
					
			"\n\n Different people experience sciatica differently. Patients may report that the " +
			"pain is worse after long periods of relative inactivity, such as sitting for a long " +
			"time. Others may notice their sciatica is aggravated by bending or stretching of " +
			"the upper body. Sciatica is a symptom, rather than its own disease, therefore " +
			"determining the cause of the leg pain is the key to proper treatment. " +
					
			"\n\n Initial attempts at treating sciatica are aimed at reducing inflammation, such " +
			"as with anti-inflammatory drugs or steroid injections in the area. The goal is to " +
			"reduce the compression and impingement on the sciatic nerve caused by local " +
			"inflammation. Other forms of treatment include massage, physical therapy and " +
			"chiropractic. In more serious cases and those that do not respond to other " +
			"treatments, nerve compression may be relieved through surgery.",
					
			// Scoliosis
			"Scoliosis is a condition in which the spine has abnormal curvatures toward the sides " +
			"of the body. The three main types of scoliosis are idiopathic, congenital, and " +
			"neuromuscular.  Idiopathic scoliosis, the most common type, has no known cause. " +
			"This type is usually diagnosed by screening efforts during childhood. Congenital " +
			"scoliosis is present at birth and results from abnormal development in utero. " +
			"Neuromuscular scoliosis is caused by a neurological disorder such as cerebral palsy " +
			"or polio. " +
					
			"\n\nSince the spine is a collection of individual vertebrae, the relative position " +
			"of each vertebra to the others determines the strength, stability, and flexibility " +
			"of the torso. A person with scoliosis may not be able to support the full weight " +
			"of the body on a curved spine and will have reduced range of motion. " +
					
			"\n\n The primary treatment for idiopathic scoliosis is braces. These medical devices, " +
			"worn at all times, help stop the abnormal curvature of the spine from progressing. " +
			"Braces are only effective during the time in which the child's bones are still " +
			"growing. Moreover, they will not reverse any abnormal curvature that is present " +
			"at the time of diagnosis. " +
					
			"\n\n In very severe cases of scoliosis, surgery may be required. This treatment " +
			"is reserved until the child's bones have stopped growing. In general, spinal fusion " +
			"surgery is the main surgical treatment for scoliosis. Particular vertebra are " +
			"fused together to stabilize the spine and reduce the abnormal curvature.",
					
			// Sprain  
			"Ligaments provide the structural support to a variety of structures in the body, " +
			"though most notably they provide stability to most joints in the body. " +
			"A sprain occurs when the ligaments in or around a joint are stretched " +
			"or moved beyond their maximum range of motion. " +
			"This abnormal force may cause some fibers within the ligament to stretch or even tear and can render " +
			"the joint relatively unstable. Sprains usually cause a significant amount of pain. " +
			
			"\n\n Sprains are sometimes graded based on severity. A grade 1 sprain " +
			"results in microscopic tears and stretching, but no visible tearing. " +
			"A grade 2 sprain involves some torn fibers, but the ligament remains intact. " +
			"Grade 2 sprains may cause significant bruising and swelling along with moderate " +
			"joint instability and some loss of function. A grade 3 sprain is essentially a " +
			"torn ligament in which the structure is completely ruptured. These sprains cause " +
			"significant disability at the affected joint. " +
			
			"\n\n Initial treatment for sprains of all grades is PRICE: protection, rest, ice, " +
			"compression, and elevation. Physical therapy is important in the recovery phase " +
			"to promote full range of motion, strength, and sensation in/across the joint. " +
			"In the case of grade 3 sprains, surgery may be required to repair " +
			"the torn ligament",
					
			// Tendonitis
			"Tendonitis is inflammation of a tendon where it inserts into bone. " +
			"The condition is painful, especially with certain movements. " +
			"Tendonitis is caused by repetitive strain injuries or acute sudden " +
			"injuries, usually during sports or work activities. " +
			"This injury leads to swelling and inflammation of the tendon. " +
			
			"\n\n Tendonitis can occur to almost any tendon in the body, " +
			"though mainly occurs near upper and lower limbs joints including " +
			"shoulder, elbow, wrist, finger, thigh, knee and back of the heel. " +
			"Therefore, specific types of tendonitis have particular pain patterns referring " +
			"to the body part involved and the activity that caused the injury, " +
			"such as jumper\ufffds knee (patellar tendonitis) or tennis elbow (lateral epicondylitis). " +
			
			"\n\n Typical treatment for acute tendonitis is PRICE: protection (e.g. splinting), " +
			"rest, ice, compression and elevation of strained tendon. " +
			"This prevents further tendon damage and promotes natural healing. " +
			"Non-steroidal anti-inflammatory drugs may decrease inflammation and relieve pain. " +
			"Corticosteroid injections are used in select cases to reduce inflammation. " +
			"Physical or occupational therapy may improve tendonitis symptoms and may provide " +
			"tools to minimize further injury through movement training. " +
			"Tendonitis surgery is seldom necessary, but becomes critical in rare cases where " +
			"tendonitis leads to tendon rupture.  ",
					
			// Tennis Elbow
			"Tennis elbow or lateral epicondylitis is an overuse injury that is relatively " +
			"common in tennis and racquetball players. " +
			"Tennis elbow causes pain and tenderness on the lateral side " +
			"of the elbow in the tendon of the extensor carpi radialis brevis muscle " +
			"at approximately 2 cm below the outer edge of the elbow joint. " +
			"The pain that occurs in patients with tennis elbow is worse " +
			"when the hand or fingers are bent against resistance as might occur " +
			"when shaking hands and grasping a racket. " +
			
			"\n\n As with other overuse injuries, primary treatment " +
			"includes PRICE: protection, rest, ice, compression, and elevation. " +
			"Splinting or a counterforce brace will protect the joint from " +
			"movement during healing. " +
			"Oral non-steroidal anti-inflammatory drugs and corticosteroid injections " +
			"may be used. Ultrasound application, low-level laser treatment, " +
			"and strength exercises (physical therapy) have been shown to promote healing. " +
			"If more conservative treatments have failed to produce results within a year, " +
			"surgical interventions may be considered. While there are many different surgical " +
			"approaches to treating tennis elbow, the main goal of each is to remove tissue " +
			"from the extensor carpi radialis brevis muscle with lateral epicondyle " +
			"of the humerus bone.",
					
			// Whiplash
			"Whiplash is the common term for sprain and strain of the cervical region of the spine. " +
			"Most commonly, whiplash is cause by rapid acceleration and/or deceleration of the head " +
			"and neck, as might occur in an automobile accident. This rapid change in the position " +
			"of the neck muscles can lead to injury of the muscles, ligaments, and tendons of the " +
			"neck. The injury may also damage the large nerves that exit at the cervical spine. " +
			
			"\n\n Whiplash is difficult to manage\ufffdfor clinicians and patients\ufffdbecause its clinical symptoms " +
			"do not correlate with the severity of the injury or condition. Pain and limited range " +
			"of motion in the neck is common in almost every whiplash injury. Headache, independent " +
			"of head injury, is also quite common. In some cases, neurological symptoms might " +
			"also occur. These symptoms may include weakness or abnormal sensations in the upper " +
			"limbs, tinnitus (ringing in the ears), dizziness, or visual disturbances. " +
			
			"\n\n The primary treatment for whiplash, other than rest and immobilization, " +
			"is physical therapy. Rehabilitation programs for whiplash are aimed at " +
			"reducing pain and ongoing disability. Physical therapy for whiplash may " +
			"include passive (e.g. massage, traction) and active (e.g. strength exercises) " +
			"interventions. Muscle relaxants and various types of analgesics " +
			"are used to relieve whiplash symptoms.",
	 };
	
	/**
	 * Title shown in mNameInfo for each index, matching the image and text at the same position.
	 */
	private final String[] mMediaName = { 
			"Muscle Composition",
			"Muscle Structure", 
			"The Sarcomere", 
			"Muscle Shape",
			"Muscles Working Together", 
			"Anterior Muscle", 
			"Posterior Muscle", 
			"Types of Bones", 
			"Types of Joins", 
			"Synovial Joints", 
			"Joint Range of Motion", 
			"Bone Composition", 
			"Cranium", 
			"Pelvis", 
			"Shoulder", 
			"Posterior",
			"Anterior", 
			"Movement Terminology", 
			"Anatomical Direction",
			
			"Bursitis",
			"Carpal Tunnel Syndrome",
			"Disk Prolapse",
			"Fracture",
			"Frozen Shoulder",
			"Gout",
			"Inflammation", 
			"Muscle Strain",
			"Osteoarthritis",
			"Osteoporosis", 
			"Rhumatoid Arthritis",
			"Sciatica",
			"Scoliosis",
			"Sprain",
			"Tendonitiis",
			"Tennis Elbow",
			"Whiplash" 
	};
	
	/**
	 * Builds the full-screen media screen and its hit-test map, then binds and lays out the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, as Android requires, so
		// these calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_media);
		try {
			// A failure here is only printed and leaves mMapInfo null; the screen still opens.
			mMapInfo = MediaMapInfoDataStore.create(getAssets());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// loadNew must run first because GUIDesign attaches listeners to, and sizes, the views
		// that loadNew binds.
		loadNew();
		GUIDesign();
	}

	/**
	 * Handles rotation in place by inflating the layout again, which drops the old views and their
	 * pages. The panel state is read first so it can be restored afterwards.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Read before setContentView, because that call replaces the view mLayoutInfo points to.
		boolean showMediaInfo = mLayoutInfo.getVisibility() == View.VISIBLE;
		setContentView(R.layout.activity_media);

		loadNew();
		GUIDesign();
		// Rebuilds the three-page window around the saved index, so the pages are sized to the new
		// display width and the panel reopens.
		if (showMediaInfo)appendDataFirst(mIndexScroll);
	}

	/**
	 * Rebinds every view field to the newly set layout and loads the top image from the assets.
	 * Any failure, such as a missing asset or a view of another type, is reported in a dialog and
	 * the activity keeps running.
	 */
	private void loadNew() {
		try {
			mLayoutScrollInfo = (LinearLayout) (findViewById(R.id.media_layoutscroll));
			mLayoutHitTest = (LinearLayout) (findViewById(R.id.media_imageHitTest));

			mScrollViewInfo = (HorizontalScrollView) findViewById(R.id.media_scrollInfo);
			mNameInfo = (TextView) findViewById(R.id.media_nameInfo);

			mLayoutInfo = (LinearLayout) (findViewById(R.id.media_layoutInfo));
			mLayoutVideo = (RelativeLayout) (findViewById(R.id.media_layoutVideo));
			mImageTop = (ImageView) (findViewById(R.id.media_imageTop));
			// Uri.parse("image") prints back as "image", so the file opened is
			// image/mediadodylistview.jpg inside the assets.
			InputStream is = getAssets().open((Uri.parse("image") + "/" + "mediadodylistview.jpg").toString());
			Bitmap bm = BitmapFactory.decodeStream(is);
			is.close();
			mImageTop.setImageBitmap(bm);

		} catch (Exception ex) {
			// The dialog reports the failure, and the views bound before it stay in place.
			AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
			dlgAlert.setMessage(ex.getMessage());
			dlgAlert.setTitle("Error When initializing GUI in Media Page");
			dlgAlert.setPositiveButton("OK", null);
			dlgAlert.setCancelable(true);
			dlgAlert.create().show();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Routes clicks by view id; any id not listed falls through and nothing happens.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each body-part button names one asset video; loadVideo decides whether the file must be
		// copied before it plays.
		case R.id.media_face_btn:
			loadVideo("media_face_video.mp4");
			break;
					
		case R.id.media_arm_btn:
			loadVideo("media_arm_video.mp4");
			break;
					
		case R.id.media_torse_btn:
			loadVideo("media_torso_video.mp4");
			break;
					
		case R.id.media_hip_btn:
			loadVideo("media_hip_video.mp4");
			break;
					
		case R.id.media_fascia_btn:
			loadVideo("media_fascia_video.mp4");
			break;

		// Closing the panel removes every page view, so the next open builds its pages again
		// through appendDataFirst.
		case R.id.media_exitInfo:
			mLayoutInfo.setVisibility(View.GONE);
			mLayoutHitTest.setVisibility(View.VISIBLE);
			mLayoutScrollInfo.removeAllViews();
			mLayoutScrollInfo.invalidate();
			break;
					
		// Each menu button clears the shared Animation image, finishes this screen and then starts
		// the target one. finish only marks the activity to close, so the startActivity call after
		// it still runs.
		case R.id.menu_modelsButton:					
			Animation.getInstance().setNullImage();
			Intent modelActivity = new Intent(this, ModelsActivity.class);
			MediaActivity.this.finish();
			startActivity(modelActivity);
			break;
					
		case R.id.menu_viewerButton:
			Animation.getInstance().setNullImage();
			Intent viewerActivity = new Intent(this, ViewerActivity.class);
			MediaActivity.this.finish();
			startActivity(viewerActivity);
			break;
					
		case R.id.menu_actionsButton:
			Animation.getInstance().setNullImage();
			Intent actionActivity = new Intent(this, ActionActivity.class);
			MediaActivity.this.finish();
			startActivity(actionActivity);
			break;
					
		case R.id.menu_quizButton:
			Animation.getInstance().setNullImage();
			Intent quizActivity = new Intent(this, QuizActivity.class);
			MediaActivity.this.finish();
			startActivity(quizActivity);
			break;
					
		case R.id.menu_settingButton:
			Animation.getInstance().setNullImage();
			Intent settingActivity = new Intent(this, SettingActivity.class);
			MediaActivity.this.finish();
			startActivity(settingActivity);
			break;
		}

	}

	/**
	 * Inflates the shared menu into the frame with id quiz_mainMenu and greys the media button to
	 * mark the current screen. Only the other five buttons get a listener, so tapping the media
	 * button does nothing.
	 */
	private void mainMenu() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View menuView = inflater.inflate(R.layout.main_menu, null, false);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.quiz_mainMenu);
		frameLayout.addView(menuView);

		findViewById(R.id.menu_mediaButton).setBackgroundColor(Color.GRAY);
		findViewById(R.id.menu_modelsButton).setOnClickListener(this);
		findViewById(R.id.menu_viewerButton).setOnClickListener(this);
		findViewById(R.id.menu_actionsButton).setOnClickListener(this);
		findViewById(R.id.menu_quizButton).setOnClickListener(this);
		findViewById(R.id.menu_settingButton).setOnClickListener(this);
	}

	/**
	 * Wires the menu, the panel's swipe handling and the hit test on the top image. It also sizes
	 * the top image and the five video buttons from the display size. An exception shows the same
	 * dialog as loadNew and skips the rest of the setup.
	 */
	private void GUIDesign() {
		try {
			mainMenu();
			Display display = getWindowManager().getDefaultDisplay();

			// The close button goes through onClick, whose media_exitInfo case hides the panel.
			Button btnClose = (Button) findViewById(R.id.media_exitInfo);
			btnClose.setOnClickListener(this);

			// Drag and swipe handling for the page strip: moves make the strip follow the finger,
			// and the lift decides the swipe direction.
			mScrollViewInfo.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Every event is consumed here, so the scroll view never scrolls on its own.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mBeginX = event.getX();
						// A second finger, or a page zoomed past 1.05, keeps the strip from
						// starting a drag. These early returns also skip updating mPreviourX.
						if (event.getPointerCount() > 1)
							return true;

						if (zoomScale > 1.05)
							return true;
						break;
					case MotionEvent.ACTION_MOVE:
						float x = event.getX();
						// After a reset mBeginX is -1, so the first move of a drag sets both
						// markers to the current x and scrolls by zero.
						if (mBeginX < 0) {
							mPreviourX = event.getX();
							mBeginX = event.getX();
						}
						// Moving the finger left gives a positive dx and scrolls toward the next
						// page; going from x=500 to x=460 scrolls 40 px right.
						float dx = mPreviourX - x;
						mScrollViewInfo.scrollBy((int) dx, 0);
						break;

					case MotionEvent.ACTION_UP:

						float enventX = event.getX();
											
						mDirection = 0;
						// Only a drag longer than 100 px counts as a swipe. Starting at 600 and
						// lifting at 450 gives changeX 150 and direction 1 (next page); lifting at
						// 550 gives 50 and direction 0, which snaps back.
						float changeX = mBeginX - enventX;
						if (changeX > 0) {
							if (changeX > 100) {
								mDirection = 1;
							}
						} else if (changeX < 0) {
							if (changeX * -1 > 100) {
								mDirection = -1;
							}
						}

						// The snap runs later from posted runnables, and mBeginX is reset here so
						// the next drag starts fresh.
						completeSrollViewInfo();
						mBeginX = -1;
						break;
					}
					// Recorded after each event so the next move measures from this position.
					mPreviourX = event.getX();
					return true;
				}
			});

			// Runs on every touch event, whatever its action, and converts the touch to
			// percentages of the top image. For a 1000 px image, a touch at (250, 500) is looked
			// up as (25, 50). A non-null id is parsed as a page index and opens the panel there.
			// Returning false leaves the event unconsumed.
			mImageTop.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					float x = event.getX() / (float) mSizeImageTopWidth * 100;
					float y = event.getY() / (float) mSizeImageTopHeight * 100;
	
					String id;
					id = mMapInfo.GetIdByHitTest(x, y);
					if(id != null)
						appendDataFirst(Integer.valueOf(id));
					return false;
				}
			});
			// The top image is square: the display width in portrait, and 93% of the height in
			// landscape. A 1920x1080 screen gives 1080 - 75.6 = 1004 px per side.
			mSizeImageTopWidth = display.getWidth();
			if (display.getWidth() > display.getHeight())
				mSizeImageTopWidth = (int) (display.getHeight() - (display
						.getHeight() * 7.0f / 100.0f));
			mSizeImageTopHeight = mSizeImageTopWidth;
			mImageTop.setLayoutParams(new LinearLayout.LayoutParams(
					mSizeImageTopWidth, mSizeImageTopHeight));
			// Button size comes from the arm button's bitmap, so all five share its aspect ratio.
			// In portrait each button is one fifth of the display width: a 1080 px width and a
			// 200x150 bitmap give 216x162.
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.media_arm_btn); 
			int newWidth = display.getWidth() / 5;			
			float scaleWidth = ((float) newWidth) / (float) bm.getWidth();
			int newHeight = (int) ((float)bm.getHeight() * scaleWidth);
			
			// In landscape the five buttons split 82% of the height instead. A 1080 px height
			// gives 885.6 / 5 = 177 px tall and, for the same bitmap, 236 px wide.
			if (display.getWidth() > display.getHeight()) {
				newHeight = (int) ((display.getHeight() - (display.getHeight() * 18.0f / 100.0f))/5.0f);
				float scaleHeight = ((float) newHeight) / (float) bm.getHeight();
				newWidth = (int) ((float) bm.getWidth() * scaleHeight);
			}

			ImageView face_btn = (ImageView) (findViewById(R.id.media_face_btn));
			face_btn.setOnClickListener(this);
			ImageView arm_btn = (ImageView) (findViewById(R.id.media_arm_btn));
			arm_btn.setOnClickListener(this);
			ImageView torse_btn = (ImageView) (findViewById(R.id.media_torse_btn));
			torse_btn.setOnClickListener(this);
			ImageView hip_btn = (ImageView) (findViewById(R.id.media_hip_btn));
			hip_btn.setOnClickListener(this);
			ImageView fascia_btn = (ImageView) (findViewById(R.id.media_fascia_btn));
			fascia_btn.setOnClickListener(this);
			
			face_btn.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
			arm_btn.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
			torse_btn.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
			hip_btn.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
			fascia_btn.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
								
		} catch (Exception ex) {
			AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
			dlgAlert.setMessage(ex.getMessage());
			dlgAlert.setTitle("Error When initializing GUI in Media Page");
			dlgAlert.setPositiveButton("OK", null);
			dlgAlert.setCancelable(true);
			dlgAlert.create().show();
		}
	}
	
	/**
	 * Plays the video from the app's videos folder under external storage if the file is already
	 * there. Otherwise it starts a background copy from the assets, which plays the copied file
	 * when it finishes.
	 */
	private void loadVideo(String videoFileName){
		
		String videoExternalFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + videoFileName;
		String videoPrivateFilePath = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getPackageName() + "/videos/" + videoFileName;
		File videoFile = new File(videoPrivateFilePath);
		if(!videoFile.exists()){
			new CopyVideoSyncOperation().execute(videoFileName);
		} else{
			playVideo(videoPrivateFilePath);
		}
	}
	
	public void playVideo(String videoPath){
		File videoFile = new File(videoPath);
		try{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Uri videoUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", videoFile);
		        intent.setDataAndType(videoUri, "video/*");
		        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);			
			} else{
				Uri uri = Uri.fromFile(videoFile);
				intent.setDataAndType(uri, "video/*");
			}
			this.startActivity(intent);
		} catch(ActivityNotFoundException ex){
			AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
			dlgAlert.setMessage("Cannot play video. Error message: " + ex.getMessage());
			dlgAlert.setTitle("Error");
			dlgAlert.setPositiveButton("OK", null);
			dlgAlert.setCancelable(true);
			dlgAlert.create().show();
		}
	}
	
	/**
	 * Animates the snap after a lift in steps of up to 30 px, one posted runnable every 10 ms.
	 * When the strip reaches a page boundary, it shifts the three-page window in the swipe
	 * direction. Does nothing when no pages are loaded.
	 */
	private void completeSrollViewInfo() {
		if (mLayoutScrollInfo.getChildCount() <= 0)
			return;
		mScrollViewInfo.postDelayed(new Runnable() {
			@Override
			public void run() {
				Display display = getWindowManager().getDefaultDisplay();
				// x is the offset into the current page, because each page is exactly one display
				// width wide.
				int x = mScrollViewInfo.getScrollX()
						% display.getWidth();
				// The step is cut to x so the strip can stop on the boundary; with x=20 the last
				// move is 20 px.
				int step = 30;
				if (x < step) {
					step = x;
				}
				// With no swipe, a page pulled less than 100 px toward the next one goes back.
				// Otherwise it steps forward past the boundary and then back. On a 1080 px page
				// starting at offset 1030, it moves to 1060, then to 10 past the boundary, then
				// back 10.
				if (mDirection == 0) {
					if (x < 100) {
						mScrollViewInfo.scrollBy(-step, 0);
					} else {
						mScrollViewInfo.scrollBy(step, 0);
					}
				} else {
					mScrollViewInfo.scrollBy(mDirection * step, 0);
				}

				// x is the offset before this step, so the loop ends once that offset was no
				// larger than the step just taken; only then is the window shifted.
				if (x > step) {
					completeSrollViewInfo();
				} else if (mDirection > 0) {
					if ((mIndexScroll - 1) >= 0
							&& mIndexScroll < mMediaImgageInfo.length - 1)
						mLayoutScrollInfo.removeViewAt(0);
					if ((mIndexScroll + 2) < mMediaImgageInfo.length) {
						mLayoutScrollInfo
								.addView(addDataInfo(mIndexScroll + 2));
						mScrollViewInfo.scrollTo(display.getWidth(),
								mScrollViewInfo.getScrollY());
						mIndexScroll++;
						mNameInfo.setText(mMediaName[mIndexScroll]);
					} else{
						mIndexScroll = mMediaImgageInfo.length - 1;
						mNameInfo.setText(mMediaName[mIndexScroll]);
					}
				} else if (mDirection < 0) {
					if ((mIndexScroll) > 0
							&& mIndexScroll < mMediaImgageInfo.length - 1)
						mLayoutScrollInfo.removeViewAt(2);
					if ((mIndexScroll - 2) >= 0) {

						mLayoutScrollInfo.addView(addDataInfo(mIndexScroll - 2),
								0);
						mScrollViewInfo.scrollTo(display.getWidth(),
								mScrollViewInfo.getScrollY());
						mIndexScroll--;
						mNameInfo.setText(mMediaName[mIndexScroll]);
					}else{
						mIndexScroll = 0;
						mNameInfo.setText(mMediaName[mIndexScroll]);
					}
				}
			}

		}, 10);
	}

	/**
	 * Opens the panel at a page by rebuilding the strip from the topic before it, the topic itself
	 * and the one after. Indexes outside the arrays are skipped, so index 0 gets pages 0 and 1,
	 * and the last index gets its last two pages.
	 */
	void appendDataFirst(int index) {
		Display display = getWindowManager().getDefaultDisplay();
		mLayoutScrollInfo.removeAllViews();
		for (int i = index - 1; i <= index + 1; i++) {
			if (i < 0 || i >= mMediaImgageInfo.length)
				continue;
			mLayoutScrollInfo.addView(addDataInfo(i));
		}

		// Hides the hit-test layout while the panel shows; the close button and onBackPressed
		// reverse this.
		mLayoutInfo.setVisibility(View.VISIBLE);
		mLayoutHitTest.setVisibility(View.GONE);
		mIndexScroll = index;
		mNameInfo.setText(mMediaName[mIndexScroll]);
		// Page 0 is then the first child and shows at scroll 0; any other index is the second
		// child, one display width in.
		if (mIndexScroll == 0) {
			mScrollViewInfo.scrollTo(0, mScrollViewInfo.getScrollY());
		} else {
			// Deferred by 10 ms so the scroll happens after the new pages are laid out, since the
			// scroll view limits scrollTo to its child's current width.
			mScrollViewInfo.postDelayed(new Runnable() {

				@Override
				public void run() {
					mScrollViewInfo.scrollTo(display.getWidth(),
							mScrollViewInfo.getScrollY());
				}

			}, 10);
		}

		// Marks the drag as not started, so the next move sets its own start point.
		mBeginX = -1;
	}

	/**
	 * Builds one page: a vertical ScrollView exactly one display width wide, the width the strip
	 * pages by. Inside is a ZoomLinearLayoutOnly holding the topic image scaled to that width,
	 * with the topic text in white below it.
	 */
	ScrollView addDataInfo(int index) {
		Display display = getWindowManager().getDefaultDisplay();
		ScrollView pageScroll = new ScrollView(this);
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
				display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		pageScroll.setLayoutParams(lparam);

		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		pageScroll.addView(layout);

		ZoomLinearLayoutOnly zoomLayout = new ZoomLinearLayoutOnly(this);
		// Copies this page's scale into zoomScale whenever the zoom layout calls onEvent, and the
		// swipe listener reads it to block paging. The field is shared by all pages, so it holds
		// the value from whichever page fired last.
		zoomLayout.mOnTouchingListener = new OnTouchingListener() {
			@Override
			public void onEvent() {
				zoomScale = zoomLayout.getScale();
			}
		};

		// On a landscape or square display the zoom layout takes its content height; in portrait
		// it is fixed to the display height.
		if (display.getHeight() <= display.getWidth()) {
			lparam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			lparam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, display.getHeight());
		}
		zoomLayout.setLayoutParams(lparam);
		zoomLayout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(zoomLayout);

		// The image keeps its aspect ratio at full display width: an 800x600 drawable on a 1080 px
		// wide display becomes 1080x810.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), mMediaImgageInfo[index]); 
		int newWidth = display.getWidth();
		float scaleWidth = ((float) newWidth) / (float) bm.getWidth();
		int newHeight = (int) ((float)bm.getHeight() * scaleWidth);
		ImageView imageView = new ImageView(this);
		lparam = new LinearLayout.LayoutParams(newWidth, newHeight);
		imageView.setLayoutParams(lparam);
		imageView.setAdjustViewBounds(true);
		zoomLayout.addView(imageView);				
		imageView.setImageBitmap(bm);

		TextView lbl = new TextView(this);
		lbl.setText(mMediaInfo[index]);
		lbl.setTextColor(Color.WHITE);
		lparam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lbl.setLayoutParams(lparam);
		zoomLayout.addView(lbl);

		return pageScroll;
	}
	
	/**
	 * Back first closes an open panel the same way the close button does, and leaves the screen
	 * only when the panel is already hidden.
	 */
	public void onBackPressed()
	{
	    if (mLayoutInfo.getVisibility() == View.VISIBLE) {
			mLayoutInfo.setVisibility(View.GONE);
			mLayoutHitTest.setVisibility(View.VISIBLE);
			mLayoutScrollInfo.removeAllViews();
			mLayoutScrollInfo.invalidate();	
		} else{
			super.onBackPressed();
		}
	    
	}
			
	/**
	 * Copies one named video from the assets' videos folder to external storage off the main
	 * thread while a blocking progress dialog shows. It then plays the copy or shows the IO error.
	 * execute is given the file name as its only argument.
	 */
	private class CopyVideoSyncOperation extends AsyncTask<String, Void, Boolean>{
		/**
		 * Created in onPreExecute and dismissed in onPostExecute; each task instance owns at most
		 * one dialog.
		 */
		ProgressDialog progressDialog;
		/**
		 * Message of the IOException that failed the copy, shown by onPostExecute.
		 */
		String error = "";
		/**
		 * Destination path set in doInBackground and read in onPostExecute to start playback.
		 */
		String videoFilePath;

		/**
		 * Runs after the copy, dismissing the dialog whether or not the copy worked; the result
		 * then chooses between playback and an error dialog.
		 */
		@Override
		protected void onPostExecute(final Boolean isSuccess){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// isShowing keeps dismiss from being called on a dialog that is already gone.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			});
			if(isSuccess){
				MediaActivity.this.playVideo(videoFilePath);
			} else{
				AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(MediaActivity.this);
				dlgAlert.setMessage(this.error);
				dlgAlert.setTitle("IO Exception");
				dlgAlert.setPositiveButton("OK", null);
				dlgAlert.setCancelable(true);
				dlgAlert.create().show();
			}
		}
		
		@Override
		protected void onPreExecute(){
			// The null check stops a second dialog for the same task. Touch and back cannot cancel
			// the dialog, so it stays until onPostExecute.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(MediaActivity.this);
				progressDialog.setMessage("Loading video, please wait...");
				progressDialog.show();
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
			}
		}

		/**
		 * Streams the asset to a file of the same name at the root of external storage. Returns
		 * false, with the message saved, on any IOException, and true once the whole file is
		 * copied.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			// Only the first argument is used.
			String videoFileName = params[0];
			this.videoFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + videoFileName; 
			AssetManager assetManager = MediaActivity.this.getAssets();
			InputStream inputStream = null;
			OutputStream outputStream = null;
			try {
				// Asset paths are relative to the assets root, so the source is videos/ followed
				// by the file name.
				inputStream = assetManager.open("videos/" + videoFileName);
				outputStream = new FileOutputStream(videoFilePath);
				byte[] buffer = new byte[1024];
				int read;
				// read returns -1 at the end of the asset, and only the bytes actually read are
				// written, so a short last chunk is copied correctly.
				while((read = inputStream.read(buffer)) != -1){
		            outputStream.write(buffer, 0, read);
		        }
				// Each stream is set to null after closing so the finally block does not close it
				// again.
				inputStream.close();
		        inputStream = null;
		        outputStream.close();
		        outputStream = null;
			} catch (IOException e) {
				this.error = e.getMessage();
				return false;
			} finally {
				// Closes what an error left open; both are null after a whole copy.
				try {
					if (inputStream != null) inputStream.close();
					if (outputStream != null) outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return true;
		}
		
	}
	
}
