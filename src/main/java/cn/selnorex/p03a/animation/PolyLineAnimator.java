/*
 * Wraps one ObjectAnimator that moves a point along a list of map locations, which serve as evenly
 * spaced keyframes over the given duration. RouteEvaluator blends neighbouring locations, and the
 * owner matches callbacks back to a wrapper through isMyAnimator.
 */
package cn.selnorex.p03a.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;

import cn.selnorex.maplibrary.mode.CommonLocationMode;

import java.util.List;

public class PolyLineAnimator
{
    private List<CommonLocationMode> mLocationModeList;
    private Animator                 mAnimator;

    public static class RouteEvaluator implements TypeEvaluator<CommonLocationMode>
    {
        public RouteEvaluator()
        {

        }

        @Override
        public CommonLocationMode evaluate(float fraction, CommonLocationMode startValue, CommonLocationMode endValue)
        {
            // Straight-line interpolation of latitude and longitude only, so the new point carries
            // no time, speed or accuracy. For example, fraction 0.25 from latitude 30.0 to 30.4
            // gives 30.1.
            double latDelta = endValue.getLatitude() - startValue.getLatitude();
            double lngDelta = endValue.getLongitude() - startValue.getLongitude();
            CommonLocationMode locationDsc = new CommonLocationMode();

            locationDsc.setLatitude(startValue.getLatitude() + latDelta * fraction);
            locationDsc.setLongitude(startValue.getLongitude() + lngDelta * fraction);

            return locationDsc;
        }
    }

    public PolyLineAnimator(Object object, String propertyName, long duration, Animator.AnimatorListener listener,
                            List<CommonLocationMode> modeList)
    {
        mLocationModeList = modeList;

        // Every location becomes a keyframe, so n points give n-1 equal time slices, each passed
        // to the evaluator with its own start and end.
        mAnimator = ObjectAnimator.ofObject(object, propertyName, new RouteEvaluator(), mLocationModeList.toArray());

        mAnimator.setDuration(duration);

        mAnimator.addListener(listener);
    }

    public void start()
    {
        mAnimator.start();
    }

    public void removeAllListeners()
    {
        mAnimator.removeAllListeners();
    }

    public void cancel()
    {
        mAnimator.cancel();
    }

    public List<CommonLocationMode> getLocationModeList()
    {
        return mLocationModeList;
    }

    public boolean isMyAnimator(Animator animation)
    {
        // Identity comparison, because listener callbacks pass the raw Animator rather than this
        // wrapper.
        return animation == mAnimator;
    }
}
