/*
 * Connects ActivityUI's fields and click methods to the views of its layout, and disconnects them
 * again. The constructor finds each required view by id in source and stores it in the target.
 * Four clickable views are also kept here and given debouncing listeners that call the matching
 * ActivityUI navigation method. unbind nulls every target field and removes those listeners;
 * calling it a second time throws IllegalStateException.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomSportListProgressView;

public class ActivityUI_ViewBinding implements Unbinder {
  private ActivityUI target;

  /**
   * Kept so that unbind can remove the click listeners it set on these views.
   */
  private View connectFailTipClickView;
  private View heartRateLayoutClickView;
  private View workoutLayoutClickView;
  private View weightLayoutClickView;

  public ActivityUI_ViewBinding(final ActivityUI target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view has the wrong type, and the message
    // includes the quoted field description.
    target.srl_sync = Utils.findRequiredViewAsType(source, R.id.srl_activity_sync, "field 'srl_sync'", SwipeRefreshLayout.class);
    target.cspv_progress = Utils.findRequiredViewAsType(source, R.id.cslp_activity_progress, "field 'cspv_progress'", CustomSportListProgressView.class);
    connectFailTipClickView = Utils.findRequiredView(source, R.id.tv_activity_connect_fail_tip, "field 'tv_connect_fail_tip' and method 'goConnectHelp'");
    target.tv_connect_fail_tip = connectFailTipClickView;
    // DebouncingOnClickListener ignores clicks that arrive right after one was just handled, so a
    // double tap opens the help page only once.
    connectFailTipClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goConnectHelp();
      }
    });
    target.tv_heart_rate_value = Utils.findRequiredViewAsType(source, R.id.tv_activity_heart_rate_value, "field 'tv_heart_rate_value'", TextView.class);
    target.tv_weight_value = Utils.findRequiredViewAsType(source, R.id.tv_activity_weight_value, "field 'tv_weight_value'", TextView.class);
    target.tv_weight_unit = Utils.findRequiredViewAsType(source, R.id.tv_activity_weight_unit, "field 'tv_weight_unit'", TextView.class);
    target.tv_workouts_value = Utils.findRequiredViewAsType(source, R.id.tv_activity_workouts_value, "field 'tv_workouts_value'", TextView.class);
    heartRateLayoutClickView = Utils.findRequiredView(source, R.id.card_activity_heart_rate, "field 'mHearRateLayout' and method 'goHeartRateDay'");
    target.mHearRateLayout = heartRateLayoutClickView;
    heartRateLayoutClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goHeartRateDay();
      }
    });
    workoutLayoutClickView = Utils.findRequiredView(source, R.id.card_activity_workout, "field 'mWorkoutLayout' and method 'goWorkouts'");
    target.mWorkoutLayout = workoutLayoutClickView;
    workoutLayoutClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goWorkouts();
      }
    });
    weightLayoutClickView = Utils.findRequiredView(source, R.id.card_activity_weight, "field 'mWeightRateLayout' and method 'goWeightWeek'");
    target.mWeightRateLayout = weightLayoutClickView;
    weightLayoutClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goWeightWeek();
      }
    });
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_activity_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityUI target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of touching
    // null fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.srl_sync = null;
    target.cspv_progress = null;
    target.tv_connect_fail_tip = null;
    target.tv_heart_rate_value = null;
    target.tv_weight_value = null;
    target.tv_weight_unit = null;
    target.tv_workouts_value = null;
    target.mHearRateLayout = null;
    target.mWorkoutLayout = null;
    target.mWeightRateLayout = null;
    target.rv_list = null;

    // Listeners are removed before the fields are dropped, so the views stop calling into the
    // target.
    connectFailTipClickView.setOnClickListener(null);
    connectFailTipClickView = null;
    heartRateLayoutClickView.setOnClickListener(null);
    heartRateLayoutClickView = null;
    workoutLayoutClickView.setOnClickListener(null);
    workoutLayoutClickView = null;
    weightLayoutClickView.setOnClickListener(null);
    weightLayoutClickView = null;
  }
}
