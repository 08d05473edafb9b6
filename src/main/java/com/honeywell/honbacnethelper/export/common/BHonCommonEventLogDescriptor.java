package com.honeywell.honbacnethelper.export.common;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.bacnet.services.BacnetConfirmedRequest;
import com.tridium.bacnet.services.confirmed.ReadRangeAck;
import com.tridium.bacnet.services.error.NChangeListError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAlarmService;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetClientCov;
import javax.baja.bacnet.datatypes.BBacnetDeviceObjectPropertyReference;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.enums.BBacnetReliability;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.export.BacnetPropertyList;
import javax.baja.bacnet.export.BacnetPropertyListProvider;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.ChangeListError;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RangeData;
import javax.baja.bacnet.io.RangeReference;
import javax.baja.bacnet.io.RejectException;
import javax.baja.bacnet.util.BacnetBitStringUtil;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.PermissionException;
import javax.baja.spy.SpyWriter;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Exposes the records selected from the alarm database as a BACnet Event Log object.
 ***/
@NiagaraType
@NiagaraProperties(
  {
  	@NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.ok", flags = 1),
    @NiagaraProperty( name = "faultCause", type = "BString", defaultValue = "BString.DEFAULT", flags = 1 ),
    @NiagaraProperty( name = "enabled", type = "BBoolean", defaultValue = "BBoolean.DEFAULT", flags = 257),
    @NiagaraProperty( name = "bqlQuery", type = "BOrd", defaultValue = "BOrd.make(\"alarm:|bql:select * order by lastUpdate ASC\")", flags = 1 ),
  	@NiagaraProperty(name = "objectId", type = "BBacnetObjectIdentifier", defaultValue = "BBacnetObjectIdentifier.make(BBacnetObjectType.EVENT_LOG, 500)", flags = 1), 
  	@NiagaraProperty(name = "objectName", type = "String", defaultValue = "eventLog_500", flags = 1), 
  	@NiagaraProperty(name = "description", type = "String", defaultValue = "Example/HMI specific Bacnet Event Log", flags = 1), 
  	@NiagaraProperty(name = "statusFlags", type = "BBacnetBitString", defaultValue = "BBacnetBitString.emptyBitString(BacnetBitStringUtil.getBitStringLength(\"BacnetStatusFlags\"))", flags = 1), 
  	@NiagaraProperty(name = "objectPropertyReference", type = "BBacnetDeviceObjectPropertyReference", defaultValue = "new BBacnetDeviceObjectPropertyReference()", flags = 5), 
  	@NiagaraProperty(name = "reliability", type = "BBacnetReliability", defaultValue = "BBacnetReliability.noFaultDetected", flags = 3), 
  	@NiagaraProperty(name = "stopWhenFull", type = "BBoolean", defaultValue = "BBoolean.DEFAULT", flags = 1), 
  	@NiagaraProperty(name = "bufferSize", type = "BBacnetUnsigned", defaultValue = "BBacnetUnsigned.make(500)", flags = 1),
  	@NiagaraProperty(name = "recordCount", type = "BBacnetUnsigned", defaultValue = "BBacnetUnsigned.make(0)", flags = 1), 
  	@NiagaraProperty(name = "totalRecordCount", type = "BBacnetUnsigned", defaultValue = "BBacnetUnsigned.make(0)", flags = 1), 
  	@NiagaraProperty(name = "notificationThreshold", type = "BBacnetUnsigned", defaultValue = "BBacnetUnsigned.make(10)", flags = 257), 
  	@NiagaraProperty(name = "recordsSinceNotification", type = "BBacnetUnsigned", defaultValue = "BBacnetUnsigned.make(0)", flags = 257), 
  	@NiagaraProperty(name = "lastNotifyRecord", type = "BBacnetUnsigned", defaultValue = "BBacnetUnsigned.make(0)", flags = 257), 
  	@NiagaraProperty(name = "notificationClassId", type = "BBacnetUnsigned", defaultValue = "BBacnetUnsigned.make(BBacnetObjectIdentifier.UNCONFIGURED_INSTANCE_NUMBER)", flags = 1), 
  	@NiagaraProperty(name = "clientCovIncrement", type = "BBacnetClientCov", defaultValue = "new BBacnetClientCov()", flags = 256), 
  	@NiagaraProperty(name = "profileName", type = "String", defaultValue = "", flags = 257)
  })
public abstract class BHonCommonEventLogDescriptor extends
		BComponent implements BIBacnetExportObject, BacnetPropertyListProvider {

/**@generated*/
/*-[BHonCommonEventLogDescriptor slot accessors]-*/
/*+ Slot accessors +*/
/**@generated*/
public static final Property status = newProperty(1, BStatus.ok, null);

/**@generated*/
public BStatus getStatus() { return (BStatus) get(status); };

/**@generated*/
public void setStatus(BStatus v) { set(status, v, null ); }

/**@generated*/
public static final Property faultCause = newProperty(1, BString.DEFAULT, null);

/**@generated*/
public String getFaultCause() { return getString(faultCause); };

/**@generated*/
public void setFaultCause(String v) { setString(faultCause, v, null ); }

/**@generated*/
public static final Property enabled = newProperty(257, BBoolean.DEFAULT.getBoolean(), null);

/**@generated*/
public boolean getEnabled() { return getBoolean(enabled); };

/**@generated*/
public void setEnabled(boolean v) { setBoolean(enabled, v, null ); }

/**@generated*/
public static final Property bqlQuery = newProperty(1, BOrd.make("alarm:|bql:select * order by lastUpdate ASC"), null);

/**@generated*/
public BOrd getBqlQuery() { return (BOrd) get(bqlQuery); };

/**@generated*/
public void setBqlQuery(BOrd v) { set(bqlQuery, v, null ); }

/**@generated*/
public static final Property objectId = newProperty(1, BBacnetObjectIdentifier.make(25, 500), null);

/**@generated*/
public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier) get(objectId); };

/**@generated*/
public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null ); }

/**@generated*/
public static final Property objectName = newProperty(1, "eventLog_500", null);

/**@generated*/
public String getObjectName() { return getString(objectName); };

/**@generated*/
public void setObjectName(String v) { setString(objectName, v, null ); }

/**@generated*/
public static final Property description = newProperty(1, "Example/HMI specific Bacnet Event Log", null);

/**@generated*/
public String getDescription() { return getString(description); };

/**@generated*/
public void setDescription(String v) { setString(description, v, null ); }

/**@generated*/
public static final Property statusFlags = newProperty(1, BBacnetBitString.emptyBitString(BacnetBitStringUtil.getBitStringLength("BacnetStatusFlags")), null);

/**@generated*/
public BBacnetBitString getStatusFlags() { return (BBacnetBitString) get(statusFlags); };

/**@generated*/
public void setStatusFlags(BBacnetBitString v) { set(statusFlags, v, null ); }

/**@generated*/
public static final Property objectPropertyReference = newProperty(5, new BBacnetDeviceObjectPropertyReference(), null);

/**@generated*/
public BBacnetDeviceObjectPropertyReference getObjectPropertyReference() { return (BBacnetDeviceObjectPropertyReference) get(objectPropertyReference); };

/**@generated*/
public void setObjectPropertyReference(BBacnetDeviceObjectPropertyReference v) { set(objectPropertyReference, v, null ); }

/**@generated*/
public static final Property reliability = newProperty(3, BBacnetReliability.noFaultDetected, null);

/**@generated*/
public BBacnetReliability getReliability() { return (BBacnetReliability) get(reliability); };

/**@generated*/
public void setReliability(BBacnetReliability v) { set(reliability, v, null ); }

/**@generated*/
public static final Property stopWhenFull = newProperty(1, BBoolean.DEFAULT.getBoolean(), null);

/**@generated*/
public boolean getStopWhenFull() { return getBoolean(stopWhenFull); };

/**@generated*/
public void setStopWhenFull(boolean v) { setBoolean(stopWhenFull, v, null ); }

/**@generated*/
public static final Property bufferSize = newProperty(1, BBacnetUnsigned.make(500), null);

/**@generated*/
public BBacnetUnsigned getBufferSize() { return (BBacnetUnsigned) get(bufferSize); };

/**@generated*/
public void setBufferSize(BBacnetUnsigned v) { set(bufferSize, v, null ); }

/**@generated*/
public static final Property recordCount = newProperty(1, BBacnetUnsigned.make(0), null);

/**@generated*/
public BBacnetUnsigned getRecordCount() { return (BBacnetUnsigned) get(recordCount); };

/**@generated*/
public void setRecordCount(BBacnetUnsigned v) { set(recordCount, v, null ); }

/**@generated*/
public static final Property totalRecordCount = newProperty(1, BBacnetUnsigned.make(0), null);

/**@generated*/
public BBacnetUnsigned getTotalRecordCount() { return (BBacnetUnsigned) get(totalRecordCount); };

/**@generated*/
public void setTotalRecordCount(BBacnetUnsigned v) { set(totalRecordCount, v, null ); }

/**@generated*/
public static final Property notificationThreshold = newProperty(257, BBacnetUnsigned.make(10), null);

/**@generated*/
public BBacnetUnsigned getNotificationThreshold() { return (BBacnetUnsigned) get(notificationThreshold); };

/**@generated*/
public void setNotificationThreshold(BBacnetUnsigned v) { set(notificationThreshold, v, null ); }

/**@generated*/
public static final Property recordsSinceNotification = newProperty(257, BBacnetUnsigned.make(0), null);

/**@generated*/
public BBacnetUnsigned getRecordsSinceNotification() { return (BBacnetUnsigned) get(recordsSinceNotification); };

/**@generated*/
public void setRecordsSinceNotification(BBacnetUnsigned v) { set(recordsSinceNotification, v, null ); }

/**@generated*/
public static final Property lastNotifyRecord = newProperty(257, BBacnetUnsigned.make(0), null);

/**@generated*/
public BBacnetUnsigned getLastNotifyRecord() { return (BBacnetUnsigned) get(lastNotifyRecord); };

/**@generated*/
public void setLastNotifyRecord(BBacnetUnsigned v) { set(lastNotifyRecord, v, null ); }

/**@generated*/
public static final Property notificationClassId = newProperty(1, BBacnetUnsigned.make(BBacnetObjectIdentifier.UNCONFIGURED_INSTANCE_NUMBER), null);

/**@generated*/
public BBacnetUnsigned getNotificationClassId() { return (BBacnetUnsigned) get(notificationClassId); };

/**@generated*/
public void setNotificationClassId(BBacnetUnsigned v) { set(notificationClassId, v, null ); }

/**@generated*/
public static final Property clientCovIncrement = newProperty(256, new BBacnetClientCov(), null);

/**@generated*/
public BBacnetClientCov getClientCovIncrement() { return (BBacnetClientCov) get(clientCovIncrement); };

/**@generated*/
public void setClientCovIncrement(BBacnetClientCov v) { set(clientCovIncrement, v, null ); }

/**@generated*/
public static final Property profileName = newProperty(257, "", null);

/**@generated*/
public String getProfileName() { return getString(profileName); };

/**@generated*/
public void setProfileName(String v) { setString(profileName, v, null ); }

/*+ End slot accessors +*/
/*-[BHonCommonEventLogDescriptor class accessors]-*/
/*+ Class accessors +*/

/**@generated*/
public Type getType() { return TYPE; }
/*+ End class accessors +*/
/**@generated*/
public abstract BBacnetArray getLogBuffer();
/**@generated*/
public abstract void setLogBuffer(BBacnetArray v);

protected abstract HonCommonEventLogUtil getUtil();

/*-[BHonCommonEventLogDescriptor end defs]-*/
/** BHonCommonEventLogDescriptor sys Type. */
public static final Type TYPE = Sys.loadType( BHonCommonEventLogDescriptor.class ) ;

@Override
public final BFacets getSlotFacets( Slot s ) {
	if( s.equals(objectId) ) return BBacnetObjectType.getObjectIdFacets(BBacnetObjectType.EVENT_LOG);
	else return super.getSlotFacets(s);
}

//////////////////////////////////////////////////////////////////
// Support Methods 
//////////////////////////////////////////////////////////////////

private static final BIcon icon = BIcon.make(BIcon.std("history.png"), BIcon.std("badges/export.png"));

/**
 * Returns this object.
 */
public final BObject getObject() { return this; }

/**
 * Returns the ord path to this object in its station.
 */
public final BOrd getObjectOrd() { return getOrdInSession(); }

/**
 * Not supported; always throws UnsupportedOperationException.
 */
public final void setObjectOrd(BOrd objectOrd, Context cx) {
	throw new UnsupportedOperationException("UnsupportedOperationException.setObjectOrd");
}

/**
 * Return true if the object is a fatal fault.
 */
public boolean isFatalFault() {
	return !(getStatus().isOk());
}

/**
 * readProperty
 */
public PropertyValue readProperty(PropertyReference ref) throws RejectException { 
	logger.finest(() -> "[BHonCommonEventLogDescriptor.readRange] readProperty = " + ref.toString()); 
	return this.readProperty(ref.getPropertyId(), ref.getPropertyArrayIndex()); 
}

/**
 * readPropertyMultiple
 */
public PropertyValue[] readPropertyMultiple(PropertyReference[] refs) throws RejectException {
	logger.finest(() -> "[BHonCommonEventLogDescriptor.readPropertyMultiple] refs = " + Arrays.toString(refs));
	PropertyValue[] readResults = new PropertyValue[0];
	ArrayList<PropertyValue> results = new ArrayList<PropertyValue>(refs.length);
	for (int i = 0; i < refs.length; i++)
	{
		switch(refs[i].getPropertyId())
		{
			case BBacnetPropertyIdentifier.ALL:
				for (int j = 0, props[] = REQUIRED_PROPS; j < props.length; j++)
					results.add(this.readProperty(props[j], -1));
				for (int j = 0, props[] = getOptionalProps(); j < props.length; j++)
					results.add(this.readProperty(props[j], -1));
				break;
			case BBacnetPropertyIdentifier.REQUIRED:
				for (int j = 0, props[] = REQUIRED_PROPS; j < props.length; j++)
					results.add(this.readProperty(props[j], -1));
				break;
			case BBacnetPropertyIdentifier.OPTIONAL:
				for (int j = 0, props[] = getOptionalProps(); j < props.length; j++)
					results.add(this.readProperty(props[j], -1));
				break;
			default:
				results.add(this.readProperty(refs[i].getPropertyId(), refs[i].getPropertyArrayIndex()));
		}
	}
	return results.toArray(readResults);
}

public RangeData readRange(RangeReference rangeReference) throws RejectException {
	logger.finest(() -> "[BHonCommonEventLogDescriptor.readRange] rangeReference = " + rangeReference.toString());
	if (rangeReference.getPropertyArrayIndex() >= 0 && !isArray(rangeReference.getPropertyId()))
        return new ReadRangeAck(2, 50);
	int pId = rangeReference.getPropertyId();
	if (pId == BBacnetPropertyIdentifier.LOG_BUFFER)
	{
		int maxDataSize = -1;
		if (rangeReference instanceof BacnetConfirmedRequest)
		{
			maxDataSize = ((BacnetConfirmedRequest)rangeReference).getMaxDataLength();
			maxDataSize -= 17; // Account for ReadRangeAck overhead  
		}
		final long index = rangeReference.getReferenceIndex();
		final int  count = rangeReference.getCount();
		final int rangeType = rangeReference.getRangeType() ;
		logger.fine(() -> "[BHonCommonEventLogDescriptor.readRange] BBacnetPropertyIdentifier.LOG_BUFFER rangeType = " + rangeReference.getRangeType());
		logger.fine(() -> "[BHonCommonEventLogDescriptor.readRange] BBacnetPropertyIdentifier.LOG_BUFFER count = " + count);
		logger.fine(() -> "[BHonCommonEventLogDescriptor.readRange] BBacnetPropertyIdentifier.LOG_BUFFER index = " + index);
		logger.fine("[BHonCommonEventLogDescriptor.readRange] BBacnetPropertyIdentifier.LOG_BUFFER maxDataSize = " + maxDataSize);
		try
		{
			switch ( rangeType) {
			// both range types read the whole buffer
			case -1:
			case 3:
				AsnOutputStream asnOut = new AsnOutputStream();
				int itemCount = HonCommonEventLogUtil.readRangeAll(getBqlQuery(), index, count, maxDataSize, asnOut, getUtil());
				byte[] bytes = asnOut.toByteArray();
				ReadRangeAck ack = new ReadRangeAck(
						getObjectId(),
						pId,
						BBacnetBitString.make(new boolean[]{false, true, false}),
						itemCount,
						-1L,
						bytes);
				return ack;
			default:
				break;
			}
		}
		catch(Exception e)
		{
			logger.warning(() -> "[BHonCommonEventLogDescriptor.readRange] readRange = " + e);
			e.printStackTrace();
			return new ReadRangeAck(2, 0);
		}
	}
        for (int i = 0; i < REQUIRED_PROPS.length; i++) 
        	if (pId == REQUIRED_PROPS[i])
				return new ReadRangeAck(5, 22);
        for (int i = 0, props[] = getOptionalProps(); i < props.length; i++) 
        	if (pId == props[i])
        		return new ReadRangeAck(5, 22);
        return new ReadRangeAck(2, 32);
}

private static AsnInputStream asnIn = new AsnInputStream();
private static AsnOutputStream asnOut = new AsnOutputStream();

public final ErrorType writeProperty(PropertyValue val) throws BacnetException {
	logger.finest(() -> "[BHonCommonEventLogDescriptor.readRange] writeProperty = " + val.toString());
	return writeProperty(val.getPropertyId(), val.getPropertyArrayIndex(), val.getPropertyValue(), val.getPriority());
}

public final ChangeListError addListElements(PropertyValue propertyValue) throws BacnetException {
	logger.finest(() -> "[BHonCommonEventLogDescriptor.readRange] addListElements = " + propertyValue.toString());
	return new NChangeListError(8, new NErrorType(2, 40), 0L);
}

public final ChangeListError removeListElements(PropertyValue propertyValue) throws BacnetException {
	logger.finest(() -> "[BHonCommonEventLogDescriptor.readRange] removeListElements = " + propertyValue.toString());
	return new NChangeListError(9, new NErrorType(2, 40), 0L);
}

public int[] getPropertyList() {
	return BacnetPropertyList.makePropertyList(new int[][] { REQUIRED_PROPS, getOptionalProps() });
}

boolean isArray(int propertyId)
{
	//Current properties that are arrays
	if ( propertyId == BBacnetPropertyIdentifier.PROPERTY_LIST ) return true;
	if ( propertyId == BBacnetPropertyIdentifier.LOG_BUFFER ) return true;
	return false;
}

protected PropertyValue readProperty(int pId, int ndx)
{
	logger.finest(() -> "[BHonCommonEventLogDescriptor.readProperty] pId = " + pId + "; ndx = " + ndx); 
	if (ndx >= 0 && !isArray(pId)) 
        return new NReadPropertyResult(pId, ndx, new NErrorType(2, 50));
	switch (pId)
	{
	case BBacnetPropertyIdentifier.OBJECT_IDENTIFIER:
		return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnObjectId(getObjectId()));
	case BBacnetPropertyIdentifier.OBJECT_NAME:
		return new NReadPropertyResult(pId, ndx, toAsnCharacterString(getObjectName()));
	case BBacnetPropertyIdentifier.OBJECT_TYPE:
		return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(getObjectId().getObjectType()));
	case BBacnetPropertyIdentifier.PROPERTY_LIST:
		return readPropertyList(ndx);
	case BBacnetPropertyIdentifier.DESCRIPTION:
		return new NReadPropertyResult(pId, ndx, toAsnCharacterString(getDescription()));
	case BBacnetPropertyIdentifier.EVENT_STATE:
		return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(0));
	case BBacnetPropertyIdentifier.STATUS_FLAGS:
		return new NReadPropertyResult(pId, ndx, AsnUtil.statusToAsnStatusFlags(getStatus()));
	case BBacnetPropertyIdentifier.BUFFER_SIZE:
		return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnUnsigned(getBufferSize()));
	case BBacnetPropertyIdentifier.LOG_BUFFER:
		return new NReadPropertyResult(pId, ndx, new NErrorType(2, 27));
	case BBacnetPropertyIdentifier.LOGGING_TYPE:
		return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(0));
	case BBacnetPropertyIdentifier.RECORD_COUNT:
		setRecordCount(HonCommonEventLogUtil.getRecordCount(getBqlQuery(), getUtil()));
		return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnUnsigned(getRecordCount()));
	case BBacnetPropertyIdentifier.STOP_WHEN_FULL:
		return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnBoolean(getStopWhenFull()));
	case BBacnetPropertyIdentifier.TOTAL_RECORD_COUNT:
		final BObject base = Sys.getService(BAlarmService.TYPE);
		final AlarmDbConnection conn = ((BAlarmService)base).getAlarmDb().getDbConnection(null);
		try
		{
			setTotalRecordCount(BBacnetUnsigned.make(conn.getRecordCount()));
		}
		finally
		{
			conn.close();
		}
		return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnUnsigned(getTotalRecordCount()));
	case BBacnetPropertyIdentifier.ENABLE:
		return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnBoolean(getEnabled()));
	}
	return readOptionalProperty(pId, ndx);
}

protected PropertyValue readOptionalProperty(int pId, int ndx)
{
	logger.finest(() -> "[BHonCommonEventLogDescriptor.readOptionalProperty] pId = " + pId + "; ndx = " + ndx);
	return new NReadPropertyResult(pId, ndx, new NErrorType(2, 32));
}

@SuppressWarnings("unlikely-arg-type")
protected ErrorType writeProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
{
	logger.finest(() -> "[BHonCommonEventLogDescriptor.writeProperty] pId = " + pId + "; ndx = " + ndx);
	synchronized (asnIn) {
		if (ndx >= 0 && !isArray(pId)) 
			return new NErrorType(2, 50);
		try
		{
			switch (pId)
			{
			case BBacnetPropertyIdentifier.OBJECT_NAME:
				String name = AsnUtil.fromAsnCharacterString(val);
				if (name == null || name.length() == 0)
					return new NErrorType(2, 37);
				setString(objectName, name);
				return null;
			case BBacnetPropertyIdentifier.EVENT_STATE:
			case BBacnetPropertyIdentifier.OBJECT_IDENTIFIER:
			case BBacnetPropertyIdentifier.OBJECT_TYPE:
			case BBacnetPropertyIdentifier.PROPERTY_LIST:
			case BBacnetPropertyIdentifier.STATUS_FLAGS:
			case BBacnetPropertyIdentifier.BUFFER_SIZE:
			case BBacnetPropertyIdentifier.LOG_BUFFER:
			case 132:
			case BBacnetPropertyIdentifier.LOGGING_TYPE:
			case BBacnetPropertyIdentifier.RECORD_COUNT:
			case BBacnetPropertyIdentifier.STOP_WHEN_FULL:
			case BBacnetPropertyIdentifier.TOTAL_RECORD_COUNT:
				return new NErrorType(2, 40);
			case BBacnetPropertyIdentifier.ENABLE:
				setEnabled(AsnUtil.fromAsnBoolean(val));
				return null;
			}
			return writeOptionalProperty(pId, ndx, val, pri);
		}
		catch (AsnException e)
		{
			logger.finest("AsnException writing property " + pId + " in object " + getObjectId() + ":" + e);
			return new NErrorType(2, 9);
		}
		catch (PermissionException e)
		{
			logger.finest("PermissionException writing property " + pId + " in object " + getObjectId() + ":" + e);
			return new NErrorType(2, 40);
		}
	} // synchronized (asnIn) 
} // protected ErrorType writeProperty(int pId, int ndx, byte[] val, int pri)

protected ErrorType writeOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
{
	logger.finest(() -> "[BHonCommonEventLogDescriptor.writeOptionalProperty] pId = " + pId + "; ndx = " + ndx);
	try
	{
		switch (pId)
		{
		case BBacnetPropertyIdentifier.DESCRIPTION:
			setString(description, AsnUtil.fromAsnCharacterString(val));
			return null;
		}
		return new NErrorType(2, 32);
	}
	catch (AsnException e)
	{
		logger.finest(() -> "AsnException writing property " + pId + " in object " + getObjectId() + ":" + e);
		return new NErrorType(2, 9);
	}
	catch (PermissionException e)
	{
		logger.finest(() -> "PermissionException writing property " + pId + " in object " + getObjectId() + ":" + e);
		return new NErrorType(2, 40);
	}
}

private static final int[] REQUIRED_PROPS = { BBacnetPropertyIdentifier.OBJECT_IDENTIFIER, 
												BBacnetPropertyIdentifier.OBJECT_NAME,
												BBacnetPropertyIdentifier.OBJECT_TYPE,
												BBacnetPropertyIdentifier.ENABLE,
												BBacnetPropertyIdentifier.STOP_WHEN_FULL,
												BBacnetPropertyIdentifier.BUFFER_SIZE,
												BBacnetPropertyIdentifier.LOG_BUFFER,
												BBacnetPropertyIdentifier.RECORD_COUNT,
												BBacnetPropertyIdentifier.TOTAL_RECORD_COUNT,
												BBacnetPropertyIdentifier.EVENT_STATE,
												BBacnetPropertyIdentifier.LOGGING_TYPE,
												BBacnetPropertyIdentifier.STATUS_FLAGS
												};

private static final int[] optionalProps = {
	BBacnetPropertyIdentifier.DESCRIPTION
	};

private int[] getOptionalProps() {
	logger.finest(() -> "[BHonCommonEventLogDescriptor.getOptionalProps]");
	return optionalProps;
}

protected abstract byte[] toAsnCharacterString(String s);

////////////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////////////
private static final Logger logger = Logger.getLogger("honCommonEventLog"); 

protected BBacnetObjectIdentifier oldId = null;
protected String oldName = null;
protected boolean duplicate = false;

/**@override*/
public String toString(Context c) {
	return getObjectName() + " [" + getObjectId() + "]" ;
}

@Override
public void spy( SpyWriter out )
throws Exception
{
	super.spy( out ) ;
	out.startProps() ;
	out.trTitle( "HonCommonEventLogDescriptor", 2 ) ;
	out.prop( "oldId", oldId  ) ;
	out.prop( "oldName", oldName ) ;
	out.prop( "duplicate", duplicate ) ;
	out.endProps() ;
}

@Override
public BIcon getIcon() { return icon; }
  
}
