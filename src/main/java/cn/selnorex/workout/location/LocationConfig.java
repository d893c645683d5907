/*
 * Immutable location settings built through Builder: each setter returns the builder for chaining,
 * and build copies the builder's current values into a new config.
 */
package cn.selnorex.workout.location;

/**
 * 定位参数：是否高精度（GPS）、两次定位的最小间隔（秒）与最小距离（米）、可接受的最大精度误差（米）
 */
public class LocationConfig {
    private final boolean highAccuracy;
    private final int minTime;
    private final float minDistance;
    private final float minAccuracy;

    private LocationConfig(Builder builder) {
        this.highAccuracy = builder.highAccuracy;
        this.minTime = builder.minTime;
        this.minDistance = builder.minDistance;
        this.minAccuracy = builder.minAccuracy;
    }

    public boolean isHighAccuracy() {
        return highAccuracy;
    }

    public int getMinTime() {
        return minTime;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public float getMinAccuracy() {
        return minAccuracy;
    }

    public static class Builder {
        private boolean highAccuracy = true;
        /**
         * Defaults ask for high accuracy, a one-second minimum interval and no minimum distance.
         */
        private int minTime = 1;
        private float minDistance = 0;
        // 默认不按精度过滤
        private float minAccuracy = Float.MAX_VALUE;

        public Builder setHighAccuracy(boolean highAccuracy) {
            this.highAccuracy = highAccuracy;
            return this;
        }

        /**
         * Takes seconds; LocationManagerSystem multiplies the value by 1000 for the system call.
         */
        public Builder setMinTime(int minTimeSecond) {
            this.minTime = minTimeSecond;
            return this;
        }

        public Builder setMinDistance(float minDistanceMeter) {
            this.minDistance = minDistanceMeter;
            return this;
        }

        /**
         * Acts as an upper bound: LocationManagerSystem drops fixes whose accuracy radius exceeds
         * it, so a value of 20 keeps a 15 m fix and drops a 30 m one.
         */
        public Builder setMinAccuracy(float minAccuracyMeter) {
            this.minAccuracy = minAccuracyMeter;
            return this;
        }

        public LocationConfig build() {
            return new LocationConfig(this);
        }
    }
}
