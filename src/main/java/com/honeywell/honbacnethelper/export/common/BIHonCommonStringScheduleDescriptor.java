/*
 * Serves the same BACnet schedule reads and writes as the numeric variant, but for a string weekly
 * schedule. A missing schedule answers error (1, 1000), and an index on a property that is not an
 * array answers error (2, 50). Reads return the object property reference list gathered from
 * points linked to the schedule's out, and the schedule type ordinal. Writes refuse the schedule
 * type and delegate the rest to superWriteProperty, turning its exceptions into BACnet errors.
 */
package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonScheduleType;
import com.honeywell.honbacnethelper.util.HonBacnetScheduleUtil;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.logging.Level;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetListOf;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BStringSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.security.PermissionException;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Export Table object descriptor for a string schedule.
 * 
 */
@NiagaraType
public interface BIHonCommonStringScheduleDescriptor extends BIHonBacnetCustomDescriptor, BIHonCommonScheduleDescriptor
{
	Type TYPE = Sys.loadType(BIHonCommonStringScheduleDescriptor.class);

	BWeeklySchedule superGetSchedule();

	BHonScheduleType getScheduleType();

	BBacnetObjectIdentifier getObjectId();

	ErrorType superWriteProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException;

	public default PropertyValue commonReadProperty(int pId, int ndx)
	{
		// The cast requires the implementing class's schedule to be a BStringSchedule; any other
		// schedule type throws ClassCastException here.
		BStringSchedule sched = (BStringSchedule) superGetSchedule();
		if (sched == null)
			return new NReadPropertyResult(pId, ndx, new NErrorType(1, 1000));

		// Array indexes are only valid for array properties
		if (ndx >= 0 && !HonBacnetScheduleUtil.isBacnetArray(pId))
			return new NReadPropertyResult(pId, ndx, new NErrorType(2, 50));

		// Past the index check, ndx is negative or the property is an array. For example, ndx 3 on
		// the schedule type passes only if HonBacnetScheduleUtil counts that property as an array.
		switch (pId)
		{
		case 54: // listOfObjectPropertyReferences
			// The reference list is filled from the string schedule's out links via the descriptor
			// from makeScheduleDescriptor(), using the device identifier and export table resolved
			// from the network.
			BIHonCommonScheduleDescriptor scheduleDescriptor = makeScheduleDescriptor();
			BObject bacnetNetwork = getNetwork();
			BBacnetObjectIdentifier deviceId = getDeviceId(bacnetNetwork);
			BObject exportTable = getExportTable(bacnetNetwork);
			scheduleDescriptor.addObjPropRefs(sched, BStringSchedule.out, deviceId, exportTable);
			BBacnetListOf objPropRefs = scheduleDescriptor.getListOfObjectPropertyReferences();
			return new NReadPropertyResult(pId, ndx, AsnUtil.toAsn(objPropRefs));
		case 1107: // schedule type
			// The schedule type is answered as the unsigned ordinal of the implementing class's
			// BHonScheduleType.
			return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnUnsigned(getScheduleType().getOrdinal()));
		}

		// Other property ids yield null from this method.
		return null;
	}

	public default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
	{
		BStringSchedule sched = (BStringSchedule) superGetSchedule();
		if (sched == null)
			return new NErrorType(1, 1000);

		// Array indexes are only valid for array properties
		if (ndx >= 0 && !HonBacnetScheduleUtil.isBacnetArray(pId))
			return new NErrorType(2, 50);

		try
		{
			switch (pId)
			{

			case 1107: // schedule type
				// The schedule type cannot be written and is refused with error (2, 85).
				return new NErrorType(2, 85);

			default:
				// All other properties are handed to superWriteProperty, and its exceptions are
				// caught below.
				return superWriteProperty(pId, ndx, val, pri);
			}
		} catch (AsnException asnException)
		{
			// AsnException becomes (2, 9), PermissionException (2, 40) and any other exception (2,
			// 0), each logged at info level. The two specific catches must precede the catch of
			// Exception for the code to compile.
			HonBacnetScheduleUtil.logger.info("[BHonBacnetStringScheduleDescriptor.writeProperty] AsnException writing property " + pId + " in object " + getObjectId() + ":"
					+ asnException);
			return new NErrorType(2, 9);
		} catch (PermissionException permissionException)
		{
			HonBacnetScheduleUtil.logger.info("[BHonBacnetStringScheduleDescriptor.writeProperty] PermissionException writing property " + pId + " in object " + getObjectId() + ":"
					+ permissionException);
			return new NErrorType(2, 40);
		} catch (Exception exception)
		{
			HonBacnetScheduleUtil.logger.log(Level.INFO, "[BHonBacnetStringScheduleDescriptor.writeProperty] Exception writing property " + pId + " in object " + getObjectId(), exception);
			return new NErrorType(2, 0);
		}
	}
}
