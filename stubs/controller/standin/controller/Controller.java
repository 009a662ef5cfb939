// Stand-in for the bike's controller, for tests only: answers the app's frames over Robolectric's
// Bluetooth shadows (the shared RFCOMM socket, or a GATT connection) from the state it holds.
package standin.controller;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Frames are 16 bytes (0xC1 version, 0xC2 settings with the rpm in 13-14, 0xC4 password, 0xC5 name);
 * over BLE they travel behind 0xAA and their length.
 */
public class Controller {
	public volatile String password = "000000";
	public volatile String name = "";
	/** The 0xC2 block: the app's default settings, hard start and speed limit on, forward, hall 120. */
	public final byte[] settings = {(byte) 0xC2, 10, 10, 70, 10, 30, 10, 1, 40, 15, 0, (byte) 146, (byte) 128, 0, 0, 0};
	public volatile int rpm;

	/** Takes the app's RFCOMM socket for this address, sends the version frame (1.2), then answers. */
	public void attach(String address) throws IOException {
		BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		final OutputStream out = shadowOf(socket).getInputStreamFeeder();
		final DataInputStream in = new DataInputStream(shadowOf(socket).getOutputStreamSink());
		byte[] version = new byte[16];
		version[0] = (byte) 0xC1;
		version[1] = 1;
		version[2] = 2;
		out.write(version);
		out.flush();
		Thread thread = new Thread("Controller") {
			public void run() {
				try {
					while (true) {
						byte[] frame = new byte[16];
						in.readFully(frame);
						byte[] reply = answer(frame);
						if (reply != null) {
							out.write(reply);
							out.flush();
						}
					}
				} catch (IOException e) {
					// the app's side went away
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * After the app's connectGatt to this address: offers service ffe0 with characteristic ffe1,
	 * connects, and answers each write to it with a notification.
	 */
	public void attachBle(String address) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
		ShadowBluetoothGatt gatt = shadowOf(gatts.get(gatts.size() - 1));
		BluetoothGattService service = new BluetoothGattService(
				UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
				UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		service.addCharacteristic(characteristic);
		gatt.addDiscoverableService(service);
		gatt.allowCharacteristicNotification(characteristic);
		final BluetoothGattCallback app = gatt.getGattCallback();
		gatt.setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				app.onConnectionStateChange(g, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				app.onServicesDiscovered(g, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				app.onCharacteristicWrite(g, c, status);
				byte[] data = c.getValue();
				byte[] reply = answer(data[0] == (byte) 0xAA ? Arrays.copyOfRange(data, 2, data.length) : data);
				if (reply != null) {
					byte[] packet = new byte[18];
					packet[0] = (byte) 0xAA;
					packet[1] = 16;
					System.arraycopy(reply, 0, packet, 2, 16);
					c.setValue(packet);
					app.onCharacteristicChanged(g, c);
				}
			}
		});
		gatt.notifyConnection(address);
	}

	synchronized byte[] answer(byte[] frame) {
		byte[] reply = new byte[16];
		switch (frame[0] & 0xFF) {
		case 0xC2:
			reply = settings.clone();
			reply[13] = (byte) (rpm >> 8);
			reply[14] = (byte) rpm;
			return reply;
		case 0xC4:
			if (digits(frame, 1).equals(password))
				password = digits(frame, 7);
			reply[0] = (byte) 0xC4;
			for (int i = 0; i < 6; i++)
				reply[2 + 2 * i] = (byte) (password.charAt(i) - '0');
			return reply;
		case 0xC5:
			name = new String(frame, 2, frame[1], StandardCharsets.UTF_8);
			return null;
		default:
			return null;
		}
	}

	private static String digits(byte[] frame, int from) {
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < 6; i++)
			digits.append(frame[from + i]);
		return digits.toString();
	}
}
