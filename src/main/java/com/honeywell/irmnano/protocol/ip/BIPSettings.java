package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIPSettings egg represents IP Settings complex property which maintains IP
 * configuration, Network Time Server configuration, RSTP Configuration and
 * Syslog Server configuration.
 */
@NiagaraType
@NiagaraActions( {
		// Both actions only submit a job from the matching do method, so the device read or write
		// runs inside that job rather than in the action call.
		@NiagaraAction(name = "writeIPSettingsToDevice"),
		@NiagaraAction(name = "readIPSettingsFromDevice") })
@NiagaraProperties( {
		@NiagaraProperty(name = "iPConfiguration", type = "honIrmConfig:IPConfiguration", defaultValue = "new BIPConfiguration()"),
		@NiagaraProperty(name = "networkTimeServer", type = "BNetworkTimeServerConfiguration", defaultValue = "new BNetworkTimeServerConfiguration()"),
		@NiagaraProperty(name = "RSTP", type = "BRSTPConfiguration", defaultValue = "new BRSTPConfiguration()", flags = Flags.HIDDEN),
		@NiagaraProperty(name = "syslogServerConfiguration", type = "BSyslogServerConfiguration", defaultValue = "new BSyslogServerConfiguration()") })
public class BIPSettings extends BComponent {
	public static final Property iPConfiguration = newProperty(0,
			new BIPConfiguration(), null);

	/**
	 * Get the {@code iPConfiguration} property. {@code
	 * @see #iPConfiguration
	 * }
	 */
	public BIPConfiguration getIPConfiguration() {
		return (BIPConfiguration) get(iPConfiguration);
	}

	/**
	 * Set the {@code iPConfiguration} property.  {@code
	 * @see #iPConfiguration
	 * }
	 */
	public void setIPConfiguration(BIPConfiguration v) {
		set(iPConfiguration, v, null);
	}

	// End property iPConfiguration

	// Property "networkTimeServer"

	/**
	 * Property for networkTimeServer
	 */
	public static final Property networkTimeServer = newProperty(0,
			new BNetworkTimeServerConfiguration(), null);

	/**
	 * Get the {@code networkTimeServer} property. {@code
	 * @see #networkTimeServer
	 * }
	 */
	public BNetworkTimeServerConfiguration getNetworkTimeServer() {
		return (BNetworkTimeServerConfiguration) get(networkTimeServer);
	}

	/**
	 * Set the {@code networkTimeServer} property.  {@code
	 * @see #networkTimeServer
	 * }
	 */
	public void setNetworkTimeServer(BNetworkTimeServerConfiguration v) {
		set(networkTimeServer, v, null);
	}

	// End property networkTimeServer

	// Property "RSTP"

	/**
	 * Property for RSTP
	 */
	public static final Property RSTP = newProperty(Flags.HIDDEN,
			new BRSTPConfiguration(), null);

	/**
	 * Get the {@code RSTP} property. {@code
	 * @see #RSTP
	 * }
	 */
	public BRSTPConfiguration getRSTP() {
		return (BRSTPConfiguration) get(RSTP);
	}

	/**
	 * Set the {@code RSTP} property. {@code
	 * @see #RSTP
	 * }
	 */
	public void setRSTP(BRSTPConfiguration v) {
		set(RSTP, v, null);
	}

	// End property RSTP

	// Property "syslogServerConfiguration"

	/**
	 * Property for syslogServerConfiguration
	 */
	public static final Property syslogServerConfiguration = newProperty(0,
			new BSyslogServerConfiguration(), null);

	/**
	 * Get the {@code syslogServerConfiguration} property. {@code
	 * @see #syslogServerConfiguration
	 * }
	 */
	public BSyslogServerConfiguration getSyslogServerConfiguration() {
		return (BSyslogServerConfiguration) get(syslogServerConfiguration);
	}

	/**
	 * Set the {@code syslogServerConfiguration} property.  {@code
	 * @see #syslogServerConfiguration
	 * }
	 */
	public void setSyslogServerConfiguration(BSyslogServerConfiguration v) {
		set(syslogServerConfiguration, v, null);
	}

	// END PROPERTY SYSLOGSERVERCONFIGURATION

	// Action "writeIPSettingsToDevice"

	/**
	 * Action for writeIPSettingsToDevice
	 */
	public static final Action writeIPSettingsToDevice = newAction(0, null);

	/**
	 * Invoke the {@code writeIPSettingsToDevice} action.  {@code
	 * @see #writeIPSettingsToDevice
	 * }
	 */
	public void writeIPSettingsToDevice() {
		invoke(writeIPSettingsToDevice, null, null);
	}

	// End Action "writeIPSettingsToDevice"

	// Action "readIPSettingsFromDevice"

	/**
	 * Action for readIPSettingsFromDevice
	 */
	public static final Action readIPSettingsFromDevice = newAction(0, null);

	/**
	 * Invoke the {@code readIPSettingsFromDevice} action.  {@code
	 * @see #readIPSettingsFromDevice
	 * }
	 */
	public void readIPSettingsFromDevice() {
		invoke(readIPSettingsFromDevice, null, null);
	}

	// End Action "readIPSettingsFromDevice"

	// Type

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BIPSettings.class);

	// These contexts carry no data and are compared by identity in changed() handlers to tell
	// where a write came from. For example, BIPV4PortSettings skips user-change handling for
	// readIPSettingsConext and batchIpContext. A new BasicContext would not match these, so
	// callers must pass these exact instances.
	public static final Context readIPSettingsConext = new BasicContext();
	public static final Context discoveryContext = new BasicContext();
	public static final Context batchIpContext = new BasicContext();
	public static final Context setFacetContext = new BasicContext();
	public static final Context wifiPassUpdatedFromUx = new BasicContext();
	public static final Context updatedFromProgram = new BasicContext();

	/**
	 * Submits Write IP Settings Job.
	 */
	public void doWriteIPSettingsToDevice() {

		// Parent is the IrmBacnetDevice.
		BIrmBacnetDevice device = (BIrmBacnetDevice) getParent();

		// The cast assumes the parent is a BIrmBacnetDevice; any other parent type throws
		// ClassCastException. A null parent means the settings are not mounted under a device, so
		// nothing is submitted.
		if (null == device) {
			return;
		}

		// Returns without submitting when the brand or model is unsupported. The check itself
		// shows the error to the user.
		if (!device.checkAndShowErrorIfBrandOrModelNotSupported()) {
			return;
		}

		// The job gets its device from BIrmProgram.getIrmBacnetDevice rather than from the parent
		// checked above.
		new BWriteIPSettingsJob(this, BIrmProgram.getIrmBacnetDevice(this))
				.submit(null);

	}// Method - END

	/**
	 * Submits Read IP Settings Job.
	 */
	public void doReadIPSettingsFromDevice() {

		// Parent is the IrmBacnetDevice.
		BIrmBacnetDevice device = (BIrmBacnetDevice) getParent();

		// With no parent device there is nothing to read from, so the action does nothing.
		if (null == device) {
			return;
		}

		// The same brand and model check as the write path guards the read.
		if (!device.checkAndShowErrorIfBrandOrModelNotSupported()) {
			return;
		}

		// The job reads into this same settings instance.
		new BReadIPSettingsJob(this, BIrmProgram.getIrmBacnetDevice(this))
				.submit(null);

	}// Method - END

}
