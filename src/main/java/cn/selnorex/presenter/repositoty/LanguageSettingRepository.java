/*
 * Reads and writes the band's display language through the Bluetooth store, each call wrapped in
 * an Observable handed with its listener to subscribe.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.repositoty.helper.LanguageSettingHelper;

import io.reactivex.Observable;

public class LanguageSettingRepository extends RepositoryP03 {
    public LanguageSettingRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    public void getLanguage(BaseDataListener<String> listener) {
        subscribe(Observable.just(new Object()).map(requestObject -> {
            return getBluetoothStore().getLanguage();
        }), listener);
    }

    public void saveLanguage(int position, BaseDataListener<Boolean> listener) {
        // just evaluates its argument immediately, so the list position is mapped to a language
        // value on the calling thread when saveLanguage is called. The Bluetooth write happens
        // only on subscription.
        subscribe(Observable.just(LanguageSettingHelper.getLanguageValue(position)).map(source -> {
            return getBluetoothStore().setLanguage(source);
        }), listener);
    }
}
