/*
 * Callbacks for connection on and off, device-search completion, and handing over a Bluetooth
 * device.
 */
package com.mivavel.impl;

import android.bluetooth.BluetoothDevice;

public interface IReceiverListener {

	void ConnectOn();
	void searchDeviceFinished();
	void ConnectOff();
	void getSelfDevice(BluetoothDevice device);
}
