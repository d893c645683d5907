/*
 * Response with personal workout records, each kept as a numeric value beside a date string.
 * toString prints every pair for logging.
 */
package cn.selnorex.server.mode.sport;

import cn.selnorex.commonmodel.server.BaseResponse;

public class GetWorkoutsPersonalRecordNet extends BaseResponse {
    public float farthestRun;
    public String farthestRunDate;
    /**
     * Longest run and longest ride are ints, while the farthest and fastest records are floats.
     */
    public int longestRun;
    public String longestRunDate;
    public float fastestRun;
    public String fastestRunDate;
    public float farthestRide;
    public String farthestRideDate;
    public int longestRide;
    public String longestRideDate;
    public float fastest5kRide;
    public String fastest5kRideDate;
    public float fastest5mRide;
    public String fastest5mRideDate;

    /**
     * Floats print in Java's default form, so 3.5f shows as fastestRun=3.5 and an unset record as
     * 0.0 with its date as 'null'.
     */
    @Override
    public String toString() {
        return "GetWorkoutsPersonalRecordNet{" +
                "farthestRun=" + farthestRun +
                ", farthestRunDate='" + farthestRunDate + '\'' +
                ", longestRun=" + longestRun +
                ", longestRunDate='" + longestRunDate + '\'' +
                ", fastestRun=" + fastestRun +
                ", fastestRunDate='" + fastestRunDate + '\'' +
                ", farthestRide=" + farthestRide +
                ", farthestRideDate='" + farthestRideDate + '\'' +
                ", longestRide=" + longestRide +
                ", longestRideDate='" + longestRideDate + '\'' +
                ", fastest5kRide=" + fastest5kRide +
                ", fastest5kRideDate='" + fastest5kRideDate + '\'' +
                ", fastest5mRide=" + fastest5mRide +
                ", fastest5mRideDate='" + fastest5mRideDate + '\'' +
                '}';
    }
}
