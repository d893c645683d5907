package cn.selnorex.presenter.interfaces;

/**
 * The watch works as the camera shutter: open the camera, then close it.
 */
public interface IRemoteTakePhotoControl {
    void startTakePhoto();

    void endTakePhoto();
}
