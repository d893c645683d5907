/*
 * Binds the six widget fields of SettingsWorkoutsUI, and sends debounced clicks on the lap-length
 * and pace-alert rows to setLapLength and setPaceAlert. Those two rows are both fields and click
 * targets, so each is found once, cast into its field and kept for unbinding. unbind clears all
 * six fields, detaches both listeners, and throws if it is called a second time.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class SettingsWorkoutsUI_ViewBinding implements Unbinder {
    private SettingsWorkoutsUI target;
    private View lapLengthView;

    private View paceAlertView;

    public SettingsWorkoutsUI_ViewBinding(SettingsWorkoutsUI target, View source) {
        this.target = target;
        target.clv_auto_lap_switch = Utils.findRequiredViewAsType(source, R.id.clv_settingWorkouts_auto_lap_switch, "field 'clv_auto_lap_switch'", CustomListViewItem.class);
        View paceAlertItem;
        // The description string names both the field and the method, so a missing view reports
        // both uses.
        View lapLengthItem = Utils.findRequiredView(source, R.id.clv_settingWorkouts_lap_length, "field 'clv_lap_length' and method 'setLapLength'");
        target.clv_lap_length = Utils.castView(lapLengthItem, R.id.clv_settingWorkouts_lap_length, "field 'clv_lap_length'", CustomListViewItem.class);
        lapLengthView = lapLengthItem;
        // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
        // opens one dialog.
        lapLengthItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setLapLength();
            }
        });
        target.clv_pace_alert_switch = Utils.findRequiredViewAsType(source, R.id.clv_settingWorkouts_pace_alert_switch, "field 'clv_pace_alert_switch'", CustomListViewItem.class);
        paceAlertItem = Utils.findRequiredView(source, R.id.clv_settingWorkouts_pace_alert, "field 'clv_pace_alert' and method 'setPaceAlert'");
        target.clv_pace_alert = Utils.castView(paceAlertItem, R.id.clv_settingWorkouts_pace_alert, "field 'clv_pace_alert'", CustomListViewItem.class);
        paceAlertView = paceAlertItem;
        paceAlertItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setPaceAlert();
            }
        });
        target.tv_auto_lap_tip = Utils.findRequiredViewAsType(source, R.id.tv_settingWorkouts_auto_lap_tip, "field 'tv_auto_lap_tip'", CustomTextView.class);
        target.tv_pace_alert_tip = Utils.findRequiredViewAsType(source, R.id.tv_settingWorkouts_pace_alert_tip, "field 'tv_pace_alert_tip'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        SettingsWorkoutsUI target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.clv_auto_lap_switch = null;
            target.clv_lap_length = null;
            target.clv_pace_alert_switch = null;
            target.clv_pace_alert = null;
            target.tv_auto_lap_tip = null;
            target.tv_pace_alert_tip = null;
            // Listeners are removed before the references are dropped, so the rows no longer call
            // back into the screen.
            this.lapLengthView.setOnClickListener(null);
            this.lapLengthView = null;
            this.paceAlertView.setOnClickListener(null);
            this.paceAlertView = null;
        }
    }
}
