/*
 * Lists favourite apps as numbered rows, each showing either an icon with a name or a dimmed tips
 * text, plus either a drag handle or an add button. Every interaction goes to one OnClickListener:
 * a touch on the drag handle passes the ViewHolder, a click on the add button or row passes code 0
 * with the adapter position, and a long press on the row passes code 1. setData replaces the list
 * and redraws all rows.
 */
package cn.selnorex.p03a.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.model.FavoriteAppsItem;
import cn.selnorex.p03a.ui.touch.OnFastClickListener;
import cn.selnorex.p03a.ui.touch.OnFastLongClickListener;
import cn.selnorex.p03a.utils.UIUtil;

import java.util.List;

/**
 * 常用app列表适配器
 *
 */
public class FavoriteAppsListAdapter extends RecyclerView.Adapter<FavoriteAppsListAdapter.ViewHolder> {
    private OnClickListener touchCallBack;   //监听
    /**
     * A null list gives zero rows through getItemCount.
     */
    List<FavoriteAppsItem> favoriteAppsItemList;

    public void setData(List<FavoriteAppsItem> list) {
        favoriteAppsItemList = list;
        notifyDataSetChanged();
    }

    @SuppressWarnings("UnusedReturnValue")
    public FavoriteAppsListAdapter setIconTouchCallBack(OnClickListener listener) {
        touchCallBack = listener;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_favorite_apps_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.init(position,favoriteAppsItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return favoriteAppsItemList == null ? 0 : favoriteAppsItemList.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        ConstraintLayout cl;
        TextView tv_num;
        TextView tv_icon;
        TextView tv_name;
        TextView tv_drag;
        TextView tv_add;

        public ViewHolder(View itemView) {
            super(itemView);
            cl = (ConstraintLayout) itemView.findViewById(R.id.cl_customFavoriteApps);
            tv_num = (TextView) itemView.findViewById(R.id.tv_customFavoriteApps_num);
            tv_icon = (TextView) itemView.findViewById(R.id.tv_customFavoriteApps_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_customFavoriteApps_name);
            tv_drag = (TextView) itemView.findViewById(R.id.tv_customFavoriteApps_drag);
            tv_add = (TextView) itemView.findViewById(R.id.tv_customFavoriteApps_add);
        }

        public void init(int position, FavoriteAppsItem item) {
            // A null item returns before anything is set, so a recycled row keeps the content it
            // last showed.
            if (item == null)
                return;

            tv_num.setText(String.valueOf(position + 1));//数字加1

            // Both a positive icon resource and a non-empty name are needed; an item with
            // iconResId 0 and a name still takes the tips branch.
            if (item.iconResId > 0 && !TextUtils.isEmpty(item.name)) {//判断item是否为空
                tv_icon.setVisibility(View.VISIBLE);
                tv_name.setTextColor(UIUtil.getColor(R.color.colorText));
                tv_icon.setBackgroundResource(item.iconResId);
                tv_name.setText(item.name);//item不为空，赋值
            } else {
                tv_icon.setVisibility(View.GONE);
                tv_name.setTextColor(UIUtil.getColor(R.color.colorText30));
                tv_name.setText(item.tips);
            }

            // The drag handle and the add button are mutually exclusive: showDragOrAdd true shows
            // drag, false shows add.
            tv_drag.setVisibility(item.showDragOrAdd ? View.VISIBLE : View.GONE);
            tv_add.setVisibility(item.showDragOrAdd ? View.GONE : View.VISIBLE);
            tv_drag.setOnTouchListener(this);
            // Fresh listeners are built on each bind; they read getAdapterPosition when clicked,
            // so they report the row's position at that moment.
            OnFastClickListener fastClickListener = new OnFastClickListener() {
                @Override
                public void onSafeClick(View fastView) {
                    if (touchCallBack != null) {
                        touchCallBack.onClick(0, getAdapterPosition());
                    }
                }
            };
            OnFastLongClickListener fastLongClickListener = new OnFastLongClickListener() {
                @Override
                public boolean onSafeLongClick(View fastLongView) {
                    if (touchCallBack != null) {
                        touchCallBack.onClick(1, getAdapterPosition());
                    }
                    return true;
                }
            };
            tv_add.setOnClickListener(fastClickListener);
            cl.setOnClickListener(fastClickListener);
            cl.setOnLongClickListener(fastLongClickListener);
        }

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            if (touchCallBack != null) {
                touchCallBack.onClick(this);
                return true;
            }
            return false;
        }
    }
}
