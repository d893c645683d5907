/*
 * Edits the list of quick-reply texts passed in the bundle. initData copies them into
 * mReplyContentModeList and shows them. goSave copies the text in the on-screen rows back into
 * that list, closes the keyboard and hands the whole list to SettingQuickReplyRepository. When the
 * save completes, the screen returns to the quick-replies list. On error it shows the message and
 * stays.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.CustomTextQuickRepliesEditAdapter;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.mode.ReplyContentMode;
import cn.selnorex.presenter.repositoty.SettingQuickReplyRepository;

import java.util.ArrayList;
import java.util.List;

public class SettingsTextQuickRepliesEditUI extends BaseUI {

    @BindView(R.id.rv_settingTextQuickRepliesEdit_list)
    RecyclerView mRecyclerView;

    private CustomTextQuickRepliesEditAdapter mAdapter;
    /**
     * 5 is only the starting capacity and does not limit how many replies the list holds.
     */
    private List<ReplyContentMode> mReplyContentModeList = new ArrayList<>(5);

    /**
     * Field initialisers run after the superclass constructor, so getAppContext is called once
     * BaseUI's constructor has finished.
     */
    private SettingQuickReplyRepository mPresenter = new SettingQuickReplyRepository(getAppContext());

    public SettingsTextQuickRepliesEditUI(Context context) {
        super(context, R.layout.ui_settings_text_quick_replies_edit, R.string.s_text_quick_replies,
                68, 1);
    }

    @Override
    protected void onCreate() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CustomTextQuickRepliesEditAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Reads the text from the row's on-screen view holder. Returns null when the row is not laid
     * out at the time of the call.
     */
    private String getInputText(int position) {
        CustomTextQuickRepliesEditAdapter.ViewHolder viewHolder = (CustomTextQuickRepliesEditAdapter.ViewHolder) mRecyclerView
                .findViewHolderForAdapterPosition(position);
        if (viewHolder == null) {
            return null;
        }
        return viewHolder.getText();
    }

    /**
     * Rows that exist in the list are overwritten, even with empty text. Rows past the list end
     * are added only when non-empty. Rows not laid out return null and keep their old content.
     * Example: with 2 stored replies and 3 adapter rows, rows 0 and 1 update, and row 2 becomes a
     * new reply only if it holds text.
     */
    private void prepareOperate() {
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            String content = getInputText(i);
            if (content == null) {
                continue;
            }
            if (i < mReplyContentModeList.size()) {
                mReplyContentModeList.get(i).setContent(content);
            } else if (!TextUtils.isEmpty(content)) {
                ReplyContentMode replyContentMode = new ReplyContentMode(content);
                mReplyContentModeList.add(replyContentMode);
            }
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsTextQuickRepliesUI.class);
    }

    private void updateRecyclerView() {
        mAdapter.setData(mReplyContentModeList);
    }

    @Override
    protected void initData() {
        // With no bundle there is nothing to edit, so the screen leaves at once.
        if (bundle == null) {
            goBack();
            return;
        }
        mReplyContentModeList.clear();
        // If the key is missing, the list stays empty and the adapter shows no entries.
        ArrayList<ReplyContentMode> list = bundle.getParcelableArrayList("BUNDLE_KEY_TEXT_QUICK_REPLIES_CONTENT");
        if(null != list){
            mReplyContentModeList.addAll(list);
        }
        updateRecyclerView();
    }

    @Override
    public void goSave() {
        prepareOperate();
        //close input method
        UIUtil.closeInputMethod(mRecyclerView);
        if (null != mReplyContentModeList) {

            int size = mReplyContentModeList.size();
            // Size is 0 only when the screen started empty and no new text was typed, so it leaves
            // without saving.
            if (size == 0) {
                goBack();
            } else {
                mPresenter.saveQuickReplyPatch(mReplyContentModeList, new BaseDataListener<Object>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog opened here is closed in both onComplete and onError.
                        showLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        closeDialog();
                        goBack();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        closeDialog();
                        // The screen stays open so the edits can be saved again.
                        DialogToast.show(error);
                    }
                });
            }
        }
    }
}
