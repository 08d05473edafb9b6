/*
 * Frozen two-value choice between creating an output reference (ordinal 0, the default) and
 * creating an input reference (ordinal 1).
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
         @Range(value = "CreateRefOutput", ordinal = BIrmSelectorRefIOEnum.CREATE_REF_OUTPUT),
         @Range(value = "CreateRefInput", ordinal = BIrmSelectorRefIOEnum.CREATE_REF_INPUT),
        }
        )
public final class BIrmSelectorRefIOEnum extends BFrozenEnum {

    public static final int CREATE_REF_OUTPUT = 0;
    public static final int CREATE_REF_INPUT = 1;

    public static final BIrmSelectorRefIOEnum CreateRefOutput = new BIrmSelectorRefIOEnum(CREATE_REF_OUTPUT);
    public static final BIrmSelectorRefIOEnum CreateRefInput = new BIrmSelectorRefIOEnum(CREATE_REF_INPUT);

    public static BIrmSelectorRefIOEnum make(int ordinal)
    {
        // Both factories look values up in the shared range of this type, reached through
        // CreateRefOutput; the range holds only ordinals 0 and 1.
        return (BIrmSelectorRefIOEnum)CreateRefOutput.getRange().get(ordinal, false); 
    }

    public static BIrmSelectorRefIOEnum make(String tag)
    {
        // Accepts the tags "CreateRefOutput" and "CreateRefInput".
        return (BIrmSelectorRefIOEnum)CreateRefOutput.getRange().get(tag);
    }

    private BIrmSelectorRefIOEnum(int ordinal)
    {
        super(ordinal);
    }

    /**
     * Default ordinal value.
     */
    public static final BIrmSelectorRefIOEnum DEFAULT = CreateRefOutput;

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BIrmSelectorRefIOEnum.class);
}
