/*
 * Maps positions in a workout list to numeric workout type codes and answers questions about a
 * code: its name or title string, and whether it counts steps or distance. Names are looked up by
 * table position, so the order of WORK_OUT_TYPE_ARRAY has to match the s_workout_type_list string
 * array.
 */
package cn.selnorex.p03a.utils;

import android.content.Context;

import cn.selnorex.p03a.R;

/**
 * @DESC:运动类型工具类
 */
public class WorkoutTypeUtil {
    public static final int WORK_OUT_TYPE_NONE = -1;//none

    /**
     * Position-to-code table: position 3, for example, gives code 10. WORK_OUT_TYPE_NONE (-1) is
     * not in the table.
     */
    private static final int[] WORK_OUT_TYPE_ARRAY = {
            1,//walk
            2,//run
            5,//outdoor cycle
            10,//indoor cycle
            11,//weights
            0,//other
    };

    /**
     * 根据下标获取运动类型
     *
     * @param position 0-based
     */
    public static int getWorkoutType(int position) {
        // A position outside the table gives 0, the code for other, rather than throwing.
        if (position < 0 || position >= WORK_OUT_TYPE_ARRAY.length) {
            return 0;
        }
        return WORK_OUT_TYPE_ARRAY[position];
    }

    public static String[] getTypeNameArray(Context context) {
        return context.getResources().getStringArray(R.array.s_workout_type_list);
    }

    /**
     * 是否有步数类型（步行、跑步）
     */
    public static boolean isHasStepType(int workoutType) {
        return workoutType == 1 ||
                workoutType == 2;
    }

    /**
     * 是否是有距离的类型（步行、跑步、户外骑行、室内骑行）
     */
    public static boolean isDistanceType(int workoutType) {
        return workoutType == 1 ||
                workoutType == 2 ||
                workoutType == 5 ||
                workoutType == 10;
    }

    /**
     * 是否是其他类型
     */
    public static boolean isOtherType(int workoutType) {
        return workoutType == 0;
    }

    /**
     * 获取运动标题资源ID
     */
    public static int getWorkoutTitleResourceId(int workoutType, boolean isSportMode) {
        // Code 2 gives the outdoor run title in sport mode and the plain run title otherwise, and
        // code 1 gives walk. Every other code, 11 included, falls through to the outdoor cycle
        // title.
        return isRunType(workoutType)
                ? (isSportMode ? R.string.s_outdoor_run : R.string.s_run)
                : (isWalkType(workoutType) ? R.string.s_walk : R.string.s_outdoor_cycle);
    }

    public static boolean isNoType(int workoutType){
        return workoutType == WORK_OUT_TYPE_NONE;
    }

    /**
     * 根据运动类型获取名称
     */
    public static String getWorkoutTypeName(Context context, int workoutType) {
        // Finds the code's position by linear search. A code not in the table keeps index 0, so -1
        // or 7 returns the first name in the string array, while 10 returns the fourth.
        int index = 0;
        for (int i = 0; i < WORK_OUT_TYPE_ARRAY.length; i++) {
            int type = WorkoutTypeUtil.getWorkoutType(i);
            if (type == workoutType) {
                index = i;
                break;
            }
        }
        return getTypeNameArray(context)[index];
    }


    public static String getWorkoutTitleByType(Context context, int workoutType) {
        // Unlike getWorkoutTypeName, this returns an empty string for an unknown code, -1
        // included.
        switch (workoutType) {
            case 1:
                return context.getString(R.string.s_walk);
            case 2:
                return context.getString(R.string.s_run);
            case 5:
                return context.getString(R.string.s_outdoor_cycle);
            case 10:
                return context.getString(R.string.s_indoor_cycle);
            case 11:
                return context.getString(R.string.s_weights);
            case 0:
                return context.getString(R.string.s_other);
            default:
                return "";
        }
    }

    public static boolean isWeightType(int workoutType) {
        return workoutType == 11;
    }

    public static boolean isWalkType(int workoutType) {
        return workoutType == 1;
    }

    public static boolean isRunType(int workoutType) {
        return workoutType == 2;
    }

    public static boolean isOutDoorType(int workoutType) {
        return workoutType == 5;
    }

    /**
     * True only for codes 5 and 2.
     */
    public static boolean isOutDoorTypeBelongL38IP(int workoutType) {
        return isOutDoorType(workoutType) || isRunType(workoutType);
    }

    public static boolean isInDoorType(int workoutType) {
        return workoutType == 10;
    }

}
