/*
 * Handles account work against the remote store: editing a profile, refreshing account data,
 * logging in by password or a third-party token, registering, password changes, deletion and
 * loading paired devices. Each public method builds an RxJava chain, and `subscribe` from the
 * parent repository runs it and reports the result to the given listener. Most steps in a chain
 * write their result to the account manager, the `PVSPCall` settings or the database before
 * passing a value on. Logins share `createAccount`, `login` and `editAccountOrGetPairDevice`. The
 * settings store, database and app files directory are wiped whenever a different user logs in or
 * the account is deleted.
 */
package cn.selnorex.presenter.repositoty;

import android.text.TextUtils;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.commonmodel.server.BaseResponse;
import cn.selnorex.commonmodel.server.UserInfoNet;
import cn.selnorex.commonprotocol.bluetooth.model.send.AccountInfoBT;
import cn.selnorex.db.mode.WeightDB;
import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.account.AccountInfo;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.repositoty.helper.AccountPresenterHelper;
import cn.selnorex.presenter.repositoty.helper.WeightPresenterHelper;
import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.server.ServerVal;
import cn.selnorex.server.mode.Leard.UserDDIDNet;
import cn.selnorex.server.mode.account.LoginNet;
import cn.selnorex.server.mode.account.RegisterNet;
import cn.selnorex.server.mode.account.ThirdPartyLoginNet;
import cn.selnorex.server.mode.account.UploadImgNet;
import cn.selnorex.server.mode.device.DeviceInfo;
import cn.selnorex.server.mode.device.PairDeviceNet;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

public class AccountRepository extends RepositoryP03 {
    public AccountRepository(PowerContext powerContext) {
        super(powerContext);
    }

    /**
     * The steps run in order: the server edit, then an optional icon upload, then a local weight
     * record. If any step fails, the later steps are skipped. The listener gets only the
     * placeholder `Object` from `addWeight`, not the updated account.
     */
    public Disposable editAccountInfo(final AccountInfo accountInfo, final int unit, final String imagePath, BaseDataListener<Object> baseDataListener) {
        return subscribe(editUserInfo(accountInfo, unit)
                .flatMap(new Function<Object, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Object o) {
                        // A null `imagePath` skips the upload. The placeholder value is emitted so
                        // the chain still moves on to the weight step.
                        if (imagePath != null) {
                            return uploadUserIcon(imagePath);
                        }
                        return Observable.just(new Object());
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Object o) {
                        return addWeight(accountInfo.getWeight());
                    }
                })
                , baseDataListener);
    }

    /**
     * The server reply is not used. The locally supplied `accountInfo` is stored as the truth once
     * the request succeeds, and the unit is saved to `PVSPCall`.
     */
    private Observable<Object> editUserInfo(final AccountInfo accountInfo, final int unit) {
        return getPresenterContext()
                .getRemoteStore()
                .accountEdit(accountInfo, unit)
                .map(new Function<UserInfoNet, Object>() {
                    @Override
                    public Object apply(UserInfoNet userInfoNet) {
                        Account account = getPresenterContext().getAccount();
                        account.setAccountInfo(accountInfo);
                        getPresenterContext().getAccountManger().updateAccount(account);
                        getPresenterContext().getPVSPCall().setUnit(unit);
                        // Bluetooth sync is best effort. A `BluetoothProtocolException` is only
                        // logged, so the server edit still counts as a success even if the
                        // connected device was not updated.
                        try {
                            // Only devices of the L38IP type get the account info pushed. A null
                            // result from the helper also skips the push.
                            if (DeviceType.isL38IPDeviceType(getBluetoothDevice().getDeviceType())) {
                                AccountInfoBT accountInfoBT = AccountPresenterHelper.getAccountInfoBTWithAccountInfo(accountInfo);
                                if (accountInfoBT != null) {
                                    getBluetoothStore().getActiveDataBLEService().setAccountInfo(accountInfoBT);
                                }
                            }
                        } catch (BluetoothProtocolException e) {
                            e.printStackTrace();
                        }
                        return account;
                    }
                });
    }

    /**
     * Reads the image file as Base64, uploads it with its extension, then saves the returned icon
     * URL as the account's image path.
     */
    private Observable<Object> uploadUserIcon(final String imagePath) {
        return Observable.just(imagePath)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) {
                        return ImageUtil.getImageBase64(imagePath);
                    }
                })
                .flatMap(new Function<String, ObservableSource<UploadImgNet>>() {
                    @Override
                    public ObservableSource<UploadImgNet> apply(String s) {
                        // The extension is the text after the last dot. For example,
                        // "dir/photo.png" gives "png", and a path with no dot gives the whole
                        // path. An all-dot path splits to an empty array, which leaves the
                        // extension empty.
                        String[] split = imagePath.split("\\.");
                        String extensionName = "";
                        if (split.length > 0) {
                            extensionName = split[split.length - 1];
                        }
                        return getPresenterContext()
                                .getRemoteStore()
                                .uploadImage(s, extensionName);
                    }
                })
                .map(new Function<UploadImgNet, Object>() {
                    @Override
                    public Object apply(UploadImgNet uploadImgNet) {
                        Account account = getPresenterContext().getAccount();
                        account.getAccountInfo().setImagePath(uploadImgNet.iconUrl);
                        getPresenterContext().getAccountManger().updateAccount(account);
                        return account;
                    }
                });
    }

    /**
     * The record is stamped with the start of the current day, so saving more than once on the
     * same day should go through `addOrUpdateWeight` rather than create separate days. The
     * `WeightDB` is built when this method is called, inside the previous `flatMap`, not at
     * subscription.
     */
    private Observable<Object> addWeight(float weight) {
        long todayStartTime = CalendarUtilHelper.getFirstDayTimeStamp(System.currentTimeMillis());
        final WeightDB addWeightDB = WeightPresenterHelper.getAdditionWeightDB(weight, todayStartTime);
        return Observable.just(addWeightDB.getDate())
                .map(new Function<String, Object>() {
                    // The emitted date is ignored. The map exists so the database write runs
                    // inside the chain, and a `PresenterException` from it becomes an error for
                    // the listener.
                    @Override
                    public Object apply(String date) throws PresenterException {
                        getPresenterContext().getDataBaseStore().addOrUpdateWeight(addWeightDB);
                        return new Object();
                    }
                });
    }

    /**
     * Makes sure the app directory exists, then fetches the account info and then the DDID. Each
     * result is saved to the account manager before the next request. The listener gets the
     * account after both updates.
     */
    public Disposable updateAccountInfo(BaseDataListener<Account> baseDataListener) {
        return subscribe(Observable.just(PublicConstant.PATH_3PLUS_DIRECTORY)
                .map(new Function<String, Account>() {
                    @Override
                    public Account apply(String path) {
                        File file = new File(path);
                        // `mkdirs` creates any missing parent directories too. Its return value is
                        // not checked, so a failure here does not stop the chain.
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        return getPresenterContext().getAccount();
                    }
                })
                .flatMap(new Function<Account, ObservableSource<Account>>() {
                    @Override
                    public ObservableSource<Account> apply(Account account) {
                        return getPresenterContext()
                                .getRemoteStore()
                                .getAccountInfo()
                                .map(new Function<UserInfoNet, Account>() {
                                    @Override
                                    public Account apply(UserInfoNet userInfoNet) {
                                        // The account from the previous step is not used. The
                                        // current account is read again from the context before
                                        // the server info is applied.
                                        Account tempAccount = getPresenterContext().getAccount();
                                        tempAccount.setAccountInfo(userInfoNet);
                                        getPresenterContext().getAccountManger().updateAccount(tempAccount);
                                        return tempAccount;
                                    }
                                });
                    }
                })
                .flatMap(new Function<Account, ObservableSource<Account>>() {
                    @Override
                    public ObservableSource<Account> apply(Account account) {
                        return getPresenterContext()
                                .getRemoteStore()
                                .queryDDID()
                                .map(new Function<UserDDIDNet, Account>() {
                                    @Override
                                    public Account apply(UserDDIDNet userDDIDNet) {
                                        // `isRead` equal to 0 marks the account as private, and
                                        // any other value marks it public.
                                        account.setDdId(userDDIDNet.ddId);
                                        account.setPrivate(userDDIDNet.isRead == 0);
                                        getPresenterContext().getAccountManger().updateAccount(account);
                                        return account;
                                    }
                                });
                    }
                })
                , baseDataListener);
    }

    /**
     * Local data is cleared only after the server confirms the deletion. A failed request leaves
     * the cache as it was.
     */
    public Disposable deleteAccount(BaseDataListener<Object> baseDataListener) {
        return subscribe(getPresenterContext()
                .getRemoteStore()
                .deleteAccount()
                .map(new Function<BaseResponse, Object>() {
                    @Override
                    public Object apply(BaseResponse baseResponse){
                        clearAllCache();
                        return baseResponse;
                    }
                })
                , baseDataListener);
    }

    /**
     * The order matters: settings are re-initialised only after the settings file is deleted, so
     * the defaults are not overwritten by the delete.
     */
    private void clearAllCache() {
        getPresenterContext().getDataBaseStore().clear();
        getPresenterContext().getPVSPCall().delSPFile();
        getPresenterContext().getPVSPCall().initConfigValue();
    }

    /**
     * The local private flag changes only after the server accepts it, so a failed request leaves
     * the stored account unchanged.
     */
    public Disposable setAccountPrivate(final boolean isPrivate, BaseDataListener<Object> baseDataListener) {
        return subscribe(getPresenterContext()
                .getRemoteStore()
                .privateAccount(isPrivate)
                .map(new Function<BaseResponse, Object>() {
                    @Override
                    public Object apply(BaseResponse baseResponse){
                        Account account = getPresenterContext().getAccount();
                        account.setPrivate(isPrivate);
                        getPresenterContext().getAccountManger().updateAccount(account);
                        return baseResponse;
                    }
                })
                , baseDataListener);
    }

    /**
     * Purely local. The account manager logs the account out, and no server call is made here.
     */
    public Disposable logOut(final Account account, BaseDataListener<Object> baseDataListener) {
        return subscribe(Observable.just(account)
                .map(new Function<Account, Object>() {
                    @Override
                    public Object apply(Account account) {
                        getPresenterContext().getAccountManger().logOut(account);
                        return account;
                    }
                })
                , baseDataListener);
    }

    /**
     * The password login, and the three token logins below, all follow the same order. They build
     * the account from the response, log it in locally (clearing the cache if the user changed),
     * copy the height unit to the Bluetooth device, then decide on the next step with
     * `editAccountOrGetPairDevice`.
     */
    public Disposable login(final String accountId, final String password, BaseDataListener<Boolean> baseDataListener) {
        return subscribe(getPresenterContext().getRemoteStore()
                .generalLogin(accountId, password)
                .map(new Function<LoginNet, Account>() {
                    @Override
                    public Account apply(LoginNet logiNet) throws Exception {
                        Account account = createAccount(accountId, password, false, logiNet.accessToken, logiNet);
                        login(account);
                        syncServerSetting(logiNet.resMap.userInfo);
                        return account;
                    }
                })
                .flatMap(editAccountOrGetPairDevice())
                , baseDataListener);
    }

    public Disposable facebookLogin(final String accountId, final String password, final String ticket, BaseDataListener<Boolean> baseDataListener) {
        return subscribe(getPresenterContext().getRemoteStore()
                .facebookLogin(accountId, password, ticket)
                .map(new Function<ThirdPartyLoginNet, Account>() {
                    @Override
                    public Account apply(ThirdPartyLoginNet loginNet) throws Exception {
                        // Third-party logins pass an empty id and password. `createAccount` then
                        // takes the account id from the response and marks the account as
                        // third-party.
                        Account account = createAccount("", "", true, loginNet.accessToken, loginNet);
                        login(account);
                        syncServerSetting(loginNet.resMap.userInfo);
                        return account;
                    }
                })
                .flatMap(editAccountOrGetPairDevice())
                , baseDataListener);
    }

    public Disposable twitterLogin(String accountId, String token, String tokenSecret, String screenName, BaseDataListener<Boolean> baseDataListener) {
        return subscribe(getPresenterContext().getRemoteStore()
                .twitterLogin(accountId, token, tokenSecret, screenName)
                .map(new Function<ThirdPartyLoginNet, Account>() {
                    @Override
                    public Account apply(ThirdPartyLoginNet loginNet) throws Exception {
                        Account account = createAccount("", "", true, loginNet.accessToken, loginNet);
                        login(account);
                        syncServerSetting(loginNet.resMap.userInfo);
                        return account;
                    }
                })
                .flatMap(editAccountOrGetPairDevice())
                , baseDataListener);
    }

    public Disposable googleLogin(String accountId, String idToken, String username, BaseDataListener<Boolean> baseDataListener) {
        return subscribe(getPresenterContext().getRemoteStore()
                .googleLogin(accountId, idToken, username)
                .map(new Function<ThirdPartyLoginNet, Account>() {
                    @Override
                    public Account apply(ThirdPartyLoginNet loginNet) throws Exception {
                        Account account = createAccount("", "", true, loginNet.accessToken, loginNet);
                        login(account);
                        syncServerSetting(loginNet.resMap.userInfo);
                        return account;
                    }
                })
                .flatMap(editAccountOrGetPairDevice())
                , baseDataListener);
    }

    /**
     * Emits true when the account info has not been set up yet, and no device request is made.
     * Otherwise it loads the paired devices into settings and emits false. The Boolean that
     * reaches login listeners therefore tells whether profile setup is still pending.
     */
    private Function<Account, ObservableSource<Boolean>> editAccountOrGetPairDevice() {
        return new Function<Account, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Account account) throws Exception {
                if (account.isSetupAccountInfo()) {
                    return getPresenterContext().getRemoteStore()
                            .getPairDevice()
                            .map(new Function<PairDeviceNet, Boolean>() {
                                @Override
                                public Boolean apply(PairDeviceNet pairDeviceNet) throws Exception {
                                    onPairDeviceListGet(pairDeviceNet.details);
                                    return false;
                                }
                            });
                } else {
                    return Observable.just(true);
                }
            }
        };
    }

    /**
     * Registration logs the new account in, but unlike the login methods it does not sync the
     * height unit or load paired devices. Any `accountType` other than 111 is stored as
     * third-party. The DDID comes straight from the registration response.
     */
    public Disposable register(final String accountID, final String password, final int accountType, BaseDataListener<Object> baseDataListener) {
        return subscribe(getPresenterContext().getRemoteStore()
                .register(accountID, password, accountType)
                .map(new Function<RegisterNet, Object>() {
                    @Override
                    public Object apply(RegisterNet registerNet) throws Exception {
                        Account account = createAccount(accountID, password, accountType != 111, registerNet.accessToken, registerNet);
                        account.setDdId(registerNet.resMap.ddId);
                        login(account);
                        return new Object();
                    }
                })
                , baseDataListener);
    }

    /**
     * Only forwards the server result. No local state changes, and the listener gets a placeholder
     * object.
     */
    public Disposable forgetPassword(String accountId, int accountType, BaseDataListener<Object> baseDataListener) {
        return subscribe(getPresenterContext().getRemoteStore()
                .forgetPassword(accountId, accountType)
                .map(new Function<BaseResponse, Object>() {
                    @Override
                    public Object apply(BaseResponse baseResponse) throws Exception {
                        return new Object();
                    }
                })
                , baseDataListener);
    }

    /**
     * The account id is read when the method is called, not when the chain runs. The stored
     * password is replaced only after the server accepts the change, and only if an account is
     * still present at that point.
     */
    public Disposable modifyPassword(String oldPassword, String newPassword, BaseDataListener<Object> baseDataListener) {
        String accountId = getPresenterContext().getAccount().getAccountId();
        return subscribe(getPresenterContext().getRemoteStore()
                .modifyPassword(accountId, oldPassword, newPassword)
                .map(baseResponse -> {
                    Account account = getPresenterContext().getAccount();
                    if (account != null) {
                        account.setPassword(newPassword);
                        getPresenterContext().getAccountManger().updateAccount(account);
                    }
                    return account;
                })
                , baseDataListener);
    }

    /**
     * Refreshes the paired-device settings from the server on its own, without logging in again.
     */
    public Disposable updatePairDeviceInfo(BaseDataListener<Object> baseDataListener) {
        return subscribe(getPresenterContext().getRemoteStore()
                .getPairDevice()
                .map(new Function<PairDeviceNet, Object>() {
                    @Override
                    public Object apply(PairDeviceNet pairDeviceNet) throws Exception {
                        onPairDeviceListGet(pairDeviceNet.details);
                        return new Object();
                    }
                })
                , baseDataListener);
    }

    /**
     * Copies the server-side `heightUnit` onto the Bluetooth device, so the device matches the
     * user's saved preference after login.
     */
    private void syncServerSetting(UserInfoNet userInfoNet) {
        int unit = userInfoNet.heightUnit;
        getBluetoothDevice().setUnit(unit);
    }

    /**
     * Runs the cache check first, so a different user's data is wiped before the new account is
     * stored. The token is set on the static `ServerVal.accessToken` before the account manager
     * records the login.
     */
    private void login(Account account) throws PresenterException {
        checkIfNeedClearCache(account);
        ServerVal.accessToken = account.getToken();
        getPresenterContext().getAccountManger().login(account);
    }

    /**
     * If `accountId` is empty, the id from the response is used instead. For example, a
     * third-party login passing "" gets its id from `resMap.accountId`. The email is always set to
     * the passed `accountId`, so it stays empty for third-party logins. The user info is taken
     * from the response in every case.
     */
    private Account createAccount(String accountId, String password, boolean isThirdAccount, String token, BaseResponse response) throws PresenterException {
        Account account = new Account();
        account.setThirdPartyLogin(isThirdAccount);
        account.setAccountId(!TextUtils.isEmpty(accountId) ? accountId : response.resMap.accountId);
        account.setEmail(accountId);
        account.setPassword(password);
        account.setAccountInfo(response.resMap.userInfo);
        account.setToken(token);
        return account;
    }

    /**
     * If the last logged-in user id differs from the incoming account's, the database and settings
     * are cleared and the app's files directory is emptied. Logging in again as the same user
     * keeps all of it.
     */
    private void checkIfNeedClearCache(Account account) {
        if (getPresenterContext().getAccountManger().getLastLoginUserId() != account.getUserInfoId()) {
            clearAllCache();
            OtaUtil.clearDirectory(PresenterAppContext.INSTANCE.getContext().getFilesDir());
        }
    }

    /**
     * Picks the last entry in the list that is bound and of an available device type. For example,
     * in [A bound, B unbound, C bound], C wins if both A and C are available types. A null or
     * empty list leaves no device selected.
     */
    private void onPairDeviceListGet(List<DeviceInfo> list) {
        DeviceInfo currentDevice = null;
        if (list != null && list.size() > 0) {
            for (DeviceInfo info : list) {
                if (info.isBind() && DeviceType.isAvailableDeviceType(info.getRealDeviceType())) {
                    currentDevice = info;
                }
            }
        }
        PVSPCall pvspCall = getPresenterContext().getPVSPCall();
        if (currentDevice != null) {
            String deviceName = pvspCall.getDeviceName();
            // A different device name means a different device, so the stored MAC is cleared. This
            // should force a fresh connection instead of reusing the old address.
            if (!currentDevice.deviceName.equals(deviceName)) {
                pvspCall.setMAC("");
            }
            pvspCall.setDeviceType(currentDevice.getRealDeviceType());
            pvspCall.setWatchID(currentDevice.deviceId);
            pvspCall.setDeviceName(currentDevice.deviceName);
            pvspCall.setIMEI(currentDevice.imei);
        } else {
            // When no usable device is bound, the watch id, type, name and version are reset. The
            // MAC and IMEI are left as stored.
            pvspCall.setWatchID("");
            pvspCall.setDeviceType("");
            pvspCall.setDeviceName("");
            pvspCall.setDeviceVersion("");
        }
    }
}
