/*
 * Describes one system's auto-start settings page: the package name, the main activity class name,
 * the auto-start activity class name, a type string, and the SystemOSEnum derived from that type.
 * An instance is built either from explicit values or from an XML DOM node whose attributes supply
 * the four strings. The node constructor looks up osEnum through SystemUtil.getOSEnum. The setters
 * are independent, so after a later setType the type and osEnum may no longer match.
 */
package com.selnorex.autostart.bean;

import com.selnorex.autostart.field.SystemOSEnum;
import com.selnorex.autostart.util.SystemUtil;

import org.w3c.dom.Node;

/**
 * 各个系统自启动页面信息bean类
 */

public class AutoStartInfo {
    /**
     * 待操作页面类名
     */
    private String autoActivityName;
    /**
     * 主页面类名
     */
    private String mainActivityName;
    /**
     * 页面所属包名
     */
    private String packageName;
    /**
     * 系统所属类型
     */
    private String type;

    /**
     * Resolved from type only by the node constructor; the five-argument constructor takes it as
     * given, with no check against type.
     */
    private SystemOSEnum osEnum;

    public AutoStartInfo(String autoActivityName, String mainActivityName, String packageName, String type, SystemOSEnum osEnum) {
        this.autoActivityName = autoActivityName;
        this.mainActivityName = mainActivityName;
        this.packageName = packageName;
        this.type = type;
        this.osEnum = osEnum;
    }

    /**
     * Expects attributes named packagename, mainactivity, autostartactivity and type. If one is
     * missing, getNamedItem returns null and the chained getNodeValue throws a
     * NullPointerException.
     */
    public AutoStartInfo(Node autoStartInfoNode) {
        this.packageName = autoStartInfoNode.getAttributes().getNamedItem("packagename").getNodeValue();
        this.mainActivityName = autoStartInfoNode.getAttributes().getNamedItem("mainactivity").getNodeValue();
        this.autoActivityName = autoStartInfoNode.getAttributes().getNamedItem("autostartactivity").getNodeValue();
        this.type = autoStartInfoNode.getAttributes().getNamedItem("type").getNodeValue();
        // Must come after type is assigned, because it reads this.type.
        this.osEnum = SystemUtil.getOSEnum(this.type);

    }

    public String getAutoActivityName() {
        return autoActivityName;
    }

    public void setAutoActivityName(String autoActivityName) {
        this.autoActivityName = autoActivityName;
    }

    public String getMainActivityName() {
        return mainActivityName;
    }

    public void setMainActivityName(String mainActivityName) {
        this.mainActivityName = mainActivityName;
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
