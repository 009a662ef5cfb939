package com.mivavel.base;

import com.mivavel.struts.CommandType;

import java.nio.charset.StandardCharsets;

/**
 * Frames between the app and the controller. Every frame is 16 bytes; byte 0 is the command.
 * <ul>
 * <li>0xC1 version, sent by the controller when a link connects: bytes 1, 2 major and minor.</li>
 * <li>0xC2 data: request 0xC2 then zeros. Reply: 1 hard start, 2 soft start, 3 overspeed
 * (70 - (scale - 5) * 2), 4 low-speed scale, 5 speed limit, 6 reverse speed, 7 EBS brake,
 * 8 battery current (40 + (A - 50) * 0.8), 9 phase current (15 + (A - 50) * 0.3), 10 undervoltage,
 * 11 switches (128 hard start, 64 soft start, 32 overspeed, 16 rotation, 8 fixed cruise,
 * 4 auto cruise, 2 speed limit, 1 EBS), 12 switches (128 hall, 64 power saving, 32 S-curve,
 * 16 BOOST, 8 anti-theft, 1 data check), 13-14 wheel rpm, high byte first.</li>
 * <li>0xC4 password: request old digits in 1-6, new in 7-12; the controller changes it when the old
 * one matches and replies with the password it holds, digits at 2, 4, ..., 12.</li>
 * <li>0xC5 name: 1 length, then at most 14 UTF-8 bytes; no reply.</li>
 * </ul>
 * Over BLE a frame travels behind a two-byte header, see {@link CommandsBLE}.
 */
public class Commands {

	public static byte[] createDataSearchCommand() {
		byte[] frame = new byte[16];
		frame[0] = (byte) 0xC2;
		return frame;
	}

	public static CommandType getCommandType(byte[] frame) {
		switch (frame[0] & 0xFF) {
		case 0xC1:
			return CommandType.Command_Dev_Version;
		case 0xC2:
			return CommandType.Command_Dev_Content;
		case 0xC4:
			return CommandType.Command_Mode_Pwd;
		default:
			return CommandType.Command_Dev_Unknow;
		}
	}

	public static byte[] createPasswordCommand(String oldPwd, String newPwd) {
		byte[] frame = new byte[16];
		frame[0] = (byte) 0xC4;
		for (int i = 0; i < 6; i++) {
			frame[1 + i] = (byte) (oldPwd.charAt(i) - '0');
			frame[7 + i] = (byte) (newPwd.charAt(i) - '0');
		}
		return frame;
	}

	public static byte[] createNameCommand(String name) {
		byte[] frame = new byte[16];
		byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
		int length = Math.min(bytes.length, 14);
		frame[0] = (byte) 0xC5;
		frame[1] = (byte) length;
		System.arraycopy(bytes, 0, frame, 2, length);
		return frame;
	}
}
