package cn.selnorex.bluetooth.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities of the world-time watch face, each with its offset from UTC in minutes.
 */
public class CityTimeZoneBT {
    public List<CityTimeZone> cityTimeZoneList = new ArrayList<>();

    public static class CityTimeZone {
        public int offset;
        public String city;

        public CityTimeZone() {
        }

        public CityTimeZone(int offset, String city) {
            this.offset = offset;
            this.city = city;
        }
    }
}
