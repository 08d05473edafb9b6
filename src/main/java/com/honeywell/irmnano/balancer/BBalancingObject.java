package com.honeywell.irmnano.balancer;

import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BVector;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BBalancingObject holds the balancing values, duct area, area and flow facets etc.
 * These values are used when you do zeroing, Manual balancing etc.,.
 */
/*@formatter:off*/
@NiagaraType
@NiagaraProperties({
  // areaFacets and flowFacets only supply units; getSlotFacets copies them onto ductArea and onto
  // the flow properties.
  @NiagaraProperty(
    name = "areaFacets",
    type = "BFacets",
    defaultValue = "BFacets.makeNumeric()",
    flags = Flags.READONLY|Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "flowFacets",
    type = "BFacets",
    defaultValue = "BFacets.makeNumeric()",
    flags = Flags.READONLY|Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "deviceBalanceState",
    type = "BBacnetUnsigned",
    defaultValue = "BBacnetUnsigned.DEFAULT",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "kFactor",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "damperType",
    type = "int",
    defaultValue = "0",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "damperControlType",
    type = "BBacnetUnsigned",
    defaultValue = "BBacnetUnsigned.DEFAULT",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "driveTime",
    type = "BBacnetUnsigned",
    defaultValue = "BBacnetUnsigned.DEFAULT",
    flags = Flags.READONLY,
    facets = {
      @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(UnitConstants.SECOND)")
    }
  ),
  @NiagaraProperty(
    name = "ductArea",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "measuredMaxFlow",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "measuredMinFlow",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "setPointMaxFlow",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "setPointMinFlow",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "deviceZeroedState",
    type = "BBacnetUnsigned",
    defaultValue = "BBacnetUnsigned.DEFAULT",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "temperatureCompensation",
    type = "BBacnetUnsigned",
    defaultValue = "BBacnetUnsigned.DEFAULT",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "balancingMethod",
    type = "int",
    defaultValue = "0",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "setPointSingleFlow",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "measuredSingleFlow",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "correctedKFactor",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "currentSensedAirFlow",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "damperManualPosition",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY,
    facets = {
      @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(UnitConstants.PERCENT)")
    }
  ),
  @NiagaraProperty(
    name = "damperManualFlow",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "balancingType",
    type = "int",
    defaultValue = "0",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "damperPosition",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY,
    facets = {
      @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(UnitConstants.PERCENT)")
    }
  ),
  @NiagaraProperty(
    name = "clearBalance",
    type = "boolean",
    defaultValue = "false",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "sensedMaxFlow",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "sensedMinFlow",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "sensedSingleFlow",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "setpointTolerance",
    type = "float",
    defaultValue = "0.0f",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "syncDirection",
    type = "int",
    defaultValue = "0",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "zeroProcessStatus",
    type = "int",
    defaultValue = "0",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "syncStatus",
    type = "int",
    defaultValue = "0",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "actionElapsedTime",
    type = "int",
    defaultValue = "0",
    flags = Flags.READONLY,
    facets = {
      @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(UnitConstants.SECOND)")
    }
  )
})
/*@formatter:on*/
public class BBalancingObject extends BVector {
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property areaFacets = newProperty(Flags.READONLY|Flags.HIDDEN, BFacets.makeNumeric(),null);

  /**
   * Get the {@code areaFacets} property.
   * @see #areaFacets
   */
  public BFacets getAreaFacets() { return (BFacets)get(areaFacets); }

  /**
   * Set the {@code areaFacets} property.
   * @see #areaFacets
   */
  public void setAreaFacets(BFacets v) { set(areaFacets, v, null); }

  public static final Property flowFacets = newProperty(Flags.READONLY|Flags.HIDDEN, BFacets.makeNumeric(),null);

  /**
   * Get the {@code flowFacets} property.
   * @see #flowFacets
   */
  public BFacets getFlowFacets() { return (BFacets)get(flowFacets); }

  /**
   * Set the {@code flowFacets} property.
   * @see #flowFacets
   */
  public void setFlowFacets(BFacets v) { set(flowFacets, v, null); }

  // The state properties use BBacnetUnsigned, so their values keep the BACnet unsigned type when
  // read from or written to a device.
  public static final Property deviceBalanceState = newProperty(Flags.READONLY, BBacnetUnsigned.DEFAULT,null);

  /**
   * Get the {@code deviceBalanceState} property.
   * @see #deviceBalanceState
   */
  public BBacnetUnsigned getDeviceBalanceState() { return (BBacnetUnsigned)get(deviceBalanceState); }

  /**
   * Set the {@code deviceBalanceState} property.
   * @see #deviceBalanceState
   */
  public void setDeviceBalanceState(BBacnetUnsigned v) { set(deviceBalanceState, v, null); }

  public static final Property kFactor = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code kFactor} property.
   * @see #kFactor
   */
  public float getKFactor() { return getFloat(kFactor); }

  /**
   * Set the {@code kFactor} property.
   * @see #kFactor
   */
  public void setKFactor(float v) { setFloat(kFactor, v, null); }

  public static final Property damperType = newProperty(Flags.READONLY, 0,null);

  /**
   * Get the {@code damperType} property.
   * @see #damperType
   */
  public int getDamperType() { return getInt(damperType); }

  /**
   * Set the {@code damperType} property.
   * @see #damperType
   */
  public void setDamperType(int v) { setInt(damperType, v, null); }

  public static final Property damperControlType = newProperty(Flags.READONLY, BBacnetUnsigned.DEFAULT,null);

  /**
   * Get the {@code damperControlType} property.
   * @see #damperControlType
   */
  public BBacnetUnsigned getDamperControlType() { return (BBacnetUnsigned)get(damperControlType); }

  /**
   * Set the {@code damperControlType} property.
   * @see #damperControlType
   */
  public void setDamperControlType(BBacnetUnsigned v) { set(damperControlType, v, null); }

  // driveTime is in seconds; unlike the flow values, its unit never changes with the flow facets.
  public static final Property driveTime = newProperty(Flags.READONLY, BBacnetUnsigned.DEFAULT,BFacets.make("units", BUnit.getUnit("second")));

  /**
   * Get the {@code driveTime} property.
   * @see #driveTime
   */
  public BBacnetUnsigned getDriveTime() { return (BBacnetUnsigned)get(driveTime); }

  /**
   * Set the {@code driveTime} property.
   * @see #driveTime
   */
  public void setDriveTime(BBacnetUnsigned v) { set(driveTime, v, null); }

  public static final Property ductArea = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code ductArea} property.
   * @see #ductArea
   */
  public float getDuctArea() { return getFloat(ductArea); }

  /**
   * Set the {@code ductArea} property.
   * @see #ductArea
   */
  public void setDuctArea(float v) { setFloat(ductArea, v, null); }

  public static final Property measuredMaxFlow = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code measuredMaxFlow} property.
   * @see #measuredMaxFlow
   */
  public float getMeasuredMaxFlow() { return getFloat(measuredMaxFlow); }

  /**
   * Set the {@code measuredMaxFlow} property.
   * @see #measuredMaxFlow
   */
  public void setMeasuredMaxFlow(float v) { setFloat(measuredMaxFlow, v, null); }

  public static final Property measuredMinFlow = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code measuredMinFlow} property.
   * @see #measuredMinFlow
   */
  public float getMeasuredMinFlow() { return getFloat(measuredMinFlow); }

  /**
   * Set the {@code measuredMinFlow} property.
   * @see #measuredMinFlow
   */
  public void setMeasuredMinFlow(float v) { setFloat(measuredMinFlow, v, null); }

  public static final Property setPointMaxFlow = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code setPointMaxFlow} property.
   * @see #setPointMaxFlow
   */
  public float getSetPointMaxFlow() { return getFloat(setPointMaxFlow); }

  /**
   * Set the {@code setPointMaxFlow} property.
   * @see #setPointMaxFlow
   */
  public void setSetPointMaxFlow(float v) { setFloat(setPointMaxFlow, v, null); }

  public static final Property setPointMinFlow = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code setPointMinFlow} property.
   * @see #setPointMinFlow
   */
  public float getSetPointMinFlow() { return getFloat(setPointMinFlow); }

  /**
   * Set the {@code setPointMinFlow} property.
   * @see #setPointMinFlow
   */
  public void setSetPointMinFlow(float v) { setFloat(setPointMinFlow, v, null); }

  public static final Property deviceZeroedState = newProperty(Flags.READONLY, BBacnetUnsigned.DEFAULT,null);

  /**
   * Get the {@code deviceZeroedState} property.
   * @see #deviceZeroedState
   */
  public BBacnetUnsigned getDeviceZeroedState() { return (BBacnetUnsigned)get(deviceZeroedState); }

  /**
   * Set the {@code deviceZeroedState} property.
   * @see #deviceZeroedState
   */
  public void setDeviceZeroedState(BBacnetUnsigned v) { set(deviceZeroedState, v, null); }

  public static final Property temperatureCompensation = newProperty(Flags.READONLY, BBacnetUnsigned.DEFAULT,null);

  /**
   * Get the {@code temperatureCompensation} property.
   * @see #temperatureCompensation
   */
  public BBacnetUnsigned getTemperatureCompensation() { return (BBacnetUnsigned)get(temperatureCompensation); }

  /**
   * Set the {@code temperatureCompensation} property.
   * @see #temperatureCompensation
   */
  public void setTemperatureCompensation(BBacnetUnsigned v) { set(temperatureCompensation, v, null); }

  public static final Property balancingMethod = newProperty(Flags.READONLY, 0,null);

  /**
   * Get the {@code balancingMethod} property.
   * @see #balancingMethod
   */
  public int getBalancingMethod() { return getInt(balancingMethod); }

  /**
   * Set the {@code balancingMethod} property.
   * @see #balancingMethod
   */
  public void setBalancingMethod(int v) { setInt(balancingMethod, v, null); }

  public static final Property setPointSingleFlow = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code setPointSingleFlow} property.
   * @see #setPointSingleFlow
   */
  public float getSetPointSingleFlow() { return getFloat(setPointSingleFlow); }

  /**
   * Set the {@code setPointSingleFlow} property.
   * @see #setPointSingleFlow
   */
  public void setSetPointSingleFlow(float v) { setFloat(setPointSingleFlow, v, null); }

  public static final Property measuredSingleFlow = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code measuredSingleFlow} property.
   * @see #measuredSingleFlow
   */
  public float getMeasuredSingleFlow() { return getFloat(measuredSingleFlow); }

  /**
   * Set the {@code measuredSingleFlow} property.
   * @see #measuredSingleFlow
   */
  public void setMeasuredSingleFlow(float v) { setFloat(measuredSingleFlow, v, null); }

  public static final Property correctedKFactor = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code correctedKFactor} property.
   * @see #correctedKFactor
   */
  public float getCorrectedKFactor() { return getFloat(correctedKFactor); }

  /**
   * Set the {@code correctedKFactor} property.
   * @see #correctedKFactor
   */
  public void setCorrectedKFactor(float v) { setFloat(correctedKFactor, v, null); }

  public static final Property currentSensedAirFlow = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code currentSensedAirFlow} property.
   * @see #currentSensedAirFlow
   */
  public float getCurrentSensedAirFlow() { return getFloat(currentSensedAirFlow); }

  /**
   * Set the {@code currentSensedAirFlow} property.
   * @see #currentSensedAirFlow
   */
  public void setCurrentSensedAirFlow(float v) { setFloat(currentSensedAirFlow, v, null); }

  // The position values are in percent and are not in the flow list, so flowFacets does not change
  // their units.
  public static final Property damperManualPosition = newProperty(Flags.READONLY, 0.0f,BFacets.make("units", BUnit.getUnit("percent")));

  /**
   * Get the {@code damperManualPosition} property.
   * @see #damperManualPosition
   */
  public float getDamperManualPosition() { return getFloat(damperManualPosition); }

  /**
   * Set the {@code damperManualPosition} property.
   * @see #damperManualPosition
   */
  public void setDamperManualPosition(float v) { setFloat(damperManualPosition, v, null); }

  // damperManualFlow is a flow value and takes its units from flowFacets, while
  // damperManualPosition does not.
  public static final Property damperManualFlow = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code damperManualFlow} property.
   * @see #damperManualFlow
   */
  public float getDamperManualFlow() { return getFloat(damperManualFlow); }

  /**
   * Set the {@code damperManualFlow} property.
   * @see #damperManualFlow
   */
  public void setDamperManualFlow(float v) { setFloat(damperManualFlow, v, null); }

  public static final Property balancingType = newProperty(Flags.READONLY, 0,null);

  /**
   * Get the {@code balancingType} property.
   * @see #balancingType
   */
  public int getBalancingType() { return getInt(balancingType); }

  /**
   * Set the {@code balancingType} property.
   * @see #balancingType
   */
  public void setBalancingType(int v) { setInt(balancingType, v, null); }

  public static final Property damperPosition = newProperty(Flags.READONLY, 0.0f,BFacets.make("units", BUnit.getUnit("percent")));

  /**
   * Get the {@code damperPosition} property.
   * @see #damperPosition
   */
  public float getDamperPosition() { return getFloat(damperPosition); }

  /**
   * Set the {@code damperPosition} property.
   * @see #damperPosition
   */
  public void setDamperPosition(float v) { setFloat(damperPosition, v, null); }

  public static final Property clearBalance = newProperty(Flags.READONLY, false,null);

  /**
   * Get the {@code clearBalance} property.
   * @see #clearBalance
   */
  public boolean getClearBalance() { return getBoolean(clearBalance); }

  /**
   * Set the {@code clearBalance} property.
   * @see #clearBalance
   */
  public void setClearBalance(boolean v) { setBoolean(clearBalance, v, null); }

  public static final Property sensedMaxFlow = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code sensedMaxFlow} property.
   * @see #sensedMaxFlow
   */
  public float getSensedMaxFlow() { return getFloat(sensedMaxFlow); }

  /**
   * Set the {@code sensedMaxFlow} property.
   * @see #sensedMaxFlow
   */
  public void setSensedMaxFlow(float v) { setFloat(sensedMaxFlow, v, null); }

  public static final Property sensedMinFlow = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code sensedMinFlow} property.
   * @see #sensedMinFlow
   */
  public float getSensedMinFlow() { return getFloat(sensedMinFlow); }

  /**
   * Set the {@code sensedMinFlow} property.
   * @see #sensedMinFlow
   */
  public void setSensedMinFlow(float v) { setFloat(sensedMinFlow, v, null); }

  public static final Property sensedSingleFlow = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code sensedSingleFlow} property.
   * @see #sensedSingleFlow
   */
  public float getSensedSingleFlow() { return getFloat(sensedSingleFlow); }

  /**
   * Set the {@code sensedSingleFlow} property.
   * @see #sensedSingleFlow
   */
  public void setSensedSingleFlow(float v) { setFloat(sensedSingleFlow, v, null); }

  // setpointTolerance is not in the flow list, so it shows no flow units.
  public static final Property setpointTolerance = newProperty(Flags.READONLY, 0.0f,null);

  /**
   * Get the {@code setpointTolerance} property.
   * @see #setpointTolerance
   */
  public float getSetpointTolerance() { return getFloat(setpointTolerance); }

  /**
   * Set the {@code setpointTolerance} property.
   * @see #setpointTolerance
   */
  public void setSetpointTolerance(float v) { setFloat(setpointTolerance, v, null); }

  public static final Property syncDirection = newProperty(Flags.READONLY, 0,null);

  /**
   * Get the {@code syncDirection} property.
   * @see #syncDirection
   */
  public int getSyncDirection() { return getInt(syncDirection); }

  /**
   * Set the {@code syncDirection} property.
   * @see #syncDirection
   */
  public void setSyncDirection(int v) { setInt(syncDirection, v, null); }

  public static final Property zeroProcessStatus = newProperty(Flags.READONLY, 0,null);

  /**
   * Get the {@code zeroProcessStatus} property.
   * @see #zeroProcessStatus
   */
  public int getZeroProcessStatus() { return getInt(zeroProcessStatus); }

  /**
   * Set the {@code zeroProcessStatus} property.
   * @see #zeroProcessStatus
   */
  public void setZeroProcessStatus(int v) { setInt(zeroProcessStatus, v, null); }

  public static final Property syncStatus = newProperty(Flags.READONLY, 0,null);

  /**
   * Get the {@code syncStatus} property.
   * @see #syncStatus
   */
  public int getSyncStatus() { return getInt(syncStatus); }

  /**
   * Set the {@code syncStatus} property.
   * @see #syncStatus
   */
  public void setSyncStatus(int v) { setInt(syncStatus, v, null); }

  // Elapsed time is a whole number of seconds.
  public static final Property actionElapsedTime = newProperty(Flags.READONLY, 0,BFacets.make("units", BUnit.getUnit("second")));

  /**
   * Get the {@code actionElapsedTime} property.
   * @see #actionElapsedTime
   */
  public int getActionElapsedTime() { return getInt(actionElapsedTime); }

  /**
   * Set the {@code actionElapsedTime} property.
   * @see #actionElapsedTime
   */
  public void setActionElapsedTime(int v) { setInt(actionElapsedTime, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBalancingObject.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  /**
   * This method has the logic of returning the facets of the BBalancingObject
   * properties based on its slot values
   *
   * @param slot
   * @return BFacets
   */
  @Override
  public BFacets getSlotFacets(Slot slot)
  {
    // Units from the property's own declaration are the base; the code below only overrides UNITS.
    BFacets facets = super.getSlotFacets(slot);
    /**
     * return the areaFacets for ductArea slot
     */
    if(slot.getName().equals(ductArea.getName()))
    {
      // lease() is called before reading areaFacets so the value read is current.
      lease();
      // The property slot is passed here, so the ductArea branch is not entered again.
      BFacets propFacets = getSlotFacets(areaFacets);
      BUnit propUnit = (BUnit) propFacets.get(BFacets.UNITS);
      if (propUnit != null) {
        facets = BFacets.make(facets, BFacets.UNITS, propUnit);
      } else {
        // When areaFacets has no units, BUnit.NULL is set in their place, so ductArea shows no
        // unit.
        facets = BFacets.make(facets, BFacets.UNITS, BUnit.NULL);
      }
    }
    /**
     * return the flowFacets for flow slot
     */
    else if(isFlowTypeProperty(slot))
    {
      // lease() is called here as well, before reading flowFacets.
      lease();
      BFacets propFacets = getSlotFacets(flowFacets);
      BUnit propUnit = (BUnit) propFacets.get(BFacets.UNITS);
      if (propUnit != null) {
        facets = BFacets.make(facets, BFacets.UNITS, propUnit);
      } else {
        // When flowFacets has no units, BUnit.NULL is set in their place, so flow values show no
        // unit.
        facets = BFacets.make(facets, BFacets.UNITS, BUnit.NULL);
      }
    }
    // Slots that are neither ductArea nor a flow property keep their declared facets, such as
    // percent or second.
    return facets;
  }

  /**
   * This method check's if the property is flow type based on the slot value
   *
   * @param slot
   * @return boolean
   */
  private boolean isFlowTypeProperty(Slot slot) {
    // A new flow property must be added to this list, or it will not take its units from
    // flowFacets.
    return slot.equals(measuredMaxFlow) || slot.equals(measuredMinFlow) || slot.equals(
      setPointMaxFlow)
      || slot.equals(setPointMinFlow) || slot.equals(setPointSingleFlow) || slot.equals(
      measuredSingleFlow) || slot.equals(currentSensedAirFlow) || slot.equals(
      sensedMaxFlow) || slot.equals(sensedMinFlow) || slot.equals(sensedSingleFlow)|| slot.equals(
      damperManualFlow);
  }
}
