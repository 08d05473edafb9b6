package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonBacnetEngineeringUnits;
import com.honeywell.honbacnethelper.util.BHonBacnetHelperUtil;
import com.honeywell.honbacnethelper.util.BHonOutOfServiceExt;
import com.honeywell.honbacnethelper.util.HonBacnetUtil;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.Vector;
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
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.point.BProxyExt;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BNumber;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Interface to hold the common handling methods for custom BACnet
 * descriptor's used for presenting analog input values in BACnet driver,
 * if a default implementation exists.
 */
@NiagaraType
public interface BIHonCommonAnalogInputDescriptor extends BIHonBacnetCustomDescriptor
{
    public static final Type TYPE = Sys.loadType(BIHonCommonAnalogInputDescriptor.class);

    // Offset slot names on the source point's config component
    public static final String CBUS_OFFSET_SLOT = "Sensor Offset";
    public static final String ONBOARDIO_OFFSET_SLOT = "prop_offset";
    public static final String OFFSET = "offset";
    public static final String CONFIG = "config";

    // Methods from class BBacnetDescriptor
    public void superStarted() 											throws Exception;
    public void superDescendantsStarted() 								throws Exception;
    public void superStationStarted() 									throws Exception;
    public void superChanged(Property p, Context c);
    public void superStatusChanged();
    public void superAddOptionalProps(Vector v);

    public void superValidate();

    /**
     * Updates the reliability from the proxy extension's fault cause, or from the
     * RELIABILITY property of a BACnet proxy point.
     *
     * @return true if no custom fault detected, false otherwise.
     */
    public default boolean getIsCustomFaultActiveAndUpdateReliabilityStatus()
    {
    	boolean isNoCustomFaultDetected = true;
        // Points with an alarm source take their reliability from the local fault cause. Only
        // BACnet proxy points fall through to a remote RELIABILITY read, and any other point
        // leaves the reliability untouched.
        if (getPoint().get("alarmSourceInfo") != null) 
        {
        	// This assumes the proxy extension carries a "faultCause" slot holding a BString
        	// whenever the point has "alarmSourceInfo". If the slot is absent, getString is called
        	// on null.
        	BString faultCauseProp = (BString) getPoint().getProxyExt().get("faultCause");
        	String faultCause = faultCauseProp.getString();
        	if (!faultCause.isEmpty())
        	{
				// The fault cause text is matched by substring, open-circuit first and then
				// short-circuit. Any other non-empty text maps to unreliableOther, so every
				// non-empty fault cause reports a custom fault.
				if (faultCause.contains("Open-circuit"))
				{
					isNoCustomFaultDetected = false;
					setReliability(BBacnetReliability.openLoop);
				}
				else if (faultCause.contains("Short-circuit"))
				{
					isNoCustomFaultDetected = false;
					setReliability(BBacnetReliability.shortedLoop);
				}
        		else
				{
					isNoCustomFaultDetected = false;
					setReliability(BBacnetReliability.unreliableOther);
				}
			}
			else
            	setReliability(BBacnetReliability.noFaultDetected);
		}
		else if (((getPoint().getProxyExt()) instanceof BBacnetProxyExt))
		{
			// A down or faulted BACnet proxy is not polled. The method then returns true with the
			// reliability left unchanged, so callers go on to the range check.
			if (((BBacnetProxyExt)getPoint().getProxyExt()).getStatus().isDown() || 
				((BBacnetProxyExt)getPoint().getProxyExt()).getStatus().isFault())
				return isNoCustomFaultDetected;
			
			BBacnetProxyExt bExt = (BBacnetProxyExt)getPoint().getProxyExt();
			BBacnetComm comm  = ((BBacnetNetwork)bExt.getNetwork()).getBacnetComm();
			try
			{
				AsnInputStream asnIn = new AsnInputStream();
				asnIn.reset();
				// This is a blocking confirmed read to the remote device on every call. Read
				// failures are only logged, and the reliability keeps its last value.
				byte[] data = comm.readProperty(((BBacnetDevice)bExt.getDevice()).getAddress(), bExt.getObjectId(), 
						103); // RELIABILITY
				asnIn.setBuffer(data);
				int reliability = asnIn.readEnumerated();
				setReliability(BBacnetReliability.make(reliability));
				// A reliability other than no-fault-detected means a custom fault is active
				if (!getReliability().equals(BBacnetReliability.noFaultDetected))
					isNoCustomFaultDetected = false;
			}
			catch (BacnetException e) 
			{
				BIHonCommonAnalogInputDescriptor.customLogger.log(Level.SEVERE, "Failed to read RELIABILITY from Bacnet point.", e);
			}
		}
        
        return isNoCustomFaultDetected;
    }
    
    /**
     * Convert a value to an ASN buffer
     * @param value value
     * @return ASN buffer
     */
    public byte[] convertToAsn(double value);

    /**
     * Checks License for descriptor.
     *
     * @return true if the license check fails, false otherwise.
     */
    public boolean checkLicense();

    /**
     * Get the point reference from parent.
     *
     * @return BControlPoint
     */
    public BControlPoint getPoint();

    /**
     * Get the point reference from parent.
     * @param validation true if validation is needed.
     *
     * @return BControlPoint , otherwise null
     */
    public BControlPoint getPoint(boolean validation);

    /**
     * Get the ObjectId for this descriptor.
     * @return Object Id
     */
    public BBacnetObjectIdentifier getObjectId();

    /**
     * Get the alarm extension from the BControlPoint
     * @return The alarm ext, or null if not found
     */
    public BAlarmSourceExt getAlarmExt();

    /**
     * @return Whether the point descriptor is commandable
     */
    public boolean isCommandable();

    /** @return The reliability property of the descriptor.  */
    public BEnum getReliability();

    /**
     * Sets the supplied Reliability value to the descriptor.
     * @param reliability
     */
    public void setReliability(BEnum reliability);

    public String getDescription();

    public void setDescription(String description);

    /**
     * Gets the extension that has OutOfService logic
     *
     * @return extension with OOS logic
     */
    public BOutOfServiceExt getOosExt();
    
    /** @return Returns the state of the point, true if running , false if not running */
    public boolean isRunning();

// Default implementations of service methods

    /**
     * Common started handling for the descriptor.
     *
     * @param descriptor BIBacnetExportObject to get the started.
     * @param descriptionProperty Description property of the BIBacnetExportObject
     *
     * @throws Exception if failed to get the started.
     */
    public default void commonStarted(BComponent descriptor, Property descriptionProperty) throws Exception
    {
        // licensed?
        if(checkLicense()) return;

        //1. Call Super class's started method
        try
        {
            superStarted();
            // The "offset" slot is removed after the superclass has started. Offset is served as
            // optional property 533 instead, read from and written to the source point's config
            // component.
            if( descriptor.getSlot("offset") != null) {
                descriptor.remove("offset");
            }
        }
        finally
        {
            //3. Update connected BControlPoint's description to Descriptor
            HonBacnetUtil.getInstance().updateDescriptionSlot(descriptor, descriptionProperty, getPoint());
        }
    }

    /**
     * Common descendantsStarted handling for the descriptor.
     *
     * @throws Exception if failed to get the started.
     */
    public default void commonDescendantsStarted() throws Exception
    {
        // licensed?
        if(checkLicense()) return;

        //1. Call Super class's DescendantsStarted method
        superDescendantsStarted();
    }

    /**
     * Common stationStarted handling for the descriptor.
     *
     * @throws Exception if failed to get the started.
     */
    public default void commonStationStarted() throws Exception
    {
        // licensed?
        if(checkLicense()) return;

        //1. Call Super class's StationStarted method
        superStationStarted();
    }

    /**
     * Common changed handling for the descriptor.
     *
     * @param property that is changed.
     * @param context that is changed.
     * @return true if it is processed.
     */
    public default boolean commonChanged(Property property, Context context)
    {
        // running?
        if(!isRunning()) return false;

        // licensed?
        if((null != context && context.equals(HonBacnetUtil.FAULTCAUSE_UPDATE_CTX)) || !checkLicense())
        {
            //1. Call Super class's Changed method
            superChanged(property, context);

            // return true if it is processed
            return true;
        }

        return false;
    }

    /**
     * Common statusChanged handling for the descriptor.
     *
     * @return true if it is processed.
     */
    public default boolean commonStatusChanged()
    {
        // licensed?
        if(checkLicense()) return false;

        //1. Call Super class's StatusChanged method
        superStatusChanged();

        // return true if it is processed
        return true;
    }

    /**
     * Adds the optional properties of the descriptor.
     *
     * @param v for optional properties.
     */
    public default void commonAddOptionalProps(Vector v)
    {
        //1. Calls super class's addOptionalProps() method
        superAddOptionalProps(v);

        //2 adds offset property as optional property
        v.add(BDynamicEnum.make(533)); // offset property (533)
    }
    
    public default PropertyValue commonReadOptionalProperty(int pId, int ndx)
    {
    	// checkLicense returns true on failure. Unlicensed reads are answered with error class 2,
    	// code 85.
    	if(checkLicense()) return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
    	
    	switch (pId) 
    	{
        case 533: // offset
            BNumericPoint pt = (BNumericPoint) getPoint();
            if (pt != null)
            {
            	BAbstractProxyExt proxyExt = (BAbstractProxyExt) pt.getProxyExt();
            	if (proxyExt != null && proxyExt.get(CONFIG) != null)
            	{
            		// A source point of an unrecognised kind, or one without a config component or
            		// offset slot, also reads as 0.
            		double offSetVal= getOffsetValueFromSourcePoint(pId, ndx, pt);
            		 return new NReadPropertyResult(pId, ndx, convertToAsn(offSetVal));
            	}
            }
    		// When the point has no proxy config, offset reads as 0 rather than as an error.
    		return new NReadPropertyResult(pId, ndx, convertToAsn(BDouble.make(0).getDouble()));
            
        default: 
        	break;
    	}
    	
    	return null;
    }

	public default double getOffsetValueFromSourcePoint(int pId, int ndx, BNumericPoint pt) 
	{
		double offSetVal = 0;
		Slot sourceOffset = null;
		if (BHonBacnetHelperUtil.isPanelbusPoint(pt))
		{	
			BComponent configComponent = BHonBacnetHelperUtil.getPanelbusPointConfigComponent(pt);

			if (configComponent != null)
			{	
				BValue offsetValue = configComponent.get(OFFSET);
				// On panelbus points the "offset" value is parsed from its string form without
				// checking that the slot exists. The other kinds skip the read when the slot is
				// missing.
				offSetVal = BDouble.make(offsetValue.toString()).getDouble();
			}
		} 
		else if (BHonBacnetHelperUtil.isOnBoardIO(pt))
		{
			BComponent configComponent = BHonBacnetHelperUtil.getOnboardIOPointConfigComponent(pt);

			if (configComponent != null)
			{
				sourceOffset = configComponent.getSlot(ONBOARDIO_OFFSET_SLOT);
				if (sourceOffset != null)
				{
					BValue offsetValue = configComponent.get(ONBOARDIO_OFFSET_SLOT);
					offSetVal = BDouble.make(offsetValue.toString()).getDouble();
				}
			}
		}
		else if (BHonBacnetHelperUtil.isCBusPoint(pt))
		{
			BComponent configComponent = BHonBacnetHelperUtil.getCBusPointConfigComponent(pt);
			
			if (configComponent != null)
			{	
				// The C-Bus slot name contains a space, so it must be escaped to match the stored
				// slot name.
				sourceOffset = configComponent.getSlot(SlotPath.escape(CBUS_OFFSET_SLOT));
				if (sourceOffset != null)
				{
					BValue offsetValue = configComponent.get(SlotPath.escape(CBUS_OFFSET_SLOT));
					offSetVal = BDouble.make(offsetValue.toString()).getDouble();
				}
			}
		}
		return offSetVal;
	}
    
    public default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri)		throws BacnetException
    {
    	return commonWriteOptionalProperty(pId, ndx, val, pri, null);
    }
    
    public default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri,	Context context)		throws BacnetException
    {
    	if(checkLicense()) return new NErrorType(2, 85);
    	
    	switch (pId) 
    	{
        case 533: // offset
            BNumericPoint pt = (BNumericPoint) getPoint();
            if (pt != null)
            {
            	BAbstractProxyExt proxyExt = (BAbstractProxyExt) pt.getProxyExt();
            	if (proxyExt != null && pt.getProxyExt().get(CONFIG) != null)
            	{
            		setOffsetValueToSourcePoint(val, pt, context);
            	}
            }
    		// Writes to offset report success even when no config or matching slot was found and
    		// nothing was stored.
    		return null;
            
        default: 
        	// Every property other than offset is answered with this error type, which callers
        	// must read as "not handled here".
        	return new NErrorType(-1, -1);
    	}
    }

	public default void setOffsetValueToSourcePoint(byte[] val, BNumericPoint pt, Context context)		throws AsnException 
	{
		Slot sourceOffset = null;
		if (BHonBacnetHelperUtil.isPanelbusPoint(pt))
		{	
			BComponent configComponent = BHonBacnetHelperUtil.getPanelbusPointConfigComponent(pt);

			if (configComponent != null)
			{	
				sourceOffset = configComponent.getSlot(OFFSET);
				// Panelbus writes set the "offset" slot without checking that it exists, unlike
				// the other two kinds.
				configComponent.set((Property)sourceOffset, BDouble.make(AsnUtil.fromAsnReal(val)), context);
			}
		} 
		else if (BHonBacnetHelperUtil.isOnBoardIO(pt))
		{
			BComponent configComponent = BHonBacnetHelperUtil.getOnboardIOPointConfigComponent(pt);

			if (configComponent != null)
			{
				sourceOffset = configComponent.getSlot(ONBOARDIO_OFFSET_SLOT);
				if (sourceOffset != null)
					configComponent.set((Property)sourceOffset, BDouble.make(AsnUtil.fromAsnReal(val)), context);
			}
		}
		else if (BHonBacnetHelperUtil.isCBusPoint(pt))
		{
			BComponent configComponent = BHonBacnetHelperUtil.getCBusPointConfigComponent(pt);
			
			if (configComponent != null)
			{	
				sourceOffset = configComponent.getSlot(SlotPath.escape(CBUS_OFFSET_SLOT));
				if (sourceOffset != null)
					configComponent.set((Property)sourceOffset, BDouble.make(AsnUtil.fromAsnReal(val)), context);
			}
		}
	}

    /**
     * Gets the extension that has OutOfService logic
     *
     * @param descriptor Export that attached to extension
     * @return extension with OOS logic
     */
    public default BOutOfServiceExt commonGetOosExt(BIBacnetExportObject descriptor)
    {
        // Passing false skips validation. With no point there is no extension, and nothing is
        // created.
        BControlPoint point = getPoint(false);
        if(point == null) return null;
        BOutOfServiceExt outOfServiceExt = null;

        SlotCursor<Property> c = point.getProperties();
        // Only the first BHonOutOfServiceExt property is reused. When there is none, one is added
        // under the name "outOfServiceExt?", which the framework makes unique.
        if (c.next(BHonOutOfServiceExt.class))
        {
            outOfServiceExt = (BHonOutOfServiceExt)c.get();
        }

        if (null == outOfServiceExt)
        {
            outOfServiceExt = new BHonOutOfServiceExt();
            point.add("outOfServiceExt?", outOfServiceExt);
        }

        // The export and commandable flag are reapplied on every call, so a reused extension
        // follows the current descriptor.
        outOfServiceExt.setExport(descriptor);
        outOfServiceExt.setCommandable(isCommandable());

        return outOfServiceExt;
    }

    /**
     * Validates the descriptor's reliability against the connected point.
     *
     */
    public default void commonValidate()
    {
        //1. if connectedPoint is faulted, derive reliability from the custom fault,
        //then compare connectedPoint present value with range algo.
        BStatusNumeric sn = (BStatusNumeric)((BNumericPoint)getPoint()).getOut();
        BStatus s = sn.getStatus();
        // A faulted point derives reliability here instead of in superValidate, so the superclass
        // never resets it.
        if (s.isFault())
        {
        	// reliability from the fault of the custom proxy extension
            boolean isNoCustomFaultDetected = getIsCustomFaultActiveAndUpdateReliabilityStatus();
            BAlarmSourceExt[] alarmExts = (BAlarmSourceExt[])getPoint().getChildren(BAlarmSourceExt.class);
            // The range check runs only when no custom fault was found, so an open or shorted loop
            // is never overwritten by under or over range. Only the first alarm extension is
            // consulted. Example: with a low limit of 0, a high limit of 100 and an out of 120,
            // the reliability becomes overRange. With the value inside the limits, the reliability
            // set by the fault check stays.
            if (alarmExts.length > 0 && isNoCustomFaultDetected)
            {
                BFaultAlgorithm faultAlgo = alarmExts[0].getFaultAlgorithm();
                if(faultAlgo instanceof BOutOfRangeFaultAlgorithm)
                {
                    BOutOfRangeFaultAlgorithm outOfRangeFaultAlgo = (BOutOfRangeFaultAlgorithm)faultAlgo;
                    double min = outOfRangeFaultAlgo.getLowLimit();
                    double max = outOfRangeFaultAlgo.getHighLimit();
                    double pv = ((BNumericPoint)getPoint()).getOut().getValue();
                    
                    if (pv < min) 
                    {
                        setReliability(BBacnetReliability.underRange);
                    }
                    else if (pv > max) 
                    {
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
     * Common readProperty handling for the descriptor.
     *
     * @param pId ID of the property to read.
     * @param ndx Index of the property to read.
     * @return PropertyValue of the result of reading.
     */
    public default PropertyValue commonReadProperty(int pId, int ndx)
    {
        // licensed?
        if(checkLicense()) return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));

        if (pId == 36) // EVENT_STATE
        {
            //1. set EVENT_STATE to event_fault if descriptor's connectedPoint is faulted.
            //2. set EVENT_STATE to based on alarmExt's state otherwise.
            BStatusNumeric sn = (BStatusNumeric)((BNumericPoint)getPoint()).getOut();
            BStatus s = sn.getStatus();
            if (s.isFault())
            {
                // A faulted point always reports event state fault, whatever state the alarm
                // extension holds.
                return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(1)); // fault
            }
            else
            {
            	BAlarmSourceExt almExt = getAlarmExt();
            	if (almExt != null)
            	{
            		return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(BBacnetEventState.fromBAlarmState(almExt.getAlarmState())));
            	}
				else
				{
					if (((getPoint().getProxyExt())instanceof BProxyExt))
					{
						BProxyExt ext = (BProxyExt)getPoint().getProxyExt();
						// Only a healthy BACnet proxy is asked for its remote EVENT_STATE. Any
						// other case returns null and is left to the caller's default handling.
						if (!(ext instanceof BBacnetProxyExt) || ext.getStatus().isDown() || ext.getStatus().isFault())
							return null;
						BBacnetProxyExt bExt = (BBacnetProxyExt)getPoint().getProxyExt();
						BBacnetComm comm  = ((BBacnetNetwork)bExt.getNetwork()).getBacnetComm();
						try 
						{
							AsnInputStream asnIn = new AsnInputStream();
							asnIn.reset();
							byte[] data = comm.readProperty(((BBacnetDevice)bExt.getDevice()).getAddress(), bExt.getObjectId(), 36);
							asnIn.setBuffer(data);
							int eventState = asnIn.readEnumerated();
                                                        // The remote enumerated value is already a BACnet
                                                        // event state and is relayed as read.
                                                        return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(eventState));
						}
						catch (BacnetException e) 
						{
							// After a failed remote read the method falls through and returns
							// null, as for an unhandled property.
							BIHonCommonAnalogInputDescriptor.customLogger.log(Level.SEVERE, "Failed to read EVENT_STATE from Bacnet point.", e);
						}
					}
				}
            }
        }
        else
        if (pId == 117) // UNITS
        {
            //1. the point's units facet is mapped to the supported engineering units.
            //2. if no units facet is found, no units is returned.
            BNumericPoint pt = (BNumericPoint) getPoint();
            if (pt == null) {
                return new NReadPropertyResult(pId, ndx, new NErrorType(1, 1000));
            }
            BUnit u = (BUnit) pt.getFacets().getFacet("units");
            if (u != null) {
                // The custom unit table takes precedence, and the standard BACnet units
                // enumeration is used only when the custom table has no match for this unit.
                if (BHonBacnetEngineeringUnits.make(u) != BHonBacnetEngineeringUnits.noUnits) {
                    return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(BHonBacnetEngineeringUnits.make(u)));
                }
                // use default engineering unit.
                return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(BBacnetEngineeringUnits.make(u)));
            }
            // When the point has no units facet, the enumerated value 95 is returned and commented
            // as "no units".
            return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(95)); // no units
        }
        else
        if (pId == 103) // RELIABILITY
        {
            // RELIABILITY is re-evaluated on each read, so the returned value reflects the point's
            // current status and fault cause.
            commonValidate();
            return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(getReliability()));
        }
        else
        if (pId == 28) // DESCRIPTION
        {
            BControlPoint sourcePoint = getPoint();
            String desc = HonBacnetUtil.getDescriptionFromSourcePoint(sourcePoint);
            if (desc != null)
            {
                setDescription(desc);
            }
            // The description is refreshed from the source point on each read when one is
            // available. Otherwise the last stored description is returned.
            return new NReadPropertyResult(pId, ndx, toAsnCharacterString(getDescription()));
        }
        return null;
    }

    /**
     * Converts a String to an ASN character string.
     * @param s String
     * @return ASN bytes representing an ASN character string
     */
    public byte[] toAsnCharacterString(String s);

    /**
     * Common writeProperty handling for the descriptor.
     *
     * @param pId ID of the property to write.
     * @param ndx Index of the property to write.
     * @param val ASN buffer to write
     * @param pri Priority to write at
     * @return ErrorType for errors that should be reported to BACnet
     */
    public default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri)		throws BacnetException
    {
        return commonWriteProperty(pId, ndx, val, pri, null);
    }

    public default ErrorType commonWriteProperty(int pId, int ndx,            byte[] val, int pri, Context ctx)    throws BacnetException
    {
        // licensed?
        if(checkLicense()) return new NErrorType(2, 85);

        if(pId == 85) // PRESENT_VALUE
        {
            BValue value = (BValue)AsnUtil.asnToValue(val);
            // When the decoded value is not a BNumber, no range check is done.
            if (value instanceof BNumber)
            {
                BNumber presentValue = (BNumber)value;

                BNumericPoint pt = (BNumericPoint) getPoint();
                if (pt == null) {
                    return new NErrorType(1, 1000);
                }
                BOutOfServiceExt outOfServiceExt = getOosExt();
                // Range limits apply only while out of service, because only then does a written
                // present value reach the point. Example: with a min facet of 0 and a written
                // value of -5, the write is rejected.
                if (outOfServiceExt != null && outOfServiceExt.getOutOfService())
                {
                	// reject values outside the min/max facets while out of service
                	BFacets facets = pt.getFacets();
                	BNumber minLimit = (BNumber)facets.getFacet("min");
                	if(minLimit != null)
                	{
                	   if (presentValue.getDouble() < minLimit.getDouble())
                	   {
                		   // A value outside the limits also takes the point back in service
                		   // before the error is returned, so a rejected write leaves
                		   // out-of-service cleared.
                		   outOfServiceExt.setBoolean(BOutOfServiceExt.outOfService, false, ctx); //revert if value is out of range
               				return new NErrorType(2, 85);
                	   }
                	}

                	BNumber maxLimit = (BNumber)facets.getFacet("max");
                	if(maxLimit != null)
                	{
                	   if (presentValue.getDouble() > maxLimit.getDouble()) 
                	   {
                		   outOfServiceExt.setBoolean(BOutOfServiceExt.outOfService, false, ctx); //revert if value is out of range
            				return new NErrorType(2, 85);
                	   }
                	}
                }
            }
        }
        else
        if (pId == 28) // DESCRIPTION
        {
            //1. do nothing, so read-only behaviour is simulated for descriptor where description is obtained from point.
            return new NErrorType(2, 85);
        }
        // In-range present values, values that are not numeric and other properties return null
        // here, leaving the actual write to the caller.
        return null;
    }

}
