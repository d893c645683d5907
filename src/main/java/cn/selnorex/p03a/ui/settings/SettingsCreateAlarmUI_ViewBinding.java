/*
 * Connects SettingsCreateAlarmUI to its layout: the constructor finds each required view in
 * source, stores it in the screen's fields and installs ButterKnife debouncing click listeners
 * that call the matching handler. Views that get a listener are also kept in this binding's own
 * fields so unbind can detach them. unbind clears the screen's view fields and removes every
 * listener, and calling it a second time throws IllegalStateException.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingsCreateAlarmUI_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SettingsCreateAlarmUI target;

    /**
     * This field and the view fields after it hold only views that received click listeners, kept
     * so unbind can remove those listeners; tv_create_or_delete has no listener and so has no
     * field here.
     */
    private View timeView;

    private View setTimeView;

    private View createCardView;

    private View mondayView;

    private View tuesdayView;

    private View wednesdayView;

    private View thursdayView;

    private View fridayView;

    private View saturdayView;

    private View sundayView;

    private View timeLineView;

    public SettingsCreateAlarmUI_ViewBinding(final SettingsCreateAlarmUI target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source, and the description string
        // names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateAlarm_time, "field 'tv_time' and method 'setAlarmTime'");
        target.tv_time = Utils.castView(view, R.id.tv_settingsCreateAlarm_time, "field 'tv_time'", TextView.class);
        timeView = view;
        // The time label, the set-time label and the line view all route to setAlarmTime, so the
        // whole time row acts as one tap target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setAlarmTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateAlarm_set_time, "field 'tv_set_time' and method 'setAlarmTime'");
        target.tv_set_time = Utils.castView(view, R.id.tv_settingsCreateAlarm_set_time, "field 'tv_set_time'", TextView.class);
        setTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setAlarmTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_settingsCreateAlarm_create, "field 'card_create' and method 'createAlarm'");
        target.card_create = Utils.castView(view, R.id.card_settingsCreateAlarm_create, "field 'card_create'", CardView.class);
        createCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.createAlarm();
            }
        });
        // The label inside the create card is bound only so its text can change; it gets no
        // listener.
        target.tv_create_or_delete = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateAlarm_create, "field 'tv_create_or_delete'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateAlarm_m, "field 'tv_m' and method 'setMonday'");
        target.tv_m = Utils.castView(view, R.id.tv_settingsCreateAlarm_m, "field 'tv_m'", TextView.class);
        mondayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // castParam converts the clicked View to TextView so each weekday handler receives
                // the button it must redraw.
                target.setMonday(Utils.<TextView>castParam(clicked, "doClick", 0, "setMonday", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateAlarm_tu, "field 'tv_tu' and method 'setTuesDay'");
        target.tv_tu = Utils.castView(view, R.id.tv_settingsCreateAlarm_tu, "field 'tv_tu'", TextView.class);
        tuesdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setTuesDay(Utils.<TextView>castParam(clicked, "doClick", 0, "setTuesDay", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateAlarm_w, "field 'tv_w' and method 'setWednesday'");
        target.tv_w = Utils.castView(view, R.id.tv_settingsCreateAlarm_w, "field 'tv_w'", TextView.class);
        wednesdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setWednesday(Utils.<TextView>castParam(clicked, "doClick", 0, "setWednesday", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateAlarm_th, "field 'tv_th' and method 'setThursday'");
        target.tv_th = Utils.castView(view, R.id.tv_settingsCreateAlarm_th, "field 'tv_th'", TextView.class);
        thursdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setThursday(Utils.<TextView>castParam(clicked, "doClick", 0, "setThursday", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateAlarm_f, "field 'tv_f' and method 'setFriday'");
        target.tv_f = Utils.castView(view, R.id.tv_settingsCreateAlarm_f, "field 'tv_f'", TextView.class);
        fridayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setFriday(Utils.<TextView>castParam(clicked, "doClick", 0, "setFriday", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateAlarm_sa, "field 'tv_sa' and method 'setSaturday'");
        target.tv_sa = Utils.castView(view, R.id.tv_settingsCreateAlarm_sa, "field 'tv_sa'", TextView.class);
        saturdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setSaturday(Utils.<TextView>castParam(clicked, "doClick", 0, "setSaturday", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateAlarm_su, "field 'tv_su' and method 'setSunday'");
        target.tv_su = Utils.castView(view, R.id.tv_settingsCreateAlarm_su, "field 'tv_su'", TextView.class);
        sundayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setSunday(Utils.<TextView>castParam(clicked, "doClick", 0, "setSunday", 0, TextView.class));
            }
        });
        // This view has no field on the screen and is looked up only to receive taps.
        view = Utils.findRequiredView(source, R.id.tv_settingsCreateAlarm_time_line, "method 'setAlarmTime'");
        timeLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setAlarmTime();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsCreateAlarmUI target = this.target;
        // The target is cleared before the fields are nulled, so a second call fails at this check
        // instead of partway through.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_time = null;
        target.tv_set_time = null;
        target.card_create = null;
        target.tv_create_or_delete = null;
        target.tv_m = null;
        target.tv_tu = null;
        target.tv_w = null;
        target.tv_th = null;
        target.tv_f = null;
        target.tv_sa = null;
        target.tv_su = null;

        // Listeners are detached so these views stop calling into a screen whose view fields are
        // now null.
        timeView.setOnClickListener(null);
        timeView = null;
        setTimeView.setOnClickListener(null);
        setTimeView = null;
        createCardView.setOnClickListener(null);
        createCardView = null;
        mondayView.setOnClickListener(null);
        mondayView = null;
        tuesdayView.setOnClickListener(null);
        tuesdayView = null;
        wednesdayView.setOnClickListener(null);
        wednesdayView = null;
        thursdayView.setOnClickListener(null);
        thursdayView = null;
        fridayView.setOnClickListener(null);
        fridayView = null;
        saturdayView.setOnClickListener(null);
        saturdayView = null;
        sundayView.setOnClickListener(null);
        sundayView = null;
        timeLineView.setOnClickListener(null);
        timeLineView = null;
    }
}
