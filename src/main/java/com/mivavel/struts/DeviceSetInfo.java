/*
 * Mutable holder of device settings with built-in starting values, printed as JSON through
 * fastjson in toString. The openstate field gates six settings: while it equals STATE_CLOSE, the
 * getters for hardstart, softstart, speedingscale, speedinglowscale, speedlimit and ebsbrake
 * overwrite their field with the matching DEF_ constant before returning it. Rotation,
 * reversespeed, maxA, maxPahaseA, holzer, undervoltage and name are returned as stored.
 */
package com.mivavel.struts;

import com.alibaba.fastjson.JSON;

public class DeviceSetInfo
{
	public static final int ROTATION_BACK = 0;
	public static final int ROTATION_POS = 1;
	public static final int HOLZER_60 = 0;
	public static final int HOLZER_120 = 1;
	public static final String STRING_CLOSE = "关闭";
	public static final int STATE_CLOSE = 0;
	public static final int STATE_OPEN = 1;

	private String name = "";
	/**
	 * Starts closed, so the six gated getters return their defaults until setOpenstate(STATE_OPEN)
	 * is called.
	 */
	private int openstate = STATE_CLOSE;
	private int hardstart = 10;
	private int softstart = 10;
	private int speedingscale = 5;
	private int speedinglowscale = 10;
	private int rotation = ROTATION_POS;
	private int speedlimit = 30;
	private int reversespeed = 10;
	private int ebsbrake = 1;
	private int maxA = 50;
	private int maxPahaseA = 50;
	private int holzer = HOLZER_120;
	private int undervoltage = 0;

	private final int DEF_HARDSTART = 10;
	private final int DEF_SOFTSTART = 10;
	private final int DEF_SPEEDINGSCALE = 5;
	private final int DEF_SPEEDINGLOWSCALE = 10;
	private final int DEF_SPEEDLIMIT = 30;
	private final int DEF_REVERSESPEED = 10;
	private final int DEF_EBSBRAKE = 1;
	private final int DEF_MAXA = 50;
	private final int DEF_MAXPAHASEA = 50;
	private final int DEF_UNDERVOLTAGE = 0;

	public int getOpenstate()
	{
		return openstate;
	}

	public void setOpenstate(int openstate)
	{
		this.openstate = openstate;
	}

	public int getHardstart()
	{
		// The reset writes the field, not just the result: after setHardstart(25) while closed,
		// getHardstart returns 10 and stores 10, so a later setOpenstate(STATE_OPEN) still yields
		// 10 unless the value is set again.
		if (getOpenstate() == STATE_CLOSE)
		{
			hardstart = DEF_HARDSTART;
		}
		return hardstart;
	}

	public void setHardstart(int hardstart)
	{
		this.hardstart = hardstart;
	}

	public int getSoftstart()
	{
		if (getOpenstate() == STATE_CLOSE)
		{
			softstart = DEF_SOFTSTART;
		}
		return softstart;
	}

	public void setSoftstart(int softstart)
	{
		this.softstart = softstart;
	}

	public int getSpeedingscale()
	{
		if (getOpenstate() == STATE_CLOSE)
		{
			speedingscale = DEF_SPEEDINGSCALE;
		}
		return speedingscale;
	}

	public void setSpeedingscale(int speedingscale)
	{
		this.speedingscale = speedingscale;
	}

	public int getSpeedinglowscale()
	{
		if (getOpenstate() == STATE_CLOSE)
		{
			speedinglowscale = DEF_SPEEDINGLOWSCALE;
		}
		return speedinglowscale;
	}

	public void setSpeedinglowscale(int speedinglowscale)
	{
		this.speedinglowscale = speedinglowscale;
	}

	public int getRotation()
	{
		return rotation;
	}

	public void setRotation(int rotation)
	{
		this.rotation = rotation;
	}

	public int getSpeedlimit()
	{
		if (getOpenstate() == STATE_CLOSE)
		{
			speedlimit = DEF_SPEEDLIMIT;
		}
		return speedlimit;
	}

	public void setSpeedlimit(int speedlimit)
	{
		this.speedlimit = speedlimit;
	}

	public int getReversespeed()
	{
		return reversespeed;
	}

	public void setReversespeed(int reversespeed)
	{
		this.reversespeed = reversespeed;
	}

	public int getEbsbrake()
	{
		if (getOpenstate() == STATE_CLOSE)
		{
			ebsbrake = DEF_EBSBRAKE;
		}
		return ebsbrake;
	}

	public void setEbsbrake(int ebsbrake)
	{
		this.ebsbrake = ebsbrake;
	}

	public int getMaxA()
	{
		return maxA;
	}

	public void setMaxA(int maxA)
	{
		this.maxA = maxA;
	}

	public int getMaxPahaseA()
	{
		return maxPahaseA;
	}

	public void setMaxPahaseA(int maxPahaseA)
	{
		this.maxPahaseA = maxPahaseA;
	}

	public int getHolzer()
	{
		return holzer;
	}

	public void setHolzer(int holzer)
	{
		this.holzer = holzer;
	}

	public int getUndervoltage()
	{
		return undervoltage;
	}

	public void setUndervoltage(int undervoltage)
	{
		this.undervoltage = undervoltage;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		// fastjson serializes through the public getters, so printing the object while it is
		// closed also resets the six gated fields to their defaults.
		return JSON.toJSONString(this);
	}

}
