package com.honeywell.irm.fbOne;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.registry.ModuleInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

/**
 * This component provides the versions for control and config module.
 * 
 */
@NiagaraType
/*
 ControlVersion : the version of the honIrmControl module
 */
@NiagaraProperty(name = "ControlVersion", type = "baja:String", defaultValue = "")
/*
 ConfigVersion : the version of the honIrmConfig module
 */
@NiagaraProperty(name = "ConfigVersion", type = "baja:String", defaultValue = "")
public class BIrmControlVersion extends BComponent {
	/*-
	 @@@class_header_start@@@ Defining Niagara types for BIrmControlVersion
	 */

	/* ------------------------------------------------------------
	 ControlVersion : the version of the honIrmControl module
	 */

	/**
	 * Slot for the ControlVersion property.
	 * ControlVersion : the version of the honIrmControl module
	 * @see com.honeywell.irm.fbOne.BIrmControlVersion#getControlVersion
	 * @see com.honeywell.irm.fbOne.BIrmControlVersion#setControlVersion
	 */
	public static final Property ControlVersion = newProperty(0, "", null);

	/**
	 * Get the ControlVersion property.
	 * ControlVersion : the version of the honIrmControl module
	 * @see com.honeywell.irm.fbOne.BIrmControlVersion#ControlVersion
	 */
	public String getControlVersion() {
		return getString(ControlVersion);
	}

	/**
	 * Set the ControlVersion property.
	 * ControlVersion : the version of the honIrmControl module
	 * @see com.honeywell.irm.fbOne.BIrmControlVersion#ControlVersion
	 */
	public void setControlVersion(String v) {
		setString(ControlVersion, v, null);
	}

	/* ------------------------------------------------------------
	 ConfigVersion : the version of the honIrmConfig module
	 */

	/**
	 * Slot for the ConfigVersion property.
	 * ConfigVersion : the version of the honIrmConfig module
	 * @see com.honeywell.irm.fbOne.BIrmControlVersion#getConfigVersion
	 * @see com.honeywell.irm.fbOne.BIrmControlVersion#setConfigVersion
	 */
	public static final Property ConfigVersion = newProperty(0, "", null);

	/**
	 * Get the ConfigVersion property.
	 * ConfigVersion : the version of the honIrmConfig module
	 * @see com.honeywell.irm.fbOne.BIrmControlVersion#ConfigVersion
	 */
	public String getConfigVersion() {
		return getString(ConfigVersion);
	}

	/**
	 * Set the ConfigVersion property.
	 * ConfigVersion : the version of the honIrmConfig module
	 * @see com.honeywell.irm.fbOne.BIrmControlVersion#ConfigVersion
	 */
	public void setConfigVersion(String v) {
		setString(ConfigVersion, v, null);
	}

	/*-
	 @@@class_header_end@@@ Defining Niagara types for BIrmControlVersion
	 */

	/*-
	 @@@class_code_start@@@ Clean up old code for BIrmControlVersion
	 */

	public Type getType() {
		return TYPE;
	}

	/**
	 * The Niagara type is loaded once per class. getType() must return this TYPE, or the framework
	 * treats the instance as a different type.
	 */
	public static final Type TYPE = Sys.loadType(BIrmControlVersion.class);

	/*-
	 @@@class_code_end@@@ Clean up old code for BIrmControlVersion
	 */

	private static final Logger LOG = Logger.getLogger(BIrmControlVersion.class.getSimpleName());
	/**
	 * Class name used as the start of every log message from this component.
	 */
	private static final String CLASS_PREFIX = BIrmControlVersion.class.getSimpleName();

	@Override
	public void started() throws Exception {
		// Both versions are read each time the component starts, so the properties are filled by
		// the running station rather than by whatever value was saved with the component.
		makeVersion("honIrmControl", ControlVersion);
		// Each lookup has its own try block, so a missing honIrmConfig module does not stop
		// ControlVersion from being filled, and the reverse.
		makeVersion("honIrmConfig", ConfigVersion);
	}

	/**
	 * Writes the vendor version of the named module into the given String property. On any failure
	 * it writes "unknown" instead, so the property is never left holding a value from an earlier
	 * run.
	 */
	private void makeVersion(String module, Property prop) {
		// Prefix for the log text, for example "BIrmControlVersion.makeVersion()".
		final String MSG_PREFIX = CLASS_PREFIX + ".makeVersion()";

		try {
			// The lookup uses the runtime profile only. If the registry has no such module, cinfo
			// is null and the next line throws, which lands in the catch below.
			ModuleInfo cinfo = Sys.getRegistry().getModule(module, RuntimeProfile.rt);
			Version cVersion = cinfo.getVendorVersion();
			// The version is stored as text with toString(). Readers of these properties therefore
			// get a String, not a Version object.
			setString(prop, cVersion.toString());
		} catch (Exception e) {
			// The failure is logged only at FINEST, so with default logging it is silent.
			// e.getCause() is often null here, and MessageFormat then prints "null" in its place.
			if (LOG.isLoggable(Level.FINEST))
				LOG.finest(MessageFormat.format("{0} couldn't read Module Versions {1}:\n{2}", MSG_PREFIX, e.getCause(),
						e.getMessage()));
			// This fallback is the only value visible to users when the lookup fails. Anything
			// that parses these properties must accept "unknown".
			setString(prop, "unknown");
		}
	}
}
