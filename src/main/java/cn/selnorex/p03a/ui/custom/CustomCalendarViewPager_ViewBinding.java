/*
 * Connects CustomCalendarViewPager's annotated fields and click methods to views found in the
 * source view: the date TextView and the ViewPager by id, and debounced click listeners on the
 * last and next buttons that call goLastMonth and goNextMonth. unbind clears the target's fields
 * and both listeners, and a second call throws IllegalStateException.
 */
package cn.selnorex.p03a.ui.custom;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class CustomCalendarViewPager_ViewBinding implements Unbinder {
  private CustomCalendarViewPager target;

  private View view7f0901ea;

  private View view7f09021d;

  public CustomCalendarViewPager_ViewBinding(CustomCalendarViewPager target) {
    // Uses the target view itself as the source, as in ButterKnife.bind(this, this).
    this(target, target);
  }

  public CustomCalendarViewPager_ViewBinding(final CustomCalendarViewPager target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field name if the id is missing or the view has another type.
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDateTextView'", TextView.class);
    target.mCalendarViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mCalendarViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.last, "method 'goLastMonth'");
    view7f0901ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goLastMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'goNextMonth'");
    view7f09021d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNextMonth();
      }
    });
  }

  @Override
  public void unbind() {
    CustomCalendarViewPager target = this.target;
    // target being null marks bindings already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTextView = null;
    target.mCalendarViewPager = null;

    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f09021d.setOnClickListener(null);
    view7f09021d = null;
  }
}
