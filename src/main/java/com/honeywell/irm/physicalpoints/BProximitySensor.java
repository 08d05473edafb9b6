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
 * Proximity sensor.
 */
@NiagaraType
@SuppressWarnings("ConstantConditions")
@NiagaraProperties({
        // fbType below packs the family id in the upper 16 bits and the block code in the lower
        // 16: 200 << 16 | 203 gives 13107403.
        @NiagaraProperty(
                name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.make(BFbFactory.ICONS + \"modulating_input.png\")",
                flags = Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT
        ),
        @NiagaraProperty(
                name = "fbType",
                type = "baja:Integer",
                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 203)",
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
})
@NiagaraAction(name = "setParametersToDefault")
public class BProximitySensor extends BNanoFunctionBlock {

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
public static final Property fbType = newProperty(Flags.HIDDEN | Flags.READONLY, BInteger.make(200 << 16 | 203).getInt(), null);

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
public static final Type TYPE = Sys.loadType(BProximitySensor.class);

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
    // Blocks saved by an older tool version than TERMINAL_UPDATE_SUP_TOOL_VERSION get their index
    // property hidden and its summary flag removed before normal startup continues.
    if (getToolVersion().compareToolVersion(TERMINAL_UPDATE_SUP_TOOL_VERSION) < 0) {
      // Only older configurations are changed; newer ones already carry the updated flags and are
      // left as they are.
      hideAndRemoveSummaryFlagOfIndexProperty();
    }

    // Called after the flag update so the base startup sees the adjusted index property.
    super.descendantsStarted();
  }
}
