/*
 * Animates a ride route as a chain of segment animations played one after another, about five
 * seconds in total. setUp turns each segment's locations into map points, builds one
 * PolyLineAnimator for each segment with at least two points, and starts only the first.
 * ObjectAnimator then calls setProgress with each interpolated point, and onAnimationEnd starts
 * the next segment. The listener hears about the whole run, each segment's start and end, and
 * every point. cancel tears the chain down, and setUp calls it first so a new route replaces any
 * running one.
 */
package cn.selnorex.p03a.animation;

import android.animation.Animator;

import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.maplibrary.mode.CommonLocationMode;
import cn.selnorex.workout.data.RidePolyLineMode;

import java.util.ArrayList;
import java.util.List;

public class MapPolyLineAnimation implements Animator.AnimatorListener
{
    /**
     * Animators in playback order. Index i is the i-th segment with more than one point, so it
     * need not match the index into the input list.
     */
    private List<PolyLineAnimator> mAnimatorList;
    private static final int        ANIMATION_DURATION = 5000;

    private OnPolyLineUpdateListener mListener;

    public interface OnPolyLineUpdateListener
    {
        void onPolyLineCreate();

        void onPolyLineItemEnd(List<CommonLocationMode> locationModeList);

        void onPolyLineAnimStart();

        void onPolyLineAnimEnd();

        void onPolyLineUpdate(CommonLocationMode locationMode);
    }

    public void setOnPolyLineUpdateListener(OnPolyLineUpdateListener listener)
    {
        mListener = listener;
    }

    public synchronized void setUp(List<RidePolyLineMode> modeList)
    {
        cancel();
        mAnimatorList = new ArrayList<>();

        for(int i = 0; i < modeList.size(); i++)
        {
            List<CommonLocationMode> commonList = getMapLocationModeList(modeList.get(i).getLocationList());

            // Segments with zero or one point are skipped, because a single keyframe cannot move
            // along a line. This also means getAnimationDuration is never asked about a segment
            // left out of its total.
            if(commonList.size() > 1)
            {
                long duration = getAnimationDuration(modeList, i);

                // The "progress" property makes ObjectAnimator call
                // setProgress(CommonLocationMode) on this object for each frame, and this object
                // also receives the start and end callbacks.
                PolyLineAnimator animator = new PolyLineAnimator(this, "progress", duration, this, commonList);

                mAnimatorList.add(animator);
            }
        }

        if(mAnimatorList.size() > 0)
        {
            mAnimatorList.get(0).start();
        }
    }

    /* 根据线段的长短来确定动画播放的时间 */
    private int getAnimationDuration(List<RidePolyLineMode> modeList, int currentIndex)
    {
        int totalNum = 0;

        for(RidePolyLineMode ridePolyLineMode : modeList)
        {
            int originNum = ridePolyLineMode.getLocationList().size();

            if(originNum > 1)
            {
                totalNum += originNum;
            }
        }

        int currentNum = modeList.get(currentIndex).getLocationList().size();

        // Integer arithmetic, which truncates. With counted segments of 10 and 30 points (total
        // 40), the first gets 5000*10/40 = 1250 ms and the second 3750 ms. totalNum is never zero
        // here, since setUp only asks about segments with more than one point.
        return ANIMATION_DURATION * currentNum / totalNum;
    }

    public synchronized void cancel()
    {
        if(mAnimatorList != null)
        {
            for(PolyLineAnimator animator : mAnimatorList)
            {
                // Listeners are removed before cancel because Animator.cancel also delivers
                // onAnimationEnd, which would otherwise report the segment and start the next one.
                animator.removeAllListeners();
                animator.cancel();
            }

            mAnimatorList.clear();
        }
    }

    public synchronized void setProgress(CommonLocationMode locationMode)
    {
        if(mListener != null)
        {
            mListener.onPolyLineUpdate(locationMode);
        }
    }

    @Override
    public synchronized void onAnimationStart(Animator animation)
    {
        if(mListener != null)
        {
            // Only the first animator's start marks the start of the whole route, while every
            // segment start reports onPolyLineCreate.
            if(mAnimatorList.get(0).isMyAnimator(animation))
            {
                mListener.onPolyLineAnimStart();
            }

            mListener.onPolyLineCreate();
        }
    }

    private int getAnimatorIndex(Animator animation)
    {
        int i;
        for(i = 0; i < mAnimatorList.size(); i++)
        {
            if(mAnimatorList.get(i).isMyAnimator(animation))
            {
                break;
            }
        }

        int dstIndex = i;

        // An animator not found in the list maps to the last index, so onAnimationEnd treats it as
        // the final segment.
        if(i >= mAnimatorList.size())
        {
            dstIndex = mAnimatorList.size() - 1;
        }

        return dstIndex;
    }

    @Override
    public synchronized void onAnimationEnd(Animator animation)
    {
        int index = getAnimatorIndex(animation);

        if(mListener != null)
        {
            mListener.onPolyLineItemEnd(mAnimatorList.get(index).getLocationModeList());

            // The next segment is started only inside the listener check, so with no listener set
            // the chain stops after the first segment.
            if(index == mAnimatorList.size() - 1)
            {
                mListener.onPolyLineAnimEnd();
            }
            else
            {
                mAnimatorList.get(index + 1).start();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }

    public static CommonLocationMode getMapLocationMode(LocationMode mode)
    {
        return new CommonLocationMode(mode.getTimeStamp(), mode.getLatitude(), mode.getLongitude(), mode.getSpeed(), mode.getAccuracy());
    }

    public static List<CommonLocationMode> getMapLocationModeList(List<LocationMode> modeList)
    {
        List<CommonLocationMode> commonList = new ArrayList<>();

        for(LocationMode locationMode : modeList)
        {
            commonList.add(getMapLocationMode(locationMode));
        }

        return commonList;
    }
}
