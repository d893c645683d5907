/*
 * Shows leaderboard users that can be followed, each with avatar, name and a follow button whose
 * image and text depend on whether the user is already a friend. Row clicks and follow-button
 * clicks go to OnLeaderItemClickListener with the model at the clicked position. updateFriend
 * marks one user as followed and redraws only that row, while setData and clear replace or empty
 * the list and redraw everything.
 */
package cn.selnorex.p03a.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.presenter.mode.JoinItemViewModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 添加好友排行榜列表适配器
 *
 */
public class LeadersAddFriendsListAdapter extends RecyclerView.Adapter<LeadersAddFriendsListAdapter.ViewHolder> {
    private List<JoinItemViewModel> leadersListItemViewModel; //排行列表数据源
    private OnLeaderItemClickListener callBack; //回调

    public void setItemClickListener(OnLeaderItemClickListener clickListener) {
        callBack = clickListener;
    }

    //数据源
    public void setData(List<JoinItemViewModel> list) {
        leadersListItemViewModel = list;
        notifyDataSetChanged();
    }

    public void clear() {
        if (leadersListItemViewModel != null) {
            // The list is the same object the caller passed to setData, so clearing it here also
            // empties the caller's list.
            leadersListItemViewModel.clear();
        }
        leadersListItemViewModel = null;
        notifyDataSetChanged();
    }

    /**
     * 更新被加的好友为已关注好友
     * @param ddId 所加用户所绑定账号ddId
     */
    public void updateFriend(long ddId) {
        JoinItemViewModel viewModel;
        for (int i = 0; i < getItemCount(); i++) {
            viewModel = leadersListItemViewModel.get(i);
            if (viewModel.getDdId() == ddId) {
                viewModel.setFriend(true);
                notifyItemChanged(i);
                break;
            }
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_leaders_add_friends_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.initView(leadersListItemViewModel.get(position));
    }

    @Override
    public int getItemCount() {
        return leadersListItemViewModel == null ? 0 : leadersListItemViewModel.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout cl;
        SimpleDraweeView sdv_img;
        TextView tv_name;
        TextView tv_add;

        ViewHolder(View itemView) {
            super(itemView);
            cl = (ConstraintLayout) itemView.findViewById(R.id.cl_leadersAddFriends);
            sdv_img = (SimpleDraweeView) itemView.findViewById(R.id.sdv_customLeadersAddFriend_img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_customLeadersAddFriend_name);
            tv_add = (TextView) itemView.findViewById(R.id.tv_customLeadersAddFriend_add);
            tv_add.setOnClickListener(this);
            cl.setOnClickListener(this);
        }

        void initView(JoinItemViewModel model) {
            if (model == null) {
                return;
            }

            // A placeholder background sits under the image loaded from the model's image URI.
            sdv_img.setBackgroundResource(R.drawable.bar_add_leader_icon);
            String headUrl = model.getImgUri();
            Uri uri = Uri.parse(headUrl);
            sdv_img.setImageURI(uri);
            tv_name.setText(model.getName());
            // Background and label both switch on isFriend: following image and text for friends,
            // follow-add ones otherwise.
            tv_add.setBackgroundResource(model.isFriend() ? R.mipmap.leaders_following : R.mipmap.leaders_follow_add);
            tv_add.setText(model.isFriend() ? R.string.s_following : R.string.s_follow_add);
        }

        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (callBack != null) {
                int position = getAdapterPosition();
                // Drops clicks on a row with no adapter position or past the current end of the
                // list, for example after clear.
                if (position == RecyclerView.NO_POSITION || position >= getItemCount()) {
                    return;
                }
                JoinItemViewModel itemViewModel = leadersListItemViewModel.get(position);
                // The view id decides the action: the whole row opens the profile, the add button
                // follows the user.
                if (vId == R.id.cl_leadersAddFriends) { //进入好友资料页面
                    callBack.onLeaderItemClick(itemViewModel);
                } else if (vId == R.id.tv_customLeadersAddFriend_add) { //关注加好友
                    callBack.onLeaderFollowedClick(itemViewModel);
                }
            }
        }
    }

    public interface OnLeaderItemClickListener {
        void onLeaderItemClick(JoinItemViewModel model); //进入好友资料页面

        void onLeaderFollowedClick(JoinItemViewModel model); //关注加好友


    }
}
