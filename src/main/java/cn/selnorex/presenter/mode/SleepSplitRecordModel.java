/*
 * Accumulates per-stage sleep durations as int counters that start at zero and change only through
 * the add methods.
 */
package cn.selnorex.presenter.mode;

/**
 * 对每个阶段的时间做总结
 */
public class SleepSplitRecordModel {


    private int mLightDuration = 0;
    private int mDeepDuration = 0;
    private int mWakeDuration = 0;
    private int mRemDuration = 0;


    public int getLightDuration() {
        return mLightDuration;
    }

    public int getDeepDuration() {
        return mDeepDuration;
    }

    public int getWakeDuration() {
        return mWakeDuration;
    }

    /**
     * Each add call adds to the running total, so a negative argument lowers it.
     */
    public void addDeepDuration(int mills){
        this.mDeepDuration += mills;
    }


    public void addLightDuration(int mills){
        this.mLightDuration += mills;;
    }


    public void addWakeDuration(int mills){
        this.mWakeDuration += mills;;
    }


    public void addRemDuration(int mills){
        this.mRemDuration += mills;;
    }


    public int getRemDuration() {
        return mRemDuration;
    }

    /**
     * Wake time is left out of this sum: deep 100, light 200, REM 50 and wake 30 give 350.
     */
    public int getSleepDuration(){
        return getDeepDuration() + getLightDuration() +
                getRemDuration();
    }
}
