/*
 * Builds and maintains a device's error view, which is the BControllerErrorViewDetails child that
 * getErrorsDetails returns. Each refresh fills it with sensor, BACnet and network alarm entries
 * and removes entries whose condition has cleared; the class also acknowledges BACnet alarms on
 * request. UIO sensor values and ref-in/ref-out values are read with NanoCmdGetTransientValues on
 * the device's nano protocol service, while BACnet event information and status flags are read
 * through the device's BACnet client. Each step collects the view slot names it raised in the
 * current pass, so its clearing step can drop the other entries of its own error type.
 * Acknowledgement uses the acked transitions and timestamps that an earlier refresh stored in the
 * error backup components.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.fbfactory.ErrorBackupComponentUpdateUtil;
import com.honeywell.irmnano.network.BINanoProtocolService;
import com.honeywell.irmnano.protocol.NanoCmdGetTransientValues;
import com.honeywell.irmnano.protocol.NanoOrd;
import com.honeywell.irmnano.util.ComponentHelper;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NEventSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTimeStamp;
import javax.baja.bacnet.enums.BBacnetEventState;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.util.Lexicon;

public class ControllerErrorHandler
{

	//Error status prefix
	private static final String ERROR_STATUS_PREFIX = "ErrorStatus.";
	
	//sensor error state in int
	private static final int SENSOR_ERROR_OVER_RANGE = 0x04; // Over Range
	/**
	 * Together with SENSOR_ERROR_OVER_RANGE above, these codes 1 to 4 run in the same order (open,
	 * short, under, over) as the SENSOR_ALARM_ERROR_CODE values that updateOrdsInErrorsList
	 * stores.
	 */
	private static final int SENSOR_ERROR_UNDER_RANGE = 0x03; // Under Range
	private static final int SENSOR_ERROR_SHORT_CIRCUIT = 0x02; // Short Circuit
	private static final int SENSOR_ERROR_OPEN_CIRCUIT = 0x01; // Open Circuit
	//INT bitstring bit position for error calculation
	private static final int NORMAL_BIT_POSITION = 0x02;
	/**
	 * With NORMAL_BIT_POSITION, these index a three-bit transition bit string: offnormal 0, fault
	 * 1, normal 2. acknowledgeAlarms reads all three, and processBacnetValuePoint uses
	 * FAULT_BIT_POSITION as the fault bit of the status flags.
	 */
	private static final int FAULT_BIT_POSITION = 0x01;
	private static final int OFFNORMAL_BIT_POSITION = 0x00;
	//Slot path index for refin refout
	private static final int SLOT_PATH_INDEX_REF_IN = 1;
	/**
	 * A ref-out value counts only when it comes from output slot 0, and a ref-in value only when
	 * it comes from slot 1, as tested in updateOrdsInErrorsListRefInOut.
	 */
	private static final int SLOT_PATH_INDEX_REF_OUT = 0;
	//OutCause of refin and refout
	private static final int OUTCAUSE_FOR_OVER_RANGE = 6;
	/**
	 * UIO out-cause codes are matched exactly in updateOrdsInErrorsList. Values 3 to 6 raise a
	 * sensor alarm.
	 */
	private static final int OUTCAUSE_FOR_UNDER_RANGE = 5;
	//Slot path index for uio
	private static final int SLOT_PATH_INDEX_UIO = 2;
	/**
	 * UIO values are taken from output slot 2. An out-cause of 1 or 2 lets
	 * removeSensorAlarmWhenNotConfigued drop sensor entries.
	 */
	private static final int OUTCAUSE_FOR_NOT_CONFIGURED = 1;
	private static final int OUTCAUSE_FOR_NORMAL = 2;
	private static final int STATUS_FLAG_BIT_POSITION = 1;	
	
	/** Breadcrumb root for onboardIO */
	public static final String ONBOARD_IO = "/OnboardIO/"; 
	/** Fault String */
	private static final String FAULT_STRING ="Fault";
	/** Specifies Status_Flag value if it is fault*/
	private static final boolean STATUS_FLAG_ISFAULT = true;
	/** Specifies Status_Flag value if it is normal*/
	private static final boolean STATUS_FLAG_ISNORMAL = false;
	//Outcause for RefIn and Refout
	private static final int OUTCAUSE_FOR_SHORT_CIRCUIT = 4;
	private static final int OUTCAUSE_FOR_OPEN_CIRCUIT = 3;
	/**
	 * A UIO whose pin slot is Unassigned, or whose in type or in characteristic is Unused, is
	 * never requested. The comparisons ignore case.
	 */
	private static final String UNASSIGNED = "Unassigned";
	private static final String UNUSED = "Unused";
	
	
	
	
	public static String getOnboardIo() {
		return ONBOARD_IO;
	}

	/**
	 * Almost all diagnostics go to this logger at FINEST level, with message texts taken from the
	 * class lexicon.
	 */
	private static final Logger ERRORVIEW_LOG = Logger.getLogger("honIrmConfig.errorview");
	private static final Lexicon LEX = Lexicon.make(ControllerErrorHandler.class);

	/**
	 * Set by getInstance on its first call; nothing else assigns it. The sensorAlarmErrCode field
	 * below is written in updateOrdsInErrorsList and read later in
	 * getErrorDescriptionForSensorAlarm, so every sensor entry raised in one refresh gets the
	 * description of whichever UIO in error was processed last.
	 */
	private static ControllerErrorHandler instance = null;
	//sensor error code of the last UIO found in error
	private int sensorAlarmErrCode = 0;
	
	private ControllerErrorHandler()
	{		
	}

	/**
	 * this method returns the singleton instance of ControllerErrorHandler
	 * @return instance of error manager
	 */
	public static ControllerErrorHandler getInstance()
	{
		if (instance == null)
		{
			instance = new ControllerErrorHandler();
		}
		return instance;
	}

	/**
	 * Populates the sensor, bacnet, network and sylk alarm details of the device
	 * and returns its error view component.
	 * 
	 * @param device
	 * @return error view component of the device
	 */
	public BComponent getErrorsDetails(BIrmBacnetDevice device)
	{
		// The view component is updated in place, and the reference returned is read only after
		// all four population steps have run.
		populateErrorDetails(device);
		return device.getControllerErrorDetails();
	}


	/**
	 * The order matters. The network step runs after the BACnet step and must keep the network
	 * entries the BACnet step added for value and writable objects; see
	 * handleClearingOffNetworkAlarmsWhenNormal and populateRefInOutdataforErrorView.
	 */
	private void populateErrorDetails(BIrmBacnetDevice device)
	{
			//Alarms for UIO , sensor OpenAircuit, short circuit under /over range error.
			populateSensorAlarmDetails(device);	
			//Bacnet Alarm entries population
			populateBacnetAlarmDetails(device);
			//Network(RefIn and RefOut) alarms population
			populateRefinOutAlarmDetails(device);
			//Implement it if it is required
			populateSylkAlarmDetails(device);			
	}
		
	/**
	 * Sylk alarms are not populated yet; only logs the call.
	 * @param device
	 */
	private void populateSylkAlarmDetails(BIrmBacnetDevice device)
	{
		if (null == device)
		{
			return;
		}
		if(ERRORVIEW_LOG.isLoggable(Level.FINEST))
		{
			ERRORVIEW_LOG.finest(LEX.get("Populating_Sylk_Alarms"));
		}		
		
	
	}

	/**
	 * Requests the live values of the refIn and refOut function blocks in the error backup
	 * component and populates the view component with the ones in alarm.
	 * 
	 * @param device
	 */
	private void populateRefinOutAlarmDetails(BIrmBacnetDevice device)
	{

		if (null == device)
		{
			return;
		}
		if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
		{
			ERRORVIEW_LOG.finest(LEX.get("Populating_Network_Alarms"));
		}
		BErrorBackupComponents errorBackUpComponent = device.getErrorBackupComponents();

		// Every backup property is scanned. Ref-in and ref-out blocks are grouped by parent ord,
		// so each parent is read with one request instead of one request per block.
		Property[] backUpSlots = errorBackUpComponent.getPropertiesArray();		

		// Map of NanoOrd as key and function block details as value
		Map<String, BRefInOutFBBackupDetails> nanoOrdAndFBDetails = new HashMap<String, BRefInOutFBBackupDetails>();
		// Map of Parent Ord as key and child ord as value(list of nanoords).
		Map<String, List<NanoOrd>> parentOrdAndChildrenRefInCompOrd = new HashMap<String, List<NanoOrd>>();
		// Map of Parent Ord as key and child ord as value(list of nanoords).
		Map<String, List<NanoOrd>> parentOrdAndChildrenRefOutCompOrd = new HashMap<String, List<NanoOrd>>();

		for (Property props : backUpSlots)
		{
			getNanoOrdFromRefInRefOutBackupComponent(errorBackUpComponent, nanoOrdAndFBDetails, parentOrdAndChildrenRefInCompOrd, parentOrdAndChildrenRefOutCompOrd, props);
		}
		
		// Collects the ref-in results and then the ref-out results before the view is touched at
		// all.
		List<NanoOrd> ordsInAlarm = new ArrayList<NanoOrd>();

		// A failure on the RefIn side skips the RefOut requests as well; a failed request leaves
		// the network alarms of the view as they are.
		try
		{
			populateRefInOrdsInAlarm(device, parentOrdAndChildrenRefInCompOrd, ordsInAlarm);
			populateRefOutOrdsInAlarm(device, parentOrdAndChildrenRefOutCompOrd, ordsInAlarm);

		}
		catch (Exception e)
		{			
			if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
			{
				ERRORVIEW_LOG.finest(e.getMessage());
			}
			return;
		}
		
		// Reached only when every request completed. This call both adds network entries and
		// clears the ones no longer in alarm.
		getOrdsOfFBInAlarm(device, ordsInAlarm, nanoOrdAndFBDetails);
	}


	/**
	 * Sends one NanoCmdGetTransientValues per parent ord, carrying all the ref-out children of
	 * that parent, and keeps the children whose slot 0 value has the alarm bit set. A null value
	 * map (device not ready for online processing) skips that parent; exceptions from the command
	 * reach the caller.
	 */
	public void populateRefOutOrdsInAlarm(BIrmBacnetDevice device, Map<String, List<NanoOrd>> parentOrdAndChildrenRefOutCompOrd, List<NanoOrd> ordsInAlarm) throws Exception {
		for (Map.Entry<String, List<NanoOrd>> entry : parentOrdAndChildrenRefOutCompOrd.entrySet())
		{
			List<NanoOrd> val = entry.getValue();
			Map<NanoOrd, BValue> valuesRefout = runRequestValues(val, device);

			if (valuesRefout != null)
			{
				List<NanoOrd> processLiveValuesRefOut = processLiveValues(valuesRefout, SLOT_PATH_INDEX_REF_OUT, BACNET_REFOUT, device);
			
				if (processLiveValuesRefOut != null)
				{
					ordsInAlarm.addAll(processLiveValuesRefOut);
				}
			}
		}
	}

	/**
	 * Works like populateRefOutOrdsInAlarm but on the ref-in groups, and checks output slot 1
	 * instead of slot 0.
	 */
	public void populateRefInOrdsInAlarm(BIrmBacnetDevice device, Map<String, List<NanoOrd>> parentOrdAndChildrenRefInCompOrd, List<NanoOrd> ordsInAlarm) throws Exception {
		for (Map.Entry<String, List<NanoOrd>> entry : parentOrdAndChildrenRefInCompOrd.entrySet())
		{
			List<NanoOrd> val = entry.getValue();

			Map<NanoOrd, BValue> valuesRefin = runRequestValues(val, device);

			if (valuesRefin != null)
			{
				List<NanoOrd> processLiveValuesRefIn = processLiveValues(valuesRefin, SLOT_PATH_INDEX_REF_IN, BACNET_REFIN, device);
			
				if (processLiveValuesRefIn != null)
				{
					ordsInAlarm.addAll(processLiveValuesRefIn);
				}
			}
		}
	}


	/**
	 * Only slots holding BRefInOutFBBackupDetails are handled. The stored ord text is parsed and
	 * filed under its parent ord in the ref-in or ref-out map, chosen by fb type. A block of any
	 * other type is still put into nanoOrdAndFBDetails, but it is never requested.
	 */
	private void getNanoOrdFromRefInRefOutBackupComponent(BErrorBackupComponents errorBackUpComponent, Map<String, BRefInOutFBBackupDetails> nanoOrdAndFBDetails, Map<String, List<NanoOrd>> parentOrdAndChildrenRefInCompOrd, Map<String, List<NanoOrd>> parentOrdAndChildrenRefOutCompOrd, Property props) {
		if (errorBackUpComponent.get(props) instanceof BRefInOutFBBackupDetails)
		{
			BRefInOutFBBackupDetails functionBlock = (BRefInOutFBBackupDetails) errorBackUpComponent.get(props.getName());

			if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
			{
				ERRORVIEW_LOG.finest(LEX.getText("NanoOrd_From_Populated_method", new Object[]
				{ functionBlock.getNanoOrdOfTheComponent() }));
			}


			// nanoOrdAndFBDetails is keyed by this same stored text, and getOrdsOfFBInAlarm later
			// matches the first token of each response ord against it.
			NanoOrd ord = ComponentHelper.getNanoOrdFromString(functionBlock.getNanoOrdOfTheComponent());

			// If the ord text cannot be parsed, the block stays out of every map, so it is neither
			// requested nor shown.
			if (null == ord)
			{
				return;
			}

			String key = functionBlock.getParentOrd();
			if (functionBlock.getFbType() == BACNET_REFIN)
			{
				populateParentOrdAndChildrenRefInCompOrd(parentOrdAndChildrenRefInCompOrd, ord, key);
			}
			else if (functionBlock.getFbType() == BACNET_REFOUT)
			{
				populateParentOrdAndChildrenRefInCompOrd(parentOrdAndChildrenRefOutCompOrd, ord, key);
			}

			nanoOrdAndFBDetails.put(functionBlock.getNanoOrdOfTheComponent(), functionBlock);
		}
	}
	
	/**
	 * Appends ord to the list stored under key, creating the list on first use. The same method
	 * fills the ref-out map too. Duplicate ords are kept, and a null parent ord is an ordinary
	 * HashMap key.
	 */
	public void populateParentOrdAndChildrenRefInCompOrd(Map<String, List<NanoOrd>> parentOrdAndChildrenRefObjsCompOrd, NanoOrd ord, String key) {
		if (parentOrdAndChildrenRefObjsCompOrd.get(key) == null)
		{
			List<NanoOrd> childOrdsForRefObjs = new ArrayList<NanoOrd>();
			childOrdsForRefObjs.add(ord);
			parentOrdAndChildrenRefObjsCompOrd.put(key, childOrdsForRefObjs);

		}
		else
		{
			parentOrdAndChildrenRefObjsCompOrd.get(key).add(ord);
		}
	}
	
	private void getOrdsOfFBInAlarm(BIrmBacnetDevice device, List<NanoOrd> ordsInAlarm, Map<String, BRefInOutFBBackupDetails> nanoOrdAndFBDetails) {
		List<String> newErrors = new ArrayList<String>();
		BControllerErrorViewDetails alarmDetails = device.getControllerErrorDetails();

		for (NanoOrd nanoOrd : ordsInAlarm)
		{
			String nanoOrdString = nanoOrd.toString();

			// Only the text before the first whitespace is used, so the lookup succeeds only when
			// that token equals the stored ord text. Response ords with no match are ignored.
			String[] arrayOfBreadCrumbs = nanoOrdString.split("\\s+");

			String ordString = arrayOfBreadCrumbs[0];

			if (nanoOrdAndFBDetails.containsKey(ordString))
			{
				BRefInOutFBBackupDetails fbDetails = nanoOrdAndFBDetails.get(ordString);

				if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
				{
					ERRORVIEW_LOG.finest(LEX.getText("FBDetails", new Object[]
					{ fbDetails.getNameOfTheBlock() }));
				}
				populateRefInOutdataforErrorView(fbDetails, newErrors,alarmDetails);

			}
		}	
		// Called even when no ord is in alarm. An empty newErrors then selects the empty-list
		// clearing rule.
		handleClearingOffNetworkAlarmsWhenNormal(device, newErrors, alarmDetails);
	}


	/**
	 * When no network error was raised this pass, removes network entries, except those whose
	 * backup is a BACnet value or writable object, since the BACnet step manages those. Otherwise
	 * removes every network entry whose slot name is not in newErrors;
	 * populateRefInOutdataforErrorView has already added the other blocks' existing entries to
	 * that list, so they survive.
	 */
	public void handleClearingOffNetworkAlarmsWhenNormal(BIrmBacnetDevice device, List<String> newErrors, BControllerErrorViewDetails alarmDetails) {
		if (newErrors.isEmpty())
		{
			BErrorBackupComponents errorBackUpComponent = device.getErrorBackupComponents();
			for (BControllerErrorViewDetail errDetail : alarmDetails.getChildren(BControllerErrorViewDetail.class))
			{			
				if (errDetail.getErrorType().equalsIgnoreCase(BErrorTypeEnum.NetworkError.toString()) && null != errorBackUpComponent)
				{
					BNanoFBBackupDetails fbDetails = (BNanoFBBackupDetails) errorBackUpComponent.get(errDetail.getName());
					if (isValueBacnetObject(fbDetails.getFbType()) || isWritableBacnetObject(fbDetails.getFbType()))
					{
						//Nothing to do
					}
					else
					{
						alarmDetails.remove(errDetail.getName());
					}
				}
			}
		}
		else
		{
			for (BControllerErrorViewDetail errDetail : alarmDetails.getChildren(BControllerErrorViewDetail.class))
			{
				if (!newErrors.isEmpty() && (!newErrors.contains(errDetail.getName())))
				{
					if (errDetail.getErrorType().equalsIgnoreCase(BErrorTypeEnum.NetworkError.toString()))
					{
						alarmDetails.remove(errDetail.getName());
					}
				}
			}
		}
	}
	
	
	/**
	 * This method will send the commands(NanoCmdGetTransientValues)to protocol service & will get the input current value of the component.
	 * 
	 * @param requestOrds list of Ordinals which needs to be request for values.
	 * @param device object instance which will point to the selected device.
	 * @return map data structure which will provide the over all ord & its values, or null if the device cannot be processed online.
	 * @throws Exception 
	 */
	private Map<NanoOrd, BValue> runRequestValues(List<NanoOrd> requestOrds, BIrmBacnetDevice device) throws Exception
	{
		// A null result makes the ref-in and ref-out callers skip the group. For sensors it leaves
		// the error list empty, so handleClearingOffSensorAlarmsWhenNormal removes every sensor
		// entry.
		if (!device.canPassForOnlineProcessing())
		{
			return null;
		}
		BINanoProtocolService nanoProtocol = device.getNanoProtocolService();
		for (Iterator iterator = requestOrds.iterator(); iterator.hasNext();)
		{
			NanoOrd nanoOrd = (NanoOrd) iterator.next();

			if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
			{
				ERRORVIEW_LOG.finest(LEX.getText("Request_Ord", new Object[]
				{ nanoOrd }));
			}
		}

		if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
		{
			ERRORVIEW_LOG.finest(LEX.get("Invoking_RunCommandWait_with_Requested_Ord"));
		}
		// Waits for the protocol service to finish the command. The returned object is cast back
		// to NanoCmdGetTransientValues, and its map of values per ord is the result.
		NanoCmdGetTransientValues values = (NanoCmdGetTransientValues) nanoProtocol.runCommandWait(new NanoCmdGetTransientValues(requestOrds));
		return values.getValues();

	}

	/**
	 * Checks the numeric live values of the requested ords and collects the ords in error.
	 * 
	 * @param values live values per ord
	 * @param slotIndexForFb output slot index to check
	 * @param fbType function block type of the ords
	 * @param device
	 * @return ords in error, or null if values is null
	 */
	private List<NanoOrd> processLiveValues(Map<NanoOrd, BValue> values, int slotIndexForFb, int fbType, BIrmBacnetDevice device)
	{
		if (values == null)
		{
			return null;
		}

		List<NanoOrd> ordsInError = new ArrayList<NanoOrd>();

		for (Map.Entry<NanoOrd, BValue> entry : values.entrySet())
		{
			NanoOrd key = entry.getKey();
			BValue value = entry.getValue();

			// Non-numeric values are skipped, so such ords are never reported in error.
			BNumber numberValue = value instanceof BNumber ? (BNumber) value : null;
			if (null == numberValue)
			{
				continue;
			}          
			
			int dVal = numberValue.getInt();			

			int slotIdx = key.getOutputSlotIndex();

			updateOrdsInErrorsList(slotIndexForFb, fbType, ordsInError, key, dVal, slotIdx, device);
		}
		return ordsInError;
	}

	/**
	 * Ref-in and ref-out values are tested as a bit mask, while UIO values are matched as exact
	 * out-cause codes on the requested slot only; any other fbType adds nothing. Example for a UIO
	 * on slot 2: value 4 adds the ord and stores code 2 (short circuit), value 2 or 1 removes
	 * sensor entries, and value 0 or 7 does neither.
	 */
	public void updateOrdsInErrorsList(int slotIndexForFb, int fbType, List<NanoOrd> ordsInError, NanoOrd key, int dVal, int slotIdx, BIrmBacnetDevice device) {
		if (fbType == BACNET_REFIN || fbType == BACNET_REFOUT)
		{
			updateOrdsInErrorsListRefInOut(slotIndexForFb, ordsInError, key, dVal, slotIdx);
		}
		else if (slotIdx == slotIndexForFb && fbType == UIO_TYPE)
		{
			if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
			{
				ERRORVIEW_LOG.finest(LEX.get("Processing_NanoOrd_Response_UIO"));
			}	
			
			// Out-causes 3, 4, 5 and 6 map to sensor codes 1, 2, 3 and 4 (open, short, under,
			// over), which getErrorDescriptionForSensorAlarm turns into the description text.
			if (dVal == OUTCAUSE_FOR_OPEN_CIRCUIT)
			{
				ordsInError.add(key);
				sensorAlarmErrCode = SENSOR_ALARM_ERROR_CODE_ONE;
			}
			else if (dVal == OUTCAUSE_FOR_SHORT_CIRCUIT)
			{
				ordsInError.add(key);
				sensorAlarmErrCode = SENSOR_ALARM_ERROR_CODE_TWO;
			}
			else if (dVal == OUTCAUSE_FOR_UNDER_RANGE)
			{
				ordsInError.add(key);
				sensorAlarmErrCode = SENSOR_ALARM_ERROR_CODE_THREE;
			}
			else if (dVal == OUTCAUSE_FOR_OVER_RANGE)
			{
				ordsInError.add(key);
				sensorAlarmErrCode = SENSOR_ALARM_ERROR_CODE_FOUR;
			}
			else
			{
				//Clearing off Sensor Alarm and when not configured.
				removeSensorAlarmWhenNotConfigued(slotIndexForFb, dVal, slotIdx, device);
			}
		}
	}
	
	
	

	/**
	 * When the matching slot reports normal or not configured, removes every sensor-type entry in
	 * the view, not only the entry for this UIO. It runs while values are still being processed,
	 * before this pass adds its own entries, so it affects only entries from earlier refreshes;
	 * UIOs still in error get their entries added back afterwards.
	 */
	public void removeSensorAlarmWhenNotConfigued(int slotIndexForFb, int dVal, int slotIdx, BIrmBacnetDevice device) {
		BControllerErrorViewDetails alarmDetails = device.getControllerErrorDetails();
		for (BControllerErrorViewDetail  errDetail : alarmDetails.getChildren(BControllerErrorViewDetail.class))
		{			
			if (slotIdx == slotIndexForFb
				&& (dVal == OUTCAUSE_FOR_NORMAL || dVal == OUTCAUSE_FOR_NOT_CONFIGURED)
				&& errDetail.getErrorType().equalsIgnoreCase(BErrorTypeEnum.SensorError.toString()) )
			{
				alarmDetails.remove(errDetail.getName());
			}
		}
	}
	
	
	/**
	 * Tests bit 1 with the mask alarmStateForRefInOut, which is 2. For example, value 6 (binary
	 * 110) gives 6 & 2 = 2 and is in error, while value 5 (binary 101) gives 0 and is not. Values
	 * from other output slots are ignored.
	 */
	public void updateOrdsInErrorsListRefInOut(int slotIndexForFb, List<NanoOrd> ordsInError, NanoOrd key, int dVal, int slotIdx) {
		if (slotIdx == slotIndexForFb)
		{
			if ((dVal & alarmStateForRefInOut) == alarmStateForRefInOut) //Bit No[1] will be based on the OutCause. Incase of RefIn and RefOut we need to check 1 bit is status_flag bit position whether it is one.
			{
				if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
				{
					ERRORVIEW_LOG.finest("Processing_NanoOrd_Response_RefIn_RefOut");
				}
				ordsInError.add(key);
			}
		}
	}
	
	/**
	 * populate the functionblock details in error.
	 * @param fbDetails
	 * @param newErrors
	 * @param alarmDetails
	 */
	private void populateRefInOutdataforErrorView(BRefInOutFBBackupDetails fbDetails,List<String> newErrors,BControllerErrorViewDetails alarmDetails)
	{
        if(null == alarmDetails){
        	return;
        }
        

		// Runs once per ord in alarm, so the same existing entries can be added to newErrors
		// several times. Duplicates do not change the contains checks made later.
		for (BControllerErrorViewDetail errDetail : alarmDetails.getChildren(BControllerErrorViewDetail.class))
		{				         
			if (errDetail.getErrorType().equalsIgnoreCase(BErrorTypeEnum.NetworkError.toString()))
			{
				// Keeping the existing network alarms of blocks other than RefIn and RefOut in the list of current errors
				BNanoFBBackupDetails errFbDetails = (BNanoFBBackupDetails) fbDetails.getParent().get(errDetail.getName());
				// The entry's slot name is looked up in the backup component that holds fbDetails.
				// A missing backup, or any type other than ref-in or ref-out, means the entry is
				// kept.
				if (null == errFbDetails || (errFbDetails.getFbType() != BACNET_REFIN && errFbDetails.getFbType() != BACNET_REFOUT))
				{
					// Relative ords are stored unescaped, so escaping gives a slot-name form that
					// handleClearingOffNetworkAlarmsWhenNormal can compare with view slot names.
					String relativeSlotPath = SlotPath.escape(errDetail.getRelativeOrd());
					newErrors.add(relativeSlotPath);

				}
			}
		}
		if(ERRORVIEW_LOG.isLoggable(Level.FINEST))
		{
			ERRORVIEW_LOG.finest(LEX.get("Preparing_Data_for_ErrorView_networkError"));
		}

		BControllerErrorViewDetail alarmObj = new BControllerErrorViewDetail();
		alarmObj.setErrorName(fbDetails.getNameOfTheBlock());
		alarmObj.setErrorType(LEX.get(BErrorTypeEnum.NetworkError.getTag()));
		alarmObj.setErrorDescription("The value of the "+fbDetails.getNameOfTheBlock()+" has not received the value from network with in the fail detect time.");
		alarmObj.setErrorStatus(LEX.get(ERROR_STATUS_PREFIX +BErrorStatusEnum.CommunicationFailure.getTag()));
		// The backup slot name is also the view slot name, so one backup block has at most one
		// network entry. The view shows the unescaped form.
		String relativeSlotPath = fbDetails.getName();
		newErrors.add(relativeSlotPath);
		String ordToShowInView = SlotPath.unescape(relativeSlotPath);
		alarmObj.setRelativeOrd(ordToShowInView);

		if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
		{
			ERRORVIEW_LOG.finest(LEX.getText("Network_Alarm_Raised_for", new Object[]
			{ relativeSlotPath }));
		}
		// A new entry is added. An existing entry is replaced only if one of its properties
		// changed.
		if (alarmDetails.get(relativeSlotPath) == null)
		{
			alarmDetails.add(relativeSlotPath, alarmObj);
		}
		else
		{
			//Comparing old details for refIn and refOut,if change in alarm details then only we will set the new obj
			updateViewCompForErrorsIfAnyDetailsChanged(alarmDetails, alarmObj, relativeSlotPath);			
		}
	
	}
	
	
	/**
	 * Reads the event information of the device, maps it to the bacnet backup components
	 * and populates the view component with bacnet alarms and value point faults.
	 * @param device
	 */
	private void populateBacnetAlarmDetails(BIrmBacnetDevice device)
	{

		if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
		{

			ERRORVIEW_LOG.finest(LEX.get("Populating_Bacnet_Alarms"));
		}
        if (null == device) {
            logErrorIfDeviceNull();
            return;
        }


		BErrorBackupComponents errorBackUpComponent = device.getErrorBackupComponents();
        if (null == errorBackUpComponent) {
            logErrorIfBackupCompNull();
            return;
        }

		BControllerErrorViewDetails alarmDetails =  device.getControllerErrorDetails();
		BBACnetNanoFBBackupDetails[] bacnetFbDetails = errorBackUpComponent.getChildren(BBACnetNanoFBBackupDetails.class);

		BBacnetAddress address = device.getAddress();		
		try
		{
			Vector<?> eventInformation = null;			

			// Only this call throws BacnetException in the try block. A failure skips the value
			// points and the clearing step, so BACnet entries stay as they were.
			eventInformation = device.getClient().getEventInformation(address, null);	
		
			List<String> newErrors = new ArrayList<String>();

			for (Object info : eventInformation)
			{
				// A fresh detail is made for each event summary. It is added to the view only if a
				// backup of a listed BACnet type matches the summary.
				BControllerErrorViewDetail alarmObj = new BControllerErrorViewDetail();
				NEventSummary eventSummary = (NEventSummary) info;
				BBacnetEventState eventState = (BBacnetEventState) eventSummary.getEventState();
				BBacnetBitString ackedTransition = eventSummary.getAcknowledgedTransitions();
				mapEventInformationwithBackupComponent(alarmDetails, bacnetFbDetails, alarmObj, eventSummary, eventState, ackedTransition, newErrors);				
			}

			// Value-point faults are collected separately, since they are typed as network errors
			// and are cleared in handleNormalStateForValuePoints, not in the BACnet clearing step.
			List<String> newErrorsValuePoint = new ArrayList<String>();
			populateValuePointsInErrorView(device, alarmDetails, bacnetFbDetails, address, newErrorsValuePoint);
			handleClearingOffBacnetAlarmsWhenNormal(alarmDetails, newErrors);

		}
		catch (BacnetException e)
		{
			if (ERRORVIEW_LOG.isLoggable(Level.SEVERE))
			{
				ERRORVIEW_LOG.severe(LEX.get("RequestTo_Device_TimedOut") + e.getMessage());
			}
		}
	}
	

	/**
	 * An empty event list removes every BacnetError entry. Otherwise each entry goes through
	 * removeBacnetNormalAndAckedAlarms. Writable objects in fault are typed NetworkError, so they
	 * are not removed here.
	 */
	public void handleClearingOffBacnetAlarmsWhenNormal(BControllerErrorViewDetails alarmDetails, List<String> newErrors) {
		if (newErrors.isEmpty())
		{
			for (BControllerErrorViewDetail errDetail : alarmDetails.getChildren(BControllerErrorViewDetail.class))
			{
				if (errDetail.getErrorType().equalsIgnoreCase(BErrorTypeEnum.BacnetError.toString()) )
				{
					alarmDetails.remove(errDetail.getName());
				}
			}
		}
		else
		{
			for (BControllerErrorViewDetail errDetail : alarmDetails.getChildren(BControllerErrorViewDetail.class))
			{
				removeBacnetNormalAndAckedAlarms(alarmDetails, newErrors, errDetail);
			}
		}
	}

	/**
	 * Only numeric, boolean and enum value objects are read. Each one costs a separate
	 * status-flags read from the device.
	 */
	private void populateValuePointsInErrorView(BIrmBacnetDevice device, BControllerErrorViewDetails alarmDetails, BBACnetNanoFBBackupDetails[] bacnetFbDetails, BBacnetAddress address, List<String> newErrorsValuePoint) {
		for (BBACnetNanoFBBackupDetails bacnetFbDetail : bacnetFbDetails)
		{
			//Check whether it is value point or not
			if (isValueBacnetObject(bacnetFbDetail.getFbType()))
			{
				processBacnetValuePoint(device, alarmDetails, bacnetFbDetail, address, newErrorsValuePoint);				
			}

		}
	}

	/**
	 * Process the bacnet value object
	 * @param device
	 * @param alarmDetails
	 * @param bacnetFbDetail
	 * @param address
	 * @param newErrorsValuePoint
	 */
	private void processBacnetValuePoint(BIrmBacnetDevice device, BControllerErrorViewDetails alarmDetails, BBACnetNanoFBBackupDetails bacnetFbDetail, BBacnetAddress address, List<String> newErrorsValuePoint) {
		BControllerErrorViewDetail alarmObj = new BControllerErrorViewDetail();
		try
		{
			//Reading the status flags (property 111) of the object
			byte[] encodedValue = device.getClient().readProperty(address, bacnetFbDetail.getBoid(), 111);
			// Application tag 8 is the BACnet bit-string tag. The Status_Flags bits are in-alarm
			// 0, fault 1, overridden 2 and out-of-service 3, and only the fault bit is tested.
			BBacnetBitString bitString = (BBacnetBitString)AsnUtil.fromAsn(8, encodedValue,BBacnetBitString.DEFAULT);
			
			//when status flag is fault
			if (bitString.getBit(FAULT_BIT_POSITION))
			{
				alarmObj.setErrorName(bacnetFbDetail.getNameOfTheBlock());

				alarmObj.setErrorType(LEX.get(BErrorTypeEnum.NetworkError.getTag()));

				setErrorStatusAndDescritpionForBacnetValuePoints(bacnetFbDetail, alarmObj);
				String relativeSlotPath = bacnetFbDetail.getName();
				newErrorsValuePoint.add(relativeSlotPath);
				String ordToShowInView = SlotPath.unescape(relativeSlotPath);

				alarmObj.setRelativeOrd(ordToShowInView);
				if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
				{
					ERRORVIEW_LOG.finest(LEX.getText("Network_Alarm_Raised_for", new Object[]
					{ relativeSlotPath }));
				}
				
				if (alarmDetails.get(relativeSlotPath) == null)
				{
					alarmDetails.add(relativeSlotPath, alarmObj);
				}
				else
				{
					//Comparing old details for bacnet valuepoints,if change in alarm details then only we will set the new obj
					updateViewCompForErrorsIfAnyDetailsChanged(alarmDetails, alarmObj, relativeSlotPath);
				}
			}
			else
			{
				// removing old alarm details if alarm went out of alarm state
				handleNormalStateForValuePoints(alarmDetails, bacnetFbDetail, newErrorsValuePoint,bitString);
			}
		}
		catch (BacnetException e)
		{
			// A failed read only logs; any entry already in the view for that point is left
			// unchanged.
			if (ERRORVIEW_LOG.isLoggable(Level.FINE))
			{
				ERRORVIEW_LOG.severe(LEX.getText("teach_If_Unknown_Object", new Object[]
				{ e.getMessage() }));
			}
		}
	}

	/**
	 * Removes only the entry named after this backup, and only if it was not raised in this pass.
	 */
	private void handleNormalStateForValuePoints(BControllerErrorViewDetails alarmDetails, BBACnetNanoFBBackupDetails bacnetFbDetail, List<String> newErrorsValuePoint,BBacnetBitString bitString) {
		for (BControllerErrorViewDetail errDetail : alarmDetails.getChildren(BControllerErrorViewDetail.class))
		{
			if (null != errDetail.getName() && !newErrorsValuePoint.contains(errDetail.getName()))
			{
				if (errDetail.getName().equals(bacnetFbDetail.getName()) && (isValueBacnetObject(bacnetFbDetail.getFbType()) && !bitString.getBit(FAULT_BIT_POSITION)))
				{
					alarmDetails.remove(errDetail.getName());
				}
			}
		}
	}

	/**
	 * The status reads Fault, a slash, then the unacknowledged text. Value-point faults are shown
	 * unacknowledged in every case, because no acknowledged transitions are read for them.
	 */
	private void setErrorStatusAndDescritpionForBacnetValuePoints(BBACnetNanoFBBackupDetails bacnetFbDetail, BControllerErrorViewDetail alarmObj) {
		StringBuilder alarmDescription = new StringBuilder(bacnetFbDetail.getNameOfTheBlock());
		alarmObj.setErrorDescription(alarmDescription.append(" ") + LEX.getText("Alarm_Description_Fault", new Object[]
		{ FAULT_STRING }));
		StringBuilder alarmStatus = new StringBuilder(FAULT_STRING);
		alarmStatus.append("/");
		alarmStatus.append(LEX.get(ERROR_STATUS_PREFIX + BErrorStatusEnum.UnAcknowledged.getTag()));
		alarmObj.setErrorStatus(alarmStatus.toString());
	}
	
	
	public void removeBacnetNormalAndAckedAlarms(BControllerErrorViewDetails alarmDetails, List<String> newErrors, BControllerErrorViewDetail errDetail) {
		// Because && binds tighter than ||, an entry is removed when it is a named BacnetError
		// entry missing from a non-empty newErrors, or, of any type, when newErrors is empty. The
		// caller passes only a non-empty list, so the first case is the one that applies.
		if (null != errDetail.getName() && !newErrors.isEmpty() && (!newErrors.contains(errDetail.getName())) && errDetail.getErrorType().equalsIgnoreCase(BErrorTypeEnum.BacnetError.toString()) || newErrors.size() == 0)
		{
			alarmDetails.remove(errDetail.getName());			
		}	
	}
	
	private void logErrorIfDeviceNull() {
		if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
        {
            ERRORVIEW_LOG.finest(LEX.get("Device_Null"));
        }
    }

	private void logErrorIfBackupCompNull() {
		if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
        {
            ERRORVIEW_LOG.finest(LEX.get("Error_BackupComponent_Null"));
        }
    }

	/**
	 * Compares the summary's object id with each backup's boid and stops at the first match. Event
	 * state and acked transitions are stored on any matching backup, for acknowledgeAlarms to read
	 * later, but a view entry is built only for the BACnet types that isBackUpCompBacnetObject
	 * lists. Summaries with no matching backup are ignored.
	 */
	private void mapEventInformationwithBackupComponent(BControllerErrorViewDetails alarmDetails, BBACnetNanoFBBackupDetails[] bacnetFbDetails, BControllerErrorViewDetail alarmObj, NEventSummary eventSummary, BBacnetEventState eventState, BBacnetBitString ackedTransition, List<String> newErrors) {
		for (BBACnetNanoFBBackupDetails bacnetFbDetail : bacnetFbDetails)
		{

			if (bacnetFbDetail.getBoid().equals(eventSummary.getObjectId()))
			{
				bacnetFbDetail.setEventstate(eventState);
				bacnetFbDetail.setAckedTransitions(ackedTransition);

				if (isBackUpCompBacnetObject(bacnetFbDetail.getFbType()))
				{
					setTimestampInBackupComponent(bacnetFbDetail, eventSummary);
					setErrorStatusAckedOrUnacked(alarmObj, eventSummary, eventState);
					setErrorTypeBasedOnEventState(bacnetFbDetail, alarmObj, eventState);
					String relativeSlotPath = bacnetFbDetail.getName();
					newErrors.add(relativeSlotPath);
					alarmObj.setErrorName(bacnetFbDetail.getNameOfTheBlock());

					setAlarmDescriptionOnErrorView(bacnetFbDetail, alarmObj, eventState);

					String ordToShowInView = SlotPath.unescape(relativeSlotPath);

					alarmObj.setRelativeOrd(ordToShowInView);

					if(ERRORVIEW_LOG.isLoggable(Level.FINEST))
					{
						ERRORVIEW_LOG.finest(LEX.getText("Bacnet_Alarm_Raised_for", new Object[]
						{ relativeSlotPath }));
					}


					if (alarmDetails.get(relativeSlotPath) == null)
					{
						alarmDetails.add(relativeSlotPath, alarmObj);
					}
					else
					{
						//Comparing old details for bacnetfaults,if change in alarm details then only we will set the new obj
						updateViewCompForErrorsIfAnyDetailsChanged(alarmDetails, alarmObj, relativeSlotPath);	
					}
				}
				break;
			}           

		}
	}

	/**
	 * Replaces the stored entry only when some property differs, so an unchanged alarm keeps its
	 * existing slot object.
	 */
	public void updateViewCompForErrorsIfAnyDetailsChanged(BControllerErrorViewDetails alarmDetails, BControllerErrorViewDetail alarmObj, String relativeSlotPath) {
		BControllerErrorViewDetail oldDetails = (BControllerErrorViewDetail) alarmDetails.get(relativeSlotPath);
		if(compareIfChangeInErrorDetail(oldDetails, alarmObj))
		{
			alarmDetails.set(relativeSlotPath, alarmObj);
		}
	}

	//Setting timestamp in backupcomponent for bacnet objects
	private void setTimestampInBackupComponent( BNanoFBBackupDetails fbBackUpComp, NEventSummary eventSummary)
	{
		// Timestamps 0, 1 and 2 belong to the offnormal, fault and normal transitions, and
		// acknowledgeAlarms sends them back one per transition. The array must hold at least three
		// entries. Copies made with newCopy are stored.
		BBacnetTimeStamp[] timestamp = (BBacnetTimeStamp[]) eventSummary.getEventTimeStamps();
		((BBACnetNanoFBBackupDetails) fbBackUpComp).setTimestampOffNormal((BBacnetTimeStamp) timestamp[0].newCopy());
		((BBACnetNanoFBBackupDetails) fbBackUpComp).setTimestampFault((BBacnetTimeStamp) timestamp[1].newCopy());
		((BBACnetNanoFBBackupDetails) fbBackUpComp).setTimestampNormal((BBacnetTimeStamp) timestamp[2].newCopy());
	}
	
	
	//Setting the status of the acked of individual bacnet object
	private void setErrorStatusAckedOrUnacked(BControllerErrorViewDetail alarmObj, NEventSummary eventSummary, BBacnetEventState eventState)
	{		
		// The status is the event state's text, a slash, then the acknowledged or unacknowledged
		// lexicon text.
		StringBuilder alarmStatus = new StringBuilder(eventState.toString());
		alarmStatus.append("/");
		// The status shows acknowledged only when the bit string's text equals
		// ACKED_TRANSITION_VALUE; any other text gives unacknowledged.
		if (eventSummary.getAcknowledgedTransitions().toString().equals(ACKED_TRANSITION_VALUE))
		{
			alarmStatus.append(LEX.get(ERROR_STATUS_PREFIX + BErrorStatusEnum.Acknowledged.getTag()));
		}
		else
		{
			alarmStatus.append(LEX.get(ERROR_STATUS_PREFIX + BErrorStatusEnum.UnAcknowledged.getTag()));
		}
		alarmObj.setErrorStatus(alarmStatus.toString());
	}
	
	
	//According to event state error type will be set
	private void setErrorTypeBasedOnEventState(BNanoFBBackupDetails fbBackUpComp, BControllerErrorViewDetail alarmObj, BBacnetEventState eventState)
	{	
		// A writable object in fault is shown as a network error. Every other case, including a
		// writable object in offnormal, is a BACnet error, and this type decides which clearing
		// step handles the entry.
		if (isWritableBacnetObject(fbBackUpComp.getFbType()) && BBacnetEventState.isFault(eventState))
		{
			alarmObj.setErrorType(LEX.get(BErrorTypeEnum.NetworkError.getTag()));
		}
		else
		{
			alarmObj.setErrorType(LEX.get(BErrorTypeEnum.BacnetError.getTag()));
		}
	}

	
	//Setting the alarm description
	private void setAlarmDescriptionOnErrorView(BNanoFBBackupDetails fbBackUpComp, BControllerErrorViewDetail alarmObj, BBacnetEventState eventState)
	{
		
		StringBuilder alarmDescription = new StringBuilder(fbBackUpComp.getNameOfTheBlock());
		// States whose text is High Limit or Low Limit, ignoring case, get the out-of-range text.
		// Every other state, normal included, gets the fault text with the state filled in.
		if (eventState.toString().equalsIgnoreCase(HIGH_LIMIT) || eventState.toString().equalsIgnoreCase(LOW_LIMIT))
		{
			alarmDescription.append(" ").append(LEX.getText("Alarm_Description_OutOfrange", new Object[]
			{ eventState })); 
		}
		else
		{
			alarmDescription.append(" ").append(LEX.getText("Alarm_Description_Fault", new Object[]
			{ eventState }));
		}
		alarmObj.setErrorDescription(alarmDescription.toString());
	}

	/**
	 * Acknowledges the not yet acknowledged transitions of the backup component at the given ord.
	 * @param device 
	 * @param ord
	 */		
	public void acknowledgeError(BComponent device, String ord)
	{				

		// The cast comes before the null check. A null device returns here, while a component that
		// is not a BIrmBacnetDevice throws ClassCastException.
		BIrmBacnetDevice irmDevice = (BIrmBacnetDevice)device;
		if(null == irmDevice){
			return;
		}
		BErrorBackupComponents errorBackUpComponent = irmDevice.getErrorBackupComponents();

		if (null == errorBackUpComponent)
		{
			if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
			{
				ERRORVIEW_LOG.finest(LEX.get("Error_BackupComponent_Null"));
			}
			return;
		}
		BBacnetAddress address = irmDevice.getAddress();		
		// The view shows unescaped ords, so the ord is escaped again to find the backup slot.
		// Anything that is not backup details is ignored.
		if(null != errorBackUpComponent && null != ord && errorBackUpComponent.get(SlotPath.escape(ord)) instanceof BNanoFBBackupDetails){
			BNanoFBBackupDetails fbBackUpComp = (BNanoFBBackupDetails) errorBackUpComponent.get(SlotPath.escape(ord));
			if (null != fbBackUpComp)
			{
				acknowledgeAlarms(fbBackUpComp, address, irmDevice);
			}
		}
	}
	
	
	
	/**
	 * Casts to BBACnetNanoFBBackupDetails, so only BACnet backups can be acknowledged. Offnormal,
	 * fault and normal are handled in that order, each from the acked bits and timestamps the last
	 * refresh stored.
	 */
	private void acknowledgeAlarms(BNanoFBBackupDetails fbBackUpComp, BBacnetAddress address, BIrmBacnetDevice irmDevice) {
		BBACnetNanoFBBackupDetails bacnetDetails = (BBACnetNanoFBBackupDetails) fbBackUpComp;
		BBacnetObjectIdentifier boid = bacnetDetails.getBoid();
		
		acknowledgeAlarmIfNotAcked(bacnetDetails.getAckedTransitions().getBit(OFFNORMAL_BIT_POSITION), address, boid, BBacnetEventState.offnormal,bacnetDetails.getTimestampOffNormal(), irmDevice);
		acknowledgeAlarmIfNotAcked(bacnetDetails.getAckedTransitions().getBit(FAULT_BIT_POSITION), address, boid, BBacnetEventState.fault, bacnetDetails.getTimestampFault(), irmDevice);
		acknowledgeAlarmIfNotAcked(bacnetDetails.getAckedTransitions().getBit(NORMAL_BIT_POSITION), address, boid, BBacnetEventState.normal, bacnetDetails.getTimestampNormal(), irmDevice);
	}

	
	private void acknowledgeAlarmIfNotAcked(boolean isAcked, BBacnetAddress address, BBacnetObjectIdentifier boid, BBacnetEventState eventState, BBacnetTimeStamp timeStamp,
			BIrmBacnetDevice irmDevice)
	{
		if (!isAcked)
		{
			try
			{
				// Sends process id 0, an empty source and the current time as the acknowledgement
				// time. A failure is logged, and the remaining transitions are still tried.
				irmDevice.getClient().acknowledgeAlarm(address, 0L, boid, eventState,timeStamp, "", 
															new BBacnetTimeStamp(BAbsTime.now()),
															BCharacterSetEncoding.iso10646_UTF8);

			}
			catch (BacnetException e)
			{
				if (ERRORVIEW_LOG.isLoggable(Level.SEVERE))
				{
					ERRORVIEW_LOG.severe(LEX.getText("Acknowledge_alarm_did_not_happen", new Object[]
					{ e.getMessage() }));
				}
			}
		}
	}
	
    /**
     * Requests the live values of the configured UIOs of the device and populates
     * the view component with the sensor alarms.
     * 
	 * @param device
	 */
	private void populateSensorAlarmDetails(BIrmBacnetDevice device)
	{
		if (null == device)
		{
			return;
		}

		if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
		{
			ERRORVIEW_LOG.finest(LEX.get("Alarm_Populate_Sensor_Alarm"));
		}
	
		BIOComponents ioComponent = device.getIoComponents();
		
		if(null == ioComponent)
		{
			return;
		}   
		// Holds the request ords of every configured UIO; respOrdsInError later holds only those
		// found in error.
		List<NanoOrd> ordsInAlarm = new ArrayList<NanoOrd>();
		//Map of NanoOrd as key and function block details as value
		Map<String, BIOFunctionBlockDetails> nanoOrdAndFBDetails = new HashMap<String, BIOFunctionBlockDetails>();
		
		Property[] props = ioComponent.getPropertiesArray();
		// This loop runs outside the try block, so a NumberFormatException from a non-numeric
		// pin-slot suffix leaves this method.
		for (Property ioCompSlot : props)
		{
			if (ioComponent.get(ioCompSlot) instanceof BIOFunctionBlockDetails)
			{
				checkUnassignedPinSlotAndFormNanoOrdUIO(ioComponent, ordsInAlarm, nanoOrdAndFBDetails, ioCompSlot);
			}
		}
		
		List<NanoOrd> respOrdsInError = new ArrayList<NanoOrd>();

		try{
			Map<NanoOrd, BValue> valueMap = runRequestValues(ordsInAlarm, device);

			if (valueMap != null)
			{
				List<NanoOrd> processLiveValuesUIO = processLiveValues(valueMap, SLOT_PATH_INDEX_UIO, UIO_TYPE, device);			
			
				respOrdsInError.addAll(processLiveValuesUIO);
			}			
			// Runs even when valueMap is null. The empty list then makes the clearing step remove
			// every sensor entry.
			getOrdsOfUIOInAlarmAndPopulateUIData(device, respOrdsInError, nanoOrdAndFBDetails); 	
		}
		catch(Exception e)
		{
			if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
			{
				ERRORVIEW_LOG.finest(e.getMessage());
			}
		}
	}
	
	/**
	 * 1st checking is there any unused and unassigned pin slots containing UIO are there or not && Form NanoOrd from BreadCrumb if condition satisfies
	 * @param ioComponent
	 * @param ordsInAlarm
	 * @param nanoOrdAndFBDetails
	 * @param ioCompSlot
	 */
	 public void checkUnassignedPinSlotAndFormNanoOrdUIO(BIOComponents ioComponent, List<NanoOrd> ordsInAlarm, Map<String, BIOFunctionBlockDetails> nanoOrdAndFBDetails, Property ioCompSlot) {
		 BIOFunctionBlockDetails functionBlock = (BIOFunctionBlockDetails) ioComponent.get(ioCompSlot.getName());
		
		 String terminalType = functionBlock.getTerminalType();
			                
			 if(terminalType.equalsIgnoreCase("UIO"))
			 {
				 String pinslot = functionBlock.getPinSlot();
				 
				 String inType = functionBlock.getInType();
				 
				 String inCharacteristic = functionBlock.getInCharacteristic();
				 
				 // Checking is there is any unused and unassigned pin slots containing UIO
				 if(!pinslot.equalsIgnoreCase(UNASSIGNED) && !inType.equalsIgnoreCase(UNUSED) && !inCharacteristic.equalsIgnoreCase(UNUSED))
			 	 {
					 // The text after the last '-' is the pin number, so "UIO-3" gives "3". A pin
					 // slot with no '-' is parsed whole.
					 pinslot = pinslot.substring(pinslot.lastIndexOf("-")+1);
				 
					 int breadCrumb = getBreadCrumbValue(HardwareFunctionBlock.getBreadcrumbUioStart(),Integer.parseInt(pinslot));
				 
					 // if no unused and unassigned present Form NanoOrd from BreadCrumb
					 formNanoOrdForUIOs(ordsInAlarm, breadCrumb, nanoOrdAndFBDetails, functionBlock);
			 	 }			 
			 }
	}
	
	 public static int getBreadCrumbValue(int startBreadCrumb,int pinSlotNumber)
	 {
		 // Pin numbers start at 1. With a start breadcrumb of 40 and pin 3 the result is 40 + (3 -
		 // 1) = 42, and pin 1 maps to the start itself.
		 int breadcrumb =0;
		 breadcrumb=startBreadCrumb + (pinSlotNumber-1);
		 return breadcrumb;
	 }
	/**
	 * 
	 * @param device
	 * @param ordsInAlarm
	 * @param nanoOrdAndFBDetails
	 */
	private void getOrdsOfUIOInAlarmAndPopulateUIData(BIrmBacnetDevice device, List<NanoOrd> ordsInAlarm, Map<String, BIOFunctionBlockDetails> nanoOrdAndFBDetails)
	{

		if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
		{
			ERRORVIEW_LOG.finest("ControllerErrorHandler : getOrdsOfUIOInAlarmAndPopulateUIData");
		}
     List<String> newErrors = new ArrayList<String>();
        
		BControllerErrorViewDetails alarmDetails = device.getControllerErrorDetails();

		for (NanoOrd nanoOrd : ordsInAlarm)
		{
			String nanoOrdString = nanoOrd.toString();

			// As in getOrdsOfFBInAlarm, only the first whitespace-separated token is matched, here
			// against the keys formNanoOrdForUIOs stored.
			String[] arrayOfBreadCrumbs = nanoOrdString.split("\\s+");

			String ordString = arrayOfBreadCrumbs[0];

			if (nanoOrdAndFBDetails.containsKey(ordString))
			{
				BIOFunctionBlockDetails fbDetails = nanoOrdAndFBDetails.get(ordString);

				if (null == alarmDetails)
				{
					return;
				}
				
				populateUIOdataforErrorView(fbDetails, alarmDetails, newErrors);       

			}		
		}
		
		
		handleClearingOffSensorAlarmsWhenNormal(newErrors, alarmDetails);
    
	}

	/**
	 * newErrors holds unescaped /OnboardIO/ paths while view slot names are escaped, so each name
	 * is unescaped before the check. An empty list removes every sensor entry.
	 */
	public void handleClearingOffSensorAlarmsWhenNormal(List<String> newErrors, BControllerErrorViewDetails alarmDetails) {
		if (newErrors.isEmpty())
		{
			for (BControllerErrorViewDetail errDetail : alarmDetails.getChildren(BControllerErrorViewDetail.class))
			{			
				if (errDetail.getErrorType().equalsIgnoreCase(BErrorTypeEnum.SensorError.toString()))
				{
					alarmDetails.remove(errDetail.getName());
				}
			}
		}
		else
		{
			for (BControllerErrorViewDetail errDetail : alarmDetails.getChildren(BControllerErrorViewDetail.class))
			{
				if (!newErrors.isEmpty() && (!newErrors.contains(SlotPath.unescape(errDetail.getName()))))
				{
					if (errDetail.getErrorType().equalsIgnoreCase(BErrorTypeEnum.SensorError.toString()))
					{
						alarmDetails.remove(errDetail.getName());
					}
				}
			}
		}
	}
	
	/**
	 * populateUIOdataforErrorView
	 * @param fbDetails
	 * @param alarmDetails 
	 * @param newErrors 
	 */
	private void populateUIOdataforErrorView(BIOFunctionBlockDetails fbDetails, BControllerErrorViewDetails alarmDetails, List<String> newErrors)
	{
		
		BControllerErrorViewDetail alarmObj = new BControllerErrorViewDetail();        
		alarmObj.setErrorName(fbDetails.getNameOfTheBlock());
		alarmObj.setErrorType(LEX.get(BErrorTypeEnum.SensorError.getTag()));	
		String errDescriptionForSensor = getErrorDescriptionForSensorAlarm(fbDetails);
		alarmObj.setErrorDescription(errDescriptionForSensor);
		alarmObj.setErrorStatus(LEX.get(ERROR_STATUS_PREFIX + BErrorStatusEnum.InAlarm.getTag()));
		// The unescaped path goes into newErrors. Its escaped form becomes the view slot name, and
		// unescaping that again gives the ord shown in the view.
		String relativeSlotPath = ONBOARD_IO + fbDetails.getNameOfTheBlock();
		newErrors.add(relativeSlotPath);
		relativeSlotPath = SlotPath.escape(relativeSlotPath);
		String actualOrd = SlotPath.unescape(relativeSlotPath);
		alarmObj.setRelativeOrd(actualOrd);
		if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
		{
			ERRORVIEW_LOG.finest(LEX.getText("Sensor_Alarm_Raised_for", new Object[]
			{ relativeSlotPath }));
		}

		if (alarmDetails.get(relativeSlotPath) == null)
		{
			alarmDetails.add(relativeSlotPath, alarmObj);
		}
		else
		{
			//Comparing old details for sensor alarms,if change in alarm details then only we will set the new obj
			updateViewCompForErrorsIfAnyDetailsChanged(alarmDetails, alarmObj, relativeSlotPath);			
		}
	}
	
	
	private boolean compareIfChangeInErrorDetail(BControllerErrorViewDetail oldData, BControllerErrorViewDetail alarmObj)
	{		
        boolean bChangeInData = false;
        // Compares each property of the old entry with the same property of the new one using
        // equals, and returns true at the first difference.
        Property[] propertiesArray = oldData.getPropertiesArray();
        for(int propIndex = 0 ; propIndex <propertiesArray.length ;propIndex++){
        	if(!oldData.get(propertiesArray[propIndex]).equals(alarmObj.get(propertiesArray[propIndex]))){
        		bChangeInData = true;
        		break;
        	}
        }

		return bChangeInData;
	}
	
	
	private String getErrorDescriptionForSensorAlarm(BIOFunctionBlockDetails fbDetails)
	{
		String errDescriptionForSensor = "";
		// Reads the instance-wide code, not a value kept for this block. Code 0, meaning no UIO
		// has been found in error yet, gives an empty description.
		if (sensorAlarmErrCode == SENSOR_ALARM_ERROR_CODE_ONE)
		{
			errDescriptionForSensor = fbDetails.getNameOfTheBlock() + " " + LEX.get("Open_Circuit_Sensor_Error_Desc");
		}
		else if (sensorAlarmErrCode == SENSOR_ALARM_ERROR_CODE_TWO)
		{
			errDescriptionForSensor = fbDetails.getNameOfTheBlock() + " " + LEX.get("Short_Circuit_Sensor_Error_Desc");
		}
		else if (sensorAlarmErrCode == SENSOR_ALARM_ERROR_CODE_THREE)
		{
			errDescriptionForSensor = fbDetails.getNameOfTheBlock() + " " + LEX.get("Under_Range_Sensor_Error_Desc");
		}
		else if (sensorAlarmErrCode == SENSOR_ALARM_ERROR_CODE_FOUR)
		{
			errDescriptionForSensor = fbDetails.getNameOfTheBlock() + " " + LEX.get("Over_range_sensor_error_desc");
		}
		return errDescriptionForSensor;
	}
	
	private void formNanoOrdForUIOs(List<NanoOrd> ordsInAlarm, int bc, Map<String, BIOFunctionBlockDetails> nanoOrdAndFBDetails, BIOFunctionBlockDetails functionBlock)
	{
		List<Integer> breadCrumbs = new ArrayList<Integer>();
		// The request ord is the two-breadcrumb path made of the nc start followed by the UIO
		// breadcrumb. Its toString is the key that response ords must match.
		breadCrumbs.add(HardwareFunctionBlock.getBreadcrumbNcStart());
		breadCrumbs.add(bc);

		NanoOrd inputOrd = new NanoOrd(breadCrumbs);
	
		ordsInAlarm.add(inputOrd);
		nanoOrdAndFBDetails.put(inputOrd.toString(), functionBlock);
		
	}
	
	
	
	boolean isBackUpCompBacnetObject(int fbType){
		// Matches numeric and boolean input, output, value and writable types, and enum output,
		// value and writable types.
		return fbType == ErrorBackupComponentUpdateUtil.getBacnetNumericinputType() || 
				fbType == ErrorBackupComponentUpdateUtil.getBacnetNumericinputType() ||
				fbType == ErrorBackupComponentUpdateUtil.getBacnetNumericwritableType() ||
				fbType == ErrorBackupComponentUpdateUtil.getBacnetNumericoutputType() ||
				fbType == ErrorBackupComponentUpdateUtil.getBacnetNumericvalueType()  ||			
				fbType == ErrorBackupComponentUpdateUtil.getBacnetBooleaninputType()  ||  
				fbType == ErrorBackupComponentUpdateUtil.getBacnetBooleanwritableType() ||
				fbType == ErrorBackupComponentUpdateUtil.getBacnetBooleanoutputType()  ||
				fbType == ErrorBackupComponentUpdateUtil.getBacnetBooleanvalueType()   ||   			
				fbType == ErrorBackupComponentUpdateUtil.getBacnetEnumoutputType()     ||
				fbType == ErrorBackupComponentUpdateUtil.getBacnetEnumvalueType()      ||				
				fbType == ErrorBackupComponentUpdateUtil.getBacnetEnumwritableType(); 
	}
	
	
	boolean isWritableBacnetObject(int fbType){
		// Writable objects in fault are typed as network errors, and the network clearing step
		// keeps them when no network error was raised.
		return fbType == ErrorBackupComponentUpdateUtil.getBacnetNumericwritableType() || fbType == ErrorBackupComponentUpdateUtil.getBacnetBooleanwritableType() || fbType == ErrorBackupComponentUpdateUtil.getBacnetEnumwritableType();	
	}
	
	boolean isValueBacnetObject(int fbType)
	{
		// Value objects are read for status flags, and their network entries are likewise kept by
		// the network clearing step when no network error was raised.
		return fbType == ErrorBackupComponentUpdateUtil.getBacnetNumericvalueType() ||	fbType == ErrorBackupComponentUpdateUtil.getBacnetBooleanvalueType() ||	fbType == ErrorBackupComponentUpdateUtil.getBacnetEnumvalueType();
	}
		
	/**
	 * Mask for bit 1 (value 2) of ref-in and ref-out values. Nothing in this class changes it.
	 */
	private int alarmStateForRefInOut = 2;	
	/**
	 * Compared with getFbType of the backup details to sort blocks into ref-in and ref-out groups.
	 */
	private static final int BACNET_REFIN = 0x10e;
	private static final int BACNET_REFOUT = 0x10f;	
	/**
	 * Selects the UIO branch of updateOrdsInErrorsList.
	 */
	private static final int UIO_TYPE = 0xfd;
	/**
	 * Compared with the text of the acknowledged-transitions bit string.
	 */
	private static final String ACKED_TRANSITION_VALUE = "111";
	/**
	 * Compared with the event state text, ignoring case, to choose the out-of-range description.
	 */
	private static final String HIGH_LIMIT = "High Limit";
	private static final String LOW_LIMIT = "Low Limit";
	/**
	 * Codes stored in sensorAlarmErrCode, where 0 means no code has been stored yet.
	 */
	private static final int SENSOR_ALARM_ERROR_CODE_ONE = 1;
	private static final int SENSOR_ALARM_ERROR_CODE_TWO = 2;
	private static final int SENSOR_ALARM_ERROR_CODE_THREE = 3;
	private static final int SENSOR_ALARM_ERROR_CODE_FOUR = 4;

}
