/*
 * Holds the extra setpoint settings of a TR42 temperature parameter (display type, setpoint type,
 * decimals, wiresheet unit, step size and low/high limits) as Niagara properties, and keeps them
 * in step with a live Sylk device. Values go to the device through
 * writeSylkParameterValueToOnlineSylkDevice, which raises a write flag for each limit. Values come
 * back through notify, which uses those flags to drop readbacks that do not match, and tags its
 * own sets with a PollFromWallModuleContext so that changed ignores them. changed copies the
 * wiresheet unit onto the device's temperature parameters and revalidates, started pulls the unit
 * back from them, and doValidate checks the limits against ranges that depend on the unit and the
 * setpoint type.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.INotificationHandler;
import com.honeywell.sylkdevice.compiler.BTR42PVIDHolder;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import com.honeywell.sylkdevice.enums.BSetpointTypesEnum;
import com.honeywell.sylkdevice.enums.BTR42IncrementDecrementValueEnum;
import com.honeywell.sylkdevice.enums.BTR4XParameterDecimalsEnum;
import com.honeywell.sylkdevice.enums.BTr42SetptTypeEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.math.BigDecimal;
import java.util.List;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Niagara component placed under a BSylkParam: several methods cast getParent() to BSylkParam or
 * fetch it through BSylkDevice.getSylkParam, so it only works in that position.
 */
@NiagaraType
@NiagaraProperties
({
  // The limit defaults of 50 and 149 are the Fahrenheit absolute bounds that
  // validateAbsoluteLimits checks. The two write flags use flags 7 (read-only, hidden, transient),
  // so they are not saved and users cannot edit them.
  @NiagaraProperty( name = "displayType", type = "BEnum", defaultValue = "BSetpointTypesEnum.DEFAULT"),
  @NiagaraProperty( name = "setpointType", type = "BEnum", defaultValue = "BTr42SetptTypeEnum.DEFAULT"),
  @NiagaraProperty( name = "numberOfDecimals", type = "BEnum", defaultValue = "BTR4XParameterDecimalsEnum.DEFAULT"),
  @NiagaraProperty( name = "wiresheetUnit", type = "BEnum", defaultValue = "BParameterTempUnitsEnum.DEFAULT"),
  @NiagaraProperty( name = "incrementDecrement", type = "BEnum", defaultValue = "BTR42IncrementDecrementValueEnum.one"),
  @NiagaraProperty( name = "lowLimit", type = "float", defaultValue = "50"),
  @NiagaraProperty( name = "highLimit", type = "float", defaultValue = "149"),
  @NiagaraProperty( name = "lowLimitWriteFlag", type = "boolean", defaultValue = "false", flags = 7),
  @NiagaraProperty( name = "highLimitWriteFlag", type = "boolean", defaultValue = "false", flags = 7)
})
public class BTR42NWSetpointAdditionalConfig extends BTR42SylkDeviceAdditionalConfig {
  /*-
  class BTR42NWSetpointAdditionalConfig
  {
      properties
      {
          displayType : BEnum = BSetpointTypesEnum.DEFAULT
          {
              enumType : BSetpointTypesEnum
          }
  
          setpointType : BEnum = BTr42SetptTypeEnum.DEFAULT
          {
              enumType : BTr42SetptTypeEnum
          }
  
          numberOfDecimals : BEnum = BTR4XParameterDecimalsEnum.DEFAULT
          {
              enumType : BTR4XParameterDecimalsEnum
          }
  
          wiresheetUnit : BEnum = BParameterTempUnitsEnum.DEFAULT
          {
              enumType : BParameterTempUnitsEnum
          }
  
          incrementDecrement : BEnum = BTR42IncrementDecrementValueEnum.one
          {
              enumType : BTR42IncrementDecrementValueEnum
          }
  
          lowLimit : float = 50
  
          highLimit : float = 149
  
          lowLimitWriteFlag : boolean = false
              {
                  flags : readonly, hidden, transient
              }
          highLimitWriteFlag : boolean = false
              {
                  flags : readonly, hidden, transient
              }
      }
  }
  -*/
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  
  //region Property "displayType"
  
  /**
   * Slot for the {@code displayType} property.
   */
  public static final Property displayType = newProperty(0, BSetpointTypesEnum.DEFAULT, null);
  
  /**
   * Get the {@code displayType} property.
   */
  public BEnum getDisplayType() { return (BEnum)get(displayType); }
  
  /**
   * Set the {@code displayType} property.
   */
  public void setDisplayType(BEnum v) { set(displayType, v, null); }
  
  //endregion Property "displayType"
  
  //region Property "setpointType"
  
  /**
   * Slot for the {@code setpointType} property.
   */
  public static final Property setpointType = newProperty(0, BTr42SetptTypeEnum.DEFAULT, null);
  
  /**
   * Get the {@code setpointType} property.
   */
  public BEnum getSetpointType() { return (BEnum)get(setpointType); }
  
  /**
   * Set the {@code setpointType} property.
   */
  public void setSetpointType(BEnum v) { set(setpointType, v, null); }
  
  //endregion Property "setpointType"
  
  //region Property "numberOfDecimals"
  
  /**
   * Slot for the {@code numberOfDecimals} property.
   */
  public static final Property numberOfDecimals = newProperty(0, BTR4XParameterDecimalsEnum.DEFAULT, null);
  
  /**
   * Get the {@code numberOfDecimals} property.
   */
  public BEnum getNumberOfDecimals() { return (BEnum)get(numberOfDecimals); }
  
  /**
   * Set the {@code numberOfDecimals} property.
   */
  public void setNumberOfDecimals(BEnum v) { set(numberOfDecimals, v, null); }
  
  //endregion Property "numberOfDecimals"
  
  //region Property "wiresheetUnit"
  
  /**
   * Slot for the {@code wiresheetUnit} property.
   */
  public static final Property wiresheetUnit = newProperty(0, BParameterTempUnitsEnum.DEFAULT, null);
  
  /**
   * Get the {@code wiresheetUnit} property.
   */
  public BEnum getWiresheetUnit() { return (BEnum)get(wiresheetUnit); }
  
  /**
   * Set the {@code wiresheetUnit} property.
   */
  public void setWiresheetUnit(BEnum v) { set(wiresheetUnit, v, null); }
  
  //endregion Property "wiresheetUnit"
  
  //region Property "incrementDecrement"
  
  /**
   * Slot for the {@code incrementDecrement} property.
   */
  public static final Property incrementDecrement = newProperty(0, BTR42IncrementDecrementValueEnum.one, null);
  
  /**
   * Get the {@code incrementDecrement} property.
   */
  public BEnum getIncrementDecrement() { return (BEnum)get(incrementDecrement); }
  
  /**
   * Set the {@code incrementDecrement} property.
   */
  public void setIncrementDecrement(BEnum v) { set(incrementDecrement, v, null); }
  
  //endregion Property "incrementDecrement"
  
  //region Property "lowLimit"
  
  /**
   * Slot for the {@code lowLimit} property.
   */
  public static final Property lowLimit = newProperty(0, 50, null);
  
  /**
   * Get the {@code lowLimit} property.
   */
  public float getLowLimit() { return getFloat(lowLimit); }
  
  /**
   * Set the {@code lowLimit} property.
   */
  public void setLowLimit(float v) { setFloat(lowLimit, v, null); }
  
  //endregion Property "lowLimit"
  
  //region Property "highLimit"
  
  /**
   * Slot for the {@code highLimit} property.
   */
  public static final Property highLimit = newProperty(0, 149, null);
  
  /**
   * Get the {@code highLimit} property.
   */
  public float getHighLimit() { return getFloat(highLimit); }
  
  /**
   * Set the {@code highLimit} property.
   */
  public void setHighLimit(float v) { setFloat(highLimit, v, null); }
  
  //endregion Property "highLimit"
  
  //region Property "lowLimitWriteFlag"
  
  /**
   * Slot for the {@code lowLimitWriteFlag} property.
   */
  public static final Property lowLimitWriteFlag = newProperty(7, false, null);
  
  /**
   * Get the {@code lowLimitWriteFlag} property.
   */
  public boolean getLowLimitWriteFlag() { return getBoolean(lowLimitWriteFlag); }
  
  /**
   * Set the {@code lowLimitWriteFlag} property.
   */
  public void setLowLimitWriteFlag(boolean v) { setBoolean(lowLimitWriteFlag, v, null); }
  
  //endregion Property "lowLimitWriteFlag"
  
  //region Property "highLimitWriteFlag"
  
  /**
   * Slot for the {@code highLimitWriteFlag} property.
   */
  public static final Property highLimitWriteFlag = newProperty(7, false, null);
  
  /**
   * Get the {@code highLimitWriteFlag} property.
   */
  public boolean getHighLimitWriteFlag() { return getBoolean(highLimitWriteFlag); }
  
  /**
   * Set the {@code highLimitWriteFlag} property.
   */
  public void setHighLimitWriteFlag(boolean v) { setBoolean(highLimitWriteFlag, v, null); }
  
  //endregion Property "highLimitWriteFlag"
  
  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  
  // Registers the class with the Niagara type system, and getType returns this instance.
  public static final Type TYPE = Sys.loadType(BTR42NWSetpointAdditionalConfig.class);
  
  //endregion Type
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  private static final String lexiconKeys[];
  
  static {
    // Fourteen entries, and indexes 0 to 13 are all used below: as lexicon keys for validation
    // messages, as text joined into message arguments, and as the slot name under which the
    // device's PVID holder is looked up.
    lexiconKeys =
    new String[] {
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode("")
    };
  }
  
  /**
   * Unmasks a string constant by XOR-ing each character with a repeating five-value key.
   */
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key depends only on the index modulo 5, so characters 0, 5, 10 and so on share one
      // key. Because XOR with the same key undoes itself, running the method twice gives back the
      // input.
      switch (i % 5) {
        case 0:
          key = 14;
          break;
        case 1:
          key = 50;
          break;
        case 2:
          key = 113;
          break;
        case 3:
          key = 67;
          break;
        default:
          key = 111;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning returns the pooled instance, so equal results share one String object.
    return new String(chars).intern();
  }
  
  // Niagara creates components reflectively, which needs this public no-argument constructor.
  public BTR42NWSetpointAdditionalConfig() {
  }
  
  @Override
  public void changed(Property property, Context context) {
    // Returns early off-station and for sets made by notify, which carry a
    // PollFromWallModuleContext, so values read from the device are not treated as user edits. It
    // also returns for the write flags, which notify and the write method toggle as bookkeeping.
    if (!Sys.isStation() || context instanceof PollFromWallModuleContext || property == lowLimitWriteFlag
        || property == highLimitWriteFlag)
    {
      return;
    }
    
    // Skipped while the station is still loading, so that restoring saved values does not push
    // units or revalidate.
    if (!Sys.atSteadyState()) {
      return;
    }
    
    super.changed(property, context);
    
    // The unit sync and validation below run only when the parent Sylk parameter is present and
    // running.
    if (!BSylkDevice.isParantSylkParamAndRunning(this)) {
      return;
    }
    
    // A wiresheet unit edit applies to the whole device. It is copied onto every temperature
    // parameter, and only for BTR42SylkDevice devices.
    if (property == wiresheetUnit) {
      BISylkContainer container = SylkUtil.getSylkContainer(this);
      
      if (null == container) {
        return;
      }
      
      BSylkDevice device = SylkUtil.getSylkDeviceFromSylkParam((BSylkParam )getParent(),
          container);
      
      if (null == device) {
        return;
      }
      
      if (device instanceof BTR42SylkDevice) {
        applyWiresheetUnitToDevice(container, device);
      }
    }
      
    // Every accepted change, not only unit changes, ends by revalidating the parent parameter so
    // that its issue list reflects the new values.
    BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
    sylkParam.validateSylkParam();
    }
  
  /**
   * Make the wiresheet unit as same in the device.
   * 
   * @param container
   * @param device
   */
  private void applyWiresheetUnitToDevice(BISylkContainer container,
                                          BSylkDevice device) {
    // Converts by ordinal, so this relies on the wiresheet unit enum and the temperature parameter
    // unit both being BParameterTempUnitsEnum with the same ordering.
    for (BSylkParam sylkParam : device.getSylkParams(container)) {
      if (sylkParam instanceof BTemperatureParam) {
        ((BTemperatureParam )sylkParam)
            .setTemperatureUnit(BParameterTempUnitsEnum.make(getWiresheetUnit().getOrdinal()));
      }
    }
  }
  
  @Override
  public void started() throws Exception {
    try {
      if (!Sys.isStation()) {
        return;
      }
      } 
    catch (Exception e) {
      throw e;
      }
    
    // The superclass start runs only on a station. Off-station the method returns before touching
    // the container.
    super.started();
    
    BISylkContainer container = SylkUtil.getSylkContainer(this);
    
    try {
      if (null == container) {
        return;
      }
      } 
    catch (Exception e) {
      throw e;
      }
    
    BSylkDevice device = SylkUtil.getSylkDeviceFromSylkParam((BSylkParam )getParent(), container);
    
    try {
      if (null == device) {
        return;
      }
      } 
    catch (Exception e) {
      throw e;
      }
    
    // Takes the wiresheet unit from the device's temperature parameters. When there are several,
    // each one overwrites the value, so the last one in getSylkParams order wins.
    if (device instanceof BTR42SylkDevice) {
      for (BSylkParam sylkParam : device.getSylkParams(container)) {
        try {
          if (sylkParam instanceof BTemperatureParam) {
            setWiresheetUnit(
                BParameterTempUnitsEnum.make(((BTemperatureParam )sylkParam).getTemperatureUnit().getOrdinal()));
          }
          } 
        catch (Exception e) {
          throw e;
          }
        }
      }
    }
  
  // Pushes the low limit, high limit and display type to the online device, in that order. It
  // stops silently if there is no container, parent parameter or assigned device.
  public void writeSylkParameterValueToOnlineSylkDevice() {
    BISylkContainer container = SylkUtil.getSylkContainer(this);
    
    if (null == container) {
      return;
    }
    
    BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
    
    if (null == sylkParam) {
      return;
    }
    
    BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(sylkParam, container);
    
    if (SylkUtil.isSylkDeviceNullOrNotAssigned(sylkDevice)) {
      return;
    }
    
    int hostPvidLowLimit = SylkUtil.getHostPVIDsForSlot(this, lowLimit);
    container.writeSylkPVID(sylkParam,lowLimit, hostPvidLowLimit, getLowLimit());
    // Raising the flag right after the write makes notify ignore any highLimit or lowLimit
    // readback that differs from the value just written, so a stale poll cannot overwrite the new
    // setting.
    setLowLimitWriteFlag(true);
    
    int hostPvidHighLimit = SylkUtil.getHostPVIDsForSlot(this, highLimit);
    container.writeSylkPVID(sylkParam, highLimit, hostPvidHighLimit, getHighLimit());
    setHighLimitWriteFlag(true);
    
    // The display type's host PVID is not taken from this slot. It comes from the device's PVID
    // holder child, and it is written with the device, not the parameter, as owner. With no
    // holder, both limits have still been written but the display type is skipped.
    BTR42PVIDHolder pvIdHolder = (BTR42PVIDHolder )sylkDevice.get(lexiconKeys[3]);
    if (null == pvIdHolder) {
      return;
    }
    int hostPvidDisplayType = pvIdHolder.getTempSetPointTypeHostPvid();
    container.writeSylkPVID(sylkDevice, displayType, hostPvidDisplayType,
        getDisplayType().getOrdinal());
    }
  
  // Issues reads for the display type, then the high limit, then the low limit. The results
  // presumably arrive later through notify, which applies them.
  public void readAndUpdateParameterValueFromSylkDevice(BISylkContainer container) {
    readDisplayTypeFromSylkDevice(container);
    readHighLimitFromSylkDevice(container);
    readLowLimitFromSylkDevice(container);
  }
  
  /**
   * Reads display type from sylk device
   *
   * @param container
   */
  private void readDisplayTypeFromSylkDevice(BISylkContainer container) {
    // The display type PVID lives on the device's PVID holder, so the read needs the device. The
    // limit reads use only this slot's mapped PVID.
    BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam((BSylkParam )getParent(), container);
    
    if (null == sylkDevice) {
      return;
    }
    
    BTR42PVIDHolder pvIdHolder = (BTR42PVIDHolder )sylkDevice.get(lexiconKeys[0]);
    if (null == pvIdHolder) {
      return;
    }
    int hostPvidDisplayType = pvIdHolder.getTempSetPointTypeHostPvid();
    container.readSylkPVID(this, displayType, hostPvidDisplayType);
    }
  
  /**
   * Reads high limit from sylk device.
   *
   * @param container
   */
  private void readHighLimitFromSylkDevice(BISylkContainer container) {
    int pvid = SylkUtil.getHostPVIDsForSlot(this, highLimit);
    container.readSylkPVID(this, highLimit, pvid);
    }
  
  /**
   * Reads low limit from sylk device.
   *
   * @param container
   */
  private void readLowLimitFromSylkDevice(BISylkContainer container) {
    int pvid = SylkUtil.getHostPVIDsForSlot(this, lowLimit);
    container.readSylkPVID(this, lowLimit, pvid);
    }
  
  @Override
  public void notify(INotificationHandler handler, Property p, BStatus status, String faultCause,
      float value) {
    // Notifications are dropped while the device is reported as modified, so neither status nor
    // values are taken from it.
    if (SylkUtil.isSylkDeviceModified(handler)) {
      return;
    }
    
    BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
    
    if (null == sylkParam) {
      return;
    }
    
    // The status and fault cause are copied to the parent parameter before the status check, so
    // faults show even though their values are discarded.
    sylkParam.updateStatus(status);
    sylkParam.setFaultCause(faultCause);
    
    if (status != BStatus.ok) {
      return;
    }
    
    // Values that are NaN, infinite or exactly Float.MAX_VALUE are rejected. The last check widens
    // both floats to double, so only an exact match counts.
    if (Float.isNaN(value) || Float.isInfinite(value)
        || BigDecimal.valueOf(value).compareTo(BigDecimal.valueOf(Float.MAX_VALUE)) == 0)
    {
      return;
    }
    
    // Sets made with this context pass through changed without triggering a write-back or
    // revalidation.
    PollFromWallModuleContext context = new PollFromWallModuleContext();
    
    // The float is truncated to an ordinal. For example, 2.0 selects ordinal 2 of
    // BSetpointTypesEnum.
    if (p == displayType) {
      set(displayType, BSetpointTypesEnum.make((int )value), context);
      }
    
    if (p == highLimit) {
      // Write handshake: after a write of 80 the flag is true. A readback of 75 is ignored and the
      // flag stays raised. A readback of 80 is stored and clears the flag. With the flag already
      // false, any value is stored.
      if (getHighLimitWriteFlag()) {
        if (BigDecimal.valueOf(value).compareTo(BigDecimal.valueOf(getHighLimit())) != 0) {
          return;
          }
        }
      set(highLimit, BFloat.make(value), context);
      setHighLimitWriteFlag(false);
      }
    
    // Same handshake as the high limit, using the low limit's flag.
    if (p == lowLimit) {
      if (getLowLimitWriteFlag()) {
        if (BigDecimal.valueOf(value).compareTo(BigDecimal.valueOf(getLowLimit())) != 0) {
          return;
          }
        }
      set(lowLimit, BFloat.make(value), context);
      setLowLimitWriteFlag(false);
      }
    }
  
  @Override
  public List<String> doValidate() {
    // Builds on the superclass issues. With no parent parameter, only those issues are returned.
    List<String> issues = super.doValidate();
    
    BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
    
    if (null == sylkParam) {
      return issues;
      }
    
    // A NaN limit adds one issue naming the parameter, this slot, the parameter's ord, the value
    // and the slot. Validation then stops, because the range checks below would be meaningless for
    // NaN.
    if (Float.isNaN(getLowLimit())) {
      issues.add(SylkDeviceLexicon.getLexicon()
          .getText(lexiconKeys[6],
          new String[] {
            sylkParam.getName() + lexiconKeys[8] + this.getName() + lexiconKeys[10]
                + sylkParam.getHandleOrd().toString() , getLowLimit() + "",
            lowLimit.getName() }));
      return issues;
      }
    
    if (Float.isNaN(getHighLimit())) {
      issues.add(SylkDeviceLexicon.getLexicon()
          .getText(lexiconKeys[9],
          new String[] {
            sylkParam.getName() + lexiconKeys[11] + this.getName() + lexiconKeys[7]
                + sylkParam.getHandleOrd().toString() , getHighLimit() + "",
            highLimit.getName() }));
      return issues;
      }
    
    // Range checks run only for absolute or relative setpoints. Any other setpoint type skips
    // straight to the ordering check.
    if (getSetpointType().equals(BTr42SetptTypeEnum.absolute)) {
      validateAbsoluteLimits(issues);
      }
    else if (getSetpointType().equals(BTr42SetptTypeEnum.relative)) {
      validateRelativeLimits(issues);
      }
    
    // Ordering is checked separately from the ranges. For example, low 70 and high 60 both pass
    // the Fahrenheit absolute range but still add this issue.
    if (getLowLimit() > getHighLimit()) {
      issues.add(SylkDeviceLexicon.getLexicon().getText(lexiconKeys[13]));
      }
    
    BTR42IncrementDecrementValueEnum decrementValue = (BTR42IncrementDecrementValueEnum )getIncrementDecrement();
    
    // With zero decimals a 0.5 step cannot be shown, so the point_five increment is flagged with 0
    // as the message argument.
    if (getNumberOfDecimals().getOrdinal() == 0) {
      if (decrementValue.equals(BTR42IncrementDecrementValueEnum.point_five)) {
        issues.add(SylkDeviceLexicon.getLexicon()
            .getText(lexiconKeys[12],
            new String[] { Integer.toString(0) }));
        }
      }
    
    return issues;
    }
  
  /**
   * Validates the limits.
   *
   * @param issues
   */
  private void validateRelativeLimits(List<String> issues) {
    // Relative limits are offsets: ±9 for Fahrenheit, and ±5 for every other unit through the else
    // branch. For example, a Celsius high limit of 6 adds the -5..5 message. Only low against the
    // minimum and high against the maximum are tested.
    if (getWiresheetUnit().equals(BParameterTempUnitsEnum.fahrenheit)) {
      if (getLowLimit() < -9.0f || getHighLimit() > 9.0f) {
        issues.add(SylkDeviceLexicon.getLexicon()
            .getText(lexiconKeys[4], new String[] { String.valueOf(-9), String.valueOf(9) }));
        }
      }
    else if (getLowLimit() < -5.0f || getHighLimit() > 5.0f) {
      issues.add(SylkDeviceLexicon.getLexicon()
          .getText(lexiconKeys[5], new String[] { String.valueOf(-5), String.valueOf(5) }));
      }
    }
  
  /**
   * Validates the limits
   *
   * @param issues
   */
  private void validateAbsoluteLimits(List<String> issues) {
    // Fahrenheit absolute limits must lie within 50..149. Any other unit uses 10..65, so a Celsius
    // low limit of 8 adds the 10..65 message. One message is added even when both limits are out
    // of range.
    if (getWiresheetUnit().equals(BParameterTempUnitsEnum.fahrenheit)) {
      if (getLowLimit() < 50.0f || getHighLimit() > 149.0f) {
        issues.add(SylkDeviceLexicon.getLexicon()
            .getText(lexiconKeys[1], new String[] { String.valueOf(50), String.valueOf(149) }));
        }
      }
    else if (getLowLimit() < 10.0f || getHighLimit() > 65.0f) {
      issues.add(SylkDeviceLexicon.getLexicon()
          .getText(lexiconKeys[2], new String[] { String.valueOf(10), String.valueOf(65) }));
      }
    }
}
