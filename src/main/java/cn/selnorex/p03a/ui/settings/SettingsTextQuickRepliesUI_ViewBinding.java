/*
 * Finds the RecyclerView in the inflated layout and stores it in
 * SettingsTextQuickRepliesUI.mRecyclerView, failing at construction if the view with that id is
 * missing. unbind clears the field and drops the target.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingsTextQuickRepliesUI_ViewBinding implements Unbinder {
    private SettingsTextQuickRepliesUI target;

    @UiThread
    public SettingsTextQuickRepliesUI_ViewBinding(SettingsTextQuickRepliesUI target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_settingsTextQuickReplies_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsTextQuickRepliesUI target = this.target;
        // A second unbind finds target already null and throws, so each binding may be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
