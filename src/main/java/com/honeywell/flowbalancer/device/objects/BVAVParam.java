package com.honeywell.flowbalancer.device.objects;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BSimple;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A VAV parameter name and its value.
 */

public class BVAVParam
  extends BStruct
{

   public static final Property paramName = newProperty(0, BVAVParamEnum.IsDualDuctVAV, null);

   public static final Property paramValue = newProperty(0, BBoolean.FALSE, null);

  /**
   * Get the <code>paramName</code> property.
   * @see #paramName
   */
   public BVAVParamEnum getParamName() { return (BVAVParamEnum)get(paramName); }

   /**
   * Set the <code>paramName</code> property.
   * @see #paramName
   */
   public void setParamName(BVAVParamEnum v) { set(paramName, v, null); }

   /**
   * Get the <code>paramValue</code> property.
   * @see #paramValue
   */
   public BSimple getParamValue() { return (BSimple)get(paramValue); }

   /**
   * Set the <code>paramValue</code> property.
   * @see #paramValue
   */
   public void setParamValue(BSimple v) { set(paramValue, v, null); }

 public static final Type TYPE = Sys.loadType(BVAVParam.class); 


   public Type getType() { return TYPE; }
}
