package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.INotificationHandler;
import com.honeywell.sylkdevice.compiler.validation.SylkValidator;
import com.honeywell.sylkdevice.context.SyncValueContext;
import com.honeywell.sylkdevice.enums.BIncrementDecrementValueEnum;
import com.honeywell.sylkdevice.enums.BParamSensorsEnum;
import com.honeywell.sylkdevice.enums.BParameterDecimalsEnum;
import com.honeywell.sylkdevice.enums.BTenantReadWriteParamPermissionsEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "icon", type = "BIcon", defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"SensorOffset.png\")", flags = 5),
  @NiagaraProperty(name = "selectSensor", type = "BEnum", defaultValue = "BParamSensorsEnum.DEFAULT"),
  @NiagaraProperty(name = "incrementDecrement", type = "BEnum", defaultValue = "BIncrementDecrementValueEnum.one"),
  @NiagaraProperty(name = "defaultValue", type = "float", defaultValue = "0", facets = {@Facet(value = "BFacets.make(BFacets.make(\"min\",BDouble.make(-999)), BFacets.make(\"max\", BDouble.make(9999), \"precision\", BInteger.make(2)))")}),
  @NiagaraProperty(name = "writeFlag", type = "boolean", defaultValue = "false", flags = 7),
  @NiagaraProperty(name = "limitConfig", type = "BParamLimitConfig", defaultValue = "new BParamLimitConfig()"),
  @NiagaraProperty(name = "numberOfDecimals", type = "BEnum", defaultValue = "BParameterDecimalsEnum.DEFAULT"),
  @NiagaraProperty(name = "selectLabelsToShowOnScreen", type = "BSylkDeviceLabelDisplayConfig", defaultValue = "new BSylkDeviceLabelDisplayConfig()")
 })
/* ----------------------------------------------------------------------------
 *  This class represents the Sensor Offset Slot property for a SylkParameter
 *  Device.
 * ---------------------------------------------------------------------------*/
public class BSensorOffsetParam
  extends BSylkParam
  implements BITR7XConfig
{
  /*---------------------------------------------------------------------------
   * Masked Strings
   *---------------------------------------------------------------------------*/

  // strings are stored masked and decoded when the class is loaded
  private static final String[] DECODED_STRINGS = {
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare(""))
  };

  /*---------------------------------------------------------------------------
   * Properties
   *---------------------------------------------------------------------------*/

  // sensor offset icon
  public BIcon getIcon() { return (BIcon) get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // Sensor either Temperature or Humidity
  public BEnum getSelectSensor() { return (BEnum) get(selectSensor); }
  public void setSelectSensor(BEnum v) { set(selectSensor, v, null); }

  // 0.01 or 0.1 or 0.5 or 1
  public BEnum getIncrementDecrement() { return (BEnum) get(incrementDecrement);  }
  public void setIncrementDecrement(BEnum v) { set(incrementDecrement, v, null); }

  // Default Value for temperature or humidity offset
  public float getDefaultValue() { return getFloat(defaultValue); }
  public void setDefaultValue(float v) { setFloat(defaultValue, v, null); }

  /**
   * This is used to correct any writes that don't work
   */
  public boolean getWriteFlag() { return getBoolean(writeFlag); }
  public void setWriteFlag(boolean v) { setBoolean(writeFlag, v, null); }

  // This will have high limit and low limit values
  public BParamLimitConfig getLimitConfig() { return (BParamLimitConfig) get(limitConfig); }
  public void setLimitConfig(BParamLimitConfig v) { set(limitConfig, v, null); }

  // 0 or 1
  public BEnum getNumberOfDecimals() { return (BEnum) get(numberOfDecimals);  }
  public void setNumberOfDecimals(BEnum v) { set(numberOfDecimals, v, null); }

  // configured display label
  public BSylkDeviceLabelDisplayConfig getSelectLabelsToShowOnScreen() { return (BSylkDeviceLabelDisplayConfig) get(selectLabelsToShowOnScreen); }
  public void setSelectLabelsToShowOnScreen(BSylkDeviceLabelDisplayConfig v) { set(selectLabelsToShowOnScreen, v, null); }

  /**
   * Sensor property icon.
   */
  public static final Property icon = newProperty(5, BIcon.make(decode(prepare(""))), null);

  /**
   * Select Sensor property
   */
  public static final Property selectSensor = newProperty(0, BParamSensorsEnum.DEFAULT, null);

  /**
   * Increment or Decrement property
   */
  public static final Property incrementDecrement = newProperty(0, BIncrementDecrementValueEnum.one, null);

  /**
   * Default value property
   */
  public static final Property defaultValue = newProperty(0, 0, BFacets.make(BFacets.make(decode(prepare("")), BDouble.make(-999.0)), BFacets.make(decode(prepare("")), BDouble.make(9999.0), decode(prepare("")), BInteger.make(2))));

  /**
   * This is used to correct any writes that don't work
   */
  public static final Property writeFlag = newProperty(7, false, null);

  /**
   * limit config property
   */
  public static final Property limitConfig = newProperty(0, new BParamLimitConfig(), null);

  /**
   * Select number of decimals property
   */
  public static final Property numberOfDecimals = newProperty(0, BParameterDecimalsEnum.DEFAULT, null);


  /**
   * Select labels to show on screen property
   */
  public static final Property selectLabelsToShowOnScreen = newProperty(0, new BSylkDeviceLabelDisplayConfig(), null);

  /*---------------------------------------------------------------------------
   * Type
   *---------------------------------------------------------------------------*/

  /** BFramework Type. */
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSensorOffsetParam.class);

  /*---------------------------------------------------------------------------
   * Framework Methods
   *---------------------------------------------------------------------------*/

  /**
   * Started method to get data
   * @throws Exception e
   */
  @Override
  public void started() throws Exception
  {
    super.started();

    setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(getParamPermissions().getOrdinal()));

    // only run in a station
    if (!Sys.isStation())
    {
      return;
    }

    BISylkContainer iSylkContainer = SylkUtil.getSylkContainer(this);
    if (null == iSylkContainer)
    {
      return;
    }

    // gets the sylk device
    BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this, iSylkContainer);
    if (null == sylkDevice)
    {
      return;
    }

    // gets the sylk params
    List<BSylkParam> sylkParams = sylkDevice.getSylkParams(iSylkContainer);
    for (BSylkParam sylkParamV1 : sylkParams)
    {
      // if temperature is true then sets the default value
      if (sylkParamV1 instanceof BTemperatureParam && getSelectSensor().equals(BParamSensorsEnum.temperature))
      {
        // Setting Temperature Offset Param defaultValue
        setDefaultValue(((BTemperatureParam) sylkParamV1).getTR7XConfig().getDefaultSensorOffsetValue());
      }
      // if humidity is true then sets the default value
      else if (sylkParamV1 instanceof BHumidityParam && getSelectSensor().equals(BParamSensorsEnum.humidity))
      {
        // Setting Humidity Offset Param defaultValue
        setDefaultValue(((BHumidityParam) sylkParamV1).getTR7XConfig().getDefaultSensorOffsetValue());
      }
    }
  }

  /**
   * Handles on change of every property - middle of the method is just the super
   * @param p property
   * @param c context
   */
  @Override
  public void changed(Property p, Context c)
  {
    if (!Sys.isStation() || c instanceof SyncValueContext || !isRunning() || p == writeFlag)
    {
      return;
    }

    if (!Sys.atSteadyState())
    {
      return; // don't mess with anything unless the station is running
    }

    super.changed(p, c);
  }

  /**
   * When the user clicks on the Validate Function, then this method is invoked
   * @return list of strings
   */
  @Override
  public List<String> doValidate()
  {
    List<String> res = validateIncrementDecrement();
    res.addAll(validateDefaultValueRange());

    // validate the limit config upper & lower limits
    res.addAll(getLimitConfig().doValidate());

    // - humidity must be supported by the sylk device model
    res.addAll(validateHumiditySupport());

    // - TR7x Default value should match temp/Hum of TR7xParam
    checkTr7xSensorOffsets();

    return res;
  }


  private void checkTr7xSensorOffsets()
  {
    BISylkContainer iSylkContainer = SylkUtil.getSylkContainer(this);
    if (null == iSylkContainer)
    {
      return;
    }

    BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this, iSylkContainer);
    if (!(sylkDevice instanceof BTR7XSylkDevice))
    {
      return;
    }

    List<BSylkParam> sylkParams = sylkDevice.getSylkParams(iSylkContainer);

    logOffsetMismatches(iSylkContainer, sylkParams);
  }

  private void logOffsetMismatches(BISylkContainer iSylkContainer, List<BSylkParam> sylkParams)
  {
    for (BSylkParam sylkParamV1 : sylkParams)
    {
      boolean isMismatchLogged = false;
      if ((sylkParamV1 instanceof BTemperatureParam) && getSelectSensor().equals(BParamSensorsEnum.temperature))
      {
        if (!(Float.compare((((BTemperatureParam) sylkParamV1).getTR7XConfig().getDefaultSensorOffsetValue()), getDefaultValue()) == 0))
        {
          iSylkContainer.logSylkMessage(Level.FINE, SylkDeviceLexicon.getLexicon().getText(DECODED_STRINGS[0], SylkUtil.getUnescapedStringArray(new String[]{sylkParamV1.getName(), sylkParamV1.getHandleOrd().toString(), getName(), getHandleOrd().toString()})));
          isMismatchLogged = true;
        }
      }
      else if ((sylkParamV1 instanceof BHumidityParam) && getSelectSensor().equals(BParamSensorsEnum.humidity) && !(Float.compare((((BHumidityParam) sylkParamV1).getTR7XConfig().getDefaultSensorOffsetValue()), getDefaultValue()) == 0))
      {
        iSylkContainer.logSylkMessage(Level.FINE, SylkDeviceLexicon.getLexicon().getText(DECODED_STRINGS[1], SylkUtil.getUnescapedStringArray(new String[]{sylkParamV1.getName(), sylkParamV1.getHandleOrd().toString(), getName(), getHandleOrd().toString()})));
        isMismatchLogged = true;
      }
      if (isMismatchLogged)
      {
        break;
      }
    }
  }

  /**
   * List of validate warnings for Sylk Increment Decrement
   * For Decimal points as 0, then increment/Decrement Value must not be 0.01, 0.1 or 0.5
   * For Decimal points as 1, then increment/decrement Value must not be 0.01
   * @return res - List of strings
   */
  private List<String> validateIncrementDecrement()
  {
    List<String> res = new ArrayList<>();

    BIncrementDecrementValueEnum incDec = (BIncrementDecrementValueEnum) getIncrementDecrement();

    switch (getNumberOfDecimals().getOrdinal())
    {
      case 0:
        if (incDec.equals(BIncrementDecrementValueEnum.point_zero_one) || incDec.equals(BIncrementDecrementValueEnum.point_one) || incDec.equals(BIncrementDecrementValueEnum.point_five))
        {
          res.add(SylkDeviceLexicon.getLexicon().getText(DECODED_STRINGS[6], new String[]{Integer.toString(0)}));
          break;
        }
        else
        {
          return res;
        }
      case 1:
        if (incDec.equals(BIncrementDecrementValueEnum.point_zero_one))
        {
          res.add(SylkDeviceLexicon.getLexicon().getText(DECODED_STRINGS[7], new String[]{Integer.toString(1)}));
        }
        break;
      default:
        return res;
    }

    return res;
  }

  /**
   * Writes values to the online sylk device when button press occurs
   * Sylk Param is not polled or subscribed
   */
  @Override
  public void writeSylkParameterValueToOnlineSylkDevice()
  {
    writeSylkParameterValueToOnlineSylkDevice(defaultValue);
  }

  /**
   * Write value to sylk device when property changes
   * @param property - the property to update
   */
  protected void writeSylkParameterValueToOnlineSylkDevice(Property property)
  {
    if (property != defaultValue)
    {
      return;
    }

    BISylkContainer iSylkContainer = SylkUtil.getSylkContainer(this);
    if (null == iSylkContainer)
    {
      return;
    }

    BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this, iSylkContainer);
    if (SylkUtil.isSylkDeviceNullOrNotAssigned(sylkDevice))
    {
      return;
    }

    iSylkContainer.writeSylkPVID(this, property, SylkUtil.getHostPVIDsForSlot(this, property), getDefaultValue());
    setWriteFlag(true);
  }

  /**
   * Update the value in the param from the sylk value
   * This will do a read from the device to get the value
   */
  @Override
  public void readAndUpdateParameterValueFromOnlineSylkDevice()
  {
    BISylkContainer iSylkContainer = SylkUtil.getSylkContainer(this);
    if (null == iSylkContainer)
    {
      return;
    }

    int pvId = SylkUtil.getHostPVIDsForSlot(this, defaultValue);

    iSylkContainer.readSylkPVID(this, defaultValue, pvId);
  }

  /**
   * Method called when update received from sylkDevice
   * @param iNotificationHandler the object that we are getting the notification from
   * @param property property the notification came from
   * @param status new status of the update
   * @param faultCause string of the fault cause
   * @param value value of the update
   */
  @Override
  public void notify(INotificationHandler iNotificationHandler, Property property, BStatus status, String faultCause, float value)
  {
    if (SylkUtil.isSylkDeviceModified(iNotificationHandler))
    {
      return;
    }

    updateStatus(status);
    setFaultCause(faultCause);

    if (status != BStatus.ok)
    {
      return;
    }

    // if not a normal type of number
    if (Float.isNaN(value) || Float.isInfinite(value) || BigDecimal.valueOf(value).compareTo(BigDecimal.valueOf(Float.MAX_VALUE)) == 0)
    {
      return;
    }

    if (property != defaultValue)
    {
      return;
    }

    // if it is a write flag AND it does not equal the value we want
    // then do not change the property
    if (getWriteFlag() && BigDecimal.valueOf(value).compareTo(BigDecimal.valueOf(getDefaultValue())) != 0)
    {
      return;
    }

    setWriteFlag(false);
    set(defaultValue, BFloat.make(value), getPollFromWallModuleContext());
  }

  /**
   * List of validate warnings for Sylk Parameter Default Value
   * The Default Value must be a number between the low and high limit
   * @return res List of Strings of Warnings
   */
  private List<String> validateDefaultValueRange()
  {
    List<String> res = new ArrayList<>();
    // get the default value property
    float defaultValue = getDefaultValue();

    // if not a normal type of number
    if (Float.isNaN(defaultValue) || Float.isInfinite(defaultValue))
    {
      res.add(SylkDeviceLexicon.getLexicon().getText(DECODED_STRINGS[4], SylkUtil.getUnescapedStringArray(new String[]{getName() + DECODED_STRINGS[5] + getHandleOrd().toString(), defaultValue + ""})));
      return res;
    }

    // validate the default value is between the low/high limit
    if (defaultValue < getLimitConfig().getLowLimit() || defaultValue > getLimitConfig().getHighLimit())
    {
      res.add(SylkDeviceLexicon.getLexicon().getText(DECODED_STRINGS[3]));
    }

    // return the warnings
    return res;
  }

  /**
   * Get the BSylkDevice for the BSylkParam in the container
   * @param sylkParam sylkParam
   * @return BSylkDevice for sylkDevice
   */
  private BSylkDevice getSylkDeviceForParam(BSylkParam sylkParam)
  {
    BISylkContainer iSylkContainer = SylkUtil.getSylkContainer(this);
    if (null == iSylkContainer)
    {
      return null;
    }

    return SylkUtil.getSylkDeviceFromSylkParam(sylkParam, iSylkContainer);
  }

  /**
   * Validates humidity model support for TR7X sylk Devices for selectSensor
   * @return res list of String
   */
  private List<String> validateHumiditySupport()
  {
    List<String> res = new ArrayList<>();

    // check to see if the sensor set is humidity AND the device model supports it
    if (getSelectSensor().equals(BParamSensorsEnum.humidity))
    {
      BSylkDevice sylkDevice = getSylkDeviceForParam(this);
      if (null == sylkDevice)
      {
        return res;
      }

      BEnum sylkModel = sylkDevice.getModel();
      if (!new SylkValidator().isHumiditySupportedOnSylkDevice(sylkModel))
      {
        res.add(SylkDeviceLexicon.getLexicon().getText(DECODED_STRINGS[2], new Object[]{SlotPath.unescape(getName()), getHandleOrd(), SlotPath.unescape(sylkDevice.getName()), sylkDevice.getHandleOrd()}));
      }
    }
    return res;
  }

  /*---------------------------------------------------------------------------
   * String Decoding
   *---------------------------------------------------------------------------*/

  private static char[] prepare(String s)
  {
    char[] chars = s.toCharArray();
    do
    {
      if (chars.length != 1)
      {
        return chars;
      }
    }
    while (chars.length == 0);
    chars[0] ^= 0x4e;
    return chars;
  }

  private static String decode(char[] chars)
  {
    int i = 0;
    while (i < chars.length)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 81;
          break;
        case 1:
          key = 126;
          break;
        case 2:
          key = 34;
          break;
        case 3:
          key = 104;
          break;
        default:
          key = 78;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars).intern();
  }
}
