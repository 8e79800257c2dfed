package cyneto.core.mapinfo;

/**
 * One rectangular region of a picture, in percent of the picture's size.
 */
public class MapInfoItem {
	public String mId;
	public float mX, mY, mWidth, mHeight;

	public MapInfoItem(String id, float x, float y, float width, float height) {
		mId = id;
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}
}
