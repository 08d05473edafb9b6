/*
 * Defines a Niagara function block that exposes a two-state writable BACnet object: status slots
 * such as Out and In15, fail-detect settings, and a set of configuration parameters. started()
 * records the current object instance and fills the In15 and Out range facets from stateText when
 * neither slot has one. It then builds the fail-detect fields and the out-save fields, and
 * registers the block in the alarm/error view. After startup, changed() validates each new object
 * instance and rolls it back if rejected, and it pushes the stateText enumeration range into the
 * slots and parameters that show state names. The ToNormalTimeDelay parameter stores an unset
 * (NaN) value as Float.MAX_VALUE, and it can be read and written as a string over RPC.
 */
package com.honeywell.irm.bacnetobjects;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BIrmParameterFields;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.fbfactory.BUiParameter;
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

@NiagaraType
@NiagaraProperties({
	// The generated Property constants below the annotations must match these declarations; the
	// constants hold literal values where some annotations hold expressions.
	@NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_boolean.png\")", flags = 7),
	@NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 274)", flags = 5),
	@NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
	@NiagaraProperty(name = "Description", type = "baja:String", defaultValue = ""),
	@NiagaraProperty(name = "Out", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus)", flags = 268435723),
	@NiagaraProperty(name = "StatusFlags", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435715),
	@NiagaraProperty(name = "EventState", type = "baja:DynamicEnum", defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2}, new String[]{\"Normal\",\"Fault\",\"OffNormal\"}))", flags = 268435715),
	@NiagaraProperty(name = "OutOfService", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435715),
	@NiagaraProperty(name = "In15", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus)", flags = 268435722),
	@NiagaraProperty(name = "TargetFBLink", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{\"inactive\",\"active\"})), BStatus.nullStatus)", flags = 268435726),
	@NiagaraProperty(name = "FailDetectEnable", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BTrueFalseStatusEnum.DEFAULT, BStatus.nullStatus)", facets = @Facet(name = "BFacets.RANGE", value = "BTrueFalseStatusEnum.DEFAULT.getRange()"), flags = 268435714),
	@NiagaraProperty(name = "FailDetectFallbackValueSelect", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BBacnetWritableFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus)", facets = @Facet(name = "BFacets.RANGE", value = "BBacnetWritableFailDetectFallBackEnum.DEFAULT.getRange()"), flags = 268435714),
	@NiagaraProperty(name = "FailDetectFallbackValue", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BBacnetBooleanWritableFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus)", flags = 268435714),
	@NiagaraProperty(name = "FailDetectDelay", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")"), @Facet(name = "BFacets.MIN", value = "0"), @Facet(name = "BFacets.MAX", value = "3600") }, flags = 268435714),
	@NiagaraProperty(name = "RelinquishDefault", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{inactive=0,active=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
	@NiagaraProperty(name = "Polarity", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Normal=0,Reverse=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
	@NiagaraProperty(name = "TimeDelay", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|precision=i:0|min=f:0.0|max=f:86400.0|default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
	@NiagaraProperty(name = "ToNormalTimeDelay", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0.0|fieldEditor=s:honIrmControl:ToNormalTimeDelayAxFE|uxFieldEditor=s:honIrmControl:ToNormalTimeDelayUxFE\")", facets = @Facet(name = "\"opt\"", value = "\"3ds\""), flags = 5),
	@NiagaraProperty(name = "NotificationClass", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:NotificationClassEnum|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"4ds\"")),
	@NiagaraProperty(name = "EventEnableToOffNormal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"5ds\"")),
	@NiagaraProperty(name = "EventEnableToFault", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"6ds\"")),
	@NiagaraProperty(name = "EventEnableToNormal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"7ds\"")),
	@NiagaraProperty(name = "NotifyType", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:NotifyTypeEnum|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"8ds\"")),
	@NiagaraProperty(name = "EventDetectionEnable", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"9ds\"")),
	@NiagaraProperty(name = "AlarmValue", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{inactive=0,active=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"10ds\"")),
	@NiagaraProperty(name = "BacnetObjectInstance", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1\")", facets = @Facet(name = "\"opt\"", value = "\"11ds\"")),
	@NiagaraProperty(name = "EnableReliability", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:TrueFalseStatusEnum|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"12ds\""), flags = 4),
	@NiagaraProperty(name = "FailDetect", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=i:0\")", facets = @Facet(name = "\"opt\"", value = "\"13ds\"")),
	@NiagaraProperty(name = "FailDetectFixedValue", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:BacnetBooleanWritableFailDetectFallBackEnum|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"14ds\"")),
	@NiagaraProperty(name = "stateText", type = "honIrmConfig:UiParameter", defaultValue = "new BUiParameter()"),
	@NiagaraProperty(name = "previousBacnetObjectInstance", type = "int", defaultValue = "0", flags = 7),
	@NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})
@NiagaraActions({
	// Both actions are declared without an argument type, so their Action constants are created
	// with a null default argument.
	@NiagaraAction(name = "setParametersToDefault"),
	@NiagaraAction(name = "resetOverrides") 
})
public class BBacnetBooleanWritable extends BNanoFunctionBlock {	
	public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_boolean.png"), null);

	public BIcon getIcon() {
		return (BIcon) get(icon);
	}

	public void setIcon(BIcon v) {
		set(icon, v, null);
	}

	// The annotation builds this value as BFbFactory.FAMILY_ID shifted left 16 bits, ORed with
	// 274, so the low 16 bits of the literal hold 274.
	public static final Property fbType = newProperty(5, BInteger.make(13107474).getInt(), null);

	public int getFbType() {
		return getInt(fbType);
	}

	public void setFbType(int v) {
		setInt(fbType, v, null);
	}

	public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

	public int getFperm() {
		return getInt(fperm);
	}

	public void setFperm(int v) {
		setInt(fperm, v, null);
	}

	public static final Property Description = newProperty(0, "", null);

	public String getDescription() {
		return getString(Description);
	}

	public void setDescription(String v) {
		setString(Description, v, null);
	}

	// The range facet of Out is not fixed here; updateInOutSlotFacets copies it from stateText so
	// the output shows the configured state names.
	public static final Property Out = newProperty(268435723, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);

	public BStatusEnum getOut() {
		return (BStatusEnum) get(Out);
	}

	public void setOut(BStatusEnum v) {
		set(Out, v, null);
	}

	public static final Property StatusFlags = newProperty(268435715, new BStatusNumeric(0.0, BStatus.nullStatus), null);

	public BStatusNumeric getStatusFlags() {
		return (BStatusNumeric) get(StatusFlags);
	}

	public void setStatusFlags(BStatusNumeric v) {
		set(StatusFlags, v, null);
	}

	// The event state starts at ordinal 0 ("Normal"), out of the three states 0, 1 and 2.
	public static final Property EventState = newProperty(268435715,
			BDynamicEnum.make(0, BEnumRange.make(new int[] {0, 1, 2}, new String[] {"Normal", "Fault", "OffNormal"})), null);

	public BDynamicEnum getEventState() {
		return (BDynamicEnum) get(EventState);
	}

	public void setEventState(BDynamicEnum v) {
		set(EventState, v, null);
	}

	public static final Property OutOfService = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);

	public BStatusBoolean getOutOfService() {
		return (BStatusBoolean) get(OutOfService);
	}

	public void setOutOfService(BStatusBoolean v) {
		set(OutOfService, v, null);
	}

	// In15 receives the same stateText range facet as Out, so input and output always share one
	// enumeration once the facets are updated.
	public static final Property In15 = newProperty(268435722, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);

	public BStatusEnum getIn15() {
		return (BStatusEnum) get(In15);
	}

	public void setIn15(BStatusEnum v) {
		set(In15, v, null);
	}

	// The default range maps 0 to "inactive" and 1 to "active", and the value starts at 0.
	public static final Property TargetFBLink = newProperty(268435726,
			new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[] {0, 1}, new String[] {"inactive", "active"})), BStatus.nullStatus), null);

	public BStatusEnum getTargetFBLink() {
		return (BStatusEnum) get(TargetFBLink);
	}

	public void setTargetFBLink(BStatusEnum v) {
		set(TargetFBLink, v, null);
	}

	// The range facet limits the editor to the choices of BTrueFalseStatusEnum.
	public static final Property FailDetectEnable = newProperty(268435714,
			new BStatusEnum(BTrueFalseStatusEnum.DEFAULT, BStatus.nullStatus),
			BFacets.make("range", BTrueFalseStatusEnum.DEFAULT.getRange()));

	public BStatusEnum getFailDetectEnable() {
		return (BStatusEnum) get(FailDetectEnable);
	}

	public void setFailDetectEnable(BStatusEnum v) {
		set(FailDetectEnable, v, null);
	}

	public static final Property FailDetectFallbackValueSelect = newProperty(268435714,
			new BStatusEnum(BBacnetWritableFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus),
			BFacets.make("range", BBacnetWritableFailDetectFallBackEnum.DEFAULT.getRange()));

	public BStatusEnum getFailDetectFallbackValueSelect() {
		return (BStatusEnum) get(FailDetectFallbackValueSelect);
	}

	public void setFailDetectFallbackValueSelect(BStatusEnum v) {
		set(FailDetectFallbackValueSelect, v, null);
	}

	// No facets are given at declaration; updateStatetextToDependantProperties later sets this
	// slot's facets to the stateText range with a default of 0.
	public static final Property FailDetectFallbackValue = newProperty(268435714,
			new BStatusEnum(BBacnetBooleanWritableFailDetectFallBackEnum.DEFAULT, BStatus.nullStatus), null);

	public BStatusEnum getFailDetectFallbackValue() {
		return (BStatusEnum) get(FailDetectFallbackValue);
	}

	public void setFailDetectFallbackValue(BStatusEnum v) {
		set(FailDetectFallbackValue, v, null);
	}

	// The facets mark the delay in seconds and limit it to 0 through 3600.
	public static final Property FailDetectDelay = newProperty(268435714, new BStatusNumeric(0.0, BStatus.nullStatus),
			BFacets.make(BFacets.make(BFacets.make("units", BUnit.getUnit("second")), BFacets.make("min", 0)),
			BFacets.make("max", 3600)));

	public BStatusNumeric getFailDetectDelay() {
		return (BStatusNumeric) get(FailDetectDelay);
	}

	public void setFailDetectDelay(BStatusNumeric v) {
		set(FailDetectDelay, v, null);
	}

	// Each IrmParameter below carries an "opt" facet, numbered 0ds through 14ds in declaration
	// order. The inactive/active range of this parameter is replaced by the stateText range when
	// stateText changes in a running station.
	public static final Property RelinquishDefault = newProperty(0,
			BIrmParameter.tryMake("range=E:{inactive=0,active=1}|default=e:0"), BFacets.make("opt", "0ds"));

	public BIrmParameter getRelinquishDefault() {
		return (BIrmParameter) get(RelinquishDefault);
	}

	public void setRelinquishDefault(BIrmParameter v) {
		set(RelinquishDefault, v, null);
	}

	public static final Property Polarity = newProperty(0,
			BIrmParameter.tryMake("range=E:{Normal=0,Reverse=1}|default=e:0"), BFacets.make("opt", "1ds"));

	public BIrmParameter getPolarity() {
		return (BIrmParameter) get(Polarity);
	}

	public void setPolarity(BIrmParameter v) {
		set(Polarity, v, null);
	}

	// The delay is in whole seconds (precision 0), from 0 to 86400, with a default of 0.
	public static final Property TimeDelay = newProperty(0,
			BIrmParameter.tryMake("units=u:second;s;(s);;|precision=i:0|min=f:0.0|max=f:86400.0|default=f:0.0"),
			BFacets.make("opt", "2ds"));

	public BIrmParameter getTimeDelay() {
		return (BIrmParameter) get(TimeDelay);
	}

	public void setTimeDelay(BIrmParameter v) {
		set(TimeDelay, v, null);
	}

	// This parameter names its own Ax and Ux field editors, and its value passes through
	// getIrmParameterValue and setValueToIrmParameter, which map NaN to and from Float.MAX_VALUE.
	public static final Property ToNormalTimeDelay = newProperty(5,
			BIrmParameter.tryMake("default=f:0.0|fieldEditor=s:honIrmControl:ToNormalTimeDelayAxFE|uxFieldEditor=s:honIrmControl:ToNormalTimeDelayUxFE"),
			BFacets.make("opt", "3ds"));

	public BIrmParameter getToNormalTimeDelay() {
		return (BIrmParameter) get(ToNormalTimeDelay);
	}

	public void setToNormalTimeDelay(BIrmParameter v) {
		set(ToNormalTimeDelay, v, null);
	}

	public static final Property NotificationClass = newProperty(0,
			BIrmParameter.tryMake("range=E:honIrmControl:NotificationClassEnum|default=e:0"),
			BFacets.make("opt", "4ds"));

	public BIrmParameter getNotificationClass() {
		return (BIrmParameter) get(NotificationClass);
	}

	public void setNotificationClass(BIrmParameter v) {
		set(NotificationClass, v, null);
	}

	public static final Property EventEnableToOffNormal = newProperty(0,
			BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:1"), BFacets.make("opt", "5ds"));

	public BIrmParameter getEventEnableToOffNormal() {
		return (BIrmParameter) get(EventEnableToOffNormal);
	}

	public void setEventEnableToOffNormal(BIrmParameter v) {
		set(EventEnableToOffNormal, v, null);
	}

	public static final Property EventEnableToFault = newProperty(0,
			BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:1"), BFacets.make("opt", "6ds"));

	public BIrmParameter getEventEnableToFault() {
		return (BIrmParameter) get(EventEnableToFault);
	}

	public void setEventEnableToFault(BIrmParameter v) {
		set(EventEnableToFault, v, null);
	}

	public static final Property EventEnableToNormal = newProperty(0,
			BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:1"), BFacets.make("opt", "7ds"));

	public BIrmParameter getEventEnableToNormal() {
		return (BIrmParameter) get(EventEnableToNormal);
	}

	public void setEventEnableToNormal(BIrmParameter v) {
		set(EventEnableToNormal, v, null);
	}

	public static final Property NotifyType = newProperty(0,
			BIrmParameter.tryMake("range=E:honIrmControl:NotifyTypeEnum|default=e:0"), BFacets.make("opt", "8ds"));

	public BIrmParameter getNotifyType() {
		return (BIrmParameter) get(NotifyType);
	}

	public void setNotifyType(BIrmParameter v) {
		set(NotifyType, v, null);
	}

	public static final Property EventDetectionEnable = newProperty(0,
			BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:1"), BFacets.make("opt", "9ds"));

	public BIrmParameter getEventDetectionEnable() {
		return (BIrmParameter) get(EventDetectionEnable);
	}

	public void setEventDetectionEnable(BIrmParameter v) {
		set(EventDetectionEnable, v, null);
	}

	// Defaults to ordinal 1 ("active"); like RelinquishDefault, its range follows stateText.
	public static final Property AlarmValue = newProperty(0,
			BIrmParameter.tryMake("range=E:{inactive=0,active=1}|default=e:1"), BFacets.make("opt", "10ds"));

	public BIrmParameter getAlarmValue() {
		return (BIrmParameter) get(AlarmValue);
	}

	public void setAlarmValue(BIrmParameter v) {
		set(AlarmValue, v, null);
	}

	// The instance is limited to 1 through 4194301 with precision 0, and the default integer 1 is
	// what started() casts to BInteger.
	public static final Property BacnetObjectInstance = newProperty(0,
			BIrmParameter.tryMake("precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1"), BFacets.make("opt", "11ds"));

	@Override
	public BIrmParameter getBacnetObjectInstance() {
		return (BIrmParameter) get(BacnetObjectInstance);
	}

	public void setBacnetObjectInstance(BIrmParameter v) {
		set(BacnetObjectInstance, v, null);
	}

	public static final Property EnableReliability = newProperty(4,
			BIrmParameter.tryMake("range=E:honIrmControl:TrueFalseStatusEnum|default=e:0"), BFacets.make("opt", "12ds"));

	public BIrmParameter getEnableReliability() {
		return (BIrmParameter) get(EnableReliability);
	}

	public void setEnableReliability(BIrmParameter v) {
		set(EnableReliability, v, null);
	}

	// Holds only a default integer 0 here; createParamFields attaches the fail-detect fields to it
	// at startup.
	public static final Property FailDetect = newProperty(0, BIrmParameter.tryMake("default=i:0"),
			BFacets.make("opt", "13ds"));

	public BIrmParameter getFailDetect() {
		return (BIrmParameter) get(FailDetect);
	}

	public void setFailDetect(BIrmParameter v) {
		set(FailDetect, v, null);
	}

	public static final Property FailDetectFixedValue = newProperty(0,
			BIrmParameter.tryMake("range=E:honIrmControl:BacnetBooleanWritableFailDetectFallBackEnum|default=e:0"),
			BFacets.make("opt", "14ds"));

	public BIrmParameter getFailDetectFixedValue() {
		return (BIrmParameter) get(FailDetectFixedValue);
	}

	public void setFailDetectFixedValue(BIrmParameter v) {
		set(FailDetectFixedValue, v, null);
	}

	// Editing this slot drives both the range propagation in changed() and the In15/Out facet
	// update.
	public static final Property stateText = newProperty(0, new BUiParameter(), null);

	public BUiParameter getStateText() {
		return (BUiParameter) get(stateText);
	}

	public void setStateText(BUiParameter v) {
		set(stateText, v, null);
	}

	// Holds the last object instance that passed validation, so changed() can restore it when a
	// new value is rejected.
	public static final Property previousBacnetObjectInstance = newProperty(7, 0, null);

	public int getPreviousBacnetObjectInstance() {
		return getInt(previousBacnetObjectInstance);
	}

	public void setPreviousBacnetObjectInstance(int v) {
		setInt(previousBacnetObjectInstance, v, null);
	}

	// The out-save entry for Out is created inside this component in started(), through
	// checkAndCreateOutSaveFields.
	public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

	public BOutSaveFields getOutSave() {
		return (BOutSaveFields) get(outSave);
	}

	public void setOutSave(BOutSaveFields v) {
		set(outSave, v, null);
	}

	public static final Action setParametersToDefault = newAction(0, null);

	public void setParametersToDefault() {
		// Runs the action through the framework with no argument and no context.
		invoke(setParametersToDefault, null, null);
	}

	public static final Action resetOverrides = newAction(0, null);

	public void resetOverrides() {
		invoke(resetOverrides, null, null);
	}

	@Override
	public Type getType() {
		return TYPE;
	}

	// Registers this class with the Niagara type system; getType returns this value for every
	// instance.
	public static final Type TYPE = Sys.loadType(BBacnetBooleanWritable.class);

	// Always reports that configuration data exists for this block.
	public boolean isConfigDataAvailable() {
		return true;
	}

	/**
	 * Creates the parameter fields for the fail detect slot.
	 */
	private void createParamFields() {
		// Builds the fields for the FailDetect parameter under the shared fail-detect slot name,
		// using the field list meant for writable objects.
		BIrmParameterFields.createFields(this, BacnetObjectsConstants.FAIL_DETECT_SLOT_NAME, FailDetect, BacnetObjectsConstants.failDetectFieldsForWritableObjects);
	}

	@Override
	public void started() throws Exception {
		super.started();
		// The instance is recorded before the isRunning check, so previousBacnetObjectInstance is
		// set even when startup returns early.
		BInteger boID = (BInteger) this.getBacnetObjectInstance().getValue();
		this.setPreviousBacnetObjectInstance(boID.getInt());
		if(!isRunning()) {
			return;
		}
		BFacets inFacets = getSlotFacets(In15);
		BFacets outFacets = getSlotFacets(Out);
		// Facets are filled only when neither slot has a range yet, so a range already stored on
		// In15 or Out is kept across restarts.
		if(inFacets.get("range") == null && outFacets.get("range") == null) {
			this.updateInOutSlotFacets();
		}

		// Form up the parameter fields.
		createParamFields();
		// Runs after the slot facets are set up, so a missing out-save entry for Out is created on
		// every start.
		this.checkAndCreateOutSaveFields();
		this.getErrorBackupComponentUpdateUtil().addAndUpdateRefFBDetailsinAlarmErrorView(nx().getNanoFBType().getTypeId());
	}

	@Override
	public void changed(Property property, Context context) {
		// Runs before super.changed and before the isRunning check; the method itself returns
		// unless the block is running in a station and the changed property is stateText.
		updateStateTextDependantPropertiesOnChange(property);
		super.changed(property, context);

		if(!isRunning()) {
			return;
		}
		// Restore the previous object instance if the new one is rejected.
		try {
			// Validation runs only for object-instance changes. On success the new value becomes
			// the fallback. For example, a change from 5 to 7 that is accepted stores 7, while a
			// rejected 7 is set back to 5.
			if (property.equals(BacnetObjectInstance)) {
				nx().getControlManager().validateBOIDAndUpdateMaxCountProperty(this);
				BInteger boID = (BInteger) this.getBacnetObjectInstance().getValue();
				this.setPreviousBacnetObjectInstance(boID.getInt());
			}
		} catch (IrmProgramException e) {
			int boID = this.getPreviousBacnetObjectInstance();
			this.getBacnetObjectInstance().setValue(BInteger.make(boID));
			// The exception is rethrown after the rollback, so the Description and stateText
			// handling below is skipped for this call.
			throw e;
		}
		if(property.equals(Description)) {
			BacnetObjectsConstants.handleDescriptionPropertyChange(getDescription(), this);
		}
		if(property.equals(stateText)) {
			this.updateInOutSlotFacets();
		}
	}
	
	public void updateStateTextDependantPropertiesOnLearn() {
		// Lets learn code apply the stateText range to the dependent parameters, under the same
		// running-station conditions as an edit.
		updateStateTextDependantPropertiesOnChange(stateText);
	}
	
	private void updateStateTextDependantPropertiesOnChange(Property property) {
		if(isRunning() && Sys.isStation() && property.equals(stateText)) {
			BFacets facet = getStateText().getFacetsForStateText();
			// Only the range entry of the stateText facets is used; the other facet keys are
			// ignored.
			BEnumRange range = (BEnumRange) facet.get("range");
			updateStatetextToDependantProperties(range);
		}
	}
	
	private void updateStatetextToDependantProperties(BEnumRange range) {
		// One facet set, with the stateText range and a default ordinal of 0, is shared by all
		// four dependent values. This keeps their enumerations the same as In15 and Out.
		BFacets f = BFacets.make("range", range, "default", BInteger.make(0));
		this.getFailDetectFixedValue().setValueFacets(f);
		// FailDetectFallbackValue is a plain status slot, so its facets are set on the slot
		// itself, while the three IrmParameters get value facets.
		this.setFacets(FailDetectFallbackValue, f);
		this.getAlarmValue().setValueFacets(f);
		this.getRelinquishDefault().setValueFacets(f);

		BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
		// The refresh notification is raised after all four facet updates, so one refresh covers
		// them all.
		refreshNotify.raise(true);
	}

	public StringBuilder isDescriptionValidForBacnetObjects() {
		// Returns the result that BacnetObjectsConstants.validateDescription builds for the
		// current description of this block.
		return BacnetObjectsConstants.validateDescription(this.getDescription(), this);
	}
	
	@Override
	public String toString(Context cx) {
		// Appends the BacnetObjectInstance parameter to the base text, separated by a colon.
		return super.toString(cx) + ":" + getBacnetObjectInstance();
	}

	/**
	 * Ensure that outSave Slots are created for out slot if missing.
	 */
	private void checkAndCreateOutSaveFields() {
		// The out-save entry is keyed by the escaped default display name of Out, so names with
		// special characters still form a valid slot path.
		String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
		boolean defaultValue = false;
		OutSaveFieldDefinition fieldDef = new OutSaveFieldDefinition(outSlotName, defaultValue);
		OutSaveFieldDefinition[] outSaveFields = { fieldDef };
		// Both the default value of false and the createSlot flag are passed to
		// createOutSaveFields for the single Out definition.
		boolean createSlot = true;
		BValue outSaveValue = this.get(outSave);
		// If the outSave slot does not hold BOutSaveFields, nothing is created.
		if (outSaveValue instanceof BOutSaveFields) {
			BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
			outSaveField.createOutSaveFields(createSlot, outSaveFields);
		}
	}
	
	/*
	 * Update in and out slot facets from the stateText facet range if it is a
	 * valid enumeration.
	 */
	private void updateInOutSlotFacets() {
		BFacets inFacets = getSlotFacets(In15);
		BFacets outFacets = getSlotFacets(Out);
		BFacets facet = getStateText().getFacetsForStateText();
		// Without stateText facets or a range among them, the method returns and leaves the
		// existing In15 and Out facets untouched.
		if (null != facet) {
			BEnumRange facetsFrEnumRange = (BEnumRange) (facet.get("range"));
			if (null == facetsFrEnumRange) {
				return;
			}
			BFacets range = BFacets.make("range", facetsFrEnumRange);
			// BFacets.make merges the range into each slot's current facets, so other facet keys
			// such as units stay, and only the range is replaced.
			inFacets = BFacets.make(inFacets, range);
			outFacets = BFacets.make(outFacets, range);
			this.setFacets(In15, inFacets);
			this.setFacets(Out, outFacets);
		}
	}

	@Override
	public BValue getIrmParameterValue(BIrmParameter p) {
		// This reverses the mapping in setValueToIrmParameter. A stored Float.MAX_VALUE is
		// reported as NaN, and any other value or parameter goes to the base class.
		if(p.getName().equals(ToNormalTimeDelay.getName()) && (Float.compare(((BFloat)p.getValue()).getFloat(), Float.MAX_VALUE) == 0)) {
			return BFloat.make(Float.NaN);
		}
		return super.getIrmParameterValue(p);
	}
	
	@Override
	public void setValueToIrmParameter(List<BValue> values, int index, BIrmParameter p) {
		// Float.compare returns 0 for NaN against NaN, so a NaN value is caught here even though
		// NaN == NaN is false. A NaN learned from the controller comes as null, which setValue
		// would turn into NaN. Either is stored as Float.MAX_VALUE instead of going through the
		// normal list-based write.
		BValue value = values.get(index);
		// Only ToNormalTimeDelay gets the sentinel; every other parameter, and every non-NaN
		// delay, takes the base-class path.
		if(p.getName().equals(ToNormalTimeDelay.getName()) && (null == value || Float.compare(((BFloat)value).getFloat(), Float.NaN) == 0)) {
			p.setValue(BFloat.make(Float.MAX_VALUE));
		}else {
			super.setValueToIrmParameter(values, index, p);
		}		
	}
	
	// One handler per block formats and parses the ToNormalTimeDelay value for the string and RPC
	// methods below.
	private ToNormalTimeDelayFEHandler toNormalTimeDealyFEHandler = new ToNormalTimeDelayFEHandler();
	
	public String getIrmParameterToStringValue(BIrmParameter irmParam) {
		// The handler is given both the requested parameter and this block's ToNormalTimeDelay
		// parameter, so it can treat that parameter differently from others.
		return toNormalTimeDealyFEHandler.getIrmParameterToStringValue(irmParam, this.getToNormalTimeDelay());
	}
	
	// Callable over the web and box transports with RWI permissions; it returns the handler's JSON
	// form of ToNormalTimeDelay.
	@NiagaraRpc(permissions = "RWI", transports = { @Transport(type = TransportType.web), @Transport(type = TransportType.box) })
	public String getToNormalTimeDelayValues(Context cx) {		
		return toNormalTimeDealyFEHandler.getJsonObjectFromIrmParameter(this.getToNormalTimeDelay());
	}
	
	@NiagaraRpc(permissions = "RWI", transports = { @Transport(type = TransportType.web), @Transport(type = TransportType.box) })
	public void setToNormalTimeDelayValues(String value, Context cx) {
		// The incoming string is handed unchanged to the handler, which writes the parsed result
		// into the ToNormalTimeDelay parameter.
		toNormalTimeDealyFEHandler.setValueToIrmParameter(value,this.getToNormalTimeDelay());
		
	}
}
