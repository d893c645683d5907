package cn.selnorex.presenter.interfaces;

/**
 * Registration of the listeners for requests that the watch raises.
 */
public interface PVOtherCall {
    void registerRemoteTakePhoto(IRemoteTakePhotoControl iRemoteTakePhotoControl);

    void registerRemoteFindPhone(IRemoteFindPhotoControl iRemoteFindPhotoControl);

    void registerDeviceRequest(IRemoteDeviceRequest iRemoteDeviceRequest);
}
