/*
 * Declares a Niagara function block built the same way as BGuiNumericInputOutput but with fewer
 * slots: the status slots Out, ComStatus and Display, plus eight BIrmParameter settings. It has no
 * Input, DisplayUnit, DisplayUnitPar or OutSave. The low 16 bits of its fbType are 103 rather than
 * 106. Because DisplayUnitPar is absent, each parameter after PVID has an opt facet one step lower
 * than its namesake in the other class, and the sequence runs 0ds to 7ds. Every accessor reads or
 * writes its slot through get or set with a null context.
 */
package com.honeywell.irm.gui;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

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
 * This displays updates to an ID.
 *
 */
@NiagaraType
@NiagaraActions
({
  // These are the same two argument-free actions as in BGuiNumericInputOutput. The body's invokers
  // pass a null argument and a null context to invoke.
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
  // These entries must agree with the static fields in the class body. The body's fbType literal
  // 13107303 splits into 13107200 (200 << 16) plus 103, matching the 103 in this expression.
  @NiagaraProperty
  (	
		  name = "icon", 
		  type = "baja:Icon", 
		  defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_numeric.png\")",
		  flags = 7
  ),
  @NiagaraProperty
  (	
		  name = "fbType", 
		  type = "baja:Integer", 
		  defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 103)",
		  flags = 5
  ),
  @NiagaraProperty
  (	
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
      name = "Min",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:-9999\")",
      facets = {@Facet(name="\"opt\"", value="\"1ds\"")}
  ),
  @NiagaraProperty
  (
      name = "Max",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:9999\")",
      facets = {@Facet(name="\"opt\"", value="\"2ds\"")}
  ),
  @NiagaraProperty
  (
      name = "COV",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:0\")",
      facets = {@Facet(name="\"opt\"", value="\"3ds\"")}
  ),
  @NiagaraProperty
  (
      name = "Precision",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:3|default=i:0\")",
      facets = {@Facet(name="\"opt\"", value="\"4ds\"")}
  ),
  @NiagaraProperty
  (
      name = "DisplayPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{Hide=0,Display=1}|default=e:1\")",
      facets = {@Facet(name="\"opt\"", value="\"5ds\"")}
  ),
  @NiagaraProperty
  (
      name = "FailureDetection",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{Disable=0,Enable=1}|default=e:0\")",
      facets = {@Facet(name="\"opt\"", value="\"6ds\"")}
  ),
  @NiagaraProperty
  (
      name = "UpdateInterval",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:3600|default=i:0\")",
      facets = {@Facet(name="\"opt\"", value="\"7ds\"")}
  )
})
public class BGuiNumericOutput extends BNanoFunctionBlock
{
// An empty constructor is enough, because every slot starts from its static Property default. For
// example, Out starts at 0.0 with null status.
public BGuiNumericOutput()
  {
  }//constructor
  
  
//////////////////////////////////////////////////////////////////////////////////////////
// Properties
//////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code icon} property.
   * @see com.honeywell.irm.gui.BGuiNumericOutput#getIcon
   * @see com.honeywell.irm.gui.BGuiNumericOutput#setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_numeric.png"), null);

  /**
   * Get the {@code icon} property.
   * @see com.honeywell.irm.gui.BGuiNumericOutput#icon
   */
  public BIcon getIcon() { return (BIcon)get(icon); }

  /**
   * Set the {@code icon} property.
   * @see com.honeywell.irm.gui.BGuiNumericOutput#icon
   */
  public void setIcon(BIcon v) { set(icon, v, null); }
  /**
   * Slot for the {@code fbType} property.
   * @see com.honeywell.irm.gui.BGuiNumericOutput#getFbType
   * @see com.honeywell.irm.gui.BGuiNumericOutput#setFbType
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107303).getInt(), null);

  /**
   * Get the {@code fbType} property.
   * @see com.honeywell.irm.gui.BGuiNumericOutput#fbType
   */
  public int getFbType() { return getInt(fbType); }

  /**
   * Set the {@code fbType} property.
   * @see com.honeywell.irm.gui.BGuiNumericOutput#fbType
   */
  public void setFbType(int v) { setInt(fbType, v, null); }
  /**
   * Slot for the {@code fperm} property.
   * @see com.honeywell.irm.gui.BGuiNumericOutput#getFperm
   * @see com.honeywell.irm.gui.BGuiNumericOutput#setFperm
   */
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

  /**
   * Get the {@code fperm} property.
   * @see com.honeywell.irm.gui.BGuiNumericOutput#fperm
   */
  public int getFperm() { return getInt(fperm); }

  /**
   * Set the {@code fperm} property.
   * @see com.honeywell.irm.gui.BGuiNumericOutput#fperm
   */
  public void setFperm(int v) { setInt(fperm, v, null); }
  
//Out
public static final Property Out = newProperty(268435715, new BStatusNumeric(0.0, BStatus.nullStatus), null);

// The cast holds because the default and setOut both store a BStatusNumeric in this slot.
public BStatusNumeric getOut()
{
		return (BStatusNumeric)get(Out);
}//Out

// Value and status are replaced together. A null argument is not checked here.
public void setOut(BStatusNumeric in)
{
	set(Out, in, null);
}
//ComStatus
public static final Property ComStatus = newProperty(268435723, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0, 1}, new String[]{"Normal", "Failure"})), BStatus.nullStatus), null);

// This has the same two tags as the other class: Normal at 0, which is the default, and Failure at
// 1.
public BStatusEnum getComStatus()
{
		return (BStatusEnum)get(ComStatus);
}

// The setter stores whatever enum range the argument carries, without checking it against
// Normal/Failure.
public void setComStatus(BStatusEnum in)
{
	set(ComStatus, in, null);
}
//Display
public static final Property Display = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0, 1}, new String[]{"Hide", "Display"})), BStatus.nullStatus), null);

// Display starts at ordinal 0 (Hide), although DisplayPar defaults to e:1 (Display).
public BStatusEnum getDisplay()
{
		return (BStatusEnum)get(Display);
}
// The caller must keep the ordinal at 0 or 1 to stay within the default's Hide/Display range,
// because this setter does not check it.
public void setDisplay(BStatusEnum in)
{
		set(Display, in, null);
}
//PVID
public static final Property PVID = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:32767|default=i:0"), BFacets.make("opt", "0ds"));

// PVID keeps facet 0ds and the same 0 through 32767 spec as in the other class, so it is the one
// parameter whose position does not shift.
public BIrmParameter getPVID()
{
		return (BIrmParameter)get(PVID);
}
public void setPVID(BIrmParameter in)
{
		set(PVID, in, null);
}
//Min
public static final Property Min = newProperty(0, BIrmParameter.tryMake("default=f:-9999"), BFacets.make("opt", "1ds"));

// Min is 1ds here but 2ds in BGuiNumericInputOutput, so opt values are specific to each class and
// cannot be copied between the two. It defaults to the float -9999.
public BIrmParameter getMin()
{
		return (BIrmParameter)get(Min);
}
public void setMin(BIrmParameter in)
{
		set(Min, in, null);
}
//Max
public static final Property Max = newProperty(0, BIrmParameter.tryMake("default=f:9999"), BFacets.make("opt", "2ds"));

// Max defaults to the float 9999, and its facet is 2ds here.
public BIrmParameter getMax()
{
		return (BIrmParameter)get(Max);
}
public void setMax(BIrmParameter in)
{
		set(Max, in, null);
}
//COV
public static final Property COV = newProperty(0, BIrmParameter.tryMake("default=f:0"), BFacets.make("opt", "3ds"));

// COV is a float that defaults to 0 with no bounds in its spec, and it sits at 3ds.
public BIrmParameter getCOV()
{
		return (BIrmParameter)get(COV);
}
public void setCOV(BIrmParameter in)
{
		set(COV, in, null);
}
//Precision
public static final Property Precision = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:3|default=i:0"), BFacets.make("opt", "4ds"));

// Precision is bounded 0 through 3 with a default of 0, and it sits at 4ds.
public BIrmParameter getPrecision()
{
		return (BIrmParameter)get(Precision);
}
public void setPrecision(BIrmParameter in)
{
		set(Precision, in, null);
}
//DisplayPar
public static final Property DisplayPar = newProperty(0, BIrmParameter.tryMake("range=E:{Hide=0,Display=1}|default=e:1"), BFacets.make("opt", "5ds"));

// DisplayPar uses the tags Hide=0 and Display=1 with default e:1, and it sits at 5ds.
public BIrmParameter getDisplayPar()
{
		return (BIrmParameter)get(DisplayPar);
}
public void setDisplayPar(BIrmParameter in)
{
		set(DisplayPar, in, null);
}
//FailureDetection
public static final Property FailureDetection = newProperty(0, BIrmParameter.tryMake("range=E:{Disable=0,Enable=1}|default=e:0"), BFacets.make("opt", "6ds"));

// FailureDetection uses Disable=0 and Enable=1, defaulting to Disable, and it sits at 6ds.
public BIrmParameter getFailureDetection()
{
		return (BIrmParameter)get(FailureDetection);
}
public void setFailureDetection(BIrmParameter in)
{
		set(FailureDetection, in, null);
}
//UpdateInterval
public static final Property UpdateInterval = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:3600|default=i:0"), BFacets.make("opt", "7ds"));

// UpdateInterval is bounded 0 through 3600 with a default of 0. Its facet 7ds is the last in this
// class, because OutSave is not declared here.
public BIrmParameter getUpdateInterval()
{
		return (BIrmParameter)get(UpdateInterval);
}
// Stores the given parameter object as it is, with no range check against the 0 to 3600 spec.
public void setUpdateInterval(BIrmParameter in)
{
		set(UpdateInterval, in, null);
}
//////////////////////////////////////////////////////////////////////////////////////////
// Action
//////////////////////////////////////////////////////////////////////////////////////////
/**
 * Slot for the {@code setParametersToDefault} action.
 * @see com.honeywell.irm.gui.BGuiNumericOutput#setParametersToDefault()
 */
public static final Action setParametersToDefault = newAction(0, null);

/**
 * Invoke the {@code setParametersToDefault} action.
 * @see com.honeywell.irm.gui.BGuiNumericOutput#setParametersToDefault
 */
public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

/**
 * Slot for the {@code resetOverrides} action.
 * @see com.honeywell.irm.gui.BGuiNumericOutput#resetOverrides()
 */
public static final Action resetOverrides = newAction(0, null);

/**
 * Invoke the {@code resetOverrides} action.
 * @see com.honeywell.irm.gui.BGuiNumericOutput#resetOverrides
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
  public static final Type TYPE = Sys.loadType(BGuiNumericOutput.class);
}
