/*
 * Supplies default behaviour for export descriptors that publish an enum control point as a BACnet
 * multi-state object. The implementing class provides the super* hooks and slot accessors. Most
 * entry points first call checkLicense(); when it returns true, the inherited hooks are skipped
 * and reads and writes answer error (2, 85). Reads serve state text, relinquishDefault, event
 * state, reliability and description, refreshing the last three from the alarm extension, from a
 * remote device reached through a BACnet proxy extension, or from the source point. Only
 * relinquishDefault writes change a value, and status changes are logged and handed to
 * HonBacnetUtil.
 */
package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.util.HonBacnetUtil;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.Vector;
import java.util.logging.Level;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BAlarmState;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetEventState;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.enums.BBacnetReliability;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.driver.point.BProxyExt;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * The Export Table object descriptor for a BBacnetMultiStateValuePrioritized.
 *
 */
@NiagaraType
public interface BIHonCommonMultiStateValuePrioritizedDescriptor
  extends BIHonBacnetCustomDescriptor
{
  Type TYPE = Sys.loadType(BIHonCommonMultiStateValuePrioritizedDescriptor.class);

  /**
   * These hooks reach the implementing class's inherited behaviour; the common* defaults below
   * call them, all but commonAddOptionalProps only after their own checks.
   */
  void superStarted()
    throws Exception;

  void superDescendantsStarted()
    throws Exception;

  void superStationStarted()
    throws Exception;

  void superChanged(Property property, Context context);

  void superStatusChanged();

  void superAddOptionalProps(Vector v);

  /**
   * Gate for the defaults below: a true result skips the lifecycle hooks, makes reads and most
   * writes answer error (2, 85), and stops change forwarding except in the fault-cause update
   * context.
   */
  boolean checkLicense();

  boolean isRunning();

  public BBacnetArray getStateText();

  public void setStateText(BBacnetArray v);

  public BControlPoint getPoint();

  public BOutOfServiceExt getOosExt();

  public BAlarmSourceExt getAlarmExt();

  public BEnum getReliability();

  public void setReliability(BEnum v);

  public String getDescription();

  public void setDescription(String v);

  public BBacnetObjectIdentifier getObjectId();

  /**
   * Local copy of the station's override value: updateStatusValueLocalCopyAndLog writes it and
   * getBackedUpValueFromStation hands it back.
   */
  public BStatusEnum getNiagaraOverrideValueSave();

  public void setNiagaraOverrideValueSave(BStatusEnum v);

  public default void commonStarted(BComponent descriptor, Property descriptionProperty)
    throws Exception
  {
    // A true license check skips both the inherited start-up and the description refresh, because
    // the return happens before the try.
    if (checkLicense())
      return;
    try
    {
      // The finally block copies the point's description into the descriptor slot even when the
      // inherited start-up throws; the exception still propagates afterwards.
      superStarted();
    }
    finally
    {
      HonBacnetUtil.getInstance().updateDescriptionSlot(descriptor, descriptionProperty, getPoint());
    }
  }

  public default void commonDescendantsStarted()
    throws Exception
  {
    if (checkLicense())
      return;
    superDescendantsStarted();
  }

  public default void commonStationStarted()
    throws Exception
  {
    if (checkLicense())
      return;
    superStationStarted();
  }

  public default void commonAddOptionalProps(Vector v)
  {
    superAddOptionalProps(v);
    // relinquishDefault is appended after the inherited optional properties, and it is the one
    // property the optional read and write methods below serve.
    v.add(BBacnetPropertyIdentifier.relinquishDefault);
  }

  public default PropertyValue commonReadOptionalProperty(int pId, int ndx)
  {
    if (checkLicense())
      return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));

	switch(pId)
    {
	case 104: // relinquishDefault
	    // Casts to BEnumPoint, so this read assumes the exported point is an enum point. A writable
	    // point reports its fallback ordinal; any other enum point reports its current out ordinal.
	    BEnumPoint pt = (BEnumPoint)getPoint();
	    if (pt instanceof BEnumWritable)
	      return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnUnsigned(((BEnumWritable)pt).getFallback().getValue().getOrdinal()));
	    return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnUnsigned(pt.getOut().getValue().getOrdinal()));
	}
	
	// Any property other than relinquishDefault yields null from this method.
	return null;
  }

  public default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri)
    throws BacnetException
  {
    return commonWriteOptionalProperty(pId, ndx, val, pri, null);
  }

  public default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri, Context cx)
    throws BacnetException
  {
    if (checkLicense())
      return new NErrorType(2, 85);
    
    switch(pId)
    {
    case 104: // relinquishDefault
        if (getPoint() instanceof BEnumWritable){
    		BEnumWritable pt = (BEnumWritable)getPoint();
    		// The decoded unsigned value is checked against the point's range facet when one
    		// exists. For example, with ordinals 0, 1 and 2 defined, a write of 5 returns error
    		// (2, 37) and nothing changes. Without a range facet any ordinal is accepted.
    		int writeVal = AsnUtil.fromAsnUnsignedInt(val);
    		BDynamicEnum ms = pt.getFallback().getValue();
    		BEnumRange r = (BEnumRange)pt.getFacets().getFacet("range");
    		if (r != null && !r.isOrdinal(writeVal))
    			return new NErrorType(2, 37);
    		
    	    BStatusEnum fb = pt.getFallback();
    	    // The new enum reuses the current fallback's range rather than the facet. The local
    	    // device's BACnet context is used when the caller passed none.
    	    fb.set(BStatusEnum.value, BDynamicEnum.make(writeVal, ms.getRange()), (cx == null ? 
    	            BLocalBacnetDevice.getBacnetContext() : cx));
    	    // clear the null bit of the fallback status
    	    fb.set(BStatusValue.status, BStatus.make(fb.getStatus(), 64, false), cx);
    	    
    	    return null;
        }
        else if (getPoint() instanceof BEnumPoint) {
				BEnumPoint pt = (BEnumPoint) getPoint();
				int writeVal = AsnUtil.fromAsnUnsignedInt(val);
				BDynamicEnum ms = pt.getOut().getValue();
				BEnumRange r = (BEnumRange) pt.getFacets().getFacet("range");
				if (r != null && !r.isOrdinal(writeVal))
					// Client is trying to write a value that will be rejected by
					// the facets. This is a BACnet error.
					return new NErrorType(2, 37);
				getOosExt().set(BOutOfServiceExt.presentValue, BDynamicEnum.make(writeVal, ms.getRange()), cx);
				return null;

			}
		}

    // Reached for any other property, and for relinquishDefault when the point is not an enum
    // point.
    return new NErrorType(-1, -1);
  }

  public default PropertyValue commonReadProperty(int pId, int ndx)
  {
    if (checkLicense())
      return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));

    // Add support for property stateText.
    String stateText = HonBacnetUtil.readPropertyStateTextWorkaround(pId, ndx, getPoint());
    PropertyValue value = (stateText == null ? null : new NReadPropertyResult(pId, ndx, toAsnCharacterString(stateText)));
    if (value != null)
    {
      return value;
    }
    
    if(pId == 36) // eventState
    {
    	// Precedence is fault status on the point's out value, then the alarm extension's state,
    	// then a live read from the remote device; the cast assumes an enum point.
    	BStatusEnum sn = (BStatusEnum)((BEnumPoint)getPoint()).getOut();
    	BStatus s = sn.getStatus();
    	if(s.isFault())
    		return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(1)); // fault
    	//check for alarm state
    	BAlarmSourceExt almExt = getAlarmExt();
    	if(almExt != null)
    		return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(BBacnetEventState.fromBAlarmState(almExt.getAlarmState())));
    	
    	// Only a BACnet proxy extension that is neither down nor fault triggers a network read of
    	// EVENT_STATE from the proxied object. Otherwise the code falls through and the method
    	// returns null, and a failed read is also answered with null after logging.
    	if(getPoint().getProxyExt() instanceof BProxyExt)
    	{
	    	BProxyExt ext = (BProxyExt)getPoint().getProxyExt();
	    	if (ext instanceof BBacnetProxyExt && !ext.getStatus().isDown() && !ext.getStatus().isFault())
	    	{
	    		BBacnetProxyExt bExt = (BBacnetProxyExt)ext;
	    		BBacnetComm comm = ((BBacnetNetwork)bExt.getNetwork()).getBacnetComm();
	            try {
	            	AsnInputStream asnInput = new AsnInputStream();
	            	asnInput.reset();
	            	byte[] data = comm.readProperty(((BBacnetDevice)bExt.getDevice()).getAddress(), bExt.getObjectId(), 36);
	            	asnInput.setBuffer(data);
	            	// The returned bytes are decoded as one enumerated value and re-encoded
	            	// unchanged.
	            	int eventState = asnInput.readEnumerated();
	            	return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(eventState));
	             }
	             catch(BacnetException e)
				 {
					customLogger.log(Level.SEVERE, "Failed to read EVENT_STATE from Bacnet point.", e);
					return null;
	             }
	    	}
    	}
    	
    }
    else if(pId == 103) // reliability
    {
    	BAlarmSourceExt almExt = getAlarmExt();
    	// Reliability is refreshed from the remote device only when there is no alarm extension
    	// and the BACnet proxy extension is neither down nor fault; the fresh value is stored
    	// through setReliability.
    	if(almExt == null)
    	{	
    		if(getPoint().getProxyExt() instanceof BBacnetProxyExt && !((BBacnetProxyExt)getPoint().getProxyExt()).getStatus().isDown() && !((BBacnetProxyExt)getPoint().getProxyExt()).getStatus().isFault())
    		{
	    		BBacnetProxyExt bExt = (BBacnetProxyExt)getPoint().getProxyExt();
	    		BBacnetComm comm = ((BBacnetNetwork)bExt.getNetwork()).getBacnetComm();
	            try {
	            	AsnInputStream asnInput = new AsnInputStream();
	            	asnInput.reset();
	            	byte[] data = comm.readProperty(((BBacnetDevice)bExt.getDevice()).getAddress(), bExt.getObjectId(), 103);
	            	asnInput.setBuffer(data);
	            	int reliability = asnInput.readEnumerated();
	            	setReliability(BBacnetReliability.make(reliability));
	             }
	             catch(BacnetException e)
				 {
					// After a failed read, the previously stored reliability is what gets returned
					// below.
					customLogger.log(Level.SEVERE, "Failed to read RELIABILITY from Bacnet point.", e);
	             }
	    	}
    	}
    	// Whatever path was taken, the stored reliability slot supplies the answer.
    	return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(getReliability()));
    }
    else if(pId == 28) // description
    {
    	// Refresh the description from the source point
    	BControlPoint sourcePoint = getPoint();
    	// A null description from the source point keeps the stored description.
    	String desc = HonBacnetUtil.getDescriptionFromSourcePoint(sourcePoint);
    	if(desc != null)
    		setDescription(desc);
    	return new NReadPropertyResult(pId, ndx, toAsnCharacterString(getDescription())); 
    }
    
    // Property ids not handled above yield null.
    return null;
  }

  public default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri)
    throws BacnetException
  {
    // description (28) is rejected as well as any write without a license
    if(!checkLicense() && pId != 28)
        return null;
    	
    // While checkLicense() is false, every property other than description gets null, the same
    // result the relinquishDefault write gives on success; this method itself stores nothing.
    return new NErrorType(2, 85);
  }

  public default boolean commonChanged(Property property, Context context)
  {
	 // Nothing is forwarded while the component is not running.
	 if (!isRunning())
	      return false;
	    
	    // The fault-cause update context reaches superChanged even when checkLicense() returns
	    // true. The method returns true exactly when superChanged ran.
	    if ((null != context && context.equals(HonBacnetUtil.FAULTCAUSE_UPDATE_CTX)) 
	      || !checkLicense())
	    {
	      superChanged(property, context);
	      return true;
	    }
	    else
	      return false;
  }

  public default boolean commonStatusChanged()
  {
	    BControlPoint sourcePoint = null;
	    // A true license check returns false before the inherited status handling runs.
	    if(checkLicense())
	        return false;
	    sourcePoint = getPoint();
	    superStatusChanged();
	    if(null != sourcePoint){
	    	// The cast of the out status value to BStatusEnum assumes an enum source point. The
	    	// log entry and the HonBacnetUtil call need a non-null point, but true is returned
	    	// either way.
	    	HonBacnetUtil.LOG.log(Level.FINEST, lex.getText("pointStatusChanged", new Object[] { 
	                SlotPath.unescape(sourcePoint.getName()), 
	                ((BStatusEnum)sourcePoint.getOutStatusValue()).getValue(), 
	                ((BStatusEnum)sourcePoint.getOutStatusValue()).getStatus(), 
	                Sys.isStationStarted() }));
		    HonBacnetUtil.getInstance().handleStatusChangedForWritableDescriptors(sourcePoint, this);
	    }
	    return true;
  }

  public default void updateStatusValueLocalCopyAndLog(BStatusValue status, BControlPoint sourcePoint, String name)
  {
	  // The cast assumes the caller passes an enum status value; this copy is what
	  // getBackedUpValueFromStation later returns.
	  setNiagaraOverrideValueSave((BStatusEnum) status);
	  HonBacnetUtil.LOG.log(Level.FINEST, lex.getText("localCopyUpdated", new Object[] { 
	              SlotPath.unescape(name), 
	              SlotPath.unescape(sourcePoint.getName()), getNiagaraOverrideValueSave() }));
  }

  public default BStatusValue getBacnetValueInSlot(String bacnetSlot, BComponent descriptor)
  {
    // The slot is looked up by name on the given descriptor and must hold a BStatusEnum, or the
    // cast throws.
    return ((BStatusEnum)descriptor.get(bacnetSlot));    
  }

  @Override
  public default BStatusValue getNullStatusValueToBeUpdated()
  {
    // Each call builds a new default dynamic enum carrying the null status.
    return new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus);
  }

  @Override
  public default BStatusValue getBackedUpValueFromStation()
  {
    return getNiagaraOverrideValueSave();
  }

  /**
   * Encodes the state text and description answers in commonReadProperty.
   */
  byte[] toAsnCharacterString(String s);

  /**
   * Supplies the pointStatusChanged and localCopyUpdated log messages.
   */
  public static final Lexicon lex = Lexicon.make(BIHonCommonMultiStateValuePrioritizedDescriptor.class);

}
