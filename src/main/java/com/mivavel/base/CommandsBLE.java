package com.mivavel.base;

import java.util.Arrays;

/**
 * The BLE module carries an app frame behind a two-byte header: 0xAA, then the frame's length.
 */
public class CommandsBLE {

	/** The frame inside a module packet; a packet without the header is taken as a bare frame. */
	public static byte[] getAppDataFromBlueData(byte[] data) {
		if (data.length < 2 || data[0] != (byte) 0xAA)
			return data;
		return Arrays.copyOfRange(data, 2, 2 + (data[1] & 0xFF));
	}

	public static byte[] wrap(byte[] frame) {
		byte[] data = new byte[frame.length + 2];
		data[0] = (byte) 0xAA;
		data[1] = (byte) frame.length;
		System.arraycopy(frame, 0, data, 2, frame.length);
		return data;
	}
}
