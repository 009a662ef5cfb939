/*
 * Carries a position to upload, with longitude and latitude held as strings rather than numbers,
 * plus the inherited device and phone fields.
 */
package com.mivavel.request;

/**
 * 上传位置（命令104）
 */
public class UpLocationRequest extends BaseRequest {

	private String longitude;//经度

	private String latitude;//纬度

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
