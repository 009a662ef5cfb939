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
import com.mivavel.base.BaseActivity;
import com.mivavel.base.Commands;
import com.mivavel.struts.CommandType;

/**
 * 车况：控制器版本、车速、里程（ODO）与LED开关。
 */
public class CarFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
	private TextView tvVersion;
	private TextView tvSpeed;
	private EditText etOdo;
	private CheckBox cbLed;
	// 请求循环是否在跑
	private boolean asking;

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
	public void onResume() {
		super.onResume();
		if (!asking) {
			asking = true;
			onStartReqTimer();
		}
	}

	/** 车况页显示期间每秒向控制器请求一次数据；隐藏、暂停或离开后停止 */
	@Override
	protected void onStartReqTimer() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				asking = isResumed() && !isHidden();
				if (asking) {
					BaseActivity.blueToothLink.sendMessageHandle(CommandType.Command_Mode_Search,
							Commands.createDataSearchCommand());
					onStartReqTimer();
				}
			}
		}, 1000);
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
		// data[13..14] 为车轮转速(rpm)，standValue 为车轮周长(cm)
		int rpm = (data[13] << 8) | data[14];
		String speed = String.format("%.1f", rpm * standValue * 60 / 100000f);
		tvSpeed.setText(getString(R.string.car_speed, speed));
		return speed;
	}
}
