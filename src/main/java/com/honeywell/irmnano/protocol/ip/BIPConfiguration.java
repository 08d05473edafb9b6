package com.honeywell.irmnano.protocol.ip;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.network.AesSymmetricCryptographer;
import com.honeywell.irmnano.network.BINanoProtocolService;
import com.honeywell.irmnano.network.IrmBacnetComm;
import com.honeywell.irmnano.protocol.NanoCmdGetIPConfiguration;
import com.honeywell.irmnano.protocol.NanoCmdGetLocalInterfaceInfo;
import com.honeywell.irmnano.protocol.NanoFileReadWriteHelper;
import com.honeywell.irmnano.protocol.WiFiLocalInterfaceInfoStruct;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.protocol.ip.enums.BIPAddressTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BIPInterfaceTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFIEnterpriseEAPTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISecurityTypeEnum;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.LexiconUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.AccessController;
import java.security.GeneralSecurityException;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.file.BFileSystem;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.security.BPassword;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class holds the IP configuration (IP address type, IP address, subnet mask, default gateway, UDP port)
 * and the WiFi configuration of a device.
 * It also handles reading and writing the IP configuration from/to the IP device.
 */
@NiagaraType
@NiagaraProperties({
	@NiagaraProperty(
			name = "status",
			type = "BStatus",
			defaultValue = "BStatus.ok",
			flags = Flags.READONLY
			),
	@NiagaraProperty(
			name = "faultCause",
			type = "BString",
			defaultValue = "",
			flags = Flags.READONLY,
			facets = @Facet(name = "BFacets.FIELD_WIDTH", value = "100")
			),
	@NiagaraProperty(
			name = "communicateOver",
			type = "BEnum",
			defaultValue = "BIPInterfaceTypeEnum.DEFAULT",
			flags = Flags.READONLY
			),
	@NiagaraProperty(
			name = "configurationSyncStatus",
			type = "BDownloadedStatusEnum",
			defaultValue = "BDownloadedStatusEnum.DEFAULT",
			flags = Flags.READONLY
			),
	@NiagaraProperty(
			name = "ethernet",
			type = "BEthernetConfiguration",
			defaultValue = "new BEthernetConfiguration()",
			facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "ETHERNET_CONFIGURATION_AX_FIELD_EDITOR")
			),
	@NiagaraProperty(
			name = "wifi",
			type = "BWIFIConfiguration",
			defaultValue = "new BWIFIConfiguration()",
			flags = Flags.HIDDEN
			),
	@NiagaraProperty(
			name = "udpPort",
			type = "baja:Integer",
			defaultValue = "BInteger.make(47808)",
			facets = {
					@Facet(name = "BFacets.MIN", value = "1"),
					@Facet(name = "BFacets.MAX", value = "65534")})
		})
@NiagaraActions({
    @NiagaraAction(
                    name =  "writeIPConfigurationToDevice"
                  ),
    @NiagaraAction(
    		name =  "readIPConfigurationFromDevice"
    		)
    })
public class BIPConfiguration extends BComponent {

	private final static String ETHERNET_CONFIGURATION_AX_FIELD_EDITOR = "honIrmConfig:EthernetConfigurationAxFE";
	private final static String ETHERNET_CONFIGURATION_UX_FIELD_EDITOR = "honIrmConfig:EthernetConfigurationUxFE";

	public static final Property status = newProperty(Flags.READONLY, BStatus.ok,null);
	public BStatus getStatus() { return (BStatus)get(status); }
	public void setStatus(BStatus v) { set(status,v,null); }

	public static final Property faultCause = newProperty(Flags.READONLY, "", BFacets.make("fieldWidth",100));
	public String getFaultCause() { return getString(faultCause); }
	public void setFaultCause(String v) { setString(faultCause,v,null); }

	public static final Property communicateOver = newProperty(Flags.READONLY, BIPInterfaceTypeEnum.DEFAULT, null);

	public BEnum getCommunicateOver() {
		return (BEnum)get(communicateOver);
	}
	public void setCommunicateOver(BEnum v) { set(communicateOver,v,null); }

	public static final Property configurationSyncStatus = newProperty(Flags.READONLY, BDownloadedStatusEnum.DEFAULT, null);

	public BDownloadedStatusEnum getConfigurationSyncStatus() {
		return (BDownloadedStatusEnum)get(configurationSyncStatus);
	}
	public void setConfigurationSyncStatus(BDownloadedStatusEnum v) { set(configurationSyncStatus,v,null); }

	public static final Property ethernet = newProperty(0, new BEthernetConfiguration(), BFacets.make("fieldEditor", ETHERNET_CONFIGURATION_AX_FIELD_EDITOR));
	public BEthernetConfiguration getEthernet() { return (BEthernetConfiguration)get(ethernet); }
	public void setEthernet(BEthernetConfiguration v) { set(ethernet,v,null); }

	public static final Property wifi = newProperty(Flags.HIDDEN, new BWIFIConfiguration(), null);
	public BWIFIConfiguration getWifi() { return (BWIFIConfiguration)get(wifi); }
	public void setWifi(BWIFIConfiguration v) { set(wifi,v,null); }

	public static final Property udpPort = newProperty(0, BInteger.make(47808).getInt(), BFacets.make(BFacets.make("min", 1), BFacets.make("max", 65534)));
	public int getUdpPort() { return getInt(udpPort); }
	public void setUdpPort(int v) {setInt(udpPort, v, null);}

	public static final Action writeIPConfigurationToDevice = newAction(0, null);
	public void writeIPConfigurationToDevice()     { invoke(writeIPConfigurationToDevice, null, null); }

	public static final Action readIPConfigurationFromDevice = newAction(0, null);
	public void readIPConfigurationFromDevice()     { invoke(readIPConfigurationFromDevice, null, null); }

	//////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BIPConfiguration.class);

	/**
	 * This method is called whenever any property of BIPConfiguration is modified.
	 * Following operations are executed under this method:
	 * 1. Changes made while reading from the device, decoding or setting facets, or before the station is running, are ignored.
	 * 2. Changes of faultCause, status, configurationSyncStatus or displayNames are ignored.
	 * 3. If the property is not communicateOver then the sync status is set to modified.
	 * 4. If the property is udpPort then the UDP port of the IPv4 settings is updated.
	 * 5. If this configuration is being updated with batch IP mapping dialog then no validation is done.
	 * 6. Otherwise the configuration is validated and the status and fault cause are updated.
	 */
	@Override
	public void changed(Property property, Context context) {
		if (context == BIPSettings.readIPSettingsConext || context == Context.decoding || context == BIPSettings.setFacetContext) {
			return;
		} else if (!Sys.isStation() || !isRunning() || !Sys.atSteadyState()) {
			return;
		} else if (property == faultCause || property == status || property == configurationSyncStatus || (null != property && property.getName().equals("displayNames"))) {
			return;
		}

		super.changed(property, context);

		if (property != communicateOver) {
			setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
		}

		if (property == udpPort) {
			((BIPV4PortSettings) getEthernet().getIpv4()).setUdpPort(getUdpPort());
		}

		if (context == BIPSettings.batchIpContext) {
			return;
		}

		validateAndUpdateStatus(property);
	}


	/**
	 * This method is called after the descendants are started. It sets up the field editors of the
	 * ethernet property and sets the display names of the ethernet and wifi properties.
	 */
	@Override
	public void descendantsStarted() throws Exception {
		super.descendantsStarted();
		handleEthernetConfigurationFieldEditor();

		setDisplayName(ethernet, BFormat.make("IP Address Configuration"), null);
		setDisplayName(wifi, BFormat.make("WIFI Configuration"), null);
	}

	/**
	 * This method removes the field editor entries from the facets of the ethernet property
	 * and sets the AX and Ux field editors on it again.
	 */
	private void handleEthernetConfigurationFieldEditor() {

		BFacets valueFacets  = getSlotFacets(ethernet);

		if(null == valueFacets.getFacet(ETHERNET_CONFIGURATION_AX_FIELD_EDITOR)){
			String [] editorFacets = {ETHERNET_CONFIGURATION_AX_FIELD_EDITOR, ETHERNET_CONFIGURATION_UX_FIELD_EDITOR};
			BFacets ethernetConfigFacets = BFacets.makeRemove(valueFacets, editorFacets);
			setFacets(ethernet, ethernetConfigFacets, BIPSettings.setFacetContext);
		}

		// Now add the AX and Ux field editors on the ethernet slot
		Slot valueSlot = ethernet;
		if (null != valueSlot) {
			BFacets valueFacet = getSlotFacets(valueSlot);

			if (null == valueFacet.getFacet(ETHERNET_CONFIGURATION_AX_FIELD_EDITOR)) {
				BFacets axFieldFacet = BFacets.make(valueFacet, "fieldEditor",  BString.make(ETHERNET_CONFIGURATION_AX_FIELD_EDITOR));
				BFacets fieldValueFacet = BFacets.make(axFieldFacet, "uxFieldEditor",  BString.make(ETHERNET_CONFIGURATION_UX_FIELD_EDITOR));
				setFacets(ethernet, fieldValueFacet, BIPSettings.setFacetContext);
			}
		}
	}

	/**
	 * This method is called whenever a IP Configuration is modified.
	 * Following operations are executed under this method:
	 * 1. Decide which configuration (WiFi, Ethernet or both) is to be validated from the changed property.
	 * 2. Validate the configuration. If validation is successful then reset the status and fault cause.
	 * 3. If validation failed then set the fault cause and update the status.
	 * 4. Raise a refresh notification.
	 */
	public void validateAndUpdateStatus(Property prop) {
		boolean isWiFiConfigToBeValidated = false;
		boolean isEthernetConfigToBeValidated = false;

		if(null == prop || prop.equals(communicateOver)) {
			isWiFiConfigToBeValidated = true;
			isEthernetConfigToBeValidated = true;
		}else if(prop.equals(wifi)) {
			isWiFiConfigToBeValidated = true;
		} else if(prop.equals(ethernet) || prop.equals(BPortConfiguration.ipv4)) {
			isEthernetConfigToBeValidated = true;
		}


		List<String> errorMessages = validateConfig(isWiFiConfigToBeValidated, isEthernetConfigToBeValidated);

		if(errorMessages.isEmpty()) {
			resetStatusAndFaultCause();
		}
		else {
			updateStatus(BStatus.fault, errorMessages.get(0));
		}
		
		BIrmRefreshNotification refreshNotify=  new BIrmRefreshNotification();
    	refreshNotify.raise(true);

	}
	
	
	/**
	 * This method validates the WiFi configuration and the Ethernet configuration as requested.
	 * @param isWiFiConfigToBeValidated true if the WiFi configuration is to be validated
	 * @param isEthernetConfigToBeValidated true if the Ethernet configuration is to be validated
	 * @return the list of error messages, empty if the configuration is valid
	 */
	public List<String> validateConfig(boolean isWiFiConfigToBeValidated, boolean isEthernetConfigToBeValidated) {
		
		List<String> errorMessages = new ArrayList<>();
		boolean allPortsDisabled = isAllPortsDisabled();

		if(allPortsDisabled) {
			errorMessages.add(LexiconUtil.getLexicon().getText("ip.no.port.configured"));
		}
		
		if(isWiFiConfigToBeValidated) {
			errorMessages.addAll(getWifi().validateAndUpdateStatus());
		}

		if(isEthernetConfigToBeValidated) {
			errorMessages.addAll(getEthernet().getIpv4().validateAndUpdateStatus());
		}
		
		
		if(errorMessages.isEmpty()) {
			if(getWifi().getStatus().isFault()) {
				errorMessages.add(getWifi().getFaultCause());
			}
			if(getEthernet().getIpv4().getStatus().isFault()){
				errorMessages.add(getEthernet().getIpv4().getFaultCause());
			}
		}
		return errorMessages;
	}

	private boolean isAllPortsDisabled() {
		boolean etherneIPv4tEnabled = getEthernet().getIpv4().getEnabled();
		boolean allPortsDisabled = !etherneIPv4tEnabled;
		return allPortsDisabled;
	}

	/**
	 * This method performs the following operations:
	 * 1. If no device is found then throw IrmProgramException(NanoError.IPSETTINGS_WRITE_FAILED2)
	 * 2. validateAndUpdateStatus()
	 * 3. If status not = ok then throw IrmProgramException(NanoError.CONFIGURATION_NOT_CORRECT_FOR_IP)
	 * 4. If neither Ethernet nor WiFi configuration is supported then throw IrmProgramException(NanoError.IP_WIFI_FEATURES_NOT_SUPPORTED)
	 * 5. Send YouAre Message to the IP device
	 * @param context the context of the operation
	 * @throws IrmProgramException
	 */
	public void sendIPConfigurationYouAreMessage(Context context) throws IrmProgramException {
		BIrmBacnetDevice irmBacnetDevice = BIrmProgram.getIrmBacnetDevice(this);
		if(null == irmBacnetDevice) {
    		throw new IrmProgramException(NanoError.IPSETTINGS_WRITE_FAILED2);
		}
		validateAndUpdateStatus(null);
		if(!getStatus().equals(BStatus.ok)) {
			LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("NanoError.INVALID_IP_CONFIG", new Object[] {irmBacnetDevice.getDeviceName()}));
			throw new IrmProgramException(NanoError.CONFIGURATION_NOT_CORRECT_FOR_IP);
		}

 		boolean isEthernetSupported = false;
		boolean isWiFiSupported = false;
		
    	if(irmBacnetDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(29))) {
    		isEthernetSupported = true;
    	}
    	if(irmBacnetDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(28))) {
    		isWiFiSupported = true;
    	}    
    		
		if (!isEthernetSupported && !isWiFiSupported) {
			String s = LexiconUtil.getText(NanoError.IP_WIFI_FEATURES_NOT_SUPPORTED, 
					new Object[] {BModelFeaturesEnum.ethernetConfiguration.getTag(),
					BModelFeaturesEnum.wifiConfiguration.getTag()});
			updateStatus(BStatus.fault, s); 
			LOG.log(Level.SEVERE, s);
			throw new IrmProgramException(NanoError.IP_WIFI_FEATURES_NOT_SUPPORTED, "",
					new Object[] {BModelFeaturesEnum.ethernetConfiguration.getTag(),
					BModelFeaturesEnum.wifiConfiguration.getTag()});
		}

		sendIPYouAreMessage(irmBacnetDevice.getConfig().getDeviceObject().getModelName(), irmBacnetDevice.getSerialNo(), irmBacnetDevice.getObjectId().getInstanceNumber(), context, irmBacnetDevice, true);
	}

	/**
	 * This method do the following operations:
	 * 1. create instance of IPAddressUPTYouAreMessage
	 * 2. Set Model Name, Serial Number and Device Instance Number
	 * 3. Create portConfigurationList and set other properties
	 * 4. Send the YouAre message, asynchronously if isSendAsync is true
	 */
	public void sendIPYouAreMessage(String modelName, String serialNumber, int deviceInstanceID, Context context, BIrmBacnetDevice irmBacnetDevice, boolean isSendAsync) {

		IPAddressUPTYouAreMessage message = new IPAddressUPTYouAreMessage();
		
		if(irmBacnetDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(53))) {
			message.setUdpPortSupported(true);
		}
		message.setModelName(modelName);
		message.setSerialNumber(serialNumber);
		message.setDeviceInstanceID(deviceInstanceID);

		if(context == BIPSettings.discoveryContext) {
			message.setNumberOfPorts(0);
		} else {
			message.setNumberOfPorts(1);
		}

		List<IPPortConfigurationStruct> portConfigurationList = new ArrayList<>();

		portConfigurationList.add(getEthernet().getPortConfiguration(this, irmBacnetDevice));

		message.setPortConfigurationList(portConfigurationList);

		String info = String.format("sending YouAre: Model=%s, SerialNumber=%s, DeviceInstance=%d, IPAddress=%s, SubnetMask=%s, DefaultGateway=%s, UdpPort=%d", message.getModelName(), message.getSerialNumber(),
				message.getDeviceInstanceID(), message.getPortIPAddress(), message.getPortSubnetMask(),
				message.getPortDefaultGateway(), message.getPortUdpPort());
		LOG.finest(info);
		BIrmProgram.printBytes(message.encode());
		// With incomplete device data the YouAre message is skipped; an exception is thrown only when no context is given.
		if (message.getModelName().trim().isEmpty() || message.getSerialNumber().trim().isEmpty() || message.getDeviceInstanceID() < 0 || 4194302 == message.getDeviceInstanceID()) {
			LOG.finest("\n\n\nNot received enough data for YouAre command, skipping YouAre\n\n\n");
			if(null!=context)
				return;
			throw new IrmProgramException(NanoError.INSUFFICIENT_INPUT_RECEIVED, "", new Object[] {irmBacnetDevice.getName()});
		}
		IrmBacnetComm.sendUPTYouAreMessage(IrmBacnetComm.getNetwork(this), message, isSendAsync);
	}


	private final static String IP_ADDRESS_TYPE_ENUM = "ipAddressTypeEnum";
	private final static String FAULT_CAUSE_VALUE = "faultCauseValue";
	private final static String ENABLED_VALUE = "enabledValue";
	private final static String STATUS_VALUE = "statusValue";
	private final static String IP_ADDRESS_VALUE = "ipAddressValue";
	private final static String SUBNET_MASK_VALUE = "subnetMaskValue";
	private final static String DEFAULT_GATEWAY_VALUE = "defaultGatewayValue";

	private final static String WIFI_SECURITY_TYPE_ENUM = "wifiSecurityTypeEnum";
	private final static String WIFI_SSID = "wifiSSID";
	private final static String WIFI_PASSWORD = "wifiPassword";



	/**
	 * This method updates the status and faultCause property of this component
	 * @param status the new status
	 * @param faultCause the new fault cause
	 */
	public void updateStatus(BStatus status, String faultCause) {
		setStatus(status);
		setFaultCause(faultCause);
	}

	/**
	 * This method sets the status and faultCause property of this component, the WiFi configuration
	 * and the IPv4 settings to BStatus.ok and "" respectively
	 */

	public void resetStatusAndFaultCause() {
		updateStatus(BStatus.ok, "");
		getWifi().updateStatus(BStatus.ok, "");
		getEthernet().getIpv4().updateStatus(BStatus.ok, "");
	}

	/**
	 * This method updates the 'BEthernetConfiguration' with the information
	 * read from the device, using the 'readIPSettingsConext'.
	 * 
	 * @param ethernetConfiguration the configuration to update
	 * @param learnIPConfiguration the IP configuration read from the device
	 */
	public void updateIPConfiguration(BEthernetConfiguration ethernetConfiguration,
			NanoCmdGetIPConfiguration learnIPConfiguration) {
		
		ethernetConfiguration.set(BPortConfiguration.ipAddressType,
				BIPAddressTypeEnum.make(learnIPConfiguration.getPortAddressType()),
				BIPSettings.readIPSettingsConext);
		
		if (learnIPConfiguration.getPortVersion() == 1) {
			BIPV4PortSettings ipv4 = (BIPV4PortSettings)ethernetConfiguration.getIpv4();
			BIPConfiguration ipConfiguration = (BIPConfiguration) ethernetConfiguration.getParent();
			BIrmBacnetDevice irmBacnetDevice = (BIrmBacnetDevice) ipConfiguration.getParent().getParent();

			BBoolean enabled = null;
			if (learnIPConfiguration.getPortAddressEnable() == 1) {
				enabled = BBoolean.make(true);
			}
			else {
				enabled = BBoolean.make(false);
			}
			ipv4.set(BIPPortSettings.enabled, enabled, BIPSettings.readIPSettingsConext);
			ipv4.set(BIPV4PortSettings.ipAddress, BString.make(learnIPConfiguration.getPortIPAddress()), BIPSettings.readIPSettingsConext);
			ipv4.set(BIPV4PortSettings.subnetMask, BString.make(learnIPConfiguration.getPortSubnetMask()), BIPSettings.readIPSettingsConext);
			ipv4.set(BIPV4PortSettings.defaultGateway, BString.make(learnIPConfiguration.getPortDefaultGateway()), BIPSettings.readIPSettingsConext);
			
			if(irmBacnetDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(53))) {
				ipv4.set(BIPV4PortSettings.udpPort, BInteger.make(learnIPConfiguration.getPortUdpPort()));
				set(getProperty(udpPort.getName()), BInteger.make(ipv4.getUdpPort()), BIPSettings.readIPSettingsConext);
			}
		}
	}

	/** Read the IP Configuration of the given interface from the connected Device
	 * @param nanoProtocolService the protocol service used to run the command
	 * @param interfaceTypeEnum the interface to read
	 * @param irmDevice the device
	 */

	public NanoCmdGetIPConfiguration readIPConfigurationFromDevice(BINanoProtocolService nanoProtocolService, BIPInterfaceTypeEnum interfaceTypeEnum, BIrmBacnetDevice irmDevice) {
		try {
			return (NanoCmdGetIPConfiguration) nanoProtocolService.runCommandWait(new NanoCmdGetIPConfiguration(interfaceTypeEnum.getOrdinal(), 1));
		}
		catch (Exception e) {
			LOG.severe(MessageFormat.format("Exception occurred while reading IP configuration {0} : {1}", e.getMessage(), e));
			throw new IrmProgramException(NanoError.FAILED_TO_LEARN_IP_CONFIGURATION);			
		}
	}


	public NanoCmdGetLocalInterfaceInfo readWiFiConfigurationFromDevice(BINanoProtocolService nanoProtocolService) {
		try {
			return (NanoCmdGetLocalInterfaceInfo) nanoProtocolService.runCommandWait(new NanoCmdGetLocalInterfaceInfo(6, 0));
		}
		catch (Exception e) {
			LOG.severe(MessageFormat.format("Exception occurred while reading wifi configuration {0} : {1}", e.getMessage(), e));
			throw new IrmProgramException(NanoError.FAILED_TO_LEARN_WIFI_CONFIGURATION);			
		}
	}

	public void readAndUpdateIPConfiguration(BINanoProtocolService nanoProtocolService, BIrmBacnetDevice irmDevice) throws IrmProgramException {

		NanoCmdGetIPConfiguration learnIPConfiguration = readIPConfigurationFromDevice(nanoProtocolService, BIPInterfaceTypeEnum.ethernet, irmDevice);

		updateIPConfiguration(getEthernet(), learnIPConfiguration);
	}


	public void readAndUpdateWIFIAndIPConfiguration(BINanoProtocolService nanoProtocolService) throws IrmProgramException, IOException, GeneralSecurityException {
		BIrmBacnetDevice irmDevice = BIrmProgram.getIrmBacnetDevice(this);

		NanoCmdGetIPConfiguration learnIPConfiguration = readIPConfigurationFromDevice(nanoProtocolService, BIPInterfaceTypeEnum.wifi, irmDevice);
		updateIPConfiguration(getEthernet(), learnIPConfiguration);

		if(Sys.isStationStarted()) {
			NanoCmdGetLocalInterfaceInfo learnWiFiConfiguration = readWiFiConfigurationFromDevice(nanoProtocolService);
			WiFiLocalInterfaceInfoStruct learntWiFiData = new WiFiLocalInterfaceInfoStruct(learnWiFiConfiguration.getData());
			learntWiFiData.decode();
			getWifi().updateWIFIConfiguration(learntWiFiData);

			if(getWifi().getSecurity().equals(BWIFISecurityTypeEnum.wpa2Enterprise)) {
				BIrmBacnetDevice device = BIrmProgram.getIrmBacnetDevice(this);

				// Read Root Certificate Data from Device
				String rootCerFileName = device.getDeviceName() + "_" + device.getSerialNo() + "_Root_Cer.pem";
				readWiFiCertifcateDataFromDevice(device, BWIFIConfiguration.rootCertificate, rootCerFileName, 7);

				if(getWifi().getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tLS)|| getWifi().getEapType().equals(BWIFIEnterpriseEAPTypeEnum.tTLS)) {
					String clientCerFileName = device.getDeviceName() + "_" + device.getSerialNo() + "_User_Cer.pem";
					readWiFiCertifcateDataFromDevice(device, BWIFIConfiguration.userCertificate, clientCerFileName, 8);

					String privateKeyFileName = device.getDeviceName() + "_" + device.getSerialNo() + "_ppk.pem";
					readWiFiCertifcateDataFromDevice(device, BWIFIConfiguration.privateKey, privateKeyFileName, 9);
				}
			}
		}
		getWifi().updateWiFiConfigurationPropertyVisibility(BWIFIConfiguration.security);
	}

	private void readWiFiCertifcateDataFromDevice(BIrmBacnetDevice device, Property property, String fileName, int fileId) throws IOException, GeneralSecurityException {

		if(null != device) {

			ByteBuffer fileData = new NanoFileReadWriteHelper(device).readFileFromFirmwareWithId(fileId);

			if(fileData.toByteArray().length > 0) {

    			BString actualFileName = device.getIrmConfig().doInitiateWiFiCertificateCopy(BString.make(fileName));

    			// The certificate is stored encrypted in the station's wifi certificates folder
    			String folderName = "wifiCertificates";
    			Path firmwarePath = Sys.getStationHome().toPath().resolve(folderName);
    			Path filePath = firmwarePath.resolve(actualFileName.toString());

                SecretKeySpec key = AesSymmetricCryptographer.getSecureNanoSecret(device.getIrmConfig().getCertificatePassword());
                byte[] encyptedData = AesSymmetricCryptographer.encrypt(key, "", fileData.toByteArray());
                Files.write(filePath, encyptedData, StandardOpenOption.WRITE);

                getWifi().set(property, BFileSystem.INSTANCE.localFileToOrd(new File(filePath.toString())), BIPSettings.readIPSettingsConext);
			}
			else {
				getWifi().set(property, BOrd.make(""), BIPSettings.readIPSettingsConext);
			}
		}
	}



	public void readAndUpdateWiFiAndIPConfigurationAsPerDevice() throws IrmProgramException, IOException, GeneralSecurityException 	{
		BIrmBacnetDevice irmDevice = BIrmProgram.getIrmBacnetDevice(this);
		if(irmDevice != null)
		{
			BINanoProtocolService nanoProtocolService = irmDevice.getActiveProtocolService();
			boolean isEthernetSupported = false;
			boolean isWifiSupported = false;

			if(irmDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(29))) {
				isEthernetSupported = true;
				readAndUpdateIPConfiguration(nanoProtocolService, irmDevice);
			} 

			if(irmDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(28))) {
				isWifiSupported = true;
				readAndUpdateWIFIAndIPConfiguration(nanoProtocolService);
			} 

			if(!isEthernetSupported && !isWifiSupported) {
				String s = LexiconUtil.getText(NanoError.IP_WIFI_FEATURES_NOT_SUPPORTED, 
						new Object[] {BModelFeaturesEnum.ethernetConfiguration.getTag(),
						BModelFeaturesEnum.wifiConfiguration.getTag()});
				updateStatus(BStatus.fault, s); 
				LOG.log(Level.SEVERE, s);
				throw new IrmProgramException(NanoError.IP_WIFI_FEATURES_NOT_SUPPORTED, "",
						new Object[] {BModelFeaturesEnum.ethernetConfiguration.getTag(),
						BModelFeaturesEnum.wifiConfiguration.getTag()});
			}
		}
	}

	/**
	 * This method is invoked when user clicks on WRITE button available on IP Configuration page.
	 * Following operations are executed under this:
	 * 1. Get settings component
	 * 2. Retrieve the current device object, return if there is none.
	 * 3. Return if the brand or model of the device is not supported.
	 * 4. Submit the job writing the IP configuration to the device.
	 */
	public void doWriteIPConfigurationToDevice() {
		BIPSettings ipSettings = ComponentHelper.getIPSettingsComponent(this);
		if (null != ipSettings) {
			BIrmBacnetDevice device = BIrmProgram.getIrmBacnetDevice(this);
			if(null==device)
				return;
			if(false == device.checkAndShowErrorIfBrandOrModelNotSupported())
				return;
			new BWriteIPConfigurationJob(ipSettings, device).submit(null);
		}
	}

	/**
	 * This method is invoked when user clicks on READ button available on IP Configuration page.
	 * Following operations are executed under this:
	 * 1. Get settings component
	 * 2. Retrieve the current device object, return if there is none.
	 * 3. Check if a job is already running on the device.
	 * 4. Return if the brand or model of the device is not supported.
	 * 5. Submit the job reading the IP configuration from the device.
	 */
	public void doReadIPConfigurationFromDevice() {
		BIPSettings ipSettings = ComponentHelper.getIPSettingsComponent(this);
		if (null != ipSettings) {
			BIrmBacnetDevice device = BIrmProgram.getIrmBacnetDevice(this);
			if(null==device)
				return;
			device.checkIfJobIsAlreadyRunning();
			if(false == device.checkAndShowErrorIfBrandOrModelNotSupported())
				return;
			new BReadIPConfigurationJob(ipSettings, device).submit(null);
		}
	}


	public void setConfigurationDownloadedStatusToModified() {
		if(getConfigurationSyncStatus().equals(BDownloadedStatusEnum.configurationInSync)) {
			setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
		}
	}

	/**
	 * This method is used to upload configuration from device and match it with IRM in-memory configuration
	 * when the device supports Ethernet or WiFi configuration.
	 * It can update the status to either of "ok, error in reading the configuration"
	 * @param irmBacnetDevice the device
	 */
	public void uploadIPConfigOnDeviceStartupAndMatch(BIrmBacnetDevice irmBacnetDevice) {
		if (irmBacnetDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(29))
				|| irmBacnetDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(28))) {
			if (getConfigurationSyncStatus() != BDownloadedStatusEnum.configurationModified
					&& getConfigurationSyncStatus() != BDownloadedStatusEnum.notApplicable) {

				try {
					readAndUpdateWiFiAndIPConfigurationAsPerDevice();
					setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
					resetStatusAndFaultCause();
				}
				catch (Exception e) {
					setConfigurationSyncStatus(BDownloadedStatusEnum.configurationOutOfSync);
					updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText("ip.config.read.failed"));
				}
			}
		}
	}

	public void doUpdateWiFiFieldsFromUx(BVector parameter) {
		BWIFISecurityTypeEnum secType = (BWIFISecurityTypeEnum) parameter.get(WIFI_SECURITY_TYPE_ENUM);
		BString ssid = (BString) parameter.get(WIFI_SSID);
		BString password = (BString) parameter.get(WIFI_PASSWORD);
		if(null == secType || null == ssid || null == password) {
			return;
		}
		getWifi().setSecurity(secType);
		getWifi().setSsid(ssid.toString());
		getWifi().setWifiPassword(BPassword.make(password.toString()));
	}

	public void doValidateWiFiFields() {
		getWifi().validateAndUpdateStatus();
	}

	/**
	 * This method returns the Ethernet Configuration values for the Ethernet Widget as JSON.
	 * @param ctx
	 * @return String
	 */
	@NiagaraRpc(
			permissions = "RWI",
			transports = {
					@Transport(type=TransportType.web),
					@Transport(type=TransportType.box)
			})	
	public String getEthernetConfigurationValues(Context ctx)
	{
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty(ENABLED_VALUE, ((BIPV4PortSettings)getEthernet().getIpv4()).getEnabled());
		jsonObject.addProperty(STATUS_VALUE, ((BIPV4PortSettings)getEthernet().getIpv4()).getStatus().toString());
		jsonObject.addProperty(FAULT_CAUSE_VALUE, ((BIPV4PortSettings)getEthernet().getIpv4()).getFaultCause());
		jsonObject.addProperty(IP_ADDRESS_TYPE_ENUM, getEthernet().getIpAddressType().getOrdinal());
		jsonObject.addProperty(IP_ADDRESS_VALUE, ((BIPV4PortSettings)getEthernet().getIpv4()).getIpAddress());
		jsonObject.addProperty(SUBNET_MASK_VALUE, ((BIPV4PortSettings)getEthernet().getIpv4()).getSubnetMask());
		jsonObject.addProperty(DEFAULT_GATEWAY_VALUE, ((BIPV4PortSettings)getEthernet().getIpv4()).getDefaultGateway());
		return jsonObject.toString();
	}
	@NiagaraRpc(
			permissions = "RWI",
			transports = {
					@Transport(type=TransportType.web),
					@Transport(type=TransportType.box)
			})	
	public void setEthernetConfigurationValues(String value, Context ctx)
	{
		try {
			Gson gson = new Gson();
			JsonObject jsonObj = gson.fromJson(value, JsonObject.class);
			getEthernet().setIpAddressType(BIPAddressTypeEnum.make(jsonObj.get(IP_ADDRESS_TYPE_ENUM).getAsInt()));
			((BIPV4PortSettings)getEthernet().getIpv4()).setIpAddress(jsonObj.get(IP_ADDRESS_VALUE).getAsString());
			((BIPV4PortSettings)getEthernet().getIpv4()).setSubnetMask(jsonObj.get(SUBNET_MASK_VALUE).getAsString());
			((BIPV4PortSettings)getEthernet().getIpv4()).setDefaultGateway(jsonObj.get(DEFAULT_GATEWAY_VALUE).getAsString());
		} catch (Exception e) {
			LOG.log(Level.FINEST,e.getMessage(),e);
		}
	}
	
	/**
	 * This method returns the WiFi Configuration values for the WiFi Widget as JSON.
	 * @param ctx
	 * @return String
	 */
	@NiagaraRpc(
			permissions = "RWI",
			transports = {
					@Transport(type=TransportType.web),
					@Transport(type=TransportType.box)
			})	
	public String getWiFiConfigurationValues(Context ctx)
	{
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty(STATUS_VALUE, getWifi().getStatus().toString());
		jsonObject.addProperty(FAULT_CAUSE_VALUE, getWifi().getFaultCause());
		jsonObject.addProperty(WIFI_SECURITY_TYPE_ENUM, getWifi().getSecurity().getOrdinal());
		jsonObject.addProperty(WIFI_SSID, getWifi().getSsid());
		// The stored password is not sent to the web client: its field comes empty, and an empty
		// password sent back keeps the stored one (see setWiFiConfigurationValues).
		jsonObject.addProperty(WIFI_PASSWORD, "");
		return jsonObject.toString();
	}
	@NiagaraRpc(
			permissions = "RWI",
			transports = {
					@Transport(type=TransportType.web),
					@Transport(type=TransportType.box)
			})	
	public void setWiFiConfigurationValues(String value, Context ctx)
	{
		try {
			Gson gson = new Gson();
			JsonObject jsonObj = gson.fromJson(value, JsonObject.class);

			AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
				getWifi().setSecurity(BWIFISecurityTypeEnum.make(jsonObj.get(WIFI_SECURITY_TYPE_ENUM).getAsInt()));
				getWifi().setSsid(jsonObj.get(WIFI_SSID).getAsString());
				if (!jsonObj.get(WIFI_PASSWORD).getAsString().isEmpty()) {
					getWifi().setWifiPassword(BPassword.make(jsonObj.get(WIFI_PASSWORD).getAsString()));
				}
				return null;
			});
		} catch (Exception e) {
			LOG.log(Level.FINEST,e.getMessage(),e);
		}
	}
	private final static Logger LOG = Logger.getLogger("honIrmConfig.deviceConfig");
	}
