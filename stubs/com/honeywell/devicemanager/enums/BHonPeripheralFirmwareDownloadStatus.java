// Stand-in for the maker's com.honeywell.devicemanager.enums.BHonPeripheralFirmwareDownloadStatus (module not available here).
package com.honeywell.devicemanager.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** State of a peripheral firmware download; the ordinals are those of the tree's BPeripheralFirmwareDownloadStatusEnum, which the callers convert to by ordinal. */
public final class BHonPeripheralFirmwareDownloadStatus extends BFrozenEnum
{
  public static final BHonPeripheralFirmwareDownloadStatus notStarted = new BHonPeripheralFirmwareDownloadStatus(0);
  public static final BHonPeripheralFirmwareDownloadStatus inProgress = new BHonPeripheralFirmwareDownloadStatus(1);
  public static final BHonPeripheralFirmwareDownloadStatus success = new BHonPeripheralFirmwareDownloadStatus(2);
  public static final BHonPeripheralFirmwareDownloadStatus failed = new BHonPeripheralFirmwareDownloadStatus(3);
  public static final BHonPeripheralFirmwareDownloadStatus DEFAULT = notStarted;

  private BHonPeripheralFirmwareDownloadStatus(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonPeripheralFirmwareDownloadStatus.class);
}
