/*
 * Reads and writes BACnet schedule object properties for a numeric weekly schedule, on top of the
 * implementing class. Both paths first reject a missing schedule with error (1, 1000) and an index
 * on a property that is not an array with error (2, 50). Reads answer the object property
 * reference list, built from points linked to the schedule's out, and the schedule type. Writes
 * refuse the schedule type and pass everything else to superWriteProperty, mapping its exceptions
 * to BACnet errors.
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
import javax.baja.schedule.BNumericSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.security.PermissionException;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Export Table object descriptor for a numeric schedule.
 * 
 */
@NiagaraType
public interface BIHonCommonNumericScheduleDescriptor extends BIHonBacnetCustomDescriptor, BIHonCommonScheduleDescriptor
{
	Type TYPE = Sys.loadType(BIHonCommonNumericScheduleDescriptor.class);

	BWeeklySchedule superGetSchedule();

	BHonScheduleType getScheduleType();

	BBacnetObjectIdentifier getObjectId();

	ErrorType superWriteProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException;

	public default PropertyValue commonReadProperty(int pId, int ndx)
	{
		// The cast requires the implementing class's schedule to be a BNumericSchedule; any other
		// schedule type throws ClassCastException here.
		BNumericSchedule sched = (BNumericSchedule) superGetSchedule();
		if (sched == null)
			return new NReadPropertyResult(pId, ndx, new NErrorType(1, 1000));

		// Array indexes are only valid for array properties
		if (ndx >= 0 && !HonBacnetScheduleUtil.isBacnetArray(pId))
			return new NReadPropertyResult(pId, ndx, new NErrorType(2, 50));

		// Reaching here means ndx is negative or the property is an array. For example, ndx 2 on
		// the schedule type passes only if HonBacnetScheduleUtil counts that property as an array.
		switch (pId)
		{
		case 54: // listOfObjectPropertyReferences
			// References are collected from the schedule's out links into the list held by the
			// descriptor from makeScheduleDescriptor(). This device's identifier and export table
			// are resolved from the network first.
			BIHonCommonScheduleDescriptor scheduleDescriptor = makeScheduleDescriptor();
			BObject bacnetNetwork = getNetwork();
			BBacnetObjectIdentifier deviceId = getDeviceId(bacnetNetwork);
			BObject exportTable = getExportTable(bacnetNetwork);
			scheduleDescriptor.addObjPropRefs(sched, BNumericSchedule.out, deviceId, exportTable);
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

	/**
	 * Schedule object write property
	 */
	public default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
	{
		BNumericSchedule sched = (BNumericSchedule) superGetSchedule();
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
				// Every other property goes to superWriteProperty, whose exceptions are caught
				// below.
				return superWriteProperty(pId, ndx, val, pri);
			}
		} catch (AsnException asnException)
		{
			// Exceptions map to errors by type: AsnException to (2, 9), PermissionException to (2,
			// 40) and anything else to (2, 0), each logged at info level. The specific catches
			// must stay ahead of the catch of Exception, or the code will not compile.
			HonBacnetScheduleUtil.logger.info("[BHonBacnetNumericScheduleDescriptor.writeProperty] AsnException writing property " + pId + " in object " + getObjectId() + ":"
					+ asnException);
			return new NErrorType(2, 9);
		} catch (PermissionException permissionException)
		{
			HonBacnetScheduleUtil.logger.info("[BHonBacnetNumericScheduleDescriptor.writeProperty] PermissionException writing property " + pId + " in object " + getObjectId() + ":"
					+ permissionException);
			return new NErrorType(2, 40);
		} catch (Exception exception)
		{
			HonBacnetScheduleUtil.logger.log(Level.INFO, "[BHonBacnetNumericScheduleDescriptor.writeProperty] Exception writing property " + pId + " in object " + getObjectId(), exception);
			return new NErrorType(2, 0);
		}
	}
}
