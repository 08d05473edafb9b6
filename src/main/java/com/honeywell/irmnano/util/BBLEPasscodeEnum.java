/*
 * Defines a two-value frozen enum, False with ordinal 1 and True with ordinal 2, used as the
 * yes/no choice for generating a new passcode; the default is False.
 */
package com.honeywell.irmnano.util;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBLEPasscodeEnum defines values for whether to generate a new BLE passcode.
 */
	@NiagaraType
	@NiagaraEnum(range = {
			@Range(value = "False", ordinal = BBLEPasscodeEnum.FALSE),
			@Range(value = "True", ordinal = BBLEPasscodeEnum.TRUE) },
			defaultValue = "False")
			public final class BBLEPasscodeEnum extends BFrozenEnum
{

	// Both factories reach the shared range through the False constant. Only ordinals 1 and 2 are
	// in that range, so 0 is not a member.
	public static BBLEPasscodeEnum make(int ordinal){ return (BBLEPasscodeEnum) False.getRange().get(ordinal, false); }
	// Looks up by tag text, "False" or "True".
	public static BBLEPasscodeEnum make(String tag){ return (BBLEPasscodeEnum) False.getRange().get(tag);    }

	// Private, so the two constants below are the only instances.
	private BBLEPasscodeEnum(int ordinal){ super(ordinal); }
	public static final int FALSE = 1;
	public static final BBLEPasscodeEnum False = new BBLEPasscodeEnum(FALSE);
	public static final int TRUE = 2;
	public static final BBLEPasscodeEnum True = new BBLEPasscodeEnum(TRUE);

	//////////////////////////////////////////////////////////////////
	// BFrozenEnum
	//////////////////////////////////////////////////////////////////

	// Need a public DEFAULT constant
	public static final BBLEPasscodeEnum DEFAULT = False;

	//region Type
	@Override
	public Type getType(){ return TYPE; }
	// getType returns this so the framework treats the values as BBLEPasscodeEnum.
	public static final Type TYPE = Sys.loadType(BBLEPasscodeEnum.class);
}
