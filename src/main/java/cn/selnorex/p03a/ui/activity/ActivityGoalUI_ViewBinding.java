/*
 * Connects an ActivityGoalUI to its inflated layout. The constructor looks up each of the seven
 * goal rows in source, stores it in the matching field of the target and attaches a debouncing
 * click listener that calls the target's handler with the clicked row. unbind undoes this by
 * clearing the target's fields and detaching every listener, and it may run only once after
 * construction.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;

public class ActivityGoalUI_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as already released.
     */
    private ActivityGoalUI target;

    /**
     * Kept apart from the target's fields so unbind can still reach the views to remove their
     * listeners after those fields are cleared.
     */
    private View viewDistance;
    private View viewStep;
    private View viewSportTime;
    private View viewCalories;
    private View viewWater;
    private View viewSleep;
    private View viewWeight;

    public ActivityGoalUI_ViewBinding(ActivityGoalUI target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source; the text names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.clv_activityGoal_distance, "field 'clv_distance' and method 'setDistanceGoal'");
        // castView checks that the view is a CustomListViewItem before it is stored in the
        // target's package-private field.
        target.clv_distance = Utils.castView(view, R.id.clv_activityGoal_distance, "field 'clv_distance'", CustomListViewItem.class);
        viewDistance = view;
        // Debouncing stops several quick taps from each opening a picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is cast and passed in, so the handler can update that same
                // row's text.
                target.setDistanceGoal(Utils.castParam(v, "doClick", 0, "setDistanceGoal", 0, CustomListViewItem.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.clv_activityGoal_step, "field 'clv_step' and method 'setStepsGoal'");
        target.clv_step = Utils.castView(view, R.id.clv_activityGoal_step, "field 'clv_step'", CustomListViewItem.class);
        viewStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setStepsGoal(Utils.castParam(v, "doClick", 0, "setStepsGoal", 0, CustomListViewItem.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.clv_activityGoal_sport_time, "field 'clv_sport_time' and method 'setSportTimeGoal'");
        target.clv_sport_time = Utils.castView(view, R.id.clv_activityGoal_sport_time, "field 'clv_sport_time'", CustomListViewItem.class);
        viewSportTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSportTimeGoal(Utils.castParam(v, "doClick", 0, "setSportTimeGoal", 0, CustomListViewItem.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.clv_activityGoal_calories, "field 'clv_calories' and method 'setCaloriesGoal'");
        target.clv_calories = Utils.castView(view, R.id.clv_activityGoal_calories, "field 'clv_calories'", CustomListViewItem.class);
        viewCalories = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setCaloriesGoal(Utils.castParam(v, "doClick", 0, "setCaloriesGoal", 0, CustomListViewItem.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.clv_activityGoal_water, "field 'clv_water' and method 'setWaterGoal'");
        target.clv_water = Utils.castView(view, R.id.clv_activityGoal_water, "field 'clv_water'", CustomListViewItem.class);
        viewWater = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setWaterGoal(Utils.castParam(v, "doClick", 0, "setWaterGoal", 0, CustomListViewItem.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.clv_activityGoal_sleep, "field 'clv_sleep' and method 'setSleepGoal'");
        target.clv_sleep = Utils.castView(view, R.id.clv_activityGoal_sleep, "field 'clv_sleep'", CustomListViewItem.class);
        viewSleep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSleepGoal(Utils.castParam(v, "doClick", 0, "setSleepGoal", 0, CustomListViewItem.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.clv_activityGoal_weight, "field 'clv_weight' and method 'setWeightGoal'");
        target.clv_weight = Utils.castView(view, R.id.clv_activityGoal_weight, "field 'clv_weight'", CustomListViewItem.class);
        viewWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setWeightGoal(Utils.castParam(v, "doClick", 0, "setWeightGoal", 0, CustomListViewItem.class));
            }
        });
    }

    @Override
    public void unbind() {
        ActivityGoalUI target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the target's references to the row views.
        target.clv_distance = null;
        target.clv_step = null;
        target.clv_sport_time = null;
        target.clv_calories = null;
        target.clv_water = null;
        target.clv_sleep = null;
        target.clv_weight = null;

        // Removing the listeners stops the anonymous classes, which capture target, from keeping
        // it reachable through the views.
        viewDistance.setOnClickListener(null);
        viewDistance = null;
        viewStep.setOnClickListener(null);
        viewStep = null;
        viewSportTime.setOnClickListener(null);
        viewSportTime = null;
        viewCalories.setOnClickListener(null);
        viewCalories = null;
        viewWater.setOnClickListener(null);
        viewWater = null;
        viewSleep.setOnClickListener(null);
        viewSleep = null;
        viewWeight.setOnClickListener(null);
        viewWeight = null;
    }
}
