/*
 * Checks the rows of a batch IP settings table against the BACnet devices on the network and
 * returns one flat list of validation errors, each naming a device, a message and a field. The
 * package-visible entry point narrows the network to BACnet and hands each table row to separate
 * checks: network time server, UDP and syslog settings, WiFi, and (for static addresses) IPv4
 * format. While running, those checks fill a shared slot-path-to-device map that the later
 * duplicate-address pass needs to tell table devices from other network devices. The certificate
 * password check and the duplicate pass run once after the per-row loop.
 */
package com.honeywell.irmnano.batchipsettings;

import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.protocol.ip.BIPDeviceDataComponent;
import com.honeywell.irmnano.protocol.ip.BNetworkTimeServerConfiguration;
import com.honeywell.irmnano.protocol.ip.BWIFIConfiguration;
import com.honeywell.irmnano.protocol.ip.IPConfigurationHandler;
import com.honeywell.irmnano.protocol.ip.WiFiConfigurationData;
import com.honeywell.irmnano.protocol.ip.enums.BIPAddressTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISecurityTypeEnum;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BVector;
import javax.baja.util.Version;

public final class IPBatchOperationHandler {

	/**
	 * Used as the error field for WiFi problems, including the certificate password error that is
	 * not tied to one row.
	 */
	private static final String WIFI_CONFIG = "WiFi Configuration";
	/**
	 * Stands in for the device name when an error applies to the whole table rather than to one
	 * row.
	 */
	private static final String ALL_DEVICES = "All Devices";
	private static final String NA = "NA";

	/**
	 * Every member is static, so there is nothing to construct.
	 */
	private IPBatchOperationHandler() {
	}

	/** validate the complete IP configuration form */
	static List<IPDeviceValidationObject> validateIPAddress(BIPDeviceDataComponent[] ipTableComponentsFromUI,
			BDeviceNetwork deviceNetwork, BIrmConfig irmConfig) {
		// Information of all the errors in the ip config view
		List<IPDeviceValidationObject> ipConfigErrorsPresentInView = new ArrayList<>();

		// Anything that is not a BACnet network yields an empty list, which callers read as "no
		// errors".
		if (!(deviceNetwork instanceof BBacnetNetwork)) {
			return ipConfigErrorsPresentInView;
		}

		BBacnetNetwork bacnetNetwork = (BBacnetNetwork) deviceNetwork;
		BBacnetDevice[] bacnetDevicesFromNetwork = bacnetNetwork.getDeviceList();

		return validateIPAddresses(ipTableComponentsFromUI, bacnetDevicesFromNetwork, irmConfig);
	}

	private static List<IPDeviceValidationObject> validateIPAddresses(BIPDeviceDataComponent[] ipTableComponentsFromUI,
			BBacnetDevice[] bacnetDevicesFromNetwork, BIrmConfig irmConfig) {
		// Information of all the errors in the ip config view
		List<IPDeviceValidationObject> ipConfigErrorsPresentInView = new ArrayList<>();
		// Each kind of error is gathered on its own and merged at the end, so the result lists
		// address errors first, then NTS, syslog/UDP and WiFi errors.
		List<IPDeviceValidationObject> ntsConfigErrorsPresentInView = new ArrayList<>();
		List<IPDeviceValidationObject> syslogUDPConfigErrorsPresentInView = new ArrayList<>();
		List<IPDeviceValidationObject> wifiConfigErrorsPresentInView = new ArrayList<>();
		// List of all devices in the ip config view
		Map<String, BIrmBacnetDevice> deviceListFromIPConfigView = new HashMap<>();

		// Used for checking assign certificate password only once
		boolean isWiFiCertificatePasswordToBeChecked = false;

		// Besides collecting errors, this loop fills deviceListFromIPConfigView through
		// validateUDPSyslogDetails and getAddressFormatSignatureErrors; checkDuplicateIpAddress
		// depends on that map, so it must run after the loop.
		for (BIPDeviceDataComponent ipTableComponent : ipTableComponentsFromUI) {
			// The flag only ever flips from false to true, so one WPA2 Enterprise row anywhere in
			// the table is enough to make the shared certificate password get checked once, below.
			if (!isWiFiCertificatePasswordToBeChecked) {
				if (ipTableComponent.getWifiSecurity().equals(BWIFISecurityTypeEnum.wpa2Enterprise)) {
					isWiFiCertificatePasswordToBeChecked = true;
				}
			}
			// Validate Network Time Server
			ntsConfigErrorsPresentInView.addAll(validateNTS(ipTableComponent, ipTableComponent.getDeviceName()));

			// Validate UDP and Syslog details
			syslogUDPConfigErrorsPresentInView.addAll(
					validateUDPSyslogDetails(bacnetDevicesFromNetwork, deviceListFromIPConfigView, ipTableComponent));

			// Validate WiFi details
			wifiConfigErrorsPresentInView.addAll(validateWifiConfig(ipTableComponent, ipTableComponent.getDeviceName()));
			// DHCP rows have no static address to check, so they skip format validation here and
			// are skipped again in the duplicate pass.
			if (!ipTableComponent.getIpAddressType().equals(BIPAddressTypeEnum.dhcp)) {
				// Validate IP address, subnet mask and default gateway format
				ipConfigErrorsPresentInView.addAll(getAddressFormatSignatureErrors(bacnetDevicesFromNetwork,
						deviceListFromIPConfigView, ipTableComponent));
			}
		}

		// Runs once for the whole table, and any error is reported under "All Devices" rather than
		// repeated for each WPA2 Enterprise row.
		wifiConfigErrorsPresentInView.addAll(validateCertificatePassword(irmConfig, isWiFiCertificatePasswordToBeChecked));

		// Duplicates are looked for only when every static row passed format checks, because
		// comparing malformed addresses would give misleading matches.
		if (ipConfigErrorsPresentInView.isEmpty()) {
			// Validate IPAddress duplicates
			ipConfigErrorsPresentInView.addAll(checkDuplicateIpAddress(ipTableComponentsFromUI,
					deviceListFromIPConfigView, bacnetDevicesFromNetwork, irmConfig));
		}

		if (!ntsConfigErrorsPresentInView.isEmpty()) {
			ipConfigErrorsPresentInView.addAll(ntsConfigErrorsPresentInView);
		}

		if (!syslogUDPConfigErrorsPresentInView.isEmpty()) {
			ipConfigErrorsPresentInView.addAll(syslogUDPConfigErrorsPresentInView);
		}

		if (!wifiConfigErrorsPresentInView.isEmpty()) {
			ipConfigErrorsPresentInView.addAll(wifiConfigErrorsPresentInView);
		}
		return ipConfigErrorsPresentInView;
	}

	/**
	 * Finds the IRM device whose escaped slot path matches the row, ignoring case, and registers
	 * it in the shared map. If the device is offline or supports UDP/syslog configuration, the UDP
	 * port, syslog server address and syslog port are validated. Otherwise the row must keep those
	 * fields at their defaults.
	 */
	private static List<IPDeviceValidationObject> validateUDPSyslogDetails(BBacnetDevice[] bacnetDevicesFromNetwork,
			Map<String, BIrmBacnetDevice> deviceListFromIPConfigView, BIPDeviceDataComponent ipTableComponent) {
		List<IPDeviceValidationObject> syslogUdpErrorsPresentInView = new ArrayList<>();
		for (BBacnetDevice bacnetDevice : bacnetDevicesFromNetwork) {
			// A row matches only if its slot path equals the device's escaped slot path, ignoring
			// case; a row with no match adds no errors and no map entry.
			if (bacnetDevice.getType().equals(BIrmBacnetDevice.TYPE)
					&& ipTableComponent.getSlotPathOfDevice()
							.equalsIgnoreCase(SlotPath.escape(bacnetDevice.getSlotPath().toString()))) {
				BIrmBacnetDevice irmDevice = (BIrmBacnetDevice) bacnetDevice;
				// Add applicable devices to list, list will be used to map the BacnetNetwork
				// device with UI device using the slot path
				deviceListFromIPConfigView.put(SlotPath.escape(irmDevice.getSlotPath().toString()), irmDevice);
				// Offline devices cannot report their features, so they take the same path as
				// online devices that do support the feature, and the model-level check below
				// decides.
				if (irmDevice.isDeviceOffline()
						|| irmDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.udpPortAndSyslogServerConfig)) {
					// Checking feature support with max version
					if (BIrmProgram.isFeatureSupportedForVersion(new Version(new int[]{9, 9, 9, 9}),
							irmDevice.getModelName(), BModelFeaturesEnum.udpPortAndSyslogServerConfig)) {
						String validateUdpPortMsg = IPConfigurationHandler.validatePort(
								ipTableComponent.getUDPPort(), BIPDeviceDataComponent.UDPPort.getDefaultDisplayName(null));
						if (!validateUdpPortMsg.isEmpty()) {
							syslogUdpErrorsPresentInView.addAll(populateIPDeviceValidationObjs(
									irmDevice.getDisplayName(null), validateUdpPortMsg,
									BIPDeviceDataComponent.UDPPort.getDefaultDisplayName(null)));
						}

						// Validate only IP address signature
						List<IPDeviceValidationObject> ipDeviceValidationObjects = validateOnlyIPAddressesAndPopulateObjs(
								ipTableComponent, ipTableComponent.getDeviceName());
						if (!ipDeviceValidationObjects.isEmpty()) {
							syslogUdpErrorsPresentInView.addAll(ipDeviceValidationObjects);
						}
						String validateSysLogServerPortMsg = IPConfigurationHandler.validatePort(ipTableComponent.getSyslogServerPortId(),
								BIPDeviceDataComponent.syslogServerPortId.getDefaultDisplayName(null));
						if (!validateSysLogServerPortMsg.isEmpty()) {
							syslogUdpErrorsPresentInView.addAll(populateIPDeviceValidationObjs(
									irmDevice.getDisplayName(null), validateSysLogServerPortMsg,
									BIPDeviceDataComponent.syslogServerPortId.getDefaultDisplayName(null)));
						}
					}
				} else {
					// Devices without the feature may not have their syslog and UDP values
					// changed, so any edit to them becomes an error.
					syslogUdpErrorsPresentInView.addAll(checkUDPAndSysLogDefaultValueChanged(ipTableComponent));
				}
			}
		}
		return syslogUdpErrorsPresentInView;
	}

	/**
	 * Returns a one-element list with the irmConfig password error plus the "configure.certpass"
	 * lexicon text, or an empty list when no check is needed or the password is valid.
	 */
	private static List<IPDeviceValidationObject> validateCertificatePassword(BIrmConfig irmConfig,
			boolean isWiFiCertificatePasswordToBeChecked) {

		if (isWiFiCertificatePasswordToBeChecked) {
			String error = (irmConfig.validateCertificatePassword()).toString();
			if (null != error && !error.isEmpty()) {
				error = error + LexiconUtil.getLexicon().getText("configure.certpass");
				return populateIPDeviceValidationObjs(ALL_DEVICES, error, WIFI_CONFIG);
			}
		}
		return new ArrayList<>();
	}

	/**
	 * Registers the matching IRM device in the shared map, then checks the IP address, subnet mask
	 * and gateway for well-formed IPv4 format. Each bad field gives its own error.
	 */
	private static List<IPDeviceValidationObject> getAddressFormatSignatureErrors(BBacnetDevice[] bacnetDevicesFromNetwork,
			Map<String, BIrmBacnetDevice> deviceListFromIPConfigView, BIPDeviceDataComponent ipTableComponent) {
		// Information of all the errors in the ip config view
		List<IPDeviceValidationObject> ipConfigErrorsPresentInView = new ArrayList<>();

		for (BBacnetDevice bacnetDevice : bacnetDevicesFromNetwork) {
			if (bacnetDevice.getType().equals(BIrmBacnetDevice.TYPE)
					&& ipTableComponent.getSlotPathOfDevice()
							.equalsIgnoreCase(SlotPath.escape(bacnetDevice.getSlotPath().toString()))) {

				BIrmBacnetDevice irmDevice = (BIrmBacnetDevice) bacnetDevice;
				// Add applicable devices to list, list will be used to map the BacnetNetwork
				// device with UI device using the slot path
				deviceListFromIPConfigView.put(SlotPath.escape(irmDevice.getSlotPath().toString()), irmDevice);

				// Validating all IP format fields, with invalid format we cannot validate IP
				// address

				String validateIpMsg = IPConfigurationHandler.validateIPV4AddressSignature(ipTableComponent.getIpAddress(),
						BIPDeviceDataComponent.ipAddress.getDefaultDisplayName(null));
				if (!validateIpMsg.isEmpty()) {
					ipConfigErrorsPresentInView.addAll(populateIPDeviceValidationObjs(irmDevice.getDisplayName(null), validateIpMsg,
							BIPDeviceDataComponent.ipAddress.getDefaultDisplayName(null)));
				}
				String validatesubnetMaskMsg = IPConfigurationHandler.validateIPV4AddressSignature(
						ipTableComponent.getSubnetMask(), BIPDeviceDataComponent.subnetMask.getDefaultDisplayName(null));
				if (!validatesubnetMaskMsg.isEmpty()) {
					ipConfigErrorsPresentInView.addAll(populateIPDeviceValidationObjs(irmDevice.getDisplayName(null),
							validatesubnetMaskMsg, BIPDeviceDataComponent.subnetMask.getDefaultDisplayName(null)));
				}

				String validatedefaultGatewayMsg = IPConfigurationHandler.validateIPV4AddressSignature(
						ipTableComponent.getDefaultGateway(), BIPDeviceDataComponent.defaultGateway.getDefaultDisplayName(null));
				if (!validatedefaultGatewayMsg.isEmpty()) {
					ipConfigErrorsPresentInView.addAll(populateIPDeviceValidationObjs(irmDevice.getDisplayName(null),
							validatedefaultGatewayMsg, BIPDeviceDataComponent.defaultGateway.getDefaultDisplayName(null)));
				}
				// If all fields are valid format, then these fields will be processed further
				if (validateIpMsg.isEmpty() && validatesubnetMaskMsg.isEmpty() && validatedefaultGatewayMsg.isEmpty()) {
					ipConfigErrorsPresentInView
							.addAll(validateIPAddressesAndPopulateObjs(ipTableComponent, ipTableComponent.getDeviceName()));
				}
			}
		}
		return ipConfigErrorsPresentInView;
	}

	/**
	 * Each of the syslog address, syslog port and UDP port is compared with its default through
	 * validateDefaultValue, keyed by slot name. Every changed value gives its own error against
	 * the row's device name.
	 */
	private static List<IPDeviceValidationObject> checkUDPAndSysLogDefaultValueChanged(BIPDeviceDataComponent ipTableComponent) {
		// Information of all the errors in the ip config view
		List<IPDeviceValidationObject> ipConfigErrorsPresentInView = new ArrayList<>();

		String msg = IPConfigurationHandler.validateDefaultValue(ipTableComponent.getSyslogServerIpAddr(),
				BIPDeviceDataComponent.syslogServerIpAddr.getName());
		if (!msg.isEmpty()) {
			ipConfigErrorsPresentInView.addAll(populateIPDeviceValidationObjs(ipTableComponent.getDeviceName(), msg,
					BIPDeviceDataComponent.syslogServerIpAddr.getDefaultDisplayName(null)));
		}

		msg = IPConfigurationHandler.validateDefaultValue(ipTableComponent.getSyslogServerPortId(),
				BIPDeviceDataComponent.syslogServerPortId.getName());
		if (!msg.isEmpty()) {
			ipConfigErrorsPresentInView.addAll(populateIPDeviceValidationObjs(ipTableComponent.getDeviceName(), msg,
					BIPDeviceDataComponent.syslogServerPortId.getDefaultDisplayName(null)));
		}

		msg = IPConfigurationHandler.validateDefaultValue(ipTableComponent.getUDPPort(),
				BIPDeviceDataComponent.UDPPort.getName());
		if (!msg.isEmpty()) {
			ipConfigErrorsPresentInView.addAll(populateIPDeviceValidationObjs(ipTableComponent.getDeviceName(), msg,
					BIPDeviceDataComponent.UDPPort.getDefaultDisplayName(null)));
		}
		return ipConfigErrorsPresentInView;
	}

	/**
	 * Compares each static row's IP address with earlier rows in the table, then with the BACnet
	 * devices outside the table that share its network number. Matching on the IP address or on
	 * the MAC address both count as duplicates.
	 */
	private static List<IPDeviceValidationObject> checkDuplicateIpAddress(BIPDeviceDataComponent[] ipTableComponentsFromUI,
			Map<String, BIrmBacnetDevice> deviceListFromIPConfigView, BBacnetDevice[] bacnetDevicesFromNetwork,
			BIrmConfig irmConfig) {
		String ipAddressFromNetworkDevice = null;
		Map<String, String> ipAddressAndDevice = new HashMap<>();
		// Information of all the errors in the ip config view
		List<IPDeviceValidationObject> ipConfigErrorsPresentInView = new ArrayList<>();
		// Fetched once up front; lookups by escaped relative ORD in getIpAddressFromNetworkDevice
		// read the stored address of each IRM IP device on the network.
		BVector ipAddressListFromNetworkDevices = irmConfig.getDeviceRelativeOrdAndIPAddressOfNetworkIrmDevices();
		for (BIPDeviceDataComponent ipTableComponent : ipTableComponentsFromUI) {
			if (!ipTableComponent.getIpAddressType().equals(BIPAddressTypeEnum.dhcp)) {
				if (ipAddressAndDevice.containsKey(ipTableComponent.getIpAddress())) {
					String errorMsg = LexiconUtil.getLexicon().getText("ip.duplicate.address.within.table",
							new Object[] { ipTableComponent.getDeviceName(),
									ipAddressAndDevice.get(ipTableComponent.getIpAddress()) });
					ipConfigErrorsPresentInView.addAll(populateIPDeviceValidationObjs(ipTableComponent.getDeviceName(), errorMsg,
							BIPDeviceDataComponent.ipAddress.getDefaultDisplayName(null)));
				}
				ipAddressAndDevice.put(ipTableComponent.getIpAddress(), ipTableComponent.getDeviceName());

				// Resolves the row's device from the map filled during the per-row checks; exact
				// slot path match first, then case-insensitive.
				BIrmBacnetDevice ipConfigTableDevice = getDeviceBySlotPath(deviceListFromIPConfigView,
						ipTableComponent.getSlotPathOfDevice());
				String ipAddressFromIPConfigTable = ipTableComponent.getIpAddress();
				// Get the Network number of ip address
				// which is used during validation
				// to check if both ipaddresses exists in the same subnet
				int networkNoFromIPConfigTable = ipTableComponent.getNetworkNumber();
				// The driver container is needed to turn a device's absolute ORD into a
				// driver-relative ORD, both for the address lookup and for the device name shown
				// in the message.
				BDriverContainer driver = BIrmConfig.getDriverComponentFromComponent(irmConfig);
				if (null != driver) {
					for (BBacnetDevice networkDevice : bacnetDevicesFromNetwork) {
						// Skip IRM devices that are the same device, are part of the ip config view
						// or are not IP devices; other devices are always compared
						if (networkDevice instanceof BIrmBacnetDevice
								&& (networkDevice.equivalent(ipConfigTableDevice)
										|| deviceListFromIPConfigView
												.containsValue((BIrmBacnetDevice) networkDevice)
										|| !DeviceModelEnum.isIpDevice(
												((BIrmBacnetDevice) networkDevice).getDeviceModelName().getTag()))) {
							continue;
						}

						ipAddressFromNetworkDevice = getIpAddressFromNetworkDevice(ipAddressFromNetworkDevice,
								ipAddressListFromNetworkDevices, driver, networkDevice);
						ipConfigErrorsPresentInView.addAll(validateIfBothDeviceAddressMatch(ipConfigTableDevice,
								networkDevice, ipAddressFromIPConfigTable, networkNoFromIPConfigTable,
								ipAddressFromNetworkDevice, driver));
					}
				} else {
					// With no driver container no comparison is possible, so the pass stops at
					// once with a single table-wide error.
					String errorMsg = LexiconUtil.getLexicon().getText("driver.container.null");
					ipConfigErrorsPresentInView.addAll(populateIPDeviceValidationObjs(ALL_DEVICES, errorMsg, NA));
					return ipConfigErrorsPresentInView;
				}
			}
		}
		return ipConfigErrorsPresentInView;
	}

	/**
	 * Tries the exact key first and falls back to a scan ignoring case, which matches how rows
	 * were matched to devices; returns null when neither finds it.
	 */
	private static BIrmBacnetDevice getDeviceBySlotPath(Map<String, BIrmBacnetDevice> devices, String slotPath) {
		BIrmBacnetDevice device = devices.get(slotPath);
		if (null != device) {
			return device;
		}
		for (Map.Entry<String, BIrmBacnetDevice> entry : devices.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(slotPath)) {
				return entry.getValue();
			}
		}
		return null;
	}

	/**
	 * For an IRM IP device, returns the address stored under its escaped driver-relative ORD. For
	 * any other device, returns the value passed in unchanged.
	 */
	private static String getIpAddressFromNetworkDevice(String ipAddressFromNetworkDevice,
			BVector ipAddressListFromNetworkDevices, BDriverContainer driver, BBacnetDevice networkDevice) {
		if (networkDevice instanceof BIrmBacnetDevice && DeviceModelEnum
				.isIpDevice(((BIrmBacnetDevice) networkDevice).getDeviceModelName().getTag())) {
			String relativeOrd = SlotPath.escape(
					BIrmConfig.getRelativeOrdWRTDrivers(driver, networkDevice.getAbsoluteOrd()));
			ipAddressFromNetworkDevice = ipAddressListFromNetworkDevices.get(relativeOrd).toString();
		}
		return ipAddressFromNetworkDevice;
	}

	/**
	 * Returns at most one error. Devices on a different network number are never duplicates, an
	 * IRM device with the same IP is one, and otherwise a MAC address from the network device is
	 * compared with the row's IP by the table device.
	 */
	private static List<IPDeviceValidationObject> validateIfBothDeviceAddressMatch(BIrmBacnetDevice ipConfigTableDevice,
			BBacnetDevice networkDevice, String ipAddressFromIPConfigTable, int networkNoFromIPConfigTable,
			String ipAddressFromNetworkDevice, BDriverContainer driver) {

		List<IPDeviceValidationObject> ipConfigErrorsPresentInView = new ArrayList<>();
		if (null == driver) {
			String errorMsg = LexiconUtil.getLexicon().getText("driver.container.null");
			ipConfigErrorsPresentInView.addAll(populateIPDeviceValidationObjs(ALL_DEVICES, errorMsg, NA));
			return ipConfigErrorsPresentInView;
		}
		// Get the Network number of the other devices to check
		// for a match with the network number from the ip address
		int networkNoFromNetworkDevice = networkDevice.getAddress().getNetworkNumber();
		// Addresses only clash within one network number, so a device with the same IP on another
		// network is ignored.
		if (networkNoFromNetworkDevice != networkNoFromIPConfigTable) {
			return ipConfigErrorsPresentInView;
		}
		// The message names the table device and the other device by its unescaped driver-relative
		// ORD, so a user can find it in the station.
		String errorMsg = LexiconUtil.getLexicon().getText("ip.duplicate.address.within.nw",
				new Object[] { ipConfigTableDevice.getDisplayName(null),
						SlotPath.unescape(BIrmConfig.getRelativeOrdWRTDrivers(driver, networkDevice.getAbsoluteOrd())) });

		// The IP comparison needs an address from the configuration vector, which only IRM devices
		// have; other devices fall through to the MAC comparison.
		if (networkDevice instanceof BIrmBacnetDevice && null != ipAddressFromNetworkDevice && IPConfigurationHandler
				.isBothIpAddressSame(ipAddressFromIPConfigTable, ipAddressFromNetworkDevice)) {
			ipConfigErrorsPresentInView.addAll(populateIPDeviceValidationObjs(ipConfigTableDevice.getDisplayName(null), errorMsg,
					BIPDeviceDataComponent.ipAddress.getDefaultDisplayName(null)));
			return ipConfigErrorsPresentInView;
		}

		BBacnetOctetString networkDeviceMACAddress = null;
		// A MAC address is read only when the address type is 2; for any other type the method
		// returns with no error.
		if (networkDevice.getAddress().getAddressType() == 2) {
			networkDeviceMACAddress = networkDevice.getAddress().getMacAddress();
		}

		if (null == networkDeviceMACAddress) {
			return ipConfigErrorsPresentInView;
		}

		if (networkDevice instanceof BBacnetDevice
				&& ipConfigTableDevice.isBothDeviceIPInMACAddressMatch(
						networkDeviceMACAddress, ipAddressFromIPConfigTable)) {
			ipConfigErrorsPresentInView.addAll(populateIPDeviceValidationObjs(ipConfigTableDevice.getDisplayName(null), errorMsg,
					BIPDeviceDataComponent.ipAddress.getDefaultDisplayName(null)));
		}
		return ipConfigErrorsPresentInView;

	}

	/**
	 * Each message from validateNTSAddress becomes its own error on the network time server field,
	 * so one row can add several.
	 */
	private static List<IPDeviceValidationObject> validateNTS(BIPDeviceDataComponent ipTableComponent,
			String irmDeviceDisplayName) {
		List<IPDeviceValidationObject> ntsConfigErrorsPresentInView = new ArrayList<>();
		List<String> ntsErrors = BNetworkTimeServerConfiguration
				.validateNTSAddress(ipTableComponent.getNetworkTimeServer());
		if (!ntsErrors.isEmpty()) {
			for (int i = 0; i < ntsErrors.size(); i++) {
				ntsConfigErrorsPresentInView.addAll(populateIPDeviceValidationObjs(irmDeviceDisplayName, ntsErrors.get(i),
						BIPDeviceDataComponent.networkTimeServer.getDefaultDisplayName(null)));
			}
		}
		return ntsConfigErrorsPresentInView;
	}

	/**
	 * Copies the row's WiFi fields into a WiFiConfigurationData, validates it with
	 * BWIFIConfiguration, and turns each returned message into a separate error under "WiFi
	 * Configuration".
	 */
	private static List<IPDeviceValidationObject> validateWifiConfig(BIPDeviceDataComponent ipTableComponent,
			String irmDeviceDisplayName) {
		List<IPDeviceValidationObject> wifiConfigErrorsPresentInView = new ArrayList<>();
		WiFiConfigurationData wifiConfigData = new WiFiConfigurationData();
		wifiConfigData.setSsid(ipTableComponent.getWifiSSID());
		wifiConfigData.setPassword(ipTableComponent.getWifiPassword());
		wifiConfigData.setSecurity(ipTableComponent.getWifiSecurity());
		// The interface is passed as its enum tag string rather than as the enum itself.
		wifiConfigData.setIpInterface(ipTableComponent.getIpInterface().getTag());
		wifiConfigData.setUsername(ipTableComponent.getUsername());
		wifiConfigData.setEapType(ipTableComponent.getEapType());
		wifiConfigData.setRootCertificateFile(ipTableComponent.getRootCertificate());
		wifiConfigData.setUserCertificateFile(ipTableComponent.getUserCertificate());
		wifiConfigData.setPrivateKeyFile(ipTableComponent.getPrivateKey());

		List<String> wifiErrors = BWIFIConfiguration.validateConfig(wifiConfigData);
		if (!wifiErrors.isEmpty()) {
			for (int i = 0; i < wifiErrors.size(); i++) {
				wifiConfigErrorsPresentInView
						.addAll(populateIPDeviceValidationObjs(irmDeviceDisplayName, wifiErrors.get(i), WIFI_CONFIG));
			}
		}
		return wifiConfigErrorsPresentInView;

	}

	/**
	 * Only the syslog server address is checked here. In the returned map the key is the message
	 * and the value is the field name, matching the argument order of
	 * populateIPDeviceValidationObjs.
	 */
	private static List<IPDeviceValidationObject> validateOnlyIPAddressesAndPopulateObjs(BIPDeviceDataComponent ipTableComponent,
			String tableComponentDeviceName) {

		// Information of all the errors in the ip config view
		List<IPDeviceValidationObject> ipConfigErrorsPresentInView = new ArrayList<>();

		Map<String, String> validateIPConfigMsgs = IPConfigurationHandler.validateIpAddressSignature(
				ipTableComponent.getSyslogServerIpAddr(),
				BIPDeviceDataComponent.syslogServerIpAddr.getDefaultDisplayName(null));

		for (Map.Entry<String, String> entry : validateIPConfigMsgs.entrySet()) {
			ipConfigErrorsPresentInView
					.addAll(populateIPDeviceValidationObjs(tableComponentDeviceName, entry.getKey(), entry.getValue()));
		}
		return ipConfigErrorsPresentInView;

	}

	/**
	 * Runs the combined IPv4 checks on address, mask and gateway together. As above, each map
	 * entry holds a message as key and its field as value and becomes one error.
	 */
	private static List<IPDeviceValidationObject> validateIPAddressesAndPopulateObjs(BIPDeviceDataComponent ipTableComponent,
			String tableComponentDeviceName) {

		// Information of all the errors in the ip config view
		List<IPDeviceValidationObject> ipConfigErrorsPresentInView = new ArrayList<>();

		Map<String, String> validateIPConfigMsgs = IPConfigurationHandler.validateIPV4Settings(ipTableComponent.getIpAddress(),
				ipTableComponent.getSubnetMask(), ipTableComponent.getDefaultGateway(),
				BIPDeviceDataComponent.ipAddress.getDefaultDisplayName(null), BIPDeviceDataComponent.subnetMask.getDefaultDisplayName(null),
				BIPDeviceDataComponent.defaultGateway.getDefaultDisplayName(null));

		for (Map.Entry<String, String> entry : validateIPConfigMsgs.entrySet()) {
			ipConfigErrorsPresentInView
					.addAll(populateIPDeviceValidationObjs(tableComponentDeviceName, entry.getKey(), entry.getValue()));
		}
		return ipConfigErrorsPresentInView;

	}

	/**
	 * Wraps one error in a one-element list so callers can always use addAll. The device name is
	 * unescaped here, so callers may pass escaped names, display names or fixed labels alike.
	 */
	private static List<IPDeviceValidationObject> populateIPDeviceValidationObjs(String irmDeviceDisplayName, String errorMsg,
			String errorField) {
		List<IPDeviceValidationObject> ipConfigErrorsPresentInView = new ArrayList<>();
		IPDeviceValidationObject ipdevValidationObj = new IPDeviceValidationObject();
		ipdevValidationObj.setDeviceName(SlotPath.unescape(irmDeviceDisplayName));
		ipdevValidationObj.setError(errorMsg);
		ipdevValidationObj.setErrorField(errorField);
		ipConfigErrorsPresentInView.add(ipdevValidationObj);

		return ipConfigErrorsPresentInView;
	}
}
