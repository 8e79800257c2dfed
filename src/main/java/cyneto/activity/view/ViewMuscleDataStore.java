/*
 * Turns each element of the muscles XML asset into a ViewMuscleItem, expanding Image into a .jpg
 * asset path and passing every other attribute through as text.
 */
package cyneto.activity.view;

import android.content.res.AssetManager;

import java.util.Map;

import cyneto.core.datastore.FileDataStoreBase;

/**
 * The viewer's muscles, from xml/view/Muscles.xml. Image names a picture under
 * image/actions/muscles/; Page is the body region (leg, arm, face or torso).
 */
public class ViewMuscleDataStore extends FileDataStoreBase<ViewMuscleItem> {

	public ViewMuscleDataStore(AssetManager assets, String resourcePath) {
		super(assets, resourcePath);
	}

	@Override
	public ViewMuscleItem AddAttributesToItem(Map<String, String> attributes) {
		// A missing attribute gives null for that field. For Image it gives a path ending in
		// null.jpg.
		return new ViewMuscleItem(attributes.get("Id"), attributes.get("Name"),
				"image/actions/muscles/" + attributes.get("Image") + ".jpg",
				attributes.get("Action"), attributes.get("Origin"), attributes.get("Insertion"),
				attributes.get("Nerve"), attributes.get("Comments"), attributes.get("Page"),
				attributes.get("Info"));
	}

	@Override
	public ViewMuscleItem GetById(String id) {
		return null;
	}

	public static ViewMuscleDataStore create(AssetManager assets) throws Exception {
		// Loading happens here, so a bad file throws from create.
		ViewMuscleDataStore result = new ViewMuscleDataStore(assets, "xml/view/Muscles.xml");
		result.Load();
		return result;
	}
}
