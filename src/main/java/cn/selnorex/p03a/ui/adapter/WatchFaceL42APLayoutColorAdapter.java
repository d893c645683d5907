/*
 * Shows layout and colour choices as icons in a RecyclerView. Binding is handed to the holder,
 * which fetches its item from itemList by adapter position and sets the icon and tint. It reports
 * a click as the item's isLayout flag and id through the shared OnClickListener.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.model.WatchFaceL42APLayoutColorItem;
import cn.selnorex.p03a.utils.UIUtil;

import java.util.List;

public class WatchFaceL42APLayoutColorAdapter extends RecyclerView.Adapter<WatchFaceL42APLayoutColorAdapter.ViewHolder>
{
    private List<WatchFaceL42APLayoutColorItem> itemList;
    private OnClickListener                     callBack;

    public WatchFaceL42APLayoutColorAdapter(List<WatchFaceL42APLayoutColorItem> itemList)
    {
        this.itemList = itemList;
    }

    public void setData(List<WatchFaceL42APLayoutColorItem> itemList)
    {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void setItemOnClick(OnClickListener callBack)
    {
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_watch_face_l42ap_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The holder resolves its own item, so the position argument is not used here.
        holder.init();
    }

    @Override
    public int getItemCount()
    {
        // A null list is shown as empty.
        return itemList == null ? 0 : itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_icon;

        public ViewHolder(View itemView)
        {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_watchFaceL42APLayoutColor_icon);

        }

        private void init()
        {
            // Looked up at bind time; init runs only from onBindViewHolder, where the adapter
            // position is the row being bound.
            final WatchFaceL42APLayoutColorItem item = itemList.get(getAdapterPosition());
            iv_icon.setImageResource(item.imgId);

            // Only layout items get a tint: colorText when available, colorBlack40 when not.
            // Colour items have any filter cleared here.
            if (item.isLayout)
            {
                iv_icon.setColorFilter(UIUtil.getColor(item.isAvailable ? R.color.colorText : R.color.colorBlack40));
            }
            else
                iv_icon.clearColorFilter();
            // A fresh listener is attached on each bind and captures that bind's item, so a
            // recycled holder reports the item it was last bound to.
            iv_icon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // callBack is read at click time, so a listener set through setItemOnClick
                    // after binding still takes effect.
                    if (callBack != null)
                        callBack.onClick(item.isLayout, item.id);
                }
            });
        }
    }
}
