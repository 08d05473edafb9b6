// Stand-in for the maker's com.honeywell.devicemanager.enums.BFwFileDownloadStatusEnum (module not available here).
package com.honeywell.devicemanager.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Outcome of one firmware file download to a device. */
public final class BFwFileDownloadStatusEnum extends BFrozenEnum
{
  public static final BFwFileDownloadStatusEnum fwFileUpdateSuccess = new BFwFileDownloadStatusEnum(0);
  public static final BFwFileDownloadStatusEnum fwFileUpdateFailed = new BFwFileDownloadStatusEnum(1);
  public static final BFwFileDownloadStatusEnum DEFAULT = fwFileUpdateSuccess;

  private BFwFileDownloadStatusEnum(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFwFileDownloadStatusEnum.class);
}
