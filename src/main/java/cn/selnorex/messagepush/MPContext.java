package cn.selnorex.messagepush;

import android.content.Context;

import cn.selnorex.architecture.model.ILocalStore;
import cn.selnorex.messagepush.model.MPBluetoothDevice;
import cn.selnorex.messagepush.model.MPBluetoothStore;

/**
 * What the push module takes from the app: the context, the bound watch, the store that talks to
 * it and the local store where the user's choice of apps is kept.
 */
public interface MPContext {
    Context getContext();

    MPBluetoothDevice getBlueToothDevice();

    MPBluetoothStore getBlueToothStore();

    ILocalStore getLocalStore();
}
