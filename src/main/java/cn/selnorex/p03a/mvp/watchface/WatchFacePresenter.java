/*
 * Shows and changes the watch face settings. getWatchFaceFormatInfo asks the repository for a
 * cached setting and for the current one, and onTimeSurfaceSettingUpdate turns each result that
 * arrives into a WatchFaceFormatInfo for the page, so the page can be updated twice.
 * setWatchFaceIndex converts a chosen WatchFaceFormatInfo back into a TimeSurfaceSettingBT and,
 * once the write completes, shows the chosen info with a success toast.
 */
package cn.selnorex.p03a.mvp.watchface;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.BasePageView;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.resource.watchface.WatchFaceFormatInfo;
import cn.selnorex.presenter.repositoty.WatchFaceRepository;
import cn.selnorex.presenter.store.bluetooth.mode.TimeSurfaceSettingBT;

/**
 * 表盘选择
 */
public class WatchFacePresenter extends Presenter<WatchFaceRepository, BasePageView<WatchFaceFormatInfo>> {

    public WatchFacePresenter(AppContext context, BasePageView<WatchFaceFormatInfo> basePageView) {
        super(context, basePageView);
    }

    public WatchFacePresenter(AppContext context, BasePageView<WatchFaceFormatInfo> basePageView,WatchFaceRepository repository) {
        super(context, basePageView,repository);
    }

    public void getWatchFaceFormatInfo() {
        // The cache listener is built without the view and takes the setting from the result
        // wrapper via getData.
        getRepository().getTimeSurfaceSettingCache(new BaseDataListener<>(listResult -> {
            TimeSurfaceSettingBT currentSettingBT =listResult.getData();
            onTimeSurfaceSettingUpdate(currentSettingBT);
        }));
        getRepository().getTimeSurfaceSetting(new BaseDataListener<TimeSurfaceSettingBT>(getUI(), bt -> {
            onTimeSurfaceSettingUpdate(bt);
        }));
    }

    private void onTimeSurfaceSettingUpdate(TimeSurfaceSettingBT bt) {
        if (bt != null) {
            // Null settings are skipped, leaving the page as it was.
            WatchFaceFormatInfo formatInfo = new WatchFaceFormatInfo(bt.getBackgroundStyle(),bt.getBatteryShow(),bt.getTimeFormat(),bt.getDateFormat());
            getUI().updatePageData(formatInfo);
        }
    }

    private TimeSurfaceSettingBT getSettingBT(WatchFaceFormatInfo watchFaceFormatInfo) {
        // Argument order differs from WatchFaceFormatInfo's own: date, time and battery formats
        // come first, the background id sixth, and the other four positions are always 255.
        return new TimeSurfaceSettingBT(watchFaceFormatInfo.getDateFormat(), watchFaceFormatInfo.getTimeFormat(),watchFaceFormatInfo.getBatteryFormat(),
                255,255,watchFaceFormatInfo.getBackgroundId(),255,255);
    }

    public void setWatchFaceIndex(WatchFaceFormatInfo watchFaceFormatInfo){
        getRepository().setTimeSurfaceSetting(getSettingBT(watchFaceFormatInfo), new BaseDataListener<Object>(getUI()) {
            @Override
            public void onComplete() {
                super.onComplete();
                // The page shows the requested info, not a value read back from the device.
                getUI().updatePageData(watchFaceFormatInfo);
                getUI().showSuccessToast();
            }
        });
    }
}
