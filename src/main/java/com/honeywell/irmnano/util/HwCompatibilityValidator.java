/*
 * Checks an IRM program's terminal and function block configuration against the hardware limits of
 * a chosen device model, and collects the problems as readable error strings. The constructor
 * scans the program's terminals folder once and caches the assigned I/O terminal blocks by type.
 * Every later terminal check reads that cache, while the wall module, blind, light and floating
 * blocks are rescanned from the DDC folders on each call. validateModel runs the count checks
 * first, then the characteristic, hardware-block wiring and duplication checks, then the wall
 * module limit, all appending to one list. Per-model counts and supported characteristics come
 * from HwCompatibilityConfiguration and DeviceModelEnum, and most messages come from LexiconUtil
 * keyed by NanoError.
 */
package com.honeywell.irmnano.util;

import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.AutomaticProperties;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;
import com.honeywell.irmnano.manager.HwCompatibilityConfiguration;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoFolderType;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BString;
import javax.baja.util.BTypeSpec;

/**
 * Each instance is bound to one program, and its terminal cache is filled in the constructor and
 * never rebuilt. Terminals added or reassigned after construction are therefore invisible to the
 * count, characteristic, duplication and wiring checks until a new validator is created.
 */
public class HwCompatibilityValidator {
    /**
     * The logger and prefix are used only by the UI duplication check, which logs its progress at
     * finest level.
     */
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    private static final String LOG_PREFIX = HwCompatibilityValidator.class.getSimpleName();
    /**
     * Parameter ordinal that validateForCorrectAcutatorConfiguration treats as "not connected" for
     * a motor terminal. validateHwTerminalPoints skips the same value, written there as a literal.
     */
    private static final int NOT_CONNECTED = 255;
    /**
     * In the AO branch of validateHwTerminalPoints, this ordinal is accepted even when it is
     * larger than the model's AO count.
     */
    private static final int LED_OUTPUT = 32;
    /**
     * Used as prefix lengths when splitting a terminal display name such as "AO3" or "UIO12" into
     * its type and number. THREE is also the wall module limit passed into the limit message.
     */
    private static final int TWO = 2;
    private static final int THREE = 3;
    public static final String BYP_FAN_TERMINAL = "BypFanTerminal";
    public static final String LED_TERMINAL = "LedTerminal";
    public static final String PUSH_BUTTON_OPEN_TERMINAL= "PushButtonOpenTerminal";
    public static final String PUSH_BUTTON_CLOSE_TERMINAL= "PushButtonCloseTerminal";
    public static final String PUSH_BUTTON1_TERMINAL= "PushButton1Terminal";
    public static final String PUSH_BUTTON2_TERMINAL= "PushButton2Terminal";
    public static final String MOTOR_CLOSE_TERMINAL= "MotorCloseTerminal";
    public static final String MOTOR_OPEN_TERMINAL= "MotorOpenTerminal";
    public static final String OPERATION_PAR= "OperationPar";
    public static final String SYNCH_OPERATION = "SynchOperation";
    public static final String POWER_TERMINAL = "PowerTerminal";
    public static final String DIMMING_TERMINAL = "DimmingTerminal";
    public static final String AO_TERMINAL_TYPE = "honIrmControl:AoTerminal";
    public static final String BO_TERMINAL_TYPE = "honIrmControl:BoTerminal";
    public static final String UI_TERMINAL_TYPE = "honIrmControl:UiTerminal";
    public static final String SERVICE_PIN_TYPE = "honIrmControl:ServicePinTerminal";
    public static final String FLOW_SENSOR_TYPE = "honIrmControl:FlowSensor";
    public static final String ACTUATOR_POS_TYPE = "honIrmControl:ActuatorPositionFeedback";
    public static final String UIO_TERMINAL_TYPE = "honIrmControl:UioTerminal";
    public static final String BI_TERMINAL_TYPE = "honIrmControl:BiTerminal";
    public static final String CO_TERMINAL_TYPE = "honIrmControl:CoTerminal";
    public static final String TEMPERATURE_SENSOR_TYPE = "honIrmControl:TemperatureSensor";
    public static final String HUMIDITY_SENSOR_TYPE ="honIrmControl:HumiditySensor";
    public static final String PROXIMITY_SENSOR_TYPE ="honIrmControl:ProximitySensor";
    public static final String LIGHT_SENSOR_TYPE ="honIrmControl:LightSensor";
    public static final String VOC_SENSOR_TYPE = "honIrmControl:VOCSensor";
    public static final String CO2_SENSOR_TYPE = "honIrmControl:CO2Sensor";
    public static final String WALLMADULE_HVACA_TYPE = "honIrmControl:WmConfigHvacA";
    public static final String BLIND_A_TYPE = "honIrmControl:BlindA";
    public static final String LIGHT_A_TYPE = "honIrmControl:LightA";
    public static final String FLOATING_TYPE = "honIrmControl:Floating";
    /**
     * Index-aligned with KNOWN_TERMINAL_NAMES: validateDevModelTerminalCounts reads both lists by
     * the same index, so adding or reordering a type here needs the matching name at the same
     * position there. The same list also decides which components addComponentToList caches.
     */
    private static final List<String> TERMINAL_TYPES = Arrays.asList(
            CO_TERMINAL_TYPE,
            AO_TERMINAL_TYPE,
            BO_TERMINAL_TYPE,
            UI_TERMINAL_TYPE,
            SERVICE_PIN_TYPE,
            FLOW_SENSOR_TYPE,
            ACTUATOR_POS_TYPE,
            UIO_TERMINAL_TYPE,
            BI_TERMINAL_TYPE,
            TEMPERATURE_SENSOR_TYPE,
            HUMIDITY_SENSOR_TYPE,
            PROXIMITY_SENSOR_TYPE,
            LIGHT_SENSOR_TYPE,
            VOC_SENSOR_TYPE,
            CO2_SENSOR_TYPE
    );

    /**
     * Returns a read-only view, so callers cannot change which terminal types are scanned or
     * counted.
     */
    public static List<String> getIOTerminalTypes () {
        return Collections.unmodifiableList(TERMINAL_TYPES);
    }

    /**
     * Terminal names passed to HwCompatibilityConfiguration.getTerminalCount, one per entry of
     * TERMINAL_TYPES at the same index. They also appear in the count error messages.
     */
    public static final List<String> KNOWN_TERMINAL_NAMES = Arrays.asList(
            "CO",
            "AO",
            "BO",
            "UI",
            "Service Pin",
            "Flow Sensor",
            "ActuatorPositionFeedback",
            "UIO",
            "BI",
            "Temperature Sensor",
            "Humidity Sensor",
            "Proximity Sensor",
            "Light Sensor",
            "VOC Sensor",
            "CO2 Sensor");

    /**
     * Compared case-insensitively with an AO terminal's Characteristic string; on FCU models a
     * match is reported as unsupported.
     */
    private static final String VAV_CHAREC_PROP = "4-20mAmp";
    /**
     * A BO terminal whose characteristic differs from this exact, case-sensitive string is
     * rejected unless the model is an SMB-IO model. The two slot names below are the links checked
     * by isLinksSupportedForHwFB.
     */
    private static final String BO_TERMINAL_CHARCTERISTICS = "BinaryDirect";
    private static final String BO_TERMINAL_SLOT = "OutCharacteristic";
    private static final String FLOWSENSOR_TERMINAL_SLOT = "OutFlowTubeStatus";
    private static final String MILLIOHMS = "milliOhms";
    /**
     * Compared case-insensitively in most checks, so "Unused" and "UnUsed" are both treated as an
     * unassigned characteristic or type.
     */
    public static final String UNUSED = "Unused";
    /**
     * Analog input characteristics allowed on models with limited UIO support. List.contains is
     * case-sensitive, which is why both spellings of unused appear. The SlotPath.unescape entries
     * let the list match the unescaped strings read from the terminal parameters.
     */
    private static final List<String> UioAnalogInputCharacteristicForBeatsControllers = Arrays.asList(UNUSED, "UnUsed", SlotPath.unescape("0-10 Volt"), MILLIOHMS, SlotPath.unescape("2-10 Volt")
            , SlotPath.unescape("0-20 mAmp"), SlotPath.unescape("4-20 mAmp"), "NTC10KType2", "NTC20K", "PT100", "PT1000", "BALCO500", "SetPt10KCharacteristic", "Ni1000TK5000", "NTC10KType3", SlotPath.unescape("10K3A1"), "PT3000", "NickelClassBDIN43760", SlotPath.unescape("JOHNSON A99"));
    /**
     * Analog output characteristics that isUIOCharacteristicNotSupportedForModel rejects on SMB
     * models.
     */
    private static final List<String> UioAnalogOutputCharacteristicNotForSMB = Arrays.asList(SlotPath.unescape("Reverse_0-20 mAmps"), SlotPath.unescape("Reverse_4-20 mAmps"));
    public static final String ANALOG_INPUT = "AnalogInput";
    public static final String ANALOG_OUTPUT = "AnalogOutput";
    public static final String BINARY_OUTPUT = "BinaryOutput";
    public static final String BINARY_INPUT = "BinaryInput";
    /**
     * These strings are the expected UIO in-types and characteristics for each hardware function
     * block terminal. They must match the values returned by getValidCharacteristicsForUIOFB.
     */
    public static final String BINARY_DIRECT_DRY_CONTACT = "Binary Direct_DryContact";
    public static final String BINARY_DIRECT = "BinaryDirect";
    public static final String BINARY_REVERSE = "BinaryReverse";
    public static final String DIRECT_0_10V = "Direct_0_10 Volt";
    public static final String CHOPPER_OUTPUT = "ChopperOutput";
    /**
     * The only non-unused characteristic a UI terminal may have when a hardware function block is
     * wired to it. AO_CHARECTERISTIC plays the same role for AO terminals.
     */
    public static final String UI_CHARECTERISTIC =  "BinaryDirect";
    public static final String AO_CHARECTERISTIC =  "Direct 0..10 Volt";
    /**
     * The two characteristics validateCOCharacteristic accepts for a CO terminal used by a
     * floating, light or blind block.
     */
    public static final String DIRECT_28_V_DC =  "Direct 28V DC";
    public static final String DIRECT_28_V_50_HZ_SQ  =  "Direct 28V / 50 Hz SQ";
    /**
     * Created fresh in the constructor; it is the source of every per-model terminal count and
     * characteristic lookup.
     */
    private HwCompatibilityConfiguration hwCompatibilityConfigObj;
    /**
     * Maps an entry of TERMINAL_TYPES to the terminal blocks of that type that have a pin
     * assigned, in folder order. Types with no such blocks have no key, hence the getOrDefault
     * calls throughout.
     */
    private Map<String, List<BNanoFunctionBlock>> availableIOFunctionBlocks = new HashMap<>();
    private BIrmProgram bIrmProgram = null;
    /**
     * A null program is rejected with UnsupportedOperationException, so every instance method can
     * use bIrmProgram without a null check.
     */
    public HwCompatibilityValidator(BIrmProgram bIrmProgram) {
        if(bIrmProgram!=null) {
        this.bIrmProgram =  bIrmProgram;
        this.hwCompatibilityConfigObj =  new HwCompatibilityConfiguration();
        // The only place the terminal cache is filled; it replaces the empty map from the field
        // initializer.
        this.availableIOFunctionBlocks = getAvailableIOFunctionBlocks(bIrmProgram);
    }
        else {
            throw new UnsupportedOperationException("Failed to create HwCompatibilityValidator Instance");
        }
    }

    /**
     * Returns the internal map itself, so changes made by a caller affect every later validation
     * on this instance.
     */
    public Map<String, List<BNanoFunctionBlock>> getAvailableIOFunctionBlocks() {
        return availableIOFunctionBlocks;
    }

    /**
     * Validates the given series configuration
     * @param selectedModelName device Model number
     * @param isDeviceOnline Whether or not device is currently online
     * @return list of all error messages
     */
    public List<String> validateModel(String selectedModelName, boolean isDeviceOnline) {

        // A null or empty model name skips all checks and returns an immutable empty list.
        if((null == selectedModelName) || (selectedModelName.isEmpty())) return Collections.emptyList();

        // Create an error list to hold all errors generated for this configuration
        List<String> errorList = new ArrayList<>();

        // Count errors are added first; the overall IO limit error is then inserted at index 0, so
        // it heads the returned list.
        validateDevModelTerminalCounts(selectedModelName, errorList, isDeviceOnline);

        // Characteristic, wiring and duplication errors follow the count errors in the same list.
        validateFunctionBlockTerminals(selectedModelName, errorList);

        // validate Wall Module limit to up to Three allowed
        checkWmFunBlksAllowed(bIrmProgram, errorList);

        // The caller gets an immutable empty list when nothing failed, otherwise the mutable list
        // that was built here.
        if(errorList.isEmpty()) return Collections.emptyList();

        return errorList;
    }

    /**
     * Rescans the DDC folders rather than using the terminal cache. With four or more wall modules
     * it adds one error that names every wall module found, not only the surplus ones.
     */
    private void checkWmFunBlksAllowed(BIrmProgram irmProgram, List<String> errorList) {

        // lets get a map of all Control Function Blocks that exist in this controller
        Map<String,List<BNanoFunctionBlock>> existingCtrlFunBlks = getAvailableHwFunctionBlocks(irmProgram);

        // the list of available wall modules
        List<BNanoFunctionBlock> availableWmFunBlkList = existingCtrlFunBlks.getOrDefault(WALLMADULE_HVACA_TYPE, new ArrayList<>());

        // lets make sure that if we have more than 3 wall modules, we issue an error
        if (availableWmFunBlkList.size() > 3 ) {
            // Slot paths are joined with newlines. For example, four wall modules give one message
            // with limit 3 and four paths on separate lines.
            StringBuilder fbPaths = new StringBuilder();
            for (BNanoFunctionBlock fb : availableWmFunBlkList){
                if (fbPaths.length()>0) {
                    fbPaths.append("\n");
                }
                fbPaths.append(fb.getSlotPath().toString());
            }
            // The limit in the message comes from THREE, while the test above uses the literal 3;
            // both must change together.
            errorList.add(LexiconUtil.getText(NanoError.WALL_MODULE_EXCEEDED_CREATION_LIMIT, THREE, fbPaths.toString()));
        }

    } // end check Wall Module limit

    // Checks that you have specified enough terminals for your I/O function blocks
    /**
     * @param selectedModelName devicemodeel number
     * @param errorList list of error messages to update
     * @param isDeviceOnline true if device is online
     */
    public void validateDevModelTerminalCounts(String selectedModelName, List<String> errorList, boolean isDeviceOnline){
        // Summed across every terminal type so that the model's overall "IO" limit can be checked
        // after the loop.
        int totalTerminalsExist = 0;

        // Check each different type of I/O function block type for this configuration:
        for (int i = 0 ; i < TERMINAL_TYPES.size(); i++) {

            // Get the terminal name for 1. this function block type and 2. the current device model
            String terminalName = KNOWN_TERMINAL_NAMES.get(i);
            // The number of terminals of this kind the model provides; a zero count means the
            // model has none.
            int actualTerminalCount = hwCompatibilityConfigObj.getTerminalCount(terminalName, selectedModelName);

            // Get the list of I/O function blocks for this particular function block type
            List<BNanoFunctionBlock> terminalsExist = availableIOFunctionBlocks.getOrDefault(TERMINAL_TYPES.get(i), new ArrayList<>());
            // Terminals of every type count toward the total, including those over the per-type
            // limit.
            totalTerminalsExist+=terminalsExist.size();

            // Three outcomes per type. If more terminals are configured than supported, it is an
            // unsupported-terminal error when the model has none, otherwise an exceeded error. If
            // fewer are configured and the device is offline, it is a shortfall error. For
            // example, 6 UI blocks on a model with 4 UI reports 4, 6 and the names of the last
            // two; 2 of 4 reports a shortfall only while offline.
            if (terminalsExist.size() > actualTerminalCount) {
                // A zero count means the model has no such terminal, so the error names the
                // terminal type instead of listing surplus blocks.
                if (actualTerminalCount == 0) {
                    // We have an unsupported point for this device
                    errorList.add(LexiconUtil.getText(NanoError.UNSUPPORTED_HW_TERMINAL, terminalName, selectedModelName));
                } else {
                    // getUnSupportedHwTerminals names the blocks beyond the supported count, taken
                    // from the end of the cached list.
                    errorList.add(LexiconUtil.getText(NanoError.TERMINAL_EXCEEDED_HW_COMPATIBILITY_LIMIT,
                            terminalName, actualTerminalCount, terminalsExist.size(), getUnSupportedHwTerminals(terminalsExist, actualTerminalCount)));
                }
            } else if ((!isDeviceOnline) && (terminalsExist.size() < actualTerminalCount)) {
                // When online, having fewer terminal blocks than the hardware offers is accepted
                // without an error.
                errorList.add(LexiconUtil.getText(NanoError.TERMINAL_COUNT_LESS_THEN_COMPATIBILITY_LIMIT, terminalName, terminalsExist.size(), actualTerminalCount));
            }

            // For AO, BO and UIO points, check the links and that no terminal is used in multiple places
            if ("honIrmControl:AoTerminal".equalsIgnoreCase(TERMINAL_TYPES.get(i))) {
                validateTerminalLinks(terminalsExist, HardwareFunctionBlock.ID_TERMINAL_AO, errorList);
            } else

                if ("honIrmControl:BoTerminal".equalsIgnoreCase(TERMINAL_TYPES.get(i))){
               validateTerminalLinks(terminalsExist, HardwareFunctionBlock.ID_TERMINAL_BO, errorList);
            } else

                if ("honIrmControl:UioTerminal".equalsIgnoreCase(TERMINAL_TYPES.get(i))){
                validateTerminalLinks(terminalsExist, HardwareFunctionBlock.ID_TERMINAL_UIO, errorList);
            }

        } // end for loop (checking each Terminal Type)

        // Aggregate limit stored under the name "IO". For example, a model allowing 20 with 22
        // cached terminals gives an error reporting 20 and 22.
        int totalSupportedIOTerminals = hwCompatibilityConfigObj.getTerminalCount("IO",selectedModelName);
        if(totalTerminalsExist > totalSupportedIOTerminals) {
            // Inserted at the front rather than appended, so this error precedes the per-type
            // count errors.
            errorList.add(0, LexiconUtil.getText(NanoError.IO_TERMINAL_EXCEEDED_LIMIT, "IO", totalSupportedIOTerminals, totalTerminalsExist));
        }
    }

    /**
     * Validates that everything configured in the FunctionBlocks is valid on provided model of device
     * Checks for incompatibility in:
     * 1. Terminal characteristics
     * 2. Terminal configuration
     * 3. Terminal duplications
     * @param modelName device model name
     * @param errorList list of error messages to update
     */
    public void validateFunctionBlockTerminals(String modelName, List<String> errorList){

        // check UIO terminal characteristics
        checkUIOTerminalCharacteristics(modelName, errorList);

        // check UI terminal characteristics
        checkUITerminalCharacteristics(modelName, errorList);

        // check AO terminal characteristics
        checkAOTerminalCharacteristics(modelName, errorList);

        // check BO terminal characteristics
        checkBOTerminalCharacteristics(modelName, errorList);

        // check terminal configuration
        validateTerminalConfigurationWithHWFunctionBlocks(modelName, errorList);

        // Check for terminal duplications (for UIO, UI, BO, BI, AO, and CO)
        checkUIOTerminalDuplication(errorList);
        checkUITerminalDuplication(errorList);
        checkBOTerminalDuplication(errorList);
        checkBITerminalDuplication(errorList);
        checkAOTerminalDuplication(errorList);
        checkCOTerminalDuplication(errorList);
    }

    /**
     * Rescans the DDC folders on every call. For each hardware block type it picks the terminal
     * parameter slots to check, then validates the terminal each slot points at. It returns the
     * same list it was given, after appending to it.
     */
    public List<String> validateTerminalConfigurationWithHWFunctionBlocks(String modelName, List<String> errorList) {

        // lets get a map of all Control Function Blocks that exist in this controller
        Map<String, List<BNanoFunctionBlock>> availableHwFunctionBlocks = getAvailableHwFunctionBlocks(bIrmProgram);

        // getAvailableHwFunctionBlocks only ever stores the four keys handled below, so the
        // default branch, which leaves the slot list null, is not reached from this caller.
        for(String fbType : availableHwFunctionBlocks.keySet()) {
            List<String> inputTerminalList = null;
            List<BNanoFunctionBlock> functionBlockList = availableHwFunctionBlocks.getOrDefault(fbType, new ArrayList<>());
            switch (fbType) {
                case WALLMADULE_HVACA_TYPE:
                    inputTerminalList = Arrays.asList(BYP_FAN_TERMINAL, LED_TERMINAL);
                    break;
                case BLIND_A_TYPE:
                    inputTerminalList = Arrays.asList(PUSH_BUTTON_CLOSE_TERMINAL, PUSH_BUTTON_OPEN_TERMINAL, MOTOR_CLOSE_TERMINAL, MOTOR_OPEN_TERMINAL);
                    break;
                case LIGHT_A_TYPE:
                    inputTerminalList = Arrays.asList(PUSH_BUTTON1_TERMINAL, PUSH_BUTTON2_TERMINAL, POWER_TERMINAL, DIMMING_TERMINAL);
                    break;
                case FLOATING_TYPE:
                    //Validate Synch Op
                    inputTerminalList = Arrays.asList(SYNCH_OPERATION);
                    // The synch operation check sees only the SynchOperation slot. The list is
                    // then replaced, so validateHwTerminalPoints below receives only the two motor
                    // slots for floating blocks.
                    validateFloatingForSynchOp(inputTerminalList, functionBlockList, errorList);
                    //Validate Motor ports for Actuators and other terminal types together
                    inputTerminalList = Arrays.asList(MOTOR_CLOSE_TERMINAL, MOTOR_OPEN_TERMINAL);
                    // Checks actuator use on the motor terminals before the generic terminal point
                    // check runs on the same slots.
                    validateFloating (modelName, inputTerminalList, functionBlockList, errorList);
                    break;
                default:
                    break;
            }
            // Runs once per hardware block type with that type's slot list; every block of the
            // type is checked against every listed slot.
            validateHwTerminalPoints(modelName,inputTerminalList,functionBlockList,errorList,fbType);

        }

        // The same list that was passed in, returned so calls can be chained.
        return errorList;
    }

    /**
     * fbTerminals must hold at least two names: index 0 is read as the close terminal and index 1
     * as the open terminal. Every block in the list is checked.
     */
    public void validateFloating(String selectedModelName,  List<String> fbTerminals, List<BNanoFunctionBlock> functionBlocks, List<String> errorList){
        for (BNanoFunctionBlock funBlk : functionBlocks) {
            // A missing slot yields null here, which getTerminalValue turns into -1.
            BIrmParameter motorCloseParam = (BIrmParameter) funBlk.get(SlotPath.escape(fbTerminals.get(0)));
            int closeParamVal = getTerminalValue(motorCloseParam);
            BIrmParameter motorOpenParam = (BIrmParameter) funBlk.get(SlotPath.escape(fbTerminals.get(1)));
            int openParamVal = getTerminalValue(motorOpenParam);
            // The ordinals are compared as read; no offset is applied before the actuator check.
            validateForCorrectAcutatorConfiguration(selectedModelName, errorList, funBlk, closeParamVal, openParamVal);
        }
    }

    /**
     * Checks a pair of motor terminals only when neither ordinal is NOT_CONNECTED. It treats
     * ordinals 201 to 300 as actuator outputs, following the comments below.
     */
    private void validateForCorrectAcutatorConfiguration(String selectedModelName, List<String> errorList, BNanoFunctionBlock funBlk, int closeParamVal, int openParamVal) {
        // An ordinal of -1 from a missing slot is not equal to NOT_CONNECTED, so it still passes
        // this guard, but it is never inside the 201 to 300 range.
        if (closeParamVal != NOT_CONNECTED && openParamVal != NOT_CONNECTED ) {
            // Current model supports Actuators (VAV Sizes)
            if (DeviceModelEnum.VA423B24N.getModelName().equalsIgnoreCase(selectedModelName)
                    || DeviceModelEnum.getIPVAVModels().contains(selectedModelName)
                    || DeviceModelEnum.getMSTPVAVModels().contains(selectedModelName)
                    || DeviceModelEnum.getT1LVAVModels().contains(selectedModelName)) {
                // On VAV models an error is raised only when exactly one terminal is in range. For
                // example, close 210 and open 5 is an error, while 210 and 250 is accepted.
                if ((betweenRange(closeParamVal, 200, 300) && !betweenRange(openParamVal, 200, 300)) ||
                        (!betweenRange(closeParamVal, 200, 300) && betweenRange(openParamVal, 200, 300))) {
                    errorList.add(LexiconUtil.getText(NanoError.ACTUATORS_NOT_COMBINED_WITH_OTHER_TERMINAL_TYPES, funBlk.getDisplayName(null)));
                }
            } else {
                // Actuators (VAV Sizes) used in Non-VAV controller
                if (betweenRange(closeParamVal, 200, 300) || betweenRange(openParamVal, 200, 300)) {
                    // On other models either terminal in range is an error. For example, close 210
                    // with open 5 reports this message naming the model and the block.
                    errorList.add(LexiconUtil.getText(NanoError.ACTUATOR_ONLY_SUPPORT_FOR_VAV_DEVICES,
                            selectedModelName, funBlk.getDisplayName(null)));
                }
            }
        }
    }

    /**
     * Excludes the start and includes the end: with 200 and 300, 200 gives false while 201 and 300
     * give true.
     */
    private boolean betweenRange(int terminalValue, int startExclude, int endInclude){
        return (terminalValue > startExclude && terminalValue <= endInclude);
    }

    /**
     * Flags floating blocks whose SynchOperation ordinal is above 4 when model feature ordinal 22
     * is unsupported for the block's own program model and controller version. The feature lookup
     * runs for every block, even when the ordinal is 4 or less.
     */
    public void validateFloatingForSynchOp(List<String> fbTerminals, List<BNanoFunctionBlock> functionBlocks, List<String> errorList){
        for (BNanoFunctionBlock funBlk : functionBlocks) {
            BIrmParameter synchOpParam = (BIrmParameter) funBlk.get(SlotPath.escape(fbTerminals.get(0)));
            int synchOpParamVal = getTerminalValue(synchOpParam);
            // Ordinals 0 through 4 are accepted on any model; only larger ordinals need the
            // feature.
            int synchOpParamValEnumNotSupported = 4;
            boolean isFeatureSupported = funBlk.getProgram().isFeatureSupported(DeviceModelEnum.make(
                    funBlk.getProgram().getControlManager().getModelName()), funBlk.getProgram().getControlManager().getControllerVersion(), BModelFeaturesEnum.make(22));
            // A missing slot gives -1, which is never above 4, so the message below reads the
            // parameter only when it exists.
            if (synchOpParamVal > synchOpParamValEnumNotSupported && !isFeatureSupported) {
                errorList.add(LexiconUtil.getText(NanoError.FLOATINGFB_SYNCHOP_OPERATION_PARAM_NOT_SUPPORTED, funBlk.getDisplayName(null), synchOpParam, synchOpParam.getPropertyInParent().getDefaultDisplayName(null),
                        funBlk.getSlotPath()));
            }
        }
    }

    /**
     * Check if there are any UIO terminals using unsupported characteristics
     * @param selectedModelName device model number
     * @param errorList list of validation error messages so far
     */
    public void checkUIOTerminalCharacteristics(String selectedModelName, List<String> errorList){
        // Checks only the first N cached UIO blocks, where N is the model's UIO count. The surplus
        // blocks were already reported by validateDevModelTerminalCounts. For example, with 8
        // supported and 10 cached, the first 8 in folder order are checked.
        int uioTerminalCount = 0;
        List<BNanoFunctionBlock> uioTerminals = availableIOFunctionBlocks.getOrDefault(UIO_TERMINAL_TYPE, new ArrayList<>());
        int totalUIOTerminals = hwCompatibilityConfigObj.getTerminalCount("UIO", selectedModelName);
        for (BNanoFunctionBlock uioTerminal : uioTerminals) {
            ++uioTerminalCount;
            // Stops at the first block past the model's count; a count of zero means no block is
            // checked.
            if (uioTerminalCount > totalUIOTerminals) break;
            validateAndGetErrorsForUIOTerminal(selectedModelName, errorList, uioTerminal);
        }
    }

    /**
     * Reads the block's InCharacteristicPar and InTypePar strings and passes them to the static
     * rule, which means the same rule can be applied without a block.
     */
    public boolean isCharcteristicInvalidForUIOTerminal(String selectedModelName, BNanoFunctionBlock uioTerminal){
        BIrmControlManager ctrlManager = this.bIrmProgram.getControlManager();
        String sensorName = getTerminalInCharacteristicParValue(uioTerminal);
        String inType = getTerminalInTypeParValue(uioTerminal);
        return isUIOCharacteristicNotSupported(selectedModelName, ctrlManager, sensorName, inType);
    }

    /**
     * Returns false when either string is null, since both are null for an unused UIO. Custom
     * sensors are judged only by controller feature support; other sensors are judged by the
     * model-specific lists.
     */
    public static boolean isUIOCharacteristicNotSupported( String selectedModelName, BIrmControlManager ctrlManager, String sensorName, String inType ){
        boolean isInvalidTerminal = false;
        // Both values must be present, because isUIOCharacteristicNotSupportedForModel calls
        // equalsIgnoreCase on inType.
        if(null != inType && null != sensorName){ // checking in type and in characteristic is null by default for unused uio
            // Whether a name is a custom sensor is decided by the control manager's custom sensor
            // configuration, not by the model lists.
            if(ctrlManager.getCustomSensorConfigDetails().isCustomSensor(sensorName)) {
                isInvalidTerminal = isCustomSensorAndValid(ctrlManager);
            }else{
                isInvalidTerminal = isUIOCharacteristicNotSupportedForModel(selectedModelName, sensorName, inType);
            }
        }
        return isInvalidTerminal;
    }

    /**
     * Two independent rules, both of which can set the result. Analog inputs on limited models
     * must use a listed characteristic, and analog outputs on SMB models must not use a listed
     * reverse characteristic. inType is compared ignoring case; sensorName is matched exactly.
     */
    public static boolean isUIOCharacteristicNotSupportedForModel(String selectedModelName, String sensorName, String inType ){
        boolean isInvalidTerminal = false;
        // For example, an AnalogInput with "PT100" passes on a limited model, while any name
        // missing from the list fails.
        if(inType.equalsIgnoreCase(ANALOG_INPUT) && DeviceModelEnum.getUioSupportedModelsWithLimitedCharacteristicSupportForAnalogInput().contains(selectedModelName)) {
            if(!UioAnalogInputCharacteristicForBeatsControllers.contains(sensorName)) isInvalidTerminal = true;
        }
        // Only models in DeviceModelEnum.getSMBModels() are subject to the analog output list; any
        // other model accepts every output characteristic here.
        if(inType.equalsIgnoreCase(ANALOG_OUTPUT) && DeviceModelEnum.getSMBModels().contains(selectedModelName)) {
            if(UioAnalogOutputCharacteristicNotForSMB.contains(sensorName)) isInvalidTerminal = true;
        }
        return isInvalidTerminal;
    }

    /**
     * Returns true, meaning invalid, when model feature ordinal 4 is unsupported for the manager's
     * model name and controller version.
     */
    private static boolean isCustomSensorAndValid(BIrmControlManager ctrlManager) {
        return !BIrmProgram.isFeatureSupportedByModelAndVersion(DeviceModelEnum.make(ctrlManager.getModelName()),ctrlManager.getControllerVersion(), BModelFeaturesEnum.make(4));
    }

    /**
     * Adds one UNSUPPORTED_TERMINAL_CHARACTERISTIC error with the unescaped block name and
     * characteristic. It returns the same list it was given.
     */
    public List<String> validateAndGetErrorsForUIOTerminal(String selectedModelName, List<String> errorList, BNanoFunctionBlock uioTerminal) {

        boolean isInvalidTerminal = isCharcteristicInvalidForUIOTerminal(selectedModelName, uioTerminal);
        // The characteristic is read a second time here for the message text.
        if(isInvalidTerminal) errorList.add(LexiconUtil.getText(NanoError.UNSUPPORTED_TERMINAL_CHARACTERISTIC,
                SlotPath.unescape(uioTerminal.getName()), SlotPath.unescape(getTerminalInCharacteristicParValue(uioTerminal))));

        return errorList;
    }

    /**
     * Check if UI terminal characteristic is supported by the given device model
     * @param selectedModelName device model number
     * @param errorList list of validation error messages so far
     */
    public void checkUITerminalCharacteristics(String selectedModelName, List<String> errorList){
        // Same count cap as the UIO check: only the first N cached UI blocks are checked, where N
        // is the model's UI count.
        int uiTerminalCount = 0;
        List<BNanoFunctionBlock> uiTerminals = availableIOFunctionBlocks.getOrDefault(UI_TERMINAL_TYPE, new ArrayList<>());
        int totalUITerminals = hwCompatibilityConfigObj.getTerminalCount("UI", selectedModelName);
        for (BNanoFunctionBlock uiTerminal : uiTerminals) {
            ++uiTerminalCount;
            // A model UI count of zero means no UI block is checked here.
            if (uiTerminalCount > totalUITerminals) break;
            validateAndGetErrorsForUITerminal(selectedModelName, errorList, uiTerminal);
        }
    }

    /**
     * UI terminals use the Characteristic slot and the terminal ID; the configuration lookup is
     * keyed by both plus the model name.
     */
    public boolean isCharacteristicInvalidForUITerminal(String selectedModelName, BNanoFunctionBlock uiTerminal){
        BIrmControlManager ctrlManager = this.bIrmProgram.getControlManager();
        String sensorName = getTerminalCharacteristicValue(uiTerminal);
        String terminalId = getTerminalId(uiTerminal);
        boolean isInvalidTerminal = false;
        // A block without a Characteristic slot value is treated as valid.
        if(null != sensorName){ // checking in characteristic is null by default for unused ui
            if(ctrlManager.getCustomSensorConfigDetails().isCustomSensor(sensorName)) {
                isInvalidTerminal = isCustomSensorAndValid(ctrlManager);
            }else if(Boolean.TRUE.equals(!isUICharacteristicSupported(selectedModelName, sensorName, terminalId, hwCompatibilityConfigObj))) {
                isInvalidTerminal = true;
            }
        }
        return isInvalidTerminal;
    }

    /**
     * Looks up the characteristic in the configuration under the "/UITypes/Type" path for this
     * model and terminal ID.
     */
    public static boolean isUICharacteristicSupported(String selectedModelName, String sensorName, String terminalId, HwCompatibilityConfiguration hwCompatibilityConfig){
        return hwCompatibilityConfig.checkTerminalCharacteristicSupport(selectedModelName, terminalId, sensorName, "/UITypes/Type");
    }

    /**
     * Same lookup as the UI version, but under the "/AOTypes/Type" path.
     */
    public static boolean isAOCharacteristicSupported(String selectedModelName, String sensorName, String terminalId, HwCompatibilityConfiguration hwCompatibilityConfig){
        return hwCompatibilityConfig.checkTerminalCharacteristicSupport(selectedModelName, terminalId, sensorName, "/AOTypes/Type");
    }

    public List<String> validateAndGetErrorsForUITerminal(String selectedModelName, List<String> errorList, BNanoFunctionBlock uiTerminal) {

        boolean isInvalidTerminal = isCharacteristicInvalidForUITerminal(selectedModelName, uiTerminal);
        if(isInvalidTerminal) errorList.add(LexiconUtil.getText(NanoError.UNSUPPORTED_TERMINAL_CHARACTERISTIC,
                SlotPath.unescape(uiTerminal.getName()), SlotPath.unescape(getTerminalCharacteristicValue(uiTerminal))));

        return errorList;
    }

    /**
     * Check to make sure FCU models don't use the 4-20mA AO characteristic
     * @param selectedModelName device model number
     * @param errorList list of validation error messages so far
     */
    public void checkAOTerminalCharacteristics(String selectedModelName, List<String> errorList) {
        // Unlike the UI and UIO checks, every cached AO block is checked, with no cap at the
        // model's AO count.
        List<BNanoFunctionBlock> aoTerminals = availableIOFunctionBlocks.getOrDefault(AO_TERMINAL_TYPE, new ArrayList<>());
        for (BNanoFunctionBlock aoTerminal : aoTerminals) {
                validateAndGetErrorsForAOTerminal(selectedModelName, errorList, aoTerminal);
        }
    }

    /**
     * Check to see if AO has a limited model for FCU Series only VAV supported 4-20mA characteristic
     * @param selectedModelName device model number
     * @return If true then AO characteristic for that terminal is unsupported
     */
    public static boolean isCharacteristicInvalidForAOTerminal( String selectedModelName, BNanoFunctionBlock aoTerminal){

        // Null when the block has no Characteristic slot value, in which case the terminal counts
        // as valid.
        String characteristicValue = getTerminalCharacteristicValue(aoTerminal);

        // Invalid only when all three hold: a value is present, it equals "4-20mAmp" ignoring
        // case, and the model is in the FCU list.
        return  (characteristicValue != null
                && VAV_CHAREC_PROP.equalsIgnoreCase(characteristicValue)
                && DeviceModelEnum.getFCUModels().contains(selectedModelName));

    }

    /**
     * Add error message if AO has a limited model for FCU Series only VAV supported 4-20mA characteristic
     * @param selectedModelName device model number
     * @param errorList list of validation error messages so far
     * @param aoTerminal ao terminal node
     * @return error List
     */
    public static List<String> validateAndGetErrorsForAOTerminal( String selectedModelName, List<String> errorList, BNanoFunctionBlock aoTerminal) {
        // The message takes the characteristic first and the unescaped block name second. The same
        // list is returned.
        if (isCharacteristicInvalidForAOTerminal(selectedModelName, aoTerminal)) {
            errorList.add(LexiconUtil.getText(NanoError.VAV_SUPPORTED_AO_TERMINAL_CHARACTERISTIC,
                    getTerminalCharacteristicValue(aoTerminal), SlotPath.unescape(aoTerminal.getName())));
        }
        return errorList;
    }

    /**
     * Check BO terminal and if it contains limited supported models add the error to the list
     * @param selectedModelName device model number
     * @param errorList list of validation error messages so far
     */
    public void checkBOTerminalCharacteristics(String selectedModelName, List<String> errorList) {
        // Every cached BO block is checked, with no count cap.
        List<BNanoFunctionBlock> boTerminals = availableIOFunctionBlocks.getOrDefault(BO_TERMINAL_TYPE, new ArrayList<>());
        for (BNanoFunctionBlock boTerminal : boTerminals) {
            validateAndGetErrorsForBOTerminal(selectedModelName, errorList, boTerminal);
        }
    }

    /**
     * Add error message if BO has BI /CO model supported characteristic
     * @param selectedModelName device model number
     * @param errorList list of validation error messages so far
     * @param boTerminal bo terminal node
     * @return error List
     */
    public static List<String> validateAndGetErrorsForBOTerminal( String selectedModelName, List<String> errorList, BNanoFunctionBlock boTerminal){
        // Adds one SMB_IO_SUPPORTED_BO_TERMINAL_CHARACTERISTIC error when the static rule below
        // fails, and returns the same list.
        if (isCharacteristicInvalidForBOTerminal(selectedModelName, boTerminal)) {
            errorList.add(LexiconUtil.getText(NanoError.SMB_IO_SUPPORTED_BO_TERMINAL_CHARACTERISTIC,
                    getTerminalCharacteristicValue(boTerminal), SlotPath.unescape(boTerminal.getName())));
        }
        return errorList;
    }
    /**
     * Check to see if BO has a limited model for SMB-BIO modesl and CO/BI supported characteristic
     * @param selectedModelName device model number
     * @return If true then BO characteristic for that terminal is unsupported
     */
    public static boolean isCharacteristicInvalidForBOTerminal( final String selectedModelName, BNanoFunctionBlock boTerminal){

        // A null characteristic is treated as valid.
        final String characteristicValue = getTerminalCharacteristicValue(boTerminal);

        // Any value other than exactly "BinaryDirect" is rejected unless the model is an SMB-IO
        // model. For example, "BinaryReverse" fails on a non-SMB-IO model and passes on an SMB-IO
        // model.
        return  (null != characteristicValue
                && !characteristicValue.equals(BO_TERMINAL_CHARCTERISTICS)
                && !DeviceModelEnum.getSMBIOModels().contains(selectedModelName));
    }


    /**
     * Get the terminal identifier ie 0,1,2,etc
     * @param functionBlock BNanoFunctionBlock
     * @return terminal number
     */
    public String getTerminalId(BNanoFunctionBlock functionBlock){
        // Returns the slot value's string form, or null when the block has no terminal ID slot
        // value.
        String terminalNumber = null;
        String property = SlotPath.escape(AutomaticProperties.TERMINAL_ID.getText());
        // The slot value is read twice: once for the null test and once for the conversion.
        if (property != null && functionBlock.get(property) != null){
            terminalNumber = functionBlock.get(property).toString();
        }
        return terminalNumber;
    }

    /**
     * Get the characteristic value of the terminal ie BinaryDirect, Unused, etc
     * @param functionBlock BNanoFunctionBlock
     * @return the terminal characteristic
     */
    public static String getTerminalCharacteristicValue(BNanoFunctionBlock functionBlock){
        // Returns the string held by the Characteristic slot, or null when there is none.
        String characteristicValue = null;
        String characteristic = SlotPath.escape(AutomaticProperties.CHARACTERISTIC.getText());
        if (characteristic != null && functionBlock.get(characteristic) != null){
            // Assumes the slot holds a BString; a value of another type throws ClassCastException.
            characteristicValue = ((BString)functionBlock.get(characteristic)).getString();
        }

        return characteristicValue;
    }

    /**
     * Get the UIO Characteristic par value ie milliOhms, BinaryDirect, etc
     * @param functionBlock BNanoFunctionBlock
     * @return UIO characteristic par
     */
    public static String getTerminalInCharacteristicParValue(BNanoFunctionBlock functionBlock){
        // Unlike getTerminalCharacteristicValue, this uses toString on the slot value, so it does
        // not require a BString.
        String inCharacteristicPar = null;
        String characteristic = SlotPath.escape(AutomaticProperties.IN_CHARACTERISTIC_PAR.getText());
        if (characteristic != null && functionBlock.get(characteristic) != null){
            inCharacteristicPar = functionBlock.get(characteristic).toString();
        }

        return inCharacteristicPar;
    }

    /**
     * Get the UIO Type par value ie UnUsed, AnalogInput, AnalogOutput, BinaryInput, BinaryOutput
     * @param functionBlock BNanoFunctionBlock
     * @return UIO type par
     */
    public static String getTerminalInTypeParValue(BNanoFunctionBlock functionBlock){
        // Returns the InTypePar value's string form, or null when there is none. The UIO rules
        // compare it against ANALOG_INPUT, BINARY_OUTPUT and the other in-type constants.
        String inTypePar = null;
        String characteristic = SlotPath.escape(AutomaticProperties.IN_TYPE_PAR.getText());
        if (characteristic != null && functionBlock.get(characteristic) != null){
            inTypePar = functionBlock.get(characteristic).toString();
        }

        return inTypePar;
    }

    /**
     * Validates the input and output points by FB's
     * @param selectedModelName device model number
     * @param fbTerminals terminal slot names of the function blocks
     * @param functionBlocks function blocks to check
     * @param errorList list of validation error messages so far
     * @param fbType type of the function blocks
     */
    public void validateHwTerminalPoints(String selectedModelName, List<String> fbTerminals, List<BNanoFunctionBlock> functionBlocks, List<String> errorList, String fbType) {

        int BEGIN_INDEX = 0;
        int END_INDEX = 2;

        // Each block is checked against each named slot, so one block can produce several errors.
        for (BNanoFunctionBlock functionBlock : functionBlocks) {
            for (String fbTerminal : fbTerminals) {
                boolean isValid = true;
                // Each named slot is expected to exist on the block. Its display text, such as
                // "UI3", decides the terminal type and number below.
                BIrmParameter bIrmParameter = (BIrmParameter) functionBlock.get(SlotPath.escape(fbTerminal));
                int terminalValue = getTerminalValue(bIrmParameter);
                String terminalName = bIrmParameter.toString(null);

                // Ordinals of zero or less, and 255, are skipped without any check.
                if(terminalValue <= 0 || terminalValue == 255) {
                    // If a terminal is not connected, continue onto next one (no need to check connections)
                    continue;
                }

                // Derives the terminal type from the display name. A name starting with "LED" is
                // kept whole, and "UIO" or "SSR" names keep three characters. Every other name
                // keeps two. For example, "UIO12" becomes "UIO", "TO2" becomes "TO", and "RO3"
                // becomes "RO".
                String terminalType;
                // Only the exact name "LEDOutput" matches the LED case below; any other LED name
                // falls to the default branch and passes.
                if (terminalName.startsWith("LED")) {
                    terminalType = terminalName;
                } else if (!terminalName.startsWith("UIO") && !terminalName.startsWith("SSR")) {
                    terminalType = terminalName.substring(0, TWO);
                } else {
                    terminalType = terminalName.substring(0, THREE);
                }

                // Each branch compares the ordinal, reduced by a fixed amount for some types, with
                // the model's count for that type. When it fits, the branch parses the terminal
                // number from the name and checks the terminal block that the number refers to.
                switch (terminalType) {
                    case "AO":
                        int supportedAOTerminals = hwCompatibilityConfigObj.getTerminalCount(terminalType,selectedModelName);
                        // For example, with 4 AOs, ordinal 3 is valid, ordinal 6 is invalid, and
                        // ordinal 32 is valid.
                        isValid = (terminalValue <= supportedAOTerminals || terminalValue == LED_OUTPUT);
                        if(isValid){
                            // For example, "AO3" parses to 3, which
                            // validateIOFBConfigurationIsValidForHwFB matches against the terminal
                            // index reported by the control manager.
                            int terminalNum =Integer.parseInt(terminalName.substring(TWO));
                            validateIOFBConfigurationIsValidForHwFB(functionBlock,errorList,fbTerminal,AO_TERMINAL_TYPE,terminalNum ,fbType);
                        }
                        break;
                    case "UI":
                        isValid = (terminalValue <= hwCompatibilityConfigObj.getTerminalCount(terminalType,selectedModelName));
                        if(isValid) {
                            int terminalNum =Integer.parseInt(terminalName.substring(TWO,terminalName.length()));
                            validateIOFBConfigurationIsValidForHwFB(functionBlock,errorList,fbTerminal,UI_TERMINAL_TYPE,terminalNum ,fbType);
                        }
                        break;
                    case "RO":
                        isValid = terminalValue <= hwCompatibilityConfigObj.getTerminalCount(terminalType,selectedModelName);
                        if(isValid) {
                            int terminalNum =Integer.parseInt(terminalName.substring(TWO,terminalName.length()));
                            validateIOFBConfigurationIsValidForHwFB(functionBlock,errorList,fbTerminal,BO_TERMINAL_TYPE,terminalNum,fbType);
                        }
                        break;
                    case "TO":
                        // The ordinal is reduced by 100 before it is compared with the TO count;
                        // for example, 102 is compared as 2.
                        terminalValue -= 100;
                        isValid = terminalValue <= hwCompatibilityConfigObj.getTerminalCount(terminalType,selectedModelName);
                        if(isValid) {
                            int noOfROs =hwCompatibilityConfigObj.getTerminalCount("RO",selectedModelName);
                            // TO terminals are looked up among the BO blocks after the relays, so
                            // the number is offset by the model's RO count. For example, "TO2"
                            // with 4 ROs is matched as index 6.
                            int terminalNum =Integer.parseInt(terminalName.substring(TWO,terminalName.length()))+noOfROs;
                            validateIOFBConfigurationIsValidForHwFB(functionBlock,errorList,fbTerminal,BO_TERMINAL_TYPE,terminalNum ,fbType);
                        }
                        break;
                    case "SSR":
                        // The ordinal is reduced by 400 before comparison, and the name's digits
                        // start after the three-letter prefix.
                        terminalValue -= 400;
                        isValid = terminalValue <= hwCompatibilityConfigObj.getTerminalCount(terminalType,selectedModelName);
                        if(isValid) {
                            int noOfROs =hwCompatibilityConfigObj.getTerminalCount("RO",selectedModelName);
                            // Offset by the RO count, just as for TO terminals.
                            int terminalNum =Integer.parseInt(terminalName.substring(THREE,terminalName.length()))+noOfROs;
                            validateIOFBConfigurationIsValidForHwFB(functionBlock,errorList,fbTerminal,BO_TERMINAL_TYPE,terminalNum,fbType );}
                        break;
                    case "UIO":
                        // Only the comparison subtracts 300; the UIO number itself comes from the
                        // name, for example "UIO5" gives 5.
                        isValid = ((terminalValue-300) <= hwCompatibilityConfigObj.getTerminalCount(terminalType, selectedModelName));
                        if(isValid) {
                            int terminalNum =Integer.parseInt(terminalName.substring(THREE,terminalName.length()));
                            validateIOFBConfigurationIsValidForHwFB(functionBlock,errorList,fbTerminal,UIO_TERMINAL_TYPE,terminalNum,fbType);
                        }
                        break;
                    case "CO":
                        // CO ordinals are compared after subtracting 500.
                        isValid = ((terminalValue-500) <= hwCompatibilityConfigObj.getTerminalCount(terminalType, selectedModelName));
                        if(isValid) {
                            int terminalNum =Integer.parseInt(terminalName.substring(TWO,terminalName.length()));
                            validateIOFBConfigurationIsValidForHwFB(functionBlock,errorList,fbTerminal,CO_TERMINAL_TYPE,terminalNum,fbType);
                        }
                        break;
                    // The LED output is rejected on IP and MSTP VAV models. No terminal block
                    // lookup is done for it.
                    case "LEDOutput":
                        isValid = !DeviceModelEnum.getIPVAVANDMSTPVAVModels().contains(selectedModelName);
                        break;
                    // Terminal types without a branch are accepted without checks.
                    default:
                        break;
                }
                // The message names the block, the slot and the selected terminal text.
                if(!isValid) {
                    errorList.add(LexiconUtil.getText(NanoError.UNSUPPORTED_INPUT_OUTPUT_POINT,
                            functionBlock.getDisplayName(null), bIrmParameter.getName(), bIrmParameter.toString(null)));
                }
            }
        }
    }

    /**
     * Finds the cached terminal block of terminalType whose control manager index equals
     * terminalNum, then checks its configuration against what the hardware block needs on that
     * slot. Only the first match is checked. If nothing matches, a not-found error is added.
     */
    public void validateIOFBConfigurationIsValidForHwFB(BNanoFunctionBlock hwFunBlk,
                                                          List<String> errorList,
                                                          String fbTerminal,
                                                          String terminalType,
                                                          int terminalNum,
                                                          String fbType){
        BIrmParameter terminal = (BIrmParameter) hwFunBlk.get(SlotPath.escape(fbTerminal));
        String terminalName = terminal.toString(null);
        // Reads the constructor-time cache, so a terminal block created afterwards is reported as
        // not found.
        List<BNanoFunctionBlock> availableBlocks = availableIOFunctionBlocks.getOrDefault(terminalType,new ArrayList<>());
        boolean isterminalAvailable =false;
        for (BNanoFunctionBlock terminalFunBlk : availableBlocks) {
            // The index comes from the control manager, not from the block name, so the two
            // numbering schemes must agree.
            if(this.bIrmProgram.getControlManager().getTerminalIndex(terminalFunBlk) == terminalNum) {
                String actualCharacteristic = getTerminalCharacteristicValue(terminalFunBlk);
                // UIO checks depend on the hardware block type and slot. AO and UI need their
                // single fixed characteristic, and CO has its own rule. For BO terminals only
                // existence is checked.
                if (terminalType.equals(UIO_TERMINAL_TYPE)) {
                    final String inTypeValue = getTerminalInTypeParValue(terminalFunBlk);
                    final String inCharacteristicValue = getTerminalInCharacteristicParValue(terminalFunBlk);
                    errorList.addAll(validateUIOConfigurationIsValidForFB(hwFunBlk,terminal,fbType, fbTerminal, inTypeValue, inCharacteristicValue));
                }else if (terminalType.equals(AO_TERMINAL_TYPE) && null != actualCharacteristic && !AO_CHARECTERISTIC.equals(actualCharacteristic) && !actualCharacteristic.equalsIgnoreCase(UNUSED) ) {
                    errorList.add(LexiconUtil.getText(NanoError.UNSUPPORTED_CHARACTERISTIC_FOR_INPUT_OUTPUT_POINT
                            , hwFunBlk.getDisplayName(null), terminal.getName(), terminal.toString(null), AO_CHARECTERISTIC));
                }else if (terminalType.equals(UI_TERMINAL_TYPE) && null != actualCharacteristic && !UI_CHARECTERISTIC.equals(actualCharacteristic) && !actualCharacteristic.equalsIgnoreCase(UNUSED) ){
                    errorList.add(LexiconUtil.getText(NanoError.UNSUPPORTED_CHARACTERISTIC_FOR_INPUT_OUTPUT_POINT
                            , hwFunBlk.getDisplayName(null), terminal.getName(), terminal.toString(null), UI_CHARECTERISTIC));
                }else if(terminalType.equals(CO_TERMINAL_TYPE)){
                    // CO terminals read the Characteristic slot, not InCharacteristicPar as UIO
                    // terminals do.
                    final String inCharacteristicValue = getTerminalCharacteristicValue(terminalFunBlk);
                    // the CO check appends its errors directly to errorList
                    validateCOConfigurationIsValidForFB(hwFunBlk,terminal,fbType,errorList,inCharacteristicValue);
                }
                // Set for any matching block, even one that produced errors, so the not-found
                // error is only for a missing block.
                isterminalAvailable =true;
                break;
            }
        }
            // The message names the selected terminal text, the slot name and the hardware block
            // name.
            if (!isterminalAvailable) {
                errorList.add(LexiconUtil.getText(NanoError.TERMINAL_FB_NOT_FOUND, terminalName, terminal.getName(), hwFunBlk.getName()));
            }
    }

    /**
     * Dispatches on the hardware block type to the rules for each slot and returns a new list.
     * Types outside the four listed produce no errors.
     */
    public List<String> validateUIOConfigurationIsValidForFB( BNanoFunctionBlock hwFunctionBlock, BIrmParameter terminal, String fbType, String fbTerminal, final String inTypeValue, final String inCharacteristicValue) {

        List<String> errorList = new ArrayList<>();

        // The case labels are the same strings as the *_TYPE constants, so both must change
        // together.
        switch (fbType) {
            case "honIrmControl:WmConfigHvacA":
                errorList.addAll(validateUIOInTypeParAndInCharacteristicForWm(inTypeValue, fbTerminal, inCharacteristicValue,hwFunctionBlock,terminal));
                break;
            case "honIrmControl:Floating":
                errorList.addAll(validateUIOInTypeParAndInCharacteristicForFloating(inTypeValue, inCharacteristicValue,hwFunctionBlock,terminal));
                break;
            case "honIrmControl:LightA":
                errorList.addAll(validateUIOInTypeParAndInCharacteristicForLightA(inTypeValue, fbTerminal, inCharacteristicValue,hwFunctionBlock,terminal));
                break;
            case "honIrmControl:BlindA":
                errorList.addAll(validateUIOInTypeParAndInCharacteristicForBlindA(inTypeValue, fbTerminal, inCharacteristicValue,hwFunctionBlock,terminal));
                break;
            default:
                break;
        }
        return errorList;
    }

    /**
     * Convenience form that derives the type string from the block's type and reads the UIO values
     * itself. It returns true when no error was produced. The switch only matches when that string
     * equals one of the four type strings.
     */
    public boolean validateUIOConfigurationIsValidForFB( final BNanoFunctionBlock terminalFunBlk, BNanoFunctionBlock hwFunBlk, final String fbTerminal) {
        // If this string does not equal any case label, no rule applies and the method returns
        // true.
        final String fbType = hwFunBlk.getType().toString();
        final BIrmParameter terminal = (BIrmParameter) hwFunBlk.get(SlotPath.escape(fbTerminal));
        final List<String> errorList = new ArrayList<>();
        final String inTypeValue = getTerminalInTypeParValue(terminalFunBlk);
        final String inCharacteristicValue = getTerminalInCharacteristicParValue(terminalFunBlk);
        errorList.addAll(validateUIOConfigurationIsValidForFB(hwFunBlk,terminal,fbType,fbTerminal,inTypeValue,inCharacteristicValue));
        // The collected messages are discarded; only whether any were produced is reported.
        return errorList.isEmpty();
    }

    /**
     * Every slot of a floating block has the same rule: BinaryOutput with BinaryDirect.
     */
    private List<String> validateUIOInTypeParAndInCharacteristicForFloating(String inTypeValue, String inCharacteristicValue, BNanoFunctionBlock hwFunctionBlock, BIrmParameter terminal) {
        List<String> errorList = new ArrayList<>();
        errorList.addAll(validateAndUpdateErrorList(hwFunctionBlock, inTypeValue, inCharacteristicValue, terminal, BINARY_OUTPUT,
                Arrays.asList(BINARY_DIRECT)
        ));
        return errorList;
    }

    /**
     * The bypass/fan slot must be AnalogInput with milliOhms, and the LED slot AnalogOutput with
     * "Direct_0_10 Volt". Other slot names are not checked.
     */
    private List<String> validateUIOInTypeParAndInCharacteristicForWm(String inTypeValue, String fbTerminal, String inCharacteristicValue, BNanoFunctionBlock hwFunctionBlock, BIrmParameter terminal) {
        List<String> errorList = new ArrayList<>();
        if(fbTerminal.equalsIgnoreCase(BYP_FAN_TERMINAL)){
            errorList.addAll(validateAndUpdateErrorList(hwFunctionBlock, inTypeValue, inCharacteristicValue, terminal, ANALOG_INPUT, Arrays.asList(MILLIOHMS)));
        }else if(fbTerminal.equalsIgnoreCase(LED_TERMINAL)){
            errorList.addAll(validateAndUpdateErrorList(hwFunctionBlock, inTypeValue, inCharacteristicValue, terminal, ANALOG_OUTPUT, Arrays.asList(DIRECT_0_10V)));
        }
        return errorList;
    }


    /**
     * Push buttons must be BinaryInput with the dry-contact characteristic. The power slot must be
     * BinaryOutput with BinaryDirect, and the dimming slot AnalogOutput with 0 to 10 volt.
     */
    private List<String> validateUIOInTypeParAndInCharacteristicForLightA(String inTypeValue, String fbTerminal, String inCharacteristicValue, BNanoFunctionBlock hwFunctionBlock, BIrmParameter terminal) {
        List<String> errorList = new ArrayList<>();
        if(fbTerminal.equalsIgnoreCase(PUSH_BUTTON1_TERMINAL)|| fbTerminal.equalsIgnoreCase(PUSH_BUTTON2_TERMINAL)){
            errorList.addAll(validateAndUpdateErrorList(hwFunctionBlock, inTypeValue, inCharacteristicValue, terminal, BINARY_INPUT, Arrays.asList(BINARY_DIRECT_DRY_CONTACT)));
        }else if(fbTerminal.equalsIgnoreCase(POWER_TERMINAL)){
            errorList.addAll(validateAndUpdateErrorList(hwFunctionBlock, inTypeValue, inCharacteristicValue, terminal, BINARY_OUTPUT,
                    Arrays.asList(BINARY_DIRECT)));
        }else if(fbTerminal.equalsIgnoreCase(DIMMING_TERMINAL)){
            errorList.addAll(validateAndUpdateErrorList(hwFunctionBlock, inTypeValue, inCharacteristicValue, terminal, ANALOG_OUTPUT, Arrays.asList(DIRECT_0_10V)));
        }
        return errorList;
    }

    /**
     * Push buttons must be BinaryInput with the dry-contact characteristic, and the motor slots
     * BinaryOutput with BinaryDirect.
     */
    private List<String> validateUIOInTypeParAndInCharacteristicForBlindA(String inTypeValue, String fbTerminal, String inCharacteristicValue, BNanoFunctionBlock hwFunctionBlock, BIrmParameter terminal) {
        List<String> errorList = new ArrayList<>();
        if(fbTerminal.equalsIgnoreCase(PUSH_BUTTON_CLOSE_TERMINAL)|| fbTerminal.equalsIgnoreCase(PUSH_BUTTON_OPEN_TERMINAL)){
            errorList.addAll(validateAndUpdateErrorList(hwFunctionBlock, inTypeValue, inCharacteristicValue, terminal, BINARY_INPUT, Arrays.asList(BINARY_DIRECT_DRY_CONTACT)));
        }else if(fbTerminal.equalsIgnoreCase(MOTOR_OPEN_TERMINAL)|| fbTerminal.equalsIgnoreCase(MOTOR_CLOSE_TERMINAL)){
            errorList.addAll(validateAndUpdateErrorList(hwFunctionBlock, inTypeValue, inCharacteristicValue, terminal,BINARY_OUTPUT, Arrays.asList(BINARY_DIRECT)));
        }
        return errorList;
    }

    /**
     * Appends directly to the list it is given and returns that same list. Wall modules and any
     * other type get no CO check.
     */
    public List<String> validateCOConfigurationIsValidForFB(final BNanoFunctionBlock hwFunctionBlock, final BIrmParameter terminal, final String fbType,
                                            List<String> errorList, String inCharacteristicValue) {

        // Type names are compared ignoring case here, unlike the exact switch in the UIO dispatch.
        if (fbType.equalsIgnoreCase(FLOATING_TYPE) || fbType.equalsIgnoreCase(LIGHT_A_TYPE)||fbType.equalsIgnoreCase(BLIND_A_TYPE)) {
            validateCOCharacteristic(inCharacteristicValue, hwFunctionBlock, errorList, terminal);
        }
        return errorList;
    }

    /**
     * Boolean form that returns true when the CO characteristic of ioTerminal suits the block's
     * slot; the messages are discarded.
     */
    public boolean validateCOConfigurationIsValidForFB(final BNanoFunctionBlock ioTerminal, final BNanoFunctionBlock functionBlock, final String fbTerminal) {
        final String fbType = functionBlock.getType().toString();
        final BIrmParameter terminal = (BIrmParameter) functionBlock.get(SlotPath.escape(fbTerminal));
        final List<String> errorList = new ArrayList<>();
        final String characteristicValue = getTerminalCharacteristicValue(ioTerminal);
        validateCOConfigurationIsValidForFB(functionBlock,terminal,fbType,errorList,characteristicValue);
        return errorList.isEmpty();
    }

     /**
      * Passes CHOPPER_OUTPUT as both the actual and the expected in-type, so the type test always
      * passes and only the characteristic is checked against the two 28 V values.
      */
     private void validateCOCharacteristic(String inCharacteristicValue, BNanoFunctionBlock hwFunctionBlock, List<String> errorList, BIrmParameter terminal) {
        errorList.addAll(validateAndUpdateErrorList(hwFunctionBlock, CHOPPER_OUTPUT, inCharacteristicValue, terminal,
                CHOPPER_OUTPUT, Arrays.asList(DIRECT_28_V_50_HZ_SQ, DIRECT_28_V_DC)));
    }


    /**
     * Returns at most one error per terminal. The in-type is checked first, and the characteristic
     * only when the type matches or is unused. Both values must be non-null, since
     * equalsIgnoreCase is called on them. For example, a floating UIO set to AnalogOutput gets a
     * type error naming BinaryOutput, while BinaryOutput with BinaryReverse gets a characteristic
     * error.
     */
    public List<String> validateAndUpdateErrorList(BNanoFunctionBlock hwFunctionBlock, String inTypeValue, String inCharacteristicValue,  BIrmParameter terminal, String expectedInType, final List<String> expectedInCharacteristic) {
        List<String> errorList = new ArrayList<>();
        // An in-type of "Unused", in any case, passes the type test.
        if(!inTypeValue.equalsIgnoreCase(expectedInType) && !inTypeValue.equalsIgnoreCase(UNUSED)) {
            errorList.add(LexiconUtil.getText(NanoError.UNSUPPORTED_CHARACTERISTIC_FOR_INPUT_OUTPUT_POINT
                    , hwFunctionBlock.getDisplayName(null), terminal.getName(), terminal.toString(null), expectedInType));
        } else if(!expectedInCharacteristic.contains(inCharacteristicValue) && !inCharacteristicValue.equalsIgnoreCase(UNUSED) && !"UnUsed".equalsIgnoreCase(inCharacteristicValue)) {
            // The expected-characteristic list is matched exactly, while the unused test ignores
            // case.
            errorList.add(LexiconUtil.getText(NanoError.UNSUPPORTED_CHARACTERISTIC_FOR_INPUT_OUTPUT_POINT
                    , hwFunctionBlock.getDisplayName(null), terminal.getName(), terminal.toString(null), expectedInCharacteristic));
        }
        // A new list is returned; callers merge it into their own.
        return errorList;
    }
    /**
     * Returns {in-type, characteristic} for a hardware block type and slot, following the same
     * table as the UIO validators above. Both entries are null when the type or slot is not
     * covered; for example, a wall module with a slot other than bypass/fan or LED gets two nulls.
     */
    public static String [] getValidCharacteristicsForUIOFB(String fbType, String fbTerminal) {

        // Starts with both entries null; each matched case fills both before returning.
        String[] typeAndChracteristic = new String[2];

        switch (fbType) {
            case "honIrmControl:WmConfigHvacA":
                if(fbTerminal.equalsIgnoreCase(BYP_FAN_TERMINAL)){
                    typeAndChracteristic[0] = ANALOG_INPUT;
                    typeAndChracteristic[1] = MILLIOHMS;
                    return typeAndChracteristic;
                }else if(fbTerminal.equalsIgnoreCase(LED_TERMINAL)){
                    typeAndChracteristic[0] = ANALOG_OUTPUT;
                    typeAndChracteristic[1] = DIRECT_0_10V;
                    return typeAndChracteristic;
                }
                break;
            case "honIrmControl:Floating":
                typeAndChracteristic[0] = BINARY_OUTPUT;
                typeAndChracteristic[1] = BINARY_DIRECT;
                return typeAndChracteristic;
            case "honIrmControl:LightA":
                if(fbTerminal.equalsIgnoreCase(PUSH_BUTTON1_TERMINAL)|| fbTerminal.equalsIgnoreCase(PUSH_BUTTON2_TERMINAL)){
                    typeAndChracteristic[0] = BINARY_INPUT;
                    typeAndChracteristic[1] = BINARY_DIRECT_DRY_CONTACT;
                    return typeAndChracteristic;
                }else if(fbTerminal.equalsIgnoreCase(POWER_TERMINAL)){
                    typeAndChracteristic[0] = BINARY_OUTPUT;
                    typeAndChracteristic[1] = BINARY_DIRECT;
                    return typeAndChracteristic;
                }else if(fbTerminal.equalsIgnoreCase(DIMMING_TERMINAL)){
                    typeAndChracteristic[0] = ANALOG_OUTPUT;
                    typeAndChracteristic[1] = DIRECT_0_10V;
                    return typeAndChracteristic;
                }
                break;
            case "honIrmControl:BlindA":
                if(fbTerminal.equalsIgnoreCase(PUSH_BUTTON_CLOSE_TERMINAL)|| fbTerminal.equalsIgnoreCase(PUSH_BUTTON_OPEN_TERMINAL)){
                    typeAndChracteristic[0] = BINARY_INPUT;
                    typeAndChracteristic[1] = BINARY_DIRECT_DRY_CONTACT;
                    return typeAndChracteristic;
                }else if(fbTerminal.equalsIgnoreCase(MOTOR_OPEN_TERMINAL)|| fbTerminal.equalsIgnoreCase(MOTOR_CLOSE_TERMINAL)){
                    typeAndChracteristic[0] = BINARY_OUTPUT;
                    typeAndChracteristic[1] = BINARY_DIRECT;

                    return typeAndChracteristic;
                }
                break;
            default:
                break;
        }
        return typeAndChracteristic;
    }


    // gets a map where the key is the terminal type string and the value is a list of available terminals
    public Map<String,List<BNanoFunctionBlock>> getAvailableIOFunctionBlocks(BIrmProgram irmProgram) {
        // Reads only the direct children of the program's terminals folder; terminals in nested
        // folders are not cached.
        final Map<String,List<BNanoFunctionBlock>> existingIOFunctionBlocks = new HashMap<>();

        // check onboard I/O of Nano for supported terminals
        BIrmFolder onBoardIOFolder = (BIrmFolder) irmProgram.get(SlotPath.escape(NanoFolderType.TERMINALS.getText()));
        // The folder slot must exist and be a BIrmFolder, otherwise this fails before any terminal
        // is read.
        for (BComponent comp : onBoardIOFolder.getChildComponents())
        {
            addComponentToList(comp,existingIOFunctionBlocks);
        } // end for On Board Nano I/O

        return existingIOFunctionBlocks;
    }

    /**
     * Adds the component under every listed type it matches. Type.is also matches subtypes, and
     * the loop does not stop at the first match.
     */
    private void addComponentToList(BComponent comp, Map<String,List<BNanoFunctionBlock>> existingIOFunctionBlocks) {

        // check if the terminal is an ok I/O Type
        for( String terminalType : TERMINAL_TYPES )
        {
            // A terminal counts only if it is a BIOTerminalWithPin whose pin selection differs
            // from the default dynamic enum ordinal. Terminals with the default selection are left
            // out of every count and check.
            if(comp.getType().is(BTypeSpec.make(terminalType).getTypeInfo())
                    && comp instanceof BIOTerminalWithPin
                    && ((BIOTerminalWithPin)comp).getCurrentSelectionInPinProperty()!= BDynamicEnum.DEFAULT.getOrdinal() ) {

                // if map has an entry for the terminal type, get it, else make a new entry
                List<BNanoFunctionBlock> terminalList = existingIOFunctionBlocks.getOrDefault(terminalType, new ArrayList<>());
                // Any component matching a listed type is cast to BNanoFunctionBlock.
                terminalList.add((BNanoFunctionBlock)comp);

                // re-insert into map (or insert)
                existingIOFunctionBlocks.put(terminalType, terminalList);
            }
        } // end type match loop
    } // end add component

    // gets a map where the key is the control function block type string and the value is a list of available function blocks
    public static Map<String,List<BNanoFunctionBlock>> getAvailableHwFunctionBlocks(BIrmProgram irmProgram) {
        // Looks only at direct children of the program whose display names match the periodic or
        // event DDC folder text, and collects hardware blocks at any depth inside them.
        final Map<String,List<BNanoFunctionBlock>> existingHwFunctionBlocks = new HashMap<>();

        for(BComponent comp : irmProgram.getChildComponents()) {
            // The folders are matched by display name, so a renamed folder is not searched.
            if(comp.getDisplayName(null).equals(NanoFolderType.PERIODIC_DDC.getText()) || comp.getDisplayName(null).equals(NanoFolderType.EVENT_DDC.getText()) ) {
                getHwFunctionBlocks(comp, existingHwFunctionBlocks);
            }
        }

        return existingHwFunctionBlocks;
    }

    /**
     * Recurses into every BIrmFolder or BIrmSubFolder. Each component is filed under at most one
     * key, taken in the order wall module, blind, light, floating.
     */
    private static void getHwFunctionBlocks( BComponent folder, Map<String,List<BNanoFunctionBlock>> existingHwFunctionBlocks ) {

        for (BComponent comp : folder.getChildComponents()) {

            // A folder is tested against the block types after its contents have been searched.
            if (comp instanceof BIrmFolder || comp instanceof BIrmSubFolder) {
                getHwFunctionBlocks(comp, existingHwFunctionBlocks);
            }

            // Only these four types are collected, which is why
            // validateTerminalConfigurationWithHWFunctionBlocks handles only these keys.
            if(comp.getType().is(BTypeSpec.make(WALLMADULE_HVACA_TYPE).getTypeInfo())){
                List<BNanoFunctionBlock> wallModuleList = existingHwFunctionBlocks.getOrDefault(WALLMADULE_HVACA_TYPE, new ArrayList<>());
                wallModuleList.add((BNanoFunctionBlock)comp);

                // re-insert into map (or insert)
                existingHwFunctionBlocks.put(WALLMADULE_HVACA_TYPE, wallModuleList);
            } else if(comp.getType().is(BTypeSpec.make(BLIND_A_TYPE).getTypeInfo())){
                List<BNanoFunctionBlock> blindAList = existingHwFunctionBlocks.getOrDefault(BLIND_A_TYPE, new ArrayList<>());
                blindAList.add((BNanoFunctionBlock)comp);
                existingHwFunctionBlocks.put(BLIND_A_TYPE, blindAList);
            } else if(comp.getType().is(BTypeSpec.make(LIGHT_A_TYPE).getTypeInfo())){
                List<BNanoFunctionBlock> lightAList = existingHwFunctionBlocks.getOrDefault(LIGHT_A_TYPE, new ArrayList<>());
                lightAList.add((BNanoFunctionBlock)comp);
                existingHwFunctionBlocks.put(LIGHT_A_TYPE, lightAList);
            } else if(comp.getType().is(BTypeSpec.make(FLOATING_TYPE).getTypeInfo())){
                List<BNanoFunctionBlock> floatingList = existingHwFunctionBlocks.getOrDefault(FLOATING_TYPE, new ArrayList<>());
                floatingList.add((BNanoFunctionBlock)comp);
                existingHwFunctionBlocks.put(FLOATING_TYPE, floatingList);
            }

        } // end component loop
    } // end get hw function blocks

    /**
     * Model feature ordinals passed to BModelFeaturesEnum.make when checking link support for the
     * flow sensor status slot and the BO characteristic slot.
     */
    private static final int FLOWSENSOR_TERMINAL = 41;
    private static final int BO_TERMINAL = 15;

    /**
     * Checks the links of the given AO/BO/UIO terminal function blocks and whether a terminal is used in multiple places
     * @param functionBlockList - the list of function blocks
     * @param termType - the hardware function block type
     * @param errorList - the list of error messages to append to
     */
    public void validateTerminalLinks(final List<BNanoFunctionBlock> functionBlockList, final HardwareFunctionBlock termType, List<String> errorList) {
        // Checks each block's links and terminal use through the control manager, then checks link
        // support on the BO characteristic and flow sensor slots for the device's model and
        // version.
        BIrmControlManager manager = this.bIrmProgram.getControlManager();

        // Without a control manager no check is done and nothing is reported.
        if (null == manager) return;

        for (BNanoFunctionBlock functionBlock : functionBlockList) {
            boolean isValid = true;

            // The multiple-use error below is raised only when checkLinks returns true for the
            // block.
            if (manager.checkLinks(functionBlock)) {
                isValid = false;
            }

            // The key comes from getTerminalInfo for the block and its terminal kind. The value
            // stored in the used-terminals map is put into the message.
            if (manager.getUsedTerminals().containsKey(manager.getTerminalInfo(functionBlock, termType)) && !isValid) {
                errorList.add(LexiconUtil.getText(NanoError.TERMINAL_USED_IN_MULTIPLE_PLACES, functionBlock.getDisplayName(null), manager.getUsedTerminals().get(manager.getTerminalInfo(functionBlock, termType))));
            }

            // Maps the block's nano type id to a HardwareFunctionBlock, so each link check below
            // fires only for its own kind of block.
            int typeId = functionBlock.nx().getNanoFBType().getTypeId();
            HardwareFunctionBlock hwFunBlk = HardwareFunctionBlock.fromFunctionBlockId(typeId);
            // For a BO block: error if feature 15 is unsupported and OutCharacteristic has any
            // link.
            errorList.addAll(isLinksSupportedForHwFB(functionBlock, hwFunBlk, BO_TERMINAL, HardwareFunctionBlock.ID_TERMINAL_BO, BO_TERMINAL_SLOT));
            // For a flow sensor block: error if feature 41 is unsupported and OutFlowTubeStatus
            // has any link.
            errorList.addAll(isLinksSupportedForHwFB(functionBlock, hwFunBlk, FLOWSENSOR_TERMINAL, HardwareFunctionBlock.ID_TERMINAL_FLOW_SENSOR, FLOWSENSOR_TERMINAL_SLOT));
        }
    }

    /**
     * Returns one error when all three hold: the feature is unsupported for the block's model and
     * version, the block is of the given kind, and the named slot has at least one link. Otherwise
     * it returns an empty list.
     */
    private List<String> isLinksSupportedForHwFB(final BNanoFunctionBlock functionBlock, final HardwareFunctionBlock hwFunBlk
            , int configureBocharacteristics, HardwareFunctionBlock idTerminal, String terminalSlotName) {
        List<String> errorList=new ArrayList<>();
        // The feature lookup runs before the kind and link tests, so it is done for every block
        // passed in.
        if (!functionBlock.getProgram().isFeatureSupported(DeviceModelEnum.make(
                functionBlock.getProgram().getControlManager().getModelName()), functionBlock.getProgram().getControlManager().getControllerVersion(), BModelFeaturesEnum.make(configureBocharacteristics))
                && (hwFunBlk == idTerminal) && functionBlock.getLinks(functionBlock.getSlot(terminalSlotName)).length > 0) {
            errorList.add(LexiconUtil.getText(NanoError.LINK_NOT_SUPPORTED_FOR_TERMINAL_CHARACTERISTIC,
                    functionBlock.getSlot(terminalSlotName), SlotPath.unescape(functionBlock.getName())));
        }
        return errorList;
    }


    /**
     * Returns the ordinal of the parameter's enum value, or -1 for a null parameter. Callers treat
     * -1 as not connected or below every range.
     */
    public int getTerminalValue(BIrmParameter bIrmParameter) {
        int tremVal = -1;
        if (bIrmParameter != null) {
            // Assumes the parameter's value is a BEnum; another value type throws
            // ClassCastException.
            BEnum bIrmParameterValue = (BEnum) bIrmParameter.getValue();
             tremVal = bIrmParameterValue.getOrdinal();
        }
        return tremVal;
    }

     /**
      * Names the blocks past the supported count, in list order, joined by ", ". For example, 6
      * blocks with 4 supported gives temp 2 then 1, that is indexes 4 and 5. The caller calls this
      * only when there are more blocks than supported.
      */
     private String getUnSupportedHwTerminals(List<BNanoFunctionBlock> hwTerminalList, int supportedTerminals) {
        int unSupportedCount = hwTerminalList.size() - supportedTerminals;
        StringBuilder unSupportedHwTerminal = new StringBuilder();
        // Counts down so the separator is skipped before the first name only.
        for ( int temp = unSupportedCount; temp > 0; temp--) {
            if(temp != unSupportedCount) unSupportedHwTerminal.append(", ");
            unSupportedHwTerminal.append(hwTerminalList.get(hwTerminalList.size()-temp).getDisplayName(null));
        }
        return unSupportedHwTerminal.toString();
    }


    /**
     * Collects every cached UIO block flagged as duplicated and adds one message listing their
     * unescaped names. A block without a name is shown as "..".
     */
    private void checkUIOTerminalDuplication(List<String> errorList) {
        List<BNanoFunctionBlock> terminals = availableIOFunctionBlocks.getOrDefault(UIO_TERMINAL_TYPE, new ArrayList<>());
        List<String> duplications = new ArrayList<>();
        for (BNanoFunctionBlock terminal : terminals) {
            // The duplicated flag comes from the terminal block itself; this check does not
            // compare pins.
            if (terminal instanceof BIOTerminalWithPin && ((BIOTerminalWithPin)terminal).isInDuplicatedStatus()) {
                String terminalName = terminal.getName();
                if (null != terminalName) {
                    duplications.add(SlotPath.unescape(terminalName));
                } else {
                    // A placeholder keeps the count of listed duplicates right when a block has no
                    // name.
                    duplications.add("..");
                }
            }
        }
        if (!duplications.isEmpty()) {
            String listOfDuplications = String.join(", ", duplications.toArray(new String[]{}));
            // Built with MessageFormat directly rather than through LexiconUtil, so the text is
            // fixed English.
            errorList.add(MessageFormat.format("UIO Terminals duplication for {0} found, please resolve them.", listOfDuplications));
        }
    }

    private void checkUITerminalDuplication(List<String> errorList) {
        // Same logic as the UIO check, with finest-level tracing of each terminal's status.
        final String MSG_PREFIX = MessageFormat.format( "{0}.checkUITerminalDuplication():", LOG_PREFIX);
        List<BNanoFunctionBlock> terminals = availableIOFunctionBlocks.getOrDefault(UI_TERMINAL_TYPE, new ArrayList<>());
        // Supplier-based logging formats the message only when that level is enabled.
        LOG.finest(()-> MessageFormat.format( "{0} check {1} UI Terminals for duplication status", MSG_PREFIX, terminals.size()  ));
        List<String> duplications = new ArrayList<>();

        for (BNanoFunctionBlock terminal : terminals) {
            if (terminal instanceof BIOTerminalWithPin && ((BIOTerminalWithPin)terminal).isInDuplicatedStatus()) {
                LOG.finest(()-> MessageFormat.format( "{0} for {1} found that is in Duplication Status.", MSG_PREFIX, terminal.getName()  ));
                String terminalName = terminal.getName();
                if (null != terminalName) {
                    LOG.finest(()-> MessageFormat.format( "{0} add {1} to the duplications list!", MSG_PREFIX, terminalName ));
                    duplications.add(SlotPath.unescape(terminalName));
                } else {
                // Logged as a warning, unlike the finest-level trace messages, because a
                // duplicated terminal has no name.
                LOG.warning(()->MessageFormat.format("{0} terminalName was null so add ''..''1",MSG_PREFIX));
                    duplications.add("..");
                }
            } else {
                LOG.finest(()-> MessageFormat.format( "{0} for {1} found that is NOT in Duplication Status.", MSG_PREFIX, terminal.getName()  ));
            }
        }
        if (!duplications.isEmpty()) {
            final String listOfDuplications = String.join(", ", duplications.toArray(new String[]{}));
            LOG.finest(()-> MessageFormat.format( "{0} found {1} as duplications", MSG_PREFIX, listOfDuplications ));
            final String errorMsg = MessageFormat.format("UI Terminals duplication for {0} found, please resolve them.", listOfDuplications);
            LOG.finest(()-> MessageFormat.format( "{0} add [{1}] to errorList", MSG_PREFIX, errorMsg  ));
            errorList.add(errorMsg);
        }
    }

    /**
     * Same duplicate scan and message format, for the cached BO terminals.
     */
    private void checkBOTerminalDuplication(List<String> errorList) {
        List<BNanoFunctionBlock> terminals = availableIOFunctionBlocks.getOrDefault(BO_TERMINAL_TYPE, new ArrayList<>());
        List<String> duplications = new ArrayList<>();

        for (BNanoFunctionBlock terminal : terminals) {
            if (terminal instanceof BIOTerminalWithPin && ((BIOTerminalWithPin)terminal).isInDuplicatedStatus()) {
                String terminalName = terminal.getName();
                if (null != terminalName) {
                    duplications.add(SlotPath.unescape(terminalName));
                } else {
                    duplications.add("..");
                }
            }
        }
        if (!duplications.isEmpty()) {
            final String listOfDuplications = String.join(", ", duplications.toArray(new String[]{}));
            errorList.add(MessageFormat.format("BO Terminals duplication for {0} found, please resolve them.", listOfDuplications));
        }
    }

    /**
     * Same duplicate scan, for the cached CO terminals.
     */
    private void checkCOTerminalDuplication(List<String> errorList) {
        List<BNanoFunctionBlock> terminals = availableIOFunctionBlocks.getOrDefault(CO_TERMINAL_TYPE, new ArrayList<>());
        List<String> duplications = new ArrayList<>();

        for (BNanoFunctionBlock terminal : terminals) {
            if (terminal instanceof BIOTerminalWithPin && ((BIOTerminalWithPin)terminal).isInDuplicatedStatus()) {
                String terminalName = terminal.getName();
                if (null != terminalName) {
                    duplications.add(SlotPath.unescape(terminalName));
                } else {
                    duplications.add("..");
                }
            }
        }
        if (!duplications.isEmpty()) {
            final String listOfDuplications = String.join(", ", duplications.toArray(new String[]{}));
            errorList.add(MessageFormat.format("CO Terminals duplication for {0} found, please resolve them.", listOfDuplications));
        }
    }

    /**
     * Same duplicate scan, for the cached BI terminals; BI has no characteristic or link check of
     * its own in this class.
     */
    private void checkBITerminalDuplication(List<String> errorList) {
        List<BNanoFunctionBlock> terminals = availableIOFunctionBlocks.getOrDefault(BI_TERMINAL_TYPE, new ArrayList<>());
        List<String> duplications = new ArrayList<>();

        for (BNanoFunctionBlock terminal : terminals) {
            if (terminal instanceof BIOTerminalWithPin && ((BIOTerminalWithPin)terminal).isInDuplicatedStatus()) {
                String terminalName = terminal.getName();
                if (null != terminalName) {
                    duplications.add(SlotPath.unescape(terminalName));
                } else {
                    duplications.add("..");
                }
            }
        }
        if (!duplications.isEmpty()) {
            final String listOfDuplications = String.join(", ", duplications.toArray(new String[]{}));
            errorList.add(MessageFormat.format("BI Terminals duplication for {0} found, please resolve them.", listOfDuplications));
        }
    }

    /**
     * Same duplicate scan, for the cached AO terminals; it runs last in
     * validateFunctionBlockTerminals except for the CO check.
     */
    private void checkAOTerminalDuplication(List<String> errorList) {
        List<BNanoFunctionBlock> terminals = availableIOFunctionBlocks.getOrDefault(AO_TERMINAL_TYPE, new ArrayList<>());
        List<String> duplications = new ArrayList<>();

        for (BNanoFunctionBlock terminal : terminals) {
            if (terminal instanceof BIOTerminalWithPin && ((BIOTerminalWithPin)terminal).isInDuplicatedStatus()) {
                String terminalName = terminal.getName();
                if (null != terminalName) {
                    duplications.add(SlotPath.unescape(terminalName));
                } else {
                    duplications.add("..");
                }
            }
        }
        if (!duplications.isEmpty()) {
            final String listOfDuplications = String.join(", ", duplications.toArray(new String[]{}));
            errorList.add(MessageFormat.format("AO Terminals duplication for {0} found, please resolve them.", listOfDuplications));
        }
    }

}
