/*
 * Stand-in for Google Fit (play-services-fitness), a Google service that cannot run here: only the
 * members that cn.selnorex.fitnessstore calls, under their Google names. What the app writes is
 * kept by Fitness (see Fitness.getWrittenDataSets/getWrittenSessions) and nothing is sent anywhere.
 */
package com.google.android.gms.fitness.data;

public final class Value {
    private final int mFormat;
    private final float mValue;

    Value(int format, float value) {
        mFormat = format;
        mValue = value;
    }

    public int getFormat() {
        return mFormat;
    }

    public int asInt() {
        if (mFormat != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return (int) mValue;
    }

    public float asFloat() {
        if (mFormat != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("Value is not in float format");
        }
        return mValue;
    }
}
