/*
 * Supplies device state to the Bluetooth task layer: the MAC and watch ID come from PSP,
 * per-device variables from MBluetooth, link state from the system adapter and PBluetooth, and
 * text from the Android Context. It owns one BluetoothCommandManager, which is exposed to tasks
 * and used for sent-command checks.
 */
package cn.selnorex.presenter.store.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import cn.selnorex.bluetooth.BluetoothCommandManager;
import cn.selnorex.bluetooth.BluetoothVar;
import cn.selnorex.bluetooth.implement.MBluetooth;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;

import com.google.gson.Gson;

public class BluetoothContext implements cn.selnorex.bluetooth.core.task.BluetoothContext {

    private Context            mContext;
    private Gson mGson;
    private BluetoothCommandManager mCommandManager;

    public BluetoothContext(Context context) {
        this.mContext = context;
        mGson = new Gson();
        mCommandManager = new BluetoothCommandManager();
    }

    @Override
    public String getMac() {
        return PSP.INSTANCE.getMAC();
    }

    public BluetoothVar getBluetoothVar(String mac){
        return MBluetooth.INSTANCE.getBluetoothVarByMAC(mac);
    }

    public String getString(int stringId) {
        return mContext.getString(stringId);
    }

    @Override
    public boolean isBind() {
        // A null or empty watch ID counts as not bound.
        return !TextUtils.isEmpty(PSP.INSTANCE.getWatchID());
    }

    // 对比是否往蓝牙发送过指令
    public boolean hasLeafIdOnSend(long cid) {
        // Checks sent commands only under the MAC currently stored in PSP.
        return mCommandManager.hasInSend(cid, getMac());
    }

    @Override
    public boolean isConnect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without a Bluetooth adapter gives null here, which counts as not connected; all
        // three conditions must hold.
        return adapter != null && adapter.isEnabled() && PBluetooth.INSTANCE.isConnect();
    }

    @Override
    public BluetoothCommandManager getCommandManager() {
        return mCommandManager;
    }

    @Override
    public void showParseResult(Object object) {
        // Null results are not logged; other results are logged as Gson JSON.
        if (object == null) return;
        String json = mGson.toJson(object);
        LogUtil.i("BluetoothManager", "解析后的数据：" +  json);
    }
}
