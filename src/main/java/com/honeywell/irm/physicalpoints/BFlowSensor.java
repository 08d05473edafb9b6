package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * Flow sensor function block providing pressure and air flow outputs.
 */
@NiagaraType
@NiagaraAction(
  name  = "setParametersToDefault"
)
@NiagaraProperties({
  /*
   * The icon of the flow sensor component.
   */
  @NiagaraProperty(
    name         = "icon",
    type         = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"modulating_input.png\")",
    flags        = 7
  ),
  /*
   * The type of the Function Bock.This Property is a signed integer value of 32 Bits. The first 16 bits specify the
   * family to which business block belongs. And the last 16 Bits specify the number of blocks in the family.
   */
  @NiagaraProperty(
    name         = "fbType",
    type         = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 200)",
    flags        = 5
  ),
  /*
   * Function Block permissions. The frame format used by I/O component view.Integer * 16.
   */
  @NiagaraProperty(
    name         = "fperm",
    type         = "baja:Integer",
    defaultValue = "BInteger.make(16)",
    flags        = 5
  ),
  /*
   * The property represents the output pressure as a value along with the its health status. The Output properties
   * is used to connect to the System View Statistics Blocks.    
   */
  @NiagaraProperty(
    name         = "out",
    type         = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags        = 268435723
  ),
  /*
   * The property represents the output flow as a value along with the its health status. The Output properties
   * is used to connect to the System View Statistics Blocks.    
   */
  @NiagaraProperty(
    name         = "OutAirFlow",
    type         = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags        = 268435723
  ),
  /*
   * The property represents status of the flow Sensor calibration in the terminal.
   *  1 - To be balanced 
   *  2 - Set point balanced 
   *  3 - Min-Max balanced 
   *  4 - Set point balanced with pre calulated flow caliberation factor
   */
  @NiagaraProperty(
    name         = "OutCause",
    type         = "baja:StatusEnum",
    defaultValue = "new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(new int[]{1,2,3,4},"
                     + " new String[]{ SlotPath.escape(\"To be balanced\"), SlotPath.escape(\"Set point balanced\"), SlotPath.escape(\"Min-Max balanced\"), SlotPath.escape(\"Set point balanced with pre calulated flow caliberation factor\")})))",
    flags        = 268435723
  ),
  /*
   * The property represents Algorithm to output alarm when the flow tubes are connected
   *  to the terminals in reverse order.
   * - Normal flow tube condition
   * - Reverse flow tube condition
   */
  @NiagaraProperty(
    name         = "OutFlowTubeStatus",
    type         = "baja:StatusEnum",
    defaultValue = "new BStatusEnum(BFlowTubeStatusEnum.DEFAULT)",
    flags        = 268435723
  ),
  /*
   * The Parameter to select hardware characteristic.
   */
  @NiagaraProperty(
    name         = "characteristic",
    type         = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{Unused=1}|default=e:1\")",
    facets       = @Facet(name = "\"opt\"", value = "\"0ds\""),
    flags        = 4
  ),
  /*
   * The parameter used to choose different units for air flow.
   * - Cubic feet per minute
   * - Cubic meter per hour
   * - Liter per second
   */
  @NiagaraProperty(
    name         = "AirFlowUnit",
    type         = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{\" + SlotPath.escape(\"Cubic feet per minute\") + \"=1,\""
                     + "+ SlotPath.escape(\"Cubic meter per hour\") + \"=2,\""
                     + "+ SlotPath.escape(\"Liter per second\") + \"=3}|default=e:1\")",
    facets       = @Facet(name = "\"opt\"", value = "\"1ds\""),
    flags        = 4
  ),
  /**
   * - This slot is used internally for command execution in the function blocks.
   */
  @NiagaraProperty(
    name         = "execution",
    type         = "baja:Integer",
    defaultValue = "BInteger.make(0)",
    flags        = 15,
    override     = true
  ),
  /*
   * The property represents the differential pressure override in the terminal.
   */
  @NiagaraProperty(
    name         = "DiffPressureOverride",
    type         = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags        = 268435470
  )
})
public class BFlowSensor
  extends BNanoFunctionBlock
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // icon
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <b>icon</b> property.
   * The icon of the flow sensor component.
   *
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(7,
    BIcon.make("module://honIrmControl/res/modulating_input.png") , null);

  /**
   * Get the icon property.
   * The icon of the flow sensor component.
   *
   * @see #icon
   */
  public BIcon getIcon()
  {
    return (BIcon) get(icon);
  }

  /**
   * Set the icon property.
   * The icon of the flow sensor component.
   *
   * @see #icon
   */
  public void setIcon(BIcon v)
  {
    set(icon, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // fbType
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <b>fbType</b> property.
   * The type of the Function Bock.This Property is a signed integer value of 32 Bits. The first 16 bits specify the
   * family to which business block belongs. And the last 16 Bits specify the number of blocks in the family.
   *
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty(5,
    BInteger.make(13107400) .getInt() , null);

  /**
   * Get the fbType property.
   * The type of the Function Bock.This Property is a signed integer value of 32 Bits. The first 16 bits specify the
   * family to which business block belongs. And the last 16 Bits specify the number of blocks in the family.
   *
   * @see #fbType
   */
  public int getFbType()
  {
    return getInt(fbType);
  }

  /**
   * Set the fbType property.
   * The type of the Function Bock.This Property is a signed integer value of 32 Bits. The first 16 bits specify the
   * family to which business block belongs. And the last 16 Bits specify the number of blocks in the family.
   *
   * @see #fbType
   */
  public void setFbType(int v)
  {
    setInt(fbType, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // fperm
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the fperm property.
   * Function Block permissions. The frame format used by I/O component view.
   * @see #getFperm
   * @see #setFperm
   */
  public static final Property fperm = newProperty(5,
    BInteger.make(16).getInt() , null);

  /**
   * Get the fperm property.
   * Function Block permissions. The frame format used by I/O component view.
   * @see #fperm
   */
  public int getFperm()
  {
    return getInt(fperm);
  }

  /**
   * Set the fperm property.
   * Function Block permissions. The frame format used by I/O component view.
   * @see #fperm
   */
  public void setFperm(int v)
  {
    setInt(fperm, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // out
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the out property.
   * The property represents the output pressure as a value along with the its health status. The Output properties
   * is used to connect to the System View Statistics Blocks.    
   * @see #getOut
   * @see #setOut
   */
  public static final Property out = newProperty(268435723,
    new BStatusNumeric(0.0,  BStatus.nullStatus)
    , null);

  /**
   * Get the out property.
   * The property represents the output pressure as a value along with the its health status. The Output properties
   * is used to connect to the System View Statistics Blocks.    
   * @see #out
   */
  public BStatusNumeric getOut()
  {
    return (BStatusNumeric) get(out);
  }

  /**
   * Set the out property.
   * The property represents the output pressure as a value along with the its health status. The Output properties
   * is used to connect to the System View Statistics Blocks.    
   * @see #out
   */
  public void setOut(BStatusNumeric v)
  {
    set(out, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // OutAirFlow
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the OutAirFlow property.
   * The property represents the output flow as a value along with the its health status. The Output properties
   * is used to connect to the System View Statistics Blocks.    
   * @see #getOutAirFlow
   * @see #setOutAirFlow
   */
  public static final Property OutAirFlow = newProperty(268435723,
    new BStatusNumeric(0.0,  BStatus.nullStatus)
    , null);

  /**
   * Get the OutAirFlow property.
   * The property represents the output flow as a value along with the its health status. The Output properties
   * is used to connect to the System View Statistics Blocks.    
   * @see #OutAirFlow
   */
  public BStatusNumeric getOutAirFlow()
  {
    return (BStatusNumeric) get(OutAirFlow);
  }

  /**
   * Set the OutAirFlow property.
   * The property represents the output flow as a value along with the its health status. The Output properties
   * is used to connect to the System View Statistics Blocks.    
   * @see #OutAirFlow
   */
  public void setOutAirFlow(BStatusNumeric v)
  {
    set(OutAirFlow, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // OutCause
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the OutCause property.
   * The property represents status of the flow Sensor calibration in the terminal.
   *  1 - To be balanced 
   *  2 - Set point balanced 
   *  3 - Min-Max balanced 
   *  4 - Set point balanced with pre calulated flow caliberation factor
   * 
   * @see #getOutCause
   * @see #setOutCause
   */
  public static final Property OutCause = newProperty(268435723,
    new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(new int[]{1,2,3,4}, new String[]{ SlotPath.escape("To be balanced"),
                                                                                    SlotPath.escape("Set point balanced"),
                                                                                    SlotPath.escape("Min-Max balanced"),
                                                                                    SlotPath.escape("Set point balanced with pre calulated flow caliberation factor") })))
    , null);

  /**
   * Get the OutCause property.
   * The property represents status of the flow Sensor calibration in the terminal.
   *  1 - To be balanced 
   *  2 - Set point balanced 
   *  3 - Min-Max balanced 
   *  4 - Set point balanced with pre calulated flow caliberation factor
   * 
   * @see #OutCause
   */
  public BStatusEnum getOutCause()
  {
    return (BStatusEnum) get(OutCause);
  }

  /**
   * Set the OutCause property.
   * The property represents status of the flow Sensor calibration in the terminal.
   *  1 - To be balanced 
   *  2 - Set point balanced 
   *  3 - Min-Max balanced 
   *  4 - Set point balanced with pre calulated flow caliberation factor
   * 
   * @see #OutCause
   */
  public void setOutCause(BStatusEnum v)
  {
    set(OutCause, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // OutFlowTubeStatus
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the OutFlowTubeStatus property.
   * The property represents Algorithm to output alarm when the flow tubes are connected
   *  to the terminals in reverse order.
       * - Normal flow tube condition
       * - Reverse flow tube condition
   * @see #getOutFlowTubeStatus
   * @see #setOutFlowTubeStatus
   */
  public static final Property OutFlowTubeStatus = newProperty(268435723,
    new BStatusEnum(BFlowTubeStatusEnum.DEFAULT)
    , null);

  /**
   * Get the OutFlowTubeStatus property.
   * The property represents Algorithm to output alarm when the flow tubes are connected
   *  to the terminals in reverse order.
       * - Normal flow tube condition
       * - Reverse flow tube condition
   * @see #OutFlowTubeStatus
   */
  public BStatusEnum getOutFlowTubeStatus()
  {
    return (BStatusEnum) get(OutFlowTubeStatus);
  }

  /**
   * Set the OutFlowTubeStatus property.
   * The property represents Algorithm to output alarm when the flow tubes are connected
   *  to the terminals in reverse order.
       * - Normal flow tube condition
       * - Reverse flow tube condition
   * @see #OutFlowTubeStatus
   */
  public void setOutFlowTubeStatus(BStatusEnum v)
  {
    set(OutFlowTubeStatus, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // characteristic
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the characteristic property.
   * The Parameter to select hardware characteristic.
   * @see #getCharacteristic
   * @see #setCharacteristic
   */
  public static final Property characteristic = newProperty(4,
    BIrmParameter.tryMake("range=E:{Unused=1}|default=e:1") , BFacets.make("opt", "0ds"));

  /**
   * Get the characteristic property.
   * The Parameter to select hardware characteristic.
   * @see #characteristic
   */
  public BIrmParameter getCharacteristic()
  {
    return (BIrmParameter) get(characteristic);
  }

  /**
   * Set the characteristic property.
   * The Parameter to select hardware characteristic.
   * @see #characteristic
   */
  public void setCharacteristic(BIrmParameter v)
  {
    set(characteristic, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // AirFlowUnit
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the AirFlowUnit property.
   * The parameter used to choose different units for air flow.
   * - Cubic feet per minute
   * - Cubic meter per hour
   * - Liter per second
   * 
   * @see #getAirFlowUnit
   * @see #setAirFlowUnit
   */
  public static final Property AirFlowUnit = newProperty(4,
    BIrmParameter.tryMake("range=E:{" + SlotPath.escape("Cubic feet per minute") + "=1,"
                            + SlotPath.escape("Cubic meter per hour") + "=2,"
                            + SlotPath.escape("Liter per second") + "=3}|default=e:1") , BFacets.make("opt", "1ds"));

  /**
   * Get the AirFlowUnit property.
   * The parameter used to choose different units for air flow.
   * - Cubic feet per minute
   * - Cubic meter per hour
   * - Liter per second
   * 
   * @see #AirFlowUnit
   */
  public BIrmParameter getAirFlowUnit()
  {
    return (BIrmParameter) get(AirFlowUnit);
  }

  /**
   * Set the AirFlowUnit property.
   * The parameter used to choose different units for air flow.
   * - Cubic feet per minute
   * - Cubic meter per hour
   * - Liter per second
   * 
   * @see #AirFlowUnit
   */
  public void setAirFlowUnit(BIrmParameter v)
  {
    set(AirFlowUnit, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // execution
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <b>execution</b> property.
   * - This slot is used internally for command execution in the function blocks.
   */
  public static final Property execution = newProperty(15,
    BInteger.make(0) .getInt() , null);

  ////////////////////////////////////////////////////////////////
  // DiffPressureOverride
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the DiffPressureOverride property.
   * The property represents the differential pressure override in the terminal.
   * @see #getDiffPressureOverride
   * @see #setDiffPressureOverride
   */
  public static final Property DiffPressureOverride = newProperty(268435470,
    new BStatusNumeric(0.0,  BStatus.nullStatus)
    , null);

  /**
   * Get the DiffPressureOverride property.
   * The property represents the differential pressure override in the terminal.
   * @see #DiffPressureOverride
   */
  public BStatusNumeric getDiffPressureOverride()
  {
    return (BStatusNumeric) get(DiffPressureOverride);
  }

  /**
   * Set the DiffPressureOverride property.
   * The property represents the differential pressure override in the terminal.
   * @see #DiffPressureOverride
   */
  public void setDiffPressureOverride(BStatusNumeric v)
  {
    set(DiffPressureOverride, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Action "setParametersToDefault"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <b>setParametersToDefault</b> action.
   *
   * @see #setParametersToDefault()
   */
  public static final Action setParametersToDefault = newAction(0, null);

  /**
   * Invoke the setParametersToDefault action.
   *
   * @see #setParametersToDefault
   */
  public void setParametersToDefault()
  {
    invoke(setParametersToDefault, null, null);
  }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BFlowSensor.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void descendantsStarted()
    throws
    Exception
  {
    // Stations saved by an older tool version get their index property hidden before the
    // superclass start-up runs.
    if (getToolVersion().compareToolVersion(TERMINAL_UPDATE_SUP_TOOL_VERSION) < 0)
    {
      hideAndRemoveSummaryFlagOfIndexProperty();
    } 

    // The superclass start-up runs before the display name is set, so any default name it applies
    // is replaced afterwards.
    super.descendantsStarted();
    if (Sys.isStation())
    {
      // Only the display name changes to OutPressure. The slot name stays "out", so links and code
      // still refer to "out".
      setDisplayName(out, BFormat.make("OutPressure"), null);

    }
  }

  /**
   * Returns the slots of a link that the model features do not support, or null if the link
   * involves neither OutFlowTubeStatus nor DiffPressureOverride.
   */
  public Map<Property, String> getUnsupportedLinksOrKnobs(BLink link, 
                                        BNanoFunctionBlock sourceFb, String sourceSlotName, 
                                        BNanoFunctionBlock targetFb, String targetSlotName)
  {
    // The source slot is checked first. When a link starts at OutFlowTubeStatus, the target-slot
    // branch is never reached even if the target is DiffPressureOverride.
    if (sourceSlotName.equals(OutFlowTubeStatus.getName()))
    {
      // A mutable list holding the single slot is passed to the feature check.
      List<Property> outFlowTubeStatus = new ArrayList<>(Arrays.asList(OutFlowTubeStatus));
      // Model feature ordinal 41 governs the OutFlowTubeStatus output.
      return getUnsupportedLinksOrKnobsForSlots(BModelFeaturesEnum.make(41),this
          , outFlowTubeStatus, sourceSlotName);
    }    
    else if (targetSlotName.equals(DiffPressureOverride.getName()))
    {
      List<Property> diffPressureOverrideStatus = new ArrayList<>(Arrays.asList(DiffPressureOverride));
      // Model feature ordinal 46 governs the DiffPressureOverride input.
      return getUnsupportedLinksOrKnobsForSlots(BModelFeaturesEnum.make(46),
                                                this, diffPressureOverrideStatus, targetSlotName);
    }
    // Null means the link touches neither governed slot, which is not the same as an empty map.
    return null;
  }

}
