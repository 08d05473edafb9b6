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
import javax.baja.sys.BFloat;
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

/*
METADATA:
{
 "desc" : "This block represents a BacnetMultiStateValues Object. This \"describes a device's special process signal values that range from 1 to 16. This object may represent indications of mode selection such as “HEATING” and “COOLING.\" ",
 "albl" : [ "Description" ]
}
*/
@NiagaraType
@NiagaraActions({
  @NiagaraAction(
    name = "setParametersToDefault"
  ),
  @NiagaraAction(
    name = "resetOverrides"
  )
})
@NiagaraProperties({
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_enum.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 263)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "fperm",
    type = "baja:Integer",
    defaultValue = "BInteger.make(1)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "Description",
    type = "baja:String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "Out",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "StatusFlags",
    type = "baja:StatusNumeric",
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
  @NiagaraProperty(
    name = "In",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435722
  ),
  @NiagaraProperty(
    name = "FailDetectEnable",
    type = "baja:StatusEnum",
    defaultValue = "new BStatusEnum(BTrueFalseStatusEnum.DEFAULT, BStatus.nullStatus)",
    facets = @Facet(name = "BFacets.RANGE", value = "BTrueFalseStatusEnum.DEFAULT.getRange()"),
    flags = 268435714
  ),
  @NiagaraProperty(
    name = "FailDetectFallbackValueSelect",
    type = "baja:StatusEnum",
    defaultValue = "new BStatusEnum(BBacnetValueFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus)",
    facets = @Facet(name = "BFacets.RANGE", value = "BBacnetValueFailDetectFallBackEnum.DEFAULT.getRange()"),
    flags = 268435714
  ),
  @NiagaraProperty(
    name = "FailDetectFallbackValue",
    type = "baja:StatusEnum",
    defaultValue = "new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(new int[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,-1}, new String[]{SlotPath.escape(\"1\") ,SlotPath.escape(\"2\"),SlotPath.escape(\"3\"),SlotPath.escape(\"4\"),SlotPath.escape(\"5\"),SlotPath.escape(\"6\"),SlotPath.escape(\"7\"),SlotPath.escape(\"8\"),SlotPath.escape(\"9\"),SlotPath.escape(\"10\"),SlotPath.escape(\"11\"),SlotPath.escape(\"12\"),SlotPath.escape(\"13\"),SlotPath.escape(\"14\"),SlotPath.escape(\"15\"),SlotPath.escape(\"16\"),SlotPath.escape(\"nan\")})), BStatus.nullStatus)",
    flags = 268435714
  ),
  @NiagaraProperty(
    name = "FailDetectDelay",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")"), @Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "3600") },
    flags = 268435714
  ),
  @NiagaraProperty(
    name = "NumberOfStates",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:2.0|max=f:16.0|default=f:2.0\")",
    facets = @Facet(name = "\"opt\"", value = "\"0ds\""),
    flags = 1
  ),
  @NiagaraProperty(
    name = "DefaultValue",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{\" + SlotPath.escape(\"1\") + \"=1,\" + SlotPath.escape(\"2\") + \"=2,\" + SlotPath.escape(\"3\") + \"=3,\" + SlotPath.escape(\"4\") + \"=4,\" + SlotPath.escape(\"5\") + \"=5,\" + SlotPath.escape(\"6\") + \"=6,\" + SlotPath.escape(\"7\") + \"=7,\" + SlotPath.escape(\"8\") + \"=8,\" + SlotPath.escape(\"9\") + \"=9,\" + SlotPath.escape(\"10\") + \"=10,\" + SlotPath.escape(\"11\") + \"=11,\" + SlotPath.escape(\"12\") + \"=12,\" + SlotPath.escape(\"13\") + \"=13,\" + SlotPath.escape(\"14\") + \"=14,\" + SlotPath.escape(\"15\") + \"=15,\" + SlotPath.escape(\"16\") + \"=16,nan=-1}|default=e:1\")",
    facets = @Facet(name = "\"opt\"", value = "\"1ds\"")
  ),
  @NiagaraProperty(
    name = "BacnetObjectInstance",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1\")",
    facets = @Facet(name = "\"opt\"", value = "\"2s\"")
  ),
  @NiagaraProperty(
    name = "EnableReliability",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
    facets = @Facet(name = "\"opt\"", value = "\"3ds\""),
    flags = 5
  ),
  @NiagaraProperty(
    name = "stateText",
    type = "honIrmConfig:UiParameter",
    defaultValue = "new BUiParameter()"
  ),
  @NiagaraProperty(
    name = "FailDetect",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=i:0\")",
    facets = @Facet(name = "\"opt\"", value = "\"4ds\"")
  ),
  @NiagaraProperty(
    name = "FailDetectFixedValue",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{\" + SlotPath.escape(\"1\") + \"=1,\" + SlotPath.escape(\"2\") + \"=2,\" + SlotPath.escape(\"3\") + \"=3,\" + SlotPath.escape(\"4\") + \"=4,\" + SlotPath.escape(\"5\") + \"=5,\" + SlotPath.escape(\"6\") + \"=6,\" + SlotPath.escape(\"7\") + \"=7,\" + SlotPath.escape(\"8\") + \"=8,\" + SlotPath.escape(\"9\") + \"=9,\" + SlotPath.escape(\"10\") + \"=10,\" + SlotPath.escape(\"11\") + \"=11,\" + SlotPath.escape(\"12\") + \"=12,\" + SlotPath.escape(\"13\") + \"=13,\" + SlotPath.escape(\"14\") + \"=14,\" + SlotPath.escape(\"15\") + \"=15,\" + SlotPath.escape(\"16\") + \"=16,nan=-1}|default=e:1\")",
    facets = @Facet(name = "\"opt\"", value = "\"5ds\"")
  ),
  @NiagaraProperty(
    name = "previousBacnetObjectInstance",
    type = "int",
    defaultValue = "0",
    flags = 7
  ),
  @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
  )
})
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@formatter:off*/
public class BBacnetEnumValue
  extends BNanoFunctionBlock
{

    //region Property "icon"

    /**
     * Slot for the {@code icon} property.
     * @see #getIcon
     * @see #setIcon
     */
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_enum.png"), null);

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
    public static final Property fbType = newProperty(5, BInteger.make(13107463).getInt(), null);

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
     * <br>
     * <b> The name of the point for user to modify.</b>
     * @see #getDescription
     * @see #setDescription
     */
    public static final Property Description = newProperty(0, "", null);

    /**
     * Get the {@code Description} property.
     * <br>
     * <b> The name of the point for user to modify.</b>
     * @see #Description
     */
    public String getDescription() { return getString(Description); }

    /**
     * Set the {@code Description} property.
     * <br>
     * <b> The name of the point for user to modify.</b>
     * @see #Description
     */
    public void setDescription(String v) { setString(Description, v, null); }

    //endregion Property "Description"

    //region Property "Out"

    /**
     * Slot for the {@code Out} property.
     * <b>Present value of this object. Read only.</b>
     * @see #getOut
     * @see #setOut
     */
    public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code Out} property.
     * <b>Present value of this object. Read only.</b>
     * @see #Out
     */
    public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }

    /**
     * Set the {@code Out} property.
     * <b>Present value of this object. Read only.</b>
     * @see #Out
     */
    public void setOut(BStatusNumeric v) { set(Out, v, null); }

    //endregion Property "Out"

    //region Property "StatusFlags"

    /**
     * Slot for the {@code StatusFlags} property.
     * <b>Status flags (read-only): Status flags of any type for the BacnetMultiStateValues Object instance, with an ordinal expression. Read only</b>
     * @see #getStatusFlags
     * @see #setStatusFlags
     */
    public static final Property StatusFlags = newProperty(268435715, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code StatusFlags} property.
     * <b>Status flags (read-only): Status flags of any type for the BacnetMultiStateValues Object instance, with an ordinal expression. Read only</b>
     * @see #StatusFlags
     */
    public BStatusNumeric getStatusFlags() { return (BStatusNumeric)get(StatusFlags); }

    /**
     * Set the {@code StatusFlags} property.
     * <b>Status flags (read-only): Status flags of any type for the BacnetMultiStateValues Object instance, with an ordinal expression. Read only</b>
     * @see #StatusFlags
     */
    public void setStatusFlags(BStatusNumeric v) { set(StatusFlags, v, null); }

    //endregion Property "StatusFlags"

    //region Property "EventState"

    /**
     * Slot for the {@code EventState} property.
     * <b>[Read Only] Event state values of the instance of this BacnetMultiStateValues Object: {\"Normal\":0,\"Fault\":1,\"OffNormal\":2,\"HighLimit\":3,\"LowLimit\":4}</b>
     * @see #getEventState
     * @see #setEventState
     */
    public static final Property EventState = newProperty(268435715, BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,4}, new String[]{"Normal","Fault","OffNormal","HighLimit","LowLimit"})), null);

    /**
     * Get the {@code EventState} property.
     * <b>[Read Only] Event state values of the instance of this BacnetMultiStateValues Object: {\"Normal\":0,\"Fault\":1,\"OffNormal\":2,\"HighLimit\":3,\"LowLimit\":4}</b>
     * @see #EventState
     */
    public BDynamicEnum getEventState() { return (BDynamicEnum)get(EventState); }

    /**
     * Set the {@code EventState} property.
     * <b>[Read Only] Event state values of the instance of this BacnetMultiStateValues Object: {\"Normal\":0,\"Fault\":1,\"OffNormal\":2,\"HighLimit\":3,\"LowLimit\":4}</b>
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
     * <b>Input used to read the present value of the In.</b>
     * @see #getIn
     * @see #setIn
     */
    public static final Property In = newProperty(268435722, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code In} property.
     * <b>Input used to read the present value of the In.</b>
     * @see #In
     */
    public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }

    /**
     * Set the {@code In} property.
     * <b>Input used to read the present value of the In.</b>
     * @see #In
     */
    public void setIn(BStatusNumeric v) { set(In, v, null); }

    //endregion Property "In"

    //region Property "FailDetectEnable"

    /**
     * Slot for the {@code FailDetectEnable} property.
     * <br>
     * <b>Configures the desired evaluation behavior of conditions where an Input or Present Value is in Fault state.</b>
     * @see #getFailDetectEnable
     * @see #setFailDetectEnable
     */
    public static final Property FailDetectEnable = newProperty(268435714, new BStatusEnum(BTrueFalseStatusEnum.DEFAULT, BStatus.nullStatus), BFacets.make(BFacets.RANGE, BTrueFalseStatusEnum.DEFAULT.getRange()));

    /**
     * Get the {@code FailDetectEnable} property.
     * <br>
     * <b>Configures the desired evaluation behavior of conditions where an Input or Present Value is in Fault state.</b>
     * @see #FailDetectEnable
     */
    public BStatusEnum getFailDetectEnable() { return (BStatusEnum)get(FailDetectEnable); }

    /**
     * Set the {@code FailDetectEnable} property.
     * <br>
     * <b>Configures the desired evaluation behavior of conditions where an Input or Present Value is in Fault state.</b>
     * @see #FailDetectEnable
     */
    public void setFailDetectEnable(BStatusEnum v) { set(FailDetectEnable, v, null); }

    //endregion Property "FailDetectEnable"

    //region Property "FailDetectFallbackValueSelect"

    /**
     * Slot for the {@code FailDetectFallbackValueSelect} property.
     * <br>
     * <b>Configures the desired evaluation source for Fall Back Value.</b>
     * @see #getFailDetectFallbackValueSelect
     * @see #setFailDetectFallbackValueSelect
     */
    public static final Property FailDetectFallbackValueSelect = newProperty(268435714, new BStatusEnum(BBacnetValueFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus), BFacets.make(BFacets.RANGE, BBacnetValueFailDetectFallBackEnum.DEFAULT.getRange()));

    /**
     * Get the {@code FailDetectFallbackValueSelect} property.
     * <br>
     * <b>Configures the desired evaluation source for Fall Back Value.</b>
     * @see #FailDetectFallbackValueSelect
     */
    public BStatusEnum getFailDetectFallbackValueSelect() { return (BStatusEnum)get(FailDetectFallbackValueSelect); }

    /**
     * Set the {@code FailDetectFallbackValueSelect} property.
     * <br>
     * <b>Configures the desired evaluation source for Fall Back Value.</b>
     * @see #FailDetectFallbackValueSelect
     */
    public void setFailDetectFallbackValueSelect(BStatusEnum v) { set(FailDetectFallbackValueSelect, v, null); }

    //endregion Property "FailDetectFallbackValueSelect"

    //region Property "FailDetectFallbackValue"

    /**
     * Slot for the {@code FailDetectFallbackValue} property.
     * @see #getFailDetectFallbackValue
     * @see #setFailDetectFallbackValue
     */
    public static final Property FailDetectFallbackValue = newProperty(268435714, new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(new int[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,-1}, new String[]{SlotPath.escape("1") ,SlotPath.escape("2"),SlotPath.escape("3"),SlotPath.escape("4"),SlotPath.escape("5"),SlotPath.escape("6"),SlotPath.escape("7"),SlotPath.escape("8"),SlotPath.escape("9"),SlotPath.escape("10"),SlotPath.escape("11"),SlotPath.escape("12"),SlotPath.escape("13"),SlotPath.escape("14"),SlotPath.escape("15"),SlotPath.escape("16"),SlotPath.escape("nan")})), BStatus.nullStatus), null);

    /**
     * Get the {@code FailDetectFallbackValue} property.
     * @see #FailDetectFallbackValue
     */
    public BStatusEnum getFailDetectFallbackValue() { return (BStatusEnum)get(FailDetectFallbackValue); }

    /**
     * Set the {@code FailDetectFallbackValue} property.
     * @see #FailDetectFallbackValue
     */
    public void setFailDetectFallbackValue(BStatusEnum v) { set(FailDetectFallbackValue, v, null); }

    //endregion Property "FailDetectFallbackValue"

    //region Property "FailDetectDelay"

    /**
     * Slot for the {@code FailDetectDelay} property.
     * <br>
     * <b>Configures the evaluation time delay on conditions where an Input or Present Value is in Out of Service or in Fault state.</b>
     * @see #getFailDetectDelay
     * @see #setFailDetectDelay
     */
    public static final Property FailDetectDelay = newProperty(268435714, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("second")), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, 3600)));

    /**
     * Get the {@code FailDetectDelay} property.
     * <br>
     * <b>Configures the evaluation time delay on conditions where an Input or Present Value is in Out of Service or in Fault state.</b>
     * @see #FailDetectDelay
     */
    public BStatusNumeric getFailDetectDelay() { return (BStatusNumeric)get(FailDetectDelay); }

    /**
     * Set the {@code FailDetectDelay} property.
     * <br>
     * <b>Configures the evaluation time delay on conditions where an Input or Present Value is in Out of Service or in Fault state.</b>
     * @see #FailDetectDelay
     */
    public void setFailDetectDelay(BStatusNumeric v) { set(FailDetectDelay, v, null); }

    //endregion Property "FailDetectDelay"

    //region Property "NumberOfStates"

    /**
     * Slot for the {@code NumberOfStates} property.
     * @see #getNumberOfStates
     * @see #setNumberOfStates
     */
    public static final Property NumberOfStates = newProperty(1, BIrmParameter.tryMake("precision=i:0|min=f:2.0|max=f:16.0|default=f:2.0"), BFacets.make("opt", "0ds"));

    /**
     * Get the {@code NumberOfStates} property.
     * @see #NumberOfStates
     */
    public BIrmParameter getNumberOfStates() { return (BIrmParameter)get(NumberOfStates); }

    /**
     * Set the {@code NumberOfStates} property.
     * @see #NumberOfStates
     */
    public void setNumberOfStates(BIrmParameter v) { set(NumberOfStates, v, null); }

    //endregion Property "NumberOfStates"

    //region Property "DefaultValue"

    /**
     * Slot for the {@code DefaultValue} property.
     * <b>[Read-Write]The default state of this BacnetMultiStateValues Object. As enumerated items, the text reflects the state text values.</b>
     * @see #getDefaultValue
     * @see #setDefaultValue
     */
    public static final Property DefaultValue = newProperty(0, BIrmParameter.tryMake("range=E:{" + SlotPath.escape("1") + "=1," + SlotPath.escape("2") + "=2," + SlotPath.escape("3") + "=3," + SlotPath.escape("4") + "=4," + SlotPath.escape("5") + "=5," + SlotPath.escape("6") + "=6," + SlotPath.escape("7") + "=7," + SlotPath.escape("8") + "=8," + SlotPath.escape("9") + "=9," + SlotPath.escape("10") + "=10," + SlotPath.escape("11") + "=11," + SlotPath.escape("12") + "=12," + SlotPath.escape("13") + "=13," + SlotPath.escape("14") + "=14," + SlotPath.escape("15") + "=15," + SlotPath.escape("16") + "=16,nan=-1}|default=e:1"), BFacets.make("opt", "1ds"));

    /**
     * Get the {@code DefaultValue} property.
     * <b>[Read-Write]The default state of this BacnetMultiStateValues Object. As enumerated items, the text reflects the state text values.</b>
     * @see #DefaultValue
     */
    public BIrmParameter getDefaultValue() { return (BIrmParameter)get(DefaultValue); }

    /**
     * Set the {@code DefaultValue} property.
     * <b>[Read-Write]The default state of this BacnetMultiStateValues Object. As enumerated items, the text reflects the state text values.</b>
     * @see #DefaultValue
     */
    public void setDefaultValue(BIrmParameter v) { set(DefaultValue, v, null); }

    //endregion Property "DefaultValue"

    //region Property "BacnetObjectInstance"

    /**
     * Slot for the {@code BacnetObjectInstance} property.
     * <b>Bacnet Object Instance number of this object.</b>
     * @see #getBacnetObjectInstance
     * @see #setBacnetObjectInstance
     */
    public static final Property BacnetObjectInstance = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1"), BFacets.make("opt", "2s"));

    /**
     * Get the {@code BacnetObjectInstance} property.
     * <b>Bacnet Object Instance number of this object.</b>
     * @see #BacnetObjectInstance
     */
    @Override
    public BIrmParameter getBacnetObjectInstance() { return (BIrmParameter)get(BacnetObjectInstance); }

    /**
     * Set the {@code BacnetObjectInstance} property.
     * <b>Bacnet Object Instance number of this object.</b>
     * @see #BacnetObjectInstance
     */
    public void setBacnetObjectInstance(BIrmParameter v) { set(BacnetObjectInstance, v, null); }

    //endregion Property "BacnetObjectInstance"

    //region Property "EnableReliability"

    /**
     * Slot for the {@code EnableReliability} property.
     * <b>Sets the desired evaluation behavior of conditions where the Out is in Fault state</b>
     * @see #getEnableReliability
     * @see #setEnableReliability
     */
    public static final Property EnableReliability = newProperty(5, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "3ds"));

    /**
     * Get the {@code EnableReliability} property.
     * <b>Sets the desired evaluation behavior of conditions where the Out is in Fault state</b>
     * @see #EnableReliability
     */
    public BIrmParameter getEnableReliability() { return (BIrmParameter)get(EnableReliability); }

    /**
     * Set the {@code EnableReliability} property.
     * <b>Sets the desired evaluation behavior of conditions where the Out is in Fault state</b>
     * @see #EnableReliability
     */
    public void setEnableReliability(BIrmParameter v) { set(EnableReliability, v, null); }

    //endregion Property "EnableReliability"

    //region Property "stateText"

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

    //endregion Property "stateText"

    //region Property "FailDetect"

    /**
     * Slot for the {@code FailDetect} property.
     * <br>
     * <b>Provides a means to configure the preferred evaluation value when Out or Present Value is in Fault state.</b>
     * @see #getFailDetect
     * @see #setFailDetect
     */
    public static final Property FailDetect = newProperty(0, BIrmParameter.tryMake("default=i:0"), BFacets.make("opt", "4ds"));

    /**
     * Get the {@code FailDetect} property.
     * <br>
     * <b>Provides a means to configure the preferred evaluation value when Out or Present Value is in Fault state.</b>
     * @see #FailDetect
     */
    public BIrmParameter getFailDetect() { return (BIrmParameter)get(FailDetect); }

    /**
     * Set the {@code FailDetect} property.
     * <br>
     * <b>Provides a means to configure the preferred evaluation value when Out or Present Value is in Fault state.</b>
     * @see #FailDetect
     */
    public void setFailDetect(BIrmParameter v) { set(FailDetect, v, null); }

    //endregion Property "FailDetect"

    //region Property "FailDetectFixedValue"

    /**
     * Slot for the {@code FailDetectFixedValue} property.
     * <br>
     * <b>Configures the fixed value used for evaluation when the Out or Present Value is in Fault state.</b>
     * @see #getFailDetectFixedValue
     * @see #setFailDetectFixedValue
     */
    public static final Property FailDetectFixedValue = newProperty(0, BIrmParameter.tryMake("range=E:{" + SlotPath.escape("1") + "=1," + SlotPath.escape("2") + "=2," + SlotPath.escape("3") + "=3," + SlotPath.escape("4") + "=4," + SlotPath.escape("5") + "=5," + SlotPath.escape("6") + "=6," + SlotPath.escape("7") + "=7," + SlotPath.escape("8") + "=8," + SlotPath.escape("9") + "=9," + SlotPath.escape("10") + "=10," + SlotPath.escape("11") + "=11," + SlotPath.escape("12") + "=12," + SlotPath.escape("13") + "=13," + SlotPath.escape("14") + "=14," + SlotPath.escape("15") + "=15," + SlotPath.escape("16") + "=16,nan=-1}|default=e:1"), BFacets.make("opt", "5ds"));

    /**
     * Get the {@code FailDetectFixedValue} property.
     * <br>
     * <b>Configures the fixed value used for evaluation when the Out or Present Value is in Fault state.</b>
     * @see #FailDetectFixedValue
     */
    public BIrmParameter getFailDetectFixedValue() { return (BIrmParameter)get(FailDetectFixedValue); }

    /**
     * Set the {@code FailDetectFixedValue} property.
     * <br>
     * <b>Configures the fixed value used for evaluation when the Out or Present Value is in Fault state.</b>
     * @see #FailDetectFixedValue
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
     * @see #setParametersToDefault()
     */
    public static final Action setParametersToDefault = newAction(0, null);

    /**
     * Invoke the {@code setParametersToDefault} action.
     * @see #setParametersToDefault
     */
    public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

    //endregion Action "setParametersToDefault"

    //region Action "resetOverrides"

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

    //endregion Action "resetOverrides"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BBacnetEnumValue.class);

    //endregion Type

    //region Lexicon key/text for alarm and error messages

    private static final Lexicon lex = Lexicon.make(BBacnetEnumValue.class);

    //endregion Lexicon key/text for alarm and error messages
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
/*@formatter:on*/

    @Override
    public void started() throws Exception {
        super.started();
        // The instance parameter value is cast to BInteger; this assumes its value stays an
        // integer, as its "default=i:1" definition gives.
        BInteger boID = (BInteger) getBacnetObjectInstance().getValue();
        // Seeds the rollback value used in changed() so a failed first edit can restore the number
        // loaded at start.
        setPreviousBacnetObjectInstance(boID.getInt());
        // set default facets for the state text when none are present yet
        if (null == getStateText().get("facets")) {
            // Gives state text a range facet on first start so later code that reads its facets
            // finds one.
            getStateText().add("facets", BFacets.make("range", BEnumRange.DEFAULT));
        }
        // Slot and flag setup below runs only inside a station, not in other runtimes.
        if (!Sys.isStation()) {
            return;
        }
        // Parameter fields are created before the out save fields and before the alarm and error
        // view is updated, which reads the block type from nx().
        createParamFields();
        checkAndCreateOutSaveFields();
        getErrorBackupComponentUpdateUtil().addAndUpdateRefFBDetailsinAlarmErrorView(nx().getNanoFBType().getTypeId());
    }

    @Override
    public void checkRename(Property p, String newName, Context cx) {
        // The superclass check runs first, so its own rejections take precedence over the rule
        // below.
        super.checkRename(p, newName, cx);
        // FailDetect and FailDetectFixedValue cannot be renamed; the fail detect fields and
        // isFailDetectPropertyForBacnetValueObjects look them up by name.
        if (p == FailDetect || p == FailDetectFixedValue) {
            throw new IllegalNameException(Sys.getBajaModule().getModuleName(), lex.getText("bacnetValueObjects.failDetect.rename"),
                    new Object[]
                    { newName });
        }
    }

    /**
     * This method creates the IrmParamFields for the given property for the component.
     */
    private void createParamFields() {
        // Update the flags of the existing fail detect fields slot if the slot can be found
        Slot failDetectIrmParamField = this.getSlot(BacnetObjectsConstants.FAIL_DETECT_SLOT_NAME);
        // A fail detect fields slot from an earlier start is kept; only its flags are updated
        // before createFields runs.
        if (null != failDetectIrmParamField) {
            // Ors in flag bit 2 while keeping every flag already set on the slot.
            final int newFlags = this.getFlags(failDetectIrmParamField) | 2;
            this.setFlags(failDetectIrmParamField, newFlags);
            BValue value = this.get(failDetectIrmParamField.asProperty());
            if (value instanceof BIrmParameterFields) {
                BIrmParameterFields paramFields = (BIrmParameterFields) value;
                Slot origPropNameSlot = paramFields.getSlot(BIrmParameterFields.origPropName.getName());

                // The same bit is set on the original property name field inside the parameter
                // fields.
                paramFields.setFlags(origPropNameSlot, paramFields.getFlags(origPropNameSlot) | 2);
            }
        }
        // Called whether or not the slot already existed.
        BIrmParameterFields.createFields(this, BacnetObjectsConstants.FAIL_DETECT_SLOT_NAME, FailDetect,
                BacnetObjectsConstants.failDetectFields);
    }

    // Always true for this block; config data never needs to be waited for.
    public boolean isConfigDataAvailable() {
        return true;
    }

    // The comparison ignores case, so a name differing only in letter case still matches.
    public boolean isFailDetectPropertyForBacnetValueObjects(BIrmParameter p) {
        return p.getName().equalsIgnoreCase(FailDetect.getName()) || p.getName().equalsIgnoreCase(FailDetectFixedValue.getName());
    }

    public StringBuilder isStateTextEnumsValidForBacnetObjects(BFacets facet) {
        // The state count limit is the MAX facet of NumberOfStates, 16.0 by its definition, not
        // the current value; the cast assumes that facet holds a BFloat.
        final BFloat noOfStateInFloat = (BFloat) getNumberOfStates().getValueFacets().get(BFacets.MAX);
        return BacnetObjectsConstants.isStateTextEnumValid(facet, noOfStateInFloat, this);

    }

    @Override
    public void changed(Property property, Context cx) {
        // This method needs to be triggered irrespective of the status of the component
        modifyNoOfSatesOnStateTextChange(property);
        super.changed(property, cx);
        // Instance and description handling only apply while the block runs; before that only the
        // superclass and state text handling react.
        if (!isRunning()) {
            return;
        }
        try {
            // When the instance number changes it is validated first; only if validation passes is
            // the new value recorded as the previous one, so the catch below can restore the last
            // accepted number.
            if (property.equals(BacnetObjectInstance)) {
                nx().getControlManager().validateBOIDAndUpdateMaxCountProperty(this);
                BInteger boID = (BInteger) getBacnetObjectInstance().getValue();
                setPreviousBacnetObjectInstance(boID.getInt());
                // Link handling for the In slot runs only after the new instance number has been
                // validated and stored.
                BacnetObjectsConstants.handleLinkAddedFromScheduleBlock(this, In);
            }
        } catch (IrmProgramException e) {// If there is any exception ,fall back to the previous BIR property value
            // Rolls the instance parameter back to the last value that passed validation and
            // rethrows, so the caller still sees the failure while the block keeps a usable
            // instance number.
            int boID = getPreviousBacnetObjectInstance();
            getBacnetObjectInstance().setValue(BInteger.make(boID));
            throw e;
        }
        // Description changes are handled outside the try block, so they are not rolled back by
        // the instance number fallback.
        if (property.equals(Description)) {
            BacnetObjectsConstants.handleDescriptionPropertyChange(getDescription(), this);
        }
    }

    @Override
    public void descendantsStarted() throws Exception {
        // The superclass runs first so the child parameter slots exist before their flags are
        // changed below.
        super.descendantsStarted();
        // Remove read-only flag for the BIR which is inherited from IrmParameter
        ComponentHelper.removeReadOnly(getBacnetObjectInstance(), getBacnetObjectInstance().getProperty(SlotPath.escape(getBacnetObjectInstance().getDisplayName(null))));
        // For FailDetectFixedValue which is dynamic enum value hide the value facets and make them read-only.
        final Slot valueFacet = getFailDetectFixedValue().getSlot(BIrmParameter.valueFacets.getName());
        if (null != valueFacet) {
            final int flagFailDetect = getFailDetectFixedValue().getFlags(valueFacet);
            // Ors flag bits 4 and 1 into the existing flags of the value facets slot, hiding it
            // and making it read only as the comment above says.
            getFailDetectFixedValue().setFlags(valueFacet, flagFailDetect | 4 | 1);

        }
        // Make the number of states value read-only
        Slot noOfStatesSlot = getNumberOfStates().getSlot(SlotPath.escape(getNumberOfStates().getDisplayName(null)));
        // Skipped without error when no slot matches the display name.
        if (null != noOfStatesSlot) {
            final int flag = getNumberOfStates().getFlags(noOfStatesSlot);
            // NumberOfStates is only set from the state text range in
            // modifyNoOfSatesOnStateTextChange, so its value is made read only here.
            getNumberOfStates().setFlags(noOfStatesSlot, flag | 1);
        }
    }

    private void modifyNoOfSatesOnStateTextChange(Property p) {
        // Outside a running station state text edits leave NumberOfStates and DefaultValue
        // unchanged.
        if (!isRunning() || !Sys.isStation())
            return;

        if (p.equals(this.stateText)) {
            BFacets facet = getStateText().getFacetsForStateText();
            // The cast assumes the state text facets always carry an enum range under the range
            // key.
            BEnumRange range = (BEnumRange) facet.get(BFacets.RANGE);

            int[] ordinals = range.getOrdinals();
            // The state count always equals the number of ordinals in the state text range, e.g. a
            // range with five tags sets NumberOfStates to 5.0.
            this.getNumberOfStates().setValue(BFloat.make(ordinals.length));
            updateStateTextToDefaultValueField(range);
        }

    }

    // Builds the DefaultValue range from the state text range plus a trailing "nan" entry at
    // ordinal -1, matching the layout of the static DefaultValue and FailDetectFixedValue ranges.
    private void updateStateTextToDefaultValueField(BEnumRange range) {
        final int[] oldOrdinals = range.getOrdinals();
        // One extra slot is reserved for the "nan" entry, e.g. three state ordinals 1,2,3 become
        // 1,2,3,-1 with tags taken from the state text and "nan" last.
        int[] ordinals = new int[oldOrdinals.length + 1];
        String[] tags = new String[ordinals.length];
        for (int i = 0; i < oldOrdinals.length; i++) {
            ordinals[i] = oldOrdinals[i];
            // Tags are looked up by ordinal, not by index, so ordinals that are not contiguous
            // keep their own text.
            tags[i] = range.getTag(ordinals[i]);
        }
        ordinals[oldOrdinals.length] = -1;
        tags[oldOrdinals.length] = "nan";

        BEnumRange updatedRange = BEnumRange.make(ordinals, tags);
        // The default ordinal is always reset to 1, whatever the previous default was.
        BFacets f = BFacets.make("range", updatedRange, "default", BInteger.make(1));
        this.getDefaultValue().setValueFacets(f);

        // Raises a refresh notification so views showing the parameter pick up the new range.
        BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
        refreshNotify.raise(true);

    }

    public StringBuilder isDescriptionValidForBacnetObjects() {
        return BacnetObjectsConstants.validateDescription(getDescription(), this);
    }

    @Override
    public String toString(Context context) {
        // Appends the instance parameter so blocks of the same type can be told apart in logs and
        // messages.
        return super.toString(context) + ":" + getBacnetObjectInstance();
    }
    
    public Map<Property, String> getUnsupportedLinksOrKnobs(BLink link, BNanoFunctionBlock sourceFb, String sourceSlotName, BNanoFunctionBlock targetFb,
            String targetSlotName) {
        // These four fail detect inputs are the slots checked against model feature 31 for links
        // and knobs.
        List<Property> failDetectInProps = new ArrayList<>(
                                                            Arrays.asList(
                                                                               FailDetectEnable,
                                                                               FailDetectFallbackValueSelect,
                                                                               FailDetectFallbackValue,
                                                                               FailDetectDelay)
                                                           );
        // Only the target slot name and these properties are passed on; the link and source
        // arguments are not used here.
        return getUnsupportedLinksOrKnobsForSlots(BModelFeaturesEnum.make(31),
                                                       this,
                                                       failDetectInProps,
                                                       targetSlotName
                                                  );

    }

    private void checkAndCreateOutSaveFields() {
        
        // The out save entry is keyed by the escaped default display name of Out, so renaming the
        // display name changes the key.
        String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
        // Out starts unchecked for saving.
        boolean defaultValue = false; //false=> UNCHECKED
        OutSaveFieldDefinition outSaveFields[] = {
                                                  new OutSaveFieldDefinition(outSlotName, defaultValue),
        };
        
        boolean createSlot=true;
        BValue outSaveValue = get(outSave);
        // Nothing is created if the outSave slot holds some other value type.
        if (outSaveValue instanceof BOutSaveFields) {
            BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
            outSaveField.createOutSaveFields(createSlot, outSaveFields);
        }
    }

}
