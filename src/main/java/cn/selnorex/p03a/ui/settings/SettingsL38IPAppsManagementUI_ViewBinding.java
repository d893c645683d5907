/*
 * Binds the RecyclerView with id rv_settingsFavoriteApps_list into
 * SettingsL38IPAppsManagementUI.mRvList on construction and clears that field on unbind. A second
 * unbind throws IllegalStateException, because the first one nulls the target.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingsL38IPAppsManagementUI_ViewBinding implements Unbinder {
    private SettingsL38IPAppsManagementUI target;

    public SettingsL38IPAppsManagementUI_ViewBinding(SettingsL38IPAppsManagementUI target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_settingsFavoriteApps_list, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingsL38IPAppsManagementUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
    }
}
