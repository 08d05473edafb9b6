/*
 * Abstract base for configuration parameters bound to one device inside a surrounding container.
 * It declares the shared slots, keeps the device choice list current and checks the parameter's
 * name and category. On a start in a station already at steady state, started() rebuilds the
 * sylkDevice enum from the device-name map and runs validateSylkParam(). It then marks the bound
 * device's configuration as not downloaded, and stopped() does the same marking while the
 * container still runs. Later property edits pass through changed(), which re-validates, informs
 * the container and, for most sylkDevice changes, calls the onDeviceListChanged hook. Validation
 * writes status and faultCause, which changed() ignores, so validation never triggers itself.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.INotificationHandler;
import com.honeywell.sylkdevice.SylkDeviceAddedContext;
import com.honeywell.sylkdevice.SylkDeviceDeleteContext;
import com.honeywell.sylkdevice.configuration.parameters.organize.BCategoryAndParamterOrganizeContext;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import com.honeywell.sylkdevice.enums.BTenantReadParamPermissionsEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;
import com.honeywell.versionmanager.BHonVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BBitSet;
import javax.baja.util.BFormat;
import javax.baja.util.BNameMap;

/**
 * <p>
 * Base class for Sylk parameters.
 * </P>
 * 
 * <p>
 * The sylk-device property is an enum of the sylk device names available
 * for association.
 * </P>
 */

@NiagaraType
@NiagaraProperties({
    // Slot declarations for the generated code below. The sylkDevice default holds only the single
    // tag "None", and updateSylkDeviceList() replaces its range on a full start. The category
    // default "Category" has eight letters, so it just passes the eight-character limit in
    // validateCategory().
    @NiagaraProperty(name = "toolVersion", defaultValue = "BHonVersion.NULL", type = "BHonVersion", flags = 5),
    @NiagaraProperty(name = "sylkDevice", defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new String[]{\"None\"}))", type = "BEnum", flags = 8),
    @NiagaraProperty(name = "status", defaultValue = "BStatus.ok", type = "BStatus", flags = 75),
    @NiagaraProperty(name = "faultCause", defaultValue = "", type = "BString", flags = 67),
    @NiagaraProperty(name = "pollInterval", defaultValue = "BParamSendIntervalEnum.DEFAULT", type = "BParamSendIntervalEnum", facets = {
        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")") }, flags = 9),
    @NiagaraProperty(name = "senDelta", defaultValue = "0.5", type = "double", facets = {
        @Facet(name = "BFacets.MIN", value = "BFloat.make(0)"),
        @Facet(name = "BFacets.MAX", value = "BFloat.make(9999)") }, flags = 5),
    @NiagaraProperty(name = "senDeltaNote", defaultValue = "", type = "BString", facets = @Facet(name = "BFacets.MULTI_LINE", value = "BBoolean.TRUE"), flags = 5),
    @NiagaraProperty(name = "category", defaultValue = "Category", type = "String", flags = 8),
    @NiagaraProperty(name = "paramPermissions", defaultValue = "BTenantReadParamPermissionsEnum.DEFAULT", type = "BEnum"),
    @NiagaraProperty(name = "hidden", defaultValue = "false", type = "boolean", flags = 5),
    @NiagaraProperty(name = "skipStarted", defaultValue = "false",
    type = "boolean", flags = 5)
})
public abstract class BSylkParam extends BSylkComponent implements
        BISylkParam {

    /*
     ------------------------------------------------------------------------
     toolVersion property
     ------------------------------------------------------------------------
     */

    /**
     * Slot for the {@code toolVersion} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#getToolVersion
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#setToolVersion
     */
    public static final Property toolVersion = newProperty(5, BHonVersion.NULL, null);

    /**
     * Get the {@code toolVersion} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#toolVersion
     */
    public BHonVersion getToolVersion() {
        // Stores the module version seen at the last descendantsStarted(); a null version marks a
        // parameter that has never been started before.
        return (BHonVersion) get(toolVersion);
    }

    /**
     * Set the {@code toolVersion} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#toolVersion
     */
    public void setToolVersion(BHonVersion v) {
        set(toolVersion, v, null);
    }

    /*
     ------------------------------------------------------------------------
     sylkDevice property
     ------------------------------------------------------------------------
     */

    /**
     * Slot for the {@code sylkDevice} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#getSylkDevice
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#setSylkDevice
     */
    public static final Property sylkDevice = newProperty(8, BDynamicEnum.make(0,
            BEnumRange.make(new String[] { "None" })), null);

    /**
     * Get the {@code sylkDevice} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#sylkDevice
     */
    public BEnum getSylkDevice() {
        // The enum tag is the name of the associated device. Validation and the downloaded-flag
        // updates look the device up by this tag under this component's nav ord.
        return (BEnum) get(sylkDevice);
    }

    /**
     * Set the {@code sylkDevice} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#sylkDevice
     */
    public void setSylkDevice(BEnum v) {
        set(sylkDevice, v, null);
    }

    /*
     ------------------------------------------------------------------------
     status property
     ------------------------------------------------------------------------
     */

    /**
     * Slot for the {@code status} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#getStatus
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#setStatus
     */
    public static final Property status = newProperty(75,
            BStatus.ok, null);

    /**
     * Get the {@code status} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#status
     */
    public BStatus getStatus() {
        // Written by validateSylkParam() through updateStatus(): ok when no message was produced,
        // fault otherwise. changed() skips this property, so writing it never re-runs validation.
        return (BStatus) get(status);
    }

    /**
     * Set the {@code status} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#status
     */
    public void setStatus(BStatus v) {
        set(status, v, null);
    }

    /*
     ------------------------------------------------------------------------
     faultCause property
     ------------------------------------------------------------------------
     */

    /**
     * Slot for the {@code faultCause} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#getFaultCause
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#setFaultCause
     */
    public static final Property faultCause = newProperty(67, "", null);

    /**
     * Get the {@code faultCause} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#faultCause
     */
    public String getFaultCause() {
        // Holds the first validation message, or an empty string when validation passed; like
        // status, it is excluded from the work done in changed().
        return getString(faultCause);
    }

    /**
     * Set the {@code faultCause} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#faultCause
     */
    public void setFaultCause(String v) {
        setString(faultCause, v, null);
    }

    /*
     ------------------------------------------------------------------------
     pollInterval property
     ------------------------------------------------------------------------
     */

    /**
     * Slot for the {@code pollInterval} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#getPollInterval
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#setPollInterval
     */
    public static final Property pollInterval = newProperty(9, BParamSendIntervalEnum.DEFAULT,
            BFacets.make(BFacets.UNITS, BUnit.getUnit("second")));

    /**
     * Get the {@code pollInterval} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#pollInterval
     */
    public BParamSendIntervalEnum getPollInterval() {
        // started() switches this slot's display name to a send-interval label when no
        // display-name entry exists yet; the facets give the value a seconds unit.
        return (BParamSendIntervalEnum) get(pollInterval);
    }

    /**
     * Set the {@code pollInterval} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#pollInterval
     */
    public void setPollInterval(BParamSendIntervalEnum v) {
        set(pollInterval, v, null);
    }

    /*
     ------------------------------------------------------------------------
     senDelta property
     ------------------------------------------------------------------------
     */

    /**
     * Slot for the {@code senDelta} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#getSenDelta
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#setSenDelta
     */
    public static final Property senDelta = newProperty(5, 0.5,
            BFacets.make(BFacets.make(BFacets.MIN, BFloat.make(0)),
                    BFacets.make(BFacets.MAX, BFloat.make(9999))));

    /**
     * Get the {@code senDelta} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#senDelta
     */
    public double getSenDelta() {
        // The range 0 to 9999 is declared only as facets for editors; no code in this class checks
        // it.
        return getDouble(senDelta);
    }

    /**
     * Set the {@code senDelta} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#senDelta
     */
    public void setSenDelta(double v) {
        setDouble(senDelta, v, null);
    }

    /*
     ------------------------------------------------------------------------
     senDeltaNote property
     ------------------------------------------------------------------------
     */

    /**
     * Slot for the {@code senDeltaNote} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#getSenDeltaNote
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#setSenDeltaNote
     */
    public static final Property senDeltaNote = newProperty(5, "",
            BFacets.make(BFacets.MULTI_LINE, BBoolean.TRUE));

    /**
     * Get the {@code senDeltaNote} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#senDeltaNote
     */
    public String getSenDeltaNote() {
        // started() overwrites this with lexicon text each time it runs, so any value stored here
        // is replaced on every start.
        return getString(senDeltaNote);
    }

    /**
     * Set the {@code senDeltaNote} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#senDeltaNote
     */
    public void setSenDeltaNote(String v) {
        setString(senDeltaNote, v, null);
    }

    /*
     ------------------------------------------------------------------------
     category property
     ------------------------------------------------------------------------
     */

    /**
     * Slot for the {@code category} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#getCategory
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#setCategory
     */
    public static final Property category = newProperty(8, "Category", null);

    /**
     * Get the {@code category} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#category
     */
    public String getCategory() {
        // For parameter types eligible for length validation, validateSylkParam() requires the
        // category to have no '$', and after unescaping to start with a letter, avoid the
        // unsupported characters and be at most eight characters long.
        return getString(category);
    }

    /**
     * Set the {@code category} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#category
     */
    public void setCategory(String v) {
        setString(category, v, null);
    }

    /*
     ------------------------------------------------------------------------
     Param Permissions property
     ------------------------------------------------------------------------
     */

    /**
     * Slot for the {@code paramPermissions} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#getParamPermissions
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#setParamPermissions
     */
    public static final Property paramPermissions = newProperty(0, BTenantReadParamPermissionsEnum.DEFAULT, null);

    /**
     * Get the {@code paramPermissions} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#paramPermissions
     */
    public BEnum getParamPermissions() {
        // Subclasses may call hideParamPermissions() to add a flag bit to this slot; this class
        // itself never reads the value.
        return (BEnum) get(paramPermissions);
    }

    /**
     * Set the {@code paramPermissions} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#paramPermissions
     */
    public void setParamPermissions(BEnum param) {
        set(paramPermissions, param, null);
    }

    /*
     ------------------------------------------------------------------------
     hidden property
     ------------------------------------------------------------------------
     */

    /**
     * Slot for the {@code hidden} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#getHidden
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#setHidden
     */
    public static final Property hidden = newProperty(5, false, null);

    /**
     * Get the {@code hidden} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#hidden
     */
    public boolean getHidden() {
        return getBoolean(hidden);
    }

    /**
     * Set the {@code hidden} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#hidden
     */
    public void setHidden(boolean v) {
        setBoolean(hidden, v, null);
    }

    /*
     ------------------------------------------------------------------------
     skipStarted property
     ------------------------------------------------------------------------
     */

    /**
     * Slot for the {@code skipStarted} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#getSkipStarted
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#setSkipStarted
     */
    public static final Property skipStarted = newProperty(5, false, null);

    /**
     * Get the {@code skipStarted} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#skipStarted
     */
    public boolean getSkipStarted() {
        // When true at start, started() clears it and skips the device-list rebuild, validation
        // and the downloaded-flag update for that one start.
        return getBoolean(skipStarted);
    }

    /**
     * Set the {@code skipStarted} property.
     * 
     * @see com.honeywell.sylkdevice.configuration.BSylkParam#skipStarted
     */
    public void setSkipStarted(boolean v) {
        setBoolean(skipStarted, v, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BSylkParam.class);

    // Runs on each component start. The sen-delta note and the dynamic-link flag are reset before
    // the steady-state check, so they happen even during station boot. The rest runs only in a
    // station already at steady state.
    @Override
    public void started() throws Exception {

        super.started();

        setSenDeltaNote(SylkDeviceLexicon.getLexicon().getText(
                "Sylk.actuator.send.interval.note"));

        // Cleared here; checkAndMarkLinkedParam() in another parameter's validation can set it
        // back to true, so it only reflects links validated since this start.
        setDynamicLinkedParameter(false);
        
        // Outside a station, or before steady state, nothing else runs here; later property edits
        // reach the same validation through changed().
        if (!Sys.isStation() || !Sys.atSteadyState()) {
            return;
        }

        // getDisplayName is overridden below. With no display-name entry it returns the raw slot
        // name, so a match here means the slot has no display name yet, and it is given the
        // send-interval label.
        String pollInterval_DisplayName = this.getDisplayName(pollInterval,
                null);
        if (null != pollInterval_DisplayName && !pollInterval_DisplayName.isEmpty() && pollInterval_DisplayName
                .equalsIgnoreCase("pollInterval")) {
            this.setDisplayName(pollInterval, BFormat.make("sendInterval (seconds)"), null);
        }

        // skipStarted is a one-shot switch. It is cleared with a PollFromWallModuleContext, which
        // changed() ignores, so resetting it does not itself run validation or touch the
        // downloaded flag.
        if (getSkipStarted()) {
            setBoolean(skipStarted, false, new PollFromWallModuleContext());
            return;
        }

        /*
         * update the sylk-device list in combo box enum of sylk param device
         * property
         */
        updateSylkDeviceList();

        // Runs after the rebuild so it sees the freshly built enum; its first message, if any,
        // becomes faultCause.
        validateSylkParam();

        /* find the sylk container */
        BISylkContainer sIContainer = SylkUtil.getSylkContainer(this);

        // With no container there is no device to mark, and the start ends here.
        if (null == sIContainer) {
            return;
        }

        BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this,
                sIContainer);

        // A tag that matches no device in the container also ends the start without marking
        // anything.
        if (null == sylkDevice) {
            return;
        }

        // Clears the device's configuration-downloaded flag for this parameter's sylkDevice slot,
        // passing false.
        BSylkDevice.updateConfigurationDownloadedFlag(this, BSylkParam.sylkDevice, false);
    }

    // Records the running module version in toolVersion after the child components have started.
    @Override
    public void descendantsStarted() throws Exception {
        super.descendantsStarted();

        /*
         * Retrieve the module version
         */
        BHonVersion moduleVersion = BHonVersion.getModuleVersion(TYPE,
                RuntimeProfile.rt);

        // The finally block stores the module version on every path, including the first-start
        // return and any exception thrown by the comparison.
        try {
            // A null toolVersion means this is the first start; returning still runs the finally
            // block, so the version gets stored.
            if (BHonVersion.isNull(getToolVersion())) {
                // first ever startup, bypass upgrade checks
                return;
            }

            // check if module is being upgraded
            if (getToolVersion().compareToolVersion(moduleVersion) < 0) {

            }
        } finally {
            // update the current tool version
            this.setToolVersion(moduleVersion);
        }
    }

    // Before the normal stop, clears the device's downloaded flag, but only while the container
    // itself is running; when the container is not running, that update is skipped.
    @Override
    public void stopped() throws Exception {

        BISylkContainer sylkIntf = SylkUtil.getSylkContainer(this);

        // The instanceof test also rejects a null container.
        if (sylkIntf instanceof BComponent) {

            if (((BComponent) sylkIntf).isRunning()) {
                BSylkDevice.updateConfigurationDownloadedFlag(this,
                        this.sylkDevice, false);
            }
        }

        super.stopped();
    }

    // Returns the superclass display name only when the component's displayNames map holds an
    // entry for this slot; otherwise it returns the unescaped slot name, bypassing the superclass.
    // For example, a slot named senDelta with no entry is shown as senDelta.
    @Override
    public String getDisplayName(Slot slot, Context context) {
        String key = SlotPath.unescape(slot.getName());
        {
            // The lookup by name returns whatever sits in a slot called displayNames; the
            // instanceof test covers both a missing slot and any other value type.
            BValue bm = (BValue) get("displayNames");
            if (bm instanceof BNameMap) {
                if (((BNameMap) bm).get(key) != null) {
                    return super.getDisplayName(slot, context);
                }
            }
        }
        return key;
    }

    // Status is always written with a PollFromWallModuleContext; changed() returns early both for
    // that context and for the status property itself.
    @Override
    public void updateStatus(BStatus status) {
        this.set(BSylkParam.status, status, new PollFromWallModuleContext());
    }

    @Override
    public BStatus fetchStatus() {
        return getStatus();
    }

    // Rebuilds the sylkDevice range from the name lists that BSylkDevice.getSylkDeviceNameMap
    // returns for this nav ord, keeping the current tag's position through BSylkDevice.getIndex.
    // The marker interfaces and parameter types this object implements choose the list.
    protected void updateSylkDeviceList() {
        Map<String, String[]> sylkDeviceNamesMap = BSylkDevice.getSylkDeviceNameMap(getNavOrd());

        // Every key read here must be present in the map: removeDuplicateNames hands the array to
        // Arrays.asList, which throws NullPointerException for a null array.
        String[] list = removeDuplicateNames(sylkDeviceNamesMap.get(ALL));
        String[] listOfTr7XDevices = removeDuplicateNames(sylkDeviceNamesMap.get(TR7X));

        /* Fetch the Sylk device names for TR4X component */
        String[] listOfTr4XDevices = removeDuplicateNames(sylkDeviceNamesMap.get(TR4X));

        /* Fetch the Sylk device names for TR42 component */
        String[] listOfTr42Devices = removeDuplicateNames(sylkDeviceNamesMap.get(TR42));

        /* Fetch the Sylk device names for TR7X42 component */
        String[] listOfTr7X42Devices = removeDuplicateNames(sylkDeviceNamesMap.get(TR7X42));

        String[] listOfTR505XDevices = removeDuplicateNames(sylkDeviceNamesMap.get(TR505X));

        String[] listOfTR50Devices = removeDuplicateNames(sylkDeviceNamesMap.get(TR50));

        String[] listOfTR4X5XDevices = removeDuplicateNames(sylkDeviceNamesMap.get(TR4X5X));

        String[] listOfTR7X5X50Devices = removeDuplicateNames(sylkDeviceNamesMap.get(TR7X5X50));

        String[] listOfTR5XDevices = removeDuplicateNames(sylkDeviceNamesMap.get(TR5X));

        /* Fetch the Sylk device names related to sylk actuator */
        String[] listOfSylkActautorDevices = sylkDeviceNamesMap.get(SYLK_ACTUATOR);

        // Unlike the other lists, the actuator list fetched just above is used as returned,
        // without de-duplication.
        String[] listOfTr7X42EmulationDevices = removeDuplicateNames(sylkDeviceNamesMap.get(TR75X42EMULATION));

        /*
         * rebuild the enum range of the sylk device property from the current
         * device names
         */
        if (checkForTR7X42EmulationDevicesNames()) {

            // Branch order sets precedence: combined-interface cases come before single ones. A
            // parameter implementing both BITR7XConfig and BITR42Config therefore gets the TR7X42
            // list, not the TR7X or TR42 list. The emulation pair is tested ahead of everything.
            this.setSylkDevice(BDynamicEnum.make(
                    BSylkDevice.getIndex(getSylkDevice().getTag(),
                            listOfTr7X42EmulationDevices),
                    BEnumRange.make(listOfTr7X42EmulationDevices)));

        } else if (checkForTR7X42DevicesNames()) {

            this.setSylkDevice(
                    BDynamicEnum.make(
                            BSylkDevice.getIndex(getSylkDevice().getTag(),
                                    listOfTr7X42Devices),
                            BEnumRange.make(listOfTr7X42Devices)));

        } else if (checkForTR4X5XDeviceNames()) {
            // Requires all three of BITR4XConfig, BITR50Config and BITR505XConfig; a parameter
            // with only BITR50Config and BITR505XConfig falls through to the TR5X branch below.
            this.setSylkDevice(
                    BDynamicEnum.make(
                            BSylkDevice.getIndex(getSylkDevice().getTag(),
                                    listOfTR4X5XDevices),
                            BEnumRange.make(listOfTR4X5XDevices)));
        } else if (checkForTR7X5X50DeviceNames()) {
            // Within the TR7X, TR50 and TR505X group, a controller alarm parameter gets the
            // narrower TR5X list instead of the combined one.
            if (this instanceof BControllerAlarmParam)
                this.setSylkDevice(
                        BDynamicEnum.make(BSylkDevice.getIndex(getSylkDevice().getTag(), listOfTR5XDevices),
                                BEnumRange.make(listOfTR5XDevices)));
            else
                this.setSylkDevice(BDynamicEnum.make(
                        BSylkDevice.getIndex(getSylkDevice().getTag(), listOfTR7X5X50Devices),
                        BEnumRange.make(listOfTR7X5X50Devices)));
        } else if (checkForTR5XDeviceNames()) {
            this.setSylkDevice(BDynamicEnum
                    .make(BSylkDevice.getIndex(this.getSylkDevice().getTag(), listOfTR5XDevices),
                            BEnumRange.make(listOfTR5XDevices)));
        } else if (checkForTR505XDeviceNames()) {
            // Reached only for BITR505XConfig without BITR50Config, since the pair was matched
            // just above.
            this.setSylkDevice(BDynamicEnum.make(
                    BSylkDevice.getIndex(getSylkDevice().getTag(), listOfTR505XDevices),
                    BEnumRange.make(listOfTR505XDevices)));
        } else if (checkForTR50DeviceNames()) {
            // Reached only for BITR50Config without BITR505XConfig, for the same reason.
            this.setSylkDevice(BDynamicEnum
                    .make(BSylkDevice.getIndex(this.getSylkDevice().getTag(), listOfTR50Devices),
                            BEnumRange.make(listOfTR50Devices)));
        } else if (checkForTR4XDeviceNames()) {
            this.setSylkDevice(BDynamicEnum
                    .make(BSylkDevice.getIndex(this.getSylkDevice().getTag(), listOfTr4XDevices),
                            BEnumRange.make(listOfTr4XDevices)));
        }

        else if (checkForTR77XDeviceNames()) {
            this.setSylkDevice(BDynamicEnum
                    .make(BSylkDevice.getIndex(this.getSylkDevice().getTag(), listOfTr7XDevices),
                            BEnumRange.make(listOfTr7XDevices)));
        }

        else if (checkForTR42DeviceNames()) {
            this.setSylkDevice(BDynamicEnum
                    .make(BSylkDevice.getIndex(this.getSylkDevice().getTag(), listOfTr42Devices),
                            BEnumRange.make(listOfTr42Devices)));
        }

        else if (checkForActuatorDeviceNames()) {
            this.setSylkDevice(BDynamicEnum
                    .make(BSylkDevice.getIndex(this.getSylkDevice().getTag(), listOfSylkActautorDevices),
                            BEnumRange.make(listOfSylkActautorDevices)));

        } else if (checkForBZelixParam()) {
            // A BZelixParam that matched none of the earlier branches is reset to the single tag
            // "None", dropping any earlier selection.
            this.setSylkDevice(BDynamicEnum.make(0, BEnumRange.make(new String[] { "None" })));
        }

        else {
            // Default for parameters with no family marker: the de-duplicated ALL list.
            this.setSylkDevice(
                    BDynamicEnum.make(BSylkDevice.getIndex(getSylkDevice().getTag(), list), BEnumRange.make(list)));
        }
    }

    // These checks test only the runtime type. Where a type satisfies several of them, the branch
    // order in updateSylkDeviceList() decides.
    private boolean checkForTR7X42EmulationDevicesNames() {
        return (this instanceof BITR7XConfig && this instanceof BITR42EmulationConfig);
    }

    private boolean checkForTR7X42DevicesNames() {
        return (this instanceof BITR7XConfig && this instanceof BITR42Config);
    }

    private boolean checkForTR4X5XDeviceNames() {
        return this instanceof BITR4XConfig && this instanceof BITR50Config && this instanceof BITR505XConfig;
    }

    private boolean checkForTR7X5X50DeviceNames() {
        return this instanceof BITR7XConfig && this instanceof BITR50Config && this instanceof BITR505XConfig;
    }

    private boolean checkForTR5XDeviceNames() {
        return this instanceof BITR50Config && this instanceof BITR505XConfig;
    }

    private boolean checkForTR505XDeviceNames() {
        return this instanceof BITR505XConfig;
    }

    private boolean checkForTR50DeviceNames() {
        return this instanceof BITR50Config;
    }

    private boolean checkForTR4XDeviceNames() {
        return this instanceof BITR4XConfig;
    }

    private boolean checkForTR77XDeviceNames() {
        return this instanceof BITR7XConfig;
    }

    private boolean checkForTR42DeviceNames() {
        return this instanceof BITR42Config;
    }

    private boolean checkForActuatorDeviceNames() {
        return this instanceof BISylkActuatorConfig;
    }

    private boolean checkForBZelixParam() {
        return this instanceof BZelixParam;
    }

    // De-duplicates while keeping first-occurrence order through LinkedHashSet; for example {A, B,
    // A, C} becomes {A, B, C}. A null array throws NullPointerException.
    private static String[] removeDuplicateNames(String[] regularNames) {

        Set<String> sylkDeviceNames = new LinkedHashSet<String>(Arrays.asList(regularNames));

        return sylkDeviceNames.toArray(new String[sylkDeviceNames.size()]);
    }

    // Runs all checks, sets status and faultCause from the result and returns every message.
    // Because it is final, subclasses add checks only through doValidate(). Messages come in this
    // order: device association, category checks, doValidate() results, name checks.
    @Override
    public final List<String> validateSylkParam() {

        List<String> validationMsgs = new ArrayList<String>();

        // The device is looked up by the current enum tag under this component's nav ord; a tag
        // with no matching device adds the not-associated message first, so it becomes faultCause.
        if (!BSylkDevice.sylkDeviceExists(getNavOrd(), getSylkDevice().getTag())) {

            validationMsgs.add(SylkDeviceLexicon.getLexicon().getText("SylkDevice.noDeviceAssociated"));

        }

        boolean isParamEligibleForLengthValidation = checkIfParamIsEligibleForLengthValidation();
        boolean isParamTR50 = checkIfParamIsTR50Param();

        // Category rules apply only to the types listed in paramSet1() and paramSet2().
        if (isParamEligibleForLengthValidation) {

            // Validate the category
            if (SylkUtil.isNameContainsDollerCharacter(getCategory())) {
                // A '$' in the raw, still-escaped category produces only this message, and the
                // detailed checks in validateCategory() are skipped.
                validationMsgs.add(SylkDeviceLexicon.getLexicon().getText("SylkDevice.param.category.name.invalid",
                        (SylkUtil.getUnescapedStringArray(new String[] { getName() }))));
            } else if (!isParamTR50) {

                // TR50-type parameters skip the detailed category checks but still get the '$'
                // check above.
                validateCategory(validationMsgs);
            }

        }

        // The list from doValidate() is extended in place by addAll, so an override must return a
        // modifiable list; the default returns a new ArrayList.
        List<String> otherValidations = this.doValidate();

        // Name rules are skipped for the five TR50 types from checkIfParamIsTR50Param().
        if (!isParamTR50) {
            otherValidations.addAll(validateName());
        }

        validationMsgs.addAll(otherValidations);
        // An empty list gives ok and a cleared fault cause; otherwise the result is fault with the
        // first message. For example, no associated device plus a ten-character name gives two
        // messages, and faultCause shows the device message.
        if (validationMsgs.isEmpty()) {
            this.updateStatus(BStatus.ok);
            this.setFaultCause("");
        } else {
            this.updateStatus(BStatus.fault);
            this.setFaultCause(validationMsgs.get(0));
        }
        return validationMsgs;
    }

    // Adds one message per failed rule after unescaping, and several can apply at once; an empty
    // category adds only the empty message. For instance, "supplyTemp" starts with a letter and
    // has no unsupported characters but is ten long, so only the length message is added, with
    // arguments name, "10" and "8".
    private void validateCategory(List<String> validationMsgs) {
        String categoryy = SlotPath.unescape(getCategory());
        if (categoryy.isEmpty()) {

            validationMsgs.add(SylkDeviceLexicon.getLexicon().getText("SylkDevice.param.category.name.empty",
                    (SylkUtil.getUnescapedStringArray(new String[] { getName() }))));

        } else {

            if (!SylkUtil.isNameStartedWithAlphabeticCharacter(categoryy)) {

                validationMsgs.add(SylkDeviceLexicon.getLexicon().getText("SylkDevice.param.category.name.start.invalid",
                        (SylkUtil.getUnescapedStringArray(new String[] { getName() }))));
            }
            if (isNameInvalid(categoryy)) {
                validationMsgs.add(SylkDeviceLexicon.getLexicon().getText("SylkDevice.param.category.name.invalid",
                        (SylkUtil.getUnescapedStringArray(new String[] { getName() }))));
            }

            int nameLength = categoryy.length();

            // Eight characters is the limit; the default "Category" is exactly eight and passes.
            if (nameLength > 8) {

                validationMsgs.add(SylkDeviceLexicon.getLexicon()
                        .getText("SylkDevice.param.category.name.length.exceeded.limit", (SylkUtil
                                .getUnescapedStringArray(new String[] { getName(), nameLength + "",
                                        String.valueOf(8) }))));
            }
        }
    }

    // Public and callable on its own. It returns an empty list for ineligible types and for a
    // component with no name yet, and it does not change status.
    public List<String> validateName() {

        List<String> validationMsgs = new ArrayList<String>();
        boolean isParamEligibleForLengthValidation = checkIfParamIsEligibleForLengthValidation();

        if (isParamEligibleForLengthValidation) {

            // Validate the name
            String paramName = getName();
            if (null == paramName) {
                return validationMsgs;
            }

            // The checks run on the unescaped name, while the message arguments still pass the
            // escaped name through getUnescapedStringArray.
            paramName = SlotPath.unescape(paramName);

            if (!SylkUtil.isNameStartedWithAlphabeticCharacter(paramName)) {

                validationMsgs
                        .add(SylkDeviceLexicon.getLexicon().getText("SylkDevice.param.name.start.invalid",
                                (SylkUtil.getUnescapedStringArray(new String[] { getName() }))));
            }
            if (isNameInvalid(paramName)) {
                validationMsgs.add(SylkDeviceLexicon.getLexicon().getText("SylkDevice.param.name.invalid",
                        (SylkUtil.getUnescapedStringArray(new String[] { getName() }))));
            }

            int nameLength = 0;

            if (getName() != null) {
                nameLength = paramName.length();
            }

            // Same eight-character limit as the category; the message receives the name, the
            // actual length and the limit.
            if (nameLength > 8) {

                validationMsgs
                        .add(SylkDeviceLexicon.getLexicon().getText("SylkDevice.param.name.length.exceeded.limit",
                                (SylkUtil.getUnescapedStringArray(new String[] { getName(), nameLength + "",
                                        String.valueOf(8) }))));
            }
        }

        return validationMsgs;
    }

    // Eligibility is the union of the seven parameter types in paramSet1() and paramSet2(); both
    // name and category validation depend on it.
    private boolean checkIfParamIsEligibleForLengthValidation() {

        return paramSet1() || paramSet2();
    }

    private boolean paramSet1() {

        return this instanceof BSylkSensorParam || this instanceof BValueFromWallModuleParam
                || this instanceof BNetworkSetpointParam;
    }

    private boolean paramSet2() {

        return this instanceof BValueFromControllerParam || this instanceof BTimeOfDayParam
                || this instanceof BSensorOffsetParam || this instanceof BTimeFieldParam;
    }

    // These five types skip the detailed category and name checks in validateSylkParam();
    // BControllerAlarmParam also gets its own device list in updateSylkDeviceList().
    private boolean checkIfParamIsTR50Param() {

        return this instanceof BPM1Param || this instanceof BPM25Param || this instanceof BTVOCParam
                || this instanceof BAirQualityIndexParam || this instanceof BControllerAlarmParam;
    }

    // Extension point for subclass checks; its messages go after the category messages and before
    // the name messages.
    protected List<String> doValidate() {

        return new ArrayList<String>();
    }

    // Reacts to property edits in a running station. It returns early outside a station, when not
    // running, for status and faultCause, for changes carrying a PollFromWallModuleContext and
    // before steady state; this keeps validation's own writes from re-entering.
    @Override
    public void changed(Property property, Context context) {
        super.changed(property, context);

        if (!Sys.isStation() || isNotRunningOrPropertyAsStatusOrFaultCause(property)
                || context instanceof PollFromWallModuleContext) {
            return;
        }

        if (!Sys.atSteadyState()) {
            return;
        }

        // A category change made under a BCategoryAndParamterOrganizeContext skips validation;
        // every other change that passes the guards re-validates.
        if (!(property == BSylkParam.category && context instanceof BCategoryAndParamterOrganizeContext)) {
            validateSylkParam();
        }

        if (property == sylkDevice) {

            // The container is notified of every sylkDevice change, including the device added and
            // deleted contexts that return just below.
            notifyTheChangeToSylkContainer(this, property, context);

            // For device added or deleted contexts, both the hook and the downloaded-flag update
            // are skipped.
            if (context instanceof SylkDeviceDeleteContext || context instanceof SylkDeviceAddedContext) {
                return;
            }

            BISylkContainer sIContainer = SylkUtil.getSylkContainer(this);

            if (null == sIContainer) {
                // onDeviceListChanged receives null when there is no container or no device for
                // the new tag, so overrides must accept null.
                onDeviceListChanged(null);
                return;
            }

            BSylkDevice device = SylkUtil.getSylkDeviceFromSylkParam(this, sIContainer);

            if (null == device) {
                onDeviceListChanged(null);
                return;
            }

            onDeviceListChanged(device);
        }
        // Runs for every property that passes the guards, sylkDevice included; it does nothing
        // when the current tag names no existing device.
        updateConfigurationDownloadedFlag(property);
    }

    // Does nothing when the parameter has no container.
    private void notifyTheChangeToSylkContainer(BSylkParam sylkParam,
            Property property, Context context) {

        BISylkContainer sIContainer = SylkUtil.getSylkContainer(sylkParam);

        if (null != sIContainer) {

            sIContainer.notifySylkParamChangedToContainer(sylkParam, property,
                    context);
        }
    }

    private void updateConfigurationDownloadedFlag(Property property) {

        if (BSylkDevice.sylkDeviceExists(getNavOrd(), getSylkDevice().getTag())) {

            BSylkDevice.updateConfigurationDownloadedFlag(this, property, false);
        }
    }

    // Helper for the guard in changed(); faultCause and status are compared with equals.
    boolean isNotRunningOrPropertyAsStatusOrFaultCause(Property property) {

        return !isRunning() || (property.equals(faultCause) || property.equals(status));
    }

    // Reads the current flags first so existing bits stay set, adds the bit with value 4, then
    // empties the category. An eligible non-TR50 type calling this would then get the
    // empty-category message from validateCategory().
    protected void hideCategory() {
        int flag = getFlags(BSylkParam.category);
        flag |= 4;
        setFlags(BSylkParam.category, flag);
        setCategory("");
    }

    // Same flag update as hideCategory(), applied to paramPermissions without changing its value.
    protected void hideParamPermissions() {
        int flag = getFlags(BSylkParam.paramPermissions);
        flag |= 4;
        setFlags(BSylkParam.paramPermissions, flag);
    }

    // Reads the integer facet SYLK_PVID from the slot's facets; -1 means no slot was given or the
    // facet is absent.
    public int getSylkPVID(Slot slot) {

        if (null == slot) {
            return -1;
        }

        BFacets facets = getSlotFacets(slot);
        return facets.geti("SYLK_PVID", -1);
    }

    // Same as getSylkPVID() for the HOST_PVID facet.
    public int getHostPVID(Slot slot) {
        if (null == slot) {
            return -1;
        }

        BFacets facets = getSlotFacets(slot);
        return facets.geti("HOST_PVID", -1);
    }

    /* sets the bit at position configIndex * 4 */
    public static BBitSet makeBitSet(BBitSet bitField, int configIndex, boolean setSequence) {
        // Each config index owns a four-bit stride: index 0 maps to bit 0 and index 3 to bit 12.
        // Only the first bit of that stride is written.
        int bitPos = configIndex * 4;

        // The bit set is rebuilt through BBitSet.make and returned, so callers must keep the
        // returned value.
        bitField = BBitSet.make(bitField, bitPos, setSequence);

        return bitField;
    }

    // Each parameter holds its own context instance from construction. changed() tests the context
    // only by type, so any PollFromWallModuleContext suppresses its handling.
    protected PollFromWallModuleContext getPollFromWallModuleContext() {
        return this.pollFromWallModuleContext;
    }

    protected void setPollFromWallModuleContext(PollFromWallModuleContext context) {
        this.pollFromWallModuleContext = context;
    }

    // Keeps the existing flags and adds the bit with value 1 on the named slot; the name must
    // resolve to a slot of this component.
    protected void setReadOnlyFlagToSlot(String slotName) {

        setFlags(getSlot(slotName), getFlags(getSlot(slotName)) | 1);
    }

    @Override
    public void notify(INotificationHandler notToRcv, Property property, BStatus param, String slotOrd, float val) {

        if (SylkUtil.isSylkDeviceModified(notToRcv)) {

            return;
        }

    }

    @Override
    public void writeSylkParameterValueToOnlineSylkDevice() {

    }

    // Scans until the first character found in the unsupported set; for example "Zone#1" is
    // invalid at '#'. An empty string passes, so callers check emptiness separately.
    private boolean isNameInvalid(String name) {

        boolean invalidName = false;
        char[] paramNameChars = name.toCharArray();
        for (int i = 0; i < paramNameChars.length; i++) {

            if (sylkUnsupportedCharsForParamAndCategoryName.indexOf(paramNameChars[i]) > -1) {

                invalidName = true;
                break;
            }
        }
        return invalidName;
    }

    // True only after another parameter's validation has linked to this one through
    // checkAndMarkLinkedParam(); started() resets it to false.
    public boolean isDynamicLinkedParameter() {
        return dynamicLinkedParam;
    }

    public void setDynamicLinkedParameter(boolean dynamicLinkedParam) {
        this.dynamicLinkedParam = dynamicLinkedParam;
    }

    // Resolves a linked parameter by ord and validates it against the controller-type slot name.
    // On success it marks the linked parameter, not this one, as dynamically linked; otherwise its
    // messages are appended. An ord that resolves to nothing adds one message built from the slot
    // name and lexicon text.
    protected void checkAndMarkLinkedParam(List<String> validationMsgs, BOrd linkedValueParamOrd,
            String linkedControllerTypeSlotName) {

        BSylkParam linkedParam = SylkUtil.getSylkParam(this, linkedValueParamOrd);

        if (null != linkedParam) {

            List<String> linkedParamValidations = SylkUtil.isValidControllerValueParam(linkedParam,
                    linkedControllerTypeSlotName);

            if (linkedParamValidations.isEmpty()) {

                linkedParam.setDynamicLinkedParameter(true);

            } else {
                validationMsgs.addAll(linkedParamValidations);
            }
        } else {
            validationMsgs.add(SylkDeviceLexicon.getLexicon().getText(linkedControllerTypeSlotName
                    + SylkDeviceLexicon.getLexicon().getText("SylkDevice.controller.value.param.not.configured")));
        }
    }

    // Hook for subclasses, called from changed() after a sylkDevice change; the default does
    // nothing.
    protected void onDeviceListChanged(BSylkDevice sylkDevice) {
    }

    private PollFromWallModuleContext pollFromWallModuleContext = new PollFromWallModuleContext();

    // Keys into the map from BSylkDevice.getSylkDeviceNameMap, one per device list used by
    // updateSylkDeviceList().
    private static final String TR7X = "TR7X";

    private static final String TR4X = "TR4X";

    private static final String TR42 = "TR42";

    private static final String TR7X42 = "TR7X42";

    private static final String ALL = "ALL";

    private static final String SYLK_ACTUATOR = "SYLK_ACTUATOR";

    private static final String TR75X42EMULATION = "TR75X42EMULATION";

    // Characters rejected in parameter names and categories, including space, quotes, brackets,
    // '$' and backslash.
    private static final char[] SYLK_UNSUPPORTED_CHARACTERS_FOR_PARAM_AND_CATERGORY_NAMES = { '!', '@', '#', '$', '%',
        '^', '&', '*', '(', ')', '=', '+', '|', ';', ':', '"', '<', '>', '?', ',', '.', ']', '[', '}', '{',
    ' ', '`', '~', '\'', '\\' };

    // Built as a String once so that isNameInvalid() can test membership with indexOf.
    private static String sylkUnsupportedCharsForParamAndCategoryName = new String(
            SYLK_UNSUPPORTED_CHARACTERS_FOR_PARAM_AND_CATERGORY_NAMES);

    private static final String TR505X = "TR505X";

    private static final String TR4X5X = "TR4X5X";

    private static final String TR7X5X50 = "TR7X5X50";

    private static final String TR50 = "TR50";

    private static final String TR5X = "TR5X";

    // A plain field rather than a slot, so it is not stored in the component's properties and
    // starts false.
    private boolean dynamicLinkedParam = false;

}
