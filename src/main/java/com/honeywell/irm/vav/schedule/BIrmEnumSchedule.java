/*
 * Enumerated schedule placed beneath a schedule block (its grandparent) that copies user edits
 * into that block and takes learned values back from it. On start it hides inherited slots and
 * attaches a ScheduleChangeSubscriber to its weekly and special-event children, and that
 * subscriber's events call initiateChangeOnScheduleBlock. changed() sends facet edits to the
 * block's outCurrent and outNext values and sends default-output and facet edits to a block
 * re-validation. It also passes edits to the effective date range, through the
 * effectiveValueModified flag, into the block's start and end Day, Month and Year parameter
 * fields. learnAndUpdateEffectiveStartEndDateSchedule runs the reverse path, copying those fields
 * back into the effective range, and on both paths 255 stands for an unspecified day, month or
 * year.
 */
package com.honeywell.irm.vav.schedule;

import com.honeywell.irm.fbOne.BIrmControlVersion;
import com.honeywell.irmnano.fbfactory.BIrmParameterFields;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoModifiedContext;
import com.honeywell.irmnano.manager.NanoModifiedFlags;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BDateRangeSchedule;
import javax.baja.schedule.BDateSchedule;
import javax.baja.schedule.BDayOfMonthSchedule;
import javax.baja.schedule.BMonthSchedule;
import javax.baja.schedule.BYearSchedule;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BEnumSet;

/**
 * effectiveValueModified is a hidden, transient marker that changed() sets when the effective
 * range is edited with a non-null context, and clears once the dates are pushed to the block.
 */
@NiagaraType
@NiagaraProperty(
        name = "effectiveValueModified",
        type = "boolean",
        defaultValue = "false",
        flags = Flags.HIDDEN | Flags.READONLY | Flags.DEFAULT_ON_CLONE | Flags.TRANSIENT
)
public class BIrmEnumSchedule extends javax.baja.schedule.BEnumSchedule {

    /**
     * The default facets carry the range of BScheduleStatesEnum, so the schedule's output starts
     * out limited to Occupied, Unoccupied, Standby and Null.
     */
    public static final Property facets = newProperty(268435712,
            BFacets.make("range", BScheduleStatesEnum.DEFAULT.getRange()), null);
    /**
     * The default output is Unoccupied with ok status.
     */
    public static final Property defaultOutput = newProperty(268435712,
            new BStatusEnum(BScheduleStatesEnum.Unoccupied, BStatus.ok), null);
    /**
     * lastModified is hidden again in started().
     */
    public static final Property lastModified = newProperty(2305,
            BAbsTime.NULL, null);

    //@formatter:off
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    
    ////////////////////////////////////////////////////////////////
    // Property "effectiveValueModified"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code effectiveValueModified} property.
     * @see #getEffectiveValueModified
     * @see #setEffectiveValueModified
     */
    public static final Property effectiveValueModified = newProperty(Flags.HIDDEN | Flags.READONLY | Flags.DEFAULT_ON_CLONE | Flags.TRANSIENT, false, null);
    
    /**
     * Get the {@code effectiveValueModified} property.
     * @see #effectiveValueModified
     */
    public boolean getEffectiveValueModified() { return getBoolean(effectiveValueModified); }
    
    /**
     * Set the {@code effectiveValueModified} property.
     * @see #effectiveValueModified
     */
    public void setEffectiveValueModified(boolean v) { setBoolean(effectiveValueModified, v, null); }

    //endregion Property "effectiveValueModified"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BIrmEnumSchedule.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    //@formatter:on

    private static final Logger LOG = Logger.getLogger(BIrmControlVersion.class.getSimpleName());

    /**
     * 255 is the marker for "no value" in day, month and year. The code uses it as the starting
     * value before any date part is read, and as the ordinal it looks up in the parameter-field
     * ranges.
     */
    private static final int TWO_FIFTY_FIVE = 255;
    /**
     * Lowest year that is written to the Year parameter field by its tag. Years from 1 to 2019
     * leave that field unchanged.
     */
    private static final int TWENTY_TWENTY = 2020;

    @Override
    public void started() throws Exception {
        // The superclass starts first. Each setFlags call below ORs HIDDEN into the slot's current
        // flags, so the flags the slot already had are kept.
        super.started();

        // Hide the inherited slots
        setFlags( getSlot( status.getName() ), getFlags( getSlot( status.getName() ) ) | Flags.HIDDEN );
        setFlags( getSlot( faultCause.getName() ), getFlags( getSlot( faultCause.getName() ) ) | Flags.HIDDEN );
        setFlags( getSlot( cleanupExpiredEvents.getName() ),
                getFlags( getSlot( cleanupExpiredEvents.getName() ) ) | Flags.HIDDEN );
        setFlags( getSlot( scanLimit.getName() ), getFlags( getSlot( scanLimit.getName() ) ) | Flags.HIDDEN );
        setFlags( getSlot( lastModified.getName() ),
                getFlags( getSlot( lastModified.getName() ) ) | Flags.HIDDEN );

        setFlags( getSlot( out.getName() ),
                getFlags( getSlot( out.getName() ) ) | Flags.HIDDEN );
        setFlags( getSlot( in.getName() ),
                getFlags( getSlot( in.getName() ) ) | Flags.HIDDEN );
        setFlags( getSlot( nextTime.getName() ),
                getFlags( getSlot( nextTime.getName() ) ) | Flags.HIDDEN );
        setFlags( getSlot( nextValue.getName() ),
                getFlags( getSlot( nextValue.getName() ) ) | Flags.HIDDEN );
        setFlags( getSlot( outSource.getName() ),
                getFlags( getSlot( outSource.getName() ) ) | Flags.HIDDEN );
        // The subscriber keeps a reference to this schedule and re-validates the enclosing block
        // whenever a watched child schedule raises a component event.
        ScheduleChangeSubscriber subscriber = new ScheduleChangeSubscriber(this);
        subscriber.subscribeToDailyAndSpecialEvents();
    }

    @Override
    public void changed(Property property, Context context) {
        super.changed(property, context);
        
        // Outside a running station (for example in an offline editor) only the superclass
        // handling runs.
        if(!(Sys.isStation()))
            return;

        // Changes made while syncing BACnet parameters are not sent back to the block, so the sync
        // does not trigger itself again.
        if (context == BIrmControlManager.syncBacnetParamContext)
            return;


        // The flag is checked before it is set further down. The date push therefore runs on a
        // later changed() pass, after an effective edit has raised the flag.
        if (getEffectiveValueModified()) {
            // Push the effective start and end dates into the schedule block's parameter fields
            handleEffectiveStartEndDateForSchedule();
        }

        // A new facet range may drop the ordinals that the block's outputs currently hold, so the
        // outputs are re-mapped onto the new range.
        if (property.getName().equals(facets.getName())) {
            modifyFacetsForOutSlots();
        }

        // Values learned from the controller already match the block, so only edits that did not
        // come from learning start a re-validation.
        if (context != BIrmControlManager.learnFromControllerContext &&
                (property.getName().equals(defaultOutput.getName()) || property.getName().equals(facets.getName()))) {
            initiateChangeOnScheduleBlock();
        }

        // A change with a null context does not raise the flag, so only contextual edits cause the
        // dates to be pushed.
        if (property.getName().equals(effective.getName()) && context != null) {
            setEffectiveValueModified(true);
        }
    }

    /**
     * Runs only when the grandparent is a schedule block. When there is no parent or grandparent,
     * nothing happens.
     */
    private void modifyFacetsForOutSlots() {
        BComplex uiParam = this.getParent();
        if(null == uiParam){
            return;
        }
        BComplex schedBlock = uiParam.getParent();
        if(null == schedBlock){
            return;
        }

        if(schedBlock instanceof BEnumSchedule){
            modifyFacetsForOutSlots1(schedBlock);
        }
    }

    private void modifyFacetsForOutSlots1(BComplex schedBlock) {
        BEnumSchedule schedule = (BEnumSchedule) schedBlock;
        // Reads the range facet from this schedule's facets. When the facets have no range, the
        // block's outputs are left as they are.
        BEnumRange enumRangeFromFacets = (BEnumRange) this.getFacets().get("range");

        if(null == enumRangeFromFacets){
            return;
        }

        BDynamicEnum outCurrentEnum = schedule.getOutCurrent().getValue();
        BDynamicEnum outNextEnum = schedule.getOutNext().getValue();

        // Each output keeps its ordinal if the new range contains it, and otherwise falls back to
        // the first ordinal in the range. The status is carried over in both cases. Example: with
        // range {0,1,3,255}, an outCurrent of ordinal 3 stays 3, and an ordinal of 2 becomes 0.
        int ordinals[] = enumRangeFromFacets.getOrdinals();

        boolean outCurrentEnumPresent = false;
        boolean outNextEnumPresent = false;
        for(int ordinal : ordinals){
            if(outCurrentEnum.getOrdinal() == ordinal){
                outCurrentEnumPresent = true;
            }
            if(outNextEnum.getOrdinal() == ordinal){
                outNextEnumPresent = true;
            }
        }

        if (outCurrentEnumPresent)
            schedule.set(schedule.getProperty(BEnumSchedule.OutCurrent.getName()),
                    new BStatusEnum(BDynamicEnum.make(outCurrentEnum.getOrdinal(), enumRangeFromFacets),
                            schedule.getOutCurrent().getStatus() ));
        else
            schedule.set(schedule.getProperty(BEnumSchedule.OutCurrent.getName()),
                    new BStatusEnum(BDynamicEnum.make(ordinals[0], enumRangeFromFacets),
                            schedule.getOutCurrent().getStatus() ));

        if (outNextEnumPresent)
            schedule.set(schedule.getProperty(BEnumSchedule.OutNext.getName()),
                    new BStatusEnum(BDynamicEnum.make(outNextEnum.getOrdinal(), enumRangeFromFacets),
                            schedule.getOutNext().getStatus() ));
        else
            schedule.set(schedule.getProperty(BEnumSchedule.OutNext.getName()),
                    new BStatusEnum(BDynamicEnum.make(ordinals[0], enumRangeFromFacets),
                            schedule.getOutNext().getStatus() ));
    }

    /**
     * Also called by ScheduleChangeSubscriber on each event from a watched child schedule.
     */
    protected void initiateChangeOnScheduleBlock() {
        // Invoke a config change on the schedule block so that it is re-parsed
        BComplex uiParam = this.getParent();
        if(null == uiParam)
            return;
        BComplex schedBlock = uiParam.getParent();
        if(null == schedBlock)
            return;

        if(schedBlock instanceof BEnumSchedule){
            BEnumSchedule schedule = (BEnumSchedule) schedBlock;
            BIrmControlManager manager = schedule.nx().getControlManager();
            // When the validation message is non-empty, the block is marked dirty for config data
            // and live processing is started. Otherwise, and only while neither the BACnet sync
            // job nor the learn job is running, a scheduleConfig change with a CONFIG_DATA context
            // is fired on the block.
            StringBuilder validationMsg = manager.validateScheduleConfiguration(schedule);
            if(validationMsg.length() > 0) {
                schedule.nx().setDirty(NanoModifiedFlags.CONFIG_DATA);
                manager.triggerLiveProcessing();
            }
            else if(!manager.isSyncBacnetObjectsToControllerJobActive() && !manager.isLearnFromControllerJobActive())
                schedule.changed(BEnumSchedule.scheduleConfig, new NanoModifiedContext(NanoModifiedFlags.CONFIG_DATA));
        }
    }

    /**
     * Pushes this schedule's effective start date and end date into the block's matching parameter
     * fields. It leaves early when there is no block, no control manager, or an active learn job,
     * and in those cases the flag stays set for a later pass.
     */
    private void handleEffectiveStartEndDateForSchedule() {

        BComplex uiParam = this.getParent();
        if(null == uiParam){
            return;
        }
        BComplex schedBlock = uiParam.getParent();
        if(null == schedBlock){
            return;
        }

        if(!(schedBlock instanceof BEnumSchedule)){
            return;
        }

        BEnumSchedule schedule = (BEnumSchedule) schedBlock;
        BIrmControlManager manager = schedule.nx().getControlManager();
        if(null == manager){
            return;
        }

        if(manager.isLearnFromControllerJobActive()){
            return;
        }

        // The flag is cleared before validation, so a failing validation does not cause the push
        // to run again on the next changed().
        setEffectiveValueModified(false);

        StringBuilder validationMsg = manager.validateScheduleConfiguration(schedule);
        // A non-empty validation message marks the block's parameter values dirty and starts live
        // processing in place of writing the dates.
        if(validationMsg.length() > 0) {
            schedule.nx().setDirty(NanoModifiedFlags.PARVALUE);
            manager.triggerLiveProcessing();
            return;
        }

        // The same 255 defaults are passed for both the start and the end. Java passes ints by
        // value, so each call starts from "unspecified" no matter what the other call picked.
        int day = TWO_FIFTY_FIVE;
        int year = TWO_FIFTY_FIVE;
        int month = TWO_FIFTY_FIVE;
        BDateRangeSchedule effectiveSched = this.getEffective();
        BDateSchedule parentCmpStartDateSchedule = effectiveSched.getStart();
        handleStartEndDateFromEffectiveDateRangeOfSchedule(schedule, day, year, month, parentCmpStartDateSchedule);
        BDateSchedule parentCmpEndDateSchedule = effectiveSched.getEnd();
        handleStartEndDateFromEffectiveDateRangeOfSchedule(schedule, day, year, month, parentCmpEndDateSchedule);
    }

    /**
     * Turns one date schedule into day, month and year numbers. A part stays 255 unless the date
     * schedule actually restricts it.
     */
    private void handleStartEndDateFromEffectiveDateRangeOfSchedule(BEnumSchedule schedule, int day, int year, int month, BDateSchedule startEndDateSchedule) {

        if(startEndDateSchedule.getMonthSchedule().getSet().getOrdinals().length > 0){
            // Converts the zero-based month to the one-based ordinal used by the Month field.
            // Example: getMonth() of 2 gives 3.
            month = startEndDateSchedule.getMonth() + 1;
        }
        if (startEndDateSchedule.getDaySchedule().getSet().getOrdinals().length > 0) {
            day = startEndDateSchedule.getDay();
        }
        // A year is taken only when it is positive and the year schedule is not always effective.
        // Otherwise it stays 255.
        if (startEndDateSchedule.getYear() > 0
                && !startEndDateSchedule.getYearSchedule().getAlwaysEffective()) {
            year = startEndDateSchedule.getYear();
        }

        BValue effectivePeriodStartEndDate;
        // Start and end are told apart by slot name: a date schedule named like the effective
        // start goes to the block's start slot, and any other goes to the end slot.
        if (startEndDateSchedule.getName().equals(this.getEffective().getStart().getName())) {
            effectivePeriodStartEndDate = schedule.get(BEnumSchedule.EFF_START_SLOT_NAME);
        } else {
            effectivePeriodStartEndDate = schedule.get(BEnumSchedule.EFF_END_SLOT_NAME);
        }

        // Leaves without writing if the block slot is missing or holds some other type.
        if(!(effectivePeriodStartEndDate instanceof BIrmParameterFields)) {
            return;
        }

        updateEffectiveStartEndDateOfScheduleInIRMParamFields(day, year, month, effectivePeriodStartEndDate, schedule);
    }

    /**
     * Writes each date part by looking it up in the enum range that the field already holds. Day
     * and Month are looked up by ordinal, so 255 selects the field's "unspecified" entry.
     */
    private void updateEffectiveStartEndDateOfScheduleInIRMParamFields(int day, int year, int month,
                                                                       BValue effectivePeriodStartEndDate, BEnumSchedule schedBlock) {

        BIrmControlManager manager = schedBlock.nx().getControlManager();
        if (null == manager) {
            return;
        }

        try {
            BValue dayValue = (((BIrmParameterFields) effectivePeriodStartEndDate).get("Day"));
            BEnum daySlotEnum = ((BEnum) dayValue).getRange().get(day);
            ((BIrmParameterFields) effectivePeriodStartEndDate).set("Day", daySlotEnum);

            BValue monthValue = (((BIrmParameterFields) effectivePeriodStartEndDate).get("Month"));
            BEnum monthSlotEnum = ((BEnum) monthValue).getRange().get(month);
            ((BIrmParameterFields) effectivePeriodStartEndDate).set("Month", monthSlotEnum);

            BValue yearValue = (((BIrmParameterFields) effectivePeriodStartEndDate).get("Year"));
            BEnum yearSlotEnum = null;
            // A year of 255 selects ordinal 255. A year of 2020 or later is found by its escaped
            // text tag, for example 2024 by the tag escaped from "2024". Any other year leaves
            // yearSlotEnum null, so the Year field keeps its value.
            if (year == TWO_FIFTY_FIVE) {
                yearSlotEnum = ((BEnum) yearValue).getRange().get(TWO_FIFTY_FIVE);
            } else if (year >= TWENTY_TWENTY) {
                yearSlotEnum = ((BEnum) yearValue).getRange().get(SlotPath.escape(Integer.toString(year)));
            }
            if (null != yearSlotEnum) {
                ((BIrmParameterFields) effectivePeriodStartEndDate).set("Year", yearSlotEnum);
            }

        } catch (Exception exc) {
            // Any failure, such as a field that is not an enum or a lookup that fails, is logged
            // with the block's slot path. Day or Month values written before the failure stay in
            // place.
            LOG.log(Level.SEVERE, exc, () -> "Unable to update schedule effective start and end date for " + schedBlock.getSlotPath());
        }
    }

    /**
     * Copies the block's learned start and end parameter fields into this schedule's effective
     * range. If the start slot is not a parameter-fields value, the end is skipped as well.
     */
    protected void learnAndUpdateEffectiveStartEndDateSchedule(BEnumSchedule schedBlock) {

        BValue effectivePeriodStartDate = schedBlock.get(BEnumSchedule.EFF_START_SLOT_NAME);
        if (!(effectivePeriodStartDate instanceof BIrmParameterFields)) {
            return;
        }

        BDateSchedule startDate = this.getEffective().getStart();
        updateEffectiveStartEndDateInUIAfterLearn(effectivePeriodStartDate, startDate, schedBlock);

        BValue effectivePeriodEndDate = schedBlock.get(BEnumSchedule.EFF_END_SLOT_NAME);
        if (!(effectivePeriodEndDate instanceof BIrmParameterFields)) {
            return;
        }

        BDateSchedule endDate = this.getEffective().getEnd();
        updateEffectiveStartEndDateInUIAfterLearn(effectivePeriodEndDate, endDate, schedBlock);
    }

    /**
     * Reads Day, Month and Year as ordinals, where 255 or a non-dynamic-enum value means "leave
     * this part alone". Each known part is then written into the date schedule under the
     * learn-from-controller context.
     */
    private void updateEffectiveStartEndDateInUIAfterLearn(BValue effectivePeriodStartEndDate, BDateSchedule startDate,
                                                           BEnumSchedule schedBlock) {
        try {
            int day = TWO_FIFTY_FIVE;
            int year = TWO_FIFTY_FIVE;
            int month = TWO_FIFTY_FIVE;

            BValue dayValue = (((BIrmParameterFields) effectivePeriodStartEndDate).get("Day"));
            if (dayValue instanceof BDynamicEnum) {
                day = ((BEnum) dayValue).getEnum().getOrdinal();
            }

            BValue monthValue = (((BIrmParameterFields) effectivePeriodStartEndDate).get("Month"));
            if (monthValue instanceof BDynamicEnum) {
                int monthOrdinal = ((BEnum) monthValue).getEnum().getOrdinal();
                // Converts the one-based Month ordinal back to the zero-based month index.
                // Example: ordinal 3 becomes 2, while 255 stays 255.
                month = (monthOrdinal == TWO_FIFTY_FIVE) ? TWO_FIFTY_FIVE : ((BEnum) monthValue).getEnum().getOrdinal() - 1;
            }

            BValue yearValue = (((BIrmParameterFields) effectivePeriodStartEndDate).get("Year"));
            if (yearValue instanceof BDynamicEnum) {
                int yearOrdinal = ((BEnum) yearValue).getEnum().getOrdinal();
                // The year comes from the enum's tag, unescaped and parsed as an integer. A tag
                // that is not a number throws an exception, which the catch below logs.
                year = yearOrdinal == TWO_FIFTY_FIVE ? TWO_FIFTY_FIVE
                        : Integer.parseInt(SlotPath.unescape(((BEnum) yearValue).getEnum().getTag()));
            }

            // The day and month restrictions are each replaced with a single-value set that holds
            // only the learned value.
            if (day != TWO_FIFTY_FIVE) {
                int dayEnumSetValue[] = new int[1];
                dayEnumSetValue[0] = day;
                startDate.getDaySchedule().set(BDayOfMonthSchedule.set, BEnumSet.make(dayEnumSetValue),
                        BIrmControlManager.learnFromControllerContext);
            }

            if (month != TWO_FIFTY_FIVE) {
                int monthEnumSetValue[] = new int[1];
                monthEnumSetValue[0] = month;
                startDate.getMonthSchedule().set(BMonthSchedule.set, BEnumSet.make(monthEnumSetValue),
                        BIrmControlManager.learnFromControllerContext);
            }

            if (year != TWO_FIFTY_FIVE) {
                // alwaysEffective is turned off before the year is set, so the learned year
                // restricts the date. This matches the push side, which ignores the year while
                // alwaysEffective is on.
                startDate.getYearSchedule().set(BYearSchedule.alwaysEffective, BBoolean.make(false),
                        BIrmControlManager.learnFromControllerContext);
                startDate.getYearSchedule().set(BYearSchedule.year, BInteger.make(year),
                        BIrmControlManager.learnFromControllerContext);
            }

        } catch (Exception exc) {
            LOG.log(Level.SEVERE, exc, () -> "Unable to update schedule effective start and end date for " + schedBlock.getSlotPath());
        }
    }

    @Override
    public void subscribed() {
        // Registers this schedule with its enclosing IRM program while it has subscribers, and
        // removes it in unsubscribed(). Nothing happens when no program is found.
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if (null != irmProgram) {
            irmProgram.addSubscriptionForIrmProgram(this);
        }
    }

    @Override
    public void unsubscribed() {
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if (null != irmProgram) {
            irmProgram.removeTheSubscriptionOnIrmProgram(this);
        }
    }
}
