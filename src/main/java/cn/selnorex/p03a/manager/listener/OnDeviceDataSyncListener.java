package cn.selnorex.p03a.manager.listener;

/**
 * 设备数据同步监听器
 */
public interface OnDeviceDataSyncListener {
    /**
     * 手环数据同步结果回调
     *
     * @param isSuccess
     * @param isAuto
     * @param msg
     */
    void onDeviceDataSync(boolean isSuccess, boolean isAuto, String msg);
}
