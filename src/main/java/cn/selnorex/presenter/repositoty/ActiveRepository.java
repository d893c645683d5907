/*
 * Keeps a wearable's activity data in step across the server, the local database and the Bluetooth
 * band. getActivityViewModel can first pull a day's water, sport, heart-rate and sleep records
 * from the server into the database. It then reads totals back from the database and builds the
 * home-screen model from them, with goals, units, progress, weight, heart rate and, for one device
 * type, temperature. syncDataFromDevice copies settings and stored records off the band into the
 * database, and uploadUnSyncDataToServer sends unflagged records and flags them afterwards. Sleep
 * queries use a window shifted six hours earlier than the day window.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;
import cn.selnorex.commonmodel.exception.DataBaseException;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.commonprotocol.bluetooth.model.receive.GoalSettingGetBT;
import cn.selnorex.db.mode.BodyTemperatureDB;
import cn.selnorex.db.mode.HeartRateCacheDB;
import cn.selnorex.db.mode.SleepDataBaseDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.db.mode.WaterDB;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.R;
import cn.selnorex.presenter.device.BlueToothDevice;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.ActivityItemViewModel;
import cn.selnorex.presenter.mode.ActivityTemperatureItemViewModel;
import cn.selnorex.presenter.mode.ActivityUIMode;
import cn.selnorex.presenter.mode.SportTotalModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.repositoty.helper.ActivePresenterHelper;
import cn.selnorex.presenter.repositoty.helper.SleepPresenterHelper;
import cn.selnorex.presenter.repositoty.helper.SportPresenterHelper;
import cn.selnorex.presenter.repositoty.helper.WeightPresenterHelper;
import cn.selnorex.presenter.store.bluetooth.mode.SyncCountMode;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.presenter.util.NumberFormatUtil;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;
import cn.selnorex.util.unit.DistanceUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ActiveRepository extends RepositoryP03 {
  /**
   * STEP to TEMPERATURE identify item kinds; in this class only TEMPERATURE is used, as the type
   * passed to the temperature item.
   */
  public static final int STEP = 1;
  public static final int DISTANCE = 2;
  public static final int CALORIES = 3;
  public static final int ACTIVE = 4;
  public static final int SLEEP = 5;
  public static final int WATER = 6;
  public static final int TEMPERATURE = 7;
  public static final String BUNDLE_KEY_SPORT_TYPE = "BUNDLE_KEY_SPORT_TYPE";

  public ActiveRepository(PowerContext powerContext) {
    super(powerContext);
  }

  /**
   * 获取主页各模块所需的数据
   * 除非只使用本地数据，否则先从服务器加载数据，然后再取出本地数据，进行处理
   */
  public Disposable getActivityViewModel(final TimeStampQueryMode timeStampQueryMode, boolean onlyLocalData, final boolean needSleep, BaseDataListener<ActivityUIMode> listener) {
    // With onlyLocalData one placeholder item is emitted, so the map runs at once on whatever the
    // database holds. Otherwise the map runs only after the whole server chain emits, and an error
    // from any fetch skips the map and travels down the observable instead.
    Observable<ActivityUIMode> observable = (onlyLocalData ? Observable.just(new Object()) : syncTodayDataFromServer(timeStampQueryMode))
        .map(o -> {
          // All reads here hit the local database, so after a server sync they see the rows the
          // chain just saved.
          SportTotalModel sportTotalModel = getSportTotalModel(timeStampQueryMode);
          int totalWater = getTotalWater(timeStampQueryMode);
          int totalSleep = getTotalSleep(timeStampQueryMode);
          return getActivityUIMode(sportTotalModel, totalWater, totalSleep, needSleep);
        });
    return subscribe(observable, listener);
  }

  /**
   * 计算算法发送分数
   *
   * @throws DataBaseException
   * @throws BluetoothProtocolException
   */
  public void sendSleepScore() throws DataBaseException, BluetoothProtocolException {
    // Day bounds come from the current time, then both ends move back 6 hours: a day of 00:00 to
    // 23:59 becomes 18:00 the evening before to 17:59, the same shift getTotalSleep and the server
    // sleep fetch use.
    long t = System.currentTimeMillis();
    long startTimeSecond = CalendarUtilHelper.millsToSecond(CalendarUtilHelper.getFirstDayTimeStamp(t));
    long endTimeSecond = CalendarUtilHelper.millsToSecond(CalendarUtilHelper.getLastDayTimeStamp(t));
    startTimeSecond -= 6 * 3600;
    endTimeSecond -= 6 * 3600;
    List<SleepDataBaseDB> list = getPresenterContext().getDataBaseStore().getSleepList(startTimeSecond, endTimeSecond);
    // With no sleep row in the window no score is sent to the band.
    if (list.size() > 0) {
      int score = SleepPresenterHelper.calculateSleepScore(list, startTimeSecond, endTimeSecond);
      getPresenterContext().getBlueToothStore().getActiveDataBLEService().sendSleepScore(score);
    }

  }

  private Observable<Object> syncTodayDataFromServer(TimeStampQueryMode timeStampQueryMode) {
    // Millisecond form of the six-hour shift: 6 * 3600000 ms equals the 6 * 3600 s used by the
    // local sleep queries.
    TimeStampQueryMode sleepTimeStampQueryMode = new TimeStampQueryMode(timeStampQueryMode.getStartTimeStamp() - 6 * 3600000,
        timeStampQueryMode.getEndTimeStamp() - 6 * 3600000);
    // Fetches run one after another through flatMap, each starting only after the previous one
    // emits; a failure in any step stops the rest, and callers ignore the final emitted value.
    return getRemoteWaterAndSaveToCache(timeStampQueryMode)
        .flatMap(o -> getRemoteWaterAndSaveToCache(timeStampQueryMode))
        .flatMap(o -> getRemoteSportAndSaveToCache(timeStampQueryMode))
        .flatMap(o -> getRemoteHeartRateAndSaveToCache(timeStampQueryMode))
        .flatMap(o -> getRemoteSleepAndSaveToCache(sleepTimeStampQueryMode))
        ;
  }

  /**
   * Saving inside map means a database exception becomes an error of the stream rather than being
   * thrown to the caller, and the response object is passed on unchanged.
   */
  private Observable<Object> getRemoteHeartRateAndSaveToCache(final TimeStampQueryMode timeStampQueryMode) {
    return getRemoteStore().getHeartRateCacheData(timeStampQueryMode.getStartTimeGMT8(), timeStampQueryMode.getEndTimeGMT8())
        .map(getHeartRateDataNet -> {
          List<HeartRateCacheDB> list = ModeConvertUtil.heartRateSERToHeartRateCacheDBList(getHeartRateDataNet.details);
          getDataBaseStore().addHeartRateCacheList(list);
          return getHeartRateDataNet;
        });
  }

  private Observable<Object> getRemoteWaterAndSaveToCache(final TimeStampQueryMode timeStampQueryMode) {
    return getRemoteStore().getUserWater(timeStampQueryMode.getStartTimeGMT8(), timeStampQueryMode.getEndTimeGMT8())
        .map(getUserWaterNet -> {
          getDataBaseStore().addWaterList(ModeConvertUtil.waterSERListToWaterDB(getUserWaterNet.details));
          return getUserWaterNet;
        });
  }

  /**
   * Receives the shifted window, so the server is asked for the same range that getTotalSleep
   * later reads locally.
   */
  private Observable<Object> getRemoteSleepAndSaveToCache(final TimeStampQueryMode newTimeStampQueryMode) {
    return getRemoteStore().getSleepData(newTimeStampQueryMode.getStartTimeGMT8(), newTimeStampQueryMode.getEndTimeGMT8())
        .map(sleepNet -> {
          getDataBaseStore().addSleepList(ModeConvertUtil.sleepSERToSleepDBList(sleepNet.sleeps));
          return sleepNet;
        });
  }

  private Observable<Object> getRemoteSportAndSaveToCache(final TimeStampQueryMode timeStampQueryMode) {
    // The server call is made inside flatMap, so it is issued when the stream is subscribed; the
    // inner lambda parameter is the same mode object that was passed in.
    return Observable.just(timeStampQueryMode)
        .flatMap(timeStampQueryMode1 -> getRemoteStore().getSportData(timeStampQueryMode.getStartTimeGMT8(), timeStampQueryMode.getEndTimeGMT8()))
        .map(getSportDataNet -> {
          List<SportCacheDB> sportCacheDBList = ModeConvertUtil.sportSERToSportCacheDBList(getSportDataNet.details);
          getDataBaseStore().addSportCacheList(sportCacheDBList);
          return getSportDataNet;
        });
  }

  /**
   * Reads cached sport rows for the range in seconds and lets the helper total them for the user's
   * unit setting.
   */
  private SportTotalModel getSportTotalModel(TimeStampQueryMode timeStampQueryMode) throws PresenterException {
    long startSecond = timeStampQueryMode.getStartSecondTimeStamp();
    long endSecond = timeStampQueryMode.getEndSecondTimeStamp();
    int unit = getPresenterContext().getPVSPCall().getUnit();
    List<SportCacheDB> sportCacheDBList = getPresenterContext().getDataBaseStore().getSportCacheList(startSecond, endSecond);
    return ActivePresenterHelper.calculateSportValue(sportCacheDBList, unit);
  }

  private int getTotalSleep(TimeStampQueryMode timeStampQueryMode) throws PresenterException {
    // Same six-hour shift as sendSleepScore; the helper also gets the window bounds, and its
    // second count is narrowed to int.
    long startSecond = timeStampQueryMode.getStartSecondTimeStamp() - 6 * 3600;
    long endSecond = timeStampQueryMode.getEndSecondTimeStamp() - 6 * 3600;
    List<SleepDataBaseDB> sleepList = getPresenterContext().getDataBaseStore().getSleepList(startSecond, endSecond);
    long totalSleep = SleepPresenterHelper.getTotalSecond(sleepList, startSecond, endSecond);
    return (int) totalSleep;
  }

  private int getTotalWater(TimeStampQueryMode timeStampQueryMode) throws PresenterException {
    long startSecond = timeStampQueryMode.getStartSecondTimeStamp();
    long endSecond = timeStampQueryMode.getEndSecondTimeStamp();
    List<WaterDB> waterDBList = getPresenterContext().getDataBaseStore().getWaterList(startSecond, endSecond);
    return ActivePresenterHelper.getWaterTotalValue(waterDBList);
  }

  /**
   * 设置界面的信息
   */
  private ActivityUIMode getActivityUIMode(SportTotalModel sportTotalModel, int totalWater, int totalSleep, boolean needSleep) throws PresenterException {
    // Items are added in a fixed order: distance, steps, active time, calories, water, then sleep
    // only when needSleep is true, then temperature only for the L38IP_3PLUS device type.
    ActivityUIMode model = new ActivityUIMode();
    int unit = getPresenterContext().getPVSPCall().getUnit();
    int waterUnit = getPresenterContext().getPVSPCall().getWaterUnit();
    // Each goal comes from stored preferences and is paired with its total through
    // ActivePresenterHelper.getProgress.
    int plan_Distance = getPresenterContext().getPVSPCall().getDistanceGoal();
    int plan_StepTotal = getPresenterContext().getPVSPCall().getStepGoal();
    int plan_Active = getPresenterContext().getPVSPCall().getSportTimeGoal();
    int plan_CaloriesTotal = getPresenterContext().getPVSPCall().getCaloriesGoal();
    int plan_Water = getPresenterContext().getPVSPCall().getWaterGoal();
    int plan_Sleep = getPresenterContext().getPVSPCall().getSleepGoal();
    int water = totalWater;
    float distance = NumberFormatUtil.getFormatFloatFloor(DistanceUtil.unitKilo(sportTotalModel.getDistanceTotal()), 1);
    // Seconds become hours so the value matches the sleep goal; 27000 s gives 7.5.
    float sleep = totalSleep * 1.0f / 3600;
    int distanceProgress = ActivePresenterHelper.getProgress(distance, plan_Distance);
    int stepProgress = ActivePresenterHelper.getProgress(sportTotalModel.getStepTotal(), plan_StepTotal);
    int activeProgress = ActivePresenterHelper.getProgress(sportTotalModel.getActiveTotal(), plan_Active);
    // The calorie total goes through the same unitKilo conversion as distance and is cut to int
    // before its progress is computed, so the shown value and the progress use the same number.
    int caloriesValue = (int) DistanceUtil.unitKilo(sportTotalModel.getCaloriesTotal());
    int caloriesProgress = ActivePresenterHelper.getProgress(caloriesValue, plan_CaloriesTotal);
    int waterProgress = ActivePresenterHelper.getProgress(water, plan_Water);
    int sleepProgress = ActivePresenterHelper.getProgress(sleep, plan_Sleep);
    // Only these four progress values are also set on the model; water and sleep progress live
    // only in their list items.
    model.setDistanceProgress(distanceProgress);
    model.setStepProgress(stepProgress);
    model.setActiveProgress(activeProgress);
    model.setCaloriesProgress(caloriesProgress);
    String distanceUnitStr = getPresenterContext().getString(UnitTextUtil.getDistanceUnitTextResId(unit));
    String waterUnitStr = getPresenterContext().getString(UnitTextUtil.getWaterUnitTextResId(waterUnit));
    List<ActivityItemViewModel> list = new ArrayList<>();
    list.add(ActivePresenterHelper.getDistanceViewModel(plan_Distance, distance, distanceProgress, distanceUnitStr));
    list.add(ActivePresenterHelper.getStepViewModel(plan_StepTotal, sportTotalModel.getStepTotal(), stepProgress, getPresenterContext().getString(R.string.s_s_lower)));
    list.add(ActivePresenterHelper.getActiveViewModel(plan_Active, sportTotalModel.getActiveTotal(), activeProgress, getPresenterContext().getString(R.string.s_hrs_lower), getPresenterContext().getString(R.string.s_min_lower)));
    list.add(ActivePresenterHelper.getCaloriesViewModel(plan_CaloriesTotal, caloriesValue, caloriesProgress, getPresenterContext().getString(R.string.s_cal_lower)));
    list.add(ActivePresenterHelper.getWaterViewModel(plan_Water, waterUnit, water, waterProgress, waterUnitStr));
    if (needSleep) {
      list.add(ActivePresenterHelper.getSleepViewModel(plan_Sleep, sleep, sleepProgress, getPresenterContext().getString(R.string.s_hrs_lower)));
    }
    // The latest stored temperature counts only if it is at most 24 * 60 * 60 = 86400 seconds
    // older than now, both in seconds; an older or missing record shows 0.
    BodyTemperatureDB model1 = getDataBaseStore().getLatestBodyTemperature();
    long nowTime = System.currentTimeMillis() / 1000;
    float bodyTemperature;
    if (model1 != null && nowTime - model1.getTimeStamp() <= 24 * 60 * 60) {
      bodyTemperature = model1.getValue();
    } else {
      bodyTemperature = 0;
    }
    if ("L38IP_3PLUS".equals(getBluetoothDevice().getDeviceType())) {
      // A true stored flag means Celsius; false gives Fahrenheit.
      int temperatureUnit = getPVSPCall().getTemperatureUnit() ? UnitTextUtil.UNIT_TEMPERATURE_C : UnitTextUtil.UNIT_TEMPERATURE_F;
      // A zero reading is left unconverted, so the no-data case shows 0 in either unit.
      if (temperatureUnit == UnitTextUtil.UNIT_TEMPERATURE_F && bodyTemperature > 0) {
        bodyTemperature = UnitTextUtil.temperatureC2F(bodyTemperature);
      }
      // The text is floored to one decimal, while setValue below keeps the unrounded value.
      String text = NumberFormatUtil.getFormatTextFloor(bodyTemperature, 1, false);
      ActivityTemperatureItemViewModel activityTemperatureItemViewModel = new ActivityTemperatureItemViewModel(TEMPERATURE, 100, "",
          text, getPresenterContext().getString(UnitTextUtil.getTemperatureUnitTextResId(temperatureUnit)));
      activityTemperatureItemViewModel.setValue(bodyTemperature);
      activityTemperatureItemViewModel.setUnit(temperatureUnit);
      list.add(activityTemperatureItemViewModel);
    }
    model.setItemViewModelList(list);
    // Weight text and its unit label use the same unit value read at the top of this method.
    model.setWeight(ActivePresenterHelper.getWeightValueText(getAccount().getAccountInfo().getWeight(), unit));
    model.setWeightUnitText(getPresenterContext().getString(UnitTextUtil.getWeightUnitTextResId(unit)));
    model.setLastHeartRate(ActivePresenterHelper.getHearRateText(getLastSaveHeartRateValue()));
    return model;
  }

  /**
   * 获取最近一条心率
   */
  private int getLastSaveHeartRateValue() throws PresenterException {
    // Chooses between the heart rate saved from real-time readings and the first heart-rate row
    // from the database. The row's average wins only when the row exists and its timestamp is
    // greater than the stored real-time time; a tie or a missing row keeps the real-time value.
    int lastHeartRate = getPresenterContext().getPVSPCall().getLastRealTimeHeartRate();
    long lastHeartRateTime = getPresenterContext().getPVSPCall().getLastRealTimeHeartRateMills();
    HeartRateCacheDB heartRateCacheDB = getPresenterContext().getDataBaseStore().getFirstHeartRate();
    if (heartRateCacheDB != null && lastHeartRateTime < heartRateCacheDB.getTimeStamp()) {
      return heartRateCacheDB.getAvg();
    } else {
      return lastHeartRate;
    }
  }

  /********************************************从手环同步数据**********************************************/

  /**
   * 从设备同步数据
   */
  public Disposable syncDataFromDevice(BaseDataListener<Object> listener) {
    // Every step runs inside one map, so the order below is strict and any exception ends the sync
    // and reaches the stream as an error.
    Observable<Object> observable = Observable.just(new Object())
        .map(o -> {
          getBluetoothStore().syncDeviceTime(System.currentTimeMillis()); //同步时间
          if (DeviceType.isL38IPDeviceType(getBluetoothDevice().getDeviceType())) { //L38IP同步独立的数据
            syncL38IPData();
          } else { //P03从约定的地方获取相关数据
            // For other bands the unit reported by the band is copied onto the device object; for
            // L38IP bands syncL38IPData writes the units to preferences instead.
            int deviceUnit = getBluetoothStore().getUnit();
            getBluetoothDevice().setUnit(deviceUnit);
          }
          // One request returns the sport, heart-rate and sleep counts; each sync step skips its
          // fetch when its count is 0.
          SyncCountMode syncListModel = getBluetoothStore().getSyncDataCount(); //获取同步的数量
          syncSportData(syncListModel); //同步运动数据
          syncHeartRateData(syncListModel); //同步心率数据
          syncSleepData(syncListModel); //同步睡眠数据
          return o;
        });
    return subscribe(observable, listener);
  }

  /**
   * 同步运动数据
   */
  private void syncSportData(SyncCountMode listModel) throws PresenterException {
    // Records are saved locally and handed to the fitness manager before the band's copy is
    // deleted; if saving throws, the delete is never reached and the band keeps its records for
    // the next sync.
    int sportCount = listModel.getSportCount();
    if (sportCount > 0) {
      List sportBTList = getBluetoothStore().getSportData(sportCount);
      List<SportCacheDB> sportCacheDBList = ModeConvertUtil.sportBTToSportCacheDBList(sportBTList, true);
      getDataBaseStore().addSportCacheList(sportCacheDBList);
      String name = getAccount().getAccountInfo().getName();
      getPresenterContext().getFitnessManager().addSportData(name, sportCacheDBList);
      getBluetoothStore().deleteSportData();
    }
  }

  /**
   * 同步心率数据
   */
  private void syncHeartRateData(SyncCountMode listModel) throws PresenterException {
    int heartRateCount = listModel.getHeartRateCount();
    if (heartRateCount > 0) {
      List heartRateBTList = getBluetoothStore().getHeartRateData(heartRateCount);
      List<HeartRateCacheDB> heartRateCacheDBList = ModeConvertUtil.heartRateBTToHeartRateCacheDBList(heartRateBTList, true);
      getDataBaseStore().addHeartRateCacheList(heartRateCacheDBList);
      getPresenterContext().getFitnessManager().addHeartRateData(heartRateCacheDBList);
      getBluetoothStore().deleteHeartRateData();
    }
  }

  /**
   * 同步体温数据
   */
  private void syncBodyTemperatureData(int temperatureCount) throws BluetoothProtocolException, DataBaseException {
    // Same save-then-delete order as the other sync steps, but temperature rows go only to the
    // local database.
    if (temperatureCount > 0) {
      List bodyTemperatureBTList = getBluetoothStore().getActiveDataBLEService().getTemperatureListData(temperatureCount);
      List<BodyTemperatureDB> bodyTemperatureDBList = ModeConvertUtil.bodyTemperatureBT2CacheDBList(bodyTemperatureBTList, true);
      getDataBaseStore().addBodyTemperatureList(bodyTemperatureDBList);
      getBluetoothStore().getActiveDataBLEService().delTemperature();
    }

  }


  /**
   * 同步睡眠数据
   */
  private void syncSleepData(SyncCountMode listModel) throws PresenterException, BluetoothProtocolException {
    int sleepCount = listModel.getSleepCount();
    if (sleepCount > 0) {
      List sleepBTList = getBluetoothStore().getSleepData(sleepCount);
      List<SleepDataBaseDB> sleepList = SleepPresenterHelper.sleepBTToSleepDBList(sleepBTList);
      getDataBaseStore().addSleepList(sleepList);
      String name = getAccount().getAccountInfo().getName();
      getPresenterContext().getFitnessManager().addSleepData(name, sleepList);
      getBluetoothStore().deleteSleepData();
    }
    // For L38IP bands the score is resent even when no new sleep rows arrived; it runs after any
    // new rows are stored, so they count toward it.
    if (DeviceType.isL38IPDeviceType(getDeviceType())) {
      sendSleepScore(); //设置完睡眠数据后，重新计算下睡眠分数
    }
  }
  /********************************************************************************************************/

  /**
   * 同步未同步的 运动/睡眠/心率/配对/体温信息
   */
  public Disposable uploadUnSyncDataToServer() {
    // Uploads run in order: sport, sleep, heart rate, pairing info, temperature. Each step emits a
    // value even when it has nothing to send, so later steps still run, but a failed request ends
    // the chain.
    Observable<Object> observable = Observable.just(new Object())
        .flatMap(o -> uploadSportData())
        .flatMap(o -> uploadSleepData())
        .flatMap(o -> uploadHeartRateCacheData())
        .flatMap(o -> uploadPairDeviceInfo())
        .flatMap(o -> uploadTemperatureCacheData());
    return subscribe(observable, null);
  }

  private Observable<Object> uploadSportData() {
    // Rows are flagged only in the map on the server response, so after a failed request they stay
    // unflagged and are picked up by the next call.
    return Observable.just(new Object())
        .map(o -> getPresenterContext().getDataBaseStore().getNoUploadSportCacheList())
        .flatMap(sportCacheDBList -> {
          if (sportCacheDBList.size() > 0) {
            List sportSERList = ModeConvertUtil.sportCacheDBToSportSERList(sportCacheDBList);
            String deviceId = getBluetoothDevice().getDeviceId();
            String deviceType = getBluetoothDevice().getDeviceType();
            return getRemoteStore().uploadSportData(deviceId, deviceType, sportSERList).map(setSportInfoNet -> {
              for (SportCacheDB sportCacheDB : sportCacheDBList) {
                // Sport rows are flagged one by one by id with value 1.
                getPresenterContext().getDataBaseStore().setSportCacheUpdateIng(sportCacheDB.getId(), 1);
              }
              return setSportInfoNet;
            });
          }
          return Observable.just(new Object());
        });
  }

  private Observable<Object> uploadSleepData() {
    return Observable.just(new Object())
        .map(o -> getPresenterContext().getDataBaseStore().getNoUploadSleepList())
        .flatMap(noUploadSleepList -> {
          if (noUploadSleepList.size() > 0) {
            List sleepSERList = ModeConvertUtil.sleepDBToSleepSERList(
                getBluetoothDevice().getDeviceId(), getBluetoothDevice().getDeviceType(), noUploadSleepList);
            return getRemoteStore().uploadSleepData(sleepSERList).map(setSleepInfoNet -> {
              for (SleepDataBaseDB bean : noUploadSleepList) {
                // Sleep rows are flagged in memory, then written back in one update.
                bean.setFlag(1);
              }
              getPresenterContext().getDataBaseStore().updateSleepList(noUploadSleepList);
              return setSleepInfoNet;
            });
          }
          return Observable.just(new Object());
        });
  }

  private Observable<Object> uploadHeartRateCacheData() {
    return Observable.just(new Object())
        .map(o -> getPresenterContext().getDataBaseStore().getNoUploadHeartRateCacheList())
        .flatMap(noUploadHeartRateDBList -> {
          if (noUploadHeartRateDBList.size() > 0) {
            String deviceId = getBluetoothDevice().getDeviceId();
            String deviceType = getBluetoothDevice().getDeviceType();
            List heartRateSERList = ModeConvertUtil.heartRateCacheDBToHeartRateSERList(noUploadHeartRateDBList);
            return getRemoteStore().uploadHeartRateData(deviceId, deviceType, heartRateSERList).map(setHeartRateDataInfoNet -> {
              // Heart-rate rows are flagged in one call with UPDATE_FLAG_UPLOADED.
              getPresenterContext().getDataBaseStore().setHeartRateCacheUpdateIng(noUploadHeartRateDBList, HeartRateCacheDB.UPDATE_FLAG_UPLOADED);
              return setHeartRateDataInfoNet;
            });
          }
          return Observable.just(new Object());
        });
  }

  private Observable<Object> uploadTemperatureCacheData() {
    return Observable.just(new Object())
        .map(o -> getPresenterContext().getDataBaseStore().getNoUploadBodyTemperatureList())
        .flatMap(noUploadTemperatureList -> {
          if (noUploadTemperatureList.size() > 0) {
            String deviceId = getBluetoothDevice().getDeviceId();
            String deviceType = getBluetoothDevice().getDeviceType();
            List temperatureSERList = ModeConvertUtil.bodyTemperatureCacheDBToBodyTemperatureSERList(noUploadTemperatureList);
            return getRemoteStore().uploadBodyTemperatureData(deviceId, deviceType, temperatureSERList).map(setTemperatureDataNet -> {
              // Temperature rows are flagged in one call with value 1.
              getPresenterContext().getDataBaseStore().setBodyTemperatureCacheUpdateIng(noUploadTemperatureList, 1);
              return setTemperatureDataNet;
            });
          }
          return Observable.just(new Object());
        });
  }

  /**
   * 同步发行版本 未同步设备的信息
   */
  private Observable<Object> uploadPairDeviceInfo() {
    // The offline-bind check runs when flatMap calls this method, that is, only after the
    // heart-rate upload has emitted.
    BlueToothDevice bluetoothDevice = getBluetoothDevice();
    if (bluetoothDevice.isOfflineBind(getAccount())) {
      String tokenId = bluetoothDevice.getWatchId();
      String deviceType = bluetoothDevice.getDeviceType();
      String deviceName = bluetoothDevice.getDeviceName();
      String deviceMac = bluetoothDevice.getMac();
      String imei = bluetoothDevice.getImei();
      String version = bluetoothDevice.getDeviceVersion();
      return getRemoteStore().uploadPairDeviceInfo(tokenId, deviceType, deviceName, deviceMac, imei, version)
          .map(setPairInfoNet -> {
            // The offline-bind flag is cleared only after the server accepts the pairing, so a
            // failure leaves it set for the next upload.
            bluetoothDevice.setOfflineBind(getAccount(), false);
            return setPairInfoNet;
          });
    }
    return Observable.just(new Object());
  }

  /**
   * 同步L38IP的相关数据
   */
  private void syncL38IPData() throws PresenterException, BluetoothProtocolException {
    // Each setting is read from the band and written into preferences, so the band's values
    // replace the local ones.
    int tempUnit = getBluetoothStore().getActiveDataBLEService().getTemperatureSettingUnit().value;
    //更新温度的单位 :0代表摄氏度
    getPVSPCall().setTemperatureUnit(tempUnit == 0);
    int distanceUnit = getBluetoothStore().getActiveDataBLEService().getDistanceAndWeightSettingUnit().value;
    //设置距离/温重量的单位
    getPVSPCall().setUnit(distanceUnit);
    int waterUnit = getBluetoothStore().getActiveDataBLEService().getWaterSettingUnit().value;
    //设置饮用水的单位
    getPVSPCall().setWaterUnit(waterUnit == 1 ? 0 : 1);
    // 同步体温数据没上传的数据
    syncBodyTemperatureData(getBluetoothStore().getActiveDataBLEService().getTemperatureCount().count);
    // 设置饮水目标，将前端存起来的饮水设置目标同步到手环
    syncWaterToDevice();
    //同步体重目标设置到手环
    syncWeightToDevice();
    //时间格式设置
    int timeFormat = getBluetoothStore().getActiveDataBLEService().getTimeFormatSettingUnit().value;
    // A band value of 0 maps to stored format 2 and any other value to 1; preferences are written
    // only when they differ.
    int sysTimeFormat = timeFormat == 0 ? 2 : 1;
    if (getPVSPCall().getTimeFormat() != sysTimeFormat) {
      getPVSPCall().setTimeFormat(sysTimeFormat);
    }

  }

  /**
   * The band's weight goal wins. It is read, converted to kilograms (70000000 gives 70.0), saved
   * locally if it differs, then sent back to the band with today's first weight for the band's
   * unit. A null reply counts as a goal of 0.
   */
  private void syncWeightToDevice() throws BluetoothProtocolException, DataBaseException {
    //获取手环的目标
    GoalSettingGetBT goalSettingGetBT = getBluetoothStore().getActiveDataBLEService().getWeightGoalSetting();
    float deviceGoal = 0f;
    if (goalSettingGetBT != null) {
      deviceGoal = goalSettingGetBT.targetValue;
    }
    //转成kg
    deviceGoal = deviceGoal / 1000000f;

    //设置目标 本地为本kg为单位
    float localGoal = (float) getPresenterContext().getPVSPCall().getSPValue("sp_key_weight_goal", 5);
    if (localGoal != deviceGoal) {
      getPresenterContext().getPVSPCall().setSPValue("sp_key_weight_goal", deviceGoal);
    }
    //获取今天的体重数据
    float firstWeightValue = WeightPresenterHelper.getTodayFirstWeightKgValue(getPresenterContext().getDataBaseStore().getFirstWeight());
    //获取手环的单位
    int deviceUnit = getBluetoothDevice().getUnit();
    // Both ints go to setWeightGoal in the order the helper returns them, index 0 first.
    int[] weight = WeightPresenterHelper.getSendCurrentAndTargetValue(firstWeightValue, deviceGoal, deviceUnit);
    getBluetoothStore().getActiveDataBLEService().setWeightGoal(weight[0], weight[1]);


  }

  /**
   * 同步饮水目标，将前端存起来的饮水设置目标同步到手环 先获取到今天的饮水目标 再查询数据库今天的当量
   */
  private void syncWaterToDevice()
      throws DataBaseException, BluetoothProtocolException {
    // Sends today's water total together with the stored goal. The day window comes from
    // getQueryMode with 6 and RangeType.DAY, and a null or empty list sends 0; rows of 250 and 300
    // send 550.
    int drinkWaterTarget = getPresenterContext().getPVSPCall().getWaterGoal();
    TimeStampQueryMode todayQueryMode = SportPresenterHelper.getQueryMode(System.currentTimeMillis(), 6, RangeType.DAY);
    List<WaterDB> todayWaterList = getPresenterContext().getDataBaseStore().getWaterList(todayQueryMode.getStartSecondTimeStamp(), todayQueryMode.getEndSecondTimeStamp());
    int todayDrinkWater = 0;
    if (todayWaterList != null && todayWaterList.size() > 0) {
      for (int i = 0; i < todayWaterList.size(); i++) {
        todayDrinkWater += todayWaterList.get(i).getValue();
      }
    }
    getBluetoothStore().getActiveDataBLEService().setWaterGoal(todayDrinkWater, drinkWaterTarget);
  }
}
