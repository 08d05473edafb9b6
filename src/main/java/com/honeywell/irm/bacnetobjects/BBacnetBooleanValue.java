/*
 * Models a BACnet Boolean Value object as a Niagara function block: it declares its slots (enum In
 * and Out, status and fail-detect inputs, configuration parameters, stateText and out-save data)
 * and keeps their metadata in step with each other. On start it records the current object
 * instance, gives stateText a default inactive/active range, copies that range onto In and Out,
 * and, inside a station, creates the fail-detect parameter fields and the out-save field. Later
 * edits flow through changed(): a new object instance is validated and rolled back if validation
 * throws, a new Description is handed on, and a new stateText range is pushed to In, Out,
 * DefaultValue and FailDetectFixedValue.
 */
package com.honeywell.irm.bacnetobjects;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BIrmParameterFields;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.fbfactory.BUiParameter;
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
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;

/**
 * This function block represents a BACnet Boolean Value object.
 */

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.honeywell.irm.bacnetobjects.BBacnetBooleanValue(1583107510)1.0$ @*/

@NiagaraType
@NiagaraActions
(
  {
    // Declares two parameterless actions; the matching Action slots and invoke wrappers appear
    // further down in the class body.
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
(
  {
    // Each annotated property here corresponds to a static Property slot declared below with the
    // same flags, default and facets, so both places must be kept consistent when a slot is
    // changed.
    @NiagaraProperty
    (
      name = "icon",
      type = "baja:Icon",
      defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_boolean.png\")",
      flags = Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT
    ),
    @NiagaraProperty
    (
      name = "fbType",
      type = "baja:Integer",
      defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 262)",
      flags = Flags.READONLY | Flags.HIDDEN
    ),
    @NiagaraProperty
    (
      name = "fperm",
      type = "baja:Integer",
      defaultValue = "BInteger.make(1)",
      flags = Flags.HIDDEN | Flags.READONLY
    ),
    @NiagaraProperty
    (
      name = "Description",
      type = "baja:String",
      defaultValue = ""
    ),
    @NiagaraProperty
    (
      name = "Out",
      type = "baja:StatusEnum",
      defaultValue = "new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus)",
      flags = 268435723
    ),
    @NiagaraProperty
    (
      name = "StatusFlags",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435715
    ),
    @NiagaraProperty
    (
      name = "EventState",
      type = "baja:DynamicEnum",
      defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,4}, new String[]{\"Normal\",\"Fault\",\"OffNormal\",\"HighLimit\",\"LowLimit\"}))",
      flags = 268435715
    ),
    @NiagaraProperty
    (
      name = "OutOfService",
      type = "baja:StatusBoolean",
      defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
      flags = 268435715
    ),
    @NiagaraProperty
    (
      name = "In",
      type = "baja:StatusEnum",
      defaultValue = "new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus)",
      flags = 268435722
    ),
    @NiagaraProperty
    (
      name = "FailDetectEnable",
      type = "baja:StatusEnum",
      defaultValue = "new BStatusEnum(BTrueFalseStatusEnum.DEFAULT, BStatus.nullStatus)",
      facets = @Facet(name = "BFacets.RANGE", value = "BTrueFalseStatusEnum.DEFAULT.getRange()"),
      flags = 268435714
    ),
    @NiagaraProperty
    (
      name = "FailDetectFallbackValueSelect",
      type = "baja:StatusEnum",
      defaultValue = "new BStatusEnum(BBacnetValueFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus)",
      facets = @Facet(name = "BFacets.RANGE", value = "BBacnetValueFailDetectFallBackEnum.DEFAULT.getRange()"),
      flags = 268435714
    ),
    @NiagaraProperty
    (
      name = "FailDetectFallbackValue",
      type = "baja:StatusEnum",
      defaultValue = "new BStatusEnum(BBacnetBooleanValueFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus)",
      facets = @Facet(name = "BFacets.RANGE", value = "BBacnetBooleanValueFailDetectFallBackEnum.DEFAULT.getRange()"),
      flags = 268435714
    ),
    @NiagaraProperty
    (
      name = "FailDetectDelay",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      facets =
      {
        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")"),
        @Facet(name = "BFacets.MIN", value = "0"),
        @Facet(name = "BFacets.MAX", value = "3600")
      },
      flags = 268435714
    ),
    @NiagaraProperty
    (
      name = "DefaultValue",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{inactive=0,active=1,nan=-1}|default=e:0\")",
      facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
    ),
    @NiagaraProperty
    (
      name = "BacnetObjectInstance",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1\")",
      facets = @Facet(name = "\"opt\"", value = "\"1s\"")
    ),
    @NiagaraProperty
    (
      name = "EnableReliability",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
      facets = @Facet(name = "\"opt\"", value = "\"2ds\""),
      flags = Flags.READONLY | Flags.HIDDEN
    ),
    @NiagaraProperty
    (
      name = "FailDetect",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=i:0\")",
      facets = @Facet(name = "\"opt\"", value = "\"3ds\"")
    ),
    @NiagaraProperty
    (
      name = "FailDetectFixedValue",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{inactive=0,active=1,nan=-1}|default=e:0\")",
      facets = @Facet(name = "\"opt\"", value = "\"4ds\"")
    ),
    @NiagaraProperty
    (
      name = "stateText",
      type = "honIrmConfig:UiParameter",
      defaultValue = "new BUiParameter()"
    ),
    @NiagaraProperty
    (
      name = "previousBacnetObjectInstance",
      type = "int",
      defaultValue = "0",
      flags = Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT
    ),
    @NiagaraProperty
    (
      name = "outSave",
      type = "baja:OutSaveFields",
      defaultValue = "new BOutSaveFields()"
    )
  }
)
public class BBacnetBooleanValue extends BNanoFunctionBlock
{
  // Tag for ordinal 0 in the default stateText range built in started(); the same tag string
  // appears in the DefaultValue and FailDetectFixedValue parameter ranges.
  private final static String INACTIVE = "inactive";
  // Tag for ordinal 1 in that default stateText range.
  private final static String ACTIVE = "active";
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /*@ $com.honeywell.irm.bacnetobjects.BBacnetBooleanValue.icon(2979906276)1.0$ @*/
  public static final Property icon = newProperty(Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT, BIcon.make("module://honIrmControl/res/icon_square_boolean.png"), null);
  // The icon slot is transient, so it is not persisted and always comes back as the default image.
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }
  //endregion Property "icon"

  //region Property "fbType"
  
  /**
   * Slot for the <code>fbType</code> property.
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(13107462).getInt(), null);
  
  /**
   * Get the <code>fbType</code> property.
   * @see #fbType
   */
  public int getFbType() { return getInt(fbType); }
  
  /**
   * Set the <code>fbType</code> property.
   * @see #fbType
   */
  public void setFbType(int v) { setInt(fbType, v, null); }
  
  //endregion Property "fbType"
  
  //region Property "fperm"
  
  /**
   * Slot for the <code>fperm</code> property.
   * @see #getFperm
   * @see #setFperm
   */
  public static final Property fperm = newProperty(Flags.HIDDEN | Flags.READONLY, BInteger.make(1).getInt(), null);
  
  /**
   * Get the <code>fperm</code> property.
   * @see #fperm
   */
  public int getFperm() { return getInt(fperm); }
  
  /**
   * Set the <code>fperm</code> property.
   * @see #fperm
   */
  public void setFperm(int v) { setInt(fperm, v, null); }
  
  //endregion Property "fperm"
  
  //region Property "Description"
  
  /**
   * Slot for the <code>Description</code> property.
   * @see #getDescription
   * @see #setDescription
   */
  public static final Property Description = newProperty(0, "", null);
  
  /**
   * Get the <code>Description</code> property.
   * @see #Description
   */
  public String getDescription() { return getString(Description); }
  
  /**
   * Set the <code>Description</code> property.
   * @see #Description
   */
  public void setDescription(String v) { setString(Description, v, null); }
  //endregion Property "Description"

  //region Property "Out"
  public static final Property Out = newProperty(268435723, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  // Out carries the block's result as a status enum; its RANGE facet is taken from stateText by
  // updateInOutSlotFacets().
  public BStatusEnum getOut() { return (BStatusEnum)get(Out); }
  public void setOut(BStatusEnum v) { set(Out, v, null); }
  //endregion Property "Out"

  //region Property "StatusFlags"

  /**
   * Slot for the <code>StatusFlags</code> property.
   */
  public static final Property StatusFlags = newProperty(268435715,
      new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the <code>StatusFlags</code> property.
   */
  public BStatusNumeric getStatusFlags() {
    // StatusFlags is exposed as a status numeric rather than as a BACnet bit string.
    return (BStatusNumeric) get(StatusFlags);
  }

  /**
   * Set the <code>StatusFlags</code> property.
   */
  public void setStatusFlags(BStatusNumeric v) {
    set(StatusFlags, v, null);
  }
  //endregion Property "StatusFlags"

  //region Property "EventState"

  /**
   * Slot for the <code>EventState</code> property.
   */
  public static final Property EventState = newProperty(268435715,
      BDynamicEnum.make(0, BEnumRange.make(new int[]
      {0, 1, 2, 3, 4}, new String[]
      {"Normal", "Fault", "OffNormal", "HighLimit", "LowLimit"})), null);

  /**
   * Get the <code>EventState</code> property.
   */
  public BDynamicEnum getEventState() {
    // The default EventState is ordinal 0, tagged Normal, from the fixed five-entry range 0..4
    // declared on the slot.
    return (BDynamicEnum) get(EventState);
  }

  /**
   * Set the <code>EventState</code> property.
   */
  public void setEventState(BDynamicEnum v) {
    set(EventState, v, null);
  }
  //endregion Property "EventState"

  //region Property "OutOfService"
  public static final Property OutOfService = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
  // OutOfService defaults to false with null status.
  public BStatusBoolean getOutOfService() { return (BStatusBoolean)get(OutOfService); }
  public void setOutOfService(BStatusBoolean v) { set(OutOfService, v, null); }
  //endregion Property "OutOfService"

  //region Property "In"
  public static final Property In = newProperty(268435722, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  // In shares Out's RANGE facet so that a linked enum is shown with the same stateText tags on
  // both slots.
  public BStatusEnum getIn() { return (BStatusEnum)get(In); }
  public void setIn(BStatusEnum v) { set(In, v, null); }
  //endregion Property "In"

  //region Property "FailDetectEnable"
  public static final Property FailDetectEnable = newProperty(268435714, new BStatusEnum(BTrueFalseStatusEnum.DEFAULT, BStatus.nullStatus), BFacets.make(BFacets.RANGE, BTrueFalseStatusEnum.DEFAULT.getRange()));
  // The RANGE facet limits this input to the true/false enum range.
  public BStatusEnum getFailDetectEnable() { return (BStatusEnum)get(FailDetectEnable); }
  public void setFailDetectEnable(BStatusEnum v) { set(FailDetectEnable, v, null); }
  //endregion Property "FailDetectEnable"

  //region Property "FailDetectFallbackValueSelect"
  public static final Property FailDetectFallbackValueSelect = newProperty(268435714, new BStatusEnum(BBacnetValueFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus), BFacets.make(BFacets.RANGE, BBacnetValueFailDetectFallBackEnum.DEFAULT.getRange()));
  public BStatusEnum getFailDetectFallbackValueSelect() { return (BStatusEnum)get(FailDetectFallbackValueSelect); }
  public void setFailDetectFallbackValueSelect(BStatusEnum v) { set(FailDetectFallbackValueSelect, v, null); }
  //endregion Property "FailDetectFallbackValueSelect"

  //region Property "FailDetectFallbackValue"
  public static final Property FailDetectFallbackValue = newProperty(268435714, new BStatusEnum(BBacnetBooleanValueFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus), BFacets.make(BFacets.RANGE, BBacnetBooleanValueFailDetectFallBackEnum.DEFAULT.getRange()));
  // The range of this input comes from the boolean-value fallback enum, while
  // FailDetectFallbackValueSelect uses the generic value fallback enum.
  public BStatusEnum getFailDetectFallbackValue() { return (BStatusEnum)get(FailDetectFallbackValue); }
  public void setFailDetectFallbackValue(BStatusEnum v) { set(FailDetectFallbackValue, v, null); }
  //endregion Property "FailDetectFallbackValue"

  //region Property "FailDetectDelay"
  public static final Property FailDetectDelay = newProperty(268435714, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("second")), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, 3600)));
  // The delay is expressed in seconds and constrained by its facets to 0 through 3600.
  public BStatusNumeric getFailDetectDelay() { return (BStatusNumeric)get(FailDetectDelay); }
  public void setFailDetectDelay(BStatusNumeric v) { set(FailDetectDelay, v, null); }
  //endregion Property "FailDetectDelay"

  //region Property "DefaultValue"
  public static final Property DefaultValue = newProperty(0, BIrmParameter.tryMake("range=E:{inactive=0,active=1,nan=-1}|default=e:0"), BFacets.make("opt", "0ds"));
  // The DefaultValue parameter offers inactive=0, active=1 and nan=-1 with a default of 0; the
  // stateText handling in changed() rebuilds this list from the current stateText range.
  public BIrmParameter getDefaultValue() { return (BIrmParameter)get(DefaultValue); }
  public void setDefaultValue(BIrmParameter v) { set(DefaultValue, v, null); }
  //endregion Property "DefaultValue"

  //region Property "BacnetObjectInstance"
  public static final Property BacnetObjectInstance = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1"), BFacets.make("opt", "1s"));
  // Overrides the base block's accessor; started() and changed() cast this parameter's value to
  // BInteger, so it must hold an integer (precision 0, range 1 to 4194301, default 1).
  @Override
  public BIrmParameter getBacnetObjectInstance() { return (BIrmParameter)get(BacnetObjectInstance); }
  public void setBacnetObjectInstance(BIrmParameter v) { set(BacnetObjectInstance, v, null); }
  //endregion Property "BacnetObjectInstance"

  //region Property "EnableReliability"
  public static final Property EnableReliability = newProperty(Flags.READONLY | Flags.HIDDEN, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "2ds"));
  // Read-only and hidden, so users cannot change the reliability setting from the property sheet.
  public BIrmParameter getEnableReliability() { return (BIrmParameter)get(EnableReliability); }
  public void setEnableReliability(BIrmParameter v) { set(EnableReliability, v, null); }
  //endregion Property "EnableReliability"

  //region Property "FailDetect"
  public static final Property FailDetect = newProperty(0, BIrmParameter.tryMake("default=i:0"), BFacets.make("opt", "3ds"));
  // FailDetect is the parameter the fail-detect fields are created under in createParamFields(),
  // and checkRename() blocks renaming it.
  public BIrmParameter getFailDetect() { return (BIrmParameter)get(FailDetect); }
  public void setFailDetect(BIrmParameter v) { set(FailDetect, v, null); }
  //endregion Property "FailDetect"

  //region Property "FailDetectFixedValue"
  public static final Property FailDetectFixedValue = newProperty(0, BIrmParameter.tryMake("range=E:{inactive=0,active=1,nan=-1}|default=e:0"), BFacets.make("opt", "4ds"));
  // Shares DefaultValue's range and receives the same rebuilt range whenever stateText changes.
  public BIrmParameter getFailDetectFixedValue() { return (BIrmParameter)get(FailDetectFixedValue); }
  public void setFailDetectFixedValue(BIrmParameter v) { set(FailDetectFixedValue, v, null); }
  //endregion Property "FailDetectFixedValue"

  //region Property "stateText"
  public static final Property stateText = newProperty(0, new BUiParameter(), null);
  // stateText holds the enum range that drives the In and Out facets and the DefaultValue and
  // FailDetectFixedValue option lists.
  public BUiParameter getStateText() { return (BUiParameter)get(stateText); }
  public void setStateText(BUiParameter v) { set(stateText, v, null); }
  //endregion Property "stateText"

  //region Property "previousBacnetObjectInstance"
  public static final Property previousBacnetObjectInstance = newProperty(Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT, 0, null);
  // Transient copy of the last accepted object instance, kept so changed() can restore the
  // parameter when validation throws.
  public int getPreviousBacnetObjectInstance() { return getInt(previousBacnetObjectInstance); }
  public void setPreviousBacnetObjectInstance(int v) { setInt(previousBacnetObjectInstance, v, null); }
  //endregion Property "previousBacnetObjectInstance"

  //region Property "outSave"
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  // The out-save container holds the field created by checkAndCreateOutSaveFields().
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
  //endregion Property "outSave"

  //region Action "setParametersToDefault"
  public static final Action setParametersToDefault = newAction(0, null);
  // Goes through invoke() so the call is dispatched as a framework action rather than as a direct
  // method call.
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }
  //endregion Action "setParametersToDefault"

  //region Action "resetOverrides"
  public static final Action resetOverrides = newAction(0, null);
  public void resetOverrides() { invoke(resetOverrides, null, null); }
  //endregion Action "resetOverrides"

  //region Type
  @Override
  public Type getType() { return TYPE; }
  // getType() returns this registered type, which the framework uses to identify the block class.
  public static final Type TYPE = Sys.loadType(BBacnetBooleanValue.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Lexicon used for localized messages
   */
  private static final Lexicon lex = Lexicon.make(BBacnetBooleanValue.class);

  private static final int TWO = 2;

  @Override
  public void started() throws Exception
  {
    // The base start-up runs first so the inherited block state exists before the slots below are
    // read.
    super.started();

    // Seeds the rollback value with the instance that is current at start, so a failed first edit
    // can restore it.
    BInteger boID = (BInteger)  getBacnetObjectInstance().getValue();
    setPreviousBacnetObjectInstance(boID.getInt());

    // add stateText facet if not added previously.
    if (null == getStateText().get("facets"))
    {
      // Builds the default range {0=inactive, 1=active}, which is added only when stateText has no
      // facets yet, so a range the user has already edited survives restarts.
      String[] enumTagarr =
      {
        INACTIVE, ACTIVE
      };
      int[] enumOrdinalarr =
      {
        0, 1
      };
      Slot slotStateText = getSlot(stateText.getName());
      setFlags(slotStateText, getFlags(slotStateText));
      // Adds the range as a "facets" child of stateText; this is the range that
      // getFacetsForStateText() later reads.
      getStateText().add("facets", BFacets.make(BFacets.RANGE, BEnumRange.make(enumOrdinalarr, enumTagarr)));
    }

    // Both slot facet sets are read before the check, so an In or Out that already carries a RANGE
    // is not overwritten at start.
    BFacets inFacets = getSlotFacets(In);
    BFacets outFacets = getSlotFacets(Out);

    //add In and Out range facets when neither slot has one yet
    if (null == (inFacets.get(BFacets.RANGE)) && null == (outFacets.get(BFacets.RANGE)))
    {
      // Copies the stateText range onto In and Out, giving both slots the same tags on a first
      // start.
      updateInOutSlotFacets();
    }

    // Every step after this point runs only in a station VM; outside one, start-up ends after the
    // facet setup above.
    if (!Sys.isStation()) return;
    createParamFields();
    checkAndCreateOutSaveFields();
    // Registers this block's type id with the alarm/error view helper once the fields exist.
    getErrorBackupComponentUpdateUtil().addAndUpdateRefFBDetailsinAlarmErrorView(nx().getNanoFBType().getTypeId());
  }

  /**
   * @param fp
   * the FailDetect parameter on the fb
   * @return boolean
   * true if fp is FailDetect or FailDetectFixedValue
   * false otherwise
   */
  public boolean isFailDetectPropertyForBacnetValueObjects(BIrmParameter fp)
  {
    // Compares names case-insensitively, so a parameter whose name differs from either property
    // only in letter case still counts as a match.
    return (fp.getName().equalsIgnoreCase(FailDetect.getName()) || fp.getName().equalsIgnoreCase(FailDetectFixedValue.getName()));
  }

  @Override
  public void checkRename(Property property, String newName, Context cx)
  {
    // The base checks run first; for the two fail-detect parameters the rename is then refused
    // whatever the new name is.
    super.checkRename(property, newName, cx);
    //prevent renaming of FailDetect and FailDetectFixedValue properties
    if (property == FailDetect || property == FailDetectFixedValue)
    {
      // The localized message receives the requested new name as its single argument.
      throw new IllegalNameException(Sys.getBajaModule().getModuleName(), lex.getText("bacnetValueObjects.failDetect.rename"), new Object[ ]
        {
          newName
      });
    }
  }

  /**
   * creates fail detect field
   */
  private void createParamFields()
  {
    // Creates the fail-detect sub-fields under the FailDetect parameter, using the slot name and
    // field definitions kept in BacnetObjectsConstants.
    BIrmParameterFields.createFields(this, BacnetObjectsConstants.FAIL_DETECT_SLOT_NAME, FailDetect, BacnetObjectsConstants.failDetectFields);
  }

  public boolean isConfigDataAvailable()
  {
    // Always reports configuration data as present for this block type.
    return true;
  }

  @Override
  public void changed(Property property, Context cx)
  {
    //Update DefaultValue and FailDetectValue options on stateText change.
    modifyDefaultValueOnStateTextChange(property);

    // Runs before the isRunning check, so base handling also happens while the block is loading or
    // stopped; the stateText update above filters on running state itself.
    super.changed(property, cx);
    // Nothing below applies until the block is running.
    if (!isRunning()) return;

    try
    {
      if (property.equals(BacnetObjectInstance))
      {
        // Validation throws IrmProgramException for an instance it rejects, which sends control to
        // the catch block before the previous value is updated.
        nx().getControlManager().validateBOIDAndUpdateMaxCountProperty(this);

        BInteger boID = (BInteger) getBacnetObjectInstance().getValue();
        // Only a validated instance becomes the new rollback value.
        setPreviousBacnetObjectInstance(boID.getInt());
        // Runs after validation so that handling of schedule links on In only sees accepted
        // instances.
        BacnetObjectsConstants.handleLinkAddedFromScheduleBlock(this, In);
      }
    }
    catch (IrmProgramException e)
    {
      // Writes the last accepted instance back into the parameter and rethrows, so the caller
      // still sees the failure.
      int boID = getPreviousBacnetObjectInstance();
      getBacnetObjectInstance().setValue(BInteger.make(boID));
      throw e;
    }

    //Handle a change of Description.
    if (property.equals(Description))
    {
      // Passes the new text and this block to the shared Description handler.
      BacnetObjectsConstants.handleDescriptionPropertyChange(getDescription(), this);
    }

    //Update 'In' and 'Out' range on change of stateText property.
    if (property.equals(stateText)) updateInOutSlotFacets();
  }

  /**
   * ModifyDefaultValueOnStateTextChange
   * @param property as the modified slot
   */
  private void modifyDefaultValueOnStateTextChange(Property property)
  {
    // Acts only for a stateText change on a running block in a station; in every other case the
    // option lists are left unchanged.
    if (!(isRunning() && Sys.isStation() && property.equals(stateText)))
    {
      return;
    }

    BFacets facet = getStateText().getFacetsForStateText();
    // The RANGE entry of stateText's facets is the source for the rebuilt DefaultValue and
    // FailDetectFixedValue options.
    BEnumRange range = (BEnumRange) facet.get(BFacets.RANGE);

    //Update DefaultValue and FailDetectValue options.
    updateStateTextToDefaultValueFailDetectFixedValField(range);
  }

  /**
   * Update In & Out Slot Facets
   */

  private void updateInOutSlotFacets()
  {
    // Starts from the existing slot facets so that keys other than RANGE are kept when the merged
    // facets are written back.
    BFacets inFacets = getSlotFacets(In);
    BFacets outFacets = getSlotFacets(Out);

    BFacets facet = getStateText().getFacetsForStateText();
    // With no stateText facets, or facets without a RANGE, In and Out keep whatever range they
    // already have.
    if (null != facet)
    {
      BEnumRange facetsFrEnumRange = (BEnumRange) facet.get(BFacets.RANGE);
      if (null == facetsFrEnumRange) return;

      BFacets range =  (BFacets.make(BFacets.RANGE, facetsFrEnumRange));

      // Merging with the second argument lets the stateText RANGE replace any earlier range on the
      // slot while other facet keys stay.
      inFacets = BFacets.make(inFacets, range);
      outFacets = BFacets.make(outFacets, range);

      setFacets(In, inFacets);
      setFacets(Out, outFacets);
    }
  }

  /**
   * Update the DefaultValue and FailDetectFixedValue value facets from the
   * stateText range, adding a nan option.
   *
   * @param range as the range facets to be updated.
   */

  private void updateStateTextToDefaultValueFailDetectFixedValField(BEnumRange range)
  {

    // ordinals and tag for added default value option of nan (not a number)
    int[] oldOrdinals = range.getOrdinals();
    // The copy is one entry longer than the stateText range, leaving room for the appended nan
    // option.
    int [] ordinals = new int[oldOrdinals.length + 1];
    String [] tags = new String[ordinals.length];
    for(int i = 0; i < oldOrdinals.length; i++)
    {
      ordinals[i] = oldOrdinals[i];
      // Tags are looked up by ordinal, so the order of ordinals in the source range is preserved
      // in the copy.
      tags[i] = range.getTag(ordinals[i]);
    }
    // For a stateText range {0=inactive, 1=active} this yields ordinals {0, 1, -1} and tags
    // {inactive, active, nan}.
    ordinals[oldOrdinals.length] = -1;
    tags[oldOrdinals.length] = "nan";


    BEnumRange updatedRange =  BEnumRange.make(ordinals, tags);

    // The rebuilt facets always set the default to ordinal 0, whatever value was selected before.
    BFacets f =   BFacets.make(BFacets.RANGE, updatedRange, "default", BInteger.make(0));

    getDefaultValue().setValueFacets(f);
    // Both parameters get the same facets object, so their option lists stay identical.
    getFailDetectFixedValue().setValueFacets(f);

    // Raise a refresh notification
    BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
    // Raises the refresh notification so that listeners reload the changed option lists.
    refreshNotify.raise(true);

  }

  @Override
  public void descendantsStarted() throws Exception {
    // These flag changes run after child components have started, so the parameters' own slots
    // already exist.
    super.descendantsStarted();

    // Clears read-only on the BacnetObjectInstance value slot, which is located by the escaped
    // display name of the parameter.
    ComponentHelper.removeReadOnly(getBacnetObjectInstance(), getBacnetObjectInstance().getProperty(SlotPath.escape(getBacnetObjectInstance().getDisplayName(null))));
    Slot valueFacet = getFailDetectFixedValue().getSlot(BIrmParameter.valueFacets.getName());
    if (null != valueFacet)
    {
      int flagFailDetect = getFailDetectFixedValue().getFlags(valueFacet);
      // Makes FailDetectFixedValue's value facets read-only and hidden, so its option list can
      // only change through stateText.
      getFailDetectFixedValue().setFlags(valueFacet, flagFailDetect | Flags.READONLY | Flags.HIDDEN);
    }

    //modifies the UI display slot flags for facets property of stateText.
    //removes the HIDDEN flag from stateText and its facets slot
    Slot slotStateText = getSlot(stateText.getName());
    int flagsSlotStateText = getFlags(slotStateText);
    // The condition holds when stateText already has facets and its slot is currently HIDDEN; only
    // then are the flags changed.
    if (!(null == getStateText().get("facets")) && !((flagsSlotStateText & Flags.HIDDEN) != Flags.HIDDEN))
    {
      if (null != slotStateText)
      {
        // Clears only the HIDDEN bit, leaving every other flag on the stateText slot unchanged.
        setFlags(slotStateText, flagsSlotStateText & ~Flags.HIDDEN);
      }
      Slot slotFacetStateText = getStateText().getSlot("facets");
      // The nested facets slot is un-hidden too, so the range can be edited from stateText.
      if (null != slotFacetStateText) getStateText().setFlags(slotFacetStateText, getStateText().getFlags(slotFacetStateText) & ~Flags.HIDDEN);
    }

  }

  @Override
  public String toString(Context cx)
  {
    // Appends the object instance parameter after a colon to the base text, which lets blocks of
    // this type be told apart in text output.
    return super.toString(cx) + ':' + getBacnetObjectInstance();
  }

  /**
   * Checks if description property for BacnetValue Objects controls is valid.
   *
   * @return StringBuilder error message
   */
  public StringBuilder isDescriptionValidForBacnetObjects()
  {
    // Delegates to the shared validator; the returned builder carries the error text.
    return BacnetObjectsConstants.validateDescription(getDescription(), this);
  }

  /**
   * Checks if stateText property for BacnetValue Objects is valid.
   *
   * @return StringBuilder error message
   */
  public StringBuilder isStateTextEnumsValidForBacnetObjects(BFacets fa)
  {
    // Checks the given facets against the rules for boolean state text, using the shared helper.
    return BacnetObjectsConstants.isStateTextBooleanValid(fa, this);
  }

  public Map<Property, String> getUnsupportedLinksOrKnobs(BLink link, BNanoFunctionBlock sourceFb, String sourceSlotName, BNanoFunctionBlock targetFb, String targetSlotName)
  {
    // These four fail-detect inputs are the candidate slots that may be reported as unsupported
    // for a link target or knob.
    List<Property> failDetectInProps = new ArrayList<>(Arrays.asList
      (
        FailDetectEnable,
        FailDetectFallbackValueSelect,
        FailDetectFallbackValue,
        FailDetectDelay
      )
    );

    // Only the target slot name and the four inputs are used in the check, together with a
    // model-feature value and this block.
    return getUnsupportedLinksOrKnobsForSlots(BModelFeaturesEnum.make(31), this, failDetectInProps, targetSlotName);
  }

  /**
   * Creates the out save field for the Out slot
   */
  private void checkAndCreateOutSaveFields(){
    // The out-save field is named after Out's default display name, escaped to a valid slot name.
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    boolean defaultValue = false;
    // Defines one field, for Out, with a default of false.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {new OutSaveFieldDefinition(outSlotName, defaultValue)};
    boolean createSlot = true;
    BValue outSaveValue = get(outSave);
    // The instanceof check also skips creation when the outSave slot holds no BOutSaveFields
    // value, for example when it is null.
    if (outSaveValue instanceof BOutSaveFields) {
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }
  }
}
