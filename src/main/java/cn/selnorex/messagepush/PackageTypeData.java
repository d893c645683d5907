package cn.selnorex.messagepush;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The apps whose notifications the watch can show, by package name, with the message type of
 * each (MessagePushType). The user picks among the installed ones in the settings.
 */
public class PackageTypeData {
    private static final Map<String, Byte> PACKAGE_TYPES = new LinkedHashMap<>();

    static {
        PACKAGE_TYPES.put("com.google.android.gm", MessagePushType.TYPE_EMAIL);
        PACKAGE_TYPES.put("com.microsoft.office.outlook", MessagePushType.TYPE_EMAIL);
        PACKAGE_TYPES.put("com.yahoo.mobile.client.android.mail", MessagePushType.TYPE_EMAIL);
        PACKAGE_TYPES.put("com.samsung.android.email.provider", MessagePushType.TYPE_EMAIL);
        PACKAGE_TYPES.put("com.android.email", MessagePushType.TYPE_EMAIL);
        PACKAGE_TYPES.put("com.facebook.katana", MessagePushType.TYPE_FACEBOOK);
        PACKAGE_TYPES.put("com.facebook.orca", MessagePushType.TYPE_MESSENGER);
        PACKAGE_TYPES.put("com.twitter.android", MessagePushType.TYPE_TWITTER);
        PACKAGE_TYPES.put("com.whatsapp", MessagePushType.TYPE_WHATSAPP);
        PACKAGE_TYPES.put("com.instagram.android", MessagePushType.TYPE_INSTAGRAM);
        PACKAGE_TYPES.put("com.linkedin.android", MessagePushType.TYPE_LINKEDIN);
        PACKAGE_TYPES.put("com.skype.raider", MessagePushType.TYPE_SKYPE);
        PACKAGE_TYPES.put("jp.naver.line.android", MessagePushType.TYPE_LINE);
        PACKAGE_TYPES.put("com.tencent.mm", MessagePushType.TYPE_WECHAT);
        PACKAGE_TYPES.put("com.tencent.mobileqq", MessagePushType.TYPE_QQ);
        PACKAGE_TYPES.put("com.snapchat.android", MessagePushType.TYPE_SNAPCHAT);
        PACKAGE_TYPES.put("org.telegram.messenger", MessagePushType.TYPE_TELEGRAM);
        PACKAGE_TYPES.put("com.viber.voip", MessagePushType.TYPE_VIBER);
        PACKAGE_TYPES.put("com.kakao.talk", MessagePushType.TYPE_KAKAO);
    }

    private final Context mContext;

    public PackageTypeData(Context context) {
        mContext = context;
    }

    /**
     * Package names of every app the watch can show, this app's own excluded.
     */
    public List<String> getAllSupportApps() {
        List<String> packages = new ArrayList<>(PACKAGE_TYPES.keySet());
        packages.remove(mContext.getPackageName());
        return packages;
    }

    public boolean isSupport(String packageName) {
        return PACKAGE_TYPES.containsKey(packageName);
    }

    /**
     * @return the app's MessagePushType type; the packages of isSupport only
     */
    public byte getAppType(String packageName) {
        return PACKAGE_TYPES.get(packageName);
    }
}
