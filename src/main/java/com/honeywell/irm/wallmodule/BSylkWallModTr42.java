/*
 * Models a wall-module function block as a Niagara component: a set of status and enum points plus
 * IrmParameter configuration values arranged into six named parameter groups. When it starts
 * inside a station, started builds every group, then adjustGroupVisibility drops the humidity and
 * air-quality groups that the selected model ordinal does not cover. Later edits arrive through
 * changed. While running in a station, it resizes setpoint limit ranges and stepping when display
 * unit or adjustment mode changes, validates the low/high limits, and regroups on a model change.
 * The expertmode field, flipped by doExpertModeToggle, decides whether visibility works by
 * removing and creating groups or by setting and clearing the HIDDEN flag.
 */
package com.honeywell.irm.wallmodule;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BIrmParameterGroup;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Implementation of TR42 nanoFB
 *
 *  Layout contains 6 property groups based on hardware:
 *
 *  Always available:
 *       sylkAddress
 *       language
 *       languageTenantChange
 *       homeScreen
 *       displayUnit
 *       displayUnitTenantChange
 *       setpoint Temperature
 *       setpoint Presentation
 *       setpoint Adjust
 *       setpoint Increment/Decrement
 *       setpoint Low/High Limits

 *       temperature Sensor
 *       temperature Presentation
 *       temperature Offset

 *       occupancy Override
 *       bypass Override Hours
 *       allow Fan Speed Change
 *       allow Mode Change

 *
 *  Model dependent:
 *       humidity Sensor
 *       humidity Presentation
 *       humidity Offset
 *
 *       airQuality Sensor
 */
@NiagaraType
@NiagaraActions({
   // Declares the three actions whose static Action fields and invoke wrappers appear in the
   // Actions region; expertModeToggle is handled by doExpertModeToggle further down.
   @NiagaraAction(
      name = "setParametersToDefault"
   ),
   @NiagaraAction(
      name = "resetOverrides"
   ),
   @NiagaraAction(
      name = "expertModeToggle"
   )
})
@NiagaraProperties({

   // Declares the property slots; the static Property fields in the Properties region carry the
   // same names and, for the configuration parameters, the same default strings and opt facet
   // values.
   @NiagaraProperty(
         name = "icon",
         type = "baja:Icon",
         defaultValue = "BIcon.make(BFbFactory.ICONS + \"wall_module_interface.png\")",
         flags = Flags.READONLY | Flags.HIDDEN | Flags.TRANSIENT
   ),
   @NiagaraProperty(
         name = "fbType",
         type = "baja:Integer",
         defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 260)",
         flags = 5
   ),
   @NiagaraProperty(
         name = "fperm",
         type = "baja:Integer",
         defaultValue = "BInteger.make(1)",
         flags = 5
   ),

   @NiagaraProperty(
         name = "tempSetpoint",
         type = "baja:StatusNumeric",
         defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
         flags = 268435466
   ),
   @NiagaraProperty(
         name = "occupancy",
         type = "baja:DynamicEnum",
         defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2}, new String[]{\"occ\", \"unocc\", \"stdby\"}))",
         flags = 268435466
   ),
   @NiagaraProperty(
         name = "fanSpeed",
         type = "baja:DynamicEnum",
         defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3}, new String[]{\"off\", \"s1\", \"s2\", \"s3\"}))",
         flags = 268435466
   ),
   @NiagaraProperty(
         name = "mode",
         type = "baja:DynamicEnum",
         defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3}, new String[]{\"off\", \"auto\", \"cool\", \"heat\"}))",
         flags = 268435466
   ),

   @NiagaraProperty(
         name = "spaceTemp",
         type = "baja:StatusNumeric",
         defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
         flags = 268435723
   ),
   @NiagaraProperty(
         name = "effSetpoint",
         type = "baja:StatusNumeric",
         defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
         flags = 268435723
   ),
   @NiagaraProperty(
         name = "humidity",
         type = "baja:StatusNumeric",
         defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
         flags = 268435723
   ),
   @NiagaraProperty(
         name = "airQuality",
         type = "baja:StatusNumeric",
         defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
         flags = 268435723
   ),

   @NiagaraProperty(
         name = "effOccupancy",
         type = "baja:DynamicEnum",
         defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2}, new String[]{\"occ\", \"unocc\", \"stdby\"}))",
         flags = 268435723
   ),
   @NiagaraProperty(
         name = "effFanSpeed",
         type = "baja:DynamicEnum",
         defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3}, new String[]{\"off\", \"stage1\", \"stage2\", \"stage3\"}))",
         flags = 268435723
   ),
   @NiagaraProperty(
         name = "effMode",
         type = "baja:DynamicEnum",
         defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3}, new String[]{\"off\", \"auto\", \"cool\", \"heat\"}))",
         flags = 268435723
   ),

   // *****************************************************************************************
   // General Settings
   //
   @NiagaraProperty(
         name = "model",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"range=E:{TR42$20$28Temp$29=0,TR42$2DH$20$28Temp$2C$20Hum$29=1,TR42$2DCO2$20$28Temp$2C$20CO2$29=2,TR42$2DH$2DCO2$20$28Temp$2C$20Hum$2C$20CO2$29=3}|default=e:0\")",
         facets = @Facet(name = "\"opt\"", value = "\"0S\"")
   ),
   @NiagaraProperty(
         name = "sylkAddress",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"min=i:1|max=i:15|default=i:1\")",
         facets = @Facet(name = "\"opt\"", value = "\"1\"")
   ),
   @NiagaraProperty(
         name = "language",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"range=E:{International$20Symbols=0,English$20Text=1}|default=e:1\")",
         facets = @Facet(name = "\"opt\"", value = "\"2ds\"")
   ),
   @NiagaraProperty(
         name = "languageTenantChange",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"trueText=s:Allow|falseText=s:Deny|default=b:false\")",
         facets = @Facet(name = "\"opt\"", value = "\"3ds\"")
   ),
   @NiagaraProperty(
         name = "homeScreen",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"range=E:{Space$20Temp$20Setpt=0,Space$20Temp=1,Humidity=2,Air$20Quality=3,Blank=4,Scrolling=5}|default=e:0\")",
         facets = @Facet(name = "\"opt\"", value = "\"4ds\"")
   ),
   @NiagaraProperty(
         name = "displayUnit",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"range=E:{Celsius=0,Fahrenheit=1}|default=e:0\")",
         facets = @Facet(name = "\"opt\"", value = "\"5ds\"")
   ),
   @NiagaraProperty(
         name = "displayUnitTenantChange",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"trueText=s:Allow|falseText=s:Deny|default=b:false\")",
         facets = @Facet(name = "\"opt\"", value = "\"6ds\"")
   ),

   // *****************************************************************************************
   // Setpoints
   //
   @NiagaraProperty(
         name = "setpointTemperature",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"trueText=s:Show|falseText=s:Hide|default=b:true\")",
         facets = @Facet(name = "\"opt\"", value = "\"7ds\"")
   ),
   @NiagaraProperty(
         name = "setpointPresentation",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"range=E:{Numerical$20No$20Decimal=0,Numerical$20One$20Decimal=1,Graphical=2}|default=e:0\")",
         facets = @Facet(name = "\"opt\"", value = "\"8ds\"")
   ),
   @NiagaraProperty(
         name = "setpointAdjust",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"range=E:{Absolute=0,Relative=1}|default=e:0\")",
         facets = @Facet(name = "\"opt\"", value = "\"9ds\"")
   ),
   @NiagaraProperty(
         name = "setpointIncrementDecrement",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"range=E:{$30$2e5=0,$31$2e0=1}|default=e:0\")",
         facets = @Facet(name = "\"opt\"", value = "\"10ds\"")
   ),
   @NiagaraProperty(
         name = "setpointLowLimit",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"min=i:13|max=i:29|default=i:13\")",
         facets = @Facet(name = "\"opt\"", value = "\"11ds\"")
   ),
   @NiagaraProperty(
         name = "setpointHighLimit",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"min=i:13|max=i:29|default=i:29\")",
         facets = @Facet(name = "\"opt\"", value = "\"12ds\"")
   ),

   // *****************************************************************************************
   // Temperature Sensor
   //
   @NiagaraProperty(
         name = "temperatureSensor",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"trueText=s:Show|falseText=s:Hide|default=b:true\")",
         facets = @Facet(name = "\"opt\"", value = "\"13ds\"")
   ),
   @NiagaraProperty(
         name = "temperaturePresentation",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"range=E:{No$20Decimal=0,One$20Decimal=1}|default=e:0\")",
         facets = @Facet(name = "\"opt\"", value = "\"14ds\"")
   ),
   @NiagaraProperty(
         name = "temperatureOffset",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"min=f:-5.0|max=f:5.0|precision=i:1|default=f:0.0\")",
         facets = @Facet(name = "\"opt\"", value = "\"15dS\"")
   ),

   // *****************************************************************************************
   // Humidity Sensor - available only TR42-H and TR42-H-CO2
   //
   @NiagaraProperty(
         name = "humiditySensor",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"trueText=s:Show|falseText=s:Hide|default=b:true\")",
         facets = @Facet(name = "\"opt\"", value = "\"16ds\"")
   ),
   @NiagaraProperty(
         name = "humidityPresentation",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"range=E:{No$20Decimal=0,One$20Decimal=1}|default=e:0\")",
         facets = @Facet(name = "\"opt\"", value = "\"17ds\"")
   ),
   @NiagaraProperty(
         name = "humidityOffset",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"min=f:-9.0|max=f:9.0|precision=i:0|default=f:0.0\")",
         facets = @Facet(name = "\"opt\"", value = "\"18dS\"")
   ),

   // *****************************************************************************************
   // Air Quality Sensor - available only TR42-CO2 and TR42-H-CO2
   //
   @NiagaraProperty(
         name = "airQualitySensor",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"trueText=s:Show|falseText=s:Hide|default=b:true\")",
         facets = @Facet(name = "\"opt\"", value = "\"19ds\"")
   ),

   // *****************************************************************************************
   // Overrides
   //
   @NiagaraProperty(
         name = "occupancyOverride",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"range=E:{Disabled=0,Timed$20Override$20$28Bypass$29=1,Network$20Bypass$20Only=2,Bypass$20Disabled=3}|default=e:0\")",
         facets = @Facet(name = "\"opt\"", value = "\"20ds\"")
   ),
   @NiagaraProperty(
         name = "bypassOverrideHours",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"min=i:1|max=i:24|default=i:3\")",
         facets = @Facet(name = "\"opt\"", value = "\"21ds\"")
   ),
   @NiagaraProperty(
         name = "allowFanSpeedChange",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"trueText=s:Yes|falseText=s:No|default=b:true\")",
         facets = @Facet(name = "\"opt\"", value = "\"22ds\"")
   ),
   @NiagaraProperty(
         name = "allowModeChange",
         type = "honIrmConfig:IrmParameter",
         defaultValue = "BIrmParameter.tryMake(\"trueText=s:Yes|falseText=s:No|default=b:true\")",
         facets = @Facet(name = "\"opt\"", value = "\"23ds\"")
   )
})
public class BSylkWallModTr42 extends BNanoFunctionBlock
{
   //region Properties
   // *****************************************************************************************
   // hidden FB type and permission properties
   //
   public static final Property icon = newProperty(Flags.READONLY | Flags.HIDDEN | Flags.TRANSIENT, BIcon.make("module://honIrmControl/res/wall_module_interface.png"), null);
   // The icon slot is read-only, hidden and transient, so the component's saved state does not
   // include it.
   public BIcon getIcon() { return (BIcon)get(icon); }
   public void setIcon(BIcon v) { set(icon, v, null);}

   // Packs two values into one int: 200 in the upper 16 bits and 260 in the lower 16, so 200 << 16
   // is 13107200 and OR-ing 260 gives 13107460; the getInt call stores it as a plain int slot.
   public static final Property fbType = newProperty(5, BInteger.make(((200 << 16) | 260)).getInt(), null);
   public int getFbType() { return getInt(fbType); }
   public void setFbType(int v) { setInt(fbType, v, null);}

   // Default 1, stored with the same flag value 5 as fbType.
   public static final Property fperm = newProperty(5, BInteger.make( 1 ).getInt(), null);
   public int getFperm() { return getInt(fperm); }
   public void setFperm(int v) { setInt(fperm, v, null);}

   // *****************************************************************************************
   // POINTS
   //
   public static final Property tempSetpoint = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
   // The four points tempSetpoint, occupancy, fanSpeed and mode share one flag value and start at
   // 0.0 with null status or at ordinal 0.
   public BStatusNumeric getTempSetpoint() { return (BStatusNumeric)get(tempSetpoint); }
   public void setTempSetpoint(BStatusNumeric v) { set(tempSetpoint, v, null); }

   // Ordinals 0, 1 and 2 carry the tags occ, unocc and stdby; effOccupancy is built with the same
   // range.
   public static final Property occupancy = newProperty(268435466, BDynamicEnum.make( 0, BEnumRange.make( new int[]{0,1,2}, new String[]{"occ", "unocc", "stdby"} )), null);
   public BDynamicEnum getOccupancy() { return (BDynamicEnum)get(occupancy); }
   public void setOccupancy(BDynamicEnum v) { set(occupancy, v, null); }

   // Ordinals 0 to 3 carry the tags off, s1, s2 and s3; effFanSpeed uses the same ordinals but the
   // tags stage1 to stage3, so the two agree by ordinal, not by tag.
   public static final Property fanSpeed = newProperty(268435466, BDynamicEnum.make( 0, BEnumRange.make( new int[]{0,1,2,3}, new String[]{"off", "s1", "s2", "s3"} )), null);
   public BDynamicEnum getFanSpeed() { return (BDynamicEnum)get(fanSpeed); }
   public void setFanSpeed(BDynamicEnum v) { set(fanSpeed, v, null); }

   // Ordinals 0 to 3 carry off, auto, cool and heat, the same range that effMode uses.
   public static final Property mode = newProperty(268435466, BDynamicEnum.make( 0, BEnumRange.make( new int[]{0,1,2,3}, new String[]{"off", "auto", "cool", "heat" })), null);
   public BDynamicEnum getMode() { return (BDynamicEnum)get(mode); }
   public void setMode(BDynamicEnum v) { set(mode, v, null); }

   public static final Property spaceTemp = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
   // This point and the six that follow share one flag value, different from the one shared by the
   // four points above.
   public BStatusNumeric getSpaceTemp() { return (BStatusNumeric)get(spaceTemp); }
   public void setSpaceTemp(BStatusNumeric v) { set(spaceTemp, v, null); }

   public static final Property effSetpoint = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
   public BStatusNumeric getEffSetpoint() { return (BStatusNumeric)get(effSetpoint); }
   public void setEffSetpoint(BStatusNumeric v) { set(effSetpoint, v, null); }

   public static final Property humidity = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
   // Humidity and airQuality exist on every instance whatever the model; only the configuration
   // groups react to the model choice.
   public BStatusNumeric getHumidity() { return (BStatusNumeric)get(humidity); }
   public void setHumidity(BStatusNumeric v) { set(humidity, v, null); }

   public static final Property airQuality = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
   public BStatusNumeric getAirQuality() { return (BStatusNumeric)get(airQuality); }
   public void setAirQuality(BStatusNumeric v) { set(airQuality, v, null); }

   public static final Property effOccupancy = newProperty(268435723, BDynamicEnum.make( 0, BEnumRange.make( new int[]{0,1,2}, new String[]{"occ", "unocc", "stdby"} )), null);
   public BDynamicEnum getEffOccupancy() { return (BDynamicEnum)get(effOccupancy); }
   public void setEffOccupancy(BDynamicEnum v) { set(effOccupancy, v, null); }

   public static final Property effFanSpeed = newProperty(268435723, BDynamicEnum.make( 0, BEnumRange.make( new int[]{0,1,2,3}, new String[]{"off", "stage1", "stage2", "stage3"} )), null);
   public BDynamicEnum getEffFanSpeed() { return (BDynamicEnum)get(effFanSpeed); }
   public void setEffFanSpeed(BDynamicEnum v) { set(effFanSpeed, v, null); }

   public static final Property effMode = newProperty(268435723, BDynamicEnum.make( 0, BEnumRange.make( new int[]{0,1,2,3}, new String[]{"off", "auto", "cool", "heat" })), null);
   public BDynamicEnum getEffMode() { return (BDynamicEnum)get(effMode); }
   public void setEffMode(BDynamicEnum v) { set(effMode, v, null); }

   // *****************************************************************************************
   // General Settings
   //
   public static final Property model = newProperty(0, BIrmParameter.tryMake("range=E:{TR42$20$28Temp$29=0,TR42$2DH$20$28Temp$2C$20Hum$29=1,TR42$2DCO2$20$28Temp$2C$20CO2$29=2,TR42$2DH$2DCO2$20$28Temp$2C$20Hum$2C$20CO2$29=3}|default=e:0"), BFacets.make("opt", "0S"));
   // Four-entry enum parameter whose ordinal, 0 to 3, selects which sensor groups
   // adjustGroupVisibility keeps; a change to it reaches adjustGroupVisibility through changed.
   public BIrmParameter getModel() { return (BIrmParameter)get(model); }
   public void setModel(BIrmParameter v) { set(model, v, null); }

   public static final Property sylkAddress = newProperty(0, BIrmParameter.tryMake("min=i:1|max=i:15|default=i:1"), BFacets.make("opt", "1"));
   // Integer parameter limited to 1..15 with default 1.
   public BIrmParameter getSylkAddress() { return (BIrmParameter)get(sylkAddress); }
   public void setSylkAddress(BIrmParameter v) { set(sylkAddress, v, null); }

   public static final Property language = newProperty(0, BIrmParameter.tryMake("range=E:{International$20Symbols=0,English$20Text=1}|default=e:1"), BFacets.make("opt", "2ds"));
   // Two-entry enum parameter whose default is ordinal 1, the second entry.
   public BIrmParameter getLanguage() { return (BIrmParameter)get(language); }
   public void setLanguage(BIrmParameter v) { set(language, v, null); }

   public static final Property languageTenantChange = newProperty(0, BIrmParameter.tryMake("trueText=s:Allow|falseText=s:Deny|default=b:false"), BFacets.make("opt", "3ds"));
   // Boolean parameter shown as Allow or Deny, default false; displayUnitTenantChange is built
   // from the same string.
   public BIrmParameter getLanguageTenantChange() { return (BIrmParameter)get(languageTenantChange); }
   public void setLanguageTenantChange(BIrmParameter v) { set(languageTenantChange, v, null); }

   public static final Property homeScreen = newProperty(0, BIrmParameter.tryMake("range=E:{Space$20Temp$20Setpt=0,Space$20Temp=1,Humidity=2,Air$20Quality=3,Blank=4,Scrolling=5}|default=e:0"), BFacets.make("opt", "4ds"));
   // Six-entry enum parameter, ordinals 0 to 5, default ordinal 0.
   public BIrmParameter getHomeScreen() { return (BIrmParameter)get(homeScreen); }
   public void setHomeScreen(BIrmParameter v) { set(homeScreen, v, null); }

   public static final Property displayUnit = newProperty(0, BIrmParameter.tryMake("range=E:{Celsius=0,Fahrenheit=1}|default=e:0"), BFacets.make("opt", "5ds"));
   // Ordinal 0 or 1, read by both adjustSetpointStepping and adjustSetpointRangeLimits; a change
   // here resets both setpoint limits to the defaults of their new range and rewrites the
   // increment choice.
   public BIrmParameter getDisplayUnit() { return (BIrmParameter)get(displayUnit); }
   public void setDisplayUnit(BIrmParameter v) { set(displayUnit, v, null); }

   public static final Property displayUnitTenantChange = newProperty(0, BIrmParameter.tryMake("trueText=s:Allow|falseText=s:Deny|default=b:false"), BFacets.make("opt", "6ds"));
   public BIrmParameter getDisplayUnitTenantChange() { return (BIrmParameter)get(displayUnitTenantChange); }
   public void setDisplayUnitTenantChange(BIrmParameter v) { set(displayUnitTenantChange, v, null); }

   // *****************************************************************************************
   // Setpoints
   //
   public static final Property setpointTemperature = newProperty(0, BIrmParameter.tryMake("trueText=s:Show|falseText=s:Hide|default=b:true"), BFacets.make("opt", "7ds"));
   // Boolean parameter shown as Show or Hide, default true; the three sensor visibility parameters
   // use the same string.
   public BIrmParameter getSetpointTemperature() { return (BIrmParameter)get(setpointTemperature); }
   public void setSetpointTemperature(BIrmParameter v) { set(setpointTemperature, v, null); }

   public static final Property setpointPresentation = newProperty(0, BIrmParameter.tryMake("range=E:{Numerical$20No$20Decimal=0,Numerical$20One$20Decimal=1,Graphical=2}|default=e:0"), BFacets.make("opt", "8ds"));
   // Three-entry enum parameter, ordinals 0 to 2, default 0.
   public BIrmParameter getSetpointPresentation() { return (BIrmParameter)get(setpointPresentation); }
   public void setSetpointPresentation(BIrmParameter v) { set(setpointPresentation, v, null); }

   public static final Property setpointAdjust = newProperty(0, BIrmParameter.tryMake("range=E:{Absolute=0,Relative=1}|default=e:0"), BFacets.make("opt", "9ds"));
   // Ordinal 0 or 1; adjustSetpointRangeLimits multiplies it by 10 to form the tens digit of its
   // case code, so changing it also resets both limits.
   public BIrmParameter getSetpointAdjust() { return (BIrmParameter)get(setpointAdjust); }
   public void setSetpointAdjust(BIrmParameter v) { set(setpointAdjust, v, null); }

   public static final Property setpointIncrementDecrement = newProperty(0, BIrmParameter.tryMake("range=E:{$30$2e5=0,$31$2e0=1}|default=e:0"), BFacets.make("opt", "10ds"));
   // Two-entry enum whose value is overwritten with ordinal 0 or 1 by adjustSetpointStepping
   // whenever displayUnit changes, so a manual choice does not survive a unit change.
   public BIrmParameter getSetpointIncrementDecrement() { return (BIrmParameter)get(setpointIncrementDecrement); }
   public void setSetpointIncrementDecrement(BIrmParameter v) { set(setpointIncrementDecrement, v, null); }

   public static final Property setpointLowLimit = newProperty(0, BIrmParameter.tryMake("min=i:13|max=i:29|default=i:13"), BFacets.make("opt", "11ds"));
   // The 13..29 range and default 13 given here last only until adjustSetpointRangeLimits replaces
   // min, max and default through setIntFacets.
   public BIrmParameter getSetpointLowLimit() { return (BIrmParameter)get(setpointLowLimit); }
   public void setSetpointLowLimit(BIrmParameter v) { set(setpointLowLimit, v, null); }

   public static final Property setpointHighLimit = newProperty(0, BIrmParameter.tryMake("min=i:13|max=i:29|default=i:29"), BFacets.make("opt", "12ds"));
   // Starts with 13..29 and default 29; like the low limit, its facets are rewritten per unit and
   // adjustment mode, and any edit to either limit triggers adjustSetpointLimits.
   public BIrmParameter getSetpointHighLimit() { return (BIrmParameter)get(setpointHighLimit); }
   public void setSetpointHighLimit(BIrmParameter v) { set(setpointHighLimit, v, null); }

   // *****************************************************************************************
   // Temperature Sensor
   //
   public static final Property temperatureSensor = newProperty(0, BIrmParameter.tryMake("trueText=s:Show|falseText=s:Hide|default=b:true"), BFacets.make("opt", "13ds"));
   // Member of propsTempSensor, whose group is created in every model case.
   public BIrmParameter getTemperatureSensor() { return (BIrmParameter)get(temperatureSensor); }
   public void setTemperatureSensor(BIrmParameter v) { set(temperatureSensor, v, null); }

   public static final Property temperaturePresentation = newProperty(0, BIrmParameter.tryMake("range=E:{No$20Decimal=0,One$20Decimal=1}|default=e:0"), BFacets.make("opt", "14ds"));
   public BIrmParameter getTemperaturePresentation() { return (BIrmParameter)get(temperaturePresentation); }
   public void setTemperaturePresentation(BIrmParameter v) { set(temperaturePresentation, v, null); }

   public static final Property temperatureOffset = newProperty(0, BIrmParameter.tryMake("min=f:-5.0|max=f:5.0|precision=i:1|default=f:0.0"), BFacets.make("opt", "15dS"));
   // Float parameter from -5.0 to 5.0 with precision 1 and default 0.0.
   public BIrmParameter getTemperatureOffset() { return (BIrmParameter)get(temperatureOffset); }
   public void setTemperatureOffset(BIrmParameter v) { set(temperatureOffset, v, null); }

   // *****************************************************************************************
   // Humidity Sensor - available only for TR42-H and TR42-H-CO2
   //
   public static final Property humiditySensor = newProperty(0, BIrmParameter.tryMake("trueText=s:Show|falseText=s:Hide|default=b:true"), BFacets.make("opt", "16ds"));
   // Member of propsHumSensor; outside expert mode its group exists only for model ordinals 1 and
   // 3.
   public BIrmParameter getHumiditySensor() { return (BIrmParameter)get(humiditySensor); }
   public void setHumiditySensor(BIrmParameter v) { set(humiditySensor, v, null); }

   public static final Property humidityPresentation = newProperty(0, BIrmParameter.tryMake("range=E:{No$20Decimal=0,One$20Decimal=1}|default=e:0"), BFacets.make("opt", "17ds"));
   public BIrmParameter getHumidityPresentation() { return (BIrmParameter)get(humidityPresentation); }
   public void setHumidityPresentation(BIrmParameter v) { set(humidityPresentation, v, null); }

   public static final Property humidityOffset = newProperty(0, BIrmParameter.tryMake("min=f:-9.0|max=f:9.0|precision=i:0|default=f:0.0"), BFacets.make("opt", "18dS"));
   // Float parameter from -9.0 to 9.0 with precision 0 and default 0.0.
   public BIrmParameter getHumidityOffset() { return (BIrmParameter)get(humidityOffset); }
   public void setHumidityOffset(BIrmParameter v) { set(humidityOffset, v, null); }

   // *****************************************************************************************
   // Air Quality Sensor - available only for TR42-CO2 and TR42-H-CO2
   //
   public static final Property airQualitySensor = newProperty(0, BIrmParameter.tryMake("trueText=s:Show|falseText=s:Hide|default=b:true"), BFacets.make("opt", "19ds"));
   // Only member of propsAqSensor; outside expert mode its group exists only for model ordinals 2
   // and 3.
   public BIrmParameter getAirQualitySensor() { return (BIrmParameter)get(airQualitySensor); }
   public void setAirQualitySensor(BIrmParameter v) { set(airQualitySensor, v, null); }

   // *****************************************************************************************
   // Overrides
   //
   public static final Property occupancyOverride = newProperty(0, BIrmParameter.tryMake("range=E:{Disabled=0,Timed$20Override$20$28Bypass$29=1,Network$20Bypass$20Only=2,Bypass$20Disabled=3}|default=e:0"), BFacets.make("opt", "20ds"));
   // Four-entry enum parameter, ordinals 0 to 3, default 0.
   public BIrmParameter getOccupancyOverride() { return (BIrmParameter)get(occupancyOverride); }
   public void setOccupancyOverride(BIrmParameter v) { set(occupancyOverride, v, null); }

   public static final Property bypassOverrideHours = newProperty(0, BIrmParameter.tryMake("min=i:1|max=i:24|default=i:3"), BFacets.make("opt", "21ds"));
   // Integer parameter limited to 1..24 with default 3.
   public BIrmParameter getBypassOverrideHours() { return (BIrmParameter)get(bypassOverrideHours); }
   public void setBypassOverrideHours(BIrmParameter v) { set(bypassOverrideHours, v, null); }

   public static final Property allowFanSpeedChange = newProperty(0, BIrmParameter.tryMake("trueText=s:Yes|falseText=s:No|default=b:true"), BFacets.make("opt", "22ds"));
   // Boolean parameter shown as Yes or No, default true; allowModeChange uses the same string.
   public BIrmParameter getAllowFanSpeedChange() { return (BIrmParameter)get(allowFanSpeedChange); }
   public void setAllowFanSpeedChange(BIrmParameter v) { set(allowFanSpeedChange, v, null); }

   public static final Property allowModeChange = newProperty(0, BIrmParameter.tryMake("trueText=s:Yes|falseText=s:No|default=b:true"), BFacets.make("opt", "23ds"));
   public BIrmParameter getAllowModeChange() { return (BIrmParameter)get(allowModeChange); }
   public void setAllowModeChange(BIrmParameter v) { set(allowModeChange, v, null); }
   //endregion

   //region Actions
   public static final Action setParametersToDefault = newAction(0, null);
   // Invokes the action through the component's action dispatch with no argument and no context.
   public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

   public static final Action resetOverrides = newAction(0, null);
   // Invokes the resetOverrides action with no argument and no context.
   public void resetOverrides() { invoke(resetOverrides, null, null); }

   public static final Action expertModeToggle = newAction(0, null);
   // Dispatches to doExpertModeToggle; each call flips expert mode, so two calls return to the
   // starting mode.
   public void expertModeToggle() { invoke(expertModeToggle, null, null); }
   //endregion

   //region Type
   public Type getType() { return TYPE; }
   // Registers the class with the type system; getType returns this constant.
   public static final Type TYPE = Sys.loadType(BSylkWallModTr42.class);
   //endregion

   //region hide / show helpers

   private static Property[] propsGeneral = {
         BSylkWallModTr42.sylkAddress,
         BSylkWallModTr42.language,
         BSylkWallModTr42.languageTenantChange,
         BSylkWallModTr42.homeScreen,
         BSylkWallModTr42.displayUnit,
         BSylkWallModTr42.displayUnitTenantChange
   };
   // propsGeneral above leaves out model, so the model parameter belongs to none of the six
   // groups; this array holds the six setpoint parameters, including the two limits that changed
   // validates.
   private static Property[] propsSetpoint = {
         BSylkWallModTr42.setpointTemperature,
         BSylkWallModTr42.setpointPresentation,
         BSylkWallModTr42.setpointAdjust,
         BSylkWallModTr42.setpointIncrementDecrement,
         BSylkWallModTr42.setpointLowLimit,
         BSylkWallModTr42.setpointHighLimit
   };
   // Temperature parameters; this group is never removed by adjustGroupVisibility, only by
   // removeAllGroups.
   private static Property[] propsTempSensor = {
         BSylkWallModTr42.temperatureSensor,
         BSylkWallModTr42.temperaturePresentation,
         BSylkWallModTr42.temperatureOffset
   };
   // Model-dependent array; adjustGroupVisibility shows or groups it for model ordinals 1 and 3
   // and hides or removes it for 0 and 2.
   private static Property[] propsHumSensor = {
         BSylkWallModTr42.humiditySensor,
         BSylkWallModTr42.humidityPresentation,
         BSylkWallModTr42.humidityOffset
   };
   // Model-dependent array; shown or grouped for model ordinals 2 and 3, hidden or removed for 0
   // and 1.
   private static Property[] propsAqSensor = {
         BSylkWallModTr42.airQualitySensor
   };
   // Override parameters; like the general, setpoint and temperature arrays, they are grouped in
   // every model.
   private static Property[] propsOverride = {
         BSylkWallModTr42.occupancyOverride,
         BSylkWallModTr42.bypassOverrideHours,
         BSylkWallModTr42.allowFanSpeedChange,
         BSylkWallModTr42.allowModeChange
   };

   // Group names are the keys that createGroup and removeGroup use, so createAllGroups,
   // removeAllGroups and adjustGroupVisibility must pass the same constant for the same group.
   private static final String NAME_GENERAL = "General Settings";
   private static final String NAME_SETPOINTS = "Setpoints";
   private static final String NAME_TEMP = "Temperature Sensor";
   private static final String NAME_HUMIDITY = "Humidity Sensor";
   private static final String NAME_AIRQ = "Air Quality Sensor";
   private static final String NAME_OVERRIDES = "Overrides";

   // Per-instance flag, false until doExpertModeToggle flips it. Being a plain field rather than a
   // Property, it is not among the component's slots. It decides whether adjustGroupVisibility
   // toggles HIDDEN flags or creates and removes groups.
   private boolean expertmode = false;
   //endregion

   //region Component Lifecycle
   /**
    * This method is called after a component has been loaded and started.
    * Initialise all property groups.
    */
   public void started() throws Exception
   {
      // Runs the inherited start-up first so the base block is started before groups are built on
      // it.
      super.started();

      // Group building runs only in a station runtime; elsewhere the component keeps its
      // properties ungrouped.
      if (Sys.isStation())
      {
         // Order matters: every group is created first, then adjustGroupVisibility removes the
         // humidity and air-quality groups the model does not use; reversing the calls would
         // recreate groups the model excludes.
         createAllGroups();     // always create all prop groups
         adjustGroupVisibility();

      }
   }

   /**
    * This method is called after any property has been modified on this
    * component.  Handle following changes:
    * <ul>
    *   <li>adjust setpoint stepping on changed display units</li>
    *   <li>limit setpoint ranges on changed display units or setpoint adjustment</li>
    *   <li>validate setpoint limits on changed low/high limits</li>
    *   <li>hide/show prop groups on model change</li>
    * </ul>
    */
   public void changed(Property property, Context context)
   {
      // The inherited handling runs before any adjustment here.
      super.changed(property, context);

      // The isRunning check keeps property changes that arrive before the component has started,
      // such as during loading, from resetting limits or regrouping.
      if (Sys.isStation() && isRunning())
      {
         // Only the first matching branch runs, so each property triggers one kind of adjustment.
         if (property.equals(displayUnit))
         {
            // The range limits are set first, which also resets both limits to the new defaults;
            // stepping is then chosen for the same unit.
            adjustSetpointRangeLimits();
            adjustSetpointStepping();
         }
         else if (property.equals(setpointAdjust))
         {
            // Switching between absolute and relative adjustment changes only the limit ranges,
            // not the stepping.
            adjustSetpointRangeLimits();
         }
         else if (property.equals(setpointHighLimit) || property.equals(setpointLowLimit) )
         {
            // validate setpoint limits
            adjustSetpointLimits();
         }
         else if (property.equals(model))
         {
            // A model change regroups or re-flags only the humidity and air-quality parameters.
            adjustGroupVisibility();
         }
      }
   }
   //endregion

   //region Action methods
   /**
    *  Action callback method "expertmode toggle" for TR42 nano FB:
    *  Toggle visibility of ALL prop groups temporarily.
    *  Second invocation: restore visibility back to original state.
    */
   public void doExpertModeToggle()
   {
      // Flipping happens before the branch, so the branch sees the new mode.
      expertmode = !expertmode;

      // Entering expert mode removes all six groups, passing true where adjustGroupVisibility
      // passes false, and adjustGroupVisibility then sets HIDDEN on the sensor parameters the
      // model lacks. Leaving it recreates all six groups, and adjustGroupVisibility then removes
      // the two sensor groups as the model requires.
      if (expertmode)
      {
         // hide ALL groups
         this.removeAllGroups();
      }
      else
      {
         // recreate ALL groups
         this.createAllGroups();
      }

      // set visibility individually depending on module model
      adjustGroupVisibility();
   }
   //endregion

   //region Private methods

   /**
    * Create all property groups.
    */
   private void createAllGroups()
   {
      // Creation order is General, Setpoints, Overrides, Temperature, Humidity, Air Quality;
      // removeAllGroups follows the same order.
      BIrmParameterGroup.createGroup(this, NAME_GENERAL, propsGeneral, false);
      BIrmParameterGroup.createGroup(this, NAME_SETPOINTS, propsSetpoint, false);
      BIrmParameterGroup.createGroup(this, NAME_OVERRIDES, propsOverride, false);
      BIrmParameterGroup.createGroup(this, NAME_TEMP, propsTempSensor, false);
      BIrmParameterGroup.createGroup(this, NAME_HUMIDITY, propsHumSensor, false);
      BIrmParameterGroup.createGroup(this, NAME_AIRQ, propsAqSensor, false);
   }

   /**
    * Remove all property groups.
    */
   private void removeAllGroups()
   {
      // Each call passes true as the last argument, unlike the false used when
      // adjustGroupVisibility removes a single sensor group.
      BIrmParameterGroup.removeGroup(this, NAME_GENERAL, true);
      BIrmParameterGroup.removeGroup(this, NAME_SETPOINTS, true);
      BIrmParameterGroup.removeGroup(this, NAME_OVERRIDES, true);
      BIrmParameterGroup.removeGroup(this, NAME_TEMP, true);
      BIrmParameterGroup.removeGroup(this, NAME_HUMIDITY, true);
      BIrmParameterGroup.removeGroup(this, NAME_AIRQ, true);
   }

   /**
    * Set visibility of specified properties (flag).
    * @param properties properties to show or hide
    * @param show true clears the hidden flag, false sets it
    */
   private void showProperties(Property[] properties, boolean show)
   {
      // Each property in the array gets its own flag update; an empty array changes nothing.
      for (Property p : properties)
      {
         // Only the HIDDEN bit changes: flags of HIDDEN plus X become X on show, and X becomes X
         // plus HIDDEN on hide, so other flag bits such as read-only survive.
         int newFlags = show ? getFlags(p) & ~Flags.HIDDEN : getFlags(p) | Flags.HIDDEN;
         setFlags(p, newFlags);
      }
   }

   /**
    * Adjust setpoint stepping depending on selected display unit (℃|℉)
    */
   private void adjustSetpointStepping()
   {
      // The parameter's value is cast to BEnum, so displayUnit must hold an enum value for this to
      // work.
      BEnum displayUnitEnum = (BEnum) getDisplayUnit().getValue();
      // Only ordinals 0 and 1 are handled; any other ordinal leaves the increment choice as it
      // was.
      switch (displayUnitEnum.getOrdinal())
      {
         // Celsius
         case 0:
            // Selects ordinal 0 of the increment enum for Celsius, passed as a BInteger.
            getSetpointIncrementDecrement().setValue(BInteger.make(0));
            break;
         // Fahrenheit
         case 1:
            // Selects ordinal 1 of the increment enum for Fahrenheit.
            getSetpointIncrementDecrement().setValue(BInteger.make(1));
            break;
      }
   }

   /**
    * Adjust limits depending on Display units and absolute/relative setpoint adjustment:
    *
    *           displayUnit         absolute/relative        →  min / max  →   low    →   high
    *
    *        0  Celsius              Absolute                 →   10 -  65  →  13 °C  →  29 °C
    *        0  Celsius              Relative                 →   -5 -   5  →  -5 K   →   5 K
    *        1  Fahrenheit           Absolute                 →   50 - 149  →  55 °F  →  85 °F
    *        1  Fahrenheit           Relative                 →   -9 -   9  →  -9 K   →   9 K
    */
   private void adjustSetpointRangeLimits()
   {
      // Both parameters are cast to BEnum, since their ordinals form the case code.
      BEnum displayUnitEnum = (BEnum) getDisplayUnit().getValue();
      BEnum absRelSelection = (BEnum) getSetpointAdjust().getValue();
      // The adjustment ordinal gives the tens digit and the unit ordinal the units digit: Absolute
      // Celsius gives 0, Absolute Fahrenheit 1, Relative Celsius 10 and Relative Fahrenheit 11.
      int caseCode = absRelSelection.getOrdinal() * 10 + displayUnitEnum.getOrdinal();

      switch (caseCode)
      {
            // 00 and 01 are octal literals in Java, equal to 0 and 1, so they match the Absolute
            // codes.
            case 00:
               // Per the table above, the three arguments are min, max and default, so the low
               // limit ranges 10..65 defaulting to 13 and the high limit the same range defaulting
               // to 29.
               getSetpointLowLimit().setIntFacets(10, 65, 13);
               getSetpointHighLimit().setIntFacets(10, 65, 29);
               break;
            case 01:
               getSetpointLowLimit().setIntFacets(50, 149, 55);
               getSetpointHighLimit().setIntFacets(50, 149, 85);
               break;
            // Relative Celsius: both limits range -5..5, low defaulting to -5 and high to 5.
            case 10:
               getSetpointLowLimit().setIntFacets(-5, 5, -5);
               getSetpointHighLimit().setIntFacets(-5, 5, 5);
               break;
            case 11:
               getSetpointLowLimit().setIntFacets(-9, 9, -9);
               getSetpointHighLimit().setIntFacets(-9, 9, 9);
               break;
      }
      // Both limits are reset after every call, so any unit or adjustment change discards the
      // user's limits. With an ordinal combination outside the four cases the facets stay as they
      // were, but the reset still happens.
      getSetpointLowLimit().doSetToDefault();
      getSetpointHighLimit().doSetToDefault();
   }

   /**
    * Adjust in-range setpoint limits LOW <= HIGH
    * both values are validated against parameter facet min/max values.
    *
    * 1) check SETP_LOW  <= SETP_HIGH  - if NOT ordered set back to facet defaults
    * 2) check both SETP_LOW & HIGH are in range - if NOT set back to facet defaults
    */
   private void adjustSetpointLimits()
   {
      // Compares both limit values as floats; for example low 20 and high 18 gives false and leads
      // to a reset, while equal values count as ordered.
      boolean order = ((BNumber) getSetpointLowLimit().getValue()).getFloat() <= ((BNumber) getSetpointHighLimit().getValue()).getFloat();

      // A failure of any one check, order or either range, resets both limits, not just the
      // offending one; the range check uses each parameter's own min and max facets.
      if (!order ||
           !getSetpointLowLimit().isNumericValueInRange() || !getSetpointHighLimit().isNumericValueInRange())
      {
         // Low is reset before high, restoring the defaults of the current range, such as 13 and
         // 29 for Absolute Celsius.
         getSetpointLowLimit().doSetToDefault();
         getSetpointHighLimit().doSetToDefault();
      }
   }

   /**
    *  Adjust which property groups need to be shown or hidden depending on model choice.
    *  In expert mode only the properties are hidden or shown, otherwise the groups
    *  are created or removed.
    */
   private void adjustGroupVisibility()
   {
      // Casts the model value to BEnum to read its ordinal.
      BEnum modelEnum = (BEnum) getModel().getValue();

      // Only ordinals 0 to 3 are handled; any other ordinal leaves groups and flags unchanged.
      switch (modelEnum.getOrdinal())
      {
         // Temperature-only model: both the humidity and the air-quality parameters are hidden or
         // their groups removed.
         case 0:
            // temperature only
            if (expertmode)
            {
               showProperties(propsHumSensor, false);
               showProperties(propsAqSensor, false);
            }
            else
            {
               // Outside expert mode the groups themselves are removed, passing false as the last
               // argument.
               BIrmParameterGroup.removeGroup(this, NAME_HUMIDITY, false);
               BIrmParameterGroup.removeGroup(this, NAME_AIRQ, false);
            }
            break;

         // Humidity model: the humidity parameters are shown or grouped and the air-quality
         // parameter hidden or ungrouped.
         case 1:
            // +humidity sensor
            if (expertmode)
            {
               showProperties(propsHumSensor, true);
               showProperties(propsAqSensor, false);
            }
            else
            {
               // Creates the humidity group even though started or leaving expert mode may already
               // have created it.
               BIrmParameterGroup.createGroup(this, NAME_HUMIDITY, propsHumSensor, false);
               BIrmParameterGroup.removeGroup(this, NAME_AIRQ, false);
            }
            break;

         // Air-quality model: the humidity parameters are hidden or ungrouped and the air-quality
         // parameter shown or grouped.
         case 2:
            // +airQuality sensor
            if (expertmode)
            {
               showProperties(propsHumSensor, false);
               showProperties(propsAqSensor, true);
            }
            else
            {
               BIrmParameterGroup.removeGroup(this, NAME_HUMIDITY, false);
               BIrmParameterGroup.createGroup(this, NAME_AIRQ, propsAqSensor, false);
            }
            break;

         // Model with both sensors: both sensor arrays are shown, or both groups created.
         case 3:
            // all groups
            if (expertmode)
            {
               showProperties(propsHumSensor, true);
               showProperties(propsAqSensor, true);
            }
            else
            {
               BIrmParameterGroup.createGroup(this, NAME_HUMIDITY, propsHumSensor, false);
               BIrmParameterGroup.createGroup(this, NAME_AIRQ, propsAqSensor, false);
            }
            break;
      }
   }

   //endregion
}
