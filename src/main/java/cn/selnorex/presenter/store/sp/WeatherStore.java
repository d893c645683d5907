/*
 * Keeps a short list of weather cities in preference slots reached through a PVSPCall, plus a flag
 * for using the current location. Each city is stored as CityMode.toString() under the keys
 * "weather_city1" to "weather_city5", and an empty string marks a free slot. Callers read with
 * getCityList or getSelectionCity, add with saveCity, remove with deleteCity and pick one with
 * selectCity, which rewrites the selected flag on every stored city. initDefaultCity seeds slot 1
 * and turns the location flag on only when nothing is stored yet.
 */
package cn.selnorex.presenter.store.sp;

import android.content.Context;
import android.text.TextUtils;

import cn.selnorex.presenter.R;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.mode.CityMode;

import java.util.ArrayList;
import java.util.List;

public class WeatherStore {
    /**
     * Used as the exclusive bound of slot loops that start at 1, so at most five cities are held.
     */
    public static final int MAX_WEATHER_CITY = 6;
    public static final String SP_KEY_WEATHER_CITY = "weather_city";
    private static final String SP_KEY_USE_CURRENT_CITY = "use_current_city";
    /**
     * A slot index, not a count. It is the first slot tried by saveCity and the slot that
     * initDefaultCity seeds.
     */
    private static final int DEFAULT_CITY_POSITION = 1;

    public void initDefaultCity(Context context, PVSPCall callback) {
        List<CityMode> cityModeList = getCityList(callback);
        CityMode cityMode = cityModeList.size() == 0 ? null : cityModeList.get(0);
        // Seeds only when every slot is empty, so an existing list is left alone.
        if (cityMode == null) {
            CityMode defaultCity = CityMode.fromString(context.getString(R.string.s_default_city));
            saveCityKey(callback, DEFAULT_CITY_POSITION, defaultCity);
            useCurrentLocation(callback, true);
        }
    }

    public boolean hasNeverSync(PVSPCall callback) {
        // True only when no stored city is selected and the location flag is not "T".
        return getSelectionCity(callback) == null && !getCurrentLocationCityMode(callback).isSelected();
    }

    public CityMode getSelectionCity(PVSPCall callback) {
        List<CityMode> cityModeList = getCityList(callback);
        for (CityMode cityMode : cityModeList) {
            if (cityMode.isSelected()) {
                return cityMode;
            }
        }
        return null;
    }

    private String getCityKeyByPosition(int position) {
        // For example, position 3 gives "weather_city3".
        return String.format("%s%s", SP_KEY_WEATHER_CITY, position);
    }

    private CityMode getWeatherCity(PVSPCall callback, int position) {
        String cityKey = getCityKeyByPosition(position);
        String value = (String) callback.getSPValue(cityKey, PVSPCall.SP_TYPE_STRING);
        // Missing or empty values, including slots cleared by deleteCity, read as no city.
        if (!TextUtils.isEmpty(value)) {
            return CityMode.fromString(value);
        }
        return null;
    }

    private void saveCityKey(PVSPCall callback, int position, CityMode cityMode) {
        String cityKey = getCityKeyByPosition(position);
        callback.setSPValue(cityKey, cityMode.toString());
    }

    public List<CityMode> getCityList(PVSPCall callback) {
        List<CityMode> cityModes = new ArrayList<>();
        // Slots are read in order from 1 to 5 and empty ones are skipped, so a list index need not
        // match a slot number.
        for (int i = 1; i < MAX_WEATHER_CITY; i++) {
            CityMode cityMode = getWeatherCity(callback, i);
            if (cityMode != null) {
                cityModes.add(cityMode);
            }
        }
        return cityModes;
    }

    public CityMode getCurrentLocationCityMode(PVSPCall callback) {
        CityMode currentCity = CityMode.createCurrentCityMode();
        Object value = callback.getSPValue(SP_KEY_USE_CURRENT_CITY, PVSPCall.SP_TYPE_STRING);
        // Any value other than "T", including a missing one, leaves the current-location entry
        // unselected.
        currentCity.setSelected("T".equals(value));
        return currentCity;
    }

    public void deleteCity(PVSPCall callback, CityMode cityMode) {
        for (int i = 1; i < MAX_WEATHER_CITY; i++) {
            CityMode temp = getWeatherCity(callback, i);
            // Clears every slot holding a matching key, not just the first one.
            if (temp != null && temp.getKey().equals(cityMode.getKey())) {
                String cityKey = getCityKeyByPosition(i);
                // Writing "" instead of removing the key leaves the slot free for saveCity to
                // reuse.
                callback.setSPValue(cityKey, "");
            }
        }
    }

    public void selectCity(PVSPCall callback, CityMode cityMode) {
        boolean selectCurrentCity = cityMode.isCurrentLocationType();
        // The flag is set to "T" only when the chosen city is the current-location type; otherwise
        // it is set to "F".
        useCurrentLocation(callback, selectCurrentCity);
        for (int i = 1; i < MAX_WEATHER_CITY; i++) {
            CityMode temp = getWeatherCity(callback, i);
            if (temp != null) {
                // Each stored city is saved back with selected true only if its key matches, which
                // clears any earlier selection.
                boolean selected = temp.getKey().equals(cityMode.getKey());
                temp.setSelected(selected);
                saveCityKey(callback, i, temp);
            }
        }
    }

    public boolean hasCityStored(PVSPCall callback, String text) {
        for (int i = 1; i < MAX_WEATHER_CITY; i++) {
            // When text has no '&', lastIndexOf returns -1 and the whole text is compared, while
            // "a&b" compares "b".
            CityMode temp = getWeatherCity(callback, i);
            // text is a key or "path&key"; only the part after the last '&' is compared, exactly.
            if (temp != null && text.substring(text.lastIndexOf('&') + 1).equals(temp.getKey())) {
                return true;
            }
        }
        return false;
    }

    public void saveCity(PVSPCall callback, CityMode cityMode) {
        // A city whose key is already stored is ignored, so duplicates are not added.
        if (!hasCityStored(callback, cityMode.getKey())) {
            for (int i = DEFAULT_CITY_POSITION; i < MAX_WEATHER_CITY; i++) {
                // The first free slot is used; with all five slots full, the city is not saved and
                // nothing is reported.
                if (getWeatherCity(callback, i) == null) {
                    saveCityKey(callback, i, cityMode);
                    break;
                }
            }
        }
    }

    private void useCurrentLocation(PVSPCall callback, boolean use) {
        // Stored as the text "T" or "F", which getCurrentLocationCityMode reads back.
        callback.setSPValue(SP_KEY_USE_CURRENT_CITY, use ? "T" : "F");
    }

}
