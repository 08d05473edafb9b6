/*
 * Models one controller on a BACnet network and keeps its device-level slots, its IRM program
 * child and the controller in step. Lifecycle callbacks (started, descendantsStarted, changed,
 * added, removed) and ping callbacks read the BACnet device object, copy model, serial, firmware
 * and MAC data into slots, and mirror the program's control-manager properties. Actions either
 * submit batch jobs through invokeBatchOperation or run local work such as snapshot listing,
 * firmware download, IO migration and proxy-file generation. The program can be swapped out to a
 * zipped snapshot and replaced by a BNanoProgramProxy. getIrmProgram caches the program child
 * under a mutex, and removal or swap-out clears that cache.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.devicemanager.bacnet.commission.BHonBacnetDeviceConfig;
import com.honeywell.devicemanager.bacnet.device.BIHonBacnetDevice;
import com.honeywell.devicemanager.commission.BHonDiscoveryDeviceEx;
import com.honeywell.devicemanager.enums.BHonProductType;
import com.honeywell.devicemanager.firmware.BIFileHandler;
import com.honeywell.devicemanager.job.ConfigTransferDeviceTaskAttributes;
import com.honeywell.honprojectexport.checkout.BIHonProjectExport;
import com.honeywell.honprojectexport.checkout.CustomCharacteristic;
import com.honeywell.honprojectexport.checkout.Extensions;
import com.honeywell.honprojectexport.checkout.HonDevice;
import com.honeywell.honprojectexport.checkout.HonTerminal;
import com.honeywell.irmnano.applicationfile.ApplicationFileDownloadHandler;
import com.honeywell.irmnano.applicationfile.IrmApplicationFile;
import com.honeywell.irmnano.applicationfile.IrmApplicationFileDownloadInfo;
import com.honeywell.irmnano.balancer.AirFlowBalancingViewAgentInfo;
import com.honeywell.irmnano.balancer.BApplicationDetailsConfig;
import com.honeywell.irmnano.balancer.BIrmVavSingleDuctTemplate;
import com.honeywell.irmnano.brand.BrandHandler;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.commiss.BNanoOfflineDiscoveryJob;
import com.honeywell.irmnano.commiss.IrmPeripheralFirmwareDownloadInfo;
import com.honeywell.irmnano.customsensor.BCustomSensorConfig;
import com.honeywell.irmnano.customsensor.BCustomSensorConfigComponent;
import com.honeywell.irmnano.exception.IrmExceptionOption;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.IOComponentsUpdateUtil;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.modelfeature.BrandSupportedData;
import com.honeywell.irmnano.network.BBacnetProtocolService;
import com.honeywell.irmnano.network.BINanoProtocolService;
import com.honeywell.irmnano.protocol.NanoFileReadWriteHelper;
import com.honeywell.irmnano.protocol.NanoOrd;
import com.honeywell.irmnano.protocol.ToolsMetaData;
import com.honeywell.irmnano.protocol.ble.BBLEConfiguration;
import com.honeywell.irmnano.protocol.ip.BIPConfiguration;
import com.honeywell.irmnano.protocol.ip.BIPSettings;
import com.honeywell.irmnano.protocol.ip.BIPV4PortSettings;
import com.honeywell.irmnano.protocol.ip.BIrmDeviceOperationJob;
import com.honeywell.irmnano.protocol.ip.BNetworkTimeServerConfiguration;
import com.honeywell.irmnano.protocol.ip.BSyslogServerConfiguration;
import com.honeywell.irmnano.protocol.ip.IPConfigurationHandler;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.protocol.ip.enums.BIPInterfaceTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISignalStrengthEnum;
import com.honeywell.irmnano.util.AutoSwapOutHelper;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.FileHelper;
import com.honeywell.irmnano.util.FirmwareFileDownloadHandler;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.MemoryUtils;
import com.honeywell.irmnano.util.TextArray;
import com.honeywell.sylk.proxy.file.ProxyFileBuilder;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.CompilationConstants;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.versionmanager.BHonVersion;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.datatypes.BDeviceDiscoveryConfig;
import com.tridium.bacnet.datatypes.BDiscoveryNetworks;
import com.tridium.bacnet.job.BBacnetDiscoverDevicesJob;
import com.tridium.sys.schema.NProperty;
import com.tridium.util.ComponentTreeCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.config.BBacnetConfigDeviceExt;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.bacnet.enums.BBacnetReinitializedDeviceState;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.bacnet.point.BBacnetTuningPolicy;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.job.JobLog;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nav.BNavRoot;
import javax.baja.nav.NavEvent;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.nre.util.TextUtil;
import javax.baja.security.BPassword;
import javax.baja.space.Mark;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BNameMap;
import javax.baja.util.BUnrestrictedFolder;
import javax.baja.util.BUuid;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;

/**
 * BACnet device proxy for an IRM controller.
 * The device holds the IRM program (or its swapped out proxy) and keeps the device
 * level properties in line with the program and with the controller.
 */

@NiagaraType
@NiagaraProperties({
    // Slot flags are numeric masks. Elsewhere in this class the value 4 is toggled to show or hide
    // a slot (setIpInterface, showHideIpSettingsAndBleConfigurationBasedOnDeviceName) and the
    // value 1 to make it read-only (pingOk, pingFail). The other flag values are left as declared
    // here.
    @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "IrmSyncStateMonitor.NORMAL_STATE_ICON"),
    @NiagaraProperty(name = "deviceGuid", type = "baja:Uuid", defaultValue = "BUuid.DEFAULT", flags = 69),
    @NiagaraProperty(name = "ipSettings", type = "honIrmConfig:IPSettings", defaultValue = "new BIPSettings()", flags = 4),
    @NiagaraProperty(name = "BLEConfiguration", type = "honIrmConfig:BLEConfiguration", defaultValue = "new BBLEConfiguration()", flags = 4),
    @NiagaraProperty(name = "serialNo", type = "baja:String", defaultValue = "BString.DEFAULT", flags = 1),
    @NiagaraProperty(name = "irmFamily", type = "baja:String", defaultValue = "BString.DEFAULT", flags = 1),
    @NiagaraProperty(name = "irmProgramName", type = "baja:String", defaultValue = "BString.DEFAULT", flags = 1),
    @NiagaraProperty(name = "irmApplicationType", type = "baja:String", defaultValue = "BString.DEFAULT", flags = 1),
    @NiagaraProperty(name = "communicationStatus", type = "baja:Boolean",
    defaultValue = "BBoolean.FALSE", flags = 1, facets = {
        @Facet(name = "BFacets.FALSE_TEXT", value = "BString.make(\"Offline\")"),
        @Facet(name = "BFacets.TRUE_TEXT", value = "BString.make(\"Online\")")
    }),
    @NiagaraProperty(name = "irmSynchStatus", type = "baja:String", defaultValue = "BString.DEFAULT", flags = 1),
    @NiagaraProperty(name = "irmLastChange", type = "baja:AbsTime", defaultValue = "BAbsTime.NULL", flags = 1),
    @NiagaraProperty(name = "irmMasterSync", type = "baja:MasterSyncEnum", defaultValue = "BMasterSyncEnum.DEFAULT"),
    @NiagaraProperty(name = "firmwareDownloadStatus", type = "baja:String", defaultValue = "BString.DEFAULT", flags = 7),
    @NiagaraProperty(name = "bluetoothFirmwareDownloadStatus", type = "BBLEFirmwareDownloadStatusEnum", defaultValue = "BBLEFirmwareDownloadStatusEnum.DEFAULT", flags = 7),
    @NiagaraProperty(name = "peripheralFirmwareDownloadStatus", type = "BPeripheralFirmwareDownloadStatusEnum", defaultValue = "BPeripheralFirmwareDownloadStatusEnum.DEFAULT", flags = 7),
    @NiagaraProperty(name = "apw", type = "baja:Password", defaultValue = "BPassword.DEFAULT", flags = 5),
    @NiagaraProperty(name = "renameBacnetObjects", type = "baja:RenameBacnetObjects", defaultValue = "new BRenameBacnetObjects()"),
    @NiagaraProperty(name = "autoMac", type = "BAutoMacEnum", defaultValue = "BAutoMacEnum.DEFAULT", flags = 5),
    @NiagaraProperty(name = "maxMaster", type = "baja:Integer", defaultValue = "BInteger.make(32)", flags = 5),
    @NiagaraProperty(name = "minMac", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
    @NiagaraProperty(name = "maxMac", type = "baja:Integer", defaultValue = "BInteger.make(32)", flags = 5),
    @NiagaraProperty(name = "isSwappedOut", type = "boolean", defaultValue = "false",
    facets = {
        @Facet(name = "BFacets.TRUE_TEXT", value = "\"Swapped Out\""),
        @Facet(name = "BFacets.FALSE_TEXT", value = "\"Swapped In\"")
    }, flags = 5),
    @NiagaraProperty(name = "bleStatus", type = "BBLEStatusEnum", defaultValue = "BBLEStatusEnum.DEFAULT", flags = 5),
    @NiagaraProperty(name = "bleFirmwareVersion", type = "String", defaultValue = "NA", flags = 5),
    @NiagaraProperty(name = "blePasscode", type = "BString", defaultValue = "NA", flags = 5),
    @NiagaraProperty(name = "bleStartDate", type = "baja:AbsTime", defaultValue = "BAbsTime.DEFAULT", facets = {@Facet(name = "BFacets.SHOW_TIME_ZONE", value = "false"), @Facet(name = "BFacets.SHOW_TIME", value = "false")}, flags = 5),
    @NiagaraProperty(name = "bleEndDate", type = "baja:AbsTime", defaultValue = "BAbsTime.DEFAULT", facets = {@Facet(name = "BFacets.SHOW_TIME_ZONE", value = "false"), @Facet(name = "BFacets.SHOW_TIME", value = "false")}, flags = 5),
    @NiagaraProperty(name = "wifiSignalStrength", type = "BWIFISignalStrengthEnum", defaultValue = "BWIFISignalStrengthEnum.DEFAULT", flags = 69),
    @NiagaraProperty(name = "wifiSSIDName", type = "String", defaultValue = "NA", flags = 69),
    @NiagaraProperty(name = "pendingAction", type = "BPendingActionEnum", defaultValue = "BPendingActionEnum.DEFAULT", flags = 7),
    @NiagaraProperty(name = "passwordStatus", type = "BPasswordStatusEnum", defaultValue = "BPasswordStatusEnum.DEFAULT", flags = 1),
    @NiagaraProperty(name = "applicationStatus", type = "baja:String", defaultValue = "BString.DEFAULT", flags = 1),
    @NiagaraProperty(name = "deviceDeleted", type = "baja:Boolean", defaultValue = "BBoolean.FALSE", flags = 7),
    @NiagaraProperty(name = "pollServiceReinitialized", type = "baja:Boolean", defaultValue = "BBoolean.FALSE", flags = 7),
    @NiagaraProperty(name = "isPrevFullTeachFailed", type = "baja:Boolean", defaultValue = "BBoolean.FALSE", flags = 5),
    @NiagaraProperty(name = "toolVersion", type = "BHonVersion", defaultValue = "BHonVersion.NULL", flags = 5),
    @NiagaraProperty(name = "deviceModelName", type = "baja:Enum", defaultValue = "BDynamicEnum.DEFAULT", flags = 5),
    @NiagaraProperty(name = "toolDdcRevNo", type = "long", defaultValue = "0x100000000L", flags = 5),
    @NiagaraProperty(name = "irmProxyDataComponent", type = "BIrmProxyDataComponent", defaultValue = "new BIrmProxyDataComponent()", flags = 4),
    @NiagaraProperty(name = "ioComponents", type = "BIOComponents", defaultValue = "new BIOComponents()", flags = 5),
    @NiagaraProperty(name = "errorBackupComponents", type = "BErrorBackupComponents", defaultValue = "new BErrorBackupComponents()", flags = 69),
    @NiagaraProperty(name = "ioMigrationPending", type = "boolean", defaultValue = "false", flags = 5),
    @NiagaraProperty(name = "masterCrc", type = "long", defaultValue = "0", flags = 69),
    @NiagaraProperty(name = "ioConfigDDCCRC", type = "long", defaultValue = "0", flags = 69),
    @NiagaraProperty(name = "ioConfigUiCRC", type = "long", defaultValue = "0", flags = 69),
    @NiagaraProperty(name = "masterCrcIsInit", type = "boolean", defaultValue = "false", flags = 69),
    @NiagaraProperty(name = "isProjectModified", type = "boolean", defaultValue = "false", flags = 69),
    @NiagaraProperty(name = "isProjectEmpty", type = "boolean", defaultValue = "false", flags = 69),
    @NiagaraProperty(name = "currentJobRunning", type = "String", defaultValue = "NA", flags = 69),
    @NiagaraProperty(name = "isTerminalSaveInProgress", type = "boolean", defaultValue = "false", flags = 71),
    @NiagaraProperty(name = "irmFileHandler", type = "BIrmFileHandler", defaultValue = "new BIrmFileHandler()", flags = 4),
    @NiagaraProperty(name = "isMasterCRCMatch", type = "boolean", defaultValue = "true", flags = 7),
    @NiagaraProperty(name = "controllerErrorDetails", type = "BControllerErrorViewDetails", defaultValue = "new BControllerErrorViewDetails()", flags = 69),
    @NiagaraProperty(name = "autoAlarmRefreshFlag", type = "boolean", defaultValue = "true", flags = 7),
    @NiagaraProperty(name = "autoAlarmRefreshRate", type = "baja:Integer", defaultValue = "BInteger.make(30)", facets = @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")"), flags = 5)
})
@NiagaraActions({
    // Every batch action takes a BIrmBatchJobConfig and returns the ORD of the job it submits. The
    // matching do methods route most of them through invokeBatchOperation, which returns BOrd.NULL
    // when the station has not started or the device is not running.
    @NiagaraAction(name = "irmTeachApplic", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "irmFullApplicationTeachApplic", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "irmLearnApplic", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "irmClearApplic", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "irmClearProject", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "irmSetMacConfig", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "irmSwapIn", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "irmSwapOut", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "irmUpdateAllBacnetObjects", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "irmBleConfig", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "irmIpConfig", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "irmRenameBacnetObjects", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "irmSyncApplic", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "irmCloneApplic", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "getSnapshotFiles", returnType = "baja:DynamicEnum", flags = 4),
    @NiagaraAction(name = "downloadFirmware", returnType = "BFirmwareDownloadResult", flags = 4),
    @NiagaraAction(name = "updateDeviceObject", parameterType = "honeywellDeviceManager:HonDiscoveryDeviceEx", defaultValue = "new BHonDiscoveryDeviceEx()", flags = 4),
    @NiagaraAction(name = "exportBalancingObjects", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "importBalancingObjects", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "generateBalancingReport", returnType = "baja:Ord", parameterType = "baja:IrmBatchJobConfig", defaultValue = "BIrmBatchJobConfig.make()", flags = 4),
    @NiagaraAction(name = "migrateOnboardIo", flags = 16),
    @NiagaraAction(name = "offlinePointDiscovery", flags = 4, returnType = "BOrd"),
    @NiagaraAction(name = "saveTerminalViewChanges", parameterType = "baja:Component", defaultValue = "new BComponent()", flags = 4),
    @NiagaraAction(name = "generateProxyFile", flags = 4)
})
public class BIrmBacnetDevice extends BBacnetDevice implements BIHonBacnetDevice, BIHonProjectExport {

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code icon} property.
   * Device icon.
   *
   * @see IrmSyncStateMonitor#NORMAL_STATE_ICON
   */
  public static final Property icon = newProperty(0, IrmSyncStateMonitor.NORMAL_STATE_ICON, null);

  /**
   * Get the {@code icon} property.
   * Device icon.
   */
  @Override
  public BIcon getIcon() {
    return (BIcon) get(icon);
  }

  /**
   * Set the {@code icon} property.
   * Device icon.
   */
  public void setIcon(BIcon v) {
    set(icon, v, null);
  }

  // Replaced with BUuid.make() in descendantsStarted while it is still null, regenerated by
  // resetDeviceGuid, and exported as the device id by getDeviceData.
  public static final Property deviceGuid = newProperty(69, BUuid.DEFAULT, null);

  /**
   * Get the {@code deviceGuid} property.
   */
  public BUuid getDeviceGuid() {
    return (BUuid) get(deviceGuid);
  }

  /**
   * Set the {@code deviceGuid} property.
   */
  public void setDeviceGuid(BUuid v) {
    set(deviceGuid, v, null);
  }

  // Holds the IP, RSTP, network time server and syslog configuration children. Its visibility
  // follows the model in showHideIpSettingsAndBleConfigurationBasedOnDeviceName and
  // updateModelSpecificConfigurationOnController. In a running station, descendantsStarted marks
  // its sub-configurations as modified.
  public static final Property ipSettings = newProperty(4, new BIPSettings(), null);

  /**
   * Get the {@code ipSettings} property.
   */
  public BIPSettings getIpSettings() {
    return (BIPSettings) get(ipSettings);
  }

  /**
   * Set the {@code ipSettings} property.
   */
  public void setIpSettings(BIPSettings v) {
    set(ipSettings, v, null);
  }

  // Shown or hidden together with ipSettings, depending on whether the model supports BLE.
  // uploadDeviceSpecificConfiguration uses it to upload the BLE settings and read the BLE firmware
  // version once the station is at steady state.
  public static final Property BLEConfiguration = newProperty(4, new BBLEConfiguration(), null);

  /**
   * Get the {@code BLEConfiguration} property.
   */
  public BBLEConfiguration getBLEConfiguration() {
    return (BBLEConfiguration) get(BLEConfiguration);
  }

  /**
   * Set the {@code BLEConfiguration} property.
   */
  public void setBLEConfiguration(BBLEConfiguration v) {
    set(BLEConfiguration, v, null);
  }

  // Copied from the device object's serialNumber in doUpload and in
  // updateDeviceObjectDetailsToDevice. started clears it unless the device is being moved. At
  // steady state, a change to it removes the matching service-pin entry under the IRM config.
  public static final Property serialNo = newProperty(1, BString.DEFAULT, null);

  /**
   * Get the {@code serialNo} property.
   */
  public String getSerialNo() {
    return getString(serialNo);
  }

  /**
   * Set the {@code serialNo} property.
   */
  public void setSerialNo(String v) {
    setString(serialNo, v, null);
  }

  public static final Property irmFamily = newProperty(1, BString.DEFAULT, null);

  /**
   * Get the {@code irmFamily} property.
   */
  public String getIrmFamily() {
    return getString(irmFamily);
  }

  /**
   * Set the {@code irmFamily} property.
   */
  public void setIrmFamily(String v) {
    setString(irmFamily, v, null);
  }

  // Mirrors the program's display name. A change made with a non-null context renames the program
  // child (see changed). Removing the program blanks it, as does startup when no program child
  // exists.
  public static final Property irmProgramName = newProperty(1, BString.DEFAULT, null);

  /**
   * Get the {@code irmProgramName} property.
   */
  public String getIrmProgramName() {
    return getString(irmProgramName);
  }

  /**
   * Set the {@code irmProgramName} property.
   */
  public void setIrmProgramName(String v) {
    setString(irmProgramName, v, null);
  }

  // Mirrors the control manager's application type. getMasterSyncGroup compares this exact string,
  // so only devices with equal types share a master-sync group.
  public static final Property irmApplicationType = newProperty(1, BString.DEFAULT, null);

  /**
   * Get the {@code irmApplicationType} property.
   */
  public String getIrmApplicationType() {
    return getString(irmApplicationType);
  }

  /**
   * Set the {@code irmApplicationType} property.
   */
  public void setIrmApplicationType(String v) {
    setString(irmApplicationType, v, null);
  }

  // Written by the callback that getNanoProtocolService installs on the active protocol service.
  // Its facets show false as Offline and true as Online.
  public static final Property communicationStatus = newProperty(1, BBoolean.FALSE.getBoolean(), BFacets.make(BFacets.make("falseText", BString.make("Offline")), BFacets.make("trueText", BString.make("Online"))));

  /**
   * Get the {@code communicationStatus} property.
   */
  public boolean getCommunicationStatus() {
    return getBoolean(communicationStatus);
  }

  /**
   * Set the {@code communicationStatus} property.
   */
  public void setCommunicationStatus(boolean v) {
    setBoolean(communicationStatus, v, null);
  }

  // Normally mirrors the control manager's synchronization status. A value starting with "*" is a
  // pending discovery add in the form "*model:serial". For example, "*M1:42" yields model M1 and
  // serial 42 for a DoYouAre request, and added and signalProgramIsReady leave such a value in
  // place.
  public static final Property irmSynchStatus = newProperty(1, BString.DEFAULT, null);

  /**
   * Get the {@code irmSynchStatus} property.
   */
  public String getIrmSynchStatus() {
    return getString(irmSynchStatus);
  }

  /**
   * Set the {@code irmSynchStatus} property.
   */
  public void setIrmSynchStatus(String v) {
    setString(irmSynchStatus, v, null);
  }

  public static final Property irmLastChange = newProperty(1, BAbsTime.NULL, null);

  /**
   * Get the {@code irmLastChange} property.
   */
  public BAbsTime getIrmLastChange() {
    return (BAbsTime) get(irmLastChange);
  }

  /**
   * Set the {@code irmLastChange} property.
   */
  public void setIrmLastChange(BAbsTime v) {
    set(irmLastChange, v, null);
  }

  // Setting source on one device, inside a station, demotes any other source in the same
  // application-type group to target (see setMasterSyncSource). When a child is added with the
  // copying context, checkAdd lowers a source role to none.
  public static final Property irmMasterSync = newProperty(0, BMasterSyncEnum.DEFAULT, null);

  /**
   * Get the {@code irmMasterSync} property.
   */
  public BMasterSyncEnum getIrmMasterSync() {
    return (BMasterSyncEnum) get(irmMasterSync);
  }

  /**
   * Set the {@code irmMasterSync} property.
   */
  public void setIrmMasterSync(BMasterSyncEnum v) {
    set(irmMasterSync, v, null);
  }

  // Receives the lexicon failure text from makeAndShowExceptionMsg, but only when neither a BLE
  // nor a peripheral firmware download is in progress.
  public static final Property firmwareDownloadStatus = newProperty(7, BString.DEFAULT, null);

  /**
   * Get the {@code firmwareDownloadStatus} property.
   */
  public String getFirmwareDownloadStatus() {
    return getString(firmwareDownloadStatus);
  }

  /**
   * Set the {@code firmwareDownloadStatus} property.
   */
  public void setFirmwareDownloadStatus(String v) {
    setString(firmwareDownloadStatus, v, null);
  }

  public static final Property bluetoothFirmwareDownloadStatus = newProperty(7, BBLEFirmwareDownloadStatusEnum.DEFAULT, null);

  /**
   * Get the {@code bluetoothFirmwareDownloadStatus} property.
   */
  public BBLEFirmwareDownloadStatusEnum getBluetoothFirmwareDownloadStatus() {
    return (BBLEFirmwareDownloadStatusEnum) get(bluetoothFirmwareDownloadStatus);
  }

  /**
   * Set the {@code bluetoothFirmwareDownloadStatus} property.
   */
  public void setBluetoothFirmwareDownloadStatus(BBLEFirmwareDownloadStatusEnum v) {
    set(bluetoothFirmwareDownloadStatus, v, null);
  }

  public static final Property peripheralFirmwareDownloadStatus = newProperty(7, BPeripheralFirmwareDownloadStatusEnum.DEFAULT, null);

  /**
   * Get the {@code peripheralFirmwareDownloadStatus} property.
   */
  public BPeripheralFirmwareDownloadStatusEnum getPeripheralFirmwareDownloadStatus() {
    return (BPeripheralFirmwareDownloadStatusEnum) get(peripheralFirmwareDownloadStatus);
  }

  /**
   * Set the {@code peripheralFirmwareDownloadStatus} property.
   */
  public void setPeripheralFirmwareDownloadStatus(BPeripheralFirmwareDownloadStatusEnum v) {
    set(peripheralFirmwareDownloadStatus, v, null);
  }

  // setPasswordStatus(boolean) compares this value by identity with BPassword.DEFAULT to tell a
  // default password from a user password.
  public static final Property apw = newProperty(5, BPassword.DEFAULT, null);

  /**
   * Get the {@code apw} property.
   */
  public BPassword getApw() {
    return (BPassword) get(apw);
  }

  /**
   * Set the {@code apw} property.
   */
  public void setApw(BPassword v) {
    set(apw, v, null);
  }

  public static final Property renameBacnetObjects = newProperty(0, new BRenameBacnetObjects(), null);

  /**
   * Get the {@code renameBacnetObjects} property.
   */
  public BRenameBacnetObjects getRenameBacnetObjects() {
    return (BRenameBacnetObjects) get(renameBacnetObjects);
  }

  /**
   * Set the {@code renameBacnetObjects} property.
   */
  public void setRenameBacnetObjects(BRenameBacnetObjects v) {
    set(renameBacnetObjects, v, null);
  }

  // Set in doUpload from the device object's AUTOMAC_SLOT. The value 1 gives Disabled; anything
  // else gives Enabled, including a missing slot, which getAutoMACValue reads as 0.
  public static final Property autoMac = newProperty(5, BAutoMacEnum.DEFAULT, null);

  /**
   * Get the {@code autoMac} property.
   */
  public BAutoMacEnum getAutoMac() {
    return (BAutoMacEnum) get(autoMac);
  }

  /**
   * Set the {@code autoMac} property.
   */
  public void setAutoMac(BAutoMacEnum v) {
    set(autoMac, v, null);
  }

  // Refreshed in doUpload only when the device object's maxMaster slot holds a BBacnetUnsigned;
  // otherwise the previous value stays.
  public static final Property maxMaster = newProperty(5, BInteger.make(32).getInt(), null);

  /**
   * Get the {@code maxMaster} property.
   */
  public int getMaxMaster() {
    return getInt(maxMaster);
  }

  /**
   * Set the {@code maxMaster} property.
   */
  public void setMaxMaster(int v) {
    setInt(maxMaster, v, null);
  }

  // Filled by getMinMacValue in doUpload. The source is the device object's MINMAC_SLOT if
  // present, else the brand's minimum, else AUTOMAC_UNKNOWN (-1) when the brand has no data.
  public static final Property minMac = newProperty(5, BInteger.make(1).getInt(), null);

  /**
   * Get the {@code minMac} property.
   */
  public int getMinMac() {
    return getInt(minMac);
  }

  /**
   * Set the {@code minMac} property.
   */
  public void setMinMac(int v) {
    setInt(minMac, v, null);
  }

  // Filled by getMaxMacValue using the same fallback chain as minMac: the device object's
  // MAXMAC_SLOT, then the brand's maximum, then -1.
  public static final Property maxMac = newProperty(5, BInteger.make(32).getInt(), null);

  /**
   * Get the {@code maxMac} property.
   */
  public int getMaxMac() {
    return getInt(maxMac);
  }

  /**
   * Set the {@code maxMac} property.
   */
  public void setMaxMac(int v) {
    setInt(maxMac, v, null);
  }

  // True while a BNanoProgramProxy stands in for the program. It is set by backupNanoProgram with
  // replaceByProxy and by descendantsStarted when it finds a proxy child, and cleared by
  // addIrmProgramToTheDevice. Many methods branch on it before touching getIrmProgram.
  public static final Property isSwappedOut = newProperty(5, false, BFacets.make(BFacets.make("trueText", "Swapped Out"), BFacets.make("falseText", "Swapped In")));

  /**
   * Get the {@code isSwappedOut} property.
   */
  public boolean getIsSwappedOut() {
    return getBoolean(isSwappedOut);
  }

  /**
   * Set the {@code isSwappedOut} property.
   */
  public void setIsSwappedOut(boolean v) {
    setBoolean(isSwappedOut, v, null);
  }

  public static final Property bleStatus = newProperty(5, BBLEStatusEnum.DEFAULT, null);

  /**
   * Get the {@code bleStatus} property.
   */
  public BBLEStatusEnum getBleStatus() {
    return (BBLEStatusEnum) get(bleStatus);
  }

  /**
   * Set the {@code bleStatus} property.
   */
  public void setBleStatus(BBLEStatusEnum v) {
    set(bleStatus, v, null);
  }

  public static final Property bleFirmwareVersion = newProperty(5, "NA", null);

  /**
   * Get the {@code bleFirmwareVersion} property.
   */
  public String getBleFirmwareVersion() {
    return getString(bleFirmwareVersion);
  }

  /**
   * Set the {@code bleFirmwareVersion} property.
   */
  public void setBleFirmwareVersion(String v) {
    setString(bleFirmwareVersion, v, null);
  }

  public static final Property blePasscode = newProperty(5, "NA", null);

  /**
   * Get the {@code blePasscode} property.
   */
  public String getBlePasscode() {
    return getString(blePasscode);
  }

  /**
   * Set the {@code blePasscode} property.
   */
  public void setBlePasscode(String v) {
    setString(blePasscode, v, null);
  }

  public static final Property bleStartDate = newProperty(5, BAbsTime.DEFAULT, BFacets.make(BFacets.make("showTimeZone", false), BFacets.make("showTime", false)));

  /**
   * Get the {@code bleStartDate} property.
   */
  public BAbsTime getBleStartDate() {
    return (BAbsTime) get(bleStartDate);
  }

  /**
   * Set the {@code bleStartDate} property.
   */
  public void setBleStartDate(BAbsTime v) {
    set(bleStartDate, v, null);
  }

  public static final Property bleEndDate = newProperty(5, BAbsTime.DEFAULT, BFacets.make(BFacets.make("showTimeZone", false), BFacets.make("showTime", false)));

  /**
   * Get the {@code bleEndDate} property.
   */
  public BAbsTime getBleEndDate() {
    return (BAbsTime) get(bleEndDate);
  }

  /**
   * Set the {@code bleEndDate} property.
   */
  public void setBleEndDate(BAbsTime v) {
    set(bleEndDate, v, null);
  }

  public static final Property wifiSignalStrength = newProperty(69, BWIFISignalStrengthEnum.DEFAULT, null);

  /**
   * Get the {@code wifiSignalStrength} property.
   */
  public BWIFISignalStrengthEnum getWifiSignalStrength() {
    return (BWIFISignalStrengthEnum) get(wifiSignalStrength);
  }

  /**
   * Set the {@code wifiSignalStrength} property.
   */
  public void setWifiSignalStrength(BWIFISignalStrengthEnum v) {
    set(wifiSignalStrength, v, null);
  }

  public static final Property wifiSSIDName = newProperty(69, "NA", null);

  /**
   * Get the {@code wifiSSIDName} property.
   */
  public String getWifiSSIDName() {
    return getString(wifiSSIDName);
  }

  /**
   * Set the {@code wifiSSIDName} property.
   */
  public void setWifiSSIDName(String v) {
    setString(wifiSSIDName, v, null);
  }

  // Records a pending move or copy. setPendingMove sets actionCut, and added with the copying
  // context sets actionCopy. started reads the value once, resets it to actionNone, and skips the
  // serial-number and password resets for actionCut. stopped skips deleting the bog file when the
  // ordinal is 3.
  public static final Property pendingAction = newProperty(7, BPendingActionEnum.DEFAULT, null);

  /**
   * Get the {@code pendingAction} property.
   */
  public BPendingActionEnum getPendingAction() {
    return (BPendingActionEnum) get(pendingAction);
  }

  /**
   * Set the {@code pendingAction} property.
   */
  public void setPendingAction(BPendingActionEnum v) {
    set(pendingAction, v, null);
  }

  // Reset to unKnown on start unless the device is moving, set to defaultPassword or notSupported
  // by doUpload, and refined by setPasswordStatus(boolean) after a password check.
  public static final Property passwordStatus = newProperty(1, BPasswordStatusEnum.DEFAULT, null);

  /**
   * Get the {@code passwordStatus} property.
   */
  public BPasswordStatusEnum getPasswordStatus() {
    return (BPasswordStatusEnum) get(passwordStatus);
  }

  /**
   * Set the {@code passwordStatus} property.
   */
  public void setPasswordStatus(BPasswordStatusEnum v) {
    set(passwordStatus, v, null);
  }

  public static final Property applicationStatus = newProperty(1, BString.DEFAULT, null);

  /**
   * Get the {@code applicationStatus} property.
   */
  public String getApplicationStatus() {
    return getString(applicationStatus);
  }

  /**
   * Set the {@code applicationStatus} property.
   */
  public void setApplicationStatus(String v) {
    setString(applicationStatus, v, null);
  }

  public static final Property deviceDeleted = newProperty(7, BBoolean.FALSE.getBoolean(), null);

  /**
   * Get the {@code deviceDeleted} property.
   */
  public boolean getDeviceDeleted() {
    return getBoolean(deviceDeleted);
  }

  /**
   * Set the {@code deviceDeleted} property.
   */
  public void setDeviceDeleted(boolean v) {
    setBoolean(deviceDeleted, v, null);
  }

  // A latch for pingOk. The first good ping that finds it false reinitializes the active protocol
  // service's polling, re-reads the application status and sets it true, so later pings skip those
  // steps.
  public static final Property pollServiceReinitialized = newProperty(7, BBoolean.FALSE.getBoolean(), null);

  /**
   * Get the {@code pollServiceReinitialized} property.
   */
  public boolean getPollServiceReinitialized() {
    return getBoolean(pollServiceReinitialized);
  }

  /**
   * Set the {@code pollServiceReinitialized} property.
   */
  public void setPollServiceReinitialized(boolean v) {
    setBoolean(pollServiceReinitialized, v, null);
  }

  public static final Property isPrevFullTeachFailed = newProperty(5, BBoolean.FALSE.getBoolean(), null);

  /**
   * Get the {@code isPrevFullTeachFailed} property.
   */
  public boolean getIsPrevFullTeachFailed() {
    return getBoolean(isPrevFullTeachFailed);
  }

  /**
   * Set the {@code isPrevFullTeachFailed} property.
   */
  public void setIsPrevFullTeachFailed(boolean v) {
    setBoolean(isPrevFullTeachFailed, v, null);
  }

  // descendantsStarted always overwrites it with the running module's version, whatever the
  // comparison there finds.
  public static final Property toolVersion = newProperty(5, BHonVersion.NULL, null);

  /**
   * Get the {@code toolVersion} property.
   */
  public BHonVersion getToolVersion() {
    return (BHonVersion) get(toolVersion);
  }

  /**
   * Set the {@code toolVersion} property.
   */
  public void setToolVersion(BHonVersion v) {
    set(toolVersion, v, null);
  }

  // A dynamic enum whose range populateDeviceModelNames builds from the supported models plus
  // Unknown. A change sets the IP interface and, outside copy, decode and startup population, may
  // start onboard IO migration (see changed).
  public static final Property deviceModelName = newProperty(5, BDynamicEnum.DEFAULT, null);

  /**
   * Get the {@code deviceModelName} property.
   */
  public BEnum getDeviceModelName() {
    return (BEnum) get(deviceModelName);
  }

  /**
   * Set the {@code deviceModelName} property.
   */
  public void setDeviceModelName(BEnum v) {
    set(deviceModelName, v, null);
  }

  // The DDC revision number last stored by the tool. updateLastCtrlDdcRevNo treats the default
  // 0x100000000L as never stored. A value read from the controller comes through getInt, so it can
  // never equal that default.
  public static final Property toolDdcRevNo = newProperty(5, 0x100000000L, null);

  /**
   * Get the {@code toolDdcRevNo} property.
   */
  public long getToolDdcRevNo() {
    return getLong(toolDdcRevNo);
  }

  /**
   * Set the {@code toolDdcRevNo} property.
   */
  public void setToolDdcRevNo(long v) {
    setLong(toolDdcRevNo, v, null);
  }

  // Also carries the program name. renamed keeps it equal to the program's display name, together
  // with irmProgramName.
  public static final Property irmProxyDataComponent = newProperty(4, new BIrmProxyDataComponent(), null);

  /**
   * Get the {@code irmProxyDataComponent} property.
   */
  public BIrmProxyDataComponent getIrmProxyDataComponent() {
    return (BIrmProxyDataComponent) get(irmProxyDataComponent);
  }

  /**
   * Set the {@code irmProxyDataComponent} property.
   */
  public void setIrmProxyDataComponent(BIrmProxyDataComponent v) {
    set(irmProxyDataComponent, v, null);
  }

  // Holds the device-level BIOFunctionBlockDetails. isProjectModified scans their modified flags,
  // performTerminalViewSave rewrites them, and removed deletes them unless the program was swapped
  // out.
  public static final Property ioComponents = newProperty(5, new BIOComponents(), null);

  /**
   * Get the {@code ioComponents} property.
   */
  public BIOComponents getIoComponents() {
    return (BIOComponents) get(ioComponents);
  }

  /**
   * Set the {@code ioComponents} property.
   */
  public void setIoComponents(BIOComponents v) {
    set(ioComponents, v, null);
  }

  public static final Property errorBackupComponents = newProperty(69, new BErrorBackupComponents(), null);

  /**
   * Get the {@code errorBackupComponents} property.
   */
  public BErrorBackupComponents getErrorBackupComponents() {
    return (BErrorBackupComponents) get(errorBackupComponents);
  }

  /**
   * Set the {@code errorBackupComponents} property.
   */
  public void setErrorBackupComponents(BErrorBackupComponents v) {
    set(errorBackupComponents, v, null);
  }

  // Set when a program added to an online, running device has a model tag different from the
  // device's, or when migration is requested while no program is present.
  public static final Property ioMigrationPending = newProperty(5, false, null);

  /**
   * Get the {@code ioMigrationPending} property.
   */
  public boolean getIoMigrationPending() {
    return getBoolean(ioMigrationPending);
  }

  /**
   * Set the {@code ioMigrationPending} property.
   */
  public void setIoMigrationPending(boolean v) {
    setBoolean(ioMigrationPending, v, null);
  }

  // masterCrc, ioConfigDDCCRC and ioConfigUiCRC are exported by getCustomAttributes under the keys
  // rootCRC, ioConfigProgramCRC and ioConfigUiCRC.
  public static final Property masterCrc = newProperty(69, 0, null);

  /**
   * Get the {@code masterCrc} property.
   */
  public long getMasterCrc() {
    return getLong(masterCrc);
  }

  /**
   * Set the {@code masterCrc} property.
   */
  public void setMasterCrc(long v) {
    setLong(masterCrc, v, null);
  }

  public static final Property ioConfigDDCCRC = newProperty(69, 0, null);

  /**
   * Get the {@code ioConfigDDCCRC} property.
   */
  public long getIoConfigDDCCRC() {
    return getLong(ioConfigDDCCRC);
  }

  /**
   * Set the {@code ioConfigDDCCRC} property.
   */
  public void setIoConfigDDCCRC(long v) {
    setLong(ioConfigDDCCRC, v, null);
  }

  public static final Property ioConfigUiCRC = newProperty(69, 0, null);

  /**
   * Get the {@code ioConfigUiCRC} property.
   */
  public long getIoConfigUiCRC() {
    return getLong(ioConfigUiCRC);
  }

  /**
   * Set the {@code ioConfigUiCRC} property.
   */
  public void setIoConfigUiCRC(long v) {
    setLong(ioConfigUiCRC, v, null);
  }

  public static final Property masterCrcIsInit = newProperty(69, false, null);

  /**
   * Get the {@code masterCrcIsInit} property.
   */
  public boolean getMasterCrcIsInit() {
    return getBoolean(masterCrcIsInit);
  }

  /**
   * Set the {@code masterCrcIsInit} property.
   */
  public void setMasterCrcIsInit(boolean v) {
    setBoolean(masterCrcIsInit, v, null);
  }

  // The stored answer written by isProjectModified(). It is returned as the fallback when the
  // rename settings, an in-memory program and the IO details report no change.
  public static final Property isProjectModified = newProperty(69, false, null);

  /**
   * Get the {@code isProjectModified} property.
   */
  public boolean getIsProjectModified() {
    return getBoolean(isProjectModified);
  }

  /**
   * Set the {@code isProjectModified} property.
   */
  public void setIsProjectModified(boolean v) {
    setBoolean(isProjectModified, v, null);
  }

  // The stored answer written by isProjectEmpty(). It is returned when the device is swapped out
  // or has no program to ask.
  public static final Property isProjectEmpty = newProperty(69, false, null);

  /**
   * Get the {@code isProjectEmpty} property.
   */
  public boolean getIsProjectEmpty() {
    return getBoolean(isProjectEmpty);
  }

  /**
   * Set the {@code isProjectEmpty} property.
   */
  public void setIsProjectEmpty(boolean v) {
    setBoolean(isProjectEmpty, v, null);
  }

  // Names the running NanoJobContext operation during onboard IO migration. performIOMigration
  // resets it to "NA" in its finally block.
  public static final Property currentJobRunning = newProperty(69, "NA", null);

  /**
   * Get the {@code currentJobRunning} property.
   */
  public String getCurrentJobRunning() {
    return getString(currentJobRunning);
  }

  /**
   * Set the {@code currentJobRunning} property.
   */
  public void setCurrentJobRunning(String v) {
    setString(currentJobRunning, v, null);
  }

  // True only while fireTerminalViewSave runs its job, and reset in finally even when the save
  // fails.
  public static final Property isTerminalSaveInProgress = newProperty(71, false, null);

  /**
   * Get the {@code isTerminalSaveInProgress} property.
   */
  public boolean getIsTerminalSaveInProgress() {
    return getBoolean(isTerminalSaveInProgress);
  }

  /**
   * Set the {@code isTerminalSaveInProgress} property.
   */
  public void setIsTerminalSaveInProgress(boolean v) {
    setBoolean(isTerminalSaveInProgress, v, null);
  }

  public static final Property irmFileHandler = newProperty(4, new BIrmFileHandler(), null);

  /**
   * Get the {@code irmFileHandler} property.
   */
  public BIrmFileHandler getIrmFileHandler() {
    return (BIrmFileHandler) get(irmFileHandler);
  }

  /**
   * Set the {@code irmFileHandler} property.
   */
  public void setIrmFileHandler(BIrmFileHandler v) {
    set(irmFileHandler, v, null);
  }

  public static final Property isMasterCRCMatch = newProperty(7, true, null);

  /**
   * Get the {@code isMasterCRCMatch} property.
   */
  public boolean getIsMasterCRCMatch() {
    return getBoolean(isMasterCRCMatch);
  }

  /**
   * Set the {@code isMasterCRCMatch} property.
   */
  public void setIsMasterCRCMatch(boolean v) {
    setBoolean(isMasterCRCMatch, v, null);
  }

  public static final Property controllerErrorDetails = newProperty(69, new BControllerErrorViewDetails(), null);

  /**
   * Get the {@code controllerErrorDetails} property.
   */
  public BControllerErrorViewDetails getControllerErrorDetails() {
    return (BControllerErrorViewDetails) get(controllerErrorDetails);
  }

  /**
   * Set the {@code controllerErrorDetails} property.
   */
  public void setControllerErrorDetails(BControllerErrorViewDetails v) {
    set(controllerErrorDetails, v, null);
  }

  public static final Property autoAlarmRefreshFlag = newProperty(7, true, null);

  /**
   * Get the {@code autoAlarmRefreshFlag} property.
   */
  public boolean getAutoAlarmRefreshFlag() {
    return getBoolean(autoAlarmRefreshFlag);
  }

  /**
   * Set the {@code autoAlarmRefreshFlag} property.
   */
  public void setAutoAlarmRefreshFlag(boolean v) {
    setBoolean(autoAlarmRefreshFlag, v, null);
  }

  public static final Property autoAlarmRefreshRate = newProperty(5, BInteger.make(30).getInt(), BFacets.make("units", BUnit.getUnit("second")));

  /**
   * Get the {@code autoAlarmRefreshRate} property.
   */
  public int getAutoAlarmRefreshRate() {
    return getInt(autoAlarmRefreshRate);
  }

  /**
   * Set the {@code autoAlarmRefreshRate} property.
   */
  public void setAutoAlarmRefreshRate(int v) {
    setInt(autoAlarmRefreshRate, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////////

  public static final Action irmTeachApplic = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd irmTeachApplic(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(irmTeachApplic, parameter, null);
  }

  public static final Action irmFullApplicationTeachApplic = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd irmFullApplicationTeachApplic(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(irmFullApplicationTeachApplic, parameter, null);
  }

  public static final Action irmLearnApplic = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd irmLearnApplic(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(irmLearnApplic, parameter, null);
  }

  public static final Action irmClearApplic = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd irmClearApplic(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(irmClearApplic, parameter, null);
  }

  public static final Action irmClearProject = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd irmClearProject(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(irmClearProject, parameter, null);
  }

  public static final Action irmSetMacConfig = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd irmSetMacConfig(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(irmSetMacConfig, parameter, null);
  }

  public static final Action irmSwapIn = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd irmSwapIn(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(irmSwapIn, parameter, null);
  }

  public static final Action irmSwapOut = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd irmSwapOut(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(irmSwapOut, parameter, null);
  }

  public static final Action irmUpdateAllBacnetObjects = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd irmUpdateAllBacnetObjects(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(irmUpdateAllBacnetObjects, parameter, null);
  }

  public static final Action irmBleConfig = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd irmBleConfig(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(irmBleConfig, parameter, null);
  }

  public static final Action irmIpConfig = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd irmIpConfig(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(irmIpConfig, parameter, null);
  }

  public static final Action irmRenameBacnetObjects = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd irmRenameBacnetObjects(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(irmRenameBacnetObjects, parameter, null);
  }

  public static final Action irmSyncApplic = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd irmSyncApplic(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(irmSyncApplic, parameter, null);
  }

  public static final Action irmCloneApplic = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd irmCloneApplic(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(irmCloneApplic, parameter, null);
  }

  public static final Action getSnapshotFiles = newAction(4, null);

  public BDynamicEnum getSnapshotFiles() {
    return (BDynamicEnum) invoke(getSnapshotFiles, null, null);
  }

  public static final Action downloadFirmware = newAction(4, null);

  public BFirmwareDownloadResult downloadFirmware() {
    return (BFirmwareDownloadResult) invoke(downloadFirmware, null, null);
  }

  public static final Action updateDeviceObject = newAction(4, new BHonDiscoveryDeviceEx(), null);

  public void updateDeviceObject(BHonDiscoveryDeviceEx parameter) {
    invoke(updateDeviceObject, parameter, null);
  }

  public static final Action exportBalancingObjects = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd exportBalancingObjects(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(exportBalancingObjects, parameter, null);
  }

  public static final Action importBalancingObjects = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd importBalancingObjects(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(importBalancingObjects, parameter, null);
  }

  public static final Action generateBalancingReport = newAction(4, BIrmBatchJobConfig.make(), null);

  public BOrd generateBalancingReport(BIrmBatchJobConfig parameter) {
    return (BOrd) invoke(generateBalancingReport, parameter, null);
  }

  public static final Action migrateOnboardIo = newAction(16, null);

  public void migrateOnboardIo() {
    invoke(migrateOnboardIo, null, null);
  }

  public static final Action offlinePointDiscovery = newAction(4, null);

  public BOrd offlinePointDiscovery() {
    return (BOrd) invoke(offlinePointDiscovery, null, null);
  }

  public static final Action saveTerminalViewChanges = newAction(4, new BComponent(), null);

  public void saveTerminalViewChanges(BComponent parameter) {
    invoke(saveTerminalViewChanges, parameter, null);
  }

  public static final Action generateProxyFile = newAction(4, null);

  public void generateProxyFile() {
    invoke(generateProxyFile, null, null);
  }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  @Override
  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BIrmBacnetDevice.class);

  private static final Logger LOG_BLE_FW_VERSION = Logger.getLogger("honIrmConfig.bleFwVersion");
  private static final String LOG_CLASS_PREFIX = BIrmBacnetDevice.class.getSimpleName();
  // Snapshot and swap folders are named with this prefix plus the program's application type. For
  // example, type VAV gives "Appl VAV".
  public static final String SNAPSHOT_FOLDER_PREFIX = "Appl ";
  private static final String SNAPSHOT_FILE_EXT = ".bog";
  private static final String TEMP_DOCNAME = "NanoSnapshot";
  public static final String DEV_LIST_SLOT_NAME_PREFIX = "Dev_";
  public static final String DEV_LIST_SLOT_NAME = DEV_LIST_SLOT_NAME_PREFIX + "?";
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

  private static final Logger LOG_DEVICE_STATUS = Logger.getLogger("honIrmConfig.deviceObjectStatus");

  // Control-manager properties this device registers for through registerChangeEvents. changed
  // copies applicationType, synchronizationStatus and lastProgramChange onto its own slots, and
  // uses deviceModelName for the unsupported-model fault check.
  private static final Property[] CONTROL_PROPS_REGISTRATION = {
    BIrmControlManager.applicationType,
    BIrmControlManager.synchronizationStatus,
    BIrmControlManager.lastProgramChange,
    BIrmControlManager.deviceModelName
  };
  // Filled lazily by getIrmProgram only when exactly one BIrmProgram child exists. It is cleared
  // in descendantsStarted, removed and backupNanoProgram, so a replaced or removed program is not
  // returned.
  private BIrmProgram cachedIrmProgram = null; // cached IRM program child, guarded by mutexCachedIrmProgram
  private final Object mutexCachedIrmProgram = new Object();

  /**
   * Constructor.
   */
  public BIrmBacnetDevice() {
    // The monitor receives this device at construction. The field is final, so every callback can
    // use it without a null check.
    irmSyncStateMonitor = new IrmSyncStateMonitor(this);
  }
  // Instance numbers of the BACnet file objects for the main, BLE and peripheral firmware.
  // getFileInstanceId and getBacnetFileObjectIdentifier choose among them.
  private static final int FIRMWARE_FILE_INST_NUM = 0x00010000;
  private static final int BLE_FIRMWARE_FILE_INST_NUM = 0x00040000;
  private static final int PERIPHERAL_FIRMWARE_FILE_INST_NUM = 0x00050000;

  // Makes this device the source of its group. It enables its own program's master-sync action,
  // then turns any other source in the group into target and disables that program's action.
  // Devices that are already target or none are left as they are.
  private void setMasterSyncSource() {
    if (getIrmProgram() != null) {
      getIrmProgram().setMasterSyncActionEnable(true);
    }
    for (BIrmBacnetDevice irmDev : getMasterSyncGroup()) {
      if (!irmDev.equals(this)) {
        if (irmDev.getIrmMasterSync() == BMasterSyncEnum.source) {
          irmDev.setIrmMasterSync(BMasterSyncEnum.target);
          if (irmDev.getIrmProgram() != null) {
            irmDev.getIrmProgram().setMasterSyncActionEnable(false);
          }
        }
      }
    }
  }
  public static final Lexicon lex = Lexicon.make(BIrmBacnetDevice.class);
  // False means the next call to updateBacnetDeviceObject with a valid status should upload the
  // device object. Address changes, discovery matches, the device-object action, and model or
  // firmware data that is still empty after discovery all clear it.
  private boolean isDeviceObjectUpdated = true;
  // False after a firmware download until compareFirmwareVersionAfterFirmwareUpgrade reads back
  // the expected revision. updateBacnetDeviceObject checks it on every call while the status is
  // valid.
  private boolean isFirmwareUpdated = true;
  private boolean isDeviceMatched = false;
  // An empty value means any non-empty revision read back completes the firmware check. Otherwise
  // the read revision must compare equal to this one as a Version.
  private String lastUploadedFwVersion = "";
  // The remaining device-object upload attempts. It is set to RETRY_COUNT (10) whenever an upload
  // is wanted, decremented once per attempt, and forced to 0 after a successful upload so that
  // updateBacnetDeviceObject returns early.
  private AtomicInteger uploadDevObjectRetryCount = new AtomicInteger(0);
  private static final int RETRY_COUNT = 10;
  private final IrmSyncStateMonitor irmSyncStateMonitor;
  // While true, checkProgramAdd does not test whether an added program is empty or consistent, so
  // a swap can add any program.
  private boolean isSwapActive = false;
  // Set by getDeviceData when it swaps a device in only for an export. The same method swaps the
  // device back out and clears the flag.
  private boolean isAutoSwappedIn = false;
  // Version 0. getFirmwareVersion returns it when reading or parsing throws; Version.NULL means
  // offline or no revision found.
  public static final Version DEFAULT_FIRMWARE_VERSION = new Version(new int[]{0});

  //Irm Supported Min Firmware Version
  public static final Version MIN_VERSION_SUPPORTING_CONFIG_DATA = new Version("2.0.0.16");

  public static final Version MIN_VERSION_SUPPORTING_BEATS_FCU = new Version("2.0.0.45");

  // applicationSoftwareVersion texts from the controller that setApplStatus maps to their own
  // lexicon entries. Any other non-empty text is shown as application running.
  private static final String CONTROLLER_IS_EMPTY = "Controller is Empty";
  private static final String INCOMPLETE_APPLICATION = "Incomplete Application";
  private static final String IRM_APPLICATION = "IRM Application";
  private static final String AIRFLOW_BALANCING = "In AirFlow Balancing Mode";
  private static final String IP_SETTINGS = "ipSettings";
  private static final String BLE_CONFIGURATION = "BLEConfiguration";
  private static final String WIFI_CONFIGURATION = "wifiConfiguration";
  public static final String DEVICE_ADD_IRMSYNC_STATUS = "*";
  private NanoJobManager jobManager = new NanoJobManager();
  private IrmApplicationFileDownloadInfo fileDownLoadInfo = null;
  private boolean fullTeachNotificationFeatureSupported = false;
  // Defaults for DDC revision reads. Up to 10 reads with 500 ms waits after each unchanged value
  // give about 5 s at most.
  public static final int DEFAULT_TOOL_DDC_REV_NUMBER_UPDATE_TRIES = 10;
  public static final int ONE_TOOL_DDC_REV_NUMBER_UPDATE_TRY = 1;
  private static final int WAIT_FOR_DDC_REV_TO_BE_UPDATED_FROM_BACNET = 500;
  public static final Object lockObjForFullTeachNotification = new Object();
  public static final Object lockObjForPeripheralFwStatusNotification = new Object();

  public boolean isDeviceObjectUpdated() {
    return isDeviceObjectUpdated;
  }

  public boolean isFirmwareUpdated() {
    return isFirmwareUpdated;
  }

  // Refills the counter to RETRY_COUNT (10), giving updateBacnetDeviceObject ten more upload
  // attempts on later pings.
  public void resetUploadDevObjectRetryCount() {
    uploadDevObjectRetryCount.set(RETRY_COUNT);
  }

  public void setFullTeachNotificationFeatureSupported(boolean fullTeachNotificationFeatureSupported) {
    this.fullTeachNotificationFeatureSupported = fullTeachNotificationFeatureSupported;
  }

  public boolean isFullTeachNotificationFeatureSupported() {
    return fullTeachNotificationFeatureSupported;
  }

  // The download info is set and read under this device's monitor, so a download thread and the
  // callers see the same instance.
  public synchronized void setFileDownloadInfo(IrmApplicationFileDownloadInfo fileDownLoadInfo) {
    this.fileDownLoadInfo = fileDownLoadInfo;
  }

  public synchronized IrmApplicationFileDownloadInfo getFileDownloadInfo() {
    return fileDownLoadInfo;
  }

  public NanoJobManager getNanoJobManager() {
    return jobManager;
  }

  public BString makeAndShowExceptionMsg(Exception exc) {
    // Logs the exception, builds the lexicon failure text from its message, and reports that text
    // on whichever download is in progress: BLE first, then peripheral, otherwise the main
    // firmware status string. The text is also returned for the caller to show.
    if (LOG.isLoggable(Level.SEVERE)) {
      LOG.log(Level.SEVERE, exc.getMessage(), exc);
    }
    String msg = lex.getText("BIrmBacnetDevice.FIRMWARE_FILE_FAIL_EXCEPTION_MSG", new Object[]{exc.getMessage()});
    if (isNordicBLEFWDownload()) {
      setBluetoothFirmwareDownloadStatus(BBLEFirmwareDownloadStatusEnum.failed);
    } else if (isPeripheralFWDownload()) {
      setPeripheralFirmwareDownloadStatus(BPeripheralFirmwareDownloadStatusEnum.failed);
    } else {
      setFirmwareDownloadStatus(msg);
    }
    return BString.make(msg);
  }

  public BIrmBacnetDevice[] getMasterSyncGroup() {
    // Walks every BIrmBacnetDevice under the network, this one included, and keeps those whose
    // application type string equals this device's. Devices with an empty type therefore form one
    // group.
    List<BIrmBacnetDevice> devs = new ArrayList<>();
    ComponentTreeCursor c = new ComponentTreeCursor(network(), (Context) null);
    while (c.next(BIrmBacnetDevice.class)) {
      BIrmBacnetDevice irmDev = (BIrmBacnetDevice) c.get();
      if (irmDev.getIrmApplicationType().equals(this.getIrmApplicationType())) {
        devs.add(irmDev);
      }
    }
    c.close();
    return devs.toArray(new BIrmBacnetDevice[]{});
  }

  public BIrmBacnetDevice findPeerDevice(String name) {
    // Returns the first device whose getIdentification path equals name, or null when none does.
    // The cursor is closed after the search.
    BIrmBacnetDevice dev = null;
    ComponentTreeCursor c = new ComponentTreeCursor(network(), (Context) null);
    while (c.next(BIrmBacnetDevice.class)) {
      BIrmBacnetDevice irmDev = (BIrmBacnetDevice) c.get();
      if (irmDev.getIdentification().equals(name)) {
        dev = irmDev;
        break;
      }
    }
    c.close();
    return dev;
  }

  /**
   * identification of a device with its path relative to the BACnet network.
   *
   * @return the relative path
   */
  public String getIdentification() {
    // Builds the path bottom-up by prefixing names. For a device at network/FolderA/Dev1 it yields
    // "FolderA/Dev1", because the loop stops once it has added a name whose parent is the
    // BBacnetNetwork.
    final StringBuilder relPath = new StringBuilder();
    BComplex parent;
    // The body assigns parent before the update expression runs, so the null test in the update
    // sees the parent of the component just added. A component with no parent ends the walk.
    for (BComponent comp = this; comp != null; comp = parent == null ? null : comp.getParentComponent()) {
      if (relPath.length() != 0) {
        relPath.insert(0, "/");
      }
      relPath.insert(0, comp.getName());
      parent = comp.getParent();
      if (parent instanceof BBacnetNetwork) {
        break;
      }
    }
    return relPath.toString();
  }

  /**
   * retrieves the current device firmware version. Uses the value of the device object and reads it from
   * the device when it is missing.
   *
   * @return the firmware version
   */
  public Version getFirmwareVersion() {
    // Returns the parsed revision, Version.NULL when the device is offline or no revision is
    // found, and DEFAULT_FIRMWARE_VERSION (0) when reading or parsing throws.
    final String LOG_MSG_PREFIX = TYPE.getTypeName() + ".getFirmwareVersion:'" + getDisplayName(null) + "'";
    try {
      String firmwareRevision = getFirmwareVersionFromDeviceObject();
      if (null == firmwareRevision) {
        return Version.NULL;
      } else {
        return new Version(firmwareRevision);
      }
    } catch (InterruptedException exc) {
      LOG.log(Level.SEVERE, exc, () -> LOG_MSG_PREFIX + CANNOT_GET_FW_VERSION);
      // The interrupt is re-flagged so the caller's thread still sees it after this method returns
      // the default version.
      Thread.currentThread().interrupt();
    } catch (Exception exc) {
      LOG.log(Level.SEVERE, exc, () -> LOG_MSG_PREFIX + CANNOT_GET_FW_VERSION);
    }
    return DEFAULT_FIRMWARE_VERSION;
  }

  private String getFirmwareVersionFromDeviceObject() throws BacnetException, InterruptedException {
    // Uses the cached device-object revision when it is usable. Otherwise it keeps reading from
    // the controller until a non-empty value arrives, and returns null only for an offline device.
    String LOG_MSG_PREFIX = TYPE.getTypeName() + ".getFirmwareVersionFromDeviceObject:'" + getDisplayName(null) + "'";
    if (isDeviceOffline()) {
      return null;
    }
    String firmwareRevision = getConfig().getDeviceObject().getFirmwareRevision();
    // Offline devices have already returned null, so the inner offline test is normally false
    // here. The condition then reduces to: a non-null, non-empty revision other than "0" is used
    // as is.
    if (null != firmwareRevision && !firmwareRevision.isEmpty() && !(firmwareRevision.equals("0") && !isDeviceOffline())) {
      return firmwareRevision;
    }

    // get revision from the device
    for (int numReadRetries = RETRY_COUNT; 0 <= numReadRetries;) {
      // The loop counts down from RETRY_COUNT (10) to 0 inclusive. That allows up to 11 reads with
      // a 500 ms sleep after each empty one, roughly 5.5 s in all; an empty result after the last
      // read is returned unchanged.
      try {
        getConfig().getDeviceObject().readProperty(BBacnetDeviceObject.firmwareRevision);
      } catch (BacnetException e) {
        // ignore the read error, the received version might be empty
        LOG.log(Level.FINEST, e, () -> LOG_MSG_PREFIX + CANNOT_GET_FW_VERSION);
      }
      firmwareRevision = getConfig().getDeviceObject().getFirmwareRevision();
      if (null != firmwareRevision && !firmwareRevision.isEmpty()) {
        break;
      }
      numReadRetries--;
      Thread.sleep(500);
    }
    return firmwareRevision;
  }

  @Override
  public void stationStarted() throws Exception {
    // The stopped flag is cleared here, and a swapped-out device gets a delayed sync-state update,
    // which descendantsStarted only schedules once the station has already started.
    super.stationStarted();
    this.stopped = false;
    if (getIsSwappedOut()) {
      irmSyncStateMonitor.triggerRunUpdateSyncState(false, 100);
    }
  }

  @Override
  public void started() throws Exception {
    super.started();
    // A device that starts without any protocol service gets a BBacnetProtocolService child, so
    // getActiveProtocolService has a service to find.
    if (this.getChildren(BINanoProtocolService.class).length == 0) {
      BComponent comp = new BBacnetProtocolService();
      this.add(SlotPath.escape(AutomaticProperties.PROTOCOL_SERVICE.getText()), comp, 5);
    }
    // populate device model names to deviceModelName property
    populateDeviceModelNames(this);
    // populateDeviceModelNames has just placed a range inside the enum value. A range facet on the
    // slot itself is removed, which leaves the range carried by the value.
    BFacets valueFacets = this.getSlotFacets(deviceModelName);
    if ((null != valueFacets) && (null != valueFacets.getFacet("range"))) {
      BFacets updatedFacets = BFacets.makeRemove(valueFacets, "range");
      this.setFacets(deviceModelName, updatedFacets);
    }
    // The pending action is read before it is reset to actionNone, so the checks below still know
    // whether this start follows a cut.
    BPendingActionEnum pendingActionValue = getPendingAction();
    setPendingAction(BPendingActionEnum.actionNone);
    // The subscriber watches the parent, so a rename of this device also renames its snapshot
    // folder and pushes the new name to the device object.
    if (null == renameSubscriber) {
      renameSubscriber = new RenameSubscriber();
      renameSubscriber.subscribe((BComponent) getParent());
    }
    updateDisplayNamesForProprietaryObjects();
    createIrmTuningPolicy();
    this.removeFlowBalancingObjects();
    AutoSwapOutHelper autoSwapHelper = new AutoSwapOutHelper();
    // During station startup only the proxy and tools-update checks run. Everything after this
    // return applies to devices started in an already running station.
    if (!Sys.isStationStarted()) {
      updateIrmProgramComponentDetailsOnStationStartup(autoSwapHelper);
      return;
    }
    this.stopped = false;
    autoSwapHelper.updatedeviceIrmProxyOntemplateAdd(this);

    NProperty snProp = (NProperty) getConfig().getDeviceObject().getProperty("serialNumber");
    if (LOG.isLoggable(Level.FINER)) {
      LOG.finer(MessageFormat.format("{0} {1}.started snProp[{2}] irmSynchStatus[{3}] pendingActionValue[{4}]",
              getDisplayName(null), TYPE.getTypeName(),
              snProp == null ? "null" : snProp.value, getSyncState(), pendingActionValue));
    }

    // reset the serial number unless the device is being moved
    if ((snProp != null) && (snProp.value instanceof BString) && (pendingActionValue != BPendingActionEnum.actionCut)) {
      // Both copies of the serial are cleared unless the start follows a cut. doUpload later
      // refills serialNo when the device object reports a serialNumber.
      getConfig().getDeviceObject().set(snProp, BString.DEFAULT);
      setSerialNo("");
    }

    // The password status restarts as unknown for the same cases, and is set again by doUpload and
    // setPasswordStatus(boolean).
    if (pendingActionValue != BPendingActionEnum.actionCut) {
      setPasswordStatus(BPasswordStatusEnum.unKnown);
    }
    // Only a device with neither a program nor a proxy child gets a new, empty BIrmProgram.
    if (this.getChildren(BIIrmProgram.class).length == 0) {
      // the program is added in a separate thread
      new Thread(() -> add(SlotPath.escape(AutomaticProperties.PROGRAM.getText()), new BIrmProgram())).start();
    }
    getIrmConfig();
  }

  private void updateIrmProgramComponentDetailsOnStationStartup(AutoSwapOutHelper helper) {
    // The startup path ensures the proxy data exists and handles a tools update. It blanks
    // irmProgramName when no BIrmProgram child exists, which includes a swapped-out device holding
    // only a proxy.
    helper.addIrmProxyIfNotPresent(this);
    helper.handleToolsUpdateCase(this);
    // if irmProgram is not present on the device then reset the program name
    if (this.getChildren(BIrmProgram.class).length == 0) {
      resetIrmProgramNameAndSyncStaus();
    }
  }

  private void resetIrmProgramNameAndSyncStaus() {
    setIrmProgramName("");
  }
  private RenameSubscriber renameSubscriber = null;

  // Receives component events from the device's parent and acts only on renames whose new slot
  // name equals this device's current name.
  private class RenameSubscriber extends Subscriber {

    @Override
    public void event(BComponentEvent event) {
      // 3: property renamed
      if (3 == event.getId()) {
        // The event's slot name is the new name, and its value carries the old name that is passed
        // on when the backup folder is renamed.
        if (BIrmBacnetDevice.this.getName().equals(event.getSlotName())) {
          // backup folders are renamed together with the device
          BNanoProgramProxy[] programs = BIrmBacnetDevice.this.getChildren(BNanoProgramProxy.class);
          // Only a swapped-out device has a BNanoProgramProxy child. Its application type selects
          // the folder "Appl <type>", which is passed to renameDeviceRepoFolder with the old and
          // new device names; the result is only logged.
          if (programs.length > 0) {
            BNanoProgramProxy program = programs[0];
            String oldName = ((BString) event.getValue()).getString();
            String applicationFolderName = SNAPSHOT_FOLDER_PREFIX + program.getApplicationType();
            boolean isFileRenamed = FileHelper.renameDeviceRepoFolder(applicationFolderName, oldName, BIrmBacnetDevice.this.getName());
            if (isFileRenamed) {
              LOG.finest(LexiconUtil.getText(NanoMessage.BACKUP_RENAME_OK, new Object[]{BIrmBacnetDevice.this.getName()}));
            } else {
              LOG.severe(LexiconUtil.getText(NanoMessage.BACKUP_RENAME_FAILED, new Object[]{BIrmBacnetDevice.this.getName()}));
            }
          }
          checkAndUpdateDeviceObjectNameOnRename(event);
        }
      }
    }

    /**
     * Update device object name if it is different from the navtree device name
     *
     * @param event
     */
    private void checkAndUpdateDeviceObjectNameOnRename(BComponentEvent event) {
      // Looks up the renamed slot on the event source. Only a BIrmBacnetDevice value is handled;
      // its unescaped name is pushed to the device object and checked against the rename patterns.
      String navTreeDeviceName = event.getSlotName();
      BComplex sourceComp = event.getSourceComponent();
      BValue v = sourceComp.get(navTreeDeviceName);
      if (v instanceof BIrmBacnetDevice) {
        BIrmBacnetDevice device = (BIrmBacnetDevice) v;
        navTreeDeviceName = SlotPath.unescape(navTreeDeviceName);
        checkAndUpdateDeviceObjectName(navTreeDeviceName, device);
        updateProjectStatusBasedOnRenameBacnetObjectComp(navTreeDeviceName, device);
      }
    }
  }

  private static void checkAndUpdateDeviceObjectName(String navTreeDeviceName, BIrmBacnetDevice device) {
    // Writes the nav-tree name into the device object's objectName only for an online device whose
    // two names differ, so an unchanged name causes no write.
    if (null != device) {
      BBacnetDeviceObject deviceObject = device.getConfig().getDeviceObject();
      String deviceObjectName = deviceObject.getObjectName();
      if (!device.isDeviceOffline() && !deviceObjectName.equals(navTreeDeviceName)) {
        device.getConfig().getDeviceObject().setObjectName(navTreeDeviceName);
      }
    }
  }

  private static void updateProjectStatusBasedOnRenameBacnetObjectComp(String navTreeDeviceName, BIrmBacnetDevice device) {
    // When enabled rename patterns resolve to text containing the new device name, the BACnet
    // object names depend on it. For example, a prefix resolving to "Dev1_" contains "Dev1", so
    // the rename settings are marked modified and a sync-state update is scheduled.
    BRenameBacnetObjects bacObj = device.getRenameBacnetObjects();
    String resolvedPrefix = SlotPath.unescape(bacObj.getPrefixPattern().format(bacObj));
    String resolvedSuffix = SlotPath.unescape(bacObj.getSuffixPattern().format(bacObj));
    if (bacObj.getEnabled() && (resolvedPrefix.contains(navTreeDeviceName) || resolvedSuffix.contains(navTreeDeviceName))) {
      bacObj.setIsModified(true);
      device.getIrmSyncStateMonitor().triggerRunUpdateSyncState(false, 100);
    }
  }

  private void updateDisplayNamesForProprietaryObjects() {
    // Gives readable names to the proprietary device-object slots. The map is added to the device
    // object when absent; otherwise these entries are merged into the existing displayNames map
    // and written back.
    String displayNames = "displayNames";
    BNameMap propDisplayNames = BNameMap.make(BNameMap.DEFAULT, BOOT_LOADER_VERSION_SLOT, "Boot_Loader_Version");
    propDisplayNames = BNameMap.make(propDisplayNames, MINMAC_SLOT, "min Mac");
    propDisplayNames = BNameMap.make(propDisplayNames, MAXMAC_SLOT, "max Mac");
    propDisplayNames = BNameMap.make(propDisplayNames, AUTOMAC_SLOT, "AutoMac Disabled");
    propDisplayNames = BNameMap.make(propDisplayNames, BLE_SLOT, "BLE Status");
    propDisplayNames = BNameMap.make(propDisplayNames, BLE_FW_VERSION, "BLE Firmware Version");
    propDisplayNames = BNameMap.make(propDisplayNames, WIFI_CONNECTION_STATUS, "WiFi Connection Status");
    propDisplayNames = BNameMap.make(propDisplayNames, WIFI_SIGNAL_STRENGTH, "WiFi Signal Strength");
    propDisplayNames = BNameMap.make(propDisplayNames, WIFI_SSID_DETAILS, "WiFi SSID");
    propDisplayNames = BNameMap.make(propDisplayNames, NTP_SYNC_STATUS, "NTP Sync Status");
    propDisplayNames = BNameMap.make(propDisplayNames, BLE_CONNECTION_STATUS, "BLE Connection Status");
    propDisplayNames = BNameMap.make(propDisplayNames, APPL_DOWNLOADED_STATUS, "Teach In Progress");
    propDisplayNames = BNameMap.make(propDisplayNames, CTRL_BACNET_OBJECT_REV_NO, "Ctrl BACnet object rev no");
    propDisplayNames = BNameMap.make(propDisplayNames, CTRL_DDC_REV_NO, "Ctrl DDC rev no");
    propDisplayNames = BNameMap.make(propDisplayNames, HARDWARE_VERSION_SLOT, "Hardware version slot");
    propDisplayNames = BNameMap.make(propDisplayNames, DEVICE_CONFIG_DATA, "Device config data");
    BBacnetDeviceObject devObject = this.getConfig().getDeviceObject();
    if (null == devObject.get(displayNames)) {
      devObject.add(displayNames, propDisplayNames, 261);
    } else {
      propDisplayNames = BNameMap.make((BNameMap) devObject.get(displayNames), propDisplayNames);
      devObject.set(displayNames, propDisplayNames);
    }
  }

  /**
   * Uploads the device specific configuration once the station is at steady state
   */
  private void uploadDeviceSpecificConfiguration() throws InterruptedException {
    // Don't call this method on station startup
    if (Sys.isStationStarted() && Sys.atSteadyState()) {
      // Runs only once the station is started and at steady state. IP, BLE, network time server
      // and syslog settings are uploaded in that order, then the BLE firmware version is read,
      // each call receiving this device.
      getIpSettings().getIPConfiguration().uploadIPConfigOnDeviceStartupAndMatch(this);
      getBLEConfiguration().uploadBLEConfigOnDeviceStartupAndMatch(this);
      getIpSettings().getNetworkTimeServer().uploadNTSConfigOnDeviceStartupAndMatch(this);
      getIpSettings().getSyslogServerConfiguration().uploadSyslogServerConfigOnDeviceStartupAndMatch(this);
      getBLEConfiguration().updateBLEFirmwareVersion(this);
    }
  }

  private void removeFlowBalancingObjects() {
    // Runs on every start and removes flow-balancing templates and the VAV single-duct template's
    // config objects from this device's BACnet config.
    BApplicationDetailsConfig.removeFlowBalancingTemplates(this);
    BIrmVavSingleDuctTemplate template = new BIrmVavSingleDuctTemplate();
    template.removeConfigObjects(getConfig());
  }

  // Starts true and is cleared only when the device starts in a running station or the station
  // starts. added reads it to skip the IO-migration check for a stopped device.
  private boolean stopped = true;

  // Unsubscribes the rename listener and frees the instance id. While the station runs, it deletes
  // the device's bog file unless the pending action ordinal is 3. It then leaves online debug
  // mode, waiting at most 4 × 500 ms, before the superclass stops.
  @Override
  public void stopped() throws Exception {
    this.stopped = true;
    if (null != renameSubscriber) {
      renameSubscriber.unsubscribeAll();
      renameSubscriber = null;
    }
    getDeviceConfig().updateFreeIdListOnDeviceDelete(this.getObjectId().getInstanceNumber());
    if (Sys.getStation().isRunning() && (getPendingAction().getEnum().getOrdinal() != 3)) {
      FileHelper.deleteDeviceBogFile(this);
    }
    this.forceExitFromOnlineDebugModeAndWaitForOverrideRelease(ONLINE_DEBUG_EXIT_STATION_RESTART_STOP_RETRY);
    super.stopped();
  }

  // Wait budgets for leaving online debug mode: 20 × 500 ms = 10 s before a swap, and 4 × 500 ms =
  // 2 s when the device stops.
  private static final int ONLINE_DEBUG_EXIT_SWAP_RETRY = 20;
  private static final int ONLINE_DEBUG_EXIT_STATION_RESTART_STOP_RETRY = 4;

  /**
   * If the device is in online debug mode, forces it to exit debug mode and waits
   * a limited number of retries until the exit is finished.
   *
   * @throws InterruptedException
   */
  public void forceExitFromOnlineDebugModeAndWaitForOverrideRelease(int maxRetryCount) throws InterruptedException {
    if (null != getIrmProgram()){
      // Only an online device whose program is in online debug mode is touched. The loop polls
      // every 500 ms until the control manager clears debugModeStopping or maxRetryCount polls
      // have passed; a value of 0 means no waiting. A timeout is only logged, and the caller
      // continues.
      if (getIrmProgram().getControlManager().getOnlineDebugEnabled() && !this.isDeviceOffline()) {
        getIrmProgram().getControlManager().setOnlineDebugEnabled(false);
        getIrmProgram().getControlManager().setDebugModeStopping(true);
        int retryCount = 0;
        while (getIrmProgram().getControlManager().isDebugModeStopping() && (retryCount < maxRetryCount)) {
          LOG.finest("System is coming out of debug mode. Waiting..");
          Thread.sleep(500);
          retryCount++;
        }
        if (getIrmProgram().getControlManager().isDebugModeStopping()) {
          LOG.finest("Exit from online debug mode taking too long. Not waiting anymore");
        }
      }
    }
  }

  public boolean isStopped() {
    return this.stopped;
  }

  public static final String IRM_TUNING_POLICY_NAME = "IrmTuningPolicy";

  @Override
  public void descendantsStarted() {
    super.descendantsStarted();
    BUuid uuid = getDeviceGuid();
    // A null GUID is replaced here, so every started device has an id before export or terminal
    // GUID handling.
    if (ComponentHelper.isUuidNull(uuid)) {
      this.setDeviceGuid(BUuid.make());
    }
    // Children may have been replaced while loading, so the cache is dropped and getIrmProgram
    // rebuilds it from the current children.
    cachedIrmProgram = null; // reset the irm program cache
    getConfig();

    BHonVersion moduleVersion = BHonVersion.getModuleVersion(getType(), RuntimeProfile.rt);
    try {
      if (getToolVersion().compareToolVersion(moduleVersion) < 0) {
      }
    } finally {
      this.setToolVersion(moduleVersion);
    }
    // Copies operationEnabled from a protocol service nested in the program onto the device's own
    // BACnet protocol service, then removes the nested one from the program.
    handleOperationEnabledFromIrmProgrm();
    BIrmProgram irmProgram = this.getIrmProgram();
    if (null != irmProgram) {
      if (null != irmProgram.getControlManager()) {
        // The device's model enum takes the control manager's ordinal and range.
        this.setDeviceModelName(BDynamicEnum.make(irmProgram.getControlManager().getDeviceModelName().getOrdinal(), irmProgram.getControlManager().getDeviceModelName().getRange()));
      }
    }
    BIIrmProgram[] iirmPrograms = this.getChildren(BIIrmProgram.class);
    if (iirmPrograms.length >= 1) {
      BIIrmProgram iirmProgram = iirmPrograms[0];
      // A proxy child means the program is swapped out: the device is flagged, the model comes
      // from the device object, and a running station recomputes the sync state. A real program
      // instead hands the device's stored sync state to the monitor.
      if (iirmProgram instanceof BNanoProgramProxy) {
        setIsSwappedOut(true);
        setDeviceModelNameFromDeviceObject();
        if (Sys.isStationStarted()) {
          irmSyncStateMonitor.triggerRunUpdateSyncState(false, 100);
        }
      } else if (iirmProgram instanceof BIrmProgram) {
        IrmSyncStateMonitor syncStateMonitor = getIrmSyncStateMonitor();
        syncStateMonitor.setControlManagerSyncState(getSyncState());
      }
    }

    // In a running station, the IP, RSTP, network time server, syslog and BLE configurations are
    // all marked as modified.
    if (Sys.isStationStarted()) {
      getIpSettings().getIPConfiguration().setConfigurationDownloadedStatusToModified();
      getIpSettings().getRSTP().setConfigurationDownloadedStatusToModified();
      getIpSettings().getNetworkTimeServer().setConfigurationDownloadedStatusToModified();
      getIpSettings().getSyslogServerConfiguration().setConfigurationDownloadedStatusToModified();
      getBLEConfiguration().setConfigurationDownloadedStatusToModified();
    }
    updateBacnetProtocolServiceParametersForAGivenModel();
    // While the station runs, the service-pin entry for this serial is removed and this instance
    // number is recorded as in use in the free-id list.
    if (Sys.getStation().isRunning()) {
      BIrmConfig.removeServicePinDeviceComponentUnderIrmConfig(this.getSerialNo(), this.getIrmConfig());
      getDeviceConfig().updateFreeIdListOnDeviceAddedChanged(this.getObjectId().getInstanceNumber());
    }
  }

  // Sizes the BACnet protocol service's buffer from the model's APDU length. This happens only
  // when the status is valid and the device object reports a non-empty model name; both the IP and
  // the MS/TP size are 480, so any model gives 480.
  private void updateBacnetProtocolServiceParametersForAGivenModel() {
    BINanoProtocolService ps = getBacnetProtocolService(BConnectModeEnum.bacnet);
    if (ps instanceof BBacnetProtocolService) {
      BBacnetProtocolService bacnetService = (BBacnetProtocolService) ps;
      if (getStatus().isValid()) {
        String modelName = this.getConfig().getDeviceObject().getModelName();
        if (null != modelName && !modelName.isEmpty()) {
          LOG.log(Level.FINEST, "{0}:{1}: Model name read from device: {2}", new Object[]{"descendantsStarted", getName(), modelName});
          bacnetService.setMaxBufferLengthBasedOnApduLen(getMaxApduLengthBasedOnDeviceProtocol(modelName));
        }
      }
    }

  }

  /**
   * Sets the communication interface of the IP configuration from the model name
   * and shows the wifi settings only for WiFi models.
   *
   * @param irmBacnetDevice
   * @param modelName
   */
  public void setIpInterface(BIrmBacnetDevice irmBacnetDevice, String modelName) {
    // WiFi models are checked first, then T1L models. Any other name, including an empty or
    // unknown one, selects ethernet and hides the wifi settings.
    BIPConfiguration ipconfig = irmBacnetDevice.getIpSettings().getIPConfiguration();
    if (DeviceModelEnum.getWIFIModels().contains(modelName)) {
      // if device is WiFi device then change the value of the ipSettings->ipConfiguration->communicateOver to WiFi.
      ipconfig.setCommunicateOver(BIPInterfaceTypeEnum.wifi);
      // making the wifi field visible.
      ComponentHelper.changeFlagOfProp(ipconfig, BIPConfiguration.wifi, false, 4);
    } else if (DeviceModelEnum.getT1LModels().contains(modelName)) {
      // if device is T1L device then change the value of the ipSettings->ipConfiguration->communicateOver to T1L.
      ipconfig.setCommunicateOver(BIPInterfaceTypeEnum.t1L);
      // hiding the wifi field
      ComponentHelper.changeFlagOfProp(ipconfig, BIPConfiguration.wifi, true, 4);
    } else {
      // otherwise change the value of the ipSettings->ipConfiguration->communicateOver to Ethernet.
      ipconfig.setCommunicateOver(BIPInterfaceTypeEnum.ethernet);
      // hiding the wifi field
      ComponentHelper.changeFlagOfProp(ipconfig, BIPConfiguration.wifi, true, 4);
    }
  }

  /**
   * signalProgramIsReady is called by Nano Program after it is loaded (deserialized)
   */
  public void signalProgramIsReady() {
    // Registers for control-manager changes and copies the name, type and last change. A sync
    // state starting with "*" is a pending discovery add; it goes through
    // doYouAreFromDiscoveryInfo instead of being overwritten by the program's status.
    if (LOG.isLoggable(Level.FINER)) {
      LOG.finer(MessageFormat.format("{0} {1}.signalProgramIsReady irmSynchStatus[{2}]",
              getDisplayName(null), TYPE.getTypeName(), getSyncState()));
    }
    BIrmProgram irmProgram = this.getIrmProgram();
    if (irmProgram != null) {
      irmProgram.getControlManager().registerChangeEvents(this, Arrays.asList(CONTROL_PROPS_REGISTRATION));
      setIrmProgramName(irmProgram.getDisplayName(null));
      setIrmApplicationType(irmProgram.getControlManager().getApplicationType());
      setIrmLastChange(irmProgram.getControlManager().getLastProgramChange());
      if (getSyncState().startsWith(DEVICE_ADD_IRMSYNC_STATUS)) {
        doYouAreFromDiscoveryInfo(getSyncState(), getObjectId().getInstanceNumber());
      } else {
        setSyncState(irmProgram.getControlManager().getSynchronizationStatus());
      }
    }
  }

  /**
   *
   * @return true if the device is having same mac address of another device within the network
   */
  private boolean isDuplicateMacAddressWithinNetwork() {
    // A clash needs another device with the same network number and MAC address and a valid
    // status. Devices that are down, faulted or otherwise invalid never count.
    BBacnetNetwork network = (BBacnetNetwork) getNetwork();
    BBacnetDevice devices[] = network.getDeviceList();
    for (int i = 0; i < devices.length; i++) {
      if ((this != devices[i]) && (getAddress().getNetworkNumber() == devices[i].getAddress().getNetworkNumber())
              && getAddress().getMacAddress().equals(devices[i].getAddress().getMacAddress()) && devices[i].getStatus().isValid()) {
        return true;
      }
    }
    return false;
  }

  // Parses "*model:serial" from the sync state. With exactly two parts, a duplicate MAC marks the
  // device down with a fault cause and returns. Otherwise it sends DoYouAre, schedules a program
  // ping, and arms upload retries if the device object lacks a model or firmware revision. The
  // model part is then checked against the supported list.
  private void doYouAreFromDiscoveryInfo(String ds, int deviceInstance) {
    String faultMsg = lex.getText("BIrmBacnetDevice.DUPLICATE_MAC_ADDR_FAULT_CAUSE");
    final int EXPECTED_PARTS = 2;
    int MINIMUM_REQUIRED_PARTS = 1;
    if (ds.startsWith(DEVICE_ADD_IRMSYNC_STATUS)) {
      // Examples: "*M1:42" splits into ["M1", "42"] and sends DoYouAre; "*M1" gives ["M1"], so
      // only the model check runs; "*M1:42:x" has three parts and sends nothing.
      String[] deviceModelSerialNumber = ds.substring(1).split(":");
      String deviceModelSubstring = deviceModelSerialNumber[0];
      if (deviceModelSerialNumber.length == EXPECTED_PARTS) {
        String serialNumber = deviceModelSerialNumber[1];
        // Check for Duplicate Mac address from the current list of devices in the network
        if (this.isDuplicateMacAddressWithinNetwork()) {
          setStatus(BStatus.makeDown(this.getStatus(), true));
          setFaultCause(faultMsg);
          return;
        }
        this.sendDoYouAre(deviceInstance, true, deviceModelSubstring, serialNumber);
        // after sending doYouAre the IRM program is pinged
        pingIrmProgram();
        BBacnetDeviceObject devObj = this.getConfig().getDeviceObject();
        if (devObj.getModelName() == null || devObj.getModelName().isEmpty()
                || devObj.getFirmwareRevision() == null || devObj.getFirmwareRevision().isEmpty()) {
          isDeviceObjectUpdated = false;
          uploadDevObjectRetryCount.set(RETRY_COUNT);
        }
      }
      if (deviceModelSerialNumber.length >= MINIMUM_REQUIRED_PARTS) {
        boolean isFault = updateControlManagerDeviceModelNameForUnsupportedDevice(deviceModelSubstring);
        if (isFault) {
          updateDeviceFaultStatusForUnsupporteDevices(true, UNKNOWN_MODEL_FAULT);
        }
      }
    }
  }

  // IP models get the IP YouAre message with the discovery context. Other models go through the
  // IRM config with this device's MAC address and -1 as the extra argument.
  private void sendDoYouAre(int deviceInstance, boolean isSendAsync, String deviceModelSubstring, String serialNumber) {
    if (DeviceModelEnum.isIpDevice(deviceModelSubstring)) {
      getIpSettings().getIPConfiguration().sendIPYouAreMessage(deviceModelSubstring, serialNumber, deviceInstance, BIPSettings.discoveryContext, this, isSendAsync);
    } else {
      getIrmConfig().doYouAre(deviceModelSubstring, serialNumber, deviceInstance, getAddress().getMacAddress(), -1, isSendAsync);
    }
  }

  /**
   * Sets the device model of the control manager to Unknown when the model is not supported.
   *
   * @param controllerName
   * @return true if the model is not supported
   */
  private boolean updateControlManagerDeviceModelNameForUnsupportedDevice(String controllerName) {

    // An empty name is not a fault. For an unsupported model, a missing program or control manager
    // still reports a fault. Otherwise the control manager's model is locked for editing and set
    // to the Unknown entry of its own range.
    boolean isFault = false;
    if (null == controllerName || controllerName.isEmpty()) {
      return isFault;
    }
    boolean devicePresent = isBeatsSupportedModel(controllerName);
    if (!devicePresent) {
      BIrmProgram irmProgram = this.getIrmProgram();
      if (null == irmProgram) {
        return true;
      }
      BIrmControlManager ctrlMgr = irmProgram.getControlManager();
      if (null == ctrlMgr) {
        return true;
      }
      ctrlMgr.makeDeviceModelEditable(false);
      BFacets enumFacet = ctrlMgr.getDeviceModelName().getEnumFacets();
      BEnumRange enumRange = (BEnumRange) enumFacet.get("range");
      int ordinal = enumRange.get(UNKNOWN).getOrdinal();
      ctrlMgr.setDeviceModelName(BDynamicEnum.make(ordinal, enumRange));
      isFault = true;
    }
    return isFault;
  }

  private void updateDeviceFaultStatusForUnsupporteDevices(boolean faultStatus, String faultCause) {
    this.setStatus(BStatus.makeFault(this.getStatus(), faultStatus));
    this.setFaultCause(faultCause);
  }

  // Exact, case-sensitive comparison with the model names in BIrmProgram.getBEATSSupportedModels;
  // the loop stops at the first match.
  protected boolean isBeatsSupportedModel(String modelEnumName) {
    List<DeviceModelEnum> supportedModels = BIrmProgram.getBEATSSupportedModels();
    boolean devicePresent = false;
    for (DeviceModelEnum deviceModelEnum : supportedModels) {
      if (deviceModelEnum.getModelName().equals(modelEnumName)) {
        devicePresent = true;
        break;
      }
    }
    return devicePresent;
  }

  // Results of isBEATSProgramingSupported, which tests the brand and license first and the model
  // second.
  public static final int UNKNOWN_BRAND = 0;
  public static final int UNKNOWN_MODEL = 1;
  public static final int BEATS_MODEL = 2;
  public static final String INVALID_LICENSE_TITLE = "BIrmProgram.INVALID_LICENSE_TITLE";
  public static final String INVALID_LICENSE_MSG = "BIrmProgram.NOT_HAVING_VALID_LICENSE";
  public static final String UNSUPPORTED_MODEL_TITLE = "BIrmProgram.UNSUPPORTED_MODEL_TITLE";
  public static final String UNSUPPORTED_MODEL_MSG = "BIrmProgram.UNSUPPORTED_MODEL_MSG";

  // An unknown brand is still accepted when the license file contains one of the brand's vendor
  // and feature names. The model comes from the device object when swapped out, falling back to
  // the deviceModelName tag if empty, and otherwise from the program's control manager.
  public final int isBEATSProgramingSupported() {
    boolean isBeatsSupportedBrand = BrandHandler.isKnownBrand();
    if (!isBeatsSupportedBrand) {
      //check for FEATURE
      Map<String, String[]> brandSupportedvendorAndFeatureNames = BrandHandler.getBrandSupportedVendorAndFeatureNames();
      String[] featureAsBrandExists = BrandHandler.isVendorAndFeatureNamesExistsInLicenseFile(brandSupportedvendorAndFeatureNames);
      if (null == featureAsBrandExists) {
        return UNKNOWN_BRAND;
      }
    }
    String deviceModelName;

    if (this.getIsSwappedOut()) {

      deviceModelName = this.getConfig().getDeviceObject().getModelName();

      if (deviceModelName.isEmpty()) {
        deviceModelName = this.getDeviceModelName().getTag();
      }
    } else {
      BIrmProgram irmProgram = this.getIrmProgram();
      if (null == irmProgram) {
        return UNKNOWN_MODEL;
      }
      BIrmControlManager cntrlManager = irmProgram.getControlManager();
      deviceModelName = cntrlManager.getModelName();
    }

    // A missing program, an empty model name and a model outside the supported list all give
    // UNKNOWN_MODEL.
    if (null == deviceModelName || deviceModelName.isEmpty()) {
      return UNKNOWN_MODEL;
    }

    boolean devicePresent = isBeatsSupportedModel(deviceModelName);
    if (!devicePresent) {
      return UNKNOWN_MODEL;
    }

    return BEATS_MODEL;
  }

  public final int validateBrandAndModel() {
    //check for BEATS MODEL CONTROLLER and License
    int validateResult = isBEATSProgramingSupported();
    return validateResult;
  }

  public final boolean checkAndShowErrorIfBrandOrModelNotSupported() {
    // Shows the lexicon title and message for the failing check and returns false. True means
    // BEATS_MODEL.
    int validateResult = validateBrandAndModel();
    if (validateResult == UNKNOWN_BRAND) {
      BIrmProgram.messageBox(lex.getText(INVALID_LICENSE_TITLE), lex.getText(INVALID_LICENSE_MSG));
      return false;
    } else if (validateResult == UNKNOWN_MODEL) {
      BIrmProgram.messageBox(lex.getText(UNSUPPORTED_MODEL_TITLE), lex.getText(UNSUPPORTED_MODEL_MSG));
      return false;
    }
    return true;
  }

  public void checkAndThrowExceptionIfBrandOrModelNotSupported() throws IrmProgramException {
    // Throws IrmProgramException with UNKNOWN_BRAND or UNSUPPORTED_MODEL, and returns normally
    // only for BEATS_MODEL.
    int validateResult = validateBrandAndModel();
    if (validateResult == UNKNOWN_BRAND) {
      throw new IrmProgramException(NanoError.UNKNOWN_BRAND);
    } else if (validateResult == UNKNOWN_MODEL) {
      throw new IrmProgramException(NanoError.UNSUPPORTED_MODEL);
    }
  }

  private void pingIrmProgram() {
    // Only a device with a valid status is pinged. A one-shot Timer runs the task 2000 ms later on
    // its own thread, and the program is fetched when the task runs, not now.
    if (!getStatus().isValid()) {
      return;
    }

    Timer pingTimer = new Timer("Irm ping timer");

    TimerTask pingTask = new TimerTask() {
      @Override
      public void run() {
        // deferred ping of the IRM program
        getIrmProgram().ping();
      }
    };
    pingTimer.schedule(pingTask, TWO_THOUSAND);
  }

  protected void showHideIpSettingsAndBleConfigurationBasedOnDeviceName(String deviceName) {
    // Unsupported features set the slot's flags to exactly 4, replacing any other flags. Supported
    // features clear only that bit and keep the rest.
    if (null == deviceName || deviceName.isEmpty()) {
      return;
    }
    Slot bleConfiguration = getSlot(BLE_CONFIGURATION);
    Slot ipSetting = getSlot(IP_SETTINGS);
    if (!DeviceModelEnum.isBleSupportedDevice(deviceName)) {
      setFlags(bleConfiguration, 4);
    } else {
      int bleConfigFlag = getFlags(bleConfiguration);
      setFlags(bleConfiguration, bleConfigFlag & ~4);
    }
    if (!DeviceModelEnum.isIpDevice(deviceName)) {
      setFlags(ipSetting, 4);
    } else {
      int ipSettingsFlag = getFlags(ipSetting);
      setFlags(ipSetting, ipSettingsFlag & ~4);
    }
  }

  public void updateIpSettingsAndBleConfigurationInNavTree() {
    // Fires nav events instead of changing flags. Unsupported sections are reported removed;
    // supported ones are reported removed and then added again. The model comes from the device
    // object, with the control manager's model text as the fallback.
    String deviceName = getConfig().getDeviceObject().getModelName().trim();
    if (null == deviceName || deviceName.isEmpty()) {
      BIrmProgram program = getIrmProgram();
      if (null == program) {
        return;
      }
      BIrmControlManager manager = program.getControlManager();
      if (null == manager) {
        return;
      }
      deviceName = manager.getDeviceModelName().toString();
    }
    if (!DeviceModelEnum.isBleSupportedDevice(deviceName)) {
      BNavRoot.INSTANCE.fireNavEvent(NavEvent.makeRemoved(getNavOrd(), BLE_CONFIGURATION, null));
    } else {
      BNavRoot.INSTANCE.fireNavEvent(NavEvent.makeRemoved(getNavOrd(), BLE_CONFIGURATION, null));
      BNavRoot.INSTANCE.fireNavEvent(NavEvent.makeAdded(getNavOrd(), BLE_CONFIGURATION, null));
    }
    if (!DeviceModelEnum.isIpDevice(deviceName)) {
      BNavRoot.INSTANCE.fireNavEvent(NavEvent.makeRemoved(getNavOrd(), IP_SETTINGS, null));
    } else {
      BNavRoot.INSTANCE.fireNavEvent(NavEvent.makeRemoved(getNavOrd(), IP_SETTINGS, null));
      BNavRoot.INSTANCE.fireNavEvent(NavEvent.makeAdded(getNavOrd(), IP_SETTINGS, null));
    }
  }

  public void checkRemove(Property prop, Context cx) {
    // Whenever a program exists, a slot removal is first checked by checkOperationsForModelChange
    // with the removal context, which may reject it.
    BIrmProgram program = this.getIrmProgram();
    if (null != program) {
      ComponentHelper.checkOperationsForModelChange(cx, this.getIrmProgram().getControlManager());
    }
  }

  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx) {
    // Runs only inside a station. When a child arrives with the copying context, a source
    // master-sync role on this device is lowered to none, so the copy does not become a second
    // source.
    if (!Sys.isStation()) {
      return;
    }
    if (Context.copying == cx) {
      if (getIrmMasterSync() == BMasterSyncEnum.source) {
        setIrmMasterSync(BMasterSyncEnum.none);
      }
    }

    if (value instanceof BIrmProgram) {
      checkProgramAdd(name, value, flags, facets, cx);
    }
  }

  private void checkProgramAdd(String name, BValue value, int flags, BFacets facets, Context cx) {
    // Unless a swap is active, a program that is neither empty nor consistent is rejected with
    // INCONSISTENT_PROGRAM when the IRM config enables that check. The exception aborts the add.
    BIrmProgram program = (BIrmProgram) value;
    if (!isSwapActive) {
      if (!(program.isProjectEmpty() || program.isProjectConsistent()) && getIrmConfig().getInconsistentProgramCheck()) {
        LOG.log(Level.SEVERE, MessageFormat.format("IrmDevice.checkAdd not({0} or {1}) and Program {2}",
                program.isProjectEmpty() ? "empty" : "touched",
                program.isProjectConsistent() ? "consistent" : "inconsistent",
                getIrmConfig().getInconsistentProgramCheck() ? "Inconsistent" : "Consistent"));
        throw new IrmProgramException(NanoError.INCONSISTENT_PROGRAM);
      }
    } else {
      LOG.finest("IrmDevice.checkAdd don't check consistency or emptyness of Project");
    }
  }

  /**
   * Handles property change events
   *
   * @param property
   * @param context
   */
  @Override
  public void changed(Property property, Context context) {
    // A model change sets the IP interface. In a started station at steady state, and outside the
    // copy, decode and startup-population contexts (a null context counts as a user change),
    // onboard IO migration starts when the IRM config enables it. Errors are logged, and the
    // method returns before the superclass runs.
    if (property.equals(deviceModelName)) {
      setIpInterface(this, this.getDeviceModelName().toString());
      if (Sys.isStationStarted() && Sys.atSteadyState()) {
        if ((context == null) || ((context != Context.copying) && (context != Context.decoding) && (context != BIrmControlManager.populateDeviceModelNameDuringStartupContext))) {
          try {
            BIrmConfig irmConfig = this.getIrmConfig();
            if (null != irmConfig && irmConfig.getIoMigrationEnabled()) {
              migrateOnboardIo();
            }
          } catch (Exception exception) {
            LOG.log(Level.SEVERE, "Exception occurred in migrating onboardIo", exception);
          }
        }
      }
      return;
    }
    // Checks whether duplicate mac address present in network and sets the
    // device status to down with the fault cause as Duplicate Mac Address
    String duplicateMacFaultMsg = lex.getText("BIrmBacnetDevice.DUPLICATE_MAC_ADDR_FAULT_CAUSE");
    // The device object's model name, used by the control-manager model branch below.
    String deviceName = this.getConfig().getDeviceObject().getModelName();

    if (property.equals(BBacnetDevice.address) && this.isRunning() && this.getNetwork() != null) {

      // An address change on a running device first removes the service-pin entry, then marks the
      // device down with the duplicate-MAC fault or clears that fault. In the second case it
      // records the instance id and arms a device-object upload with fresh retries.
      BIrmConfig.removeServicePinDeviceComponentUnderIrmConfig(this.getSerialNo(), this.getIrmConfig());
      if (this.isDuplicateMacAddressWithinNetwork()) {
        this.setStatus(BStatus.makeDown(this.getStatus(), true));
        this.setFaultCause(duplicateMacFaultMsg);
        return;
      }
      if (getFaultCause().equals(duplicateMacFaultMsg)) {
        setFaultCause("");
      }
      getDeviceConfig().updateFreeIdListOnDeviceAddedChanged(this.getObjectId().getInstanceNumber());
      isDeviceObjectUpdated = false;
      uploadDevObjectRetryCount.set(RETRY_COUNT);
      irmSyncStateMonitor.setFirstGetEnvironment(false);
    } else if (property.equals(BIrmControlManager.deviceModelName)) {
      // Arrives through the control-manager registration. It sets the Unsupported Device fault but
      // never replaces a duplicate-MAC fault cause, and it clears only a fault whose cause is that
      // text or empty.
      if (property.getName().equals(BIrmControlManager.deviceModelName.getName())) {
        boolean isUnsupportedDevice = updateControlManagerDeviceModelNameForUnsupportedDevice(deviceName);
        if (isUnsupportedDevice) {
          if (!this.getFaultCause().equals(duplicateMacFaultMsg)) {
            updateDeviceFaultStatusForUnsupporteDevices(true, UNKNOWN_MODEL_FAULT);
          }
        } else {
          if (this.getFaultCause().equals(UNKNOWN_MODEL_FAULT) || this.getFaultCause().isEmpty()) {
            updateDeviceFaultStatusForUnsupporteDevices(false, "");
          }
        }
      }
    } else if (property.equals(irmMasterSync) && getIrmMasterSync() == BMasterSyncEnum.source) {
      // check that only one device in a group gets the master sync source (only in Station)
      if (Sys.isStation()) {
        // Inside a station, making this device the source demotes the other sources of its group.
        setMasterSyncSource();
      }
    } else if (property.equals(serialNo) && Sys.atSteadyState()) {
      // At steady state, a new serial number removes any service-pin entry recorded for it; a
      // failure is logged and the change continues.
      try {
        BIrmConfig.removeServicePinDeviceComponentUnderIrmConfig(this.getSerialNo(), this.getIrmConfig());
      } catch (Exception exception) {
        LOG.log(Level.SEVERE, "Exception in method removeServicePinDeviceComponentUnderIrmConfig()", exception);
      }
    }

    // The superclass runs for every branch except the deviceModelName and duplicate-MAC early
    // returns. The mirroring below needs a real BIrmProgram, so proxies and program-less devices
    // stop here.
    super.changed(property, context);

    if (!this.isIIrmProgramPresent()) {
      return;
    }
    BIrmProgram irmProgram = this.getIrmProgram();
    if (irmProgram == null) {
      return;
    }
    if (property.equals(status) && getStatus().isOk()) {
      // When the status becomes ok, live processing is triggered if the control manager still
      // thinks it is offline, and the application status is re-read from the controller.
      if (!irmProgram.getControlManager().getCommunicationStatus()) {
        irmProgram.getControlManager().triggerLiveProcessing();
      }
      updateApplicationSoftwareVersionInDeviceObject();
    } else if (property.equals(irmApplicationType) && (context != null)) {
      // A non-null context marks a user edit of irmApplicationType or irmProgramName, which is
      // pushed to the program. Mirrored writes pass a null context, so they do not loop back.
      irmProgram.getControlManager().setApplicationType(getIrmApplicationType());
    } else if (property.equals(irmProgramName) && (context != null)) {
      // The new name is escaped to a slot name and the program child is renamed to it; renamed
      // then writes the display name back.
      String newName = SlotPath.escape(getIrmProgramName());
      rename(getProperty(irmProgram.getName()), newName);
    } else if (property.equals(BIrmControlManager.applicationType)) {
      // These properties belong to the control manager and arrive through registerChangeEvents.
      // Each one is copied onto the matching device slot.
      setIrmApplicationType(irmProgram.getControlManager().getApplicationType());
    } else if (property.equals(BIrmControlManager.synchronizationStatus)) {
      setSyncState(irmProgram.getControlManager().getSynchronizationStatus());
    } else if (property.equals(BIrmControlManager.lastProgramChange)) {
      setIrmLastChange(irmProgram.getControlManager().getLastProgramChange());
    }
  }

  @Override
  public AgentList getAgents(Context cx) {
    // Adds the airflow-balancing view only when the airFlowBalancer module is installed, then puts
    // the property sheet first and moves each hx:HxPxView agent to the top.
    AgentList objAgentList = super.getAgents(cx);
    try {
      Sys.getRegistry().getModule("airFlowBalancer", RuntimeProfile.wb);
      AirFlowBalancingViewAgentInfo info = new AirFlowBalancingViewAgentInfo(this.getType());
      objAgentList.add(info);
    } catch (ModuleNotFoundException ex) {
      // airflow balancer view is optional
    }
    objAgentList.toTop("workbench:PropertySheet");

    // move the PxView agents to the top of the AgentList.
    AgentInfo[] ainfo = objAgentList.list();
    // The list is walked from the end, so the Px view that comes first in the list ends up on top.
    for (int i = ainfo.length - 1; i >= 0; i--) {
      if (ainfo[i].getAgentType().toString().equals(PX_VIEW_TYPE_NAME)) {
        objAgentList.toTop(ainfo[i].getDisplayName(null));
      }
    }
    return objAgentList;
  }

  /**
   * Keeps the program name properties in line with a renamed IRM program.
   */
  @Override
  public void renamed(Property prop, String oldName, Context cx) {
    super.renamed(prop, oldName, cx);
    // Tells the program its project info changed, then copies its new display name to both
    // irmProgramName and the proxy data.
    if (prop.getType() == BIrmProgram.TYPE) {
      BIrmProgram program = (BIrmProgram) ((NProperty) prop).value;
      program.changed(prop, new NanoModifiedContext(NanoModifiedFlags.PROJECTINFO));
      this.setIrmProgramName(program.getDisplayName(null));
      this.getIrmProxyDataComponent().setIrmProgramName(program.getDisplayName(null));
    }
  }

  @Override
  public void added(Property prop, Context cx) {
    super.added(prop, cx);
    // Children added while decoding are ignored, so loading a station does not run any of this.
    if (cx == Context.decoding) {
      return;
    }
    // A copying context records the device as a copy for the next started call.
    if (cx == Context.copying) {
      setPendingAction(BPendingActionEnum.actionCopy);
    }
    if (prop.getType() == BIrmProgram.TYPE) {
      BIrmProgram program = (BIrmProgram) ((NProperty) prop).value;

      // flag an IO migration when the program's model differs from the device's model
      if (!isDeviceOffline() && !isStopped()) {
        // Compares model tags: a device tag "M1" and a program tag "M2" flag a migration. The
        // check is skipped for offline or stopped devices.
        String deviceModelName = getDeviceModelName().getTag();
        String applicationDeviceModelName = program.getControlManager().getDeviceModelName().getTag();
        if (!deviceModelName.equals(applicationDeviceModelName)) {
          setIoMigrationPending(true);
        }
      }
      if (Sys.isStationStarted()) {
        handleOperationEnabledFromIrmProgrm();
      }
      program.getControlManager().registerChangeEvents(this, Arrays.asList(CONTROL_PROPS_REGISTRATION));
      this.setIrmProgramName(program.getDisplayName(null));
      this.setIrmApplicationType(program.getControlManager().getApplicationType());
      // A pending discovery add ("*…") is kept until signalProgramIsReady handles it.
      if (!getSyncState().startsWith(DEVICE_ADD_IRMSYNC_STATUS)) {
        setSyncState(program.getControlManager().getSynchronizationStatus());
      }
      // The program's master-sync action is enabled only when this device is the source.
      program.setMasterSyncActionEnable(getIrmMasterSync() == BMasterSyncEnum.source);
    }

  }

  /**
   * Unregisters the change events of a removed IRM program and deletes the IO details
   * unless the program was swapped out.
   */
  @Override
  public void removed(Property prop, BValue value, Context cx) {
    super.removed(prop, value, cx);
    if (prop.getType() == BIrmProgram.TYPE) {
      // The cache must be cleared before any later getIrmProgram call, or that call would still
      // return the removed program.
      this.cachedIrmProgram = null;
      BIrmProgram program = (BIrmProgram) ((NProperty) prop).value;
      program.getControlManager().registerChangeEvents(null, null); // unsubscribe
      resetIrmProgramNameAndSyncStaus();
      // With swapOutContext the IO function-block details stay on the device. Any other removal
      // deletes them all.
      if (cx != BIrmControlManager.swapOutContext) {
        IOComponentsUpdateUtil.deleteAllFunctionBlockDetailsFromDevice(this);
      }

    }
  }

  @Override
  public void doUpload(BUploadParameters p, Context cx) throws Exception {
    // A missing or default MAC address marks the device down and skips the upload entirely.
    if ((getAddress().getMacAddress() == null) || getAddress().getMacAddress().equals(BBacnetOctetString.DEFAULT)) {
      LOG.finest(() -> MessageFormat.format("mac address is invalid and marking the device : {0} down on doUpload", getName()));
      this.setStatus(BStatus.makeDown(this.getStatus(), true));
      return;
    }
    // Except during a MAC-config update, where the context is updateMacConfig, a DoYouAre is sent
    // before the superclass reads the device.
    if (null == cx || !cx.equals(updateMacConfig)) {
      sendDoYouAreOnUpload();
    }
    super.doUpload(p, cx);
    String modelName = SlotPath.escape(this.getConfig().getDeviceObject().getModelName());
    Version actualFwVersion = new Version(this.getConfig().getDeviceObject().getFirmwareRevision());
    // The password status after an upload depends only on whether the model and firmware revision
    // support passwords.
    if (isPasswordSupportedVersion(actualFwVersion, modelName)) {
      setPasswordStatus(BPasswordStatusEnum.defaultPassword);
    } else {
      setPasswordStatus(BPasswordStatusEnum.notSupported);
    }
    BValue serialNumber = this.getConfig().getDeviceObject().get("serialNumber");
    // serialNo changes only when the device object holds a BString serial that differs from the
    // stored one or the stored one is empty.
    if (serialNumber instanceof BString && ((getSerialNo().isEmpty()) || !(getSerialNo().equals(((BString) serialNumber).getString())))) {
      this.setSerialNo(((BString) serialNumber).getString());
    }
    // The value 1 means auto MAC is disabled; 0, which includes a missing slot, means enabled.
    if (getAutoMACValue(this.getConfig().getDeviceObject()) == 1) {
      this.setAutoMac(BAutoMacEnum.Disabled);
    } else {
      this.setAutoMac(BAutoMacEnum.Enabled);
    }
    BValue maxMasterValue = this.getConfig().getDeviceObject().get("maxMaster");
    if (maxMasterValue instanceof BBacnetUnsigned) {
      setMaxMaster(((BBacnetUnsigned) maxMasterValue).getInt());
    }
    this.setMinMac(this.getMinMacValue(this.getConfig().getDeviceObject()));
    this.setMaxMac(this.getMaxMacValue(this.getConfig().getDeviceObject()));
    // The device-specific uploads run after the base upload. An interrupt is logged and
    // re-flagged, and the buffer sizing below still runs.
    try {
      uploadDeviceSpecificConfiguration();
    } catch (InterruptedException ex) {
      LOG.log(Level.FINEST, ex.toString(), ex);
      Thread.currentThread().interrupt();
    }
    updateBacnetProtocolServiceParametersForAGivenModel();
  }

  public void sendDoYouAreOnUpload() {
    // A pending "*model:serial" state supplies model and serial, and the send is skipped unless it
    // has exactly two parts. Otherwise the device object's model and serialNo are used. The send
    // is synchronous.
    final int EXPECTED_PARTS = 2;
    String irmSyncStatus = getSyncState();
    if (irmSyncStatus.startsWith(DEVICE_ADD_IRMSYNC_STATUS)) {
      String[] deviceModelSubstringSerialNumber = irmSyncStatus.substring(1).split(":");
      String dmSubString = deviceModelSubstringSerialNumber[0];
      if (deviceModelSubstringSerialNumber.length == EXPECTED_PARTS) {
        String sn = deviceModelSubstringSerialNumber[1];
        sendDoYouAre(getObjectId().getInstanceNumber(), false, dmSubString, sn);
      }
    } else {
      sendDoYouAre(getObjectId().getInstanceNumber(), false, this.getConfig().getDeviceObject().getModelName(), getSerialNo());
    }
  }

  /**
   * Update irm controller's details, serial number & device model name
   */
  private void updateDeviceObjectDetailsToDevice() {
    // The serial is the device object's serialNumber as text, or empty when the slot is absent.
    // The model enum then follows the device object.
    String serialNumber = "";
    BValue v = this.getConfig().getDeviceObject().get("serialNumber");
    if (null != v) {
      serialNumber = v.toString();
    }
    this.setSerialNo(serialNumber);
    setDeviceModelNameFromDeviceObject();

  }

  /**
   * Set the pendingAction to actionCut
   *
   * @param pendingMove whether the device is pendingmove or not
   */
  @Override
  public void setPendingMove(boolean pendingMove) {

    // Only true is recorded as actionCut; clearing the pending move leaves pendingAction
    // unchanged.
    super.setPendingMove(pendingMove);
    if (pendingMove) {
      this.setPendingAction(BPendingActionEnum.actionCut);
    }
  }

  public BIrmProgram getIrmProgram() {
    // Fills the cache only when exactly one BIrmProgram child exists. With none or several it
    // returns null and tries again on the next call. A proxy is not a BIrmProgram, so a
    // swapped-out device gets null.
    synchronized (mutexCachedIrmProgram) {
      if (this.cachedIrmProgram == null) {
        BIrmProgram[] programs = this.getChildren(BIrmProgram.class);
        if (programs.length == 1) {
          this.cachedIrmProgram = programs[0];
        }
      }
      return this.cachedIrmProgram;
    }

  }

  public BIIrmProgram getIIrmProgram() {
    // Counts programs and proxies alike and returns null unless there is exactly one.
    BIIrmProgram[] programs = this.getChildren(BIIrmProgram.class);
    if (programs.length == 1) {
      return programs[0];
    } else {
      return null;
    }
  }

  public boolean isIIrmProgramPresent() {
    // True for one or more program-like children, whether a real program or a proxy.
    BIIrmProgram[] programs = this.getChildren(BIIrmProgram.class);
    if (null != programs && programs.length >= 1) {
      return true;
    } else {
      return false;
    }
  }

  public void doMigrateOnboardIo() {
    // Without a program, migration is deferred by setting ioMigrationPending. A program without a
    // terminals folder, or whose folder has no function blocks, is left alone.
    BIrmProgram irmProgram = this.getIrmProgram();
    if (irmProgram != null) {
      BIrmFolder onBoardIOFolder = (BIrmFolder) irmProgram.get(SlotPath.escape(NanoFolderType.TERMINALS.getText()));
      if (null == onBoardIOFolder) {
        return;
      }
      BNanoFunctionBlock[] onboardIos = onBoardIOFolder.getChildren(BNanoFunctionBlock.class);
      if (onboardIos.length == 0) {
        return;
      }

      performIOMigration(irmProgram);
    } else {
      setIoMigrationPending(true);
    }
  }

  private void performIOMigration(BIrmProgram irmProgram) {
    // Runs on the caller's thread. The monitor job only watches it, and checkJob throws once that
    // job is canceled. An Unknown model ends as success with a log message. In finally,
    // currentJobRunning is reset and the parameters are made editable whatever the outcome.
    irmProgram.addSubscriptionForIrmProgram(this);
    NanoJobManager jobManagerForIoMigration = this.getNanoJobManager();
    if (null == jobManagerForIoMigration) {
      LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{"B" + TYPE.getTypeName(), "doMigrateOnboardIo()"}));
      return;
    }
    // Any running commission, batch or read/write job blocks the migration with a message box; no
    // job is created.
    if (isCommissionJobRunning()) {
      BIrmProgram.messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
      return;
    }
    NanoJobContext migrationContext = jobManagerForIoMigration.create(NanoJobContext.Operation.ONBOARD_IO_MIGRATION, true, LOG, this.getDeviceName());
    setCurrentJobRunning(NanoJobContext.Operation.ONBOARD_IO_MIGRATION.toString());
    try {
      // The monitor job is given the calling thread, so it can stand for the work being done here.
      BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), this);
      BJobService.getService().submit(irmOperationsMonitorJob, migrationContext);
      if (this.getDeviceModelName().getTag().equals(UNKNOWN)) {
        irmOperationsMonitorJob.log().message(LexiconUtil.getLexicon().getText("cannot.migrate.for.unknown.model"));
        migrationContext.success(null);
        return;
      }
      checkJob();
      IOHandlerForModelChange migrator = new IOHandlerForModelChange(irmOperationsMonitorJob.log());
      migrator.migrateTheOnboardIOToTargetModel(irmProgram);
      checkJob();
      migrationContext.success(null);
    } catch (Exception ex) {
      LOG.log(Level.SEVERE, ex.toString(), ex);
      migrationContext.failed(ex);
    } finally {
      setCurrentJobRunning("NA");
      makeParamsAsEditable(irmProgram);
    }
  }

  public void makeParamsAsEditable(BIrmProgram irmProgram) {
    // Also clears flag 1 on each block's pin slot, the flag pingOk's comments call read-only. The
    // first exception is logged at FINEST and ends the loop, leaving the remaining blocks as they
    // are.
    try {
      for (BNanoFunctionBlock nanoFb : irmProgram.getControlManager().getOnBoardIOFunctionBlocks()) {
        nanoFb.markParamsAsEdiatableAfterIOMigration();
        Slot pinSlot = nanoFb.getSlot("pin");
        if (null != pinSlot) {
          ComponentHelper.changeFlagOfProp(nanoFb, pinSlot.asProperty(), false, 1);
        }
      }
    } catch (Exception e) {
      LOG.log(Level.FINEST, e.toString(), e);
    }
  }

  public BOrd doOfflinePointDiscovery() {
    // Submits an offline discovery job for this device with Context.NULL and returns that job's
    // ORD.
    String LOG_MSG_PREFIX = MessageFormat.format("{0}.doOfflinePointDiscovery({1}|{2})", LOG_CLASS_PREFIX,
            Thread.currentThread().getId(), Thread.currentThread().getName());
    LOG.finer(() -> MessageFormat.format("{0} execute offlineDiscovery!", LOG_MSG_PREFIX));
    BNanoOfflineDiscoveryJob job = new BNanoOfflineDiscoveryJob(this);
    return job.submit(Context.NULL);
  }

  public String buildDeviceFolderParent(BComponent component) {
    // Joins the names from below the network down to component with "_". For network/FolderA/Dev1
    // it returns "FolderA_Dev1"; a null component or the network itself gives "".
    if (component != null && !(component instanceof BBacnetNetwork)) {
      String parentPath = buildDeviceFolderParent((BComponent) component.getParent());
      if (!parentPath.isEmpty()) {
        return parentPath + UNDERSCORE + component.getName();
      } else {
        return component.getName();
      }
    }
    return "";
  }

  public void backupNanoProgram(boolean replaceByProxy, boolean autoSave) throws Exception {
    // Needs a station and a program, otherwise it does nothing. Debug mode is left first only when
    // the program is swapped out. The program's device state is saved, then it is encoded zipped
    // into the repository under "Appl <type>" and the device path.
    if (!(Sys.getStation() == null || getIrmProgram() == null)) {
      if (replaceByProxy) {
        this.forceExitFromOnlineDebugModeAndWaitForOverrideRelease(ONLINE_DEBUG_EXIT_SWAP_RETRY);
      }
      BIrmProgram irmProgram = getIrmProgram();
      irmProgram.saveIrmDeviceState(); // to have irmDevice status updated in swap file
      String applicationFolderName = SNAPSHOT_FOLDER_PREFIX + irmProgram.getApplicationType();
      String fileName = "";
      // A swap or auto-save always writes ".swap.bog", replacing the previous swap file. A manual
      // snapshot gets a timestamp name in the pattern yyyyMMdd_HHmmss.bog.
      if (replaceByProxy || autoSave) {
        fileName = ".swap" + SNAPSHOT_FILE_EXT;
      } else {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        fileName = sdf.format(new Date()) + SNAPSHOT_FILE_EXT;
      }
      String deviceFolderParent = buildDeviceFolderParent(this);
      File swapFile = FileHelper.getRepositoryFile(applicationFolderName, deviceFolderParent, fileName, true);
      // Save the program name before the program is replaced by the proxy
      String programName = irmProgram.getName();
      try (ValueDocEncoder encoder = new ValueDocEncoder(swapFile)) {
        encoder.setZipped(true);
        encoder.encodeDocument(irmProgram);
      }
      // On swap-out, a proxy carrying the program's type, description, author, change dates and
      // its folder, block and link counts replaces the program under the same slot name.
      if (replaceByProxy) {
        BIrmControlManager controlManager = irmProgram.getControlManager();
        BNanoProgramProxy proxy = new BNanoProgramProxy();
        proxy.setApplicationType(controlManager.getApplicationType());
        proxy.setDescription(controlManager.getDescription());
        proxy.setAuthor(controlManager.getAuthor());
        proxy.setLastProgramChange(controlManager.getLastProgramChange());
        proxy.setLastCommissioned(controlManager.getLastCommissioned());
        BInteger integer;
        String slotName = SlotPath.escape(AutomaticProperties.NUMBER_OF_FOLDERS.getText());
        if (slotName != null) {
          integer = BInteger.make(controlManager.getNumberOfFolders());
          proxy.add(slotName, integer, 5);
        }
        slotName = SlotPath.escape(AutomaticProperties.NUMBER_OF_FUNCTIONBLOCKS.getText());
        if (slotName != null) {
          integer = BInteger.make(controlManager.getNumberOfFunctionBlocks());
          proxy.add(slotName, integer, 5);
        }
        slotName = SlotPath.escape(AutomaticProperties.NUMBER_OF_LINKS.getText());
        if (slotName != null) {
          integer = BInteger.make(controlManager.getNumberOfLinks());
          proxy.add(slotName, integer, 5);
        }
        // Clearing the cache and removing the program under the same lock keeps getIrmProgram from
        // returning the program being removed. swapOutContext tells removed to keep the IO
        // details.
        synchronized (mutexCachedIrmProgram) {
          cachedIrmProgram = null;
          this.remove(irmProgram.getName(), BIrmControlManager.swapOutContext);
        }
        this.add(programName, proxy);
        this.setIsSwappedOut(true);
        IrmSyncStateMonitor syncStateMonitor = getIrmSyncStateMonitor();
        // With no control manager left, the monitor's control-manager sync state is taken from the
        // project sync state.
        syncStateMonitor.setControlMangerSyncState(syncStateMonitor.getProjectSyncState());
      }
    }
  }

  public void restoreNanoProgram(String fileName) throws Exception {
    // Needs exactly one program-like child with an application type, and looks for the file in the
    // same folder that backupNanoProgram writes to.
    BIIrmProgram[] irmPrograms = this.getChildren(BIIrmProgram.class);
    if (irmPrograms.length != 1) {
      throw new IrmProgramException(NanoError.CANT_FIND_SNAPSHOT);
    }
    BIIrmProgram nanoProxy = irmPrograms[0];
    if (nanoProxy.getApplicationType().isEmpty()) {
      throw new IrmProgramException(NanoError.APPLICATIONTYPE_MISSING);
    }
    String applicationFolderName = SNAPSHOT_FOLDER_PREFIX + nanoProxy.getApplicationType();
    File swapFile;
    try {
      String deviceFolderParent = buildDeviceFolderParent(this);
      swapFile = FileHelper.getRepositoryFile(applicationFolderName, deviceFolderParent, fileName, false);
    } catch (IOException ex) {
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.log(Level.SEVERE, "{0}: {1} cannot find snapshot: {2}",
                new Object[]{this.getName(), TYPE.getTypeName(), ex});
      }
      throw new IrmProgramException(NanoError.CANT_FIND_SNAPSHOT);
    }

    // The document may be the program itself or a folder holding one. In the folder case the first
    // program is detached before it is added, and a folder without a program restores nothing.
    try (ValueDocDecoder decoder = new ValueDocDecoder(swapFile)) {
      BValue docRoot = decoder.decodeDocument();

      if (docRoot instanceof BIrmProgram) {
        BIrmProgram irmProgram = (BIrmProgram) docRoot;
        this.addIrmProgramToTheDevice(nanoProxy, irmProgram);
      } else if (docRoot instanceof BUnrestrictedFolder) {
        BComponent rootFolder = (BUnrestrictedFolder) docRoot;
        BIrmProgram[] programs = rootFolder.getChildren(BIrmProgram.class);
        if (programs.length > 0) {
          rootFolder.remove(programs[0]);
          this.addIrmProgramToTheDevice(nanoProxy, programs[0]);
        }
      }
    }
  }

  /**
   * Replaces the program proxy by a copy of the restored IRM program.
   *
   * @param nanoProxy
   * @param irmProgram
   * @throws Exception
   */
  private void addIrmProgramToTheDevice(BIIrmProgram nanoProxy, BIrmProgram irmProgram) throws Exception {
    // The proxy's slot name is kept, so the restored program takes the name the old program had. A
    // marker slot is added before the copy, recording that this add comes from a swap-in.
    String name = ((BComponent) nanoProxy).getName();
    this.remove((BComponent) nanoProxy);
    // marks that the program is added during swap in
    final String slotName = SlotPath.escape(AutomaticProperties.IS_IRMPROGRAM_ADDED_DURING_SWAPIN.getText());
    IOComponentsUpdateUtil.addANewSlot(this, slotName);
    // The Mark copy adds the program under that name. The current mark is cleared afterwards so it
    // does not linger for later copy operations.
    Mark markObj = new Mark(irmProgram, name);
    markObj.copyTo(this, null);
    Mark.setCurrent(null);
    markObj = null;
    this.setIsSwappedOut(false);
  }

  public BIrmConfig getIrmConfig() {
    return BIrmConfig.getInstance(getDeviceConfig());
  }

  public void leaseDeviceObject(int depth) {
    // Only for a valid status: the device, its config and the device object are all leased to the
    // same depth.
    if (getStatus().isValid()) {
      lease(depth);
      BBacnetConfigDeviceExt config = getConfig();
      config.lease(depth);
      BBacnetDeviceObject deviceObject = config.getDeviceObject();
      deviceObject.lease(depth);
    }
  }

  public boolean useEncryption() {
    return isPasswordSupportedVersionCheckFromDevice();
  }

  private boolean isPasswordSupportedVersionCheckFromDevice() {
    BBacnetConfigDeviceExt configExt = getConfig();
    if (null != configExt) {
      BBacnetDeviceObject deviceObject = configExt.getDeviceObject();
      if (null != deviceObject) {
        return BIrmProgram.isPasswordSupportedVersionCheckForDevice(getFirmwareVersion(), deviceObject.getModelName());
      }
    }
    return false;
  }

  private BOrd invokeBatchOperation(BIrmBatchJobConfig config, Context ctx, String operation) {
    // Submits a batch job only for a running device in a started station, otherwise returns
    // BOrd.NULL. The operation string is a log pattern filled with the device name and the number
    // of devices in the config.
    if (Sys.isStationStarted() && isRunning()) {
      if (log.isLoggable(Level.FINEST)) {
        log.log(Level.FINEST, operation,
                new Object[]{getName(), Integer.valueOf(config.getDeviceList().getDynamicPropertiesArray().length)});
      }
      return new BIrmBatchOperationJob(this, config).submit(ctx);
    }
    return BOrd.NULL;
  }

  public BOrd doIrmTeachApplic(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do teach action: {1}");
  }

  public BOrd doIrmFullApplicationTeachApplic(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do full application teach action: {1}");
  }

  public BOrd doIrmLearnApplic(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do learn action: {1}");
  }

  public BOrd doIrmClearApplic(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do clear action: {1}");
  }

  public BOrd doIrmClearProject(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do clearProject action: {1}");
  }

  public BOrd doIrmSetMacConfig(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do macConfig action: {1}");
  }

  public BOrd doIrmBleConfig(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do BLE Config action: {1}");
  }

  public BOrd doIrmIpConfig(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do IP Config action: {1}");
  }

  public BOrd doIrmSwapIn(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do swapIn action: {1}");
  }

  public BOrd doIrmSwapOut(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do swapOut action: {1}");
  }

  public BOrd doIrmUpdateAllBacnetObjects(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do Update All Bacnet Objects action: {1}");
  }

  public BOrd doIrmSyncApplic(BIrmBatchJobConfig config, Context ctx) {
    // Sync and clone skip the started and running guard and always submit.
    return new BIrmBatchOperationJob(this, config).submit(ctx);
  }

  public BOrd doExportBalancingObjects(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do Export action: {1}");
  }

  public BOrd doImportBalancingObjects(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do Import action: {1}");
  }

  public BOrd doGenerateBalancingReport(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do Balancing report action: {1}");
  }

  public BOrd doIrmCloneApplic(BIrmBatchJobConfig batchConfig, Context ctx) {
    return new BIrmBatchOperationJob(this, batchConfig).submit(ctx);
  }

  public BOrd doIrmRenameBacnetObjects(BIrmBatchJobConfig config, Context ctx) {
    return invokeBatchOperation(config, ctx, "{0}: do Rename Bacnet Objects action: {1}");
  }

  public BDynamicEnum doGetSnapshotFiles() {
    // Returns null when there is no program-like child or application type, when the folder is
    // empty, or when it holds only the swap file.
    BIIrmProgram[] irmPrograms = this.getChildren(BIIrmProgram.class);
    if (irmPrograms.length == 0 || irmPrograms[0].getApplicationType().isEmpty()) {
      return null;
    }
    BDynamicEnum snapshotFiles = null;
    try {
      String applicationFolderName = SNAPSHOT_FOLDER_PREFIX + irmPrograms[0].getApplicationType();
      String[] repositoryFiles = FileHelper.getRepositoryFiles(applicationFolderName, buildDeviceFolderParent(this));
      // Only the last listed name is compared with the escaped ".swap.bog" name and dropped. The
      // remaining names become enum entries with ordinals 0 to n-1.
      if (repositoryFiles.length > 0) {
        // the swap file is not offered as snapshot
        if (repositoryFiles[repositoryFiles.length - 1].compareTo(SlotPath.escape(".swap" + SNAPSHOT_FILE_EXT)) == 0) {
          repositoryFiles = Arrays.copyOfRange(repositoryFiles, 0, repositoryFiles.length - 1);
        }
        if (repositoryFiles.length > 0) {
          snapshotFiles = BDynamicEnum.make(0, BEnumRange.make(repositoryFiles));
        }
      }
    } catch (IOException e) {
      LOG.log(Level.FINEST, e.toString(), e);
    }
    return snapshotFiles;
  }

  public BIFileHandler getFileHandler() {
    return getIrmFileHandler();
  }

  /**
   * Initiates the file download mechanism unitarily for only one device
   *
   * @return the result of the file download operation
   */
  public BFirmwareDownloadResult doDownloadFirmware() {
    // A non-null reason from canFirmwareDownloadProceed becomes a failed result carrying that
    // message. Otherwise the handler downloads to this device alone.
    FirmwareFileDownloadHandler handler = new FirmwareFileDownloadHandler(this);
    String error;
    if (null != (error = handler.canFirmwareDownloadProceed())) {
      BFirmwareDownloadResult result = BFirmwareDownloadResult.makeFailed();
      result.addMessage(BFirmwareDownloadResultMessage.makeFailed(error));
      return result;
    }
    return handler.performUnitaryFirmwareFileDownload();
  }

  public int getFileInstanceId(boolean isBLE, boolean isPeripheral) {
    // BLE wins when both flags are true; neither flag selects the main firmware file.
    int fwInstanceNumber = isBLE ? BLE_FIRMWARE_FILE_INST_NUM : isPeripheral ? PERIPHERAL_FIRMWARE_FILE_INST_NUM : FIRMWARE_FILE_INST_NUM;
    return fwInstanceNumber;
  }

  public BBacnetObjectIdentifier getBacnetFileObjectIdentifier(boolean isBLE, boolean isPeripheral) {
    int fwInstanceNumber = isBLE ? BLE_FIRMWARE_FILE_INST_NUM : isPeripheral ? PERIPHERAL_FIRMWARE_FILE_INST_NUM : FIRMWARE_FILE_INST_NUM;
    // 10: BACnet file object type
    return BBacnetObjectIdentifier.make(10, fwInstanceNumber);
  }

  /*
   * Workaround: runs a device discovery limited to the instance number of this device.
   */
  public void reactivateBacnetDevice() throws Exception {

    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest(MessageFormat.format("{0} {1}.reactivateBacnetDevice (workaround)",
              getDisplayName(null), TYPE.getTypeName()));
    }

    // Discovery is limited to this device's network number, with the low and high limits both set
    // to its instance; for example, instance 1001 searches 1001 to 1001. run is called directly on
    // this thread instead of submitting the job.
    BBacnetNetwork bacnet = (BBacnetNetwork) this.getNetwork();
    BDeviceDiscoveryConfig params = new BDeviceDiscoveryConfig();
    int[] dnets = {this.getAddress().getNetworkNumber()};
    params.setNetworks(BDiscoveryNetworks.make(false, dnets));
    int deviceId = getObjectId().getInstanceNumber();
    params.setDeviceHighLimit(deviceId);
    params.setDeviceLowLimit(deviceId);
    new BBacnetDiscoverDevicesJob(bacnet, params).run(null);
  }

  private static final int TWO_THOUSAND = 2000;
  // The property id and value written to the peripheral firmware file object to cancel a download.
  // The public PERIPHERAL_FW_DOWNLOAD_* codes are status values for callers.
  private static final int PERIPHERAL_FW_DOWNLOAD_CANCELLED_PROPERTY = 1114;
  private static final int PERIPHERAL_FW_DOWNLOAD_CANCELLED_VALUE = 1;
  public static final int PERIPHERAL_FW_DOWNLOAD_FREE = 0;
  public static final int PERIPHERAL_FW_DOWNLOAD_VALIDATION_FAILED = 1;
  public static final int PERIPHERAL_FW_DOWNLOAD_BUSY = 2;
  public static final int PERIPHERAL_FW_DOWNLOAD_FREE_BUT_NOT_REPORTED = 3;

  public void sendFirmwareDownloadCancelled() {
    // Writes the cancel value once, without writeProperty's retries; a failure is only logged.
    try {
      getClient().writeProperty(getAddress(), getBacnetFileObjectIdentifier(false, true), PERIPHERAL_FW_DOWNLOAD_CANCELLED_PROPERTY, AsnUtil.toAsnUnsigned(PERIPHERAL_FW_DOWNLOAD_CANCELLED_VALUE));
    } catch (BacnetException ex) {
      LOG.finest(() -> " could not send download process cancelled to device " + ex);
    }
  }

  public boolean isCommissionJobRunning() {
    // Checks in order the control manager's commission flag, the program's job flag, a batch job
    // for this display name and a read/write job for it; the first true wins. isJobRunning below
    // checks only the first two.
    boolean isCommJobRunning = false;
    if (null != getIrmProgram()) {
      if (null != getIrmProgram().getControlManager()) {
        isCommJobRunning = getIrmProgram().getControlManager().isCommissionJobRunning();
      }
      if (!isCommJobRunning && getIrmProgram() != null) {
        isCommJobRunning = getIrmProgram().isJobInProgress();
      }
    }
    if (!isCommJobRunning) {
      isCommJobRunning = isBatchJobActiveForDevice(this.getDisplayName(null));
    }
    if (!isCommJobRunning) {
      isCommJobRunning = isReadWriteJobActiveForDevice(this.getDisplayName(null));
    }
    return isCommJobRunning;
  }

  public boolean isJobRunning() {
    boolean isJobRunning = false;
    if (null != getIrmProgram()) {
      if (null != getIrmProgram().getControlManager()) {
        isJobRunning = getIrmProgram().getControlManager().isCommissionJobRunning();
      }
      if (!isJobRunning && getIrmProgram() != null) {
        isJobRunning = getIrmProgram().isJobInProgress();
      }
    }
    return isJobRunning;
  }

  private boolean isBatchJobActiveForDevice(String deviceName) {
    return BIrmBatchOperationJob.isCommissionJobActiveForDevice(deviceName);
  }

  private boolean isReadWriteJobActiveForDevice(String deviceName) {
    return BIrmDeviceOperationJob.isReadWriteJobActiveForDevice(deviceName);
  }

  public boolean isNordicBLEFWDownload() {
    return getBluetoothFirmwareDownloadStatus().equals(BBLEFirmwareDownloadStatusEnum.inProgress);
  }

  public boolean isPeripheralFWDownload() {
    return getPeripheralFirmwareDownloadStatus().equals(BPeripheralFirmwareDownloadStatusEnum.inProgress);
  }

  /**
   * @return the client
   */
  public BBacnetComm getClient() {
    return ((BBacnetNetwork) this.getNetwork()).getBacnetComm();
  }

  // A successful ping validates the MAC, reinitializes polling once, clears down and stale bits,
  // keeps the model and object name in line, marks the control manager online and sets the udpPort
  // and syslog flags. Then it runs the device-object retries, the BLE version read and WiFi status
  // updates.
  @Override
  public void pingOk() {
    super.pingOk();
    // A missing or default MAC address keeps the device down and skips all the follow-up work
    // below.
    if ((getAddress().getMacAddress() == null) || getAddress().getMacAddress().equals(BBacnetOctetString.DEFAULT)) {
      LOG.finest(() -> MessageFormat.format("mac address is invalid and marking the device : {0} down on pingOk", getName()));
      this.setStatus(BStatus.makeDown(this.getStatus(), true));
      return;
    }
    try {
      if (!getPollServiceReinitialized()) {
        getActiveProtocolService().reInitializePollService();
        setPollServiceReinitialized(true);
        updateApplicationSoftwareVersionInDeviceObject();
      }
      // A good ping clears the down and stale bits left by earlier failures or by setStatus calls
      // elsewhere.
      if (getStatus().isDown()) {
        this.setStatus(BStatus.makeDown(this.getStatus(), false));
      }
      if (getStatus().isStale()) {
        this.setStatus(BStatus.makeStale(this.getStatus(), false));
      }
      BIIrmProgram[] irmPrograms = this.getChildren(BIIrmProgram.class);
      // A swapped-out device has no control manager, so the device's own model enum follows the
      // device object.
      if ((irmPrograms.length >= 1) && (irmPrograms[0] instanceof BNanoProgramProxy)) {
        setDeviceModelNameFromDeviceObject();
      }
      // Keeps the controller's object name equal to the nav-tree name on every good ping.
      checkAndUpdateDeviceObjectName(getDeviceName(), this);
      boolean isIrmProgramPresent = true;
      BIrmProgram irmProgram = getIrmProgram();
      if (null == irmProgram) {
        isIrmProgramPresent = false;
      }
      if (isIrmProgramPresent) {
        BIrmControlManager ctrlMgr = irmProgram.getControlManager();
        if (ctrlMgr != null) {
          String devName = SlotPath.escape(this.getConfig().getDeviceObject().getModelName());
          // The control manager's model follows the device object, and its communication flag is
          // raised only when it is still false.
          setDeviceModelNameInCtrlManager(ctrlMgr, devName);
          if (!ctrlMgr.getCommunicationStatus()) {
            ctrlMgr.setCommunicationStatus(true);
          }
        }
      }

      if (null != ipSettings) {
        BIPConfiguration ipConfiguration = this.getIpSettings().getIPConfiguration();
        BSyslogServerConfiguration syslogServerConfiguration = this.getIpSettings().getSyslogServerConfiguration();
        Property udpPort = BIPConfiguration.udpPort;
        Property syslogServerIpAddr = BSyslogServerConfiguration.syslogServerIpAddr;
        Property syslogServerPortId = BSyslogServerConfiguration.syslogServerPortId;
        // Feature support comes from the firmware revision and model. Supported devices get
        // udpPort and the syslog address and port editable, and a syslog state of notApplicable
        // becomes configurationOutOfSync.
        if (this.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.udpPortAndSyslogServerConfig)) {
          // To make udpPort editable for supported model and version.
          ipConfiguration.setFlags(udpPort, udpPort.getDefaultFlags() & ~1);
          // To make syslog UDP port and syslog server IP address editable for supported model and version.
          syslogServerConfiguration.setFlags(syslogServerIpAddr, syslogServerConfiguration.getFlags(syslogServerIpAddr) & ~1);
          syslogServerConfiguration.setFlags(syslogServerPortId, syslogServerConfiguration.getFlags(syslogServerPortId) & ~1);
          if (syslogServerConfiguration.getConfigurationSyncStatus().equals(BDownloadedStatusEnum.notApplicable)) {
            syslogServerConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationOutOfSync);
          }
        } else {
          // To make udpPort readonly.
          ipConfiguration.setFlags(udpPort, udpPort.getDefaultFlags() | 1);
          // To make syslog UDP port and syslog server IP address readonly for not supported model and version.
          syslogServerConfiguration.setFlags(syslogServerIpAddr, syslogServerConfiguration.getFlags(syslogServerIpAddr) | 1);
          syslogServerConfiguration.setFlags(syslogServerPortId, syslogServerConfiguration.getFlags(syslogServerPortId) | 1);
        }
      }
    } catch (Exception exec) {
      // Any failure in the block above is logged at FINEST, so the remaining steps of pingOk still
      // run.
      if (LOG.isLoggable(Level.FINEST)) {
        LOG.log(Level.FINEST, MessageFormat.format("Exception: {0}", exec));
      }
    }
    // Runs outside the try, so device-object retries and firmware checks happen even when the
    // block above failed.
    updateBacnetDeviceObject();
    if (LOG_BLE_FW_VERSION.isLoggable(Level.FINEST)) {
      LOG_BLE_FW_VERSION.finest("In PingOK() - Device Name = " + this.getName() + " BLE FW VERSION = " + this.getBleFirmwareVersion());
    }
    // read the BLE firmware version when it is not known yet
    if (DeviceModelEnum.isBleSupportedDevice(this.getConfig().getDeviceObject().getModelName())
            && (this.getBleFirmwareVersion().equals(BBLEStatusEnum.DEFAULT.getTag()) || this.getBleFirmwareVersion().equals(DEFAULT_BLE_VERSION_FROM_CONTROLLER))) {
      // An interrupt is logged as severe and re-flagged; other failures are logged at FINEST and
      // the ping continues.
      try {
        getBLEConfiguration().updateBLEFirmwareVersion(this);
      } catch (InterruptedException ex) {
        String msg = LexiconUtil.getLexicon().getText(BLE_FIRMWARE_VERSION_FAILED);
        LOG.log(Level.SEVERE, msg, ex);
        Thread.currentThread().interrupt();
      } catch (Exception ex) {
        String msg = LexiconUtil.getLexicon().getText(BLE_FIRMWARE_VERSION_FAILED);
        LOG.log(Level.FINEST, msg, ex);
      }
    }
    // Read and update WiFiConnectionStatus, WiFiSignalStrength and WiFiSSIDName only for WiFi model.
    if (DeviceModelEnum.isWiFiDevice(this.getDeviceModelName().getTag())) {
      // WiFi connection status, signal strength and SSID are read on a new thread, so the ping
      // callback does not wait for those reads.
      new Thread(() -> handleWiFiDeviceStatusUpdates()).start();
    }
  }

  private void handleWiFiDeviceStatusUpdates() {
    this.getIpSettings().getIPConfiguration().getWifi().readAndUpdateWiFiConnectionStatus(this);
    this.getIpSettings().getIPConfiguration().getWifi().readAndUpdateWiFiSignalStrength(this);
    this.getIpSettings().getIPConfiguration().getWifi().readAndUpdateWiFiSSIDName(this);
  }

  public void setDeviceModelNameInCtrlManager(BIrmControlManager ctrlMgr, String devName) {
    // Locks the model for editing and picks devName's ordinal in the control manager's range. A
    // lookup that throws is logged and maps to Unknown; a lookup that returns null leaves ordinal
    // 0.
    ctrlMgr.makeDeviceModelEditable(false);
    BFacets enumFacet = ctrlMgr.getDeviceModelName().getEnumFacets();
    BEnumRange enumRange = (BEnumRange) enumFacet.get("range");
    BEnum v = null;
    int ordinal = 0;
    try {
      v = enumRange.get(devName);
    } catch (Exception localex) {
      LOG.log(Level.SEVERE, MessageFormat.format("Exception: {0}", localex));
      ordinal = enumRange.get(UNKNOWN).getOrdinal();
    }
    if (null != v) {
      ordinal = v.getOrdinal();
    }
    ctrlMgr.setDeviceModelName(BDynamicEnum.make(ordinal, enumRange));
  }

  /**
   * Updates the device model name of the device from the device object.
   */
  private void setDeviceModelNameFromDeviceObject() {
    // Does nothing when the device object has no model or the tag already matches. Otherwise it
    // looks the name up in the device's own range, and a name that throws maps to Unknown.
    String devObjectName = SlotPath.escape(this.getConfig().getDeviceObject().getModelName());
    if (!devObjectName.isEmpty() && !devObjectName.equals(getDeviceModelName().getTag().toString())) {
      BFacets enumFacet = this.getDeviceModelName().getEnumFacets();
      BEnumRange enumRange = (BEnumRange) enumFacet.get("range");
      BEnum v = null;
      int ordinal = 0;
      try {
        v = enumRange.get(devObjectName);
      } catch (Exception localex) {
        LOG.log(Level.SEVERE, MessageFormat.format("Exception: {0}", localex));
        ordinal = enumRange.get(UNKNOWN).getOrdinal();
      }
      if (null != v) {
        ordinal = v.getOrdinal();
      }
      setDeviceModelName(BDynamicEnum.make(ordinal, enumRange));
    }
  }

  @Override
  public void pingFail(String reason) {
    super.pingFail(reason);
    // With a program, the model is reopened for editing, the device is forced down and the control
    // manager is marked offline. The udpPort and syslog flags then follow the same feature rule as
    // in pingOk.
    BIrmProgram irmProgram = getIrmProgram();
    if (null != irmProgram) {
      BIrmControlManager ctrlMgr = irmProgram.getControlManager();
      if (ctrlMgr != null) {
        ctrlMgr.makeDeviceModelEditable(true);
        if (!this.getStatus().isDown()) {
          this.setStatus(BStatus.makeDown(this.getStatus(), true));
        }
        if (ctrlMgr.getCommunicationStatus()) {
          ctrlMgr.setCommunicationStatus(false);
        }
      }
    }
    if (null != ipSettings) {
      BIPConfiguration ipConfiguration = this.getIpSettings().getIPConfiguration();
      BSyslogServerConfiguration syslogServerConfiguration = this.getIpSettings().getSyslogServerConfiguration();
      Property udpPort = BIPConfiguration.udpPort;
      Property syslogServerIpAddr = BSyslogServerConfiguration.syslogServerIpAddr;
      Property syslogServerPortId = BSyslogServerConfiguration.syslogServerPortId;
      if (this.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.udpPortAndSyslogServerConfig)) {
        // To make udpPort editable for offline devices.
        ipConfiguration.setFlags(udpPort, udpPort.getDefaultFlags() & ~1);
        // To make syslog UDP port and syslog server IP address editable for offline devices.
        syslogServerConfiguration.setFlags(syslogServerIpAddr, syslogServerConfiguration.getFlags(syslogServerIpAddr) & ~1);
        syslogServerConfiguration.setFlags(syslogServerPortId, syslogServerConfiguration.getFlags(syslogServerPortId) & ~1);
      } else {
        // To make udpPort readonly for offline devices.
        ipConfiguration.setFlags(udpPort, udpPort.getDefaultFlags() | 1);
        // To make syslog UDP port and syslog server IP address readonly for offline devices.
        syslogServerConfiguration.setFlags(syslogServerIpAddr, syslogServerConfiguration.getFlags(syslogServerIpAddr) | 1);
        syslogServerConfiguration.setFlags(syslogServerPortId, syslogServerConfiguration.getFlags(syslogServerPortId) | 1);
      }
    }
    // Unlike pingOk, the WiFi strength and SSID are read on this thread and for every model, with
    // no WiFi check here.
    this.getIpSettings().getIPConfiguration().getWifi().readAndUpdateWiFiSignalStrength(this);
    this.getIpSettings().getIPConfiguration().getWifi().readAndUpdateWiFiSSIDName(this);
  }

  public void updateBacnetDeviceObject() {
    BBacnetDeviceObject devObject = this.getConfig().getDeviceObject();
    // A pending firmware check re-reads the revision on every call while the status is valid,
    // independent of the upload retries.
    if (!this.isFirmwareUpdated && getStatus().isValid()) {
      compareFirmwareVersionAfterFirmwareUpgrade(devObject);
    }
    // Once the counter reaches 0, whether from exhausted retries or a successful upload, no
    // further upload is tried until something refills it.
    if (uploadDevObjectRetryCount.get() <= 0) {
      LOG_DEVICE_STATUS.log(Level.FINER, "update device object retry count exceeded for device - " + this.getName());
      return;
    }
    // IRM Device object properties need to be updated when device status is valid
    if (!this.isDeviceObjectUpdated && getStatus().isValid()) {
      // The upload runs on a new thread without persistent or transient values. The counter drops
      // by one per attempt as soon as the thread starts, whether or not the thread succeeds.
      try {
        BUploadParameters uploadParam = new BUploadParameters(false);
        uploadParam.setUploadPersistent(false);
        uploadParam.setUploadTransient(false);
        new Thread(() -> {
          try {
            // Updating device object values
            devObject.doUpload(uploadParam, null);
            // On success the device data is pushed and further retries stop. On failure the flag
            // stays false, so the next call tries again while retries remain.
            updateValuesToTheDeviceIfDeviceMatched();
            this.isDeviceObjectUpdated = true;
          } catch (Exception e) {
            LOG.log(Level.WARNING, e, () -> CANNOT_UPDATE_DEVICE_OBJECT);
            LOG.log(Level.FINER, " ", NanoError.IRM_DEVICE_DEVICE_OBJECT_NOT_UPDATED);
            this.isDeviceObjectUpdated = false;
          }
        }).start();

        LOG_DEVICE_STATUS.finer(() -> "device object do upload called for device - " + this.getName());
      } catch (Exception e) {
        LOG.log(Level.FINEST, e.getMessage(), e);
      }
      uploadDevObjectRetryCount.decrementAndGet();
    } else {
      LOG_DEVICE_STATUS.log(Level.FINER, "device object is not updated because either isDeviceObjectUpdated flag is true or device status is invalid - " + this.getStatus() + "for device - " + this.getName());
    }
  }

  /**
   * This method is updating the device model name to device, sync state & to IRM Device's properties
   *
   * @throws Exception
   */
  private void updateValuesToTheDeviceIfDeviceMatched() throws Exception {
    // Order: copy the serial and model, size the protocol buffer, upload IP, BLE, NTP and syslog
    // settings, send DoYouAre, then stop further retries. With a program it also records a passed
    // password check, reads the controller info and schedules a sync update. Last, it raises a
    // refresh notification carrying the device name.
    updateDeviceObjectDetailsToDevice();
    updateBacnetProtocolServiceParametersForAGivenModel();
    uploadDeviceSpecificConfiguration();
    sendDoYouAreOnUpload();
    uploadDevObjectRetryCount.set(0);
    BIrmProgram irmProgram = this.getIrmProgram();
    if (null != irmProgram) {
      irmProgram.setPasswordStatus(true);
      irmProgram.getControlManager().runReadAndShowControllerInfo();
      irmProgram.getControlManager().triggerRunUpdateSyncState(false, 3000);

    }
    String deviceName = getName();
    // Refresh for folder and device graphic images
    BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
    refreshNotify.add("DeviceName", BString.make(deviceName));
    refreshNotify.raise(true);
  }

  private void compareFirmwareVersionAfterFirmwareUpgrade(BBacnetDeviceObject devObject) {
    try {
      devObject.readProperty(BBacnetDeviceObject.firmwareRevision);
    } catch (BacnetException e) {
      LOG.log(Level.WARNING, e, () -> CANNOT_GET_FW_VERSION);
      this.isFirmwareUpdated = false;
      return;
    }
    String postUploadVersion = devObject.getFirmwareRevision();

    if (null != lastUploadedFwVersion && lastUploadedFwVersion.isEmpty() && (postUploadVersion != null) && !postUploadVersion.isEmpty()) {
      LOG_DEVICE_STATUS.finer(() -> "isFirmwareUpdated flag set to true for device - " + this.getName());
      this.isFirmwareUpdated = true;
    } else if ((null != lastUploadedFwVersion) && (postUploadVersion != null) && !postUploadVersion.isEmpty()) {
      Version firmwareUploadedVersion = new Version(lastUploadedFwVersion);
      Version newVersion = new Version(postUploadVersion);
      if (newVersion.compareTo(firmwareUploadedVersion) == 0) {
        LOG_DEVICE_STATUS.finer(() -> "isFirmwareUpdated flag set to true for device - " + this.getName());
        this.isFirmwareUpdated = true;
        lastUploadedFwVersion = "";
      }
    }
  }

  /**
   * Checks whether the maxAPDULengthAccepted of the device object is at least the APDU length
   * supported for the device protocol. The value is read up to three times with a delay of 1 sec.
   *
   * @return true if same else false
   */
  public boolean isMaxAPDULengthAcceptedCorrect() throws InterruptedException {
    int maxAPDULengthAccepted, maxAPDUSupported;
    int retryCount = 3;
    for (; retryCount > 0; retryCount--) {
      BBacnetDeviceObject deviceObject = this.getConfig().getDeviceObject();
      // A failed read is only logged, and the cached maxAPDULengthAccepted is compared instead.
      // Each model currently needs 480.
      try {
        deviceObject = this.getConfig().getDeviceObject();
        deviceObject.readProperty(BBacnetDeviceObject.maxAPDULengthAccepted);
      } catch (BacnetException ex) {
        LOG.log(Level.FINEST, ex.getMessage(), ex);
      }
      maxAPDULengthAccepted = deviceObject.getMaxAPDULengthAccepted().getInt();
      maxAPDUSupported = getMaxApduLengthBasedOnDeviceProtocol();
      if (maxAPDULengthAccepted >= maxAPDUSupported) {
        return true;
      }
      Thread.currentThread();
      Thread.sleep(1000);
    }
    return false;
  }

  public int getMaxApduLengthBasedOnDeviceProtocol() {
    return getMaxApduLengthBasedOnDeviceProtocol(this.getConfig().getDeviceObject().getModelName());
  }

  public int getMaxApduLengthBasedOnDeviceProtocol(String modelName) {
    // IP models and all other models return their own constants, which are both 480.
    if (DeviceModelEnum.isIpDevice(modelName)) {
      return FILE_IP_MAX_APDU_SIZE;
    } else {
      return FILE_MSTP_MAX_APDU_SIZE;
    }
  }
  public static final int FILE_MSTP_MAX_APDU_SIZE = 480;
  public static final int FILE_IP_MAX_APDU_SIZE = 480;

  public void writeProperty(BBacnetObjectIdentifier bacObj, int prop, byte[] value) throws BacnetException {
    // Makes two attempts one second apart and returns at the first success. After two failures it
    // throws a new BacnetException with the last error message. An interrupt during the pause is
    // re-flagged and the second attempt still runs.
    int retry = 0;
    final int RETRY_LIMIT = 2;
    boolean isWriteSuccess = false;
    String errorMsg = "";
    while (retry < RETRY_LIMIT) {
      try {
        getClient().writeProperty(getAddress(), bacObj, prop, value);
        isWriteSuccess = true;
        break;
      } catch (BacnetException ex) {
        retry++;
        LOG.log(Level.SEVERE, ex.toString(), ex);
        try {
          TimeUnit.SECONDS.sleep(1);
        } catch (InterruptedException ex1) {
          LOG.log(Level.SEVERE, ex1.toString(), ex1);
          Thread.currentThread().interrupt();
        } catch (Exception ex1) {
          LOG.log(Level.SEVERE, ex1.toString(), ex1);
        }
        errorMsg = ex.getMessage();
      }
    }
    if (!isWriteSuccess) {
      throw new BacnetException(errorMsg);
    }
  }

  public boolean isSwapActive() {
    return isSwapActive;
  }

  public void setSwapActive(boolean isActive) {
    this.isSwapActive = isActive;
  }

  public boolean isAutoSwappedIn() {
    return isAutoSwappedIn;
  }

  public void setSwappedIn(boolean isSwappedIn) {
    this.isAutoSwappedIn = isSwappedIn;
  }

  /**
   * Restart controller with a cold start
   */
  public void restartController() throws BacnetException {
    // A cold start is requested with an empty password string.
    getClient().reinitializeDevice(getAddress(), BBacnetReinitializedDeviceState.coldStart, "", getCharacterSet());
  }

  protected void setApplStatus(String ctrlApplStatus) {
    // A null or empty text leaves the status unchanged. For example, "Controller is Empty" maps to
    // the CONTROLLER_IS_EMPTY text, and any unlisted text such as "1.2" maps to
    // APPLICATION_RUNNING.
    if ((null == ctrlApplStatus) || (ctrlApplStatus.isEmpty())) {
      return;
    }
    switch (ctrlApplStatus) {
      case CONTROLLER_IS_EMPTY:
        setApplicationStatus(lex.getText("BIrmBacnetDevice." + "CONTROLLER_IS_EMPTY"));
        break;
      case IRM_APPLICATION:
        setApplicationStatus(lex.getText("BIrmBacnetDevice." + "IRM_APPLICATION"));
        break;
      case AIRFLOW_BALANCING:
        setApplicationStatus(lex.getText("BIrmBacnetDevice." + "AIRFLOW_BALANCING"));
        break;
      case INCOMPLETE_APPLICATION:
        setApplicationStatus(lex.getText("BIrmBacnetDevice." + "INCOMPLETE_APPLICATION"));
        break;
      default:
        setApplicationStatus(lex.getText("BIrmBacnetDevice." + "APPLICATION_RUNNING"));
        break;
    }
  }

  public void doUpdateDeviceObject(BHonDiscoveryDeviceEx discoveryDevice) {
    // Called for a discovery match. It arms a fresh upload cycle and marks the device matched. It
    // also schedules DeviceDataUpdateTimer 1500 ms later on a new Timer, while the buffer size and
    // application status update at once.
    this.isDeviceObjectUpdated = false;
    uploadDevObjectRetryCount.set(RETRY_COUNT);
    this.isDeviceMatched = true;
    irmSyncStateMonitor.setFirstGetEnvironment(true);
    Timer t = new Timer("Device object update timer on match");
    t.schedule(new DeviceDataUpdateTimer(), DEVICE_UPDATE_TIME_OUT_PERIOD);
    updateBacnetProtocolServiceParametersForAGivenModel();
    updateApplicationSoftwareVersionInDeviceObject();
  }

  public void doSaveTerminalViewChanges(BComponent retrievedVal) {
    // The save runs on a new thread, so the action returns before it finishes.
    new Thread(() -> fireTerminalViewSave(retrievedVal)).start();
  }

  private void fireTerminalViewSave(BComponent retrievedVal) {
    // Refuses while another commission job runs. Otherwise it registers TERMINAL_VIEW_SAVE, runs
    // the save under a monitor job with cancellation checks between steps, and always clears
    // isTerminalSaveInProgress.
    NanoJobManager jobManagerForTerminalViewSave = this.getNanoJobManager();
    if (null == jobManagerForTerminalViewSave) {
      LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{"B" + TYPE.getTypeName(), "doSaveTerminalViewChanges()"}));
      return;
    }
    if (isCommissionJobRunning()) {
      BIrmProgram.messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
      return;
    }
    NanoJobContext terminalViewSaveContext = jobManagerForTerminalViewSave.create(NanoJobContext.Operation.TERMINAL_VIEW_SAVE, true, LOG, this.getDeviceName());
    try {
      setIsTerminalSaveInProgress(true);
      BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), this);
      BJobService.getService().submit(irmOperationsMonitorJob, terminalViewSaveContext);
      checkJob();
      performTerminalViewSave(retrievedVal);
      checkJob();
      terminalViewSaveContext.success(null);
    } catch (Exception ex) {
      LOG.log(Level.SEVERE, ex.toString(), ex);
      terminalViewSaveContext.failed(ex);
    } finally {
      setIsTerminalSaveInProgress(false);
    }
  }

  private void performTerminalViewSave(BComponent retrievedVal) {
    // Copies of the device-level IO details that have a pin slot are collected by name. The pin
    // configuration read from the view is applied to the device-level details, and those details
    // are then copied onto the program's onboard IO.
    IOComponentsUpdateUtil ioUtil = new IOComponentsUpdateUtil();
    Map<String, BIOFunctionBlockDetails> mapForFbNameAndDeviceComp = new HashMap<>();
    Map<String, String> mapForFBNameAndPinConfigFromView = ioUtil.getTheMapForFBNameAndPinFromView(retrievedVal);
    BIrmProgram irmProgram = this.getIrmProgram();
    BIOComponents component = this.getIoComponents();
    BIOFunctionBlockDetails[] deviceLevelIOComponents = component.getChildren(BIOFunctionBlockDetails.class);
    checkJob();
    // Details without a pin slot are skipped, so they get no copy and are absent from the name
    // map.
    for (BIOFunctionBlockDetails deviceComponent : deviceLevelIOComponents) {
      if (null == deviceComponent.getPinSlot()) {
        continue;
      }
      mapForFbNameAndDeviceComp.put(deviceComponent.getName(), ioUtil.getACopyOfDeviceComponent(deviceComponent));
    }
    checkJob();
    ioUtil.updateTheDeiviceLevelComponentsWithNewDetails(mapForFBNameAndPinConfigFromView, mapForFbNameAndDeviceComp, component, deviceLevelIOComponents);
    checkJob();
    ioUtil.updateThedeviceCompDetailsToOnboardIO(irmProgram, deviceLevelIOComponents);
    checkJob();

    // A swapped-out device also schedules a sync-state update after the save.
    if (this.getIsSwappedOut()) {
      this.getIrmSyncStateMonitor().triggerRunUpdateSyncState(false, 100);
    }
  }

  private static final int DEVICE_UPDATE_TIME_OUT_PERIOD = 1500;

  // Runs once, 1500 ms after a match. It retries the device-object upload, then runs a full
  // persistent and transient upload whose errors are ignored. It asks the program to update its
  // sync state unless the device is swapped out, and refreshes the proprietary display names.
  private class DeviceDataUpdateTimer extends TimerTask {

    @Override
    public void run() {
      updateBacnetDeviceObject();
      BUploadParameters uploadParam = new BUploadParameters(true);
      uploadParam.setUploadPersistent(true);
      uploadParam.setUploadTransient(true);
      try {
        doUpload(uploadParam, null);
      } catch (Exception ex) {
        // upload failures are ignored here
      }
      if (!BIrmBacnetDevice.this.getIsSwappedOut()) {
        getIrmProgram().getControlManager().triggerUpdateSyncState();
      }
      updateDisplayNamesForProprietaryObjects();
    }
  }
  /**
   * Slot names of the proprietary properties of the device object
   */
  public static final String MINMAC_SLOT = "proprietary1028";
  public static final String MAXMAC_SLOT = "proprietary1029";
  public static final String AUTOMAC_SLOT = "proprietary1030";
  public static final String BLE_SLOT = "proprietary1031";
  public static final String BLE_FW_VERSION = "proprietary1272";
  public static final String WIFI_CONNECTION_STATUS = "proprietary1273";
  public static final String WIFI_SIGNAL_STRENGTH = "proprietary1274";
  public static final String WIFI_SSID_DETAILS = "proprietary1275";
  public static final String HARDWARE_VERSION_SLOT = "proprietary1039";
  public static final String APPL_DOWNLOADED_STATUS = "proprietary1034";
  public static final String BOOT_LOADER_VERSION_SLOT = "proprietary1026";
  public static final String DEVICE_CONFIG_DATA = "proprietary1040";
  // AUTOMAC_ID and BLE_ID are the numeric forms of AUTOMAC_SLOT and BLE_SLOT.
  public static final int AUTOMAC_ID = 1030;
  public static final int BLE_ID = 1031;
  public static final int AUTOMAC_UNKNOWN = -1;
  public static final int LOCAL_DATE = 56;
  public static final int LOCAL_TIME = 57;
  public static final String BLE_CONNECTION_STATUS = "proprietary1032";
  public static final String NTP_SYNC_STATUS = "proprietary1033";
  public static final String CTRL_BACNET_OBJECT_REV_NO = "proprietary1036";
  public static final String CTRL_DDC_REV_NO = "proprietary1037";

  private int getAutoMACValue(BBacnetDeviceObject deviceObject) {
    // A missing slot reads as 0, which doUpload treats as Enabled; only 1 means Disabled.
    if (null == deviceObject.get(AUTOMAC_SLOT)) {
      return 0;
    }
    BBacnetUnsigned value = (BBacnetUnsigned) deviceObject.get(AUTOMAC_SLOT);
    return value.getInt();
  }

  private int getMinMacValue(BBacnetDeviceObject deviceObject) {
    // When the controller does not report the slot, the brand's minimum is used, or
    // AUTOMAC_UNKNOWN (-1) when the brand has no supported data.
    if (null == deviceObject.get(MINMAC_SLOT)) {
      String brandName = BrandHandler.getBrandName();
      BrandSupportedData brandSupportedData = BrandHandler.getBrandSupportedData(brandName);
      if (brandSupportedData == null) {
        return AUTOMAC_UNKNOWN;
      }
      return brandSupportedData.getMinMAC();
    }
    BBacnetUnsigned value = (BBacnetUnsigned) deviceObject.get(MINMAC_SLOT);
    return value.getInt();
  }

  private int getMaxMacValue(BBacnetDeviceObject deviceObject) {
    // Uses the same fallback as the minimum: the brand's maximum, or -1 when the brand has no
    // supported data.
    if (null == deviceObject.get(MAXMAC_SLOT)) {
      String brandName = BrandHandler.getBrandName();
      BrandSupportedData brandSupportedData = BrandHandler.getBrandSupportedData(brandName);
      if (brandSupportedData == null) {
        return AUTOMAC_UNKNOWN;
      }
      return brandSupportedData.getMaxMAC();
    }
    BBacnetUnsigned value = (BBacnetUnsigned) deviceObject.get(MAXMAC_SLOT);
    return value.getInt();
  }

  public void protocolServiceChanged(BINanoProtocolService protocolService) {
    // When the given service becomes enabled, every other child protocol service is disabled.
    // Disabling a service changes nothing else.
    if (!protocolService.getOperationEnabled()) {
      return;
    }
    BINanoProtocolService[] bProtocolServices = getChildren(BINanoProtocolService.class);
    for (BINanoProtocolService ps : bProtocolServices) {
      if (ps != protocolService) {
        ps.setOperationEnabled(false);
      }
    }
  }

  public BINanoProtocolService getActiveProtocolService() {
    // Returns the first enabled service in child order, or null when none is enabled.
    BINanoProtocolService[] bProtocolServices = getChildren(BINanoProtocolService.class);
    for (BINanoProtocolService ps : bProtocolServices) {
      if (ps.getOperationEnabled()) {
        return ps;
      }
    }
    return null;
  }

  // currentProtocolService caches the last active service. popupFilter tracks errors already
  // shown, so MSG_SHOW_ONCE limits the offline message to one popup until a service is found
  // again.
  private BINanoProtocolService currentProtocolService;
  private final Map<NanoError, IrmExceptionOption> popupFilter = IrmProgramException.createFilter();

  public BINanoProtocolService getNanoProtocolService() {
    // Outside a station, or with no enabled service, it throws OFFLINE_ENGINEERING_MODE. A newly
    // found service gets a callback that writes communicationStatus, and the offline popup is
    // allowed again.
    if (Sys.isStation()) {
      if (currentProtocolService != null) {
        if (currentProtocolService.getOperationEnabled()) {
          return currentProtocolService;
        }
      }
      currentProtocolService = getActiveProtocolService();
      if (currentProtocolService != null) {
        currentProtocolService.installCallback(this::setCommunicationStatus);
        IrmProgramException.restoreShowToUser(popupFilter, NanoError.OFFLINE_ENGINEERING_MODE);
        return currentProtocolService;
      }
    }
    throw new IrmProgramException(NanoError.OFFLINE_ENGINEERING_MODE, popupFilter, IrmExceptionOption.MSG_SHOW_ONCE);
  }

  public BINanoProtocolService getBacnetProtocolService(BConnectModeEnum connectionType) {
    // For the bacnet mode it returns the first BBacnetProtocolService child whether or not it is
    // enabled; any other mode returns null.
    BINanoProtocolService[] bProtocolServices = getChildren(BINanoProtocolService.class);
    for (BINanoProtocolService ps : bProtocolServices) {
      if (connectionType == BConnectModeEnum.bacnet) {
        if (ps instanceof BBacnetProtocolService) {
          return ps;
        }
      }
    }
    return null;
  }

  public BBacnetProtocolService getActiveBacnetProtocolService() {
    BINanoProtocolService protocolService = getActiveProtocolService();
    if (protocolService instanceof BBacnetProtocolService) {
      return (BBacnetProtocolService) protocolService;
    }
    return null;
  }

  public void handleOperationEnabledFromIrmProgrm() {
    // Only the first service of each kind is used. The program's copy is removed by its escaped
    // slot name after its value has been copied.
    BIrmProgram irmProgram = getIrmProgram();
    if (null == irmProgram) {
      return;
    }
    BBacnetProtocolService[] nanoProtocolServicesIrmProgram = irmProgram.getChildren(BBacnetProtocolService.class);
    if (nanoProtocolServicesIrmProgram.length >= 1) {
      BBacnetProtocolService bacnetProtocolServiceIrmProgram = nanoProtocolServicesIrmProgram[0];

      BBacnetProtocolService[] bacnetProtocolServicesDevice = getChildren(BBacnetProtocolService.class);

      if (bacnetProtocolServicesDevice.length >= 1) {
        BBacnetProtocolService bacnetProtocolServiceIrmDevice = bacnetProtocolServicesDevice[0];
        // copying operation enabled from irm program to irm device
        bacnetProtocolServiceIrmDevice.setOperationEnabled(bacnetProtocolServiceIrmProgram.getOperationEnabled());
      }
      irmProgram.remove(SlotPath.escape(AutomaticProperties.PROTOCOL_SERVICE.getText()));
    }
  }

  public boolean isFeatureSupportedForOnlineDevice(BModelFeaturesEnum featureEnum) {
    // Each call fetches the firmware version through getFirmwareVersion, which may read from the
    // controller with sleeps, so it can block; with FINEST logging it is fetched twice.
    BBacnetConfigDeviceExt tempConfig = getConfig();
    if (null != tempConfig) {
      BBacnetDeviceObject devObject = tempConfig.getDeviceObject();
      if (null != devObject) {
        if (LOG.isLoggable(Level.FINEST)) {
          LOG.finest("BIrmBacnetdevice: isFeatureSupportedForOnlineDevice : Fw version " + getFirmwareVersion() + " Modelname : " + devObject.getModelName() + " Feature name : " + featureEnum.getTag());
        }
        return BIrmProgram.isFeatureSupportedForVersion(getFirmwareVersion(), devObject.getModelName(), featureEnum);
      }
    }
    return false;
  }

  public void updateModelSpecificConfigurationOnController(String modelName) {
    // Shows ipSettings and BLEConfiguration together for the control manager's IP models and hides
    // both otherwise. Without a program or control manager nothing changes.
    if (getIrmProgram() == null || getIrmProgram().getControlManager() == null) {
      return;
    }

    if (getIrmProgram().getControlManager().getIPModels().contains(modelName)) {
      this.setFlags(ipSettings, this.getFlags(ipSettings) & ~4);
      this.setFlags(BLEConfiguration, getFlags(BLEConfiguration) & ~4);
    } else {
      this.setFlags(ipSettings, this.getFlags(ipSettings) | 4);
      this.setFlags(BLEConfiguration, getFlags(BLEConfiguration) | 4);
    }
  }

  public static ByteBuffer getLittleEndianByteBuffer() {
    // A ByteBuffer that writes multi-byte values least significant byte first.
    ByteBuffer byteBuffer = new ByteBuffer();
    byteBuffer.setBigEndian(false);
    return byteBuffer;
  }

  public static void printBytes(String message, ByteBuffer buffer) {
    // Appends the buffer's bytes as hex to the message and logs it at FINER.
    message = message + TextUtil.bytesToHexString(buffer.toByteArray());
    LOG.log(Level.FINER, message);
  }

  public BApplicationFileDownloadResponseLocalEnum fireReadAndParseResponseOfFullApplicationTeach(IrmApplicationFile file, int maxRetryCount, BJob job) throws Exception {
    // Reads the full-teach response through the download handler, or returns
    // App_File_Download_Failed when no handler is set. Exceptions are logged and rethrown.
    String logClassPrefix = "B" + TYPE.getTypeName();
    String LOG_MSG_PREFIX = logClassPrefix + ".fireReadAndParseResponseOfFullApplicationTeach:" + "{" + Thread.currentThread().getName() + "}'" + getDeviceName() + "'";
    boolean ok = true;
    try {
      if (LOG.isLoggable(Level.FINEST)) {
        LOG.log(Level.FINEST, MessageFormat.format("{0} read full teach response handling", LOG_MSG_PREFIX));
      }
      ApplicationFileDownloadHandler appFileDownloadHandler = getApplicationFileDownloadHandler();
      return null != appFileDownloadHandler
              ? appFileDownloadHandler.readAndParseResponse(file, maxRetryCount, true, job) : BApplicationFileDownloadResponseLocalEnum.App_File_Download_Failed;
    } catch (IrmProgramException e) {
      if (LOG.isLoggable(Level.SEVERE)) {
        String irmProgramExceptionMsg = "{0} IrmProgramException e: {1}";
        LOG.log(Level.SEVERE, MessageFormat.format(irmProgramExceptionMsg, LOG_MSG_PREFIX, e));
      }
      ok = false;
      throw e;
    } catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.log(Level.SEVERE, LOG_MSG_PREFIX, e);
      }
      ok = false;
      throw e;
    } finally {
      if (LOG.isLoggable(Level.FINEST)) {
        LOG.log(Level.FINEST,
                MessageFormat.format("{0} end full application teach response handling ok={1}", LOG_MSG_PREFIX, ok));
      }
      // Always runs: the batch task is marked finished and, unless the device is swapped out, live
      // processing restarts.
      BIrmBatchOperationJob.taskFinished();
      if (!this.getIsSwappedOut()) {
        getIrmProgram().getControlManager().triggerLiveProcessing();
      }
    }
  }

  public String getDeviceName() {
    return SlotPath.unescape(this.getName());
  }

  private ApplicationFileDownloadHandler applicationFileDownloadHandler = null;

  public ApplicationFileDownloadHandler getApplicationFileDownloadHandler() {
    return applicationFileDownloadHandler;
  }

  public void setApplicationFileDownloadHandler(ApplicationFileDownloadHandler applicationFileDownloadHandler) {
    this.applicationFileDownloadHandler = applicationFileDownloadHandler;
  }

  //This is to check whether device is having same address of another device within the network
  public boolean isDeviceAddressExistsInNetwork(BBacnetNetwork network) {
    // A clash needs another device with the same network number and address type, and either an
    // equal MAC with a valid status or a matching IP. The IP can be the one carried in the other
    // device's MAC, or both IRM devices' ethernet IPv4 addresses.
    BBacnetDevice devices[] = network.getDeviceList();
    for (int i = 0; i < devices.length; i++) {
      if ((this != devices[i]) && (getAddress().getNetworkNumber() == devices[i].getAddress().getNetworkNumber()) && (getAddress().getAddressType() == devices[i].getAddress().getAddressType())) {
        if (isBothDeviceIPInMACAddressMatch(devices[i]) || isBothDeviceIpAddressMatch(this, devices[i])) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Compares the ethernet IP addresses of two IRM devices.
   *
   * @param device1
   * @param device2
   *
   * @return true if both IRM devices have the same IP address
   */
  private static boolean isBothDeviceIpAddressMatch(BBacnetDevice device1, BBacnetDevice device2) {

    // Only two IRM devices are compared, using the IPv4 address of each one's ethernet settings.
    if ((device1 instanceof BIrmBacnetDevice) && (device2 instanceof BIrmBacnetDevice)) {
      String device1IPAddress = ((BIPV4PortSettings) ((BIrmBacnetDevice) device1).getIpSettings().getIPConfiguration().getEthernet().getIpv4()).getIpAddress();
      String device2IPAddress = ((BIPV4PortSettings) ((BIrmBacnetDevice) device2).getIpSettings().getIPConfiguration().getEthernet().getIpv4()).getIpAddress();
      return IPConfigurationHandler.isBothIpAddressSame(device1IPAddress, device2IPAddress);
    }
    return false;
  }

  /**
   * Compares the IP address held in a BACnet/IP MAC address with the given IP address
   *
   * @param deviceMacAddress
   * @param ethernetAddressOfCurrentDevice
   *
   * @return true if both addresses are the same
   */
  public boolean isBothDeviceIPInMACAddressMatch(BBacnetOctetString deviceMacAddress, String ethernetAddressOfCurrentDevice) {
    BBacnetOctetString octetString = deviceMacAddress;
    // A null or null-valued octet string never matches.
    if ((null == octetString) || (octetString.isNull())) {
      return false;
    }
    byte[] macAddress = AsnUtil.toAsn(deviceMacAddress);
    ByteBuffer byteBuffer = new ByteBuffer(macAddress);
    int index = 0;
    int length = byteBuffer.getLength();
    int data[] = new int[length];
    // Only an encoding of exactly 8 bytes is read; any other length gives false.
    if (length != EIGHT) {
      return false;
    }
    for (; index < length; index++) {
      try {
        data[index] = byteBuffer.readUnsignedByte();
      } catch (IOException ex) {
        if (LOG.isLoggable(Level.FINEST)) {
          LOG.log(Level.FINEST, "isBothAddressSame", ex);
        }
      }
    }

    String ipAddressFromDeviceMAC = data[TWO] + "." + data[THREE] + "." + data[FOUR] + "." + data[FIVE];

    return IPConfigurationHandler.isBothIpAddressSame(ipAddressFromDeviceMAC, ethernetAddressOfCurrentDevice);
  }

  public boolean isBothDeviceIPInMACAddressMatch(BBacnetDevice device) {
    // A direct MAC match on the same network with a valid status wins before any IP comparison.
    if ((getAddress().getNetworkNumber() == device.getAddress().getNetworkNumber())
            && getAddress().getMacAddress().equals(device.getAddress().getMacAddress()) && device.getStatus().isValid()) {
      return true;
    }

    // If the mac address doesn't match then ip address match is checked
    BBacnetOctetString deviceMacAddress = device.getAddress().getMacAddress();
    String ethernetAddressOfCurrentDevice = ((BIPV4PortSettings) (this.getIpSettings().getIPConfiguration().getEthernet().getIpv4())).getIpAddress();

    return isBothDeviceIPInMACAddressMatch(deviceMacAddress, ethernetAddressOfCurrentDevice);
  }

  public IrmSyncStateMonitor getIrmSyncStateMonitor() {
    return irmSyncStateMonitor;
  }

  public boolean isProjectModified() {
    // Answers from the first source that applies: modified rename settings, then the in-memory
    // program's dirty flag (when not swapped out), then any modified IO detail, else the stored
    // slot. Each positive answer is written to the slot, and a clean program also writes false.
    boolean isModified = false;
    if (getRenameBacnetObjects().getIsModified()) {
      setIsProjectModified(true);
      return true;
    }
    if (!this.getIsSwappedOut()) {
      BIrmProgram irmProgram = this.getIrmProgram();
      if (irmProgram != null) {
        isModified = irmProgram.nx().isDirty();
        setIsProjectModified(isModified);
        return isModified;
      }
    }
    final BIOFunctionBlockDetails[] ioFbDetails = this.getIoComponents().getChildren(BIOFunctionBlockDetails.class);
    for (BIOFunctionBlockDetails fb : ioFbDetails) {
      if (fb.getIsModified()) {
        setIsProjectModified(true);
        return true;
      }
    }
    return this.getIsProjectModified();
  }
  // null means not yet known. isProjectEmpty fills it from the program once, and resetProjectEmpty
  // or a call without a program clears it again.
  private Boolean projectIsEmpty = null;

  public boolean isProjectEmpty() {
    // The cached answer is reused until it is reset, so later edits to the program are not seen
    // until resetProjectEmpty is called.
    if (!getIsSwappedOut()) {
      BIrmProgram irmProgram = this.getIrmProgram();
      if (irmProgram != null) {
        if (projectIsEmpty == null) {
          projectIsEmpty = irmProgram.isProjectEmpty();
        }
        setIsProjectEmpty(this.projectIsEmpty);
        return projectIsEmpty;
      }
    }
    projectIsEmpty = null;
    return getIsProjectEmpty();
  }

  public void resetProjectEmpty() {
    projectIsEmpty = null;
  }
  private boolean isControllerEmpty = false;

  public boolean isControllerEmpty() {
    return isControllerEmpty;
  }

  public void setControllerEmpty(boolean isControllerEmpty) {
    this.isControllerEmpty = isControllerEmpty;
  }

  public boolean isDeviceOffline() {
    // When the config or device object is unsubscribed, the config is leased to depth 2 and its
    // slots are loaded, so the checks read current values. Offline means a disabled status, a
    // device object instance of -1, or a ping health failure.
    if (!getConfig().isSubscribed() || !getConfig().getDeviceObject().isSubscribed()) {
      getConfig().lease(2);
      getConfig().loadSlots();
    }
    return getStatus().isDisabled() || getConfig().getDeviceObject().getObjectId().getInstanceNumber() == -1
            || isDevicePingHealthFailure();
  }

  private boolean isDevicePingHealthFailure() {
    // Down health, or a last failure later than the last success. For example, a failure at 10 s
    // after a success at 5 s counts as failing.
    return getHealth().getDown() || (getHealth().getLastFailTime().getMillis() > getHealth().getLastOkTime().getMillis());
  }

  public void checkIfJobIsAlreadyRunning() {
    if (isCommissionJobRunning()) {
      throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
    }
  }

  private void createIrmTuningPolicy() {
    // Only a BBacnetNetwork parent gets the policy, and only once, since the map is checked by
    // name first.
    BDeviceNetwork deviceNw = getNetwork();
    if (null == deviceNw) {
      return;
    }
    if (!(deviceNw instanceof BBacnetNetwork)) {
      return;
    }
    BBacnetNetwork network = (BBacnetNetwork) deviceNw;
    if (!isIrmTuningPolicyExists(network)) {
      createIrmTuningPolicy(network);
    }
  }

  public static boolean isIrmTuningPolicyExists(BBacnetNetwork bacnetNetwork) {
    // Loads the policy map's slots before the lookup, so a policy that is not yet loaded still
    // counts.
    boolean exists = false;
    if (null == bacnetNetwork) {
      return exists;
    }
    BTuningPolicyMap tuningPolicyMap = bacnetNetwork.getTuningPolicies();
    tuningPolicyMap.loadSlots();
    if (tuningPolicyMap.get(IRM_TUNING_POLICY_NAME) != null) {
      exists = true;
    }
    return exists;
  }

  public static void createIrmTuningPolicy(BBacnetNetwork bacnetNetwork) {
    // A copy of the default policy with write on start, up and enabled all off, COV off and normal
    // polling, added under IrmTuningPolicy. Callers check existence first because the name is a
    // fixed slot name.
    if (null == bacnetNetwork) {
      return;
    }
    BTuningPolicyMap tuningPolicyMap = bacnetNetwork.getTuningPolicies();
    BBacnetTuningPolicy defaultPolicy = (BBacnetTuningPolicy) tuningPolicyMap.getDefaultPolicy();
    BBacnetTuningPolicy irmTuningPolicy = new BBacnetTuningPolicy();
    irmTuningPolicy.copyFrom(defaultPolicy);
    irmTuningPolicy.setWriteOnStart(false);
    irmTuningPolicy.setWriteOnUp(false);
    irmTuningPolicy.setWriteOnEnabled(false);
    irmTuningPolicy.setUseCov(false);
    irmTuningPolicy.setPollFrequency(BPollFrequency.normal);
    tuningPolicyMap.add(IRM_TUNING_POLICY_NAME, irmTuningPolicy);
  }

  public static void populateDeviceModelNames(BComponent component) {
    try {
      // Builds a range with one entry per supported model (escaped name, ordinals 0 to n-1) plus
      // Unknown at 9999. For example, three models give ordinals 0, 1, 2 and 9999.
      List<DeviceModelEnum> supportedModels = BIrmProgram.getBEATSSupportedModels();
      String[] models = new String[supportedModels.size() + 1];
      int[] modelOrdinals = new int[supportedModels.size() + 1];
      int i = 0;
      Iterator<DeviceModelEnum> itr = supportedModels.iterator();
      while (itr.hasNext()) {
        String modelName = itr.next().getModelName();
        models[i] = SlotPath.escape(modelName);
        modelOrdinals[i] = i;
        i++;
      }
      // the last entry is the unknown model
      models[i] = UNKNOWN;
      // Unknown gets a fixed ordinal far above the model indexes, so adding models never shifts
      // it.
      modelOrdinals[i] = UNKNOWN_ORDINAL;
      Slot devModelSlot = component.getSlot(deviceModelName.getName());
      if (null == devModelSlot) {
        return;
      }
      BValue deviceModelNameVal = component.get(devModelSlot.asProperty());
      if (!(deviceModelNameVal instanceof BDynamicEnum)) {
        return;
      }
      String deviceModelEnumName = ((BDynamicEnum) deviceModelNameVal).getTag();
      int ordinal = 0;
      BEnumRange enumRange = null;
      // The default value gets ordinal 0, the first model. A current tag keeps its ordinal in the
      // new range, and a tag that throws on lookup maps to Unknown. The startup context keeps
      // changed from starting IO migration.
      if (deviceModelEnumName.equals(BDynamicEnum.DEFAULT.getTag())) {
        enumRange = BEnumRange.make(modelOrdinals, models);
      } else {
        enumRange = BEnumRange.make(modelOrdinals, models);
        BEnum bEnum = null;
        try {
          bEnum = enumRange.get(deviceModelEnumName);
        } catch (Exception e) {
          LOG.log(Level.SEVERE, MessageFormat.format("Exception: {0}", e));
          ordinal = enumRange.get(UNKNOWN).getOrdinal();
        }
        if (null != bEnum) {
          ordinal = bEnum.getOrdinal();
        }
      }
      component.set(component.getSlot(deviceModelName.getName()).asProperty(),
              BDynamicEnum.make(ordinal, enumRange),
              BIrmControlManager.populateDeviceModelNameDuringStartupContext);
    } catch (Exception exec) {
      // A component without a dynamic-enum deviceModelName slot returned earlier. Any other error
      // resets the slot to BDynamicEnum.DEFAULT with the same startup context.
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.log(Level.SEVERE, MessageFormat.format("Exception: {0}", exec));
      }
      component.set(component.getSlot(deviceModelName.getName()).asProperty(), BDynamicEnum.DEFAULT,
              BIrmControlManager.populateDeviceModelNameDuringStartupContext);
    }
  }

  public void enableDisableProxyPoints(boolean state) {
    // Every control point under the points folder has its proxy extension enabled or disabled.
    BControlPoint[] points = getPoints().getPoints();
    for (int i = 0; i < points.length; i++) {
      ((BProxyExt) points[i].getProxyExt()).setEnabled(state);
    }
  }

  public void doGenerateProxyFile() {
    // Needs a program with Sylk devices, which are validated and compiled first. Each device then
    // gets a folder under <station home>/ProxyFile/<device name>/<sylk device name> holding file
    // sections 0 to 3. Any error is logged at INFO and stops the run.
    LOG.log(Level.INFO, LexiconUtil.getLexicon().getText("IrmBacnetDevice." + "GenerateProxyFileActionInitiate"));
    try {
      BIrmProgram sylkContainer = this.getIrmProgram();
      if (sylkContainer == null) {
        return;
      }
      sylkContainer.initializeSylkContainer();
      BSylkDevice[] sylkDevices = sylkContainer.getSylkDevices();
      if (sylkDevices.length == 0) {
        return;
      }
      ProxyFileBuilder builder = new ProxyFileBuilder();
      builder.validateAndCompileSylkDevice(sylkDevices, sylkContainer);
      String devName = getName();
      // The device folder and the per-Sylk-device folders are created on demand; existing folders
      // and files are reused.
      File file = new File(Sys.getStationHome(), PROXY_FILE_FOLDER + File.separator + devName);
      if (!file.exists()) {
        file.mkdirs();
        LOG.log(Level.INFO, LexiconUtil.getLexicon().getText("IrmBacnetDevice." + "createFolder.msg"));
      }
      for (BSylkDevice device : sylkDevices) {
        File devFolder = new File(file, device.getName());
        if (!devFolder.exists()) {
          devFolder.mkdir();
        }
        File file0 = new File(devFolder, device.getName() + FILE0_TXT);
        BSylkDeviceFileStore fileStore0 = (BSylkDeviceFileStore) device.getSylkDeviceStore().get(CompilationConstants.FILE_SECTION_ZERO_STRING);
        writeSylkDeviceBinaryToFile(file0, fileStore0);

        File file1 = new File(devFolder, device.getName() + FILE1_TXT);
        BSylkDeviceFileStore fileStore1 = (BSylkDeviceFileStore) device.getSylkDeviceStore().get(CompilationConstants.FILE_SECTION_ONE_STRING);
        writeSylkDeviceBinaryToFile(file1, fileStore1);

        File file2 = new File(devFolder, device.getName() + FILE2_TXT);
        BSylkDeviceFileStore fileStore2 = (BSylkDeviceFileStore) device.getSylkDeviceStore().get(CompilationConstants.FILE_SECTION_TWO_STRING);
        writeSylkDeviceBinaryToFile(file2, fileStore2);

        File file3 = new File(devFolder, device.getName() + FILE3_TXT);
        BSylkDeviceFileStore fileStore3 = (BSylkDeviceFileStore) device.getSylkDeviceStore().get(CompilationConstants.FILE_SECTION_THREE_STRING);
        writeSylkDeviceBinaryToFile(file3, fileStore3);

        // Only devices whose model text equals this literal, ignoring case, also get file sections
        // 4 and 5.
        if ((device.getModel().toString().equalsIgnoreCase("tr100th _tr75 E"))) {
          File file4 = new File(devFolder, device.getName() + FILE4_TXT);
          BSylkDeviceFileStore fileStore4 = (BSylkDeviceFileStore) device.getSylkDeviceStore().get(CompilationConstants.FILE_SECTION_FOUR_STRING);
          writeSylkDeviceBinaryToFile(file4, fileStore4);

          File file5 = new File(devFolder, device.getName() + FILE5_TXT);
          BSylkDeviceFileStore fileStore5 = (BSylkDeviceFileStore) device.getSylkDeviceStore().get(CompilationConstants.FILE_SECTION_FIVE_STRING);
          writeSylkDeviceBinaryToFile(file5, fileStore5);

        }
      }
    } catch (Exception exception) {
      LOG.log(Level.INFO, exception.getMessage(), exception);
    }
  }

  public static final String PROXY_FILE_FOLDER = "ProxyFile";
  public static final String FILE0_TXT = "_file0.txt";
  public static final String FILE1_TXT = "_file1.txt";
  public static final String FILE2_TXT = "_file2.txt";
  public static final String FILE3_TXT = "_file3.txt";
  public static final String FILE4_TXT = "_file4.txt";
  public static final String FILE5_TXT = "_file5.txt";

  public void writeSylkDeviceBinaryToFile(File fileObj, BSylkDeviceFileStore fileStoreData) {
    // An existing file is deleted and recreated first. A failed delete or create is logged and the
    // method returns without writing.
    FileOutputStream outputStream = null;
    try {
      if (fileObj.exists()) {
        boolean fileDelete = fileObj.delete();
        if (!fileDelete) {
          String message = String.format("%s,%s", "File Deletion Failed for", fileObj);
          LOG.log(Level.SEVERE, message);
          return;
        }
      }
      if (!fileObj.exists()) {
        boolean newFile = fileObj.createNewFile();
        if (!newFile) {
          String message = String.format("%s,%s", "File Creation Failed for", fileObj);
          LOG.log(Level.SEVERE, message);
          return;
        }
      }
      // The file store's binary is written as the hex text produced by FileHelper.bytesToHex, and
      // the stream is closed in finally.
      ByteBuffer buffer = new ProxyFileBuilder().createBinaryForSylkFileStore(fileStoreData);
      outputStream = new FileOutputStream(fileObj);
      String hexString = FileHelper.bytesToHex(buffer.toByteArray());
      outputStream.write(hexString.getBytes());
      String message = String.format("%s %s", "Successfully Created:", fileObj);
      LOG.log(Level.INFO, message);
    } catch (IOException e) {
      LOG.log(Level.SEVERE, e.getMessage(), e);
    } finally {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          LOG.log(Level.SEVERE, e.getMessage(), e);
        }
      }
    }
  }

  /**
   * Compares the DDC rev no read from the controller with the DDC rev no stored in the tool.
   *
   * @param updateLastCtrlDdcRevNo store the rev no read from the controller in the tool.
   * @param updateDdcTries retry count to read DDC rev no.
   *
   * @return true if the DDC rev no of the controller equals the stored one.
   */
  public boolean verifyBacnetObjectConfigChanged(boolean updateLastCtrlDdcRevNo, int updateDdcTries) {
    // A missing CTRL_DDC_REV_NO slot returns false. Otherwise it first polls the controller for a
    // changed value, then compares the device object value with toolDdcRevNo. For example, a read
    // value of 17 and a stored 17 give true.
    BBacnetDeviceObject deviceObject = getConfig().getDeviceObject();
    Property propCtrlDdcRevNo = deviceObject.getProperty(CTRL_DDC_REV_NO);
    if (propCtrlDdcRevNo == null) {
      if (LOG.isLoggable(Level.FINE)) {
        LOG.fine(MessageFormat.format("{0}.verifyBacnetObjectConfigChanged path[{1}] missing property[{2}]",
                TYPE.getTypeName(), getSlotPath().toDisplayString(), CTRL_DDC_REV_NO));
      }
      return false;
    }
    readAndUpdateToolDdcRevNumberInDevObject(updateDdcTries);
    BBacnetUnsigned value = (BBacnetUnsigned) deviceObject.get(propCtrlDdcRevNo);
    long ctrlDdcRevNo = value.getInt();
    long lastCtrlDdcRevNo = getToolDdcRevNo();
    boolean bacnetObjectConfigChanged = (ctrlDdcRevNo == lastCtrlDdcRevNo);
    if (LOG.isLoggable(Level.FINE)) {
      LOG.fine(MessageFormat.format("{0}.verifyBacnetObjectConfigChanged path[{1}] ctrlDdcRevNo[{2,number,0}] lastCtrlDdcRevNo[{3,number,0}] bacnetObjectConfigChanged[{4}] updateLastCtrlDdcRevNo[{5}]",
              TYPE.getTypeName(), getSlotPath().toDisplayString(), ctrlDdcRevNo, lastCtrlDdcRevNo, bacnetObjectConfigChanged, updateLastCtrlDdcRevNo));
    }
    // When asked, the value just read becomes the stored revision, so the next comparison starts
    // from it.
    if (updateLastCtrlDdcRevNo) {
      setToolDdcRevNo(ctrlDdcRevNo);
    }
    return bacnetObjectConfigChanged;
  }

  private static final int ZERO = 0;
  private static final int ONE = 1;
  private static final int TWO = 2;
  private static final int THREE = 3;
  private static final int FOUR = 4;
  private static final int FIVE = 5;
  private static final int EIGHT = 8;
  private static final String UNDERSCORE = "_";
  private static final String PX_VIEW_TYPE_NAME = "hx:HxPxView";

  public void readAndUpdateToolDdcRevNumberInDevObject(int tries) {
    // Polls until the controller's value differs from the one cached at entry, or until tries
    // reads have passed, waiting 500 ms after each unchanged read. Tries below 1 become 1. With
    // the default of 10, an unchanged value costs about 5 s, and a BacnetException ends polling at
    // once.
    String MSG_PREFIX = TYPE.getTypeName() + ".readAndUpdateToolDdcRevNumberInDevObject():";
    BBacnetDeviceObject deviceObject = getConfig().getDeviceObject();
    Property propCtrlDdcRevNo = deviceObject.getProperty(CTRL_DDC_REV_NO);
    if (propCtrlDdcRevNo == null) {
      if (LOG.isLoggable(Level.FINE)) {
        LOG.fine(MessageFormat.format("{0}.readAndUpdateToolDdcRevNumberInDevObject path[{1}] missing property[{2}]",
                TYPE.getTypeName(), getSlotPath().toDisplayString(), CTRL_DDC_REV_NO));
      }
      return;
    }
    if (tries < 1) {
      tries = 1;
    }
    BBacnetUnsigned existingValue = (BBacnetUnsigned) deviceObject.get(propCtrlDdcRevNo);
    long existingCtrlDdcRevNo = existingValue.getInt();
    int retryCount = 0;
    int i;
    for (i = 0; i < tries; i++) {
      retryCount = i;
      try {
        deviceObject.readProperty(propCtrlDdcRevNo);
        BBacnetUnsigned value = (BBacnetUnsigned) deviceObject.get(propCtrlDdcRevNo);
        long newCtrlDdcRevNo = value.getInt();
        if (newCtrlDdcRevNo != existingCtrlDdcRevNo) {
          if (LOG.isLoggable(Level.FINER)) {
            LOG.finer(MessageFormat.format("{0} break from readPropert after {1} retries.", MSG_PREFIX, i));
          }
          return;
        }
        Thread.sleep(WAIT_FOR_DDC_REV_TO_BE_UPDATED_FROM_BACNET);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      } catch (BacnetException ex) {
        LOG.log(Level.FINEST, ex.getMessage(), ex);
        return;
      }
    }
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest(MessageFormat.format("{0} exit after {1} retries.", MSG_PREFIX, retryCount));
    }
  }

  public void updateLastCtrlDdcRevNo() {
    // A missing slot means nothing is stored. Fresh values are read only when nothing was stored
    // yet, or the project is in immediate mode and in sync.
    BBacnetDeviceObject deviceObject = getConfig().getDeviceObject();
    Property propCtrlDdcRevNo = deviceObject.getProperty(CTRL_DDC_REV_NO);
    if (propCtrlDdcRevNo == null) {
      return;
    }
    long lastCtrlDdcRevNo = getToolDdcRevNo();
    // read the DDC rev no from the device when it was never stored or the project is in immediate mode and in sync
    if (lastCtrlDdcRevNo == ((BLong) toolDdcRevNo.getDefaultValue()).getLong() || isProjectInImmediateModeAndInSync()) {
      readAndUpdateToolDdcRevNumberInDevObject(DEFAULT_TOOL_DDC_REV_NUMBER_UPDATE_TRIES);
    }
    BBacnetUnsigned value = (BBacnetUnsigned) deviceObject.get(propCtrlDdcRevNo);
    long ctrlDdcRevNo = value.getInt();
    // The device object's value is stored when it differs. For example, a stored default and a
    // controller value of 5 store 5.
    if (ctrlDdcRevNo != lastCtrlDdcRevNo) {
      setToolDdcRevNo(ctrlDdcRevNo);
    }
  }

  public boolean isProjectInImmediateModeAndInSync() {
    // True only when a program exists, the project sync state is IN_SYNC and the control manager's
    // teaching mode is immediate.
    NanoSyncState projectSyncState = getIrmSyncStateMonitor().getProjectSyncState();
    boolean isProjInImmediateAndInSync = false;
    if ((null != projectSyncState) && (null != this.getIrmProgram())) {
      isProjInImmediateAndInSync = (projectSyncState.equals(NanoSyncState.IN_SYNC)
              && this.getIrmProgram().getControlManager().getTeachingMode().equals(BEditModeEnum.immediate));
    }
    return isProjInImmediateAndInSync;
  }

  public void setPasswordStatus(boolean isCheckedSuccess) {
    // Unsupported firmware or model always gives notSupported. A passed check gives
    // defaultPassword when apw is the BPassword.DEFAULT instance, userPassword for any other
    // password and unKnown for null. A failed check gives passwordMismatch. Each write is skipped
    // when the value is already set.
    String modelName = SlotPath.escape(this.getConfig().getDeviceObject().getModelName());
    if (!isPasswordSupportedVersion(this.getFirmwareVersion(), modelName)) {
      if (getPasswordStatus() != BPasswordStatusEnum.notSupported) {
        setPasswordStatus(BPasswordStatusEnum.notSupported);
      }
    } else if (isCheckedSuccess) {
      if (this.getApw() != null) {
        if (this.getApw() == BPassword.DEFAULT) {
          if (getPasswordStatus() != BPasswordStatusEnum.defaultPassword) {
            setPasswordStatus(BPasswordStatusEnum.defaultPassword);
          }
        } else if (getPasswordStatus() != BPasswordStatusEnum.userPassword) {
          setPasswordStatus(BPasswordStatusEnum.userPassword);
        }
      } else {
        if (getPasswordStatus() != BPasswordStatusEnum.unKnown) {
          setPasswordStatus(BPasswordStatusEnum.unKnown);
        }
      }
    } else {
      if (getPasswordStatus() != BPasswordStatusEnum.passwordMismatch) {
        setPasswordStatus(BPasswordStatusEnum.passwordMismatch);
      }
    }
  }

  public boolean isPasswordSupportedVersion(Version firmwareVersion, String deviceModelName) {
    // Asks BIrmProgram whether the passwordStatus feature exists for this model and firmware
    // revision.
    return BIrmProgram.isFeatureSupportedByModelAndVersion(DeviceModelEnum.make(deviceModelName), firmwareVersion, BModelFeaturesEnum.passwordStatus);
  }
  private static final int TOOLS_META_DATA_VERSION = 1;

  public void runSetToolsMetaData() {
    // Only when the feature with ordinal 39 is supported is the encoded metadata sent with file id
    // 6, the same id that runGetToolsMetaDataDetails reads back.
    if (isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(39))) {
      ByteBuffer byteBuffer = generateToolsMetaDataFiles();
      if (null != byteBuffer) {
        NanoFileReadWriteHelper fileReadWriteHelper = new NanoFileReadWriteHelper(this);
        fileReadWriteHelper.checkAndSendFileToFirmware(byteBuffer, true, 6);
      }
    }
  }

  private ByteBuffer generateToolsMetaDataFiles() {
    // The network time server and syslog master-sync flags are stored as 1 or 0 only when their
    // features (ordinals 24 and 53) are supported; otherwise the ToolsMetaData defaults remain.
    ToolsMetaData metaData = new ToolsMetaData(TOOLS_META_DATA_VERSION);
    if (this.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(24))) {
      BNetworkTimeServerConfiguration ntsConfig = this.getIpSettings().getNetworkTimeServer();
      metaData.setNtsMasterSyncData(ntsConfig.getMasterSyncEnabled() ? 1 : 0);
    }
    if (this.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(53))) {
      BSyslogServerConfiguration syslogServer = this.getIpSettings().getSyslogServerConfiguration();
      metaData.setSyslogMasterSyncData(syslogServer.getMasterSyncEnabled() ? 1 : 0);
    }
    return metaData.encode();
  }

  public boolean runGetToolsMetaDataDetails() {
    // Reads file 6 and, for version 1 data, restores only the network time server master-sync
    // flag, where any value above 0 means enabled. Decode errors are logged, and the method always
    // returns true.
    if (isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(39))) {
      NanoFileReadWriteHelper fileReadWriteHelper = new NanoFileReadWriteHelper(this);
      ByteBuffer toolsMetaData = fileReadWriteHelper.readFileFromFirmwareWithId(6);
      if (toolsMetaData.getBytes().length > 0) {
        ToolsMetaData toolsData = new ToolsMetaData();
        try {
          toolsData = toolsData.decode(toolsMetaData);
          if (toolsData.getVersion() == 1) {
            BNetworkTimeServerConfiguration ntsConfig = this.getIpSettings().getNetworkTimeServer();
            ntsConfig.setMasterSyncEnabled(toolsData.getNtsMasterSyncData() > 0);
          }
        } catch (IOException ex) {
            LOG.log(Level.FINEST,ex.getMessage(),ex);
        }
      }

    }
    return true;
  }
  private static final int READ_RETRY_COUNT = 3;

  public boolean canPassForOnlineProcessing() {
    // The order of checks matters. No processing before station start or during STARTUP, and
    // always during IO migration or terminal save. During parameter sync or balancing export it is
    // allowed only without a comms operation, and always during master sync. Otherwise it needs
    // neither a comms operation nor a batch commission job.
    if (!Sys.isStationStarted()) {
      return false;
    }
    NanoJobManager nanoJobManager = this.getNanoJobManager();
    if (null == nanoJobManager) {
      LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{"B" + TYPE.getTypeName(), "canPassForOnlineProcessing()"}));
      return false;
    }
    if (nanoJobManager.isOperationActive(NanoJobContext.Operation.STARTUP)) {
      return false;
    }
    if (nanoJobManager.isOperationActive(NanoJobContext.Operation.ONBOARD_IO_MIGRATION)
            || nanoJobManager.isOperationActive(NanoJobContext.Operation.TERMINAL_VIEW_SAVE)) {
      return true;
    }
    if (nanoJobManager.isOperationActive(NanoJobContext.Operation.SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION)
            || nanoJobManager.isOperationActive(NanoJobContext.Operation.EXPORT_BALANCING_OBJECTS)) {
      return !nanoJobManager.isCommsOperationActive();
    }

    if (nanoJobManager.isOperationActive(NanoJobContext.Operation.MASTERSYNC)) {
      return true;
    }
    return (!nanoJobManager.isCommsOperationActive() && !BIrmBatchOperationJob.isCommJobRunning());
  }

  public void updateApplicationSoftwareVersionInDeviceObject() {
    // An offline device is skipped. Any BacnetException ends the reads and leaves the status
    // unchanged.
    try {
      if (isDeviceOffline()) {
        return;
      }
      // Reads on every pass, four times for READ_RETRY_COUNT 3, and then uses the cached value.
      for (int numReadRetries = READ_RETRY_COUNT; 0 <= numReadRetries; numReadRetries--) {
        getConfig().getDeviceObject().readProperty(BBacnetDeviceObject.applicationSoftwareVersion);
      }
      String ctrlApplStatus = getConfig().getDeviceObject().getApplicationSoftwareVersion();
      if (null != ctrlApplStatus) {
        setApplStatus(ctrlApplStatus);
      }
    } catch (BacnetException e) {
      LOG.log(Level.FINEST, e.getMessage(), e);
    }
  }

  public void setOldObjectId(BBacnetObjectIdentifier oldIdentifier) {
    // nothing to do for IRM devices
  }

  public List<String> getSupportedModels() {
    return TextArray.KNOWN_MODEL_NAMES.getTexts();
  }

  public String getModelName() {
    return getDeviceModelName().getTag();
  }

  @Override
  public int getDevAddress() {
    // The device address is the device object's instance number.
    return getConfig().getDeviceObject().getObjectId().getInstanceNumber();
  }

  public String downloadConfiguration(ConfigTransferDeviceTaskAttributes deviceTaskAttributes) {
    return null;
  }

  public String uploadConfiguration(ConfigTransferDeviceTaskAttributes deviceTaskAttributes) {
    return null;
  }

  public BHonProductType getDeviceType() {
    return BHonProductType.u;
  }

  public void updateConfigurationOnMatch(BHonDiscoveryDeviceEx discovery, int match) {
    // Leases the device object, stores the match type in a dynamic matchType slot (added once,
    // then overwritten), runs the updateDeviceObject action and refreshes the nav tree. Errors are
    // logged as warnings.
    leaseDeviceObject(1);
    try {
      if (this.get(MATCH_TYPE) == null) {
        this.add(MATCH_TYPE, BInteger.make(match), 1);
      } else {
        this.set(MATCH_TYPE, BInteger.make(match));
      }
      this.updateDeviceObject(discovery);
      this.updateIpSettingsAndBleConfigurationInNavTree();
    } catch (Exception ex) {
      LOG.log(Level.WARNING, lex.getText("BIrmBacnetDevice.ERROR_IN_MATCHING", new Object[]{getDeviceName()}), ex);
    }

  }

  public static final String MATCH_TYPE = "matchType";

  public BHonBacnetDeviceConfig getDeviceConfig() {
    return BHonBacnetDeviceConfig.getInstance((BBacnetNetwork) this.getNetwork());
  }

  private BJob currentActiveIrmJob = null;

  public BJob getCurrentActiveIrmJob() {
    return currentActiveIrmJob;
  }

  public void setCurrentActiveIrmJob(BJob currentActiveIrmJob) {
    this.currentActiveIrmJob = currentActiveIrmJob;
  }

  public void checkJob() {
    // A missing job is only logged. The check below throws only for a canceled or canceling job,
    // naming it: OPERATION_CANCELLED for a monitor job, BATCH_OPERATION_CANCELLED for a batch job,
    // and nothing for other job types. Long operations call it between steps so cancellation takes
    // effect.
    if (null == getCurrentActiveIrmJob()) {
      LOG.log(Level.FINEST, lex.getText("NO_ACTIVE_IRM_JOB", new Object[]{getDeviceName()}));
    }
    if (null != getCurrentActiveIrmJob() && (getCurrentActiveIrmJob().getJobState().equals(BJobState.canceled) || getCurrentActiveIrmJob().getJobState().equals(BJobState.canceling))) {
      if (getCurrentActiveIrmJob() instanceof BIrmOperationsMonitorJob) {
        throw new IrmProgramException(NanoError.OPERATION_CANCELLED, "", new Object[]{((BIrmOperationsMonitorJob) getCurrentActiveIrmJob()).getNameOfJob()});
      } else if (getCurrentActiveIrmJob() instanceof BIrmBatchOperationJob) {
        throw new IrmProgramException(NanoError.BATCH_OPERATION_CANCELLED, "", new Object[]{((BIrmBatchOperationJob) getCurrentActiveIrmJob()).getNameOfJob()});
      }

    }
  }

  public void setDeviceObjectUpdated(boolean isDeviceObjectUpdated) {
    this.isDeviceObjectUpdated = isDeviceObjectUpdated;
  }

  public void setFirmwareUpdated(boolean isFirmwareUpdated) {
    this.isFirmwareUpdated = isFirmwareUpdated;
  }

  public void setLastUploadedFwVersion(String lastUploadedFwVersion) {
    this.lastUploadedFwVersion = lastUploadedFwVersion;
  }

  public void setUploadDevObjectRetryCount(AtomicInteger uploadDevObjectRetryCount) {
    this.uploadDevObjectRetryCount = uploadDevObjectRetryCount;
  }
  private IrmPeripheralFirmwareDownloadInfo peripheralDownloadInfo = null;

  public synchronized void setPeripheralDownloadInfo(IrmPeripheralFirmwareDownloadInfo peripheralOperationInfo) {
    this.peripheralDownloadInfo = peripheralOperationInfo;
  }

  public synchronized IrmPeripheralFirmwareDownloadInfo getPeripheralDownloadInfo() {
    return peripheralDownloadInfo;
  }

  public String getSyncState(){
      return this.getString(irmSynchStatus);
  }

  public void setSyncState(String syncState){
      this.setIrmSynchStatus(syncState);
  }

  public void setDeviceMatched(boolean isDeviceMatched) {
    this.isDeviceMatched = isDeviceMatched;
  }

  public boolean isDeviceMatched() {
    return isDeviceMatched;
  }

  public boolean isCloudExportSupported(JobLog jobLog) {
    return DeviceModelEnum.isModelSupportsCloudExport(this.getDeviceModelName().getTag());
  }

  public void resetDeviceGuid() {
    // Gives new GUIDs to the device and to every onboard IO terminal with a pin. A program must be
    // present, since its control manager is read directly.
    this.setDeviceGuid(BUuid.make());
    BNanoFunctionBlock[] ios = this.getIrmProgram().getControlManager().getOnBoardIOFunctionBlocks();
    // regenerate the GUIDs of the IO terminals
    for (int i = 0; i < ios.length; i++) {
      if (ios[i] instanceof BIOTerminalWithPin) {
        BIOTerminalWithPin ioFb = (BIOTerminalWithPin) ios[i];
        ioFb.setTerminalGuid(BUuid.make());
      }
    }
  }

  public HonDevice getDeviceData(BJob prepareJob) {
    HonDevice device = null;
    // Returns null when the prepare job is missing or no longer alive. Any failure also fails the
    // job and returns null.
    if (prepareJob!=null && prepareJob.isAlive()){
      // a swapped out device is swapped in for the export
      try {
        // A swapped-out device is swapped in first, but only with an IRM config present and enough
        // heap under its swap-in limit; the program is flagged as temporarily swapped in.
        if (this.getIsSwappedOut()) {
          String msg = lex.getText("DEVICE_IS_SWAPPED_OUT", new Object[]{getDeviceName()});
          LOG.log(Level.FINEST, msg);
          prepareJob.log().message(msg);
          BIrmConfig config = this.getIrmConfig();
          if (null == config) {
            throw new IrmProgramException(NanoError.CANT_FIND_IRM_PROGRAM);
          }
          double heapMemoryUsageLimit = config.getSwapInHeapMemoryUsageLimit();
          if (!MemoryUtils.isHeapAvailableForOperation(prepareJob.log(), heapMemoryUsageLimit, getDeviceName())) {
            String heapMemFull = lex.getText("BIrmBatchOperationJob.HEAP_MEMORY.FULL", new Object[]{getDeviceName(), "restore", heapMemoryUsageLimit});
            LOG.log(Level.SEVERE, lex.getText(heapMemFull));
            prepareJob.log().failed(heapMemFull);
            throw new IrmProgramException(NanoError.HEAP_MEMORY_FULL);
          }

          // Swapping uses the program-like child's doBatchSwap; here it brings the program back
          // from the proxy.
          BIIrmProgram iirmProgram = getIIrmProgram();
          iirmProgram.doBatchSwap(this);
          this.setSwappedIn(true);
          getIrmProgram().setTempSwappedIn(true);
        }
      } catch (Exception ex) {
        prepareJob.setJobState(BJobState.failed);
        prepareJob.log().failed(ex.getMessage());
        return null;
      }
      try {
        // If the device is still swapped out at this point, no data is built and null is returned
        // without an error.
        if (!this.getIsSwappedOut()) {
          device = new HonDevice();
          device.setId(this.getDeviceGuid().toString());
          device.setDeviceType(1);
          device.setName(this.getDisplayName(null));
          device.setDescription("");
          device.setModelName(this.getDeviceModelName().getTag());
          device.setSerialNumber(this.getSerialNo());
          device.setMeasurementType(getIrmProgram().getControlManager().getMeasurementType().getOrdinal());
          device.setTimeZone(BAbsTime.now().getTimeZoneName(null));
          device.setCustomAttr(getCustomAttributes());
          device.setExtensions(getExtensions());
          device.setTerminals(getTerminals());
          device.setCustomCharacteristics(getCustomCharacteristicsList());
        }
        // A device flagged as auto swapped in is swapped back out after the data is built, and the
        // flag is cleared.
        if (this.isAutoSwappedIn()) {
          String msg = lex.getText("SWAP_OUT_AUTO_SWAPPED_IN_DEVICE", new Object[]{getDeviceName()});
          LOG.log(Level.FINEST, msg);
          prepareJob.log().message(msg);

          BIIrmProgram iirmProgram = getIIrmProgram();
          iirmProgram.doBatchSwap(this);
          this.setSwappedIn(false);

        }
      } catch (Exception ex) {
        prepareJob.setJobState(BJobState.failed);
        prepareJob.log().failed(ex.getMessage());
        return null;
      }
    }
    return device;
  }

  private List<HonTerminal> getTerminals() {
    // Adds one HonTerminal per onboard IO block with a pin, carrying its GUID, pin, name, types,
    // characteristic ordinal and offset.
    List<HonTerminal> terminals = new ArrayList<>();
    BNanoFunctionBlock[] ios = this.getIrmProgram().getControlManager().getOnBoardIOFunctionBlocks();
    HonTerminal honTerminal;
    for (int i = 0; i < ios.length; i++) {
      if (ios[i] instanceof BIOTerminalWithPin) {
        BIOTerminalWithPin ioFb = (BIOTerminalWithPin) ios[i];
        honTerminal = new HonTerminal();
        honTerminal.setId(ioFb.getTerminalGuid().toString());
        honTerminal.setTerminalsId(ioFb.getTerminalPin());
        honTerminal.setTerminalName(ioFb.getName());
        honTerminal.setTerminalType(ioFb.getTerminalType());
        honTerminal.setSignalType(ioFb.getSignalType());
        honTerminal.setSignalDirectionType(ioFb.getSignalDirectionType());
        BEnum characteristic = (BEnum) ioFb.getCharacteristic().getValue();
        honTerminal.setCharactertisticId(characteristic.getOrdinal());
        honTerminal.setOffset(ioFb.getOffset());
        terminals.add(honTerminal);
      }
    }
    return terminals;
  }

  private Map<String, String> getCustomAttributes() {
    // The keys keep insertion order. The airflow unit is sent as its ordinal, and the CRC values
    // as decimal text.
    Map<String, String> customAttr = new LinkedHashMap<>();
    // True when the sync state text equals the display text of BACNET_OBJECT_CONFIG_CHANGE; it is
    // exported below as 1 or 0.
    boolean bacnetObjectSyncState = LexiconUtil.getDisplayText(NanoSyncState.BACNET_OBJECT_CONFIG_CHANGE).equals(this.getSyncState());
    customAttr.put("airflowUnit", "" + this.getIrmProgram().getControlManager().getAirFlowUnit().getOrdinal());
    customAttr.put("rootCRC", "" + this.getMasterCrc());
    customAttr.put("ioConfigProgramCRC", "" + this.getIoConfigDDCCRC());
    customAttr.put("ioConfigUiCRC", "" + this.getIoConfigUiCRC());
    customAttr.put("bacnetObjectCRCFlag", "" + (bacnetObjectSyncState ? 1 : 0));
    customAttr.put("ddcCRCFlag", "ddcCRCFlag");
    customAttr.put("customCharacteristicCRC", "" + getCrcForCustomSensorConfigFiles());

    return customAttr;
  }

  private List<Extensions> getExtensions() {
    // The BACnet instance id is sent as an unsigned value, and the BLE passcode as trimmed text.
    List<Extensions> exts = new ArrayList<>();

    Extensions extInst = new Extensions("InstanceID", "BACnet", "B_UINT", "" + this.getObjectId().getInstanceNumber());
    Extensions extBle = new Extensions("BLEPasscode", "BLE", "B_STRING", this.getBLEConfiguration().getBluetoothPasscode().trim());
    exts.add(extInst);
    exts.add(extBle);
    return exts;
  }

  private List<CustomCharacteristic> getCustomCharacteristicsList() {
    // Returns an empty list without a program. Otherwise each child of the custom sensor config is
    // checked in turn.
    List<CustomCharacteristic> customSensor = new ArrayList<>();
    BIrmProgram irmProgram = this.getIrmProgram();
    if (null == irmProgram) {
      return customSensor;
    }
    BIrmControlManager ctrlMgr = irmProgram.getControlManager();
    BComponent[] listOfCustomSensors = ctrlMgr.getCustomSensorConfigDetails().getChildComponents();
    for (BComponent comp : listOfCustomSensors) {
      processCustomSensForCheckout(customSensor, comp);
    }
    return customSensor;
  }

  private void processCustomSensForCheckout(List<CustomCharacteristic> customSensor, BComponent comp) {
    if (comp instanceof BCustomSensorConfigComponent) {
      BCustomSensorConfigComponent customSensorConfigComponent = (BCustomSensorConfigComponent) comp;
      // Only enabled sensors with an empty validation text are exported.
      if (customSensorConfigComponent.getEnable() && customSensorConfigComponent.getValidationText().isEmpty()) {
        BCustomSensorConfig customConfig = customSensorConfigComponent.getCustomSensorConfigData();
        customSensor.add(BIrmProgram.getCustomCharacteristic(customConfig));
      }
    }
  }

  private int getCrcForCustomSensorConfigFiles() {
    // Gives 0 without a program or control manager. Otherwise it is the control manager's CRC over
    // its custom-sensor byte buffer.
    int customSensorConfigCRC = 0;
    ByteBuffer byteBufferCustomSensor = new ByteBuffer();
    byteBufferCustomSensor.setBigEndian(false);
    BIrmProgram irmProgram = this.getIrmProgram();
    if (null == irmProgram) {
      return customSensorConfigCRC;
    }
    BIrmControlManager ctrlMgr = irmProgram.getControlManager();
    if (null == ctrlMgr) {
      return customSensorConfigCRC;
    }
    byteBufferCustomSensor = ctrlMgr.generateByteBufferCustomSensor();
    customSensorConfigCRC = ctrlMgr.calculateCRC(byteBufferCustomSensor);
    return customSensorConfigCRC;
  }

  public Set<BOrd> getParameterPassThruLinkedFBSlotPathOrdSet() {
    return parameterPassThruLinkedFBSlotPathOrdSet;
  }

  public void setParameterPassThruLinkedFBSlotPathOrdSet(Set<BOrd> parameterPassThruLinkedFBSlotPathOrdSet) {
    this.parameterPassThruLinkedFBSlotPathOrdSet = parameterPassThruLinkedFBSlotPathOrdSet;
  }

  public Map<NanoOrd, List<NanoOrd>> getParentAndChildOrdDetails() {
    return parentAndChildOrdDetails;
  }

  public void setParentAndChildOrdDetails(Map<NanoOrd, List<NanoOrd>> parentAndChildOrdDetails) {
    this.parentAndChildOrdDetails = parentAndChildOrdDetails;
  }

  public Map<NanoOrd, BOrd> getDestinationFbNanoOrdAndSlotPathMap() {
    return destinationFbNanoOrdAndSlotPathMap;
  }

  public void setDestinationFbNanoOrdAndSlotPathMap(Map<NanoOrd, BOrd> destinationFbNanoOrdAndSlotPathMap) {
    this.destinationFbNanoOrdAndSlotPathMap = destinationFbNanoOrdAndSlotPathMap;
  }
  // Scratch collections that other code fills and reads through the accessors above; this class
  // only stores and hands them out.
  private Set<BOrd> parameterPassThruLinkedFBSlotPathOrdSet = new HashSet<BOrd>();
  private Map<NanoOrd, List<NanoOrd>> parentAndChildOrdDetails = new HashMap<NanoOrd, List<NanoOrd>>();
  private Map<NanoOrd, BOrd> destinationFbNanoOrdAndSlotPathMap = new HashMap<NanoOrd, BOrd>();

  // UNKNOWN is the model tag used when a name is missing from a range. UNKNOWN_ORDINAL keeps it
  // apart from the model ordinals 0 to n-1.
  private static final String UNKNOWN = "Unknown";
  private static final String UNKNOWN_MODEL_FAULT = "Unsupported Device";
  private static final String BLE_FIRMWARE_VERSION_FAILED = "failed.ble.firmware.version";
  private static final String CANNOT_GET_FW_VERSION = " cannot get version of firmware";
  private static final String CANNOT_UPDATE_DEVICE_OBJECT = "failed to update device object";
  // Version text that pingOk treats as not yet known, like the default tag.
  private static final String DEFAULT_BLE_VERSION_FROM_CONTROLLER = "0.0.0.0";
  private static final int UNKNOWN_ORDINAL = 9999;
  // A context marker. doUpload skips its DoYouAre send when called with this context.
  public static final Context updateMacConfig = new BasicContext();
}
