package cn.selnorex.messagepush.model;

import cn.selnorex.architecture.model.IBluetoothDevice;
import cn.selnorex.messagepush.MessagePushConfig;

/**
 * What the message push module needs of the watch: what it can show, and its music and call
 * buttons.
 */
public interface MPBluetoothDevice extends IBluetoothDevice {

    /** The watch's music buttons, working the phone's player. */
    interface IRemoteMusicControl {
        void setPhoneNextSong();

        void setPhonePreSong();

        void setPhonePlay();

        void setPhonePause();

        void setPhoneVolumes(int volumesValue);

        void setPhoneVolumesIncrease();

        void setPhoneVolumesReduce();

        void checkMusicStatus();
    }

    /** The watch's answer to an incoming call. */
    interface IRemotePhoneControl {
        void acceptCall();

        void rejectCall();
    }

    void registerMusicControlListener(IRemoteMusicControl control);

    void registerPhoneListener(IRemotePhoneControl listener);

    MessagePushConfig getMessagePushConfig();
}
