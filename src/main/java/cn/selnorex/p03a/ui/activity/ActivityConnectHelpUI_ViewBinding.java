/*
 * Attaches a debounced click listener to each of the five help rows in the connection-help list;
 * each listener calls the matching connectHelp method on ActivityConnectHelpUI. unbind detaches
 * them again. None of these views is stored on the target, so the row references are kept here
 * only so their listeners can be removed.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class ActivityConnectHelpUI_ViewBinding implements Unbinder {
  private ActivityConnectHelpUI target;

  private View viewHelp1;

  private View viewHelp2;

  private View viewHelp3;

  private View viewHelp4;

  private View viewHelp5;

  public ActivityConnectHelpUI_ViewBinding(ActivityConnectHelpUI target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, quoting the method named in this description, if the row id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.clv_activityConnectHelp_1, "method 'connectHelp1'");
    viewHelp1 = view;
    // The debounce drops a second tap that arrives before the first click has been handled, so a
    // double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.connectHelp1();
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_activityConnectHelp_2, "method 'connectHelp2'");
    viewHelp2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.connectHelp2();
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_activityConnectHelp_3, "method 'connectHelp3'");
    viewHelp3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.connectHelp3();
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_activityConnectHelp_4, "method 'connectHelp4'");
    viewHelp4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.connectHelp4();
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_activityConnectHelp_5, "method 'connectHelp5'");
    viewHelp5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.connectHelp5();
      }
    });
  }

  @Override
  public void unbind() {
    // The target reference alone marks whether the bindings are still active; a second unbind
    // throws here.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each row's listener is set to null so the rows stop calling the target after unbind.
    viewHelp1.setOnClickListener(null);
    viewHelp1 = null;
    viewHelp2.setOnClickListener(null);
    viewHelp2 = null;
    viewHelp3.setOnClickListener(null);
    viewHelp3 = null;
    viewHelp4.setOnClickListener(null);
    viewHelp4 = null;
    viewHelp5.setOnClickListener(null);
    viewHelp5 = null;
  }
}
