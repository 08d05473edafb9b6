package com.honeywell.sylkdevice.resource.calculator;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * Resource calculator for the TR71 Wallmodule device
 *
 */

@NiagaraType

public class BTR71ResourceCalculator extends BTR7XResourceCalculator

{

  public static final Type TYPE = Sys.loadType(BTR71ResourceCalculator.class);

  @Override
  public Type getType() { return TYPE; }

  /**
   * Constructor
   *
   * @param deviceName
   * @param model
   */

  public BTR71ResourceCalculator(String deviceName, BEnum model)
  {

    super(deviceName, model);

  }

}
