/*
 * Defines a frozen Niagara enum with three firmware file download outcomes: success (ordinal 0),
 * failed (1) and timed out (2). Its default is the failed value. The constants are the only
 * instances, and the make methods look them up by ordinal or by tag through the shared enum range.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The default is the failed value, not success, so an unset property of this type reads as a
 * failure.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range(
      value = "FirmFileDownloadSuccess",
      ordinal = BFirmwareFileDownloadStatusEnum.FIRM_FILE_DOWNLOAD_SUCCESS),
    @Range(
      value = "FirmFileDownloadFailed",
      ordinal = BFirmwareFileDownloadStatusEnum.FIRM_FILE_DOWNLOAD_FAILED),
    @Range(
      value = "FirmFileDownloadTimedOut",
      ordinal = BFirmwareFileDownloadStatusEnum.FIRM_FILE_DOWNLOAD_TIMED_OUT)
  },
  defaultValue = "FirmFileDownloadFailed"
)
public final class BFirmwareFileDownloadStatusEnum
  extends BFrozenEnum
{
  // These ordinals are referenced by the Range annotations above, so changing one changes which
  // tag maps to which number.
  public static final int FIRM_FILE_DOWNLOAD_SUCCESS = 0;
  public static final int FIRM_FILE_DOWNLOAD_FAILED = 1;
  public static final int FIRM_FILE_DOWNLOAD_TIMED_OUT = 2;
  
  public static final BFirmwareFileDownloadStatusEnum FirmFileDownloadSuccess = new BFirmwareFileDownloadStatusEnum(FIRM_FILE_DOWNLOAD_SUCCESS);
  public static final BFirmwareFileDownloadStatusEnum FirmFileDownloadFailed = new BFirmwareFileDownloadStatusEnum(FIRM_FILE_DOWNLOAD_FAILED);
  public static final BFirmwareFileDownloadStatusEnum FirmFileDownloadTimedOut = new BFirmwareFileDownloadStatusEnum(FIRM_FILE_DOWNLOAD_TIMED_OUT);
  
  // Any constant's range serves the lookup because all of them share one range; e.g. make(2)
  // returns FirmFileDownloadTimedOut.
  public static BFirmwareFileDownloadStatusEnum make(int ordinal) { return (BFirmwareFileDownloadStatusEnum)FirmFileDownloadSuccess.getRange().get(ordinal, false); }
  // The tag is the range name, such as "FirmFileDownloadFailed", not the Java constant name in
  // upper case.
  public static BFirmwareFileDownloadStatusEnum make(String tag)  { return (BFirmwareFileDownloadStatusEnum)FirmFileDownloadSuccess.getRange().get(tag); }
  
  // Private, so the three constants above are the only instances.
  private BFirmwareFileDownloadStatusEnum(int ordinal) { super(ordinal); }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////
  public static final BFirmwareFileDownloadStatusEnum DEFAULT = BFirmwareFileDownloadStatusEnum.FirmFileDownloadFailed;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * Get the type for this enum
   */
  public static final Type TYPE = Sys.loadType(BFirmwareFileDownloadStatusEnum.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
