/*
 * Defines a fixed enum of three choices for how a custom sensor reading outside its high and low
 * limits is handled. The int constants give the ordinals. The private constructor means the three
 * static instances are the only values, and both make methods find them through the one range they
 * share.
 */
package com.honeywell.irmnano.customsensor;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enums define the possible selectable values for Custom Sensor's Limit Option
 * range
 * 
 */
@SuppressWarnings("unused")
@NiagaraType
@NiagaraEnum(range = {
	@Range("valueIsInvalidOutsideHighAndLowLimit"),
	@Range("clampValueToHighAndLowLimits"),
	@Range("continueLinearizationWithoutClamp") }, defaultValue = "valueIsInvalidOutsideHighAndLowLimit")
public final class BCustomSensorLimitEnum extends BFrozenEnum {

	// These ordinals must follow the order of the @Range tags in the annotation, so ordinal 1 maps
	// to the tag clampValueToHighAndLowLimits.
	public static final int VALUE_IS_INVALID_OUTSIDE_HIGH_AND_LOW_LIMIT = 0;
	public static final int CLAMP_VALUE_TO_HIGH_AND_LOW_LIMITS = 1;
	public static final int CONTINUE_LINEARIZATION_WITHOUT_CLAMP = 2;

	public static final BCustomSensorLimitEnum valueIsInvalidOutsideHighAndLowLimit = new BCustomSensorLimitEnum(
			VALUE_IS_INVALID_OUTSIDE_HIGH_AND_LOW_LIMIT);
	public static final BCustomSensorLimitEnum clampValueToHighAndLowLimits = new BCustomSensorLimitEnum(
			CLAMP_VALUE_TO_HIGH_AND_LOW_LIMITS);
	public static final BCustomSensorLimitEnum continueLinearizationWithoutClamp = new BCustomSensorLimitEnum(
			CONTINUE_LINEARIZATION_WITHOUT_CLAMP);

	// Any instance's range works here because all three values share one frozen range, so make(1)
	// returns clampValueToHighAndLowLimits.
	public static BCustomSensorLimitEnum make(final int ordinal) {
		return (BCustomSensorLimitEnum) valueIsInvalidOutsideHighAndLowLimit.getRange().get(ordinal, false);
	}

	// Finds the value by its tag name, so "continueLinearizationWithoutClamp" gives the value with
	// ordinal 2.
	public static BCustomSensorLimitEnum make(final String tag) {
		return (BCustomSensorLimitEnum) valueIsInvalidOutsideHighAndLowLimit.getRange().get(tag);
	}

	private BCustomSensorLimitEnum(final int ordinal) {
		super(ordinal);
	}

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	public static final BCustomSensorLimitEnum DEFAULT = valueIsInvalidOutsideHighAndLowLimit;

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BCustomSensorLimitEnum.class);
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
