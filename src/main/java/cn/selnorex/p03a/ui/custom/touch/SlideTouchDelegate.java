/*
 * Turns a single-finger horizontal swipe on a view into page callbacks. A down event records the
 * start X. A move of more than 12 pixels asks the intercept target not to take the gesture from
 * the view. An up event more than 200 pixels from the start fires nextPage for a leftward swipe or
 * lastPage for a rightward one.
 */
package cn.selnorex.p03a.ui.custom.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SlideTouchDelegate implements View.OnTouchListener{

    private SlideCallBack mCallBack;
    /**
     * Set on each down event and cleared only after a callback fires, so one gesture triggers at
     * most one page change.
     */
    private boolean isActionDown = false;
    private float lastX;

    private ViewGroup mInterceptTarget;

    public SlideTouchDelegate(SlideCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setInterceptTarget(ViewGroup target) {
        this.mInterceptTarget = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                isActionDown = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() <= 1) {
                    if (Math.abs(event.getX() - lastX) > 12) {
                        if (mInterceptTarget != null) {
                            mInterceptTarget.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mCallBack != null && isActionDown) {
                    // Example: down at x=500 and up at x=250 gives -250, which is beyond 200 and
                    // negative, so nextPage is called.
                    float available = event.getX() - lastX;
                    if (Math.abs(available) > 200) {
                        if (available < 0) {
                            mCallBack.nextPage();
                        } else {
                            mCallBack.lastPage();
                        }
                        isActionDown = false;
                    }
                }
                break;
        }
        // Returns true for every event so the view keeps receiving the move and up events of the
        // gesture.
        return true;
    }

    public interface SlideCallBack {

        /**
         * 滑到下一页
         */
        void nextPage();

        /**
         * 滑到上一页
         */
        void lastPage();
    }
}
