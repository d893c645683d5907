/*
 * Drives the dynamic watch-hand calibration: start hands a CalibrationResult listener to
 * CalibrateTime, whose readings come back through getResult. Code 0 readings add hour and minute
 * angles to shared lists until checkCount of them exist, then proResult picks the most common
 * angle of each and setTimeAndFinish reports it to the ResultCallBack and sends it through
 * BluetoothManager. Codes 1 to 5 are forwarded as intermediate data 10001 to 10005, and code -1
 * counts failed readings. Call setParam or init before start to clear earlier readings, and set
 * the device flag or EncryptUtil registration first, or start does nothing.
 */
package cn.selnorex.manager;

import android.util.Log;

import cn.selnorex.server.util.LogUtil;
import cn.selnorex.dynamictime.CalibrateTime;
import cn.selnorex.dynamictime.CalibrationResult;
import cn.selnorex.encrypt.EncryptUtil;
import cn.selnorex.interfaces.ResultCallBack;
import cn.selnorex.mode.Angle;
import cn.selnorex.mode.TimeAnalysisResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 动态标识校表
 */
public enum DynamicTimeManager {
    INSTANCE;
    /**
     * Static and not cleared by the calibration flow itself, only by init, so readings accumulate
     * across start calls until setParam or init runs.
     */
    public static List<Integer> hourList = new ArrayList<>();
    public static List<Integer> minList = new ArrayList<>();
    private ResultCallBack resultCallBack;
    private boolean isSelnorexDevice = false;
    private int checkCount = 7;//几次符合条件后才认为找到了正确的时分针角度 默认值为7  达到checkCount后会设置给手表
    /**
     * Number of failed (code -1) readings allowed before the hour hand is asked to move one step;
     * a 0 passed to setParam restores the default 5.
     */
    private int lessLineCount = 5;
    private String TAG = "DynamicTimeManager";

    /**
     * Always clears the lists first, even for null or empty params. params[0] sets checkCount and
     * params[1] sets lessLineCount, with 0 meaning the default; a missing second entry leaves
     * lessLineCount at its current value, e.g. {10} gives checkCount 10 and keeps lessLineCount.
     */
    public void setParam(int[] params){
        init();
        if(params==null||params.length==0){
            return;
        }
        if(params[0]==0){
            checkCount = 7;
        }else{
            checkCount=params[0];
        }
        if(params.length>1){
            if(params[1]==0)
                lessLineCount = 5;
            else
                lessLineCount = params[1];
        }
    }
    public void init(){
        hourList.clear();
        minList.clear();
    }
    /**
     * @param prepareTime 准备时长
     */
    public void start(int prepareTime, ResultCallBack resultCallBack) {
        // Returns without starting and without storing the callback unless
        // setIsAppcommDevice(true) was called or EncryptUtil registration already succeeded.
        if(!isSelnorexDevice&&!EncryptUtil.INSTANCE.getIsRegistered())return;
        this.resultCallBack = resultCallBack;
        CalibrateTime.INSTANCE.start(calibrationResult,prepareTime);
    }
    public void setIsAppcommDevice(boolean isAppcommDevice) {
        this.isSelnorexDevice = isAppcommDevice;
    }
    List<TimeAnalysisResult> resultList = new ArrayList<>();
    /**
     * Counts code -1 readings since the last code 0 reading or the last move request.
     */
    int lineCount = 0;
    private CalibrationResult calibrationResult = new CalibrationResult() {
        @Override
        public void getResult(int[] result) {
            switch (code) {
                case 0:
                    int h = result[0];
                    int m = result[1];
                    lineCount = 0;
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    int minute = Calendar.getInstance().get(Calendar.MINUTE);
                    int second = Calendar.getInstance().get(Calendar.SECOND);
                    hourList.add(h);
                    minList.add(m);
                    LogUtil.i(TAG,"---checkCount : "+checkCount+" hourSize : "+hourList.size());
                    // The lists are not cleared here, so once the threshold is met every further
                    // code 0 reading re-runs the vote and reports again; a checkCount of 0 or
                    // less, reachable through a negative setParam value, never reports.
                    if (checkCount > 0 && hourList.size() >= checkCount) {
                        //返回结果+++++++++++++++
                        int finalHour = proResult(hourList);
                        int finalMin = proResult(minList);
                        LogUtil.i(TAG, "最终结果是，时钟：" + finalHour + " 分钟：" + finalMin);
                        setTimeAndFinish(finalHour, finalMin);
                    }
                    LogUtil.i(TAG, "时针：" + h + " 分钟：" + m + " 现在时间 " + hour + ":" + minute + ":" + second);
                    break;
                case 1:
                    Log.i(TAG, "圆心[" + result[0] + "," + result[0] + "]半径:" + result[0] + " 红点[" + result[1] + "," + result[2] + "]");
                    doCallBack(10001, intArrayToObjectArray(result));
                    break;
                case 2:
                    Log.i(TAG, "找到所有的直线：" + Arrays.toString(result));
                    doCallBack(10002, intArrayToObjectArray(result));
                    break;
                case 3:
                    Log.i(TAG, "初步过滤后的直线：" + Arrays.toString(result));
                    doCallBack(10003, intArrayToObjectArray(result));
                    break;
                case 4:
                    Log.i(TAG, "找到的时针：" + Arrays.toString(result));
                    doCallBack(10004, intArrayToObjectArray(result));
                    break;
                case 5:
                    Log.i(TAG, "找到的分针：" + Arrays.toString(result));
                    doCallBack(10005, intArrayToObjectArray(result));
                    break;
                case -1:
                    lineCount++;
                    // With the default 5, the fifth failure since the last good reading triggers
                    // the move request, and lineCount restarts so another five failures are needed
                    // for the next one.
                    if (lineCount >= lessLineCount) {
                        lineCount = 0;
                        doCallBack(ResultCallBack.RESULT_HOUR_OR_MINUTE_MOVE_ONE, null);
                        BluetoothManager.INSTANCE.setHourMoveOne();
                        resultList.clear();
                    }
                    break;
            }
        }
    };
    /**
     * 找出最终结果
     */
    private int proResult(List<Integer> list) {
        // Groups angles whose difference from an existing group's avgAngle is under 3, joining the
        // first such group; e.g. next to a group whose avgAngle is 10, an angle of 12 joins it
        // while 13 starts a new group. The largest group wins, ties going to the earlier group,
        // and its avgAngle is truncated to int; an empty list returns 0.
        List<Angle> angles = new ArrayList<>();
        boolean isCanAdd = false;
        int angle = 0;
        int angleListMaxSize = 0;
        for (Integer i : list) {
            isCanAdd = false;
            if (angles.size() == 0) {
                angles.add(new Angle(i));
            } else {
                for (Angle temp : angles) {
                    if (Math.abs(temp.avgAngle - i) < 3) {
                        temp.angleList.add(i);
                        temp.countAvg();
                        isCanAdd = true;
                        break;
                    }
                }
                if (!isCanAdd) {
                    angles.add(new Angle(i));
                }
            }
        }
        for (Angle an : angles) {
            LogUtil.i("Selnorex1", an.toString());
            if (an.angleList.size() > angleListMaxSize) {
                angleListMaxSize = an.angleList.size();
                angle = (int) an.avgAngle;
            }
        }
        return angle;
    }

    /**
     * 设置时间
     */
    private void setTimeAndFinish(double hour, double minute) {
        resultList.clear();
        // Angles go to the callback only when EncryptUtil registration succeeded; otherwise datas
        // is null.
        doCallBack(ResultCallBack.RESULT_SUCCESS, EncryptUtil.INSTANCE.getIsRegistered()?new Object[]{hour,minute}:null);
        // Only when both are negative is 0:0 sent; a single negative value is passed on, rounded,
        // as it is.
        if (hour < 0 && minute < 0) {
            BluetoothManager.INSTANCE.machineTiming(0, 0);
        } else {
            BluetoothManager.INSTANCE.machineTiming((int) Math.round(hour), (int) Math.round(minute));
        }
    }

    /**
     * Drops the result when start has not yet stored a callback.
     */
    private void doCallBack(int resultType, Object[] datas) {
        if (resultCallBack != null)
            resultCallBack.onResult(resultType, datas);
    }

    /**
     * Boxes each int into an Integer; a null array becomes an empty array rather than null.
     */
    private Object[] intArrayToObjectArray(int[] result) {
        if (result == null)
            return new Object[0];
        Object[] temp = new Object[result.length];
        for (int i = 0; i < result.length; i++) {
            temp[i] = result[i];
        }
        return temp;
    }
}
