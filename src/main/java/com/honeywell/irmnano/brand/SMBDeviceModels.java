/*
 * Hands out one lazily created shared instance through getInstance; getModelName is not
 * overridden, so lookups use the interface default, which returns null for every code.
 */
package com.honeywell.irmnano.brand;

import java.util.HashMap;
import java.util.Map;

public class SMBDeviceModels implements IBEATSDeviceModels
{
  private SMBDeviceModels()
  {
    //do nothing
  }

  public static IBEATSDeviceModels getInstance()
  {
    if( null == beatsDeviceModels )
    {
      beatsDeviceModels = new SMBDeviceModels();
    }

    return beatsDeviceModels;
  }

  //private fields
  private static Map<Integer, String> deviceModels = new HashMap<>();
  private static IBEATSDeviceModels beatsDeviceModels = null;
}
