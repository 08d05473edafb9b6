package com.honeywell.irm.vav.schedule;

import com.honeywell.irm.bacnetobjects.BRefOut;
import com.honeywell.irm.bacnetobjects.BacnetObjectsConstants;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BIrmParameterFields;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.fbfactory.BacnetFBIDToInstance;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.util.IrmParamFieldDefinition;
import com.honeywell.irmnano.util.IrmParamFieldType;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.sylkdevice.BISylkComponentWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BCompositeSchedule;
import javax.baja.schedule.BControlSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BEnumSchedule maps to the EnumSchedule function block.
 */
@NiagaraType
@NiagaraAction(name = "setParametersToDefault")
@NiagaraProperties({
        @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"alarm.png\")", flags = 7),
        @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 277)", flags = 5),
        @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
        @NiagaraProperty(name = "Description", type = "baja:String", defaultValue = "", facets = {}),
        @NiagaraProperty(name = "OutCurrent", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BScheduleStatesEnum.Unoccupied, BStatus.ok)",
                facets = {@Facet(name = "BFacets.RANGE", value = "BScheduleStatesEnum.DEFAULT.getRange()"), @Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255"), @Facet(name = "BFacets.PRECISION", value = "0")},
                flags = 268435723),
        @NiagaraProperty(name = "OutNext", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BScheduleStatesEnum.Unoccupied, BStatus.ok)",
                facets = {@Facet(name = "BFacets.RANGE", value = "BScheduleStatesEnum.DEFAULT.getRange()"), @Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "255"), @Facet(name = "BFacets.PRECISION", value = "0")},
                flags = 268435723),
        @NiagaraProperty(name = "OutTimeToNext", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"minute\")"), @Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "11520"), @Facet(name = "BFacets.PRECISION", value = "0")},
                flags = 268435723),
        @NiagaraProperty(name = "OutCauseBits", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                facets = {@Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "11520"), @Facet(name = "BFacets.PRECISION", value = "0")},
                flags = 268435727),
        @NiagaraProperty(name = "EffectivePeriodStartDate", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=i:-1\")", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
        @NiagaraProperty(name = "EffectivePeriodEndDate", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=i:-1\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
        @NiagaraProperty(name = "PriorityForWriting", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=i:1|max=i:16|default=i:15\")", flags = 1, facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
        @NiagaraProperty(name = "BacnetObjectInstance", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:1.0|max=f:4194301.0|default=i:0\")", facets = @Facet(name = "\"opt\"", value = "\"3s\"")),
        @NiagaraProperty(name = "previousBacnetObjectInstance", type = "int", defaultValue = "0",
                flags = 7),
        @NiagaraProperty(name = "scheduleConfig", type = "honIrmConfig:UiParameter", defaultValue = "new BUiParameter()"),
        @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()"),
})
public class BEnumSchedule extends BNanoFunctionBlock implements BISylkComponentWrapper {

    /*
     * ================================================================= icon
     * property
     * ================================================================
     */
    /**
     * Slot for the {@code icon} property.
     *
     * @see #getIcon
     * @see #setIcon
     */
    public static final Property icon = newProperty(7,
            BIcon.make("module://honIrmControl/res/alarm.png"), null);

    /**
     * Get the {@code icon} property.
     *
     * @see #icon
     */
    public BIcon getIcon() {
        return (BIcon) get(icon);
    }

    /**
     * Set the {@code icon} property.
     *
     * @see #icon
     */
    public void setIcon(BIcon v) {
        set(icon, v, null);
    }

    // endregion icon


    /*
     * ================================================================= fbType
     * property
     * ================================================================
     */
    /**
     * Slot for the {@code fbType} property.
     *
     * @see #getFbType
     * @see #setFbType
     */
    public static final Property fbType = newProperty(5,
            BInteger.make(13107477).getInt(), null);

    /**
     * Get the {@code fbType} property.
     *
     * @see #fbType
     */
    public int getFbType() {
        return getInt(fbType);
    }

    /**
     * Set the {@code fbType} property.
     *
     * @see #fbType
     */
    public void setFbType(int v) {
        setInt(fbType, v, null);
    }

    // endregion fbType


    /*
     * ================================================================= fperm
     * property
     * ================================================================
     */
    /**
     * Slot for the {@code fperm} property.
     *
     * @see #getFperm
     * @see #setFperm
     */
    public static final Property fperm =
            newProperty(5, BInteger.make(1).getInt(), null);

    /**
     * Get the {@code fperm} property.
     *
     * @see #fperm
     */
    public int getFperm() {
        return getInt(fperm);
    }

    /**
     * Set the {@code fperm} property.
     *
     * @see #fperm
     */
    public void setFperm(int v) {
        setInt(fperm, v, null);
    }

    // endregion fperm


    /*
     * ================================================================= Description
     * property
     * ================================================================
     */
    /**
     * Slot for the {@code Description} property.
     *
     * @see #getDescription
     * @see #setDescription
     */
    public static final Property Description = newProperty(0, "", null);

    /**
     * Get the {@code Description} property.
     *
     * @see #Description
     */
    public String getDescription() {
        return getString(Description);
    }

    /**
     * Set the {@code Description} property.
     *
     * @see #Description
     */
    public void setDescription(String v) {
        setString(Description, v, null);
    }

    // endregion Description


    /*
     * ================================================================= OutCurrent
     * property
     * ================================================================
     */

    /**
     * Slot for the {@code OutCurrent} property.
     *
     * @see #getOutCurrent
     * @see #setOutCurrent
     */
    public static final Property OutCurrent = newProperty(268435723,
            new BStatusEnum(BScheduleStatesEnum.Unoccupied, BStatus.ok),
            BFacets.make(
                    BFacets.make(
                            BFacets.make(
                                    BFacets.make(
                                            BFacets.RANGE,
                                            BScheduleStatesEnum.DEFAULT.getRange()),
                                    BFacets.make(
                                            BFacets.MIN,
                                            0)),
                            BFacets.make(
                                    BFacets.MAX,
                                    255)),
                    BFacets.make(
                            BFacets.PRECISION,
                            0)));

    /**
     * Get the {@code OutCurrent} property.
     *
     * @see #OutCurrent
     */
    public BStatusEnum getOutCurrent() {
        return (BStatusEnum) get(OutCurrent);
    }

    /**
     * Set the {@code OutCurrent} property.
     *
     * @see #OutCurrent
     */
    public void setOutCurrent(BStatusEnum v) {
        set(OutCurrent, v, null);
    }

    // endregion OutCurrent


    /*
     * ================================================================= OutNext
     * property
     * ================================================================
     */
    /**
     * Slot for the {@code OutNext} property.
     *
     * @see #getOutNext
     * @see #setOutNext
     */
    public static final Property OutNext = newProperty(268435723,
            new BStatusEnum(BScheduleStatesEnum.Unoccupied, BStatus.ok),
            BFacets.make(
                    BFacets.make(
                            BFacets.make(
                                    BFacets.make(
                                            BFacets.RANGE,
                                            BScheduleStatesEnum.DEFAULT.getRange()),
                                    BFacets.make(
                                            BFacets.MIN,
                                            0)),
                            BFacets.make(
                                    BFacets.MAX,
                                    255)),
                    BFacets.make(
                            BFacets.PRECISION,
                            0)));

    /**
     * Get the {@code OutNext} property.
     *
     * @see #OutNext
     */
    public BStatusEnum getOutNext() {
        return (BStatusEnum) get(OutNext);
    }

    /**
     * Set the {@code OutNext} property.
     *
     * @see #OutNext
     */
    public void setOutNext(BStatusEnum v) {
        set(OutNext, v, null);
    }

    // endregion OutNext


    /*
     * ================================================================= OutTimeToNext
     * property
     * ================================================================
     */
    /**
     * Slot for the {@code OutTimeToNext} property.
     *
     * @see #getOutTimeToNext
     * @see #setOutTimeToNext
     */
    public static final Property OutTimeToNext = newProperty(268435723,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(
                    BFacets.make(
                            BFacets.make(
                                    BFacets.make(
                                            BFacets.UNITS,
                                            BUnit.getUnit("minute")),
                                    BFacets.make(
                                            BFacets.MIN,
                                            0)),
                            BFacets.make(
                                    BFacets.MAX,
                                    11520)),
                    BFacets.make(
                            BFacets.PRECISION,
                            0)));

    /**
     * Get the {@code OutTimeToNext} property.
     *
     * @see #OutTimeToNext
     */
    public BStatusNumeric getOutTimeToNext() {
        return (BStatusNumeric) get(OutTimeToNext);
    }

    /**
     * Set the {@code OutTimeToNext} property.
     *
     * @see #OutTimeToNext
     */
    public void setOutTimeToNext(BStatusNumeric v) {
        set(OutTimeToNext, v, null);
    }

    // endregion OutTimeToNext


    /*
     * ================================================================= OutCauseBits
     * property
     * ================================================================
     */
    /**
     * Slot for the {@code OutCauseBits} property.
     *
     * @see #getOutCauseBits
     * @see #setOutCauseBits
     */
    public static final Property OutCauseBits = newProperty(268435727,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(
                    BFacets.make(
                            BFacets.make(
                                    BFacets.MIN,
                                    0),
                            BFacets.make(
                                    BFacets.MAX,
                                    11520)),
                    BFacets.make(
                            BFacets.PRECISION,
                            0)));

    /**
     * Get the {@code OutCauseBits} property.
     *
     * @see #OutCauseBits
     */
    public BStatusNumeric getOutCauseBits() {
        return (BStatusNumeric) get(OutCauseBits);
    }

    /**
     * Set the {@code OutCauseBits} property.
     *
     * @see #OutCauseBits
     */
    public void setOutCauseBits(BStatusNumeric v) {
        set(OutCauseBits, v, null);
    }

    // endregion OutCauseBits


    /*
     * ================================================================= EffectivePeriodStartDate
     * property
     * ================================================================
     */
    /**
     * Slot for the {@code EffectivePeriodStartDate} property.
     *
     * @see #getEffectivePeriodStartDate
     * @see #setEffectivePeriodStartDate
     */
    public static final Property EffectivePeriodStartDate = newProperty(0, BIrmParameter.tryMake("default=i:-1"),
            BFacets.make("opt", "0ds"));

    /**
     * Get the {@code EffectivePeriodStartDate} property.
     *
     * @see #EffectivePeriodStartDate
     */
    public BIrmParameter getEffectivePeriodStartDate() {
        return (BIrmParameter) get(EffectivePeriodStartDate);
    }

    /**
     * Set the {@code EffectivePeriodStartDate} property.
     *
     * @see #EffectivePeriodStartDate
     */
    public void setEffectivePeriodStartDate(BIrmParameter v) {
        set(EffectivePeriodStartDate, v, null);
    }

    // endregion EffectivePeriodStartDate

    /*
     * ================================================================= EffectivePeriodEndDate
     * property
     * ================================================================
     */
    /**
     * Slot for the {@code EffectivePeriodEndDate} property.
     *
     * @see #getEffectivePeriodEndDate
     * @see #setEffectivePeriodEndDate
     */
    public static final Property EffectivePeriodEndDate = newProperty(0, BIrmParameter.tryMake("default=i:-1"),
            BFacets.make("opt", "1ds"));

    /**
     * Get the {@code EffectivePeriodEndDate} property.
     *
     * @see #EffectivePeriodEndDate
     */
    public BIrmParameter getEffectivePeriodEndDate() {
        return (BIrmParameter) get(EffectivePeriodEndDate);
    }

    /**
     * Set the {@code EffectivePeriodEndDate} property.
     *
     * @see #EffectivePeriodEndDate
     */
    public void setEffectivePeriodEndDate(BIrmParameter v) {
        set(EffectivePeriodEndDate, v, null);
    }

    // endregion EffectivePeriodEndDate


    /*
     * ================================================================= PriorityForWriting
     * property
     * ================================================================
     */
    /**
     * Slot for the {@code PriorityForWriting} property.
     *
     * @see #getPriorityForWriting
     * @see #setPriorityForWriting
     */
    public static final Property PriorityForWriting = newProperty(1, BIrmParameter.tryMake("min=i:1|max=i:16|default=i:15"),
            BFacets.make("opt", "2ds"));

    /**
     * Get the {@code PriorityForWriting} property.
     *
     * @see #PriorityForWriting
     */
    public BIrmParameter getPriorityForWriting() {
        return (BIrmParameter) get(PriorityForWriting);
    }

    /**
     * Set the {@code PriorityForWriting} property.
     *
     * @see #PriorityForWriting
     */
    public void setPriorityForWriting(BIrmParameter v) {
        set(PriorityForWriting, v, null);
    }

    // endregion PriorityForWriting


    /*
     * ================================================================= BacnetObjectInstance
     * property
     * ================================================================
     */
    /**
     * Slot for the {@code BacnetObjectInstance} property.
     *
     * @see #getBacnetObjectInstance
     * @see #setBacnetObjectInstance
     */
    public static final Property BacnetObjectInstance = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=f:1.0|max=f:4194301.0|default=i:0"),
            BFacets.make("opt", "3s"));

    /**
     * Get the {@code BacnetObjectInstance} property.
     *
     * @see #BacnetObjectInstance
     */
    @Override
    public BIrmParameter getBacnetObjectInstance() {
        return (BIrmParameter) get(BacnetObjectInstance);
    }

    /**
     * Set the {@code BacnetObjectInstance} property.
     *
     * @see #BacnetObjectInstance
     */
    public void setBacnetObjectInstance(BIrmParameter v) {
        set(BacnetObjectInstance, v, null);
    }

    // endregion BacnetObjectInstance

    /*
     * ================================================================= previousBacnetObjectInstance
     * property
     * ================================================================
     */
    /**
     * Slot for the {@code previousBacnetObjectInstance} property.
     *
     * @see #getPreviousBacnetObjectInstance
     * @see #setPreviousBacnetObjectInstance
     */
    public static final Property previousBacnetObjectInstance = newProperty(7, 0, null);

    /**
     * Get the {@code previousBacnetObjectInstance} property.
     *
     * @see #previousBacnetObjectInstance
     */
    public int getPreviousBacnetObjectInstance() {
        return getInt(previousBacnetObjectInstance);
    }

    /**
     * Set the {@code previousBacnetObjectInstance} property.
     *
     * @see #previousBacnetObjectInstance
     */
    public void setPreviousBacnetObjectInstance(int v) {
        setInt(previousBacnetObjectInstance, v, null);
    }

    // endregion previousBacnetObjectInstance


    //UI parameters folder and child slots
    public static final Property scheduleConfig = newProperty(0, new BUiParameter(), null);


    public BUiParameter getScheduleConfig() {
        return (BUiParameter) get(scheduleConfig);
    }


    public void setScheduleConfig(BUiParameter v) {
        set(scheduleConfig, v, null);
    }
    /*
    The outSave field contains other fields to be saved and displayed on the
    FB view of the canvas.
    */
    public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

    public BOutSaveFields getOutSave() {
        return (BOutSaveFields) get(outSave);
    }

    public void setOutSave(BOutSaveFields v) {
        set(outSave, v, null);
    }

    /*
     * ================================================================= setParametersToDefault(Action)
     * ================================================================
     */
    /**
     * Slot for the {@code setParametersToDefault} action.
     *
     * @see #setParametersToDefault()
     */
    public static final Action setParametersToDefault = newAction(0, null);

    /**
     * Invoke the {@code setParametersToDefault} action.
     *
     * @see #setParametersToDefault
     */
    public void setParametersToDefault() {
        invoke(setParametersToDefault, null, null);
    }

    // endregion setParametersToDefault(Action)

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    @Override
    public Type getType() {
        return TYPE;
    }
    // The type is loaded once when the class is first initialised. It must match the @NiagaraType
    // registration.
    public static final Type TYPE = Sys.loadType(BEnumSchedule.class);

    // The name of the child slot under scheduleConfig that holds the stored BIrmEnumSchedule.
    private static final String CONFIG_DATA = "configData";

    // The lease depth: scheduleConfig and its direct children.
    private static final int TWO = 2;
    // The lease time in milliseconds used when reading the schedule children for facets.
    private static final int LEASE_PERIOD = 10000;
    private static final String DAY_OF_WEEK_SLOT_NAME = "DayOfWeek";
    protected static final String DAY_SLOT_NAME = "Day";
    protected static final String MONTH_SLOT_NAME = "Month";
    protected static final String YEAR_SLOT_NAME = "Year";
    // The width in bits of each packed date field. The offsets in the definitions below step by
    // this value.
    private static final int LENGTH_OF_IRM_PARAM_FIELD = 8;
    protected static final String EFF_START_SLOT_NAME = SlotPath.escape("Effective Period Start Date");
    protected static final String EFF_END_SLOT_NAME = SlotPath.escape("Effective Period End Date");


    // Each date parameter packs four 8-bit fields into one integer. DayOfWeek is at bit 0, Year at
    // bit 8, Month at bit 16 and Day at bit 24. In every field, 255 means "any". Years are stored
    // as an offset from 1900, so 120 is 2020 and 150 is 2050. For example, Day 15, Month 6, Year
    // 124 (2024), any weekday packs as (15<<24)|(6<<16)|(124<<8)|255.
    private static final IrmParamFieldDefinition[] effectivePeriodStartEndDateFields = {
            new IrmParamFieldDefinition(IrmParamFieldType.ENUM_FIELD,
                    SlotPath.escape(DAY_OF_WEEK_SLOT_NAME), 0, LENGTH_OF_IRM_PARAM_FIELD,
                    BFacets.makeEnum(
                            BEnumRange.make(new int[]{1, 2, 3, 4, 5, 6, 7, 255},
                                    new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun", "AnyWeekDay"})
                    ), 255),

            new IrmParamFieldDefinition(IrmParamFieldType.ENUM_FIELD,
                    SlotPath.escape(YEAR_SLOT_NAME), 8, LENGTH_OF_IRM_PARAM_FIELD,
                    BFacets.makeEnum(
                            BEnumRange.make(new int[]{120, 121, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 134,
                                            135, 136, 137, 138, 139, 140, 141, 142, 143, 144, 145, 146, 147, 148, 149, 150, 255},

                                    new String[]{SlotPath.escape("2020"), SlotPath.escape("2021"), SlotPath.escape("2022"), SlotPath.escape("2023"), SlotPath.escape("2024"), SlotPath.escape("2025"),
                                            SlotPath.escape("2026"), SlotPath.escape("2027"), SlotPath.escape("2028"), SlotPath.escape("2029"), SlotPath.escape("2030"), SlotPath.escape("2031"),
                                            SlotPath.escape("2032"), SlotPath.escape("2033"), SlotPath.escape("2034"), SlotPath.escape("2035"), SlotPath.escape("2036"), SlotPath.escape("2037"),
                                            SlotPath.escape("2038"), SlotPath.escape("2039"), SlotPath.escape("2040"), SlotPath.escape("2041"), SlotPath.escape("2042"), SlotPath.escape("2043"),
                                            SlotPath.escape("2044"), SlotPath.escape("2045"), SlotPath.escape("2046"), SlotPath.escape("2047"), SlotPath.escape("2048"), SlotPath.escape("2049"),
                                            SlotPath.escape("2050"), SlotPath.escape("AnyYear")}
                            )
                    ), 255),

            new IrmParamFieldDefinition(IrmParamFieldType.ENUM_FIELD,
                    SlotPath.escape(MONTH_SLOT_NAME), 16, LENGTH_OF_IRM_PARAM_FIELD,
                    BFacets.makeEnum(
                            BEnumRange.make(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 255},
                                    new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec", "AnyMonth"})
                    ), 255),


            new IrmParamFieldDefinition(IrmParamFieldType.ENUM_FIELD,
                    SlotPath.escape(DAY_SLOT_NAME), 24, LENGTH_OF_IRM_PARAM_FIELD,
                    BFacets.makeEnum(
                            BEnumRange.make(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
                                            21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 255},

                                    new String[]{SlotPath.escape("1"), SlotPath.escape("2"), SlotPath.escape("3"), SlotPath.escape("4"), SlotPath.escape("5"), SlotPath.escape("6"),
                                            SlotPath.escape("7"), SlotPath.escape("8"), SlotPath.escape("9"), SlotPath.escape("10"), SlotPath.escape("11"), SlotPath.escape("12"),
                                            SlotPath.escape("13"), SlotPath.escape("14"), SlotPath.escape("15"), SlotPath.escape("16"), SlotPath.escape("17"), SlotPath.escape("18"),
                                            SlotPath.escape("19"), SlotPath.escape("20"), SlotPath.escape("21"), SlotPath.escape("22"), SlotPath.escape("23"), SlotPath.escape("24"),
                                            SlotPath.escape("25"), SlotPath.escape("26"), SlotPath.escape("27"), SlotPath.escape("28"), SlotPath.escape("29"), SlotPath.escape("30"),
                                            SlotPath.escape("31"), SlotPath.escape("AnyDay")}
                            )
                    ), 255)
    };

    /**
     * Called when the component is started; creates the slots for the
     * effective start and end date parameter fields.
     */
    @Override
    public void started() throws Exception {
        super.started();

        // Fields are created before the outSave fields and before the instance number is recorded.
        // The helper only creates fields that are missing, so restarts do not duplicate them.
        createEffectiveStartEndDateParamFields();

        //save the bacnet object instance number so that it can be compared
        //when ever the value is modified by the user next time.
        final BInteger boID = (BInteger) (getBacnetObjectInstance().getValue());
        setPreviousBacnetObjectInstance(boID.getInt());

        checkAndCreateOutSaveFields();


    }

    //creates EffectivePeriodStart and EndDate parameter fields and makes them hidden
    private void createEffectiveStartEndDateParamFields() {
        // createFields is called only when the slot is absent, so a restarted component keeps its
        // saved field values.
        if (null == get(EFF_START_SLOT_NAME)) {
            BIrmParameterFields.createFields(this, EFF_START_SLOT_NAME,
                    EffectivePeriodStartDate, effectivePeriodStartEndDateFields);
        }
        if (null == get(EFF_END_SLOT_NAME)) {
            BIrmParameterFields.createFields(this, EFF_END_SLOT_NAME,
                    EffectivePeriodEndDate, effectivePeriodStartEndDateFields);
        }
        Slot effectiveStartSlotParamField = getSlot(EFF_START_SLOT_NAME);
        Slot effectiveEndSlotParamField = getSlot(EFF_END_SLOT_NAME);
        if (null != effectiveStartSlotParamField) {
            // Flag 4 is ORed onto the flags that are already set, so any other flags on the field
            // slot are kept. Re-running on each start is harmless because the OR is idempotent.
            int newFlags = getFlags(effectiveStartSlotParamField) | 4;
            setFlags(effectiveStartSlotParamField, newFlags);
        }
        if (null != effectiveEndSlotParamField) {
            int newFlags = getFlags(effectiveEndSlotParamField) | 4;
            setFlags(effectiveEndSlotParamField, newFlags);
        }
    }

    /** check for the changed property and update previousBacnetObjectInstance to new value,
     * this is used while validating the device name and bacnet instance to avoid them going out of sync **/
    @Override
    public void changed(Property property, Context cx) {
        super.changed(property, cx);
        // Changes made while the component is not running, such as during decode or before
        // started, skip validation, so previousBacnetObjectInstance is only set from started in
        // that case.
        if (!isRunning()) {
            return;
        }
        try {
            /** if new instance number is occupied for this category of bacnet object type,
             * an exception is thrown and the instance value will be set to previous valid number **/
            if (property.equals(BacnetObjectInstance)) {
                //check if the new BacnetObjectInstance already exists, if yes throw an exception,
                // else set that as the value for previousBacnetObjectInstance and proceed.
                nx().getControlManager().validateBOIDAndUpdateMaxCountProperty(this);
                final BInteger boID = (BInteger) (getBacnetObjectInstance().getValue());
                setPreviousBacnetObjectInstance(boID.getInt());
            }
        } catch (IrmProgramException e) {
            //if an exception is thrown, set the BOID to the previous value
            int boID = getPreviousBacnetObjectInstance();
            getBacnetObjectInstance().setValue(BInteger.make(boID));
            throw e;
        }
        // The description check runs after the try block, so it is skipped when an instance number
        // change throws.
        if (property.equals(Description)) {
            BacnetObjectsConstants.handleDescriptionPropertyChange(getDescription(), this);
        }

    }

    @Override
    public void knobAdded(Knob knob, Context context) {
        super.knobAdded(knob, context);
        // Only links from OutCurrent matter; links from the other outputs do not resend the
        // schedule.
        if (knob.getSourceSlot().equals(OutCurrent)) {
            handleChangeOnScheduleData();
        }

    }

    @Override
    public void knobRemoved(Knob knob, Context context) {
        super.knobRemoved(knob, context);
        // Removing a link also re-sends the schedule, so the controller gets the updated set of
        // targets. After the last BACnet target is unlinked, nothing is sent.
        if (knob.getSourceSlot().equals(OutCurrent)) {
            handleChangeOnScheduleData();
        }
    }

    /** If OutCurrent is linked to other BACnet function blocks, send the schedule data to the controller.
     */
    private void handleChangeOnScheduleData() {
        List<BacnetFBIDToInstance> fbIds = getBacnetFbIdsLinkedToOutCurrentSlot();
        // The schedule is sent only when OutCurrent still reaches at least one BACnet block with a
        // known instance and type. Links to BRefOut or to non-BACnet blocks alone do not trigger a
        // send.
        if (fbIds.isEmpty()) {
            return;
        }
        sendScheduleDataToController();
    }

    /** Initiates the change on the first BIrmEnumSchedule found under scheduleConfig.
     */
    public void sendScheduleDataToController() {
        // Only the first BIrmEnumSchedule child is used, matching getEnumSchedule and the facet
        // lookup.
        BIrmEnumSchedule irmEnumSchedule[] = getScheduleConfig().getChildren(BIrmEnumSchedule.class);
        if (null != irmEnumSchedule && irmEnumSchedule.length > 0) {
            irmEnumSchedule[0].initiateChangeOnScheduleBlock();
        }
    }

    /**
     * getSlotFacets is overridden so that OutCurrent and OutNext take their range
     * facet from the schedule held in scheduleConfig.
     */
    @Override
    public BFacets getSlotFacets(Slot slot) {
        BFacets facets = super.getSlotFacets(slot);
        // The match is by slot name rather than by identity, so a slot object for OutCurrent or
        // OutNext that arrives through a proxy still gets the schedule range.
        if (slot.getName().equals(OutCurrent.getName()) || slot.getName().equals(OutNext.getName())) {
            facets = getFacetsFromIRMEnumSchedule(facets);
        }
        return facets;
    }

    /**
     * Get the first BIrmEnumSchedule child of the "scheduleConfig" slot and merge
     * its range facet into the given facets
     */
    private BFacets getFacetsFromIRMEnumSchedule(BFacets facets) {
        // Leases scheduleConfig for LEASE_PERIOD (10000 ms) to a depth of TWO, so that its
        // BIrmEnumSchedule children are loaded before getChildren reads them. Without the lease, a
        // proxy copy may show no children and the range would fall back to BScheduleStatesEnum.
        getScheduleConfig().lease(TWO, LEASE_PERIOD);
        BIrmEnumSchedule irmEnumSchedule[] = getScheduleConfig().getChildren(BIrmEnumSchedule.class);
        if (null != irmEnumSchedule && irmEnumSchedule.length > 0) {
            // Reads the "range" facet of the first BIrmEnumSchedule only; any later schedule
            // children have no effect on the facets. The value is cast to BEnumRange, so a "range"
            // facet of another type would throw ClassCastException.
            BEnumRange enumRangeFromFacets = (BEnumRange) irmEnumSchedule[0].getFacets().get("range");
            BFacets facetsFromEnumRange = BFacets.make(BFacets.RANGE, enumRangeFromFacets);
            // The merged facets are applied last, so the schedule's range replaces the RANGE from
            // the slot declaration while MIN, MAX and PRECISION are kept.
            facets = BFacets.make(facets, facetsFromEnumRange);
        }
        return facets;
    }

    /**
     * Collect the BACnet object type and instance of every function block (except BRefOut)
     * linked from the OutCurrent slot of this BEnumSchedule function block
     */
    public List<BacnetFBIDToInstance> getBacnetFbIdsLinkedToOutCurrentSlot() {
        Knob[] knobs = getKnobs(OutCurrent);
        List<BacnetFBIDToInstance> fbIds = new ArrayList<BacnetFBIDToInstance>();
        for (Knob k : knobs) {
            final BComponent targetComp = k.getTargetComponent();
            // BRefOut targets are skipped. A null target fails instanceof and is skipped as well.
            if (targetComp instanceof BNanoFunctionBlock && !(targetComp instanceof BRefOut)) {
                BNanoFunctionBlock fb = (BNanoFunctionBlock) targetComp;
                final Integer bacnetInstanceId = nx().getControlManager().getBOID(fb);
                // A target with no assigned instance number is left out, and so is one whose
                // object type lookup returns -1.
                if (null != bacnetInstanceId) {
                    final int bacnetObjTypeId = BacnetObjectsConstants.getBacnetObjTypeId(fb);
                    if (bacnetObjTypeId != -1) {
                        fbIds.add(new BacnetFBIDToInstance(bacnetObjTypeId, bacnetInstanceId));
                    }
                }
            }
        }
        return fbIds;

    }

    /**
     * Return true as we have config data
     */
    public boolean isConfigDataAvailable() {
        // This always returns true, because this block always carries schedule configuration data.
        return true;
    }

    /**
     * Stores a copy of the received schedule in scheduleConfig: it is added when learning from
     * the controller and updated when syncing BACnet parameters.
     */
    public void setScheduleConfigData(javax.baja.schedule.BEnumSchedule schedule, Context context) {

        BIrmEnumSchedule irmSched = new BIrmEnumSchedule();

        //copy the received schedule in to new instance so that fine grained schedule can send
        //same to the controller
        irmSched.setSchedule((BCompositeSchedule) schedule.getSchedule().newCopy());
        irmSched.setDefaultOutput((BStatusValue) schedule.getDefaultOutput().newCopy());
        irmSched.setFacets((BFacets) schedule.getFacets().newCopy());

        // A schedule is only added when learning from the controller and no configData exists yet.
        // A second learn call leaves the first copy in place.
        if (null == getScheduleConfig().get(CONFIG_DATA) && context == BIrmControlManager.learnFromControllerContext) {
            getScheduleConfig().add(CONFIG_DATA, irmSched, context);
        }
        /* When the new schedule data will be received from controller after synch BACnet Schedule command
         execution, the same will be added in a copy of fine grained */
        if (null != getScheduleConfig().get(CONFIG_DATA) && context == BIrmControlManager.syncBacnetParamContext) {
            BIrmEnumSchedule irmEnumSchedStation = (BIrmEnumSchedule) getScheduleConfig().get(CONFIG_DATA);
            // The existing instance is updated slot by slot rather than replaced, so links and
            // subscriptions on configData survive a sync.
            irmEnumSchedStation.set(BWeeklySchedule.schedule,
                    (BCompositeSchedule) schedule.getSchedule().newCopy(), context);
            irmEnumSchedStation.set(BControlSchedule.defaultOutput,
                    (BStatusValue) schedule.getDefaultOutput().newCopy(), context);
            irmEnumSchedStation.set(BControlSchedule.facets,
                    (BFacets) schedule.getFacets().newCopy(), context);

        }

    }

    /**
     * @return javax.baja.schedule.BEnumSchedule
     */
    public javax.baja.schedule.BEnumSchedule getEnumSchedule() {

        BUiParameter uiParameter = getScheduleConfig();
        BIrmEnumSchedule[] enumSchedules = uiParameter.getChildren(BIrmEnumSchedule.class);
        // This returns null when scheduleConfig has no BIrmEnumSchedule child, so callers must
        // handle null.
        if (enumSchedules.length > 0) {
            return enumSchedules[0];
        } else {
            return null;
        }

    }

    public StringBuilder isDescriptionValidForBacnetObjects() {
        return BacnetObjectsConstants.validateDescription(this.getDescription(), this);
    }

    public void processOnFbAfterDecodeOfClientData() {
        BValue scheduleValue = getScheduleConfig().get(CONFIG_DATA);
        // This runs only when configData holds a BIrmEnumSchedule. A missing or differently typed
        // value leaves the effective-date timers and subscriptions unset.
        if (null != scheduleValue && scheduleValue instanceof BIrmEnumSchedule) {
            BIrmEnumSchedule irmEnumSchedStation = (BIrmEnumSchedule) scheduleValue;
            //attach timer logic for the effective start and end date
            irmEnumSchedStation.learnAndUpdateEffectiveStartEndDateSchedule(this);
            //add subscription to schedule data slots that detach and attach "timed event handler" instance to effective data
            ScheduleChangeSubscriber subscriber = new ScheduleChangeSubscriber(irmEnumSchedStation);
            subscriber.subscribeToDailyAndSpecialEvents();
        }


    }

    private void checkAndCreateOutSaveFields() {
        // The outSave field names come from each output's default display name, escaped, so they
        // match the slot names used on the canvas view.
        String outCurrentSlotName = SlotPath.escape(OutCurrent.getDefaultDisplayName(null));
        String outNextSlotName = SlotPath.escape(OutNext.getDefaultDisplayName(null));
        String outTimeToNextSlotName = SlotPath.escape(OutTimeToNext.getDefaultDisplayName(null));
        String outCauseBitsSlotName = SlotPath.escape(OutCauseBits.getDefaultDisplayName(null));

        boolean defaultValue = false;
        // Only OutCauseBits gets an extra flag value of 4 on its save field; the other three
        // outputs use the default.
        final int outCauseBitsFlag = 4;
        OutSaveFieldDefinition[] outSaveFields = {
                new OutSaveFieldDefinition(outCurrentSlotName, defaultValue),
                new OutSaveFieldDefinition(outNextSlotName, defaultValue),
                new OutSaveFieldDefinition(outTimeToNextSlotName, defaultValue),
                new OutSaveFieldDefinition(outCauseBitsSlotName, defaultValue, outCauseBitsFlag),
        };
        boolean createSlot = true;
        BValue outSaveValue = get(outSave);
        // Nothing is created if the outSave slot is not a BOutSaveFields.
        if (outSaveValue instanceof BOutSaveFields) {
            BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
            outSaveField.createOutSaveFields(createSlot, outSaveFields);
        }


    }

}
