/*
 * Leaderboard screen. initData loads the leader list for the signed-in account, first from local
 * data and then from the server, and updateView shows it as a top-three podium plus a full list.
 * Entries 2 and 3 of the podium, and the add-friend buttons, appear or hide by list length.
 * Tapping a row opens LeadersUserUI with that user's details. The add buttons open
 * LeadersAddFriendsUI.
 */
package cn.selnorex.p03a.ui.leaders;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.LeadersListAdapter;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.mode.LeaderItemViewModel;
import cn.selnorex.presenter.repositoty.LeaderRepository;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Leaders ui
 */
public class LeadersUI extends BaseUI implements LeadersListAdapter.OnLeaderItemClickListener {

    @BindView(R.id.tv_leaders_1_name)
    TextView tv_1_name;
    @BindView(R.id.tv_leaders_st)
    TextView tv_st;

    @BindView(R.id.tv_leaders_2_name)
    TextView tv_2_name;
    @BindView(R.id.tv_leaders_nd)
    TextView tv_nd;

    @BindView(R.id.tv_leaders_3_name)
    TextView tv_3_name;
    @BindView(R.id.tv_leaders_rd)
    TextView tv_rd;

    //没排名的View
    @BindView(R.id.tv_leaders_add_friends_text)
    TextView tv_add_friends_text;

    @BindView(R.id.iv_leaders_middle_add)
    ImageView iv_middle_add;
    @BindView(R.id.iv_leaders_add)
    ImageView iv_add;

    @BindView(R.id.sdv_leaders_1_img)
    SimpleDraweeView sdv_1_img;
    @BindView(R.id.tv_leaders_1)
    TextView tv_1;

    @BindView(R.id.tv_leaders_2_img_bg)
    TextView tv_2_img_bg;
    @BindView(R.id.sdv_leaders_2_img)
    SimpleDraweeView sdv_2_img;
    @BindView(R.id.tv_leaders_2)
    TextView tv_2;

    @BindView(R.id.tv_leaders_3_img_bg)
    TextView tv_3_img_bg;
    @BindView(R.id.sdv_leaders_3_img)
    SimpleDraweeView sdv_3_img;
    @BindView(R.id.tv_leaders_3)
    TextView tv_3;

    @BindView(R.id.rv_leaders_list)
    RecyclerView rv_leaders_list;

    private LeaderRepository mPresenter;

    private LeadersListAdapter mAdapter;

    /**
     * Account whose data was last requested. It is null until the first initData, so the first
     * load also reads local data.
     */
    private String mLastAccountId;

    public LeadersUI(Context context) {
        super(context, R.layout.ui_leaders, R.string.s_leaders, 34, 4);
    }

    @Override
    protected void onCreate() {
        mAdapter = new LeadersListAdapter(context);
        mAdapter.setItemClickListener(this);
        rv_leaders_list.setAdapter(mAdapter);
        rv_leaders_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mPresenter = new LeaderRepository(getAppContext());
    }

    @Override
    public void goBack() {
        // Back on this screen goes through AppUtil's double-exit handling instead of to another
        // screen.
        AppUtil.showDoubleExitSystem(context);
    }

    @Override
    public void goSync() {
        // Sync simply reloads the data.
        initData();
    }

    @Override
    protected void initData() {
        //未登录
        if (getAppContext().getAccount() == null) {
            return;
        }

        //不同账号首先展示上次请求结果的结果
        String accountId = getAppContext().getAccount().getAccountId();

        // Local data is read only when the account differs from the last one. For example, first
        // load with last id null and current id "a" reads local data. A later sync with "a" skips
        // it and goes straight to the server request.
        if (!accountId.equals(mLastAccountId)) {
            mPresenter.getLocalLeadData(new BaseDataListener<List<LeaderItemViewModel>>() {
                @Override
                public void onNext(List<LeaderItemViewModel> list) {
                    super.onNext(list);
                    updateView(list);
                }
            });
        }
        mLastAccountId = accountId;

        //没有连接网络
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }

        mPresenter.getLeaderListData(new BaseDataListener<List<LeaderItemViewModel>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onNext(List<LeaderItemViewModel> list) {
                super.onNext(list);
                updateView(list);
                closeDialog();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                closeDialog();
                DialogToast.show(error);
            }
        });
    }

    @OnClick({R.id.iv_leaders_add, R.id.iv_leaders_middle_add})
    public void addFriendBottom() {
        addFriend();
    }

    @Override
    public void onItemClick(int position, LeaderItemViewModel taskViewModel) {
        //没有连接网络
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }

        // Ledger id, member id, step, icon and friend flag are packed into the Bundle that
        // LeadersUserUI reads.
        Bundle argument = LeadersUserUI.setArgument(taskViewModel.getDdID(),taskViewModel.getMemberId(), taskViewModel.getStep(), taskViewModel.getIcon(),taskViewModel.isFriend());
        //跳转
        UIManager.INSTANCE.changeUI(LeadersUserUI.class, argument);
    }

    /**
     * 邀请好友
     */
    private void addFriend() {
        UIManager.INSTANCE.changeUI(LeadersAddFriendsUI.class);
    }

    /**
     * INVISIBLE keeps each view's layout space, so the podium layout does not shift when places 2
     * or 3 are missing.
     */
    private void setVisibility(boolean isVisible, View...views) {
        for (View v : views) {
            v.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The list must hold at least one entry, because list.get(0) below has no size check. Example
     * with two entries: is2Exist is true and is3Exist is false. The first two podium places are
     * shown and filled and the third is hidden. The middle add button and its text are gone and
     * the bottom add button is shown.
     */
    private void updateView(List<LeaderItemViewModel> list) {
        //判断前三名是否存在
        boolean is2Exist = list.size() > 1;
        boolean is3Exist = list.size() > 2;

        //第二名是否存在
        setVisibility(is2Exist
                , tv_1
                , tv_st
                , tv_2, tv_2_img_bg, tv_2_name
                , tv_nd
                , sdv_2_img);
        //第三名是否存在
        setVisibility(is3Exist
                , tv_3, tv_3_img_bg, tv_3_name
                , tv_rd
                , sdv_3_img);

        LeaderItemViewModel leaderItemViewModel = list.get(0);
        tv_1_name.setText(leaderItemViewModel.getName());
        sdv_1_img.setImageURI(leaderItemViewModel.getIcon());

        if (is3Exist) {
            leaderItemViewModel = list.get(2);
            tv_3_name.setText(leaderItemViewModel.getName());
            sdv_3_img.setImageURI(leaderItemViewModel.getIcon());
        }

        if (is2Exist) {
            leaderItemViewModel = list.get(1);
            tv_2_name.setText(leaderItemViewModel.getName());
            sdv_2_img.setImageURI(leaderItemViewModel.getIcon());
        }

        // 中间添加，前两名不存在，显示中间添加
        iv_middle_add.setVisibility(is2Exist ? View.GONE : View.VISIBLE);
        tv_add_friends_text.setVisibility(is2Exist ? View.GONE : View.VISIBLE);

        // 底部添加，前两名存在，显示底部添加
        iv_add.setVisibility(is2Exist ? View.VISIBLE : View.GONE);

        // The full list, including the top three, also goes to the adapter.
        mAdapter.setData(list);
    }
}
