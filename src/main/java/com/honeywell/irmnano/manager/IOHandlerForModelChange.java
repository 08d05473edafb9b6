/*
 * Rebuilds a device program's onboard IO terminal blocks for a newly selected device model while
 * keeping each block's name, type settings and links where the new model allows.
 * migrateTheOnboardIOToTargetModel first copies every terminal block except the actuator position
 * feedback block into IOConfigBackupComponent records, including its incoming links and outgoing
 * knobs. It then deletes those blocks and matches each record to a free pin of the target model:
 * first by an identical pin name, then through fallback terminal types chosen by characteristic
 * and link compatibility. Records left unmatched are recreated with an Unassigned pin after a
 * best-effort type conversion, and the saved links are rebuilt last. All per-run state lives in
 * instance fields that the finally block clears, so one instance should run one migration at a
 * time.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.composite.BLinkDirection;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoFactory;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.IOComponentsUpdateUtil;
import com.honeywell.irmnano.fbfactory.NanoFbFactory;
import com.honeywell.irmnano.util.CharacteristicConversionBetweenIOs;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.HwCompatibilityValidator;
import com.honeywell.irmnano.util.LexiconUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.job.JobLog;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BLink;
import javax.baja.sys.Context;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.Version;

/**
 *
 * The IO Migration Utility Class.
 *
 */
public class IOHandlerForModelChange {

    /**
     * Prefix used when building log message prefixes in createInLinksForFB and
     * createOutLinksForFB.
     */
    private static final String LOG_CLASS_PREFIX = "IOHandlerForModelChange";
    /**
     * UI blocks expose their output slot as "out", while other physical point blocks use "Out";
     * getSourceSlotNameAsPerTerminal chooses between the two when outgoing links are rebuilt.
     */
    private static final String UI_OUT_SLOT = "out";
    private static final String OUT_SLOTS_FOR_OTHER_FB = "Out";
    /**
     * The characteristic input slot is spelled with a lower-case first letter on UI blocks and an
     * upper-case one on other blocks; getTargetSlotNameBasedOnDesiredTerminal translates between
     * the two spellings.
     */
    private static final String UI_IN_CHARACTERISTIC_SLOT = "inCharacteristic";
    private static final String IN_CHARACTERISTIC_SLOT_FOR_OTHER_FB = "InCharacteristic";
    private static final Logger LOG = Logger.getLogger("honIrmConfig.migrateIo");
    /**
     * Serves both as the pin value that means no terminal is selected and as the key of the layout
     * column that holds blocks with no column of their own.
     */
    public static final String UNASSIGNED = "Unassigned";
    /**
     * THREE is the top and left margin of the layout grid; TWENTY is the horizontal gap between
     * the start positions of two neighbouring columns.
     */
    private static final int THREE = 3;
    private static final int TWENTY = 20;
    /**
     * Records that received no target pin, whether from pass two or because the source pin was
     * already Unassigned; addTheUnassignedTerminals recreates them with the Unassigned pin.
     */
    private List<IOConfigBackupComponent> notMigrated = new ArrayList<IOConfigBackupComponent>();
    /**
     * Layout cursor per terminal type: the position the next block of that type will take;
     * updateAnnotationForFB hands out the current value and moves it one block down.
     */
    private Map<String, BWsAnnotation> currentFBPositionOfEachTerminalType
            = new HashMap<String, BWsAnnotation>();
    /**
     * One record per source terminal block in folder order, filled by backupOnboardIODetails
     * before any block is deleted.
     */
    private List<IOConfigBackupComponent> sourceIOs = new ArrayList<IOConfigBackupComponent>();
    /**
     * For each terminal type, the input slot names that can receive an incoming link;
     * checkIfLinksCanBeAccommodated rejects a target type when a saved incoming link points at a
     * slot missing from its list.
     */
    private Map<String, List<String>> terminalAndTheirSlots = new HashMap<String, List<String>>();
    /**
     * Target pins that are still free; both matching passes remove each pin they claim, so a pin
     * is given to at most one record.
     */
    private List<String> targetTerminals;
    /**
     * Distinct terminal types of the target model, computed from the full pin list before the
     * matching passes remove any pins.
     */
    private List<String> supportedTerminalTypes;
    private String targetModelName;
    private JobLog jobLog;
    private BIrmProgram irmProgram;
    /**
     * Set when configuring a recreated block throws; checked after all phases so one failing block
     * does not stop the others from being created.
     */
    private boolean isJobFailed = false;

    /**
     * Set the variable jobLog.
     *
     * @param jobLog The joblog which shows the details of IO migration.
     */
    public IOHandlerForModelChange(JobLog jobLog) {
        // jobLog may be null; every path that writes to it checks for null first.
        this.jobLog = jobLog;
    }

    /**
     * This function migrates the existing IO components to target model.
     *
     * @param irmProgram The BIrmProgram.
     */
    public void migrateTheOnboardIOToTargetModel(BIrmProgram irmProgram) {

        // The finally block runs on the early returns below as well, so model selection is
        // re-enabled and the per-run state cleared on every exit.
        try {
            if (null == irmProgram) {
                return;
            }
            // Kept in a field because isCharacteristicSupported and isCustomSensor read the
            // control manager through it during matching.
            this.irmProgram = irmProgram;
            BIrmControlManager controlManager = irmProgram.getControlManager();
            if (null == controlManager) {
                return;
            }
            // Unescaped so it can be compared with plain model names from DeviceModelEnum and
            // passed to the hardware compatibility checks.
            targetModelName = SlotPath.unescape(controlManager.getDeviceModelName().getTag());
            // The onboard IO folder is looked up by the escaped text of the TERMINALS folder type;
            // without it there is nothing to migrate.
            BIrmFolder onBoardIOFolder = (BIrmFolder) irmProgram.get(SlotPath
                    .escape(NanoFolderType.TERMINALS.getText()));

            if (null == onBoardIOFolder) {
                return;
            }
            if (null != jobLog) {
                jobLog.message(LexiconUtil.getLexicon().getText("io.migration.started.for.the.device",
                        new Object[]{irmProgram.getDeviceName()}));
            }

            //disabling the model selection on Control Manager while the migration runs
            irmProgram.getControlManager().disableTheModelSelectionOnControlManager();
            // checkJob is called between phases: here before any block changes, again after
            // deletion and once more at the end. The order of the following steps matters: link
            // details are read from the live blocks, so the backup must come before deletion, and
            // deletion frees the block names that restore reuses.
            irmProgram.getIrmDevice().checkJob();

            //preparing the supported terminal/slots map to validate links
            prepareTheterminalAndSlotsMap();

            // Storing the details of source IO in a configuration component
            backupOnboardIODetails(onBoardIOFolder);

            // DeleteExisting IO mig FB & links
            deleteExistingBlocksAndLinks(onBoardIOFolder);
            irmProgram.getIrmDevice().checkJob();
            //Recreating the existing onboard IO with new IO selection and updating the links
            restoreOnboardIODetails(onBoardIOFolder);

            // Updating the HW usage details on Control Manager
            controlManager.updateHwTerminalUsage(jobLog);

            // Recreating and updating the IO components under the device
            IOComponentsUpdateUtil.deleteRecreateAndUpdateIOFunctionBlockDetailsUnderDevice(irmProgram);
            irmProgram.getIrmDevice().checkJob();
            // Raised only after every block has been created, linked and counted, so a failure
            // leaves the recreated blocks in place and the finally block still runs.
            if (isJobFailed) {
                throw new IrmProgramException(NanoError.IO_MIGRATION_FAILED, "", new Object[]{irmProgram.getDeviceName()});
            }
            if (null != jobLog) {
                jobLog.message(LexiconUtil.getLexicon().getText("io.migration.ended.for.the.device",
                        new Object[]{irmProgram.getDeviceName()}));
            }
        } finally {
            // Clears the lists and maps of this run so they do not leak into a later call on the
            // same instance.
            clearAllClassVariables();
            if (null != irmProgram) {
                if (null != irmProgram.getControlManager()) {
                    irmProgram.getControlManager().enableTheModelSelectionOnControlManager();
                }
                BIrmBacnetDevice device = irmProgram.getIrmDevice();
                if (null != device) {
                    // Marks the device as having no job running, then restores parameter editing
                    // for the program.
                    device.setCurrentJobRunning("NA");
                    device.makeParamsAsEditable(irmProgram);
                }
                //Update the control summary
                if (null != irmProgram.getControlManager()) {
                    // Control counts and the fault icons of Unassigned IO blocks are refreshed
                    // after the folder content has changed.
                    irmProgram.getControlManager().countAllControls();
                    irmProgram.getControlManager().setFaultIconForUnassignedIOFunctionBlocks();
                }

                irmProgram.removeTheSubscriptionOnIrmProgram(irmProgram);
            }
        }
    }

    /**
     * Fetches the target pins, derives the supported types from the full list before matching
     * removes any pin, then matches records to pins, which also fills notMigrated. Layout cursors
     * are reset before any block is placed; assigned blocks are added before unassigned ones so
     * the Unassigned column fills after the typed columns, and links are rebuilt last so that
     * every recreated block already exists when a saved slot path is resolved.
     */
    private void restoreOnboardIODetails(BIrmFolder onBoardIOFolder) {
        targetTerminals = ComponentHelper.getListOfSupportedTerminalTypesInTargetModel(targetModelName);
        supportedTerminalTypes = getSupportedTypesFromTargetTerminals(targetTerminals);
        Map<String, IOConfigBackupComponent> targetIoMap = getTheCorrespondingIOsInTheTargetModelForAGivenSource();

        // Uses the first entry of the library map as the function block factory; which entry is
        // first depends on that map's iteration order.
        Map.Entry<BINanoFactory, Version> entry = NanoFbFactory.getFbLibraries().entrySet().iterator().next();
        BINanoFactory fbFactory = entry.getKey();
        // Replaces the cursor map with fresh column start positions for the target model.
        currentFBPositionOfEachTerminalType = getAnnotationsForEachType(targetModelName);
        Map<BNanoFunctionBlock, IOConfigBackupComponent> fbAndTheirStructure
                = new HashMap<BNanoFunctionBlock, IOConfigBackupComponent>();
        addTheAssignedTerminals(onBoardIOFolder, targetIoMap, fbFactory, fbAndTheirStructure);
        addTheUnassignedTerminals(onBoardIOFolder, fbFactory, fbAndTheirStructure);
        updateThePositionOfActuatorFb(onBoardIOFolder);
        updateTheLinksForEachFunctionBlock(fbAndTheirStructure);
    }

    /**
     * The actuator position feedback block is kept together with its links; every other terminal
     * block loses its incoming and outgoing links and is then removed under the IO migration
     * context.
     */
    private void deleteExistingBlocksAndLinks(BIrmFolder onBoardIOFolder) {
        // Deleting all the existing function blocks from the IO folder except Actuator position feedback
        for (BNanoFunctionBlock nanoFb : onBoardIOFolder.getChildren(BNanoFunctionBlock.class)) {
            if (!nanoFb.getTerminalTypeOfFunctionBlock().equals("ActuatorPositionFeedback")) {
                //deleting links from and to this nano fb
                deleteLinks(nanoFb);
                onBoardIOFolder.remove(nanoFb.getName(), BIrmControlManager.ioMigrationContext);
            }
        }
    }

    /**
     * Empties the per-run collections so the instance can be used for another migration.
     */
    private void clearAllClassVariables() {
        notMigrated.clear();
        currentFBPositionOfEachTerminalType.clear();
        sourceIOs.clear();
        terminalAndTheirSlots.clear();
        if (null != targetTerminals) {
            targetTerminals.clear();
        }
        if (null != supportedTerminalTypes) {
            supportedTerminalTypes.clear();
        }
    }

    /**
     * Moves the kept actuator block into the target model's ActuatorPositionFeedback column, or
     * into the Unassigned column when the model has none. It gets the default icon only when a
     * target pin has that type, and the fault icon otherwise.
     */
    private void updateThePositionOfActuatorFb(BIrmFolder onBoardIOFolder) {
        for (BNanoFunctionBlock nanoFb : onBoardIOFolder.getChildren(BNanoFunctionBlock.class)) {
            if (nanoFb.getTerminalTypeOfFunctionBlock().equals("ActuatorPositionFeedback")) {
                updateAnnotationForFB(nanoFb);
                if (supportedTerminalTypes.contains("ActuatorPositionFeedback")) {
                    nanoFb.setDefaultIcon();
                } else {
                    nanoFb.setFaultIcon();
                }
            }
        }
    }

    /**
     * Collapses pin names into unique terminal types; for example, pins whose type part is RO, TO
     * or SSR all become BO, so BO is listed once.
     */
    private List<String> getSupportedTypesFromTargetTerminals(List<String> terminalsSupportedForTarget) {
        List<String> terminalsSupported = new ArrayList<String>();
        for (String terminal : terminalsSupportedForTarget) {
            if (!terminalsSupported.contains(getTerminalType(terminal))) {
                terminalsSupported.add(getTerminalType(terminal));
            }
        }
        return terminalsSupported;
    }

    /**
     * Called once every block exists, so a saved link between two migrated blocks can be resolved
     * by slot path.
     */
    private void updateTheLinksForEachFunctionBlock(Map<BNanoFunctionBlock,
            IOConfigBackupComponent> fbAndTheirStructure) {
        for (Map.Entry<BNanoFunctionBlock, IOConfigBackupComponent> entry : fbAndTheirStructure.entrySet()) {
            convertSrcLinksToTargetLinksForIOHandling(entry.getKey(), entry.getValue(), BIrmControlManager.ioMigrationContext);
        }
    }

    /**
     * Builds the whitelist of input slots per terminal type used by checkIfLinksCanBeAccommodated.
     * UI accepts only inCharacteristic, so a record with an incoming link to "In" cannot move to
     * UI.
     */
    private void prepareTheterminalAndSlotsMap() {
        List<String> slotsList = new ArrayList<String>();
        slotsList.add("In");
        slotsList.add("InType");
        slotsList.add(IN_CHARACTERISTIC_SLOT_FOR_OTHER_FB);
        slotsList.add("InReset");
        terminalAndTheirSlots.put("UIO", slotsList);
        slotsList = new ArrayList<String>();
        slotsList.add(UI_IN_CHARACTERISTIC_SLOT);
        terminalAndTheirSlots.put("UI", slotsList);
        slotsList = new ArrayList<String>();
        slotsList.add("In");
        terminalAndTheirSlots.put("BO", slotsList);
        // BO, AO and CO share one list instance holding only "In"; changing it would change all
        // three entries.
        terminalAndTheirSlots.put("AO", slotsList);
        terminalAndTheirSlots.put("CO", slotsList);
        slotsList = new ArrayList<String>();
        slotsList.add("In");
        slotsList.add(IN_CHARACTERISTIC_SLOT_FOR_OTHER_FB);
        slotsList.add("InReset");
        terminalAndTheirSlots.put("BI", slotsList);
    }

    /**
     * Computes the start position of each layout column for a model family; updateAnnotationForFB
     * later places blocks down these columns. Each new column starts TWENTY to the right of the
     * previous one, and the first matching branch wins.
     */
    private Map<String, BWsAnnotation> getAnnotationsForEachType(String modelName) {
        Map<String, BWsAnnotation> annotationMap = new HashMap<String, BWsAnnotation>();
        int wixelWidth = 12;
        int wixelHeight = 8;
        //at this moment these gives the start position of each terminal(annotation of terminal)
        BWsAnnotation annotation = BWsAnnotation.make(THREE, THREE, wixelWidth, wixelHeight);
        annotationMap.put("Service Pin", annotation);
        if (DeviceModelEnum.isBeatsVAVNoTerminal(modelName)) {
            // Example: Flow Sensor goes to (23, 3) and ActuatorPositionFeedback below it at (23,
            // 11), because the row is wixelHeight + THREE = 11 with the same p.
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("Flow Sensor", annotation);
            annotation = BWsAnnotation.make(annotation.p, wixelHeight + THREE, wixelWidth, wixelHeight);
            annotationMap.put("ActuatorPositionFeedback", annotation);
        } else if (DeviceModelEnum.isBeatsVAVWithTerminal(modelName)) {
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("BO", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("UIO", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("Flow Sensor", annotation);
            annotation = BWsAnnotation.make(annotation.p, wixelHeight + THREE, wixelWidth, wixelHeight);
            annotationMap.put("ActuatorPositionFeedback", annotation);
        } else if (DeviceModelEnum.isBeatsFCU230VDevice(modelName)) {
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("BO", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("UIO", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("CO", annotation);
        } else if (DeviceModelEnum.isBeatsFcuDevice(modelName)) {
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("BO", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("UIO", annotation);
        } else if (DeviceModelEnum.RS3N.getModelName().equals(modelName)) {
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("BO", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("UI", annotation);
        } else if (DeviceModelEnum.isFcuDevice(modelName)) {
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("BO", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("UI", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("AO", annotation);
        } else if (DeviceModelEnum.VA423B24N.getModelName().equals(modelName)) {
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("BO", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("UI", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("AO", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("Flow Sensor", annotation);
        } else if (DeviceModelEnum.getSMBIOModels().contains(modelName)) {
            // For these models the BI column reuses the Service Pin start p of 3, so BO lands at
            // 23 and UIO at 43.
            annotation = BWsAnnotation.make(annotation.p, THREE, wixelWidth, wixelHeight);
            annotationMap.put("BI", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("BO", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("UIO", annotation);
        } else if (DeviceModelEnum.getSMBTCModels().contains(modelName)) {
            annotation = BWsAnnotation.make(annotation.p, THREE, wixelWidth, wixelHeight);
            annotationMap.put("UI", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("UIO", annotation);
            annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
            annotationMap.put("BO", annotation);
            // Temperature and Humidity share one column at the same p: for these models UI is at
            // 3, UIO at 23, BO at 43 and both sensors at 63, Humidity one row lower at q 11.
            int temp = annotation.p + TWENTY;
            annotation = BWsAnnotation.make(temp, THREE, wixelWidth, wixelHeight);
            annotationMap.put("Temperature Sensor", annotation);
            annotation = BWsAnnotation.make(temp, wixelHeight + THREE, wixelWidth, wixelHeight);
            annotationMap.put("Humidity Sensor", annotation);
        }
        // The Unassigned column always goes right of the last column placed; for example after BO
        // at 23 and UIO at 43 it starts at 63, and for a model matching no branch it starts at 23.
        annotation = BWsAnnotation.make(annotation.p + TWENTY, THREE, wixelWidth, wixelHeight);
        annotationMap.put(UNASSIGNED, annotation);
        return annotationMap;
    }

    /**
     * terminalTpye keeps the type from before conversion so the log line shows the source type
     * next to the possibly changed target type. Each record is then recreated with pin Unassigned,
     * using the converted type to choose the block kind.
     */
    private void addTheUnassignedTerminals(BIrmFolder onBoardIOFolder, BINanoFactory fbFactory,
            Map<BNanoFunctionBlock, IOConfigBackupComponent> fbAndTheirStructure) {
        for (IOConfigBackupComponent terminalInfo : notMigrated) {
            String terminalTpye = terminalInfo.getTerminalType();
            updateTheStructureWithSupportedType(terminalInfo);
            if (null != jobLog) {
                jobLog.message(LexiconUtil.getLexicon().getText("migrating.source.to.target",
                        new Object[]{terminalInfo.getNameOfTheBlock(), terminalTpye,
                            terminalInfo.getNameOfTheBlock(), terminalInfo.getTerminalType(),}));
            }
            addAndUpdateTheNewTerminal(onBoardIOFolder, terminalInfo, fbFactory, UNASSIGNED, fbAndTheirStructure);
        }
    }

    /**
     * Tries to turn a record whose type the target lacks into a supported type, so the Unassigned
     * block can at least be of a kind the model offers. CO and any type not listed stay unchanged.
     */
    private void updateTheStructureWithSupportedType(IOConfigBackupComponent terminalInfo) {
        //checking if it is already a supported type
        if (supportedTerminalTypes.contains(terminalInfo.getTerminalType())) {
            // Already supported types keep their settings untouched.
            return;
        }
        // A BO becomes a UIO with in type BinaryOutput; its characteristic is kept as is and its
        // links are not checked.
        if (terminalInfo.getTerminalType().equals("BO")) {
            if (supportedTerminalTypes.contains("UIO")) {
                terminalInfo.setTerminalType("UIO");
                terminalInfo.setInType("BinaryOutput");
            }
        } else if (terminalInfo.getTerminalType().equals("AO")) {
            if (supportedTerminalTypes.contains("UIO")) {
                terminalInfo.setTerminalType("UIO");
                terminalInfo.setInType("AnalogOutput");
                terminalInfo.setInCharacteristic(CharacteristicConversionBetweenIOs
                        .getTheCorrespondingCharacteristicToTarget(terminalInfo
                                .getInCharacteristic(), "UIO",
                                "AO"));
            }
        } else if (terminalInfo.getTerminalType().equals("BI")) {
            if (supportedTerminalTypes.contains("UIO")) {
                terminalInfo.setTerminalType("UIO");
                terminalInfo.setInType("BinaryInput");
                terminalInfo.setInCharacteristic(CharacteristicConversionBetweenIOs
                        .getTheCorrespondingCharacteristicToTarget(terminalInfo
                                .getInCharacteristic(), "UIO",
                                "BI"));
            } else if (supportedTerminalTypes.contains("UI")
                    && checkIfLinksCanBeAccommodated(terminalInfo, "UI")) {
                String characteristic = CharacteristicConversionBetweenIOs
                        .getTheCorrespondingCharacteristicToTarget(terminalInfo
                                .getInCharacteristic(), "UI",
                                "BI");
                // If the converted characteristic is not a valid UI characteristic, the record
                // stays BI.
                if (!CharacteristicConversionBetweenIOs.UI_CHARACTERISTICS.contains(characteristic)) {
                    return;
                }
                terminalInfo.setTerminalType("UI");
                terminalInfo.setInType("BinaryInput");
                terminalInfo.setInCharacteristic(characteristic);
            }
        } else if (terminalInfo.getTerminalType().equals("UI")) {
            updateTheStructureOfUIBasedOnCharacteristic(terminalInfo);
        } else if (terminalInfo.getTerminalType().equals("UIO")) {
            updateTheStructureOfUIOBasedOnInTypeAndCharacteristic(terminalInfo);
        }
    }

    /**
     * Reached only when UIO is not supported by the target, because the caller returns early for
     * supported types. It picks a dedicated terminal type from the record's in type, and each
     * option also requires that the saved incoming links fit the new type.
     */
    private void updateTheStructureOfUIOBasedOnInTypeAndCharacteristic(IOConfigBackupComponent terminalInfo) {
        String inType = terminalInfo.getInType();
        String inCharacteristic = terminalInfo.getInCharacteristic();
        if (inType.equals("BinaryOutput")
                && supportedTerminalTypes.contains("BO")
                && inCharacteristic.equals("BinaryDirect")
                && checkIfLinksCanBeAccommodated(terminalInfo, "BO")) {
            terminalInfo.setInType("BinaryOutput");
            terminalInfo.setTerminalType("BO");
        } else if (inType.equals("BinaryInput")) {
            // BI is tried only when UI is unsupported or the links do not fit; a UI candidate
            // rejected for its characteristic leaves the record unchanged.
            if (supportedTerminalTypes.contains("UI")
                    && checkIfLinksCanBeAccommodated(terminalInfo, "UI")) {
                String characteristic = CharacteristicConversionBetweenIOs.getTheCorrespondingCharacteristicToTarget(
                        terminalInfo.getInCharacteristic(), "UI", "UIO");
                if (CharacteristicConversionBetweenIOs.UI_CHARACTERISTICS.contains(characteristic)) {
                    terminalInfo.setInType("BinaryInput");
                    terminalInfo.setTerminalType("UI");
                    terminalInfo.setInCharacteristic(characteristic);
                }
            } else if (terminalInfo.getTerminalType().equals("UIO")
                    && supportedTerminalTypes.contains("BI")
                    && checkIfLinksCanBeAccommodated(terminalInfo, "BI")) {
                terminalInfo.setInType("BinaryInput");
                terminalInfo.setTerminalType("BI");
                terminalInfo.setInCharacteristic(CharacteristicConversionBetweenIOs
                        .getTheCorrespondingCharacteristicToTarget(terminalInfo
                                .getInCharacteristic(), "BI",
                                "UIO"));
            }
        } else if (inType.equals("AnalogInput") && supportedTerminalTypes
                .contains("UI")
                && checkIfLinksCanBeAccommodated(terminalInfo, "UI")) {
            String characteristic = CharacteristicConversionBetweenIOs.
                    getTheCorrespondingCharacteristicToTarget(terminalInfo.getInCharacteristic(),
                            "UI", "UIO");
            if (!CharacteristicConversionBetweenIOs.UI_CHARACTERISTICS.contains(characteristic)) {
                return;
            }
            terminalInfo.setInType("AnalogInput");
            terminalInfo.setTerminalType("UI");
            terminalInfo.setInCharacteristic(characteristic);
        } else if (inType.equals("AnalogOutput") && supportedTerminalTypes
                .contains("AO")
                && checkIfLinksCanBeAccommodated(terminalInfo, "AO")) {
            terminalInfo.setInType("AnalogOutput");
            terminalInfo.setTerminalType("AO");
            terminalInfo.setInCharacteristic(CharacteristicConversionBetweenIOs.
                    getTheCorrespondingCharacteristicToTarget(terminalInfo.getInCharacteristic(),
                            "AO", "UIO"));
        }
    }
    private void updateTheStructureOfUIBasedOnCharacteristic(IOConfigBackupComponent terminalInfo) {
        //checking an UI fb has characteristic as a binarytype, then it should be migrated to UIO, BI
        String characteristicValue = terminalInfo.getInCharacteristic();
        // An Unused UI becomes an Unused UIO when possible, otherwise a BinaryInput BI that keeps
        // "Unused" as its characteristic. Unlike the other branches, no characteristic conversion
        // is applied.
        if (characteristicValue.equals("Unused")) {
            if (supportedTerminalTypes.contains("UIO")) {
                terminalInfo.setInType("Unused");
                terminalInfo.setTerminalType("UIO");
                terminalInfo.setInCharacteristic("Unused");
            } else if (supportedTerminalTypes.contains("BI")) {
                terminalInfo.setInType("BinaryInput");
                terminalInfo.setTerminalType("BI");
            }
        } else if (IOComponentsUpdateUtil.isBinaryCharacteristic(characteristicValue)) {
            // Binary characteristics prefer UIO over BI; analog ones can only move to UIO. No link
            // checks are made in this method.
            if (supportedTerminalTypes.contains("UIO")) {
                terminalInfo.setInType("BinaryInput");
                terminalInfo.setTerminalType("UIO");
                terminalInfo.setInCharacteristic(CharacteristicConversionBetweenIOs
                        .getTheCorrespondingCharacteristicToTarget(terminalInfo
                                .getInCharacteristic(), "UIO",
                                "UI"));
            } else if (supportedTerminalTypes.contains("BI")) {
                terminalInfo.setInType("BinaryInput");
                terminalInfo.setTerminalType("BI");
                terminalInfo.setInCharacteristic(CharacteristicConversionBetweenIOs
                        .getTheCorrespondingCharacteristicToTarget(terminalInfo
                                .getInCharacteristic(), "BI",
                                "UI"));
            }
        } else if (supportedTerminalTypes.contains("UIO")) {
            terminalInfo.setInType("AnalogInput");
            terminalInfo.setTerminalType("UIO");
            terminalInfo.setInCharacteristic(CharacteristicConversionBetweenIOs
                    .getTheCorrespondingCharacteristicToTarget(terminalInfo
                            .getInCharacteristic(), "UIO",
                            "UI"));
        }
    }

    /**
     * Creates one block per matched pin in a fixed order, so layout positions do not depend on
     * HashMap iteration.
     */
    private void addTheAssignedTerminals(BIrmFolder onBoardIOFolder, Map<String,
            IOConfigBackupComponent> targetIoMap, BINanoFactory fbFactory,
            Map<BNanoFunctionBlock, IOConfigBackupComponent> fbAndTheirStructure) {
        //sort the terminals before adding it
        List<Map.Entry<String, IOConfigBackupComponent>> list
                = new ArrayList<Map.Entry<String, IOConfigBackupComponent>>(targetIoMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, IOConfigBackupComponent>>() {
            @Override
            public int compare(Map.Entry<String, IOConfigBackupComponent> o1,
                    Map.Entry<String, IOConfigBackupComponent> o2) {
                // Sorting by length first keeps numeric pin order: "BO-1", "UI-10" and "UI-2" sort
                // as BO-1, UI-2 (both length 4, then by string), UI-10.
                if (o1.getKey().length() < o2.getKey().length()) {
                    return -1;
                } else if (o1.getKey().length() > o2.getKey().length()) {
                    return 1;
                } else {
                    return o1.getKey().compareTo(o2.getKey());
                }

            }
        });
        for (Map.Entry<String, IOConfigBackupComponent> tgtIO : list) {
            addAndUpdateTheNewTerminal(onBoardIOFolder, tgtIO.getValue(), fbFactory, tgtIO.getKey(),
                    fbAndTheirStructure);
        }
    }

    /**
     * Creates one terminal block for a record, places and names it, selects its pin, copies the
     * type and characteristic settings, and registers it for link restore. A matched record takes
     * its block kind from the pin's type; an Unassigned one takes it from its own, possibly
     * converted, type.
     */
    private void addAndUpdateTheNewTerminal(BIrmFolder onBoardIOFolder, IOConfigBackupComponent terminalInfo,
            BINanoFactory fbFactory, String pinName,
            Map<BNanoFunctionBlock, IOConfigBackupComponent> fbAndTheirStructure) {
        int terminalId;
        if (pinName.equals(UNASSIGNED)) {
            terminalId = getTerminalIdFromTerminalType(terminalInfo.getTerminalType());
        } else {
            terminalId = getTerminalIdFromTerminalType(getTerminalType(pinName));
        }
        //  create an object of that type and add it to the IO folder
        BNanoFunctionBlock nanoFb = (BNanoFunctionBlock) fbFactory.createNanoFunctionBlock(terminalId);
        String slotName = SlotPath.escape(AutomaticProperties
                .IS_FB_ADDED_DURING_TERMINAL_VIEW_SAVE_OR_IO_MIGRATION.getText());
        // Adds the marker slot whose escaped name comes from AutomaticProperties, through
        // IOComponentsUpdateUtil.
        IOComponentsUpdateUtil.addANewSlot(nanoFb, slotName);
        // Layout must be set before the block is added, while the cursor for its type is current.
        updateAnnotationForFB(nanoFb);
        // Added under the saved block name, which the earlier deletion has freed.
        onBoardIOFolder.add(SlotPath.escape(terminalInfo.getNameOfTheBlock()), nanoFb,
                BIrmControlManager.ioMigrationContext);
        //update the pin slot
        Slot pinSlot = nanoFb.getSlot("pin");
        if (null != pinSlot && nanoFb instanceof BIOTerminalWithPin) {
            BEnumRange enumRange = getEnumRangeForPinSlot(nanoFb);
            // Looks up the ordinal of the pin name in the block's pin range; for Unassigned
            // records the name looked up is "Unassigned".
            int selectedTerminal = enumRange.get(SlotPath.escape(pinName)).getOrdinal();
            nanoFb.set(pinSlot.asProperty(), BDynamicEnum.make(selectedTerminal, enumRange), BIrmControlManager.ioMigrationContext);
            ComponentHelper.changeFlagOfProp(nanoFb, pinSlot.asProperty(), true, 1);
            ((BIOTerminalWithPin) nanoFb).updateIndexAndBreadCrumb();
        }
        //copying the type and characteristic from the source
        try {
            // Runs after the block is parented, because the conversion renames it through its
            // parent.
            convertSrcCompToTargetCompforIOHandling(nanoFb, terminalInfo);
            addTheMessagesToJobLog(nanoFb, terminalInfo, null);
        } catch (Exception e) {
            // A failure is logged to the job and the log and flags the job as failed, yet the
            // block stays and its links are still restored.
            addTheMessagesToJobLog(nanoFb, terminalInfo, e);
            LOG.log(Level.SEVERE, e.toString(), e);
            isJobFailed = true;
        }
        // Then applies the annotation saved from the source block.
        ComponentHelper.setAnnotation(nanoFb, terminalInfo.getAnnotation(), BIrmControlManager.ioMigrationContext);
        // Keyed by the new block so updateTheLinksForEachFunctionBlock can pair it with its saved
        // links.
        fbAndTheirStructure.put(nanoFb, terminalInfo);
    }

    /**
     * Gives a block the current position of its type's column, or of the Unassigned column when
     * its type has none, then moves that cursor down by the block height plus one. Example with
     * height 8: a BO column starting at (23, 3) places its blocks at q 3, 12 and 21.
     */
    private void updateAnnotationForFB(BNanoFunctionBlock nanoFb) {
        // A block reporting height 0 is treated as height 8 so the cursor still advances.
        int fbWixelHeight = nanoFb.getWsAnnotation().wixelHeight;
        if (fbWixelHeight == 0) {
            fbWixelHeight = 8;
        }
        //finding the position for this fb, this position can be
        //ter type + 1 block, or unassigned block + 1 block
        BWsAnnotation currentFBAnnotation
                = currentFBPositionOfEachTerminalType.get(nanoFb.getTerminalTypeOfFunctionBlock());
        // The stored next cursor is always 12 wide (THREE * 4), whatever width the placed block
        // had.
        if (null != currentFBAnnotation) {
            BWsAnnotation nextFBAnnotation
                    = BWsAnnotation.make(currentFBAnnotation.p, currentFBAnnotation.q + fbWixelHeight + 1, THREE * 4,
                            fbWixelHeight);
            currentFBPositionOfEachTerminalType.put(nanoFb.getTerminalTypeOfFunctionBlock(), nextFBAnnotation);
        } else {
            // The Unassigned entry always exists because getAnnotationsForEachType adds it for
            // every model.
            currentFBAnnotation = currentFBPositionOfEachTerminalType.get(UNASSIGNED);
            BWsAnnotation nextFBAnnotation
                    = BWsAnnotation.make(currentFBAnnotation.p, currentFBAnnotation.q + fbWixelHeight + 1, THREE * 4,
                            fbWixelHeight);
            currentFBPositionOfEachTerminalType.put(UNASSIGNED, nextFBAnnotation);
        }
        //the actuator fb block is wider than the others
        if (nanoFb.getTerminalTypeOfFunctionBlock().equals("ActuatorPositionFeedback")) {
            // Only the placed actuator block is widened to 16; the cursor it advanced keeps width
            // 12.
            currentFBAnnotation
                    = BWsAnnotation.make(currentFBAnnotation.p, currentFBAnnotation.q, 4 * 4,
                            currentFBAnnotation.wixelHeight);
        }
        nanoFb.setWsAnnotation(currentFBAnnotation);
    }

    private BEnumRange getEnumRangeForPinSlot(BNanoFunctionBlock nanoFb) {
        Property propPinSlot = nanoFb.getProperty("pin");
        BEnumRange range = ((BDynamicEnum) nanoFb.get(propPinSlot)).getRange();
        // When the pin value carries no range, the range facet of the pin slot is used instead.
        if (range.isNull()) {
            range = (BEnumRange) nanoFb.getSlotFacets(propPinSlot).getFacet("range");
        }
        return range;
    }

    /**
     * Gives the id based on the terminal type passed.
     *
     * @param terminalType Type of the terminal for which we want the id.
     * @return The id for the terminal type.
     */
    public static int getTerminalIdFromTerminalType(String terminalType) {
        // Maps a terminal type name to the function block id the factory uses. RO, TO and SSR have
        // no case of their own because getTerminalType already maps them to BO.
        switch (terminalType) {
            case "UIO":
                return HardwareFunctionBlock.ID_TERMINAL_UIO.getFunctionBlockId();
            case "UI":
                return HardwareFunctionBlock.ID_TERMINAL_UI.getFunctionBlockId();
            case "AO":
                return HardwareFunctionBlock.ID_TERMINAL_AO.getFunctionBlockId();
            case "BO":
                return HardwareFunctionBlock.ID_TERMINAL_BO.getFunctionBlockId();
            case "BI":
                return HardwareFunctionBlock.ID_TERMINAL_BI.getFunctionBlockId();
            case "CO":
                return HardwareFunctionBlock.ID_TERMINAL_CO.getFunctionBlockId();
            case "Flow Sensor":
                return HardwareFunctionBlock.ID_TERMINAL_FLOW_SENSOR.getFunctionBlockId();
            case "Service Pin":
                return HardwareFunctionBlock.ID_TERMINAL_SERVICE_PIN.getFunctionBlockId();
            case "Temperature Sensor":
                return HardwareFunctionBlock.ID_TERMINAL_TEMPERATURE_SENSOR.getFunctionBlockId();
            case "Humidity Sensor":
                return HardwareFunctionBlock.ID_TERMINAL_HUMIDITY_SENSOR.getFunctionBlockId();
            case "Proximity Sensor":
                return HardwareFunctionBlock.ID_TERMINAL_PROXIMITY_SENSOR.getFunctionBlockId();
            case "Light Sensor":
                return HardwareFunctionBlock.ID_TERMINAL_LIGHT_SENSOR.getFunctionBlockId();
            case "VOC Sensor":
                return HardwareFunctionBlock.ID_TERMINAL_VOC_SENSOR.getFunctionBlockId();
            case "CO2 Sensor":
                return HardwareFunctionBlock.ID_TERMINAL_CO2_SENSOR.getFunctionBlockId();
            case "ActuatorPositionFeedback":
                return HardwareFunctionBlock.ID_TERMINAL_ACTUATOR_POS.getFunctionBlockId();
            // Unknown types, including the empty string, give 0.
            default:
                return 0;
        }
    }

    /**
     * Pass one keeps exact pins, pass two looks for fallback pins, and Unassigned sources are then
     * queued, so notMigrated holds pass-two failures first and Unassigned sources after them.
     */
    private Map<String, IOConfigBackupComponent> getTheCorrespondingIOsInTheTargetModelForAGivenSource() {
        Map<String, IOConfigBackupComponent> outputMap = new HashMap<String, IOConfigBackupComponent>();
        migratePassOne(outputMap);
        migratePassTwo(outputMap);
        addTheUnassignedTerminalsToNotMigrated();
        return outputMap;
    }

    private void addTheUnassignedTerminalsToNotMigrated() {
        for (IOConfigBackupComponent srcIO : sourceIOs) {
            // Blocks without a pin have a null pin slot and are never queued here.
            if (null != srcIO.getPinSlot() && srcIO.getPinSlot().equals(UNASSIGNED)) {
                notMigrated.add(srcIO);
            }
        }
    }

    /**
     * A source matches a target pin only when its pin name, or its type name for blocks without a
     * pin such as sensors, equals the pin exactly and the characteristic is supported there.
     */
    private void migratePassOne(Map<String, IOConfigBackupComponent> outputMap) {
        for (IOConfigBackupComponent srcIO : sourceIOs) {
            String srcTerminalType = srcIO.getTerminalType();
            String srcTerminal;
            if (null != srcIO.getPinSlot()) {
                srcTerminal = srcIO.getPinSlot();
            } else {
                srcTerminal = srcTerminalType;
            }
            for (String tgtTerminal : targetTerminals) {
                if (srcTerminal.equals(tgtTerminal)
                        && isCharacteristicSupported(srcIO.getInCharacteristic(),
                                tgtTerminal, srcIO.getTerminalType(), srcIO)) {
                    outputMap.put(tgtTerminal, srcIO);
                    // Removing inside the for-each is only safe because the loop breaks right
                    // after; another iteration would fail with a concurrent modification.
                    targetTerminals.remove(tgtTerminal);
                    break;
                }
            }
        }
    }

    private void migratePassTwo(Map<String, IOConfigBackupComponent> outputMap) {
        for (IOConfigBackupComponent srcIO : sourceIOs) {
            // Skips records pass one already placed, found by a linear search over the map values,
            // and sources whose pin was Unassigned.
            if (!outputMap.containsValue(srcIO)
                    && (null == srcIO.getPinSlot() || !srcIO.getPinSlot().equals(UNASSIGNED))) {
                convertsourceFBToSuitableTargetFB(srcIO, outputMap);
            }
        }
    }

    /**
     * Claims the first free pin of the desired type, in target pin order, whose hardware accepts
     * the record's characteristic and whose type accepts its incoming links. It returns false when
     * no such pin is left.
     */
    private boolean migrateToDesiredTerminalType(IOConfigBackupComponent srcIO,
            Map<String, IOConfigBackupComponent> outputMap, String desiredTerminalType) {
        for (String tgtPinSlot : targetTerminals) {
            String tgtTerminalType = getTerminalType(tgtPinSlot);
            if (tgtTerminalType.equals(desiredTerminalType)) {
                String srcCharacteristic = srcIO.getInCharacteristic();
                // The link check does not depend on the pin, so it gives the same answer for every
                // pin of this type.
                if (checkIfLinksCanBeAccommodated(srcIO, desiredTerminalType)
                        && isCharacteristicSupported(srcCharacteristic, tgtPinSlot, desiredTerminalType, srcIO)) {
                    outputMap.put(tgtPinSlot, srcIO);
                    targetTerminals.remove(tgtPinSlot);
                    // Returning at once after the removal keeps the iteration over targetTerminals
                    // valid.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Translates the source characteristic into the vocabulary of terminalType before checking it.
     * UI and AO are checked per pin, UIO per model and in type, BI rejects custom sensor
     * characteristics, and every other type accepts anything.
     */
    private boolean isCharacteristicSupported(String srcCharacteristic, String tgtPinSlot,
            String terminalType, IOConfigBackupComponent srcIO) {
        srcCharacteristic = CharacteristicConversionBetweenIOs
                .getTheCorrespondingCharacteristicToTarget(srcCharacteristic,
                        terminalType, srcIO.getTerminalType());
        if (terminalType.equals("UI")) {
            return isUICharacteristicSupportedByUI(srcCharacteristic, tgtPinSlot);
        } else if (terminalType.equals("AO")) {
            return isAOCharacteristicSupportedByAO(srcCharacteristic, tgtPinSlot);
        } else if (terminalType.equals("UIO")) {
            // The validator answers whether the characteristic is not supported, hence the
            // negation.
            return !HwCompatibilityValidator.isUIOCharacteristicNotSupported(targetModelName,
                    irmProgram.getControlManager(), srcCharacteristic, srcIO.getInType());
        } else if (terminalType.equals("BI")
                && isCustomSensor(srcCharacteristic)) {
            return false;
        }
        return true;
    }

    private boolean isUICharacteristicSupportedByUI(String uiCharacteristic, String tgtPinSlot) {
        // Only pins named "UI-n" qualify; custom sensor characteristics skip the hardware table.
        if (tgtPinSlot != null && tgtPinSlot.startsWith("UI-")) {
            if (isCustomSensor(uiCharacteristic)) {
                return true;
            }
            // Strips the "UI-" prefix, so "UI-4" yields terminal id "4".
            String tgtTermId = tgtPinSlot.substring(3);
            HwCompatibilityConfiguration hwCompatCfg = new HwCompatibilityConfiguration();
            return HwCompatibilityValidator.isUICharacteristicSupported(targetModelName, uiCharacteristic,
                    tgtTermId, hwCompatCfg);
        }
        return false;
    }

    /**
     * Checks whether the characteristic is a custom sensor or not.
     *
     * @param uiCharacteristic Characteristic of unversal input.
     * @return Whether the characteristic is of a custom sensor or not.
     */
    public boolean isCustomSensor(String uiCharacteristic) {
        // Reads the control manager of the program stored by migrateTheOnboardIOToTargetModel.
        return irmProgram.getControlManager().getCustomSensorConfigDetails().isCustomSensor(uiCharacteristic);
    }

    private boolean isAOCharacteristicSupportedByAO(String uiCharacteristic, String tgtPinSlot) {
        if (tgtPinSlot != null && tgtPinSlot.startsWith("AO-")) {
            // Strips the "AO-" prefix, so "AO-2" yields terminal id "2"; pins without it give
            // false.
            String tgtTermId = tgtPinSlot.substring(3);
            HwCompatibilityConfiguration hwCompatCfg = new HwCompatibilityConfiguration();
            return HwCompatibilityValidator.isAOCharacteristicSupported(targetModelName, uiCharacteristic,
                    tgtTermId, hwCompatCfg);
        }
        return false;
    }

    /**
     * Gives the terminal type of a pin slot.
     *
     * @param pinSlot The pin to which the required terminal type is to be known.
     * @return Terminal type of the given pinn slot.
     */
    public static String getTerminalType(String pinSlot) {
        // Returns the type part of a pin name, or the empty string when the split yields nothing.
        String terminalType = "";
        String[] termTypeAndIndex = ComponentHelper.splitPinSlotInTypeAndNumber(pinSlot);
        if (termTypeAndIndex.length > 0) {
            terminalType = termTypeAndIndex[0];
        }
        //RO, TO and SSR are treated as BO
        if (terminalType.equals("RO")
                || terminalType.equals("TO")
                || terminalType.equals("SSR")) {
            // RO, TO and SSR pins count as BO, so a BO record can claim any of them.
            terminalType = "BO";
        }
        return terminalType;
    }

    /**
     * Picks a fallback chain by source type: BI tries BI, UI then UIO; BO tries BO then UIO; AO
     * tries AO then UIO; UI tries UI, UIO then BI; UIO tries UIO and then a type chosen by its in
     * type. CO can only move to CO.
     */
    private void convertsourceFBToSuitableTargetFB(IOConfigBackupComponent srcIO,
            Map<String, IOConfigBackupComponent> outputMap) {
        switch (srcIO.getTerminalType()) {
            case "BI":
                migrateBITerminalToDesiredTerminal(srcIO, outputMap);
                break;
            case "BO":
                migrateBOTerminalToDesiredTerminal(srcIO, outputMap);
                break;
            case "AO":
                migrateAOTerminalToDesiredTerminal(srcIO, outputMap);
                break;
            case "UI":
                migrateUITerminalToDesiredTerminal(srcIO, outputMap);
                break;
            case "UIO":
                if (migrateToDesiredTerminalType(srcIO, outputMap, "UIO")) {
                    break;
                }
                convertUIOsourceFBToSuitableTargetFB(srcIO, outputMap);
                break;
            case "CO":
                if (migrateToDesiredTerminalType(srcIO, outputMap, "CO")) {
                    break;
                }
                notMigrated.add(srcIO);
                break;
            // Sensors and other pinless types that had no exact match in pass one end up here.
            default:
                notMigrated.add(srcIO);
                break;
        }
    }

    private void migrateUITerminalToDesiredTerminal(IOConfigBackupComponent srcIO,
            Map<String, IOConfigBackupComponent> outputMap) {
        if (migrateToDesiredTerminalType(srcIO, outputMap,
                "UI")) {
            return;
        }

        if (migrateToDesiredTerminalType(srcIO, outputMap,
                "UIO")) {
            return;
        }

        // Only in-use binary UI characteristics may fall back to a BI pin.
        if (!srcIO.getInCharacteristic().equals("Unused")
                && IOComponentsUpdateUtil.isBinaryCharacteristic(srcIO.getInCharacteristic())
                && migrateToDesiredTerminalType(srcIO, outputMap,
                        "BI")) {
            return;
        }

        notMigrated.add(srcIO);
    }

    private void migrateAOTerminalToDesiredTerminal(IOConfigBackupComponent srcIO,
            Map<String, IOConfigBackupComponent> outputMap) {
        if (migrateToDesiredTerminalType(srcIO, outputMap,
                "AO")) {
            return;
        }

        if (migrateToDesiredTerminalType(srcIO, outputMap,
                "UIO")) {
            return;
        }

        notMigrated.add(srcIO);
    }

    private void migrateBOTerminalToDesiredTerminal(IOConfigBackupComponent srcIO,
            Map<String, IOConfigBackupComponent> outputMap) {
        if (migrateToDesiredTerminalType(srcIO, outputMap,
                "BO")) {
            return;
        }

        if (migrateToDesiredTerminalType(srcIO, outputMap,
                "UIO")) {
            return;
        }

        notMigrated.add(srcIO);
    }

    private void migrateBITerminalToDesiredTerminal(IOConfigBackupComponent srcIO,
            Map<String, IOConfigBackupComponent> outputMap) {
        if (migrateToDesiredTerminalType(srcIO, outputMap,
                "BI")) {
            return;
        }

        if (migrateToDesiredTerminalType(srcIO, outputMap,
                "UI")) {
            return;
        }

        if (migrateToDesiredTerminalType(srcIO, outputMap,
                "UIO")) {
            return;
        }
        notMigrated.add(srcIO);
    }

    private void convertUIOsourceFBToSuitableTargetFB(IOConfigBackupComponent srcIO,
            Map<String, IOConfigBackupComponent> outputMap) {
        switch (srcIO.getInType()) {
            case "BinaryInput":
                migrateUIOWithBinaryInputToDesiredTerminal(srcIO, outputMap);
                break;
            case "BinaryOutput":
                // A BinaryOutput UIO moves to BO only with characteristic BinaryDirect; other
                // output characteristics stay unmatched.
                if (srcIO.getInCharacteristic().equals("BinaryDirect")
                        && migrateToDesiredTerminalType(srcIO, outputMap,
                                "BO")) {
                    break;
                }
                notMigrated.add(srcIO);
                break;
            case "AnalogInput":
                if (migrateToDesiredTerminalType(srcIO, outputMap,
                        "UI")) {
                    break;
                }
                notMigrated.add(srcIO);
                break;
            case "AnalogOutput":
                if (migrateToDesiredTerminalType(srcIO, outputMap,
                        "AO")) {
                    break;
                }
                notMigrated.add(srcIO);
                break;
            // Any other in type, such as Unused, has no fallback.
            default:
                notMigrated.add(srcIO);
                break;
        }
    }

    /**
     * A binary input UIO prefers a UI pin over a BI pin.
     */
    private void migrateUIOWithBinaryInputToDesiredTerminal(IOConfigBackupComponent srcIO,
            Map<String, IOConfigBackupComponent> outputMap) {
        if (migrateToDesiredTerminalType(srcIO, outputMap,
                "UI")) {
            return;
        }

        if (migrateToDesiredTerminalType(srcIO, outputMap,
                "BI")) {
            return;
        }
        notMigrated.add(srcIO);
    }

    /**
     * The actuator block is left out, since it is neither deleted nor recreated.
     */
    private void backupOnboardIODetails(BIrmFolder onboardIo) {
        BNanoFunctionBlock[] onboardIos = onboardIo.getChildren(BNanoFunctionBlock.class);
        for (BNanoFunctionBlock nanoFb : onboardIos) {
            //not adding the actuator position feedback fb to backup
            if (!nanoFb.getTerminalTypeOfFunctionBlock().equals("ActuatorPositionFeedback")) {
                IOConfigBackupComponent component = new IOConfigBackupComponent();
                saveTheOnboardIoDetailsToConfigComponent(component, nanoFb);
                sourceIOs.add(component);
            }
        }
    }

    /**
     * Storing the details of source IO in a configuration component.
     *
     * @param ioConfig The IO component in configuration
     * @param nanoFb The nano function block
     */
    public static void saveTheOnboardIoDetailsToConfigComponent(IOConfigBackupComponent ioConfig,
            BNanoFunctionBlock nanoFb) {
        // Public and static so other code can fill a record from a block. The name is stored
        // unescaped, and restore escapes it again when adding and renaming the new block.
        ioConfig.setNameOfTheBlock(SlotPath.unescape(nanoFb.getName()));
        ioConfig.setLinks(getLinkDetails(nanoFb));
        String terminalType = nanoFb.getTerminalTypeOfFunctionBlock();
        ioConfig.setTerminalType(terminalType);
        // Only pin-bearing blocks have a pin slot; for others it stays null, which pass one then
        // treats as "match by type name".
        if (nanoFb instanceof BIOTerminalWithPin) {
            ioConfig.setPinSlot(((BIOTerminalWithPin) nanoFb).getCurrentTerminalSelectedInPinProperty());
        } else {
            ioConfig.setPinSlot(null);
        }
        ioConfig.setAnnotation(ComponentHelper.getAnnotation(nanoFb));
        saveTheTypeAndCharacteristicValues(ioConfig, nanoFb, terminalType);
        setTheMasterSyncDataToComponent(nanoFb, ioConfig);
    }

    /**
     * Records incoming links as direction in with the source component's path and outgoing knobs
     * as direction out with the target component's path, each with both slot names.
     */
    private static List<IRMLinkStructure> getLinkDetails(BNanoFunctionBlock nanoFb) {
        List<IRMLinkStructure> linkList = new ArrayList<IRMLinkStructure>();
        for (BLink link : nanoFb.getLinks()) {
            // Inactive links are activated first so their source component can be resolved; a link
            // that fails to activate is skipped and will not be restored.
            if (!link.isActive()) {
                try {
                    link.activate();
                } catch (Exception e) {
                    //we don't want to throw any exception here
                    LOG.log(Level.FINEST, e.toString(), e);
                    continue;
                }
            }
            IRMLinkStructure linkStruct = new IRMLinkStructure();
            linkStruct.setDirection(BLinkDirection.in);
            linkStruct.setTargetSlotName(link.getTargetSlotName());
            linkStruct.setSourceSlotName(link.getSourceSlotName());
            //STBM.CO1.activeTemp -> sourceOrTargetSlotPath = STBM.CO1
            linkStruct.setSourceOrTargetSlotPath(link.getSourceComponent().getSlotPath().toString());
            linkList.add(linkStruct);
        }

        //outgoing links are held as knobs
        for (Knob knob : nanoFb.getKnobs()) {
            // Outgoing links are activated the same way, and one that cannot be activated is
            // dropped from the record.
            if (!knob.getLink().isActive()) {
                try {
                    knob.getLink().activate();
                } catch (Exception e) {
                    //we don't want to throw any exception here
                    LOG.log(Level.FINEST, e.toString(), e);
                    continue;
                }
            }
            IRMLinkStructure linkStruct = new IRMLinkStructure();
            linkStruct.setDirection(BLinkDirection.out);
            linkStruct.setSourceSlotName(knob.getSourceSlotName());
            linkStruct.setTargetSlotName(knob.getTargetSlotName());
            linkStruct.setSourceOrTargetSlotPath(knob.getTargetComponent().getSlotPath().toString());
            linkList.add(linkStruct);
        }
        return linkList;
    }

    private static void deleteLinks(BNanoFunctionBlock nanoFb) {
        // Incoming links live on this block and are removed from it by name.
        for (BLink link : nanoFb.getLinks()) {
            nanoFb.remove(link.getName(), BIrmControlManager.ioMigrationContext);
        }

        //outgoing links are held as knobs
        for (Knob knob : nanoFb.getKnobs()) {
            // An outgoing link is stored on its target component, so it has to be removed there.
            knob.getTargetComponent().remove(knob.getLink().getName(), BIrmControlManager.ioMigrationContext);
        }
    }

    /**
     * Derives in type and characteristic per terminal type, the values that matching and
     * conversion work with. A UI block's in type follows its characteristic: "Unused" stays
     * Unused, binary ones become BinaryInput, the rest AnalogInput. Types not listed get empty
     * strings, and a null type leaves both fields unset.
     */
    private static void saveTheTypeAndCharacteristicValues(IOConfigBackupComponent component,
            BNanoFunctionBlock nanoFb, String terminalType) {
        if (null != terminalType) {
            // UIO reads both in type and characteristic from its parameters, while BI reads only
            // the in-characteristic parameter.
            if (terminalType.equals("UIO")) {
                component.setInType(HwCompatibilityValidator.getTerminalInTypeParValue(nanoFb));
                component.setInCharacteristic(HwCompatibilityValidator.getTerminalInCharacteristicParValue(nanoFb));
            } else if (terminalType.equals("BO")) {
                component.setInType("BinaryOutput");
                component.setInCharacteristic(HwCompatibilityValidator.getTerminalCharacteristicValue(nanoFb));
            } else if (terminalType.equals("AO")) {
                component.setInType("AnalogOutput");
                component.setInCharacteristic(HwCompatibilityValidator.getTerminalCharacteristicValue(nanoFb));
            } else if (terminalType.equals("BI")) {
                component.setInType("BinaryInput");
                component.setInCharacteristic(HwCompatibilityValidator.getTerminalInCharacteristicParValue(nanoFb));
            } else if (terminalType.equals("UI")) {
                String characteristicValue
                        = HwCompatibilityValidator.getTerminalCharacteristicValue(nanoFb);
                if (characteristicValue.equals("Unused")) {
                    component.setInType("Unused");
                } else if (IOComponentsUpdateUtil.isBinaryCharacteristic(characteristicValue)) {
                    component.setInType("BinaryInput");
                } else {
                    component.setInType("AnalogInput");
                }
                component.setInCharacteristic(characteristicValue);
            } else if (terminalType.equals("CO")) {
                component.setInType("ChopperOutput");
                component.setInCharacteristic(HwCompatibilityValidator.getTerminalCharacteristicValue(nanoFb));
            } else {
                component.setInType("");
                component.setInCharacteristic("");
            }
        }
    }

    //updating the In Type and In Characteristic master sync settings
    private static void setTheMasterSyncDataToComponent(BNanoFunctionBlock nanoFb,
            IOConfigBackupComponent component) {
        // Copies the master sync flags of the in type and characteristic parameters. The
        // characteristic flag is accepted under three parameter names because block kinds name
        // that parameter differently.
        BIrmParameter[] irmParameters = nanoFb.getChildren(BIrmParameter.class);
        for (BIrmParameter parameter : irmParameters) {
            if (parameter.getName().equals(AutomaticProperties.IN_TYPE_PAR.getText())) {
                component.setInTypeMasterSyncEnabled(parameter.getMasterSyncEnabled());
            } else if (parameter.getName().equals(AutomaticProperties.IN_CHARACTERISTIC_PAR.getText())
                    || "characteristic".equals(parameter.getName())
                    || "Characteristic".equals(parameter.getName())) {
                component.setInCharacteristicMasterSyncEnabled(parameter.getMasterSyncEnabled());
            }
        }
    }

    private boolean checkIfLinksCanBeAccommodated(IOConfigBackupComponent srcComp,
            String desiredTerminalType) {
        // Only incoming links are checked; outgoing links get their source slot remapped at
        // restore instead. A record with no links can always be accommodated.
        boolean canAccommodate = true;
        for (IRMLinkStructure link : srcComp.getLinks()) {
            // Example: a UIO record with an incoming link to "InType" cannot move to BI, whose
            // list holds In, InCharacteristic and InReset only.
            if (link.getDirection() == BLinkDirection.in
                    && !terminalAndTheirSlots.get(desiredTerminalType)
                            .contains(getTargetSlotNameBasedOnDesiredTerminal(link.getTargetSlotName(),
                                            desiredTerminalType))) {
                //could not accommodate the link
                canAccommodate = false;
            }
        }
        return canAccommodate;
    }

    /**
     * Maps the characteristic slot name to the spelling of the desired type: "InCharacteristic" to
     * UI becomes "inCharacteristic", "inCharacteristic" to BI becomes "InCharacteristic", and any
     * other name passes unchanged.
     */
    private static String getTargetSlotNameBasedOnDesiredTerminal(String targetSlotName, String desiredTerminalType) {
        //InCharacteristic for UIO and other types; inCharacteristic for UI
        if (IN_CHARACTERISTIC_SLOT_FOR_OTHER_FB.equals(targetSlotName)
                && desiredTerminalType.equals("UI")) {
            return UI_IN_CHARACTERISTIC_SLOT;
        } else if (UI_IN_CHARACTERISTIC_SLOT.equals(targetSlotName)
                && !desiredTerminalType.equals("UI")) {
            return IN_CHARACTERISTIC_SLOT_FOR_OTHER_FB;
        } else {
            return targetSlotName;
        }
    }

    /**
     * compares the source IO with the target IO and copies target nano fb properties from source IO.
     *
     * @param targetFB nano fb in the current model (Target)
     * @param backupComp Source Backed up component
     */
    public void convertSrcCompToTargetCompforIOHandling(BNanoFunctionBlock targetFB,
            IOConfigBackupComponent backupComp) {
        // Null records are ignored. The block must already have a parent, because it is renamed
        // through that parent's property to the saved name.
        if (null == backupComp) {
            return;
        }
        // The record's characteristic is then rewritten in place into the vocabulary of the
        // block's actual type, so later readers of the record see the converted value.
        BComponent parentCmp = targetFB.getParent().asComponent();
        //setting FB name
        parentCmp.rename(parentCmp.getProperty(targetFB.getName()),
                SlotPath.escape(backupComp.getNameOfTheBlock()));
        //setting the characteristic equivalent in the target terminal type
        backupComp.setInCharacteristic(CharacteristicConversionBetweenIOs.getTheCorrespondingCharacteristicToTarget(
                backupComp.getInCharacteristic(), targetFB.getTerminalTypeOfFunctionBlock(),
                backupComp.getTerminalType()));

        // Only pin-bearing blocks apply the converted type and characteristic from the record.
        if (targetFB instanceof BIOTerminalWithPin) {
            ((BIOTerminalWithPin) targetFB).configureCharacteristicForIoHandling(
                    backupComp, BIrmControlManager.ioMigrationContext);
        }
    }

    /**
     * Adding the details of the terminal whose IO migration is done to the job log.
     *
     * @param targetFB The function block created in the target model.
     * @param backupComp The backed up component of the old model.
     * @param e Exception if there rises any during migration.
     */
    public void addTheMessagesToJobLog(BNanoFunctionBlock targetFB, IOConfigBackupComponent backupComp,
            Exception e) {
        // Writes one job log line per recreated block, as a failure when an exception is passed.
        if (null != jobLog) {
            String message = "";
            // Pin-bearing blocks with a real pin log the old and new pin; blocks whose record pin
            // is Unassigned get no line here, because addTheUnassignedTerminals logged them before
            // creation.
            if (null != targetFB.getProperty("pin")
                    && !backupComp.getPinSlot().equals(UNASSIGNED)) {
                message = LexiconUtil.getLexicon().getText("migrating.source.terminal.to.target",
                        new Object[]{backupComp.getNameOfTheBlock(), backupComp.getTerminalType(),
                            backupComp.getPinSlot(), backupComp.getNameOfTheBlock(),
                            targetFB.getTerminalTypeOfFunctionBlock(),
                            targetFB.get(targetFB.getProperty("pin"))});
                addMessageInJobLog(e, message);
            } else if (null == targetFB.getProperty("pin")) {
                // Blocks without a pin property log only old and new terminal type.
                message = LexiconUtil.getLexicon().getText("migrating.source.to.target",
                        new Object[]{backupComp.getNameOfTheBlock(), backupComp.getTerminalType(),
                            backupComp.getNameOfTheBlock(), targetFB.getTerminalTypeOfFunctionBlock()});
                addMessageInJobLog(e, message);
            }
        }
    }

    /**
     * Adding a message to the jobLog.
     *
     * @param e The exception.
     * @param message The message to be added.
     */
    public void addMessageInJobLog(Exception e, String message) {
        // jobLog must be non-null here; the only caller in this class checks it first.
        if (null != e) {
            jobLog.failed(message, e);
        } else {
            jobLog.message(message);
        }
    }

    /**
     * compares the source IO with the target IO and copies target nano fb links from source IO.
     *
     * @param targetFB nano fb in the current model (Target)
     * @param backupComp Source Backed up component
     * @param context context
     */
    public static void convertSrcLinksToTargetLinksForIOHandling(BNanoFunctionBlock targetFB,
            IOConfigBackupComponent backupComp, Context context) {
        // Recreates each saved link of a record on its new block by resolving the saved slot path
        // against the station.
        if (null == targetFB || null == backupComp) {
            return;
        }
        for (IRMLinkStructure linkOrKnobData : backupComp.getLinks()) {
            BLinkDirection direction = linkOrKnobData.getDirection();
            // A link that cannot be resolved or recreated is logged at FINEST and skipped, and the
            // next one is tried.
            try {
                BComponent component = (BComponent) BOrd.make(linkOrKnobData.getSourceOrTargetSlotPath())
                        .resolve(Sys.getStation()).get();
                if (null != component) {
                    String sourceSlotName = linkOrKnobData.getSourceSlotName();
                    String targetSlotName = linkOrKnobData.getTargetSlotName();
                    addLinkOrKnobToIoMigratedFB(targetFB, direction, component, sourceSlotName, targetSlotName, context);
                } else {
                    // A null resolution ends the loop for this record, so its later links are not
                    // restored.
                    return;
                }
            } catch (Exception ex) {
                //we don't want to throw any exception here
                LOG.log(Level.FINEST, ex.getMessage(), ex);
            }
        }
    }

    private static void addLinkOrKnobToIoMigratedFB(BNanoFunctionBlock targetFB, BLinkDirection direction,
            BComponent component, String sourceSlotName, String targetSlotName, Context context) {
        // An incoming link keeps the other component as source; only the target slot is respelled
        // for the new block type.
        if (BLinkDirection.in.getTag().equals(direction.getTag())) {
            targetSlotName = getTargetSlotNameBasedOnDesiredTerminal(targetSlotName,
                    targetFB.getTerminalTypeOfFunctionBlock());
            Slot sourceSlot = component.getSlot(sourceSlotName);
            Slot targetSlot = targetFB.getSlot(targetSlotName);
            // A slot missing on either end drops the link without a message.
            if (null == sourceSlot || null == targetSlot) {
                return;
            }
            createInLinksForFB(targetFB, component, targetSlotName, context, sourceSlot, targetSlot);
        }

        // An outgoing link has the new block as source, and its source slot is renamed to the new
        // block's output slot.
        if (BLinkDirection.out.getTag().equals(direction.getTag())) {
            sourceSlotName = getSourceSlotNameAsPerTerminal(targetFB, sourceSlotName);
            Slot sourceSlot = targetFB.getSlot(sourceSlotName);
            Slot targetSlot = component.getSlot(targetSlotName);
            if (null == sourceSlot || null == targetSlot) {
                return;
            }
            createOutLinksForFB(targetFB, component, context, sourceSlot, targetSlot);
        }
    }

    private static void createInLinksForFB(BNanoFunctionBlock targetFB, BComponent component, String targetSlotName,
            Context context, Slot sourceSlot, Slot targetSlot) {
        // Per-call log prefix with the method and current thread name.
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".createInLinksForFB:{" + Thread.currentThread().getName() + "}";
        // Changes a flag of the target input property before linking it.
        ComponentHelper.changeFlagOfProp(targetFB, targetFB.getProperty(targetSlotName),
                false, 4);
        //to avoid duplicate links are getting added
        if (targetFB.getLinks(targetSlot).length == 0) {
            // Skipped when the input slot already has any link, so a slot gets at most one
            // incoming link from this restore.
            BLink link = targetFB.makeLink(component, sourceSlot, targetSlot, context);
            // A name ending in "?" lets the framework choose a unique link name.
            targetFB.add("link?", link);
            if (null != link) {
                try {
                    link.activate();
                } catch (Exception e) {
                    LOG.log(Level.FINEST, MessageFormat.format(
                            "{0} Error activating link in IRM Component: {1}:{2}", LOG_MSG_PREFIX,
                            targetFB.getSlotPath(), e.getMessage()));
                }
            }
        }
    }

    private static void createOutLinksForFB(BNanoFunctionBlock targetFB, BComponent component,
            Context context, Slot sourceSlot, Slot targetSlot) {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".createOutLinksForFB:{" + Thread.currentThread().getName() + "}";
        //to avoid duplicate links are getting added
        if (component.getLinks(targetSlot).length == 0) {
            // Created only when nothing links into that slot of the other component yet; a link
            // from another source also blocks it.
            BLink link = component.makeLink(targetFB, sourceSlot, targetSlot, context);
            // The link is stored on the receiving component, which is why deleteLinks removes
            // outgoing links there.
            component.add("link?", link, BIrmControlManager.ioMigrationContext);
            if (null != link) {
                try {
                    link.activate();
                } catch (Exception e) {
                    LOG.log(Level.FINEST, MessageFormat.format(
                            "{0} Error activating link in IRM Component: {1}:{2}", LOG_MSG_PREFIX,
                            targetFB.getSlotPath(), e.getMessage()));
                }
            }
        }
    }

    private static String getSourceSlotNameAsPerTerminal(BNanoFunctionBlock targetFB, String sourceSlotName) {
        // UI blocks output on "out", other physical points that are not onboard sensors on "Out";
        // onboard sensors keep the saved slot name.
        if (targetFB.getTerminalTypeOfFunctionBlock().equals("UI")) {
            sourceSlotName = UI_OUT_SLOT;
        } else if (BIrmControlManager.isPhysicalPoint(targetFB) && !targetFB.isOnboardSensorType()) {
            sourceSlotName = OUT_SLOTS_FOR_OTHER_FB;
        }
        return sourceSlotName;
    }
}
