/*
 * Base fragment that feeds data from the shared Bluetooth link into overridable receiver hooks and
 * gives subclasses helpers for handler posting, alert dialogs and Volley requests. onCreate builds
 * or reuses the static BaseActivity.blueToothLink for the configured address and registers this
 * fragment as its data listener. onResume registers it again, so the fragment resumed last is the
 * one that gets the data. dealData cancels progress and, while the fragment is added, dispatches
 * by command type to the receiver hooks. Requests tagged with this fragment are cancelled in
 * onStop, and the request timer is cancelled in onDestroy.
 */
package com.mivavel.fragment;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.mivavel.R;
import com.mivavel.application.AppConfig;
import com.mivavel.base.BaseActivity;
import com.mivavel.base.Commands;
import com.mivavel.base.Response;
import com.mivavel.conn.BlueToothLink;
import com.mivavel.impl.IDataListener;
import com.mivavel.struts.CommandType;
import com.mivavel.util.RequestManager;

import java.util.Timer;

public class BaseFragment extends Fragment implements IDataListener {
	protected BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
			.getDefaultAdapter();
	/**
	 * Static, so every fragment of this class shares one Response; onCreate creates it only while
	 * it is still null.
	 */
	protected static Response response;
    protected int standValue = 130;

	/**
	 * One handler serves every instance. It is created with the looper of the thread that first
	 * loads this class.
	 */
	private static final Handler handler = new Handler();
	protected final Handler getHandler() {
        return handler;
    }

	/**
	 * isAdded is checked when the runnable runs, not when it is posted, so work still queued after
	 * the fragment is detached is dropped.
	 */
	protected final void postRunnable(final Runnable runnable) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isAdded())
					runnable.run();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String address = AppConfig.get("KEY_CURR_ADDRESS");
		if (BaseActivity.blueToothLink == null) {
			BaseActivity.blueToothLink = new BlueToothLink(getActivity(),
					address, mBluetoothAdapter);
		} else {
			BaseActivity.blueToothLink.setAddress(address);
			BaseActivity.blueToothLink.setContext(getActivity());
		}
		BaseActivity.blueToothLink.setDataListener(this);
		
		if(null==response)
		    response =  new Response();
		
		// onDestroy cancels this timer, so it relies on onCreate having run first.
		reqTimer = new Timer();
	}

	protected final void postDelayed(final Runnable runnable, long delay) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isAdded())
					runnable.run();
			}
		}, delay);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		reqTimer.cancel();
	}

	protected void onStartReqTimer() {

	}

	private Timer reqTimer;
	/**
	 * Null or empty text shows no dialog. The flag is passed unchanged to onAlertOk or
	 * onAlertCancel, which lets one fragment tell its dialogs apart.
	 */
	protected void onAlertDlg(String strInfo, final int nFlag) {
		if (strInfo != null && strInfo.length() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(strInfo);
			builder.setTitle(getString(R.string.alert_title_tip));

			builder.setPositiveButton(getString(R.string.alert_btn_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							onAlertOk(nFlag);
						}
					});
			builder.setNegativeButton(getString(R.string.alert_btn_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							onAlertCancel(nFlag);
						}
					});
			builder.create().show();
		}
	}

	public void onAlertOk(final int nFlag) {

	}

	public void onAlertCancel(final int nFlag) {

	}
	
	/**
	 * The four receiver hooks do nothing here and return an empty string; subclasses override the
	 * ones they need.
	 */
	public String receiverBLEDataSearch(int[] dealData) {
		return "";
	}

	public String receiverBLEDataContent(int[] dealData) {
		return "";
	}

	public String receiverBleDataPwd(int[] dealData) {
		return "";
	}

	public String receiverBLEVersionData(int[] dealData) {
		return "";
	}

	@Override
	public void onResume() {
		super.onResume();
		// standValue starts at 130 but is replaced by the configured stand value on every resume.
		standValue = AppConfig.getStandValue();
		if (BaseActivity.blueToothLink != null) {
			BaseActivity.blueToothLink.setDataListener(this);
		}
	}

	@Override
	public void connect(boolean bSet) {
	}

	@Override
	public void dealData(CommandType cmdProtocol, int[] dealData) {
		// Progress is cancelled even when the fragment is no longer added and the data is dropped.
		cancelProgress();
		
	    if(this.isAdded()){
	    	receiverAppData(cmdProtocol,dealData);
	    }
	}
	
	public String receiverAppData(CommandType cmdProtocol, int[] dealData) {
		if (cmdProtocol == CommandType.Command_Dev_Version) {
			String strRet = receiverBLEVersionData(dealData);
			// Only a non-empty version reply sends the search command. For example, a subclass
			// returning "1.0" moves on to Command_Mode_Search, while the default empty string ends
			// the exchange here.
			if (strRet != null && strRet.length() > 0) {
				BaseActivity.blueToothLink.sendMessageHandle(
						CommandType.Command_Mode_Search,
						Commands.createDataSearchCommand());
			}
		} else if (cmdProtocol == CommandType.Command_Mode_Search) {
			receiverBLEDataSearch(dealData);
		} else if (cmdProtocol == CommandType.Command_Dev_Content) {
			receiverBLEDataContent(dealData);
		} else if (cmdProtocol == CommandType.Command_Mode_Pwd) {
			receiverBleDataPwd(dealData);
		} else if (cmdProtocol == CommandType.Command_Dev_Unknow) {
			// Only unknown commands give this fixed message; the other branches ignore what their
			// hooks return, and dealData discards the result.
			return "无效的命令";
		}

		return "";
	}

	@Override
	public void dealTimeOut(CommandType cmdProtocol) {
		cancelProgress();
	}
	
	protected void cancelProgress(){
		
	}
	

	protected com.android.volley.Response.ErrorListener errorListener() {
		return new com.android.volley.Response.ErrorListener() {
			// Volley errors are ignored unless a subclass overrides this listener.
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		};
	}

	protected void executeRequest(Request<?> request) {
		RequestManager.addRequest(request, this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels every queued request that executeRequest tagged with this fragment.
		RequestManager.cancelAll(this);
	}
}
