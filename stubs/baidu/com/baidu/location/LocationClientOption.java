// Stand-in for the map SDK: options of a LocationClient; only the scan span and the address request take effect.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy }

	int scanSpan;
	boolean needAddress;

	// 总是使用 GPS，坐标原样返回：以下选项不改变结果
	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setNeedDeviceDirect(boolean need) {
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setScanSpan(int millis) {
		scanSpan = millis;
	}

	public void setAddrType(String type) {
		needAddress = "all".equals(type);
	}

	public void setIsNeedAddress(boolean need) {
		needAddress = need;
	}
}
