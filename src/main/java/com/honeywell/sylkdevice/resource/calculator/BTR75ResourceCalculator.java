package com.honeywell.sylkdevice.resource.calculator;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * Calculator to get usage of the coponents of BTR75 Wallmodule device
 *
 */

@NiagaraType

public class BTR75ResourceCalculator extends BTR7XResourceCalculator

{

  public static final Type TYPE = Sys.loadType(BTR75ResourceCalculator.class);

  @Override
  public Type getType() { return TYPE; }

  /**
   * Constructor
   *
   * @param deviceName
   * @param model
   */

  public BTR75ResourceCalculator(String deviceName, BEnum model)
  {

    super(deviceName, model);

  }

}
