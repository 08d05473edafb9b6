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
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Implementation of the temperature sensor family.
 */
@NiagaraType
@SuppressWarnings("ConstantConditions")
@NiagaraProperties({
        //@formatter:off
        @NiagaraProperty(
                name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.make(BFbFactory.ICONS + \"modulating_input.png\")",
                flags = Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT
        ),
        @NiagaraProperty(
                name = "fbType",
                type = "baja:Integer",
                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 201)",
                flags = Flags.HIDDEN | Flags.READONLY
        ),
        @NiagaraProperty(
                name = "fperm",
                type = "baja:Integer",
                defaultValue = "BInteger.make(16)",
                flags = Flags.HIDDEN | Flags.READONLY
        ),
        @NiagaraProperty(
                name = "out",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = Flags.READONLY | Flags.TRANSIENT | Flags.OPERATOR | Flags.SUMMARY | Flags.USER_DEFINED_1
        ),
        @NiagaraProperty(
                name = "characteristic",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"range=E:{Unused=1}|default=e:1\")",
                facets = @Facet(
                        name = "\"opt\"",
                        value = "\"0ds\""
                ),
                flags = Flags.HIDDEN
        ),
        @NiagaraProperty(
                name = "execution",
                type = "baja:Integer",
                defaultValue = "BInteger.make(0)",
                flags = Flags.SUMMARY | Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT,
                override = true
        )
        //@formatter:on
})
@NiagaraAction(name = "setParametersToDefault")
public class BTemperatureSensor extends BNanoFunctionBlock {
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

/**
 * Slot for the {@code icon} property.
 * @see #getIcon
 * @see #setIcon
 */
public static final Property icon = newProperty(Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT, BIcon.make("module://honIrmControl/res/modulating_input.png"), null);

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

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/**
 * Slot for the {@code fbType} property.
 * @see #getFbType
 * @see #setFbType
 */
public static final Property fbType = newProperty(Flags.HIDDEN | Flags.READONLY, BInteger.make(200 << 16 | 201).getInt(), null);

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

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/**
 * Slot for the {@code fperm} property.
 * @see #getFperm
 * @see #setFperm
 */
public static final Property fperm = newProperty(Flags.HIDDEN | Flags.READONLY, BInteger.make(16).getInt(), null);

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

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/**
 * Slot for the {@code out} property.
 * @see #getOut
 * @see #setOut
 */
public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.OPERATOR | Flags.SUMMARY | Flags.USER_DEFINED_1, new BStatusNumeric(0.0, BStatus.nullStatus), null);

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

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/**
 * Slot for the {@code characteristic} property.
 * @see #getCharacteristic
 * @see #setCharacteristic
 */
public static final Property characteristic = newProperty(Flags.HIDDEN, BIrmParameter.tryMake("range=E:{Unused=1}|default=e:1"), BFacets.make("opt", "0ds"));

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

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /**
   * Slot for the {@code execution} property.
   */
  public static final Property execution = newProperty(Flags.SUMMARY | Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT, BInteger.make(0).getInt(), null);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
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

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ The instance of Type corresponding to this class. */
public static final Type TYPE = Sys.loadType(BTemperatureSensor.class);

/**
 * @return the Type instance of this Object
 */
@Override
public Type getType() { return TYPE; }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Checks the tool version and then validates needed changes
   */
  @Override
  public void descendantsStarted() throws Exception {
    // Older tool versions need the index property hidden and removed from the summary; fbType here
    // packs 200 << 16 | 201, which gives 13107401.
    if (getToolVersion().compareToolVersion(TERMINAL_UPDATE_SUP_TOOL_VERSION) < 0) {
      // Runs only for configurations from tools older than TERMINAL_UPDATE_SUP_TOOL_VERSION.
      hideAndRemoveSummaryFlagOfIndexProperty();
    }

    // Called last so the base startup sees the updated flags.
    super.descendantsStarted();
  }
}
