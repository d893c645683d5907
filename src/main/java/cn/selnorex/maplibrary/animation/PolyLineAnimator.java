/*
 * Wraps one ObjectAnimator that moves a point along a single track. The constructor turns the
 * track's points into keyframes, which ObjectAnimator spaces evenly over the duration and
 * interpolates with RouteEvaluator, writing each result to the target's named property.
 * MapPolyLineAnimation uses isMyAnimator to tell which track an Animator callback belongs to.
 */
package cn.selnorex.maplibrary.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;

import cn.selnorex.maplibrary.mode.CommonLocationMode;

import java.util.List;

public class PolyLineAnimator {

    private Animator mAnimator;
    private List<CommonLocationMode> mLocationModeList;

    public PolyLineAnimator(
            Object target,
            String propertyName,
            long duration,
            Animator.AnimatorListener listener,
            List<CommonLocationMode> locationModeList) {
        this.mLocationModeList = locationModeList;
        // Each point becomes a keyframe, so with n points every segment gets 1/(n-1) of the
        // duration whatever its length on the map.
        mAnimator = ObjectAnimator.ofObject(target, propertyName, new RouteEvaluator(), locationModeList.toArray());
        mAnimator.setDuration(duration);
        mAnimator.addListener(listener);
    }

    /**
     * 开始
     */
    public void start() {
        mAnimator.start();
    }

    /**
     * 移除所有监听
     */
    public void removeAllListeners() {
        mAnimator.removeAllListeners();
    }

    /**
     * 取消动画
     */
    public void cancel() {
        mAnimator.cancel();
    }

    public List<CommonLocationMode> getLocationModeList() {
        return mLocationModeList;
    }

    public boolean isMyAnimator(Animator animator) {
        // Identity comparison works because the callback hands back the exact Animator instance
        // built here.
        return animator == mAnimator;
    }

    public static class RouteEvaluator implements TypeEvaluator<CommonLocationMode> {
        @Override
        public CommonLocationMode evaluate(float fraction, CommonLocationMode startValue, CommonLocationMode endValue) {
            // Linear interpolation in degrees: from (10, 20) to (14, 28) at fraction 0.25 gives
            // (11, 22). Each call returns a new object, so the keyframe points themselves are not
            // modified.
            double latDelta = endValue.getLatitude() - startValue.getLatitude();
            double lngDelta = endValue.getLongitude() - startValue.getLongitude();

            CommonLocationMode location = new CommonLocationMode();
            location.setLatitude(startValue.getLatitude() + (fraction * latDelta));
            location.setLongitude(startValue.getLongitude() + (fraction * lngDelta));
            return location;
        }
    }
}
