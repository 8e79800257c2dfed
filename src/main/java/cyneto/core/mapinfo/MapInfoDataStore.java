package cyneto.core.mapinfo;

import android.content.res.AssetManager;

import java.util.Map;

import cyneto.core.datastore.FileDataStoreBase;

/**
 * Regions of a picture read from an XML asset (Id, X, Y, Width, Height in percent), loaded at
 * once.
 */
public class MapInfoDataStore extends FileDataStoreBase<MapInfoItem> {

	/** The region of the last hit, in percent. */
	public float mCurentX, mCurentY, mCurentWidth, mCurentHeight;

	public MapInfoDataStore(AssetManager assets, String path) throws Exception {
		super(assets, path);
		Load();
	}

	@Override
	public MapInfoItem AddAttributesToItem(Map<String, String> attributes) {
		return new MapInfoItem(attributes.get("Id"), Float.parseFloat(attributes.get("X")),
				Float.parseFloat(attributes.get("Y")), Float.parseFloat(attributes.get("Width")),
				Float.parseFloat(attributes.get("Height")));
	}

	@Override
	public MapInfoItem GetById(String id) {
		for (MapInfoItem item : mInternalStorage) {
			if (item.mId.equals(id))
				return item;
		}
		return null;
	}

	/**
	 * Returns the id of the first region holding the point (x and y in percent) and keeps that
	 * region in mCurent*, or null when no region holds it.
	 */
	public String GetIdByHitTest(double x, double y) {
		for (MapInfoItem item : mInternalStorage) {
			if (x >= item.mX && x <= item.mX + item.mWidth && y >= item.mY
					&& y <= item.mY + item.mHeight) {
				mCurentX = item.mX;
				mCurentY = item.mY;
				mCurentWidth = item.mWidth;
				mCurentHeight = item.mHeight;
				return item.mId;
			}
		}
		return null;
	}
}
