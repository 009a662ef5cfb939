package com.mivavel.lbs;

import android.location.Location;

import com.baidu.location.BDLocation;

public class LBSLocation {

	public static final String Amap_Location = "amap_location";  //高德

	public static final String Baidu_Locaton = "baidu_location"; //百度

	public static final String System_Location = "system_location"; //系统

	public static final String Just_Point = "just_point";//点坐标
	
	private Object mLoacation;

	/**
	 * -1000 lies outside any valid latitude or longitude, so it marks a coordinate that was never
	 * set.
	 */
	private double mLatitude = -1000;

	private double mLongitude = -1000;

	private String mType = "";

	public LBSLocation(double lantitude, double longitude) {
		this.mLatitude = lantitude;
		this.mLongitude = longitude;
		this.mType = Just_Point;
	}

	/**
	 * type must be non-null when location is, because the getters call equals on it.
	 */
	public LBSLocation(Object location, String type) {
		this.mLoacation = location;
		this.mType = type;
	}

	/**
	 * Baidu and system types read through to the wrapped object and cache the result; any other
	 * type, amap included, returns the stored field.
	 */
	public double getLatitude() {

		if (mLoacation != null) {
			if (mType.equals(Baidu_Locaton)) {
				mLatitude = ((BDLocation) mLoacation).getLatitude();
			} else if (mType.equals(System_Location)) {
				mLatitude = ((Location) mLoacation).getLatitude();
			}
		}

		return mLatitude;
	}

	public double getLongitude() {

		if (mLoacation != null) {
			if (mType.equals(Baidu_Locaton)) {
				mLongitude = ((BDLocation) mLoacation).getLongitude();
			} else if (mType.equals(System_Location)) {
				mLongitude = ((Location) mLoacation).getLongitude();
			}
		}
		return mLongitude;
	}

}
