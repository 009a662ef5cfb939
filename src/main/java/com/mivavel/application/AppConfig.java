package com.mivavel.application;

import com.alibaba.fastjson.JSON;
import com.mivavel.db.modle.ConfModle;
import com.mivavel.struts.ItemDevice;
import com.mivavel.util.StringUtil;

/**
 * 配置存取：conf表（经EasycalcYYContentProvider）里的键值对。
 */
public class AppConfig {

	private static final String DEFAULT_SERVER_URL = "http://203.0.113.10:8080/YYS/mobile/action.do";

	public static String get(String key) {
		return ConfModle.queryValue(MyApplication.getInstance(), key);
	}

	public static void put(String key, String value) {
		ConfModle.insertkeyvalue(MyApplication.getInstance(), key, value);
	}

	/**
	 * 车轮校准值，未设置或不是数字时为130
	 */
	public static int getStandValue() {
		try {
			return Integer.parseInt(get("KEY_STAND_VALUE"));
		} catch (NumberFormatException e) {
			return 130;
		}
	}

	/**
	 * 最后连接的设备，没有时为null
	 */
	public static ItemDevice getLastLinkDevice() {
		return JSON.parseObject(get("KEY_LAST_LINK_DEVICE"), ItemDevice.class);
	}

	public static void putLastLinkDevice(ItemDevice device) {
		put("KEY_LAST_LINK_DEVICE", JSON.toJSONString(device));
	}

	/**
	 * 服务器地址：存储的KEY_SERVER_URL，未设置时为默认地址
	 */
	public static String getServerUrl() {
		String url = get("KEY_SERVER_URL");
		return StringUtil.isEmpty(url) ? DEFAULT_SERVER_URL : url;
	}
}
