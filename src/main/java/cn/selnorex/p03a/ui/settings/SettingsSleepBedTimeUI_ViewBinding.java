/*
 * Connects the bedtime settings screen to its layout. The constructor finds the switch, the time
 * and am/pm labels, the shadow and the clock view, and assigns them to the target's fields. Clicks
 * on the switch are sent to `setSwitch`. `unbind` clears every field and detaches the listener,
 * and it may run only once.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomPresetSleepView;

public class SettingsSleepBedTimeUI_ViewBinding implements Unbinder {
    /**
     * Null after `unbind`, so calling `unbind` a second time throws.
     */
    private SettingsSleepBedTimeUI target;

    private View switchListenerView;

    public SettingsSleepBedTimeUI_ViewBinding(final SettingsSleepBedTimeUI target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tb_settingsSleepBedtime_switch, "field 'tb_switch' and method 'setSwitch'");
        // The same view is checked to be a `ToggleButton` for the field and is also used as the
        // click source.
        target.tb_switch = Utils.castView(view, R.id.tb_settingsSleepBedtime_switch, "field 'tb_switch'", ToggleButton.class);
        switchListenerView = view;
        // A `ToggleButton` flips its checked state before its click listener runs, so `setSwitch`
        // reads the new state.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSwitch();
            }
        });
        target.tv_bed_time = Utils.findRequiredViewAsType(source, R.id.tv_settingsSleepBedtime_bed_time, "field 'tv_bed_time'", TextView.class);
        target.tv_bed_am_pm = Utils.findRequiredViewAsType(source, R.id.tv_settingsSleepBedtime_bed_am_pm, "field 'tv_bed_am_pm'", TextView.class);
        target.tv_wake_time = Utils.findRequiredViewAsType(source, R.id.tv_settingsSleepBedtime_wake_time, "field 'tv_wake_time'", TextView.class);
        target.tv_wake_am_pm = Utils.findRequiredViewAsType(source, R.id.tv_settingsSleepBedtime_wake_am_pm, "field 'tv_wake_am_pm'", TextView.class);
        target.tv_shadow = Utils.findRequiredViewAsType(source, R.id.tv_settingsSleepBedtime_shadow, "field 'tv_shadow'", TextView.class);
        // Every lookup here is required. A view missing from the layout, or one of the wrong type,
        // makes ButterKnife throw an exception that names the field.
        target.cps_clock = Utils.findRequiredViewAsType(source, R.id.cps_settingsSleepBedtime_clock, "field 'cps_clock'", CustomPresetSleepView.class);
    }

    @Override
    public void unbind() {
        SettingsSleepBedTimeUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_switch = null;
        target.tv_bed_time = null;
        target.tv_bed_am_pm = null;
        target.tv_wake_time = null;
        target.tv_wake_am_pm = null;
        target.tv_shadow = null;
        target.cps_clock = null;

        // Detaching the listener releases the anonymous listener, which references the target.
        switchListenerView.setOnClickListener(null);
        switchListenerView = null;
    }
}
