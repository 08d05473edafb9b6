/*
 * Defines a fixed Niagara enumeration of the network interface kinds ethernet, wifi and t1L,
 * numbered 1 to 3, with ethernet as the default. The constructor is private, so only the three
 * static instances exist. Both make methods resolve to one of them through the range of the type.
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
                @Range(ordinal = 1, value = "ethernet"),
                @Range(ordinal = 2, value = "wifi"),
                @Range(ordinal = 3, value = "t1L")
        },
        defaultValue = "ethernet"
)
public final class BIPInterfaceTypeEnum extends BFrozenEnum
{
  /**
    * Ordinal value for ethernet.
    */
  public static final int ETHERNET = 1;

  /**
    * BIPInterfaceTypeEnum constant for ethernet.
    */
  public static final BIPInterfaceTypeEnum ethernet = new BIPInterfaceTypeEnum(ETHERNET);

  /**
    * Ordinal value for wifi.
    */
  public static final int WIFI = 2;

  /**
    * BIPInterfaceTypeEnum constant for wifi.
    */
  public static final BIPInterfaceTypeEnum wifi = new BIPInterfaceTypeEnum(WIFI);

  /**
    * Ordinal value for t1L.
    */
  public static final int T_1L = 3;

  /**
    * BIPInterfaceTypeEnum constant for t1L.
    */
  public static final BIPInterfaceTypeEnum t1L = new BIPInterfaceTypeEnum(T_1L);

  /**
    * Factory method with ordinal.
    */
  public static BIPInterfaceTypeEnum make(int ordinal)
  {
    // Resolves by declared ordinal, so make(3) gives t1L, and make(0) matches no constant because
    // numbering starts at 1.
    return (BIPInterfaceTypeEnum)ethernet.getRange().get(ordinal, false);
  }

  /**
    * Factory method with tag.
    */
  public static BIPInterfaceTypeEnum make(String tag)
  {
    // The tag is the name given in the range annotation, such as "t1L", not the name of the int
    // constant, T_1L.
    return (BIPInterfaceTypeEnum)ethernet.getRange().get(tag);
  }

  /**
    * Private constructor.
    */
  private BIPInterfaceTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BIPInterfaceTypeEnum DEFAULT = ethernet;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIPInterfaceTypeEnum.class);
}
