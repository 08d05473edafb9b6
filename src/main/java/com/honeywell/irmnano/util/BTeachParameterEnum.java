/*
 * Defines a frozen Niagara enum for the teach choices, with ordinal 1 tagged Teach and ordinal 2
 * tagged UpdateBacnetObjectsValueInApplicationAndTeach, and Teach as the default. Callers get
 * instances through the constants or through the make lookups, which resolve against the enum
 * range.
 */
package com.honeywell.irmnano.util;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *This enum corresponds to the teach options
 */

@NiagaraType
@NiagaraEnum(range = {@Range(ordinal = 1, value = "Teach"),@Range(ordinal =2 , value = "UpdateBacnetObjectsValueInApplicationAndTeach")},defaultValue = "Teach")
public final class BTeachParameterEnum extends BFrozenEnum
{
	// These int ordinals must stay equal to the ordinals in the @NiagaraEnum range and to the
	// constructor arguments below; no value has ordinal 0.
	public static final int TEACH = 1;
	public static final int UPDATE_BACNET_OBJECTS_VALUE_IN_APPLICATION_AND_TEACH = 2;


	public static final BTeachParameterEnum Teach= new BTeachParameterEnum(1);
	public static final BTeachParameterEnum UpdateBacnetObjectsValueInApplicationAndTeach = new BTeachParameterEnum(2);
	public static BTeachParameterEnum make(int ordinal) {
		return (BTeachParameterEnum)Teach.getRange().get(ordinal, false);
	}
	// Looks up by tag, which must match a range value exactly, e.g. "Teach" gives the ordinal 1
	// instance.
	public static BTeachParameterEnum make(String tag) {
		return (BTeachParameterEnum)Teach.getRange().get(tag);
	}

	private BTeachParameterEnum(int ordinal)
	{
		super(ordinal);
	}

	public static final BTeachParameterEnum DEFAULT = Teach;
	
	@Override
	public Type getType()
	{
		return TYPE;
	}
	public static final Type TYPE = Sys.loadType(BTeachParameterEnum.class);
}
