/*
 * Rebuilds one Sylk parameter object from a JSON text. The constructor parses the whole text once
 * into a JsonObject. decode then reads the integer ParamType and creates one of twenty-five
 * concrete param classes. Each branch stores the new object in the sylkParam field, runs
 * decodeCommonProps for the CmnProp block, then runs a type-specific helper that reads more
 * top-level keys or nested blocks such as Tr7xCfg, Tr4xCfg and the Tr5x or Tr50 blocks. Helpers
 * read inputObject or a nested object taken from it, and several cast sylkParam, so it must be
 * assigned before they run. Finally hideInOutSlots adds a flag to the object's slots and the
 * object is returned.
 */
package com.honeywell.irmnano.sylk;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.honeywell.sylkdevice.configuration.BAirQualityIndexParam;
import com.honeywell.sylkdevice.configuration.BBypassTimeParam;
import com.honeywell.sylkdevice.configuration.BCO2Param;
import com.honeywell.sylkdevice.configuration.BControllerAlarmParam;
import com.honeywell.sylkdevice.configuration.BFanCommand;
import com.honeywell.sylkdevice.configuration.BFanCommandValues;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BNetworkSetpointParam;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.configuration.BOccupancyStatus;
import com.honeywell.sylkdevice.configuration.BOccupancyValues;
import com.honeywell.sylkdevice.configuration.BOccupiedOverrideDetailsConfig;
import com.honeywell.sylkdevice.configuration.BOverrideDetailsConfig;
import com.honeywell.sylkdevice.configuration.BPM10Param;
import com.honeywell.sylkdevice.configuration.BPM1Param;
import com.honeywell.sylkdevice.configuration.BPM25Param;
import com.honeywell.sylkdevice.configuration.BParamLimitConfig;
import com.honeywell.sylkdevice.configuration.BSensorAlarmParam;
import com.honeywell.sylkdevice.configuration.BSensorFailureParam;
import com.honeywell.sylkdevice.configuration.BSensorOffsetParam;
import com.honeywell.sylkdevice.configuration.BStandbyOverrideDetailsConfig;
import com.honeywell.sylkdevice.configuration.BSylkActuatorInputParam;
import com.honeywell.sylkdevice.configuration.BSylkActuatorOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSystemCommand;
import com.honeywell.sylkdevice.configuration.BSystemCommandValues;
import com.honeywell.sylkdevice.configuration.BSystemStatus;
import com.honeywell.sylkdevice.configuration.BSystemStatusValues;
import com.honeywell.sylkdevice.configuration.BTR42NWSetpointAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR42OccupancyOverrideAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR4XHumidityParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR4XOccupancyStatusAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR4XTempParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR5XCO2ParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR5XHumidityParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR5XTempParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR7XHumidityParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR7XNWSetpointAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR7XOccupancyOverrideAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR7XTempParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTVOCParam;
import com.honeywell.sylkdevice.configuration.BTemperatureParam;
import com.honeywell.sylkdevice.configuration.BTimeFieldParam;
import com.honeywell.sylkdevice.configuration.BTimeOfDayParam;
import com.honeywell.sylkdevice.configuration.BUnOccupiedOverrideDetailsConfig;
import com.honeywell.sylkdevice.configuration.BValueFromControllerParam;
import com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam;
import com.honeywell.sylkdevice.configuration.PollFromWallModuleContext;
import com.honeywell.sylkdevice.enums.BAirQualityIndexEnum;
import com.honeywell.sylkdevice.enums.BAlarmLimitEnableEnum;
import com.honeywell.sylkdevice.enums.BBypassIconEnum;
import com.honeywell.sylkdevice.enums.BDefaultFanStateEnum;
import com.honeywell.sylkdevice.enums.BDefaultSystemCommandEnum;
import com.honeywell.sylkdevice.enums.BFanStateEnum;
import com.honeywell.sylkdevice.enums.BIncrementDecrementValueEnum;
import com.honeywell.sylkdevice.enums.BOccupancyStatusDisplayEnum;
import com.honeywell.sylkdevice.enums.BOverrideTypeEnum;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import com.honeywell.sylkdevice.enums.BParamSensorsEnum;
import com.honeywell.sylkdevice.enums.BParameterDecimalsEnum;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import com.honeywell.sylkdevice.enums.BSetpointTypesEnum;
import com.honeywell.sylkdevice.enums.BStandbyIconEnum;
import com.honeywell.sylkdevice.enums.BSylkActuatorInputTypeEnum;
import com.honeywell.sylkdevice.enums.BSylkActuatorOutputTypeEnum;
import com.honeywell.sylkdevice.enums.BSystemCommandEnum;
import com.honeywell.sylkdevice.enums.BTR42IncrementDecrementValueEnum;
import com.honeywell.sylkdevice.enums.BTR42OverrideTimeHoursEnum;
import com.honeywell.sylkdevice.enums.BTR42OverrideTypeEnum;
import com.honeywell.sylkdevice.enums.BTR4XParameterDecimalsEnum;
import com.honeywell.sylkdevice.enums.BTVOCUnitsEnum;
import com.honeywell.sylkdevice.enums.BTenantReadParamPermissionsEnum;
import com.honeywell.sylkdevice.enums.BTenantReadWriteParamPermissionsEnum;
import com.honeywell.sylkdevice.enums.BTimeComponentEnum;
import com.honeywell.sylkdevice.enums.BTr42SetptTypeEnum;

import java.io.IOException;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;

/**
 * SylkParamConfigDataDecoder reconstructs a SylkParam object from its JSON
 * configuration data string using Gson parsing.
 */
public class SylkParamConfigDataDecoder implements ISylkConfigDecoder
{
	/**
	 * Parses the text eagerly, so malformed JSON fails at construction rather than in decode.
	 * Gson's fromJson returns null for null input, and the first get call in decode then throws a
	 * NullPointerException.
	 */
	public SylkParamConfigDataDecoder(String inText)
    {
		 Gson gson = new Gson();
		 // The parsed tree is kept and read many times by decode and its helpers; the Gson
		 // instance is used only for this one call.
		 inputObject= gson.fromJson(inText, JsonObject.class);
    }

	/**
	 * The object under construction. Each switch branch in decode sets it before any helper runs,
	 * and each call to decode creates a new object. decodeCommonProps, hideInOutSlots and the
	 * helpers that cast it to the concrete class all read it.
	 */
	private BSylkParam sylkParam;
	/**
	 * Root of the parsed JSON, never reassigned after construction. Helpers read top-level keys
	 * from it, or nested blocks such as CmnProp, Tr7xCfg and Tr4xCfg.
	 */
	private JsonObject inputObject;
	
	/**
	 * Builds the param named by ParamType and fills it. Inside each branch the order matters:
	 * assign sylkParam, decode the common props, then the type-specific keys. IOException comes
	 * from the facet and range decoding and from makeOrd. A missing required key makes Gson's get
	 * return null, so the next getAs call throws a NullPointerException. A nested key that is not
	 * a JSON object makes getAsJsonObject throw.
	 */
	@Override
	public BSylkParam decode() throws IOException
	{
		// Read once to choose the branch. For example, 8 selects the temperature param and 21
		// selects air quality. A value outside 0 to 24 matches no case, so this call creates no
		// new object.
		int paramType= getParamType();
		// These typed locals let a branch call class-specific getters on the same object it stored
		// in sylkParam. They stay null in every other branch.
		BCO2Param bco2Param= null;
		BTR5XCO2ParamAdditionalConfig tr5xConfig= null;
		BHumidityParam hum= null;
		BTemperatureParam temp= null;
		BOccupancyStatus occStatus= null;
		BNetworkSetpointParam  netwrkStPnt= null;
		BOccupancyOverrideCommand occOvrdCmdParam= null;
		BSystemCommand sysCmd= null;
		BSystemStatus sysStatus= null;
		BTR5XHumidityParamAdditionalConfig tr5xHumConfig= null;
		
		switch (paramType) 
		{
			case 0 :

				// Bypass time uses only the common properties; no further keys are read.
				sylkParam = new BBypassTimeParam();
				decodeCommonProps();
				break;
			case 1 :
				
				// Assigned to sylkParam before decodeCommonProps, which writes the device, poll
				// interval, category and permissions through that field.
				bco2Param= new BCO2Param();
				sylkParam = bco2Param;
				
				decodeCommonProps();
				// The TR5X config comes from the new object and is filled in place. Its Tr5xCo2Cfg
				// block is optional.
				tr5xConfig= bco2Param.getTR5XConfig();
				decodeTr5xConfigForCo2(tr5xConfig);
				break;
			case 2 :
				
				// decodeControllerValueParam casts sylkParam back to this class, so the assignment
				// must come first.
				sylkParam = new BValueFromControllerParam();
				decodeCommonProps();
				decodeControllerValueParam();
				break;
			case 3 :
				
				// decodeFanCommandParam also casts sylkParam, relying on this assignment.
				sylkParam = new BFanCommand();
				decodeCommonProps();
				decodeFanCommandParam();
				break;
			case 4 :

				hum= new BHumidityParam();
				sylkParam = hum;
			
				decodeCommonProps();
				// Humidity fills three model-specific configs in turn. Tr7xCfg and Tr4xCfg are
				// required keys; Tr5xHumCfg is optional.
				decodeTr7xConfigForHum(hum.getTR7XConfig());
				decodeTr4xConfigForHum(hum.getTR4XConfig());
				tr5xHumConfig= hum.getTR5XConfig();
				decodeTr5xConfigForHum(tr5xHumConfig);
				break;
			case 5 :
				
				netwrkStPnt= new BNetworkSetpointParam();
				sylkParam = netwrkStPnt;
				
				decodeCommonProps();
				// AllwNullVal is a required top-level boolean for this type, read before the two
				// model blocks.
				netwrkStPnt.setAllowNullValue(inputObject.get("AllwNullVal").getAsBoolean());
				decodeTr7xConfigForNetworkStPoint(netwrkStPnt.getTR7XConfig());
				decodeTr4xConfigForNetworkStPoint(netwrkStPnt.getTR4XConfig());
				break;
			case 6 :
				
				// Both Tr7xCfg and Tr4xCfg are required for an occupancy override.
				occOvrdCmdParam= new BOccupancyOverrideCommand();
				sylkParam = occOvrdCmdParam;
			
				decodeCommonProps();
				decodeTr7xConfigForOcc(occOvrdCmdParam.getTR7XConfig());
				decodeTr4xConfigForOcc(occOvrdCmdParam.getTR4XConfig());
				break;
			case 7 :
				
				occStatus= new BOccupancyStatus();
				sylkParam = occStatus;
				
				decodeCommonProps();
				// Only the display field is taken from Tr7xCfg, so it is read inline. Tr7xCfg is
				// required here, while Tr4xCfg is optional in decodeTr4xConfigForOccStatus.
				JsonObject jsonObject=inputObject.get("Tr7xCfg").getAsJsonObject();
				occStatus.getTR7XConfig().setOccupancyStatusDisplay(BOccupancyStatusDisplayEnum.make(jsonObject.get("OccStDisp").getAsInt()));
				decodeTr4xConfigForOccStatus(occStatus.getTR4XConfig());
				break;
				
			case 8 :
				
				temp= new BTemperatureParam();
				sylkParam = temp;
				decodeCommonProps();
				// The temperature unit comes from the top level, not from a model block. After it,
				// Tr7xCfg and Tr4xCfg are required and Tr5xTempCfg is optional.
				temp.setTemperatureUnit(BParameterTempUnitsEnum.make((inputObject.get("TempUT").getAsInt())));
				decodeTr7xConfigForTemp(temp.getTR7XConfig());
				decodeTr4xConfigForTemp(temp.getTR4XConfig());
				decodeTr5xConfigForTemp(temp.getTR5XConfig());
				break;
				
			case 9 :
				
				// Sensor offset values all come from top-level keys, including a required LimitCfg
				// block.
				BSensorOffsetParam offsetParam= new BSensorOffsetParam();
				sylkParam = offsetParam;
				
				decodeCommonProps();
				decodeSensorOffsetParam(offsetParam);
				break;
			case 10 :
				
				// The system command reads its codes from the SysCmdVal block and its other
				// settings from top-level keys.
				sysCmd= new BSystemCommand();
				sylkParam = sysCmd;
				
				decodeCommonProps();
				decodeSystemCommand(sysCmd);
				break;
				
			case 11 :
				
				sysStatus= new BSystemStatus();
				sylkParam = sysStatus;
				
				decodeCommonProps();
				// Only the status values block is decoded beyond the common props, and SysStVals
				// is required.
				decodeSystemStatus(sysStatus.getSystemStatusValues());
				break;
				
			case 12 :
				
				BTimeFieldParam timeField= new BTimeFieldParam();
				sylkParam = timeField;
				
				decodeCommonProps();
				// TimeComp is an enum ordinal. The selected labels are read from the top-level
				// object by the interface's static helper.
				timeField.setTimeComponent(BTimeComponentEnum.make((inputObject.get("TimeComp").getAsInt())));
				ISylkConfigDecoder.decodeSelectedLabel(timeField.getSelectLabelsToShowOnScreen(), inputObject);
				break;
				
			case 13 :
				
				BTimeOfDayParam timeOfDay= new BTimeOfDayParam();
				sylkParam = timeOfDay;
				
				decodeCommonProps();
				// Time of day has no fields of its own here beyond the labels.
				ISylkConfigDecoder.decodeSelectedLabel(timeOfDay.getSelectLabelsToShowOnScreen(), inputObject);
				break;
				
			case 14 :
				
				// The value from the wall module is decoded entirely from top-level keys,
				// including LimitCfg.
				BValueFromWallModuleParam valFromWm= new BValueFromWallModuleParam();
				sylkParam = valFromWm;
				
				decodeCommonProps();
				decodeValueFromWm(valFromWm);
				break;
				
			case 15 :
				
				// Actuator input and output types each read a single required ordinal.
				BSylkActuatorInputParam actuatorInputParam= new BSylkActuatorInputParam();
				sylkParam = actuatorInputParam;
				
				decodeCommonProps();
				decodeSylkActuatorInputParam(actuatorInputParam);
				break;
				
			case 16 :
				
				BSylkActuatorOutputParam actuatorOutputParam= new BSylkActuatorOutputParam();
				sylkParam = actuatorOutputParam;
				
				decodeCommonProps();
				decodeSylkActuatorOutputParam(actuatorOutputParam);
				break;
				
			case 17 :
				
				// TVOC, PM and AQI keep their extra settings in optional Tr50 blocks, so these
				// branches succeed with only CmnProp present.
				sylkParam = new BTVOCParam();
				decodeCommonProps();
				decodeTvocParam();
				break;
				
			case 18 :
				
				sylkParam = new BPM1Param();
				decodeCommonProps();
				// PM1 and PM10 share decodeCommonPMParamProp, which reads only the sensor offset
				// pair.
				decodeCommonPMParamProp();
				break;
				
			case 19 :
				
				sylkParam = new BPM25Param();
				decodeCommonProps();
				decodePM25Param();
				break;
				
			case 20 :
				
				sylkParam = new BPM10Param();
				decodeCommonProps();
				decodeCommonPMParamProp();
				break;
				
			case 21 :
				
				// AQI reads scores rather than alarm limits from its Tr50Aqi block.
				sylkParam = new BAirQualityIndexParam();
				decodeCommonProps();
				decodeAQIParam();
				break;

			case 22 :
				
				// The three alarm types, 22 to 24, each read only an optional top-level SylkParam
				// string, passed to makeOrd.
				BSensorAlarmParam alarmParam= new BSensorAlarmParam();
				sylkParam = alarmParam;

				decodeCommonProps();
				decodeSensorAlarmParam(alarmParam);
				break;
				
			case 23 :
				
				BSensorFailureParam failureParam= new BSensorFailureParam();
				sylkParam = failureParam;

				decodeCommonProps();
				decodeSensorFailureParam(failureParam);
				break;
				
			case 24 :
				
				BControllerAlarmParam controllerParam= new BControllerAlarmParam();
				sylkParam = controllerParam;

				decodeCommonProps();
				decodeControllerAlarmParam(controllerParam);
				break;

		} 
		
		// Runs once after the switch for every branch, so the flags are applied to the fully
		// decoded object.
		hideInOutSlots();
		return sylkParam;
	}

	// Adds the hidden flag (4) to the in/out slots of the decoded param
	private void hideInOutSlots()
    {
		// Only the first matching check runs, in the order output, input/output, input. A param
		// matching none keeps its slot flags unchanged.
		if(BSylkParamFunctionBlock.isSylkOutParam(sylkParam))
		{
			BSylkOutputParam outParam= (BSylkOutputParam)sylkParam;
			// OR-ing keeps every flag already set on the slot and only adds this bit, so running
			// it again changes nothing.
			outParam.setFlags(BSylkOutputParam.OUT, outParam.getFlags(BSylkOutputParam.OUT) | 4);
		}
		
		else if(BSylkParamFunctionBlock.isSylkInOutParam(sylkParam))
		{
			// Input/output params get the bit on both their OUT and in slots.
			BSylkInputOutputParam inOutParam= (BSylkInputOutputParam)sylkParam;
			inOutParam.setFlags(BSylkInputOutputParam.OUT, inOutParam.getFlags(BSylkInputOutputParam.OUT) | 4);
			inOutParam.setFlags(BSylkInputOutputParam.in, inOutParam.getFlags(BSylkInputOutputParam.in) | 4);
		}
		
		else if(BSylkParamFunctionBlock.isSylkInParam(sylkParam))
		{
			// Input params have only the in slot flagged.
			BSylkInputParam inParam= (BSylkInputParam)sylkParam;
			inParam.setFlags(BSylkInputParam.in, inParam.getFlags(BSylkInputParam.in) | 4);
		}
    }

	/**
	 * Reads the null allowance, enumeration, default values, decimals, step size, limits and
	 * labels, all from top-level keys of inputObject.
	 */
	private void decodeValueFromWm(BValueFromWallModuleParam valFromWm) throws IOException
	{
		valFromWm.setAllowNullValue(inputObject.get("AllwNullVal").getAsBoolean());
		valFromWm.setEnumerated(inputObject.get("EnumEn").getAsBoolean());
		// EnumDef holds an encoded BFacets string. decodeFromString may throw IOException, which
		// propagates out of decode.
		final String enumDefString = inputObject.get("EnumDef").getAsString();
		valFromWm.setEnumDefinition((BFacets) BFacets.DEFAULT.decodeFromString(enumDefString));
		
		// The facets may carry a range entry. When present, the default enum value is tied to it:
		// DefEnumV 2 becomes ordinal 2 within that range. Otherwise it becomes a bare ordinal 2.
		BEnumRange range= (BEnumRange) valFromWm.getEnumDefinition().get("range");
		if(range!=null)
		{
			valFromWm.setDefaultEnumValue(BDynamicEnum.make(inputObject.get("DefEnumV").getAsInt(), range));
		}
		else
		{
			valFromWm.setDefaultEnumValue(BDynamicEnum.make(inputObject.get("DefEnumV").getAsInt()));
		}
		
		
		// numOfDec and IncDec are ordinals that make turns into enum values; DefVal is read as a
		// float.
		valFromWm.setNumberOfDecimals(BParameterDecimalsEnum.make(inputObject.get("numOfDec").getAsInt()));
		valFromWm.setIncrementDecrement(BIncrementDecrementValueEnum.make(inputObject.get("IncDec").getAsInt()));
		valFromWm.setDefaultValue(inputObject.get("DefVal").getAsFloat());
		
		// LimitCfg is required here. Inside it, LowLt and HgLt are required and the linked
		// LowLtParam and HgLtParam are optional.
		JsonObject limitConfigJsonObj=inputObject.get("LimitCfg").getAsJsonObject();
		decodeLimitConfig(valFromWm.getLimitConfig(), limitConfigJsonObj);
		
		// Labels for this type are read from the top-level object.
		ISylkConfigDecoder.decodeSelectedLabel(valFromWm.getSelectLabelsToShowOnScreen(), inputObject);
		
	}

	/**
	 * SAOT is a required ordinal for the actuator output type.
	 */
	private void decodeSylkActuatorOutputParam(BSylkActuatorOutputParam actuatorOutputParam)
	{
		actuatorOutputParam.setOutputType(BSylkActuatorOutputTypeEnum.make(inputObject.get("SAOT").getAsInt()));
	}

	/**
	 * Copies four integer codes from the required SysStVals block into the status values object
	 * owned by the param.
	 */
	private void decodeSystemStatus(BSystemStatusValues sysStatusValue)
	{
		JsonObject jsonObject= inputObject.get("SysStVals").getAsJsonObject();
		sysStatusValue.setOff(jsonObject.get("Off").getAsInt());
		sysStatusValue.setHeat(jsonObject.get("Heat").getAsInt());
		sysStatusValue.setCool(jsonObject.get("Cool").getAsInt());
		sysStatusValue.setReheat(jsonObject.get("Reheat").getAsInt());
	}

	/**
	 * SysCmd, DefSysCmd, SysCmdVal and SetAsNwP are all required keys for a system command.
	 */
	private void decodeSystemCommand(BSystemCommand sysCmd)
	{
		sysCmd.setSystemCommands(BSystemCommandEnum.make(inputObject.get("SysCmd").getAsInt()));
		sysCmd.setDefaultSystemCommand(BDefaultSystemCommandEnum.make(inputObject.get("DefSysCmd").getAsInt()));
		decodeSystemCommandValue(sysCmd.getSystemCommandValues());
		sysCmd.setSetAsNetworkSetpoint(inputObject.get("SetAsNwP").getAsBoolean());
	}
	
	/**
	 * Reads five required integer codes from SysCmdVal. The EmerHeat key fills the emergency heat
	 * value.
	 */
	private void decodeSystemCommandValue(BSystemCommandValues systemCommandValues)
	{
		JsonObject jsonObject= inputObject.get("SysCmdVal").getAsJsonObject();
		
		systemCommandValues.setOff(jsonObject.get("Off").getAsInt());
		systemCommandValues.setAuto(jsonObject.get("Auto").getAsInt());
		systemCommandValues.setHeat(jsonObject.get("Heat").getAsInt());
		systemCommandValues.setCool(jsonObject.get("Cool").getAsInt());
		systemCommandValues.setEmergencyHeat(jsonObject.get("EmerHeat").getAsInt());
		
	}

	/**
	 * Reads top-level keys, and LimitCfg is required. decodeLimitConfig may throw IOException from
	 * makeOrd when a linked limit is present.
	 */
	private void decodeSensorOffsetParam(BSensorOffsetParam offsetParam) throws IOException
	{
		offsetParam.setSelectSensor(BParamSensorsEnum.make((inputObject.get("SelSensor").getAsInt())));
		offsetParam.setIncrementDecrement(BIncrementDecrementValueEnum.make(inputObject.get("IncDec").getAsInt()));
		offsetParam.setDefaultValue(inputObject.get("DefVal").getAsFloat());
		
		JsonObject limitConfigJsonObj=inputObject.get("LimitCfg").getAsJsonObject();
		decodeLimitConfig(offsetParam.getLimitConfig(), limitConfigJsonObj);
		
		offsetParam.setNumberOfDecimals(BParameterDecimalsEnum.make(inputObject.get("numOfDec").getAsInt()));
		ISylkConfigDecoder.decodeSelectedLabel(offsetParam.getSelectLabelsToShowOnScreen(), inputObject);
	}

	/**
	 * The TR4X temperature config reads decimals through BTR4XParameterDecimalsEnum. The TR7X
	 * variant uses BParameterDecimalsEnum for the same numOfDec key.
	 */
	private void decodeTr4xConfigForTemp(BTR4XTempParamAdditionalConfig tr4xConfig)
	{
		JsonObject jsonObject=inputObject.get("Tr4xCfg").getAsJsonObject();
		tr4xConfig.setNumberOfDecimals(BTR4XParameterDecimalsEnum.make(jsonObject.get("numOfDec").getAsInt()));
		tr4xConfig.setDefaultSensorOffsetValue(jsonObject.get("SensrOffsetVal").getAsFloat());
	}

	/**
	 * Tr7xCfg is required. Its labels are read from Tr7xCfg itself, not from the top-level object.
	 */
	private void decodeTr7xConfigForTemp(BTR7XTempParamAdditionalConfig tr7xConfig)
	{
		JsonObject jsonObject=inputObject.get("Tr7xCfg").getAsJsonObject();
		
		tr7xConfig.setNumberOfDecimals(BParameterDecimalsEnum.make(jsonObject.get("numOfDec").getAsInt()));
		tr7xConfig.setDefaultSensorOffsetValue(jsonObject.get("SensrOffsetVal").getAsFloat());
		ISylkConfigDecoder.decodeSelectedLabel(tr7xConfig.getSelectLabelsToShowOnScreen(), jsonObject);
	}

	/**
	 * Tr4xCfg is required here. Its ByPTimeParam is optional; when present, makeOrd's result is
	 * stored in the bypassTimeParam slot with a PollFromWallModuleContext passed to set.
	 */
	private void decodeTr4xConfigForOcc(BTR42OccupancyOverrideAdditionalConfig tr4xConfig) throws IOException
	{
		JsonObject jsonObject=inputObject.get("Tr4xCfg").getAsJsonObject();
		tr4xConfig.setOverrideType(BTR42OverrideTypeEnum.make(jsonObject.get("OvrdType").getAsInt()));
		tr4xConfig.setOverrideTimeHours(BTR42OverrideTimeHoursEnum.make(jsonObject.get("OvrdTime").getAsInt()));
		
		if((jsonObject.get("ByPTimeParam") != null))
		{
			tr4xConfig.set(BTR42OccupancyOverrideAdditionalConfig.bypassTimeParam, makeOrd(jsonObject.get("ByPTimeParam").getAsString()), new PollFromWallModuleContext());
		}
		
	}

	/**
	 * Unlike the other Tr4x decoders, this one accepts a missing Tr4xCfg and leaves the occupancy
	 * values as constructed. When Tr4xCfg is present, OccVals inside it is required.
	 */
	private void decodeTr4xConfigForOccStatus(BTR4XOccupancyStatusAdditionalConfig tr4xConfig) throws IOException
	{
		if(null != inputObject.get("Tr4xCfg"))
		{
			JsonObject jsonObject=inputObject.get("Tr4xCfg").getAsJsonObject();
			decodeOccValuesSettings(tr4xConfig.getOccupancyValues(), jsonObject.get("OccVals").getAsJsonObject());
		}
	}

	/**
	 * Decodes four required sub-blocks in turn: override to occupied, to unoccupied and to
	 * standby, then the occupancy value codes.
	 */
	private void decodeTr7xConfigForOcc(BTR7XOccupancyOverrideAdditionalConfig tr7xConfig) throws IOException
	{
		JsonObject jsonObject=inputObject.get("Tr7xCfg").getAsJsonObject();
		
		decodeOverrideToOccupiedSettings(tr7xConfig.getOverrideToOccupiedSettings(), jsonObject.get("OccOvrdToOccSetting").getAsJsonObject());
		decodeOverrideToUnOccupiedSettings(tr7xConfig.getOverrideToUnoccupiedSettings(), jsonObject.get("OccOvrdToUnOccSetting").getAsJsonObject());
		decodeOverrideToStandbySettings(tr7xConfig.getOverrideToStandbySettings(), jsonObject.get("OccOvrdToStdbySetting").getAsJsonObject());
		decodeOccValuesSettings(tr7xConfig.getOccupancyValues(), jsonObject.get("OccVals").getAsJsonObject());
		
	}

	/**
	 * Standby overrides carry a state flag and an override type, followed by the shared day, hour
	 * and minute bounds.
	 */
	private void decodeOverrideToStandbySettings(BStandbyOverrideDetailsConfig ovrdToStandbySettings, JsonObject jsonObject)
	{
		ovrdToStandbySettings.setOverrideStandbyState(jsonObject.get("OvrdStdbyState").getAsBoolean());
		ovrdToStandbySettings.setOverrideType(BOverrideTypeEnum.make(jsonObject.get("OvrdType").getAsInt()));
			
		decodeOverrideDetails(ovrdToStandbySettings, jsonObject);		
	}

	/**
	 * Five integer codes are required. The bypass and standby icons are optional, so payloads
	 * without BPI or SBI keep the object's current icons.
	 */
	private void decodeOccValuesSettings(BOccupancyValues occValues, JsonObject jsonObject)
	{
		occValues.setOccupied(jsonObject.get("Occupied").getAsInt());
		occValues.setUnoccupied(jsonObject.get("UnOccupied").getAsInt());
		occValues.setStandby(jsonObject.get("StandBy").getAsInt());
		occValues.setBypass(jsonObject.get("ByPass").getAsInt());
		occValues.setNull(jsonObject.get("Null").getAsInt());
		
		if(null != jsonObject.get("BPI"))
		{
			occValues.setBypassIcon(BBypassIconEnum.make(jsonObject.get("BPI").getAsInt()));
		}
		
		if(null != jsonObject.get("SBI"))
		{
			occValues.setStandbyIcon(BStandbyIconEnum.make(jsonObject.get("SBI").getAsInt()));
		}
		
	}

	/**
	 * Unoccupied overrides use the same pattern as standby: a state flag, the override type, then
	 * the shared bounds.
	 */
	private void decodeOverrideToUnOccupiedSettings(BUnOccupiedOverrideDetailsConfig ovrdToUnOccSettings, JsonObject jsonObject)
	{
		ovrdToUnOccSettings.setOverrideUnoccupiedState(jsonObject.get("OvrdUnOccState").getAsBoolean());
		ovrdToUnOccSettings.setOverrideType(BOverrideTypeEnum.make(jsonObject.get("OvrdType").getAsInt()));
		
		decodeOverrideDetails(ovrdToUnOccSettings, jsonObject);
		
	}

	/**
	 * Occupied overrides also read NwByPassTime, and may link a bypass time param. The link is set
	 * last, after the shared time bounds.
	 */
	private void decodeOverrideToOccupiedSettings(BOccupiedOverrideDetailsConfig ovrdToOccSettings, JsonObject jsonObject) throws IOException
	{
		ovrdToOccSettings.setOverrideOccupiedState(jsonObject.get("OvrdOccState").getAsBoolean());
		ovrdToOccSettings.setOverrideType(BOverrideTypeEnum.make(jsonObject.get("OvrdType").getAsInt()));
		ovrdToOccSettings.setUseNetworkBypassTimeOnly(jsonObject.get("NwByPassTime").getAsBoolean());
		
		decodeOverrideDetails(ovrdToOccSettings, jsonObject);
		
		// ByPTimeParam is optional and is handled the same way as in decodeTr4xConfigForOcc.
		if(jsonObject.get("ByPTimeParam") != null)
		{
			ovrdToOccSettings.set(BOccupiedOverrideDetailsConfig.bypassTimeParam, makeOrd(jsonObject.get("ByPTimeParam").getAsString()), new PollFromWallModuleContext());
		}
		
	}

	/**
	 * Fills the time bounds through the common BOverrideDetailsConfig type, so the three override
	 * configs share this code. All six keys are required.
	 */
	private void decodeOverrideDetails(BOverrideDetailsConfig overrideDetails, JsonObject jsonObject)
	{
		overrideDetails.setMinTimeDays(jsonObject.get("MinTimeDays").getAsInt());
		overrideDetails.setMaxTimeDays(jsonObject.get("MaxTimeDays").getAsInt());
		
		overrideDetails.setMinTimeHours(jsonObject.get("MinTimeHrs").getAsInt());
		overrideDetails.setMaxTimeHours(jsonObject.get("MaxTimeHrs").getAsInt());
		
		overrideDetails.setMinTimeMinutes(jsonObject.get("MinTimeMins").getAsInt());
		overrideDetails.setMaxTimeMinutes(jsonObject.get("MaxTimeMins").getAsInt());
	}

	/**
	 * All seven keys in Tr4xCfg are required. The limits are floats and the rest are enum
	 * ordinals.
	 */
	private void decodeTr4xConfigForNetworkStPoint(BTR42NWSetpointAdditionalConfig tr4xConfig)
	{
		JsonObject jsonObject=inputObject.get("Tr4xCfg").getAsJsonObject();
		tr4xConfig.setDisplayType(BSetpointTypesEnum.make((jsonObject.get("DispType").getAsInt())));
		tr4xConfig.setSetpointType(BTr42SetptTypeEnum.make((jsonObject.get("SpType").getAsInt())));
		tr4xConfig.setNumberOfDecimals(BTR4XParameterDecimalsEnum.make(jsonObject.get("numOfDec").getAsInt()));
		tr4xConfig.setWiresheetUnit(BParameterTempUnitsEnum.make(jsonObject.get("WrSheetUt").getAsInt()));
		tr4xConfig.setIncrementDecrement(BTR42IncrementDecrementValueEnum.make(jsonObject.get("IncDec").getAsInt()));
		tr4xConfig.setLowLimit(jsonObject.get("LowLt").getAsFloat());
		tr4xConfig.setHighLimit(jsonObject.get("HgLt").getAsFloat());
	}
	
	/**
	 * Uses the same enum-definition steps as decodeValueFromWm, but every key, including LimitCfg
	 * and the labels, comes from Tr7xCfg.
	 */
	private void decodeTr7xConfigForNetworkStPoint(BTR7XNWSetpointAdditionalConfig tr7xConfig) throws IOException
	{
		JsonObject jsonObject=inputObject.get("Tr7xCfg").getAsJsonObject();
		tr7xConfig.setEnumerated(jsonObject.get("EnumEn").getAsBoolean());
		
		final String enumDefString = jsonObject.get("EnumDef").getAsString();
		tr7xConfig.setEnumDefinition((BFacets) BFacets.DEFAULT.decodeFromString(enumDefString));
		
		// Example: with no range in the decoded facets, DefEnumV 3 yields a plain dynamic enum of
		// ordinal 3.
		BEnumRange range= (BEnumRange) tr7xConfig.getEnumDefinition().get("range");
		if(range!=null)
		{
			tr7xConfig.setDefaultEnumValue(BDynamicEnum.make(jsonObject.get("DefEnumV").getAsInt(), range));
		}
		else
		{
			tr7xConfig.setDefaultEnumValue(BDynamicEnum.make(jsonObject.get("DefEnumV").getAsInt()));
		}	
			
		tr7xConfig.setNumberOfDecimals(BParameterDecimalsEnum.make(jsonObject.get("numOfDec").getAsInt()));
		
		tr7xConfig.setIncrementDecrement(BIncrementDecrementValueEnum.make(jsonObject.get("IncDec").getAsInt()));
		
		JsonObject limitConfigJsonObj=jsonObject.get("LimitCfg").getAsJsonObject();
		decodeLimitConfig(tr7xConfig.getLimitConfig(), limitConfigJsonObj);
		ISylkConfigDecoder.decodeSelectedLabel(tr7xConfig.getSelectLabelsToShowOnScreen(), jsonObject);
	}

	/**
	 * Optional linked limit params are applied before the numeric limits. LowLt and HgLt are
	 * always required.
	 */
	private void decodeLimitConfig(BParamLimitConfig limitConfig, JsonObject jsonObject) throws IOException
	{
		if(jsonObject.get("LowLtParam") != null)
		{
			// As with the other set calls in this class, the linked reference is written through
			// set with a new PollFromWallModuleContext.
			limitConfig.set(BParamLimitConfig.lowLimitFromSylkParam, makeOrd(jsonObject.get("LowLtParam").getAsString()), new PollFromWallModuleContext());
		}
		
		if(jsonObject.get("HgLtParam") != null)
		{
			limitConfig.set(BParamLimitConfig.highLimitFromSylkParam, makeOrd(jsonObject.get("HgLtParam").getAsString()), new PollFromWallModuleContext());
		}
		
		// Numeric limits are read as floats and set whether or not a linked param was given.
		limitConfig.setLowLimit(jsonObject.get("LowLt").getAsFloat());
		limitConfig.setHighLimit(jsonObject.get("HgLt").getAsFloat());
			
	}

	/**
	 * Tr4xCfg is required, and decimals use the TR4X enum.
	 */
	private void decodeTr4xConfigForHum(BTR4XHumidityParamAdditionalConfig tr4xConfig)
	{
		JsonObject jsonObject=inputObject.get("Tr4xCfg").getAsJsonObject();
		tr4xConfig.setNumberOfDecimals(BTR4XParameterDecimalsEnum.make(jsonObject.get("numOfDec").getAsInt()));
		tr4xConfig.setDefaultSensorOffsetValue(jsonObject.get("SensrOffsetVal").getAsFloat());
	}

	/**
	 * The whole Tr5xHumCfg block is optional, but once it is present every one of its eleven keys
	 * is required.
	 */
	private void decodeTr5xConfigForHum(BTR5XHumidityParamAdditionalConfig tr5xConfig) throws IOException
	{
		if(inputObject.get("Tr5xHumCfg") != null)
		{
			JsonObject jsonObject=inputObject.get("Tr5xHumCfg").getAsJsonObject();
			
			tr5xConfig.setAlarmLowLimit(jsonObject.get("AlrmLowLmt").getAsInt());
			tr5xConfig.setAlarmHighLimit(jsonObject.get("AlrmHighLmt").getAsInt());
			tr5xConfig.setAlarmDeadband(jsonObject.get("AlrmDeadBand").getAsInt());
			
			tr5xConfig.setAlarmLimitEnable(BAlarmLimitEnableEnum.make(jsonObject.get("AlrmLmtEn").getAsInt()));
			tr5xConfig.setAlarmTimeDelay(jsonObject.get("AlrmTimeDelay").getAsInt());
			tr5xConfig.setSensorOffset(jsonObject.get("SensorOffset").getAsInt());
			
			// makeOrd turns each of the five Param strings into a reference for the matching alarm
			// value, and may throw IOException.
			tr5xConfig.setAlarmLowLimitFromSylkParam(makeOrd(jsonObject.get("AlarmLowLimitParam").getAsString()));
			tr5xConfig.setAlarmHighLimitFromSylkParam(makeOrd(jsonObject.get("AlarmHighLimitParam").getAsString()));
			tr5xConfig.setAlarmDeadbandFromSylkParam(makeOrd(jsonObject.get("AlarmDeadbandParam").getAsString()));
			tr5xConfig.setAlarmTimeDelayFromSylkParam(makeOrd(jsonObject.get("AlarmTimeDelayParam").getAsString()));
			tr5xConfig.setSensorOffsetFromSylkParam(makeOrd(jsonObject.get("SensorOffsetParam").getAsString()));
			
		}
	}

	/**
	 * Reads the same key layout as the humidity TR5X block, from Tr5xTempCfg.
	 */
	private void decodeTr5xConfigForTemp(BTR5XTempParamAdditionalConfig tr5xTempConfig) throws IOException
	{
		if(inputObject.get("Tr5xTempCfg") != null)
		{
			JsonObject jsonObject=inputObject.get("Tr5xTempCfg").getAsJsonObject();
			tr5xTempConfig.setAlarmLowLimit(jsonObject.get("AlrmLowLmt").getAsInt());
			tr5xTempConfig.setAlarmHighLimit(jsonObject.get("AlrmHighLmt").getAsInt());
			tr5xTempConfig.setAlarmDeadband(jsonObject.get("AlrmDeadBand").getAsInt());
			tr5xTempConfig.setAlarmLimitEnable(BAlarmLimitEnableEnum.make(jsonObject.get("AlrmLmtEn").getAsInt()));
			tr5xTempConfig.setAlarmTimeDelay(jsonObject.get("AlrmTimeDelay").getAsInt());
			tr5xTempConfig.setSensorOffset(jsonObject.get("SensorOffset").getAsInt());
			
			tr5xTempConfig.setAlarmLowLimitFromSylkParam(makeOrd(jsonObject.get("AlarmLowLimitParam").getAsString()));
			tr5xTempConfig.setAlarmHighLimitFromSylkParam(makeOrd(jsonObject.get("AlarmHighLimitParam").getAsString()));
			tr5xTempConfig.setAlarmDeadbandFromSylkParam(makeOrd(jsonObject.get("AlarmDeadbandParam").getAsString()));
			tr5xTempConfig.setAlarmTimeDelayFromSylkParam(makeOrd(jsonObject.get("AlarmTimeDelayParam").getAsString()));
			tr5xTempConfig.setSensorOffsetFromSylkParam(makeOrd(jsonObject.get("SensorOffsetParam").getAsString()));
			
		}
		
		
	}
	
	/**
	 * CO2 reads a high-high limit instead of a low limit, with the matching
	 * AlarmHighHighLimitParam. The other keys match the temperature block.
	 */
	private void decodeTr5xConfigForCo2(BTR5XCO2ParamAdditionalConfig tr5xCo2Config) throws IOException
	{
		if(inputObject.get("Tr5xCo2Cfg") != null)
		{
			JsonObject jsonObject=inputObject.get("Tr5xCo2Cfg").getAsJsonObject();
			
			tr5xCo2Config.setAlarmHighHighLimit(jsonObject.get("AlrmHighHighLmt").getAsInt());
			tr5xCo2Config.setAlarmHighLimit(jsonObject.get("AlrmHighLmt").getAsInt());
			tr5xCo2Config.setAlarmDeadband(jsonObject.get("AlrmDeadBand").getAsInt());
			tr5xCo2Config.setAlarmLimitEnable(BAlarmLimitEnableEnum.make(jsonObject.get("AlrmLmtEn").getAsInt()));
			tr5xCo2Config.setAlarmTimeDelay(jsonObject.get("AlrmTimeDelay").getAsInt());
			tr5xCo2Config.setSensorOffset(jsonObject.get("SensorOffset").getAsInt());
			
			tr5xCo2Config.setAlarmHighHighLimitFromSylkParam(makeOrd(jsonObject.get("AlarmHighHighLimitParam").getAsString()));
			tr5xCo2Config.setAlarmHighLimitFromSylkParam(makeOrd(jsonObject.get("AlarmHighLimitParam").getAsString()));
			tr5xCo2Config.setAlarmDeadbandFromSylkParam(makeOrd(jsonObject.get("AlarmDeadbandParam").getAsString()));
			tr5xCo2Config.setAlarmTimeDelayFromSylkParam(makeOrd(jsonObject.get("AlarmTimeDelayParam").getAsString()));
			tr5xCo2Config.setSensorOffsetFromSylkParam(makeOrd(jsonObject.get("SensorOffsetParam").getAsString()));
			
		}
		
	}

	/**
	 * Tr7xCfg is required, and its labels are read from that block.
	 */
	private void decodeTr7xConfigForHum(BTR7XHumidityParamAdditionalConfig tr7xConfig)
	{
		JsonObject jsonObject=inputObject.get("Tr7xCfg").getAsJsonObject();
		tr7xConfig.setNumberOfDecimals(BParameterDecimalsEnum.make(jsonObject.get("numOfDec").getAsInt()));
		tr7xConfig.setDefaultSensorOffsetValue(jsonObject.get("SensrOffsetVal").getAsFloat());
		ISylkConfigDecoder.decodeSelectedLabel(tr7xConfig.getSelectLabelsToShowOnScreen(), jsonObject);
	}

	/**
	 * Reads six required integer codes from the FanStVal block.
	 */
	private void decodeFanStatusValue(BFanCommandValues fanStatusValues)
	{
		JsonObject jsonObject= inputObject.get("FanStVal").getAsJsonObject();
		fanStatusValues.setOff(jsonObject.get("Off").getAsInt());
		fanStatusValues.setOn(jsonObject.get("On").getAsInt());
		fanStatusValues.setAuto(jsonObject.get("Auto").getAsInt());
		fanStatusValues.setLow(jsonObject.get("Low").getAsInt());
		fanStatusValues.setMedium(jsonObject.get("Medium").getAsInt());
		fanStatusValues.setHigh(jsonObject.get("High").getAsInt());
		
	}

	/**
	 * Casts sylkParam, so decode must have stored a BFanCommand first. This runs after
	 * decodeCommonProps, so the top-level EnFd is set after any EnFd that decodeCommonProps took
	 * from CmnProp.
	 */
	private void decodeFanCommandParam()
	{
		BFanCommand fanCmd= (BFanCommand)sylkParam;
		fanCmd.setEnableFD(inputObject.get("EnFd").getAsBoolean());
		fanCmd.setFanStates(BFanStateEnum.make((inputObject.get("FanStates").getAsInt())));
		decodeFanStatusValue(fanCmd.getFanStatusValues());
		
		// Only the default fan state is taken from the required Tr7xCfg block.
		JsonObject jsonObject=inputObject.get("Tr7xCfg").getAsJsonObject();
		fanCmd.getTR7XConfig().setDefaultFanState(BDefaultFanStateEnum.make(jsonObject.get("DefFnState").getAsInt()));
		fanCmd.setSetAsNetworkSetpoint(inputObject.get("SetAsNwP").getAsBoolean());
	}
	
	/**
	 * Uses the same enum-definition steps as decodeValueFromWm, without null allowance, step size,
	 * default value or limits.
	 */
	private void decodeControllerValueParam() throws IOException
	{
		BValueFromControllerParam valFromContrl= (BValueFromControllerParam)sylkParam;
		valFromContrl.setEnumerated(inputObject.get("EnumEn").getAsBoolean());
		
		final String enumDefString = inputObject.get("EnumDef").getAsString();
		valFromContrl.setEnumDefinition((BFacets) BFacets.DEFAULT.decodeFromString(enumDefString));
		
		BEnumRange range= (BEnumRange) valFromContrl.getEnumDefinition().get("range");
		if(range!=null)
		{
			valFromContrl.setDefaultEnumValue(BDynamicEnum.make(inputObject.get("DefEnumV").getAsInt(), range));
		}
		else
		{
			valFromContrl.setDefaultEnumValue(BDynamicEnum.make(inputObject.get("DefEnumV").getAsInt()));
		}	
			
		valFromContrl.setNumberOfDecimals(BParameterDecimalsEnum.make(inputObject.get("numOfDec").getAsInt()));	

		ISylkConfigDecoder.decodeSelectedLabel(valFromContrl.getSelectLabelsToShowOnScreen(), inputObject);
	}

	/**
	 * SAIT is a required ordinal for the actuator input type.
	 */
	private void decodeSylkActuatorInputParam(BSylkActuatorInputParam actuatorInputParam)
	{
		actuatorInputParam.setInputType(BSylkActuatorInputTypeEnum.make(inputObject.get("SAIT").getAsInt()));
	}

	/**
	 * Reads the required CmnProp block used by every param type: device, poll interval, optional
	 * send delta and EnFd, category, permissions and the hidden flag.
	 */
	private void decodeCommonProps() throws IOException
	{
		JsonObject commProp=inputObject.get("CmnProp").getAsJsonObject();

		// The device is stored as a dynamic enum: its ordinal is Addr2 and its range is decoded
		// from AddrEnumRange. For Addr2 5, the selected entry is ordinal 5 of that range.
		int address=commProp.get("Addr2").getAsInt();
		String encodedRange= commProp.get("AddrEnumRange").getAsString();
		BEnumRange enumRange= (BEnumRange) BEnumRange.DEFAULT.decodeFromString(encodedRange);
		sylkParam.setSylkDevice(BDynamicEnum.make(address, enumRange));
		
		// PollIntrvl is a required ordinal.
		sylkParam.setPollInterval(BParamSendIntervalEnum.make((commProp.get("PollIntrvl").getAsInt())));
	
		
		// SSD is optional. When it is absent, the send delta keeps the object's initial value.
		JsonElement jsonElement= commProp.get("SSD");
		if(null!=jsonElement)
		{
			sylkParam.setSenDelta(commProp.get("SSD").getAsFloat());
		}
	
		// EnFd is optional and applied only when the param is an input, output or input/output
		// param. The instanceof checks run in that order and stop at the first match.
		JsonElement jsonElement2= commProp.get("EnFd");
		if(null != jsonElement2)
		{
			if(sylkParam instanceof BSylkInputParam)
			{
				((BSylkInputParam) sylkParam).setEnableFD(commProp.get("EnFd").getAsBoolean());
			}
			else if(sylkParam instanceof BSylkOutputParam)
			{
				((BSylkOutputParam) sylkParam).setEnableFD(commProp.get("EnFd").getAsBoolean());
			}
			else if(sylkParam instanceof BSylkInputOutputParam)
			{
				((BSylkInputOutputParam) sylkParam).setEnableFD(commProp.get("EnFd").getAsBoolean());
			}
		}
		
		
		// Ctg is required and stored as a plain string.
		sylkParam.setCategory(commProp.get("Ctg").getAsString());
		// Compares the string stored under the key BTenantReadParamPermissionsEnum with that same
		// text. A match selects the read-only permissions enum for ParamPermiss; any other value
		// selects the read/write enum. The key is required.
		if(commProp.get("BTenantReadParamPermissionsEnum").getAsString().equals("BTenantReadParamPermissionsEnum"))
		{
			sylkParam.setParamPermissions(BTenantReadParamPermissionsEnum.make((commProp.get("ParamPermiss").getAsInt())));
		}
		else
		{
			sylkParam.setParamPermissions(BTenantReadWriteParamPermissionsEnum.make((commProp.get("ParamPermiss").getAsInt())));
		}
		
		// Hidden is required, unlike SSD and EnFd.
		sylkParam.setHidden(commProp.get("Hidden").getAsBoolean());
		
	}

	
	/**
	 * Tr50Tvoc is optional. When present, its unit, five alarm values and five linked params are
	 * all required.
	 */
	private void decodeTvocParam() throws IOException
	{
		if(inputObject.get("Tr50Tvoc") != null)
		{
			JsonObject jsonObject=inputObject.get("Tr50Tvoc").getAsJsonObject();
			BTVOCParam tvocParam= (BTVOCParam) sylkParam;

			tvocParam.setUnit(BTVOCUnitsEnum.make((jsonObject.get("TvocUnit").getAsInt())));
			
			tvocParam.setAlarmHighHighLimit(jsonObject.get("AlrmHighHighLmt").getAsInt());
			tvocParam.setAlarmHighLimit(jsonObject.get("AlrmHighLmt").getAsInt());
			tvocParam.setAlarmDeadband(jsonObject.get("AlrmDeadBand").getAsInt());
			tvocParam.setAlarmLimitEnable(BAlarmLimitEnableEnum.make(jsonObject.get("AlrmLmtEn").getAsInt()));
			tvocParam.setAlarmTimeDelay(jsonObject.get("AlrmTimeDelay").getAsInt());
			tvocParam.setSensorOffset(jsonObject.get("SensorOffset").getAsInt());
			
			tvocParam.setAlarmHighHighLimitFromSylkParam(makeOrd(jsonObject.get("AlarmHighHighLimitParam").getAsString()));
			tvocParam.setAlarmHighLimitFromSylkParam(makeOrd(jsonObject.get("AlarmHighLimitParam").getAsString()));
			tvocParam.setAlarmDeadbandFromSylkParam(makeOrd(jsonObject.get("AlarmDeadbandParam").getAsString()));
			tvocParam.setAlarmTimeDelayFromSylkParam(makeOrd(jsonObject.get("AlarmTimeDelayParam").getAsString()));
			tvocParam.setSensorOffsetFromSylkParam(makeOrd(jsonObject.get("SensorOffsetParam").getAsString()));
			
		}
		
	}
	
	/**
	 * Matches the TVOC block without the unit, read from Tr50Pm25.
	 */
	private void decodePM25Param() throws IOException
	{
		if(inputObject.get("Tr50Pm25") != null)
		{
			JsonObject jsonObject=inputObject.get("Tr50Pm25").getAsJsonObject();
			BPM25Param bpm25Param= (BPM25Param) sylkParam;

			bpm25Param.setAlarmHighHighLimit(jsonObject.get("AlrmHighHighLmt").getAsInt());
			bpm25Param.setAlarmHighLimit(jsonObject.get("AlrmHighLmt").getAsInt());
			bpm25Param.setAlarmDeadband(jsonObject.get("AlrmDeadBand").getAsInt());
			bpm25Param.setAlarmLimitEnable(BAlarmLimitEnableEnum.make(jsonObject.get("AlrmLmtEn").getAsInt()));
			bpm25Param.setAlarmTimeDelay(jsonObject.get("AlrmTimeDelay").getAsInt());
			bpm25Param.setSensorOffset(jsonObject.get("SensorOffset").getAsInt());
			
			bpm25Param.setAlarmHighHighLimitFromSylkParam(makeOrd(jsonObject.get("AlarmHighHighLimitParam").getAsString()));
			bpm25Param.setAlarmHighLimitFromSylkParam(makeOrd(jsonObject.get("AlarmHighLimitParam").getAsString()));
			bpm25Param.setAlarmDeadbandFromSylkParam(makeOrd(jsonObject.get("AlarmDeadbandParam").getAsString()));
			bpm25Param.setAlarmTimeDelayFromSylkParam(makeOrd(jsonObject.get("AlarmTimeDelayParam").getAsString()));
			bpm25Param.setSensorOffsetFromSylkParam(makeOrd(jsonObject.get("SensorOffsetParam").getAsString()));
			
		}
	}
	
	/**
	 * Used by PM1 and PM10. Reads only SensorOffset and SensorOffsetParam from the optional
	 * Tr50CommonPm block, and casts sylkParam to BPM1Param.
	 */
	private void decodeCommonPMParamProp() throws IOException
	{
		if(inputObject.get("Tr50CommonPm") != null)
		{
			JsonObject jsonObject=inputObject.get("Tr50CommonPm").getAsJsonObject();
			
			BPM1Param param= (BPM1Param)sylkParam;
			
			param.setSensorOffset(jsonObject.get("SensorOffset").getAsInt());
			param.setSensorOffsetFromSylkParam(makeOrd(jsonObject.get("SensorOffsetParam").getAsString()));
		}
	}
	
	/**
	 * AQI reads unhealthy and moderate scores, a deadband and a delay, each with a linked param.
	 * Its limit enable uses BAirQualityIndexEnum rather than BAlarmLimitEnableEnum.
	 */
	private void decodeAQIParam() throws IOException
	{
		if(inputObject.get("Tr50Aqi") != null)
		{
			JsonObject jsonObject=inputObject.get("Tr50Aqi").getAsJsonObject();
			BAirQualityIndexParam airQualityIndexParam= (BAirQualityIndexParam) sylkParam;
			
			airQualityIndexParam.setAlarmLimitEnable(BAirQualityIndexEnum.make(jsonObject.get("AlrmLmtEn").getAsInt()));
			airQualityIndexParam.setUnhealthyScore(jsonObject.get("UnhealthyScore").getAsInt());
			airQualityIndexParam.setModerateScore(jsonObject.get("ModerateScore").getAsInt());
			airQualityIndexParam.setAlarmDeadband(jsonObject.get("AlrmDeadBand").getAsInt());
			airQualityIndexParam.setAlarmTimeDelay(jsonObject.get("AlrmTimeDelay").getAsInt());
			
			airQualityIndexParam.setUnhealthyScoreFromSylkParam(makeOrd(jsonObject.get("UnhealthyScoreParam").getAsString()));
			airQualityIndexParam.setModerateScoreFromSylkParam(makeOrd(jsonObject.get("ModerateScoreParam").getAsString()));
			airQualityIndexParam.setAlarmDeadbandFromSylkParam(makeOrd(jsonObject.get("AlarmDeadbandParam").getAsString()));
			airQualityIndexParam.setAlarmTimeDelayFromSylkParam(makeOrd(jsonObject.get("AlarmTimeDelayParam").getAsString()));
		}
	}
	
	/**
	 * An absent SylkParam key leaves the alarm's parameter reference as constructed.
	 */
	private void decodeSensorAlarmParam(BSensorAlarmParam alarmParam) throws IOException
	{
		if(inputObject.get("SylkParam") != null)
		{
			alarmParam.setSylkParameter(makeOrd(inputObject.get("SylkParam").getAsString()));
		}
	}
	
	/**
	 * Reads the same optional SylkParam key as the sensor alarm.
	 */
	private void decodeSensorFailureParam(BSensorFailureParam failureParam) throws IOException
	{
		if(inputObject.get("SylkParam") != null)
		{
			failureParam.setSylkParameter(makeOrd(inputObject.get("SylkParam").getAsString()));
		}
	}
	
	/**
	 * Reads the same optional SylkParam key for controller alarms.
	 */
	private void decodeControllerAlarmParam(BControllerAlarmParam controllerAlarmParam) throws IOException
	{
		if(inputObject.get("SylkParam") != null)
		{
			controllerAlarmParam.setSylkParameter(makeOrd(inputObject.get("SylkParam").getAsString()));
		}
	}
	
	/**
	 * ParamType is required. If it is missing, get returns null and getAsInt throws a
	 * NullPointerException before any object is built.
	 */
	private int getParamType()
	{
		return inputObject.get("ParamType").getAsInt() ;
	}
	
	
}
