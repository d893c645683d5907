package cn.selnorex.presenter.interfaces;

/**
 * The watch asks the phone to ring (find phone) and to stop ringing.
 */
public interface IRemoteFindPhotoControl {
    void startFindPhone();

    void endFindPhone();
}
