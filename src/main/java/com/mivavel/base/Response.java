package com.mivavel.base;

import com.mivavel.struts.DeviceSetInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the controller's 0xC2 block (see {@link Commands}) into the 18 settings in BackupActivity's
 * order, undoing its encoding. Items without a switch bit of their own are open.
 */
public class Response {

	public List<DeviceSetInfo> receiveBLEData(int[] data) {
		return receiverBLEDataContent(data);
	}

	/** null for anything that is not a 16-value 0xC2 block. */
	public List<DeviceSetInfo> receiverBLEDataContent(int[] data) {
		if (data == null || data.length != 16 || data[0] != 0xC2)
			return null;
		List<DeviceSetInfo> list = new ArrayList<DeviceSetInfo>();
		int switches = data[11];
		int switches2 = data[12];
		//硬件启动
		add(list, "硬件启动", (switches & 128) != 0).setHardstart(data[1]);
		//软件启动
		add(list, "软件启动", (switches & 64) != 0).setSoftstart(data[2]);
		//超速比例/低速比例
		DeviceSetInfo info = add(list, "超速比例/低速比例", (switches & 32) != 0);
		info.setSpeedingscale(5 + (70 - data[3]) / 2);
		info.setSpeedinglowscale(data[4]);
		//旋转方向
		add(list, "旋转方向", true).setRotation((switches & 16) != 0 ? 1 : 0);
		//定巡航
		add(list, "定巡航", (switches & 8) != 0);
		//自巡航
		add(list, "自巡航", (switches & 4) != 0);
		//限速
		add(list, "限速", (switches & 2) != 0).setSpeedlimit(data[5]);
		//反向转速
		add(list, "反向转速", true).setReversespeed(data[6]);
		//EBS刹车
		add(list, "EBS刹车", (switches & 1) != 0).setEbsbrake(data[7]);
		//最大电池放电电流: the smallest current that encodes to this byte
		add(list, "最大电池放电电流", true).setMaxA(50 + (int) Math.ceil((data[8] - 40) / 0.8));
		//最大相线允许放电电流
		add(list, "最大相线允许放电电流", true).setMaxPahaseA(50 + (int) Math.ceil((data[9] - 15) / 0.3));
		//霍尔
		add(list, "霍尔", true).setHolzer((switches2 & 128) != 0 ? 1 : 0);
		//节电模式
		add(list, "节电模式", (switches2 & 64) != 0);
		//S型调速器
		add(list, "S型调速器", (switches2 & 32) != 0);
		//BOOST开关
		add(list, "BOOST开关", (switches2 & 16) != 0);
		//欠压保护值
		add(list, "欠压保护值", true).setUndervoltage(data[10]);
		//防盗
		add(list, "防盗", (switches2 & 8) != 0);
		//校验通讯数据的正确性
		add(list, "通讯数据校验", (switches2 & 1) != 0);
		return list;
	}

	private DeviceSetInfo add(List<DeviceSetInfo> list, String name, boolean open) {
		DeviceSetInfo info = new DeviceSetInfo();
		info.setName(name);
		info.setOpenstate(open ? DeviceSetInfo.STATE_OPEN : DeviceSetInfo.STATE_CLOSE);
		list.add(info);
		return info;
	}
}
