/*
 * Process-wide singleton that starts and stops a LocationWatcher and keeps the latest latitude and
 * longitude reported to it. The watcher calls back into onLocationChange, which copies both
 * coordinates while holding the instance lock; until the first call both read 0.
 */
package com.mivavel.lbs;

import android.content.Context;
import android.util.Log;

public class LBSWatchdog {

	private static LBSWatchdog mDog;

	private LocationWatcher mLocationWatcher;

	private Context mContext;

	/**
	 * 纬度
	 */
	private double Latitude = 0;

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	/**
	 * 经度
	 */
	private double Longitude = 0;

	private LBSWatchdog(Context c) {
		mLocationWatcher = new LocationWatcher(c);
		mContext = c;
	}

	/**
	 * Only the first caller's Context builds the watcher; Context arguments on later calls are
	 * ignored.
	 */
	public static LBSWatchdog getInstance(Context c) {
		if (mDog == null) {
			mDog = new LBSWatchdog(c);
		}
		return mDog;
	}

	/**
	 * 开启监听
	 */
	public void startup() {
		mLocationWatcher.start();
	}

	/**
	 * 关闭监听
	 */
	public void shutdown() {
		mLocationWatcher.stop();
	}

	/**
	 * 监测到数据变化
	 * 
	 * @param locinfo
	 */
	public synchronized void onLocationChange(Rloaction locinfo) {
		Latitude = locinfo.getLatitude();
		Longitude = locinfo.getLongitude();
		Log.e("LBSWatchdog", locinfo.getLatitude() + "|" + locinfo.getLongitude());
	}

}
