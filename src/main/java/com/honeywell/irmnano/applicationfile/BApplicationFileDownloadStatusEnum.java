/*
 * A Niagara frozen enum of seven download and teach progress states for an application file, with
 * ordinals 1 to 7 and no value at 0. The range annotation, the int constants and the shared
 * instances all use the same ordinals, and the make methods resolve values through the range of
 * App_File_Download_Started. That first state is both the annotation default and DEFAULT.
 */
package com.honeywell.irmnano.applicationfile;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BApplicationFileDownloadStatusEnum
 */
@NiagaraType
@NiagaraEnum(
  range =
  {
    @Range(value = "App_File_Download_Started", ordinal = 1),
    @Range(value = "App_File_Download_Success",ordinal = 2),
    @Range(value = "App_File_Download_Failed", ordinal = 3),
    @Range(value = "App_File_Teach_Started",ordinal = 4),
    @Range(value = "App_File_Teach_Success",ordinal = 5),
    @Range(value = "App_File_Teach_Failed", ordinal = 6),
    @Range(value = "App_File_Parse_Teach_Started", ordinal = 7)
  },
  defaultValue = "App_File_Download_Started"
)
public final class BApplicationFileDownloadStatusEnum extends BFrozenEnum
{
  // The numbering starts at 1, so each constant matches its annotation ordinal, and there is no
  // ordinal 0 to look up.
  public static final int APP_FILE_DOWNLOAD_STARTED=1;
  public static final int APP_FILE_DOWNLOAD_SUCCESS=2;
  public static final int APP_FILE_DOWNLOAD_FAILED=3;
  public static final int APP_FILE_TEACH_STARTED=4;
  public static final int APP_FILE_TEACH_SUCCESS=5;
  public static final int APP_FILE_TEACH_FAILED=6;
  public static final int APP_FILE_PARSE_TEACH_STARTED=7;

  // Singleton values built from the constants above. make returns these, so no other instances
  // exist.
  public static final BApplicationFileDownloadStatusEnum App_File_Download_Started = new BApplicationFileDownloadStatusEnum(APP_FILE_DOWNLOAD_STARTED);
  public static final BApplicationFileDownloadStatusEnum App_File_Download_Success = new BApplicationFileDownloadStatusEnum(APP_FILE_DOWNLOAD_SUCCESS);
  public static final BApplicationFileDownloadStatusEnum App_File_Download_Failed = new BApplicationFileDownloadStatusEnum(APP_FILE_DOWNLOAD_FAILED);
  public static final BApplicationFileDownloadStatusEnum App_File_Teach_Started = new BApplicationFileDownloadStatusEnum(APP_FILE_TEACH_STARTED);
  public static final BApplicationFileDownloadStatusEnum App_File_Teach_Success = new BApplicationFileDownloadStatusEnum(APP_FILE_TEACH_SUCCESS);
  public static final BApplicationFileDownloadStatusEnum App_File_Teach_Failed = new BApplicationFileDownloadStatusEnum(APP_FILE_TEACH_FAILED);
  public static final BApplicationFileDownloadStatusEnum App_File_Parse_Teach_Started = new BApplicationFileDownloadStatusEnum(APP_FILE_PARSE_TEACH_STARTED);

  // Looks the ordinal up in the range held by App_File_Download_Started; for example, 6 gives
  // App_File_Teach_Failed.
  public static BApplicationFileDownloadStatusEnum make(int ordinal)
  {
    return (BApplicationFileDownloadStatusEnum)App_File_Download_Started.getRange().get(ordinal, false);
  }

  // Finds the value whose annotation tag equals the given string.
  public static BApplicationFileDownloadStatusEnum make(String tag)
  {
    return (BApplicationFileDownloadStatusEnum)App_File_Download_Started.getRange().get(tag);
  }

  // Only the static fields above call this constructor.
  private BApplicationFileDownloadStatusEnum(int ordinal)
  {
    super(ordinal);
  }

  // Matches the annotation's defaultValue, ordinal 1.
  public static final BApplicationFileDownloadStatusEnum DEFAULT = App_File_Download_Started;

  @Override
  public Type getType() { return TYPE; }
  // The Niagara type handle that getType returns for this enum.
  public static final Type TYPE = Sys.loadType(BApplicationFileDownloadStatusEnum.class);
}
