package cn.selnorex.bluetooth.core;

/**
 * The lowest layer of the watch library: one link to one watch that carries frames both ways.
 */
public interface BluetoothLink {

    interface Listener {
        /** The link can carry frames. */
        void onLinkUp(String mac);

        /** The link is gone (closed by either side, or never came up). */
        void onLinkDown(String mac, boolean wasUp);

        void onFrame(byte[] frame);
    }

    void open(String mac, Listener listener);

    boolean write(byte[] frame);

    boolean isUp();

    String getMac();

    void close();
}
