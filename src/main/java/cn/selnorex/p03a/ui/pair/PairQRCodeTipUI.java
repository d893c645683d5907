/*
 * Shows a device-specific picture of where to find the QR code, and leads back to
 * PairQRCodeManualUI or forward to PairQRCodeUI. The forward step needs Bluetooth on and both GPS
 * and camera permissions; if a check starts a request, onRequestResult finishes the move.
 */
package cn.selnorex.p03a.ui.pair;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.utils.AppUtil;

import java.util.List;

public class PairQRCodeTipUI extends BaseUI {

    @BindView(R.id.iv_pairQRCodeTip_img)
    ImageView iv_img;

    public PairQRCodeTipUI(Context context) {
        super(context, R.layout.ui_pair_qr_code_tip, R.string.s_pair_device, 4, 1);
        initCallBack(4);
    }

    @Override
    protected void initData() {
        // p03_qr_code_tip stays for any type not listed, for example "X11".
        int resId = R.mipmap.p03_qr_code_tip;
        String deviceType = DeviceConfig.INSTANCE.deviceType;
        switch (deviceType) {
            case "P01A_3PLUS":
                resId = R.mipmap.p01_qr_code_tip;
                break;
            case "P02A_3PLUS":
                resId = R.mipmap.p02_qr_code_tip;
                break;
            case "L42A+_3PLUS":
                resId = R.mipmap.l42ap_qr_code_tip;
                break;
        }

        iv_img.setImageResource(resId);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(PairQRCodeManualUI.class);
    }

    @Override
    @OnClick(R.id.card_pairQRCodeTip_next)
    public void goNext() {
        // This is the same gate as the manual screen's next: the camera check runs only after the
        // GPS check passes.
        if (!AppUtil.checkBluetoothStatus(context)) return;
        if (PermissionUtil.INSTANCE.checkRequestGPS(context, requestPermissionCallback) && PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback))
            UIManager.INSTANCE.changeUI(PairQRCodeUI.class);
    }

    @Override
    protected void onRequestResult(int requestCode, boolean isSuccess, List<String> deniedPermissionList) {
        // On success both permissions are checked again before navigating; on refusal the denied
        // list goes to system settings.
        if (isSuccess) {
            if (PermissionUtil.INSTANCE.checkGPS() && PermissionUtil.INSTANCE.checkCamera())
                UIManager.INSTANCE.changeUI(PairQRCodeUI.class);
        } else {
            PermissionUtil.INSTANCE.goSystemSetting(context, deniedPermissionList);
        }
    }
}
