/*
 * Stand-in for Google Fit (play-services-fitness), a Google service that cannot run here: only the
 * members that cn.selnorex.fitnessstore calls, under their Google names. What the app writes is
 * kept by Fitness (see Fitness.getWrittenDataSets/getWrittenSessions) and nothing is sent anywhere.
 */
package com.google.android.gms.fitness.data;

import com.google.android.gms.fitness.FitnessOptions;

import java.util.Arrays;
import java.util.List;

public final class DataType {
    private static final String ACTIVITY = "https://www.googleapis.com/auth/fitness.activity.";
    private static final String LOCATION = "https://www.googleapis.com/auth/fitness.location.";
    private static final String BODY = "https://www.googleapis.com/auth/fitness.body.";
    private static final String SLEEP = "https://www.googleapis.com/auth/fitness.sleep.";

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", ACTIVITY, Field.FIELD_STEPS);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", LOCATION, Field.FIELD_DISTANCE);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", ACTIVITY, Field.FIELD_CALORIES);
    public static final DataType TYPE_MOVE_MINUTES = new DataType("com.google.active_minutes", ACTIVITY, Field.FIELD_DURATION);
    public static final DataType TYPE_HEART_RATE_BPM = new DataType("com.google.heart_rate.bpm", BODY, Field.FIELD_BPM);
    public static final DataType TYPE_SLEEP_SEGMENT = new DataType("com.google.sleep.segment", SLEEP, Field.FIELD_SLEEP_SEGMENT_TYPE);

    private final String mName;
    private final String mScopePrefix;
    private final List<Field> mFields;

    private DataType(String name, String scopePrefix, Field... fields) {
        mName = name;
        mScopePrefix = scopePrefix;
        mFields = Arrays.asList(fields);
    }

    public String getName() {
        return mName;
    }

    public List<Field> getFields() {
        return mFields;
    }

    /** Stand-in only: the OAuth scope that reading (FitnessOptions.ACCESS_READ) or writing this type needs. */
    public String getScope(int access) {
        return mScopePrefix + (access == FitnessOptions.ACCESS_WRITE ? "write" : "read");
    }
}
