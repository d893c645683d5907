package cn.selnorex.server.mode.device;

/**
 * 服务器上的一个固件版本。version is a decimal ("1.5"); build is tenths of a version step
 * ("15" reads as 1.5) and may be empty; downloadUrl is the file to fetch, md5 its checksum.
 */
public class FirmwareVersionNew {
    public String version;
    public String build;
    public String downloadUrl;
    public String md5;
}
