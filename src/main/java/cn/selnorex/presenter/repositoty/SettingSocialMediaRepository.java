/*
 * Backs the social-media notification page. It lists installed apps that are in the supported set,
 * merges them with the saved per-app switches and the overall allow switch, and keeps the result
 * in a page cache. One group of methods stores a SocialMediaListModel there and the other a
 * SocialMediaCache, which savePageData also pushes to the watch as a single switch bit. For L38IP
 * device types the overall switch is also read from the watch.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.model.cache.CacheLoader;
import cn.selnorex.architecture.model.cache.CacheResult;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;
import cn.selnorex.commonprotocol.bluetooth.model.send.SwitchSettingBT;
import cn.selnorex.messagepush.PackageTypeData;
import cn.selnorex.messagepush.SocialMediaCache;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.mode.SocialMediaListModel;
import cn.selnorex.presenter.mode.SocialMediaModel;
import cn.selnorex.presenter.repositoty.helper.SocialMediaPresenterHelper;
import cn.selnorex.presenter.util.AppInfoUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SettingSocialMediaRepository extends RepositoryP03 {

    public SettingSocialMediaRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    public void findTargetPackages(CacheLoader<SocialMediaListModel> cacheLoader, BaseDataListener<SocialMediaListModel> listener) {
        subscribe(Observable.just(new Object()).map(new Function<Object, SocialMediaListModel>() {
            @Override
            public SocialMediaListModel apply(Object o) throws Exception {
                // The app list is rebuilt on each call from the package manager, all installed app
                // info and the supported-app set, so apps installed or removed since the last call
                // are picked up.
                List<SocialMediaModel> dataList = SocialMediaPresenterHelper.getAppFilterPackageName(getPresenterContext().getContext().getPackageManager(),
                        AppInfoUtil.getInstance(getPresenterContext().getContext()).getAllAppsInfo(),
                        new PackageTypeData(getPresenterContext().getContext()).getAllSupportApps());

                CacheResult<SocialMediaListModel> cacheResult = cacheLoader.getPageCache(SettingSocialMediaRepository.this);

                // The cached data is passed to getAppFilterCache together with the fresh list, and
                // the result is saved back below.
                SocialMediaListModel socialMediaListModel = new SocialMediaListModel(SocialMediaPresenterHelper.getAppFilterCache(dataList, cacheResult.getData()));
                // With no cache yet, notifications default to allowed, as in loadAndFilterSocialMediaApps.
                socialMediaListModel.isAllowNotification = !cacheResult.hasData() || cacheResult.getData().isAllowNotification;

                cacheLoader.savePageCache(SettingSocialMediaRepository.this, socialMediaListModel);

                return socialMediaListModel;
            }
        }), listener);
    }

    public void updatePageData(boolean isChecked, int position, List<SocialMediaModel> dataList, CacheLoader<SocialMediaListModel> cacheLoader, BaseDataListener<SocialMediaListModel> listener) {
        subscribe(Observable.just(new Object()).map(o -> {
            // The caller's own list item is changed in place on the io thread. A position outside
            // the list throws IndexOutOfBoundsException into the listener's error path.
            dataList.get(position).setEnable(isChecked);

            SocialMediaListModel socialMediaListModel = new SocialMediaListModel(dataList);
            // The overall switch is kept as saved by updateAllowNotification.
            CacheResult<SocialMediaListModel> cacheResult = cacheLoader.getPageCache(SettingSocialMediaRepository.this);
            socialMediaListModel.isAllowNotification = !cacheResult.hasData() || cacheResult.getData().isAllowNotification;

            cacheLoader.savePageCache(SettingSocialMediaRepository.this, socialMediaListModel);

            return socialMediaListModel;
        }), listener);
    }

    /**
     * Saves the overall switch with the list in the page cache, as updatePageData saves one app's
     * switch.
     */
    public void updateAllowNotification(boolean isAllow, List<SocialMediaModel> dataList, CacheLoader<SocialMediaListModel> cacheLoader, BaseDataListener<SocialMediaListModel> listener) {
        subscribe(Observable.just(new Object()).map(o -> {
            // Nothing is read from the cache here; the given list and isAllow replace whatever was
            // saved.
            SocialMediaListModel socialMediaListModel = new SocialMediaListModel(dataList);
            socialMediaListModel.isAllowNotification = isAllow;

            cacheLoader.savePageCache(SettingSocialMediaRepository.this, socialMediaListModel);

            return socialMediaListModel;
        }), listener);
    }

    public void loadAndFilterSocialMediaApps(CacheLoader<SocialMediaCache> cacheLoader, BaseDataListener<SocialMediaListModel> listener) {
        subscribe(Observable.just(new Object()).map(o -> {
            //读取SocialMediaCache
            CacheResult<SocialMediaCache> cacheLoadResult = cacheLoader.getPageCache(this);

            List<SocialMediaModel> allAppsList = SocialMediaPresenterHelper.getAppFilterPackageName(getPresenterContext().getContext().getPackageManager(),
                    AppInfoUtil.getInstance(getPresenterContext().getContext()).getAllAppsInfo(),
                    new PackageTypeData(getPresenterContext().getContext()).getAllSupportApps());

            SocialMediaListModel socialMediaListModel = new SocialMediaListModel(SocialMediaPresenterHelper.getAppFilterCache(allAppsList, cacheLoadResult.getData()));
            // With no cache the overall switch starts as allowed. For L38IP devices, the next call
            // then replaces it with the watch's own setting.
            socialMediaListModel.isAllowNotification = !cacheLoadResult.hasData() || cacheLoadResult.getData().isAllow();

            getL38ISocialMediaSwitchSetting(socialMediaListModel);

            return socialMediaListModel;
        }), listener);
    }

    public void updatePageData(boolean isChecked, int position, SocialMediaListModel socialMediaListModel, BaseDataListener<SocialMediaListModel> listener) {
        subscribe(Observable.just(new Object()).map(o -> {
            // Works on a copy: a new list and a new item carrying the old item's name, package and
            // icons. setEnable is only called on the new item, and nothing is cached until
            // savePageData is called.
            List<SocialMediaModel> newData = new ArrayList<>(socialMediaListModel.mSocialMediaListModel);
            SocialMediaModel newItem = new SocialMediaModel();
            newItem.setEnable(isChecked);
            newItem.setAppName(socialMediaListModel.mSocialMediaListModel.get(position).getAppName());
            newItem.setPackageName(socialMediaListModel.mSocialMediaListModel.get(position).getPackageName());
            newItem.setAppIconResId(socialMediaListModel.mSocialMediaListModel.get(position).getAppIconResId());
            newItem.setAppIcon(socialMediaListModel.mSocialMediaListModel.get(position).getAppIcon());

            SocialMediaListModel result = new SocialMediaListModel(newData);
            result.updateSocialMediaModel(position, newItem);
            result.isAllowNotification = socialMediaListModel.isAllowNotification;

            return result;
        }), listener);
    }

    public void savePageData(CacheLoader<SocialMediaCache> cacheLoader, SocialMediaListModel socialMediaListModel, BaseDataListener<SocialMediaCache> listener) {
        subscribe(Observable.just(new Object()).map(o -> {
            // The cache is saved before the watch is updated. If the Bluetooth write throws, the
            // new cache stays and the listener still gets the error.
            SocialMediaCache socialMediaCache = SocialMediaPresenterHelper.socialMediaListModel2SocialMediaCache(socialMediaListModel);
            cacheLoader.savePageCache(SettingSocialMediaRepository.this, socialMediaCache);
            sendSocialSwitchToL38IDevice(socialMediaCache);
            return socialMediaCache;
        }), listener);
    }

    public void getPageData(CacheLoader<SocialMediaCache> cacheLoader, BaseDataListener<SocialMediaCache> listener) {
        subscribe(Observable.just(new Object()).map(o -> {
            // With no cache yet, every app is let through, as loadAndFilterSocialMediaApps shows it.
            SocialMediaCache socialMediaCache = new SocialMediaCache();
            socialMediaCache.setAllow(true);
            // An empty cache yields the default without saving it.
            CacheResult<SocialMediaCache> cacheResult = cacheLoader.getPageCache(SettingSocialMediaRepository.this);
            if (cacheResult.hasData()) {
                socialMediaCache = cacheResult.getData();
            }

            return socialMediaCache;
        }), listener);
    }


    private void sendSocialSwitchToL38IDevice(SocialMediaCache socialMediaCache) throws BluetoothProtocolException {
        // A null cache, or a device type other than L38IP, returns without any Bluetooth write.
        if (socialMediaCache == null) {
            return;
        }

        if (!DeviceType.isL38IPDeviceType(getPVSPCall().getDeviceType())) {
            return;
        }

        SwitchSettingBT switchSettingBT = new SwitchSettingBT();
        //bit操作
        switchSettingBT.bitOrByteType = 1;
        //第7bit
        switchSettingBT.switchType = 7;
        // Only the overall allow switch reaches the watch; the per-app switches exist only in the
        // cache.
        switchSettingBT.switchValue = socialMediaCache.isAllow() ? 1 : 0;
        getBluetoothStore().getActiveDataBLEService().setSocialSwitch(switchSettingBT);
    }

    /**
     * Reads the watch's switch into socialMediaListModel.isAllowNotification. With a null model or
     * a non-L38IP device, the value taken from the cache stands.
     */
    private void getL38ISocialMediaSwitchSetting(SocialMediaListModel socialMediaListModel) {
        if (socialMediaListModel == null) {
            return;
        }

        if (!DeviceType.isL38IPDeviceType(getPVSPCall().getDeviceType())) {
            return;
        }

        try {
            // Math.pow(2, 7) is 128, bit 7 of switchValue1. For example, 0x90 & 128 = 128 gives
            // true and 0x10 & 128 = 0 gives false. The bit matches switchType 7 used when sending.
            socialMediaListModel.isAllowNotification = (getBluetoothStore().getActiveDataBLEService().getSocialSwitchSetting().switchValue1 & ((int) Math.pow(2, 7))) > 0;
        } catch (Exception e) {
            // A failed read is only printed, so the model keeps the value taken from the cache and
            // the listener still gets a result.
            e.printStackTrace();
        }
    }
}
