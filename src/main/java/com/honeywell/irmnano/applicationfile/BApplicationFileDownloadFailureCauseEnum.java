/*
 * A Niagara frozen enum listing ten causes for a failed application-file download, from No_Error
 * at ordinal 0 to App_File_Decryption_Failed_Error at ordinal 9. The range annotation defines the
 * tags and ordinals, the int constants repeat those ordinals, and each static instance is built
 * from its constant through the private constructor. Both make methods look values up through the
 * range owned by No_Error rather than creating new objects, so callers get the shared singletons.
 * No_Error is also the annotation's default and the DEFAULT field.
 */
package com.honeywell.irmnano.applicationfile;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum ValueRange: BApplicationFileDownloadFailureCauseEnum
 */
@NiagaraType
@NiagaraEnum(
  range =
  {
    @Range(value = "No_Error", ordinal = 0),
    @Range(value = "App_File_Power_Cycle_Error",ordinal = 1),
    @Range(value = "App_File_FB_Family_Mismatch_Error", ordinal = 2),
    @Range(value = "App_File_Board_Id_Mismatch_Error",ordinal = 3),
    @Range(value = "App_File_Header_CRC_Error",ordinal = 4),
    @Range(value = "App_File_Data_CRC_Error",ordinal = 5),
    @Range(value = "App_File_Nano_Cmd_Error",ordinal = 6),
    @Range(value = "App_File_Memory_Allocate_Error",ordinal = 7),
    @Range(value = "App_File_Invalid_Specification_Version_Error",ordinal = 8),
    @Range(value = "App_File_Decryption_Failed_Error", ordinal = 9)
  },
  defaultValue = "No_Error"
)
public final class BApplicationFileDownloadFailureCauseEnum extends BFrozenEnum
{
  // Each constant must equal the ordinal given for the same tag in the range annotation, because
  // instances are built from these numbers and looked up by them.
  public static final int NO_ERROR=0;
  public static final int APP_FILE_POWER_CYCLE_ERROR=1;
  public static final int APP_FILE_FB_FAMILY_MISMATCH_ERROR=2;
  public static final int APP_FILE_BOARD_ID_MISMATCH_ERROR=3;
  public static final int APP_FILE_HEADER_CRC_ERROR=4;
  public static final int APP_FILE_DATA_CRC_ERROR=5;
  public static final int APP_FILE_NANO_CMD_ERROR=6;
  public static final int APP_FILE_MEMORY_ALLOCATE_ERROR=7;
  public static final int APP_FILE_INVALID_SPECIFICATION_VERSION_ERROR=8;
  public static final int APP_FILE_DECRYPTION_FAILED_ERROR=9;

  // One shared instance per cause. Because the constructor is private, these ten objects are the
  // only instances, and make returns one of them.
  public static final BApplicationFileDownloadFailureCauseEnum No_Error = new BApplicationFileDownloadFailureCauseEnum(NO_ERROR);
  public static final BApplicationFileDownloadFailureCauseEnum App_File_Power_Cycle_Error = new BApplicationFileDownloadFailureCauseEnum(APP_FILE_POWER_CYCLE_ERROR);
  public static final BApplicationFileDownloadFailureCauseEnum App_File_FB_Family_Mismatch_Error = new BApplicationFileDownloadFailureCauseEnum(APP_FILE_FB_FAMILY_MISMATCH_ERROR);
  public static final BApplicationFileDownloadFailureCauseEnum App_File_Board_Id_Mismatch_Error = new BApplicationFileDownloadFailureCauseEnum(APP_FILE_BOARD_ID_MISMATCH_ERROR);
  public static final BApplicationFileDownloadFailureCauseEnum App_File_Header_CRC_Error = new BApplicationFileDownloadFailureCauseEnum(APP_FILE_HEADER_CRC_ERROR);
  public static final BApplicationFileDownloadFailureCauseEnum App_File_Data_CRC_Error = new BApplicationFileDownloadFailureCauseEnum(APP_FILE_DATA_CRC_ERROR);
  public static final BApplicationFileDownloadFailureCauseEnum App_File_Nano_Cmd_Error = new BApplicationFileDownloadFailureCauseEnum(APP_FILE_NANO_CMD_ERROR);
  public static final BApplicationFileDownloadFailureCauseEnum App_File_Memory_Allocate_Error = new BApplicationFileDownloadFailureCauseEnum(APP_FILE_MEMORY_ALLOCATE_ERROR);
  public static final BApplicationFileDownloadFailureCauseEnum App_File_Invalid_Specification_Version_Error = new BApplicationFileDownloadFailureCauseEnum(APP_FILE_INVALID_SPECIFICATION_VERSION_ERROR);
  public static final BApplicationFileDownloadFailureCauseEnum App_File_Decryption_Failed_Error = new BApplicationFileDownloadFailureCauseEnum(APP_FILE_DECRYPTION_FAILED_ERROR);

  // Resolves an ordinal through the enum range of No_Error; for example, 5 yields
  // App_File_Data_CRC_Error.
  public static BApplicationFileDownloadFailureCauseEnum make(int ordinal)
  {
    return (BApplicationFileDownloadFailureCauseEnum)No_Error.getRange().get(ordinal, false);
  }

  // Resolves a tag name through the same range, so the tag must match a value string in the
  // annotation, such as "App_File_Header_CRC_Error".
  public static BApplicationFileDownloadFailureCauseEnum make(String tag)
  {
    return (BApplicationFileDownloadFailureCauseEnum)No_Error.getRange().get(tag);
  }

  // Private so that new values cannot be created outside the listed singletons.
  private BApplicationFileDownloadFailureCauseEnum(int ordinal)
  {
    super(ordinal);
  }

  // Same object as No_Error, matching the annotation's defaultValue.
  public static final BApplicationFileDownloadFailureCauseEnum DEFAULT = No_Error;

  @Override
  public Type getType() { return TYPE; }
  // Registers this class with the Niagara type system; getType returns it for every instance.
  public static final Type TYPE = Sys.loadType(BApplicationFileDownloadFailureCauseEnum.class);
}
