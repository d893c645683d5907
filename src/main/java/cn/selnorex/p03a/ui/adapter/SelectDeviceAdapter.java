/*
 * Shows the ListViewItem entries given at construction, each with a name resource and an icon
 * background. Taps are forwarded to an OnListViewItemClickCallBack with the item's id. The list is
 * held by reference and there is no setter, so the rows change only if the caller edits that same
 * list and notifies. A null list gives zero rows.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnListViewItemClickCallBack;
import cn.selnorex.p03a.model.ListViewItem;

import java.util.List;

/**
 * 选择设备列表显示适配器
 */
public class SelectDeviceAdapter extends RecyclerView.Adapter<SelectDeviceAdapter.ViewHolder> {
    private List<ListViewItem> listViewItemList;
    private OnListViewItemClickCallBack callBack;

    public SelectDeviceAdapter setItemClickListener(OnListViewItemClickCallBack callBack) {
        // Returns this for chaining. The callback is read at tap time, so setting it after binding
        // still works.
        this.callBack = callBack;
        return this;
    }

    public SelectDeviceAdapter(List<ListViewItem> listViewItemList) {
        this.listViewItemList = listViewItemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_select_device_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.initView(listViewItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return listViewItemList != null ? listViewItemList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl;
        TextView tv_icon, tv_name;

        ViewHolder(View view) {
            super(view);
            cl = (ConstraintLayout)view.findViewById(R.id.cl_customSelectDevice);
            tv_icon = (TextView) view.findViewById(R.id.tv_customSelectDevice_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_customSelectDevice_name);
        }

        void initView(final ListViewItem listViewItem) {
            // A null entry leaves the row showing whatever a previous bind put there.
            if (listViewItem == null) return;

            // leftTextResId is passed as a string resource id, not as literal text.
            tv_name.setText(listViewItem.leftTextResId);
            // iconResId is set as the background of a TextView rather than as an image.
            tv_icon.setBackgroundResource(listViewItem.iconResId);

            cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        // Only the third argument carries data. The view argument is null and the
                        // position is 0, so receivers must tell items apart by id.
                        callBack.onItemClick(null, 0, listViewItem.id);
                    }
                }
            });
        }
    }
}
