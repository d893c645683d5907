/*
 * Wires the create-reminder screen's views to the fields of a SettingsCreateReminderP03UI, routes
 * their events to its handler methods, and undoes all of it in unbind. The constructor finds each
 * view in the source hierarchy and stores it in the target's field. For an interactive view it
 * also attaches a listener that calls back into the target, and keeps the view here so unbind can
 * detach that listener. Some handlers are shared: both date views call setDate, both repeat views
 * call setRepeat and both time views call setTime. unbind can succeed only once after
 * construction; a second call throws.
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
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class SettingsCreateReminderP03UI_ViewBinding implements Unbinder {
    /**
     * Held only until unbind clears it; a null value means the bindings are already cleared, and
     * unbind checks that first.
     */
    private SettingsCreateReminderP03UI target;
    private View viewTitle;
    /**
     * Kept so unbind can remove this exact watcher instance from the title field, because the
     * field matches listeners by reference when removing them.
     */
    private TextWatcher viewTitleTextWatcher;
    private View viewDate;
    private View viewTime;
    private View viewRepeat;
    private View viewCreate;
    private View viewDateAdd;
    private View viewRepeatAdd;
    private View viewTimeAdd;

    public SettingsCreateReminderP03UI_ViewBinding(final SettingsCreateReminderP03UI target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message: findRequiredView throws an
        // IllegalStateException when the layout has no view with this id, so a missing view fails
        // at bind time rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.et_settingsCreateReminder_title, "field 'et_title' and method 'afterTitleChanged'");
        // castView checks the found view against EditText and throws if the layout declares a
        // different type.
        target.et_title = Utils.castView(view, R.id.et_settingsCreateReminder_title, "field 'et_title'", EditText.class);
        viewTitle = view;
        // Only afterTextChanged forwards to the target, passing the field's live Editable, so the
        // target sees the whole current text after every edit, deletions included.
        viewTitleTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTitleChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(viewTitleTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_date, "field 'tv_date' and method 'setDate'");
        target.tv_date = Utils.castView(view, R.id.tv_settingsCreateReminder_date, "field 'tv_date'", TextView.class);
        viewDate = view;
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still being handled, and that state is shared by all such listeners, so a fast double
        // tap reaches setDate only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDate();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_time, "field 'tv_time' and method 'setTime'");
        target.tv_time = Utils.castView(view, R.id.tv_settingsCreateReminder_time, "field 'tv_time'", TextView.class);
        viewTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTime();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_repeat, "field 'tv_repeat' and method 'setRepeat'");
        target.tv_repeat = Utils.castView(view, R.id.tv_settingsCreateReminder_repeat, "field 'tv_repeat'", TextView.class);
        viewRepeat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setRepeat();
            }
        });

        view = Utils.findRequiredView(source, R.id.card_settingsCreateReminder_create, "field 'card_create' and method 'createReminder'");
        target.card_create = Utils.castView(view, R.id.card_settingsCreateReminder_create, "field 'card_create'", CardView.class);
        viewCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createReminder();
            }
        });

        // The create label, both line views and the seven weekday views are looked up by type only
        // and get no listeners here.
        target.tv_create = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_create, "field 'tv_create'", TextView.class);
        // Second entry point for setDate: tapping either the date text or this add view has the
        // same effect.
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_date_add, "field 'tv_date_add' and method 'setDate'");
        target.tv_date_add = Utils.castView(view, R.id.tv_settingsCreateReminder_date_add, "field 'tv_date_add'", CustomTextView.class);
        viewDateAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDate();
            }
        });

        target.tv_date_line = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_date_line, "field 'tv_date_line'", CustomTextView.class);
        // Like the date pair, this add view and tv_repeat both call setRepeat.
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_repeat_add, "field 'tv_repeat_add' and method 'setRepeat'");
        target.tv_repeat_add = Utils.castView(view, R.id.tv_settingsCreateReminder_repeat_add, "field 'tv_repeat_add'", CustomTextView.class);
        viewRepeatAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setRepeat();
            }
        });

        target.tv_repeat_line = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_repeat_line, "field 'tv_repeat_line'", CustomTextView.class);
        // One field per weekday view, from tv_m to tv_su; unbind clears each of them.
        target.tv_m = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_m, "field 'tv_m'", CustomTextView.class);
        target.tv_tu = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_tu, "field 'tv_tu'", CustomTextView.class);
        target.tv_w = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_w, "field 'tv_w'", CustomTextView.class);
        target.tv_th = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_th, "field 'tv_th'", CustomTextView.class);
        target.tv_f = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_f, "field 'tv_f'", CustomTextView.class);
        target.tv_sa = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_sa, "field 'tv_sa'", CustomTextView.class);
        target.tv_su = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_su, "field 'tv_su'", CustomTextView.class);
        // This view has no field on the target; it is looked up only to receive the setTime click,
        // so viewTimeAdd is the only reference to it.
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_time_add, "method 'setTime'");
        viewTimeAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTime();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared first, so a repeated unbind
        // throws instead of touching stale views.
        SettingsCreateReminderP03UI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Drops the target's references to the bound views so it no longer holds them after
        // unbinding.
        target.et_title = null;
        target.tv_date = null;
        target.tv_time = null;
        target.tv_repeat = null;
        target.card_create = null;
        target.tv_create = null;
        target.tv_date_add = null;
        target.tv_date_line = null;
        target.tv_repeat_add = null;
        target.tv_repeat_line = null;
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
        // Each click listener refers back to the target, so removing it ends that link from the
        // view to the target.
        viewDate.setOnClickListener(null);
        viewDate = null;
        viewTime.setOnClickListener(null);
        viewTime = null;
        viewRepeat.setOnClickListener(null);
        viewRepeat = null;
        viewCreate.setOnClickListener(null);
        viewCreate = null;
        viewDateAdd.setOnClickListener(null);
        viewDateAdd = null;
        viewRepeatAdd.setOnClickListener(null);
        viewRepeatAdd = null;
        viewTimeAdd.setOnClickListener(null);
        viewTimeAdd = null;
    }
}
