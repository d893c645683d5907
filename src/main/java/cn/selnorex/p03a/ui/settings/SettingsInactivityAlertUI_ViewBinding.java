/*
 * Connects SettingsInactivityAlertUI to its inflated layout in the Butterknife style. The
 * constructor finds each view by id and stores it in the matching field of the target. For ten of
 * the views it also installs a click listener that calls the target's handler with the clicked
 * view. The switch row and the repeat label are bound without listeners. unbind reverses this by
 * clearing the target's twelve view fields and the ten listeners, and it may be called only once
 * per binding.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;

public class SettingsInactivityAlertUI_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the screen; unbind sets it to null, and that is how a second
   * call is detected.
   */
  private SettingsInactivityAlertUI target;

  /**
   * These fields are kept only so that unbind can detach each listener; they refer to the same
   * views as the matching target fields.
   */
  private View intervalView;
  private View startView;
  private View endView;
  private View mondayView;
  private View tuesdayView;
  private View wednesdayView;
  private View thursdayView;
  private View fridayView;
  private View saturdayView;
  private View sundayView;

  public SettingsInactivityAlertUI_ViewBinding(SettingsInactivityAlertUI target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or the view has another type, so layout changes show up at bind time.
    target.clv_switch = Utils.findRequiredViewAsType(source, R.id.clv_settingsInactivityAlert_switch,
      "field 'clv_switch'", CustomListViewItem.class);
    // For clickable rows the view is looked up once, then cast for the field and reused for the
    // listener. The description names both the field and the method, so a failure points at either
    // one.
    View intervalClick = Utils.findRequiredView(source, R.id.clv_settingsInactivityAlert_interval, "field 'clv_interval' and method 'setInterval'");
    target.clv_interval = Utils.castView(intervalClick, R.id.clv_settingsInactivityAlert_interval, "field 'clv_interval'", CustomListViewItem.class);
    intervalView = intervalClick;
    // Butterknife's DebouncingOnClickListener drops a click that comes before it has reset after
    // an earlier click, so a quick double tap opens the interval picker only once.
    intervalClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam checks that the clicked view is a CustomListViewItem before setInterval
        // receives it; that row is where setInterval writes the chosen minutes.
        target.setInterval(Utils.castParam(clicked, "doClick", 0, "setInterval", 0, CustomListViewItem.class));
      }
    });
    View startClick = Utils.findRequiredView(source, R.id.clv_settingsInactivityAlert_start, "field 'clv_start' and method 'setStartTime'");
    target.clv_start = Utils.castView(startClick, R.id.clv_settingsInactivityAlert_start, "field 'clv_start'", CustomListViewItem.class);
    startView = startClick;
    startClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setStartTime(Utils.castParam(clicked, "doClick", 0, "setStartTime", 0, CustomListViewItem.class));
      }
    });
    View endClick = Utils.findRequiredView(source, R.id.clv_settingsInactivityAlert_end, "field 'clv_end' and method 'setEndTime'");
    target.clv_end = Utils.castView(endClick, R.id.clv_settingsInactivityAlert_end, "field 'clv_end'", CustomListViewItem.class);
    endView = endClick;
    endClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setEndTime(Utils.castParam(clicked, "doClick", 0, "setEndTime", 0, CustomListViewItem.class));
      }
    });
    // This label has no click handler, so it is only bound as a field.
    target.tv_custom_repeat = Utils.findRequiredViewAsType(source, R.id.tv_settingsInactivityAlert_custom_repeat,
      "field 'tv_custom_repeat'", TextView.class);
    // Each weekday button is wired the same way and passes itself as the TextView whose background
    // the handler updates.
    View mondayClick = Utils.findRequiredView(source, R.id.tv_settingsInactivityAlert_monday, "field 'tv_monday' and method 'setMonday'");
    target.tv_monday = Utils.castView(mondayClick, R.id.tv_settingsInactivityAlert_monday, "field 'tv_monday'", TextView.class);
    mondayView = mondayClick;
    mondayClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setMonday(Utils.castParam(clicked, "doClick", 0, "setMonday", 0, TextView.class));
      }
    });
    View tuesdayClick = Utils.findRequiredView(source, R.id.tv_settingsInactivityAlert_tuesday, "field 'tv_tuesday' and method 'setTuesDay'");
    target.tv_tuesday = Utils.castView(tuesdayClick, R.id.tv_settingsInactivityAlert_tuesday, "field 'tv_tuesday'", TextView.class);
    tuesdayView = tuesdayClick;
    tuesdayClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTuesDay(Utils.castParam(clicked, "doClick", 0, "setTuesDay", 0, TextView.class));
      }
    });
    View wednesdayClick = Utils.findRequiredView(source, R.id.tv_settingsInactivityAlert_wednesday, "field 'tv_wednesday' and method 'setWednesday'");
    target.tv_wednesday = Utils.castView(wednesdayClick, R.id.tv_settingsInactivityAlert_wednesday, "field 'tv_wednesday'", TextView.class);
    wednesdayView = wednesdayClick;
    wednesdayClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setWednesday(Utils.castParam(clicked, "doClick", 0, "setWednesday", 0, TextView.class));
      }
    });
    View thursdayClick = Utils.findRequiredView(source, R.id.tv_settingsInactivityAlert_thursday, "field 'tv_thursday' and method 'setThursday'");
    target.tv_thursday = Utils.castView(thursdayClick, R.id.tv_settingsInactivityAlert_thursday, "field 'tv_thursday'", TextView.class);
    thursdayView = thursdayClick;
    thursdayClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setThursday(Utils.castParam(clicked, "doClick", 0, "setThursday", 0, TextView.class));
      }
    });
    View fridayClick = Utils.findRequiredView(source, R.id.tv_settingsInactivityAlert_friday, "field 'tv_friday' and method 'setFriday'");
    target.tv_friday = Utils.castView(fridayClick, R.id.tv_settingsInactivityAlert_friday, "field 'tv_friday'", TextView.class);
    fridayView = fridayClick;
    fridayClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setFriday(Utils.castParam(clicked, "doClick", 0, "setFriday", 0, TextView.class));
      }
    });
    View saturdayClick = Utils.findRequiredView(source, R.id.tv_settingsInactivityAlert_saturday, "field 'tv_saturday' and method 'setSaturday'");
    target.tv_saturday = Utils.castView(saturdayClick, R.id.tv_settingsInactivityAlert_saturday, "field 'tv_saturday'", TextView.class);
    saturdayView = saturdayClick;
    saturdayClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setSaturday(Utils.castParam(clicked, "doClick", 0, "setSaturday", 0, TextView.class));
      }
    });
    View sundayClick = Utils.findRequiredView(source, R.id.tv_settingsInactivityAlert_sunday, "field 'tv_sunday' and method 'setSunday'");
    target.tv_sunday = Utils.castView(sundayClick, R.id.tv_settingsInactivityAlert_sunday, "field 'tv_sunday'", TextView.class);
    sundayView = sundayClick;
    sundayClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setSunday(Utils.castParam(clicked, "doClick", 0, "setSunday", 0, TextView.class));
      }
    });
  }

  @Override
  public void unbind() {
    SettingsInactivityAlertUI target = this.target;
    // A second call finds target null and throws here, rather than failing later on view
    // references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the remaining steps marks the binding as used even if a later line
    // throws.
    this.target = null;

    // Nulling the fields drops the screen's references to the views, so the views are no longer
    // reachable through it after unbind.
    target.clv_switch = null;
    target.clv_interval = null;
    target.clv_start = null;
    target.clv_end = null;
    target.tv_custom_repeat = null;
    target.tv_monday = null;
    target.tv_tuesday = null;
    target.tv_wednesday = null;
    target.tv_thursday = null;
    target.tv_friday = null;
    target.tv_saturday = null;
    target.tv_sunday = null;

    // Removing each listener stops clicks from reaching handlers on a screen that is being torn
    // down, and the stored view reference is dropped right after.
    intervalView.setOnClickListener(null);
    intervalView = null;
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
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
  }
}
