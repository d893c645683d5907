/*
 * Filters repeated touches by time. onTouchEvent forwards to the FastEvent callback only when more
 * than MIN_CLICK_SLOP milliseconds have passed since the last accepted event, and then records
 * that time.
 */
package cn.selnorex.p03a.ui.touch;

import android.view.View;

public class FastEventHandler {
    public static final int MIN_CLICK_SLOP = 600;
    private long sLastClickMills = 0;

    /**
     * 如果两次操作间隔时间大于限定值返回true 否则false 井更新 sLastClickMills
     */
    private boolean checkFastEvent() {
        long cur = System.currentTimeMillis();
        boolean ret = isNotFastEvent(cur, sLastClickMills);
        if(ret) {
            sLastClickMills = cur;
        }
        return ret;
    }

    /**
     * 如果两次操作间隔时间大于限定值返回true 否则false
     */
    public boolean onTouchEvent(View view,FastEvent fastEvent){
        boolean ret = checkFastEvent();
        if (ret) {
           fastEvent.onSafeFastTouchEvent(view);
        }
        return ret;
    }
    private boolean isNotFastEvent(long cur,long last){
        long diff = cur - last;
        // A negative gap, which happens when the clock moves backwards, also passes. For example,
        // last=1000 and cur=1500 gives 500, which is rejected.
        return (diff > MIN_CLICK_SLOP || diff < 0);

    }
}
