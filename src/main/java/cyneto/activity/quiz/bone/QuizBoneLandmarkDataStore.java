/*
 * Supplies quiz landmark items from the asset XML at xml/quiz/BoneLandmarks.xml. The create method
 * builds the store and calls Load before returning it. GetById returns null for every id.
 */
package cyneto.activity.quiz.bone;

import android.content.res.AssetManager;

import java.util.Map;

import cyneto.core.datastore.FileDataStoreBase;

public class QuizBoneLandmarkDataStore extends
		FileDataStoreBase<QuizBoneLandmarksItem> {

	public QuizBoneLandmarkDataStore(AssetManager assets, String resourcePath) {
		super(assets, resourcePath);
	}

	@Override
	public QuizBoneLandmarksItem GetById(String id) {
		return null;
	}

	@Override
	public QuizBoneLandmarksItem AddAttributesToItem(
			Map<String, String> attributes) {
		// For example, Image "Femur" gives the path "image/actions/bones/femur.jpg" and Answer
		// becomes the item name; a missing Image, or a PercentX or PercentY value that is missing
		// or not numeric, throws.
		return new QuizBoneLandmarksItem("image/actions/bones/"+attributes.get("Image").toLowerCase()+".jpg",
				attributes.get("Answer"), 
				attributes.get("Orientation"),				
				Float.parseFloat(attributes.get("PercentX")),
				Float.parseFloat(attributes.get("PercentY")));
	}

	public static QuizBoneLandmarkDataStore create(AssetManager assets)
			throws Exception {
		QuizBoneLandmarkDataStore result = new QuizBoneLandmarkDataStore(
				assets, "xml/quiz/BoneLandmarks.xml");
		result.Load();
		return result;
	}
}
