/*
 * Runs Baidu location updates and passes each fix to a single LBSLocationListener on the thread
 * that owns MsgHandler. A Baidu callback wraps the fix in an LBSLocation and posts it, and
 * handleMessage then calls onLocationChanged. Only onLocationChanged is called here; the other
 * listener methods never are. activate configures and starts the client, and disableLocation stops
 * it and unregisters the callback.
 */
package com.mivavel.lbs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationManager {

	/**
	 * 系统LBS
	 */
	public static final String System_Location_Manager = "system_location";

	/**
	 * 高德
	 */
	public static final String Amap_Location_Manager = "amap_location";
	/**
	 * 百度定位
	 */
	public static final String Baidu_Location_Manager = "baudu_location";

	/**
	 * 百度定位
	 */
	private LocationClient mLocationClient;

	/**
	 * 上下文
	 */
	private Context mContext;

	private static final int MSG_LOCATION_OK = 1;
	private static final int MSG_LOCATION_POINT_OK = 2;

	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * construction needs a thread with a Looper, and listener calls run on that thread.
	 */
	private MsgHandler mMsgHandler = new MsgHandler();

	private LBSLocationListener mListener;

	/**
	 * 百度定位监听
	 */
	private BDLocationListener mBaiduListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {

			// A fix whose latitude equals its longitude, for example 0.0 and 0.0, is logged and
			// dropped instead of being passed on.
			if (bdLocation.getLatitude() == bdLocation.getLongitude()) {
				Log.e("LocationManager", "onReceiveLocation error");
			} else {
				LBSLocation loc = new LBSLocation(bdLocation, LBSLocation.Baidu_Location);
				// Posting through the handler moves the listener call onto the handler's thread,
				// whichever thread delivered the fix; obtainMessage draws from the Message pool.
				Message msg = mMsgHandler.obtainMessage();
				msg.what = MSG_LOCATION_OK;
				msg.obj = loc;
				mMsgHandler.sendMessage(msg);
			}
			return;
		}
	};

	private class MsgHandler extends Handler {
		public void handleMessage(Message msg) {

			// Both message codes call the listener the same way, and each skips the call when
			// there is no listener or no object.
			switch (msg.what) {
			case MSG_LOCATION_OK: {
				if (mListener != null) {
					if (msg.obj != null) {
						mListener.onLocationChanged((LBSLocation) msg.obj);
					}
				}
			}
				break;

			case MSG_LOCATION_POINT_OK:
				if (mListener != null) {
					if (msg.obj != null) {
						mListener.onLocationChanged((LBSLocation) msg.obj);
					}
				}
				break;
			}
			super.handleMessage(msg);
		};

	}

	public LocationManager(Context context, LBSLocationListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	/**
	 * 启用LBS，目前总是使用百度定位
	 */
	public void activate(String type) {
		// The type argument is ignored.
		activateBaiduLocation();
	}

	/**
	 * 激活百度定位
	 */
	private void activateBaiduLocation() {
		// The client is created once and then reused; each activate call applies the options
		// again, registers mBaiduListener again and calls start.
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(mContext);
		}

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("gcj02");// 返回的定位结果使用gcj02坐标系
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setNeedDeviceDirect(false);// 不需要手机机头的方向
		option.setIsNeedAddress(false);

		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(mBaiduListener); // 注册监听函数
		mLocationClient.start();
		// requestLocation is issued only when the client reports it has started.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		}
	}

	/**
	 * 取消定位服务
	 */
	public void disableLocation() {
		// If the client was never created or is not started, nothing happens, and mBaiduListener
		// stays registered in that case.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(mBaiduListener);
		}
	}

	/**
	 * 监听
	 */
	public interface LBSLocationListener {
		// 当位置变化时被调用
		public void onLocationChanged(LBSLocation location);

		// 当GPS，LBS或WIFI等位置服务状态发生变化时被调用
		public void onStatusChanged(String provider, int status, Bundle extras);

		// GPS,LBS，WIFI等位置服务开启时被调用
		public void onProviderEnabled(String provider);

		// 当GPS，LBS，WIFI等位置服务关闭时被调用
		public void onProviderDisabled(String provider);
	}
}
