/*
 * Frozen enum with exactly three fixed values, none, source and target, held as static singletons
 * with ordinals 0 to 2. Both factory methods resolve a value through the enum range reached from
 * the none constant, so they return the same singletons rather than new objects, and none is the
 * default.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*-
 * For the master sync operations, we need this BFrozenEnum
 */

@NiagaraType
@NiagaraEnum(range = { @Range("none"), @Range("source"), @Range("target") })
public final class BMasterSyncEnum extends BFrozenEnum {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
    /*@ $com-honeywell-irmnano-manager-BMasterSyncEnum(209355152)1.0$ @*/

    private static final int INT_NONE = 0;
    private static final int INT_SOURCE = 1;
    private static final int INT_TARGET = 2;

    // Each constant is built once from its ordinal, so equality checks can compare references.
    public static final BMasterSyncEnum none = new BMasterSyncEnum(INT_NONE);
    public static final BMasterSyncEnum source = new BMasterSyncEnum(INT_SOURCE);
    public static final BMasterSyncEnum target = new BMasterSyncEnum(INT_TARGET);

    /** Factory method with ordinal. */
    public static BMasterSyncEnum make(int ordinal)
    {
      // The range lookup maps an ordinal to its constant, for example make(2) returns target and
      // make(0) returns none.
      return (BMasterSyncEnum)none.getRange().get(ordinal, false);
    }

    /** Factory method with tag. */
    public static BMasterSyncEnum make(String tag)
    {
      // The tag must match a declared range name exactly, for example make("source") returns
      // source.
      return (BMasterSyncEnum)none.getRange().get(tag);
    }

    // A private constructor means no values beyond the three declared constants can exist.
    private BMasterSyncEnum(int ordinal)
    {
      super(ordinal);
    }

    // DEFAULT is the same instance as none, not a separate value.
    public static final BMasterSyncEnum DEFAULT = none;

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BMasterSyncEnum.class);

   /*@ $com-honeywell-irmnano-manager-BMasterSyncEnum(209355152)1.0$ @*/
    /*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

}
