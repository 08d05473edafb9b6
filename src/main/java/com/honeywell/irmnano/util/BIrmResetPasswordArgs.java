package com.honeywell.irmnano.util;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Argument component holding only the old password. Flags value 2 is taken from the annotation and
 * must stay in step with it.
 */
@NiagaraType
	@NiagaraProperty( name    = "oldPassword", type    = "baja:Password", defaultValue = "BPassword.DEFAULT", flags = 2 )
public class BIrmResetPasswordArgs extends BComponent 
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@non-sealed -- Disable Baja Auto Generated Code*/

	/** Slot for the {@code oldPassword} property. */
	public static final Property oldPassword = newProperty(2, BPassword.DEFAULT, null);

	/** Get the {@code oldPassword} property. */
	public BPassword getOldPassword() { return (BPassword)get(oldPassword); }

	/** Set the {@code oldPassword} property. */
	public void setOldPassword(BPassword v) { set(oldPassword, v, null); }

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BIrmResetPasswordArgs.class);
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
