/*
 * Serializes one configured Sylk parameter into a JSON string with Gson. encode stores the program
 * and writes a CmnProp block of properties shared by every parameter. It then asks
 * BSylkParamFunctionBlock whether the parameter is an output, input, input-output or sensor-offset
 * kind, and hands off to one branch. Each branch narrows further with instanceof, stamps a
 * ParamType code and adds type-specific fields or nested blocks. All helpers write into the single
 * jsonObj field. Those that turn component references into relative ords read the irmProgram
 * field, so they depend on encode having set it first.
 */
package com.honeywell.irmnano.sylk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.honeywell.irmnano.manager.BIrmProgram;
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

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;

/**
 * One instance wraps one parameter. The JSON is built in a field rather than returned by the
 * helpers, so the instance keeps state across encode calls. Gson's add and addProperty replace a
 * member of the same name, so a second encode rewrites the same keys instead of duplicating them.
 */
public class SylkParamConfigDataEncoder implements ISylkConfigEncoder {

    /**
     * Root object that every helper writes into. Nested blocks are built as local JsonObjects and
     * attached under keys such as CmnProp, Tr7xCfg or Tr4xCfg. Gson keeps insertion order, so keys
     * appear in the order the branch writes them. It is created once per instance and never
     * cleared.
     */
    private JsonObject jsonObj = new JsonObject();
    /**
     * The parameter being encoded, fixed at construction. Each branch method casts it to the
     * subtype that its instanceof test or BSylkParamFunctionBlock check selected.
     */
    private BSylkParam sylkParam;
    /**
     * Null until encode runs. It is set there so that every call to getRelativeOrdWRTIRMProgram
     * can express a referenced parameter's ord relative to this program.
     */
    private BIrmProgram irmProgram;

    /**
     * Receives the exceptions that the limit and bypass-time helpers catch and do not rethrow.
     */
    public static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

    /**
     * Only stores the parameter; nothing is encoded until encode is called with a program.
     */
    public SylkParamConfigDataEncoder(BSylkParam param) {
        this.sylkParam = param;
    }

    /**
     * Common properties go first and are written for every parameter. The four kind checks are
     * tried in order and at most one branch runs. If none match, the result holds only CmnProp and
     * no ParamType. The returned string is the whole root object as it stands after this call.
     */
    @Override
    public String encode(final BIrmProgram irmProgram) throws IOException {
        // Must come before every helper call, because the ord-resolving helpers read this field
        // rather than taking the program as an argument.
        this.irmProgram = irmProgram;
        encodeCommonProps();
        if (BSylkParamFunctionBlock.isSylkOutParam(sylkParam)) {
            encodeOutParam();
        } else if (BSylkParamFunctionBlock.isSylkInParam(sylkParam)) {
            encodeInParam();
        } else if (BSylkParamFunctionBlock.isSylkInOutParam(sylkParam)) {
            encodeInOutParam();
        } else if (BSylkParamFunctionBlock.isSensorOffsetParam(sylkParam)) {
            encodeSensorOffsetParam();
        }
        return jsonObj.toString();
    }

    /**
     * Writes ParamType 9 and the offset's fields flat on the root object. The limits go through
     * encodeLimitConfig, which may leave out LowLtParam or HgLtParam when a referenced ord cannot
     * be resolved. Unlike the other three kind branches, this one writes no top-level EnFd.
     */
    private void encodeSensorOffsetParam() { 
        encodeParamType(9);
        BSensorOffsetParam offsetParam = ((BSensorOffsetParam) sylkParam);
        jsonObj.addProperty("SelSensor", offsetParam.getSelectSensor().getOrdinal());
        jsonObj.addProperty("IncDec", offsetParam.getIncrementDecrement().getOrdinal());
        jsonObj.addProperty("DefVal", offsetParam.getDefaultValue());
        jsonObj.add("LimitCfg", encodeLimitConfig(offsetParam.getLimitConfig()));
        jsonObj.addProperty("numOfDec", offsetParam.getNumberOfDecimals().getOrdinal());
        jsonObj.add("SLabels", ISylkConfigEncoder.encodeSelectedLabel(offsetParam.getSelectLabelsToShowOnScreen()));
    }

    /**
     * The cast assumes isSylkInParam accepts only BSylkInputParam instances. EnFd is written at
     * the root here, in addition to the copy inside CmnProp. The subtype tests run in order and
     * the first match wins. A subtype matching none of them leaves the output with EnFd but no
     * ParamType.
     */
    private void encodeInParam() throws IOException {
        BSylkInputParam inParam = (BSylkInputParam) sylkParam;
        jsonObj.addProperty("EnFd", inParam.getEnableFD());
        // Occupancy status splits its settings into two nested blocks. Tr7xCfg holds only the
        // display ordinal. Tr4xCfg holds the occupancy values, built by the same helper the
        // occupancy override command uses for its Tr7x block.
        if (sylkParam instanceof BOccupancyStatus) {
            encodeParamType(7);
            BOccupancyStatus occStatus = (BOccupancyStatus) inParam;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("OccStDisp", occStatus.getTR7XConfig().getOccupancyStatusDisplay().getOrdinal());
            jsonObj.add("Tr7xCfg", jsonObject);

            // Reusing the local is harmless because the previous object is already attached to
            // jsonObj under Tr7xCfg.
            jsonObject = new JsonObject();
            jsonObject.add("OccVals", encodeOccValuesSettings(occStatus.getTR4XConfig().getOccupancyValues()));
            jsonObj.add("Tr4xCfg", jsonObject);
        } else if (sylkParam instanceof BSystemStatus) {
            // System status writes its per-state values through encodeSystemStatus under
            // SysStVals, with no Tr7x or Tr4x blocks.
            encodeParamType(11);
            BSystemStatus sysStatus = (BSystemStatus) inParam;
            encodeSystemStatus(sysStatus.getSystemStatusValues());
        } else if (sylkParam instanceof BTimeOfDayParam) {
            encodeParamType(13);
            BTimeOfDayParam timeOfDay = (BTimeOfDayParam) sylkParam;
            jsonObj.add("SLabels", ISylkConfigEncoder.encodeSelectedLabel(timeOfDay.getSelectLabelsToShowOnScreen()));
        } else if (sylkParam instanceof BControllerAlarmParam) {
            encodeParamType(24);
            // The referenced parameter is resolved without a try block here. Any unchecked
            // exception from the lookup therefore leaves encode, and no JSON is returned for this
            // parameter.
            jsonObj.addProperty("SylkParam", getRelativeOrdWRTIRMProgram(irmProgram, ((BControllerAlarmParam) sylkParam).getSylkParameter()));
        } else if (sylkParam instanceof BValueFromControllerParam) {
            encodeParamType(2);
            BValueFromControllerParam valFromContrl = (BValueFromControllerParam) sylkParam;
            jsonObj.addProperty("EnumEn", valFromContrl.getEnumerated());
            // encodeToString is the only call in this method that can throw the IOException it
            // declares, since every other call here also appears in methods that declare none.
            jsonObj.addProperty("EnumDef", valFromContrl.getEnumDefinition().encodeToString());
            jsonObj.addProperty("DefEnumV", valFromContrl.getDefaultEnumValue().getOrdinal());
            jsonObj.addProperty("numOfDec", valFromContrl.getNumberOfDecimals().getOrdinal());

            jsonObj.add("SLabels", ISylkConfigEncoder.encodeSelectedLabel(valFromContrl.getSelectLabelsToShowOnScreen()));
        } else if (sylkParam instanceof BSylkActuatorInputParam) {
            encodeParamType(15);
            BSylkActuatorInputParam actuatorInputParam = (BSylkActuatorInputParam) sylkParam;
            // SAIT is the ordinal of the actuator input type; nothing else beyond the common
            // fields is written for actuator inputs.
            jsonObj.addProperty("SAIT", actuatorInputParam.getInputType().getOrdinal());
        }
    }

    /**
     * Same shape as encodeInParam: the whole-parameter cast assumes isSylkInOutParam implies
     * BSylkInputOutputParam. EnFd is duplicated at the root, and the first matching instanceof
     * test picks the ParamType.
     */
    private void encodeInOutParam() throws IOException {
        BSylkInputOutputParam inOutParam = (BSylkInputOutputParam) sylkParam;
        jsonObj.addProperty("EnFd", inOutParam.getEnableFD());
        if (sylkParam instanceof BFanCommand) {
            encodeParamType(3);
            BFanCommand fanCmd = (BFanCommand) sylkParam;
            // FanStates is the ordinal of the chosen set of states. FanStVal then carries the
            // per-state values under the fixed names Off, On, Auto, Low, Medium and High.
            jsonObj.addProperty("FanStates", fanCmd.getFanStates().getOrdinal());
            encodeFanStatusValue(fanCmd.getFanStatusValues());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DefFnState", fanCmd.getTR7XConfig().getDefaultFanState().getOrdinal());
            jsonObj.add("Tr7xCfg", jsonObject);

            // Fan and system commands both end with SetAsNwP, written after their nested blocks.
            jsonObj.addProperty("SetAsNwP", fanCmd.getSetAsNetworkSetpoint());
        } else if (sylkParam instanceof BNetworkSetpointParam) {
            encodeParamType(5);
            BNetworkSetpointParam netwrkStPnt = (BNetworkSetpointParam) sylkParam;
            jsonObj.addProperty("AllwNullVal", netwrkStPnt.getAllowNullValue());
            // The Tr7x block carries enum settings and a limit configuration with optional
            // references. The Tr4x block carries only plain numbers, so only the first can lose
            // keys to an unresolved ord.
            encodeTr7xConfigForNetworkStPoint(netwrkStPnt.getTR7XConfig());
            encodeTr4xConfigForNetworkStPoint(netwrkStPnt.getTR4XConfig());
        } else if (sylkParam instanceof BSystemCommand) {
            encodeParamType(10);
            BSystemCommand sysCmd = (BSystemCommand) sylkParam;
            jsonObj.addProperty("SysCmd", sysCmd.getSystemCommands().getOrdinal());
            jsonObj.addProperty("DefSysCmd", sysCmd.getDefaultSystemCommand().getOrdinal());
            encodeSystemCommandValue(sysCmd.getSystemCommandValues());
            jsonObj.addProperty("SetAsNwP", sysCmd.getSetAsNetworkSetpoint());
        } else if (sylkParam instanceof BTimeFieldParam) {
            encodeParamType(12);
            BTimeFieldParam timeFldParam = (BTimeFieldParam) sylkParam;
            jsonObj.addProperty("TimeComp", timeFldParam.getTimeComponent().getOrdinal());
            jsonObj.add("SLabels", ISylkConfigEncoder.encodeSelectedLabel(timeFldParam.getSelectLabelsToShowOnScreen()));
        } else if (sylkParam instanceof BBypassTimeParam) {
            // Bypass time carries nothing beyond ParamType 0, the root EnFd and the shared CmnProp
            // fields.
            encodeParamType(0);
        }
    }

    /**
     * Across the three kind methods and the sensor-offset method, each ParamType value from 0 to
     * 24 is used by exactly one subtype branch. A consumer of the JSON must map these codes back
     * the same way.
     */
    private void encodeParamType(int type) {
        jsonObj.addProperty("ParamType", type);
    }

    /**
     * Builds SysCmdVal with one entry per command name. It is attached to the root rather than
     * returned, unlike the occupancy and override helpers.
     */
    private void encodeSystemCommandValue(BSystemCommandValues systemCommandValues) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Off", systemCommandValues.getOff());
        jsonObject.addProperty("Auto", systemCommandValues.getAuto());
        jsonObject.addProperty("Heat", systemCommandValues.getHeat());
        jsonObject.addProperty("Cool", systemCommandValues.getCool());
        jsonObject.addProperty("EmerHeat", systemCommandValues.getEmergencyHeat());
        jsonObj.add("SysCmdVal", jsonObject);
    }

    /**
     * Limits here are plain numeric fields with no referenced-parameter ords. DispType, SpType,
     * WrSheetUt and IncDec are enum ordinals.
     */
    private void encodeTr4xConfigForNetworkStPoint(BTR42NWSetpointAdditionalConfig tr4xConfig) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DispType", tr4xConfig.getDisplayType().getOrdinal());
        jsonObject.addProperty("SpType", tr4xConfig.getSetpointType().getOrdinal());
        jsonObject.addProperty("numOfDec", tr4xConfig.getNumberOfDecimals().getOrdinal());
        jsonObject.addProperty("WrSheetUt", tr4xConfig.getWiresheetUnit().getOrdinal());
        jsonObject.addProperty("IncDec", tr4xConfig.getIncrementDecrement().getOrdinal());
        jsonObject.addProperty("LowLt", tr4xConfig.getLowLimit());
        jsonObject.addProperty("HgLt", tr4xConfig.getHighLimit());
        jsonObj.add("Tr4xCfg", jsonObject);
    }

    /**
     * Declares IOException only because of the enum definition's encodeToString. The nested
     * LimitCfg comes from encodeLimitConfig, so it may lack LowLtParam or HgLtParam.
     */
    private void encodeTr7xConfigForNetworkStPoint(BTR7XNWSetpointAdditionalConfig tr7xConfig) throws IOException {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("EnumEn", tr7xConfig.getEnumerated());
        jsonObject.addProperty("EnumDef", tr7xConfig.getEnumDefinition().encodeToString());
        jsonObject.addProperty("DefEnumV", tr7xConfig.getDefaultEnumValue().getOrdinal());
        jsonObject.addProperty("numOfDec", tr7xConfig.getNumberOfDecimals().getOrdinal());
        jsonObject.addProperty("IncDec", tr7xConfig.getIncrementDecrement().getOrdinal());
        jsonObject.add("LimitCfg", encodeLimitConfig(tr7xConfig.getLimitConfig()));
        jsonObject.add("SLabels", ISylkConfigEncoder.encodeSelectedLabel(tr7xConfig.getSelectLabelsToShowOnScreen()));
        jsonObj.add("Tr7xCfg", jsonObject);
    }

    /**
     * Builds FanStVal with one entry per fan state name and attaches it to the root.
     */
    private void encodeFanStatusValue(BFanCommandValues fanStatusValues) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Off", fanStatusValues.getOff());
        jsonObject.addProperty("On", fanStatusValues.getOn());
        jsonObject.addProperty("Auto", fanStatusValues.getAuto());
        jsonObject.addProperty("Low", fanStatusValues.getLow());
        jsonObject.addProperty("Medium", fanStatusValues.getMedium());
        jsonObject.addProperty("High", fanStatusValues.getHigh());
        jsonObj.add("FanStVal", jsonObject);
    }

    /**
     * The largest dispatch. A temperature parameter, for example, yields root keys CmnProp, EnFd,
     * ParamType 8, TempUT, Tr7xCfg, Tr4xCfg and Tr5xTempCfg, in that order. Because the tests run
     * in sequence, a class that satisfies two of them gets the earlier branch's code.
     */
    private void encodeOutParam() throws IOException {
        BSylkOutputParam outParam = ((BSylkOutputParam) sylkParam);
        jsonObj.addProperty("EnFd", outParam.getEnableFD());
        if (sylkParam instanceof BOccupancyOverrideCommand) {
            encodeParamType(6);
            BOccupancyOverrideCommand occCmd = (BOccupancyOverrideCommand) sylkParam;
            encodeTr7xConfigForOcc(occCmd.getTR7XConfig());
            encodeTr4xConfigForOcc(occCmd.getTR4XConfig());
        } else if (sylkParam instanceof BHumidityParam) {
            encodeParamType(4);
            BHumidityParam hum = (BHumidityParam) sylkParam;
            encodeTr7xConfigForHum(hum.getTR7XConfig());
            encodeTr4xConfigForHum(hum.getTR4XConfig());
            encodeTr5xConfigForHum(hum.getTR5XConfig());
        } else if (sylkParam instanceof BTemperatureParam) {
            encodeParamType(8);
            BTemperatureParam temp = (BTemperatureParam) sylkParam;
            jsonObj.addProperty("TempUT", temp.getTemperatureUnit().getOrdinal());
            encodeTr7xConfigForTemp(temp.getTR7XConfig());
            encodeTr4xConfigForTemp(temp.getTR4XConfig());
            encodeTr5xConfigForTemp(temp.getTR5XConfig());
        } else if (sylkParam instanceof BValueFromWallModuleParam) {
            // A wall-module value writes its enum settings, default value, limits and labels flat
            // on the root, not inside a variant block.
            encodeParamType(14);
            BValueFromWallModuleParam valFromWm = (BValueFromWallModuleParam) sylkParam;
            jsonObj.addProperty("AllwNullVal", valFromWm.getAllowNullValue());
            jsonObj.addProperty("EnumEn", valFromWm.getEnumerated());
            jsonObj.addProperty("EnumDef", valFromWm.getEnumDefinition().encodeToString());
            jsonObj.addProperty("DefEnumV", valFromWm.getDefaultEnumValue().getOrdinal());
            jsonObj.addProperty("numOfDec", valFromWm.getNumberOfDecimals().getOrdinal());
            jsonObj.addProperty("IncDec", valFromWm.getIncrementDecrement().getOrdinal());
            jsonObj.addProperty("DefVal", valFromWm.getDefaultValue());
            jsonObj.add("LimitCfg", encodeLimitConfig(valFromWm.getLimitConfig()));
            jsonObj.add("SLabels", ISylkConfigEncoder.encodeSelectedLabel(valFromWm.getSelectLabelsToShowOnScreen()));
        } else if (sylkParam instanceof BSylkActuatorOutputParam) {
            encodeParamType(16);
            BSylkActuatorOutputParam actuatorOutputParam = (BSylkActuatorOutputParam) sylkParam;
            jsonObj.addProperty("SAOT", actuatorOutputParam.getOutputType().getOrdinal());
        } else if (sylkParam instanceof BCO2Param) {
            // The cast comes before the ParamType write, but either order gives the same output.
            BCO2Param param = (BCO2Param) sylkParam;
            encodeParamType(1);
            encodeTr5xConfigForCo2(param.getTR5XConfig());
        } else if (sylkParam instanceof BTVOCParam) {
            encodeParamType(17);
            encodeTvocParamProp();
        } else if (sylkParam instanceof BPM10Param) {
            encodeParamType(20);
            encodeCommonPmParamProp();
        } else if (sylkParam instanceof BPM25Param) {
            encodeParamType(19);
            encodePm25ParamProp();
        } else if (sylkParam instanceof BPM1Param) {
            encodeParamType(18);
            encodeCommonPmParamProp();

        } else if (sylkParam instanceof BAirQualityIndexParam) {
            encodeParamType(21);
            encodeAQIParamProp();
        } else if (sylkParam instanceof BSensorAlarmParam) {
            // Sensor alarm and sensor failure each write only their referenced parameter's
            // relative ord. The lookup is unguarded, so a failure propagates out of encode.
            encodeParamType(22);
            jsonObj.addProperty("SylkParam", getRelativeOrdWRTIRMProgram(irmProgram, ((BSensorAlarmParam) sylkParam).getSylkParameter()));
        } else if (sylkParam instanceof BSensorFailureParam) {
            encodeParamType(23);
            jsonObj.addProperty("SylkParam", getRelativeOrdWRTIRMProgram(irmProgram, ((BSensorFailureParam) sylkParam).getSylkParameter()));
        }
    }

    /**
     * Builds SysStVals with one entry per status name and attaches it to the root.
     */
    private void encodeSystemStatus(BSystemStatusValues sysStatusValue) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Off", sysStatusValue.getOff());
        jsonObject.addProperty("Heat", sysStatusValue.getHeat());
        jsonObject.addProperty("Cool", sysStatusValue.getCool());
        jsonObject.addProperty("Reheat", sysStatusValue.getReheat());
        jsonObj.add("SysStVals", jsonObject);
    }

    /**
     * Each referenced limit ord is resolved in its own try block, so a failure on the low side
     * does not stop the high side. On UnresolvedException, the stored ord on the config is reset
     * to BOrd.NULL, so encoding can change the component. That side's key is then missing from the
     * result. Any other exception is only logged.
     */
    private JsonObject encodeLimitConfig(BParamLimitConfig limitConfig) {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("LowLtParam", getRelativeOrdWRTIRMProgram(irmProgram, limitConfig.getLowLimitFromSylkParamOrd()));
        } catch (Exception ex) {

            // Only UnresolvedException clears the reference; other failures leave it as it was and
            // just drop the key.
            if (ex instanceof UnresolvedException) {
                limitConfig.setLowLimitFromSylkParam(BOrd.NULL);
            }
            LOG.log(Level.SEVERE, ex.getMessage(), ex);
        }
        try {
            jsonObject.addProperty("HgLtParam", getRelativeOrdWRTIRMProgram(irmProgram, limitConfig.getHighLimitFromSylkParamOrd()));
        } catch (Exception ex) {

            if (ex instanceof UnresolvedException) {
                limitConfig.setHighLimitFromSylkParam(BOrd.NULL);
            }
            // Logged at FINEST, so with java.util.logging's default INFO level a high-side failure
            // leaves no visible trace, while the low side above logs at SEVERE.
            LOG.log(Level.FINEST, ex.getMessage(), ex);
        }
        // Written after both lookups, so the numeric limits are present even when neither
        // reference resolved.
        jsonObject.addProperty("LowLt", limitConfig.getLowLimit());
        jsonObject.addProperty("HgLt", limitConfig.getHighLimit());
        return jsonObject;
    }

    /**
     * The Tr4x temperature block holds only a decimals ordinal and the default offset. It has no
     * labels, unlike the Tr7x block below.
     */
    private void encodeTr4xConfigForTemp(BTR4XTempParamAdditionalConfig tr4xConfig) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("numOfDec", tr4xConfig.getNumberOfDecimals().getOrdinal());
        jsonObject.addProperty("SensrOffsetVal", tr4xConfig.getDefaultSensorOffsetValue());
        jsonObj.add("Tr4xCfg", jsonObject);
    }

    private void encodeTr7xConfigForTemp(BTR7XTempParamAdditionalConfig tr7xConfig) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("numOfDec", tr7xConfig.getNumberOfDecimals().getOrdinal());
        jsonObject.addProperty("SensrOffsetVal", tr7xConfig.getDefaultSensorOffsetValue());
        jsonObject.add("SLabels", ISylkConfigEncoder.encodeSelectedLabel(tr7xConfig.getSelectLabelsToShowOnScreen()));
        jsonObj.add("Tr7xCfg", jsonObject);
    }

    private void encodeTr4xConfigForHum(BTR4XHumidityParamAdditionalConfig tr4xConfig) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("numOfDec", tr4xConfig.getNumberOfDecimals().getOrdinal());
        jsonObject.addProperty("SensrOffsetVal", tr4xConfig.getDefaultSensorOffsetValue());
        jsonObj.add("Tr4xCfg", jsonObject);
    }

    /**
     * Holds each literal alarm value and, for each, the ord of a parameter that can supply it.
     * None of the five lookups is guarded. An unresolvable reference therefore throws out of
     * encode instead of being cleared as in encodeLimitConfig.
     */
    private void encodeTr5xConfigForTemp(BTR5XTempParamAdditionalConfig additionalConfig) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AlrmLmtEn", additionalConfig.getAlarmLimitEnable().getOrdinal());
        jsonObject.addProperty("AlrmLowLmt", additionalConfig.getAlarmLowLimit());
        jsonObject.addProperty("AlrmHighLmt", additionalConfig.getAlarmHighLimit());
        jsonObject.addProperty("AlrmDeadBand", additionalConfig.getAlarmDeadband());
        jsonObject.addProperty("AlrmTimeDelay", additionalConfig.getAlarmTimeDelay());
        jsonObject.addProperty("SensorOffset", additionalConfig.getSensorOffset());

        jsonObject.addProperty("AlarmLowLimitParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getAlarmLowLimitFromSylkParam()));
        jsonObject.addProperty("AlarmHighLimitParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getAlarmHighLimitFromSylkParam()));
        jsonObject.addProperty("AlarmDeadbandParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getAlarmDeadbandFromSylkParam()));
        jsonObject.addProperty("AlarmTimeDelayParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getAlarmTimeDelayFromSylkParam()));
        jsonObject.addProperty("SensorOffsetParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getSensorOffsetFromSylkParam()));

        jsonObj.add("Tr5xTempCfg", jsonObject);
    }

    /**
     * The CO2 block has high and high-high thresholds instead of low and high. Its five ord
     * lookups are likewise unguarded.
     */
    private void encodeTr5xConfigForCo2(BTR5XCO2ParamAdditionalConfig additionalConfig) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AlrmLmtEn", additionalConfig.getAlarmLimitEnable().getOrdinal());
        jsonObject.addProperty("AlrmHighLmt", additionalConfig.getAlarmHighLimit());
        jsonObject.addProperty("AlrmHighHighLmt", additionalConfig.getAlarmHighHighLimit());
        jsonObject.addProperty("AlrmDeadBand", additionalConfig.getAlarmDeadband());
        jsonObject.addProperty("AlrmTimeDelay", additionalConfig.getAlarmTimeDelay());
        jsonObject.addProperty("SensorOffset", additionalConfig.getSensorOffset());

        jsonObject.addProperty("AlarmHighHighLimitParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getAlarmHighHighLimitFromSylkParam()));
        jsonObject.addProperty("AlarmHighLimitParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getAlarmHighLimitFromSylkParam()));
        jsonObject.addProperty("AlarmDeadbandParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getAlarmDeadbandFromSylkParam()));
        jsonObject.addProperty("AlarmTimeDelayParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getAlarmTimeDelayFromSylkParam()));
        jsonObject.addProperty("SensorOffsetParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getSensorOffsetFromSylkParam()));

        jsonObj.add("Tr5xCo2Cfg", jsonObject);
    }

    /**
     * Same field set and unguarded lookups as the Tr5x temperature block, attached under
     * Tr5xHumCfg.
     */
    private void encodeTr5xConfigForHum(BTR5XHumidityParamAdditionalConfig additionalConfig) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AlrmLmtEn", additionalConfig.getAlarmLimitEnable().getOrdinal());
        jsonObject.addProperty("AlrmLowLmt", additionalConfig.getAlarmLowLimit());
        jsonObject.addProperty("AlrmHighLmt", additionalConfig.getAlarmHighLimit());
        jsonObject.addProperty("AlrmDeadBand", additionalConfig.getAlarmDeadband());
        jsonObject.addProperty("AlrmTimeDelay", additionalConfig.getAlarmTimeDelay());
        jsonObject.addProperty("SensorOffset", additionalConfig.getSensorOffset());

        jsonObject.addProperty("AlarmLowLimitParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getAlarmLowLimitFromSylkParam()));
        jsonObject.addProperty("AlarmHighLimitParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getAlarmHighLimitFromSylkParam()));
        jsonObject.addProperty("AlarmDeadbandParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getAlarmDeadbandFromSylkParam()));
        jsonObject.addProperty("AlarmTimeDelayParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getAlarmTimeDelayFromSylkParam()));
        jsonObject.addProperty("SensorOffsetParam", getRelativeOrdWRTIRMProgram(irmProgram, additionalConfig.getSensorOffsetFromSylkParam()));

        jsonObj.add("Tr5xHumCfg", jsonObject);
    }

    /**
     * Same fields as the Tr7x temperature block, so the two variant types are read identically
     * downstream.
     */
    private void encodeTr7xConfigForHum(BTR7XHumidityParamAdditionalConfig tr7xConfig) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("numOfDec", tr7xConfig.getNumberOfDecimals().getOrdinal());
        jsonObject.addProperty("SensrOffsetVal", tr7xConfig.getDefaultSensorOffsetValue());
        jsonObject.add("SLabels", ISylkConfigEncoder.encodeSelectedLabel(tr7xConfig.getSelectLabelsToShowOnScreen()));
        jsonObj.add("Tr7xCfg", jsonObject);
    }

    /**
     * OvrdTime is the ordinal of the hours choice, not a count of hours. When the bypass-time
     * lookup fails, ByPTimeParam is left out. An UnresolvedException also clears the stored ord on
     * the config.
     */
    private void encodeTr4xConfigForOcc(BTR42OccupancyOverrideAdditionalConfig tr4xConfig) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("OvrdType", tr4xConfig.getOverrideType().getOrdinal());
        jsonObject.addProperty("OvrdTime", tr4xConfig.getOverrideTimeHours().getOrdinal());
        try {
            jsonObject.addProperty("ByPTimeParam", getRelativeOrdWRTIRMProgram(irmProgram, tr4xConfig.getBypassTimeParamOrd()));
        } catch (Exception ex) {
            if (ex instanceof UnresolvedException) {
                tr4xConfig.setBypassTimeParam(BOrd.NULL);
            }
            LOG.log(Level.FINEST, ex.getMessage(), ex);
        }
        jsonObj.add("Tr4xCfg", jsonObject);
    }

    /**
     * Nests three override blocks and the occupancy values under Tr7xCfg. Only the
     * occupied-override block can lose a key to a failed lookup.
     */
    private void encodeTr7xConfigForOcc(BTR7XOccupancyOverrideAdditionalConfig tr7xConfig) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("OccOvrdToOccSetting", encodeOverrideToOccupiedSettings(tr7xConfig.getOverrideToOccupiedSettings()));
        jsonObject.add("OccOvrdToUnOccSetting", encodeOverrideToUnOccupiedSettings(tr7xConfig.getOverrideToUnoccupiedSettings()));
        jsonObject.add("OccOvrdToStdbySetting", encodeOverrideToStandbySettings(tr7xConfig.getOverrideToStandbySettings()));
        jsonObject.add("OccVals", encodeOccValuesSettings(tr7xConfig.getOccupancyValues()));
        jsonObj.add("Tr7xCfg", jsonObject);
    }

    /**
     * Returned rather than attached, so the caller picks the key; both occupancy status and
     * occupancy override use OccVals. BPI and SBI are icon ordinals.
     */
    private JsonElement encodeOccValuesSettings(BOccupancyValues occValues) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Occupied", occValues.getOccupied());
        jsonObject.addProperty("UnOccupied", occValues.getUnoccupied());
        jsonObject.addProperty("StandBy", occValues.getStandby());
        jsonObject.addProperty("ByPass", occValues.getBypass());
        jsonObject.addProperty("Null", occValues.getNull());
        jsonObject.addProperty("BPI", occValues.getBypassIcon().getOrdinal());
        jsonObject.addProperty("SBI", occValues.getStandbyIcon().getOrdinal());
        return jsonObject;
    }

    /**
     * The standby override carries its state and type ordinal, then the six shared time bounds.
     */
    private JsonElement encodeOverrideToStandbySettings(BStandbyOverrideDetailsConfig ovrdToStandbySettings) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("OvrdStdbyState", ovrdToStandbySettings.getOverrideStandbyState());
        jsonObject.addProperty("OvrdType", ovrdToStandbySettings.getOverrideType().getOrdinal());
        encodeOverrideDetails(ovrdToStandbySettings, jsonObject);
        return jsonObject;
    }

    /**
     * Adds the six min and max bounds into the caller's object rather than returning a new one, so
     * all three override builders share these field names. Each passes its own config, which must
     * be a BOverrideDetailsConfig.
     */
    private void encodeOverrideDetails(BOverrideDetailsConfig overrideDetails, JsonObject jsonObject) {
        jsonObject.addProperty("MinTimeDays", overrideDetails.getMinTimeDays());
        jsonObject.addProperty("MaxTimeDays", overrideDetails.getMaxTimeDays());
        jsonObject.addProperty("MinTimeHrs", overrideDetails.getMinTimeHours());
        jsonObject.addProperty("MaxTimeHrs", overrideDetails.getMaxTimeHours());
        jsonObject.addProperty("MinTimeMins", overrideDetails.getMinTimeMinutes());
        jsonObject.addProperty("MaxTimeMins", overrideDetails.getMaxTimeMinutes());
    }

    /**
     * The unoccupied override carries its state and type ordinal, then the shared time bounds. It
     * has no bypass reference.
     */
    private JsonElement encodeOverrideToUnOccupiedSettings(BUnOccupiedOverrideDetailsConfig ovrdToUnOccSettings) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("OvrdUnOccState", ovrdToUnOccSettings.getOverrideUnoccupiedState());
        jsonObject.addProperty("OvrdType", ovrdToUnOccSettings.getOverrideType().getOrdinal());
        encodeOverrideDetails(ovrdToUnOccSettings, jsonObject);
        return jsonObject;
    }

    /**
     * Only the occupied override carries NwByPassTime and a bypass-time reference. The ord is read
     * before the try so that the catch can clear it on the same config.
     */
    private JsonElement encodeOverrideToOccupiedSettings(BOccupiedOverrideDetailsConfig ovrdToOccSettings) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("OvrdOccState", ovrdToOccSettings.getOverrideOccupiedState());
        jsonObject.addProperty("OvrdType", ovrdToOccSettings.getOverrideType().getOrdinal());
        jsonObject.addProperty("NwByPassTime", ovrdToOccSettings.getUseNetworkBypassTimeOnly());
        encodeOverrideDetails(ovrdToOccSettings, jsonObject);
        BOrd bypassTimeParam = ovrdToOccSettings.getBypassTimeParamOrd();
        try {
            jsonObject.addProperty("ByPTimeParam", getRelativeOrdWRTIRMProgram(irmProgram, bypassTimeParam));
        } catch (Exception ex) {
            if (ex instanceof UnresolvedException) {
                ovrdToOccSettings.setBypassTimeParam(BOrd.NULL);
            }
            LOG.log(Level.FINEST, ex.getMessage(), ex);
        }
        return jsonObject;
    }

    /**
     * Addr2 is the device enum's ordinal and AddrEnumRange is that enum's whole range as text, so
     * the ordinal can be read against the range. encodeToString is why this method declares
     * IOException. EnFd is added only for the input, output and input-output kinds, so a parameter
     * of none of these has no EnFd in CmnProp.
     */
    private void encodeCommonProps() throws IOException {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Addr2", sylkParam.getSylkDevice().getOrdinal());
        jsonObject.addProperty("AddrTag", sylkParam.getSylkDevice().getTag());
        jsonObject.addProperty("AddrEnumRange", sylkParam.getSylkDevice().getRange().encodeToString());
        jsonObject.addProperty("PollIntrvl", sylkParam.getPollInterval().getOrdinal());
        jsonObject.addProperty("SSD", sylkParam.getSenDelta());
        if (sylkParam instanceof BSylkInputParam) {
            jsonObject.addProperty("EnFd", ((BSylkInputParam) sylkParam).getEnableFD());
        } else if (sylkParam instanceof BSylkOutputParam) {
            jsonObject.addProperty("EnFd", ((BSylkOutputParam) sylkParam).getEnableFD());
        } else if (sylkParam instanceof BSylkInputOutputParam) {
            jsonObject.addProperty("EnFd", ((BSylkInputOutputParam) sylkParam).getEnableFD());
        }
        jsonObject.addProperty("Ctg", sylkParam.getCategory());
        jsonObject.addProperty("ParamPermiss", sylkParam.getParamPermissions().getOrdinal());
        // Records the permissions enum's runtime class name beside its ordinal, so the ordinal
        // stays tied to the enum type it came from.
        jsonObject.addProperty("BTenantReadParamPermissionsEnum", sylkParam.getParamPermissions().getClass().getSimpleName());
        jsonObject.addProperty("Hidden", sylkParam.getHidden());
        jsonObj.add("CmnProp", jsonObject);
    }

    /**
     * The TVOC block has a unit ordinal plus the same alarm fields as the CO2 block. sylkParam is
     * recast on each line, and the five ord lookups are unguarded.
     */
    private void encodeTvocParamProp() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("TvocUnit", ((BTVOCParam) sylkParam).getUnit().getOrdinal());
        jsonObject.addProperty("AlrmLmtEn", ((BTVOCParam) sylkParam).getAlarmLimitEnable().getOrdinal());
        jsonObject.addProperty("AlrmHighLmt", ((BTVOCParam) sylkParam).getAlarmHighLimit());
        jsonObject.addProperty("AlrmHighHighLmt", ((BTVOCParam) sylkParam).getAlarmHighHighLimit());
        jsonObject.addProperty("AlrmDeadBand", ((BTVOCParam) sylkParam).getAlarmDeadband());
        jsonObject.addProperty("AlrmTimeDelay", ((BTVOCParam) sylkParam).getAlarmTimeDelay());
        jsonObject.addProperty("SensorOffset", ((BTVOCParam) sylkParam).getSensorOffset());

        jsonObject.addProperty("AlarmHighHighLimitParam",
                getRelativeOrdWRTIRMProgram(irmProgram, ((BTVOCParam) sylkParam).getAlarmHighHighLimitFromSylkParam()));
        jsonObject.addProperty("AlarmHighLimitParam", getRelativeOrdWRTIRMProgram(irmProgram, ((BTVOCParam) sylkParam).getAlarmHighLimitFromSylkParam()));
        jsonObject.addProperty("AlarmDeadbandParam", getRelativeOrdWRTIRMProgram(irmProgram, ((BTVOCParam) sylkParam).getAlarmDeadbandFromSylkParam()));
        jsonObject.addProperty("AlarmTimeDelayParam", getRelativeOrdWRTIRMProgram(irmProgram, ((BTVOCParam) sylkParam).getAlarmTimeDelayFromSylkParam()));
        jsonObject.addProperty("SensorOffsetParam", getRelativeOrdWRTIRMProgram(irmProgram, ((BTVOCParam) sylkParam).getSensorOffsetFromSylkParam()));

        jsonObj.add("Tr50Tvoc", jsonObject);
    }

    /**
     * For PM1 and PM10, only the sensor offset value and the ord of its source parameter are
     * written, under Tr50CommonPm.
     */
    private void encodeCommonPmParamProp() {
        JsonObject jsonObject = new JsonObject();
        BPM1Param param = (BPM1Param) sylkParam;
        jsonObject.addProperty("SensorOffset", param.getSensorOffset());
        jsonObject.addProperty("SensorOffsetParam", getRelativeOrdWRTIRMProgram(irmProgram, param.getSensorOffsetFromSylkParam()));
        jsonObj.add("Tr50CommonPm", jsonObject);
    }

    /**
     * Unlike PM1 and PM10, PM2.5 also carries the full alarm set shaped like the CO2 block, with
     * five unguarded lookups.
     */
    private void encodePm25ParamProp() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AlrmLmtEn", ((BPM25Param) sylkParam).getAlarmLimitEnable().getOrdinal());
        jsonObject.addProperty("AlrmHighLmt", ((BPM25Param) sylkParam).getAlarmHighLimit());
        jsonObject.addProperty("AlrmHighHighLmt", ((BPM25Param) sylkParam).getAlarmHighHighLimit());
        jsonObject.addProperty("AlrmDeadBand", ((BPM25Param) sylkParam).getAlarmDeadband());
        jsonObject.addProperty("AlrmTimeDelay", ((BPM25Param) sylkParam).getAlarmTimeDelay());
        jsonObject.addProperty("SensorOffset", ((BPM25Param) sylkParam).getSensorOffset());

        jsonObject.addProperty("AlarmHighHighLimitParam",
                getRelativeOrdWRTIRMProgram(irmProgram, ((BPM25Param) sylkParam).getAlarmHighHighLimitFromSylkParam()));
        jsonObject.addProperty("AlarmHighLimitParam", getRelativeOrdWRTIRMProgram(irmProgram, ((BPM25Param) sylkParam).getAlarmHighLimitFromSylkParam()));
        jsonObject.addProperty("AlarmDeadbandParam", getRelativeOrdWRTIRMProgram(irmProgram, ((BPM25Param) sylkParam).getAlarmDeadbandFromSylkParam()));
        jsonObject.addProperty("AlarmTimeDelayParam", getRelativeOrdWRTIRMProgram(irmProgram, ((BPM25Param) sylkParam).getAlarmTimeDelayFromSylkParam()));
        jsonObject.addProperty("SensorOffsetParam", getRelativeOrdWRTIRMProgram(irmProgram, ((BPM25Param) sylkParam).getSensorOffsetFromSylkParam()));

        jsonObj.add("Tr50Pm25", jsonObject);
    }

    /**
     * Alarm thresholds here are unhealthy and moderate scores instead of high and high-high
     * limits, and there is no sensor offset. The four lookups are unguarded, so a failure leaves
     * encode.
     */
    private void encodeAQIParamProp() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AlrmLmtEn", ((BAirQualityIndexParam) sylkParam).getAlarmLimitEnable().getOrdinal());
        jsonObject.addProperty("UnhealthyScore", ((BAirQualityIndexParam) sylkParam).getUnhealthyScore());
        jsonObject.addProperty("ModerateScore", ((BAirQualityIndexParam) sylkParam).getModerateScore());

        jsonObject.addProperty("AlrmDeadBand", ((BAirQualityIndexParam) sylkParam).getAlarmDeadband());
        jsonObject.addProperty("AlrmTimeDelay", ((BAirQualityIndexParam) sylkParam).getAlarmTimeDelay());

        jsonObject.addProperty("UnhealthyScoreParam",
                getRelativeOrdWRTIRMProgram(irmProgram, ((BAirQualityIndexParam) sylkParam).getUnhealthyScoreFromSylkParam()));
        jsonObject.addProperty("ModerateScoreParam",
                getRelativeOrdWRTIRMProgram(irmProgram, ((BAirQualityIndexParam) sylkParam).getModerateScoreFromSylkParam()));
        jsonObject.addProperty("AlarmDeadbandParam", getRelativeOrdWRTIRMProgram(irmProgram, ((BAirQualityIndexParam) sylkParam).getAlarmDeadbandFromSylkParam()));
        jsonObject.addProperty("AlarmTimeDelayParam", getRelativeOrdWRTIRMProgram(irmProgram, ((BAirQualityIndexParam) sylkParam).getAlarmTimeDelayFromSylkParam()));

        jsonObj.add("Tr50Aqi", jsonObject);
    }

}
