/*
 * Exports a Niagara numeric writable as a BACnet Analog Output object. Lifecycle callbacks, status
 * and property changes, and validation are handed to the common* handlers. The super* methods keep
 * the hidden base versions reachable, and superWriteProperty does the same for BACnet writes.
 * Reads and optional writes go to the common handler first and fall back to the base descriptor on
 * a null result. Every required-property write goes only to commonWriteProperty, which is given
 * this descriptor. Extra slots hold point mode, FAL membership, precision, an HOA integer and a
 * saved override value. Helper methods supply a slot-name prefix, a slot lookup and a logged local
 * copy of written values.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonAnalogOutputDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.export.BBacnetAnalogOutputDescriptor;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(
  agent=@AgentOn(
          types = { "control:NumericWritable" },
          requiredPermissions = "w"
  )
)
@NiagaraProperties
({
  // The annotation lists five extra slots, all with flag mask 5. The hand-written Property fields
  // below must keep these names and defaults.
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
  ),
  @NiagaraProperty(
    name = "HOA",
    type = "BInteger",
    defaultValue = "BInteger.make(1)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "niagaraOverrideValueSave",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)",
    flags = 5
  ),
})
public class BHonBacnetAnalogOutputDescriptor extends BBacnetAnalogOutputDescriptor implements BIHonCommonAnalogOutputDescriptor
{
  // Property Parameters for the HON Common Manager
  ////////////////////////////////////////////////////////////////////////////
  public BHonPointMode getPointMode() { return (BHonPointMode) get(pointMode); }
  // The setter carries @Override, so the implemented interface declares it. It writes with a null
  // context.
  @Override public void setPointMode(BHonPointMode v) { set(pointMode, v, null); }
  public static final Property pointMode = newProperty(5, BHonPointMode.DEFAULT, null);
  
  public boolean getPointInFAL() { return getBoolean(pointInFAL); }
  @Override public void setPointInFAL(boolean v) { setBoolean(pointInFAL, v, null); }
  // BBoolean.make(false).getBoolean() gives plain false, so the slot is a primitive boolean.
  public static final Property pointInFAL = newProperty(5, BBoolean.make(false).getBoolean(), null);

  public int getPointPrecision() { return getInt(pointPrecision); }
  @Override public void setPointPrecision(int v) { setInt(pointPrecision, v, null); }
  // The precision defaults to 2 and is stored as a primitive int.
  public static final Property pointPrecision = newProperty(5, BInteger.make(2).getInt(), null);

  public int getHOA(){return getInt(HOA);}
  // HOA is a plain int slot that defaults to 1. Unlike the slots above, its accessors do not
  // override the interface.
  public void setHOA(int val){setInt(HOA, val, null);}
  public static final Property HOA = newProperty(5, BInteger.make(1).getInt(), null);
  
  @Override public BStatusNumeric getNiagaraOverrideValueSave() { return (BStatusNumeric) get(niagaraOverrideValueSave); }
  @Override public void setNiagaraOverrideValueSave(BStatusNumeric v) { set(niagaraOverrideValueSave, v, null); }
  // The saved override starts as value 0 with BStatus.nullStatus, so it carries the null status
  // until another value is stored.
  public static final Property niagaraOverrideValueSave = newProperty(5, new BStatusNumeric(0, BStatus.nullStatus), null);
  
  @Override
  public Type getType() { return TYPE; }
  // getType returns this type, so instances report this subclass rather than the base descriptor.
  public static final Type TYPE = Sys.loadType(BHonBacnetAnalogOutputDescriptor.class);  

  // Super Calls (required for HON Common Manager)
  ////////////////////////////////////////////////////////////////////////////  
  @Override public void superStarted() throws Exception {super.started();}
  @Override public void superDescendantsStarted() throws Exception {super.descendantsStarted();}
  @Override public void superStationStarted() throws Exception {super.stationStarted();} 
  @Override public void superStatusChanged(){super.statusChanged();}
  @Override public void superValidate(){super.validate();}
  @Override public void superChanged(Property property, Context context){super.changed(property, context);}

  // Getter Functions to Common Manager
  ////////////////////////////////////////////////////////////////////////////
  @Override public ErrorType superWriteProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException {return super.writeProperty(pId, ndx, val, pri);}
  @Override public boolean checkLicense() { return checkLicense(this); }
  @Override public BAlarmSourceExt getAlarmExt() { return super.getAlarmExt(); }
  
  // Overriding Stuff (Common Manager calls for H&O)
  /////////////////////////////////////////////////////////////////////////////  
  @Override public void started() throws Exception {commonStarted(this, description);}
  @Override public void descendantsStarted() throws Exception {commonDescendantsStarted();}
  @Override public void stationStarted() throws Exception {commonStationStarted();}   

  // BacnetComm Read and Write Property Stuff
  ///////////////////////////////////////////////////////////////////////////// 
  @Override protected PropertyValue readOptionalProperty(int pId, int ndx) {
    // The common handler answers first. A null result means it declined, and the base descriptor
    // reads the property.
    PropertyValue result = commonReadOptionalProperty(pId, ndx);
    if(result == null){
      return super.readOptionalProperty(pId, ndx);
    } else {
      return result;
    }
  }
  // Here a null result means the common handler declined, and the base descriptor writes the
  // optional property.
  @Override protected ErrorType writeOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException {
    ErrorType result = commonWriteOptionalProperty(pId, ndx, val, pri);
    if(result == null){
      return super.writeOptionalProperty(pId, ndx, val, pri);
    } else {
      return result;
    }  
  }
  // There is no fallback: the common handler's result, given this descriptor, is returned as-is.
  @Override protected ErrorType writeProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException {return commonWriteProperty(pId, ndx, val, pri, this);}
  @Override public void statusChanged() {commonStatusChanged();}
  
  // Local copy of the written value
  /////////////////////////////////////////////////////////////////////////////  
  @Override public void updateStatusValueLocalCopyAndLog(BStatusValue status, BControlPoint sourcePoint) {
    // Forwards to the three-argument overload, adding this component's name as the last argument.
    updateStatusValueLocalCopyAndLog(status, sourcePoint, getName());
  }  
  // Returns the fixed prefix that is reported to the common code for its input-value slots.
  @Override public java.lang.String getDescriptorInPrefix() {return "bacnetValueIn";}
  // Resolves the named slot through the two-argument overload, passing this descriptor.
  @Override public BStatusValue getBacnetValueInSlot(String bacnetSlot){return getBacnetValueInSlot(bacnetSlot, this);}  
  @Override protected void validate(){commonValidate(); }   

  @Override public void changed(Property property, Context context) {commonChanged(property, context);}
  // Reads follow the same order: the common handler first, then the base descriptor when it
  // returns null.
  @Override protected PropertyValue readProperty(int pId, int ndx) {
    PropertyValue result = commonReadProperty(pId, ndx);
    if(result == null){
      return super.readProperty(pId, ndx);
    } else {
      return result;
    }
  }

  // Tridium Class Overriders
  /////////////////////////////////////////////////////////////////////////////
  @Override public byte[] toAsnCharacterString(String s){return AsnUtil.toAsnCharacterString(s);}
}
