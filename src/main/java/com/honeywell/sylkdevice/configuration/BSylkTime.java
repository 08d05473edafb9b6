/*
 * Keeps a device's date and time as one time-of-day parameter plus year, month, day, hour and
 * minute field parameters, and moves that time between the host clock and a Sylk device in PVID
 * batches through the Sylk container. started() prepares the child parameters, their categories,
 * permissions and device selection. changed() pushes later edits of the device selection and
 * permissions down to the same children and clears the selected device's configuration-downloaded
 * flag. readAndUpdateSylkTimeFromOnlineSylkDevice() asks the container for a batch read; the
 * result comes back through notifyTransactionalReadBatchUpdate(), which may adopt the device
 * values into the field parameters, OUT and the host clock. A write loads host time into the
 * parameters, sets writeFlag, and sends a batch; a later read that matches the parameters clears
 * writeFlag.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.ITransactionalBatchPVIDNotificationHandler;
import com.honeywell.sylkdevice.SylkDeviceAddedContext;
import com.honeywell.sylkdevice.SylkDeviceDeleteContext;
import com.honeywell.sylkdevice.enums.BTenantReadParamPermissionsEnum;
import com.honeywell.sylkdevice.enums.BTenantReadWriteParamPermissionsEnum;
import com.honeywell.sylkdevice.enums.BTimeComponentEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;
import com.honeywell.versionmanager.BHonVersion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BMonth;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Component whose slots are the six time parameters plus status, faultCause, permissions and
 * device selection; as an ITransactionalBatchPVIDNotificationHandler it receives the container's
 * read and write batch results.
 */
@NiagaraType
@NiagaraProperties({
// toolVersion is overwritten with the running module version each time started() runs in a
// station.
@NiagaraProperty(
	name = "toolVersion",
	type = "BHonVersion",
	defaultValue = "BHonVersion.NULL",
	flags = 5
),
@NiagaraProperty(
	name = "icon",
	type = "baja:Icon",
	defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"SylkTime.png\")",
	flags = 5
),
@NiagaraProperty(
	name = "timeEditableFromZio",
	type = "boolean",
	defaultValue = "false",
	flags = 4
),
@NiagaraProperty(
	name = "sylkDevice",
	type = "BEnum",
	defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new String[]{\"None\"}))",
	flags = 8
),
@NiagaraProperty(
	name = "status",
	type = "BStatus",
	defaultValue = "BStatus.ok",
	flags = 75
),
@NiagaraProperty(
	name = "faultCause",
	type = "BString",
	defaultValue = "",
	flags = 67
),
@NiagaraProperty(
	name = "paramPermissions",
	type = "BEnum",
	defaultValue = "BTenantReadWriteParamPermissionsEnum.DEFAULT"
),
@NiagaraProperty(
	name = "todParam",
	type = "BTimeOfDayParam",
	defaultValue = "new BTimeOfDayParam()",
	flags = 5
),
@NiagaraProperty(
	name = "year",
	type = "BTimeFieldParam",
	defaultValue = "new BTimeFieldParam()",
	flags = 5
),
@NiagaraProperty(
	name = "month",
	type = "BTimeFieldParam",
	defaultValue = "new BTimeFieldParam()",
	flags = 5
),
@NiagaraProperty(
	name = "day",
	type = "BTimeFieldParam",
	defaultValue = "new BTimeFieldParam()",
	flags = 5
),
@NiagaraProperty(
	name = "hour",
	type = "BTimeFieldParam",
	defaultValue = "new BTimeFieldParam()",
	flags = 5
),
@NiagaraProperty(
	name = "minute",
	type = "BTimeFieldParam",
	defaultValue = "new BTimeFieldParam()",
	flags = 5
),
@NiagaraProperty(
	name = "writeFlag",
	type = "boolean",
	defaultValue = "false",
	flags = 7
),
@NiagaraProperty(
	name = "OUT",
	type = "BAbsTime",
	defaultValue = "BAbsTime.DEFAULT",
	flags = 9
)
})
public class BSylkTime extends BSylkComponent implements ITransactionalBatchPVIDNotificationHandler

{
	////////////////////////////////////////////////////////////////
	// Masked texts
	////////////////////////////////////////////////////////////////

	/**
	 * Slot names and messages, stored XOR-masked and unmasked when the class is loaded.
	 */
	private static final String[] STRINGS = {
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode("")
	};

	// Applies XOR with a key chosen by character position modulo five, so the key sequence repeats
	// every five characters and a second pass restores the input.
	private static String decode(String masked)
	{
		// toCharArray returns a new array, so changing chars leaves the argument unchanged.
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			// Picks the key for this position, e.g. index 7 gives 7 % 5 = 2 and so key 112, and
			// index 10 wraps back to key 78.
			switch (i % 5)
			{
				case 0:
					mask = 78;
					break;
				case 1:
					mask = 30;
					break;
				case 2:
					mask = 112;
					break;
				case 3:
					mask = 31;
					break;
				default:
					mask = 28;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}

	////////////////////////////////////////////////////////////////
	// Property "toolVersion"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code toolVersion} property.
	 * @see #getToolVersion
	 * @see #setToolVersion
	 */
	public static final Property toolVersion = newProperty(5, BHonVersion.NULL, null);
	
	/**
	 * Get the {@code toolVersion} property.
	 * @see #toolVersion
	 */
	public BHonVersion getToolVersion() { return (BHonVersion)get(toolVersion); }
	
	/**
	 * Set the {@code toolVersion} property.
	 * @see #toolVersion
	 */
	public void setToolVersion(BHonVersion v) { set(toolVersion, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "icon"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code icon} property.
	 * @see #getIcon
	 * @see #setIcon
	 */
	public static final Property icon = newProperty(5, BIcon.make(decode("")), null);
	
	/**
	 * Get the {@code icon} property.
	 * @see #icon
	 */
	public BIcon getIcon() { return (BIcon)get(icon); }
	
	/**
	 * Set the {@code icon} property.
	 * @see #icon
	 */
	public void setIcon(BIcon v) { set(icon, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "timeEditableFromZio"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code timeEditableFromZio} property.
	 * @see #getTimeEditableFromZio
	 * @see #setTimeEditableFromZio
	 */
	public static final Property timeEditableFromZio = newProperty(4, false, null);
	
	/**
	 * Get the {@code timeEditableFromZio} property.
	 * @see #timeEditableFromZio
	 */
	public boolean getTimeEditableFromZio() { return getBoolean(timeEditableFromZio); }
	
	/**
	 * Set the {@code timeEditableFromZio} property.
	 * @see #timeEditableFromZio
	 */
	public void setTimeEditableFromZio(boolean v) { setBoolean(timeEditableFromZio, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "sylkDevice"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code sylkDevice} property.
	 * @see #getSylkDevice
	 * @see #setSylkDevice
	 */
	public static final Property sylkDevice = newProperty(8, BDynamicEnum.make(0, BEnumRange.make(new String[]{decode("")})), null);
	
	/**
	 * Get the {@code sylkDevice} property.
	 * @see #sylkDevice
	 */
	public BEnum getSylkDevice() { return (BEnum)get(sylkDevice); }
	
	/**
	 * Set the {@code sylkDevice} property.
	 * @see #sylkDevice
	 */
	public void setSylkDevice(BEnum v) { set(sylkDevice, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "status"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code status} property.
	 * @see #getStatus
	 * @see #setStatus
	 */
	public static final Property status = newProperty(75, BStatus.ok, null);
	
	/**
	 * Get the {@code status} property.
	 * @see #status
	 */
	public BStatus getStatus() { return (BStatus)get(status); }
	
	/**
	 * Set the {@code status} property.
	 * @see #status
	 */
	public void setStatus(BStatus v) { set(status, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "faultCause"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code faultCause} property.
	 * @see #getFaultCause
	 * @see #setFaultCause
	 */
	public static final Property faultCause = newProperty(67, "", null);
	
	/**
	 * Get the {@code faultCause} property.
	 * @see #faultCause
	 */
	public String getFaultCause() { return getString(faultCause); }
	
	/**
	 * Set the {@code faultCause} property.
	 * @see #faultCause
	 */
	public void setFaultCause(String v) { setString(faultCause, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "paramPermissions"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code paramPermissions} property.
	 * @see #getParamPermissions
	 * @see #setParamPermissions
	 */
	public static final Property paramPermissions = newProperty(0, BTenantReadWriteParamPermissionsEnum.DEFAULT, null);
	
	/**
	 * Get the {@code paramPermissions} property.
	 * @see #paramPermissions
	 */
	public BEnum getParamPermissions() { return (BEnum)get(paramPermissions); }
	
	/**
	 * Set the {@code paramPermissions} property.
	 * @see #paramPermissions
	 */
	public void setParamPermissions(BEnum v) { set(paramPermissions, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "todParam"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code todParam} property.
	 * @see #getTodParam
	 * @see #setTodParam
	 */
	public static final Property todParam = newProperty(5, new BTimeOfDayParam(), null);
	
	/**
	 * Get the {@code todParam} property.
	 * @see #todParam
	 */
	public BTimeOfDayParam getTodParam() { return (BTimeOfDayParam)get(todParam); }
	
	/**
	 * Set the {@code todParam} property.
	 * @see #todParam
	 */
	public void setTodParam(BTimeOfDayParam v) { set(todParam, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "year"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code year} property.
	 * @see #getYear
	 * @see #setYear
	 */
	public static final Property year = newProperty(5, new BTimeFieldParam(), null);
	
	/**
	 * Get the {@code year} property.
	 * @see #year
	 */
	public BTimeFieldParam getYear() { return (BTimeFieldParam)get(year); }
	
	/**
	 * Set the {@code year} property.
	 * @see #year
	 */
	public void setYear(BTimeFieldParam v) { set(year, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "month"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code month} property.
	 * @see #getMonth
	 * @see #setMonth
	 */
	public static final Property month = newProperty(5, new BTimeFieldParam(), null);
	
	/**
	 * Get the {@code month} property.
	 * @see #month
	 */
	public BTimeFieldParam getMonth() { return (BTimeFieldParam)get(month); }
	
	/**
	 * Set the {@code month} property.
	 * @see #month
	 */
	public void setMonth(BTimeFieldParam v) { set(month, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "day"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code day} property.
	 * @see #getDay
	 * @see #setDay
	 */
	public static final Property day = newProperty(5, new BTimeFieldParam(), null);
	
	/**
	 * Get the {@code day} property.
	 * @see #day
	 */
	public BTimeFieldParam getDay() { return (BTimeFieldParam)get(day); }
	
	/**
	 * Set the {@code day} property.
	 * @see #day
	 */
	public void setDay(BTimeFieldParam v) { set(day, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "hour"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code hour} property.
	 * @see #getHour
	 * @see #setHour
	 */
	public static final Property hour = newProperty(5, new BTimeFieldParam(), null);
	
	/**
	 * Get the {@code hour} property.
	 * @see #hour
	 */
	public BTimeFieldParam getHour() { return (BTimeFieldParam)get(hour); }
	
	/**
	 * Set the {@code hour} property.
	 * @see #hour
	 */
	public void setHour(BTimeFieldParam v) { set(hour, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "minute"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code minute} property.
	 * @see #getMinute
	 * @see #setMinute
	 */
	public static final Property minute = newProperty(5, new BTimeFieldParam(), null);
	
	/**
	 * Get the {@code minute} property.
	 * @see #minute
	 */
	public BTimeFieldParam getMinute() { return (BTimeFieldParam)get(minute); }
	
	/**
	 * Set the {@code minute} property.
	 * @see #minute
	 */
	public void setMinute(BTimeFieldParam v) { set(minute, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "writeFlag"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code writeFlag} property.
	 * @see #getWriteFlag
	 * @see #setWriteFlag
	 */
	public static final Property writeFlag = newProperty(7, false, null);
	
	/**
	 * Get the {@code writeFlag} property.
	 * @see #writeFlag
	 */
	public boolean getWriteFlag() { return getBoolean(writeFlag); }
	
	/**
	 * Set the {@code writeFlag} property.
	 * @see #writeFlag
	 */
	public void setWriteFlag(boolean v) { setBoolean(writeFlag, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "OUT"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code OUT} property.
	 * @see #getOUT
	 * @see #setOUT
	 */
	public static final Property OUT = newProperty(9, BAbsTime.DEFAULT, null);
	
	/**
	 * Get the {@code OUT} property.
	 * @see #OUT
	 */
	public BAbsTime getOUT() { return (BAbsTime)get(OUT); }
	
	/**
	 * Set the {@code OUT} property.
	 * @see #OUT
	 */
	public void setOUT(BAbsTime v) { set(OUT, v, null); }

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	
	@Override
	public Type getType() { return TYPE; }
	// getType() returns this TYPE, which Sys.loadType registers for this class.
	public static final Type TYPE = Sys.loadType(BSylkTime.class);

	/**
	 * {@inheritDoc }
	 */
	@Override
	public void changed(Property property, Context context)

	{
		// The base class handles the change first, before the steps below.
		super.changed(property, context);
        // Runs only in a running station at steady state, so slot sets made during load or start
        // do not propagate or clear a device's download flag.
        if (Sys.isStation() && Sys.atSteadyState() && isRunning())
        {
        	if (property == timeEditableFromZio)
                    {
        		// Only a BTR7XSylkDevice parent makes timeEditableFromZio rewrite the selection.
        		// When the flag is on, the selection becomes a one-entry enum holding the parent's
        		// name, or STRINGS[20] when BSylkParam.flowGuard is set. When the flag is off, it
        		// becomes STRINGS[20].
        		BComplex bComplex = this.getParent();
        		if(bComplex instanceof BTR7XSylkDevice)
        		{
        			if (this.getTimeEditableFromZio())
                            {
                                    // Setting sylkDevice calls changed() again for that slot,
                                    // which runs the propagation block below.
                                    this.setSylkDevice(BDynamicEnum.make(0, BEnumRange.make(new String[] { bComplex.getName() })));
                                    if(BSylkParam.flowGuard)
                                    {
        				this.setSylkDevice(BDynamicEnum.make(0, BEnumRange.make(new String[] { STRINGS[20] })));
                            }
                    }
                            else
                                    this.setSylkDevice(BDynamicEnum.make(0, BEnumRange.make(new String[] { STRINGS[20] })));
        		}
        	}

    		// The slot is matched by name here, while the other branches compare the Property
    		// itself.
    		if(property.getName().equals(sylkDevice.getName()))
    		{

                                // All six children are given the same selection, so each resolves
                                // the same device.
                                this.getTodParam().setSylkDevice(this.getSylkDevice());
                                this.getYear().setSylkDevice(this.getSylkDevice());
                                this.getMonth().setSylkDevice(this.getSylkDevice());
                                this.getDay().setSylkDevice(this.getSylkDevice());
                                this.getHour().setSylkDevice(this.getSylkDevice());
                                this.getMinute().setSylkDevice(this.getSylkDevice());

                                // Without a container there is nothing to validate against, so
                                // status and faultCause stay as they were.
                                BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
                                if (null == sylkContainer)
                                {
                                        return;
                                }

                                // Validation and status update happen before the context check, so
                                // add and delete contexts still refresh status.
                                List<String> parameterConfigurationErrors = this.validate(sylkContainer);
                                this.updateStatus(parameterConfigurationErrors);
                                // A selection change carried by a device added or deleted context
                                // stops here and does not clear the device's download flag.
                                if(property == BSylkTime.sylkDevice && (context instanceof SylkDeviceDeleteContext || context instanceof SylkDeviceAddedContext )) 
                                {
                                    return;
                        }
                                // The device is found by the enum's tag; a tag that names no
                                // device in the container leaves nothing to mark.
                                BSylkDevice sylkDevice = BSylkDevice.getSylkDeviceByName(this.getSylkDevice().getTag(), sylkContainer);
                                if(null == sylkDevice)
                                    return;
                                // Clearing this flag marks the device's configuration as no longer
                                // matching what was downloaded.
                                sylkDevice.setIsConfigurationDownloaded(false);
				
    		}

            // A permissions change is copied to the children first and then clears the selected
            // device's download flag, with the same container and device lookups as above.
            if(property.equals(BSylkTime.paramPermissions))
            {
                this.applyPermissions();
                BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
                if (null == sylkContainer)
                {
                        return;
                }
                BSylkDevice sylkDevice = BSylkDevice.getSylkDeviceByName(this.getSylkDevice().getTag(), sylkContainer);
                if(null == sylkDevice)
                     return;
                sylkDevice.setIsConfigurationDownloaded(false);
            }

        }

	}

    /**
     * Refreshes the sylkDevice enum slot with the device names of the container,
     * keeping the index of the currently selected tag.
     */
    private void refreshSylkDeviceEnum()
    {
        // Takes the name array that BSylkDevice.getSylkDeviceNameMap returns for this component's
        // nav ord under key STRINGS[14]. It drops duplicate names, lets BSylkDevice.getIndex place
        // the current tag in the new list, and rebuilds the enum with that ordinal, so the
        // selection is kept while the range changes.
        String[] arr = distinctNames((String[]) BSylkDevice.getSylkDeviceNameMap(this.getNavOrd()).get(STRINGS[14]));
        String existingTag = getSylkDevice().getTag();
        int index = BSylkDevice.getIndex(existingTag, arr);
        this.setSylkDevice(BDynamicEnum.make(index, BEnumRange.make(arr)));
    }

    // A LinkedHashSet keeps the first occurrence of each name in its original order, e.g. {A, B,
    // A, C} becomes {A, B, C}.
    private static String[] distinctNames(String[] arr)
    {
        LinkedHashSet<String> set = new LinkedHashSet<String>(Arrays.asList(arr));
        return set.toArray(new String[set.size()]);
    }
	
	// todParam takes the read-only permission enum while the field parameters take the read-write
	// enum. Both conversions go by ordinal, so the ordinals of the two enums must line up.
	private void applyPermissions()
	{
		// For tenantReadOnly or tenantReadWrite, todParam is set to tenantReadOnly, unless
		// BSylkParam.flowGuard is set, in which case the ordinal is copied as for every other
		// value.
		if (this.getParamPermissions().equals(BTenantReadWriteParamPermissionsEnum.tenantReadOnly) || 
				 this.getParamPermissions().equals(BTenantReadWriteParamPermissionsEnum.tenantReadWrite))
		{
			this.getTodParam().setParamPermissions(BTenantReadParamPermissionsEnum.make(BTenantReadParamPermissionsEnum.tenantReadOnly.getOrdinal()));
			if(BSylkParam.flowGuard)
					 this.getTodParam().setParamPermissions(BTenantReadParamPermissionsEnum.make(this.getParamPermissions().getOrdinal()));
		}

		else
                    this.getTodParam().setParamPermissions(BTenantReadParamPermissionsEnum.make(this.getParamPermissions().getOrdinal()));

		// One converted value is shared by all five field parameters.
		BTenantReadWriteParamPermissionsEnum readWriteParamPermissionsEnum = BTenantReadWriteParamPermissionsEnum.make(this.getParamPermissions().getOrdinal());
		this.getYear().setParamPermissions(readWriteParamPermissionsEnum);
		this.getMonth().setParamPermissions(readWriteParamPermissionsEnum);
		this.getDay().setParamPermissions(readWriteParamPermissionsEnum);
		this.getHour().setParamPermissions(readWriteParamPermissionsEnum);
		this.getMinute().setParamPermissions(readWriteParamPermissionsEnum);
	}

	/**
	 * {@inheritDoc }
	 */
	@Override
	public void started() throws Exception
	{
		try
		{
                        // The base start and the facet setup run even outside a station;
                        // everything after the station check runs only in one.
                        super.started();
                        this.setTimeEditableFacets();

                        if (!Sys.isStation())
                                return;

                        // When a slot named STRINGS[4] exists, the slot named STRINGS[5] is
                        // removed.
                        BValue legacySlot = get(STRINGS[4]);
                        if (null != legacySlot)
                                remove(STRINGS[5]);

                        this.applyPermissions();
                        // The module version is stamped in a finally block, so toolVersion is
                        // updated even if the version comparison throws.
                        BHonVersion moduleVersion = BHonVersion.getModuleVersion(BSylkTime.TYPE, RuntimeProfile.rt);
                        BHonVersion prevToolVersion = this.getToolVersion();
                        try
                        {
                                if (!BHonVersion.isNull(prevToolVersion) && prevToolVersion.compareToolVersion(moduleVersion) < 0)
                                {
                                }
                        } finally
                        {
                                this.setToolVersion(moduleVersion);
                        }
                        // Each field parameter is told which part of the time it carries; hour and
                        // minute use the plural enum entries.
                        this.getYear().setTimeComponent(BTimeComponentEnum.year);
                        this.getMonth().setTimeComponent(BTimeComponentEnum.month);
                        this.getDay().setTimeComponent(BTimeComponentEnum.day);
                        this.getHour().setTimeComponent(BTimeComponentEnum.hours);
                        this.getMinute().setTimeComponent(BTimeComponentEnum.minutes);

                        // Three categories are used: one for todParam, one shared by year, month
                        // and day, and one shared by hour and minute.
                        String timeOfDayCategory    = STRINGS[7];
                        String hourMinuteCategory   = STRINGS[6];
                        String dateCategory         = STRINGS[3];
                        this.getTodParam().setCategory(timeOfDayCategory);
                        this.getYear().setCategory(dateCategory);
                        this.getMonth().setCategory(dateCategory);
                        this.getDay().setCategory(dateCategory);
                        this.getHour().setCategory(hourMinuteCategory);
                        this.getMinute().setCategory(hourMinuteCategory);
                        // The enum is rebuilt before it is copied. The children are set directly
                        // here because changed() acts only at steady state.
                        this.refreshSylkDeviceEnum();
                        this.getTodParam().setSylkDevice(this.getSylkDevice());
                        this.getYear().setSylkDevice(this.getSylkDevice());
                        this.getMonth().setSylkDevice(this.getSylkDevice());
                        this.getDay().setSylkDevice(this.getSylkDevice());
                        this.getHour().setSylkDevice(this.getSylkDevice());
                        this.getMinute().setSylkDevice(this.getSylkDevice());
                        // Each child applies setReadOnlyFlagToSlot to its own slot named after
                        // BSylkParam.sylkDevice, so the selection is driven from this component.
                        this.getTodParam().setReadOnlyFlagToSlot(BSylkParam.sylkDevice.getName());
                        this.getYear().setReadOnlyFlagToSlot(BSylkParam.sylkDevice.getName());
                        this.getMonth().setReadOnlyFlagToSlot(BSylkParam.sylkDevice.getName());
                        this.getDay().setReadOnlyFlagToSlot(BSylkParam.sylkDevice.getName());
                        this.getHour().setReadOnlyFlagToSlot(BSylkParam.sylkDevice.getName());
                        this.getMinute().setReadOnlyFlagToSlot(BSylkParam.sylkDevice.getName());
        		// Same validation as in changed(), so status reflects the device selection right
        		// after start.
        		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
        		if (null == sylkContainer)
        		{
            			return;
        		}

        		List<String> parameterConfigurationErrors = this.validate(sylkContainer);
        		this.updateStatus(parameterConfigurationErrors);
		}

		catch (Exception exception)
		{
			// The exception is passed on unchanged.
			throw exception;
		}
	}

    private void setTimeEditableFacets()
    {
        // Two facets are merged, STRINGS[22] mapped to YES_TEXT and STRINGS[21] to NO_TEXT, and
        // attached to timeEditableFromZio.
        BFacets facets = BFacets.make(BFacets.make(STRINGS[22], SylkConstants.YES_TEXT),
                BFacets.make(STRINGS[21], SylkConstants.NO_TEXT));
        this.setFacets(timeEditableFromZio, facets);
    }


	private List<Integer> getOutputPVIDs()
	{
		// The order is year, month, day, hour, minute, each taken from its OUT slot's host PVID;
		// todParam is not part of the read request.
		List<Integer> pvids = new ArrayList<Integer>();
		pvids.add(this.getYear().getHostPVID(BSylkInputOutputParam.OUT));
		pvids.add(this.getMonth().getHostPVID(BSylkInputOutputParam.OUT));
		pvids.add(this.getDay().getHostPVID(BSylkInputOutputParam.OUT));
		pvids.add(this.getHour().getHostPVID(BSylkInputOutputParam.OUT));
		pvids.add(this.getMinute().getHostPVID(BSylkInputOutputParam.OUT));
		return pvids;
	}

	private Map<Integer, Float> buildWriteBatch()
	{
		// Keyed by PVID, so if two parameters shared a PVID only the value put last would be kept.
		Map<Integer, Float> batch = new HashMap<Integer, Float>();

		// todParam contributes its in value, minutes since midnight as set by loadTimeFromHost;
		// the field parameters contribute their OUT values.
		float todValue = toFloatValue(this.getTodParam().getIn());
		batch.put(this.getTodParam().getHostPVID(BSylkInputParam.in), todValue);

		batch.put(this.getYear().getHostPVID(BSylkInputOutputParam.OUT), toFloatValue(this.getYear().getOUT()));
		batch.put(this.getMonth().getHostPVID(BSylkInputOutputParam.OUT), toFloatValue(this.getMonth().getOUT()));
		batch.put(this.getDay().getHostPVID(BSylkInputOutputParam.OUT), toFloatValue(this.getDay().getOUT()));
		batch.put(this.getHour().getHostPVID(BSylkInputOutputParam.OUT), toFloatValue(this.getHour().getOUT()));
		batch.put(this.getMinute().getHostPVID(BSylkInputOutputParam.OUT), toFloatValue(this.getMinute().getOUT()));
		return batch;
	}
	
	// The double is narrowed to float. Values too large for float become infinite and are then
	// replaced by Float.MAX_VALUE, e.g. 1e40 becomes Infinity and then MAX_VALUE. applyReadValues
	// and applyParamValues treat that value as invalid.
	private Float toFloatValue(BStatusNumeric numeric)
	{
		float value = (float)numeric.getValue();
		if (Float.isNaN(value) || Float.isInfinite(value))
		{
			value = Float.MAX_VALUE;
		}
		return value;
	}
	
	// Compares the PVID with each field's OUT host PVID in the order year, month, day, hour,
	// minute; the first match wins.
	private BSylkInputOutputParam findParamByPVID(int pvid)
	{
		Property param = null;

		if (pvid == this.getYear().getHostPVID(BSylkInputOutputParam.OUT))
		{
			param = BSylkTime.year;
		}

		else if (pvid == this.getMonth().getHostPVID(BSylkInputOutputParam.OUT))
		{
			param = BSylkTime.month;
		}

		else if (pvid == this.getDay().getHostPVID(BSylkInputOutputParam.OUT))
		{
			param = BSylkTime.day;
		}

		else if (pvid == this.getHour().getHostPVID(BSylkInputOutputParam.OUT))
		{
			param = BSylkTime.hour;
		}

		else if (pvid == this.getMinute().getHostPVID(BSylkInputOutputParam.OUT))
		{
			param = BSylkTime.minute;
		}

		// With no match, param stays null and is passed to get() as is.
		return (BSylkInputOutputParam)this.get(param);
	}

    public void readAndUpdateSylkTimeFromOnlineSylkDevice()
    {
        // Only a station with a container sends the request; otherwise nothing happens and no
        // callback follows.
        if (!Sys.isStation())
        {
            return;
        }

        BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
        if (null == sylkContainer)
        {
            return;
        }

        List<Integer> pvids = this.getOutputPVIDs();
        // This component is passed as the handler, so the values come back through
        // notifyTransactionalReadBatchUpdate.
        sylkContainer.readSylkBatchPVIDs(this, pvids);
    }
	public void writeSylkTimeToOnlineSylkDevice()
	{
		// A null batch and status with readOperation false send processBatchUpdate straight to
		// pushTimeToDevice.
		this.processBatchUpdate(null, null, false);
	}

	@Override
	public void notifyTransactionalReadBatchUpdate(ITransactionalBatchPVIDNotificationHandler handler, Map<Integer, Float> batch, BStatus status)
	{
		// The container's read result goes down the read path of processBatchUpdate.
		this.processBatchUpdate(batch, status, true);
	}

	// Synchronized so that applying read results and pushing a write do not interleave on the same
	// instance. A read is applied and then returns, unless BSylkParam.flowGuard is set, in which
	// case the time is pushed as well.
	private synchronized void processBatchUpdate(Map<Integer, Float> batch, BStatus status, boolean readOperation)
	{
		if (readOperation)
		{
			this.applyReadValues(batch, status);
			if(!BSylkParam.flowGuard)
			return;
		}

		this.pushTimeToDevice();
	}

	private void pushTimeToDevice()
	{
		// Host time is copied into the parameters first, so the batch below carries the host's
		// current time.
		this.loadTimeFromHost();
		// writeFlag is set before the container check, so it stays true even when no batch is
		// sent. applyReadValues clears it only once a read matches the parameters.
		this.setWriteFlag(true);

        BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		if (null == sylkContainer)
		{
			return;
		}
		// Sending the batch makes the container report back through
		// notifyTransactionalWriteBatchUpdate.
		Map<Integer, Float> writeBatchBuffer = this.buildWriteBatch();
		sylkContainer.writeSylkBatchPVIDs(this, writeBatchBuffer);
	}

	private void applyReadValues(Map<Integer, Float> batch, BStatus status)

	{
		// A local copy of BSylkParam.flowGuard is used for every check in this call.
		boolean flowGuard = BSylkParam.flowGuard;
		// When SylkUtil.isSylkDeviceModified reports the year parameter's device as modified, the
		// read is ignored and status is left as it was.
		if (SylkUtil.isSylkDeviceModified(this.getYear()))
			return;
		this.setStatus(status);

		// With status ok and flowGuard clear, the batch is checked value by value. Any other case
		// ends by setting faultCause to STRINGS[0].
		if (status.equals(BStatus.ok))
		{
			this.setFaultCause("");
			if (!flowGuard)
			{
				Map<BSylkInputOutputParam, Float> toWriteIntoParams = new HashMap<BSylkInputOutputParam, Float>();

				// Each read value is compared with the field's current OUT. Every field equal and
				// a write pending means the write took effect. Any difference with no write
				// pending means the device changed, so its values are adopted. A difference with a
				// write pending waits for a later read.
				boolean areTimeComponentsInSync = true;
				boolean oldWriteFlag = this.getWriteFlag();

				for (Map.Entry<Integer, Float> pvidValue : batch.entrySet())
				{
					BSylkInputOutputParam param = this.findParamByPVID(pvidValue.getKey());
					Float value = pvidValue.getValue();

					// Compares against Float.MAX_VALUE, the value toFloatValue substitutes for NaN
					// or infinity. One bad value aborts the whole batch, leaving the parameters
					// and writeFlag unchanged.
					if (Float.isNaN(value) || Float.isInfinite(value) ||
							BigDecimal.valueOf(value).compareTo(BigDecimal.valueOf(Float.MAX_VALUE)) == 0)
					{
						return;
					}

					toWriteIntoParams.put(param, value);
					// OUT is narrowed to float before the exact BigDecimal comparison, so both
					// sides have float precision. For example, a read minute of 31 against OUT 30
					// makes the batch out of sync.
					if (BigDecimal.valueOf(value).compareTo(BigDecimal.valueOf((float)param.getOUT().getValue())) != 0)
					{
						areTimeComponentsInSync = false;
					}					
					if( flowGuard )
					   break;
				}

				if(areTimeComponentsInSync && oldWriteFlag)
				{
					// All five fields match after a write, so the pending write is treated as
					// confirmed.
					this.setWriteFlag(false);
				}

				if(!areTimeComponentsInSync && !oldWriteFlag)
				{
					// The device's values win and then go on to OUT and the host clock.
					this.applyParamValues(toWriteIntoParams);
				}


				// An ok status returns here, leaving faultCause cleared.
				return;
			}
		}

		// Reached on a non-ok status, or on ok while flowGuard is set.
		this.setFaultCause(STRINGS[0]);
	}

	// Needs a container; without one the time is neither logged nor applied.
	private void setHostTime(BAbsTime timeValue)
	{
        BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);

		if (null == sylkContainer)
		{
			return;
		}
		// The month is logged 1-based by adding one to the BMonth ordinal, matching the field
		// parameter's value.
		SylkDeviceLogger.getLogger().fine(STRINGS[8] + timeValue.getYear() + STRINGS[11] +
          (timeValue.getMonth().getOrdinal() + 1) + STRINGS[9] +
		  (timeValue.getDay()) + STRINGS[10] +
		  timeValue.getHour() + STRINGS[12] +
		  timeValue.getMinute());
		sylkContainer.setSylkHostTime(timeValue);
	}

	// Writes each value into its parameter's OUT with ok status. It then rebuilds the full time
	// from all five OUT values, not only the updated ones, so unchanged fields keep their current
	// values.
	private void applyParamValues(Map<BSylkInputOutputParam, Float> batch)
	{
		boolean flowGuard = BSylkParam.flowGuard;
		for (Map.Entry<BSylkInputOutputParam, Float> pvidValue : batch.entrySet())
		{
			Float value = pvidValue.getValue();
			// An invalid value stops the loop before any time is built. Parameters already written
			// keep their new values.
			if(Float.isNaN(value) || Float.isInfinite(value) || BigDecimal.valueOf(value).compareTo(BigDecimal.valueOf(Float.MAX_VALUE)) == 0)
                return;

            pvidValue.getKey().getOUT().setValue(value);
            pvidValue.getKey().getOUT().setStatus(BStatus.ok);
            if( flowGuard )
                break;
		}

		int year = 0;
		int month = 0;
		int day = 0;
		int hour = 0;
		int minute = 0;
		BAbsTime timeValue;

		try
		{
			year = (int)this.getYear().getOUT().getValue();
			// The month parameter holds 1 to 12, while BMonth.make takes the zero-based ordinal,
			// e.g. a value of 3 becomes ordinal 2.
			month = (int)this.getMonth().getOUT().getValue() - 1;
			day = (int)this.getDay().getOUT().getValue();
			hour = (int)this.getHour().getOUT().getValue();
			minute = (int)this.getMinute().getOUT().getValue();
			timeValue = BAbsTime.make(year, BMonth.make(month), day, hour, minute);
		}

		catch (Exception exception)
		{
			SylkDeviceLogger.getLogger().log(Level.SEVERE, STRINGS[13], exception);
			return;
		}

		// OUT is set before the container's host clock, so the component shows the device time
		// even if no container is found.
		this.setOUT(timeValue);
		this.setHostTime(timeValue);
	}

	@Override
	public void notifyTransactionalWriteBatchUpdate(ITransactionalBatchPVIDNotificationHandler handler, Map<Integer, Float> batch, BStatus status)
	{
		// Same guard as the read path: a modified device ignores the result.
		if (SylkUtil.isSylkDeviceModified(this.getYear()))
			return;
		this.setStatus(status);

		// An ok write clears faultCause and returns unless flowGuard is set. Otherwise faultCause
		// becomes STRINGS[1]. writeFlag is not cleared here; a matching read does that.
		if (status.equals(BStatus.ok))
		{
			this.setFaultCause("");
			if( !BSylkParam.flowGuard )
				return;
		}

		this.setFaultCause(STRINGS[1]);
	}

	private void loadTimeFromHost()
	{
		if (!Sys.isStation())
		{
			return;
		}

        BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		if (null == sylkContainer)
		{
			return;
		}

		// A null host time leaves every parameter unchanged.
		BAbsTime timeValue = sylkContainer.getSylkHostTime();
		if (null == timeValue)
		{
			return;
		}

		// The time is rebuilt from year through minute only, so seconds and smaller units are
		// dropped.
		timeValue = BAbsTime.make(timeValue.getYear(), timeValue.getMonth(), timeValue.getDay(), timeValue.getHour(), timeValue.getMinute());

		SylkDeviceLogger.getLogger().fine(STRINGS[15] + timeValue.getYear() + STRINGS[16] +
		  (timeValue.getMonth().getOrdinal() + 1) + STRINGS[18] +
		  (timeValue.getDay()) + STRINGS[19] +
		  timeValue.getHour() + STRINGS[17] +
		  timeValue.getMinute());

		// Minutes since midnight, e.g. 14:35 gives 14 * 60 + 35 = 875.
		this.getTodParam().getIn().setValue(timeValue.getHour() * 60.0 + timeValue.getMinute());
		this.getTodParam().getIn().setStatus(BStatus.ok);
		this.getYear().getOUT().setValue(timeValue.getYear());
		this.getYear().getOUT().setStatus(BStatus.ok);

		// Stored 1-based (ordinal + 1), the form applyParamValues converts back.
		this.getMonth().getOUT().setValue(timeValue.getMonth().getOrdinal() + 1);
		this.getMonth().getOUT().setStatus(BStatus.ok);
		this.getDay().getOUT().setValue(timeValue.getDay());
		this.getDay().getOUT().setStatus(BStatus.ok);

		this.getHour().getOUT().setValue(timeValue.getHour());
		this.getHour().getOUT().setStatus(BStatus.ok);
		this.getMinute().getOUT().setValue(timeValue.getMinute());
		this.getMinute().getOUT().setStatus(BStatus.ok);

		this.setOUT(timeValue);
	}

	// Returns a list with one lexicon message, looked up under STRINGS[2], when the selected tag
	// names no device in the container, and an empty list otherwise.
	public List<String> validate(BISylkContainer sylkContainer)
	{
        List<String> errors = new ArrayList<String>();

		BSylkDevice sylkDevice = BSylkDevice.getSylkDeviceByName(this.getSylkDevice().getTag(), sylkContainer);

		if (null == sylkDevice)
		{
			errors.add(SylkDeviceLexicon.getLexicon().getText(STRINGS[2]));
		}

		return errors;
	}


	// An empty list sets ok and clears faultCause, returning unless flowGuard is set. Otherwise
	// status becomes fault and the first error becomes faultCause.
	public void updateStatus(List<String> errors)
	{
		if (errors.isEmpty())
		{
                        this.setStatus(BStatus.ok);
			this.setFaultCause("");
			if(!BSylkParam.flowGuard)
				return;
		}

		this.setStatus(BStatus.fault);
		this.setFaultCause(errors.get(0));

	}
}
