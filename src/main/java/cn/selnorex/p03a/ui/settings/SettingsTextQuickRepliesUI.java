/*
 * Lists the quick reply texts fetched by SettingQuickReplyRepository and passes them on to
 * SettingTextQuickRepliesEditActivity. onCreate wires the RecyclerView to the inner adapter and
 * calls AppUtil.setEventBus with true, and onDestroy calls it with false. initData loads the list
 * only while Bluetooth reports connected, shows a loading dialog until the repository completes or
 * fails, and keeps the result both in mReplyContentModes and in the adapter. A
 * UIModuleCallBackInfo event of type MST_TYPE_UPDATE_UI reruns initData, and goEdit hands the
 * cached list to the edit activity through the bundle.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.activity.SettingTextQuickRepliesEditActivity;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.mode.ReplyContentMode;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.repositoty.SettingQuickReplyRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsTextQuickRepliesUI extends BaseUI {

    private TextQuickRepliesAdapter mAdapter;
    /**
     * Last list delivered by the repository; stays null until the first onNext, and goEdit does
     * nothing while it is null.
     */
    private List<ReplyContentMode>  mReplyContentModes;
    /**
     * Built once in the constructor with the app context and reused for every reload.
     */
    private SettingQuickReplyRepository mPresenter;


    /**
     * Filled by SettingsTextQuickRepliesUI_ViewBinding and cleared again by its unbind.
     */
    @BindView(R.id.rv_settingsTextQuickReplies_list)
    RecyclerView mRecyclerView;

    public SettingsTextQuickRepliesUI(Context context) {
        super(context, R.layout.ui_settings_text_quick_replies, R.string.s_text_quick_replies, 20, 8);
        mPresenter = new SettingQuickReplyRepository(getAppContext());
    }

    @Override
    protected void onCreate() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new TextQuickRepliesAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Paired with the call in onDestroy, so the onEvent subscription lasts for the life of
        // this screen.
        AppUtil.setEventBus(this, true);
    }

    @Override
    protected void initData() {

        // Without a connection the method returns early, so the list keeps whatever it last showed
        // and no dialog opens.
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }

        // Callback order: onStart opens the loading dialog, onNext stores and shows the data, and
        // onComplete or onError closes the dialog.
        mPresenter.getQuickReplyData(new BaseDataListener<List<ReplyContentMode>>() {
            @Override
            public void onStart() {
                super.onStart();
                SettingsTextQuickRepliesUI.this.showLoadingDialog();
            }

            @Override
            public void onNext(List<ReplyContentMode> replyContentModes) {
                super.onNext(replyContentModes);
                // Cached so that goEdit sends the edit screen the same list the user is looking
                // at.
                SettingsTextQuickRepliesUI.this.mReplyContentModes = replyContentModes;
                // 刷新列表
                mAdapter.setData(replyContentModes);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                SettingsTextQuickRepliesUI.this.closeDialog();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                SettingsTextQuickRepliesUI.this.closeDialog();
                // The dialog is closed before the toast, so the error is not hidden behind it.
                DialogToast.show(msg);
            }
        });
    }

    @Override
    public void goBack() {
        // Back always returns to the notifications settings screen.
        UIManager.INSTANCE.changeUI(SettingsNotificationsUI.class);
    }


    @Override
    public void goEdit() {
        // The bundle is created on first use and then reused, so extras put there earlier stay in
        // it.
        if (bundle == null) {
            bundle = new Bundle();
        }

        if (mReplyContentModes != null) {
            // The cast needs the repository's list to be an ArrayList at run time, or a
            // ClassCastException is thrown here.
            bundle.putParcelableArrayList("BUNDLE_KEY_TEXT_QUICK_REPLIES_CONTENT", (ArrayList) mReplyContentModes);
            SettingTextQuickRepliesEditActivity.startQuickRepliesEditActivity(context, bundle);
        }
    }


    @Override
    public void onDestroy() {
        // Undoes the setEventBus call from onCreate before the base class tears the screen down.
        AppUtil.setEventBus(this, false);
        super.onDestroy();
    }


    /**
     * Delivered on the main thread; any other msgType is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UIModuleCallBackInfo info) {

        if ("MST_TYPE_UPDATE_UI".equals(info.msgType)) {
            safeRunOnUI(new Runnable() {
                @Override
                public void run() {
                    // A reload repeats the Bluetooth check and the loading dialog.
                    SettingsTextQuickRepliesUI.this.initData();
                }
            });
        }
    }


    /**
     * Holds the reference passed to setData rather than a copy, so it shares the list with
     * mReplyContentModes.
     */
    private class TextQuickRepliesAdapter extends RecyclerView.Adapter<TextQuickRepliesAdapter.ViewHolder> {


        private List<ReplyContentMode> contentList;

        public TextQuickRepliesAdapter() {

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_text_quick_replies_show, parent, false);
            return new ViewHolder(root);
        }

        public void setData(List<ReplyContentMode> data){
            contentList = data;
            // Redraws every row, as the whole list may have changed.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bindData(contentList.get(position).getContent());
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, so the screen starts empty until the first load
            // arrives.
            return contentList == null? 0:contentList.size();
        }

        /**
         * Looks up the content TextView once per holder so binding a row only sets its text.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{

            //自定义模板内容
            TextView        tv_content;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_content = itemView.findViewById(R.id.tv_customTextQuickReplies_content);
            }

            void bindData(String content){
                tv_content.setText(content);
            }
        }
    }
}
