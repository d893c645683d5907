/*
 * Base for chart animations: keeps the listener given at construction for subclasses and leaves
 * starAnimation to them.
 */
package com.selnorex.library.animation;

import com.selnorex.library.listener.CharAnimListener;

public abstract class ChartAnimation {
    private CharAnimListener mListener;

    public ChartAnimation(CharAnimListener listener) {
        mListener = listener;
    }

    protected CharAnimListener getCharAnimListener() {
        return mListener;
    }

    public abstract void starAnimation();
}
