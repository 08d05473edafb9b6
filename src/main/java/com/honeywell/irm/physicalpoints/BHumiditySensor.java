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
 * Humidity sensor function block. Its slots come from the annotations below, and the generated
 * slot code further down must stay in step with them.
 */
@NiagaraType
@NiagaraAction(
        name = "setParametersToDefault"
)
@NiagaraProperties
        ({
                // The flags on each annotation are repeated as the first argument of the matching
                // newProperty call. A change here has to be made in both places.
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
                                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 202)",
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
public class BHumiditySensor
        extends BNanoFunctionBlock
{
    // On start-up, projects made with an older tool have the index property hidden and its summary
    // flag removed. After that the normal start-up runs.
    @Override
    public void descendantsStarted()
            throws Exception
    {

        // A negative result means the stored tool version is older than
        // TERMINAL_UPDATE_SUP_TOOL_VERSION. Equal or newer versions keep the index property as it
        // is.
        if(
                getToolVersion().
                        compareToolVersion(
                                TERMINAL_UPDATE_SUP_TOOL_VERSION) < 0)
        {
            // This runs before super.descendantsStarted(), so the base start-up already sees the
            // adjusted index property.
            hideAndRemoveSummaryFlagOfIndexProperty();
        }

        // This always runs, whatever the tool version, so the base class start-up is never
        // skipped.
        super.descendantsStarted();
    }
//region Property "icon"

    /**
     * Slot for the {@code icon} property.
     *
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#getIcon
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#setIcon
     */
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/modulating_input.png"), null);

    /**
     * Get the {@code icon} property.
     *
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#icon
     */
    public BIcon getIcon()
    {
        return (BIcon)get(icon);
    }

    /**
     * Set the {@code icon} property.
     *
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#icon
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
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#getFbType
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#setFbType
     */
    public static final Property fbType = newProperty(5, BInteger.make(13107402).getInt(), null);

    /**
     * Get the {@code fbType} property.
     *
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#fbType
     */
    public int getFbType()
    {
        // fbType is held as a plain int, not as a BInteger object, so it is read with getInt.
        return getInt(fbType);
    }

    /**
     * Set the {@code fbType} property.
     *
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#fbType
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
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#getFperm
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#setFperm
     */
    public static final Property fperm = newProperty(5, BInteger.make(16).getInt(), null);

    /**
     * Get the {@code fperm} property.
     *
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#fperm
     */
    public int getFperm()
    {
        // fperm defaults to 16 and is stored as a plain int.
        return getInt(fperm);
    }

    /**
     * Set the {@code fperm} property.
     *
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#fperm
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
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#getOut
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#setOut
     */
    public static final Property out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code out} property.
     *
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#out
     */
    public BStatusNumeric getOut()
    {
        // The output starts at 0.0 with null status until a value is written.
        return (BStatusNumeric)get(out);
    }

    /**
     * Set the {@code out} property.
     *
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#out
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
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#getCharacteristic
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#setCharacteristic
     */
    public static final Property characteristic = newProperty(4, BIrmParameter.tryMake("range=E:{Unused=1}|default=e:1"), BFacets.make("opt", "0ds"));

    /**
     * Get the {@code characteristic} property.
     *
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#characteristic
     */
    public BIrmParameter getCharacteristic()
    {
        // The default parameter offers only the enum entry Unused (1), and that entry is also the
        // default.
        return (BIrmParameter)get(characteristic);
    }

    /**
     * Set the {@code characteristic} property.
     *
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#characteristic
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
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#getExecution
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#setExecution
     */
    public static final Property execution = newProperty(15, BInteger.make(0).getInt(), null);

//endregion Property "execution"

//region Action "setParametersToDefault"

    /**
     * Slot for the {@code setParametersToDefault} action.
     *
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#setParametersToDefault()
     */
    public static final Action setParametersToDefault = newAction(0, null);

    /**
     * Invoke the {@code setParametersToDefault} action.
     *
     * @see com.honeywell.irm.physicalpoints.BHumiditySensor#setParametersToDefault
     */
    public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

//endregion Action "setParametersToDefault"

//region Type

    @Override
    public Type getType() { return TYPE; }

    // TYPE must be loaded from this class so that getType and the slot registration match the
    // annotations.
    public static final Type TYPE = Sys.loadType(BHumiditySensor.class);

//endregion Type

}
