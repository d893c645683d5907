/*
 * Turns stored sport, heart-rate and sleep database records into the fitness store's mode objects,
 * with one output element per input record in the same order. Every method is static and keeps no
 * state. Sleep conversion also maps each detail status through getSleepStatus.
 */
package cn.selnorex.presenter.fitness.convert;

import cn.selnorex.db.mode.HeartRateCacheDB;
import cn.selnorex.db.mode.SleepDataBaseDB;
import cn.selnorex.db.mode.SleepDetailDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.fitnessstore.filed.SleepState;
import cn.selnorex.fitnessstore.mode.HeartRateMode;
import cn.selnorex.fitnessstore.mode.SleepItemMode;
import cn.selnorex.fitnessstore.mode.SleepMode;
import cn.selnorex.fitnessstore.mode.SportMode;
import cn.selnorex.presenter.repositoty.helper.SleepPresenterHelper;
import cn.selnorex.presenter.util.CaloriesUtil;

import java.util.ArrayList;
import java.util.List;

public class FitnessModeConverter {
        /**
         * convert SportCacheDB List to SportMode List
         */
        public static List<SportMode> sportCacheDBListToSportModeList(List<SportCacheDB> sportCacheDBList) {
                // An empty input list yields an empty result, and a null list throws
                // NullPointerException at the loop.
                List<SportMode> sportModeList = new ArrayList<>();
                for (SportCacheDB sportCacheDB : sportCacheDBList) {
                        float distance = sportCacheDB.getDistance();
                        int steps = sportCacheDB.getStep();
                        int sportTime = sportCacheDB.getSportTime();
                        // Only calories pass through CaloriesUtil.getKiloCaloreis. Distance,
                        // steps, sport time and timestamp are copied unchanged.
                        float calories = CaloriesUtil.getKiloCaloreis(sportCacheDB.getCalories());
                        long timeStamp = sportCacheDB.getTimeStamp();
                        SportMode sportMode = new SportMode(distance, steps, sportTime, calories, timeStamp);
                        sportModeList.add(sportMode);
                }
                return sportModeList;
        }



        /**
         * convert HeartRateCacheDB List to HeartRateMode List
         */
        public static List<HeartRateMode> heartRateDBListToHeartRateModeList(List<HeartRateCacheDB> heartRateCacheDBList) {
                List<HeartRateMode> heartRateModeList = new ArrayList<>();
                for (HeartRateCacheDB heartRateCacheDB : heartRateCacheDBList) {
                        // Only the value from getAvg and the timestamp reach the HeartRateMode.
                        int averageHr = heartRateCacheDB.getAvg();
                        long timeStamp = heartRateCacheDB.getTimeStamp();
                        HeartRateMode heartRateMode = new HeartRateMode(averageHr, timeStamp);
                        heartRateModeList.add(heartRateMode);
                }
                return heartRateModeList;
        }

        public static List<SleepMode> sleepDBListToSleepModeList(List<SleepDataBaseDB> sleepUnVerifyList) {
                List<SleepMode> sleepModeList = new ArrayList<>();
                for (SleepDataBaseDB sleepDataBaseDB : sleepUnVerifyList) {
                        // The item list is handed to the SleepMode constructor while still empty
                        // and is filled afterwards, so the items are added to that same list
                        // object.
                        List<SleepItemMode> sleepItemModeList = new ArrayList<>();
                        SleepMode sleepMode = new SleepMode(sleepDataBaseDB.getStartTimeStamp(), sleepDataBaseDB.getEndTimeStamp(), sleepItemModeList);
                        List<SleepDetailDB> sleepDetails = sleepDataBaseDB.getDetails();
                        // Details keep the order returned by getDetails. Each becomes one item
                        // with its mapped state and its original timestamp.
                        for (SleepDetailDB sleepDetail : sleepDetails) {
                                SleepItemMode sleepItem = new SleepItemMode(getSleepStatus(sleepDetail.getStatus()), sleepDetail.getTimeStamp());
                                sleepItemModeList.add(sleepItem);
                        }
                        sleepModeList.add(sleepMode);
                }
                return sleepModeList;
        }

        /**
         * Checks run wake, then light, then deep, so a status that passes more than one helper
         * test gets the first match.
         */
        private static SleepState getSleepStatus(int status) {
                if (SleepPresenterHelper.isWakeSleep(status)) {
                        return SleepState.AWAKE;
                } else if (SleepPresenterHelper.isLightSleep(status)) {
                        return SleepState.LIGHT;
                } else if (SleepPresenterHelper.isDeepSleep(status)) {
                        return SleepState.DEEP;
                } else {
                        // Any status that none of the helper tests recognize is reported as AWAKE,
                        // the same as a wake status.
                        return SleepState.AWAKE;
                }
        }
}
