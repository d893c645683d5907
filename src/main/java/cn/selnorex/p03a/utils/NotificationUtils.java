/*
 * Builds and posts the app's notifications. getAppNotification returns an ongoing notification for
 * the caller to show; tapping it opens MainActivity, and its action button broadcasts "STOP_APP".
 * sendUpdateNotification posts dismissible firmware and AGPS update alerts under their own ids,
 * and the cancel methods remove them by id. On Android O and later, each builder first registers
 * the channel "cn.selnorex.p03a", which every notification here uses.
 * toggleNotificationListenerService disables a listener component and then enables it again.
 */
package cn.selnorex.p03a.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;

import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.activity.MainActivity;
import cn.selnorex.presenter.util.DeviceUtil;

public class NotificationUtils {
    /**
     * The ids stay distinct so that notify with one id replaces only that notification, and
     * cancelling the update ids leaves NOTIFICATION_ID_APP showing.
     */
    private static final int NOTIFICATION_ID_AGPS_UPDATE = 3;
    public static final int NOTIFICATION_ID_APP = 1;
    private static final int NOTIFICATION_ID_UPDATE = 2;

    public static Notification getAppNotification(Context context) {

        // Channels exist only from API 26, and the channel must be registered before a
        // notification naming it is posted. Older releases take the builder constructor without a
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("cn.selnorex.p03a", "Channel One", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        PendingIntent activity = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);

        Bundle bundle = new Bundle();
        bundle.putInt("broadcast_key", 1);
        // The stop intent names only an action and no component, so it reaches any receiver
        // registered for "STOP_APP", which can read broadcast_key = 1. FLAG_UPDATE_CURRENT
        // refreshes the extras of a matching PendingIntent that already exists.
        Intent intent = new Intent();
        intent.setAction("STOP_APP");
        intent.putExtras(bundle);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, "cn.selnorex.p03a");
        } else {
            builder = new Notification.Builder(context);
        }
        // setOngoing(true) keeps the notification from being swiped away. The method only builds
        // the notification and does not post it.
        builder
                .setContentTitle(context.getString(R.string.app_name))
                .setTicker(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.s_3plus_is_running))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.foreground_3plus)
                .setContentIntent(activity)
                .setOngoing(true)
                .addAction(R.mipmap.foreground_do_not_disturb, context.getString(R.string.s_stop_3plus_capital), pi)
                .setWhen(0);
        return builder.build();
    }

    public static void sendUpdateNotification() {
        sendUpdateNotification(GlobalApplication.getContext(), NOTIFICATION_ID_UPDATE, R.string.s_check_update_tip);
    }

    public static void sendUpdateAPGSNotification() {
        sendUpdateNotification(GlobalApplication.getContext(), NOTIFICATION_ID_AGPS_UPDATE, R.string.s_check_update_agps_tip);
    }

    public static void cancelAllUpdateNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Only the two update ids are cancelled.
        manager.cancel(NOTIFICATION_ID_UPDATE);
        manager.cancel(NOTIFICATION_ID_AGPS_UPDATE);
    }

    public static void cancelAGpsNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID_AGPS_UPDATE);
    }
    /**
     * 弹出定义好的提醒窗口
     * id = NOTIFICATION_ID_UPDATE 固件升级提醒通知  id = NOTIFICATION_ID_AGPS_UPDATE 更新AGPS
     */
    private static void sendUpdateNotification(Context context, int id, int textResId) {
        // Posting with the same id replaces an earlier alert of that kind, so at most one firmware
        // alert and one AGPS alert are shown.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("cn.selnorex.p03a", "Channel One", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(notificationChannel);
        }
        Intent notificationIntent;
            // Both update alerts open MainActivity with the action "GO_UPDATE_UI". They share one
            // request code and one intent, so they resolve to the same PendingIntent.
            notificationIntent = new Intent(GlobalApplication.getContext(), MainActivity.class);
            notificationIntent.setAction("GO_UPDATE_UI");

        PendingIntent pendingIntent = PendingIntent.getActivity(GlobalApplication.getContext(), 0, notificationIntent, 0);
        Notification.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Notification.Builder(GlobalApplication.getContext(), "cn.selnorex.p03a");
        } else {
            mBuilder = new Notification.Builder(GlobalApplication.getContext());
        }
        // The body text comes from the passed context, while the title, icon and intent use
        // GlobalApplication.getContext(). Auto-cancel clears the alert once tapped. Priority and
        // defaults apply before Android O; from O on, the channel's importance governs.
        mBuilder
                .setContentTitle(GlobalApplication.getContext().getResources().getString(R.string.app_name))
                .setTicker(GlobalApplication.getContext().getResources().getString(R.string.app_name))
                .setContentText(context.getString(textResId))
                .setLargeIcon(BitmapFactory.decodeResource(GlobalApplication.getContext().getResources(), R.mipmap.ic_launcher_small))
                .setSmallIcon(R.mipmap.foreground_3plus)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setWhen(0);
        manager.notify(id, mBuilder.build());
    }


    /**
     * 先禁用再启用通知监听服务组件
     */
    public static void toggleNotificationListenerService(Context context, Class<? extends NotificationListenerService> cls) {
        // Nothing changes unless DeviceUtil's check passes. Enabling runs last so the component
        // ends up enabled, and DONT_KILL_APP keeps the app's process running through both changes.
        if (DeviceUtil.checkNotificationPermission(context, cls)) {
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(new ComponentName(context, cls),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

            pm.setComponentEnabledSetting(new ComponentName(context, cls),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }
}
