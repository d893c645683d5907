/*
 * Groups GPS points into one line as a list of GpsLocationSER. The constructor stores the given
 * list itself, so later changes to that list show through the getter.
 */
package cn.selnorex.server.mode.sport;

import java.util.List;

public class GpsLineSER {
    public List<GpsLocationSER> locationDBS;



    public GpsLineSER(List<GpsLocationSER> locationDBS) {
        this.locationDBS = locationDBS;
    }

    public List<GpsLocationSER> getLocationDBS() {
        return locationDBS;
    }
}
