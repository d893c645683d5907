/*
 * Turns the watch's callback-based Bluetooth calls on mPVBluetoothCall into blocking methods that
 * return typed values or throw PresenterException. Most public methods pass two lambdas to
 * runSyncBluetoothCommand. The first issues one device request using a callback taken from the
 * delegate. The second picks entries out of the justReturn array and casts them. Each call builds
 * a new BlueToothSyncTask around the shared context and watchdog and returns what its run()
 * yields. The constructor starts a dedicated HandlerThread whose handler is shared by the watchdog
 * and by BluetoothFit, which builds the service proxies handed out by the getters at the end.
 * onBluetoothClosed notifies both, and clear() quits that thread.
 */
package cn.selnorex.presenter.store.bluetooth;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.LongSparseArray;

import cn.selnorex.architecture.listener.ProgressListener;
import cn.selnorex.architecture.model.IBluetoothStore;
import cn.selnorex.bluetooth.BluetoothCommandManager;
import cn.selnorex.bluetooth.core.BluetoothFit;
import cn.selnorex.bluetooth.mode.Customize;
import cn.selnorex.bluetooth.mode.CustomizeButtonBT;
import cn.selnorex.bluetooth.mode.HeartRateBT;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.mode.ReminderExBT;
import cn.selnorex.bluetooth.mode.SleepBT;
import cn.selnorex.bluetooth.mode.SportBT;
import cn.selnorex.bluetooth.mode.WeatherBT;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.commonprotocol.bluetooth.service.ActiveDataBLEService;
import cn.selnorex.commonprotocol.bluetooth.service.DeviceInfoService;
import cn.selnorex.commonprotocol.bluetooth.service.MenstrualPeriodReminderService;
import cn.selnorex.commonprotocol.bluetooth.service.MessagePushBLEService;
import cn.selnorex.commonprotocol.bluetooth.service.ReminderService;
import cn.selnorex.commonprotocol.bluetooth.service.WorkoutService;
import cn.selnorex.commonsetting.model.bt.SettingBluetoothStore;
import cn.selnorex.messagepush.model.MPBluetoothStore;
import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.presenter.device.BlueToothDevice;
import cn.selnorex.presenter.implement.POta;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.mode.AGpsUnitData;
import cn.selnorex.presenter.mode.GoalSettingMode;
import cn.selnorex.presenter.mode.ReplyContentMode;
import cn.selnorex.presenter.store.bluetooth.mode.SyncCountMode;
import cn.selnorex.presenter.store.bluetooth.mode.TimeSurfaceSettingBT;
import cn.selnorex.presenter.util.CRCUtil;
import cn.selnorex.presenter.util.TimeUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;
import cn.selnorex.util.convert.ObjectConverter;
import cn.selnorex.workout.model.bt.IGPSBT;
import cn.selnorex.workout.model.bt.IRealTimeSportBT;
import cn.selnorex.workout.model.bt.WorkoutBluetoothStore;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One object serves as IBluetoothStore, MPBluetoothStore, WorkoutBluetoothStore and
 * SettingBluetoothStore. Modules that reach the device through any of these views therefore share
 * the same mPVBluetoothCall, the same watchdog and the same handler thread.
 */
public class BluetoothStore implements IBluetoothStore, MPBluetoothStore, WorkoutBluetoothStore, SettingBluetoothStore {
    /**
     * Handed to BluetoothFit and to every BlueToothSyncTask this store creates; it also supplies
     * the command manager on demand.
     */
    private BluetoothContext mContext;
    /**
     * Creates the service proxies in the constructor and runs on the shared watchdog handler.
     * onBluetoothClosed must reach it as well as the watchdog.
     */
    private BluetoothFit mBluetoothFit;
    /**
     * A single watchdog is passed to every sync task, so all synchronous commands from this store
     * share it. It is told about Bluetooth closing before BluetoothFit is.
     */
    private BluetoothWatchDog mWatchDog;
    /**
     * Kept as a field only so clear() can quit it; its looper backs the one Handler that the
     * watchdog and BluetoothFit share.
     */
    private HandlerThread mWatchDogThread;

    private BlueToothDevice mBlueToothDevice;
    /**
     * Every command lambda issues its request here. The callback objects taken from the delegate
     * tie each request to the sync task that is waiting for it.
     */
    private PVBluetoothCall mPVBluetoothCall;

    /**
     * The service proxies are created once in the constructor and never replaced, so each getter
     * below returns the same instance every time.
     */
    private MessagePushBLEService mMPBLEService;
    private ReminderService mReminderService;
    private WorkoutService mWorkoutService;
    private DeviceInfoService mDeviceInfoService;
    private ActiveDataBLEService mActiveDataBLEService;

    /**
     * The construction order is required. The thread must be started before its looper is read,
     * the handler must exist before the watchdog and BluetoothFit that take it, and BluetoothFit
     * must exist before any service proxy is created from it.
     */
    public BluetoothStore(BlueToothDevice blueToothDevice, BluetoothContext context, PVBluetoothCall PVBluetoothCall) {
        this.mContext = context;
        this.mBlueToothDevice = blueToothDevice;
        this.mPVBluetoothCall = PVBluetoothCall;

        // A dedicated thread, so that handler work for the watchdog and BluetoothFit never runs on
        // the caller's thread. Callers may block there while a sync task runs.
        mWatchDogThread = new HandlerThread("bluetooth_watch_thread");
        // Must come before getLooper(), which returns null while a HandlerThread is not alive.
        // Without it the Handler below would have no looper.
        mWatchDogThread.start();

        // The same Handler instance goes to both consumers below, so their posted work runs in
        // posting order on one looper.
        Handler watchDogHandler = new Handler(mWatchDogThread.getLooper());

        mWatchDog = new BluetoothWatchDog(watchDogHandler);

        mBluetoothFit = new BluetoothFit(mContext, watchDogHandler);

        // Each create call returns a proxy for the given service interface. The five results are
        // kept in fields instead of being created again for each use.
        mMPBLEService = mBluetoothFit.create(MessagePushBLEService.class);
        mReminderService = mBluetoothFit.create(ReminderService.class);
        mWorkoutService = mBluetoothFit.create(WorkoutService.class);
        mDeviceInfoService = mBluetoothFit.create(DeviceInfoService.class);

        mActiveDataBLEService = mBluetoothFit.create(ActiveDataBLEService.class);
    }

    /**
     * Reads the manager from the context on every call instead of caching it, so a manager
     * replaced in the context is always the one returned.
     */
    private BluetoothCommandManager getCommandManager() {
        return mContext.getCommandManager();
    }


    /**
     * Only forwards the event: the watchdog first, then BluetoothFit. This store keeps no
     * connection state of its own that would need resetting here.
     */
    public void onBluetoothClosed() {
        mWatchDog.onBluetoothClosed();
        mBluetoothFit.onBluetoothClosed();
    }


    /**
     * 同步执行蓝牙命令
     *
     * @param syncTaskCallback 实现运行回调
     * @param resultGetter     结果获取器
     * @param <T>              结果数据类型
     * @return 返回同步结果
     * @throws PresenterException
     */
    private <T> T runSyncBluetoothCommand(BluetoothCommand syncTaskCallback, BluetoothResultGetter<T> resultGetter) throws PresenterException {
        // A new task is built for each command, so no per-command state outlives a call; only
        // mContext and mWatchDog are shared between commands. Whatever run() returns goes straight
        // back to the caller, and a PresenterException thrown by run() propagates unchanged.
        return new BlueToothSyncTask<>(mContext, mWatchDog, syncTaskCallback, resultGetter).run();
    }

    /**
     * Builds the task the same way as the overload above. Java picks between the two overloads
     * from the static types of the command and getter passed in.
     */
    private <T> T runSyncBluetoothCommand(BluetoothIDCommand syncTaskCallback, BluetoothVarResultGetter<T> resultGetter) throws PresenterException {
        return new BlueToothSyncTask<>(mContext, mWatchDog, syncTaskCallback, resultGetter).run();
    }


    /**
     * Returns the proxy created in the constructor, not a new one per call.
     */
    public ActiveDataBLEService getActiveDataBLEService() {
        return mActiveDataBLEService;
    }

    //////////////////////////////////////////////////////////
    // 获取、设置自定义回复
    //////////////////////////////////////////////////////////
    public Integer getCustomizeCountCRC() throws PresenterException {
        // Reads index 1 of justReturn and ignores index 0. The int cast unboxes the value, so the
        // callback has to have stored an Integer in that slot, and the result is boxed again as
        // the Integer return value.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getCustomizeCountCRC(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (int) justReturn[1]
        );
    }

    public List<Customize> getCustomizeReply(int checkCrc) throws PresenterException {
        // The constants 0 and null are fixed, and only checkCrc comes from the caller.
        // justReturn[0] is cast to the list type without a check, so a list holding other element
        // types fails only when an item is read as Customize.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getCustomizeReply(delegate.getPVBluetoothCallback(), 0, null, checkCrc),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (List<Customize>) justReturn[0]
        );
    }

    public Object updateReplyContent(ReplyContentMode replyContentMode) throws PresenterException {
        // The 1 and 1 arguments are fixed. The crc is taken from replyContentMode as it is,
        // whereas addReplyContent computes its crc from the content text.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setCustomizeReply(delegate.getPVBluetoothCallback(), 1, 1, replyContentMode.crc, replyContentMode.content),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object deleteReplyContent(ReplyContentMode replyContentMode) throws PresenterException {
        // Sends 2 and 0 with an empty content string, so only the crc stored in the mode
        // identifies what is sent.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setCustomizeReply(delegate.getPVBluetoothCallback(), 2, 0, replyContentMode.crc, ""),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object addReplyContent(ReplyContentMode replyContentMode) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> {
                    // The crc is computed inside the command lambda from the UTF-8 bytes of the
                    // content. The value sent therefore always matches the text sent with it, and
                    // any caller-set crc on the mode is ignored.
                    int crc = CRCUtil.stringUTF8ToCRC16(replyContentMode.content);
                    mPVBluetoothCall.setCustomizeReply(delegate.getPVBluetoothCallback(), 0, 1, crc, replyContentMode.content);

                },
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    //////////////////////////////////////////////////////////
    // 获取设备信息
    //////////////////////////////////////////////////////////
    public Object getBrightScreenTime() throws PresenterException {
        // The result getter returns the whole justReturn array as an Object. Callers must know its
        // layout, because nothing is picked out or cast here; the other raw getters and setters
        // below do the same.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getBrightScreenTime(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object getSwitchSetting() throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getSwitchSetting(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object getTimePeriodBrightness() throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getTimePeriodBrightness(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    /**
     * The seconds value is forwarded without any range check. What the device accepts is decided
     * by the device, and a rejection surfaces through the sync task.
     */
    public Object setBrightScreenTime(int second) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setBrightScreenTime(delegate.getPVBluetoothCallback(), second),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object setRaiseSwitchSetting(boolean isOpen) throws PresenterException {
        // Differs from setAlwaysOnSwitchSetting only in the constant passed before isOpen, 14 here
        // and 24 there.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setSwitchSetting(delegate.getPVBluetoothCallback(), 14, isOpen),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object setAlwaysOnSwitchSetting(boolean isOpen) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setSwitchSetting(delegate.getPVBluetoothCallback(), 24, isOpen),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object setTimePeriodBrightness(boolean open, int startHour, int startMin, int endHour, int endMin, int level) throws PresenterException {
        // All six values go through unvalidated and in this order. Start and end times are passed
        // as separate hour and minute fields.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setTimePeriodBrightness(delegate.getPVBluetoothCallback(), open, startHour, startMin, endHour, endMin, level),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }


    //////////////////////////////////////////////////////////
    // 天气
    //////////////////////////////////////////////////////////
    public Object sendWeather(WeatherBT weatherBT) throws PresenterException {
        // Sends a single WeatherBT through sendWeatherEx. sendWeatherOld instead sends a city
        // name, a unit flag and a list through sendWeather.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.sendWeatherEx(delegate.getPVBluetoothCallback(), weatherBT),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object sendWeatherOld(String cityName, boolean isCelsius, List<WeatherBT> weatherList) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.sendWeather(delegate.getPVBluetoothCallback(), cityName, isCelsius, weatherList),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }


    //////////////////////////////////////////////////////////
    // 语言
    //////////////////////////////////////////////////////////
    public String getLanguage() throws PresenterException {
        // Converts justReturn[0] with toString(), so any object the callback stored there is
        // turned into its string form rather than cast.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getLanguage(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn[0].toString()
        );
    }

    public boolean setLanguage(String locale) throws PresenterException {
        // The reply is discarded, because this method reports success only as a boolean.
        runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setLanguage(delegate.getPVBluetoothCallback(), locale),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
        // Reached only when the command completed without throwing, so false is never returned and
        // a failure arrives as PresenterException instead.
        return true;
    }

    //////////////////////////////////////////////////////////
    // 运动
    //////////////////////////////////////////////////////////
    @Override
    public int getWorkoutCount() throws PresenterException {
        // The cast unboxes an Integer taken from the result array, and the generic result is
        // unboxed again to the int return type.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getRealTimeSportDataCount(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (int) justReturn[0]
        );
    }


    @Override
    public List<IRealTimeSportBT> getRealTimeSportBTList(int count) throws PresenterException {
        // Gson's TypeToken needs an anonymous subclass to carry the element type at runtime.
        // ObjectConverter.convertList uses it to re-type the raw list into IRealTimeSportBT items.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getRealTimeSportTime(delegate.getPVBluetoothCallback(), count),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> ObjectConverter.convertList((List) justReturn[0], new TypeToken<List<IRealTimeSportBT>>() {
                })
        );
    }

    @Override
    public int getWorkoutPolyLineCount() throws PresenterException {
        // The second argument is fixed at 0, the same value getWorkoutPolyLineData sends to
        // getGPSDataEx.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getGPSCount(delegate.getPVBluetoothCallback(), 0),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (int) justReturn[0]
        );
    }

    @Override
    public LongSparseArray<List<IGPSBT>> getWorkoutPolyLineData(ProgressListener progressListener, int gpsCount) throws PresenterException {
        // The delegate supplies two callbacks, the result callback and a GPS progress callback
        // that wraps progressListener. gpsCount is forwarded so the device call knows how many
        // records to fetch.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getGPSDataEx(delegate.getPVBluetoothCallback(), delegate.getGpsProgressCallBack(progressListener), 0, gpsCount),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> {
                    // 批量转换
                    LongSparseArray<?> originGPSData = (LongSparseArray<?>) justReturn[0];
                    // A new array is built instead of converting in place, because the value type
                    // changes from a raw list to List<IGPSBT>.
                    LongSparseArray<List<IGPSBT>> resultGPSData = new LongSparseArray<>();
                    // Walks by index using keyAt and valueAt, which keeps every key paired with
                    // its converted list; an empty source gives an empty result. Example: keys 100
                    // and 200 holding two and three raw points become keys 100 and 200 holding
                    // lists of two and three IGPSBT.
                    for (int queueIndex = 0; queueIndex < originGPSData.size(); queueIndex++) {
                        List<IGPSBT> list = ObjectConverter.convertList((List) originGPSData.valueAt(queueIndex), new TypeToken<List<IGPSBT>>() {
                        });
                        resultGPSData.put(originGPSData.keyAt(queueIndex), list);
                    }
                    return resultGPSData;
                }
        );
    }

    @Override
    public Object deleteRealTimeSportRecord() throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.deleteRealTimeSportTime(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }


    //////////////////////////////////////////////////////////
    // 目标设置
    //////////////////////////////////////////////////////////
    public GoalSettingMode getGoalSetting() throws PresenterException {
        // justReturn[0] must be an int[] of at least five entries, read by position. Example:
        // {5000, 8000, 30, 300, 480} gives distance 5000, steps 8000, active 30, calories 300 and
        // sleep 480.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getGoal(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> {
                    // 返回数据
                    int[] goalArray = (int[]) justReturn[0];
                    GoalSettingMode goalSettingMode = new GoalSettingMode();
                    goalSettingMode.setDistanceGoal(goalArray[0]);
                    goalSettingMode.setStepGoal(goalArray[1]);
                    goalSettingMode.setActiveGoal(goalArray[2]);
                    goalSettingMode.setCaloriesGoal(goalArray[3]);
                    goalSettingMode.setSleepGoal(goalArray[4]);
                    return goalSettingMode;
                }
        );
    }

    public Object setDistanceGoal(int goal) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setDistanceGoal(delegate.getPVBluetoothCallback(), goal),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object setStepGoal(int goal) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setStepGoal(delegate.getPVBluetoothCallback(), goal),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    /**
     * The active goal is sent through setSportTimeGoal. The other goal setters call the device
     * method named after their own goal.
     */
    public Object setActiveGoal(int goal) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setSportTimeGoal(delegate.getPVBluetoothCallback(), goal),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object setCaloriesGoal(int goal) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setCaloriesGoal(delegate.getPVBluetoothCallback(), goal),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object setSleepGoal(int goal) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setSleepGoal(delegate.getPVBluetoothCallback(), goal),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    //////////////////////////////////////////////////////////
    // AGps设置
    //////////////////////////////////////////////////////////
    public long getAGpsLastUpdateTime(boolean isBeidou) throws PresenterException {
        // isBeidou selects 4 or 2 as the second argument, the same mapping setAGpsExpiredTime
        // uses. The (long) cast unboxes a Long, so justReturn[0] must hold one.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getAGPSUpdateTimeStamp(delegate.getPVBluetoothCallback(),
                        isBeidou ? 4 : 2),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (long) justReturn[0]
        );
    }

    public Object setAGpsExpiredTime(boolean isBeidou, long totalSeconds) throws PresenterException {
        // totalSeconds is forwarded as a long without any check.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setAGPSUpdateTimeStamp(delegate.getPVBluetoothCallback(),
                        isBeidou ? 4 : 2, totalSeconds),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object otaAGps(String filePath, ProgressListener progressListener) throws PresenterException {
        // updateGPS takes no PVBluetoothCallback. Only the file path and the delegate's
        // update-progress callback are passed, and progress reaches progressListener through that
        // callback.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.updateGPS(filePath, delegate.getUpdateProgressCallBack(progressListener)),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object sendAGpsDailyData(List<AGpsUnitData> agpsList) throws PresenterException {
        // The content strings are copied in list order before the command runs, so the lambda
        // captures a fixed list. An empty agpsList sends an empty list.
        List<String> dataList = new ArrayList<>();
        for (AGpsUnitData a : agpsList) {
            dataList.add(a.getContent());
        }
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.sendAGPSData(delegate.getPVBluetoothCallback(), dataList),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    /**
     * The five values are forwarded unchanged and in parameter order.
     */
    public Object sendAGPSLocation(long p1, long p2, long p3, long p4, long p5) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.sendAGPSLocation(delegate.getPVBluetoothCallback(),
                        p1, p2, p3, p4, p5),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }


    //////////////////////////////////////////////////////////
    // ota升级
    //////////////////////////////////////////////////////////
    public Object ota(BlueToothDevice device, OTAPathVersion filePath, ProgressListener progressListener) throws PresenterException {
        // The type and name are read once, before the task starts. The two boolean flags test
        // disjoint sets of type strings, so at most one of them is true.
        String deviceType = device.getDeviceType();
        boolean isApolloLite = "P01A_3PLUS".equals(deviceType) || "P02A_3PLUS".equals(deviceType);
        boolean isTELink = "X11".equals(deviceType) || "S21".equals(deviceType);
        String deviceName = device.getDeviceName();
        return runSyncBluetoothCommand(
                delegate -> {
                    // There are three exclusive paths. updateTELink receives the delegate's MAC
                    // and only tePath. POta's updateApollo receives the device name and the Apollo
                    // file paths. Every other type uses mPVBluetoothCall.updateApollo. The first
                    // two report through the OTA progress callback and the last through the
                    // regular update-progress callback.
                    if (isTELink) {
                        POta.INSTANCE.updateTELink(deviceName, delegate.getMac(), filePath.tePath, delegate.getOTAUpdateProgressCallBack(progressListener));
                    } else if (isApolloLite) {
                        // Sends an empty string in the fourth path slot, as every updateApollo
                        // call in this class does.
                        POta.INSTANCE.updateApollo(deviceName, filePath.touchPanelPath, filePath.heartRatePath, filePath.picturePathArray, "", filePath.apolloPath, delegate.getOTAUpdateProgressCallBack(progressListener));
                    } else {
                        mPVBluetoothCall.updateApollo(filePath.touchPanelPath, filePath.heartRatePath, filePath.picturePathArray, "", filePath.apolloPath, delegate.getUpdateProgressCallBack(progressListener));
                    }
                },
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    /**
     * Here the Apollo path is chosen by the caller's useApolloUpgradeTE (the TE package sent
     * through Apollo), not by the device type as in ota(). The checks run in order: the flag
     * first, then a non-empty touch panel path, and only then the tePath update.
     */
    public Object otaL38i(BlueToothDevice device, OTAPathVersion filePath, boolean useApolloUpgradeTE, ProgressListener progressListener) throws PresenterException {
        if (useApolloUpgradeTE) {
            // Same call as otaRes except that tePath, not apolloPath, fills the last path slot.
            return runSyncBluetoothCommand(
                    delegate -> mPVBluetoothCall.updateApollo(filePath.touchPanelPath, filePath.heartRatePath, filePath.picturePathArray, "", filePath.tePath, delegate.getUpdateProgressCallBack(progressListener)),
                    (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
            );
        }

        // Moves on to otaRes, which sends apolloPath, instead of updating from tePath.
        if (!TextUtils.isEmpty(filePath.touchPanelPath))
            return otaRes(device, filePath, progressListener);

        // Reached only when the flag is false and touchPanelPath is null or empty;
        // TextUtils.isEmpty treats both the same way.
        return runSyncBluetoothCommand(
                delegate -> POta.INSTANCE.updateTELink(device.getDeviceName(), delegate.getMac(), filePath.tePath, delegate.getOTAUpdateProgressCallBack(progressListener)),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }


    public Object otaRes(BlueToothDevice device, OTAPathVersion filePath, ProgressListener progressListener) throws PresenterException {
        // Always goes through mPVBluetoothCall.updateApollo, whatever the device type, with the
        // regular update-progress callback.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.updateApollo(filePath.touchPanelPath, filePath.heartRatePath, filePath.picturePathArray, "", filePath.apolloPath, delegate.getUpdateProgressCallBack(progressListener)),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    //////////////////////////////////////////////////////////
    // 数据同步
    //////////////////////////////////////////////////////////
    public SyncCountMode getSyncDataCount() throws PresenterException {
        // The first three int[] entries fill SyncCountMode in constructor order, and any further
        // entries are ignored. Example: {12, 4, 7} gives new SyncCountMode(12, 4, 7).
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getAllDataTypeCount(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> {
                    // 返回数据
                    int[] resultArray = (int[]) justReturn[0];
                    return new SyncCountMode(resultArray[0], resultArray[1], resultArray[2]);
                }
        );
    }

    public List<SportBT> getSportData(int count) throws PresenterException {
        // The list cast is unchecked. Sport, heart rate and sleep data are each fetched by count
        // and each have a separate delete call.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getSportData(delegate.getPVBluetoothCallback(), count),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (List<SportBT>) justReturn[0]
        );
    }

    public Object deleteSportData() throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.deleteSportData(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public List<HeartRateBT> getHeartRateData(int count) throws PresenterException {
        // Uses the Ex variant of the heart rate request, while sport and sleep use their plain
        // calls.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getHeartRateDataEx(delegate.getPVBluetoothCallback(), count),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (List<HeartRateBT>) justReturn[0]
        );
    }

    public Object deleteHeartRateData() throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.deleteHeartRateData(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }


    public List<SleepBT> getSleepData(int count) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getSleepData(delegate.getPVBluetoothCallback(), count),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (List<SleepBT>) justReturn[0]
        );
    }

    public Object deleteSleepData() throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.deleteSleepData(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    //////////////////////////////////////////////////////////
    // 设备时间
    //////////////////////////////////////////////////////////
    public Object syncDeviceTime(long timestamp) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> {
                    // Every field is derived inside the lambda from the one timestamp, so the
                    // parts always describe the same instant.
                    int year = CalendarUtilHelper.getYear(timestamp);
                    // The +1 shifts getMonth's value before sending it. Example: getMonth
                    // returning 2 sends 3 to the device.
                    int month = CalendarUtilHelper.getMonth(timestamp) + 1;
                    int day = CalendarUtilHelper.getDay(timestamp);
                    int hour = CalendarUtilHelper.getHour(timestamp);
                    int min = CalendarUtilHelper.getMin(timestamp);
                    int second = CalendarUtilHelper.getSecond(timestamp);
                    // The three values from TimeUtil fill the last three arguments in order, and
                    // the two zeros before them are fixed.
                    int[] timeZone = TimeUtil.getTimeZone4City();
                    mPVBluetoothCall.setDateTime(delegate.getPVBluetoothCallback(), year, month, day, hour, min, second, 0, 0, timeZone[0], timeZone[1], timeZone[2]);

                },
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }


    //////////////////////////////////////////////////////////
    // 天气同步
    //////////////////////////////////////////////////////////

    public int getWeatherSetting() throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getWeatherSetting(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> {
                    // 返回数据
                    int[] weatherSetting = (int[]) justReturn[0];
                    // Only index 1 of the int[] is returned and index 0 is ignored.
                    return weatherSetting[1];
                }
        );
    }

    public int setWeatherSetting(boolean isCelsius) throws PresenterException {
        // The leading 1 is fixed. isCelsius true sends 0 and false sends 1, and the int returned
        // is justReturn[0].
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setWeatherSetting(delegate.getPVBluetoothCallback(), 1, isCelsius ? 0 : 1),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (int) justReturn[0]
        );
    }


    //////////////////////////////////////////////////////////
    // 获取单位
    //////////////////////////////////////////////////////////
    public int getUnit() throws PresenterException {
        // Returns the raw int code, and setUnit sends such a code back unchanged.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getUnit(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (int) justReturn[0]
        );
    }

    //////////////////////////////////////////////////////////
    // 设置单位
    //////////////////////////////////////////////////////////
    public Object setUnit(int unit) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setUnit(delegate.getPVBluetoothCallback(), unit),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    //////////////////////////////////////////////////////////
    // 实时心率
    //////////////////////////////////////////////////////////

    public Object requestRealtimeHeartRate() throws PresenterException {
        // Sends controlDevice with the constant 3 and returns the raw reply. No heart rate value
        // is read out here.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.controlDevice(delegate.getPVBluetoothCallback(), 3),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    //////////////////////////////////////////////////////////
    // 联系人和日历
    //////////////////////////////////////////////////////////
    public void clearContactCalendarCommand() {
        // A direct call without a sync task. It returns at once, throws no PresenterException and
        // is not observed by mWatchDog.
        mPVBluetoothCall.clearContactCalendarCommand();
    }


    //////////////////////////////////////////////////////////
    // 设备版本
    //////////////////////////////////////////////////////////
    public String getDeviceVersion(String deviceType) throws PresenterException {
        // Uses the same two type strings as ota(). Those types use getDeviceVersion and all others
        // use getDeviceVersionEx; both results are read as a String from index 0.
        boolean isApolloLite = "P01A_3PLUS".equals(deviceType) || "P02A_3PLUS".equals(deviceType);

        return runSyncBluetoothCommand(
                delegate -> {
                    if (isApolloLite) {
                        mPVBluetoothCall.getDeviceVersion(delegate.getPVBluetoothCallback());
                    } else
                        mPVBluetoothCall.getDeviceVersionEx(delegate.getPVBluetoothCallback());
                },
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (String) justReturn[0]
        );
    }


    //////////////////////////////////////////////////////////
    // 其它
    //////////////////////////////////////////////////////////
    public Object setCrownSetting(int id, boolean isChecked) throws PresenterException {
        // Builds a one-entry list. buttonID 3 matches the byte that getCrownSetting queries, and
        // id becomes the function value.
        CustomizeButtonBT button = new CustomizeButtonBT();
        button.buttonID = 3;
        button.function = id;
        button.isChecked = isChecked;

        List<CustomizeButtonBT> list = new ArrayList<>();
        list.add(button);

        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setCustomizeButton(delegate.getPVBluetoothCallback(), list),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object clearCrownSetting() throws PresenterException {
        // Sends a new empty list on every call instead of a button entry.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setCustomizeButton(delegate.getPVBluetoothCallback(), new ArrayList<>()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );

    }

    public CustomizeButtonBT getCrownSetting() throws PresenterException {
        // The (byte) 3 argument matches the buttonID written by setCrownSetting, and a single
        // CustomizeButtonBT is read back from index 0.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getCustomizeButton(delegate.getPVBluetoothCallback(), (byte) 3),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (CustomizeButtonBT) justReturn[0]
        );
    }


    //////////////////////////////////////////////////////////
    // 第二时区
    //////////////////////////////////////////////////////////
    public Object setSecondTimeZoneSetting(int timeZone, int daylightSaving, int daylightTime, String city) throws PresenterException {
        // All four values are forwarded unchanged; getSecondTimeZoneCityIata reads only a String
        // back.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setTimeZone(delegate.getPVBluetoothCallback(), timeZone, daylightSaving, daylightTime, city),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public String getSecondTimeZoneCityIata() throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getTimeZone(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (String) justReturn[0]
        );
    }

    public int getBatteryPower() throws PresenterException {
        // Unboxes justReturn[0]; a non-Integer value there would fail the cast inside the result
        // getter.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getBatteryPower(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (int) justReturn[0]
        );
    }


    public Object setTranSpeed() throws PresenterException {
        // Always sends the constant 3 and takes no parameter.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setTranSpeed(delegate.getPVBluetoothCallback(), 3),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }


    //////////////////////////////////////////////////////////
    // 解锁
    //////////////////////////////////////////////////////////
    public Object unLockTime() throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.unLockTime(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    //////////////////////////////////////////////////////////
    // 手表闹钟
    //////////////////////////////////////////////////////////
    public Integer getReminderCount() throws PresenterException {
        // Uses the Ex call, whereas getReminderCountOld uses the older getReminderCount. Both
        // unbox index 0 into an Integer.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getReminderCountEx(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (int) justReturn[0]
        );
    }

    public Integer getReminderCountOld() throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getReminderCount(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (int) justReturn[0]
        );
    }

    public List<ReminderExBT> getReminder() throws PresenterException {
        // The reminder calls form two families. ReminderExBT is fetched without a count and
        // updated or deleted by id, while ReminderBT needs a count and is changed or deleted by
        // passing the reminder objects.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getReminderNew(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (List<ReminderExBT>) justReturn[0]
        );
    }

    public List<ReminderBT> getReminderOld(int count) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getReminderOld(delegate.getPVBluetoothCallback(), count),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (List<ReminderBT>) justReturn[0]
        );
    }

    public Integer getReminderAddId() throws PresenterException {
        // Returns the id as reported by the device, unboxed from index 0.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getAddReminderID(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (int) justReturn[0]
        );
    }

    /**
     * Java chooses between this overload and the next one from the argument type. ReminderExBT
     * goes through addReminderNew and ReminderBT through addReminder.
     */
    public Object addReminder(ReminderExBT reminder) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.addReminderNew(delegate.getPVBluetoothCallback(), reminder),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object addReminder(ReminderBT reminder) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.addReminder(delegate.getPVBluetoothCallback(), reminder),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    /**
     * Both the old and the new ReminderBT are sent, since this family passes reminder objects
     * rather than ids.
     */
    public Object updateReminder(ReminderBT oldReminder, ReminderBT newReminder) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.changeReminder(delegate.getPVBluetoothCallback(), oldReminder, newReminder),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object deleteReminder(ReminderBT reminder) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.deleteReminder(delegate.getPVBluetoothCallback(), reminder),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object updateReminder(ReminderExBT reminderExBT) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.updateReminderNew(delegate.getPVBluetoothCallback(), reminderExBT),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    /**
     * Deletes by numeric id through deleteReminderNew, the counterpart of
     * updateReminder(ReminderExBT).
     */
    public Object deleteReminder(int id) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.deleteReminderNew(delegate.getPVBluetoothCallback(), id),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    //////////////////////////////////////////////////////////
    // 表盘设置
    //////////////////////////////////////////////////////////
    public Object setTimeSurfaceSetting(TimeSurfaceSettingBT setting) throws PresenterException {
        // The eight getters are unpacked in a fixed order that the device call's parameter order
        // must match, while getTimeSurfaceSetting reads back a whole TimeSurfaceSettingBT.
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setTimeSurfaceSetting(delegate.getPVBluetoothCallback(),
                        setting.getDateFormat(), setting.getTimeFormat(), setting.getBatteryShow(), setting.getLunarFormat(), setting.getScreenFormat(),
                        setting.getBackgroundStyle(), setting.getSportDataShow(), setting.getUsernameFormat()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Object setCalorieType(boolean isEnableAllCarlorieType) throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.setCaloriesType(delegate.getPVBluetoothCallback(), isEnableAllCarlorieType),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> justReturn
        );
    }

    public Boolean isEnableAllCalorieType() throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getCaloriesType(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> {
                    // Only exactly 1 maps to true; 0, 2 or any other value gives false.
                    int value = (int) justReturn[0];
                    return value == 1;
                }
        );
    }

    public TimeSurfaceSettingBT getTimeSurfaceSetting() throws PresenterException {
        return runSyncBluetoothCommand(
                delegate -> mPVBluetoothCall.getTimeSurfaceSetting(delegate.getPVBluetoothCallback()),
                (justReturn, isSuccess, errorCode, errorMsg, isTimeout) -> (TimeSurfaceSettingBT) justReturn[0]
        );
    }


    /**
     * Looper.quit() ends the thread without processing messages still queued, so pending watchdog
     * or BluetoothFit work is dropped. The protected access limits who can call it to this package
     * and subclasses.
     */
    protected void clear() {
        mWatchDogThread.quit();
    }

    /**
     * 发送运动GPS状态
     */
    @Override
    public Object sendWorkoutGPSStatus(boolean isSupport) {
        // Skips runSyncBluetoothCommand, so this call never waits for a reply, involves no
        // watchdog and cannot throw PresenterException; the other two workout GPS senders below
        // behave the same way.
        mPVBluetoothCall.sendWorkoutGPSStatus(isSupport);
        return new Object();//return normal,because no result
    }

    /**
     * 发送运动GPS数据
     */
    @Override
    public Object sendWorkoutGPSDistance(boolean isSupport, int distanceKM, int distanceMeter, boolean isMetric, boolean isWGS84, boolean isStart, boolean isRealTimeDisplay) {
        // All seven values are forwarded unchanged and in parameter order.
        mPVBluetoothCall.sendWorkoutGPSDistance(isSupport, distanceKM, distanceMeter, isMetric, isWGS84, isStart, isRealTimeDisplay);
        return new Object();//return normal,because no result
    }

    /**
     * 发送经纬度
     */
    @Override
    public Object sendWorkoutGPSLocation(long latitudeGD, long latitudePoint, long longitudeGD, long longitudePoint, long durationInSecond) {
        // Each coordinate arrives as two long parts and is forwarded exactly as given, along with
        // the duration in seconds.
        mPVBluetoothCall.sendWorkoutGPSLocation(latitudeGD, latitudePoint, longitudeGD, longitudePoint, durationInSecond);
        return new Object();//return normal,because no result
    }


    @Override
    public MessagePushBLEService getMessagePushService() {
        return mMPBLEService;
    }

    @Override
    public ReminderService getReminderService() {
        return mReminderService;
    }

    @Override
    public WorkoutService getWorkoutService() {
        return mWorkoutService;
    }

    public DeviceInfoService getDeviceInfoService() {
        return mDeviceInfoService;
    }

    @Override
    public MenstrualPeriodReminderService getMenstrualPeriodReminderService() {
        // Returns null, because the constructor creates no MenstrualPeriodReminderService; callers
        // of this getter must handle null.
        return null;
    }
}
