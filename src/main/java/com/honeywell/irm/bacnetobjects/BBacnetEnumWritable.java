package com.honeywell.irm.bacnetobjects;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BIrmParameterFields;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.IrmParamFieldDefinition;
import com.honeywell.irmnano.util.IrmParamFieldType;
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
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The class for Bacnet Enum Writable Objects.
 *
 */
@NiagaraType
@NiagaraActions({
                 @NiagaraAction(name = "setParametersToDefault"),
                 @NiagaraAction(name = "resetOverrides")
                 })
@NiagaraProperties({
                    @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_enum.png\")", flags = 7),
                    @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 275)", flags = 5),
                    @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
                    @NiagaraProperty(name = "Description", type = "baja:String", defaultValue = ""),
                    @NiagaraProperty(name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                                     flags = 268435723),
                    @NiagaraProperty(name = "StatusFlags", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                                     flags = 268435715),
                    @NiagaraProperty(name = "EventState", type = "baja:DynamicEnum", defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2}, new String[]{\"Normal\",\"Fault\",\"OffNormal\"}))",
                                     flags = 268435715),
                    @NiagaraProperty(name = "OutOfService", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
                                     flags = 268435715),
                    @NiagaraProperty(name = "In15", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                                     flags = 268435722),
                    @NiagaraProperty(name = "FailDetectEnable", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BTrueFalseStatusEnum.DEFAULT, BStatus.nullStatus)",
                                     flags = 268435714, facets = @Facet(name = "BFacets.RANGE", value = "BTrueFalseStatusEnum.DEFAULT.getRange()")),
                    @NiagaraProperty(name = "FailDetectFallbackValueSelect", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BBacnetWritableFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus)",
                                     flags = 268435714, facets = @Facet(name = "BFacets.RANGE" , value = "BBacnetWritableFailDetectFallBackEnum.DEFAULT.getRange()")),
                    @NiagaraProperty(name = "FailDetectFallbackValue", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BBacnetEnumWritableRangeEnum.DEFAULT, BStatus.nullStatus)",
                                     flags = 268435714),
                    @NiagaraProperty(name = "FailDetectDelay", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                                     flags = 268435714, facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")"),
                                                                  @Facet(name = "BFacets.MIN", value = "0"),
                                                                  @Facet(name = "BFacets.MAX", value = "3600")}),
                    @NiagaraProperty(name = "NumberOfStates", type = "honIrmConfig:IrmParameter",
                                     defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:2.0|max=f:32.0|default=f:2.0\")", facets = @Facet(name = "\"opt\"", value = "\"0ds\""), flags = 1),
                    @NiagaraProperty(name = "RelinquishDefault", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:BacnetEnumWritableRangeEnum|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
                    @NiagaraProperty(name = "TimeDelay", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|precision=i:0|min=f:0.0|max=f:86400.0|default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
                    @NiagaraProperty(name = "ToNormalTimeDelay", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0.0|fieldEditor=s:honIrmControl:ToNormalTimeDelayAxFE|uxFieldEditor=s:honIrmControl:ToNormalTimeDelayUxFE\")", facets = @Facet(name = "\"opt\"", value = "\"3ds\""), flags = 5 ),
                    @NiagaraProperty(name = "NotificationClass", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:NotificationClassEnum|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"4ds\"")),
                    @NiagaraProperty(name = "EventEnableToOffNormal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"5ds\"")),
                    @NiagaraProperty(name = "EventEnableToFault", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"6ds\"")),
                    @NiagaraProperty(name = "EventEnableToNormal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"7ds\"")),
                    @NiagaraProperty(name = "NotifyType", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:NotifyTypeEnum|default=e:0\")",  facets = @Facet(name = "\"opt\"", value = "\"8ds\"")),
                    @NiagaraProperty(name = "EventDetectionEnable", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"9ds\"")),
                    @NiagaraProperty(name = "AlarmStates", type = "HonIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=i:0\")", facets = @Facet(name = "\"opt\"", value = "\"10ds\"")),
                    @NiagaraProperty(name = "FaultStates", type = "HonIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=i:0\")", facets = @Facet(name = "\"opt\"", value = "\"11ds\"")),
                    @NiagaraProperty(name = "BacnetObjectInstance", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1\")", facets = @Facet(name = "\"opt\"", value = "\"12ds\"")),
                    @NiagaraProperty(name = "EnableReliability", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"13ds\""), flags = 4),
                    @NiagaraProperty(name = "FailDetect", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=i:0\")", facets = @Facet(name = "\"opt\"", value = "\"14ds\"")),
                    @NiagaraProperty(name = "FailDetectFixedValue", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:BacnetEnumWritableRangeEnum|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"15ds\"")),
                    @NiagaraProperty(name = "stateText", type = "honIrmConfig:UiParameter", defaultValue = "new BUiParameter()"),
                    @NiagaraProperty(name = "previousBacnetObjectInstance", type = "int", defaultValue = "0", flags = 7),
                    @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
                    })
public class BBacnetEnumWritable extends BNanoFunctionBlock {


    /*- icon -*/

    /**
     * Slot for the {@code icon} property.
     * The icons used to dispaly the object in the fbDialog palette
     */
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_enum.png"), null);

    /**
     * Get the {@code icon} property.
     * The icons used to dispalay the object in the fbDialog palette
     */
    public BIcon getIcon() { return (BIcon) get(icon); }
    /**
     * Set the {@code icon} property.
     * The icons used to dispaly the object in the fbDialog palette
     */
    public void setIcon(BIcon v) { set(icon, v, null); }

    /*- fbType -*/
    /**
     * Slot for the {@code fbType} property.
     * The Type of the FB
     */
    public static final Property fbType = newProperty(5,
                                                      BInteger.make(13107475).getInt(), null);

    /**
     * Get the {@code fbType} property.
     * The Type of the FB
     */
    public int getFbType() { return getInt(fbType); }

    /**
     * Set the {@code fbType} property.
     * The Type of the FB
     */
    public void setFbType(int v) { setInt(fbType, v, null); }

    /*- fperm -*/

    /**
     * Slot for the {@code fperm} property.
     * The Permission of the FB
     */
    public static final Property fperm = newProperty(5,BInteger.make(1).getInt(), null);

    /**
     * Get the {@code fperm} property.
     * The Permission of the FB
     */
    public int getFperm() { return getInt(fperm); }

    /**
     * Set the {@code fperm} property.
     * The Permission of the FB
     */
    public void setFperm(int v) { setInt(fperm, v, null); }

    /*- Description -*/

    /**
     * Slot for the {@code Description} property.
     * The description added to the FB
     */
    public static final Property Description = newProperty(0, "", null);

    /**
     * Get the {@code Description} property.
     * The description added to the FB
     */
    public String getDescription() { return getString(Description); }

    /**
     * Set the {@code Description} property.
     * The description added to the FB
     */
    public void setDescription(String v) { setString(Description, v, null); }

    /*- Out -*/

    /**
     * Slot for the {@code Out} property.
     * The output of the BacnetEnum Writable FB
     */
    public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code Out} property.
     * The output of the BacnetEnum Writable FB
     */
    public BStatusNumeric getOut() { return (BStatusNumeric) get(Out); }

    /**
     * Set the {@code Out} property.
     * The output of the BacnetEnum Writable FB
     */
    public void setOut(BStatusNumeric v) { set(Out, v, null); }

    /*- StatusFlags -*/

    /**
     * Slot for the {@code StatusFlags} property.
     * The status flag of the Bacnet Enum Writable FB
     */
    public static final Property StatusFlags = newProperty(268435715, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code StatusFlags} property.
     * The status flag of the Bacnet Enum Writable FB
     */
    public BStatusNumeric getStatusFlags() { return (BStatusNumeric) get(StatusFlags); }

    /**
     * Set the {@code StatusFlags} property.
     * The status flag of the Bacnet Enum Writable FB
     */
    public void setStatusFlags(BStatusNumeric v) { set(StatusFlags, v, null); }

    /*- EventState -*/

    /**
     * Slot for the {@code EventState} property.
     * The Event state of the Bacnet Enum Writable FB
     */
    public static final Property EventState = newProperty(268435715, BDynamicEnum.make(0, BEnumRange.make(new int[]{0, 1, 2}, new String[]{"Normal", "Fault", "OffNormal"})), null
                                                          );

    /**
     * Get the {@code EventState} property.
     * The Event state of the Bacnet Enum Writable FB
     */
    public BDynamicEnum getEventState() { return (BDynamicEnum) get(EventState); }

    /**
     * Set the {@code EventState} property.
     * The Event state of the Bacnet Enum Writable FB
     */
    public void setEventState(BDynamicEnum v) { set(EventState, v, null); }

    /*- OutOfService -*/

    /**
     * Slot for the {@code OutOfService} property.
     * The Out Of Service flag of the Bacnet Enum Writable FB.
     */
    public static final Property OutOfService = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Get the {@code OutOfService} property.
     * The Out Of Service flag of the Bacnet Enum Writable FB.
     */
    public BStatusBoolean getOutOfService() { return (BStatusBoolean) get(OutOfService); }

    /**
     * Set the {@code OutOfService} property.
     * The Out Of Service flag of the Bacnet Enum Writable FB.
     */
    public void setOutOfService(BStatusBoolean v) { set(OutOfService, v, null); }

    /*- In15 -*/

    /**
     * Slot for the {@code In15} property.
     * Input to the BacnetEnum Writable FB
     */
    public static final Property In15 = newProperty(268435722, new BStatusNumeric(0.0, BStatus.nullStatus), null
                                                    );

    /**
     * Get the {@code In15} property.
     * Input to the BacnetEnum Writable FB
     */
    public BStatusNumeric getIn15() { return (BStatusNumeric) get(In15); }

    /**
     * Set the {@code In15} property.
     * Input to the BacnetEnum Writable FB
     */
    public void setIn15(BStatusNumeric v) { set(In15, v, null); }

    /*- FailDetectEnable -*/

    /**
     * Slot for the {@code FailDetectEnable} property.
     * Fail-detection Enable flag.
     */
    public static final Property FailDetectEnable = newProperty(268435714, new BStatusEnum(BTrueFalseStatusEnum.DEFAULT, BStatus.nullStatus), BFacets.make("range", BTrueFalseStatusEnum.DEFAULT.getRange()
                                                                ));

    /**
     * Get the {@code FailDetectEnable} property.
     * Fail-detection Enable flag.
     */
    public BStatusEnum getFailDetectEnable() { return (BStatusEnum) get(FailDetectEnable); }

    /**
     * Set the {@code FailDetectEnable} property.
     * Fail-detection Enable flag.
     */
    public void setFailDetectEnable(BStatusEnum v) { set(FailDetectEnable, v, null); }

    /*- FailDetectFallbackValueSelect -*/

    /**
     * Slot for the {@code FailDetectFallbackValueSelect} property.
     * Selects Previous Priority Value or Fixed Value On fail detect
     */
    public static final Property FailDetectFallbackValueSelect = newProperty(268435714, new BStatusEnum(BBacnetWritableFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus), BFacets.make("range", BBacnetWritableFailDetectFallBackEnum.DEFAULT.getRange()
                                                                             ));

    /**
     * Get the {@code FailDetectFallbackValueSelect} property.
     * Selects Previous Priority Value or Fixed Value On fail detect
     */
    public BStatusEnum getFailDetectFallbackValueSelect() { return (BStatusEnum) get(FailDetectFallbackValueSelect); }

    /**
     * Set the {@code FailDetectFallbackValueSelect} property.
     * Selects Previous Priority Value or Fixed Value On fail detect
     */
    public void setFailDetectFallbackValueSelect(BStatusEnum v) { set(FailDetectFallbackValueSelect, v, null); }

    /*- FailDetectFallbackValue -*/

    /**
     * Slot for the {@code FailDetectFallbackValue} property.
     * Value given to the output when there is a fail detect.
     */
    public static final Property FailDetectFallbackValue = newProperty(268435714, new BStatusEnum(BBacnetEnumWritableRangeEnum.DEFAULT, BStatus.nullStatus), null
                                                                       );

    /**
     * Get the {@code FailDetectFallbackValue} property.
     * Value given to the output when there is a fail detect.
     */
    public BStatusEnum getFailDetectFallbackValue() { return (BStatusEnum) get(FailDetectFallbackValue); }

    /**
     * Set the {@code FailDetectFallbackValue} property.
     * Value given to the output when there is a fail detect.
     */
    public void setFailDetectFallbackValue(BStatusEnum v) { set(FailDetectFallbackValue, v, null); }

    /*- FailDetectDelay -*/

    /**
     * Slot for the {@code FailDetectDelay} property.
     * Fail detect delay in seconds
     */
    public static final Property FailDetectDelay = newProperty(268435714, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(
                                                                                                                                                   BFacets.make("units", BUnit.getUnit("second")), BFacets.make("min", 0)),
                                                                                                                                                   BFacets.make("max", 3600)));

    /**
     * Get the {@code FailDetectDelay} property.
     * Fail detect delay in seconds
     */
    public BStatusNumeric getFailDetectDelay() { return (BStatusNumeric) get(FailDetectDelay); }

    /**
     * Set the {@code FailDetectDelay} property.
     * Fail detect delay in seconds
     */
    public void setFailDetectDelay(BStatusNumeric v) { set(FailDetectDelay, v, null); }

    /*- NumberOfStates -*/

    /**
     * Slot for the {@code NumberOfStates} property.
     * The Number of states of the structure
     */
    public static final Property NumberOfStates = newProperty(1,
                                                              BIrmParameter.tryMake("precision=i:0|min=f:2.0|max=f:32.0|default=f:2.0"),
                                                              BFacets.make( "opt","0ds"));

    /**
     * Get the {@code NumberOfStates} property.
     * The Number of states of the structure
     */
    public BIrmParameter getNumberOfStates() { return (BIrmParameter) get(NumberOfStates); }

    /**
     * Set the {@code NumberOfStates} property.
     * The Number of states of the structure
     */
    public void setNumberOfStates(BIrmParameter v) { set(NumberOfStates, v, null); }

    /*- RelinquishDefault -*/

    /**
     * Slot for the {@code RelinquishDefault} property.
     * This property is used for selecting the Value for Relinquish Default
     */
    public static final Property RelinquishDefault = newProperty(0, BIrmParameter.tryMake("range=E:honIrmControl:BacnetEnumWritableRangeEnum|default=e:1"),
                                                                 BFacets.make( "opt","1ds"));

    /**
     * Get the {@code RelinquishDefault} property.
     * This property is used for selecting the Value for Relinquish Default
     */
    public BIrmParameter getRelinquishDefault() { return (BIrmParameter) get(RelinquishDefault); }

    /**
     * Set the {@code RelinquishDefault} property.
     * This property is used for selecting the Value for Relinquish Default
     */
    public void setRelinquishDefault(BIrmParameter v) { set(RelinquishDefault, v, null); }

    /*- TimeDelay -*/

    /**
     * Slot for the {@code TimeDelay} property.
     * This property is used for setting the Time Delay
     */
    public static final Property TimeDelay = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|precision=i:0|min=f:0.0|max=f:86400.0|default=f:0.0"),
                                                         BFacets.make( "opt","2ds"));

    /**
     * Get the {@code TimeDelay} property.
     * This property is used for setting the Time Delay
     */
    public BIrmParameter getTimeDelay() { return (BIrmParameter) get(TimeDelay); }

    /**
     * Set the {@code TimeDelay} property.
     * This property is used for setting the Time Delay
     */
    public void setTimeDelay(BIrmParameter v) { set(TimeDelay, v, null); }

    /*- ToNormalTimeDelay -*/

    /**
     * Slot for the {@code ToNormalTimeDelay} property.
     * This property is used for setting the To Normal Time Delay
     */
    public static final Property ToNormalTimeDelay = newProperty(5, BIrmParameter.tryMake("default=f:0.0|fieldEditor=s:honIrmControl:ToNormalTimeDelayAxFE|uxFieldEditor=s:honIrmControl:ToNormalTimeDelayUxFE"),
                                                                 BFacets.make( "opt","3ds"));

    /**
     * Get the {@code ToNormalTimeDelay} property.
     * This property is used for setting the To Normal Time Delay
     */
    public BIrmParameter getToNormalTimeDelay() { return (BIrmParameter) get(ToNormalTimeDelay); }

    /**
     * Set the {@code ToNormalTimeDelay} property.
     * This property is used for setting the To Normal Time Delay
     */
    public void setToNormalTimeDelay(BIrmParameter v) { set(ToNormalTimeDelay, v, null); }

    /*- NotificationClass -*/

    /**
     * Slot for the {@code NotificationClass} property.
     * This property is used for setting the Notification Class
     */
    public static final Property NotificationClass = newProperty(0,
                                                                 BIrmParameter.tryMake("range=E:honIrmControl:NotificationClassEnum|default=e:0"),
                                                                 BFacets.make( "opt","4ds"));

    /**
     * Get the {@code NotificationClass} property.
     * This property is used for setting the Notification Class
     */
    public BIrmParameter getNotificationClass() { return (BIrmParameter) get(NotificationClass); }

    /**
     * Set the {@code NotificationClass} property.
     * This property is used for setting the Notification Class
     */
    public void setNotificationClass(BIrmParameter v) { set(NotificationClass, v, null); }

    /*- EventEnableToOffNormal -*/

    /**
     * Slot for the {@code EventEnableToOffNormal} property.
     * This property is used for setting the EventEnableToOffNormal
     */
    public static final Property EventEnableToOffNormal = newProperty(0,
                                                                      BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:1"), BFacets.make( "opt","5ds"));

    /**
     * Get the {@code EventEnableToOffNormal} property.
     * This property is used for setting the EventEnableToOffNormal
     */
    public BIrmParameter getEventEnableToOffNormal() { return (BIrmParameter) get(EventEnableToOffNormal); }

    /**
     * Set the {@code EventEnableToOffNormal} property.
     * This property is used for setting the EventEnableToOffNormal
     */
    public void setEventEnableToOffNormal(BIrmParameter v) { set(EventEnableToOffNormal, v, null); }

    /*- EventEnableToFault -*/

    /**
     * Slot for the {@code EventEnableToFault} property.
     * This property is used for setting the EventEnableToFault
     */
    public static final Property EventEnableToFault = newProperty(0,
                                                                  BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:1"), BFacets.make( "opt","6ds"));

    /**
     * Get the {@code EventEnableToFault} property.
     * This property is used for setting the EventEnableToFault
     */
    public BIrmParameter getEventEnableToFault() { return (BIrmParameter) get(EventEnableToFault); }

    /**
     * Set the {@code EventEnableToFault} property.
     * This property is used for setting the EventEnableToFault
     */
    public void setEventEnableToFault(BIrmParameter v) { set(EventEnableToFault, v, null); }

    /*- EventEnableToNormal -*/

    /**
     * Slot for the {@code EventEnableToNormal} property.
     * This property is used for setting the EventEnableToNormal
     */
    public static final Property EventEnableToNormal = newProperty(0,
                                                                   BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:1"), BFacets.make( "opt","7ds"));

    /**
     * Get the {@code EventEnableToNormal} property.
     * This property is used for setting the EventEnableToNormal
     */
    public BIrmParameter getEventEnableToNormal() { return (BIrmParameter) get(EventEnableToNormal); }

    /**
     * Set the {@code EventEnableToNormal} property.
     * This property is used for setting the EventEnableToNormal
     */
    public void setEventEnableToNormal(BIrmParameter v) { set(EventEnableToNormal, v, null); }

    /*- NotifyType -*/

    /**
     * Slot for the {@code NotifyType} property.
     * This property is used for setting the NotifyType
     */
    public static final Property NotifyType = newProperty(0,
                                                          BIrmParameter.tryMake("range=E:honIrmControl:NotifyTypeEnum|default=e:0"), BFacets.make( "opt","8ds"));

    /**
     * Get the {@code NotifyType} property.
     * This property is used for setting the NotifyType
     */
    public BIrmParameter getNotifyType() { return (BIrmParameter) get(NotifyType); }

    /**
     * Set the {@code NotifyType} property.
     * This property is used for setting the NotifyType
     */
    public void setNotifyType(BIrmParameter v) { set(NotifyType, v, null); }

    /*- EventDetectionEnable -*/

    /**
     * Slot for the {@code EventDetectionEnable} property.
     * This property is used for setting the EventDetectionEnable
     */
    public static final Property EventDetectionEnable = newProperty(0,
                                                                    BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:1"), BFacets.make( "opt","9ds"));

    /**
     * Get the {@code EventDetectionEnable} property.
     * This property is used for setting the EventDetectionEnable
     */
    public BIrmParameter getEventDetectionEnable() { return (BIrmParameter) get(EventDetectionEnable); }

    /**
     * Set the {@code EventDetectionEnable} property.
     * This property is used for setting the EventDetectionEnable
     */
    public void setEventDetectionEnable(BIrmParameter v) { set(EventDetectionEnable, v, null); }

    /*- AlarmStates -*/

    /**
     * Slot for the {@code AlarmStates} property.
     * This property is used for setting the AlarmStates
     */
    public static final Property AlarmStates = newProperty(0,
                                                           BIrmParameter.tryMake("default=i:0"), BFacets.make( "opt","10ds"));

    /**
     * Get the {@code AlarmStates} property.
     * This property is used for setting the AlarmStates
     */
    public BIrmParameter getAlarmStates() { return (BIrmParameter) get(AlarmStates); }

    /**
     * Set the {@code AlarmStates} property.
     * This property is used for setting the AlarmStates
     */
    public void setAlarmStates(BIrmParameter v) { set(AlarmStates, v, null); }

    /*- FaultStates -*/

    /**
     * Slot for the {@code FaultStates} property.
     * This property is used for setting the FaultStates
     */
    public static final Property FaultStates = newProperty(0,
                                                           BIrmParameter.tryMake("default=i:0"), BFacets.make( "opt","11ds"));

    /**
     * Get the {@code FaultStates} property.
     * This property is used for setting the FaultStates
     */
    public BIrmParameter getFaultStates() { return (BIrmParameter) get(FaultStates); }

    /**
     * Set the {@code FaultStates} property.
     * This property is used for setting the FaultStates
     */
    public void setFaultStates(BIrmParameter v) { set(FaultStates, v, null); }

    /*- BacnetObjectInstance -*/

    /**
     * Slot for the {@code BacnetObjectInstance} property.
     * This property is used for setting the BacnetObjectInstance
     */
    public static final Property BacnetObjectInstance = newProperty(0,
                                                                    BIrmParameter.tryMake("precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1"
                                                                                          ), BFacets.make( "opt","12ds"));

    /**
     * Get the {@code BacnetObjectInstance} property.
     * This property is used for setting the BacnetObjectInstance
     */
    @Override
    public BIrmParameter getBacnetObjectInstance() { return (BIrmParameter) get(BacnetObjectInstance); }

    /**
     * Set the {@code BacnetObjectInstance} property.
     * This property is used for setting the BacnetObjectInstance
     */
    public void setBacnetObjectInstance(BIrmParameter v) { set(BacnetObjectInstance, v, null); }

    /*- EnableReliability -*/

    /**
     * Slot for the {@code EnableReliability} property.
     * This property is used for enabling reliability
     */
    public static final Property EnableReliability = newProperty(4,
                                                                 BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:0"), BFacets.make( "opt","13ds"));

    /**
     * Get the {@code EnableReliability} property.
     * This property is used for enabling reliability
     */
    public BIrmParameter getEnableReliability() { return (BIrmParameter) get(EnableReliability); }

    /**
     * Set the {@code EnableReliability} property.
     * This property is used for enabling reliability
     */
    public void setEnableReliability(BIrmParameter v) { set(EnableReliability, v, null); }

    /*- FailDetect -*/

    /**
     * Slot for the {@code FailDetect} property.
     * This property is used for marking fail detect parameters
     */
    public static final Property FailDetect = newProperty(0,
                                                          BIrmParameter.tryMake("default=i:0"), BFacets.make( "opt","14ds"));

    /**
     * Get the {@code FailDetect} property.
     * This property is used for marking fail detect parameters
     */
    public BIrmParameter getFailDetect() { return (BIrmParameter) get(FailDetect); }

    /**
     * Set the {@code FailDetect} property.
     * This property is used for marking fail detect parameters
     */
    public void setFailDetect(BIrmParameter v) { set(FailDetect, v, null); }

    /*- FailDetectFixedValue -*/

    /**
     * Slot for the {@code FailDetectFixedValue} property.
     * This property is used for setting the FailDetectFixedValue
     */
    public static final Property FailDetectFixedValue = newProperty(0,
                                                                    BIrmParameter.tryMake("range=E:honIrmControl:BacnetEnumWritableRangeEnum|default=e:1"), BFacets.make( "opt","15ds"));

    /**
     * Get the {@code FailDetectFixedValue} property.
     * This property is used for setting the FailDetectFixedValue
     */
    public BIrmParameter getFailDetectFixedValue() { return (BIrmParameter) get(FailDetectFixedValue); }

    /**
     * Set the {@code FailDetectFixedValue} property.
     * This property is used for setting the FailDetectFixedValue
     */
    public void setFailDetectFixedValue(BIrmParameter v) { set(FailDetectFixedValue, v, null); }

    /*- stateText -*/

    /**
     * Slot for the {@code stateText} property.
     * This property is used for setting the Input State Text with respect to NumberOfStates
     */
    public static final Property stateText = newProperty(0, new BUiParameter(), null);

    /**
     * Get the {@code stateText} property.
     * This property is used for setting the Input State Text with respect to NumberOfStates
     */
    public BUiParameter getStateText() { return (BUiParameter) get(stateText); }

    /**
     * Set the {@code stateText} property.
     * This property is used for setting the Input State Text with respect to NumberOfStates
     */
    public void setStateText(BUiParameter v) { set(stateText, v, null); }

    /*- previousBacnetObjectInstance -*/

    /**
     * Slot for the {@code previousBacnetObjectInstance} property.
     * This property is used for setting the previousBacnetObjectInstance
     */
    public static final Property previousBacnetObjectInstance = newProperty(7, 0, null);

    /**
     * Get the {@code previousBacnetObjectInstance} property.
     * This property is used for setting the previousBacnetObjectInstance
     */
    public int getPreviousBacnetObjectInstance() { return getInt(previousBacnetObjectInstance); }

    /**
     * Set the {@code previousBacnetObjectInstance} property.
     * This property is used for setting the previousBacnetObjectInstance
     */
    public void setPreviousBacnetObjectInstance(int v) { setInt(previousBacnetObjectInstance, v, null); }

    /*- outSave -*/

    /**
     * Slot for the {@code outSave} property.
     * Out save fields of the FB
     */
    public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

    /**
     * Get the {@code outSave} property.
     * Out save fields of the FB
     */
    public BOutSaveFields getOutSave() { return (BOutSaveFields) get(outSave); }

    /**
     * Set the {@code outSave} property.
     * Out save fields of the FB
     */
    public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

    /*- setParametersToDefault -*/

    /**
     * Slot for the {@code setParametersToDefault} action.
     * sets all the Irm parameters to default values.
     */
    public static final Action setParametersToDefault = newAction(0, null);

    /**
     * Invoke the {@code setParametersToDefault} action.
     * sets all the Irm parameters to default values.
     */
    public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

    /*- resetOverrides -*/

    /**
     * Slot for the {@code resetOverrides} action.
     * Resets the overriden input(s)
     */
    public static final Action resetOverrides = newAction(0, null);

    /**
     * Invoke the {@code resetOverrides} action.
     * Resets the overriden input(s)
     */
    public void resetOverrides() { invoke(resetOverrides, null, null); }

    //region Type

    @Override
    public Type getType() { return TYPE; }
    // TYPE must be loaded after all the slot declarations above.
    public static final Type TYPE = Sys.loadType(BBacnetEnumWritable.class);

    //endregion Type

    /**  FE handler for to normal time delay */
    private ToNormalTimeDelayFEHandler toNormalTimeDealyFEHandler = new ToNormalTimeDelayFEHandler();
    /**
     * The Number of Stage Alarm/Fault properties
     */
    private static final int NUMBER_OF_ALARM_FAULT_STAGES = 32;

    /**
     *  Bacnet object name for the slot - Alarm States in irmParameterFields array
     */
    private static final String ALARM_STATES = SlotPath.escape("Alarm States");
    /**
     *  Bacnet object name for the slot - Fault States in irmParameterFields array
     */
    private static final String FAULT_STATES = SlotPath.escape("Fault States");

    //returns true always.
    public boolean isConfigDataAvailable() {
        // Configuration data is always reported as available for this block.
        return true;
    }

    /*
     * Called when the FB is started.
     */
    @Override
    public void started() throws Exception {

        super.started();
        // The current object instance is recorded as the "previous" value before the running
        // check, so a later failed edit can roll back to it.
        BInteger boID=(BInteger)getBacnetObjectInstance().getValue();
        // This assumes the BacnetObjectInstance parameter value is a BInteger; its default is
        // "default=i:1".
        setPreviousBacnetObjectInstance(boID.getInt());

        //return safely if the FB is not running
        if(!isRunning())
        {
            // A block that is not running gets no dynamic parameter fields or out-save fields.
            return;
        }

        //create fail detect params fields.
        createParamFields();

        //if thr is no outsave fields, we create it.
        checkAndCreateOutSaveFields();
        //Create alarm fault States properties
        createAlarmFaultStateParamFields(ALARM_STATES,AlarmStates, "Alarm");
        // Alarm and fault states each get all 32 boolean fields. Only the first NumberOfStates of
        // them are left visible.
        createAlarmFaultStateParamFields(FAULT_STATES, FaultStates, "Fault");

        //Add FB reference with error and backup details.
        getErrorBackupComponentUpdateUtil().addAndUpdateRefFBDetailsinAlarmErrorView(nx().getNanoFBType().getTypeId());
    }

    // The fail detect fields are built over the FailDetect parameter from the shared definition
    // for writable objects.
    private void createParamFields() {
        //create the params fields using the default value
        BIrmParameterFields.createFields(this, BacnetObjectsConstants.FAIL_DETECT_SLOT_NAME, FailDetect, BacnetObjectsConstants.failDetectFieldsForWritableObjects);
    }

    /**
     * called at the end of the descendants init notify calls.
     * Its called immediately after the startAll() call.
     * Should be used if the started() method is
     * called too early in the load process.
     */
    @Override
    public void descendantsStarted() throws Exception {
        // This runs after the descendants have started, which is late enough to change flags on
        // the child parameter slots.
        super.descendantsStarted();
        //remove the readonly flag of bacnet object instance
        ComponentHelper.removeReadOnly( getBacnetObjectInstance(), getBacnetObjectInstance().getProperty(SlotPath.escape(getBacnetObjectInstance().getDisplayName(null))));

        //Set the value facets slot of irm parameter named "FailDetectFixedValue" to read only and hidden.
        Slot valueFacet = getFailDetectFixedValue().getSlot(BIrmParameter.valueFacets.getName());
        // The value facets slot may not exist, in which case no flags are changed.
        if (null != valueFacet)
        {
            int flagFailDetect = getFailDetectFixedValue().getFlags(valueFacet);
            // Flags 4 and 1 make the value facets of FailDetectFixedValue hidden and read-only.
            // The facets are set from the state text, not edited by hand.
            getFailDetectFixedValue().setFlags(valueFacet, (flagFailDetect | 4 | 1));
        }

        /*Set the Read-only flag on the number of states slot*/
        Slot noOfStatesSlot = getNumberOfStates().getSlot(SlotPath.escape(getNumberOfStates().getDisplayName(null)));
        // The slot is looked up by its escaped display name and may be absent.
        if(null!=noOfStatesSlot)
        {
            int flag = getNumberOfStates().getFlags(noOfStatesSlot);
            // Flag 1 makes NumberOfStates read-only. It is derived from the state text count in
            // updateStateTextDependantPropertiesOnChange.
            getNumberOfStates().setFlags(noOfStatesSlot,(flag | 1));
        }
    }

    /**
     * Validates the state text enum facets against the maximum number of states.
     *
     * @return StringBuilder
     *         validation result
     */
    public StringBuilder isStateTextEnumsValidForBacnetObjects(BFacets facet) {

        // The upper limit for state text entries comes from the "max" facet of NumberOfStates,
        // which is 32.0 by default. The cast assumes that facet is a BFloat.
        BFloat noOfStateInFloat = (BFloat) getNumberOfStates().getValueFacets().get("max");
        return BacnetObjectsConstants.isStateTextEnumValid(facet, noOfStateInFloat, this);
    }



    /**
     * Checks for  property changes:
     */
    @Override
    public void changed(Property property, Context cx) {
        // The state text update runs before super.changed. It checks isRunning and Sys.isStation
        // on its own, so it is a no-op when the block is stopped.
        updateStateTextDependantPropertiesOnChange(property);
        super.changed(property, cx);
        if(!isRunning())
        {
            return;
        }
        try {
            // On a change of BacnetObjectInstance the new id is validated first.
            // previousBacnetObjectInstance is updated only when validation succeeds, so it always
            // holds the last accepted id.
            if (property.equals(BacnetObjectInstance)) {
                nx().getControlManager().validateBOIDAndUpdateMaxCountProperty(this);
                BInteger boID=(BInteger)getBacnetObjectInstance().getValue();
                setPreviousBacnetObjectInstance(boID.getInt());
            }
        } catch (IrmProgramException e) {
            //if the user had not entered valid data, set the Bacnet object to the previous value
            int boID=getPreviousBacnetObjectInstance();
            // A rejected id is rolled back to the last accepted one and the exception is rethrown,
            // so the caller still sees the failure. The rollback re-enters changed with the old
            // id, which passes validation again.
            getBacnetObjectInstance().setValue(BInteger.make(boID));
            throw e;
        }
        //handle description property value change
        if (property.equals(Description)) {
            BacnetObjectsConstants.handleDescriptionPropertyChange(getDescription(), this);
        }
    }

    /**
     * Handles alarm fault States flags as per the number of state changes.
     */
    private void handleAlarmFaultStatesFlagsOnChanged() {
        // The current NumberOfStates drives which alarm/fault state fields stay visible.
        String currentNumberOfStates = getNumberOfStates().toString();
        if (null != currentNumberOfStates) {
            int numberOfCurrentStates = Integer.parseInt(getNumberOfStates().toString());

            //When the number of state property is changed, hide all the no longer used alarm/fault state properties.
            checkAndSetFlagsForAlarmFaultStatesProperties(ALARM_STATES, numberOfCurrentStates);
            checkAndSetFlagsForAlarmFaultStatesProperties(FAULT_STATES, numberOfCurrentStates);

        }
        //refresh the UI once the state flags are updated
        BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
        // A UI refresh is raised after the flags change so that editors show the new set of
        // visible states.
        refreshNotify.raise(true);
    }

    /**
     * Create the alarm/fault Paramfields in the function block based
     * on the Number of states.
     *
     * @param irmParameterFieldName - slot name ( Name of the IRM Parameter field)
     * @param property              - The property which contains the definition for the list of all alarm/fault states.
     *                              It is one of the two properties (AlarmStates/FaultStates) in this context.
     * @param trueText              - True value string for alarm/fault states fields, as they are Boolean fields.
     */
    private void createAlarmFaultStateParamFields(String irmParameterFieldName, Property property,
                                                  String trueText) {
        //False Text tag for Alarm/Fault States Param fields.
        final String STATE = "State";
        final String FALSE_TEXT = "Normal";

        String currentNumberOfStates = getNumberOfStates().toString();
        // NumberOfStates is parsed from its string form as an int. Its declared precision is 0 and
        // its range is 2 to 32, so it fits within the 32 stages.
        int numberOfCurrentStates = Integer.parseInt(currentNumberOfStates);


        //All the stages are added, and the ones beyond the number of states are hidden.
        IrmParamFieldDefinition[]  defaultAlarmFaultStates = new IrmParamFieldDefinition[NUMBER_OF_ALARM_FAULT_STAGES];
        //All the states are defaulted to 0
        int defaultValue =0;
        // Each state takes exactly one bit of the packed AlarmStates/FaultStates value.
        int numberOfBitsPerField =1;
        for (int i = 1; i <= NUMBER_OF_ALARM_FAULT_STAGES; i++) {
            // Field i is a one-bit BOOL field at bit offset i-1. For example, State1 uses bit 0
            // and State32 uses bit 31, so the 32 states fill one 32-bit word.
            defaultAlarmFaultStates[i-1] = new IrmParamFieldDefinition(IrmParamFieldType.BOOL_FIELD, STATE + i, i-1, numberOfBitsPerField,
                                                                       BFacets.make(
                                                                                    BFacets.make("trueText", trueText),
                                                                                    BFacets.make("falseText", FALSE_TEXT)), defaultValue);
        }

        // The fields are created from the same definitions each time. The created slot is then
        // read back by name for hiding.
        BIrmParameterFields.createFields(this, irmParameterFieldName,property,  defaultAlarmFaultStates);
        BIrmParameterFields irmParameterFields = (BIrmParameterFields) get(irmParameterFieldName);
        //hide all the no longer needed Fields.
        for (int i = numberOfCurrentStates + 1; i <= NUMBER_OF_ALARM_FAULT_STAGES; i++) {
            // Dynamic properties are indexed in creation order, so index i-1 is State i.
            Property prop = irmParameterFields.getDynamicPropertiesArray()[i-1];
            // Flag 4 is the hidden flag. States past NumberOfStates are hidden, not removed, so
            // they can be shown again later.
            ComponentHelper.changeFlagOfProp(irmParameterFields, prop, true, 4);
        }

    }

    /**
     * As the number of states change, show the used Alarm/Fault state properties and hide the others.
     *
     * @param irmParameterFieldName
     * @param numberOfCurrentStates
     */
    private void checkAndSetFlagsForAlarmFaultStatesProperties(String irmParameterFieldName,
                                                               int numberOfCurrentStates) {

        // This expects the fields created in started() to exist under this name.
        BIrmParameterFields irmParameterFields = (BIrmParameterFields) get(irmParameterFieldName);
        // If no fields have been created, nothing is shown or hidden.
        if (irmParameterFields.getDynamicPropertiesArray().length > 0) {

            //Show all the needed properties
            for (int i = 1; i <= numberOfCurrentStates; i++) {
                if(irmParameterFields.getDynamicPropertiesArray().length >= (i-1)) {
                    Property prop = irmParameterFields.getDynamicPropertiesArray()[i - 1];
                    // Clearing the hidden flag (4) shows the states that are in use again after
                    // NumberOfStates grows.
                    ComponentHelper.changeFlagOfProp(irmParameterFields, prop, false, 4);
                }
            }

            //reset and hide all the no longer needed properties
            for (int j = numberOfCurrentStates + 1; j <= NUMBER_OF_ALARM_FAULT_STAGES; j++) {
                if(irmParameterFields.getDynamicPropertiesArray().length >= (j-1)) {
                    Property prop = irmParameterFields.getDynamicPropertiesArray()[j - 1];
                    // States that fall out of use are cleared to false before they are hidden.
                    // Otherwise they would keep stale alarm/fault bits in the packed value.
                    irmParameterFields.set(prop, BBoolean.make(false));
                    ComponentHelper.changeFlagOfProp(irmParameterFields, prop, true, 4);
                }
            }
        }
    }
    /**
     * method is called after learn mode modification; all the properties
     * that are dependent on stateText property are updated.
     */
    public void updateStateTextDependantPropertiesOnLearn() {
        updateStateTextDependantPropertiesOnChange(stateText);
    }

    /**
     * method is called if stateText is changed;
     * all the properties that are dependent on stateText property are updated.
     */
    private void updateStateTextDependantPropertiesOnChange(Property property) {


        //only handled in a running station
        if (isRunning() && Sys.isStation()) {
            // Only a change to stateText drives the dependent facets. Any other property passes
            // through here with no effect.
            if (property.equals(stateText)) {
                BFacets facet = getStateText().getFacetsForStateText();

                // The facets from the state text are expected to hold an enum range under "range".
                // The cast and getOrdinals depend on that entry being present.
                BEnumRange range = (BEnumRange) facet.get("range");
                int[] ordinals = range.getOrdinals();

                // NumberOfStates follows the number of ordinals in the state text range. For
                // example, a range with 5 ordinals sets it to 5.0. This must happen before the
                // alarm/fault flags are recomputed below, because that step reads NumberOfStates
                // back.
                getNumberOfStates().setValue(BFloat.make(ordinals.length));
                updateStatetextToDependantProperties(range);

                //handles alarm/fault state flags
                handleAlarmFaultStatesFlagsOnChanged();
            }
        }
    }

    /**
     * updates the range facets of all dependent irm parameters.
     * @param  range of the BEnumRange used to dynamically set facets range
     *
     */
    private void updateStatetextToDependantProperties(BEnumRange range) {
        //set the  new value
        BFacets f = BFacets.make("range", range, "default", BInteger.make(0));

        // RelinquishDefault, FailDetectFixedValue and FailDetectFallbackValue all share the state
        // text range with a default ordinal of 0. This keeps their choices limited to the defined
        // states.
        getRelinquishDefault().setValueFacets(f);
        getFailDetectFixedValue().setValueFacets(f);
        setFacets(FailDetectFallbackValue, f);

        //Raise an UI refresh Notification
        BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
        // A refresh is raised so that editors reload the new ranges.
        refreshNotify.raise(true);
    }


    /**
     * Validates the description
     * @return StringBuilder
     *          validation result
     */
    public StringBuilder isDescriptionValidForBacnetObjects() {
        return BacnetObjectsConstants.validateDescription(getDescription(), this);
    }

    @Override
    public String toString(Context context){
        // The object instance is appended to the base text to tell BACnet objects apart.
        return super.toString(context) + ":" + getBacnetObjectInstance();
    }

    /**
     * Creates or updates the outsave field for the Out property.
     */
    private void checkAndCreateOutSaveFields() {
        //Name for param fields.
        String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
        //default value for param fields.
        boolean defaultValue = false;
        //array of OutSaveFieldDefinition
        OutSaveFieldDefinition[] outSaveFields = {new OutSaveFieldDefinition(outSlotName, defaultValue)};
        // With true, the out-save fields are created if absent and updated otherwise.
        boolean createSlot = true;
        BValue outSaveValue = get(outSave);
        // The fields are created only when the outSave slot holds a BOutSaveFields.
        if (outSaveValue instanceof BOutSaveFields) {
            BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
            //method to create OutSaveFields
            outSaveField.createOutSaveFields(createSlot, outSaveFields);
        }
    }

    // Maps the stored form of ToNormalTimeDelay back to what callers see. Every other parameter is
    // passed on unchanged.
    @Override
    public BValue getIrmParameterValue(BIrmParameter p) {

        // Max float stored for ToNormalTimeDelay is reported as NaN
        if (p.getName().equals(ToNormalTimeDelay.getName())) {
            // Float.MAX_VALUE is the stored form of "not set" for ToNormalTimeDelay and is
            // reported as NaN. This is the reverse of the mapping in setValueToIrmParameter, so
            // the two must be changed together.
            if (Float.compare(((BFloat)p.getValue()).getFloat(), Float.MAX_VALUE) == 0) {
                return BFloat.make(Float.NaN);
            }
        }

        return super.getIrmParameterValue(p);
    }

    // Writes an incoming value into an IRM parameter. Only ToNormalTimeDelay gets the NaN mapping;
    // all other parameters take the inherited path.
    @Override
    public void setValueToIrmParameter(List<BValue> values, int i, BIrmParameter p) {
        // NaN equivalent set to max float for ToNormalTimeDelay
        if (p.getName().equals(ToNormalTimeDelay.getName())) {
            // A NaN coming in for ToNormalTimeDelay is stored as Float.MAX_VALUE, which
            // getIrmParameterValue turns back into NaN. Float.compare treats NaN as equal to NaN,
            // so this test does match it, while == would not. A NaN learned from the controller
            // comes as null. Other values go through the normal path.
            if (null == values.get(i) || values.get(i) instanceof BFloat && Float.compare(((BFloat)values.get(i)).getFloat(), Float.NaN) == 0) {
                p.setValue(BFloat.make(Float.MAX_VALUE));
            } else {
                super.setValueToIrmParameter(values, i, p);
            }
        } else {
            super.setValueToIrmParameter(values, i, p);
        }
    }

    /**
     * method to convert ir param value to string form for FE value
     * @param irmParam irm parameter
     * @return fe value based on type of value
     */
    public String getIrmParameterToStringValue(BIrmParameter irmParam) {
        // Conversion to a string is delegated to the ToNormalTimeDelay field editor handler.
        return toNormalTimeDealyFEHandler.getIrmParameterToStringValue(irmParam,getToNormalTimeDelay());
    }

    /**
     * method to get to normal time delay ax or ux fe values as json object
     * @param ctx
     * @return fe values as json object string
     */
    @NiagaraRpc(permissions = "RWI", transports = {
            @Transport(type = TransportType.web),
            @Transport(type = TransportType.box) })
    public String getToNormalTimeDelayValues(Context ctx)
    {
        // Exposed over web and box RPC. It returns the ToNormalTimeDelay editor values as a JSON
        // string.
        return toNormalTimeDealyFEHandler.getJsonObjectFromIrmParameter(getToNormalTimeDelay());
    }

    /**
     * method to set values to to normal time delay ax ux IRM parameter
     * @param value value to be set
     * @param ctx
     */
    @NiagaraRpc(permissions = "RWI", transports = {
            @Transport(type = TransportType.web),
            @Transport(type = TransportType.box) })
    public void setToNormalTimeDelayValues(String value, Context ctx)
    {
        // Exposed over web and box RPC. It parses the editor value into ToNormalTimeDelay through
        // the handler.
        toNormalTimeDealyFEHandler.setValueToIrmParameter(value,getToNormalTimeDelay());
    }
}
