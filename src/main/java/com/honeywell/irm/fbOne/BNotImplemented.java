package com.honeywell.irm.fbOne;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This component represents not existing function blocks in fbOne.
 * 
 */
@NiagaraType
/*
 icon : 
 */
@NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_not_impl.png\")", flags = Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT)
/*
 fbType : 
 */
@NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 255)", flags = Flags.READONLY | Flags.HIDDEN)
/*
 fperm : 
 */
@NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = Flags.READONLY | Flags.HIDDEN)
public class BNotImplemented extends BNanoFunctionBlock {
	/*-
	 @@@class_header_start@@@ Defining Niagara types for BNotImplemented
	 */

	/* ------------------------------------------------------------
	 icon : 
	 */

	/**
	 * Slot for the icon property.
	 * icon : 
	 * @see com.honeywell.irm.fbOne.BNotImplemented#getIcon
	 * @see com.honeywell.irm.fbOne.BNotImplemented#setIcon
	 */
	public static final Property icon = newProperty(Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT,
			BIcon.make("module://honIrmControl/res/icon_not_impl.png"), null);

	/**
	 * Get the icon property.
	 * icon : 
	 * @see com.honeywell.irm.fbOne.BNotImplemented#icon
	 */
	public BIcon getIcon() {
		// The icon is READONLY, HIDDEN and TRANSIENT. It is never saved, so it always comes back
		// as the "not implemented" image after a restart.
		return (BIcon) get(icon);
	}

	/**
	 * Set the icon property.
	 * icon : 
	 * @see com.honeywell.irm.fbOne.BNotImplemented#icon
	 */
	public void setIcon(BIcon v) {
		set(icon, v, null);
	}

	/* ------------------------------------------------------------
	 fbType : 
	 */

	/**
	 * Slot for the fbType property.
	 * fbType : 
	 * @see com.honeywell.irm.fbOne.BNotImplemented#getFbType
	 * @see com.honeywell.irm.fbOne.BNotImplemented#setFbType
	 */
	public static final Property fbType = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(13107455).getInt(), null);

	/**
	 * Get the fbType property.
	 * fbType : 
	 * @see com.honeywell.irm.fbOne.BNotImplemented#fbType
	 */
	public int getFbType() {
		// 13107455 equals FAMILY_ID << 16 | 255. The annotation gives this form, and 13107200 =
		// 200 << 16, so FAMILY_ID is 200. The low 16 bits, 255, are the block number this class
		// uses for a function block that has no implementation.
		return getInt(fbType);
	}

	/**
	 * Set the fbType property.
	 * fbType : 
	 * @see com.honeywell.irm.fbOne.BNotImplemented#fbType
	 */
	public void setFbType(int v) {
		// fbType is READONLY and HIDDEN, so the user cannot change it. Changing it in code changes
		// which block kind this component claims to be.
		setInt(fbType, v, null);
	}

	/* ------------------------------------------------------------
	 fperm : 
	 */

	/**
	 * Slot for the fperm property.
	 * fperm : 
	 * @see com.honeywell.irm.fbOne.BNotImplemented#getFperm
	 * @see com.honeywell.irm.fbOne.BNotImplemented#setFperm
	 */
	public static final Property fperm = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(1).getInt(), null);

	/**
	 * Get the fperm property.
	 * fperm : 
	 * @see com.honeywell.irm.fbOne.BNotImplemented#fperm
	 */
	public int getFperm() {
		// fperm defaults to 1 and is READONLY and HIDDEN, like in the other blocks of this family.
		return getInt(fperm);
	}

	/**
	 * Set the fperm property.
	 * fperm : 
	 * @see com.honeywell.irm.fbOne.BNotImplemented#fperm
	 */
	public void setFperm(int v) {
		setInt(fperm, v, null);
	}

	/*-
	 @@@class_header_end@@@ Defining Niagara types for BNotImplemented
	 */

	/*-
	 @@@class_code_start@@@ Clean up old code for BNotImplemented
	 */

	public Type getType() {
		// Must return this class's TYPE so the framework tells this placeholder block apart from
		// real ones.
		return TYPE;
	}

	/**
	 * The type is registered once, when the class loads.
	 */
	public static final Type TYPE = Sys.loadType(BNotImplemented.class);

	/*-
	 @@@class_code_end@@@ Clean up old code for BNotImplemented
	 */

}
