/*
 * Loads muscle entries from an asset XML file through FileDataStoreBase and turns each attribute
 * map into an ActionMuscleItem; create loads the file at once.
 */
package cyneto.activity.action;

import android.content.res.AssetManager;

import java.util.Map;

import cyneto.core.datastore.FileDataStoreBase;

public class ActionMuscleDataStore extends FileDataStoreBase<ActionMuscleItem> {
	
	public ActionMuscleDataStore(AssetManager assetManager, String filename) {
		super(assetManager, filename);
	}

	@Override
	public ActionMuscleItem AddAttributesToItem(Map<String, String> data) {
		// Each text field gets a label prefix, and the image name becomes an asset path: an Image
		// of Deltoid gives image/actions/muscles/Deltoid.jpg. A missing attribute yields the text
		// null after its label.
		return new ActionMuscleItem(data.get("Id"), data.get("Name"), 
				"image/actions/muscles/" + data.get("Image") + ".jpg", "ACTION: " + data.get("Action"), "ORIGIN: " + data.get("Origin"),
				"INSERTION: " + data.get("Insertion"), "NERVE: " + data.get("Nerve"), 
				"COMMENTS: " + data.get("Comments"));
	}

	@Override
	public ActionMuscleItem GetById(String id) {
		return null;
	}
	
	public static ActionMuscleDataStore create(AssetManager assetManager, String filename) {
		ActionMuscleDataStore result = new ActionMuscleDataStore(assetManager, filename);
		result.Load();
		return result;
	}
}
