/*
 * Looks up the custom characteristic behind a terminal's selected characteristic. For BUiTerminal
 * or BUioTerminal, the ordinal of the chosen characteristic enum is used as a custom sensor id in
 * the control manager's sensor config details, and the matching config is converted by
 * BIrmProgram.
 */
package com.honeywell.irm.physicalpoints;

import com.honeywell.honprojectexport.checkout.CustomCharacteristic;
import com.honeywell.irmnano.customsensor.BCustomSensorConfig;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;

import javax.baja.sys.BEnum;

/**
 * This class is the helper class which gives information about IO terminals.
 */
public final class IoHelper
{
  /**
   * Private constructor, so the class is used only through its static method.
   */
  private IoHelper() {
  }
  
  public static CustomCharacteristic getCustomCharacteristic(BIOTerminalWithPin terminal) {
    if (terminal instanceof BUiTerminal || terminal instanceof BUioTerminal) {
      
      BIrmControlManager ctrlMgr = terminal.nx().getControlManager();
      
      // The enum ordinal doubles as the custom sensor id for the lookup below.
      int custSensorId = ((BEnum)terminal.getCharacteristic().getValue()).getOrdinal();
      
      BCustomSensorConfig customConfig = ctrlMgr.getCustomSensorConfigDetails()
          .getCustomSensorConfigFromId(custSensorId);
      
      return BIrmProgram.getCustomCharacteristic(customConfig);
    }
    // Any other terminal type yields null, so callers must handle a null result.
    return null;
  }
}
