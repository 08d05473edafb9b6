/*
 * Represents one device on a Sylk bus, plus static helpers that link devices to their parameter
 * and time components through the container that SylkUtil finds. Startup checks where the device
 * sits and records the module version. On most steady-state edits, changed() reports address and
 * download changes to the container and marks the configuration as not downloaded. Device names
 * are sorted by model family into choice lists that end with "None", and those lists rebuild the
 * sylkDevice enum of the parameter and time components found by BQL under the container. Other
 * helpers pick free bus addresses, walk parent chains, check names, and pass compilation to a
 * compiler that a subclass supplies.
 */
package com.honeywell.sylkdevice;

import com.honeywell.irmnano.sylk.BValidateSylkDevicesJob;
import com.honeywell.sylkdevice.compiler.AbstractSylkDeviceCompiler;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.configuration.BControllerAlarmParam;
import com.honeywell.sylkdevice.configuration.BISylkActuatorConfig;
import com.honeywell.sylkdevice.configuration.BITR42Config;
import com.honeywell.sylkdevice.configuration.BITR42EmulationConfig;
import com.honeywell.sylkdevice.configuration.BITR4XConfig;
import com.honeywell.sylkdevice.configuration.BITR505XConfig;
import com.honeywell.sylkdevice.configuration.BITR50Config;
import com.honeywell.sylkdevice.configuration.BITR7XConfig;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSylkTime;
import com.honeywell.sylkdevice.configuration.BZelixParam;
import com.honeywell.sylkdevice.configuration.PollFromWallModuleContext;
import com.honeywell.sylkdevice.enums.BC7400SylkDevAddressEnum;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.enums.BTR120WallModuleAddressEnum;
import com.honeywell.sylkdevice.enums.BTR4XWallModuleAddressEnum;
import com.honeywell.sylkdevice.enums.BTR7XWallModuleAddressEnum;
import com.honeywell.sylkdevice.enums.BTimeDisplayFormatEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;
import com.honeywell.versionmanager.BHonVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.driver.BDeviceExt;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BFormat;

@NiagaraType
@NiagaraProperties({

		// Slot definitions behind the generated block below. status, faultCause and
		// isConfigurationDownloaded all reset when the device is cloned, so a copy starts with no
		// fault and counts as not downloaded.
		@NiagaraProperty(name = "icon", type = "BIcon", defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"wall_module_interface.png\")", flags = Flags.HIDDEN | Flags.READONLY ),
		@NiagaraProperty(name = "sylkDeviceDisplayName", type = "BFormat", defaultValue = "BFormat.make(\"%name%\")", flags = Flags.HIDDEN | Flags.SUMMARY),
		@NiagaraProperty(name = "model", type = "BEnum", defaultValue = "BSylkDeviceTypeEnum.tr75h", facets = {}, flags = Flags.READONLY | Flags.SUMMARY),
		@NiagaraProperty(name = "address", type = "BEnum", defaultValue = "BTR7XWallModuleAddressEnum.DEFAULT", facets = {}),
		@NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.DEFAULT", facets = {}, flags = Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY | Flags.DEFAULT_ON_CLONE),
		@NiagaraProperty(name = "faultCause", type = "String", defaultValue = "", facets = {}, flags = Flags.READONLY | Flags.TRANSIENT | Flags.DEFAULT_ON_CLONE),
		@NiagaraProperty(name = "timeFormat", type = "BEnum", defaultValue = "BTimeDisplayFormatEnum.DEFAULT"),
		@NiagaraProperty(name = "isConfigurationDownloaded", type = "boolean", defaultValue = "false", facets = {}, flags=Flags.READONLY | Flags.DEFAULT_ON_CLONE),
		@NiagaraProperty(name = "sylkDeviceStore", type = "BSylkDeviceStore", defaultValue = "new BSylkDeviceStore()", flags = Flags.READONLY | Flags.HIDDEN),
		@NiagaraProperty(name = "powerConsumption", type = "int", defaultValue = "0", override = false, flags = Flags.READONLY | Flags.TRANSIENT, facets = {@Facet("BFacets.make(BFacets.UNITS, BUnit.getUnit(\"percent\"))")}),
        @NiagaraProperty(name = "toolVersion", type = "BHonVersion", defaultValue = "BHonVersion.NULL", override = false, facets = {}, flags = Flags.READONLY | Flags.HIDDEN) })
@NiagaraActions({
	// Each action here runs the matching doXxx method of this class when invoked. For example,
	// ping runs doPing and validateSylkDevice runs doValidateSylkDevice.
	@NiagaraAction(name = "validateSylkDevice"),
	@NiagaraAction(name = "attachUnassignedParams"),
	@NiagaraAction(name = "ping"),
	@NiagaraAction(name = "deleteAssociatedParams", flags = Flags.HIDDEN),
})

public abstract class BSylkDevice
extends BDeviceExt implements BISylkDevice {

//region /*+ ------------- BEGIN BAJA AUTO GENERATED CODE -------------- +*/
//@formatter:off

  public static final Property icon = newProperty(Flags.HIDDEN | Flags.READONLY, BIcon.make("module://honeywellSylkDevice/icons/wall_module_interface.png"), null);
  
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  public static final Property sylkDeviceDisplayName = newProperty(Flags.HIDDEN | Flags.SUMMARY , BFormat.make("%name%"), null);
  
  public BFormat getSylkDeviceDisplayName() { return (BFormat)get(sylkDeviceDisplayName); }
  public void setSylkDeviceDisplayName(BFormat v) { set(sylkDeviceDisplayName, v, null); }

  /**
   * The model of the SylkDevice e.g TR46 or TR42 etc
   */
  public static final Property model = newProperty(Flags.READONLY | Flags.SUMMARY, BSylkDeviceTypeEnum.tr75h, null);
  // The ordinal of this value is what assignInitialAddressAsUnassigned tests to choose which
  // address enum class stores the unassigned value.
  @Override
  public BEnum getModel() { return (BEnum)get(model); }
  public void setModel(BEnum v) { set(model, v, null); }

  /**
   * The address property on 'SylkDevice'.
   */
  public static final Property address = newProperty(0, BTR7XWallModuleAddressEnum.DEFAULT, null);
  // The stored enum class depends on the device family (TR4X, TR7X, TR120 or C7400 address enums).
  // Ordinal -1 means unassigned, and handleUnassignedAddressValue then marks the device down.
  @Override
  public BEnum getAddress() { return (BEnum)get(address); }
  @Override
  public void setAddress(BEnum v) { set(address, v, null); }

  // Transient, so it is not persisted. started(), handleUnassignedAddressValue and notify set it
  // together with faultCause.
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY | Flags.DEFAULT_ON_CLONE, BStatus.DEFAULT, null);
  
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.DEFAULT_ON_CLONE, "", null);
  
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  public static final Property timeFormat = newProperty(0, BTimeDisplayFormatEnum.DEFAULT, null);
  
  public BEnum getTimeFormat() { return (BEnum)get(timeFormat); }
  public void setTimeFormat(BEnum v) { set(timeFormat, v, null); }

  // Set to false by updateConfigurationDownloadedFlag after most edits to the device or its
  // parameters. changed() forwards each new value to the container.
  public static final Property isConfigurationDownloaded = newProperty(Flags.READONLY | Flags.DEFAULT_ON_CLONE, false, null);
  
  public boolean getIsConfigurationDownloaded() { return getBoolean(isConfigurationDownloaded); }
  public void setIsConfigurationDownloaded(boolean v) { setBoolean(isConfigurationDownloaded, v, null); }

  // Replaced as a whole by compile() with whatever the compiler returns.
  public static final Property sylkDeviceStore = newProperty(Flags.READONLY | Flags.HIDDEN, new BSylkDeviceStore(), null);
  
  public BSylkDeviceStore getSylkDeviceStore() { return (BSylkDeviceStore)get(sylkDeviceStore); }
  public void setSylkDeviceStore(BSylkDeviceStore v) { set(sylkDeviceStore, v, null); }

  /**
   * Power consumed by the device, in percent
   */
  public static final Property powerConsumption = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, BFacets.make("units", BUnit.getUnit("percent")));
  @Override
  public int getPowerConsumption() { return getInt(powerConsumption); }
  public void setPowerConsumption(int v) { setInt(powerConsumption, v, null); }

  /**
   * This property holds the module version
   * the sylk device was last started with
   */
  public static final Property toolVersion = newProperty(Flags.READONLY | Flags.HIDDEN, BHonVersion.NULL, null);
  
  // Compared and then overwritten in descendantsStarted, so after a start it holds the version of
  // the running module.
  public BHonVersion getToolVersion() { return (BHonVersion)get(toolVersion); }
  public void setToolVersion(BHonVersion v) { set(toolVersion, v, null); }

  //region Action "validateSylkDevice"

  /**
   * Validates this Sylk device.
   */
  public static final Action validateSylkDevice = newAction(0, null);  
  public void validateSylkDevice() { invoke(validateSylkDevice, null, null); }
  //endregion Action "validateSylkDevice"

  //region Action "attachUnassignedParams"

  /**
   * Attach unassigned parameters to this device
   */
  public static final Action attachUnassignedParams = newAction(0, null);  
  public void attachUnassignedParams() { invoke(attachUnassignedParams, null, null); }
  //endregion Action "attachUnassignedParams"

  //region Action "ping"

  /**
   * Pings this SylkDevice
   */
  public static final Action ping = newAction(0, null);  
  public void ping() { invoke(ping, null, null); }
  //endregion Action "ping"

  //region Action "deleteAssociatedParams"

  /**
   * Deletes parameters associated to the Sylk device
   */
  public static final Action deleteAssociatedParams = newAction(Flags.HIDDEN, null);  
  public void deleteAssociatedParams() { invoke(deleteAssociatedParams, null, null); }
  //endregion Action "deleteAssociatedParams"

//@formatter:on
//endregion /*+ ------------- END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public Type getType() { return TYPE; }
  // Registers this class as a Niagara type so slots and actions resolve through TYPE.
  public static final Type TYPE = Sys.loadType(BSylkDevice.class);

	// Keys of the map built by getSylkDeviceNameMap. Each one names a family grouping of device
	// names, ALL holds every non-actuator device, and SYLK_ACTUATOR holds the actuators.
	private static final String TR7X = "TR7X";
	private static final String TR4X = "TR4X";
	private static final String TR42 = "TR42";
	private static final String TR7X42 = "TR7X42";
	private static final String TR505X = "TR505X";
	private static final String TR4X5X = "TR4X5X";
	private static final String TR7X5X50 = "TR7X5X50";
	private static final String TR50 = "TR50";
	private static final String TR5X = "TR5X";
    private static final String TR75X42EMULATION = "TR75X42EMULATION";
	private static final String ALL = "ALL";
	private static final String SYLK_ACTUATOR = "SYLK_ACTUATOR";
	// BQL suffixes added to a container's nav ord string, so each query searches only beneath that
	// container.
	private static final String PARAM_QUERY = "|bql:select from honeywellSylkDevice:SylkParam";
	private static final String PARAM_QUERY_SYLKTIME = "|bql:select from honeywellSylkDevice:SylkTime";
	
	@Override
	public void started() throws Exception {
		// Parent startup runs first, before the placement checks below.
		super.started();
		// Placement checks run only inside a station.
		if ( Sys.isStation() ) {
			BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
			// With no container found, the device is in an unsupported place. It is marked down
			// with a lexicon message, and no power consumption is reported.
			if(null == sylkContainer) {
				setStatusAndFaultCause(BStatus.down, SylkDeviceLexicon.getLexicon().getText("sylk.device.invalid.location"));
				return;
			}
			// Reported before the parent check below, so a device that the next check marks down
			// has still been counted by the container.
			sylkContainer.updateSylkDevicePowerConsumption(this);
			
			// When the container must be the direct parent, a device reached only through a
			// farther ancestor is marked down.
			if(sylkContainer.isSylkContainerParentOfSylkDevice() && !(this.getParent()instanceof BISylkContainer)) {
				setStatusAndFaultCause(BStatus.down, SylkDeviceLexicon.getLexicon().getText("sylk.device.invalid.location"));
				return;
			}
		}
	}
	
    // Sets both slots together so the status and its message stay matched, just as
    // updateStatusAndFaultCause does.
    public void setStatusAndFaultCause(BStatus status, String message)
    {
    	setStatus(status);
    	setFaultCause(message);
    }
    
    @Override
    public void descendantsStarted() throws Exception
    {
    	
     super.descendantsStarted();

     // Version of the module as installed in the runtime, stored back in the finally block.
     BHonVersion moduleVersion = BHonVersion.getModuleVersion( TYPE, RuntimeProfile.rt );
	 	try {
            // A device with no stored version, such as one starting for the first time, skips the
            // comparison, but the finally block still records the current version.
            if (BHonVersion.isNull(getToolVersion()))
            	return;
	 		if ( getToolVersion().compareToolVersion( moduleVersion ) < 0 )
            {
            }
	       	
	     }
	 	finally{
	 		// Runs on every exit path, so toolVersion always ends up holding the version of the
	 		// module that last started this device.
	 		setToolVersion(moduleVersion);
	 	}
    }
    @Override
	public void changed(Property property, Context context) {
		// Edits made outside a station, before steady state, or while the device is stopped are
		// ignored here. So values applied while the station is still loading leave the download
		// flag and the container alone.
		if (Sys.isStation() && Sys.atSteadyState() && isRunning()) {
            
			BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
			
			if(null == sylkContainer) {
				return;
			}
			
			// Any address edit, including a polled one, makes the container recompute power
			// consumption on the host.
			if (property == address) {
				sylkContainer.updateSylkPowerConsumptionOnHost();
			}

			// The flag's new value is passed to the container before the early return below, so
			// download status still reaches the container.
			if (property.getName().equals(isConfigurationDownloaded.getName())) {
				sylkContainer.updateSylkDownloadStatus(getIsConfigurationDownloaded());
			}
			
			// polled values and Status, FaultCause or Icon changes need no further propagation.
			if ((context instanceof PollFromWallModuleContext) || property.getName().equals(faultCause.getName())
					|| property.getName().equals(status.getName()) || property == icon) {
				return;
			}

			// Only configuration edits get this far, and that includes isConfigurationDownloaded
			// itself. condition1 then stops that one from clearing the flag again and firing
			// changed() in a loop.
			super.changed(property, context);

			// mark the configuration as not downloaded
			updateConfigurationDownloadedFlag(this, property, false);
			
			// Tested after the early return, so an address that arrives with a
			// PollFromWallModuleContext never updates the unassigned-address fault.
			if(address.equals(property)) {
				handleUnassignedAddressValue();
			}
		}
	}
	
	public void doPing(Context cx){
		// With no container, the ping does nothing. Otherwise the container performs it for this
		// device.
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		if(null == sylkContainer) {
            return;
        }
		sylkContainer.pingSylkDevice(this);
	}
	
	public void doValidateSylkDevice(Context context) {
		
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		if(null == sylkContainer) {
            return;
        }
		
		// The job covers only this device. A reference to it stays in sylkJob after it is
		// submitted.
		sylkJob = new BValidateSylkDevicesJob(sylkContainer,new BSylkDevice[]{this});

		// The caller's context is passed on with the job to the container.
		sylkContainer.submitJob(sylkJob,context);
	}
	
	private void handleUnassignedAddressValue() {
		// The message includes the current device name, so the equality check below only matches
		// the fault this method raised under that same name.
		String unassignedAddressFaultMsg = SylkDeviceLexicon.getLexicon().getText("sylk.device.address.unassigned.fault.message",new String[]{getName()});
		if(getAddress().getOrdinal() == -1) {
			// makeDown keeps the other bits of the current status and adds the down bit.
			updateStatusAndFaultCause(BStatus.makeDown(getStatus(), true),unassignedAddressFaultMsg);
		}
		else if(getFaultCause().equals(unassignedAddressFaultMsg)) {
			// Cleared only when the current fault is exactly this message, so a fault from another
			// source survives an address change. The status then becomes plain ok.
			updateStatusAndFaultCause(BStatus.ok, "");
		}
	}
	
	public void doDeleteAssociatedParams() {
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
    	if(null == sylkContainer) {
            return;
        }
    	// Uses the sorted, visible-only list from getSylkParams. The container removes each entry
    	// in turn.
    	List<BSylkParam> sylkParams  = getSylkParams(sylkContainer);
    	
    	for(BSylkParam sylkParam : sylkParams) {
    		sylkContainer.removeSylkParam(sylkParam);
    	}
    }
	
	protected void hideTimeFormat() 
	{
		  // OR-ing keeps the existing flags of the slot and only adds HIDDEN.
		  int flags = getFlags(timeFormat);

		  // Turn hidden on
		  flags |= Flags.HIDDEN;
		  setFlags(timeFormat, flags);
    }
  /**
   * Construct a map with Sylk Device name, associated with Sylk parameters for a given nav ord.
   * @param BOrd navOrd - Nav ord
   * @return Map<String, String[]>
   */
	public static Map<String, String[]> getSylkDeviceNameMap(BOrd navOrd) {
		
		// A null ord gives an empty map with no keys at all, not lists holding "None".
		if(null == navOrd) return new HashMap<String, String[]>();
		
		// The ord is resolved with no base, so it must be an absolute station ord.
		BObject temp = navOrd.resolve().get();
		List<String> allDeviceNames = new ArrayList<String>();
		List<String> tr7XDeviceNames = new ArrayList<String>();
		List<String> tr4XDeviceNames = new ArrayList<String>();
		List<String> tr42DeviceNames = new ArrayList<String>();
		List<String> tr7X42DeviceNames = new ArrayList<String>();
		List<String> actuatorDeviceNames = new ArrayList<String>();
		List<String> tr4X5XDeviceNames = new ArrayList<String>();
		List<String> tr7X5X50DeviceNames = new ArrayList<String>();
		List<String> tr505XDeviceNames = new ArrayList<String>();
		List<String> tr50DeviceNames = new ArrayList<String>();
		List<String> tr5XDeviceNames = new ArrayList<String>();
        List<String> tr75x42EmulationDeviceNames = new ArrayList<String>();
		
		
		HashMap<String, String[]> deviceNamesMap = new HashMap<String, String[]>();
		
		// Only ords for a container, a param or a time component are grouped. Any other target
		// leaves every list holding just "None".
		if(temp instanceof BISylkContainer || temp instanceof  BSylkParam || temp instanceof BSylkTime) {
			List<BSylkDevice> sylkDevices = getSylkDevices(navOrd);
			for(Iterator<BSylkDevice> iterator = sylkDevices.iterator(); iterator.hasNext();) {
				BSylkDevice sylkDevice = iterator.next();
				// These branches exclude each other and are tested in this order, so a device that
				// matches an earlier test never reaches the later ones. For example, a TR7X device
				// goes into TR7X, TR7X42 and TR7X5X50, and nothing else in this chain.
				if(SylkUtil.isTR7XSylkDevice(sylkDevice)) {
					tr7XDeviceNames.add(sylkDevice.getName());
					tr7X42DeviceNames.add(sylkDevice.getName());
					tr7X5X50DeviceNames.add(sylkDevice.getName());
				} else if(SylkUtil.isTR42SylkDevice(sylkDevice)) {
					tr42DeviceNames.add(sylkDevice.getName());
					tr7X42DeviceNames.add(sylkDevice.getName());
					tr4X5XDeviceNames.add(sylkDevice.getName());
				}else if(SylkUtil.isTR505XSylkDevice(sylkDevice)){
					tr505XDeviceNames.add(sylkDevice.getName());
					tr5XDeviceNames.add(sylkDevice.getName());
					tr50DeviceNames.add(sylkDevice.getName());
					tr4X5XDeviceNames.add(sylkDevice.getName());
					tr7X5X50DeviceNames.add(sylkDevice.getName());
				}else if(SylkUtil.isTR50ConfigSylkDevice(sylkDevice)) {
					tr5XDeviceNames.add(sylkDevice.getName());
					tr50DeviceNames.add(sylkDevice.getName());
					tr4X5XDeviceNames.add(sylkDevice.getName());
					tr7X5X50DeviceNames.add(sylkDevice.getName());
				}
				else if(SylkUtil.isTR4XSylkDevice(sylkDevice)) {
					tr4XDeviceNames.add(sylkDevice.getName());
					tr4X5XDeviceNames.add(sylkDevice.getName());
				}
                // The actuator split is separate from the family grouping above. Actuators go only
                // to the actuator list, and every other device goes to ALL.
                if(SylkUtil.isSylkActuatorDevice(sylkDevice))
					actuatorDeviceNames.add(sylkDevice.getName());
				else
					allDeviceNames.add(sylkDevice.getName());
                
                // The emulation grouping is tested on its own, so a device can be here as well as
                // in one of the family lists.
                if(SylkUtil.isTR42EmulationSylkDevice(sylkDevice) || SylkUtil.isTR75XSylkDevice(sylkDevice))
                    tr75x42EmulationDeviceNames.add(sylkDevice.getName());
			}
		}
		
		// "None" is added last to every list, so it is always a valid choice and the fallback that
		// getIndex uses.
		addNoneToNames(allDeviceNames, tr7XDeviceNames, tr4XDeviceNames, tr42DeviceNames, tr7X42DeviceNames,
				tr505XDeviceNames, tr50DeviceNames, tr4X5XDeviceNames, tr7X5X50DeviceNames, tr5XDeviceNames, tr75x42EmulationDeviceNames);
		// The actuator list is not passed to addNoneToNames, so it gets its "None" here.
		actuatorDeviceNames.add(NONE_STRING);
		
		// Each array keeps the container's device order followed by "None". These positions become
		// enum ordinals in updateSylkParamsWithDevices.
		deviceNamesMap.put(TR7X, tr7XDeviceNames.toArray(new String[0]));
		deviceNamesMap.put(TR4X, tr4XDeviceNames.toArray(new String[0]));
		deviceNamesMap.put(TR42, tr42DeviceNames.toArray(new String[0]));
		deviceNamesMap.put(TR7X42, tr7X42DeviceNames.toArray(new String[0]));
		deviceNamesMap.put(TR505X, tr505XDeviceNames.toArray(new String[0]));
		deviceNamesMap.put(TR50, tr50DeviceNames.toArray(new String[0]));
		deviceNamesMap.put(TR4X5X, tr4X5XDeviceNames.toArray(new String[0]));
		deviceNamesMap.put(TR7X5X50, tr7X5X50DeviceNames.toArray(new String[0]));
		deviceNamesMap.put(TR5X, tr5XDeviceNames.toArray(new String[0]));
		deviceNamesMap.put(SYLK_ACTUATOR, actuatorDeviceNames.toArray(new String[0]));
		deviceNamesMap.put(TR75X42EMULATION, tr75x42EmulationDeviceNames.toArray(new String[0]));
		deviceNamesMap.put(ALL, allDeviceNames.toArray(new String[0]));
		
		return deviceNamesMap;
	}


	// Adds "None" to the end of each family list and to ALL. The actuator list is handled by the
	// caller.
	private static void addNoneToNames(List<String> allDeviceNames, List<String> tr7XDeviceNames,
			List<String> tr4XDeviceNames, List<String> tr42DeviceNames, List<String> tr7X42DeviceNames,
			List<String> tr505XDeviceNames, List<String> tr50DeviceNames, List<String> tr4X5XDeviceNames,
			List<String> tr7X5X50DeviceNames, List<String> tr5XDeviceNames, List<String> tr75x42EmulationDeviceNames) {
		tr7XDeviceNames.add(NONE_STRING);
		tr7X42DeviceNames.add(NONE_STRING);
		tr42DeviceNames.add(NONE_STRING);
		tr4XDeviceNames.add(NONE_STRING);
		allDeviceNames.add(NONE_STRING);
		tr505XDeviceNames.add(NONE_STRING);
		tr50DeviceNames.add(NONE_STRING);
		tr4X5XDeviceNames.add(NONE_STRING);
		tr7X5X50DeviceNames.add(NONE_STRING);
		tr5XDeviceNames.add(NONE_STRING);
        tr75x42EmulationDeviceNames.add(NONE_STRING);
	}
  
    /**
     * Updates the Sylk device choice of every SylkParam, replacing the old device name with the new one
     * @param sylkContainer the Sylk Container
     * @param sylkDeviceOldName the device name to replace, or null to keep the current names
     * @param sylkDeviceNewName the new device name
     * @param context the context
     */
	public static void updateSylkParamsWithDevices(BISylkContainer sylkContainer, String sylkDeviceOldName, String sylkDeviceNewName, Context context) {
		// Nothing is updated outside a station, without a container, or when the container has no
		// nav ord.
		if(!(Sys.isStation()) || null == sylkContainer || null == ((BComponent) sylkContainer).getNavOrd()) return;
		
		BComponent sylkContainerComp = (BComponent) sylkContainer;
		
		Map<String, String[]> sylkDeviceNamesMap = getSylkDeviceNameMap(sylkContainerComp.getNavOrd());
		
		// Repeats are removed so that the index found by getIndex and the range built from the
		// same array line up.
		String[] allDeviceNames = removeDuplicateNames(sylkDeviceNamesMap.get(ALL));
		String[] tr7XDeviceNames = removeDuplicateNames(sylkDeviceNamesMap.get(TR7X));
		String[] tr4XDeviceNames = removeDuplicateNames(sylkDeviceNamesMap.get(TR4X));
		String[] tr42DeviceNames = removeDuplicateNames(sylkDeviceNamesMap.get(TR42));
		String[] tr7X42DeviceNames = removeDuplicateNames(sylkDeviceNamesMap.get(TR7X42));
		String[] tr505XDeviceNames = removeDuplicateNames(sylkDeviceNamesMap.get(TR505X));
		String[] tr50DeviceNames = removeDuplicateNames(sylkDeviceNamesMap.get(TR50));
		String[] tr4X5XDeviceNames = removeDuplicateNames(sylkDeviceNamesMap.get(TR4X5X));
		String[] tr7X5X50DeviceNames = removeDuplicateNames(sylkDeviceNamesMap.get(TR7X5X50));
		String[] tr5XDeviceNames = removeDuplicateNames(sylkDeviceNamesMap.get(TR5X));
        String[] tr75x42EmulationDeviceNames = removeDuplicateNames(sylkDeviceNamesMap.get(TR75X42EMULATION));
		// The actuator names are used as built, without removing repeats.
		String[] actuatorDeviceNames = sylkDeviceNamesMap.get(SYLK_ACTUATOR);
        
		// Selects every SylkParam under the container, whatever device it currently names.
		BOrd ord = BOrd.make(sylkContainerComp.getNavOrd()+PARAM_QUERY);
		@SuppressWarnings("unchecked")
	    BITable<BSylkParam> result = (BITable<BSylkParam>) ord.resolve(Sys.getStation()).get();
	    TableCursor<BSylkParam> cursor = result.cursor();

	    while (cursor.next())
	    {
	    	BSylkParam sylkParam = cursor.get();
	    	
			// Checks for combined interfaces come before single-interface ones. A param with both
			// BITR7XConfig and BITR42Config would otherwise fall into the plain TR7X branch and
			// lose the TR42 devices from its choices.
			if (sylkParam instanceof BITR7XConfig && sylkParam instanceof BITR42EmulationConfig) {
				// Example: with names ["Dev1","Dev3","None"], renaming Dev1 to Dev3 gives ordinal
				// 1. If the new name is not in the list, getIndex falls back to "None" at index 2.
				// With a null old name, the current tag is kept and only the range is rebuilt.
				sylkParam.set(BSylkParam.sylkDevice, BDynamicEnum.make(
						getIndex((null != sylkDeviceOldName ? getSylkDeviceNameForUpdatingSylkParams(sylkDeviceOldName,
								sylkDeviceNewName,
								sylkParam) : sylkParam.getSylkDevice().getTag()), tr75x42EmulationDeviceNames),
						BEnumRange.make(tr75x42EmulationDeviceNames)), context);
			} else if(sylkParam instanceof BITR7XConfig && sylkParam instanceof BITR42Config){
				sylkParam.set(BSylkParam.sylkDevice, BDynamicEnum.make(getIndex((null != sylkDeviceOldName
						? getSylkDeviceNameForUpdatingSylkParams(sylkDeviceOldName, sylkDeviceNewName, sylkParam)
						: sylkParam.getSylkDevice().getTag()), tr7X42DeviceNames), BEnumRange.make(tr7X42DeviceNames)),
						context);
			} else if(sylkParam instanceof BITR4XConfig && sylkParam instanceof BITR50Config && sylkParam instanceof BITR505XConfig){
				sylkParam.set(BSylkParam.sylkDevice, BDynamicEnum.make(getIndex((null != sylkDeviceOldName
						? getSylkDeviceNameForUpdatingSylkParams(sylkDeviceOldName, sylkDeviceNewName, sylkParam)
						: sylkParam.getSylkDevice().getTag()), tr4X5XDeviceNames), BEnumRange.make(tr4X5XDeviceNames)),
						context);
			}else if(sylkParam instanceof BITR7XConfig && sylkParam instanceof BITR50Config && sylkParam instanceof BITR505XConfig){
				// Controller alarm params in this group choose among TR5X devices instead of the
				// wider TR7X5X50 list.
				if(sylkParam instanceof BControllerAlarmParam) {
					sylkParam.set(BSylkParam.sylkDevice, BDynamicEnum.make(getIndex(null != sylkDeviceOldName
							? getSylkDeviceNameForUpdatingSylkParams(sylkDeviceOldName, sylkDeviceNewName, sylkParam)
							: sylkParam.getSylkDevice().getTag(), tr5XDeviceNames), BEnumRange.make(tr5XDeviceNames)),
							context);
				}else {
					sylkParam.set(BSylkParam.sylkDevice, BDynamicEnum.make(getIndex((null != sylkDeviceOldName
							? getSylkDeviceNameForUpdatingSylkParams(sylkDeviceOldName, sylkDeviceNewName, sylkParam)
							: sylkParam.getSylkDevice().getTag()), tr7X5X50DeviceNames),
							BEnumRange.make(tr7X5X50DeviceNames)), context);
				}
			}else if(sylkParam instanceof BITR50Config && sylkParam instanceof BITR505XConfig){
				sylkParam.set(BSylkParam.sylkDevice, BDynamicEnum.make(getIndex((null != sylkDeviceOldName
						? getSylkDeviceNameForUpdatingSylkParams(sylkDeviceOldName, sylkDeviceNewName, sylkParam)
						: sylkParam.getSylkDevice().getTag()), tr5XDeviceNames), BEnumRange.make(tr5XDeviceNames)),
						context);
			}else if (sylkParam instanceof BITR7XConfig) {
				sylkParam.set(BSylkParam.sylkDevice, BDynamicEnum.make(
						getIndex((null != sylkDeviceOldName ? getSylkDeviceNameForUpdatingSylkParams(sylkDeviceOldName,
								sylkDeviceNewName,
								sylkParam) : sylkParam.getSylkDevice().getTag()), tr7XDeviceNames),
						BEnumRange.make(tr7XDeviceNames)), context);

			} else if (sylkParam instanceof BITR42Config) {
                sylkParam.set(BSylkParam.sylkDevice, BDynamicEnum.make(
						getIndex((null != sylkDeviceOldName ? getSylkDeviceNameForUpdatingSylkParams(sylkDeviceOldName,
								sylkDeviceNewName,
								sylkParam) : sylkParam.getSylkDevice().getTag()), tr42DeviceNames),
                        BEnumRange.make(tr42DeviceNames)), context);
            } else if (sylkParam instanceof BITR4XConfig) {
                sylkParam.set(BSylkParam.sylkDevice, BDynamicEnum.make(
						getIndex((null != sylkDeviceOldName ? getSylkDeviceNameForUpdatingSylkParams(sylkDeviceOldName,
								sylkDeviceNewName,
								sylkParam) : sylkParam.getSylkDevice().getTag()), tr4XDeviceNames),
                        BEnumRange.make(tr4XDeviceNames)), context);
            }else if (sylkParam instanceof BITR505XConfig){
                sylkParam.set(BSylkParam.sylkDevice, BDynamicEnum.make(
						getIndex((null != sylkDeviceOldName ? getSylkDeviceNameForUpdatingSylkParams(sylkDeviceOldName,
								sylkDeviceNewName,
								sylkParam) : sylkParam.getSylkDevice().getTag()), tr505XDeviceNames),
                        BEnumRange.make(tr505XDeviceNames)), context);
            }else if(sylkParam instanceof BITR50Config){
                sylkParam.set(BSylkParam.sylkDevice, BDynamicEnum.make(
						getIndex((null != sylkDeviceOldName ? getSylkDeviceNameForUpdatingSylkParams(sylkDeviceOldName,
								sylkDeviceNewName,
								sylkParam) : sylkParam.getSylkDevice().getTag()), tr50DeviceNames),
                        BEnumRange.make(tr50DeviceNames)), context);
			} else if (sylkParam instanceof BZelixParam) {
				// Zelix params always get a single-choice range holding only "None" at ordinal 0,
				// whatever names are passed in.
				sylkParam.set(BSylkParam.sylkDevice, BDynamicEnum.make(0,
						BEnumRange.make(new String[] { NONE_STRING })), context);
			} else if (sylkParam instanceof BISylkActuatorConfig) {
				sylkParam.set(BSylkParam.sylkDevice, BDynamicEnum.make(
						getIndex((null != sylkDeviceOldName ? getSylkDeviceNameForUpdatingSylkParams(sylkDeviceOldName,
								sylkDeviceNewName,
								sylkParam) : sylkParam.getSylkDevice().getTag()), actuatorDeviceNames),
                        BEnumRange.make(actuatorDeviceNames)), context);
            } else {
				// Fallback for any other param type, using the ALL list, which leaves out
				// actuators.
				sylkParam.set(BSylkParam.sylkDevice,
						BDynamicEnum.make(
								getIndex((null != sylkDeviceOldName
										? getSylkDeviceNameForUpdatingSylkParams(sylkDeviceOldName, sylkDeviceNewName,
												sylkParam)
										: sylkParam.getSylkDevice().getTag()), allDeviceNames),
								BEnumRange.make(allDeviceNames)), context);
			}
	    }
	}
	
    	
	private static String[] removeDuplicateNames(String[] names) {
		
		// LinkedHashSet drops repeats but keeps the order in which names first appear. So "None",
		// added last, stays after the device names.
		LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(Arrays.asList(names));
		
		return linkedHashSet.toArray(new String[linkedHashSet.size()]);
	}

	/**
	 * returns new Sylk Device name in case of updating Sylk Parameters
	 */
	private static String getSylkDeviceNameForUpdatingSylkParams(String sylkDeviceOldName, String sylkDeviceNewName,
			BSylkParam sylkParam) {

		// Replaces the tag only when it equals the old name. Example: old "None" and new "Dev1"
		// moves params that name "None" to Dev1 and leaves params that name Dev2 as they are.
		return sylkParam.getSylkDevice().getTag().equals(sylkDeviceOldName) ? sylkDeviceNewName
				: sylkParam.getSylkDevice().getTag();
	}

	/**
	 * returns new Sylk Device name in case of updating Sylk Time
	 */
	private static String getSylkDeviceNameForUpdatingSylkTime(String sylkDeviceOldName, String sylkDeviceNewName,
			BSylkTime sylkTime) {
		
		// Same rule as for params, applied to a SylkTime component's current tag.
		return sylkTime.getSylkDevice().getTag().equals(sylkDeviceOldName) ? sylkDeviceNewName
				: sylkTime.getSylkDevice().getTag();
	}

	/**
	 * This function assigns the unique address to the Sylk Device. Both Sylk
	 * Container and Sylk Device should be added into the station before calling this
	 * function
	 * 
	 * @param sylkContainer
	 *            pass Sylk Container instance
	 * @param newSylkDevice
	 *            device which is added during containment
	 */
	public static void assignUniqueAddresstoSylkDevice(BISylkContainer sylkContainer, BSylkDevice newSylkDevice){
		
		// Either argument being null leaves all addresses untouched.
		if(null == sylkContainer || null == newSylkDevice) {
			return;
		}

		BSylkDevice[] sylkDevices = sylkContainer.getSylkDevices();
		boolean sylkAddress[] = new boolean[16]; // Sylk bus has 16 addresses 0 to 15, 0 being invalid
		
		// Builds a table of used addresses from the other devices and skips unassigned ones at -1.
		// The ordinal is used directly as the index, so assigned ordinals must stay below 16.
		for (int i = 0; i < sylkDevices.length; i++) {
			if (sylkDevices[i].getAddress().getOrdinal() != -1) {
				// Whenever any device holds an address, the new device is first reset to its
				// family's unassigned value, so its previous address does not count as taken.
				assignInitialAddressAsUnassigned(newSylkDevice);
				// Leaves the new device itself out of the table, found by name, in case the
				// container list already includes it.
				if (!newSylkDevice.getName().equals(sylkDevices[i].getName())) {
					sylkAddress[sylkDevices[i].getAddress().getOrdinal()] = true;
				} 
			}
		}

		// Each family searches its own address range.
		if (newSylkDevice instanceof BTR7XSylkDevice) {
			assignAddressToTR7X(newSylkDevice, sylkAddress);
		} else if (newSylkDevice instanceof BC7400SylkDevice) {
			assignAddressToZeleny(newSylkDevice, sylkAddress);
		} else {
		assignAddressToOtherSylkDevices(newSylkDevice, sylkAddress);
	}
	}

	/*
	 * This function assigns address to all sylk devices except TR7X and C7400 as they have their own addresses
	 */
	private static void assignAddressToOtherSylkDevices(BSylkDevice newSylkDevice, boolean[] sylkAddress) {
		//start from 1, assign the address to the device which is not used
		for(int j=1;j<=15;j++) {
			// Example: with addresses 1, 2 and 4 taken, j=3 is chosen. If all of 1 to 15 are
			// taken, setAddress is not called and the address keeps its value, such as -1.
			if(!sylkAddress[j])
			{
				newSylkDevice.setAddress(BTR4XWallModuleAddressEnum.make(j));
				break;
			}
		}
	}
	
	/*
	 * This function assigns address to C7400 as it has different addresses from TR4X
	 */
	private static void assignAddressToZeleny(BSylkDevice newSylkDevice, boolean[] sylkAddress) {
		//start from 8, assign the address to the device which is not used
		for(int j=8;j<=15;j++) {
			// C7400 devices only use 8 to 15. If all of these are taken, the address is left as it
			// is.
			if(!sylkAddress[j])
			{
				newSylkDevice.setAddress(BC7400SylkDevAddressEnum.make(j));
				break;
			}
		}
	}

	/*
	 * This function assigns address to TR7X as it has different addresses from TR4X
	 */
	private static void assignAddressToTR7X(BSylkDevice newSylkDevice, boolean[] sylkAddress) {
		//start from 1, assign the address to the device which is not used
		for(int j=1;j<=10;j++) {
			// TR7X devices only use 1 to 10, stored in the TR7X address enum.
			if(!sylkAddress[j])
			{
				newSylkDevice.setAddress(BTR7XWallModuleAddressEnum.make(j));
				break;
			}
		}
	}
	/**
	 * Get Sylk Devices of the Sylk Container containing the given nav ord
	 * @param BOrd navOrd
	 * @return List<BSylkDevice>
	 */
	private static List<BSylkDevice> getSylkDevices(BOrd navOrd)
	{
		// Outside a station, or for a null ord, an empty list comes back instead of null.
		if(!(Sys.isStation()) || null == navOrd)
		{
			return new ArrayList<BSylkDevice>();
		}
		
		// Containers are looked up among the station services registered under
		// BISylkContainer.TYPE.
		BComponent[] sylkContainers = Sys.getServices(BISylkContainer.TYPE);
		for (int i = 0; i < sylkContainers.length; i++)
		{
			// The first container whose nav ord string starts the given ord string is used, and
			// the search stops there.
			if (navOrd.toString().startsWith((sylkContainers[i].getNavOrd()).toString())) 
			{
				// Returns a fixed-size list view over the container's array, so callers here only
				// read it.
				return Arrays.asList(((BISylkContainer)sylkContainers[i]).getSylkDevices());
			}
		}

		return new ArrayList<BSylkDevice>();
	}
	
	/**
	 * Returns a boolean to check whether given SylkDevice exist with the name or not
	 * @param BOrd sylkParamNavOrd
	 * @param String deviceName
	 * @return boolean
	 */
	public static boolean sylkDeviceExists(BOrd sylkParamNavOrd, String deviceName)
	{
		// Only ords that resolve to a BSylkParam are accepted. Any other target returns false.
		if(null == sylkParamNavOrd || !(sylkParamNavOrd.resolve().get() instanceof BSylkParam))
		{
			return false;
		}

		List<BSylkDevice> sylkDevices = getSylkDevices(sylkParamNavOrd);
		
		ArrayList<String> sylkDeviceNames = new ArrayList<String>();
		for (Iterator<BSylkDevice> iterator = sylkDevices.iterator(); iterator.hasNext();)
		{
			BSylkDevice sylkDevice = iterator.next();

			sylkDeviceNames.add(sylkDevice.getName());
		}

		// Exact, case-sensitive match against the device slot names.
		return (sylkDeviceNames.contains(deviceName));
	}
	
	public static int getIndex(String name,  String[] deviceNames)
	{	
		List<String> namesList = Arrays.asList(deviceNames);
		
		// Example: in ["A","B","None"], "B" gives 1 and "X" falls back to 2. If "None" is also
		// missing, -1 is returned.
		int i = namesList.indexOf(name);

		if(i >= 0) return i;
		
		return namesList.indexOf(NONE_STRING);
	}
	
	public static BSylkDevice getSylkDeviceFromSylkParam(BSylkParam sylkParamComponent)
	{
		if(null == sylkParamComponent) return null;
		
		List<BSylkDevice> sylkDevices = getSylkDevices(sylkParamComponent.getNavOrd());
		
		for(BSylkDevice sylkDevice : sylkDevices)
		{
			// Compares the string form of the param's sylkDevice value with each device name.
			// Returns null when nothing matches.
			if(sylkDevice.getName().equals(sylkParamComponent.getSylkDevice().toString()))
			{	
				return sylkDevice;
			}
		}
		
		return null;
	}
	
	
	public static void updateConfigurationDownloadedFlag(BComponent sylkComponent,Property property, boolean isConfigDownloaded ) {
		
		// condition1 filters out null inputs and properties that do not count as configuration
		// edits.
		if(!Sys.isStation() || condition1(sylkComponent, property)) {
            return;
        }
				
		// Resolution order: the device itself, then a param, then an ancestor param, then an
		// ancestor device. A param's device is found by name, not by containment.
		if(sylkComponent instanceof BSylkDevice) {
			((BSylkDevice) sylkComponent).setIsConfigurationDownloaded(isConfigDownloaded);
		}else if(sylkComponent instanceof BSylkParam ) {
			BSylkParam temp = (BSylkParam)sylkComponent;
			updateConfigurationDownloadedFlag1(temp, isConfigDownloaded);
		}else {
			BSylkParam sylkParam = getSylkParam(sylkComponent);
			if(null != sylkParam) {
				updateConfigurationDownloadedFlag1(sylkParam, isConfigDownloaded);
			}else {
				BSylkDevice sylkDevice = getSylkDevice(sylkComponent);
				if(null != sylkDevice) {
					sylkDevice.setIsConfigurationDownloaded(isConfigDownloaded);
				}
			}
		}
		
	}
	
	private static boolean condition1(BComponent sylkComponent, Property property) {
		// wsAnnotation, toolVersion and the flag itself do not clear the flag. Leaving out
		// isConfigurationDownloaded stops setIsConfigurationDownloaded from starting changed()
		// again in a loop.
		return null == property || "wsAnnotation".equals(property.getName()) || "toolVersion".equals(property.getName())
				|| "isConfigurationDownloaded".equals(property.getName())
				|| null == sylkComponent;
	}
	private static void updateConfigurationDownloadedFlag1(BSylkParam sylkComponent, boolean isConfigDownloaded) {
		// Does nothing when no device in the container has the name the param refers to.
		BSylkDevice sylkDevice = getSylkDeviceFromSylkParam(sylkComponent);
		if(null != sylkDevice) {
			sylkDevice.setIsConfigurationDownloaded(isConfigDownloaded);
		}
	}
	// Px view ords built from this type's module name, so they follow the module they are loaded
	// from.
	private static final String SYLK_VIEW_ORD = "module://"+TYPE.getModule().getModuleName()+"/px/SylkView.px";
	private static final String SYLK_DEVICE_VIEW_ORD = "module://"+TYPE.getModule().getModuleName()+"/px/SylkDeviceView.px";

	public static BOrd getSylkViewOrd() {
		return BOrd.make(SYLK_VIEW_ORD);
	}
	
	public static BOrd getSylkDeviceViewOrd() {
		return BOrd.make(SYLK_DEVICE_VIEW_ORD);
	}


	/**
	 * This method checks whether the current component is child/indirect child of
	 * sylk param and running
	 * 
	 * @param component
	 * @return
	 */
	public static boolean isParantSylkParamAndRunning(BComponent component) {
		if(null == component) return false;
		
		// True only when some ancestor, or the component itself, is a BSylkParam and that param is
		// running.
		BSylkParam sylkParam = BSylkDevice.getSylkParam(component);
		if(null != sylkParam) {
            return sylkParam.isRunning();
        }
		else {
			return false;
		}
	}

	/**
	 * This method returns sylk param for current component if available
	 */
	public static BSylkParam getSylkParam(BComponent component) {
		if(null == component) return null;

		// Walks up the parent chain and stops at the first BSylkParam, which can be the component
		// itself. Returns null after passing the root.
		while(null != component && !(component instanceof BSylkParam)) {
			component = (BComponent)component.getParent();
		}

		return (BSylkParam)component;
	}
	
	/**
     * This method returns Sylk Device for current component if available
     *
     * @param BComponent component
     *
     * @return BSylkDevice
     */
	public static BSylkDevice getSylkDevice(BComponent component) {
		if(null == component)
		{
			return null;
		}

		// Same walk as getSylkParam, stopping at the first BSylkDevice.
		while(null != component && !(component instanceof BSylkDevice))
		{
			component = (BComponent)component.getParent();
		}

		return (BSylkDevice)component;
	}
	
    /**
     * Get Sylk Params for current Sylk Device
     *
     * @param BISylkContainer sylkContainer
     *
     * @return List<BSylkParam>
     */
    public List<BSylkParam> getSylkParams(BISylkContainer sylkContainer) {
        // The one-argument form always asks for the sorted order.
        return getSylkParams(sylkContainer, true);
    }

    /**
     * Get Sylk Params for current Sylk Device
     *
     * @param BISylkContainer sylkContainer
     * @param boolean         sortedOrder
     *
     * @return List<BSylkParam>
     */
	public List<BSylkParam> getSylkParams(BISylkContainer sylkContainer, boolean sortedOrder) {
		if (null == sylkContainer) {
			return new ArrayList<BSylkParam>();
		}
		
        // The BQL filter compares each param's sylkDevice tag with this device's slot name as
        // stored, without unescaping it.
        String bqlQueryForGettingParams = " where sylkDevice.tag='" + getName() + "'";
		BOrd paramsOfSylkDeviceOrd = BOrd
				.make(((BComponent) sylkContainer).getNavOrd().toString() + PARAM_QUERY + (bqlQueryForGettingParams));
		
		@SuppressWarnings("unchecked")
        // Unavoidable when using BITable as a temp container
		BITable<BSylkParam> result = (BITable<BSylkParam>) paramsOfSylkDeviceOrd.resolve(Sys.getStation()).get();

		 TableCursor<BSylkParam> cursor = result.cursor();
	    
		List<BSylkParam> sylkParams = new ArrayList<BSylkParam>();
        while (cursor.next()) {
			BSylkParam sylkParam = cursor.get();
			// Hidden params are left out, and so is any null row.
			if (null != sylkParam && !sylkParam.getHidden()) {
				sylkParams.add(sylkParam);
			}
	    }
        // When sorting is asked for, the list is sorted in place and the same list is returned.
        if (sortedOrder)
            return sortSylkParamsByCategoryAndParamName(sylkParams);
        return sylkParams;
	}
	
    /**
     * Get Sylk Time Parameters
     *
     * @param BISylkContainer sylkContainer
     *
     * @return List<BSylkTime>
     */
	public static List<BSylkTime> getSylkTimeParams(BISylkContainer sylkContainer) {
		// Returns an empty list when not in a station, when the container is null, or when it has
		// no nav ord.
		if(!(Sys.isStation()) || null == sylkContainer || null == ((BComponent) sylkContainer).getNavOrd()) return new ArrayList<BSylkTime>();
		
		BComponent sylkContainerComp = (BComponent) sylkContainer;
		BOrd ord = BOrd.make(sylkContainerComp.getNavOrd()+PARAM_QUERY_SYLKTIME);
        @SuppressWarnings("unchecked")
		BITable<BSylkTime> result = (BITable<BSylkTime>) ord.resolve(Sys.getStation()).get();

        TableCursor<BSylkTime> cursor = result.cursor();

        List<BSylkTime> sylkTimeParams = new ArrayList<BSylkTime>();
	    
        // Unlike getSylkParams, hidden time components are not filtered out.
        while (cursor.next()) {
        	sylkTimeParams.add(cursor.get());
        }
        
        return sylkTimeParams;
	}
	
    private List<BSylkParam> sortSylkParamsByCategoryAndParamName(List<BSylkParam> sylkParams) {
		Collections.sort(sylkParams, new Comparator<BSylkParam>() {
			@Override
            public int compare(BSylkParam param1, BSylkParam param2) {
				// The sort key is "category_name". For example, category "Alarm" with name
				// "HighTemp" gives "Alarm_HighTemp". Comparison is plain String order, so
				// uppercase letters sort before lowercase.
				String param1Name = param1.getCategory() + "_" + param1.getName();
				String param2Name = param2.getCategory() + "_" + param2.getName();
				return param1Name.compareTo(param2Name);
			}
		});
        
        return sylkParams;
    }

    @Override
   public void compile(BISylkContainer sylkContainer)
    {
        // A null container skips compilation and keeps the current store.
        if(null == sylkContainer) return;
        
        try
        {
        	// Resets the compiler's send-table row counter before each run, so one compile's
        	// counts do not carry into the next.
        	compiler.initSendTableRowCounter();
        	// A compiler must have been installed through setCompiler first. Its result replaces
        	// the whole device store.
        	setSylkDeviceStore(compiler.compile(sylkContainer, this));
        }
        catch (Exception e)
        {
            // The failure is logged with this device's slot path, then rethrown wrapped so the
            // caller sees it.
            SylkDeviceLogger.getLogger().log(Level.SEVERE, "Sylk device compilation failed for '" + getSlotPath() + "'", e);
            throw new BajaRuntimeException(e);
        }

    }
	// Subclasses install their compiler here. Until they do, the field stays null.
	protected void setCompiler(AbstractSylkDeviceCompiler processor)
	{
    	this.compiler = processor;
    }
  
    // Final entry point: it checks for a null container, then calls the overridable doValidate
    // hook.
    public final void validateSylkDevice(BISylkContainer container){
		if(null == container){
			return;
		}
			doValidate(container);
	}
	// The base hook does nothing. Subclasses override it with their own checks.
	public void doValidate(BISylkContainer container) {
		return;
	}
	
	public List<String> validateName() {
		
		List<String> validationMessages = new ArrayList<String>();
		
		// Unescaped so that an escaped character counts as one character for the start, character
		// and length checks.
		String deviceNamee = SlotPath.unescape(getName());
		int nameLength = getName() != null ? deviceNamee.length() : 0;
		
		// Messages pile up rather than stopping at the first failure, so one name can produce up
		// to three messages.
		if (!(SylkUtil.isNameStartedWithAlphabeticCharacter(deviceNamee))) {
			validationMessages.add(SylkDeviceLexicon.getLexicon().getText("SylkDevice.name.start.invalid", SylkUtil.getUnescapedStringArray(new String[]{getName()})));
		}

		if (isNameInvalid(deviceNamee)) {
			validationMessages.add(SylkDeviceLexicon.getLexicon().getText("SylkDevice.name.invalid", SylkUtil.getUnescapedStringArray(new String[]{getName()})));
		}

		// The limit is 30 characters of the unescaped name. For example, a 31-character name gives
		// a message carrying 31 and 30.
		if (nameLength > 30) {
			validationMessages.add(SylkDeviceLexicon.getLexicon().getText("SylkDevice.name.length.exceeded.limit",
					SylkUtil.getUnescapedStringArray(new String[]{ getName(), nameLength+"", String.valueOf(30)})));
		}
		
		// An empty list means the name passed every check.
		return validationMessages;
	}

	private boolean isNameInvalid(String name) {
		
		boolean isInvalidName = false;
		
		final char[] charArray = SlotPath.unescape(name).toCharArray();

		for (int j = 0; j < charArray.length; j++) {
			// Any character from the unsupported set, including a space, makes the name invalid
			// and ends the scan.
			if (sylkUnsupportedCharsForName.indexOf(charArray[j]) > - 1) {		
				isInvalidName = true;
				break;
			}
		}
		return isInvalidName;
	}

    
	public void updateStatusAndFaultCause(BStatus status, String faultCause) {
		
		setStatus(status);
		setFaultCause(faultCause);
	}
	
	private static void assignInitialAddressAsUnassigned(BSylkDevice newSylkDevice) {
		
		// Chooses the address enum class from the model ordinal, so -1 is stored in the type that
		// matches the device family. Any model not tested here gets the TR4X enum.
		if(isC7400SSylkDevice(newSylkDevice.getModel()))
			newSylkDevice.setAddress(BC7400SylkDevAddressEnum.make(-1));
		else if(isTR71SylkDevice(newSylkDevice.getModel()) || isTR75SylkDevice(newSylkDevice.getModel()))
			newSylkDevice.setAddress(BTR7XWallModuleAddressEnum.make(-1));
		else if(isTR120SylkDevice(newSylkDevice.getModel()))
			newSylkDevice.setAddress(BTR120WallModuleAddressEnum.make(-1));
		else
			newSylkDevice.setAddress(BTR4XWallModuleAddressEnum.make(-1));
		
	}

	private static boolean isTR120SylkDevice(BEnum model) {
		
		// True for model ordinals 16 and 17.
		return (model.getOrdinal() == 17 || model.getOrdinal() == 16);
	}

	private static boolean isTR75SylkDevice(BEnum model) {
		
		// True for model ordinals 13 and 14.
		return (model.getOrdinal() == 14 || model.getOrdinal() == 13);
	}

	private static boolean isTR71SylkDevice(BEnum model) {
		// True for model ordinals 11 and 12.
		return (model.getOrdinal() == 12 || model.getOrdinal() == 11);
	}

	private static boolean isC7400SSylkDevice(BEnum model) {
		
		// True only for model ordinal 15.
		return (model.getOrdinal() == 15);
	}
	
	public int getSylkPVID(Slot slot)
	  {
	    if (null == slot)
	    {
	      return -1;
	    }
	        // Reads the integer SYLK_PVID facet of the slot. Returns -1 for a null slot or a
	        // missing facet.
	        return getSlotFacets(slot).geti("SYLK_PVID", -1);
	  }
	public int getHostPVID(Slot slot)
	{
		if (null == slot)
		{
			return -1;
		}
		// Same lookup for the HOST_PVID facet, also with -1 as the default.
		return getSlotFacets(slot).geti("HOST_PVID", -1);
	}
	
	/**
	 * Verify if Schedule Block is present or not.
	 * @return true if Schedule Block Present; otherwise false.
	 */
	public boolean isScheduleBlockPresent(BISylkContainer sylkContainer)
	{
		String schedBqlQuery = "|bql:select * from honeywellSylkDevice:SylkSchedule";
		String schedBqlQuery1 = "|bql:select * from schedule:EnumSchedule";
		
		// SylkSchedule components are checked first. EnumSchedule components are only queried when
		// none are found.
		if(checkForScheduleBlockPresence(sylkContainer, schedBqlQuery))
		{
			return true;
		}
		else
		{
			return checkForScheduleBlockPresence(sylkContainer,  schedBqlQuery1);
		}
	}

	public boolean checkForScheduleBlockPresence(BISylkContainer sylkContainer, String schedBqlQuery)
	{
		boolean isScheduleBlockPresent = false;
		BComponent sylkContainerComp = (BComponent) sylkContainer;
		BOrd ord = BOrd.make(sylkContainerComp.getNavOrd() + schedBqlQuery);
		@SuppressWarnings("unchecked")
		BITable<BObject> result =  (BITable<BObject>) ord.resolve(Sys.getStation()).get();

		TableCursor<BObject> cursor = result.cursor();

		// Reads the cursor to its end. Any single row makes the result true.
		while (cursor.next())
		{
			isScheduleBlockPresent = true;
		}
		return isScheduleBlockPresent;
	}

	public static void updateSylkTimeWithDevices(BISylkContainer sylkContainer, String sylkDeviceOldName,
			String sylkDeviceNewName, Context context) {
		if (!(Sys.isStation()) || null == sylkContainer || null == ((BComponent) sylkContainer).getNavOrd()) return;

		BComponent sylkContainerComp = (BComponent) sylkContainer;

		Map<String, String[]> sylkDeviceNamesMap = getSylkDeviceNameMap(sylkContainerComp.getNavOrd());

		// Time components are only offered TR7X device names plus "None".
		String[] sylkTimeSupportedDeviceNames = removeDuplicateNames(sylkDeviceNamesMap.get(TR7X));
		List<BSylkTime> sylkTimeParams = getSylkTimeParams(sylkContainer);
		
		for (BSylkTime sylkTime : sylkTimeParams) {
			// Each time component's enum is rebuilt the same way as for params. The old name is
			// swapped for the new one, and any name not in the list falls back to "None".
			sylkTime.set(BSylkTime.sylkDevice,
					BDynamicEnum
							.make(getIndex(
									(null != sylkDeviceOldName
											? getSylkDeviceNameForUpdatingSylkTime(sylkDeviceOldName, sylkDeviceNewName,
													sylkTime)
											: sylkTime.getSylkDevice().getTag()),
									sylkTimeSupportedDeviceNames),
									BEnumRange.make(sylkTimeSupportedDeviceNames)),
					context);
		}
	}
	
	/***
	 * Sets the status and fault cause reported by a notification handler.
	 * 
	 * @param handler
	 * @param property
	 * @param status
	 * @param message
	 * @param timestamp
	 */
	@Override
	public void notify(INotificationHandler handler, Property property, BStatus status, String message, float timestamp) {
		// Overwrites status and fault cause with the values from the handler.
		setStatus(status);
		setFaultCause(message);
	
	}
	
	/**
	 * Assigns the Sylk params and Sylk time params that have no device ("None") to this sylk device
	 */
	public void doAttachUnassignedParams() {
		
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		
		if(null == sylkContainer) {
            return;
        }
		
	    // With "None" as the old name, params with no device move to this device if its name is in
	    // their allowed list. Otherwise getIndex sends them back to "None".
	    updateSylkParamsWithDevices(sylkContainer, NONE_STRING, getName(), null);
	    // Time components are updated the same way, but only take a TR7X device name.
	    updateSylkTimeWithDevices(sylkContainer, NONE_STRING, getName(), null);
	}

	public static BSylkDevice getSylkDeviceByName(String sylkDeviceName, BISylkContainer sylkContainer) {
		
		// "None" never matches a device, so null is returned without searching.
		if(NONE_STRING.equals(sylkDeviceName)) return null;
		
		BSylkDevice[] sylkDevices = sylkContainer.getSylkDevices();

		// Exact slot-name match. Returns the first device found, or null if none matches.
		for (BSylkDevice sylkDev : sylkDevices) {
			if (sylkDev.getName().equals(sylkDeviceName)) {
				return sylkDev;
			}
		}

		return null;
	}

	// Characters that make a device name invalid in isNameInvalid, including a space.
	private static final char[] SYLK_UNSUPPORTED_CHARACTERS_FOR_NAME = new char[] {
            '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '-', '=',
            '+', '|', ';', ':', '"', '<', '>', '?', ',', '.', '/', ']', '[', '}', '{', ' ', '`', '~',
            '\'', '\\' };
    // Kept as a String so each character can be tested with indexOf.
    private static String sylkUnsupportedCharsForName = new String(SYLK_UNSUPPORTED_CHARACTERS_FOR_NAME);
    // Set by subclasses through setCompiler and used by compile().
    private AbstractSylkDeviceCompiler compiler = null;
    // Label added to the end of every choice list. It is also the index that getIndex falls back
    // to.
    private static final String NONE_STRING = "None";
    // Holds the job most recently submitted by doValidateSylkDevice.
    private BSylkJob sylkJob;
}
