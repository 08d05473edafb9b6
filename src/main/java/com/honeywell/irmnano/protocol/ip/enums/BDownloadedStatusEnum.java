/*
 * Defines a fixed Niagara enumeration of four configuration download states, numbered 0 to 3 in
 * declared order, with configurationOutOfSync as the default. The int constants give the ordinals.
 * The constructor is private, so the matching static instances are the only values that can exist.
 * The two make methods map an ordinal or a tag back to one of those shared instances.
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
                @Range("configurationInSync"),
                @Range("configurationModified"),
                @Range("configurationOutOfSync"),
                @Range("notApplicable")
        },
        defaultValue = "configurationOutOfSync"
)
public final class BDownloadedStatusEnum extends BFrozenEnum
{
  /**
    * Ordinal value for configurationInSync.
    */
  public static final int CONFIGURATION_IN_SYNC = 0;

  /**
    * BDownloadedStatusEnum constant for configurationInSync.
    */
  public static final BDownloadedStatusEnum configurationInSync = new BDownloadedStatusEnum(CONFIGURATION_IN_SYNC);

  /**
    * Ordinal value for configurationModified.
    */
  public static final int CONFIGURATION_MODIFIED = 1;

  /**
    * BDownloadedStatusEnum constant for configurationModified.
    */
  public static final BDownloadedStatusEnum configurationModified = new BDownloadedStatusEnum(CONFIGURATION_MODIFIED);

  /**
    * Ordinal value for configurationOutOfSync.
    */
  public static final int CONFIGURATION_OUT_OF_SYNC = 2;

  /**
    * BDownloadedStatusEnum constant for configurationOutOfSync.
    */
  public static final BDownloadedStatusEnum configurationOutOfSync = new BDownloadedStatusEnum(CONFIGURATION_OUT_OF_SYNC);

  /**
    * Ordinal value for notApplicable.
    */
  public static final int NOT_APPLICABLE = 3;

  /**
    * BDownloadedStatusEnum constant for notApplicable.
    */
  public static final BDownloadedStatusEnum notApplicable = new BDownloadedStatusEnum(NOT_APPLICABLE);

  /**
    * Factory method with ordinal.
    */
  public static BDownloadedStatusEnum make(int ordinal)
  {
    // Looks the ordinal up in the type's range rather than indexing an array, so make(2) returns
    // configurationOutOfSync. The range is reached through the first constant.
    return (BDownloadedStatusEnum)configurationInSync.getRange().get(ordinal, false);
  }

  /**
    * Factory method with tag.
    */
  public static BDownloadedStatusEnum make(String tag)
  {
    // Matches the tag against the names declared in the annotation, so make("notApplicable") gives
    // the constant with ordinal 3.
    return (BDownloadedStatusEnum)configurationInSync.getRange().get(tag);
  }

  /**
    * Private constructor.
    */
  private BDownloadedStatusEnum(int ordinal)
  {
    super(ordinal);
  }

  // Declared after the constants because static fields initialize in textual order; placed above
  // them, it would hold null.
  public static final BDownloadedStatusEnum DEFAULT = configurationOutOfSync;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDownloadedStatusEnum.class);
}
