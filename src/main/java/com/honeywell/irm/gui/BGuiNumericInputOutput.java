/*
 * Declares a Niagara function block that adds only slot declarations and the type hook to
 * BNanoFunctionBlock, pairing live numeric status points with a set of configuration parameters.
 * The status slots (Out, ComStatus, Input, DisplayUnit, Display) hold runtime values with a
 * status. The BIrmParameter slots hold settings built by BIrmParameter.tryMake from pipe-separated
 * spec strings such as min=i:0|max=i:32767|default=i:0. Every accessor reads or writes its slot
 * through the component's get or set with a null context, so this class adds no logic of its own
 * to a change. The annotations above the class describe the same slots and actions that the static
 * fields declare by hand, and the two must carry identical flags and defaults.
 */
package com.honeywell.irm.gui;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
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
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This displays updates to an ID and allows control of the value.
 *
 */
@NiagaraType
@NiagaraActions
({
  // Both actions take no argument. The class body declares them with newAction(0, null), and its
  // invokers call invoke with a null argument and a null context, so what they actually do is
  // bound to the action slot and is not written in this class.
  @NiagaraAction
  (
      name = "setParametersToDefault"
  ),  
  @NiagaraAction
  (
      name = "resetOverrides"
  )
})
@NiagaraProperties
({
  // Each entry here must agree with the matching static Property in the class body. For example,
  // the body's fbType literal 13107306 splits into 13107200 (200 << 16) plus 106, and its low 16
  // bits equal the 106 in this expression. Flag values such as 268435715 are repeated unchanged in
  // the body as well.
  @NiagaraProperty(	
		  name = "icon", 
		  type = "baja:Icon", 
		  defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_numeric.png\")",
		  flags = 7
  ),
  @NiagaraProperty(	
		  name = "fbType", 
		  type = "baja:Integer", 
		  defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 106)",
		  flags = 5
  ),
  @NiagaraProperty(	
		  name = "fperm", 
		  type = "baja:Integer", 
		  defaultValue = "BInteger.make(1)",
		  flags = 5
  ),
  @NiagaraProperty
  (
      name = "Out",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435715
  ),
  @NiagaraProperty
  (
      name = "ComStatus",
      type = "baja:StatusEnum",
      defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{\"Normal\",\"Failure\"})), BStatus.nullStatus)",
      flags = 268435723
  ),
  @NiagaraProperty
  (
      name = "Input",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
  ),
  @NiagaraProperty
  (
      name = "DisplayUnit",
      type = "baja:StatusEnum",
      defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,4,5,6,7,8,9,10}, new String[]{ SlotPath.escape(\"No Unit\"),SlotPath.escape(\"Degrees Fahrenheit\") , SlotPath.escape(\"Degrees Celsius\") , SlotPath.escape(\"Parts per million\") ,\"Percentage\",\"Year\",\"Month\",\"Day\",\"Hour\",\"Min\",\"Sec\"})), BStatus.nullStatus)",
      flags = 268435466
  ),
  @NiagaraProperty
  (
      name = "Display",
      type = "baja:StatusEnum",
      defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{\"Hide\",\"Display\"})), BStatus.nullStatus)",
      flags = 268435466
  ),
  @NiagaraProperty
  (
      name = "PVID",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:32767|default=i:0\")",
      facets = {@Facet(name="\"opt\"", value="\"0ds\"")}
  ),
  @NiagaraProperty
  (
      name = "DisplayUnitPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{\" + SlotPath.escape(\"No Unit\") + \"=0,\"+ SlotPath.escape(\"Degrees Fahrenheit\") +\"=1,\"+ SlotPath.escape(\"Degrees Celsius\") + \"=2,\" + SlotPath.escape(\"Parts per million\") + \"=3,\" + SlotPath.escape(\"Percentage\") + \"=4,\" + SlotPath.escape(\"Year\") + \"=5,\" + SlotPath.escape(\"Month\") + \"=6,\" + SlotPath.escape(\"Day\") + \"=7,\" + SlotPath.escape(\"Hour\") + \"=8,\" + SlotPath.escape(\"Min\") + \"=9,\" + SlotPath.escape(\"Sec\") + \"=10}|default=e:0\")",
      facets = {@Facet(name="\"opt\"", value="\"1ds\"")}
  ),
  @NiagaraProperty
  (
      name = "Min",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:-9999\")",
      facets = {@Facet(name="\"opt\"", value="\"2ds\"")}
  ),
  @NiagaraProperty
  (
      name = "Max",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:9999\")",
      facets = {@Facet(name="\"opt\"", value="\"3ds\"")}
  ),
  @NiagaraProperty
  (
      name = "COV",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:0\")",
      facets = {@Facet(name="\"opt\"", value="\"4ds\"")}
  ),
  @NiagaraProperty
  (
      name = "Precision",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:3|default=i:0\")",
      facets = {@Facet(name="\"opt\"", value="\"5ds\"")}
  ),
  @NiagaraProperty
  (
      name = "DisplayPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{Hide=0,Display=1}|default=e:1\")",
      facets = {@Facet(name="\"opt\"", value="\"6ds\"")}
  ),
  @NiagaraProperty
  (
      name = "FailureDetection",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{Disable=0,Enable=1}|default=e:0\")",
      facets = {@Facet(name="\"opt\"", value="\"7ds\"")}
  ),    
  @NiagaraProperty
  (
      name = "UpdateInterval",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:3600|default=i:0\")",
      facets = {@Facet(name="\"opt\"", value="\"8ds\"")}
  ),  
  @NiagaraProperty
  (
      name = "OutSave",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{Disable=0,Enable=1}|default=e:1\")",
      facets = {@Facet(name="\"opt\"", value="\"9ds\"")}
  ) 
})

public class BGuiNumericInputOutput
  extends BNanoFunctionBlock
{
// No setup is needed here: a new instance takes every slot's default from the static Property
// fields. For example, Out starts at 0.0 with null status, and PVID starts with its 0 to 32767
// spec and a default of 0.
public BGuiNumericInputOutput()
  {
  }//constructor
  
  
//////////////////////////////////////////////////////////////////////////////////////////
// Properties
//////////////////////////////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code icon} property.
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#getIcon
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#setIcon
 */
public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_numeric.png"), null);

/**
 * Get the {@code icon} property.
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#icon
 */
public BIcon getIcon() { return (BIcon)get(icon); }

/**
 * Set the {@code icon} property.
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#icon
 */
public void setIcon(BIcon v) { set(icon, v, null); }
/**
 * Slot for the {@code fbType} property.
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#getFbType
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#setFbType
 */
public static final Property fbType = newProperty(5, BInteger.make(13107306).getInt(), null);

/**
 * Get the {@code fbType} property.
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#fbType
 */
public int getFbType() { return getInt(fbType); }

/**
 * Set the {@code fbType} property.
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#fbType
 */
public void setFbType(int v) { setInt(fbType, v, null); }
/**
 * Slot for the {@code fperm} property.
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#getFperm
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#setFperm
 */
public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

/**
 * Get the {@code fperm} property.
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#fperm
 */
public int getFperm() { return getInt(fperm); }

/**
 * Set the {@code fperm} property.
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#fperm
 */
public void setFperm(int v) { setInt(fperm, v, null); }
  
//Out
public static final Property Out = newProperty(268435715, new BStatusNumeric(0.0, BStatus.nullStatus), null);

// The cast relies on the slot holding a BStatusNumeric, which both its default and setOut keep
// true.
public BStatusNumeric getOut()
{
		return (BStatusNumeric)get(Out);
}//Out

// Replaces value and status together as one BStatusNumeric. No null check is made here, so a null
// argument is passed straight to the framework's set.
public void setOut(BStatusNumeric in)
{
	set(Out, in, null);
}
//ComStatus
public static final Property ComStatus = newProperty(268435723, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0, 1}, new String[]{"Normal", "Failure"})), BStatus.nullStatus), null);

// ComStatus is a two-tag enum, Normal at ordinal 0 and Failure at ordinal 1, and it starts at
// Normal with null status.
public BStatusEnum getComStatus()
{
		return (BStatusEnum)get(ComStatus);
}

// Whatever enum range the given BStatusEnum carries is stored as it is; this setter does not
// compare it with the Normal/Failure range of the default.
public void setComStatus(BStatusEnum in)
{
	set(ComStatus, in, null);
}
//Input
public static final Property Input = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

// Input matches Out in type and default (0.0, null status) but carries a different flag value,
// 268435466, which is the same value DisplayUnit and Display use.
public BStatusNumeric getInput()
{
		return (BStatusNumeric)get(Input);
}//Input

// Like setOut, this writes the whole status value in one step with a null context.
public void setInput(BStatusNumeric in)
{
	set(Input, in, null);
}
//DisplayUnit
public static final Property DisplayUnit = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, new String[]{SlotPath.escape("No Unit"), SlotPath.escape("Degrees Fahrenheit"), SlotPath.escape("Degrees Celsius"), SlotPath.escape("Parts per million"), "Percentage", "Year", "Month", "Day", "Hour", "Min", "Sec"})), BStatus.nullStatus), null);

// DisplayUnit ordinals 0 to 10 line up with the tag=ordinal pairs in DisplayUnitPar. For example,
// Degrees Celsius is ordinal 2 in both, so an ordinal copied between the two slots names the same
// unit.
public BStatusEnum getDisplayUnit()
{
		return (BStatusEnum)get(DisplayUnit);
}//DisplayUnit

// The setter does not check the supplied enum against the 0 to 10 range of the default, so the
// caller must keep ordinals inside it.
public void setDisplayUnit(BStatusEnum in)
{
	set(DisplayUnit, in, null);
}
//Display
public static final Property Display = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0, 1}, new String[]{"Hide", "Display"})), BStatus.nullStatus), null);

// Display defaults to ordinal 0 (Hide), while DisplayPar defaults to e:1 (Display), so the status
// slot and its parameter start out different.
public BStatusEnum getDisplay()
{
		return (BStatusEnum)get(Display);
}
public void setDisplay(BStatusEnum in)
{
		set(Display, in, null);
}
//PVID
public static final Property PVID = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:32767|default=i:0"), BFacets.make("opt", "0ds"));

// PVID's spec bounds it to 0 through 32767, the largest positive 16-bit signed value, with a
// default of 0. The opt facet 0ds makes it first in the 0ds to 9ds sequence, which follows
// declaration order.
public BIrmParameter getPVID()
{
		return (BIrmParameter)get(PVID);
}
public void setPVID(BIrmParameter in)
{
		set(PVID, in, null);
}//DisplayUnitPar
// Tags that contain spaces go through SlotPath.escape so that they become valid enum tag names.
// Single words such as Percentage come back unchanged, so this range holds the same tags as
// DisplayUnit's. default=e:0 selects No Unit.
public static final Property DisplayUnitPar = newProperty(0, BIrmParameter.tryMake("range=E:{" + SlotPath.escape("No Unit") + "=0,"
    + SlotPath.escape("Degrees Fahrenheit") + "=1," + SlotPath.escape("Degrees Celsius") + "=2,"
    + SlotPath.escape("Parts per million") + "=3," + SlotPath.escape("Percentage") + "=4,"
    + SlotPath.escape("Year") + "=5," + SlotPath.escape("Month") + "=6," + SlotPath.escape("Day") + "=7,"
    + SlotPath.escape("Hour") + "=8," + SlotPath.escape("Min") + "=9," + SlotPath.escape("Sec")
    + "=10}|default=e:0"), BFacets.make("opt", "1ds"));

public BIrmParameter getDisplayUnitPar()
{
		return (BIrmParameter)get(DisplayUnitPar);
}
public void setDisplayUnitPar(BIrmParameter in)
{
		set(DisplayUnitPar, in, null);
}
//Min
public static final Property Min = newProperty(0, BIrmParameter.tryMake("default=f:-9999"), BFacets.make("opt", "2ds"));

// Min defaults to the float -9999 (f: prefix), and its spec sets no min or max of its own.
public BIrmParameter getMin()
{
		return (BIrmParameter)get(Min);
}
public void setMin(BIrmParameter in)
{
		set(Min, in, null);
}
//Max
public static final Property Max = newProperty(0, BIrmParameter.tryMake("default=f:9999"), BFacets.make("opt", "3ds"));

// Max mirrors Min with a default of 9999, giving a symmetric starting span of -9999 to 9999.
public BIrmParameter getMax()
{
		return (BIrmParameter)get(Max);
}
public void setMax(BIrmParameter in)
{
		set(Max, in, null);
}
//COV
public static final Property COV = newProperty(0, BIrmParameter.tryMake("default=f:0"), BFacets.make("opt", "4ds"));

// COV is a float that defaults to 0, and its spec sets no bounds.
public BIrmParameter getCOV()
{
		return (BIrmParameter)get(COV);
}
public void setCOV(BIrmParameter in)
{
		set(COV, in, null);
}
//Precision
public static final Property Precision = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:3|default=i:0"), BFacets.make("opt", "5ds"));

// Precision is an integer parameter bounded 0 through 3, with a default of 0.
public BIrmParameter getPrecision()
{
		return (BIrmParameter)get(Precision);
}
public void setPrecision(BIrmParameter in)
{
		set(Precision, in, null);
}
//DisplayPar
public static final Property DisplayPar = newProperty(0, BIrmParameter.tryMake("range=E:{Hide=0,Display=1}|default=e:1"), BFacets.make("opt", "6ds"));

// DisplayPar uses the same Hide=0 and Display=1 tags as the Display status slot, so an ordinal
// means the same choice in both.
public BIrmParameter getDisplayPar()
{
		return (BIrmParameter)get(DisplayPar);
}
public void setDisplayPar(BIrmParameter in)
{
		set(DisplayPar, in, null);
}
//FailureDetection
public static final Property FailureDetection = newProperty(0, BIrmParameter.tryMake("range=E:{Disable=0,Enable=1}|default=e:0"), BFacets.make("opt", "7ds"));

// FailureDetection is an enum parameter with Disable=0 and Enable=1, and it defaults to Disable.
public BIrmParameter getFailureDetection()
{
		return (BIrmParameter)get(FailureDetection);
}
public void setFailureDetection(BIrmParameter in)
{
		set(FailureDetection, in, null);
}
//UpdateInterval
public static final Property UpdateInterval = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:3600|default=i:0"), BFacets.make("opt", "8ds"));

// UpdateInterval is an integer bounded 0 through 3600, with a default of 0.
public BIrmParameter getUpdateInterval()
{
		return (BIrmParameter)get(UpdateInterval);
}
public void setUpdateInterval(BIrmParameter in)
{
		set(UpdateInterval, in, null);
}
//OutSave
public static final Property OutSave = newProperty(0, BIrmParameter.tryMake("range=E:{Disable=0,Enable=1}|default=e:1"), BFacets.make("opt", "9ds"));

// OutSave has the same Disable/Enable range as FailureDetection but defaults to e:1, Enable. Its
// facet 9ds closes the 0ds to 9ds sequence.
public BIrmParameter getOutSave()
{
		return (BIrmParameter)get(OutSave);
}
public void setOutSave(BIrmParameter in)
{
		set(OutSave, in, null);
}
/**
 * Slot for the {@code setParametersToDefault} action.
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#setParametersToDefault()
 */

public static final Action setParametersToDefault = newAction(0, null);

/**
 * Invoke the {@code setParametersToDefault} action.
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#setParametersToDefault
 */

public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

/**
 * Slot for the {@code resetOverrides} action.
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#resetOverrides()
 */

public static final Action resetOverrides = newAction(0, null);

/**
 * Invoke the {@code resetOverrides} action.
 * @see com.honeywell.irm.gui.BGuiNumericInputOutput#resetOverrides
 */

public void resetOverrides() { invoke(resetOverrides, null, null); }

//////////////////////////////////////////////////////////////////////////////////////////
//Type
//////////////////////////////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  /**
  * Get the Type instance which corresponds to the class.
  * @return the TYPE constant.
  */
  public static final Type TYPE = Sys.loadType(BGuiNumericInputOutput.class);
}
