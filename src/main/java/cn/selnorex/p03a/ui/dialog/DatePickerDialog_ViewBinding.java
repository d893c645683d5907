/*
 * Binds DatePickerDialog's title, year and month-day texts and its picker view with ButterKnife,
 * after AppDialog_ViewBinding's own bindings. Nothing here handles clicks.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomDatePickerView;

public class DatePickerDialog_ViewBinding extends AppDialog_ViewBinding {
    private DatePickerDialog target;

    public DatePickerDialog_ViewBinding(DatePickerDialog target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails at bind time if an id is missing or has the wrong type, so
        // a layout mismatch surfaces at once.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_dialogSetDate_title, "field 'mTitleView'", TextView.class);
        target.mYearView = Utils.findRequiredViewAsType(source, R.id.tv_dialogSetDate_year, "field 'mYearView'", TextView.class);
        target.mMonthDayView = Utils.findRequiredViewAsType(source, R.id.tv_dialogSetDate_week_month_day, "field 'mMonthDayView'", TextView.class);
        target.mDatePickerLayout = Utils.findRequiredViewAsType(source, R.id.date_picker_layout, "field 'mDatePickerLayout'", CustomDatePickerView.class);
    }

    @Override
    public void unbind() {
        DatePickerDialog target = this.target;
        // Calling unbind a second time throws. Otherwise this class's fields are cleared before
        // the parent's.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleView = null;
        target.mYearView = null;
        target.mMonthDayView = null;
        target.mDatePickerLayout = null;
        super.unbind();
    }
}
