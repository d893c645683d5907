/*
 * Stand-in for Google Fit (play-services-fitness), a Google service that cannot run here: only the
 * members that cn.selnorex.fitnessstore calls, under their Google names. What the app writes is
 * kept by Fitness (see Fitness.getWrittenDataSets/getWrittenSessions) and nothing is sent anywhere.
 */
package com.google.android.gms.fitness;

public class FitnessActivities {
    public static final String SLEEP = "sleep";

    private FitnessActivities() {
    }
}
