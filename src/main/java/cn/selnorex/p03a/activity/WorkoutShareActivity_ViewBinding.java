/*
 * Connects WorkoutShareActivity to its layout. The constructor looks up thirteen views under a
 * root view and stores them in the activity's fields, then routes the Facebook, Twitter and
 * message buttons to onClickShare. unbind clears every field it set, removes the three listeners,
 * and may run only once. Binding must happen after setContentView, since every lookup is required.
 */
package cn.selnorex.p03a.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class WorkoutShareActivity_ViewBinding implements Unbinder {
    private WorkoutShareActivity target;

    /**
     * The button views are kept only so unbind can detach their listeners; the activity has no
     * fields for them.
     */
    private View shareFacebookView;
    private View shareTwitterView;
    private View shareMessageView;
    /**
     * Without a root, the window's decor view is searched, so the content view must be set first.
     */
    @UiThread
    public WorkoutShareActivity_ViewBinding(WorkoutShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkoutShareActivity_ViewBinding(final WorkoutShareActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the requested
        // class, naming the field in its message.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mUserIconView = Utils.findRequiredViewAsType(source, R.id.workout_user_icon, "field 'mUserIconView'", SimpleDraweeView.class);
        target.mDateView = Utils.findRequiredViewAsType(source, R.id.workout_date, "field 'mDateView'", CustomTextView.class);
        target.mDistanceView = Utils.findRequiredViewAsType(source, R.id.workout_distance, "field 'mDistanceView'", CustomTextView.class);
        target.mDurationView = Utils.findRequiredViewAsType(source, R.id.workout_sport_duration, "field 'mDurationView'", CustomTextView.class);
        target.mPaceView = Utils.findRequiredViewAsType(source, R.id.workout_pace, "field 'mPaceView'", CustomTextView.class);
        target.mHeartRateView = Utils.findRequiredViewAsType(source, R.id.workout_heart_rate, "field 'mHeartRateView'", CustomTextView.class);
        target.mCaloriesView = Utils.findRequiredViewAsType(source, R.id.workout_calories, "field 'mCaloriesView'", CustomTextView.class);
        target.mWorkoutSpeedView = Utils.findRequiredViewAsType(source, R.id.workout_speed, "field 'mWorkoutSpeedView'", CustomTextView.class);
        target.mWorkoutNameView = Utils.findRequiredViewAsType(source, R.id.workout_name, "field 'mWorkoutNameView'", CustomTextView.class);
        target.mWorkoutCardView = Utils.findRequiredViewAsType(source, R.id.workout_share_card, "field 'mWorkoutCardView'", CardView.class);
        // These two are bound as plain View, so any view type with the id is accepted.
        target.mWorkoutInfoLayout = Utils.findRequiredView(source, R.id.workout_info_layout, "field 'mWorkoutInfoLayout'");
        target.mWorkoutShareTitleView = Utils.findRequiredView(source, R.id.workout_share_title_view, "field 'mWorkoutShareTitleView'");
        View view;
        view = Utils.findRequiredView(source, R.id.workout_share_facebook_btn, "method 'onClickShare'");
        shareFacebookView = view;
        // DebouncingOnClickListener drops clicks that come too close together, so a quick double
        // tap does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare(p0);
            }
        });

        // All three buttons call the same method, and onClickShare picks the share type from the
        // view id.
        view = Utils.findRequiredView(source, R.id.workout_share_twitter_btn, "method 'onClickShare'");
        shareTwitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.workout_share_message_btn, "method 'onClickShare'");
        shareMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkoutShareActivity target = this.target;
        // target is nulled next, so a second unbind fails here rather than on views already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mUserIconView = null;
        target.mDateView = null;
        target.mDistanceView = null;
        target.mDurationView = null;
        target.mPaceView = null;
        target.mHeartRateView = null;
        target.mCaloriesView = null;
        target.mWorkoutSpeedView = null;
        target.mWorkoutNameView = null;
        target.mWorkoutCardView = null;
        target.mWorkoutInfoLayout = null;
        target.mWorkoutShareTitleView = null;

        // Listeners are removed before the references are dropped, so the buttons no longer call
        // into the activity.
        shareFacebookView.setOnClickListener(null);
        shareFacebookView = null;
        shareTwitterView.setOnClickListener(null);
        shareTwitterView = null;
        shareMessageView.setOnClickListener(null);
        shareMessageView = null;
    }
}
