/*
 * Holds the settings of an air quality index sensor parameter as Niagara slots. These are the
 * unhealthy and moderate score thresholds (0 to 100), the alarm deadband and time delay, and four
 * ords that can link those values to other Sylk parameters. In a running station at steady state,
 * a change to alarmLimitEnable sets read-only flags on the threshold slots, and a change to a link
 * ord triggers its conversion from slot-path form to handle form. doValidate checks the linked
 * ords, requires the unhealthy score to be below the moderate score, and rejects any ord used by
 * two links. The alarm and TR50 interface methods read these slots, with the unhealthy score as
 * the high limit and lower boundary, and the moderate score as the high-high limit and high
 * boundary.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.enums.BAirQualityIndexEnum;
import com.honeywell.sylkdevice.enums.BTenantReadParamPermissionsEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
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
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The annotations describe each slot, and the static Property fields and accessors below repeat
 * the same names, defaults, flags and facets. A change to a default, flag or range has to be made
 * in both places to stay consistent.
 */
@NiagaraType
@NiagaraProperties(
        {
                @NiagaraProperty(
                        name = "icon",
                        type = "BIcon",
                        defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"AirQualityIndex.png\")",
                        flags = 5
                ),
                @NiagaraProperty(
                        name = "alarmLimitEnable",
                        type = "BEnum",
                        defaultValue = "BAirQualityIndexEnum.DEFAULT"
                ),
                @NiagaraProperty(
                        name = "unhealthyScore",
                        type = "int",
                        defaultValue = "40",
                        facets = {
                                @Facet(name = "BFacets.MIN",
                                        value = "BInteger.make(0)"),
                                @Facet(name = "BFacets.MAX",
                                        value = "BInteger.make(100)")
                        }
                ),
                @NiagaraProperty(
                        name = "moderateScore",
                        type = "int",
                        defaultValue = "80",
                        facets = {
                                @Facet(name = "BFacets.MIN",
                                        value = "BInteger.make(0)"),
                                @Facet(name = "BFacets.MAX",
                                        value = "BInteger.make(100)")
                        }
                ),
                @NiagaraProperty(
                        name = "alarmDeadband",
                        type = "int",
                        defaultValue = "2"
                ),
                @NiagaraProperty(
                        name = "alarmTimeDelay",
                        type = "int",
                        defaultValue = "60",
                        facets = {
                                @Facet(name = "BFacets.UNITS",
                                        value = "BUnit.getUnit(SECOND)"),
                                @Facet(name = "BFacets.MIN",
                                        value = "BInteger.make(0)"),
                                @Facet(name = "BFacets.MAX",
                                        value = "BInteger.make(65535)")
                        }
                ),
                @NiagaraProperty(
                        name = "paramPermissions",
                        type = "BEnum",
                        defaultValue = "BTenantReadParamPermissionsEnum.DEFAULT",
                        flags = 4,
                        override = true
                ),
                @NiagaraProperty(
                        name = "unhealthyScoreFromSylkParam",
                        type = "BOrd",
                        defaultValue = "BOrd.DEFAULT"
                ),
                @NiagaraProperty(
                        name = "moderateScoreFromSylkParam",
                        type = "BOrd",
                        defaultValue = "BOrd.DEFAULT"
                ),
                @NiagaraProperty(
                        name = "alarmDeadbandFromSylkParam",
                        type = "BOrd",
                        defaultValue = "BOrd.DEFAULT"
                ),
                @NiagaraProperty(
                        name = "alarmTimeDelayFromSylkParam",
                        type = "BOrd",
                        defaultValue = "BOrd.DEFAULT"
                ),
                @NiagaraProperty(
                        name = "enableFD",
                        type = "boolean",
                        defaultValue = "false",
                        facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))"),
                        flags = 5,
                        override = true
                ),
                /**
                 * Overridden category property, unused here; its flags keep it out of the GUI.
                 */
                @NiagaraProperty(
                        name = "category",
                        type = "String",
                        defaultValue = "Category",
                        flags = 12,
                        override = true
                )
        }
)


public class BAirQualityIndexParam extends BSylkSensorParam implements ISylkAlarmSupport, BITR50Config, BITR505XConfig, ITr50DynamicOffsetOffsetSupport {
    // Flags 5 include bit 1, the bit markSlotReadOnly treats as read-only, so the icon is not
    // user-editable.
    public static final Property icon = newProperty(5, BIcon.make("module://honeywellSylkDevice/icons/AirQualityIndex.png"), null);

    public BIcon getIcon() {
        return (BIcon) get(icon);
    }

    public void setIcon(BIcon v) {
        set(icon, v, null);
    }

    // The ordinal of this enum selects the alarm mode. updateSlotFlag maps ordinals 1 to 4 onto
    // read-only patterns for the threshold slots, and isAlarmEnable treats only ordinal 1 as
    // disabled.
    public static final Property alarmLimitEnable = newProperty(0, BAirQualityIndexEnum.DEFAULT, null);

    @Override
    public BEnum getAlarmLimitEnable() {
        return (BEnum) get(alarmLimitEnable);
    }

    public void setAlarmLimitEnable(BEnum v) {
        set(alarmLimitEnable, v, null);
    }

    // The facets bound the value to 0..100. validateScoreValue additionally requires it to stay
    // strictly below moderateScore, and the defaults 40 and 80 satisfy that.
    public static final Property unhealthyScore = newProperty(0, 40, BFacets.make(BFacets.make(BFacets.MIN, BInteger.make(0)), BFacets.make(BFacets.MAX, BInteger.make(100))));

    public int getUnhealthyScore() {
        return getInt(unhealthyScore);
    }

    public void setUnhealthyScore(int v) {
        setInt(unhealthyScore, v, null);
    }

    public static final Property moderateScore = newProperty(0, 80, BFacets.make(BFacets.make(BFacets.MIN, BInteger.make(0)), BFacets.make(BFacets.MAX, BInteger.make(100))));

    public int getModerateScore() {
        return getInt(moderateScore);
    }

    public void setModerateScore(int v) {
        setInt(moderateScore, v, null);
    }

    // Unlike the scores and the time delay, the deadband carries no min or max facets, so no range
    // is attached to it here.
    public static final Property alarmDeadband = newProperty(0, 2, null);

    @Override
    public int getAlarmDeadband() {
        return getInt(alarmDeadband);
    }

    // The moderate score serves as the high-high limit and getAlarmHighLimit returns the unhealthy
    // score. With the defaults, the high limit is 40 and the high-high limit is 80.
    @Override
    public int getAlarmHighHighLimit() {
        return getModerateScore();
    }

    // This parameter has no low-side thresholds, so both low limits return the shared
    // SylkConstants.DEFAULT_VALUE.
    @Override
    public int getAlarmLowLimit() {
        return SylkConstants.DEFAULT_VALUE;
    }

    @Override
    public int getAlarmLowLowLimit() {
        return SylkConstants.DEFAULT_VALUE;
    }

    @Override
    public int getSensorIndex() {
        return 7;
    }

    public void setAlarmDeadband(int v) {
        setInt(alarmDeadband, v, null);
    }

    // The value is in seconds and is bounded to 0..65535 by its facets.
    public static final Property alarmTimeDelay = newProperty(0, 60, BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("second")), BFacets.make(BFacets.MIN, BInteger.make(0))), BFacets.make(BFacets.MAX, BInteger.make(65535))));

    @Override
    public int getAlarmTimeDelay() {
        return getInt(alarmTimeDelay);
    }

    public void setAlarmTimeDelay(int v) {
        setInt(alarmTimeDelay, v, null);
    }

    // Overrides the inherited permissions slot with flags 4 and a tenant-read default.
    public static final Property paramPermissions = newProperty(4, BTenantReadParamPermissionsEnum.DEFAULT, null);

    // Links the unhealthy score to another Sylk parameter and stays at BOrd.DEFAULT until set. It
    // is one of the four ords in isValidProperty, so an edit to it goes through handle-ord
    // conversion, doValidate and checkDuplicate.
    public static final Property unhealthyScoreFromSylkParam = newProperty(0, BOrd.DEFAULT, null);

    public BOrd getUnhealthyScoreFromSylkParam() {
        return (BOrd) get(unhealthyScoreFromSylkParam);
    }

    public void setUnhealthyScoreFromSylkParam(BOrd v) {
        set(unhealthyScoreFromSylkParam, v, null);
    }

    public static final Property moderateScoreFromSylkParam = newProperty(0, BOrd.DEFAULT, null);

    public BOrd getModerateScoreFromSylkParam() {
        return (BOrd) get(moderateScoreFromSylkParam);
    }

    public void setModerateScoreFromSylkParam(BOrd v) {
        set(moderateScoreFromSylkParam, v, null);
    }

    public static final Property alarmDeadbandFromSylkParam = newProperty(0, BOrd.DEFAULT, null);

    public BOrd getAlarmDeadbandFromSylkParam() {
        return (BOrd) get(alarmDeadbandFromSylkParam);
    }

    public void setAlarmDeadbandFromSylkParam(BOrd v) {
        set(alarmDeadbandFromSylkParam, v, null);
    }

    public static final Property alarmTimeDelayFromSylkParam = newProperty(0, BOrd.DEFAULT, null);

    public BOrd getAlarmTimeDelayFromSylkParam() {
        return (BOrd) get(alarmTimeDelayFromSylkParam);
    }

    public void setAlarmTimeDelayFromSylkParam(BOrd v) {
        set(alarmTimeDelayFromSylkParam, v, null);
    }

    // This override keeps flags 5, so it carries the read-only bit, and its facets display the
    // boolean as yes/no text.
    public static final Property enableFD = newProperty(
            5
            , false, BFacets.make(BFacets.make(BFacets.TRUE_TEXT, SylkConstants.YES_TEXT), BFacets.make(BFacets.FALSE_TEXT, SylkConstants.NO_TEXT)));
    public static final Property category = newProperty(12, "Category", null);

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAirQualityIndexParam.class);

    @Override
    public void started() throws Exception {
        // The inherited startup runs first, then hideCategory is called for the overridden
        // category slot.
        super.started();
        hideCategory();
    }

    @Override
    public void changed(Property property, Context context) {
        // process further with run-time validation, marking read-only & changing ord to handle ord only in a running station at steady state
        // do not process further if sylk device or container are not found
        if (!Sys.isStation() || !BSylkDevice.isParantSylkParamAndRunning(this) || (context instanceof PollFromWallModuleContext)) {
            // A change made with a PollFromWallModuleContext returns here. This includes the
            // context that changeSlotPathOrdToHandleOrd passes, so if the conversion sets a slot
            // with it, the change does not loop back into another conversion.
            return;
        }

        // Changes that arrive while the station is still starting are ignored completely,
        // including the superclass handling, so loading a saved station does not rewrite flags or
        // ords.
        if (!Sys.atSteadyState()) {
            return;
        }

        // The superclass handler runs only after every guard above has passed.
        super.changed(property, context);


        // Both the container and the owning device must be found. If either lookup fails, the
        // method stops before any flag or ord is touched.
        BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
        if (sylkContainer == null) {
            return;
        }

        BSylkDevice sylkDev = SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer);
        if (sylkDev == null) {
            return;
        }

        // Only a change to the alarm mode recomputes the read-only flags. Every other property
        // skips this step and only reaches the ord check below.
        if (property == alarmLimitEnable) {
            updateSlotFlag();
        }

        // change slot path ords to handle ords
        changeSlotPathOrdToHandleOrd(property);
    }

    // Converts only the four link ords listed in isValidProperty, and leaves any other property
    // alone. It passes a fresh PollFromWallModuleContext so that changed can tell the resulting
    // update apart from a user edit.
    public void changeSlotPathOrdToHandleOrd(Property property) {
        if (isValidProperty.contains(property)) {
            SylkUtil.changeToHandleOrdFromSlotpathOrd(this, property, new PollFromWallModuleContext());
        }
    }

    // Static initialisation runs in text order, so the four Property fields declared above already
    // hold values when the block below adds them. Moving this list and its block above those
    // fields would fill it with nulls.
    private static final List<Property> isValidProperty = new ArrayList<>();

    static {
        isValidProperty.add(unhealthyScoreFromSylkParam);
        isValidProperty.add(moderateScoreFromSylkParam);
        isValidProperty.add(alarmDeadbandFromSylkParam);
        isValidProperty.add(alarmTimeDelayFromSylkParam);
    }

    // Appends a lexicon error when the unhealthy score is not strictly below the moderate score.
    // For example, 40 and 80 pass, while 80 and 80 or 90 and 80 add the message.
    public void validateScoreValue(List<String> validationMessages) {
        int unhealthyScoreValue = getUnhealthyScore();
        int moderateScoreValue = getModerateScore();
        if (unhealthyScoreValue >= moderateScoreValue) {
            validationMessages.add(SylkDeviceLexicon.getLexicon().getText("Sylk.param.scoreValueError"));
        }
    }

    // Each ordinal from 1 to 4 selects one pattern. Ordinal 0, or any other value, matches no
    // branch and leaves the current flags unchanged.
    private void updateSlotFlag() {
        boolean checkFlagDisable = getAlarmLimitEnable().getOrdinal() == 1;
        boolean checkFlagModerateLimit = getAlarmLimitEnable().getOrdinal() == 2;
        boolean checkFlagUnhealthyLimit = getAlarmLimitEnable().getOrdinal() == 3;
        boolean checkFlagModerateAndUnhealthyLimit = getAlarmLimitEnable().getOrdinal() == 4;
        if (checkFlagDisable) {
            checkDisable();
        } else if (checkFlagModerateLimit) {
            checkModerateLimit();
        } else if (checkFlagUnhealthyLimit) {
            checkUnhealthyLimit();
        } else if (checkFlagModerateAndUnhealthyLimit) {
            checkModerateAndUnhealthyLimit();
        }
    }

    // Mode 1 is the disabled mode: all four values and all four link ords become read-only.
    private void checkDisable() {
        markSlotReadOnly(unhealthyScore, true);
        markSlotReadOnly(moderateScore, true);
        markSlotReadOnly(alarmDeadband, true);
        markSlotReadOnly(alarmTimeDelay, true);
        markSlotReadOnly(unhealthyScoreFromSylkParam, true);
        markSlotReadOnly(moderateScoreFromSylkParam, true);
        markSlotReadOnly(alarmDeadbandFromSylkParam, true);
        markSlotReadOnly(alarmTimeDelayFromSylkParam, true);
    }

    // Mode 2 unlocks the moderate score and its link, locks the unhealthy score and its link, and
    // keeps the deadband and time delay editable.
    private void checkModerateLimit() {
        markSlotReadOnly(moderateScore, false);
        markSlotReadOnly(unhealthyScore, true);
        markSlotReadOnly(alarmDeadband, false);
        markSlotReadOnly(alarmTimeDelay, false);
        markSlotReadOnly(moderateScoreFromSylkParam, false);
        markSlotReadOnly(unhealthyScoreFromSylkParam, true);
        markSlotReadOnly(alarmDeadbandFromSylkParam, false);
        markSlotReadOnly(alarmTimeDelayFromSylkParam, false);
    }

    // Mode 3 mirrors mode 2: the unhealthy score and its link are editable, while the moderate
    // score and its link are locked.
    private void checkUnhealthyLimit() {
        markSlotReadOnly(moderateScore, true);
        markSlotReadOnly(unhealthyScore, false);
        markSlotReadOnly(alarmDeadband, false);
        markSlotReadOnly(alarmTimeDelay, false);
        markSlotReadOnly(moderateScoreFromSylkParam, true);
        markSlotReadOnly(unhealthyScoreFromSylkParam, false);
        markSlotReadOnly(alarmDeadbandFromSylkParam, false);
        markSlotReadOnly(alarmTimeDelayFromSylkParam, false);
    }

    // Mode 4 uses both thresholds, so all eight slots are editable.
    private void checkModerateAndUnhealthyLimit() {
        markSlotReadOnly(moderateScore, false);
        markSlotReadOnly(unhealthyScore, false);
        markSlotReadOnly(alarmDeadband, false);
        markSlotReadOnly(alarmTimeDelay, false);
        markSlotReadOnly(moderateScoreFromSylkParam, false);
        markSlotReadOnly(unhealthyScoreFromSylkParam, false);
        markSlotReadOnly(alarmDeadbandFromSylkParam, false);
        markSlotReadOnly(alarmTimeDelayFromSylkParam, false);
    }


    // sets or clears the read-only flag bit
    private void markSlotReadOnly(Property property, boolean flag) {
        // Reads the current flags and changes only bit 1, keeping every other bit. For example,
        // flags 4 become 5 when set and return to 4 when cleared.
        int flags = getFlags(property);
        if (flag) {
            flags |= 1;
        } else {
            flags &= ~1;
        }
        setFlags(property, flags);
    }

    // Collects every problem rather than stopping at the first one. An empty returned list means
    // the parameter passed all checks.
    @Override
    public List<String> doValidate() {
        List<String> validationMessages = new ArrayList<String>();
        // Each link is first resolved relative to the container, and a link that resolves to null
        // or a null ord is skipped. The ord passed on to checkAndMarkLinkedParam, together with a
        // label prefix for its messages, is the stored value and not the resolved one.
        if (null != getUnhealthyScoreFromSylkParamOrd() && !getUnhealthyScoreFromSylkParamOrd().isNull()) {
            checkAndMarkLinkedParam(validationMessages, getUnhealthyScoreFromSylkParam(), "Unhealthy score from sylk param ");
        }
        if (null != getModerateScoreFromSylkParamOrd() && !getModerateScoreFromSylkParamOrd().isNull()) {
            checkAndMarkLinkedParam(validationMessages, getModerateScoreFromSylkParam(), "Moderate score from sylk param ");
        }
        if (null != getAlarmDeadbandFromSylkParamOrd() && !getAlarmDeadbandFromSylkParamOrd().isNull()) {
            checkAndMarkLinkedParam(validationMessages, getAlarmDeadbandFromSylkParam(), "Alarm deadband from sylk param ");
        }
        if (null != getAlarmTimeDelayFromSylkParamOrd() && !getAlarmTimeDelayFromSylkParamOrd().isNull()) {
            checkAndMarkLinkedParam(validationMessages, getAlarmTimeDelayFromSylkParam(), "Alarm time delay from sylk param ");
        }
        // The score order and duplicate checks always run, whether or not any link is set, and
        // they add their messages after the link messages.
        validateScoreValue(validationMessages);
        checkDuplicate(validationMessages);
        return validationMessages;
    }

    // Only links that are set are collected, so two or more unset ords never count as duplicates
    // of each other.
    public void checkDuplicate(List<String> validationMessages) {
        BOrd unhealthyScoreOrd = getUnhealthyScoreFromSylkParam();
        BOrd moderateScoreOrd = getModerateScoreFromSylkParam();
        BOrd alarmDeadBandOrd = getAlarmDeadbandFromSylkParam();
        BOrd timeDelayOrd = getAlarmTimeDelayFromSylkParam();
        ArrayList<String> ordList = new ArrayList<>();
        if (!unhealthyScoreOrd.isNull()) {
            ordList.add(unhealthyScoreOrd.toString());
        }
        if (!moderateScoreOrd.isNull()) {
            ordList.add(moderateScoreOrd.toString());
        }
        if (!alarmDeadBandOrd.isNull()) {
            ordList.add(alarmDeadBandOrd.toString());
        }
        if (!timeDelayOrd.isNull()) {
            ordList.add(timeDelayOrd.toString());
        }
        // Ords are compared by their string forms. For example, if the unhealthy score link and
        // the deadband link hold the same text, the list has 2 entries and the set has 1, so the
        // duplicate message is added.
        Set<String> ordsSet = new HashSet<>(ordList);
        if (ordList.size() != ordsSet.size()) {
            validationMessages.add(SylkDeviceLexicon.getLexicon().getText("Sylk.param.duplicate.ord"));
        }
    }

    // Looks up the container on every call, with no caching, and resolves the stored ord against
    // it through SylkUtil. The same pattern holds for the three getters that follow.
    public BOrd getUnhealthyScoreFromSylkParamOrd() {
        BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
        return SylkUtil.getSylkParamOrd(sylkContainer, getUnhealthyScoreFromSylkParam());
    }

    public BOrd getModerateScoreFromSylkParamOrd() {
        BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
        return SylkUtil.getSylkParamOrd(sylkContainer, getModerateScoreFromSylkParam());
    }

    public BOrd getAlarmDeadbandFromSylkParamOrd() {
        BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
        return SylkUtil.getSylkParamOrd(sylkContainer, getAlarmDeadbandFromSylkParam());
    }

    public BOrd getAlarmTimeDelayFromSylkParamOrd() {
        BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
        return SylkUtil.getSylkParamOrd(sylkContainer, getAlarmTimeDelayFromSylkParam());
    }

    @Override
    public boolean isAlarmEnable() {
        // Any ordinal other than 1, including 0, counts as alarming enabled.
        return (getAlarmLimitEnable().getOrdinal() != 1);
    }

    @Override
    public int getAlarmHighLimit() {
        return getUnhealthyScore();
    }

    // This parameter offers no dynamic offset: the enabled flag is always false and its ord is
    // null.
    @Override
    public boolean tr50DynamicOffsetEnabled() {
        return false;
    }

    @Override
    public BOrd getTr50DynamicOffset() {
        return null;
    }

    // The dynamic deadband, and the dynamic time delay below, count as enabled only when their
    // link ord resolves according to SylkUtil.isOrdResolved.
    @Override
    public boolean tr50DynamicAlarmDeadbandEnabled() {
        return SylkUtil.isOrdResolved(getAlarmDeadbandFromSylkParam());
    }

    @Override
    public boolean tr50DynamicAlarmTimeDelayEnabled() {
        return SylkUtil.isOrdResolved(getAlarmTimeDelayFromSylkParam());
    }

    // The lower boundary is the unhealthy score and the high boundary is the moderate score. This
    // matches how the high and high-high limits are mapped.
    @Override
    public Property getAlarmLowerBoundary() {
        return unhealthyScore;
    }

    @Override
    public Property getAlarmHighBoundary() {
        return moderateScore;
    }

    // Both PVID lookups pass the given slot to the inherited getSylkPVID and getHostPVID.
    @Override
    public int getTr50SylkParamPvid(Slot slot) {
        return getSylkPVID(slot);
    }

    @Override
    public int getTr50HostParamPvid(Slot slot) {
        return getHostPVID(slot);
    }
}
