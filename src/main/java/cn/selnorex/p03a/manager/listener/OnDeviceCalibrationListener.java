/*
 * Callback contract that reports a successful device calibration to its implementer.
 */
package cn.selnorex.p03a.manager.listener;

public interface OnDeviceCalibrationListener {
    /**
     * 校准成功
     */
    void onCalibrationSuccess();
}
