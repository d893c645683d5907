package cn.selnorex.fitnessstore.filed;

import com.google.android.gms.fitness.data.SleepStages;

/**
 * The sleep stages that the watch tells apart, as Google Fit's sleep segment types.
 */
public enum SleepState {
    AWAKE(SleepStages.AWAKE),
    LIGHT(SleepStages.SLEEP_LIGHT),
    DEEP(SleepStages.SLEEP_DEEP);

    private final int segmentType;

    SleepState(int segmentType) {
        this.segmentType = segmentType;
    }

    public int getSegmentType() {
        return segmentType;
    }
}
