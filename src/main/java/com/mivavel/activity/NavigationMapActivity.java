package com.mivavel.activity;

import android.os.Bundle;

import com.mivavel.R;
import com.mivavel.base.BaseActivity;
import com.mivavel.fragment.GpsFragement;

/**
 * 导航页：承载地图定位 GpsFragement。
 */
public class NavigationMapActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.activity_navigation;
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.navigation_container, new GpsFragement()).commit();
		}
	}
}
