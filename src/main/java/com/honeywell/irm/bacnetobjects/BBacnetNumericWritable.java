/*
 * Defines a Niagara component for a writable BACnet numeric function block: the annotation block
 * and the static Property and Action fields declare its slots, and the methods keep those slots
 * consistent at run time. started() records the current BacnetObjectInstance. Then, only when the
 * component is running, it copies the unit chosen in Units onto the Out and In15 facets, builds
 * the fail-detect fields and the Out save field, and passes the block's type id to the error
 * backup utility. changed() repeats the unit step when Units changes, validates a new
 * BacnetObjectInstance and restores previousBacnetObjectInstance when validation throws, and
 * forwards Description edits. A NaN or null ToNormalTimeDelay value is stored as Float.MAX_VALUE
 * and read back as NaN, and the text, JSON and RPC forms of that parameter all go through one
 * ToNormalTimeDelayFEHandler held by each instance.
 */
package com.honeywell.irm.bacnetobjects;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BIrmParameterFields;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import java.util.List;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Niagara type for the writable numeric block, extending BBacnetNumericBase; the static Property
 * and Action fields and the TYPE loaded through Sys.loadType below are the slots the framework
 * exposes, so a slot added to the annotation list also needs a matching field with the same name,
 * flags and default.
 */
@NiagaraType
@NiagaraActions({@NiagaraAction(name = "setParametersToDefault"), @NiagaraAction(name = "resetOverrides")})
@NiagaraProperties({@NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_numeric.png\")", flags = 7),
        @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 273)", flags = 5),
        @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
        @NiagaraProperty(name = "Description", type = "baja:String", defaultValue = ""),
        @NiagaraProperty(name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723),
        @NiagaraProperty(name = "StatusFlags", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435715),
        @NiagaraProperty(name = "EventState", type = "baja:DynamicEnum", defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,4}, new String[]{\"Normal\",\"Fault\",\"OffNormal\",\"HighLimit\",\"LowLimit\"}))", flags = 268435715),
        @NiagaraProperty(name = "OutOfService", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435715),
        @NiagaraProperty(name = "In15", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435722),
        @NiagaraProperty(name = "TargetFBLink", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435726),
        @NiagaraProperty(name = "FailDetectEnable", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BTrueFalseStatusEnum.DEFAULT, BStatus.nullStatus)", facets = @Facet(name = "BFacets.RANGE", value = "BTrueFalseStatusEnum.DEFAULT.getRange()"), flags = 268435714),
        @NiagaraProperty(name = "FailDetectFallbackValueSelect", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BBacnetWritableFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus)", facets = @Facet(name = "BFacets.RANGE", value = "BBacnetWritableFailDetectFallBackEnum.DEFAULT.getRange()"), flags = 268435714),
        @NiagaraProperty(name = "FailDetectFallbackValue", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435714),
        @NiagaraProperty(name = "FailDetectDelay", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")"),
        @Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "3600")}, flags = 268435714),
        @NiagaraProperty(name = "Units", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(getBacnetEngineeringUnitsParamDef())", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
        @NiagaraProperty(name = "CovIncrement", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:1\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
        @NiagaraProperty(name = "RelinquishDefault", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
        @NiagaraProperty(name = "TimeDelay", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|precision=i:0|min=f:0.0|max=f:86400.0|default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"3ds\"")),
        @NiagaraProperty(name = "ToNormalTimeDelay", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0.0|fieldEditor=s:honIrmControl:ToNormalTimeDelayAxFE|uxFieldEditor=s:honIrmControl:ToNormalTimeDelayUxFE\")", facets = @Facet(name = "\"opt\"", value = "\"4ds\""), flags = 5),
        @NiagaraProperty(name = "NotificationClass", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:NotificationClassEnum|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"5ds\"")),
        @NiagaraProperty(name = "HighLimit", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:100\")", facets = @Facet(name = "\"opt\"", value = "\"6ds\"")),
        @NiagaraProperty(name = "LowLimit", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0\")", facets = @Facet(name = "\"opt\"", value = "\"7ds\"")),
        @NiagaraProperty(name = "Deadband", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:1\")", facets = @Facet(name = "\"opt\"", value = "\"8ds\"")),
        @NiagaraProperty(name = "LimitEnableLowLimit", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"9ds\"")),
        @NiagaraProperty(name = "LimitEnableHighLimit", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"10ds\"")),
        @NiagaraProperty(name = "EventEnableToOffNormal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"11ds\"")),
        @NiagaraProperty(name = "EventEnableToFault", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"12ds\"")),
        @NiagaraProperty(name = "EventEnableToNormal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"13ds\"")),
        @NiagaraProperty(name = "NotifyType", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:NotifyTypeEnum|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"14ds\"")),
        @NiagaraProperty(name = "EventDetectionEnable", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"15ds\"")),
        @NiagaraProperty(name = "BacnetObjectInstance", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1\")", facets = @Facet(name = "\"opt\"", value = "\"16ds\"")),
        @NiagaraProperty(name = "EnableReliability", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"17ds\""), flags = 4),
        @NiagaraProperty(name = "FailDetect", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=i:0\")", facets = @Facet(name = "\"opt\"", value = "\"18ds\"")),
        @NiagaraProperty(name = "FailDetectFixedValue", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0\")", facets = @Facet(name = "\"opt\"", value = "\"19ds\"")),
        @NiagaraProperty(name = "previousBacnetObjectInstance", type = "int", defaultValue = "0", flags = 7),
        @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")})
public class BBacnetNumericWritable
  extends BBacnetNumericBase
{
  // The default icon is loaded from a module resource path and is shown wherever the block is
  // drawn.
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_numeric.png"), null);
  
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }
  
  // Stored as a plain int slot: the BInteger is built only to call getInt(), so readers use getInt
  // and not a BInteger cast.
  public static final Property fbType = newProperty(5, BInteger.make(13107473).getInt(), null);
  
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }
  
  // The literal 0001 is octal in Java, but its value is still 1, which matches the default given
  // in the annotation.
  public static final Property fperm = newProperty(5, BInteger.make(0001).getInt(), null);
  
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }
  
  // Plain string slot; edits reach BacnetObjectsConstants.handleDescriptionPropertyChange through
  // changed(), and isDescriptionValidForBacnetObjects validates the same text.
  public static final Property Description = newProperty(0,"",null);
  
  public String getDescription() { return getString(Description); }
  public void setDescription(String v) { setString(Description,v,null); }
  
  /**
   * Out FB UI property
   */
  public static final Property Out = newProperty(268435723, new BStatusNumeric(0.00, BStatus.nullStatus), null);
  
  // The unit facet on this slot is rewritten from the Units parameter in started() and whenever
  // Units changes, so a unit set here by hand does not last.
  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
  public void setOut(BStatusNumeric v) { set(Out, v, null); }
  
  /**
   * StatusFlags FB UI property
   */
  public static final Property StatusFlags = newProperty(268435715, new BStatusNumeric(0.00, BStatus.nullStatus), null);
  
  public BStatusNumeric getStatusFlags() { return (BStatusNumeric)get(StatusFlags); }
  public void setStatusFlags(BStatusNumeric v) { set(StatusFlags, v, null);  }
  
  /**
   * EventState FB UI property
   */
  public static final Property EventState = newProperty(268435715, BDynamicEnum.make(0, BEnumRange.make(new int[]{0, 1, 2, 3, 4}, new String[]{"Normal", "Fault", "OffNormal", "HighLimit", "LowLimit"})),null);
  
  // The range pairs ordinals 0 to 4 with Normal, Fault, OffNormal, HighLimit and LowLimit, and the
  // default ordinal 0 is Normal; a value set here should use the same range so that its tags
  // display.
  public BDynamicEnum getEventState() 
  { 
    return (BDynamicEnum)get(EventState);
  }
  public void setEventState(BDynamicEnum v) 
  { 
    set(EventState, v, null);
  }
  
  /**
   * OutOfService FB UI property
   */
  public static final Property OutOfService = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
  
  public BStatusBoolean getOutOfService() { return (BStatusBoolean)get(OutOfService); }
  public void setOutOfService(BStatusBoolean v) { set(OutOfService, v, null);  }
  
  /**
   * In15 FB UI property
   */
  public static final Property In15 = newProperty(268435722, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
  // Gets the same unit facet as Out, so an input linked here shows the unit configured in Units.
  public BStatusNumeric getIn15() { return (BStatusNumeric)get(In15); }
  public void setIn15(BStatusNumeric v) { set(In15, v, null);  }
  
  /**
   * TargetFBLink FB UI property
   */
  public static final Property TargetFBLink = newProperty(268435726, new BStatusNumeric(0.00, BStatus.nullStatus), null);
  
  public BStatusNumeric getTargetFBLink() { return (BStatusNumeric)get(TargetFBLink); }
  public void setTargetFBLink(BStatusNumeric v) { set(TargetFBLink, v, null);  }
  /**
   * FailDetectEnable FB UI property
   */
  public static final Property FailDetectEnable = newProperty(268435714, new BStatusEnum(BTrueFalseStatusEnum.DEFAULT, BStatus.nullStatus),BFacets.make(BFacets.RANGE,BTrueFalseStatusEnum.DEFAULT.getRange()));
  public BStatusEnum getFailDetectEnable() { return (BStatusEnum)get(FailDetectEnable); }
  public void setFailDetectEnable(BStatusEnum v) { set(FailDetectEnable, v, null); }
  
  // Like FailDetectEnable, its RANGE facet comes from the default of
  // BBacnetWritableFailDetectFallBackEnum, so the choices follow that enum.
  public static final Property FailDetectFallbackValueSelect = newProperty(268435714, new BStatusEnum(BBacnetWritableFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus),BFacets.make(BFacets.RANGE,BBacnetWritableFailDetectFallBackEnum.DEFAULT.getRange()));
  public BStatusEnum getFailDetectFallbackValueSelect() { return (BStatusEnum)get(FailDetectFallbackValueSelect); }
  public void setFailDetectFallbackValueSelect(BStatusEnum v) { set(FailDetectFallbackValueSelect, v, null); }
  
  public static final Property FailDetectFallbackValue = newProperty(268435714, new BStatusNumeric(0.0, BStatus.nullStatus),null);
  public BStatusNumeric getFailDetectFallbackValue() { return (BStatusNumeric)get(FailDetectFallbackValue); }
  public void setFailDetectFallbackValue(BStatusNumeric v) { set(FailDetectFallbackValue, v, null); }
  
  // The three nested BFacets.make calls merge the units facet (seconds), MIN 0 and MAX 3600 into a
  // single facet set for the delay editor.
  public static final Property FailDetectDelay = newProperty(268435714, new BStatusNumeric(0.0, BStatus.nullStatus), 
                                                             BFacets.make(BFacets.make(BFacets.make("units", BUnit.getUnit("second")), BFacets.make(BFacets.MIN,0)),BFacets.make(BFacets.MAX,3600)));
  public BStatusNumeric getFailDetectDelay() { return (BStatusNumeric)get(FailDetectDelay); }
  public void setFailDetectDelay(BStatusNumeric v) { set(FailDetectDelay, v, null); }
  
  // Default built from getBacnetEngineeringUnitsParamDef(); the value is read as a BEnum by
  // getFBUnitOrdinal and turned into a BUnit by getNiagaraUnits in started() and changed().
  public static final Property Units = newProperty(0,BIrmParameter.tryMake(getBacnetEngineeringUnitsParamDef()),BFacets.make("opt", "0ds"));
  public BIrmParameter getUnits() { return (BIrmParameter)get(Units); }
  public void setUnits(BIrmParameter v) { set(Units, v, null); }
 
  // Each IrmParameter default is a definition string of key=prefix:value pairs joined by '|',
  // which BIrmParameter.tryMake parses; here only a default is given.
  public static final Property CovIncrement = newProperty(0,BIrmParameter.tryMake("default=f:1"),BFacets.make("opt", "1ds"));
  public BIrmParameter getCovIncrement() { return (BIrmParameter)get(CovIncrement); }
  public void setCovIncrement(BIrmParameter v) { set(CovIncrement, v, null); }
  
  public static final Property RelinquishDefault = newProperty(0,BIrmParameter.tryMake("default=f:0.0"),BFacets.make("opt", "2ds"));
  public BIrmParameter getRelinquishDefault() { return (BIrmParameter)get(RelinquishDefault); }
  public void setRelinquishDefault(BIrmParameter v) { set(RelinquishDefault, v, null); }
  
  // The definition adds units in seconds, precision 0 and a range of 0 to 86400 to the default of
  // 0.0.
  public static final Property TimeDelay = newProperty(0,BIrmParameter.tryMake("units=u:second;s;(s);;|precision=i:0|min=f:0.0|max=f:86400.0|default=f:0.0"),BFacets.make("opt", "3ds"));
  public BIrmParameter getTimeDelay() { return (BIrmParameter)get(TimeDelay); }
  public void setTimeDelay(BIrmParameter v) { set(TimeDelay, v, null); }
  
  // The definition names its own Ax and Ux field editors; NaN values of this parameter go through
  // the Float.MAX_VALUE mapping in getIrmParameterValue and setValueToIrmParameter.
  public static final Property ToNormalTimeDelay = newProperty(5,BIrmParameter.tryMake("default=f:0.0|fieldEditor=s:honIrmControl:ToNormalTimeDelayAxFE|uxFieldEditor=s:honIrmControl:ToNormalTimeDelayUxFE"),BFacets.make("opt", "4ds"));
  public BIrmParameter getToNormalTimeDelay() { return (BIrmParameter)get(ToNormalTimeDelay); }
  public void setToNormalTimeDelay(BIrmParameter v) { set(ToNormalTimeDelay, v, null); }
  
  // Takes its range from NotificationClassEnum, with a default ordinal of 0.
  public static final Property NotificationClass = newProperty(0,BIrmParameter.tryMake("range=E:honIrmControl:NotificationClassEnum|default=e:0"),BFacets.make("opt", "5ds"));
  public BIrmParameter getNotificationClass() { return (BIrmParameter)get(NotificationClass); }
  public void setNotificationClass(BIrmParameter v) { set(NotificationClass, v, null); }
  
  // The limit defaults are HighLimit 100, LowLimit 0 and Deadband 1.
  public static final Property HighLimit = newProperty(0,BIrmParameter.tryMake("default=f:100"),BFacets.make("opt", "6ds"));
  public BIrmParameter getHighLimit() { return (BIrmParameter)get(HighLimit); }
  public void setHighLimit(BIrmParameter v) { set(HighLimit, v, null); }
   
  public static final Property LowLimit = newProperty(0,BIrmParameter.tryMake("default=f:0"),BFacets.make("opt", "7ds"));
  public BIrmParameter getLowLimit() { return (BIrmParameter)get(LowLimit); }
  public void setLowLimit(BIrmParameter v) { set(LowLimit, v, null); }
  
  public static final Property Deadband = newProperty(0,BIrmParameter.tryMake("default=f:1"),BFacets.make("opt", "8ds"));
  public BIrmParameter getDeadband() { return (BIrmParameter)get(Deadband); }
  public void setDeadband(BIrmParameter v) { set(Deadband, v, null); }
  
  // The two limit enables default to ordinal 0 of TrueFalseStatusEnum, while the event enables
  // below default to ordinal 1.
  public static final Property LimitEnableLowLimit = newProperty(0,BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:0"),BFacets.make("opt", "9ds"));
  public BIrmParameter getLimitEnableLowLimit() { return (BIrmParameter)get(LimitEnableLowLimit); }
  public void setLimitEnableLowLimit(BIrmParameter v) { set(LimitEnableLowLimit, v, null); }
  
  public static final Property LimitEnableHighLimit = newProperty(0,BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:0"),BFacets.make("opt", "10ds"));
  public BIrmParameter getLimitEnableHighLimit() { return (BIrmParameter)get(LimitEnableHighLimit); }
  public void setLimitEnableHighLimit(BIrmParameter v) { set(LimitEnableHighLimit, v, null); }
  
  // Default ordinal 1 of TrueFalseStatusEnum, the same as EventEnableToFault, EventEnableToNormal
  // and EventDetectionEnable.
  public static final Property EventEnableToOffNormal = newProperty(0,BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:1"),BFacets.make("opt", "11ds"));
  public BIrmParameter getEventEnableToOffNormal() { return (BIrmParameter)get(EventEnableToOffNormal); }
  public void setEventEnableToOffNormal(BIrmParameter v) { set(EventEnableToOffNormal, v, null); }
  
  public static final Property EventEnableToFault = newProperty(0,BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:1"),BFacets.make("opt", "12ds"));
  public BIrmParameter getEventEnableToFault() { return (BIrmParameter)get(EventEnableToFault); }
  public void setEventEnableToFault(BIrmParameter v) { set(EventEnableToFault, v, null); }
  
  public static final Property EventEnableToNormal = newProperty(0,BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:1"),BFacets.make("opt", "13ds"));
  public BIrmParameter getEventEnableToNormal() { return (BIrmParameter)get(EventEnableToNormal); }
  public void setEventEnableToNormal(BIrmParameter v) { set(EventEnableToNormal, v, null); }
  
  public static final Property NotifyType = newProperty(0,BIrmParameter.tryMake("range=E:honIrmControl:NotifyTypeEnum|default=e:0"),BFacets.make("opt", "14ds"));
  public BIrmParameter getNotifyType() { return (BIrmParameter)get(NotifyType); }
  public void setNotifyType(BIrmParameter v) { set(NotifyType, v, null); }
  
  public static final Property EventDetectionEnable = newProperty(0,BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:1"),BFacets.make("opt", "15ds"));
  public BIrmParameter getEventDetectionEnable() { return (BIrmParameter)get(EventDetectionEnable); }
  public void setEventDetectionEnable(BIrmParameter v) { set(EventDetectionEnable, v, null); }
  
  // The range is 1 to 4194301 with precision 0 and an integer default of 1; started() and
  // changed() cast the value to BInteger, so it must stay integer-typed.
  public static final Property BacnetObjectInstance = newProperty(0,BIrmParameter.tryMake("precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1"),BFacets.make("opt", "16ds"));
  // Overrides the base-class getter, so code in BBacnetNumericBase that asks for the instance
  // reads this slot.
  @Override
  public BIrmParameter getBacnetObjectInstance() { return (BIrmParameter)get(BacnetObjectInstance); }
  public void setBacnetObjectInstance(BIrmParameter v) { set(BacnetObjectInstance, v, null); }
  
  public static final Property EnableReliability = newProperty(4,BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:0"),BFacets.make("opt", "17ds"));
  public BIrmParameter getEnableReliability() { return (BIrmParameter)get(EnableReliability); }
  public void setEnableReliability(BIrmParameter v) { set(EnableReliability, v, null); }
   
  // The fail-detect fields that createParamFields builds are derived from this parameter.
  public static final Property FailDetect = newProperty(0,BIrmParameter.tryMake("default=i:0"),BFacets.make("opt", "18ds"));
  public BIrmParameter getFailDetect() { return (BIrmParameter)get(FailDetect); }
  public void setFailDetect(BIrmParameter v) { set(FailDetect, v, null); }
  
  public static final Property FailDetectFixedValue = newProperty(0,BIrmParameter.tryMake("default=f:0"),BFacets.make("opt", "19ds"));
  public BIrmParameter getFailDetectFixedValue() { return (BIrmParameter)get(FailDetectFixedValue); }
  public void setFailDetectFixedValue(BIrmParameter v) { set(FailDetectFixedValue, v, null); }
  
  /**
   * Keeps the last valid bacnet object instance, used to revert a rejected change.
   */
  public static final Property previousBacnetObjectInstance = newProperty(7,0,null);
  // Written in started() and after each instance that passes validation in changed(), and read
  // only by the revert in changed()'s catch block, so it always holds the last accepted instance
  // number.
  public int getPreviousBacnetObjectInstance() { return getInt(previousBacnetObjectInstance); }
  public void setPreviousBacnetObjectInstance(int v) { setInt(previousBacnetObjectInstance,v,null); }
     
  /**
   * Holds the save fields for the FB Out property.
   */
  @SuppressWarnings("squid:ClassVariableVisibilityCheck")
  public static final Property outSave = newProperty(0,new BOutSaveFields(),null);
  // Holds the save-field definitions that checkAndCreateOutSaveFields creates for Out.
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
      
  // Calling the method below invokes the action through the framework instead of running the reset
  // code directly.
  public static final Action setParametersToDefault = newAction(0,null);
  public void setParametersToDefault() { invoke(setParametersToDefault,null,null); }
  
  // Like setParametersToDefault, this goes through invoke, so the framework dispatches the action.
  public static final Action resetOverrides = newAction(0,null);
  public void resetOverrides() { invoke(resetOverrides,null,null); }
  
  @Override
  public Type getType() { return TYPE; }
  // Loading the type registers the static slots declared above it, so the Property and Action
  // fields must be initialised before this line.
  public static final Type TYPE = Sys.loadType(BBacnetNumericWritable.class);
  
  // A single handler per block, shared by getIrmParameterToStringValue and both ToNormalTimeDelay
  // RPC methods.
  private ToNormalTimeDelayFEHandler toNormalTimeDealyFEHandler = new ToNormalTimeDelayFEHandler();
  
  // Calls the base started() first, then records the instance, and only then does the work that
  // needs a running component.
  @Override
  public void started() throws Exception 
  {
    super.started();
    // The cast assumes the parameter holds a BInteger and throws ClassCastException if it does
    // not.
    BInteger boID = (BInteger)getBacnetObjectInstance().getValue();
    setPreviousBacnetObjectInstance(boID.getInt());
    // The previous instance is recorded before this check, so a block that is not running still
    // has a value for changed() to restore; facets, fields and the error-view entry are skipped in
    // that case.
    if (!isRunning())
    {
      return;
    }
     
    BUnit niagaraUnit = getNiagaraUnits(getUnits());
    // Out and In15 get the same BUnit, so a reading and the value linked into In15 show the same
    // unit.
    setUnitFacet(Out, niagaraUnit);
    setUnitFacet(In15, niagaraUnit);
       
    createParamFields();
    checkAndCreateOutSaveFields();
    // Passes this block's type id to the error backup utility so the block appears in the alarm
    // error view.
    getErrorBackupComponentUpdateUtil().addAndUpdateRefFBDetailsinAlarmErrorView(nx().getNanoFBType().getTypeId());
  }
  /**
   * Creates the fail detect parameter fields.
   */
  private void createParamFields()
  {
    // Builds the fields named in failDetectFieldsForWritableObjects under the slot named by
    // FAIL_DETECT_SLOT_NAME, taking them from the FailDetect parameter.
    BIrmParameterFields.createFields
    (
      this,
      BacnetObjectsConstants.FAIL_DETECT_SLOT_NAME,
      FailDetect,
      BacnetObjectsConstants.failDetectFieldsForWritableObjects
    );
  }
  /**
   * this method will be called at run-time when properties are modified
   */
  @Override
  public void changed(Property property, Context cx) 
  {
    // The base handler runs first and also runs for a component that is not running; the checks
    // below run only after it, and only while the component is running.
    super.changed(property, cx);
        
    if (!isRunning())
    {
      return ;
    }
    if (property.equals(Units))
    {
      // A change to Units rewrites the unit facets of Out and In15 in the same way as started().
      BUnit niagaraUnit = getNiagaraUnits(getUnits());
      setUnitFacet(Out, niagaraUnit);
      setUnitFacet(In15, niagaraUnit);
    }
    
    try
    {
      // Only the instance check is inside the try, and only IrmProgramException triggers the
      // revert; any other exception from validation propagates and leaves the new value in place.
      if (property.equals(BacnetObjectInstance)) 
      {
        // Validation is delegated to the control manager, which also updates its max-count
        // property; for example, if the previous instance is 5 and the user enters 7, a rejection
        // sets the parameter back to 5 and rethrows, while acceptance makes 7 the new previous
        // value.
        nx().getControlManager().validateBOIDAndUpdateMaxCountProperty(this);
        BInteger boID = (BInteger)getBacnetObjectInstance().getValue();
        // The previous instance is updated only after validation returns, which keeps it at the
        // last accepted value.
        setPreviousBacnetObjectInstance(boID.getInt());
      }
    }
    catch (IrmProgramException e)
    {
      // revert to the last valid instance before rethrowing
      int boID = getPreviousBacnetObjectInstance();
      // The rejected value is overwritten before the exception is rethrown, so the caller sees the
      // exception and the parameter shows the last accepted instance.
      getBacnetObjectInstance().setValue(BInteger.make(boID));
      throw e;
    }
    if (property.equals(Description))
    {
      // Passes the new text and this block to the shared BACnet description handler.
      BacnetObjectsConstants.handleDescriptionPropertyChange(getDescription(),this);
    }
  }
  
  /**
   * Validates the description of this FB for BACnet objects.
   */
  public StringBuilder isDescriptionValidForBacnetObjects()
  {
    // Returns whatever StringBuilder validateDescription builds for the current description; how
    // the caller reads the result is decided there.
    return BacnetObjectsConstants.validateDescription(getDescription(),this);
  }
  /**
   * @desc return the unit value from unit property of the FB.
   * @return the ordinal of the unit parameter value.
   */
  public int getFBUnitOrdinal()
  {
    // The Units value is cast to BEnum, which throws ClassCastException if the parameter holds
    // another type.
    BValue paramValue = getUnits().getValue();
    BEnum unit = (BEnum)paramValue;
    return unit.getOrdinal();
  }
  
  /**
   * @param context
   * @return String
   * @desc returns the base string representation followed by the bacnet object instance.
   */
  @Override
  public String toString(Context context) 
  { 
    // Appends a colon and the BacnetObjectInstance parameter's own string form, not the raw
    // instance number.
    return super.toString(context) + ":" + getBacnetObjectInstance(); 
  }
  
  /**
   * Creates the out save field for the Out property.
   */
  private void checkAndCreateOutSaveFields()
  {
    // The slot name comes from Out's default display name, passed through SlotPath.escape so that
    // it is a legal slot name.
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    // Exactly one save-field definition is made, for Out alone.
    OutSaveFieldDefinition[] outSaveFields = {new OutSaveFieldDefinition(outSlotName,false)};
    
    boolean createSlot = true;
    BValue outSaveValue = get(outSave);
    // The instanceof test also fails on null, so no fields are created when the outSave slot holds
    // anything other than BOutSaveFields.
    if (outSaveValue instanceof BOutSaveFields)
    {
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // With createSlot set to true, BOutSaveFields is asked to create the slot as well as the
      // field definitions.
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }
  }
  // Reverses the storage rule of setValueToIrmParameter; for example, a stored ToNormalTimeDelay
  // of Float.MAX_VALUE is returned as NaN, while a stored 30.0 and every other parameter go to the
  // base implementation.
  @Override
  public BValue getIrmParameterValue(BIrmParameter p)
  {
    // The BFloat cast assumes ToNormalTimeDelay holds a BFloat; the name check comes first, so
    // other parameters are never cast.
    if( p.getName().equals(ToNormalTimeDelay.getName()) && Float.compare( ((BFloat)p.getValue()).getFloat(),Float.MAX_VALUE ) == 0 )
    {
      return BFloat.make(Float.NaN);
    }
    return super.getIrmParameterValue(p);
  }
  
  // Only element i of values is examined, and every parameter other than ToNormalTimeDelay goes
  // straight to the base implementation.
  @Override
  public void setValueToIrmParameter(List<BValue> values, int i, BIrmParameter p)
  {
    // Float.compare treats NaN as equal to itself, so this catches an incoming NaN that == would
    // miss. NaN is written back as Float.MAX_VALUE, and getIrmParameterValue turns MAX_VALUE back
    // into NaN, so a NaN value round-trips through this sentinel. A NaN learned from the
    // controller comes as null.
    BValue value = values.get(i);
    // The null test comes before the cast, so a null value never reaches the BFloat cast; for
    // example, null or NaN is stored as Float.MAX_VALUE, while 12.0 is passed to the base.
    if( p.getName().equals(ToNormalTimeDelay.getName()) && ( null == value || Float.compare( ((BFloat)value).getFloat(),Float.NaN ) == 0 ) )
    {
      p.setValue(BFloat.make(Float.MAX_VALUE));
    }
    else
    {
      super.setValueToIrmParameter(values, i, p);
    }
  }
 
  public String getIrmParameterToStringValue(BIrmParameter irmParam)                                                       
  {
    // Hands the handler both the parameter asked for and this block's ToNormalTimeDelay, so the
    // handler decides which one it formats.
    return toNormalTimeDealyFEHandler.getIrmParameterToStringValue(irmParam, getToNormalTimeDelay());
  }
  
  /**
   * Returns the JSON object String of the ToNormalTimeDelay IrmParameter
   * @param ctx
   * @return String
   */
  @NiagaraRpc(permissions="RWI", transports = { @Transport(type = TransportType.web), @Transport(type = TransportType.box)})
  public String getToNormalTimeDelayValues(Context ctx)
  {
   
    // Exposed as a Niagara RPC over the web and box transports with RWI permissions, it returns
    // the handler's JSON form of the current ToNormalTimeDelay parameter.
    return toNormalTimeDealyFEHandler.getJsonObjectFromIrmParameter(getToNormalTimeDelay());
  }
  
  /**
   * Sets the ToNormalTimeDelay IrmParameter value
   * @param value
   * @param ctx
   * 
   */
  @NiagaraRpc(permissions="RWI", transports = { @Transport(type = TransportType.web), @Transport(type = TransportType.box)})
  public void setToNormalTimeDelayValues(String value, Context ctx)
  {
    
    // The handler parses the incoming string and writes the result into the ToNormalTimeDelay
    // parameter that this block holds.
    toNormalTimeDealyFEHandler.setValueToIrmParameter(value, getToNormalTimeDelay());
  }
    

}
