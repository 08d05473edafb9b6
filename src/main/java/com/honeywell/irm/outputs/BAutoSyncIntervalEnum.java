/*
 * Defines a frozen Niagara enum with six fixed values for an automatic synchronization interval
 * setting. Each value has a sparse ordinal rather than 0 to 5. The int constants hold those
 * ordinals for switch-style comparisons. The static instances are the only objects the private
 * constructor creates, and the make methods map an ordinal or tag back to one of them through the
 * enum range. The annotation's tags, ordinals and default must stay in step with the constants and
 * instances declared below it.
 */
package com.honeywell.irm.outputs;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = {
    @Range(value = "NoTimeBasedRepeatedSynchronization", ordinal = 0),
    @Range(value = "ToClosedOrOpenDependingOnSynchOperation", ordinal = 255),
    @Range(value = "ToClosedIndependentOfSynchOperation", ordinal = 1255),
    @Range(value = "ToOpenIndependentOfSynchOperation", ordinal = 2255),
    @Range(value = "ToClosedAfter24hRandomly", ordinal = 3000),
    @Range(value = "ToOpenAfter24hRandomly", ordinal = 3001)
  },
  defaultValue = "NoTimeBasedRepeatedSynchronization"
)
public final class BAutoSyncIntervalEnum extends BFrozenEnum{
   // Private so the six static instances are the only values; callers reach them by name or
   // through make.
   private BAutoSyncIntervalEnum(int ordinal){super(ordinal);}
   public static final int NO_TIME_BASED_REPEATED_SYNCHRONIZATION = 0;
   public static final int TO_CLOSED_OR_OPEN_DEPENDING_ON_SYNCH_OPERATION = 255;
   public static final int TO_CLOSED_INDEPENDENT_OF_SYNCH_OPERATION = 1255;
   public static final int TO_OPEN_INDEPENDENT_OF_SYNCH_OPERATION = 2255;
   public static final int TO_CLOSED_AFTER_24H_RANDOMLY = 3000;
   public static final int TO_OPEN_AFTER_24H_RANDOMLY = 3001;

   public static final BAutoSyncIntervalEnum NoTimeBasedRepeatedSynchronization = new BAutoSyncIntervalEnum(NO_TIME_BASED_REPEATED_SYNCHRONIZATION);
   public static final BAutoSyncIntervalEnum ToClosedOrOpenDependingOnSynchOperation = new BAutoSyncIntervalEnum(TO_CLOSED_OR_OPEN_DEPENDING_ON_SYNCH_OPERATION);
   public static final BAutoSyncIntervalEnum ToClosedIndependentOfSynchOperation = new BAutoSyncIntervalEnum(TO_CLOSED_INDEPENDENT_OF_SYNCH_OPERATION);
   public static final BAutoSyncIntervalEnum ToOpenIndependentOfSynchOperation = new BAutoSyncIntervalEnum(TO_OPEN_INDEPENDENT_OF_SYNCH_OPERATION);
   public static final BAutoSyncIntervalEnum ToClosedAfter24hRandomly = new BAutoSyncIntervalEnum(TO_CLOSED_AFTER_24H_RANDOMLY);
   public static final BAutoSyncIntervalEnum ToOpenAfter24hRandomly = new BAutoSyncIntervalEnum(TO_OPEN_AFTER_24H_RANDOMLY);

   // Looks the ordinal up in the range reached through the default instance and casts the result,
   // so make(1255) returns the existing ToClosedIndependentOfSynchOperation object rather than a
   // new one.
   public static BAutoSyncIntervalEnum make(int ordinal){return (BAutoSyncIntervalEnum)NoTimeBasedRepeatedSynchronization.getRange().get(ordinal, false);}
   // Same lookup by tag text, for example "ToOpenAfter24hRandomly" as spelled in the annotation.
   public static BAutoSyncIntervalEnum make(String tag){return (BAutoSyncIntervalEnum)NoTimeBasedRepeatedSynchronization.getRange().get(tag);}

   /** The default value for AutoSyncIntervalEnum.*/
   public static final BAutoSyncIntervalEnum DEFAULT = NoTimeBasedRepeatedSynchronization;

   /**Type of AutoSyncIntervalEnum*/
   public Type getType() { return TYPE; }
   // Registers the class with the Niagara type system during class initialization; getType returns
   // this one shared value for every instance.
   public static final Type TYPE = Sys.loadType(BAutoSyncIntervalEnum.class);
}
//end of BAutoSyncIntervalEnum
