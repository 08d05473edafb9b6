package com.honeywell.irmnano.protocol.ip;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIPV6PortSettings component holds the IPv6 settings of respective port on the
 * device
 */
@NiagaraType
@NiagaraProperties( {
		// All IPv6 fields default to empty. This class overrides neither changed() nor
		// validateConfig, so edits here do not go through the IPv4 modified and validation
		// handling.
		@NiagaraProperty(name = "ipAddress", type = "BString", defaultValue = ""),
		@NiagaraProperty(name = "subnetMask", type = "BString", defaultValue = ""),
		@NiagaraProperty(name = "defaultGateway", type = "BString", defaultValue = "") })
public class BIPV6PortSettings extends BIPPortSettings {
	// Property "ipAddress"

	/**
	 * Property for ipAddress
	 */
	public static final Property ipAddress = newProperty(0, "", null);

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
	public static final Property subnetMask = newProperty(0, "", null);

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
	public static final Property defaultGateway = newProperty(0, "", null);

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

	// Type

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BIPV6PortSettings.class);
}
