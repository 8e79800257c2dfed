/*
 * Map-info data store for the media tab: create loads it from the asset
 * xml/mapinfo/MapInfoMediaTab.xml through MapInfoDataStore, and any exception from loading
 * propagates to the caller.
 */
package cyneto.activity.media;

import android.content.res.AssetManager;

import cyneto.core.mapinfo.MapInfoDataStore;

public class MediaMapInfoDataStore extends MapInfoDataStore {

	static public MediaMapInfoDataStore create(AssetManager am) throws Exception {
		return new MediaMapInfoDataStore(am, "xml/mapinfo/MapInfoMediaTab.xml");
	}

	public MediaMapInfoDataStore(AssetManager am, String mapInfoPath)
			throws Exception {
		super(am, mapInfoPath);

	}

}
