package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.List;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class holds the configurable additional properties of the occupancy override parameters. To
 * add a new configurable additional property consider this class the root of the tree and add the
 * properties by extending the property list.
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
        name = "overrideToOccupiedSettings",
        type = "BOccupiedOverrideDetailsConfig",
        defaultValue = "new BOccupiedOverrideDetailsConfig()"),
    @NiagaraProperty(
        name = "overrideToUnoccupiedSettings",
        type = "BUnOccupiedOverrideDetailsConfig",
        defaultValue = "new BUnOccupiedOverrideDetailsConfig()"),
    @NiagaraProperty(
        name = "overrideToStandbySettings",
        type = "BStandbyOverrideDetailsConfig",
        defaultValue = "new BStandbyOverrideDetailsConfig()"),
    @NiagaraProperty(
        name = "occupancyValues",
        type = "BOccupancyValues",
        defaultValue = "new BOccupancyValues()")
})
public class BTR7XOccupancyOverrideAdditionalConfig extends BTR7XSylkDeviceAdditionalConfig {
  /** Masked lexicon keys and the separator used in validation messages. */
  private static final String[] TEXTS = {
      decode(""), decode(""), decode(""), decode(""), decode("")
  };

  @Override
  public void changed(Property property, Context context) {
    super.changed(property, context);
    if (Sys.isStation()
        && Sys.atSteadyState()
        && BSylkDevice.isParantSylkParamAndRunning(this)) {
      BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
      if (null == sylkParam) {
        return;
      }
      sylkParam.validateSylkParam();
    }
  }

  /* ----------------------------------------------------------------
   * Property "overrideToOccupiedSettings"
   * ---------------------------------------------------------------- */

  /**
   * Slot for the {@code overrideToOccupiedSettings} property. <br>
   * Note: This property has a default value of {@code new BOccupiedOverrideDetailsConfig()}
   *
   * @see #getOverrideToOccupiedSettings
   * @see #setOverrideToOccupiedSettings
   */
  public static final Property overrideToOccupiedSettings =
      newProperty(0, new BOccupiedOverrideDetailsConfig(), null);

  /**
   * Get the {@code overrideToOccupiedSettings} property. <br>
   * Note: This property has a default value of {@code new BOccupiedOverrideDetailsConfig()}
   *
   * @see #overrideToOccupiedSettings
   */
  public BOccupiedOverrideDetailsConfig getOverrideToOccupiedSettings() {
    return (BOccupiedOverrideDetailsConfig) get(overrideToOccupiedSettings);
  }

  /**
   * Set the {@code overrideToOccupiedSettings} property. <br>
   * Note: This property has a default value of {@code new BOccupiedOverrideDetailsConfig()}
   *
   * @see #overrideToOccupiedSettings
   */
  public void setOverrideToOccupiedSettings(BOccupiedOverrideDetailsConfig v) {
    set(overrideToOccupiedSettings, v, null);
  }

  /* ----------------------------------------------------------------
   * Property "overrideToUnoccupiedSettings"
   * ---------------------------------------------------------------- */

  /**
   * Slot for the {@code overrideToUnoccupiedSettings} property. <br>
   * Note: This property has a default value of {@code new BUnOccupiedOverrideDetailsConfig()}
   *
   * @see #getOverrideToUnoccupiedSettings
   * @see #setOverrideToUnoccupiedSettings
   */
  public static final Property overrideToUnoccupiedSettings =
      newProperty(0, new BUnOccupiedOverrideDetailsConfig(), null);

  /**
   * Get the {@code overrideToUnoccupiedSettings} property. <br>
   * Note: This property has a default value of {@code new BUnOccupiedOverrideDetailsConfig()}
   *
   * @see #overrideToUnoccupiedSettings
   */
  public BUnOccupiedOverrideDetailsConfig getOverrideToUnoccupiedSettings() {
    return (BUnOccupiedOverrideDetailsConfig) get(overrideToUnoccupiedSettings);
  }

  /**
   * Set the {@code overrideToUnoccupiedSettings} property. <br>
   * Note: This property has a default value of {@code new BUnOccupiedOverrideDetailsConfig()}
   *
   * @see #overrideToUnoccupiedSettings
   */
  public void setOverrideToUnoccupiedSettings(BUnOccupiedOverrideDetailsConfig v) {
    set(overrideToUnoccupiedSettings, v, null);
  }

  /* ----------------------------------------------------------------
   * Property "overrideToStandbySettings"
   * ---------------------------------------------------------------- */

  /**
   * Slot for the {@code overrideToStandbySettings} property. <br>
   * Note: This property has a default value of {@code new BStandbyOverrideDetailsConfig()}
   *
   * @see #getOverrideToStandbySettings
   * @see #setOverrideToStandbySettings
   */
  public static final Property overrideToStandbySettings =
      newProperty(0, new BStandbyOverrideDetailsConfig(), null);

  /**
   * Get the {@code overrideToStandbySettings} property. <br>
   * Note: This property has a default value of {@code new BStandbyOverrideDetailsConfig()}
   *
   * @see #overrideToStandbySettings
   */
  public BStandbyOverrideDetailsConfig getOverrideToStandbySettings() {
    return (BStandbyOverrideDetailsConfig) get(overrideToStandbySettings);
  }

  /**
   * Set the {@code overrideToStandbySettings} property. <br>
   * Note: This property has a default value of {@code new BStandbyOverrideDetailsConfig()}
   *
   * @see #overrideToStandbySettings
   */
  public void setOverrideToStandbySettings(BStandbyOverrideDetailsConfig v) {
    set(overrideToStandbySettings, v, null);
  }

  /* ----------------------------------------------------------------
   * Property "occupancyValues "
   * ---------------------------------------------------------------- */

  /**
   * Slot for the {@code occupancyValues} property. <br>
   * Note: This property has a default value of {@code new BOccupancyValues()}
   *
   * @see #getOccupancyValues
   * @see #setOccupancyValues
   */
  public static final Property occupancyValues = newProperty(0, new BOccupancyValues(), null);

  /**
   * Get the {@code occupancyValues} property. <br>
   * Note: This property has a default value of {@code new BOccupancyValues()}
   *
   * @see #occupancyValues
   */
  public BOccupancyValues getOccupancyValues() {
    return (BOccupancyValues) get(occupancyValues);
  }

  /**
   * Set the {@code occupancyValues} property. <br>
   * Note: This property has a default value of {@code new BOccupancyValues()}
   *
   * @see #occupancyValues
   */
  public void setOccupancyValues(BOccupancyValues v) {
    set(occupancyValues, v, null);
  }

  /* ----------------------------------------------------------------
   * AX Property Accessors
   * ---------------------------------------------------------------- */

  @Override
  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BTR7XOccupancyOverrideAdditionalConfig.class);

  /**
   * Validates the occupancy values and the override settings and collects the failure texts.
   */
  @Override
  public List<String> doValidate() {
    List<String> validationFailures = super.doValidate();

    BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
    if (null == sylkParam) {
      return validationFailures;
    }
    validationFailures.addAll(getOccupancyValues().doValidate());

    /* Check at least one override is enabled */
    if (!getOverrideToOccupiedSettings().getOverrideOccupiedState()
        && !getOverrideToUnoccupiedSettings().getOverrideUnoccupiedState()
        && !getOverrideToStandbySettings().getOverrideStandbyState()) {
      String vf =
          SylkDeviceLexicon.getLexicon()
              .getText(
                  TEXTS[2],
                  SylkUtil.getUnescapedStringArray(new String[] {describeSylkParam(sylkParam)}));
      validationFailures.add(vf);
    }

    /* Validate override to occupied details */
    for (String errorText : getOverrideToOccupiedSettings().doValidate()) {
      String vf =
          SylkDeviceLexicon.getLexicon()
              .getText(
                  TEXTS[3],
                  SylkUtil.getUnescapedStringArray(
                      new String[] {describeSylkParam(sylkParam), errorText}));
      validationFailures.add(vf);
    }

    /* Validate override to unoccupied details */
    for (String errorText : getOverrideToUnoccupiedSettings().doValidate()) {
      String vf =
          SylkDeviceLexicon.getLexicon()
              .getText(
                  TEXTS[0],
                  SylkUtil.getUnescapedStringArray(
                      new String[] {describeSylkParam(sylkParam), errorText}));
      validationFailures.add(vf);
    }

    /* Validate override to standby details */
    for (String errorText : getOverrideToStandbySettings().doValidate()) {
      String vf =
          SylkDeviceLexicon.getLexicon()
              .getText(
                  TEXTS[1],
                  SylkUtil.getUnescapedStringArray(
                      new String[] {describeSylkParam(sylkParam), errorText}));
      validationFailures.add(vf);
    }

    return validationFailures;
  }

  private String describeSylkParam(BSylkParam sylkParam) {
    return sylkParam.getName() + TEXTS[4] + sylkParam.getHandleOrd().toString();
  }

  /** Unmasks a text by XOR-ing each character with a repeating five-value key. */
  private static String decode(String masked) {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 13;
          break;
        case 1:
          key = 28;
          break;
        case 2:
          key = 45;
          break;
        case 3:
          key = 72;
          break;
        default:
          key = 120;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
