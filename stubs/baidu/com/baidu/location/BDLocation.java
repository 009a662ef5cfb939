// Stand-in for the map SDK: one location fix (coordinates as the GPS gave them, accuracy, city and street).
package com.baidu.location;

public class BDLocation {
	final double latitude;
	final double longitude;
	final float radius;
	String city;
	String street;

	BDLocation(double latitude, double longitude, float radius) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getCity() {
		return city;
	}

	public String getStreet() {
		return street;
	}
}
