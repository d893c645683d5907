/*
 * Reacts app-wide to EventBus messages on the main thread while registered, from setUp until
 * release. Callback-info messages either record a new firmware version in PublicVar or, for an
 * expired token, log the user out and return to sign-in unless a watch-face or device-information
 * screen is open. A Bluetooth connected message stops scanning and, one second later, asks the
 * watch whether it is initialized. If the watch reports it is not, local reminders, goals,
 * favourite apps and the custom watch face are cleared and the device is unpaired.
 */
package cn.selnorex.p03a.background;

import android.os.Handler;
import android.text.TextUtils;

import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.p03a.PublicVar;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.SignInUI;
import cn.selnorex.p03a.ui.SignUpUI;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.pair.PairQRCodeManualUI;
import cn.selnorex.p03a.ui.pair.PairQRCodeUI;
import cn.selnorex.p03a.ui.pair.PairSelectDeviceUI;
import cn.selnorex.p03a.ui.settings.SettingsDeviceInformationUI;
import cn.selnorex.p03a.ui.settings.SettingsWatchFaceP01UI;
import cn.selnorex.p03a.ui.settings.SettingsWatchFaceP02UI;
import cn.selnorex.p03a.ui.settings.SettingsWatchFaceP03UI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.CommonUtil;
import cn.selnorex.server.util.LogUtil;

import com.orhanobut.logger.Logger;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GlobalEventService
{
    private PowerContext mPowerContext;

    private String TAG                = GlobalTaskService.class.getSimpleName();

    public GlobalEventService(PowerContext context)
    {
        mPowerContext = context;
    }

    public void setUp()
    {
        AppUtil.setEventBus(this, true);
    }

    public void release()
    {
        AppUtil.setEventBus(this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBackHandle(UIModuleCallBackInfo messageModel)
    {
        // Null messages and empty types are ignored, and types not listed fall through the switch
        // with no effect.
        if(messageModel != null && !TextUtils.isEmpty(messageModel.msgType))
        {
            switch(messageModel.msgType)
            {
                case "MSG_TYPE_NEW_VERSION":
                    LogUtil.i(TAG, "后台事件：新的固件可用");

                    // Only stores the message values, and no screen change happens for this type.
                    PublicVar.INSTANCE.serverVersion = messageModel.serverVersion;

                    PublicVar.INSTANCE.existNewVersion = true;

                    PublicVar.INSTANCE.otaPathVersion = messageModel.otaPathVersion;
                    break;

                case "MSG_TYPE_TOKEN_EXPIRED":
                    LogUtil.i(TAG, "后台事件：Token有问题，退出登录");

                    // Logout is skipped entirely while a device-information or watch-face screen
                    // is current, which leaves the session in place.
                    if(!AppUtil.checkCurrentUI(SettingsDeviceInformationUI.class) && !AppUtil.checkCurrentUI(SettingsWatchFaceP01UI.class) &&
                       !AppUtil.checkCurrentUI(SettingsWatchFaceP02UI.class) && !AppUtil.checkCurrentUI(SettingsWatchFaceP03UI.class))
                    {
                        Logger.d("token expired and logout !");

                        // The account is logged out and the app exited before navigation, so the
                        // session ends even if the screen change below throws.
                        mPowerContext.getAccountManger().logOut(mPowerContext.getAccount());

                        AppUtil.globalExit(false);

                        try
                        {
                            // If sign-in or sign-up is already showing, there is no navigation and
                            // no toast.
                            if(!AppUtil.checkCurrentUI(SignInUI.class) && !AppUtil.checkCurrentUI(SignUpUI.class))
                            {
                                UIManager.INSTANCE.changeUI(SignInUI.class);

                                // The toast is shown only when UIManager has a current screen
                                // after the change.
                                if(UIManager.INSTANCE.currentUI != null)
                                {
                                    DialogToast.show(R.string.s_token_has_expired);
                                }
                            }
                            else
                            {
                                LogUtil.i(TAG, "当前页面属于登录，注册，个人信息页面，不跳转");
                            }
                        }
                        catch(Exception e)
                        {
                            // Any exception from the screen change is logged and swallowed, and
                            // the logout above has already happened.
                            LogUtil.i(TAG, "后台事件：前台服务中，不能退出登录");
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        LogUtil.i(TAG, "当前页面属于watchFace、固件升级，不跳转");
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String message)
    {
        switch(message)
        {
            case "cn.selnorex.bluetooth.connected":
                LogUtil.i(TAG, "后台事件：已经连接上设备了，停止扫描");

                // Scanning stops on every connect, before any screen check.
                mPowerContext.getBluetoothScanCall().stopScan();

                // With no current screen, the initialization check is skipped too.
                if(UIManager.INSTANCE.currentUI != null)
                {
                    String currentUIName = UIManager.INSTANCE.currentUI.getClass().getSimpleName();

                    if(TextUtils.isEmpty(currentUIName))
                    {
                        return;
                    }

                    // Pairing and device-information screens are excluded, so a connection made on
                    // them never triggers the reset in checkInit.
                    if(TextUtils.equals(currentUIName, PairQRCodeManualUI.class.getSimpleName()) ||
                       TextUtils.equals(currentUIName, PairQRCodeUI.class.getSimpleName()) ||
                       TextUtils.equals(currentUIName, SettingsDeviceInformationUI.class.getSimpleName()))
                    {
                        LogUtil.i(TAG, "后台事件：当前页面是绑定页面/OTA页面，不做初始化检查...!!!");
                    }
                    else
                    {
                        // Delays checkInit by 1000 ms. The subscriber runs on the main thread, so
                        // this Handler posts to the main looper.
                        new Handler().postDelayed(() -> checkInit(), 1000);
                    }
                }
                break;

            case "cn.selnorex.bluetooth.disconnected":
                break;
        }
    }

    private void checkInit()
    {
        PVBluetoothCallback pvBluetoothCallback = new PVBluetoothCallback()
        {
            @Override
            public void onSuccess(Object[] result, int responseCode, int progress, String message, BluetoothCommandType bluetoothCommandType)
            {
                // A null or empty result is handed to onFail, which only logs.
                if(result == null || result.length <= 0)
                {
                    onFail(message, bluetoothCommandType);
                    return;
                }

                // result[0] must be a Boolean. False means the watch reports it is not
                // initialized, and the local reset below begins.
                boolean initStatus = (boolean) result[0];

                LogUtil.i(TAG, "后台事件：初始化结果：" + initStatus);

                if(!initStatus)
                {
                    try
                    {
                        mPowerContext.getDataBaseStore().delAllReminder();
                    }
                    catch(PresenterException e)
                    {
                        // A failure while deleting reminders is printed, and the reset continues.
                        e.printStackTrace();
                    }

                    PVSPCall spCall = mPowerContext.getPVSPCall();

                    // Goals return to fixed defaults: 10000 steps, 2000 calories, distance 5,
                    // sleep 8, sport time 60 and water 64.
                    spCall.setStepGoal(10000);
                    spCall.setCaloriesGoal(2000);
                    spCall.setDistanceGoal(5);
                    spCall.setSleepGoal(8);
                    spCall.setSportTimeGoal(60);
                    spCall.setWaterGoal(64);

                    spCall.setUnit(1);

                    // Removes the keys favorite_apps1 through favorite_apps5.
                    for(int i = 1; i <= 5; i++)
                    {
                        spCall.delSPValue("favorite_apps" + i);
                    }

                    File file = new File(PublicConstant.PATH_CUSTOM_WATCH_FACE_L42AP_7);

                    if(file.exists())
                    {
                        file.delete();
                    }

                    // The account email decides how to unpair. An offline pairing is undone
                    // locally and its stored info is set to empty, with no screen change.
                    if(CommonUtil.checkIsOfflinePair(mPowerContext.getAccount().getAccountInfo().getEmail()))
                    {
                        AppUtil.doUnPair();

                        spCall.setOfflinePairInfo("");
                    }
                    else
                    {
                        // The server is told about the unpair only when the network is up, while
                        // the local unpair and the move to device selection happen either way.
                        if(AppUtil.checkNetWorkIsConnected(false))
                        {
                            mPowerContext.getPVServerCall().unPair(null);
                        }

                        AppUtil.doUnPair();

                        UIManager.INSTANCE.changeUI(PairSelectDeviceUI.class);
                    }
                }
            }

            @Override
            public void onFail(String message, BluetoothCommandType bluetoothCommandType)
            {
                LogUtil.i(TAG, "后台事件：查询初始化失败...");
            }
        };

        String deviceAddress = mPowerContext.getPVSPCall().getMAC();

        // The query uses the stored MAC, and its result arrives in the callback above.
        PBluetooth.INSTANCE.checkInit(pvBluetoothCallback, 2, new String[] {deviceAddress});
    }
}
