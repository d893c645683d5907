/*
 * ButterKnife binding that fills the activity's mToolBar and mRecyclerView by view id. The
 * one-argument constructor uses the window's decor view as the source. findRequiredViewAsType
 * throws if a view is missing or of the wrong type. unbind nulls both fields and the target, and a
 * second call throws IllegalStateException.
 */
package cn.selnorex.p03a.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingTextQuickRepliesEditActivity_ViewBinding implements Unbinder {
    private SettingTextQuickRepliesEditActivity target;

    public SettingTextQuickRepliesEditActivity_ViewBinding(SettingTextQuickRepliesEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingTextQuickRepliesEditActivity_ViewBinding(SettingTextQuickRepliesEditActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_settingTextQuickRepliesEdit_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingTextQuickRepliesEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mRecyclerView = null;

    }
}
