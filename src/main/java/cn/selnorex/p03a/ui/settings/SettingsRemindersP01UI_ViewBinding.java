/*
 * Connects a reminders settings screen to its layout and sends clicks on two separate add controls
 * to the same `addReminder` action. The constructor looks up each required view in `source`,
 * stores it in the target's fields and attaches click listeners. `unbind` undoes this: it clears
 * the target's fields and detaches the listeners, and it may run only once per binding.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingsRemindersP01UI_ViewBinding implements Unbinder {
    /**
     * Stays non-null until `unbind`. A null value marks the bindings as cleared, so a second
     * `unbind` call throws.
     */
    private SettingsRemindersP01UI target;

    /**
     * Kept separately so `unbind` can still detach the listener after the target's own field has
     * been set to null.
     */
    private View middleAddListenerView;
    private View bottomAddListenerView;

    public SettingsRemindersP01UI_ViewBinding(final SettingsRemindersP01UI target, View source) {
        this.target = target;

        View view;
        // If the view is missing from the layout, ButterKnife throws, and the description string
        // names the field and method in the error.
        view = Utils.findRequiredView(source, R.id.tv_settingsReminders_middle_add, "field 'tv_middle_add' and method 'addReminder'");
        target.tv_middle_add = view;
        middleAddListenerView = view;
        // The debouncing listener drops repeated clicks that arrive before the first one has been
        // handled.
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
        SettingsRemindersP01UI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_middle_add = null;
        target.tv_middle_add_tip = null;
        target.tv_bottom_add = null;
        target.rv_list = null;

        // Removing the listeners means the views no longer reference the anonymous listeners,
        // which hold on to the target.
        middleAddListenerView.setOnClickListener(null);
        middleAddListenerView = null;
        bottomAddListenerView.setOnClickListener(null);
        bottomAddListenerView = null;
    }
}
