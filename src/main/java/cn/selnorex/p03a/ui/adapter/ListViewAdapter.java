/*
 * Shows a list of ListViewItem rows in one shared row layout, each row with an optional icon, two
 * left texts, a ">" arrow, a toggle, a radio mark and two right texts. The selection methods
 * change the items' layoutBackgroundColor and radioSwitch fields, then notify the RecyclerView,
 * and onBindViewHolder turns those fields back into view state. Row clicks and long clicks go to
 * the item-click callback with the item's id and its bound position. Toggle clicks go to the
 * toggle callback with the position only.
 */
package cn.selnorex.p03a.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.interfaces.OnListViewItemClickCallBack;
import cn.selnorex.p03a.model.ListViewItem;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.p03a.utils.UnitUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的可点击ListView列表
 *
 */
public class ListViewAdapter extends RecyclerView.Adapter<ListViewAdapter.ViewHolder> {
    /**
     * Stays null until addData or setData runs, and getItemCount reports 0 while it is null.
     * setData keeps the caller's list itself, so later changes the caller makes appear only on the
     * next notify.
     */
    private List<ListViewItem> listViewItemList;

    public void addData(ListViewItem item) {
        if (item == null) {
            return;
        }
        if (listViewItemList == null) {
            listViewItemList = new ArrayList<>();
        }
        listViewItemList.add(item);
        // The new item sits at the last index, so after adding to a list of 3 the inserted
        // position is 3.
        notifyItemInserted(listViewItemList.size() - 1);
    }

    public void setData(List<ListViewItem> listViewItemList) {
        this.listViewItemList = listViewItemList;
        notifyDataSetChanged();
    }

    public void setData(List<ListViewItem> listViewItemList, int position) {
        this.listViewItemList = listViewItemList;
        // setItemSelect already calls notifyDataSetChanged, so this call notifies a second time. A
        // non-empty list with an out-of-range position throws IndexOutOfBoundsException.
        setItemSelect(position);
        notifyDataSetChanged();
    }

    private OnListViewItemClickCallBack listener;
    private OnClickListener toggleCallBack;

    public ListViewAdapter setItemClickListener(OnListViewItemClickCallBack listener) {
        this.listener = listener;
        return this;
    }

    public ListViewAdapter setToggleListener(OnClickListener toggleCallBack) {
        this.toggleCallBack = toggleCallBack;
        return this;
    }


    /**
     * 设置指定item选中的样式
     *
     * @param position 指定itemPosition
     */
    public void setItemSelect(int position) {
        // A null or empty list skips the marking but still notifies. 0 means "no colour", and
        // initItemView then restores the layout's own background.
        if (listViewItemList != null && listViewItemList.size() > 0) {
            //全部设置为0
            for (ListViewItem item : listViewItemList) {
                item.layoutBackgroundColor = 0;
            }
            //选中的设置为选中背景色
            listViewItemList.get(position).layoutBackgroundColor = R.color.colorUnitSelect;
        }
        notifyDataSetChanged();
    }

    /**
     * RadioButton控件点击后调用
     * 设置指定item的RadioButton选中，其他的非选中，并改变指定item样式
     *
     * @param position 指定
     * @return 条目显示单选框返回true
     */
    public boolean setItemRadioAndSelect(int position) {
        boolean isShowRadio = false;
        if (listViewItemList != null && listViewItemList.size() > 0) {
            // Rows without a radio mark return false and change nothing, and no notification is
            // sent.
            if (listViewItemList.get(position).isShowRadio) {
                isShowRadio = true;
                //全部设置为非选中
                for (ListViewItem item : listViewItemList) {
                    item.radioSwitch = false;
                    item.layoutBackgroundColor = 0;
                }
                listViewItemList.get(position).radioSwitch = true;
                listViewItemList.get(position).layoutBackgroundColor = R.color.colorUnitSelect;
                notifyDataSetChanged();
            }
        }
        return isShowRadio;
    }

    /**
     * 取消所有的item样式
     */
    public void setNoItemSelect() {
        if (listViewItemList != null && listViewItemList.size() > 0) {
            for (ListViewItem item : listViewItemList) {
                item.radioSwitch = false;
                item.layoutBackgroundColor = 0;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The id and position are captured when the row is bound, and both listeners are replaced on
     * every bind, so a recycled view reports its current row.
     */
    private void setViewListener(View view, final int id, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(view, id, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(view, id, position);
                }
                // The long press is consumed even when no listener is set.
                return true;
            }
        });
    }

    /**
     * The toggle's new checked state is not stored in the item here, and the next bind sets the
     * button from item.toggleSwitch again.
     */
    private void setToggleListener(ToggleButton toggleButton, final int position) {
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toggleCallBack != null) {
                    toggleCallBack.onClick(position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use the same layout and viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_list_style_1, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ListViewItem item = listViewItemList.get(position);
        holder.initItemView(item);
        setViewListener(holder.cl, item.id, position);
        setToggleListener(holder.tb_toggle, position);
    }

    @Override
    public int getItemCount() {
        return listViewItemList != null ? listViewItemList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl;
        ImageView iv_icon;
        TextView tv_left_text;
        TextView tv_left_text2;
        TextView tv_next;
        ToggleButton tb_toggle;

        TextView tv_radio;

        TextView tv_right_text_1;
        TextView tv_right_text_2;

        /**
         * These are captured once from the freshly inflated layout, so each bind can undo styling
         * left on a recycled holder by an earlier item.
         */
        Drawable defaultLayoutBackground;
        ColorStateList defaultLeftTextColor;
        Drawable defaultNextBackground;
        int defaultNextWidth;
        int defaultNextHeight;

        ViewHolder(View view) {
            super(view);
            cl = view.findViewById(R.id.cl_listView);
            iv_icon = view.findViewById(R.id.iv_listView_left_icon);
            tv_left_text = view.findViewById(R.id.tv_listView_left_text);
            tv_left_text2 = view.findViewById(R.id.tv_listView_left_text2);
            tv_next = view.findViewById(R.id.tv_listView_next);
            tb_toggle = view.findViewById(R.id.tb_listView_toggle);
            tv_radio = view.findViewById(R.id.tv_listView_radio);
            tv_right_text_1 = view.findViewById(R.id.tv_listView_right_text_1);
            tv_right_text_2 = view.findViewById(R.id.tv_listView_right_text_2);
            defaultLayoutBackground = cl.getBackground();
            defaultLeftTextColor = tv_left_text.getTextColors();
            defaultNextBackground = tv_next.getBackground();
            defaultNextWidth = tv_next.getLayoutParams().width;
            defaultNextHeight = tv_next.getLayoutParams().height;
        }

        void initItemView(ListViewItem item) {
            // With a null item the views keep whatever the previous bind left on them.
            if (item == null) {
                return;
            }

            if (!item.layoutVisibility) {
                cl.setVisibility(View.GONE);
            } else {
                cl.setVisibility(View.VISIBLE);
            }
            // Resource ids are positive, so any value of 0 or below falls back to the saved
            // default background.
            if (item.layoutBackgroundColor > 0) {
                cl.setBackgroundResource(item.layoutBackgroundColor);
            } else {
                cl.setBackground(defaultLayoutBackground);
            }

            //icon图标资源
            if (item.iconResId > 0) {
                iv_icon.setVisibility(View.VISIBLE);
                iv_icon.setImageResource(item.iconResId);
            } else {
                iv_icon.setVisibility(View.GONE);
            }

            //左边的文本
            if (item.leftTextResId > 0) {
                tv_left_text.setText(item.leftTextResId);
            } else {
                tv_left_text.setText(TextUtils.isEmpty(item.leftText) ? "" : item.leftText);
            }
            // The colour is set only when positive. Otherwise the layout's original text colour is
            // restored.
            if (item.leftTextColor > 0) {
                tv_left_text.setTextColor(UIUtil.getColor(item.leftTextColor));
            } else {
                tv_left_text.setTextColor(defaultLeftTextColor);
            }

            //左边第二个文本
            if (item.leftTextResId2 > 0) {
                tv_left_text2.setText(item.leftTextResId2);
            } else {
                tv_left_text2.setText(TextUtils.isEmpty(item.leftText2) ? "" : item.leftText2);
            }
            //文本右边的>
            if (item.nextIconResId > 0) {
                ViewGroup.LayoutParams params = tv_next.getLayoutParams();
                // The arrow becomes a 20dp square when it has its own icon. The else branch
                // restores the original size and background so a recycled row loses the icon.
                params.width = params.height = UnitUtil.dpToPx(20.0F);
                tv_next.setLayoutParams(params);
                tv_next.setBackgroundResource(item.nextIconResId);
            } else {
                ViewGroup.LayoutParams params = tv_next.getLayoutParams();
                params.width = defaultNextWidth;
                params.height = defaultNextHeight;
                tv_next.setLayoutParams(params);
                tv_next.setBackground(defaultNextBackground);
            }
            // INVISIBLE, unlike GONE, keeps the arrow's space in the layout, so neighbouring views
            // constrained to it do not move.
            tv_next.setVisibility(item.isShowNext ? View.VISIBLE : View.INVISIBLE);

            //开关
            tb_toggle.setVisibility(item.isShowToggle ? View.VISIBLE : View.INVISIBLE);
            // The checked state is set on every bind, even when the toggle is hidden, so recycled
            // rows never keep a previous row's state.
            tb_toggle.setChecked(item.toggleSwitch);
            //选中单选框
            tv_radio.setVisibility(item.isShowRadio ? View.VISIBLE : View.INVISIBLE);
            // Both radio images are mipmap resources, chosen on every bind whether or not the
            // radio is visible.
            tv_radio.setBackgroundResource(item.radioSwitch ? R.mipmap.radio_on_style_1 : R.mipmap.radio_off_style_1);

            //右边的文本
            if (item.rightTextResId1 > 0 || !TextUtils.isEmpty(item.rightText1)) {
                tv_right_text_1.setVisibility(View.VISIBLE);
                if (item.rightTextResId1 > 0) {
                    tv_right_text_1.setText(item.rightTextResId1);
                } else {
                    tv_right_text_1.setText(TextUtils.isEmpty(item.rightText1) ? "" : item.rightText1);
                }
            } else {
                tv_right_text_1.setVisibility(View.INVISIBLE);
            }
            //右边第二个文本
            if (item.rightTextResId2 > 0 || !TextUtils.isEmpty(item.rightText2)) {
                tv_right_text_2.setVisibility(View.VISIBLE);
                if (item.rightTextResId2 > 0) {
                    tv_right_text_2.setText(item.rightTextResId2);
                } else {
                    tv_right_text_2.setText(TextUtils.isEmpty(item.rightText2) ? "" : item.rightText2);
                }
            } else {
                tv_right_text_2.setVisibility(View.INVISIBLE);
            }
        }
    }
}
