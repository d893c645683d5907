/*
 * Turns raw touches into single-tap callbacks. onTouch feeds each MotionEvent to a GestureDetector
 * that uses this object as its listener, and onSingleTapUp passes the tap coordinates to the
 * abstract onClick. The other gesture callbacks are final and do nothing.
 */
package cn.selnorex.p03a.ui.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class SimpleClickTouchListener implements View.OnTouchListener, GestureDetector.OnGestureListener {

    private GestureDetector mDetector;

    public SimpleClickTouchListener(Context context) {
        mDetector = new GestureDetector(context, this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result becomes the view's consumed flag.
        return mDetector.onTouchEvent(event);
    }

    @Override
    public final void onShowPress(MotionEvent e) {

    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }


    @Override
    public final void onLongPress(MotionEvent e) {

    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Returning true on down claims the gesture. With false, onTouch would return false and the
     * later up event, and so the tap, would be lost.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }


    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // Coordinates are relative to the touched view.
        return onClick(e.getX(), e.getY());
    }

    public abstract boolean onClick(float x, float y);
}
