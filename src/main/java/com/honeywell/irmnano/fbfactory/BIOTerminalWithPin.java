/*
 * Base class for IO terminal function blocks whose "pin" dynamic-enum slot picks the hardware
 * terminal the block is wired to. The lifecycle hooks (added, descendantsStarted, started) do
 * several things: they rebuild the pin dropdown from the terminals the device model supports, copy
 * the pin ordinal into the terminal id slot and breadcrumb, and work out status and fault cause.
 * When the pin changes, performPinChangedOperations calls isNewPinAllowed, which picks a
 * per-terminal-type check. If that check refuses, the slot is set back to the selection held in
 * pinSlotShadow, the state that records the last accepted pin. Other methods rebuild the
 * characteristic parameter's enum range as custom sensors are added, renamed or removed.
 */
package com.honeywell.irmnano.fbfactory;

import com.honeywell.honprojectexport.checkout.CustomCharacteristic;
import com.honeywell.irmnano.customsensor.BCustomSensorConfig;
import com.honeywell.irmnano.customsensor.BCustomSensorConfigComponent;
import com.honeywell.irmnano.customsensor.BCustomSensorConfigDetails;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.AutomaticProperties;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;
import com.honeywell.irmnano.manager.IOConfigBackupComponent;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.HwCompatibilityValidator;
import com.honeywell.irmnano.util.IrmHwTermInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

/**
 * An IO terminal function block with a pin (terminal assignment) associated with it.
 */
@NiagaraType
@NiagaraProperties({@NiagaraProperty(name = "faultCause", type = "baja:String", defaultValue = "", flags = 65, facets = { @Facet(name = "BFacets.FIELD_WIDTH", value = "120") }), @NiagaraProperty(name = "terminalGuid", type = "baja:Uuid", defaultValue = "BUuid.DEFAULT", flags = 69) })
public abstract class BIOTerminalWithPin extends BNanoFunctionBlock {
	
	/** BIOTerminalWithPin.faultCause. */
	public static final Property faultCause = newProperty(65, "", BFacets.make("fieldWidth", 120));

	// isInDuplicatedStatus searches this text for "Duplicate".
	// updateStatusAndFaultCauseForTerminalFunctionBlocks writes it as newline-joined error
	// messages.
	public String getFaultCause() {
		return getString(faultCause); 
	}

	public void setFaultCause(String v) {
		setString(faultCause, v, null);
	}
	/** BIOTerminalWithPin.terminalGuid. */
	public static final Property terminalGuid = newProperty(69, 
			BUuid.DEFAULT, null);

	// descendantsStarted replaces a null UUID with a newly made one, so a started block has a
	// non-null value here.
	public BUuid getTerminalGuid() {
		return (BUuid)get(terminalGuid); 
	}
	public void setTerminalGuid(BUuid v) {
		set(terminalGuid, v, null);
	}

	// Returns the Niagara type registered for this class through TYPE.
	@Override
	public Type getType()
	{
		return TYPE;
	}

	
	/** BIOTerminalWithPin.type. */
	public static final Type TYPE = Sys.loadType(BIOTerminalWithPin.class);
	// Every log call in this class goes to this shared named logger, at the level each call
	// chooses.
	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
	// "B" plus the type name, used as the first part of each log message prefix built below.
	private static final String LOG_CLASS_PREFIX = "B" + BIOTerminalWithPin.TYPE.getTypeName();

	/** Context used when reverting the pin slot to its previous value, so that change is not validated again. */
	private static final Context REVERT_PIN_SLOT_CONTEXT = new BasicContext();
	private static final int MINUS_ONE = -1; //  No pin slot or no dynamic enum selection.
	private static final int ZERO = 0; //  Unassigned selection.
	// updatePinPropertyWithSupportedTerminals builds the pin range with ordinal 0 as "Unassigned"
	// and the supported terminals at ordinals 1 to n.
	private static final int ONE = 1; //  Index of the first selectable pin.
	
	// Name of the characteristic property looked up on the characteristic parameter for AO and UI
	// terminals, and in revertValueToPreviousValue.
	protected static final String CHAR_PROP = "Characteristic";
	// doCheckLink compares the text returned by checkLinkStatus with this string.
	private static final String LINK_ALLOWED = "Link Allowed";
	// MessageFormat pattern: {0} takes a log prefix and {1} takes the block's display name.
	private static final String PIN_CHANGE_ALLOWED = "{0} {1} pin change allowed";

	/** Stores terminal pin slot details so we can restore to it if a new selection is not permitted. */
	private BEnum pinSlotShadow = null;
	
	//Terminal types
	public static final int BINARY_INPUT = 0x00;
	// Terminal type codes 0x00 to 0x03, one for each binary or analog input or output.
	public static final int BINARY_OUTPUT = 0x01;
	public static final int ANALOG_INPUT = 0x02;
	public static final int ANALOG_OUTPUT = 0x03;
	
	//Binary direction offsets
	public static final int BINARY_DIRECT = 0x00;
	// Its value 0x04 lies outside the 0x00 to 0x03 range used by the terminal type codes.
	public static final int BINARY_REVERSE = 0x04;
	


	// Refreshes the valid characteristics when the terminal id property is added, then always
	// passes the call to the superclass.
	@Override
	public void added( Property property, Context context )
	{
		if( property.equals( getProperty( AutomaticProperties.TERMINAL_ID.getText() )) )
		{ // Set the characteristics for this Terminal FB.
			// Terminal-view and IO-migration contexts are skipped here. For the terminal-view
			// context, configureCharacteristicForIoHandling refreshes the characteristics itself.
			if (context != BIrmControlManager.terminalViewContext
			   && context != BIrmControlManager.ioMigrationContext )
			{
				updateValidCharacteristicsForTerminalFb();
			}
		}
		
		super.added( property, context );
		
	}
	
	@Override
	public void descendantsStarted() throws Exception
	{
		BUuid uuid = getTerminalGuid();
		// Each started terminal gets a non-null GUID; one already set is left unchanged.
		if(ComponentHelper.isUuidNull(uuid))
		{
			setTerminalGuid(BUuid.make());
		}
		// For blocks saved by a tool older than TERMINAL_UPDATE_SUP_TOOL_VERSION, the pin is
		// re-selected from the stored index and the index property is hidden. This runs before the
		// superclass starts the descendants.
		if( getToolVersion().compareToolVersion( TERMINAL_UPDATE_SUP_TOOL_VERSION) < 0 )
		{
			updateSelectionOfPinPropertyDropdown( fbStartedContext );
			hideAndRemoveSummaryFlagOfIndexProperty();
		}
		
		super.descendantsStarted();
		
		// The status is set first so that the unassigned check right after it sees the same pin
		// state.
		updateStatusAndFaultCauseForTerminalFunctionBlocks();
		markFaultyIconForUnassignedTerminal();
		// IO component details are added only when neither marker slot exists. The terminal-save
		// or IO-migration marker on this block is removed, so it affects this start only. The
		// swap-in marker lives on the device and is left alone.
		if(null == getSlotAddedDuringTerminalSaveOrIOMigration() && null == getSlotAddedDuringSwapIn())
		{
			getIoComponentUpdateUtil().addAndUpdateIOFunctionBlockDetailsinIOComponents(fbStartedContext);		
		}
		else if(null != getSlotAddedDuringTerminalSaveOrIOMigration())
		{
			remove(SlotPath.escape(AutomaticProperties.IS_FB_ADDED_DURING_TERMINAL_VIEW_SAVE_OR_IO_MIGRATION.getText()));
		}
		// Records the pin at startup so the first later pin change is compared against it.
		updatePinSlotShadow(getPinProperty());
		updateValidCharacteristicsForTerminalFb();
	}
	
	
	public void performPinChangedOperations( Property prop, Context context )
	{
		// Determine if this pin "change" warrants taking action.
		if( !isNewPinAllowed( context ))
		{
			return; // Check may have reverted.
		}

		// The hardware check and the folder notifications run only for contexts not excluded by
		// isContextVaidForDuplicateAssginmentCheck, such as decoding, startup, IO migration and
		// terminal view.
		if( isContextVaidForDuplicateAssginmentCheck( context ))
		{
			BIrmFolder io = getIrmParent();
			if( null != io )
			{
				// Order: hardware terminal check, then the folder is told which property in the
				// parent changed, then the IO details pin is updated, then the characteristics are
				// refreshed.
				checkHardwareTerminals( prop );
				io.terminalAssignmentHasChanged(getPropertyInParent());
				getIoComponentUpdateUtil().updatePinSlotInIOFunctionBlockDetails();
				updateValidCharacteristicsForTerminalFb();
			}

		}
		
		// The shadow is updated even when the duplicate check was skipped, so the next
		// isNewPinAllowed call compares against this pin. A refused change returned earlier and
		// leaves the old shadow in place.
		BEnum pin = getPinProperty();
		if( null != pin )
		{
			updatePinSlotShadow( pin );
		}
		
	}
	
	// Gets the parent IO Folder.
	public BIrmFolder getIrmParent()
	{
		// The cast assumes the parent is a BIrmFolder; any other parent type throws
		// ClassCastException. A block with no parent gives null.
		BComplex parent = getParent();
		if (null != parent)
		{
			return (BIrmFolder)parent;
		}
		
		return null;
	}

	/** Checks the link with the parent's rules first, then with the link status of this function block.
	 * @return validation of link between Terminal Function Block in and out properties. */
	@Override
	public LinkCheck doCheckLink( BComponent source, Slot sourceSlot, Slot targetSlot, Context c )
	{
		// The superclass rules come first, and an invalid result from them is returned unchanged.
		LinkCheck linkCheck = super.doCheckLink( source, sourceSlot, targetSlot, c );
		if( ! linkCheck.isValid() )
		{
			return linkCheck;
		}

		// The status is compared by its text. Anything other than "Link Allowed" becomes the
		// reason carried by the invalid LinkCheck.
		BString checkLinkStatus = super.checkLinkStatus();
		if( LINK_ALLOWED.equals( checkLinkStatus.toString( null )))
		{
			return LinkCheck.makeValid();
		}
		
		return LinkCheck.makeInvalid( checkLinkStatus.getString() );
	}
	
	@Override
	public void started() throws Exception
	{
		super.started();

		// The steps below run only inside a station that has finished starting.
		if (Sys.isStation() && Sys.isStationStarted())
		{
			// A physical point whose fault cause already mentions a duplicate has its out status
			// forced to fault.
			if( BIrmControlManager.isPhysicalPoint( this )
			 && isInDuplicatedStatus() )
			{
				BStatusValue out = getOutProperty();

				if( null != out )
				{
					out.setStatusFault( true );
				}
			}
			
			// Rebuilds the pin dropdown for this block's terminal type. It uses fbStartedContext,
			// a context that isNewPinAllowed skips.
			List<String> supportedTerminals = getSupportedTerminalsForModel( getTerminalTypeOfFunctionBlock() );
			updatePinPropertyWithSupportedTerminals( supportedTerminals, fbStartedContext );
		}
	}

	/**
	 * @return true when fault cause mentions a duplicate.
	 */
	public boolean isInDuplicatedStatus()
	{
		// The check is a case-sensitive substring search, so "duplicate" in lower case does not
		// count.
		final String MSG_PREFIX = MessageFormat.format("{0}.isInDuplicatedStatus():", LOG_CLASS_PREFIX);
		final String faultMessage = getFaultCause(); 

		if (LOG.isLoggable(Level.FINEST)) { LOG.finest(() -> MessageFormat.format("{0} for {1} check if [{2}] containts \"Duplicate\"", MSG_PREFIX, getName(), faultMessage));}

		return(faultMessage.contains("Duplicate"));
	}
	
	// Maps sensor index to escaped sensor name for each enabled config whose validation returns an
	// empty string. If two configs share an index, the later one replaces the earlier in the
	// HashMap.
	public Map<Integer, String> getCustomSensorForEnumRange(BCustomSensorConfigDetails customSensorConfigDetails)
	{
		Map<Integer, String> customSensors = new HashMap<Integer, String>();
		BCustomSensorConfigComponent[] customSensorConfigComponents = customSensorConfigDetails.getChildren(BCustomSensorConfigComponent.class); 
		
		for (BCustomSensorConfigComponent config : customSensorConfigComponents)
		{
			if(config.getEnable())
			{
				BCustomSensorConfig customSensorData = config.getCustomSensorConfigData();
				if(customSensorData.validateCustomSensorConfig().length() == 0)
				{
					customSensors.put(Integer.valueOf(customSensorData.getSensorIndex()), SlotPath.escape(customSensorData.getSensorName()));
				}
			}
		}
		
		return customSensors;
	}
	
	// Collects enabled, valid custom sensors whose index is not yet an ordinal of the
	// in-characteristic range, then appends them. Example: with range ordinals {0,1,2} and enabled
	// sensors at indexes 2 and 5, only index 5 is added.
	protected void setEnabledCustomSensorToCharacteristic(BCustomSensorConfigDetails customSensorConfigDetails)
	{
		BEnumRange uiEnumRange = getEnumRangeForInCharacteristic();
		int[] ordinals = uiEnumRange.getOrdinals();
		
		ArrayList<Integer> enumOrdinalList = new ArrayList<Integer>();
		ArrayList<String> enumTagList = new ArrayList<String>();
		
		BCustomSensorConfigComponent[] customSensorConfigComponents = customSensorConfigDetails.getChildren(BCustomSensorConfigComponent.class);
		boolean isAlreadySensorPopulated;
		
		for (BCustomSensorConfigComponent customSensorConfigComponent : customSensorConfigComponents)
		{
			// Reset for each config so that one sensor's match does not suppress the next one.
			isAlreadySensorPopulated = false;
			BCustomSensorConfig customSensorConfig = customSensorConfigComponent.getCustomSensorConfigData();
			if(customSensorConfig.validateCustomSensorConfig().length() == 0)
			{
				if(customSensorConfigComponent.getEnable())
				{
					for (int ordinal : ordinals)
					{
						if(ordinal == customSensorConfig.getSensorIndex())
						{
							isAlreadySensorPopulated = true;
							break;
						}
					}
					if(!isAlreadySensorPopulated)
					{
						enumOrdinalList.add(customSensorConfig.getSensorIndex());
						enumTagList.add(SlotPath.escape(customSensorConfig.getSensorName()));
					}
					
				}
			}
		}
		// With nothing new to add, the characteristic range and value are left untouched.
		if(enumOrdinalList.isEmpty())
		{
			return;
		}
		setCustomSensorToCharacteristic(enumOrdinalList, enumTagList);
	}
	
	// Builds the new lists from the existing range entries followed by the given additions,
	// keeping each ordinal at the same position as its tag.
	protected void setCustomSensorToCharacteristic(ArrayList<Integer> enumOrdinalList, ArrayList<String> enumTagList)
	{
		BEnumRange uiEnumRange = getEnumRangeForInCharacteristic();
		int[] ordinals = uiEnumRange.getOrdinals();
		
		ArrayList<Integer> enumOrdinalList1 = new ArrayList<Integer>();
		ArrayList<String> enumTagList1 = new ArrayList<String>();
		
		for(int ordinal : ordinals)
		{
			String tagVal = uiEnumRange.getTag(ordinal);
			enumOrdinalList1.add(ordinal);
			enumTagList1.add(tagVal);
		}
		for(int j = 0; j < enumOrdinalList.size(); j++)
		{
			enumOrdinalList1.add(enumOrdinalList.get(j));
			enumTagList1.add(enumTagList.get(j));
		}
		// isSesnorAddedLearned is true, so the currently selected ordinal is kept in the rebuilt
		// range.
		setCharacteristicOnUITerminals(enumOrdinalList1, enumTagList1, 0, false, true);
		
	}
	
	// Turns the two parallel lists into a BEnumRange and installs it as both the slot facet and
	// the value facets of the characteristic property. It then re-sets the value in the new range.
	// The lists must have the same length, because entry i of one pairs with entry i of the other.
	protected void setCharacteristicOnUITerminals(ArrayList<Integer> enumOrdinalList, ArrayList<String> enumTagList, int sensorIndex, boolean isEnumRemoved, boolean isSesnorAddedLearned)
	{
		int[] enumOrdinalarr = new int[enumOrdinalList.size()];
		for(int i = 0; i< enumOrdinalList.size(); i++)
		{
			enumOrdinalarr[i] = enumOrdinalList.get(i);
		}
		
		String[] enumTagarr = new String[enumTagList.size()];
		for(int j = 0; j< enumTagList.size(); j++)
		{
			enumTagarr[j] = enumTagList.get(j);
		}
		// Every entry goes in as a dynamic ordinal with the tag at the same index, and the range
		// carries the honIrmControl lexicon facet.
		BEnumRange enumRangeCustomSensor = BEnumRange.make(null, enumOrdinalarr, enumTagarr, enumOrdinalarr.length, BFacets.make("lexicon", "honIrmControl"));
		BFacets facetsCustomSensor = BFacets.make("range", enumRangeCustomSensor);
		// Here the characteristic property is found by its escaped display name, not by CHAR_PROP.
		String propertyName = SlotPath.escape(getCharacteristic().getDisplayName(null));
		Property property = getCharacteristic().getProperty(propertyName);
		getCharacteristic().setFacets(property, facetsCustomSensor);
		getCharacteristic().setValueFacets(facetsCustomSensor);
		
		// Assumes the characteristic value is a BDynamicEnum; read before the reset so its ordinal
		// can be carried over.
		BDynamicEnum characteristicEnum =  (BDynamicEnum) getCharacteristic().getValue();
		
		if(isSesnorAddedLearned)
		{
			getCharacteristic().set(property, BDynamicEnum.make(characteristicEnum.getOrdinal(),enumRangeCustomSensor));
			return;
		}
		
		// Example: range {0:A, 1:B, 7:Custom} with 7 selected, then 7 removed; the value becomes
		// the first remaining ordinal, 0. A removal that empties the list has no first ordinal to
		// fall back to.
		if(isEnumRemoved && characteristicEnum.getOrdinal() == sensorIndex)
		{
			getCharacteristic().set(property, BDynamicEnum.make(enumOrdinalarr[0],enumRangeCustomSensor));
		}
		else
		{
			getCharacteristic().set(property, BDynamicEnum.make(characteristicEnum.getOrdinal(),enumRangeCustomSensor));
		}
		
	}
	
	/**
	 * Adds or renames a custom sensor in the characteristic range.
	 * @param sensorIndex
	 * @param sensorName
	 */
	protected void setCustomSensorToCharacteristic(int sensorIndex, String sensorName)
	{
		ArrayList<Integer> enumOrdinalList = new ArrayList<Integer>();
		ArrayList<String> enumTagList = new ArrayList<String>();
		
		BFacets uiValueFacets = getCharacteristic().getValueFacets();
		// Assumes the characteristic's value facets carry a "range" BEnumRange.
		BEnumRange uiEnumRange = (BEnumRange) uiValueFacets.get("range");

        boolean isRename = false,isPresent  = false;
        
		int[] ordinals = uiEnumRange.getOrdinals();
		
		for(int ordinal : ordinals)
		{
			String tagVal = uiEnumRange.getTag(ordinal);
            // isPresent marks an exact ordinal and tag match. An ordinal match with a different
            // tag marks a rename, and that entry is dropped so it can be re-added with the new
            // name.
            if(ordinal == sensorIndex && tagVal.equals(sensorName))
            {
                isPresent =  true;
            }
            if(ordinal == sensorIndex && !tagVal.equals(sensorName))
            {
                isRename = true;
            }
            else
            {
                enumOrdinalList.add(ordinal);
                enumTagList.add(tagVal);
            }
            
		}
        
		// Example: range {0:A, 3:Old}. Calling (3,"New") drops 3:Old and appends 3:New at the end.
		// Calling (3,"Old") changes nothing. Calling (5,"X") appends 5:X.
		if(isRename || !isPresent)
		{
    		enumOrdinalList.add(sensorIndex);
    		enumTagList.add(sensorName);
    		setCharacteristicOnUITerminals(enumOrdinalList, enumTagList, sensorIndex, false, false);
		}
		
	}
	
	/**
	 * Removes a custom sensor from the characteristic range.
	 * @param sensorIndex
	 */
	protected void removeCustomSensorToCharacteristic(int sensorIndex)
	{
		ArrayList<Integer> enumOrdinalList = new ArrayList<Integer>();
		ArrayList<String> enumTagList = new ArrayList<String>();
		
		BFacets uiValueFacets = getCharacteristic().getValueFacets();
		BEnumRange uiEnumRange = (BEnumRange) uiValueFacets.get("range");

        // isPresent starts true and turns false once the range contains sensorIndex, so the
        // removal branch below runs only when the sensor is in the range.
        boolean isPresent  = true;
        
		int[] ordinals = uiEnumRange.getOrdinals();
		
		for(int ordinal : ordinals)
		{
			String tagVal = uiEnumRange.getTag(ordinal);
    		enumOrdinalList.add(ordinal);
    		enumTagList.add(tagVal);
            if(ordinal == sensorIndex )
            {
                isPresent =  false;
            }
            
		}
        
		if(!isPresent)
		{
		    for(int i = 0; i < enumOrdinalList.size(); i++)
		    {
	            Integer ordinal = enumOrdinalList.get(i);
	            // Integer is unboxed here, so the comparison is by value. The tag is removed only
	            // when it matches the range's tag for that ordinal, which keeps the two lists
	            // aligned.
	            if(ordinal == sensorIndex)
	            {
	                String tagVal = uiEnumRange.getTag(ordinal);
	                enumOrdinalList.remove(i);
	                if(tagVal.equals(enumTagList.get(i)))
	                 {   
	                enumTagList.remove(i);
	                 }
	            }
		    }
    		// isEnumRemoved is true, so if the removed sensor was selected,
    		// setCharacteristicOnUITerminals falls back to the first remaining ordinal.
    		setCharacteristicOnUITerminals(enumOrdinalList, enumTagList, sensorIndex, true, false);
		}
		
	}
	
	// Looks up the supported terminals using the unescaped device model tag and the hardware
	// compatibility config. With no program it returns an empty list.
	protected List<String> getSupportedTerminalsForModel( String terminalType )
	{
		if( null != getProgram() )
		{
			BIrmControlManager control = getProgram().getControlManager();
			return ComponentHelper.getSupportedTerminalsForModel( SlotPath.unescape(control.getDeviceModelName().getTag()), terminalType, getHwCompatibilityConfig() );
		}
		
		return new ArrayList<String>();
	}
	
	/**
	 * Sets the characteristic Parameter associated with a Terminal Function Block.
	 * 
	 * @param sourceFBbackupComponent
	 * @param context 
	 */
	public void configureCharacteristicForIoHandling(IOConfigBackupComponent sourceFBbackupComponent, Context context)
	{	
		// The source characteristic name is escaped so it matches the escaped tags in the
		// in-characteristic range, and its ordinal is found by that tag.
		String sourceInCharacteristic = SlotPath.escape(sourceFBbackupComponent.getInCharacteristic());
		String sourceInCharProp = SlotPath.escape(getCharacteristicParameter().getDisplayName(null));
		Property inCharacteristicParProp = getCharacteristicParameter().getProperty(sourceInCharProp);
		
		getCharacteristicParameter().set( inCharacteristicParProp, BDynamicEnum.make(getEnumRangeForInCharacteristic().get(sourceInCharacteristic).getOrdinal(), getEnumRangeForInCharacteristic()) );
		// Master sync is copied from the backup along with the characteristic value.
		getCharacteristicParameter().setMasterSyncEnabled(sourceFBbackupComponent.isInTypeMasterSyncEnabled());
		// IO migration locks the characteristic-related properties;
		// markParamsAsEdiatableAfterIOMigration unlocks them later. The terminal-view context
		// instead refreshes the valid characteristics.
		if(null != context && context == BIrmControlManager.ioMigrationContext){
			markParamsAsReadonly(inCharacteristicParProp);
		}
		if( null != context && context.equals( BIrmControlManager.terminalViewContext) )
		{
			updateValidCharacteristicsForTerminalFb();
		}
	}
	
	/**
	 * 
	 * It marks the characteristic parameters as read only
	 * @param inCharacteristicParProp
	 */
	private void markParamsAsReadonly(Property inCharacteristicParProp)
	{
		// For AO and UI terminals the flag is applied to the CHAR_PROP property rather than the
		// property passed in.
		if(getTerminalTypeOfFunctionBlock().equals("AO") || getTerminalTypeOfFunctionBlock().equals("UI"))
		{
			inCharacteristicParProp = getCharacteristicParameter().getProperty(CHAR_PROP);
		}
		ComponentHelper.changeFlagOfProp(this, inCharacteristicParProp, true, 1);
		
		Property masterSync = BIrmParameter.masterSyncEnabled.asProperty();			
		ComponentHelper.changeFlagOfProp(getCharacteristicParameter(), masterSync, true, 1);
		
		// Optional properties are skipped when a subclass returns null for them.
		if(null != getInProperty())
		{
			ComponentHelper.changeFlagOfProp(this, getInProperty(), true, 1);
		}
		ComponentHelper.changeFlagOfProp(this, getInCharacteristicProperty(), true, 1);
		if(null != getInResetProperty())
		{
			ComponentHelper.changeFlagOfProp(this, getInResetProperty(), true, 1);
		}
	}
	
	/** Sets the characteristic of the given parameter back to the given value.
	 * @param param BIrmParameter
	 * @param sourceInCharacteristic String.
	 */
	public void revertValueToPreviousValue(BIrmParameter param, String sourceInCharacteristic)
	{
		// The property is looked up on getCharacteristic() by CHAR_PROP but written on param. The
		// value comes from the escaped tag's ordinal in the in-characteristic range.
		sourceInCharacteristic = SlotPath.escape(sourceInCharacteristic);
		Property inCharacteristicParProp = getCharacteristic().getProperty(CHAR_PROP);
		
		param.set( inCharacteristicParProp, BDynamicEnum.make(getEnumRangeForInCharacteristic().get(sourceInCharacteristic).getOrdinal(), getEnumRangeForInCharacteristic()) );
		
	}
	
	@Override
	public void markParamsAsEdiatableAfterIOMigration()
	{
		Property inCharacteristicParProp;
		// Chooses the same property as markParamsAsReadonly: CHAR_PROP for AO and UI, the escaped
		// display name otherwise.
		if(getTerminalTypeOfFunctionBlock().equals("AO") || getTerminalTypeOfFunctionBlock().equals("UI"))
		{
			inCharacteristicParProp = getCharacteristicParameter().getProperty(CHAR_PROP);
		}
		else
		{
			inCharacteristicParProp = getCharacteristicParameter().getProperty(getCharacteristicParameter().getDisplayName(null));
		}
		
		
		Property masterSync = BIrmParameter.masterSyncEnabled.asProperty();
		// UIO terminals keep the characteristic and master sync flags; only the in,
		// in-characteristic and reset properties are unlocked.
		if(!getTerminalTypeOfFunctionBlock().equals("UIO"))
		{
			ComponentHelper.changeFlagOfProp(this, inCharacteristicParProp, false, 1);		
			ComponentHelper.changeFlagOfProp(getCharacteristicParameter(), masterSync, false, 1);
		}
		if(null != getInProperty())
		{
			ComponentHelper.changeFlagOfProp(this, getInProperty(), false, 1);
		}
		
		ComponentHelper.changeFlagOfProp(this, getInCharacteristicProperty(), false, 1);
		
		if(null != getInResetProperty())
		{
			ComponentHelper.changeFlagOfProp(this, getInResetProperty(), false, 1);
		}
	}
	
	public void incrementDecrementFBCountBasedOnTerminalAssignment()
	{
		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".incrementDecrementFBCountBasedOnTerminalAssignment:{" + Thread.currentThread().getName() + "}'" + getName() + "'";

		// The old pin comes from the shadow, or is 0 when none is recorded. The method must run
		// before updatePinSlotShadow stores the new pin, otherwise old and new would always match.
		int oldPin = 0;
		if( null != pinSlotShadow )
		{
			oldPin = pinSlotShadow.getOrdinal();
		}
		int newPin = getCurrentSelectionInPinProperty(); 

		// The counter moves only across the unassigned boundary. Example: 0 to 3 increments, 3 to
		// 0 decrements, and 3 to 5 leaves it unchanged.
		if ((oldPin == ZERO) && (newPin != oldPin))
		{
			// Previously unassigned, now assigned.
			BIrmControlManager manager = nx().getControlManager();
			try {
				if (null != manager)
				{
					manager.incrementControlCounter(this);
				}
			} catch (Exception e) {
				// A counter failure is only logged (FINE for increment, FINEST for decrement), and
				// the pin change carries on.
				LOG.log(Level.FINE, MessageFormat.format("{0} increment FB count failed", LOG_MSG_PREFIX), e);
				BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} increment FB count failed  {1} ", LOG_MSG_PREFIX, e));
			}
		}
		else if ((oldPin != ZERO) && (newPin == ZERO))
		{
			BIrmControlManager manager = nx().getControlManager();
			try {
				if (null != manager)
				{
					manager.decrementControlCounter(this);
				}
			} catch (Exception e) {
				LOG.log(Level.FINEST, MessageFormat.format("{0} decrement FB count failed", LOG_MSG_PREFIX), e);
				BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} decrement FB count failed {1}", LOG_MSG_PREFIX, e));
			}
		}
	}


	/** Records the current pin selection so it can be restored later. */
	protected void updatePinSlotShadow( BEnum pinSlotEnum )
	{
		// Keeps the given reference as it is; performPinChangedOperations and descendantsStarted
		// call this after a pin is accepted.
		pinSlotShadow = pinSlotEnum;
		
	}

	/** Authorise the pin change, unless the context allows skipping the check.
	 * Reverts the pin slot to its previous value when the change is not allowed.
	 * @param context Context which triggered the pin change.
	 * @return boolean true if pinChangeAllowed. */
	protected boolean isNewPinAllowed(Context context)
	{
		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".isNewPinAllowed:{" + Thread.currentThread().getName() + "}'" + getSlotPath().toDisplayString() + "'";
		
		// Contexts listed in canSkipPinCheckValidationBasedOnContext are accepted without a check.
		// This includes REVERT_PIN_SLOT_CONTEXT, so the revert below does not trigger another
		// validation.
		if( null != context &&
				canSkipPinCheckValidationBasedOnContext(context))
		{
			LOG.fine(()->MessageFormat.format("{0} revert to previous selection", LOG_MSG_PREFIX));
			return true;
		}
		
		

		// Without a control manager, a missing pin slot, or an "Unused" hardware terminal, the
		// change is allowed.
		BIrmControlManager controlManager = nx().getControlManager();
		if (controlManager ==  null)
		{
			LOG.fine(()->MessageFormat.format("{0} no control manager", LOG_MSG_PREFIX));
			return true;
		}

		if (LOG.isLoggable(Level.FINE))
		{
			LOG.fine(MessageFormat.format("{0}", LOG_MSG_PREFIX));
			controlManager.showHwTermValidatorData();
		}
		Property propPinSlot = getProperty("pin");
		if (propPinSlot == null)
		{
			LOG.fine(()->MessageFormat.format("{0} no pinSlot", LOG_MSG_PREFIX));
			return true;
		}

		// Assumes the pin value is a BDynamicEnum. When its range is null, the slot facets provide
		// the range so that getTag returns a real terminal tag.
		BDynamicEnum newPinSlot = (BDynamicEnum)get(propPinSlot);  // New Terminal PIN nominated in pin slot.
		BEnumRange pinSlotRange = newPinSlot.getRange();
		if (pinSlotRange.isNull())
		{
			// The value's range is null, so take it from the slot facets instead.
			pinSlotRange = (BEnumRange) getSlotFacets(propPinSlot).getFacet("range");
			newPinSlot = BDynamicEnum.make(newPinSlot.getOrdinal(), pinSlotRange);
		}

		String newPinSlotTag = SlotPath.unescape(newPinSlot.getTag());

		int oldTerminalIndex;
		// The previous index comes from the shadow, or from the control manager's recorded index
		// when no shadow exists. It is wrapped in the same range so that it can be written back on
		// refusal.
		if( null != pinSlotShadow )
		{
			oldTerminalIndex = pinSlotShadow.getOrdinal();
		}
		else
		{
			oldTerminalIndex = controlManager.getTerminalIndex( this );
		}
		
		BDynamicEnum oldPinSlot =  BDynamicEnum.make(oldTerminalIndex, pinSlotRange);
		String oldPinSlotTag = SlotPath.unescape(oldPinSlot.getTag());

		// The hardware info gives the terminal type to dispatch on, the hardware type string, and
		// the block and terminal currently using that hardware terminal.
		IrmHwTermInfo hwTermInfo = controlManager.getHwTerminalInfo(newPinSlotTag);
		HardwareFunctionBlock newTerminalType = hwTermInfo.getTermType();
		int newTermId = hwTermInfo.getTermId();
		String hwTermType = hwTermInfo.getHwTermType();
		BNanoFunctionBlock fbUsingHwTerm = hwTermInfo.getFbUsingHwTerm();
		String fbTerminal = hwTermInfo.getFbTerminal();
		// Builds the identifier "path from the network to the using block" + "/" + terminal,
		// unescaped, for use in refusal messages.
		String fbPropIdent = ComponentHelper.toRelativePath(controlManager.getProgram().getIrmDevice().getNetwork(), fbUsingHwTerm) 
				+ "/" + fbTerminal;

		fbPropIdent = SlotPath.unescape(fbPropIdent);

		if (LOG.isLoggable(Level.FINE))
		{
			LOG.finest(MessageFormat.format("{0} newPinSlotTag[{1}] oldPinSlotTag[{2}] newTerminalType[{3}] newTermId[{4}] hwTermType[{5}]", LOG_MSG_PREFIX, newPinSlotTag, oldPinSlotTag, newTerminalType, newTermId, hwTermType));
		}

		if (hwTermType.equals("Unused"))
		{
			LOG.fine(()->MessageFormat.format("{0} unassigned/unused", LOG_MSG_PREFIX));
			return true;
		}

		IrmProgramException revertReason = null;

		// BI terminals are always accepted. RO, TO, SSR and BO share the links-only check. AO, UI,
		// UIO and CO have their own checks. Any other type is accepted unchecked.
		switch (newTerminalType)
		{
		case ID_TERMINAL_BI:
			LOG.fine(()->MessageFormat.format("{0} BI allowed", LOG_MSG_PREFIX));
			break;

		case ID_TERMINAL_RO:
		case ID_TERMINAL_TO:
		case ID_TERMINAL_SSR:
		case ID_TERMINAL_BO:
			revertReason = isNewPinForBOAllowed(controlManager, newPinSlotTag, fbPropIdent);
			break;

		case ID_TERMINAL_AO:
			revertReason = isNewPinForAOAllowed(controlManager, newPinSlotTag, fbPropIdent);
			break;

		case ID_TERMINAL_UI:
			revertReason = isNewPinForUIAllowed(controlManager, newPinSlotTag, fbPropIdent);
			break;

		case ID_TERMINAL_UIO:
			revertReason = isNewPinForUIOAllowed(controlManager, newPinSlotTag, hwTermType, fbPropIdent, fbUsingHwTerm, fbTerminal);
			break;
		case ID_TERMINAL_CO:
			revertReason = isNewPinForCOAllowed(controlManager, newPinSlotTag, fbPropIdent, fbUsingHwTerm, fbTerminal);
			break;
		
		default:
			LOG.fine(()->MessageFormat.format("{0} {1} allowed (not checked)", LOG_MSG_PREFIX, newTerminalType));
		}

		// On refusal the old pin is written back with REVERT_PIN_SLOT_CONTEXT and the reason is
		// logged on one line. A message box is shown only in a started station, and false tells
		// the caller to stop.
		if (revertReason != null) // The pin change was declined, revert to previous value.
		{ 
			set(propPinSlot, oldPinSlot, REVERT_PIN_SLOT_CONTEXT);

			if (LOG.isLoggable(Level.WARNING) )
			{
				LOG.warning(revertReason.getMessage().replace('\n', ' '));
			}

			if (Sys.isStationStarted())
			{
				getProgram().messageBox(revertReason); 
			}
			return false;
		}

		return true; //  Not reverted, carry on with changing the pin and associated assignments.
	}
		
	/**
	 * @param context
	 * @return true if the pin check can be skipped for this context
	 */
	private boolean canSkipPinCheckValidationBasedOnContext(Context context)
	{
		// Matches by reference identity, unlike isContextVaidForDuplicateAssginmentCheck, which
		// uses equals.
		return context == REVERT_PIN_SLOT_CONTEXT   
				|| context == BIrmControlManager.ioMigrationContext 
				|| context == fbStartedContext
				|| context == fbAddedContext
				|| context == BIrmControlManager.terminalViewContext;
	}


	private IrmProgramException isNewPinForBOAllowed(BIrmControlManager controlManager, String newPinSlotTag, String fbPropIdent)
	{
		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".isNewPinForBOAllowed [" + getSlotPath().toDisplayString() + "]";

		// For outputs the only rule is "no links". With any link, a HAS_LINKS error naming the new
		// tag, this block and the terminal's current user is returned.
		if (! controlManager.checkLinks(this))
		{
			LOG.fine(()->MessageFormat.format(PIN_CHANGE_ALLOWED, LOG_MSG_PREFIX, getDisplayName(null)));
			return null;
		}

		IrmProgramException exe = new IrmProgramException(NanoError.REVERT_REASON_IO_TERMINAL_HAS_LINKS, "", new Object[] {newPinSlotTag, getDisplayName(null), fbPropIdent});

		logAFineMessageWithError(exe);

		return exe;
	}


	private IrmProgramException isNewPinForUIAllowed(BIrmControlManager controlManager, String newPinSlotTag, String fbPropIdent)
	{
		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".isNewPinForUIAllowed [" + getSlotPath().toDisplayString() + "]";

		// Links refuse the move first. Without links, the characteristic must be in the manager's
		// default UI list, otherwise an INCOMPAT_CHAR error naming the characteristic is returned.
		if (controlManager.checkLinks(this)) //  If there are links then we cannot assign this to a new pin.
		{ 
			IrmProgramException exe = new IrmProgramException(NanoError.REVERT_REASON_IO_TERMINAL_HAS_LINKS, "", new Object[] {newPinSlotTag, getDisplayName(null), fbPropIdent});

			logAFineMessageWithError(exe);

			return exe;
		}

		// If no links we can validate pin change.
		String uiCharacteristic = HwCompatibilityValidator.getTerminalCharacteristicValue( this );
		if (controlManager.getDefaultUICharacteristics().contains(uiCharacteristic))
		{
			LOG.fine(()->MessageFormat.format(PIN_CHANGE_ALLOWED, LOG_MSG_PREFIX, getDisplayName(null)));
			return null;
		}

		// There are no links, but the current characteristics do not support the new location.
		IrmProgramException exe = new IrmProgramException(NanoError.REVERT_REASON_IO_TERMINAL_INCOMPAT_CHAR, "", new Object[] {newPinSlotTag, getDisplayName(null), uiCharacteristic, fbPropIdent});
		logAFineMessageWithError(exe);

		return exe;
	}

	
	private IrmProgramException isNewPinForCOAllowed(BIrmControlManager controlManager, String newPinSlotTag, String fbPropIdent, BNanoFunctionBlock fbUsingHwTerm, String fbTerminal)
	{
		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".isNewPinForCOAllowed [" + getSlotPath().toDisplayString() + "]";
		// The validator and characteristic are prepared before either check. Links are checked
		// first, then whether the CO configuration fits the block and terminal now using the
		// hardware.
		HwCompatibilityValidator hwCompatibilityValidator = new HwCompatibilityValidator(controlManager.getProgram());
		
		String coCharacteristic = HwCompatibilityValidator.getTerminalCharacteristicValue(this);
		if (controlManager.checkLinks(this))
		{
			IrmProgramException exe = new IrmProgramException(NanoError.REVERT_REASON_IO_TERMINAL_HAS_LINKS, "", new Object[] {newPinSlotTag, getDisplayName(null), fbPropIdent});
			logAFineMessageWithError(exe);
			return exe;
		}
		if(!hwCompatibilityValidator.validateCOConfigurationIsValidForFB(this,fbUsingHwTerm,fbTerminal))
		{
			IrmProgramException exe = new IrmProgramException(NanoError.REVERT_REASON_IO_TERMINAL_INCOMPAT_CHAR, "", new Object[] {newPinSlotTag, getDisplayName(null), coCharacteristic, fbPropIdent});
			logAFineMessageWithError(exe);
			return exe;
		}
		
		LOG.fine(()->MessageFormat.format(PIN_CHANGE_ALLOWED, LOG_MSG_PREFIX, getDisplayName(null)));
		return null;
	}
	
	private IrmProgramException isNewPinForAOAllowed(BIrmControlManager controlManager, String newPinSlotTag, String fbPropIdent)
	{
		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".isNewPinForAOAllowed [" + getSlotPath().toDisplayString() + "]";

		// Same order as the UI check, but the characteristic must appear in the manager's default
		// AO list.
		if (controlManager.checkLinks(this))
		{
			IrmProgramException exe = new IrmProgramException(NanoError.REVERT_REASON_IO_TERMINAL_HAS_LINKS, "", new Object[] {newPinSlotTag, getDisplayName(null), fbPropIdent});
			logAFineMessageWithError(exe);
			return exe;
		}

		// No links so validate ao characteristic.
		String aoCharacteristic = HwCompatibilityValidator.getTerminalCharacteristicValue( this );

		if (controlManager.getDefaultAOCharacteristics().contains(aoCharacteristic))
		{
			LOG.fine(()->MessageFormat.format( PIN_CHANGE_ALLOWED, LOG_MSG_PREFIX, getDisplayName( null )));
			return null;
		}

		// No links but the characteristic is not compatible with the proposed pin.
		IrmProgramException exe = new IrmProgramException(
				NanoError.REVERT_REASON_IO_TERMINAL_INCOMPAT_CHAR, "", new Object[] {newPinSlotTag, getDisplayName(null), aoCharacteristic, fbPropIdent});
		logAFineMessageWithError(exe);

		return exe;
	}


	/** Checks that the in type matches the hardware terminal type and that the UIO configuration
	 * is valid for the new terminal; outputs must also have no links.
	 * @param controlManager
	 * @param newPinSlotTag
	 * @param hwTermType
	 * @param fbPropIdent
	 * @param fbUsingHwTerm
	 * @param fbTerminal
	 * @return Invalid IrmProgramException or null for valid.
	 */
	private IrmProgramException isNewPinForUIOAllowed(BIrmControlManager controlManager, String newPinSlotTag, String hwTermType, String fbPropIdent, BNanoFunctionBlock fbUsingHwTerm, String fbTerminal)
	{
		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".isNewPinForUIOAllowed [" + getSlotPath().toDisplayString() + "]";
		IrmProgramException exe = null;
		HwCompatibilityValidator hwCompatibilityValidator = new HwCompatibilityValidator(controlManager.getProgram());
		
		String inType = HwCompatibilityValidator.getTerminalInTypeParValue(this);
		String uioCharacteristic = HwCompatibilityValidator.getTerminalInCharacteristicParValue(this);
		
		// A mismatched in type refuses the move unless the in type is "Unused". Example: hardware
		// "AnalogInput" with in type "BinaryInput" is refused; with "Unused" it goes on to the
		// switch below.
		if(!hwTermType.equals(inType) && !inType.equals("Unused"))
		{
			exe = new IrmProgramException(
					NanoError.REVERT_REASON_IO_TERMINAL_INCOMPAT_IN_TYPE, "", new Object[] {newPinSlotTag, getDisplayName(null), inType, fbPropIdent});
			logAFineMessageWithError(exe);
			return exe; 
		}
		switch(hwTermType)
		{
			// Input hardware terminals only need the UIO configuration to validate; links are not
			// checked.
			case "BinaryInput":
			case "AnalogInput":
				//Input, only check is the characteristic is supported by the physical terminal
				
				if(hwCompatibilityValidator.validateUIOConfigurationIsValidForFB(this,fbUsingHwTerm,fbTerminal))
				{
					LOG.fine(()->MessageFormat.format(PIN_CHANGE_ALLOWED, LOG_MSG_PREFIX, getDisplayName(null)));
					return null;
				}
				else
				{
					exe = new IrmProgramException(NanoError.REVERT_REASON_IO_TERMINAL_INCOMPAT_CHAR, "", new Object[] {newPinSlotTag, getDisplayName(null), uioCharacteristic, fbPropIdent});
					logAFineMessageWithError(exe);
					return exe;
				}
								
			// Output hardware terminals are refused when links exist. Otherwise they pass only if
			// the UIO configuration validates.
			case "BinaryOutput":
			case "AnalogOutput":
				//Output, so first check the links
		                if (controlManager.checkLinks(this)) //  If there are links then we cannot assign this to a new pin.
		                { 
		                    exe = new IrmProgramException(NanoError.REVERT_REASON_IO_TERMINAL_HAS_LINKS, "", new Object[] {newPinSlotTag, getDisplayName(null), fbPropIdent});
		                    logAFineMessageWithError(exe);
		                    return exe;
		                }
		                else
		                {
		                    //No links, check now if characteristic supported on the terminal.
		                    if(hwCompatibilityValidator.validateUIOConfigurationIsValidForFB(this,fbUsingHwTerm,fbTerminal))
		                    {
		                        LOG.fine(()->MessageFormat.format(PIN_CHANGE_ALLOWED, LOG_MSG_PREFIX, getDisplayName(null)));
		                        return null;
		                    }
		                    else
		                    {
		                        exe = new IrmProgramException(NanoError.REVERT_REASON_IO_TERMINAL_INCOMPAT_CHAR, "", new Object[] {newPinSlotTag, getDisplayName(null), uioCharacteristic, fbPropIdent});
		                        logAFineMessageWithError(exe);
		                        return exe;
		                    }
		                }
								
			// Any hardware type string other than the four binary or analog ones is refused as an
			// invalid hardware type.
			default:
				// Invalid hardware type
				exe = new IrmProgramException(
						NanoError.REVERT_REASON_IO_TERMINAL_INVALID_HW_TYPE, "", new Object[] {newPinSlotTag, getDisplayName(null), hwTermType, fbPropIdent});
				logAFineMessageWithError(exe);

				return exe;
		}

	}
	
	/*
	 * Logs a message with the generic revert error.
	 */
	private void logAFineMessageWithError(IrmProgramException exe)
	{
		// The error's toString is built only when FINE logging is enabled.
		if ( LOG.isLoggable(Level.FINE))
		{
			LOG.fine(exe.toString());

		}
	}

	public BValue getSlotAddedDuringTerminalSaveOrIOMigration() 
	{
		// Marker slot on this block; null when absent. descendantsStarted removes it after one
		// start.
		return get(SlotPath.escape(AutomaticProperties.IS_FB_ADDED_DURING_TERMINAL_VIEW_SAVE_OR_IO_MIGRATION.getText()));
	}

	public BValue getSlotAddedDuringSwapIn() {
		// The swap-in marker is read from the IRM device rather than this block, and is null when
		// the block has no program.
		if(null != getProgram())
		{
			return getProgram().getIrmDevice().get(SlotPath.escape(AutomaticProperties.IS_IRMPROGRAM_ADDED_DURING_SWAPIN.getText()));
		}
		return null;
	}
	
	/**
	 * Sets the fault icon if the pin is Unassigned.
	 */
	public void markFaultyIconForUnassignedTerminal()
	{
		// Only sets the fault icon; nothing here clears it when a pin is later assigned.
		if( isTerminalUnassigned() )
		{
			setFaultIcon();
		}
	}
	
	public void updatePinPropertyWithSupportedTerminals(List<String> supportedTerminals, Context context)
	{
		String unassigned = "Unassigned";
		// A null list leaves the dropdown unchanged; an empty list gives a range holding only
		// "Unassigned".
		if( null == supportedTerminals)
		{
			return;
		}
		// Example: supported ["UI1","UI2"] gives the range {0:Unassigned, 1:UI1, 2:UI2}, with tags
		// escaped.
		int[] terminalOrdinals = new int[supportedTerminals.size() + ONE];
		String[] terminalTags = new String[supportedTerminals.size() + ONE];
		terminalTags[0] = unassigned;
		terminalOrdinals[0] = ZERO;
		int i = 1;
		for (String terminal : supportedTerminals) 
		{
			terminalTags[i] = SlotPath.escape(terminal);
			terminalOrdinals[i] = i;
			i++;
		}
		
		// Without a pin slot, or with a non-dynamic-enum value, the selection is -1 and nothing is
		// changed.
		int currentSelection = getCurrentSelectionInPinProperty();
		if(currentSelection == MINUS_ONE)
			return;
		int ordinal = ZERO;
		BEnumRange enumRange = null;
		// When the selection equals BDynamicEnum.DEFAULT's ordinal, ordinal stays ZERO. Otherwise
		// the old ordinal is looked up in the new range, and a lookup that throws falls back to
		// "Unassigned".
		if(currentSelection == BDynamicEnum.DEFAULT.getOrdinal())
		{
			enumRange = BEnumRange.make(terminalOrdinals, terminalTags);
		}
		else
		{
			enumRange = BEnumRange.make(terminalOrdinals, terminalTags);
			BEnum bEnum = null;
			try 
			{
				bEnum = enumRange.get(currentSelection);
			}
			catch(Exception e)
			{
				LOG.log(Level.SEVERE, MessageFormat.format("Exception: {0}", e));
				ordinal = enumRange.get(unassigned).getOrdinal();
			}
			if(null != bEnum)
			{
				ordinal = bEnum.getOrdinal();
			}
		}
		// Example: selection 5 with two supported terminals (length 3) falls back to 0. A
		// selection in range is also reset to 0 when not swapping, not a duplicate, and not valid
		// for the characteristic.
		if(currentSelection > terminalOrdinals.length - 1)
		{
			ordinal = ZERO;
		}
		else if( !isSwapActive() && ! isInDuplicatedStatus() && !isTerminalConfiguredValidForCharacteristic() )
		{
			ordinal = ZERO;
		}
		
		Slot pinSlot = getSlot( "pin" );
		// The range facet is set before the value so that the slot and its value share the same
		// range. The index and breadcrumb are then synced to the result.
		setFacets( pinSlot, BFacets.make( BFacets.RANGE, enumRange ) );
		set( pinSlot.asProperty(), BDynamicEnum.make( ordinal, enumRange ), context );
		updateIndexAndBreadCrumb();
	}
	
	public void recreatePinPropertyDropDownWithSupportedTerminals(Context context)
	{
		// Does nothing when the block has no terminal type or no program. Otherwise it rebuilds
		// the dropdown the same way started does.
		String terminalType = getTerminalTypeOfFunctionBlock();
		if (null == terminalType)
		{
			return;
		}
		else if(null != getProgram())
		{
			BIrmControlManager control = getProgram().getControlManager();
			List<String> supportedTerminals	= ComponentHelper.getSupportedTerminalsForModel( SlotPath.unescape( control.getDeviceModelName().getTag() ), terminalType, getHwCompatibilityConfig() );
			updatePinPropertyWithSupportedTerminals(supportedTerminals, context);
		}
	}
	
	/**
	 * This method will set the updated selection [after model change] based on index value if index is in the currently supported terminal range of the 
	 * model else select the unassigned to avoid display of old invalid value.
	 * @param context
	 */
	protected void updateSelectionOfPinPropertyDropdown(Context context )
	{
		// The stored terminal id drives the selection; a block without that slot is left
		// unchanged.
		BInteger indexValue  =  (BInteger)get(SlotPath.escape(AutomaticProperties.TERMINAL_ID.getText()));
		if(null == indexValue)
			return;
		int index = indexValue.getInt();
		Slot pinSlot = getSlot( "pin" );
		if( null != pinSlot )
		{
			// An empty pin range is rebuilt first, so the bound check below uses the rebuilt
			// range.
			if(((BDynamicEnum)get( pinSlot.asProperty() )).getRange().getOrdinals().length == 0)
			{
				recreatePinPropertyDropDownWithSupportedTerminals(context);
			}
			// Example: index 4 with a 3-ordinal range is reset to 0 ("Unassigned"). It is also
			// reset when the model supports no terminal of this type.
			if( !isSupportedTerminalForCurrentModel() || index >= ((BDynamicEnum)get( pinSlot.asProperty() )).getRange().getOrdinals().length)
				index = ZERO;
			BEnumRange enumRange = getEnumRangeForPinSlot();
			set( pinSlot.asProperty(), BDynamicEnum.make( index, enumRange ), context );
			updateIndexAndBreadCrumb();
		}
	}
	
	public boolean isSupportedTerminalForCurrentModel()
	{
		String terminalType = getTerminalTypeOfFunctionBlock();
		if (null == terminalType)
		{
			return false;
		}
		else if(null != getProgram())
		{
			BIrmControlManager control = getProgram().getControlManager();
			List<String> supportedTerminals	= ComponentHelper.getSupportedTerminalsForModel( SlotPath.unescape( control.getDeviceModelName().getTag() ), terminalType, getHwCompatibilityConfig() );
			// True only when the model lists at least one terminal of this block's type.
			return null != supportedTerminals && !supportedTerminals.isEmpty();
		}
		return false;
	}


	public void setPinSlotValue(String pinValue, Context context)
	{
		Slot pinSlot = getSlot( "pin" );
		if( null != pinSlot )
		{
			BEnumRange enumRange = getEnumRangeForPinSlot();
			// The value is escaped to match the range's escaped tags, and its ordinal is taken
			// from the current pin range.
			int selectedTerminal = enumRange.get(SlotPath.escape(pinValue)).getOrdinal();
			set( pinSlot.asProperty(), BDynamicEnum.make( selectedTerminal, enumRange ), context );
			updateIndexAndBreadCrumb();
		}
	}

	public void updateIndexAndBreadCrumb()
	{
		Slot indexSlot = getSlot( SlotPath.escape(AutomaticProperties.TERMINAL_ID.getText()) );
		if( null == indexSlot )
		{
			return;
		}
		
		int currentSelection = getCurrentSelectionInPinProperty();
		if(currentSelection == MINUS_ONE)
		{
			return;
		}
		
		// The breadcrumb is breadcrumbStart + selection - 1. Example: start 20 and selection 3
		// give 22, while an unassigned pin gives 0.
		int newBreadCrumb = 0;
		
		if(currentSelection != BDynamicEnum.DEFAULT.getOrdinal())
		{
			int typeId = nx().getNanoFBType().getTypeId();
			HardwareFunctionBlock fbType = HardwareFunctionBlock.fromFunctionBlockId(typeId);
			int breadcrumbStart = fbType.getBreadcrumbStart();
			newBreadCrumb = breadcrumbStart + currentSelection - 1;
		}
		nx().setNanoBreadcrumb(newBreadCrumb);
		// After the breadcrumb changes, the ord is reset and the selection is copied into the
		// terminal id slot, keeping index and pin in step.
		nx().resetNanoOrd();
		set(SlotPath.escape(AutomaticProperties.TERMINAL_ID.getText()), BInteger.make(currentSelection));
	}
	
	/**
	 * @return returns index Value associated with the input pin property
	 */
	public int getCurrentSelectionInPinProperty()
	{
		Slot pinSlot = getSlot( "pin" );
		if( null == pinSlot)
		{
			// -1 signals no pin slot or a value that is not a BDynamicEnum; callers treat it as
			// "do nothing".
			return MINUS_ONE;
		}
		BValue pinSlotVal = get( pinSlot.asProperty() );
		if(!(pinSlotVal instanceof BDynamicEnum))
		{
			return MINUS_ONE;
		}
		return ((BDynamicEnum)pinSlotVal).getOrdinal();
	}
	
	/**
	 * @return tag value associated with the input pin property
	 */
	public String getCurrentTerminalSelectedInPinProperty()
	{
		// Null when the block has no pin slot. A null value range falls back to the slot's range
		// facet, as in isNewPinAllowed.
		String pinValue = null;
		Slot pinSlot = getSlot( "pin" );
		if(pinSlot != null)
		{
			BDynamicEnum enumValue = (BDynamicEnum)get( pinSlot.asProperty() );
			if ( enumValue.getRange().isNull() )
			{
				// The value's range is null, so take it from the slot facets instead.
				enumValue = BDynamicEnum.make(enumValue.getOrdinal(), (BEnumRange) getSlotFacets(pinSlot).getFacet("range"));
			}
			pinValue = SlotPath.unescape(enumValue.getTag());
		}
		return pinValue;
	}

	public boolean isTerminalToBeReassigned() 
	{
		// Returns true when there is no manager, when the pin is unassigned, or when another
		// onboard IO block of the same terminal type holds the same ordinal. A missing pin gives
		// false.
		int currentSelection = getCurrentSelectionInPinProperty();
		if(currentSelection == MINUS_ONE)
		{
			return false;
		}

		String currentTerminalType = getTerminalTypeOfFunctionBlock();
		
		BIrmControlManager manager = nx().getControlManager();
		if( null == manager )
		{
			return true;
		}
		if( currentSelection == BDynamicEnum.DEFAULT.getOrdinal() )
		{
			return true;
		}
		/**
		* We need to skip the validation of for Onboard sensors because they always have the common pin assignment as BinaryInput0 and AnalogInput0
		* It results in a fault status creation for all onboard sensors. So it is a necessary exclusion
		*/
		if(!isOnboardSensorType())
		{
			BNanoFunctionBlock[] terminals = manager.getOnBoardIOFunctionBlocks();
			for (BNanoFunctionBlock terminal : terminals) 
			{
				String terminalFunctionBlockType = terminal.getTerminalTypeOfFunctionBlock();
				if(this != terminal)
				{
					if( null != terminalFunctionBlockType 
							&& null != currentTerminalType 
							&& terminalFunctionBlockType.equals(currentTerminalType))
					{
						// The cast assumes every onboard IO block of a matching terminal type is a
						// BIOTerminalWithPin.
						if(((BIOTerminalWithPin)terminal).getCurrentSelectionInPinProperty() == currentSelection)
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	public String getUniqueId()
	{
		// Joins the handle ord and breadcrumb value with "_", so two blocks share an id only if
		// both parts match.
		return String.join("_",getHandleOrd().toString(),String.valueOf(getBreadcrumb().getValue()));
	}
	
	public BEnumRange getEnumRangeForPinSlot()
	{
		// Assumes a pin slot holding a BDynamicEnum; without one this throws NullPointerException
		// or ClassCastException.
		return ((BDynamicEnum)get(getSlot("pin").asProperty())).getRange();
	}
	
	
	public void updateStatusAndFaultCauseForTerminalFunctionBlocks()
	{
		BStatusValue out = getOutProperty();

		if( null != out )
		{
			// A duplicate fault is left untouched, so its fault cause survives. Otherwise the
			// validation errors are joined by newlines into the fault cause, or both cause and
			// fault are cleared when there are none.
			if( ! isInDuplicatedStatus() )
			{
				List<String> errorList = validateAndGetErrorsForTerminalFunctionBlock();
			
				if(! errorList.isEmpty() )
				{
					StringBuilder errors = new StringBuilder();
					for (String error : errorList)
					{
						if(errors.length() > 0)
						{
							errors.append("\n");
						}						
						errors.append(error);
					}
	
					setFaultCause(errors.toString());
					out.setStatusFault(true);
				}
				else
				{
					setFaultCause( "" );
					out.setStatusFault(false);
				}
			}
		}
		// The IO details fault flag is refreshed even when the block has no status output.
		getIoComponentUpdateUtil().updateIsFaultInIOFunctionBlockDetails();
	}
	
	public BStatusValue getOutProperty()
	{
		// Reads the property named by getOutPropertyName and returns null unless it holds a
		// BStatusValue.
		BValue value = get(getOutPropertyName());

		if ( value instanceof BStatusValue )
		{
			return ((BStatusValue)value);
		}
		return null;
	}
	
	/**
	 * 
	 * @return List of Errors for each terminal type   
	 */
	private List<String> validateAndGetErrorsForTerminalFunctionBlock() 
	{	
		String terminalType  = getTerminalTypeOfFunctionBlock();
		List<String> errorList = new ArrayList<String>();
		// BI and CO terminals, an unknown type, a null type, or a missing manager all give an
		// empty list. BO and AO use the static validators; UI and UIO use the instance made from
		// the program.
		if(null != terminalType)
		{
			HwCompatibilityValidator hwCompatibilityValidator = new HwCompatibilityValidator(getProgram());
			BIrmControlManager manager = nx().getControlManager();
			if( manager == null )
				return errorList;
			String deviceModelName = SlotPath.unescape(manager.getDeviceModelName().getTag());
	
			switch(terminalType)
			{
			case "BI":
				break;
			case "BO":
				return HwCompatibilityValidator.validateAndGetErrorsForBOTerminal(deviceModelName,errorList,this);
			case "AO":
				return HwCompatibilityValidator.validateAndGetErrorsForAOTerminal(deviceModelName,errorList,this);
			case "UIO":
				return hwCompatibilityValidator.validateAndGetErrorsForUIOTerminal(deviceModelName,errorList,this);
			case "UI":
				return hwCompatibilityValidator.validateAndGetErrorsForUITerminal(deviceModelName,errorList,this);
			case "CO":
				break;
			}
		}
		return errorList;
	}
	
	/**
	 * @param context
	 * @return true if the duplicate assignment check applies for this context
	 */
	public boolean isContextVaidForDuplicateAssginmentCheck(Context context)
	{
		// True for a null context or for any context other than decoding, learn-from-controller,
		// fb-started, temp-mount, IO-migration and terminal-view.
		return ((null  == context 											  || 
				!(context .equals ( Context.decoding) ) 									&&
				!(context.equals(BIrmControlManager.learnFromControllerContext))  			&&
				!(context.equals (fbStartedContext) ) 										&&
				!(context.equals (BIrmControlManager.tempMountContext))  					&& 
				!(context.equals (BIrmControlManager.ioMigrationContext))					&&
				!(context.equals (BIrmControlManager.terminalViewContext)))					);
	}
	
	/**
	 * Gets all the valid Charateristics to fill the INCharateristics paramaters.
	 */
	protected void updateValidCharacteristicsForTerminalFb()
	{
		BIrmControlManager manager = nx().getControlManager();
		// Asks the manager to refresh only when the characteristic's text is "Unused", a manager
		// and an in-characteristic property exist, and checkHardwareTerminals accepts that
		// property.
		if( "Unused".equals(getCharacteristic().toString()) && null != manager && null != getInCharacteristicProperty() && checkHardwareTerminals( getInCharacteristicProperty() ))
		{
			manager.updateValidCharacteristicsForTerminalFB(this, null , null);
		}
	}
		
	// Subclasses supply the characteristic parameter, the in-characteristic range used for tag
	// lookups, and the hardware terminal check used on pin change and characteristic refresh.
	public abstract BIrmParameter getCharacteristic();
	public abstract int getTerminalType();
	public abstract int getSignalType();
	public abstract int getSignalDirectionType();
	public abstract BEnumRange getEnumRangeForInCharacteristic();
	public abstract BIrmParameter getCharacteristicParameter();
	public abstract Property getInCharacteristicProperty();
	protected abstract boolean checkHardwareTerminals(Property prop);
	
	// Default null; the read-only and editable flag methods skip a null reset property.
	public Property getInResetProperty()
	{
		return null;
	}

	public float getOffset() { return 0; }
	
	/**
	 * @return String TerminalPin, the unescaped tag of the pin slot */ 
	public String getTerminalPin()
	{   BEnum pin = (BEnum)get("pin");
		// Casts the "pin" value with no null check and, unlike
		// getCurrentTerminalSelectedInPinProperty, does not fall back to the slot facets when the
		// range is null.
		String terminalPin = SlotPath.unescape(pin.getTag());
		
		return terminalPin;
	}

	public CustomCharacteristic getCustomCharacteristic()
	{
		return null;
	}
	
	// Default null; callers check for null before changing its flags.
	public Property getInProperty()
	{
		return null;
	}

	public String getInTypeName()
	{
		return "InType";
	}

	// Name read by getOutProperty to find the status output; subclasses may return another name.
	public String getOutPropertyName()
	{
		return "Out";
	}

}
