package com.honeywell.irm.fbOne;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This block has only an Out slot and a resetOverrides action, and it uses the generic "what's
 * this" icon.
 */
@NiagaraType
/*
 resetOverrides : 
 */
@NiagaraAction(name = "resetOverrides")
/*
 icon : 
 */
@NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT)
/*
 fbType : 
 */
@NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 0)", flags = Flags.READONLY | Flags.HIDDEN)
/*
 fperm : 
 */
@NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = Flags.READONLY | Flags.HIDDEN)
/*
 Out : 
 */
@NiagaraProperty(name = "Out", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435723)
public class BUpDownSlatAngle extends BNanoFunctionBlock {
	/*-
	 @@@class_header_start@@@ Defining Niagara types for BUpDownSlatAngle
	 */

	/* ------------------------------------------------------------
	 icon : 
	 */

	/**
	 * Slot for the icon property.
	 * icon : 
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#getIcon
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#setIcon
	 */
	public static final Property icon = newProperty(Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT,
			BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);

	/**
	 * Get the icon property.
	 * icon : 
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#icon
	 */
	public BIcon getIcon() {
		// The icon is TRANSIENT, so it is rebuilt from the default on every load and is not saved.
		return (BIcon) get(icon);
	}

	/**
	 * Set the icon property.
	 * icon : 
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#icon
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
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#getFbType
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#setFbType
	 */
	public static final Property fbType = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(13107200).getInt(), null);

	/**
	 * Get the fbType property.
	 * fbType : 
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#fbType
	 */
	public int getFbType() {
		// 13107200 equals FAMILY_ID << 16 | 0, which is 200 << 16 with block number 0 in the low
		// 16 bits. Any other block must use a different low part, or two types share one id.
		return getInt(fbType);
	}

	/**
	 * Set the fbType property.
	 * fbType : 
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#fbType
	 */
	public void setFbType(int v) {
		// fbType is READONLY and HIDDEN. Changing it in code changes the block identity this
		// component reports.
		setInt(fbType, v, null);
	}

	/* ------------------------------------------------------------
	 fperm : 
	 */

	/**
	 * Slot for the fperm property.
	 * fperm : 
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#getFperm
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#setFperm
	 */
	public static final Property fperm = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(1).getInt(), null);

	/**
	 * Get the fperm property.
	 * fperm : 
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#fperm
	 */
	public int getFperm() {
		// Always 1 by default, and the user cannot edit it because the flags are READONLY and
		// HIDDEN.
		return getInt(fperm);
	}

	/**
	 * Set the fperm property.
	 * fperm : 
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#fperm
	 */
	public void setFperm(int v) {
		setInt(fperm, v, null);
	}

	/* ------------------------------------------------------------
	 Out : 
	 */

	/**
	 * Slot for the Out property.
	 * Out : 
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#getOut
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#setOut
	 */
	public static final Property Out = newProperty(268435723,
			new BStatusBoolean(false, BStatus.nullStatus), null);

	/**
	 * Get the Out property.
	 * Out : 
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#Out
	 */
	public BStatusBoolean getOut() {
		// Out starts as false with null status. Until something writes to it, readers must treat
		// it as having no valid value.
		return (BStatusBoolean) get(Out);
	}

	/**
	 * Set the Out property.
	 * Out : 
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#Out
	 */
	public void setOut(BStatusBoolean v) {
		set(Out, v, null);
	}

	/* ------------------------------------------------------------
	 resetOverrides : 
	 */

	/**
	 * Slot for the resetOverrides action.
	 * resetOverrides : 
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#resetOverrides()
	 */
	public static final Action resetOverrides = newAction(0, null);

	/**
	 * Invoke the resetOverrides action.
	 * resetOverrides : 
	 * @see com.honeywell.irm.fbOne.BUpDownSlatAngle#resetOverrides
	 */
	public void resetOverrides() {
		// Runs through the framework action mechanism with no argument. What a reset does is
		// decided by the action handler, not here.
		invoke(resetOverrides, null, null);
	}

	/*-
	 @@@class_header_end@@@ Defining Niagara types for BUpDownSlatAngle
	 */

	/*-
	 @@@class_code_start@@@ Clean up old code for BUpDownSlatAngle
	 */

	public Type getType() {
		// Must return this class's TYPE so the framework identifies the block correctly.
		return TYPE;
	}

	/**
	 * The type is loaded once per class.
	 */
	public static final Type TYPE = Sys.loadType(BUpDownSlatAngle.class);

	/*-
	 @@@class_code_end@@@ Clean up old code for BUpDownSlatAngle
	 */

}
