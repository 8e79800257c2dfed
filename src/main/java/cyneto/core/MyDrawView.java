/*
 * Renders a fixed 1280 by 1920 summary of stored quiz results into an offscreen bitmap, which
 * onDraw copies to the screen and getBitmap hands to callers. All the drawing happens in
 * onSizeChanged. It allocates the bitmap and canvas, blackens them through clear(), then lays out
 * headings, percentage scores and completed flags read from the "CyneTo" preferences, plus a
 * column of achievement images chosen from assets. mBitmap is null until onSizeChanged has run, so
 * onDraw, clear and getBitmap depend on that call coming first. The single mPaint is shared by
 * every section and its text size is switched between them, so the order of the drawing steps
 * matters.
 */
package cyneto.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

public class MyDrawView extends View {

		/**
		 * Kept so onSizeChanged can read shared preferences and open assets after construction.
		 */
		Context mContext;
		
        /**
         * Holds the finished image; it is replaced with a fresh bitmap on every size change, so
         * references taken earlier go stale.
         */
        public Bitmap  mBitmap;
        /**
         * Draws into mBitmap; created together with it in onSizeChanged.
         */
        public Canvas  mCanvas;
        private Path    mPath;
        /**
         * Used only to copy mBitmap to the screen in onDraw, with dithering on.
         */
        private Paint   mBitmapPaint;       
        /**
         * White fill paint for every text line and image; its text size is set to 30 or 40 before
         * each section.
         */
        private Paint       mPaint;
       

        /**
         * Both constructors run init so the view gets the same paints and size whether built in
         * code or inflated with attributes.
         */
        public MyDrawView(Context c) {
                super(c);
                mContext = c;
                init();     
                System.gc();
        }
        
        public MyDrawView(Context c, AttributeSet attrs) {
                super(c, attrs);
                mContext = c;
                init();     
                System.gc();
        }
        /**
         * Creates the paints and path and asks a LinearLayout parent for the fixed image size,
         * matching the bitmap built in onSizeChanged.
         */
        void init() {
                mPath = new Path();               
                mBitmapPaint = new Paint(Paint.DITHER_FLAG);
                // Set up a default Paint object
                mPaint = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setDither(true);
                mPaint.setColor(Color.WHITE);
                mPaint.setStyle(Paint.Style.FILL);
                
                // fixed size of the shared score image
                this.setLayoutParams(new LinearLayout.LayoutParams(1280, 1920));
        }
        
        /**
         * Ignores the w and h it receives and passes the fixed size to super. It allocates a new
         * 1280 by 1920 ARGB_8888 bitmap, which is 1280*1920*4 = 9,830,400 bytes, and redraws the
         * whole summary each time it is called.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                // your Canvas will draw onto the defined Bitmap     
                super.onSizeChanged(1280, 1920, 1280, 1920);
                
                mBitmap = Bitmap.createBitmap(1280, 1920, Bitmap.Config.ARGB_8888);
                mCanvas = new Canvas(mBitmap);  
                // Must follow the bitmap assignment because clear erases mBitmap; the black
                // background is what the white text shows against.
                this.clear();
                mPaint.setTextSize(30);
                // x and y are the left edge and text baseline. Later calls reassign x inline (x =
                // ...) to place each label, and that value stays in effect until the next
                // assignment.
                float x = 20;
                float y = 100;
                float offset = 35;
                mCanvas.drawText("Check out my high scores in the Muscle & Bone", x, y, mPaint);
                mCanvas.drawText("Anatomy app for the Android by Real Bodywork:", x, y + offset, mPaint);
                // The multiple choice block starts lower, with a 40 point heading followed by 30
                // point score lines.
                y = 384;
                offset = 35;
                mPaint.setTextSize(40);
                mCanvas.drawText("Multiple Choice", x = 182, y, mPaint);
                mPaint.setTextSize(30);
                y = 480;

                // Missing keys fall back to 0, so a quiz never taken shows 0%.
                SharedPreferences preferences = mContext.getSharedPreferences("CyneTo", Context.MODE_PRIVATE);
                // The y += offset inside each argument moves the baseline before that line is
                // drawn: 480, 515, 550 and so on, with the ninth line at 480 + 8*35 = 760.
                mCanvas.drawText("Name : " + preferences.getInt("ScoreAll Muscle Names", 0) + "%", x = 282, y, mPaint);
                mCanvas.drawText("Action : " + preferences.getInt("ScoreAll Muscle Actions", 0) + "%", x = 273, y += offset, mPaint);
                mCanvas.drawText("Origin : " + preferences.getInt("ScoreAll Muscle Origins", 0) + "%", x = 280, y += offset, mPaint);
                mCanvas.drawText("Insertion : " + preferences.getInt("ScoreAll Muscle Insertions", 0) + "%", x = 242, y += offset, mPaint);
                mCanvas.drawText("Bone Name : " + preferences.getInt("ScoreAll Bone Names", 0) + "%", x = 204, y += offset, mPaint);
                mCanvas.drawText("Bone Landmarks : " + preferences.getInt("ScoreAll Bone Landmarks", 0) + "%", x = 134, y += offset, mPaint);
                mCanvas.drawText("Bone Splelling : " + preferences.getInt("ScoreBone Spelling", 0) + "%", x = 172, y += offset, mPaint);
                mCanvas.drawText("Action ID : " + preferences.getInt("ScoreAction ID", 0) + "%", x = 237, y += offset, mPaint);
                mCanvas.drawText("General : " + preferences.getInt("ScoreGeneral", 0) + "%", x = 257, y += offset, mPaint);
               
                // Second block heading at baseline 860, with its entries starting 70 pixels lower
                // at 930.
                y = 860;
                mPaint.setTextSize(40);
                mCanvas.drawText("Label Quizzes", x = 182, y, mPaint);
                mPaint.setTextSize(30);
                y = 930;
                String sTemp;
                // A missing flag defaults to false, which prints "Not Completed".
                sTemp = (preferences.getBoolean("LabelANTERIOR DEEP 1", false)) ? "Completed" : "Not Completed";
                mCanvas.drawText("Anterior Deep 1 : " + sTemp, x = 182, y, mPaint);
                sTemp = (preferences.getBoolean("LabelANTERIOR DEEP 2", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Anterior Deep 2 : " + sTemp, x = 182, y += offset, mPaint);
                sTemp = (preferences.getBoolean("LabelANTERIOR SUPERFICIAL 1", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Anterior Superficial 1 : " + sTemp, x = 110, y += offset, mPaint);
                sTemp = (preferences.getBoolean("LabelANTERIOR SUPERFICIAL 2", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Anterior Superficial 2 : " + sTemp, x = 110, y += offset, mPaint);
                sTemp = (preferences.getBoolean("LabelANTERIOR SUPERFICIAL 3", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Anterior Superficial 3 : " + sTemp, x = 110, y += offset, mPaint);
                sTemp = (preferences.getBoolean("LabelANTERIOR SUPERFICIAL 4", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Anterior Superficial 4 : " + sTemp, x = 110, y += offset, mPaint);
                sTemp = (preferences.getBoolean("LabelANTERIOR SUPERFICIAL 5", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Anterior Superficial 5 : " + sTemp, x = 110, y += offset, mPaint);
                sTemp = (preferences.getBoolean("LabelLATERAL", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Lateral : " + sTemp, x = 298, y += offset, mPaint);
                sTemp = (preferences.getBoolean("LabelPOSTERIOR DEEP 1", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Posterior Deep 1 : " + sTemp, x = 167, y += offset, mPaint);
                sTemp = (preferences.getBoolean("LabelPOSTERIOR DEEP 2", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Posterior Deep 2 : " + sTemp, x = 167, y += offset, mPaint);
                sTemp = (preferences.getBoolean("LabelPOSTERIOR DEEP 3", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Posterior Deep 3 : " + sTemp, x = 167, y += offset, mPaint);
                sTemp = (preferences.getBoolean("LabelPOSTERIOR SUPERFICAL 1", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Posterior Superficial 1 : " + sTemp, x = 97, y += offset, mPaint);
                sTemp = (preferences.getBoolean("LabelPOSTERIOR SUPERFICAL 2", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Posterior Superficial 2 : " + sTemp, x = 97, y += offset, mPaint);
                
                sTemp = (preferences.getBoolean("LabelSKELETON ANTERIOR", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Skeleton Anterior : " + sTemp, x = 162, y += offset, mPaint);
                sTemp = (preferences.getBoolean("LabelSKELETON CRANIUM", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Skeleton Cranium : " + sTemp, x = 157, y += offset, mPaint);
                sTemp = (preferences.getBoolean("LabelSKELETON PELVIS", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Skeleton Pelvis : " + sTemp, x = 187, y += offset, mPaint);
                sTemp = (preferences.getBoolean("LabelSKELETON POSTERIOR", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Skeleton Posterior : " + sTemp, x = 147, y += 30, mPaint);
                sTemp = (preferences.getBoolean("LabelSKELETON SHOULDER", false))? "Completed" : "Not Completed";
                mCanvas.drawText("Skeleton Shoulder : " + sTemp, x = 147, y += offset, mPaint);
                // Resets y to the top so the achievements column sits beside the left-hand text,
                // with its heading at x = 833.
                y = 100;

                mPaint.setTextSize(40);
                mCanvas.drawText("Achievements", x = 833, y , mPaint);

                
    			String sImagePath;
    			// The first image goes at y = 150. Every image is drawn at x - 80 = 753 because x
    			// still holds 833 from the heading. Scaled to 400 wide, each one ends at 1153,
    			// inside the 1280 width.
    			y += 50;
                // The file with the extra "p" before ".png" is chosen when the achievement flag is
                // true; otherwise the plain file is used.
                sImagePath = (preferences.getBoolean("AchievementMuscle King", false))? "image/quiz/sent/musclekingp.png" : "image/quiz/sent/muscleking.png";
                // A single stream variable is reused by all seven image blocks.
                InputStream inputStream;
    			try {
    				// If the asset cannot be opened, the IOException is caught and printed and
    				// that slot stays black. y still advances afterwards, so the later images keep
    				// their places.
    				inputStream = mContext.getAssets().open(sImagePath);
    				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
    				// Each image is forced to 400 by 230 whatever its source size, so differing
    				// asset dimensions do not shift the column.
    				bitmap = Bitmap.createScaledBitmap( bitmap, 400, 230, true);
    				mCanvas.drawBitmap(bitmap, x -80, y, mPaint);
    				// Closed only after the image has been drawn.
    				inputStream.close();
    			} catch (IOException  e) {
    				e.printStackTrace();
    			}
                
                // Vertical steps differ per slot (200, 220, 220, 210, 210, 210), putting tops at
                // 150, 350, 570, 790, 1000, 1210 and 1420. The last image ends at 1650, within the
                // 1920 height.
                y += 200;
                sImagePath = (preferences.getBoolean("AchievementSkeletal King", false))? "image/quiz/sent/skeletalkingp.png" : "image/quiz/sent/skeletalking.png";
                try {
    				inputStream = mContext.getAssets().open(sImagePath);
    				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
    				bitmap = Bitmap.createScaledBitmap( bitmap, 400, 230, true);
    				mCanvas.drawBitmap(bitmap, x - 80, y, mPaint);
    				inputStream.close();
    			} catch (IOException  e) {
    				e.printStackTrace();
    			}
                
                y += 220;
                sImagePath = (preferences.getBoolean("AchievementGeneral Knowledge", false))? "image/quiz/sent/generalknowledgep.png" : "image/quiz/sent/generalknowledge.png";
                try {
    				inputStream = mContext.getAssets().open(sImagePath);
    				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
    				bitmap = Bitmap.createScaledBitmap( bitmap, 400, 230, true);
    				mCanvas.drawBitmap(bitmap, x - 80, y, mPaint);
    				inputStream.close();
    			} catch (IOException  e) {
    				e.printStackTrace();
    			}
                
                y += 220;
                sImagePath = (preferences.getBoolean("AchievementLabel Master", false))? "image/quiz/sent/labelmasteryp.png" : "image/quiz/sent/labelmastery.png";
                try {
    				inputStream = mContext.getAssets().open(sImagePath);
    				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
    				bitmap = Bitmap.createScaledBitmap( bitmap, 400, 230, true);
    				mCanvas.drawBitmap(bitmap, x - 80, y, mPaint);
    				inputStream.close();
    			} catch (IOException  e) {
    				e.printStackTrace();
    			}
                
                y += 210;
                sImagePath = (preferences.getBoolean("AchievementSpelling Bee", false))? "image/quiz/sent/spellingbeep.png" : "image/quiz/sent/spellingbee.png";
                try {
    				inputStream = mContext.getAssets().open(sImagePath);
    				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
    				bitmap = Bitmap.createScaledBitmap( bitmap, 400, 230, true);
    				mCanvas.drawBitmap(bitmap, x - 80, y, mPaint);
    				inputStream.close();
    			} catch (IOException  e) {
    				e.printStackTrace();
    			}
                
                y += 210;
                sImagePath = (preferences.getBoolean("AchievementAction Jackson", false))? "image/quiz/sent/actionjacksonp.png" : "image/quiz/sent/actionjackson.png";
                try {
    				inputStream = mContext.getAssets().open(sImagePath);
    				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
    				bitmap = Bitmap.createScaledBitmap( bitmap, 400, 230, true);
    				mCanvas.drawBitmap(bitmap, x - 80, y, mPaint);
    				inputStream.close();
    			} catch (IOException  e) {
    				e.printStackTrace();
    			}
                
                y += 210;
                sImagePath = (preferences.getBoolean("AchievementAnatomy God", false))? "image/quiz/sent/anatomygodp.png" : "image/quiz/sent/anatomygod.png";
                try {
    				inputStream = mContext.getAssets().open(sImagePath);
    				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
    				bitmap = Bitmap.createScaledBitmap( bitmap, 400, 230, true);
    				mCanvas.drawBitmap(bitmap, x - 80, y, mPaint);
    				inputStream.close();
    			} catch (IOException  e) {
    				e.printStackTrace();
    			}
                
        }
      

        /**
         * Copies the prepared bitmap at the origin, then draws mPath over it with mPaint. Nothing
         * is rendered here except what onSizeChanged already put into the bitmap.
         */
        @Override
        protected void onDraw(Canvas canvas) {
                
                canvas.drawBitmap( mBitmap, 0, 0, mBitmapPaint);
                canvas.drawPath( mPath, mPaint);
                
                
        }
        
        /**
         * Returns the live bitmap rather than a copy, so a later clear or size change alters or
         * replaces what the caller holds. It returns null before the first onSizeChanged.
         */
        public Bitmap getBitmap() {
            return mBitmap;
        }
        
        /**
         * Fills the whole bitmap with black and schedules a redraw so onDraw shows the blank
         * image. It needs mBitmap to exist already.
         */
        public void clear() {
        	mBitmap.eraseColor(Color.BLACK);
            invalidate();
            System.gc();
        }

}
