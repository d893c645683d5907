/*
 * Looks up the screen's recycler view and add view by id in the given root view and stores them in
 * the screen's fields, then clears them again on unbind.
 */
package cn.selnorex.p03a.mvp.active;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class ActiveSleepDetailUI_ViewBinding implements Unbinder {
    private ActiveSleepDetailUI target;

    public ActiveSleepDetailUI_ViewBinding(ActiveSleepDetailUI target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mAddView = Utils.findRequiredView(source, R.id.tv_activity_active_add, "field 'mAddView'");
    }

    @Override
    public void unbind() {
        ActiveSleepDetailUI target = this.target;
        // Because target is set to null just below, a second unbind reaches this check and throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mAddView = null;
    }
}
