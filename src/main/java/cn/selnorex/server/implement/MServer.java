/*
 * Implements PMServerCall on top of ServerManager's UrlService: each public method builds a
 * request object, takes the service's Observable and passes it to request with a type code.
 * request subscribes on the IO scheduler, delivers to the callback on the Android main thread, and
 * keeps each live subscription in one CompositeDisposable so cancelAllRequest can drop them
 * together. A success calls onSuccess with the type code and the answer; any error is reduced to
 * one int by toErrorCode and passed to onFail. ServerManager.init must have run, since every
 * method fetches the service from it at call time.
 */
package cn.selnorex.server.implement;

import cn.selnorex.commonmodel.exception.NetworkError;
import cn.selnorex.commonmodel.server.BaseResponse;
import cn.selnorex.server.ServerManager;
import cn.selnorex.server.interfaces.INetResultCallBack;
import cn.selnorex.server.interfaces.PMServerCall;
import cn.selnorex.server.mode.account.ForgetPassword;
import cn.selnorex.server.mode.device.FirmwareVersionNewSER;
import cn.selnorex.server.mode.device.GetCityList;
import cn.selnorex.server.mode.device.GetFirmwareVersionNew;
import cn.selnorex.server.mode.device.Pair;
import cn.selnorex.server.mode.device.UnPair;
import cn.selnorex.server.mode.sport.GetWorkoutsPersonalRecordOrLifeTimeAchievement;
import cn.selnorex.server.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Server 模块的实现：每个操作发一个请求，结果在 IO 线程上交给回调。
 * Failure codes: the server's resultCode; 9999 for an HTTP error status; -1 when no answer came
 * (no network, cancelled, file not writable).
 */
public enum MServer implements PMServerCall {
    INSTANCE;

    private static final String TAG = "MServer";

    /**
     * Passed as the first argument of onSuccess, so one callback shared by several requests can
     * tell which one answered; onFail gets no type.
     */
    public static final int TYPE_FORGET_PASSWORD = 1;
    public static final int TYPE_PAIR = 2;
    public static final int TYPE_UN_PAIR = 3;
    public static final int TYPE_WORKOUTS_PERSONAL_RECORD = 4;
    public static final int TYPE_WORKOUTS_LIFETIME_ACHIEVEMENTS = 5;
    public static final int TYPE_FIRMWARE_VERSION = 6;
    public static final int TYPE_DOWNLOAD_FIRMWARE = 7;
    public static final int TYPE_CITY_LIST = 8;

    /**
     * ServerManager.toCode also returns this for a result code it cannot parse, so 9999 may come
     * from an HTTP status or from the body.
     */
    public static final int CODE_SERVER_ERROR = 9999;
    public static final int CODE_NO_ANSWER = -1;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void cancelAllRequest() {
        // Disposing first means the cancelled requests' callbacks are never called, not even
        // onFail; then the client cancels its calls, including any made through the same
        // UrlService outside this class.
        mDisposables.clear();
        ServerManager.INSTANCE.cancelAll();
    }

    @Override
    public void forgetPassword(String accountId, int accountType, String senderMail, INetResultCallBack callBack) {
        request(TYPE_FORGET_PASSWORD, ServerManager.INSTANCE.getUrlService()
                .forgetPassword(new ForgetPassword(accountId, accountType, senderMail)), callBack);
    }

    @Override
    public void pair(long userInfoId, long userId, String productCode, int isDefault, String deviceVersion,
                     String deviceId, String deviceName, String mac, String imei, INetResultCallBack callBack) {
        // Pair takes isDefault before deviceId and productCode after it, an order unlike this
        // method's parameters, so the arguments are placed by position.
        Pair pair = new Pair(userInfoId, userId, isDefault, deviceId, productCode, deviceVersion, deviceName, mac, imei);
        request(TYPE_PAIR, ServerManager.INSTANCE.getUrlService().pair(pair), callBack);
    }

    @Override
    public void unPair(long userInfoId, String deviceId, INetResultCallBack callBack) {
        request(TYPE_UN_PAIR, ServerManager.INSTANCE.getUrlService().unPair(new UnPair(userInfoId, deviceId)), callBack);
    }

    @Override
    public void getWorkoutsPersonalRecord(String accountId, INetResultCallBack callBack) {
        request(TYPE_WORKOUTS_PERSONAL_RECORD, ServerManager.INSTANCE.getUrlService()
                .getWorkoutsPersonalRecord(new GetWorkoutsPersonalRecordOrLifeTimeAchievement(accountId)), callBack);
    }

    @Override
    public void getWorkoutsLifetimeAchievements(String accountId, INetResultCallBack callBack) {
        request(TYPE_WORKOUTS_LIFETIME_ACHIEVEMENTS, ServerManager.INSTANCE.getUrlService()
                .getWorkoutsLifeTimeAchievement(new GetWorkoutsPersonalRecordOrLifeTimeAchievement(accountId)), callBack);
    }

    @Override
    public void getFirmwareVersionNew(String productCode, FirmwareVersionNewSER versionInfo, INetResultCallBack callBack) {
        request(TYPE_FIRMWARE_VERSION, ServerManager.INSTANCE.getUrlService()
                .getFirmwareVersionNew(new GetFirmwareVersionNew(productCode, versionInfo)), callBack);
    }

    /**
     * The isChina flag is the caller's choice of place service; the city search is one endpoint
     * for both, so it is not sent.
     */
    @Override
    public void getCityList(String key, String input, boolean isChina, INetResultCallBack callBack) {
        request(TYPE_CITY_LIST, ServerManager.INSTANCE.getUrlService().getCityList(new GetCityList(key, input)), callBack);
    }

    /**
     * Writes the file to savePath (replacing it) and reports success with no response object.
     */
    @Override
    public void downloadFirmware(String url, final File savePath, INetResultCallBack callBack) {
        // The map runs on the IO thread, because subscribeOn applies upstream and observeOn comes
        // later, so the whole file is written off the main thread. A non-2xx status makes Retrofit
        // emit HttpException before map runs, reported as 9999.
        Observable<BaseResponse> observable = ServerManager.INSTANCE.getUrlService().downloadFirmwareRx(url)
                .map(new Function<ResponseBody, BaseResponse>() {
                    @Override
                    public BaseResponse apply(ResponseBody body) throws Exception {
                        File parent = savePath.getParentFile();
                        // If the folder cannot be made, the FileOutputStream below throws
                        // FileNotFoundException, which toErrorCode turns into -1.
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                        // Try-with-resources closes the body and the file even when reading fails;
                        // FileOutputStream truncates an existing file, and a read error midway
                        // leaves it partly written.
                        try (ResponseBody responseBody = body; OutputStream out = new FileOutputStream(savePath)) {
                            InputStream in = responseBody.byteStream();
                            // Copies 8 KB at a time until read returns -1, so memory use does not
                            // grow with the file; @Streaming keeps the body from being buffered
                            // whole first.
                            byte[] buffer = new byte[8192];
                            int length;
                            while ((length = in.read(buffer)) != -1) {
                                out.write(buffer, 0, length);
                            }
                        }
                        LogUtil.i(TAG, "download finished : " + savePath.getAbsolutePath());
                        // The item handed to onSuccess is a new BaseResponse holding nothing from
                        // the server.
                        return new BaseResponse();
                    }
                });
        request(TYPE_DOWNLOAD_FIRMWARE, observable, callBack);
    }

    private void request(final int type, Observable<? extends BaseResponse> observable, final INetResultCallBack callBack) {
        // Added to the composite before subscribing, so cancelAllRequest also reaches a request
        // whose subscription is still being set up; the slot lets doFinally remove exactly this
        // entry.
        final SerialDisposable slot = new SerialDisposable();
        mDisposables.add(slot);
        slot.set(observable
                .subscribeOn(Schedulers.io())
                // the pages that PServer answers handle a null result only on the main thread
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // delete removes the slot without disposing it, and doFinally runs after
                        // success, error or dispose, so the composite holds only live requests.
                        mDisposables.delete(slot);
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) {
                        // A null callBack still sends the request; the answer is then dropped.
                        if (callBack != null) {
                            callBack.onSuccess(type, baseResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Example: a body with resultCode 8003 gives 8003, a 500 status gives
                        // 9999, and an IOException with no network gives -1.
                        int code = toErrorCode(throwable);
                        LogUtil.i(TAG, "request " + type + " failed : " + code + " " + throwable.getMessage());
                        if (callBack != null) {
                            callBack.onFail(code);
                        }
                    }
                }));
    }

    private static int toErrorCode(Throwable throwable) {
        // NetworkError comes from ServerManager's adapter with the parsed server code;
        // HttpException comes from Retrofit for a non-2xx status; anything else, such as an
        // IOException or a file error, counts as no answer.
        if (throwable instanceof NetworkError) {
            return ((NetworkError) throwable).getErrorCode();
        }
        if (throwable instanceof HttpException) {
            return CODE_SERVER_ERROR;
        }
        return CODE_NO_ANSWER;
    }
}
