/*
 * Supplies default behaviour for a BACnet-exported binary input descriptor backed by a Niagara
 * boolean point. The implementing class forwards lifecycle, change and property callbacks to the
 * common* methods, which mostly check checkLicense first and then defer to its super* hooks.
 * EVENT_STATE, RELIABILITY and DESCRIPTION reads are answered from the point, its alarm extension,
 * or a live read from the device behind a healthy BACnet proxy. Reliability and description are
 * kept through the class's getters and setters. commonGetOosExt finds or creates the point's
 * out-of-service extension and binds it to the exporting descriptor.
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
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetEventState;
import javax.baja.bacnet.enums.BBacnetReliability;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class gives the default implementations for Binary Input
 */
@NiagaraType
public interface BIHonCommonBinaryInputDescriptor extends BIHonBacnetCustomDescriptor {
	
	void superStarted() throws Exception;
	
    void superDescendantsStarted() throws Exception;
    
    void superStationStarted() throws Exception;
    
	void superChanged(Property property, Context context);
	
	void superStatusChanged();
	
	boolean checkLicense();
	
	boolean isCommandable();
	
	boolean isRunning();
	
	BControlPoint getPoint();
	
	/**
	 * The flag controls whether a missing point may be created; commonGetOosExt passes false.
	 */
	BControlPoint getPoint(boolean create);
	
	BAlarmSourceExt getAlarmExt();
	
	BBacnetObjectIdentifier getObjectId();
	
	BEnum getReliability();
	
	void setReliability(BEnum reliability);
	
	byte[] toAsnCharacterString(String text);
	
	String getDescription();
	
	void setDescription(String description);
	
	/**
	 * Unlike the analog variant, this returns nothing, so callers cannot tell a blocked start from
	 * a normal one. The finally block still syncs the description slot when superStarted throws.
	 */
	default void commonStarted(BComponent descriptor, Property descriptionProperty) throws Exception {
		if (checkLicense()) {
			return;
		}
		try {
			superStarted();
		} finally {
			HonBacnetUtil.getInstance().updateDescriptionSlot(descriptor, descriptionProperty, getPoint());
		}
	}
	
	default void commonDescendantsStarted() throws Exception {
		if (checkLicense()) {
			return;
		}
		superDescendantsStarted();
	}

	default void commonStationStarted() throws Exception {
		if (checkLicense()) {
			return;
		}
		superStationStarted();
	}
	
	/**
	 * Only the license error is produced here; with the gate open every optional property is left
	 * to the caller through null.
	 */
	default PropertyValue commonReadOptionalProperty(int pId, int ndx) {
		if (checkLicense()) {
			return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
		}
		return null;
	}

	default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri) 
			throws BacnetException {
		if (checkLicense()) {
			return new NErrorType(2, 85);
		}
		return null;
	}
	
	default boolean commonChanged(Property property, Context context) {
		if (!isRunning()) {
			return false;
		} 
		// Precedence groups the context test before the OR: the fault-cause context reaches the
		// base handler even when the gate blocks.
		if(null != context && context.equals(HonBacnetUtil.FAULTCAUSE_UPDATE_CTX) || !checkLicense()) {
			superChanged(property, context);
		} else {
			return	false;
		} 
		return true;
	}
	
	default PropertyValue commonReadProperty(int pId, int ndx) {
		if (checkLicense()) {
			return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
		}
		// EVENT_STATE is resolved in order. A local fault gives the fixed enumerated value, then
		// the alarm extension's state, then a live read through a BACnet proxy that is neither
		// down nor faulted. A failed read or any other proxy falls through to return null.
		if (pId == 36) { // EVENT_STATE
			final BStatusBoolean sn = ((BBooleanPoint)getPoint()).getOut();
			final BStatus s = sn.getStatus();
			if (s.isFault()) {
				return new NReadPropertyResult(pId, ndx, 
						AsnUtil.toAsnEnumerated(1));
			}
			final BAlarmSourceExt almExt = getAlarmExt();
			if (almExt != null) {
				return new NReadPropertyResult(pId, ndx, 
						AsnUtil.toAsnEnumerated(BBacnetEventState.fromBAlarmState(almExt.getAlarmState())));
			} 
			if (getPoint().getProxyExt() instanceof BProxyExt ) {
				final BProxyExt ext = (BProxyExt) getPoint().getProxyExt();
				if(ext instanceof BBacnetProxyExt && !ext.getStatus().isDown() && !ext.getStatus().isFault()) {
					BBacnetProxyExt bExt = (BBacnetProxyExt) ext;
					BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();
					try {
						AsnInputStream asnIn = new AsnInputStream();
						asnIn.reset();
						byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(), bExt.getObjectId(), 36);
						asnIn.setBuffer(data);
						int eventState = asnIn.readEnumerated();
						return new NReadPropertyResult(pId, ndx, 
								AsnUtil.toAsnEnumerated(eventState));
					} catch (BacnetException e) {
						customLogger.log(java.util.logging.Level.SEVERE, "Failed to read EVENT_STATE from Bacnet point.", e);
					}
				}
			}
		} else if(pId == 103) { // RELIABILITY
			BAlarmSourceExt almExt = getAlarmExt();
			// The device is asked for reliability only when there is no alarm extension and the
			// BACnet proxy is healthy. In every case the stored reliability is returned, so a
			// failed read reports the last known value.
			if (almExt == null && getPoint().getProxyExt() instanceof BBacnetProxyExt && !((BBacnetProxyExt) getPoint().getProxyExt()).getStatus().isDown() && !((BBacnetProxyExt) getPoint().getProxyExt()).getStatus().isFault()) {
				// Look up the RELIABILITY of the underlying Bacnet point using Bacnet comm layer
				BBacnetProxyExt bExt = (BBacnetProxyExt) getPoint().getProxyExt();
				BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();
				try {
					AsnInputStream asnInput = new AsnInputStream();
					asnInput.reset();
					byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(), bExt.getObjectId(), 103);
					asnInput.setBuffer(data);
					int reliability = asnInput.readEnumerated();
					this.setReliability(BBacnetReliability.make(reliability));
				} catch (BacnetException e) {
					customLogger.log(java.util.logging.Level.SEVERE, "Failed to read RELIABILITY from Bacnet point.", e);
				}
			} 
			return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(getReliability()));
		}  else if(pId == 28) { // DESCRIPTION
			final BControlPoint sourcePoint = getPoint();
			// A null description from the point keeps the previously stored text.
			String desc = HonBacnetUtil.getDescriptionFromSourcePoint(sourcePoint);
			if(desc != null) {
				setDescription(desc);
			}
			return new NReadPropertyResult(pId, ndx,
					toAsnCharacterString(getDescription()));
		}
		return null;
	}
	
	/**
	 * A null result accepts the write; DESCRIPTION, or any property while the gate blocks, gets
	 * the (2, 85) error.
	 */
	default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri, BIBacnetExportObject descriptor) throws BacnetException {
		// DESCRIPTION is always rejected, other properties only when the license check fails
		if (!checkLicense() && (pId != 28)) {
			return null;
		}
		return new NErrorType(2, 85);
	}
	
	/**
	 * Only the license gate and the base handler run here; no extra logging or writable handling
	 * as in the analog variant.
	 */
	default boolean commonStatusChanged() {
		if (checkLicense()) {
			return false;
		}
		superStatusChanged();
		return true;
	}
	
	default BOutOfServiceExt commonGetOosExt(BIBacnetExportObject descriptor) {
		// Passing false means no point is created; without a point there is no extension to
		// return.
		final BControlPoint point = getPoint(false);
		if (point == null){
			return null;
		}
	
		BOutOfServiceExt outOfServiceExt = null;
		SlotCursor<Property> c = point.getProperties();
		// Only the first property whose value is a BHonOutOfServiceExt is taken; plain
		// out-of-service extensions of other types are not matched.
		if (c.next(BHonOutOfServiceExt.class)) {
			outOfServiceExt = (BHonOutOfServiceExt)c.get();
		}
	
		if (outOfServiceExt == null) {
			outOfServiceExt = new BHonOutOfServiceExt();
			// The trailing question mark asks Niagara to pick a unique slot name if the name is
			// already taken.
			point.add("outOfServiceExt?", outOfServiceExt);
		}
		// The export link and the commandable flag are rebound on every call, so a reused
		// extension follows this descriptor's current state.
		outOfServiceExt.setExport(descriptor);
		outOfServiceExt.setCommandable(isCommandable());
		return outOfServiceExt;
	}
	
	public static final Type TYPE  = Sys.loadType(BIHonCommonBinaryInputDescriptor.class);
}
