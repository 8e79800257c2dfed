/*
 * Loads an image from the app's assets into an ImageView and records its natural size. setXY then
 * scales the view and places it so its centre lands on a given point, keeping the resulting
 * top-left corner in mX and mY.
 */
package cyneto.activity.quiz.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

public class QuizLabelAnswerItem {
	public String mId;
	public ImageView mImage;
	public int mX;
	public int mY;
	public int mWidth;
	public int mHeight;
	public boolean mIsMove;
	
	/**
	 * If the asset cannot be opened, width and height stay 0 and mIsMove stays false, so a later
	 * setXY gives a zero-sized view.
	 */
	public QuizLabelAnswerItem(Context context, String id, String file) {
		mId = id;
		mImage = new ImageView(context);
		
		try {
			InputStream ims = context.getAssets().open(file);
    		Bitmap bitmap = BitmapFactory.decodeStream(ims);
    		mWidth = bitmap.getWidth();
    	    mHeight = bitmap.getHeight();
    	    mIsMove = true;
    	    mImage.setImageBitmap(bitmap);
			ims.close();
		} catch (IOException ex) {
			ex.printStackTrace();
	    }
	}
	
	/**
	 * Centres the scaled image on (x, y): with mWidth 100, scale 0.5 and x 200, the width is 50
	 * and the left margin is 175.
	 */
	public void setXY(int x, int y, float scale) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(mWidth * scale), (int)(mHeight * scale));
		layoutParams.leftMargin = (int) (x - (mWidth * scale / 2.0f));
		layoutParams.topMargin = (int) (y - (mHeight * scale / 2.0f));
	    mX = (int) (x - (mWidth * scale / 2.0f));
		mY = (int) (y - (mHeight * scale / 2.0f));
		mImage.setLayoutParams(layoutParams);
	}
}
