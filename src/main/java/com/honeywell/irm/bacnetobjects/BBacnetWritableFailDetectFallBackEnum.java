/*
 * Defines a frozen Niagara enum with three fall-back choices for the fail detect parameter of
 * writable objects, at ordinals 0 to 2, with RelinquishDefault as the default. Its tags and
 * ordinals match the fall-back field that BacnetObjectsConstants defines for writable objects, and
 * the two make methods resolve an ordinal or a tag to one of the shared instances.
 */
package com.honeywell.irm.bacnetobjects;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBacnetWritableFailDetectFallBackEnum is used to 
 * represent the type of fall back value in Fail Detect param of Writable BACnet objects.
 */
@NiagaraType
@NiagaraEnum(range = { @Range(value = "RelinquishDefault", ordinal = 0),
        @Range(value = "LastKnownGoodValue", ordinal = 1), @Range(value = "FixedValue", ordinal = 2) }, defaultValue = "RelinquishDefault")
public final class BBacnetWritableFailDetectFallBackEnum extends BFrozenEnum {

    // These ordinals must stay equal to those in the annotation range and to the values kept in
    // the two-bit fall-back field.
    public static final int RELINQUISH_DEFAULT = 0;
    public static final int LAST_KNOWN_GOOD_VALUE = 1;
    public static final int FIXED_VALUE = 2;

    // There is one instance per ordinal, and callers can only use these because the constructor is
    // private.
    public static final BBacnetWritableFailDetectFallBackEnum RelinquishDefault = new BBacnetWritableFailDetectFallBackEnum(
            RELINQUISH_DEFAULT);
    public static final BBacnetWritableFailDetectFallBackEnum LastKnownGoodValue = new BBacnetWritableFailDetectFallBackEnum(
            LAST_KNOWN_GOOD_VALUE);
    public static final BBacnetWritableFailDetectFallBackEnum FixedValue = new BBacnetWritableFailDetectFallBackEnum(
            FIXED_VALUE);

    // Looks the ordinal up in the range of this type, reached through one of its constants; for
    // example make(2) yields FixedValue.
    public static BBacnetWritableFailDetectFallBackEnum make(int ordinal) {
        return (BBacnetWritableFailDetectFallBackEnum) RelinquishDefault.getRange().get(ordinal, false);
    }

    // Resolves a tag such as "LastKnownGoodValue" through the same range, using the tag names
    // declared in the annotation.
    public static BBacnetWritableFailDetectFallBackEnum make(String tag) {
        return (BBacnetWritableFailDetectFallBackEnum) RelinquishDefault.getRange().get(tag);
    }

    private BBacnetWritableFailDetectFallBackEnum(int ordinal) {
        super(ordinal);
    }

    // This is the same instance as RelinquishDefault, which agrees with the annotation's
    // defaultValue.
    public static final BBacnetWritableFailDetectFallBackEnum DEFAULT = RelinquishDefault;

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BBacnetWritableFailDetectFallBackEnum.class);
}
