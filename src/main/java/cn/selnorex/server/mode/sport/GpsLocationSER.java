/*
 * Holds one GPS point with its position, speed, accuracy, coordinate type and status, exposed both
 * as public fields and through matching getters. The constructor fills six fields; dataIndex,
 * altitude, verticalAccuracy and status stay 0 unless they are assigned directly.
 */
package cn.selnorex.server.mode.sport;

public class GpsLocationSER {
    public int dataIndex;//数据库自增序号
    public long timeStamp;// 时间戳
    public double latitude;// 纬度。单位：度。正值表示北纬，负值表示南纬
    public double longitude;// 经度。单位：度。正值表示东经，负值表示西经
    public float speedPerHour;// 速度。单位：m/s
    public double altitude;// 海拔高度。单位：米。
    public float horizontalAccuracy;// 在agps_type 为AGPS_TYPE_RAW、AGPS_TYPE_EPO时，此字段为经度、纬度的精
    //度，单位为 m；otherwise,此字段为海拔高度的精度。单位：度
    public float verticalAccuracy;// 方位角。单位：度

    public int type;// GPS坐标系类型 1 Wgs84  2 百度  3 高德
    public int status;// GPS状态  1 未定位  2 搜星 3  未启动  4 定位  5

    /**
     * Mind the argument order: type comes before horizontalAccuracy, and an int passed as the last
     * argument is silently widened to float.
     */
    public GpsLocationSER(long timeStamp, double latitude, double longitude, float speedPerHour, int type, float horizontalAccuracy) {
        this.timeStamp = timeStamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speedPerHour = speedPerHour;
        this.type = type;
        this.horizontalAccuracy = horizontalAccuracy;
    }

    /**
     * The getters only read the public fields, so they return whatever was last assigned to them
     * directly.
     */
    public int getDataIndex() {
        return dataIndex;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeedPerHour() {
        return speedPerHour;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
