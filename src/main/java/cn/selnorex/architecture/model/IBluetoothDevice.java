package cn.selnorex.architecture.model;

/**
 * The paired watch as the app's modules see it.
 */
public interface IBluetoothDevice {

    /**
     * Told when the watch connects (true) or the connection is lost or fails (false).
     */
    interface OnDeviceConnectedListener {
        void onDeviceConnect(boolean connected);
    }

    void addConnectListener(OnDeviceConnectedListener listener);

    void removeConnectListener(OnDeviceConnectedListener listener);

    boolean isBind();

    String getDeviceId();

    String getDeviceType();

    int getUnit();
}
