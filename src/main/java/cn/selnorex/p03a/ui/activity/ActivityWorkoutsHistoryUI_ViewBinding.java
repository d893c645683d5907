/*
 * Binds the history screen's RecyclerView and SwipeRefreshLayout fields to their layout views, and
 * throws if either is missing or has another type. unbind clears both fields. Because the first
 * unbind nulls target, a second call throws IllegalStateException.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class ActivityWorkoutsHistoryUI_ViewBinding implements Unbinder {
  private ActivityWorkoutsHistoryUI target;

  public ActivityWorkoutsHistoryUI_ViewBinding(ActivityWorkoutsHistoryUI target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_activityWorkouts_list, "field 'rv_list'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityWorkoutsHistoryUI target = this.target;
    // Fails fast on a repeated unbind, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.mRefreshLayout = null;
  }
}
