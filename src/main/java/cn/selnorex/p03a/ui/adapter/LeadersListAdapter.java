/*
 * Shows ranked leaderboard rows with rank number, avatar, name and step count, and reports row
 * clicks with the position and model. Rows are inflated with the context given at construction
 * rather than the parent's. setData replaces the list and redraws all rows; the list is read
 * directly on bind and on click.
 */
package cn.selnorex.p03a.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.presenter.mode.LeaderItemViewModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 排行榜列表适配器
 *
 */
public class LeadersListAdapter extends RecyclerView.Adapter<LeadersListAdapter.ViewHolder> {
    private List<LeaderItemViewModel> leadersListItemList; //排行列表数据源
    /**
     * Used only to inflate row layouts.
     */
    private Context context;
    private OnLeaderItemClickListener callBack; //回调


    public LeadersListAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(OnLeaderItemClickListener clickListener) {
        callBack = clickListener;
    }

    //数据源
    public void setData(List<LeaderItemViewModel> list) {
        leadersListItemList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_leaders_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(leadersListItemList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return leadersListItemList != null ? leadersListItemList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout cl;
        TextView tv_num;
        SimpleDraweeView sdv_img;
        TextView tv_name;
        TextView tv_value;

        ViewHolder(View itemView) {
            super(itemView);
            cl = (ConstraintLayout) itemView.findViewById(R.id.cl_custom_leaders_list);
            tv_num = (TextView) itemView.findViewById(R.id.tv_customLeadersList_num);
            sdv_img = (SimpleDraweeView) itemView.findViewById(R.id.sdv_customLeadersList_img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_customLeadersList_name);
            tv_value = (TextView) itemView.findViewById(R.id.tv_customLeadersList_value);
            itemView.setOnClickListener(this);
        }

        void bindData(LeaderItemViewModel model) {
            if (model == null) {
                return;
            }

            // Rank is the adapter position plus one at bind time, so position 0 shows 1.
            int position =getAdapterPosition()+1;
            tv_num.setText(String.valueOf(position));
            // A placeholder background sits under the avatar loaded from the model's icon URI.
            sdv_img.setBackgroundResource(R.drawable.bar_leader_icon);
            String headUrl = model.getIcon();
            Uri uri = Uri.parse(headUrl);
            sdv_img.setImageURI(uri);
            tv_name.setText(model.getName());
            // Step count is shown as a plain integer with no unit.
            tv_value.setText(String.valueOf(model.getStep()));
        }

        @Override
        public void onClick(View v) {  //item点击
            if (callBack != null) {
                int position = getAdapterPosition();
                // Skips clicks on a row with no adapter position.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                callBack.onItemClick(position, leadersListItemList.get(position));
            }
        }
    }

    public interface OnLeaderItemClickListener {
        void onItemClick(int position, LeaderItemViewModel viewModel);
    }
}
