package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.protocol.ip.enums.BIPAddressTypeEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIPV4PortSettings component holds the IPv4 settings of respective port on the
 * device
 */
@NiagaraType
@NiagaraProperties( {
		// 47808 is the standard BACnet/IP UDP port. The facets bound udpPort to the full UDP
		// range, 0 through 65535.
		@NiagaraProperty(name = "ipAddress", type = "BString", defaultValue = "192.168.0.2"),
		@NiagaraProperty(name = "subnetMask", type = "BString", defaultValue = "255.255.255.0"),
		@NiagaraProperty(name = "defaultGateway", type = "BString", defaultValue = "192.168.0.1"),
		@NiagaraProperty(name = "udpPort", type = "baja:Integer", defaultValue = "BInteger.make(47808)", facets = {
				@Facet(name = "BFacets.MIN", value = "0"),
				@Facet(name = "BFacets.MAX", value = "65535") }) })
public class BIPV4PortSettings extends BIPPortSettings {
	// Property "ipAddress"

	/**
	 * Property for ipAddress
	 */
	public static final Property ipAddress = newProperty(0, "192.168.0.2",
			null);

	/**
	 * Get the {@code ipAddress} property.  {@code
	 * @see #ipAddress
	 * }
	 */
	public String getIpAddress() {
		return getString(ipAddress);
	}

	/**
	 * Set the {@code ipAddress} property.  {@code
	 * @see #ipAddress
	 * }
	 */
	public void setIpAddress(String v) {
		setString(ipAddress, v, null);
	}

	// End property ipAddress

	// Property "subnetMask"

	/**
	 * Property for subnetMask
	 */
	public static final Property subnetMask = newProperty(0, "255.255.255.0",
			null);

	/**
	 * Get the {@code subnetMask} property.  {@code
	 * @see #subnetMask
	 * }
	 */
	public String getSubnetMask() {
		return getString(subnetMask);
	}

	/**
	 * Set the {@code subnetMask} property.  {@code
	 * @see #subnetMask
	 * }
	 */
	public void setSubnetMask(String v) {
		setString(subnetMask, v, null);
	}

	// End property subnetMask

	// Property "defaultGateway"

	/**
	 * Property for defaultGateway
	 */
	public static final Property defaultGateway = newProperty(0, "192.168.0.1",
			null);

	/**
	 * Get the {@code defaultGateway} property.  {@code
	 * @see #defaultGateway
	 * }
	 */
	public String getDefaultGateway() {
		return getString(defaultGateway);
	}

	/**
	 * Set the {@code defaultGateway} property.  {@code
	 * @see #defaultGateway
	 * }
	 */
	public void setDefaultGateway(String v) {
		setString(defaultGateway, v, null);
	}

	// End property defaultGateway

	// Property "udpPort"

	/**
	 * Property for udpPort
	 */
	public static final Property udpPort = newProperty(0, BInteger.make(47808)
			.getInt(),
			BFacets.make(BFacets.make(BFacets.MIN, 0),
					BFacets.make(BFacets.MAX, 65535)));

	/**
	 * Get the {@code udpPort} property.  {@code
	 * @see #udpPort
	 * }
	 */
	public int getUdpPort() {
		return getInt(udpPort);
	}

	/**
	 * Set the {@code udpPort} property.  {@code
	 * @see #udpPort
	 * }
	 */
	public void setUdpPort(int v) {
		setInt(udpPort, v, null);
	}

	// End property udpPort

	// Type

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BIPV4PortSettings.class);

	/**
	 * Syncs the UDP Port property from this IPV4 port setting to the ip config
	 * during batch updates. On user changes of IPv4 address, subnet mask,
	 * default gateway or enabled, marks the ip config as modified, revalidates
	 * it and raises a refresh notification.
	 */
	@Override
	public void changed(Property property, Context context) {
		// During a batch update, only udpPort is copied up to the IPConfiguration of the
		// BIPSettings three levels above. If that ancestor is not a BIPSettings, nothing is
		// synced.
		if (context == BIPSettings.batchIpContext) {
			if (property == udpPort) {
				if (getParent().getParent()
						.getParent() instanceof BIPSettings) {
					BIPSettings ipsetting = (BIPSettings) getParent()
							.getParent().getParent();
					BIPConfiguration ipConfiguration = ipsetting
							.getIPConfiguration();
					ipConfiguration.setUdpPort(getUdpPort());
				}
			}

		}
		// Values coming from a device read, from decoding on load, or from a batch update must not
		// mark the configuration as modified. So handling stops here for those contexts.
		if (context == BIPSettings.readIPSettingsConext
				|| context == Context.decoding
				|| context == BIPSettings.batchIpContext) {
			return;
		}

		// User-change handling runs only in a running station at steady state, so startup and
		// unmounted copies trigger no validation.
		if (!Sys.isStation() || !isRunning() || !Sys.atSteadyState()) {
			return;
		}
		// status and faultCause are written back by validation through updateStatus. Reacting to
		// them would re-enter validation.
		if (property == faultCause || property == status) {
			return;
		}
		super.changed(property, context);

		// udpPort is not in this list, so a user edit of the port alone does not mark the
		// configuration modified here.
		if (property == ipAddress || property == subnetMask
				|| property == defaultGateway || property == enabled) {
			BIPConfiguration ipConfiguration = BIrmProgram
					.getIPConfiguration(this);

			if (null == ipConfiguration) {
				return;
			}
			ipConfiguration.setConfigurationSyncStatus(
					BDownloadedStatusEnum.configurationModified);
			// The name of this port's slot in its parent tells the validation which port to check.
			ipConfiguration.validateAndUpdateStatus(getPropertyInParent());

			BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
			// A refresh notification is raised so views pick up the new status.
			refreshNotify.raise(true);
		}

	}

	@Override
	public void updateStatus(BStatus status, String faultCause) {
		// Status and fault cause are written with no comparison to the current values.
		setStatus(status);
		setFaultCause(faultCause);
	}// Method - END

	/**
	 * Validates IPv4 address, subnet mask and default gateway.
	 * 
	 * @see com.honeywell.irmnano.protocol.ip.BIPPortSettings#validateConfig()
	 */
	@Override
	public List<String> validateConfig() {

		List<String> errorMessages = new ArrayList<String>();

		/* nothing to validate for DHCP addressing */
		BComplex parent = (BComplex) getParent();

		// DHCP addressing skips all checks and returns an empty list, because the addresses come
		// from the server.
		if (parent instanceof BPortConfiguration && (((BPortConfiguration) parent)
				.getIpAddressType().equals(BIPAddressTypeEnum.dhcp))) {
			return errorMessages;
		}

		boolean isAddressInProperFormat = true;

		String validateIpMsg = IPConfigurationHandler
				.validateIPV4AddressSignature(getIpAddress(), ipAddress.getName());

		// All three fields are format-checked before stopping, so the user sees every malformed
		// field at once.
		if (!validateIpMsg.isEmpty()) {
			errorMessages.add(validateIpMsg);
			isAddressInProperFormat = false;
		}
		
		String validatesubnetMaskMsg = IPConfigurationHandler
				.validateIPV4AddressSignature(getSubnetMask(), subnetMask.getName());
		if (!validatesubnetMaskMsg.isEmpty()) {
			errorMessages.add(validatesubnetMaskMsg);
			isAddressInProperFormat = false;
		}
		
		String validatedefaultGatewayMsg = IPConfigurationHandler
				.validateIPV4AddressSignature(getDefaultGateway(), defaultGateway.getName());
		if (!validatedefaultGatewayMsg.isEmpty()) {
			errorMessages.add(validatedefaultGatewayMsg);
			isAddressInProperFormat = false;
		}

		// Checks that relate the three addresses to each other run only when all three are well
		// formed.
		if (!isAddressInProperFormat) {
			return errorMessages;
		}
		
		Map<String, String> validateIPConfigMsgList = IPConfigurationHandler
				.validateIPV4Settings(getIpAddress(), getSubnetMask(),
						getDefaultGateway(), ipAddress.getName(), subnetMask.getName(), 
						defaultGateway.getName());

		if (null != validateIPConfigMsgList && !validateIPConfigMsgList.isEmpty()) {
			// The map keys are the messages; the values are not used here.
			errorMessages.addAll(validateIPConfigMsgList.keySet());
			return errorMessages;
		}

		// Validate existence of IP address in BACNet network:

		BIrmBacnetDevice irmBacnetDevice = BIrmProgram.getIrmBacnetDevice(this);

		// The cast assumes the device's network is a BBacnetNetwork.
		BBacnetNetwork network = (BBacnetNetwork) irmBacnetDevice.getNetwork();

		// The duplicate check asks the device about its own address in the network; it does not
		// pass the edited field values.
		if (irmBacnetDevice.isDeviceAddressExistsInNetwork(network)) {
			errorMessages.add(LexiconUtil.getLexicon().getText("ip.duplicate.address"));
		}
		return errorMessages;
	}// Method - END

}
