package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.INotificationHandler;

import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A Sylk parameter, as its implementer BSylkParam overrides it: its status (read and set from the device's answers), its validation, and the
 * write of its value to the online device, whose answer it receives as an INotificationHandler.
 */
@NiagaraType
public interface BISylkParam
  extends BInterface, INotificationHandler
{
  Type TYPE = Sys.loadType(BISylkParam.class);

  BStatus fetchStatus();

  void updateStatus(BStatus status);

  /**
   * The messages of any validation errors found in the param.
   */
  List<String> validateSylkParam();

  /**
   * The device's answer comes back through the INotificationHandler methods, not as a return
   * value.
   */
  void writeSylkParameterValueToOnlineSylkDevice();
}
