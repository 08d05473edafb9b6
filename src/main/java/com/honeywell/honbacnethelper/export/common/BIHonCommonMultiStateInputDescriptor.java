/*
 * Supplies default behavior shared by multi-state input export descriptors, while the implementing
 * class provides the super* hooks, checkLicense(), point access and property getters and setters.
 * Each lifecycle, status and BACnet read/write entry first calls checkLicense(); when it returns
 * true, startup work is skipped and reads and writes return the same error value. Otherwise
 * startup delegates to the super* hooks. commonReadProperty itself answers state text, event
 * state, reliability and description, and returns null for any other property. commonGetOosExt
 * finds or creates the out-of-service extension on the source point and binds it to the
 * descriptor.
 */
package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.util.BHonOutOfServiceExt;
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
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Common methods for multi state input descriptors.
 */

@NiagaraType
public interface BIHonCommonMultiStateInputDescriptor
    extends BIHonBacnetCustomDescriptor
{

  Type TYPE = Sys.loadType(BIHonCommonMultiStateInputDescriptor.class);

  public void superStarted()
    throws Exception;

  public void superDescendantsStarted()
    throws Exception;

  public void superStationStarted()
    throws Exception;

  public void superChanged(Property p, Context c);

  public void superStatusChanged();

  public boolean checkLicense();

  public boolean isCommandable();

  public boolean isRunning();

  /**
   * Get the {@code stateText} property.
   */
  public BBacnetArray getStateText();

  /**
   * Set the {@code stateText} property.
   */
  public void setStateText(BBacnetArray v);

  /**
   * Get the {@code point} property.
   */
  public BControlPoint getPoint();

  public BControlPoint getPoint(boolean resolve);

	/* ****** Getter/Setters declaration ******** */ 

    // reliability
	public BEnum getReliability();
	public void setReliability(BEnum val);

    // description
	public String getDescription();
	public void setDescription(String val);
	
	public BAlarmSourceExt getAlarmExt();
	public BBacnetObjectIdentifier getObjectId();

	/****** Methods ****** */

	default void commonStarted(BComponent descriptor, Property descriptionProperty) throws Exception 
	{
		// A true result from checkLicense() skips both superStarted() and the description slot
		// update below.
		if (checkLicense()) return;
		
		// The finally block refreshes the description slot from the source point even when
		// superStarted() throws; the exception still propagates after the update.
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

	/* ************** Read/Write property overriding methods ************** */

	default PropertyValue commonReadOptionalProperty(int pId, int ndx)
	{
		if (checkLicense())
		{
			// Every denied read or write in this interface builds this same error, so callers see
			// one error for all refused requests.
			return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
		}

		// null means this helper produced no result for the property.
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
	
	// Writing the description (28) is always denied
	default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
	{
		// Description writes get the error even when checkLicense() returns false, because reads
		// rebuild the description from the source point.
		if ((checkLicense() == true) || (pId == 28))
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
			BStatusEnum sn = (BStatusEnum) ((BEnumPoint) getPoint()).getOut();
			BStatus s = sn.getStatus();
			// A fault status on the point's output answers enumerated 1 without consulting the
			// alarm extension or the remote device.
			if (s.isFault())
			{
				return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(1));
			}

			BAlarmSourceExt almExt = getAlarmExt();

			if (almExt != null)
			{
				// With an alarm extension present, the local alarm state is mapped into the BACnet
				// event state enumeration.
				return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(BBacnetEventState.fromBAlarmState(almExt.getAlarmState())));
			}
			else
			{
				if (getPoint().getProxyExt() instanceof BProxyExt)
				{
					BProxyExt ext = (BProxyExt) getPoint().getProxyExt();
					// The remote read runs only for BACnet proxies whose status is neither down
					// nor fault; all other cases fall through to the final return null.
					if ((ext instanceof BBacnetProxyExt) && (!ext.getStatus().isDown()) && (!ext.getStatus().isFault()))
					{
						BBacnetProxyExt bExt = (BBacnetProxyExt) ext;
						BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();
					try
					{
						AsnInputStream asnIn = new AsnInputStream();
						asnIn.reset();
						// Synchronous read of property 36 from the proxied object on the remote
						// device; the first enumerated value in the reply becomes the answer.
						byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(), bExt.getObjectId(), 36);
						asnIn.setBuffer(data);
						int eventState = asnIn.readEnumerated();
						return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(eventState));
					}
					catch (BacnetException e)
					{
						// A failed read is only logged, so the method falls through and returns
						// null rather than an error result.
						customLogger.log(Level.SEVERE, "Failed to read EVENT_STATE from Bacnet point.", e);
					}
				}
			}
		}
		}
		// RELIABILITY
		else if (pId == 103)
		{
			BAlarmSourceExt almExt = getAlarmExt();

			// Reliability is refreshed from the remote device only when there is no alarm
			// extension and the proxy is a BACnet proxy; otherwise the stored value is answered
			// unchanged.
			if ((null == almExt) && (getPoint().getProxyExt() instanceof BBacnetProxyExt))
			{
				if ((!((BBacnetProxyExt) getPoint().getProxyExt()).getStatus().isDown()) && (!((BBacnetProxyExt) getPoint().getProxyExt()).getStatus().isFault()))
				{
					BBacnetProxyExt bExt = (BBacnetProxyExt) getPoint().getProxyExt();
					BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();
				try
				{
					AsnInputStream asnInput = new AsnInputStream();
					asnInput.reset();
					byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(), bExt.getObjectId(), 103);
					asnInput.setBuffer(data);

					int reliability = asnInput.readEnumerated();

					// Storing the fetched value means later reads still answer the last
					// reliability fetched if the device goes down or a read fails.
					setReliability(BBacnetReliability.make(reliability));
				}
				catch (BacnetException e)
				{
					customLogger.log(Level.SEVERE, "Failed to read RELIABILITY from Bacnet point.", e);
				}
			}
			}
			// Reached on every reliability path, including a failed read, so pId 103 never returns
			// null.
			return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(getReliability()));
		}
		// DESCRIPTION
		else if (pId == 28)
		{
			BControlPoint sourcePoint = getPoint();
			// A null description from the source point keeps the previously stored description.
			String desc = HonBacnetUtil.getDescriptionFromSourcePoint(sourcePoint);
			if (null != desc)
				setDescription(desc);
			return new NReadPropertyResult(pId, ndx, toAsnCharacterString(getDescription()));
		}

		return null;
	}

	default boolean commonChanged(Property property, Context context)
	{
		// Nothing is passed on while the component is not running, whatever the context.
		if(false == isRunning())
		{
			return false;
		}

		// Changes carrying FAULTCAUSE_UPDATE_CTX reach superChanged even when checkLicense()
		// returns true; other changes reach it only when it returns false. The return value tells
		// whether the change was passed on.
		if  ((null != context && context.equals(HonBacnetUtil.FAULTCAUSE_UPDATE_CTX)) || 
			(checkLicense() == false))
		{
			superChanged(property, context);
			return true;
		}

		return false;
	}
	
	default boolean commonStatusChanged()
	{
		if (checkLicense())
			return false;
		
		// The result is true only when superStatusChanged() actually ran.
		this.superStatusChanged();
		return true;

	}
	
	default BOutOfServiceExt commonGetOosExt(BIBacnetExportObject descriptor)
	{
		BControlPoint point = getPoint(false);
		// A null from getPoint(false) returns null without adding any extension.
		if (point == null) return null;
		BOutOfServiceExt outOfServiceExt = null;
		 
		SlotCursor<Property> c = point.getProperties();
		// Only the first BHonOutOfServiceExt property on the point is reused, so repeated calls do
		// not add duplicates.
		if(c.next(BHonOutOfServiceExt.class))
			outOfServiceExt = (BHonOutOfServiceExt) c.get();
		 
		 if(outOfServiceExt == null)
		 {
			 outOfServiceExt = new BHonOutOfServiceExt();
			 // A new extension is added to the point only when none was found.
			 point.add("outOfServiceExt?", outOfServiceExt);
		 }
		 
		// The export binding and the commandable flag are reset on every call, whether the
		// extension was found or newly created.
		outOfServiceExt.setExport(descriptor);
		outOfServiceExt.setCommandable(isCommandable());
		
		return outOfServiceExt;
	}
	
	/**
	 * Implemented by the descriptor; it encodes the state text and description strings for the
	 * read results above.
	 */
	public abstract byte[] toAsnCharacterString(String s);
}
