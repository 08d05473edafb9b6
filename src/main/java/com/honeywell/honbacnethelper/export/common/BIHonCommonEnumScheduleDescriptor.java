/*
 * Provides default read and write handling for BACnet schedule descriptors whose weekly schedule
 * is a BEnumSchedule. Both methods first require a schedule and refuse an index on properties that
 * are not arrays. They then answer list of object property references, schedule type and schedule
 * state text locally, and pass everything else on: reads return null and writes go to
 * superWriteProperty. Exceptions from the delegated write are caught, logged and mapped to BACnet
 * error results.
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
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.security.PermissionException;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BIHonCommonEnumScheduleDescriptor
	extends BIHonBacnetCustomDescriptor, BIHonCommonScheduleDescriptor
{
	public static final Type TYPE = Sys.loadType(BIHonCommonEnumScheduleDescriptor.class);

	/**
	 * Must return a BEnumSchedule, because both methods cast it without a check.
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
		BEnumSchedule sched = (BEnumSchedule) superGetSchedule();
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
				// A fresh schedule descriptor gathers references from the schedule's out slot,
				// using the device id and export table found through the network, and its list is
				// encoded as the reply.
				BIHonCommonScheduleDescriptor scheduleDescriptor = makeScheduleDescriptor();
				BObject bacnetNetwork = getNetwork();
				BBacnetObjectIdentifier deviceId = getDeviceId(bacnetNetwork);
				BObject exportTable = getExportTable(bacnetNetwork);
				scheduleDescriptor.addObjPropRefs(sched, BEnumSchedule.out, deviceId, exportTable);
				BBacnetListOf objPropRefs = scheduleDescriptor.getListOfObjectPropertyReferences();
				
				return new NReadPropertyResult(propertyId, index,
						AsnUtil.toAsn(objPropRefs));
			case 1107 : // schedule type
				// The schedule type is sent as its enum ordinal, encoded unsigned.
				return new NReadPropertyResult(propertyId, index,
						AsnUtil.toAsnUnsigned(getScheduleType().getOrdinal()));
			case 1108 : // schedule state text
				// The state text helper receives the index and output stream, so array index
				// handling happens there.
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
		BEnumSchedule sched = (BEnumSchedule) superGetSchedule();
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
			// Schedule type and state text cannot be written and are refused with (2, 85), and
			// other properties go to superWriteProperty.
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
			// Encoding errors become (2, 9), permission failures (2, 40) and any other exception
			// (2, 0). The order of the catches matters, since Exception would otherwise take them
			// all.
			HonBacnetScheduleUtil.logger.info("[BHonBacnetEnumScheduleDescriptor.writeProperty] "
					+ "AsnException writing property " + propertyId + " in " + "object "
					+ this.getObjectId() + ":" + e);
			return new NErrorType(2, 9);
		}
		catch(PermissionException e)
		{
			HonBacnetScheduleUtil.logger.info("[BHonBacnetEnumScheduleDescriptor.writeProperty] "
					+ "PermissionException writing property "+ propertyId + " in " + "object "
					+ this.getObjectId() + ":" + e);
			return new NErrorType(2, 40);
		}
		catch(Exception e)
		{
			HonBacnetScheduleUtil.logger.log(Level.INFO, "[BHonBacnetEnumScheduleDescriptor.writeProperty] Exception "
					+ "writing property " + propertyId + " in " + "object " + this.getObjectId(), e);
			return new NErrorType(2, 0);
		}
		
	}
}
