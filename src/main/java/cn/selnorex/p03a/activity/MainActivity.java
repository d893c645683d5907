/*
 * Hosts the app's screens. onCreate makes the status bar transparent and lays content under it,
 * then init sets up the title, UI and bottom managers, the task and push services, the
 * notification checks, fitness and Apptentive, and finally picks the first screen. enterFirstUI
 * opens ActivityUI for a logged-in account whose info is set up, and otherwise opens SignInUI. For
 * a login that is not third-party and has network, it also refreshes paired-device info and
 * reinitializes DeviceConfig. Back key, touch events and activity results go to UIManager's
 * currentUI, and lifecycle events are relayed to UIManager.
 */
package cn.selnorex.p03a.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.commonmodel.model.PermissionEventMode;
import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.p03a.AppMessagePushService;
import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.background.GlobalTaskService;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.BottomManager;
import cn.selnorex.p03a.manager.NotificationServiceManager;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.BaseActivity;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.p03a.ui.SignInUI;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.settings.SettingsDeviceInformationUI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.BuglyUtil;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.fitness.FitnessManager;
import cn.selnorex.presenter.repositoty.AccountRepository;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.server.util.LogUtil;
import cn.selnorex.server.ServerVal;

import com.apptentive.android.sdk.Apptentive;
import com.apptentive.android.sdk.ApptentiveConfiguration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主Activity
 */
public class MainActivity extends BaseActivity {

    /**
     * Created in init, and used there only to start its check.
     */
    private NotificationServiceManager mPushServieManager;
    private final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate");
        setContentView(R.layout.activity_main);
        setStatus();
        init();
    }

    private void setStatus() {
        // API 21 is the first level with Window.setStatusBarColor. LAYOUT_FULLSCREEN with
        // LAYOUT_STABLE lets content draw behind the now transparent bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This action jumps to the device information screen. Without an account it is ignored.
        if ("GO_UPDATE_UI".equals(intent.getAction())) {
            Account account = ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccount();
            if(account==null){
                return ;
            }
            UIManager.INSTANCE.changeUI(SettingsDeviceInformationUI.class);
        }
    }

    /**
     * UIManager is set up here before enterFirstUI switches screens through it.
     */
    private void init() {
        TitleManager.INSTANCE.onCreate(this);
        UIManager.INSTANCE.onCreate(this);
        BottomManager.INSTANCE.onCreate(this);
        // GlobalTaskService is stopped again in onDestroy.
        startService(new Intent(this, GlobalTaskService.class));
        mPushServieManager = new NotificationServiceManager(getAppContext());
        startService(new Intent(this, AppMessagePushService.class));
        DeviceUtil.checkAndOpenNotificationPermission(this, AppMessagePushService.class);
        mPushServieManager.startCheck();
        enterFirstUI();
        FitnessManager fitnessManager = getAppContext().getFitnessManager();
        // Fitness setup runs only when the manager reports it enabled for this activity.
        if (fitnessManager.isEnable(this)) {
            fitnessManager.setUp(this);
        }

        ApptentiveConfiguration config = new ApptentiveConfiguration("YOUR_APPTENTIVE_KEY", "YOUR_APPTENTIVE_SIGNATURE");
        Apptentive.register(this.getApplication(), config);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * 进入登录页或首页
     */
    private void enterFirstUI() {
        Account account = getAppContext().getAccount();
        // Both conditions are needed: a logged-in account without setup info still lands on
        // SignInUI. isLogin is tested first, so account is only dereferenced once it returns true.
        if (getAppContext().isLogin() && account.isSetupAccountInfo()) {
            boolean thirdPartyLogin = account.isThirdPartyLogin();
            String email = account.getAccountInfo().getEmail();
            // 进入主界面后，清空files目录
            OtaUtil.clearDirectory(PresenterAppContext.INSTANCE.getContext().getFilesDir());
            BuglyUtil.recordLoginInfo(GlobalApplication.getContext(), email, "");
            UIManager.INSTANCE.changeUI(ActivityUI.class);
            cn.selnorex.server.util.LogUtil.i(TAG,"后台逻辑：进入ActivityUI");

            //网络已连接且非第三方登录时,主动获取一次配对设备信息
            if (!AppUtil.checkNetWorkIsConnected(false) || thirdPartyLogin) {
                return;
            }
            cn.selnorex.server.util.LogUtil.i(TAG,"后台逻辑：后台获取绑定设备中...");

            // The static token is set from the account before the pair-device request is issued.
            ServerVal.accessToken = account.getToken();
            new AccountRepository(getAppContext()).updatePairDeviceInfo(new BaseDataListener<Object>() {
                @Override
                public void onNext(Object o) {
                    // Each onNext reinitializes DeviceConfig with the device type read from
                    // getPVSPCall.
                    DeviceConfig.INSTANCE.init(getAppContext().getPVSPCall().getDeviceType());
                }
            });
        } else {
            cn.selnorex.server.util.LogUtil.i(TAG,"后台逻辑：进入SignInUI");
            UIManager.INSTANCE.changeUI(SignInUI.class);
        }

        // Runs on both branches, but not when the early return above is taken.
        DeviceUtil.checkWriteStatus(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a UI is shown, super is skipped, so the activity's default back handling does not
        // run and currentUI.goBack decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            if (UIManager.INSTANCE.currentUI != null) {
                UIManager.INSTANCE.currentUI.goBack();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The current UI sees the result before super handles it.
        if (UIManager.INSTANCE.currentUI != null) {
            UIManager.INSTANCE.currentUI.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The current UI's result is returned as is; super only runs when no UI is set.
        if (UIManager.INSTANCE.currentUI != null) {
            return UIManager.INSTANCE.currentUI.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        // Called before GlobalTaskService is stopped and before super.onDestroy.
        AppUtil.onlyMainActivityExit();
        stopService(new Intent(this, GlobalTaskService.class));
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        LogUtil.i(TAG, "onResume");
        super.onResume();
        // UIManager is notified after super on resume, but before super on pause below.
        UIManager.INSTANCE.notifyOnResume();
    }

    @Override
    protected void onPause() {
        LogUtil.i(TAG, "onPause");
        UIManager.INSTANCE.notifyOnPause();
        super.onPause();
    }

    @Override
    protected void onStart() {
        LogUtil.i(TAG, "onStart");
        super.onStart();
        // The permission request runs on every onStart. The callback posts the event whenever
        // checkCalendar is true, whatever allGranted says.
        PermissionUtil.INSTANCE.requestAll(MainActivity.this, (requestCode, allGranted, permissionList) -> {
            if (PermissionUtil.INSTANCE.checkCalendar()) {
                //开启日历相关权限
                LogUtil.i(TAG, "开启日历权限");
                EventBus.getDefault().post(new PermissionEventMode(permissionList));
            }
        });
        UIManager.INSTANCE.notifyOnStart();
    }

    @Override
    protected void onStop() {
        LogUtil.i(TAG, "onStop");
        super.onStop();
    }

}
