/*
 * Static helpers for Android views and drawing. They cover resource lookup through the context
 * held by GlobalApplication, dp and color conversion, bitmap tinting and capture, soft keyboard
 * and status bar control, and a crop intent for watch face images. They also cover text metric and
 * baseline math, touch angle and distance math, and an emoji check on strings. Most methods stand
 * alone: getBitmap(int, int) chains getBitmap and tintBitmap, and getColorStr and
 * getSportProgressColorResId resolve through getColor. Methods without a Context parameter use the
 * application context, so they read app-level resources, not an activity theme.
 */
package cn.selnorex.p03a.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.server.util.LogUtil;

import java.io.File;

/**
 * UI的工具类
 *
 */
public class UIUtil {

    /**
     * 批量设置View的可见性
     */
    public static void setVisibility(int visibility, View... views) {
        // Every view in the varargs array gets the same visibility value, in argument order.
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 更新CardView按钮的可点击状态
     *
     * @param cardView  反馈是否可点击的cardView
     * @param textView  反馈是否可点击的textView
     * @param selectable true可点击，否则则不可点击
     */
    public static void updateCardViewButton(Context context, CardView cardView, TextView textView, boolean selectable) {
        if (selectable) {
            //可点击，按钮具有点击动态效果
            TypedValue outValue = new TypedValue();
            // Passing true resolves references, so outValue.resourceId holds the theme's
            // selectable background drawable. That drawable becomes the card's foreground press
            // effect.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            cardView.setForeground(ContextCompat.getDrawable(context, outValue.resourceId));
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorText));
            textView.setTextColor(ContextCompat.getColor(context, android.R.color.tab_indicator_text));
        } else {
            //不可点击
            cardView.setForeground(ContextCompat.getDrawable(context, R.drawable.bar_button_style_transparent));
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundLight));
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        }
    }

    /**
     * 获取当前屏幕的宽度
     */
    public static int getScreenWidth() {
        // The value is in pixels, taken from the application resources' display metrics.
        return GlobalApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取当前屏幕的高度
     */
    public static int getScreenHeight() {
        return GlobalApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px (像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a non-negative result to the nearest pixel. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取颜色
     */
    public static int getColor(int resId) {
        return GlobalApplication.getContext().getResources().getColor(resId);
    }

    /**
     * 获取颜色
     */
    public static String getColorStr(int resId) {
        // Integer.toHexString drops leading zeros, so only 6- or 8-digit results get a "#".
        // 0xFF112233 gives "#ff112233", while a fully transparent black gives "0" and returns "".
        String colorHexStr = Integer.toHexString(getColor(resId));
        if (!TextUtils.isEmpty(colorHexStr) && (colorHexStr.length() == 6 || colorHexStr.length() == 8)) {
            return "#" + colorHexStr;
        }
        return "";
    }

    /**
     * 获取Drawable
     */
    public static Drawable getDrawable(int resId) {
        Drawable drawable = GlobalApplication.getContext().getResources().getDrawable(resId);
        return drawable;
    }

    /**
     * 获取Bitmap
     */
    public static Bitmap getBitmap(int resId) {
        Bitmap avatar = BitmapFactory.decodeResource(GlobalApplication.getContext().getResources(), resId);
        return avatar;
    }

    /**
     * 获取Bitmap
     */
    public static Bitmap getBitmap(int resId,int color) {
        Bitmap srcBitmap = getBitmap(resId);
        // If the resource cannot be decoded, getBitmap returns null and tintBitmap passes that
        // null back.
        Bitmap destBitmap = tintBitmap(srcBitmap, color);
        return destBitmap;
    }

    /**
     * Bitmap转Drawable
     */
    public static Drawable getDrawable(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(GlobalApplication.getContext().getResources(), bitmap);
        return drawable;
    }

    /**
     * 通过图片名称获取资源id
     */
    public static int getResId(String name) {
        // The name is looked up only among mipmap resources of this package. getIdentifier returns
        // 0 when no resource matches.
        int resID = GlobalApplication.getContext().getResources().getIdentifier(name, "mipmap", GlobalApplication.getContext().getPackageName());
        return resID;
    }

    /**
     * 修改Bitmap的颜色
     */
    public static Bitmap tintBitmap(Bitmap src, int color) {
        if (src == null) {
            return null;
        }

        // The destination has the source's size and config. With SRC_IN, the color is drawn only
        // where the source has alpha, so the shape keeps its edges and transparency but becomes a
        // single color.
        Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();

        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);

        if (src.isRecycled()) {
            src.recycle();
        }

        return dest;
    }

    /**
     * 裁剪一个图片
     */
    public static void startPhotoZoom(Activity act, Uri uri, int request) {
        // The cropped output always goes to this one fixed path, and any old file there is deleted
        // first. A result handler for the given request code can then read the new image from the
        // same path.
        String imgPath = PublicConstant.PATH_CUSTOM_WATCH_FACE_320;
        File path = new File(imgPath);  //获取文件路径

        try {
            if (path.exists()) path.delete();  //如果文件存在则删除
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri outUri = Uri.fromFile(path);
        Intent intent = new Intent("com.android.camera.action.CROP");  //剪切图片
        // From Android N on, the crop app needs read permission on the source uri, which this flag
        // grants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");  //内容类型设置为图片
        intent.putExtra("crop", "true");  //裁剪功能使能
        intent.putExtra("aspectX", 1);  //裁剪宽度比例
        intent.putExtra("aspectY", 1); //裁剪高度比例
        // With a 1:1 aspect and 320 by 320 output, the result is always a square image of that
        // size.
        intent.putExtra("outputX", 320); //输出宽度
        intent.putExtra("outputY", 320); //输出高度
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false); //这里为false才会保存文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);//存储修剪过的图像
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); //输出格式
        intent.putExtra("noFaceDetection", true); //不识别面部
        // The outcome arrives in act's onActivityResult with the given request code.
        act.startActivityForResult(intent, request);
    }

    /**
     * Scratch buffer, overwritten on every getColorByBrightness call. Only its hue and saturation
     * are read back.
     */
    private static float[] hsv = new float[3];

    /**
     * 根据原来的颜色和亮度得到新的颜色值
     */
    public static int getColorByBrightness(int startColor, float brightness) {
        Color.colorToHSV(startColor, hsv);
        // Hue and saturation are kept and the HSV value is replaced with brightness, expected in 0
        // to 1. HSVToColor returns an opaque color, so pure red with brightness 0.5 becomes an
        // opaque, roughly half-intensity red.
        float[] newHsv = new float[]{hsv[0], hsv[1], brightness};
        return Color.HSVToColor(newHsv);
    }


    /**
     * 获取String资源
     */
    public static String getString(int resId) {
        return GlobalApplication.getContext().getResources().getString(resId);
    }

    /**
     * 拼接字符串：prefix + suffix + 字符串资源
     */
    public static String getString(String prefix, int val, String suffix) {
        // The result order is prefix, then suffix, then the resolved string. For example, "A", a
        // resource reading "C" and "B" give "ABC".
        return prefix + suffix + getString(val);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setWindowStatusBarColor(Activity activity, int color) {
        try {
            //状态栏颜色
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获得状态栏的高度
     */
    public static int getStatusBarHeight() {

        int statusHeight = 0;
        // This looks up the framework's own dimension by name. If it is absent, resourceId is 0
        // and the method returns 0.
        int resourceId = GlobalApplication.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = GlobalApplication.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        LogUtil.i("getAngle", "状态栏的高度是：" + statusHeight);
        return statusHeight;
    }

    /**
     * 获得屏幕宽度和高度
     */
    public static int[] getScreenWidthAndHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getMetrics fills dm from the default display of the given context's window manager.
        // Index 0 of the result is the width and index 1 the height, in pixels.
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return new int[]{screenWidth, screenHeight};
    }

    /**
     * 关闭输入法软键盘
     */
    public static void closeInputMethod(View editText) {
        try {
            InputMethodManager imm = (InputMethodManager) GlobalApplication.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // hideSoftInputFromWindow is keyed by the view's window token. The flag 0 adds no
                // extra conditions on hiding.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开输入法
     */
    public static void showInputMethod(View editText) {
        try {
            InputMethodManager imm = (InputMethodManager) GlobalApplication.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Resource资源
     *
     * @see <code>res:///1234</code>
     */
    public static Uri getResourceUri(int resId) {
        return Uri.parse("res:///" + resId);
    }

    /**
     * 获取img资源
     *
     * @see <code>file:///xx/xxx/example.jpg</code>
     */
    public static Uri getImagePathUri(String path) {
        return Uri.parse("file://" + path);
    }

    /**
     * 根据扫过的角度获取运动进度条的颜色值
     */
    public static int getSportProgressColorResId(float sweepAngle) {
        // Returns a resolved color value, not a resource id. The sweep is split into quarters: 135
        // degrees gives the 50 color, and anything above 270, including 360, gives the 100 color.
        if (sweepAngle <= 90) {
            return getColor(R.color.colorSportListProgress25);
        } else if (sweepAngle <= 180) {
            return getColor(R.color.colorSportListProgress50);
        } else if (sweepAngle <= 270) {
            return getColor(R.color.colorSportListProgress75);
        }
        return getColor(R.color.colorSportListProgress100);
    }

    /**
     * 获取文本框的宽度
     *
     * @param content 文本内容
     * @param paint   画笔对象（需要设置文字大小、字体）
     * @return 返回大小
     */
    public static float getTextWidth(String content, Paint paint) {
        float centerTextWidth = paint.measureText(content);
        return centerTextWidth;
    }


    /**
     * 获取文本的高度
     *
     * @param paint 画笔对象 （需要设置文字大小、字体）
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height, which is rounded up
        // and then reduced by 2. For example, ascent -28.1 and descent 7.4 give ceil(35.5) - 2 =
        // 34.
        float centerTextHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent) - 2;
        return centerTextHeight;
    }


    /**
     * 指定center点,并以此为中心显示text Text中心基线
     */
    public static float getCenterBaseLine(Paint paint, float height) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // top is negative and bottom positive, so subtracting their half-sum puts the midpoint
        // between them at height. For example, top -30 and bottom 8 give a baseline of height + 15
        // - 4 = height + 11.
        float y = height - fontMetrics.top / 2 - fontMetrics.bottom / 2;
        return y;
    }

    /**
     * 底部基线
     *
     * @param bottom 底部
     */
    public static float getBottomBaseLine(Paint paint, float bottom) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Since top is negative, the baseline lands half of |top| below bottom. With top -30, the
        // baseline is bottom + 15.
        float y = bottom - fontMetrics.top / 2;
        return y;
    }

    public static void calculatePointAfterRotate(float originX, float originY, float centerX, float centerY, float degree) {
        Math.cos(degree);
    }

    /**
     * 计算两个点之间的角度
     *
     * @param preAngleX X
     * @param preAngleY Y坐标
     * @param nowAngleX X
     * @param nowAngleY Y坐标
     * @param centerX   圆心x
     * @param centerY   圆心y
     * @return 角度
     */
    public static float calculateTwoPointAngle(float preAngleX, float preAngleY, float nowAngleX, float nowAngleY, float centerX, float centerY) {
        // Each point's slope from the center goes through atan, which covers only -90 to 90
        // degrees. The difference between the two results is converted from radians to degrees. So
        // (cx+1, cy) then (cx+1, cy+1) gives 45, while points mirrored through the center give 0.
        double radian = Math.atan((nowAngleY - centerY) / (nowAngleX - centerX)) - Math.atan((preAngleY - centerY) / (preAngleX - centerX));
        double angle = 180f * radian / Math.PI;
        return (float) angle;
    }

    /**
     * 计算两个点之间的距离
     *
     * @param preDistanceX X
     * @param preDistanceY Y坐标
     * @param nowDistanceX X
     * @param nowDistanceY Y坐标
     * @return 距离
     */
    public static float calculatePointCenterDistance(float preDistanceX, float preDistanceY, float nowDistanceX, float nowDistanceY) {
        // Plain Euclidean distance; (0,0) and (3,4) give 5.
        return (float) Math.sqrt((preDistanceX - nowDistanceX) * (preDistanceX - nowDistanceX) + (preDistanceY - nowDistanceY) * (preDistanceY - nowDistanceY));
    }

    /**
     * 把一个View转化为Bitmap图片
     *
     * @param view 要转换的View
     * @return bitmap 返回转换完毕的Bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        //根据View的大小，创建一个空的Bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //创建画布，将传入的bitmap作为画布的背景，这样，在view上的所有操作都将反映在bitmap上
        Canvas canvas = new Canvas(bitmap);
        // The view must already be laid out. createBitmap throws for a zero width or height.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // source must not be null, because length() is called on it directly.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char hs = source.charAt(i);
            // A high surrogate is combined with the next char into a code point using the standard
            // UTF-16 formula. For example, 0xd83d followed by 0xde00 gives 0xf400 + 0x200 +
            // 0x10000 = 0x1f600, which is inside the checked range. A high surrogate at the last
            // index is skipped.
            if (0xd800 <= hs && hs <= 0xdbff) {
                if (i < source.length() - 1) {
                    char ls = source.charAt(i + 1);
                    int uc = ((hs - 0xd800) * 0x400) + (ls - 0xdc00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                // non surrogate
                if (0x2100 <= hs && hs <= 0x27ff && hs != 0x263b) {
                    return true;
                } else if (0x2b05 <= hs && hs <= 0x2b07) {
                    return true;
                } else if (0x2934 <= hs && hs <= 0x2935) {
                    return true;
                } else if (0x3297 <= hs && hs <= 0x3299) {
                    return true;
                } else if ((hs == 0xa9 || hs == 0xae || hs == 0x303d || hs == 0x3030
                        || hs == 0x2b55 || hs == 0x2b1c || hs == 0x2b1b
                        || hs == 0x2b50) || hs == 0x231a) {
                    return true;
                }
                // Any non-surrogate char followed by 0x20e3 also counts as a match, even when that
                // first char matched none of the lists above.
                if (source.length() > 1) {
                    if (i < source.length() - 1) {
                        char ls = source.charAt(i + 1);
                        if (ls == 0x20e3) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 圆弧的角度和底部位图上的角度方向相反，需要做相应的转换
     */
    public static float arcAngleToBitmapAngle(float angle){
        // Angles from 0 to 90 map to 90 minus the angle, and all others to 450 minus the angle. So
        // 30 gives 60, 180 gives 270 and -10 gives 460.
        float baseAngle = 90f - 90f;
        if(0<=angle && angle<=90){
            baseAngle = 90f;
        }else{
            baseAngle = 90f + 360f;
        }
        return baseAngle - angle;
    }
}
