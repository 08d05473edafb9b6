/*
 * Declares a function block with a numeric out status, a characteristic parameter, type,
 * permission and execution slots, and a setParametersToDefault action. It extends
 * BNanoFunctionBlock directly and declares no pin slot and no changed override. Its only behaviour
 * beyond slot access runs once its descendants have started. When the tool version is older than
 * TERMINAL_UPDATE_SUP_TOOL_VERSION, it calls hideAndRemoveSummaryFlagOfIndexProperty, and only
 * then does inherited start-up continue.
 */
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

@NiagaraType
@NiagaraAction(name = "setParametersToDefault")
@NiagaraProperties(
  value = {
          @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"modulating_input.png\")", flags = 7),
          @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 206)", flags = 5),
          @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(16)", flags = 5),
          @NiagaraProperty(name = "out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723),
          @NiagaraProperty(name = "characteristic", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Unused=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"0ds\"") ,flags = 4),
          @NiagaraProperty(name = "execution", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = 15, override = true)
  }
)
public class BCO2Sensor extends BNanoFunctionBlock {

    ////////////////////////////////////////////////////////////////
    // Property "icon"
    ////////////////////////////////////////////////////////////////

    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/modulating_input.png"),
            null);

    public BIcon getIcon() {
        return (BIcon) get(icon);
    }

    public void setIcon(BIcon v) {
        set(icon, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "fbType"
    ////////////////////////////////////////////////////////////////

    public static final Property fbType = newProperty(5, BInteger.make(13107406).getInt(), null);

    // The fbType default 13107406 equals 200 × 65536 + 206, so its low 16 bits carry the 206 from
    // the annotation's FAMILY_ID << 16 | 206 expression.
    public int getFbType() {
        return getInt(fbType);
    }

    public void setFbType(int v) {
        setInt(fbType, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "fperm"
    ////////////////////////////////////////////////////////////////

    public static final Property fperm = newProperty(5, BInteger.make(16).getInt(), null);

    public int getFperm() {
        return getInt(fperm);
    }

    public void setFperm(int v) {
        setInt(fperm, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "out"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code out} property.
     * @see #getOut
     * @see #setOut
     */

    public static final Property out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    // out starts at 0.0 with null status and, unlike the digital input's Out, carries no precision
    // facet.
    public BStatusNumeric getOut() {
        return (BStatusNumeric) get(out);
    }

    public void setOut(BStatusNumeric v) {
        set(out, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "characteristic"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code characteristic} property.
     * @see #getCharacteristic
     * @see #setCharacteristic
     */
    public static final Property characteristic = newProperty(4,
            BIrmParameter.tryMake("range=E:{Unused=1}|default=e:1"), BFacets.make("opt", "0ds")); // TODO: default value update


    // characteristic carries flag 4, the value the digital output ORs in and labels as the hidden
    // flag. Its range holds the single tag Unused at ordinal 1, which is also the default, and its
    // opt facet is 0ds rather than the terminals' 0mds.
    public BIrmParameter getCharacteristic() {
        return (BIrmParameter) get(characteristic);
    }

    public void setCharacteristic(BIrmParameter v) {
        set(characteristic, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "execution"
    ////////////////////////////////////////////////////////////////

    public static final Property execution = newProperty(15, BInteger.make(0).getInt(), null);

    ////////////////////////////////////////////////////////////////
    // Action "setParametersToDefault"
    ////////////////////////////////////////////////////////////////

    public static final Action setParametersToDefault = newAction(0, null);

    public void setParametersToDefault() {
        // Passes no argument and no context, so the work happens in the component's action handler
        // reached through Niagara's invoke.
        invoke(setParametersToDefault, null, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BCO2Sensor.class);

    @Override
    public void descendantsStarted() throws Exception {
        // A negative comparison result means the tool version is older than
        // TERMINAL_UPDATE_SUP_TOOL_VERSION; an equal or newer version skips the call.
        if (getToolVersion().compareToolVersion(TERMINAL_UPDATE_SUP_TOOL_VERSION) < 0) {
            hideAndRemoveSummaryFlagOfIndexProperty();
        }
        // The version adjustment runs before super.descendantsStarted, so inherited start-up logic
        // sees the index property already adjusted.
        super.descendantsStarted();
    }
}
