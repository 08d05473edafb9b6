/*
 * Defines a frozen Baja enum with three states, FirmwareVersion, OldNanoCommands and
 * SecureNanoCommandsOnly, built from the @Range list. The int constants give each state's ordinal
 * and must match the order of the @Range entries, because both make methods look states up in the
 * range built from that list.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = {
    @Range("FirmwareVersion"),
    @Range("OldNanoCommands"),
    @Range("SecureNanoCommandsOnly") })
public final class BIrmCtrlSecStateEnum extends BFrozenEnum {

  public static final int FIRMWARE_VERSION                      = 0;
  public static final int OLD_NANO_COMMANDS                     = 1;
  public static final int SECURE_NANO_COMMANDS_ONLY             = 2;

  /*
   * Declare the Enum set (Note -- These need to be similar to the above definitions)
   */
  public static final BIrmCtrlSecStateEnum FirmwareVersion         = new BIrmCtrlSecStateEnum(FIRMWARE_VERSION);
  public static final BIrmCtrlSecStateEnum OldNanoCommands         = new BIrmCtrlSecStateEnum(OLD_NANO_COMMANDS);
  public static final BIrmCtrlSecStateEnum SecureNanoCommandsOnly  = new BIrmCtrlSecStateEnum(SECURE_NANO_COMMANDS_ONLY);

  // Looks the instance up by ordinal in the range shared by all three constants.
  public static BIrmCtrlSecStateEnum make(int ordinal) {
    return (BIrmCtrlSecStateEnum) FirmwareVersion.getRange().get(ordinal, false);
  }

  // Tags are the @Range names, for example SecureNanoCommandsOnly.
  public static BIrmCtrlSecStateEnum make(String tag) {
    return (BIrmCtrlSecStateEnum) FirmwareVersion.getRange().get(tag);
  }

  // The constructor is private, so the three constants are the only instances.
  private BIrmCtrlSecStateEnum(int ordinal) {
    super(ordinal);
  }

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final BIrmCtrlSecStateEnum DEFAULT = FirmwareVersion;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIrmCtrlSecStateEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
