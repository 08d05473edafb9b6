package com.honeywell.irm.bacnetobjects;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BIrmParameterFields;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;

/**
 * Numeric BACnet value function block. The annotation block below is the source for the generated
 * slot code, so any name, default, flag or facet change must be made in both places.
 */
@NiagaraType
@NiagaraProperties
({
   @NiagaraProperty(name = "icon",
                    type = "baja:Icon",
                    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_numeric.png\")",
                    flags = 7
   ),

   @NiagaraProperty(name = "fbType",
                    type = "baja:Integer",
                    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 261)",
                    flags = 5
   ),

   @NiagaraProperty(name = "fperm",
                    type = "baja:Integer",
                    defaultValue = "BInteger.make(1)",
                    flags = 5
   ),

   @NiagaraProperty(name    = "Description",
                    type    = "baja:String",
                    defaultValue = ""
   ),

   @NiagaraProperty(name    = "Out",
                    type    = "baja:StatusNumeric",
                    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                    flags   = 268435723
   ),
   @NiagaraProperty(
                    name    = "StatusFlags",
                    type    = "baja:StatusNumeric",
                    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                    flags = 268435715
   ),
   @NiagaraProperty(
                    name = "EventState",
                    type = "baja:DynamicEnum",
                    defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,4}, new String[]{\"Normal\",\"Fault\",\"OffNormal\",\"HighLimit\",\"LowLimit\"}))",
                    flags = 268435715
   ),
   @NiagaraProperty(
                    name = "OutOfService",
                    type = "baja:StatusBoolean",
                    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
                    flags = 268435715
   ),
   @NiagaraProperty(name = "In",
                    type = "baja:StatusNumeric",
                    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                    flags = 268435722
   ),
   @NiagaraProperty(name = "FailDetectEnable",
                    type = "baja:StatusEnum",
                    defaultValue = "new BStatusEnum(BTrueFalseStatusEnum.DEFAULT, BStatus.nullStatus)",
                    facets = @Facet(name = "BFacets.RANGE", value = "BTrueFalseStatusEnum.DEFAULT.getRange()"),
                    flags = 268435714
   ),
   @NiagaraProperty(name = "FailDetectFallbackValueSelect",
                    type = "baja:StatusEnum",
                    defaultValue = "new BStatusEnum(BBacnetValueFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus)",
                    facets = @Facet(name = "BFacets.RANGE", value = "BBacnetValueFailDetectFallBackEnum.DEFAULT.getRange()"),
                    flags = 268435714
   ),
   @NiagaraProperty(name = "FailDetectFallbackValue",
                    type = "baja:StatusNumeric",
                    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                    flags = 268435714
   ),
   @NiagaraProperty(name = "FailDetectDelay",
                    type = "baja:StatusNumeric",
                    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                    facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")"), @Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "3600") },
                    flags = 268435714
   ),
   @NiagaraProperty(name = "Units",
                    type = "honIrmConfig:IrmParameter",
                    defaultValue = "BIrmParameter.tryMake(getBacnetEngineeringUnitsParamDef())",
                    facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
   ),
   @NiagaraProperty(name = "CovIncrement",
                    type = "honIrmConfig:IrmParameter",
                    defaultValue = "BIrmParameter.tryMake(\"default=f:0.1\")",
                    facets = @Facet(name = "\"opt\"", value = "\"1ds\"")
   ),
   @NiagaraProperty(name = "DefaultValue",
                    type = "honIrmConfig:IrmParameter",
                    defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
                    facets = @Facet(name = "\"opt\"", value = "\"2ds\"")
   ),
   @NiagaraProperty(name = "BacnetObjectInstance",
                    type = "honIrmConfig:IrmParameter",
                    defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1\")",
                    facets = @Facet(name = "\"opt\"", value = "\"3s\"")
   ),
   @NiagaraProperty(name = "EnableReliability",
                    type = "honIrmConfig:IrmParameter",
                    defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
                    flags = 5,
                    facets = @Facet(name = "\"opt\"", value = "\"4ds\"")
   ),
   @NiagaraProperty(name = "FailDetect",
                    type = "honIrmConfig:IrmParameter",
                    defaultValue = "BIrmParameter.tryMake(\"default=i:0\")",
                    facets = @Facet(name = "\"opt\"", value = "\"5ds\"")
   ),
   @NiagaraProperty(name = "FailDetectFixedValue",
                    type = "honIrmConfig:IrmParameter",
                    defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
                    facets = @Facet(name = "\"opt\"", value = "\"6ds\"")
   ),
   @NiagaraProperty(name = "previousBacnetObjectInstance",
                    type = "int",
                    defaultValue = "0",
                    flags = 7
   ),
   @NiagaraProperty(name = "outSave",
                    type = "baja:OutSaveFields",
                    defaultValue = "new BOutSaveFields()"
   )
})
@NiagaraActions
({
   @NiagaraAction(name = "setParametersToDefault"
   ),
   @NiagaraAction(name = "resetOverrides"
   )
})
public class BBacnetNumericValue
   extends BBacnetNumericBase
{
   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//region Property "icon"

   /**
    * Slot for the {@code icon} property.
    * @see #getIcon
    * @see #setIcon
    */
   public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_numeric.png"), null);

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

//endregion Property "icon"

//region Property "fbType"

   /**
    * Slot for the {@code fbType} property.
    * @see #getFbType
    * @see #setFbType
    */
   public static final Property fbType = newProperty(5, BInteger.make(13107461).getInt(), null);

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

//endregion Property "fbType"

//region Property "fperm"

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

//endregion Property "fperm"

//region Property "Description"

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

//endregion Property "Description"

//region Property "Out"

   /**
    * Slot for the {@code Out} property.
    * @see #getOut
    * @see #setOut
    */
   public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

   /**
    * Get the {@code Out} property.
    * @see #Out
    */
   public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }

   /**
    * Set the {@code Out} property.
    * @see #Out
    */
   public void setOut(BStatusNumeric v) { set(Out, v, null); }

//endregion Property "Out"

//region Property "StatusFlags"

   /**
    * Slot for the {@code StatusFlags} property.
    * @see #getStatusFlags
    * @see #setStatusFlags
    */
   public static final Property StatusFlags = newProperty(268435715, new BStatusNumeric(0.0, BStatus.nullStatus), null);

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

//endregion Property "StatusFlags"

//region Property "EventState"

   /**
    * Slot for the {@code EventState} property.
    * @see #getEventState
    * @see #setEventState
    */
   public static final Property EventState = newProperty(268435715, BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,4}, new String[]{"Normal","Fault","OffNormal","HighLimit","LowLimit"})), null);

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

//endregion Property "EventState"

//region Property "OutOfService"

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

//endregion Property "OutOfService"

//region Property "In"

   /**
    * Slot for the {@code In} property.
    * @see #getIn
    * @see #setIn
    */
   public static final Property In = newProperty(268435722, new BStatusNumeric(0.0, BStatus.nullStatus), null);

   /**
    * Get the {@code In} property.
    * @see #In
    */
   public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }

   /**
    * Set the {@code In} property.
    * @see #In
    */
   public void setIn(BStatusNumeric v) { set(In, v, null); }

//endregion Property "In"

//region Property "FailDetectEnable"

   /**
    * Slot for the {@code FailDetectEnable} property.
    */
   public static final Property FailDetectEnable = newProperty(268435714, new BStatusEnum(BTrueFalseStatusEnum.DEFAULT, BStatus.nullStatus), BFacets.make(BFacets.RANGE, BTrueFalseStatusEnum.DEFAULT.getRange()));

   /**
    * Get the {@code FailDetectEnable} property.
    */
   public BStatusEnum getFailDetectEnable() { return (BStatusEnum)get(FailDetectEnable); }

   /**
    * Set the {@code FailDetectEnable} property.
    */
   public void setFailDetectEnable(BStatusEnum v) { set(FailDetectEnable, v, null); }

//endregion Property "FailDetectEnable"

//region Property "FailDetectFallbackValueSelect"

   /**
    * Slot for the {@code FailDetectFallbackValueSelect} property.
    */
   public static final Property FailDetectFallbackValueSelect = newProperty(268435714, new BStatusEnum(BBacnetValueFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus), BFacets.make(BFacets.RANGE, BBacnetValueFailDetectFallBackEnum.DEFAULT.getRange()));

   /**
    * Get the {@code FailDetectFallbackValueSelect} property.
    */
   public BStatusEnum getFailDetectFallbackValueSelect() { return (BStatusEnum)get(FailDetectFallbackValueSelect); }

   /**
    * Set the {@code FailDetectFallbackValueSelect} property.
    */
   public void setFailDetectFallbackValueSelect(BStatusEnum v) { set(FailDetectFallbackValueSelect, v, null); }

//endregion Property "FailDetectFallbackValueSelect"

//region Property "FailDetectFallbackValue"

   /**
    * Slot for the {@code FailDetectFallbackValue} property.
    */
   public static final Property FailDetectFallbackValue = newProperty(268435714, new BStatusNumeric(0.0, BStatus.nullStatus), null);

   /**
    * Get the {@code FailDetectFallbackValue} property.
    */
   public BStatusNumeric getFailDetectFallbackValue() { return (BStatusNumeric)get(FailDetectFallbackValue); }

   /**
    * Set the {@code FailDetectFallbackValue} property.
    */
   public void setFailDetectFallbackValue(BStatusNumeric v) { set(FailDetectFallbackValue, v, null); }

//endregion Property "FailDetectFallbackValue"

//region Property "FailDetectDelay"

   /**
    * Slot for the {@code FailDetectDelay} property.
    */
   public static final Property FailDetectDelay = newProperty(268435714, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("second")), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, 3600)));

   /**
    * Get the {@code FailDetectDelay} property.
    */
   public BStatusNumeric getFailDetectDelay() { return (BStatusNumeric)get(FailDetectDelay); }

   /**
    * Set the {@code FailDetectDelay} property.
    */
   public void setFailDetectDelay(BStatusNumeric v) { set(FailDetectDelay, v, null); }

//endregion Property "FailDetectDelay"

//region Property "Units"

   /**
    * Slot for the {@code Units} property.
    * @see #getUnits
    * @see #setUnits
    */
   public static final Property Units = newProperty(0, BIrmParameter.tryMake(getBacnetEngineeringUnitsParamDef()), BFacets.make("opt", "0ds"));

   /**
    * Get the {@code Units} property.
    * @see #Units
    */
   public BIrmParameter getUnits() { return (BIrmParameter)get(Units); }

   /**
    * Set the {@code Units} property.
    * @see #Units
    */
   public void setUnits(BIrmParameter v) { set(Units, v, null); }

//endregion Property "Units"

//region Property "CovIncrement"

   /**
    * Slot for the {@code CovIncrement} property.
    * @see #getCovIncrement
    * @see #setCovIncrement
    */
   public static final Property CovIncrement = newProperty(0, BIrmParameter.tryMake("default=f:0.1"), BFacets.make("opt", "1ds"));

   /**
    * Get the {@code CovIncrement} property.
    * @see #CovIncrement
    */
   public BIrmParameter getCovIncrement() { return (BIrmParameter)get(CovIncrement); }

   /**
    * Set the {@code CovIncrement} property.
    * @see #CovIncrement
    */
   public void setCovIncrement(BIrmParameter v) { set(CovIncrement, v, null); }

//endregion Property "CovIncrement"

//region Property "DefaultValue"

   /**
    * Slot for the {@code DefaultValue} property.
    * @see #getDefaultValue
    * @see #setDefaultValue
    */
   public static final Property DefaultValue = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "2ds"));

   /**
    * Get the {@code DefaultValue} property.
    * @see #DefaultValue
    */
   public BIrmParameter getDefaultValue() { return (BIrmParameter)get(DefaultValue); }

   /**
    * Set the {@code DefaultValue} property.
    * @see #DefaultValue
    */
   public void setDefaultValue(BIrmParameter v) { set(DefaultValue, v, null); }

//endregion Property "DefaultValue"

//region Property "BacnetObjectInstance"

   /**
    * Slot for the {@code BacnetObjectInstance} property.
    * @see #getBacnetObjectInstance
    * @see #setBacnetObjectInstance
    */
   public static final Property BacnetObjectInstance = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1"), BFacets.make("opt", "3s"));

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

//endregion Property "BacnetObjectInstance"

//region Property "EnableReliability"

   /**
    * Slot for the {@code EnableReliability} property.
    * @see #getEnableReliability
    * @see #setEnableReliability
    */
   public static final Property EnableReliability = newProperty(5, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "4ds"));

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

//endregion Property "EnableReliability"

//region Property "FailDetect"

   /**
    * Slot for the {@code FailDetect} property.
    */
   public static final Property FailDetect = newProperty(0, BIrmParameter.tryMake("default=i:0"), BFacets.make("opt", "5ds"));

   /**
    * Get the {@code FailDetect} property.
    */
   public BIrmParameter getFailDetect() { return (BIrmParameter)get(FailDetect); }

   /**
    * Set the {@code FailDetect} property.
    */
   public void setFailDetect(BIrmParameter v) { set(FailDetect, v, null); }

//endregion Property "FailDetect"

//region Property "FailDetectFixedValue"

   /**
    * Slot for the {@code FailDetectFixedValue} property.
    */
   public static final Property FailDetectFixedValue = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "6ds"));

   /**
    * Get the {@code FailDetectFixedValue} property.
    */
   public BIrmParameter getFailDetectFixedValue() { return (BIrmParameter)get(FailDetectFixedValue); }

   /**
    * Set the {@code FailDetectFixedValue} property.
    */
   public void setFailDetectFixedValue(BIrmParameter v) { set(FailDetectFixedValue, v, null); }

//endregion Property "FailDetectFixedValue"

//region Property "previousBacnetObjectInstance"

   /**
    * Slot for the {@code previousBacnetObjectInstance} property.
    * @see #getPreviousBacnetObjectInstance
    * @see #setPreviousBacnetObjectInstance
    */
   public static final Property previousBacnetObjectInstance = newProperty(7, 0, null);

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

//endregion Property "previousBacnetObjectInstance"

//region Property "outSave"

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

//endregion Property "outSave"

//region Action "setParametersToDefault"

   /**
    * Slot for the {@code setParametersToDefault} action.
    */
   public static final Action setParametersToDefault = newAction(0, null);

   /**
    * Invoke the {@code setParametersToDefault} action.
    */
   public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

//endregion Action "setParametersToDefault"

//region Action "resetOverrides"

   /**
    * Slot for the {@code resetOverrides} action.
    */
   public static final Action resetOverrides = newAction(0, null);

   /**
    * Invoke the {@code resetOverrides} action.
    */
   public void resetOverrides() { invoke(resetOverrides, null, null); }

//endregion Action "resetOverrides"

//region Type

   @Override
   public Type getType() { return TYPE; }
   // Loading the type registers this class. All the static slots above must be declared before
   // this line so that they become part of the type.
   public static final Type TYPE = Sys.loadType(BBacnetNumericValue.class);

//endregion Type

   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

   private static final Lexicon lex = Lexicon.make(BBacnetNumericValue.class);

   /**
    * Called when the component is started.
    *
    * @throws Exception exception.
    */
   @Override
   public void started()
      throws Exception
   {
      // The base class starts first. The previous instance is then recorded before the running
      // check, so changed() can roll back to it even when start ends early.
      super.started();

      // The parameter value must hold a BInteger, or this cast throws a ClassCastException.
      BInteger boID = (BInteger)getBacnetObjectInstance().getValue();
      setPreviousBacnetObjectInstance(boID.getInt());
      if (!isRunning())
      {
         return;
      }

      // The In and Out unit facets, and the DefaultValue facets, follow the Units parameter.
      // changed() repeats these three steps when Units changes.
      BUnit niagaraUnit = getNiagaraUnits(getUnits());
      setUnitFacet(Out, niagaraUnit);
      setUnitFacet(In, niagaraUnit);
      updateUnitToDefaultValueField(niagaraUnit);

      // The steps below create persistent slots and update the alarm view, so they run only inside
      // a station.
      if (!Sys.isStation())
      {
         return;
      }

      // The FailDetect fields are created before the out-save fields. Alarm and error registration
      // comes last, after both kinds of fields exist.
      createParamFields();
      checkAndCreateOutSaveFields();
      getErrorBackupComponentUpdateUtil().addAndUpdateRefFBDetailsinAlarmErrorView(nx().getNanoFBType().getTypeId());
   }

   /**
    * Checks if the parameter is one of the param fields created from the Fail Detect property of the BACnet value object.
    *
    * @param param The parameter being processed.
    * @return Returns true if it is one of them else return false.
    */
   public boolean isFailDetectPropertyForBacnetValueObjects(BIrmParameter param)
   {
      // The check compares slot names and ignores case, so a parameter whose name differs only in
      // case from either slot also returns true.
      return param.getName().equalsIgnoreCase(FailDetect.getName()) ||
             param.getName().equalsIgnoreCase(FailDetectFixedValue.getName());
   }

   @Override
   public void checkRename(Property property, String newName, Context cx)
   {
      // The base class's rename check runs first and may reject the rename on its own. The rule
      // below is an extra rule on top of it.
      super.checkRename(property, newName, cx);

      // FailDetect and FailDetectFixedValue can never be renamed, because other code finds them by
      // their names.
      if(property == FailDetect || property == FailDetectFixedValue)
      {
         throw new IllegalNameException
                 (
                         Sys.getBajaModule().getModuleName(),
                         lex.getText("bacnetValueObjects.failDetect.rename"),
                         new Object[]{newName}
                 );
      }
   }

   /**
    * Creates the FailDetect Param Fields.
    */
   private void createParamFields()
   {
      // Add a flag to the FailDetect IrmParameter slot
      Slot failDetectIrmParamField = getSlot(BacnetObjectsConstants.FAIL_DETECT_SLOT_NAME);
      // The slot is missing on a block that has not yet created its fields. In that case the flag
      // steps are skipped, and createFields below still runs.
      if(null != failDetectIrmParamField)
      {
         // Get existing flags
         int flags = getFlags(failDetectIrmParamField);
         // Now set required flags Or with existing flags
         flags |= 2;
         // The OR keeps every flag already on the slot and only adds bit 2.
         setFlags(failDetectIrmParamField, flags);

         // Get OrigPropName slot and add the same flag to it.
         BValue value = get(failDetectIrmParamField.asProperty());
         // The origPropName flag is set only when the slot holds a BIrmParameterFields value. This
         // assumes that value contains an origPropName slot.
         if(value instanceof BIrmParameterFields)
         {
            BIrmParameterFields paramFields = (BIrmParameterFields)value;
            Slot origPropNameSlot = paramFields.getSlot(BIrmParameterFields.origPropName.getName());
            paramFields.setFlags(origPropNameSlot, paramFields.getFlags(origPropNameSlot) | 2);
         }
      }

      // The call runs on every start, whether or not the slot already exists.
      BIrmParameterFields.createFields(this, BacnetObjectsConstants.FAIL_DETECT_SLOT_NAME, FailDetect, BacnetObjectsConstants.failDetectFields);
   }

   /**
    * Called if some property has been changed.
    *
    * @param property property has been changed.
    * @param cx context.
    */
   @Override
   public void changed(Property property, Context cx)
   {
      super.changed(property, cx);
      // Changes made while the component is not running only reach the base class. The units and
      // instance handling below is skipped.
      if (!isRunning())
      {
         return;
      }

      if (property.equals(Units))
      {
         // The same unit sync as in started(), applied whenever the Units parameter changes.
         BUnit niagaraUnit = getNiagaraUnits(getUnits());
         setUnitFacet(Out, niagaraUnit);
         setUnitFacet(In, niagaraUnit);
         updateUnitToDefaultValueField(niagaraUnit);
      }

      // Only IrmProgramException is caught here. Any other exception leaves the instance value as
      // it is, and the previous instance is not updated.
      try
      {
         if (property.equals(BacnetObjectInstance))
         {
            // Checking the Maximum count of the BACnet objects are connected to the schedule block
            nx().getControlManager().validateBOIDAndUpdateMaxCountProperty(this);

            BInteger boID = (BInteger)getBacnetObjectInstance().getValue();
            setPreviousBacnetObjectInstance(boID.getInt());

            // Handle specific operations required when a link with property name "In" is added to a ScheduleCount block
            BacnetObjectsConstants.handleLinkAddedFromScheduleBlock(this, In);
         }

      }
      catch (IrmProgramException e)
      {
         // The instance is put back to the last accepted value and the error is rethrown. The
         // Description handling below does not run in that case.
         int boID = getPreviousBacnetObjectInstance();
         getBacnetObjectInstance().setValue(BInteger.make(boID));
         throw e;
      }

      // Handle Description property changes.
      if (property.equals(Description))
      {
         // Description changes are checked separately from instance changes. This step runs only
         // when no exception was rethrown above.
         BacnetObjectsConstants.handleDescriptionPropertyChange(getDescription(), this);
      }
   }

   /**
    * Updates the Units to DefaultValue Field.
    *
    * @param niagaraUnit the unit to put into the DefaultValue facets.
    */
   private void updateUnitToDefaultValueField(BUnit niagaraUnit)
   {
      // The existing DefaultValue facets are kept, and only the units entry is added or replaced.
      BFacets facets = BFacets.make(getDefaultValue().getValueFacets(), BFacets.UNITS, niagaraUnit);
      getDefaultValue().setValueFacets(facets);
      BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
      // The refresh notification is raised after every unit update, so views that show the
      // DefaultValue facets reload them.
      refreshNotify.raise(true);
   }

   /**
    * Called after all descendants have been started.
    *
    * @throws Exception exception.
    */
   @Override
   public void descendantsStarted()
      throws Exception
   {
      super.descendantsStarted();

      // Remove the read-only flag from the value slot of the BacnetObjectInstance property.
      ComponentHelper.removeReadOnly(getBacnetObjectInstance(), getBacnetObjectInstance().getProperty(SlotPath.escape(getBacnetObjectInstance().getDisplayName(null))));

      //Hiding values, so that to avoid user from changing it.
      Slot valueFacet = getFailDetectFixedValue().getSlot(BIrmParameter.valueFacets.getName());

      // The flags are set only if FailDetectFixedValue has a valueFacets slot. The existing flags
      // are kept, and bits 4 and 1 are ORed in.
      if (null != valueFacet)
      {
         int flagFailDetect = getFailDetectFixedValue().getFlags(valueFacet);
         getFailDetectFixedValue().setFlags(valueFacet, flagFailDetect | 4 | 1);
      }
   }

   /**
    * Validate the description property assigned to the BACNet Value Objects.
    * @return the error message if any error occurs, else returns empty error message.
    */
   public StringBuilder isDescriptionValidForBacnetObjects()
   {
      // An empty builder means the description passed validation.
      return BacnetObjectsConstants.validateDescription(getDescription(), this);
   }

   /**
    * Gets the ordinal of the configured units.
    *
    * @return int units.
    */
   public int getFBUnitOrdinal()
   {
      BValue paramValue =  getUnits().getValue();
      // This cast assumes the Units parameter holds an enum value. Any other value type throws a
      // ClassCastException.
      BEnum unit = (BEnum)(paramValue);
      return unit.getOrdinal();
   }

   /**
    * Gets the unsupported links or knobs.
    *
    * @param link the link
    * @param sourceFb the source fb
    * @param sourceSlotName the source slot name
    * @param targetFb the target fb
    * @param targetSlotName the target slot name
    * @return the unsupported links or knobs
    */
   public Map<Property, String> getUnsupportedLinksOrKnobs(BLink link, BNanoFunctionBlock sourceFb, String sourceSlotName, BNanoFunctionBlock targetFb, String targetSlotName)
   {
      // Links into these four fail-detect inputs are checked against model feature 31. Only the
      // target slot name is passed on.
      List<Property> failDetectInProps = new ArrayList<>(Arrays.asList(FailDetectEnable, FailDetectFallbackValueSelect, FailDetectFallbackValue, FailDetectDelay));
      return getUnsupportedLinksOrKnobsForSlots(BModelFeaturesEnum.make(31), this, failDetectInProps, targetSlotName);
   }

   /**
    * Returns the component's string form followed by its BACnet object instance.
    *
    * @param context the context.
    * @return String
    */
   @Override
   public String toString(Context context)
   {
      // The instance parameter is appended after a colon, so two blocks of this type can be told
      // apart in their string form.
      return super.toString(context) + ":" + getBacnetObjectInstance();
   }

   /**
    * Method to check for the out save slot and create if it doesn't exists.
    */
   private void checkAndCreateOutSaveFields()
   {
      // The out-save entry is keyed by the escaped default display name of Out, not by the slot
      // name itself.
      String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
      OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[]
      {
         new OutSaveFieldDefinition(outSlotName, false)
      };

      // The value is always true and is passed as the first argument to createOutSaveFields.
      final boolean xidFieldExistInPx = true;
      BValue outSaveValue = get(outSave);
      // If outSave does not hold a BOutSaveFields value, no out-save fields are created and no
      // error is raised.
      if (outSaveValue instanceof BOutSaveFields)
      {
         BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
         outSaveField.createOutSaveFields(xidFieldExistInPx, outSaveFields);
      }
   }
}
