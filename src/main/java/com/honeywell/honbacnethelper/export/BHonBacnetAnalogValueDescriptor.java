/*
 * Exports a Niagara numeric point as a BACnet Analog Value object, in the same way as the analog
 * input descriptor. Lifecycle, change, status and validation callbacks are handed to the common*
 * handlers. The super* methods keep the hidden base versions reachable. Reads go to the common
 * handler first and fall back to the base descriptor on null. Both kinds of write fall back only
 * when the common handler returns an error of class -1 and code -1; otherwise its result,
 * including null, is returned. Extra slots hold point mode, FAL membership and precision.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonAnalogValueDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;

import java.util.Vector;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.export.BBacnetAnalogValueDescriptor;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BACnet Analog Value Descriptor
 *
 */
@NiagaraType(
  agent=@AgentOn(
          types = { "control:NumericPoint" },
          requiredPermissions = "w"
  )
)
@NiagaraProperties
({
  // The hand-written Property fields below register these three slots, so names, defaults and flag
  // mask 5 must match this list.
  @NiagaraProperty(
    name = "pointMode",
    type = "BHonPointMode",
    defaultValue = "BHonPointMode.DEFAULT",
    flags = 5
  ),
  @NiagaraProperty(
    name = "pointInFAL",
    type = "BBoolean",
    defaultValue = "BBoolean.make(false)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "pointPrecision",
    type = "baja:Integer",
    defaultValue = "BInteger.make(2)",
    flags = 5
  )
  
})
public class BHonBacnetAnalogValueDescriptor extends BBacnetAnalogValueDescriptor implements BIHonCommonAnalogValueDescriptor
{
  // Property Parameters for the HON Common Manager
  ////////////////////////////////////////////////////////////////////////////
  public BHonPointMode getPointMode() { return (BHonPointMode) get(pointMode); }
  // The setter overrides the interface declaration and writes with a null context.
  @Override public void setPointMode(BHonPointMode v) { set(pointMode, v, null); }
  public static final Property pointMode = newProperty(5, BHonPointMode.DEFAULT, null);  
  
  public boolean getPointInFAL() { return getBoolean(pointInFAL); }
  @Override public void setPointInFAL(boolean v) { setBoolean(pointInFAL, v, null); }
  // The slot is stored as a primitive boolean that defaults to false.
  public static final Property pointInFAL = newProperty(5, BBoolean.make(false).getBoolean(), null);

  public int getPointPrecision() { return getInt(pointPrecision); }
  @Override public void setPointPrecision(int v) { setInt(pointPrecision, v, null); }
  // The precision defaults to 2, stored as a primitive int.
  public static final Property pointPrecision = newProperty(5, BInteger.make(2).getInt(), null);
  
  
  // Java Stuff
  ////////////////////////////////////////////////////////////////////////////  
  @Override
  public Type getType() { return TYPE; }
  // Registers the class with the Niagara type system; getType returns this type.
  public static final Type TYPE = Sys.loadType(BHonBacnetAnalogValueDescriptor.class);  

  // Overriding Stuff (Common Manager calls for H&O)
  /////////////////////////////////////////////////////////////////////////////
  @Override public void started() throws Exception {commonStarted(this, description);}
  @Override public void descendantsStarted() throws Exception {commonDescendantsStarted();}
  @Override public void stationStarted() throws Exception {commonStationStarted();}  
  @Override public void changed(Property property, Context context) {commonChanged(property, context);}
  @Override public void statusChanged() {commonStatusChanged();}


  // Super Calls (required for HON Common Manager)
  ////////////////////////////////////////////////////////////////////////////  
  @Override public void superStarted() throws Exception {super.started();}
  @Override public void superDescendantsStarted() throws Exception {super.descendantsStarted();}
  @Override public void superStationStarted() throws Exception {super.stationStarted();} 
  // Gives access to the base optional-property list, which addOptionalProps below replaces.
  @Override public void superAddOptionalProps(Vector v) { super.addOptionalProps(v);}
  @Override public void superChanged(Property property, Context context){super.changed(property, context);}
  @Override public void superStatusChanged() {super.statusChanged();}
  @Override public void superValidate(){super.validate();}

  
  // Getter Functions to Common Manager
  ////////////////////////////////////////////////////////////////////////////
  @Override public boolean checkLicense() { return checkLicense(this); }
  // Exposes the base commandable check to callers that use the interface.
  @Override public boolean isCommandable() { return super.isCommandable(); }
  @Override public BAlarmSourceExt getAlarmExt() { return super.getAlarmExt(); }

  // Making new Property
  ///////////////////////////////////////////////////////////////////////////// 
  @Override protected void addOptionalProps(Vector v) { commonAddOptionalProps(v); }
  // The common handler answers first; a null result sends the read to the base descriptor.
  @Override protected PropertyValue readOptionalProperty(int pId, int ndx) {
    PropertyValue result = commonReadOptionalProperty(pId, ndx);
    if(result == null){
      return super.readOptionalProperty(pId, ndx);
    } else {
      return result;
    }
  }
  // A null result from the common handler is returned unchanged; only the -1/-1 error falls
  // through.
  @Override protected ErrorType writeOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException {
    ErrorType result = commonWriteOptionalProperty(pId, ndx, val, pri);
    // an error of class -1 and code -1 hands the write on to the base descriptor
    if(result != null && (result.getErrorClass() == -1 && result.getErrorCode() == -1)){
      return super.writeOptionalProperty(pId, ndx, val, pri);
    } else {
      return result;
    }
  }  
  
  // The out-of-service extension comes from the common handler, which is given this descriptor.
  @Override public BOutOfServiceExt getOosExt(){return commonGetOosExt(this);}

  // Validation is routed to the common handler; superValidate reaches the base check.
  @Override protected void validate(){commonValidate();}  
 
  // A null result means the common handler does not handle pId, so the base descriptor reads it.
  @Override protected PropertyValue readProperty(int pId, int ndx) {
    PropertyValue result = commonReadProperty(pId, ndx);
    if(result == null){
      return super.readProperty(pId, ndx);
    } else {
      return result;
    }
  }

  // This follows the same rule as optional writes: a null result goes back to the BACnet layer
  // unchanged, and only class -1 with code -1 reaches the base write.
  @Override protected ErrorType writeProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException {
    ErrorType result = commonWriteProperty(pId, ndx, val, pri);
    if(result != null && (result.getErrorClass() == -1 && result.getErrorCode() == -1)){
      return super.writeProperty(pId, ndx, val, pri);
    } else {
      return result;
    }    
  }

  // Tridium Class Overriders
  /////////////////////////////////////////////////////////////////////////////
  @Override public byte[] toAsnCharacterString(String s){return AsnUtil.toAsnCharacterString(s);}
}
