/*
 * Four string fields that hold one product's version record, with no behaviour.
 */
package cn.selnorex.server.mode.device;

/**
 * 产品的固件版本记录
 */
public class CrmProductVersion {
    public String productCode;
    public String version;
    public String build;
    public String downloadUrl;
}
