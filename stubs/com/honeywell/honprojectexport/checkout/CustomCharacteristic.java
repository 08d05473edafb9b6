// Stand-in for the maker's com.honeywell.honprojectexport.checkout.CustomCharacteristic (module not available here).
package com.honeywell.honprojectexport.checkout;

import java.util.List;

/** An exported custom sensor characteristic. */
public class CustomCharacteristic
{
  private String name;
  private int index;
  private int type;
  private String specificationUnit;
  private double lowLimit;
  private double highLimit;
  private int readingOutsideLimit;
  private double offset;
  private List<Linearization> linearizationData;

  public void setCustCharacteristicName(String v) { name = v; }
  public void setCustCharacteristicIndex(int v) { index = v; }
  public void setCustomCharacteristicType(int v) { type = v; }
  public void setCustomCharacteristicSpecificationUnit(String v) { specificationUnit = v; }
  public void setCustomCharacteristicLowLimit(double v) { lowLimit = v; }
  public void setCustomCharacteristicHighLimit(double v) { highLimit = v; }
  public void setCustomCharacteristicReadingOutsideLimit(int v) { readingOutsideLimit = v; }
  public void setCustomCharacteristicOffset(double v) { offset = v; }
  public void setLinearizationData(List<Linearization> v) { linearizationData = v; }
}
