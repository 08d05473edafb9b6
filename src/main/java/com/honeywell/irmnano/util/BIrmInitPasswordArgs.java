package com.honeywell.irmnano.util;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Class definition to encompass all IrmInitPassword arguments.
 */
@NiagaraType
@NiagaraProperty(
	name = "oldPassword",
	type = "baja:Password",
	override = true,
	defaultValue = "BPassword.DEFAULT",
	flags = 7
)
public class BIrmInitPasswordArgs extends BIrmSetPasswordArgs
{
	//region Property "oldPassword"
	
	/**
	 * Slot for the {@code oldPassword} property.
	 * The old password for this Init-Password argument combo.
	 * This is not used for init password, so make this hidden, readonly and transient.
	 * 
	 * @see #getOldPassword
	 * @see #setOldPassword
	 */
	public static final Property oldPassword = newProperty(7,
		BPassword.DEFAULT, null);

	//endregion Property "oldPassword"
	
	//region Type
	
	@Override
	public Type getType()
	{
		return TYPE;
	}
	
	public static final Type TYPE = Sys.loadType(BIrmInitPasswordArgs.class);
	
	//endregion Type
}
