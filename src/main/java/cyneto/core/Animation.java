/*
 * Cycles an ImageView through an array of drawable resource ids on a 200 ms tick that reschedules
 * itself, with all state in static fields shared by every instance and by the singleton built in
 * the static block. setImage resets that state, shows frame 0 and starts one tick chain. Each tick
 * draws the current frame; unless it sits on the stop frame or is paused, it steps by the speed in
 * the current direction and snaps to the stop frame if the step passed it. playFrame picks the
 * next stop for the current direction, setFrame steps by hand and sets the direction, and
 * setNullImage ends the chain on its next tick.
 */
package cyneto.core;

import android.widget.ImageView;

public class Animation
{
    private static Animation mInstance;

    public static ImageView mImageView;
    public static int[] mFrameRess;
    /**
     * Stop frames, read as ascending; the default {-1} matches no frame index, so playback never
     * halts on a stop.
     */
    public static int[] mIndexFrameStop =
    {
        -1
    };
    /**
     * Sign of each step: positive moves up through the array, negative moves down.
     */
    public static int mRotateDirection = 1; // 1: xuoi chieu kim dong ho; -1:
                                            // nguoc chieu kim dong ho
    public static int mDuration;

    public static int mPreviousFramePlay, mCurrentFramePlay, mCurrentFrameStop;

    /**
     * nextFrame adds speed times direction and the compound assignment truncates it to int; speed
     * 2 from frame 4 gives 6.
     */
    public static float mSpeedFrame = 1;
    public static boolean mIsPauseFrame, mIsStopFrame, mIsRuning; // mIsRuning
                                                                  // dung de
                                                                  // kiem tra
                                                                  // run image

    public static Animation getInstance()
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
        // With the stop at 0 and the counter on 1, the tick plays one full lap and holds on frame
        // 0 until playFrame picks a stop; a single frame holds at once.
        mCurrentFrameStop = 0;

        mSpeedFrame = 1; // default

        mIsPauseFrame = false;
        mIsStopFrame = false;

        mImageView = imageView;
        mFrameRess = ress;
        // Shows frame 0 and leaves the counter on 1 (0 for a single frame), so the first tick
        // draws that frame.
        mImageView.setImageResource(mFrameRess[mCurrentFramePlay++]);
        mCurrentFramePlay %= mFrameRess.length;

        // The guard keeps repeated setImage calls from starting a second postDelayed chain.
        if (!mIsRuning)
        {
            mIsRuning = true;
            runFrame();
        }

    }

    /**
     * The supplied stops are kept, but the stop frame stays 0 until playFrame chooses one.
     */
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

    public Animation()
    {
        mDuration = 0;
    }

    /**
     * Writes the shared statics without starting the tick, and shows whatever frame the shared
     * counter is on before advancing it.
     */
    public Animation(ImageView imageView, int[] ress, int[] indexFrameStop, int duration)
    {
        mImageView = imageView;
        mFrameRess = ress;
        mIndexFrameStop = indexFrameStop;
        mDuration = duration;
        mImageView.setImageResource(mFrameRess[mCurrentFramePlay++]);
        mCurrentFramePlay %= mFrameRess.length;
    }

    /**
     * Stop frame and direction are left as they are; the next tick draws frame 0 of the new array.
     */
    public void setNewData(int[] ress)
    {
        mFrameRess = ress;
        mCurrentFramePlay = 0;
    }

    public Animation(ImageView imageView, int[] ress, int duration)
    {
        mImageView = imageView;
        mFrameRess = ress;
        mDuration = duration;
        mImageView.setImageResource(mFrameRess[mCurrentFramePlay++]);
        mCurrentFramePlay %= mFrameRess.length;
    }

    private static void runFrame()
    {
        // Returning here ends the chain and leaves mIsRuning as it is.
        if (mIsStopFrame)
            return;

        mImageView.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                if (mImageView == null)
                {
                    mIsRuning = false;
                    return;
                }

                mImageView.setImageResource(mFrameRess[mCurrentFramePlay]);
                // A held frame is redrawn every 200 ms while the chain keeps rescheduling.
                if (mCurrentFramePlay == mCurrentFrameStop || mIsPauseFrame || mIsStopFrame)
                {
                    runFrame();
                }
                else
                {
                    nextFrame();
                    // Stop 5, frame 4, speed 3: the step reaches 7, 5 lies in [4,7], so the
                    // counter becomes 5 and is drawn on the next tick.
                    if (checkStopFrame())
                        mCurrentFramePlay = mCurrentFrameStop;
                    runFrame();
                }
            }
        }, 200);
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
        mCurrentFramePlay += (mSpeedFrame * mRotateDirection);
        if (mRotateDirection > 0)
        {
            // Overshoot goes to 0, not modulo: with 10 frames, frame 9 at speed 2 gives 11, then
            // 0.
            if (mCurrentFramePlay >= mFrameRess.length)
                mCurrentFramePlay = 0;
        }
        else
        {
            if (mCurrentFramePlay < 0)
                mCurrentFramePlay = mFrameRess.length - 1;
        }
    }

    private static boolean checkStopFrame()
    {
        if (mRotateDirection > 0)
        {
            // A wrap such as 8 to 0 in 10 frames checks the ranges [8,9] and [0,0].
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
            // A backward wrap such as 1 to 9 in 10 frames checks the ranges [9,9] and [0,1].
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
     * Takes the first pair of neighbouring stops holding the current frame (stops assumed
     * ascending), else last and first; a frame on a stop goes on to the next stop its way. Stops
     * {0,10,20}: frame 14 gives 20 forward, 10 backward; frame 25 gives 0 forward, 20 backward;
     * frame 10 gives 20 forward, 0 backward. With {-1} the stop is -1, which no frame reaches, so
     * it never halts.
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
        // The stop frame is not changed, so a running tick goes on in the new direction; an index
        // of 0 redraws the frame and keeps the direction. With 10 frames, frame 1 and index -3
        // give -2, which wraps to 9.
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

    public void setSpeedFrame(int speed)
    {
        mSpeedFrame = speed;
    }

    public int getCurrentFramePlay()
    {
        return mCurrentFramePlay;
    }

    /**
     * Returns 0 when the stop frame is not in the list, as with stop 0 and the default {-1}.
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

    /**
     * True while the counter sits on the stop frame, which is when the tick holds instead of
     * advancing.
     */
    public boolean isRunFrame()
    {
        return mCurrentFramePlay == mCurrentFrameStop ? true : false;
    }

    /**
     * The range is inclusive at both ends and gives false whenever number1 exceeds number2.
     */
    private static boolean isInside(int number1, int number2, int crs)
    {
        return number1 <= crs && number2 >= crs;
    }

    static
    {
        mInstance = new Animation();
    }
}
