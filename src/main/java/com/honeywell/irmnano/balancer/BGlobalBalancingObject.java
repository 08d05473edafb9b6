package com.honeywell.irmnano.balancer;

import com.honeywell.irmnano.balancer.util.BalancingUnitsUtil;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BFormat;

@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
        name = "areaFacets",
        type = "BFacets",
        defaultValue = "BFacets.makeNumeric()",
        flags = Flags.READONLY | Flags.HIDDEN
    ),
    @NiagaraProperty(
        name = "flowFacets",
        type = "BFacets",
        defaultValue = "BFacets.makeNumeric()",
        flags = Flags.READONLY | Flags.HIDDEN
    ),
    @NiagaraProperty(
        name = "deviceBalanceState",
        type = "BBalancingObjectStructEnum",
        defaultValue = "BBalancingObjectStructEnum.make(BalancerObjectConstants.DEVICE_BALANCE_STATE, BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1}, new String[] {\"NotBalanced\",\"Balanced\"})), false, Flags.READONLY|Flags.HIDDEN)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "kFactor",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.K_FACTOR, false)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "damperType",
        type = "BBalancingObjectStructEnum",
        defaultValue = "BBalancingObjectStructEnum.make(BalancerObjectConstants.DAMPER_TYPE, BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1,2}, new String[] {\"Floating\",SlotPath.escape(\"0..10V_Analog\"),SlotPath.escape(\"2..10V_Analog\")})), false)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "damperControlType",
        type = "BBalancingObjectStructEnum",
        defaultValue = "BBalancingObjectStructEnum.make(BalancerObjectConstants.DAMPER_CONTROL_TYPE, BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1}, new String[] {\"Direct\",\"Reverse\"})), false)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "driveTime",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.DRIVE_TIME, false)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "ductArea",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.DUCT_AREA, false)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "measuredMaxFlow",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.MEASURED_MAX_FLOW, false, Flags.READONLY|Flags.HIDDEN)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "measuredMinFlow",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.MEASURED_MIN_FLOW, false, Flags.READONLY|Flags.HIDDEN)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "setPointMaxFlow",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.SETPOINT_MAX_FLOW, false)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "setPointMinFlow",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.SETPOINT_MIN_FLOW, false)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "deviceZeroedState",
        type = "BBalancingObjectStructEnum",
        defaultValue = "BBalancingObjectStructEnum.make(BalancerObjectConstants.DEVICE_ZEROED_STATE, BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1}, new String[] {\"notZeroed\",\"Zeroed\"})), false, Flags.READONLY|Flags.HIDDEN)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "temperatureCompensation",
        type = "BBalancingObjectStructEnum",
        defaultValue = "BBalancingObjectStructEnum.make(BalancerObjectConstants.TEMP_COMPENSATION, BDynamicEnum.make(1, BEnumRange.make(new int[] {0,1}, new String[] {\"Disable\",\"Enable\"})))",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "balancingMethod",
        type = "BBalancingObjectStructEnum",
        defaultValue = "BBalancingObjectStructEnum.make(BalancerObjectConstants.BALANCING_METHOD, BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1}, new String[] {\"DoublePoints\",\"SinglePoint\"})), false, Flags.READONLY|Flags.HIDDEN)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "setPointSingleFlow",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.SETPOINT_SINGLE_FLOW)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "measuredSingleFlow",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.MEASURED_SINGLE_FLOW)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "correctedKFactor",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.CORRECTED_K_FACTOR)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "currentSensedAirFlow",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.CURRENT_SENSED_AIRFLOW)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "damperManualPosition",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.DAMPER_MANUAL_POSITION)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "damperManualFlow",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.DAMPER_MANUAL_FLOW)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "balancingType",
        type = "BBalancingObjectStructEnum",
        defaultValue = "BBalancingObjectStructEnum.make(BalancerObjectConstants.BALANCING_TYPE, BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1,2,3,4,5,6,7,8}, new String[] {\"Balanced_Done\",\"Balanced_Zero\",\"Balanced_Max\",\"Balanced_Min\",\"Balanced_Singlepoint\",\"Balanced_Damper_Manual_Position\",\"Balanced_Damper_Manual_Flow\",\"Balanced_Error_NoFactortCurve\",\"Balanced_Error\"})))",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "damperPosition",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.DAMPER_POSITION)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "clearBalance",
        type = "BBalancingObjectStructEnum",
        defaultValue = "BBalancingObjectStructEnum.make(BalancerObjectConstants.CLEAR_BALANCE, BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1}, new String[] {\"False\",\"True\"})), false)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "sensedMaxFlow",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.SENSED_MAX_FLOW, false, Flags.READONLY|Flags.HIDDEN)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "sensedMinFlow",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.SENSED_MIN_FLOW, false, Flags.READONLY|Flags.HIDDEN)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "sensedSingleFlow",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.SENSED_SINGLE_FLOW)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "setpointTolerance",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.SETPOINT_TOLERANCE)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "syncDirection",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.SYNC_DIRECTION)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "zeroProcessStatus",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.ZERO_PROCESS_STATUS)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "syncStatus",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.SYNC_STATUS)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
        name = "actionElapsedTime",
        type = "BBalancingObjectStruct",
        defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.ACTION_ELAPSED_TIME)",
        flags = Flags.READONLY
    ),
    @NiagaraProperty(
            name = "manufacturerKFactor",
            type = "BBalancingObjectStruct",
            defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.MANUFACTURER_K_FACTOR)"
        ),
    @NiagaraProperty(
            name = "kFactorOffset",
            type = "BBalancingObjectStruct",
            defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.K_FACTOR_OFFSET)"
        ),
		@NiagaraProperty(
            name = "pressureOffset",
            type = "BBalancingObjectStruct",
            defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.PRESSURE_OFFSET)"
        ),
		@NiagaraProperty(
            name = "reheatOvrd",
            type = "BBalancingObjectStruct",
            defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.REHEAT_OVRD, false, Flags.READONLY|Flags.HIDDEN)"
        ),
		@NiagaraProperty(
            name = "reheatEffPos",
            type = "BBalancingObjectStruct",
            defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.REHEAT_EFF_POS, false, Flags.READONLY|Flags.HIDDEN)"
        ),
		@NiagaraProperty(
            name = "periphheatOvrd",
            type = "BBalancingObjectStruct",
            defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.PERIPHHEAT_OVRD, false, Flags.READONLY|Flags.HIDDEN)"
        ),
		@NiagaraProperty(
            name = "periphheatEffPos",
            type = "BBalancingObjectStruct",
            defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.PERIPHHEAT_EFF_POS, false, Flags.READONLY|Flags.HIDDEN)"
        ),
		@NiagaraProperty(
            name = "vavFanSpdOvrd",
            type = "BBalancingObjectStruct",
            defaultValue = "BBalancingObjectStruct.make(BalancerObjectConstants.VAV_FAN_SPD_OVRD, false, Flags.READONLY|Flags.HIDDEN)"
        ),
		@NiagaraProperty(
            name = "vavSysType",
            type = "BBalancingObjectStructEnum",
            defaultValue = "BBalancingObjectStructEnum.make(BalancerObjectConstants.VAV_SYS_TYPE, BDynamicEnum.make(0, BEnumRange.make(new int[] {0,1,2,3,4,5,6,7}, new String[] {\"None\",\"Reheat\",\"PeripheralHeat\",\"PeripheralHeat_Reheat\",\"Fan\",\"Fan_Reheat\",\"Fan_PeripheralHeat\",\"Fan_PeripheralHeat_Reheat\"})), false, Flags.READONLY|Flags.HIDDEN)"
        )
})

@NiagaraActions({
    @NiagaraAction(
        name = "teachBalancingObjectToController"
    ),
    @NiagaraAction(
            name = "learnBalancingObjectFromController"
        )
})
public class BGlobalBalancingObject
  extends BComponent
{
    public static final Property areaFacets = newProperty(Flags.READONLY | Flags.HIDDEN, BFacets.makeNumeric(), null);
    public BFacets getAreaFacets() { return (BFacets)get(areaFacets); }
    public void setAreaFacets(BFacets v) { set(areaFacets, v, null);}

    public static final Property flowFacets = newProperty(Flags.READONLY | Flags.HIDDEN, BFacets.makeNumeric(), null);
    public BFacets getFlowFacets() { return (BFacets)get(flowFacets); }
    public void setFlowFacets(BFacets v) { set(flowFacets, v, null);}

    /**
     * Slot for the {@code deviceBalanceState} property.
     * @see #getDeviceBalanceState
     * @see #setDeviceBalanceState
     */
    public static final Property deviceBalanceState = newProperty(Flags.READONLY, BBalancingObjectStructEnum.make(600 , BDynamicEnum.make( 0,  BEnumRange.make( new int[] { 0, 1},  new java.lang.String[] { "NotBalanced",  "Balanced"})) ,false ,  Flags.READONLY|Flags.HIDDEN), null);
    
    /**
     * Get the {@code deviceBalanceState} property.
     * @see #deviceBalanceState
     */
    public BBalancingObjectStructEnum getDeviceBalanceState() { return (BBalancingObjectStructEnum)get(deviceBalanceState); }
    
    /**
     * Set the {@code deviceBalanceState} property.
     * @see #deviceBalanceState
     */
    public void setDeviceBalanceState(BBalancingObjectStructEnum v) { set(deviceBalanceState, v, null); }

    /**
     * Slot for the {@code kFactor} property.
     * @see #getKFactor
     * @see #setKFactor
     */
    public static final Property kFactor = newProperty(Flags.READONLY, BBalancingObjectStruct.make(601 , false), null);
    
    /**
     * Get the {@code kFactor} property.
     * @see #kFactor
     */
    public BBalancingObjectStruct getKFactor() { return (BBalancingObjectStruct)get(kFactor); }
    
    /**
     * Set the {@code kFactor} property.
     * @see #kFactor
     */
    public void setKFactor(BBalancingObjectStruct v) { set(kFactor, v, null); }

    /**
     * Slot for the {@code damperType} property.
     * @see #getDamperType
     * @see #setDamperType
     */
    public static final Property damperType = newProperty(Flags.READONLY, BBalancingObjectStructEnum.make(602 , BDynamicEnum.make( 0 , BEnumRange.make( new int[] { 0, 1 ,2 },  new java.lang.String[] { "Floating" ,  SlotPath.escape("0..10V_Analog") , SlotPath.escape("2..10V_Analog")})) , false), null);
    
    /**
     * Get the {@code damperType} property.
     * @see #damperType
     */
    public BBalancingObjectStructEnum getDamperType() { return (BBalancingObjectStructEnum)get(damperType); }
    
    /**
     * Set the {@code damperType} property.
     * @see #damperType
     */
    public void setDamperType(BBalancingObjectStructEnum v) { set(damperType, v, null); }

    /**
     * Slot for the {@code damperControlType} property.
     * @see #getDamperControlType
     * @see #setDamperControlType
     */
    public static final Property damperControlType = newProperty(Flags.READONLY, BBalancingObjectStructEnum.make(603 , BDynamicEnum.make( 0, BEnumRange.make( new int[] { 0 ,1 },  new java.lang.String[] { "Direct" ,  "Reverse"})) ,false), null);
    
    /**
     * Get the {@code damperControlType} property.
     * @see #damperControlType
     */
    public BBalancingObjectStructEnum getDamperControlType() { return (BBalancingObjectStructEnum)get(damperControlType); }
    
    /**
     * Set the {@code damperControlType} property.
     * @see #damperControlType
     */
    public void setDamperControlType(BBalancingObjectStructEnum v) { set(damperControlType, v, null); }

    /**
     * Slot for the {@code driveTime} property.
     * @see #getDriveTime
     * @see #setDriveTime
     */
    public static final Property driveTime = newProperty(Flags.READONLY, BBalancingObjectStruct.make(604 , false), null);
    
    /**
     * Get the {@code driveTime} property.
     * @see #driveTime
     */
    public BBalancingObjectStruct getDriveTime() { return (BBalancingObjectStruct)get(driveTime); }
    
    /**
     * Set the {@code driveTime} property.
     * @see #driveTime
     */
    public void setDriveTime(BBalancingObjectStruct v) { set(driveTime, v, null); }

    /**
     * Slot for the {@code ductArea} property.
     * @see #getDuctArea
     * @see #setDuctArea
     */
    public static final Property ductArea = newProperty(Flags.READONLY, BBalancingObjectStruct.make(606 , false), null);
    
    /**
     * Get the {@code ductArea} property.
     * @see #ductArea
     */
    public BBalancingObjectStruct getDuctArea() { return (BBalancingObjectStruct)get(ductArea); }
    
    /**
     * Set the {@code ductArea} property.
     * @see #ductArea
     */
    public void setDuctArea(BBalancingObjectStruct v) { set(ductArea, v, null); }

    /**
     * Slot for the {@code measuredMaxFlow} property.
     * @see #getMeasuredMaxFlow
     * @see #setMeasuredMaxFlow
     */
    public static final Property measuredMaxFlow = newProperty(Flags.READONLY, BBalancingObjectStruct.make(607 , false ,  Flags.READONLY|Flags.HIDDEN), null);
    
    /**
     * Get the {@code measuredMaxFlow} property.
     * @see #measuredMaxFlow
     */
    public BBalancingObjectStruct getMeasuredMaxFlow() { return (BBalancingObjectStruct)get(measuredMaxFlow); }
    
    /**
     * Set the {@code measuredMaxFlow} property.
     * @see #measuredMaxFlow
     */
    public void setMeasuredMaxFlow(BBalancingObjectStruct v) { set(measuredMaxFlow, v, null); }

    /**
     * Slot for the {@code measuredMinFlow} property.
     * @see #getMeasuredMinFlow
     * @see #setMeasuredMinFlow
     */
    public static final Property measuredMinFlow = newProperty(Flags.READONLY, BBalancingObjectStruct.make(608 ,false ,  Flags.READONLY|Flags.HIDDEN), null);
    
    /**
     * Get the {@code measuredMinFlow} property.
     * @see #measuredMinFlow
     */
    public BBalancingObjectStruct getMeasuredMinFlow() { return (BBalancingObjectStruct)get(measuredMinFlow); }
    
    /**
     * Set the {@code measuredMinFlow} property.
     * @see #measuredMinFlow
     */
    public void setMeasuredMinFlow(BBalancingObjectStruct v) { set(measuredMinFlow, v, null); }

    /**
     * Slot for the {@code setPointMaxFlow} property.
     * @see #getSetPointMaxFlow
     * @see #setSetPointMaxFlow
     */
    public static final Property setPointMaxFlow = newProperty(Flags.READONLY, BBalancingObjectStruct.make(609 , false), null);
    
    /**
     * Get the {@code setPointMaxFlow} property.
     * @see #setPointMaxFlow
     */
    public BBalancingObjectStruct getSetPointMaxFlow() { return (BBalancingObjectStruct)get(setPointMaxFlow); }
    
    /**
     * Set the {@code setPointMaxFlow} property.
     * @see #setPointMaxFlow
     */
    public void setSetPointMaxFlow(BBalancingObjectStruct v) { set(setPointMaxFlow, v, null); }

    /**
     * Slot for the {@code setPointMinFlow} property.
     * @see #getSetPointMinFlow
     * @see #setSetPointMinFlow
     */
    public static final Property setPointMinFlow = newProperty(Flags.READONLY, BBalancingObjectStruct.make(610 , false), null);
    
    /**
     * Get the {@code setPointMinFlow} property.
     * @see #setPointMinFlow
     */
    public BBalancingObjectStruct getSetPointMinFlow() { return (BBalancingObjectStruct)get(setPointMinFlow); }
    
    /**
     * Set the {@code setPointMinFlow} property.
     * @see #setPointMinFlow
     */
    public void setSetPointMinFlow(BBalancingObjectStruct v) { set(setPointMinFlow, v, null); }

    /**
     * Slot for the {@code deviceZeroedState} property.
     * @see #getDeviceZeroedState
     * @see #setDeviceZeroedState
     */
    public static final Property deviceZeroedState = newProperty(Flags.READONLY, BBalancingObjectStructEnum.make(611 , BDynamicEnum.make( 0,  BEnumRange.make( new int[] { 0, 1},  new java.lang.String[] { "notZeroed",  "Zeroed"})) , false,  Flags.READONLY|Flags.HIDDEN), null);
    
    /**
     * Get the {@code deviceZeroedState} property.
     * @see #deviceZeroedState
     */
    public BBalancingObjectStructEnum getDeviceZeroedState() { return (BBalancingObjectStructEnum)get(deviceZeroedState); }
    
    /**
     * Set the {@code deviceZeroedState} property.
     * @see #deviceZeroedState
     */
    public void setDeviceZeroedState(BBalancingObjectStructEnum v) { set(deviceZeroedState, v, null); }

    /**
     * Slot for the {@code temperatureCompensation} property.
     * @see #getTemperatureCompensation
     * @see #setTemperatureCompensation
     */
    public static final Property temperatureCompensation = newProperty(Flags.READONLY, BBalancingObjectStructEnum.make(612 , BDynamicEnum.make( 1, BEnumRange.make( new int[] {  0, 1},  new java.lang.String[] { "Disable",  "Enable"}))), null);
    
    /**
     * Get the {@code temperatureCompensation} property.
     * @see #temperatureCompensation
     */
    public BBalancingObjectStructEnum getTemperatureCompensation() { return (BBalancingObjectStructEnum)get(temperatureCompensation); }
    
    /**
     * Set the {@code temperatureCompensation} property.
     * @see #temperatureCompensation
     */
    public void setTemperatureCompensation(BBalancingObjectStructEnum v) { set(temperatureCompensation, v, null); }

    /**
     * Slot for the {@code balancingMethod} property.
     * @see #getBalancingMethod
     * @see #setBalancingMethod
     */
    public static final Property balancingMethod = newProperty(Flags.READONLY, BBalancingObjectStructEnum.make(613 , BDynamicEnum.make( 0, BEnumRange.make( new int[] {  0, 1},  new java.lang.String[] { "DoublePoints",  "SinglePoint"})) , false,  Flags.READONLY|Flags.HIDDEN), null);
    
    /**
     * Get the {@code balancingMethod} property.
     * @see #balancingMethod
     */
    public BBalancingObjectStructEnum getBalancingMethod() { return (BBalancingObjectStructEnum)get(balancingMethod); }
    
    /**
     * Set the {@code balancingMethod} property.
     * @see #balancingMethod
     */
    public void setBalancingMethod(BBalancingObjectStructEnum v) { set(balancingMethod, v, null); }

    /**
     * Slot for the {@code setPointSingleFlow} property.
     * @see #getSetPointSingleFlow
     * @see #setSetPointSingleFlow
     */
    public static final Property setPointSingleFlow = newProperty(Flags.READONLY, BBalancingObjectStruct.make(614 ), null);
    
    /**
     * Get the {@code setPointSingleFlow} property.
     * @see #setPointSingleFlow
     */
    public BBalancingObjectStruct getSetPointSingleFlow() { return (BBalancingObjectStruct)get(setPointSingleFlow); }
    
    /**
     * Set the {@code setPointSingleFlow} property.
     * @see #setPointSingleFlow
     */
    public void setSetPointSingleFlow(BBalancingObjectStruct v) { set(setPointSingleFlow, v, null); }

    /**
     * Slot for the {@code measuredSingleFlow} property.
     * @see #getMeasuredSingleFlow
     * @see #setMeasuredSingleFlow
     */
    public static final Property measuredSingleFlow = newProperty(Flags.READONLY, BBalancingObjectStruct.make(615 ), null);
    
    /**
     * Get the {@code measuredSingleFlow} property.
     * @see #measuredSingleFlow
     */
    public BBalancingObjectStruct getMeasuredSingleFlow() { return (BBalancingObjectStruct)get(measuredSingleFlow); }
    
    /**
     * Set the {@code measuredSingleFlow} property.
     * @see #measuredSingleFlow
     */
    public void setMeasuredSingleFlow(BBalancingObjectStruct v) { set(measuredSingleFlow, v, null); }

    /**
     * Slot for the {@code correctedKFactor} property.
     * @see #getCorrectedKFactor
     * @see #setCorrectedKFactor
     */
    public static final Property correctedKFactor = newProperty(Flags.READONLY, BBalancingObjectStruct.make(616 ), null);
    
    /**
     * Get the {@code correctedKFactor} property.
     * @see #correctedKFactor
     */
    public BBalancingObjectStruct getCorrectedKFactor() { return (BBalancingObjectStruct)get(correctedKFactor); }
    
    /**
     * Set the {@code correctedKFactor} property.
     * @see #correctedKFactor
     */
    public void setCorrectedKFactor(BBalancingObjectStruct v) { set(correctedKFactor, v, null); }

    /**
     * Slot for the {@code currentSensedAirFlow} property.
     * @see #getCurrentSensedAirFlow
     * @see #setCurrentSensedAirFlow
     */
    public static final Property currentSensedAirFlow = newProperty(Flags.READONLY, BBalancingObjectStruct.make(618 ), null);
    
    /**
     * Get the {@code currentSensedAirFlow} property.
     * @see #currentSensedAirFlow
     */
    public BBalancingObjectStruct getCurrentSensedAirFlow() { return (BBalancingObjectStruct)get(currentSensedAirFlow); }
    
    /**
     * Set the {@code currentSensedAirFlow} property.
     * @see #currentSensedAirFlow
     */
    public void setCurrentSensedAirFlow(BBalancingObjectStruct v) { set(currentSensedAirFlow, v, null); }

    /**
     * Slot for the {@code damperManualPosition} property.
     * @see #getDamperManualPosition
     * @see #setDamperManualPosition
     */
    public static final Property damperManualPosition = newProperty(Flags.READONLY, BBalancingObjectStruct.make(620 ), null);
    
    /**
     * Get the {@code damperManualPosition} property.
     * @see #damperManualPosition
     */
    public BBalancingObjectStruct getDamperManualPosition() { return (BBalancingObjectStruct)get(damperManualPosition); }
    
    /**
     * Set the {@code damperManualPosition} property.
     * @see #damperManualPosition
     */
    public void setDamperManualPosition(BBalancingObjectStruct v) { set(damperManualPosition, v, null); }

    /**
     * Slot for the {@code damperManualFlow} property.
     * @see #getDamperManualFlow
     * @see #setDamperManualFlow
     */
    public static final Property damperManualFlow = newProperty(Flags.READONLY, BBalancingObjectStruct.make(621 ), null);
    
    /**
     * Get the {@code damperManualFlow} property.
     * @see #damperManualFlow
     */
    public BBalancingObjectStruct getDamperManualFlow() { return (BBalancingObjectStruct)get(damperManualFlow); }
    
    /**
     * Set the {@code damperManualFlow} property.
     * @see #damperManualFlow
     */
    public void setDamperManualFlow(BBalancingObjectStruct v) { set(damperManualFlow, v, null); }

    /**
     * Slot for the {@code balancingType} property.
     * @see #getBalancingType
     * @see #setBalancingType
     */
    public static final Property balancingType = newProperty(Flags.READONLY, BBalancingObjectStructEnum.make(622 , BDynamicEnum.make( 0 , BEnumRange.make( new int[] { 0 ,1 ,2 ,3 , 4 , 5 , 6 , 7 , 8},  new java.lang.String[] { "Balanced_Done", "Balanced_Zero", "Balanced_Max", "Balanced_Min", "Balanced_Singlepoint","Balanced_Damper_Manual_Position", "Balanced_Damper_Manual_Flow", "Balanced_Error_NoFactortCurve", "Balanced_Error"}))), null);
    
    /**
     * Get the {@code balancingType} property.
     * @see #balancingType
     */
    public BBalancingObjectStructEnum getBalancingType() { return (BBalancingObjectStructEnum)get(balancingType); }
    
    /**
     * Set the {@code balancingType} property.
     * @see #balancingType
     */
    public void setBalancingType(BBalancingObjectStructEnum v) { set(balancingType, v, null); }

    /**
     * Slot for the {@code damperPosition} property.
     * @see #getDamperPosition
     * @see #setDamperPosition
     */
    public static final Property damperPosition = newProperty(Flags.READONLY, BBalancingObjectStruct.make(623 ), null);
    
    /**
     * Get the {@code damperPosition} property.
     * @see #damperPosition
     */
    public BBalancingObjectStruct getDamperPosition() { return (BBalancingObjectStruct)get(damperPosition); }
    
    /**
     * Set the {@code damperPosition} property.
     * @see #damperPosition
     */
    public void setDamperPosition(BBalancingObjectStruct v) { set(damperPosition, v, null); }

    /**
     * Slot for the {@code clearBalance} property.
     * @see #getClearBalance
     * @see #setClearBalance
     */
    public static final Property clearBalance = newProperty(Flags.READONLY, BBalancingObjectStructEnum.make(624 , BDynamicEnum.make( 0,  BEnumRange.make( new int[] { 0, 1},  new java.lang.String[] { "False",  "True"})) , false), null);
    
    /**
     * Get the {@code clearBalance} property.
     * @see #clearBalance
     */
    public BBalancingObjectStructEnum getClearBalance() { return (BBalancingObjectStructEnum)get(clearBalance); }
    
    /**
     * Set the {@code clearBalance} property.
     * @see #clearBalance
     */
    public void setClearBalance(BBalancingObjectStructEnum v) { set(clearBalance, v, null); }

    /**
     * Slot for the {@code sensedMaxFlow} property.
     * @see #getSensedMaxFlow
     * @see #setSensedMaxFlow
     */
    public static final Property sensedMaxFlow = newProperty(Flags.READONLY, BBalancingObjectStruct.make(626 , false ,  Flags.READONLY|Flags.HIDDEN), null);
    
    /**
     * Get the {@code sensedMaxFlow} property.
     * @see #sensedMaxFlow
     */
    public BBalancingObjectStruct getSensedMaxFlow() { return (BBalancingObjectStruct)get(sensedMaxFlow); }
    
    /**
     * Set the {@code sensedMaxFlow} property.
     * @see #sensedMaxFlow
     */
    public void setSensedMaxFlow(BBalancingObjectStruct v) { set(sensedMaxFlow, v, null); }

    /**
     * Slot for the {@code sensedMinFlow} property.
     * @see #getSensedMinFlow
     * @see #setSensedMinFlow
     */
    public static final Property sensedMinFlow = newProperty(Flags.READONLY, BBalancingObjectStruct.make(627 , false  ,  Flags.READONLY|Flags.HIDDEN), null);
    
    /**
     * Get the {@code sensedMinFlow} property.
     * @see #sensedMinFlow
     */
    public BBalancingObjectStruct getSensedMinFlow() { return (BBalancingObjectStruct)get(sensedMinFlow); }
    
    /**
     * Set the {@code sensedMinFlow} property.
     * @see #sensedMinFlow
     */
    public void setSensedMinFlow(BBalancingObjectStruct v) { set(sensedMinFlow, v, null); }

    /**
     * Slot for the {@code sensedSingleFlow} property.
     * @see #getSensedSingleFlow
     * @see #setSensedSingleFlow
     */
    public static final Property sensedSingleFlow = newProperty(Flags.READONLY, BBalancingObjectStruct.make(629 ), null);
    
    /**
     * Get the {@code sensedSingleFlow} property.
     * @see #sensedSingleFlow
     */
    public BBalancingObjectStruct getSensedSingleFlow() { return (BBalancingObjectStruct)get(sensedSingleFlow); }
    
    /**
     * Set the {@code sensedSingleFlow} property.
     * @see #sensedSingleFlow
     */
    public void setSensedSingleFlow(BBalancingObjectStruct v) { set(sensedSingleFlow, v, null); }

    /**
     * Slot for the {@code setpointTolerance} property.
     * @see #getSetpointTolerance
     * @see #setSetpointTolerance
     */
    public static final Property setpointTolerance = newProperty(Flags.READONLY, BBalancingObjectStruct.make(630 ), null);
    
    /**
     * Get the {@code setpointTolerance} property.
     * @see #setpointTolerance
     */
    public BBalancingObjectStruct getSetpointTolerance() { return (BBalancingObjectStruct)get(setpointTolerance); }
    
    /**
     * Set the {@code setpointTolerance} property.
     * @see #setpointTolerance
     */
    public void setSetpointTolerance(BBalancingObjectStruct v) { set(setpointTolerance, v, null); }

    /**
     * Slot for the {@code syncDirection} property.
     * @see #getSyncDirection
     * @see #setSyncDirection
     */
    public static final Property syncDirection = newProperty(Flags.READONLY, BBalancingObjectStruct.make(631 ), null);
    
    /**
     * Get the {@code syncDirection} property.
     * @see #syncDirection
     */
    public BBalancingObjectStruct getSyncDirection() { return (BBalancingObjectStruct)get(syncDirection); }
    
    /**
     * Set the {@code syncDirection} property.
     * @see #syncDirection
     */
    public void setSyncDirection(BBalancingObjectStruct v) { set(syncDirection, v, null); }

    /**
     * Slot for the {@code zeroProcessStatus} property.
     * @see #getZeroProcessStatus
     * @see #setZeroProcessStatus
     */
    public static final Property zeroProcessStatus = newProperty(Flags.READONLY, BBalancingObjectStruct.make(632 ), null);
    
    /**
     * Get the {@code zeroProcessStatus} property.
     * @see #zeroProcessStatus
     */
    public BBalancingObjectStruct getZeroProcessStatus() { return (BBalancingObjectStruct)get(zeroProcessStatus); }
    
    /**
     * Set the {@code zeroProcessStatus} property.
     * @see #zeroProcessStatus
     */
    public void setZeroProcessStatus(BBalancingObjectStruct v) { set(zeroProcessStatus, v, null); }

    /**
     * Slot for the {@code syncStatus} property.
     * @see #getSyncStatus
     * @see #setSyncStatus
     */
    public static final Property syncStatus = newProperty(Flags.READONLY, BBalancingObjectStruct.make(633 ), null);
    
    /**
     * Get the {@code syncStatus} property.
     * @see #syncStatus
     */
    public BBalancingObjectStruct getSyncStatus() { return (BBalancingObjectStruct)get(syncStatus); }
    
    /**
     * Set the {@code syncStatus} property.
     * @see #syncStatus
     */
    public void setSyncStatus(BBalancingObjectStruct v) { set(syncStatus, v, null); }

    /**
     * Slot for the {@code actionElapsedTime} property.
     * @see #getActionElapsedTime
     * @see #setActionElapsedTime
     */
    public static final Property actionElapsedTime = newProperty(Flags.READONLY, BBalancingObjectStruct.make(634 ), null);
    
    /**
     * Get the {@code actionElapsedTime} property.
     * @see #actionElapsedTime
     */
    public BBalancingObjectStruct getActionElapsedTime() { return (BBalancingObjectStruct)get(actionElapsedTime); }
    
    /**
     * Set the {@code actionElapsedTime} property.
     * @see #actionElapsedTime
     */
    public void setActionElapsedTime(BBalancingObjectStruct v) { set(actionElapsedTime, v, null); }
    
    /**
     * Slot for the {@code manufacturerKFactor} property.
     * @see #getManufacturerKFactor
     * @see #setManufacturerKFactor
     */
    public static final Property manufacturerKFactor = newProperty(0, BBalancingObjectStruct.make(BalancerObjectConstants.MANUFACTURER_K_FACTOR), null);
    
    /**
     * Get the {@code manufacturerKFactor} property.
     * @see #manufacturerKFactor
     */
    public BBalancingObjectStruct getManufacturerKFactor() { return (BBalancingObjectStruct)get(manufacturerKFactor); }
    
    /**
     * Set the {@code manufacturerKFactor} property.
     * @see #manufacturerKFactor
     */
    public void setManufacturerKFactor(BBalancingObjectStruct v) { set(manufacturerKFactor, v, null); }
    
    /**
     * Slot for the {@code kFactorOffset} property.
     * @see #getKFactorOffset
     * @see #setKFactorOffset
     */
    public static final Property kFactorOffset = newProperty(0, BBalancingObjectStruct.make(BalancerObjectConstants.K_FACTOR_OFFSET), null);
    
    /**
     * Get the {@code kFactorOffset} property.
     * @see #kFactorOffset
     */
    public BBalancingObjectStruct getKFactorOffset() { return (BBalancingObjectStruct)get(kFactorOffset); }
    
    /**
     * Set the {@code kFactorOffset} property.
     * @see #kFactorOffset
     */
    public void setKFactorOffset(BBalancingObjectStruct v) { set(kFactorOffset, v, null); }
    
    /**
     * Slot for the {@code pressureOffset} property.
     * @see #getPressureOffset
     * @see #setPressureOffset
     */
    public static final Property pressureOffset = newProperty(0, 
            BBalancingObjectStruct.make(BalancerObjectConstants.PRESSURE_OFFSET), null);
    
    /**
     * Get the {@code pressureOffset} property.
     * @see #pressureOffset
     */
    public BBalancingObjectStruct getPressureOffset() { return (BBalancingObjectStruct)get(pressureOffset); }
    
    /**
     * Set the {@code pressureOffset} property.
     * @see #pressureOffset
     */
    public void setPressureOffset(BBalancingObjectStruct v) { set(pressureOffset, v, null); }
    
    /**
     * Slot for the {@code reheatOvrd} property.
     * @see #getReheatOvrd
     * @see #setReheatOvrd
     */
    public static final Property reheatOvrd = newProperty(0, 
            BBalancingObjectStruct.make(BalancerObjectConstants.REHEAT_OVRD, false, 
                    Flags.READONLY | Flags.HIDDEN), null);
    
    /**
     * Get the {@code reheatOvrd} property.
     * @see #reheatOvrd
     */
    public BBalancingObjectStruct getReheatOvrd() { return (BBalancingObjectStruct)get(reheatOvrd); }
    
    /**
     * Set the {@code reheatOvrd} property.
     * @see #reheatOvrd
     */
    public void setReheatOvrd(BBalancingObjectStruct v) { set(reheatOvrd, v, null); }
    
    /**
     * Slot for the {@code reheatEffPos} property.
     * @see #getReheatEffPos
     * @see #setReheatEffPos
     */
    public static final Property reheatEffPos = newProperty(0, 
            BBalancingObjectStruct.make(BalancerObjectConstants.REHEAT_EFF_POS, false, 
                    Flags.READONLY | Flags.HIDDEN), null);
    
    /**
     * Get the {@code reheatEffPos} property.
     * @see #reheatEffPos
     */
    public BBalancingObjectStruct getReheatEffPos() { return (BBalancingObjectStruct)get(reheatEffPos); }
    
    /**
     * Set the {@code reheatEffPos} property.
     * @see #reheatEffPos
     */
    public void setReheatEffPos(BBalancingObjectStruct v) { set(reheatEffPos, v, null); }


    /**
     * Slot for the {@code periphheatOvrd} property.
     * @see #getPeriphheatOvrd
     * @see #setPeriphheatOvrd
     */
    public static final Property periphheatOvrd = newProperty(0,
            BBalancingObjectStruct.make(BalancerObjectConstants.PERIPHHEAT_OVRD, false,
                    Flags.READONLY | Flags.HIDDEN), null);

    /**
     * Get the {@code periphheatOvrd} property.
     * @see #periphheatOvrd
     */
    public BBalancingObjectStruct getPeriphheatOvrd() { return (BBalancingObjectStruct)get(periphheatOvrd); }

    /**
     * Set the {@code periphheatOvrd} property.
     * @see #periphheatOvrd
     */
    public void setPeriphheatOvrd(BBalancingObjectStruct v) { set(periphheatOvrd, v, null); }

    /**
     * Slot for the {@code periphheatEffPos} property.
     * @see #getPeriphheatEffPos
     * @see #setPeriphheatEffPos
     */
    public static final Property periphheatEffPos = newProperty(0,
            BBalancingObjectStruct.make(BalancerObjectConstants.PERIPHHEAT_EFF_POS, false,
                    Flags.READONLY | Flags.HIDDEN), null);

    /**
     * Get the {@code periphheatEffPos} property.
     * @see #periphheatEffPos
     */
    public BBalancingObjectStruct getPeriphheatEffPos() { return (BBalancingObjectStruct)get(periphheatEffPos); }

    /**
     * Set the {@code periphheatEffPos} property.
     * @see #periphheatEffPos
     */
    public void setPeriphheatEffPos(BBalancingObjectStruct v) { set(periphheatEffPos, v, null); }

    /**
     * Slot for the {@code vavFanSpdOvrd} property.
     * @see #getVavFanSpdOvrd
     * @see #setVavFanSpdOvrd
     */
    public static final Property vavFanSpdOvrd = newProperty(0,
            BBalancingObjectStruct.make(BalancerObjectConstants.VAV_FAN_SPD_OVRD, false,
                    Flags.READONLY | Flags.HIDDEN), null);

    /**
     * Get the {@code vavFanSpdOvrd} property.
     * @see #vavFanSpdOvrd
     */
    public BBalancingObjectStruct getVavFanSpdOvrd() { return (BBalancingObjectStruct)get(vavFanSpdOvrd); }

    /**
     * Set the {@code vavFanSpdOvrd} property.
     * @see #vavFanSpdOvrd
     */
    public void setVavFanSpdOvrd(BBalancingObjectStruct v) { set(vavFanSpdOvrd, v, null); }


    /**
     * Slot for the {@code vavSysType} property.
     * @see #getVavSysType
     * @see #setVavSysType
     */
    public static final Property vavSysType = newProperty(0,
            BBalancingObjectStructEnum.make(BalancerObjectConstants.VAV_SYS_TYPE, BDynamicEnum.make(
                    0, BEnumRange.make(new int[] { 0,1,2,3,4,5,6,7 },
                            new java.lang.String[] { "None","Reheat","PeripheralHeat","PeripheralHeat_Reheat",
                                    "Fan","Fan_Reheat","Fan_PeripheralHeat", "Fan_PeripheralHeat_Reheat" })),false , Flags.READONLY | Flags.HIDDEN) , null);

    /**
     * Get the {@code vavSysType} property.
     * @see #vavSysType
     */
    public BBalancingObjectStructEnum getVavSysType() { return (BBalancingObjectStructEnum)get(vavSysType); }

    /**
     * Set the {@code vavSysType} property.
     * @see #vavSysType
     */
    public void setVavSysType(BBalancingObjectStructEnum v) { set(vavSysType, v, null); }
    
    /**
     * Slot for the {@code teachBalancingObjectToController} action.
     * @see #teachBalancingObjectToController()
     */
    public static final Action teachBalancingObjectToController = newAction(0, null);
    
    /**
     * Invoke the {@code teachBalancingObjectToController} action.
     * @see #teachBalancingObjectToController
     */
    public void teachBalancingObjectToController() { invoke(teachBalancingObjectToController, null, null); }
    
    
    /**
     * Slot for the {@code learnBalancingObjectFromController} action.
     * @see #learnBalancingObjectFromController()
     */
    public static final Action learnBalancingObjectFromController = newAction(0, null);
    
    /**
     * Invoke the {@code learnBalancingObjectFromController} action.
     * @see #learnBalancingObjectFromController
     */
    public void learnBalancingObjectFromController() { invoke(learnBalancingObjectFromController, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
	
    @Override
	public Type getType() { return TYPE; }
	
	public static final Type TYPE = Sys.loadType(BGlobalBalancingObject.class);

	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    // This is the fixed slot name used when a balancing object is created in a sync target, and it
    // is also checked for name clashes.
    private static final String BALANCING_OBJECT_SLOT = "BalancingObjectNew"   ;

    // Radix used to parse the two-character version prefix of the master-sync string.
    private static final int RADIX = 16;
    private static final int TWO = 2;
    @Override
    public void descendantsStarted() throws Exception
    {
        super.descendantsStarted();

        if (Sys.isStation())
        {
            // The display name is changed only inside a station, so the kFactor slot is shown
            // under this label there.
            setDisplayName(kFactor, BFormat.make("Flow Calibration Factor"), null);
        }
    }
    
    public BUnit getUnits(BBalancingObjectStruct st)
    {
    	
    	// Structs are matched by slot name, so a struct only gets its unit while it stays in a
    	// slot with the same name.
    	if(st.getName().equals(driveTime.getName()))
		{
			return BUnit.getUnit("second");
		}   	

		if(st.getName().equals(damperManualPosition.getName()) ||
				st.getName().equals(reheatOvrd.getName()) ||
				st.getName().equals(reheatEffPos.getName()) ||
				st.getName().equals(periphheatOvrd.getName())||
				st.getName().equals(periphheatEffPos.getName())||
				st.getName().equals(vavFanSpdOvrd.getName())||
				st.getName().equals(damperPosition.getName()))
		{
			return BUnit.getUnit("percent");
			
		}

		if (st.getName().equals(actionElapsedTime.getName()))
		{
			return BUnit.getUnit("second");
		}
		if (st.getName().equals(ductArea.getName()))
		{
		    // lease() is called before reading the slot facets so that the component's values are
		    // loaded when this runs outside a subscription.
		    lease();
			BFacets propFacets = getSlotFacets(areaFacets);  
			// The unit comes from the hidden areaFacets slot, which setUnitFacets keeps in step
			// with the controller's measurement type. The cast yields null if no "units" facet is
			// set.
			return (BUnit) propFacets.get("units");
		}
		if(st.getName().equals(pressureOffset.getName()))
		{
			return BUnit.getUnit("pascal");
		}
		// Flow-type structs, including the manufacturer k-factor and the k-factor offset, all
		// share the unit on flowFacets.
		if (isFlowTypeProperty(st)) {
		    lease();
			BFacets propFacets = getSlotFacets(flowFacets);  
			return (BUnit) propFacets.get("units");	
		}			
    	
		// A null return means the struct has no unit, for example kFactor or the enum-valued
		// structs.
		return null;
    	
    }

    public boolean isFlowTypeProperty(BBalancingObjectStruct st) {

        return st.getName().equals(measuredMaxFlow.getName())|| st.getName().equals(measuredMinFlow.getName()) ||
            st.getName().equals(setPointMaxFlow.getName()) ||
            st.getName().equals(setPointMinFlow.getName()) ||
            st.getName().equals(setPointSingleFlow.getName()) ||
            st.getName().equals(measuredSingleFlow.getName()) || st.getName().equals(currentSensedAirFlow.getName()) ||
            st.getName().equals(sensedMaxFlow.getName()) ||
            st.getName().equals(sensedMinFlow.getName()) || st.getName().equals(sensedSingleFlow.getName()) ||
            st.getName().equals(damperManualFlow.getName()) ||
            st.getName().equals(manufacturerKFactor.getName()) || st.getName().equals(kFactorOffset.getName());
    }
    
    public void synchronizeBalancingObject(BIrmProgram source, BIrmProgram target)
    {
        boolean objectAddedInTarget = false;
         BGlobalBalancingObject [] targetBalancingObject =(BGlobalBalancingObject []) (target.getControlManager()
                .getChildren(BGlobalBalancingObject.class));
        BGlobalBalancingObject balancingObjectNew = null;
        // With no balancing object under the target control manager, a new one is created under
        // BALANCING_OBJECT_SLOT, unless that name is already taken.
        if (targetBalancingObject.length <= 0)
        {
            
            objectAddedInTarget = true;
            
            BValue slot = target.getControlManager().get(BALANCING_OBJECT_SLOT);
            // An existing slot of this type, or any other value under the same name, stops the
            // sync with only a FINEST log, so nothing is overwritten.
            if (slot != null && !slot.isNull())
            {
                if (slot.getType() == getType())
                {
                        LOG.log(Level.FINEST, MessageFormat.format("{0} Already prescent in {1} in {2}", getName(),
                                                target.getControlManager(), target.getDeviceName()));
                    return;
                }
                else
                    {
                        LOG.log(Level.FINEST, MessageFormat.format("{0} Name is already used in {1} in {2} ",
                                                BALANCING_OBJECT_SLOT, target.getControlManager(), 
                                                target.getDeviceName()));
                    
                    return;
                    }
            }
            balancingObjectNew = new BGlobalBalancingObject();
            target.getControlManager().add(BALANCING_OBJECT_SLOT, balancingObjectNew);
        }
        
        BBalancingObjectStruct[] sourceObjects = (BBalancingObjectStruct[]) getChildren(BBalancingObjectStruct.class);
        
        BBalancingObjectStruct[] targetObjects;
        if (objectAddedInTarget)
        {
            targetObjects = (BBalancingObjectStruct[]) (balancingObjectNew.getChildren(BBalancingObjectStruct.class));
        }
        else
        {
            targetObjects = (BBalancingObjectStruct[]) (targetBalancingObject[0]
                    .getChildren(BBalancingObjectStruct.class));
        }
        
        // Source and target children are paired by index, so both objects must hold the same
        // struct slots in the same order. A target with fewer children throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < sourceObjects.length; i++)
        {
            // A freshly added target object copies the source's sync flags first, so the check
            // below then depends only on the source flag.
            if (objectAddedInTarget)
            {
                targetObjects[i].setMasterSyncEnabled(sourceObjects[i].getMasterSyncEnabled());
            }
            // A mapping is copied only when both sides have sync enabled and the source mapping
            // status is ok. Otherwise the existing target mapping is kept only if it still
            // resolves in the target.
            if (sourceObjects[i].getMasterSyncEnabled() && targetObjects[i].getMasterSyncEnabled())
            {
                if (sourceObjects[i].getMappingStatus().equals(BStatus.ok))
                {
                    source.getControlManager().updatePropertyWithIRMProgramRelativeOrd1(source, target,
                            sourceObjects[i], targetObjects[i], BBalancingObjectStruct.objectMapping);
                }
                else
                {
                    checkThePresenceOfObjectInTarget(targetObjects[i], target);
                }
            }
            else
            {
                checkThePresenceOfObjectInTarget(targetObjects[i], target);
            }
            // The target status is reset to ok after every pairing, whichever branch ran.
            targetObjects[i].updateStatus(BStatus.ok, "");
        }
    }

    private void checkThePresenceOfObjectInTarget(BBalancingObjectStruct targetObject, BIrmProgram target)
    {
        try
        {
            ((BOrd) targetObject.get(BBalancingObjectStruct.objectMapping)).resolve(target).get();
        }
        catch (Exception e)
        {
            // A mapping that fails to resolve in the target, for any exception, is cleared to
            // BOrd.NULL. The masterSyncContext is passed so that listeners can tell this write
            // comes from sync.
            targetObject.set(BBalancingObjectStruct.objectMapping, BOrd.NULL,
                    BIrmControlManager.masterSyncContext);
        }
    }
    public void doLearnBalancingObjectFromController()
    {
    	BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if (null == irmProgram) 
        {
            return;
        }
        // This check runs before a job is built. A device-less program skips the check and still
        // submits the job.
        checkIfJobIsAlreadyRunning(irmProgram);
    	BLearnBalancingDataJob exportBalancingDataJob = new BLearnBalancingDataJob(irmProgram , this,  null ,  null);
        exportBalancingDataJob.submit(null);
    }
    public void doTeachBalancingObjectToController()
    {
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if (null == irmProgram) 
        {
            return;
        }
        checkIfJobIsAlreadyRunning(irmProgram);
        BTeachBalancingDataJob importBalancingDataJob = new BTeachBalancingDataJob(irmProgram , this,  null ,  null);
        importBalancingDataJob.submit(null);
    }

    private void checkIfJobIsAlreadyRunning(BIrmProgram irmProgram)
    {
        BIrmBacnetDevice irmDevice = irmProgram.getIrmDevice();
        if (null == irmDevice)
            return;

        irmDevice.checkIfJobIsAlreadyRunning();
    }
 
    protected void setUnitFacets()
    {
        // Without a control manager ancestor there is no unit source, so the facets keep their
        // previous units.
        BIrmControlManager ctrlMgr = getIrmControlManager(this);
        if (ctrlMgr == null)
        {
            return;
        }

        // The existing facets are merged so that only "units" is replaced and any other keys are
        // kept.
        BFacets facetExistingArea = getAreaFacets();
        BUnit areaUnit = BalancingUnitsUtil.getAreaNativeUnitAsUnit(ctrlMgr.getMeasurementType());
        BFacets newUnitsArea = BFacets.make(facetExistingArea, "units", areaUnit);
        setFacets(BGlobalBalancingObject.areaFacets, newUnitsArea);

        BFacets facetExistingFlow = getFlowFacets();
        BUnit flowUnit = BalancingUnitsUtil.getAirFlowNativeUnit(ctrlMgr.getAirFlowUnit());
        BFacets newUnitsFlow = BFacets.make(facetExistingFlow, "units", flowUnit);
        setFacets(BGlobalBalancingObject.flowFacets, newUnitsFlow);
    }

    public static BIrmControlManager getIrmControlManager(BComponent childComponent)
    {

        if (null == childComponent)
        {
            return null;
        }
        BComplex parent = childComponent.getParent();
        // The walk goes up the parent chain to the first BIrmControlManager and returns null when
        // it reaches the root without finding one.
        while (!(parent instanceof BIrmControlManager))
        {
            if (null == parent)
            {
                return null;
            }
            parent = parent.getParent();
        }
        return (BIrmControlManager) parent;
    }

    // The duplicate-fault text is read once when the class loads; validateMappingStatus compares
    // fault causes against this lexicon text.
    private static final String DUPLICATE_MAPPING_FOUND = LexiconUtil.getLexicon().getText("duplicate.mapping.found");

    /**
     * If source object mapping is duplicated in another object then set the status on both source and target objects to Fault
     * @param source - Source BALANCING Object
     */
    public void validateDuplicateObjectsMappingAndUpdateStatus(BBalancingObjectStruct source)
    {
        // An object already in fault skips the pairwise scan but still takes part in the
        // revalidation below.
        if (!source.getMappingStatus().equals(BStatus.fault))
        {
            BBalancingObjectStruct[] sourceObjects = (BBalancingObjectStruct[]) getChildren(
                    BBalancingObjectStruct.class);
            for (BBalancingObjectStruct st : sourceObjects)
            {
                // A null mapping never counts as a duplicate, so many unmapped objects can exist
                // side by side. Both members of a matching pair are marked fault.
                if (!source.equals(st) && !source.getObjectMapping().isNull()
                        && source.getObjectMapping().equals(st.getObjectMapping()))
                {
                    st.updateStatus(BStatus.fault, DUPLICATE_MAPPING_FOUND);
                    source.updateStatus(BStatus.fault, DUPLICATE_MAPPING_FOUND);
                }
            }
        }
        // A revalidation runs after every scan, so objects left in duplicate fault by an earlier
        // mapping go back to ok once no peer shares their mapping.
        validateMappingStatus();
    }

    /**
     * If source object mapping is not duplicated then clear the status on the source object.
     * @param source - Source BALANCING Object
     */
    public void checkAndClearDuplicateMappingStatus(BBalancingObjectStruct source)
    {
        BBalancingObjectStruct[] sourceObjects = (BBalancingObjectStruct[]) getChildren(
                BBalancingObjectStruct.class);
        boolean isDuplicatePresent = false;
        for (BBalancingObjectStruct st : sourceObjects)
        {
            // This test is the same as the one used to set the fault, so clearing and setting
            // agree on what counts as a duplicate.
            if (!source.equals(st) && source.getObjectMapping().equals(st.getObjectMapping())
                    && !source.getObjectMapping().isNull())
            {
                isDuplicatePresent = true;
                break;
            }
        }

        /**
         * If no other object is having the same mapping then clear status
         */
        if (!isDuplicatePresent)
        {
            source.updateStatus(BStatus.ok, "");
        }
    }

    /**
     * Validate the duplicate mapping status for all the Venom objects.
     */
    public void validateMappingStatus()
    {
        BBalancingObjectStruct[] sourceObjects = (BBalancingObjectStruct[]) getChildren(
                BBalancingObjectStruct.class);
        for (BBalancingObjectStruct st : sourceObjects)
        {
            // Only objects whose fault cause is exactly the duplicate-mapping text are rechecked;
            // faults with any other cause are left as they are.
            if (st.getFaultCause()
                    .equals(LexiconUtil.getLexicon().getText("duplicate.mapping.found")))
            {
                checkAndClearDuplicateMappingStatus(st);
            }
        }
    }

    /**
     * Update the Master/Slave sync status for individual Venom objects.
     * 
     * @param masterSyncData
     */
    public void decodeMasterSyncData(String masterSyncData)
    {
        if (masterSyncData == null || masterSyncData.length() == 0)
        {
            return;
        }
        Map<Integer, List<Integer>> propertyIdsWithVersion = BalancerObjectConstants.getBalancingObjectVersionMap();
        // The first two hex characters hold the balancing-object version, parsed base 16; for
        // "01F0" the version is 1 and "F0" is the bit payload. A string shorter than two
        // characters throws, and a version missing from the version map yields null and throws in
        // the loop below.
        int balancingObjectVersion = Integer.parseInt(masterSyncData.substring(0, 2), RADIX);
        String binaryString = convertHexStringToBinaryString(masterSyncData.substring(TWO));
        int count = 0;
        // Bits are consumed in the order of the version's property-id list, not in child order.
        // Only ids that match a child advance the bit cursor, so a listed id with no matching
        // child shifts no bits. More matched children than payload bits throws
        // StringIndexOutOfBoundsException.
        for (int propertyId : propertyIdsWithVersion.get(balancingObjectVersion))
        {
            for (BBalancingObjectStruct balancingObject : (BBalancingObjectStruct[]) getChildren(
                    BBalancingObjectStruct.class))
            {
                if (propertyId == balancingObject.getPropertyId())
                {
                    // The character '1' enables master sync for this property and any other
                    // character disables it. For payload "F0" the binary string is "11110000", so
                    // the first four matched properties are enabled and the next four are
                    // disabled.
                    balancingObject.setMasterSyncEnabled('1' == binaryString.charAt(count));
                    count++;
                }
            }
        }
    }

    private static String convertHexStringToBinaryString(String masterSyncData)
    {
        StringBuilder binaryString = new StringBuilder();
        for (int i = 0; i < masterSyncData.length(); i += TWO)
        {
            // Each byte is taken as a pair of hex characters, so the payload must have an even
            // length; an odd length makes substring run past the end and throw.
            int value = Integer.parseInt(masterSyncData.substring(i, i + 2), 16);
            // toBinaryString drops leading zeros, so each byte is left-padded to 8 bits to keep
            // the bit positions aligned. Example: 0x05 gives "101", padded to "00000101".
            binaryString.append(String.format("%8s", Integer.toBinaryString(value)).replace(" ", "0"));
        }
        return binaryString.toString();
    }
    
    // The component registers with its IRM program while subscribed; without a program nothing is
    // registered.
    public void subscribed()
    {
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if (null != irmProgram)
        {
            irmProgram.addSubscriptionForIrmProgram(this);             
        }
    }
    // This mirrors subscribed(), so registration and removal stay paired for the same program.
    public void unsubscribed()
    {
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if (null != irmProgram)
        {
            irmProgram.removeTheSubscriptionOnIrmProgram(this);
        }
    }

    public boolean updateFaultCauseIfVenomObjectMappingIsNotSupported(boolean isVenomAppSupportedFw)
    {
        // When the firmware supports these objects, nothing is flagged and no fault cause is
        // changed.
        if (isVenomAppSupportedFw)
        {
            return false;
        }
        boolean isError = false;
        // The mapping is compared by reference to BOrd.NULL, not with isNull(). The fault cause is
        // set on each mapped object and the method reports true if any of them was mapped.
        if (BOrd.NULL != getManufacturerKFactor().getObjectMapping())
        {
            getManufacturerKFactor()
                    .setFaultCause(LexiconUtil.getLexicon().getText("firmware.not.supported"));
            isError |= true;
        }
        if (BOrd.NULL != getKFactorOffset().getObjectMapping())
        {
            getKFactorOffset()
                    .setFaultCause(LexiconUtil.getLexicon().getText("firmware.not.supported"));
            isError |= true;
        }
        if (BOrd.NULL != getPressureOffset().getObjectMapping())
        {
            getPressureOffset()
                    .setFaultCause(LexiconUtil.getLexicon().getText("firmware.not.supported"));
            isError |= true;
        }
        if (BOrd.NULL != getReheatOvrd().getObjectMapping())
        {
            getReheatOvrd()
                    .setFaultCause(LexiconUtil.getLexicon().getText("firmware.not.supported"));
            isError |= true;
        }
        if (BOrd.NULL != getReheatEffPos().getObjectMapping())
        {
            getReheatEffPos()
                    .setFaultCause(LexiconUtil.getLexicon().getText("firmware.not.supported"));
            isError |= true;
        }
        if (BOrd.NULL != getPeriphheatOvrd().getObjectMapping())
        {
            getPeriphheatOvrd()
                    .setFaultCause(LexiconUtil.getLexicon().getText("firmware.not.supported"));
            isError |= true;
        }
        if (BOrd.NULL != getPeriphheatEffPos().getObjectMapping())
        {
            getPeriphheatEffPos()
                    .setFaultCause(LexiconUtil.getLexicon().getText("firmware.not.supported"));
            isError |= true;
        }
        if (BOrd.NULL != getVavFanSpdOvrd().getObjectMapping())
        {
            getVavFanSpdOvrd()
                    .setFaultCause(LexiconUtil.getLexicon().getText("firmware.not.supported"));
            isError |= true;
        }
        if (BOrd.NULL != getVavSysType().getObjectMapping())
        {
            getVavSysType()
                    .setFaultCause(LexiconUtil.getLexicon().getText("firmware.not.supported"));
            isError |= true;
        }
        return isError;
    }

    private static final String BALANCING_OBJECT_FIRMWARE_NOT_SUPPORTED = "firmware.not.supported";
    /**
     * To check whether firmware supports Venom application objects or not.
     * @return - true , if the firmware supports Venom application objects
     *         - false , if the firmware does not support Venom application objects
     */
    public boolean isFirmwareSupportsVenomObjects()
    {
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        boolean isFwSupported = false;
        // check if the 'Venom Application' feature is supported by the controller model and version.
        if (irmProgram.isFeatureSupported(DeviceModelEnum.make(irmProgram.getControlManager().getModelName()),
                irmProgram.getControlManager().getControllerVersion(),
                BModelFeaturesEnum.make(38)))
        {
            isFwSupported = true;
        }
        return isFwSupported;
    }
}
