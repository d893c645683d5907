/*
 * Gathers Bluetooth devices found during a scan into a list kept sorted by signal strength,
 * strongest first. Each device shows as one row with its name, and the selected row is
 * highlighted. addData removes duplicates by address. mSelectPosition is a list index shared by
 * click handling, binding and getSelectMode. It starts at 0, so the first row counts as selected
 * before any tap.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.adapter.model.BluetoothDeviceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description : 蓝牙设备设备列表
 */
public class ScanBluetoothDeviceAdapter extends RecyclerView.Adapter<ScanBluetoothDeviceAdapter.ViewHolder> {

    private List<BluetoothDeviceModel> mDeviceModelList = new ArrayList<>();
    /**
     * Holds an index into the sorted list, not a device. A re-sort in addData can move a different
     * device to this index.
     */
    private int mSelectPosition;

    public void addData(BluetoothDeviceModel model) {
        boolean isAdd = true;
        boolean isNotifyData = false;
        // Scans the whole list. A device with a known address only has its name refreshed, and its
        // stored signal strength is kept.
        for (BluetoothDeviceModel mode : mDeviceModelList) {
            if (mode.getAddress().equals(model.getAddress())) {
                if (!(mode.getName().equals(model.getName()))) {
                    mode.setName(model.getName());
                    isNotifyData = true;
                }
                isAdd = false;
            }
        }

        if (isAdd)
            mDeviceModelList.add(model);

        if (isAdd || isNotifyData) {
            //按信号强度排序
            Collections.sort(mDeviceModelList, (beanA, beanB) -> (beanB.getSignalStrength() - beanA.getSignalStrength()));
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        // Does not call notifyDataSetChanged and does not reset mSelectPosition.
        mDeviceModelList.clear();
    }

    public BluetoothDeviceModel getSelectMode() {
        // Returns null when the list is empty or the stored index is past its end.
        if (mSelectPosition < getItemCount()) {
            return mDeviceModelList.get(mSelectPosition);
        }
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_scan_bluetooth_device_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.updateView(position);
    }

    @Override
    public int getItemCount() {
        return mDeviceModelList == null ? 0 : mDeviceModelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView deviceName;

        ViewHolder(View itemView) {
            super(itemView);
            deviceName = (TextView) itemView.findViewById(R.id.tv_customScanBluetoothDevice_device);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Taps arriving while the row has no adapter position, for example during a
                    // data-change layout, are ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (mSelectPosition != position) {
                        // Only the old and new rows are rebound, so just those two change their
                        // text color.
                        notifyItemChanged(mSelectPosition);
                        mSelectPosition = position;
                        notifyItemChanged(position);
                    }
                }
            });
        }

        void updateView(int position) {
            if (mDeviceModelList == null) {
                return;
            }
            final BluetoothDeviceModel mode = mDeviceModelList.get(position);
            deviceName.setText(mode.getName());
            deviceName.setTextColor(ContextCompat
                    .getColor(itemView.getContext(), mSelectPosition == position ? R.color.colorText : R.color.colorText50));

        }
    }
}
