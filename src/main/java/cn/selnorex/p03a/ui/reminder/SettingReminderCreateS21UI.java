/*
 * Screen for creating a new reminder or editing and deleting an existing one. initData picks the
 * mode by checking whether the bundle built by launch carries a ReminderMode. The chosen type,
 * time and repeat cycle live in mTypeIndex, mReminderTime and mCycleView, and saveOrUpdate passes
 * them to the presenter. The presenter calls onCreateReminderSuccess when it is done, and the
 * screen then returns to the reminder list.
 */
package cn.selnorex.p03a.ui.reminder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.reminder.presenter.SettingReminderCreatePresenter;
import cn.selnorex.p03a.mvp.reminder.view.SettingReminderCreateView;
import cn.selnorex.p03a.ui.dialog.DialogSetTime;
import cn.selnorex.p03a.view.ReminderCycleSelectView;
import cn.selnorex.p03a.view.ReminderTypeSelectView;
import cn.selnorex.presenter.mode.ReminderMode;
import cn.selnorex.presenter.util.TimeFormatter;

import java.util.List;

public class SettingReminderCreateS21UI extends MvpUI<SettingReminderCreatePresenter> implements SettingReminderCreateView {

    @BindView(R.id.rt_reminder_type)
    ReminderTypeSelectView mTypeSelectView;
    @BindView(R.id.rc_reminder_cycle)
    ReminderCycleSelectView mCycleView;
    @BindView(R.id.tv_reminder_type)
    TextView mReminderTypeView;
    @BindView(R.id.tv_settingsCreateReminder_create)
    TextView mCreateReminderTextView;
    @BindView(R.id.rl_reminder_type)
    View mReminderTypeLayout;
    @BindView(R.id.tv_reminder_time)
    TextView mReminderTimeView;

    private static final String REMINDER = "reminder";

    /**
     * The list screen passes this bundle to changeUI; a null mode put here leads initData into
     * create mode.
     */
    public static Bundle launch(ReminderMode mode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(REMINDER, mode);
        return bundle;
    }

    public SettingReminderCreateS21UI(Context context) {
        super(context, R.layout.ui_setting_reminder_create_s21, R.string.s_create_reminder, 4, 8);
        // mTypeSelectView is used on the next line, so it must already be bound when the super
        // constructor returns.
        initDialog();
        mTypeSelectView.setOnReminderTypeSelectedListener(this::onReminderTypeSelected);
    }

    private DialogSetTime mSetTimeDialog;

    private void initDialog() {
        mSetTimeDialog = new DialogSetTime();
        // Only the positive button commits the picked time; dismissing the dialog leaves
        // mReminderTime unchanged.
        mSetTimeDialog.setPositiveButtonClickListener(() -> {
            mReminderTime = mSetTimeDialog.getTimeStamp();
            updateTimeTextView();
        });
    }

    private ReminderMode mReminderMode;

    /**
     * Epoch milliseconds; create mode seeds it with the current time.
     */
    private long mReminderTime;

    private int mTypeIndex;

    /**
     * Decides whether the bottom card deletes or creates, and whether saving edits or creates.
     */
    private boolean mIsEdit;

    @Override
    protected void initData() {
        super.initData();
        // Cleared on each entry so an earlier edit cannot carry over when the screen is opened
        // without a bundle.
        mReminderMode = null;
        if (bundle != null) {
            mReminderMode = (ReminderMode) bundle.getSerializable(REMINDER);
        }
        if (mReminderMode == null) {
            initWithCreate();
        } else {
            initWithEdit(mReminderMode);
        }
        // Seeds the dialog with the time chosen by either init path, so it opens on the current
        // value.
        mSetTimeDialog.setTime(mReminderTime);
        updateTimeTextView();
    }

    private void initWithEdit(ReminderMode mode) {
        mIsEdit = true;
        mReminderMode = mode;
        mReminderTime = mode.getTime();
        mTypeIndex = mode.getIndex();
        mCycleView.setSelectedIndexList(mode.getCycleList());
        onReminderTypeSelected(mTypeIndex);
        // In edit mode the type picker and its row are hidden, so the type cannot be changed; only
        // the label is set.
        mTypeSelectView.setVisibility(View.GONE);
        mReminderTypeLayout.setVisibility(View.GONE);
        TitleManager.INSTANCE.setTitleTextAndIcon(context.getString(ReminderFiled.getReminderLabelResId(mTypeIndex)), 0);
        // Edit mode shows save in the title bar, which leads to goSave; create mode clears it and
        // uses the bottom card instead.
        TitleManager.INSTANCE.setSave(context.getString(R.string.s_save_capital));
        mCreateReminderTextView.setText(R.string.s_delete_reminder);
    }

    private void initWithCreate() {
        mIsEdit = false;
        // A new reminder defaults to now, type 0 and an empty repeat cycle.
        mReminderTime = System.currentTimeMillis();
        mTypeIndex = 0;
        mCycleView.reset();
        onReminderTypeSelected(0);
        mTypeSelectView.setVisibility(View.VISIBLE);
        mReminderTypeLayout.setVisibility(View.VISIBLE);
        TitleManager.INSTANCE.setTitleTextAndIcon(context.getString(R.string.s_create_reminder), 0);
        TitleManager.INSTANCE.setSave(null);
        mCreateReminderTextView.setText(R.string.s_create_reminder);
    }

    @Override
    public void goBack() {
        super.goBack();
        changeUI(SettingReminderS21UI.class);
    }

    @Override
    public void goSave() {
        super.goSave();
        // In edit mode this sends editReminder with the stored reminder id.
        saveOrUpdate();
    }

    @Override
    public void onCreateReminderSuccess() {
        // Returns to the reminder list, which reloads its data in initData.
        goBack();
    }

    private void updateTimeTextView() {
        String format = getContext().getString(R.string.s_time_format_hh_mm_a);
        mReminderTimeView.setText(TimeFormatter.formatString(format, mReminderTime));
    }

    void onReminderTypeSelected(int index) {
        mTypeIndex = index;
        mReminderTypeView.setText(ReminderFiled.getReminderLabelResId(index));
    }

    @OnClick(R.id.tv_reminder_time_add)
    void setReminderTime() {
        mSetTimeDialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick(R.id.card_settingsCreateReminder_create)
    void onSaveOrDeleteClicked() {
        // In edit mode the card deletes the reminder; in create mode it creates one.
        if (mIsEdit) {
            delete();
        } else {
            saveOrUpdate();
        }
    }

    private void saveOrUpdate() {
        // The cycle is read at save time, so picks made after opening the screen are included.
        List<Integer> cycleList = mCycleView.getSelectedIndexList();
        if (mIsEdit) {
            this.getPresenter().editReminder(mReminderMode.getReminderId(), mTypeIndex, mReminderTime, cycleList);
        } else {
            this.getPresenter().createReminder(mTypeIndex, mReminderTime, cycleList);
        }
    }

    private void delete() {
        // Only reached in edit mode, where mReminderMode is non-null.
        this.getPresenter().deleteReminder(mReminderMode.getReminderId());
    }

}
