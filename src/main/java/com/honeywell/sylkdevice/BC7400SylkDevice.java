package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.enums.BC7400SylkDevAddressEnum;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A C7400 Sylk sensor (temperature and humidity, addressed 8 to 15). It has no configuration of its
 * own: its params are the temperature and humidity params that name it, and no compiler of this
 * tree builds a device file for it. Written from its users (decoder, migrator, PVIDGenerator).
 */
@NiagaraType
public class BC7400SylkDevice
  extends BSylkDevice
{
  /**
   * The model and a default address are set at construction, so a new device is already a C7400
   * with an address in the 8 to 15 range.
   */
  public BC7400SylkDevice()
  {
    setModel(BSylkDeviceTypeEnum.c7400);
    setAddress(BC7400SylkDevAddressEnum.DEFAULT);
  }

  /** Nothing of its own to read back from the device. */
  @Override
  public void readAndUpdateParameterValuesFromOnlineSylkDevice()
  {
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BC7400SylkDevice.class);
}
