/*
 * Defines a two-valued Niagara frozen enum for a firmware download outcome: success at ordinal 0
 * and failed at ordinal 1. Each ordinal has one singleton instance, the make factories resolve an
 * ordinal or a tag to that instance, and TYPE registers the class with the type system.
 */
package com.honeywell.irmnano.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFirmwareDownloadResultEnum
 *
 */
@NiagaraType
@NiagaraEnum(
        range = {
            @Range(value = "success", ordinal = BFirmwareDownloadResultEnum.SUCCESS),
            @Range(value = "failed", ordinal = BFirmwareDownloadResultEnum.FAILED)
        },
        defaultValue = "success"
)
public final class BFirmwareDownloadResultEnum extends BFrozenEnum {

    public static final int SUCCESS = 0;
    public static final int FAILED = 1;

    public static final BFirmwareDownloadResultEnum success = new BFirmwareDownloadResultEnum(SUCCESS);
    public static final BFirmwareDownloadResultEnum failed = new BFirmwareDownloadResultEnum(FAILED);

    // Uses success only to reach the type-wide range; make(1) returns failed, and make("failed")
    // returns the same object.
    public static BFirmwareDownloadResultEnum make(int ordinal) {
        return (BFirmwareDownloadResultEnum) success.getRange().get(ordinal, false);
    }

    public static BFirmwareDownloadResultEnum make(String tag) {
        return (BFirmwareDownloadResultEnum) success.getRange().get(tag);
    }

    private BFirmwareDownloadResultEnum(int ordinal) {
        super(ordinal);
    }

    public Type getType() {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BFirmwareDownloadResultEnum.class);

    // success doubles as DEFAULT, matching the annotation's defaultValue.
    public static final BFirmwareDownloadResultEnum DEFAULT = success;
}
