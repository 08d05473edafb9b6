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
 * The Function Block provides timing functionality.
 *
 */
@NiagaraType
@NiagaraAction(name = "resetOverrides")
@NiagaraProperties({
     // As in the multifunction timer, these annotations generate the declarations below, and each
     // change must be mirrored in the matching newProperty call.
     @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = 7),
     @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 45)", flags = 5),
     @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
     @NiagaraProperty(name = "Out", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", facets = {}, flags = 268435723),
     @NiagaraProperty(name = "RunningTime", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")")}, flags = 268435723),
     @NiagaraProperty(name = "Enable", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", facets = {}, flags = 268435466),
     @NiagaraProperty(name = "In", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", facets = {}, flags = 268435466),
     @NiagaraProperty(name = "Duration", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")")}, flags = 268435458),
     @NiagaraProperty(name = "DurationPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|precision=i:1|min=f:0.0|default=f:0.0\")", facets = {@Facet(name = "\"opt\"", value = "\"0ds\"")}),
     @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})

public class BOneShot extends BNanoFunctionBlock {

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
        // fbType packs the family id in the upper 16 bits and the block number, 45 here, in the
        // lower 16 bits.
        return getInt(fbType);
    }

    /**
     * Sets the slot fbType property
     *
     * @param paramvalue a <code>int</code>
     */
    public void setFbType(int paramvalue) {
        // The value set here replaces both packed halves at once.
        setInt(fbType, paramvalue, null);
    }

    /**
     * Generated property <em>Function Block Type</em> of type
     * <code>int</code>
     */
    public static final Property fbType = newProperty(5, BInteger.make(13107245).getInt(), null);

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
        // Out is the slot whose value is registered for saving in started().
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
     * Gets the slot Duration property
     *
     * @return a {@link javax.baja.status.BStatusNumeric}
     */
    public BStatusNumeric getDuration() {
        // Duration is in seconds, matching DurationPar's units.
        return (BStatusNumeric) get(Duration);
    }

    /**
     * Sets the slot Duration property
     *
     * @param paramvalue a {@link javax.baja.status.BStatusNumeric}
     */
    public void setDuration(BStatusNumeric paramvalue) {
        set(Duration, paramvalue, null);
    }

    /**
     * Generated property <em>Duration</em> of type
     * <code>{@link javax.baja.status.BStatusNumeric}</code>
     * has these facets:<ul>
     * <li>{@link javax.baja.sys.BFacets#UNITS} : BUnit.getUnit("second")</li>
     * </ul>
     */
    public static final Property Duration = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("units", BUnit.getUnit("second")));

    /**
     * Gets the slot Duration Par property
     *
     * @return a {@link com.honeywell.irmnano.fbfactory.BIrmParameter}
     */
    public BIrmParameter getDurationPar() {
        // DurationPar defaults to 0.0 seconds, with a minimum of 0.0 and one decimal place of
        // precision. Its "opt" index is 0, the only parameter in this block.
        return (BIrmParameter) get(DurationPar);
    }

    /**
     * Sets the slot Duration Par property
     *
     * @param paramvalue a {@link com.honeywell.irmnano.fbfactory.BIrmParameter}
     */
    public void setDurationPar(BIrmParameter paramvalue) {
        set(DurationPar, paramvalue, null);
    }

    /**
     * Generated property <em>DurationPar</em> of type
     * <code>{@link com.honeywell.irmnano.fbfactory.BIrmParameter}</code>
     * has these facets:<ul>
     * <li><code>"opt"</code> : <code>"0ds"</code></li>
     * </ul>
     */
    public static final Property DurationPar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|precision=i:1|min=f:0.0|default=f:0.0"), BFacets.make("opt", "0ds"));

    /**
     * Gets the slot outSave property
     *
     * @return a {@link com.honeywell.irmnano.fbfactory.BOutSaveFields}
     */
    public BOutSaveFields getOutSave() {
        // outSave holds no entry for Out until started() has run.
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
        // Invoking this runs the resetOverrides action through the framework. This class declares
        // no handler body.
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

    // TYPE must be initialised after the static slot fields that it registers.
    public static final Type TYPE = Sys.loadType(BOneShot.class);

    // Runs on every start, so the out-save entry is re-checked on each station start.
    @Override
    public void started() throws Exception {
        // The base start-up runs first, so the component is ready before outSave is touched.
        super.started();

        checkAndCreateOutSaveFields();
    }

    // Creates the out-save field entry for the Out slot.
    private void checkAndCreateOutSaveFields() {
        // The key is the escaped default display name of Out. Changing that name changes which
        // entry is saved.
        String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));

        // false marks the saved Out as not being a default value.
        boolean isDefaultValue = false;

        OutSaveFieldDefinition[] outSaveDefinitions = new OutSaveFieldDefinition[]
                {new OutSaveFieldDefinition(outSlotName, isDefaultValue)};

        // true makes the call synchronize any existing fields, so repeated starts do not pile up
        // entries.
        boolean synchronize = true;

        BValue fields = get(outSave);
        // If outSave is null or of another type, the entry is silently skipped.
        if (fields instanceof BOutSaveFields) {
            BOutSaveFields outSaveFields = (BOutSaveFields) fields;
            outSaveFields.createOutSaveFields(synchronize, outSaveDefinitions);
        }

    }

}
