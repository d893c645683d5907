/*
 * Binds the achievements screen's 24 CustomTextView fields to their views in the layout by id, and
 * sends taps on the history view to the screen's goHistory. The constructor has to run against the
 * inflated root before the screen reads any of these fields. unbind undoes the work: it nulls
 * every field and removes the history click listener, so the screen no longer holds the view tree.
 * Because unbind nulls target first, a second call throws IllegalStateException.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class ActivityWorkoutsAchievementsUI_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled in. unbind sets it to null, and that null also marks the
   * bindings as already cleared.
   */
  private ActivityWorkoutsAchievementsUI target;

  /**
   * Kept only so unbind can remove the click listener set on this view. The other views are just
   * assigned to fields and need no handle here.
   */
  private View historyView;

  /**
   * source is the root that each id is looked up under. target is final because the anonymous
   * click listener below captures it.
   */
  public ActivityWorkoutsAchievementsUI_ViewBinding(final ActivityWorkoutsAchievementsUI target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id under source and casts the view to CustomTextView. If
    // the view is missing or has another type, it throws, and the quoted text names the field in
    // the error. The assignments come in icon/text triples: run records, ride records, run
    // distance milestones, then bike distance milestones.
    target.tv_farthest_run_icon = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_farthest_run_icon, "field 'tv_farthest_run_icon'", CustomTextView.class);
    target.tv_longest_run_icon = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_longest_run_icon, "field 'tv_longest_run_icon'", CustomTextView.class);
    target.tv_farthest_mile_icon = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_farthest_mile_icon, "field 'tv_farthest_mile_icon'", CustomTextView.class);
    target.tv_farthest_run_text = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_farthest_run_text, "field 'tv_farthest_run_text'", CustomTextView.class);
    target.tv_longest_run_text = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_longest_run_text, "field 'tv_longest_run_text'", CustomTextView.class);
    target.tv_farthest_mile_text = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_farthest_mile_text, "field 'tv_farthest_mile_text'", CustomTextView.class);
    target.tv_farthest_ride_icon = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_farthest_ride_icon, "field 'tv_farthest_ride_icon'", CustomTextView.class);
    target.tv_longest_ride_icon = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_longest_ride_icon, "field 'tv_longest_ride_icon'", CustomTextView.class);
    target.tv_farthest_5k_ride_icon = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_farthest_5k_ride_icon, "field 'tv_farthest_5k_ride_icon'", CustomTextView.class);
    target.tv_farthest_ride_text = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_farthest_ride_text, "field 'tv_farthest_ride_text'", CustomTextView.class);
    target.tv_longest_ride_text = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_longest_ride_text, "field 'tv_longest_ride_text'", CustomTextView.class);
    target.tv_farthest_5k_ride_text = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_farthest_5k_ride_text, "field 'tv_farthest_5k_ride_text'", CustomTextView.class);
    // Milestone fields follow the same pattern, one icon and one text view per distance for
    // running and then for biking.
    target.tv_run_50_mi_icon = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_run_50_mi_icon, "field 'tv_run_50_mi_icon'", CustomTextView.class);
    target.tv_run_100_mi_icon = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_run_100_mi_icon, "field 'tv_run_100_mi_icon'", CustomTextView.class);
    target.tv_run_500_mi_icon = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_run_500_mi_icon, "field 'tv_run_500_mi_icon'", CustomTextView.class);
    target.tv_run_50_mi_text = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_run_50_mi_text, "field 'tv_run_50_mi_text'", CustomTextView.class);
    target.tv_run_100_mi_text = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_run_100_mi_text, "field 'tv_run_100_mi_text'", CustomTextView.class);
    target.tv_run_500_mi_text = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_run_500_mi_text, "field 'tv_run_500_mi_text'", CustomTextView.class);
    target.tv_bike_50_mi_icon = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_bike_50_mi_icon, "field 'tv_bike_50_mi_icon'", CustomTextView.class);
    target.tv_bike_100_mi_icon = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_bike_100_mi_icon, "field 'tv_bike_100_mi_icon'", CustomTextView.class);
    target.tv_bike_500_mi_icon = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_bike_500_mi_icon, "field 'tv_bike_500_mi_icon'", CustomTextView.class);
    target.tv_bike_50_mi_text = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_bike_50_mi_text, "field 'tv_bike_50_mi_text'", CustomTextView.class);
    target.tv_bike_100_mi_text = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_bike_100_mi_text, "field 'tv_bike_100_mi_text'", CustomTextView.class);
    target.tv_bike_500_mi_text = Utils.findRequiredViewAsType(source, R.id.tv_activityWorkoutsAchievements_bike_500_mi_text, "field 'tv_bike_500_mi_text'", CustomTextView.class);
    // Looked up without a cast because only setOnClickListener is needed. The quoted text names
    // the bound method for the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_activityWorkoutsAchievements_history, "method 'goHistory'");
    historyView = view;
    // DebouncingOnClickListener calls doClick only for clicks it does not filter as rapid repeats,
    // so a quick double tap does not open history twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter captured by the listener, not this.target, so it
        // does not depend on the field that unbind nulls.
        target.goHistory();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null on the
    // next lines.
    ActivityWorkoutsAchievementsUI target = this.target;
    // Check, then null: the first unbind passes, and any later call fails here before touching the
    // screen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once nulled, any code that reads these fields after unbind gets null instead of a view from
    // the released layout.
    target.tv_farthest_run_icon = null;
    target.tv_longest_run_icon = null;
    target.tv_farthest_mile_icon = null;
    target.tv_farthest_run_text = null;
    target.tv_longest_run_text = null;
    target.tv_farthest_mile_text = null;
    target.tv_farthest_ride_icon = null;
    target.tv_longest_ride_icon = null;
    target.tv_farthest_5k_ride_icon = null;
    target.tv_farthest_ride_text = null;
    target.tv_longest_ride_text = null;
    target.tv_farthest_5k_ride_text = null;
    target.tv_run_50_mi_icon = null;
    target.tv_run_100_mi_icon = null;
    target.tv_run_500_mi_icon = null;
    target.tv_run_50_mi_text = null;
    target.tv_run_100_mi_text = null;
    target.tv_run_500_mi_text = null;
    target.tv_bike_50_mi_icon = null;
    target.tv_bike_100_mi_icon = null;
    target.tv_bike_500_mi_icon = null;
    target.tv_bike_50_mi_text = null;
    target.tv_bike_100_mi_text = null;
    target.tv_bike_500_mi_text = null;

    // Removing the listener drops the view's reference to the screen through the anonymous class.
    // This has to happen before historyView is nulled, or the view could no longer be reached.
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
