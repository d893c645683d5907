/*
 * Shows the saved reminders and opens the create or edit screen. initData asks the presenter to
 * load the list, and the presenter answers through updatePageData and through showMidAddView or
 * showBottomAddView. Tapping an add button opens SettingReminderCreateS21UI with no bundle, which
 * puts it in create mode. Tapping a list item passes the item's ReminderMode, which puts it in
 * edit mode.
 */
package cn.selnorex.p03a.ui.reminder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.reminder.presenter.SettingReminderPresenter;
import cn.selnorex.p03a.mvp.reminder.view.SettingReminderView;
import cn.selnorex.p03a.ui.adapter.ReminderListAdapter;
import cn.selnorex.p03a.ui.settings.SettingsUI;
import cn.selnorex.presenter.mode.ReminderMode;

import java.util.List;

public class SettingReminderS21UI extends MvpUI<SettingReminderPresenter> implements SettingReminderView {

    @BindView(R.id.tv_settingsReminders_middle_add)
    View mMidAddView;

    @BindView(R.id.tv_settingsReminders_bottom_add)
    View mBottomAddView;

    @BindView(R.id.tv_settingsReminders_middle_add_tip)
    TextView mMidAddTipView;

    @BindView(R.id.rv_settingReminders_list)
    RecyclerView mRecyclerView;

    public SettingReminderS21UI(Context context) {
        super(context, R.layout.ui_settings_reminders, R.string.s_reminders, 4, 8);
        // Field initializers run after super returns and before this body, so mAdapter already
        // exists here.
        mAdapter.setOnReminderItemClickListener(this::onReminderItemClick);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void goBack() {
        super.goBack();
        changeUI(SettingsUI.class);
    }

    private ReminderListAdapter mAdapter = new ReminderListAdapter();

    @Override
    protected void initData() {
        super.initData();
        // The presenter delivers results through updatePageData and picks one of the two add
        // layouts.
        this.getPresenter().loadAllReminderListForS21();
    }

    @Override
    public void showMidAddView() {
        mMidAddTipView.setVisibility(View.VISIBLE);
        mMidAddView.setVisibility(View.VISIBLE);
        mBottomAddView.setVisibility(View.GONE);
    }

    @Override
    public void showBottomAddView() {
        mMidAddTipView.setVisibility(View.GONE);
        mMidAddView.setVisibility(View.GONE);
        mBottomAddView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_settingsReminders_middle_add, R.id.tv_settingsReminders_bottom_add})
    void onReminderAdd() {
        // No bundle is passed, so the create screen enters create mode.
        changeUI(SettingReminderCreateS21UI.class);
    }

    private void onReminderItemClick(ReminderMode mode) {
        // Passing the tapped reminder puts the create screen into edit mode for that reminder.
        changeUI(SettingReminderCreateS21UI.class, SettingReminderCreateS21UI.launch(mode));
    }

    @Override
    public void updatePageData(List<ReminderMode> list) {
        // Replaces the list contents with whatever the presenter loaded.
        mAdapter.setData(list);
    }

}
