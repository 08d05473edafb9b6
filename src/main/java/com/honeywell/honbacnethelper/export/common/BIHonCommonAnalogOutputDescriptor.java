/*
 * Provides shared default behaviour for BACnet analog output and value descriptors that shadow a
 * Niagara numeric point. The hosting descriptor supplies its base-class behaviour through the
 * super* hooks and its slots through the accessors. The common* methods gate each lifecycle, read
 * and write step on checkLicense() and then delegate to those hooks. They also add handling for
 * priority-1 writes, description, units, reliability and event state. Reliability lives in a slot
 * that validation writes and that reads of property 103 report. The last value overridden from the
 * station is kept through setNiagaraOverrideValueSave, and getBackedUpValueFromStation hands that
 * copy back.
 */
package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonBacnetEngineeringUnits;
import com.honeywell.honbacnethelper.util.HonBacnetUtil;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.logging.Level;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BAlarmState;
import javax.baja.alarm.ext.BFaultAlgorithm;
import javax.baja.alarm.ext.fault.BOutOfRangeFaultAlgorithm;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.bacnet.enums.BBacnetEventState;
import javax.baja.bacnet.enums.BBacnetReliability;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;

/*
 * This descriptor is added to help with Bacnet AO/AV descriptor point deployments.
 * Custom code can be abstracted and added to this interface for reuse.
 * Steps :
 * - Define a common place to save the values that are overriden from HMI
 * - Priority Array Writes
 *     - trigger actions to take for writing to priority array
 *     - check for Emergency writes
 * - Handling Status / validation etc .. common actions */
@NiagaraType
public interface BIHonCommonAnalogOutputDescriptor extends BIHonBacnetCustomDescriptor
{
	public Type TYPE = Sys.loadType(BIHonCommonAnalogOutputDescriptor.class);

	/**
	 * Hooks to the implementing descriptor's own base-class behaviour, which the common* methods
	 * call once the license gate has passed.
	 */
	public void superStarted() throws Exception;

	public void superDescendantsStarted() throws Exception;

	public void superStationStarted() throws Exception;

	public void superStatusChanged();

	public void superValidate();

	public void superChanged(Property p, Context cx);

	public ErrorType superWriteProperty(int propertyID, int asnArrayIndex, byte[] value, int priority)
			throws BacnetException;

	/**
	 * Prefix of the descriptor's per-priority value slots; a priority-1 write reads the slot named
	 * by this prefix followed by "1".
	 */
	public abstract String getDescriptorInPrefix();

	public boolean checkLicense();

	public boolean isRunning();

	public BControlPoint getPoint();

	public BBacnetObjectIdentifier getObjectId();

	/**
	 * Holds the station-side override copy; updateStatusValueLocalCopyAndLog writes it and
	 * getBackedUpValueFromStation returns it.
	 */
	public void setNiagaraOverrideValueSave(BStatusNumeric bnr);

	public BStatusNumeric getNiagaraOverrideValueSave();



	/**
	 * Read back directly for property 103; commonValidate and
	 * getIsCustomFaultActiveAndUpdateReliabilityStatus write it.
	 */
	public BEnum getReliability();

	public void setReliability(BEnum bBacnetReliability);

	public String getDescription();

	public void setDescription(String description);

	public BOrd getPointOrd();

	public BAlarmSourceExt getAlarmExt();



	/**
	 * Returns false without starting when checkLicense() is true; otherwise the description slot
	 * is refreshed from the point in a finally block, so it is updated even when superStarted
	 * throws.
	 */
	public default boolean commonStarted(BComponent descriptor, Property descriptionProperty) throws Exception
	{
		if(checkLicense())
		{
			return false;
		}

		try
		{
			superStarted();
		}
		finally
		{
			HonBacnetUtil.getInstance().updateDescriptionSlot(descriptor, descriptionProperty, getPoint());
		}
		return true;
	}

	public default void commonDescendantsStarted() throws Exception
	{
		if(checkLicense())
		{
			return;
		}
		superDescendantsStarted();
	}

	public default void commonStationStarted() throws Exception
	{
		if(checkLicense())
		{
			return;
		}

		superStationStarted();
	}

	/**
	 * Returns an error result with class 2 and code 85 when checkLicense() is true, otherwise null
	 * so that optional properties are left to the caller.
	 */
	public default PropertyValue commonReadOptionalProperty(int propertyID, int asnArrayIndex)
	{

		if(checkLicense())
		{
			return new NReadPropertyResult(propertyID, asnArrayIndex, new NErrorType(2, 85));
		}

		return null;
	}

	public default ErrorType commonWriteOptionalProperty(int propertyID, int asnArrayIndex, byte[] value, int priority)
			throws BacnetException
	{
		if(checkLicense())
		{
			return new NErrorType(2, 85);
		}

		return null;
	}

	public default ErrorType commonWriteProperty(int propertyID, int asnArrayIndex, byte[] value, int priority, BComponent descriptor)
			throws BacnetException
	{
		return commonWriteProperty(propertyID, asnArrayIndex, value, priority, descriptor, null);
	}


	/**
	 * After the base write, a priority-1 write also copies the descriptor's value slot for that
	 * priority into the point's emergencyOverrideValue slot. This runs only if the point has that
	 * slot, and whatever error the base write returned is still passed back. A null-status slot
	 * value becomes 0.0 with null status, and any other value is copied with ok status.
	 */
	public default ErrorType commonWriteProperty(int propertyID, int asnArrayIndex, byte[] value, int priority, BComponent descriptor, Context context)
			throws BacnetException
	{

		if(checkLicense())
		{
			return new NErrorType(2, 85);
		}

		// The description is kept in step with the source point (see commonReadProperty), so
		// remote writes to it are refused before reaching the base write.
		if (propertyID == 28)
		{
			// description (28): property / write access denied
		    return new NErrorType(2, 40);
		}

		// Write Property actions
		ErrorType err = superWriteProperty(propertyID, asnArrayIndex, value, priority);

		// priority 1: emergency write
		if(priority == 1)
		{
			BControlPoint sourcePoint = getPoint();
			// check the model of the shadowed niagara  point
			if(null != sourcePoint.get("emergencyOverrideValue"))
			{
				String hmiOrBacnetSlot = getDescriptorInPrefix() + priority;
				BStatusValue hmiOrBacnetValueInSlot = getBacnetValueInSlot(hmiOrBacnetSlot, descriptor);
				if(null != hmiOrBacnetValueInSlot)
				{
					sourcePoint.set("emergencyOverrideValue",
							hmiOrBacnetValueInSlot.getStatus().isNull() ?
									new BStatusNumeric(0.0,BStatus.nullStatus):
							new BStatusNumeric(hmiOrBacnetValueInSlot.getDouble(hmiOrBacnetValueInSlot.getValueProperty()), BStatus.ok),
							context);

				}
			}
		}
		return err;
	}

	/**
	 * Returns false when checkLicense() is true. Otherwise it runs the base status handling first,
	 * then logs the point's out value and status and lets HonBacnetUtil refresh the writable
	 * descriptor's backed-up values.
	 */
	public default boolean commonStatusChanged()
	{
		if(checkLicense())
		{
			return false;
		}

		BControlPoint sourcePoint = getPoint();

		// call from the base
		superStatusChanged();


		// update the backed up values
		if(null != sourcePoint)
		{
			// The casts assume the shadowed point's out value is a BStatusNumeric.
			HonBacnetUtil.LOG.log(Level.FINEST, lex.getText("pointStatusChanged",
					new Object[]
							{
									SlotPath.unescape(sourcePoint.getName()),
									((BStatusNumeric) sourcePoint.getOutStatusValue()).getValue(),
									((BStatusNumeric) sourcePoint.getOutStatusValue()).getStatus(),
									Sys.isStationStarted()
							}
					));
			HonBacnetUtil.getInstance().handleStatusChangedForWritableDescriptors(sourcePoint, this);

		}

		return true;
	}

	/**
	 * The cast requires a numeric status value; the saved copy is the one later returned by
	 * getBackedUpValueFromStation.
	 */
	public default void updateStatusValueLocalCopyAndLog(BStatusValue status, BControlPoint sourcePoint, String nameSpace)
	{
		// Save the value in a copy
		setNiagaraOverrideValueSave((BStatusNumeric)status);
		HonBacnetUtil.LOG.log(Level.FINEST, lex.getText("localCopyUpdated", new Object[]
		{
				SlotPath.unescape(nameSpace), SlotPath.unescape(sourcePoint.getName()), getNiagaraOverrideValueSave()
		}
		));
	}

	/**
	 * The cast means the named slot must hold a BStatusNumeric.
	 */
	public default BStatusValue getBacnetValueInSlot(String bacnetSlot, BComponent descriptor)
	{
		return (BStatusNumeric) descriptor.get(bacnetSlot);
	}

	@Override
	default public BStatusValue getNullStatusValueToBeUpdated()
	{
		return new BStatusNumeric(0.0,BStatus.nullStatus);
	}

	@Override
	default public BStatusValue getBackedUpValueFromStation()
	{
		return getNiagaraOverrideValueSave();
	}

	/**
	 * A faulted out status refreshes reliability from the device. When the device reports
	 * noFaultDetected, or could not be read, the first alarm extension's out-of-range limits
	 * decide the reliability instead. For example, with limits 0 and 100 an out value of -5 gives
	 * underRange and 120 gives overRange, while 50 leaves reliability as read. A status without
	 * fault runs the base validation only.
	 */
	public default void commonValidate()
	{
		BStatusNumeric sn = ((BNumericPoint) getPoint()).getOut();
		BStatus s = sn.getStatus();
		if(s.isFault())
		{
			boolean isNoCustomFaultDetected = getIsCustomFaultActiveAndUpdateReliabilityStatus();

			// Niagara Fault conditions for any Alarm Ext
			BAlarmSourceExt[] alarmExts = getPoint().getChildren(BAlarmSourceExt.class);

			// Only when there is an Alarm Source Extn and the device reports no fault of its own
			if(alarmExts.length > 0 && isNoCustomFaultDetected)
			{
				// Check the type of fault algorithm
				BFaultAlgorithm faultAlgo = alarmExts[0].getFaultAlgorithm();
				if (faultAlgo instanceof BOutOfRangeFaultAlgorithm)
				{

					BOutOfRangeFaultAlgorithm outOfRangeFaultAlgo = ((BOutOfRangeFaultAlgorithm)faultAlgo);
					double min = outOfRangeFaultAlgo.getLowLimit();
					double max = outOfRangeFaultAlgo.getHighLimit();

					// Set Reliability flag
					double pv = ((BNumericPoint)getPoint()).getOut().getValue();

					if( pv < min )
					{
						// Set the reliability to underRange
						setReliability(BBacnetReliability.underRange);
					}
					else if ( pv > max )
					{
						// Set the reliability to overRange
						setReliability(BBacnetReliability.overRange);
					}
				}
			}
		}
		else
		{
			superValidate();
		}
	}


	/**
	 * Returns true unless the BACnet proxy is up and not faulted and the device's reliability
	 * property reads as anything other than noFaultDetected. The value read is also stored in the
	 * reliability slot, and a failed read is logged and leaves the result true.
	 */
	public default boolean getIsCustomFaultActiveAndUpdateReliabilityStatus()
	{

		boolean  isNoCustomFaultDetected = true;

		if( getPoint().getProxyExt() instanceof BBacnetProxyExt &&
				!((BBacnetProxyExt)getPoint().getProxyExt()).getStatus().isDown() &&
				!((BBacnetProxyExt)getPoint().getProxyExt()).getStatus().isFault()
		)
		{
			BBacnetProxyExt bExt = (BBacnetProxyExt)getPoint().getProxyExt();
			BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();

			try
			{
				// read from network to synch up the values
				AsnInputStream asnIn = new AsnInputStream();
				asnIn.reset();
				// property 103: reliability
				byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(), bExt.getObjectId(), 103);
				asnIn.setBuffer(data);
				int reliability = asnIn.readEnumerated();

				// Set it to the slot as well
				setReliability(BBacnetReliability.make(reliability));

				// A reliability other than 'noFaultDetected' means the device reports a fault of its own
				if(!getReliability().equals(BBacnetReliability.noFaultDetected))
				{
					isNoCustomFaultDetected = false;
				}
			}
			catch(BacnetException e)
			{
				customLogger.log(Level.SEVERE, "Failed to read RELIABILITY from Bacnet point.", e);
			}
		}
		return isNoCustomFaultDetected;
	}


	/**
	 * Returns false while not running. Because && binds tighter than ||, a change carrying the
	 * fault-cause update context reaches superChanged even when checkLicense() is true; any other
	 * change needs checkLicense() to be false.
	 */
	public default boolean commonChanged(Property property, Context context)
	{
		if(!isRunning())
		{
			return false;
		}

		if(null != context && context.equals(HonBacnetUtil.FAULTCAUSE_UPDATE_CTX) ||!checkLicense())
		{
			superChanged(property, context);

		}
		else
		{
			return false;
		}
		return true;
	}




	/**
	 * Handles event state, units, reliability and description itself and returns null for every
	 * other property. Event state also yields null when it can be neither derived nor read from
	 * the device.
	 */
	public default PropertyValue commonReadProperty(int propertyID, int asnArrayIndex)
	{
		if(checkLicense())
		{
			return new NReadPropertyResult(propertyID, asnArrayIndex, new NErrorType(2, 85));
		}

		// property 36: event state
		if(propertyID == 36){
			//Return the event state based on the current status
			BStatusNumeric sn = ((BNumericPoint) getPoint()).getOut();
			BStatus s = sn.getStatus();

			// A faulted out value reports event state 1 without consulting alarms or the device.
			if(s.isFault())
			{
				return new NReadPropertyResult(propertyID, asnArrayIndex, AsnUtil.toAsnEnumerated(1));
			}
			else
			{
				// Use the alarm source extn if there is one, otherwise read the EVENT_STATE from the BACnet device
				BAlarmSourceExt almExt = getAlarmExt();
				if(almExt != null)
				{
					return new NReadPropertyResult(propertyID, asnArrayIndex, AsnUtil.toAsnEnumerated(BBacnetEventState.fromBAlarmState(almExt.getAlarmState())));
				}
				else if(getPoint().getProxyExt() instanceof BProxyExt)
				{
					BProxyExt ext = (BProxyExt) getPoint().getProxyExt();
					// The device is read only when the proxy is a BACnet proxy that is neither
					// down nor faulted; a failed read is logged and falls through to null.
					if((ext instanceof BBacnetProxyExt) && !ext.getStatus().isDown() && !ext.getStatus().isFault())
					{
						BBacnetProxyExt bExt = (BBacnetProxyExt)ext;
						BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();
						try
						{
							// read from network to synch up the values
							AsnInputStream asnIn = new AsnInputStream();
							asnIn.reset();
							byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(), bExt.getObjectId(), 36);
							asnIn.setBuffer(data);
							int eventState = asnIn.readEnumerated();
							return new NReadPropertyResult(propertyID, asnArrayIndex, AsnUtil.toAsnEnumerated(eventState));
						}
						catch(BacnetException e)
						{
							customLogger.log(Level.SEVERE, "Failed to read EVENT_STATE from Bacnet point.", e);
						}
					}
				}
			}
		}
		// property 117: units
		else if(propertyID == 117)
		{
			BNumericPoint pt = (BNumericPoint)getPoint();
			// The cast has already run, so this only catches a missing point, answering with error
			// class 1 and code 1000.
			if(null == pt)
			{
				return new NReadPropertyResult(propertyID, asnArrayIndex, new NErrorType(1, 1000));
			}

			// A Honeywell-specific unit mapping is preferred, and the standard BACnet engineering
			// unit is used only when that mapping gives noUnits.
			BUnit u = (BUnit)pt.getFacets().getFacet("units");

			if(null != u)
			{
				if(BHonBacnetEngineeringUnits.make(u) != BHonBacnetEngineeringUnits.noUnits)
				{
					return new NReadPropertyResult(propertyID, asnArrayIndex,
							AsnUtil.toAsnEnumerated(BHonBacnetEngineeringUnits.make(u)));
				}

				return new NReadPropertyResult(propertyID, asnArrayIndex,
						AsnUtil.toAsnEnumerated(BBacnetEngineeringUnits.make(u)));
			}

			// 95: no units
			return new NReadPropertyResult(propertyID, asnArrayIndex, AsnUtil.toAsnEnumerated(95));

		}
		// property 103: reliability
		else if(propertyID == 103)
		{
			//Return the reliability based on current reliability
			return new NReadPropertyResult(propertyID, asnArrayIndex, AsnUtil.toAsnEnumerated(getReliability()));
		}
		// property 28: description
		else if(propertyID == 28)
		{
			// refresh the description from the shadowed point
			BControlPoint sourcePoint = getPoint();
			// A null description from the point keeps the last stored description.
			String desc = HonBacnetUtil.getDescriptionFromSourcePoint(sourcePoint);
			if(null != desc)
			{
				setDescription(desc);
			}

			// return the description
			return new NReadPropertyResult(propertyID, asnArrayIndex, toAsnCharacterString(getDescription()));
		}

		return null;
	}

	/**
	 * Encodes the description for property 28 read results.
	 */
	public byte[] toAsnCharacterString(String value);

	/**
	 * Message texts for the log entries in commonStatusChanged and
	 * updateStatusValueLocalCopyAndLog.
	 */
	public Lexicon lex = Lexicon.make(BIHonCommonAnalogOutputDescriptor.class);

}
