/*
 * Defines a fixed Niagara enum for the outcome of an application file download, with success,
 * failed and timed-out at ordinals 0, 1 and 2. The int constants give each ordinal and the
 * instances wrap them. Both make methods look members up through the range they share, so callers
 * get those same instances back.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
        range =  {
                @Range("App_File_Download_Success"),
                @Range("App_File_Download_Failed"),
                @Range("App_File_Download_TimedOut"),
        },
        defaultValue = "App_File_Download_Failed"
)
@SuppressWarnings("PMD")
public final class BApplicationFileDownloadResponseLocalEnum extends BFrozenEnum
{
    public static final int APP_FILE_DOWNLOAD_SUCCESS = 0;
    public static final int APP_FILE_DOWNLOAD_FAILED = 1;
    public static final int APP_FILE_DOWNLOAD_TIMED_OUT = 2;
    // These ordinals follow the order of the @Range list above, which assigns 0, 1 and 2 when no
    // explicit ordinal is given, so the two must be kept in step.
    public static final BApplicationFileDownloadResponseLocalEnum App_File_Download_Success = new BApplicationFileDownloadResponseLocalEnum(APP_FILE_DOWNLOAD_SUCCESS);
    public static final BApplicationFileDownloadResponseLocalEnum App_File_Download_Failed = new BApplicationFileDownloadResponseLocalEnum(APP_FILE_DOWNLOAD_FAILED);
    public static final BApplicationFileDownloadResponseLocalEnum App_File_Download_TimedOut = new BApplicationFileDownloadResponseLocalEnum(APP_FILE_DOWNLOAD_TIMED_OUT);

    public static BApplicationFileDownloadResponseLocalEnum make(int ordinal)
    {
        return (BApplicationFileDownloadResponseLocalEnum)App_File_Download_Success.getRange().get(ordinal, false);
    }
    public static BApplicationFileDownloadResponseLocalEnum make(String tag)
    {
        return (BApplicationFileDownloadResponseLocalEnum)App_File_Download_Success.getRange().get(tag);
    }

    private BApplicationFileDownloadResponseLocalEnum(int ordinal)
    {
        super(ordinal);
    }

    // Defaults to App_File_Download_Failed (ordinal 1), matching defaultValue in the annotation,
    // so a default value reads as a failed download rather than a success.
    public static final BApplicationFileDownloadResponseLocalEnum DEFAULT = App_File_Download_Failed;

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

    /**
     * Returns the Type.
     */
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BApplicationFileDownloadResponseLocalEnum.class);

}
