/*
 * Defines a fixed Niagara enumeration of how an IP address is assigned, static or DHCP. The
 * ordinals are set explicitly to 1 and 2 rather than starting at 0. The private constructor limits
 * the values to the two shared instances, which the make methods return by ordinal or by tag.
 */
package com.honeywell.irmnano.protocol.ip.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "staticType", ordinal = 1),
                @Range(value = "dhcp", ordinal = 2)
        },
        defaultValue = "staticType"
)
public final class BIPAddressTypeEnum extends BFrozenEnum
{
  /**
    * Ordinal value for staticType.
    */
  public static final int STATIC_TYPE = 1;

  /**
    * BIPAddressTypeEnum constant for staticType.
    */
  public static final BIPAddressTypeEnum staticType = new BIPAddressTypeEnum(STATIC_TYPE);

  /**
    * Ordinal value for dhcp.
    */
  public static final int DHCP = 2;

  /**
    * BIPAddressTypeEnum constant for dhcp.
    */
  public static final BIPAddressTypeEnum dhcp = new BIPAddressTypeEnum(DHCP);

  /**
    * Factory method with ordinal.
    */
  public static BIPAddressTypeEnum make(int ordinal)
  {
    // Ordinals are looked up by value, not by position: make(1) gives staticType and make(2) gives
    // dhcp, while 0 names no constant.
    return (BIPAddressTypeEnum)staticType.getRange().get(ordinal, false);
  }

  /**
    * Factory method with tag.
    */
  public static BIPAddressTypeEnum make(String tag)
  {
    return (BIPAddressTypeEnum)staticType.getRange().get(tag);
  }

  /**
    * Private constructor.
    */
  private BIPAddressTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  // Must follow staticType, since static fields initialize in order.
  public static final BIPAddressTypeEnum DEFAULT = staticType;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIPAddressTypeEnum.class);
}
