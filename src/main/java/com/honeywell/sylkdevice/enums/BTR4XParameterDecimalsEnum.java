package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description Enum class for converting the number of decimal values in HeatCool setpoint values to equivalent TR4x parameter value
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range("zero"),
                @Range("one"),
                  }
    )
/**
 * @description This Enum is used to convert the Decimal Values
 */
public final class BTR4XParameterDecimalsEnum extends BFrozenEnum
{
    // The @Range entries have no explicit ordinals, so zero is 0 and one is 1 by declaration
    // order. Each ordinal therefore equals the number of decimals its tag names.
    public final static int ZERO=0;
    public final static int ONE =1;
    
    public static final BTR4XParameterDecimalsEnum zero= new BTR4XParameterDecimalsEnum(ZERO);
    public static final BTR4XParameterDecimalsEnum one= new BTR4XParameterDecimalsEnum(ONE);    
    // Zero decimals is the default.
    public static final BTR4XParameterDecimalsEnum DEFAULT = zero;
    
    //////////////////////////////////////////////////////////
    // Ordinal Factories
    //////////////////////////////////////////////////////////

    /**
     * Factory Method with an ordinal
     */
    public static BTR4XParameterDecimalsEnum make(int ordinal) {
        // Only ordinals 0 and 1 are in the declared range.
        return (BTR4XParameterDecimalsEnum)BTR4XParameterDecimalsEnum.zero.getRange().get(ordinal, false);
    }

    /**
     * Factory Method with a tag
     */
    public static BTR4XParameterDecimalsEnum make(String tag) {
        return (BTR4XParameterDecimalsEnum)BTR4XParameterDecimalsEnum.zero.getRange().get(tag);
    }

    private BTR4XParameterDecimalsEnum(int ordinal) {
        super(ordinal);
    }

    public Type getType()
    {
        return TYPE;
    }
    
    public static final Type TYPE = Sys.loadType(BTR4XParameterDecimalsEnum.class);


}
