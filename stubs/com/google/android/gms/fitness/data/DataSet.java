/*
 * Stand-in for Google Fit (play-services-fitness), a Google service that cannot run here: only the
 * members that cn.selnorex.fitnessstore calls, under their Google names. What the app writes is
 * kept by Fitness (see Fitness.getWrittenDataSets/getWrittenSessions) and nothing is sent anywhere.
 */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {
    private final DataSource mDataSource;
    private final List<DataPoint> mDataPoints;

    private DataSet(DataSource dataSource, List<DataPoint> dataPoints) {
        mDataSource = dataSource;
        mDataPoints = dataPoints;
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

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(mDataPoints);
    }

    public boolean isEmpty() {
        return mDataPoints.isEmpty();
    }

    public static final class Builder {
        private final DataSource mDataSource;
        private final List<DataPoint> mDataPoints = new ArrayList<>();

        private Builder(DataSource dataSource) {
            mDataSource = dataSource;
        }

        public Builder add(DataPoint dataPoint) {
            if (dataPoint.getDataSource() != mDataSource) {
                throw new IllegalArgumentException("DataPoint's data source doesn't match the data set's");
            }
            mDataPoints.add(dataPoint);
            return this;
        }

        public DataSet build() {
            return new DataSet(mDataSource, mDataPoints);
        }
    }
}
