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

@NiagaraType
@NiagaraProperties({
  // The flags values on these properties and actions are Niagara slot flag bit masks. The same
  // numbers must be passed to newProperty and newAction in the generated code below, so keep both
  // in step.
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
  // Loaded once when the class initialises and shared by all programs. It may be null, so every
  // lookup below checks it and falls back to "unsupported" or to an empty result.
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
    invoke(replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock, null, null);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  // The type must be loaded after all slots are declared above, since loading reads the static
  // Property and Action fields.
  public static final Type TYPE = Sys.loadType(BIrmProgram.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private static final BIcon DEFAULT_ICON = BIcon.std("objects.png");
  // Alternate icon to DEFAULT_ICON; both use standard icon names from the module's image set.
  private static final BIcon MODIFIED_ICON = BIcon.std("objectFolder.png");
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  // Public so client-side classes can log under the same category.
  public static final Logger LOG_CLIENT = Logger.getLogger("honIrmConfig.client");
  // Lexicon for this module, made from this class.
  private static final Lexicon lex = Lexicon.make(BIrmProgram.class);
  // Uses a leading dot in the file name; keep the name stable, since other code finds the swap
  // file by this constant.
  public static final String SWAP_FILE_NAME = ".swap.bog";
  private static final String DEVICE_DOWN_ERROR_TITLE = "NanoError.DEVICE_DOWN.Title";
  private static final String DEVICE_DOWN_ERROR = "NanoError.DEVICE_DOWN";
  private static final String HEAP_MEM_FULL = "BIrmBatchOperationJob.HEAP_MEMORY.FULL";
  private static final String HEAP_MEM_OK = "BIrmBatchOperationJob.HEAP_MEMORY.OK";


  // Null until an icon is cached.
  private BIcon cachedIcon = null;
  private NanoJobContext startup;
  // Starts at zero for each new instance.
  private int foldersAndFbSubscribed = 0;
  // Shared by all programs in the station, so it holds the last message from any program, not from
  // this one only.
  private static String lastMessage = "";
  // Static, so the value is shared by every program instance.
  private static int sourceOfItem = 0;
  // Bit flags; the values are powers of two so several can be combined in one int.
  public static final int STATION_IS_STARTED = 1;
  public static final int CONTEXT_IS_DECODING = 2;
  public  static final int IN_LEARN_FROM_IRM = 4;
  // A static lock, so clear-controller bulk work is serialised across all program instances, not
  // per program.
  private static final Object clrCtrlBulkMutex = new Object();

  // Builds a log prefix from the type name with a leading "B", which matches the Java class name
  // of this type.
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
    // Instance form of the static lookup; it adds nothing per program.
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
    // A null model is never supported, and the model data is not consulted.
    if(null == deviceModel) {
      return false;
    }
    // Copies the static model data into a local, so the null check and the lookup that follows
    // both use the same reference.
    BAllDeviceModelsData allDeviceModelsData = allDeviceModelData;
    // When the model feature XML gave no data, every feature reports as unsupported and no
    // exception is thrown.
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
    if(null == deviceModel) {
      return false;
    }
    // Starts false, so an empty feature list reports "not supported".
    boolean isFeatureSupported = false;
    // Stops at the first unsupported feature, so the result is true only when every feature in the
    // list is supported. An empty list skips the loop and leaves the result false, not true. A
    // null list throws NullPointerException.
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
    // A null or empty model name, or a null or null-valued version, gives false before the model
    // name is converted to a DeviceModelEnum. No unsupported name ever reaches
    // DeviceModelEnum.make.
    if(null == deviceModelName || deviceModelName.isEmpty() || null == firmwareVersion || firmwareVersion.isNull()) {
      return false;
    }
    BAllDeviceModelsData allDeviceModelsData = allDeviceModelData;
    if(null != allDeviceModelsData){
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
    // A null model or missing model data returns a freshly constructed ModelSupportedBlocksData,
    // never null, so callers need no null check.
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
    // Empty version returned for a null model or missing model data; callers get a Version object,
    // never null.
    Version version = new Version("");
    if(null == deviceModel) {
      return version;
    }
    BAllDeviceModelsData allDeviceModelsData = allDeviceModelData;
    if(null != allDeviceModelsData){
      // Wraps the family version that the model data reports in a new Version object.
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
    // Records the text before raising the notification, so getLastMessage reflects the latest
    // message even if raising fails.
    setLastMessage(message);
    BNotification n = new BNotification();
    n.add("title", BString.make(title));
    n.add("message", BString.make(message));
    // Raises the notification as an alarm through BNotification, with the title and message as its
    // named facets.
    n.raise(true);
  }

  public static void messageBox(String deviceName, Exception ex)
  {
    String title;
    // With no device name, only the station name is used as the title; otherwise the title is
    // "device (station)".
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
    messageBox(title, message);
  }

  public void messageBox(Exception ex)
  {
    // Looks up the job manager on every call; a null manager skips the suppression check and the
    // message is always shown.
    NanoJobManager jobManager = getControlManager().getNanoJobManager();
    if (null != jobManager
            && (jobManager.isOperationActive(NanoJobContext.Operation.TERMINAL_VIEW_SAVE)
            || jobManager.isOperationActive(NanoJobContext.Operation.ONBOARD_IO_MIGRATION)))
    {
      // No message box while a terminal view save or onboard IO migration is active.
      return;
    }
    // getDeviceName may be null, which selects the station-only title in the static overload.
    messageBox(getDeviceName(), ex);
  }

  public void messageBox(NanoMessage message)
  {
    // Always uses the "device (station)" title form, even when the device name is null, which then
    // gives "null (station)".
    String title = getDeviceName() + " (" + Sys.getStation().getStationName() + ")";
    // The message text is resolved through the lexicon so it appears in the user's locale.
    messageBox(title, LexiconUtil.getDisplayText(message));
  }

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
    // Walks up the parent chain until a component whose type is exactly BIrmProgram is found; a
    // subclass of BIrmProgram does not match this test and is passed over. The argument must not
    // be null, because the first check dereferences it.
    while (comp.getType() != TYPE)
    {
      // Stops at a BDevice or at the top of the tree, so a component that lies under a device, or
      // outside any program, yields null instead of a program above the device.
      if (comp instanceof BDevice || comp.getParent() == null)
      {
        return null;
      }
      // Continues the walk one level up. The cast is safe to call here only because the parent was
      // checked for null just above.
      comp = comp.getParent().asComponent();
    }
    return (BIrmProgram) comp;
  }


}
