/*
 * Lists social media apps with a switch for each, under a master "allow notification" toggle, and
 * passes every change straight to the presenter. initData asks the presenter to load.
 * updatePageData then stores the list, fills the adapter and sets the toggle. The master toggle
 * also hides or shows the app list. The master toggle and each app switch send the change with the
 * same list, mList, that the adapter shows.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.BasePageView;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.notification.presenter.SettingSocialMediaPresenter;
import cn.selnorex.p03a.ui.adapter.SocialMediaAppListAdapter;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.p03a.ui.dialog.DialogOkCancel;
import cn.selnorex.presenter.mode.SocialMediaListModel;
import cn.selnorex.presenter.mode.SocialMediaModel;

import java.util.List;

public class SettingsSocialMediaControlUI extends MvpUI<SettingSocialMediaPresenter>
        implements BasePageView<SocialMediaListModel>,
        SocialMediaAppListAdapter.OnButtonCheckedChangeListener {
    @BindView(R.id.social_media_item_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.allow_notification_item)
    CustomListViewItem mCustomListViewItem;
    private SocialMediaAppListAdapter sAdapter;
    private SettingSocialMediaPresenter mPresenter;
    private List<SocialMediaModel> mList;
    private DialogOkCancel mDialog;

    public SettingsSocialMediaControlUI(Context context) {
        super(context, R.layout.ui_settings_social_media, R.string.s_social_media,
                68, 8);
        // initView uses both bound views and the presenter, so it depends on the views being bound
        // when the super constructor returns.
        mPresenter = getPresenter();
        initView();
        initDialog();
    }

    private void initDialog() {
        mDialog = new DialogOkCancel()
                .setTitle(R.string.s_title)
                .setContentLine1(R.string.s_are_you_back_to_page_without_calibration)
                .setOKText(R.string.s_text_yes_upper)
                .setCancelText(R.string.s_text_no_upper)
                .setCanceledOnTouchOutside(false)
                .setOkListener(v -> {
                });
    }

    private void initView() {
        sAdapter = new SocialMediaAppListAdapter();
        sAdapter.setOnCheckedChangedListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(sAdapter);

        ToggleButton toggleButton = mCustomListViewItem.findViewById(R.id.tb_listView_toggle);
        // The app list is visible only while notifications are allowed. Like each app's switch,
        // the change goes straight to the presenter.
        toggleButton.setOnCheckedChangeListener((compoundButton, b) -> {
            mRecyclerView.setVisibility(b ? View.VISIBLE : View.GONE);
            // mList stays null until the first updatePageData with data.
            mPresenter.updateAllowNotification(b, mList);
        });
    }

    @Override
    public void updatePageData(SocialMediaListModel result) {
        // A null result or a null list is ignored, and the screen keeps what it showed before.
        if (result != null && result.mSocialMediaListModel != null) {
            mList = result.mSocialMediaListModel;
            sAdapter.setData(result.mSocialMediaListModel);
            mCustomListViewItem.setToggleChecked(result.isAllowNotification);
        }
    }

    @Override
    protected void initData() {
        mPresenter.loadPageData();
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsNotificationsUI.class);
    }

    @Override
    public void onCheckedChanged(boolean checked, int position) {
        // position indexes the adapter, and mList is the list given to the adapter, so the two
        // stay aligned.
        mPresenter.updatePageData(checked, position, mList);
    }
}
