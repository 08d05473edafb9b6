/*
 * Declares a frozen Niagara enum of five password states, unKnown, defaultPassword, userPassword,
 * passwordMismatch and notSupported, with fixed ordinals 0 to 4 and unKnown as the default. Each
 * state is a singleton created once in a static field. make resolves an ordinal or a tag to one of
 * them through the shared enum range.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * - Not started unKnown
 * - Read APPL version success or default password
 * - User set a different password from the default password
 * - Default password not valid
 * - Old device(don't have the password)
 */

@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "unKnown"),
                @Range(value = "defaultPassword"),
                @Range(value = "userPassword"),
                @Range(value = "passwordMismatch"),
                @Range(value = "notSupported"),

        }
)
public final class BPasswordStatusEnum
        extends BFrozenEnum {

    ////////////////////////////////////////////////////////////////
// Ordinal Ordinals - the fastest way to guarantee stability of ordinal values = (and hence the values are public)
////////////////////////////////////////////////////////////////
    public static final int UN_KNOWN = 0;
    // make(int) resolves these numbers, so renumbering would change which status a stored ordinal
    // maps to.
    public static final int DEFAULT_PASSWORD = 1;
    public static final int USER_PASSWORD = 2;
    public static final int PASSWORD_MISMATCH = 3;
    public static final int NOT_SUPPORTED = 4;

    ////////////////////////////////////////////////////////////////
// Range
////////////////////////////////////////////////////////////////

    public static BPasswordStatusEnum make(int ordinal) {
        // Every constant shares one range, and unKnown serves as the entry point; for example,
        // make(3) returns passwordMismatch.
        return (BPasswordStatusEnum) unKnown.getRange().get(ordinal, false);
    }

    public static BPasswordStatusEnum make(String tag) {
        // Tags must match the declared names exactly, such as "userPassword".
        return (BPasswordStatusEnum) unKnown.getRange().get(tag);
    }
    ////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

    private BPasswordStatusEnum(int ordinal) {
        super(ordinal);
    }
    ////////////////////////////////////////////////////////////////
// Enum ranges
////////////////////////////////////////////////////////////////

    public static final BPasswordStatusEnum unKnown = new BPasswordStatusEnum(UN_KNOWN);
    public static final BPasswordStatusEnum defaultPassword = new BPasswordStatusEnum(DEFAULT_PASSWORD);
    public static final BPasswordStatusEnum userPassword = new BPasswordStatusEnum(USER_PASSWORD);
    public static final BPasswordStatusEnum passwordMismatch = new BPasswordStatusEnum(PASSWORD_MISMATCH);
    public static final BPasswordStatusEnum notSupported = new BPasswordStatusEnum(NOT_SUPPORTED);
    ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    public static final BPasswordStatusEnum DEFAULT = unKnown;

    @Override
    public Type getType() {
        return TYPE;
    }

    // Loads the type registered for this class; getType returns it for every constant.
    public static final Type TYPE = Sys.loadType(BPasswordStatusEnum.class);
}
