/*
 * Defines a fixed Niagara enum for the status of a BLE firmware download, with four members:
 * notStarted, inProgress, success and failed at ordinals 0 to 3. The constructor is private, so
 * the only instances are the four static constants. Both make methods return one of them by
 * looking it up in the range they share.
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
        range = {
                @Range("notStarted"),
                @Range("inProgress"),
                @Range("success"),
                @Range("failed")
        },
        defaultValue = "notStarted"
)
@SuppressWarnings("PMD")
public final class BBLEFirmwareDownloadStatusEnum extends BFrozenEnum
{
    public static final int NOT_STARTED = 0;
    public static final int IN_PROGRESS = 1;
    public static final int SUCCESS = 2;
    public static final int FAILED = 3;
    public static final BBLEFirmwareDownloadStatusEnum notStarted = new BBLEFirmwareDownloadStatusEnum(NOT_STARTED);
    public static final BBLEFirmwareDownloadStatusEnum inProgress = new BBLEFirmwareDownloadStatusEnum(IN_PROGRESS);
    public static final BBLEFirmwareDownloadStatusEnum success = new BBLEFirmwareDownloadStatusEnum(SUCCESS);
    public static final BBLEFirmwareDownloadStatusEnum failed = new BBLEFirmwareDownloadStatusEnum(FAILED);

    // Maps an ordinal to its instance; for example, make(2) yields success.
    public static BBLEFirmwareDownloadStatusEnum make(int ordinal)
    {
        return (BBLEFirmwareDownloadStatusEnum)notStarted.getRange().get(ordinal, false);
    }
    // Matches the tag text, for example "inProgress", not the upper-case int constant name.
    public static BBLEFirmwareDownloadStatusEnum make(String tag)
    {
        return (BBLEFirmwareDownloadStatusEnum)notStarted.getRange().get(tag);
    }

    private BBLEFirmwareDownloadStatusEnum(int ordinal)
    {
        super(ordinal);
    }

    // Defaults to notStarted, matching defaultValue in the annotation.
    public static final BBLEFirmwareDownloadStatusEnum DEFAULT = notStarted;

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

    /**
     * Returns the Type.
     */
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BBLEFirmwareDownloadStatusEnum.class);

}
