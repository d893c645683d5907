/*
 * Abstracts a location source so callers can start, stop and configure updates without knowing the
 * provider; positions arrive through CallBack, one call per position.
 */
package cn.selnorex.workout.location;

import cn.selnorex.commonmodel.model.LocationMode;

/**
 * 定位源：系统定位（LocationManagerSystem）或模拟定位（LocationManagerMonitor）
 */
public interface LocationManager {
    /**
     * 定位是否可用（GPS 已打开）
     */
    boolean isEnable();

    /**
     * 最近一次的位置，没有时为 null
     */
    LocationMode getLastKnowLocation();

    /**
     * 开始持续定位，每个位置回调一次，直到 stop
     */
    void startRequestLocation(CallBack callBack);

    void stop();

    /**
     * Reports whether the source is currently delivering updates.
     */
    boolean isWorking();

    /**
     * 下次 startRequestLocation 时生效
     */
    void setLocationConfig(LocationConfig config);

    interface CallBack {
        void onLocationUpdate(LocationMode location);
    }
}
