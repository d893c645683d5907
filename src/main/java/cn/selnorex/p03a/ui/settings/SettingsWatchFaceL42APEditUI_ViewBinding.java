/*
 * Finds the city/time-zone preview view by id and assigns it to the edit screen's tv_img. unbind
 * clears that field and the stored target, and throws if it is called twice.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCityTimeZoneView;

public class SettingsWatchFaceL42APEditUI_ViewBinding implements Unbinder {
    private SettingsWatchFaceL42APEditUI target;

    public SettingsWatchFaceL42APEditUI_ViewBinding(SettingsWatchFaceL42APEditUI target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is of another type.
        target.tv_img = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFaceL42APEdit_img, "field 'tv_img'", CustomWatchFaceL42APCityTimeZoneView.class);
    }

    @Override
    public void unbind() {
        SettingsWatchFaceL42APEditUI target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_img = null;
    }
}
