/*
 * Holds the single argument of a passcode generation action: a frozen-enum property,
 * generateNewPasscode, that defaults to False.
 */
package com.honeywell.irmnano.util;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Class definition to encompass all GenerateBLEPasscode arguments.
 */
@NiagaraType
@NiagaraProperty(
	name = "generateNewPasscode",
	type = "BBLEPasscodeEnum",
	defaultValue = "BBLEPasscodeEnum.DEFAULT")
	public class BBLEPasscodeArgs extends BComponent
{
	/**
	 * get returns a generic value, so the cast relies on the slot holding a BBLEPasscodeEnum,
	 * which its default is.
	 */
	public BBLEPasscodeEnum getGenerateNewPasscode() { return (BBLEPasscodeEnum)get(generateNewPasscode); }
	/**
	 * The null context means the change is made without any extra context.
	 */
	public void setGenerateNewPasscode(BBLEPasscodeEnum v) { set(generateNewPasscode, v, null); }
	/**
	 * Slot for the {@code generateNewPasscode} property.
	 * @see #getGenerateNewPasscode
	 * @see #setGenerateNewPasscode
	 */
	public static final Property generateNewPasscode = newProperty(0, BBLEPasscodeEnum.DEFAULT, null);

	//region Type
	@Override
	public Type getType() { return TYPE; }
	/**
	 * getType returns this so the framework sees BBLEPasscodeArgs rather than plain BComponent.
	 */
	public static final Type TYPE = Sys.loadType(BBLEPasscodeArgs.class);
}
