/*
 * Finds one SMS app among the activities that handle a given intent and builds a chooser that
 * sends an image URI straight to it. checkMatchApp first looks for activities whose package name
 * contains one of three fixed messaging package names. If none match, it falls back to the package
 * that getDefaultSMSPackageName finds among SMS_DELIVER receivers. createTargetIntent builds the
 * explicit ACTION_SEND intent for the chosen activity. Only the first match is kept, and null is
 * returned when nothing qualifies.
 */
package cn.selnorex.presenter.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于解析意图
 */
public class IntentFilterUtil {
    private static final String TAG = "IntentFilterUtil";


    /**
     * 从可处理意图的应用中选出短信应用
     *
     * @param context 上下文
     * @param intent  意图
     * @param uri     分享的图片地址
     * @return 短信分享的选择器意图，没有匹配的应用时返回null
     */
    public static Intent checkMatchApp(Context context, Intent intent, Uri uri) {
        PackageManager manager = context.getPackageManager();
        // With flags 0, activities outside the default category are also returned.
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        if (infos.isEmpty()) {
            Log.i("checkMatchApp", "过滤前没有可以分享的应用");
            return null;
        }
        List<Intent> targetShareIntents = new ArrayList<>();
        boolean isMatched = false;
        for (ResolveInfo info : infos) {
            ActivityInfo activityInfo = info.activityInfo;
            // contains() is a substring test, so longer package names that include one of these
            // strings also match; the break keeps only the first match in query order.
            if (activityInfo.packageName.contains(PACKAGE_SMS_SYSTEM) || activityInfo.packageName.contains(PACKAGE_SMS_SAMSUNG) || activityInfo.packageName.contains(PACKAGE_SMS_LG)) {
                isMatched = true;
                createTargetIntent(uri, manager, targetShareIntents, info, activityInfo);
                Log.i(TAG, "checkMatchApp: selectPackageName = " + activityInfo.packageName);
                break;
            }
        }
        if (!isMatched) {
            //如果没有匹配到系统的，匹配系统默认短信应用
            String defaultSMSPackageName = getDefaultSMSPackageName(context);
            Log.i(TAG, "checkMatchApp:defaultSMSPackageName = " + defaultSMSPackageName);
            for (ResolveInfo info : infos) {
                ActivityInfo activityInfo = info.activityInfo;
                // An exact name match is required, and a null or empty default package skips every
                // candidate.
                if (!TextUtils.isEmpty(defaultSMSPackageName) && activityInfo.packageName.equals(defaultSMSPackageName)) {
                    createTargetIntent(uri, manager, targetShareIntents, info, activityInfo);
                    break;
                }
            }
        }
        if (targetShareIntents.size() <= 0) {
            Log.d(TAG, "checkMatchApp: 过滤后没有可以分享的应用");
            return null;
        }
        // The list holds at most one intent, so the chooser offers that single target.
        return Intent.createChooser(targetShareIntents.get(0), "短信分享");
    }


    /**
     * These constants are compile-time strings, so declaring them below checkMatchApp does not
     * affect its use of them.
     */
    private static final String PACKAGE_SMS_SYSTEM = "com.android.mms";
    private static final String PACKAGE_SMS_SAMSUNG = "com.samsung.android.messaging";
    private static final String PACKAGE_SMS_LG = "com.google.android.apps.messaging";

    /**
     * 创建目标意图，将图片直接分享到指定的应用
     *
     * @param uri              分享的图片地址
     * @param manager          PackageManager
     * @param targetShareIntents 目标意图集
     * @param info             解析信息
     * @param activityInfo     活动信息
     */
    private static void createTargetIntent(Uri uri, PackageManager manager, List<Intent> targetShareIntents, ResolveInfo info, ActivityInfo activityInfo) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The explicit component sends the intent only to the chosen activity; apart from
        // resolving candidates, the caller's intent is not used, and none of its extras or type
        // are copied.
        shareIntent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        // LabeledIntent carries the activity's label and icon so the chooser can display them.
        targetShareIntents.add(new LabeledIntent(shareIntent, activityInfo.packageName, info.loadLabel(manager), info.icon));
    }

    /**
     * 获取系统默认短信的包名
     */
    private static String getDefaultSMSPackageName(Context context) {
        List<ResolveInfo> resolveInfoList = null;
        try {
            Intent intent = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION);
            // Every receiver of the SMS deliver broadcast is considered, and the first whose
            // ResolveInfo system field is true is returned.
            resolveInfoList = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            for (ResolveInfo info : resolveInfoList) {
                // 通过反射读取ResolveInfo的system字段
                Field field = ResolveInfo.class.getField("system");
                boolean isSystem = (boolean) field.get(info);
                if (isSystem) {
                    return info.activityInfo.packageName;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getDefaultSMSPackageName: 反射异常，没有匹配到默认短息应用");
            // 如果只有一个应用匹配则返回其包名信息
            if (resolveInfoList != null && resolveInfoList.size() == 1) {
                return resolveInfoList.get(0).activityInfo.packageName;
            }
        }
        // Null means no receiver was flagged as system, or the fallback could not settle on a
        // single one.
        return null;
    }
}
