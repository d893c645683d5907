/*
 * Stand-in for Google Fit (play-services-fitness), a Google service that cannot run here: only the
 * members that cn.selnorex.fitnessstore calls, under their Google names. What the app writes is
 * kept by Fitness (see Fitness.getWrittenDataSets/getWrittenSessions) and nothing is sent anywhere.
 */
package com.google.android.gms.fitness.data;

public final class SleepStages {
    public static final int AWAKE = 1;
    public static final int SLEEP = 2;
    public static final int OUT_OF_BED = 3;
    public static final int SLEEP_LIGHT = 4;
    public static final int SLEEP_DEEP = 5;
    public static final int SLEEP_REM = 6;

    private SleepStages() {
    }
}
