/*
 * Exposes the other-presenter calls as a singleton, forwarding each remote-control listener
 * registration unchanged to RemoteControlManager.INSTANCE.
 */
package cn.selnorex.presenter.implement;

import cn.selnorex.presenter.interfaces.IRemoteDeviceRequest;
import cn.selnorex.presenter.interfaces.IRemoteFindPhotoControl;
import cn.selnorex.presenter.interfaces.IRemoteTakePhotoControl;
import cn.selnorex.presenter.interfaces.PVOtherCall;
import cn.selnorex.presenter.remotecontrol.RemoteControlManager;

/**
 * other presenter implement
 */
public enum POther implements PVOtherCall {
    /**
     * The single enum constant is the only instance, created once when the enum class loads.
     */
    INSTANCE;

    /**
     * Take-photo and find-phone listeners go to separate registration methods of the manager.
     */
    @Override
    public void registerRemoteTakePhoto(IRemoteTakePhotoControl iRemoteTakePhotoControl) {
        RemoteControlManager.INSTANCE.registerRemoteTakePhoto(iRemoteTakePhotoControl);
    }

    @Override
    public void registerRemoteFindPhone(IRemoteFindPhotoControl iRemoteFindPhotoControl) {
        RemoteControlManager.INSTANCE.registerRemoteFindPhone(iRemoteFindPhotoControl);
    }

    @Override
    public void registerDeviceRequest(IRemoteDeviceRequest iRemoteDeviceRequest) {
        RemoteControlManager.INSTANCE.registerDeviceRequest(iRemoteDeviceRequest);
    }
}
