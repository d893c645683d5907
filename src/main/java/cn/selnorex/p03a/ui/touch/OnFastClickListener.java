/*
 * Click listener that runs onSafeClick only for accepted clicks. The handler is static, so every
 * instance shares one timestamp, and a click on any view blocks the others for 600 ms.
 */
package cn.selnorex.p03a.ui.touch;

import android.view.View;

public abstract class OnFastClickListener implements View.OnClickListener, FastEvent {
    private static FastEventHandler handler = new FastEventHandler();

    @Override
    public final void onClick(View view) {
        handler.onTouchEvent(view,this);
    }

    @Override
    public final void onSafeFastTouchEvent(View view) {
        onSafeClick(view);
    }
    public abstract void onSafeClick(View v);

}
