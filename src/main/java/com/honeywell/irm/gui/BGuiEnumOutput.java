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
 * Component type for an enum output block. The annotations below are the source for the generated
 * region in the class body, so change them rather than that region and regenerate, or the two
 * drift apart.
 */
@NiagaraType
@NiagaraProperties({
// The icon path here appears expanded in the generated slot as a module path. The fbType default
// packs a family id into the upper 16 bits and the block code 104 into the lower 16. For example,
// the generated value 13107304 is 200 << 16 | 104, so the low half distinguishes this block from
// siblings in the same family. The ComStatus and Display ranges each hold ordinals 0 and 1 only.
// Each IrmParameter carries an "opt" facet whose leading digit runs 0 to 4 in declaration order.
// Keep that numbering contiguous and unique when a parameter is added or reordered. PVID is
// bounded to 0..32767, which fits a signed 16-bit value. EnumStatus is 0..16 with default 1,
// UpdateInterval is 0..3600 with default 0, and DisplayPar uses the same Hide=0/Display=1 ordinals
// as the Display status slot.
@NiagaraProperty(
  name = "icon",
  type = "baja:Icon",
  defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_enum.png\")",
  flags = 7
),
@NiagaraProperty(
  name = "fbType",
  type = "baja:Integer",
  defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 104)",
  flags = 5
),
@NiagaraProperty(
  name = "fperm",
  type = "baja:Integer",
  defaultValue = "BInteger.make(1)",
  flags = 5
),
@NiagaraProperty(
  name = "Out",
  type = "baja:StatusNumeric",
  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
  flags = 268435715
),
@NiagaraProperty(
  name = "ComStatus",
  type = "baja:StatusEnum",
  defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1}, new String[] {\"Normal\",\"Failure\"})), BStatus.nullStatus)",
  flags = 268435723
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
  name = "EnumStatus",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:16|default=i:1\")",
  facets = {
  @Facet(
    name = "\"opt\"",
    value = "\"1ds\""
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
    value = "\"2ds\""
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
    value = "\"3ds\""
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
    value = "\"4ds\""
    )
  }
)
})
@NiagaraActions({
// Both actions take no argument and return nothing, as their generated slots are created with a
// null default. Their behaviour comes from the inherited function block, since this class declares
// only the slots.
@NiagaraAction(name = "setParametersToDefault"),
@NiagaraAction(name = "resetOverrides")
})
public class BGuiEnumOutput extends BNanoFunctionBlock
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "icon"

  /**
   * Slot for the {@code icon} property.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_enum.png"), null);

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
  public static final Property fbType = newProperty(5, BInteger.make(13107304).getInt(), null);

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

  //region Property "Out"

  /**
   * Slot for the {@code Out} property.
   * @see #getOut
   * @see #setOut
   */
  public static final Property Out = newProperty(268435715, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Out} property.
   * @see #Out
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }

  /**
   * Set the {@code Out} property.
   * @see #Out
   */
  public void setOut(BStatusNumeric v) { set(Out, v, null); }

  //endregion Property "Out"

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

  //region Property "EnumStatus"

  /**
   * Slot for the {@code EnumStatus} property.
   * @see #getEnumStatus
   * @see #setEnumStatus
   */
  public static final Property EnumStatus = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:16|default=i:1"), BFacets.make("opt", "1ds"));

  /**
   * Get the {@code EnumStatus} property.
   * @see #EnumStatus
   */
  public BIrmParameter getEnumStatus() { return (BIrmParameter)get(EnumStatus); }

  /**
   * Set the {@code EnumStatus} property.
   * @see #EnumStatus
   */
  public void setEnumStatus(BIrmParameter v) { set(EnumStatus, v, null); }

  //endregion Property "EnumStatus"

  //region Property "DisplayPar"

  /**
   * Slot for the {@code DisplayPar} property.
   * @see #getDisplayPar
   * @see #setDisplayPar
   */
  public static final Property DisplayPar = newProperty(0, BIrmParameter.tryMake("range=E:{Hide=0,Display=1}|default=e:1"), BFacets.make("opt", "2ds"));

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
  public static final Property FailureDetection = newProperty(0, BIrmParameter.tryMake("range=E:{Disable=0,Enable=1}|default=e:0"), BFacets.make("opt", "3ds"));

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
  public static final Property UpdateInterval = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:3600|default=i:0"), BFacets.make("opt", "4ds"));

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
  // Registers the type with the Niagara runtime. It must stay static final, and getType must
  // return it, or the slot table above is not bound to this class.
  public static final Type TYPE = Sys.loadType(BGuiEnumOutput.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
