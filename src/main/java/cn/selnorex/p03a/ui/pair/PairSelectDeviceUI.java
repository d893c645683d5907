/*
 * Lists six device models. Tapping a row sets DeviceConfig for that model and opens its pairing
 * screen once the GPS permission check passes. onCreate fills the list only when it is empty and
 * attaches an adapter that reports taps back to this class. onItemClick saves the row in
 * pendingPosition so that the immediate path and onRequestResult open the same page. goBack
 * returns to settings only when the previous screen's name starts with "Setting" and a device is
 * bound, and otherwise to the activity screen.
 */
package cn.selnorex.p03a.ui.pair;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.interfaces.OnListViewItemClickCallBack;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.ListViewItem;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.adapter.SelectDeviceAdapter;
import cn.selnorex.p03a.ui.settings.SettingsUI;

import java.util.ArrayList;
import java.util.List;

public class PairSelectDeviceUI extends BaseUI implements OnListViewItemClickCallBack {

    @BindView(R.id.rv_pair_select_device_list)
    RecyclerView rv_list;
    private List<ListViewItem> deviceList;
    /**
     * Tapped row, kept across the permission request so openPairingPage can read it later.
     */
    private int pendingPosition;

    public PairSelectDeviceUI(Context context) {
        super(context, R.layout.ui_pair_select_device, R.string.s_select_your_device, 4, 1);
    }

    @Override
    public void goBack() {
        boolean from_settings = false;
        // Any exception here, such as a null lastUI, leaves from_settings false and sends the user
        // to ActivityUI.
        try {
            if (UIManager.INSTANCE.lastUI.startsWith("Setting")) {
                if (getAppContext().getBlueToothDevice().isBind()) {
                    from_settings = true;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (from_settings) {
            UIManager.INSTANCE.changeUI(SettingsUI.class);
        } else {
            UIManager.INSTANCE.changeUI(ActivityUI.class);
        }
    }

    @Override
    protected void onCreate() {
        //绑定数据
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        // The list is filled only when empty, so running onCreate again does not add duplicate
        // rows. Each item's first argument equals its row position.
        if (deviceList.size() == 0) {
            deviceList.add(new ListViewItem(0, R.string.s_helio).icon(R.mipmap.select_device_helio).showNext(true));
            deviceList.add(new ListViewItem(1, R.string.s_vibe_plus).icon(R.mipmap.select_device_vibe).showNext(true));
            deviceList.add(new ListViewItem(2, R.string.s_cruz).icon(R.mipmap.select_device_cruz).showNext(true));
            deviceList.add(new ListViewItem(3, R.string.s_callie).icon(R.mipmap.select_device_callie).showNext(true));
            deviceList.add(new ListViewItem(4, R.string.s_dias_watch).icon(R.mipmap.select_device_caruso).showNext(true));
            deviceList.add(new ListViewItem(5, R.string.s_hr_plus).icon(R.mipmap.select_device_hr).showNext(true));
        }
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_list.setAdapter(new SelectDeviceAdapter(deviceList).setItemClickListener(this));
    }

    @Override
    public void onItemClick(View v, int type, int position) {
        // Rows 0 to 5 each select a device type string. Any other position leaves DeviceConfig
        // unchanged but still goes through the permission check and opens PairQRCodeManualUI.
        switch (position) {
            case 0:
                DeviceConfig.INSTANCE.init("P03A_3PLUS");
                break;
            case 1:
                DeviceConfig.INSTANCE.init("L42A+_3PLUS");
                break;
            case 2:
                DeviceConfig.INSTANCE.init("P01A_3PLUS");
                break;
            case 3:
                DeviceConfig.INSTANCE.init("P02A_3PLUS");
                break;
            case 4:
                DeviceConfig.INSTANCE.init("X11");
                break;
            case 5:
                DeviceConfig.INSTANCE.init("L38IP_3PLUS");
                break;
            default:
                break;
        }

        pendingPosition = position;
        // When the check returns true the page opens at once; otherwise opening waits for
        // onRequestResult, which reads pendingPosition.
        if (PermissionUtil.INSTANCE.checkRequestGPS(context, requestPermissionCallback)) {
            openPairingPage();
        }
    }

    private void openPairingPage() {
        // Rows 4 (X11) and 5 have their own manual screens. Rows 0 to 3 and any other position go
        // to PairQRCodeManualUI.
        if (4 == pendingPosition) {
            UIManager.INSTANCE.changeUI(PairManualUIX11.class);
        } else if (5 == pendingPosition) {
            UIManager.INSTANCE.changeUI(PairManualUIL38IP.class);
        } else {
            UIManager.INSTANCE.changeUI(PairQRCodeManualUI.class);
        }
    }

    @Override
    public void onItemLongClick(View v, int type, int position) {

    }

    @Override
    protected void onRequestResult(int requestCode, boolean isSuccess, List<String> permissions) {
        // A granted request opens the pairing page of the row that was tapped. A denial
        // sends the user to system settings.
        if (isSuccess) {
            openPairingPage();
        } else {
            PermissionUtil.INSTANCE.goSystemSetting(context, permissions);
        }
    }
}
