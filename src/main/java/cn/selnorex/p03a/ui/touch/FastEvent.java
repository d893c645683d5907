/*
 * Callback run only when a touch passes the time-gap check in FastEventHandler.
 */
package cn.selnorex.p03a.ui.touch;

import android.view.View;

public interface FastEvent {
    void onSafeFastTouchEvent(View view);
}
