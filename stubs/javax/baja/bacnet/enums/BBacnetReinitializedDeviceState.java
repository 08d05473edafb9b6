// Stand-in for the host's javax.baja.bacnet.enums.BBacnetReinitializedDeviceState (host API not available here).
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** ReinitializeDevice reinitialized-state-of-device. */
public final class BBacnetReinitializedDeviceState extends BFrozenEnum
{
  public static final int COLD_START = 0;
  public static final int WARM_START = 1;
  public static final int START_BACKUP = 2;
  public static final int END_BACKUP = 3;
  public static final int START_RESTORE = 4;
  public static final int END_RESTORE = 5;
  public static final int ABORT_RESTORE = 6;
  public static final int ACTIVATE_CHANGES = 7;

  public static final BBacnetReinitializedDeviceState coldStart = new BBacnetReinitializedDeviceState(COLD_START);
  public static final BBacnetReinitializedDeviceState warmStart = new BBacnetReinitializedDeviceState(WARM_START);
  public static final BBacnetReinitializedDeviceState startBackup = new BBacnetReinitializedDeviceState(START_BACKUP);
  public static final BBacnetReinitializedDeviceState endBackup = new BBacnetReinitializedDeviceState(END_BACKUP);
  public static final BBacnetReinitializedDeviceState startRestore = new BBacnetReinitializedDeviceState(START_RESTORE);
  public static final BBacnetReinitializedDeviceState endRestore = new BBacnetReinitializedDeviceState(END_RESTORE);
  public static final BBacnetReinitializedDeviceState abortRestore = new BBacnetReinitializedDeviceState(ABORT_RESTORE);
  public static final BBacnetReinitializedDeviceState activateChanges = new BBacnetReinitializedDeviceState(ACTIVATE_CHANGES);

  public static final BBacnetReinitializedDeviceState DEFAULT = coldStart;

  public static BBacnetReinitializedDeviceState make(int ordinal) { return (BBacnetReinitializedDeviceState)coldStart.getRange().get(ordinal, false); }
  public static BBacnetReinitializedDeviceState make(String tag) { return (BBacnetReinitializedDeviceState)coldStart.getRange().get(tag); }

  private BBacnetReinitializedDeviceState(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetReinitializedDeviceState.class);
}
