/*
 * Simulates a location source for testing, with no real positioning. A background HandlerThread
 * ticks once a second. Each tick moves the last fix by a random ±0.001 degree in latitude and in
 * longitude, then hands the new fix to the registered callback. startRequestLocation starts the
 * chain of ticks and stop ends it. Both share the isWorking flag with the handler thread under
 * this object's lock.
 */
package cn.selnorex.workout.location;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.selnorex.commonmodel.model.LocationMode;

import java.util.Random;

public class LocationManagerMonitor implements LocationManager, Handler.Callback {
	private static final double INIT_LATITUDE = 40.05644;
	private static final double INIT_LONGITUDE = 116.308485;
	/**
	 * Guarded by this object's lock, because the handler thread reads it before it schedules the
	 * next tick.
	 */
	private boolean isWorking = false;
	private Random mRandom = new Random();
	/**
	 * Starts at the fixed initial coordinates so that getLastKnowLocation has a value before any
	 * tick runs.
	 */
	private LocationMode mLastLocationMode = new LocationMode(System.currentTimeMillis(), INIT_LATITUDE, INIT_LONGITUDE, 0, mRandom.nextInt(10), 10f);
	private HandlerThread handlerThread = new HandlerThread("location monitor");
	private Handler mHandler;
	private CallBack mCallBack;

	public LocationManagerMonitor(Context context) {
		handlerThread.start();
		// handleMessage runs on the looper of the background thread, not on the thread of the
		// caller.
		mHandler = new Handler(handlerThread.getLooper(), this);
	}

	@Override
	public boolean isEnable() {
		return true;
	}

	@Override
	public LocationMode getLastKnowLocation() {
		return mLastLocationMode;
	}

	@Override
	public synchronized void startRequestLocation(CallBack callBack) {
		// A start call made while the monitor is already working is ignored and keeps the first
		// callback.
		if (!isWorking) {
			isWorking = true;
			mCallBack = callBack;
			mHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	@Override
	public synchronized void stop() {
		// A tick that is already running can still deliver one update, but it will not schedule
		// another, because it sees isWorking as false.
		mHandler.removeMessages(0);
		isWorking = false;
	}

	@Override
	public synchronized boolean isWorking() {
		return isWorking;
	}

	@Override
	public void setLocationConfig(LocationConfig config) {

	}

	@Override
	public boolean handleMessage(Message message) {
		double lat = mLastLocationMode.getLatitude();
		double offset = 0.001d;
		if (mRandom.nextBoolean()) {
			lat += offset;
		} else {
			lat -= offset;
		}
		double lng = mLastLocationMode.getLongitude();
		if (mRandom.nextBoolean()) {
			lng += offset;
		} else {
			lng -= offset;
		}
		// Each fix is built from the previous one, e.g. latitude 40.05644 becomes 40.05744 or
		// 40.05544 after one tick.
		mLastLocationMode = new LocationMode(System.currentTimeMillis(), lat, lng, 0, mRandom.nextInt(10), 10f);
		if (mCallBack != null) {
			mCallBack.onLocationUpdate(mLastLocationMode);
		}
		// Each tick schedules the next one, so updates continue until stop is called.
		synchronized (this) {
			// The hasMessages check stops a second chain of ticks from forming when stop and then
			// start run during a tick and start has already queued a message.
			if (isWorking && !mHandler.hasMessages(0)) {
				mHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}
		return true;
	}
}
