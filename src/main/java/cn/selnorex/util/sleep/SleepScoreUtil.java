package cn.selnorex.util.sleep;

import java.util.Calendar;

/**
 * The sleep score (0 to 100) of a night, from its stage totals. Durations are in seconds, time
 * stamps in seconds since the epoch.
 * <p>
 * The score is the sum of four parts:
 * <ul>
 * <li>time asleep (40): full from 7 to 9 hours asleep, in proportion below 7, 5 less for each hour
 * beyond 9 (at least 20);</li>
 * <li>deep sleep (30): the deep continuity score scaled to 30;</li>
 * <li>bedtime (15): full when falling asleep from 20:00 to 23:00, 5 less for each hour after 23:00,
 * 5 for a sleep that starts between 06:00 and 20:00 (a nap);</li>
 * <li>restfulness (15): 1 less for each 4 minutes awake and 2 less for each awakening.</li>
 * </ul>
 */
public class SleepScoreUtil {
    private static final int HOUR = 3600;
    private static final int GOOD_SLEEP_MIN = 7 * HOUR;
    private static final int GOOD_SLEEP_MAX = 9 * HOUR;
    // Deep sleep from a quarter of the night on counts as enough.
    private static final float GOOD_DEEP_PERCENT = 0.25f;
    // A deep stretch of half an hour counts as unbroken deep sleep.
    private static final int GOOD_DEEP_CONTINUE = 30 * 60;

    private SleepScoreUtil() {
    }

    /**
     * How good the deep sleep was (0 to 100): 60 for its share of the night (full from 25 %), 25
     * for its longest stretch (full from 30 minutes) and 15 for coming in few pieces (full up to 4,
     * 3 less for each piece more). No deep sleep gives 0.
     *
     * @param continuousCount   how many deep pieces the night has
     * @param deepPercent       deep time over the whole night (NaN for an empty night)
     * @param maxContinueSecond the longest deep piece
     */
    public static int getDeepContinuityScore(int continuousCount, float deepPercent, int maxContinueSecond) {
        if (continuousCount <= 0 || !(deepPercent > 0)) {
            return 0;
        }
        float percentScore = 60 * Math.min(deepPercent / GOOD_DEEP_PERCENT, 1f);
        float continueScore = 25 * Math.min(maxContinueSecond / (float) GOOD_DEEP_CONTINUE, 1f);
        int pieceScore = Math.max(15 - Math.max(continuousCount - 4, 0) * 3, 0);
        return Math.round(percentScore + continueScore + pieceScore);
    }

    /**
     * The sleep score of a night (see the class comment); 0 when nothing was recorded.
     *
     * @param deepPercent         deep time over the whole night; no deep sleep gives no deep part
     * @param sleepStartTimeStamp when the night began
     * @param totalDuration       all stages together, awake time included
     * @param awakeCount          how many times the sleeper woke
     * @param awakeDuration       the time awake
     * @param deepScore           {@link #getDeepContinuityScore}
     */
    public static int getSleepQualityScore(float deepPercent, long sleepStartTimeStamp, int totalDuration,
                                           int awakeCount, int awakeDuration, int deepScore) {
        if (totalDuration <= 0) {
            return 0;
        }
        int asleep = Math.max(totalDuration - awakeDuration, 0);
        float durationScore;
        if (asleep < GOOD_SLEEP_MIN) {
            durationScore = 40f * asleep / GOOD_SLEEP_MIN;
        } else if (asleep <= GOOD_SLEEP_MAX) {
            durationScore = 40;
        } else {
            durationScore = Math.max(40 - 5f * (asleep - GOOD_SLEEP_MAX) / HOUR, 20);
        }
        float deepPart = deepPercent > 0 ? 30f * Math.min(deepScore, 100) / 100 : 0;
        float restScore = Math.max(15 - awakeDuration / 240f - 2f * Math.max(awakeCount, 0), 0);
        float score = durationScore + deepPart + getBedtimeScore(sleepStartTimeStamp) + restScore;
        return Math.min(Math.round(score), 100);
    }

    private static int getBedtimeScore(long sleepStartTimeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(sleepStartTimeStamp * 1000L);
        int minuteOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        if (minuteOfDay >= 20 * 60 && minuteOfDay <= 23 * 60) {
            return 15;
        }
        if (minuteOfDay >= 6 * 60 && minuteOfDay < 20 * 60) {
            return 5;
        }
        // After 23:00, counted on past midnight up to 06:00.
        int minutesLate = minuteOfDay > 23 * 60 ? minuteOfDay - 23 * 60 : minuteOfDay + 60;
        return Math.max(15 - 5 * ((minutesLate + 59) / 60), 0);
    }
}
