/*
 * Screen for editing daily goals for steps, distance, active time, calories, water, sleep and
 * target weight. initData fills the picker option lists, shows the locally stored goals through
 * setUpSettingData, then asks the repository for the device's goals and applies them again when
 * they arrive. Each row click opens a single-choice or two-column picker, maps the chosen index
 * back to a goal value, refreshes that row and saves at once through saveGoal, saveWater or
 * saveWeight. The current* fields and targetWeightKg are the shared state that updateView renders
 * and the save methods send; goSave sends the six numeric goals and returns to ActivityUI on
 * success.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.ListViewItem;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.p03a.ui.dialog.DialogSingleChoice;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.dialog.NewDoubleChoiceDialog;
import cn.selnorex.p03a.ui.dialog.listener.DialogClickListener;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.mode.GoalSettingMode;
import cn.selnorex.presenter.repositoty.GoalSettingRepository;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.presenter.util.WaterUtil;
import cn.selnorex.util.unit.WeightUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ActivityGoalUI extends BaseUI
{
    @BindView(R.id.clv_activityGoal_distance)
    CustomListViewItem clv_distance;
    @BindView(R.id.clv_activityGoal_step)
    CustomListViewItem clv_step;
    @BindView(R.id.clv_activityGoal_sport_time)
    CustomListViewItem clv_sport_time;
    @BindView(R.id.clv_activityGoal_calories)
    CustomListViewItem clv_calories;
    @BindView(R.id.clv_activityGoal_water)
    CustomListViewItem clv_water;
    @BindView(R.id.clv_activityGoal_sleep)
    CustomListViewItem clv_sleep;
    @BindView(R.id.clv_activityGoal_weight)
    CustomListViewItem clv_weight;

    /**
     * Picker options, one per allowed goal value; a picker index maps to a goal by the arithmetic
     * in the matching click handler, so list order and step sizes must stay in step with those
     * handlers.
     */
    private ArrayList<ListViewItem> distanceItemList;
    private ArrayList<ListViewItem> stepItemList;
    private ArrayList<ListViewItem> caloriesItemList;
    private ArrayList<ListViewItem> activeMinItemList;
    private ArrayList<ListViewItem> waterItemList;
    private ArrayList<ListViewItem> sleepItemList;

    /**
     * Goals being edited: steps, distance as a whole number of miles or kilometres, calories,
     * minutes, water on a grid of 8, and sleep hours; each setUpSettingData call overwrites them.
     */
    private int currentDistance;
    private int currentStep;
    private int currentCalories;
    private int currentActiveMin;
    private int currentWater;
    private int currentSleep;
    /**
     * Target weight kept in kilograms and converted to the display unit only when shown; 0 until a
     * mode is applied.
     */
    private float targetWeightKg = 0F;

    /**
     * Groups thousands in option labels, e.g. 10000 becomes "10,000" when the default locale
     * groups with a comma.
     */
    private DecimalFormat df = new DecimalFormat("#,###");
    private GoalSettingRepository mGoalSettingRepository;

    /**
     * Last mode passed to setUpSettingData; saveWater and saveWeight do nothing while it is null.
     */
    GoalSettingMode mGoalSettingMode;

    public ActivityGoalUI(Context context)
    {
        super(context, R.layout.ui_activity_goal, R.string.s_edit_activity_goals, 4, 2);

        // The repository serves both the locally stored goals and the device read and write calls
        // used below.
        mGoalSettingRepository = new GoalSettingRepository(getAppContext());
    }

    @Override
    public void goBack()
    {
        // Leaves without saving; goSave also ends here after a successful save.
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @Override
    public void goSave()
    {
        // Same callbacks as saveGoal, except that success also closes the screen through goBack,
        // so an error keeps the user here with a toast.
        final BaseDataListener<Object> listener = new BaseDataListener<Object>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onComplete()
            {
                super.onComplete();
                closeDialog();
                DialogToast.show(R.string.s_saved);
                goBack();
            }

            @Override
            public void onError(String msg)
            {
                super.onError(msg);
                closeDialog();
                DialogToast.show(msg);
            }
        };

        // Sends the six numeric goals together; the target weight is not in this call and goes
        // through saveWeight.
        mGoalSettingRepository.saveGoalSetting(currentDistance, currentStep, currentActiveMin, currentCalories, currentWater, currentSleep, listener);
    }

    /**
     * Called by the pickers so each choice is stored at once; it resends all six goals, not only
     * the changed one, and stays on this screen.
     */
    private void saveGoal()
    {
        final BaseDataListener<Object> listener = new BaseDataListener<Object>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onComplete()
            {
                super.onComplete();
                closeDialog();
                DialogToast.show(R.string.s_saved);
            }

            @Override
            public void onError(String msg)
            {
                super.onError(msg);
                closeDialog();
                DialogToast.show(msg);
            }
        };

        mGoalSettingRepository.saveGoalSetting(currentDistance, currentStep, currentActiveMin, currentCalories, currentWater, currentSleep, listener);
    }

    @Override
    protected void initData()
    {
        // The sleep row is hidden when activity sleep is not supported, but its value is still
        // loaded and sent with the other goals.
        clv_sleep.setVisibility(getDisplayManager().isSupportActivitySleep() ? View.VISIBLE : View.GONE);

        // The step, calorie, active-time and sleep lists do not depend on the unit setting, so
        // they are built once and reused on later initData calls.
        if (stepItemList == null)
        {
            stepItemList = new ArrayList<>();
            // 1000 to 100000 in steps of 1000 gives 100 entries; entry i stands for (i + 1) * 1000
            // steps.
            for (int i = 1000; i <= 100000; i += 1000)
            {
                stepItemList.add(new ListViewItem(df.format(i) + " " + UIUtil.getString(R.string.s_step_single)).showRadio(true, false));
            }
        }

        // Distance labels depend on the unit setting, which can change between visits, so this
        // list is cleared and refilled every time.
        if (distanceItemList == null)
        {
            distanceItemList = new ArrayList<>();
        }
        distanceItemList.clear();
        for (int i = 1; i <= 50; i++)
        {
            // Unit 1 labels entries in miles and any other value in kilometres; the goal itself is
            // the bare number 1 to 50 either way.
            distanceItemList.add(new ListViewItem(i + " " + UIUtil.getString(pvSPCall.getUnit() == 1 ? R.string.s_mi_lower : R.string.s_km_lower)).showRadio(true, false));
        }

        if (caloriesItemList == null)
        {
            caloriesItemList = new ArrayList<>();
            // 50 to 3000 in steps of 50 gives 60 entries.
            for (int i = 50; i <= 3000; i += 50)
            {
                caloriesItemList.add(new ListViewItem(df.format(i) + " " + UIUtil.getString(R.string.s_cal_lower)).showRadio(true, false));
            }
        }

        if (activeMinItemList == null)
        {
            activeMinItemList = new ArrayList<>();
            // 15 to 150 minutes in steps of 15 gives 10 entries, labelled as hours and minutes.
            for (int i = 15; i <= 150; i += 15)
            {
                activeMinItemList.add(new ListViewItem(FormatUtil.getHourMin(i)).showRadio(true, false));
            }
        }

        // Rebuilt every time because its labels depend on the current water unit; 8 to 128 in
        // steps of 8 gives 16 entries.
        waterItemList = new ArrayList<>();
        int unit = pvSPCall.getWaterUnit();
        for (int i = 8; i <= 128; i += 8)
        {
            String text = UIUtil.getString(WaterUtil.getValueText(i, unit), WaterUtil.getUnitTextResId(unit), " ");
            waterItemList.add(new ListViewItem(text).showRadio(true, false));
        }

        if (sleepItemList == null)
        {
            sleepItemList = new ArrayList<>();
            // 1 to 12 hours; entry i stands for i + 1 hours.
            for (int i = 1; i <= 12; i++)
            {
                sleepItemList.add(new ListViewItem(i + " " + UIUtil.getString(R.string.s_hrs)).showRadio(true, false));
            }
        }

        // The weight row is shown only for this device type, which is also the type that saves
        // water on its own in setWaterGoal.
        if (DeviceConfig.INSTANCE.isL38IPDeviceType())
        {
            clv_weight.setVisibility(View.VISIBLE);
        } else
        {
            clv_weight.setVisibility(View.GONE);
        }

        // Local goals are shown first so the rows have values and mGoalSettingMode is set before
        // the device answers.
        setUpSettingData(mGoalSettingRepository.getGoalSettingLocal());

        // Each mode received from the device replaces the values on screen; an error only shows a
        // toast and leaves the local values in place.
        final BaseDataListener<GoalSettingMode> listener = new BaseDataListener<GoalSettingMode>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onNext(GoalSettingMode d)
            {
                super.onNext(d);
                setUpSettingData(d);
            }

            @Override
            public void onComplete()
            {
                super.onComplete();
                closeDialog();
            }

            @Override
            public void onError(String msg)
            {
                super.onError(msg);
                closeDialog();
                DialogToast.show(msg);
            }
        };

        // This request is made before the Bluetooth check below, so it runs even when no
        // connection is found.
        mGoalSettingRepository.getGoalSettingFromDevice(listener);

        // Without a Bluetooth connection the separate getGoal request through pvBluetoothCall is
        // skipped.
        if (!AppUtil.checkBluetoothIsConnected(true))
        {
            return;
        }

        pvBluetoothCall.getGoal(pvBluetoothCallback);
    }

    /**
     * Copies every goal out of mode into the fields and repaints the rows; mode must not be null
     * because its getters are called directly.
     */
    private void setUpSettingData(GoalSettingMode mode)
    {
        mGoalSettingMode = mode;

        currentStep = mGoalSettingMode.getStepGoal();
        currentDistance = mGoalSettingMode.getDistanceGoal();
        currentCalories = mGoalSettingMode.getCaloriesGoal();
        currentActiveMin = mGoalSettingMode.getActiveGoal();
        currentSleep = mGoalSettingMode.getSleepGoal();
        currentWater = mGoalSettingMode.getWaterGoal();

        targetWeightKg = mGoalSettingMode.getWeightGoalTarget();

        updateView();
    }

    @OnClick(R.id.clv_activityGoal_distance)
    public void setDistanceGoal(final CustomListViewItem item)
    {
        // The picker opens on the current value: distance d sits at index d - 1, so 5 opens on
        // index 4.
        DialogSingleChoice.newInstance(distanceItemList).setTitle(UIUtil.getString(R.string.s_distance_goal)).setStartPosition(
                currentDistance - 1).setOkListener(new OnClickListener()
        {
            @Override
            public void onClick(Object[] object)
            {
                // A missing or empty result means nothing was chosen, so the goal stays unchanged.
                if (object == null || object.length <= 0)
                {
                    return;
                }

                if (object[0] instanceof Integer)
                {
                    // Index back to value: index 4 gives 5.
                    currentDistance = (Integer) object[0] + 1;
                    item.setRightText2(String.valueOf(currentDistance));
                    saveGoal();
                }
            }
        }).show();
    }

    @OnClick(R.id.clv_activityGoal_step)
    public void setStepsGoal(final CustomListViewItem item)
    {
        // The index is steps / 1000 - 1, so 8000 steps opens on index 7, the "8,000" entry.
        DialogSingleChoice.newInstance(stepItemList).setTitle(UIUtil.getString(R.string.s_steps_goal)).setStartPosition(
                (currentStep / 1000) - 1).setOkListener(new OnClickListener()
        {
            @Override
            public void onClick(Object[] object)
            {
                if (object == null || object.length <= 0)
                {
                    return;
                }

                if (object[0] instanceof Integer)
                {
                    // Index 7 gives (7 + 1) * 1000 = 8000 steps.
                    currentStep = ((Integer) object[0] + 1) * 1000;
                    item.setRightText2(String.valueOf(currentStep));
                    saveGoal();
                }
            }
        }).show();
    }

    @OnClick(R.id.clv_activityGoal_sport_time)
    public void setSportTimeGoal(final CustomListViewItem item)
    {
        // 60 minutes opens on 60 / 15 - 1 = 3.
        DialogSingleChoice.newInstance(activeMinItemList).setTitle(UIUtil.getString(R.string.s_active_minutes)).setStartPosition(
                (currentActiveMin / 15) - 1).setOkListener(new OnClickListener()
        {
            @Override
            public void onClick(Object[] object)
            {
                if (object == null || object.length <= 0)
                {
                    return;
                }

                if (object[0] instanceof Integer)
                {
                    // Index 3 gives 4 * 15 = 60 minutes; this row shows the formatted duration in
                    // its first text.
                    currentActiveMin = ((Integer) object[0] + 1) * 15;
                    item.setRightText1(FormatUtil.getHourMin(currentActiveMin));
                    saveGoal();
                }
            }
        }).show();
    }

    @OnClick(R.id.clv_activityGoal_calories)
    public void setCaloriesGoal(final CustomListViewItem item)
    {
        // 600 calories opens on 600 / 50 - 1 = 11.
        DialogSingleChoice.newInstance(caloriesItemList).setTitle(UIUtil.getString(R.string.s_calories)).setStartPosition(
                (currentCalories / 50) - 1).setOkListener(new OnClickListener()
        {
            @Override
            public void onClick(Object[] object)
            {
                if (object == null || object.length <= 0)
                {
                    return;
                }

                if (object[0] instanceof Integer)
                {
                    // Index 11 gives 12 * 50 = 600.
                    currentCalories = ((Integer) object[0] + 1) * 50;
                    item.setRightText2(String.valueOf(currentCalories));
                    saveGoal();
                }
            }
        }).show();
    }

    @OnClick(R.id.clv_activityGoal_water)
    public void setWaterGoal(final CustomListViewItem item)
    {
        // A water value of 64 opens on 64 / 8 - 1 = 7.
        DialogSingleChoice.newInstance(waterItemList).setTitle(UIUtil.getString(R.string.s_water)).setStartPosition(currentWater / 8 - 1).setOkListener(new OnClickListener()
        {
            @Override
            public void onClick(Object[] object)
            {
                if (object == null || object.length <= 0)
                {
                    return;
                }

                if (object[0] instanceof Integer)
                {
                    // Index 7 gives 8 * 8 = 64; the row shows that value formatted for the current
                    // water unit.
                    currentWater = ((Integer) object[0] + 1) * 8;
                    item.setRightText2(WaterUtil.getValueText(currentWater, pvSPCall.getWaterUnit()));

                    // This device type saves the water goal alone; other types resend all six
                    // goals.
                    if (DeviceConfig.INSTANCE.isL38IPDeviceType())
                    {
                        saveWater();
                    } else
                    {
                        saveGoal();
                    }
                }
            }
        }).show();
    }

    @OnClick(R.id.clv_activityGoal_sleep)
    public void setSleepGoal(final CustomListViewItem item)
    {
        // A sleep goal of h hours opens on index h - 1.
        DialogSingleChoice.newInstance(sleepItemList).setTitle(UIUtil.getString(R.string.s_sleep)).setStartPosition(
                currentSleep - 1).setOkListener(new OnClickListener()
        {
            @Override
            public void onClick(Object[] object)
            {
                if (object == null || object.length <= 0)
                {
                    return;
                }

                if (object[0] instanceof Integer)
                {
                    // Index 6 gives 7 hours.
                    currentSleep = (Integer) object[0] + 1;
                    item.setRightText2(String.valueOf(currentSleep));
                    saveGoal();
                }
            }
        }).show();
    }

    @OnClick(R.id.clv_activityGoal_weight)
    public void setWeightGoal(final CustomListViewItem item)
    {
        // The unit is read once and used for the range, the starting indices and the conversion to
        // kilograms, so the dialog and the stored value agree.
        final int unit = pvSPCall.getUnit();
        int unitTextResId = UnitTextUtil.getWeightUnitTextResId(unit);
        // Splits the current kilogram target into a whole-part index and a decimal index in the
        // display unit, which preselect the two columns.
        final WeightUtil.DoubleIndex doubleIndex = WeightUtil.getIndex(targetWeightKg, unit);

        final NewDoubleChoiceDialog dialogFragment = new NewDoubleChoiceDialog.Builder()
                .setTitle(getContext().getString(R.string.s_weight))
                .setUnitText(getContext().getString(unitTextResId))
                .setFirstItems(WeightUtil.getRangeText(unit))
                .setFirstSelectedIndex(doubleIndex.firstIndex)
                .setSecondItems(WeightUtil.getDecimalArray())
                .setSecondSelectedIndex(doubleIndex.secondIndex)
                .build();
        dialogFragment.setPositiveButtonClickListener(new DialogClickListener()
        {
            @Override
            public void onClick()
            {
                // Reads the two columns left selected when the positive button is pressed.
                int newFirstIndex = dialogFragment.getFirstSelectIndex();
                int newSecondIndex = dialogFragment.getSecondSelectIndex();
                // an unset target (0 kg) is saved even when the selection is unchanged
                boolean hasChanged = (doubleIndex.firstIndex != newFirstIndex) || (newSecondIndex != doubleIndex.secondIndex) || (targetWeightKg == 0.f);
                if (hasChanged)
                {
                    // Converts the chosen pair back to kilograms, so the stored target stays in
                    // kilograms whatever unit was shown.
                    targetWeightKg = WeightUtil.getIndexKgValue(newFirstIndex, newSecondIndex, unit);
                    // Shown with one decimal after converting back to the display unit.
                    item.setRightText2(String.format("%.1f", WeightUtil.getUnitWeight(targetWeightKg, pvSPCall.getUnit())));
                    saveWeight();
                }
            }
        });
        dialogFragment.show(UIManager.INSTANCE.getFragmentManager());
    }

    private void saveWater()
    {
        // Nothing is saved until setUpSettingData has run at least once.
        if (mGoalSettingMode == null)
        {
            return;
        }

        final BaseDataListener<Object> dataListener = new BaseDataListener<Object>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onComplete()
            {
                super.onComplete();
                closeDialog();
                DialogToast.show(R.string.s_saved);
            }

            @Override
            public void onError(String msg)
            {
                super.onError(msg);
                closeDialog();
                DialogToast.show(msg);
            }
        };

        // Sends only the water goal, unlike saveGoal.
        mGoalSettingRepository.saveWaterSetting(currentWater, dataListener);
    }

    private void saveWeight()
    {
        if (mGoalSettingMode == null)
        {
            return;
        }

        final BaseDataListener<Object> dataListener = new BaseDataListener<Object>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onComplete()
            {
                super.onComplete();
                closeDialog();
                DialogToast.show(R.string.s_saved);
            }

            @Override
            public void onError(String msg)
            {
                super.onError(msg);
                closeDialog();
                DialogToast.show(msg);
            }
        };

        // Sends only the kilogram target.
        mGoalSettingRepository.saveWeightSetting(targetWeightKg, dataListener);
    }


    /**
     * Renders the goal fields: the first text is the unit label and the second the value, except
     * active time, which puts the formatted duration in the first text and sets no second text.
     */
    private void updateView()
    {
        clv_step.setRightText1(UIUtil.getString(R.string.s_step_single));
        clv_step.setRightText2(String.valueOf(currentStep));
        // Same unit-1 rule as the distance list, so the row label matches the picker entries.
        clv_distance.setRightText1(UIUtil.getString(pvSPCall.getUnit() == 1 ? R.string.s_mi_lower : R.string.s_km_lower));
        clv_distance.setRightText2(String.valueOf(currentDistance));
        clv_calories.setRightText1(UIUtil.getString(R.string.s_cal_lower));
        clv_calories.setRightText2(String.valueOf(currentCalories));
        clv_sport_time.setRightText1(FormatUtil.getHourMin(currentActiveMin));
        clv_water.setRightText1(UIUtil.getString(WaterUtil.getUnitTextResId(pvSPCall.getWaterUnit())));
        clv_water.setRightText2(WaterUtil.getValueText(currentWater, pvSPCall.getWaterUnit()));
        clv_sleep.setRightText1(UIUtil.getString(R.string.s_hrs_lower));
        clv_sleep.setRightText2(String.valueOf(currentSleep));
        // Unit 1 shows pounds and any other value kilograms; the weight is converted from
        // kilograms and shown with one decimal.
        clv_weight.setRightText1(UIUtil.getString(pvSPCall.getUnit() == 1 ? R.string.s_lb_lower : R.string.s_kg_lower));
        clv_weight.setRightText2(String.format("%.1f", WeightUtil.getUnitWeight(targetWeightKg, pvSPCall.getUnit())));
    }
}
