/*
 * Presenter-side singleton that turns UI server requests into calls on MServer, filling each
 * request from the logged-in account held by PresenterAppContext and from device values stored in
 * PSP. MServer reports back through INetResultCallBack, and each result is relayed to the caller's
 * PVServerCallback tagged with a RequestType. initParameter writes connection and phone details
 * into static ServerVal fields before requests are made. Several request methods return silently,
 * without calling the callback, when a required value is missing. Every failure passes through
 * onFailCallBack, which also posts EventBus events for server errors and token expiry.
 */
package cn.selnorex.presenter.implement;

import android.os.Build;
import android.text.TextUtils;

import cn.selnorex.commonmodel.server.BaseResponse;
import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.interfaces.PVServerCallback.RequestType;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.server.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;
import cn.selnorex.server.ServerVal;
import cn.selnorex.server.implement.MServer;
import cn.selnorex.server.interfaces.INetResultCallBack;
import cn.selnorex.server.interfaces.PMServerCall;
import cn.selnorex.server.mode.device.FirmwareVersionNewSER;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * 客户端Server操作实现类，将实际操作交由相应Server执行
 */
public enum PServer implements PVServerCall {
  /**
   * The enum's single constant is the one shared instance; the fields below are held on it for the
   * life of the process.
   */
  INSTANCE;
  private static final String TAG = "PServer";
  /**
   * All network work is delegated to this MServer instance.
   */
  private PMServerCall mCall = MServer.INSTANCE;
  /**
   * Source of stored device values: watch ID, device type, name, MAC, IMEI and device version.
   */
  private PVSPCall pvSpCall = PSP.INSTANCE;

  /**
   * 初始化参数
   *
   * @param isRealeas 是否正式服务器
   * @param token token
   */
  public void initParameter(boolean isRealeas, String token, String host, String customerCode,
      String appVersion) {
    // The values go into static fields, so each later call to initParameter overwrites the
    // previous settings for every request after it.
    ServerVal.isRelease = isRealeas;
    ServerVal.host = host;
    ServerVal.customerCode = customerCode;
    ServerVal.appVersion = appVersion;

    ServerVal.accessToken = token;
    // The release flag picks the app id: 64 for release, 31 otherwise.
    ServerVal.appId = isRealeas ? 64 : 31;
    ServerVal.appName = "P03A";
    ServerVal.phoneBrand = Build.BRAND + "(" + Build.MODEL + ")";

    ServerVal.phoneVersion = Build.VERSION.RELEASE;
    String language = Locale.getDefault().getLanguage();
    String country = Locale.getDefault().getCountry();
    // Country comes first, then language; for an en_US locale this gives "US&en".
    ServerVal.phoneLanguage = country + "&" + language;  //国家&语言

    // Zone ID followed by TimeUtil's value in parentheses, e.g. "Asia/Shanghai(...)".
    ServerVal.phoneTimeZone =
        TimeZone.getDefault().getID() + "(" + TimeUtil.getCurrentTimeZone() + ")";//时区

    ServerVal.phoneImei = "";
    // Build.SUPPORTED_ABIS exists from API 21. Each ABI is appended with a trailing tab, so two
    // ABIs give "arm64-v8a\tarmeabi-v7a\t".
    if (Build.VERSION.SDK_INT >= 21) {
      String[] abis = Build.SUPPORTED_ABIS;
      // Reset first, because the += below would otherwise keep appending to a value from an
      // earlier call.
      ServerVal.cpuInfo = "";
      for (String abi : abis) {
        ServerVal.cpuInfo += (abi + "\t");
      }
    } else {//api 21以前
      // Before API 21, only the single primary ABI is available.
      ServerVal.cpuInfo = Build.CPU_ABI;
    }
    ServerVal.printf();
  }

  @Override
  public void cancelAllRequest() {
    mCall.cancelAllRequest();//取消所有交易
  }

  @Override
  public void forgetPassword(String mail, int accountType, final PVServerCallback callback) {
    // Success is reported with no response payload; only the request type reaches the callback.
    mCall.forgetPassword(mail, accountType, "service@mail.example", new INetResultCallBack() {
      @Override
      public void onSuccess(int requestCode, BaseResponse baseResponse) {
        onSuccessCallBack(callback, RequestType.FORGET_PASSWORD);
      }

      @Override
      public void onFail(int errorCode) {
        onFailCallBack(callback, RequestType.FORGET_PASSWORD, errorCode);
      }
    });
  }

  /**
   * Returns 0 when no account is logged in; callers treat any value <= 0 as missing.
   */
  private long getUserInfoId() {
    Account account = PresenterAppContext.INSTANCE.getPowerContext().getAccount();
    if (null != account) {
      return account.getUserInfoId();
    }

    return 0;
  }

  private long getUserId() {
    Account account = PresenterAppContext.INSTANCE.getPowerContext().getAccount();
    if (null != account) {
      return account.getUserId();
    }

    return 0;
  }

  /**
   * Returns null when there is no account, which TextUtils.isEmpty treats as empty.
   */
  private String getAccountId() {
    Account account = PresenterAppContext.INSTANCE.getPowerContext().getAccount();
    if (null != account) {
      return account.getAccountId();
    }

    return null;
  }

  @Override
  public void pair(final PVServerCallback callback) {
    String strDeviceID = pvSpCall.getWatchID();
    long lUserInfoID = getUserInfoId();
    long lUserID = getUserId();
    String strProductCode = pvSpCall.getDeviceType();
    String strDeviceName = pvSpCall.getDeviceName();
    String strMac = pvSpCall.getMAC();
    String strIMEI = pvSpCall.getIMEI();
    String strDeviceVersion = pvSpCall.getDeviceVersion();

    LogUtil.i(TAG, "deviceId : " + strDeviceID + " userInfoId : " + lUserInfoID
        + " userId : " + lUserID
        + " productCode : " + strProductCode + " deviceName : " + strDeviceName
        + " mac : " + strMac + " imei : " + strIMEI + " deviceVersion : " + strDeviceVersion);

    // If any of these values is missing, the method returns without calling the callback, so the
    // caller receives neither success nor failure. The device ID and IMEI are not checked and are
    // sent as stored.
    if (lUserInfoID <= 0 ||
        lUserID <= 0 ||
        TextUtils.isEmpty(strProductCode) ||
        TextUtils.isEmpty(strDeviceName) ||
        TextUtils.isEmpty(strMac) ||
        TextUtils.isEmpty(strDeviceVersion)) {
      return;
    }

    // The fourth argument is fixed at 1, labelled as the watch code.
    mCall.pair(lUserInfoID, lUserID, strProductCode, 1, // watch code
        strDeviceVersion, // device version
        strDeviceID, strDeviceName, strMac, strIMEI,
        new INetResultCallBack() {
          @Override
          public void onSuccess(int requestCode, BaseResponse baseResponse) {
            // A pair success passes a null response to the callback.
            onSuccessCallBack(callback, null, RequestType.PAIR);
          }

          @Override
          public void onFail(int errorCode) {
            onFailCallBack(callback, RequestType.PAIR, errorCode);
          }
        });
  }

  @Override
  public void unPair(final PVServerCallback callback) {
    String strDeviceID = pvSpCall.getWatchID();
    long lUserInfoID = getUserInfoId();
    // Only the user info ID is checked; the stored watch ID is sent even if it is empty.
    if (lUserInfoID <= 0) {
      return;
    }

    mCall.unPair(lUserInfoID, strDeviceID,
        new INetResultCallBack() {
          @Override
          public void onSuccess(int requestCode, BaseResponse baseResponse) {
            onSuccessCallBack(callback, RequestType.UN_PAIR);
          }

          @Override
          public void onFail(int errorCode) {
            onFailCallBack(callback, RequestType.UN_PAIR, errorCode);
          }
        });
  }

  @Override
  public void getWorkoutsPersonalRecord(final PVServerCallback callBack) {
    String strAccountId = getAccountId();
    // With no account ID, no request is made and the callback is never called.
    if (TextUtils.isEmpty(strAccountId)) {
      return;
    }

    mCall.getWorkoutsPersonalRecord(strAccountId, new INetResultCallBack() {
      @Override
      public void onSuccess(int requestCode, BaseResponse baseResponse) {
        onSuccessCallBack(callBack, baseResponse, RequestType.GET_WORKOUTS_PERSONAL_RECORDS);
      }

      @Override
      public void onFail(int errorCode) {
        onFailCallBack(callBack, RequestType.GET_WORKOUTS_PERSONAL_RECORDS, errorCode);
      }
    });
  }

  @Override
  public void getWorkoutsLifetimeAchievements(final PVServerCallback callBack) {
    String strAccountId = getAccountId();
    if (TextUtils.isEmpty(strAccountId)) {
      return;
    }

    // The same account ID check as above has already guarded this call.
    mCall.getWorkoutsLifetimeAchievements(strAccountId, new INetResultCallBack() {
      @Override
      public void onSuccess(int requestCode, BaseResponse baseResponse) {
        onSuccessCallBack(callBack, baseResponse, RequestType.GET_WORKOUTS_LIFETIME_ACHIEVEMENTS);
      }

      @Override
      public void onFail(int errorCode) {
        onFailCallBack(callBack, RequestType.GET_WORKOUTS_LIFETIME_ACHIEVEMENTS, errorCode);
      }
    });
  }

  @Override
  public void getFirmwareVersionNew(final PVServerCallback callback,
      OTAPathVersion otaPathVersion) {
    String watchproductCode = pvSpCall.getDeviceType();
    LogUtil.i(TAG, "----productCode : " + watchproductCode);
    // Without a stored device type, no request is made and the callback is never called.
    if (TextUtils.isEmpty(watchproductCode)) {
      return;
    }

    // Each component version is turned into text with String.valueOf, in the order the constructor
    // takes them.
    FirmwareVersionNewSER request =
        new FirmwareVersionNewSER(String.valueOf(otaPathVersion.nordicVersion),
            String.valueOf(otaPathVersion.freeScaleVersion),
            String.valueOf(otaPathVersion.pictureVersion),
            String.valueOf(otaPathVersion.touchPanelVersion),
            String.valueOf(otaPathVersion.heartRateVersion),
            String.valueOf(otaPathVersion.apolloVersion),
            String.valueOf(otaPathVersion.teVersion));
    LogUtil.i("NetOTA", "request: " + request.toString());
    mCall.getFirmwareVersionNew(watchproductCode, request, new INetResultCallBack() {

      @Override
      public void onSuccess(int i, BaseResponse baseResponse) {
        onSuccessCallBack(callback, baseResponse, RequestType.GET_FIRMWARE_VERSION);
      }

      @Override
      public void onFail(int i) {
        onFailCallBack(callback, RequestType.GET_FIRMWARE_VERSION, i);
      }
    });
  }

  @Override
  public void downloadByURL(String url, final File savePath, final PVServerCallback callback) {
    // A null or empty URL returns without calling the callback.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    mCall.downloadFirmware(url, savePath, new INetResultCallBack() {
      @Override
      public void onSuccess(int i, BaseResponse baseResponse) {
        if (callback != null) {
          // Success carries the saved file's absolute path before the response. savePath must be
          // non-null, because getAbsolutePath is called on it.
          callback.onSuccess(RequestType.DOWNLOAD_FIRMWARE, savePath.getAbsolutePath(),
              baseResponse);
        }
      }

      @Override
      public void onFail(int i) {
        onFailCallBack(callback, RequestType.DOWNLOAD_FIRMWARE, i);
      }
    });
  }

  @Override
  public void getCityList(String cityNameKey, final PVServerCallback callback) {
    // The first argument is passed as null and the flag as false, so the search uses only
    // cityNameKey.
    mCall.getCityList(null, cityNameKey, false, new INetResultCallBack() {
      @Override
      public void onSuccess(int i, BaseResponse baseResponse) {
        onSuccessCallBack(callback, baseResponse, RequestType.GET_CITY_LIST);
      }

      @Override
      public void onFail(int i) {
        onFailCallBack(callback, RequestType.GET_CITY_LIST, i);
      }
    });
  }

  /**
   * Null-safe relay used by every request that forwards the server response.
   */
  private void onSuccessCallBack(PVServerCallback callback, BaseResponse baseResponse,
      RequestType type) {
    if (callback != null) {
      callback.onSuccess(type, baseResponse);
    }
  }

  private void onSuccessCallBack(PVServerCallback callback, RequestType type) {
    if (callback != null) {
      // The cast makes null the varargs array itself rather than a single null element.
      callback.onSuccess(type, (Object[]) null);
    }
  }

  /**
   * The callback always receives an empty message string. The events below are posted even when no
   * callback was given.
   */
  private void onFailCallBack(PVServerCallback callback, RequestType type, int errorCode) {
    LogUtil.i(TAG, "失败信息处理...." + (callback != null) + errorCode);
    if (callback != null) {
      callback.onFail(type, errorCode, "");
    }

    switch (errorCode) {
      // A server error is also broadcast as MSG_TYPE_SERVER_ERROR, so the UI can react to it
      // outside the caller.
      case MServer.CODE_SERVER_ERROR:
        LogUtil.i(TAG, "服务器异常...");
        EventBus.getDefault().post(new UIModuleCallBackInfo("MSG_TYPE_SERVER_ERROR"));
        break;
      // These four codes all lead to the token-expired event. Any other code reaches only the
      // callback.
      case -9527:
      case -9526:
      case -9525:
      case -9524:
        // Token过期，通知界面
        LogUtil.i(TAG, "Token：过期，发送EventBus事件通知");
        EventBus.getDefault()
            .post(new UIModuleCallBackInfo("MSG_TYPE_TOKEN_EXPIRED"));
        break;
    }
  }
}
