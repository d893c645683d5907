/*
 * Performs setup after an L38IP band connects, in a single Observable passed to subscribe with the
 * listener. When subscribed, it first sends the user's account info to the band, then reads the
 * band's social-media switch and copies one bit of it into the locally cached SocialMediaCache. An
 * exception from either step ends the map with an error, and in that case the social step does not
 * run after a failed account send.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.model.cache.CacheInfo;
import cn.selnorex.architecture.model.cache.CacheLoader;
import cn.selnorex.architecture.model.cache.CacheResult;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;
import cn.selnorex.commonprotocol.bluetooth.model.send.AccountInfoBT;
import cn.selnorex.messagepush.SocialMediaCache;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.account.AccountInfo;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.repositoty.helper.AccountPresenterHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class PairL38IRepository extends RepositoryP03 {
    public PairL38IRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    /**
     * L38i设备连接成功后做的一些配置
     *
     * @param listener 结果返回
     */
    public Disposable syncData(BaseDataListener<Object> listener) {
        Observable<Object> observable = Observable.just(new Object())
                .map(object -> {
                    //L38i需要发送账户信息到手环
                    sendAccountInfo2Device();
                    //获取手环设备的社交媒体配置
                    getL38ISocialMediaSwitchSetting();
                    return object;
                });
        return subscribe(observable, listener);
    }

    private void sendAccountInfo2Device() throws BluetoothProtocolException {
        Account account = getPresenterContext().getAccount();
        // With no account or no account info, the send is skipped silently, and the social step
        // still runs.
        if (account == null) {
            return;
        }
        AccountInfo accountInfo = account.getAccountInfo();
        if (accountInfo == null)
            return;
        AccountInfoBT accountInfoBT = AccountPresenterHelper.getAccountInfoBTWithAccountInfo(accountInfo);
        getBluetoothStore().getActiveDataBLEService().setAccountInfo(accountInfoBT);
    }

    private void getL38ISocialMediaSwitchSetting() throws Exception {
        if (!DeviceType.isL38IPDeviceType(getPVSPCall().getDeviceType())) {
            return;
        }
        // power is 2^7 = 128, so only bit 7 of switchValue1 is tested. For example, 133 & 128 =
        // 128 gives true, and 5 & 128 = 0 gives false.
        int power = (int) Math.pow(2, 7);
        int switchValue = getBluetoothStore().getActiveDataBLEService().getSocialSwitchSetting().switchValue1;
        boolean isAllow = (switchValue & power) > 0;
        CacheInfo<SocialMediaCache> cacheInfo = new CacheInfo<SocialMediaCache>() {
        };
        CacheLoader<SocialMediaCache> cacheCacheLoader = new CacheLoader<>(cacheInfo, true);
        // The cached page is updated only when it already has data; if there is no cache, nothing
        // is created or saved.
        CacheResult<SocialMediaCache> cacheResult = cacheCacheLoader.getPageCache(this);
        if (cacheResult.hasData()) {
            SocialMediaCache cache = cacheResult.getData();
            cache.setAllow(isAllow);
            cacheCacheLoader.savePageCache(this, cache);
        }

    }
}
