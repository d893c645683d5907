/*
 * Binds SettingReminderCreateS21UI's views and click handlers in ButterKnife's binding style. The
 * constructor looks up six required views and stores them in the target's fields. It attaches
 * debounced listeners that call setReminderTime and onSaveOrDeleteClicked, and keeps those two
 * views so unbind can detach them. unbind clears every field it set and refuses to run twice.
 */
package cn.selnorex.p03a.ui.reminder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.view.ReminderCycleSelectView;
import cn.selnorex.p03a.view.ReminderTypeSelectView;

public class SettingReminderCreateS21UI_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; null means the bindings are already released.
     */
    private SettingReminderCreateS21UI target;

    private View addTimeView;
    private View saveView;

    public SettingReminderCreateS21UI_ViewBinding(SettingReminderCreateS21UI target, View source) {
        this.target = target;

        View view;
        // Typed lookups fail if the layout's view has another class than the field.
        target.mTypeSelectView = Utils.findRequiredViewAsType(source, R.id.rt_reminder_type, "field 'mTypeSelectView'", ReminderTypeSelectView.class);
        target.mCycleView = Utils.findRequiredViewAsType(source, R.id.rc_reminder_cycle, "field 'mCycleView'", ReminderCycleSelectView.class);
        target.mReminderTypeView = Utils.findRequiredViewAsType(source, R.id.tv_reminder_type, "field 'mReminderTypeView'", TextView.class);
        target.mCreateReminderTextView = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_create, "field 'mCreateReminderTextView'", TextView.class);
        // Stored as a plain View since the screen only toggles its visibility.
        target.mReminderTypeLayout = Utils.findRequiredView(source, R.id.rl_reminder_type, "field 'mReminderTypeLayout'");
        target.mReminderTimeView = Utils.findRequiredViewAsType(source, R.id.tv_reminder_time, "field 'mReminderTimeView'", TextView.class);
        // The add-time view opens the time dialog through setReminderTime.
        view = Utils.findRequiredView(source, R.id.tv_reminder_time_add, "method 'setReminderTime'");
        addTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setReminderTime();
            }
        });
        // The bottom card routes to onSaveOrDeleteClicked, which creates or deletes depending on
        // mode.
        view = Utils.findRequiredView(source, R.id.card_settingsCreateReminder_create, "method 'onSaveOrDeleteClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveOrDeleteClicked();
            }
        });


    }

    @Override
    public void unbind() {
        SettingReminderCreateS21UI target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTypeSelectView = null;
        target.mCycleView = null;
        target.mReminderTypeView = null;
        target.mCreateReminderTextView = null;
        target.mReminderTypeLayout = null;
        target.mReminderTimeView = null;
        // Removing the listeners drops the views' references to the target held by the anonymous
        // classes.
        addTimeView.setOnClickListener(null);
        addTimeView = null;
        saveView.setOnClickListener(null);
        saveView = null;

    }
}
