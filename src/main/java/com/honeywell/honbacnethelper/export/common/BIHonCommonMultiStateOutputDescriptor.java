/*
 * Supplies default behavior shared by multi-state output export descriptors, while the
 * implementing class provides the super* hooks, checkLicense(), point access, getters and setters,
 * and a saved override value. Lifecycle, status and BACnet read/write entries first call
 * checkLicense(); when it returns true, they skip their work or return the same error value. Reads
 * of state text, event state, reliability and description are answered here, and other properties
 * yield null. Status changes are logged and passed to HonBacnetUtil along with this descriptor.
 * The backup helpers store and return a BStatusEnum local copy through setNiagaraOverrideValueSave
 * and getNiagaraOverrideValueSave.
 */
package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.util.HonBacnetUtil;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.logging.Level;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BAlarmState;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetEventState;
import javax.baja.bacnet.enums.BBacnetReliability;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Common methods for multi state output descriptors.
 */


@NiagaraType
public interface BIHonCommonMultiStateOutputDescriptor
	extends BIHonBacnetCustomDescriptor 
{

	Type TYPE = Sys.loadType(BIHonCommonMultiStateOutputDescriptor.class);

	public void superStarted()
		throws Exception;
	
	public void superDescendantsStarted()
		throws Exception;
	
	public void superStationStarted()
		throws Exception;
	
	public void superStatusChanged();
	
	public void superChanged(Property p, Context c);
	
	public boolean checkLicense();
	
	public boolean isRunning();
	
	/*-------------------------------------------------------
	 * property: stateText
	 * The list of state texts of this descriptor.
	 *------------------------------------------------------*/

	public BBacnetArray getStateText();
	
	public void setStateText(BBacnetArray val);

	public BControlPoint getPoint();
	
  	  /*-------------------------------------------------------
	   -------- Property related method declarations----------
	   -------------------------------------------------------*/
	  
	  public abstract BEnum getReliability();
	  public abstract void setReliability(BEnum val);
	  
	  String getDescription();
	  void setDescription(String val);
	  
	  public abstract BBacnetObjectIdentifier getObjectId();
	  
	   /*------------------------------------------------------------
	   -------- Methods section ---------------------------------
	   ------------------------------------------------------------*/
	  public abstract BAlarmSourceExt getAlarmExt(); 
	  
	  
	  public void setNiagaraOverrideValueSave(BStatusEnum onOffStatus);

	  public BStatusEnum getNiagaraOverrideValueSave();
	  
	  /**
	   * The lexicon is shared by all implementers and supplies the pointStatusChanged and
	   * localCopyUpdated message templates for FINEST logs.
	   */
	  public static final Lexicon lex = Lexicon.make(BIHonCommonMultiStateOutputDescriptor.class);
	  
	  default void commonStarted(BComponent descriptor, Property descriptionProperty) throws Exception 
	  {
		  // A true result from checkLicense() skips both superStarted() and the description slot
		  // update.
		  if (checkLicense()) return;
		  
		  // The finally block refreshes the description slot from the source point even when
		  // superStarted() throws; the exception still propagates afterwards.
		  try
		  {
		  	superStarted();
		  }
		  finally
		  {
		  	HonBacnetUtil.getInstance().updateDescriptionSlot(descriptor, descriptionProperty, getPoint());
		  }
	  }
	  
	  default void commonDescendantsStarted() throws Exception 
	  {
		  if (checkLicense()) return;
		
		this.superDescendantsStarted();
  	  }
		
	  default void commonStationStarted() throws Exception
	  {
		  if (checkLicense()) return;
		
		this.superStationStarted();
	  }

	  default boolean commonStatusChanged()
	  {
		  // When checkLicense() returns true, superStatusChanged() is not called and the method
		  // returns false; otherwise it returns true.
		  if (checkLicense())
			  return false;

		  BControlPoint sourcePoint = getPoint();
		  // superStatusChanged() runs before the null check, so it is called even when getPoint()
		  // returns null; only the log and the writable-descriptor handling need a point.
		  this.superStatusChanged();
		  if (null != sourcePoint)
		  {
			  // Casts the point's out status value to BStatusEnum, so a point with another value
			  // type throws ClassCastException here. The log also records whether the station has
			  // started.
			  HonBacnetUtil.LOG.log(Level.FINEST, lex.getText("pointStatusChanged",
					  new Object[] {SlotPath.unescape(sourcePoint.getName()),
					  ((BStatusEnum) sourcePoint.getOutStatusValue()).getValue(),
					  ((BStatusEnum) sourcePoint.getOutStatusValue()).getStatus(),
					  Boolean.valueOf(Sys.isStationStarted())}));
			  // Receives both the source point and this descriptor, so status changes for writable
			  // descriptors are handled with access to the saved local copy.
			  HonBacnetUtil.getInstance().handleStatusChangedForWritableDescriptors(sourcePoint, this);
		  }
		  return true;
	  }

	  /**
	   *  Stores the given value as the local backup copy of this descriptor and logs the update.
	   *  
	   *  @param status the value to be stored as the local copy
	   *  @param sourcePoint the parent point of this descriptor
	   *  @param name the name of the descriptor
	   **/
	  default void updateStatusValueLocalCopyAndLog(BStatusValue status, BControlPoint sourcePoint, String name)
	  {
		  // Process the status value
		  setNiagaraOverrideValueSave((BStatusEnum) (status));
		  // The value is read back through getNiagaraOverrideValueSave after being stored. The
		  // cast on the setter call throws for non-enum status values, and sourcePoint must not be
		  // null.
		  HonBacnetUtil.LOG.log(Level.FINEST,  lex.getText("localCopyUpdated", 
				  new Object[] {SlotPath.unescape(name), SlotPath.unescape(sourcePoint.getName()), getNiagaraOverrideValueSave()}));
	  }
	  
	  default BStatusValue getBacnetValueInSlot(String bacnetSlot, BComponent descriptor)
	  {
			// Reads the slot named by bacnetSlot from the descriptor and casts it to BStatusEnum;
			// a slot of another type throws ClassCastException.
			return (BStatusEnum) descriptor.get(bacnetSlot);
	  }
	  
	  @Override
	  default BStatusValue getNullStatusValueToBeUpdated()
	  {
				// The enum form of an empty value: the default dynamic enum with null status.
				return new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus);
	  }

	  @Override
	  default BStatusValue getBackedUpValueFromStation()
	  {
			// Returns the same local copy that updateStatusValueLocalCopyAndLog stores.
			return getNiagaraOverrideValueSave();
	  }
		 
		
	/* ************** Read/Write property overriding methods ************** */
					
	default PropertyValue commonReadOptionalProperty(int pId, int ndx)
	{
		if (checkLicense())
		{
			// Same error value as every other denied read or write in this interface.
			return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
		}
		return null;
	}

	default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
	{
		if (checkLicense())
		{
			return new NErrorType(2, 85);
		}
		
		return null;
	}
	
	default PropertyValue commonReadProperty(int pId, int ndx)
	{
		if (checkLicense())
		{
			return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
		}
		
		// State text is resolved from the source point first; a non-null string takes precedence
		// over every pId branch below.
		String stateText = HonBacnetUtil.readPropertyStateTextWorkaround(pId, ndx, getPoint());
	    PropertyValue value = (null == stateText) ? null : new NReadPropertyResult(pId, ndx, toAsnCharacterString(stateText));
	    // Workaround ends	   
		
		if (value != null)
		{
			return value;
		}
		
		// EVENT_STATE
	    else if (pId == 36)
		{
			// Assumes the source point is a BEnumPoint; any other point type fails this cast with
			// ClassCastException.
			BStatusEnum sn = ((BEnumPoint)getPoint()).getOut();
			BStatus s = sn.getStatus();
			if (s.isFault())
			{
				// A fault status on the output answers enumerated 1 without consulting the alarm
				// extension or the remote device.
				return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(1));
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
					 if( getPoint().getProxyExt() instanceof BProxyExt ) 
					 {
						BProxyExt ext = (BProxyExt)getPoint().getProxyExt();
						if( ext instanceof BBacnetProxyExt )
						{
							// The remote read is attempted only when the BACnet proxy is neither
							// down nor fault; otherwise control falls through to the final return
							// null.
							if ((ext.getStatus().isDown() == false) && (ext.getStatus().isFault() == false))
							{
								BBacnetProxyExt bExt = (BBacnetProxyExt)ext;
								BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();
								try
								{
								      AsnInputStream asnIn = new AsnInputStream();
								      asnIn.reset();
								      // Synchronous read of property 36 from the proxied object;
								      // the first enumerated value in the reply becomes the
								      // answer.
								      byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(),
								                                      bExt.getObjectId(), 36);
								      asnIn.setBuffer(data);
								      int eventState = asnIn.readEnumerated();
								      return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(eventState));
								}
								catch(BacnetException e)
								{
									// A failed read is only logged, so event state then yields
									// null rather than an error result.
									customLogger.log(Level.SEVERE, "Failed to read EVENT_STATE from Bacnet point.", e);
								}
							}
						}
					 }
				 }
			}
	 	}     
		// RELIABILITY
		else if (pId == 103)
		{
			BAlarmSourceExt almExt = getAlarmExt();

			 // Reliability is refetched only without an alarm extension and with a BACnet proxy;
			 // otherwise the stored value is answered unchanged.
			 if (almExt == null)
			 {
				 if( getPoint().getProxyExt() instanceof BBacnetProxyExt ) 
				 {
					if ((((BBacnetProxyExt)getPoint().getProxyExt()).getStatus().isDown() == false) &&
							(((BBacnetProxyExt)getPoint().getProxyExt()).getStatus().isFault() == false))
					{				
						BBacnetProxyExt bExt = (BBacnetProxyExt)getPoint().getProxyExt();
						BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();
						try
						{
							AsnInputStream asnInput = new AsnInputStream();
							asnInput.reset();
							byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(),
					                                        bExt.getObjectId(), 103);
							asnInput.setBuffer(data);
							int reliability = asnInput.readEnumerated();
							// Storing the fetched value lets later reads answer the last
							// reliability fetched when the device is down or the read fails.
							setReliability(BBacnetReliability.make(reliability)); 						
						}
						catch(BacnetException e)
						{
							customLogger.log(Level.SEVERE, "Failed to read RELIABILITY from Bacnet point.", e);
						}
					}
				 }
			 }
			// Reached on every reliability path, so pId 103 never returns null.
			return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(getReliability()));
		}
		// DESCRIPTION
		else if (pId == 28)
		{
			BControlPoint sourcePoint = getPoint();
			String desc = HonBacnetUtil.getDescriptionFromSourcePoint(sourcePoint);
			// A null description from the source point keeps the stored description.
			if (null != desc)
				setDescription(desc);
			return new NReadPropertyResult(pId, ndx, toAsnCharacterString(getDescription()));
		}

		return null;
	}
	
	// Writing the description (28) is always denied
	default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri, BComponent descriptor) throws BacnetException
	{
		// Description writes are refused even when checkLicense() returns false, because reads
		// rebuild the description from the source point. The descriptor argument is not used here.
		if ((checkLicense() == true) || (pId == 28))
		{
			return new NErrorType(2, 85);
		}

		return null;
	}
	
	default boolean commonChanged(Property property, Context context)
	{
		// Nothing is passed on while the component is not running.
		if(false == isRunning())
		{
			return false;
		}

		// FAULTCAUSE_UPDATE_CTX changes reach superChanged whatever checkLicense() returns; other
		// changes reach it only when it returns false.
		if  ((null != context && context.equals(HonBacnetUtil.FAULTCAUSE_UPDATE_CTX)) || 
			(checkLicense() == false))
		{
			superChanged(property, context);
			return true;
		}

		return false;
	}
	
	/**
	 * Implemented by the descriptor; it encodes the state text and description strings for the
	 * read results above.
	 */
	public abstract byte[] toAsnCharacterString(String s);
}
