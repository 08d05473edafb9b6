package com.honeywell.irmnano.manager;

import com.honeywell.honprojectexport.checkout.CustomCharacteristic;
import com.honeywell.honprojectexport.checkout.Linearization;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.customsensor.BCustomSensorConfig;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.modelfeature.BAllDeviceModelsData;
import com.honeywell.irmnano.modelfeature.BrandSupportedData;
import com.honeywell.irmnano.modelfeature.MemoryResourceData;
import com.honeywell.irmnano.modelfeature.ModelFeatureCompatibilityXMLParser;
import com.honeywell.irmnano.protocol.ip.BIPConfiguration;
import com.honeywell.irmnano.sylk.BIAbstractSylkContainer;
import com.honeywell.irmnano.sylk.BSylkMappingEntry;
import com.honeywell.irmnano.sylk.BSylkParamFunctionBlock;
import com.honeywell.irmnano.sylk.BSylkScheduleMappingEntry;
import com.honeywell.irmnano.util.AutoSwapOutHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.BGroupIDGenerator;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.tridium.kitIo.conv.BTabularConversion;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.collection.BITable;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;

/**
 * 
 * The IRM program component. Covers the Sylk parameter lookup, the subscription
 * bookkeeping that drives auto swap-out, the conversion of custom sensor settings
 * into a CustomCharacteristic, and the shared constants.
 *
 */
@NiagaraType
@NiagaraProperties
({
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
@NiagaraActions
({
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
            flags = 20),
    @NiagaraAction(
        name = "learnFromController",
        flags = 16
    ),
    @NiagaraAction(
        name = "checkHwCompatibility",
        flags = 16
    ),
    @NiagaraAction(
        name = "checkApplicationCompatibility"
    ),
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
public class BIrmProgram extends BIrmFolder implements BIIrmProgram, BIAbstractSylkContainer {

// Counts subscribed folders and function blocks; auto swap-out may start only when it returns to
// zero.
private int foldersAndFbSubscribed = 0;

public static BIPConfiguration getIPConfiguration(BComponent childComponent) {
  if (null == childComponent)
      return null;

  BComplex parent = childComponent.getParent();
  // The loop stops at the first BIPConfiguration ancestor, and the child itself is never tested,
  // only its parents.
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

  BComplex parent = childComponent.getParent();
  // The loop climbs to the nearest enclosing BIrmProgram; a component detached from one returns
  // null when the parent chain ends.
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

  BComplex parent = childComponent.getParent();
  // The nearest BIrmBacnetDevice ancestor is returned, skipping the child itself.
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
    // The control manager property must already hold its default instance here, since every limit
    // is copied from it during construction.
    getMemoryResourceData().setFunctionBlockClientDataMaxLimitBytes(getControlManager().getModelSpecificMaxFBClientData());
    getMemoryResourceData().setIrmFolderClientDataMaxLimitBytes(getControlManager().getModelSpecificMaxFolderClientData());
    getMemoryResourceData().setFunctionBlockMaxPerFolderLimit(getControlManager().getModelSpecificMaxFBPerFolder());
    getMemoryResourceData().setMaxIrmFolder(getControlManager().getModelSpecificIrmFolderLimit());
    // The limits are copied once; a later change of model in the control manager is not reflected
    // until they are set again.
    getMemoryResourceData().setMaxNanoComponents(getControlManager().getMaxNanoComponentsSupported());
    getMemoryResourceData().setMaxOutSaveEnabledLimit(getControlManager().getModelSpecificOutSaveEnabledLimit());
  }

  public Map<String,BSylkParam> getSylkParams(BSylkDevice sylkDevice) {
      Map<String,BSylkParam> sylkParams = new HashMap<>();
      // A null device yields an empty, modifiable map rather than null.
      if(null == sylkDevice){
          return sylkParams;
      }


      // The query selects every SylkParam under this program whose sylkDevice tag equals the
      // device name; a name containing a quote would break the BQL string.
      BOrd paramsOfSylkDeviceOrd = BOrd.make(new StringBuilder().append(getNavOrd().toString())
              .append(PARAM_QUERY)
              .append(" where sylkDevice.tag='")
              .append(sylkDevice.getName())
              .append("'").toString());

      BITable<?> result = ((BITable<?>)paramsOfSylkDeviceOrd.resolve(Sys.getStation()).get());

      Cursor<?> c = result.cursor();
      while(c.next()){
          BSylkParam sylkParam = (BSylkParam) c.get();
          // Hidden parameters and null rows are left out of the result.
          if(null!=sylkParam && !sylkParam.getHidden()){
              // Keys join category and name with an underscore, so two visible parameters with the
              // same category and name collide and the last one from the cursor wins.
              sylkParams.put(sylkParam.getCategory()+"_"+getSylkParamName(sylkParam), sylkParam);
          }
      }

      return sylkParams;
  }

  @Override
  public void notifySylkParamChangedToContainer(BComponent comp,
          Property property, Context context) {
      // The interface default runs first so its handling completes before the owning parameter
      // block is updated.
      BIAbstractSylkContainer.super.notifySylkParamChangedToContainer(comp, property, context);
      /**
       * Update the Sylk device of the owning parameter block when a SylkParam changes
       */
      if (comp instanceof BSylkParam) {
          BSylkParamFunctionBlock sylkParamBlock = getSylkParamBlock(comp);
          if (sylkParamBlock != null) {
              // This assumes a changed SylkParam always has a non-null Sylk device; a null device
              // would throw here.
              sylkParamBlock.setSylkDevice(((BSylkParam) comp).getSylkDevice().getTag());
          }
      }
  }

  private BSylkParamFunctionBlock getSylkParamBlock(BComponent comp) {
      BComplex parent = comp.getParent();
      // Only a SylkParam nested exactly as parameter-block, then UiParameter, then the param is
      // recognised; any other nesting returns null.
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
      synchronized (subscriberLock) {
          foldersAndFbSubscribed++;
      }
      // Any new subscription cancels a pending auto swap-out, even if the count was already above
      // zero.
      stopTheActiveTimer();
  }

  private BIrmConfig getIrmConfig() {
      BIrmBacnetDevice device = getIrmDevice();
      if(null != device) {
          return device.getIrmConfig();
      }
      return null;
  }

  // Clearing the helper's task reference is what stops the timer; the helper is expected to treat
  // a null task as no timer active.
  public void stopTheActiveTimer() {
      if (autoSwapHelper.getTimerTask() != null) {
          autoSwapHelper.setTimerTask(null);
      }
  }

  public void removeTheSubscriptionOnIrmProgram(BComponent comp) {
      if (null == comp) {
          return;
      }
      // The count is guarded by a single static lock, so every program instance in the station
      // serialises on the same monitor.
      synchronized (subscriberLock) {
          // The floor at zero means an unmatched unsubscription cannot drive the count negative
          // and block the timer from ever starting.
          if (foldersAndFbSubscribed > 0) {
              foldersAndFbSubscribed--;
          }
      }

      startTheNewTimer();
  }

  public void startTheNewTimer() {
      // This check reads the count outside the lock, so a subscription racing with this call may
      // still see the timer started after it was stopped.
      if (foldersAndFbSubscribed != 0) {
          return;
      }
      // The auto swap-out timer starts only when nothing is subscribed and the component is
      // running.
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

  // Each program owns its own helper, so timers of different programs are independent although the
  // count lock is shared.
  private AutoSwapOutHelper autoSwapHelper = new AutoSwapOutHelper();

  /**
   * Converts BCustomSensorConfig to CustomCharacteristic class object
   * @param customConfig the custom sensor configuration
   * @return CustomCharacteristic
   */
  public static CustomCharacteristic getCustomCharacteristic(BCustomSensorConfig customConfig) {
      // A null configuration yields null rather than an empty characteristic, so callers must
      // check the result.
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
          // The sort orders the points before they are copied, so the resulting Linearization list
          // is always ascending in the sort order of XYPoint regardless of how the table was
          // edited.
          Array<BTabularConversion.XYPoint> xyPointsSorted = customConfig.getLinearization().getPoints().sort();

          for (int i = 0; i < xyPointsSorted.size(); i++) {
              BTabularConversion.XYPoint pt = xyPointsSorted.get(i);
              // Only sensor type ordinals 0, 1 and 2 produce points; any other ordinal leaves the
              // linearization list empty while the rest of the characteristic is still filled in.
              if ((customConfig.getSensorType().getOrdinal() == 0) 
                      || (customConfig.getSensorType().getOrdinal() == 1)) {
                  // For ordinals 0 and 1 the x value is scaled by 1000, so a point at x = 2.5 is
                  // stored as 2500.0 with y unchanged.
                  linearizationData.add(new Linearization(pt.x() * 1000, pt.y()));
              } else if (customConfig.getSensorType().getOrdinal() == 2) {
                  // For ordinal 2 the x value is scaled by 10, so a point at x = 2.5 is stored as
                  // 25.0.
                  linearizationData.add(new Linearization(pt.x() * 10, pt.y()));
              }
          }

          customCharacteristic.setLinearizationData(linearizationData);
          return customCharacteristic;
      }

      return null;
  }

  private boolean enableCategoriesParamsNodeOnSylkDevice = true;

  private static BAllDeviceModelsData allDeviceModelData = ModelFeatureCompatibilityXMLParser.getAllDeviceModelData();
  private static List<BrandSupportedData> brandsData = ModelFeatureCompatibilityXMLParser.getBrandsData();
  private static List<DeviceModelEnum> beatsSupportedModels = updateBEATSSupportedDeviceModels();

  /**
   * Counter for starting SylkSensorParam PVID.
   */
  private int sylkSensorParamPVIDCounter = 16384;

  /**
   * Counter for starting SylkNonSensorParam PVID.
   */
  private int sylkNonSensorParamPVIDCounter = 16429;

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

  // This is 1 MiB; the FCU and VAV constant below doubles it to 2097152 bytes.
  public static final long SMB_TC_MEMORY_ON_CONTROLLER = 1048576;

  /**
   * The Constant BEATS_IP_MSTP_FCU_VAV_MEMORY_ON_CONTROLLER.
   */
  public static final long BEATS_IP_MSTP_FCU_VAV_MEMORY_ON_CONTROLLER = SMB_TC_MEMORY_ON_CONTROLLER * 2;

  /** The first PVID of the Sylk schedules. */
  private static final int SYLK_SCHEDULE_START_PVID = 61456;

  /** The memory resource data. */
  private MemoryResourceData memoryResourceData = new MemoryResourceData();

  /** The pvid mapping. */
  private List<BSylkMappingEntry> pvidMapping = new ArrayList<>();

  /** The sylk device entries in host tables. */
  private Map<Integer, Map<BGroupIDGenerator, BSylkDeviceTableData>> sylkDeviceEntriesInHostTables = new HashMap<>();

  /** The group table. */
  private BSylkDeviceTableData groupTable = new BSylkDeviceTableData();

  /** The send table. */
  private BSylkDeviceTableData sendTable = new BSylkDeviceTableData();

  /** The fail detect table. */
  private BSylkDeviceTableData failDetectTable = new BSylkDeviceTableData();

  /** The sylk COV table. */
  private BSylkDeviceTableData sylkCOVTable = new BSylkDeviceTableData();

  /** The sylk schedule mapping. */
  private Map<Integer, BSylkScheduleMappingEntry> sylkScheduleMapping = new HashMap<>();

  /** The job. */
  private BJob job;

  /** The host sylk address. */
  private int hostSylkAddress = 0;

  // Six Sylk configuration files are counted for the host.
  public static final int NUM_OF_SYLK_CONFIG_FILES = 6;

  /** The Constant MAX_HOST_SYLK_CONFIG_FILE_SIZE_SUPPORTED. */
  public static final int MAX_HOST_SYLK_CONFIG_FILE_SIZE_SUPPORTED = (8 * 1024);

  /** The Constant MAX_SYLK_PROXY_FILE_SIZE_SUPPORTED. */
  public static final int MAX_SYLK_PROXY_FILE_SIZE_SUPPORTED = MAX_HOST_SYLK_CONFIG_FILE_SIZE_SUPPORTED - 8;

  // This query text is identical to PARAM_QUERY, which is the one the parameter lookup uses.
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

  /** The validate power consumption. */
  private boolean validateSylkPowerConsumption = true;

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

  // These values are public and shared, so changing them alters every user of this class.
  public static final int VENDOR_ID_HON = 17;
  public static final int UNCONFIRMED_PRIVATE_MESSAGE_SERVICE_CODE = 124;
  public static final int CONFIRMED_PRIVATE_MESSAGE_SERVICE_CODE = 132;

  private BBacnetNetwork bacnetNetwork;


  /** The Constant CONTROL_CRC. */
  public static final String CONTROL_CRC = "ControlCRC";

  /** The Constant UI_CRC. */
  public static final String UI_CRC = "UiCRC";

  /** The Constant for get app file download state on swap. */
  public static final String APP_FILE_DOWNLOAD_STATE_ON_SWAP = "appFileDownloadStateOnSwap";

  /** The Constant APP_FILE_DOWNLOAD_STATE. */
  public static final String APP_FILE_DOWNLOAD_STATE = "appFileDownloadState";

  private static final String PARAM_QUERY = "|bql:select from honeywellSylkDevice:SylkParam";

  /**
   * Sync lock for multi-threads to increment the count(subscription).
   */
  public static final Object subscriberLock = new Object();

  /** The Constant UNKNOWN. */
  private static final String UNKNOWN = "Unknown";
}
