/*
 * Long-click version with its own static handler, separate from the click one. onLongClick returns
 * whether the gap check passed, and that result decides whether the event is consumed.
 */
package cn.selnorex.p03a.ui.touch;

import android.view.View;

public abstract class OnFastLongClickListener implements View.OnLongClickListener, FastEvent {

    private static FastEventHandler handler = new FastEventHandler();
    @Override
    public final boolean onLongClick(View v) {
        return handler.onTouchEvent(v,this);
    }

    @Override
    public final void onSafeFastTouchEvent(View view) {
        onSafeLongClick(view);
    }
    public abstract boolean onSafeLongClick(View v);
}
