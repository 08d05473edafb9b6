/*
 * Defines a two-member fixed Niagara enum, Enabled or Disabled, whose make methods return the
 * shared instances by ordinal or by tag.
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
                @Range("Enabled"),
                @Range("Disabled")
        }
)
@SuppressWarnings("PMD")
public final class BAutoMacEnum extends BFrozenEnum
{
    // Enabled is ordinal 0 here, the reverse of BBLEStatusEnum where Disabled is 0. Ordinals from
    // one enum must not be fed to the other.
    public static final int ENABLED = 0;
    public static final int DISABLED = 1;
    public static final BAutoMacEnum Enabled = new BAutoMacEnum(ENABLED);
    public static final BAutoMacEnum Disabled = new BAutoMacEnum(DISABLED);

    public static BAutoMacEnum make(int ordinal)
    {
        return (BAutoMacEnum)Enabled.getRange().get(ordinal, false);
    }
    public static BAutoMacEnum make(String tag)
    {
        return (BAutoMacEnum)Enabled.getRange().get(tag);
    }

    private BAutoMacEnum(int ordinal)
    {
        super(ordinal);
    }

    // Defaults to Enabled, ordinal 0.
    public static final BAutoMacEnum DEFAULT = Enabled;

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

    /**
     * Returns the Type.
     */
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BAutoMacEnum.class);

}
