/*
 * Carries one position fix as latitude and longitude doubles, with plain accessors and no range
 * checks.
 */
package com.mivavel.lbs;

/**
 * 一次定位的经纬度
 */
public class Rloaction {

	private double latitude;//纬度

	private double longitude;//经度

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
