package cn.selnorex.commonprotocol.bluetooth.model.send;

/**
 * The apps to put on the watch's menu, by position.
 */
public class AppsManagementBT {
    public int app_main;
    public int app_1;
    public int app_2;
    public int app_3;
    public int app_4;
    public int app_5;
    public int app_6;
    public int app_7;
    public int app_8;
}
