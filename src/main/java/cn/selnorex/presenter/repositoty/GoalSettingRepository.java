/*
 * Runs the goal-setting flows between the band, the local SP store and the database, each wrapped
 * in an Observable whose map body does the work once subscribed and is then handed with its
 * listener to subscribe. Reading from the device fills a GoalSettingMode from the band manager,
 * adds weight and water goals only for L38IP devices, and then mirrors the result into SP. Saving
 * sends goals to the band first and updates SP afterwards. Weight and water goals have their own
 * save paths, and the weight goal is kept under SP_KEY_WEIGHT_GOAL as kilograms.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;
import cn.selnorex.commonmodel.exception.DataBaseException;
import cn.selnorex.commonprotocol.bluetooth.model.receive.GoalSettingGetBT;
import cn.selnorex.db.mode.WaterDB;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.GoalSettingMode;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.repositoty.helper.SportPresenterHelper;
import cn.selnorex.presenter.repositoty.helper.WeightPresenterHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class GoalSettingRepository extends RepositoryP03 {
    /**
     * Both getWeightGoal and saveWeightSetting write this key, always as a float in kilograms.
     */
    public static final String SP_KEY_WEIGHT_GOAL = "sp_key_weight_goal"; // 体重目标值存在本地sp中

    public GoalSettingRepository(PowerContext mPresenterContext) {
        super(mPresenterContext);
    }

    /**
     * 获得本地的目标设定信息
     *
     * @return GoalSettingModel
     */
    public GoalSettingMode getGoalSettingLocal() {
        // Returns the goals already held by the device object; no Bluetooth call is made and SP is
        // not touched.
        return getPresenterContext().getBlueToothDevice().getDeviceGoalSettingLocal();
    }

    /**
     * 从设备中获取目标设定信息
     *
     * @param listener 结果返回
     */
    public Disposable getGoalSettingFromDevice(BaseDataListener<GoalSettingMode> listener) {
        // Nothing runs until the chain is subscribed; an exception thrown inside map, such as
        // BluetoothProtocolException, becomes an error of the Observable instead of reaching the
        // caller.
        Observable<GoalSettingMode> observable = Observable.just(new Object())
                .map(object -> {
                    GoalSettingMode result = getBluetoothStore().getGoalSetting();
                    // L38IP bands hold their own weight and water goals, so both are read over
                    // Bluetooth into result; other devices skip the weight read and take water
                    // from SP.
                    if (DeviceType.isL38IPDeviceType(getDeviceType())) {
                        getWeightGoal(result);
                        getWaterGoalFromDevice(result);
                    } else {
                        //普通设备直接读取本地的喝水目标值
                        result.setWaterGoal(getPresenterContext().getPVSPCall().getWaterGoal());
                    }
                    //更新本地目标设定
                    updateLocalSetting(result);
                    return result;
                });
        return subscribe(observable, listener);
    }

    /**
     * Copies six goals from the model into SP; weight is not among them and is kept under
     * SP_KEY_WEIGHT_GOAL instead. Both the device read and saveGoalSetting call this after their
     * device step, so SP changes only if that step did not throw.
     */
    private void updateLocalSetting(GoalSettingMode result) throws BluetoothProtocolException {
        getPresenterContext().getPVSPCall().setStepGoal(result.getStepGoal());
        getPresenterContext().getPVSPCall().setCaloriesGoal(result.getCaloriesGoal());
        getPresenterContext().getPVSPCall().setDistanceGoal(result.getDistanceGoal());
        getPresenterContext().getPVSPCall().setSportTimeGoal(result.getActiveGoal());
        getPresenterContext().getPVSPCall().setSleepGoal(result.getSleepGoal());
        getPresenterContext().getPVSPCall().setWaterGoal(result.getWaterGoal());
    }

    private void getWeightGoal(GoalSettingMode goalSettingModel) throws BluetoothProtocolException {
        // A null model skips the weight read entirely, so nothing is fetched or stored.
        if (goalSettingModel == null) {
            return;
        }
        //获取体重的目标值
        GoalSettingGetBT weightGoal = getBluetoothStore().getActiveDataBLEService().getWeightGoalSetting();
        if (weightGoal != null) {
            int targetValue = weightGoal.targetValue; //单位是0.000001kg
            // Negative or zero raw values clamp to 0, and the value is then divided by 1e6, so
            // 65000000 becomes 65.0 kg and -5 becomes 0.0 kg. A null reply leaves the model and SP
            // unchanged.
            targetValue = (targetValue <= 0) ? 0 : targetValue;
            float targetKg = targetValue / 1e6f;
            goalSettingModel.setWeightGoalTarget(targetKg);
            //保存目标值在本地
            saveWeightGoal2Local(targetKg);
        }
    }

    /**
     * 保存目标设定信息
     */
    public Disposable saveGoalSetting(int steps, int calories, int distance, int activeTime, int sleepTime, int waterGoal, BaseDataListener<Object> listener) {
        // Only five goals are written to the band manager here; waterGoal reaches SP through
        // updateLocalSetting, while the L38IP device water path is saveWaterSetting.
        Observable<GoalSettingMode> observable = Observable.just(new GoalSettingMode(steps, calories, distance, activeTime, sleepTime, waterGoal))
                .map(saveResult -> {
                    //写入到手环管理层
                    getBluetoothStore().setDistanceGoal(saveResult.getDistanceGoal());
                    getBluetoothStore().setStepGoal(saveResult.getStepGoal());
                    getBluetoothStore().setActiveGoal(saveResult.getActiveGoal());
                    getBluetoothStore().setCaloriesGoal(saveResult.getCaloriesGoal());
                    getBluetoothStore().setSleepGoal(saveResult.getSleepGoal());
                    //更新本地目标设定
                    updateLocalSetting(saveResult);
                    return saveResult;
                });
        // cast widens the emitted GoalSettingMode to Object so it matches the listener's type.
        return subscribe(observable.cast(Object.class), listener);
    }

    /**
     * 更新L38i设备的体重设置
     *
     * @param targetWeight 体重的目标值
     * @param listener     结果返回
     */
    public Disposable saveWeightSetting(float targetWeight, BaseDataListener<Object> listener) {
        Observable<Object> observable = Observable.just(new Object())
                .map(object -> {
                    // The current weight comes from today's first database weight record. The
                    // helper turns both weights into the two ints the band command takes, using
                    // the device unit, while SP stores targetWeight exactly as given.
                    float currentWeight = WeightPresenterHelper.getTodayFirstWeightKgValue(getPresenterContext().getDataBaseStore().getFirstWeight());
                    int[] params = WeightPresenterHelper.getSendCurrentAndTargetValue(currentWeight, targetWeight, getPresenterContext().getBlueToothDevice().getUnit());
                    getBluetoothStore().getActiveDataBLEService().setWeightGoal(params[0], params[1]);
                    //保存目标值在本地
                    saveWeightGoal2Local(targetWeight);
                    return true;
                });
        return subscribe(observable, listener);
    }

    /**
     * Stored as a float, so readers of SP_KEY_WEIGHT_GOAL get kilograms with fractions kept.
     */
    private void saveWeightGoal2Local(float targetKg) {
        getPresenterContext().getPVSPCall().setSPValue(SP_KEY_WEIGHT_GOAL, targetKg);
    }

    /**
     * 从L38i设备获取喝水目标设置
     */
    public void getWaterGoalFromDevice(GoalSettingMode result) throws BluetoothProtocolException {
        // When the band returns null, result keeps whatever water goal it already had and SP is
        // left as it was.
        GoalSettingGetBT waterGoal = getBluetoothStore().getActiveDataBLEService().getWaterGoalSetting();
        if (waterGoal != null) {
            getPVSPCall().setWaterGoal(waterGoal.targetValue);
            result.setWaterGoal(waterGoal.targetValue);
        }
    }

    /**
     * 更新L38i设备的喝水目标设置
     */
    public Disposable saveWaterSetting(int waterGoal, BaseDataListener<Object> listener) {
        Observable<Object> observable = Observable.just(new Object())
                .map(object -> {
                    saveWaterGoalToL38IPDevice(waterGoal);
                    // SP is written only after the device step returns; if that step throws, the
                    // map aborts and SP keeps the old goal.
                    getPresenterContext().getPVSPCall().setWaterGoal(waterGoal);
                    return true;
                });
        return subscribe(observable, listener);
    }

    private void saveWaterGoalToL38IPDevice(int waterGoal) throws BluetoothProtocolException, DataBaseException {
        // Non-L38IP devices return here, so for them saveWaterSetting only updates SP.
        if (!DeviceType.isL38IPDeviceType(getDeviceType())) {
            return;
        }
        // The query range comes from the helper, called with the current time, 6 and
        // RangeType.DAY; its start and end seconds bound the water records read below.
        TimeStampQueryMode mode = SportPresenterHelper.getQueryMode(System.currentTimeMillis(), 6, RangeType.DAY);
        List<WaterDB> waterList = getPresenterContext().getDataBaseStore().getWaterList(mode.getStartSecondTimeStamp(), mode.getEndSecondTimeStamp());
        float float_value = 0;
        // A null or empty list leaves the total at 0, so the band still receives a goal with a
        // current intake of 0.
        if ((waterList != null) && (waterList.size() > 0)) {
            int size = waterList.size();
            float baseValue = 0;
            for (int i = 0; i < size; i++) {
                WaterDB waterDB = waterList.get(i);
                baseValue += waterDB.getValue();
            }
            //计算出今天一天的喝水量 单位ml
            float_value = baseValue;
        }
        // Negative totals clamp to 0 and the cast truncates. For example, records of 500.0 and
        // 750.6 sum to 1250.6, and 1250 is sent along with the new goal.
        int value = (int) (float_value < 0 ? 0 : float_value);
        getBluetoothStore().getActiveDataBLEService().setWaterGoal(value, waterGoal);
    }
}
