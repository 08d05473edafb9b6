/*
 * Provides default read and write handling for BACnet schedule descriptors whose weekly schedule
 * is a BBooleanSchedule. Both methods first require a schedule and refuse an index on properties
 * that are not arrays. They then handle list of object property references, schedule type and
 * schedule state text locally, leaving every other property to the implementation: reads return
 * null and writes go to superWriteProperty. Exceptions thrown by the delegated write are caught,
 * logged and mapped to BACnet error results.
 */
package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonScheduleType;
import com.honeywell.honbacnethelper.util.HonBacnetScheduleUtil;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.logging.Level;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetListOf;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.security.PermissionException;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BIHonCommonBooleanScheduleDescriptor
	extends BIHonBacnetCustomDescriptor, BIHonCommonScheduleDescriptor
{
	public static final Type TYPE = Sys.loadType(BIHonCommonBooleanScheduleDescriptor.class);

	/**
	 * Must return a BBooleanSchedule, because both methods cast it without a check.
	 */
	public BWeeklySchedule superGetSchedule();
	
	public BHonScheduleType getScheduleType();
	
	public BBacnetArray getScheduleStateText();

	public BBacnetObjectIdentifier getObjectId();
	
	public ErrorType superWriteProperty(int pid, int ndx, byte[] val, int pri) throws BacnetException;


	public default PropertyValue commonReadProperty(int propertyId, int index,
			AsnOutputStream asn)
	{
		// A null schedule gives error (1, 1000) before any property is examined.
		BBooleanSchedule sched = (BBooleanSchedule) superGetSchedule();
		if(sched == null)
		{
			return new NReadPropertyResult(propertyId, index, new NErrorType(1, 1000));
		}

		// reject an index for properties that are not arrays
		if((index >= 0) && !HonBacnetScheduleUtil.isBacnetArray(propertyId))
			// property not an array
			return new NReadPropertyResult(propertyId, index,
					new NErrorType(2, 50));
		switch(propertyId)
		{
			case 54 : // list of object property references
				// A fresh schedule descriptor collects the references from the schedule's out
				// slot, using the device id and export table found through the network, and its
				// list is encoded as the reply.
				BIHonCommonScheduleDescriptor scheduleDescriptor = makeScheduleDescriptor();
				BObject bacnetNetwork = getNetwork();
				BBacnetObjectIdentifier deviceId = getDeviceId(bacnetNetwork);
				BObject exportTable = getExportTable(bacnetNetwork);
				scheduleDescriptor.addObjPropRefs(sched, BBooleanSchedule.out, deviceId, exportTable);
				BBacnetListOf objPropRefs = scheduleDescriptor.getListOfObjectPropertyReferences();
				
				return new NReadPropertyResult(propertyId, index,
						AsnUtil.toAsn(objPropRefs));
			case 1107 : // schedule type
				// The schedule type is reported as its enum ordinal, encoded unsigned.
				return new NReadPropertyResult(propertyId, index,
						AsnUtil.toAsnUnsigned(getScheduleType().getOrdinal()));
			case 1108 : // schedule state text
				// Array index handling for the state text is delegated along with the output
				// stream.
				return HonBacnetScheduleUtil.readScheduleStateText(getScheduleStateText(), index, asn);
			default : break;
		}
		// Every other property returns null.
		return null;
	}

	public default ErrorType commonWriteProperty(int propertyId, int index,
			byte[] asnValue, int priority) throws BacnetException
	{
		// A null schedule gives error (1, 1000) before the index or property is checked.
		BBooleanSchedule sched = (BBooleanSchedule) superGetSchedule();
		if(sched == null)
		{
			return new NErrorType(1, 1000);
		}

		// reject an index for properties that are not arrays
		if((index >= 0) && !HonBacnetScheduleUtil.isBacnetArray(propertyId))
			// property not an array
			return new NErrorType(2, 50);

		try
		{
			// Schedule type and state text are read-only here and refused with (2, 85), and
			// everything else goes to superWriteProperty.
			switch (propertyId)
			{
				case 1107 : // schedule type
				case 1108 : // schedule state text
					return new NErrorType(2, 85);
				default : break;
			}
			
			return superWriteProperty(propertyId, index, asnValue, priority);
		}
		catch(AsnException e)
		{
			// Encoding errors map to (2, 9), permission failures to (2, 40) and any other
			// exception to (2, 0). The two specific catches must stay ahead of the Exception
			// catch.
			HonBacnetScheduleUtil.logger.info("[BHonBacnetBooleanScheduleDescriptor.writeProperty] "
					+ "AsnException writing property " + propertyId + " in " + "object "
					+ this.getObjectId() + ":" + e);
			return new NErrorType(2, 9);
		}
		catch(PermissionException e)
		{
			HonBacnetScheduleUtil.logger.info("[BHonBacnetBooleanScheduleDescriptor.writeProperty] "
					+ "PermissionException writing property "+ propertyId + " in " + "object "
					+ this.getObjectId() + ":" + e);
			return new NErrorType(2, 40);
		}
		catch(Exception e)
		{
			HonBacnetScheduleUtil.logger.log(Level.INFO, "[BHonBacnetBooleanScheduleDescriptor.writeProperty] Exception "
					+ "writing property " + propertyId + " in " + "object " + this.getObjectId(), e);
			return new NErrorType(2, 0);
		}
		
	}
}
