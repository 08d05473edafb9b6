/*
 * Function block that binds a Sylk output parameter to IRM configuration slots: the numeric Out
 * value, a text alarm description, the output PVID parameter and the out-save fields. On start it
 * creates the out-save field for Out, hides that slot when the linked parameter is a sensor
 * offset, and changes alarmDescription's flags when the config data holds a sensor alarm or
 * failure parameter. changed() then turns Out's numeric code into alarm text each time a property
 * typed as an alarm or failure parameter changes. updateSylkPVIDOnIRMParam copies the PVID of the
 * linked output parameter into outpvid.
 */
package com.honeywell.irm.sylk;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.sylk.BSylkParamFunctionBlock;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.sylkdevice.configuration.BSensorAlarmParam;
import com.honeywell.sylkdevice.configuration.BSensorFailureParam;
import com.honeywell.sylkdevice.configuration.BSensorOffsetParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  SylkOutParam is a part of a set of FBs that are used for Sylk sensors and actuators configuration
 */
@NiagaraType
@NiagaraProperties({
        // The annotation list declares the same slots, flags and defaults as the static Property
        // fields below, so a change to one side must be repeated on the other.
        @NiagaraProperty(
                name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")",
                flags = 5
        ),
        @NiagaraProperty(
                name = "fbType",
                type = "baja:Integer",
                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 94)",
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
                flags = 268435723
        ),
        @NiagaraProperty(
                name = "alarmDescription",
                type = "BString",
                defaultValue = "BString.DEFAULT",
                flags = 5
        ),
        @NiagaraProperty(
                name = "sylkDevice",
                type = "baja:String",
                defaultValue = "",
                flags = 9
        ),
        @NiagaraProperty(
                name = "outpvid",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"default=i:-1\")",
                facets = @Facet(name = "\"opt\"", value = "\"0ds\""),
                flags = 5
        ),
        @NiagaraProperty(
                name = "Param2",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"1ds\""),
                flags = 5
        ),
        @NiagaraProperty(
                name = "sylkConfigData",
                type = "honIrmConfig:UiParameter",
                defaultValue = "new BUiParameter()"
        ),
        @NiagaraProperty(
                name = "outSave",
                type = "baja:OutSaveFields",
                defaultValue = "new BOutSaveFields()"
        )
})
public class BSylkOutParam extends BSylkParamFunctionBlock
{
    //region Property "icon"

    public BIcon getIcon() { return (BIcon)get(icon); }

    public void setIcon(BIcon v) { set(icon, v, null); }

    /**
     * Slot for the {@code icon} property.
     * @see #getIcon
     * @see #setIcon
     */
    public static final Property icon = newProperty(5, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);

    //endregion Property "icon"

    //region Property "fbType"

    public int getFbType() { return getInt(fbType); }

    // The default fbType packs the family id into the upper 16 bits and 94 into the lower 16; the
    // literal 13107294 equals 200 << 16 | 94, so shifting it right by 16 gives 200 and masking the
    // low 16 bits gives 94.
    public void setFbType(int v) { setInt(fbType, v, null); }

    /**
     * Slot for the {@code fbType} property.
     * @see #getFbType
     * @see #setFbType
     */
    public static final Property fbType = newProperty(5, BInteger.make(13107294).getInt(), null);

    //endregion Property "fbType"

    //region Property "fperm"

    public int getFperm() { return getInt(fperm); }

    public void setFperm(int v) { setInt(fperm, v, null); }

    /**
     * Slot for the {@code fperm} property.
     * @see #getFperm
     * @see #setFperm
     */
    public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

    //endregion Property "fperm"

    //region Property "Out"

    public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }

    public void setOut(BStatusNumeric v) { set(Out, v, null); }

    /**
     * Slot for the {@code Out} property.
     * @see #getOut
     * @see #setOut
     */
    public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    //endregion Property "Out"

    //region Property "alarmDescription"

        public String getAlarmDescription() { return getString(alarmDescription); }
        // Holds the text chosen by updateAlarmDescription; started() swaps its flags to 9 when the
        // config data holds an alarm or failure parameter.
        public void setAlarmDescription(String v) { setString(alarmDescription, v, null); }

        /**
         * Slot for the {@code alarmDescription} property.
         * @see #getAlarmDescription
         * @see #setAlarmDescription
         */
        public static final Property alarmDescription = newProperty(5, BString.DEFAULT, null);

        //endregion Property "alarmDescription"

    //region Property "sylkDevice"

    public String getSylkDevice() { return getString(sylkDevice); }

    public void setSylkDevice(String v) { setString(sylkDevice, v, null); }

    /**
     * Slot for the {@code sylkDevice} property.
     * @see #getSylkDevice
     * @see #setSylkDevice
     */
    public static final Property sylkDevice = newProperty(9, "", null);

    //endregion Property "sylkDevice"

    //region Property "outpvid"

    public BIrmParameter getOutpvid() { return (BIrmParameter)get(outpvid); }

    // Replacing the whole parameter here differs from updateSylkPVIDOnIRMParam, which changes the
    // value inside the existing parameter object.
    public void setOutpvid(BIrmParameter v) { set(outpvid, v, null); }

    /**
     * Slot for the {@code outpvid} property.
     * @see #getOutpvid
     * @see #setOutpvid
     */
    public static final Property outpvid = newProperty(5, BIrmParameter.tryMake("default=i:-1"), BFacets.make("opt", "0ds"));

    //endregion Property "outpvid"

    //region Property "Param2"

    public BIrmParameter getParam2() { return (BIrmParameter)get(Param2); }

    public void setParam2(BIrmParameter v) { set(Param2, v, null); }

    /**
     * Slot for the {@code Param2} property.
     * @see #getParam2
     * @see #setParam2
     */
    public static final Property Param2 = newProperty(5, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "1ds"));

    //endregion Property "Param2"

    //region Property "sylkConfigData"

    public BUiParameter getSylkConfigData() { return (BUiParameter)get(sylkConfigData); }

    public void setSylkConfigData(BUiParameter v) { set(sylkConfigData, v, null); }

    /**
     * Slot for the {@code sylkConfigData} property.
     * @see #getSylkConfigData
     * @see #setSylkConfigData
     */
    public static final Property sylkConfigData = newProperty(0, new BUiParameter(), null);

    //endregion Property "sylkConfigData"

    //region Property "outSave"

    public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

    // The out-save container starts empty; started() fills it with a field for Out through
    // checkAndCreateOutSaveFields.
    public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

    /**
     * Slot for the {@code outSave} property.
     * @see #getOutSave
     * @see #setOutSave
     */
    public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

    //endregion Property "outSave"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BSylkOutParam.class);

    //endregion Type

    //region Lifecycle

    @Override
    public void started() throws Exception {
        // The base class runs its own start-up first, so getSylkParam and the child slots are read
        // after it has finished.
        super.started();

        // out save slots
        checkAndCreateOutSaveFields();
        // Runs after the out-save fields are created, so the flag change applies to a slot that
        // already holds its field.
        hideOutSaveForSensorOffsetParam();

        // update the alarmDescription flags when a sensor alarm or failure param is configured
        BComponent[] sylkConfigDataChild = getSylkConfigData().getChildComponents();
        // Only direct child components of sylkConfigData are checked; an empty config data leaves
        // alarmDescription's flags at their default of 5.
        for (BComponent component : sylkConfigDataChild)
        {
            if (component instanceof BSensorAlarmParam || component instanceof  BSensorFailureParam)
            {
                // Several matching children set the same flags again, so the result does not
                // depend on how many match.
                setFlags(alarmDescription, 9);
            }
        }
    }

    //endregion Lifecycle

    //region Field Methods

    public void updateSylkPVIDOnIRMParam()
    {
        BSylkParam sylkParam = getSylkParam();
        // The instanceof test also returns early when getSylkParam yields null, since instanceof
        // is false for null.
        if (!(sylkParam instanceof BSylkOutputParam))
        {
            return;
        }

        // update out pvid parameter
        int outPVIDFormSylkParam = getPVIDFormSylkParam(sylkParam, BSylkOutputParam.OUT);
        // The PVID is written into the value of the existing outpvid parameter, which starts at
        // the default i:-1 until a linked output parameter supplies one.
        getOutpvid().setValue(BInteger.make(outPVIDFormSylkParam));
    }

    private void checkAndCreateOutSaveFields()
    {
        // The field name comes from Out's default display name, escaped into a legal slot name
        // with SlotPath.escape.
        String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
        boolean defaultValue = false;
        // One definition is built, for Out alone, with false as its default value.
        OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {
                new OutSaveFieldDefinition(outSlotName, defaultValue),
        };

        boolean createSlot = true;

        BValue outSaveValue = get(outSave);
        // The cast is guarded so that a null or differently typed outSave value is skipped without
        // an exception.
        if (outSaveValue instanceof BOutSaveFields)
        {
            BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
            // Passing true for createSlot asks the container to create slots for the given
            // definitions.
            outSaveField.createOutSaveFields(createSlot, outSaveFields);
        }
    }

    private void hideOutSaveForSensorOffsetParam()
    {
        // Only a linked sensor offset parameter changes the flags; any other parameter type leaves
        // outSave as it is.
        if (getSylkParam() instanceof BSensorOffsetParam)
        {
            ComponentHelper.changeFlagOfProp(this, outSave, true, 4);
        }
    }

    @Override
    public void changed(Property property, Context context)
    {
        super.changed(property, context);
        // The test uses the value type of the changed property, not its name, so any property
        // typed as a sensor alarm or failure parameter triggers the update.
        if ((property.getType()).equals(BSensorAlarmParam.TYPE) || property.getType().equals(BSensorFailureParam.TYPE))
        {
            updateAlarmDescription();
        }
    }

    // Maps Out's numeric code to alarm text; codes are compared as doubles, so a value such as
    // 12.0 matches 0x0C and sets the communication failure text.
    public void updateAlarmDescription()
    {
        // The value is read before the status, so a null-status Out whose value still equals one
        // of the listed codes takes that code's text.
        double outSlotVal = getOut().getValue();
        if (outSlotVal == 0x0C)
        {
            setAlarmDescription("Communication failure.");
        } else if (outSlotVal == 0x40)
        {
            setAlarmDescription("NTC resistor 0 circuit short");
        } else if (outSlotVal == 0x41)
        {
            setAlarmDescription("NTC resistor 0 circuit open");
        } else if (outSlotVal == 0x42)
        {
            setAlarmDescription("NTC resistor 1 circuit short");
        } else if (outSlotVal == 0x43)
        {
            setAlarmDescription("NTC resistor 1 circuit open");
        } else if (outSlotVal == 0x44)
        {
            setAlarmDescription("NTC resistor 2 circuit short");
        } else if (outSlotVal == 0x45)
        {
            setAlarmDescription("NTC resistor 2 circuit open");
        } else if (outSlotVal == 0x46)
        {
            setAlarmDescription("CO2 measurement storage failure");
        } else if (outSlotVal == 0x51)
        {
            setAlarmDescription("Self-checking failure");
        } else if (getOut().isNull())
        {
            // Reached when Out's status is null and its value matches no code, for example the
            // default 0.0, which clears the text.
            setAlarmDescription("");
        } else {
            // Codes outside the first group are passed on to the second lookup.
            updateAlarmDescriptionMethod(outSlotVal);
        }
    }

    // Holds the second group of codes; a value matching none of them, such as 0x4b (75.0), sets no
    // text and leaves the previous alarmDescription unchanged.
    private void updateAlarmDescriptionMethod(double outSlotVal) {
        if (outSlotVal == 0x52) {
            setAlarmDescription("Measurement data not read");
        } else if (outSlotVal == 0x47) {
            setAlarmDescription("Fan speed low@ within chip itself");
        } else if (outSlotVal == 0x48) {
            setAlarmDescription("Fan speed high within chip itself");
        } else if (outSlotVal == 0x49) {
            setAlarmDescription("Photo diode failure");
        } else if (outSlotVal == 0x4a) {
            setAlarmDescription("Laser diode failure");
        } else if (outSlotVal == 0x53) {
            setAlarmDescription("Temperature low within chip itself");
        } else if (outSlotVal == 0x54) {
            setAlarmDescription("Temperature high within chip itself");
        } else if (outSlotVal == 0x4c) {
            setAlarmDescription("Damage failure");
        } else if (outSlotVal == 0x50) {
            setAlarmDescription("Sensor initialization failure");
        }
    }

    //endregion Field Methods
}
