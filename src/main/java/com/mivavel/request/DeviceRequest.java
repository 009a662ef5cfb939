/*
 * Mutable holder of device settings that extends BaseRequest, with each setting stored as an int
 * behind a plain getter and setter, plus a free-text remark. The numbered markers group related
 * fields as the field comments describe them: start-up, speed proportions, direction, cruise,
 * speed limit and EBS, current limits and Hall sensor type, power-saving and boost options, theft
 * and standard. No method validates, converts or links values, so each int reads 0 and remark
 * reads null until it is set.
 */
package com.mivavel.request;

public class DeviceRequest extends BaseRequest {

	//1
	private int hardStart;//硬起动开关
	
	/**
	 * This value is stored apart from its switch; setting one never changes the other, and the
	 * same holds for the soft-start pair and the limit-speed pair.
	 */
	private int hardStartValue;//硬起动参数
	
	private int softStart;//软起动开关
	
	private int softStartValue;//软起动参数
	
	//2
	private int hypervelocitySwitch;//超速开关
	
	private int hypervelocityProportion;//超速比例
	
	private int lowSpeedProportion;//低速比例
	
	//3
	private int rotationDirection;//旋转方向
	
	private int autoCruise;//自动巡航
	
	private int manuallyCruise;//手动巡航
	
	private int limitSpeed;//限速
	
	private int limitSpeedValue;//限速
	
	private int asternSpeed;//倒车速度
	
	/**
	 * Field names starting with a capital, such as this one and HallSensorTyp, let their setters
	 * assign without this, because the parameters are spelled differently.
	 */
	private int EBSBrakes;//EBS
	
	private int EBSValue;//EBS值
	
	//4
	private int maxbatteryFlow;//最大电池流
	
	private int maxPhaseLineFlow;//最大相位流
	
	private int HallSensorTyp;//霍尔传感器类型
	
	//5
	private int powerSavingMode;//节电模式
	
	/**
	 * The getter and setter for this field and for bOOSTSwitch put get and set directly before the
	 * unchanged field name, giving getsCurveGovernor and setbOOSTSwitch.
	 */
	private int sCurveGovernor;//S曲线调速器
	
	private int bOOSTSwitch;//BOOST开关
	
	private int adjustableUndervoltage;//可调欠压
	
	//6
	private int theft;//盗窃检测
	
	private int standard;//标准
	
	/**
	 * This is the only non-int field, and it starts as null rather than an empty string.
	 */
	private String remark;//备注

	public int getHardStart() {
		return hardStart;
	}

	public int getHardStartValue() {
		return hardStartValue;
	}

	public int getSoftStart() {
		return softStart;
	}

	public int getSoftStartValue() {
		return softStartValue;
	}

	public int getHypervelocitySwitch() {
		return hypervelocitySwitch;
	}

	public int getHypervelocityProportion() {
		return hypervelocityProportion;
	}

	public int getLowSpeedProportion() {
		return lowSpeedProportion;
	}

	public int getRotationDirection() {
		return rotationDirection;
	}

	public int getAutoCruise() {
		return autoCruise;
	}

	public int getManuallyCruise() {
		return manuallyCruise;
	}

	public int getLimitSpeed() {
		return limitSpeed;
	}
	
	public int getLimitSpeedValue() {
		return limitSpeedValue;
	}


	public int getAsternSpeed() {
		return asternSpeed;
	}

	public int getEBSBrakes() {
		return EBSBrakes;
	}

	public int getEBSValue() {
		return EBSValue;
	}

	public int getMaxbatteryFlow() {
		return maxbatteryFlow;
	}

	public int getMaxPhaseLineFlow() {
		return maxPhaseLineFlow;
	}

	public int getHallSensorTyp() {
		return HallSensorTyp;
	}

	public int getPowerSavingMode() {
		return powerSavingMode;
	}

	public int getsCurveGovernor() {
		return sCurveGovernor;
	}

	
	public int getbOOSTSwitch() {
		return bOOSTSwitch;
	}

	public int getAdjustableUndervoltage() {
		return adjustableUndervoltage;
	}

	public int getTheft() {
		return theft;
	}

	public int getStandard() {
		return standard;
	}

	public String getRemark() {
		return remark;
	}

	public void setHardStart(int hardStart) {
		this.hardStart = hardStart;
	}

	public void setHardStartValue(int hardStartValue) {
		this.hardStartValue = hardStartValue;
	}

	public void setSoftStart(int softStart) {
		this.softStart = softStart;
	}

	public void setSoftStartValue(int softStartValue) {
		this.softStartValue = softStartValue;
	}

	public void setHypervelocitySwitch(int hypervelocitySwitch) {
		this.hypervelocitySwitch = hypervelocitySwitch;
	}

	public void setHypervelocityProportion(int hypervelocityProportion) {
		this.hypervelocityProportion = hypervelocityProportion;
	}

	public void setLowSpeedProportion(int lowSpeedProportion) {
		this.lowSpeedProportion = lowSpeedProportion;
	}

	public void setRotationDirection(int rotationDirection) {
		this.rotationDirection = rotationDirection;
	}

	public void setAutoCruise(int autoCruise) {
		this.autoCruise = autoCruise;
	}

	public void setManuallyCruise(int manuallyCruise) {
		this.manuallyCruise = manuallyCruise;
	}

	public void setLimitSpeed(int limitSpeed) {
		this.limitSpeed = limitSpeed;
	}
	

	public void setLimitSpeedValue(int limitSpeedValue) {
		this.limitSpeedValue = limitSpeedValue;
	}

	public void setAsternSpeed(int asternSpeed) {
		this.asternSpeed = asternSpeed;
	}

	/**
	 * The lowercase parameter name keeps it distinct from the capitalized field, so the bare
	 * assignment writes the field.
	 */
	public void setEBSBrakes(int eBSBrakes) {
		EBSBrakes = eBSBrakes;
	}

	public void setEBSValue(int eBSValue) {
		EBSValue = eBSValue;
	}

	public void setMaxbatteryFlow(int maxbatteryFlow) {
		this.maxbatteryFlow = maxbatteryFlow;
	}

	public void setMaxPhaseLineFlow(int maxPhaseLineFlow) {
		this.maxPhaseLineFlow = maxPhaseLineFlow;
	}

	public void setHallSensorTyp(int hallSensorTyp) {
		HallSensorTyp = hallSensorTyp;
	}

	public void setPowerSavingMode(int powerSavingMode) {
		this.powerSavingMode = powerSavingMode;
	}

	public void setsCurveGovernor(int sCurveGovernor) {
		this.sCurveGovernor = sCurveGovernor;
	}

	public void setbOOSTSwitch(int bOOSTSwitch) {
		this.bOOSTSwitch = bOOSTSwitch;
	}

	public void setAdjustableUndervoltage(int adjustableUndervoltage) {
		this.adjustableUndervoltage = adjustableUndervoltage;
	}

	public void setTheft(int theft) {
		this.theft = theft;
	}

	public void setStandard(int standard) {
		this.standard = standard;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
	
	
}
