/*
 * Holds the settings for one network of these controllers and runs the commissioning and
 * bulk-maintenance actions for them. It does its work only under a BHonBacnetDeviceConfig. There
 * it listens for vendor private-transfer messages: service pin broadcasts become BServicePinDevice
 * children, which doGetNextServicePin then hands out one at a time, and device notifications wake
 * threads waiting on BIrmBacnetDevice locks. The file actions stage firmware images and WiFi
 * certificates in folders under the station home. Certificates are encrypted with a key derived
 * from certificatePassword and re-encrypted whenever that password changes. The batch actions
 * collect every BIrmBacnetDevice under the network, including those in nested device folders, and
 * pass them to swap or batch operation jobs, while the static getInstance methods find or create
 * the one config under the device config.
 */
package com.honeywell.irmnano.commiss;

import com.honeywell.devicemanager.bacnet.commission.BHonBacnetDeviceConfig;
import com.honeywell.devicemanager.bacnet.commission.BIHonBacnetConfig;
import com.honeywell.devicemanager.commission.BHonDiscoveryDeviceEx;
import com.honeywell.devicemanager.device.BIHonDevice;
import com.honeywell.irmnano.manager.BFirmwareDownloadJob;
import com.honeywell.honbacnethelper.listener.HonPrivateTransferListener;
import com.honeywell.honbacnethelper.listener.IPrivateTransferClient;
import com.honeywell.irmnano.applicationfile.IrmApplicationFileDownloadInfo;
import com.honeywell.irmnano.config.BFirmwareDownloadConfig;
import com.honeywell.irmnano.enums.BBrandEnum;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.BIrmBatchOperationJob;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.BIrmSetPasswordForEnum;
import com.honeywell.irmnano.manager.BIrmSwapOperationJob;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.network.AesSymmetricCryptographer;
import com.honeywell.irmnano.protocol.ip.BEthernetConfiguration;
import com.honeywell.irmnano.protocol.ip.BIPConfiguration;
import com.honeywell.irmnano.protocol.ip.BIPDeviceDataComponent;
import com.honeywell.irmnano.protocol.ip.BIPSettings;
import com.honeywell.irmnano.protocol.ip.BIPV4PortSettings;
import com.honeywell.irmnano.protocol.ip.BNetworkTimeServerConfiguration;
import com.honeywell.irmnano.protocol.ip.BSyslogServerConfiguration;
import com.honeywell.irmnano.protocol.ip.BWIFIConfiguration;
import com.honeywell.irmnano.protocol.ip.IPConfigurationHandler;
import com.honeywell.irmnano.protocol.ip.enums.BIPInterfaceTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFIEnterpriseEAPTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISecurityTypeEnum;
import com.honeywell.irmnano.util.AutoSwapOutHelper;
import com.honeywell.irmnano.util.BBLEPasscodeEnum;
import com.honeywell.irmnano.util.BGenerateBalancingReportArguments;
import com.honeywell.irmnano.util.BIrmConfigSetPasswordArgs;
import com.honeywell.irmnano.util.BIrmResetPasswordArgs;
import com.honeywell.irmnano.util.BMACAddressConfigurationArgs;
import com.honeywell.irmnano.util.BReportGenerationParameterEnum;
import com.honeywell.irmnano.util.BTeachParameterEnum;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.FirmwareFileDownloadHandler;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.TextArray;
import com.tridium.bacnet.job.BDiscoveryDevice;
import com.tridium.sys.station.Station;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.AccessController;
import java.security.GeneralSecurityException;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetDeviceFolder;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.bacnet.enums.BBacnetSegmentation;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDriverContainer;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.job.BJobService;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.IPropertyValidator;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.Validatable;
import javax.baja.units.BUnit;
import javax.baja.util.BUuid;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;
import javax.crypto.spec.SecretKeySpec;

/**
 * <h1>BIrmConfig</h1>
 * <p>
 * This is a Singleton class for Nano configurations. Device ID ranges
 * are stored here.
 */
// @formatter:off
@NiagaraType
@NiagaraProperties({
		// The annotations declare the slots that the generated regions below implement;
		// getInstance copies idRangeMin and idRangeMax onto the device config whenever it migrates
		// a config that sits directly under the network.
		@NiagaraProperty(name = "idRangeMin", type = "baja:Integer", defaultValue = "BInteger.make(5)", facets = {
				@Facet(name = "BFacets.MIN", value = "BInteger.make(0)"),
				@Facet(name = "BFacets.MAX", value = "BInteger.make(4194302)") }, flags = 5),
		@NiagaraProperty(name = "idRangeMax", type = "baja:Integer", defaultValue = "BInteger.make(9999)", facets = {
				@Facet(name = "BFacets.MIN", value = "BInteger.make(0)"),
				@Facet(name = "BFacets.MAX", value = "BInteger.make(4194302)") }, flags = 5),
		@NiagaraProperty(name = "teachModifiedController", type = "baja:Boolean", defaultValue = "BBoolean.FALSE", facets = {
				@Facet(name = "BFacets.FALSE_TEXT", value = "BString.make(\"Deny\")"),
				@Facet(name = "BFacets.TRUE_TEXT", value = "BString.make(\"Allow\")") }),
		@NiagaraProperty(name = "inconsistentProgramCheck", type = "baja:Boolean", defaultValue = "BBoolean.TRUE"),
		@NiagaraProperty(name = "lastSelectedTeachOption", type = "BTeachParameterEnum", defaultValue = "BTeachParameterEnum.DEFAULT"),
		@NiagaraProperty(name = "MACAddressConfigurations", type = "BMACAddressConfigurationArgs", defaultValue = "new BMACAddressConfigurationArgs()", flags = 4),
		@NiagaraProperty(name = "bLEConfigurationPortEnabled", type = "baja:Boolean", defaultValue = "BBoolean.TRUE", facets = {
				@Facet(name = "BFacets.FALSE_TEXT", value = "BString.make(\"Disable\")"),
				@Facet(name = "BFacets.TRUE_TEXT", value = "BString.make(\"Enable\")") }, flags = 4),
		@NiagaraProperty(name = "previousBLEGenerateNewPasscodeSelection", type = "BBLEPasscodeEnum", defaultValue = "BBLEPasscodeEnum.DEFAULT", flags = 4),
		@NiagaraProperty(name = "bLEConfigurationPasscode", type = "String", defaultValue = "\"00000000\"", flags = 4),
		@NiagaraProperty(name = "lastSelectedBalancingReportOption", type = "BReportGenerationParameterEnum", defaultValue = "BReportGenerationParameterEnum.DEFAULT", flags = 4),
		@NiagaraProperty(name = "swapInHeapMemoryUsageLimit", type = "baja:Double", defaultValue = "BDouble.make(70)", facets = {
				@Facet(name = "BFacets.MIN", value = "BDouble.make(0)"),
				@Facet(name = "BFacets.MAX", value = "BDouble.make(100)"),
				@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")") }),
		@NiagaraProperty(name = "autoSwapEnable", type = "boolean", defaultValue = "false"),
		@NiagaraProperty(name = "ioMigrationEnabled", type = "boolean", defaultValue = "true"),
		@NiagaraProperty(name = "jobIsRunning", type = "boolean", defaultValue = "false", flags = 7),
		@NiagaraProperty(name = "waitTime", type = "int", defaultValue = "120", facets = {
				@Facet(name = "BFacets.MIN", value = "BDouble.make(30)"),
				@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")") }, flags = 5),
		@NiagaraProperty(name = "fwDownloadWaitTime", type = "int", defaultValue = "30", flags = 4, facets = {
				@Facet(name = "BFacets.MIN", value = "BDouble.make(30)"),
				@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")") }),
		@NiagaraProperty(name = "peripheralWaitTime", type = "int", defaultValue = "120", facets = {
				@Facet(name = "BFacets.MIN", value = "BDouble.make(60)"),
				@Facet(name = "BFacets.MAX", value = "BDouble.make(300)"),
				@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")") }),
		@NiagaraProperty(name = "certificatePassword", type = "BPassword", defaultValue = "BPassword.make(\"\")"),
		@NiagaraProperty(name = "parameterPassThruValueUpdateWaitTime", type = "int", defaultValue = "90", facets = {
				@Facet(name = "BFacets.MIN", value = "BDouble.make(3)"),
				@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")") }, flags = 4) })
@NiagaraActions({
		// Each action declared here has a public wrapper below that only calls invoke, and a
		// do-prefixed handler further down that carries the real work; callers that use the
		// wrapper go through the action machinery rather than calling the handler directly.
		@NiagaraAction(name = "addSerialNumber", parameterType = "honIrmConfig:ServicePinDevice", defaultValue = "BServicePinDevice.DEFAULT"),
		@NiagaraAction(name = "getNextServicePin", returnType = "honeywellDeviceManager:HonDiscoveryDeviceEx", flags = 4),
		@NiagaraAction(name = "submitFirmwareDownloadJob", returnType = "baja:Ord", parameterType = "baja:FirmwareDownloadConfigVector", defaultValue = "new BFirmwareDownloadConfigVector()", flags = 4),
		@NiagaraAction(name = "copyBinaryString", returnType = "baja:String", parameterType = "baja:FirmwareDownloadConfig ", defaultValue = "BFirmwareDownloadConfig.make()", flags = 4),
		@NiagaraAction(name = "initiateFirmwareFileCopy", returnType = "baja:String", parameterType = "baja:String", defaultValue = "BString.DEFAULT", flags = 4),
		@NiagaraAction(name = "swapOut"),
		@NiagaraAction(name = "swapIn"),
		@NiagaraAction(name = "setControllerPassword", parameterType = "BIrmConfigSetPasswordArgs", defaultValue = "new BIrmConfigSetPasswordArgs()", flags = 16),
		@NiagaraAction(name = "resetToolPassword", parameterType = "BIrmResetPasswordArgs", defaultValue = "new BIrmResetPasswordArgs()", flags = 16),
		@NiagaraAction(name = "updateMACAddressConfigurations", parameterType = "BMACAddressConfigurationArgs", defaultValue = "new BMACAddressConfigurationArgs()", flags = 16),
		@NiagaraAction(name = "generateBalancingReport", parameterType = "BGenerateBalancingReportArguments", defaultValue = "new BGenerateBalancingReportArguments()", flags = 16),
		@NiagaraAction(name = "updateIpBatchTableComponent", returnType = "BVector", parameterType = "BVector", defaultValue = "new BVector()", flags = 4), 
		@NiagaraAction(name = "getDeviceRelativeOrdAndIPAddressOfNetworkIrmDevices", returnType = "BVector", flags = 4),
		@NiagaraAction(name = "deleteFirmwareFilesInStation", returnType = "BBoolean", flags = 4),
		@NiagaraAction(name = "initiateWiFiCertificateCopy", returnType = "baja:String", parameterType = "baja:String", defaultValue = "BString.DEFAULT", flags = 4), 
		@NiagaraAction(name = "copyWiFiCertificate", returnType = "baja:String", parameterType = "baja:Vector", defaultValue = "new BVector()", flags = 4),
		@NiagaraAction(name = "checkWiFiCertificateDecrypted", returnType = "baja:Boolean", parameterType = "baja:String", defaultValue = "BString.DEFAULT", flags = 4), 
		@NiagaraAction(name = "cleanUpUnusedWiFiCertificates", flags = 20),
		@NiagaraAction(name = "encryptWiFiCertificate", returnType = "baja:String", parameterType = "baja:String", defaultValue = "BString.DEFAULT", flags = 4),
		@NiagaraAction(name = "validateCertificatePassword", returnType = "baja:String", flags = 4)})
//@formatter:on
public class BIrmConfig extends BComponent implements BIHonBacnetConfig, IPrivateTransferClient {

    //region Property "idRangeMin"

    public static final Property idRangeMin = newProperty(5, BInteger.make(5).getInt(),
            BFacets.make(BFacets.make("min", BInteger.make(0)), BFacets.make("max", BInteger.make(4194302))));

    // Lower end of the device instance range; its facets bound editor input to 0 through 4194302,
    // the same bounds as idRangeMax.
    public int getIdRangeMin() {
        return getInt(idRangeMin);
    }

    public void setIdRangeMin(int v) {
        setInt(idRangeMin, v, null);
    }

    //endregion Property "idRangeMin"

    //region Property "idRangeMax"

    public static final Property idRangeMax = newProperty(5, BInteger.make(9999).getInt(),
            BFacets.make(BFacets.make("min", BInteger.make(0)), BFacets.make("max", BInteger.make(4194302))));

    // isIdTaken reads the range maximum from the device config rather than from this property, so
    // this value affects it only after getInstance has copied it there.
    public int getIdRangeMax() {
        return getInt(idRangeMax);
    }

    public void setIdRangeMax(int v) {
        setInt(idRangeMax, v, null);
    }

    //endregion Property "idRangeMax"

    //region Property "teachModifiedController"

    public static final Property teachModifiedController = newProperty(0, BBoolean.FALSE.getBoolean(),
            BFacets.make(BFacets.make("falseText", BString.make("Deny")),
                    BFacets.make("trueText", BString.make("Allow"))));

    // The facets only relabel the boolean as Allow or Deny in editors; the stored value stays a
    // plain boolean.
    public boolean getTeachModifiedController() {
        return getBoolean(teachModifiedController);
    }

    public void setTeachModifiedController(boolean v) {
        setBoolean(teachModifiedController, v, null);
    }

    //endregion Property "teachModifiedController"

    //region Property "inconsistentProgramCheck"

    public static final Property inconsistentProgramCheck = newProperty(0, BBoolean.TRUE.getBoolean(), null);

    public boolean getInconsistentProgramCheck() {
        return getBoolean(inconsistentProgramCheck);
    }

    public void setInconsistentProgramCheck(boolean v) {
        setBoolean(inconsistentProgramCheck, v, null);
    }

    //endregion Property "inconsistentProgramCheck"

    //region Property "lastSelectedTeachOption"

    public static final Property lastSelectedTeachOption = newProperty(0, BTeachParameterEnum.DEFAULT, null);

    public BTeachParameterEnum getLastSelectedTeachOption() {
        return (BTeachParameterEnum) get(lastSelectedTeachOption);
    }

    public void setLastSelectedTeachOption(BTeachParameterEnum v) {
        set(lastSelectedTeachOption, v, null);
    }

    //endregion Property "lastSelectedTeachOption"

    //region Property "MACAddressConfigurations"

    public static final Property MACAddressConfigurations = newProperty(4, new BMACAddressConfigurationArgs(), null);

    public BMACAddressConfigurationArgs getMACAddressConfigurations() {
        return (BMACAddressConfigurationArgs) get(MACAddressConfigurations);
    }

    public void setMACAddressConfigurations(BMACAddressConfigurationArgs v) {
        set(MACAddressConfigurations, v, null);
    }

    //endregion Property "MACAddressConfigurations"

    //region Property "bLEConfigurationPortEnabled"

    public static final Property bLEConfigurationPortEnabled = newProperty(4, BBoolean.TRUE.getBoolean(),
            BFacets.make(BFacets.make("falseText", BString.make("Disable")),
                    BFacets.make("trueText", BString.make("Enable"))));

    // The facets relabel this boolean as Enable or Disable in editors; nothing in this component
    // reads it.
    public boolean getBLEConfigurationPortEnabled() {
        return getBoolean(bLEConfigurationPortEnabled);
    }

    public void setBLEConfigurationPortEnabled(boolean v) {
        setBoolean(bLEConfigurationPortEnabled, v, null);
    }

    //endregion Property "bLEConfigurationPortEnabled"

    //region Property "previousBLEGenerateNewPasscodeSelection"

    public static final Property previousBLEGenerateNewPasscodeSelection = newProperty(4, BBLEPasscodeEnum.DEFAULT,
            null);

    public BBLEPasscodeEnum getPreviousBLEGenerateNewPasscodeSelection() {
        return (BBLEPasscodeEnum) get(previousBLEGenerateNewPasscodeSelection);
    }

    public void setPreviousBLEGenerateNewPasscodeSelection(BBLEPasscodeEnum v) {
        set(previousBLEGenerateNewPasscodeSelection, v, null);
    }

    //endregion Property "previousBLEGenerateNewPasscodeSelection"

    //region Property "bLEConfigurationPasscode"

    public static final Property bLEConfigurationPasscode = newProperty(4, "00000000", null);

    public String getBLEConfigurationPasscode() {
        return getString(bLEConfigurationPasscode);
    }

    public void setBLEConfigurationPasscode(String v) {
        setString(bLEConfigurationPasscode, v, null);
    }

    //endregion Property "bLEConfigurationPasscode"

    //region Property "lastSelectedBalancingReportOption"

    public static final Property lastSelectedBalancingReportOption = newProperty(4,
            BReportGenerationParameterEnum.DEFAULT, null);

    public BReportGenerationParameterEnum getLastSelectedBalancingReportOption() {
        return (BReportGenerationParameterEnum) get(lastSelectedBalancingReportOption);
    }

    public void setLastSelectedBalancingReportOption(BReportGenerationParameterEnum v) {
        set(lastSelectedBalancingReportOption, v, null);
    }

    //endregion Property "lastSelectedBalancingReportOption"

    //region Property "swapInHeapMemoryUsageLimit"

    public static final Property swapInHeapMemoryUsageLimit = newProperty(0, BDouble.make(70.0).getDouble(),
            BFacets.make(BFacets.make(BFacets.make("min", BDouble.make(0.0)), BFacets.make("max", BDouble.make(100.0))),
                    BFacets.make("units", BUnit.getUnit("percent"))));

    // Percentage with facets from 0 to 100 and a default of 70; nothing in this component reads
    // it.
    public double getSwapInHeapMemoryUsageLimit() {
        return getDouble(swapInHeapMemoryUsageLimit);
    }

    public void setSwapInHeapMemoryUsageLimit(double v) {
        setDouble(swapInHeapMemoryUsageLimit, v, null);
    }

    //endregion Property "swapInHeapMemoryUsageLimit"

    //region Property "autoSwapEnable"

    public static final Property autoSwapEnable = newProperty(0, false, null);

    // changed() reacts to any write of this property outside decoding by having AutoSwapOutHelper
    // update the program flags of every IRM device in the network.
    public boolean getAutoSwapEnable() {
        return getBoolean(autoSwapEnable);
    }

    public void setAutoSwapEnable(boolean v) {
        setBoolean(autoSwapEnable, v, null);
    }

    //endregion Property "autoSwapEnable"

    //region Property "ioMigrationEnabled"

    public static final Property ioMigrationEnabled = newProperty(0, true, null);

    public boolean getIoMigrationEnabled() {
        return getBoolean(ioMigrationEnabled);
    }

    public void setIoMigrationEnabled(boolean v) {
        setBoolean(ioMigrationEnabled, v, null);
    }

    //endregion Property "ioMigrationEnabled"

    //region Property "jobIsRunning"

    public static final Property jobIsRunning = newProperty(7, false, null);

    public boolean getJobIsRunning() {
        return getBoolean(jobIsRunning);
    }

    public void setJobIsRunning(boolean v) {
        setBoolean(jobIsRunning, v, null);
    }

    //endregion Property "jobIsRunning"

    //region Property "waitTime"

    public static final Property waitTime = newProperty(5, 120,
            BFacets.make(BFacets.make("min", BDouble.make(30.0)), BFacets.make("units", BUnit.getUnit("second"))));

    // Seconds, with a facet minimum of 30 and a default of 120; the facet limits editor input only
    // and is not checked by the setter.
    public int getWaitTime() {
        return getInt(waitTime);
    }

    public void setWaitTime(int v) {
        setInt(waitTime, v, null);
    }

    //endregion Property "waitTime"

    //region Property "fwDownloadWaitTime"

    public static final Property fwDownloadWaitTime = newProperty(4, 30,
            BFacets.make(BFacets.make("min", BDouble.make(30.0)), BFacets.make("units", BUnit.getUnit("second"))));

    // The default of 30 equals the facet minimum, so an editor cannot lower it further.
    public int getFwDownloadWaitTime() {
        return getInt(fwDownloadWaitTime);
    }

    public void setFwDownloadWaitTime(int v) {
        setInt(fwDownloadWaitTime, v, null);
    }

    //endregion Property "fwDownloadWaitTime"

    //region Property "peripheralWaitTime"

    public static final Property peripheralWaitTime = newProperty(0, 120,
            BFacets.make(BFacets.make(BFacets.make("min", BDouble.make(60.0)), BFacets.make("max", BDouble.make(300.0))),
                    BFacets.make("units", BUnit.getUnit("second"))));

    // Seconds, bounded by facets to the range 60 through 300 for editor input.
    public int getPeripheralWaitTime() {
        return getInt(peripheralWaitTime);
    }

    public void setPeripheralWaitTime(int v) {
        setInt(peripheralWaitTime, v, null);
    }

    //endregion Property "peripheralWaitTime"

    //region Property "certificatePassword"

    public static final Property certificatePassword = newProperty(0, BPassword.make(""), null);

    // Source of the AES key for the stored WiFi certificates. started() fills it with a random
    // UUID when it is empty, the validator rejects an empty value or one longer than 63
    // characters, and changed() re-encrypts every certificate file when it changes.
    public BPassword getCertificatePassword() {
        return (BPassword) get(certificatePassword);
    }

    public void setCertificatePassword(BPassword v) {
        set(certificatePassword, v, null);
    }

    //endregion Property "certificatePassword"

    //region Property "parameterPassThruValueUpdateWaitTime"

    public static final Property parameterPassThruValueUpdateWaitTime = newProperty(4, 90,
            BFacets.make(BFacets.make("min", BDouble.make(3.0)), BFacets.make("units", BUnit.getUnit("second"))));

    // Seconds, with a facet minimum of 3 and a default of 90.
    public int getParameterPassThruValueUpdateWaitTime() {
        return getInt(parameterPassThruValueUpdateWaitTime);
    }

    public void setParameterPassThruValueUpdateWaitTime(int v) {
        setInt(parameterPassThruValueUpdateWaitTime, v, null);
    }

    //endregion Property "parameterPassThruValueUpdateWaitTime"

    //region Actions

    public static final Action addSerialNumber = newAction(0, BServicePinDevice.DEFAULT, null);

    // Handled by doAddSerialNumber, which adds the pin as a child named by its escaped serial
    // number when either serial format is recognised.
    public void addSerialNumber(BServicePinDevice parameter) {
        invoke(addSerialNumber, parameter, null);
    }

    public static final Action getNextServicePin = newAction(4, null);

    // Returns null once the cursor over service pin children is used up; the next call after that
    // starts again from the first child.
    public BHonDiscoveryDeviceEx getNextServicePin() {
        return (BHonDiscoveryDeviceEx) invoke(getNextServicePin, null, null);
    }

    public static final Action submitFirmwareDownloadJob = newAction(4, new BFirmwareDownloadConfigVector(), null);

    // The returned ord points at the submitted BFirmwareDownloadJob, so the caller can follow its
    // progress.
    public BOrd submitFirmwareDownloadJob(BFirmwareDownloadConfigVector parameter) {
        return (BOrd) invoke(submitFirmwareDownloadJob, parameter, null);
    }

    public static final Action copyBinaryString = newAction(4, BFirmwareDownloadConfig.make(), null);

    public BString copyBinaryString(BFirmwareDownloadConfig parameter) {
        return (BString) invoke(copyBinaryString, parameter, null);
    }

    public static final Action initiateFirmwareFileCopy = newAction(4, BString.DEFAULT, null);

    // Has to be called before the copyBinaryString chunks, because it creates the empty file that
    // those chunks are appended to.
    public BString initiateFirmwareFileCopy(BString parameter) {
        return (BString) invoke(initiateFirmwareFileCopy, parameter, null);
    }

    public static final Action swapOut = newAction(0, null);

    public void swapOut() {
        invoke(swapOut, null, null);
    }

    public static final Action swapIn = newAction(0, null);

    public void swapIn() {
        invoke(swapIn, null, null);
    }

    public static final Action setControllerPassword = newAction(16, new BIrmConfigSetPasswordArgs(), null);

    public void setControllerPassword(BIrmConfigSetPasswordArgs parameter) {
        invoke(setControllerPassword, parameter, null);
    }

    public static final Action resetToolPassword = newAction(16, new BIrmResetPasswordArgs(), null);

    public void resetToolPassword(BIrmResetPasswordArgs parameter) {
        invoke(resetToolPassword, parameter, null);
    }

    public static final Action updateMACAddressConfigurations = newAction(16, new BMACAddressConfigurationArgs(), null);

    public void updateMACAddressConfigurations(BMACAddressConfigurationArgs parameter) {
        invoke(updateMACAddressConfigurations, parameter, null);
    }

    public static final Action generateBalancingReport = newAction(16, new BGenerateBalancingReportArguments(), null);

    public void generateBalancingReport(BGenerateBalancingReportArguments parameter) {
        invoke(generateBalancingReport, parameter, null);
    }

    public static final Action updateIpBatchTableComponent = newAction(4, new BVector(), null);

    public BVector updateIpBatchTableComponent(BVector parameter) {
        return (BVector) invoke(updateIpBatchTableComponent, parameter, null);
    }

    public static final Action getDeviceRelativeOrdAndIPAddressOfNetworkIrmDevices = newAction(4, null);

    public BVector getDeviceRelativeOrdAndIPAddressOfNetworkIrmDevices() {
        return (BVector) invoke(getDeviceRelativeOrdAndIPAddressOfNetworkIrmDevices, null, null);
    }

    public static final Action deleteFirmwareFilesInStation = newAction(4, null);

    public BBoolean deleteFirmwareFilesInStation() {
        return (BBoolean) invoke(deleteFirmwareFilesInStation, null, null);
    }

    public static final Action initiateWiFiCertificateCopy = newAction(4, BString.DEFAULT, null);

    // The returned string is the file name actually created, which may carry a numeric suffix;
    // later copy, check and encrypt calls must use that name.
    public BString initiateWiFiCertificateCopy(BString parameter) {
        return (BString) invoke(initiateWiFiCertificateCopy, parameter, null);
    }

    public static final Action copyWiFiCertificate = newAction(4, new BVector(), null);

    public BString copyWiFiCertificate(BVector parameter) {
        return (BString) invoke(copyWiFiCertificate, parameter, null);
    }

    public static final Action checkWiFiCertificateDecrypted = newAction(4, BString.DEFAULT, null);

    public BBoolean checkWiFiCertificateDecrypted(BString parameter) {
        return (BBoolean) invoke(checkWiFiCertificateDecrypted, parameter, null);
    }

    public static final Action cleanUpUnusedWiFiCertificates = newAction(20, null);

    // Besides manual invocation, the timer set up by performWiFiCertificatesCleanUp calls this
    // five minutes after start and then weekly.
    public void cleanUpUnusedWiFiCertificates() {
        invoke(cleanUpUnusedWiFiCertificates, null, null);
    }

    public static final Action encryptWiFiCertificate = newAction(4, BString.DEFAULT, null);

    public BString encryptWiFiCertificate(BString parameter) {
        return (BString) invoke(encryptWiFiCertificate, parameter, null);
    }

    public static final Action validateCertificatePassword = newAction(4, null);

    public BString validateCertificatePassword() {
        // Returns an empty string when the stored password passes both checks, and otherwise the
        // localized error text.
        return (BString) invoke(validateCertificatePassword, null, null);
    }

    //endregion Actions

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BIrmConfig.class);

    //endregion Type

    @Override
    public boolean isParentLegal(BComponent parent) {
        // Outside a running station any parent is accepted, so the component can be built and
        // moved freely offline.
        if (!Sys.isStation()) {
            return true;
        }

        if (parent instanceof BHonBacnetDeviceConfig) {
            return true;
        }

        // Inside a station a wrong parent throws instead of returning false, so the add or move
        // fails with a program error and not a silent refusal.
        throw new IrmProgramException(NanoError.WRONG_PARENT_FOR_IDMAKER);
    }

    protected static final BIcon icon = BIcon.std("widgets/ellipse.png");

    // Written as the vendor name onto each discovery device built from a service pin.
    private static final String VENDOR_NAME_HON = "Honeywell";

    // Compared with the vendor id of incoming private transfers and discovery devices, and used as
    // the vendor id for the outgoing YouAre broadcast.
    private static final int VENDOR_ID_HON = 17;
    public static final String EXCEPTION_TITLE = "BIrmConfig.EXCEPTION_TITLE";

    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    // Service id under which started() registers this component with the shared private-transfer
    // listener and stopped() unregisters it.
    private static final int SERVICE_ID_PRIVATE_TRANSFER = 30;
    private static final int SERVICE_ID_IAM = 26;
    // Together with the vendor id, these three service ids decide how a private transfer is
    // handled: receiveUnconfirmedPrivateTransfer dispatches on the first two, and
    // sendUnconfirmedPrivateTransfer sends with the third.
    private static final int SERVICE_ID_IRM_SERIAL = 130;
    private static final int SERVICE_ID_FOR_NOTIFICATION = 161;
    private static final int SERVICE_ID_IRM_YOUARE = 124;
    private static final int BAC_PROP_ID_SERIALNO = 372;
    private static final int MAX_WHOIS_RANGE_PER_SEEK = 10;
    private static final int MIN_FREE_IDS = 3;
    // Timeout value for whois command
    private static final int WHOIS_TIMEOUT = 1000 * 10; // 10 sec
    // Returned by the file copy and encrypt actions when they succeed; every failure returns
    // localized text instead, so callers compare against this exact string.
    public static final String SUCCESS = "SUCCESS";
    // Delay before sending YouAre
    private static final int WAIT_BEFORE_SENDING_YOU_ARE_MS = 1000;

    // In the old serial format the hex serial is widened to a 48-character bit string; bits 0 to 2
    // select the brand and bits 3 to 9 select the model, given as half-open substring ranges.
    private static final int RADIX_HEX = 16;

    private static final int RADIX_BINARY = 2;

    private static final int DEVICE_MODEL_BRAND_START_BIT_INDEX = 0;

    private static final int DEVICE_MODEL_BRAND_END_BIT_INDEX = 3;

    private static final int DEVICE_MODEL_START_BIT_INDEX = 3;

    private static final int DEVICE_MODEL_END_BIT_INDEX = 10;

    // isIdTaken stops scanning once the device config's free id list grows past this many entries.
    private static final int MAX_LIST_SIZE = 500;

    private static final int MIN_LIST_SIZE = 100;

    // The new serial format must be exactly 16 characters, with a year of at least 22, a week from
    // 1 to 52 and a sequence that parses to zero or more.
    private static final int NEW_SERIALNO_SIZE = 16;

    private static final int YEAR = 22;

    private static final int START_WEEK_INDEX = 1;

    private static final int END_WEEK_INDEX = 52;

    private static final int START_SEQUENTIAL_NO = 0;

    // Two-character factory codes accepted at positions 4 and 5 of a new-format serial.
    private static final List<String> FACTORY_LIST = Arrays
            .asList(new String[] { "HS", "TJ", "GE", "GJ", "MX", "JZ", "MN", "QF", "MU", "RM", "YQ" });

    // One-letter brand codes accepted at position 11 of a new-format serial.
    private static final List<String> BRANDS_LIST = Arrays
            .asList(new String[] { "A", "P", "W", "C", "S", "V", "T", "M", "U", "N", "F", "B", "H", "N", "G", "J", "K" });

    private boolean isScanRunning = false;

    // Kept between calls so that each doGetNextServicePin resumes where the previous one stopped;
    // it is closed and set back to null once the children run out.
    private SlotCursor<Property> servicePinCursor;

    // Counts the handed-out pins whose identifier is 0 and so numbers them 1, 2, 3 in cursor
    // order; it goes back to 0 when the cursor is used up.
    private int servicePinRank = 0;

    private final Map<Integer, String> iAmDeviceSerialNumbers = new HashMap<>();

    private static final Lexicon lex = Lexicon.make(BIrmConfig.class);

    // Guarded by listenLock so the save listener is added to the station at most once, however
    // often started and stopped run.
    private boolean listening = false;

    private Object listenLock = new Object();

    // Held during each station-save backup, so two saves never back up the same programs at the
    // same time.
    private Object loadLock = new Object();

    // Filled on demand by getDeviceConfig; code that reads the field directly, such as isIdTaken,
    // must call getDeviceConfig first.
    private BHonBacnetDeviceConfig deviceConfig;

    private static final String DOT = ".";

    private static final String UNDERSCORE = "_";

    private static final int WIFI_CERT_CLEAN_UP_STATION_START_DELAY = 5 * 60 * 1000;  // 5 minutes

    // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int, so Timer.schedule
    // receives a positive delay.
    private static final int WIFI_CERT_CLEAN_UP_WEEKLY_DELAY = 7 * 24 * 60 * 60 * 1000;  // 1 week

    // Used as a marker context: started() sets the generated password with it, and changed() then
    // skips re-encryption, because no file is encrypted under the empty password being replaced.
    private static final Context STARTUP_CONTEXT = new BasicContext();

    public static final String WIFI_CERT_LOG_FOLDER = "wifiCertificatesLog";

    public static final String WIFI_CERT_LOG_FILE = "certLogFile.txt";

    private Timer wifiCertificateCleanUpTimer;

    // The password the certificate files are encrypted with right now; a password change decrypts
    // with this one and then updates it.
    private BPassword previousCertificatePassword;

    // Plain-text copy of a certificate password, written only inside doPrivileged blocks. The
    // validator also writes it for values that are later rejected, so it can briefly hold a
    // rejected value.
    private String certificatePass;
    
    @Override
    public void started() throws Exception {
        // Ignore the component that is not under BHonBacnetDeviceConfig
        if (!(getParent() instanceof BHonBacnetDeviceConfig)) {
            return;
        }

        // Service pin children left from an earlier run are removed first, so the list only shows
        // pins received since this start.
        removeServicePinDevices();
        listenToStationSave();

        // From here on, every private transfer with this service id on the network reaches
        // handleUnconfirmedPrivateTransfer or handleConfirmedPrivateTransfer.
        HonPrivateTransferListener.getInstance().registerListener(getDeviceConfig().getNetwork(), this,
                SERVICE_ID_PRIVATE_TRANSFER);
        
        // The plain value of a BPassword is read inside a privileged action, and the result is
        // kept in certificatePass.
        AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
            certificatePass = getCertificatePassword().getValue();
            return null;
        });

        // A station gets a random UUID as its password on first start; offline copies stay empty.
        // STARTUP_CONTEXT keeps changed() from trying to re-encrypt files under the old empty
        // password.
        if (Sys.isStation() && certificatePass.length() == 0) {
            set(certificatePassword, BPassword.make(BUuid.make().toString()), STARTUP_CONTEXT);
        }
        // Records the password now in effect, which the first later change uses to decrypt the
        // existing files.
        previousCertificatePassword = getCertificatePassword();
    }

    @Override
    public void stopped() throws Exception {
        // Ignore the component that is not under BHonBacnetDeviceConfig
        if (!(getParent() instanceof BHonBacnetDeviceConfig)) {
            return;
        }

        // Mirrors started(): the save listener and the private-transfer registration are removed
        // in the same order they were added.
        revokeListeningSave();

        HonPrivateTransferListener.getInstance().unregisterListener(this, SERVICE_ID_PRIVATE_TRANSFER);
    }

    @Override
    public void descendantsStarted()
            throws Exception {
        super.descendantsStarted();
        // Unlike started(), this runs whatever the parent is. Each call replaces any timer already
        // running and schedules the first cleanup five minutes ahead.
        performWiFiCertificatesCleanUp(WIFI_CERT_CLEAN_UP_STATION_START_DELAY);
        createWiFiCertificateLogFile();
    }

    // The log folder is created if it is missing, and an existing log file is deleted and created
    // again, so the certificate log starts empty each time descendants start. Every failure is
    // logged only at FINEST.
    private void createWiFiCertificateLogFile() {
        String fileName = WIFI_CERT_LOG_FILE;
        LOG.log(Level.FINER, "createWiFiCertificateLogFile started for {0}", fileName);
        String folderName = WIFI_CERT_LOG_FOLDER;
        try {
            Path wifiCertificateFolderPath = Sys.getStationHome().toPath().resolve(folderName);
            if (!wifiCertificateFolderPath.toFile().exists()) {
                wifiCertificateFolderPath = Files.createDirectories(wifiCertificateFolderPath);
            }
            Path wifiCertificateLogFilePath = wifiCertificateFolderPath.resolve(fileName);
            if (!wifiCertificateLogFilePath.toFile().exists()) {
                Files.createFile(wifiCertificateLogFilePath);
            } else {
                Files.delete(wifiCertificateLogFilePath);
                Files.createFile(wifiCertificateLogFilePath);
                LOG.log(Level.FINER, "Wifi certificate log file not created as its already existing in the location");
            }
        } catch (Exception e) {
            LOG.log(Level.FINEST, "Failure occurred while creating file {0} : {1}\n{2}",
                    new Object[]{fileName, e.getMessage(), e});
        }
    }

    // On each station save, the program of every IRM device whose application type is valid is
    // backed up. The finally block logs completion even when a backup throws, and the exception
    // still reaches the station save.
    private Station.SaveListener listener = new Station.SaveListener() {

        @Override
        public void stationSave()
                throws Exception {
            try {
                synchronized (loadLock) {
                    BIrmBacnetDevice[] bacnetDevicesFromNetwork = getAllIrmDevicesInNetwork();
                    for (BIrmBacnetDevice irmDevice : bacnetDevicesFromNetwork) {
                        BIrmProgram irmProgram = irmDevice.getIrmProgram();
                        // Devices with no program or with an invalid application type are skipped,
                        // not backed up.
                        if (null != irmProgram && irmProgram.getControlManager().isApplicationTypeValid()) {
                            irmDevice.backupNanoProgram(false, true);
                        }
                    }
                }
            } finally {
                LOG.log(Level.FINE, LexiconUtil.getLexicon().getText("save.to.flash.is.completed"));
            }
        }

        @Override
        public void stationSaveOk()
                throws Exception {
            LOG.log(Level.FINE, LexiconUtil.getLexicon().getText("irmProgram.successfully.saved"));
        }

        @Override
        public void stationSaveFail(String string)
                throws Exception {
            LOG.log(Level.FINE, LexiconUtil.getLexicon().getText("irmProgram.failed.to.save"));
        }

    };

    @Override
    public BIcon getIcon() {
        return icon;
    }

    /**
     * Register listening to station save
     */
    private void listenToStationSave() {
        // The check and the update of listening happen under one lock, so two concurrent starts
        // cannot both add the listener.
        synchronized (listenLock) {
            if (!listening) {
                Station.addSaveListener(listener);
                listening = true;
            }
        }
    }

    /**
     * Revoke listening to station save
     */
    private void revokeListeningSave() {
        synchronized (listenLock) {
            if (listening) {
                Station.removeSaveListener(listener);
                listening = false;
            }
        }
    }

    // Changes made while decoding, and changes on instances outside a BHonBacnetDeviceConfig, are
    // ignored; only autoSwapEnable and certificatePassword trigger work.
    @Override
    public void changed(Property property, Context context) {

        // Filter out property changes that are made while decoding
        if (context == Context.decoding) {
            return;
        }

        // Ignore the component that is not under BHonBacnetDeviceConfig
        if (!(getParent() instanceof BHonBacnetDeviceConfig)) {
            return;
        }
        
        if (property == autoSwapEnable) {
            AutoSwapOutHelper helper = new AutoSwapOutHelper();
            helper.updateAllTheIrmProgramFlags(getAllIrmDevicesInNetwork());
        }

        // The files are re-encrypted from the previous key to the current one first, and only then
        // is the current password recorded as previous, so the next change decrypts with the key
        // actually in use. The change made by started() is excluded through STARTUP_CONTEXT.
        if (property.equals(certificatePassword) && !STARTUP_CONTEXT.equals(context)) {
            decryptAndEncyptFileAsPerNewCertificatePassword();
            previousCertificatePassword = getCertificatePassword();
        }
    }

    // Only certificatePassword gets a validator, and none is returned while decoding, so values
    // loaded from a saved station are accepted as they stand.
    public IPropertyValidator getPropertyValidator(Property property, Context context) {
        if (context != Context.decoding && property.equals(certificatePassword)) {
            return this::validatePropertyChanged;
        }
        return null;
    }

    // Rejects an empty proposed password and any over 63 characters by throwing a localized
    // exception, which cancels the change. For example, a 64-character proposal fails with the
    // size message carrying 63.
    protected void validatePropertyChanged(Validatable validatable, Context context) {
        BPassword proposedPassword = (BPassword) validatable.getProposedValue(certificatePassword);
        AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
            certificatePass = proposedPassword.getValue();
            return null;
        });

        if (proposedPassword.getValue().length() == 0) {
            throw new LocalizableRuntimeException(BIrmConfig.TYPE.getModule().getModuleName(), "ip.wifi.no.certpass");
        } else if (proposedPassword.getValue().length() > 63) {
            throw new LocalizableRuntimeException(BIrmConfig.TYPE.getModule().getModuleName(),
                "ip.wifi.certpass.invalid.size", new Object[]{63});
        }
    }
    
    // Every confirmed private transfer gets an empty byte array back; only unconfirmed transfers
    // are acted on.
    @Override
    public byte[] handleConfirmedPrivateTransfer(long vendorId, long serviceId, byte[] serviceParameters,
            BBacnetAddress fromAddress)
            throws BacnetException {
        return new byte[0];
    }

    @Override
    public void handleUnconfirmedPrivateTransfer(long vendorId, long serviceId, byte[] serviceParameters,
            BBacnetAddress fromAddress)
            throws BacnetException {
        receiveUnconfirmedPrivateTransfer(vendorId, serviceId, serviceParameters, fromAddress);
    }

    //region scanning
    ///////////////////////////////////////////////////////////////////////////
    // scanning
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Remove all components of type BServicePinDevice from the IRM config.
     */
    private void removeServicePinDevices() {
        // remove any existing device components of type service pin
        BServicePinDevice[] servicePinDevices = getChildren(BServicePinDevice.class);
        // Every BServicePinDevice child is removed, and the escaped slot name is logged unescaped
        // at FINER.
        for (BServicePinDevice dev : servicePinDevices) {
            if (LOG.isLoggable(Level.FINER)) {
                LOG.finer(MessageFormat.format("{0}.removeServicePinDevices removing service pin device for ''{1}''",
                        TYPE.getTypeName(), SlotPath.unescape(dev.getName())));
            }
            remove(dev);
        }
    }

     /**
     * This method is used to download firmware to all the selected and supported devices for files with unknown header
     * whose extensions are still supported
     * 
     * @param honeywellDevList
     * @param fileWithUnknownFirmwareHeader 
     * @return
     */
    public String handleFilesWithUnknownFirmwareHeader(List<BIHonDevice> honeywellDevList, BIFile fileWithUnknownFirmwareHeader) {
        // Only BIrmBacnetDevice entries are kept, and of those only devices that are enabled, up
        // and not in fault. Both an empty input and an all-filtered list return the same no-device
        // text.
        List<BIrmBacnetDevice> irmDevList = Arrays.stream(honeywellDevList.toArray()).filter(BIrmBacnetDevice.class::isInstance)
                .map(BIrmBacnetDevice.class::cast).collect(Collectors.toList());

        if (irmDevList.isEmpty()) {
            return lex.getText("downloadFirmware.no.device");
        }
        List<BIrmBacnetDevice> devList = irmDevList.stream().filter(d -> !d.isDisabled() && !d.isDown() && !d.isFault())
                .collect(Collectors.toList());

        if (devList.isEmpty()) {
            return lex.getText("downloadFirmware.no.device");
        }
    
        String resultString = "";
        
        FirmwareFileDownloadHandler fwFileDownloadHandler = new FirmwareFileDownloadHandler();
        
        // The extension test uses contains, so an extension that merely includes ufw, such as
        // ufwx, also takes this branch. The ufw check comes before the bin check.
        if(fileWithUnknownFirmwareHeader.getExtension().contains("ufw")) {
            resultString = fwFileDownloadHandler.downloadFirmware(this, devList, fileWithUnknownFirmwareHeader);
        }
        else {
            if(fileWithUnknownFirmwareHeader.getExtension().contains("bin")) {
                // For bin files the platform type is read from the file first; BLE platforms go to
                // the BLE download and all others to the standard download. An IOException returns
                // its message in place of a result.
                try {
                    // get firmware platform type
                    String platformType = fwFileDownloadHandler.getFirmwarePlatformType(fileWithUnknownFirmwareHeader);
                    if(fwFileDownloadHandler.isBLEFW(platformType)) {
                        resultString = fwFileDownloadHandler.downloadBLEFirmware(this, devList, fileWithUnknownFirmwareHeader, platformType);
                    }
                    else {
                        resultString = fwFileDownloadHandler.downloadFirmware(this, devList, fileWithUnknownFirmwareHeader);
                    }
                } catch (IOException e) {
                    return e.getMessage();
                }
            }
            else {
                // Extensions that contain neither ufw nor bin return the incorrect-file-name text
                // without touching any device.
                return lex.getText("downloadFirmware.fileName.InCorrect");
            }
        }
        return resultString;
    }
    
    private void receiveUnconfirmedPrivateTransfer(long vendorId, long serviceId, byte[] serviceParameters,
            BBacnetAddress fromAddress) {
        // A service pin message becomes a BServicePinDevice child named by the escaped serial
        // number, so there is at most one child per serial.
        if (vendorId == VENDOR_ID_HON && serviceId == SERVICE_ID_IRM_SERIAL) {
            NanoServicePinMessage spMsg = new NanoServicePinMessage(serviceParameters);
            LOG.finest(() -> "Service Pin received from device:" + spMsg.getDeviceId() + " = " + spMsg.getSerialNumber());
            String spPropName = SlotPath.escape(spMsg.getSerialNumber());
            Property sp = getProperty(spPropName);
            BServicePinDevice spd = new BServicePinDevice();
            spd.setDeviceName(spMsg.getDeviceName());
            String modelName = spMsg.getModelName();
            spd.setModelName(modelName);
            spd.setSerialNo(spMsg.getSerialNumber());
            spd.setDeviceId(spMsg.getDeviceId());
            spd.setAddress(fromAddress);
            spd.setServicePinIdentifier(spMsg.getServicePinIdentifier());
            // For IP models the copied address type is set to 2 on the new device's address before
            // it is stored.
            if (DeviceModelEnum.isIpDevice(modelName)) {
                spd.getAddress().setAddressType(2);
            }
            spd.setVendorId((int) vendorId);
            BServicePinDevice existingDevice = null;
            if (null != sp) {
                if (get(sp) instanceof BServicePinDevice) {
                    existingDevice = (BServicePinDevice) get(sp);
                }
            }
            // An existing pin with the same serial is replaced when the new message has identifier
            // 0, when the device id differs, or when the stored pin has identifier 1. Example:
            // stored id 5 with identifier 0, then a message with id 5 and identifier 1, keeps the
            // stored pin. A slot of that name holding another type is left in place, and no new
            // child is added.
            if (null != existingDevice && (spd.getServicePinIdentifier() == 0
                    || existingDevice.getDeviceId() != spd.getDeviceId()
                    || existingDevice.getServicePinIdentifier() == 1)) {
                remove(sp);
                add(spPropName, spd);
            } else if (null == existingDevice) {
                add(spPropName, spd);
            }
        } else if (vendorId == VENDOR_ID_HON && serviceId == SERVICE_ID_FOR_NOTIFICATION) {
            // Notification messages name a device instance; when no IRM device in the network has
            // that instance, the message is only logged.
            LOG.finest(() -> "Notification bytes from controller: " + Arrays.toString(serviceParameters));
            NanoNotificationMessage notificationMessage = new NanoNotificationMessage(serviceParameters);
            int deviceId = notificationMessage.getDeviceId();
            BIrmBacnetDevice device = getDeviceWithId(deviceId);
            if (null == device) {
                LOG.log(Level.FINEST, LexiconUtil.getLexicon().getText("device.not.found.with.id", new Object[]{deviceId}));
                return;
            }
            int notificationType = notificationMessage.getNotificationType();
            // Type 0 carries full teach completion data and type 1 carries peripheral firmware
            // status; other types are ignored. Each is acted on only when the online device
            // supports the matching feature.
            if (notificationType == 0) {
                IrmApplicationFileDownloadInfo applicationFileDownloadInfo = notificationMessage.readApplicationFileDownloadInfo();
                if (device.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.fullTeachCompletionNotification)) {
                    device.setFileDownloadInfo(applicationFileDownloadInfo);
                    LOG.finest(() -> "Full teach completion notification received from device:" + device.getName());
                    // notifyAll needs the monitor of the lock object, so the block wakes every
                    // thread waiting on that lock after the device has been given the new info.
                    synchronized (BIrmBacnetDevice.lockObjForFullTeachNotification) {
                        BIrmBacnetDevice.lockObjForFullTeachNotification.notifyAll();
                    }
                }
            } else if (notificationType == 1) {
                if (device.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.peripheralFwDownload)) {
                    IrmPeripheralFirmwareDownloadInfo peripheralFirmwareDownloadInfo = notificationMessage.readPeripheralFirmwareDownloadInfo();
                    device.setPeripheralDownloadInfo(peripheralFirmwareDownloadInfo);
                    synchronized (BIrmBacnetDevice.lockObjForPeripheralFwStatusNotification) {
                        BIrmBacnetDevice.lockObjForPeripheralFwStatusNotification.notifyAll();
                    }
                }
            }
        }
    }

    // Scans all IRM devices, including those in nested folders, and returns the first whose device
    // object instance equals the id, or null when none matches.
    private BIrmBacnetDevice getDeviceWithId(int deviceId) {
        for (BIrmBacnetDevice device : getAllIrmDevicesInNetwork()) {
            if (device.getConfig().getDeviceObject().getObjectId().getInstanceNumber() == deviceId) {
                return device;
            }
        }
        return null;
    }

    // Walks the BServicePinDevice children in slot order and returns the first with an equal
    // serial, or null when none matches.
    public BServicePinDevice getMatchingServicePinDevice(String deviceSerialNo) {
        SlotCursor<Property> props = getProperties();
        while (props.next(BServicePinDevice.class)) {
            String sn = ((BServicePinDevice) props.get()).getSerialNo();
            if (sn.equals(deviceSerialNo)) {
                return (BServicePinDevice) props.get();
            }
        }
        return null;
    }

    // A null config is ignored, and so is a serial with no matching child.
    public static void removeServicePinDeviceComponentUnderIrmConfig(String serialNumber, BIrmConfig irmConfig) {
        if (null == irmConfig) {
            return;
        }

        BServicePinDevice spDevice = irmConfig.getMatchingServicePinDevice(serialNumber);
        if (null != spDevice) {
            irmConfig.remove(spDevice);
        }
    }

    /**
     * This method receive discovery device component as param and checks if the discovered device is IRM or not
     *
     * @param dis
     * @return
     */
    public static boolean isIrmDevice(BDiscoveryDevice dis) {
        // True only when the vendor id matches and the model name is one of the known model names.
        return dis.getVendorId() == VENDOR_ID_HON && TextArray.KNOWN_MODEL_NAMES.getTexts().contains(dis.getModelName());
    }

    /**
     * Get Instance of singleton BIrmConfig
     *
     * @param bacnetDeviceConfig
     *
     * @return Instance of BIrmConfig under BHonBacnetDeviceConfig
     */
    public static BIrmConfig getInstance(BHonBacnetDeviceConfig bacnetDeviceConfig) {
        // Delegates with isInvokedFromWB false, so no lease or slot load is done.
        if (bacnetDeviceConfig == null) {
            return null;
        }

        return getInstance(bacnetDeviceConfig, false);

    }

    /**
     * Get Instance of singleton BIrmConfig.
     *
     * @param bacnetDeviceConfig
     * @param isInvokedFromWB {@code true} if invoked from wb, {@code false} otherwise.
     *
     * @return Instance of BIrmConfig under BHonBacnetDeviceConfig
     */
    public static BIrmConfig getInstance(BHonBacnetDeviceConfig bacnetDeviceConfig, boolean isInvokedFromWB) {
        if (bacnetDeviceConfig == null) {
            return null;
        }

        // If invoked from wb, lease it
        if (isInvokedFromWB && !bacnetDeviceConfig.isSubscribed()) {
            // Leasing and loading slots make the children of an unsubscribed config visible to the
            // getChildren call below.
            bacnetDeviceConfig.lease();
            bacnetDeviceConfig.loadSlots();
        }

        BIrmConfig irmConfig = null;
        try {
            BIrmConfig[] irmConfigs = bacnetDeviceConfig.getChildren(BIrmConfig.class);
            // Get irm config existing under network
            BIrmConfig[] existingIrmConfigs = getIrmConfigsUnderBacnetNetwork(
                ComponentHelper.findParent(bacnetDeviceConfig, BBacnetNetwork.class), isInvokedFromWB);

            // Add an irm config if none under hon bacnet device config or bacnet network
            if (irmConfigs.length == 0 && existingIrmConfigs.length == 0) {
                // Neither place holds a config, so a fresh one with default values is added and
                // moved to the top.
                BIrmConfig newIrmConfig = new BIrmConfig();
                addIrmConfigToHonBacnetDeviceConfig(bacnetDeviceConfig, newIrmConfig);
            } else if (existingIrmConfigs.length > 0) {
                // A config found under the network wins over one under the device config: its id
                // range goes to the device config, and its property values are moved into a new
                // instance here.
                bacnetDeviceConfig.setIdRangeMin(existingIrmConfigs[0].getIdRangeMin());
                bacnetDeviceConfig.setIdRangeMax(existingIrmConfigs[0].getIdRangeMax());

                // Make a new irm config with the property values of the irm config under bacnet network
                BIrmConfig newIrmConfig = new BIrmConfig();
                // newCopy gives the new instance its own copy of each value, not the one held by
                // the config that is about to be removed from the network.
                for (Property newProp : newIrmConfig.getPropertiesArray()) {
                    newIrmConfig.set(newProp, existingIrmConfigs[0].get(newProp).newCopy());
                }

                if (irmConfigs.length > 0) {
                    // Replace the existing irm config slot with the new irm config
                    String slotName = BIrmConfig.class.getSimpleName().substring(1);
                    // The slot name is the simple class name without its first letter: BIrmConfig
                    // becomes IrmConfig, which is also the name used by
                    // addIrmConfigToHonBacnetDeviceConfig.
                    bacnetDeviceConfig.set(SlotPath.escape(slotName), newIrmConfig);
                } else {
                    addIrmConfigToHonBacnetDeviceConfig(bacnetDeviceConfig, newIrmConfig);
                }
            } else {
                // Only when a config already sits under the device config and none under the
                // network is the existing child returned.
                irmConfig = irmConfigs[0];
            }

        } catch (Exception e) {
            // Any failure while finding, copying or adding is only logged at FINEST, and the
            // method goes on to the network cleanup.
            LOG.log(Level.FINEST, e.toString(), e);
        }

        // Configs directly under the network are removed after every branch, so their values are
        // migrated at most once.
        removeIrmConfigUnderBacnetNetworkIfPresent(bacnetDeviceConfig);

        return irmConfig;
    }

    /**
     * Get Instance of singleton BIrmConfig
     *
     * @param network
     *
     * @return Instance of BIrmConfig under BHonBacnetDeviceConfig
     */
    public static BIrmConfig getInstance(BBacnetNetwork network) {
        if (null == network) {
            return null;
        }

        return getInstance(network, false);
    }

    /**
     * Get Instance of singleton BIrmConfig.
     *
     * @param network
     * @param isInvokedFromWB {@code true} if invoked from wb, {@code false} otherwise.
     *
     * @return Instance of BIrmConfig under BHonBacnetDeviceConfig
     */
    public static BIrmConfig getInstance(BBacnetNetwork network, boolean isInvokedFromWB) {
        if (null == network) {
            return null;
        }

        // Only the first BHonBacnetDeviceConfig child of the network is used; null is returned
        // when there is none.
        BHonBacnetDeviceConfig[] bacnetDeviceConfig = network.getChildren(BHonBacnetDeviceConfig.class);
        if (bacnetDeviceConfig.length == 0) {
            return null;
        }

        return getInstance(bacnetDeviceConfig[0], isInvokedFromWB);
    }

    /**
     * Remove irm config under bacnet network if already exists.
     *
     * @param bacnetDeviceConfig
     */
    private static void removeIrmConfigUnderBacnetNetworkIfPresent(BHonBacnetDeviceConfig bacnetDeviceConfig) {
        // Looks up the enclosing network and removes every BIrmConfig child found directly under
        // it.
        BBacnetNetwork network = ComponentHelper.findParent(bacnetDeviceConfig, BBacnetNetwork.class);
        BIrmConfig[] irmConfigs = getIrmConfigsUnderBacnetNetwork(network, false);
        if (null != irmConfigs && irmConfigs.length > 0) {
            for (BIrmConfig irmConfig : irmConfigs) {
                network.remove(irmConfig);
            }
        }
    }

    /**
     * Get irm config components under bacnet network
     *
     * @param network
     * @param isInvokedFromWB
     * 
     * @return
     */
    private static BIrmConfig[] getIrmConfigsUnderBacnetNetwork(BBacnetNetwork network, boolean isInvokedFromWB) {
        // If invoked from wb, lease it
        if (isInvokedFromWB && !network.isSubscribed()) {
            // Same lease-then-load step as getInstance, applied to the network, so getChildren
            // sees configs that are not yet loaded.
            network.lease();
            network.loadSlots();
        }

        return network.getChildren(BIrmConfig.class);
    }

    private static void addIrmConfigToHonBacnetDeviceConfig(BHonBacnetDeviceConfig bacnetDeviceConfig,
            BIrmConfig newIrmConfig) {
        String slotName = BIrmConfig.class.getSimpleName().substring(1);
        // When add returns null, the last property of the device config is taken as the slot just
        // added, and that slot is moved to the top.
        Property add = bacnetDeviceConfig.add(SlotPath.escape(slotName), newIrmConfig);
        if (add == null) {
            Property[] properties = bacnetDeviceConfig.getPropertiesArray();
            add = properties[properties.length - 1];
        }
        bacnetDeviceConfig.reorderToTop(add);
    }

    public void doAddSerialNumber(BServicePinDevice spd) {
        String serialNumber = spd.getSerialNo();
        boolean isSerialNumberInNewFormat = false;
        boolean isSerialNumberInOldFormat = false;

        // The new format is tried only for a non-empty serial; the old hex format is the fallback.
        // When neither format matches, the user sees a message box and nothing is added.
        if (serialNumber != null && !serialNumber.isEmpty()) {
            isSerialNumberInNewFormat = addSerialNewFormat(spd);
        }

        if (!isSerialNumberInNewFormat) {
            isSerialNumberInOldFormat = addSerialOldFormat(spd);
        }

        if (!isSerialNumberInNewFormat && !isSerialNumberInOldFormat) {
            BIrmProgram.messageBox(lex.getText(EXCEPTION_TITLE), lex.getText("BIrmConfig.EXCEPTION_MSG_NOT_SERIALNUM"));
        }
    }

    public boolean addSerialOldFormat(BServicePinDevice spd) {
        String serialNumber = spd.getSerialNo();
        try {
            BigInteger serialInBinary = new BigInteger(serialNumber, RADIX_HEX);
            // The hex serial is turned into binary and left-padded to 48 characters: %48s pads
            // with spaces, which replace turns into zeros. Example: hex A00000000000 gives bits
            // 101 then zeros, so brand 5 and model 0.
            String convertToBits = String.format("%48s", serialInBinary.toString(RADIX_BINARY)).replace('\u0020', '0');
            String modelName = DeviceModelEnum.getBrandModelName(
                getBrandEnum(Integer.parseInt(convertToBits.substring(DEVICE_MODEL_BRAND_START_BIT_INDEX,
                    DEVICE_MODEL_BRAND_END_BIT_INDEX), RADIX_BINARY)),
                Integer.parseInt(convertToBits.substring(DEVICE_MODEL_START_BIT_INDEX, DEVICE_MODEL_END_BIT_INDEX),
                    RADIX_BINARY));
            // A brand and model pair with no known model name means the serial is not taken as old
            // format, and false is returned.
            if (modelName == null || modelName.isEmpty()) {
                return false;
            }

            spd.setVendorId(VENDOR_ID_HON);
            spd.setModelName(modelName);

            // The pin is stored under its escaped serial, with the vendor id and the decoded model
            // name set first.
            add(SlotPath.escape(serialNumber), spd);
            return true;
        } catch (NumberFormatException e) {
            // A serial that is not valid hex ends here, and false is returned.
            LOG.log(Level.FINEST, e.getMessage(), e);
        }
        return false;
    }

    public boolean addSerialNewFormat(BServicePinDevice spd) {
        String serialNumber = spd.getSerialNo();
        String modelName = validateAndGetModelNameFromSerialNumber(serialNumber);
        // A model name comes back only when every field of the new format passes; on success the
        // pin is stored just as in the old format.
        if (modelName != null && !modelName.isEmpty()) {
            spd.setVendorId(VENDOR_ID_HON);
            spd.setModelName(modelName);
            add(SlotPath.escape(serialNumber), spd);
            return true;
        }
        return false;

    }

    public String validateAndGetModelNameFromSerialNumber(String serialNumber) {
        String modelName = null;
        // The length is checked first, so the substring calls never run on short input. Example:
        // 2215HS1234XA0001 passes on year 22, week 15, factory HS, brand A and sequence 0001, and
        // the model is then looked up from 1234.
        try {
            // YY WW FF PPMM R B ZZZZ
            // (22)YY - year 2022 and above.
            // (01-52)WW - week number
            // FF - factory code, two characters
            // PPMM - product model code, 4 characters
            // R - local use, one character
            // B - brand, one letter
            // ZZZZ - sequential number
            if (serialNumber.length() == NEW_SERIALNO_SIZE
                    && Integer.parseInt(serialNumber.substring(0, 2)) >= YEAR
                    && Integer.parseInt(serialNumber.substring(2, 4)) >= START_WEEK_INDEX
                    && Integer.parseInt(serialNumber.substring(2, 4)) <= END_WEEK_INDEX
                    && FACTORY_LIST.contains(serialNumber.substring(4, 6))
                    && BRANDS_LIST.contains(serialNumber.substring(11, 12))
                    && Integer.parseInt(serialNumber.substring(12, 16)) >= START_SEQUENTIAL_NO) {
                modelName = DeviceModelEnum.getModelNameFromSerialNumString(serialNumber.substring(6, 10));
            }
        } catch (NumberFormatException e) {
            LOG.log(Level.FINEST, e.getMessage(), e);
        }
        return modelName;
    }

    private BBrandEnum getBrandEnum(int brandID) {
        try {
            // Any exception from make, for example an unknown brand id, falls back to the default
            // brand.
            return BBrandEnum.make(brandID);
        } catch (Exception e) {
            return BBrandEnum.DEFAULT;
        }
    }

    public BHonDiscoveryDeviceEx doGetNextServicePin() {
        if (servicePinCursor == null) {
            servicePinCursor = getProperties();
        }
        // Pins with an empty serial are skipped. If only empty-serial pins remain, the cursor is
        // closed and null is returned, just as at the end of the list.
        if (servicePinCursor.next(BServicePinDevice.class)) {
            BServicePinDevice spDevice = (BServicePinDevice) servicePinCursor.get();
            while (spDevice.getSerialNo().isEmpty()) {
                if (servicePinCursor.next(BServicePinDevice.class)) {
                    spDevice = (BServicePinDevice) servicePinCursor.get();
                } else {
                    servicePinCursor.close();
                    servicePinCursor = null;
                    return null;
                }
            }
            return getUpdatedDiscoveryDeviceExFromServicePinDevice(spDevice);
        }
        // close cursor and null it
        servicePinCursor.close();
        servicePinCursor = null;
        servicePinRank = 0;

        return null;
    }

    private BHonDiscoveryDeviceEx getUpdatedDiscoveryDeviceExFromServicePinDevice(BServicePinDevice spDevice) {
        BHonDiscoveryDeviceEx discoveryDeviceEx = new BHonDiscoveryDeviceEx();
        // An empty device name falls back to the unescaped slot name, which is the serial the pin
        // was stored under.
        discoveryDeviceEx.setDeviceName(spDevice.getDeviceName().isEmpty() ? SlotPath.unescape(spDevice.getName())
                : spDevice.getDeviceName());
        discoveryDeviceEx.setSerialNo(spDevice.getSerialNo());
        // Only pins with identifier 0 get a rank, so a mix of 0, 1, 0 gives ranks 1, none, 2.
        if (spDevice.getServicePinIdentifier() == 0) {
            servicePinRank++;
            discoveryDeviceEx.setServicePinRank(Integer.toString(servicePinRank));
        }
        discoveryDeviceEx.setModelName(spDevice.getModelName());
        // object type 8 is the BACnet device object
        discoveryDeviceEx.setObjectId(BBacnetObjectIdentifier.make(8, spDevice.getDeviceId()));
        discoveryDeviceEx.setVendorId(spDevice.getVendorId());
        discoveryDeviceEx.setVendorName(BIrmConfig.VENDOR_NAME_HON);
        // The address is copied, so later edits to the discovery device leave the stored pin
        // unchanged.
        discoveryDeviceEx.setAddress((BBacnetAddress) spDevice.getAddress().newCopy());

        if (DeviceModelEnum.isIpDevice(spDevice.getModelName())) {
            discoveryDeviceEx.setMaxApduLengthAccepted(480);
        } else {
            discoveryDeviceEx.setMaxApduLengthAccepted(480);
        }
        // Every discovery device is reported with segmentation on both sides and UTF-8 encoding.
        discoveryDeviceEx.setSegmentationSupported(BBacnetSegmentation.segmentedBoth);
        discoveryDeviceEx.setEncoding(BCharacterSetEncoding.iso10646_UTF8);
        return discoveryDeviceEx;
    }

    public void doYouAre(String modelName, String serialNumber, int deviceInstance, BBacnetOctetString macAddress,
            int autoMacEnabled, boolean isSendAsync) {
        // Debugging
        try {
            // The logged text is built before validation, so it also shows inputs that are then
            // skipped.
            String info = String.format("sending YouAre: Model=%s, SerialNum=%s, DevInst=%d, Mac=%s", modelName,
                serialNumber, deviceInstance, macAddress.encodeToString(), autoMacEnabled);
            LOG.finest(info);
        } catch (IOException e) {
            LOG.log(Level.FINEST, e.toString(), e);
        }

        // Don't send YouAre if what we have is null or not useful
        if (modelName.trim().isEmpty() || serialNumber.trim().isEmpty() || deviceInstance < 0
                || 4194302 == deviceInstance || null == macAddress
                || BBacnetOctetString.DEFAULT.equals(macAddress)) {
            // Reached when the model or serial is blank, the instance is negative or 4194302, or
            // the MAC is null or the default octet string; nothing is sent.
            LOG.finest("\n\n\nNot received enough data for YouAre command, skipping YouAre\n\n\n");
            return;
        }
        final IrmYouAreMessage message = new IrmYouAreMessage(modelName, serialNumber, deviceInstance, macAddress,
                autoMacEnabled);
        LOG.log(Level.FINEST, "BIrmConfig.doYouAre {0}", ByteArrayUtil.toHexString(message.encode()));
        try {
            // The wait runs on the caller's thread before any thread is started, so even an
            // asynchronous send makes the caller wait one second.
            Thread.sleep(WAIT_BEFORE_SENDING_YOU_ARE_MS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the send still goes ahead.
            Thread.currentThread().interrupt();
        }

        if (isSendAsync) {
            // The asynchronous path starts a new thread for each message, with no pool or join, so
            // the caller is not held up by the network send.
            new Thread(() -> {
                sendUnconfirmedPrivateTransfer(message, isSendAsync);
            }).start();
        } else {
            sendUnconfirmedPrivateTransfer(message, isSendAsync);
        }
    }

    private void sendUnconfirmedPrivateTransfer(IrmYouAreMessage message, boolean isSendAsync) {
        try {
            // Broadcast globally, with the vendor id and YouAre service id; a BacnetException is
            // only logged, and the caller is not told.
            getDeviceConfig().getNetwork().getBacnetComm().unconfirmedPrivateTransfer(
                BBacnetAddress.GLOBAL_BROADCAST_ADDRESS, VENDOR_ID_HON, SERVICE_ID_IRM_YOUARE, message.encode());
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("BIrmConfig.doYouAre thread >" + ByteArrayUtil.toHexString(message.encode())
                        + "< Called from thread " + Thread.currentThread().getName() + " with ID "
                        + Thread.currentThread().getId() + " Async value is " + isSendAsync);
            }
        } catch (BacnetException e) {
            LOG.log(Level.FINEST, "BIrmConfig.doYouAre: " + e.toString(), e);
        }
    }

    //region Job

    public BOrd doSubmitFirmwareDownloadJob(BFirmwareDownloadConfigVector firmwareDownloadConfigVector, Context ctx) {
        // The job works on the network of the parent device config, and the ord it returns comes
        // from the job service.
        return new BFirmwareDownloadJob(getDeviceConfig().getNetwork(), firmwareDownloadConfigVector).submit(ctx);
    }

    public BString doInitiateFirmwareFileCopy(BString pFileName) {
        if (Sys.getStation() == null) {
            return BString.make(lex.getText("BIrmConfig.STATION_NOT_RUNNING"));
        }
        String fileName = pFileName.toString();
        LOG.log(Level.FINEST, "InitiateFirmwareFileCopy started for {0}", fileName);
        try {
            String folderName = "";
            // A name containing NORDIC_FW_ goes to the BLE Firmware folder and any other name goes
            // to firmware; doCopyBinaryString uses the same rule, so both calls reach the same
            // file.
            if (fileName.contains("NORDIC_FW_")) {
                folderName = "BLE Firmware";
            } else {
                folderName = "firmware";
            }
            Path firmwarePath = Sys.getStationHome().toPath().resolve(folderName);
            if (!firmwarePath.toFile().exists()) {
                firmwarePath = Files.createDirectories(firmwarePath);
            }
            // resolveInFolder rejects names that would resolve outside the folder, and that
            // IOException returns the generic error text.
            Path firmwareFilePath = resolveInFolder(firmwarePath, fileName);
            // An existing file is deleted and recreated empty, so the chunks appended later never
            // follow old content.
            if (firmwareFilePath.toFile().exists()) {
                Files.delete(firmwareFilePath);
            }
            Files.createFile(firmwareFilePath);
            LOG.log(Level.FINEST, "New file is created inside station''s latest folder with name {0}", fileName);
        } catch (IOException e) {
            LOG.log(Level.SEVERE, e.getMessage(), e);
            return BString.make(lex.getText("BIrmConfig.EXCEPTION_MSG"));
        }

        return BString.make(SUCCESS);
    }

    public void doSwapOut() {
        // If station is not started, no operation.
        if (!Sys.isStationStarted()) {
            return;
        }
        // Get all irm devices in network and submit swap operation job.
        BIrmBacnetDevice[] allIrmDevices = getAllIrmDevicesInNetwork();
        // Every IRM device in the network goes into one swap-out job, which the job service then
        // runs.
        BIrmSwapOperationJob job = new BIrmSwapOperationJob(allIrmDevices, BIrmSwapOperationJob.SwapOperation.SWAP_OUT);
        BJobService.getService().submit(job, null);
    }

    public void doSwapIn() {
        // If station is not started, no operation.
        if (!Sys.isStationStarted()) {
            return;
        }
        // Get all irm devices in network and submit swap operation job.
        BIrmBacnetDevice[] allIrmDevices = getAllIrmDevicesInNetwork();
        // Same as swap out, with the SWAP_IN operation.
        BIrmSwapOperationJob job = new BIrmSwapOperationJob(allIrmDevices, BIrmSwapOperationJob.SwapOperation.SWAP_IN);
        BJobService.getService().submit(job, null);
    }

    public BString doInitiateWiFiCertificateCopy(BString pFileName) {
        if (Sys.getStation() == null) {
            return BString.make(lex.getText("BIrmConfig.STATION_NOT_RUNNING"));
        }
        String fileName = pFileName.toString();
        LOG.log(Level.FINER, "InitiateWiFiCertificateCopy started for {0}", fileName);
        String folderName = "wifiCertificates";
        try {
            Path wifiCertificateFolderPath = Sys.getStationHome().toPath().resolve(folderName);
            if (!wifiCertificateFolderPath.toFile().exists()) {
                wifiCertificateFolderPath = Files.createDirectories(wifiCertificateFolderPath);
            }
            Path wifiCertificateFilePath = resolveInFolder(wifiCertificateFolderPath, fileName);

            // check for files with same name exist in wifiCertificates folder, so that duplicate files are not copied
            int suffix = 1;
            // Picks a free name by adding a suffix. For example, if cert.pem exists, the first
            // pass cuts at the last dot and tries cert_1.pem; if that exists too, the next pass
            // cuts at the last underscore and tries cert_2.pem. Any extension is replaced by pem.
            String finalFileName = fileName;
            while (wifiCertificateFilePath.toFile().exists()) {
                int fileNameExtStartIndex;

                if (suffix == 1) {
                    fileNameExtStartIndex = finalFileName.lastIndexOf(DOT);
                } else {
                    fileNameExtStartIndex = finalFileName.lastIndexOf(UNDERSCORE);
                }

                if (fileNameExtStartIndex != -1) {
                    fileName = finalFileName.substring(0, fileNameExtStartIndex);
                }

                finalFileName = fileName + UNDERSCORE + suffix + DOT + "pem";
                wifiCertificateFilePath = resolveInFolder(wifiCertificateFolderPath, finalFileName);
                suffix++;
            }
            fileName = finalFileName;
            // The file is created empty here; doCopyWiFiCertificate then appends the base64 chunks
            // to it.
            Files.createFile(wifiCertificateFilePath);
            LOG.log(Level.FINE, "New file is created inside station''s wifiCertificate folder with name {0}", fileName);
        } catch (IOException e) {
            LOG.log(Level.SEVERE, e.getMessage(), e);
            return BString.make(lex.getText("BIrmConfig.WIFI_EXCEPTION_MSG", new Object[]{pFileName}));
        }

        Path wifiCertificatePath = Sys.getStationHome().toPath().resolve(folderName);
        // The pem file listing is used only for the FINER count message; the method returns the
        // chosen name.
        File[] listOfFiles = wifiCertificatePath.toFile().listFiles(tempFile -> tempFile.getName().endsWith("pem"));
        LOG.finer(() -> "doInitiateWiFiCertificateCopy files in station " + listOfFiles.length);
        return BString.make(fileName);
    }

    public BString doCopyWiFiCertificate(BVector payLoad) {
        if (Sys.getStation() == null) {
            return BString.make(lex.getText("BIrmConfig.STATION_NOT_RUNNING"));
        }
        // The payload's first property carries the file name as its escaped slot name and a base64
        // chunk as its value.
        String fileName = SlotPath.unescape(payLoad.getPropertiesArray()[0].getName());
        LOG.finer(() -> "doCopyBinaryString filename " + SlotPath.unescape(fileName));
        try {
            byte[] binaries = Base64.getDecoder().decode(payLoad.get(payLoad.getPropertiesArray()[0]).toString());
            String folderName = "wifiCertificates";
            Path firmwarePath = Sys.getStationHome().toPath().resolve(folderName);
            Path filePath = resolveInFolder(firmwarePath, fileName);
            // APPEND without CREATE fails when the file does not exist, so
            // doInitiateWiFiCertificateCopy has to run first.
            Files.write(filePath, binaries, StandardOpenOption.APPEND);
        } catch (IOException e) {
            LOG.log(Level.SEVERE, e.getMessage(), e);
            return BString.make(lex.getText("BIrmConfig.WIFI_EXCEPTION_MSG", new Object[]{fileName}));
        }
        return BString.make(SUCCESS);
    }

    public BBoolean doCheckWiFiCertificateDecrypted(BString pFileName) {
        String fileName = pFileName.toString();
        LOG.finer(() -> "doCheckWiFiCertificateDecrypted file: " + fileName);
        try {
            // The resolved path is thrown away; the call only serves to answer false for names
            // that lie outside the certificate folder.
            resolveInFolder(Sys.getStationHome().toPath().resolve("wifiCertificates"), fileName);
        } catch (IOException e) {
            LOG.log(Level.FINEST, e.getMessage(), e);
            return BBoolean.make(false);
        }
        File certificateFile = new File(BWIFIConfiguration.STATION_WIFI_CERTIFICATE_FOLDER_PATH + fileName);
        BOrd certificateFileOrd = BFileSystem.INSTANCE.localFileToOrd(certificateFile);
        // The file is read through its ord, and it counts as decrypted when its text contains
        // BEGIN.
        return BBoolean.make(isDecryptedCertificate(certificateFileOrd));
    }

    public void doCleanUpUnusedWiFiCertificates() {
        BDevice[] devices = getDeviceConfig().getNetwork().getDevices();
        String folderName = "wifiCertificates";
        Path firmwarePath = Sys.getStationHome().toPath().resolve(folderName);

        // listFiles returns null when the folder is missing or unreadable; that case is skipped
        // and nothing is deleted.
        if (null != firmwarePath && null != firmwarePath.toFile() && null != firmwarePath.toFile().listFiles()) {
            File[] files = firmwarePath.toFile().listFiles();

            // Each file in the folder is kept only if at least one WiFi IRM device references it,
            // and deleted otherwise.
            for (File file : files) {
                compareAndDeleteWiFiCertificateFileIfNotUsed(devices, file);
            }
        }
    }

    public BString doEncryptWiFiCertificate(BString fileName) {
        File certificateFile = new File(BWIFIConfiguration.STATION_WIFI_CERTIFICATE_FOLDER_PATH + fileName.toString());
        BOrd certificateFileOrd = BFileSystem.INSTANCE.localFileToOrd(certificateFile);
        try {
            Path filePath = resolveInFolder(Sys.getStationHome().toPath().resolve("wifiCertificates"),
                fileName.toString());
            // The plain certificate is read through the file system ord, while writing uses the
            // resolved path, which only accepts names inside the certificate folder.
            byte[] byteArrayData = ((BIFile) certificateFileOrd.get()).read();
            if (BIrmControlManager.ENCRYPTION_COMPRESSION_LOG.isLoggable(Level.FINEST)) {
                Path wifiCertificateFolderPath = Sys.getStationHome().toPath().resolve(WIFI_CERT_LOG_FOLDER);
                Path wifiCertificateLogFilePath = wifiCertificateFolderPath.resolve(WIFI_CERT_LOG_FILE);
                String details = "\n" + BAbsTime.now() + " Data before encryption " + fileName + " :\n";
                Files.write(wifiCertificateLogFilePath, details.getBytes(), StandardOpenOption.APPEND);
                // Only the size of the plain certificate data is logged
                Files.write(wifiCertificateLogFilePath, (byteArrayData.length + " bytes").getBytes(), StandardOpenOption.APPEND);
            }
            // The key comes from the current certificatePassword, and the second argument to
            // encrypt is the empty string.
            SecretKeySpec key = AesSymmetricCryptographer.getSecureNanoSecret(getCertificatePassword());
            byte[] encyptedData = AesSymmetricCryptographer.encrypt(key, "", byteArrayData);
            // The plain file is deleted and the ciphertext written to the same path, so afterwards
            // isDecryptedCertificate no longer finds BEGIN in it, unless the ciphertext happens to
            // contain it.
            Files.delete(filePath);
            Files.write(filePath, encyptedData, StandardOpenOption.CREATE);
        } catch (IOException | GeneralSecurityException e) {
            LOG.log(Level.SEVERE, e.getMessage(), e);
            return BString.make(lex.getText("BIrmConfig.WIFI_ENCRYPT_EXCEPTION_MSG", new Object[]{fileName}));
        }
        return BString.make(SUCCESS);
    }

    private void decryptAndEncyptFileAsPerNewCertificatePassword() {
        String folderName = "wifiCertificates";
        Path firmwarePath = Sys.getStationHome().toPath().resolve(folderName);
        try {
            // The old key comes from previousCertificatePassword and the new key from the current
            // value, so this must run before changed() updates previous.
            SecretKeySpec key = AesSymmetricCryptographer.getSecureNanoSecret(previousCertificatePassword);
            SecretKeySpec newKey = AesSymmetricCryptographer.getSecureNanoSecret(getCertificatePassword());
            Path wifiCertificateFolderPath = Sys.getStationHome().toPath().resolve(WIFI_CERT_LOG_FOLDER);
            Path wifiCertificateLogFilePath = wifiCertificateFolderPath.resolve(WIFI_CERT_LOG_FILE);
            File[] files = firmwarePath.toFile().listFiles();
            // no certificate folder yet: nothing to re-encrypt
            for (File file : files == null ? new File[0] : files) {
                Path filePath = file.toPath();
                byte[] data = Files.readAllBytes(filePath);
                if (BIrmControlManager.ENCRYPTION_COMPRESSION_LOG.isLoggable(Level.FINEST)) {
                    String details = "\n" + BAbsTime.now() + " Encryppted Data " + file.getName() + " :\n";
                    Files.write(wifiCertificateLogFilePath, details.getBytes(), StandardOpenOption.APPEND);
                    Files.write(wifiCertificateLogFilePath, new String(data).getBytes(), StandardOpenOption.APPEND);
                }
                // Each file is decrypted in memory with the old key, deleted, encrypted again with
                // the new key and then written back to the same path.
                byte[] decryptedData = AesSymmetricCryptographer.decrypt(key, "", data);
                if (BIrmControlManager.ENCRYPTION_COMPRESSION_LOG.isLoggable(Level.FINEST)) {
                    String details = "\n" + BAbsTime.now() + " Decrypted Data " + file.getName() + " :\n";
                    Files.write(wifiCertificateLogFilePath, details.getBytes(), StandardOpenOption.APPEND);
                    // Only the size of the decrypted certificate data is logged
                    Files.write(wifiCertificateLogFilePath, (decryptedData.length + " bytes").getBytes(), StandardOpenOption.APPEND);
                }
                Files.delete(filePath);
                byte[] encyptedData = AesSymmetricCryptographer.encrypt(newKey, "", decryptedData);
                if (BIrmControlManager.ENCRYPTION_COMPRESSION_LOG.isLoggable(Level.FINEST)) {
                    String details = "\n" + BAbsTime.now() + " Re-Encryppted Data " + file.getName() + " :\n";
                    Files.write(wifiCertificateLogFilePath, details.getBytes(), StandardOpenOption.APPEND);
                    Files.write(wifiCertificateLogFilePath, new String(encyptedData).getBytes(), StandardOpenOption.APPEND);
                }
                Files.write(filePath, encyptedData, StandardOpenOption.CREATE);
            }
        } catch (GeneralSecurityException | IOException e) {
            // Key, read, decrypt, encrypt and write failures are all logged at FINEST and end the
            // loop at that file.
            LOG.log(Level.FINEST, e.getMessage(), e);
        }
    }

    private void compareAndDeleteWiFiCertificateFileIfNotUsed(BDevice[] devices, File file) {
        boolean isMatching = false;

        for (BDevice device : devices) {
            // Only BIrmBacnetDevice entries are checked, and the first match stops the search.
            if ((device instanceof BIrmBacnetDevice)) {
                if (isWiFICertificateFileUsedInAnyDevice(file, device)) {
                    isMatching = true;
                    break;
                }
            }
        }

        if (!isMatching) {
            String filePath = file.getPath();

            try {
                // Deletion errors are logged at FINEST only; the file stays and the next cleanup
                // tries again.
                Files.delete(file.toPath());
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest(MessageFormat.format("The file with path {0} has been deleted as it was not used in any of the devices present in the station", filePath));
                }
            } catch (IOException e) {
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest(MessageFormat.format("The file with path {0} could not be deleted and failied with error: {1}", filePath, e));
                }
            }
        }
    }

    private boolean isWiFICertificateFileUsedInAnyDevice(File file, BDevice device) {
        BIrmBacnetDevice irmDevice = (BIrmBacnetDevice) device;

        // Devices whose model is not a WiFi model never hold a reference to a certificate file.
        if (DeviceModelEnum.isWiFiDevice(irmDevice.getDeviceModelName().toString())) {
            File rootCertFile = new File(irmDevice.getIpSettings().getIPConfiguration().getWifi().getRootCertificate().toString());
            File userCertFile = new File(irmDevice.getIpSettings().getIPConfiguration().getWifi().getUserCertificate().toString());
            File privateKeyFile = new File(irmDevice.getIpSettings().getIPConfiguration().getWifi().getPrivateKey().toString());

            // Matching is a substring test of the file's ord (file:^wifiCertificates/..., as the
            // certificate ords are stored) against each configured certificate ord. A file is kept
            // if any WiFi IRM device references it.
            String fileOrd = new File(BFileSystem.INSTANCE.localFileToOrd(file).toString()).toString();
            return rootCertFile.toString().contains(fileOrd)
                    || userCertFile.toString().contains(fileOrd)
                    || privateKeyFile.toString().contains(fileOrd);
        } else {
            return false;
        }
    }

    public void performWiFiCertificatesCleanUp(int delay) {
        // Any earlier timer is cancelled so only one cleanup schedule is active; each call creates
        // a new timer thread.
        if (wifiCertificateCleanUpTimer != null) {
            wifiCertificateCleanUpTimer.cancel();
        }

        wifiCertificateCleanUpTimer = new Timer("WiFi Certificate Cleanup Timer");

        TimerTask wifiCertificateCleanUpTimerTask = new TimerTask() {
            @Override
            public void run() {
                cleanUpUnusedWiFiCertificates();
                // After each cleanup the task calls this method again with a one-week delay; that
                // cancels the timer it runs on and starts a new one.
                performWiFiCertificatesCleanUp(WIFI_CERT_CLEAN_UP_WEEKLY_DELAY);
            }
        };

        wifiCertificateCleanUpTimer.schedule(wifiCertificateCleanUpTimerTask, delay);
    }

    public BString doValidateCertificatePassword() {
        AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
            certificatePass = getCertificatePassword().getValue();
            return null;
        });
        String error = "";
        // An empty password yields the no-password text; when isCertificatePasswordValid also
        // rejects the value, the size text assigned after it wins.
        if (certificatePass.length() == 0) {
            error = LexiconUtil.getLexicon().getText("ip.wifi.no.certpass");
        }
        if (!IPConfigurationHandler.isCertificatePasswordValid(certificatePass)) {
            error = LexiconUtil.getLexicon().getText("ip.wifi.certpass.invalid.size",
                new Object[]{"63"});
        }
        return BString.make(error);
    }
    
    public static boolean isDecryptedCertificate(BOrd certOrd) {
        try {
            byte[] byteArrayData = ((BIFile) certOrd.get()).read();
            // The file counts as plain when its bytes, decoded with the default charset, contain
            // BEGIN; a read failure counts as not decrypted.
            if (!(new String(byteArrayData).contains("BEGIN"))) {
                return false;
            }
        } catch (IOException e) {
            LOG.log(Level.FINEST, e.getMessage(), e);
            return false;
        }
        return true;
    }

    public BString doCopyBinaryString(BFirmwareDownloadConfig config) {
        if (Sys.getStation() == null) {
            return BString.make(lex.getText("BIrmConfig.STATION_NOT_RUNNING"));
        }
        LOG.finer(() -> "doCopyBinaryString filename " + config.getFileName());
        try {
            // Each call decodes one base64 chunk and appends it; the file must already exist from
            // doInitiateFirmwareFileCopy, because APPEND without CREATE cannot create it.
            byte[] binaries = Base64.getDecoder().decode(config.getBinaryString());
            String fileName = config.getFileName();
            String folderName = "";
            if (fileName.contains("NORDIC_FW_")) {
                folderName = "BLE Firmware";
            } else {
                folderName = "firmware";
            }
            Path firmwarePath = Sys.getStationHome().toPath().resolve(folderName);
            Path filePath = resolveInFolder(firmwarePath, fileName);
            Files.write(filePath, binaries, StandardOpenOption.APPEND);
        } catch (IOException e) {
            LOG.log(Level.SEVERE, e.getMessage(), e);
            return BString.make(lex.getText("BIrmConfig.EXCEPTION_MSG"));
        }
        return BString.make(SUCCESS);
    }

    /**
     * Resolves the file name against the folder and makes sure the result stays inside that folder.
     */
    private static Path resolveInFolder(Path folder, String fileName) throws IOException {
        // The base is made absolute and normalized before resolving, so name parts like ../x that
        // climb out are caught by startsWith. An empty name or . resolves to the folder itself and
        // is rejected as well.
        Path base = folder.toAbsolutePath().normalize();
        Path resolved = base.resolve(fileName).normalize();
        if (!resolved.startsWith(base) || resolved.equals(base)) {
            throw new IOException("File name " + fileName + " is not inside folder " + base);
        }
        return resolved;
    }
    
    
    public BBoolean doDeleteFirmwareFilesInStation() {
        BBoolean isFilesDeleted = BBoolean.make(true);
        try {
            // Any exception from either folder turns the result into false; the other failure
            // details are only in the SEVERE log.
            deleteFirmwareFiles();
        } catch (Exception e) {
            LOG.log(Level.SEVERE, e.getMessage(), e);
            isFilesDeleted = BBoolean.make(false);
        }
        return isFilesDeleted;
    }
    
    public static void deleteFirmwareFiles() throws IOException {
        // The firmware folder is cleaned first and then the BLE Firmware folder; an IOException in
        // the first stops before the second.
        deleteFilesInFolder("firmware");
        deleteFilesInFolder("BLE Firmware");
    }
    
    private static void deleteFilesInFolder(String folderName) throws IOException {

        // Nothing to delete when no station is running
        if (Sys.getStation() == null) {
            return;
        }

        Path firmwarePath = Sys.getStationHome().toPath().resolve(folderName);
        if (firmwarePath.toFile().exists()) {
            File root = firmwarePath.toFile();
            File[] listOfDirInRoot = root.listFiles();
            // Subfolders other than latest, compared without case, are removed with all their
            // contents, and loose .bin files directly in the folder are deleted; other loose files
            // are kept.
            for (File f : listOfDirInRoot) {
                // Delete all the folders except latest one in firmware folders.
                if (f.isDirectory() && !f.getName().equalsIgnoreCase("latest")) {
                    // Sorting the walked paths in reverse puts children before their parents, so
                    // each directory is already empty when File::delete reaches it. Results of
                    // File::delete are ignored.
                    try (Stream<Path> listOfFiles = Files.walk(f.toPath())) {
                        // Sort the list of files in reverse order now
                        listOfFiles.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                    }
                } else if (f.isFile() && f.getName().endsWith(".bin")) {
                    // the images staged by doInitiateFirmwareFileCopy/doCopyBinaryString lie here
                    Files.delete(f.toPath());
                }
            }
        }

        // Delete the .bin files in the latest folder
        Path firmwarePathLatest = firmwarePath.resolve("latest");
        // In latest only the .bin files are deleted; other files and subfolders stay.
        if (firmwarePathLatest.toFile().exists()) {
            File file = firmwarePathLatest.toFile();
            File[] listOfFiles = file.listFiles(tempFile -> tempFile.getName().endsWith(".bin"));
            for (File f : listOfFiles) {
                Files.delete(f.toPath());
            }
        }
    }

    public BIrmBacnetDevice[] getAllIrmDevicesInNetwork() {
        // The search starts at the network of the parent device config and goes through nested
        // device folders.
        List<BIrmBacnetDevice> listOfIrmDev = getAllIrmDevices(getDeviceConfig().getNetwork());
        return listOfIrmDev.toArray(new BIrmBacnetDevice[] {});
    }

    public List<BIrmBacnetDevice> getAllIrmDevices(BComponent pComp) {
        List<BIrmBacnetDevice> listOfIrmDev = new ArrayList<>();

        BComponent[] comps = pComp.getChildComponents();

        for (BComponent comp : comps) {

            // IRM devices are collected, BBacnetDeviceFolder children are searched recursively,
            // and every other component is ignored.
            if (comp instanceof BIrmBacnetDevice) {
                listOfIrmDev.add((BIrmBacnetDevice) comp);
            } else if (comp instanceof BBacnetDeviceFolder) {
                // recursive call
                listOfIrmDev.addAll(getAllIrmDevices(comp));
            }

        }
        return listOfIrmDev;
    }

    /**
     * This method is going to return the BIrmBacnetDevices which are IP based
     *
     * @return
     */
    public BIrmBacnetDevice[] getAllIrmIpDevicesInNetwork() {
        BIrmBacnetDevice[] bacnetDevicesFromNetwork = getAllIrmDevicesInNetwork();

        List<BIrmBacnetDevice> irmIpDevicesFromNetwork = new ArrayList<>();

        for (BIrmBacnetDevice irmDevice : bacnetDevicesFromNetwork) {
            // A device counts as IP when its model name tag is an IP model.
            if (DeviceModelEnum.isIpDevice(irmDevice.getDeviceModelName().getTag())) {
                irmIpDevicesFromNetwork.add(irmDevice);
            }
        }
        return irmIpDevicesFromNetwork.toArray(new BIrmBacnetDevice[] {});
    }

    /**
     * This method returns the slot path of the component resolved from the ord, relative to the driver container
     *
     * @return
     */
    public static String getRelativeOrdWRTDrivers(BDriverContainer driver, BOrd ord) {
        // A null or null-valued ord, or a missing driver container, gives the encoded null ord.
        if (null == ord || ord.isNull() || null == driver) {
            return BOrd.NULL.encodeToString();
        }

        String driverSlotPathOrd = driver.getSlotPathOrd().toString() + "/";

        BObject resolve = ord.resolve(driver).get();
        if (resolve instanceof BComponent) {
            BComponent component = (BComponent) resolve;
            String componentOrd = component.getSlotPathOrd().toString();
            // Removes the driver's slot path plus a slash from the component's path. Example: with
            // a driver at slot:/Drivers and a device at slot:/Drivers/Net/Dev1, the result is
            // Net/Dev1.
            return componentOrd.replace(driverSlotPathOrd, "");
        } else {
            return BOrd.NULL.encodeToString();
        }
    }

    /**
     * This method is used to get the parent BDriverContainer component of any component.
     *
     * @param comp
     * @return BDriverContainer Component.
     */
    public static BDriverContainer getDriverComponentFromComponent(BComponent comp) {
        // Returns the nearest BDriverContainer above the component.
        BDriverContainer bdv = ComponentHelper.findParent(comp, BDriverContainer.class);
        return bdv;
    }

    //region batch operation

    public void doSetControllerPassword(BIrmConfigSetPasswordArgs parameter) throws Exception {
        if (!Sys.isStationStarted()) {
            return;
        }

        // Verify if passwords given by the user are correct
        BPassword newKey;
        try {
            // verifyPassword checks the user's entries and returns the key to set; a failure is
            // shown in a message box and no job is submitted.
            newKey = BIrmProgram.verifyPassword(null, parameter, null);
        } catch (IrmProgramException exc) {
            BIrmProgram.messageBox(null, exc);
            return;
        }

        // Get all the irm devices in the network
        BIrmBacnetDevice[] allIrmDevices = getAllIrmDevicesInNetwork();

        // No of devices present in the network is zero then return
        if (allIrmDevices == null || allIrmDevices.length == 0) {
            BIrmProgram.messageBox(null, new Exception(lex.getText("BIrmBatchOperationJob.SET_CTRL_PW.NO_DEVICE")));
            return;
        }

        BPassword referencePw = parameter.getOldPassword();
        if (!referencePw.isDefault()) {
            // A non-default old password is turned into a key with makeKey, using its plain value
            // read under a privileged action; a default one is passed on unchanged.
            referencePw = BPassword.make(BIrmProgram
                    .makeKey(null, AccessController.doPrivileged((PrivilegedAction<String>) referencePw::getValue)));
        }

        BVector deviceList = new BVector();
        // The job starts from the first device in the network, and the full device list goes in
        // its config as device identification strings.
        BIrmBacnetDevice startDevice = allIrmDevices[0];
        BIrmBatchJobConfig config = new BIrmBatchJobConfig();
        config.setIrmBatchOperation(NanoJobContext.Operation.SET_CTRL_PW.ordinal());

        // add all the devices to the list
        for (BIrmBacnetDevice device : allIrmDevices) {
            deviceList.add("Dev_?", BString.make(device.getIdentification()));
        }

        config.setDeviceList(deviceList);
        config.setReferencePw(referencePw);
        config.setNewPw(newKey);
        // The new password is sent to the controllers only when ToolAndController is chosen; every
        // other choice sets sendToController to false.
        config.setSendToController(parameter.getSetPasswordFor().equals(BIrmSetPasswordForEnum.ToolAndController));
        
        // submit the job
        new BIrmBatchOperationJob(startDevice, config).submit(null);
    }

    public void doResetToolPassword(BIrmResetPasswordArgs parameter) throws Exception {
        if (!Sys.isStationStarted()) {
            return;
        }

        // Get all the irm devices in the network
        BIrmBacnetDevice[] allIrmDevices = getAllIrmDevicesInNetwork();

        // No of devices present in the network is zero then return
        if (allIrmDevices == null || allIrmDevices.length == 0) {
            BIrmProgram.messageBox(null, new Exception(lex.getText("BIrmConfig.RESET_CTRL_PW.NO_DEVICE")));
            return;
        }

        BPassword oldPassword = parameter.getOldPassword();
        // A null or default old password shows the empty-password message and submits no job.
        if (oldPassword.isNull() || oldPassword.isDefault()) {
            BIrmProgram.messageBox(null, new Exception(lex.getText("BIrmConfig.RESET_CTRL_PW.PASSWORD_EMPTY")));
            return;
        }

        BVector deviceList = new BVector();
        BIrmBacnetDevice startDevice = allIrmDevices[0];
        BIrmBatchJobConfig config = new BIrmBatchJobConfig();
        config.setReferencePw(oldPassword);
        // The RESET_APPL_PW operation is stored by its ordinal, and the job reads it back through
        // the config.
        config.setIrmBatchOperation(NanoJobContext.Operation.RESET_APPL_PW.ordinal());

        // add all the devices to the list
        for (BIrmBacnetDevice device : allIrmDevices) {
            deviceList.add("Dev_?", BString.make(device.getIdentification()));
        }

        config.setDeviceList(deviceList);
        config.setReferencePw(oldPassword);

        // submit the job
        new BIrmBatchOperationJob(startDevice, config).submit(null);
    }

    public void doUpdateMACAddressConfigurations(BMACAddressConfigurationArgs args) {
        if (!Sys.isStationStarted()) {
            return;
        }

        BIrmBacnetDevice[] allIrmDevices = getAllIrmDevicesInNetwork();

        BVector deviceList = new BVector();
        BIrmBacnetDevice startDevice = allIrmDevices[0];
        BIrmBatchJobConfig config = new BIrmBatchJobConfig();
        // The MAC settings from the arguments are copied into the job config, and one batch job
        // covers every IRM device in the network.
        config.setIrmBatchOperation(NanoJobContext.Operation.BULK_UPDATE_MAC_ADDR_CONFIG.ordinal());

        // add all the devices to the list
        for (BIrmBacnetDevice device : allIrmDevices) {
            deviceList.add("Dev_?", BString.make(device.getIdentification()));
        }

        config.setDeviceList(deviceList);
        config.setMaxMaster(args.getMaxMaster());
        config.setMaxMAC(args.getMaxMAC());
        config.setMinMAC(args.getMinMAC());
        config.setAutoMac(args.getAutoMAC());

        // submit the job
        new BIrmBatchOperationJob(startDevice, config).submit(null);
    }

    public void doGenerateBalancingReport(BGenerateBalancingReportArguments args) {
        if (!Sys.isStationStarted()) {
            return;
        }

        BIrmBacnetDevice[] allIrmDevices = getAllIrmDevicesInNetwork();

        BVector deviceList = new BVector();
        BIrmBacnetDevice startDevice = allIrmDevices[0];
        BIrmBatchJobConfig config = new BIrmBatchJobConfig();

        // add all the devices to the list
        for (BIrmBacnetDevice device : allIrmDevices) {
            deviceList.add("Dev_?", BString.make(device.getIdentification()));
        }
        // The report arguments go into the job config whole, together with the operation ordinal
        // and the device list.
        config.setReportOption(args);
        config.setIrmBatchOperation(NanoJobContext.Operation.GENERATE_BALANCING_REPORT.ordinal());
        config.setDeviceList(deviceList);

        // submit the job
        new BIrmBatchOperationJob(startDevice, config).submit(null);
    }

    /**
     * This method is going to return the BVector of the IRM device ip configuration parameters
     *
     * @return
     */
    public BVector doUpdateIpBatchTableComponent(BVector args) {
        Property[] properties = args.getDynamicPropertiesArray();
        BVector ipBatchTableComponents = new BVector();

        for (int i = 0; i < properties.length; i++) {
            // Each dynamic property of args is read through get; only values that are a BOrd
            // resolving to an IRM device produce a row, and every other entry is skipped.
            BValue value = get(properties[i].asProperty());
            if (value instanceof BOrd) {
                BIrmBacnetDevice device = resolveAndGetIrmBacnetDevice((BOrd) value);
                if (null != device) {
                    BIPDeviceDataComponent ipTableCmp = new BIPDeviceDataComponent();
                    ipTableCmp.setDeviceName(device.getDisplayName(null));
                    ipTableCmp.setDeviceID(BBacnetObjectIdentifier.make(device.getObjectId().getObjectType(),
                            device.getObjectId().getInstanceNumber()));
                    ipTableCmp.setNetworkNumber(device.getAddress().getNetworkNumber());
                    String modelName = device.getDeviceModelName().getTag();
                    ipTableCmp.setModelName(modelName);
                    ipTableCmp.setSerialNumber(device.getSerialNo());
                    ipTableCmp.setDeviceType(device.getType().toString());
                    String status = lex.get("irmBatchEditIPDialog.online");
                    if (device.isDeviceOffline()) {
                        status = lex.get("irmBatchEditIPDialog.offline");
                        ipTableCmp.setUdpSyslogConfigVisibility(BIrmProgram.isFeatureSupportedForVersion(new Version(new int[]{9, 9, 9, 9}),
                            device.getModelName(), BModelFeaturesEnum.udpPortAndSyslogServerConfig));
                    } else {
                        ipTableCmp.setUdpSyslogConfigVisibility(
                            device.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.udpPortAndSyslogServerConfig));
                    }
                    ipTableCmp.setStatus(status);
                    BIPSettings ips = device.getIpSettings();
                    BIPConfiguration ipConfig = ips.getIPConfiguration();

                    BIPInterfaceTypeEnum ipInterfaceType = (BIPInterfaceTypeEnum) ipConfig.getCommunicateOver();
                    ipTableCmp.setIpInterface(ipInterfaceType);
                    
                    // The WiFi fields are filled only when the device communicates over WiFi;
                    // otherwise they are blanked, and the enums are set to na.
                    if (ipInterfaceType.equals(BIPInterfaceTypeEnum.wifi)) {
                        ipTableCmp.setWifiSSID(ipConfig.getWifi().getSsid());
                        ipTableCmp.setWifiPassword(ipConfig.getWifi().getWifiPassword().getValue());
                        ipTableCmp.setWifiSecurity((BWIFISecurityTypeEnum) ipConfig.getWifi().getSecurity());
                        ipTableCmp.setRootCertificate(ipConfig.getWifi().getRootCertificate());
                        ipTableCmp.setUserCertificate(ipConfig.getWifi().getUserCertificate());
                        ipTableCmp.setPrivateKey(ipConfig.getWifi().getPrivateKey());
                        ipTableCmp.setUsername(ipConfig.getWifi().getUsername());
                        ipTableCmp.setEapType(ipConfig.getWifi().getEapType());
                    } else {
                        // Set these fields to empty values when not communicating over
                        // WIFI
                        ipTableCmp.setWifiSSID("");
                        ipTableCmp.setWifiPassword("");
                        ipTableCmp.setWifiSecurity(BWIFISecurityTypeEnum.na);
                        ipTableCmp.setRootCertificate(BOrd.make(""));
                        ipTableCmp.setUserCertificate(BOrd.make(""));
                        ipTableCmp.setPrivateKey(BOrd.make(""));
                        ipTableCmp.setUsername("");
                        ipTableCmp.setEapType(BWIFIEnterpriseEAPTypeEnum.na);
                        ipTableCmp.setUsername("");
                    }

                    BNetworkTimeServerConfiguration nts = ips.getNetworkTimeServer();
                    BSyslogServerConfiguration sysLogConfig = ips.getSyslogServerConfiguration();
                    // The IPv4 address, mask, gateway and UDP port always come from the ethernet
                    // IPv4 settings, whatever the interface.
                    BIPV4PortSettings ipv4 = (BIPV4PortSettings) ipConfig.getEthernet().getIpv4();
                    BEthernetConfiguration ethernet = ips.getIPConfiguration().getEthernet();
                    ipTableCmp.setIpAddressType(ethernet.getIpAddressType());
                    ipTableCmp.setIpAddress(ipv4.getIpAddress());
                    ipTableCmp.setSubnetMask(ipv4.getSubnetMask());
                    ipTableCmp.setDefaultGateway(ipv4.getDefaultGateway());
                    ipTableCmp.setNetworkTimeServer(nts.getAddress());
                    ipTableCmp.setUDPPort(Integer.toString(ipv4.getUdpPort()));
                    ipTableCmp.setSyslogServerIpAddr(sysLogConfig.getSyslogServerIpAddr());
                    ipTableCmp.setSyslogServerPortId(Integer.toString(sysLogConfig.getSyslogServerPortId()));
                    // Each row stores the device's escaped slot path and is keyed by its escaped
                    // display name.
                    ipTableCmp.setSlotPathOfDevice(SlotPath.escape(device.getSlotPath().toString()));
                    ipBatchTableComponents.add(SlotPath.escape(device.getDisplayName(null)), ipTableCmp);
                }

            }
        }
        return ipBatchTableComponents;
    }

    private BIrmBacnetDevice resolveAndGetIrmBacnetDevice(BOrd handleOrd) {
        try {
            // Resolves against the station; any failure or non-IRM result gives null, so the
            // caller skips that entry.
            BComponent component = (BComponent) handleOrd.resolve(Sys.getStation()).get();
            if (!(component instanceof BIrmBacnetDevice)) {
                return null;
            }
            return (BIrmBacnetDevice) component;
        } catch (Exception ex) {
            return null;
        }

    }

    /**
     * This method is going to return the BVector of the IRM device relative ord and its corresponding IP Address as string
     *
     * @return
     */

    public BVector doGetDeviceRelativeOrdAndIPAddressOfNetworkIrmDevices() {
        BIrmBacnetDevice[] bacnetDevicesFromNetwork = getAllIrmIpDevicesInNetwork();
        BVector ipAddressAndDeviceFromNetwork = new BVector();
        BDriverContainer drivers = getDriverComponentFromComponent(this);

        if (null == drivers) {
            // Without an enclosing driver container the result is an empty vector.
            return ipAddressAndDeviceFromNetwork;
        }

        for (BIrmBacnetDevice irmDevice : bacnetDevicesFromNetwork) {
            // Keys are escaped paths relative to the driver container and values are ethernet IPv4
            // addresses, one per IP IRM device.
            String ipAddress = ((BIPV4PortSettings) irmDevice.getIpSettings().getIPConfiguration().getEthernet().getIpv4()).getIpAddress();
            ipAddressAndDeviceFromNetwork.add(SlotPath.escape(getRelativeOrdWRTDrivers(drivers, irmDevice.getAbsoluteOrd())), BString.make(ipAddress));
        }

        return ipAddressAndDeviceFromNetwork;
    }

    /**
     * 
     * Checks whether a service pin device uses an ID from the given one up to the maximum of the ID range, while the
     * list of free IDs holds no more than the maximum list size.
     * 
     * @param id
     * @return
     */
    public boolean isIdTaken(int id) {
        // Checks every id from the given one up to the device config's idRangeMax and returns true
        // at the first id a service pin already uses. Example: id 10, max 12 and pins using 11
        // give true after checking 10 and 11.
        List<Integer> servicePinDeviceList = getServicePinDevicesIdList();

        // getDeviceConfig is called here first, and only then is the cached deviceConfig field
        // read; the scan stops early once the free id list has more than 500 entries.
        while (id <= getDeviceConfig().getIdRangeMax() && deviceConfig.getFreeIdsList().size() <= MAX_LIST_SIZE) {
            synchronized (deviceConfig.getFreeIdsList()) {
                if (servicePinDeviceList.contains(id)) {
                    return true;
                }
            }
            id++;
        }
        return false;
    }

    /**
     * 
     * @return {@code List<Integer>} This method returns the list of all Service Pin device IDs from station
     */
    private List<Integer> getServicePinDevicesIdList() {
        // Collects the device ids of all service pin children, drops negative ids, and closes the
        // cursor when done.
        SlotCursor<Property> props = getProperties();
        List<Integer> servicePinDeviceList = new ArrayList<>();
        while (props.next(BServicePinDevice.class)) {
            int instanceNo = ((BServicePinDevice) props.get()).getDeviceId();
            if (instanceNo >= 0) {
                servicePinDeviceList.add(instanceNo);
            }
        }
        props.close();
        return servicePinDeviceList;
    }

    protected List<Integer> getDatabaseDevicesIdList() {
        // Gives the device object instance numbers of all IRM devices in the network, with
        // negative instances left out.
        BBacnetDevice[] devices = getAllIrmDevicesInNetwork();

        List<Integer> databaseDevList = new ArrayList<>();

        for (BBacnetDevice dev : devices) {
            int instanceNo = dev.getConfig().getDeviceObject().getObjectId().getInstanceNumber();
            if (instanceNo >= 0) {
                databaseDevList.add(instanceNo);
            }
        }
        return databaseDevList;
    }

    public BHonBacnetDeviceConfig getDeviceConfig() {
        if (null == deviceConfig) {
            // Looked up once and then cached; while no parent device config is found, the null
            // result means the lookup is repeated on the next call.
            deviceConfig = ComponentHelper.findParent(this, BHonBacnetDeviceConfig.class);
        }
        return deviceConfig;
    }
}
