/*
 * Asks for nearby users who share their location: a radius in metres as an int, plus longitude and
 * latitude kept as strings, on top of the shared fields.
 */
package com.mivavel.request;

/**
 * 查询附近共享位置的用户（命令105）
 */
public class GetShareLocationReqeust extends BaseRequest {

	private int distance;//范围（米）

	private String lo;//经度

	private String la;//纬度

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getLo() {
		return lo;
	}

	public void setLo(String lo) {
		this.lo = lo;
	}

	public String getLa() {
		return la;
	}

	public void setLa(String la) {
		this.la = la;
	}
}
