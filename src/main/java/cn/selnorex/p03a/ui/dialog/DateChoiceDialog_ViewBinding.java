/*
 * Wires DateChoiceDialog's four views and its header clicks with ButterKnife, on top of the
 * bindings done by AppDialog_ViewBinding. The constructor fills the dialog's fields and attaches
 * click listeners, and unbind undoes the same steps in turn.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomCalendarViewPager;
import cn.selnorex.p03a.ui.custom.CustomYearSetView;

public class DateChoiceDialog_ViewBinding extends AppDialog_ViewBinding {
    private DateChoiceDialog target;

    private View yearClickView;
    private View monthDayClickView;

    public DateChoiceDialog_ViewBinding(DateChoiceDialog target, View source) {
        super(target, source);

        this.target = target;

        target.mCalendarViewPager = Utils.findRequiredViewAsType(source, R.id.date_view_pager, "field 'mCalendarViewPager'", CustomCalendarViewPager.class);
        target.mDateYearList = Utils.findRequiredViewAsType(source, R.id.date_year_list, "field 'mDateYearList'", CustomYearSetView.class);
        // A single lookup serves as both the mYearTextView field and the click source. castView
        // then checks that the found view is a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_dialogSetDate_year, "field 'mYearTextView' and method 'onClick'");
        target.mYearTextView = Utils.castView(view, R.id.tv_dialogSetDate_year, "field 'mYearTextView'", TextView.class);
        // The view is kept so that unbind can detach its listener later.
        this.yearClickView = view;
        // DebouncingOnClickListener drops a second click that arrives in the same frame, so a
        // double tap cannot switch modes twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialogSetDate_week_month_day, "field 'mDateTextView' and method 'onClick'");
        target.mDateTextView = Utils.castView(view, R.id.tv_dialogSetDate_week_month_day, "field 'mDateTextView'", TextView.class);
        this.monthDayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DateChoiceDialog target = this.target;
        // A second unbind call throws instead of silently clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared first, so any later unbind hits the check above.
        this.target = null;
        target.mCalendarViewPager = null;
        target.mDateYearList = null;
        target.mYearTextView = null;
        target.mDateTextView = null;
        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reach the dialog.
        yearClickView.setOnClickListener(null);
        yearClickView = null;
        monthDayClickView.setOnClickListener(null);
        monthDayClickView = null;
        // The parent's bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
