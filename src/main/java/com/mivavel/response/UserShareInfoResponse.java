/*
 * Describes one user who shares a location: latitude and longitude as strings, the device name and
 * the phone number, each with a plain getter and setter.
 */
package com.mivavel.response;

/**
 * 共享位置的用户
 */
public class UserShareInfoResponse {

	private String la;//纬度

	private String lo;//经度

	private String drviceName;//设备名

	private String phone;//手机号

	public String getLa() {
		return la;
	}

	public void setLa(String la) {
		this.la = la;
	}

	public String getLo() {
		return lo;
	}

	public void setLo(String lo) {
		this.lo = lo;
	}

	public String getDrviceName() {
		return drviceName;
	}

	public void setDrviceName(String drviceName) {
		this.drviceName = drviceName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
