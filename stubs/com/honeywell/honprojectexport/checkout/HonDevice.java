// Stand-in for the maker's com.honeywell.honprojectexport.checkout.HonDevice (module not available here).
package com.honeywell.honprojectexport.checkout;

import java.util.List;
import java.util.Map;

/** An exported device with its terminals, extensions and custom sensor characteristics. */
public class HonDevice
{
  private String id;
  private int deviceType;
  private String name;
  private String description;
  private String modelName;
  private String serialNumber;
  private int measurementType;
  private String timeZone;
  private Map<String, String> customAttr;
  private List<Extensions> extensions;
  private List<HonTerminal> terminals;
  private List<CustomCharacteristic> customCharacteristics;

  public void setId(String v) { id = v; }
  public void setDeviceType(int v) { deviceType = v; }
  public void setName(String v) { name = v; }
  public void setDescription(String v) { description = v; }
  public void setModelName(String v) { modelName = v; }
  public void setSerialNumber(String v) { serialNumber = v; }
  public void setMeasurementType(int v) { measurementType = v; }
  public void setTimeZone(String v) { timeZone = v; }
  public void setCustomAttr(Map<String, String> v) { customAttr = v; }
  public void setExtensions(List<Extensions> v) { extensions = v; }
  public void setTerminals(List<HonTerminal> v) { terminals = v; }
  public void setCustomCharacteristics(List<CustomCharacteristic> v) { customCharacteristics = v; }
}
