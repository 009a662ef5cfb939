/*
 * Wraps either a bare latitude and longitude pair or a provider location object tagged with a type
 * string, and reads coordinates from it on demand. For a Baidu or Android Location object, each
 * getter reads the value from the object and caches it in the field. The point constructor, the
 * Amap type and any other type return the stored fields instead.
 */
package com.mivavel.lbs;

import android.location.Location;

import com.baidu.location.BDLocation;

public class LBSLocation {

	public static final String Amap_Location = "amap_location";  //高德

	public static final String Baidu_Location = "baidu_location"; //百度

	public static final String System_Location = "system_location"; //系统

	public static final String Just_Point = "just_point";//点坐标
	
	private Object mLocation;

	/**
	 * -1000 is outside the valid latitude and longitude ranges; an object built with a type other
	 * than Baidu or system keeps returning it from both getters.
	 */
	private double mLatitude = -1000;

	private double mLongitude = -1000;

	private String mType = "";

	public LBSLocation(double latitude, double longitude) {
		this.mLatitude = latitude;
		this.mLongitude = longitude;
		this.mType = Just_Point;
	}

	public LBSLocation(Object location, String type) {
		this.mLocation = location;
		this.mType = type;
	}

	public double getLatitude() {

		if (mLocation != null) {
			// The type is compared only when an object is present, and a null type there throws on
			// equals.
			if (mType.equals(Baidu_Location)) {
				mLatitude = ((BDLocation) mLocation).getLatitude();
			} else if (mType.equals(System_Location)) {
				mLatitude = ((Location) mLocation).getLatitude();
			}
		}

		return mLatitude;
	}

	public double getLongitude() {

		if (mLocation != null) {
			if (mType.equals(Baidu_Location)) {
				mLongitude = ((BDLocation) mLocation).getLongitude();
			} else if (mType.equals(System_Location)) {
				mLongitude = ((Location) mLocation).getLongitude();
			}
		}
		return mLongitude;
	}

}
