package com.mivavel.application;

/**
 * 用户资料与共享设置，各占一个配置键。
 */
public class ConfKeyValue {

	public static String getNameNick() {
		return AppConfig.get("KEY_NAME_NICK");
	}

	public static void setNameNick(String value) {
		AppConfig.put("KEY_NAME_NICK", value);
	}

	public static String getPhone() {
		return AppConfig.get("KEY_PHONE");
	}

	public static void setPhone(String value) {
		AppConfig.put("KEY_PHONE", value);
	}

	/**
	 * 头像文件路径
	 */
	public static String getHead() {
		return AppConfig.get("KEY_HEAD");
	}

	public static void setHead(String value) {
		AppConfig.put("KEY_HEAD", value);
	}

	/**
	 * 位置共享："1"共享，"0"不共享
	 */
	public static String getShareMap() {
		return AppConfig.get("KEY_SHARE_MAP");
	}

	public static void setShareMap(String value) {
		AppConfig.put("KEY_SHARE_MAP", value);
	}

	public static String getLat() {
		return AppConfig.get("KEY_LAT");
	}

	public static void setLat(String value) {
		AppConfig.put("KEY_LAT", value);
	}

	public static String getLon() {
		return AppConfig.get("KEY_LON");
	}

	public static void setLon(String value) {
		AppConfig.put("KEY_LON", value);
	}
}
