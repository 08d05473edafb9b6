package com.honeywell.sylkdevice;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A device on the Sylk bus, as its implementer BSylkDevice and the devices below it override it:
 * model, address, power consumption, compilation into its device store, and reading its
 * configuration back from the online device.
 */
@NiagaraType
public interface BISylkDevice
  extends BInterface, INotificationHandler
{
  Type TYPE = Sys.loadType(BISylkDevice.class);

  BEnum getModel();

  BEnum getAddress();

  void setAddress(BEnum address);

  int getPowerConsumption();

  /**
   * Writes the device's configuration into the container's device store.
   */
  void compile(BISylkContainer sylkContainer);

  /**
   * Reads the configuration back from the online device and updates the device's params with it.
   */
  void readAndUpdateParameterValuesFromOnlineSylkDevice();
}
