/*
 * Shows a recorded workout's track on a map. launch packs the start time, end time and type from a
 * WorkoutDetailModel. onCreate builds the MapFragment, wires up the toolbar, reads those extras
 * and sets the title from the type. onPostCreate asks the presenter for location info over the
 * time range. updatePageData hands the RideDetailModel to the fragment and only then attaches the
 * fragment. Once the map loads, zoom controls are turned off and setUp(true) is called.
 */
package cn.selnorex.p03a.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnorex.maplibrary.listener.OnMapLoadedListener;
import cn.selnorex.p03a.MVPActivity;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.fragment.MapFragment;
import cn.selnorex.p03a.mvp.base.BasePageView;
import cn.selnorex.p03a.mvp.workout.WorkoutMapPresenter;
import cn.selnorex.p03a.ui.touch.OnFastClickListener;
import cn.selnorex.p03a.utils.WorkoutTypeUtil;
import cn.selnorex.workout.data.RideDetailModel;
import cn.selnorex.workout.data.WorkoutDetailModel;

/**
 * 描述 ： 运动轨迹地图
 */

public class WorkoutMapActivity extends MVPActivity<WorkoutMapPresenter> implements Toolbar.OnMenuItemClickListener, OnMapLoadedListener, BasePageView<RideDetailModel> {
    private static final String KEY_START_TIME = "start_time";
    private static final String KEY_END_TIME = "end_time";
    private static final String KEY_TYPE = "type";
    public static final String TAG = "WorkoutMapActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    /**
     * Created in onCreate, but not added to the layout until updatePageData.
     */
    private MapFragment mMapFragment;
    private long mStartTimeStamp;
    private long mEndTimeStamp;

    public static Intent launch(Context context, WorkoutDetailModel model) {
        return new Intent(context, WorkoutMapActivity.class)
                .putExtra(KEY_START_TIME, model.getStartTime())
                .putExtra(KEY_END_TIME, model.getEndTime())
                .putExtra(KEY_TYPE, model.getType());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        ButterKnife.bind(this);
        mMapFragment = new MapFragment();
        mMapFragment.setOnMapLoadedListener(this);
        mMapFragment.setLogoPosition(2);
        //Toolbar
        mToolBar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        mToolBar.inflateMenu(R.menu.menu_share);
        mToolBar.setOnMenuItemClickListener(this);

        // A missing extra falls back to 0 for either time.
        mStartTimeStamp = getIntent().getLongExtra(KEY_START_TIME, 0);
        mEndTimeStamp = getIntent().getLongExtra(KEY_END_TIME, 0);

        // A missing type falls back to WorkoutTypeUtil.getWorkoutType(0).
        int type = getIntent().getIntExtra(KEY_TYPE, WorkoutTypeUtil.getWorkoutType(0));
        mMapFragment.setWorkoutType(type);
        boolean supportOutdoorRun = getAppContext().getUIDisplayManager().isSupportOutdoorRun();
        mToolBar.setTitle(WorkoutTypeUtil.getWorkoutTitleResourceId(type, supportOutdoorRun));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The presenter is asked here, after onCreate has read the time range it needs.
        getPresenter().getWorkoutLocationInfo(mStartTimeStamp, mEndTimeStamp);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            // Only the end time is passed on to the share screen. The method returns false even
            // when it handles share.
            startActivity(WorkoutShareActivity.launch(this, mEndTimeStamp));
        }
        return false;
    }

    @OnClick({R.id.workout_map_location, R.id.workout_map_switch})
    public void onClickMapButton(View v) {
        if (v.getId() == R.id.workout_map_location) {
            mMapFragment.restoreToDefaultPosition();
        } else if (v.getId() == R.id.workout_map_switch) {
            // Toggles between types 1 and 0; any other value switches to 1.
            if (1 == mMapFragment.getMapType()) {
                mMapFragment.setMapType(0);
            } else {
                mMapFragment.setMapType(1);
            }
        }
    }


    @Override
    public void onMapLoaded() {
        mMapFragment.setZoomControlsEnabled(false);
        mMapFragment.setUp(true);
    }

    @Override
    public void updatePageData(RideDetailModel model) {
        mMapFragment.setData(model);
        // The fragment gets its data before it is attached. Using replace means a later update
        // swaps out the fragment in map_layout instead of adding another.
        getSupportFragmentManager().beginTransaction().replace(R.id.map_layout, mMapFragment).commit();
    }
}
