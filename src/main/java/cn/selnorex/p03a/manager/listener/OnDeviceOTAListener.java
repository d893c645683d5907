/*
 * Receives the single result of a version check or update and passes it to one OTACallBack, tagged
 * with the kind of update chosen last. A caller picks the kind with otaDevice, otaAGps or
 * otaAGpsForce, registers the callback, then subscribes. onStart raises the in-progress flag, and
 * onNext or onError clears it after the callback runs, so a callback must be set before any result
 * or error arrives.
 */
package cn.selnorex.p03a.manager.listener;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.presenter.mode.VersionCheckResult;

public class OnDeviceOTAListener extends BaseDataListener<VersionCheckResult> {

    public static final int TYPE_DEVICE = 1;
    public static final int TYPE_GPS = 2;
    public static final int TYPE_FORCE_GPS = 3;

    /**
     * Stays 0, which matches no TYPE_ constant, until one of the ota methods runs.
     */
    private int mOTAType;

    public void setCallBack(OTACallBack callBack) {
        mCallBack = callBack;
    }

    private OTACallBack mCallBack;

    private boolean mIsOTAIng;

    public boolean isOTAIng() {
        return mIsOTAIng;
    }

    public void otaAGps() {
        mOTAType = TYPE_GPS;
    }

    public void otaAGpsForce() {
        mOTAType = TYPE_FORCE_GPS;
    }

    public void otaDevice() {
        mOTAType = TYPE_DEVICE;
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsOTAIng = true;
    }

    @Override
    public void onNext(VersionCheckResult result) {
        super.onNext(result);
        mCallBack.onOTASuccess(mOTAType, result);
        mIsOTAIng = false;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        mCallBack.onOTAFailed(mOTAType, e);
        mIsOTAIng = false;
    }

    public interface OTACallBack {
        void onOTASuccess(int otaType, VersionCheckResult result);

        void onOTAFailed(int otaType, Throwable throwable);
    }
}
