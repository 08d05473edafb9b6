package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonMultiStateValuePrioritizedDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.tridium.bacnet.asn.AsnUtil;

import java.util.Vector;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.export.BBacnetMultiStateValuePrioritizedDescriptor;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Exports an EnumWritable as a prioritized BACnet multi-state value; adding it as an agent needs
 * write permission.
 */
@NiagaraType (
  agent = @AgentOn(
    types = { "control:EnumWritable" },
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
  ),
  @NiagaraProperty (
    name = "niagaraOverrideValueSave",
    type = "baja:StatusEnum",
    defaultValue = "new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus)",
    flags = 5
  )
})
public class BHonBacnetMultiStateValuePrioritizedDescriptor
  extends BBacnetMultiStateValuePrioritizedDescriptor
  implements BIHonCommonMultiStateValuePrioritizedDescriptor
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

//region Property "niagaraOverrideValueSave"

  /**
   * Slot for the {@code niagaraOverrideValueSave} property.
   * @see #getNiagaraOverrideValueSave
   * @see #setNiagaraOverrideValueSave
   */
  public static final Property niagaraOverrideValueSave = newProperty(5, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);

  /**
   * Get the {@code niagaraOverrideValueSave} property.
   * @see #niagaraOverrideValueSave
   */
  public BStatusEnum getNiagaraOverrideValueSave() { return (BStatusEnum)get(niagaraOverrideValueSave); }

  /**
   * Set the {@code niagaraOverrideValueSave} property.
   * @see #niagaraOverrideValueSave
   */
  public void setNiagaraOverrideValueSave(BStatusEnum v) { set(niagaraOverrideValueSave, v, null); }

//endregion Property "niagaraOverrideValueSave"

//region Type

  @Override
  public Type getType() { return TYPE; }

  // TYPE must stay in step with the class and its annotations, since Sys.loadType resolves the
  // Niagara type for this exact class.
  public static final Type TYPE = Sys.loadType(BHonBacnetMultiStateValuePrioritizedDescriptor.class);

//endregion Type

//region Common Code Block
  
  public void superStarted() throws Exception { super.started(); }
  // The super* methods give the shared interface code access to the base-class behaviour that the
  // overrides replace.
  public void superDescendantsStarted() throws Exception { super.descendantsStarted(); }
  public void superStationStarted() throws Exception { super.stationStarted(); }
  public void superChanged(Property property, Context context) { super.changed(property, context); }
  public void superStatusChanged() { super.statusChanged(); }
  public void superAddOptionalProps(Vector v) { super.addOptionalProps(v); }
  public boolean checkLicense() { return checkLicense(this); }
  public BAlarmSourceExt getAlarmExt() { return super.getAlarmExt(); }
  
  // Startup goes through the shared interface code, which gets this descriptor and its description
  // slot.
  public void started() throws Exception { commonStarted(this, description); }
  public void descendantsStarted() throws Exception { commonDescendantsStarted(); }
  public void stationStarted() throws Exception { commonStationStarted(); }
  // The optional property list comes from the shared code, which can add the base list through
  // superAddOptionalProps.
  protected void addOptionalProps(Vector v) { commonAddOptionalProps(v); }

  // A null result from the shared code sends the read on to the base class.
  protected PropertyValue readOptionalProperty(int pId, int ndx)
  {
    PropertyValue result = commonReadOptionalProperty(pId, ndx);
    return result == null ? super.readOptionalProperty(pId, ndx) : result;
  }
  
  // Optional writes use the -1/-1 handoff rule, so a null result here is final.
  protected ErrorType writeOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
  {
    ErrorType result = commonWriteOptionalProperty(pId, ndx, val, pri);
    // an error with class and code -1 hands the write on to the base class
    return (result != null) && (result.getErrorClass() == -1) && (result.getErrorCode() == -1) ? super.writeOptionalProperty(pId, ndx, val, pri) : result;
  }

  // Plain writes use the null handoff instead: null means the base class handles the write.
  protected ErrorType writeProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
  {
    ErrorType result = commonWriteProperty(pId, ndx, val, pri);
    return result == null ? super.writeProperty(pId, ndx, val, pri) : result;
  }
 
  // Shared code sees every property read first; any non-null value replaces the base class result.
  protected PropertyValue readProperty(int pId, int ndx)
  {
    PropertyValue result = commonReadProperty(pId, ndx);
    return result == null ? super.readProperty(pId, ndx) : result;
  }
  
  public void changed(Property property, Context context) {commonChanged(property, context); }
  public void statusChanged() { commonStatusChanged(); }
  // Uses this descriptor's name as the label when copying and logging the status value.
  public void updateStatusValueLocalCopyAndLog(BStatusValue status, BControlPoint sourcePoint) { updateStatusValueLocalCopyAndLog(status, sourcePoint, getName()); }
  public BStatusValue getBacnetValueInSlot(String bacnetSlot) { return getBacnetValueInSlot(bacnetSlot, this); }
  public byte[] toAsnCharacterString(String s) { return AsnUtil.toAsnCharacterString(s); }

//endregion Common Code Block
}
