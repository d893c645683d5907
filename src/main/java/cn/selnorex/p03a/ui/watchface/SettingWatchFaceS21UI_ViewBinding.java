/*
 * Connects the page's RecyclerView field to the recycler_view view of the inflated layout, and
 * clears that field again on unbind.
 */
package cn.selnorex.p03a.ui.watchface;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingWatchFaceS21UI_ViewBinding implements Unbinder {
    private SettingWatchFaceS21UI target;

    public SettingWatchFaceS21UI_ViewBinding(SettingWatchFaceS21UI target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if it is not a RecyclerView, so a
        // broken layout fails at binding time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingWatchFaceS21UI target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
