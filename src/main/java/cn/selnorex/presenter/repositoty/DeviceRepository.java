/*
 * Drives firmware and AGPS work for the connected watch: each public method builds an RxJava chain
 * from the Bluetooth store, the remote store and local files, and hands it to subscribe(...) with
 * a listener. A firmware update takes three calls that share one VersionCheckResult:
 * checkDeviceVersion fills its OTAPathVersion, downloadDevicePackage replaces the remote paths in
 * it with local file paths, and otaPackageToDevice sends those files. AGPS follows a check,
 * download and OTA pattern, either step by step or chained by upgradeAGPS, while sendDailyAGPSData
 * sends parsed daily data plus the last known location. Bluetooth command sending is switched off
 * during each OTA transfer and back on in doFinally.
 */
package cn.selnorex.presenter.repositoty;

import android.content.Context;
import android.text.TextUtils;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.listener.ProgressListener;
import cn.selnorex.architecture.repository.ThreadScheduler;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.location.weather.WeatherLocationManager;
import cn.selnorex.presenter.mode.DeviceInfoMode;
import cn.selnorex.presenter.mode.VersionCheckResult;
import cn.selnorex.presenter.repositoty.helper.OTAHelper;
import cn.selnorex.server.mode.device.GetFirmwareVersionNewNet;
import cn.selnorex.server.mode.device.SystemServerTime;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/***
 * 设备相关接口
 */
public class DeviceRepository extends RepositoryP03 {

    /**
     * File name under the app files directory where checkAGPSVersion places the full AGPS package.
     */
    private static final String AGPS_PACKAGE_NAME = "A_GPS_DATA";

    public DeviceRepository(PowerContext context) {
        super(context);
    }

    public DeviceRepository(PowerContext context, CompositeDisposable compositeDisposable, ThreadScheduler threadScheduler) {
        super(context, compositeDisposable, threadScheduler);
    }

    /**
     * 查询电量和版本号
     */
    public Disposable getDeviceInfoMode(DeviceInfoMode mode, BaseDataListener<DeviceInfoMode> listener) {
        // Fills the caller's mode in place and emits that same instance; the firmware version is
        // looked up for the current device type.
        return subscribe(Observable.just(mode)
                .map(deviceInfoMode -> {
                    String deviceType = getBluetoothDevice().getDeviceType();
                    String version = getBluetoothStore().getDeviceVersion(deviceType);
                    int battery = getBluetoothStore().getBatteryPower();

                    deviceInfoMode.setFirmwareNumber(version);
                    deviceInfoMode.setBatteryPercent(battery);

                    return deviceInfoMode;
                }), listener);
    }

    /**
     * 检测设备电量
     */
    private Observable<VersionCheckResult> checkBattery(final VersionCheckResult result, String deviceType) {
        // Low battery is decided per device type: X11-type devices use the device state's
        // low-battery-flash flag, others the stored percentage, so 29 counts as low and 30 does
        // not. The flag is written on the shared result, which getX11BatteryObservable then reads.
        return Observable.just(result)
                .map(obj -> {
                    boolean isLowBattery;
                    if (DeviceType.isX11Type(deviceType)) {
                        isLowBattery = getBluetoothStore().getDeviceInfoService().getDeviceState().isLowBatteryFlash();
                    } else {
                        isLowBattery = getBluetoothStore().getBatteryPower() < 30;
                    }
                    result.setNotEnoughBattery(isLowBattery);
                    return result;
                });
    }

    /**
     * 检测固件版本
     */
    private Observable<VersionCheckResult> checkDeviceVersion(final VersionCheckResult result, String deviceType) {
        // Steps run in order: parse the version string read from the watch, store it on the
        // result, ask the server for firmware matching the product code and that version, then let
        // OTAHelper fold the server list into the stored OTAPathVersion. A null list keeps the
        // locally parsed version.
        return Observable.just(result)
                .map(obj -> {

                    OTAPathVersion version = OtaUtil.parseDeviceVersionEx(getBluetoothStore().getDeviceVersion(deviceType));
                    result.setOtaPathVersion(version);
                    return result.getOtaPathVersion();
                })
                .flatMap(otaPathVersion -> getRemoteStore().getFirmwareVersion(getBluetoothDevice().getProductCode(),
                        otaPathVersion))
                .map(firmwareVersionEx -> {
                    GetFirmwareVersionNewNet.FirmwareVersionList firmwareVersion = firmwareVersionEx.firmwareVersion;
                    if (firmwareVersion != null) {
                        result.setOtaPathVersion(OTAHelper.getOTAPathVersion(firmwareVersion, result.getOtaPathVersion()));
                    }
                    return result;
                });
    }

    /**
     * 检测固件版本和电量
     *
     * @param checkBatteryFirst 是否需要先检查电量
     */
    public Disposable checkDeviceVersion(boolean checkBatteryFirst, final BaseDataListener<VersionCheckResult> listener) {
        // One result object is shared by every stage of the chosen chain, so the listener receives
        // whatever each stage wrote onto it.
        VersionCheckResult result = new VersionCheckResult();

        String deviceType = getBluetoothDevice().getDeviceType();
        // With checkBatteryFirst the version check is skipped once the battery is low; without it
        // the battery flag is not set here at all.
        Observable<VersionCheckResult> observable = checkBatteryFirst ? getX11BatteryObservable(result, deviceType) :
                getCheckDeviceVersionObservable(result, deviceType);

        return subscribe(observable, listener);
    }

    /**
     * 检测固件版本和电量 延时2秒查询
     *
     * @param checkBatteryFirst 是否需要先检查电量
     */
    public Disposable checkDeviceVersionDelay(boolean checkBatteryFirst, final BaseDataListener<VersionCheckResult> listener) {
        VersionCheckResult result = new VersionCheckResult();

        String deviceType = getBluetoothDevice().getDeviceType();
        Observable<VersionCheckResult> observable = checkBatteryFirst ? getX11BatteryObservable(result, deviceType) :
                getCheckDeviceVersionObservable(result, deviceType);

        // delay only postpones delivery: the battery and version work start on subscription, and
        // with RxJava's default delay an error is passed on without waiting.
        return subscribe(observable.delay(2, TimeUnit.SECONDS), listener);
    }

    private Observable<VersionCheckResult> getCheckDeviceVersionObservable(VersionCheckResult result, String deviceType) {
        return checkDeviceVersion(result, deviceType);
    }

    /**
     * 智能表检查电量流程
     */
    private Observable<VersionCheckResult> getX11BatteryObservable(VersionCheckResult result, String deviceType) {
        // A low battery ends the chain with the result as it is; only otherwise is the firmware
        // version fetched, on the same result object.
        return checkBattery(result, deviceType)
                .flatMap(r -> {
                    if (r.isNotEnoughBattery()) {
                        return Observable.just(r);
                    } else {
                        return getCheckDeviceVersionObservable(result, deviceType);
                    }
                });
    }

    /**
     * 下载固件包和字库包
     *
     * @param downloadUrl 下载地址
     * @return 保存到手机的文件路径
     */
    private Observable<String> downloadPackage(String downloadUrl, byte... encryptionKey) {
        // The saved file name is the last '/'-separated segment of the URL, so a URL ending in
        // /fw/app.bin is written to <filesDir>/app.bin. The emitted value is that local path,
        // which callers write back into OTAPathVersion.
        return getRemoteStore().downloadFirmware(downloadUrl).map(responseBody -> {
            String[] split = downloadUrl.split("/");
            String fileName = split[split.length - 1];
            Context context = getPresenterContext().getContext();
            String filePath = context.getFilesDir() + "/" + fileName;

            //保存文件到手机
            OTAHelper.saveFirmware(new File(filePath), responseBody, encryptionKey);

            return filePath;
        });
    }

    /***
     * L38i 设置使用Apollo升级 TE写串口那种升级方式
     */
    private boolean isUseApolloUpgradeTELink(OTAPathVersion otaPathVersion) {
        // True only for L38i-type devices whose TE version is above 0.1, or exactly 0.1 with beta
        // at least 0.9; TE 0.1 with beta 0.8 gives false. Both the TE download key and the choice
        // of OTA arguments use this result.
        boolean isL38iType = DeviceType.isL38IPDeviceType(getBluetoothDevice().getDeviceType());
        boolean useApolloUpgradeTE = otaPathVersion.teVersion > 0.1f ||
                (otaPathVersion.teVersion == 0.1f && otaPathVersion.betaVersion >= 0.9f);

        return (isL38iType && useApolloUpgradeTE);
    }

    /**
     * 下载固件包和字库包
     */
    public Disposable downloadDevicePackage(final VersionCheckResult result, BaseDataListener<Object> listener) {
        OTAPathVersion otaPathVersion = result.getOtaPathVersion();
        // Only non-empty paths are downloaded; each download's map writes the saved local path
        // back into the shared OTAPathVersion, so otaPackageToDevice later reads files instead of
        // URLs.
        final boolean needDownloadApollo = !TextUtils.isEmpty(otaPathVersion.apolloPath);
        final boolean needDownloadTE = !TextUtils.isEmpty(otaPathVersion.tePath);
        final boolean needDownloadTP = !TextUtils.isEmpty(otaPathVersion.touchPanelPath);
        List<Observable<String>> observableList = new ArrayList<>();

        if (needDownloadApollo) {
            Observable<String> observable = downloadPackage(otaPathVersion.apolloPath).map(path -> {
                otaPathVersion.apolloPath = path;
                return path;
            });

            observableList.add(observable);
        }
        if (needDownloadTE) {

            // The TE package gets a four-byte key for saveFirmware only when
            // isUseApolloUpgradeTELink holds; otherwise the key is null.
            byte[] encryptionKey = isUseApolloUpgradeTELink(otaPathVersion) ? new byte[4] : null;

            Observable<String> observable = downloadPackage(otaPathVersion.tePath, encryptionKey).map(path -> {
                otaPathVersion.tePath = path;
                return path;
            });

            observableList.add(observable);
        }
        if (needDownloadTP) {
            Observable<String> observable = downloadPackage(otaPathVersion.touchPanelPath).map(path -> {
                otaPathVersion.touchPanelPath = path;
                return path;
            });

            observableList.add(observable);
        }

        if (otaPathVersion.picturePathArray != null) {
            for (int i = 0; i < otaPathVersion.picturePathArray.length; i++) {
                String picturePath = otaPathVersion.picturePathArray[i];
                // index is copied into an effectively final local so each lambda writes its own
                // array slot.
                int index = i;

                Observable<String> observable = downloadPackage(picturePath).map(path -> {
                    otaPathVersion.picturePathArray[index] = path;
                    return path;
                });

                observableList.add(observable);
            }
        }

        // The files directory is emptied here, while the chain is still being built and before any
        // download is subscribed, and only when at least one package is queued.
        if (observableList.size() > 0) {
            OtaUtil.clearDirectory(getPresenterContext().getContext().getFilesDir());
        }

        // concat runs the downloads one after another in list order (Apollo, TE, touch panel,
        // pictures), and the first failure stops the rest. With an empty list the stream completes
        // without items.
        Observable<String> downloadObservable = Observable.concat(observableList);
        return subscribe(downloadObservable.cast(Object.class), listener);
    }

    /**
     * ota 下载到的固件到设备
     */
    public Disposable otaPackageToDevice(final VersionCheckResult result, final ProgressListener progressListener, final BaseDataListener<VersionCheckResult> listener) {
        // Command sending is turned off before the transfer, and doFinally turns it back on after
        // completion, error or disposal. L38i-type devices take the otaL38i path with the TE link
        // decision; other devices use ota.
        return subscribe(Observable.just(result)
                .map(o -> {

                    boolean isUseL38iOta = DeviceType.isL38IPDeviceType(getDeviceType());
                    getBluetoothDevice().getBluetoothContext().getCommandManager().setEnable(false);
                    if (isUseL38iOta) {
                        getBluetoothStore().otaL38i(getBluetoothDevice(), result.getOtaPathVersion(), isUseApolloUpgradeTELink(result.getOtaPathVersion()), progressListener);
                    } else {
                        getBluetoothStore().ota(getBluetoothDevice(), result.getOtaPathVersion(), progressListener);
                    }
                    return result;
                }).doFinally(() -> {
                    getBluetoothDevice().getBluetoothContext().getCommandManager().setEnable(true);
                }), listener);
    }

    public Disposable otaRes(final VersionCheckResult result, final ProgressListener progressListener, final BaseDataListener<VersionCheckResult> listener) {
        // Sends the resources named by the result's OTAPathVersion; unlike otaPackageToDevice it
        // leaves command sending enabled.
        return subscribe(Observable.just(result)
                .map(o -> {
                    getBluetoothStore().otaRes(getBluetoothDevice(), result.getOtaPathVersion(), progressListener);
                    return result;
                }), listener);
    }

    /***
     * 获取服务器当前时间戳
     */
    private Observable<Long> getCurrentTime() {
        // Server time arrives in milliseconds; checkAGPSVersion divides it by 1000.
        return getRemoteStore().getServerTime()
                .map(SystemServerTime::getCurrentTime);
    }

    /**
     * 检测AGPS版本
     */
    private Observable<VersionCheckResult> checkAGPSVersion(final VersionCheckResult result, boolean isDaily, int expireDay) {
        String deviceType = getBluetoothDevice().getDeviceType();
        // Expiry is judged against server time, not the phone clock: milliseconds are cut to
        // seconds (5999 ms gives 5 s) and OTAHelper compares them, with expireDay, to the last
        // update time stored for the daily or full kind.
        return getCurrentTime()
                .map(timeMillSecond -> {
                    Logger.e("daily_apgs" + "start_checkversion");

                    long timeSecond = timeMillSecond / 1000L;

                    boolean isAgpsDataExpired = OTAHelper.isAGpsExpired(timeSecond,
                            getBluetoothStore().getAGpsLastUpdateTime(isDaily), expireDay);

                    // On expiry the server timestamp and the local file path are recorded on the
                    // result; later stages store the timestamp as the new update time and use the
                    // path as the download target.
                    if (isAgpsDataExpired) {
                        String agpsPath = getPresenterContext().getContext().getFilesDir() + File.separator + AGPS_PACKAGE_NAME;

                        result.setAGpsUpdateTimeStamp(timeSecond);
                        result.setAGPSPath(agpsPath);
                    }

                    // For the daily kind the watch firmware version is parsed here, because
                    // downloadAGpsDailyAndSendToDevice needs its Apollo and beta numbers.
                    if (isDaily && result.isNeedUpdateAGps()) {
                        String version = getBluetoothStore().getDeviceVersion(deviceType);
                        OTAPathVersion otaPathVersion = OtaUtil.parseDeviceVersionEx(version);
                        result.setOtaPathVersion(otaPathVersion);
                    }

                    Logger.e("daily_apgs" + "end_checkversion");
                    return result;
                });

    }

    /**
     * 下载AGPS数据到手机,并发送到对应手表
     */
    public Observable<VersionCheckResult> downloadAGpsDailyAndSendToDevice(WeatherLocationManager manager, final VersionCheckResult result) {
        Logger.e("daily_apgs" + "start_download_pkg");

        // Both early returns emit the result unchanged, so nothing is downloaded or sent.
        if (!result.isNeedUpdateAGps()) {
            return Observable.just(result);
        }

        OTAPathVersion version = result.getOtaPathVersion();

        //检查apollo版本是否支持每日AGPS数据
        boolean isSupportDaily = version.apolloVersion > 0.2f
                || version.apolloVersion == 0.2f && version.betaVersion >= 1.2f;

        // Daily data needs Apollo above 0.2, or exactly 0.2 with beta at least 1.2; Apollo 0.2
        // with beta 1.1 returns here.
        if (!isSupportDaily) {
            return Observable.just(result);
        }

        // The network call sits inside flatMap, so it starts only on subscription. After parsing,
        // the order is: store the new daily update time, send the last known location, then send
        // the daily data; if sending the location throws, the update time has already been stored.
        return Observable.just(new Object())
                .flatMap(o -> getRemoteStore().downloadAGpsPackageDaily())
                .map(responseBody -> OTAHelper.parseAGPSPackageList(result.getAGpsUpdateTimeStamp(), responseBody.bytes()))
                .map(mapLists -> {

                    Logger.e("daily_apgs" + "parse_complete");

                    getBluetoothStore().setAGpsExpiredTime(true, result.getAGpsUpdateTimeStamp());

                    Logger.e("daily_apgs" + "set_time_complete");

                    setLocationToDevice(manager);

                    Logger.e("daily_apgs" + "set_location_complete");


                    getBluetoothStore().sendAGpsDailyData(mapLists);

                    Logger.e("daily_apgs" + "done");

                    return result;
                });
    }

    /***
     * 发送AGps位置信息到设备
     */
    private void setLocationToDevice(WeatherLocationManager manager) throws PresenterException {
        // Values are scaled and truncated to longs: latitude and longitude are multiplied by
        // 10000000 (31.2304 gives 312304000), accuracy and altitude by 100 (12.5 gives 1250). The
        // send call takes latitude before longitude.
        LocationMode mode = manager.getLastKnowLocation();
        long timestamp = CalendarUtilHelper.millsToSecond(mode.getTimeStamp());
        long longitude = (long) (mode.getLongitude() * 10000000);
        long latitude = (long) (mode.getLatitude() * 10000000);
        long accuracy = (long) (mode.getAccuracy() * 100L);
        long altitude = (long) (mode.getAltitude() * 100L);

        getBluetoothStore().sendAGPSLocation(timestamp, latitude, longitude, altitude, accuracy);
    }

    /**
     * 下载AGPS数据到手机
     */
    public Observable<VersionCheckResult> downloadAGpsPackage(final VersionCheckResult result) {
        // Skips the download when no update is needed. Otherwise the body stream is saved to the
        // path chosen by checkAGPSVersion, and an IOException becomes a PresenterException that
        // errors the stream.
        if (!result.isNeedUpdateAGps()) {
            return Observable.just(result);
        }
        return Observable.just(result)
                .flatMap(versionCheckResult -> getRemoteStore().downloadAGpsPackage())
                .map(body -> {
                    try {
                        OTAHelper.saveAGPSData(result.getAGPSPath(), body.byteStream());

                        Logger.e("daily_apgs" + "upgradeAGPS save pkg done");
                        return result;
                    } catch (IOException e) {
                        throw new PresenterException("can not save AGps data to disk!");
                    }
                });
    }

    /**
     * 把AGPS数据Ota到设备
     */
    private Observable<VersionCheckResult> otaAGpsDataToDevice(final VersionCheckResult result, final ProgressListener listener) {
        if (!result.isNeedUpdateAGps()) {
            return Observable.just(result);
        }
        // The full-package update time is stored before the transfer, so it stays stored even if
        // otaAGps throws. Command sending is disabled for the transfer and re-enabled by doFinally
        // on any outcome.
        return Observable.just(result)
                .map(versionCheckResult -> {

                    //开始Ota之前先把AGPS相关数据时间更新
                    getBluetoothStore().setAGpsExpiredTime(false, result.getAGpsUpdateTimeStamp());
                    getBluetoothDevice().getBluetoothContext().getCommandManager().setEnable(false);

                    Logger.e("daily_apgs" + "upgradeAGPS set time done");
                    getBluetoothStore().otaAGps(result.getAGPSPath(), listener);
                    Logger.e("daily_apgs" + "upgradeAGPS otaAGps  done");
                    return result;
                })
                .doFinally(() -> getBluetoothDevice().getBluetoothContext().getCommandManager().setEnable(true));
    }


    /**
     * 检测AGPS版本
     */
    public Disposable checkAGPSVersion(final BaseDataListener<VersionCheckResult> listener) {
        VersionCheckResult result = new VersionCheckResult();

        // The standalone check uses the full kind with expireDay 1; upgradeAGPS passes 7 for the
        // same kind.
        Observable<VersionCheckResult> observable = checkAGPSVersion(result, false, 1);

        return subscribe(observable, listener);
    }

    /**
     * 下载AGPS数据到手机
     */
    public Disposable downloadAGpsPackage(final VersionCheckResult result, final BaseDataListener<VersionCheckResult> listener) {
        // Downloads to the path recorded on the result, so the result should come from
        // checkAGPSVersion.
        Observable<VersionCheckResult> observable = downloadAGpsPackage(result);

        return subscribe(observable, listener);
    }


    /**
     * 把AGPS数据Ota到设备
     */
    public Disposable otaAGpsDataToDevice(final VersionCheckResult result, final ProgressListener progressListener, final BaseDataListener<VersionCheckResult> listener) {
        Observable<VersionCheckResult> observable = otaAGpsDataToDevice(result, progressListener);

        return subscribe(observable, listener);
    }

    public Disposable upgradeAGPS(ProgressListener listener, final BaseDataListener<VersionCheckResult> upgradeAgpsFinished) {
        Logger.e("daily_apgs" + "upgradeAGPS" + " start");
        VersionCheckResult result = new VersionCheckResult();
        // Check, download and OTA run in sequence on one result, and each later stage passes it
        // through unchanged when no update is needed.
        Observable<VersionCheckResult> observable =
                checkAGPSVersion(result, false, 7)
                        .flatMap(this::downloadAGpsPackage)
                        .flatMap(versionCheckResult -> otaAGpsDataToDevice(versionCheckResult, listener));

        return subscribe(observable, upgradeAgpsFinished);
    }

    /***
     * 发送AGPS每日加速数据
     */
    public Disposable sendDailyAGPSData(WeatherLocationManager manager, final BaseDataListener<VersionCheckResult> sendDailyAGpsFinished) {
        Logger.e("daily_apgs" + "start");

        VersionCheckResult result = new VersionCheckResult();
        // The daily flow checks the daily kind with a one-day expiry, then downloads, parses and
        // sends the data together with the location from manager.
        Observable<VersionCheckResult> observable = checkAGPSVersion(result, true, 1)
                .flatMap(versionCheckResult -> downloadAGpsDailyAndSendToDevice(manager, versionCheckResult));

        return subscribe(observable, sendDailyAGpsFinished);
    }

    /**
     * 解绑设备
     */
    public Disposable unPair(final BaseDataListener<Object> listener) {
        // The identity map only passes the server response on to the listener.
        return subscribe(getRemoteStore().unPair(getBluetoothDevice().getDeviceId()).map(response -> response), listener);
    }

    public Disposable resetFactory(final BaseDataListener<Boolean> listener) {
        return subscribe(Observable.just(new Object())
                        .map(o -> {
                            //X11设备低电量闪烁时不恢复出厂设置
                            if (DeviceType.isX11Type(getBluetoothDevice().getDeviceType())) {
                                if (getBluetoothStore().getDeviceInfoService().getDeviceState().isLowBatteryFlash()) {
                                    return false;
                                }
                            }

                            getBluetoothStore().getDeviceInfoService().restoreFactory();
                            return true;
                        })
                        .map(b -> {

                            // Local cleanup runs only after restoreFactory returned: reminders are
                            // deleted, goals and unit are set to the fixed values below, the keys
                            // favorite_apps1 to favorite_apps5 are removed, and the custom watch
                            // face file is deleted if present.
                            if (b) {
                                getPresenterContext().getDataBaseStore().delAllReminder();

                                getPVSPCall().setStepGoal(10000);
                                getPVSPCall().setCaloriesGoal(2000);
                                getPVSPCall().setDistanceGoal(5);
                                getPVSPCall().setSleepGoal(8);
                                getPVSPCall().setSportTimeGoal(60);
                                getPVSPCall().setUnit(1);

                                //删除原有的快捷应用数据
                                for (int i = 1; i <= 5; i++) {
                                    getPVSPCall().delSPValue("favorite_apps" + i);
                                }

                                //判断是否存在用户自定义表盘
                                File file = new File(PublicConstant.PATH_CUSTOM_WATCH_FACE_L42AP_7);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }

                            return b;
                        }), listener);
    }
}
