package cn.selnorex.ota.interfaces;

/**
 * Progress of a firmware or image upload run by the OTA transport; the same three reports as the
 * watch library's upload progress.
 */
public interface IUpdateProgressCallBack extends cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack {
}
