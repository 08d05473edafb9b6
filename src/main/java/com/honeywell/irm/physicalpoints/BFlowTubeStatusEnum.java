package com.honeywell.irm.physicalpoints;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * - This class is an enumeration of Flow Tube Status.
 */
@NiagaraType
@NiagaraEnum(
  range = {
            @Range(value = "flowTubeNormal",     ordinal = 0),
            @Range(value = "flowTubeReversed", ordinal = 1),
          }
)
public final class BFlowTubeStatusEnum 
  extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  
  /**
    * - Flow Tubes connected as per requirements.
    */
  public static final int FLOW_TUBE_NORMAL = 0;

  /**
    * - Flow Tubes connected in reverse order.
    */
  public static final int FLOW_TUBE_REVERSED = 1;

  // Normal has ordinal 0 and is the default. A new BStatusEnum of this type therefore reports the
  // normal tube state.
  public static final BFlowTubeStatusEnum flowTubeNormal = new BFlowTubeStatusEnum(FLOW_TUBE_NORMAL);
  public static final BFlowTubeStatusEnum flowTubeReversed = new BFlowTubeStatusEnum(FLOW_TUBE_REVERSED);

  /**
   * Factory method with ordinal.
   */
  public static BFlowTubeStatusEnum make(int ordinal)
  {
    // The lookup is not lenient, so ordinals other than 0 and 1 are rejected.
    return (BFlowTubeStatusEnum)flowTubeNormal.getRange().get(ordinal, false);
  }

  /**
   * Factory method with tag.
   */
  public static BFlowTubeStatusEnum make(String tag)
  {
    return (BFlowTubeStatusEnum)flowTubeNormal.getRange().get(tag);
  }

  // The constructor is private, so the two constants above are the only instances.
  private BFlowTubeStatusEnum(int ordinal)
  {
    super(ordinal);
  }

  /**
   * Get the default value instance.
   */
  public static final BFlowTubeStatusEnum DEFAULT = flowTubeNormal;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  // The type is loaded after the constants are created, and getRange in the factories depends on
  // that registration.
  public static final Type TYPE = Sys.loadType(BFlowTubeStatusEnum.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
