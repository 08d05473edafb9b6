// Stand-in for the maker's com.honeywell.devicemanager.enums.BPeripheralFwFileDownloadStatusCodeEnum (module not available here).
package com.honeywell.devicemanager.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Status code a peripheral reports for its firmware download; 0 is success, 2 busy and 5 a network failure (the codes the tree's file handler tests for). */
public final class BPeripheralFwFileDownloadStatusCodeEnum extends BFrozenEnum
{
  public static final BPeripheralFwFileDownloadStatusCodeEnum success = new BPeripheralFwFileDownloadStatusCodeEnum(0);
  public static final BPeripheralFwFileDownloadStatusCodeEnum failed = new BPeripheralFwFileDownloadStatusCodeEnum(1);
  public static final BPeripheralFwFileDownloadStatusCodeEnum busy = new BPeripheralFwFileDownloadStatusCodeEnum(2);
  public static final BPeripheralFwFileDownloadStatusCodeEnum networkFailure = new BPeripheralFwFileDownloadStatusCodeEnum(5);
  public static final BPeripheralFwFileDownloadStatusCodeEnum DEFAULT = success;

  private BPeripheralFwFileDownloadStatusCodeEnum(int ordinal) { super(ordinal); }

  public static BPeripheralFwFileDownloadStatusCodeEnum make(int ordinal) { return (BPeripheralFwFileDownloadStatusCodeEnum)DEFAULT.getRange().get(ordinal, false); }

  /** Text of the code (no lexicon here: the tag). */
  public String getText() { return getTag(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPeripheralFwFileDownloadStatusCodeEnum.class);
}
