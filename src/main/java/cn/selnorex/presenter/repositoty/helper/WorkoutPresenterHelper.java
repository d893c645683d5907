/*
 * Formatting and image helpers for workout screens. They give a month query range, hh:mm:ss
 * durations, a start-to-end date span from string resources, and distance, pace, speed and calorie
 * text in the chosen unit. Timestamps passed in seconds are turned into milliseconds before
 * formatting. generateSharedBitmap draws in a fixed order: background view, bottom image, scaled
 * logo, then clearing of the corners. The corners are cleared last so the rounding cuts through
 * everything drawn before.
 */
package cn.selnorex.presenter.repositoty.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import cn.selnorex.db.mode.Exercise;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.R;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.util.NumberFormatUtil;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;
import cn.selnorex.util.unit.DistanceUtil;
import cn.selnorex.workout.data.WorkoutExerciseModel;

import java.util.ArrayList;
import java.util.List;

public class WorkoutPresenterHelper {
    public static int UPDATE_FLAG_NO_UPLOAD = -1;
    public static int UPDATE_FLAG_UPLOAD_ING = 0;
    public static int UPDATE_FLAG_UPLOADED = 1;

    public static final int MAX_WORKOUT_SPEED = 100;

    public static TimeStampQueryMode getMonthQueryMode(long calendarTimeStamp) {
        long startTime = CalendarUtilHelper.getFirstMonthTimeStamp(calendarTimeStamp);
        long endTime = CalendarUtilHelper.getLastMonthTimeStamp(calendarTimeStamp);
        return new TimeStampQueryMode(startTime, endTime);
    }

    //根据总运动的秒数数的导最终展示数据
    public static String getDurationText(int second) {
        //先计算小时
        int hour = second / (60 * 60);
        // Minutes and seconds are what remain after whole hours. 3725 gives 1 hour, 2 minutes and
        // 5 seconds, shown as "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
        int minute = (second - (hour * 60 * 60)) / 60;
        int value = (second - (hour * 60 * 60) - minute * 60);
        return getSplitText(hour) + ":" + getSplitText(minute) + ":" + getSplitText(value);
    }

    private static String getSplitText(int value) {
        // Only values below 10 get a leading zero.
        return (value > 9 ? "" : "0") + value;
    }

    private static List<WorkoutExerciseModel> getWorkoutExerciseModeList(List<Exercise> exerciseList) {
        List<WorkoutExerciseModel> modeList = new ArrayList<>();
        // A null list gives an empty list.
        if (null != exerciseList) {
            WorkoutExerciseModel mode;
            for (Exercise exercise : exerciseList) {
                mode = new WorkoutExerciseModel();
                mode.setName(exercise.getName());
                mode.setReps(exercise.getReps());
                mode.setWeight(exercise.getWeight());
                modeList.add(mode);

            }
        }
        return modeList;
    }

    private static final String DATE_FORMAT_END = "hh:mm a";
    private static final String DATE_FORMAT_FROM = "MM月dd,hh:mm a";
    private static final String DATE_FORMAT_FROM_EN = "MMM dd,hh:mm a";

    public static String getWorkoutDateString(long startTime, long endTime) {
        // Start and end arrive in seconds and are turned into milliseconds for the formatter.
        long mStartTimeStamp = CalendarUtilHelper.secondToMills(startTime);
        long mEndTimeStamp = CalendarUtilHelper.secondToMills(endTime);
        // Needs PresenterAppContext.INSTANCE to hold a context, because the format patterns come
        // from string resources.
        final Context context = PresenterAppContext.INSTANCE.getContext();
        StringBuilder builder = new StringBuilder();
        // Start and end use separate resource patterns and are joined with " - ".
        builder.append(TimeFormatter.formatString(context.getString(R.string
                .s_workout_share_date_format_start), mStartTimeStamp));
        builder.append(" - ");
        builder.append(TimeFormatter.formatString(context.getString(R.string
                .s_workout_share_date_format_end), mEndTimeStamp));
        return builder.toString();
    }

    public static String getDistance(Context context, float distance, int unit) {
        // The distance is converted to the display unit, then scaled with unitKilo. It is shown
        // with two decimals and followed by the unit's text.
        float displayDistance = DistanceUtil.unitKilo(DistanceUtil.getUnitDistance(distance, unit));
        String unitText = context.getString(UnitTextUtil.getDistanceUnitTextResId(unit));
        return NumberFormatUtil.getFormatTextFloor(displayDistance, 2) + unitText;
    }

    public static String getPaceText(float paceSecond, int unit) {
        return getPaceText(DistanceUtil.getUnitPace(paceSecond, unit));
    }

    public static String getPaceText(float paceSecond) {
        // A pace of 330.7 seconds gives minute 5 and second 30, shown as 5'30". Seconds are not
        // padded, so 305 gives 5'5".
        int minute = (int) (paceSecond / 60.0f);
        int second = (int) (paceSecond % 60.0f);
        // Any pace below one second, including zero or negative, shows "--".
        if (minute <= 0 && second <= 0) {
            return "--";
        }
        return minute + "'" + second + "\"";
    }

    public static String getHearRateText(int value) {
        return String.valueOf(value);
    }

    public static String getCaloriesText(int value) {
        // Integer division drops the remainder, so 12500 shows "12".
        return String.valueOf(value / 1000);
    }

    public static String getSpeedText(float value, int durationSecond, float distance, boolean isFromDevice, int
            distanceUnit) {
        // Speed is only worked out from distance and duration for records not from the device. A
        // device speed of 0 stays 0.
        if (!isFromDevice && value == 0) {
            value = DistanceUtil.getSpeed(distance, durationSecond);
        }
        return NumberFormatUtil.getFormatTextFloor(DistanceUtil.getUnitSpeed(value, distanceUnit), 2);
    }

    /**
     * @param width          最终生成图片的宽度
     * @param height         最终生成图片的高度
     * @param radius         圆角值
     * @param bottomBitmap   底部图片
     * @param logo           logo图片
     * @param logoWidth      logo宽度
     * @param logoPadding    logo右侧和下侧内边距
     * @param backgroundView 最终生成图片的上部分背景布局
     */
    public static Bitmap generateSharedBitmap(int width, int height, float radius, Bitmap bottomBitmap, Bitmap logo,
                                              int logoWidth, int logoPadding, View backgroundView) {
        // The alpha channel is needed for the transparent corners made below.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        // Every step below draws onto this canvas, so later steps paint over earlier ones.
        Canvas canvas = new Canvas(bitmap);
        //先把view转换成图片
        backgroundView.draw(canvas);
        //然后合并底部图片
        canvas.drawBitmap(bottomBitmap, 0, bitmap.getHeight() - bottomBitmap.getHeight(), new Paint());
        Matrix matrix = new Matrix();
        // The logo is scaled on both axes so its width becomes logoWidth. A 200-pixel-wide logo
        // with logoWidth 50 gives scale 0.25.
        float scale = logoWidth * 1.0f / logo.getWidth();
        matrix.postScale(scale, scale);
        // Translating after scaling puts the logo's top-left corner at this point. A 1080 × 1920
        // image with logoWidth 100 and padding 20 gives (960, 1800).
        matrix.postTranslate(width - logoWidth - logoPadding, height - logoWidth - logoPadding);
        canvas.drawBitmap(logo, matrix, new Paint(Paint.ANTI_ALIAS_FLAG));
        //然后再做圆角
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Path path = new Path();
        // The full rectangle and the rounded rectangle are added in opposite directions. Under the
        // default winding fill their insides cancel, so only the four corner pieces outside the
        // rounded shape are filled.
        path.addRect(rect, Path.Direction.CCW);
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // CLEAR sets the covered pixels to fully transparent, which is why the bitmap needs its
        // alpha channel.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
