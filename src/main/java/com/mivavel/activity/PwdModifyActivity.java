/*
 * Runs the screen that renames the security module and changes its six-character password. A name
 * change goes out at once through SecurityModuleTools and is also written into the cached
 * last-linked device. A password change is checked locally first, then sent with isShowPwdData
 * set. The module's reply reaches receiverBleDataPwd, which rebuilds the confirmed password from
 * the frame, compares it with the new-password field, and on a match stores it and closes the
 * screen. A password-mode timeout also closes the screen.
 */
package com.mivavel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavel.R;
import com.mivavel.application.AppConfig;
import com.mivavel.base.BaseActivity;
import com.mivavel.struts.CommandType;
import com.mivavel.struts.ItemDevice;
import com.mivavel.util.BluetoothLeClass;
import com.mivavel.util.SecurityModuleTools;
import com.mivavel.util.StringUtil;
import com.mivavel.util.ToastUtil;

public class PwdModifyActivity extends BaseActivity implements View.OnClickListener
{
	protected BluetoothLeClass BLEclass;
	private EditText vEditOldPwd;
	private EditText vEditNewPwd;
	private EditText vEditConfirmPwd;
	private Button vBtnSubmit;

	private EditText vEditName;
	private TextView vTextBtn;
	/**
	 * True from sending a password change until receiverBleDataPwd handles the next reply; while
	 * it is false, reply frames are ignored.
	 */
	private boolean isShowPwdData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the base class sees it; the findViewById calls below run
		// only after that call returns.
		layoutId = R.layout.activity_pwdmodify;
		super.onCreate(savedInstanceState);
		vEditOldPwd = (EditText) findViewById(R.id.pwd_edit_old);
		vEditNewPwd = (EditText) findViewById(R.id.pwd_edit_new);
		vEditConfirmPwd = (EditText) findViewById(R.id.pwd_edit_again);
		vBtnSubmit = (Button) findViewById(R.id.pwd_btn_save);

		vEditName = (EditText) findViewById(R.id.name_edit_edit);
		vTextBtn = (TextView) findViewById(R.id.name_lable_again);

		vBtnSubmit.setOnClickListener(this);
		vTextBtn.setOnClickListener(this);
		// Prefills the name field from the cached device; with no cached device the field keeps
		// its layout content.
		ItemDevice device = AppConfig.getLastLinkDevice();
		if (device != null)
		{
			vEditName.setText(device.getName());
		}
	}

	@Override
	protected void initTitle()
	{
		super.initTitle();
		((TextView) findViewById(R.id.title_text)).setText(R.string.set_lable_pwd_value);
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			// The label next to the name field acts as the save button for the name.
			case R.id.name_lable_again:
				String name = vEditName.getText().toString();
				if (StringUtil.isEmpty(name))
				{
					ToastUtil.showToast(this, getResources().getString(R.string.setting_name_title));

				}
				else
				{
					// The new name goes to the module and into the cached last-linked device, if one
					// is stored, so the name field shows it on the next open.
					SecurityModuleTools.newInstance(this).changeName(name);
					ItemDevice device = AppConfig.getLastLinkDevice();
					if (device != null)
					{
						device.setName(name);
						AppConfig.putLastLinkDevice(device);
					}
					ToastUtil.showToast(PwdModifyActivity.this, "修改成功");
				}
				break;
			case R.id.pwd_btn_save:
				// The keyboard is closed for all three fields before any check, so it closes even
				// when validation fails.
				hideSoftInput(vEditOldPwd);
				hideSoftInput(vEditNewPwd);
				hideSoftInput(vEditConfirmPwd);
				String strOldPwd = vEditOldPwd.getText().toString();
				String strNewPwd = vEditNewPwd.getText().toString();
				String strAgainPwd = vEditConfirmPwd.getText().toString();
				// Checks stop at the first failure: old password length, new password length,
				// empty confirmation, then mismatch. Example: old "12345" fails here even if the
				// other fields also disagree. length() counts characters, so letters pass these
				// checks.
				if (strOldPwd.length() != 6)
				{
					Toast.makeText(
							PwdModifyActivity.this,
							getString(R.string.pwd_error_old),
							Toast.LENGTH_SHORT)
							.show();
					return;
				}
				else if (strNewPwd.length() != 6)
				{
					Toast.makeText(
							PwdModifyActivity.this,
							getString(R.string.pwd_error_new),
							Toast.LENGTH_SHORT)
							.show();
					return;
				}
				else if (strAgainPwd.length() == 0)
				{
					Toast.makeText(
							PwdModifyActivity.this,
							getString(R.string.pwd_edit_again),
							Toast.LENGTH_SHORT)
							.show();
					return;
				}
				else if (!strNewPwd.equals(strAgainPwd))
				{
					Toast.makeText(
							PwdModifyActivity.this,
							getString(R.string.pwd_error_diff),
							Toast.LENGTH_SHORT)
							.show();
					return;
				}
				else
				{
					// The flag is set before sending so the reply is not dropped by
					// receiverBleDataPwd.
					isShowPwdData = true;
					SecurityModuleTools.newInstance(PwdModifyActivity.this).changePassword(strOldPwd, strNewPwd);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * @Title: receiverBleDataPwd
	 * @Description: 接收到更改密码协议返回数据
	 * @param data
	 */
	public String receiverBleDataPwd(int[] data)
	{
		// The flag is set when a change is sent and cleared on entry, so one reply is handled at
		// most once. Frames that are not exactly 16 values are ignored, and the method always returns "".
		if (isShowPwdData)
		{
			isShowPwdData = false;
			String strData = "";

			if (data.length == 16)
			{
				// The six password digits sit at the even indices 2 to 12. Example: values
				// 1,2,3,4,5,6 there give "123456". Each value is printed with %d, so a value of 10
				// adds two characters and the seven-character result cannot match a six-character
				// new password.
				int nPwd1 = data[2];
				int nPwd2 = data[4];
				int nPwd3 = data[6];
				int nPwd4 = data[8];
				int nPwd5 = data[10];
				int nPwd6 = data[12];
				strData = String.format(
						"%d%d%d%d%d%d",
						nPwd1,
						nPwd2,
						nPwd3,
						nPwd4,
						nPwd5,
						nPwd6);
				// Compared with the field's current text rather than a copy taken at send time, so
				// editing the field after submitting changes the result.
				if (strData.equals(vEditNewPwd.getText().toString()))
				{
					AppConfig.put("KEY_CURR_PWD", strData);
					Toast.makeText(
							PwdModifyActivity.this,
							getString(R.string.toast_pwd_setsucc),
							Toast.LENGTH_SHORT)
							.show();
					finish();
				}
				else
				{
					Toast.makeText(
							PwdModifyActivity.this,
							getString(R.string.toast_pwd_setfaild),
							Toast.LENGTH_SHORT)
							.show();
				}
			}

		}

		return "";

	}

	// -------------------------------
	// 超时处理
	@Override
	public void dealTimeOut(CommandType type)
	{
		// Only a password-mode timeout is handled here; the base class runs first for every type.
		super.dealTimeOut(type);
		switch (type)
		{
			case Command_Mode_Pwd:
				Toast.makeText(
						PwdModifyActivity.this,
						R.string.timeout_type_setpwd,
						Toast.LENGTH_SHORT)
						.show();
				finish();
				break;

			default:
				break;
		}
	}

}
