/*
 * Turns Bluetooth system broadcasts into calls on the IReceiverListener passed to the constructor:
 * a found device, discovery finishing, and the adapter switching on or off. Each callback is
 * skipped when the listener is null, and any other action is ignored.
 */
package com.mivavel.server;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivavel.impl.IReceiverListener;

public class MyReceiver extends BroadcastReceiver {
	private IReceiverListener receiverListener;

	public MyReceiver(IReceiverListener iReceiver) {
		this.receiverListener = iReceiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String strAction = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(strAction)) { // 搜索设备广播
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (receiverListener != null) {
				receiverListener.getSelfDevice(device);
			}
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
				.equals(strAction)) {// 搜索结束广播
			if (receiverListener != null) {
				receiverListener.searchDeviceFinished();
			}
		} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(strAction)) {// 蓝牙开关广播
			// The extra falls back to -1 when it is missing, which matches neither STATE_ON nor
			// STATE_OFF, so no callback fires; transitional states such as STATE_TURNING_ON are
			// also passed over.
			int nNewState = intent.getIntExtra(
					BluetoothAdapter.EXTRA_STATE,
					-1);
			if (nNewState == BluetoothAdapter.STATE_ON) {
				if (receiverListener != null) {
					receiverListener.ConnectOn();
				}
			} else if (nNewState == BluetoothAdapter.STATE_OFF) {
				if (receiverListener != null) {
					receiverListener.ConnectOff();
				}
			}
		}

	}

}
