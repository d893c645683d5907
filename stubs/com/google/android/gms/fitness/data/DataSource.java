/*
 * Stand-in for Google Fit (play-services-fitness), a Google service that cannot run here: only the
 * members that cn.selnorex.fitnessstore calls, under their Google names. What the app writes is
 * kept by Fitness (see Fitness.getWrittenDataSets/getWrittenSessions) and nothing is sent anywhere.
 */
package com.google.android.gms.fitness.data;

import android.content.Context;

/**
 * There is no equals here, so two sources built alike are different objects to
 * DataSet.Builder.add, while the Google class compares sources by their stream identifier.
 */
public final class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final String mAppPackageName;
    private final DataType mDataType;
    private final int mType;
    private final String mStreamName;

    private DataSource(Builder builder) {
        mAppPackageName = builder.mAppPackageName;
        mDataType = builder.mDataType;
        mType = builder.mType;
        mStreamName = builder.mStreamName;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public DataType getDataType() {
        return mDataType;
    }

    public int getType() {
        return mType;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public static final class Builder {
        private String mAppPackageName;
        private DataType mDataType;
        private int mType = TYPE_RAW;
        private String mStreamName = "";

        public Builder setAppPackageName(Context context) {
            mAppPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            mDataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public Builder setStreamName(String streamName) {
            mStreamName = streamName;
            return this;
        }

        public DataSource build() {
            if (mDataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            return new DataSource(this);
        }
    }
}
