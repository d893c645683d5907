/*
 * Passes the apps-management setting straight between the active Bluetooth data service and the
 * listener, with one read and one write, each run inside a map on the io scheduler.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.commonprotocol.bluetooth.model.receive.AppsManagementGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.send.AppsManagementBT;
import cn.selnorex.presenter.PowerContext;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class SettingL38IPAppsManagementRepository extends RepositoryP03 {
    public SettingL38IPAppsManagementRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    public void getAppsManagement(BaseDataListener<AppsManagementGetBT> listener){
        subscribe(Observable.just(new Object()).map(new Function<Object, AppsManagementGetBT>() {
            @Override
            public AppsManagementGetBT apply(Object o) throws Exception {
                // RxJava 2 does not let map return null, so a null reply from the device reaches
                // the listener as an error rather than as a value.
                return getBluetoothStore().getActiveDataBLEService().getAppsManagement();
            }
        }), listener);
    }

    public void setAppsManagement(AppsManagementBT appsManagementBT, BaseDataListener<Boolean> listener){
        subscribe(Observable.just(appsManagementBT).map(new Function<AppsManagementBT, Boolean>() {
            @Override
            public Boolean apply(AppsManagementBT appsManagementBT) throws Exception {
                getBluetoothStore().getActiveDataBLEService().setAppsManagement(appsManagementBT);
                // true only reports that the write returned without throwing.
                return true;
            }
        }), listener);
    }
}
