package com.mivavel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mivavel.R;
import com.mivavel.application.AppConfig;

/**
 * 车况：控制器版本、车速、里程（ODO）与LED开关。
 */
public class CarFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
	private TextView tvVersion;
	private TextView tvSpeed;
	private EditText etOdo;
	private CheckBox cbLed;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car, container, false);
		tvVersion = (TextView) view.findViewById(R.id.car_version);
		tvSpeed = (TextView) view.findViewById(R.id.car_speed);
		etOdo = (EditText) view.findViewById(R.id.car_odo);
		cbLed = (CheckBox) view.findViewById(R.id.car_led);
		etOdo.setText(AppConfig.get("KEY_ODO"));
		setLEDSave();
		cbLed.setOnCheckedChangeListener(this);
		return view;
	}

	/** 保存里程；视图未创建时不做任何事 */
	public void saveODOText() {
		if (etOdo != null) {
			AppConfig.put("KEY_ODO", etOdo.getText().toString());
		}
	}

	/** 按保存的状态设置LED开关；视图未创建时不做任何事 */
	public void setLEDSave() {
		if (cbLed != null) {
			cbLed.setChecked("true".equals(AppConfig.get("KEY_LED")));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppConfig.put("KEY_LED", String.valueOf(isChecked));
	}

	@Override
	public String receiverBLEVersionData(int[] data) {
		String version = data[1] + "." + data[2];
		tvVersion.setText(getString(R.string.car_version, version));
		return version;
	}

	@Override
	public String receiverBLEDataSearch(int[] data) {
		// data[13..14] 为车轮转速(rpm)，KEY 为车轮周长(cm)
		int rpm = (data[13] << 8) | data[14];
		String speed = String.format("%.1f", rpm * KEY * 60 / 100000f);
		tvSpeed.setText(getString(R.string.car_speed, speed));
		return speed;
	}
}
