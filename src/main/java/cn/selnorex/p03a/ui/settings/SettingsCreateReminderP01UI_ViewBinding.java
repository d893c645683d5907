/*
 * Connects the views of a reminder-creation layout to a SettingsCreateReminderP01UI instance and
 * routes their events to it. The constructor looks up each required view in the source layout and
 * stores it in the matching target field. It then attaches listeners that forward title edits and
 * taps on the time, create, weekday, date-add, time-add and repeat-add views to the target's
 * methods. Every view that gets a listener is also kept in a field of this binder so unbind can
 * detach those listeners. unbind may run only once; it nulls the target's view fields, removes the
 * listeners and drops this binder's references.
 */
package cn.selnorex.p03a.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingsCreateReminderP01UI_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as cleared, so a second unbind call throws
     * instead of repeating the teardown.
     */
    private SettingsCreateReminderP01UI target;

    /**
     * These view fields exist only so unbind can remove listeners later. Views bound without a
     * listener (tv_date, tv_repeat, tv_create) are stored only in the target and never kept here.
     */
    private View viewTitle;
    /**
     * The exact watcher instance must be kept, because removeTextChangedListener only detaches the
     * same object that was added; a fresh watcher would leave the original attached.
     */
    private TextWatcher viewTitleTextWatcher;
    private View viewTime;
    private View viewCreate;
    private View viewMonday;
    private View viewTuesday;
    private View viewWednesday;
    private View viewThursday;
    private View viewFriday;
    private View viewSaturday;
    private View viewSunday;
    private View viewDateAdd;
    private View viewTimeAdd;
    private View viewRepeatAdd;

    /**
     * Each lookup uses findRequiredView, which fails at bind time if the id is absent from source.
     * castView fails if the found view is not of the expected class, so a layout mismatch surfaces
     * here and not later in a handler. The quoted description strings only label the field or
     * method in those error messages.
     */
    public SettingsCreateReminderP01UI_ViewBinding(final SettingsCreateReminderP01UI target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_settingsCreateReminder_title, "field 'et_title' and method 'afterTitleChanged'");
        target.et_title = Utils.castView(view, R.id.et_settingsCreateReminder_title, "field 'et_title'", EditText.class);
        viewTitle = view;
        // Only afterTextChanged forwards to the target, so afterTitleChanged sees the Editable
        // once per edit, after the change is applied. The other two callbacks are deliberately
        // empty.
        viewTitleTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTitleChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(viewTitleTextWatcher);
        // tv_date has no handler, so it is found and cast in one step and is not tracked for
        // unbinding.
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_date, "field 'tv_date'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_time, "field 'tv_time' and method 'setTime'");
        target.tv_time = Utils.castView(view, R.id.tv_settingsCreateReminder_time, "field 'tv_time'", TextView.class);
        viewTime = view;
        // DebouncingOnClickListener drops a click that arrives before an earlier debounced click
        // has been released on the main thread. A rapid double tap therefore calls setTime once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTime();
            }
        });
        target.tv_repeat = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_repeat, "field 'tv_repeat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.card_settingsCreateReminder_create, "field 'card_create' and method 'createReminder'");
        target.card_create = Utils.castView(view, R.id.card_settingsCreateReminder_create, "field 'card_create'", CardView.class);
        viewCreate = view;
        // Same debouncing applies here, which keeps a quick double tap on the create card from
        // calling createReminder twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createReminder();
            }
        });
        target.tv_create = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_create, "field 'tv_create'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_m, "field 'tv_m' and method 'setMonday'");
        target.tv_m = Utils.castView(view, R.id.tv_settingsCreateReminder_m, "field 'tv_m'", TextView.class);
        viewMonday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam hands the clicked view to setMonday as a TextView, so the handler
                // receives the tapped label itself. It fails if the view is of another class. The
                // same pattern repeats for the other six weekdays, each with its own handler.
                target.setMonday(Utils.castParam(v, "doClick", 0, "setMonday", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_tu, "field 'tv_tu' and method 'setTuesDay'");
        target.tv_tu = Utils.castView(view, R.id.tv_settingsCreateReminder_tu, "field 'tv_tu'", TextView.class);
        viewTuesday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTuesDay(Utils.castParam(v, "doClick", 0, "setTuesDay", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_w, "field 'tv_w' and method 'setWednesday'");
        target.tv_w = Utils.castView(view, R.id.tv_settingsCreateReminder_w, "field 'tv_w'", TextView.class);
        viewWednesday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setWednesday(Utils.castParam(v, "doClick", 0, "setWednesday", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_th, "field 'tv_th' and method 'setThursday'");
        target.tv_th = Utils.castView(view, R.id.tv_settingsCreateReminder_th, "field 'tv_th'", TextView.class);
        viewThursday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setThursday(Utils.castParam(v, "doClick", 0, "setThursday", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_f, "field 'tv_f' and method 'setFriday'");
        target.tv_f = Utils.castView(view, R.id.tv_settingsCreateReminder_f, "field 'tv_f'", TextView.class);
        viewFriday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setFriday(Utils.castParam(v, "doClick", 0, "setFriday", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_sa, "field 'tv_sa' and method 'setSaturday'");
        target.tv_sa = Utils.castView(view, R.id.tv_settingsCreateReminder_sa, "field 'tv_sa'", TextView.class);
        viewSaturday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSaturday(Utils.castParam(v, "doClick", 0, "setSaturday", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_su, "field 'tv_su' and method 'setSunday'");
        target.tv_su = Utils.castView(view, R.id.tv_settingsCreateReminder_su, "field 'tv_su'", TextView.class);
        viewSunday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSunday(Utils.castParam(v, "doClick", 0, "setSunday", 0, TextView.class));
            }
        });
        // The date-add view is bound only for its click. The target gets no field for it, so this
        // binder's field is the sole reference used to detach the listener.
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_date_add, "method 'setDate'");
        viewDateAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDate();
            }
        });
        // Both this view and tv_time call setTime, so either tap opens the same time handling on
        // the target.
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_time_add, "method 'setTime'");
        viewTimeAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTime();
            }
        });
        // The repeat-add view also has no target field; the repeat text itself is shown in
        // tv_repeat, which was bound without a listener.
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_repeat_add, "method 'setRepeat'");
        viewRepeatAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setRepeat();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsCreateReminderP01UI target = this.target;
        // Guards against double unbind: the first call nulls target, so any later call fails here
        // before touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the teardown below so the binder drops its hold on the target even though
        // the local copy is still used for the remaining steps.
        this.target = null;

        // Nulling the target's view fields lets the layout's views be released even if the target
        // object outlives this layout.
        target.et_title = null;
        target.tv_date = null;
        target.tv_time = null;
        target.tv_repeat = null;
        target.card_create = null;
        target.tv_create = null;
        target.tv_m = null;
        target.tv_tu = null;
        target.tv_w = null;
        target.tv_th = null;
        target.tv_f = null;
        target.tv_sa = null;
        target.tv_su = null;

        ((TextView) viewTitle).removeTextChangedListener(viewTitleTextWatcher);
        viewTitleTextWatcher = null;
        viewTitle = null;
        // Each listener is cleared before its view reference is dropped; once the field is null,
        // this binder has no handle left to detach the listener, which would keep the target
        // reachable from the view.
        viewTime.setOnClickListener(null);
        viewTime = null;
        viewCreate.setOnClickListener(null);
        viewCreate = null;
        viewMonday.setOnClickListener(null);
        viewMonday = null;
        viewTuesday.setOnClickListener(null);
        viewTuesday = null;
        viewWednesday.setOnClickListener(null);
        viewWednesday = null;
        viewThursday.setOnClickListener(null);
        viewThursday = null;
        viewFriday.setOnClickListener(null);
        viewFriday = null;
        viewSaturday.setOnClickListener(null);
        viewSaturday = null;
        viewSunday.setOnClickListener(null);
        viewSunday = null;
        viewDateAdd.setOnClickListener(null);
        viewDateAdd = null;
        viewTimeAdd.setOnClickListener(null);
        viewTimeAdd = null;
        viewRepeatAdd.setOnClickListener(null);
        viewRepeatAdd = null;
    }
}
