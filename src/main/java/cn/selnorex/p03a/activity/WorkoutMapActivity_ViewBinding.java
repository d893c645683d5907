/*
 * Connects WorkoutMapActivity to its layout. The constructor looks up the toolbar and two map
 * buttons under a root view, stores the toolbar in the activity, and routes both buttons' clicks
 * to onClickMapButton. unbind undoes this. The constructor must run after the views exist, and
 * unbind may run only once.
 */
package cn.selnorex.p03a.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class WorkoutMapActivity_ViewBinding implements Unbinder {
    private WorkoutMapActivity target;

    private View mapLocationView;
    private View mapSwitchView;
    /**
     * With no root given, the window's decor view is searched, so the activity's content view must
     * already be set.
     */
    @UiThread
    public WorkoutMapActivity_ViewBinding(WorkoutMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkoutMapActivity_ViewBinding(final WorkoutMapActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        View view;
        // findRequiredView throws when the id is absent, so a layout without either button fails
        // here rather than on a later click.
        view = Utils.findRequiredView(source, R.id.workout_map_location, "method 'onClickMapButton'");
        mapLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMapButton(p0);
            }
        });

        // Both buttons share one handler, so onClickMapButton must tell them apart by the clicked
        // view passed in.
        view = Utils.findRequiredView(source, R.id.workout_map_switch, "method 'onClickMapButton'");
        mapSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMapButton(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkoutMapActivity target = this.target;
        // target is cleared right after this check, so a second unbind fails here instead of
        // touching views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;

        mapLocationView.setOnClickListener(null);
        mapLocationView = null;
        mapSwitchView.setOnClickListener(null);
        mapSwitchView = null;
    }
}
