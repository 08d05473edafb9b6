// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig (module not available here).
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Property;
import javax.baja.util.BBitSet;

/** A wall module parameter: kind, tenant rights, limits and display settings. */
public class BParamDetailsConfig extends BComponent
{
  public static final Property parameterName = newProperty(0, "", null);
  public static final Property parameterType = newProperty(0, BDynamicEnum.DEFAULT, null);
  public static final Property viewableByTenant = newProperty(0, false, null);
  public static final Property editableByTenant = newProperty(0, false, null);
  public static final Property parameterBitset = newProperty(0, BBitSet.DEFAULT, null);
  public static final Property isEnumerator = newProperty(0, false, null);
  public static final Property enumRange = newProperty(0, BEnumRange.NULL, null);
  public static final Property defaultEnum = newProperty(0, BDynamicEnum.DEFAULT, null);
  public static final Property setPointType = newProperty(0, BDynamicEnum.DEFAULT, null);
  public static final Property defaultText = newProperty(0, 0f, null);
  public static final Property lowLimit = newProperty(0, 0f, null);
  public static final Property highLimit = newProperty(0, 0f, null);
  public static final Property defaultSensor = newProperty(0, 0f, null);
  public static final Property noOfDecimals = newProperty(0, 0, null);
  public static final Property incDec = newProperty(0, 0, null);
  public static final Property timeComponent = newProperty(0, 0, null);
  public static final Property allowNullChk = newProperty(0, false, null);
  public static final Property Sensor = newProperty(0, 0, null);
  public static final Property displayUnit = newProperty(0, 0, null);
  public static final Property stptType = newProperty(0, 0, null);
  public static final Property sylkUnit = newProperty(0, 0, null);
  public static final Property tempUnit = newProperty(0, 0, null);
  public static final Property viewEditDispUnit = newProperty(0, false, null);

  public String getParameterName() { return getString(parameterName); }
  public BEnum getParameterType() { return (BEnum)get(parameterType); }
  public boolean getViewableByTenant() { return getBoolean(viewableByTenant); }
  public boolean getEditableByTenant() { return getBoolean(editableByTenant); }
  public BBitSet getParameterBitset() { return (BBitSet)get(parameterBitset); }
  public boolean getIsEnumerator() { return getBoolean(isEnumerator); }
  public BEnumRange getEnumRange() { return (BEnumRange)get(enumRange); }
  public BEnum getDefaultEnum() { return (BEnum)get(defaultEnum); }
  public BEnum getSetPointType() { return (BEnum)get(setPointType); }
}
