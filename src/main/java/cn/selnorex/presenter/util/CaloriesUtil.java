/*
 * Turns calorie counts into display values: kilocalories by integer division, and goal text that
 * gains a "K" suffix from 1000 upward.
 */
package cn.selnorex.presenter.util;

import cn.selnorex.util.unit.DistanceUtil;

public class CaloriesUtil {

    private static final int KILO = 1000;
    public static int getKiloCaloreis(int calories){
        // Integer division truncates, so 1999 gives 1.
        return calories / KILO;
    }

    public static String getGoalText(int calories){
        // Values below 1000 are shown as they are, so 850 gives "850".
        if(calories < KILO){
            return String.valueOf(calories);
        }else{
            float goalKilo = DistanceUtil.unitKilo(calories);
            return NumberFormatUtil.getFormatTextFloor(goalKilo, 2, false) + "K";
        }
    }

    public static int getCalories(int steps){
        return steps * steps;
    }
}
