/*
 * Frozen enum of the schedule output states: Occupied 0, Unoccupied 1, Standby 3 and Null 255. No
 * state uses ordinal 2. Null is the default, and its ordinal 255 is the same "unspecified" marker
 * that the schedule code uses.
 */
package com.honeywell.irm.vav.schedule;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is Schedule States Enum class
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "Occupied", ordinal = 0),
                @Range(value = "Unoccupied", ordinal = 1),
                @Range(value = "Standby", ordinal = 3),
                @Range(value = "Null", ordinal = 255)
        },
        defaultValue = "Null"
)
public final class BScheduleStatesEnum extends BFrozenEnum
{

    //region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    ////////////////////////////////////////////////////////////////
    // Enum Range
    ////////////////////////////////////////////////////////////////

    public static final int OCCUPIED = 0;
    public static final int UNOCCUPIED = 1;
    public static final int STANDBY = 3;
    public static final int NULL = 255;

    // Each ordinal has one shared constant instance, and the range also contains no other values.
    public static final BScheduleStatesEnum Occupied = new BScheduleStatesEnum(OCCUPIED);
    public static final BScheduleStatesEnum Unoccupied = new BScheduleStatesEnum(UNOCCUPIED);
    public static final BScheduleStatesEnum Standby = new BScheduleStatesEnum(STANDBY);
    public static final BScheduleStatesEnum Null = new BScheduleStatesEnum(NULL);

    public static BScheduleStatesEnum make(int ordinal)
    {
        // Looks up the constant by ordinal in the frozen range. Valid inputs are only 0, 1, 3 and
        // 255.
        return (BScheduleStatesEnum)Occupied.getRange().get(ordinal, false);
    }

    public static BScheduleStatesEnum make(String tag)
    {
        // Looks up the constant by its tag, for example "Standby".
        return (BScheduleStatesEnum)Occupied.getRange().get(tag);
    }

    private BScheduleStatesEnum(int ordinal)
    {
        super(ordinal);
    }

    // DEFAULT is Null, which also provides the range used for the schedule's default facets.
    public static final BScheduleStatesEnum DEFAULT = Null;

    //endregion Enum Range

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BScheduleStatesEnum.class);

    //endregion Type

    //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
