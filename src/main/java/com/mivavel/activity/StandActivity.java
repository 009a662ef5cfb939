package com.mivavel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivavel.R;
import com.mivavel.application.AppConfig;
import com.mivavel.base.BaseActivity;
import com.mivavel.util.StringUtil;
import com.mivavel.util.ToastUtil;

/**
 * 车辆校准：车轮周长(cm)，用于计算车速。
 */
public class StandActivity extends BaseActivity implements View.OnClickListener {
	private EditText editValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.activity_stand;
		super.onCreate(savedInstanceState);
		editValue = (EditText) findViewById(R.id.stand_value);
		editValue.setText(String.valueOf(AppConfig.getStandValue()));
		findViewById(R.id.stand_save).setOnClickListener(this);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		((TextView) findViewById(R.id.title_text)).setText(R.string.stand_title);
	}

	@Override
	public void onClick(View v) {
		String value = editValue.getText().toString();
		if (StringUtil.isEmpty(value)) {
			ToastUtil.showToast(this, R.string.stand_empty);
			return;
		}
		AppConfig.put("KEY_STAND_VALUE", value);
		ToastUtil.showToast(this, R.string.stand_saved);
		finish();
	}
}
