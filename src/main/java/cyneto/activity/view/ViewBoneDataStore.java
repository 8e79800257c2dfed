/*
 * Turns each element of the bones XML asset into a ViewBoneItem, expanding the Image and Image2
 * attributes into full .jpg asset paths.
 */
package cyneto.activity.view;

import android.content.res.AssetManager;

import java.util.Map;

import cyneto.core.datastore.FileDataStoreBase;

/**
 * The viewer's bones, from xml/view/Bones.xml. Image and Image2 name pictures under
 * image/actions/bones/.
 */
public class ViewBoneDataStore extends FileDataStoreBase<ViewBoneItem> {

	public ViewBoneDataStore(AssetManager assets, String resourcePath) {
		super(assets, resourcePath);
	}

	@Override
	public ViewBoneItem AddAttributesToItem(Map<String, String> attributes) {
		// A missing Image attribute still yields a path ending in null.jpg, because string
		// concatenation turns null into "null".
		return new ViewBoneItem(attributes.get("Id"), attributes.get("Name"),
				"image/actions/bones/" + attributes.get("Image") + ".jpg",
				"image/actions/bones/" + attributes.get("Image2") + ".jpg",
				attributes.get("Info"), attributes.get("Region"));
	}

	@Override
	public ViewBoneItem GetById(String id) {
		return null;
	}

	public static ViewBoneDataStore create(AssetManager assets) throws Exception {
		// Loading happens here at once, so a missing or malformed file throws RuntimeException
		// from create.
		ViewBoneDataStore result = new ViewBoneDataStore(assets, "xml/view/Bones.xml");
		result.Load();
		return result;
	}
}
