/*
 * Response for lifetime workout achievements that wraps a single nested Achievement object filled
 * from the reply. Achievement keeps running and riding totals as ints, ranked run and ride entries
 * as strings in a plain and a Mile-suffixed variant, and an update time. Its toString prints every
 * field for logging.
 */
package cn.selnorex.server.mode.sport;

import cn.selnorex.commonmodel.server.BaseResponse;

public class GetWorkoutsLifeTimeAchievementNet extends BaseResponse {
    public Achievement achievement;

    public static class Achievement {
        public int id;
        public int storeId;
        public int runTotal;
        public int rideTotal;
        /**
         * The ranked values are kept as strings, so any number or time inside them is not parsed
         * by this class.
         */
        public String runOne;
        public String runTwo;
        public String runThree;
        public String runOneMile;
        public String runTwoMile;
        public String runThreeMile;
        public String rideOne;
        public String rideTwo;
        public String rideThree;

        public String rideOneMile;
        public String rideTwoMile;
        public String rideThreeMile;
        public String updateTime;

        /**
         * String fields are wrapped in quotes and numbers are left bare, so an unset string shows
         * as runOne='null' and an unset total as runTotal=0.
         */
        @Override
        public String toString() {
            return "Achievement{" +
                    "id=" + id +
                    ", storeId=" + storeId +
                    ", runTotal=" + runTotal +
                    ", rideTotal=" + rideTotal +
                    ", runOne='" + runOne + '\'' +
                    ", runTwo='" + runTwo + '\'' +
                    ", runThree='" + runThree + '\'' +
                    ", runOneMile='" + runOneMile + '\'' +
                    ", runTwoMile='" + runTwoMile + '\'' +
                    ", runThreeMile='" + runThreeMile + '\'' +
                    ", rideOne='" + rideOne + '\'' +
                    ", rideTwo='" + rideTwo + '\'' +
                    ", rideThree='" + rideThree + '\'' +
                    ", rideOneMile='" + rideOneMile + '\'' +
                    ", rideTwoMile='" + rideTwoMile + '\'' +
                    ", rideThreeMile='" + rideThreeMile + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
        }
    }
}
