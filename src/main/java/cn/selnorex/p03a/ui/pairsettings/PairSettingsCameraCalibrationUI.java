/*
 * Runs a camera-based hand calibration screen: the camera preview is sized to the screen, and
 * after a short warm-up each preview frame is cropped around a fixed region, written to an image
 * file and followed by a start of the dynamic-time recognizer. Recognizer results arrive in
 * calibrationResult. Successful hour and minute angles pile up in the shared PublicConstant lists
 * and are grouped into clusters within 3 degrees. Once one cluster clearly wins for both hands,
 * the angles and the phone's current time are sent to the watch over Bluetooth. Repeated
 * recognizer failures make the watch move its hands once and restart collection, and lifecycle
 * callbacks open and release the camera and reset the counters.
 */
package cn.selnorex.p03a.ui.pairsettings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.DynamicTimeSDK;
import cn.selnorex.dynamictime.CalibrateTime;
import cn.selnorex.dynamictime.CalibrationResult;
import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.manager.listener.OnDeviceCalibrationListener;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.settings.SettingsUI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.server.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description: 通过相机校准手针
 */
public class PairSettingsCameraCalibrationUI extends BaseUI implements SurfaceHolder.Callback, OnDeviceCalibrationListener {

    /**
     * Opened lazily in surfaceCreated, then released and nulled in onPause so that the next
     * surface opens a fresh one.
     */
    private Camera mCamera;
    private Camera.Parameters mParameters;
    private SurfaceHolder mHolder;
    long startTime;
    /**
     * Gates frame processing in the preview callback; onResume sets it back to true.
     */
    private boolean flag = true;
    /**
     * Warm-up counter: starting at -5, a frame is only analysed once the count exceeds 10, so the
     * first 15 frames are skipped; clearData resets it to 0, which skips 10 frames; onResume
     * leaves it alone.
     */
    private int count = -5;
    /**
     * Every analysed frame overwrites this single file with the cropped image.
     */
    private String inputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/src.jpg";
    /**
     * Reused for every frame and recomputed from the current preview size.
     */
    private Rect rect = new Rect();
    /**
     * True in the pairing flow, read from the bundle; decides whether the next button shows and
     * which screen goNext opens.
     */
    private boolean isPair = false;
    /**
     * Reused JPEG buffer; reset after each frame so the next crop does not append to the previous
     * bytes.
     */
    private ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

    @BindView(R.id.sv_pairSettingsCameraCalibration_camera)
    SurfaceView sv_camera;
    @BindView(R.id.tv_pairSettingsCameraCalibration_state)
    TextView tv_state;
    @BindView(R.id.tv_pairSettingsCameraCalibration_next)
    CustomTextView tv_next;
    @BindView(R.id.cl_pairSettingsCameraCalibration)
    ConstraintLayout cl;

    @BindView(R.id.tb_pairSettingsCameraCalibration_tip1)
    CustomTextView tb_tip1;

    @BindView(R.id.tb_pairSettingsCameraCalibration_tip2)
    CustomTextView tb_tip2;

    /**
     * Called for every preview frame once surfaceCreated sets it. Past the warm-up, each frame
     * becomes its own Observable, so several frames can queue up on the single thread.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            try {
                if (flag) {
                    count++;
                    if (count > 10) {
                        // Read per frame so the crop follows whichever preview size surfaceCreated
                        // managed to set.
                        Camera.Size previewSize = camera.getParameters().getPreviewSize();
                        // map runs on the single scheduler thread, so rect and byteArrayOutputStream
                        // are only touched from that one thread; subscribe runs on the main thread.
                        Observable.just(data)
                                .subscribeOn(Schedulers.single())
                                .map(new Function<byte[], String>() {
                                    @Override
                                    public String apply(byte[] bytes) throws Exception {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inJustDecodeBounds = true;
                                        YuvImage yuvImage = new YuvImage(bytes, ImageFormat.NV21, previewSize.width, previewSize.height, null);
                                        int width = previewSize.width;
                                        float w = width;
                                        int height = previewSize.height;
                                        if (width <= height) {
                                            w = height;
                                        }
                                        // The crop is defined in 1920-wide coordinates and scaled
                                        // to the longer preview side. At 1280x720 the scale is 1.5
                                        // and the rect becomes (523, 166, 923, 566), a 400x400
                                        // region. At 1920x1080 it stays 600x600.
                                        float scale = 1920f / w;
                                        rect.set((int) (785 / scale), (int) (250 / scale), (int) (1385 / scale), (int) (850 / scale));
                                        // Encodes only the rect area as JPEG at quality 100, then
                                        // decodes it back into an RGB_565 bitmap that is written
                                        // out before the recognizer is started.
                                        yuvImage.compressToJpeg(rect, 100, byteArrayOutputStream);
                                        byte[] buff = byteArrayOutputStream.toByteArray();
                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                        opts.inPreferredConfig = Bitmap.Config.RGB_565;
                                        Bitmap bmp = BitmapFactory.decodeByteArray(buff, 0, buff.length, opts);
                                        // Scale 1 keeps the size; the bitmap is recycled only
                                        // after the file has been written.
                                        compressBitmap(1f, bmp, inputPath);
                                        bmp.recycle();
                                        byteArrayOutputStream.reset();
                                        return inputPath;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String input) {
                                        // Passes 1 for a P02A_3PLUS device and 0 for any other;
                                        // results come back through calibrationResult, not through
                                        // this subscriber.
                                        int  type = DeviceConfig.INSTANCE.deviceType.equals("P02A_3PLUS")?1:0;
                                        CalibrateTime.INSTANCE.start(calibrationResult,type);

                                    }
                                });

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Counts recognizer failures (code -1) in a row; any success or clearData resets it.
     */
    private int lineCount = 0;
    /**
     * True while a single-step hand move is in flight, so repeated failures do not send another.
     */
    private boolean isMove = false;
    /**
     * Set by machineTiming. Once true, later readings are still stored but never trigger another
     * calibration.
     */
    private boolean isOK = false;
    /**
     * Number of readings proResult needs before deciding: onResume sets 5 on P02A_3PLUS and 7
     * otherwise. proTime can finish early at checkCount / 2 + 1, that is 3 or 4.
     */
    private int checkCount = 7;

    public PairSettingsCameraCalibrationUI(Context context) {
        super(context, R.layout.ui_pair_settings_camera_calibration);
    }

    /**
     * Locks the watch time first when Bluetooth is connected, then returns to the manual hand
     * calibration screen; onMainPause and onCalibrationSuccess also end up here.
     */
    @Override
    @OnClick(R.id.tv_pairSettingsCameraCalibration_back)
    public void goBack() {
        if (AppUtil.checkBluetoothIsConnected(false)) {
            //锁表格
            pvBluetoothCall.lockTime(pvBluetoothCallback);
        }
        UIManager.INSTANCE.changeUI(PairSettingsHandCalibrationUI.class);
    }

    /**
     * The pairing flow goes on to the watch theme screen when the display supports it, otherwise
     * to the activity screen; the settings flow returns to settings. machineTiming also calls this
     * automatically.
     */
    @Override
    @OnClick(R.id.tv_pairSettingsCameraCalibration_next)
    public void goNext() {
        if (AppUtil.checkBluetoothIsConnected(false)) {
            //锁表格
            pvBluetoothCall.lockTime(pvBluetoothCallback);
        }
        if (isPair) {
            if (getDisplayManager().isSupportWatchThemeSetting()) {
                UIManager.INSTANCE.changeUI(PairSettingsWatchThemeUI.class, bundle);
            } else {
                UIManager.INSTANCE.changeUI(ActivityUI.class, bundle);
            }
        } else {
            UIManager.INSTANCE.changeUI(SettingsUI.class, bundle);
        }
    }

    @Override
    protected void onCreate() {
        // Makes the state text exactly as tall as the status bar.
        ViewGroup.LayoutParams params = tv_state.getLayoutParams();
        params.height = UIUtil.getStatusBarHeight();
        tv_state.setLayoutParams(params);
        DynamicTimeSDK.INSTANCE.initDynamicTime(context);
    }

    @Override
    public void onStart() {
        LogUtil.i(TAG, "onStart");
        // Resumes only when this screen is the current one, so a start while another screen is
        // shown does not touch the camera.
        if (AppUtil.checkCurrentUI(PairSettingsCameraCalibrationUI.class)) {
            onResume();
        }
    }

    @Override
    public void initData() {
        // Without a bundle, isPair keeps its previous value, which is false on a new instance; a
        // missing key also reads as false.
        if (bundle != null) {
            isPair = bundle.getBoolean("BUNDLE_KEY_PAIR_OR_SETTINGS");
        }
        // INVISIBLE keeps the button's space in the layout.
        tv_next.setVisibility(isPair ? View.VISIBLE : View.INVISIBLE);
        initSurfaceView();
        // Starts from empty readings and an empty result directory, matching what clearData does.
        PublicConstant.hourList.clear();
        PublicConstant.minList.clear();
        OtaUtil.clearDirectory(new File(PublicConstant.resultPath));
        // Registers for the device's calibration-success callback; onPause removes it.
        getAppContext().getDeviceWatchObservable().setOnDeviceCalibrationListener(this);
    }

    @Override
    public void onMainPause() {
        LogUtil.i(TAG, "onMainPause");
        // Leaving the app while this screen is shown goes back, which also locks the watch time.
        if (AppUtil.checkCurrentUI(PairSettingsCameraCalibrationUI.class)) {
            goBack();
        }

    }

    @Override
    public void onPause() {
        LogUtil.i(TAG, TAG + " : onPause");
        // Detaching the holder callback keeps surface events from reopening the camera until
        // onResume adds it back.
        if (mHolder != null) {
            mHolder.removeCallback(this);
        }
        // The frame callback is cleared before the preview stops and the camera is released, so
        // the callback is not left attached to a released camera.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        getAppContext().getDeviceWatchObservable().setOnDeviceCalibrationListener(null);
    }

    @Override
    public void onResume() {
        LogUtil.i(TAG, "onResume");
        super.onResume();
        // Re-enables frame analysis and re-attaches the surface callback, which is where the
        // camera gets opened.
        flag = true;
        mHolder = sv_camera.getHolder();
        mHolder.addCallback(this);
        //清空变量
        lineCount=0;
        isMove = false;
        isOK = false;
        //数据清空
        PublicConstant.hourList.clear();
        PublicConstant.minList.clear();
        // Must be set before readings arrive, because getResult and proTime both read it.
        checkCount = DeviceConfig.INSTANCE.deviceType.equals("P02A_3PLUS") ? 5 : 7;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.e(TAG, "surfaceCreated---执行");
        mHolder = holder;
        try {
            if (mCamera == null) {
                // With no id, Camera.open opens the first back-facing camera and throws if none is
                // available; the outer catch only prints that.
                mCamera = Camera.open();
            }
            // Rotates only the on-screen preview to portrait; the frame bytes handed to the
            // callback keep the sensor orientation.
            mCamera.setDisplayOrientation(90);
            mParameters = mCamera.getParameters();
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            try {
                // Asks for 1080p first. If setParameters rejects it, 720p is used instead, and
                // only these two sizes are ever tried.
                mParameters.setPreviewSize(1920, 1080);
                mCamera.setParameters(mParameters);
            } catch (Exception e) {
                //直接调到1080， 会报错
                LogUtil.i(TAG, "-----分辨率不足.............");
                mParameters.setPreviewSize(1280, 720);
                mCamera.setParameters(mParameters);
                e.printStackTrace();
            }
            try {
                mCamera.setPreviewDisplay(mHolder);
                mCamera.startPreview();
                // Frames start reaching the warm-up counter only from this call.
                mCamera.setPreviewCallback(previewCallback);
            } catch (IOException e) {
                LogUtil.i(TAG, "设置相机预览失败");
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.i(TAG, TAG + " : surfaceDestroyed");
        // Losing the surface releases the camera the same way a pause does.
        onPause();
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type, Object[] object) {
        switch (type) {
        }
    }

    /**
     * Orders clusters largest first; Collections.sort is stable, so equal-sized clusters keep
     * their creation order.
     */
    private Comparator<MyAngle> angleComparator = new Comparator<MyAngle>() {
        @Override
        public int compare(MyAngle o1, MyAngle o2) {
            return (o2.angleList.size() - o1.angleList.size());
        }
    };


    /**
     * Receives recognizer results, and code picks the case. After -1, a failure streak is counted.
     * After 0, ints[0] holds the hour angle and ints[1] the minute angle. Other values are
     * ignored.
     */
    private CalibrationResult calibrationResult = new CalibrationResult() {

        @Override
        public void getResult(int[] ints) {
            switch (code) {
                //算法初始化，异常回调
                case -1:
                    // After three failures in a row, and only when no move is pending, the watch
                    // is asked to move its hands once. On success the readings and counters are
                    // cleared, so collection starts over at the new hand position.
                    ++lineCount;
                    if ((lineCount >= 3) && !isMove) {
                        isMove = true;
                        pvBluetoothCall.watchMoveOne(new PVBluetoothCallback() {
                            @Override
                            public void onSuccess(Object[] objects, int i, int i1, String s, BluetoothCommandType bluetoothCommandType) {
                                isMove =false;
                                clearData();
                            }

                            @Override
                            public void onFail(String s, BluetoothCommandType bluetoothCommandType) {
                                isMove =false;
                            }
                        },true,true,20);
                    }

                    break;
                case 0:
                    LogUtil.i("testSSS", "用时:" + (System.currentTimeMillis() - startTime));
                    // A success breaks the failure streak.
                    lineCount = 0;
                    Calendar calendar = Calendar.getInstance();
                    int cHour = calendar.get(Calendar.HOUR_OF_DAY);
                    int cMin = calendar.get(Calendar.MINUTE);
                    int cSec = calendar.get(Calendar.SECOND);

                    // Hour and minute readings are appended together, and every clear empties
                    // both, so the lists stay the same length.
                    PublicConstant.hourList.add(ints[0]);
                    PublicConstant.minList.add(ints[1]);

                    Log.i("testSSS", "保存图片 " + PublicConstant.hourList.size());

                    //到达标准，提前结束处理结果
                    if (!isOK && proTime(PublicConstant.hourList, PublicConstant.minList)) {
                        LogUtil.i(TAG, "已达到标准，提前结束...");
                    } else if (PublicConstant.hourList.size() >= checkCount && !isOK) {
                        int hMax = proResult(PublicConstant.hourList);
                        int mMax = proResult(PublicConstant.minList);

                        // Both hands need a clear winner. Otherwise the whole batch, including
                        // saved results, is dropped, and the warm-up restarts.
                        if (hMax != -1 && mMax != -1) {
                            LogUtil.i(TAG, "检测次数：" + checkCount);
                            machineTiming(hMax, mMax);
                        } else { // 丢弃数据，重新检测
                            clearData();
                        }
                    } else {
                        Log.i("Selnorex1", "时针：" + ints[0] + " 分钟：" + ints[1] + " 现在时间 " + cHour + ":" + cMin + ":" + cSec);
                    }
                    break;
            }
        }

    };


    /**
     * 微调结果
     * @param h 时针值
     * @param m 分钟值
     */
    private void machineTiming(int h, int m) {
        // Set first so readings that arrive during the Bluetooth exchange and navigation cannot
        // start a second calibration.
        isOK = true;
        // 校准结果
        Calendar c = Calendar.getInstance();
        Log.i("Selnorex1", "最终结果是，时钟：" + h + " 分钟：" + m);
        // P03A_3PLUS and P03B_3PLUS also receive the date; Calendar.MONTH is zero-based, hence the
        // +1.
        switch (DeviceConfig.INSTANCE.deviceType){
            case "P03A_3PLUS":
            case "P03B_3PLUS":
                pvBluetoothCall.machineTiming(pvBluetoothCallback, h, m, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND),c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                break;
            default:
                pvBluetoothCall.machineTiming(pvBluetoothCallback, h, m, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
                break;
        }
        DialogToast.showSuccessful();
        // Moves on right away, without waiting for the Bluetooth reply.
        goNext();
    }

    /**
     * Resets collection to a fresh start: no readings, an empty result directory, no failure
     * streak, and count 0 so 10 frames are skipped before analysis resumes.
     */
    private void clearData() {
        PublicConstant.hourList.clear();
        PublicConstant.minList.clear();
        OtaUtil.clearDirectory(new File(PublicConstant.resultPath));
        lineCount = 0;
        count = 0;
    }

    /**
     * A cluster of angle readings with its running mean; getMyAngle compares each new reading
     * against avgAngle.
     */
    private class MyAngle {
        public float avgAngle;
        public List<Integer> angleList = new ArrayList<>();

        public MyAngle(int angle) {
            this.avgAngle = angle;
            angleList.add(angle);
        }

        /**
         * Sums as int and divides as float, so the mean keeps fractions: 90, 91, 90 give 90.33.
         */
        public void countAvg() {
            int tempAngle = 0;
            for (int i = 0; i < angleList.size(); i++) {
                tempAngle += angleList.get(i);
            }
            this.avgAngle = tempAngle * 1f / angleList.size();

        }

        @Override
        public String toString() {
            return "集合数量：" + angleList.size() + " 平均值：" + avgAngle;
        }
    }

    /**
     * 二次提炼结果 1.最大刻度是否已达到标准。
     * 2.达不到标准，算出最大值
     */
    private boolean proTime(List<Integer> hourList, List<Integer> minList) {

        // Needs the largest cluster of both hands to hold a majority of checkCount (4 of 7, 3 of
        // 5). minList has the same length because getResult appends to both lists together.
        if (hourList != null && hourList.size() >= (checkCount / 2 + 1)) {
            List<MyAngle> hourAngles = getMyAngle(hourList);
            List<MyAngle> minAngles = getMyAngle(minList);

            Collections.sort(hourAngles,angleComparator);
            Collections.sort(minAngles,angleComparator);

                boolean isMax = hourAngles.get(0).angleList.size() >= (checkCount/2 +1) && minAngles.get(0).angleList.size()>= (checkCount/2 +1);

            //已达到最大值，向手机进行校准
            if (isMax) {
                LogUtil.i(TAG,"检测次数："+ (checkCount/2+1));
                // Calibrates from here directly, so the caller only logs when this returns true.
                machineTiming(Math.round(hourAngles.get(0).avgAngle), Math.round(minAngles.get(0).avgAngle));
            }
            return isMax;

        }
        return false;
    }


    /**
     * 处理结果
     */
    private int proResult(List<Integer> angleTemp) {
        //进行分组和分析
        List<MyAngle> myAngleList = getMyAngle(angleTemp);
        //按数量从多到少排列
        Collections.sort(myAngleList, angleComparator);

        // Needs a non-empty list, and a single cluster wins outright. Example: cluster sizes 3, 3,
        // 1 return -1, while 4, 2, 1 return the rounded mean of the first.
        if (myAngleList.size() > 1){
            if (myAngleList.get(0).angleList.size() <= myAngleList.get(1).angleList.size()) {
                LogUtil.i(TAG,"第一类和第二类数量一样多，丢弃该结果");
                return -1;
            }
        }

        return Math.round(myAngleList.get(0).avgAngle);
    }

    /**
     * Greedy, order-dependent grouping: each reading joins the first cluster whose current mean is
     * less than 3 away, and that cluster re-averages; otherwise the reading starts a new cluster.
     * Example: 100 and 102 form one cluster with mean 101, and 104, exactly 3 away, forms its own.
     */
    private List<MyAngle> getMyAngle(List<Integer> angleTemp) {
        List<MyAngle> myAngleList = new ArrayList<>();

        //遍历数据进行分组
        for (int angle : angleTemp) {
            if (myAngleList.size() == 0) {
                myAngleList.add(new MyAngle(angle));
                continue;
            }

            boolean hasAngle = false;
            for (MyAngle myangle : myAngleList) {
                //误差3度以内归为一类
                if (Math.abs(myangle.avgAngle - angle) < 3){
                    hasAngle = true;
                    myangle.angleList.add(angle);
                    myangle.countAvg();
                    break;
                }
            }

            if (!hasAngle){
                myAngleList.add(new MyAngle(angle));

            }

        }

        return myAngleList;
    }

    /**
     * Fits the view to a 1080x1920 portrait aspect. On a 1080x2340 screen, the height-fitted width
     * of 1316 exceeds 1080, so the view becomes 1080x1920. On 720x1280 the width fits exactly and
     * the view becomes 720x1280.
     */
    private void initSurfaceView() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int sWidth = dm.widthPixels;
        int sHeight = dm.heightPixels;
        //等当于横屏，实屏宽为h
        int mCameraWidth = 1080;
        int mCameraHeight = 1920;
        //按屏幕高度保持比例算出预览宽
        float fitCameraWidth = sHeight * mCameraWidth * 1f / mCameraHeight;
        //按手机宽度保持比例等出预览高
        float fitCameraHeight = sWidth * mCameraHeight * 1f / mCameraWidth;
        ViewGroup.LayoutParams layoutParams = sv_camera.getLayoutParams();
        //判保持高度缩放时的宽是否到达手机宽
        if ((int) fitCameraWidth > sWidth) {
            layoutParams.width = sWidth;
            layoutParams.height = (int) fitCameraHeight;
        } else {
            layoutParams.height = sHeight;
            layoutParams.width = (int) fitCameraWidth;
        }

        LogUtil.i(TAG, "原分辨率：" + dm.widthPixels + " * " + dm.heightPixels);
        LogUtil.i(TAG, "适配后：" + layoutParams.width + " * " + layoutParams.height);
        sv_camera.setLayoutParams(layoutParams);
    }

    /**
     * 缩放图片并保存
     *
     * @param scale     缩放比例
     * @param bitmap    未处理的图片
     * @param outputUrl 处理后图片的路径
     */
    private void compressBitmap(float scale, Bitmap bitmap, String outputUrl) {
        // Scales by the given factor with filtering and writes the result to outputUrl.
        Matrix matrix = new Matrix();
        //先缩小/放大图片
        matrix.setScale(scale, scale);

		Bitmap bitmapCompressed= Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        saveBitmap(bitmapCompressed, outputUrl);

    }

    /**
     * 保存图片
     *
     * @param bitmap     压缩好的图片
     * @param outputUrl  保存图片的路径
     */
    private void saveBitmap(Bitmap bitmap, String outputUrl){
        // Replaces any earlier file. Write errors are only printed, so the caller still returns
        // the path.
        File imagePath = new File(outputUrl);
        if ( imagePath.exists () ) {
            imagePath.delete ();
        }
        try {
            FileOutputStream fos = new FileOutputStream(imagePath);
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch ( Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void onCalibrationSuccess() {
        // Called when the device reports calibration success; the screen goes back, locking the
        // watch time when connected.
        goBack();
    }
}
