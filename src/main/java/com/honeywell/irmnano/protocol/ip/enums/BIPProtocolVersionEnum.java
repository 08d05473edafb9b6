/*
 * Defines a fixed Niagara enumeration of the IP protocol version, with ipv4 at ordinal 1 and ipv6
 * at ordinal 2. The constructor is private, so these two instances are the only values. The make
 * methods return them by ordinal or by tag through the type's range.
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
                @Range(ordinal = 1, value = "ipv4"),
                @Range(ordinal = 2, value = "ipv6")
        }
)
public final class BIPProtocolVersionEnum extends BFrozenEnum
{
  /**
    * Ordinal value for ipv4.
    */
  public static final int IPV_4 = 1;

  /**
    * BIPProtocolVersionEnum constant for ipv4.
    */
  public static final BIPProtocolVersionEnum ipv4 = new BIPProtocolVersionEnum(IPV_4);

  /**
    * Ordinal value for ipv6.
    */
  public static final int IPV_6 = 2;

  /**
    * BIPProtocolVersionEnum constant for ipv6.
    */
  public static final BIPProtocolVersionEnum ipv6 = new BIPProtocolVersionEnum(IPV_6);

  /**
    * Factory method with ordinal.
    */
  public static BIPProtocolVersionEnum make(int ordinal)
  {
    // make(1) gives ipv4 and make(2) gives ipv6; the int constants IPV_4 and IPV_6 hold exactly
    // these ordinals.
    return (BIPProtocolVersionEnum)ipv4.getRange().get(ordinal, false);
  }

  /**
    * Factory method with tag.
    */
  public static BIPProtocolVersionEnum make(String tag)
  {
    return (BIPProtocolVersionEnum)ipv4.getRange().get(tag);
  }

  /**
    * Private constructor.
    */
  private BIPProtocolVersionEnum(int ordinal)
  {
    super(ordinal);
  }

  // Set in code to ipv4 because the annotation names no default, and it must follow ipv4 in static
  // initialization order.
  public static final BIPProtocolVersionEnum DEFAULT = ipv4;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIPProtocolVersionEnum.class);
}
