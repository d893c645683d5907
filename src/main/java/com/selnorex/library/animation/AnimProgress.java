/*
 * Mutable holder for one float progress value, written and read by its accessors.
 */
package com.selnorex.library.animation;

public class AnimProgress {
    /**
     * 当前的进度
     */
    private float progressX;

    public void setProgressX(float progressX) {
        this.progressX = progressX;
    }

    public float getProgressX() {
        return progressX;
    }
}
