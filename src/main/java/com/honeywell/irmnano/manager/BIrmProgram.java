/*
 * Holds one controller application under an IRM BACnet device and runs every user action on it:
 * ping, learn, teach, full teach, file generation, clearing, snapshots, swap-out, passwords and
 * BACnet value sync. Most actions follow the same sequence. They may start a thread, check for a
 * steady station, a parent device, a supported brand and model and an idle commission job, then
 * create a NanoJobContext, submit a BIrmOperationsMonitorJob and hand the work to the
 * BIrmControlManager child. The program also acts as a Sylk container: it allocates PVIDs and
 * fills the host send and fail-detect tables, and initializeSylkContainer must reset them before
 * proxy files are generated. A per-program subscription counter pauses the auto swap-out timer
 * while an operation runs. Static state (lastMessage, sourceOfItem, the parsed model data) is
 * shared by every program in the station.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.controllerdiagnostics.BIrmControllerDiagnostics;
import com.honeywell.irmnano.modelfeature.BAllDeviceModelsData;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.modelfeature.ModelFeatureCompatibilityXMLParser;
import com.honeywell.irmnano.modelfeature.ModelSupportedBlocksData;
import com.honeywell.irmnano.sylk.BIAbstractSylkContainer;
import com.honeywell.irmnano.util.BFileGenerationArguments;
import com.honeywell.irmnano.util.BIrmResetPasswordArgs;
import com.honeywell.irmnano.util.BIrmSetPasswordArgs;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.sylkdevice.BSylkDevice;
import java.util.List;
import java.util.logging.Logger;
import javax.baja.agent.BPxView;
import javax.baja.driver.BDevice;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;
import com.honeywell.irmnano.balancer.BApplicationDetailsConfig;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.IOComponentsUpdateUtil;
import com.honeywell.irmnano.network.AesSymmetricCryptographer;
import com.honeywell.irmnano.network.BINanoProtocolService;
import com.honeywell.irmnano.util.AutoSwapOutHelper;
import com.honeywell.irmnano.util.BIrmInitPasswordArgs;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.versionmanager.BHonVersion;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Set;
import java.util.logging.Level;
import javax.baja.naming.SlotPath;
import javax.baja.security.BPassword;
import javax.baja.sys.Context;
import javax.baja.sys.SlotCursor;
import javax.baja.util.BTypeSpec;
import com.honeywell.irmnano.fbfactory.ErrorBackupComponentUpdateUtil;
import com.honeywell.irmnano.protocol.NanoCtrlCords;
import com.honeywell.irmnano.util.PropertyHelper;
import com.tridium.sys.schema.NProperty;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.util.BNameMap;
import com.honeywell.irmnano.applicationfile.IrmApplicationFile;
import com.honeywell.irmnano.balancer.BGlobalBalancingObject;
import com.honeywell.irmnano.balancer.BLearnBalancingDataJob;
import com.honeywell.irmnano.balancer.BTeachBalancingDataJob;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.util.HwCompatibilityValidator;
import com.honeywell.irmnano.util.MemoryUtils;
import javax.baja.bacnet.BacnetException;
import javax.baja.space.Mark;
import javax.baja.sys.BVector;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import com.honeywell.irmnano.sylk.BHostFailDetectTableEntry;
import com.honeywell.irmnano.sylk.BHostSendTableEntry;
import com.honeywell.irmnano.sylk.BSylkMappingEntry;
import com.honeywell.irmnano.sylk.BSylkScheduleMappingEntry;
import com.honeywell.irmnano.sylk.BValidateSylkDevicesJob;
import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkJob;
import com.honeywell.sylkdevice.compiler.BGroupIDGenerator;
import com.honeywell.sylkdevice.compiler.BGroupIDGeneratorWithSendInterval;
import com.honeywell.sylkdevice.compiler.CompilationConstants;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSylkSensorParam;
import com.honeywell.sylkdevice.configuration.BTimeFieldParam;
import com.honeywell.sylkdevice.configuration.BTimeOfDayParam;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.baja.collection.BITable;
import javax.baja.job.BJobState;
import javax.baja.job.JobLogItem;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.Cursor;
import com.honeywell.irmnano.sylk.SylkProxyFileGenerator;
import com.honeywell.sylkdevice.compiler.validation.SylkValidator;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import javax.baja.agent.AgentList;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BBlob;
import javax.baja.sys.BInteger;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.sylk.BSylkDevicesPingJob;
import com.honeywell.irmnano.sylk.BSylkParamFunctionBlock;
import com.honeywell.sylkdevice.BTR75XSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.configuration.BSylkTime;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.enums.BSylkWeekDayEnum;
import com.honeywell.sylkdevice.resource.calculator.BSylkDeviceResourceCalculator;
import com.honeywell.sylkdevice.resource.calculator.BTR120TR75EmulationResourceCalculator;
import com.honeywell.sylkdevice.resource.calculator.BTR71ResourceCalculator;
import com.honeywell.sylkdevice.resource.calculator.BTR75ResourceCalculator;
import com.honeywell.sylkdevice.resource.calculator.BTR7XResourceCalculator;
import com.honeywell.sylkdevice.util.SylkUtil;
import javax.baja.sys.BEnum;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.util.BTeachParameterEnum;
import com.honeywell.sylkdevice.configuration.PollFromWallModuleContext;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;
import javax.baja.status.BStatus;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.modelfeature.BCheckApplicationCompatibiltyJob;
import com.honeywell.irmnano.modelfeature.BISupportedModels;
import com.honeywell.irmnano.modelfeature.BrandSupportedData;
import com.honeywell.irmnano.network.YouAreMessage;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BLink;
import javax.baja.sys.Knob;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.BWsTextBlock;
import com.honeywell.honprojectexport.checkout.CustomCharacteristic;
import com.honeywell.honprojectexport.checkout.Linearization;
import com.honeywell.irmnano.customsensor.BCustomSensorConfig;
import com.honeywell.irmnano.modelfeature.MemoryResourceData;
import com.honeywell.irmnano.protocol.ip.BIPConfiguration;
import com.tridium.kitIo.conv.BTabularConversion;
import javax.baja.nre.util.Array;

/**
 * Represents a Nano application program (project) of the controller.<br>
 * <br>
 * Typical component tree:<br>
 *
 * <pre>
 *    |-- BIrmControlManager
 *    |-- BINanoControl
 *    |-- BINanoControl
 *    |-- ...(project level)...
 *    |-- BIrmFolder
 *         |-- BINanoControl
 *         |-- BINanoControl
 *         |-- ...(locals)...
 *    |-- ...(project level)...
 *    |-- BIrmFolder
 *         |-- BINanoControl
 *         |-- BINanoControl
 *         |-- ...(locals)...
 * </pre>
 *
 * <br>
 * <br>
 * Key responsibilities:<br>
 * <ul>
 * <li>Checks the incoming children and 'Parenting' rules.</li>
 * <li>Contains the Nano controls - as children, or children of children
 * (folders).</li>
 * <li>Responds to station started for initial processing.</li>
 * </ul>
 */
@NiagaraType
@NiagaraProperties({
  // The property and action annotations below match the generated slot block that follows. The
  // controlManager default is a fresh BIrmControlManager, and the constructor reads model limits
  // from it, so that default must exist before any program is built.
  @NiagaraProperty(
    name = "controlManager",
    type = "baja:IrmControlManager",
    defaultValue = "new BIrmControlManager()",
    flags = 1
  ),
  @NiagaraProperty(
    name = "wiresheetPollFrequency",
    type = "driver:PollFrequency",
    defaultValue = "BPollFrequency.normal"
  ),
  @NiagaraProperty(
    name = "selectedModelName",
    type = "baja:String",
    defaultValue = "BString.DEFAULT",
    flags = 7
  ),
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.std(\"objects.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "uniqueNumber",
    type = "int",
    defaultValue = "0",
    flags = 65
  ),
  @NiagaraProperty(
    name = "programDeleted",
    type = "baja:Boolean",
    defaultValue = "BBoolean.FALSE",
    flags = 7
  ),
  @NiagaraProperty(
    name = "sylkParameterSummary",
    type = "baja:PxView",
    defaultValue = "new BPxView(BSylkDevice.getSylkViewOrd())",
    flags = 4
  ),
  @NiagaraProperty(
    name = "sylkDeviceSummary",
    type = "baja:PxView",
    defaultValue = "new BPxView(BSylkDevice.getSylkDeviceViewOrd())",
    flags = 4
  ),
  @NiagaraProperty(
    name = "irmControllerDiagnostics",
    type = "honIrmConfig:IrmControllerDiagnostics",
    defaultValue = "new BIrmControllerDiagnostics()",
    flags = 5
  ),
  @NiagaraProperty(
    name = "tempSwappedIn",
    type = "boolean",
    defaultValue = "false",
    flags = 71
  )
})
@NiagaraActions({
  // By the platform's convention, each action here gets an invoke wrapper in the generated block,
  // and invoking it runs the matching doXxx method further down. Many of those methods start a
  // thread and return before the work finishes.
  @NiagaraAction(
    name = "ping",
    flags = 16
  ),
  @NiagaraAction(
    name = "teachToController",
    parameterType = "BTeachToControllerArguments",
    defaultValue = "new BTeachToControllerArguments()",
    flags = 16
  ),
  @NiagaraAction(
    name = "teachFullApplicationToController",
    parameterType = "BTeachToControllerArguments",
    defaultValue = "new BTeachToControllerArguments()",
    flags = 16
  ),
  @NiagaraAction(
    name = "generateApplicationFileAndSaveToFile",
    parameterType = "BApplicationGenerationArguments",
    defaultValue = "new BApplicationGenerationArguments()",
    flags = 20
  ),
  @NiagaraAction(
    name = "learnFromController",
    flags = 16
  ),
  @NiagaraAction(
    name = "checkHwCompatibility",
    flags = 16
  ),
  @NiagaraAction(name = "checkApplicationCompatibility"),
  @NiagaraAction(
    name = "clearController",
    flags = 16
  ),
  @NiagaraAction(
    name = "clearProject",
    flags = 16
  ),
  @NiagaraAction(
    name = "masterSync",
    flags = 4
  ),
  @NiagaraAction(
    name = "cloneApplic",
    parameterType = "baja:String",
    defaultValue = "BString.DEFAULT",
    flags = 4
  ),
  @NiagaraAction(
    name = "takeSnapshot",
    flags = 16
  ),
  @NiagaraAction(
    name = "restoreSnapshot",
    parameterType = "baja:DynamicEnum",
    defaultValue = "BDynamicEnum.DEFAULT",
    flags = 16
  ),
  @NiagaraAction(
    name = "swap",
    flags = 16
  ),
  @NiagaraAction(
    name = "setParametersToDefault",
    flags = 4
  ),
  @NiagaraAction(
    name = "resetOverrides",
    flags = 16
  ),
  @NiagaraAction(
    name = "showHwTermValidator",
    flags = 4
  ),
  @NiagaraAction(
    name = "checkBreadcrumbs",
    flags = 4
  ),
  @NiagaraAction(
    name = "resetDoubledBreadcrumbs",
    flags = 4
  ),
  @NiagaraAction(
    name = "resetAllBreadcrumbs",
    flags = 4
  ),
  @NiagaraAction(
    name = "annotation",
    parameterType = "baja:String",
    defaultValue = "BString.DEFAULT",
    flags = 4
  ),
  @NiagaraAction(
    name = "checkDirty",
    returnType = "baja:Boolean",
    flags = 4
  ),
  @NiagaraAction(
    name = "resetController",
    flags = 20
  ),
  @NiagaraAction(
    name = "restartController",
    flags = 20
  ),
  @NiagaraAction(
    name = "setControllerPassword",
    parameterType = "BIrmSetPasswordArgs",
    defaultValue = "new BIrmSetPasswordArgs()",
    flags = 16
  ),
  @NiagaraAction(
    name = "resetToolPassword",
    parameterType = "BIrmResetPasswordArgs",
    defaultValue = "new BIrmResetPasswordArgs()",
    flags = 16
  ),
  @NiagaraAction(
    name = "pingSylkDevices",
    returnType = "baja:Ord"
  ),
  @NiagaraAction(
    name = "validateSylkDevices",
    returnType = "baja:Ord"
  ),
  @NiagaraAction(
    name = "saveSylkProxyToFile",
    returnType = "baja:Ord",
    flags = 4
  ),
  @NiagaraAction(
    name = "toggleParameterDefaultActionVisibility",
    parameterType = "baja:Boolean",
    defaultValue = "BBoolean.FALSE"
  ),
  @NiagaraAction(
    name = "updateAllBacnetObjectValuesFromControllerToApplication",
    flags = 16
  ),
  @NiagaraAction(
    name = "replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock"
  )
})
public class BIrmProgram
  extends BIrmFolder
  implements BIIrmProgram, BIAbstractSylkContainer
{
  // Parsed once when the class loads and shared by every program. Each feature and limit lookup
  // copies this reference and answers false, or returns an empty result, when parsing produced
  // null.
  private static BAllDeviceModelsData allDeviceModelData = ModelFeatureCompatibilityXMLParser.getAllDeviceModelData();

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "controlManager"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code controlManager} property.
   * @see #getControlManager
   * @see #setControlManager
   */
  public static final Property controlManager = newProperty(1, new BIrmControlManager(), null);

  /**
   * Get the {@code controlManager} property.
   * @see #controlManager
   */
  public BIrmControlManager getControlManager() { return (BIrmControlManager)get(controlManager); }

  /**
   * Set the {@code controlManager} property.
   * @see #controlManager
   */
  public void setControlManager(BIrmControlManager v) { set(controlManager, v, null); }

////////////////////////////////////////////////////////////////
// Property "wiresheetPollFrequency"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code wiresheetPollFrequency} property.
   * @see #getWiresheetPollFrequency
   * @see #setWiresheetPollFrequency
   */
  public static final Property wiresheetPollFrequency = newProperty(0, BPollFrequency.normal, null);

  /**
   * Get the {@code wiresheetPollFrequency} property.
   * @see #wiresheetPollFrequency
   */
  public BPollFrequency getWiresheetPollFrequency() { return (BPollFrequency)get(wiresheetPollFrequency); }

  /**
   * Set the {@code wiresheetPollFrequency} property.
   * @see #wiresheetPollFrequency
   */
  public void setWiresheetPollFrequency(BPollFrequency v) { set(wiresheetPollFrequency, v, null); }

////////////////////////////////////////////////////////////////
// Property "selectedModelName"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code selectedModelName} property.
   * @see #getSelectedModelName
   * @see #setSelectedModelName
   */
  public static final Property selectedModelName = newProperty(7, BString.DEFAULT, null);

  /**
   * Get the {@code selectedModelName} property.
   * @see #selectedModelName
   */
  public String getSelectedModelName() { return getString(selectedModelName); }

  /**
   * Set the {@code selectedModelName} property.
   * @see #selectedModelName
   */
  public void setSelectedModelName(String v) { setString(selectedModelName, v, null); }

////////////////////////////////////////////////////////////////
// Property "icon"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code icon} property.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(7, BIcon.std("objects.png"), null);

  /**
   * Get the {@code icon} property.
   * @see #icon
   */
  @Override
  public BIcon getIcon() { return (BIcon)get(icon); }

  /**
   * Set the {@code icon} property.
   * @see #icon
   */
  @Override
  public void setIcon(BIcon v) { set(icon, v, null); }

////////////////////////////////////////////////////////////////
// Property "uniqueNumber"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code uniqueNumber} property.
   * @see #getUniqueNumber
   * @see #setUniqueNumber
   */
  public static final Property uniqueNumber = newProperty(65, 0, null);

  /**
   * Get the {@code uniqueNumber} property.
   * @see #uniqueNumber
   */
  public int getUniqueNumber() { return getInt(uniqueNumber); }

  /**
   * Set the {@code uniqueNumber} property.
   * @see #uniqueNumber
   */
  public void setUniqueNumber(int v) { setInt(uniqueNumber, v, null); }

////////////////////////////////////////////////////////////////
// Property "programDeleted"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code programDeleted} property.
   * @see #getProgramDeleted
   * @see #setProgramDeleted
   */
  public static final Property programDeleted = newProperty(7, BBoolean.FALSE.getBoolean(), null);

  /**
   * Get the {@code programDeleted} property.
   * @see #programDeleted
   */
  public boolean getProgramDeleted() { return getBoolean(programDeleted); }

  /**
   * Set the {@code programDeleted} property.
   * @see #programDeleted
   */
  public void setProgramDeleted(boolean v) { setBoolean(programDeleted, v, null); }

////////////////////////////////////////////////////////////////
// Property "sylkParameterSummary"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sylkParameterSummary} property.
   * @see #getSylkParameterSummary
   * @see #setSylkParameterSummary
   */
  public static final Property sylkParameterSummary = newProperty(4, new BPxView(BSylkDevice.getSylkViewOrd()), null);

  /**
   * Get the {@code sylkParameterSummary} property.
   * @see #sylkParameterSummary
   */
  public BPxView getSylkParameterSummary() { return (BPxView)get(sylkParameterSummary); }

  /**
   * Set the {@code sylkParameterSummary} property.
   * @see #sylkParameterSummary
   */
  public void setSylkParameterSummary(BPxView v) { set(sylkParameterSummary, v, null); }

////////////////////////////////////////////////////////////////
// Property "sylkDeviceSummary"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sylkDeviceSummary} property.
   * @see #getSylkDeviceSummary
   * @see #setSylkDeviceSummary
   */
  public static final Property sylkDeviceSummary = newProperty(4, new BPxView(BSylkDevice.getSylkDeviceViewOrd()), null);

  /**
   * Get the {@code sylkDeviceSummary} property.
   * @see #sylkDeviceSummary
   */
  public BPxView getSylkDeviceSummary() { return (BPxView)get(sylkDeviceSummary); }

  /**
   * Set the {@code sylkDeviceSummary} property.
   * @see #sylkDeviceSummary
   */
  public void setSylkDeviceSummary(BPxView v) { set(sylkDeviceSummary, v, null); }

////////////////////////////////////////////////////////////////
// Property "irmControllerDiagnostics"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code irmControllerDiagnostics} property.
   * @see #getIrmControllerDiagnostics
   * @see #setIrmControllerDiagnostics
   */
  public static final Property irmControllerDiagnostics = newProperty(5, new BIrmControllerDiagnostics(), null);

  /**
   * Get the {@code irmControllerDiagnostics} property.
   * @see #irmControllerDiagnostics
   */
  public BIrmControllerDiagnostics getIrmControllerDiagnostics() { return (BIrmControllerDiagnostics)get(irmControllerDiagnostics); }

  /**
   * Set the {@code irmControllerDiagnostics} property.
   * @see #irmControllerDiagnostics
   */
  public void setIrmControllerDiagnostics(BIrmControllerDiagnostics v) { set(irmControllerDiagnostics, v, null); }

////////////////////////////////////////////////////////////////
// Property "tempSwappedIn"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code tempSwappedIn} property.
   * @see #getTempSwappedIn
   * @see #setTempSwappedIn
   */
  public static final Property tempSwappedIn = newProperty(71, false, null);

  /**
   * Get the {@code tempSwappedIn} property.
   * @see #tempSwappedIn
   */
  public boolean getTempSwappedIn() { return getBoolean(tempSwappedIn); }

  /**
   * Set the {@code tempSwappedIn} property.
   * @see #tempSwappedIn
   */
  public void setTempSwappedIn(boolean v) { setBoolean(tempSwappedIn, v, null); }

////////////////////////////////////////////////////////////////
// Action "ping"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code ping} action.
   * @see #ping()
   */
  public static final Action ping = newAction(16, null);

  /**
   * Invoke the {@code ping} action.
   * @see #ping
   */
  public void ping() { invoke(ping, null, null); }

////////////////////////////////////////////////////////////////
// Action "teachToController"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code teachToController} action.
   * @see #teachToController(BTeachToControllerArguments parameter)
   */
  public static final Action teachToController = newAction(16, new BTeachToControllerArguments(), null);

  /**
   * Invoke the {@code teachToController} action.
   * @see #teachToController
   */
  public void teachToController(BTeachToControllerArguments parameter) { invoke(teachToController, parameter, null); }

////////////////////////////////////////////////////////////////
// Action "teachFullApplicationToController"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code teachFullApplicationToController} action.
   * @see #teachFullApplicationToController(BTeachToControllerArguments parameter)
   */
  public static final Action teachFullApplicationToController = newAction(16, new BTeachToControllerArguments(), null);

  /**
   * Invoke the {@code teachFullApplicationToController} action.
   * @see #teachFullApplicationToController
   */
  public void teachFullApplicationToController(BTeachToControllerArguments parameter) { invoke(teachFullApplicationToController, parameter, null); }

////////////////////////////////////////////////////////////////
// Action "generateApplicationFileAndSaveToFile"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code generateApplicationFileAndSaveToFile} action.
   * @see #generateApplicationFileAndSaveToFile(BFileGenerationArguments parameter)
   */
  public static final Action generateApplicationFileAndSaveToFile = newAction(20, new BFileGenerationArguments(), null);

  /**
   * Invoke the {@code generateApplicationFileAndSaveToFile} action.
   * @see #generateApplicationFileAndSaveToFile
   */
  public void generateApplicationFileAndSaveToFile(BFileGenerationArguments parameter) {
    // The argument reaches doGenerateApplicationFileAndSaveToFile, which only starts a worker
    // thread, so this call returns before the application file has been built or written.
    invoke(generateApplicationFileAndSaveToFile, parameter, null);
  }

////////////////////////////////////////////////////////////////
// Action "learnFromController"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code learnFromController} action.
   * @see #learnFromController()
   */
  public static final Action learnFromController = newAction(16, null);

  /**
   * Invoke the {@code learnFromController} action.
   * @see #learnFromController
   */
  public void learnFromController() { invoke(learnFromController, null, null); }

////////////////////////////////////////////////////////////////
// Action "checkHwCompatibility"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code checkHwCompatibility} action.
   * @see #checkHwCompatibility()
   */
  public static final Action checkHwCompatibility = newAction(16, null);

  /**
   * Invoke the {@code checkHwCompatibility} action.
   * @see #checkHwCompatibility
   */
  public void checkHwCompatibility() { invoke(checkHwCompatibility, null, null); }

////////////////////////////////////////////////////////////////
// Action "checkApplicationCompatibility"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code checkApplicationCompatibility} action.
   * @see #checkApplicationCompatibility()
   */
  public static final Action checkApplicationCompatibility = newAction(0, null);

  /**
   * Invoke the {@code checkApplicationCompatibility} action.
   * @see #checkApplicationCompatibility
   */
  public void checkApplicationCompatibility() { invoke(checkApplicationCompatibility, null, null); }

////////////////////////////////////////////////////////////////
// Action "clearController"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code clearController} action.
   * @see #clearController()
   */
  public static final Action clearController = newAction(16, null);

  /**
   * Invoke the {@code clearController} action.
   * @see #clearController
   */
  public void clearController() { invoke(clearController, null, null); }

////////////////////////////////////////////////////////////////
// Action "clearProject"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code clearProject} action.
   * @see #clearProject()
   */
  public static final Action clearProject = newAction(16, null);

  /**
   * Invoke the {@code clearProject} action.
   * @see #clearProject
   */
  public void clearProject() { invoke(clearProject, null, null); }

////////////////////////////////////////////////////////////////
// Action "masterSync"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code masterSync} action.
   * @see #masterSync()
   */
  public static final Action masterSync = newAction(4, null);

  /**
   * Invoke the {@code masterSync} action.
   * @see #masterSync
   */
  public void masterSync() { invoke(masterSync, null, null); }

////////////////////////////////////////////////////////////////
// Action "cloneApplic"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code cloneApplic} action.
   * @see #cloneApplic(BString parameter)
   */
  public static final Action cloneApplic = newAction(4, BString.DEFAULT, null);

  /**
   * Invoke the {@code cloneApplic} action.
   * @see #cloneApplic
   */
  public void cloneApplic(BString parameter) { invoke(cloneApplic, parameter, null); }

////////////////////////////////////////////////////////////////
// Action "takeSnapshot"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code takeSnapshot} action.
   * @see #takeSnapshot()
   */
  public static final Action takeSnapshot = newAction(16, null);

  /**
   * Invoke the {@code takeSnapshot} action.
   * @see #takeSnapshot
   */
  public void takeSnapshot() { invoke(takeSnapshot, null, null); }

////////////////////////////////////////////////////////////////
// Action "restoreSnapshot"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code restoreSnapshot} action.
   * @see #restoreSnapshot(BDynamicEnum parameter)
   */
  public static final Action restoreSnapshot = newAction(16, BDynamicEnum.DEFAULT, null);

  /**
   * Invoke the {@code restoreSnapshot} action.
   * @see #restoreSnapshot
   */
  public void restoreSnapshot(BDynamicEnum parameter) { invoke(restoreSnapshot, parameter, null); }

////////////////////////////////////////////////////////////////
// Action "swap"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code swap} action.
   * @see #swap()
   */
  public static final Action swap = newAction(16, null);

  /**
   * Invoke the {@code swap} action.
   * @see #swap
   */
  public void swap() { invoke(swap, null, null); }

////////////////////////////////////////////////////////////////
// Action "setParametersToDefault"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code setParametersToDefault} action.
   * @see #setParametersToDefault()
   */
  public static final Action setParametersToDefault = newAction(4, null);

  /**
   * Invoke the {@code setParametersToDefault} action.
   * @see #setParametersToDefault
   */
  @Override
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

////////////////////////////////////////////////////////////////
// Action "resetOverrides"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code resetOverrides} action.
   * @see #resetOverrides()
   */
  public static final Action resetOverrides = newAction(16, null);

  /**
   * Invoke the {@code resetOverrides} action.
   * @see #resetOverrides
   */
  @Override
  public void resetOverrides() { invoke(resetOverrides, null, null); }

////////////////////////////////////////////////////////////////
// Action "showHwTermValidator"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code showHwTermValidator} action.
   * @see #showHwTermValidator()
   */
  public static final Action showHwTermValidator = newAction(4, null);

  /**
   * Invoke the {@code showHwTermValidator} action.
   * @see #showHwTermValidator
   */
  public void showHwTermValidator() { invoke(showHwTermValidator, null, null); }

////////////////////////////////////////////////////////////////
// Action "checkBreadcrumbs"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code checkBreadcrumbs} action.
   * @see #checkBreadcrumbs()
   */
  public static final Action checkBreadcrumbs = newAction(4, null);

  /**
   * Invoke the {@code checkBreadcrumbs} action.
   * @see #checkBreadcrumbs
   */
  public void checkBreadcrumbs() { invoke(checkBreadcrumbs, null, null); }

////////////////////////////////////////////////////////////////
// Action "resetDoubledBreadcrumbs"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code resetDoubledBreadcrumbs} action.
   * @see #resetDoubledBreadcrumbs()
   */
  public static final Action resetDoubledBreadcrumbs = newAction(4, null);

  /**
   * Invoke the {@code resetDoubledBreadcrumbs} action.
   * @see #resetDoubledBreadcrumbs
   */
  public void resetDoubledBreadcrumbs() { invoke(resetDoubledBreadcrumbs, null, null); }

////////////////////////////////////////////////////////////////
// Action "resetAllBreadcrumbs"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code resetAllBreadcrumbs} action.
   * @see #resetAllBreadcrumbs()
   */
  public static final Action resetAllBreadcrumbs = newAction(4, null);

  /**
   * Invoke the {@code resetAllBreadcrumbs} action.
   * @see #resetAllBreadcrumbs
   */
  public void resetAllBreadcrumbs() { invoke(resetAllBreadcrumbs, null, null); }

////////////////////////////////////////////////////////////////
// Action "annotation"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code annotation} action.
   * @see #annotation(BString parameter)
   */
  public static final Action annotation = newAction(4, BString.DEFAULT, null);

  /**
   * Invoke the {@code annotation} action.
   * @see #annotation
   */
  @Override
  public void annotation(BString parameter) { invoke(annotation, parameter, null); }

////////////////////////////////////////////////////////////////
// Action "checkDirty"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code checkDirty} action.
   * @see #checkDirty()
   */
  public static final Action checkDirty = newAction(4, null);

  /**
   * Invoke the {@code checkDirty} action.
   * @see #checkDirty
   */
  public BBoolean checkDirty() { return (BBoolean)invoke(checkDirty, null, null); }

////////////////////////////////////////////////////////////////
// Action "resetController"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code resetController} action.
   * @see #resetController()
   */
  public static final Action resetController = newAction(20, null);

  /**
   * Invoke the {@code resetController} action.
   * @see #resetController
   */
  public void resetController() { invoke(resetController, null, null); }

////////////////////////////////////////////////////////////////
// Action "restartController"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code restartController} action.
   * @see #restartController()
   */
  public static final Action restartController = newAction(20, null);

  /**
   * Invoke the {@code restartController} action.
   * @see #restartController
   */
  public void restartController() { invoke(restartController, null, null); }

////////////////////////////////////////////////////////////////
// Action "setControllerPassword"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code setControllerPassword} action.
   * @see #setControllerPassword(BIrmSetPasswordArgs parameter)
   */
  public static final Action setControllerPassword = newAction(16, new BIrmSetPasswordArgs(), null);

  /**
   * Invoke the {@code setControllerPassword} action.
   * @see #setControllerPassword
   */
  public void setControllerPassword(BIrmSetPasswordArgs parameter) { invoke(setControllerPassword, parameter, null); }

////////////////////////////////////////////////////////////////
// Action "resetToolPassword"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code resetToolPassword} action.
   * @see #resetToolPassword(BIrmResetPasswordArgs parameter)
   */
  public static final Action resetToolPassword = newAction(16, new BIrmResetPasswordArgs(), null);

  /**
   * Invoke the {@code resetToolPassword} action.
   * @see #resetToolPassword
   */
  public void resetToolPassword(BIrmResetPasswordArgs parameter) { invoke(resetToolPassword, parameter, null); }

////////////////////////////////////////////////////////////////
// Action "pingSylkDevices"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code pingSylkDevices} action.
   * @see #pingSylkDevices()
   */
  public static final Action pingSylkDevices = newAction(0, null);

  /**
   * Invoke the {@code pingSylkDevices} action.
   * @see #pingSylkDevices
   */
  public BOrd pingSylkDevices() { return (BOrd)invoke(pingSylkDevices, null, null); }

////////////////////////////////////////////////////////////////
// Action "validateSylkDevices"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code validateSylkDevices} action.
   * @see #validateSylkDevices()
   */
  public static final Action validateSylkDevices = newAction(0, null);

  /**
   * Invoke the {@code validateSylkDevices} action.
   * @see #validateSylkDevices
   */
  public BOrd validateSylkDevices() { return (BOrd)invoke(validateSylkDevices, null, null); }

////////////////////////////////////////////////////////////////
// Action "saveSylkProxyToFile"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code saveSylkProxyToFile} action.
   * @see #saveSylkProxyToFile()
   */
  public static final Action saveSylkProxyToFile = newAction(4, null);

  /**
   * Invoke the {@code saveSylkProxyToFile} action.
   * @see #saveSylkProxyToFile
   */
  public BOrd saveSylkProxyToFile() { return (BOrd)invoke(saveSylkProxyToFile, null, null); }

////////////////////////////////////////////////////////////////
// Action "toggleParameterDefaultActionVisibility"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code toggleParameterDefaultActionVisibility} action.
   * @see #toggleParameterDefaultActionVisibility(BBoolean parameter)
   */
  public static final Action toggleParameterDefaultActionVisibility = newAction(0, BBoolean.FALSE, null);

  /**
   * Invoke the {@code toggleParameterDefaultActionVisibility} action.
   * @see #toggleParameterDefaultActionVisibility
   */
  public void toggleParameterDefaultActionVisibility(BBoolean parameter) {
    // doToggleParameterDefaultActionVisibility reads the argument inversely to its name: TRUE
    // clears the hidden flag of setParametersToDefault on every IrmFolder below this program, and
    // FALSE sets it.
    invoke(toggleParameterDefaultActionVisibility, parameter, null);
  }

////////////////////////////////////////////////////////////////
// Action "updateAllBacnetObjectValuesFromControllerToApplication"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code updateAllBacnetObjectValuesFromControllerToApplication} action.
   * @see #updateAllBacnetObjectValuesFromControllerToApplication()
   */
  public static final Action updateAllBacnetObjectValuesFromControllerToApplication = newAction(16, null);

  /**
   * Invoke the {@code updateAllBacnetObjectValuesFromControllerToApplication} action.
   * @see #updateAllBacnetObjectValuesFromControllerToApplication
   */
  public void updateAllBacnetObjectValuesFromControllerToApplication() {
    // The do method only spawns a thread running fireSyncBacnetParametersFromDeviceToApplication,
    // so the invoke returns at once and any result is reported through the job context and
    // notifications.
    invoke(updateAllBacnetObjectValuesFromControllerToApplication, null, null);
  }

////////////////////////////////////////////////////////////////
// Action "replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock} action.
   * @see #replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock()
   */
  public static final Action replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock = newAction(0, null);

  /**
   * Invoke the {@code replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock} action.
   * @see #replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock
   */
  public void replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock() {
    // Unlike most actions, this one runs synchronously on the invoking thread and finishes all
    // text block replacements before returning.
    invoke(replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock, null, null);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  // LOG_CLASS_PREFIX further down calls TYPE.getTypeName() during static initialisation. That
  // works because static fields initialise in textual order and this declaration comes first.
  public static final Type TYPE = Sys.loadType(BIrmProgram.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private static final BIcon DEFAULT_ICON = BIcon.std("objects.png");
  // setModified switches between this folder icon and DEFAULT_ICON so the tree shows whether the
  // program has unsaved modifications.
  private static final BIcon MODIFIED_ICON = BIcon.std("objectFolder.png");
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  // Public so that client-side code can log under its own category, separate from the manager
  // logger above.
  public static final Logger LOG_CLIENT = Logger.getLogger("honIrmConfig.client");
  private static final Lexicon lex = Lexicon.make(BIrmProgram.class);
  public static final String SWAP_FILE_NAME = ".swap.bog";
  private static final String DEVICE_DOWN_ERROR_TITLE = "NanoError.DEVICE_DOWN.Title";
  private static final String DEVICE_DOWN_ERROR = "NanoError.DEVICE_DOWN";
  private static final String HEAP_MEM_FULL = "BIrmBatchOperationJob.HEAP_MEMORY.FULL";
  private static final String HEAP_MEM_OK = "BIrmBatchOperationJob.HEAP_MEMORY.OK";


  // Last icon handed to setIcon. It starts null, so the first setModified call always writes the
  // icon, and later calls write it only when the modified state flips.
  private BIcon cachedIcon = null;
  // Created in started() once the station runs and completed in descendantsStarted(), which also
  // clears it so the startup job reports success only once.
  private NanoJobContext startup;
  // Number of operations and Sylk components currently holding the program. It is guarded by
  // subscriberLock, and while it is nonzero the auto swap-out timer stays stopped.
  private int foldersAndFbSubscribed = 0;
  // Static, so it holds the text of the most recent messageBox from any program in the station,
  // not just this one.
  private static String lastMessage = "";
  // Static bit mask shared by all programs. started() and stationStarted() OR in
  // STATION_IS_STARTED. The other two bit values below are declared for callers outside this file.
  private static int sourceOfItem = 0;
  public static final int STATION_IS_STARTED = 1;
  public static final int CONTEXT_IS_DECODING = 2;
  public  static final int IN_LEARN_FROM_IRM = 4;
  // Static lock, so fireClearController calls from different programs in the same station run one
  // after another rather than in parallel.
  private static final Object clrCtrlBulkMutex = new Object();

  // With a type name of IrmProgram this yields "BIrmProgram", the prefix used in every log message
  // and job-manager error text below.
  private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();



  /**
   * Gets whether a feature for a device model is supported.
   * If the model is null, will return false.
   * @param deviceModel the device model to lookup compatibility
   * @param controllerVersion the version of software on the device
   * @param feature the feature to check.
   * @return  {@code true} if feature is supported, {@code false} otherwise.
   */
  public boolean isFeatureSupported(DeviceModelEnum deviceModel, Version controllerVersion, BModelFeaturesEnum feature){
    // Instance entry point that simply forwards to the static lookup, so both share the same
    // null-model and missing-data rules.
    return isFeatureSupportedByModelAndVersion(deviceModel, controllerVersion, feature);
  }

  /**
   * Gets whether a feature for a device model is supported.
   * If the model is null, will return false.
   * @param deviceModel the device model to lookup compatibility
   * @param controllerVersion the version of software on the device
   * @param feature the feature to check.
   * @return  {@code true} if feature is supported, {@code false} otherwise.
   */
  public static boolean isFeatureSupportedByModelAndVersion(DeviceModelEnum deviceModel, Version controllerVersion, BModelFeaturesEnum feature){
    // A null model is answered false before the shared model data is touched.
    if(null == deviceModel) {
      return false;
    }
    // Reads the static reference once into a local, so the null check and the call use the same
    // object.
    BAllDeviceModelsData allDeviceModelsData = allDeviceModelData;
    if(null != allDeviceModelsData){
      return allDeviceModelsData.isFeatureSupported(deviceModel, controllerVersion, feature);
    }
    else {
      return false;
    }
  }

  /**
   * Gets whether a list of features for a device model are supported.
   * If the model is null, will return false.
   * @param deviceModel the device model to lookup compatibility
   * @param controllerVersion the version of software on the device
   * @param featureList the list of features to check.
   * @return  {@code true} ALL features are supported, else {@code false}.
   */
  public boolean areFeatureSupported(DeviceModelEnum deviceModel, Version controllerVersion, List<BModelFeaturesEnum> featureList){
    // The result is true only if every feature in the list is supported.
    if(null == deviceModel) {
      return false;
    }
    // Starts false, so an empty feature list also returns false. For [a, b] with a supported and b
    // not, the loop sets true, then false, and breaks at b.
    boolean isFeatureSupported = false;
    for(BModelFeaturesEnum feature : featureList){
      isFeatureSupported = isFeatureSupported(deviceModel, controllerVersion, feature);
      if(!isFeatureSupported){
        break;
      }
    }
    return isFeatureSupported;
  }

  /**
   * Feature lookup by controller type name and firmware version.
   * @param firmwareVersion controller version
   * @param deviceModelName controller type
   * @param feature the feature to lookup
   * @return {@code true} if the feature is supported, {@code false} otherwise.
   */
  public static boolean isFeatureSupportedForVersion(Version firmwareVersion, String deviceModelName, BModelFeaturesEnum feature){
    // Rejects a null or empty model name and a missing or null Version before the name is turned
    // into a DeviceModelEnum.
    if(null == deviceModelName || deviceModelName.isEmpty() || null == firmwareVersion || firmwareVersion.isNull()) {
      return false;
    }
    BAllDeviceModelsData allDeviceModelsData = allDeviceModelData;
    if(null != allDeviceModelsData){
      // Here the model enum is built from the name on each call, whereas
      // isFeatureSupportedByModelAndVersion takes an enum already made.
      return allDeviceModelsData.isFeatureSupported(DeviceModelEnum.make(deviceModelName), firmwareVersion, feature);
    }
    else {
      return false;
    }
  }

  /**
   * Return the max total blocks supported for total folders and function blocks.
   * @param deviceModel the device model to check
   * @param controllerVersion the version of software on the controller
   * @return the supported block counts, or an empty result when no model data is available
   */
  public ModelSupportedBlocksData getMaxTotalFoldersNanoBlocksSupported(DeviceModelEnum deviceModel, Version controllerVersion){
    // Callers always receive an object, never null. It is empty when the model is unknown or no
    // model data was parsed.
    if(null == deviceModel) {
      return new ModelSupportedBlocksData();
    }
    BAllDeviceModelsData allDeviceModelsData = allDeviceModelData;
    if(null != allDeviceModelsData){
      return allDeviceModelsData.getMaxTotalFoldersNanoBlocksSupported(deviceModel, controllerVersion);
    }
    else {
      return new ModelSupportedBlocksData();
    }
  }

  /**
   * Returns the function block family version of the specified FW version.
   * @param deviceModel the device model to check
   * @param controllerVersion the FW version to check.
   * @return the function block family version, or an empty version when unknown
   */
  public Version getFunctionBlockFamilyVersion(DeviceModelEnum deviceModel, Version controllerVersion){
    // The empty Version is the fallback for both a null model and missing model data. A found
    // family string is wrapped into a new Version.
    Version version = new Version("");
    if(null == deviceModel) {
      return version;
    }
    BAllDeviceModelsData allDeviceModelsData = allDeviceModelData;
    if(null != allDeviceModelsData){
      return new Version(allDeviceModelsData.getFbFamilyVersion(deviceModel, controllerVersion));
    }
    else {
      return version;
    }

  }

  /**
   * Show an informative message to the user as a notification.
   * @param title the title for the message
   * @param message the message
   */
  public static void messageBox(String title, String message)
  {
    // The text is stored in the static lastMessage before the notification is raised, so
    // getLastMessage reflects it even if raising fails.
    setLastMessage(message);
    BNotification n = new BNotification();
    n.add("title", BString.make(title));
    n.add("message", BString.make(message));
    n.raise(true);
  }

  // Builds the title from the station name, with the device name first when one is given, e.g.
  // "Dev1 (Station)". Callers with no device pass null.
  public static void messageBox(String deviceName, Exception ex)
  {
    String title;
    if (deviceName == null)
    {
      title = Sys.getStation().getStationName();
    }
    else
    {
      title = deviceName + " (" + Sys.getStation().getStationName() + ")";
    }
    //Use getLocalizedMessage if it is not null. Otherwise use toString.
    String message = (ex.getLocalizedMessage() != null) ? ex.getLocalizedMessage() : ex.toString();
    // Falls back to toString when the exception has no localized message, so the notification body
    // is never null.
    messageBox(title, message);
  }

  // The title uses this program's device name, which is the unescaped name of the parent slot.
  public void messageBox(Exception ex)
  {
    NanoJobManager jobManager = getControlManager().getNanoJobManager();
    if (null != jobManager
            && (jobManager.isOperationActive(NanoJobContext.Operation.TERMINAL_VIEW_SAVE)
            || jobManager.isOperationActive(NanoJobContext.Operation.ONBOARD_IO_MIGRATION)))
    {
      // No message box while a terminal view save or onboard IO migration is active.
      return;
    }
    // Delegates to the static variant.
    messageBox(getDeviceName(), ex);
  }

  // The title combines the device name with the station name. The body is the localized text of
  // the NanoMessage.
  public void messageBox(NanoMessage message)
  {
    String title = getDeviceName() + " (" + Sys.getStation().getStationName() + ")";
    messageBox(title, LexiconUtil.getDisplayText(message));
  }

  // Shared across all programs, so the value may have come from another device's notification.
  public static String getLastMessage()
  {
    return lastMessage;
  }


  public static void setLastMessage(String message)
  {
    lastMessage = message;
  }

  /**
   * Get the program that contains the specified component as a descendant component.
   *
   * @param comp the component which could be anywhere within a subtree of the program.
   * @return The program in which the component lies, as a descendant component of the program.
   * Returns null if no program is found.
   */
  public static BIrmProgram getRootProgram(BComponent comp)
  {
    // Walks up the parent chain until it meets a component whose type equals TYPE exactly, so a
    // subclass of this program does not match. It gives up with null at any BDevice or at the top
    // of the tree. The starting component itself is tested first and must not be null.
    while (comp.getType() != TYPE)
    {
      if (comp instanceof BDevice || comp.getParent() == null)
      {
        return null;
      }
      comp = comp.getParent().asComponent();
    }
    return (BIrmProgram) comp;
  }



	// Per-program holder of the auto swap-out timer. started(), the subscription counter and
	// stopTheActiveTimer start and cancel it through this object.
	private AutoSwapOutHelper autoSwapHelper = new AutoSwapOutHelper();


	/**
	 * Checks the password arguments and returns the key made from the new password.
	 *
	 * @param deviceName
	 *          The device name, used for logging.
	 * @param parameter
	 *          The old, new and repeated new password.
	 * @param currPw
	 *          The current password key, or null if none is set.
	 */
	public static BPassword verifyPassword(final String deviceName, final BIrmSetPasswordArgs parameter, final BPassword currPw) {

		// Returns the key for the new password after checking the arguments in order: the current
		// password, then that both new entries are present and equal, then that the new one
		// differs from the old.
		final BPassword paramOldPw = parameter.getOldPassword();
		final BPassword paramNewPw = parameter.getNewPassword();
		final BPassword paramRepNewPw = parameter.getRepeatNewPassword();

		// The plain text is read through getPrivilegedPassword because the key is derived from the
		// clear value, not from the stored BPassword.
		final String valueNewPw = getPrivilegedPassword(paramNewPw);
		// The key for the new password is derived from the device name and the plain text, and
		// stays null when no new password was entered.
		final BPassword newKey = paramNewPw.isDefault() ? null : BPassword.make(makeKey(deviceName, valueNewPw));

		// Computed even when no old password was given. In that case it is only compared after the
		// default checks below have run.
		final String oldKeyIn = makeKey(deviceName, getPrivilegedPassword(paramOldPw));
		// Initial-password arguments skip the old-password check, because no password exists yet
		// to prove.
		final boolean isInit = parameter instanceof BIrmInitPasswordArgs;

		if (! isInit) {
			// With a password already set on the device, the old password must be present and
			// validate against it, otherwise ACCESS_DENIED is thrown.
			if ((currPw != null)) {
				if (paramOldPw.isDefault() || ! currPw.validate(oldKeyIn)) {
					throw new IrmProgramException(NanoError.ACCESS_DENIED);
				}
			}
		}

		// Both fields empty is reported as missing. Exactly one empty, or two different entries,
		// is reported as inconsistent by the next check.
		if (paramNewPw.isDefault() && paramRepNewPw.isDefault())
			throw new IrmProgramException(NanoError.NEW_PASSWORD_MISSING);
		if (paramNewPw.isDefault() || paramRepNewPw.isDefault() || ! paramNewPw.validate(paramRepNewPw))
			throw new IrmProgramException(NanoError.NEW_PASSWORD_NOT_CONSISTENT);

		// checking if new password is a valid one
		BIrmSetPasswordArgs.isPasswordValid(valueNewPw);

		// An old password given and equal to the new key means nothing would change, so the call
		// is refused.
		if (! paramOldPw.isDefault() && BPassword.make(oldKeyIn).validate(newKey))
			throw new IrmProgramException(NanoError.PASSWORD_MUST_BE_DIFFERENT);

		// Never null at this point, because a default new password has already caused one of the
		// exceptions above.
		return newKey;
	}

	// ------------------------------------------------------------------------
	// Helper function to convert string password to a key
	// ------------------------------------------------------------------------

	public static String makeKey(final String deviceName, final String myKey) {
		// The device name is added to the log prefix only when present, e.g.
		// "BIrmProgram.makeKey:'Dev1'".
		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".makeKey" + (null == deviceName ? "" : ":'" + deviceName + "'");

		String key = "";
		try {
			// When the algorithm is unavailable the exception is logged at FINEST only and the
			// initial key value is returned, so callers see no error.
			key = AesSymmetricCryptographer.makeKey(myKey);
		} catch (final NoSuchAlgorithmException e) {
			LOG.log(Level.FINEST, MessageFormat.format("{0} algorithm is unknown", LOG_MSG_PREFIX), e);
		}
		return key;
	}


	///////////////////////////////////////////////////////////////////////////
	// Lifecycle
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Do all of the "heavy lifting" at station startup.
	 */
	@Override
	public void descendantsStarted() throws Exception {
		// Runs after all child components have started. The order matters: limits and memory usage
		// are settled before the device is told the program is ready.
		super.descendantsStarted();

		// Projects of older tool versions need the client data limits validated.
		String ipVAVtoolVersion = "4.8.0.2.2.2.0";
		// Projects whose tool version compares lower than this one get their client data limits
		// validated and set on the control manager.
		BHonVersion resourceCounterSupVer = new BHonVersion(ipVAVtoolVersion);

		BIrmControlManager manager = getControlManager();
		// Without a control manager there is nothing to initialise.
		if(null == manager){
			return;
		}

		// Flow-balancing template handling runs on every start, before the version check.
		BApplicationDetailsConfig.handleFlowBalancingTemplate(manager);
		if (getToolVersion().compareToolVersion(resourceCounterSupVer) < 0) {
			manager.validateAndSetClientDataLimitsOfNanoControl();
		}

		// Memory usage is recalculated for the whole program, then the breadcrumb testing actions
		// are shown or hidden per the manager's setting.
		recalcMemoryUsage(null, false);
		breadcrumbTesting(manager.getBreadcrumbTesting());

		// Only a program that sits directly under an IRM BACnet device signals readiness and
		// unhides the two password actions.
		BIrmBacnetDevice irmDevice = getIrmDevice();
		if(irmDevice != null) {
			irmDevice.signalProgramIsReady(); // tell the device that its program is ready
			changeHiddenFlag(this, setControllerPassword, false);
			changeHiddenFlag(this, resetToolPassword, false);
		}

		// The BACnet object count and Sylk power totals are refreshed whether or not the station
		// has finished starting.
		manager.recalcBacnetObjectCount();
		// Update power consumption to Sylk extension
		updateSylkPowerConsumptionFromHost();

	  // Nothing more to do until the station is started
	  if (!Sys.isStationStarted()) 
	  	return;

	  // started() creates this context only once the station is running, so it may still be null
	  // here.
	  if(null != startup) {
  		// Completes the startup job.
  		startup.success(null);

		 // The startup job is finished only once
	    startup = null;
	  }
	  		
	  // If there isn't an irmDevice parent, nothing more to do because we need the
	  //    device for resources
	  if (null == irmDevice) 
	  	return;
	  
		// A program added during swap-in keeps its IO details; otherwise they are recreated
		if (null == irmDevice.get(SlotPath.escape(AutomaticProperties.IS_IRMPROGRAM_ADDED_DURING_SWAPIN.getText()))) {
			// Without the swap-in marker, IO function block details are deleted and rebuilt from
			// the program. With the marker, the details from the swap-in are kept and the one-shot
			// marker is removed.
			IOComponentsUpdateUtil.deleteRecreateAndUpdateIOFunctionBlockDetailsUnderDevice(this);
		} else {
			irmDevice.remove(SlotPath.escape(AutomaticProperties.IS_IRMPROGRAM_ADDED_DURING_SWAPIN.getText()));
		}

		// May be null. updateOnBoardIOFolderBasedOnTerminalAssignemnetViewChanges then does
		// nothing, and IO migration skips its job context.
		NanoJobManager jobManager = manager.getNanoJobManager();
      //On-board IO support
      
      updateOnBoardIOFolderBasedOnTerminalAssignemnetViewChanges(jobManager);
		
	  // Update old project to migrate to On-board IO folder
		performIoMigrationIfPending(irmDevice.getIoMigrationPending(), jobManager);
		// A modified BACnet object rename set marks the "Periodic program" folder dirty.
		if(irmDevice.getRenameBacnetObjects().getIsModified()) {
			setPeriodicProgramAsDirty();
		}
		// Counts are refreshed after the folder updates and migration above, so they include any
		// components those steps added or removed.
		manager.countAllControls();

	  // An empty project switches the controller connection to BACnet.
	  if (manager.isProjectEmpty())
	  	manager.setControllerConnection(BConnectModeEnum.bacnet);
		
		// Cleared after the migration step has run, so a restart does not migrate again.
		irmDevice.setIoMigrationPending(false);
		irmDevice.showHideIpSettingsAndBleConfigurationBasedOnDeviceName(manager.getDeviceModelName().toString());
		// Live processing is triggered last, once the program's structure is settled.
		getControlManager().triggerLiveProcessing();
	}

	// While the TERMINAL_VIEW_SAVE context is active, messageBox(Exception) stays silent. The
	// context is completed only after the IO folder update returns. The caller must ensure a
	// parent device exists, because its IO components are read directly.
	public void updateOnBoardIOFolderBasedOnTerminalAssignemnetViewChanges(final NanoJobManager jobManager) {
		
		if (null != jobManager) {
			
			// The false argument is passed through to the job manager unchanged.
			NanoJobContext terminalViewContext = jobManager.create(NanoJobContext.Operation.TERMINAL_VIEW_SAVE, false, LOG, getDeviceName());
			BIOFunctionBlockDetails[] fbDetails = (BIOFunctionBlockDetails[]) getIrmDevice().getIoComponents()
					.getChildren(BIOFunctionBlockDetails.class);
			new IOComponentsUpdateUtil().updateThedeviceCompDetailsToOnboardIO(this, fbDetails);
			terminalViewContext.success(null);
		}
		
	}
	  
	// Copies the device's model tag, slot-escaped, into the control manager, then records an
	// ONBOARD_IO_MIGRATION job that is marked successful at once. Nothing happens when no
	// migration is pending.
	private void performIoMigrationIfPending(boolean isIoMigrationPending,NanoJobManager jobManager) {
		if (isIoMigrationPending) {
			BIrmBacnetDevice device = getIrmBacnetDevice(this);
			device.setDeviceModelNameInCtrlManager(getControlManager(), SlotPath.escape(device.getDeviceModelName().getTag()));
			NanoJobContext terminalViewContext = null;
	  
			if (null != jobManager) {
				terminalViewContext = jobManager.create(NanoJobContext.Operation.ONBOARD_IO_MIGRATION, false, LOG, getDeviceName());
			}
			if (null != terminalViewContext) {
				terminalViewContext.success(null);
			}
		}
	}


	public void setPeriodicProgramAsDirty() {
		// Looks up the child slot named "Periodic program" after escaping the space. The cast
		// assumes that slot, when present, is a BIrmFolder.
		BIrmFolder periodicPrg = (BIrmFolder) get(SlotPath.escape("Periodic program"));
		if (null != periodicPrg) {
			periodicPrg.nx().setDirty(NanoModifiedFlags.PROJECTINFO);
		}
	}

	/**
	 * Passes property changes on, except changes of uniqueNumber.
	 *
	 * @param property
	 *          The property that changed.
	 * @param context
	 *          Information about the change.
	 */
	@Override
	public void changed(Property property, Context context) {
		// Changes to uniqueNumber, which getUniqueId bumps on every call, are kept out of the
		// folder's normal change handling. Every other property passes through.
		if(property != uniqueNumber) {
			super.changed(property, context);
		}
	}

	@Override
	public void started() throws Exception {

	  super.started();
	  // The auto swap-out timer starts even when the station is still booting. A parent device of
	  // null is passed straight to the helper.
	  autoSwapHelper.startTheTimerToAutoSwapOut(getIrmDevice());
	  
	  // Trigger isDirty for cloning program at started
	  nx().isDirty();
	  
	  // Nothing more to do until the station is started
	  if (!Sys.isStationStarted()) 
	  	return;

	// Update the proxy data of the device
	getIrmDevice().getIrmProxyDataComponent().setIrmProgramName(getDisplayName(null));
	getIrmDevice().getIrmProxyDataComponent().setIsIrmProgramManuallyDeleted(false);
	getIrmDevice().getIrmProxyDataComponent().setApplicationType(getControlManager().getApplicationType());

	// Sets the STATION_IS_STARTED bit in the shared static mask without clearing the other bits.
	int soi = getSourceOfItem();
	soi |= 1;
	setSourceOfItem(soi);
	
		NanoJobManager jobManager = getControlManager().getNanoJobManager();
		if (jobManager == null) {
			LOG.log(Level.SEVERE,
					LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "started()"}));
			return;
		}			
		// Completed in descendantsStarted(), which the platform calls after this method once the
		// children have started.
		startup = jobManager.create(NanoJobContext.Operation.STARTUP, false, LOG, getDeviceName()); 

	  if ((null != getIrmDevice()) && (!getIrmDevice().isSwapActive())) {
	    // Outside a swap, an inconsistent structure (missing basic folders, a duplicate control
	    // manager, bad counters) is replaced by an empty project. During a swap the structure is
	    // left alone.
	    if (!isProjectConsistent()) createEmptyProject();
	    } else if (LOG.isLoggable(Level.FINEST)) {
	        LOG.finest(MessageFormat.format(
	                "{0}.started(): due to swap active do not check for emtpy project or new IRM Prog", LOG_CLASS_PREFIX));
	    }

	    // Set the new flag that the IRM Program has been added
	  if (null != getIrmDevice()) {
	      // Updates the program flags on the device through the swap helper.
	      autoSwapHelper.updateTheIrmProgramFlags(getIrmDevice());
	  }

	}

	@Override
	public void stopped() throws Exception {
	  super.stopped();
	  // The timer is cancelled first, then the device records that its program was removed while
	  // the station reported running.
	  stopTheActiveTimer();
	  if (Sys.getStation().isRunning()) {
	    getIrmDevice().getIrmProxyDataComponent().setIsIrmProgramManuallyDeleted(true);
	  }
	}

	@Override
	public void stationStarted() throws Exception {
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".stationStarted:'" + getDeviceName() + "'";

		if(LOG.isLoggable(Level.FINEST))
			LOG.log(Level.FINEST, MessageFormat.format("{0} enter sourceOfItem[{1}]", LOG_MSG_PREFIX, Integer.toString(sourceOfItem)));

		// The parent's stationStarted runs before the STATION_IS_STARTED bit is set in the shared
		// mask.
		super.stationStarted();

		int soi = getSourceOfItem();
		soi |= 1;
		setSourceOfItem(soi);

		if(LOG.isLoggable(Level.FINEST))
			LOG.log(Level.FINEST, MessageFormat.format("{0} leave sourceOfItem[{1}]", LOG_MSG_PREFIX, Integer.toString(soi)));
	  	    						
	}

	@Override
	public boolean isParentLegal(BComponent parent) {
	  
		// Outside a station (for example in an offline tool), any parent is accepted.
		if (!Sys.isStation()) return true;
		
	  	// Throws instead of returning false, so the user sees the specific NanoError. The parent
	  	// must be an IRM BACnet device with no other program under it.
	  	if (!(parent instanceof BIrmBacnetDevice)) {
	  		throw new IrmProgramException(NanoError.WRONG_DEVICE_TYPE);
	  	} else {
	  		BIrmProgram[] siblings = parent.getChildren(BIrmProgram.class);
	  		if (siblings.length>0) {
	  			throw new IrmProgramException(NanoError.ONLY_ONE_NANO_POSSIBLE);
	  		}
	  	}

		return true;
	}

	@Override
	public boolean isChildLegal(BComponent child) {

		// Template configuration children are allowed first, looked up by type spec name, so this
		// module needs no compile-time dependency on the template module.
		if (child.getType().is(BTypeSpec.make("template:TemplateConfig").getTypeInfo())) {
			return true;
		}
		
		if ((child instanceof BINanoProtocolService) || (child instanceof BIrmControlManager)
				|| (child instanceof BINanoControl) || (child instanceof BIrmControllerDiagnostics)) {
			return true;
		}
		// The two printout types are allowed only when ComponentHelper reports the printout module
		// as available.
		if (ComponentHelper.isPrintoutAvailable() && 
				((child.getType().is(BTypeSpec.make("clPrintout:PrintMe").getTypeInfo())) || 
						(child.getType().is(BTypeSpec.make("clPrintout:StatementExt").getTypeInfo())))) {
			return true;
		}
		
		// Any other child type is refused with an exception rather than a false return.
		throw new IrmProgramException(NanoError.WRONG_CHILD_FOR_PROGRAM);
	}

	/* ************************************************************************ */
	// Supporting Logic
	/* ************************************************************************ */

	/**
	 * Change the looks of the Nano Program (component) icon in the component tree
	 * to show users when the program has been modified.
	 *
	 * @param isModified
	 *          - Adjusts the Icon for this Program as needed.
	 */
	@Override
	public void setModified(boolean isModified) {
		// Picks the folder icon for a modified program and the standard icon otherwise. The cache
		// check avoids a setIcon, and its change event, when the state has not changed.
		BIcon newIcon = (isModified ? MODIFIED_ICON : DEFAULT_ICON);

		if (!newIcon.equals(cachedIcon)) {
			cachedIcon = newIcon;
			this.setIcon(cachedIcon);
		}
	}

	/**
	 * Is the component a BINanoControl that belongs to this program.
	 *
	 * @param member
	 * @return true if it is a member of this BIrmProgram, false if not.
	 */
	public boolean isMember(BComponent member) {

		// Only BINanoControl components can be members, and only if their program reference is
		// this very instance.
		boolean result = false;

		if (member instanceof BINanoControl) {
			BINanoControl control = (BINanoControl) member;
			result = control.nx().getProgram() == this;
		}

		return result;
	}

	/**
	 * Get the IRM family of the IRM Bacnet Device, or an empty string without device.
	 */
	public String getDeviceIrmFamily() {
		// Returns "" when there is no parent device.
		if (getIrmDevice() == null) {
		return "";
		} else {
		return getIrmDevice().getIrmFamily();
		}
	}

	/**
	 * Set the IRM family and version of the device.
	 */
	public void setIrmDeviceInfo(String familyName, String version) {
		if (getIrmDevice() == null) {
			return;
		}

		if (LOG.isLoggable(Level.FINEST)) {
		  LOG.finest(MessageFormat.format(
				  	"IRM Family details updated for {0} device with familyName {1} & Version: {2} Thread Id: {3} Thread Name: {4}",
				  	getIrmDevice().getDeviceName(),
				  	familyName,
				  	version,
				  	Thread.currentThread().getId(),
				  	Thread.currentThread().getName())
		  );
		}

		// Stored as one string, family then version, e.g. "Family 1.2".
		getIrmDevice().setIrmFamily(familyName + " " + version);
	}

	/**
	 * Change the program name to a desired name.
	 *
	 * @param newName
	 *          - the name.
	 */
	public void setProgramName(String newName) {
		if (getIrmDevice() == null) {
			return;
		}
		
		if (newName == null || newName.isEmpty()) {
			return;
		}
		// The name is escaped before comparing, so a name with spaces is compared in its slot
		// form.
		String pName = SlotPath.escape(newName);

		if (!getName().equals(pName)) {
			// The rename goes through the parent device, which owns the slot, and only when the
			// escaped name differs.
			getIrmDevice().rename(getPropertyInParent(), pName);
		}
	}

	/**
	 * Do a quick consistency check of the program folders and control manager.
	 *
	 * @return true if all basic folders and one control manager exist and the
	 *         counters are consistent
	 */
	public boolean isProjectConsistent() {
	  // Starts from the set of basic folder types with a counter equal to its size. Each child
	  // folder whose type is still in the set removes that type and decrements the counter. With 3
	  // basic types and 2 matching folders, the counter ends at 1 and the check fails. A second
	  // folder of the same type no longer finds its type in the set, so it is treated as unknown
	  // and changes nothing.
	  final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".isProjectConsistent:'" + getDeviceName() +"'";

	  EnumSet<NanoFolderType> basicFolders = EnumSet.noneOf(NanoFolderType.class);
	  basicFolders.addAll(NanoFolderType.getBasicFolderTypes());
	  
	  StringBuilder unknownFolder = new StringBuilder();
	  int foldernum = basicFolders.size();
	  
	  SlotCursor<Property> c = getProperties();
	  while (c.next(BIrmFolder.class)) {
	  	if (basicFolders.remove(((BIrmFolder)c.get()).getFolderType())) {
	  		foldernum--;
	  		continue;
	  	} else {
	  		// Names and breadcrumbs of the unknown folders are collected only when FINEST logging
	  		// is on, purely for the log line below.
	  		if (LOG.isLoggable(Level.FINEST)) {
	  			final BIrmFolder folder = (BIrmFolder)c.get();
	  			if (0 != unknownFolder.length())
	  				unknownFolder.append(", ");
	  			unknownFolder.append("name[").append(folder.getName()).append("] bc[").append(folder.nx().getNanoBreadcrumb()).append("]");
	  		} 
	  	}
	  }
	  c.close();
	  
	  // check existence of one control manager
	  boolean exist2 = (getChildren(BIrmControlManager.class).length == 1);

	  if (LOG.isLoggable(Level.FINEST)) {
	    LOG.log(Level.FINEST, MessageFormat.format(
	        "{0} fdn={1} folders[{2}] empty={3} basicfolders[{4}] ex2={5}", 
	        LOG_MSG_PREFIX, foldernum, unknownFolder, basicFolders.isEmpty(), basicFolders, exist2));
	    }
	  
	  // All basic folders must be found, exactly one control manager must exist, and only then are
	  // the manager's counters checked.
	  if (0 != foldernum || !basicFolders.isEmpty() || !exist2) {
		  return false;
	  }

	  return getControlManager().isCountersConsistent();
	}

	/**
	 * Checks whether there are nano-blocks outside of empty standard folders.
	 *
	 * @return true if no nano blocks exist otherwise false
	 */
	public boolean isProjectEmpty() {
		// Walks the BINanoControl children and stops at the first sign of content. A basic folder
		// with no controls inside is skipped. Any other control, or a basic folder with controls,
		// makes the project non-empty.
		final Set<NanoFolderType> standardFolders = NanoFolderType.getBasicFolderTypes();
		
		boolean empty = true;

		SlotCursor c = getProperties();
		while (empty && c.next(BINanoControl.class)) {
			if (c.get() instanceof BIrmFolder
					&& standardFolders.contains(((BIrmFolder) c.get()).getFolderType())) {
				BComponent comp = (BComponent) c.get();
				// getNanoControls looks into sub folders as well, so a basic folder holding only a
				// sub folder with blocks counts as non-empty.
				List<BINanoControl> compChildren = getNanoControls(comp);
				
				if (compChildren.isEmpty()) continue;
			}
			empty = false;
		}
		c.close();

		return empty;
	}

	/**
	 * Returns the Application type of the control manager.
	 */
	@Override
	public String getApplicationType() {
		return getControlManager().getApplicationType();
	}

  // Returns the first direct child folder whose breadcrumb equals that of the requested folder
  // type, or null when none matches.
  public BIrmFolder getSpecialFolder(NanoFolderType nodeType){
    BIrmFolder folder = null;
    SlotCursor<Property> i=getProperties();
    while (i.next(BIrmFolder.class)) {
          BIrmFolder f=(BIrmFolder)i.get();
          if (f.nx().getNanoBreadcrumb() == nodeType.getBreadcrumb()){
            folder=f;
            break;
          } // if (f.nx().getNanoBreadcrumb() == nodeType.getBreadcrumb()
        } // while (i.next(BIrmFolder.class)){
    i.close();
    return folder;
  }
  
  // Non-null only when the direct parent is an IRM BACnet device. Many callers below depend on
  // that check having passed.
  public BIrmBacnetDevice getIrmDevice(){
    BComplex p=getParent();
    if(!(p instanceof BIrmBacnetDevice))
      return null;
    
    return (BIrmBacnetDevice) p;
  }
  
  public String getDeviceName() {
    String deviceName = "";
    if ((getParent() != null) && (getParent().getName() != null)) {
      // The name is unescaped for display. Without a named parent the result is "".
      deviceName = SlotPath.unescape(getParent().getName());
    }
    return deviceName;
  }
  
  public void setMasterSyncActionEnable(boolean actionVisible){
    // flag 4 hides the action
    setFlags(masterSync, ( actionVisible ? (getFlags(masterSync) & ~4) : (getFlags(masterSync) | 4)));
  }
 
  // Holds the most recent job started by an operation of this program. logSylkMessage,
  // isSylkOperationCancelled and isJobInProgress read it. Each operation overwrites it.
  private BJob job;
  
  public static int getSourceOfItem() {
    return sourceOfItem;
  }
  
  public static void setSourceOfItem(int val) {
    sourceOfItem = val;
  }
  
  public boolean setPassword( BPassword oldPw, BPassword newPw, boolean sendToDevice ) throws Exception  
  {
    // Refuses to run while a commission job is active.
    if( getControlManager().isCommissionJobRunning() )
    {
      throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
    }
    boolean bOk = false;
    
    BIrmBacnetDevice irmBacnetDevice = getIrmDevice();
    BPassword oldAppPw=irmBacnetDevice.getApw();
    // A null old password skips verification. Otherwise two default passwords match, one default
    // and one set fail, and two set passwords are compared with validate.
    boolean bVerify = true;
    if( oldPw != null ){
      if( oldPw.isDefault() && oldAppPw.isDefault() )
        bVerify=true;
      else if (oldPw.isDefault() || oldAppPw.isDefault())
        bVerify = false;
      else  
        bVerify = oldPw.validate(oldAppPw);
    }
    if( bVerify )
    {
      // Without encryption on the device nothing changes and false is returned, even when
      // verification passed.
      if( irmBacnetDevice.useEncryption() ){
        if( sendToDevice ){
          // The controller is updated before the stored password, so a failure while sending
          // leaves the stored password unchanged.
          getControlManager().runSetControllerPassword(newPw);  
        }
        // set the new password in the BIrmBacnetDevice 
        irmBacnetDevice.setApw( newPw );
        irmBacnetDevice.setPasswordStatus( BPasswordStatusEnum.userPassword );
        getControlManager().triggerUpdateSyncState();
        bOk = true;
      }
    }
    return bOk;
  }
  
  /**
   * Create an empty project
   */
  public void createEmptyProject()
  {
    // remove existing subfolders and function blocks (but not the BIrmControlManager)
    Property[] props = getDynamicPropertiesArray();
    // Frozen slots such as controlManager are not dynamic, so only added folders and blocks are
    // removed, which keeps the control manager in place.
    for( Property prop : props ){
      if( ((NProperty)prop).value instanceof BINanoControl )
        remove(prop);
    }
    
    // reset all user defined names to their default names
    PropertyHelper.setDisplayNames(this,BNameMap.NULL);
    
    // delete all IO function block details
    IOComponentsUpdateUtil.deleteAllIOFunctionBlockDetails(this);
    
    // delete the errorBackup components
    ErrorBackupComponentUpdateUtil.deleteErrorBackUpComponents(this);
    ErrorBackupComponentUpdateUtil.deleteControllerErrorDetails(this);
    BIrmBacnetDevice device = getIrmDevice();
    if (null != device){
     // Clears the device's BACnet object rename settings along with the program content.
     device.getRenameBacnetObjects().setAllPropertiesToDefault();
    }
    // set the crc to 0 and mark as clean
    nx().setNanoCrc(0, 0);
    // The CRC is zeroed and the program marked clean, so the empty project does not appear
    // modified.
    nx().setClean();
    
    // reset project status
    getControlManager().clearProjectInfo();
    
    // create empty folders
    int foldernum = 0;
    // Only basic folders that are missing get created. The counter is incremented before use, so
    // the first new folder sits at y = 10, the second at 15, the third at 20.
    for( NanoFolderType ft : NanoFolderType.getBasicFolderTypes() ){
      String propName = SlotPath.escape(ft.getText());
      if( getProperty(propName) == null ){
        BINanoControl projectItem = new BIrmFolder();
        add(propName, (BValue) projectItem);
        projectItem.nx().setNanoBreadcrumb(ft.getBreadcrumb());
        foldernum++;
        projectItem.nx().setNanoCords(new NanoCtrlCords(2, 5+5*foldernum, 12, 0));
      }
    }
    // Recounts so the manager's counters match the new empty structure, which isProjectConsistent
    // checks later.
    getControlManager().countAllControls();
  }
  /**
   * Executing the Action, add a job to the job queue.
   */
  public void doPing(){
    BIrmBacnetDevice irmBacnetDevice = getIrmDevice();
    // Skipped quietly outside a steady station or without a parent device.
    if( !Sys.isStation() || !Sys.atSteadyState() || null == irmBacnetDevice )
      return;
    if (null != irmBacnetDevice &&
            !irmBacnetDevice.checkAndShowErrorIfBrandOrModelNotSupported()){
      return;
    }
    // While a commission job runs, the user gets a notification instead of a second operation.
    if( irmBacnetDevice.isCommissionJobRunning() ){
      messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
      return;
    }
    
    NanoJobManager jobMgr = getControlManager().getNanoJobManager();
    if( null == jobMgr ) {
      LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[] {LOG_CLASS_PREFIX, "doPing()"} ) );      
      return;
    }
    

    // Every later path ends this context with success or failed, so the job manager always sees
    // the operation finish.
    NanoJobContext ctx = jobMgr.create(NanoJobContext.Operation.PING, true, LOG, getDeviceName());
    try {
      // Counting the program as subscribed stops the auto swap-out timer. The finally block gives
      // the count back, which can restart the timer.
      addSubscriptionForIrmProgram(this);  
      getControlManager().disableTheModelSelectionOnControlManager();
      // The monitor job is given the current thread and runs alongside the ping. checkJob before
      // and after the ping checks the device's job state.
      BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), irmBacnetDevice );
      BJobService.getService().submit(irmOperationsMonitorJob, ctx);
      irmBacnetDevice.checkJob();
      getControlManager().runPing();
      // A completed ping marks the password status good. Any failure skips this line.
      setPasswordStatus(true);
      irmBacnetDevice.checkJob();
      ctx.success(LexiconUtil.getDisplayText(NanoMessage.PING_OK));
    } catch(IrmProgramException e){
      //If device match criteria but PMT throws password error then decided the PMT
      //Password status.
      if( e.getNanoError() == NanoError.COMMUNICATION_REJECT_PROPRIETARY_MAYBE_WRONG_PASSWORD )
      {
        this.setPasswordStatus(false);
      }
      ctx.failed(e);
      // Every IrmProgramException is shown to the user except IRM_FIRMWARE_UPDATE_NOT_DONE. Other
      // exceptions only fail the context.
      if(e.getNanoError() != NanoError.IRM_FIRMWARE_UPDATE_NOT_DONE)
        messageBox(e);
    } catch(Exception e){
      ctx.failed(e);
    }finally{
      getControlManager().triggerLiveProcessing();
      removeTheSubscriptionOnIrmProgram(this);
      getControlManager().enableTheModelSelectionOnControlManager();
    }
  }
  /**
   * Executing the Action, add a job to the job queue.
   */
  public void doLearnFromController(){
      // Starts the learn on a new thread, so the action returns before any communication.
      new Thread(this::firelearnFromController).start();
  }
  private void firelearnFromController(){
    BIrmBacnetDevice irmBacnetDevice = getIrmDevice();
    if( !Sys.isStation() || !Sys.atSteadyState() || null == irmBacnetDevice )
      return;
    if (null != irmBacnetDevice &&
            !irmBacnetDevice.checkAndShowErrorIfBrandOrModelNotSupported()){
      return;
    }
    
    if( irmBacnetDevice.isCommissionJobRunning() ){
      messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
      return;
    }
    String deviceName=getDeviceName();
    
    NanoJobManager jobMgr = getControlManager().getNanoJobManager();
    if( null == jobMgr ) {
      LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[] {LOG_CLASS_PREFIX, "fireLearnFromController()"} ) );      
      return;
    }
    
    NanoJobContext ctx = jobMgr.create(NanoJobContext.Operation.LEARN, true, LOG, deviceName);
    try {
      addSubscriptionForIrmProgram(this);  
      getControlManager().disableTheModelSelectionOnControlManager();
      BIrmOperationsMonitorJob irmOperationsMonitorJob=new BIrmOperationsMonitorJob(Thread.currentThread(), irmBacnetDevice);
      // The submitted monitor job is resolved from its ord and kept in the job field. If the ord
      // resolves to another type, the field keeps its previous job.
      BOrd jobOrd = BJobService.getService().submit(irmOperationsMonitorJob, ctx);
      BObject jobObj = jobOrd.resolve(this).get();
      if (jobObj instanceof BIrmOperationsMonitorJob) {
        job = (BIrmOperationsMonitorJob) jobObj;
      }
      irmBacnetDevice.checkJob();
      // The learn writes its progress to that job's log.
      getControlManager().runLearnFromController(job);
      ctx.success(LexiconUtil.getDisplayText(NanoMessage.LEARN_OK));
    } catch(IrmProgramException e){
      ctx.failed(e);
      messageBox(e);
    } catch(Exception e){
      ctx.failed(e);
    }finally{
      // Counts and sync state are refreshed even after a failed learn, because a partial learn may
      // already have changed the project.
      getControlManager().countAllControls();
      getControlManager().triggerUpdateSyncState();
      removeTheSubscriptionOnIrmProgram(this);
      getControlManager().enableTheModelSelectionOnControlManager();
      
    }
  }
  /** fire learn like from learn controller here*/
  
  public boolean fireLearnFromControllerForBatch(BJob job)throws Exception {
    // Batch variant: it throws instead of showing notifications, so the batch job can record the
    // failure per device. It returns false only when the station is not steady or no device
    // exists.
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".fireLearnFromControllerForBatch:{" + Thread.currentThread().getName()  + "}'"+ getDeviceName() + "'";
    boolean ok = true;
    BIrmBacnetDevice irmBacnetDevice = getIrmDevice();
    if( !Sys.isStation() || !Sys.atSteadyState() || null == irmBacnetDevice  )
      return false;
    
    irmBacnetDevice.checkAndThrowExceptionIfBrandOrModelNotSupported();
    // Refused while either the control manager or the device reports a running job.
    if (getControlManager().isCommissionJobRunning() || irmBacnetDevice.isJobRunning()  )
    {
        throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING );
    }       
    try{
      if (LOG.isLoggable(Level.FINEST))                
        LOG.log(Level.FINEST,MessageFormat.format("{0} start learn controller",LOG_MSG_PREFIX));
      getControlManager().runLearnFromController(job);
    }catch (IrmProgramException ipe){
      if (LOG.isLoggable(Level.SEVERE))                
          LOG.log(Level.SEVERE,MessageFormat.format("{0} IrmProgramException e: {1}",LOG_MSG_PREFIX,ipe));
      throw ipe;
    }catch(InterruptedException ie){
      //interrupt on the job stop
      if (LOG.isLoggable(Level.SEVERE))                
        LOG.log(Level.SEVERE,MessageFormat.format("{0}: except (stop job?): {1}, commActive={2}", LOG_MSG_PREFIX,ie,BIrmBatchOperationJob.isCommJobRunning()));
      throw ie;
    }catch(Exception e){
      if (LOG.isLoggable(Level.SEVERE))                
        LOG.log(Level.SEVERE,LOG_MSG_PREFIX,e);
      throw e;
    }finally{
      if (LOG.isLoggable(Level.FINEST))                
        LOG.log(Level.FINEST,MessageFormat.format("{0} end learn controller ok={1}",LOG_MSG_PREFIX,ok));
      // taskFinished is called on every exit, including exceptions, so the batch job can count
      // this device as done.
      BIrmBatchOperationJob.taskFinished();
      getControlManager().countAllControls();
      getControlManager().triggerUpdateSyncState();
    }
    return ok;
  }
  
  /** fire teach like from teach controller here*/
  
  public boolean fireTeachToControllerForBatch(BTeachToControllerArguments teachToControllerArguments,BJob job) throws Exception{
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".fireTeachToController:{" + Thread.currentThread().getName()  + "}'"+ getDeviceName() + "'";
    boolean ok = true;
    BIrmBacnetDevice irmBacnetDevice = getIrmDevice();
    if( !Sys.isStation() || !Sys.atSteadyState() || null == irmBacnetDevice  )
      return false;
    irmBacnetDevice.checkAndThrowExceptionIfBrandOrModelNotSupported();
    if( getControlManager().isCommissionJobRunning() || irmBacnetDevice.isJobRunning() )
    {
      throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
    } 
    // Read before teaching, because a refusal from a controller that already held an application
    // is reported as a failed teach.
    boolean isControllerEmpty=getControlManager().isControllerEmpty();
    try {
      addSubscriptionForIrmProgram(this);
      getControlManager().disableTheModelSelectionOnControlManager();
      if (LOG.isLoggable(Level.FINEST))                
          LOG.log(Level.FINEST,MessageFormat.format("{0} start teach controller",LOG_MSG_PREFIX));
      // BACnet values may be pulled into the application before the teach, depending on the teach
      // option.
      performSyncBacnetParamsOnTeach(teachToControllerArguments, job);
      getControlManager().runTeachToController(teachToControllerArguments, job); 
    }catch(IrmProgramException ipe){
      IrmProgramException irmProgramException = ipe;
      // CONTROLLER_REFUSED from an empty controller is passed through unchanged.
      if( !isControllerEmpty && irmProgramException.getNanoError() == NanoError.CONTROLLER_REFUSED){
        irmProgramException = new IrmProgramException(NanoError.CONTROLLER_FAILED_TEACH);
      }
      if (LOG.isLoggable(Level.SEVERE))                
          LOG.log(Level.SEVERE,MessageFormat.format("{0} IrmProgramException e: {1}",LOG_MSG_PREFIX,irmProgramException));
      ok = false;
      throw irmProgramException;
    }catch(InterruptedException ie){
      //thread interrupt from batch job
      if (LOG.isLoggable(Level.SEVERE))                
        LOG.log(Level.SEVERE,MessageFormat.format("{0}: except (stop job?): {1}, commActive={2}", LOG_MSG_PREFIX,ie,BIrmBatchOperationJob.isCommJobRunning()));
      ok = false;
      throw ie;
    } catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE))                
        LOG.log(Level.SEVERE,LOG_MSG_PREFIX,e);
      ok = false;
      throw e;
    }finally{
        if (LOG.isLoggable(Level.FINEST))                
          LOG.log(Level.FINEST,MessageFormat.format("{0} end teach controller ok={1}",LOG_MSG_PREFIX,ok));
        BIrmBatchOperationJob.taskFinished();
         getControlManager().triggerLiveProcessing();
        removeTheSubscriptionOnIrmProgram(this);
        getControlManager().enableTheModelSelectionOnControlManager();
        
    }
    return ok;
  }

    // Updates BACnet object values of targetDevice from the controller into its application, for a
    // batch run. When the station is not steady or no target is given it returns without doing
    // anything.
    public void fireUpdateBacnetObjectsForBatch(BIrmBacnetDevice targetDevice, BJob job) throws Exception {
    	String LOG_MSG_PREFIX = LOG_CLASS_PREFIX+".fireUpdateBacnetObjects:{"+Thread.currentThread().getName()+"}'"+getDeviceName()+"'";
        boolean ok = true;
        if (Sys.isStation() && Sys.atSteadyState() && (null != targetDevice)) {
            targetDevice.checkAndThrowExceptionIfBrandOrModelNotSupported();
            //1. Controller aktuell frei?
            if (getControlManager().isCommissionJobRunning() || targetDevice.isJobRunning()) {
                throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
            }
            // A device with invalid status is reported as down, even if it has been commissioned.
            if (!targetDevice.getStatus().isValid()) {
            	throw new IrmProgramException(NanoError.DEVICE_DOWN); //device may be commissioned, but is already nonresponding
            }
            // Sampled before the sync so the refusal can be translated below.
            boolean wasEmpty = targetDevice.getIrmProgram().getControlManager().isControllerEmpty();
            NanoJobManager jobManager = getControlManager().getNanoJobManager();
            if (null == jobManager) {
            	LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "fireUpdateBacnetObjectsForBatch()"}));
            	return;
            }
            NanoJobContext performBacnetObjectSync = jobManager.create(NanoJobContext.Operation.SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION, true, LOG, getDeviceName());

            try {
                addSubscriptionForIrmProgram(this);
                getControlManager().disableTheModelSelectionOnControlManager();
                if (LOG.isLoggable(Level.FINEST))
                	LOG.log(Level.FINEST, MessageFormat.format("{0} start Update Bacnet Objects", LOG_MSG_PREFIX));
                // The sync runs on the target device's own control manager, while subscription and
                // job bookkeeping use this program.
                targetDevice.getIrmProgram().getControlManager().runSyncBacnetParametersFromDeviceToApplication(job);
                // After an auto swap-in the thread waits 6 seconds before reporting success.
                if (targetDevice.isAutoSwappedIn()) {
                	Thread.sleep(6000L);
                }
                performBacnetObjectSync.success(LexiconUtil.getText(NanoMessage.SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION_OK, new Object[]{getDeviceName()}));
            } catch (IrmProgramException e1) {
                // a refusal by a controller that already held an application is reported as a failed teach
                if (!wasEmpty && (e1.getNanoError() == NanoError.CONTROLLER_REFUSED)) {
                	e1 = new IrmProgramException(NanoError.CONTROLLER_FAILED_TEACH);
                }
            	if (LOG.isLoggable(Level.SEVERE)) {
            		LOG.log(Level.SEVERE, MessageFormat.format("{0} IrmProgramException e: {1}", LOG_MSG_PREFIX, e1));
            	}
            	ok = false;
            	performBacnetObjectSync.failed(e1);
            	throw e1;
            } catch (InterruptedException e) {
            	if (LOG.isLoggable(Level.SEVERE)) {
            		LOG.log(Level.SEVERE, MessageFormat.format("{0}: except (stop job?): {1}, commActive={2}", LOG_MSG_PREFIX, e, BIrmBatchOperationJob.isCommJobRunning()));
            	}
            	ok = false;
            	performBacnetObjectSync.failed(e);
            	throw e;
            	
            } catch (Exception e) {
            	if (LOG.isLoggable(Level.SEVERE)) {
            		LOG.log(Level.SEVERE, LOG_MSG_PREFIX, e);
            	}
            	ok = false;
            	performBacnetObjectSync.failed(e);
            	throw e;
            }
            finally {
            	if (LOG.isLoggable(Level.FINEST)) {
            		LOG.log(Level.FINEST, MessageFormat.format("{0} end Update Bacnet Objects ok={1}", LOG_MSG_PREFIX, ok));
            	}
                
                BIrmBatchOperationJob.taskFinished();
                // Values are requested again with the argument 100 after the sync, whether it
                // succeeded or not.
                getControlManager().triggerRunRequestValues(100);

                removeTheSubscriptionOnIrmProgram(this);
                getControlManager().enableTheModelSelectionOnControlManager();
            }
        }
    }

    // Exports the target's balancing data through a learn balancing job bound to the batch job.
    // Every failure is wrapped as BATCH_EXPORT_FAIL, carrying the device name and the cause's
    // message.
    public void fireExportBalancingObjectsInBatch(BIrmBacnetDevice targetDevice, BJob batchJob) throws IrmProgramException {
    	String LOG_MSG_PREFIX = LOG_CLASS_PREFIX+".fireExportBalancingObjectsInBatch:{"+Thread.currentThread().getName()+"}'"+getDeviceName()+"'";
        boolean ok = true;
        if (Sys.isStation() && Sys.atSteadyState() && (null != targetDevice)) {
            targetDevice.checkAndThrowExceptionIfBrandOrModelNotSupported();
        	// The busy check looks at this program's device, not the target.
        	if (getControlManager().isCommissionJobRunning() || getIrmDevice().isJobRunning()) {
        		throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
        	}
            BGlobalBalancingObject globalBalancingObject = targetDevice.getIrmProgram().getControlManager().getGlobalBalancingObject();
            NanoJobManager jobManager = getControlManager().getNanoJobManager();
            if (null == jobManager) {
            	LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "fireExportBalancingObjectsInBatch()"}));
            	return;
            }
            NanoJobContext exportBalancingObject = jobManager.create(NanoJobContext.Operation.EXPORT_BALANCING_OBJECTS, true, LOG, getDeviceName());

            try {
                addSubscriptionForIrmProgram(this);
                getControlManager().disableTheModelSelectionOnControlManager();
                if (LOG.isLoggable(Level.FINEST))
                	LOG.log(Level.FINEST, MessageFormat.format("{0} start Export Balancing Objects", LOG_MSG_PREFIX));

                new BLearnBalancingDataJob(this, globalBalancingObject, null, batchJob).exportBalancingObject();
                if (targetDevice.isAutoSwappedIn()) {
                	Thread.sleep(6000L);
                }
                exportBalancingObject.success(LexiconUtil.getText(NanoMessage.EXPORT_BALANCING_OBJECTS_OK, new Object[]{getDeviceName()}));
            } catch (InterruptedException e) {
            	// An interruption restores the thread's interrupt flag and is rethrown as a
            	// wrapped error, so the batch loop can still notice the interrupt.
            	ok = false;
            	exportBalancingObject.failed(e);
            	Thread.currentThread().interrupt();
				throw new IrmProgramException(
						NanoError.BATCH_EXPORT_FAIL,
						"",
						new Object[]
								{
										SlotPath.unescape(getIrmDevice().getName()),
										e.getMessage()
								});
			} catch (Exception e) {
				if (LOG.isLoggable(Level.SEVERE)) {
					LOG.log(Level.SEVERE, LOG_MSG_PREFIX, e);
				}
				ok = false;
				exportBalancingObject.failed(e);
				throw new IrmProgramException(
						NanoError.BATCH_EXPORT_FAIL,
						"",
						new Object[]
								{
										SlotPath.unescape(getIrmDevice().getName()),
										e.getMessage()
								});
			}
            finally {
            	if (LOG.isLoggable(Level.FINEST)) {
            		LOG.log(Level.FINEST, MessageFormat.format("{0} end Export Balancing Objects ok={1}", LOG_MSG_PREFIX, ok));
            	}
                BIrmBatchOperationJob.taskFinished();
                targetDevice.getIrmProgram().getControlManager().triggerLiveProcessing();

                removeTheSubscriptionOnIrmProgram(this);
                getControlManager().enableTheModelSelectionOnControlManager();
            }
        }
    }

    // Import counterpart of the export above. It creates no job context, and every failure is
    // wrapped as BATCH_IMPORT_FAIL.
    public void fireImportBalancingObjectsInBatch(BIrmBacnetDevice targetDevice, BJob batchJob) throws IrmProgramException {
    	String LOG_MSG_PREFIX = LOG_CLASS_PREFIX+".fireImportBalancingObjectsInBatch:{"+Thread.currentThread().getName()+"}'"+getDeviceName()+"'";
        boolean ok = true;
        if (Sys.isStation() && Sys.atSteadyState() && (null != targetDevice)) {
            targetDevice.checkAndThrowExceptionIfBrandOrModelNotSupported();
        	if (getControlManager().isCommissionJobRunning() || getIrmDevice().isJobRunning()) {
        		throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
        	}
            BGlobalBalancingObject globalBalancingObject = targetDevice.getIrmProgram().getControlManager().getGlobalBalancingObject();

            try {
                addSubscriptionForIrmProgram(this);
                getControlManager().disableTheModelSelectionOnControlManager();
                if (LOG.isLoggable(Level.FINEST))
                	LOG.log(Level.FINEST, MessageFormat.format("{0} start Import Balancing Objects", LOG_MSG_PREFIX));

                // Reads the global balancing object of the target device but is constructed with
                // this program.
                new BTeachBalancingDataJob(this, globalBalancingObject, null, batchJob).importBalancingObject();
            }
            catch (Exception e) {
				if (LOG.isLoggable(Level.SEVERE)) {
					LOG.log(Level.SEVERE, LOG_MSG_PREFIX, e);
				}
				ok = false;
				throw new IrmProgramException(
						NanoError.BATCH_IMPORT_FAIL,
						"",
						new Object[]
								{
										SlotPath.unescape(getIrmDevice().getName()),
										e.getMessage()
								});
			}
            finally {
            	if (LOG.isLoggable(Level.FINEST)) {
            		LOG.log(Level.FINEST, MessageFormat.format("{0} end Import Balancing Objects ok={1}", LOG_MSG_PREFIX, ok));
            	}
                BIrmBatchOperationJob.taskFinished();
                targetDevice.getIrmProgram().getControlManager().triggerLiveProcessing();

                removeTheSubscriptionOnIrmProgram(this);
                getControlManager().enableTheModelSelectionOnControlManager();
            }
        }
    }

    // Full application teach for a batch: returns the generated application file, or null when the
    // control manager produced none. Checks for steady state, brand and model support and running
    // jobs apply only when a station is steady and the device exists. The teach itself runs in
    // either case.
    public IrmApplicationFile fireFullApplicationTeachToControllerForBatch(BTeachToControllerArguments teachToControllerArguments,
            BJob job, boolean isDeviceAutoSwappedIn, BCompressionTypeEnum compressionTypeEnum, boolean firmwareSupportFileEncryption) throws Exception {
    	String LOG_MSG_PREFIX = LOG_CLASS_PREFIX+".fireFullApplicationTeachToControllerForBatch:{"+Thread.currentThread().getName()+"}'"+getDeviceName()+"'";
    	IrmApplicationFile file = null;
        boolean ok = true;
        BIrmBacnetDevice device = getIrmDevice();
        if (Sys.isStation() && Sys.atSteadyState() && (null != device)) {
        	device.checkAndThrowExceptionIfBrandOrModelNotSupported();
        	if (getControlManager().isCommissionJobRunning() || device.isJobRunning()) {
        		throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
        	}
        }

        try {
            addSubscriptionForIrmProgram(this);
            if (LOG.isLoggable(Level.FINEST)) {
            	LOG.log(Level.FINEST, MessageFormat.format("{0} start teach controller", LOG_MSG_PREFIX));
            }
            performSyncBacnetParamsOnTeach(teachToControllerArguments, job);
            // Both branches make the same call and differ only in passing isDeviceAutoSwappedIn as
            // the fourth argument.
            file = (isDeviceAutoSwappedIn
            		? getControlManager().runFullTeachToController(teachToControllerArguments, true, job, true, compressionTypeEnum, firmwareSupportFileEncryption)
            		: getControlManager().runFullTeachToController(teachToControllerArguments, true, job, false, compressionTypeEnum, firmwareSupportFileEncryption));
            // A null file is recorded as not ok for logging, but it is returned rather than
            // thrown.
            if (file == null) {
            	ok = false;
            }
        } catch (IrmProgramException e) {
        	if (LOG.isLoggable(Level.SEVERE)) {
        		LOG.log(Level.SEVERE, MessageFormat.format("{0} IrmProgramException e: {1}", LOG_MSG_PREFIX, e));
        	}
        	ok = false;
        	throw e;
        } catch (InterruptedException e) {
        	if (LOG.isLoggable(Level.SEVERE)) {
        		LOG.log(Level.SEVERE, MessageFormat.format("{0}: except (stop job?): {1}, commActive={2}", LOG_MSG_PREFIX, e, BIrmBatchOperationJob.isCommJobRunning()));
        	}
        	ok = false;
        	throw e;
        	
        } catch (Exception e) {
        	if (LOG.isLoggable(Level.SEVERE)) {
        		LOG.log(Level.SEVERE, LOG_MSG_PREFIX, e);
        	}
        	ok = false;
        	throw e;
        }
        finally {
            removeTheSubscriptionOnIrmProgram(this);
        	if (LOG.isLoggable(Level.FINEST)) {
        		LOG.log(Level.FINEST, MessageFormat.format("{0} end full application teach controller ok={1}", LOG_MSG_PREFIX, ok));
        	}
            BIrmBatchOperationJob.taskFinished();
            // After an auto swap-in, live processing is not restarted here.
            if (!isDeviceAutoSwappedIn) {
            	getControlManager().triggerLiveProcessing();
            }
        }
        return file;
    }

    private void fireClearController() {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".fireClearController:{" + Thread.currentThread().getName() + "}'" + getDeviceName() + "'";
        // Only the job state is checked before taking the lock. The existing comment notes that
        // controller status does not matter.
        if (getIrmDevice().isCommissionJobRunning()) {                       //Check for the job status only, no need for Controller status
            messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
            return;
        }
        // All programs share this lock, so only one clear runs at a time. A second request waits
        // here rather than failing.
        synchronized (clrCtrlBulkMutex) {
            NanoJobManager jobManager = getControlManager().getNanoJobManager();
            if (null == jobManager) {
            	LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "fireClearController()"}));
            	return;
            }
            NanoJobContext clearControllerContext = jobManager.create(NanoJobContext.Operation.CLEAR_CTRL, true, LOG, getDeviceName());

            try {
                addSubscriptionForIrmProgram(this);
                getControlManager().disableTheModelSelectionOnControlManager();
                BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), getIrmDevice());
                BJobService.getService().submit(irmOperationsMonitorJob, clearControllerContext);
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.log(Level.FINEST, MessageFormat.format("{0} start clear controller", LOG_MSG_PREFIX));
                }                
                getIrmDevice().checkJob();
                // false means not bulk, so executeClearController skips its own running-job check.
                // That check was done above.
                executeClearController(false);
                setPasswordStatus(true);
                getIrmDevice().checkJob();
                clearControllerContext.success(null);
            } catch (IrmProgramException e) {
                if (e.getNanoError() == NanoError.COMMUNICATION_REJECT_PROPRIETARY_MAYBE_WRONG_PASSWORD) {
                    setPasswordStatus(false);
                }
                clearControllerContext.failed(e);
                messageBox(e);
            } catch (Exception e) {
                clearControllerContext.failed(e);
            }
            finally {
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.log(Level.FINEST, MessageFormat.format("{0} end clear controller", LOG_MSG_PREFIX));
                }
                removeTheSubscriptionOnIrmProgram(this);
                getControlManager().enableTheModelSelectionOnControlManager();
            }
        }
    }

    public void executeClearController(boolean runningAsBulk) throws Exception {
        // Bulk callers get an exception when a commission job is running. The single-device path
        // checks before calling.
        if (runningAsBulk && getControlManager().isCommissionJobRunning()) {
        	throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
        }
        try {
        	getControlManager().runClearController();
        } 
        finally {
        	// Live processing restarts even when clearing fails.
        	getControlManager().triggerLiveProcessing();
        }
    }

  /**
   * Run teach job to controller.
   */
  public void doTeachToController(BTeachToControllerArguments teachArgs, Context ctx) {
    // Runs the teach on a new thread. The action context is passed along but not otherwise used by
    // the worker.
    new Thread(() -> fireTeachToController(teachArgs, ctx)).start();
  }

  /**
   * Fire the teach to controller job
   * @param teachArgs the arguments
   * @param ctx the context
   */
  private void fireTeachToController(BTeachToControllerArguments teachArgs, Context ctx) {
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".doTeachToController:{" + Thread.currentThread().getName() + "}'" + getDeviceName() + "'";
    BIrmBacnetDevice device = getIrmDevice();

    if (Sys.isStation() && Sys.atSteadyState() && null != device) {
      // To check the current device brand and model supports in device model version.
      if(!device.checkAndShowErrorIfBrandOrModelNotSupported()){
        return;
      }
      if(device.isCommissionJobRunning()) {
        messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
        return;
      }
      
      if (LOG.isLoggable(Level.FINEST)) {
        LOG.log(Level.FINEST, MessageFormat.format("{0} device: {1}", new Object[]{LOG_MSG_PREFIX, getDisplayName(null)}));
      }
      NanoJobManager jobManager = getControlManager().getNanoJobManager();

      if(null == jobManager) {
        LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("Job.Manager.is.null",new Object[]{LOG_CLASS_PREFIX, "fireTeachToController()"}));
        return;
      }
      
      // The TEACH context is created before the monitor job is submitted with it, so the job logs
      // into this operation.
      NanoJobContext teachContext = jobManager.create(NanoJobContext.Operation.TEACH, true, LOG, getDeviceName());
      
      // Sampled before teaching for the refusal translation in the catch block.
      boolean wasEmpty = getControlManager().isControllerEmpty();
      BOrd ord = BJobService.getService().submit(new BIrmOperationsMonitorJob(Thread.currentThread(), device), teachContext);
      BObject resolve = ord.resolve(this).get();
      
      if(resolve instanceof BIrmOperationsMonitorJob) {
        job = (BIrmOperationsMonitorJob) resolve;
      }
      
      try {
        device.checkJob();
        addSubscriptionForIrmProgram(this);
        getControlManager().disableTheModelSelectionOnControlManager();
        performSyncBacnetParamsOnTeach(teachArgs,job);
        getControlManager().runTeachToController(teachArgs, job);
        // After a successful teach, every IrmFolder and every function block in the program prints
        // its virtual data.
        List<BIrmFolder> irmFolders = getIRMFolders();
        for (BIrmFolder irmFolder : irmFolders) {
          irmFolder.printIRMFolderVirtualDataOnTeach();
        }
        device.checkJob();
        List<BNanoFunctionBlock> nanoFunctionBlocks = getNanoFunctionBlocks();
        for (BNanoFunctionBlock nanoFunctionBlock : nanoFunctionBlocks) {
          nanoFunctionBlock.printNanoFunctionBlockVirtualDataOnTeach();
        }
        teachContext.success(LexiconUtil.getDisplayText(NanoMessage.TEACH_OK));
      } catch (IrmProgramException e) {
        teachContext.failed(e);
        // The original exception fails the context. The user sees CONTROLLER_FAILED_TEACH when a
        // controller that already held an application refused.
        if (!wasEmpty && e.getNanoError() == NanoError.CONTROLLER_REFUSED) {
          e = new IrmProgramException(NanoError.CONTROLLER_FAILED_TEACH);
        }
        messageBox(e);
      } catch (Exception e) {
        teachContext.failed(e);
        if (LOG.isLoggable(Level.SEVERE)) {
          LOG.log(Level.SEVERE, "", e);
        }
      } finally {
        getControlManager().triggerLiveProcessing();
        removeTheSubscriptionOnIrmProgram(this);
        getControlManager().enableTheModelSelectionOnControlManager();
      }
    }
  }

  /**
   * Check hardware compatibility action
   */
  public void doCheckHwCompatibility() {
    
    BIrmBacnetDevice device = getIrmDevice();
    
    if (Sys.isStation() && Sys.atSteadyState() && null != device) {
      // To check the current device brand and model supports in device model version.
      if(!device.checkAndShowErrorIfBrandOrModelNotSupported()){
        return;
      }
      if(device.isCommissionJobRunning()) {
        messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
        return;
      }
      NanoJobManager jobManager = getControlManager().getNanoJobManager();

      if(null == jobManager) {
        LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("Job.Manager.is.null",new Object[]{LOG_CLASS_PREFIX, "doCheckHwCompatibility()"}));
        return;
      }
      
      NanoJobContext checkContext = jobManager.create(NanoJobContext.Operation.CHECK, true, LOG, getDeviceName());
      try {
        addSubscriptionForIrmProgram(this);
        getControlManager().disableTheModelSelectionOnControlManager();
        BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), device);
        BJobService.getService().submit(irmOperationsMonitorJob, checkContext);
        
        // With an invalid device status, the check runs offline against the model selected in the
        // control manager. Otherwise it runs against the live controller, and success marks the
        // password status good.
        if(!getIrmDevice().getStatus().isValid()) {
          String selectedDevice = getControlManager().getModelName();
          checkHardwareCompatibility(selectedDevice, true);
          device.checkJob();
        }
        else {
          getControlManager().runCheckHwCompatibility(true, true);
          setPasswordStatus(true);
        }
        device.checkJob();
        checkContext.success(LexiconUtil.getDisplayText(NanoMessage.HW_CONFIG_OK));
      } catch (IrmProgramException e) {
        if(e.getNanoError() == NanoError.COMMUNICATION_REJECT_PROPRIETARY_MAYBE_WRONG_PASSWORD) {
          setPasswordStatus(false);
        }
        checkContext.failed(e);
        messageBox(e);
      } catch (Exception e) {
        checkContext.failed(e);
      } finally {
        getControlManager().triggerLiveProcessing();
        removeTheSubscriptionOnIrmProgram(this);
        getControlManager().enableTheModelSelectionOnControlManager();
      }
    }
  }

  /**
   * Reset overrides action
   */
  @Override
  public void doResetOverrides() {
    BIrmBacnetDevice device = getIrmDevice();

    if (Sys.isStation() && Sys.atSteadyState() && null != device) {
      // To check the current device brand and model supports in device model version.
      if(!device.checkAndShowErrorIfBrandOrModelNotSupported()){
        return;
      }
      if(device.isCommissionJobRunning()) {
        messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
        return;
      }
      NanoJobManager jobManager = getControlManager().getNanoJobManager();

      if(null == jobManager) {
        LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("Job.Manager.is.null",new Object[]{LOG_CLASS_PREFIX, "doResetOverrides()"}));
        return;
      }

      // No model selection lock is taken here, unlike in the other actions.
      NanoJobContext checkContext = jobManager.create(NanoJobContext.Operation.RESET_OVERRIDES, true, LOG, getDeviceName());
      try {
        addSubscriptionForIrmProgram(this);
        BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), device);
        BOrd ord = BJobService.getService().submit(irmOperationsMonitorJob, checkContext);
        BObject resolve = ord.resolve(this).get();
        
        if(resolve instanceof BIrmOperationsMonitorJob) {
          job = (BIrmOperationsMonitorJob) resolve;
        }
        device.checkJob();
        // The flags passed are false, true, true, false. The worker receives the monitor job
        // resolved above.
        workResetOverridesAndResetInOutSlotsAsRequired(job, false, true, true, false);
        device.checkJob();
        checkContext.success(null);
      } catch (Exception e) {
        LOG.log(Level.SEVERE, "'" + currentDeviceName() + "' " + e.toString(), e);
        // The failure is logged with the exception, but the context receives null as the cause.
        checkContext.failed(null);
      } finally {
        removeTheSubscriptionOnIrmProgram(this);
      }
    }
  }

  /**
   * Clear controller action
   */
  public void doClearController() {
    BIrmBacnetDevice device = getIrmDevice();

    if (Sys.isStation() && Sys.atSteadyState() && null != device) {
      // To check the current device brand and model supports in device model version.
      if(!device.checkAndShowErrorIfBrandOrModelNotSupported()){
        return;
      }
      // Clearing runs on a new thread. The running-job check and the lock are inside
      // fireClearController.
      new Thread(() -> fireClearController()).start();
    }
  }

  /**
   * Reset controller action
   */
  public void doResetController() {
    BIrmBacnetDevice device = getIrmDevice();

    if (Sys.isStation() && Sys.atSteadyState() && null != device) {
      // To check the current device brand and model supports in device model version.
      if(!device.checkAndShowErrorIfBrandOrModelNotSupported()){
        return;
      }
      if(device.isCommissionJobRunning()) {
        messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
        return;
      }
      NanoJobManager jobManager = getControlManager().getNanoJobManager();

      if(null == jobManager) {
        LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("Job.Manager.is.null",new Object[]{LOG_CLASS_PREFIX, "doResetController()"}));
        return;
      }
      
      NanoJobContext resetControllerContext = jobManager.create(NanoJobContext.Operation.RESET_CTRL, true, LOG, getDeviceName());
      
      // No subscription or model-selection lock is taken for a controller reset.
      try {
        BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), device);
        BJobService.getService().submit(irmOperationsMonitorJob, resetControllerContext);
        device.checkJob();
        getControlManager().runResetController();
        setPasswordStatus(true);
        device.checkJob();
        resetControllerContext.success(null);
      } catch (IrmProgramException e) {
        if(e.getNanoError() == NanoError.COMMUNICATION_REJECT_PROPRIETARY_MAYBE_WRONG_PASSWORD) {
          setPasswordStatus(false);
        }
        resetControllerContext.failed(e);
        messageBox(e);
      } catch (Exception e) {
        resetControllerContext.failed(e);
      }
    }
  }

  /**
   * Clear project action
   */
  public void doClearProject() {
    BIrmBacnetDevice device = getIrmDevice();

    if (Sys.isStation() && Sys.atSteadyState() && null != device) {
      // To check the current device brand and model supports in device model version.
      if(!device.checkAndShowErrorIfBrandOrModelNotSupported()){
        return;
      }
      if(device.isCommissionJobRunning()) {
        messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
        return;
      }
      NanoJobManager jobManager = getControlManager().getNanoJobManager();

      if(null == jobManager) {
        LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null",new Object[]{LOG_CLASS_PREFIX, "doClearProject()"}));
        return;
      }
      
      NanoJobContext clearProjectContext = jobManager.create(NanoJobContext.Operation.CLEAR_PRJ, true, LOG, getDeviceName());
      
      try {
        addSubscriptionForIrmProgram(this);
        getControlManager().disableTheModelSelectionOnControlManager();
        // Clears only the station-side application. No message is exchanged with the controller.
        createEmptyProject();
        clearProjectContext.success(null);
      } catch (Exception e) {
        clearProjectContext.failed(e);
      } finally {
        getControlManager().triggerLiveProcessing();
        removeTheSubscriptionOnIrmProgram(this);
        getControlManager().enableTheModelSelectionOnControlManager();
      }
    }
  }

  /**
   * Swap out action
   */
  @Override
  public void doSwap() {
    if (Sys.isStationStarted() && getIrmDevice() != null) {
      if(getIrmDevice().isCommissionJobRunning()) {
        messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
        return;
      }
      NanoJobManager jobManager = getControlManager().getNanoJobManager();

      if(null == jobManager) {
        LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "doSwap()"}));
        return;
      }
      
      NanoJobContext backupContext = jobManager.create(NanoJobContext.Operation.BACKUP, true, LOG, getDeviceName());
      BIrmBacnetDevice device = getIrmDevice();
      
      try {
        if (null == device) {
          return;
        }

        // The device stays in swap mode for the whole backup. The finally block clears the flag on
        // every path.
        device.setSwapActive(true);
        BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), device);
        BJobService.getService().submit(irmOperationsMonitorJob, backupContext);
        device.checkJob();
  
        // An empty project, or one with an invalid application type, cannot be backed up.
        if(getControlManager().isProjectEmpty() || !getControlManager().isApplicationTypeValid()) {
          throw new IrmProgramException(NanoError.CANT_SNAP_EMPTY_PROJECT);
        }
        
        // The first true argument distinguishes a swap-out backup from the snapshot in
        // doTakeSnapshot, which passes false.
        device.backupNanoProgram(true, false);
        backupContext.success(LexiconUtil.getDisplayText(NanoMessage.SWAP_OUT_OK));
      } catch (IrmProgramException e) {
        backupContext.failed(e);
        messageBox(e);
      } catch (Exception e) {
        backupContext.failed(e);
      } finally {
        device.setSwapActive(false);
      }
    }
  }

  /**
   * Do batch swap
   * @param device the device
   */
  @Override
  public void doBatchSwap(BIrmBacnetDevice device) {
    // Checked before swap mode is set, so an empty project throws without touching the device.
    if(getControlManager().isProjectEmpty() || !getControlManager().isApplicationTypeValid()) {
      throw new IrmProgramException(NanoError.CANT_SNAP_EMPTY_PROJECT);
    }
    
    device.setSwapActive(true);
    try {
      device.backupNanoProgram(true, false);
    } catch (Exception e) {
      // Backup failures are rethrown as CANT_SWAP_OUT with the cause's message, and swap mode is
      // cleared in the finally block.
      throw new IrmProgramException(NanoError.CANT_SWAP_OUT, "", new Object[]{e.getMessage()});
    } finally {
      device.setSwapActive(false);
    }
  }
  
  /**
   * Take snapshot action
   */
  public void doTakeSnapshot() {
    if (Sys.isStationStarted() && getIrmDevice() != null) {
      if(getIrmDevice().isCommissionJobRunning()) {
        messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
        return;
      }
      NanoJobManager jobManager = getControlManager().getNanoJobManager();

      if(null == jobManager) {
        LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null",new Object[]{LOG_CLASS_PREFIX, "doTakeSnapShot()"}));
        return;
      }
      
      NanoJobContext backupContext = jobManager.create(NanoJobContext.Operation.BACKUP, true, LOG, getDeviceName());
      
      try {
        addSubscriptionForIrmProgram(this);
        getControlManager().disableTheModelSelectionOnControlManager();
        BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), getIrmDevice());
        BJobService.getService().submit(irmOperationsMonitorJob, backupContext);
        getIrmDevice().checkJob();
  
        if(getControlManager().isProjectEmpty() || !getControlManager().isApplicationTypeValid()) {
          throw new IrmProgramException(NanoError.CANT_SNAP_EMPTY_PROJECT);
        }
  
        // false marks this as a snapshot rather than a swap-out.
        getIrmDevice().backupNanoProgram(false, false);
        getIrmDevice().checkJob();
        backupContext.success(LexiconUtil.getDisplayText(NanoMessage.BACKUP_OK));
      } catch (IrmProgramException e) {
        backupContext.failed(e);
        messageBox(e);
      } catch (Exception e) {
        backupContext.failed(e);
      } finally {
        removeTheSubscriptionOnIrmProgram(this);
        getControlManager().enableTheModelSelectionOnControlManager();
      }
    }
  }

    /*
   ----------------------------------------------------------------------------
                            DO - M E T H O D S
   ----------------------------------------------------------------------------
*/


  /**
   * Restore the selected snapshot on the device of this program.
   */
  public void doRestoreSnapshot(BDynamicEnum list)
  {
    if (!Sys.isStationStarted()) {
     return;
    }

    if (getIrmDevice() == null) {
     return;
    }

    if (getIrmDevice().isCommissionJobRunning()) {          
      messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));     
      return;
     }

    NanoJobManager theJobManager = getControlManager().getNanoJobManager();
    if( null == theJobManager ){
      LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "doRestoreSnapshot()"}));
      return; 
    }
    NanoJobContext restoreContext = theJobManager.create(NanoJobContext.Operation.RESTORE, true, LOG, getDeviceName());
    
    BIrmBacnetDevice device = getIrmDevice();
    
    try
    {
      if ( null == device) {
        return;
      } 
 
      addSubscriptionForIrmProgram(this);
      
      getControlManager().disableTheModelSelectionOnControlManager();

      // A missing selection fails the restore before any job is submitted.
      if (list == null) {
        throw new IrmProgramException(NanoError.CANT_FIND_SNAPSHOT);    
      }
         
      BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), device);
      BJobService.getService().submit(irmOperationsMonitorJob, restoreContext);
      
      BIrmConfig config = getIrmConfig();
      if (null == config) {
        throw new IrmProgramException(NanoError.CANT_FIND_IRM_PROGRAM);
      }

      // check job
      device.checkJob();
      
      // Check for enough HEAP memory to start operation
      double heapMemoryUsageLimit = config.getSwapInHeapMemoryUsageLimit();
      // Restore is refused when heap usage would exceed the configured swap-in limit. The failure
      // is written to the monitor job's log and the station log before it is thrown.
      if (!MemoryUtils.isHeapAvailableForOperation(irmOperationsMonitorJob.log(), config.getSwapInHeapMemoryUsageLimit(), getDeviceName()))
      {
        String heapMemFull = lex.getText("BIrmBatchOperationJob.HEAP_MEMORY.FULL", new Object[] {getDeviceName(), "restore", heapMemoryUsageLimit});
        irmOperationsMonitorJob.log().failed(heapMemFull);
        LOG.warning(heapMemFull);
        throw new IrmProgramException(NanoError.HEAP_MEMORY_FULL, "", new Object[] {device.getDeviceName(), "restore", config.getSwapInHeapMemoryUsageLimit()});
      }
      
      String heapMemOk = lex.getText("BIrmBatchOperationJob.HEAP_MEMORY.OK");
      LOG.fine(MessageFormat.format("{0}.doRestoreSnapshot() {1}", LOG_CLASS_PREFIX, heapMemOk));
      
      // check job
      device.checkJob();
      
      // The selected enum tag is the escaped snapshot name, so it is unescaped before the device
      // restores it.
      device.restoreNanoProgram(SlotPath.unescape(list.getTag()));
      restoreContext.success(LexiconUtil.getDisplayText(NanoMessage.RESTORE_OK));
    }
    catch (IrmProgramException e)
    {
      restoreContext.failed(e);
      messageBox(e);
    }    
    catch (Exception e)
    {
      restoreContext.failed(e);
    }
    finally {
      removeTheSubscriptionOnIrmProgram(this);
      getControlManager().enableTheModelSelectionOnControlManager();
    }
   }

  /**
   * Synchronize the application on the selected device with the master application.
   */
  public void doMasterSync(){         
        // Master sync is handed to the device as a batch config listing only this device. The "?"
        // suffix makes the platform pick a unique slot name.
        BIrmBatchJobConfig config = new  BIrmBatchJobConfig();
        config.setIrmBatchOperation(NanoJobContext.Operation.MASTERSYNC.ordinal());

        BIrmBacnetDevice dev = getIrmDevice();
        BVector deviceList = new BVector();
        deviceList.add("Dev_?", BString.make(dev.getIdentification()));
        config.setDeviceList(deviceList);
        // irmSyncApplic on the device runs the actual synchronisation.
        dev.irmSyncApplic(config);
  }

  /**
   * Copies this program to the peer device with the given name, replacing the program it has.
   * @param deviceName name of the target peer device
   */
  public void doCloneApplic( BString deviceName) throws Exception{
      if (!Sys.isStationStarted()) {
        return;
      }
      if(null == getIrmDevice()){
        return;
      }
      
      String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".doCloneApplic:{" + Thread.currentThread().getName() + "}'" + getDeviceName() +"'";

      // The target is looked up by name among the device's peers. A missing target throws
      // CLONE_TARGETDEVICE_NOT_FOUND.
      BIrmBacnetDevice targetDevice = getIrmDevice().findPeerDevice(deviceName.getString());
      if (targetDevice == null) {
        throw new IrmProgramException(NanoError.CLONE_TARGETDEVICE_NOT_FOUND);
      }

      if(LOG.isLoggable(Level.FINEST)){
       LOG.log(Level.FINEST, MessageFormat.format("{0} start clone project {1} to {2}", LOG_MSG_PREFIX,
         getName(),targetDevice.getName()));
      }

      BIIrmProgram  targetIrmProgram[] = (BIIrmProgram[]) targetDevice.getChildren(BIIrmProgram.class);
      if(targetIrmProgram.length > 0){
          if(LOG.isLoggable(Level.FINEST)){
              LOG.log(Level.FINEST, MessageFormat.format("{0} remove old project from {1}", LOG_MSG_PREFIX,
                      targetDevice.getName()));
          }
          // Only the first program found is removed. The target's project sync state is then
          // reset, because its application is about to be replaced.
          targetDevice.remove((BComponent) targetIrmProgram[0]);
          targetDevice.getIrmSyncStateMonitor().resetProjectSyncState();
      }
  
    // copy this program to the target device by the mark mechanism
    Mark cloneHelper = new Mark(this,  getName());
    // A Mark of this program is copied under the target device. Clearing the current mark
    // afterwards ensures that no later paste reuses it.
    cloneHelper.copyTo(targetDevice, null);  
    Mark.setCurrent(null);
    cloneHelper = null;
 
  }
  
  /**
   * This method checks for duplicated breadcrumbs and shows the result.
   */
 public void doCheckBreadcrumbs()
 {
     String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".doCheckBreadcrumbs:'" + getDeviceName() +"'";
     
     StringBuilder messages = new StringBuilder();
     
     LOG.log(Level.FINEST, "{0} start", LOG_MSG_PREFIX);
     // Duplicates are appended to the builder. An empty builder means none were found.
     ComponentHelper.checkBreadcrumbs(this, messages);
     LOG.log(Level.FINEST, "{0} finished", LOG_MSG_PREFIX);
     
     if (messages.length() == 0)
       messages.append("no duplicated breadcrumbs");
     
     messageBox("checkBreadcrumbs", messages.toString());
 }
 
 /**
  * This method sets the breadcrumbs for all doubled breadcrumbs to default.
  */
 public void doResetDoubledBreadcrumbs()
 {
     String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".doResetDoubledBreadcrumbs:'" + getDeviceName() +"'";

     // false resets only duplicated breadcrumbs, true resets all of them. The count returned is
     // shown to the user.
     int numberOfItems = ComponentHelper.resetBreadcrumbs(this, false);
     
     messageBox(LOG_MSG_PREFIX, String.format("number of items where the breadcrumb was reset: %d", numberOfItems));
 }
 
 /**
  * This method sets all breadcrumbs in this program to the default value.
  */
 public void doResetAllBreadcrumbs()
 {
     String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".doResetAllBreadcrumbs:'" + getDeviceName() +"'";

     int numberOfItems = ComponentHelper.resetBreadcrumbs(this, true);
     
     messageBox(LOG_MSG_PREFIX, String.format("number of items where the breadcrumb was reset: %d", numberOfItems));
 }

  /**
   * This method shows Hw Term Validator File available for this device.
   */
  public void doShowHwTermValidator()
  {
	  // Get the control manager object from the Irm program
	  getControlManager().showHwTermValidatorData();	
  }

 /**
  * This method will check to see if it is dirty.
  * @return true if the program is dirty
  */
 public BBoolean doCheckDirty(){
   // Wraps the current dirty state in a BBoolean for the action return value.
   return BBoolean.make( nx().isDirty());
 }
 
 /**
  * Restart the controller.
  */
 public void doRestartController(){    
   try {
      // BACnet errors are logged at FINEST only, so a failed restart gives the user no feedback.
      getIrmDevice().restartController();
   } catch (BacnetException e) {
      LOG.log(Level.FINEST, e.getMessage(), e);
    }
 }
 
 /**
  * Set the controller password of an irm device.
  * 
  * @param parameter password arguments
  * @throws Exception
  */
 public void doSetControllerPassword(BIrmSetPasswordArgs parameter) throws Exception
 {
   // Both password actions first ask the model data whether the selected model and controller
   // version support the password feature, and throw PASSWORD_STATUS_NOT_SUPPORTED otherwise.
   if (!getProgram().isFeatureSupported(DeviceModelEnum.make(this.getControlManager().getModelName()), this.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(12)))
   {
   	 String s = LexiconUtil.getDisplayText(NanoError.PASSWORD_STATUS_NOT_SUPPORTED);
     LOG.log(Level.SEVERE, s);
     throw new IrmProgramException(NanoError.PASSWORD_STATUS_NOT_SUPPORTED, "", new Object[] {this.getProgram().getDeviceName()});
   }
   
   if (getIrmDevice().isCommissionJobRunning() ){          
     messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));     
     return;
   }
   BIrmBacnetDevice device = getIrmDevice();
   BPassword newKey;

   try {
     // verify
     newKey = verifyPassword(getDeviceName(), parameter, device.getApw());
     
   } catch (IrmProgramException exc) {
     // Validation errors are shown with a null device name, so the title is just the station name.
     messageBox(null, exc);
     return;
   }
    // nothing to do
   if (newKey == null) {
     return;
   }
   BVector deviceList = new BVector();
   BIrmBatchJobConfig config = new BIrmBatchJobConfig();
   // The password change runs as a one-device batch job. It carries the new key and no reference
   // password.
   config.setIrmBatchOperation(NanoJobContext.Operation.SET_CTRL_PW.ordinal());
   
   deviceList.add("Dev_?", BString.make(device.getIdentification()));
   config.setDeviceList(deviceList);
   config.setReferencePw(null);
   config.setNewPw(newKey);
   // send password to controller?
   config.setSendToController(parameter.getSetPasswordFor().equals(BIrmSetPasswordForEnum.ToolAndController));
   (new BIrmBatchOperationJob(device, config)).submit(null);
   
    
 }
 
 /**
  * Reset the tool password of an irm device.
  * 
  * @param parameter arguments holding the old password
  */
 public void doResetToolPassword(BIrmResetPasswordArgs parameter)
 {
 	 if (!getProgram().isFeatureSupported(DeviceModelEnum.make(this.getControlManager().getModelName()), this.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(12)))
     {
	   String s = LexiconUtil.getDisplayText(NanoError.PASSWORD_STATUS_NOT_SUPPORTED);
       LOG.log(Level.SEVERE, s);
       throw new IrmProgramException(NanoError.PASSWORD_STATUS_NOT_SUPPORTED, "", new Object[] {this.getProgram().getDeviceName()});
     }
  if (getIrmDevice().isCommissionJobRunning() ){          
     messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));     
     return;
   }   
  // get expected current password
    BIrmBacnetDevice device = getIrmDevice();
    BPassword oldKey = device.getApw();
    // When the stored password is already the default there is nothing to reset, and the user is
    // told so.
    if (oldKey.isDefault()) {
      messageBox("", lex.getText("BIrmConfig.RESET_CTRL_PW.DEFAULT_ALREADY", new Object[] {getDeviceName()}));
      return;
    }

    // validate old password
    String oldKeyIn = makeKey(getDeviceName(), getPrivilegedPassword(parameter.getOldPassword()));
    if (!oldKey.validate(oldKeyIn)) {
      messageBox(new IrmProgramException(NanoError.ACCESS_DENIED));
      return;
    }
    
    BVector deviceList = new BVector();
    BIrmBatchJobConfig config = new BIrmBatchJobConfig();
    config.setIrmBatchOperation(NanoJobContext.Operation.RESET_APPL_PW.ordinal());
    
    deviceList.add("Dev_?", BString.make(device.getIdentification()));
    config.setDeviceList(deviceList);
    // The reset batch job receives the old password as entered, not as a key.
    config.setReferencePw(parameter.getOldPassword());
    (new BIrmBatchOperationJob(device, config)).submit(null);

 }


/*
 ----------------------------------------------------------------------------
                           G E T   M E T H O D   V A L U E S
 ----------------------------------------------------------------------------
 */

 /**
  * Get the default parameters for the snapshot restore and the set password actions.
  * @param action the action
  * @return the default parameter of the action
  */
 @Override
 public BValue getActionParameterDefault(Action action) {        
  BIrmBacnetDevice irmDevice = getIrmDevice();
  // The device is leased before its snapshot list and password are read. A program without a
  // parent device would fail here.
  irmDevice.lease();
  
  if (action == restoreSnapshot) {
    // The restore action's choice list is the device's current snapshot file enum.
    BDynamicEnum snapshotFiles = irmDevice.getSnapshotFiles();                         
      return snapshotFiles;
  } else if ((action == setControllerPassword) && irmDevice.getApw().isDefault()) {
   // While no password is set, the set-password dialog gets the initial-password arguments, so
   // verifyPassword skips the old-password check.
   return new BIrmInitPasswordArgs();
 } else {
  return super.getActionParameterDefault(action);
 }
 }
 
  /**
  * Method to show/hide all breadcrumb testing actions
  * 
  * @param isTesting true for visible breadcrumb testing actions 
  */
 public void breadcrumbTesting(boolean isTesting)
 {
     // The testing actions are hidden when testing is off and shown when it is on, including
     // showBreadcrumb on every nested control.
     changeHiddenFlag(this, checkBreadcrumbs, !isTesting);
     changeHiddenFlag(this, resetDoubledBreadcrumbs, !isTesting);
     changeHiddenFlag(this, resetAllBreadcrumbs, !isTesting);
     changeHiddenFlag(this, showHwTermValidator, !isTesting);
     changeHiddenFlag(this, getAction("showBreadcrumb"), !isTesting);
     
     changeShowBreadcrumbHiddenFlag(this, !isTesting);
 }
 
 /**
  * Sets the "hidden" flag for a given component and action
  * @param comp component whose flags are to be modified
  * @param slot slot whose flags are to be modified
  * @param setHidden flag to set or clear hidden flag
  */
 public void changeHiddenFlag(BComponent comp, Slot slot, boolean setHidden)
 {
     // Only the HIDDEN bit changes, so the slot's other flags are kept.
     int flags = comp.getFlags(slot);
     if (setHidden)
     {
         flags |= Flags.HIDDEN;
     }
     else
     {
         flags &= (~Flags.HIDDEN);
     }
     comp.setFlags(slot, flags);
 }
 
  /**
  * This method is to set the hidden flag from the "showBreadcrumb"-action for sub blocks
  * 
  * @param startFolder folder to start recursively search
  * @param setHidden flag to set or clear hidden flag
  */
 private void changeShowBreadcrumbHiddenFlag(BIrmFolder startFolder, boolean setHidden)
 {
     // Reaches the program through the folder's control manager. Each control returned gets its
     // showBreadcrumb flag updated, and the method recurses into IrmFolders only.
     List<BINanoControl> items = startFolder.nx().getControlManager().getProgram().getNanoControls(startFolder.comp());
     
     for (BINanoControl item : items) {
       BComponent comp = item.comp();
       changeHiddenFlag(comp, comp.getAction("showBreadcrumb"), setHidden);
       
       if (item instanceof  BIrmFolder)
       {
           changeShowBreadcrumbHiddenFlag((BIrmFolder)item, setHidden);
       }
     }   
 }
 
 /**This method will validate the HW Compatibility of the Nano Application data with the device in NW.
  * @param deviceModel- For the device model
  * @param deviceStatus- will determine if login message ti be posted in Hw compatibility
	**/
 public void checkHardwareCompatibility(String deviceModel, boolean deviceStatus) {
		// Every validation error is joined on a new line into one message, e.g. "err1\nerr2", and
		// thrown with the model name. An empty list returns normally.
		List<String> hwCompatibilityCheckList = new HwCompatibilityValidator(this).validateModel(deviceModel, deviceStatus);
		if(!hwCompatibilityCheckList.isEmpty()) {
			StringBuilder errorMsg = new StringBuilder();
			for(String err : hwCompatibilityCheckList) {
				if(errorMsg.length() != 0) {
					errorMsg.append("\n");
				}
				errorMsg.append(err);
			}
		throw new IrmProgramException(NanoError.HW_COMPATIBILITY_VALIDATION_FAILED, errorMsg.toString(), new Object[]{deviceModel});
		}
	}
 	   
 /**
  * This method will set the password status
  * @param isJobSuccess whether the password job succeeded
  */
    public void setPasswordStatus(boolean isJobSuccess) {
        BIrmBacnetDevice irmDevice = getIrmDevice() ;
        if(irmDevice != null) {
        // Stored on the device. Without a parent device the call is ignored.
        irmDevice.setPasswordStatus(isJobSuccess);
        }
       }

    /**
     * This method will check whether the controller is password supported version or not
     */
	public boolean isPasswordSupportedVersion() {
		BIrmBacnetDevice irmDevice = getIrmDevice();
		// Uses the firmware version from the device and the model name from the control manager,
		// so both must be present.
		return irmDevice.isPasswordSupportedVersion(irmDevice.getFirmwareVersion(), getControlManager().getModelName());
	}
	
	
    public static boolean isPasswordSupportedVersionCheckForDevice(Version firmwareVersion, String deviceModelName) {
    	// Unlike isFeatureSupportedForVersion, there is no guard for a null or empty name. The
    	// name goes straight into DeviceModelEnum.make.
    	BAllDeviceModelsData allDeviceModelsData = allDeviceModelData;
    	if (null != allDeviceModelsData) {
    		return allDeviceModelsData.isFeatureSupported(DeviceModelEnum.make(deviceModelName), firmwareVersion, BModelFeaturesEnum.passwordStatus);
    	}
		return false;
	}

	// Next sensor PVID. Sensor params are numbered from 16384 up to 16428, which allows 45 values.
	private int sylkSensorParamPVIDCounter = 0x4000;
	// Next PVID for every other Sylk param, starting at 16429, right after the sensor range, and
	// running up to 61437.
	private int sylkNonSensorParamPVIDCounter = 0x402D;

	// Every host PVID handed out, in the order issued. getPvidMapping pads and sorts it.
	private List<BSylkMappingEntry> pvidMapping = new ArrayList<BSylkMappingEntry>();
	// Per Sylk address, a map holding one group ID generator and the send table rows for that
	// address. The entries are created lazily.
	private Map<Integer,Map<BGroupIDGenerator, BSylkDeviceTableData>> sylkDeviceEntriesInHostTables = new HashMap<Integer,Map<BGroupIDGenerator, BSylkDeviceTableData>>();
	private BSylkDeviceTableData groupTable = new BSylkDeviceTableData();
	private BSylkDeviceTableData sendTable = new BSylkDeviceTableData();
	private BSylkDeviceTableData failDetectTable = new BSylkDeviceTableData();
	private BSylkDeviceTableData sylkCOVTable = new BSylkDeviceTableData();
	// Keyed by the BACnet instance number of the schedule function block. Each entry records the
	// PVID block assigned to that schedule.
	private Map<Integer, BSylkScheduleMappingEntry> sylkScheduleMapping = new HashMap<Integer, BSylkScheduleMappingEntry>();
 	
	private int hostSylkAddress = 0;

	public static String getPrivilegedPassword( final BPassword password )
	{
		// Reads the clear text inside doPrivileged, so access is checked against this code's
		// permissions rather than those of its callers.
		return AccessController.doPrivileged( new PrivilegedAction< String >()
		{
			public String run()
			{
				return ( password.getValue() );
			}
		});
	}

	public Type[] getServiceTypes() {
		return new Type[] { BISylkContainer.TYPE };
	}

	// Returns -1 when a range is used up. Components that are neither params nor devices get 61438
	// and are not recorded in the mapping.
	public int getSylkNewPVID(BComponent component) {
		int pvid = -1;

		if (component instanceof BSylkParam || component instanceof BSylkDevice) {

			if((Object) component instanceof BSylkSensorParam) {										// condition for sensor input pvid

				// Sensor example: the first three sensor params get 16384, 16385 and 16386. Once
				// the counter passes 16428, the call returns -1 and nothing is recorded.
				if (this.sylkSensorParamPVIDCounter > 0x402D-1) {									//Sylk pvid counter for sensor allow only till 0x402C (16384 to 16428)
					return pvid;  																	// return invalid pvid indicating failure of entry
				}
					
				pvid = this.sylkSensorParamPVIDCounter;
				this.sylkSensorParamPVIDCounter++;
			}
			else if(component instanceof BTimeFieldParam && ((BTimeFieldParam) component).getTimeComponent().getOrdinal() == 5) {			// condition for year pvid
				pvid = 0xF000;
			}		
			else if(component instanceof BTimeFieldParam && ((BTimeFieldParam) component).getTimeComponent().getOrdinal() == 4) {			// condition for month pvid
				pvid = 0xF001;
			}
			else if(component instanceof BTimeFieldParam && ((BTimeFieldParam) component).getTimeComponent().getOrdinal() == 3) {			// condition for day pvid
				pvid = 0xF002;
			}
			else if(component instanceof BTimeFieldParam && ((BTimeFieldParam) component).getTimeComponent().getOrdinal() == 1) {			// condition for hour pvid
				pvid = 0xF003;
			}
			else if(component instanceof BTimeFieldParam && ((BTimeFieldParam) component).getTimeComponent().getOrdinal() == 2) {			// condition for minute pvid
				pvid = 0xF004;
			}
			else if(component instanceof BTimeOfDayParam) {												// condition for time of day pvid
				pvid = 0xF005;
			}
			else {       																			// condition for sylk all other paramters
				// Non-sensor params are numbered from 16429 up to 61437. Past that, -1 is
				// returned.
				if (this.sylkNonSensorParamPVIDCounter > 0xEFFD) { 									//check for sylk pvid rollover of non sensor params (allowed till 0xEFFD)
					return pvid; 																	// return invalid pvid indicating failure of entry

				}

				pvid = this.sylkNonSensorParamPVIDCounter;
				this.sylkNonSensorParamPVIDCounter++;
			}

			// Each valid PVID is recorded, including the fixed time PVIDs, so calling twice for
			// the same time field records its PVID twice.
			BSylkMappingEntry mappingEntry = new BSylkMappingEntry();
			mappingEntry.setHostPvid(pvid);
			pvidMapping.add(mappingEntry);

		}
		else {  																					//components that are neither sylk params nor sylk devices
			pvid = 0xEFFE;  																		//reserved pvid, not added to the mapping
		}
		return pvid; 																				// returns valid pvid or an pvid which means failure to allocate pvids
	}
	
	
	// Records a PVID allocated elsewhere, so it also appears in the sorted mapping.
	public void  addEntryToHostMappingTable(int hostPVID){

		BSylkMappingEntry mappingEntry = new BSylkMappingEntry();
		mappingEntry.setHostPvid(hostPVID);

		pvidMapping.add(mappingEntry);

	}

	@Override
	public int addEntryToHostSendTable(int sylkAddress, int hostPVID, int sylkPVID, BParamSendIntervalEnum sendIntervalEnum, double senDelta) {
		// The interface variant never forces COV.
		return addEntryToHostSendTable(sylkAddress, hostPVID, sylkPVID, sendIntervalEnum, senDelta, false);
	}
	
	// Always returns 0. Invalid PVIDs, duplicate pairs and an exhausted group ID generator are all
	// skipped without an error.
	public int addEntryToHostSendTable(int sylkAddress, int hostPVID, int sylkPVID, BParamSendIntervalEnum sendIntervalEnum, double senDelta, boolean forceCov) {

		// The remote PVID must lie between 0 and 65534 inclusive.
		if (sylkPVID < 0x0 || sylkPVID >= 0xffff) {      // checks for invalid remote pvid
			return 0;
		}

		// A negative host PVID, or the 61438 that getSylkNewPVID returns for non-Sylk components,
		// gets no send entry.
		if (hostPVID < 0x0 || hostPVID == 0xEFFE) {     // checks for invalid host PVID
			return 0;
		}
		
		final Map<BGroupIDGenerator, BSylkDeviceTableData> sylkDeviceEntriesInHostTable = getSylkDeviceEntriesInHostTable(sylkAddress);
		// Each per-address map holds exactly one generator and table pair, so taking the first
		// value and the first key picks that pair.
		BSylkDeviceTableData sendTableForHost = sylkDeviceEntriesInHostTable.values().iterator().next();

		// Arguments are passed as host then remote. The check compares the first with each row's
		// local PVID and the second with its destination PVID.
		if ( isEntryExistsInSendTable( sendTableForHost, hostPVID, sylkPVID )) {     // checks for existence of the pvid's entry in send table
			return 0;
		}

		// The group ID depends on the send interval and the COV flag. -1 means no group is free
		// for that interval.
		final int nGroupID = ((BGroupIDGeneratorWithSendInterval) sylkDeviceEntriesInHostTable.keySet().iterator().next()).generateGID(sendIntervalEnum, forceCov);  //this generates the appropriate group id depending on the sendinterval Enum
		if (nGroupID == -1) {     // no free group slot left for the send interval
			return 0;
		}

		BHostSendTableEntry sendTableEntry = new BHostSendTableEntry();
		sendTableEntry.setGroupID(nGroupID);               // set the generated group id Enum
		sendTableEntry.setLocalPvid(hostPVID);                 // set the host pvid
		sendTableEntry.setDestinationPvid(sylkPVID);          // set the remote sylk device pvid

		if (BParamSendIntervalEnum.cov == sendIntervalEnum ) { // check if send interval enum value is cov
			// Rows are named ROW_NAME plus the current row count, e.g. ROW_NAME followed by 0,
			// then 1. COV rows also carry facets with cov=true and the send delta.
			sendTableForHost.add(CompilationConstants.ROW_NAME+sendTableForHost.getNoOfRows(), sendTableEntry, 4 ,BFacets.make(BFacets.make("cov",true),BFacets.make("senDelta", BDouble.make(senDelta))), null);  // add the row to send table
		} else {
			sendTableForHost.add(CompilationConstants.ROW_NAME+sendTableForHost.getNoOfRows(), sendTableEntry, 4, null, null);
		}
		
		return 0;
	}
	
	private Map<BGroupIDGenerator, BSylkDeviceTableData> getSylkDeviceEntriesInHostTable(int sylkAddress) {
		Map<BGroupIDGenerator, BSylkDeviceTableData> sylkDeviceEntriesInHostTable = sylkDeviceEntriesInHostTables.get(sylkAddress);
		
		if (null == sylkDeviceEntriesInHostTable) {
			// Created the first time an address is seen, with the fixed arguments shown. Later
			// calls for the same address reuse this generator.
			BGroupIDGeneratorWithSendInterval groupIDGenerator = new BGroupIDGeneratorWithSendInterval(true, 0x32);
			sylkDeviceEntriesInHostTable = new HashMap<BGroupIDGenerator, BSylkDeviceTableData>();
			sylkDeviceEntriesInHostTable.put(groupIDGenerator, new BSylkDeviceTableData());
			sylkDeviceEntriesInHostTables.put(sylkAddress, sylkDeviceEntriesInHostTable);
		}
		
		return sylkDeviceEntriesInHostTable;
	}

	// Linear scan over the table's send entries, returning true at the first row matching both
	// PVIDs.
	protected boolean isEntryExistsInSendTable(BSylkDeviceTableData sendTable, int sylkPVID, int hostPVID) {

		Object[] entries = sendTable.getChildren(BHostSendTableEntry .class);

		for(int i= 0; i< entries.length;i++) {

			BHostSendTableEntry e = (BHostSendTableEntry)entries[i];
			if(e.getLocalPvid() == sylkPVID && e.getDestinationPvid()== hostPVID) {   // condition to check if duplicate sylk mapping request has arrived
				return true;
			}
		}
		return false;
	}

	public void logSylkMessage(Level level, String message) {

		int status = 0;
		// While a job is set, messages go to its log with status 4 for SEVERE and 0 for any other
		// level, prefixed by the device name. Otherwise they go to the station log at the given
		// level.
		if (null != job) {
			if (level.equals(Level.SEVERE)) {
				status = 4;
			} else {
				status = 0;
			}
			job.log().add(new JobLogItem(status, BAbsTime.make(), "Sylk Compilation", getDeviceName() + ":" + message));
		} else {

			LOG.log(level, message);
		}
	}

	// Progress reports are accepted and ignored.
	public void sylkProgress(int sylkProgressPercentage) {
	}

	@Override
	public int getHostSylkAddress() {
		return (hostSylkAddress);
	}

	public void setHostSylkAddress(int sylkAddress) {
		hostSylkAddress = sylkAddress;
	}

	public boolean isSylkOperationCancelled() {
		// A cancel request counts only while the job is still alive, so a job that finished does
		// not report itself as cancelled.
		if (null != job && job.isAlive() ) {
			return job.getJobState().equals(BJobState.canceled) || job.getJobState().equals(BJobState.canceling);
		}
		return false;
	}

	@Override
	public BSylkDevice[] getSylkDevices() {
		List<BSylkDevice> sylkDevices = new ArrayList<BSylkDevice>();
		// BQL selects every Sylk device below this program's nav ord, resolved against the
		// station. Outside a running station an empty array is returned.
		if ( this.isRunning() && Sys.isStation() ) {
			BOrd paramsOfSylkDeviceOrd = BOrd.make( this.getNavOrd().toString() + "|bql:select from honeywellSylkDevice:SylkDevice");
			BITable<?> result = (BITable<?>)paramsOfSylkDeviceOrd.resolve(Sys.getStation()).get();
			Cursor<?> c = result.cursor();
			while( c.next() ) {
				BSylkDevice sylkDevice = (BSylkDevice) c.get();
				if( null != sylkDevice ) {
					sylkDevices.add(sylkDevice);
				}
			}
			return sylkDevices.toArray(new BSylkDevice[ sylkDevices.size() ]);
		}
		return new BSylkDevice[ 0 ];
    }
    
    // Matches on the slot name, not the display name, and returns null when nothing matches.
    public BSylkDevice getSylkDevice( String sylkDeviceName ) {
		BSylkDevice sylkDevices[] = getSylkDevices();

		for( BSylkDevice sylkDevice : sylkDevices ) {
			if( sylkDevice.getName().equals( sylkDeviceName ) ) {
				return sylkDevice;
			}
		}
		return null;
	}

	public void updateSylkDownloadStatus(boolean status){

		// The download flag change is followed by a sync state update, so the device's sync
		// display reflects it.
		getControlManager().getSylkDetails().setIsSylkConfigurationDownloaded(status);
		getControlManager().triggerUpdateSyncState();
	}
	
	public void submitJob(BSylkJob sylkJob, Context context) {
		// Ignored before the station has started and when no device is present. While a commission
		// job runs, the user is notified and the job is not submitted.
		if (Sys.isStationStarted()) 
			{
				if (null == getIrmDevice() || !this.isRunning()) 
				{
					return;
				} 
				else if (getIrmDevice().isCommissionJobRunning()) 
				{
					messageBox(
							lex.getText("BIrmConfig.EXCEPTION_TITLE"),
							LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
					return;
				}
			// The new job replaces the job field, so Sylk logging and cancel checks follow it.
			job = sylkJob;
			job.submit(context); 
		}
	}
	
	public boolean isJobInProgress() {
		if( null == job )  {
			return false;
		}
		// Canceling counts as in progress, because a canceling job has not yet stopped.
		return job.isAlive() || job.getJobState().equals(BJobState.canceling);
	}

	public BOrd doValidateSylkDevices(final Context context){
		BIrmBacnetDevice device = getIrmDevice();
		if (Sys.isStation() && Sys.atSteadyState() && null != device){
			if( !device.checkAndShowErrorIfBrandOrModelNotSupported() ) {
				return null;
			}

			if (device.isCommissionJobRunning()) {
				messageBox(
						lex.getText("BIrmConfig.EXCEPTION_TITLE"),
						LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
				return null;
			}
			// The validation job becomes the current job, and its ord is returned to the caller.
			job = new BValidateSylkDevicesJob(this);
			return job.submit(context);
		}
		return null;
	}

	public void pingSylkDevice( final BSylkDevice sylkDevice ) {
	}

    public void updateSylkPowerConsumptionOnHost() {
		updateSylkPowerConsumptionFromHost();
    }

    public boolean isSylkContainerParentOfSylkDevice() {
		return false;
	}

	// Resets all tables, mappings and both PVID counters. generateHostAndSylkProxyFiles calls it
	// before generating, so PVIDs start again from 16384 and 16429 on each run.
	public void initializeSylkContainer() {
		groupTable = new BSylkDeviceTableData();
		sendTable = new BSylkDeviceTableData();
		failDetectTable = new BSylkDeviceTableData();
		sylkCOVTable = new BSylkDeviceTableData();
		sylkDeviceEntriesInHostTables = new HashMap<Integer,Map<BGroupIDGenerator,BSylkDeviceTableData>>();
		
		pvidMapping = new ArrayList<BSylkMappingEntry>();
		sylkScheduleMapping = new HashMap<Integer, BSylkScheduleMappingEntry>();
		sylkSensorParamPVIDCounter = 0x4000;
		sylkNonSensorParamPVIDCounter = 0x402D;
	}

	public void updateSylkConfigurationOnSylkDeviceAddedDeleted( Property sylkDeviceProperty, BSylkDevice sylkDevice, String sylkDeviceName, Context sylkContext) {
		// A null device is ignored. Otherwise power totals and parameter links are refreshed and
		// the Sylk configuration is marked as not downloaded.
		if (null == sylkDevice) {
			return;
		}

		updateSylkPowerConsumptionFromHost();
		updateSylkParams(sylkDeviceProperty,sylkDeviceName, sylkContext);
		getControlManager().getSylkDetails().setIsSylkConfigurationDownloaded(false);
	}

	private void updateSylkPowerConsumptionFromHost() {
		BSylkDevice[] sylkDevices = getSylkDevices();
		int power = 0;
		for(int i=0; i<sylkDevices.length;i++){
			// Devices with address ordinal -1 are unassigned and excluded. For devices drawing 2
			// and 3 plus one unassigned device drawing 5, the total is 5.
			if (sylkDevices[i].getAddress().getOrdinal() != -1 ) {
				power += sylkDevices[i].getPowerConsumption();
			}
		}
		getControlManager().getSylkDetails().setTotalSylkPowerConsumption(power);
	}

	public void updateSylkParams(Property sylkDeviceproperty,String sylkDevName,Context context) {
		
		// Only inside a station.
		if( Sys.isStation() ) {
			// the parameters are updated on a separate thread so that the caller does not wait for them
			new Thread(new Runnable(){
				private BISylkContainer sylkContainer;
				private Context context;
				
				// Captures the container and context on the runnable, because an anonymous class
				// cannot take constructor arguments.
				public Runnable init(BISylkContainer sylkContainer, Context context) {
					this.sylkContainer = sylkContainer;
					this.context = context;
					return this;
				}

				@Override
				public void run() {
					// A null name refreshes parameters and times for all devices. "None" clears
					// the links of the given property. Any other name re-links parameters and
					// times from the old name to the property's current name.
					if(null==sylkDevName){						
						BSylkDevice.updateSylkParamsWithDevices(sylkContainer, null, null ,context);
						BSylkDevice.updateSylkTimeWithDevices(sylkContainer, null, (null == sylkDeviceproperty ? null : sylkDeviceproperty.getName()) ,context);
					} else if( "None".equalsIgnoreCase(sylkDevName) ) {
						BSylkDevice.updateSylkParamsWithDevices(sylkContainer, sylkDeviceproperty.getName(), sylkDevName,context);
						BSylkDevice.updateSylkTimeWithDevices(sylkContainer, null, sylkDeviceproperty.getName(),context);
					} else {
						String sylkDevNewName = sylkDeviceproperty.getName();
						BSylkDevice.updateSylkParamsWithDevices(sylkContainer,	sylkDevName,sylkDevNewName,context);
						BSylkDevice.updateSylkTimeWithDevices(sylkContainer, sylkDevName, sylkDevNewName,context);
					}
				}
			}.init(this, context)).start();
		}
	}

	public void addEntryToHostFDTable(BSylkParam sylkParam,Slot slot) {

		// Fail-detect rows are added only for output or input-output params with fail detection
		// enabled and a poll interval other than COV.
		if ((Object) sylkParam instanceof BSylkOutputParam && ((BSylkOutputParam) (Object) sylkParam).getEnableFD() && !(sylkParam.getPollInterval() == BParamSendIntervalEnum.cov)
				|| sylkParam instanceof BSylkInputOutputParam && ((BSylkInputOutputParam) sylkParam).getEnableFD() && !(sylkParam.getPollInterval() == BParamSendIntervalEnum.cov)) {
			BHostFailDetectTableEntry tableEntry = new BHostFailDetectTableEntry();
			// The row stores the host PVID for the given slot.
			tableEntry.setPvid(sylkParam.getHostPVID(slot));
			failDetectTable.add(CompilationConstants.ROW_NAME+failDetectTable.getNoOfRows(),tableEntry);
		}
	}
	
	public Map<Integer, Map<BGroupIDGenerator, BSylkDeviceTableData>> getSylkDeviceEntriesInHostTables() {
		return sylkDeviceEntriesInHostTables;
	}

	public void setHostSendTable(BSylkDeviceTableData sendTable) {
		this.sendTable = sendTable;
	}

    public BSylkDeviceTableData getHostSendTable()
	{
		return sendTable;
	}
    
    public void setHostGroupTable( BSylkDeviceTableData groupTable )
	{
		this.groupTable = groupTable;
	}  
	
	public BSylkDeviceTableData getHostGroupTable()
	{
		return groupTable;
	}
	
	public void setHostFailDetectTable( BSylkDeviceTableData failDetectTable )
	{
		this.failDetectTable = failDetectTable;
	}  
	public BSylkDeviceTableData getHostFailDetectTable()
	{
		return failDetectTable;
	}	
	
	public BSylkDeviceTableData getSylkCOVTable() {
		return sylkCOVTable;
	}

	public void setSylkCOVTable(BSylkDeviceTableData sylkCOVTable) {
		this.sylkCOVTable = sylkCOVTable;
	}	
    
	/**
	 * @return List<BSylkMappingEntry> pvidMapping
	 */
	public List<BSylkMappingEntry> getPvidMapping() {
	    // An empty mapping returns a new empty list without padding. Otherwise the stored list is
	    // padded with the unused sensor PVIDs, sorted, and handed out as a copy.
	    if(pvidMapping.isEmpty()) {
	        return new ArrayList<>();
	    }
		pvidMapping = updatePvidMappingWithSensorLimitPvids(pvidMapping);
		pvidMapping = sortPVIDMappingByPVID(pvidMapping);
		return new ArrayList<>(pvidMapping);
	}

	// Appends the sensor limit PVIDs up to 16428; the counter keeps them from being added twice
	private List<BSylkMappingEntry> updatePvidMappingWithSensorLimitPvids(
			List<BSylkMappingEntry> pvidMapping)
	{
		// Adds every sensor PVID from the counter up to 16428 and advances the counter past it.
		// From 16390 this adds 39 entries and leaves the counter at 16429, so a second call adds
		// nothing.
		int pvid=-1;
		for (int i = 0; i < 16428 && sylkSensorParamPVIDCounter <= 16428; i++)
		{
			pvid = sylkSensorParamPVIDCounter;
			sylkSensorParamPVIDCounter++;
			
			BSylkMappingEntry mappingEntry = new BSylkMappingEntry();
			mappingEntry.setHostPvid(pvid);
			pvidMapping.add(mappingEntry);
		}
		return pvidMapping;
	}

	// Sorts in place by ascending host PVID. The sort is stable, so repeated PVIDs keep their
	// insertion order.
	private List<BSylkMappingEntry> sortPVIDMappingByPVID(List<BSylkMappingEntry> sylkMappingList)
	{

		//Ascending order of host PVID
		Collections.sort(sylkMappingList, new Comparator<BSylkMappingEntry>()
		{
			@Override
			public int compare(BSylkMappingEntry sylkMappingEntry1,
					BSylkMappingEntry sylkMappingEntry2)
			{
				Integer param1Name = sylkMappingEntry1.getHostPvid();
				Integer param2Name = sylkMappingEntry2.getHostPvid();
				return param1Name.compareTo(param2Name);
			}
		});
		return sylkMappingList;
	}

    public BOrd doSaveSylkProxyToFile() {
        if (!Sys.isStation()) {
            return null;
        }
        // The files are written on a separate thread. BOrd.NULL is returned at once, not a job
        // ord.
        Thread thread = new Thread(new Runnable() {
            private BISylkContainer sylkContainer;

            public Runnable init(BISylkContainer sylkContainer){
                this.sylkContainer = sylkContainer;
                return this;
            }
                @Override
                public void run() {
                    ((BIrmProgram)sylkContainer).executeSaveSylkProxyToFile();
                }
            }.init(this));
        thread.start();
        return BOrd.NULL;
    }

    
    private void executeSaveSylkProxyToFile() {
        saveSylkProxyFile("SYLK_FILE_","SYLK_");
    }
    
    private void saveSylkProxyFile(String sourcePrefixName, String targetPrefixName) {
        // Files go into Debug/<program name> under the station home, and the directory is created
        // when missing or when a plain file has that name.
        File debugDirectory = new File(Sys.getStationHome(), "Debug" + File.separator + this.getName());
        if(!debugDirectory.exists() || debugDirectory.exists() && !debugDirectory.isDirectory()) {
            debugDirectory.mkdirs();
        }
        // Reads blobs SYLK_FILE_0 to SYLK_FILE_5 from this program and stops at the first missing
        // one. With blobs 0 to 2 present, three files are written.
        for(int i = 0; i < 6;i++) {
            ByteBuffer byteBuffer = new ByteBuffer();
            byteBuffer.setBigEndian(false);
            BBlob blob = (BBlob) get(sourcePrefixName+i);
            if(null == blob) {
                return;
            }
            FileOutputStream fos = null;
            try {
                // Target files are named with the target prefix, the program name and the index,
                // and an existing file is overwritten.
                File targetFile = new File(debugDirectory, targetPrefixName+this.getName()+i);
                boolean createNewFile = targetFile.createNewFile();
                if(createNewFile) {
                    SylkDeviceLogger.getLogger().log(Level.FINEST, "Created new file");
                }
                fos = new FileOutputStream(
                        targetFile);
                fos.write(blob.copyBytes());
                fos.flush();
            } catch (Exception e) {
                SylkDeviceLogger.getLogger().log(Level.FINEST, e.getMessage(), e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        SylkDeviceLogger.getLogger().log(Level.FINEST, e.getMessage(), e);
                    }
                }
            }
        }
   }
    
    @Override
    public AgentList getAgents(Context ctx) {
        AgentList agents = super.getAgents(ctx);
        // The two summary views are removed from the agent list, so their editor views are not
        // offered for this program.
        agents.remove("sylkParameterSummary/editor");
        agents.remove("sylkDeviceSummary/editor");
        return agents;
    }    
    
    /**
     * Generate host and sylk proxy files
     * @return Generated file
     * @throws Exception
     */
    public ByteBuffer[] generateHostAndSylkProxyFiles() throws Exception
    {
        // Order matters: reset download flags, reject unassigned params and devices, reset the
        // container, generate, measure, validate, then write PVIDs back and recompute power. A
        // failed check throws before the PVIDs are written to the parameter blocks.
        ByteBuffer[] generatedHostAndSylkProxyFiles = null;

        // Update all Sylk devices' download status
        updateAllSylkDevicesDownloadStatus(false);

        // Before proceeding, check whether there are any unassigned Sylk params.
        // If so, do not allow the action to continue.
        checkForUnassisngedSylkParams();
        
        checkForUnassisngedSylkDevices();
        
        // Initialize Sylk container
        initializeSylkContainer();

        // Generate the host and Sylk Proxy files
        generatedHostAndSylkProxyFiles = SylkProxyFileGenerator.generateHostAndSylkProxyFiles(this);
        //update resource calculation variables, so that these can be validated here
        calculateResourceUsageOfSylkDevices();
        // Index 0 of the result is the host Sylk config file and index 1 the Sylk proxy file.
        // Sizes are recorded before validation, so an oversized file still shows its size.
        updateIRMResourceUsageDetails(generatedHostAndSylkProxyFiles);
        SylkValidator sylkValidator = new SylkValidator();
        //validate Sylk Devices limitations
        sylkValidator.validateSilkDeviceLimitations(this);
        // Validate silk file sizes
        validateHostSylkConfigFileSize(generatedHostAndSylkProxyFiles[0]);
        validateSylkProxyFileSize(generatedHostAndSylkProxyFiles[1]);

        // Update PVIDs on the Sylk param objects
        updatePVIDsOnSylkIRMParameters();
        // Update Sylk power consumption
        updateSylkPowerConsumptionFromHost();

        return generatedHostAndSylkProxyFiles;
    }
    
    private void checkForUnassisngedSylkDevices()
    {
        BSylkDevice[] sylkDevices = getSylkDevices();
        for (BSylkDevice sylkDevice : sylkDevices)
        {
            // The first device with address ordinal -1 is logged to the job and aborts generation.
            if (null != sylkDevice && sylkDevice.getAddress().getOrdinal() == -1)
            {
                logSylkMessage(Level.SEVERE,
                        LexiconUtil.getLexicon().getText("NanoError.SYLK_DEVICE_UNASSIGNED_EXISTS"));
                throw new IrmProgramException(NanoError.SYLK_DEVICE_UNASSIGNED_EXISTS);
            }
        }
    }
    
    public void updateAllSylkDevicesDownloadStatus(boolean isConfigurationDownloaded)
    {
        BSylkDevice[] sylkDevices = getSylkDevices();
        for (BSylkDevice sylkDevice : sylkDevices)
        {
            // Every device's flag is set first, then the container-wide flag, which also updates
            // the sync state.
            sylkDevice.setIsConfigurationDownloaded(isConfigurationDownloaded);
        }
        updateSylkDownloadStatus(isConfigurationDownloaded);
    }
    
    /**
     * This method captures the current Sylk state and stores it on the IRM device for swap-out.
     */
    public void saveIrmDeviceState(){
      BIrmBacnetDevice irmBac = getIrmDevice();

      if(null==irmBac)
        return;

      // During a swap the sync state is updated and the project-empty state reset. Errors from the
      // update are logged at FINEST and ignored.
      if(irmBac.isSwapActive()){
        try {
          IrmSyncStateMonitor irmSyncMonitor = irmBac.getIrmSyncStateMonitor();
          irmSyncMonitor.runUpdateSyncState(false, 1);
        } catch (Exception exc) {
          //eat it
          LOG.log(Level.FINEST, MessageFormat.format("{0}.saveIrmDeviceState exception in runUpdateSyncState:", LOG_CLASS_PREFIX), exc);
        }
        irmBac.resetProjectEmpty();
      }
      
      BSylkDevice [] sylkDevices = getSylkDevices();
      // Without Sylk devices nothing is saved, and any earlier saved vector is left as it was.
      if(sylkDevices.length <= 0)
          return;
      
      if(null == irmBac.get("irmDeviceState")) {
          // The saved state is stored on the device, not the program, so it stays available when
          // the program is swapped out and back in.
          irmBac.add("irmDeviceState", new BVector(), 5);
      }
      
      BVector irmDevState = (BVector) irmBac.get("irmDeviceState");
      
      if(null == irmDevState) {
          return;
      } else {
          if(null == irmDevState.get("sylkDevState")) {
              irmDevState.add("sylkDevState", new BVector(), 5);
          }
          if(null == irmDevState.get("irmSylkDevState")) {
              // Stores the container-wide downloaded flag, either as a new slot or by overwriting
              // the existing one.
              irmDevState.add("irmSylkDevState", 
                      BBoolean.make(getControlManager().getSylkDetails().getIsSylkConfigurationDownloaded()),
                      5);
            } else {
                irmDevState.set("irmSylkDevState", 
                        BBoolean.make(
                                getControlManager().getSylkDetails().getIsSylkConfigurationDownloaded()));
            }
      }
      
      BVector allSylkDeviceStateData = (BVector) irmDevState.get("sylkDevState");
      if(null == allSylkDeviceStateData) {
          return;
      } else {
          // Per-device entries are rebuilt from scratch on each save.
          allSylkDeviceStateData.removeAll();
      }
      for(BSylkDevice sylkDevice: sylkDevices) {
          boolean isConfigDownloaded = sylkDevice.getIsConfigurationDownloaded();
          // Each entry records the device path relative to this program, e.g. "/Folder/TR75", plus
          // its downloaded flag, under a generated "SylkDev" name.
          String relativePathOrd = getRelativeOrdWRTIRMProgram( this, sylkDevice.getSlotPathOrd() );
          
          BVector sylkDeviceStateData = new BVector();
          sylkDeviceStateData.add("path", BString.make(relativePathOrd), 5);
          sylkDeviceStateData.add("isConfigurationDownloaded", BBoolean.make(isConfigDownloaded), 5);

          allSylkDeviceStateData.add("SylkDev?", sylkDeviceStateData, 5);
      }
      
    }

    /**
     * This method resume IRM and Sylk operation back from what has been saved previously. This will restore
     * latest Sylk application information back.
     */
        public void restoreIrmDeviceState(){
     BIrmBacnetDevice irmBac = getIrmDevice();

     if(null==irmBac) {
       return;
     }
  
     // The project sync state is reset first, so it is rebuilt from the restored values.
     irmBac.getIrmSyncStateMonitor().resetProjectSyncState();

     BValue ds = irmBac.get("irmDeviceState");
     if(!(ds instanceof BVector)){
         return;
     }
     
     BVector irmDeviceState = (BVector)ds;
     
     // The application-file state is handled before the Sylk entries, because it may reset CRCs
     // and rerun common IRM operations.
     handlePostApplicationFileDownloadOperationAfterSwapIn(irmDeviceState, irmBac);
     
     BValue allSylkDeviceStateValue = irmDeviceState.get("sylkDevState");
     if(!(allSylkDeviceStateValue instanceof BVector)) {
         return;
     }
     
     BVector allSylkDeviceStateData = (BVector) allSylkDeviceStateValue;
     BVector[] sylkDeviceStateList = (BVector[])allSylkDeviceStateData.getChildren(BVector.class);
     
     restoreAllSylkDeviceStateOnSwapIn(sylkDeviceStateList);
     
     BValue state = irmDeviceState.get("irmSylkDevState");
     if(state instanceof BBoolean) {
         // The container flag is restored only when it was saved as a BBoolean.
         getControlManager().getSylkDetails().setIsSylkConfigurationDownloaded(((BBoolean)state).getBoolean());
     }
     
     // The per-device entries are removed once applied, and the vector for the container flag is
     // kept.
     irmDeviceState.remove("sylkDevState");     
  }

    private void handlePostApplicationFileDownloadOperationAfterSwapIn(BVector irmDeviceState, BIrmBacnetDevice irmBac) {
        final String APPLICATION_FILE_DOWNLOAD_PROPERTY_NAME = "appFileDownloadState", 
                CONTROL_CRC_PROPERTY_NAME = "ControlCRC",
                UI_CRC_PROPERTY_NAME = "UiCRC";
        BValue appFileDownloadState = irmDeviceState.get(APPLICATION_FILE_DOWNLOAD_PROPERTY_NAME);
        if(!(appFileDownloadState instanceof BVector)) {
            return;
        }
        
        // Runs whenever download state was saved, even when the CRC values below are missing.
        handleParameterPassThruFbLinkedDetailsOnSwapIn(irmBac);
        
        BValue ctrlCRCVal = ((BVector)appFileDownloadState).get(CONTROL_CRC_PROPERTY_NAME);
        BValue uiCRCVal = ((BVector)appFileDownloadState).get(UI_CRC_PROPERTY_NAME);

        // Only when both CRCs were saved as integers are they written back, the device marked as
        // matching the master CRC, and common IRM operations rerun.
        if (null != ctrlCRCVal && ctrlCRCVal instanceof BInteger && null != uiCRCVal && uiCRCVal instanceof BInteger)
        {
            int controlCRC = ((BInteger) ctrlCRCVal).getInt();
            int uiCRC = ((BInteger) uiCRCVal).getInt();
            this.nx().setNanoCrc(controlCRC, uiCRC);
            // The control CRC goes in the upper 32 bits. The UI CRC is masked to its lower 32
            // bits before it is OR'ed in. For example, control 1 and UI 2 give
            // 0x0000000100000002.
            getControlManager().setLastControllerCRC((long) controlCRC << 32 | (uiCRC & 0xFFFFFFFFL));
            getIrmDevice().setIsMasterCRCMatch(true);

            CommonIRMOperationOption commonIRMOperationOption = new CommonIRMOperationOption();
            commonIRMOperationOption.setUpdateCrcForUpdateSyncState(true);
            // The common IRM operations are told whether the previous full teach to the device
            // failed.
            commonIRMOperationOption.setPrevFullTeachFailedToDevice(irmBac.getIsPrevFullTeachFailed());                  
            try
            {
                getControlManager().performCommonIRMOperations(commonIRMOperationOption);
                irmBac.updateApplicationSoftwareVersionInDeviceObject();
            }
            catch (Exception e)
            {
                // Failures in the common operations are logged at FINEST only, and the saved
                // download state is still removed afterwards.
                LOG.log(Level.FINEST, e.getMessage(), e);
            }
            
            irmDeviceState.remove(APPLICATION_FILE_DOWNLOAD_PROPERTY_NAME);
        }        
    }

    private void handleParameterPassThruFbLinkedDetailsOnSwapIn(BIrmBacnetDevice irmBac)
    {
        // Expects the vector to exist on the device. Each dynamic slot name is an escaped function
        // block path resolved from this program, and its sub-vector holds that block's parameter
        // values in slot order.
        BVector fbDetails = (BVector)irmBac.get("paramPassThruLinkedFbDeets");
        for(Property prop : fbDetails.getDynamicPropertiesArray()) {
            String destionFbSlotPath = SlotPath.unescape(prop.getName());
            BNanoFunctionBlock fb = (BNanoFunctionBlock)BOrd.make(destionFbSlotPath).resolve(this).get();
            List<BValue> values = new ArrayList<>();
            if(fbDetails.get(prop) instanceof BVector) {
                BVector valueDetails = (BVector)fbDetails.get(prop);
                for(Property valueProp : valueDetails.getDynamicPropertiesArray()){
                    BValue value = valueDetails.get(valueProp);
                    // A stored "null" string stands for a missing value and is passed on as null.
                    if(BString.make("null").equals(value)){
                        value = null;
                    }
                    values.add(value);
                }                
                fb.setParameterValues(values);
            }
        }
        // The saved details are removed after use, so they apply once per swap-in.
        irmBac.remove("paramPassThruLinkedFbDeets");
    }
    
    private void restoreAllSylkDeviceStateOnSwapIn(BVector[] sylkDeviceStateList) {
        for(BVector sylkDeviceState : sylkDeviceStateList) {
            BValue sylkDeviceRelativePathValue = sylkDeviceState.get("path");
            if(sylkDeviceRelativePathValue instanceof BString) {
                String sylkDeviceRelativePath = ((BString) sylkDeviceRelativePathValue).getString();
                String absoluteOrdWRTIRMProgram = null;
                try {
                    // The relative path is made absolute against this program and resolved. A
                    // device that no longer exists is logged at FINEST and skipped.
                    absoluteOrdWRTIRMProgram = getAbsoluteOrdWRTIRMProgram(this, sylkDeviceRelativePath);
                    BOrd sylkDevOrd = makeOrd(absoluteOrdWRTIRMProgram);

                    BComponent sylkDeviceComponent = (BComponent)sylkDevOrd.resolve(this).get();
                   
                    BValue isConfigDownloadFlag = sylkDeviceState.get("isConfigurationDownloaded");
                    if(isConfigDownloadFlag instanceof BBoolean && sylkDeviceComponent instanceof BSylkDevice) {
                        ((BSylkDevice)sylkDeviceComponent).
                                setIsConfigurationDownloaded(((BBoolean)isConfigDownloadFlag).getBoolean());
                    }                  
                } catch (Exception e) {
                    LOG.log(Level.FINEST, LexiconUtil.getLexicon().getText("sylk.device.not.found.swapin", new String[]{absoluteOrdWRTIRMProgram}));
                }
            }
        }
    }
    
    private BOrd makeOrd(String ordStr) throws IOException
    {
        // Decodes through BOrd.DEFAULT, which yields an ord of the same type.
        return (BOrd) BOrd.DEFAULT.decodeFromString(ordStr);      
    }

	private void checkForUnassisngedSylkParams() 
	{
		boolean isUnassisngedSylkParamsExists = false;
		
		// Finds the Sylk params whose device tag is 'None', meaning they are not assigned to any
		// device.
		BOrd paramsOfSylkDeviceOrd = BOrd.make( getNavOrd().toString() + 
				"|bql:select from honeywellSylkDevice:SylkParam" + " where sylkDevice.tag='None'" );
		// resolve the Ord with the station to get the result
		@SuppressWarnings("rawtypes")
		BITable result = (BITable)paramsOfSylkDeviceOrd.resolve( Sys.getStation() ).get();
		Cursor<?> c = result.cursor();
		List<BSylkParam> sylkParams = new ArrayList<BSylkParam>();
		
		while( c.next() ){
			BSylkParam sylkParam = (BSylkParam)c.get();
			if( null == sylkParam ){
				continue;
			}
			// Hidden params and params under a Sylk time component are not counted as unassigned.
			if( sylkParam.getHidden() ) {
				continue;
			}
			if(  isSylkTimeParam( sylkParam ) ) {
				continue;
			}
			sylkParams.add( sylkParam );
		}
			
		// Every unassigned param is logged with its name and handle, then one exception stops
		// generation.
		for( BSylkParam sylkParam : sylkParams ) {
			isUnassisngedSylkParamsExists = true;
			logSylkMessage( Level.SEVERE, LexiconUtil.getLexicon().getText("sylk.param.unassinged", 
					new String[]{ sylkParam.getName(), sylkParam.getHandleOrd().toString() } ));
		}
		
		if( isUnassisngedSylkParamsExists ) {
			throw new IrmProgramException( NanoError.SYLK_PARAM_UNASSIGNED_EXISTS );
		}
	}


	private boolean isSylkTimeParam(BSylkParam sylkParam) {
		// A param counts as a time param when its direct parent is a BSylkTime.
		return( (Object) sylkParam.getParent() instanceof BSylkTime );
	}


	private void updatePVIDsOnSylkIRMParameters() 
	{
		BSylkDevice[] sylkDevices = getSylkDevices();
		for(BSylkDevice sylkDevice: sylkDevices )
		{
			// Only params of existing devices are visited, so PVIDs reach blocks whose params are
			// linked to a device.
			List<BSylkParam> sylkParams = sylkDevice.getSylkParams( this );
			for( BSylkParam sylkParam : sylkParams ){
				updatePVIDsOnSylkIRMParameter( sylkParam );
			}			
		}
		
	}

	private void updatePVIDsOnSylkIRMParameter( BSylkParam sylkParam )
	{
		if( null == sylkParam ) {
			return;
		}
		// The PVID is written only when the param sits in a BUiParameter inside a
		// BSylkParamFunctionBlock. Other parents are skipped.
		BComplex uiParamter = sylkParam.getParent();
		if( !( uiParamter instanceof BUiParameter ) ){
			return;
		}
		BComplex irmSylkParam = uiParamter.getParent();
		
		if( !(irmSylkParam instanceof BSylkParamFunctionBlock ) ) {
			return;
		}
		((BSylkParamFunctionBlock)irmSylkParam).updateSylkPVIDOnIRMParam();		
	}
	
	private void validateHostSylkConfigFileSize( ByteBuffer hostSylkConfigFile )
	{
		int size = 0;
		if( null != hostSylkConfigFile ){
			size = hostSylkConfigFile.toByteArray().length;
		}
			
		// A missing file counts as size 0. A host config file of 8200 bytes throws with the
		// arguments "8200" and "8192".
		if( size > 8192 ) {
			throw new IrmProgramException( NanoError.SYLK_TOTAL_SIZE_LIMIT_EXCEEDED, "", new String[]{size + "", 
					"8192"} );
		}		
	}
	
	private void validateSylkProxyFileSize( ByteBuffer sylkProxyFile )
	{
		int size = 0;
		if( null != sylkProxyFile ){
			size = sylkProxyFile.toByteArray().length;
		}
		
		// The proxy file limit is 8 bytes lower, at 8184 bytes.
		if( size > 8184 ) {
			throw new IrmProgramException( NanoError.SYLK_TOTAL_SIZE_LIMIT_EXCEEDED, "", new String[]{size + "", 
					"8184"} );
		}		
	}

	private void updateIRMResourceUsageDetails(ByteBuffer[] generatedHostAndSylkProxyFiles) 
    {
    	// Fewer than two generated files leave the recorded sizes unchanged.
    	if( generatedHostAndSylkProxyFiles.length < 2 ){
    		return;
    	}
        			
		// index 0 holds the host sylk config file, index 1 the sylk proxy file
		getControlManager().getSylkDetails().setHostSylkConfigFileSize(
				generatedHostAndSylkProxyFiles[0].getLength() );
		getControlManager().getSylkDetails().setSylkProxyFileSize(
				generatedHostAndSylkProxyFiles[1].getLength() );
	}

	private void calculateResourceUsageOfSylkDevices() 
	{
		BSylkDevice[] sylkDevices = getSylkDevices();
		for(BSylkDevice sylkDevice : sylkDevices )
		{
			// Only TR7X devices get a resource calculation. The result goes into the device's
			// resource usage meter.
			if( SylkUtil.isTR7XSylkDevice(sylkDevice) ){
				
				BSylkDeviceResourceCalculator resourceCalculator = getResourceCalculatorBasedOntheType( sylkDevice );
				resourceCalculator.calculateResourceUsage( sylkDevice, this );					
				
				((BTR7XSylkDevice)sylkDevice).setSylkDeviceResourceUsage( 
						resourceCalculator.getResourceUsageMeter() );
			}
		}
	}


	private BSylkDeviceResourceCalculator getResourceCalculatorBasedOntheType( BSylkDevice sylkDevice ) 
	{
		BEnum model = ((BTR7XSylkDevice) sylkDevice).getModel();
		// The model picks the calculator: TR71 and TR71H, TR75 and TR75H, and the two TR120 TR75E
		// variants each have their own. Any other TR7X model gets the generic calculator.
		if( model.equals( BSylkDeviceTypeEnum.tr71 ) 
		 || model.equals( BSylkDeviceTypeEnum.tr71h ) )
		{
			return new BTR71ResourceCalculator( sylkDevice.getName(), sylkDevice.getModel() );
		}
		if( model.equals( BSylkDeviceTypeEnum.tr75 ) 
		 || model.equals( BSylkDeviceTypeEnum.tr75h ) )
		{
			return new BTR75ResourceCalculator( sylkDevice.getName(), sylkDevice.getModel() );
		}
		if( model.equals( BSylkDeviceTypeEnum.tr120_tr75E ) 
		 || model.equals( BSylkDeviceTypeEnum.tr120h_tr75E ) )
		{
			return new BTR120TR75EmulationResourceCalculator( sylkDevice.getName(), sylkDevice.getModel() );
		}
		
		// default;
		return new BTR7XResourceCalculator( sylkDevice.getName(), sylkDevice.getModel() );
	}
	
	public void removeSylkParam( BSylkParam sylkParam ) 
	{
		if( null == sylkParam ){
			return;
		}
		// Walks from the param up to its BUiParameter, the parameter block and the block's parent,
		// and stops quietly at any missing level.
		BComponent uiParameter = (BComponent) sylkParam.getParent();
		if( null == uiParameter ){
			return;
		}
		
		BComplex irmSylkParam = uiParameter.getParent();
		if( null == irmSylkParam ){
			return;
		}
		BComponent irmSylkParamParent = (BComponent) irmSylkParam.getParent();
		if( null == irmSylkParamParent ) {
			return;
		}
		
		// A time component is not removed. It only loses editability from the wall module, and its
		// parent must exist.
		if( (Object) uiParameter instanceof BSylkTime ) {
			BComponent sylkTImeParant = (BComponent)uiParameter.getParent();
			if( null == sylkTImeParant) {
				return;
			}
			( (BSylkTime)(Object)uiParameter).setTimeEditableFromZio(false);
		}
		else{
			// Other params are removed by deleting the whole parameter block from its parent.
			irmSylkParamParent.remove( irmSylkParam.getName() );
		}
		
	}
	
		
	/**
     * get the PVID which will be used for the sPlan event of the schedule
     * 
     * @param component the sylk device
     * @param dayType the week day of the event
     * @param eventNumber the event number within the day
     * @return the PVID, or -1 if it could not be determined
     */
	public int getSylkSchedulePVID( BComponent component, BSylkWeekDayEnum dayType, int eventNumber )
	{
		// Returns -1 unless the component is a TR75X device whose schedule ord resolves to a
		// component inside a function block's parameter.
		int pvid = -1;
		if( !( component instanceof BTR75XSylkDevice ) ) {
			return pvid;
		}
		BTR75XSylkDevice sylkDevice = (BTR75XSylkDevice)component;
		BOrd scheduleBlockLocation = sylkDevice.getSchedule().getScheduleBlockLocationOrd();
		if( ( null == scheduleBlockLocation ) 
			|| ( scheduleBlockLocation.isNull() ) )
		{
			return pvid;
		}
	
		BObject schedule = scheduleBlockLocation.resolve( this ).get();
		if( !( schedule instanceof BComponent ) ){
			return pvid;
		}
		BComponent sylkSchedule = (BComponent)schedule;
		BComplex uiParameter = sylkSchedule.getParent();
		
		if( !( uiParameter.getParent() instanceof BNanoFunctionBlock ) ) {
			return pvid;
		}
	
		BNanoFunctionBlock nanoScheduleFunctionBlock = (BNanoFunctionBlock)uiParameter.getParent();
		// Schedules are keyed by their BACnet object instance number.
		int instanceNumber = getFunctionBlockInstanceNumber( nanoScheduleFunctionBlock );
	
		// A schedule seen for the first time is given the next block of 32 PVIDs, in order of
		// first use: the first gets 61456 to 61487, the second 61488 to 61519.
		if( null == sylkScheduleMapping.get(instanceNumber)) {
			int startPVID = getStartPVID( sylkScheduleMapping.size() );
			int endPVID = getEndPVID( sylkScheduleMapping.size() );
			BSylkScheduleMappingEntry scheduleMappingEntry = new BSylkScheduleMappingEntry();
			scheduleMappingEntry.setSchduleInstanceNumber( instanceNumber );
			scheduleMappingEntry.setStartPVID( startPVID );
			scheduleMappingEntry.setEndPVID( endPVID );
			sylkScheduleMapping.put( instanceNumber, scheduleMappingEntry );
		}
		
		BSylkScheduleMappingEntry scheduleMappingEntry = sylkScheduleMapping.get( instanceNumber );
		int startPVID = scheduleMappingEntry.getStartPVID();
		// Each day owns 4 PVIDs. For the first schedule, day ordinal 2 and event 3 give 61456 + 8
		// + 3 = 61467.
		pvid = startPVID + ( dayType.getOrdinal() * 4 ) + eventNumber;
		
		BSylkMappingEntry mappingEntry = new BSylkMappingEntry();
		mappingEntry.setHostPvid( pvid );
		// The PVID is also recorded in the host mapping, once per call.
		pvidMapping.add( mappingEntry );	
		return pvid;
	}

	// The parameter is the number of schedules already mapped, not a BACnet instance number.
	private int getStartPVID( int instanceNumber )
	{
		// each schedule instance gets its own block of PVIDs starting at 61456
		return 61456 + ( instanceNumber * getTotalNumberOfScheduleEvents() );
	}
	
	private int getEndPVID( int instanceNumber ){
		return ( 61456 + ( instanceNumber * getTotalNumberOfScheduleEvents() ) ) 
				+ getTotalNumberOfScheduleEvents() - 1;
		
	}
	private int getTotalNumberOfScheduleEvents() {
		return 32;
	}
	
	private int getFunctionBlockInstanceNumber( BNanoFunctionBlock nanoScheduleFunctionBlock )
	{
		// Assumes the block's BACnet instance value is a BInteger.
		return ((BInteger)nanoScheduleFunctionBlock.getBacnetObjectInstance().getValue()).getInt();
	}
	
	public BOrd doPingSylkDevices() 
	{
		BIrmBacnetDevice device = getIrmDevice();
		if( !Sys.isStation() || !Sys.atSteadyState() || null == device ){
			return null;
		}
		
		if( !device.checkAndShowErrorIfBrandOrModelNotSupported() ){
			return null;
		}
		
		if( device.isCommissionJobRunning() ) {
			messageBox( lex.getText( "BIrmConfig.EXCEPTION_TITLE" ), 
					LexiconUtil.getDisplayText( NanoError.JOB_OPERATION_ALREADY_RUNNING ) );
			return null;
		}
		
		// The ping runs as a Sylk job submitted without a context, and its ord is returned.
		return new BSylkDevicesPingJob( this ).submit( null );
	}
	
	public void doTeachFullApplicationToController(BTeachToControllerArguments teachArgs, Context ctx)
    {
    	
        // Runs the full teach on a new thread, so the action returns at once.
        new Thread( () -> {
        	fireFullTeachToController( teachArgs, ctx );
    	}).start();
    }

	private void fireFullTeachToController(BTeachToControllerArguments teachArgs, Context ctx) {

		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".fireFullTeachToController:{"+ Thread.currentThread().getName()+ "}'" + getDeviceName() + "'";

    	BIrmBacnetDevice device = getIrmDevice();
		if( !Sys.isStation() || !Sys.atSteadyState() || null == device ){
			return;
		}
		if( !device.checkAndShowErrorIfBrandOrModelNotSupported() ){
			return;
		}
		if( device.isCommissionJobRunning() ) {
			messageBox( lex.getText( "BIrmConfig.EXCEPTION_TITLE" ), 
					LexiconUtil.getDisplayText( NanoError.JOB_OPERATION_ALREADY_RUNNING ) );
			return;
		}
    	
        if(LOG.isLoggable(Level.FINEST)){
        	LOG.log(Level.FINEST, MessageFormat.format("{0} device: {1}", 
        			LOG_MSG_PREFIX, this.getDisplayName(null)));
        }
        
		NanoJobManager jobManager = getControlManager().getNanoJobManager();
		if(null == jobManager) {
			LOG.log(Level.SEVERE , LexiconUtil.getLexicon().getText( "Job.Manager.is.null", 
    				new Object[] {  LOG_CLASS_PREFIX, "fireFullTeachToController()"} ));
			return;
		}
		NanoJobContext teachContext = jobManager.create( 
		NanoJobContext.Operation.FULL_APPLICATION_TEACH, true, LOG, getDeviceName());
		// Sampled before teaching for the refusal translation below.
		boolean wasEmpty = getControlManager().isControllerEmpty();
		
		BIrmOperationsMonitorJob irmOperationsMonitorJob = 
				new BIrmOperationsMonitorJob( Thread.currentThread(), device );
		BOrd ord = BJobService.getService().submit( irmOperationsMonitorJob, teachContext );
		BObject resolve = ord.resolve( this ).get();
		if(resolve instanceof BIrmOperationsMonitorJob) {
			job = ((BIrmOperationsMonitorJob)resolve);
		}
		
		try 
		{			
			addSubscriptionForIrmProgram( this );
			getControlManager().disableTheModelSelectionOnControlManager();
			performSyncBacnetParamsOnTeach( teachArgs, job );
        	// Compression type and file encryption follow what the controller firmware supports,
        	// as reported by the control manager.
        	BCompressionTypeEnum compressionType = 
        			getControlManager().getCompressionTypeBasedOnFirmwareVersion();
        	boolean firmwareSupportFileEncryption = getControlManager().isFirmwareSupportFileEncryption();
        	
        	getControlManager().runFullTeachToController( teachArgs, false, job, false, compressionType, 
        			firmwareSupportFileEncryption );
        	teachContext.success( LexiconUtil.getDisplayText( NanoMessage.TEACH_OK) );
        	// Modified-property tracking is cleared only after a successful full teach.
        	getControlManager().getModifiedProperties().removeAll();
        	
        } catch( IrmProgramException e )
        {
        	teachContext.failed(e);
        	if( !wasEmpty && (e.getNanoError() == NanoError.CONTROLLER_REFUSED)) {
        		e = new IrmProgramException(NanoError.CONTROLLER_FAILED_TEACH);
        	}
        	messageBox( e );
    	} catch( InterruptedException e )
        {
    		teachContext.failed(e);
    		// An interrupt is reported as a cancelled download. The thread's interrupt flag is
    		// restored afterwards.
    		IrmProgramException ex = new IrmProgramException(
    				NanoError.APPLICATION_FILE_DOWNLOAD_CANCELLED, "", 
    				new Object[] { getProgram().getDeviceName() });
    		messageBox( ex );
    		Thread.currentThread().interrupt();
        }
    	catch(Exception e) {
    		teachContext.failed(e);
    		if(LOG.isLoggable(Level.SEVERE)){
    		  LOG.log(Level.SEVERE, "", e);
    		}
    	} finally {
    		// Proxy points are re-enabled on every exit path.
    		device.enableDisableProxyPoints(true);
    		getControlManager().triggerLiveProcessing();
    		removeTheSubscriptionOnIrmProgram( this );
    		getControlManager().enableTheModelSelectionOnControlManager();
    	}
	}

public void performSyncBacnetParamsOnTeach(BTeachToControllerArguments teachArgs, BJob jobTeach) throws Exception
{
   
  // BACnet values are pulled from the controller only when the device status and object ID are
  // valid and the option asks to update before teaching. An unreachable device is noted as failed
  // in the job log, but the teach still proceeds.
  if(getIrmDevice().getStatus().isValid() && getIrmDevice().getObjectId().isValid()){
        
    if(teachArgs.getTeachOption().equals(BTeachParameterEnum.UpdateBacnetObjectsValueInApplicationAndTeach)){
      performSyncBacnetParams(jobTeach);
    }
  }else{
    jobTeach.log().failed(lex.getText("NanoError.DEVICE_DOWN"));
  }
}

private void performSyncBacnetParams(BJob jobTeach) 
{ 
  
  // Sync failures never abort a teach. Known errors become job log messages and anything else is
  // logged as failed.
  try {
    getControlManager().runSyncBacnetParametersFromDeviceToApplication(jobTeach);

  } 
  catch (Exception e) {
    
    if (e instanceof IrmProgramException &&  
      ((IrmProgramException)e).getNanoError()== NanoError.CONTROLLER_REFUSED) {
      jobTeach.log().message(lex.getText("sync.bacnet.object.skipped", new Object[]{getIrmDevice().getDeviceName()}));        
    }else if(e instanceof IrmProgramException &&  
      ((IrmProgramException)e).getNanoError() == NanoError.CANT_UPDATE_FROM_EMPTY_CONTROLLER){
      jobTeach.log().message(lex.getText("ctrl.empty.sync.bacnet.object.skipped", new Object[]{getIrmDevice().getDeviceName()})); 
    }else if(e instanceof IrmProgramException &&  
      ((IrmProgramException)e).getNanoError() == NanoError.ALL_BACNET_OBJS_NOT_SYNCED){
      jobTeach.log().message(lex.getText("NanoError.ALL_BACNET_OBJS_NOT_SYNCED", new Object[]{getIrmDevice().getDeviceName()})); 
    }
    else {
      jobTeach.log().failed(lex.getText("sync.bacnet.object.failed", new Object[]{getIrmDevice().getDeviceName()}));      
    }
  }
}

/***************************************
 * GENERATE Application FILE CODE
 *******************************************/
public void doGenerateApplicationFileAndSaveToFile(BFileGenerationArguments fileArgs, Context ctx) 
{
  // Builds the file on a new thread, so the action returns before generation.
  new Thread(() -> fireGenerateApplicationFile(fileArgs, ctx)).start();
}

private void fireGenerateApplicationFile(BFileGenerationArguments fileArgs, Context ctx) {
  final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".fireGenerateApplicationFile:{" + Thread.currentThread().getName() + "}'" + getDeviceName() + "'";
  BIrmBacnetDevice device = getIrmDevice();
  if (!Sys.isStation() || !Sys.atSteadyState() || null == device) {
    return;
  }
  //verify all supported brand and model
  if (!(device.checkAndShowErrorIfBrandOrModelNotSupported())) {
    return;
  }
  if (device.isCommissionJobRunning()) {
    messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
    return;
  }
  if (LOG.isLoggable(Level.FINEST)) {
    LOG.log(Level.FINEST, MessageFormat.format("{0} device: {1}", LOG_MSG_PREFIX, getDisplayName(null)));
  }
  NanoJobManager jobManager = getControlManager().getNanoJobManager();
  if (null == jobManager) {
    LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "fireGenerateApplicationFile()"}));
    return;
  }
  NanoJobContext generateAppFileContext = jobManager
          .create(NanoJobContext.Operation.GENERATE_APPLICATION_FILE, true, LOG, getDeviceName());
  BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), device);
  BOrd ord = BJobService.getService().submit(irmOperationsMonitorJob, generateAppFileContext);
  BObject resolve = ord.resolve(this).get();
  if (resolve instanceof BIrmOperationsMonitorJob) {
    this.job = (BIrmOperationsMonitorJob) resolve;
  }
  // No subscription is taken and no finally block is present. The context still ends with success
  // or failed on each path.
  try {
    device.checkJob();
    getControlManager().runGenerateApplicationFile(fileArgs);
    device.checkJob();
    generateAppFileContext.success(LexiconUtil.getDisplayText(NanoMessage.APPLICATION_FILE_GENERATE_OK));
  } catch (IrmProgramException e) {
    generateAppFileContext.failed(e);
    // The user sees APPLICATION_FILE_CONSTRUCTION_FAILED carrying the original message, while the
    // context records the original exception.
    IrmProgramException exc = new IrmProgramException(NanoError.APPLICATION_FILE_CONSTRUCTION_FAILED, "", new Object[]{e.getMessage()});
    messageBox(exc);
  } catch (Exception e) {
    generateAppFileContext.failed(e);
    if (LOG.isLoggable(Level.SEVERE)) {
      LOG.log(Level.SEVERE, "", e);
    }
  }
}
  public BSylkDeviceTableData getSylkScheduleMappingTable()
  {
    // Every schedule mapping entry becomes a generated row in a new table, in the map's iteration
    // order.
    Collection<BSylkScheduleMappingEntry> values = sylkScheduleMapping.values();
    BSylkDeviceTableData sylkDeviceTableData = new BSylkDeviceTableData();
    Iterator<BSylkScheduleMappingEntry> iterator = values.iterator();
    while (iterator.hasNext()) {
      BSylkScheduleMappingEntry sylkScheduleMappingEntry = iterator.next();
      sylkDeviceTableData.add("row?" , sylkScheduleMappingEntry );
    }
    return sylkDeviceTableData;
  }

  public boolean isTR42ParamLimitsEditable()
  {
    return false;
  }
  public boolean enableCategoriesParamsNodeOnSylkDevice()
  {
    return enableCategoriesParamsNodeOnSylkDevice;
  }
  public void setEnableCategoriesParamsNodeOnSylkDevice(boolean enable)
  {
    enableCategoriesParamsNodeOnSylkDevice = enable;
  }

  public void doToggleParameterDefaultActionVisibility(BBoolean isHidden) 
  {
    // BQL finds every IrmFolder below this program, at any depth.
    String bqlIrmFolderQuery = "|bql:select from honIrmConfig:IrmFolder";
    BOrd ord = BOrd.make(getNavOrd() + bqlIrmFolderQuery);
    BITable result = (BITable) ord.resolve(this).get();
    Cursor<?> cursor = result.cursor();
    while(cursor.next())
    {
      BIrmFolder irmFolder = (BIrmFolder)cursor.get();
      Slot setParameterDfltSlot = irmFolder.getSlot(BIrmFolder.setParametersToDefault.getName());
      int paramDftFlag = irmFolder.getFlags(setParameterDfltSlot);
      
      // TRUE clears the hidden flag and so shows the action. FALSE hides it.
      if(isHidden.getBoolean())
      {
        irmFolder.setFlags(setParameterDfltSlot, paramDftFlag & ~Flags.HIDDEN);
      }
      else
      {
        irmFolder.setFlags(setParameterDfltSlot, paramDftFlag | Flags.HIDDEN);
      }
    }
  }
  
	// Collects function blocks directly in the folder plus those inside nested sub folders, at any
	// depth. Blocks in nested IrmFolders are not included.
	public List<BNanoFunctionBlock> getChildNanoFunctionBlocksOfIrmFolder(BIrmFolder irmFolder) {
		List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<>();
		BComponent[] childComponents = irmFolder.getChildComponents();
		for(BComponent component : childComponents) {
				if(component instanceof BNanoFunctionBlock) {
					nanoFunctionBlocks.add((BNanoFunctionBlock)component);
				}
				else if(component instanceof BIrmSubFolder) {
					nanoFunctionBlocks.addAll(getChildNanoControlsFromSubFolder((BIrmSubFolder) component));
				}
		}
	 return nanoFunctionBlocks;
	}

  // Direct BINanoControl children are added as they are. Only children that fail that test but are
  // sub folders have their function blocks added in their place.
  @Override
	public List <BINanoControl> getNanoControls(BComponent parent) {
		List<BINanoControl> nanoControls = new ArrayList <>();
		BComponent[] childComponents = parent.getChildComponents();
		for(BComponent component : childComponents) {
			if(component instanceof BINanoControl) {
				nanoControls.add((BINanoControl)component);
			}
			else if(component instanceof BIrmSubFolder) {
				nanoControls.addAll(getChildNanoControlsFromSubFolder((BIrmSubFolder) component));
			}
		}
	 return nanoControls;
	}
  
	// Recursive: descends through sub folders of any depth and returns their function blocks
	// flattened into one list.
	public List<BNanoFunctionBlock> getChildNanoControlsFromSubFolder(BIrmSubFolder irmSubFolder) {
		List<BNanoFunctionBlock> nanoFbs = new ArrayList<>();
		BComponent[] childComponents = irmSubFolder.getChildComponents();
		for(BComponent component : childComponents) {
			 if(component instanceof BNanoFunctionBlock) {
				nanoFbs.add((BNanoFunctionBlock)component);
		         }
		 else if(component instanceof BIrmSubFolder) {
			   nanoFbs.addAll(getChildNanoControlsFromSubFolder((BIrmSubFolder) component));
			} 
		}
	  return nanoFbs;
	 }
  
  public BINanoControl[] getNanoControlsArray (BIrmFolder irmFolder) {
    List <BINanoControl> nanoControls = getNanoControls(irmFolder);
    return nanoControls.toArray(new BINanoControl[nanoControls.size()]);
  }
  
  // A BQL query below this program's nav ord, so folders at any depth are returned.
  public List<BIrmFolder> getIRMFolders(){
    String bqlIrmFolderQuery = "|bql:select from honIrmConfig:IrmFolder";
    
    List<BIrmFolder> irmFolders = new ArrayList<>();
    BOrd ord = BOrd.make(getNavOrd() + bqlIrmFolderQuery);
    BITable result = (BITable) ord.resolve(this).get();
    Cursor<?> cursor = result.cursor();
    while(cursor.next()){
      irmFolders.add((BIrmFolder)cursor.get());
    }
    return irmFolders;
  }
  
  public List<BIrmSubFolder> getIRMSubFolders(){
    String bqlIrmSubFolderQuery = "|bql:select from honIrmConfig:IrmSubFolder";
    List<BIrmSubFolder> irmSubFolders = new ArrayList<>();
    BOrd ord = BOrd.make(getNavOrd() + bqlIrmSubFolderQuery);
    BITable result = (BITable) ord.resolve(this).get();
    Cursor<?> cursor = result.cursor();
    while(cursor.next()){
      irmSubFolders.add((BIrmSubFolder)cursor.get());
    }
    return irmSubFolders;
  }
  public List<IIrmFolder> getIRMSupportedFolders(){
              
    String [] types = {"honIrmConfig:IrmFolder" , "honIrmConfig:IrmSubFolder"};
    // The control manager's cursor covers both folder types.
    Cursor<?> cursor = getControlManager().getRelatedFbCursor (types);
    List<IIrmFolder> irmSupportedFolders = new ArrayList<>();
    while (cursor.next()) {
      irmSupportedFolders.add((IIrmFolder)cursor.get());
    }
    return irmSupportedFolders;
 } 
  
  @Override
  public List<BNanoFunctionBlock> getNanoFunctionBlocks(){
    String bqlFBQuery = "|bql:select from honIrmConfig:NanoFunctionBlock";
    List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<>();
    BOrd ord = BOrd.make(getNavOrd() + bqlFBQuery);
    BITable result = (BITable) ord.resolve(this).get();
    Cursor<?> cursor = result.cursor();
    while(cursor.next()){
      nanoFunctionBlocks.add((BNanoFunctionBlock)cursor.get());
    }
    return nanoFunctionBlocks;
  }
  
  public List<BNanoFunctionBlock> getAllBacnetFunctionBlocks(){
    
    List<BNanoFunctionBlock> bacnetPointList = new ArrayList<>();
    
    // Of all function blocks, keeps those whose type ID ComponentHelper reports as a BACnet
    // object.
    Cursor<?> c = getControlManager().getRelatedFbCursor(BNanoFunctionBlock.TYPE.getTypeInfo().toString());
    
    // A null cursor yields an empty list.
    while (c !=null && c.next()){
      
      BNanoFunctionBlock comp = (BNanoFunctionBlock) c.get();
      
      if(ComponentHelper.isBacnetObject(comp.nx().getNanoFBType().getTypeId())){
        
        bacnetPointList.add((BNanoFunctionBlock) c.get());
      }
    }
    
    return bacnetPointList;
  }
  
  
  public void updateAllSylkDevicesAndParamStatus(BStatus status, String message, PollFromWallModuleContext pollFromWallModuleContext)
  {
    BSylkDevice[] sylkDevices = getSylkDevices();
    for (BSylkDevice sylkDevice : sylkDevices) {


      // Params are updated before the device itself, and each set carries the poll context so the
      // changes can be told apart from user edits.
      List<BSylkParam> sylkParams = sylkDevice.getSylkParams(this);
      for (BSylkParam sylkParam : sylkParams) {
        setStatusOnSylkParam(sylkParam, status, message, pollFromWallModuleContext);
      }

      sylkDevice.set(BSylkDevice.status, status, pollFromWallModuleContext);
      sylkDevice.set(BSylkDevice.faultCause, BString.make(message), pollFromWallModuleContext);
    }
  }

  private void setStatusOnSylkParam(BSylkParam sylkParam, BStatus status, String message, PollFromWallModuleContext pollFromWallModuleContext)
  {
    sylkParam.set(BSylkParam.status, status, pollFromWallModuleContext);
    sylkParam.set(BSylkParam.faultCause, BString.make(message), pollFromWallModuleContext);
  }
  
  public int getUniqueId()
  {
    // Increments the persisted counter and returns the new value, so a fresh program hands out 1,
    // then 2. changed() keeps these bumps out of folder change handling.
    setUniqueNumber(getUniqueNumber()+1);
    return getUniqueNumber();
  }

  public void reorderComponentCompositeSlotOrder(BComponent component, Map<Integer, String> compositeSlotOrder)
  {
    if(null != compositeSlotOrder && null != component){
    	// The TreeMap orders the given slot names by their integer keys. For {2:"b", 1:"a"} with
    	// dynamic slots [x, a, b], the new order is [a, b, x].
    	TreeMap<Integer, String> sortedCompositedSlotMap = new TreeMap<Integer, String>();
    	sortedCompositedSlotMap.putAll(compositeSlotOrder);

    	Collection<String> sortedCompositedSlotNames = sortedCompositedSlotMap.values();

    	List<Property> compositedSlotProperties = new ArrayList<>();
    	List<Property> otherProperties = new ArrayList<>();

      Property[] currentproperties = component.getDynamicPropertiesArray();

      for (Property property : currentproperties) {
        if (!sortedCompositedSlotNames.contains(property.getName())) {
          otherProperties.add(property);
        }
      }

      for (String slotName : sortedCompositedSlotNames) {
        // A name missing on the component adds null to the list that is passed to reorder.
        compositedSlotProperties.add(component.getProperty(slotName));
      }

      List<Property> orderedPropertiesList = new ArrayList<>();
      orderedPropertiesList.addAll(compositedSlotProperties);
      orderedPropertiesList.addAll(otherProperties);

      component.reorder(orderedPropertiesList.toArray(new Property[orderedPropertiesList.size()]));
    }
  }

  public void doUpdateAllBacnetObjectValuesFromControllerToApplication(Context ctx)
  {
    // The sync runs on a new thread, so the action returns at once.
    new Thread(() -> fireSyncBacnetParametersFromDeviceToApplication(ctx)).start();
  }

  // Answered by enableCategoriesParamsNodeOnSylkDevice. Default true.
  private boolean enableCategoriesParamsNodeOnSylkDevice = true;

	// Both static lists are built at class initialisation. The getters below hand out copies, so
	// callers cannot change them.
	private static List<BrandSupportedData> brandsData = ModelFeatureCompatibilityXMLParser.getBrandsData();
	private static List<DeviceModelEnum> beatsSupportedModels = updateBEATSSupportedDeviceModels();

	private boolean validateSylkPowerConsumption = true;

	// Cached by getNetwork on first use.
	private BBacnetNetwork bacnetNetwork;


	private void fireSyncBacnetParametersFromDeviceToApplication(Context ctx)
	{

		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".doSyncBacnetParametersFromDeviceToApplication:{" + Thread.currentThread().getName() + "}'" + getDeviceName() + "'";
		BIrmBacnetDevice device = getIrmDevice();

		if (!Sys.isStation() || !Sys.atSteadyState() || (null == device)){
			return;
		}

		if(!device.checkAndShowErrorIfBrandOrModelNotSupported())
		{
			return;
		}

		// A lost communication status and an invalid device status stop the sync with a
		// device-down notification. An invalid object ID gets the BACnet-unconfigured text
		// instead.
		if (!getControlManager().getCommunicationStatus())
		{
			messageBox(lex.getText("NanoError.DEVICE_DOWN.Title"), lex.getText("NanoError.DEVICE_DOWN"));
			return;
		}

		if (!device.getStatus().isValid())
		{
			if (device.getObjectId().isValid())
			{
				messageBox(lex.getText("NanoError.DEVICE_DOWN.Title"), lex.getText("NanoError.DEVICE_DOWN"));
			}
			else
			{
				messageBox(lex.getText("NanoError.DEVICE_DOWN.Title"), lex.getText("NanoError.DEVICE_BACNET_UNCONFIGURED"));
			}
			return;
		}

		if (device.isCommissionJobRunning())
		{
			messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
			return;
		}

		if (LOG.isLoggable(Level.FINEST))
		{
			LOG.log(Level.FINEST, MessageFormat.format("{0} device: {1}", LOG_MSG_PREFIX, getDisplayName(null)));
		}

		NanoJobManager jobManager = getControlManager().getNanoJobManager();

		if (null == jobManager)
		{
			LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "fireSyncBacnetParametersFromDeviceToApplication()"}));
			return;
		}

		NanoJobContext syncContext = jobManager.create(NanoJobContext.Operation.SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION, true, LOG, getDeviceName());
		boolean wasEmpty = getControlManager().isControllerEmpty();

		BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread() , device);

		BOrd ord = BJobService.getService().submit(irmOperationsMonitorJob, syncContext);
		BObject resolve = ord.resolve(this).get();
		if (resolve instanceof BIrmOperationsMonitorJob)
		{
			job = (BIrmOperationsMonitorJob) resolve;
		}

		try
		{
			device.checkJob();

			this.addSubscriptionForIrmProgram(this);
			getControlManager().disableTheModelSelectionOnControlManager();

			getControlManager().runSyncBacnetParametersFromDeviceToApplication(job);

			syncContext.success(LexiconUtil.getText(NanoMessage.SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION_OK, new Object[]{getDeviceName()}));
		}
		catch (IrmProgramException e)
		{
			syncContext.failed(e);

			// A refusal from a controller that already held an application is reported as a failed
			// sync.
			if (!wasEmpty && e.getNanoError() == NanoError.CONTROLLER_REFUSED)
			{
				e = new IrmProgramException(NanoError.SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION_FAILED);
			}

			messageBox(e);
		}
		catch (Exception e)
		{
			syncContext.failed(e);

			if (LOG.isLoggable(Level.SEVERE))
			{
				LOG.log(Level.SEVERE, "", e);
			}
		}
		finally
		{
			// Values are requested again with the argument 100, whether or not the sync succeeded.
			getControlManager().triggerRunRequestValues(100);
			this.removeTheSubscriptionOnIrmProgram(this);
			getControlManager().enableTheModelSelectionOnControlManager();
		}

	}


	/**
	 * This method used to get the relative ord with respect to IRM program.
	 */
	public String getRelativeOrdWRTIRMProgram(BIrmProgram irmProgram , BOrd ord)
	{
		if(null != ord && !ord.isNull() && null != irmProgram)
		{
			String irmProgramSlotPathOrd = irmProgram.getSlotPathOrd().toString();
			// The ord is resolved against the program. Anything that does not resolve to a
			// component gives the encoded null ord.
			BObject resolve = ord.resolve(irmProgram).get();
			if (resolve instanceof BComponent)
			{
				BComponent component = (BComponent) resolve;
				String componentOrd = component.getSlotPathOrd().toString();
				// Removes the program's slot path text from the component's path. For example,
				// with program "slot:/Prog" and component "slot:/Prog/Folder/Fb", the result is
				// "/Folder/Fb". A component outside the program, also one in a sibling whose name
				// begins with the program's name, keeps its full path.
				String componentRelOrd = componentOrd.equals(irmProgramSlotPathOrd) ? ""
					: componentOrd.replace(irmProgramSlotPathOrd + "/", "/");
				return componentRelOrd;
			}
		}
		return BOrd.NULL.encodeToString();
	}

	/**
	 * This method used to get the Absolute ord with respect to IRM program.
	 */
	public String getAbsoluteOrdWRTIRMProgram(BIrmProgram irmProgram , String ord)
	{
		if(null != ord && null != irmProgram)
		{
			// Any string containing "slot:/" is treated as absolute and returned unchanged.
			// "/Folder/Fb" becomes "slot:/Prog/Folder/Fb" for a program at "slot:/Prog".
			if(ord.contains("slot:/"))
			{
				return ord;
			}

			String irmProgramSlotPathOrd = irmProgram.getSlotPathOrd().toString();
			return irmProgramSlotPathOrd+ord;
		}
		return BOrd.NULL.encodeToString();
	}

	/**
	 * Submits a job that checks whether the IRM program's application is
	 * compatible with the controller.
	 */
	public void doCheckApplicationCompatibility(Context context)
	{
		BIrmBacnetDevice device = getIrmDevice();

		// Requires a started station, a parent device and a running program.
		if(!Sys.isStationStarted() || null == device || !isRunning())
		{
			return;
		}

		if(!device.checkAndShowErrorIfBrandOrModelNotSupported())
		{
			return;
		}

		if (device.isCommissionJobRunning())
		{
			messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
			return;
		}

		// The compatibility job becomes the current job and is submitted without a context.
		job = new BCheckApplicationCompatibiltyJob(this);

		job.submit(null);
	}

	public static  Map<BNanoFunctionBlock, String[]> validationAllFunctionBlocks(BIrmProgram irmProgram , String modelName)
	{
		// The control manager runs the check. The map pairs each function block with its messages
		// for the given model.
		return irmProgram.getControlManager().checkAllFunctionBlockCompatibilityValidation(modelName);
	}

	/**
	 * Activates the provided link when running in a station.
	 */
	public static void activeLink(BLink link)
	{
		if(Sys.isStation())
		{
			// Outside a station the link is left inactive.
			link.activate();
		}
	}

	/**
	 * Retrieves the target function blocks linked through the knobs of a component.
	 * @param component the information will be extracted on this object
	 * @return A list of function blocks.
	 */
	public static List<BNanoFunctionBlock> getTargetFunctionBlockFromComponentKnobs(BComponent component)
	{
		List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<>();
		if (null == component)
		{
			return nanoFunctionBlocks;
		}
		Knob[] knobs = component.getKnobs();
		nanoFunctionBlocks = getTargetFunctionBlockFromKnobs(knobs);
		return nanoFunctionBlocks;
	}

	public static List<BNanoFunctionBlock> getTargetFunctionBlockFromKnobs(Knob[] knobs) {
		List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<>();
		for (int i = 0; i < knobs.length; i++)
		{
			// Each knob's link is traced to its target. Only targets that are function blocks are
			// kept, in knob order.
			FunctionBlockAndSlotFromLink targetFBAndSlotFromLinkForComposite = ComponentHelper.getTargetFBAndSlotFromLinkForComposite(knobs[i].getLink());
			if(targetFBAndSlotFromLinkForComposite.getFb() instanceof BNanoFunctionBlock)
			nanoFunctionBlocks.add((BNanoFunctionBlock) targetFBAndSlotFromLinkForComposite.getFb());
		}
		return nanoFunctionBlocks;
	}

	/**
	 * Retrieves the function blocks targeted by the given links.
	 * @param links the links to inspect
	 * @return A list of function blocks.
	 */
	public static List<BNanoFunctionBlock> getTargetFunctionBlockFromLinks(BLink[] links)
	{
		List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<>();
		for (int i = 0; i < links.length; i++)
		{
			FunctionBlockAndSlotFromLink targetFBAndSlotFromLinkForComposite = ComponentHelper.getTargetFBAndSlotFromLinkForComposite(links[i]);
			if(targetFBAndSlotFromLinkForComposite.getFb() instanceof BNanoFunctionBlock)
			nanoFunctionBlocks.add((BNanoFunctionBlock) targetFBAndSlotFromLinkForComposite.getFb());
		}
		return nanoFunctionBlocks;
	}

	/**
	 * Update the list of function blocks used in the program for the
	 * annotation. Each function block is marked as changed for its facets, annotation and display names.
	 * @param manager the control manager notified of the changes
	 * @param nanoFunctionBlocks List of function blocks
	 */
	public static void updateAnnotationFlagOnNanoFunctionBlock(BIrmControlManager manager, List<BNanoFunctionBlock> nanoFunctionBlocks)
	{
		if(null == manager || null == nanoFunctionBlocks)
		{
			return;
		}
		for (BNanoFunctionBlock nanoFunctionBlock : nanoFunctionBlocks)
		{
			// Each block is reported to the manager as changed, with flags for facets, annotation
			// and display names.
			manager.changed(nanoFunctionBlock, null, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
		}
	}

	private static List<DeviceModelEnum> updateBEATSSupportedDeviceModels()
	{
		List<DeviceModelEnum> supportedModels = new ArrayList<>();
		// Gathers the models declared by every concrete registered type implementing
		// BISupportedModels, using one instance of each.
		TypeInfo[] concreteTypes = Sys.getRegistry().getConcreteTypes(BISupportedModels.TYPE.getTypeInfo());
		for (int i = 0; i < concreteTypes.length; i++)
		{
			supportedModels.addAll(((BISupportedModels)concreteTypes[i].getInstance()).getSupportedModels());
		}
		return supportedModels;
	}

	public static final List<DeviceModelEnum> getBEATSSupportedModels()
	{
		return new ArrayList<>(beatsSupportedModels);
	}

	public static final List<BrandSupportedData> getBrandsData()
	{
		return new ArrayList<>(brandsData);
	}

	public boolean validateSylkPowerConsumption()
	{
		return getValidateSylkPowerConsumption();
	}

	public boolean getValidateSylkPowerConsumption()
	{
		return validateSylkPowerConsumption;
	}

	public void setValidateSylkPowerConsumption(boolean validateSylkPowerConsumption)
	{
		this.validateSylkPowerConsumption = validateSylkPowerConsumption;
	}

	/*
	 Converts all TextAs and WsTextBlocks to IrmWsTextBlock, copies the annotation and sets the IrmWsTextBlock properties to look the same as the replaced TextA or WsTextBlock.
	 The replacements of TextAs always get a border.
	 */
	public void doReplaceTextABlockAndWsTextBlocksWithIrmWsTextBlock()
	{
		// The subscription stops the swap-out timer during the replacement and is released at the
		// end. No finally block guards it.
		addSubscriptionForIrmProgram(this);
		getControlManager().disableTheModelSelectionOnControlManager();

		final String types[] = { "honIrmControl:TextA", "baja:WsTextBlock" };
		// Finds every TextA and WsTextBlock through the control manager's cursor.
		Cursor<?> cursor = getControlManager().getRelatedFbCursor(types);

		List<BComponent> components = new ArrayList<>();
		while (cursor.next())
		{
			BComponent fb = (BComponent)cursor.get();
			BComponent folder = (BComponent) fb.getParent();

			LOG.log(Level.FINEST, "Replacing " + fb.getName() + "with BIrmWsTextBlock type");
			BIrmWsTextBlock irmTextBlock = new BIrmWsTextBlock();
			// The replacement is added next to the old block under a generated name, before the
			// old block is removed.
			folder.add("TextBlock?", irmTextBlock);

			if(fb.getType().getTypeName().equals("TextA"))
			{
				// A TextA's text comes from its annotation property. Its position and width are
				// copied, with a fixed last argument of 2, and it always gets a border.
				BValue value = fb.get(SlotPath.escape(AutomaticProperties.ANNOTATION.getText()));
				if (null!=value)
				{
					irmTextBlock.setText(value.toString());
				}
				BINanoControl fb1 = (BINanoControl) fb;
				BWsAnnotation textBlockAnnotation = BWsAnnotation.make(fb1.getWsAnnotation().p, fb1.getWsAnnotation().q, fb1.getWsAnnotation().wixelWidth, 2);
				irmTextBlock.setWsAnnotation(textBlockAnnotation);
				irmTextBlock.setBorder(true);
				components.add(fb);
			}
			else if(fb instanceof BWsTextBlock)
			{
				// A WsTextBlock's text, annotation geometry and look are all copied field by
				// field.
				irmTextBlock.setText(((BWsTextBlock)fb).getText());
				BWsTextBlock fb1 = (BWsTextBlock) fb;
				BWsAnnotation textBlockAnnotation = BWsAnnotation.make(fb1.getWsAnnotation().p, fb1.getWsAnnotation().q, fb1.getWsAnnotation().wixelWidth, fb1.getWsAnnotation().wixelHeight);
				irmTextBlock.setWsAnnotation(textBlockAnnotation);
				// Set all fields same as of TextBlock.
				irmTextBlock.setBackground(fb1.getBackground());
				irmTextBlock.setForeground(fb1.getForeground());
				irmTextBlock.setFont(fb1.getFont());
				irmTextBlock.setBorder(fb1.getBorder());
				irmTextBlock.setSelectable(fb1.getSelectable());
				components.add(fb1);
			}
		}

		// Removal happens after the cursor loop, so the loop is not changing the tree it is
		// iterating.
		for (BComponent component : components)
		{
			BComponent parent = (BComponent) component.getParent();
			if (parent != null)
			{
				parent.remove(component);
			}
		}
		this.removeTheSubscriptionOnIrmProgram(this);
		getControlManager().enableTheModelSelectionOnControlManager();
	}

	public static void refreshWBViews()
	{
		// Raised as a notification, so open views can refresh.
		BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
		refreshNotify.raise(true);
	}

	/**
	 * Broadcasts the YouAre message as an unconfirmed private transfer from a separate thread.
	 */
	public void sendUPTYouAreMessage(YouAreMessage message)
	{
		// The caller's thread waits one second before the send thread starts. An interrupt during
		// the wait restores the flag and the send goes ahead.
		try {Thread.sleep(1000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }

		new Thread(()-> {
			{
				try {
					// Broadcast globally with the same literal vendor ID and service number as the
					// VENDOR_ID_HON and UNCONFIRMED_PRIVATE_MESSAGE_SERVICE_CODE constants. BACnet
					// errors are logged at FINEST only.
					getNetwork().getBacnetComm().unconfirmedPrivateTransfer(
							BBacnetAddress.GLOBAL_BROADCAST_ADDRESS,
							17,
							124,
							message.encode());
					LOG.finest(message.getClass().getName() + ": YouAre thread >" + ByteArrayUtil.toHexString(message.encode()) + "<");

				} catch (BacnetException e) {
					LOG.log(Level.FINEST, message.getClass().getName() + ": YouAre: " + e.toString(), e);
				}
			}
		}
		).start();
	}

	/**
	 * Broadcasts the YouAre message as a confirmed private transfer from a separate thread.
	 */
	public void sendCPTYouAreMessage(YouAreMessage message)
	{
		try {Thread.sleep(1000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }

		new Thread(()-> {
				{
					try {
						// Same flow as the unconfirmed send, but with the confirmed service, whose
						// number equals CONFIRMED_PRIVATE_MESSAGE_SERVICE_CODE.
						getNetwork().getBacnetComm().confirmedPrivateTransfer(
								BBacnetAddress.GLOBAL_BROADCAST_ADDRESS,
								17,
								132,
								message.encode());
						LOG.finest(message.getClass().getName() + ": YouAre thread >" + ByteArrayUtil.toHexString(message.encode()) + "<");

					} catch (BacnetException e) {
						LOG.log(Level.FINEST, message.getClass().getName() + ": YouAre: " + e.toString(), e);
					}
				}
		       }
		).start();
	}

	private BBacnetNetwork getNetwork()
	{
		// Looked up once among the ancestors and cached. If none is found, null is cached and the
		// lookup runs again next time.
		if (bacnetNetwork == null)
		{
			bacnetNetwork = ComponentHelper.findParent(this, BBacnetNetwork.class);
		}

		return bacnetNetwork;
	}

	public static void printBytes(byte[] bytes)
	{
		for(int i = 0; i < bytes.length; i++)
		{
			// Writes each byte as two upper-case hex digits and a space to standard output, e.g.
			// "0A FF ".
			System.out.printf("%02X ", bytes[i]);
		}
		System.out.println();
	}

public static BIPConfiguration getIPConfiguration(BComponent childComponent) {
  if (null == childComponent)
      return null;

  // Starts at the parent, so the component itself is never returned. Null when no ancestor
  // matches.
  BComplex parent = childComponent.getParent();
  while (!(parent instanceof BIPConfiguration)) {
      if (null == parent)
          return null;

      parent = parent.getParent();
  }
  return (BIPConfiguration) parent;
}

public static BIrmProgram getIrmProgram(BComponent childComponent) {
  if (null == childComponent)
      return null;

  // Same upward walk, stopping at the first BIrmProgram ancestor of any subclass.
  BComplex parent = childComponent.getParent();
  while (!(parent instanceof BIrmProgram)) {
      if (null == parent)
          return null;

      parent = parent.getParent();
  }
  return (BIrmProgram) parent;
}

public static BIrmBacnetDevice getIrmBacnetDevice(BComponent childComponent) {
  if (null == childComponent)
      return null;

  // Same upward walk, stopping at the first IRM BACnet device.
  BComplex parent = childComponent.getParent();
  while (!(parent instanceof BIrmBacnetDevice)) {
      if (null == parent)
          return null;

      parent = parent.getParent();
  }
  return (BIrmBacnetDevice) parent;
}

/**
* Get the memory resource data.
* @return the memoryResourceData
*/
public MemoryResourceData getMemoryResourceData() {
  return memoryResourceData;
}

public static String getSylkParamName(BSylkParam sylkParam) {
  if (null == sylkParam)
      return null;

  return sylkParam.getName();
}

  /**
   * Initialises the memory resource limits from the model specific values of the control manager.
   */
  public BIrmProgram() {
    // Field initialisers run before the constructor body, so memoryResourceData already exists.
    // Every limit is copied from the default control manager's model-specific values.
    getMemoryResourceData().setFunctionBlockClientDataMaxLimitBytes(getControlManager().getModelSpecificMaxFBClientData());
    getMemoryResourceData().setIrmFolderClientDataMaxLimitBytes(getControlManager().getModelSpecificMaxFolderClientData());
    getMemoryResourceData().setFunctionBlockMaxPerFolderLimit(getControlManager().getModelSpecificMaxFBPerFolder());
    getMemoryResourceData().setMaxIrmFolder(getControlManager().getModelSpecificIrmFolderLimit());
    getMemoryResourceData().setMaxNanoComponents(getControlManager().getMaxNanoComponentsSupported());
    getMemoryResourceData().setMaxOutSaveEnabledLimit(getControlManager().getModelSpecificOutSaveEnabledLimit());
  }

  public Map<String,BSylkParam> getSylkParams(BSylkDevice sylkDevice) {
      Map<String,BSylkParam> sylkParams = new HashMap<>();
      if(null == sylkDevice){
          return sylkParams;
      }


      // BQL selects the Sylk params whose device tag equals the device's slot name.
      BOrd paramsOfSylkDeviceOrd = BOrd.make(new StringBuilder().append(getNavOrd().toString())
              .append(PARAM_QUERY)
              .append(" where sylkDevice.tag='")
              .append(sylkDevice.getName())
              .append("'").toString());

      BITable<?> result = ((BITable<?>)paramsOfSylkDeviceOrd.resolve(Sys.getStation()).get());

      Cursor<?> c = result.cursor();
      while(c.next()){
          BSylkParam sylkParam = (BSylkParam) c.get();
          if(null!=sylkParam && !sylkParam.getHidden()){
              // Keys are category plus "_" plus the param name. A later param with the same key
              // replaces an earlier one.
              sylkParams.put(sylkParam.getCategory()+"_"+getSylkParamName(sylkParam), sylkParam);
          }
      }

      return sylkParams;
  }

  @Override
  public void notifySylkParamChangedToContainer(BComponent comp,
          Property property, Context context) {
      BIAbstractSylkContainer.super.notifySylkParamChangedToContainer(comp, property, context);
      /**
       * Update the Sylk device of the owning parameter block when a SylkParam changes
       */
      if (comp instanceof BSylkParam) {
          BSylkParamFunctionBlock sylkParamBlock = getSylkParamBlock(comp);
          if (sylkParamBlock != null) {
              // After the default handling, the owning parameter block is given the param's
              // current device tag.
              sylkParamBlock.setSylkDevice(((BSylkParam) comp).getSylkDevice().getTag());
          }
      }
  }

  private BSylkParamFunctionBlock getSylkParamBlock(BComponent comp) {
      BComplex parent = comp.getParent();
      // Only the structure param → BUiParameter → BSylkParamFunctionBlock is recognised. Anything
      // else gives null.
      if (parent instanceof BUiParameter) {
          parent = parent.getParent();
          if (parent instanceof BSylkParamFunctionBlock) {
              BSylkParamFunctionBlock sylkParamBlock = (BSylkParamFunctionBlock) parent;
              return sylkParamBlock;
          }
      }
      return null;
  }

  @Override
  public void notifySylkComponentSubscription(BComponent comp) {
      BIAbstractSylkContainer.super.notifySylkComponentSubscription(comp);
      // Sylk components are counted like operations, so the swap-out timer stays stopped while
      // they are subscribed.
      addSubscriptionForIrmProgram(comp);
  }

  @Override
  public void notifySylkComponentUnsubscription(BComponent comp) {
      BIAbstractSylkContainer.super.notifySylkComponentUnsubscription(comp);
      removeTheSubscriptionOnIrmProgram(comp);
  }

  public void addSubscriptionForIrmProgram(BComponent comp) {
      if (null == comp) {
          return;
      }
      // The lock is static, shared by all programs, though each program keeps its own count.
      synchronized (subscriberLock) {
          foldersAndFbSubscribed++;
      }
      stopTheActiveTimer();
  }

  private BIrmConfig getIrmConfig() {
      BIrmBacnetDevice device = getIrmDevice();
      if(null != device) {
          return device.getIrmConfig();
      }
      return null;
  }

  public void stopTheActiveTimer() {
      // Cancelling means clearing the helper's timer task.
      if (autoSwapHelper.getTimerTask() != null) {
          autoSwapHelper.setTimerTask(null);
      }
  }

  public void removeTheSubscriptionOnIrmProgram(BComponent comp) {
      if (null == comp) {
          return;
      }
      synchronized (subscriberLock) {
          // The count never goes below zero, even when removals outnumber additions.
          if (foldersAndFbSubscribed > 0) {
              foldersAndFbSubscribed--;
          }
      }

      startTheNewTimer();
  }

  public void startTheNewTimer() {
      // Reads the count outside the lock. The timer restarts only at zero and only while the
      // program is running.
      if (foldersAndFbSubscribed != 0) {
          return;
      }
      if (isRunning()) {
          autoSwapHelper.startTheTimerToAutoSwapOut(getIrmDevice());
      }
  }

  public boolean isCustomDefinedSendIntervalEnabled() {
      return true;
  }

  /**
   * Checks if PVID value write supported. PVID writes are not supported in apps
   * @return true, if is PVID value write supported
   */
  public boolean isPVIDValueWriteSupported() {
      return false;
  }

  /**
   * Converts BCustomSensorConfig to CustomCharacteristic class object
   * @param customConfig the custom sensor configuration
   * @return CustomCharacteristic
   */
  public static CustomCharacteristic getCustomCharacteristic(BCustomSensorConfig customConfig) {
      if (null != customConfig) {
          CustomCharacteristic customCharacteristic = new CustomCharacteristic();
          customCharacteristic.setCustCharacteristicName(customConfig.getSensorName());
          customCharacteristic.setCustCharacteristicIndex(customConfig.getSensorIndex());
          customCharacteristic.setCustomCharacteristicType(customConfig.getSensorType().getOrdinal());
          customCharacteristic.setCustomCharacteristicSpecificationUnit(customConfig.getSpecificationUnit().getUnitName());
          customCharacteristic.setCustomCharacteristicLowLimit(customConfig.getSensorLowLimit());
          customCharacteristic.setCustomCharacteristicHighLimit(customConfig.getSensorHighLimit());

          customCharacteristic.setCustomCharacteristicReadingOutsideLimit(customConfig.getSensorReadingOutsideLimit().getOrdinal());
          customCharacteristic.setCustomCharacteristicOffset(customConfig.getOffset());

          ArrayList<Linearization> linearizationData = new ArrayList<>();
          Array<BTabularConversion.XYPoint> xyPointsSorted = customConfig.getLinearization().getPoints().sort();

          for (int i = 0; i < xyPointsSorted.size(); i++) {
              BTabularConversion.XYPoint pt = xyPointsSorted.get(i);
              // Sensor type ordinals 0 and 1 scale x by 1000, ordinal 2 by 10, so x = 1.5 becomes
              // 1500 or 15. Points of other types are dropped. The points are sorted before
              // conversion.
              if ((customConfig.getSensorType().getOrdinal() == 0) 
                      || (customConfig.getSensorType().getOrdinal() == 1)) {
                  linearizationData.add(new Linearization(pt.x() * 1000, pt.y()));
              } else if (customConfig.getSensorType().getOrdinal() == 2) {
                  linearizationData.add(new Linearization(pt.x() * 10, pt.y()));
              }
          }

          customCharacteristic.setLinearizationData(linearizationData);
          return customCharacteristic;
      }

      return null;
  }

  /**
   * Upper limit for generated SylkSensorParam PVIDs.
   */
  private static final int SYLK_SENSOR_PARAM_PVID_MAX_LIMIT = 16428;

  /**
   * The SylkSendTableEntry reserved PVID.
   */
  private static final int SYLK_SKIP_SEND_TABLE_ENTRY = 61438;

  /**
   * Upper limit for generated SylkNonSensorParam PVIDs.
   */
  private static final int SYLK_NON_SENSOR_PARAM_PVID_MAX_LIMIT = 61437;

  /**
   * The SylkTimeParam PVID.
   */
  private static final int SYLK_PVID_FOR_TIME_YEAR = 61440;

  /**
   * The Sylk Time Parameter PVID.
   */
  private static final int SYLK_PVID_FOR_TIME_MONTH = 61441;

  /**
   * The Sylk Time Parameter PVID.
   */
  private static final int SYLK_PVID_FOR_TIME_DAY = 61442;

  /**
   * The Sylk Time Parameter PVID.
   */
  private static final int SYLK_PVID_FOR_TIME_HOUR = 61443;

  /**
   * The Sylk Time Parameter PVID.
   */
  private static final int SYLK_PVID_FOR_TIME_MINUTE = 61444;

  /**
   * The Sylk Time Parameter Reserved PVID.
   */
  private static final int SYLK_PVID_FOR_TIME_OF_DAY = 61445;

  /**
   * The Constant BEATS_DEFAULT_MEMORY_ON_CONTROLLER.
   */
  public static final long BEATS_DEFAULT_MEMORY_ON_CONTROLLER = 352256;

  /**
   * The Constant SMB_IO_MEMORY_ON_CONTROLLER.
   */
  public static final long SMB_IO_MEMORY_ON_CONTROLLER = 524288;

  // The memory constant below is defined as twice this value.
  public static final long SMB_TC_MEMORY_ON_CONTROLLER = 1048576;

  /**
   * The Constant BEATS_IP_MSTP_FCU_VAV_MEMORY_ON_CONTROLLER.
   */
  public static final long BEATS_IP_MSTP_FCU_VAV_MEMORY_ON_CONTROLLER = SMB_TC_MEMORY_ON_CONTROLLER * 2;

  /** The first PVID of the Sylk schedules. */
  private static final int SYLK_SCHEDULE_START_PVID = 61456;

  /** The memory resource data. */
  private MemoryResourceData memoryResourceData = new MemoryResourceData();

  // Matches the six blob indexes that saveSylkProxyFile reads.
  public static final int NUM_OF_SYLK_CONFIG_FILES = 6;

  /** The Constant MAX_HOST_SYLK_CONFIG_FILE_SIZE_SUPPORTED. */
  public static final int MAX_HOST_SYLK_CONFIG_FILE_SIZE_SUPPORTED = (8 * 1024);

  /** The Constant MAX_SYLK_PROXY_FILE_SIZE_SUPPORTED. */
  public static final int MAX_SYLK_PROXY_FILE_SIZE_SUPPORTED = MAX_HOST_SYLK_CONFIG_FILE_SIZE_SUPPORTED - 8;

  private static final String SYLK_PARAM_QUERY = "|bql:select from honeywellSylkDevice:SylkParam";
  private static final String SYLK_DEVICE_QUERY = "|bql:select from honeywellSylkDevice:SylkDevice";

  /** The Constant DEVICE_MESSAGE. */
  private static final String DEVICE_MESSAGE = "{0} device: {1}";

  /** The Constant EXCEPT_MESSAGE. */
  private static final String EXCEPT_MESSAGE = "{0}: except (stop job?): {1}, commActive={2}";

  /** The Constant IRM_PROGRAM_EXCEPTION_MESSAGE. */
  private static final String IRM_PROGRAM_EXCEPTION_MESSAGE = "{0} IrmProgramException e: {1}";

  /** The Constant DEFAULT_MAX_MASTER. */
  private static final int DEFAULT_MAX_MASTER = 32;

  /** The Constant THOUSAND. */
  private static final int THOUSAND = 1000;

  /** The Constant TEN. */
  private static final int TEN = 10;

  /** The unique id. */
  private int uniqueId = 0;

  /** The Constant IRM_DEVICE_STATE. */
  public static final String IRM_DEVICE_STATE = "irmDeviceState";

  /** The Constant SYLK_DEV_STATE. */
  private static final String SYLK_DEV_STATE = "sylkDevState";

  /** The Constant IRM_SYLK_DEV_STATE. */
  private static final String IRM_SYLK_DEV_STATE = "irmSylkDevState";

  /** The Constant PAR_PASSTHRU_LINKED_FB_DEETS. */
  public static final String PAR_PASSTHRU_LINKED_FB_DEETS = "paramPassThruLinkedFbDeets";

  private static final String SYLK_DEV = "SylkDev?";
  private static final String SYLK_DEV_RELATIVE_PATH = "path";

  /** The Constant IS_CONFIGURATION_DOWNLOADED. */
  private static final String IS_CONFIGURATION_DOWNLOADED = "isConfigurationDownloaded";

  /**
   * "You are" message delay.
   */
  private static final int WAIT_BEFORE_SENDING_YOU_ARE_MESSAGE = 1000;

  // The literal arguments in the two YouAre send methods match these constants.
  public static final int VENDOR_ID_HON = 17;
  public static final int UNCONFIRMED_PRIVATE_MESSAGE_SERVICE_CODE = 124;
  public static final int CONFIRMED_PRIVATE_MESSAGE_SERVICE_CODE = 132;


  /** The Constant CONTROL_CRC. */
  public static final String CONTROL_CRC = "ControlCRC";

  /** The Constant UI_CRC. */
  public static final String UI_CRC = "UiCRC";

  /** The Constant for get app file download state on swap. */
  public static final String APP_FILE_DOWNLOAD_STATE_ON_SWAP = "appFileDownloadStateOnSwap";

  /** The Constant APP_FILE_DOWNLOAD_STATE. */
  public static final String APP_FILE_DOWNLOAD_STATE = "appFileDownloadState";

  // getSylkParams appends its where clause to this query.
  private static final String PARAM_QUERY = "|bql:select from honeywellSylkDevice:SylkParam";

  /**
   * Sync lock for multi-threads to increment the count(subscription).
   */
  public static final Object subscriberLock = new Object();

  /** The Constant UNKNOWN. */
  private static final String UNKNOWN = "Unknown";
}
