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
 * Component type for a numeric input block. The annotations are the source for the generated
 * region below, so edit them and regenerate rather than editing the generated slots by hand.
 */
@NiagaraType
@NiagaraProperties({
// The fbType default is FAMILY_ID << 16 | 100. The generated 13107300 is 200 << 16 | 100, which
// differs from the enum output block only in the low 16 bits. DisplayUnit and DisplayUnitPar must
// list the same names against the same ordinals, 0 through 10, so a unit chosen in the parameter
// maps to the matching status tag. SlotPath.escape is required for the multi-word unit names,
// because tags containing spaces are not valid enum names. Escaping a single plain word such as
// Percentage leaves it unchanged, so escaping all names in DisplayUnitPar and only the first four
// in DisplayUnit still yields matching tags. Min, Max and COV declare only a float default and no
// bounds: Min defaults to -9999, Max to 9999 and COV to 0. Nothing here enforces that Min stays
// below Max. Precision is limited to 0..3 and UpdateInterval to 0..3600. The "opt" facet digits
// run 0 to 8 in declaration order and must stay contiguous and unique when parameters change.
@NiagaraProperty(
  name = "icon",
  type = "baja:Icon",
  defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_numeric.png\")",
  flags = 7
),
@NiagaraProperty(
  name = "fbType",
  type = "baja:Integer",
  defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 100)",
  flags = 5
),
@NiagaraProperty(
  name = "fperm",
  type = "baja:Integer",
  defaultValue = "BInteger.make(1)",
  flags = 5
),
@NiagaraProperty(
  name = "ComStatus",
  type = "baja:StatusEnum",
  defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1}, new String[] {\"Normal\",\"Failure\"})), BStatus.nullStatus)",
  flags = 268435723
),
@NiagaraProperty(
  name = "Input",
  type = "baja:StatusNumeric",
  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
  flags = 268435466
),
@NiagaraProperty(
  name = "DisplayUnit",
  type = "baja:StatusEnum",
  defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1,2,3,4,5,6,7,8,9,10}, new String[] { SlotPath.escape(\"No Unit\"),SlotPath.escape(\"Degrees Fahrenheit\") , SlotPath.escape(\"Degrees Celsius\") , SlotPath.escape(\"Parts per million\") ,\"Percentage\",\"Year\",\"Month\",\"Day\",\"Hour\",\"Min\",\"Sec\"})), BStatus.nullStatus)",
  flags = 268435466
),
@NiagaraProperty(
  name = "Display",
  type = "baja:StatusEnum",
  defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1}, new String[] {\"Hide\",\"Display\"})), BStatus.nullStatus)",
  flags = 268435466
),
@NiagaraProperty(
  name = "PVID",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:32767|default=i:0\")",
  facets = {
  @Facet(
    name = "\"opt\"",
    value = "\"0ds\""
    )
  }
),
@NiagaraProperty(
  name = "DisplayUnitPar",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"range=E:{\" + SlotPath.escape(\"No Unit\") + \"=0,\"+ SlotPath.escape(\"Degrees Fahrenheit\") +\"=1,\"+ SlotPath.escape(\"Degrees Celsius\") + \"=2,\" + SlotPath.escape(\"Parts per million\") + \"=3,\" + SlotPath.escape(\"Percentage\") + \"=4,\" + SlotPath.escape(\"Year\") + \"=5,\" + SlotPath.escape(\"Month\") + \"=6,\" + SlotPath.escape(\"Day\") + \"=7,\" + SlotPath.escape(\"Hour\") + \"=8,\" + SlotPath.escape(\"Min\") + \"=9,\" + SlotPath.escape(\"Sec\") + \"=10}|default=e:0\")",
  facets = {
  @Facet(
    name = "\"opt\"",
    value = "\"1ds\""
    )
  }
),
@NiagaraProperty(
  name = "Min",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"default=f:-9999\")",
  facets = {
  @Facet(
    name = "\"opt\"",
    value = "\"2ds\""
    )
  }
),
@NiagaraProperty(
  name = "Max",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"default=f:9999\")",
  facets = {
  @Facet(
    name = "\"opt\"",
    value = "\"3ds\""
    )
  }
),
@NiagaraProperty(
  name = "COV",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"default=f:0\")",
  facets = {
  @Facet(
    name = "\"opt\"",
    value = "\"4ds\""
    )
  }
),
@NiagaraProperty(
  name = "Precision",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:3|default=i:0\")",
  facets = {
  @Facet(
    name = "\"opt\"",
    value = "\"5ds\""
    )
  }
),
@NiagaraProperty(
  name = "DisplayPar",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"range=E:{Hide=0,Display=1}|default=e:1\")",
  facets = {
  @Facet(
    name = "\"opt\"",
    value = "\"6ds\""
    )
  }
),
@NiagaraProperty(
  name = "FailureDetection",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"range=E:{Disable=0,Enable=1}|default=e:0\")",
  facets = {
  @Facet(
    name = "\"opt\"",
    value = "\"7ds\""
    )
  }
),
@NiagaraProperty(
  name = "UpdateInterval",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:3600|default=i:0\")",
  facets = {
  @Facet(
    name = "\"opt\"",
    value = "\"8ds\""
    )
  }
)
})
@NiagaraActions({
// Both actions take no argument, matching the null defaults of their generated slots. Their
// behaviour is supplied by the inherited function block, because only the slots are declared in
// this class.
@NiagaraAction(name = "setParametersToDefault"),
@NiagaraAction(name = "resetOverrides")
})
public class BGuiNumericInput extends BNanoFunctionBlock
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "icon"

  /**
   * Slot for the {@code icon} property.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_numeric.png"), null);

  /**
   * Get the {@code icon} property.
   * @see #icon
   */
  public BIcon getIcon() { return (BIcon)get(icon); }

  /**
   * Set the {@code icon} property.
   * @see #icon
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

  //endregion Property "icon"

  //region Property "fbType"

  /**
   * Slot for the {@code fbType} property.
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107300).getInt(), null);

  /**
   * Get the {@code fbType} property.
   * @see #fbType
   */
  public int getFbType() { return getInt(fbType); }

  /**
   * Set the {@code fbType} property.
   * @see #fbType
   */
  public void setFbType(int v) { setInt(fbType, v, null); }

  //endregion Property "fbType"

  //region Property "fperm"

  /**
   * Slot for the {@code fperm} property.
   * @see #getFperm
   * @see #setFperm
   */
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

  /**
   * Get the {@code fperm} property.
   * @see #fperm
   */
  public int getFperm() { return getInt(fperm); }

  /**
   * Set the {@code fperm} property.
   * @see #fperm
   */
  public void setFperm(int v) { setInt(fperm, v, null); }

  //endregion Property "fperm"

  //region Property "ComStatus"

  /**
   * Slot for the {@code ComStatus} property.
   * @see #getComStatus
   * @see #setComStatus
   */
  public static final Property ComStatus = newProperty(268435723, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1}, new String[] {"Normal","Failure"})), BStatus.nullStatus), null);

  /**
   * Get the {@code ComStatus} property.
   * @see #ComStatus
   */
  public BStatusEnum getComStatus() { return (BStatusEnum)get(ComStatus); }

  /**
   * Set the {@code ComStatus} property.
   * @see #ComStatus
   */
  public void setComStatus(BStatusEnum v) { set(ComStatus, v, null); }

  //endregion Property "ComStatus"

  //region Property "Input"

  /**
   * Slot for the {@code Input} property.
   * @see #getInput
   * @see #setInput
   */
  public static final Property Input = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Input} property.
   * @see #Input
   */
  public BStatusNumeric getInput() { return (BStatusNumeric)get(Input); }

  /**
   * Set the {@code Input} property.
   * @see #Input
   */
  public void setInput(BStatusNumeric v) { set(Input, v, null); }

  //endregion Property "Input"

  //region Property "DisplayUnit"

  /**
   * Slot for the {@code DisplayUnit} property.
   * @see #getDisplayUnit
   * @see #setDisplayUnit
   */
  public static final Property DisplayUnit = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1,2,3,4,5,6,7,8,9,10}, new String[] { SlotPath.escape("No Unit"),SlotPath.escape("Degrees Fahrenheit") , SlotPath.escape("Degrees Celsius") , SlotPath.escape("Parts per million") ,"Percentage","Year","Month","Day","Hour","Min","Sec"})), BStatus.nullStatus), null);

  /**
   * Get the {@code DisplayUnit} property.
   * @see #DisplayUnit
   */
  public BStatusEnum getDisplayUnit() { return (BStatusEnum)get(DisplayUnit); }

  /**
   * Set the {@code DisplayUnit} property.
   * @see #DisplayUnit
   */
  public void setDisplayUnit(BStatusEnum v) { set(DisplayUnit, v, null); }

  //endregion Property "DisplayUnit"

  //region Property "Display"

  /**
   * Slot for the {@code Display} property.
   * @see #getDisplay
   * @see #setDisplay
   */
  public static final Property Display = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1}, new String[] {"Hide","Display"})), BStatus.nullStatus), null);

  /**
   * Get the {@code Display} property.
   * @see #Display
   */
  public BStatusEnum getDisplay() { return (BStatusEnum)get(Display); }

  /**
   * Set the {@code Display} property.
   * @see #Display
   */
  public void setDisplay(BStatusEnum v) { set(Display, v, null); }

  //endregion Property "Display"

  //region Property "PVID"

  /**
   * Slot for the {@code PVID} property.
   * @see #getPVID
   * @see #setPVID
   */
  public static final Property PVID = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:32767|default=i:0"), BFacets.make("opt", "0ds"));

  /**
   * Get the {@code PVID} property.
   * @see #PVID
   */
  public BIrmParameter getPVID() { return (BIrmParameter)get(PVID); }

  /**
   * Set the {@code PVID} property.
   * @see #PVID
   */
  public void setPVID(BIrmParameter v) { set(PVID, v, null); }

  //endregion Property "PVID"

  //region Property "DisplayUnitPar"

  /**
   * Slot for the {@code DisplayUnitPar} property.
   * @see #getDisplayUnitPar
   * @see #setDisplayUnitPar
   */
  public static final Property DisplayUnitPar = newProperty(0, BIrmParameter.tryMake("range=E:{" + SlotPath.escape("No Unit") + "=0,"+ SlotPath.escape("Degrees Fahrenheit") +"=1,"+ SlotPath.escape("Degrees Celsius") + "=2," + SlotPath.escape("Parts per million") + "=3," + SlotPath.escape("Percentage") + "=4," + SlotPath.escape("Year") + "=5," + SlotPath.escape("Month") + "=6," + SlotPath.escape("Day") + "=7," + SlotPath.escape("Hour") + "=8," + SlotPath.escape("Min") + "=9," + SlotPath.escape("Sec") + "=10}|default=e:0"), BFacets.make("opt", "1ds"));

  /**
   * Get the {@code DisplayUnitPar} property.
   * @see #DisplayUnitPar
   */
  public BIrmParameter getDisplayUnitPar() { return (BIrmParameter)get(DisplayUnitPar); }

  /**
   * Set the {@code DisplayUnitPar} property.
   * @see #DisplayUnitPar
   */
  public void setDisplayUnitPar(BIrmParameter v) { set(DisplayUnitPar, v, null); }

  //endregion Property "DisplayUnitPar"

  //region Property "Min"

  /**
   * Slot for the {@code Min} property.
   * @see #getMin
   * @see #setMin
   */
  public static final Property Min = newProperty(0, BIrmParameter.tryMake("default=f:-9999"), BFacets.make("opt", "2ds"));

  /**
   * Get the {@code Min} property.
   * @see #Min
   */
  public BIrmParameter getMin() { return (BIrmParameter)get(Min); }

  /**
   * Set the {@code Min} property.
   * @see #Min
   */
  public void setMin(BIrmParameter v) { set(Min, v, null); }

  //endregion Property "Min"

  //region Property "Max"

  /**
   * Slot for the {@code Max} property.
   * @see #getMax
   * @see #setMax
   */
  public static final Property Max = newProperty(0, BIrmParameter.tryMake("default=f:9999"), BFacets.make("opt", "3ds"));

  /**
   * Get the {@code Max} property.
   * @see #Max
   */
  public BIrmParameter getMax() { return (BIrmParameter)get(Max); }

  /**
   * Set the {@code Max} property.
   * @see #Max
   */
  public void setMax(BIrmParameter v) { set(Max, v, null); }

  //endregion Property "Max"

  //region Property "COV"

  /**
   * Slot for the {@code COV} property.
   * @see #getCOV
   * @see #setCOV
   */
  public static final Property COV = newProperty(0, BIrmParameter.tryMake("default=f:0"), BFacets.make("opt", "4ds"));

  /**
   * Get the {@code COV} property.
   * @see #COV
   */
  public BIrmParameter getCOV() { return (BIrmParameter)get(COV); }

  /**
   * Set the {@code COV} property.
   * @see #COV
   */
  public void setCOV(BIrmParameter v) { set(COV, v, null); }

  //endregion Property "COV"

  //region Property "Precision"

  /**
   * Slot for the {@code Precision} property.
   * @see #getPrecision
   * @see #setPrecision
   */
  public static final Property Precision = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:3|default=i:0"), BFacets.make("opt", "5ds"));

  /**
   * Get the {@code Precision} property.
   * @see #Precision
   */
  public BIrmParameter getPrecision() { return (BIrmParameter)get(Precision); }

  /**
   * Set the {@code Precision} property.
   * @see #Precision
   */
  public void setPrecision(BIrmParameter v) { set(Precision, v, null); }

  //endregion Property "Precision"

  //region Property "DisplayPar"

  /**
   * Slot for the {@code DisplayPar} property.
   * @see #getDisplayPar
   * @see #setDisplayPar
   */
  public static final Property DisplayPar = newProperty(0, BIrmParameter.tryMake("range=E:{Hide=0,Display=1}|default=e:1"), BFacets.make("opt", "6ds"));

  /**
   * Get the {@code DisplayPar} property.
   * @see #DisplayPar
   */
  public BIrmParameter getDisplayPar() { return (BIrmParameter)get(DisplayPar); }

  /**
   * Set the {@code DisplayPar} property.
   * @see #DisplayPar
   */
  public void setDisplayPar(BIrmParameter v) { set(DisplayPar, v, null); }

  //endregion Property "DisplayPar"

  //region Property "FailureDetection"

  /**
   * Slot for the {@code FailureDetection} property.
   * @see #getFailureDetection
   * @see #setFailureDetection
   */
  public static final Property FailureDetection = newProperty(0, BIrmParameter.tryMake("range=E:{Disable=0,Enable=1}|default=e:0"), BFacets.make("opt", "7ds"));

  /**
   * Get the {@code FailureDetection} property.
   * @see #FailureDetection
   */
  public BIrmParameter getFailureDetection() { return (BIrmParameter)get(FailureDetection); }

  /**
   * Set the {@code FailureDetection} property.
   * @see #FailureDetection
   */
  public void setFailureDetection(BIrmParameter v) { set(FailureDetection, v, null); }

  //endregion Property "FailureDetection"

  //region Property "UpdateInterval"

  /**
   * Slot for the {@code UpdateInterval} property.
   * @see #getUpdateInterval
   * @see #setUpdateInterval
   */
  public static final Property UpdateInterval = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:3600|default=i:0"), BFacets.make("opt", "8ds"));

  /**
   * Get the {@code UpdateInterval} property.
   * @see #UpdateInterval
   */
  public BIrmParameter getUpdateInterval() { return (BIrmParameter)get(UpdateInterval); }

  /**
   * Set the {@code UpdateInterval} property.
   * @see #UpdateInterval
   */
  public void setUpdateInterval(BIrmParameter v) { set(UpdateInterval, v, null); }

  //endregion Property "UpdateInterval"

  //region Action "setParametersToDefault"

  /**
   * Slot for the {@code setParametersToDefault} action.
   * @see #setParametersToDefault()
   */
  public static final Action setParametersToDefault = newAction(0, null);

  /**
   * Invoke the {@code setParametersToDefault} action.
   * @see #setParametersToDefault
   */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  //endregion Action "setParametersToDefault"

  //region Action "resetOverrides"

  /**
   * Slot for the {@code resetOverrides} action.
   * @see #resetOverrides()
   */
  public static final Action resetOverrides = newAction(0, null);

  /**
   * Invoke the {@code resetOverrides} action.
   * @see #resetOverrides
   */
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  //endregion Action "resetOverrides"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  // Binds this class to its Niagara type. It must remain static final and be what getType returns,
  // or the generated properties and actions are not registered for the component.
  public static final Type TYPE = Sys.loadType(BGuiNumericInput.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
