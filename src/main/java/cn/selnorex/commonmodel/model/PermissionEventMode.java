package cn.selnorex.commonmodel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted on the EventBus when the user has answered a permission request: the permissions that
 * were asked for.
 */
public class PermissionEventMode {
    private final List<String> mPermissionList;

    public PermissionEventMode(List<String> permissionList) {
        mPermissionList = permissionList == null ? new ArrayList<String>() : permissionList;
    }

    public boolean containPermission(String permission) {
        return mPermissionList.contains(permission);
    }
}
