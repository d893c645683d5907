/*
 * Fetches weather from the remote store, either by place id or by the current location, and
 * forwards it to the connected watch over Bluetooth. Both public methods end in
 * syncBluetoothWeather, which picks the protocol from the stored device type. P03, 42A and L38IP
 * types get a single WeatherBT built from the network reply. Other types get a Weather model
 * carrying the user's temperature unit, split into a WeatherBT list for the older send call.
 * Whatever the Bluetooth store returns becomes the result given to the listener.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.bluetooth.mode.WeatherBT;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.location.weather.WeatherLocationManager;
import cn.selnorex.presenter.mode.Weather;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.server.mode.device.GetWeatherNet;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class WeatherRepository extends RepositoryP03 {

    public WeatherRepository(PowerContext powerContext) {
        super(powerContext);
    }

    public Disposable syncCityWeather(String placeId, String cityName, boolean isNeedDetail, BaseDataListener<Object> listener) {
        return subscribe(getPresenterContext().getRemoteStore().getWeatherByPlaceId(placeId, isNeedDetail)
                .map(getWeatherNet -> {
                    String deviceType = getPresenterContext().getPVSPCall().getDeviceType();
                    boolean isL38I = DeviceType.isL38IPDeviceType(deviceType);
                    // The device type is read when the network reply arrives, not when the sync is
                    // requested.
                    return syncBluetoothWeather(cityName, getWeatherNet, DeviceType.isP03Or42ADeviceType(deviceType) || isL38I);
                })
                , listener);
    }

    public Disposable syncLocationWeather(WeatherLocationManager weatherLocationManager, boolean isNeedDetail, BaseDataListener<Object> listener) {
        return subscribe(Observable.just(weatherLocationManager)
                        .map(weatherLocationManager1 -> weatherLocationManager1.getLocation())
                        .flatMap(locationMode -> getPresenterContext().getRemoteStore().getWeatherByLocation(locationMode.getLatitude(), locationMode.getLongitude(), isNeedDetail))
                        .map(getWeatherNet -> {
                            String deviceType = getPresenterContext().getPVSPCall().getDeviceType();
                            boolean isL38I = DeviceType.isL38IPDeviceType(deviceType);
                            // A location lookup has no city name, so null is passed on to the
                            // converter or to the older send call.
                            return syncBluetoothWeather(null, getWeatherNet, DeviceType.isP03Or42ADeviceType(deviceType) || isL38I);
                        })
                , listener);
    }

    private Object syncBluetoothWeather(String cityName, GetWeatherNet getWeatherNet, boolean isNewDevice) throws PresenterException {
        if (isNewDevice) {
            WeatherBT weatherBT = ModeConvertUtil.getWeatherNetToWeatherBT(cityName, getWeatherNet);
            return getBluetoothStore().sendWeather(weatherBT);
        } else {
            Weather weather = getWeather(getWeatherNet, getPresenterContext().getPVSPCall().getTemperatureUnit());
            List<WeatherBT> weatherBTList = ModeConvertUtil.weatherInfoDetailToWeatherBTList(weather);
            return getBluetoothStore().sendWeatherOld(cityName, weather.temperatureUnit, weatherBTList);
        }
    }

    /**
     * Copies the city, condition, location and forecast from the network reply. The unit flag is
     * stored as given by the caller.
     */
    private Weather getWeather(GetWeatherNet getWeatherNet,boolean unit) {
        Weather weather = new Weather();
        weather.city = getWeatherNet.location.city;
        weather.condition = getWeatherNet.condition;
        weather.setForecastList(getWeatherNet.forecast,false);
        weather.location = getWeatherNet.location;
        weather.temperatureUnit = unit;
        return weather;
    }
}
