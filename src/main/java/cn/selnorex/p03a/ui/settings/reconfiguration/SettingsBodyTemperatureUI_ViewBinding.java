/*
 * Butter Knife binding for the body-temperature page. The constructor looks up each of the seven
 * views by id in source and assigns it, cast to its type, to the matching target field.
 * findRequiredViewAsType fails with a message naming the field if a view is missing. unbind nulls
 * every field and drops the target.
 */
package cn.selnorex.p03a.ui.settings.reconfiguration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class SettingsBodyTemperatureUI_ViewBinding implements Unbinder {
    private SettingsBodyTemperatureUI target;

    public SettingsBodyTemperatureUI_ViewBinding(SettingsBodyTemperatureUI target, View source) {
        this.target = target;

        target.clv_auto_track = Utils.findRequiredViewAsType(source, R.id.clv_temperature_auto_track, "field 'clv_auto_track'", CustomListViewItem.class);
        target.clv_range_alert = Utils.findRequiredViewAsType(source, R.id.clv_temperature_range_alert, "field 'clv_range_alert'", CustomListViewItem.class);
        target.clv_frequency = Utils.findRequiredViewAsType(source, R.id.clv_temperature_frequency, "field 'clv_frequency'", CustomListViewItem.class);
        target.clv_alert_low = Utils.findRequiredViewAsType(source, R.id.clv_temperature_low_alert, "field 'clv_alert_low'", CustomListViewItem.class);
        target.clv_alert_high = Utils.findRequiredViewAsType(source, R.id.clv_temperature_high_alert, "field 'clv_alert_high'", CustomListViewItem.class);
        target.tvAutoTrackTip = Utils.findRequiredViewAsType(source, R.id.tv_auto_track_tip, "field 'tvAutoTrackTip'", CustomTextView.class);
        target.tvRangeAlertTip = Utils.findRequiredViewAsType(source, R.id.tv_range_alert_tip, "field 'tvRangeAlertTip'", CustomTextView.class);
    }

    /**
     * The target is read into a local and then cleared, so the fields can still be nulled through
     * the local.
     */
    @Override public void unbind() {
        SettingsBodyTemperatureUI target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.clv_auto_track = null;
        target.clv_range_alert = null;
        target.clv_frequency = null;
        target.clv_alert_low = null;
        target.clv_alert_high = null;
        target.tvAutoTrackTip = null;
        target.tvRangeAlertTip = null;
    }
}
