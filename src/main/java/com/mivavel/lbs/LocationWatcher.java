package com.mivavel.lbs;

import android.content.Context;
import android.os.Bundle;

/**
 * Starts Baidu positioning and pushes each fix into the LBSWatchdog singleton.
 */
public class LocationWatcher {

	private Context mContext;

	private LocationManager mLocationManager;

	private LBSLocation mLocation;

	public LocationWatcher(Context c) {
		this.mContext = c;

		mLocationManager = new LocationManager(c, new LocationManager.LBSLocationListener() {
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {

			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(LBSLocation location) {
				// Store first: getLocationInfo reads mLocation and would return null otherwise.
				mLocation = location;
				LBSWatchdog.getInstance(mContext).onLocationChange(getLocationInfo());
			}
		});

	}

	/**
	 * 开始定位
	 */
	public void start() {
		// Activates positioning unless a fix has arrived since the last stop; then start does nothing.
		if (mLocation == null) {
			mLocationManager.activate(LocationManager.Baidu_Location_Manager);
			mLocation = null;
		}
	}

	public void stop() {
		if (mLocationManager != null) {
			mLocationManager.disableLocation();
		}
		mLocation = null;
	}

	/**
	 * 获取位置信息
	 * 
	 * @return
	 */
	public Rloaction getLocationInfo() {
		// Null until the first fix arrives, and again after stop.
		Rloaction info = null;
		if (mLocation != null) {
			info = new Rloaction();
			info.setLatitude(mLocation.getLatitude());
			info.setLongitude(mLocation.getLongitude());
		}
		return info;
	}

}
