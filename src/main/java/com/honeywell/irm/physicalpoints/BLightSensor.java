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
 * Light sensor function block. It is the same as the humidity sensor apart from the fbType low
 * word, which is 204 here.
 */
@NiagaraType
@NiagaraAction(
        name = "setParametersToDefault"
)
@NiagaraProperties
        ({
                // The flags on each annotation are repeated in the matching newProperty call. Keep
                // both places in step.
                @NiagaraProperty(
                        name = "icon",
                        type = "baja:Icon",
                        defaultValue = "BIcon.make(BFbFactory.ICONS + \"modulating_input.png\")",
                        flags = 7
                ),
                @NiagaraProperty
                        (
                                name = "fbType",
                                type = "baja:Integer",
                                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 204)",
                                flags = 5
                        ),
                @NiagaraProperty
                        (
                                name = "fperm",
                                type = "baja:Integer",
                                defaultValue = "BInteger.make(16)",
                                flags = 5
                        ),
                @NiagaraProperty
                        (
                                name = "out",
                                type = "baja:StatusNumeric",
                                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                                flags = 268435723
                        ),
                @NiagaraProperty
                        (
                                name = "characteristic",
                                type = "honIrmConfig:IrmParameter",
                                defaultValue = "BIrmParameter.tryMake(\"range=E:{Unused=1}|default=e:1\")",
                                flags = 4,
                                facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
                        ),
                @NiagaraProperty
                        (
                                name = "execution",
                                type = "baja:Integer",
                                defaultValue = "BInteger.make(0)",
                                flags = 15,
                                override = true
                        )
        })
public class BLightSensor
        extends BNanoFunctionBlock
{
    // Projects from tools older than TERMINAL_UPDATE_SUP_TOOL_VERSION have the index property
    // hidden and its summary flag removed before the base start-up runs.
    @Override
    public void descendantsStarted()
            throws Exception
    {

        // A negative comparison means the stored tool version is older. Equal or newer versions
        // leave the index property unchanged.
        if(
                getToolVersion().
                        compareToolVersion(
                                TERMINAL_UPDATE_SUP_TOOL_VERSION) < 0)
        {
            // This must come before super.descendantsStarted() so the base start-up sees the
            // adjusted property.
            hideAndRemoveSummaryFlagOfIndexProperty();
        }

        // The base start-up always runs, whatever the tool version.
        super.descendantsStarted();
    }
//region Property "icon"

    /**
     * Slot for the {@code icon} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#getIcon
     * @see com.honeywell.irm.physicalpoints.BLightSensor#setIcon
     */
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/modulating_input.png"), null);

    /**
     * Get the {@code icon} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#icon
     */
    public BIcon getIcon()
    {
        // Returns the stored icon. The default is the modulating input image.
        return (BIcon)get(icon);
    }

    /**
     * Set the {@code icon} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#icon
     */
    public void setIcon(BIcon v)
    {
        set(icon, v, null);
    }

//endregion Property "icon"

//region Property "fbType"

    /**
     * Slot for the {@code fbType} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#getFbType
     * @see com.honeywell.irm.physicalpoints.BLightSensor#setFbType
     */
    public static final Property fbType = newProperty(5, BInteger.make(13107404).getInt(), null);

    /**
     * Get the {@code fbType} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#fbType
     */
    public int getFbType()
    {
        // 13107404 is FAMILY_ID 200 shifted left 16 (13107200) plus 204. The humidity sensor's
        // value is the same with 202.
        return getInt(fbType);
    }

    /**
     * Set the {@code fbType} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#fbType
     */
    public void setFbType(int v)
    {
        // Writing a different value changes the function block type that this block reports.
        setInt(fbType, v, null);
    }

//endregion Property "fbType"

//region Property "fperm"

    /**
     * Slot for the {@code fperm} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#getFperm
     * @see com.honeywell.irm.physicalpoints.BLightSensor#setFperm
     */
    public static final Property fperm = newProperty(5, BInteger.make(16).getInt(), null);

    /**
     * Get the {@code fperm} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#fperm
     */
    public int getFperm()
    {
        // fperm defaults to 16 and is stored as a plain int.
        return getInt(fperm);
    }

    /**
     * Set the {@code fperm} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#fperm
     */
    public void setFperm(int v)
    {
        // The null context passes no extra information to the change event.
        setInt(fperm, v, null);
    }

//endregion Property "fperm"

//region Property "out"

    /**
     * Slot for the {@code out} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#getOut
     * @see com.honeywell.irm.physicalpoints.BLightSensor#setOut
     */
    public static final Property out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code out} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#out
     */
    public BStatusNumeric getOut()
    {
        // The output starts at 0.0 with null status until a value is written.
        return (BStatusNumeric)get(out);
    }

    /**
     * Set the {@code out} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#out
     */
    public void setOut(BStatusNumeric v)
    {
        set(out, v, null);
    }

//endregion Property "out"

//region Property "characteristic"

    /**
     * Slot for the {@code characteristic} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#getCharacteristic
     * @see com.honeywell.irm.physicalpoints.BLightSensor#setCharacteristic
     */
    public static final Property characteristic = newProperty(4, BIrmParameter.tryMake("range=E:{Unused=1}|default=e:1"), BFacets.make("opt", "0ds"));

    /**
     * Get the {@code characteristic} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#characteristic
     */
    public BIrmParameter getCharacteristic()
    {
        // The default parameter offers only the enum entry Unused (1), which is also the default.
        return (BIrmParameter)get(characteristic);
    }

    /**
     * Set the {@code characteristic} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#characteristic
     */
    public void setCharacteristic(BIrmParameter v)
    {
        set(characteristic, v, null);
    }

//endregion Property "characteristic"

//region Property "execution"

    /**
     * Slot for the {@code execution} property.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#getExecution
     * @see com.honeywell.irm.physicalpoints.BLightSensor#setExecution
     */
    public static final Property execution = newProperty(15, BInteger.make(0).getInt(), null);

//endregion Property "execution"

//region Action "setParametersToDefault"

    /**
     * Slot for the {@code setParametersToDefault} action.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#setParametersToDefault()
     */
    public static final Action setParametersToDefault = newAction(0, null);

    /**
     * Invoke the {@code setParametersToDefault} action.
     *
     * @see com.honeywell.irm.physicalpoints.BLightSensor#setParametersToDefault
     */
    public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

//endregion Action "setParametersToDefault"

//region Type

    @Override
    public Type getType() { return TYPE; }

    // TYPE must be loaded from this class so that getType and the slot registration match the
    // annotations.
    public static final Type TYPE = Sys.loadType(BLightSensor.class);

//endregion Type

}
