package com.selnorex.autostart;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.selnorex.autostart.bean.AutoStartInfo;
import com.selnorex.autostart.bean.BatteryStartInfo;
import com.selnorex.autostart.field.SystemOSEnum;
import com.selnorex.autostart.util.SystemUtil;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 自启动管理: opens the phone maker's page where the app is let start by itself and run in the
 * background. The pages of each maker's system are listed in assets/autostart.xml.
 */
public class AutoStartManager {
    private static final String PAGE_FILE = "autostart.xml";

    /**
     * Opens the auto-start page of the phone's system, or that system's security app where the page
     * itself is missing. False when the phone has neither.
     */
    public static boolean openAutoStart(Context context) {
        SystemOSEnum os = SystemUtil.getSystemOS();
        List<AutoStartInfo> infoList = new ArrayList<>();
        NodeList nodes = readPages(context, "autostart");
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            AutoStartInfo info = new AutoStartInfo(nodes.item(i));
            if (info.getOsEnum() == os) {
                infoList.add(info);
            }
        }
        for (AutoStartInfo info : infoList) {
            if (startPage(context, info.getPackageName(), info.getAutoActivityName())) {
                return true;
            }
        }
        for (AutoStartInfo info : infoList) {
            if (startPage(context, info.getPackageName(), info.getMainActivityName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the battery page of the phone's system where the app is let run in the background.
     * False when the phone has none.
     */
    public static boolean openBatteryAutoStart(Context context) {
        SystemOSEnum os = SystemUtil.getSystemOS();
        NodeList nodes = readPages(context, "battery");
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            BatteryStartInfo info = new BatteryStartInfo(nodes.item(i));
            if (info.getOsEnum() == os && startPage(context, info.getPackageName(), info.getBatteryActivity())) {
                return true;
            }
        }
        return false;
    }

    private static NodeList readPages(Context context, String tag) {
        try (InputStream inputStream = context.getAssets().open(PAGE_FILE)) {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
            return document.getElementsByTagName(tag);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean startPage(Context context, String packageName, String activityName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
