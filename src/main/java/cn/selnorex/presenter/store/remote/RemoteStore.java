/*
 * Builds request objects for the app's server endpoints and returns the Observable produced by the
 * URL service of the ServerManager singleton, without subscribing to it. The constructor
 * configures that singleton with the base URL, then creates the workout service from its Retrofit
 * instance. Most methods read the current account's identity at call time, and the methods differ
 * in which identity they use. userInfoId is used for weight, water, profile, image and pairing.
 * accountId is used for sport, sleep, heart rate, temperature, DDID and privacy. userId is used
 * for account and paired device queries. Only getAccountId checks for a missing account, so every
 * other method that calls getAccount() needs a logged-in account.
 */
package cn.selnorex.presenter.store.remote;

import android.text.TextUtils;

import cn.selnorex.architecture.model.IRemoteStore;
import cn.selnorex.commonmodel.exception.NetworkError;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.commonmodel.server.BaseResponse;
import cn.selnorex.commonmodel.server.UserInfoNet;
import cn.selnorex.db.mode.WaterDB;
import cn.selnorex.db.mode.WeightDB;
import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.account.AccountInfo;
import cn.selnorex.presenter.account.AccountManager;
import cn.selnorex.presenter.store.Store;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.server.ServerManager;
import cn.selnorex.server.mode.Leard.FollowFriend;
import cn.selnorex.server.mode.Leard.FollowFriendNet;
import cn.selnorex.server.mode.Leard.GetDDID;
import cn.selnorex.server.mode.Leard.GetLeardToday;
import cn.selnorex.server.mode.Leard.GetLeardTodayNet;
import cn.selnorex.server.mode.Leard.HandleFriend;
import cn.selnorex.server.mode.Leard.PrivateAccount;
import cn.selnorex.server.mode.Leard.QueryJoin;
import cn.selnorex.server.mode.Leard.QueryJoinNet;
import cn.selnorex.server.mode.Leard.QueryTotalMedal;
import cn.selnorex.server.mode.Leard.QueryTotalMedalNet;
import cn.selnorex.server.mode.Leard.UserDDIDNet;
import cn.selnorex.server.mode.account.AccountDelete;
import cn.selnorex.server.mode.account.AccountQuery;
import cn.selnorex.server.mode.account.AddUserWater;
import cn.selnorex.server.mode.account.AddUserWeight;
import cn.selnorex.server.mode.account.DelUserWater;
import cn.selnorex.server.mode.account.DelUserWeight;
import cn.selnorex.server.mode.account.FacebookLogin;
import cn.selnorex.server.mode.account.ForgetPassword;
import cn.selnorex.server.mode.account.GetUserWater;
import cn.selnorex.server.mode.account.GetUserWaterNet;
import cn.selnorex.server.mode.account.GetUserWeight;
import cn.selnorex.server.mode.account.GetUserWeightNet;
import cn.selnorex.server.mode.account.GoogleLogin;
import cn.selnorex.server.mode.account.Login;
import cn.selnorex.server.mode.account.LoginNet;
import cn.selnorex.server.mode.account.ModifyPassword;
import cn.selnorex.server.mode.account.Register;
import cn.selnorex.server.mode.account.RegisterNet;
import cn.selnorex.server.mode.account.ThirdPartyLoginNet;
import cn.selnorex.server.mode.account.TwitterLogin;
import cn.selnorex.server.mode.account.UploadImage;
import cn.selnorex.server.mode.account.UploadImgNet;
import cn.selnorex.server.mode.account.UserInfo;
import cn.selnorex.server.mode.account.UserWeightSER;
import cn.selnorex.server.mode.device.FirmwareVersionNewSER;
import cn.selnorex.server.mode.device.GetFirmwareVersionNew;
import cn.selnorex.server.mode.device.GetFirmwareVersionNewNet;
import cn.selnorex.server.mode.device.GetWeatherByLocation;
import cn.selnorex.server.mode.device.GetWeatherByPlaceId;
import cn.selnorex.server.mode.device.GetWeatherNet;
import cn.selnorex.server.mode.device.Pair;
import cn.selnorex.server.mode.device.PairDevice;
import cn.selnorex.server.mode.device.PairDeviceNet;
import cn.selnorex.server.mode.device.SystemServerTime;
import cn.selnorex.server.mode.device.UnPair;
import cn.selnorex.server.mode.sport.BodyTemperatureSER;
import cn.selnorex.server.mode.sport.GetBodyTemperateData;
import cn.selnorex.server.mode.sport.GetBodyTemperatureDataNet;
import cn.selnorex.server.mode.sport.GetHeartRateData;
import cn.selnorex.server.mode.sport.GetHeartRateDataNet;
import cn.selnorex.server.mode.sport.GetSleepData;
import cn.selnorex.server.mode.sport.GetSleepDataNet;
import cn.selnorex.server.mode.sport.GetSportData;
import cn.selnorex.server.mode.sport.GetSportDataNet;
import cn.selnorex.server.mode.sport.HeartRateSER;
import cn.selnorex.server.mode.sport.SleepSER;
import cn.selnorex.server.mode.sport.SportSER;
import cn.selnorex.server.mode.sport.UploadBodyTemperatureData;
import cn.selnorex.server.mode.sport.UploadHeartRateData;
import cn.selnorex.server.mode.sport.UploadSleepData;
import cn.selnorex.server.mode.sport.UploadSportData;
import cn.selnorex.workout.model.remote.WorkoutNetService;
import cn.selnorex.workout.model.remote.WorkoutRemoteStore;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class RemoteStore extends Store implements IRemoteStore, WorkoutRemoteStore {

    private WorkoutNetService mWorkoutService;

    public RemoteStore(AccountManager accountManager, String baseUrl) throws PresenterException {
        super(accountManager);
        // The Retrofit read in the next line comes from this singleton, so init must run before
        // it.
        ServerManager.INSTANCE.init(baseUrl);
        // Created once here and handed out by getWorkoutNetService on every call.
        mWorkoutService = getRetrofit().create(WorkoutNetService.class);
    }

    @Override
    public WorkoutNetService getWorkoutNetService() {
        return mWorkoutService;
    }

    private Retrofit getRetrofit() {
        return ServerManager.INSTANCE.getRetrofit();
    }

    /**
     * Nothing needs resetting: each request reads the account afresh through getAccount().
     */
    @Override
    public void onAccountSwitch() {

    }

    public Observable<BaseResponse> delUserWeight(String weightId) {
        // Identifies the weight owner by userInfoId, and the weight record by its id.
        DelUserWeight delUserWeight = new DelUserWeight(getAccount().getUserInfoId(), weightId);
        return ServerManager.INSTANCE.getUrlService().delUserWeight(delUserWeight);
    }

    private AddUserWeight getUploadWeight(List<WeightDB> newDatas) {
        // Converts the local WeightDB rows into the server form before pairing them with the
        // current userInfoId.
        List<UserWeightSER> userWeightSERList = ModeConvertUtil.weightDBToUserWeightSERList(newDatas);
        return new AddUserWeight(getAccount().getUserInfoId(), userWeightSERList);

    }

    public Observable<BaseResponse> addUserWeight(List<WeightDB> newDatas) {
        return ServerManager.INSTANCE.getUrlService().addUserWeight(getUploadWeight(newDatas));
    }

    public Observable<BaseResponse> delUserWater(String id) {
        DelUserWater delUserWater = new DelUserWater(getAccount().getUserInfoId(), id);
        return ServerManager.INSTANCE.getUrlService().delUserWater(delUserWater);
    }

    public Observable<BaseResponse> addUserWater(List<WaterDB> newDatas) {
        // Follows the same pattern as addUserWeight: the rows are converted with ModeConvertUtil
        // and sent under the current userInfoId.
        AddUserWater addUserWater = new AddUserWater(getAccount().getUserInfoId(), ModeConvertUtil.waterDBToUserWaterSERList(newDatas));
        return ServerManager.INSTANCE.getUrlService().addUserWater(addUserWater);

    }

    public Observable<UserDDIDNet> queryDDID() {
        // The DDID lookup is keyed by the current accountId.
        return ServerManager.INSTANCE.getUrlService().queryDDID(new GetDDID(getAccount().getAccountId()));
    }

    public Observable<GetLeardTodayNet> queryLeadToday(long uuid, String comparedOption,
                                                       String startDateFormat, String endDateFormat,
                                                       int index, int count) {
        // Uses no account data; the caller supplies uuid. GetLeardToday takes comparedOption last,
        // after index and count, unlike this method's parameter order.
        return ServerManager.INSTANCE.getUrlService().queryLeardToday(new GetLeardToday(uuid, startDateFormat, endDateFormat, index, count, comparedOption));
    }

    public Observable<QueryJoinNet> queryJoin(String email, String name, long uuid) {
        // Sends the caller's email, name and uuid as given, without reading the account.
        return ServerManager.INSTANCE.getUrlService().queryJoin(new QueryJoin(email, name, uuid));
    }

    public Observable<FollowFriendNet> followFriend(long ddId, long friendId) {
        return ServerManager.INSTANCE.getUrlService().followFriend(new FollowFriend(ddId, friendId));
    }

    public Observable<QueryTotalMedalNet> queryTotalMedal(long friendId) {
        return ServerManager.INSTANCE.getUrlService().queryTotalMedal(new QueryTotalMedal(friendId));
    }

    public Observable<BaseResponse> deleteFriend(long friendId, int type) {
        // Goes to the handleFriend endpoint with the caller's type passed through unchanged.
        return ServerManager.INSTANCE.getUrlService().handleFriend(new HandleFriend(friendId, type));
    }

    public Observable<GetWeatherNet> getWeatherByLocation(double latitude, double longitude, boolean isCelsius) {
        // The location is sent as "lat,lon" built by string concatenation, so 22.5 and 114.05 give
        // "22.5,114.05". isCelsius true sends 200 and false sends 201.
        return ServerManager.INSTANCE.getUrlService().getWeatherByLocation(new GetWeatherByLocation(latitude + "," + longitude, isCelsius ? 200 : 201));
    }

    public Observable<GetWeatherNet> getWeatherByPlaceId(String placeId, boolean isCelsius) {
        // Sends null as the first field, the same 200/201 unit code as getWeatherByLocation, and
        // placeId last, to the getWeatherByPlaceIdByXinzi endpoint.
        return ServerManager.INSTANCE.getUrlService().getWeatherByPlaceIdByXinzi(new GetWeatherByPlaceId(null, isCelsius ? 200 : 201, placeId));
    }

    public Observable<BaseResponse> uploadSportData(String deviceId, String deviceType, List<SportSER> sportSERList) {
        // Takes the current accountId, the caller's device id and type, and a fixed 8 ahead of the
        // list. The heart rate and body temperature uploads use the same layout.
        return ServerManager.INSTANCE.getUrlService().uploadSportData(new UploadSportData(getAccount().getAccountId(), deviceId, deviceType, 8, sportSERList));
    }

    public Observable<BaseResponse> uploadSleepData(List<SleepSER> sleepSERList) {
        // The sleep upload carries only the accountId and the list, with no device fields.
        return ServerManager.INSTANCE.getUrlService().uploadSleepData(new UploadSleepData(getAccount().getAccountId(), sleepSERList));
    }

    public Observable<BaseResponse> uploadHeartRateData(String deviceId, String deviceType, List<HeartRateSER> heartRateSERList) {
        return ServerManager.INSTANCE.getUrlService().uploadHeartRateData(new UploadHeartRateData(getAccount().getAccountId(), deviceId, deviceType, 8, heartRateSERList));
    }

    public Observable<BaseResponse> uploadBodyTemperatureData(String deviceId, String deviceType, List<BodyTemperatureSER> bodyTemperatureSERList) {
        return ServerManager.INSTANCE.getUrlService().uploadBodyTemperatureData(new UploadBodyTemperatureData(getAccount().getAccountId(), deviceId, deviceType, 8, bodyTemperatureSERList));
    }

    public Observable<UserInfoNet> accountEdit(AccountInfo account, int unit) {
        // The profile id comes from the current account, not from the AccountInfo argument. The
        // birthday is formatted with TimeFormatter.formatYYMMDD, and unit is passed through
        // unchanged.
        UserInfo userInfo = new UserInfo(getAccount().getUserInfoId(), account.getName(), account.getGender(), TimeFormatter.formatYYMMDD(account.getBirthDay()), account.getHeight(), account.getWeight(),unit);
        return ServerManager.INSTANCE.getUrlService().accountEdit(userInfo);
    }

    public Observable<UploadImgNet> uploadImage(String fileName, String file) {
        // The file content travels as a String next to its name, keyed by the current userInfoId.
        return ServerManager.INSTANCE.getUrlService().uploadImage(new UploadImage(getAccount().getUserInfoId(), fileName, file));
    }

    public Observable<UserInfoNet> getAccountInfo() {
        // The account query sends both the current userId and the userInfoId.
        return ServerManager.INSTANCE.getUrlService().accountQuery(new AccountQuery(getAccount().getUserId(), getAccount().getUserInfoId()));
    }

    public Observable<BaseResponse> deleteAccount() {
        // TextUtils.isEmpty is true for null or "". An account whose accountId is "" is therefore
        // deleted by the email from its AccountInfo.
        String account = !TextUtils.isEmpty(getAccount().getAccountId()) ? getAccount().getAccountId() : getAccount().getAccountInfo().getEmail();
        return ServerManager.INSTANCE.getUrlService().accountDelete(new AccountDelete(account));
    }

    public Observable<BaseResponse> privateAccount(boolean newPrivate) {
        // The flag is inverted: newPrivate true sends 0, and false sends 1.
        return ServerManager.INSTANCE.getUrlService().privateAccount(new PrivateAccount(getAccount().getAccountId(), !newPrivate ? 1 : 0));
    }

    public Observable<LoginNet> generalLogin(String email, String password) {
        // The login and register calls below read no account state and send only the caller's
        // credentials and tokens.
        return ServerManager.INSTANCE.getUrlService().login(new Login(email, password));
    }

    public Observable<ThirdPartyLoginNet> facebookLogin(String token, String email, String name) {
        return ServerManager.INSTANCE.getUrlService().facebookLogin(new FacebookLogin(token, email, name));
    }

    public Observable<ThirdPartyLoginNet> twitterLogin(String token, String tokenSecret, String email, String name) {
        return ServerManager.INSTANCE.getUrlService().twitterLogin(new TwitterLogin(token, tokenSecret, email, name));
    }

    public Observable<ThirdPartyLoginNet> googleLogin(String token, String email, String name) {
        return ServerManager.INSTANCE.getUrlService().googleLogin(new GoogleLogin(token, email, name));
    }

    public Observable<RegisterNet> register(String email, String password, int accountType) {
        // The last two fields of Register are always "" and 0.
        return ServerManager.INSTANCE.getUrlService().register(new Register(email, password, accountType, "", 0));
    }

    public Observable<BaseResponse> forgetPassword(String email, int accountType) {
        return ServerManager.INSTANCE.getUrlService().forgetPassword(new ForgetPassword(email, accountType, "service@vendor.example"));
    }

    public Observable<BaseResponse> modifyPassword(String accountId, String oldPassword, String newPassword) {
        // Uses the caller's accountId rather than the current account's.
        return ServerManager.INSTANCE.getUrlService().modifyPassword(new ModifyPassword(accountId, oldPassword, newPassword));
    }

    public Observable<PairDeviceNet> getPairDevice() {
        // Queries paired devices by the current userId, with "" as the second field.
        return ServerManager.INSTANCE.getUrlService().getPairDevice(new PairDevice(getAccount().getUserId(), ""));
    }

    public Observable<SystemServerTime> getServerTime() {
        return ServerManager.INSTANCE.getUrlService().getServerTime();
    }

    public Observable<ResponseBody> downloadFirmware(String fileUrl) {
        // The full file URL is passed straight to downloadFirmwareRx.
        return ServerManager.INSTANCE.getUrlService().downloadFirmwareRx(fileUrl);
    }

    public Observable<ResponseBody> downloadAGpsPackage() {
        // Reuses the raw firmware download call with a fixed query URL. The daily variant below
        // differs only in that URL's parameters.
        return ServerManager.INSTANCE.getUrlService().downloadFirmwareRx("https://offline-live1.services.u-blox.com/GetOfflineData.ashx?token=YOUR_UBLOX_TOKEN;gnss=gps,glo;alm=gps,glo;period=2;resolution=1");
    }

    public Observable<ResponseBody> downloadAGpsPackageDaily() {
        return ServerManager.INSTANCE.getUrlService().downloadFirmwareRx("https://offline-live1.services.u-blox.com/GetOfflineData.ashx?token=YOUR_UBLOX_TOKEN;gnss=gps,glo;period=1;resolution=1");
    }

    public Observable<GetSportDataNet> getSportData(String startDate, String endDate) {
        // Like the sleep, heart rate and body temperature queries, this sends the current
        // accountId, "" for the device, a fixed 8 and the caller's date strings unchanged.
        return ServerManager.INSTANCE.getUrlService().getSportData(new GetSportData(getAccount().getAccountId(), "", 8, startDate, endDate));
    }

    public Observable<GetUserWaterNet> getUserWater(String startDate, String endDate) {
        // Like getUserWeight, this query is keyed by the userInfoId and has no device fields.
        return ServerManager.INSTANCE.getUrlService().getUserWater(new GetUserWater(getAccount().getUserInfoId(), startDate, endDate));
    }

    public Observable<GetSleepDataNet> getSleepData(String startDate, String endDate) {
        return ServerManager.INSTANCE.getUrlService().getSleepData(new GetSleepData(getAccount().getAccountId(), "", 8, startDate, endDate));
    }

    public Observable<GetHeartRateDataNet> getHeartRateCacheData(String startDate, String endDate) {
        // Despite its name, this queries the server's getHeartRateData endpoint; nothing here
        // reads a local cache.
        return ServerManager.INSTANCE.getUrlService().getHeartRateData(new GetHeartRateData(getAccount().getAccountId(), "", 8, startDate, endDate));
    }

    public Observable<GetUserWeightNet> getUserWeight(String startDate, String endDate) {
        return ServerManager.INSTANCE.getUrlService().getUserWeight(new GetUserWeight(getAccount().getUserInfoId(), startDate, endDate));
    }

    /**
     * Both the current userInfoId and the userId go into the Pair request.
     */
    public Observable<BaseResponse> uploadPairDeviceInfo(String deviceId, String productCode, String deviceName,
                                                         String deviceMac, String imei, String deviceVersion) {
        // Pair takes deviceVersion right after productCode, ahead of deviceName, deviceMac and
        // imei, not in this method's parameter order. The 1 is fixed.
        return ServerManager.INSTANCE.getUrlService().pair(new Pair(getAccount().getUserInfoId(), getAccount().getUserId(), 1, deviceId, productCode, deviceVersion, deviceName, deviceMac, imei));
    }

    public Observable<BaseResponse> unPair(String deviceId) {
        // The account is read once and used only for its userInfoId.
        Account account = getAccount();
        UnPair unPair = new UnPair(account.getUserInfoId(), deviceId);
        return ServerManager.INSTANCE.getUrlService().unPair(unPair);
    }

    public Observable<GetFirmwareVersionNewNet> getFirmwareVersion(String deviceModel, OTAPathVersion otaPathVersion) {
        // Each OTAPathVersion value is turned into its String.valueOf text, so a 3 becomes "3".
        // The order of arguments sets the field each value fills in FirmwareVersionNewSER.
        FirmwareVersionNewSER firmwareVersion = new FirmwareVersionNewSER(String.valueOf(otaPathVersion.nordicVersion),
                String.valueOf(otaPathVersion.freeScaleVersion),
                String.valueOf(otaPathVersion.pictureVersion),
                String.valueOf(otaPathVersion.touchPanelVersion),
                String.valueOf(otaPathVersion.heartRateVersion),
                String.valueOf(otaPathVersion.apolloVersion),
                String.valueOf(otaPathVersion.tePath));
        return ServerManager.INSTANCE.getUrlService().getFirmwareVersionNew(new GetFirmwareVersionNew(deviceModel, firmwareVersion));
    }

    @Override
    public String getAccountId() throws Exception {
        // This is the only method in the class that checks for a missing account; with none it
        // throws NetworkError.
        Account account = getAccount();
        if (account == null) {
            throw new NetworkError("net work without login!");
        }
        return account.getAccountId();
    }

    public Observable<GetBodyTemperatureDataNet> getBodyTemperatureData(String startDate, String endDate) {
        // Sends the query to the queryBodyTemperature endpoint, using the same account, device, 8
        // and date layout as the other data queries.
        return ServerManager.INSTANCE.getUrlService().queryBodyTemperature(new GetBodyTemperateData(getAccount().getAccountId(), "", 8, startDate, endDate));
    }
}
