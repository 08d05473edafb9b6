/*
 * Defines a frozen Niagara enum with five fixed values for power-up delay behavior. It follows the
 * auto-sync enum's pattern: int ordinal constants, one static instance per constant, and make
 * methods that resolve an ordinal or tag to those instances. Ordinals 0 and 1 are consecutive, but
 * the other three jump to 10001 through 10003. So no value can be derived from its position in the
 * list.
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
    @Range(value = "NoPowerUpDelay", ordinal = 0),
    @Range(value = "WaitAccordingToTheSelectedPowerUpDelay", ordinal = 1),
    @Range(value = "MoveToClosedAfterPowerUpWithoutWaiting", ordinal = 10001),
    @Range(value = "MoveToOpenAfterPowerUpWithoutWaiting", ordinal = 10002),
    @Range(value = "SynchronizeRandomlyToClosedOrOpenWithoutWaiting", ordinal = 10003)
  },
  defaultValue = "NoPowerUpDelay"
)
public final class BPowerUPDelayEnum extends BFrozenEnum{
   // Private so only the five instances declared here exist.
   private BPowerUPDelayEnum(int ordinal){super(ordinal);}
   public static final int NO_POWER_UP_DELAY = 0;
   public static final int WAIT_ACCORDING_TO_THE_SELECTED_POWER_UP_DELAY = 1;
   public static final int MOVE_TO_CLOSED_AFTER_POWER_UP_WITHOUT_WAITING = 10001;
   public static final int MOVE_TO_OPEN_AFTER_POWER_UP_WITHOUT_WAITING = 10002;
   public static final int SYNCHRONIZE_RANDOMLY_TO_CLOSED_OR_OPEN_WITHOUT_WAITING = 10003;

   public static final BPowerUPDelayEnum NoPowerUpDelay = new BPowerUPDelayEnum(NO_POWER_UP_DELAY);
   public static final BPowerUPDelayEnum WaitAccordingToTheSelectedPowerUpDelay = new BPowerUPDelayEnum(WAIT_ACCORDING_TO_THE_SELECTED_POWER_UP_DELAY);
   public static final BPowerUPDelayEnum MoveToClosedAfterPowerUpWithoutWaiting = new BPowerUPDelayEnum(MOVE_TO_CLOSED_AFTER_POWER_UP_WITHOUT_WAITING);
   public static final BPowerUPDelayEnum MoveToOpenAfterPowerUpWithoutWaiting = new BPowerUPDelayEnum(MOVE_TO_OPEN_AFTER_POWER_UP_WITHOUT_WAITING);
   public static final BPowerUPDelayEnum SynchronizeRandomlyToClosedOrOpenWithoutWaiting = new BPowerUPDelayEnum(SYNCHRONIZE_RANDOMLY_TO_CLOSED_OR_OPEN_WITHOUT_WAITING);

   // Resolves through the range of NoPowerUpDelay, so make(10002) yields
   // MoveToOpenAfterPowerUpWithoutWaiting; the cast narrows the range's result to this class.
   public static BPowerUPDelayEnum make(int ordinal){return (BPowerUPDelayEnum)NoPowerUpDelay.getRange().get(ordinal, false);}
   public static BPowerUPDelayEnum make(String tag){return (BPowerUPDelayEnum)NoPowerUpDelay.getRange().get(tag);}

   /** The default value for BPowerUPDelayEnum.*/
   public static final BPowerUPDelayEnum DEFAULT = NoPowerUpDelay;

   /**Type of BPowerUPDelayEnum*/
   public Type getType() { return TYPE; }
   // Loaded once during class initialization and shared by all instances through getType.
   public static final Type TYPE = Sys.loadType(BPowerUPDelayEnum.class);
}
//end of BPowerUPDelayEnum
