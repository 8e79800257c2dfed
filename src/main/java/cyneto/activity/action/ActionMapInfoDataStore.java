/*
 * Extends the shared map info store with the actions tab map and turns a hit-tested body region
 * into that region's action menu data. create reads the actions tab XML asset. getFirstData
 * supplies the neck actions shown at start, and getDataContactMenu maps a touch, given in percent
 * of the image, to one of eight region files.
 */
package cyneto.activity.action;

import android.content.res.AssetManager;

import cyneto.core.mapinfo.MapInfoDataStore;

public class ActionMapInfoDataStore extends MapInfoDataStore {

	/**
	 * create new ActionMapInfoDataStore instance
	 * @param assets is AssetManager
	 * @return ActionMapInfoDataStore instance
	 * @throws Exception
	 */
	public static ActionMapInfoDataStore create(AssetManager assets) throws Exception {
		return new ActionMapInfoDataStore(assets, "xml/mapinfo/MapInfoActionTab.xml");
	}
	public ActionMapInfoDataStore(AssetManager assets, String MapInfoXMLPath) throws Exception {
		super(assets, MapInfoXMLPath);
	}
	
	/**
	 * get the initial contact menu data (neck actions)
	 * @param assetManager is AssetManager
	 * @return ActionsContactMenuDataStore, or null if it could not be created
	 */
	public ActionsContactMenuDataStore getFirstData(AssetManager assetManager) {
		try {
			// Errors are printed and turned into null, so callers must check the result.
			return ActionsContactMenuDataStore.create(assetManager, "xml/actions/NeckAction.xml");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public ActionsContactMenuDataStore getDataContactMenu(AssetManager assetManager, double x, double y) throws Exception {
		String id = GetIdByHitTest(x, y);
		String filePath = "";
		// A miss and an id outside the eight known regions both end with a null path, so the
		// method returns null without reading any file.
		if (id != null) {
			if (id.equals("Neck")) {
				filePath = "xml/actions/NeckAction.xml";
			} else if (id.equals("Shoulder")) {
				filePath = "xml/actions/ShoulderAction.xml";
			} else if (id.equals("Spine")) {
				filePath = "xml/actions/SpineAction.xml";
			} else if (id.equals("Elbow")) {
				filePath = "xml/actions/ElbowAction.xml";
			} else if (id.equals("Hip")) {
				filePath = "xml/actions/HipAction.xml";
			} else if (id.equals("Hand")) {
				filePath = "xml/actions/HandAction.xml";
			} else if (id.equals("Knee")) {
				filePath = "xml/actions/KneeAction.xml";
			} else if (id.equals("Ankle")) {
				filePath = "xml/actions/AnkleAction.xml";
			} else {
				filePath = null;
			}
		} else {
			filePath = null;
		}

		ActionsContactMenuDataStore dataMenu;
		if (filePath != null) {
			dataMenu = ActionsContactMenuDataStore.create(assetManager, filePath);
			// Failures while creating or loading the store are not caught here and reach the
			// caller.
			dataMenu.Load();
		} else {
			dataMenu = null;
		}
		return dataMenu;
	}
}
