package com.honeywell.irm.vav;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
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
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * This is the function block that produces the effective heating and cooling setpoints, EffHeatSp
 * and EffCoolSp. Its inputs are occupancy and schedule states, per-mode heat and cool setpoints,
 * and ramp rates. Its configuration comes from IrmParameter slots. The generated fbType default
 * evaluates to 13107291, which equals 200 << 16 | 91, so block id 91 sits in the low 16 bits. If
 * the family id or the block id changes, the literal in the slot declaration must be recomputed to
 * match.
 */
@NiagaraType
@NiagaraProperties(
  {
    // The parameter slots carry "opt" facets numbered 0ds through 10ds in the order they are
    // declared. Reordering or inserting parameters changes that numbering. The enum inputs use
    // different value sets. SchNextState has no Bypass (2) and uses 255 for Null. ManOvrdState has
    // all four states plus 255 for Null. EffOccCurrentState has only 0 to 3. SchTUNCOS is in
    // minutes, limited to 0 through 11520. The ramp rates, and their parameters, have a minimum of
    // 0.
    @NiagaraProperty
    (
      name = "icon",
      type = "baja:Icon",
      defaultValue = "BIcon.make(BFbFactory.ICONS + \"alarm.png\")",
      flags = 7
    ),
    @NiagaraProperty
    (
      name = "fbType",
      type = "baja:Integer",
      defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 91)",
      flags = 5
    ),
    @NiagaraProperty
    (
      name = "fperm",
      type = "baja:Integer",
      defaultValue = "BInteger.make(1)",
      flags = 5
    ),
    @NiagaraProperty
    (
      name = "EffHeatSp",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435723
    ),
    @NiagaraProperty
    (
      name = "EffCoolSp",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435723
    ),
    @NiagaraProperty
    (
      name = "EffOccCurrentState",
      type = "baja:StatusEnum",
      defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1,2,3}, new " +
        "String[] {\"Occupied\",\"Unoccupied\",\"Bypass\",\"Standby\"})), " +
        "BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "SchNextState",
      type = "baja:StatusEnum",
      defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1,3,255}, new " +
        "String[] {\"Occupied\",\"Unoccupied\",\"Standby\",\"Null\"})), " +
        "BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "SchTUNCOS",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      facets =
      {
        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"minute\")"),
        @Facet(name = "BFacets.MIN", value = "0"),
        @Facet(name = "BFacets.MAX", value = "11520")
      },
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "Setpoint",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "HeatRampRate",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      facets =
      {
        @Facet(name = "BFacets.MIN", value = "0")
      },
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "CoolRampRate",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      facets =
      {
        @Facet(name = "BFacets.MIN", value = "0")
      },
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "ManOvrdState",
      type = "baja:StatusEnum",
      defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1,2,3,255}, new " +
        "String[] {\"Occupied\",\"Unoccupied\",\"Bypass\",\"Standby\", \"Null\"})), " +
        "BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "OccCoolSp",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "OccHeatSp",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "StbyCoolSp",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "StbyHeatSp",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "UnOccCoolSp",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "UnOccHeatSp",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty
    (
      name = "HeatRampRatePar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|default=f:0.0\")",
      facets =
      {
        @Facet(name = "\"opt\"", value = "\"0ds\"")
      }
    ),
    @NiagaraProperty
    (
      name = "CoolRampRatePar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|default=f:0.0\")",
      facets =
      {
        @Facet(name = "\"opt\"", value = "\"1ds\"")
      }
    ),
    @NiagaraProperty
    (
      name = "OccCoolSpPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
      facets =
      {
        @Facet(name = "\"opt\"", value = "\"2ds\"")
      }
    ),
    @NiagaraProperty
    (
      name = "OccHeatSpPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
      facets =
      {
        @Facet(name = "\"opt\"", value = "\"3ds\"")
      }
    ),
    @NiagaraProperty
    (
      name = "StbyCoolSpPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
      facets =
      {
        @Facet(name = "\"opt\"", value = "\"4ds\"")
      }
    ),
    @NiagaraProperty
    (
      name = "StbyHeatSpPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
      facets =
      {
        @Facet(name = "\"opt\"", value = "\"5ds\"")
      }
    ),
    @NiagaraProperty
    (
      name = "UnOccCoolSpPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
      facets =
      {
        @Facet(name = "\"opt\"", value = "\"6ds\"")
      }
    ),
    @NiagaraProperty
    (
      name = "UnOccHeatSpPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
      facets =
      {
        @Facet(name = "\"opt\"", value = "\"7ds\"")
      }
    ),
    @NiagaraProperty
    (
      name = "EffHeatSpPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{Out=0,OutSave=1}|default=e:0\")",
      facets =
      {
        @Facet(name = "\"opt\"", value = "\"8ds\"")
      },
      flags = 4
    ),
    @NiagaraProperty
    (
      name = "EffCoolSpPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{Out=0,OutSave=1}|default=e:0\")",
      facets =
      {
        @Facet(name = "\"opt\"", value = "\"9ds\"")
      },
      flags = 4
    ),
    @NiagaraProperty
    (
      name = "SetpointType",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{Global=0,Custom=1}|default=e:0\")",
      facets =
      {
        @Facet(name = "\"opt\"", value = "\"10ds\"")
      },
      flags = 4
    ),
    @NiagaraProperty
    (
      name = "outSave",
      type = "baja:OutSaveFields",
      defaultValue = "new BOutSaveFields()"
    )

  })
@NiagaraActions({
                  // These two actions take no argument. The generated invoke methods pass null for
                  // both the argument and the context.
                  @NiagaraAction(
                    name = "setParametersToDefault"
                  ),
                  @NiagaraAction
                  (
                    name = "resetOverrides"
                  )
                })
public class BTemperatureSetpointCalculator
  extends BNanoFunctionBlock
{
	
	////////////////////////////////////////////////////////////////
	// Property "icon"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code icon} property.
	 * @see #getIcon
	 * @see #setIcon
	 */
	public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/alarm.png"), null);
	
	/**
	 * Get the {@code icon} property.
	 * @see #icon
	 */
	public BIcon getIcon() { return (BIcon)get(icon); }
	
	/**
	 * Set the {@code icon} property.
	 * @see #icon
	 */
	public void setIcon(BIcon v) { set(icon, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "fbType"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code fbType} property.
	 * Function block family in the high word, block id 91 in the low word.
	 * @see #getFbType
	 * @see #setFbType
	 */
	public static final Property fbType = newProperty(5, BInteger.make(13107291).getInt(), null);
	
	/**
	 * Get the {@code fbType} property.
	 * @see #fbType
	 */
	public int getFbType() { return getInt(fbType); }
	
	/**
	 * Set the {@code fbType} property.
	 * @see #fbType
	 */
	public void setFbType(int v) { setInt(fbType, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "fperm"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code fperm} property.
	 * @see #getFperm
	 * @see #setFperm
	 */
	public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
	
	/**
	 * Get the {@code fperm} property.
	 * @see #fperm
	 */
	public int getFperm() { return getInt(fperm); }
	
	/**
	 * Set the {@code fperm} property.
	 * @see #fperm
	 */
	public void setFperm(int v) { setInt(fperm, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "EffHeatSp"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code EffHeatSp} property.
	 * @see #getEffHeatSp
	 * @see #setEffHeatSp
	 */
	public static final Property EffHeatSp = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	
	/**
	 * Get the {@code EffHeatSp} property.
	 * @see #EffHeatSp
	 */
	public BStatusNumeric getEffHeatSp() { return (BStatusNumeric)get(EffHeatSp); }
	
	/**
	 * Set the {@code EffHeatSp} property.
	 * @see #EffHeatSp
	 */
	public void setEffHeatSp(BStatusNumeric v) { set(EffHeatSp, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "EffCoolSp"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code EffCoolSp} property.
	 * @see #getEffCoolSp
	 * @see #setEffCoolSp
	 */
	public static final Property EffCoolSp = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	
	/**
	 * Get the {@code EffCoolSp} property.
	 * @see #EffCoolSp
	 */
	public BStatusNumeric getEffCoolSp() { return (BStatusNumeric)get(EffCoolSp); }
	
	/**
	 * Set the {@code EffCoolSp} property.
	 * @see #EffCoolSp
	 */
	public void setEffCoolSp(BStatusNumeric v) { set(EffCoolSp, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "EffOccCurrentState"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code EffOccCurrentState} property.
	 * @see #getEffOccCurrentState
	 * @see #setEffOccCurrentState
	 */
	public static final Property EffOccCurrentState = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1,2,3}, new String[] {"Occupied","Unoccupied","Bypass","Standby"})), BStatus.nullStatus), null);
	
	/**
	 * Get the {@code EffOccCurrentState} property.
	 * @see #EffOccCurrentState
	 */
	public BStatusEnum getEffOccCurrentState() { return (BStatusEnum)get(EffOccCurrentState); }
	
	/**
	 * Set the {@code EffOccCurrentState} property.
	 * @see #EffOccCurrentState
	 */
	public void setEffOccCurrentState(BStatusEnum v) { set(EffOccCurrentState, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "SchNextState"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code SchNextState} property.
	 * @see #getSchNextState
	 * @see #setSchNextState
	 */
	public static final Property SchNextState = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1,3,255}, new String[] {"Occupied","Unoccupied","Standby","Null"})), BStatus.nullStatus), null);
	
	/**
	 * Get the {@code SchNextState} property.
	 * @see #SchNextState
	 */
	public BStatusEnum getSchNextState() { return (BStatusEnum)get(SchNextState); }
	
	/**
	 * Set the {@code SchNextState} property.
	 * @see #SchNextState
	 */
	public void setSchNextState(BStatusEnum v) { set(SchNextState, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "SchTUNCOS"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code SchTUNCOS} property.
	 * @see #getSchTUNCOS
	 * @see #setSchTUNCOS
	 */
	public static final Property SchTUNCOS = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(BFacets.make("units", BUnit.getUnit("minute")), BFacets.make("min", 0)), BFacets.make("max", 11520)));
	
	/**
	 * Get the {@code SchTUNCOS} property.
	 * @see #SchTUNCOS
	 */
	public BStatusNumeric getSchTUNCOS() { return (BStatusNumeric)get(SchTUNCOS); }
	
	/**
	 * Set the {@code SchTUNCOS} property.
	 * @see #SchTUNCOS
	 */
	public void setSchTUNCOS(BStatusNumeric v) { set(SchTUNCOS, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "Setpoint"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code Setpoint} property.
	 * @see #getSetpoint
	 * @see #setSetpoint
	 */
	public static final Property Setpoint = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	
	/**
	 * Get the {@code Setpoint} property.
	 * @see #Setpoint
	 */
	public BStatusNumeric getSetpoint() { return (BStatusNumeric)get(Setpoint); }
	
	/**
	 * Set the {@code Setpoint} property.
	 * @see #Setpoint
	 */
	public void setSetpoint(BStatusNumeric v) { set(Setpoint, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "HeatRampRate"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code HeatRampRate} property.
	 * @see #getHeatRampRate
	 * @see #setHeatRampRate
	 */
	public static final Property HeatRampRate = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("min", 0));
	
	/**
	 * Get the {@code HeatRampRate} property.
	 * @see #HeatRampRate
	 */
	public BStatusNumeric getHeatRampRate() { return (BStatusNumeric)get(HeatRampRate); }
	
	/**
	 * Set the {@code HeatRampRate} property.
	 * @see #HeatRampRate
	 */
	public void setHeatRampRate(BStatusNumeric v) { set(HeatRampRate, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "CoolRampRate"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code CoolRampRate} property.
	 * @see #getCoolRampRate
	 * @see #setCoolRampRate
	 */
	public static final Property CoolRampRate = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make("min", 0));
	
	/**
	 * Get the {@code CoolRampRate} property.
	 * @see #CoolRampRate
	 */
	public BStatusNumeric getCoolRampRate() { return (BStatusNumeric)get(CoolRampRate); }
	
	/**
	 * Set the {@code CoolRampRate} property.
	 * @see #CoolRampRate
	 */
	public void setCoolRampRate(BStatusNumeric v) { set(CoolRampRate, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "ManOvrdState"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code ManOvrdState} property.
	 * @see #getManOvrdState
	 * @see #setManOvrdState
	 */
	public static final Property ManOvrdState = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1,2,3,255}, new String[] {"Occupied","Unoccupied","Bypass","Standby", "Null"})), BStatus.nullStatus), null);
	
	/**
	 * Get the {@code ManOvrdState} property.
	 * @see #ManOvrdState
	 */
	public BStatusEnum getManOvrdState() { return (BStatusEnum)get(ManOvrdState); }
	
	/**
	 * Set the {@code ManOvrdState} property.
	 * @see #ManOvrdState
	 */
	public void setManOvrdState(BStatusEnum v) { set(ManOvrdState, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "OccCoolSp"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code OccCoolSp} property.
	 * @see #getOccCoolSp
	 * @see #setOccCoolSp
	 */
	public static final Property OccCoolSp = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	
	/**
	 * Get the {@code OccCoolSp} property.
	 * @see #OccCoolSp
	 */
	public BStatusNumeric getOccCoolSp() { return (BStatusNumeric)get(OccCoolSp); }
	
	/**
	 * Set the {@code OccCoolSp} property.
	 * @see #OccCoolSp
	 */
	public void setOccCoolSp(BStatusNumeric v) { set(OccCoolSp, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "OccHeatSp"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code OccHeatSp} property.
	 * @see #getOccHeatSp
	 * @see #setOccHeatSp
	 */
	public static final Property OccHeatSp = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	
	/**
	 * Get the {@code OccHeatSp} property.
	 * @see #OccHeatSp
	 */
	public BStatusNumeric getOccHeatSp() { return (BStatusNumeric)get(OccHeatSp); }
	
	/**
	 * Set the {@code OccHeatSp} property.
	 * @see #OccHeatSp
	 */
	public void setOccHeatSp(BStatusNumeric v) { set(OccHeatSp, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "StbyCoolSp"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code StbyCoolSp} property.
	 * @see #getStbyCoolSp
	 * @see #setStbyCoolSp
	 */
	public static final Property StbyCoolSp = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	
	/**
	 * Get the {@code StbyCoolSp} property.
	 * @see #StbyCoolSp
	 */
	public BStatusNumeric getStbyCoolSp() { return (BStatusNumeric)get(StbyCoolSp); }
	
	/**
	 * Set the {@code StbyCoolSp} property.
	 * @see #StbyCoolSp
	 */
	public void setStbyCoolSp(BStatusNumeric v) { set(StbyCoolSp, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "StbyHeatSp"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code StbyHeatSp} property.
	 * @see #getStbyHeatSp
	 * @see #setStbyHeatSp
	 */
	public static final Property StbyHeatSp = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	
	/**
	 * Get the {@code StbyHeatSp} property.
	 * @see #StbyHeatSp
	 */
	public BStatusNumeric getStbyHeatSp() { return (BStatusNumeric)get(StbyHeatSp); }
	
	/**
	 * Set the {@code StbyHeatSp} property.
	 * @see #StbyHeatSp
	 */
	public void setStbyHeatSp(BStatusNumeric v) { set(StbyHeatSp, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "UnOccCoolSp"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code UnOccCoolSp} property.
	 * @see #getUnOccCoolSp
	 * @see #setUnOccCoolSp
	 */
	public static final Property UnOccCoolSp = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	
	/**
	 * Get the {@code UnOccCoolSp} property.
	 * @see #UnOccCoolSp
	 */
	public BStatusNumeric getUnOccCoolSp() { return (BStatusNumeric)get(UnOccCoolSp); }
	
	/**
	 * Set the {@code UnOccCoolSp} property.
	 * @see #UnOccCoolSp
	 */
	public void setUnOccCoolSp(BStatusNumeric v) { set(UnOccCoolSp, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "UnOccHeatSp"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code UnOccHeatSp} property.
	 * @see #getUnOccHeatSp
	 * @see #setUnOccHeatSp
	 */
	public static final Property UnOccHeatSp = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	
	/**
	 * Get the {@code UnOccHeatSp} property.
	 * @see #UnOccHeatSp
	 */
	public BStatusNumeric getUnOccHeatSp() { return (BStatusNumeric)get(UnOccHeatSp); }
	
	/**
	 * Set the {@code UnOccHeatSp} property.
	 * @see #UnOccHeatSp
	 */
	public void setUnOccHeatSp(BStatusNumeric v) { set(UnOccHeatSp, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "HeatRampRatePar"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code HeatRampRatePar} property.
	 * @see #getHeatRampRatePar
	 * @see #setHeatRampRatePar
	 */
	public static final Property HeatRampRatePar = newProperty(0, BIrmParameter.tryMake("min=f:0.0|default=f:0.0"), BFacets.make("opt", "0ds"));
	
	/**
	 * Get the {@code HeatRampRatePar} property.
	 * @see #HeatRampRatePar
	 */
	public BIrmParameter getHeatRampRatePar() { return (BIrmParameter)get(HeatRampRatePar); }
	
	/**
	 * Set the {@code HeatRampRatePar} property.
	 * @see #HeatRampRatePar
	 */
	public void setHeatRampRatePar(BIrmParameter v) { set(HeatRampRatePar, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "CoolRampRatePar"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code CoolRampRatePar} property.
	 * @see #getCoolRampRatePar
	 * @see #setCoolRampRatePar
	 */
	public static final Property CoolRampRatePar = newProperty(0, BIrmParameter.tryMake("min=f:0.0|default=f:0.0"), BFacets.make("opt", "1ds"));
	
	/**
	 * Get the {@code CoolRampRatePar} property.
	 * @see #CoolRampRatePar
	 */
	public BIrmParameter getCoolRampRatePar() { return (BIrmParameter)get(CoolRampRatePar); }
	
	/**
	 * Set the {@code CoolRampRatePar} property.
	 * @see #CoolRampRatePar
	 */
	public void setCoolRampRatePar(BIrmParameter v) { set(CoolRampRatePar, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "OccCoolSpPar"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code OccCoolSpPar} property.
	 * @see #getOccCoolSpPar
	 * @see #setOccCoolSpPar
	 */
	public static final Property OccCoolSpPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "2ds"));
	
	/**
	 * Get the {@code OccCoolSpPar} property.
	 * @see #OccCoolSpPar
	 */
	public BIrmParameter getOccCoolSpPar() { return (BIrmParameter)get(OccCoolSpPar); }
	
	/**
	 * Set the {@code OccCoolSpPar} property.
	 * @see #OccCoolSpPar
	 */
	public void setOccCoolSpPar(BIrmParameter v) { set(OccCoolSpPar, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "OccHeatSpPar"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code OccHeatSpPar} property.
	 * @see #getOccHeatSpPar
	 * @see #setOccHeatSpPar
	 */
	public static final Property OccHeatSpPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "3ds"));
	
	/**
	 * Get the {@code OccHeatSpPar} property.
	 * @see #OccHeatSpPar
	 */
	public BIrmParameter getOccHeatSpPar() { return (BIrmParameter)get(OccHeatSpPar); }
	
	/**
	 * Set the {@code OccHeatSpPar} property.
	 * @see #OccHeatSpPar
	 */
	public void setOccHeatSpPar(BIrmParameter v) { set(OccHeatSpPar, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "StbyCoolSpPar"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code StbyCoolSpPar} property.
	 * @see #getStbyCoolSpPar
	 * @see #setStbyCoolSpPar
	 */
	public static final Property StbyCoolSpPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "4ds"));
	
	/**
	 * Get the {@code StbyCoolSpPar} property.
	 * @see #StbyCoolSpPar
	 */
	public BIrmParameter getStbyCoolSpPar() { return (BIrmParameter)get(StbyCoolSpPar); }
	
	/**
	 * Set the {@code StbyCoolSpPar} property.
	 * @see #StbyCoolSpPar
	 */
	public void setStbyCoolSpPar(BIrmParameter v) { set(StbyCoolSpPar, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "StbyHeatSpPar"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code StbyHeatSpPar} property.
	 * @see #getStbyHeatSpPar
	 * @see #setStbyHeatSpPar
	 */
	public static final Property StbyHeatSpPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "5ds"));
	
	/**
	 * Get the {@code StbyHeatSpPar} property.
	 * @see #StbyHeatSpPar
	 */
	public BIrmParameter getStbyHeatSpPar() { return (BIrmParameter)get(StbyHeatSpPar); }
	
	/**
	 * Set the {@code StbyHeatSpPar} property.
	 * @see #StbyHeatSpPar
	 */
	public void setStbyHeatSpPar(BIrmParameter v) { set(StbyHeatSpPar, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "UnOccCoolSpPar"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code UnOccCoolSpPar} property.
	 * @see #getUnOccCoolSpPar
	 * @see #setUnOccCoolSpPar
	 */
	public static final Property UnOccCoolSpPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "6ds"));
	
	/**
	 * Get the {@code UnOccCoolSpPar} property.
	 * @see #UnOccCoolSpPar
	 */
	public BIrmParameter getUnOccCoolSpPar() { return (BIrmParameter)get(UnOccCoolSpPar); }
	
	/**
	 * Set the {@code UnOccCoolSpPar} property.
	 * @see #UnOccCoolSpPar
	 */
	public void setUnOccCoolSpPar(BIrmParameter v) { set(UnOccCoolSpPar, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "UnOccHeatSpPar"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code UnOccHeatSpPar} property.
	 * @see #getUnOccHeatSpPar
	 * @see #setUnOccHeatSpPar
	 */
	public static final Property UnOccHeatSpPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "7ds"));
	
	/**
	 * Get the {@code UnOccHeatSpPar} property.
	 * @see #UnOccHeatSpPar
	 */
	public BIrmParameter getUnOccHeatSpPar() { return (BIrmParameter)get(UnOccHeatSpPar); }
	
	/**
	 * Set the {@code UnOccHeatSpPar} property.
	 * @see #UnOccHeatSpPar
	 */
	public void setUnOccHeatSpPar(BIrmParameter v) { set(UnOccHeatSpPar, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "EffHeatSpPar"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code EffHeatSpPar} property.
	 * @see #getEffHeatSpPar
	 * @see #setEffHeatSpPar
	 */
	public static final Property EffHeatSpPar = newProperty(4, BIrmParameter.tryMake("range=E:{Out=0,OutSave=1}|default=e:0"), BFacets.make("opt", "8ds"));
	
	/**
	 * Get the {@code EffHeatSpPar} property.
	 * @see #EffHeatSpPar
	 */
	public BIrmParameter getEffHeatSpPar() { return (BIrmParameter)get(EffHeatSpPar); }
	
	/**
	 * Set the {@code EffHeatSpPar} property.
	 * @see #EffHeatSpPar
	 */
	public void setEffHeatSpPar(BIrmParameter v) { set(EffHeatSpPar, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "EffCoolSpPar"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code EffCoolSpPar} property.
	 * @see #getEffCoolSpPar
	 * @see #setEffCoolSpPar
	 */
	public static final Property EffCoolSpPar = newProperty(4, BIrmParameter.tryMake("range=E:{Out=0,OutSave=1}|default=e:0"), BFacets.make("opt", "9ds"));
	
	/**
	 * Get the {@code EffCoolSpPar} property.
	 * @see #EffCoolSpPar
	 */
	public BIrmParameter getEffCoolSpPar() { return (BIrmParameter)get(EffCoolSpPar); }
	
	/**
	 * Set the {@code EffCoolSpPar} property.
	 * @see #EffCoolSpPar
	 */
	public void setEffCoolSpPar(BIrmParameter v) { set(EffCoolSpPar, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "SetpointType"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code SetpointType} property.
	 * @see #getSetpointType
	 * @see #setSetpointType
	 */
	public static final Property SetpointType = newProperty(4, BIrmParameter.tryMake("range=E:{Global=0,Custom=1}|default=e:0"), BFacets.make("opt", "10ds"));
	
	/**
	 * Get the {@code SetpointType} property.
	 * @see #SetpointType
	 */
	public BIrmParameter getSetpointType() { return (BIrmParameter)get(SetpointType); }
	
	/**
	 * Set the {@code SetpointType} property.
	 * @see #SetpointType
	 */
	public void setSetpointType(BIrmParameter v) { set(SetpointType, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "outSave"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code outSave} property.
	 * @see #getOutSave
	 * @see #setOutSave
	 */
	public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
	
	/**
	 * Get the {@code outSave} property.
	 * @see #outSave
	 */
	public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
	
	/**
	 * Set the {@code outSave} property.
	 * @see #outSave
	 */
	public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Action "setParametersToDefault"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code setParametersToDefault} action.
	 * @see #setParametersToDefault()
	 */
	public static final Action setParametersToDefault = newAction(0, null);
	
	/**
	 * Invoke the {@code setParametersToDefault} action.
	 * @see #setParametersToDefault
	 */
	public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }
	
	////////////////////////////////////////////////////////////////
	// Action "resetOverrides"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code resetOverrides} action.
	 * @see #resetOverrides()
	 */
	public static final Action resetOverrides = newAction(0, null);
	
	/**
	 * Invoke the {@code resetOverrides} action.
	 * @see #resetOverrides
	 */
	public void resetOverrides() { invoke(resetOverrides, null, null); }
	
	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	
	@Override
	public Type getType() { return TYPE; }
	// The type is loaded from this class, so getType() and the slots declared above resolve
	// against it.
	public static final Type TYPE = Sys.loadType(BTemperatureSetpointCalculator.class);
  
  // The overridden start hook adds the out-save setup on top of the base function block's own
  // startup.
  @Override
  public void started() throws Exception
  {
    // The base block has to finish starting before the out-save fields are touched. Calling the
    // parent first keeps the block's startup order in place ahead of the extra work below.
    super.started();
    // This runs on every start, not only when the block is first created. Any out-save fields that
    // are absent are therefore rebuilt whenever the station starts the block.
    checkAndCreateOutSaveFields();
  }
  
  // This makes sure the outSave container holds one entry for each effective setpoint output. It
  // is called from started(). It has no effect unless outSave holds a BOutSaveFields.
  private void checkAndCreateOutSaveFields()
  {


    // The out-save entries are keyed by the escaped default display name of the output slot, not
    // by the slot name itself. Renaming EffHeatSp or changing its display name changes this key,
    // so entries saved under the old key no longer match.
    String effHeatSpSlotName = SlotPath.escape(EffHeatSp.getDefaultDisplayName(null));
    // This is built the same way as the heat key, so both outputs follow one naming rule. Keep the
    // two lines in step if either changes.
    String effCoolSpSlotName = SlotPath.escape(EffCoolSp.getDefaultDisplayName(null));

    // Each new out-save field starts as false. This value is passed to every definition in the
    // array below.
    boolean defaultValue = false;
    // Only the two effective setpoint outputs get out-save fields. These are the outputs whose
    // EffHeatSpPar and EffCoolSpPar parameters offer the choice between Out=0 and OutSave=1. No
    // other output is listed here.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[]{
      new OutSaveFieldDefinition(effHeatSpSlotName, defaultValue),
      new OutSaveFieldDefinition(effCoolSpSlotName, defaultValue)
    };

    // The flag is true so that createOutSaveFields is allowed to add slots that are not yet
    // present.
    boolean createSlot = true;
    // The slot is read as a plain BValue rather than through getOutSave(). This lets the type
    // check below run before the cast.
    BValue outSaveValue = get(outSave);
    // The instanceof test also rejects null. If the outSave slot holds anything other than
    // BOutSaveFields, the method does nothing and creates no fields.
    if(outSaveValue instanceof BOutSaveFields){
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // The createSlot flag is passed together with both definitions, effective heat first and
      // effective cool second. What happens when a field already exists is decided by
      // BOutSaveFields, not by this block.
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }
  }
}
