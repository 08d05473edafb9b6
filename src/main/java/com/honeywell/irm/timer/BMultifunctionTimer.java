package com.honeywell.irm.timer;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The Multifunction timer, whose mode is selected through the Operation configuration parameter:
 * Off, clock generator starting with pulse, clock generator starting with pause, or pass.
 * It has two time settings, Time1 and Time2.
 *
 */
@NiagaraType
@NiagaraAction(name = "resetOverrides")
@NiagaraProperties({
     // The annotations are the source from which the slot declarations below are generated, so a
     // change to a name, default, facet or flag here must be matched by the matching newProperty
     // call, or the two will disagree.
     @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = 7),
     @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 49)", flags = 5),
     @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
     @NiagaraProperty(name = "Out", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", facets = {}, flags = 268435723),
     @NiagaraProperty(name = "RunningTime", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")")}, flags = 268435723),
     @NiagaraProperty(name = "Enable", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", facets = {}, flags = 268435466),
     @NiagaraProperty(name = "In", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", facets = {}, flags = 268435466),
     @NiagaraProperty(name = "Time1", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")")}, flags = 268435458),
     @NiagaraProperty(name = "Time2", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")")}, flags = 268435458),
     @NiagaraProperty(name = "Operation", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Off=1,ClockGeneratorStartingWithPulse=2,ClockGeneratorStartingWithPause=3,Pass=4}|default=e:2\")", facets = {@Facet(name = "\"opt\"", value = "\"0mds\"")}),
     @NiagaraProperty(name = "Time1Par", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|precision=i:1|min=f:0.0|default=f:nan\")", facets = {@Facet(name = "\"opt\"", value = "\"1ds\"")}),
     @NiagaraProperty(name = "Time2Par", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|precision=i:1|min=f:0.0|default=f:nan\")", facets = {@Facet(name = "\"opt\"", value = "\"2ds\"")}),
     @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})

public class BMultifunctionTimer extends BNanoFunctionBlock {

    /**
     * Gets the slot icon property
     *
     * @return a {@link javax.baja.sys.BIcon}
     */
    public BIcon getIcon() {
        return (BIcon) get(icon);
    }

    /**
     * Sets the slot icon property
     *
     * @param paramvalue a {@link javax.baja.sys.BIcon}
     */
    public void setIcon(BIcon paramvalue) {
        set(icon, paramvalue, null);
    }

    /**
     * Generated property <em>Icon</em> of type
     * <code>{@link javax.baja.sys.BIcon}</code>
     */
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);

    /**
     * Gets the slot fbType property
     *
     * @return a <code>int</code>
     */
    public int getFbType() {
        // fbType holds the family id in the upper 16 bits and the block number in the lower 16
        // bits, as the annotation's FAMILY_ID << 16 | 49 shows.
        return getInt(fbType);
    }

    /**
     * Sets the slot fbType property
     *
     * @param paramvalue a <code>int</code>
     */
    public void setFbType(int paramvalue) {
        // Any value set here replaces the packed family id and block number as one int, so both
        // halves must be packed by the caller.
        setInt(fbType, paramvalue, null);
    }

    /**
     * Generated property <em>Function Block Type</em> of type
     * <code>int</code>
     */
    public static final Property fbType = newProperty(5, BInteger.make(13107249).getInt(), null);

    /**
     * Gets the slot fperm property
     *
     * @return a <code>int</code>
     */
    public int getFperm() {
        return getInt(fperm);
    }

    /**
     * Sets the slot fperm property
     *
     * @param paramvalue a <code>int</code>
     */
    public void setFperm(int paramvalue) {
        setInt(fperm, paramvalue, null);
    }

    /**
     * Generated property <em>Fperm</em> of type
     * <code>int</code>
     */
    public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

    /**
     * Gets the slot Out property
     *
     * @return a {@link javax.baja.status.BStatusBoolean}
     */
    public BStatusBoolean getOut() {
        // Out is the only slot that checkAndCreateOutSaveFields registers in outSave, so renaming
        // it changes the entry that is created on start.
        return (BStatusBoolean) get(Out);
    }

    /**
     * Sets the slot Out property
     *
     * @param paramvalue a {@link javax.baja.status.BStatusBoolean}
     */
    public void setOut(BStatusBoolean paramvalue) {
        set(Out, paramvalue, null);
    }

    /**
     * Generated property <em>Out</em> of type
     * <code>{@link javax.baja.status.BStatusBoolean}</code>
     */
    public static final Property Out = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Gets the slot Running Time property
     *
     * @return a {@link javax.baja.status.BStatusNumeric}
     */
    public BStatusNumeric getRunningTime() {
        // RunningTime carries the seconds facet, so linked values are read as seconds.
        return (BStatusNumeric) get(RunningTime);
    }

    /**
     * Sets the slot Running Time property
     *
     * @param paramvalue a {@link javax.baja.status.BStatusNumeric}
     */
    public void setRunningTime(BStatusNumeric paramvalue) {
        set(RunningTime, paramvalue, null);
    }

    /**
     * Generated property <em>Running Time</em> of type
     * <code>{@link javax.baja.status.BStatusNumeric}</code>
     * has these facets:<ul>
     * <li>{@link javax.baja.sys.BFacets#UNITS} : BUnit.getUnit("second")</li>
     * </ul>
     */
    public static final Property RunningTime = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("second")));

    /**
     * Gets the slot Enable property
     *
     * @return a {@link javax.baja.status.BStatusBoolean}
     */
    public BStatusBoolean getEnable() {
        return (BStatusBoolean) get(Enable);
    }

    /**
     * Sets the slot Enable property
     *
     * @param paramvalue a {@link javax.baja.status.BStatusBoolean}
     */
    public void setEnable(BStatusBoolean paramvalue) {
        set(Enable, paramvalue, null);
    }

    /**
     * Generated property <em>Enable</em> of type
     * <code>{@link javax.baja.status.BStatusBoolean}</code>
     */
    public static final Property Enable = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Gets the slot In property
     *
     * @return a {@link javax.baja.status.BStatusBoolean}
     */
    public BStatusBoolean getIn() {
        return (BStatusBoolean) get(In);
    }

    /**
     * Sets the slot In property
     *
     * @param paramvalue a {@link javax.baja.status.BStatusBoolean}
     */
    public void setIn(BStatusBoolean paramvalue) {
        set(In, paramvalue, null);
    }

    /**
     * Generated property <em>In</em> of type
     * <code>{@link javax.baja.status.BStatusBoolean}</code>
     */
    public static final Property In = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Gets the slot Time1 property
     *
     * @return a {@link javax.baja.status.BStatusNumeric}
     */
    public BStatusNumeric getTime1() {
        // Time1 and Time2 are the two time settings used by the clock generator modes, both in
        // seconds.
        return (BStatusNumeric) get(Time1);
    }

    /**
     * Sets the slot Time1 property
     *
     * @param paramvalue a {@link javax.baja.status.BStatusNumeric}
     */
    public void setTime1(BStatusNumeric paramvalue) {
        set(Time1, paramvalue, null);
    }

    /**
     * Generated property <em>Time1</em> of type
     * <code>{@link javax.baja.status.BStatusNumeric}</code>
     * has these facets:<ul>
     * <li>{@link javax.baja.sys.BFacets#UNITS} : BUnit.getUnit("second")</li>
     * </ul>
     */
    public static final Property Time1 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("second")));

    /**
     * Gets the slot Time2 property
     *
     * @return a {@link javax.baja.status.BStatusNumeric}
     */
    public BStatusNumeric getTime2() {
        return (BStatusNumeric) get(Time2);
    }

    /**
     * Sets the slot Time2 property
     *
     * @param paramvalue a {@link javax.baja.status.BStatusNumeric}
     */
    public void setTime2(BStatusNumeric paramvalue) {
        set(Time2, paramvalue, null);
    }

    /**
     * Generated property <em>Time2</em> of type
     * <code>{@link javax.baja.status.BStatusNumeric}</code>
     * has these facets:<ul>
     * <li>{@link javax.baja.sys.BFacets#UNITS} : BUnit.getUnit("second")</li>
     * </ul>
     */
    public static final Property Time2 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("second")));

    /**
     * Gets the slot Operation property
     *
     * @return a {@link com.honeywell.irmnano.fbfactory.BIrmParameter}
     */
    public BIrmParameter getOperation() {
        // Operation selects the mode: Off=1, ClockGeneratorStartingWithPulse=2,
        // ClockGeneratorStartingWithPause=3, Pass=4, with 2 as the default. The ordinals start at
        // 1, not 0, so code that indexes by ordinal must subtract one.
        return (BIrmParameter) get(Operation);
    }

    /**
     * Sets the slot Operation property
     *
     * @param paramvalue a {@link com.honeywell.irmnano.fbfactory.BIrmParameter}
     */
    public void setOperation(BIrmParameter paramvalue) {
        set(Operation, paramvalue, null);
    }

    /**
     * Generated property <em>Operation</em> of type
     * <code>{@link com.honeywell.irmnano.fbfactory.BIrmParameter}</code>
     * has these facets:<ul>
     * <li><code>"opt"</code> : <code>"0mds"</code></li>
     * </ul>
     */
    public static final Property Operation = newProperty(0, BIrmParameter.tryMake("range=E:{Off=1,ClockGeneratorStartingWithPulse=2,ClockGeneratorStartingWithPause=3,Pass=4}|default=e:2"), BFacets.make("opt", "0mds"));

    /**
     * Gets the slot Time1Par property
     *
     * @return a {@link com.honeywell.irmnano.fbfactory.BIrmParameter}
     */
    public BIrmParameter getTime1Par() {
        // Time1Par and Time2Par default to nan rather than 0.0, unlike the one-shot duration. No
        // time value is set until one is configured. The minimum is 0.0 seconds and the precision
        // is one decimal place.
        return (BIrmParameter) get(Time1Par);
    }

    /**
     * Sets the slot Time1Par property
     *
     * @param paramvalue a {@link com.honeywell.irmnano.fbfactory.BIrmParameter}
     */
    public void setTime1Par(BIrmParameter paramvalue) {
        set(Time1Par, paramvalue, null);
    }

    /**
     * Generated property <em>Time1Par</em> of type
     * <code>{@link com.honeywell.irmnano.fbfactory.BIrmParameter}</code>
     * has these facets:<ul>
     * <li><code>"opt"</code> : <code>"1ds"</code></li>
     * </ul>
     */
    public static final Property Time1Par = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|precision=i:1|min=f:0.0|default=f:nan"), BFacets.make("opt", "1ds"));

    /**
     * Gets the slot Time2Par property
     *
     * @return a {@link com.honeywell.irmnano.fbfactory.BIrmParameter}
     */
    public BIrmParameter getTime2Par() {
        return (BIrmParameter) get(Time2Par);
    }

    /**
     * Sets the slot Time2Par property
     *
     * @param paramvalue a {@link com.honeywell.irmnano.fbfactory.BIrmParameter}
     */
    public void setTime2Par(BIrmParameter paramvalue) {
        set(Time2Par, paramvalue, null);
    }

    /**
     * Generated property <em>Time2Par</em> of type
     * <code>{@link com.honeywell.irmnano.fbfactory.BIrmParameter}</code>
     * has these facets:<ul>
     * <li><code>"opt"</code> : <code>"2ds"</code></li>
     * </ul>
     */
    public static final Property Time2Par = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|precision=i:1|min=f:0.0|default=f:nan"), BFacets.make("opt", "2ds"));

    /**
     * Gets the slot outSave property
     *
     * @return a {@link com.honeywell.irmnano.fbfactory.BOutSaveFields}
     */
    public BOutSaveFields getOutSave() {
        // outSave is created empty and is filled only in started(), so before start it holds no
        // entry for Out.
        return (BOutSaveFields) get(outSave);
    }

    /**
     * Sets the slot outSave property
     *
     * @param paramvalue a {@link com.honeywell.irmnano.fbfactory.BOutSaveFields}
     */
    public void setOutSave(BOutSaveFields paramvalue) {
        set(outSave, paramvalue, null);
    }

    /**
     * Generated property <em>outSave</em> of type
     * <code>{@link com.honeywell.irmnano.fbfactory.BOutSaveFields}</code>
     */
    public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

    /**
     * Invokes the action Reset Overrides
     */
    public void resetOverrides() {
        // Invoking this runs the resetOverrides action through the component framework. This class
        // declares no handler body for it.
        invoke(resetOverrides, null, null);
    }

    /**
     * Generated action <em>Reset Overrides</em>
     */
    public static final Action resetOverrides = newAction(0, null);

    /**
     * @return the <code>Type</code> for this instance object
     */
    @Override
    public Type getType() {
        return TYPE;
    }

    // TYPE is loaded from the class itself, so it must stay declared after the static Property and
    // Action fields that the type registers.
    public static final Type TYPE = Sys.loadType(BMultifunctionTimer.class);

    // Runs each time the component starts, so the out-save entry is checked on every station
    // start, not only on first creation.
    @Override
    public void started() throws Exception {
        // The base block must finish its own start-up first, so the outSave slot and its parent
        // state are in place before entries are created.
        super.started();

        checkAndCreateOutSaveFields();
    }

    // Creates the out-save field entry for the Out slot.
    private void checkAndCreateOutSaveFields() {
        // The entry is keyed by the escaped default display name of Out, not by the slot name. A
        // change to the display name or the escaping gives a different key.
        String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));

        // false means the saved Out is not marked as holding its default value.
        boolean isDefaultValue = false;

        OutSaveFieldDefinition[] outSaveDefinitions = new OutSaveFieldDefinition[]
                {new OutSaveFieldDefinition(outSlotName, isDefaultValue)};

        // true asks createOutSaveFields to synchronize the existing fields with the definitions
        // given, so the call can be repeated on each start.
        boolean synchronize = true;

        BValue fields = get(outSave);
        // The instanceof test covers a null or foreign value in outSave. In that case nothing is
        // created and start-up goes on without an error.
        if (fields instanceof BOutSaveFields) {
            BOutSaveFields outSaveFields = (BOutSaveFields) fields;
            outSaveFields.createOutSaveFields(synchronize, outSaveDefinitions);
        }

    }

}
