/*
 * Connects SettingsAlarmUI's two add buttons, hint text and list to their layout views by id, and
 * makes both add buttons call addAlarm through debouncing click listeners. Each add button is
 * found once as a plain View and then cast to TextView for its field. The same View is also kept
 * in a field so that its listener can be removed later. unbind nulls the four bound fields and
 * detaches both listeners. Calling unbind again throws IllegalStateException because target has
 * been cleared.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingsAlarmUI_ViewBinding implements Unbinder {
    private SettingsAlarmUI target;

    private View view7f0904df;
    private View view7f0904de;

    public SettingsAlarmUI_ViewBinding(SettingsAlarmUI target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and castView throws if the
        // view is not a TextView. The description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_settingsAlarm_middle_add, "field 'tv_middle_add' and method 'addAlarm'");
        target.tv_middle_add = Utils.castView(view, R.id.tv_settingsAlarm_middle_add, "field 'tv_middle_add'", TextView.class);
        view7f0904df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addAlarm();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingsAlarm_bottom_add, "field 'tv_bottom_add' and method 'addAlarm'");
        target.tv_bottom_add = Utils.castView(view, R.id.tv_settingsAlarm_bottom_add, "field 'tv_bottom_add'", TextView.class);
        view7f0904de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addAlarm();
            }
        });
        target.tv_middle_add_tip = Utils.findRequiredViewAsType(source, R.id.tv_settingsAlarm_middle_tip, "field 'tv_middle_add_tip'", TextView.class);
        target.rv_list_data = Utils.findRequiredViewAsType(source, R.id.rv_settingsAlarm_list_data, "field 'rv_list_data'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingsAlarmUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_middle_add = null;
        target.tv_bottom_add = null;
        target.tv_middle_add_tip = null;
        target.rv_list_data = null;

        view7f0904df.setOnClickListener(null);
        view7f0904df = null;
        view7f0904de.setOnClickListener(null);
        view7f0904de = null;
    }
}
