/*
 * Wraps PackageManager lookups for installed apps: package lists, labels, icons, the launcher
 * activity and version data. One instance is created lazily by getInstance and keeps the Context
 * and PackageManager of its first caller. Most per-package methods first check the PackageManager
 * and the package name through isSpace, then go through getPackageInfo, which turns an unknown
 * package into null. Each method maps that case to its own fallback, such as "", null, 0 or -1.
 */
package cn.selnorex.presenter.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description PackageManager的封装类
 */
public class AppInfoUtil {

    private Context context;
    private PackageManager packageManager;
    /**
     * Shared by all callers: later getInstance calls return this instance and ignore the Context
     * they pass.
     */
    private static AppInfoUtil mInstance;

    public static AppInfoUtil getInstance(Context context){
        if(mInstance == null){
            mInstance = new AppInfoUtil(context);
        }
        return mInstance;
    }

    private AppInfoUtil(Context context){
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    public List<PackageInfo> getAllAppsInfo(){
        List<PackageInfo> packageInfos = new ArrayList<>();
        if(packageManager == null){
            return packageInfos;
        }
        // Flags of 0 ask only for the basic package fields.
        packageInfos = packageManager.getInstalledPackages(0);
        return packageInfos;
    }

    public List<String> getAllAppsPackageName(){
        List<String> packageNames = new ArrayList<>();
        if(packageManager == null){
            return packageNames;
        }
        // Built from getAllAppsInfo, so it lists the same packages in the same order.
        List<PackageInfo> packageInfos = getAllAppsInfo();
        for(PackageInfo info : packageInfos){
            packageNames.add(info.packageName);
        }
        return packageNames;
    }

    public PackageInfo getPackageInfo(String packageName){
        if(packageManager == null){
            return null;
        }
        PackageInfo packageInfo = null;
        try {
            // For an unknown package the stack trace is printed and null is returned instead of
            // the exception being thrown.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public String getAppName(String packageName) {
        // A null or blank name returns "", while a well-formed name of a package that is not
        // installed returns null.
        if (packageManager == null || isSpace(packageName)) {
            return "";
        }
        PackageInfo packageInfo = getPackageInfo(packageName);
        return packageInfo == null ? null : packageInfo.applicationInfo.loadLabel(packageManager).toString();
    }

    /**
     * With isFilePath true, the label is read from the archive at that path, or null if it
     * cannot be parsed. Otherwise it uses ApplicationInfo and returns null if the package is not found.
     */
    public String getAppName(String packageName, boolean isFilePath) {
        if (packageManager == null || isSpace(packageName)) {
            return "";
        }
        if (isFilePath) {
            // On this path, packageName holds a file path to a package archive, not a package
            // name.
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(packageName, 0);
            if (archiveInfo == null || archiveInfo.applicationInfo == null) {
                return null;
            }
            // Points the application info at the archive path before loadLabel, so the label is
            // looked up from that file.
            archiveInfo.applicationInfo.sourceDir = packageName;
            archiveInfo.applicationInfo.publicSourceDir = packageName;
            return archiveInfo.applicationInfo.loadLabel(packageManager).toString();
        }
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
            return packageManager.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Drawable getAppIcon(String packageName) {
        if (packageManager == null || isSpace(packageName)) {
            return null;
        }
        Drawable drawable = null;
        PackageInfo packageInfo = getPackageInfo(packageName);
        if(packageInfo != null){
            drawable = packageInfo.applicationInfo.loadIcon(packageManager);
        }
        return drawable;
    }

    public int getAppIconResId(String packageName) {
        if (packageManager == null || isSpace(packageName)) {
            return 0;
        }
        int iconResId = 0;
        PackageInfo packageInfo = getPackageInfo(packageName);
        if(packageInfo != null){
            // Stays 0 when the package is unknown or declares no icon.
            iconResId = packageInfo.applicationInfo.icon;
        }
        return iconResId;
    }

    public String getLauncherActivityName(String packageName){
        if(packageManager == null || isSpace(packageName)){
            return "";
        }
        String className = "";
        // ACTION_MAIN with CATEGORY_LAUNCHER, and the first match wins. The result is "" when nothing
        // resolves.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        if(infos != null && infos.size() >= 1){
            ResolveInfo resolveInfo = infos.get(0);
            className = resolveInfo.activityInfo.name;
        }
        return className;
    }

    public String getAppVersionName(String packageName){
        if(packageManager == null || isSpace(packageName)){
            return "";
        }
        String versionName = "";
        PackageInfo packageInfo = getPackageInfo(packageName);
        if(packageInfo != null){
            // Can still be null, because PackageInfo.versionName is null when the package declares
            // no version name.
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    public String getAppVersionName(){
        // This is the calling app's own package, taken from the Context kept at construction.
        String packageName = context.getPackageName();
        return getAppVersionName(packageName);
    }

    public int getAppVersionCode(String packageName){
        if(packageManager == null || isSpace(packageName)){
            return -1;
        }
        int appVersionCode = -1;
        PackageInfo packageInfo = getPackageInfo(packageName);
        if(packageInfo != null){
            // -1 marks a blank name or an unknown package; otherwise the int versionCode field is
            // returned.
            appVersionCode = packageInfo.versionCode;
        }
        return appVersionCode;
    }

    /**
     * True for null, "" and strings made only of whitespace, such as " \t".
     */
    private static boolean isSpace(String s) {
        if (s == null)
            return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
