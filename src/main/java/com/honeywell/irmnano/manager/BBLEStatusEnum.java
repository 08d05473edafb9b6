/*
 * Defines a three-member fixed Niagara enum, with Disabled, Enabled and NA at ordinals 0, 1 and 2,
 * whose make methods return the shared instances.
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
                @Range("Disabled"),
                @Range("Enabled"),
                @Range("NA")
        }
)
@SuppressWarnings("PMD")
public final class BBLEStatusEnum extends BFrozenEnum
{
    public static final int DISABLED = 0;
    public static final int ENABLED = 1;
    // Named NA1 because NA is already taken by the instance field below, and a Java class cannot
    // declare two fields with the same name.
    public static final int NA1 = 2;
    public static final BBLEStatusEnum Disabled = new BBLEStatusEnum(DISABLED);
    public static final BBLEStatusEnum Enabled = new BBLEStatusEnum(ENABLED);
    public static final BBLEStatusEnum NA = new BBLEStatusEnum(NA1);

    public static BBLEStatusEnum make(int ordinal)
    {
        return (BBLEStatusEnum)Disabled.getRange().get(ordinal, false);
    }
    public static BBLEStatusEnum make(String tag)
    {
        return (BBLEStatusEnum)Disabled.getRange().get(tag);
    }

    private BBLEStatusEnum(int ordinal)
    {
        super(ordinal);
    }

    // Defaults to NA, ordinal 2, so a default status reads as neither enabled nor disabled.
    public static final BBLEStatusEnum DEFAULT = NA;

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

    /**
     * Returns the Type.
     */
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BBLEStatusEnum.class);

}
