/*
 * Runs a factory reset on the device and then undoes the pairing. When the repository reports
 * success, unPairDevice removes the bond and tells the view. For a logged-in account it also
 * unpairs, either locally or through the repository, depending on whether the account's email
 * counts as offline-paired.
 */
package cn.selnorex.p03a.mvp.deviceinfo;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.bond.Utils;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.repositoty.DeviceRepository;
import cn.selnorex.presenter.util.CommonUtil;

public class SettingPresenter extends Presenter<DeviceRepository, SettingView> {

    public SettingPresenter(AppContext appContext, SettingView settingView) {
        super(appContext, settingView);
    }

    public SettingPresenter(AppContext appContext, SettingView settingView, DeviceRepository deviceRepository) {
        super(appContext, settingView, deviceRepository);
    }

    public void restoreFactory() {
        // A false result means the device refused the reset. The low-power reset message is shown
        // and no unpairing happens.
        getRepository().resetFactory(new BaseDataListener<>(getUI(), success -> {
            if (success) {
                unPairDevice();
            } else {
                getUI().handleError(new PresenterException(getPresenterContext().getString(R.string.s_low_power_tip_reset_x11)));
            }
        }));
    }

    private void unPairDevice(){
        // The bond is removed and the view notified before any account work, so a user who is not
        // logged in still gets both.
        Utils.removeBondedDevice();
        getUI().onResetFactorySuccess();
        if (getPresenterContext().isLogin()) {
            if (CommonUtil.checkIsOfflinePair(getPresenterContext().getAccount().getAccountInfo().getEmail())) {
                AppUtil.doUnPair();
                // With an offline pairing there is no repository call. The stored offline pairing
                // info is overwritten here.
                getPresenterContext().getPVSPCall().setOfflinePairInfo("");
            } else {
                // AppUtil.doUnPair runs as the success callback of the repository unpair, not
                // before it.
                getRepository().unPair(new BaseDataListener<>(AppUtil::doUnPair));
            }
        }
    }
}
