/*
 * Frozen Niagara enum of two device notification kinds: ordinal 0 marks completion of a full teach
 * and ordinal 1 marks completion of a peripheral firmware download, with full teach as the
 * default. Both make methods look values up through the range of the shared constants, so they
 * return those same instances.
 */
package com.honeywell.irmnano.commiss;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum
(
  range =
    {
      @Range("fullTeachCompletionNotification"),
      @Range("peripheralFwDownloadCompletionNotification"),
    },
  defaultValue = "fullTeachCompletionNotification"
)
public final class BDeviceNotificationEnum
  extends BFrozenEnum
{
  // The constructor is private, so the two constants below are the only instances.
  private BDeviceNotificationEnum(int ordinal) { super(ordinal); }
  public static BDeviceNotificationEnum make(int ordinal) {
  // Looks the ordinal up in the range shared by both constants, so 1 returns
  // peripheralFwDownloadCompletionNotification.
  return (BDeviceNotificationEnum)fullTeachCompletionNotification.getRange().get(ordinal, false);
  }

  public static BDeviceNotificationEnum make(String tag) {
  // Tag lookup must match a range name exactly, such as "fullTeachCompletionNotification".
  return (BDeviceNotificationEnum)fullTeachCompletionNotification.getRange().get(tag);
  }

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


  public static final int FULL_TEACH_COMPLETION_NOTIFICATION = 0;
  public static final int PERIPHERAL_FW_DOWNLOAD_COMPLETION_NOTIFICATION = 1;

  public static final BDeviceNotificationEnum fullTeachCompletionNotification = new BDeviceNotificationEnum(FULL_TEACH_COMPLETION_NOTIFICATION);
  public static final BDeviceNotificationEnum peripheralFwDownloadCompletionNotification = new BDeviceNotificationEnum(PERIPHERAL_FW_DOWNLOAD_COMPLETION_NOTIFICATION);

  

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceNotificationEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/      public static final BDeviceNotificationEnum DEFAULT = fullTeachCompletionNotification;


}
