/*
 * Shows the protocol screen and then continues to DevicesActivity; checking the never-show box
 * stores a flag that makes later launches skip straight on.
 */
package com.mivavel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mivavel.R;
import com.mivavel.application.AppConfig;
import com.mivavel.base.BaseActivity;
import com.mivavel.util.StringUtil;

public class ProtocolActivity extends BaseActivity  implements View.OnClickListener, android.widget.CompoundButton.OnCheckedChangeListener {
	private CheckBox  checkBox;
	private Button button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutId=R.layout.activity_protocol;
		super.onCreate(savedInstanceState);
		// A non-empty flag means the box was checked on an earlier visit; the return stops the
		// view setup below on a screen that is already finishing.
		if(!StringUtil.isEmpty(AppConfig.get("KEY_PROTOCOLALERT"))){
			startActivity(new Intent(this, DevicesActivity.class));
			finish();
			return;
		}
		checkBox=(CheckBox)findViewById(R.id.nevershow);
		button=(Button)findViewById(R.id.submitbtn);
		checkBox.setOnCheckedChangeListener(this);
		button.setOnClickListener(this);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The flag is written as soon as the box changes, not on submit, and unchecking writes an
		// empty value.
		if(isChecked){
			AppConfig.put("KEY_PROTOCOLALERT", "KEY_PROTOCOLALERT");
		}else{
			AppConfig.put("KEY_PROTOCOLALERT", "");
		}		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Submit always continues, whether or not the box is checked.
		case R.id.submitbtn:
			Intent intent=new Intent();
			intent.setClass(ProtocolActivity.this, DevicesActivity.class);
			startActivity(intent);
			this.finish();
			break;
		default:
			break;
		} 		
	}

}
