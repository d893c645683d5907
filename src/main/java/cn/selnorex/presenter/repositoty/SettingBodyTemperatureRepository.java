/*
 * Reads and writes the body-temperature tracking interval and the alarm range on the active
 * Bluetooth data service, converting between the device's raw fields and BodyTemperatureModel.
 * Both calls make their Bluetooth calls one after another inside a single map on the io scheduler.
 * A failure in the first call skips the second, and the listener's error path receives the
 * failure.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.model.cache.CacheLoader;
import cn.selnorex.commonprotocol.bluetooth.model.receive.TemperatureAlarmGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.receive.TemperatureTimeIntervalGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.send.EventTimeIntervalBT;
import cn.selnorex.commonprotocol.bluetooth.model.send.TemperatureAlarmBT;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.mode.BodyTemperatureModel;

import io.reactivex.Observable;

public class SettingBodyTemperatureRepository extends RepositoryP03 {
    public SettingBodyTemperatureRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    public void getBodyTemperatureSettings(CacheLoader<BodyTemperatureModel> cacheLoader, BaseDataListener<BodyTemperatureModel> listener) {
        subscribe(Observable.just(new Object()).map(o -> {
            TemperatureTimeIntervalGetBT temperatureTimeIntervalGetBT = getBluetoothStore().getActiveDataBLEService().getTemperatureTimeInterval();

            BodyTemperatureModel model = new BodyTemperatureModel();
            // A null interval reply leaves frequency and auto-track at the model's defaults. An
            // interval of 0 means tracking is off; for example, 30 gives auto-track true with
            // frequency 30.
            if (temperatureTimeIntervalGetBT != null) {
                model.setFrequency(temperatureTimeIntervalGetBT.interval);
                model.setAutoTrack(temperatureTimeIntervalGetBT.interval > 0);
            }

            TemperatureAlarmGetBT temperatureAlarmGetBT = getBluetoothStore().getActiveDataBLEService().getTemperatureAlarmSetting();

            if (temperatureAlarmGetBT != null) {
                model.setRangeAlert(temperatureAlarmGetBT.alarmEnable == 1);
                // The unit comes from PVSPCall, not the device, and is set only when the alarm
                // reply is present.
                model.setCelsiusUnit(getPVSPCall().getTemperatureUnit());
                // Raw alarm values are divided by ten, so for example 375 becomes 37.5f.
                float maxAlarmValue = temperatureAlarmGetBT.maxAlarmValue / 10f;
                float minAlarmValue = temperatureAlarmGetBT.minAlarmValue / 10f;
                model.setHighLimit(maxAlarmValue);
                model.setLowLimit(minAlarmValue);
            }

            return model;
        }), listener);


    }

    public void setBodyTemperatureSetting(BodyTemperatureModel bodyTemperatureModel, BaseDataListener<Boolean> listener) {
        subscribe(Observable.just(bodyTemperatureModel).map(bodyTemperatureModel1 -> {

            // Turning auto-track off writes an interval of 0, the same value the read side treats
            // as off.
            int timeInterval = bodyTemperatureModel.isAutoTrack() ? bodyTemperatureModel.getFrequency() : 0;
            EventTimeIntervalBT eventTimeIntervalBT = new EventTimeIntervalBT(1, timeInterval);
            // The interval is written before the alarm. If this write throws, the alarm is not
            // sent and the listener gets the error.
            getBluetoothStore().getActiveDataBLEService().setEventTimeInterval(eventTimeIntervalBT);

            TemperatureAlarmBT temperatureAlarmBT = new TemperatureAlarmBT();
            temperatureAlarmBT.alarmEnable = bodyTemperatureModel.isRangeAlert() ? 1 : 0;
            // The model already holds the limits in tenths of a degree, as the watch takes them
            // (350 for 35.0), so the cast only drops the float.
            temperatureAlarmBT.minAlarmValue = (int) bodyTemperatureModel.getLowLimit();
            temperatureAlarmBT.maxAlarmValue = (int) bodyTemperatureModel.getHighLimit();
            getBluetoothStore().getActiveDataBLEService().setTemperatureAlarmSetting(temperatureAlarmBT);
            return true;
        }), listener);
    }
}
