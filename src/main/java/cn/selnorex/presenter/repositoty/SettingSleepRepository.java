/*
 * Builds an AutoSleepMode from the auto-sleep values held by PVSPCall and delivers it to the
 * listener from the io scheduler, without going through the Bluetooth store.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.mode.AutoSleepMode;

import io.reactivex.Observable;

public class SettingSleepRepository extends RepositoryP03 {

    public SettingSleepRepository (PowerContext presenterContext){
        super(presenterContext);
    }

    public void getAutoSleep(BaseDataListener<AutoSleepMode> listener){
        subscribe(Observable.just(new Object()).map(o -> getAutoSleepMode()), listener);
    }

    /**
     * The switch and the bedtime and awake hours and minutes are read by five separate PVSPCall
     * getters, so they are not taken as one snapshot.
     */
    private AutoSleepMode getAutoSleepMode(){
        AutoSleepMode autoSleepMode = new AutoSleepMode();

        autoSleepMode.setAutoSleepSwitch(getPVSPCall().getAutoSleepSwitch());
        autoSleepMode.setBedtimeHour(getPVSPCall().getBedtimeHour());
        autoSleepMode.setBedTimeMin(getPVSPCall().getBedTimeMin());
        autoSleepMode.setAwakeTimeHour(getPVSPCall().getAwakeTimeHour());
        autoSleepMode.setAwakeTimeMin(getPVSPCall().getAwakeTimeMin());
        return autoSleepMode;
    }
}
