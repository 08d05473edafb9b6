package com.honeywell.irm.gui;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is the boolean input and output point for the GUI. It has the same slots as
 * BGuiBooleanInput, plus an Out value, and it has its own fbType. The parameter order through the
 * "opt" facets "0ds" to "3ds" is the same as in BGuiBooleanInput. Keep the two in step when either
 * one changes.
 */
@NiagaraType
/*
 setParametersToDefault : 
 */
@NiagaraAction(name = "setParametersToDefault")
/*
 resetOverrides : 
 */
@NiagaraAction(name = "resetOverrides")
/*
 icon : 
 */
@NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_boolean.png\")", flags = Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT)
/*
 fbType : 
 */
@NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 108)", flags = Flags.READONLY | Flags.HIDDEN)
/*
 fperm : 
 */
@NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = Flags.READONLY | Flags.HIDDEN)
/*
 Out : Push button to activate override of the Input value. This override is active as long as the button is pushed.
 */
@NiagaraProperty(name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435715)
/*
 ComStatus : displays the communication status
 */
@NiagaraProperty(name = "ComStatus", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{\"Normal\",\"Failure\"})), BStatus.nullStatus)", flags = 268435723)
/*
 Input : Displays the input state. The associated color represents the status of the input:
Grey – OK, gray text, no dimming
Orange – Invalid value, orange text highlighted with white transparency
Red – Failure (no communication) or out of service, gray text dimmed
Blue - Overridden input values, e.g. for engineering
 */
@NiagaraProperty(name = "Input", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435466)
/*
 Display : default = Display, it defines whether the FB is used as hidden FB or not.
 */
@NiagaraProperty(name = "Display", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{\"Hide\",\"Display\"})), BStatus.nullStatus)", flags = 268435466)
/*
 PVID : PVID of the service point.
Allowed value: 0 to 32767
Default value: 0
 */
@NiagaraProperty(name = "PVID", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:32767|default=i:0\")", facets = {
		@Facet(name = "\"opt\"", value = "\"0ds\"")
})
/*
 DisplayPar : The service point is a hidden service point, its communication value (PVID) will be shown in a web page.
 If Display is true, e.g. the ServicePoint FB should be used as direct client service point, all parameter will be shown in a web page.
 */
@NiagaraProperty(name = "DisplayPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Hide=0,Display=1}|default=e:1\")", facets = {
		@Facet(name = "\"opt\"", value = "\"1ds\"")
})
/*
 FailureDetection : Enable/disable the detection routine to determine the configured PV to be valid.
 */
@NiagaraProperty(name = "FailureDetection", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Disable=0,Enable=1}|default=e:0\")", facets = {
		@Facet(name = "\"opt\"", value = "\"2ds\"")
})
/*
 UpdateInterval : If UpdateInterval is greater than 0, the ServicePoint FB requests the PVID periodically.
Allowed value: 0 to 3600
 */
@NiagaraProperty(name = "UpdateInterval", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:3600|default=i:0\")", facets = {
		@Facet(name = "\"opt\"", value = "\"3ds\"")
})
public class BGuiBooleanInputOutput extends BNanoFunctionBlock {
	/*-
	 @@@class_header_start@@@ Defining Niagara types for BGuiBooleanInputOutput
	 */

	/* ------------------------------------------------------------
	 icon : 
	 */

	/**
	 * Slot for the icon property.
	 * icon : 
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#getIcon
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#setIcon
	 */
	public static final Property icon = newProperty(Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT,
			BIcon.make("module://honIrmControl/res/icon_square_boolean.png"), null);

	/**
	 * Get the icon property.
	 * icon : 
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#icon
	 */
	public BIcon getIcon() {
		// The icon is TRANSIENT and is the same square boolean image as BGuiBooleanInput. It is
		// rebuilt from the default on every load.
		return (BIcon) get(icon);
	}

	/**
	 * Set the icon property.
	 * icon : 
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#icon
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
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#getFbType
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#setFbType
	 */
	public static final Property fbType = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(13107308).getInt(), null);

	/**
	 * Get the fbType property.
	 * fbType : 
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#fbType
	 */
	public int getFbType() {
		// 13107308 equals FAMILY_ID << 16 | 108, which is 200 << 16 plus 108. The low part, 108,
		// is the only thing that sets this block apart from BGuiBooleanInput, which uses 102.
		return getInt(fbType);
	}

	/**
	 * Set the fbType property.
	 * fbType : 
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#fbType
	 */
	public void setFbType(int v) {
		// READONLY and HIDDEN. Changing it in code changes the block identity this component
		// reports.
		setInt(fbType, v, null);
	}

	/* ------------------------------------------------------------
	 fperm : 
	 */

	/**
	 * Slot for the fperm property.
	 * fperm : 
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#getFperm
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#setFperm
	 */
	public static final Property fperm = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(1).getInt(), null);

	/**
	 * Get the fperm property.
	 * fperm : 
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#fperm
	 */
	public int getFperm() {
		// Defaults to 1 and cannot be edited by the user.
		return getInt(fperm);
	}

	/**
	 * Set the fperm property.
	 * fperm : 
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#fperm
	 */
	public void setFperm(int v) {
		setInt(fperm, v, null);
	}

	/* ------------------------------------------------------------
	 Out : Push button to activate override of the Input value. This override is active as long as the button is pushed.
	 */

	/**
	 * Slot for the Out property.
	 * Push button to activate override of the Input value. This override is active as long as the button is pushed.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#getOut
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#setOut
	 */
	public static final Property Out = newProperty(268435715,
			new BStatusNumeric(0, BStatus.nullStatus), null);

	/**
	 * Get the Out property.
	 * Push button to activate override of the Input value. This override is active as long as the button is pushed.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#Out
	 */
	public BStatusNumeric getOut() {
		// Out is a StatusNumeric, not a StatusBoolean. It starts at 0.0 with null status, so
		// readers get a double even though the block is boolean. Its flags also differ from those
		// on Input.
		return (BStatusNumeric) get(Out);
	}

	/**
	 * Set the Out property.
	 * Push button to activate override of the Input value. This override is active as long as the button is pushed.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#Out
	 */
	public void setOut(BStatusNumeric v) {
		set(Out, v, null);
	}

	/* ------------------------------------------------------------
	 ComStatus : displays the communication status
	 */

	/**
	 * Slot for the ComStatus property.
	 * displays the communication status
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#getComStatus
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#setComStatus
	 */
	public static final Property ComStatus = newProperty(
			268435723,
			new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{"Normal","Failure"}))
			, BStatus.nullStatus), null);

	/**
	 * Get the ComStatus property.
	 * displays the communication status
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#ComStatus
	 */
	public BStatusEnum getComStatus() {
		// ComStatus has two ordinals: 0 is "Normal" and 1 is "Failure". It starts at "Normal" with
		// null status, before any communication result exists.
		return (BStatusEnum) get(ComStatus);
	}

	/**
	 * Set the ComStatus property.
	 * displays the communication status
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#ComStatus
	 */
	public void setComStatus(BStatusEnum v) {
		set(ComStatus, v, null);
	}

	/* ------------------------------------------------------------
	 Input : Displays the input state. The associated color represents the status of the input:
Grey – OK, gray text, no dimming
Orange – Invalid value, orange text highlighted with white transparency
Red – Failure (no communication) or out of service, gray text dimmed
Blue - Overridden input values, e.g. for engineering
	 */

	/**
	 * Slot for the Input property.
	 * Displays the input state. The associated color represents the status of the input:
Grey – OK, gray text, no dimming
Orange – Invalid value, orange text highlighted with white transparency
Red – Failure (no communication) or out of service, gray text dimmed
Blue - Overridden input values, e.g. for engineering
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#getInput
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#setInput
	 */
	public static final Property Input = newProperty(268435466, new BStatusNumeric(0, BStatus.nullStatus), null);

	/**
	 * Get the Input property.
	 * Displays the input state. The associated color represents the status of the input:
Grey – OK, gray text, no dimming
Orange – Invalid value, orange text highlighted with white transparency
Red – Failure (no communication) or out of service, gray text dimmed
Blue - Overridden input values, e.g. for engineering
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#Input
	 */
	public BStatusNumeric getInput() {
		// Input is a numeric value that starts at 0.0 with null status. Out, according to its
		// description, can override this value while the button is pushed.
		return (BStatusNumeric) get(Input);
	}

	/**
	 * Set the Input property.
	 * Displays the input state. The associated color represents the status of the input:
Grey – OK, gray text, no dimming
Orange – Invalid value, orange text highlighted with white transparency
Red – Failure (no communication) or out of service, gray text dimmed
Blue - Overridden input values, e.g. for engineering
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#Input
	 */
	public void setInput(BStatusNumeric v) {
		set(Input, v, null);
	}

	/* ------------------------------------------------------------
	 Display : default = Display, it defines whether the FB is used as hidden FB or not.
	 */

	/**
	 * Slot for the Display property.
	 * default = Display, it defines whether the FB is used as hidden FB or not.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#getDisplay
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#setDisplay
	 */
	public static final Property Display = newProperty(268435466,
			new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{"Hide","Display"}))
			, BStatus.nullStatus), null);

	/**
	 * Get the Display property.
	 * default = Display, it defines whether the FB is used as hidden FB or not.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#Display
	 */
	public BStatusEnum getDisplay() {
		// Display starts at 0, "Hide", while DisplayPar defaults to 1, "Display". The initial
		// values therefore do not match.
		return (BStatusEnum) get(Display);
	}

	/**
	 * Set the Display property.
	 * default = Display, it defines whether the FB is used as hidden FB or not.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#Display
	 */
	public void setDisplay(BStatusEnum v) {
		set(Display, v, null);
	}

	/* ------------------------------------------------------------
	 PVID : PVID of the service point.
Allowed value: 0 to 32767
Default value: 0
	 */

	/**
	 * Slot for the PVID property.
	 * PVID of the service point.
Allowed value: 0 to 32767
Default value: 0
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#getPVID
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#setPVID
	 */
	public static final Property PVID = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:32767|default=i:0"), BFacets.make("opt", "0ds"));

	/**
	 * Get the PVID property.
	 * PVID of the service point.
Allowed value: 0 to 32767
Default value: 0
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#PVID
	 */
	public BIrmParameter getPVID() {
		// The range is 0 to 32767, with default 0. The facet "0ds" makes this the first parameter.
		return (BIrmParameter) get(PVID);
	}

	/**
	 * Set the PVID property.
	 * PVID of the service point.
Allowed value: 0 to 32767
Default value: 0
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#PVID
	 */
	public void setPVID(BIrmParameter v) {
		set(PVID, v, null);
	}

	/* ------------------------------------------------------------
	 DisplayPar : The service point is a hidden service point, its communication value (PVID) will be shown in a web page.
 If Display is true, e.g. the ServicePoint FB should be used as direct client service point, all parameter will be shown in a web page.
	 */

	/**
	 * Slot for the DisplayPar property.
	 * The service point is a hidden service point, its communication value (PVID) will be shown in a web page.
 If Display is true, e.g. the ServicePoint FB should be used as direct client service point, all parameter will be shown in a web page.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#getDisplayPar
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#setDisplayPar
	 */
	public static final Property DisplayPar = newProperty(0, BIrmParameter.tryMake("range=E:{Hide=0,Display=1}|default=e:1"), BFacets.make("opt", "1ds"));

	/**
	 * Get the DisplayPar property.
	 * The service point is a hidden service point, its communication value (PVID) will be shown in a web page.
 If Display is true, e.g. the ServicePoint FB should be used as direct client service point, all parameter will be shown in a web page.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#DisplayPar
	 */
	public BIrmParameter getDisplayPar() {
		// The enum range is Hide=0 and Display=1, with default 1, "Display". The facet "1ds" makes
		// this the second parameter.
		return (BIrmParameter) get(DisplayPar);
	}

	/**
	 * Set the DisplayPar property.
	 * The service point is a hidden service point, its communication value (PVID) will be shown in a web page.
 If Display is true, e.g. the ServicePoint FB should be used as direct client service point, all parameter will be shown in a web page.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#DisplayPar
	 */
	public void setDisplayPar(BIrmParameter v) {
		set(DisplayPar, v, null);
	}

	/* ------------------------------------------------------------
	 FailureDetection : Enable/disable the detection routine to determine the configured PV to be valid.
	 */

	/**
	 * Slot for the FailureDetection property.
	 * Enable/disable the detection routine to determine the configured PV to be valid.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#getFailureDetection
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#setFailureDetection
	 */
	public static final Property FailureDetection = newProperty(0, BIrmParameter.tryMake("range=E:{Disable=0,Enable=1}|default=e:0"), BFacets.make("opt", "2ds"));

	/**
	 * Get the FailureDetection property.
	 * Enable/disable the detection routine to determine the configured PV to be valid.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#FailureDetection
	 */
	public BIrmParameter getFailureDetection() {
		// The enum range is Disable=0 and Enable=1, with default 0, "Disable". The facet "2ds"
		// makes this the third parameter.
		return (BIrmParameter) get(FailureDetection);
	}

	/**
	 * Set the FailureDetection property.
	 * Enable/disable the detection routine to determine the configured PV to be valid.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#FailureDetection
	 */
	public void setFailureDetection(BIrmParameter v) {
		set(FailureDetection, v, null);
	}

	/* ------------------------------------------------------------
	 UpdateInterval : If UpdateInterval is greater than 0, the ServicePoint FB requests the PVID periodically.
Allowed value: 0 to 3600
	 */

	/**
	 * Slot for the UpdateInterval property.
	 * If UpdateInterval is greater than 0, the ServicePoint FB requests the PVID periodically.
Allowed value: 0 to 3600
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#getUpdateInterval
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#setUpdateInterval
	 */
	public static final Property UpdateInterval = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:3600|default=i:0"), BFacets.make("opt", "3ds"));

	/**
	 * Get the UpdateInterval property.
	 * If UpdateInterval is greater than 0, the ServicePoint FB requests the PVID periodically.
Allowed value: 0 to 3600
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#UpdateInterval
	 */
	public BIrmParameter getUpdateInterval() {
		// The range is 0 to 3600, with default 0, which means no periodic request. The facet "3ds"
		// makes this the fourth parameter.
		return (BIrmParameter) get(UpdateInterval);
	}

	/**
	 * Set the UpdateInterval property.
	 * If UpdateInterval is greater than 0, the ServicePoint FB requests the PVID periodically.
Allowed value: 0 to 3600
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#UpdateInterval
	 */
	public void setUpdateInterval(BIrmParameter v) {
		set(UpdateInterval, v, null);
	}

	/* ------------------------------------------------------------
	 setParametersToDefault : 
	 */

	/**
	 * Slot for the setParametersToDefault action.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#setParametersToDefault()
	 */
	public static final Action setParametersToDefault = newAction(0, null);

	/**
	 * Invoke the setParametersToDefault action.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#setParametersToDefault
	 */
	public void setParametersToDefault() {
		// Invokes the action with no argument. The reset behavior comes from the action handler.
		invoke(setParametersToDefault, null, null);
	}

	/* ------------------------------------------------------------
	 resetOverrides : 
	 */

	/**
	 * Slot for the resetOverrides action.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#resetOverrides()
	 */
	public static final Action resetOverrides = newAction(0, null);

	/**
	 * Invoke the resetOverrides action.
	 * @see com.honeywell.irm.gui.BGuiBooleanInputOutput#resetOverrides
	 */
	public void resetOverrides() {
		// Invokes the action with no argument. Clearing overrides, including any override applied
		// through Out, is left to the action handler.
		invoke(resetOverrides, null, null);
	}

	/*-
	 @@@class_header_end@@@ Defining Niagara types for BGuiBooleanInputOutput
	 */

	/*-
	 @@@class_code_start@@@ Clean up old code for BGuiBooleanInputOutput
	 */

	public Type getType() {
		// Must return this class's TYPE so the framework identifies the block correctly.
		return TYPE;
	}

	// The type is loaded once per class.
	public static final Type TYPE = Sys.loadType(BGuiBooleanInputOutput.class);

	/*-
	 @@@class_code_end@@@ Clean up old code for BGuiBooleanInputOutput
	 */

}
