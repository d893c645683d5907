/*
 * Turns a real-time sport record into the text, unit and icon for each metric tile, with each
 * metric named by a type code from 0 to 7. getTypeArray picks which codes a record shows. For each
 * code, getIconValueDisplayText gives the value text, getUnitStringId gives the unit resource,
 * getTextWithUnit joins the two, and getResId gives the grey icon. A record of type 10 that came
 * from a device counts as "not recorded": distance, pace and speed then show a placeholder string
 * in place of a number, and their unit is dropped. The joined text contains HTML font tags, so the
 * view that shows it has to render HTML.
 */
package cn.selnorex.p03a.ui.adapter.helper;

import android.content.Context;

import cn.selnorex.db.mode.RealTimeSportDB;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.repositoty.helper.WorkoutPresenterHelper;
import cn.selnorex.presenter.util.NumberFormatUtil;
import cn.selnorex.util.unit.DistanceUtil;

public class SportDisplayHelper {

    private static final int TYPE_DISTANCE = 0;
    private static final int TYPE_PACE = 1;
    private static final int TYPE_CALORIES = 2;
    private static final int TYPE_STEP = 3;
    private static final int TYPE_SPORT_TIME = 4;
    private static final int TYPE_HEART_RATE = 5;
    private static final int TYPE_SPEED = 6;
    private static final int TYPE_NOTES = 7;

    /**
     * The order here is the order getTypeArray hands to callers for record types 1 and 2, the only
     * ones that include steps.
     */
    private static final int[] ARRAY_ALL_TYPE = {
            TYPE_DISTANCE,
            TYPE_PACE,
            TYPE_CALORIES,
            TYPE_STEP,
            TYPE_SPORT_TIME,
            TYPE_HEART_RATE,
            TYPE_SPEED,
            TYPE_NOTES,
    };

    public static final int[] ARRAY_ALL_TYPE_WITH_OUT_STEP = {
            TYPE_DISTANCE,
            TYPE_PACE,
            TYPE_CALORIES,
            TYPE_SPORT_TIME,
            TYPE_HEART_RATE,
            TYPE_SPEED,
            TYPE_NOTES,
    };

    /**
     * Both conditions must hold: record type 10 and isFromDevice. Other records from a device are
     * formatted normally.
     */
    public static boolean isNotRecordData(RealTimeSportDB real) {
        return real.type == 10 &&  real.isFromDevice();
    }

    /**
     * Returns a placeholder string id only for distance, pace and speed on a not-recorded record.
     * Every other case returns 0, which tells getIconValueDisplayText to format the value itself.
     */
    private static int getNotRecordIfNeed(int typeStartId, RealTimeSportDB real) {
        if (isNotRecordData(real)) {
            if (typeStartId == TYPE_DISTANCE && isNotRecordData(real)) {
                return R.string.s_no_distance_recorded;
            } else if (typeStartId == TYPE_PACE && isNotRecordData(real)) {
                return R.string.s_no_pace_recorded;
            } else if (typeStartId == TYPE_SPEED && isNotRecordData(real)) {
                return R.string.s_no_speed_recorded;
            }
        }
        return 0;
    }

    public static String getIconValueDisplayText(Context context, RealTimeSportDB real, int distanceUnit, int typeStartId) {
        int resourceId = getNotRecordIfNeed(typeStartId, real);
        if (resourceId != 0) {
            return context.getString(resourceId);
        }
        // The not-recorded check above has already returned for distance, pace and speed. So the
        // isNotRecordData flag passed to the helpers below is always false when it reaches them.
        switch (typeStartId) {
            case TYPE_DISTANCE:
                return getDistanceText(real.distance, distanceUnit, isNotRecordData(real));
            case TYPE_PACE:
                return getTypePaceText(real.pace, distanceUnit, isNotRecordData(real));
            case TYPE_CALORIES:
                return getCaloriesText(real.calories);
            case TYPE_STEP:
                return getStepText(real.step);
            case TYPE_SPORT_TIME:
                return getSportText(real.sportTime);
            case TYPE_HEART_RATE:
                return getHeartRateGrayText(real.heartRateAvg);
            case TYPE_SPEED:
                return getSpeedText(real.speedShift, distanceUnit, isNotRecordData(real));
            case TYPE_NOTES:
                // Notes show a fixed label in place of a value. Their icon comes from
                // getNoteResId, not from getResId.
                return UIUtil.getString(R.string.s_notes);
            // Any code outside 0–7 yields null, so callers must handle a missing text.
            default:
                return null;
        }
    }

    /**
     * A return of 0 means "no unit", which getTextWithUnit turns into no suffix. Pace, sport time
     * and notes always return 0. Distance and speed also return 0 when the record is not recorded,
     * so the placeholder text stays bare.
     */
    public static int getUnitStringId(int typeStartId, int distanceUnit, boolean isNotRecordStatus) {
        switch (typeStartId) {
            case TYPE_DISTANCE:
                if (isNotRecordStatus) return 0;
                return DistanceUtil.isUnitInch(distanceUnit) ? R.string.s_mi_lower : R.string.s_km_lower;
            case TYPE_CALORIES:
                return R.string.s_cal_lower;
            case TYPE_STEP:
                return R.string.s_steps_lower;
            case TYPE_SPEED:
                if (isNotRecordStatus) return 0;
                return DistanceUtil.isUnitInch(distanceUnit) ? R.string.s_mph_lower : R.string.s_kmph_lower;
            case TYPE_HEART_RATE:
                return R.string.s_bpm_lower;
            default:
                return 0;
        }
    }

    /**
     * A null record gives null. Types 1 and 2 get all eight codes. Every other type, type 10
     * included, gets the list without steps.
     */
    public static int[] getTypeArray(RealTimeSportDB real) {
        if (real == null) return null;
        switch (real.type) {
            case 1:
            case 2: {
                return ARRAY_ALL_TYPE;
            }
            default:
                break;
        }
        return ARRAY_ALL_TYPE_WITH_OUT_STEP;
    }

    /**
     * Converts to the chosen unit first, then scales with unitKilo. The result is floored, not
     * rounded, to 2 decimals.
     */
    private static String getDistanceText(float distance, int distanceUnit, boolean isNotRecordStatus) {
        distance = DistanceUtil.getUnitDistance(distance, distanceUnit);
        return NumberFormatUtil.getFormatTextFloor(DistanceUtil.unitKilo(distance), 2, false);
    }

    private static String getTypePaceText(float pace, int distanceUnit, boolean isNotRecordStatus) {
        pace = DistanceUtil.getUnitPace(pace, distanceUnit);
        return WorkoutPresenterHelper.getPaceText(pace);
    }

    private static String getCaloriesText(int calories) {
        return FormatUtil.getCaloriesStr(calories);

    }

    private static String getStepText(int step) {
        return FormatUtil.getStepStr(step);
    }


    /**
     * Example: 3725 seconds gives hours 3725/3600 = 1, remainder 125, minutes 2 and seconds 5,
     * each passed through addZero. Hours are not wrapped at 24, so 90000 seconds gives 25 hours.
     */
    public static String getSportText(int sportTime) {
        int hours = sportTime / 3600;
        int temp = sportTime % 3600;
        int minutes = temp / 60;
        int seconds = temp % 60;
        return FormatUtil.addZero(hours) + ":" + FormatUtil.addZero(minutes) + ":" + FormatUtil.addZero(seconds);
    }

    private static String getHeartRateGrayText(int hrValue) {
        return String.valueOf(hrValue);
    }

    private static String getSpeedText(float speed, int distanceUnit, boolean isNotRecordStatus) {
        speed = DistanceUtil.getUnitSpeed(speed, distanceUnit);
        return NumberFormatUtil.getFormatTextFloor(speed, 2, false);
    }

    /**
     * With unitId 0 the text is returned unchanged. Otherwise a space and a grey, twice-shrunk
     * unit in HTML markup are appended.
     */
    public static String getTextWithUnit(Context context, String text, int unitId) {
        return text + (unitId == 0 ? "" : setUnit(context.getString(unitId)));
    }

    private static String setUnit(String unit) {
        return " <font color='#979BA0'><small><small>" + unit + "</small></small></font>";
    }

    public static int getNoteResId(boolean isEmpty) {
        return isEmpty ? R.mipmap.workouts_note_empty : R.mipmap.workouts_note_record;
    }

    /**
     * Returns 0 for TYPE_NOTES and for unknown codes.
     */
    public static int getResId(int typeStartId) {
        switch (typeStartId) {
            case TYPE_DISTANCE: {
                return R.mipmap.distance_grey;
            }
            case TYPE_PACE: {
                return R.mipmap.pace_grey;
            }
            case TYPE_CALORIES: {
                return R.mipmap.calories_grey;
            }
            case TYPE_STEP: {
                return R.mipmap.steps_grey;
            }
            case TYPE_SPEED: {
                return R.mipmap.speed_grey;
            }
            case TYPE_SPORT_TIME: {
                return R.mipmap.active_minutes_grey;
            }
            case TYPE_HEART_RATE: {
                return R.mipmap.heart_rate_gray;
            }
            default:
                return 0;
        }
    }

    public static boolean isNoteType(int type) {
        return TYPE_NOTES == type;
    }
}
