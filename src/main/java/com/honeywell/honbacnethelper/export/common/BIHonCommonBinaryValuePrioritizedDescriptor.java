/*
 * Supplies default behaviour shared by BACnet descriptors that export a boolean control point as a
 * prioritized binary value. Implementing classes provide the super* hooks, the point, its
 * out-of-service extension and the stored reliability, description and saved override value. The
 * common* methods wrap those hooks with the checkLicense() gate and add handling for relinquish
 * default, event state, reliability and description. When checkLicense() returns true, the start
 * methods do nothing, status changes are ignored, and the common read and write methods answer
 * with error (2, 85). Reads of event state and reliability may query a remote device through the
 * point's BACnet proxy extension.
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
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
public interface BIHonCommonBinaryValuePrioritizedDescriptor extends BIHonBacnetCustomDescriptor
{
	public static final Type TYPE = Sys.loadType(BIHonCommonBinaryValuePrioritizedDescriptor.class);

	public void superStarted() throws Exception;

	public void superDescendantsStarted() throws Exception;

	public void superStationStarted() throws Exception;

	public void superChanged(Property p, Context c);

	public void superStatusChanged();

	public void superAddOptionalProps(Vector v);

	public boolean checkLicense();

	public boolean isRunning();

	public BControlPoint getPoint();

	public BOutOfServiceExt getOosExt();

	public BBacnetObjectIdentifier getObjectId();

	/**
	 * Saved override value, written by updateStatusValueLocalCopyAndLog and returned by
	 * getBackedUpValueFromStation.
	 */
	public BStatusBoolean getNiagaraOverrideValueSave();

	public void setNiagaraOverrideValueSave(BStatusBoolean value);

	public BEnum getReliability();
	public void setReliability(BEnum reliability);
	
	public String getDescription();
	public void setDescription(String description);
	
	public BAlarmSourceExt getAlarmExt();

	public default void commonStarted(BComponent descripor, Property descriptionProperty) throws Exception
	{
		// A true result skips both superStarted and the description copy below.
		if(checkLicense())
		{
			return;
		}

		// The finally block copies the description from the source point even when superStarted
		// throws.
		try
		{
			superStarted();
		}
		finally
		{
			// Set description from source point to descriptor on start up
			HonBacnetUtil.getInstance().updateDescriptionSlot(descripor, descriptionProperty, getPoint());
			
		}
	}

	public default void commonDescendantsStarted() throws Exception
	{
		if(checkLicense())
		{
			return;
		}

		superDescendantsStarted();

	}

	public default void commonStationStarted() throws Exception
	{
		if(checkLicense())
		{
			return;
		}

		superStationStarted();

	}

	public default void commonAddOptionalProps(Vector v)
	{
		superAddOptionalProps(v);
		// Relinquish default and out-of-service are appended after the implementation's own list,
		// with no duplicate check.
		v.add(BBacnetPropertyIdentifier.relinquishDefault);
		v.add(BBacnetPropertyIdentifier.outOfService);
	}

	public default PropertyValue commonReadOptionalProperty(int pId, int ndx)
	{
		if(checkLicense())
		{
			// The same refusal is used by every common read and write method when checkLicense()
			// is true.
			return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
		}
		switch (pId)
		{
			case 104 : // relinquish default
				// The cast assumes the exported point is a BBooleanPoint. A writable point reports
				// its fallback value, and any other boolean point reports its current out value.
				BBooleanPoint pt = (BBooleanPoint) getPoint();
				boolean rd = (pt instanceof BBooleanWritable) ? ((BBooleanWritable) pt).getFallback().getValue() : pt.getOut().getValue();
				return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(rd));
			default :
				// Every other property returns null.
				return null;
		}
	}

	public default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
	{
		// Passing a null context makes the fallback write below use the local BACnet device
		// context.
		return commonWriteOptionalProperty(pId, ndx, val, pri, null);
	}

	public default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri, Context c) throws BacnetException
	{

		if(checkLicense())
		{
			return new NErrorType(2, 85);
		}
		switch (pId)
		{
			case 104 : // relinquish default
				// A writable point stores the decoded binary present value in its fallback, using
				// the caller's context or the BACnet context when none is given.
				if(getPoint() instanceof BBooleanWritable)
				{
					BBooleanWritable pt = (BBooleanWritable) getPoint();
					BStatusBoolean fb = pt.getFallback();
					fb.setBoolean(BStatusBoolean.value, AsnUtil.fromOnlyBinaryPv(val), (c == null ? BLocalBacnetDevice.getBacnetContext() : c));
					// clear the null status bit
					fb.set(BStatusValue.status, BStatus.make(fb.getStatus(), 64, false), c);
					return null;
				}
				else if(getPoint() instanceof BBooleanPoint)
				{
					// A boolean point that is not writable has no fallback, so the value goes into
					// the out-of-service extension's present value instead.
					getOosExt().set(BOutOfServiceExt.presentValue, BBoolean.make(AsnUtil.fromOnlyBinaryPv(val)), c);
					return null;
				}
				// Any other point type falls through to the (-1, -1) result.
				break;
			// Properties 713 and 1105 are refused with (2, 85).
			case 713 :
			case 1105 :
				return new NErrorType(2, 85);
			default :
				break;
		}
		// Returned for properties this method does not handle, and for relinquish default on a
		// point that is not boolean.
		return new NErrorType(-1, -1);
	}

	public default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
	{
		// Description writes are refused, since reads and start-up take the description from the
		// source point. Any other property returns null so the base class handles the write.
		if((checkLicense() == true) || (pId == 28)) // description
		{
			return new NErrorType(2, 85);
		}
		// let base class handle ndx, pri

		return null;
	}

	public default byte[] convertToAsn(double value)
	{
		// Encodes the value as a BACnet REAL.
		return AsnUtil.toAsnReal(value);
	}

	/**
	 * Implementation of statusChanged() for descriptors.
	 */
	public default boolean commonStatusChanged()
	{
		if(checkLicense())
		{
			return false;
		}

		// The point is fetched before superStatusChanged runs. The log below casts its out status
		// value to BStatusBoolean, so it needs a boolean point.
		BControlPoint sourcePoint = getPoint();

		superStatusChanged();

		if(null != sourcePoint)
		{
			HonBacnetUtil.LOG.log(Level.FINEST, lex.getText("pointStatusChanged", new Object[]
			{ SlotPath.unescape(sourcePoint.getName()), ((BStatusBoolean) sourcePoint.getOutStatusValue()).getValue(), ((BStatusBoolean) sourcePoint.getOutStatusValue()).getStatus(),
					Sys.isStationStarted() }));
			// The shared utility then processes the change for writable descriptors, passing this
			// descriptor.
			HonBacnetUtil.getInstance().handleStatusChangedForWritableDescriptors(sourcePoint, this);
		}
		return true;
	}

	/**
	 *	Common method to update the local copy of the overridden status value and also log the status of operation.
	 */
	public default void updateStatusValueLocalCopyAndLog(BStatusValue status, BControlPoint sourcePoint, String name)
	{
		// The cast requires a BStatusBoolean, and the saved value is what
		// getBackedUpValueFromStation later returns.
		setNiagaraOverrideValueSave((BStatusBoolean) status);
		HonBacnetUtil.LOG.log(Level.FINEST, lex.getText("localCopyUpdated", new Object[]
		{ SlotPath.unescape(name), SlotPath.unescape(sourcePoint.getName()), getNiagaraOverrideValueSave() }));
	}

	public default BStatusValue getBacnetValueInSlot(String bacnetSlot, BComponent descriptor)
	{
		// Casts whatever the named slot holds to BStatusBoolean, so a slot of another type throws
		// ClassCastException.
		return (BStatusBoolean) descriptor.get(bacnetSlot);
	}
	
	@Override
	public default BStatusValue getNullStatusValueToBeUpdated()
	{
		// A false value with null status.
		return new BStatusBoolean(false, BStatus.nullStatus);
	}
	
	@Override
	public default BStatusValue getBackedUpValueFromStation()
	{
		return getNiagaraOverrideValueSave();
	}
	
	/**
	 * Handle property changes.
	 */
	
	public default boolean commonChanged(Property p, Context c) {

		// Changes are ignored until the component is running. After that, a context equal to
		// FAULTCAUSE_UPDATE_CTX gets through even when checkLicense() is true, while any other
		// context, including null, is stopped by a true checkLicense().
		if (!isRunning())
		{
			return false;
		}
		
		// Proceed only when licensed or when the change comes with HonBacnetUtil.FAULTCAUSE_UPDATE_CTX
		if ((c == null || !((c).equals(HonBacnetUtil.FAULTCAUSE_UPDATE_CTX))) && checkLicense())
		{
			return false;
		}
		
		// superChanged runs only after both gates pass, and true tells the caller it did.
		superChanged(p, c);
				
		return true;
	}
	
	/**
	 * Implementation of readProperty() for the event state, reliability
	 * and description properties of this descriptor.
	 */
	public default PropertyValue commonReadProperty(int pId, int ndx)
	{
		if(checkLicense())
		{
			return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
		}
		else if(pId == 36) // event state
		{
			BStatusBoolean sn = ((BBooleanPoint) getPoint()).getOut();
			BStatus s = sn.getStatus();
			if(s.isFault())
			{
				// fault event state
				return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(1));
			}
			else
			{
				// Without fault status, an alarm extension's alarm state is converted to a BACnet
				// event state.
				BAlarmSourceExt almExt = getAlarmExt();
				if(almExt != null)
				{
					return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(BBacnetEventState.fromBAlarmState(almExt.getAlarmState())));
				}
				else
				{
					// With no alarm extension, the value is read live from the remote object
					// through the proxy extension. A non-BACnet, down or faulted proxy extension,
					// or a point with no BProxyExt, ends in the final null return.
					if(getPoint().getProxyExt() instanceof BProxyExt)
					{
						BProxyExt ext = (BProxyExt) getPoint().getProxyExt();
						if(!(ext instanceof BBacnetProxyExt) || ext.getStatus().isDown() || ext.getStatus().isFault())
						{
							return null;
						}
						BBacnetProxyExt bExt = (BBacnetProxyExt) ext;
						BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();
						try
						{
							AsnInputStream asnIn = new AsnInputStream();

							asnIn.reset();
							// The reply is decoded as an enumerated value and reported as is.
							// A failed read is logged and falls through to a null
							// return.
							byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(), bExt.getObjectId(), 36);
							asnIn.setBuffer(data);

							int eventState = asnIn.readEnumerated();

							return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(eventState));
						}
						catch(BacnetException e)
						{
							customLogger.log(Level.SEVERE, "Failed to read EVENT_STATE from Bacnet point.", e);
						}
					}
				}

			}
		}
		else if(pId == 103) // reliability
		{
			// For Bindings, get value from remote point
			
			BAlarmSourceExt almExt = getAlarmExt();
			// Only without an alarm extension, and with a BACnet proxy extension that is neither
			// down nor faulted, is the remote reliability fetched and stored. A failed read is
			// logged, and the previously stored reliability is still returned.
			if (almExt == null)
			{
				if(getPoint().getProxyExt() instanceof BBacnetProxyExt && !((BBacnetProxyExt) getPoint().getProxyExt()).getStatus().isDown() && 
						!((BBacnetProxyExt)(getPoint().getProxyExt())).getStatus().isFault())
				{
					BBacnetProxyExt bExt = (BBacnetProxyExt) getPoint().getProxyExt();
					BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();
					try
					{
						AsnInputStream asnInput = new AsnInputStream();
						
						asnInput.reset();
						byte[] data = comm.readProperty(((BBacnetDevice)bExt.getDevice()).getAddress(), bExt.getObjectId(), 103);
						asnInput.setBuffer(data);
						
						int reliability = asnInput.readEnumerated();
						setReliability(BBacnetReliability.make(reliability));
						
					}
					catch (BacnetException e)
					{
						customLogger.log(Level.SEVERE, "Failed to read RELIABILITY from Bacnet point.", e);
					}
				}
			}
			// Always answers from the stored reliability, whether or not the remote read ran.
			return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(getReliability()));
		}
		else if(pId == 28) // description
		{
			BControlPoint sourcePoint = getPoint();

			// A null description from the source point leaves the stored description unchanged.
			String desc = HonBacnetUtil.getDescriptionFromSourcePoint(sourcePoint);
			
			if(desc != null)
			{
				setDescription(desc);
			}

			return new NReadPropertyResult(pId, ndx, toAsnCharacterString(getDescription()));
		}

		// Other properties, and event state when no source for it is found, return null.
		return null;
	}

	/**
	 * Encodes the description string, and is supplied by the implementing class.
	 */
	public byte[] toAsnCharacterString(String value);

	/**
	 * Lexicon holding the pointStatusChanged and localCopyUpdated log messages.
	 */
	static final Lexicon lex = Lexicon.make(BIHonCommonBinaryValuePrioritizedDescriptor.class);

}
