/*
 * Loads map info items from the asset path xml/mapinfo/quiz/ followed by the element type, and
 * finds them by id.
 */
package cyneto.activity.quiz.label;

import android.content.res.AssetManager;

import cyneto.core.mapinfo.MapInfoDataStore;
import cyneto.core.mapinfo.MapInfoItem;

public class QuizLabelMapInfoDataStore extends MapInfoDataStore {
	public QuizLabelMapInfoDataStore(AssetManager assetManager, String elementType) throws Exception {
		super(assetManager, "xml/mapinfo/quiz/" + elementType);
	}
	
	/**
	 * Scans the items in order and returns the first one whose id matches, or null if none does.
	 */
	public MapInfoItem getItem(String id) {
		for (int i = 0; i < mInternalStorage.size(); i++) {
			if (mInternalStorage.get(i).mId.equals(id))
				return mInternalStorage.get(i);
		}
		
		return null;
	}
}
