package com.honeywell.irm.bacnetobjects;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is the function block for a BACnet boolean input. It holds configuration parameters, each
 * with its own opt facet, alongside BACnet status outputs. The block checks the BACnet object
 * instance number whenever it changes and restores the last accepted value if the check fails.
 */
@NiagaraType
@NiagaraActions(
   {
      @NiagaraAction
      (
         name = "setParametersToDefault"
      ),
      @NiagaraAction
      (
         name = "resetOverrides"
      )
   }
)
@NiagaraProperties
({
   // The fbType default packs the family id into the upper 16 bits and 265 into the lower bits.
   // The generated slot uses the precomputed value 13107465, which is 200 << 16 | 265, so it has
   // to be kept in step with BFbFactory.FAMILY_ID.
   @NiagaraProperty
   (
      name =     "icon",
      type =     "baja:Icon",
      defaultValue =     "BIcon.make(BFbFactory.ICONS + \"icon_square_boolean.png\")",
      flags =     Flags.HIDDEN | Flags.TRANSIENT  | Flags.READONLY
   ),
   @NiagaraProperty
   (
      name =     "fbType",
      type =     "baja:Integer",
      defaultValue =     "BInteger.make(BFbFactory.FAMILY_ID << 16 | 265)",
      flags =     Flags.HIDDEN | Flags.READONLY
   ),
   @NiagaraProperty
   (
      name =     "fperm",
      type =     "baja:Integer",
      defaultValue =     "BInteger.make(1)",
      flags =     Flags.HIDDEN | Flags.READONLY
   ),
   @NiagaraProperty
   (
      name =     "Description",
      type =     "baja:String",
      defaultValue =     ""
   ),
   @NiagaraProperty
   (
      name =     "Out",
      type =     "baja:StatusEnum",
      defaultValue =     "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{\"inactive\",\"active\"})), BStatus.nullStatus)",
      flags =     268435723
   ),
   @NiagaraProperty
   (
      name =     "StatusFlags",
      type =     "baja:StatusNumeric",
      defaultValue =     "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags =     268435723
   ),
   @NiagaraProperty
   (
      name =     "EventState",
      type =     "baja:DynamicEnum",
      defaultValue =     "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,4}, new String[]{\"Normal\",\"Fault\",\"OffNormal\",\"HighLimit\",\"LowLimit\"}))",
      flags =     268435723
   ),
   @NiagaraProperty
   (
      name =     "OutOfService",
      type =     "baja:StatusBoolean",
      defaultValue =     "new BStatusBoolean(false, BStatus.nullStatus)",
      flags =     268435715
   ),
   @NiagaraProperty
   (
      name =     "ChangeOfStateTime",
      type =     "baja:StatusNumeric",
      defaultValue =     "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags =     268435463
   ),
   @NiagaraProperty
   (
      name =     "ChangeOfStateCount",
      type =     "baja:StatusNumeric",
      defaultValue =     "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags =     268435715
   ),
   @NiagaraProperty
   (
      name =     "TimeOfStateCountReset",
      type =     "baja:StatusNumeric",
      defaultValue =     "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags =     268435715
   ),
   @NiagaraProperty
   (
      name =     "In",
      type =     "baja:StatusBoolean",
      defaultValue =     "new BStatusBoolean(false, BStatus.nullStatus)",
      flags =     268435722
   ),
   @NiagaraProperty
   (
      name =     "Polarity",
      type =     "honIrmConfig:IrmParameter",
      defaultValue =     "BIrmParameter.tryMake(\"range=E:{Normal=0,Reverse=1}|default=e:0\")",
      facets =     @Facet(name = "\"opt\"", value = "\"0ds\"")
   ),
   @NiagaraProperty
   (
      name =     "TimeDelay",
      type =     "honIrmConfig:IrmParameter",
      defaultValue =     "BIrmParameter.tryMake(\"units=u:second;s;(s);;|precision=i:0|min=f:0.0|max=f:86400.0|default=f:0.0\")",
      facets =     @Facet(name = "\"opt\"", value = "\"1ds\"")
   ),
   @NiagaraProperty
   (
      name =     "NotificationClass",
      type =     "honIrmConfig:IrmParameter",
      defaultValue =     "BIrmParameter.tryMake(\"range=E:{Urgent=0,High=1,Low=2,User$20Defined=3}|default=e:0\")",
      facets =     @Facet(name = "\"opt\"", value = "\"2ds\"")
   ),
   @NiagaraProperty
   (
      name =     "AlarmValue",
      type =     "honIrmConfig:IrmParameter",
      defaultValue =     "BIrmParameter.tryMake(\"range=E:{inactive=0,active=1}|default=e:1\")",
      facets =     @Facet(name = "\"opt\"", value = "\"3ds\"")
   ),
   @NiagaraProperty
   (
      name =     "EventEnableToOffNormal",
      type =     "honIrmConfig:IrmParameter",
      defaultValue =     "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")",
      facets =     @Facet(name = "\"opt\"", value = "\"4ds\"")
   ),
   @NiagaraProperty
   (
      name =     "EventEnableToFault",
      type =     "honIrmConfig:IrmParameter",
      defaultValue =     "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")",
      facets =     @Facet(name = "\"opt\"", value = "\"5ds\"")
   ),
   @NiagaraProperty
   (
      name =     "EventEnableToNormal",
      type =     "honIrmConfig:IrmParameter",
      defaultValue =     "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")",
      facets =     @Facet(name = "\"opt\"", value = "\"6ds\"")
   ),
   @NiagaraProperty
   (
      name =     "NotifyType",
      type =     "honIrmConfig:IrmParameter",
      defaultValue =     "BIrmParameter.tryMake(\"range=E:{Alarm=0,Event=1}|default=e:0\")",
      facets =     @Facet(name = "\"opt\"", value = "\"7ds\"")
   ),
   @NiagaraProperty
   (
      name =     "EventDetectionEnable",
      type =     "honIrmConfig:IrmParameter",
      defaultValue =     "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")",
      facets =     @Facet(name = "\"opt\"", value = "\"8ds\"")
   ),
   @NiagaraProperty
   (
      name =     "BacnetObjectInstance",
      type =     "honIrmConfig:IrmParameter",
      defaultValue =     "BIrmParameter.tryMake(\"precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1\")",
      facets =     @Facet(name = "\"opt\"", value = "\"9s\"")
   ),
   @NiagaraProperty
   (
      name =     "EnableReliability",
      type =     "honIrmConfig:IrmParameter",
      defaultValue =     "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
      flags =     Flags.HIDDEN | Flags.READONLY,
      facets =     @Facet(name = "\"opt\"", value = "\"10ds\"")
   ),
   @NiagaraProperty
   (
      name =     "stateText",
      type =     "honIrmConfig:UiParameter",
      defaultValue =     "new BUiParameter()"
   ),
   @NiagaraProperty
   (
      name =     "previousBacnetObjectInstance",
      type =     "int",
      defaultValue =     "0",
      flags =     Flags.HIDDEN | Flags.TRANSIENT | Flags.READONLY
   ),
   @NiagaraProperty
   (
      name =     "outSave",
      type =     "baja:OutSaveFields",
      defaultValue =     "new BOutSaveFields()"
   )
}) 

public class BBacnetBooleanInput extends BNanoFunctionBlock
   {

//------------------------------------------------------------------------
// Property "icon"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code icon} property.
    * @see #getIcon
    * @see #setIcon
    */
   public static final Property icon = newProperty(Flags.HIDDEN | Flags.TRANSIENT | Flags.READONLY, BIcon.make("module://honIrmControl/res/icon_square_boolean.png"), null);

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
   

   
   
//------------------------------------------------------------------------
// Property "fbType"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code fbType} property.
    * @see #getFbType
    * @see #setFbType
    */
   public static final Property fbType = newProperty(Flags.HIDDEN | Flags.READONLY, BInteger.make(13107465).getInt(), null);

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
   

//------------------------------------------------------------------------
// Property "fperm"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code fperm} property.
    * @see #getFperm
    * @see #setFperm
    */
   public static final Property fperm = newProperty(Flags.HIDDEN | Flags.READONLY, BInteger.make(1).getInt(), null);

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
   

//------------------------------------------------------------------------
// Property "Description"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code Description} property.
    * @see #getDescription
    * @see #setDescription
    */
   public static final Property Description = newProperty(0, "", null);

   /**
    * Get the {@code Description} property.
    * @see #Description
    */
   public String getDescription() { return getString(Description); }

   /**
    * Set the {@code Description} property.
    * @see #Description
    */
   public void setDescription(String v) { setString(Description, v, null); }
   

//------------------------------------------------------------------------
// Property "Out"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code Out} property.
    * @see #getOut
    * @see #setOut
    */
   public static final Property Out = newProperty(268435723, new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] { 0, 1}, new String[] { "inactive", "active"})), BStatus.nullStatus), null);

   /**
    * Get the {@code Out} property.
    * @see #Out
    */
   public BStatusEnum getOut() { return (BStatusEnum)get(Out); }

   /**
    * Set the {@code Out} property.
    * @see #Out
    */
   public void setOut(BStatusEnum v) { set(Out, v, null); }
   

//------------------------------------------------------------------------
// Property "StatusFlags"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code StatusFlags} property.
    * @see #getStatusFlags
    * @see #setStatusFlags
    */
   public static final Property StatusFlags = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

   /**
    * Get the {@code StatusFlags} property.
    * @see #StatusFlags
    */
   public BStatusNumeric getStatusFlags() { return (BStatusNumeric)get(StatusFlags); }

   /**
    * Set the {@code StatusFlags} property.
    * @see #StatusFlags
    */
   public void setStatusFlags(BStatusNumeric v) { set(StatusFlags, v, null); }
   

//------------------------------------------------------------------------
// Property "EventState"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code EventState} property.
    * @see #getEventState
    * @see #setEventState
    */
   public static final Property EventState = newProperty(268435723, BDynamicEnum.make(0, BEnumRange.make(new int[] { 0, 1, 2, 3, 4}, new String[] { "Normal", "Fault", "OffNormal", "HighLimit", "LowLimit"})), null);

   /**
    * Get the {@code EventState} property.
    * @see #EventState
    */
   public BDynamicEnum getEventState() { return (BDynamicEnum)get(EventState); }

   /**
    * Set the {@code EventState} property.
    * @see #EventState
    */
   public void setEventState(BDynamicEnum v) { set(EventState, v, null); }
   

//------------------------------------------------------------------------
// Property "OutOfService"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code OutOfService} property.
    * @see #getOutOfService
    * @see #setOutOfService
    */
   public static final Property OutOfService = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);

   /**
    * Get the {@code OutOfService} property.
    * @see #OutOfService
    */
   public BStatusBoolean getOutOfService() { return (BStatusBoolean)get(OutOfService); }

   /**
    * Set the {@code OutOfService} property.
    * @see #OutOfService
    */
   public void setOutOfService(BStatusBoolean v) { set(OutOfService, v, null); }
   

//------------------------------------------------------------------------
// Property "ChangeOfStateTime"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code ChangeOfStateTime} property.
    * @see #getChangeOfStateTime
    * @see #setChangeOfStateTime
    */
   public static final Property ChangeOfStateTime = newProperty(268435463, new BStatusNumeric(0.0, BStatus.nullStatus), null);

   /**
    * Get the {@code ChangeOfStateTime} property.
    * @see #ChangeOfStateTime
    */
   public BStatusNumeric getChangeOfStateTime() { return (BStatusNumeric)get(ChangeOfStateTime); }

   /**
    * Set the {@code ChangeOfStateTime} property.
    * @see #ChangeOfStateTime
    */
   public void setChangeOfStateTime(BStatusNumeric v) { set(ChangeOfStateTime, v, null); }
   

//------------------------------------------------------------------------
// Property "ChangeOfStateCount"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code ChangeOfStateCount} property.
    * @see #getChangeOfStateCount
    * @see #setChangeOfStateCount
    */
   public static final Property ChangeOfStateCount = newProperty(268435715, new BStatusNumeric(0.0, BStatus.nullStatus), null);

   /**
    * Get the {@code ChangeOfStateCount} property.
    * @see #ChangeOfStateCount
    */
   public BStatusNumeric getChangeOfStateCount() { return (BStatusNumeric)get(ChangeOfStateCount); }

   /**
    * Set the {@code ChangeOfStateCount} property.
    * @see #ChangeOfStateCount
    */
   public void setChangeOfStateCount(BStatusNumeric v) { set(ChangeOfStateCount, v, null); }
   

//------------------------------------------------------------------------
// Property "TimeOfStateCountReset"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code TimeOfStateCountReset} property.
    * @see #getTimeOfStateCountReset
    * @see #setTimeOfStateCountReset
    */
   public static final Property TimeOfStateCountReset = newProperty(268435715, new BStatusNumeric(0.0, BStatus.nullStatus), null);

   /**
    * Get the {@code TimeOfStateCountReset} property.
    * @see #TimeOfStateCountReset
    */
   public BStatusNumeric getTimeOfStateCountReset() { return (BStatusNumeric)get(TimeOfStateCountReset); }

   /**
    * Set the {@code TimeOfStateCountReset} property.
    * @see #TimeOfStateCountReset
    */
   public void setTimeOfStateCountReset(BStatusNumeric v) { set(TimeOfStateCountReset, v, null); }
   

//------------------------------------------------------------------------
// Property "In"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code In} property.
    * @see #getIn
    * @see #setIn
    */
   public static final Property In = newProperty(268435722, new BStatusBoolean(false, BStatus.nullStatus), null);

   /**
    * Get the {@code In} property.
    * @see #In
    */
   public BStatusBoolean getIn() { return (BStatusBoolean)get(In); }

   /**
    * Set the {@code In} property.
    * @see #In
    */
   public void setIn(BStatusBoolean v) { set(In, v, null); }
   

//------------------------------------------------------------------------
// Property "Polarity"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code Polarity} property.
    * @see #getPolarity
    * @see #setPolarity
    */
   public static final Property Polarity = newProperty(0, BIrmParameter.tryMake("range=E:{Normal=0,Reverse=1}|default=e:0"), BFacets.make("opt", "0ds"));

   /**
    * Get the {@code Polarity} property.
    * @see #Polarity
    */
   public BIrmParameter getPolarity() { return (BIrmParameter)get(Polarity); }

   /**
    * Set the {@code Polarity} property.
    * @see #Polarity
    */
   public void setPolarity(BIrmParameter v) { set(Polarity, v, null); }
   

//------------------------------------------------------------------------
// Property "TimeDelay"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code TimeDelay} property.
    * @see #getTimeDelay
    * @see #setTimeDelay
    */
   public static final Property TimeDelay = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|precision=i:0|min=f:0.0|max=f:86400.0|default=f:0.0"), BFacets.make("opt", "1ds"));

   /**
    * Get the {@code TimeDelay} property.
    * @see #TimeDelay
    */
   public BIrmParameter getTimeDelay() { return (BIrmParameter)get(TimeDelay); }

   /**
    * Set the {@code TimeDelay} property.
    * @see #TimeDelay
    */
   public void setTimeDelay(BIrmParameter v) { set(TimeDelay, v, null); }
   

//------------------------------------------------------------------------
// Property "NotificationClass"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code NotificationClass} property.
    * @see #getNotificationClass
    * @see #setNotificationClass
    */
   public static final Property NotificationClass = newProperty(0, BIrmParameter.tryMake("range=E:{Urgent=0,High=1,Low=2,User$20Defined=3}|default=e:0"), BFacets.make("opt", "2ds"));

   /**
    * Get the {@code NotificationClass} property.
    * @see #NotificationClass
    */
   public BIrmParameter getNotificationClass() { return (BIrmParameter)get(NotificationClass); }

   /**
    * Set the {@code NotificationClass} property.
    * @see #NotificationClass
    */
   public void setNotificationClass(BIrmParameter v) { set(NotificationClass, v, null); }
   

//------------------------------------------------------------------------
// Property "AlarmValue"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code AlarmValue} property.
    * @see #getAlarmValue
    * @see #setAlarmValue
    */
   public static final Property AlarmValue = newProperty(0, BIrmParameter.tryMake("range=E:{inactive=0,active=1}|default=e:1"), BFacets.make("opt", "3ds"));

   /**
    * Get the {@code AlarmValue} property.
    * @see #AlarmValue
    */
   public BIrmParameter getAlarmValue() { return (BIrmParameter)get(AlarmValue); }

   /**
    * Set the {@code AlarmValue} property.
    * @see #AlarmValue
    */
   public void setAlarmValue(BIrmParameter v) { set(AlarmValue, v, null); }
   

//------------------------------------------------------------------------
// Property "EventEnableToOffNormal"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code EventEnableToOffNormal} property.
    * @see #getEventEnableToOffNormal
    * @see #setEventEnableToOffNormal
    */
   public static final Property EventEnableToOffNormal = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "4ds"));

   /**
    * Get the {@code EventEnableToOffNormal} property.
    * @see #EventEnableToOffNormal
    */
   public BIrmParameter getEventEnableToOffNormal() { return (BIrmParameter)get(EventEnableToOffNormal); }

   /**
    * Set the {@code EventEnableToOffNormal} property.
    * @see #EventEnableToOffNormal
    */
   public void setEventEnableToOffNormal(BIrmParameter v) { set(EventEnableToOffNormal, v, null); }
   

//------------------------------------------------------------------------
// Property "EventEnableToFault"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code EventEnableToFault} property.
    * @see #getEventEnableToFault
    * @see #setEventEnableToFault
    */
   public static final Property EventEnableToFault = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "5ds"));

   /**
    * Get the {@code EventEnableToFault} property.
    * @see #EventEnableToFault
    */
   public BIrmParameter getEventEnableToFault() { return (BIrmParameter)get(EventEnableToFault); }

   /**
    * Set the {@code EventEnableToFault} property.
    * @see #EventEnableToFault
    */
   public void setEventEnableToFault(BIrmParameter v) { set(EventEnableToFault, v, null); }
   

//------------------------------------------------------------------------
// Property "EventEnableToNormal"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code EventEnableToNormal} property.
    * @see #getEventEnableToNormal
    * @see #setEventEnableToNormal
    */
   public static final Property EventEnableToNormal = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "6ds"));

   /**
    * Get the {@code EventEnableToNormal} property.
    * @see #EventEnableToNormal
    */
   public BIrmParameter getEventEnableToNormal() { return (BIrmParameter)get(EventEnableToNormal); }

   /**
    * Set the {@code EventEnableToNormal} property.
    * @see #EventEnableToNormal
    */
   public void setEventEnableToNormal(BIrmParameter v) { set(EventEnableToNormal, v, null); }
   

//------------------------------------------------------------------------
// Property "NotifyType"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code NotifyType} property.
    * @see #getNotifyType
    * @see #setNotifyType
    */
   public static final Property NotifyType = newProperty(0, BIrmParameter.tryMake("range=E:{Alarm=0,Event=1}|default=e:0"), BFacets.make("opt", "7ds"));

   /**
    * Get the {@code NotifyType} property.
    * @see #NotifyType
    */
   public BIrmParameter getNotifyType() { return (BIrmParameter)get(NotifyType); }

   /**
    * Set the {@code NotifyType} property.
    * @see #NotifyType
    */
   public void setNotifyType(BIrmParameter v) { set(NotifyType, v, null); }
   

//------------------------------------------------------------------------
// Property "EventDetectionEnable"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code EventDetectionEnable} property.
    * @see #getEventDetectionEnable
    * @see #setEventDetectionEnable
    */
   public static final Property EventDetectionEnable = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "8ds"));

   /**
    * Get the {@code EventDetectionEnable} property.
    * @see #EventDetectionEnable
    */
   public BIrmParameter getEventDetectionEnable() { return (BIrmParameter)get(EventDetectionEnable); }

   /**
    * Set the {@code EventDetectionEnable} property.
    * @see #EventDetectionEnable
    */
   public void setEventDetectionEnable(BIrmParameter v) { set(EventDetectionEnable, v, null); }
   

//------------------------------------------------------------------------
// Property "BacnetObjectInstance"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code BacnetObjectInstance} property.
    * @see #getBacnetObjectInstance
    * @see #setBacnetObjectInstance
    */
   public static final Property BacnetObjectInstance = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1"), BFacets.make("opt", "9s"));

   /**
    * Get the {@code BacnetObjectInstance} property.
    * @see #BacnetObjectInstance
    */
   @Override
   public BIrmParameter getBacnetObjectInstance() { return (BIrmParameter)get(BacnetObjectInstance); }

   /**
    * Set the {@code BacnetObjectInstance} property.
    * @see #BacnetObjectInstance
    */
   public void setBacnetObjectInstance(BIrmParameter v) { set(BacnetObjectInstance, v, null); }
   

//------------------------------------------------------------------------
// Property "EnableReliability"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code EnableReliability} property.
    * @see #getEnableReliability
    * @see #setEnableReliability
    */
   public static final Property EnableReliability = newProperty(Flags.HIDDEN | Flags.READONLY, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "10ds"));

   /**
    * Get the {@code EnableReliability} property.
    * @see #EnableReliability
    */
   public BIrmParameter getEnableReliability() { return (BIrmParameter)get(EnableReliability); }

   /**
    * Set the {@code EnableReliability} property.
    * @see #EnableReliability
    */
   public void setEnableReliability(BIrmParameter v) { set(EnableReliability, v, null); }
   

//------------------------------------------------------------------------
// Property "stateText"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code stateText} property.
    * @see #getStateText
    * @see #setStateText
    */
   public static final Property stateText = newProperty(0, new BUiParameter(), null);

   /**
    * Get the {@code stateText} property.
    * @see #stateText
    */
   public BUiParameter getStateText() { return (BUiParameter)get(stateText); }

   /**
    * Set the {@code stateText} property.
    * @see #stateText
    */
   public void setStateText(BUiParameter v) { set(stateText, v, null); }
   

//------------------------------------------------------------------------
// Property "previousBacnetObjectInstance"
//------------------------------------------------------------------------

   /**
    * Slot for the {@code previousBacnetObjectInstance} property.
    * @see #getPreviousBacnetObjectInstance
    * @see #setPreviousBacnetObjectInstance
    */
   public static final Property previousBacnetObjectInstance = newProperty(Flags.HIDDEN | Flags.TRANSIENT | Flags.READONLY, 0, null);

   /**
    * Get the {@code previousBacnetObjectInstance} property.
    * @see #previousBacnetObjectInstance
    */
   public int getPreviousBacnetObjectInstance() { return getInt(previousBacnetObjectInstance); }

   /**
    * Set the {@code previousBacnetObjectInstance} property.
    * @see #previousBacnetObjectInstance
    */
   public void setPreviousBacnetObjectInstance(int v) { setInt(previousBacnetObjectInstance, v, null); }
   

//------------------------------------------------------------------------
// Property "outSave"
//------------------------------------------------------------------------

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
   

//------------------------------------------------------------------------
// Action "setParametersToDefault"
//------------------------------------------------------------------------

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

//------------------------------------------------------------------------
// Action "resetOverrides"
//------------------------------------------------------------------------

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


//------------------------------------------------------------------------
// Type
//------------------------------------------------------------------------
   @Override
   public Type getType()
   {
      return TYPE;
   }

   // TYPE is registered by reflection on this class, and getType() must return it so the framework
   // resolves the block to this type.
   public static final Type TYPE = Sys.loadType(BBacnetBooleanInput.class);
   
   
   // This constant is not used anywhere in the code shown.
   private static final int TWO = 2;

   @Override
   public void started() throws Exception {
      super.started();
      // The cast assumes the parameter holds a BInteger. Its default is "default=i:1" with
      // precision 0, so a parameter holding any other value type would throw ClassCastException
      // here.
      BInteger boid = (BInteger)getBacnetObjectInstance().getValue();
      // This seeds the rollback value, so a rejection on the very first edit after start still has
      // a valid number to restore.
      setPreviousBacnetObjectInstance(boid.getInt());
      // The facets are added only when none exist yet, so restarting a block whose facets were
      // already saved does not replace them.
      if(null == getStateText().get("facets")) {
    	  // The range lists the same two states, 0 = inactive and 1 = active, as the default enum
    	  // of Out, so the state text lines up with the output's values. The (char)4 argument is
    	  // the flags value given to the new slot.
    	  getStateText().add("facets", BFacets.make("range", BEnumRange.make(new int[]{0,1}, new String[]{"inactive","active"})),(char)4);
    	  Slot slotStateText =  getSlot(stateText.getName());
    	  // The same flag bit is ORed into the existing flags of the stateText slot. Using OR
    	  // rather than assignment keeps any flags that were already set.
    	  setFlags(slotStateText, getFlags(slotStateText) | (char)4);
      }
      // The out-save fields are created on every start. Whether a repeated call adds duplicate
      // fields depends on createOutSaveFields.
      checkAndCreateOutSaveFields();
      // This runs last, after super.started() and the out-save setup, so the block is fully
      // initialised before it is registered under its function block type id.
      getErrorBackupComponentUpdateUtil().addAndUpdateRefFBDetailsinAlarmErrorView(nx().getNanoFBType().getTypeId());
   }
    

    // This always returns true for this block type.
    public boolean isConfigDataAvailable() {
    	   return true;
    }

    @Override
    public void changed(Property property, Context cx) {
        super.changed(property, cx);
        // Changes that arrive before the block is running, for example while properties are loaded
        // during startup, are ignored here. started() then records the loaded instance number
        // itself.
        if (!isRunning()) {
            return;
        }
        try {
      	  // Only BacnetObjectInstance changes go through the validate, remember and relink
      	  // sequence. Every other property skips the try block entirely.
      	  if (property.equals(BacnetObjectInstance)) { 
     			 // Validation must run before previousBacnetObjectInstance is overwritten; if the
     			 // order were swapped, a rejected number would become the rollback target and the
     			 // rollback would restore the bad value.
     			 nx().getControlManager().validateBOIDAndUpdateMaxCountProperty(this);
     			 BInteger boid = (BInteger)getBacnetObjectInstance().getValue();
      		  	 setPreviousBacnetObjectInstance(boid.getInt());
      		  	 // This runs only after validation has passed and the new number has been
      		  	 // recorded, so link handling for the In slot always sees an accepted instance
      		  	 // number.
      		  	 BacnetObjectsConstants.handleLinkAddedFromScheduleBlock(this,In);
      		 }
		} catch (IrmProgramException e) {
		         // If the new instance number is rejected, the value is rolled back to the last
		         // accepted number before the exception is rethrown. This only works because
		         // previousBacnetObjectInstance is updated after validation succeeds, never
		         // before, so it always holds the last number that passed validation.
		         int boid = getPreviousBacnetObjectInstance();
		         getBacnetObjectInstance().setValue(BInteger.make(boid));
		         // The exception is rethrown after the rollback so the caller still sees the
		         // rejection; swallowing it would leave the edit looking accepted even though the
		         // value has been reverted.
		         throw e;
		}	

        // Description handling sits outside the try block, so an IrmProgramException thrown here
        // is not caught and triggers no rollback of the instance number.
        if (property.equals(Description)) {
        	BacnetObjectsConstants.handleDescriptionPropertyChange(getDescription(), this);
		}
    }
    
    @Override
    public void descendantsStarted() throws Exception {
        super.descendantsStarted();
        // This runs after all child components have started, because the sub-property it targets
        // is looked up by the escaped display name of the BacnetObjectInstance parameter, and that
        // lookup needs the children to exist.
        ComponentHelper.removeReadOnly(getBacnetObjectInstance(), getBacnetObjectInstance().getProperty(SlotPath.escape(getBacnetObjectInstance().getDisplayName(null))));
    }
    
    
 	@Override
	public String toString(Context cx) {
 		// The instance parameter is appended after a colon, so several blocks of this type can be
 		// told apart in text output.
 		return super.toString(cx) + ":" + getBacnetObjectInstance();
	}
 	
 	
    // Whatever validateDescription returns is passed through unchanged, and the result is based on
    // the current Description value.
    public StringBuilder isDescriptionValidForBacnetObjects() {  			
		return BacnetObjectsConstants.validateDescription(getDescription(), this);
	}
    
	
	  private void checkAndCreateOutSaveFields() {
	      // The field name is the escaped default display name of Out, not its slot name, so it
	      // has to match the name createOutSaveFields expects.
	      final String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
	      // The only saved output gets false as its default value, which matches the inactive (0)
	      // default of Out.
	      final boolean defaultValue = false;
	      final OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[]{
	              new OutSaveFieldDefinition(outSlotName, defaultValue)
	      };

	      final boolean createSlot = true;
	      BValue outSaveValue = get(outSave);

	      // The instanceof check skips creation when the slot holds null or a value of another
	      // type, instead of throwing ClassCastException.
	      if (outSaveValue instanceof BOutSaveFields) {
              // This local variable shadows the static outSave property within the block.
              BOutSaveFields outSave = (BOutSaveFields) outSaveValue;
              outSave.createOutSaveFields(createSlot, outSaveFields);
          }

	  }
    
}
