package cn.selnorex.presenter.store.bluetooth.mode;

/**
 * How many sport, sleep and heart-rate records wait on the watch for a sync.
 */
public class SyncCountMode {
    private final int mSportCount;
    private final int mSleepCount;
    private final int mHeartRateCount;

    public SyncCountMode(int sportCount, int sleepCount, int heartRateCount) {
        mSportCount = sportCount;
        mSleepCount = sleepCount;
        mHeartRateCount = heartRateCount;
    }

    public int getSportCount() {
        return mSportCount;
    }

    public int getSleepCount() {
        return mSleepCount;
    }

    public int getHeartRateCount() {
        return mHeartRateCount;
    }
}
