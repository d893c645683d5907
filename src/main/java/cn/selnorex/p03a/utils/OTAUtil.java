/*
 * Decides whether the server offers newer firmware for any of the device's components.
 * parseServerVersion checks each component list of a FirmwareVersionList (A, T, R and TE) against
 * the matching fields of OTAPathVersion. It goes through checkVersionSafely, so a failing
 * component only counts as having no update. checkVersion sorts a list by build and returns true
 * at the first entry that beats the local version.
 */
package cn.selnorex.p03a.utils;

import android.text.TextUtils;

import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.server.util.LogUtil;
import cn.selnorex.server.mode.device.FirmwareVersionNew;
import cn.selnorex.server.mode.device.GetFirmwareVersionNewNet;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public enum OTAUtil {
    INSTANCE;

    private final String TAG = "OTAUtil";
    /**
     * Of the TYPE_ values, only TYPE_TOUCHPANEL changes the comparison, by ignoring builds.
     */
    private final int TYPE_APOLLO = 0;
    private final int TYPE_PICTURE = 1;
    private final int TYPE_TOUCHPANEL = 2;
    private final int TYPE_TELINK = 3;

    OTAUtil() {
    }

    /**
     * True if any component check finds newer server firmware. A null otaVersion gives false. A
     * component whose check throws counts as no update for that component only.
     */
    public boolean parseServerVersion(GetFirmwareVersionNewNet.FirmwareVersionList serverFirmwareVersion, OTAPathVersion otaVersion) {
        if (otaVersion == null){
            return false;
        }
        // All four checks run even after one succeeds. A null serverFirmwareVersion throws on the
        // first field access and ends in false through the outer catch.
        int checkTimes = 0;
        try {
            if (checkVersionSafely(serverFirmwareVersion.A, otaVersion.apolloVersion
                    ,otaVersion.betaVersion, TYPE_APOLLO)) {
                checkTimes ++;
            }

            // The touch panel and picture checks pass 0 as the local build, while apollo and
            // telink both use betaVersion.
            if (checkVersionSafely(serverFirmwareVersion.T, otaVersion.touchPanelVersion
                    ,0, TYPE_TOUCHPANEL)) {
                checkTimes ++;
            }

            if (checkVersionSafely(serverFirmwareVersion.R, otaVersion.pictureVersion
                    ,0, TYPE_PICTURE)) {
                checkTimes ++;
            }

            if(checkVersionSafely(serverFirmwareVersion.TE, otaVersion.teVersion
                    ,otaVersion.betaVersion, TYPE_TELINK)){
                checkTimes ++;
            }
            if (checkTimes > 0) {
                return true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private boolean checkVersionSafely(List<FirmwareVersionNew> list, float localVersion
            ,float localBuild, int type) {
        try {
            return checkVersion(list, localVersion, localBuild, type);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean checkVersion(List<FirmwareVersionNew> list, float localVersion
            ,float localBuild, int type) {
        if (list != null && list.size() > 0) {
            //Possible multiple builds
            for(int i=0; i<list.size(); i++){
                // The list is sorted in place, highest build first, so the caller's list order
                // changes. Empty builds sort as 0.
                Collections.sort(list, new Comparator<FirmwareVersionNew>() {
                    @Override
                    public int compare(FirmwareVersionNew o1, FirmwareVersionNew o2) {
                        float b1 = TextUtils.isEmpty(o1.build) ? 0 : Float.parseFloat(o1.build);
                        float b2 = TextUtils.isEmpty(o2.build) ? 0 : Float.parseFloat(o2.build);
                        return Float.compare(b2, b1);
                    }
                });

                FirmwareVersionNew firmwareVersion = list.get(i);
                float serverVersion = Float.parseFloat(firmwareVersion.version);
                // Server builds are divided by 10 before comparing with the local build. With
                // equal versions, a server build of "25" gives 2.5, which beats a local 2.4.
                float serverBuild = TextUtils.isEmpty(firmwareVersion.build)?0:Float.parseFloat(firmwareVersion.build)/10.0f;

                LogUtil.i(TAG, "serverVersion : " + serverVersion + "("+serverBuild+")" + " " + "deviceVersion : " + localVersion + "(" + localBuild + ")");
                // A higher server version qualifies. An equal version qualifies only with a higher
                // build, and never for the touch panel.
                if (localVersion < serverVersion || ((localVersion == serverVersion) && type != TYPE_TOUCHPANEL && serverBuild > localBuild)) {
                    // A null downloadUrl or an unparsable version or build throws, which
                    // checkVersionSafely turns into false. A URL made only of slashes splits into
                    // no parts, so that entry is skipped.
                    if (firmwareVersion.downloadUrl.split("/").length > 0) {
                        switch (type) {
                            case TYPE_APOLLO:
                            case TYPE_PICTURE:
                            case TYPE_TOUCHPANEL:
                            case TYPE_TELINK:
                                return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
