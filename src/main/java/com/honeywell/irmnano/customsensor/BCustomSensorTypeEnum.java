/*
 * Defines a fixed enum of three electrical types for a custom sensor, with resistive as the
 * default. The private constructor leaves the three static instances as the only values, and
 * callers compare against them with equals, as isResistiveTypeSensor does.
 */
package com.honeywell.irmnano.customsensor;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enums define the possible selectable values for the custom sensor type
 * range
 * 
 */
@SuppressWarnings("unused")
@NiagaraType
@NiagaraEnum(range = {
	@Range("voltage"),
	@Range("resistive"),
	@Range("current") }, defaultValue = "resistive")
public final class BCustomSensorTypeEnum extends BFrozenEnum {

	// Ordinals follow the order of the @Range tags, so VOLTAGE is 0, RESISTIVE is 1 and CURRENT is
	// 2, and changing either order alone breaks the mapping from tag to ordinal.
	public static final int VOLTAGE = 0;
	public static final int RESISTIVE = 1;
	public static final int CURRENT = 2;

	public static final BCustomSensorTypeEnum voltage = new BCustomSensorTypeEnum(VOLTAGE);
	public static final BCustomSensorTypeEnum resistive = new BCustomSensorTypeEnum(RESISTIVE);
	public static final BCustomSensorTypeEnum current = new BCustomSensorTypeEnum(CURRENT);

	// Looks the ordinal up in the range all instances share, so make(1) returns resistive.
	public static BCustomSensorTypeEnum make(final int ordinal) {
		return (BCustomSensorTypeEnum) voltage.getRange().get(ordinal, false);
	}

	public static BCustomSensorTypeEnum make(final String tag) {
		return (BCustomSensorTypeEnum) voltage.getRange().get(tag);
	}

	private BCustomSensorTypeEnum(final int ordinal) {
		super(ordinal);
	}

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	public static final BCustomSensorTypeEnum DEFAULT = resistive;

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BCustomSensorTypeEnum.class);
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
