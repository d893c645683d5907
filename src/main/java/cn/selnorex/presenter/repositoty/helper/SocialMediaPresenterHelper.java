/*
 * Turns installed packages into notification-filter entries, then applies saved on/off flags to
 * them. The saved flags come from a list model matched by app name, or from a cache map matched by
 * package name. Both getAppFilterCache overloads change the given entries in place and return the
 * same list object. socialMediaListModel2SocialMediaCache turns a list model into that cache form:
 * the allow flag plus a map from package name to flag.
 */
package cn.selnorex.presenter.repositoty.helper;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.selnorex.messagepush.SocialMediaCache;
import cn.selnorex.presenter.mode.SocialMediaListModel;
import cn.selnorex.presenter.mode.SocialMediaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialMediaPresenterHelper {

    /**
     * Builds one model for each pair of installed package and listed name that match, in
     * installedPackages order. A name listed twice gives two entries, and every entry starts
     * enabled.
     */
    public static List<SocialMediaModel> getAppFilterPackageName(PackageManager packageManager, List<PackageInfo> installedPackages, List<String> supportedPackageNames) {
        List<SocialMediaModel> list = new ArrayList<>();
        // Every installed package is compared with every listed name, so the cost grows with the
        // product of the two list sizes.
        for (PackageInfo appInfo : installedPackages) {
            for (String packageName : supportedPackageNames) {
                if (packageName.equals(appInfo.applicationInfo.packageName)) {
                    SocialMediaModel socialMediaModel = new SocialMediaModel();
                    // Label and icon are loaded through the PackageManager for each match, not
                    // read from the listed name.
                    socialMediaModel.setAppName(appInfo.applicationInfo.loadLabel(packageManager).toString());
                    socialMediaModel.setAppIcon(appInfo.applicationInfo.loadIcon(packageManager));
                    socialMediaModel.setAppIconResId(appInfo.applicationInfo.icon);
                    socialMediaModel.setPackageName(packageName);
                    socialMediaModel.setEnable(true);
                    list.add(socialMediaModel);
                }
            }
        }
        return list;
    }

    /**
     * @param socialMediaCache 本地数据库存储的记录
     * @param installedApp     备获取到的通知记录
     */
    public static List<SocialMediaModel> getAppFilterCache(List<SocialMediaModel> installedApp, SocialMediaListModel socialMediaCache) {
        // With no saved list, or an empty one, the input comes back untouched, so entries keep the
        // flag they already had.
        if (null == socialMediaCache || socialMediaCache.mSocialMediaListModel == null || socialMediaCache.mSocialMediaListModel.size() == 0) {
            return installedApp;
        }
        for (SocialMediaModel app : installedApp) {
            for (SocialMediaModel appCache : socialMediaCache.mSocialMediaListModel) {
                // Matching is by display label, not package name; a null label never matches. The
                // break keeps the first saved entry with that label. An entry with no saved match
                // keeps its current flag.
                if (null != app.getAppName() && app.getAppName().equals(appCache.getAppName())) {
                    app.setEnable(appCache.isEnable());
                    break;
                }
            }
        }
        return installedApp;
    }

    /**
     * @param installedApp     备获取到的通知记录
     * @param socialMediaCache 本地数据库存储的记录
     */
    public static List<SocialMediaModel> getAppFilterCache(List<SocialMediaModel> installedApp, SocialMediaCache socialMediaCache) {
        // A null or empty map leaves every entry's flag as it was.
        if (null == socialMediaCache || socialMediaCache.getFilterRecord() == null || socialMediaCache.getFilterRecord().size() == 0) {
            return installedApp;
        }
        for (SocialMediaModel app : installedApp) {
            for (String appPackage : socialMediaCache.getFilterRecord().keySet()) {
                // Map keys are unique, so at most one key can match; a null package name never
                // matches.
                if (null != app.getPackageName() && app.getPackageName().equals(appPackage)) {
                    app.setEnable(socialMediaCache.getFilterRecord().get(appPackage));
                    break;
                }
            }
        }
        return installedApp;
    }

    public static SocialMediaCache socialMediaListModel2SocialMediaCache(SocialMediaListModel listModel) {
        SocialMediaCache cache = new SocialMediaCache();
        cache.setAllow(listModel.isAllowNotification);
        Map<String, Boolean> filterRecord = new HashMap<>();
        for (SocialMediaModel socialMediaModel : listModel.mSocialMediaListModel) {
            // Keys are package names, so a later model with the same package name overwrites an
            // earlier one's flag, and the list order is not kept in the map.
            filterRecord.put(socialMediaModel.getPackageName(), socialMediaModel.isEnable());
        }
        cache.setFilterRecord(filterRecord);
        return cache;
    }

}
