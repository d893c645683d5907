/*
 * Runs the screen for entering a past workout by hand: type, date, start time, duration, note,
 * name, and either a distance or a list of weight exercises. Each value lives in a member field,
 * and each picker dialog's positive callback writes its field, refreshes that label and re-runs
 * the form check that colours the add button. The same freshly built FormChecker gates addWorkout,
 * which hands the values to the presenter. A null bundle means a fresh entry and resets
 * everything; a bundle that is present only reloads the exercise list under the key that
 * addWeightExercise writes.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.selnorex.architecture.view.BaseUI;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.workout.WorkoutAddPresenter;
import cn.selnorex.p03a.ui.adapter.ExerciseShowAdapter;
import cn.selnorex.p03a.ui.custom.CustomEditText;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.DateChoiceDialog;
import cn.selnorex.p03a.ui.dialog.DialogOkCancel;
import cn.selnorex.p03a.ui.dialog.DialogSetTime;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.dialog.NewDurationSetDialog;
import cn.selnorex.p03a.ui.dialog.NewSingleChoiceDialog;
import cn.selnorex.p03a.ui.dialog.WorkoutsNoteDialog;
import cn.selnorex.p03a.ui.filter.InputFilterMaxLength;
import cn.selnorex.p03a.ui.filter.InputFilterMinMax;
import cn.selnorex.p03a.ui.filter.InputFilterNumberCount;
import cn.selnorex.p03a.ui.form.FormChecker;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.p03a.utils.WorkoutTypeUtil;
import cn.selnorex.presenter.repositoty.helper.WorkoutPresenterHelper;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.util.calendar.CalendarFiled;
import cn.selnorex.util.calendar.CalendarUtilHelper;
import cn.selnorex.util.unit.DistanceUtil;

import java.util.ArrayList;

public class ActivityAddWorkoutsUI extends MvpUI<WorkoutAddPresenter> implements BaseUI {

    @BindView(R.id.tv_activityAddWorkouts_type)
    CustomTextView mTypeTextView;

    @BindView(R.id.tv_activityAddWorkouts_date)
    CustomTextView mDateTextView;

    @BindView(R.id.tv_activityAddWorkouts_start_time)
    CustomTextView mTimeTextView;

    @BindView(R.id.tv_activityAddWorkouts_duration)
    CustomTextView mDurationTextView;

    @BindView(R.id.tv_activityAddWorkouts_notes)
    CustomTextView mNoteTextView;

    @BindView(R.id.tv_activityAddWorkouts_exercise_list_line)
    View mAddExerciseLineView;

    @BindView(R.id.et_activityAddWorkouts_name)
    CustomEditText mNameView;

    @BindView(R.id.et_activityAddWorkouts_distance)
    CustomEditText mDistanceEditText;

    @BindView(R.id.tv_activityAddWorkouts_distance_unit)
    CustomTextView mDistanceUnitTextView;

    @BindView(R.id.tv_activityAddWorkouts_add_workouts)
    CustomTextView mAddWorkoutButton;

    @BindView(R.id.add_exercise_layout)
    View mAddExerciseLayout;

    @BindView(R.id.pace_layout)
    View mPaceLayout;

    @BindView(R.id.distance_layout)
    View mDistanceLayout;

    @BindView(R.id.workout_duration_layout)
    View mDurationLayout;

    @BindView(R.id.rv_activityAddWorkouts_exercise_list)
    RecyclerView mWeightExerciseRecyclerView;

    @BindView(R.id.card_activityAddWorkouts_add_workouts)
    CardView mWorkoutAddCardView;

    @BindView(R.id.tv_activityAddWorkouts_pace)
    CustomTextView mPaceTextView;

    private ExerciseShowAdapter mExerciseAdapter;

    /**
     * 选择类型对话框
     */
    private NewSingleChoiceDialog mTypeChoiceDialog;

    /**
     * Chosen date in milliseconds; Long.MIN_VALUE marks "not chosen", and only its date part is
     * combined with mTimeStamp through CalendarUtilHelper.
     */
    private long mDateTimeStamp;

    /**
     * Chosen start time in milliseconds, with the same Long.MIN_VALUE "not chosen" marker that
     * CalendarFiled.isValidTimeStampMills rejects.
     */
    private long mTimeStamp;

    /**
     * Duration in seconds; 0 means unset, which shows the placeholder label, blocks the pace and
     * fails the form check.
     */
    private int mDurationSecond;

    /**
     * Note text; null or empty means no note and only changes the note label's colour.
     */
    private String mNoteText;

    private WorkoutsNoteDialog mWorkoutsNoteDialog;

    private DialogOkCancel mDeleteNoteDialog;

    /**
     * Workout type code; -1 means none chosen, which hides the duration section and fails the
     * first form rule.
     */
    private int mWorkoutType;

    /**
     * 用户输入的距离
     */
    private float mDistance;

    @Override
    public void goBack() {
        // The keyboard is closed before switching to the history screen, using the name field's
        // window.
        UIUtil.closeInputMethod(mNameView);
        UIManager.INSTANCE.changeUI(ActivityWorkoutsHistoryUI.class);
    }

    public ActivityAddWorkoutsUI(Context context) {
        super(context, R.layout.ui_activity_add_workouts, R.string.s_add_workouts, 4, 2);
        initCallBack(2);
    }

    @Override
    protected void onCreate() {
        // Dialogs and input filters are built here once; per-entry values are reset separately in
        // initPageData.
        super.onCreate();
        initTypeChoiceDialog();
        initNoteDialog();
        initDeleteDialog();
        initLimitInput();
    }

    /**
     * Resets every field to its unset marker, so the labels show placeholders. It builds a new
     * adapter with the current unit setting, which drops any exercises from an earlier entry.
     */
    private void initPageData() {
        mWorkoutType = -1;
        mDateTimeStamp = Long.MIN_VALUE;
        mTimeStamp = Long.MIN_VALUE;
        mDurationSecond = 0;
        mDistance = 0;
        mNoteText = null;
        int unit = getAppContext().getPVSPCall().getUnit();
        mExerciseAdapter = new ExerciseShowAdapter(unit);
        // A long press on an exercise row asks for confirmation before removing that row.
        mExerciseAdapter.setOnNoteItemLongClickListener(position -> {
            showDeleteNoteDialog(position);
        });
        mWeightExerciseRecyclerView.setAdapter(mExerciseAdapter);
        mWeightExerciseRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mDistanceUnitTextView.setText(getDistanceUnitText());
        mNameView.getEditableText().clear();
        mDistanceEditText.getEditableText().clear();
    }

    @Override
    protected void initData() {
        // A null bundle means the screen was opened from the history page, so all state and labels
        // are rebuilt.
        if (bundle == null) {
            //历史页面首次进来
            initPageData();
            updateActiveTimeView();
            updateDateTextView();
            updateFormView();
            updateNoteTextView();
            updateTimeTextView();
            updateWeightListView();
        } else {
            //返回这个页面，说明弹出了选择重量的页面，选择了界面，需要重新刷新内容页面
            ArrayList workOutsItemList = bundle.getParcelableArrayList("BUNDLE_KEY_WORKOUTS_ITEM");
            mExerciseAdapter.setData(workOutsItemList);
            mExerciseAdapter.notifyDataSetChanged();
            updateWeightListView();
        }
        // Runs in both branches, so the button reflects a restored exercise list as well as a
        // fresh form.
        updateAddWorkoutButton();
    }

    private void initNoteDialog() {
        mWorkoutsNoteDialog = new WorkoutsNoteDialog();
        // Once the note dialog is dismissed, the soft keyboard is hidden 100 ms later through the
        // note label's window token.
        mWorkoutsNoteDialog.setOnDismissListener(() -> mNoteTextView.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) mNoteTextView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mNoteTextView.getWindowToken(), 0);
        }, 100));
        // Only the positive button copies the dialog content into mNoteText; a cancelled dialog
        // keeps the earlier note.
        mWorkoutsNoteDialog.setPositiveButtonClickListener(() -> {
            mNoteText = mWorkoutsNoteDialog.getContent();
            updateNoteTextView();
        });
    }

    private void initDeleteDialog() {
        // A single confirmation dialog is reused; showDeleteNoteDialog replaces its OK listener
        // for each row.
        mDeleteNoteDialog = new DialogOkCancel()
            .setTitle(R.string.s_delete_this_record);
    }

    private void initTypeChoiceDialog() {
        mTypeChoiceDialog = new NewSingleChoiceDialog.Builder()
            .setTitle(getContext().getString(R.string.s_workouts_type))
            .setItems(WorkoutTypeUtil.getTypeNameArray(getContext()))
            .build();
        // The selected list index is mapped to a type code by WorkoutTypeUtil, then the visible
        // sections and the button are refreshed.
        mTypeChoiceDialog.setPositiveButtonClickListener(() -> {
            mWorkoutType = WorkoutTypeUtil.getWorkoutType(mTypeChoiceDialog.getSelectIndex());
            updateFormView();
            updateAddWorkoutButton();
        });
    }

    private void initLimitInput() {
        //最大输入 48个汉字
        mNameView.setFilters(new InputFilter[]{new InputFilterMaxLength(48)});
        // Both filters run on every edit; InputFilterMinMax keeps the value within 0 to 10000.
        mDistanceEditText.setFilters(new InputFilter[]{new InputFilterNumberCount(1), new InputFilterMinMax(0, 10000)});
    }

    /**
     * Decides the sections from the type. With -1 all optional sections are hidden. A weight type
     * shows the exercise section, and a none/other type shows neither distance nor exercises but
     * still shows duration. Every other type shows distance and pace.
     */
    private void updateFormView() {
        mDistanceLayout.setVisibility(isDistanceType(mWorkoutType) ? View.VISIBLE : View.GONE);
        mPaceLayout.setVisibility(isDistanceType(mWorkoutType) ? View.VISIBLE : View.GONE);
        mAddExerciseLayout.setVisibility(isWeightType(mWorkoutType) ? View.VISIBLE : View.GONE);
        mDurationLayout.setVisibility(mWorkoutType == -1 ? View.GONE : View.VISIBLE);

        if (isWeightType(mWorkoutType)) {
            updateWeightListView();
        } else {
            mWeightExerciseRecyclerView.setVisibility(View.GONE);
            mAddExerciseLineView.setVisibility(View.GONE);
        }

        boolean isSelected = !WorkoutTypeUtil.isNoType(mWorkoutType);
        // The label shows the type's name once chosen and the generic "type" text otherwise.
        String text = isSelected ? WorkoutTypeUtil.getWorkoutTypeName(context, mWorkoutType) : getContext().getString(R.string.s_type);
        mTypeTextView.setText(text);
        setTextColor(mTypeTextView, isSelected);
    }

    private void updateDateTextView() {
        boolean isSelected = CalendarFiled.isValidTimeStampMills(mDateTimeStamp);
        String defaultText = getContext().getString(R.string.s_date);
        // The formatted date is computed even when unset, but it is shown only if the timestamp is
        // valid.
        String specifiedDate = TimeFormatter.formatString(getContext().getString(R.string.s_time_format_yyyy_mm_dd), mDateTimeStamp);
        String text = isSelected ? specifiedDate : defaultText;
        mDateTextView.setText(text);

        setTextColor(mDateTextView, isSelected);
    }

    private void updateTimeTextView() {
        boolean isSelected = CalendarFiled.isValidTimeStampMills(mTimeStamp);
        String defaultText = getContext().getString(R.string.s_start_time);
        // The 12-hour or 24-hour form follows the app's display setting.
        String timeText = TimeFormatter.formatStringBy12HOr24H(getAppContext().getUIDisplayManager().isTimeFormatFor12(), mTimeStamp);
        String text = isSelected ? timeText : defaultText;
        mTimeTextView.setText(text);

        setTextColor(mTimeTextView, isSelected);
    }

    private void updateActiveTimeView() {
        boolean isSelect = mDurationSecond > 0;
        String defaultText = getContext().getString(R.string.s_duration);
        String durationText = TimeFormatter.formatHHMMSS(mDurationSecond);
        String text = isSelect ? durationText : defaultText;
        mDurationTextView.setText(text);

        setTextColor(mDurationTextView, isSelect);
    }

    private void updateNoteTextView() {
        // The flag is true when the note is empty, so it is negated for the colour; the label text
        // itself never changes.
        boolean isSelected = TextUtils.isEmpty(mNoteText);
        setTextColor(mNoteTextView, !isSelected);
    }

    private void updateWeightListView() {
        // The list and its divider are shown only when the adapter holds at least one exercise.
        boolean isShow = mExerciseAdapter.getItemCount() > 0;
        mWeightExerciseRecyclerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mAddExerciseLineView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void updateAddWorkoutButton() {
        // A new checker is built on each call, so the colours always match the current field
        // values.
        boolean canAddWorkout = getFromChecker().check();
        //根据是否可添加Workout设置按钮的背景色
        mWorkoutAddCardView.setCardBackgroundColor(ContextCompat.getColor(context, canAddWorkout ? R.color.colorText : R.color.colorText20));
        mAddWorkoutButton.setTextColor(UIUtil.getColor(canAddWorkout ? R.color.colorBlack : R.color.colorWorkoutsDel));
    }

    private void updatePaceText() {
        // A pace is shown only when both distance and duration are positive. The pace is computed
        // by DistanceUtil from seconds and the entered distance, with the current distance unit
        // appended.
        boolean isInput = mDistance > 0 && mDurationSecond > 0;

        // 先更新一下 Pace
        if (isInput) {
            // 距离的单位和 Pace的单位是一致的
            float pace = DistanceUtil.getPace(mDurationSecond, mDistance);
            String paceText = WorkoutPresenterHelper.getPaceText(pace) + getDistanceUnitText();
            mPaceTextView.setText(paceText);
        } else {
            String defaultText = getContext().getString(R.string.s_pace);
            mPaceTextView.setText(defaultText);
        }
        setTextColor(mPaceTextView, isInput);
    }

    /**
     * @return 获取距离单位，英制or公制
     */
    private String getDistanceUnitText() {
        // The unit comes from getPVSPCall(), the same source initPageData uses for the adapter.
        int unit = getAppContext().getPVSPCall().getUnit();
        return context.getString(UnitTextUtil.getDistanceUnitTextResId(unit));
    }

    private void setTextColor(TextView textView, boolean isInput) {
        // colorText marks a set value and colorText50 a placeholder.
        textView.setTextColor(ContextCompat.getColor(getContext(), isInput ? R.color.colorText : R.color.colorText50));
    }

    private boolean isNoTypeOrUnKnowType(int workoutType) {
        return WorkoutTypeUtil.isNoType(workoutType)
            || WorkoutTypeUtil.isOtherType(workoutType);
    }

    private boolean isWeightType(int workoutType) {
        return WorkoutTypeUtil.isWeightType(workoutType);
    }

    /**
     * @param workoutType workout 类型
     * @return 是否是 有氧运动 Workout 类型，有距离的
     */
    private boolean isDistanceType(int workoutType) {
        // Anything that is not none/other and not a weight type counts as a distance type here.
        return !isNoTypeOrUnKnowType(workoutType) && !isWeightType(workoutType);
    }

    private void showDeleteNoteDialog(int position) {
        // The listener is replaced on each call so it captures this row's position; after removal
        // the list visibility and the button are refreshed.
        mDeleteNoteDialog.setOkListener(v -> {
            mExerciseAdapter.remove(position);
            updateWeightListView();
            updateAddWorkoutButton();
        });
        mDeleteNoteDialog.show();
    }

    @OnClick(R.id.tv_activityAddWorkouts_type)
    void showChoiceWorkoutTypeDialog() {
        mTypeChoiceDialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick(R.id.tv_activityAddWorkouts_date)
    void showDateChoiceDialog() {
        // The picker opens on the chosen date, or on the current time when none is chosen.
        long timeStamp = CalendarFiled.isValidTimeStampMills(mDateTimeStamp)
            ? mDateTimeStamp
            : System.currentTimeMillis();

        DateChoiceDialog dateChoiceDialog = new DateChoiceDialog();
        dateChoiceDialog.setDate(timeStamp);
        dateChoiceDialog.setPositiveButtonClickListener(() -> {
            mDateTimeStamp = dateChoiceDialog.getTimeStamp();
            updateDateTextView();
            updateAddWorkoutButton();
        });
        dateChoiceDialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick(R.id.tv_activityAddWorkouts_start_time)
    void showTimeSetDialog() {
        // Same fallback as the date picker: the saved time, or the current time when unset.
        long timeStamp = CalendarFiled.isValidTimeStampMills(mTimeStamp)
            ? mTimeStamp
            : System.currentTimeMillis();
        DialogSetTime dialogSetTime = new DialogSetTime();
        dialogSetTime.setTime(timeStamp);
        dialogSetTime.setPositiveButtonClickListener(() -> {
            mTimeStamp = dialogSetTime.getTimeStamp();
            updateTimeTextView();
            updateAddWorkoutButton();
        });
        dialogSetTime.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick(R.id.tv_activityAddWorkouts_duration)
    void showDurationSetDialog() {
        NewDurationSetDialog durationSetDialog = new NewDurationSetDialog();
        durationSetDialog.setTitle(getContext().getString(R.string.s_active_min));
        durationSetDialog.setDuration(mDurationSecond);
        durationSetDialog.show(UIManager.INSTANCE.getFragmentManager());
        // On confirm, the duration, its label, the button and the pace are all refreshed, because
        // the duration feeds both the end-time rule and the pace.
        durationSetDialog.setPositiveButtonClickListener(() -> {
            mDurationSecond = durationSetDialog.getDurationSeconds();
            updateActiveTimeView();
            updateAddWorkoutButton();
            updatePaceText();
        });
    }

    @OnClick(R.id.tv_activityAddWorkouts_notes)
    void showWorkoutNoteDialog() {
        mWorkoutsNoteDialog.show(UIManager.INSTANCE.getFragmentManager());
        // The saved note is put into the dialog in a posted runnable, queued after show() is
        // called.
        mNoteTextView.post(() -> {
            mWorkoutsNoteDialog.setContent(mNoteText);
        });
    }

    @OnClick(R.id.add_exercise_layout)
    void addWeightExercise() {
        // The field bundle is replaced with the current exercise list and passed to the exercise
        // screen; initData reads the same key.
        bundle = new Bundle();
        bundle.putParcelableArrayList("BUNDLE_KEY_WORKOUTS_ITEM", mExerciseAdapter.getData());
        UIManager.INSTANCE.changeUI(ActivityAddExerciseUI.class, bundle);
        updateAddWorkoutButton();
    }

    @OnClick(R.id.card_activityAddWorkouts_add_workouts)
    void addWorkout() {
        // A non-empty error text stops the add and is shown as a toast.
        String reason = getFromChecker().checkError();
        if (!TextUtils.isEmpty(reason)) {
            DialogToast.show(reason);
            return;
        }
        String name = mNameView.getEditableText().toString();
        int workoutsType = mWorkoutType;
        float distance = getDistance();
        // Date and time are merged into one start timestamp, the same way the form check merges
        // them.
        long timeStamp = CalendarUtilHelper.getTimeStampFromDateAndTime(mDateTimeStamp, mTimeStamp);
        getPresenter().addWorkout(name, workoutsType, timeStamp, mDurationSecond, distance, mNoteText, mExerciseAdapter.getData());
    }

    /**
     * Builds the rule set; each addLogic pairs a message with a condition over the current fields.
     * The start must not be later than now, and neither may the end. For a 1800 s duration, the
     * end is start + 1,800,000 ms.
     */
    private FormChecker getFromChecker() {
        FormChecker.Builder builder = new FormChecker.Builder();

        String completeInputContent = context.getString(R.string.s_please_complete_the_content);
        String pleaseEnterReasonable = context.getString(R.string.s_please_enter_reasonable);
        String warningDis0 = context.getString(R.string.s_distance_can_not_be_0);
        String timeBeforeCurrent = context.getString(R.string.s_time_must_be_in_past_hours);
        String endTimeIsAfterNow = context.getString(R.string.s_end_time_cannot_be_later_than_current_time);
        String name = mNameView.getEditableText().toString();
        builder.addLogic(completeInputContent, mWorkoutType > -1)
            .addLogic(completeInputContent, mDurationSecond > 0)
            .addLogic(completeInputContent, CalendarFiled.isValidTimeStampMills(mDateTimeStamp))
            .addLogic(completeInputContent, CalendarFiled.isValidTimeStampMills(mTimeStamp))
            .addLogic(timeBeforeCurrent, CalendarUtilHelper.getTimeStampFromDateAndTime(mDateTimeStamp, mTimeStamp) <= System.currentTimeMillis())
            .addLogic(endTimeIsAfterNow, CalendarUtilHelper.getTimeStampFromDateAndTime(mDateTimeStamp, mTimeStamp) + mDurationSecond * 1000 <= System.currentTimeMillis())
            .addLogic(completeInputContent, !TextUtils.isEmpty(name));

        int workoutsType = mWorkoutType;
        float distance = getDistance();
        // Distance rules follow WorkoutTypeUtil.isDistanceType, not the local isDistanceType that
        // drives the layout.
        if (WorkoutTypeUtil.isDistanceType(workoutsType)) {
            //距离输入限制
            builder.addLogic(warningDis0, distance > 0);

            // The entered value goes through DistanceUtil.kilo and a meter conversion using the
            // Bluetooth device's unit. The resulting speed over the duration must be at most 100.
            float distanceM = DistanceUtil.kilo(distance);
            int palUnit = getAppContext().getBlueToothDevice().getUnit();
            float meterDistance = DistanceUtil.getMeterDistance(distanceM, palUnit);
            float speed = DistanceUtil.getSpeed(meterDistance, mDurationSecond);
            builder.addLogic(pleaseEnterReasonable, speed <= 100);
        } else if (WorkoutTypeUtil.isWeightType(workoutsType)) {
            //至少需要添加一个 Exercise
            builder.addLogic(completeInputContent, mExerciseAdapter.getItemCount() > 0);
        }
        return builder.create();
    }

    /**
     * An empty field counts as 0; otherwise the text is parsed as a float, for example "5.5" gives
     * 5.5.
     */
    private float getDistance() {
        String distanceStr = mDistanceEditText.getEditableText().toString();
        if (TextUtils.isEmpty(distanceStr)) {
            return 0;
        }
        return Float.valueOf(distanceStr);
    }

    @OnTextChanged(R.id.et_activityAddWorkouts_name)
    void afterNameChanged() {
        updateAddWorkoutButton();
    }

    @OnTextChanged(R.id.et_activityAddWorkouts_distance)
    void afterDistanceChanged() {
        // The distance is cached first so updatePaceText sees the new value, then the button is
        // rechecked.
        mDistance = getDistance();
        // 数字改变需要调用该函数修改pace
        updatePaceText();
        updateAddWorkoutButton();
    }
}
