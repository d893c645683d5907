/*
 * Declares each server call as a Retrofit method that ServerManager turns into an OkHttp request:
 * POSTs that send the request object as a JSON body through Gson, one GET with no body, and one
 * streaming download. Every method returns a cold Observable, so nothing is sent until
 * subscription and each new subscription sends the request again. Because ServerManager wraps
 * every Observable return type, an answer that is a BaseResponse whose isSuccess() is false
 * arrives as a NetworkError instead of an item. Paths start without a slash, so they resolve under
 * the base URL's path rather than the host root.
 */
package cn.selnorex.server;

import cn.selnorex.commonmodel.server.BaseResponse;
import cn.selnorex.commonmodel.server.UserInfoNet;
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
import cn.selnorex.server.mode.device.GetCityList;
import cn.selnorex.server.mode.device.GetCityListNet;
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
import cn.selnorex.server.mode.sport.GetBodyTemperateData;
import cn.selnorex.server.mode.sport.GetBodyTemperatureDataNet;
import cn.selnorex.server.mode.sport.GetHeartRateData;
import cn.selnorex.server.mode.sport.GetHeartRateDataNet;
import cn.selnorex.server.mode.sport.GetSleepData;
import cn.selnorex.server.mode.sport.GetSleepDataNet;
import cn.selnorex.server.mode.sport.GetSportData;
import cn.selnorex.server.mode.sport.GetSportDataNet;
import cn.selnorex.server.mode.sport.GetWorkoutsLifeTimeAchievementNet;
import cn.selnorex.server.mode.sport.GetWorkoutsPersonalRecordNet;
import cn.selnorex.server.mode.sport.GetWorkoutsPersonalRecordOrLifeTimeAchievement;
import cn.selnorex.server.mode.sport.UploadBodyTemperatureData;
import cn.selnorex.server.mode.sport.UploadHeartRateData;
import cn.selnorex.server.mode.sport.UploadSleepData;
import cn.selnorex.server.mode.sport.UploadSportData;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 服务器接口，每个请求类一个接口。Paths are relative to the base URL given to ServerManager.init.
 */
public interface UrlService {

    // ---- 账户 ----
    @POST("account/login")
    Observable<LoginNet> login(@Body Login request);

    /**
     * Registration has its own answer type, RegisterNet, instead of sharing LoginNet with the
     * plain login.
     */
    @POST("account/register")
    Observable<RegisterNet> register(@Body Register request);

    /**
     * The three third-party logins differ only in path and request type; all parse the answer into
     * ThirdPartyLoginNet.
     */
    @POST("account/facebookLogin")
    Observable<ThirdPartyLoginNet> facebookLogin(@Body FacebookLogin request);

    @POST("account/twitterLogin")
    Observable<ThirdPartyLoginNet> twitterLogin(@Body TwitterLogin request);

    @POST("account/googleLogin")
    Observable<ThirdPartyLoginNet> googleLogin(@Body GoogleLogin request);

    /**
     * MServer.forgetPassword calls this with accountId, accountType and senderMail; the answer is
     * a bare BaseResponse, so success brings back only its code and message.
     */
    @POST("account/forgetPassword")
    Observable<BaseResponse> forgetPassword(@Body ForgetPassword request);

    /**
     * Bare BaseResponse answer: only the result code tells success from failure.
     */
    @POST("account/modifyPassword")
    Observable<BaseResponse> modifyPassword(@Body ModifyPassword request);

    /**
     * Query and edit share UserInfoNet as the answer; edit sends a whole UserInfo object as its
     * body.
     */
    @POST("account/query")
    Observable<UserInfoNet> accountQuery(@Body AccountQuery request);

    @POST("account/edit")
    Observable<UserInfoNet> accountEdit(@Body UserInfo request);

    /**
     * The image travels inside the JSON body, as with every POST here, since no call uses a
     * multipart encoding.
     */
    @POST("account/uploadImage")
    Observable<UploadImgNet> uploadImage(@Body UploadImage request);

    /**
     * Bare BaseResponse answer, like the other calls that only change state on the server.
     */
    @POST("account/delete")
    Observable<BaseResponse> accountDelete(@Body AccountDelete request);

    @POST("account/private")
    Observable<BaseResponse> privateAccount(@Body PrivateAccount request);

    // ---- 体重、喝水 ----
    @POST("weight/add")
    Observable<BaseResponse> addUserWeight(@Body AddUserWeight request);

    /**
     * The delete calls for weight and water answer with a bare BaseResponse; only the two query
     * calls bring data back.
     */
    @POST("weight/delete")
    Observable<BaseResponse> delUserWeight(@Body DelUserWeight request);

    /**
     * Weight query answers GetUserWeightNet; the water query below follows the same shape with
     * GetUserWaterNet.
     */
    @POST("weight/query")
    Observable<GetUserWeightNet> getUserWeight(@Body GetUserWeight request);

    @POST("water/add")
    Observable<BaseResponse> addUserWater(@Body AddUserWater request);

    @POST("water/delete")
    Observable<BaseResponse> delUserWater(@Body DelUserWater request);

    @POST("water/query")
    Observable<GetUserWaterNet> getUserWater(@Body GetUserWater request);

    // ---- 运动、睡眠、心率、体温 ----
    @POST("sport/upload")
    Observable<BaseResponse> uploadSportData(@Body UploadSportData request);

    /**
     * Each health data kind pairs an upload answered by a bare BaseResponse with a query answered
     * by its own Net type.
     */
    @POST("sport/query")
    Observable<GetSportDataNet> getSportData(@Body GetSportData request);

    @POST("sleep/upload")
    Observable<BaseResponse> uploadSleepData(@Body UploadSleepData request);

    @POST("sleep/query")
    Observable<GetSleepDataNet> getSleepData(@Body GetSleepData request);

    @POST("heartRate/upload")
    Observable<BaseResponse> uploadHeartRateData(@Body UploadHeartRateData request);

    @POST("heartRate/query")
    Observable<GetHeartRateDataNet> getHeartRateData(@Body GetHeartRateData request);

    @POST("temperature/upload")
    Observable<BaseResponse> uploadBodyTemperatureData(@Body UploadBodyTemperatureData request);

    /**
     * Retrofit builds the request from the annotation and parameter only, so the Java method name
     * has no effect on what is sent.
     */
    @POST("temperature/query")
    Observable<GetBodyTemperatureDataNet> queryBodyTemperature(@Body GetBodyTemperateData request);

    // ---- 运动记录 ----
    @POST("workout/personalRecord")
    Observable<GetWorkoutsPersonalRecordNet> getWorkoutsPersonalRecord(@Body GetWorkoutsPersonalRecordOrLifeTimeAchievement request);

    /**
     * Takes the same request type as workout/personalRecord; MServer builds both from one
     * accountId, so only the path and the answer type differ.
     */
    @POST("workout/lifetimeAchievement")
    Observable<GetWorkoutsLifeTimeAchievementNet> getWorkoutsLifeTimeAchievement(@Body GetWorkoutsPersonalRecordOrLifeTimeAchievement request);

    // ---- 设备 ----
    @POST("device/pair")
    Observable<BaseResponse> pair(@Body Pair request);

    /**
     * MServer.unPair sends an UnPair built from userInfoId and deviceId; as with pair, the answer
     * is a bare BaseResponse.
     */
    @POST("device/unPair")
    Observable<BaseResponse> unPair(@Body UnPair request);

    @POST("device/query")
    Observable<PairDeviceNet> getPairDevice(@Body PairDevice request);

    /**
     * MServer.getFirmwareVersionNew builds this body from productCode and a FirmwareVersionNewSER.
     */
    @POST("device/firmwareVersion")
    Observable<GetFirmwareVersionNewNet> getFirmwareVersionNew(@Body GetFirmwareVersionNew request);

    /**
     * The only call with no request object: a GET on a fixed path, answered as SystemServerTime.
     */
    @GET("system/time")
    Observable<SystemServerTime> getServerTime();

    /**
     * 下载文件（固件、A-GPS）。A relative url is resolved against the base URL.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFirmwareRx(@Url String fileUrl);

    // ---- 天气、城市 ----
    @POST("weather/location")
    Observable<GetWeatherNet> getWeatherByLocation(@Body GetWeatherByLocation request);

    /**
     * Location and place lookups share GetWeatherNet as the answer, so both are parsed the same
     * way.
     */
    @POST("weather/place")
    Observable<GetWeatherNet> getWeatherByPlaceIdByXinzi(@Body GetWeatherByPlaceId request);

    /**
     * MServer.getCityList sends only key and input in GetCityList.
     */
    @POST("city/list")
    Observable<GetCityListNet> getCityList(@Body GetCityList request);

    // ---- 排行榜、好友 ----
    @POST("leader/ddid")
    Observable<UserDDIDNet> queryDDID(@Body GetDDID request);

    @POST("leader/today")
    Observable<GetLeardTodayNet> queryLeardToday(@Body GetLeardToday request);

    /**
     * Like every call here, it goes out with the accessToken header that ServerManager adds at
     * send time.
     */
    @POST("leader/join")
    Observable<QueryJoinNet> queryJoin(@Body QueryJoin request);

    @POST("leader/follow")
    Observable<FollowFriendNet> followFriend(@Body FollowFriend request);

    /**
     * Bare BaseResponse answer: handling a request returns no data, only the result code.
     */
    @POST("leader/handle")
    Observable<BaseResponse> handleFriend(@Body HandleFriend request);

    @POST("leader/medal")
    Observable<QueryTotalMedalNet> queryTotalMedal(@Body QueryTotalMedal request);
}
