package com.honeywell.irmnano.manager;

import com.honeywell.irm.modbus.BModbusDevice;
import com.honeywell.irm.modbus.BModbusReadPoint;
import com.honeywell.irm.modbus.BModbusWritePoint;
import com.honeywell.irm.physicalpoints.BUioTerminal;
import com.honeywell.irm.vav.schedule.BCalendar;
import com.honeywell.irm.vav.schedule.BEnumSchedule;
import com.honeywell.irmnano.applicationfile.ApplicationFileDownloadHandler;
import com.honeywell.irmnano.applicationfile.IrmApplicationFile;
import com.honeywell.irmnano.applicationfile.IrmApplicationFileNanoCmdStruct;
import com.honeywell.irmnano.balancer.BAirFlowUnit;
import com.honeywell.irmnano.balancer.BApplicationDetailsConfig;
import com.honeywell.irmnano.balancer.BGlobalBalancingObject;
import com.honeywell.irmnano.balancer.util.BalancingUnitsUtil;
import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.customsensor.BCustomSensorConfigDetails;
import com.honeywell.irmnano.exception.IrmExceptionOption;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock.SlotDirection;
import com.honeywell.irmnano.fbfactory.NanoFbFactory;
import com.honeywell.irmnano.modbus.BModbusDetails;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.modelfeature.ModelSupportedBlocksData;
import com.honeywell.irmnano.network.BINanoProtocolService;
import com.honeywell.irmnano.protocol.NanoChildDescriptor;
import com.honeywell.irmnano.protocol.NanoChildDetails;
import com.honeywell.irmnano.protocol.NanoCmd;
import com.honeywell.irmnano.protocol.NanoCmdCreateChild;
import com.honeywell.irmnano.protocol.NanoCmdDeleteChild;
import com.honeywell.irmnano.protocol.NanoCmdEcho;
import com.honeywell.irmnano.protocol.NanoCmdFlush;
import com.honeywell.irmnano.protocol.NanoCmdGetChildren;
import com.honeywell.irmnano.protocol.NanoCmdGetChildrenDetails;
import com.honeywell.irmnano.protocol.NanoCmdGetEnvironment;
import com.honeywell.irmnano.protocol.NanoCmdGetInfo;
import com.honeywell.irmnano.protocol.NanoCmdGetLocalInterfaceInfo;
import com.honeywell.irmnano.protocol.NanoCmdGetTransientValues;
import com.honeywell.irmnano.protocol.NanoCmdSetControllerPassword;
import com.honeywell.irmnano.protocol.NanoCmdSetEnvironment;
import com.honeywell.irmnano.protocol.NanoCmdSetLink;
import com.honeywell.irmnano.protocol.NanoCmdSetOverride;
import com.honeywell.irmnano.protocol.NanoCmdSetProps;
import com.honeywell.irmnano.protocol.NanoCmdSetStartStopDDCCtrlLoop;
import com.honeywell.irmnano.protocol.NanoCompressor;
import com.honeywell.irmnano.protocol.NanoCtrlCords;
import com.honeywell.irmnano.protocol.NanoCtrlType;
import com.honeywell.irmnano.protocol.NanoDetailOptions;
import com.honeywell.irmnano.protocol.NanoFileReadWriteHelper;
import com.honeywell.irmnano.protocol.NanoInputReference;
import com.honeywell.irmnano.protocol.NanoOrd;
import com.honeywell.irmnano.protocol.NanoSlotTypes;
import com.honeywell.irmnano.sylk.BSylkDetails;
import com.honeywell.irmnano.util.BFileGenerationArguments;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.honeywell.irmnano.util.CRCCalculator;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.EncryptionUtil;
import com.honeywell.irmnano.util.FunctionBlockCompatibilityValidator;
import com.honeywell.irmnano.util.HwCompatibilityValidator;
import com.honeywell.irmnano.util.IrmHwTermInfo;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.Radix32;
import com.honeywell.irmnano.network.AesSymmetricCryptographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.job.BJob;
import javax.baja.job.JobLog;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.security.BPassword;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BIObject;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BRelation;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.Version;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;

/**
 * The control manager of an IRM program: the frozen property {@code controlManager} of
 * {@link BIrmProgram}, and the hub through which the program, its folders and function blocks reach
 * the device, the controller and the project-wide settings.
 * <p>
 * Written from its callers (118 files). Its slots are the ones the callers read and write
 * ({@code deviceModelName}, {@code applicationType}, {@code synchronizationStatus},
 * {@code lastProgramChange} are forwarded to the device that registers for them); the
 * {@code run*} operations build the project's {@code NanoCmd*} requests and send them through the
 * device's {@link BINanoProtocolService}. Values no caller determines (the Sylk ping interface
 * number 0 that the other local-interface users leave free) are named constants below.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "deviceModelName", type = "baja:DynamicEnum", defaultValue = "BDynamicEnum.DEFAULT"),
  @NiagaraProperty(name = "applicationType", type = "baja:String", defaultValue = "BString.DEFAULT", flags = Flags.READONLY),
  @NiagaraProperty(name = "synchronizationStatus", type = "baja:String", defaultValue = "BString.DEFAULT", flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "isSynchronized", type = "boolean", defaultValue = "false", flags = Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN),
  @NiagaraProperty(name = "communicationStatus", type = "boolean", defaultValue = "false", flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "lastProgramChange", type = "baja:AbsTime", defaultValue = "BAbsTime.NULL", flags = Flags.READONLY),
  @NiagaraProperty(name = "lastCommissioned", type = "baja:AbsTime", defaultValue = "BAbsTime.NULL", flags = Flags.READONLY),
  @NiagaraProperty(name = "author", type = "baja:String", defaultValue = "BString.DEFAULT"),
  @NiagaraProperty(name = "description", type = "baja:String", defaultValue = "BString.DEFAULT"),
  @NiagaraProperty(name = "teachingMode", type = "honIrmConfig:EditModeEnum", defaultValue = "BEditModeEnum.DEFAULT"),
  @NiagaraProperty(name = "onlineDebugEnabled", type = "boolean", defaultValue = "false", flags = Flags.TRANSIENT),
  @NiagaraProperty(name = "persistOverridesInWiresheet", type = "boolean", defaultValue = "false", flags = Flags.HIDDEN),
  @NiagaraProperty(name = "measurementType", type = "honIrmConfig:MeasurementTypeEnum", defaultValue = "BMeasurementTypeEnum.DEFAULT"),
  @NiagaraProperty(name = "airFlowUnit", type = "honIrmConfig:AirFlowUnit", defaultValue = "BAirFlowUnit.DEFAULT"),
  @NiagaraProperty(name = "unitConversion", type = "int", defaultValue = "0", flags = Flags.HIDDEN),
  @NiagaraProperty(name = "controllerConnection", type = "honIrmConfig:ConnectModeEnum", defaultValue = "BConnectModeEnum.DEFAULT", flags = Flags.READONLY | Flags.HIDDEN),
  @NiagaraProperty(name = "controllerVersion", type = "baja:String", defaultValue = "BString.DEFAULT", flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "hardwareCompatibility", type = "boolean", defaultValue = "false", flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "controllerHardwareFeatures", type = "baja:String", defaultValue = "BString.DEFAULT", flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "lastControllerCRC", type = "long", defaultValue = "0", flags = Flags.READONLY | Flags.HIDDEN),
  @NiagaraProperty(name = "numberOfFolders", type = "int", defaultValue = "0", flags = Flags.READONLY),
  @NiagaraProperty(name = "numberOfFunctionBlocks", type = "int", defaultValue = "0", flags = Flags.READONLY),
  @NiagaraProperty(name = "numberOfLinks", type = "int", defaultValue = "0", flags = Flags.READONLY),
  @NiagaraProperty(name = "numberOfOutSaveEnabled", type = "int", defaultValue = "0", flags = Flags.READONLY | Flags.HIDDEN),
  @NiagaraProperty(name = "bacnetAICount", type = "int", defaultValue = "0", flags = Flags.READONLY | Flags.HIDDEN),
  @NiagaraProperty(name = "bacnetAOCount", type = "int", defaultValue = "0", flags = Flags.READONLY | Flags.HIDDEN),
  @NiagaraProperty(name = "bacnetAVCount", type = "int", defaultValue = "0", flags = Flags.READONLY | Flags.HIDDEN),
  @NiagaraProperty(name = "bacnetBICount", type = "int", defaultValue = "0", flags = Flags.READONLY | Flags.HIDDEN),
  @NiagaraProperty(name = "bacnetBOCount", type = "int", defaultValue = "0", flags = Flags.READONLY | Flags.HIDDEN),
  @NiagaraProperty(name = "bacnetBVCount", type = "int", defaultValue = "0", flags = Flags.READONLY | Flags.HIDDEN),
  @NiagaraProperty(name = "bacnetMOCount", type = "int", defaultValue = "0", flags = Flags.READONLY | Flags.HIDDEN),
  @NiagaraProperty(name = "bacnetMVCount", type = "int", defaultValue = "0", flags = Flags.READONLY | Flags.HIDDEN),
  @NiagaraProperty(name = "bacnetCalenderCount", type = "int", defaultValue = "0", flags = Flags.READONLY | Flags.HIDDEN),
  @NiagaraProperty(name = "bacnetScheduleCount", type = "int", defaultValue = "0", flags = Flags.READONLY | Flags.HIDDEN),
  @NiagaraProperty(name = "breadcrumbTesting", type = "boolean", defaultValue = "false", flags = Flags.HIDDEN),
  @NiagaraProperty(name = "memoryUsage", type = "baja:String", defaultValue = "BString.DEFAULT", flags = Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN),
  @NiagaraProperty(name = "dayLightSavings", type = "honIrmConfig:DayLightSavings", defaultValue = "new BDayLightSavings()"),
  @NiagaraProperty(name = "ApplicationDetails", type = "honIrmConfig:ApplicationDetails", defaultValue = "new BApplicationDetails()"),
  @NiagaraProperty(name = "applicationDetailsConfig", type = "honIrmConfig:ApplicationDetailsConfig", defaultValue = "new BApplicationDetailsConfig()", flags = Flags.HIDDEN),
  @NiagaraProperty(name = "GlobalBalancingObject", type = "honIrmConfig:GlobalBalancingObject", defaultValue = "new BGlobalBalancingObject()"),
  @NiagaraProperty(name = "customSensorConfigDetails", type = "honIrmConfig:CustomSensorConfigDetails", defaultValue = "new BCustomSensorConfigDetails()"),
  @NiagaraProperty(name = "modbusDetails", type = "honIrmConfig:ModbusDetails", defaultValue = "modbusDetailsHolder()"),
  @NiagaraProperty(name = "sylkDetails", type = "honIrmConfig:SylkDetails", defaultValue = "new BSylkDetails()"),
  @NiagaraProperty(name = "overrideCacheStore", type = "baja:Component", defaultValue = "new BComponent()", flags = Flags.HIDDEN | Flags.TRANSIENT),
  @NiagaraProperty(name = "modifiedProperties", type = "baja:Component", defaultValue = "new BComponent()", flags = Flags.HIDDEN),
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.std(\"ok.png\")", flags = Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN)
})
public class BIrmControlManager extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  /** Slot for the {@code deviceModelName} property. */
  public static final Property deviceModelName = newProperty(0, BDynamicEnum.DEFAULT, null);
  public BDynamicEnum getDeviceModelName() { return (BDynamicEnum)get(deviceModelName); }
  public void setDeviceModelName(BDynamicEnum v) { set(deviceModelName, v, null); }

  /** Slot for the {@code applicationType} property. */
  public static final Property applicationType = newProperty(Flags.READONLY, BString.DEFAULT, null);
  public String getApplicationType() { return getString(applicationType); }
  public void setApplicationType(String v) { setString(applicationType, v, null); }

  /** Slot for the {@code synchronizationStatus} property. */
  public static final Property synchronizationStatus = newProperty(Flags.READONLY | Flags.TRANSIENT, BString.DEFAULT, null);
  public String getSynchronizationStatus() { return getString(synchronizationStatus); }
  public void setSynchronizationStatus(String v) { setString(synchronizationStatus, v, null); }

  /** Slot for the {@code isSynchronized} property. */
  public static final Property isSynchronized = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, false, null);
  public boolean getIsSynchronized() { return getBoolean(isSynchronized); }
  public void setIsSynchronized(boolean v) { setBoolean(isSynchronized, v, null); }

  /** Slot for the {@code communicationStatus} property. */
  public static final Property communicationStatus = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);
  public boolean getCommunicationStatus() { return getBoolean(communicationStatus); }
  public void setCommunicationStatus(boolean v) { setBoolean(communicationStatus, v, null); }

  /** Slot for the {@code lastProgramChange} property. */
  public static final Property lastProgramChange = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public BAbsTime getLastProgramChange() { return (BAbsTime)get(lastProgramChange); }
  public void setLastProgramChange(BAbsTime v) { set(lastProgramChange, v, null); }

  /** Slot for the {@code lastCommissioned} property. */
  public static final Property lastCommissioned = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public BAbsTime getLastCommissioned() { return (BAbsTime)get(lastCommissioned); }
  public void setLastCommissioned(BAbsTime v) { set(lastCommissioned, v, null); }

  /** Slot for the {@code author} property. */
  public static final Property author = newProperty(0, BString.DEFAULT, null);
  public String getAuthor() { return getString(author); }
  public void setAuthor(String v) { setString(author, v, null); }

  /** Slot for the {@code description} property. */
  public static final Property description = newProperty(0, BString.DEFAULT, null);
  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }

  /** Slot for the {@code teachingMode} property. */
  public static final Property teachingMode = newProperty(0, BEditModeEnum.DEFAULT, null);
  public BEditModeEnum getTeachingMode() { return (BEditModeEnum)get(teachingMode); }
  public void setTeachingMode(BEditModeEnum v) { set(teachingMode, v, null); }

  /** Slot for the {@code onlineDebugEnabled} property. */
  public static final Property onlineDebugEnabled = newProperty(Flags.TRANSIENT, false, null);
  public boolean getOnlineDebugEnabled() { return getBoolean(onlineDebugEnabled); }
  public void setOnlineDebugEnabled(boolean v) { setBoolean(onlineDebugEnabled, v, null); }

  /** Slot for the {@code persistOverridesInWiresheet} property. */
  public static final Property persistOverridesInWiresheet = newProperty(Flags.HIDDEN, false, null);
  public boolean getPersistOverridesInWiresheet() { return getBoolean(persistOverridesInWiresheet); }
  public void setPersistOverridesInWiresheet(boolean v) { setBoolean(persistOverridesInWiresheet, v, null); }

  /** Slot for the {@code measurementType} property. */
  public static final Property measurementType = newProperty(0, BMeasurementTypeEnum.DEFAULT, null);
  public BMeasurementTypeEnum getMeasurementType() { return (BMeasurementTypeEnum)get(measurementType); }
  public void setMeasurementType(BMeasurementTypeEnum v) { set(measurementType, v, null); }

  /** Slot for the {@code airFlowUnit} property. */
  public static final Property airFlowUnit = newProperty(0, BAirFlowUnit.DEFAULT, null);
  public BAirFlowUnit getAirFlowUnit() { return (BAirFlowUnit)get(airFlowUnit); }
  public void setAirFlowUnit(BAirFlowUnit v) { set(airFlowUnit, v, null); }

  /** Slot for the {@code unitConversion} property. */
  public static final Property unitConversion = newProperty(Flags.HIDDEN, 0, null);
  public int getUnitConversion() { return getInt(unitConversion); }
  public void setUnitConversion(int v) { setInt(unitConversion, v, null); }

  /** Slot for the {@code controllerConnection} property. */
  public static final Property controllerConnection = newProperty(Flags.READONLY | Flags.HIDDEN, BConnectModeEnum.DEFAULT, null);
  public BConnectModeEnum getControllerConnection() { return (BConnectModeEnum)get(controllerConnection); }
  public void setControllerConnection(BConnectModeEnum v) { set(controllerConnection, v, null); }

  /** Slot for the {@code controllerVersion} property (the version text last read from the controller). */
  public static final Property controllerVersion = newProperty(Flags.READONLY | Flags.TRANSIENT, BString.DEFAULT, null);

  /** Slot for the {@code hardwareCompatibility} property. */
  public static final Property hardwareCompatibility = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);
  public boolean getHardwareCompatibility() { return getBoolean(hardwareCompatibility); }
  public void setHardwareCompatibility(boolean v) { setBoolean(hardwareCompatibility, v, null); }

  /** Slot for the {@code controllerHardwareFeatures} property. */
  public static final Property controllerHardwareFeatures = newProperty(Flags.READONLY | Flags.TRANSIENT, BString.DEFAULT, null);
  public String getControllerHardwareFeatures() { return getString(controllerHardwareFeatures); }
  public void setControllerHardwareFeatures(String v) { setString(controllerHardwareFeatures, v, null); }

  /** Slot for the {@code lastControllerCRC} property. */
  public static final Property lastControllerCRC = newProperty(Flags.READONLY | Flags.HIDDEN, 0L, null);
  public long getLastControllerCRC() { return getLong(lastControllerCRC); }
  public void setLastControllerCRC(long v) { setLong(lastControllerCRC, v, null); }

  /** Slot for the {@code numberOfFolders} property. */
  public static final Property numberOfFolders = newProperty(Flags.READONLY, 0, null);
  public int getNumberOfFolders() { return getInt(numberOfFolders); }
  public void setNumberOfFolders(int v) { setInt(numberOfFolders, v, null); }

  /** Slot for the {@code numberOfFunctionBlocks} property. */
  public static final Property numberOfFunctionBlocks = newProperty(Flags.READONLY, 0, null);
  public int getNumberOfFunctionBlocks() { return getInt(numberOfFunctionBlocks); }
  public void setNumberOfFunctionBlocks(int v) { setInt(numberOfFunctionBlocks, v, null); }

  /** Slot for the {@code numberOfLinks} property. */
  public static final Property numberOfLinks = newProperty(Flags.READONLY, 0, null);
  public int getNumberOfLinks() { return getInt(numberOfLinks); }
  public void setNumberOfLinks(int v) { setInt(numberOfLinks, v, null); }

  /** Slot for the {@code numberOfOutSaveEnabled} property. */
  public static final Property numberOfOutSaveEnabled = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
  public int getNumberOfOutSaveEnabled() { return getInt(numberOfOutSaveEnabled); }
  public void setNumberOfOutSaveEnabled(int v) { setInt(numberOfOutSaveEnabled, v, null); }

  /** Slots counting the BACnet objects of the program, one per object type. */
  public static final Property bacnetAICount = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
  public int getBacnetAICount() { return getInt(bacnetAICount); }
  public void setBacnetAICount(int v) { setInt(bacnetAICount, v, null); }

  public static final Property bacnetAOCount = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
  public int getBacnetAOCount() { return getInt(bacnetAOCount); }
  public void setBacnetAOCount(int v) { setInt(bacnetAOCount, v, null); }

  public static final Property bacnetAVCount = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
  public int getBacnetAVCount() { return getInt(bacnetAVCount); }
  public void setBacnetAVCount(int v) { setInt(bacnetAVCount, v, null); }

  public static final Property bacnetBICount = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
  public int getBacnetBICount() { return getInt(bacnetBICount); }
  public void setBacnetBICount(int v) { setInt(bacnetBICount, v, null); }

  public static final Property bacnetBOCount = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
  public int getBacnetBOCount() { return getInt(bacnetBOCount); }
  public void setBacnetBOCount(int v) { setInt(bacnetBOCount, v, null); }

  public static final Property bacnetBVCount = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
  public int getBacnetBVCount() { return getInt(bacnetBVCount); }
  public void setBacnetBVCount(int v) { setInt(bacnetBVCount, v, null); }

  public static final Property bacnetMOCount = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
  public int getBacnetMOCount() { return getInt(bacnetMOCount); }
  public void setBacnetMOCount(int v) { setInt(bacnetMOCount, v, null); }

  public static final Property bacnetMVCount = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
  public int getBacnetMVCount() { return getInt(bacnetMVCount); }
  public void setBacnetMVCount(int v) { setInt(bacnetMVCount, v, null); }

  public static final Property bacnetCalenderCount = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
  public int getBacnetCalenderCount() { return getInt(bacnetCalenderCount); }
  public void setBacnetCalenderCount(int v) { setInt(bacnetCalenderCount, v, null); }

  public static final Property bacnetScheduleCount = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
  public int getBacnetScheduleCount() { return getInt(bacnetScheduleCount); }
  public void setBacnetScheduleCount(int v) { setInt(bacnetScheduleCount, v, null); }

  /** Slot for the {@code breadcrumbTesting} property. */
  public static final Property breadcrumbTesting = newProperty(Flags.HIDDEN, false, null);
  public boolean getBreadcrumbTesting() { return getBoolean(breadcrumbTesting); }
  public void setBreadcrumbTesting(boolean v) { setBoolean(breadcrumbTesting, v, null); }

  /** Slot for the {@code memoryUsage} property (transfer string of {@link IrmMemoryUsage}). */
  public static final Property memoryUsage = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, BString.DEFAULT, null);
  public String getMemoryUsage() { return getString(memoryUsage); }
  public void setMemoryUsage(String v) { setString(memoryUsage, v, null); }

  /** Slot for the {@code dayLightSavings} property. */
  public static final Property dayLightSavings = newProperty(0, new BDayLightSavings(), null);
  public BDayLightSavings getDayLightSavings() { return (BDayLightSavings)get(dayLightSavings); }
  public void setDayLightSavings(BDayLightSavings v) { set(dayLightSavings, v, null); }

  /** Slot for the {@code ApplicationDetails} property. */
  public static final Property ApplicationDetails = newProperty(0, new BApplicationDetails(), null);
  public BApplicationDetails getApplicationDetails() { return (BApplicationDetails)get(ApplicationDetails); }
  public void setApplicationDetails(BApplicationDetails v) { set(ApplicationDetails, v, null); }

  /** Slot for the {@code applicationDetailsConfig} property. */
  public static final Property applicationDetailsConfig = newProperty(Flags.HIDDEN, new BApplicationDetailsConfig(), null);
  public BApplicationDetailsConfig getApplicationDetailsConfig() { return (BApplicationDetailsConfig)get(applicationDetailsConfig); }
  public void setApplicationDetailsConfig(BApplicationDetailsConfig v) { set(applicationDetailsConfig, v, null); }

  /** Slot for the {@code GlobalBalancingObject} property. */
  public static final Property GlobalBalancingObject = newProperty(0, new BGlobalBalancingObject(), null);
  public BGlobalBalancingObject getGlobalBalancingObject() { return (BGlobalBalancingObject)get(GlobalBalancingObject); }
  public void setGlobalBalancingObject(BGlobalBalancingObject v) { set(GlobalBalancingObject, v, null); }

  /** Slot for the {@code customSensorConfigDetails} property. */
  public static final Property customSensorConfigDetails = newProperty(0, new BCustomSensorConfigDetails(), null);
  public BCustomSensorConfigDetails getCustomSensorConfigDetails() { return (BCustomSensorConfigDetails)get(customSensorConfigDetails); }
  public void setCustomSensorConfigDetails(BCustomSensorConfigDetails v) { set(customSensorConfigDetails, v, null); }

  /** Slot for the {@code modbusDetails} property: it holds the Modbus settings as its child of the same name. */
  public static final Property modbusDetails = newProperty(0, modbusDetailsHolder(), null);
  public BModbusDetails getModbusDetails() { return (BModbusDetails)((BComponent)get(modbusDetails)).get("modbusDetails"); }

  /** Slot for the {@code sylkDetails} property. */
  public static final Property sylkDetails = newProperty(0, new BSylkDetails(), null);
  public BSylkDetails getSylkDetails() { return (BSylkDetails)get(sylkDetails); }
  public void setSylkDetails(BSylkDetails v) { set(sylkDetails, v, null); }

  /** Slot for the {@code overrideCacheStore} property. */
  public static final Property overrideCacheStore = newProperty(Flags.HIDDEN | Flags.TRANSIENT, new BComponent(), null);
  public BComponent getOverrideCacheStore() { return (BComponent)get(overrideCacheStore); }
  public void setOverrideCacheStore(BComponent v) { set(overrideCacheStore, v, null); }

  /** Slot for the {@code modifiedProperties} property. */
  public static final Property modifiedProperties = newProperty(Flags.HIDDEN, new BComponent(), null);
  public BComponent getModifiedProperties() { return (BComponent)get(modifiedProperties); }
  public void setModifiedProperties(BComponent v) { set(modifiedProperties, v, null); }

  /** Slot for the {@code icon} property. */
  public static final Property icon = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, BIcon.std("ok.png"), null);
  @Override
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIrmControlManager.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  // ------------------------------------------------------------------------------------------
  // Shared constants
  // ------------------------------------------------------------------------------------------

  public static final Logger IMMEDIATE_MODE_LOGGER = Logger.getLogger("honIrmConfig.immediatemode");
  public static final Logger ENCRYPTION_COMPRESSION_LOG = Logger.getLogger("honIrmConfig.encryptionCompression");
  public static final Logger FAILDETECT_DATALOG = Logger.getLogger("honIrmConfig.failDetectData");
  public static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

  /** Contexts that mark where a change comes from; callers compare them by identity. */
  public static final Context learnFromControllerContext = new BasicContext();
  public static final Context masterSyncContext = new BasicContext();
  public static final Context ioMigrationContext = new BasicContext();
  public static final Context terminalViewContext = new BasicContext();
  public static final Context tempMountContext = new BasicContext();
  public static final Context syncBacnetParamContext = new BasicContext();
  public static final Context balancingReportGenerationContext = new BasicContext();
  public static final Context setChildPropsContext = new BasicContext();
  public static final Context createChildContext = new BasicContext();
  public static final Context batchUpdateRenameBacnetObjects = new BasicContext();
  public static final Context updateUD3FlagsForUnassignedTerminalLink = new BasicContext();
  public static final Context customSensorLinearizationContext = new BasicContext();
  public static final Context populateDeviceModelNameDuringStartupContext = new BasicContext();
  public static final Context swapOutContext = new BasicContext();
  public static final Context applicationCompatibilityCheckContext = new BasicContext();

  /** Whether a link command creates or deletes the link in the controller. */
  public enum CreateDeleteMode { CREATE, DELETE }

  private static final int SYLK_INTERFACE = 0;
  private static final int APP_FILE_RESPONSE_RETRIES = 10;
  /** The controller's file that holds the wall module proxy file (a file id of its own, beside 3..9 of the other files). */
  private static final int WALL_MODULE_PROXY_FILE_ID = 10;
  private static final String UNUSED = "Unused";

  // ------------------------------------------------------------------------------------------
  // State
  // ------------------------------------------------------------------------------------------

  private final NanoJobManager ownJobManager = new NanoJobManager();
  private SubscriptionManager subscriptionManager;
  private IrmControlCounter controlCounter;
  private ScheduledExecutorService worker;
  private BComponent changeListener;
  private List<Property> registeredProps = Collections.emptyList();
  private final Set<String> subscribedOrds = Collections.synchronizedSet(new LinkedHashSet<>());
  private volatile boolean debugModeStopping;
  private boolean modelEditable = true;
  private int modelSelectionLocks;
  private byte[] pingSylkDevicesResult = new byte[0];

  // ------------------------------------------------------------------------------------------
  // Lifecycle and own slot changes
  // ------------------------------------------------------------------------------------------

  @Override
  public void started() throws Exception
  {
    super.started();
    BIrmBacnetDevice.populateDeviceModelNames(this);
  }

  @Override
  public void stopped() throws Exception
  {
    super.stopped();
    synchronized (this)
    {
      if (worker != null) worker.shutdownNow();
      worker = null;
    }
  }

  /**
   * Forwards the registered slots to the listener (the device), passes a new measurement type on
   * to the controls and marks user changes of the settings as a control manager modification.
   */
  @Override
  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    if (!isRunning()) return;
    BComponent listener = changeListener;
    if (listener != null && registeredProps.contains(property)) listener.changed(property, context);

    if (property.equals(measurementType))
    {
      for (BINanoControl c : allControls()) c.changedMeasurementType(getMeasurementType());
    }
    else if (property.equals(teachingMode) && getTeachingMode() == BEditModeEnum.immediate)
    {
      triggerLiveProcessing();
    }
    else if (property.equals(onlineDebugEnabled) && getOnlineDebugEnabled())
    {
      triggerRunRequestValues(100);
    }
    if (isUserChange(context) && (property.equals(measurementType) || property.equals(airFlowUnit)
        || property.equals(unitConversion) || property.equals(author) || property.equals(description)))
    {
      changed(getProgram(), property, new NanoModifiedContext(NanoModifiedFlags.MODIFIED_CTRL_MANAGER_CONFIG));
    }
  }

  /** Registers the component that gets the changes of the given slots; null unregisters. */
  public void registerChangeEvents(BComponent listener, List<Property> props)
  {
    changeListener = listener;
    registeredProps = (listener == null || props == null) ? Collections.<Property>emptyList() : new ArrayList<>(props);
  }

  private static boolean isUserChange(Context cx)
  {
    return cx != Context.decoding && cx != learnFromControllerContext && cx != syncBacnetParamContext
        && cx != tempMountContext && cx != populateDeviceModelNameDuringStartupContext
        && cx != EnvironmentDetailsHelper.GET_ENVIRONMENT_CONTEXT;
  }

  // ------------------------------------------------------------------------------------------
  // Navigation
  // ------------------------------------------------------------------------------------------

  /** @return the program this manager belongs to, or null when it is not mounted in one. */
  public BIrmProgram getProgram()
  {
    BComplex parent = getParent();
    return parent instanceof BIrmProgram ? (BIrmProgram)parent : null;
  }

  /** @return the device of the program, or null. */
  public BIrmBacnetDevice getIrmBacnetDevice()
  {
    BIrmProgram program = getProgram();
    return program == null ? null : program.getIrmDevice();
  }

  public String currentDeviceName()
  {
    BIrmProgram program = getProgram();
    return program == null ? "" : program.getDeviceName();
  }

  /** @return the device's job manager, which also tracks the startup of the program. */
  public NanoJobManager getNanoJobManager()
  {
    BIrmBacnetDevice device = getIrmBacnetDevice();
    NanoJobManager jm = device == null ? null : device.getNanoJobManager();
    return jm != null ? jm : ownJobManager;
  }

  /** @return the active protocol service of the device; offline engineering without one. */
  public BINanoProtocolService getNanoProtocolService()
  {
    BIrmBacnetDevice device = getIrmBacnetDevice();
    if (device == null) throw new IrmProgramException(NanoError.OFFLINE_ENGINEERING_MODE);
    return device.getNanoProtocolService();
  }

  private NanoCmd send(NanoCmd cmd) throws Exception
  {
    IMMEDIATE_MODE_LOGGER.finest(() -> currentDeviceName() + ": send " + cmd.getClass().getSimpleName());
    return getNanoProtocolService().runCommandWait(cmd);
  }

  private BIrmProgram requireProgram()
  {
    BIrmProgram program = getProgram();
    if (program == null) throw new IrmProgramException(NanoError.CANT_FIND_IRM_PROGRAM);
    return program;
  }

  /** @return the folder a sub folder belongs to. */
  public BIrmFolder getIrmFolder(BIrmSubFolder subFolder)
  {
    return subFolder == null ? null : subFolder.getIrmFolder();
  }

  /** @return the project control with the given nano ord, or null. */
  public BINanoControl getIrmComponent(NanoOrd ord)
  {
    if (ord == null) return null;
    NanoOrd plain = plainOrd(ord);
    for (BINanoControl c : allControls())
    {
      NanoOrd o = c.nx().getNanoOrd();
      if (plain.equals(o)) return c;
    }
    return null;
  }

  /** @return the ord of a component relative to the program, for log and job messages. */
  public String getCompShortPath(BOrd ord)
  {
    BIrmProgram program = getProgram();
    return program == null ? String.valueOf(ord) : program.getRelativeOrdWRTIRMProgram(program, ord);
  }

  /** All nano controls of the program, folders before their content. */
  private List<BINanoControl> allControls()
  {
    List<BINanoControl> out = new ArrayList<>();
    BIrmProgram program = getProgram();
    if (program != null) collect(program, program, out);
    return out;
  }

  private static void collect(BIrmProgram program, BIrmFolder folder, List<BINanoControl> out)
  {
    for (BINanoControl c : program.getNanoControls(folder))
    {
      out.add(c);
      if (c instanceof BIrmFolder) collect(program, (BIrmFolder)c, out);
    }
  }

  private List<BNanoFunctionBlock> allBlocks()
  {
    List<BNanoFunctionBlock> out = new ArrayList<>();
    for (BINanoControl c : allControls()) if (c instanceof BNanoFunctionBlock) out.add((BNanoFunctionBlock)c);
    return out;
  }

  /** @return a cursor over the function blocks of the program whose type is one of the given type specs. */
  public Cursor<BNanoFunctionBlock> getRelatedFbCursor(String... typeSpecs)
  {
    List<Type> types = new ArrayList<>();
    for (String spec : typeSpecs)
    {
      try
      {
        types.add(Sys.getType(spec));
      }
      catch (Exception e)
      {
        LOG.log(Level.FINEST, "unknown type " + spec, e);
      }
    }
    List<BNanoFunctionBlock> found = new ArrayList<>();
    for (BNanoFunctionBlock fb : allBlocks())
    {
      for (Type t : types)
      {
        if (fb.getType().is(t))
        {
          found.add(fb);
          break;
        }
      }
    }
    Iterator<BNanoFunctionBlock> it = found.iterator();
    return new Cursor<BNanoFunctionBlock>()
    {
      private BNanoFunctionBlock current;
      @Override
      public boolean next()
      {
        current = it.hasNext() ? it.next() : null;
        return current != null;
      }

      @Override
      public BNanoFunctionBlock get()
      {
        return current;
      }
    };
  }

  // ------------------------------------------------------------------------------------------
  // Model and features
  // ------------------------------------------------------------------------------------------

  /** @return the unescaped model name selected for the program. */
  public String getModelName()
  {
    return SlotPath.unescape(getDeviceModelName().getTag());
  }

  /** @return the firmware version of the controller, read once from the device and kept until cleared. */
  public Version getControllerVersion()
  {
    String text = getString(controllerVersion);
    if (!text.isEmpty()) return new Version(text);
    BIrmBacnetDevice device = getIrmBacnetDevice();
    if (device == null) return Version.NULL;
    Version v = device.getFirmwareVersion();
    if (v != null && !v.isNull()) setString(controllerVersion, v.toString(), null);
    return v == null ? Version.NULL : v;
  }

  private boolean isFeature(BModelFeaturesEnum feature)
  {
    return BIrmProgram.isFeatureSupportedByModelAndVersion(DeviceModelEnum.make(getModelName()), getControllerVersion(), feature);
  }

  public BCompressionTypeEnum getCompressionTypeBasedOnFirmwareVersion()
  {
    if (isFeature(BModelFeaturesEnum.deflaterCompression)) return BCompressionTypeEnum.zlib;
    if (isFeature(BModelFeaturesEnum.applicationFileCompression)) return BCompressionTypeEnum.segger;
    return BCompressionTypeEnum.noCompression;
  }

  public boolean isFirmwareSupportFileEncryption()
  {
    return isFeature(BModelFeaturesEnum.applicationFileEncryption);
  }

  public boolean isFullTeachNotificationFeatureSupported()
  {
    return isFeature(BModelFeaturesEnum.fullTeachCompletionNotification);
  }

  /** @return the features a controller needs to keep schedule and calendar configuration. */
  public List<BModelFeaturesEnum> getFeaturesForScheduleList()
  {
    return Arrays.asList(BModelFeaturesEnum.configData, BModelFeaturesEnum.stateTextConfig);
  }

  /** @return the names of all models that talk IP. */
  public List<String> getIPModels()
  {
    List<String> out = new ArrayList<>();
    for (DeviceModelEnum m : DeviceModelEnum.values()) if (DeviceModelEnum.isIpDevice(m.getModelName())) out.add(m.getModelName());
    return out;
  }

  /**
   * @return the block and folder limits of the selected model (ModelFeatureCompatibility.xml), for the
   * controller version once it has been read (not read here: the limits are asked for at every add).
   */
  private ModelSupportedBlocksData getModelSpecificLimits()
  {
    BIrmProgram program = getProgram();
    if (program == null)
    {
      return new ModelSupportedBlocksData();
    }
    String version = getString(controllerVersion);
    return program.getMaxTotalFoldersNanoBlocksSupported(DeviceModelEnum.make(getModelName()), version.isEmpty() ? Version.NULL : new Version(version));
  }

  public int getModelSpecificMaxFBClientData()
  {
    return getModelSpecificLimits().getMaxFBClientData();
  }

  public int getModelSpecificMaxFolderClientData()
  {
    return getModelSpecificLimits().getMaxFolderClientData();
  }

  public int getModelSpecificMaxFBPerFolder()
  {
    return getModelSpecificLimits().getMaxFBPerFolder();
  }

  public int getModelSpecificIrmFolderLimit()
  {
    return getModelSpecificLimits().getNumberOfFoldersSupported();
  }

  public int getMaxNanoComponentsSupported()
  {
    return getModelSpecificLimits().getNumberOfNanoBlocksSupported();
  }

  public int getModelSpecificOutSaveEnabledLimit()
  {
    return getModelSpecificLimits().getMaxOutSaveEnabled();
  }

  /** Makes the model selection writable or read-only; jobs keep it read-only while they run. */
  public void makeDeviceModelEditable(boolean editable)
  {
    modelEditable = editable;
    updateModelFlags();
  }

  public synchronized void disableTheModelSelectionOnControlManager()
  {
    modelSelectionLocks++;
    updateModelFlags();
  }

  public synchronized void enableTheModelSelectionOnControlManager()
  {
    if (modelSelectionLocks > 0) modelSelectionLocks--;
    updateModelFlags();
  }

  private void updateModelFlags()
  {
    int flags = getFlags(deviceModelName);
    boolean readonly = !modelEditable || modelSelectionLocks > 0;
    setFlags(deviceModelName, readonly ? (flags | Flags.READONLY) : (flags & ~Flags.READONLY));
  }

  /** @return the version-incompatible function blocks of the program for the given model. */
  public Map<BNanoFunctionBlock, String[]> checkAllFunctionBlockCompatibilityValidation(String modelName)
  {
    BIrmProgram program = requireProgram();
    Version family = program.getFunctionBlockFamilyVersion(DeviceModelEnum.make(modelName), getControllerVersion());
    return FunctionBlockCompatibilityValidator.getInstance().checkFunBlkVersionCompatibility(program, family, modelName);
  }

  /** @return one message per function block that the selected model cannot run. */
  public List<String> validateApplication(Context context)
  {
    List<String> messages = new ArrayList<>();
    for (Map.Entry<BNanoFunctionBlock, String[]> e : checkAllFunctionBlockCompatibilityValidation(getModelName()).entrySet())
    {
      messages.add(e.getKey().getDisplayName(null) + ": " + String.join(", ", e.getValue()));
    }
    return messages;
  }

  // ------------------------------------------------------------------------------------------
  // Status and sync state
  // ------------------------------------------------------------------------------------------

  public boolean isApplicationTypeValid()
  {
    return !getApplicationType().isEmpty();
  }

  public boolean isProjectEmpty()
  {
    BIrmProgram program = getProgram();
    return program == null || program.isProjectEmpty();
  }

  public boolean isProjectModified()
  {
    BIrmBacnetDevice device = getIrmBacnetDevice();
    if (device != null) return device.isProjectModified();
    BIrmProgram program = getProgram();
    return program != null && program.nx().isDirty();
  }

  public boolean isControllerEmpty()
  {
    BIrmBacnetDevice device = getIrmBacnetDevice();
    return device != null && device.isControllerEmpty();
  }

  public boolean isStopped()
  {
    BIrmBacnetDevice device = getIrmBacnetDevice();
    return device == null || device.isStopped();
  }

  public boolean isCommissionJobRunning()
  {
    return getNanoJobManager().isCommsOperationActive();
  }

  public boolean isLearnFromControllerJobActive()
  {
    return getNanoJobManager().isOperationActive(NanoJobContext.Operation.LEARN);
  }

  public boolean isSyncBacnetObjectsToControllerJobActive()
  {
    return getNanoJobManager().isOperationActive(NanoJobContext.Operation.SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION);
  }

  public boolean canPassForOnlineProcessing()
  {
    BIrmBacnetDevice device = getIrmBacnetDevice();
    return device != null && device.canPassForOnlineProcessing();
  }

  public boolean isDebugModeStopping()
  {
    return debugModeStopping;
  }

  /** Marks that the online debug mode ends; once it is off the overrides are released and the mark cleared. */
  public void setDebugModeStopping(boolean stopping)
  {
    debugModeStopping = stopping;
    if (stopping && !getOnlineDebugEnabled())
    {
      schedule(0, () ->
      {
        try
        {
          for (BNanoFunctionBlock fb : allBlocks()) if (fb.getOverriddenSlotIndicies().length > 0) resetOverrides(fb);
        }
        catch (Exception e)
        {
          IMMEDIATE_MODE_LOGGER.fine("release of overrides failed: " + e);
        }
        finally
        {
          debugModeStopping = false;
        }
      });
    }
  }

  public Map<NanoError, IrmExceptionOption> getPopupFilter()
  {
    return popupFilter;
  }
  private final Map<NanoError, IrmExceptionOption> popupFilter = IrmProgramException.createFilter();

  private IrmSyncStateMonitor monitor()
  {
    BIrmBacnetDevice device = getIrmBacnetDevice();
    return device == null ? null : device.getIrmSyncStateMonitor();
  }

  /** Schedules a sync state check that keeps the stored CRC. */
  public void triggerUpdateSyncState()
  {
    triggerRunUpdateSyncState(false, 100);
  }

  public void triggerRunUpdateSyncState(boolean doUpdateCrc, int timeout)
  {
    IrmSyncStateMonitor m = monitor();
    if (m != null && Sys.isStationStarted()) m.triggerRunUpdateSyncState(doUpdateCrc, timeout);
  }

  /** Runs the sync state check now, in the calling thread. */
  public void updateSyncStatus(boolean doUpdateCrc)
  {
    IrmSyncStateMonitor m = monitor();
    if (m == null) return;
    try
    {
      m.runUpdateSyncState(doUpdateCrc, 1);
    }
    catch (Exception e)
    {
      LOG.log(Level.FINE, currentDeviceName() + ": sync state update failed", e);
    }
  }

  /** Stamps the commissioning time when the controller CRC is taken over into the project. */
  public void updateTimestamp(boolean doUpdateCrc, boolean projectModified)
  {
    if (doUpdateCrc && !projectModified) setLastCommissioned(BAbsTime.now());
  }

  /** Reads the controller version and info and checks the program against the hardware once per controller. */
  public void showControllerInfoAndCheckHwCompatibility()
  {
    if (getString(controllerVersion).isEmpty()) getControllerVersion();
    if (!getHardwareCompatibility() && getControllerHardwareFeatures().isEmpty())
    {
      try
      {
        runReadAndShowControllerInfo();
      }
      catch (Exception e)
      {
        LOG.log(Level.FINE, currentDeviceName() + ": controller info not read", e);
      }
      runCheckHwCompatibility(false, false);
    }
  }

  /** Forgets what was read from the controller, so it is read again. */
  public void clearControllerInfo()
  {
    setString(controllerVersion, "", null);
    setHardwareCompatibility(false);
    setControllerHardwareFeatures("");
  }

  public void resetHwCompatibility()
  {
    setHardwareCompatibility(false);
  }

  /** Resets the project information when an empty project is created. */
  public void clearProjectInfo()
  {
    setAuthor("");
    setDescription("");
    setLastProgramChange(BAbsTime.NULL);
    setLastCommissioned(BAbsTime.NULL);
    setLastControllerCRC(0L);
    setNumberOfOutSaveEnabled(0);
    getModifiedProperties().removeAll();
  }

  /** Takes over what the common end of a teach or learn needs: the sync state with or without the new CRC. */
  public void performCommonIRMOperations(CommonIRMOperationOption option)
  {
    countAllControls();
    for (BINanoControl c : allControls()) c.nx().setClean();
    BIrmProgram program = getProgram();
    if (program != null) program.nx().setClean();
    getModifiedProperties().removeAll();
    triggerRunUpdateSyncState(option != null && option.isUpdateCrcForUpdateSyncState(), 100);
  }

  // ------------------------------------------------------------------------------------------
  // Counters
  // ------------------------------------------------------------------------------------------

  /** Counts folders, function blocks and links of the program and publishes the counts. */
  public void countAllControls()
  {
    BIrmProgram program = getProgram();
    if (program == null) return;
    controlCounter = new IrmControlCounter(program, null);
    publishCounts();
    recalcBacnetObjectCount();
  }

  private void publishCounts()
  {
    setNumberOfFolders(controlCounter.getFolders());
    setNumberOfFunctionBlocks(controlCounter.getFunctionBlocks());
    setNumberOfLinks(controlCounter.getLinks());
  }

  public void incrementControlCounter(BIObject item)
  {
    if (controlCounter == null)
    {
      countAllControls();
      return;
    }
    controlCounter.increment(item);
    publishCounts();
  }

  public void decrementControlCounter(BIObject item)
  {
    if (controlCounter == null)
    {
      countAllControls();
      return;
    }
    controlCounter.decrement(item);
    publishCounts();
  }

  /** @return true when the published counts equal a fresh count of the program. */
  public boolean isCountersConsistent()
  {
    BIrmProgram program = getProgram();
    if (program == null) return false;
    IrmControlCounter fresh = new IrmControlCounter(program, null);
    return fresh.getFolders() == getNumberOfFolders() && fresh.getFunctionBlocks() == getNumberOfFunctionBlocks()
        && fresh.getLinks() == getNumberOfLinks();
  }

  /** Counts the BACnet objects of the program per object type. */
  public void recalcBacnetObjectCount()
  {
    int[] n = new int[10];
    for (BNanoFunctionBlock fb : allBlocks())
    {
      int k = bacnetKind(fb);
      if (k >= 0) n[k]++;
    }
    setBacnetAICount(n[0]);
    setBacnetAOCount(n[1]);
    setBacnetAVCount(n[2]);
    setBacnetBICount(n[3]);
    setBacnetBOCount(n[4]);
    setBacnetBVCount(n[5]);
    setBacnetMOCount(n[6]);
    setBacnetMVCount(n[7]);
    setBacnetCalenderCount(n[8]);
    setBacnetScheduleCount(n[9]);
  }

  /** @return 0..9 for AI, AO, AV, BI, BO, BV, MO, MV, calendar, schedule; -1 for other blocks. */
  private static int bacnetKind(BNanoFunctionBlock fb)
  {
    if (fb instanceof BCalendar) return 8;
    if (fb instanceof BEnumSchedule) return 9;
    int t = fb.nx().getNanoFBType().getTypeId();
    if (ComponentHelper.isBacnetNumericInput(t)) return 0;
    if (ComponentHelper.isBacnetNumericOutput(t)) return 1;
    if (ComponentHelper.isBacnetNumericValue(t) || ComponentHelper.isBacnetNumericWritable(t)) return 2;
    if (ComponentHelper.isBacnetBooleanInput(t)) return 3;
    if (ComponentHelper.isBacnetBooleanOutput(t)) return 4;
    if (ComponentHelper.isBacnetBooleanValueObject(t) || ComponentHelper.isBacnetBooleanWritableObject(t)) return 5;
    if (ComponentHelper.isBacnetEnumOutput(t)) return 6;
    if (ComponentHelper.isBacnetEnumValue(t) || ComponentHelper.isBacnetEnumWitable(t)) return 7;
    return -1;
  }

  /** @return the BACnet object instance of a block, or null when it has none. */
  public Integer getBOID(BINanoControl fb)
  {
    BIrmParameter p = fb == null ? null : fb.getBacnetObjectInstance();
    if (p == null || !(p.getValue() instanceof BInteger)) return null;
    return ((BInteger)p.getValue()).getInt();
  }

  public void setBOID(BINanoControl fb, int boid)
  {
    BIrmParameter p = fb == null ? null : fb.getBacnetObjectInstance();
    if (p != null) p.setValue(BInteger.make(boid));
  }

  /** Gives a block without an instance number (0) the lowest free one of its object type. */
  public void handleBacnetObjId(BNanoFunctionBlock fb, Context context)
  {
    Integer boid = getBOID(fb);
    if (boid == null || boid > 0) return;
    Set<Integer> used = new java.util.HashSet<>();
    int kind = bacnetKind(fb);
    for (BNanoFunctionBlock other : allBlocks())
    {
      Integer b = other == fb || bacnetKind(other) != kind ? null : getBOID(other);
      if (b != null) used.add(b);
    }
    int free = 1;
    while (used.contains(free)) free++;
    setBOID(fb, free);
  }

  /** Refuses an instance number another object of the same type already has, then recounts. */
  public void validateBOIDAndUpdateMaxCountProperty(BNanoFunctionBlock fb)
  {
    Integer boid = getBOID(fb);
    if (boid != null && boid > 0)
    {
      int kind = bacnetKind(fb);
      for (BNanoFunctionBlock other : allBlocks())
      {
        if (other != fb && bacnetKind(other) == kind && boid.equals(getBOID(other)))
        {
          throw new IrmProgramException(NanoError.BACNET_OBJ_REF_NOT_UNIQUE, "", new Object[] {boid, other.getDisplayName(null)});
        }
      }
    }
    recalcBacnetObjectCount();
  }

  // ------------------------------------------------------------------------------------------
  // Change sink of the program
  // ------------------------------------------------------------------------------------------

  /**
   * Marks a control as modified (flag from the context or the kind of slot) and pushes it in immediate mode;
   * an input set while online debug is on overrides that input in the controller instead.
   */
  public void changed(BINanoControl ctrl, Property property, Context context)
  {
    if (ctrl == null || !isUserChange(context)) return;
    NanoModifiedFlags flag = flagFor(ctrl, property, context);
    if (flag == NanoModifiedFlags.OVERRIDE_INPUTS)
    {
      NanoCmdSetOverride override = overrideOf((BNanoFunctionBlock)ctrl, property);
      if (override != null) schedule(0, () -> sendQuietly(override));
      return;
    }
    if (flag == null) return;
    ctrl.nx().setDirty(flag);
    noteProgramChange();
  }

  private NanoModifiedFlags flagFor(BINanoControl ctrl, Property property, Context context)
  {
    if (context instanceof NanoModifiedContext) return ((NanoModifiedContext)context).getModifiedFlag();
    if (property == null) return NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES;
    Slot slot = ctrl.comp().getSlot(property.getName());
    if (slot == null) return NanoModifiedFlags.PARVALUE;
    if (getOnlineDebugEnabled() && ctrl instanceof BNanoFunctionBlock && !isControllerValue(context)
        && ((BNanoFunctionBlock)ctrl).getNanoValueSlotDirection(property) == SlotDirection.INPUTS)
    {
      return NanoModifiedFlags.OVERRIDE_INPUTS;
    }
    if ((ctrl.comp().getFlags(slot) & Flags.TRANSIENT) != 0) return null;
    BValue value = ctrl.comp().get(property.getName());
    if (value instanceof BWsAnnotation) return NanoModifiedFlags.POSITION;
    // read-only slots (breadcrumb, crc, memory use, counts, manager ord) hold what the code itself keeps
    if ((ctrl.comp().getFlags(slot) & Flags.READONLY) != 0) return null;
    return NanoModifiedFlags.PARVALUE;
  }

  /** @return true for the contexts in which a block takes the values the controller holds. */
  private static boolean isControllerValue(Context cx)
  {
    return cx == BNanoFunctionBlock.inputSlotChangedContext || cx == BNanoFunctionBlock.outputSlotChangeContext
        || cx == BNanoFunctionBlock.overrideSlotChangedContext || cx == BNanoFunctionBlock.setStaleContext
        || cx == BNanoFunctionBlock.resetOverrideContext;
  }

  /** @return the SET_OVERRIDE that gives one input of a block its value in the controller, the other inputs left as they are; null for a block the controller does not hold. */
  private static NanoCmdSetOverride overrideOf(BNanoFunctionBlock fb, Property input)
  {
    NanoOrd ord = fb.nx().getNanoOrd();
    if (ord == null) return null;
    List<BValue> values = new ArrayList<>();
    for (Property p : fb.getPropertiesArray())
    {
      if (fb.getNanoValueSlotDirection(p) == SlotDirection.INPUTS) values.add(p.equals(input) ? fb.get(p) : new BStatusNumeric(0, BStatus.disabled));
    }
    return new NanoCmdSetOverride(ord, values);
  }

  private void noteProgramChange()
  {
    if (getApplicationType().isEmpty()) setApplicationType(Radix32.generateRandom());
    setLastProgramChange(BAbsTime.now());
    if (getTeachingMode() == BEditModeEnum.immediate) triggerLiveProcessing();
  }

  /** Refuses a new control while a job runs or when the program would get more controls than the model takes. */
  public void checkAddFunctionBlock(BIrmFolder folder, BINanoControl ctrl, Context context, BIrmSubFolder subFolder, boolean direct)
  {
    if (!isUserChange(context) || context == masterSyncContext || context == ioMigrationContext || context == terminalViewContext) return;
    if (isCommissionJobRunning()) throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
    if (getNumberOfFolders() + getNumberOfFunctionBlocks() >= getMaxNanoComponentsSupported())
    {
      throw new IrmProgramException(NanoError.WRONG_CHILD_TOO_MANY_FUNCTION_BLOCKS_AND_FOLDERS);
    }
  }

  /** Refuses to remove a control while a communication job runs. */
  public void checkRemoveFunctionBlock(BINanoControl ctrl, Context context)
  {
    if (isUserChange(context) && context != ioMigrationContext && context != terminalViewContext && isCommissionJobRunning())
    {
      throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
    }
  }

  /** A control pasted back (undo) must not keep the breadcrumb of a control that is still there. */
  public void checkForUndoOperationNew(BComponent parent, BComponent child)
  {
    if (!(child instanceof BINanoControl)) return;
    BINanoControl c = (BINanoControl)child;
    int bc = c.nx().getNanoBreadcrumb();
    if (bc == 0 || getProgram() == null) return;
    for (BINanoControl sibling : getProgram().getNanoControls(parent))
    {
      if (sibling != c && sibling.nx().getNanoBreadcrumb() == bc)
      {
        c.nx().resetBreadcrumb();
        return;
      }
    }
  }

  public void functionBlockAdded(BIrmFolder folder, BINanoControl ctrl, Context context)
  {
    if (context == Context.decoding) return;
    resetProjectEmpty();
    incrementControlCounter(ctrl);
    if (ctrl instanceof BNanoFunctionBlock && bacnetKind((BNanoFunctionBlock)ctrl) >= 0) recalcBacnetObjectCount();
    if (!isUserChange(context)) return;
    ctrl.nx().setDirty(NanoModifiedFlags.CREATE);
    noteProgramChange();
  }

  /** Counts the removal, marks the folder and deletes the control in the controller in immediate mode. */
  public void functionBlockRemoved(BIrmFolder folder, BINanoControl ctrl, Context context)
  {
    if (context == Context.decoding) return;
    resetProjectEmpty();
    decrementControlCounter(ctrl);
    recalcBacnetObjectCount();
    if (!isUserChange(context) || folder == null) return;
    folder.nx().setDirty(NanoModifiedFlags.DELETE);
    int bc = ctrl.nx().getNanoBreadcrumb();
    NanoOrd folderOrd = ordOf(folder);
    if (isImmediateOnline() && bc != 0 && folderOrd != null)
    {
      schedule(0, () -> sendQuietly(new NanoCmdDeleteChild(folderOrd, bc)));
    }
    noteProgramChange();
  }

  /** The device keeps whether the project is empty until told that the controls of the program changed. */
  private void resetProjectEmpty()
  {
    BIrmBacnetDevice device = getIrmBacnetDevice();
    if (device != null) device.resetProjectEmpty();
  }

  public void functionBlockRenamed(BINanoControl ctrl)
  {
    changed(ctrl, null, new NanoModifiedContext(NanoModifiedFlags.NAME));
  }

  public void reordered(BIrmFolder folder)
  {
    changed(folder, null, new NanoModifiedContext(NanoModifiedFlags.ORDER));
  }

  /** Links between two parts of this program are the ones the controller holds. */
  public boolean isInternalLink(BLink link, boolean checkSource)
  {
    BIrmProgram program = getProgram();
    if (program == null || link == null) return false;
    return program.isMember(link.getTargetComponent()) && (!checkSource || program.isMember(link.getSourceComponent()));
  }

  public boolean isLinkImmEndsAreIRMSuppComp(BLink link)
  {
    return link.getSourceComponent() instanceof BIIRMSupportedComponent && link.getTargetComponent() instanceof BIIRMSupportedComponent;
  }

  public void linkAdded(BLink link, Context context)
  {
    if (!isUserChange(context)) return;
    countAllControls();   // as the program holds its links: a copy's link may already be counted, or be moving in from another program
    FunctionBlockAndSlotFromLink target = ComponentHelper.getTargetFBAndSlotFromLinkForComposite(link);
    if (target != null && target.getFb() instanceof BINanoControl) ((BINanoControl)target.getFb()).nx().setDirty(NanoModifiedFlags.LINK);
    noteProgramChange();
  }

  public void linkRemoved(BLink link)
  {
    countAllControls();
    BComponent target = link.getTargetComponent();
    if (target instanceof BINanoControl) ((BINanoControl)target).nx().setDirty(NanoModifiedFlags.LINK);
    noteProgramChange();
  }

  public void handleKnobAdded(Knob knob, Context context)
  {
    if (knob != null && isInternalLink(knob.getLink(), true)) linkAdded(knob.getLink(), context);
  }

  /** Composite pins (folder links) are allowed on any folder that is not a hardware folder. */
  public boolean isValidLinkOrCompositeForFolder(BIrmFolder folder)
  {
    return folder != null && !folder.nx().isHardwareFolder();
  }

  /** BACnet outputs are read back through a RefIn block. */
  public boolean useRefInForBacnetOutput()
  {
    return true;
  }

  /** BACnet values are read back through a RefIn block. */
  public boolean useRefInForBacnetValue()
  {
    return true;
  }

  /** Asks the open views to redraw the program. */
  public void doRefreshView()
  {
    BIrmProgram.refreshWBViews();
  }

  /** @return true for a change that a running onboard IO migration refuses: any change but the migration's own. */
  public boolean checkContextForFBModificationsIoMigration(Context context)
  {
    return context != ioMigrationContext;
  }

  /** Marks all IO blocks without a terminal assignment with their fault icon. */
  public void setFaultIconForUnassignedIOFunctionBlocks()
  {
    for (BNanoFunctionBlock fb : getOnBoardIOFunctionBlocks())
    {
      if (fb.isTerminalUnassigned()) fb.setIcon(fb.getFaultIcon());
    }
  }

  /** Copies the ord value of a slot from one program to the other, made relative to each program. */
  public void updatePropertyWithIRMProgramRelativeOrd1(BIrmProgram sourceProgram, BIrmProgram targetProgram,
                                                       BComponent source, BComponent target, Property property)
  {
    BValue value = source.get(property.getName());
    if (!(value instanceof BOrd)) return;
    String relative = sourceProgram.getRelativeOrdWRTIRMProgram(sourceProgram, (BOrd)value);
    String absolute = targetProgram.getAbsoluteOrdWRTIRMProgram(targetProgram, relative);
    target.set(property.getName(), BOrd.make(absolute), masterSyncContext);
  }

  /** Master sync: copies the settings of this manager to the manager of the target program, then the program itself. */
  public void syncToTarget(BIrmProgram targetProgram)
  {
    BIrmControlManager target = targetProgram.getControlManager();
    Property[] copied = { measurementType, airFlowUnit, unitConversion, teachingMode, persistOverridesInWiresheet,
                          dayLightSavings, ApplicationDetails, applicationDetailsConfig, customSensorConfigDetails, modbusDetails };
    for (Property p : copied) target.set(p, get(p).newCopy(), masterSyncContext);
    BIrmProgram program = getProgram();
    if (program == null) return;
    program.synchronizeToTarget(targetProgram, new HashMap<>());   // folders and blocks, matched by position
    getGlobalBalancingObject().synchronizeBalancingObject(program, targetProgram);
  }

  // ------------------------------------------------------------------------------------------
  // Memory
  // ------------------------------------------------------------------------------------------

  /** @return the application memory of the selected model, as the program's memory constants give it per model family. */
  public long getMemoryOnController()
  {
    String model = getModelName();
    if (DeviceModelEnum.getSMBIOModels().contains(model))
    {
      return BIrmProgram.SMB_IO_MEMORY_ON_CONTROLLER;
    }
    if (DeviceModelEnum.getSMBTCModels().contains(model))
    {
      return BIrmProgram.SMB_TC_MEMORY_ON_CONTROLLER;
    }
    if (DeviceModelEnum.isBeatsFcuDevice(model) || DeviceModelEnum.isBeatsVAVDevice(model))
    {
      return BIrmProgram.BEATS_IP_MSTP_FCU_VAV_MEMORY_ON_CONTROLLER;
    }
    return BIrmProgram.BEATS_DEFAULT_MEMORY_ON_CONTROLLER;
  }

  /** @return the size of the client data the program folder carries for this manager. */
  public long getCtrlMngrFldClientData()
  {
    return getAuthor().length() + getDescription().length() + getApplicationType().length();
  }

  /** @return the size of the composite data (sub folder relations) this manager keeps in the client data of the function blocks. */
  public long getCtrlMngrFbClientData()
  {
    long size = 0;
    for (BNanoFunctionBlock fb : allBlocks())
    {
      size += fb.getFunctionBlockClientDataSize();
    }
    return size;
  }

  /** Publishes the memory use of the program; with the check set, a program that does not fit is refused. */
  public void setMemoryUsageWithCheck(long appUsed, long appProvided, long paramUsed, long paramProvided,
                                      long ctrlFolderClientData, long ctrlFbClientData, long folderClientData,
                                      long folderClientDataAllocated, boolean withinLimit, boolean check)
  {
    setMemoryUsage(IrmMemoryUsage.toTransferString(getMemoryOnController(), appUsed, appProvided, paramUsed, paramProvided,
        ctrlFolderClientData, ctrlFbClientData, folderClientData, folderClientDataAllocated, withinLimit));
    if (check && (appUsed + paramUsed > getMemoryOnController() || !withinLimit))
    {
      throw new IrmProgramException(NanoError.HEAP_MEMORY_FULL);
    }
  }

  /**
   * Projects of older tools: sets the client data memory usage of each block (its client data as the
   * controller keeps it, deflated) and whether the client data of all controls fits the limits of the model.
   */
  public void validateAndSetClientDataLimitsOfNanoControl()
  {
    BIrmProgram program = getProgram();
    if (program == null)
    {
      return;
    }
    ModelSupportedBlocksData limits = getModelSpecificLimits();
    boolean withinLimits = true;
    for (BINanoControl c : allControls())
    {
      int limit = c instanceof BIrmFolder ? limits.getMaxFolderClientData() : limits.getMaxFBClientData();
      int size = getCompressedSize(c.encodeClientData());
      if (c instanceof BNanoFunctionBlock)
      {
        c.comp().setLong(BNanoFunctionBlock.clientDataMemoryUsage, size, BNanoFunctionBlock.fbStartedContext);
      }
      if (size > limit)
      {
        LOG.warning(currentDeviceName() + ": client data of " + c.comp().getSlotPath() + " exceeds " + limit + " bytes");
        withinLimits = false;
      }
    }
    program.setClientDataWithInLim(withinLimits);
  }

  /** @return the size of a text as the controller keeps client data (UTF-8, deflated). */
  private static int getCompressedSize(String text)
  {
    byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    try
    {
      return NanoCompressor.deflate(bytes).length;
    }
    catch (IOException e)
    {
      return bytes.length;
    }
  }

  /** Refuses to enable one more saved output than the model takes. */
  public void checkAndThrowErrorForOutSaveFunctionality()
  {
    if (getNumberOfOutSaveEnabled() >= getModelSpecificOutSaveEnabledLimit())
    {
      throw new IrmProgramException(NanoError.FEATURE_NOT_SUPPORTED);
    }
  }

  /** Keeps the saved-output counter within 0 and the model limit. */
  public void checkAndRevertPopupFilterForOutSave()
  {
    int n = getNumberOfOutSaveEnabled();
    if (n < 0) setNumberOfOutSaveEnabled(0);
    else if (n <= getModelSpecificOutSaveEnabledLimit()) IrmProgramException.restoreShowToUser(popupFilter, NanoError.FEATURE_NOT_SUPPORTED);
  }

  // ------------------------------------------------------------------------------------------
  // Hardware terminals
  // ------------------------------------------------------------------------------------------

  /** @return the IO terminal blocks of the program. */
  public BNanoFunctionBlock[] getOnBoardIOFunctionBlocks()
  {
    List<BNanoFunctionBlock> out = new ArrayList<>();
    for (BNanoFunctionBlock fb : allBlocks()) if (fb instanceof BIOTerminalWithPin) out.add(fb);
    return out.toArray(new BNanoFunctionBlock[0]);
  }

  /** @return the pin of a terminal block as terminal information, or the type and id of other blocks. */
  public String getTerminalInfo(BNanoFunctionBlock fb, HardwareFunctionBlock termType)
  {
    if (fb instanceof BIOTerminalWithPin) return ((BIOTerminalWithPin)fb).getTerminalPin();
    BIrmProgram program = getProgram();
    String id = program == null ? null : new HwCompatibilityValidator(program).getTerminalId(fb);
    return termType.getText() + (id == null ? "" : id);
  }

  /** @return the assigned pins of the program and the block that uses each. */
  public Map<String, String> getUsedTerminals()
  {
    Map<String, String> used = new LinkedHashMap<>();
    for (BNanoFunctionBlock fb : getOnBoardIOFunctionBlocks())
    {
      String pin = ((BIOTerminalWithPin)fb).getTerminalPin();
      if (!fb.isTerminalUnassigned()) used.putIfAbsent(pin, fb.getDisplayName(null));
    }
    return used;
  }

  /** @return the terminal block on a pin as the terminal slots of other blocks name it ("UIO3" for pin "UIO-3"), or null. */
  public BNanoFunctionBlock getTheUsedTerminal(String pin)
  {
    for (BNanoFunctionBlock fb : getOnBoardIOFunctionBlocks())
    {
      if (((BIOTerminalWithPin)fb).getTerminalPin().replace("-", "").equals(pin)) return fb;
    }
    return null;
  }

  public int getTerminalIndex(BNanoFunctionBlock terminal)
  {
    BValue pin = terminal.get("pin");
    return pin instanceof BEnum ? ((BEnum)pin).getOrdinal() : -1;
  }

  /**
   * @return the terminal a pin ("TYPE-N") names: its type and number, and the block (wall module, light, blind,
   * floating) whose terminal slot uses it ("TYPEN") with the type that slot needs there, else Unused.
   */
  public IrmHwTermInfo getHwTerminalInfo(String pinTag)
  {
    String[] tag = (pinTag == null ? "" : pinTag).split("-");
    int id = tag.length > 1 ? Integer.parseInt(tag[1]) : 0;
    HardwareFunctionBlock termType = HardwareFunctionBlock.fromText(tag[0]);
    for (List<BNanoFunctionBlock> users : HwCompatibilityValidator.getAvailableHwFunctionBlocks(getProgram()).values())
    {
      for (BNanoFunctionBlock user : users)
      {
        for (Property slot : user.getPropertiesArray())
        {
          String hwTermType = HwCompatibilityValidator.getValidCharacteristicsForUIOFB(user.getType().toString(), slot.getName())[0];
          if (hwTermType != null && user.get(slot) instanceof BIrmParameter && user.get(slot).toString().equals(tag[0] + id))
          {
            return new IrmHwTermInfo(termType, id, hwTermType, user, slot.getName());
          }
        }
      }
    }
    return new IrmHwTermInfo(termType, id, UNUSED, null, null);
  }

  /** @return the terminal number of that terminal on the selected model (HardwareIOTerminalNumber), empty for none. */
  public String getTerminalNo(HardwareFunctionBlock fbType, int terminalId)
  {
    return HardwareIOTerminalNumber.getTerminalNo(getModelName(), fbType, terminalId);
  }

  /** @return true when the block has links at either end. */
  public boolean checkLinks(BNanoFunctionBlock fb)
  {
    return fb.getLinks().length > 0 || fb.getKnobs().length > 0;
  }

  /**
   * @return true when the terminal of a terminal block is already used by another block (another terminal
   * block on the same pin): BNanoFunctionBlock.doCheckLinkStatus then answers "Terminal already used in other
   * function blocks" and the link to it is refused.
   */
  public boolean checkTerminalLinkAllowed(BNanoFunctionBlock fb)
  {
    if (!(fb instanceof BIOTerminalWithPin) || fb.isTerminalUnassigned()) return false;
    String pin = ((BIOTerminalWithPin)fb).getTerminalPin();
    for (BNanoFunctionBlock other : getOnBoardIOFunctionBlocks())
    {
      if (other != fb && !other.isTerminalUnassigned() && ((BIOTerminalWithPin)other).getTerminalPin().equals(pin)) return true;
    }
    return false;
  }

  /** @return the characteristics every UI terminal of the selected model takes (HwCompatibilityConfig.xml). */
  public List<String> getDefaultUICharacteristics()
  {
    return getCharacteristicsOfAllTerminals(HwCompatibilityConfiguration.UI_TERMINAL_TYPES_PATH);
  }

  /** @return the characteristics every AO terminal of the selected model takes (HwCompatibilityConfig.xml). */
  public List<String> getDefaultAOCharacteristics()
  {
    return getCharacteristicsOfAllTerminals(HwCompatibilityConfiguration.AO_TERMINAL_TYPES_PATH);
  }

  /** @return the characteristics that all terminal types under the path of the selected model list; Unused for a model without them. */
  private List<String> getCharacteristicsOfAllTerminals(String typesPath)
  {
    List<String> common = new ArrayList<>(Collections.singletonList(UNUSED));
    try
    {
      XPath xPath = XPathFactory.newInstance().newXPath();
      String path = "/DeviceTypes/Device[@Type='" + getModelName() + "']" + typesPath;
      NodeList types = (NodeList)xPath.evaluate(path, HwCompatibilityConfiguration.getDocument(), XPathConstants.NODESET);
      for (int i = 0; i < types.getLength(); i++)
      {
        NodeList values = (NodeList)xPath.evaluate("Characteristic/Lists/Value", types.item(i), XPathConstants.NODESET);
        List<String> characteristics = new ArrayList<>();
        for (int j = 0; j < values.getLength(); j++)
        {
          characteristics.add(values.item(j).getTextContent());
        }
        if (i == 0)
        {
          common = characteristics;
        }
        else
        {
          common.retainAll(characteristics);
        }
      }
    }
    catch (XPathExpressionException e)
    {
      LOG.log(Level.FINE, currentDeviceName() + ": hardware data not read", e);
    }
    return common;
  }

  /**
   * Checks a new characteristic selection of a terminal against the selected model
   * (HwCompatibilityConfig.xml): a terminal type the model lacks, and a characteristic its UIO, UI or
   * AO terminals do not take, are refused and a user change is told why; a removed or unused terminal
   * always passes.
   */
  public boolean checkHardwareTerminalOnChangeOfSelection(BNanoFunctionBlock fb, HardwareFunctionBlock hwType, BIrmParameter param,
                                                          boolean removed, boolean userChange, String inType, String inCharacteristic)
  {
    resetHwCompatibility();
    if (removed || inType == null || inType.isEmpty() || UNUSED.equalsIgnoreCase(inCharacteristic))
    {
      return true;
    }
    String refusal = getHwTerminalRefusal(fb, hwType, inType, inCharacteristic);
    if (refusal == null)
    {
      return true;
    }
    LOG.fine(() -> currentDeviceName() + ": " + refusal);
    if (userChange)
    {
      BIrmProgram.messageBox(currentDeviceName(), refusal);
    }
    return false;
  }

  /** @return why the selected model does not take the terminal with that characteristic, or null when it does. */
  private String getHwTerminalRefusal(BNanoFunctionBlock fb, HardwareFunctionBlock hwType, String inType, String inCharacteristic)
  {
    String model = getModelName();
    if (model.isEmpty())
    {
      return null;
    }
    HwCompatibilityConfiguration config = new HwCompatibilityConfiguration();
    if (config.getTerminalCount(hwType.getText(), model) == 0)
    {
      return LexiconUtil.getText(NanoError.UNSUPPORTED_HW_TERMINAL, hwType.getText(), model);
    }
    String terminalId = fb instanceof BIOTerminalWithPin ? String.valueOf(getTerminalIndex(fb)) : null;
    boolean supported = true;
    if (hwType == HardwareFunctionBlock.ID_TERMINAL_UIO)
    {
      supported = !HwCompatibilityValidator.isUIOCharacteristicNotSupported(model, this, inCharacteristic, inType);
    }
    else if (hwType == HardwareFunctionBlock.ID_TERMINAL_UI && !getCustomSensorConfigDetails().isCustomSensor(inCharacteristic))
    {
      supported = HwCompatibilityValidator.isUICharacteristicSupported(model, inCharacteristic, terminalId, config);
    }
    else if (hwType == HardwareFunctionBlock.ID_TERMINAL_AO)
    {
      supported = HwCompatibilityValidator.isAOCharacteristicSupported(model, inCharacteristic, terminalId, config);
    }
    return supported ? null : LexiconUtil.getText(NanoError.UNSUPPORTED_TERMINAL_CHARACTERISTIC, SlotPath.unescape(fb.getName()), inCharacteristic);
  }

  /** Checks a terminal with its own in type (the UIO type, else the terminal type) and characteristic. */
  public boolean checkHardwareTerminal(BNanoFunctionBlock fb, HardwareFunctionBlock hwType, BIrmParameter param, boolean removed, boolean userChange)
  {
    String inType = HwCompatibilityValidator.getTerminalInTypeParValue(fb);
    String characteristic = param == null ? "" : param.toString();
    return checkHardwareTerminalOnChangeOfSelection(fb, hwType, param, removed, userChange, inType == null ? hwType.getText() : inType, characteristic);
  }

  /**
   * The characteristics a terminal accepts follow its new use: a UIO terminal that a block's terminal
   * slot uses (wall module, light, blind, floating) gets the in type and characteristic that slot
   * needs; without the terminal, the one at the pin the slot names. The hardware check is due again.
   */
  public void updateValidCharacteristicsForTerminalFB(BNanoFunctionBlock terminal, BNanoFunctionBlock user, String slotName)
  {
    BNanoFunctionBlock target = terminal;
    if (target == null && user != null && slotName != null)
    {
      target = getTheUsedTerminal(String.valueOf(user.get(slotName)));
    }
    if (target == null)
    {
      return;
    }
    if (user != null && slotName != null && target instanceof BUioTerminal)
    {
      String[] valid = HwCompatibilityValidator.getValidCharacteristicsForUIOFB(user.getType().toString(), slotName);
      target.updateTerminalFBWithValidCharacteristic(valid[0], valid[1]);
    }
    target.nx().setDirty(NanoModifiedFlags.PARVALUE);
    resetHwCompatibility();
  }

  /** Recounts the hardware terminals in use after an IO migration. */
  public void updateHwTerminalUsage(JobLog jobLog)
  {
    Map<String, String> used = getUsedTerminals();
    resetHwCompatibility();
    countAllControls();
    if (jobLog != null) jobLog.message(currentDeviceName() + ": " + used.size() + " terminals in use");
  }

  /** Shows the terminals of the selected model (HwCompatibilityConfig.xml) and the pins the program uses, with their blocks. */
  public void showHwTermValidatorData()
  {
    HwCompatibilityConfiguration config = new HwCompatibilityConfiguration();
    StringBuilder text = new StringBuilder(getModelName());
    for (String terminal : HwCompatibilityValidator.KNOWN_TERMINAL_NAMES)
    {
      int count = config.getTerminalCount(terminal, getModelName());
      if (count > 0)
      {
        text.append('\n').append(terminal).append(": ").append(count);
      }
    }
    for (Map.Entry<String, String> used : getUsedTerminals().entrySet())
    {
      text.append('\n').append(used.getKey()).append(": ").append(used.getValue());
    }
    LOG.fine(() -> currentDeviceName() + ": " + text);
    BIrmProgram.messageBox(currentDeviceName(), text.toString());
  }

  /** Deletes a terminal and its links in the controller (immediate mode) and counts the removal. */
  public void handleTerminalDeletion(BIrmFolder folder, BNanoFunctionBlock terminal, List<IrmTerminalLinksData> linksData) throws Exception
  {
    for (IrmTerminalLinksData d : linksData) if (d.getNanoCmd() != null) send(d.getNanoCmd());
    NanoOrd folderOrd = ordOf(folder);
    int bc = terminal.nx().getNanoBreadcrumb();
    if (folderOrd != null && bc != 0) send(new NanoCmdDeleteChild(folderOrd, bc));
    decrementControlCounter(terminal);
  }

  // ------------------------------------------------------------------------------------------
  // Units
  // ------------------------------------------------------------------------------------------

  /** Converts a value from the given unit into the area unit of the application. */
  public double convertTOApplicationUnit(BUnit fromUnit, double value)
  {
    BUnit appUnit = BalancingUnitsUtil.getAreaNativeUnitAsUnit(getMeasurementType());
    return fromUnit.getDimension().equals(appUnit.getDimension()) ? fromUnit.convertTo(appUnit, value) : value;
  }

  /** Converts a value from the area unit of the application into the given unit. */
  public double convertTOSpecificationUnit(BUnit toUnit, double value)
  {
    BUnit appUnit = BalancingUnitsUtil.getAreaNativeUnitAsUnit(getMeasurementType());
    return appUnit.getDimension().equals(toUnit.getDimension()) ? appUnit.convertTo(toUnit, value) : value;
  }

  /** @return true when a balancing object of the manager has changes not yet sent. */
  public boolean isGlobalBalancingObjectsModified()
  {
    BIrmProgram program = getProgram();
    return program != null && program.nx().getModifications().contains(NanoModifiedFlags.MODIFIED_CTRL_MANAGER_CONFIG);
  }

  // ------------------------------------------------------------------------------------------
  // Modbus, schedules, parameters, custom sensors
  // ------------------------------------------------------------------------------------------

  /**
   * @return the value of the modbusDetails slot: a BModbusDetails whose own settings are hidden, holding the
   * settings one level down, where BModbusDetails.changed finds this manager as the parent of its parent.
   */
  private static BModbusDetails modbusDetailsHolder()
  {
    BModbusDetails holder = new BModbusDetails();
    for (Property p : holder.getPropertiesArray()) holder.setFlags(p, Flags.HIDDEN);
    holder.add("modbusDetails", new BModbusDetails());
    return holder;
  }

  private List<BModbusDevice> modbusDevices()
  {
    List<BModbusDevice> out = new ArrayList<>();
    for (BNanoFunctionBlock fb : allBlocks()) if (fb instanceof BModbusDevice) out.add((BModbusDevice)fb);
    return out;
  }

  private static int intOf(BIrmParameter p)
  {
    return p != null && p.getValue() instanceof BInteger ? ((BInteger)p.getValue()).getInt() : -1;
  }

  public boolean validateModbusDeviceAddressExists(Context context, List<String> messages, BModbusDevice device)
  {
    int address = intOf(device.getDeviceAddress());
    for (BModbusDevice other : modbusDevices())
    {
      if (other != device && intOf(other.getDeviceAddress()) == address)
      {
        messages.add(LexiconUtil.getLexicon().getText("modbus.device.address.exists", new Object[] {address, other.getDisplayName(null)}));
        return true;
      }
    }
    return false;
  }

  public boolean validateModbusReadPointAddressExists(Context context, List<String> messages, BModbusReadPoint point)
  {
    int address = intOf(point.getReadPointAddress());
    for (BNanoFunctionBlock fb : allBlocks())
    {
      if (fb != point && fb instanceof BModbusReadPoint && ((BModbusReadPoint)fb).getDeviceAddressAsInt() == point.getDeviceAddressAsInt()
          && intOf(((BModbusReadPoint)fb).getReadPointAddress()) == address)
      {
        messages.add(LexiconUtil.getLexicon().getText("modbus.point.address.exists", new Object[] {address, fb.getDisplayName(null)}));
        return true;
      }
    }
    return false;
  }

  public boolean validateModbusWritePointAddressExists(Context context, List<String> messages, BModbusWritePoint point)
  {
    int address = intOf(point.getWritePointAddress());
    for (BNanoFunctionBlock fb : allBlocks())
    {
      if (fb != point && fb instanceof BModbusWritePoint && ((BModbusWritePoint)fb).getDeviceAddressAsInt() == point.getDeviceAddressAsInt()
          && intOf(((BModbusWritePoint)fb).getWritePointAddress()) == address)
      {
        messages.add(LexiconUtil.getLexicon().getText("modbus.point.address.exists", new Object[] {address, fb.getDisplayName(null)}));
        return true;
      }
    }
    return false;
  }

  /** Relates a read or write point to the Modbus device with the same address. */
  public void createRelationLinkForModbusPoints(BNanoFunctionBlock point)
  {
    int address = point instanceof BModbusReadPoint ? ((BModbusReadPoint)point).getDeviceAddressAsInt()
                : point instanceof BModbusWritePoint ? ((BModbusWritePoint)point).getDeviceAddressAsInt() : -1;
    for (BModbusDevice device : modbusDevices())
    {
      if (intOf(device.getDeviceAddress()) == address)
      {
        device.add("relation?", new BRelation(point.getSlotPathOrd()));
        return;
      }
    }
  }

  /** Deletes a Modbus device together with the points that use its address. */
  public void handleModbusDelete(BModbusDevice device)
  {
    int address = intOf(device.getDeviceAddress());
    for (BNanoFunctionBlock fb : allBlocks())
    {
      boolean point = (fb instanceof BModbusReadPoint && ((BModbusReadPoint)fb).getDeviceAddressAsInt() == address)
                   || (fb instanceof BModbusWritePoint && ((BModbusWritePoint)fb).getDeviceAddressAsInt() == address);
      if (point) removeFromParent(fb);
    }
    removeFromParent(device);
  }

  private static void removeFromParent(BComponent c)
  {
    BComponent parent = c.getParentComponent();
    if (parent != null) parent.remove(c.getPropertyInParent());
  }

  /** @return the problems of a schedule's configuration; empty when it is fine. */
  public StringBuilder validateScheduleConfiguration(BEnumSchedule schedule)
  {
    StringBuilder msg = new StringBuilder();
    Integer boid = getBOID(schedule);
    if (boid != null && boid <= 0) msg.append(LexiconUtil.getLexicon().getText("schedule.instance.missing", new Object[] {schedule.getDisplayName(null)}));
    return msg;
  }

  /** @return the error text when the minimum write time exceeds the maximum; empty otherwise. */
  public String validateMinMaxWriteTime(int min, int max)
  {
    return min > max ? LexiconUtil.getLexicon().getText("min.max.write.time.invalid", new Object[] {min, max}) : "";
  }

  /** Brings the parameter pass-through blocks in step after an application download. */
  public void updateParameterPassthruFbDetails()
  {
    for (BNanoFunctionBlock fb : allBlocks()) if (ComponentHelper.isParameterPassThruFb(fb)) fb.nx().setClean();
  }

  /** @return the custom sensor configuration as the controller takes it (little endian). */
  public ByteBuffer generateByteBufferCustomSensor()
  {
    ByteBuffer buffer = new ByteBuffer();
    buffer.setBigEndian(false);
    for (BComponent sensor : getCustomSensorConfigDetails().getChildComponents())
    {
      byte[] name = SlotPath.unescape(sensor.getName()).getBytes(StandardCharsets.ISO_8859_1);
      buffer.writeByte(name.length);
      buffer.write(name);
      for (Property p : sensor.getPropertiesArray())
      {
        buffer.write(String.valueOf(sensor.get(p)).getBytes(StandardCharsets.ISO_8859_1));
      }
    }
    return buffer;
  }

  public int calculateCRC(ByteBuffer buffer)
  {
    return CRCCalculator.calculateCRC(buffer);
  }

  // ------------------------------------------------------------------------------------------
  // Online values, subscriptions and overrides
  // ------------------------------------------------------------------------------------------

  private synchronized SubscriptionManager subscriptions()
  {
    if (subscriptionManager == null) subscriptionManager = new SubscriptionManager(this);
    return subscriptionManager;
  }

  public void subscribed(BINanoControl ctrl)
  {
    subscriptions().add(ctrl);
    triggerRunRequestValues(100);
  }

  public void subscribed(BIrmSubFolder subFolder)
  {
    subscriptions().add(subFolder);
    triggerRunRequestValues(100);
  }

  public void unsubscribed(BINanoControl ctrl)
  {
    subscriptions().remove(ctrl);
  }

  public void unsubscribed(BIrmSubFolder subFolder)
  {
    subscriptions().remove(subFolder);
  }

  public void addToSubscription(BString ord)
  {
    subscribedOrds.add(ord.getString());
    triggerRunRequestValues(100);
  }

  public void removeFromSubscription(BString ord)
  {
    subscribedOrds.remove(ord.getString());
  }

  /** Values may be read while the device is online and no job holds the controller. */
  public boolean isReadAllowedForSubscribedOrds()
  {
    BIrmBacnetDevice device = getIrmBacnetDevice();
    return device != null && !device.isDeviceOffline() && canPassForOnlineProcessing();
  }

  /** Releases all overrides of a block in the controller: a withdraw (status down) for each of its inputs. */
  public void resetOverrides(BNanoFunctionBlock fb) throws Exception
  {
    NanoOrd ord = fb.nx().getNanoOrd();
    if (ord == null) return;
    List<BValue> withdraw = new ArrayList<>();
    for (Property p : fb.getPropertiesArray())
    {
      if (fb.getNanoValueSlotDirection(p) == SlotDirection.INPUTS) withdraw.add(new BStatusNumeric(0, BStatus.down));
    }
    send(new NanoCmdSetOverride(ord, withdraw));
  }

  /** Reads the values of the subscribed blocks after the given delay. */
  public void triggerRunRequestValues(int delay)
  {
    if (getIrmBacnetDevice() == null || !Sys.isStationStarted()) return;
    schedule(delay, () ->
    {
      try
      {
        if (isReadAllowedForSubscribedOrds()) runRequestValues();
      }
      catch (Exception e)
      {
        IMMEDIATE_MODE_LOGGER.fine(currentDeviceName() + ": reading values failed: " + e);
      }
    });
  }

  /** Reads the output values of the subscribed blocks (and the inputs of those shown with them), one GET_VALUES per folder. */
  private void runRequestValues() throws Exception
  {
    List<BINanoControl> wanted = new ArrayList<>();
    Set<BINanoControl> outputsOnly = new HashSet<>();   // blocks whose inputs are not shown
    for (NanoOrd base : subscriptions().getBaseOrds())
    {
      wanted.addAll(subscriptions().getComponentsInOut(base));
      outputsOnly.addAll(subscriptions().getComponentsOut(base));
      outputsOnly.addAll(subscriptions().getComponentsOutPermanent(base));
    }
    wanted.addAll(outputsOnly);
    BIrmProgram program = getProgram();
    String[] debugOrds;
    synchronized (subscribedOrds)
    {
      debugOrds = subscribedOrds.toArray(new String[0]);
    }
    for (String relative : debugOrds)
    {
      try
      {
        Object c = BOrd.make(program.getAbsoluteOrdWRTIRMProgram(program, relative)).resolve(program).get();
        if (c instanceof BINanoControl) wanted.add((BINanoControl)c);
      }
      catch (Exception e)
      {
        IMMEDIATE_MODE_LOGGER.finest("cannot resolve " + relative);
      }
    }
    Map<NanoOrd, List<NanoOrd>> byParent = new LinkedHashMap<>();
    Map<NanoOrd, BNanoFunctionBlock> blocks = new HashMap<>();
    for (BINanoControl c : wanted)
    {
      NanoOrd ord = c.nx().getNanoOrd();
      if (!(c instanceof BNanoFunctionBlock) || ord == null || ord.isRoot() || blocks.containsKey(ord)) continue;
      blocks.put(ord, (BNanoFunctionBlock)c);
      byParent.computeIfAbsent(ord.getParent(), k -> new ArrayList<>()).add(ord);
      if (outputsOnly.contains(c)) continue;
      NanoOrd inputs = new NanoOrd(ord);   // an ord with an input slot index asks for the inputs
      inputs.setInputSlotIndex(0);
      byParent.get(ord.getParent()).add(inputs);
    }
    for (List<NanoOrd> ords : byParent.values())
    {
      NanoCmd reply = send(new NanoCmdGetTransientValues(ords));
      if (!(reply instanceof NanoCmdGetTransientValues)) continue;
      Map<NanoOrd, BValue> values = ((NanoCmdGetTransientValues)reply).getValues();
      if (values == null) continue;
      for (Map.Entry<NanoOrd, BValue> e : values.entrySet())
      {
        BNanoFunctionBlock fb = blocks.get(plainOrd(e.getKey()));
        if (fb == null) continue;
        if (e.getKey().getOutputSlotIndex() >= 0) fb.setNanoOutputSlotValue(e.getKey().getOutputSlotIndex(), e.getValue());
        else if (e.getKey().getInputSlotIndex() >= 0 && !outputsOnly.contains(fb)) fb.setNanoInputSlotValue(e.getKey().getInputSlotIndex(), e.getValue());
      }
    }
  }

  /** The ord without the slot index bits. */
  private static NanoOrd plainOrd(NanoOrd ord)
  {
    List<Integer> crumbs = new ArrayList<>();
    for (int i = 0; i < ord.getSize(); i++) crumbs.add(ord.getBreadCrumbAt(i));
    return new NanoOrd(crumbs);
  }

  /**
   * Starts the online processing: checks the connection with an echo, sends the pending changes
   * of an immediate-mode project and reads the subscribed values.
   */
  public void triggerLiveProcessing()
  {
    if (getIrmBacnetDevice() == null || !Sys.isStationStarted()) return;
    schedule(0, () ->
    {
      BIrmBacnetDevice device = getIrmBacnetDevice();
      if (device == null || device.isDeviceOffline() || !canPassForOnlineProcessing()) return;
      try
      {
        runPing();
        setCommunicationStatus(true);
        if (getTeachingMode() == BEditModeEnum.immediate && getIsSynchronized()) sendModifications();
        runRequestValues();
      }
      catch (Exception e)
      {
        IMMEDIATE_MODE_LOGGER.fine(currentDeviceName() + ": live processing failed: " + e);
        setCommunicationStatus(false);
      }
    });
  }

  private boolean isImmediateOnline()
  {
    return getTeachingMode() == BEditModeEnum.immediate && getIsSynchronized() && getCommunicationStatus();
  }

  /** Sends the changed settings of this manager and the changes of all modified controls (immediate mode), and marks them clean. */
  private void sendModifications() throws Exception
  {
    BIrmProgram program = requireProgram();
    if (program.nx().getModifications().contains(NanoModifiedFlags.MODIFIED_CTRL_MANAGER_CONFIG))
    {
      program.nx().removeDirty(NanoModifiedFlags.MODIFIED_CTRL_MANAGER_CONFIG);   // an edit during the send marks it again
      try
      {
        send(environmentCommand());   // the settings of this manager, as the teach sends them
      }
      catch (Exception e)
      {
        program.nx().setDirty(NanoModifiedFlags.MODIFIED_CTRL_MANAGER_CONFIG);
        throw e;
      }
    }
    for (BINanoControl c : allControls())
    {
      if (!c.nx().isDirty()) continue;
      Set<NanoModifiedFlags> mods = c.nx().getModifications();
      NanoOrd ord = c.nx().getNanoOrd();
      if (mods.contains(NanoModifiedFlags.CREATE))
      {
        BComplex parent = c.comp().getParent();
        BIrmFolder folder = parent instanceof BIrmSubFolder ? ((BIrmSubFolder)parent).getIrmFolder() : (BIrmFolder)parent;
        createChild(folder, c, true);
      }
      else if (ord == null)
      {
        continue;   // still being added: functionBlockAdded marks it for creation
      }
      else if (!mods.isEmpty())
      {
        c.checkModifications(this, mods);
        send(setProps(c, ord));
        if (mods.contains(NanoModifiedFlags.LINK) && c instanceof BNanoFunctionBlock) send(linksOf((BNanoFunctionBlock)c, ord));
      }
      c.nx().setClean();
    }
  }

  // ------------------------------------------------------------------------------------------
  // Building the controller image of the project
  // ------------------------------------------------------------------------------------------

  private NanoOrd ordOf(BIrmFolder folder)
  {
    if (folder == null) return null;
    return folder instanceof BIrmProgram ? NanoOrd.root() : folder.nx().getNanoOrd();
  }

  /** Gives a control without breadcrumb the next free one of its folder. */
  private void assignBreadcrumb(BIrmFolder folder, BINanoControl c)
  {
    if (c.nx().getNanoBreadcrumb() != 0) return;
    int max = 0;
    for (BINanoControl sibling : requireProgram().getNanoControls(folder)) max = Math.max(max, sibling.nx().getNanoBreadcrumb());
    c.nx().setNanoBreadcrumb(max + 1);
  }

  private static void fillDetails(NanoChildDetails d, BINanoControl c)
  {
    d.setName(SlotPath.unescape(c.comp().getName()));
    d.setClientData(c.encodeClientData());
    NanoCtrlCords cords = cordsOf(c);
    if (cords != null) d.setCords(cords.getXpos(), cords.getYpos(), cords.getWidth(), cords.getHeight());
    if (c instanceof BNanoFunctionBlock)
    {
      BNanoFunctionBlock fb = (BNanoFunctionBlock)c;
      if (fb.getParameterValues() != null) d.setParameterValues(fb.getParameterValues());
      if (fb.getOutputNegateFlags() != null) d.setOutputNegateFlags(fb.getOutputNegateFlags());
      if (fb.getInputNegateFlags() != null) d.setInputNegateFlags(fb.getInputNegateFlags());
      d.setOutSaveFlag(fb.getOutSaveFieldList(), createChildContext);   // the outputs the controller keeps over a restart
      // schedules and calendars carry their events as config data
      if (fb instanceof BEnumSchedule) d.setConfigData(((BEnumSchedule)fb).getScheduleConfig().encodeScheduleConfigData(), ((BEnumSchedule)fb).getBacnetFbIdsLinkedToOutCurrentSlot());
      if (fb instanceof BCalendar) d.setConfigData(((BCalendar)fb).getCalendarConfig().encodeCalenderConfigData());
    }
  }

  private static NanoCtrlCords cordsOf(BINanoControl c)
  {
    return c.getWsAnnotation() == null ? null : c.nx().getCords();
  }

  private static NanoCmdSetProps setProps(BINanoControl c, NanoOrd ord)
  {
    NanoCmdSetProps props = new NanoCmdSetProps(ord);
    props.setName(SlotPath.unescape(c.comp().getName()));
    props.setClientData(c.encodeClientData());
    NanoCtrlCords cords = cordsOf(c);
    if (cords != null) props.setCords(cords.getXpos(), cords.getYpos(), cords.getWidth(), cords.getHeight());
    if (c instanceof BNanoFunctionBlock && ((BNanoFunctionBlock)c).getParameterValues() != null)
    {
      props.setParameterValues(((BNanoFunctionBlock)c).getParameterValues());
    }
    return props;
  }

  private NanoCmdCreateChild createCmd(BIrmFolder folder, BINanoControl c, int predecessor)
  {
    assignBreadcrumb(folder, c);
    int typeId = c instanceof BIrmFolder ? NanoCtrlType.TYPE_ID_FOLDER : c.nx().getNanoFBType().getTypeId();
    NanoCmdCreateChild cmd = new NanoCmdCreateChild(ordOf(folder), predecessor, c.nx().getNanoBreadcrumb(), typeId);
    fillDetails(cmd.getChildDetails(), c);
    return cmd;
  }

  /** Creates one control in the controller after its predecessor in the folder. */
  private void createChild(BIrmFolder folder, BINanoControl c, boolean withLinks) throws Exception
  {
    int predecessor = 0;
    for (BINanoControl sibling : requireProgram().getNanoControls(folder))
    {
      if (sibling == c) break;
      predecessor = sibling.nx().getNanoBreadcrumb();
    }
    send(createCmd(folder, c, predecessor));
    NanoOrd ord = c.nx().getNanoOrd();
    if (withLinks && ord != null && c instanceof BNanoFunctionBlock) send(linksOf((BNanoFunctionBlock)c, ord));
    c.nx().setClean();
  }

  /** @return the command that replaces all links into a block with the ones of the project. */
  private static NanoCmdSetLink linksOf(BNanoFunctionBlock fb, NanoOrd ord)
  {
    List<NanoInputReference> refs = new ArrayList<>();
    for (BLink link : fb.getLinks())
    {
      NanoInputReference ref = referenceOf(link, true);
      if (ref != null) refs.add(ref);
    }
    return new NanoCmdSetLink(ord, true, refs);
  }

  /** @return the controller form of a link into a block, or null for links the controller does not hold. */
  private static NanoInputReference referenceOf(BLink link, boolean create)
  {
    FunctionBlockAndSlotFromLink src = ComponentHelper.getSourceFBAndSlotFromLinkForComposite(link, create);
    FunctionBlockAndSlotFromLink tgt = ComponentHelper.getTargetFBAndSlotFromLinkForComposite(link);
    if (src == null || tgt == null || !(src.getFb() instanceof BNanoFunctionBlock) || !(tgt.getFb() instanceof BNanoFunctionBlock)) return null;
    BNanoFunctionBlock source = (BNanoFunctionBlock)src.getFb();
    BNanoFunctionBlock target = (BNanoFunctionBlock)tgt.getFb();
    NanoOrd sourceOrd = source.nx().getNanoOrd();
    int srcIdx = source.getNanoValueSlot(src.getSlot().getName(), SlotDirection.OUTPUTS);
    int tgtIdx = target.getNanoValueSlot(tgt.getSlot().getName(), SlotDirection.INPUTS);
    if (sourceOrd == null || srcIdx < 0 || tgtIdx < 0) return null;
    return new NanoInputReference(tgtIdx, NanoSlotTypes.TRANSIENT, srcIdx, sourceOrd);
  }

  /** @return the SET_LINK that creates a link, or that sets the remaining links of its target when it is deleted. */
  public NanoCmdSetLink getCreateDeleteLink(BLink link, CreateDeleteMode mode) throws Exception
  {
    FunctionBlockAndSlotFromLink tgt = ComponentHelper.getTargetFBAndSlotFromLinkForComposite(link);
    if (tgt == null || !(tgt.getFb() instanceof BNanoFunctionBlock)) return null;
    BNanoFunctionBlock target = (BNanoFunctionBlock)tgt.getFb();
    NanoOrd ord = target.nx().getNanoOrd();
    if (ord == null) return null;
    if (mode == CreateDeleteMode.CREATE)
    {
      NanoInputReference ref = referenceOf(link, true);
      return ref == null ? null : new NanoCmdSetLink(ord, ref);
    }
    List<NanoInputReference> remaining = new ArrayList<>();
    for (BLink other : target.getLinks())
    {
      NanoInputReference ref = other == link ? null : referenceOf(other, true);
      if (ref != null) remaining.add(ref);
    }
    return new NanoCmdSetLink(ord, true, remaining);
  }

  /** Builds the commands that make an empty controller hold the project. */
  private List<NanoCmd> buildTeachCommands()
  {
    BIrmProgram program = requireProgram();
    List<NanoCmd> cmds = new ArrayList<>();
    cmds.add(new NanoCmdFlush(NanoOrd.root()));
    addCreateCommands(program, program, cmds);
    for (BNanoFunctionBlock fb : allBlocks())
    {
      NanoOrd ord = fb.nx().getNanoOrd();
      if (ord != null && fb.getLinks().length > 0) cmds.add(linksOf(fb, ord));
    }
    cmds.add(environmentCommand());
    cmds.add(new NanoCmdSetStartStopDDCCtrlLoop(true, false, new byte[0]));
    return cmds;
  }

  private void addCreateCommands(BIrmProgram program, BIrmFolder folder, List<NanoCmd> cmds)
  {
    int predecessor = 0;
    for (BINanoControl c : program.getNanoControls(folder))
    {
      cmds.add(createCmd(folder, c, predecessor));
      predecessor = c.nx().getNanoBreadcrumb();
      if (c instanceof BIrmFolder) addCreateCommands(program, (BIrmFolder)c, cmds);
    }
  }

  /** @return the SET_ENVIRONMENT with the project settings the controller keeps. */
  private NanoCmdSetEnvironment environmentCommand()
  {
    NanoCmdSetEnvironment env = new NanoCmdSetEnvironment(null);
    try
    {
      env.add("unit", EnvironmentDetailsHelper.getGlobalEngineeringUnit(this, isFeature(BModelFeaturesEnum.airFlowUnitType)));
      env.add("\u0005", EnvironmentDetailsHelper.getModbusConfig(this, isFeature(BModelFeaturesEnum.modbusEnhancements)));
      env.add("\u0006", EnvironmentDetailsHelper.getDayLightSavingDetails(this));
      env.add("\u0007", EnvironmentDetailsHelper.getApplicationDetailsConfigData(this, isFeature(BModelFeaturesEnum.applicationVersionAndName)));
    }
    catch (Exception e)
    {
      LOG.log(Level.FINE, currentDeviceName() + ": environment not complete", e);
    }
    return env;
  }

  private void sendQuietly(NanoCmd cmd)
  {
    try
    {
      send(cmd);
    }
    catch (Exception e)
    {
      IMMEDIATE_MODE_LOGGER.fine(currentDeviceName() + ": " + cmd.getClass().getSimpleName() + " failed: " + e);
    }
  }

  private synchronized void schedule(long delayMs, Runnable task)
  {
    if (worker == null)
    {
      worker = Executors.newSingleThreadScheduledExecutor(r ->
      {
        Thread t = new Thread(r, "IrmControlManager " + currentDeviceName());
        t.setDaemon(true);
        return t;
      });
    }
    worker.schedule(task, Math.max(0, delayMs), TimeUnit.MILLISECONDS);
  }

  // ------------------------------------------------------------------------------------------
  // Controller operations
  // ------------------------------------------------------------------------------------------

  /** Checks that the controller answers: an echo must come back unchanged. */
  public void runPing() throws Exception
  {
    BIrmBacnetDevice device = getIrmBacnetDevice();
    if (device == null) throw new IrmProgramException(NanoError.OFFLINE_ENGINEERING_MODE);
    runPing(device, popupFilter);
  }

  public static void runPing(BIrmBacnetDevice device, Map<NanoError, IrmExceptionOption> popupFilter) throws Exception
  {
    byte[] payload = ("ping " + System.nanoTime()).getBytes(StandardCharsets.ISO_8859_1);
    NanoCmd reply = device.getNanoProtocolService().runCommandWait(new NanoCmdEcho(payload));
    if (!(reply instanceof NanoCmdEcho) || !Arrays.equals(payload, ((NanoCmdEcho)reply).getEcho()))
    {
      throw popupFilter == null ? new IrmProgramException(NanoError.CONTROLLER_REFUSED)
                                : new IrmProgramException(NanoError.CONTROLLER_REFUSED, popupFilter, IrmExceptionOption.MSG_SHOW_ONCE);
    }
    if (popupFilter != null) IrmProgramException.restoreShowToUser(popupFilter, NanoError.CONTROLLER_REFUSED);
  }

  /** @return the children of an item in the controller (all pages). */
  public List<NanoChildDescriptor> runGetChildren(NanoOrd base) throws Exception
  {
    List<NanoChildDescriptor> out = new ArrayList<>();
    getChildren(getNanoProtocolService(), base, out);
    return out;
  }

  /**
   * Reads the root item of the controller into {@code rootElements}.
   * @return true when the controller holds no application of its own.
   */
  public static boolean runGetChildren(BIrmBacnetDevice device, String deviceName, Map<NanoError, IrmExceptionOption> popupFilter,
                                       List<NanoChildDescriptor> rootElements) throws Exception
  {
    LOG.finest(() -> deviceName + ": get root of controller");
    return !getChildren(device.getNanoProtocolService(), null, rootElements);
  }

  private static boolean getChildren(BINanoProtocolService service, NanoOrd base, List<NanoChildDescriptor> out) throws Exception
  {
    boolean custom = false;
    boolean more = true;
    while (more)
    {
      NanoCmd reply = service.runCommandWait(new NanoCmdGetChildren(base, out.size()));
      if (!(reply instanceof NanoCmdGetChildren)) throw new IrmProgramException(NanoError.CONTROLLER_REFUSED);
      NanoCmdGetChildren children = (NanoCmdGetChildren)reply;
      out.addAll(children.getChildren());
      custom |= children.hasCustomChildren();
      more = children.isMoreExisting() && !children.getChildren().isEmpty();
    }
    return custom;
  }

  /** Reads the environment of the controller into the project settings. */
  public void runGetEnvironment() throws Exception
  {
    NanoCmd reply = send(new NanoCmdGetEnvironment(null));
    if (!(reply instanceof NanoCmdGetEnvironment)) return;
    NanoCmdGetEnvironment env = (NanoCmdGetEnvironment)reply;
    EnvironmentDetailsHelper.processMeasurementType(this, env);
    EnvironmentDetailsHelper.processModbusConfiguration(this, env);
    EnvironmentDetailsHelper.processDayLightSavingsConfiguration(this, env);
    EnvironmentDetailsHelper.processApplicationDetailsConfig(this, env);
  }

  /** Reads the family and component version of the controller. */
  public void runReadAndShowControllerInfo() throws Exception
  {
    NanoCmd reply = send(new NanoCmdGetInfo(null));
    if (reply instanceof NanoCmdGetInfo)
    {
      NanoCmdGetInfo info = (NanoCmdGetInfo)reply;
      setControllerHardwareFeatures(info.getFamilyId() + ":" + info.getComponentsVersion());
    }
  }

  /** Checks the program against the hardware of the selected model. */
  public void runCheckHwCompatibility(boolean showMessage, boolean throwOnError)
  {
    BIrmProgram program = getProgram();
    if (program == null) return;
    BIrmBacnetDevice device = getIrmBacnetDevice();
    List<String> errors = new HwCompatibilityValidator(program).validateModel(getModelName(), device != null && !device.isDeviceOffline());
    setHardwareCompatibility(errors.isEmpty());
    if (errors.isEmpty()) return;
    IrmProgramException e = new IrmProgramException(NanoError.HW_COMPATIBILITY_VALIDATION_FAILED, String.join("\n", errors), new Object[] {currentDeviceName()});
    if (showMessage) program.messageBox(e);
    if (throwOnError) throw e;
  }

  /** Removes the application from the controller. */
  public void runClearController() throws Exception
  {
    send(new NanoCmdFlush(NanoOrd.root()));
    BIrmBacnetDevice device = getIrmBacnetDevice();
    if (device != null) device.setControllerEmpty(true);
    for (BINanoControl c : allControls()) c.nx().setDirty(NanoModifiedFlags.CREATE);
    triggerRunUpdateSyncState(false, 100);
  }

  /** Resets the controller to its delivery state. */
  public void runResetController() throws Exception
  {
    send(new NanoCmdFlush(NanoOrd.root(), true));
    BIrmBacnetDevice device = getIrmBacnetDevice();
    if (device != null) device.setControllerEmpty(true);
    clearControllerInfo();
    triggerRunUpdateSyncState(false, 100);
  }

  /** Sends the new password key, enciphered with the current one, to the controller. */
  public void runSetControllerPassword(BPassword newPassword) throws Exception
  {
    BIrmProgram program = requireProgram();
    byte[] plain = BIrmProgram.getPrivilegedPassword(newPassword).getBytes(StandardCharsets.UTF_8);
    byte[] cipher = EncryptionUtil.encrypt(program, plain);
    SecretKeySpec newKey = AesSymmetricCryptographer.getSecureNanoSecret(newPassword);
    send(new NanoCmdSetControllerPassword(cipher, newKey));
  }

  /**
   * Makes the controller hold the project: clears it, creates all controls, links and the environment.
   * A project whose terminals the hardware of the model does not take is refused before the controller is cleared.
   */
  public void runTeachToController(BTeachToControllerArguments args, BJob job) throws Exception
  {
    BIrmProgram program = requireProgram();
    if (isProjectEmpty() || !isApplicationTypeValid()) throw new IrmProgramException(NanoError.CANT_TEACH_FROM_EMPTY_PROJECT);
    runCheckHwCompatibility(false, true);
    for (NanoCmd cmd : buildTeachCommands())
    {
      checkCancel(job);
      send(cmd);
    }
    afterTeach(program);
  }

  private void afterTeach(BIrmProgram program)
  {
    BIrmBacnetDevice device = getIrmBacnetDevice();
    if (device != null) device.setControllerEmpty(false);
    setLastCommissioned(BAbsTime.now());
    CommonIRMOperationOption option = new CommonIRMOperationOption();
    option.setUpdateCrcForUpdateSyncState(true);
    performCommonIRMOperations(option);
  }

  /** Stops the operation when its job was cancelled (the device throws then). */
  private void checkCancel(BJob job)
  {
    BIrmBacnetDevice device = getIrmBacnetDevice();
    if (job != null && device != null) device.checkJob();
  }

  /** Builds the application file of the project and sends it to the controller's application file object. */
  public IrmApplicationFile runFullTeachToController(BTeachToControllerArguments args, boolean isBatch, BJob job, boolean autoSwappedIn,
                                                     BCompressionTypeEnum compressionType, boolean encryption) throws Exception
  {
    BIrmProgram program = requireProgram();
    if (isProjectEmpty() || !isApplicationTypeValid()) throw new IrmProgramException(NanoError.CANT_TEACH_FROM_EMPTY_PROJECT);
    IrmApplicationFile file = buildApplicationFile(buildTeachCommands(), args != null && args.getNanoCommandsToBeEncrypted(), compressionType);
    BIrmBacnetDevice device = getIrmBacnetDevice();
    ApplicationFileDownloadHandler handler = new ApplicationFileDownloadHandler(device, job);
    if (device != null) device.setApplicationFileDownloadHandler(handler);   // a batch reads the controller's answer through the device
    if (!autoSwappedIn)   // a batch swaps an auto-swapped-in device out again first, then writes the file through that handler
    {
      handler.writeApplicationFile(file, compressionType != null && compressionType != BCompressionTypeEnum.noCompression, encryption);
    }
    if (!isBatch)
    {
      handler.readAndParseResponse(file, APP_FILE_RESPONSE_RETRIES, false, job);
      afterTeach(program);
    }
    return file;
  }

  /** Builds the application file of the project and stores it under the station home. */
  public void runGenerateApplicationFile(BFileGenerationArguments args) throws Exception
  {
    IrmApplicationFile file = buildApplicationFile(buildTeachCommands(), args.getNanoCommandsToBeEncrypted(), args.getCompressionType());
    ByteBuffer out = new ByteBuffer();
    out.setBigEndian(false);
    file.encode(out, file.getDataByteBuffer().toByteArray());
    File dir = new File(Sys.getStationHome(), "irmApplicationFiles");
    if (!dir.isDirectory() && !dir.mkdirs()) throw new IrmProgramException(NanoError.APPLICATION_FILE_WRITE_FAILED);
    try (OutputStream os = new FileOutputStream(new File(dir, SlotPath.escape(currentDeviceName()) + ".app")))
    {
      os.write(out.toByteArray(), 0, out.getLength());
    }
  }

  private IrmApplicationFile buildApplicationFile(List<NanoCmd> cmds, boolean encryptCmds, BCompressionTypeEnum compression) throws Exception
  {
    BIrmProgram program = requireProgram();
    IrmApplicationFile file = new IrmApplicationFile();
    ByteBuffer data = new ByteBuffer();
    data.setBigEndian(false);
    List<IrmApplicationFileNanoCmdStruct> structs = new ArrayList<>();
    for (int i = 0; i < cmds.size(); i++)
    {
      ByteBuffer one = new ByteBuffer();
      one.setBigEndian(false);
      cmds.get(i).encode(one);
      IrmApplicationFileNanoCmdStruct s = new IrmApplicationFileNanoCmdStruct();
      s.setNanoCmdIndex(i);
      s.setNanoCmdLength(one.getLength());
      s.setNanoCmd(cmds.get(i));
      s.encode(program, data, encryptCmds);
      structs.add(s);
    }
    byte[] bytes = data.toByteArray();
    String name = getApplicationDetails().getApplicationName();
    file.setNanoCmdsList(structs);
    file.setTotalNanoCommands(structs.size());
    file.setDataByteBuffer(data);
    file.setTotalDataLength(data.getLength());
    file.setTotalDataCRC(CRCCalculator.calculateCRC(bytes, data.getLength()));
    file.setFunctionBlockFamilyType(NanoFbFactory.NANO_CONTROL_FAMILY_ID);   // the controller refuses files of another family
    file.setIsNanoCommandsEncrypted(encryptCmds ? 1 : 0);
    file.setCompressionType(compression == null || compression == BCompressionTypeEnum.noCompression ? 0 : compression.getOrdinal());
    file.setApplicationName(name);
    file.setApplicationNameLength(name.length());
    file.setFileCreationTimeStamp((int)(System.currentTimeMillis() / 1000L));
    ByteBuffer header = new ByteBuffer();
    header.setBigEndian(false);
    file.encodeAllExceptLengthCrcAndNanoCmds(header);
    file.setHeaderLength(header.getLength() + 4);
    file.setHeaderCRC(CRCCalculator.calculateCRC(header));
    return file;
  }

  /**
   * Replaces the project by the application of the controller: all controls with their names,
   * positions, client data and parameters, then their links.
   */
  public void runLearnFromController(BJob job) throws Exception
  {
    BIrmProgram program = requireProgram();
    List<NanoChildDescriptor> root = new ArrayList<>();
    if (!getChildren(getNanoProtocolService(), null, root))
    {
      throw new IrmProgramException(NanoError.CANT_UPDATE_FROM_EMPTY_CONTROLLER, "", new Object[] {currentDeviceName()});
    }
    for (Property p : program.getDynamicPropertiesArray())
    {
      if (program.get(p) instanceof BINanoControl) program.remove(p, learnFromControllerContext);
    }
    Map<NanoOrd, NanoChildDetails> links = new LinkedHashMap<>();
    learnFolder(program, NanoOrd.root(), links, job);
    for (Map.Entry<NanoOrd, NanoChildDetails> e : links.entrySet()) learnLinks(e.getKey(), e.getValue());
    if (!root.isEmpty()) program.nx().setNanoCrc(root.get(0).getControlCrc(), root.get(0).getUiCrc());
    if (getApplicationType().isEmpty()) setApplicationType(Radix32.generateRandom());
    BIrmBacnetDevice device = getIrmBacnetDevice();
    if (device != null) device.setControllerEmpty(false);
    CommonIRMOperationOption option = new CommonIRMOperationOption();
    option.setUpdateCrcForUpdateSyncState(true);
    performCommonIRMOperations(option);
  }

  private void learnFolder(BIrmFolder folder, NanoOrd base, Map<NanoOrd, NanoChildDetails> links, BJob job) throws Exception
  {
    List<NanoChildDescriptor> children = runGetChildren(base);
    if (children.isEmpty()) return;
    List<NanoOrd> ords = new ArrayList<>();
    for (NanoChildDescriptor d : children) ords.add(d.getOrd());
    Map<NanoOrd, NanoChildDetails> details = new HashMap<>();
    NanoCmd reply = send(new NanoCmdGetChildrenDetails(ords, NanoDetailOptions.getReadDetailOptions()));
    if (reply instanceof NanoCmdGetChildrenDetails && ((NanoCmdGetChildrenDetails)reply).getChildrenDetails() != null)
    {
      for (NanoChildDetails d : ((NanoCmdGetChildrenDetails)reply).getChildrenDetails()) details.put(plainOrd(d.getOrd()), d);
    }
    int predecessor = 0;
    for (NanoChildDescriptor child : children)
    {
      checkCancel(job);
      NanoOrd ord = plainOrd(child.getOrd());
      int typeId = child.getType() == null ? 0 : child.getType().getTypeId();
      BINanoControl c = typeId == NanoCtrlType.TYPE_ID_FOLDER ? new BIrmFolder()
          : NanoFbFactory.createNanoFunctionBlock(NanoFbFactory.NANO_CONTROL_FAMILY_ID, typeId);
      if (c == null)
      {
        LOG.warning(currentDeviceName() + ": unknown control type " + typeId + " at " + ord);
        continue;
      }
      c.nx().setNanoBreadcrumb(ord.getLastBreadCrumb());
      c.nx().setNanoPredecessor(predecessor);
      predecessor = ord.getLastBreadCrumb();
      NanoChildDetails d = details.get(ord);
      String name = d != null && d.getName() != null && !d.getName().isEmpty() ? d.getName() : "item" + ord.getLastBreadCrumb();
      folder.add(SlotPath.escape(name) + "?", (BValue)c, learnFromControllerContext);
      if (d != null) applyDetails(c, d);
      c.nx().setNanoCrc(child.getControlCrc(), child.getUiCrc());
      if (c instanceof BIrmFolder) learnFolder((BIrmFolder)c, ord, links, job);
      else if (d != null && d.getLinks() != null && !d.getLinks().isEmpty()) links.put(ord, d);
    }
  }

  private static void applyDetails(BINanoControl c, NanoChildDetails d)
  {
    if (d.getCords() != null) c.nx().setNanoCords(d.getCords());
    if (d.getClientData() != null && !d.getClientData().isEmpty()) c.decodeAndSetClientData(d.getClientData());
    if (c instanceof BNanoFunctionBlock)
    {
      BNanoFunctionBlock fb = (BNanoFunctionBlock)c;
      if (d.getParameterValues() != null) fb.setParameterValues(d.getParameterValues());
      if (d.getOutputNegateFlags() != null && d.getInputNegateFlags() != null) fb.setNegateFlags(d.getOutputNegateFlags(), d.getInputNegateFlags());
      if (d.getOutSaveSlotIndexList() != null) fb.setOutSaveFieldList(d.getOutSaveSlotIndexList());
      if (fb instanceof BEnumSchedule && d.getConfigData() != null) ((BEnumSchedule)fb).getScheduleConfig().decodeScheduleConfigData(fb, d.getConfigData(), learnFromControllerContext);
      if (fb instanceof BCalendar && d.getConfigData() != null) ((BCalendar)fb).getCalendarConfig().decodeCalenderConfigData(fb, d.getConfigData(), learnFromControllerContext);
    }
  }

  private void learnLinks(NanoOrd targetOrd, NanoChildDetails d)
  {
    BINanoControl target = getIrmComponent(targetOrd);
    if (!(target instanceof BNanoFunctionBlock)) return;
    BNanoFunctionBlock fb = (BNanoFunctionBlock)target;
    for (NanoInputReference ref : d.getLinks())
    {
      BINanoControl source = getIrmComponent(ref.getSourceReference());
      if (!(source instanceof BNanoFunctionBlock)) continue;
      Property srcSlot = ((BNanoFunctionBlock)source).getNanoValueSlot(ref.getSourceSlotIdx(), SlotDirection.OUTPUTS);
      Property tgtSlot = fb.getNanoValueSlot(ref.getTargetSlotIdx(), SlotDirection.INPUTS);
      if (srcSlot == null || tgtSlot == null) continue;
      BLink link = fb.makeLink(source.comp(), srcSlot, tgtSlot, learnFromControllerContext);
      fb.add("link?", link, learnFromControllerContext);
      link.activate();
    }
  }

  /** Creates a block in the controller (immediate mode), with its links when asked. */
  public void runCreateChild(BIrmFolder folder, BNanoFunctionBlock fb, Context context, boolean withLinks) throws Exception
  {
    createChild(folder, fb, withLinks);
  }

  /** Sends the link commands prepared for IO terminals. */
  public void runSetLinksForIOTerminals(List<IrmTerminalLinksData> linksData) throws Exception
  {
    for (IrmTerminalLinksData d : linksData) if (d.getNanoCmd() != null) send(d.getNanoCmd());
  }

  /** Reads the BACnet parameters of the controller into the project. */
  public void runSyncBacnetParametersFromDeviceToApplication(BJob job) throws Exception
  {
    new SyncBacnetParamsFromDeviceToApplication(this, job).runSyncBacnetParametersFromDeviceToApplication();
  }

  /** Reads a file of the controller, trying up to the given number of times. */
  public byte[] readBacnetFile(int fileId, int retries) throws Exception
  {
    NanoFileReadWriteHelper helper = new NanoFileReadWriteHelper(getIrmBacnetDevice());
    for (int i = 0; i < Math.max(1, retries); i++)
    {
      ByteBuffer data = helper.readFileFromFirmwareWithId(fileId);
      if (data != null && data.getLength() > 0) return Arrays.copyOf(data.toByteArray(), data.getLength());
    }
    throw new IrmProgramException(NanoError.FILE_NOT_FOUND_ON_CONTROLLER);
  }

  /**
   * Sends a new wall module proxy file, the file of that name in the station's ProxyFile folder, to the
   * controller's wall module proxy file; once the controller holds it, the callback learns which file was sent.
   */
  public void sendNewProxyFile(BINanoControl member, String newProxyFile, BiConsumer<BINanoControl, String> onSent) throws Exception
  {
    File file = new File(new File(Sys.getStationHome(), BIrmBacnetDevice.PROXY_FILE_FOLDER), newProxyFile);
    ByteBuffer data = new ByteBuffer(Files.readAllBytes(file.toPath()));
    new NanoFileReadWriteHelper(getIrmBacnetDevice()).sendFileData(data, WALL_MODULE_PROXY_FILE_ID, true);
    onSent.accept(member, newProxyFile);
  }

  /** Asks the controller to ping the devices on its Sylk bus. */
  public void startPingSylkDevices() throws Exception
  {
    pingSylkDevicesResult = new byte[0];
    send(new NanoCmdGetLocalInterfaceInfo(SYLK_INTERFACE, BSylkPingRequestTypeEnum.START_SYLK_PING));
  }

  /** @return the ping result the controller holds for the Sylk bus. */
  public byte[] getPingSylkDevicesResult() throws Exception
  {
    NanoCmd reply = send(new NanoCmdGetLocalInterfaceInfo(SYLK_INTERFACE, BSylkPingRequestTypeEnum.GET_SYLK_PING_RESULT));
    if (reply instanceof NanoCmdGetLocalInterfaceInfo) pingSylkDevicesResult = ((NanoCmdGetLocalInterfaceInfo)reply).getData();
    return pingSylkDevicesResult;
  }

  // ------------------------------------------------------------------------------------------
  // Static helpers
  // ------------------------------------------------------------------------------------------

  /** @return true for the blocks that stand for hardware: terminals and onboard sensors. */
  public static boolean isPhysicalPoint(BNanoFunctionBlock fb)
  {
    if (fb == null) return false;
    HardwareFunctionBlock hw = HardwareFunctionBlock.fromFunctionBlockId(fb.nx().getNanoFBType().getTypeId());
    return hw != HardwareFunctionBlock.NONE && hw != HardwareFunctionBlock.ID_TERMINAL_SERVICE_PIN && hw != HardwareFunctionBlock.ID_NOTIFICATION_CLASS;
  }

  public static boolean isStateTextSupportedEnumBacnetObjects(BNanoFunctionBlock fb)
  {
    return fb != null && ComponentHelper.isBacnetEnumObject(fb.nx().getNanoFBType().getTypeId());
  }

  public static boolean isStateTextSupportedBooleanBacnetObjects(BNanoFunctionBlock fb)
  {
    return fb != null && ComponentHelper.isBacnetBooleanObject(fb.nx().getNanoFBType().getTypeId());
  }

  /** Logs a link that is added to or removed from the program. */
  public static void printLinkData2(BIrmControlManager manager, boolean added, BComponent owner, BLink link)
  {
    if (!IMMEDIATE_MODE_LOGGER.isLoggable(Level.FINE) || link == null) return;
    IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} link {1} {2}.{3} -> {4}.{5} at {6}",
        manager == null ? "" : manager.currentDeviceName(), added ? "added" : "removed",
        link.getSourceComponent() == null ? "?" : link.getSourceComponent().getName(), link.getSourceSlotName(),
        link.getTargetComponent() == null ? "?" : link.getTargetComponent().getName(), link.getTargetSlotName(),
        owner == null ? "" : owner.getName()));
  }
}
