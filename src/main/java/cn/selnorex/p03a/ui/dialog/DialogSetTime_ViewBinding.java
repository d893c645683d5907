/*
 * Binds DialogSetTime's views and clicks on top of what AppDialog_ViewBinding binds for the parent
 * class. The constructor calls the parent binder first, then fills the six view fields, hooks the
 * hour and minute labels to setHourType and hooks the AM and PM labels to setAm. unbind clears
 * this class's fields and listeners before it hands over to the parent's unbind.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomSetTimeView;

public class DialogSetTime_ViewBinding extends AppDialog_ViewBinding {

    private DialogSetTime target;

    private View hourClickView;
    private View minClickView;
    private View amClickView;
    private View pmClickView;

    public DialogSetTime_ViewBinding(DialogSetTime target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType both finds and casts, and throws if the id is missing or the view
        // has another type; the quoted text names the field in that message.
        target.mClockView = Utils.findRequiredViewAsType(source, R.id.csv_dialogSetTime_clock, "field 'mClockView'", CustomSetTimeView.class);
        target.mPointView = Utils.findRequiredViewAsType(source, R.id.tv_dialogSetTime_point, "field 'mPointView'", TextView.class);

        View view;
        // A single lookup serves both the field and the listener: castView checks the type for the
        // field, while the untyped view keeps the listener so unbind can remove it.
        view = Utils.findRequiredView(source, R.id.tv_dialogSetTime_hour, "field 'mHourTextView' and method 'setHourType'");
        target.mHourTextView = Utils.castView(view, R.id.tv_dialogSetTime_hour, "field 'mHourTextView'", TextView.class);
        hourClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through, so setHourType can tell the hour label from the
                // minute label by its id.
                target.setHourType(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialogSetTime_min, "field 'mMinutesView' and method 'setHourType'");
        target.mMinutesView = Utils.castView(view, R.id.tv_dialogSetTime_min, "field 'mMinutesView'", TextView.class);
        minClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setHourType(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialogSetTime_am, "field 'mAmView' and method 'setAm'");
        target.mAmView = Utils.castView(view, R.id.tv_dialogSetTime_am, "field 'mAmView'", TextView.class);
        amClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAm(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialogSetTime_pm, "field 'mPmView' and method 'setAm'");
        target.mPmView = Utils.castView(view, R.id.tv_dialogSetTime_pm, "field 'mPmView'", TextView.class);
        pmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAm(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken because the field is cleared before the views are released; a
        // second call throws.
        DialogSetTime target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClockView = null;
        target.mPointView = null;
        target.mHourTextView = null;
        target.mMinutesView = null;
        target.mAmView = null;
        target.mPmView = null;

        hourClickView.setOnClickListener(null);
        hourClickView = null;
        minClickView.setOnClickListener(null);
        minClickView = null;
        amClickView.setOnClickListener(null);
        amClickView = null;
        pmClickView.setOnClickListener(null);
        pmClickView = null;

        // Runs last, so the parent's bindings are released after this class's bindings.
        super.unbind();
    }
}
