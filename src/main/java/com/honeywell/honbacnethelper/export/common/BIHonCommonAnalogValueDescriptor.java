/*
 * Default implementations for a BACnet analog value export descriptor, written as an interface so
 * that an implementing descriptor can mix them in. The implementor supplies the super* hooks, the
 * point accessors and the license check. Each lifecycle or read/write method first calls
 * checkLicense(); when it returns true, the method stops early or answers with an error. The
 * property readers and writers handle a few property ids and return null or an error for the rest.
 * The out-of-service extension on the underlying point carries present-value overrides, and
 * reliability is stored through setReliability so that later reads report it.
 */
package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonBacnetEngineeringUnits;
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
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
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
import javax.baja.control.BNumericWritable;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.PermissionException;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

@NiagaraType
public interface BIHonCommonAnalogValueDescriptor extends BIHonBacnetCustomDescriptor
{
   /**
    * Loaded through Sys.loadType so the Niagara type system can resolve this interface as a type.
    */
   public static final Type TYPE = Sys.loadType(BIHonCommonAnalogValueDescriptor.class);

// Dynamic methods are mapped to super's
   void superStarted() throws Exception;
   void superDescendantsStarted() throws Exception;
   void superStationStarted() throws Exception;
   void superAddOptionalProps(Vector oprops);
   void superChanged(Property property, Context cx);
   void superStatusChanged();
   void superValidate();




   // Get outer class instance information
   boolean checkLicense();
   /**
    * Decodes an encoded present value for commonWriteProperty; an AsnException thrown here is
    * turned into an error result there.
    */
   double convertFromAsn(byte[] val) throws AsnException;
   boolean isCommandable();
   boolean isRunning();
   BControlPoint getPoint();
   BControlPoint getPoint(boolean createIfNeeded);
   BAlarmSourceExt getAlarmExt();
   BEnum getReliability();
   void setReliability(BEnum enm);
   String getDescription();
   void setDescription(String txt);
   BBacnetObjectIdentifier getObjectId();
   BOutOfServiceExt getOosExt();


   /**
    * Starts the descriptor only when checkLicense() returns false; in that early-return case the
    * description slot is not refreshed either.
    */
   default void commonStarted(BComponent descriptor, Property descriptionProperty) throws Exception
   {
      if (checkLicense()) return;

      try{
  
         superStarted();
      } finally {
         // Runs in finally so the description is copied from the point even when superStarted()
         // throws.
         HonBacnetUtil.getInstance().updateDescriptionSlot(descriptor, descriptionProperty, getPoint());
      }
   }
   
   default void commonDescendantsStarted() throws Exception
   {
      if (checkLicense()) return;
      superDescendantsStarted();
   }

   default void commonStationStarted() throws Exception
   {
      if (checkLicense()) return;
      superStationStarted();
   }
   
   default void commonAddOptionalProps(Vector oprops)
   {
      superAddOptionalProps(oprops);
      // Appended after the superclass list so relinquish default is advertised in addition to the
      // inherited optional properties.
      oprops.add(BBacnetPropertyIdentifier.relinquishDefault);
   }
   
   /**
    * Only property 104 is answered here; any other id returns null.
    */
   default PropertyValue commonReadOptionalProperty(int pId, int ndx)
   {
      if (checkLicense())
         return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
      switch (pId) {
         case 104: // relinquish default
            // Precondition: the point must be a BNumericPoint, because the cast is unconditional.
            BNumericPoint pt = (BNumericPoint)getPoint();
            // Relinquish default is answered with a writable point's fallback, otherwise with the
            // point's current out value.
            if (pt instanceof BNumericWritable)
               return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnReal(((BNumericWritable)pt).getFallback().getValue()));
            return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnReal(pt.getOut().getValue()));
      }
      return null;
   }
   
   default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
   {
      // Delegates with a null context.
      return commonWriteOptionalProperty(pId, ndx, val, pri, null);
   }

   default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri, Context cx) throws BacnetException
   {
      if (checkLicense())
         return new NErrorType(2, 85);
      
      switch (pId) {
         case 104: // relinquish default
            if (getPoint() instanceof BNumericWritable) {
               BNumericWritable pt = (BNumericWritable)getPoint();
               // The encoded real is decoded and passed to the writable point's set.
               pt.set(BDouble.make(AsnUtil.fromAsnReal(val)));
               return null;
            }
            // A numeric point that is not writable keeps the value as the out-of-service present
            // value instead.
            if (getPoint() instanceof BNumericPoint) {
               getOosExt().set(BOutOfServiceExt.presentValue, BDouble.make(AsnUtil.fromAsnReal(val)), cx);
               return null;
            }
            break;
      }
      // Reached for unhandled ids and when the point is neither of the two numeric kinds.
      return new NErrorType(-1, -1);
   }
   
   /**
    * Handles event state, units, reliability and description; any other id returns null, as does
    * an event-state read that finds no local or remote answer.
    */
   default PropertyValue commonReadProperty(int pId, int ndx)
   {
      if (checkLicense()) {
         return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
      }
      if (pId == 36) { // event state
         // Precondition: the point is numeric; its out value must be a BStatusNumeric.
         BStatusNumeric sn = (BStatusNumeric)((BNumericPoint)getPoint()).getOut();
         BStatus s = sn.getStatus();
         // A fault status takes priority over any alarm state, so a faulted point reports fault
         // even if its alarm extension says normal.
         if (s.isFault()) {
            // event state "fault"
            return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(1));
         }
         // A local alarm extension is preferred over asking the remote device.
         BAlarmSourceExt almExt = getAlarmExt();
         if (almExt != null) {
            return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(BBacnetEventState.fromBAlarmState(almExt.getAlarmState())));
         }
         
         // Without an alarm extension, ask the remote BACnet point for its event state
         if (getPoint().getProxyExt() instanceof BProxyExt) {
            BProxyExt ext = (BProxyExt)getPoint().getProxyExt();
            if (ext instanceof BBacnetProxyExt) {
               // The remote device is queried only when the proxy status is neither down nor
               // fault; otherwise control falls through to the final null.
               if (!ext.getStatus().isDown() && !ext.getStatus().isFault()) {
                  BBacnetProxyExt bExt = (BBacnetProxyExt)ext;
                  BBacnetComm comm = ((BBacnetNetwork)bExt.getNetwork()).getBacnetComm();
                  try {
                     AsnInputStream asnIn = new AsnInputStream();
                     // The stream is reset before it receives the new buffer.
                     asnIn.reset();
                     byte[] data = comm.readProperty(((BBacnetDevice)bExt.getDevice()).getAddress(), bExt.getObjectId(), 36);
                     asnIn.setBuffer(data);
                     int eventState = asnIn.readEnumerated();
                     // The raw remote value is already a BACnet event state and is returned as is.
                     return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(eventState));
                  } catch (BacnetException e) {
                     // After logging, control falls through to the final null.
                     customLogger.log(Level.SEVERE, "Failed to read EVENT_STATE from Bacnet point.", e);
                  }
               }
            }
         }
      } else if (pId == 117) { // units
         BNumericPoint pt = (BNumericPoint)getPoint();
         // A missing point gets an error result instead of a cast failure on the facets lookup.
         if(pt == null){
            return new NReadPropertyResult(pId, ndx, new NErrorType(1, 1000));
         }
         BUnit u = (BUnit)pt.getFacets().getFacet("units");
         if (u != null) {
            // The Honeywell unit mapping is tried first; only when it yields noUnits is the
            // standard BACnet mapping used, so a unit known only to the standard enum still gets a
            // code.
            if(BHonBacnetEngineeringUnits.make(u) != BHonBacnetEngineeringUnits.noUnits){
               return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(BHonBacnetEngineeringUnits.make(u)));
            }
            else {
               return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(BBacnetEngineeringUnits.make(u)));
            }     
         }
         // no units
         return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(95));
      } else if (pId == 103) { // reliability
         return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(getReliability()));
      } else if (pId == 28) { // description
         // The description is refreshed from the source point on every read; a null result from
         // the source leaves the stored description unchanged.
         BControlPoint sourcePoint = (BControlPoint)getPoint();
         String desc = HonBacnetUtil.getDescriptionFromSourcePoint(sourcePoint);
         if (desc!=null) {
            setDescription(desc);
         }
         return new NReadPropertyResult(pId, ndx, toAsnCharacterString(getDescription()));         
      }
      return null;
   }
   
   
   byte[] toAsnCharacterString(String val);
   
   default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
   {
      // Delegates with a null context.
      return commonWriteProperty(pId, ndx, val, pri, null);
   }
   
   default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri, Context cx) throws BacnetException
   {
      if (checkLicense())
         return new NErrorType(2, 85);
      
      try {
         switch (pId) {
            case 85: // present value
               AsnInputStream asnIn = new AsnInputStream();
               asnIn.setBuffer(val);
               // The tag is only peeked, so the full buffer is still available to convertFromAsn
               // below.
               int tag = asnIn.peekTag();
               // a null value relinquishes the out of service override
               if (tag == 0) {
                  getOosExt().setBoolean(BOutOfServiceExt.outOfService, false, cx);
                  return null;
               }
               BOutOfServiceExt oos = getOosExt();
               // Out of service is switched on before the value is stored, so the write always
               // leaves the point overridden.
               oos.setBoolean(BOutOfServiceExt.outOfService, true, cx);
               oos.set(BOutOfServiceExt.presentValue, BDouble.make(convertFromAsn(val)), cx);
               return null;
            case 28: // description
               // Writes to the description are always rejected with a fixed error.
               NErrorType t = new NErrorType(2, 85);
               return t;
         }
      } catch (AsnException ex) {
         // Decoding failures and permission failures get different error results; any other
         // exception propagates to the caller.
         return new NErrorType(2, 9);
      } catch (PermissionException ex) {
         return new NErrorType(2, 40);
      }
      // Reached for every property id other than present value and description.
      return new NErrorType(-1, -1);
   }
   
   /**
    * Returns false when the descriptor is not running. Otherwise it forwards the change when the
    * context is the fault-cause update context (even if checkLicense() returns true) or when
    * checkLicense() returns false, and returns true only if it forwarded.
    */
   default boolean commonChanged(Property p, Context cx)
   {   
      if (!isRunning()) return false;
      
      if((null != cx && cx.equals(HonBacnetUtil.FAULTCAUSE_UPDATE_CTX)) || !checkLicense())
      {
         superChanged(p, cx);
         return true;
      }
      return false;
   }


   default boolean commonStatusChanged()
   {
      // Returns false without notifying the superclass when checkLicense() returns true.
      if (checkLicense())
         return false;
      
      superStatusChanged();
      return true;
   }
  
   /**
    * Returns null when the descriptor has no point, because getPoint(false) does not create one.
    * Otherwise it reuses the first BHonOutOfServiceExt found among the point's properties, or adds
    * a new one.
    */
   default BOutOfServiceExt commonGetOosExt(BIBacnetExportObject descriptor)
   {
      BControlPoint point = getPoint(false); 
      if(point == null) return null;
      
      BOutOfServiceExt outOfServiceExt = null;
      SlotCursor<Property> c = point.getProperties();
      if(c.next(BHonOutOfServiceExt.class)){
         outOfServiceExt = (BHonOutOfServiceExt)c.get();
      }
      if(outOfServiceExt == null){
         outOfServiceExt = new BHonOutOfServiceExt(); 
         point.add("outOfServiceExt?", outOfServiceExt);
      }
      
      // Export and commandable are set on every call, so a reused extension is rebound to the
      // current descriptor.
      outOfServiceExt.setExport(descriptor);
      outOfServiceExt.setCommandable(isCommandable());
      
      return outOfServiceExt;
   }
   
   default void commonValidate()
   {
      // Precondition: the point is numeric and its out value is a BStatusNumeric, as in
      // commonReadProperty.
      BStatusNumeric sn = (BStatusNumeric)((BNumericPoint)getPoint()).getOut();
      BStatus s = sn.getStatus();
      if (s.isFault() ) 
      {  
         // This call also overwrites reliability with the remote value whenever the remote read
         // succeeds.
         boolean isNoCustomFaultDetected = getIsCustomFaultActiveAndUpdateReliabilityStatus();  
         BAlarmSourceExt[] alarmExts = ((BAlarmSourceExt[])getPoint().getChildren(BAlarmSourceExt.class));
         // Added the condition below to consider the custom fault only when alarmSourceExt is present
         //The statement below will return an empty array if no alarmSourceExt is present.
         if(alarmExts.length>0 && isNoCustomFaultDetected)
         {
            // Only the first alarm extension's fault algorithm is consulted, and only if it is an
            // out-of-range algorithm.
            BFaultAlgorithm faultAlgo = alarmExts[0].getFaultAlgorithm();
            if(faultAlgo instanceof BOutOfRangeFaultAlgorithm){
               BOutOfRangeFaultAlgorithm outOfRangeFaultAlgo = (BOutOfRangeFaultAlgorithm) faultAlgo ;
               double min = outOfRangeFaultAlgo.getLowLimit();
               double max = outOfRangeFaultAlgo.getHighLimit();
               double pv = ((BNumericPoint)getPoint()).getOut().getValue();
               if(pv < min){
                  setReliability(BBacnetReliability.underRange);
               }
               else if(pv > max){
                  setReliability(BBacnetReliability.overRange);
               }
            }            
         }             
       } 
       else {
         // A point without a fault status is validated by the superclass alone.
         superValidate();         
       }
   }
    /**
     * Returns false only when the remote reliability is read successfully and differs from
     * noFaultDetected. If the proxy is not a BACnet proxy, is down or faulted, or the read fails,
     * it returns true and leaves the stored reliability unchanged.
     */
    default boolean getIsCustomFaultActiveAndUpdateReliabilityStatus() {
		boolean isNoCustomFaultDetected = true;
		if (getPoint().getProxyExt() instanceof BBacnetProxyExt) {
			if (!((BBacnetProxyExt) getPoint().getProxyExt()).getStatus().isDown()
					&& !((BBacnetProxyExt) getPoint().getProxyExt()).getStatus().isFault()) {
				BBacnetProxyExt bExt = (BBacnetProxyExt) getPoint().getProxyExt();
				BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();
				try {
					AsnInputStream asnIn = new AsnInputStream();
					asnIn.reset();
					// read the reliability property of the remote point
					byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(), bExt.getObjectId(),
							103);
					asnIn.setBuffer(data);
					int reliability = asnIn.readEnumerated();
					// Stored first so that getReliability() below compares against the value just
					// read.
					setReliability(BBacnetReliability.make(reliability));
       if(!getReliability().equals(BBacnetReliability.noFaultDetected)){
									isNoCustomFaultDetected = false;
       }
       
				} catch (BacnetException e) {
					// A failed read is logged only, and the method still returns true.
					customLogger.log(Level.SEVERE, "Failed to read RELIABILITY from Bacnet point.", e);
				}
			}
		}
      return isNoCustomFaultDetected;
   }
}
