/*
 * Wraps a public list of CityTimeZoneMode entries, which getCityTimezoneList returns as is.
 */
package cn.selnorex.presenter.mode;

import java.util.List;

public class CityTimeZoneListMode {
    public List<CityTimeZoneMode> timezone;

    public List<CityTimeZoneMode> getCityTimezoneList() {
        return timezone;
    }
}
