package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.enums.BOccupancyStatusDisplayEnum;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
    name = "occupancyStatusDisplay",
    type = "BEnum",
    defaultValue = "BOccupancyStatusDisplayEnum.DEFAULT")
public class BTR7XOccupancyStatusAdditionalConfig extends BTR7XSylkDeviceAdditionalConfig {

  /* ----------------------------------------------------------------
   * Property "occupancyStatusDisplay"
   * ---------------------------------------------------------------- */

  /**
   * Slot for the {@code occupancyStatusDisplay} property. <br>
   * Note: This property has a default value of {@code BOccupancyStatusDisplayEnum.DEFAULT}
   *
   * @see #getOccupancyStatusDisplay
   * @see #setOccupancyStatusDisplay
   */
  public static final Property occupancyStatusDisplay =
      newProperty(0, BOccupancyStatusDisplayEnum.DEFAULT, null);

  /**
   * Get the {@code occupancyStatusDisplay} property. <br>
   * Note: This property has a default value of {@code BOccupancyStatusDisplayEnum.DEFAULT}
   *
   * @see #occupancyStatusDisplay
   */
  public BEnum getOccupancyStatusDisplay() {
    return (BEnum) get(occupancyStatusDisplay);
  }

  /**
   * Set the {@code occupancyStatusDisplay} property. <br>
   * Note: This property has a default value of {@code BOccupancyStatusDisplayEnum.DEFAULT}
   *
   * @see #occupancyStatusDisplay
   */
  public void setOccupancyStatusDisplay(BEnum v) {
    set(occupancyStatusDisplay, v, null);
  }

  public static final Type TYPE = Sys.loadType(BTR7XOccupancyStatusAdditionalConfig.class);

  @Override
  public Type getType() {
    return TYPE;
  }
}
