/*
 * Holds the extra settings of a TR7X humidity parameter: the number of decimals, a default sensor
 * offset limited by facets to -999 through 9999 with precision 2, and which labels show on the
 * device screen. When the station starts, it copies the default value from the device's
 * sensor-offset parameters whose selected sensor is humidity. After startup, each change that does
 * not come through SyncValueContext makes the owning parameter revalidate itself. Its doValidate
 * adds a message when the offset is not a finite number. Facet names and message parts come from
 * literals unmasked at class load, first by toXorChars and then by fromXorChars.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.context.SyncValueContext;
import com.honeywell.sylkdevice.enums.BParamSensorsEnum;
import com.honeywell.sylkdevice.enums.BParameterDecimalsEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties
(
  {
    @NiagaraProperty
    (
      name = "numberOfDecimals",
      type = "BEnum",
      defaultValue = "BParameterDecimalsEnum.DEFAULT"
    ),
    @NiagaraProperty
    (
      name = "defaultSensorOffsetValue",
      type = "float",
      defaultValue = "0",
      facets = @Facet("BFacets.make("
        + "BFacets.make(\"min\",BDouble.make(-999)), "
        + "BFacets.make(\"max\", BDouble.make(9999), \"precision\", BInteger.make(2)))")
    ),
    @NiagaraProperty
    (
      name = "selectLabelsToShowOnScreen",
      type = "BSylkDeviceLabelDisplayConfig",
      defaultValue = "new BSylkDeviceLabelDisplayConfig()"
    )
  }
)
public class BTR7XHumidityParamAdditionalConfig
  extends BTR7XSylkDeviceAdditionalConfig
{
  // string literals, stored masked and decoded at class load
  private static final String[] STRINGS = { fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")) };

  /*+ ------------------------------------------------------------ +*/
  /*+                2. PROPERTIES (external-inline)               +*/
  /*+ ------------------------------------------------------------ +*/

  public static final Property numberOfDecimals = newProperty(0, BParameterDecimalsEnum.DEFAULT, null); //@bajadoc - Specifies the number of decimal places of the parameter
  public BEnum getNumberOfDecimals() { return (BEnum)get(numberOfDecimals); }
  public void setNumberOfDecimals(BEnum v) { set(numberOfDecimals, v, null); }

  // Two facet sets are merged into one, one holding the minimum and the other the maximum and
  // precision.
  public static final Property defaultSensorOffsetValue = newProperty(0, 0.0f, BFacets.make(BFacets.make(fromXorChars(toXorChars("")), BDouble.make(-999.0)), BFacets.make(fromXorChars(toXorChars("")), BDouble.make(9999.0), fromXorChars(toXorChars("")), BInteger.make(2)))); //@bajadoc - Specifies a default value for the sensor offset
  public float getDefaultSensorOffsetValue() { return getFloat(defaultSensorOffsetValue); }
  public void setDefaultSensorOffsetValue(float v) { setFloat(defaultSensorOffsetValue, v, null); }

  public static final Property selectLabelsToShowOnScreen = newProperty(0, new BSylkDeviceLabelDisplayConfig(), null); //@bajadoc - Specifies the sensor label to show on the device screen
  public BSylkDeviceLabelDisplayConfig getSelectLabelsToShowOnScreen() { return (BSylkDeviceLabelDisplayConfig)get(selectLabelsToShowOnScreen); }
  public void setSelectLabelsToShowOnScreen(BSylkDeviceLabelDisplayConfig v) { set(selectLabelsToShowOnScreen, v, null); }

  public static final Type TYPE = Sys.loadType(BTR7XHumidityParamAdditionalConfig.class);
  @Override
  public Type getType()
  {
    return TYPE;
  }

  /*+ ------------------------------------------------------------ +*/
  /*+                11. METHODS (PUBLIC-INSTANCE)                 +*/
  /*+ ------------------------------------------------------------ +*/

  
  @Override
  public void started()
    throws Exception
  {
    // run through the device's sylk params and see if there is a sensor offset
    // with humidity as the selected sensor
    super.started();
    // Outside a station nothing is looked up, so the offset keeps its stored value.
    if (Sys.isStation())
    {
      BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
      BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
      // If the container or the device can't be resolved, the method returns and leaves the stored
      // offset unchanged.
      if (null == sylkContainer)
      {
        return;
      }
      
      BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(sylkParam, sylkContainer);
      if (null == sylkDevice)
      {
        return;
      }
      
      // Copies the device's parameters into an array before looping over them.
      BSylkParam[] sylkParams = sylkDevice.getSylkParams(sylkContainer).toArray(new BSylkParam[0]);
      for (BSylkParam aParam : sylkParams)
      {
        if (aParam instanceof BSensorOffsetParam)
        {
          // Every humidity sensor-offset parameter overwrites the value, so if there are several,
          // the last one in the list wins.
          if (((BSensorOffsetParam)aParam).getSelectSensor().equals(BParamSensorsEnum.humidity))
          {
            float offset = ((BSensorOffsetParam)aParam).getDefaultValue();
            setDefaultSensorOffsetValue(offset);
          }
        }
      }
    }
  }
  
  @Override
  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    // Skips changes made while the station is not at steady state and changes carrying
    // SyncValueContext, so neither of these triggers revalidation.
    if (Sys.isStation() && Sys.atSteadyState() && !(context instanceof SyncValueContext))
    {
      BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
      if (null == sylkParam)
      {
        return;
      }
      
      // Validation is delegated to the owning parameter rather than done here.
      sylkParam.validateSylkParam();
    }
  }
  
  
  @Override
  public List<String> doValidate()
  {
    // Starts from the superclass's messages and appends to that list.
    List<String> output = super.doValidate();
    BHumidityParam param = (BHumidityParam)getParent();
    if (null == param)
    {
      // Without a parent, a fresh empty list is returned instead of the superclass output.
      return new ArrayList<String>();
    }
    
    // the default offset must be a finite number
    float offsetValue = getDefaultSensorOffsetValue();
    // For example, an offset of NaN adds one message whose arguments are a path built from the
    // parameter name, STRINGS[2], this component's name, STRINGS[1] and the parameter's handle
    // ord, followed by the text "NaN".
    if (Float.isNaN(offsetValue) || Float.isInfinite(offsetValue))
    {
        output.add(SylkDeviceLexicon.getLexicon().getText(STRINGS[0], SylkUtil.getUnescapedStringArray(new String[] { param.getName() + STRINGS[2] + getName() + STRINGS[1] + param.getHandleOrd().toString(), offsetValue + "" })));
    }
    
    return output;
  }

  // first step of unmasking: a single-character literal gets its own XOR
  private static char[] toXorChars(
               String v)
  {
    // Only a one-character literal gets this extra XOR with 0x24; longer literals come back
    // unchanged, ready for fromXorChars.
    char[] data = v.toCharArray();
    if (data.length == 1)
    {
      data[0] ^= 0x24;
    }
    return data;
  }

  // second step of unmasking: XOR every character with a repeating key
  private static String fromXorChars(
               char[] v)
  {
    // XORs the array in place, picking keys by index modulo 5 in the cycle 104, 122, 87, 14, 36,
    // then interns the resulting string.
    for (int i = 0; i < v.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 104;
          break;
        case 1:
          key = 122;
          break;
        case 2:
          key = 87;
          break;
        case 3:
          key = 14;
          break;
        default:
          key = 36;
          break;
      }
      v[i] ^= key;
    }
    return new String(v).intern();
  }
}
