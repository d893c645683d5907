package cn.selnorex.presenter.interfaces;

/**
 * The watch asks for fresh weather.
 */
public interface IRemoteWeatherControl {
    void syncWeather();
}
