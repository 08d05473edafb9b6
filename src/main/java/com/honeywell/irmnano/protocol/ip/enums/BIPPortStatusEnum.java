/*
 * Defines a fixed Niagara enumeration of a port being enabled or disabled, with ordinals 1 and 2.
 * The annotation sets no default, so DEFAULT is assigned enable in code. The make methods map an
 * ordinal or a tag to one of the two shared instances.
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
                @Range(ordinal = 1, value = "enable"),
                @Range(ordinal = 2, value = "disable")
        }
)
public final class BIPPortStatusEnum extends BFrozenEnum
{
  /**
    * Ordinal value for enable.
    */
  public static final int ENABLE = 1;

  /**
    * BIPPortStatusEnum constant for enable.
    */
  public static final BIPPortStatusEnum enable = new BIPPortStatusEnum(ENABLE);

  /**
    * Ordinal value for disable.
    */
  public static final int DISABLE = 2;

  /**
    * BIPPortStatusEnum constant for disable.
    */
  public static final BIPPortStatusEnum disable = new BIPPortStatusEnum(DISABLE);

  /**
    * Factory method with ordinal.
    */
  public static BIPPortStatusEnum make(int ordinal)
  {
    // Looks up by ordinal value, so make(2) returns disable; numbering starts at 1, so 0 names no
    // constant.
    return (BIPPortStatusEnum)enable.getRange().get(ordinal, false);
  }

  /**
    * Factory method with tag.
    */
  public static BIPPortStatusEnum make(String tag)
  {
    return (BIPPortStatusEnum)enable.getRange().get(tag);
  }

  /**
    * Private constructor.
    */
  private BIPPortStatusEnum(int ordinal)
  {
    super(ordinal);
  }

  // Must stay below enable, because static fields initialize in order.
  public static final BIPPortStatusEnum DEFAULT = enable;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIPPortStatusEnum.class);
}
