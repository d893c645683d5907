/*
 * Edits social media notification settings on a working copy and saves them only when the user
 * leaves with changes. initPageView keeps the loaded model as mInitListModel and a clone as
 * mUpdatedListModel. The master toggle and app switches change only the copy. goBack and goSave
 * compare the two through the presenter. On a change, back asks with a dialog, while save writes
 * at once. Yes saves, no discards, and both return to the notifications screen.
 * getSocialMediaCache announces the saved cache on EventBus and shows a toast.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selnorex.commonmodel.event.BaseEvent;
import cn.selnorex.messagepush.SocialMediaCache;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.notification.presenter.SettingSocialMediaNotificationPresenter;
import cn.selnorex.p03a.mvp.notification.view.SettingSocialMediaView;
import cn.selnorex.p03a.ui.adapter.SocialMediaAppListAdapter;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.p03a.ui.dialog.DialogOkCancel;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.presenter.mode.SocialMediaListModel;

import org.greenrobot.eventbus.EventBus;

public class SettingsSocialMediaUI extends MvpUI<SettingSocialMediaNotificationPresenter> implements SettingSocialMediaView, SocialMediaAppListAdapter.OnButtonCheckedChangeListener {
    @BindView(R.id.social_media_item_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.allow_notification_item)
    CustomListViewItem mCustomListViewItem;
    private SocialMediaAppListAdapter sAdapter;
    private SettingSocialMediaNotificationPresenter mPresenter;
    private DialogOkCancel mDialog;
    private SocialMediaListModel mInitListModel;
    private SocialMediaListModel mUpdatedListModel;


    public SettingsSocialMediaUI(Context context) {
        super(context, R.layout.ui_settings_social_media, R.string.s_other_apps,
                68, 8);
        mPresenter = getPresenter();
        initView();
        initDialog();

    }

    private void initDialog() {
        mDialog = new DialogOkCancel()
                .setTitle("")
                .setContentLine1(R.string.s_social_media_are_you_sure_save_setting)
                .setOKText(R.string.s_text_yes_upper)
                .setCancelText(R.string.s_text_no_upper)
                .setCanceledOnTouchOutside(false)
                .setContentLine1Center(true)
                .setOkListener(v -> {
                    saveSocialMediaSetting();
                })
                .setCancelListener(v -> {
                    //BACK
                    UIManager.INSTANCE.changeUI(SettingsNotificationsUI.class);
                });
        // Together with setCanceledOnTouchOutside(false), this leaves the yes and no buttons as
        // the only ways to close the dialog, so each way out navigates away.
        mDialog.setCancelable(false);
    }

    private void saveSocialMediaSetting() {
        // Navigation happens right after the save call and does not wait for its result.
        mPresenter.saveSocialMediaApps(mUpdatedListModel);
        UIManager.INSTANCE.changeUI(SettingsNotificationsUI.class);
    }

    private void initView() {
        sAdapter = new SocialMediaAppListAdapter();
        sAdapter.setOnCheckedChangedListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(sAdapter);

        ToggleButton toggleButton = mCustomListViewItem.findViewById(R.id.tb_listView_toggle);
        toggleButton.setOnCheckedChangeListener((compoundButton, b) -> {
            mRecyclerView.setVisibility(b ? View.VISIBLE : View.GONE);
            // Changes only the working copy; mInitListModel keeps the loaded state as the baseline
            // for checkIsUpdated.
            mUpdatedListModel.isAllowNotification = b;
        });
    }


    @Override
    protected void initData() {
        mPresenter.loadSocialMediaApps();
    }

    @Override
    public void goBack() {
        // Both goBack and goSave use this comparison, and with no change they navigate without
        // saving.
        if (mPresenter.checkIsUpdated(mInitListModel, mUpdatedListModel)) {
            //Ask the user whether to save the changes.
            mDialog.show(UIManager.INSTANCE.getFragmentManager());
        } else {
            UIManager.INSTANCE.changeUI(SettingsNotificationsUI.class);
        }
    }

    @Override
    public void goSave() {
        //Save only if the setting has changed.
        if (mPresenter.checkIsUpdated(mInitListModel, mUpdatedListModel)) {
            saveSocialMediaSetting();
        } else {
            UIManager.INSTANCE.changeUI(SettingsNotificationsUI.class);
        }
    }

    @Override
    public void onCheckedChanged(boolean isChange, int position) {
        //update the data.
        mPresenter.updateSocialMediaApp(isChange, position, mUpdatedListModel);
    }

    @Override
    public void initPageView(SocialMediaListModel result) {
        mInitListModel = result;
        // result is used without a null check. The clone keeps edits off mInitListModel, so
        // checkIsUpdated has a baseline that does not change.
        mUpdatedListModel = mInitListModel.clone();
        //update page.
        if (result.mSocialMediaListModel != null) {
            sAdapter.setData(result.mSocialMediaListModel);
            mCustomListViewItem.setToggleChecked(result.isAllowNotification);
            mRecyclerView.setVisibility(result.isAllowNotification ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateSocialMedialListModel(SocialMediaListModel result) {
        mUpdatedListModel = result;
    }

    @Override
    public void getSocialMediaCache(SocialMediaCache socialMediaCache) {
        // Wraps the cache in a BaseEvent with code 99 on the default EventBus for its subscribers.
        EventBus.getDefault().post(new BaseEvent<>(99,socialMediaCache));
        DialogToast.show(R.string.s_setting_saved);
    }
}
