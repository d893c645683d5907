/*
 * Reads and writes the watch crown setting and the second time zone through the Bluetooth store.
 * Each call wraps its work in an Observable map that subscribe(...) runs, and the result goes to
 * the listener. CrownSettingPresenterHelper turns the stored crown setting into an id, and turns
 * an id back into the function code that is written.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.mode.CrownSettingMode;
import cn.selnorex.presenter.repositoty.helper.CrownSettingPresenterHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class CrownSettingRepository extends RepositoryP03 {

    public CrownSettingRepository(PowerContext context) {
        super(context);
    }

    /***
     * 加载当前表冠设置
     * @param needLoadCityList 是否需要加载城市列表
     */
    public Disposable getCurrentCrownSetting(boolean needLoadCityList, final BaseDataListener<CrownSettingMode> listener) {
        // just(new Object()) only seeds the stream; the reads run inside map, so a failing store
        // call surfaces as a stream error.
        return subscribe(Observable.just(new Object())
                .map(o -> {
                    CrownSettingMode mode = new CrownSettingMode();

                    //获取当前表冠设置
                    int id = CrownSettingPresenterHelper.getSettingId(getBluetoothStore().getCrownSetting());

                    // The stored second-time-zone city is attached only for id 1; other ids leave
                    // it unset.
                    if (id == 1) {
                        String cityIata = getBluetoothStore().getSecondTimeZoneCityIata();
                        mode.setCityIata(cityIata);
                    }

                    mode.setId(id);
                    if (needLoadCityList) {
                        mode.setCityTimeZoneListMode(getLocalStore().getCityTimeZoneModeList());
                    }

                    return mode;
                }), listener);
    }

    /***
     * 更改表冠设置
     * @param id 表冠设置Id
     * @param isChecked 表冠设置是否打开
     */
    public Disposable setCrownSetting(int id, boolean isChecked, final BaseDataListener<CrownSettingMode> listener) {
        return subscribe(Observable.just(id)
                .map(settingId -> {
                    int function = CrownSettingPresenterHelper.getSettingFunction(settingId);

                    getBluetoothStore().setCrownSetting(function, isChecked);

                    CrownSettingMode mode = new CrownSettingMode();
                    // A setting that is switched off is reported back as id 0.
                    mode.setId(isChecked ? settingId : 0);

                    return mode;
                }), listener);

    }

    /***
     * 设置第二个时区
     */
    public Disposable setSecondTimeZone(float timeZone, String cityIata, final BaseDataListener<Object> listener) {
        return subscribe(Observable.just(new Object())
                .map(o -> {
                    // The sign goes into a flag and the magnitude is split into hours and rounded
                    // minutes: -3.5 gives flag 0, hour 3, min 30; 5.75 gives flag 1, hour 5, min
                    // 45.
                    int timeZonePositive = timeZone > 0 ? 1 :0;
                    float timeZonePositiveFloat = Math.abs(timeZone);
                    int hour = (int) timeZonePositiveFloat;
                    int min = Math.round((timeZonePositiveFloat - hour) * 60);

                    getBluetoothStore().setSecondTimeZoneSetting(timeZonePositive, hour, min, cityIata);

                    return o;
                }), listener);
    }

}
