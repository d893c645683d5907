/*
 * Opens the system location settings screen, reports whether location is on from the secure
 * LOCATION_MODE setting, and measures the distance between two coordinate pairs with
 * Location.distanceTo. The three methods are independent.
 */
package cn.selnorex.presenter.util;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;

/**
 * 定位相关
 */

public class LocationUtil {

    public static void launchToLocationServiceSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }


    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        try {
            // A missing setting is treated as location being off.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure
                    .LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // Any mode other than OFF counts as enabled, whichever sources that mode uses.
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    public static float distanceBetween(double lat1, double lon1, double lat2, double lon2) {
        // The provider name is arbitrary, since distanceTo uses only latitude and longitude; the
        // result is in metres on the WGS84 ellipsoid.
        Location locationA = new Location("whatever");
        locationA.setLatitude(lat1);
        locationA.setLongitude(lon1);
        Location locationB = new Location("whatever");
        locationB.setLatitude(lat2);
        locationB.setLongitude(lon2);
        return locationA.distanceTo(locationB);
    }
}
