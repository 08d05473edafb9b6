package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonMultiStateValueDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;

import java.util.Vector;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.export.BBacnetMultiStateValueDescriptor;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Exports an EnumPoint as a BACnet multi-state value; adding it as an agent needs write
 * permission.
 */
@NiagaraType (
  agent = @AgentOn(
    types = { "control:EnumPoint" },
    requiredPermissions = "w"
  )
)
@NiagaraProperties ({
  @NiagaraProperty (
    name = "pointMode",
    type = "BHonPointMode",
    defaultValue = "BHonPointMode.DEFAULT",
    flags = 5
  ),
  @NiagaraProperty (
    name = "pointInFAL",
    type = "BBoolean",
    defaultValue = "BBoolean.make(false)",
    flags = 5
  ),
  @NiagaraProperty (
    name = "stateText",
    type = "BBacnetArray",
    defaultValue = "new BBacnetArray()",
    flags = 1
  )
})
public class BHonBacnetMultiStateValueDescriptor
  extends BBacnetMultiStateValueDescriptor
  implements BIHonCommonMultiStateValueDescriptor
{
//region Property "pointMode"

  /**
   * Slot for the {@code pointMode} property.
   * @see #getPointMode
   * @see #setPointMode
   */
  public static final Property pointMode = newProperty(5, BHonPointMode.DEFAULT, null);

  /**
   * Get the {@code pointMode} property.
   * @see #pointMode
   */
  public BHonPointMode getPointMode() { return (BHonPointMode)get(pointMode); }

  /**
   * Set the {@code pointMode} property.
   * @see #pointMode
   */
  public void setPointMode(BHonPointMode v) { set(pointMode, v, null); }

//endregion Property "pointMode"

//region Property "pointInFAL"

  /**
   * Slot for the {@code pointInFAL} property.
   * @see #getPointInFAL
   * @see #setPointInFAL
   */
  public static final Property pointInFAL = newProperty(5, BBoolean.make(false).getBoolean(), null);

  /**
   * Get the {@code pointInFAL} property.
   * @see #pointInFAL
   */
  public boolean getPointInFAL() { return getBoolean(pointInFAL); }

  /**
   * Set the {@code pointInFAL} property.
   * @see #pointInFAL
   */
  public void setPointInFAL(boolean v) { setBoolean(pointInFAL, v, null); }

//endregion Property "pointInFAL"

//region Property "stateText"

  /**
   * Slot for the {@code stateText} property.
   * @see #getStateText
   * @see #setStateText
   */
  public static final Property stateText = newProperty(1, new BBacnetArray(), null);

  /**
   * Get the {@code stateText} property.
   * @see #stateText
   */
  public BBacnetArray getStateText() { return (BBacnetArray)get(stateText); }

  /**
   * Set the {@code stateText} property.
   * @see #stateText
   */
  public void setStateText(BBacnetArray v) { set(stateText, v, null); }

//endregion Property "stateText"

//region Type

  @Override
  public Type getType() { return TYPE; }

  // TYPE must stay in step with the class and its annotations, since Sys.loadType resolves the
  // Niagara type for this exact class.
  public static final Type TYPE = Sys.loadType(BHonBacnetMultiStateValueDescriptor.class);

//endregion Type

//region Common Code Block
  
  public void superStarted() throws Exception { super.started(); }
  // The super* methods give the shared interface code access to the base-class behaviour that the
  // overrides replace.
  public void superDescendantsStarted() throws Exception { super.descendantsStarted(); }
  public void superStationStarted() throws Exception { super.stationStarted(); }
  public void superAddOptionalProps(Vector v) { super.addOptionalProps(v); }
  public void superStatusChanged() { super.statusChanged(); }
  public void superChanged(Property property, Context context) { super.changed(property, context); }
  public boolean checkLicense() { return checkLicense(this); }
  // Exposes the base class commandable check to the shared code.
  public boolean isCommandable() {return super.isCommandable();}
  public BAlarmSourceExt getAlarmExt() { return super.getAlarmExt(); }
  
  public void started() throws Exception { commonStarted(this, description); }
  public void descendantsStarted() throws Exception { commonDescendantsStarted(); }
  public void stationStarted() throws Exception { commonStationStarted(); }
  // The optional property list comes from the shared code, which can reach the base list through
  // superAddOptionalProps.
  protected void addOptionalProps(Vector v) { commonAddOptionalProps(v); }

  // A null result from the shared code sends the read on to the base class.
  protected PropertyValue readOptionalProperty(int pId, int ndx)
  {
    PropertyValue result = commonReadOptionalProperty(pId, ndx);
    return result == null ? super.readOptionalProperty(pId, ndx) : result;
  }
  
  // Unlike reads, a null result is returned as it is, and no base-class write follows.
  protected ErrorType writeOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
  {
    ErrorType result = commonWriteOptionalProperty(pId, ndx, val, pri);
    // an error with class and code -1 hands the write on to the base class
    return (result != null) && (result.getErrorClass() == -1) && (result.getErrorCode() == -1) ? super.writeOptionalProperty(pId, ndx, val, pri) : result;
  }

  // Uses the same -1/-1 rule as the optional write; any other error, or null, is final.
  protected ErrorType writeProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
  {
    ErrorType result = commonWriteProperty(pId, ndx, val, pri);
    // an error with class and code -1 hands the write on to the base class
    return (result != null) && (result.getErrorClass() == -1) && (result.getErrorCode() == -1) ? super.writeProperty(pId, ndx, val, pri) : result;
  }
 
  protected PropertyValue readProperty(int pId, int ndx)
  {
    PropertyValue result = commonReadProperty(pId, ndx);
    return result == null ? super.readProperty(pId, ndx) : result;
  }
  
  public void changed(Property property, Context context) { commonChanged(property, context); }
  public void statusChanged() { commonStatusChanged(); }
  // The out-of-service extension comes from the shared code, not the base class.
  public BOutOfServiceExt getOosExt() {return commonGetOosExt(this);}
  public byte[] toAsnCharacterString(String s) { return AsnUtil.toAsnCharacterString(s); }

//endregion Common Code Block
}
