/*
 * Builds one OkHttp client, one Retrofit instance and the UrlService from the base URL passed to
 * init, and holds them for every caller. Each call made through that client first passes prepare,
 * which may rewrite its URL through ServerUrl and sets the token header from ServerVal at send
 * time. Observable results are wrapped so that a BaseResponse whose isSuccess() is false becomes
 * an error carrying its parsed code. init must run first, since getRetrofit and getUrlService
 * return null until then, and a later init replaces all three objects.
 */
package cn.selnorex.server;

import android.text.TextUtils;

import cn.selnorex.commonmodel.exception.NetworkError;
import cn.selnorex.commonmodel.server.BaseResponse;
import cn.selnorex.server.implement.MServer;
import cn.selnorex.server.util.LogUtil;
import cn.selnorex.server.util.ServerUrl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 服务器访问的唯一入口：持有 OkHttp 与 Retrofit，按 init 给出的地址建立 UrlService。
 * <p>
 * Every request carries ServerVal.accessToken (read at send time) in the "accessToken" header.
 * An answer whose resultCode is not "0" reaches the subscriber as a NetworkError with that code
 * (2018 wrong password, 8003 no account, -9527…-9524 token expired, …).
 * When the base URL names this machine (loopback), requests to any other host — the absolute
 * A-GPS and firmware URLs — are sent to it too, so that nothing leaves the machine.
 */
public enum ServerManager {
    INSTANCE;

    private static final String TAG = "ServerManager";
    public static final String HEADER_TOKEN = "accessToken";

    private OkHttpClient mClient;
    private Retrofit mRetrofit;
    private UrlService mUrlService;
    private HttpUrl mBaseUrl;
    /**
     * Non-null only when ServerUrl.loopbackHost returned a host for the base URL; prepare takes
     * that as the sign to pass every request URL through ServerUrl.redirect.
     */
    private HttpUrl mLoopbackHost;

    /**
     * @param baseUrl the server's address from configuration; empty uses ServerVal.host
     */
    public synchronized void init(String baseUrl) {
        // Null and empty both fall back to ServerVal.host. Retrofit rejects a base URL whose path
        // lacks a trailing slash, and relative paths resolve under the last slash: a base ending
        // in /v1 becomes /v1/, so account/login goes to /v1/account/login instead of replacing v1.
        String url = TextUtils.isEmpty(baseUrl) ? ServerVal.host : baseUrl;
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // HttpUrl.get throws IllegalArgumentException for a string it cannot parse, so a malformed
        // address fails here, before any client is built.
        mBaseUrl = HttpUrl.get(url);
        mLoopbackHost = ServerUrl.loopbackHost(url);
        LogUtil.i(TAG, "init : " + mBaseUrl);
        // Each init builds a new client; calls running on the previous one are not cancelled, and
        // cancelAll afterwards reaches only the new client's dispatcher.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Registered with addInterceptor, so prepare runs once per call on the
                        // request Retrofit built, whatever redirects or retries follow.
                        return chain.proceed(prepare(chain.request()));
                    }
                })
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ResultCodeCallAdapterFactory(RxJava2CallAdapterFactory.create()))
                .build();
        mUrlService = mRetrofit.create(UrlService.class);
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public UrlService getUrlService() {
        return mUrlService;
    }

    /**
     * 取消所有进行中的请求
     */
    public void cancelAll() {
        // Before init there is no client and this does nothing; otherwise the dispatcher cancels
        // every queued and running call of this client.
        if (mClient != null) {
            mClient.dispatcher().cancelAll();
        }
    }

    /**
     * Reads mLoopbackHost and the token when the call is sent, so a token stored after login
     * applies to the next request without rebuilding anything. header replaces any accessToken
     * header already present, and a null or empty token leaves the request without one.
     */
    private Request prepare(Request request) {
        Request.Builder builder = request.newBuilder();
        if (mLoopbackHost != null) {
            builder.url(ServerUrl.redirect(request.url(), mLoopbackHost));
        }
        String token = ServerVal.accessToken;
        if (!TextUtils.isEmpty(token)) {
            builder.header(HEADER_TOKEN, token);
        }
        return builder.build();
    }

    /**
     * Turns a BaseResponse whose resultCode is not success into NetworkError(code, msg).
     */
    private static final class ResultCodeCallAdapterFactory extends CallAdapter.Factory {
        private final CallAdapter.Factory mDelegate;

        ResultCodeCallAdapterFactory(CallAdapter.Factory delegate) {
            mDelegate = delegate;
        }

        /**
         * Returning null when the delegate has no adapter lets Retrofit try its other factories;
         * only Observable return types are wrapped, so other types from the delegate keep its
         * plain behaviour.
         */
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            final CallAdapter<?, ?> adapter = mDelegate.get(returnType, annotations, retrofit);
            if (adapter == null || getRawType(returnType) != Observable.class) {
                return adapter;
            }
            return wrap(adapter);
        }

        private static <R> CallAdapter<R, Object> wrap(final CallAdapter<R, ?> adapter) {
            return new CallAdapter<R, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(retrofit2.Call<R> call) {
                    Observable<?> observable = (Observable<?>) adapter.adapt(call);
                    // flatMap sees every item: a BaseResponse whose isSuccess() is false becomes
                    // an error, while anything else, such as a download's ResponseBody, passes
                    // through unchanged. For example resultCode 2018 reaches MServer as a
                    // NetworkError with code 2018.
                    return observable.flatMap(new Function<Object, ObservableSource<Object>>() {
                        @Override
                        public ObservableSource<Object> apply(Object o) {
                            if (o instanceof BaseResponse) {
                                BaseResponse response = (BaseResponse) o;
                                if (!response.isSuccess()) {
                                    return Observable.error(new NetworkError(toCode(response.resultCode), response.msg));
                                }
                            }
                            return Observable.just(o);
                        }
                    });
                }
            };
        }
    }

    /**
     * A missing or non-numeric code counts as a server error (9999).
     */
    static int toCode(String resultCode) {
        // Example: 2018 parses to 2018 and -9527 to -9527; null, empty or a value such as 12a
        // throws NumberFormatException and yields 9999.
        try {
            return Integer.parseInt(resultCode);
        } catch (NumberFormatException e) {
            return MServer.CODE_SERVER_ERROR;
        }
    }
}
