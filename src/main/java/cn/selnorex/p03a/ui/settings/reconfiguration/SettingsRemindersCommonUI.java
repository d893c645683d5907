/*
 * Shows the list of reminders and opens the create screen, either to edit a tapped item or to add
 * a new one. onCreate attaches the adapter. initData makes sure a bundle exists and asks the
 * presenter to load the page. updatePageData stores the list, fills the adapter and switches
 * between the empty-state and bottom add controls. The stored list also enforces a limit of ten
 * reminders when adding. goSync re-requests the list only when Bluetooth is connected.
 */
package cn.selnorex.p03a.ui.settings.reconfiguration;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.commonsetting.data.ReminderItemModel;
import cn.selnorex.commonsetting.data.ReminderListModel;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.BasePageView;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.reminder.presenter.NewSettingReminderPresenter;
import cn.selnorex.p03a.ui.adapter.NewRemindersListAdapter;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.settings.SettingsUI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.SingleClickCheckUtil;

import java.util.List;

public class SettingsRemindersCommonUI extends MvpUI<NewSettingReminderPresenter> implements BasePageView<ReminderListModel> {
  private List<ReminderItemModel> reminderDBList;
  /**
   * Captured once during construction, after the MvpUI constructor has returned.
   */
  private NewSettingReminderPresenter mPresenter = getPresenter();
  private NewRemindersListAdapter adapter;
  @BindView(R.id.tv_settingsReminders_middle_add)
  View mTvMiddleAdd;
  @BindView(R.id.tv_settingsReminders_bottom_add)
  View mTvBottomAdd;
  @BindView(R.id.rv_settingReminders_list)
  RecyclerView mRvList;
  @BindView(R.id.tv_settingsReminders_middle_add_tip)
  TextView mTvMiddleAddTip;

  public SettingsRemindersCommonUI(Context context) {
    super(context, R.layout.ui_settings_reminders, R.string.s_reminders, 4, 8);
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    adapter = new NewRemindersListAdapter(context);
    // The adapter's int argument is forwarded as the position that onReminderItemClick stores
    // under BUNDLE_KEY_REMINDER_INDEX.
    adapter.setOnReminderItemClickListener((reminderItemModel, reminderId) -> onReminderItemClick(reminderItemModel, reminderId));
    mRvList.setAdapter(adapter);
    mRvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
  }

  private void onReminderItemClick(ReminderItemModel reminderItemModel, int position) {
    if (reminderItemModel != null) {
      // The same page bundle is reused; these keys overwrite whatever an earlier tap or add
      // stored.
      bundle.putInt("BUNDLE_KEY_REMINDER_INDEX", position);
      bundle.putSerializable("BUNDLE_KEY_REMINDER_ITEM", reminderItemModel);
      UIManager.INSTANCE.changeUI(SettingsReminderCreateCommonUI.class, bundle);
    }
  }

  @Override
  protected void initData() {
    // Supplies a bundle when the page was opened without one, so the later put calls have
    // somewhere to write.
    if (bundle == null) {
      bundle = new Bundle();
    }
    mPresenter.loadPageData();
  }

  @OnClick({R.id.tv_settingsReminders_middle_add, R.id.tv_settingsReminders_bottom_add})
  public void onClick(View v) {
    if (!SingleClickCheckUtil.isSingleClick(v)) {
      return;
    }
    switch (v.getId()) {
      case R.id.tv_settingsReminders_middle_add:
      case R.id.tv_settingsReminders_bottom_add:
        switchPageUI();
        break;
    }
  }

  private void switchPageUI() {
    // A null list counts as zero. With 9 reminders the create screen opens; with 10 or more a
    // toast is shown and nothing else happens.
    int size = reminderDBList != null ? reminderDBList.size() : 0;
    if (size >= 10) {
      DialogToast.show(R.string.s_no_more_than_10_reminders);
      return;
    }
    // The item key is cleared so an item left by an earlier tap is not carried into the create
    // screen.
    bundle.putSerializable("BUNDLE_KEY_REMINDER_ITEM", null);
    UIManager.INSTANCE.changeUI(SettingsReminderCreateCommonUI.class, bundle);
  }

  @Override
  public void updatePageData(ReminderListModel data) {
    // data must not be null. The list inside it may be null or empty.
    reminderDBList = data.reminderModelList;
    adapter.setData(reminderDBList);
    // With a null or empty list the middle add button and its tip show and the bottom add is
    // hidden; with one or more items it is the reverse.
    boolean hasReminderItem = reminderDBList != null && reminderDBList.size() > 0;
    mTvMiddleAdd.setVisibility(hasReminderItem ? View.GONE : View.VISIBLE);
    mTvMiddleAddTip.setVisibility(hasReminderItem ? View.GONE : View.VISIBLE);
    mTvBottomAdd.setVisibility(hasReminderItem ? View.VISIBLE : View.GONE);
  }

  @Override
  public void goBack() {
    UIManager.INSTANCE.changeUI(SettingsUI.class);
  }

  @Override
  public void goSync() {
    super.goSync();
    // Returns before the loading dialog appears when Bluetooth is not connected, so no dialog is
    // left open.
    if (!AppUtil.checkBluetoothIsConnected(true)) {
      return;
    }
    showLoadingDialog();
    mPresenter.getReminderList(true);
  }
}
