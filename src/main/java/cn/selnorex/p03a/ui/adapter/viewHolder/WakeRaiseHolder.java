/*
 * A RecyclerView row with one Switch for the raise-bright setting. The owner sets its state with
 * setRaiseBright and hears user changes through OnWakeRaiseCallBack. A change is reported only
 * when AppUtil reports Bluetooth as connected.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.AppUtil;

public class WakeRaiseHolder extends RecyclerView.ViewHolder {
    public WakeRaiseHolder(ViewGroup parent, final OnWakeRaiseCallBack callBack) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wake_setting_layout, parent, false));
        mSwitch = itemView.findViewById(R.id.switch_view);
        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtil.checkBluetoothIsConnected(true)) {
                    // The Switch has already flipped its state before onClick runs. Flipping it
                    // again restores the previous state when the check fails, and the callback is
                    // skipped.
                    mSwitch.setChecked(!mSwitch.isChecked());
                    return;
                }
                callBack.onRaiseBrightToggle(mSwitch.isChecked());
            }
        });
    }

    private Switch mSwitch;

    public void setRaiseBright(boolean isOn) {
        mSwitch.setChecked(isOn);
    }

    public interface OnWakeRaiseCallBack {
        void onRaiseBrightToggle(boolean isRaiseBrightOn);
    }

}
