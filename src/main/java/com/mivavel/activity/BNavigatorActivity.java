package com.mivavel.activity;

import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;
import com.mivavel.base.BaseActivity;

/**
 * 导航页：显示导航SDK按启动参数（intent extras）生成的导航视图。
 */
public class BNavigatorActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(BaiduNaviManager.getInstance().createNavigatorView(this,
				getIntent().getExtras()));
	}
}
