/*
 * Screen for finding users by name or email and following them. A search starts from the search
 * icon, the Enter key or a sync. LeaderRepository runs it and fills LeadersAddFriendsListAdapter
 * with the results, with a loading dialog open while the request runs. Tapping follow on a row
 * that is not yet a friend sends a follow request, and the row matching the returned id is
 * updated. Going back closes the keyboard and returns to LeadersUI.
 */
package cn.selnorex.p03a.ui.leaders;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.LeadersAddFriendsListAdapter;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.mode.JoinItemViewModel;
import cn.selnorex.presenter.repositoty.LeaderRepository;

import java.util.List;

/**
 * Leaders add friends ui
 */
public class LeadersAddFriendsUI extends BaseUI implements LeadersAddFriendsListAdapter.OnLeaderItemClickListener {

    @BindView(R.id.et_leadersAddFriends_name)
    EditText mSearchEdit;

    @BindView(R.id.rv_leadersAddFriends_list)
    RecyclerView mRecyclerView;

    private LeaderRepository mPresenter;

    private LeadersAddFriendsListAdapter mAdapter;

    public LeadersAddFriendsUI(Context context) {
        super(context, R.layout.ui_leaders_add_friends, R.string.s_add_friends, 36, 1);
    }

    @Override
    protected void onCreate() {
        // The adapter gets this screen as its click listener before it is attached, so row
        // callbacks reach onLeaderFollowedClick from the first bind.
        mAdapter = new LeadersAddFriendsListAdapter();
        mAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mPresenter = new LeaderRepository(getAppContext());
    }

    @Override
    public void goBack() {
        UIUtil.closeInputMethod(mSearchEdit);
        UIManager.INSTANCE.changeUI(LeadersUI.class);
    }

    @Override
    public void goSync() {
        search();
    }

    @Override
    protected void initData() {
        // Coming back from LeadersUserUI repeats the search with the text still in the box, so the
        // list reflects any follow done there. Any other entry clears the box and the list for a
        // fresh search.
        if(UIManager.INSTANCE.lastUI.equals("LeadersUserUI")) {
            search();
        }else {
            mSearchEdit.setOnKeyListener(onKeyListener);
            mSearchEdit.setText("");
            mAdapter.clear();
        }
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Only the key-up of Enter triggers a search, so one press runs one request instead of
            // two. It returns false so the key event still gets its default handling.
            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                search();
            }
            return false;
        }
    };
    
    @OnClick(R.id.iv_leadersAddFriends_search)
    public void search() {
        //关闭软键盘
        UIUtil.closeInputMethod(mSearchEdit);
        //没有连接网络
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }

        String name = mSearchEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {
            DialogToast.show(R.string.s_please_input_name_or_email_to_search);
            return;
        }

        //没有连接网络
        if (!AppUtil.checkNetWorkIsConnected(false)) {
            return;
        }

        mPresenter.searchJoinListData(name, new BaseDataListener<List<JoinItemViewModel>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onNext(List<JoinItemViewModel> list) {
                super.onNext(list);
                // An empty result still replaces the adapter data, which clears old rows before
                // the not-found toast.
                mAdapter.setData(list);
                closeDialog();
                if (list.size() == 0) {
                    DialogToast.show(R.string.s_the_user_was_not_found);
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                closeDialog();
                DialogToast.show(error);
            }
        });
    }

    @Override
    protected void onServerFail(PVServerCallback.RequestType requestType, int errorCode) {
        // A failed server request closes the loading dialog through the overload that takes false.
        closeDialog(false);
    }

    @Override
    public void onLeaderFollowedClick(final JoinItemViewModel join) {
        //添加
        if (!join.isFriend()) {
            showLoadingDialog();
            mPresenter.followFriend(join.getDdId(), new BaseDataListener<Long>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog();
                }

                @Override
                public void onNext(Long id) {
                    super.onNext(id);
                    // The id returned by the follow request picks the row the adapter marks as a
                    // friend.
                    mAdapter.updateFriend(id);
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
    }

    @Override
    public void onLeaderItemClick(JoinItemViewModel join) {

    }
}
