package com.honeywell.irmnano.brand;

/**
 * Interface for device code to model name mapping
 */
public interface IBEATSDeviceModels
{
  /**
   * This method returns the name of device by given device code
   * @param modelNumber int value representing vendor proprietary device code of a BACnet device
   * @return String value for respective model name
   */
  default String getModelName(int modelNumber)
  {
    // Null is the default answer for an unknown code, so any brand without an override reports no
    // model name.
    return null;
  }
}
