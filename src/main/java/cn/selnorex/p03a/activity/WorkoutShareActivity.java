/*
 * Shows a finished workout as a shareable card over a map the user cannot move, then shares an
 * image of it. launch puts the workout end time in the intent, and onPostCreate hands it to the
 * presenter. The WorkoutShareView callbacks setupMap and setupWorkoutInfo fill the map and the
 * text views from a WorkoutDetailModel. A share button first takes a map screenshot, then passes
 * it to the presenter's getSharedUri with the card's size, corner radius and a logo. shareWorkout
 * starts a share intent for a given Uri and share type.
 */
package cn.selnorex.p03a.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnorex.maplibrary.listener.OnMapLoadedListener;
import cn.selnorex.p03a.MVPActivity;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.fragment.MapFragment;
import cn.selnorex.p03a.mvp.workout.WorkoutSharePresenter;
import cn.selnorex.p03a.mvp.workout.view.WorkoutShareView;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.touch.OnFastClickListener;
import cn.selnorex.p03a.utils.UnitUtil;
import cn.selnorex.p03a.utils.WorkoutTypeUtil;
import cn.selnorex.presenter.repositoty.helper.WorkoutPresenterHelper;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.ShareUtil;
import cn.selnorex.presenter.util.UriUtils;
import cn.selnorex.util.unit.DistanceUtil;
import cn.selnorex.workout.data.WorkoutDetailModel;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 运动分享页
 */
public class WorkoutShareActivity extends MVPActivity<WorkoutSharePresenter> implements OnMapLoadedListener, WorkoutShareView {
    /**
     * Extra key shared by launch and onPostCreate; both must use the same key for the end time to
     * arrive.
     */
    private static final String END_TIME = "end_time";
    public static Intent launch(Context context, long endTime) {
        return new Intent(context, WorkoutShareActivity.class)
                .putExtra(END_TIME, endTime);
    }
    /**
     * Created in onCreate but added to the layout only in setupMap; the screenshots taken in
     * onClickShare come from it.
     */
    private MapFragment mMapFragment;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.workout_sport_duration)
    CustomTextView mDurationView;
    @BindView(R.id.workout_distance)
    CustomTextView mDistanceView;
    @BindView(R.id.workout_pace)
    CustomTextView mPaceView;
    @BindView(R.id.workout_calories)
    CustomTextView mCaloriesView;
    @BindView(R.id.workout_heart_rate)
    CustomTextView mHeartRateView;
    @BindView(R.id.workout_speed)
    CustomTextView mWorkoutSpeedView;
    @BindView(R.id.workout_name)
    CustomTextView mWorkoutNameView;
    @BindView(R.id.workout_user_icon)
    SimpleDraweeView mUserIconView;
    @BindView(R.id.workout_date)
    CustomTextView mDateView;
    @BindView(R.id.workout_share_card)
    CardView mWorkoutCardView;
    @BindView(R.id.workout_info_layout)
    View mWorkoutInfoLayout;
    @BindView(R.id.workout_share_title_view)
    View mWorkoutShareTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_share1);
        ButterKnife.bind(this);

        mMapFragment = new MapFragment();
        // The listener is registered before the fragment is attached, so it is already in place
        // whenever the map reports that it has loaded.
        mMapFragment.setOnMapLoadedListener(this);
        //title
        mToolBar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A missing extra reads as 0, and the value is passed on unchecked.
        long endTime = getIntent().getLongExtra(END_TIME, 0);
        // Runs in onPostCreate, after onCreate has bound the views and created mMapFragment, which
        // the view callbacks use.
        getPresenter().getWorkoutDetailModel(getAppContext().getWorkoutLocationManager(),
                endTime);
    }

    /**
     * The checks run in order, so a type for which isOutDoorType holds gets the cycle icon even if
     * isRunType would also hold. Any type matching neither gets the walking icon.
     */
    private int getStartMakerDrawableId(int workoutType) {
        if (WorkoutTypeUtil.isOutDoorType(workoutType)) {
            return R.mipmap.icon_workout_share_cycle;
        } else if (WorkoutTypeUtil.isRunType(workoutType)) {
            return R.mipmap.icon_workouts_share_running;
        } else {
            return R.mipmap.icon_workouts_share_walking;
        }
    }

    @Override
    public void setupMap(WorkoutDetailModel workoutDetailModel) {
        // Type and data are set before the fragment is committed, so it has them when it builds
        // its map.
        mMapFragment.setWorkoutType(workoutDetailModel.getType());
        mMapFragment.setData(workoutDetailModel.getRideDetailModel());
        // replace swaps out whatever occupies workout_map_layout. commit is asynchronous, so the
        // fragment is not yet attached when this returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.workout_map_layout, mMapFragment).commit();
    }

    @Override
    public void setupWorkoutInfo(WorkoutDetailModel workoutDetailModel, int distanceUnitType) {
        // Account info is read on every call, and the icon URI is built from its image path.
        String imagePath = getAppContext().getAccount().getAccountInfo().getImagePath();
        mUserIconView.setImageURI(UriUtils.getUserIconURL(imagePath));
        //date
        mDateView.setText(WorkoutPresenterHelper.getWorkoutDateString(workoutDetailModel.getStartTime(), workoutDetailModel.getEndTime()));
        //distance
        mDistanceView.setText(WorkoutPresenterHelper.getDistance(this, workoutDetailModel.getDistance(), distanceUnitType));
        //duration
        mDurationView.setText(WorkoutPresenterHelper.getDurationText(workoutDetailModel.getDuration()));
        //pace
        mPaceView.setText(WorkoutPresenterHelper.getPaceText(workoutDetailModel.getPace(), distanceUnitType));
        //start maker
        mWorkoutShareTitleView.setBackgroundResource(getStartMakerDrawableId(workoutDetailModel.getType()));
        //title
        mToolBar.setTitle(R.string.s_share_workout);

        // workout name
        boolean isSupportOutDoorRun = getAppContext().getUIDisplayManager().isSupportOutdoorRun();
        // The title also depends on whether outdoor runs are supported, so the same workout type
        // can map to different names.
        int titleResId = WorkoutTypeUtil.getWorkoutTitleResourceId(workoutDetailModel.getType(), isSupportOutDoorRun);
        mWorkoutNameView.setText(titleResId);
        //heart rate
        setHearRateText(workoutDetailModel);
        //calories
        setCaloriesText(workoutDetailModel);
        //speed
        setSpeedText(workoutDetailModel, distanceUnitType);
    }

    private void setHearRateText(WorkoutDetailModel workoutDetailModel) {
        String workoutHeartRate = WorkoutPresenterHelper.getHearRateText(workoutDetailModel.getHeartRate());
        // The leading space belongs to unitText, so it falls inside the dimmed, smaller span that
        // setSpanText applies.
        String unitText = " " + getString(R.string.s_bpm_lower);
        setSpanText(mHeartRateView, workoutHeartRate, unitText);
    }

    private void setCaloriesText(WorkoutDetailModel workoutDetailModel) {
        String workoutCaloriesText = WorkoutPresenterHelper.getCaloriesText(workoutDetailModel.getCalories());
        String unitText = " " + getString(R.string.s_cal_lower);
        setSpanText(mCaloriesView, workoutCaloriesText, unitText);
    }

    private void setSpeedText(WorkoutDetailModel workoutDetailModel, int distanceUnitType) {
        String workoutSpeedText = WorkoutPresenterHelper.getSpeedText(workoutDetailModel.getSpeed()
                , workoutDetailModel.getDuration(), workoutDetailModel.getDistance(), workoutDetailModel.isFromDevice(), distanceUnitType);
        // The unit follows the distance unit type, the same value passed to getSpeedText: the mph
        // string when isUnitInch holds, otherwise the km/h string.
        String unitText = " " + getString(DistanceUtil.isUnitInch(distanceUnitType) ? R.string.s_mph_lower : R.string.s_kmph_lower);
        setSpanText(mWorkoutSpeedView, workoutSpeedText, unitText);
    }

    /**
     * Shows the value followed by its unit, the unit in a dimmer color and smaller size.
     */
    private void setSpanText(@NonNull TextView textView, @NonNull String valueText, @NonNull String unitText) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(valueText).append(unitText);
        // Both spans start at valueText.length() and end at the full length, so only the unit part
        // is styled. For a value of "72" and a four-character unit, they cover indices 2 to 6.
        // SPAN_EXCLUSIVE_INCLUSIVE would also stretch them over any text appended later.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorText60)), valueText.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_size_10)),
                valueText.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    @OnClick({R.id.workout_share_facebook_btn, R.id.workout_share_twitter_btn, R.id.workout_share_message_btn})
    public void onClickShare(View view) {
        // The facebook button maps to 1 and the message button to 6. Any other id, including the
        // twitter button, maps to 2. The code is passed on to getSharedUri.
        int shareType;
        if (view.getId() == R.id.workout_share_facebook_btn) {
            shareType = 1;
        } else if (view.getId() == R.id.workout_share_message_btn) {
            shareType = 6;
        } else {
            shareType = 2;
        }

        // Checked before the loading dialog is shown, so a failed check leaves no dialog open.
        if (!DeviceUtil.checkWriteStatus(WorkoutShareActivity.this)) {
            return;
        }
        showLoadingDialog();
        // The screenshot is delivered through a callback; shareType is assigned once on every
        // branch, so the lambda can capture it.
        mMapFragment.getMapScreenShot(mapScreenShot -> {
                generateShareURi(mapScreenShot, shareType);
        });
    }

    private void generateShareURi(Bitmap mapScreenShot, int shareType){
        // The write status is checked again because the screenshot callback may run after the
        // first check.
        if (DeviceUtil.checkWriteStatus(WorkoutShareActivity.this)) {
            // The card's size is read at click time, after layout, so it holds measured values
            // rather than 0.
            int width = mWorkoutCardView.getWidth();
            int height = mWorkoutCardView.getHeight();
            float cardRadius = mWorkoutCardView.getRadius();
            Bitmap shareLogoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sign_in_logo);
            // The logo is 36 dp with a 4 dp margin, converted to pixels for the image the
            // presenter builds.
            int shareLogoSize = UnitUtil.dpToPx(36);
            int shareLogoMargin = UnitUtil.dpToPx(4);

            getPresenter().getSharedUri(width, height, cardRadius, mapScreenShot, shareLogoBitmap, shareLogoSize, shareLogoMargin, mWorkoutInfoLayout, shareType);
        }
    }

    @Override
    public void shareWorkout(Uri uri, int shareType) {
        Intent shareIntent = ShareUtil.getShareIntent(WorkoutShareActivity.this, uri, shareType);
        // resolveActivityInfo returns null when no installed activity handles the intent. Starting
        // it anyway would throw ActivityNotFoundException, so a toast is shown instead.
        ActivityInfo activityInfo = shareIntent.resolveActivityInfo(getPackageManager(), 0);
        if (activityInfo != null) {
            startActivity(shareIntent);
        } else {
            DialogToast.show(R.string.s_share_app_not_exsits);
        }
    }

    @Override
    public void onMapLoaded() {
        // With zoom controls and all gestures off, the user cannot move the map, so the screenshot
        // shows the view the fragment set up.
        mMapFragment.setZoomControlsEnabled(false);
        mMapFragment.setAllGesturesEnabled(false);
        mMapFragment.setUp(false);
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class teardown.
        super.onDestroy();
    }
}
