/*
 * Reads and writes the watch's wake and screen settings: raise-to-wake and always-on switches,
 * screen-off time, night-time brightness window and, for L38I/L38IP, device brightness. Reads
 * either ask the watch over Bluetooth and then fill the SettingWakeViewModel from preferences, or
 * skip the watch and use preferences alone. Saves send the single setting chosen by an index to
 * the watch. Screen times are kept in the model as an index and sent as seconds, converted by
 * WakeSettingPresenterHelper in both directions.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.mode.SettingWakeViewModel;
import cn.selnorex.presenter.repositoty.helper.WakeSettingPresenterHelper;
import cn.selnorex.sp.SPManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class WakeSettingRepository extends RepositoryP03 {


    public WakeSettingRepository(PowerContext presenterContext){
        super(presenterContext);
    }

    /**
     * get wake settings data for old device
     */
    public void getWakeSettingOld(BaseDataListener<SettingWakeViewModel> listener){
        // The device query comes before the preference read, and the model is filled only from
        // preferences, never from the query's return value.
        subscribe(Observable.just(new Object())
                .map(o -> {
                    SettingWakeViewModel model = new SettingWakeViewModel();
                    getBluetoothStore().getBrightScreenTime();
                    readBrightTime(model);
                    return model;
                }),listener);
    }

    /**
     * get wake settings data
     */
    public void getWakeSetting(BaseDataListener<SettingWakeViewModel> listener){
        subscribe(
                Observable.just(new SettingWakeViewModel())
                        .map((SettingWakeViewModel model) -> {
                            // Each device query is paired with the preference read that follows
                            // it, in the order switches, screen time, then night brightness.
                            getBluetoothStore().getSwitchSetting();
                            readSwitchValues(model);
                            getBluetoothStore().getBrightScreenTime();
                            readBrightTime(model);
                            getBluetoothStore().getTimePeriodBrightness();
                            readBrightLevel(model);
                            return model;
                        }),listener
        );
    }

    /**
     * get wake setting data of L38I/L38IP
     */
    public void getWakeSettingL38IP(BaseDataListener<SettingWakeViewModel> listener) {
        subscribe(
                Observable.just(new SettingWakeViewModel())
                        .map((SettingWakeViewModel model) -> {
                            getBluetoothStore().getSwitchSetting();
                            readSwitchValues(model);

                            // Unlike the other readers, screen-off time and brightness here come
                            // straight from the active BLE service rather than from preferences,
                            // and the brightness read is not written to preferences.
                            getL38IPScreenOffTime(model);
                            int brightnessLevel = getBluetoothStore()
                                    .getActiveDataBLEService()
                                    .getDeviceBrightness();
                            model.setBrightnessLevel(brightnessLevel);

                            return model;
                        }),listener
        );
    }

    /**
     * get screen off time of L38I/L38IP
     */
    private void getL38IPScreenOffTime(SettingWakeViewModel model) throws BluetoothProtocolException {
        // The declared BluetoothProtocolException propagates out of the map lambda and becomes a
        // stream error for the listener.
        int offTime = getBluetoothStore()
                .getActiveDataBLEService()
                .getScreenOffTime().targetValue;
        int offIndex = WakeSettingPresenterHelper.getBrightTimeIndex(offTime);
        model.setOffIndex(offIndex);
    }

    /**
     * read switch values
     */
    private void readSwitchValues(SettingWakeViewModel model){
        boolean switchValue = getPresenterContext().getPVSPCall().getRaiseWakeSwitch();
        boolean alwaysOn = getPresenterContext().getPVSPCall().getIsAlwaysBright();
        model.setAlwaysOn(alwaysOn);
        model.setRaiseOn(switchValue);
    }

    /**
     * read off time
     */
    private void readBrightTime(SettingWakeViewModel model){
        int brightTimeLevel = getPresenterContext().getPVSPCall().getBrightScreenTime();
        // The stored value is seconds, turned into the picker index the model uses; saves convert
        // back with getBrightTimeSecond.
        model.setOffIndex(WakeSettingPresenterHelper.getBrightTimeIndex(brightTimeLevel));
    }

    public void readL38IPBrightnessLevel(SettingWakeViewModel model) {
        Integer level = (Integer) getPVSPCall().getSPValue(KEY_BRIGHTNESS_LEVEL, PVSPCall.SP_TYPE_INT);
        // Without a stored value the brightness falls back to 0.
        if (level == null) {
            level = 0;
        }

        model.setBrightnessLevel(level);
    }

    /**
     * read bright level
     */
    private void readBrightLevel(SettingWakeViewModel model){
        boolean switchValue = getPresenterContext().getPVSPCall().getTimePeriodBrightnessSwitch();
        int brightValue = getPresenterContext().getPVSPCall().getTimePeriodBrightnessValue();

        int startHour = getPresenterContext().getPVSPCall().getTimePeriodBrightnessStartHour();
        int startMinute = getPresenterContext().getPVSPCall().getTimePeriodBrightnessStartMin();
        int endHour = getPresenterContext().getPVSPCall().getTimePeriodBrightnessEndHour();
        int endMinute = getPresenterContext().getPVSPCall().getTimePeriodBrightnessEndMin();

        // A field still equal to SPManager.DEFAULT_INT_VALUE counts as never saved and is replaced
        // by the helper's night-mode default; each of the four fields is checked on its own, so a
        // stored start hour can pair with a default end hour.
        startHour = (startHour == SPManager.DEFAULT_INT_VALUE) ? WakeSettingPresenterHelper.DEFAULT_NIGHT_MODE_START_HOUR : startHour;
        startMinute = (startMinute == SPManager.DEFAULT_INT_VALUE) ? WakeSettingPresenterHelper.DEFAULT_NIGHT_MODE_START_MINUTES : startMinute;
        endHour = (endHour == SPManager.DEFAULT_INT_VALUE) ? WakeSettingPresenterHelper.DEFAULT_NIGHT_MODE_END_HOUR : endHour;
        endMinute = (endMinute == SPManager.DEFAULT_INT_VALUE) ? WakeSettingPresenterHelper.DEFAULT_NIGHT_MODE_END_MINUTES : endMinute;

        model.setNightModeOn(switchValue);
        // The stored brightness value is turned into an index; saveWakeSetting turns the index
        // back into a value with getBrightValue.
        model.setNightIndex(WakeSettingPresenterHelper.getBrightLevelIndex(brightValue));
        model.setStartHour(startHour);
        model.setStartMinutes(startMinute);
        model.setEndHour(endHour);
        model.setEndMinutes(endMinute);
    }

    /**
     * get wake settings from sp,no need to interact with device
     */
    public Disposable getCachedWakeSetting(BaseDataListener<SettingWakeViewModel> listener){
        // Reads preferences only, covering every field including the L38I/L38IP brightness, and
        // returns the disposable so the caller can cancel it.
        return subscribe(
                Observable.just(new Object()).map(o ->{
                    SettingWakeViewModel model = new SettingWakeViewModel();
                    readSwitchValues(model);
                    readBrightTime(model);
                    readBrightLevel(model);
                    readL38IPBrightnessLevel(model);
                    return model;
                }),listener
        );
    }

    /**
     * get wake settings from sp of old device,no need to interact with device;
     */
    public Disposable getCachedWakeSettingOld(BaseDataListener<SettingWakeViewModel> listener){
        return subscribe(Observable.just(new Object())
                .map(o -> {
                    SettingWakeViewModel model = new SettingWakeViewModel();
                    // Old devices only have the screen time, so the rest of the model keeps its
                    // defaults.
                    readBrightTime(model);
                    return model;
                }),listener);
    }

    /**
     * save wake setting to device and persistent storage for old device
     */
    public void saveWakeSettingOld(SettingWakeViewModel wakeModel, BaseDataListener<Object> listener) {
        // The seconds are computed on the calling thread before subscription, so the lambda only
        // performs the device write and emits its result.
        int second = WakeSettingPresenterHelper.getBrightTimeSecond(wakeModel.getOffIndex());
        subscribe(
                Observable.just(wakeModel)
                        .map(model -> getBluetoothStore().setBrightScreenTime(second)), listener);
    }

    /**
     * save wake setting to device and persistent storage
     */
    public void saveWakeSetting(int index, SettingWakeViewModel wakeModel,BaseDataListener<Object> listener){
        subscribe(
                Observable.just(wakeModel)
                        .map((SettingWakeViewModel model) ->{
                    // The index picks which group is sent; any other index sends nothing and still
                    // emits an empty object as success.
                    if(index == 0){//switch
                        getBluetoothStore().setRaiseSwitchSetting(wakeModel.isRaiseOn());
                    }else if(index == 1){//bright time
                        int s = WakeSettingPresenterHelper.getBrightTimeSecond(wakeModel.getOffIndex());
                        getBluetoothStore().setBrightScreenTime(s);
                        // Screen time and always-on are sent together, in that order; if the first
                        // write throws, the second is not attempted.
                        getBluetoothStore().setAlwaysOnSwitchSetting(wakeModel.isAlwaysOn());
                    }else if(index == 2) {//bright value
                        int level = WakeSettingPresenterHelper.getBrightValue(wakeModel.getNightIndex());
                        getBluetoothStore().setTimePeriodBrightness(
                                wakeModel.isNightModeOn(),
                                wakeModel.getStartHour(),
                                wakeModel.getStartMinutes(),
                                wakeModel.getEndHour(),
                                wakeModel.getEndMinutes(),
                                level);
                    }
                    return new Object();
                }),listener);
    }

    /**
     * save wake setting to device and persistent storage on L38I/L38IP
     */
    public void saveL38IPWakeSetting(int index, SettingWakeViewModel wakeModel,BaseDataListener<Object> listener){
        subscribe(
                Observable.just(wakeModel).map((SettingWakeViewModel model) ->{
                    if(index == 0){//switch
                        getBluetoothStore().setRaiseSwitchSetting(wakeModel.isRaiseOn());
                    }else if(index == 1){//bright time
                        // Same index mapping as saveWakeSetting, except the screen-off time goes
                        // through the active BLE service.
                        int s = WakeSettingPresenterHelper.getBrightTimeSecond(wakeModel.getOffIndex());
                        getBluetoothStore()
                                .getActiveDataBLEService()
                                .setScreenOffTime(s);
                        getBluetoothStore().setAlwaysOnSwitchSetting(wakeModel.isAlwaysOn());
                    }else if(index == 2) {//bright value
                        int level = WakeSettingPresenterHelper.getBrightValue(wakeModel.getNightIndex());
                        getBluetoothStore().setTimePeriodBrightness(
                                wakeModel.isNightModeOn(),
                                wakeModel.getStartHour(),
                                wakeModel.getStartMinutes(),
                                wakeModel.getEndHour(),
                                wakeModel.getEndMinutes(),
                                level);
                    } else if (index == 3) { // Set brightness of L38I/L38IP
                        // The brightness is written to preferences only after the device call
                        // returns, so a throwing device write leaves the cached value that
                        // readL38IPBrightnessLevel returns unchanged.
                        int level = wakeModel.getBrightnessLevel();
                        getBluetoothStore()
                                .getActiveDataBLEService()
                                .setDeviceBrightness(level);
                        getPVSPCall().setSPValue(KEY_BRIGHTNESS_LEVEL, level);
                    }
                    return new Object();
                }),listener);
    }

    /**
     * Preference key shared by readL38IPBrightnessLevel and the index 3 save.
     */
    private static final String KEY_BRIGHTNESS_LEVEL = "key_brightness_level";
}
