/*
 * Shows a recorded workout route on a map. onCreateView picks AMapView or GoogleMapView based on
 * the ride's first location, so setData must be called before the view is created for that choice
 * to use the data. setUp, which needs the map view, places an anchor marker and fits the camera to
 * the route's bounds. It then either hands the lines to MapPolyLineAnimation or draws them all at
 * once. The fragment is the animation's listener, so the callback methods below add the start and
 * end markers and grow the animated line; lifecycle calls are forwarded to the map view.
 */
package cn.selnorex.p03a.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.maplibrary.amap.AMapLocationUtil;
import cn.selnorex.maplibrary.amap.AMapView;
import cn.selnorex.maplibrary.base.BaseMapView;
import cn.selnorex.maplibrary.base.camera.CameraUpdateInfo;
import cn.selnorex.maplibrary.base.marker.BaseMarker;
import cn.selnorex.maplibrary.base.marker.MarkerOptionsInfo;
import cn.selnorex.maplibrary.base.polyLine.BasePolyLine;
import cn.selnorex.maplibrary.base.polyLine.PolyLineOptionsInfo;
import cn.selnorex.maplibrary.google.GoogleMapView;
import cn.selnorex.maplibrary.listener.OnMapLoadedListener;
import cn.selnorex.maplibrary.listener.OnMapScreenShotListener;
import cn.selnorex.maplibrary.mode.CommonLocationMode;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.animation.MapPolyLineAnimation;
import cn.selnorex.p03a.utils.WorkoutTypeUtil;
import cn.selnorex.workout.data.RideDetailModel;
import cn.selnorex.workout.data.RidePolyLineMode;

import java.util.List;

/**
 * 跑步结果地图的展示效果
 */
public class MapFragment extends Fragment implements MapPolyLineAnimation.OnPolyLineUpdateListener, OnMapLoadedListener {
    /**
     * Null until onCreateView runs, so methods that use it without a check need the view to exist.
     */
    private BaseMapView mMapView;
    /**
     * The newest line created by onPolyLineCreate; the update callbacks append to it or replace
     * its points.
     */
    private BasePolyLine mAnimatedPolyLine;
    private RideDetailModel mRideDetailMode;
    private MapPolyLineAnimation mAnimation;
    /**
     * Placed at the first location in setUp and moved to each new point during animation; it stays
     * put when animation is off.
     */
    private BaseMarker mAnchorMarker;
    private int mWorkoutType;
    private CameraUpdateInfo mDefaultCameraUpdate;
    /**
     * The last value passed to setMapType, starting at 1; it is not read back from the map view.
     */
    private int mMapType = 1;
    /**
     * Kept so that a position set before the view exists is applied when onCreateView builds the
     * map.
     */
    private int mLogoPosition = 0;
    private OnMapLoadedListener mLoadListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnimation = new MapPolyLineAnimation();
        // From here on, route progress reaches this fragment through the listener methods below.
        mAnimation.setOnPolyLineUpdateListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = container.getContext();
        // 初始化地图切换相应的地图源
        boolean aMap = mRideDetailMode == null || mRideDetailMode.getFirstLocationMode() == null;
        if (aMap) {
            mMapView = new AMapView(context);
        } else {
            if (AMapLocationUtil.isAMapLocation(MapPolyLineAnimation.getMapLocationMode(mRideDetailMode.getFirstLocationMode()))) {
                mMapView = new AMapView(context);
            } else {
                mMapView = new GoogleMapView(context);
            }
        }

        mMapView.onCreate(savedInstanceState);
        mMapView.setOnMapLoadedListener(this);
        // Applies any logo position stored by an earlier setLogoPosition call.
        mMapView.setLogoPosition(mLogoPosition);
        return mMapView.getMapView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the map view fill a FrameLayout parent.
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mAnimation.cancel();
    }

    public void setData(RideDetailModel rideDetailMode) {
        mRideDetailMode = rideDetailMode;
    }

    /**
     * Does nothing without ride data. Otherwise it uses mMapView, so it must run after
     * onCreateView. The camera is framed on the min and max latitude and longitude, with 145
     * pixels of padding.
     */
    public void setUp(boolean enableAnimation) {
        if (mRideDetailMode == null) {
            return;
        }
        // An anchor of 0.5, 0.5 centers the icon on the first location.
        MarkerOptionsInfo markerInfo = new MarkerOptionsInfo()
                .anchor(0.5f, 0.5f)
                .icon(R.mipmap.icon_workout_anchor);
        markerInfo.position(MapPolyLineAnimation.getMapLocationMode(mRideDetailMode.getFirstLocationMode()));
        mAnchorMarker = mMapView.addMarker(markerInfo);

        mDefaultCameraUpdate = new CameraUpdateInfo()
                .latLngBound(
                        mRideDetailMode.getMinLatitude(),
                        mRideDetailMode.getMinLongitude(),
                        mRideDetailMode.getMaxLatitude(),
                        mRideDetailMode.getMaxLongitude())
                .paddingPixel(145);

        mMapView.moveCamera(mDefaultCameraUpdate);

        if (enableAnimation) {
            mAnimation.setUp(mRideDetailMode.getLines());
        } else {
            // Without animation, the same start and end callbacks bracket the drawing of each full
            // line, so both paths add the same start and end markers.
            onPolyLineAnimStart();
            for (RidePolyLineMode line : mRideDetailMode.getLines()) {
                addPolyLine(line.getLocationList());
            }
            onPolyLineAnimEnd();
        }
    }

    /**
     * Draws one whole line in a single call after converting the points; its width and color match
     * the animated line.
     */
    private void addPolyLine(List<LocationMode> locationModeList) {
        PolyLineOptionsInfo lineOptionsInfo = new PolyLineOptionsInfo()
                .color(getResources().getColor(R.color.color_gps_line))
                .width(10);
        lineOptionsInfo.setPoints(MapPolyLineAnimation.getMapLocationModeList(locationModeList));
        mMapView.addPolyline(lineOptionsInfo);
    }

    /**
     * Creates an empty line that the animation fills point by point. onPolyLineUpdate and
     * onPolyLineItemEnd rely on this having run first, or mAnimatedPolyLine is null.
     */
    private void addAnimatedPolyLine() {
        PolyLineOptionsInfo lineOptionsInfo = new PolyLineOptionsInfo()
                .color(getResources().getColor(R.color.color_gps_line))
                .width(10);
        // Starts with no points; each call adds another polyline and points mAnimatedPolyLine at
        // it.
        mAnimatedPolyLine = mMapView.addPolyline(lineOptionsInfo);
    }

    /**
     * 设置当前的运动类型
     */
    public void setWorkoutType(int workoutType) {
        this.mWorkoutType = workoutType;
    }

    /**
     * 根据当前的运动类型，获取开始的图标
     */
    private int getStartMakerDrawableId(int workoutType) {
        // Checked in order, so a type that is both outdoor and run gets the outdoor cycle icon;
        // any other type gets the walking icon.
        if (WorkoutTypeUtil.isOutDoorType(workoutType)) {
            return R.mipmap.icon_workout_marker_start_out_door_cycle;
        } else if (WorkoutTypeUtil.isRunType(workoutType)) {
            return R.mipmap.icon_workout_marker_start_running;
        } else {
            return R.mipmap.icon_workout_marker_start_walking;
        }
    }

    @Override
    public void onPolyLineAnimStart() {
        LocationMode first = mRideDetailMode.getFirstLocationMode();
        mMapView.addMarker(new MarkerOptionsInfo()
                .position(MapPolyLineAnimation.getMapLocationMode(first))
                .icon(getStartMakerDrawableId(mWorkoutType)));
    }

    @Override
    public void onPolyLineItemEnd(List<CommonLocationMode> points) {
        // Replaces the current line's points with the whole list given, rather than appending to
        // them.
        mAnimatedPolyLine.setPoints(points);
    }

    @Override
    public void onPolyLineCreate() {
        addAnimatedPolyLine();
    }

    @Override
    public void onPolyLineAnimEnd() {
        LocationMode last = mRideDetailMode.getLastLocationMode();
        mMapView.addMarker(new MarkerOptionsInfo()
                .position(MapPolyLineAnimation.getMapLocationMode(last))
                .icon(R.mipmap.icon_workout_marker_end));
    }

    @Override
    public void onPolyLineUpdate(CommonLocationMode point) {
        if (mAnchorMarker != null) {
            mAnchorMarker.setPosition(point);
        }
        // The anchor moves first, so the marker sits on the point the line is being extended to.
        mAnimatedPolyLine.addPoint(point);
    }

    public void restoreToDefaultPosition() {
        // Does nothing until setUp has run with data; it animates back to the bounds framing
        // instead of jumping.
        if (mDefaultCameraUpdate != null) {
            mMapView.animateCamera(mDefaultCameraUpdate);
        }
    }

    /* 设置地图类型 */
    public void setMapType(int mapType) {
        mMapType = mapType;
        // Unlike setLogoPosition, there is no null check here, so the view must already exist.
        mMapView.setMapType(mapType);
    }

    public int getMapType() {
        return mMapType;
    }

    /* 设置是否显示地图放大缩小按钮 */
    public void setZoomControlsEnabled(boolean isEnable) {
        mMapView.setZoomControlsEnabled(isEnable);
    }

    /* 设置是否启用地图的所有手势交互 */
    public void setAllGesturesEnabled(boolean isEnable) {
        mMapView.setAllGesturesEnabled(isEnable);
    }

    /* 地图是初始化后回调监听 */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mLoadListener = listener;
    }

    /* 地图截图 */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        mMapView.getMapScreenShot(listener);
    }

    /**
     * 设置地图服务商 Logo 图标的显示位置
     */
    public void setLogoPosition(int logoPosition) {
        mLogoPosition = logoPosition;
        if (mMapView != null) {
            mMapView.setLogoPosition(logoPosition);
        }
    }

    @Override
    public void onMapLoaded() {
        // Relays the map's load event only when a listener has been set.
        if (mLoadListener != null) {
            mLoadListener.onMapLoaded();
        }
    }
}
