package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description Enum class for Increment/Decrement Value Parameter for TR42 Devices
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "point_five", ordinal = 7),
                @Range(value = "one", ordinal = 2)
        }
)
/**
 * @description This Enum is used to convert the increment/ decrement values to equivalent values in integer
 */
public final class BTR42IncrementDecrementValueEnum extends BFrozenEnum
{
    // These ordinals are not the step sizes: point_five is 7 and one is 2. These numbers are the
    // integer values the conversion produces, so they must stay equal to the @Range ordinals.
    public final static int POINT_FIVE = 7;
    public final static int ONE = 2;
    
    public static final BTR42IncrementDecrementValueEnum point_five= new BTR42IncrementDecrementValueEnum(POINT_FIVE);
    public static final BTR42IncrementDecrementValueEnum one= new BTR42IncrementDecrementValueEnum(ONE);
    // The default is point_five, with ordinal 7.
    public static final BTR42IncrementDecrementValueEnum DEFAULT = point_five;
    
    //////////////////////////////////////////////////////////
    // Ordinal Factories
    //////////////////////////////////////////////////////////

    /**
     * Factory Method with an ordinal
     */
    public static BTR42IncrementDecrementValueEnum make(int ordinal) {
        // Only ordinals 2 and 7 are in the declared range.
        return (BTR42IncrementDecrementValueEnum)BTR42IncrementDecrementValueEnum.point_five.getRange().get(ordinal, false);
    }

    /**
     * Factory Method with a tag
     */
    public static BTR42IncrementDecrementValueEnum make(String tag) {
        return (BTR42IncrementDecrementValueEnum)BTR42IncrementDecrementValueEnum.point_five.getRange().get(tag);
    }

    private BTR42IncrementDecrementValueEnum(int ordinal) {
        super(ordinal);
    }

    public Type getType()
    {
        return TYPE;
    }
    
    public static final Type TYPE = Sys.loadType(BTR42IncrementDecrementValueEnum.class);


}
