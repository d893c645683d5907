/*
 * Applies the user's distance/weight, temperature, time-format, water and calorie-type choices to
 * the connected band and the local preference store, and reads them back as a SettingUnitMode.
 * Each setter wraps its boolean in a one-item Observable, does the writes inside map, and hands
 * the chain to the inherited subscribe, so the result or any thrown error reaches the caller's
 * listener. Every method branches on whether the current device is an L38IP type: those devices
 * are written through the active-data BLE service with integer codes, and other devices through
 * the Bluetooth store's own setters. Only setUnit also sends a remote account edit after the local
 * writes.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.mode.SettingUnitMode;
import cn.selnorex.presenter.repositoty.helper.WeightPresenterHelper;
import cn.selnorex.presenter.store.bluetooth.mode.TimeSurfaceSettingBT;
import cn.selnorex.presenter.util.WaterUtil;
import cn.selnorex.util.unit.DistanceUtil;

import io.reactivex.Observable;

public class SettingUnitRepository extends RepositoryP03 {

    public SettingUnitRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    /**
     * 设置距离单位
     */
    public void setUnit(final boolean value, BaseDataListener<Object> listener) {
        // True becomes unit code 1 and false becomes 0, and that one code goes to the device, the
        // preference store and the account edit. Because the flatMap runs only after map returns,
        // the remote edit starts after every local write; if a local write throws, the remote call
        // is skipped and the listener gets the error.
        subscribe(Observable.just(value ? 1 : 0)
                .map(unit -> {
                    if (DeviceType.isL38IPDeviceType(getBluetoothDevice().getDeviceType())) {
                        getBluetoothStore().getActiveDataBLEService().setDistanceAndWeightSettingUnit(unit);
                        getPVSPCall().setUnit(unit);
                        // After the unit switch, an L38IP device is sent its current and goal
                        // weight again. Passing null means a failure in that step is dropped and
                        // does not stop the unit change or the account edit.
                        sendToL38IPDevice(null);
                    } else {
                        getBluetoothStore().setUnit(unit);
                        getPVSPCall().setUnit(unit);
                    }
                    return unit;
                })
                .flatMap(unit -> getRemoteStore().accountEdit(getAccount().getAccountInfo(), unit)), listener);
    }

    /**
     * 设置 weight Kg goal mode
     */
    private void sendToL38IPDevice(BaseDataListener<Object> listener) {
        // Repeats the device check, so calling this for any other device type does nothing.
        if (!DeviceType.isL38IPDeviceType(getDeviceType())) {
            return;
        }
        try {
            float firstWeight = WeightPresenterHelper.getTodayFirstWeightKgValue(getPresenterContext().getDataBaseStore().getFirstWeight());
            float weightGoal = (Float) getPVSPCall().getSPValue("sp_key_weight_goal", PVSPCall.SP_TYPE_FLOAT);
            int unit = getPresenterContext().getBlueToothDevice().getUnit();
            // The helper turns today's first weight and the stored goal into two ints for the
            // device's unit: index 0 is the current value and index 1 is the goal.
            int[] values = WeightPresenterHelper.getSendCurrentAndTargetValue(firstWeight, weightGoal, unit);
            int currentWeightValue = values[0];
            int goalWeightValue = values[1];
            getBluetoothStore().getActiveDataBLEService().setWeightGoal(currentWeightValue, goalWeightValue);
        } catch (Exception e) {
            // Any exception from reading or sending the weights is reported only when a listener
            // is given; with null it is dropped.
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /**
     * 设置温度单位
     */
    public void setTemperatureUnit(final boolean value, BaseDataListener<Object> listener) {
        // True means Celsius. An L38IP device gets code 0 for Celsius and 1 otherwise, which
        // getUnitSetting reads back with value 0 meaning Celsius. Other devices get the boolean.
        // The preference is written after the device write in both cases.
        subscribe(Observable.just(value)
                .map(isCelsius -> {
                    if (DeviceType.isL38IPDeviceType(getBluetoothDevice().getDeviceType())) {
                        getBluetoothStore().getActiveDataBLEService().setTemperatureUnit(isCelsius ? 0 : 1);
                    } else {
                        getBluetoothStore().setWeatherSetting(isCelsius);
                    }
                    getPVSPCall().setTemperatureUnit(isCelsius);
                    return isCelsius;
                }), listener);
    }

    /**
     * 设置时间格式
     */
    public void setTimeFormat(final boolean value, BaseDataListener<Object> listener) {
        subscribe(Observable.just(value)
                .map(timeFormat -> {
                    if (DeviceType.isL38IPDeviceType(getBluetoothDevice().getDeviceType())) {
                        // L38IP code 0 for true and 1 for false; getUnitSetting treats 0 as
                        // 12-hour, so true selects 12-hour time.
                        getBluetoothStore().getActiveDataBLEService().setTimeFormatSettingUnit(timeFormat ? 0 : 1);
                    } else {
                        TimeSurfaceSettingBT timeSurfaceSetting;
                        // Only the second field carries the time format (2 for true, 1 for false);
                        // every other field is set to 255.
                        timeSurfaceSetting = new TimeSurfaceSettingBT(255, timeFormat ? 2 : 1, 255, 255, 255, 255, 255, 255);
                        getBluetoothStore().setTimeSurfaceSetting(timeSurfaceSetting);
                    }
                    // The preference always stores the 2/1 code, even for L38IP devices, whose own
                    // code is 0/1.
                    getPVSPCall().setTimeFormat(timeFormat ? 2 : 1);
                    return timeFormat;
                }), listener);
    }

    /**
     * 设置饮用水单位
     */
    public void setWaterUnit(boolean value, BaseDataListener<Object> listener) {
        subscribe(Observable.just(value)
                .map(waterUnit -> {
                    if (DeviceType.isL38IPDeviceType(getBluetoothDevice().getDeviceType())) {
                        // Only L38IP devices get a device write, with 1 for true, and
                        // getUnitSetting reads device value 1 as ounces. For other devices only
                        // the preference changes, and it stores 0 for true.
                        getBluetoothStore().getActiveDataBLEService().setWaterSettingUnit(value ? 1 : 0);
                    }
                    getPVSPCall().setWaterUnit(waterUnit ? 0 : 1);
                    return waterUnit;
                }), listener);
    }

    /**
     * Calorie type goes only to the device: L38IP gets 1 for true, which getUnitSetting reads as
     * all calories, and other devices get the boolean. Nothing is saved to preferences, and the
     * chain emits true whatever the input.
     */
    public void setCalorieType(boolean value, BaseDataListener<Object> listener) {
        subscribe(Observable.just(value)
                .map(isAllCalories -> {
                    if (DeviceType.isL38IPDeviceType(getBluetoothDevice().getDeviceType())) {
                        getBluetoothStore().getActiveDataBLEService().setCalorieType(value ? 1 : 0);
                    } else {
                        getBluetoothStore().setCalorieType(isAllCalories);
                    }
                    return true;
                }), listener);
    }

    /**
     * Distance and water flags are always filled. Temperature, time-format and calorie flags are
     * set only when isGetTimeFormatSetting is true; otherwise they keep SettingUnitMode's
     * defaults. The dummy Object only triggers the map, so that the reads run inside the subscribe
     * chain.
     */
    public void getUnitSetting(final boolean isGetTimeFormatSetting, BaseDataListener<SettingUnitMode> listener) {
        subscribe(Observable.just(new Object())
                .map(object -> {
                    SettingUnitMode unitSetting = new SettingUnitMode();
                    boolean isL38IPDevice = DeviceType.isL38IPDeviceType(getBluetoothDevice().getDeviceType());
                    boolean isCelsiusUnit;
                    boolean is12HourUnit = false;
                    boolean isInchUnit;
                    boolean isOzUnit;
                    boolean isAllCalories = false;

                    if (isL38IPDevice) {
                        // L38IP devices report their own units: water value 1 means ounces and
                        // distance/weight value 1 means inches.
                        isOzUnit = getBluetoothStore().getActiveDataBLEService().getWaterSettingUnit().value == 1;
                        isInchUnit = getBluetoothStore().getActiveDataBLEService().getDistanceAndWeightSettingUnit().value == 1;
                    } else {
                        // For other devices the water unit comes from preferences and the distance
                        // unit from the Bluetooth store.
                        isOzUnit = WaterUtil.isOzUnit(getPVSPCall().getWaterUnit());
                        isInchUnit = DistanceUtil.isUnitInch(getBluetoothStore().getUnit());
                    }
                    unitSetting.setInchUnit(isInchUnit);
                    unitSetting.setOzUnit(isOzUnit);
                    if (isGetTimeFormatSetting) {
                        if (isL38IPDevice) {
                            // L38IP codes: temperature 0 is Celsius, time format 0 is 12-hour, and
                            // calorie type 1 is all calories.
                            isCelsiusUnit = getBluetoothStore().getActiveDataBLEService().getTemperatureSettingUnit().value == 0;
                            is12HourUnit = getBluetoothStore().getActiveDataBLEService().getTimeFormatSettingUnit().value == 0;
                            isAllCalories = getBluetoothStore().getActiveDataBLEService().getCalorieType().type == 1;
                        } else {
                            isCelsiusUnit = getBluetoothStore().getWeatherSetting() == 0;
                            // Time format 2 is 12-hour, the code setTimeFormat writes for true.
                            is12HourUnit = getBluetoothStore().getTimeSurfaceSetting().getTimeFormat() == 2;
                            isAllCalories = getBluetoothStore().isEnableAllCalorieType();
                        }
                        unitSetting.setAllCalories(isAllCalories);
                        unitSetting.setIs12HourUnit(is12HourUnit);
                        unitSetting.setCelsiusUnit(isCelsiusUnit);
                    }
                    return unitSetting;
                }), listener);
    }
}
