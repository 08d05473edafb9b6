package com.honeywell.flowbalancer.device.objects;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Indicates a parameter and its associated value for Setting or Getting.
 */

public class BWsDeviceParam
  extends BComponent
{
   public static final Property paramName = newProperty(0, BWsDeviceParamEnum.controlMode, null);

   public static final Property paramValue = newProperty(0, BString.make(""), null);

  /**
   * Get the <code>paramName</code> property.
   * @see #paramName
   */
   public BWsDeviceParamEnum getParamName() { return (BWsDeviceParamEnum)get(paramName); }

   /**
   * Set the <code>paramName</code> property.
   * @see #paramName
   */
   public void setParamName(BWsDeviceParamEnum v) { set(paramName, v, null); }

   /**
   * Get the <code>paramValue</code> property.
   * @see #paramValue
   */
   public BValue getParamValue() { return get(paramValue); }

   /**
   * Set the <code>paramValue</code> property.
   * @see #paramValue
   */
   public void setParamValue(BValue v) { set(paramValue, v, null); }

 public static final Type TYPE = Sys.loadType(BWsDeviceParam.class); 


   public Type getType() { return TYPE; }
}
