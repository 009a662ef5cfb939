package com.mivavel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivavel.R;
import com.mivavel.application.ConfKeyValue;
import com.mivavel.base.BaseActivity;
import com.mivavel.struts.DeviceSetInfo;
import com.mivavel.util.StringUtil;

/**
 * 控制器设置一览：每项的名称和值，右上按钮备份到服务器。
 */
public class SetInfoActivity extends BaseActivity implements View.OnClickListener {
	private String info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.activity_setinfo;
		super.onCreate(savedInstanceState);
		info = getIntent().getStringExtra("TAG_SET_LIST");
		ListView list = (ListView) findViewById(R.id.setinfo_list);
		list.setAdapter(new ArrayAdapter<DeviceSetInfo>(this, 0,
				JSON.parseArray(info, DeviceSetInfo.class)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.item_setinfo, parent, false);
				}
				DeviceSetInfo item = getItem(position);
				((TextView) convertView.findViewById(R.id.setinfo_name)).setText(item.getName());
				((TextView) convertView.findViewById(R.id.setinfo_value)).setText(getValue(position, item));
				return convertView;
			}
		});
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.title_text)).setText(R.string.setinfo_title);
		Button right = (Button) findViewById(R.id.rightBtn);
		right.setText(R.string.setinfo_backup);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
	}

	/** 各项的值，序号同 BackupActivity；关闭的开关显示 STRING_CLOSE */
	private String getValue(int index, DeviceSetInfo item) {
		switch (index) {
		case 3:
			return getString(item.getRotation() == DeviceSetInfo.ROTATION_POS
					? R.string.setinfo_rotation_pos : R.string.setinfo_rotation_back);
		case 7:
			return String.valueOf(item.getReversespeed());
		case 9:
			return String.valueOf(item.getMaxA());
		case 10:
			return String.valueOf(item.getMaxPahaseA());
		case 11:
			return item.getHolzer() == DeviceSetInfo.HOLZER_120 ? "120" : "60";
		case 15:
			return String.valueOf(item.getUndervoltage());
		}
		if (item.getOpenstate() == DeviceSetInfo.STATE_CLOSE) {
			return DeviceSetInfo.STRING_CLOSE;
		}
		switch (index) {
		case 0:
			return String.valueOf(item.getHardstart());
		case 1:
			return String.valueOf(item.getSoftstart());
		case 2:
			return item.getSpeedingscale() + "/" + item.getSpeedinglowscale();
		case 6:
			return String.valueOf(item.getSpeedlimit());
		case 8:
			return String.valueOf(item.getEbsbrake());
		}
		return getString(R.string.setinfo_open);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("TAG_SET_LIST", info);
		if (StringUtil.isEmpty(ConfKeyValue.getPhone())) {
			intent.setClass(this, LoginActivity.class);
			intent.putExtra(LoginActivity.TYPE, LoginActivity.GOBACK);
		} else {
			intent.setClass(this, BackupActivity.class);
		}
		startActivity(intent);
	}
}
