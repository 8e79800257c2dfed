package cyneto.core;

import android.widget.ImageView;

/**
 * Same shared static state as Animation, but ticks are posted with no delay.
 */
public class AnimationInt
{
    private static AnimationInt mInstance;

    public static ImageView mImageView;
    public static int[] mFrameRess;
    public static int[] mIndexFrameStop =
    {
        -1
    };
    public static int mRotateDirection = 1; // 1: xuoi chieu kim dong ho; -1:
                                            // nguoc chieu kim dong ho
    public static int mDuration;

    public static int mPreviousFramePlay, mCurrentFramePlay, mCurrentFrameStop;

    public static float mSpeedFrame = 1;
    public static boolean mIsPauseFrame, mIsStopFrame, mIsRuning; // mIsRuning
                                                                  // dung de
                                                                  // kiem tra
                                                                  // run image

    public static AnimationInt getInstance()
    {
        return mInstance;
    }

    public void setImage(ImageView imageView, int[] ress)
    {
        System.gc();
        mIndexFrameStop = new int[1];
        mIndexFrameStop[0] = -1;
        mRotateDirection = 1; // 1: xuoi chieu kim dong ho; -1: nguoc chieu
                              // kim dong ho
        mPreviousFramePlay = 0;
        mCurrentFramePlay = 0;
        // Stop 0 with the default {-1} list plays one lap, wraps to 0 and holds there until
        // playFrame.
        mCurrentFrameStop = 0;

        mSpeedFrame = 1; // default

        mIsPauseFrame = false;
        mIsStopFrame = false;

        mImageView = imageView;
        mFrameRess = ress;
        // Frame 0 is drawn now and the counter left on 1 (0 for a single frame), so the loop
        // resumes there.
        mImageView.setImageResource(mFrameRess[mCurrentFramePlay++]);
        mCurrentFramePlay %= mFrameRess.length;

        // Without this guard each setImage would add another tick chain.
        if (!mIsRuning)
        {
            mIsRuning = true;
            runFrame();
        }

    }

    public void setImage(ImageView imageView, int[] ress, int[] indexFrameStop)
    {
        System.gc();
        mRotateDirection = 1; // 1: xuoi chieu kim dong ho; -1: nguoc chieu
                              // kim dong ho
        mPreviousFramePlay = 0;
        mCurrentFramePlay = 0;
        mCurrentFrameStop = 0;
        mSpeedFrame = 1; // default

        mIsPauseFrame = false;
        mIsStopFrame = false;

        mImageView = imageView;
        mFrameRess = ress;
        mIndexFrameStop = indexFrameStop;
        mImageView.setImageResource(mFrameRess[mCurrentFramePlay++]);
        mCurrentFramePlay %= mFrameRess.length;
        if (!mIsRuning)
        {
            mIsRuning = true;
            runFrame();
        }
    }

    public void setNullImage()
    {
        // The queued tick clears mIsRuning when it finds no view; a setImage before then keeps
        // that one chain.
        mImageView = null;
    }

    public AnimationInt()
    {
        mDuration = 0;
    }

    /**
     * The counter is not reset and the tick loop is not started here.
     */
    public AnimationInt(ImageView imageView, int[] ress, int[] indexFrameStop, int duration)
    {
        mImageView = imageView;
        mFrameRess = ress;
        mIndexFrameStop = indexFrameStop;
        mDuration = duration;
        mImageView.setImageResource(mFrameRess[mCurrentFramePlay++]);
        mCurrentFramePlay %= mFrameRess.length;
    }

    /**
     * Stop frame and direction stay; the next tick draws frame 0.
     */
    public void setNewData(int[] ress)
    {
        mFrameRess = ress;
        mCurrentFramePlay = 0;
    }

    public AnimationInt(ImageView imageView, int[] ress, int duration)
    {
        mImageView = imageView;
        mFrameRess = ress;
        mDuration = duration;
        mImageView.setImageResource(mFrameRess[mCurrentFramePlay++]);
        mCurrentFramePlay %= mFrameRess.length;
    }

    private static void runFrame()
    {
        if (mIsStopFrame)
            return;

        // A delay of 0 reposts each tick straight onto the UI thread queue, so frames change as
        // fast as it drains. The chain ends only when a tick sees mImageView null.
        mImageView.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
            	//Neu IML null -> dung lai
                if (mImageView == null)
                {
                    mIsRuning = false;
                    return;
                }

                mImageView.setImageResource(mFrameRess[mCurrentFramePlay]);
                

                // While paused, stopped or on the stop frame the same frame is redrawn each tick.
                if (mCurrentFramePlay == mCurrentFrameStop || mIsPauseFrame || mIsStopFrame)
                {
                    runFrame();
                
                }
                else
                {
                    nextFrame();
                    // Landing on the stop frame when the step jumped over it keeps speeds above 1
                    // from skipping it.
                    if (checkStopFrame())
                        mCurrentFramePlay = mCurrentFrameStop;
                    runFrame();
                }
            }
        }, 0);
    }

    public void pauseFrame()
    {
        mIsPauseFrame = true;
    }

    public void playFrame()
    {
        mIsPauseFrame = false;
        setIndexFrameStop();
    }

    private static void nextFrame()
    {
        mPreviousFramePlay = mCurrentFramePlay;
        // The += casts the float back to int. Overshoot is not carried on wrap: length 10, frame
        // 1, speed 2, backward gives -1, then 9.
        mCurrentFramePlay += (mSpeedFrame * mRotateDirection);
        if (mRotateDirection > 0)
        {
            if (mCurrentFramePlay >= mFrameRess.length)
                mCurrentFramePlay = 0;
        }
        else
        {
            if (mCurrentFramePlay < 0)
                mCurrentFramePlay = mFrameRess.length - 1;
        }
    }

    /**
     * A wrapped step is split in two ranges: length 10, previous 1, current 9 backward, stop 0
     * matches [0, 1].
     */
    private static boolean checkStopFrame()
    {
        if (mRotateDirection > 0)
        {
            if (mPreviousFramePlay < mCurrentFramePlay) // d: ko quay ve 0
            {
                if (isInside(mPreviousFramePlay, mCurrentFramePlay, mCurrentFrameStop))
                    return true;
            }
            else if (isInside(mPreviousFramePlay, mFrameRess.length - 1, mCurrentFrameStop)
                    || isInside(0, mCurrentFramePlay, mCurrentFrameStop))
                return true;
        }
        else if (mRotateDirection < 0)
        {
            if (mPreviousFramePlay > mCurrentFramePlay) // d: ko quay ve 0
            {
                if (isInside(mCurrentFramePlay, mPreviousFramePlay, mCurrentFrameStop))
                    return true;
            }
            else if (isInside(mCurrentFramePlay, mFrameRess.length - 1, mCurrentFrameStop)
                    || isInside(0, mPreviousFramePlay, mCurrentFrameStop))
                return true;
        }
        return false;
    }

    /**
     * Uses the first neighbouring stop pair around the current frame (stops assumed ascending),
     * else the last and first. Forward takes the upper, backward the lower; a frame on a stop goes
     * on to the next stop its way. Stops {5,15}: frame 8 gives 15 forward, 5 backward; frame 20
     * gives 5 forward, 15 backward; frame 15 gives 5 forward, 5 backward. A single -1 stop is
     * never reached.
     */
    private void setIndexFrameStop()
    {
        int t = 0, v = 0;
        // Kiem tra start - stop : xuoi chieu kim dong ho
        for (int i = 0; i < mIndexFrameStop.length; i++)
        {
            t = i + 1;
            if (t >= mIndexFrameStop.length)
            {
                v = i;
                t = 0;
                break;
            }
            if (isInside(mIndexFrameStop[i] + (mRotateDirection < 0 ? 1 : 0),
                    mIndexFrameStop[t] - (mRotateDirection > 0 ? 1 : 0), mCurrentFramePlay))
            {
                v = i;
                break;
            }
        }

        if (mRotateDirection < 0)
            mCurrentFrameStop = mIndexFrameStop[v];
        else if (mRotateDirection > 0)
            mCurrentFrameStop = mIndexFrameStop[t];
    }

    public void setFrame(int index)
    {
    	// After setNullImage cleared the view this call does nothing.
    	if (mImageView != null)
    	{
	        mPreviousFramePlay = mCurrentFramePlay;
	        mCurrentFramePlay += index;
	        if (index < 0)
	        {
	            mRotateDirection = -1;
	            if (mCurrentFramePlay < 0)
	                mCurrentFramePlay = mFrameRess.length - 1; // d: quay mot
	                                                             // vong
	        }
	        else if (index > 0)
	        {
	            mRotateDirection = 1;
	            if (mCurrentFramePlay >= mFrameRess.length)
	                mCurrentFramePlay = 0; // d: quay mot vong
	        }
	
	        mImageView.setImageResource(mFrameRess[mCurrentFramePlay]);
    	}
    }

    public void setSpeedFrame(int speed)
    {
        mSpeedFrame = speed;
    }

    public int getCurrentFramePlay()
    {
        return mCurrentFramePlay;
    }

    /**
     * 0 is returned both for the first entry and when no entry matches.
     */
    public int getCurrentIndexStop()
    {
        for (int i = 0; i < mIndexFrameStop.length; i++)
        {
            if (mIndexFrameStop[i] == mCurrentFrameStop)
                return i;
        }

        return 0;
    }

    public boolean isRunFrame()
    {
        return mCurrentFramePlay == mCurrentFrameStop ? true : false;
    }

    private static boolean isInside(int number1, int number2, int crs)
    {
        return number1 <= crs && number2 >= crs;
    }

    static
    {
        mInstance = new AnimationInt();
    }
}
