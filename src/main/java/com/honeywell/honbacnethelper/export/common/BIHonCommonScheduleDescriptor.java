/*
 * Declares the hooks a schedule descriptor provides for building its BACnet list of object
 * property references, plus a shared default that fills that list. addObjPropRefs walks the links
 * leaving a schedule's out property and keeps control points that carry an out-of-service
 * extension. It resolves each kept point to an export-table object identifier and appends a
 * reference tagged with the device identifier.
 */
package com.honeywell.honbacnethelper.export.common;

import javax.baja.bacnet.datatypes.BBacnetDeviceObjectPropertyReference;
import javax.baja.bacnet.datatypes.BBacnetListOf;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.BObject;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BIHonCommonScheduleDescriptor extends BInterface
{
	public static final Type TYPE = Sys.loadType(BIHonCommonScheduleDescriptor.class);

	BBacnetListOf getListOfObjectPropertyReferences();

	BBacnetObjectIdentifier getObjectIdentifierFromHandleOrd(BOrd handleOrd, BObject exportTable);

	BIHonCommonScheduleDescriptor makeScheduleDescriptor();
	
	BObject getNetwork();
	
	BBacnetObjectIdentifier getDeviceId(BObject network);
	
	BObject getExportTable(BObject network);
	
	
	/**
	 * Adds a reference for every linked control point that has an out-of-service extension.
	 */
	public default void addObjPropRefs(BAbstractSchedule abstractSchedule, Property outProp, BBacnetObjectIdentifier deviceId, BObject exportTable)
	{
		// References are appended to the list returned here; nothing in this method clears it
		// first.
		BBacnetListOf objPropRefs = getListOfObjectPropertyReferences();

		// Each knob on outProp is a link from the schedule to a target component.
		Knob[] outKnobs = abstractSchedule.getKnobs(outProp);
		for( Knob outKnob : outKnobs )
		{
			BComponent tgtComp = outKnob.getTargetComponent();
			// Targets that are not control points, or that have no out-of-service extension child,
			// are skipped.
			if(tgtComp != null && tgtComp instanceof BControlPoint && ((BControlPoint)tgtComp).getChildren(BOutOfServiceExt.class).length >0)
			{
			    // Lookup goes through the target's handle ord in the given export table; a null
			    // identifier leaves the point out of the list.
			    BBacnetObjectIdentifier objectIdentifier = getObjectIdentifierFromHandleOrd(tgtComp.getHandleOrd(), exportTable);
			    if (null != objectIdentifier)
			    {
					BBacnetDeviceObjectPropertyReference devObjPropRef = new BBacnetDeviceObjectPropertyReference(objectIdentifier);
					// Each reference carries the same device identifier the caller passed in.
					devObjPropRef.setDeviceId(deviceId);
					objPropRefs.addListElement(devObjPropRef, null);
			    }
			}
		}
		
	}
}
