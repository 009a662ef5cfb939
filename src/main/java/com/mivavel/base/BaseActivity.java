package com.mivavel.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.mivavel.R;
import com.mivavel.conn.BlueToothLink;
import com.mivavel.impl.IDataListener;
import com.mivavel.struts.CommandType;
import com.mivavel.util.RequestManager;

/**
 * 各界面的基类：设置布局和标题栏返回键，接收共享蓝牙连接的数据，管理本界面的网络请求。
 */
public class BaseActivity extends FragmentActivity implements IDataListener {

	protected int layoutId;
	protected boolean isMode;
	public static BlueToothLink blueToothLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (layoutId != 0)
			setContentView(layoutId);
		initTitle();
	}

	protected void initTitle() {
		View back = findViewById(R.id.leftBtn);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (blueToothLink != null)
			blueToothLink.setDataListener(this);
	}

	@Override
	public void dealData(CommandType type, int[] datas) {
		if (type == CommandType.Command_Mode_Pwd)
			receiverBleDataPwd(datas);
	}

	@Override
	public void dealTimeOut(CommandType type) {
	}

	@Override
	public void connect(boolean isConnected) {
	}

	public String receiverBleDataPwd(int[] data) {
		return "";
	}

	protected com.android.volley.Response.ErrorListener errorListener() {
		return new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}

	protected void executeRequest(Request<?> request) {
		RequestManager.addRequest(request, this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		RequestManager.cancelAll(this);
	}

	protected void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
