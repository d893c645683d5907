/*
 * Runs a float from 0 to 1 over the given duration and writes it to the target's named property
 * through ObjectAnimator. No listener is attached, so it serves only as an overall progress value.
 */
package cn.selnorex.maplibrary.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;

public class ProgressAnimator {
    private Animator mAnimator;

    public ProgressAnimator(Object target, String propertyName, long duration) {
        mAnimator = ObjectAnimator.ofFloat(target, propertyName, 0f, 1f);
        mAnimator.setDuration(duration);
    }

    public void start() {
        mAnimator.start();
    }

    public void removeAllListeners() {
        mAnimator.removeAllListeners();
    }

    public void cancel() {
        mAnimator.cancel();
    }
}
