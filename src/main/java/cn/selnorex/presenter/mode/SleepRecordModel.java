/*
 * Holds one sleep record's list of stage segments plus its start and end times, and totals segment
 * durations per stage. Each duration getter walks the whole list and adds the duration of every
 * item whose status SleepPresenterHelper classifies as that stage. The list must therefore be set
 * before any total is asked for.
 */
package cn.selnorex.presenter.mode;

import cn.selnorex.presenter.repositoty.helper.SleepPresenterHelper;

import java.util.List;

public class SleepRecordModel {


    private List<SleepRecordItemModel> mSleepRecordModelList;

    private long mStartMill;

    private long mEndMills;

    /**
     * Stores the caller's list by reference, so later changes to that list change every total.
     */
    public void setSleepRecordModel(List<SleepRecordItemModel> list) {
        this.mSleepRecordModelList = list;
    }


    public void setStartMill(long mills) {
        this.mStartMill = mills;
    }

    public long getStartMill() {
        return mStartMill;
    }

    public void setEndMills(long mills) {
        this.mEndMills = mills;
    }

    public long getEndMills() {
        return mEndMills;
    }

    public List<SleepRecordItemModel> getSleepRecordModelList() {
        return mSleepRecordModelList;
    }

    /**
     * A null list throws NullPointerException in the loop. Example: items wake 300, deep 600 and
     * wake 120 give 420 here and 600 from getDeepDuration.
     */
    public long getWakeDuration() {
        long l = 0;
        for (SleepRecordItemModel dsl : mSleepRecordModelList) {
            if (SleepPresenterHelper.isWakeSleep(dsl.getStatus())) {
                l += dsl.getDuration();
            }
        }
        return l;
    }

    public long getRemDuration() {
        long l = 0;
        for (SleepRecordItemModel dsl : mSleepRecordModelList) {
            if (SleepPresenterHelper.isREMSleep(dsl.getStatus())) {
                l += dsl.getDuration();
            }
        }
        return l;
    }


    public long getDeepDuration() {
        long l = 0;
        for (SleepRecordItemModel dsl : mSleepRecordModelList) {
            if (SleepPresenterHelper.isDeepSleep(dsl.getStatus())) {
                l += dsl.getDuration();
            }
        }

        return l;
    }


    public long getLightDuration() {
        long l = 0;
        for (SleepRecordItemModel dsl : mSleepRecordModelList) {
            if (SleepPresenterHelper.isLightSleep(dsl.getStatus())) {
                l += dsl.getDuration();
            }
        }

        return l;
    }
}
