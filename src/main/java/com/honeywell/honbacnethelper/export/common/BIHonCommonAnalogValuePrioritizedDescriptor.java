/*
 * Supplies default behaviour for a BACnet-exported analog value descriptor backed by a Niagara
 * numeric point. The implementing class forwards its lifecycle, change, validation and property
 * read/write callbacks to the common* methods, which gate most of them on checkLicense and
 * otherwise call back into the super* hooks the class exposes. Reads of EVENT_STATE, UNITS,
 * RELIABILITY, DESCRIPTION and RELINQUISH_DEFAULT are answered from the point, its alarm
 * extension, or a live read from the BACnet device behind a healthy BACnet proxy. Reliability and
 * the saved override value live in the implementing class: commonValidate refreshes reliability,
 * and updateStatusValueLocalCopyAndLog stores the copy that getBackedUpValueFromStation returns.
 */
package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonBacnetEngineeringUnits;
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
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.enums.BBacnetReliability;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.driver.point.BProxyExt;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;

/**
 * <p>
 * This class gives the default implementation for the prioritized AV Descriptor
 * </p>
 */
@NiagaraType
public interface BIHonCommonAnalogValuePrioritizedDescriptor extends BIHonBacnetCustomDescriptor {
	/**
	 * Base start-up behaviour of the implementing class; commonStarted runs it only after the
	 * license gate passes.
	 */
	void superStarted() throws Exception;
	
    void superDescendantsStarted() throws Exception;
    
    void superStationStarted() throws Exception;
    
	void superChanged(Property property, Context context);
	
	void superStatusChanged();
	
	void superAddOptionalProps(Vector props);
	
	void superValidate();
	
	/**
	 * A true result blocks the common* methods that consult it: they return an error result or
	 * false, or skip their work.
	 */
	boolean checkLicense();
	
	boolean isRunning();
	
	BControlPoint getPoint();
	
	BOutOfServiceExt getOosExt();
	
	BBacnetObjectIdentifier getObjectId();
	
	/**
	 * Local copy of the point's status value, written by updateStatusValueLocalCopyAndLog and
	 * handed back by getBackedUpValueFromStation.
	 */
	BStatusNumeric getNiagaraOverrideValueSave();
	
	void setNiagaraOverrideValueSave(BStatusNumeric value);
	
	BEnum getReliability();
	
	void setReliability(BEnum reliability);
	
	String getDescription();
	
	void setDescription(String description);
	
	BAlarmSourceExt getAlarmExt();
	
	/**
	 * Returns false without starting when the gate blocks. Otherwise it returns true, and the
	 * finally block still syncs the description slot from the point if superStarted throws.
	 */
	public default boolean commonStarted(BComponent descripor, Property descriptionProperty) throws Exception {
		if (checkLicense()) {
			return false;
		}
		try {
			superStarted();
		} finally {
			HonBacnetUtil.getInstance().updateDescriptionSlot(descripor, descriptionProperty, getPoint());
		}
		return true;
	}
	
	public default void commonDescendantsStarted() throws Exception {
		if (checkLicense()) {
			return;
		}
		superDescendantsStarted();
	}
	
	public default void commonStationStarted() throws Exception {
		if (checkLicense()) {
			return;
		}
		superStationStarted();
	}
	
	public default void commonAddOptionalProps(Vector props) {
		//Add RELINQUISH_DEFAULT and OOS as optional properties
		superAddOptionalProps(props);
		props.add(BBacnetPropertyIdentifier.relinquishDefault);
		props.add(BBacnetPropertyIdentifier.outOfService);
	}
	
	/**
	 * Returns null for any identifier other than RELINQUISH_DEFAULT, which callers can take as not
	 * handled here.
	 */
	public default PropertyValue commonReadOptionalProperty(int pId, int ndx) {
		if (checkLicense()) {
			return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
		}
		switch (pId) {
			case 104: // RELINQUISH_DEFAULT
				// The cast assumes the point is a BNumericPoint; a writable point reports its
				// fallback value, any other point its current out value.
				BNumericPoint pt = (BNumericPoint) getPoint();
				if (pt instanceof BNumericWritable) {
					return new NReadPropertyResult(pId, ndx, 
							AsnUtil.toAsnReal(((BNumericWritable) pt).getFallback().getValue()));
				}
				return new NReadPropertyResult(pId, ndx, 
						AsnUtil.toAsnReal(pt.getOut().getValue()));
			default:
		}
		return null;
	}
	
	public default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri) 
			throws BacnetException {
		// Delegates with a null context, so the out-of-service write below carries no context.
		return commonWriteOptionalProperty(pId, ndx, val, pri, null);
	}
	
	public default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri, Context context) 
			throws BacnetException {
		if (checkLicense()) {
			return new NErrorType(2, 85);
		}
		// Only RELINQUISH_DEFAULT is accepted; any other identifier gets the (-1, -1) error, and a
		// null return means success.
		switch (pId) {
		case 104: // RELINQUISH_DEFAULT
			// A writable point invokes its set action with the decoded real. A plain numeric point
			// writes the value into the out-of-service extension's presentValue. Any other point
			// type is ignored, yet still returns success.
			if (getPoint() instanceof BNumericWritable) {
				BNumericWritable pt = (BNumericWritable) getPoint();
				pt.set(BDouble.make(AsnUtil.fromAsnReal(val)));
			} else if(getPoint() instanceof BNumericPoint) {
				getOosExt().set(BOutOfServiceExt.presentValue, BDouble.make(AsnUtil.fromAsnReal(val)), context);
			}
			break;
		default:
			return new NErrorType(-1, -1);
		}
		return null;
	}
	
	public default boolean commonStatusChanged() {
		if (checkLicense()) {
			return false;
		}
		// The point is captured before the base status handling runs; a null point skips logging
		// and the writable-descriptor update but still returns true.
		final BControlPoint sourcePoint = getPoint();
		
		superStatusChanged();
		
		if(null != sourcePoint) {
			// Assumes the out status value is a BStatusNumeric; any other kind throws
			// ClassCastException here.
			HonBacnetUtil.LOG.log(Level.FINEST, lex.getText("pointStatusChanged", new Object[] {SlotPath.unescape(sourcePoint.getName()), ((BStatusNumeric) sourcePoint.getOutStatusValue()).getValue(), ((BStatusNumeric) sourcePoint.getOutStatusValue()).getStatus(), Sys.isStationStarted()}));
		
			HonBacnetUtil.getInstance().handleStatusChangedForWritableDescriptors(sourcePoint, this);
		}
		return true;
	}
	
	public default void updateStatusValueLocalCopyAndLog(BStatusValue status, BControlPoint sourcePoint, String name) {
		// The cast requires a numeric status; this saved copy is what getBackedUpValueFromStation
		// later returns.
		setNiagaraOverrideValueSave((BStatusNumeric) status);
		HonBacnetUtil.LOG.log(Level.FINEST, lex.getText("localCopyUpdated", new Object[] {SlotPath.unescape(name), SlotPath.unescape(sourcePoint.getName()), getNiagaraOverrideValueSave()}));
	}
	
	public default BStatusValue getBacnetValueInSlot(String bacnetSlot, BComponent descriptor) {
		// Reads the named slot directly from the descriptor and expects a BStatusNumeric there.
		return (BStatusNumeric) descriptor.get(bacnetSlot);
	}
	
	@Override
	public default BStatusValue getNullStatusValueToBeUpdated() {
		// A zero value with null status, used as the cleared numeric value.
		return new BStatusNumeric(0.0, BStatus.nullStatus);
	}

	@Override
	public default BStatusValue getBackedUpValueFromStation() {
		return getNiagaraOverrideValueSave();
	}
	
	/**
	 * A faulted out status does not defer to superValidate. The device reliability is refreshed
	 * first, and only when it reports no fault is the first alarm extension's out-of-range
	 * algorithm used. Example: with limits 0 and 100, a value of -5 gives underRange and 120 gives
	 * overRange. A value of 50 keeps whatever reliability the device read set.
	 */
	public default void commonValidate(){
		final BStatusNumeric sn = ((BNumericPoint)getPoint()).getOut();
		final BStatus s = sn.getStatus();
		if (s.isFault()) {
			boolean isNoCustomFaultDetected = getIsCustomFaultActiveAndUpdateReliabilityStatus();
			BAlarmSourceExt[] alarmExts = (BAlarmSourceExt[]) getPoint().getChildren(BAlarmSourceExt.class);
			if (alarmExts.length > 0 && isNoCustomFaultDetected) {
				BFaultAlgorithm faultAlgo = alarmExts[0].getFaultAlgorithm();
				if (faultAlgo instanceof BOutOfRangeFaultAlgorithm) {
					BOutOfRangeFaultAlgorithm outOfRangeFaultAlgo = (BOutOfRangeFaultAlgorithm) faultAlgo;
					double min = outOfRangeFaultAlgo.getLowLimit();
					double max = outOfRangeFaultAlgo.getHighLimit();
					double pv = ((BNumericPoint) getPoint()).getOut().getValue();
					if (pv < min) {
						setReliability(BBacnetReliability.underRange);
					} else if (pv > max) {
						setReliability(BBacnetReliability.overRange);
					}
				}
			}
		} else {
			superValidate();
		}
	}
	
	/**
	 * Returns true, meaning no custom fault, unless a live RELIABILITY read from a BACnet proxy
	 * that is neither down nor faulted reports something other than noFaultDetected. A non-BACnet
	 * proxy, a down or faulted proxy, or a failed read leaves it true. A successful read also
	 * stores the reliability as a side effect.
	 */
	public default boolean getIsCustomFaultActiveAndUpdateReliabilityStatus() {
		boolean isNoCustomFaultDetected = true;
		if(getPoint().getProxyExt() instanceof BBacnetProxyExt && !((BBacnetProxyExt) getPoint().getProxyExt()).getStatus().isDown() && !((BBacnetProxyExt) getPoint().getProxyExt()).getStatus().isFault()) {
			// Look up the RELIABILITY of the underlying Bacnet point using Bacnet comm layer
			BBacnetProxyExt bExt = (BBacnetProxyExt) getPoint().getProxyExt();
			BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();
			try {
				AsnInputStream asnIn = new AsnInputStream();
				asnIn.reset();
				// Property 103 is RELIABILITY, the same identifier handled in commonReadProperty.
				byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(), bExt.getObjectId(), 103);
				asnIn.setBuffer(data);
				int reliability = asnIn.readEnumerated();
				setReliability(BBacnetReliability.make(reliability));
				if (!getReliability().equals(BBacnetReliability.noFaultDetected)) {
					isNoCustomFaultDetected = false;
				}
			} catch (BacnetException e) {
				customLogger.log(java.util.logging.Level.SEVERE, "Failed to read RELIABILITY from Bacnet point.", e);
			}
		}
		return isNoCustomFaultDetected;
	}
	
	public default PropertyValue commonReadProperty(int pId, int ndx) {
		if (checkLicense()) {
			return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
		}
		// EVENT_STATE is resolved in order. A local fault gives the fixed enumerated value, then
		// the alarm extension's state is used, then a live read from a healthy BACnet proxy. If
		// none applies or the read fails, control falls through to return null.
		if (pId == 36) { // EVENT_STATE
			final BStatusNumeric sn = ((BNumericPoint)getPoint()).getOut();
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
					// Look the EVENT_STATE of the underlying Bacnet LAN point if exist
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
		} else if(pId == 117) { // UNITS
			BNumericPoint pt = (BNumericPoint) getPoint();
			// The null check follows the cast because casting null does not throw.
			if (pt == null) return new NReadPropertyResult(pId, ndx, new NErrorType(1, 1000));
			final BUnit u = (BUnit) pt.getFacets().getFacet("units");
			if (u != null) {
				// A unit known to the custom engineering-units enum is reported from it; otherwise
				// the standard BACnet mapping is used, and a point with no units facet reports the
				// fixed 95.
				if(BHonBacnetEngineeringUnits.make(u) != BHonBacnetEngineeringUnits.noUnits) {
					return new NReadPropertyResult(pId, ndx, 
						AsnUtil.toAsnEnumerated(BHonBacnetEngineeringUnits.make(u)));
				}
				return new NReadPropertyResult(pId, ndx, 
						AsnUtil.toAsnEnumerated(BBacnetEngineeringUnits.make(u)));
			} else {
				return new NReadPropertyResult(pId, ndx, 
						AsnUtil.toAsnEnumerated(95));
			}
		} else if(pId == 103) { // RELIABILITY
			// Returns the stored reliability without re-reading the device; commonValidate is what
			// refreshes it.
			return new NReadPropertyResult(pId, ndx, 
							AsnUtil.toAsnEnumerated(getReliability()));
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
	 * A null result lets the write proceed; every rejection uses the same (2, 85) error as the
	 * license gate.
	 */
	public default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri) 
			throws BacnetException {
		// DESCRIPTION is always rejected, other properties only when the license check fails
		if (!checkLicense() && (pId != 28)) {
			return null;
		}
		return new NErrorType(2, 85);
	}
	
	byte[] toAsnCharacterString(String text);
	
	/**
	 * Changes are ignored while not running. Precedence groups the context test before the OR, so
	 * the base handler runs for the fault-cause context even when the gate blocks, and for any
	 * context when it does not.
	 */
	public default boolean commonChanged(Property property, Context context) {
		if (!isRunning()) {
			return false;
		} 
		if(null != context && context.equals(HonBacnetUtil.FAULTCAUSE_UPDATE_CTX) || !checkLicense()) {
			superChanged(property, context);
		} else {
			return	false;
		}
		return true;
	}
	
	/**
	 * Supplies the "pointStatusChanged" and "localCopyUpdated" log texts used above.
	 */
	static final Lexicon lex = Lexicon.make(BIHonCommonAnalogValuePrioritizedDescriptor.class);
	
	public static final Type TYPE = Sys.loadType(BIHonCommonAnalogValuePrioritizedDescriptor.class);
}
