package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.INotificationHandler;
import com.honeywell.sylkdevice.enums.BTR4XParameterDecimalsEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
                    @NiagaraProperty(name = "numberOfDecimals", type = "BEnum", defaultValue = "BTR4XParameterDecimalsEnum.DEFAULT"),
                    @NiagaraProperty(name = "defaultSensorOffsetValue", type = "float", defaultValue = "0", facets = @Facet("BFacets.make(BFacets.make(\"min\",BDouble.make(-9)), BFacets.make(\"max\", BDouble.make(9), \"precision\", BInteger.make(1)))"))
})
public class BTR4XHumidityParamAdditionalConfig extends BTR4XSylkDeviceAdditionalConfig
{
  // --------------------------------------------------------------------------
  // Encoded message strings, decoded once at class load
  // --------------------------------------------------------------------------

  private static final String[] strings = new String[] {
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars(""))
  };

  // --------------------------------------------------------------------------
  // Property "Number of Decimals"
  // --------------------------------------------------------------------------

  public BEnum getNumberOfDecimals()
  {
    return (BEnum) get(numberOfDecimals);
  }

  public void setNumberOfDecimals(BEnum v)
  {
    set(numberOfDecimals, v, null);
  }

  public static final Property numberOfDecimals = newProperty(0, BTR4XParameterDecimalsEnum.DEFAULT, null);

  // --------------------------------------------------------------------------
  // Property "defaultSensorOffsetValue"
  // --------------------------------------------------------------------------

  public float getDefaultSensorOffsetValue()
  {
    return getFloat(defaultSensorOffsetValue);
  }

  public void setDefaultSensorOffsetValue(float v)
  {
    setFloat(defaultSensorOffsetValue, v, null);
  }

  public static final Property defaultSensorOffsetValue = newProperty(
      0,
      0.0f,
      BFacets.make(BFacets.make(decodeString(xorChars("")), BDouble.make(-9)),
          BFacets.make(decodeString(xorChars("")), BDouble.make(9), decodeString(xorChars("")), BInteger.make(1))));

  // --------------------------------------------------------------------------
  // Type
  // --------------------------------------------------------------------------

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BTR4XHumidityParamAdditionalConfig.class);
  

  /**
   * This method revalidates the parent sylk param when a slot changes.
   */
  @Override
  public void changed(Property property, Context context) {
    super.changed(property, context);

    if (Sys.isStation() && BSylkDevice.isParantSylkParamAndRunning(this)) {
      /*
       * Changes made from polled values are ignored.
       */
      if (context instanceof PollFromWallModuleContext) {
        return;
      }

      if (!(Sys.atSteadyState())) {
        return;
      }
      final BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
      if (null == sylkParam) return;
      sylkParam.validateSylkParam();
      return;
    }
  }

  /*
   * This method will do additional validation on the slots and return list of issues.
   */
  @Override
  public List<String> doValidate() {

    List<String> list = super.doValidate();
    BHumidityParam parent = (BHumidityParam) this.getParent();

    if (null == parent) {
      return new ArrayList<String>();
    }
    final float dov = getDefaultSensorOffsetValue();
    if (Float.isNaN(dov) || Float.isInfinite(dov)) {
      final SylkDeviceLexicon lexicon = SylkDeviceLexicon.getLexicon();
      final String msg = lexicon.getText(strings[0], SylkUtil.getUnescapedStringArray(new String[] {
                                                                                                    (parent.getName() + strings[2] + getName() + strings[1] + parent.getHandleOrd().toString()),
                                                                                                    (dov + "")
      }));
      list.add(msg);
    }
    return list;
  }

  /**
   * This method will write the default sensor offset value to the online device
   */
  public void writeSylkParameterValueToOnlineSylkDevice() {
    writeSylkParameterValueToOnlineSylkDevice(this.defaultSensorOffsetValue);
  }

  /**
   * This method will write parameter values only to the slot specified.
   */

  public void writeSylkParameterValueToOnlineSylkDevice(Property property) {

    final BISylkContainer container = SylkUtil.getSylkContainer(this);
    if (null == container)
      return;
    final BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
    if (null == sylkParam)
      return;

    final BSylkDevice device = SylkUtil.getSylkDeviceFromSylkParam(sylkParam, container);
    if (SylkUtil.isSylkDeviceNullOrNotAssigned(device))
      return;

    int pvid = 0;

    /*
     * Only the defaultSensorOffsetValue property is written.
     */
    if (property.getName().equals(defaultSensorOffsetValue.getName())) {

      pvid = SylkUtil.getHostPVIDsForSlot(this, defaultSensorOffsetValue);
      container.writeSylkPVID(sylkParam, property, pvid, getDefaultSensorOffsetValue());
      setWriteFlag(true);
    }

  }

  /**
   * This method will read all parameter values from the online device
   */
  public void readAndUpdateParameterValueFromOnlineSylkDevice(final BISylkContainer container) {
    final int hostPVID = SylkUtil.getHostPVIDsForSlot(this, defaultSensorOffsetValue);
    container.readSylkPVID(this, defaultSensorOffsetValue, hostPVID);
  }

  @Override
  public void notify(final INotificationHandler notificationHandler, Property property, final BStatus status, final String faultCause, final float f) {

    // skip notifications while the SYLK device is being modified
    if (SylkUtil.isSylkDeviceModified(notificationHandler)) {
      return;
    }

    final BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
    if (null == sylkParam) return;

    // Always update status and fault cause of parent BSylkParam irrespective
    // of whatever status is set
    sylkParam.updateStatus(status);
    sylkParam.setFaultCause(faultCause);

    // if response is not ok (status) don't process any data
    if (status != BStatus.ok) {
      return;
    }

    // NAN and INF no need to process them
    if (Float.isNaN(f) || Float.isInfinite(f)) {
      return;
    }

    // f is Float.Max_Value no need to process them
    if (BigDecimal.valueOf(f).compareTo(BigDecimal.valueOf(Float.MAX_VALUE)) == 0) {
      return;
    }
    if (property == defaultSensorOffsetValue) {
      // after a write, ignore polled values that differ from the written value
      if (getWriteFlag() && BigDecimal.valueOf(f).compareTo(BigDecimal.valueOf(getDefaultSensorOffsetValue())) != 0) {
        return;
      }
      set(defaultSensorOffsetValue, BFloat.make(f), new PollFromWallModuleContext());
      setWriteFlag(false);
    }
  }

  private static char[] xorChars(String s)
  {
    final char[] chars = s.toCharArray();

    // a single-character string gets its only character masked
    if (chars.length == 1)
    {
      chars[0] ^= 0x50;
    }

    return chars;
  }

  private static String decodeString(char[] chars)
  {
    for (int i = 0; i < chars.length; ++i)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 0x2a;
        break;
      case 1:
        key = 0x31;
        break;
      case 2:
        key = 0x3;
        break;
      case 3:
        key = 0x67;
        break;
      default:
        key = 0x50;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
