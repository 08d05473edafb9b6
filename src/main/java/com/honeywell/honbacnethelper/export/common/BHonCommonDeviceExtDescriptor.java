package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.export.datatypes.BHonBacnetAlarmPriority;
import com.honeywell.honbacnethelper.util.HonBacnetUtil;
import com.tridium.bacnet.BacUtil;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.bacnet.services.confirmed.ReadRangeAck;
import com.tridium.bacnet.services.error.NChangeListError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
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
import javax.baja.control.BControlPoint;
import javax.baja.data.BIDataValue;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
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
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** This class represents the base implementation of the
 * proprietary object "honDeviceExt".
 * honDeviceExt is an object with proprietary properties
 * used by the HMI.
 */
@NiagaraType
@NiagaraProperties({
		// Base properties
		@NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.ok", flags = 1),
		@NiagaraProperty(name = "faultCause", type = "BString", defaultValue = "BString.DEFAULT", flags = 1),
		@NiagaraProperty(name = "enabled", type = "BBoolean", defaultValue = "BBoolean.make(true)", flags = 257),
		@NiagaraProperty(name = "objectId", type = "BBacnetObjectIdentifier", defaultValue = "BBacnetObjectIdentifier.make(HMI_DEVICE_EXT_OBJECT_TYPE, 0)", flags = 257),
		@NiagaraProperty(name = "objectName", type = "String", defaultValue = "honDeviceExt_160", flags = 1),
		@NiagaraProperty(name = "description", type = "String", defaultValue = "Honeywell/HMI specific Bacnet proprietary Object with Bacnet proprietary properties", flags = 1),
		// Property 111
		@NiagaraProperty(name = "statusFlags", type = "BBacnetBitString", defaultValue = "BBacnetBitString.emptyBitString(BacnetBitStringUtil.getBitStringLength(\"BacnetStatusFlags\"))", flags = 1, facets = @Facet("makeFacets(BBacnetPropertyIdentifier.STATUS_FLAGS, ASN_BIT_STRING, BacnetBitStringUtil.BACNET_STATUS_FLAGS_MAP)")),
		// Proprietary Bacnet properties
		// 703 First Connection Status
		@NiagaraProperty(name="firstConnectionStatus", type="BInteger", defaultValue="BInteger.make(0)", flags=1),

		// 706 Date Format
		@NiagaraProperty(name="dateFormat", type="BFacets", defaultValue="BFacets.NULL", flags=1, facets=@Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"wbutil:UserFacetsFE\"), BFacets.UX_FIELD_EDITOR, BString.make(\"webEditors:UserFacetsEditor\"))")),
		// 707 User Status
		@NiagaraProperty(name="userStatus", type="BInteger", defaultValue="BInteger.make(0)", flags=1),

		// 712 User Number
		@NiagaraProperty(name="userNumber", type="BInteger", defaultValue="BInteger.DEFAULT", flags=1),

		// 1104 Add Delete HMI User Enable
		@NiagaraProperty(name="addDeleteUsersEnable", type="BInteger", defaultValue="BInteger.make(1)", flags=1),

		// 513 IP Address 1
		@NiagaraProperty(name="ipAddress1", type="String", defaultValue="BString.DEFAULT", flags=1),

		// 1103 IP Address 2
		@NiagaraProperty(name="ipAddress2", type="String", defaultValue="BString.DEFAULT", flags=1),

		// 1106 Config Version
		@NiagaraProperty(name="configVersion", type="String", defaultValue="BString.DEFAULT", flags=1),

		// 1109 Alarm Priority
		@NiagaraProperty(name = "alarmPriority", type = "BBacnetArray", defaultValue = "new BBacnetArray(BHonBacnetAlarmPriority.TYPE, 3)", flags = 1)
})
public abstract class BHonCommonDeviceExtDescriptor<CreateObjectResultMessage, DeleteObjectResultMessage> extends BComponent implements BIBacnetExportObject,BacnetPropertyListProvider {

	/** 
	 * HMI Proprietary Bacnet Object. The object
	 * at device level to store/host hmi specific
	 * bacnet properties.
	 */
	public static final int HMI_DEVICE_EXT_OBJECT_TYPE = 160;

	/** HMI proprietary Properties */
	// 703 First Connection Status
	public static final int HMI_FIRST_CONNECTION_STATUS = 703;

	// 706 Date Format
	public static final int HMI_DATE_FORMAT = 706;

	// 707 User Status
	public static final int HMI_USER_STATUS = 707;

	// 712 User Number
	public static final int HMI_USER_NUMBER = 712;

	// 513 IP Address 1
	public static final int IP_ADDRESS_1 = 513;

	// 1103 IP Address 2
	public static final int IP_ADDRESS_2 = 1103;

	// 1104 Add Delete HMI User Enable
	public static final int ADD_DELETE_HMI_USER_ENABLE = 1104;

	// 1106 Config Version
	public static final int CONFIG_VERSION = 1106;    

	// 1109 Alarm Priority
	public static final int ALARM_PRIORITY = 1109;

	// Defaults to "bacnet"; the String constructor is the only place that changes it.
	protected String provision = "bacnet";

	////////////////////////////////////////////////////////////////
	// Property "status"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>status</code> property.
	 * @see #getStatus
	 * @see #setStatus
	 */
	public static final Property status = newProperty(1, BStatus.ok, null);

	/**
	 * Get the <code>status</code> property.
	 * @see #status
	 */
	public BStatus getStatus() { return (BStatus)get(status); }

	/**
	 * Set the <code>status</code> property.
	 * @see #status
	 */
	public void setStatus(BStatus v) { set(status, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "faultCause"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>faultCause</code> property.
	 * @see #getFaultCause
	 * @see #setFaultCause
	 */
	public static final Property faultCause = newProperty(1, BString.DEFAULT, null);

	/**
	 * Get the <code>faultCause</code> property.
	 * @see #faultCause
	 */
	public String getFaultCause() { return getString(faultCause); }

	/**
	 * Set the <code>faultCause</code> property.
	 * @see #faultCause
	 */
	public void setFaultCause(String v) { setString(faultCause, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "enabled"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>enabled</code> property.
	 * @see #getEnabled
	 * @see #setEnabled
	 */
	public static final Property enabled = newProperty(257, BBoolean.make(true).getBoolean(), null);

	/**
	 * Get the <code>enabled</code> property.
	 * @see #enabled
	 */
	public boolean getEnabled() { return getBoolean(enabled); }

	/**
	 * Set the <code>enabled</code> property.
	 * @see #enabled
	 */
	public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "objectId"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>objectId</code> property.
	 * @see #getObjectId
	 * @see #setObjectId
	 */
	public static final Property objectId = newProperty(257, BBacnetObjectIdentifier.make(HMI_DEVICE_EXT_OBJECT_TYPE, 0), null);

	/**
	 * Get the <code>objectId</code> property.
	 * @see #objectId
	 */
	public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }

	/**
	 * Set the <code>objectId</code> property.
	 * @see #objectId
	 */
	public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "objectName"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>objectName</code> property.
	 * @see #getObjectName
	 * @see #setObjectName
	 */
	public static final Property objectName = newProperty(1, "honDeviceExt_" + HMI_DEVICE_EXT_OBJECT_TYPE, null);

	/**
	 * Get the <code>objectName</code> property.
	 * @see #objectName
	 */
	public String getObjectName() { return getString(objectName); }

	/**
	 * Set the <code>objectName</code> property.
	 * @see #objectName
	 */
	public void setObjectName(String v) { setString(objectName, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "description"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>description</code> property.
	 * @see #getDescription
	 * @see #setDescription
	 */
	public static final Property description = newProperty(1, "Honeywell/HMI specific Bacnet proprietary Object with Bacnet proprietary properties", null);

	/**
	 * Get the <code>description</code> property.
	 * @see #description
	 */
	public String getDescription() { return getString(description); }

	/**
	 * Set the <code>description</code> property.
	 * @see #description
	 */
	public void setDescription(String v) { setString(description, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "statusFlags"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>statusFlags</code> property.
	 * Property 111
	 * @see #getStatusFlags
	 * @see #setStatusFlags
	 */
	public static final Property statusFlags = newProperty(
			1, 
			BBacnetBitString.emptyBitString(BacnetBitStringUtil.getBitStringLength("BacnetStatusFlags")), 
			makeFacets(BBacnetPropertyIdentifier.STATUS_FLAGS, 8, BacnetBitStringUtil.BACNET_STATUS_FLAGS_MAP));

	/**
	 * Get the <code>statusFlags</code> property.
	 * Property 111
	 * @see #statusFlags
	 */
	public BBacnetBitString getStatusFlags() { return (BBacnetBitString)get(statusFlags); }

	/**
	 * Set the <code>statusFlags</code> property.
	 * Property 111
	 * @see #statusFlags
	 */
	public void setStatusFlags(BBacnetBitString v) { set(statusFlags, v, null); }

	////////////////////////////////////////////////////////////////
	// Honeywell Proprietary Properties
	////////////////////////////////////////////////////////////////
	public static final Property firstConnectionStatus = newProperty(1, BInteger.make(0).getInt(), null);

	public int getFirstConnectionStatus() { return getInt(firstConnectionStatus); }

	public void setFirstConnectionStatus(int v) { setInt(firstConnectionStatus, v, null); }

	// These facets only choose the editors used for dateFormat; the value itself starts as
	// BFacets.NULL.
	public static final Property dateFormat = newProperty(1, BFacets.NULL,
			BFacets.make(BFacets.FIELD_EDITOR, BString.make("wbutil:UserFacetsFE"), 
					BFacets.UX_FIELD_EDITOR, BString.make("webEditors:UserFacetsEditor")));

	public BFacets getDateFormat() { return (BFacets)get(dateFormat); }

	public void setDateFormat(BFacets v) { set(dateFormat, v, null); }

	public static final Property userStatus = newProperty(1, BInteger.make(0).getInt(), null);

	public int getUserStatus() { return getInt(userStatus); }

	public void setUserStatus(int v) { setInt(userStatus, v, null); }

	public static final Property userNumber = newProperty(1, BInteger.DEFAULT.getInt(), null);

	public int getUserNumber() { return getInt(userNumber); }

	public void setUserNumber(int v) { setInt(userNumber, v, null); }

	public static final Property addDeleteUsersEnable = newProperty(1, BInteger.make(1).getInt(), null);

	public int getAddDeleteUsersEnable() { return getInt(addDeleteUsersEnable); }

	public void setAddDeleteUsersEnable(int v) { setInt(addDeleteUsersEnable, v, null); }

	public static final Property ipAddress1 = newProperty(1, BString.DEFAULT, null);

	public String getIpAddress1() { return getString(ipAddress1); }

	public void setIpAddress1(String v) { setString(ipAddress1, v, null); }

	public static final Property ipAddress2 = newProperty(1, BString.DEFAULT, null);

	public String getIpAddress2() { return getString(ipAddress2); }

	public void setIpAddress2(String v) { setString(ipAddress2, v, null); }

	public static final Property configVersion = newProperty(1, BString.DEFAULT, null);

	public String getConfigVersion() { return getString(configVersion); }

	public void setConfigVersion(String v) { setString(configVersion, v, null); }

	// Three slots for the urgent, high and low priorities; elements stay unset until
	// setupHmiAlarmPriorities fills them.
	public static final Property alarmPriority = newProperty(1, new BBacnetArray(BHonBacnetAlarmPriority.TYPE, 3), null);

	public BBacnetArray getAlarmPriority() { return (BBacnetArray)get(alarmPriority); }

	public void setAlarmPriority(BBacnetArray v) { set(alarmPriority, v, null); }

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	@Override
	public Type getType() { return TYPE; }

	// TYPE is loaded after the static slots above, which Sys.loadType needs already declared.
	public static final Type TYPE = Sys.loadType(BHonCommonDeviceExtDescriptor.class);

	/** No-arg Constructor */
	public BHonCommonDeviceExtDescriptor() {
		super();
	}

	/** Basic Constructor allowing to customize the provision type. 
	 *
	 * @param provision to override the provision type.
	 */
	public BHonCommonDeviceExtDescriptor(String provision) {
		super();
		this.provision = provision;
	}

	/* (non-Javadoc)
	 * @see javax.baja.sys.BComponent#atSteadyState()
	 */
	@Override
	public void atSteadyState() throws Exception {
		super.atSteadyState();
		// IP addresses are refreshed both here and in descendantsStarted, so they are set
		// whichever start-up callback runs.
		setIpAddresses();
	}

	/* (non-Javadoc)
	 * @see javax.baja.sys.BComponent#descendantsStarted()
	 */
	@Override
	public void descendantsStarted() throws Exception {
		super.descendantsStarted();
		setIpAddresses();
	}

	// Final so subclasses cannot change facets per slot; the statusFlags and dateFormat facets
	// come only from their property definitions.
	@Override
	public final BFacets getSlotFacets(Slot s) {
		return super.getSlotFacets(s);
	}

	/**
	 * Setup the IP Addresses [property 513 & 1103]
	 */
	protected void setIpAddresses() {
		// Update device IP address info
		HonBacnetUtil.getInstance().updateIpAddress(this);
	}

	/**
	 * The descriptor is a virtual object. This method
	 * returns a reference to the descriptor.
	 */
	public final BObject getObject() {
		return this;
	}

	/**
	 * The descriptor is a virtual object. This method
	 * returns the ord for the descriptor.
	 */
	public final BOrd getObjectOrd() {
		// The ord points at this descriptor itself, since no separate exported object backs it.
		return getOrdInSession();
	}

	/**
	 * The descriptor is a virtual object. This method
	 * is unsupported.
	 */
	public final void setObjectOrd(BOrd objectOrd, Context cx) {
		// Always throws; the exported object is this descriptor and cannot be retargeted.
		throw new UnsupportedOperationException("UnsupportedOperationException.setObjectOrd");
	}

	/**
	 * Interface:
	 * Returns whether the descriptor is in fatal fault; always false.
	 */
	public boolean isFatalFault() {
		return false;
	}

	/** 
	 * Interface:
	 * Return the properties for the object.
	 */
	public final PropertyValue readProperty(PropertyReference ref) throws RejectException {
		logger.finest("[BHonCommonDeviceExtDescriptor.readProperty] ref = " + ref.toString());
		// Delegates to the overridable id/index reader, so subclasses extend reads there rather
		// than here.
		return readProperty(ref.getPropertyId(),ref.getPropertyArrayIndex());
	}

	/** 
	 * Interface:
	 * Return the properties for the object.
	 */
	public final PropertyValue[] readPropertyMultiple(PropertyReference[] refs) throws RejectException {
		logger.finest("[BHonCommonDeviceExtDescriptor.readPropertyMultiple] refs = " + Arrays.toString(refs));
		// Empty typed array passed to toArray so the result is a PropertyValue[] sized to the
		// collected results.
		PropertyValue[] val = new PropertyValue[0];
		ArrayList<PropertyValue> results = new ArrayList<PropertyValue>(refs.length);
		for (int i = 0; i < refs.length; i++) {
			switch (refs[i].getPropertyId()) {
			// Property 8 expands to every required property followed by every optional one, each
			// read whole with index -1; a failing member adds an error entry instead of aborting
			// the batch.
			case 8: // all
				int[] props = REQUIRED_PROPS;
				for (int j = 0; j < props.length; j++) {
					results.add(readProperty(props[j],-1));
				}
				props = getOptionalProps();
				for (int j = 0; j < props.length; j++) {
					results.add(readProperty(props[j],-1));
				}
				break;
			// Property 80 expands to the optional properties only.
			case 80: // optional
				props = getOptionalProps();
				for (int j = 0; j < props.length; j++) {
					results.add(readProperty(props[j],-1));
				}
				break;
			// Property 105 expands to the required properties only.
			case 105: // required
				props = REQUIRED_PROPS;
				for (int j = 0; j < props.length; j++) {
					results.add(readProperty(props[j],-1));
				}
				break;
			default:
				results.add(readProperty(refs[i].getPropertyId(),refs[i].getPropertyArrayIndex()));
			}
		}
		return results.toArray(val);
	}

	/**
	 * Interface:
	 * Return the values of the object reference.
	 */
	public final RangeData readRange(RangeReference rangeReference) throws RejectException {
		logger.finest("[BHonCommonDeviceExtDescriptor.readRange] rangeReference = " + rangeReference.toString());
		// An array index on a non-array property is rejected before any lookup, with the same
		// error pair readProperty uses for that case.
		if ((rangeReference.getPropertyArrayIndex() >= 0) && (!isArray(rangeReference.getPropertyId())))
			return new ReadRangeAck(2, 50);
		// Handle the standard properties first
		int pId = rangeReference.getPropertyId();
		// Required properties
		for (int i = 0; i < REQUIRED_PROPS.length; i++) {
			// A known property answers with the same error pair as an unknown one would not;
			// readRange never returns data for this object, it only tells known properties from
			// unknown ones.
			if (pId == REQUIRED_PROPS[i]) {
				return new ReadRangeAck(5, 22);
			}
		}        
		// Optional properties
		int[] props = getOptionalProps();
		for (int i = 0; i < props.length; i++) {
			if (pId == props[i]) {
				return new ReadRangeAck(5, 22);
			}
		}        
		// Reached only when the id matches neither list, giving the unknown-property error pair.
		return new ReadRangeAck(2, 32);
	}

	/** 
	 * Interface:
	 * Write the properties for the object.
	 */
	public final ErrorType writeProperty(PropertyValue val) throws BacnetException {
		logger.finest("[BHonCommonDeviceExtDescriptor.readRange] writeProperty = " + val.toString());
		// Priority is passed through but ignored by every write path shown.
		return writeProperty(val.getPropertyId(), val.getPropertyArrayIndex(),val.getPropertyValue(),val.getPriority());
	}    

	/** 
	 * Interface:
	 * Add list elements for the object.
	 */
	public final ChangeListError addListElements(PropertyValue propertyValue) throws BacnetException {
		logger.finest("[BHonCommonDeviceExtDescriptor.readRange] addListElements = " + propertyValue.toString());
		// 209 is refused with the pair the write path uses for read-only properties, before the
		// general known-property check.
		if (propertyValue.getPropertyId() == 209)
			return new NChangeListError(8, new NErrorType(2, 40), 0L);
		int propertyId = propertyValue.getPropertyId();
		// Required properties
		for (int i = 0; i < REQUIRED_PROPS.length; i++) {
			if (propertyId == REQUIRED_PROPS[i])
				return new NChangeListError(8, new NErrorType(5, 22), 0L);
		}        
		// Optional properties
		int[] props = getOptionalProps();
		for (int i = 0; i < props.length; i++) {
			if (propertyId == props[i])
				return new NChangeListError(8, new NErrorType(5, 22), 0L);
		}        
		// The 0L first-failed-element value is passed on every list-change error, since no element
		// is ever applied.
		return new NChangeListError(8, new NErrorType(2, 32), 0L);
	}    

	/** 
	 * Interface:
	 * Remove list elements for the object.
	 */
	public final ChangeListError removeListElements(PropertyValue propertyValue) throws BacnetException {
		logger.finest("[BHonCommonDeviceExtDescriptor.readRange] removeListElements = " + propertyValue.toString());
		// Same ordering as addListElements, with service code 9 instead of 8 in every error
		// returned here.
		if (propertyValue.getPropertyId() == 209)
			return new NChangeListError(9, new NErrorType(2, 40), 0L);

		int propertyId = propertyValue.getPropertyId();

		// Required properties
		for (int i = 0; i < REQUIRED_PROPS.length; i++) {
			if (propertyId == REQUIRED_PROPS[i])
				return new NChangeListError(9, new NErrorType(5, 22), 0L);
		}        
		// Optional properties
		int[] props = getOptionalProps();
		for (int i = 0; i < props.length; i++) {
			if (propertyId == props[i])
				return new NChangeListError(9, new NErrorType(5, 22), 0L);
		}        
		return new NChangeListError(9, new NErrorType(2, 32), 0L);
	}    

	/**
	 * Return true if the indicated property is an array.
	 */
	boolean isArray(int propertyId) {
		// 371, 209 and ALARM_PRIORITY are the only properties that accept an array index; every
		// other id with ndx >= 0 is rejected by the read and write paths.
		if (propertyId == 371)
			return true;

		if (propertyId == ALARM_PRIORITY)
			return true;

		if (propertyId == 209)
			return true;

		return false;
	}

	/**
	 * Read the property.
	 */
	protected PropertyValue readProperty(int pId, int ndx) throws RejectException {
		logger.finest("[BHonCommonDeviceExtDescriptor.readProperty] pId = " + pId + "; ndx = " + ndx);
		// ndx is -1 for a whole-property read, so only non-negative indexes are checked here.
		if ((ndx >= 0) && (!isArray(pId)))
			return new NReadPropertyResult(pId, ndx, new NErrorType(2, 50));
		switch (pId) { 
		case BBacnetPropertyIdentifier.OBJECT_IDENTIFIER:
			return new NReadPropertyResult(pId, ndx,AsnUtil.toAsnObjectId(getObjectId()));
		case BBacnetPropertyIdentifier.OBJECT_NAME:
			return convertAsnCharacterString(pId, ndx, getObjectName());
		case BBacnetPropertyIdentifier.OBJECT_TYPE:
			return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(getObjectId().getObjectType()));
		case BBacnetPropertyIdentifier.STATUS_FLAGS:
			// Always reports ok flags; the stored statusFlags property is never read here.
			return new NReadPropertyResult(pId, ndx, AsnUtil.statusToAsnStatusFlags(BStatus.ok));
		case 133:
			return new NReadPropertyResult(pId, ndx,  AsnUtil.toAsnBoolean(getEnabled()));
		case 209:
			return readStructuredObjectList(pId, ndx);
		case IP_ADDRESS_1:
			return convertAsnCharacterString(pId, ndx, getIpAddress1());
		case HMI_FIRST_CONNECTION_STATUS:
			return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnUnsigned(getFirstConnectionStatus()));
		case HMI_DATE_FORMAT:
			// The facets are sent as their toString() text, so the wire format follows BFacets
			// string encoding.
			return convertAsnCharacterString(pId, ndx, getDateFormat().toString());
		case HMI_USER_STATUS:
			return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnUnsigned(getUserStatus())); 
		case HMI_USER_NUMBER:
			return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnUnsigned(getUserNumber()));  
		case IP_ADDRESS_2:
			return convertAsnCharacterString(pId, ndx, getIpAddress2());
		case ADD_DELETE_HMI_USER_ENABLE:
			return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnUnsigned(getAddDeleteUsersEnable()));            
		case CONFIG_VERSION:
			return convertAsnCharacterString(pId, ndx, getConfigVersion());            
		case ALARM_PRIORITY:
			// Index handling for this array is delegated; the isArray check above lets any index
			// through for 1109, and readAlarmPriority answers indexes outside 1 to 3 with an error.
			return readAlarmPriority(getAlarmPriority(), ndx);
		default:
			// Ids not handled above fall through to the overridable optional reader, which reports
			// unknown property by default.
			return readOptionalProperty(pId, ndx);
		}
	}

	private NReadPropertyResult convertAsnCharacterString(int pId, int ndx, String str) {
		return new NReadPropertyResult(pId, ndx, toAsnCharacterString(str));
	}

	// Subclasses pick the character-set encoding used for every string property this object
	// returns.
	protected abstract byte[] toAsnCharacterString(String str); 

	protected PropertyValue readOptionalProperty(int pId, int ndx) {
		logger.finest("[BHonCommonDeviceExtDescriptor.readOptionalProperty] pId = " + pId + "; ndx = " + ndx);
		switch (pId) {
		case BBacnetPropertyIdentifier.DESCRIPTION:
			return new NReadPropertyResult(pId, ndx, toAsnCharacterString(getDescription()));
		default:
			return new NReadPropertyResult(pId, ndx, new NErrorType(2, 32));
		}
	}

	/**
	 * Write a property.
	 */
	protected ErrorType writeProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException {
		logger.finest("[BHonCommonDeviceExtDescriptor.writeProperty] pId = " + pId + "; ndx = " + ndx);
		// Every write path locks the shared static asnIn, so writes to all descriptor instances
		// are serialized with one another, not only writes to this object.
		synchronized (asnIn) {
			if ((ndx >= 0) && (!isArray(pId)))
				return new NErrorType(2, 50);
			try {
				switch (pId) {
				case BBacnetPropertyIdentifier.STATUS_FLAGS:
				case BBacnetPropertyIdentifier.OBJECT_IDENTIFIER:
				case BBacnetPropertyIdentifier.OBJECT_TYPE:
				case 209:
				case IP_ADDRESS_1:
				case IP_ADDRESS_2:
				case CONFIG_VERSION:
				case HMI_FIRST_CONNECTION_STATUS:
				case HMI_DATE_FORMAT:
				case HMI_USER_STATUS:
				case HMI_USER_NUMBER:
				case ADD_DELETE_HMI_USER_ENABLE:
				case ALARM_PRIORITY:
					// These properties are reported as not writable; their values change only
					// through setters and the IP update in setIpAddresses.
					return new NErrorType(2, 40);
				case BBacnetPropertyIdentifier.OBJECT_NAME:
					// Naming rules and the stored slot are left to BacUtil, which returns its own
					// error or null.
					return BacUtil.setObjectName(this, objectName, val);
				case 133:
					// A null result means success, so writes to 133 are acknowledged without
					// changing enabled.
					return null;
				default:
					return writeOptionalProperty(pId, ndx, val, pri); 
				}
			} catch (AsnException e) {
				logger.finest("AsnException writing property " + pId + " in object " + getObjectId() + ":" + e);
				// Undecodable input maps to error pair 2/9; permission failures map to the same
				// pair as read-only properties.
				return new NErrorType(2, 9);
			} catch (PermissionException e) {
				logger.finest("PermissionException writing property " + pId + " in object " + getObjectId() + ":" + e);
				return new NErrorType(2, 40);
			}
		}
	}

	protected ErrorType writeOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException {
		logger.finest("[BHonCommonDeviceExtDescriptor.writeOptionalProperty] pId = " + pId + "; ndx = " + ndx);
		// Re-entrant when called from writeProperty, which already holds this lock.
		synchronized (asnIn) {
			if ((ndx >= 0) && (!isArray(pId)))
				return new NErrorType(2, 50);
			try {
				switch (pId) { 
				case BBacnetPropertyIdentifier.DESCRIPTION:
					// A null return is the success result for the write services.
					setString(description, AsnUtil.fromAsnCharacterString(val));
					return null;
				default:
					// Any id not handled by either writer is reported as an unknown property.
					return new NErrorType(2, 32);	         
				}
			} catch (AsnException e) {
				logger.finest("AsnException writing property " + pId + " in object " + getObjectId() + ":" + e);
				return new NErrorType(2, 9);
			} catch (PermissionException e) {
				logger.finest("PermissionException writing property " + pId + " in object " + getObjectId() + ":" + e);
				return new NErrorType(2, 40);
			}
		}
	}

	// Rebuilds the optional-property array on each call; today it holds only the description
	// ordinal, so a subclass adding optional reads must keep this list and readOptionalProperty in
	// step.
	private int[] getOptionalProps() {
		logger.finest("[BHonCommonDeviceExtDescriptor.getOptionalProps]");
		List<BBacnetPropertyIdentifier> v = new ArrayList<BBacnetPropertyIdentifier>();
		v.add(BBacnetPropertyIdentifier.description);
		optionalProps = new int[v.size()];
		for (int i = 0; i < optionalProps.length; i++)
			optionalProps[i] = v.get(i).getOrdinal();
		return optionalProps;
	}

	// Subclasses supply the contents of property 209, including any per-index handling.
	protected abstract PropertyValue readStructuredObjectList(int pId, int ndx) throws RejectException;

	// BACnet arrays are 1-based, so the three priorities go in elements 1 to 3 in urgent, high,
	// low order; a fresh array replaces the old one, not an in-place update.
	public void setupHmiAlarmPriorities(BHonBacnetAlarmPriority urgentPrio, BHonBacnetAlarmPriority highPrio, BHonBacnetAlarmPriority lowPrio) {
		BBacnetArray alarmPrios = new BBacnetArray(BHonBacnetAlarmPriority.TYPE, 3);
		alarmPrios.setElement(1, urgentPrio);
		alarmPrios.setElement(2, highPrio);
		alarmPrios.setElement(3, lowPrio);
		setAlarmPriority(alarmPrios);
	}

	/**
	 * Read the alarm priority array, or one of its elements.
	 */
	public PropertyValue readAlarmPriority(BBacnetArray alarmPrioArray, int ndx) {

		// asnOut is static and shared by every instance, so it is reset and read inside the lock;
		// toByteArray() must run before the lock is released or another reader could overwrite the
		// buffer.
		synchronized (asnOut) {
			asnOut.reset();

			switch (ndx) {
			// -1 encodes the whole array in one response.
			case -1:
				alarmPrioArray.writeAsn(asnOut);
				return new NReadPropertyResult(ALARM_PRIORITY, ndx, asnOut.toByteArray());

			case 1:
			case 2:
			case 3:
				// An element that was never set, or holds another type, is answered with the same
				// error pair as an index outside 1 to 3.
				if (alarmPrioArray.getElement(ndx) instanceof BHonBacnetAlarmPriority) {
					BHonBacnetAlarmPriority alarmPrio = (BHonBacnetAlarmPriority)alarmPrioArray.getElement(ndx);
					alarmPrio.writeAsn(asnOut);
					return new NReadPropertyResult(ALARM_PRIORITY, ndx, asnOut.toByteArray());
				} else 
					return new NReadPropertyResult(ALARM_PRIORITY, ndx, new NErrorType(2, 42));
			default:
				return new NReadPropertyResult(ALARM_PRIORITY, ndx, new NErrorType(2, 42));
			}
		}
	}

	/**
	 * Object name followed by the object id.
	 */
	public String toString(Context c) {
		return getObjectName() + " [" + getObjectId() + "]"; 
	}
    /**
     * No control point backs this descriptor.
     */
    public BControlPoint getPoint() {
        return null;
    }

    @Override
    public void spy(SpyWriter out) throws Exception { 
        super.spy(out); 

        out.startProps();
          out.trTitle("HonFastAccessListDescriptor", 2);
          out.prop("oldId", oldId);
          out.prop("oldName", oldName);
          out.prop("duplicate", duplicate);
        out.endProps();
    }  

	public BIcon getIcon(){
		return icon;
	}
	private static final  BIcon icon = BIcon.make(BIcon.std("history.png"), BIcon.std("badges/export.png"));

	// Reassigned on every getOptionalProps() call, so this field always holds the most recent list
	// rather than a cached one.
	protected int optionalProps[];  

	/** Old Object Id. */
	protected BBacnetObjectIdentifier oldId = null;

	/** Old Object Name. */
	protected String oldName = null;

	/** Duplicate flag. */
	protected boolean duplicate = false;

	/** A shared AsnInputStream we can use to decode hmi properties passed in.
	 * Must lock on the stream when using it */
	protected static AsnInputStream asnIn = new AsnInputStream();

	/** A shared AsnOutputStream we can use to encode hmi properties out.
	 * Must lock on the stream when using it */
	protected static AsnOutputStream asnOut = new AsnOutputStream();

	/** Array of required properties of the object. */
	private static final int[] REQUIRED_PROPS = new int[] {
		BBacnetPropertyIdentifier.OBJECT_IDENTIFIER,
		BBacnetPropertyIdentifier.OBJECT_NAME,
		BBacnetPropertyIdentifier.OBJECT_TYPE,
		133,
		209,
		BBacnetPropertyIdentifier.STATUS_FLAGS,
		HMI_FIRST_CONNECTION_STATUS,
		HMI_DATE_FORMAT,
		HMI_USER_STATUS,
		HMI_USER_NUMBER,
		ADD_DELETE_HMI_USER_ENABLE,
		IP_ADDRESS_1,
		IP_ADDRESS_2,
		CONFIG_VERSION,
		ALARM_PRIORITY
	};


	/** 
	 * Get the property list for the object.
	 */
	public int[] getPropertyList() {
		// Required ids come first, then optional ones, matching the order used when property 8 is
		// expanded.
		return BacnetPropertyList.makePropertyList(new int[][]{REQUIRED_PROPS, getOptionalProps()});
	}

	protected static BFacets makeFacets(int propertyId, int asnType) {
		HashMap<String, BIDataValue> map = new HashMap<String, BIDataValue>();
		// PID and ASN_TYPE are written after copying m, so they override any same-named keys in
		// the supplied map.
		map.put(PID, BInteger.make(propertyId));
		map.put(ASN_TYPE, BInteger.make(asnType));
		return BFacets.make(map);
	}

	protected static BFacets makeFacets(int propertyId, int asnType, Map<String,BIDataValue> m) {
		HashMap<String, BIDataValue> map = new HashMap<String, BIDataValue>(m);
		map.put(PID, BInteger.make(propertyId));
		map.put(ASN_TYPE, BInteger.make(asnType));
		return BFacets.make(map);
	}

	/** Logger used by this class. */
	private static final Logger logger = Logger.getLogger("honBacnet.FastAccessList");

	public static final String PID = "pId";

	public static final String ASN_TYPE = "asn";
}
