/*
 * Shared display and intent helpers: map progress, sleep quality and workout type to colors or
 * icons, style a sleep duration label, and start the gallery or camera for a result that the
 * calling Activity receives.
 */
package cn.selnorex.p03a.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.selnorex.p03a.R;

import java.io.File;

/**
 * 项目中一些业务中逻辑可在该类中进行复用封装
 */
public class BusinessUtil {

    /**
     * 根据进度来决定使用颜色
     */
    public static int getActiveColorResId(float progress) {
        // Upper bounds are inclusive. For example, 25 uses the 25 color, 25.1 the 50 color, and
        // anything above 75 the 100 color.
        if (progress <= 25f) return UIUtil.getColor(R.color.colorSportListProgress25);
        else if (progress <= 50f) return UIUtil.getColor(R.color.colorSportListProgress50);
        else if (progress <= 75f) return UIUtil.getColor(R.color.colorSportListProgress75);
        else return UIUtil.getColor(R.color.colorSportListProgress100);
    }

    public static int[] getSleepColorIds(Context context, int sleepQuality) {
        // Colors come back in the order awake, deep, light, and the awake color is the same at
        // every quality. A quality of 75 or more uses high shades, 50 to 74 uses mid, and lower
        // uses low, so 60 gives mid.
        if (sleepQuality >= 75) {
            return new int[]{
                    ContextCompat.getColor(context, R.color.color_sleep_awake),
                    ContextCompat.getColor(context, R.color.color_sleep_high_deep),
                    ContextCompat.getColor(context, R.color.color_sleep_high_light)};
        } else if (sleepQuality >= 50) {
            return new int[]{
                    ContextCompat.getColor(context, R.color.color_sleep_awake),
                    ContextCompat.getColor(context, R.color.color_sleep_mid_deep),
                    ContextCompat.getColor(context, R.color.color_sleep_mid_light)};
        } else {
            return new int[]{
                    ContextCompat.getColor(context, R.color.color_sleep_awake),
                    ContextCompat.getColor(context, R.color.color_sleep_low_deep),
                    ContextCompat.getColor(context, R.color.color_sleep_low_light)};
        }
    }

    /**
     * 固定L38i样式颜色
     */
    public static int[] getL38ISleepColorIds(Context context) {
        // Returns four colors in the order awake, deep, REM, light, so callers index this array
        // differently from the three-element ones.
        return new int[]{
                ContextCompat.getColor(context, R.color.color_sleep_awake_l38i),
                ContextCompat.getColor(context, R.color.color_sleep_deep_l38i),
                ContextCompat.getColor(context, R.color.color_sleep_rem),
                ContextCompat.getColor(context, R.color.color_sleep_light_l38i)};
    }

    /**
     * 设置睡眠时长文本样式
     */
    public static void setSleepUnitText(TextView textView, CharSequence hours, int textSize, int color) {
        String unit = textView.getContext().getString(R.string.s_hrs_lower);
        SpannableStringBuilder ssb = new SpannableStringBuilder(hours + " " + unit);
        // Both spans start at hours.length(), so they cover the space and the unit while hours
        // keeps the TextView's own style. AbsoluteSizeSpan(int) takes pixels.
        ssb.setSpan(new ForegroundColorSpan(color), hours.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(textSize), hours.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
    }

    /**
     * 跳转到相册选择图片
     */
    public static void launchToAlbumForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Falls back to internal media images when no activity can handle the external images URI.
        if (intent.resolveActivityInfo(activity.getPackageManager(), 0) == null) {
            intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开照相机
     */
    public static void launchToCapture(Activity activity, String filePath, int requestCode) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority is the package name, so a FileProvider must be declared with that
        // authority. The camera writes the photo to filePath.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName(), new File(filePath)));
        activity.startActivityForResult(captureIntent, requestCode);
    }

    public static int getWorkoutIconResId(int workouttype){
        // Only types 1, 2, 5, 10 and 11 have their own icons. Every other value gets
        // workouts_other.
        switch (workouttype){
            case 1:
                return R.mipmap.workouts_walk;
            case 2:
                return R.mipmap.workouts_run;
            case 5:
                return R.mipmap.workouts_indoor_cycle;
            case 10:
                return R.mipmap.workouts_outdoor_cycle;
            case 11:
                return R.mipmap.workouts_weight;
            default:
                return R.mipmap.workouts_other;

        }
    }
}
