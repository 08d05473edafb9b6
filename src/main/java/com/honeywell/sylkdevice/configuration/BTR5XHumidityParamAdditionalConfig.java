/*
 * Holds a Niagara component's alarm settings (an enable choice, low and high limits, deadband,
 * time delay and sensor offset), plus five ord slots that can link five of those settings to other
 * parameters. When a property changes on a running station, changed() applies several guards, then
 * revalidates the parent BSylkParam. It then recomputes which slots are read-only from the enable
 * ordinal and passes changed ord slots to SylkUtil for conversion. doValidate() builds a list of
 * lexicon messages for bad links, a low limit above the high limit, and ord slots that share the
 * same ord text. The static sylkParamProperties list and the markSlotReadOnly flag helper are
 * shared by these paths.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.enums.BParamAlarmLimitEnableEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * @Description: Humidity parameter additional configuration
 */
@NiagaraType
@NiagaraProperties({
        // The annotations declare eleven slots: six value slots and five BOrd slots whose names
        // end in FromSylkParam; the generated constants and accessors below mirror them one for
        // one.
        @NiagaraProperty(
                name = "alarmLimitEnable",
                type = "BEnum",
                defaultValue = "BParamAlarmLimitEnableEnum.DEFAULT"

        ),
        @NiagaraProperty(
                name = "alarmLowLimit",
                type = "int",
                defaultValue = "BInteger.make(10)",
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(PERCENT)"),
                        @Facet(name = "BFacets.MIN", value = "BInteger.make(0)"),
                        @Facet(name = "BFacets.MAX", value = "BInteger.make(100)")
                }
        ),
        @NiagaraProperty(
                name = "alarmHighLimit",
                type = "int",
                defaultValue = "BInteger.make(80)",
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(PERCENT)"),
                        @Facet(name = "BFacets.MIN", value = "BInteger.make(0)"),
                        @Facet(name = "BFacets.MAX", value = "BInteger.make(100)")
                }
        ),
        @NiagaraProperty(
                name = "alarmDeadband",
                type = "int",
                defaultValue = "BInteger.make(2)"

        ),
        @NiagaraProperty(
                name = "alarmTimeDelay",
                type = "int",
                defaultValue = "BInteger.make(60)",
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")"),
                        @Facet(name = "BFacets.MIN", value = "BInteger.make(0)"),
                        @Facet(name = "BFacets.MAX", value = "BInteger.make(65535)")
                }
        ),
        @NiagaraProperty(
                name = "sensorOffset",
                type = "int",
                defaultValue = "BInteger.make(0)",
                facets = {
                        @Facet(name = "BFacets.MIN", value = "BInteger.make(-9)"),
                        @Facet(name = "BFacets.MAX", value = "BInteger.make(9)")
                }
        ),
        @NiagaraProperty(
                name = "alarmLowLimitFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"

        ),
        @NiagaraProperty(
                name = "alarmHighLimitFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"

        ),
        @NiagaraProperty(
                name = "alarmDeadbandFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"

        ),
        @NiagaraProperty(
                name = "alarmTimeDelayFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"

        ),
        @NiagaraProperty(
                name = "sensorOffsetFromSylkParam",
                type = "",
                defaultValue = "BOrd.DEFAULT"

        )
})
public class BTR5XHumidityParamAdditionalConfig extends BTR5XSylkDeviceAdditionalConfig {
    //region Slot management


////////////////////////////////////////////////////////////////
// Slot "alarmLimitEnable"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code alarmLimitEnable} property.
     * @see #getAlarmLimitEnable
     * @see #setAlarmLimitEnable
     */
    public static final Property alarmLimitEnable = newProperty(0, BParamAlarmLimitEnableEnum.DEFAULT, null);

    /**
     * Get the {@code alarmLimitEnable} property.
     * @see #alarmLimitEnable
     */
    public BEnum getAlarmLimitEnable() { return (BEnum)get(alarmLimitEnable); }

    /**
     * Set the {@code alarmLimitEnable} property.
     * @see #alarmLimitEnable
     */
    public void setAlarmLimitEnable(BEnum v) { set(alarmLimitEnable, v, null); }

////////////////////////////////////////////////////////////////
// Slot "alarmLowLimit"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code alarmLowLimit} property.
     * @see #getAlarmLowLimit
     * @see #setAlarmLowLimit
     */
    public static final Property alarmLowLimit = newProperty(0, BInteger.make(10), BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit(decode(""))), BFacets.make(BFacets.MIN, BInteger.make(0))), BFacets.make(BFacets.MAX, BInteger.make(100))));

    /**
     * Get the {@code alarmLowLimit} property.
     * @see #alarmLowLimit
     */
    public int getAlarmLowLimit() { return getInt(alarmLowLimit); }

    /**
     * Set the {@code alarmLowLimit} property.
     * @see #alarmLowLimit
     */
    public void setAlarmLowLimit(int v) { setInt(alarmLowLimit, v, null); }

////////////////////////////////////////////////////////////////
// Slot "alarmHighLimit"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code alarmHighLimit} property.
     * @see #getAlarmHighLimit
     * @see #setAlarmHighLimit
     */
    public static final Property alarmHighLimit = newProperty(0, BInteger.make(80), BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit(decode(""))), BFacets.make(BFacets.MIN, BInteger.make(0))), BFacets.make(BFacets.MAX, BInteger.make(100))));

    /**
     * Get the {@code alarmHighLimit} property.
     * @see #alarmHighLimit
     */
    public int getAlarmHighLimit() { return getInt(alarmHighLimit); }

    /**
     * Set the {@code alarmHighLimit} property.
     * @see #alarmHighLimit
     */
    public void setAlarmHighLimit(int v) { setInt(alarmHighLimit, v, null); }

////////////////////////////////////////////////////////////////
// Slot "alarmDeadband"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code alarmDeadband} property.
     * @see #getAlarmDeadband
     * @see #setAlarmDeadband
     */
    public static final Property alarmDeadband = newProperty(0, BInteger.make(2), null);

    /**
     * Get the {@code alarmDeadband} property.
     * @see #alarmDeadband
     */
    public int getAlarmDeadband() { return getInt(alarmDeadband); }

    /**
     * Set the {@code alarmDeadband} property.
     * @see #alarmDeadband
     */
    public void setAlarmDeadband(int v) { setInt(alarmDeadband, v, null); }

////////////////////////////////////////////////////////////////
// Slot "alarmTimeDelay"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code alarmTimeDelay} property.
     * @see #getAlarmTimeDelay
     * @see #setAlarmTimeDelay
     */
    public static final Property alarmTimeDelay = newProperty(0, BInteger.make(60), BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("second")), BFacets.make(BFacets.MIN, BInteger.make(0))), BFacets.make(BFacets.MAX, BInteger.make(65535))));

    /**
     * Get the {@code alarmTimeDelay} property.
     * @see #alarmTimeDelay
     */
    public int getAlarmTimeDelay() { return getInt(alarmTimeDelay); }

    /**
     * Set the {@code alarmTimeDelay} property.
     * @see #alarmTimeDelay
     */
    public void setAlarmTimeDelay(int v) { setInt(alarmTimeDelay, v, null); }

////////////////////////////////////////////////////////////////
// Slot "sensorOffset"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code sensorOffset} property.
     * @see #getSensorOffset
     * @see #setSensorOffset
     */
    public static final Property sensorOffset = newProperty(0, BInteger.make(0), BFacets.make(BFacets.make(BFacets.MIN, BInteger.make(-9)), BFacets.make(BFacets.MAX, BInteger.make(9))));

    /**
     * Get the {@code sensorOffset} property.
     * @see #sensorOffset
     */
    public int getSensorOffset() { return getInt(sensorOffset); }

    /**
     * Set the {@code sensorOffset} property.
     * @see #sensorOffset
     */
    public void setSensorOffset(int v) { setInt(sensorOffset, v, null); }

////////////////////////////////////////////////////////////////
// Slot "alarmLowLimitFromSylkParam"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code alarmLowLimitFromSylkParam} property.
     * @see #getAlarmLowLimitFromSylkParam
     * @see #setAlarmLowLimitFromSylkParam
     */
    public static final Property alarmLowLimitFromSylkParam = newProperty(0, BOrd.DEFAULT, null);

    /**
     * Get the {@code alarmLowLimitFromSylkParam} property.
     * @see #alarmLowLimitFromSylkParam
     */
    public BOrd getAlarmLowLimitFromSylkParam() { return (BOrd)get(alarmLowLimitFromSylkParam); }

    /**
     * Set the {@code alarmLowLimitFromSylkParam} property.
     * @see #alarmLowLimitFromSylkParam
     */
    public void setAlarmLowLimitFromSylkParam(BOrd v) { set(alarmLowLimitFromSylkParam, v, null); }

////////////////////////////////////////////////////////////////
// Slot "alarmHighLimitFromSylkParam"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code alarmHighLimitFromSylkParam} property.
     * @see #getAlarmHighLimitFromSylkParam
     * @see #setAlarmHighLimitFromSylkParam
     */
    public static final Property alarmHighLimitFromSylkParam = newProperty(0, BOrd.DEFAULT, null);

    /**
     * Get the {@code alarmHighLimitFromSylkParam} property.
     * @see #alarmHighLimitFromSylkParam
     */
    public BOrd getAlarmHighLimitFromSylkParam() { return (BOrd)get(alarmHighLimitFromSylkParam); }

    /**
     * Set the {@code alarmHighLimitFromSylkParam} property.
     * @see #alarmHighLimitFromSylkParam
     */
    public void setAlarmHighLimitFromSylkParam(BOrd v) { set(alarmHighLimitFromSylkParam, v, null); }

////////////////////////////////////////////////////////////////
// Slot "alarmDeadbandFromSylkParam"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code alarmDeadbandFromSylkParam} property.
     * @see #getAlarmDeadbandFromSylkParam
     * @see #setAlarmDeadbandFromSylkParam
     */
    public static final Property alarmDeadbandFromSylkParam = newProperty(0, BOrd.DEFAULT, null);

    /**
     * Get the {@code alarmDeadbandFromSylkParam} property.
     * @see #alarmDeadbandFromSylkParam
     */
    public BOrd getAlarmDeadbandFromSylkParam() { return (BOrd)get(alarmDeadbandFromSylkParam); }

    /**
     * Set the {@code alarmDeadbandFromSylkParam} property.
     * @see #alarmDeadbandFromSylkParam
     */
    public void setAlarmDeadbandFromSylkParam(BOrd v) { set(alarmDeadbandFromSylkParam, v, null); }

////////////////////////////////////////////////////////////////
// Slot "alarmTimeDelayFromSylkParam"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code alarmTimeDelayFromSylkParam} property.
     * @see #getAlarmTimeDelayFromSylkParam
     * @see #setAlarmTimeDelayFromSylkParam
     */
    public static final Property alarmTimeDelayFromSylkParam = newProperty(0, BOrd.DEFAULT, null);

    /**
     * Get the {@code alarmTimeDelayFromSylkParam} property.
     * @see #alarmTimeDelayFromSylkParam
     */
    public BOrd getAlarmTimeDelayFromSylkParam() { return (BOrd)get(alarmTimeDelayFromSylkParam); }

    /**
     * Set the {@code alarmTimeDelayFromSylkParam} property.
     * @see #alarmTimeDelayFromSylkParam
     */
    public void setAlarmTimeDelayFromSylkParam(BOrd v) { set(alarmTimeDelayFromSylkParam, v, null); }

////////////////////////////////////////////////////////////////
// Slot "sensorOffsetFromSylkParam"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code sensorOffsetFromSylkParam} property.
     * @see #getSensorOffsetFromSylkParam
     * @see #setSensorOffsetFromSylkParam
     */
    public static final Property sensorOffsetFromSylkParam = newProperty(0, BOrd.DEFAULT, null);

    /**
     * Get the {@code sensorOffsetFromSylkParam} property.
     * @see #sensorOffsetFromSylkParam
     */
    public BOrd getSensorOffsetFromSylkParam() { return (BOrd)get(sensorOffsetFromSylkParam); }

    /**
     * Set the {@code sensorOffsetFromSylkParam} property.
     * @see #sensorOffsetFromSylkParam
     */
    public void setSensorOffsetFromSylkParam(BOrd v) { set(sensorOffsetFromSylkParam, v, null); }

//endregion Slot management

//region Type

    @Override
    public Type getType() { return TYPE; }

    // Loaded after every Property constant above, so the type sees the full slot set.
    public static final Type TYPE = Sys.loadType(BTR5XHumidityParamAdditionalConfig.class);

    // Holds the five ord slots; changeSlotPathOrdToHandleOrd acts only on properties found in this
    // list, so a new ord slot must be added here to get that handling.
    private static final List<Property> sylkParamProperties = new ArrayList<>();
    static {
        // Static initializers run in text order, so these Property constants are already set when
        // they are added; moving this block above their declarations would add nulls.
        sylkParamProperties.add(alarmLowLimitFromSylkParam);
        sylkParamProperties.add(alarmHighLimitFromSylkParam);
        sylkParamProperties.add(alarmDeadbandFromSylkParam);
        sylkParamProperties.add(alarmTimeDelayFromSylkParam);
        sylkParamProperties.add(sensorOffsetFromSylkParam);
    }
    //endregion Type

    private static final String errorTextKeys[] = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

//region Overrides

    @Override
    public void changed(Property property, Context context) {
        // Exits outside a station, when the parent check returns false, or when the change carries
        // a PollFromWallModuleContext. changeSlotPathOrdToHandleOrd passes that same context type
        // on, so writes made under it do not re-run this handler.
        if (!Sys.isStation() || !BSylkDevice.isParantSylkParamAndRunning(this) || context instanceof PollFromWallModuleContext) {
            return;
        }

        // Changes made before the station reaches steady state, such as those applied while
        // loading, are ignored, so none of the flag or ord work runs during startup.
        if (!Sys.atSteadyState()) {
            return;
        }

        // The superclass sees the change only after the station, parent and steady-state guards
        // pass.
        super.changed(property, context);

        BSylkParam sylkParam = BSylkDevice.getSylkParam(this);

        // Both a container and a BSylkParam must be found; without either, the change stops here
        // after the superclass has already run.
        if(SylkUtil.getSylkContainer(this) == null)
            return;

        if(sylkParam == null)
            return;

        // The parent is revalidated on every accepted change, not just on changes to the ord
        // slots.
        sylkParam.validateSylkParam();

        // Read-only flags are recomputed only when the enable choice itself changes; other edits
        // leave the current flags as they are.
        if (property == alarmLimitEnable) {
            updateSlotFlag();
        }

        // Runs for every accepted property; non-ord properties fall through the list check with no
        // effect.
        changeSlotPathOrdToHandleOrd(property);
    }

    // Hands one of the five ord slots to SylkUtil together with a fresh PollFromWallModuleContext,
    // the context that changed() ignores.
    public void changeSlotPathOrdToHandleOrd(Property property){
        if(sylkParamProperties.contains(property)){
            SylkUtil.changeToHandleOrdFromSlotpathOrd(this, property, new PollFromWallModuleContext());
        }
    }

    // Sets or clears bit 0x0001 of the slot's flags and writes the result back. When the parent's
    // keepSlotsWritable switch is on, a request to make a slot read-only still ends with the bit
    // cleared.
    public void markSlotReadOnly(Property property, boolean reaOnly){
        int flag = getFlags(property);

        // Example: flags 0x0004 with reaOnly true become 0x0005; if keepSlotsWritable is on, they
        // are masked back to 0x0004, so the slot stays writable.
        if(reaOnly){
            flag = flag | 0x0001;
            if(BSylkParam.keepSlotsWritable) flag = flag & ~0x0001;

        }

        else
            flag = flag & ~0x0001;
        // Flags are written even when unchanged, so every call goes through setFlags.
        setFlags(property, flag);
    }

    // Maps the enable ordinal to one of four flag layouts: 1 locks all ten slots, 2 leaves the low
    // side editable, 3 leaves the high side editable, and 4 unlocks all. Any other ordinal,
    // including 0, leaves all flags untouched.
    public void updateSlotFlag(){
        boolean keepSlotsWritable = BSylkParam.keepSlotsWritable;
        boolean alarmLimitDisable = false, alarmLowLimit = false, alarmHighLimit = false, alarmBothLimit = false;

        // The ordinal is read four times, but it holds one value, so at most one of the four
        // booleans becomes true.
        if(getAlarmLimitEnable().getOrdinal() == 1) alarmLimitDisable = true;
        if(getAlarmLimitEnable().getOrdinal() == 2) alarmLowLimit = true;
        if(getAlarmLimitEnable().getOrdinal() == 3) alarmHighLimit = true;
        if(getAlarmLimitEnable().getOrdinal() == 4) alarmBothLimit = true;

        // Because the booleans are exclusive, exactly one check method runs for ordinals 1 through
        // 4, whatever keepSlotsWritable holds.
        if(alarmLimitDisable){
            checkDisable();
            if(!keepSlotsWritable) return;
        }
        if(alarmLowLimit){
            checkLowLimit();
            if(!keepSlotsWritable) return;
        }
        if(alarmHighLimit){
            checkHighLimit();
            if(!keepSlotsWritable) return;
        }
        if(alarmBothLimit){
            checkLowHighLimit();
        }
    }

    // Marks all ten value and ord slots read-only. alarmLimitEnable is not in the set, so it stays
    // editable and the mode can be switched back.
    public void checkDisable(){
        markSlotReadOnly(alarmLowLimit,true);
        markSlotReadOnly(alarmHighLimit,true);
        markSlotReadOnly(alarmDeadband,true);
        markSlotReadOnly(alarmTimeDelay,true);
        markSlotReadOnly(sensorOffset,true);
        markSlotReadOnly(alarmLowLimitFromSylkParam,true);
        markSlotReadOnly(alarmHighLimitFromSylkParam,true);
        markSlotReadOnly(alarmDeadbandFromSylkParam,true);
        markSlotReadOnly(alarmTimeDelayFromSylkParam,true);
        markSlotReadOnly(sensorOffsetFromSylkParam,true);
    }

    // Locks only the high limit and its ord slot. Deadband, delay and offset stay editable
    // together with the low side.
    public void checkLowLimit(){
        markSlotReadOnly(alarmLowLimit,false);
        markSlotReadOnly(alarmHighLimit,true);
        markSlotReadOnly(alarmDeadband,false);
        markSlotReadOnly(alarmTimeDelay,false);
        markSlotReadOnly(sensorOffset,false);
        markSlotReadOnly(alarmLowLimitFromSylkParam,false);
        markSlotReadOnly(alarmHighLimitFromSylkParam,true);
        markSlotReadOnly(alarmDeadbandFromSylkParam,false);
        markSlotReadOnly(alarmTimeDelayFromSylkParam,false);
        markSlotReadOnly(sensorOffsetFromSylkParam,false);
    }

    // Mirror of checkLowLimit: locks only the low limit and its ord slot.
    public void checkHighLimit(){
        markSlotReadOnly(alarmLowLimit,true);
        markSlotReadOnly(alarmHighLimit,false);
        markSlotReadOnly(alarmDeadband,false);
        markSlotReadOnly(alarmTimeDelay,false);
        markSlotReadOnly(sensorOffset,false);
        markSlotReadOnly(alarmLowLimitFromSylkParam,true);
        markSlotReadOnly(alarmHighLimitFromSylkParam,false);
        markSlotReadOnly(alarmDeadbandFromSylkParam,false);
        markSlotReadOnly(alarmTimeDelayFromSylkParam,false);
        markSlotReadOnly(sensorOffsetFromSylkParam,false);
    }

    // Clears the read-only bit on all ten slots, undoing any layout set earlier.
    public void checkLowHighLimit(){
        markSlotReadOnly(alarmLowLimit,false);
        markSlotReadOnly(alarmHighLimit,false);
        markSlotReadOnly(alarmDeadband,false);
        markSlotReadOnly(alarmTimeDelay,false);
        markSlotReadOnly(sensorOffset,false);
        markSlotReadOnly(alarmLowLimitFromSylkParam,false);
        markSlotReadOnly(alarmHighLimitFromSylkParam,false);
        markSlotReadOnly(alarmDeadbandFromSylkParam,false);
        markSlotReadOnly(alarmTimeDelayFromSylkParam,false);
        markSlotReadOnly(sensorOffsetFromSylkParam,false);
    }
    // Adds the message at index 6 only when low is strictly greater than high. Equal limits pass.
    // The defaults of 10 and 80 pass, while a low of 90 with a high of 80 adds one message.
    private void validateLimitOrder(List<String> results) {
        if (getAlarmLowLimit() > getAlarmHighLimit()) {
            results.add(SylkDeviceLexicon.getLexicon().getText(errorTextKeys[6]));
        }
    }
    // Returns an empty list when the parent is not a BSylkParam. Otherwise messages appear in this
    // order: link checks, then limit order, then duplicate ords.
    @Override
    public List<String> doValidate() {
        List<String> results = new ArrayList<>();

        // A null parent also fails instanceof, so this return covers a detached component as well.
        if (!(getParent() instanceof BSylkParam)) {
            return results;
        }

        BSylkParam parent = (BSylkParam)getParent();

        if (null == parent) {
            return results;
        }

        // A link is checked only when the ord resolved through the container is neither null nor a
        // null ord. The stored ord, not the resolved one, is passed to the parent with its message
        // key.
        if (null != getAlarmLowLimitFromSylkParamOrd() && !getAlarmLowLimitFromSylkParamOrd().isNull()) {
            parent.checkAndMarkLinkedParam(results, getAlarmLowLimitFromSylkParam(), errorTextKeys[1]);
        }

        // Message keys are not in slot order: low uses index 1, high 5, deadband 4, time delay 2
        // and offset 3.
        if (null != getAlarmHighLimitFromSylkParamOrd() && !getAlarmHighLimitFromSylkParamOrd().isNull()) {
            parent.checkAndMarkLinkedParam(results, getAlarmHighLimitFromSylkParam(), errorTextKeys[5]);
        }

        if (null != getAlarmDeadbandFromSylkParamOrd() && !getAlarmDeadbandFromSylkParamOrd().isNull()) {
            parent.checkAndMarkLinkedParam(results, getAlarmDeadbandFromSylkParam(), errorTextKeys[4]);
        }

        if (null != getAlarmTimeDelayFromSylkParamOrd() && !getAlarmTimeDelayFromSylkParamOrd().isNull()) {
            parent.checkAndMarkLinkedParam(results, getAlarmTimeDelayFromSylkParam(), errorTextKeys[2]);
        }

        if (null != getSensorOffsetFromSylkParamOrd() && !getSensorOffsetFromSylkParamOrd().isNull()) {
            parent.checkAndMarkLinkedParam(results, getSensorOffsetFromSylkParam(), errorTextKeys[3]);
        }

        // The limit order is checked even when some link checks have already added messages.
        validateLimitOrder(results);

        // Runs even when no ord is set; an empty list then matches its set, and no message is
        // added.
        checkDuplicateOrd(results);

        return results;
    }

    // Collects the text of each stored ord that is not a null ord. If a set of those strings is
    // smaller than the list, it adds the index 0 message once. Example: low and deadband both hold
    // the same ord text, so the list has 2 entries and the set has 1, and one message is added.
    // Two forms of ord that name the same target compare as different strings.
    public void checkDuplicateOrd(List<String> results){
        BOrd alarmLowLimitOrd = getAlarmLowLimitFromSylkParam();
        BOrd alarmHighLimitOrd = getAlarmHighLimitFromSylkParam();
        BOrd alarmDeadBandOrd = getAlarmDeadbandFromSylkParam();
        BOrd alarmTimeDelayOrd = getAlarmTimeDelayFromSylkParam();
        BOrd senserOffsetOrd =  getSensorOffsetFromSylkParam();
        List<String> list = new ArrayList<>();
        if (!alarmLowLimitOrd.isNull()) {
            list.add(alarmLowLimitOrd.toString());
        }
        if (!alarmHighLimitOrd.isNull()) {
            list.add(alarmHighLimitOrd.toString());
        }
        if (!alarmDeadBandOrd.isNull()) {
            list.add(alarmDeadBandOrd.toString());
        }
        if (!alarmTimeDelayOrd.isNull()) {
            list.add(alarmTimeDelayOrd.toString());
        }
        if (!senserOffsetOrd.isNull()) {
            list.add(senserOffsetOrd.toString());
        }

        Set<String> ordSet = new HashSet<>(list);
        if (list.size() != ordSet.size()) {
            results.add(SylkDeviceLexicon.getLexicon().getText(errorTextKeys[0]));
        }
    }

    // Passes the container found for this component and the stored low-limit ord to
    // SylkUtil.getSylkParamOrd. doValidate uses the result only to decide whether the link check
    // runs.
    public BOrd getAlarmLowLimitFromSylkParamOrd() {
        return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getAlarmLowLimitFromSylkParam());
    }

    // Same lookup as the low-limit version, applied to the high-limit ord slot.
    public BOrd getAlarmHighLimitFromSylkParamOrd() {
        return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getAlarmHighLimitFromSylkParam());
    }

    // Same lookup, applied to the deadband ord slot.
    public BOrd getAlarmDeadbandFromSylkParamOrd() {
        return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getAlarmDeadbandFromSylkParam());
    }

    // Same lookup, applied to the time-delay ord slot.
    public BOrd getAlarmTimeDelayFromSylkParamOrd() {
        return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getAlarmTimeDelayFromSylkParam());
    }

    // Same lookup, applied to the sensor-offset ord slot.
    public BOrd getSensorOffsetFromSylkParamOrd() {
        return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), getSensorOffsetFromSylkParam());
    }

    //endregion Overrides

    // Unmasks a string literal stored in masked form
    private static String decode(String masked) {
        // toCharArray returns a new array, so the XOR steps below never change the argument.
        char[] chars = masked.toCharArray();
        // A one-character input gets an extra XOR before the loop, so its single character is
        // XORed twice in total.
        if (chars.length == 1) {
            chars[0] ^= 0x2e;
        }
        // Each character is XORed with a mask chosen by its position modulo 5. For example, index
        // 7 gives 7 % 5 = 2 and so uses 108, and an empty input skips the loop.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 36;
                    break;
                case 1:
                    mask = 28;
                    break;
                case 2:
                    mask = 108;
                    break;
                case 3:
                    mask = 111;
                    break;
                default:
                    mask = 46;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning returns the pooled instance, so equal results share one String object.
        return new String(chars).intern();
    }
}
