/*
 * Holds the device Bluetooth address and the phone number that every request type inherits,
 * through plain accessors.
 */
package com.mivavel.request;

/**
 * 各请求共有的设备地址和手机号
 */
public class BaseRequest {

	private String drvice;//设备蓝牙地址

	private String phone;//手机号

	public String getDrvice() {
		return drvice;
	}

	public void setDrvice(String drvice) {
		this.drvice = drvice;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
