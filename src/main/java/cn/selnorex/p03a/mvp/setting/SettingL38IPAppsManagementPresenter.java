/*
 * Reads and writes an apps management setting through SettingL38IPAppsManagementRepository:
 * getAppsManagement hands the received AppsManagementGetBT to setupAppsManagement, and
 * updateAppsManagement sends an AppsManagementBT and reports the Boolean result through
 * updateAppsManagementResult. Both consumers check that getUI() is not null before calling the
 * view.
 */
package cn.selnorex.p03a.mvp.setting;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.commonprotocol.bluetooth.model.receive.AppsManagementGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.send.AppsManagementBT;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.mvp.setting.view.SettingL38IPAppsManagementView;
import cn.selnorex.presenter.repositoty.SettingL38IPAppsManagementRepository;

public class SettingL38IPAppsManagementPresenter extends Presenter<SettingL38IPAppsManagementRepository, SettingL38IPAppsManagementView> {

    public SettingL38IPAppsManagementPresenter(AppContext appContext, SettingL38IPAppsManagementView settingL38IPAppsManagementView) {
        super(appContext, settingL38IPAppsManagementView);
    }

    public void getAppsManagement(){
        getRepository().getAppsManagement(new BaseDataListener<>(getUI(), (BaseDataListener.DataConsumer<AppsManagementGetBT>) bt -> {
            if(getUI() != null){
                getUI().setupAppsManagement(bt);
            }
        }));
    }


    public void updateAppsManagement(AppsManagementBT bt) {
        // The Boolean is passed through unchanged, so the view decides how to show true and false.
        getRepository().setAppsManagement(bt, new BaseDataListener<>(getUI(), (BaseDataListener.DataConsumer<Boolean>) aBoolean -> {
            if(getUI() != null){
                getUI().updateAppsManagementResult(aBoolean);
            }
        }));
    }
}
