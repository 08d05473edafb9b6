package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.context.SyncValueContext;
import com.honeywell.sylkdevice.enums.BParamSensorsEnum;
import com.honeywell.sylkdevice.enums.BParameterDecimalsEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "numberOfDecimals", type = "BEnum", defaultValue = "BParameterDecimalsEnum.DEFAULT"),
  @NiagaraProperty(
      name = "defaultSensorOffsetValue",
      type = "float",
      defaultValue = "0",
      facets = @Facet("BFacets.make(BFacets.make(\"min\",BDouble.make(-999)), BFacets.make(\"max\", BDouble.make(9999), \"precision\", BInteger.make(2)))")),
  @NiagaraProperty(name = "selectLabelsToShowOnScreen", type = "BSylkDeviceLabelDisplayConfig", defaultValue = "new BSylkDeviceLabelDisplayConfig()")
})
public class BTR7XTempParamAdditionalConfig extends BTR7XSylkDeviceAdditionalConfig {

  /** Masked lexicon key and separators used in the validation message. */
  private static final String[] TEXTS = {
    decode(toChars("")), decode(toChars("")), decode(toChars(""))
  };

  /* ----------------------------------------------------------------
   * Property "numberOfDecimals"
   * ---------------------------------------------------------------- */

  /**
   * Slot for the {@code numberOfDecimals} property. <br>
   * Note: This property has a default value of {@code BParameterDecimalsEnum.DEFAULT}
   *
   * @see #getNumberOfDecimals
   * @see #setNumberOfDecimals
   */
  public static final Property numberOfDecimals =
      newProperty(0, BParameterDecimalsEnum.DEFAULT, null);

  /**
   * Get the {@code numberOfDecimals} property. <br>
   * Note: This property has a default value of {@code BParameterDecimalsEnum.DEFAULT}
   *
   * @see #numberOfDecimals
   */
  public BEnum getNumberOfDecimals() {
    return (BEnum) get(numberOfDecimals);
  }

  /**
   * Set the {@code numberOfDecimals} property. <br>
   * Note: This property has a default value of {@code BParameterDecimalsEnum.DEFAULT}
   *
   * @see #numberOfDecimals
   */
  public void setNumberOfDecimals(BEnum v) {
    set(numberOfDecimals, v, null);
  }

  /* ----------------------------------------------------------------
   * Property default "defaultSensorOffsetValue"
   * ---------------------------------------------------------------- */

  /**
   * Slot for the default {@code defaultSensorOffsetValue} property. <br>
   * Note: This property has a default value of {@code 0}
   *
   * @see #getDefaultSensorOffsetValue
   * @see #setDefaultSensorOffsetValue
   */
  public static final Property defaultSensorOffsetValue =
      newProperty(
          0,
          0.0f,
          BFacets.make(
              BFacets.make(decode(toChars("")), BDouble.make(-999)),
              BFacets.make(decode(toChars("")), BDouble.make(9999), decode(toChars("")), BInteger.make(2))));

  /**
   * Get the {@code defaultSensorOffsetValue} property. <br>
   * Note: This property has a default value of {@code 0}
   *
   * @see #defaultSensorOffsetValue
   */
  public float getDefaultSensorOffsetValue() {
    return getFloat(defaultSensorOffsetValue);
  }

  /**
   * Set the default {@code defaultSensorOffsetValue} property. <br>
   * Note: This property has a default value of {@code 0}
   *
   * @see #defaultSensorOffsetValue
   */
  public void setDefaultSensorOffsetValue(float v) {
    setFloat(defaultSensorOffsetValue, v, null);
  }

  /* ----------------------------------------------------------------
   * Property for "selectLabelsToShowOnScreen"
   * ---------------------------------------------------------------- */

  /**
   * Slot for the {@code selectLabelsToShowOnScreen} property. <br>
   * Note: This property has a default value of {@code new BSylkDeviceLabelDisplayConfig()}
   */
  public static final Property selectLabelsToShowOnScreen = newProperty(0, new BSylkDeviceLabelDisplayConfig(), null);

  /**
   * Get the {@code selectLabelsToShowOnScreen} property. <br>
   * Note: This property has a default value of {@code new BSylkDeviceLabelDisplayConfig ()}
   *
   * @see #selectLabelsToShowOnScreen
   */
  public BSylkDeviceLabelDisplayConfig getSelectLabelsToShowOnScreen() {
    return (BSylkDeviceLabelDisplayConfig) get(selectLabelsToShowOnScreen);
  }

  /**
   * Set the default {@code selectLabelsToShowOnScreen} property. <br>
   * Note: This property has a default value of {@code new BSylkDeviceLabelDisplayConfig()}
   *
   * @see #selectLabelsToShowOnScreen
   */
  public void setSelectLabelsToShowOnScreen(BSylkDeviceLabelDisplayConfig v) {
      set(selectLabelsToShowOnScreen, v, null); 
  }


  public static final Type TYPE = Sys.loadType(BTR7XTempParamAdditionalConfig.class);

  @Override
  public Type getType() {
    return TYPE;
  }

  @Override
  public void started() throws Exception {
    try {
      super.started();
      if (!Sys.isStation()) {
        return;
      }
      BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
      BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
      if (null == sylkContainer) {
        return;
      }

      BSylkDevice device = SylkUtil.getSylkDeviceFromSylkParam(sylkParam, sylkContainer);

      if (null == device) {
        return;
      }

      for (BSylkParam param : device.getSylkParams(sylkContainer)) {
        if (param instanceof BSensorOffsetParam) {
          BSensorOffsetParam sensorParam = (BSensorOffsetParam) param;
          if (sensorParam.getSelectSensor().equals(BParamSensorsEnum.temperature)) {
            setDefaultSensorOffsetValue(sensorParam.getDefaultValue());
          }
        }
      }

    } catch (Exception e) {
      throw e;
    }
  }

  @Override
  public void changed(Property property, Context context) {
    super.changed(property, context);
    if (Sys.isStation() && Sys.atSteadyState() && !(context instanceof SyncValueContext)) {
      BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
      if (null == sylkParam) {
        return;
      }
      sylkParam.validateSylkParam();
    }
  }

  /**
   * Reports a failure when the default sensor offset value is not a finite number.
   */
  @Override
  public List<String> doValidate() {
    List<String> validationFailures = super.doValidate();
    BTemperatureParam temperatureParam = (BTemperatureParam) this.getParent();
    if (null == temperatureParam) {
      return new ArrayList<String>();
    }

    float defaultValue = getDefaultSensorOffsetValue();

    /* Only a finite default sensor offset is valid */
    if (!Float.isNaN(defaultValue) && !Float.isInfinite(defaultValue)) {
      return validationFailures;
    }
    String failureValidation = SylkDeviceLexicon.getLexicon().getText(
    TEXTS[2],
        SylkUtil.getUnescapedStringArray(new String[] {
            temperatureParam.getName() + TEXTS[1] + getName() + TEXTS[0]
                + temperatureParam.getHandleOrd().toString(),
            String.valueOf(defaultValue)}));

    validationFailures.add(failureValidation);

    return validationFailures;
  }

  /** Converts a masked text to characters, applying the extra mask used for single characters. */
  private static char[] toChars(String masked) {
    char[] chars = masked.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0xc;
    }
    return chars;
  }

  /** Unmasks characters by XOR-ing each with a repeating five-value key. */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 5;
          break;
        case 1:
          key = 9;
          break;
        case 2:
          key = 61;
          break;
        case 3:
          key = 80;
          break;
        default:
          key = 12;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
