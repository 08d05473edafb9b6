/*
 * Defines a two-member fixed Niagara enum, with offline at ordinal 0 and bacnet at ordinal 1,
 * whose make methods return the shared instances by ordinal or by tag.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BConnectModeEnum defines the option for the user to choose the connection mode.
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "offline"),
                @Range(value = "bacnet")
        }
)
@SuppressWarnings("PMD")
public final class BConnectModeEnum extends BFrozenEnum
{
    public static final int OFFLINE = 0;
    public static final int BACNET = 1;
    public static final BConnectModeEnum offline = new BConnectModeEnum(OFFLINE);
    public static final BConnectModeEnum bacnet = new BConnectModeEnum(BACNET);

    public static BConnectModeEnum make(int ordinal)
    {
        // Any member's range would serve for the lookup, since all members share one range;
        // offline is used as the first declared member.
        return (BConnectModeEnum)offline.getRange().get(ordinal, false);
    }
    public static BConnectModeEnum make(String tag)
    {
        return (BConnectModeEnum)offline.getRange().get(tag);
    }

    // The constructor is private, so offline and bacnet are the only instances and callers can
    // compare against them by identity.
    private BConnectModeEnum(int ordinal)
    {
        super(ordinal);
    }

    // Defaults to offline, ordinal 0.
    public static final BConnectModeEnum DEFAULT = offline;

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

    /**
     * Returns the Type.
     */
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BConnectModeEnum.class);

}
