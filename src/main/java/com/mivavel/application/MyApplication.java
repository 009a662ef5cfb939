package com.mivavel.application;

import android.app.Application;

import com.mivavel.lbs.LBSWatchdog;
import com.mivavel.util.RequestManager;

/**
 * 应用入口：保存实例供静态工具使用，建立请求队列并启动后台定位。
 */
public class MyApplication extends Application {

	public static boolean isBLEConnection;//BLE是否已连接

	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		RequestManager.init(this);
		LBSWatchdog.getInstance(this).startup();
	}
}
