package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Service Pin terminal, exposed as a digital input.
 */
@NiagaraType
@SuppressWarnings("ConstantConditions")
@NiagaraProperties({
        // fbType packs family 200 in the upper 16 bits and block code 256 in the lower bits: 200
        // << 16 | 256 gives 13107456. The out value starts as false with null status until a real
        // value is written.
        @NiagaraProperty(
                name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.make(BFbFactory.ICONS + \"digital_input.png\")",
                flags = Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT
        ),
        @NiagaraProperty(
                name = "fbType",
                type = "baja:Integer",
                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 256)",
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
                type = "baja:StatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
                flags = Flags.READONLY | Flags.TRANSIENT | Flags.OPERATOR | Flags.SUMMARY | Flags.USER_DEFINED_1
        ),
        @NiagaraProperty(
                name = "execution",
                type = "baja:Integer",
                defaultValue = "BInteger.make(0)",
                flags = Flags.SUMMARY | Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT,
                override = true
        )
})
public class BServicePinTerminal extends BNanoFunctionBlock {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

/**
 * Slot for the {@code icon} property.
 * @see #getIcon
 * @see #setIcon
 */
public static final Property icon = newProperty(Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT, BIcon.make("module://honIrmControl/res/digital_input.png"), null);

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
public static final Property fbType = newProperty(Flags.HIDDEN | Flags.READONLY, BInteger.make(200 << 16 | 256).getInt(), null);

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
public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.OPERATOR | Flags.SUMMARY | Flags.USER_DEFINED_1, new BStatusBoolean(false, BStatus.nullStatus), null);

/**
 * Get the {@code out} property.
 * @see #out
 */
public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

/**
 * Set the {@code out} property.
 * @see #out
 */
public void setOut(BStatusBoolean v) { set(out, v, null); }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /**
   * Slot for the {@code execution} property.
   */
  public static final Property execution = newProperty(Flags.SUMMARY | Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT, BInteger.make(0).getInt(), null);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ The instance of Type corresponding to this class. */
public static final Type TYPE = Sys.loadType(BServicePinTerminal.class);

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
    // For blocks saved by a tool older than TERMINAL_UPDATE_SUP_TOOL_VERSION, the index property
    // is hidden and loses its summary flag.
    if (getToolVersion().compareToolVersion(TERMINAL_UPDATE_SUP_TOOL_VERSION) < 0) {
      // This runs only when the comparison is negative; equal or newer tool versions skip it.
      hideAndRemoveSummaryFlagOfIndexProperty();
    }

    // The base startup runs after the version check so it works on the updated property flags.
    super.descendantsStarted();
  }

}
