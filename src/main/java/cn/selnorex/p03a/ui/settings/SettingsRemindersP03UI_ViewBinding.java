package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

/**
 * Binds SettingsRemindersP03UI's fields and sends clicks on either add button to addReminder.
 */
public class SettingsRemindersP03UI_ViewBinding implements Unbinder {
    private SettingsRemindersP03UI target;

    private View middleAddListenerView;
    private View bottomAddListenerView;

    public SettingsRemindersP03UI_ViewBinding(final SettingsRemindersP03UI target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_settingsReminders_middle_add, "field 'tv_middle_add' and method 'addReminder'");
        target.tv_middle_add = view;
        // The view is held here because tv_middle_add on the target is nulled before the listener
        // is cleared.
        middleAddListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addReminder();
            }
        });
        target.tv_middle_add_tip = Utils.findRequiredViewAsType(source, R.id.tv_settingsReminders_middle_add_tip, "field 'tv_middle_add_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_settingsReminders_bottom_add, "field 'tv_bottom_add' and method 'addReminder'");
        target.tv_bottom_add = view;
        bottomAddListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addReminder();
            }
        });
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_settingReminders_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingsRemindersP03UI target = this.target;
        // unbind is single-use. Calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_middle_add = null;
        target.tv_middle_add_tip = null;
        target.tv_bottom_add = null;
        target.rv_list = null;

        // Clearing each listener releases the target it captured.
        middleAddListenerView.setOnClickListener(null);
        middleAddListenerView = null;
        bottomAddListenerView.setOnClickListener(null);
        bottomAddListenerView = null;
    }
}
