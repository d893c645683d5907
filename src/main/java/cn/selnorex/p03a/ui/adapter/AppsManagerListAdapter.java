/*
 * Shows the favorite apps list, one numbered row per FavoriteAppsItem with an icon, a name and a
 * drag handle. Touches on the drag handle are forwarded to the callback set with
 * setIconTouchCallBack. The row's ViewHolder is passed inside an Object array so the receiver can
 * act on that row. The list is kept as given, and every row is rebuilt on setData.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.model.FavoriteAppsItem;
import cn.selnorex.p03a.utils.UIUtil;

import java.util.List;

public class AppsManagerListAdapter extends RecyclerView.Adapter<AppsManagerListAdapter.ViewHolder> {

    List<FavoriteAppsItem> mAppsItemList;

    private OnClickListener mTouchCallBack;

    public void setData(List<FavoriteAppsItem> appsItemList) {
        mAppsItemList = appsItemList;
        notifyDataSetChanged();
    }

    public AppsManagerListAdapter setIconTouchCallBack(OnClickListener callBack) {
        mTouchCallBack = callBack;
        return this;
    }

    @Override
    public AppsManagerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_favorite_apps_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppsManagerListAdapter.ViewHolder holder, int position) {
        // The row number shown is derived from the position passed here.
        holder.init(position, mAppsItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return mAppsItemList == null ? 0 : mAppsItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        ConstraintLayout cl;

        TextView tv_num; // 简单 app num
        TextView tv_icon; // app 图标
        TextView tv_name; // app 标签
        TextView tv_drag; // 拖拽按钮
        TextView tv_add; // 添加按钮

        public ViewHolder(View itemView) {
            super(itemView);
            cl = itemView.findViewById(R.id.cl_customFavoriteApps);
            tv_num = itemView.findViewById(R.id.tv_customFavoriteApps_num);
            tv_icon = itemView.findViewById(R.id.tv_customFavoriteApps_icon);
            tv_name = itemView.findViewById(R.id.tv_customFavoriteApps_name);
            tv_drag = itemView.findViewById(R.id.tv_customFavoriteApps_drag);
            tv_add = itemView.findViewById(R.id.tv_customFavoriteApps_add);
        }

        public void init(int position, FavoriteAppsItem appsItem){
            // A null entry leaves the row unbound and gets no touch listener in this call.
            if (appsItem == null){
                return;
            }
            // Numbers start at 1, so position 0 shows "1".
            tv_num.setText(String.valueOf(position + 1));
            // Icon visibility, name color, drag and add visibility are set on every bind, so each
            // row shows the drag handle and hides the add button.
            tv_icon.setVisibility(View.VISIBLE);
            tv_name.setTextColor(UIUtil.getColor(R.color.colorText));

            tv_icon.setBackgroundResource(appsItem.iconResId);
            tv_name.setText(appsItem.name);

            tv_drag.setVisibility(View.VISIBLE);
            tv_add.setVisibility(View.GONE);
            tv_drag.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mTouchCallBack != null) {
                mTouchCallBack.onClick(new Object[]{ViewHolder.this});
                return true;
            }
            return false;
        }
    }

}
