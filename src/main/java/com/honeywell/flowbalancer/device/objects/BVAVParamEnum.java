/*
 * Defines the fixed set of 42 VAV parameter identifiers, ordinals 0 through 41, as a Niagara
 * frozen enum. Each parameter appears twice: as an int constant usable in switch statements and
 * comparisons, and as a singleton BVAVParamEnum built from that int, which is what property slots
 * hold. BVAVParam pairs one of these values with a BSimple value, defaulting to IsDualDuctVAV with
 * BBoolean.FALSE. The two make methods turn a stored ordinal or tag back into the shared instance
 * through the type's range, so callers get the same object the constants hold.
 */
package com.honeywell.flowbalancer.device.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum values for the different VAV Parameters
 */

public final class BVAVParamEnum
  extends BFrozenEnum
{
/// BVAVParamEnum(int ordinal) - the single constructor for this enum type.
/// Constructor takes the integer value that this enum is based upon as a parameter.


   //setup int ids representing enum values
   public static final int IS_DUAL_DUCT_VAV                = 0;
   /**
    * Ordinals run contiguously from 0 with no gaps; a new parameter takes the next free number,
    * 42, plus a matching instance below, because renumbering or reusing a number changes what an
    * ordinal already saved in a BVAVParam turns back into.
    */
   public static final int IS_READY_FOR_BALANCING          = 1;
   public static final int SUPPORTS_KFACTOR_BALANCING      = 2;
   public static final int SUPPORTS_ZERO_BALANCING         = 3;
   public static final int BALANCING_METHOD                = 4;
   public static final int FLOW_CONTROL                    = 5;
   public static final int BALANCING_ON                    = 6;
   /**
    * Cooling and heating flow setpoints are separate parameters, 7 and 8 for cool and 10 and 11
    * for heat, with the reheat maximum between them at 9, so code reading a dual-duct unit picks
    * the pair by supply side rather than by one shared ordinal.
    */
   public static final int MIN_FLOW_COOL_SETPOINT          = 7;
   public static final int MAX_FLOW_COOL_SETPOINT          = 8;
   public static final int  MAX_REHEAT_SETPOINT            = 9;
   public static final int MIN_FLOW_HEAT_SETPOINT          = 10;
   public static final int MAX_FLOW_HEAT_SETPOINT          = 11;
   public static final int SENSED_AIR_FLOW                 = 12;
   public static final int ACTUAL_ZERO_AIR_FLOW            = 13;
   public static final int ACTUAL_MIN_AIR_FLOW             = 14;
   public static final int ACTUAL_MAX_AIR_FLOW             = 15;
   public static final int COOL_DAMPER_POSITION            = 16;
   public static final int HEAT_DAMPER_POSITION            = 17;
   public static final int SENSED_COOL_AIR_PRESSURE        = 18;
   public static final int SENSED_HEAT_AIR_PRESSURE        = 19;
   public static final int SENSED_COOL_AIR_PRESSURE_OFFSET = 20;
   public static final int SENSED_HEAT_AIR_PRESSURE_OFFSET = 21;
   public static final int K_FACTOR_COOL                   = 22;
   public static final int K_FACTOR_COOL_OFFSET            = 23;
   public static final int K_FACTOR_HEAT                   = 24;
   public static final int SUPPORTS_FLOW_BALANCING         = 25;
   public static final int SUPPORTS_REHEAT_VALVE_OVERRIDE   = 26;
   public static final int SUPPORTS_PERIPHERAL_HEAT_VALVE_OVERRIDE = 27;
   public static final int OVERRIDE_REHEAT_POSITION         = 28;
   public static final int OVERRIDE_PERIPHERAL_POSITION     = 29;
   public static final int DUCT_AREA                        = 30;
   /**
    * Ordinals 31 and 32 share the same numbering as the readable values, so a BVAVParam can carry
    * them in the same way; this class does nothing to tell the two kinds apart.
    */
   public static final int SET_VAVPARAM                     = 31;
   public static final int SET_2PT_DATA                     = 32;
   public static final int DAMPER_POSITION_ORD              = 33;
   public static final int SENSED_FLOW_ORD                  = 34;
   public static final int FLOW_PRESSURE_ORD                = 35;
   public static final int SETPOINT_MAX_AIR_FLOW            = 36;
   public static final int SETPOINT_MIN_AIR_FLOW            = 37;
   public static final int FLOW_UNIT                        = 38;
   public static final int INLET_AREA_UNIT                  = 39;
   public static final int SAMPLE_POINTS                    = 40;
   /**
    * At 41 this is the highest ordinal, so make(int) called with 42 or more, or with a negative
    * number, finds no matching value in the range.
    */
   public static final int FLOW_CONTROL_DEADBAND               = 41;

   //setup public static final BVAVParamEnum values for each id
   //with a name and id to match

   public static final BVAVParamEnum IsDualDuctVAV                   = new BVAVParamEnum(IS_DUAL_DUCT_VAV);
   /**
    * Each instance passes its own int constant to the private constructor; the pairing must stay
    * one to one, since two instances built from one int would give one ordinal two tags and make
    * lookups by ordinal and by tag disagree.
    */
   public static final BVAVParamEnum IsReadyForBalancing             = new BVAVParamEnum(IS_READY_FOR_BALANCING);
   public static final BVAVParamEnum SupportsKFactorBalancing        = new BVAVParamEnum(SUPPORTS_KFACTOR_BALANCING);
   public static final BVAVParamEnum SupportsZeroBalancing           = new BVAVParamEnum(SUPPORTS_ZERO_BALANCING);
   public static final BVAVParamEnum BalancingMethod                 = new BVAVParamEnum(BALANCING_METHOD);
   public static final BVAVParamEnum FlowControl                     = new BVAVParamEnum(FLOW_CONTROL);
   public static final BVAVParamEnum BalancingOn                     = new BVAVParamEnum(BALANCING_ON);
   public static final BVAVParamEnum MinFlowCoolSetpoint             = new BVAVParamEnum(MIN_FLOW_COOL_SETPOINT);
   public static final BVAVParamEnum MaxFlowCoolSetpoint             = new BVAVParamEnum(MAX_FLOW_COOL_SETPOINT);
   public static final BVAVParamEnum MaxReheatSetpoint               = new BVAVParamEnum(MAX_REHEAT_SETPOINT);
   public static final BVAVParamEnum MinFlowHeatSetpoint             = new BVAVParamEnum(MIN_FLOW_HEAT_SETPOINT);
   public static final BVAVParamEnum MaxFlowHeatSetpoint             = new BVAVParamEnum(MAX_FLOW_HEAT_SETPOINT);
   public static final BVAVParamEnum SensedAirFlow                   = new BVAVParamEnum(SENSED_AIR_FLOW);
   public static final BVAVParamEnum ActualZeroAirFlow               = new BVAVParamEnum(ACTUAL_ZERO_AIR_FLOW);
   public static final BVAVParamEnum ActualMinAirFlow                = new BVAVParamEnum(ACTUAL_MIN_AIR_FLOW);
   public static final BVAVParamEnum ActualMaxAirFlow                = new BVAVParamEnum(ACTUAL_MAX_AIR_FLOW);
   public static final BVAVParamEnum CoolDamperPosition              = new BVAVParamEnum(COOL_DAMPER_POSITION);
   public static final BVAVParamEnum HeatDamperPosition              = new BVAVParamEnum(HEAT_DAMPER_POSITION);
   public static final BVAVParamEnum SensedCoolAirPressure           = new BVAVParamEnum(SENSED_COOL_AIR_PRESSURE);
   public static final BVAVParamEnum SensedHeatAirPressure           = new BVAVParamEnum(SENSED_HEAT_AIR_PRESSURE);
   public static final BVAVParamEnum SensedCoolAirPressureOffset     = new BVAVParamEnum(SENSED_COOL_AIR_PRESSURE_OFFSET);
   public static final BVAVParamEnum SensedHeatAirPressureOffset     = new BVAVParamEnum(SENSED_HEAT_AIR_PRESSURE_OFFSET);
   public static final BVAVParamEnum K_FactorCool                    = new BVAVParamEnum(K_FACTOR_COOL);
   public static final BVAVParamEnum K_FactorCoolOffset              = new BVAVParamEnum(K_FACTOR_COOL_OFFSET);
   public static final BVAVParamEnum K_FactorHeat                    = new BVAVParamEnum(K_FACTOR_HEAT);
   public static final BVAVParamEnum SupportsFlowBalancing           = new BVAVParamEnum(SUPPORTS_FLOW_BALANCING);
   public static final BVAVParamEnum SupportsReheatValveOverride     = new BVAVParamEnum(SUPPORTS_REHEAT_VALVE_OVERRIDE);
   public static final BVAVParamEnum SupportsPeripheralHeatValveOverride  = new BVAVParamEnum(SUPPORTS_PERIPHERAL_HEAT_VALVE_OVERRIDE);
   public static final BVAVParamEnum OverrideReheatPosition          = new BVAVParamEnum(OVERRIDE_REHEAT_POSITION);
   public static final BVAVParamEnum OverridePeripheralPosition      = new BVAVParamEnum(OVERRIDE_PERIPHERAL_POSITION);
   public static final BVAVParamEnum DuctArea                        = new BVAVParamEnum(DUCT_AREA);
   public static final BVAVParamEnum SetVAVParam                     = new BVAVParamEnum(SET_VAVPARAM);
   public static final BVAVParamEnum Set2PtData                      = new BVAVParamEnum(SET_2PT_DATA);
   public static final BVAVParamEnum DamperPositionOrd               = new BVAVParamEnum(DAMPER_POSITION_ORD);
   public static final BVAVParamEnum SensedFlowOrd                   = new BVAVParamEnum(SENSED_FLOW_ORD);
   public static final BVAVParamEnum FlowPressureOrd                 = new BVAVParamEnum(FLOW_PRESSURE_ORD);
   public static final BVAVParamEnum SetpointMaxAirFlow              = new BVAVParamEnum(SETPOINT_MAX_AIR_FLOW);
   public static final BVAVParamEnum SetpointMinAirFlow              = new BVAVParamEnum(SETPOINT_MIN_AIR_FLOW);
   public static final BVAVParamEnum FlowUnit                        = new BVAVParamEnum(FLOW_UNIT);
   public static final BVAVParamEnum InletAreaUnit                   = new BVAVParamEnum(INLET_AREA_UNIT);
   public static final BVAVParamEnum SamplePoints                    = new BVAVParamEnum(SAMPLE_POINTS);
   public static final BVAVParamEnum FlowControlDeadband             = new BVAVParamEnum(FLOW_CONTROL_DEADBAND);

   /**
    * TYPE ties the class into the Niagara type system, and getType returns it so every one of the
    * 42 instances reports this same type.
    */
   public static final Type TYPE = Sys.loadType(BVAVParamEnum.class);
   public Type getType() { return TYPE; }

/// Fetch the enum value for the given ordinal or tag from the range.
   public static BVAVParamEnum make(int ordinal)
   {
      // Any instance would serve to reach the range, since all share it; IsDualDuctVAV is only the
      // handle. The range returns a BEnum, cast back to this class, so make(30) yields the
      // DuctArea constant itself.
      return (BVAVParamEnum)IsDualDuctVAV.getRange().get(ordinal, false);
   }

   /**
    * The tag is the name of the instance field, so make("DuctArea") returns the same object as
    * make(30); the string must match that field name exactly, including K_FactorCool with its
    * underscore.
    */
   public static BVAVParamEnum make(String tag)
   {
      return (BVAVParamEnum)IsDualDuctVAV.getRange().get(tag);
   }

   /**
    * Being private, the constructor limits the type to the 42 constants above, so identity
    * comparison between values is reliable and new values can only come from editing this class.
    */
   private BVAVParamEnum(int ordinal) { super(ordinal); }
}
