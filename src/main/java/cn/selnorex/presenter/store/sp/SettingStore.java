/*
 * Opens the app's SharedPreferences files and hands them to setting wrappers. The constructor
 * passes the AccountManager to the base Store, opens the account file and then the global file,
 * and builds a BaseSetting that reads both files through this object's SettingCallBack methods.
 * FitnessSetting is built on top of that BaseSetting. onAccountSwitch reopens the account file for
 * the current account, and because it and getAccountSettingStore are both synchronized, the swap
 * and a read of the field cannot interleave.
 */
package cn.selnorex.presenter.store.sp;

import android.content.Context;
import android.content.SharedPreferences;

import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.account.AccountManager;
import cn.selnorex.presenter.store.Store;
import cn.selnorex.presenter.store.sp.impl.BaseSetting;
import cn.selnorex.presenter.store.sp.impl.FitnessSetting;

/**
 * Holds two preference files: the global one, named "SelnoRex", and one per account, such as
 * "SelnoRex_42" for user id 42.
 */
public class SettingStore extends Store implements BaseSetting.SettingCallBack{

    private static final String SETTING_TABLE_PREFIX = "SelnoRex";
    /**
     * Null until an account is present, and replaced on each account switch. BaseSetting reads it
     * through getAccountSettingStore on every call.
     */
    private SharedPreferences   mAccountSharedPreference;
    private SharedPreferences   mGlobalPreference;
    private BaseSetting         mBaseSetting;
    private FitnessSetting      mFitnessSetting;
    private Context mContext;

    public SettingStore(Context context, AccountManager account) throws PresenterException {
        super(account);
        mContext = context;
        initAccountSharedPreference();
        initGlobalPreference();
        mBaseSetting = new BaseSetting(this);
        mFitnessSetting = new FitnessSetting(mBaseSetting);
    }

    private void initGlobalPreference(){
        mGlobalPreference = mContext.getSharedPreferences(SETTING_TABLE_PREFIX, Context.MODE_PRIVATE);
    }

    private void initAccountSharedPreference(){
        Account account = getAccount();
        // With no account the field keeps its previous value, which is null at construction, so
        // account reads and writes through BaseSetting need an account first.
        if(account != null){
            mAccountSharedPreference = mContext.getSharedPreferences(getTableName(account.getUserId()), Context.MODE_PRIVATE);
        }
    }

    private String getTableName(long userId){
        return SETTING_TABLE_PREFIX + "_" + userId;
    }

    public FitnessSetting getFitnessSetting() {
        return mFitnessSetting;
    }

    @Override
    public synchronized void onAccountSwitch() throws PresenterException {
        initAccountSharedPreference();
    }

    @Override
    public synchronized SharedPreferences getAccountSettingStore() {
        return mAccountSharedPreference;
    }

    @Override
    public SharedPreferences getGlobalSettingStore() {
        return mGlobalPreference;
    }

}
