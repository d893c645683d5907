/*
 * Describes one system's battery settings page: a package name, an activity class name, a type
 * string, and the SystemOSEnum matching that type. It is filled either from explicit values or
 * from an XML DOM node's attributes, with osEnum looked up from the parsed type. The setters
 * change each field separately.
 */
package com.selnorex.autostart.bean;

import com.selnorex.autostart.field.SystemOSEnum;
import com.selnorex.autostart.util.SystemUtil;

import org.w3c.dom.Node;

public class BatteryStartInfo {
    /**
     * 待操作页面类名
     */
    private String batteryActivity;
    /**
     * 页面所属包名
     */
    private String packageName;
    /**
     * 系统所属类型
     */
    private String type;

    /**
     * Set from type by the node constructor only; no setter keeps it in step with type.
     */
    private SystemOSEnum osEnum;

    public BatteryStartInfo(String batteryActivity, String packageName, String type, SystemOSEnum osEnum) {
        this.batteryActivity = batteryActivity;
        this.packageName = packageName;
        this.type = type;
        this.osEnum = osEnum;
    }

    /**
     * Reads packagename, batteryactivity and type; a missing attribute makes getNamedItem return
     * null and getNodeValue throw.
     */
    public BatteryStartInfo(Node batteryStartInfoNode) {
        this.packageName = batteryStartInfoNode.getAttributes().getNamedItem("packagename").getNodeValue();
        this.batteryActivity = batteryStartInfoNode.getAttributes().getNamedItem("batteryactivity").getNodeValue();
        this.type = batteryStartInfoNode.getAttributes().getNamedItem("type").getNodeValue();
        // Depends on this.type already being assigned.
        this.osEnum = SystemUtil.getOSEnum(this.type);
    }

    public String getBatteryActivity() {
        return batteryActivity;
    }

    public void setBatteryActivity(String batteryActivity) {
        this.batteryActivity = batteryActivity;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SystemOSEnum getOsEnum() {
        return osEnum;
    }

    public void setOsEnum(SystemOSEnum osEnum) {
        this.osEnum = osEnum;
    }
}
