/*
 * Stand-in for Google Fit (play-services-fitness), a Google service that cannot run here: only the
 * members that cn.selnorex.fitnessstore calls, under their Google names. What the app writes is
 * kept by Fitness (see Fitness.getWrittenDataSets/getWrittenSessions) and nothing is sent anywhere.
 */
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Only fields passed to setField get a Value here, so getValue throws for a field of the type that
 * was never set, where the Google class returns an unset Value.
 */
public final class DataPoint {
    private final DataSource mDataSource;
    private final long mStartNanos;
    private final long mEndNanos;
    private final Map<Field, Value> mValues;

    private DataPoint(Builder builder) {
        mDataSource = builder.mDataSource;
        mStartNanos = builder.mStartNanos;
        mEndNanos = builder.mEndNanos;
        mValues = builder.mValues;
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    public DataType getDataType() {
        return mDataSource.getDataType();
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(mStartNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(mEndNanos, TimeUnit.NANOSECONDS);
    }

    public Value getValue(Field field) {
        Value value = mValues.get(field);
        if (value == null) {
            throw new IllegalArgumentException(field.getName() + " not a field of " + getDataType().getName());
        }
        return value;
    }

    public static final class Builder {
        private final DataSource mDataSource;
        private long mStartNanos;
        private long mEndNanos;
        private final Map<Field, Value> mValues = new LinkedHashMap<>();

        private Builder(DataSource dataSource) {
            mDataSource = dataSource;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            mStartNanos = timeUnit.toNanos(startTime);
            mEndNanos = timeUnit.toNanos(endTime);
            return this;
        }

        public Builder setTimestamp(long timestamp, TimeUnit timeUnit) {
            mStartNanos = 0;
            mEndNanos = timeUnit.toNanos(timestamp);
            return this;
        }

        public Builder setField(Field field, int value) {
            // An int is kept as a float in this stub, so ints above 16777216 come back rounded,
            // while the Google class keeps int values exact.
            return put(field, Field.FORMAT_INT32, value);
        }

        public Builder setField(Field field, float value) {
            return put(field, Field.FORMAT_FLOAT, value);
        }

        private Builder put(Field field, int format, float value) {
            if (!mDataSource.getDataType().getFields().contains(field)) {
                throw new IllegalArgumentException(field.getName() + " not a field of " + mDataSource.getDataType().getName());
            }
            if (field.getFormat() != format) {
                throw new IllegalArgumentException(field.getName() + " has another format");
            }
            mValues.put(field, new Value(format, value));
            return this;
        }

        public DataPoint build() {
            if (mEndNanos <= 0 || mStartNanos > mEndNanos) {
                throw new IllegalStateException("DataPoint#build should have a valid time");
            }
            return new DataPoint(this);
        }
    }
}
