/*
 * Shows a dialog that scans for Bluetooth devices through the shared PBluetoothScan presenter and
 * keeps only devices whose names start with a configured prefix. It lists those devices and passes
 * the user's pick to a pair callback, or a cancel to a cancel callback. onCreateView builds the
 * list and starts the scan. Each accepted result and the end of the scan call updateView, which
 * shows one of three states: devices found, still searching, or nothing found with a retry button.
 * The scan is stopped on cancel, on pair and when the view is destroyed.
 */
package cn.selnorex.p03a.ui.dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnorex.bluetoothscan.interfaces.IBluetoothScanResultCallBack;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.adapter.ScanBluetoothDeviceAdapter;
import cn.selnorex.p03a.ui.adapter.model.BluetoothDeviceModel;
import cn.selnorex.presenter.implement.PBluetoothScan;
import cn.selnorex.presenter.interfaces.PVBluetoothScanCall;
import cn.selnorex.server.util.LogUtil;

public class ScanBluetoothDeviceDialog extends DialogFragment {

    private final String TAG = "ScanBluetoothDeviceDialog";

    @BindView(R.id.tv_scanBluetoothDevice_searching_for_bluetooth)
    TextView tv_searching_for_bluetooth;
    @BindView(R.id.tv_scanBluetoothDevice_title)
    TextView tv_title;
    @BindView(R.id.tv_scanBluetoothDevice_try_pairing_again)
    TextView tv_try_pairing_again;
    @BindView(R.id.tv_scanBluetoothDevice_try_again)
    TextView tv_try_again;
    @BindView(R.id.rv_scanBluetoothDevice_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_scanBluetoothDevice_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_scanBluetoothDevice_pair)
    TextView tv_pair;
    private OnClickListener cancelCallBack;
    private OnClickListener pairCallBack;
    private ScanBluetoothDeviceAdapter adapter;
    private PVBluetoothScanCall pvBluetoothScanCall = PBluetoothScan.INSTANCE;
    /**
     * True from each startScan and set to false only when a scan ends with an empty list; that
     * switch moves updateView from the searching text to the not-found texts.
     */
    private boolean isScanNow = true;
    /**
     * Chooses the watch or the bracelet wording in the not-found state; the no-argument
     * constructor leaves it true.
     */
    private boolean isWatchType = true;

    public ScanBluetoothDeviceDialog() {
    }

    public ScanBluetoothDeviceDialog(boolean isWatch) {
        this.isWatchType = isWatch;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle2);
    }

    public ScanBluetoothDeviceDialog setCancelCallBack(OnClickListener onClickListener) {
        cancelCallBack = onClickListener;
        return this;
    }

    public ScanBluetoothDeviceDialog setPairCallBack(OnClickListener onClickListener) {
        pairCallBack = onClickListener;
        return this;
    }

    public ScanBluetoothDeviceDialog show() {
        // Uses the app-wide fragment manager from UIManager with an empty tag, so callers need no
        // FragmentManager of their own.
        show(UIManager.INSTANCE.getFragmentManager(), "");
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_scan_bluetooth_device, container, false);
        ButterKnife.bind(this, view);
        getDialog().setCanceledOnTouchOutside(false);
        // Back is consumed and routed to clickCancel, so a back press stops the scan and runs the
        // cancel callback instead of only closing the dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    clickCancel();
                    return true;
                }
                return false;
            }
        });

        // The adapter must exist before startScan, because scan results and updateView both use
        // it.
        adapter = new ScanBluetoothDeviceAdapter();
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        startScan();
        updateView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 80 percent of the screen, so a screen 1080 pixels wide gives 864; the
            // height follows the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter's scan so that it does not keep delivering results to a dialog whose
        // views are gone.
        pvBluetoothScanCall.stopScan();
        super.onDestroyView();
    }

    private void updateView() {
        // Every view is hidden first, so each branch below only has to show its own set.
        tv_title.setVisibility(View.GONE);
        rv_list.setVisibility(View.GONE);
        tv_pair.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
        tv_searching_for_bluetooth.setVisibility(View.GONE);
        tv_try_pairing_again.setVisibility(View.GONE);
        tv_try_again.setVisibility(View.GONE);

        if (adapter.getItemCount() > 0) {
            //扫描到设备
            tv_title.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.VISIBLE);
            tv_pair.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.s_devices_found);
        } else {//没有找到设备
            if (isScanNow) {//正在扫描
                tv_searching_for_bluetooth.setVisibility(View.VISIBLE);
            } else {//扫描完成
                tv_title.setVisibility(View.VISIBLE);
                tv_try_pairing_again.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                tv_try_again.setVisibility(View.VISIBLE);
                // When the configured prefix equals this literal, the not-found texts use the l38i
                // string resources; otherwise the title uses the watch or bracelet wording.
                if ("HR+ #".equals(DeviceConfig.INSTANCE.devicePrefix)) {
                    tv_title.setText(R.string.s_devices_not_found_l38i);
                    tv_try_pairing_again.setText(R.string.s_make_sure_your_l38i_near);
                } else {
                    tv_title.setText(isWatchType ? R.string.s_watch_not_found : R.string.s_bracelet_not_found);
                    tv_try_pairing_again.setText(R.string.s_try_pairing_again);
                }
            }
        }
    }

    private void startScan() {
        isScanNow = true;
        pvBluetoothScanCall.startScan(new IBluetoothScanResultCallBack() {
            @Override
            public void onLeScan(BluetoothDevice bluetoothDevice, int rssi) {
                // Results that arrive after the dialog has left its activity are dropped. The rest
                // are handled on the UI thread, because they touch the adapter and the views.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    String name = bluetoothDevice.getName();
                    // Devices with no name, a blank name or no address are skipped.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                        return;
                    }
                    if (TextUtils.isEmpty(bluetoothDevice.getAddress())) {
                        return;
                    }
                    boolean isFind = false;
                    // The single prefix is tried first. Only if it does not match is each entry of
                    // the prefix array tried in order, stopping at the first match. With an empty
                    // single prefix and an array of "A" and "B", a name "B7" matches on the second
                    // entry.
                    if (!TextUtils.isEmpty(DeviceConfig.INSTANCE.devicePrefix)) {
                        isFind = name.startsWith(DeviceConfig.INSTANCE.devicePrefix);
                    }

                    if (!isFind && DeviceConfig.INSTANCE.devicePrefixArray != null && DeviceConfig.INSTANCE.devicePrefixArray.length > 0) {
                        for (String ps : DeviceConfig.INSTANCE.devicePrefixArray) {
                            isFind = name.startsWith(ps);
                            if (isFind) {
                                break;
                            }
                        }
                    }
                    if (isFind) {
                        LogUtil.w(TAG, "找到一个目标:" + name);
                        BluetoothDeviceModel model = new BluetoothDeviceModel(bluetoothDevice.getAddress(), name, rssi);
                        adapter.addData(model);
                        updateView();
                    }
                });
            }

            @Override
            public void onStopScan(boolean state) {
                // When devices were found the list is already shown, so only the empty case needs
                // the not-found state.
                if (adapter.getItemCount() == 0) {
                    isScanNow = false;
                    updateView();
                }
            }
        });
    }

    /**
     * 取消配对
     */
    @OnClick(R.id.tv_scanBluetoothDevice_cancel)
    public void clickCancel() {
        pvBluetoothScanCall.stopScan();
        adapter.clearData();
        if (cancelCallBack != null) {
            // The cast passes a null array to the varargs method, so the listener receives null
            // rather than an array that holds one null.
            cancelCallBack.onClick((Object[]) null);
        }
        dismiss();
    }

    /**
     * 配对
     */
    @OnClick(R.id.tv_scanBluetoothDevice_pair)
    public void clickPair() {
        // The callback gets whatever the adapter holds as the selected device. It is called before
        // the scan is stopped and the dialog is closed.
        BluetoothDeviceModel model = adapter.getSelectMode();
        if (pairCallBack != null) {
            pairCallBack.onClick(model);
        }
        pvBluetoothScanCall.stopScan();
        dismiss();
    }

    @OnClick(R.id.tv_scanBluetoothDevice_try_again)
    public void clickTryAgain() {
        // startScan sets isScanNow back to true, so updateView shows the searching text again
        // while the list is empty.
        startScan();
        updateView();
    }
}
