/*
 * Declares a frozen Niagara enum for a peripheral firmware download status, with four values:
 * notStarted, inProgress, success and failed. Ordinals are fixed at 0 to 3, and notStarted is both
 * the annotated default and the DEFAULT constant. The constants are singletons, and make resolves
 * an ordinal or a tag to one of them.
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
                @Range(value = "notStarted"),
                @Range(value = "inProgress"),
                @Range(value = "success"),
                @Range(value = "failed")
        },
        defaultValue = "notStarted"
)
public final class BPeripheralFirmwareDownloadStatusEnum
        extends BFrozenEnum {

////////////////////////////////////////////////////////////////
// Ordinal Ordinals - the fastest way to guarantee stability of ordinal values = (and hence the values are public)
////////////////////////////////////////////////////////////////
    public static final int NOT_STARTED = 0;
    // Stored and compared values depend on these numbers, so inserting a status in the middle
    // would shift the meaning of later ordinals.
    public static final int IN_PROGRESS = 1;
    public static final int SUCCESS = 2;
    public static final int FAILED = 3;

    ////////////////////////////////////////////////////////////////
// Range
////////////////////////////////////////////////////////////////

    public static BPeripheralFirmwareDownloadStatusEnum make(int ordinal) {
        // notStarted gives access to the range every constant shares; make(1), for example,
        // returns inProgress.
        return (BPeripheralFirmwareDownloadStatusEnum) notStarted.getRange().get(ordinal, false);
    }

    public static BPeripheralFirmwareDownloadStatusEnum make(String tag) {
        // Resolves tags spelled as declared, such as "failed".
        return (BPeripheralFirmwareDownloadStatusEnum) notStarted.getRange().get(tag);
    }
    ////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

    private BPeripheralFirmwareDownloadStatusEnum(int ordinal) {
        super(ordinal);
    }
    ////////////////////////////////////////////////////////////////
// Enum ranges
////////////////////////////////////////////////////////////////

    public static final BPeripheralFirmwareDownloadStatusEnum notStarted = new BPeripheralFirmwareDownloadStatusEnum(NOT_STARTED);
    // Each constant takes the public ordinal of the same name, keeping make(int) and the int
    // constants in step.
    public static final BPeripheralFirmwareDownloadStatusEnum inProgress = new BPeripheralFirmwareDownloadStatusEnum(IN_PROGRESS);
    public static final BPeripheralFirmwareDownloadStatusEnum success = new BPeripheralFirmwareDownloadStatusEnum(SUCCESS);
    public static final BPeripheralFirmwareDownloadStatusEnum failed = new BPeripheralFirmwareDownloadStatusEnum(FAILED);

    ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    public static final BPeripheralFirmwareDownloadStatusEnum DEFAULT = notStarted;

    @Override
    public Type getType() {
        return TYPE;
    }

    // getType returns this loaded type for every constant.
    public static final Type TYPE = Sys.loadType(BPeripheralFirmwareDownloadStatusEnum.class);
}
