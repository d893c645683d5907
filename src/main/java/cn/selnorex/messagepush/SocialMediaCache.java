package cn.selnorex.messagepush;

import java.util.Map;

/**
 * The user's choice of which apps' notifications go to the watch, kept in the account's page
 * cache: the overall switch and, per package name, whether that app is let through.
 */
public class SocialMediaCache {
    private boolean allow;
    private Map<String, Boolean> filterRecord;

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public Map<String, Boolean> getFilterRecord() {
        return filterRecord;
    }

    public void setFilterRecord(Map<String, Boolean> filterRecord) {
        this.filterRecord = filterRecord;
    }

    /**
     * An app the record doesn't name is let through, as the settings list shows it switched on.
     */
    public boolean isPackageAllowed(String packageName) {
        if (!allow) {
            return false;
        }
        Boolean enable = filterRecord == null ? null : filterRecord.get(packageName);
        return enable == null || enable;
    }
}
