package cn.selnorex.ota;

/**
 * The firmware and image transfer as the watch-face and update screens see it; the transfer
 * itself is cn.selnorex.bluetooth.ota.OtaManager.
 */
public enum OtaManager {
    INSTANCE;

    /** Stops a transfer that is on its way; its caller hears the failure. */
    public void endService() {
        cn.selnorex.bluetooth.ota.OtaManager.INSTANCE.endService();
    }
}
