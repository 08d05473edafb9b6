/*
 * Defines a frozen Niagara enum of False and True for Boolean values on function blocks. The int
 * constants give False ordinal 0 and True ordinal 1, and DEFAULT is False.
 */
package com.honeywell.irm.bacnetobjects;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTrueFalseStatusEnum is used to 
 * represent Boolean values on Function blocks
 */
@NiagaraType
@NiagaraEnum(range={@Range("False"),@Range("True")})
public final class BTrueFalseStatusEnum extends BFrozenEnum
{

    public static final int FALSE = 0;
    public static final int TRUE = 1;


    public static final BTrueFalseStatusEnum False = new BTrueFalseStatusEnum(FALSE);
    public static final BTrueFalseStatusEnum True = new BTrueFalseStatusEnum(TRUE);

    // Resolves through the range held by the False constant; make(1) gives True and make(0) gives
    // False.
    public static BTrueFalseStatusEnum make(int ordinal)
    {
        return (BTrueFalseStatusEnum)False.getRange().get(ordinal, false);
    }

    public static BTrueFalseStatusEnum make(String tag)
    {
        return (BTrueFalseStatusEnum)False.getRange().get(tag);
    }

    private BTrueFalseStatusEnum(int ordinal)
    {
        super(ordinal);
    }

    public static final BTrueFalseStatusEnum DEFAULT = False;

    public Type getType()
    {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BTrueFalseStatusEnum.class);  
}
