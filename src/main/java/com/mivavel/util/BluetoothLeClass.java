/*
 * Keeps one process-wide GATT client and relays its characteristic events to whichever listener
 * was set last. connect opens the link, and the callback then discovers services, caches the
 * characteristic and turns on its notifications. Only after that can readSettingData write a
 * request. A disconnect clears both the cached characteristic and MyApplication.isBLEConnection,
 * so writes stop until the next discovery. The module's replies arrive through
 * onCharacteristicChanged.
 */
package com.mivavel.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.mivavel.application.MyApplication;
import com.mivavel.base.Commands;
import com.mivavel.base.CommandsBLE;

import java.util.UUID;

/**
 * BLE link to the controller's module: one GATT characteristic carries the wrapped frames both ways,
 * writes from the app and notifications from the module.
 */
public class BluetoothLeClass {
	private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	private static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	/**
	 * Written with ENABLE_NOTIFICATION_VALUE after discovery, because enabling notification
	 * locally alone doesn't make the remote side send them.
	 */
	private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private static BluetoothLeClass instance;
	private final Context context;
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic characteristic;
	private OnDataAvailableListener listener;

	public interface OnDataAvailableListener {
		void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

		void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

		void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
	}

	private BluetoothLeClass(Context context) {
		this.context = context;
	}

	/**
	 * The first call creates the instance from the application context, so the singleton never
	 * holds an Activity. Later calls ignore their argument and return the same object.
	 */
	public static synchronized BluetoothLeClass newInstance(Context context) {
		if (instance == null)
			instance = new BluetoothLeClass(context.getApplicationContext());
		return instance;
	}

	public void setOnDataAvailableListener(OnDataAvailableListener listener) {
		this.listener = listener;
	}

	/**
	 * Any earlier GATT client is closed first, so only one stays open; autoConnect false asks for
	 * a direct connection. The result only says that a client object exists, not that the link is
	 * up.
	 */
	public boolean connect(String address) {
		if (gatt != null)
			gatt.close();
		gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
				.connectGatt(context, false, callback);
		return gatt != null;
	}

	/** Asks the controller for its settings block; the reply comes as a characteristic change. */
	public static void readSettingData() {
		// Does nothing before services are discovered or after a disconnect, since characteristic
		// is null then; the caller gets neither a reply nor an error.
		if (instance == null || instance.characteristic == null)
			return;
		instance.characteristic.setValue(CommandsBLE.wrap(Commands.createDataSearchCommand()));
		instance.gatt.writeCharacteristic(instance.characteristic);
	}

	private final BluetoothGattCallback callback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				MyApplication.isBLEConnection = true;
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				MyApplication.isBLEConnection = false;
				// With the characteristic cleared, readSettingData stays a no-op until services
				// are discovered again.
				characteristic = null;
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			BluetoothGattService service = gatt.getService(SERVICE);
			if (service == null)
				return;
			characteristic = service.getCharacteristic(CHARACTERISTIC);
			gatt.setCharacteristicNotification(characteristic, true);
			BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CONFIG);
			if (config != null) {
				config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				gatt.writeDescriptor(config);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (listener != null)
				listener.onCharacteristicRead(gatt, characteristic, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// The write status is dropped, because the listener's write method has no status
			// argument.
			if (listener != null)
				listener.onCharacteristicWrite(gatt, characteristic);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			if (listener != null)
				listener.onCharacteristicChanged(gatt, characteristic);
		}
	};
}
