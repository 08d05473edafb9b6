package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BVOCSensor function block maps a VOC sensor.
 */

@NiagaraType
@NiagaraAction(
    name = "setParametersToDefault"
)
@NiagaraProperties( {
    // Icon, type id and permissions match the other terminal blocks except for the low 16 bits of
    // fbType, which select this block kind.
    @NiagaraProperty(
        name = "icon",
        type = "baja:Icon",
        defaultValue = "BIcon.make(BFbFactory.ICONS + \"modulating_input.png\")",
        flags = 7
    ),
    @NiagaraProperty(
        name = "fbType",
        type = "baja:Integer",
        defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 205)",
        flags = 5
    ),
    @NiagaraProperty(
        name = "fperm",
        type = "baja:Integer",
        defaultValue = "BInteger.make(16)",
        flags = 5
    ),
    @NiagaraProperty(
        name = "out",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435723
    ),
    @NiagaraProperty(
      name = "characteristic",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{Unused=1}|default=e:1\")",
      facets = @Facet(name = "\"opt\"", value = "\"0ds\""),
      flags = 4
    ),
    @NiagaraProperty(
        name = "execution",
        type = "baja:Integer",
        defaultValue = "BInteger.make(0)",
        override = true,
        flags = 15
    )
} )
public class BVOCSensor extends BNanoFunctionBlock
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //-------------------------------------------------------------------------
  // Property "icon"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code icon} property.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/modulating_input.png"), null);

  /**
   * Get the {@code icon} property.
   * @see com.honeywell.irm.physicalpoints.BVOCSensor#icon
   */
  public BIcon getIcon() { return (BIcon)get(icon); }

  /**
   * Set the {@code icon} property.
   * @see com.honeywell.irm.physicalpoints.BVOCSensor#icon
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

  //-------------------------------------------------------------------------
  // Property "fbType"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code fbType} property.
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107405).getInt(), null);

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

  //-------------------------------------------------------------------------
  // Property "fperm"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code fperm} property.
   * @see #getFperm
   * @see #setFperm
   */
  public static final Property fperm = newProperty(5, BInteger.make(16).getInt(), null);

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

  //-------------------------------------------------------------------------
  // Property "out"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code out} property.
   * @see #getOut
   * @see #setOut
   */
  public static final Property out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code out} property.
   * @see #out
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }

  /**
   * Set the {@code out} property.
   * @see #out
   */
  public void setOut(BStatusNumeric v) { set(out, v, null); }

  //-------------------------------------------------------------------------
  // Property "characteristic"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code characteristic} property.
   * @see #getCharacteristic
   * @see #setCharacteristic
   */
  public static final Property characteristic = newProperty(4, BIrmParameter.tryMake("range=E:{Unused=1}|default=e:1"), BFacets.make("opt", "0ds"));

  /**
   * Get the {@code characteristic} property.
   * @see #characteristic
   */
  public BIrmParameter getCharacteristic() { return (BIrmParameter)get(characteristic); }

  /**
   * Set the {@code characteristic} property.
   * @see #characteristic
   */
  public void setCharacteristic(BIrmParameter v) { set(characteristic, v, null); }

  //-------------------------------------------------------------------------
  // Property "execution"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code execution} property.
   */
  public static final Property execution = newProperty(15, BInteger.make(0).getInt(), null);

  //-------------------------------------------------------------------------
  // Action "setParametersToDefault"
  //-------------------------------------------------------------------------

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

  //-------------------------------------------------------------------------
  // Type
  //-------------------------------------------------------------------------

  @Override
  public Type getType() { return TYPE; }
  // The characteristic range holds a single Unused entry at ordinal 1, which is also its default,
  // so no other characteristic can be chosen.
  public static final Type TYPE = Sys.loadType(BVOCSensor.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Override to make sure upgrade successful from
   * lower tool version.
   */
  @Override
  public void descendantsStarted() throws Exception
  {
    /*
      For tool versions older than TERMINAL_UPDATE_SUP_TOOL_VERSION, the index property
      is hidden and removed from the summary flag as it is not necessary for
      VOCSensor function block.
     */
    if (getToolVersion().compareToolVersion(TERMINAL_UPDATE_SUP_TOOL_VERSION) < 0)
    {
      // Stations saved by older tool versions still show the index property in summary; this hides
      // it once during start-up, before the base start-up runs.
      hideAndRemoveSummaryFlagOfIndexProperty();
    }
    // The base start-up always runs, whatever the tool version.
    super.descendantsStarted();
  }
}
