package com.honeywell.sylkdevice.resource.calculator;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * Calculator to get usage of the coponents of BTR120 Wallmodule emulation
 * device
 *
 */

@NiagaraType

public class BTR120TR75EmulationResourceCalculator extends BTR7XResourceCalculator

{

  public static final Type TYPE = Sys.loadType(BTR120TR75EmulationResourceCalculator.class);

  @Override
  public Type getType() { return TYPE; }

  /**
   * Constructor
   *
   * @param deviceName
   * @param model
   */

  public BTR120TR75EmulationResourceCalculator(String deviceName, BEnum model)
  {

    super(deviceName, model);

  }

}
