/*
 * Compares the installed package's versionCode with the version code last stored in PSP and
 * reports whether the installed one is higher. Nothing here writes the current code back, so the
 * answer stays true until PSP's stored value is updated.
 */
package cn.selnorex.presenter.util;

import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.server.util.LogUtil;

/**
 * 提升开发体验的工具类
 */

public class ExperienceUtil {

    /**
     * 当前安装的版本号是否高于上次记录的版本号
     *
     * @return 需要更新时返回true，否则返回false
     */
    public static boolean isUpdateSoftware() {
        int lastSoftwareVersionCode = PSP.INSTANCE.getLastSoftwareVersionCode();
        boolean isUpdate = false;
        // Used when the package lookup throws, so in that case the result is true only when the
        // stored code is below 1, for example 0.
        int mAppCode = 1;
        try {
            mAppCode = PresenterAppContext.INSTANCE.getContext().getPackageManager().
                    getPackageInfo(PresenterAppContext.INSTANCE.getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("VERSION CODE", "lastSoftwareVersionCode = " + lastSoftwareVersionCode);
        LogUtil.i("VERSION CODE", "mAppCode = " + mAppCode);
        // Strictly greater: equal codes, or an installed code lower than the stored one, give
        // false.
        if (mAppCode > lastSoftwareVersionCode) {
            isUpdate = true;
        }
        return isUpdate;
    }
}
