/*
 * Serializable record of one device settings entry: a long id, a long createTime, a String remark
 * and twenty-four int settings, several of them paired as a flag and a value, such as hardStart
 * with hardStartValue or limitSpeed with limitSpeedValue. Each field is read and written only
 * through its own getter and setter, which store and return the value unchanged. There are no
 * range checks, no defaults and no links between fields. A new instance therefore holds zero in
 * every number and null in remark until its setters are called.
 */
package com.mivavel.response;

import java.io.Serializable;

public class DrviceInfoResponse implements Serializable {

	/**
	 * Fixed stream identifier checked by Java serialization; changing it makes previously
	 * serialized instances fail to deserialize with InvalidClassException, while keeping it lets
	 * fields be added compatibly.
	 */
	private static final long serialVersionUID = -7933289641901874141L;
	private long id;
	private int hardStart;
	private int hardStartValue;
	private int softStart;
	private int softStartValue;
	private int hypervelocitySwitch;
	private int hypervelocityProportion;
	private int lowSpeedProportion;
	private int rotationDirection;
	private int autoCruise;
	private int manuallyCruise;
	private int limitSpeed;
	private int limitSpeedValue;
	private int asternSpeed;
	/**
	 * These two fields start with a capital, unlike the rest of the class; their setters take
	 * parameters named eBSBrakes and eBSValue, which differ only in case.
	 */
	private int EBSBrakes;
	private int EBSValue;
	private int maxbatteryFlow;
	private int maxPhaseLineFlow;
	private int hallSensorTyp;
	private int powerSavingMode;
	/**
	 * The accessors for this field and for bOOSTSwitch are named getsCurveGovernor and
	 * getbOOSTSwitch, keeping the lowercase first letter, so java.beans introspection reports the
	 * properties as sCurveGovernor and bOOSTSwitch; renaming these methods changes those property
	 * names.
	 */
	private int sCurveGovernor;
	private int bOOSTSwitch;
	private int adjustableUndervoltage;
	private int theft;
	private int standard;
	private String remark;
	/**
	 * Plain long that is zero until set; the class does no conversion, so its unit is whatever the
	 * caller of setCreateTime supplies.
	 */
	private long createTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getHardStart() {
		return hardStart;
	}

	public void setHardStart(int hardStart) {
		this.hardStart = hardStart;
	}

	public int getHardStartValue() {
		return hardStartValue;
	}

	public void setHardStartValue(int hardStartValue) {
		this.hardStartValue = hardStartValue;
	}

	public int getSoftStart() {
		return softStart;
	}

	public void setSoftStart(int softStart) {
		this.softStart = softStart;
	}

	public int getSoftStartValue() {
		return softStartValue;
	}

	public void setSoftStartValue(int softStartValue) {
		this.softStartValue = softStartValue;
	}

	public int getHypervelocitySwitch() {
		return hypervelocitySwitch;
	}

	public void setHypervelocitySwitch(int hypervelocitySwitch) {
		this.hypervelocitySwitch = hypervelocitySwitch;
	}

	public int getHypervelocityProportion() {
		return hypervelocityProportion;
	}

	public void setHypervelocityProportion(int hypervelocityProportion) {
		this.hypervelocityProportion = hypervelocityProportion;
	}

	public int getLowSpeedProportion() {
		return lowSpeedProportion;
	}

	public void setLowSpeedProportion(int lowSpeedProportion) {
		this.lowSpeedProportion = lowSpeedProportion;
	}

	public int getRotationDirection() {
		return rotationDirection;
	}

	public void setRotationDirection(int rotationDirection) {
		this.rotationDirection = rotationDirection;
	}

	public int getAutoCruise() {
		return autoCruise;
	}

	public void setAutoCruise(int autoCruise) {
		this.autoCruise = autoCruise;
	}

	public int getManuallyCruise() {
		return manuallyCruise;
	}

	public void setManuallyCruise(int manuallyCruise) {
		this.manuallyCruise = manuallyCruise;
	}

	public int getLimitSpeed() {
		return limitSpeed;
	}

	public void setLimitSpeed(int limitSpeed) {
		this.limitSpeed = limitSpeed;
	}

	public int getLimitSpeedValue() {
		return limitSpeedValue;
	}

	public void setLimitSpeedValue(int limitSpeedValue) {
		this.limitSpeedValue = limitSpeedValue;
	}

	public int getAsternSpeed() {
		return asternSpeed;
	}

	public void setAsternSpeed(int asternSpeed) {
		this.asternSpeed = asternSpeed;
	}

	public int getEBSBrakes() {
		return EBSBrakes;
	}

	/**
	 * Assigned without this. because the parameter eBSBrakes and the field EBSBrakes differ in
	 * case and so do not shadow each other; setEBSValue relies on the same difference.
	 */
	public void setEBSBrakes(int eBSBrakes) {
		EBSBrakes = eBSBrakes;
	}

	public int getEBSValue() {
		return EBSValue;
	}

	public void setEBSValue(int eBSValue) {
		EBSValue = eBSValue;
	}

	public int getMaxbatteryFlow() {
		return maxbatteryFlow;
	}

	public void setMaxbatteryFlow(int maxbatteryFlow) {
		this.maxbatteryFlow = maxbatteryFlow;
	}

	public int getMaxPhaseLineFlow() {
		return maxPhaseLineFlow;
	}

	public void setMaxPhaseLineFlow(int maxPhaseLineFlow) {
		this.maxPhaseLineFlow = maxPhaseLineFlow;
	}

	public int getHallSensorTyp() {
		return hallSensorTyp;
	}

	public void setHallSensorTyp(int hallSensorTyp) {
		this.hallSensorTyp = hallSensorTyp;
	}

	public int getPowerSavingMode() {
		return powerSavingMode;
	}

	public void setPowerSavingMode(int powerSavingMode) {
		this.powerSavingMode = powerSavingMode;
	}

	public int getsCurveGovernor() {
		return sCurveGovernor;
	}

	public void setsCurveGovernor(int sCurveGovernor) {
		this.sCurveGovernor = sCurveGovernor;
	}

	public int getbOOSTSwitch() {
		return bOOSTSwitch;
	}

	public void setbOOSTSwitch(int bOOSTSwitch) {
		this.bOOSTSwitch = bOOSTSwitch;
	}

	public int getAdjustableUndervoltage() {
		return adjustableUndervoltage;
	}

	public void setAdjustableUndervoltage(int adjustableUndervoltage) {
		this.adjustableUndervoltage = adjustableUndervoltage;
	}

	public int getTheft() {
		return theft;
	}

	public void setTheft(int theft) {
		this.theft = theft;
	}

	public int getStandard() {
		return standard;
	}

	public void setStandard(int standard) {
		this.standard = standard;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

}
