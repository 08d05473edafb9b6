package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.network.BINanoProtocolService;
import com.honeywell.irmnano.protocol.NanoCmdGetLocalInterfaceInfo;
import com.honeywell.irmnano.protocol.NanoCmdLocalInterfaceInfoRSTP;
import com.honeywell.irmnano.protocol.NanoCmdSetLocalInterfaceInfo;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.MasterSyncOperationHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * <code>BRSTPConfiguration</code>
 * This object contains properties related to Rapid Spanning Tree Protocol configuration
 */

@NiagaraType
@NiagaraProperties
({
	// The three ranged seconds properties below are written to the device as single bytes, so
	// their facet limits keep each value within one byte.
	@NiagaraProperty( 
			name = "masterSyncEnabled",
			type = "baja:Boolean",
			defaultValue = "BBoolean.TRUE"
	),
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
			flags = Flags.READONLY
	),
	@NiagaraProperty( 
			name = "configurationSyncStatus",
			type = "BDownloadedStatusEnum",
			defaultValue = "BDownloadedStatusEnum.DEFAULT",
			flags = Flags.READONLY
	),
	@NiagaraProperty(
			name = "enabled",
			type = "boolean",
			defaultValue = "false"
	),
	@NiagaraProperty(
			name = "rebootAfterSave",
			type = "boolean",
			defaultValue = "false"
	),
	@NiagaraProperty(
			name = "bridgePriority",
			type = "BBridgePriorityEnum",
			defaultValue = "BBridgePriorityEnum.DEFAULT"
	),
	@NiagaraProperty(
			name = "portPriority0",
			type = "BPortPriorityEnum",
			defaultValue = "BPortPriorityEnum.DEFAULT"
	),
	@NiagaraProperty(
			name = "helloTime",
			type = "int",
			defaultValue = "2",
			facets = {
				@Facet( name = "BFacets.MIN", value = "1" ),
				@Facet( name = "BFacets.MAX", value = "10" ),
				@Facet( name = "BFacets.UNITS", value = "BUnit.getUnit(UnitConstants.SECOND)" )
			}
	),
	@NiagaraProperty(
			name = "forwardDelayTime",
			type = "int",
			defaultValue = "15",
			facets = {
				@Facet( name = "BFacets.MIN", value = "4" ),
				@Facet( name = "BFacets.MAX", value = "30" ),
				@Facet( name = "BFacets.UNITS", value = "BUnit.getUnit(UnitConstants.SECOND)" )
			}
	),
	@NiagaraProperty(
			name = "maximumAgingTime",
			type = "int",
			defaultValue = "20",
			facets = {
				@Facet( name = "BFacets.MIN", value = "6" ),
				@Facet( name = "BFacets.MAX", value = "40" ),
				@Facet( name = "BFacets.UNITS", value = "BUnit.getUnit(UnitConstants.SECOND)" )
			}
	)
})
@NiagaraActions({
	// Both actions are declared here, but their handlers do nothing; device reads and writes go
	// through writeRSTPConfiguration and readRSTPConfiguration instead.
	@NiagaraAction(name = "writeRSTPConfigurationToDevice"),
	@NiagaraAction(name = "readRSTPConfigurationFromDevice")
})
public class BRSTPConfiguration extends BComponent {

	////////////////////////////////////////////////////////////////
	// Property "masterSyncEnabled"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>masterSyncEnabled</code> property.
	 * This property is used to identify how the even hanlder should be working for this property set
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#getMasterSyncEnabled
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#setMasterSyncEnabled
	 */
	public static final Property masterSyncEnabled = newProperty(0, BBoolean.TRUE.getBoolean(), null);
	
	/**
	 * Get the <code>masterSyncEnabled</code> property.
	 * This property is used to identify how the even hanlder should be working for this property set
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#masterSyncEnabled
	 */
	public boolean getMasterSyncEnabled() {
		// Defaults to true; syncRstpConfiguration copies settings only when both the source and
		// the target have this flag set.
		return getBoolean(masterSyncEnabled);
	}
	
	/**
	 * Set the <code>masterSyncEnabled</code> property.
	 * This property is used to identify how the even hanlder should be working for this property set
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#masterSyncEnabled
	 */
	public void setMasterSyncEnabled(boolean v) {
		// A change to this property also reaches changed() and marks the configuration as
		// modified, because only status, faultCause and configurationSyncStatus are excluded
		// there.
		setBoolean(masterSyncEnabled, v, null);
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Property "Status of the RSTP configuration operation"
	//////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Status - Slot to show the status of RSTP configuration operation.
	 * Only used for display purposes
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#getStatus
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#setStatus
	 */
	public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);
	
	/**
	 * Get property status
	 */
	public BStatus getStatus() {
		// Written only through updateStatus or setStatus; changed() ignores this slot so a status
		// update never marks the configuration as modified.
		return (BStatus) get(status);
	}
	
	/**
	 * Set property Status
	 */
	public void setStatus(BStatus v) {
		set(status, v, null);
	}
	
	////////////////////////////////////////////////////////////////
	// Property "faultCause"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Fault cause - Slot to show the fault cause for RSTP configuration operation.
	 * Only used for display purposes
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#getFaultCause
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#setFaultCause
	 */
	public static final Property faultCause = newProperty(Flags.READONLY, "", null);
	
	/**
	 * Gets the <code>faultCause</code> property.
	 * This property shall indicate fault cause BString
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#faultCause
	 */
	public String getFaultCause() {
		// Empty after a successful write; holds lexicon text after a failed write or an
		// unsupported feature.
		return getString(faultCause);
	}
	
	/**
	 * Sets the <code>faultCause</code> property.
	 * This property shall indicate fault cause BString
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#faultCause
	 */
	public void setFaultCause(String v) {
		// Set together with status through updateStatus, so the two stay consistent.
		setString(faultCause, v, null);
	}
	
	////////////////////////////////////////////////////////////////
	// Property "ConfigurationSyncStatus"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>configurationSyncStatus</code> property.
	 * This property shall indicate the configuration sync status of RSTP.
	 * Synchronization status with device
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#getConfigurationSyncStatus()
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#setConfigurationSyncStatus(BDownloadedStatusEnum)
	 */
	public static final Property configurationSyncStatus = newProperty(Flags.READONLY, BDownloadedStatusEnum.DEFAULT, null);

	/**
	 * Gets the <code>configurationSyncStatus</code> property.
	 * This property shall indicate the configuration sync status of RSTP
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#configurationSyncStatus
	 */
	public BDownloadedStatusEnum getConfigurationSyncStatus() {
		// Moves to configurationModified on a local edit and to configurationInSync after a
		// successful write.
		return (BDownloadedStatusEnum) get(configurationSyncStatus);
	}

	/**
	 * Sets the <code>configurationSyncStatus</code> property.
	 * This property shall indicate the configuration sync status of RSTP 
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#configurationSyncStatus
	 */
	public void setConfigurationSyncStatus(BDownloadedStatusEnum v) {
		set(configurationSyncStatus, v, null);
	}
	
	////////////////////////////////////////////////////////////////
	// Property "enabled"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>enabled</code> property.
	 * Whether RSTP is enabled.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#getEnabled
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#setEnabled
	 */
	public static final Property enabled = newProperty(0, false, null);
	
	/**
	 * Get the <code>enabled</code> property.
	 * Whether RSTP is enabled.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#enabled
	 */
	public boolean getEnabled() {
		// Sent to the device as a single byte, 1 for true and 0 for false; on read, any nonzero
		// byte counts as true.
		return getBoolean(enabled);
	}
	
	/**
	 * Set the <code>enabled</code> property.
	 * Whether RSTP is enabled.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#enabled
	 */
	public void setEnabled(boolean v) {
		// A local edit here marks the configuration as modified in changed().
		setBoolean(enabled, v, null);
	}	
	
	////////////////////////////////////////////////////////////////
	// Property "rebootAfterSave"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>rebootAfterSave</code> property.
	 * RSTP-related: Whether to reboot command dispatcher (TCP/IP relay commands) after saving configuration.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#getRebootAfterSave
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#setRebootAfterSave
	 */
	public static final Property rebootAfterSave = newProperty(0, false, null);
	
	/**
	 * Get the <code>rebootAfterSave</code> property.
	 * RSTP-related: Whether to reboot command dispatcher (TCP/IP relay commands) after saving configuration.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#rebootAfterSave
	 */
	public boolean getRebootAfterSave() {
		// Encoded the same way as enabled and sent in the second byte of the device payload.
		return getBoolean(rebootAfterSave);
	}
	
	/**
	 * Set the <code>rebootAfterSave</code> property.
	 * RSTP-related: Whether to reboot command dispatcher (TCP/IP relay commands) after saving configuration.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#rebootAfterSave
	 */
	public void setRebootAfterSave(boolean v) {
		// A local edit here marks the configuration as modified in changed().
		setBoolean(rebootAfterSave, v, null);
	}
			
	////////////////////////////////////////////////////////////////
	// Property "bridgePriority"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>bridgePriority</code> property.
	 * RSTP-related: Priority of bridge.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#getBridgePriority
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#setBridgePriority
	 */
	public static final Property bridgePriority = newProperty(0, BBridgePriorityEnum.DEFAULT, null);
	
	/**
	 * Get the <code>bridgePriority</code> property.
	 * RSTP-related: Priority of bridge.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#bridgePriority
	 */
	public BBridgePriorityEnum getBridgePriority() {
		// The enum ordinal is what goes on the wire, as a 16-bit value; reordering
		// BBridgePriorityEnum changes what the device receives.
		return (BBridgePriorityEnum) get(bridgePriority);
	}
	
	/**
	 * Set the <code>bridgePriority</code> property.
	 * RSTP-related: Priority of bridge.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#bridgePriority
	 */
	public void setBridgePriority(BBridgePriorityEnum v) {
		set(bridgePriority, v, null);
	}
		
	////////////////////////////////////////////////////////////////
	// Property "portPriority0"
	////////////////////////////////////////////////////////////////	
	
	/**
	 * Slot for the <code>portPriority0</code> property.
	 * RSTP-related: Priority of network port.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#getPortPriority0
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#setPortPriority0
	 */
	public static final Property portPriority0 = newProperty(0, BPortPriorityEnum.DEFAULT, null);
	
	/**
	 * Get the <code>portPriority0</code> property.
	 * RSTP-related: Priority of network port.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#portPriority0
	 */
	public BPortPriorityEnum getPortPriority0() {
		// The enum ordinal is sent as one byte, so reordering BPortPriorityEnum changes the wire
		// value.
		return (BPortPriorityEnum) get(portPriority0);
	}
	
	/**
	 * Set the <code>portPriority0</code> property.
	 * RSTP-related: Priority of network port.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#portPriority0
	 */
	public void setPortPriority0(BPortPriorityEnum v) {
		set(portPriority0, v, null);
	}	
		
	////////////////////////////////////////////////////////////////
	// Property "helloTime"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>helloTime</code> property.
	 * RSTP-related: Time in seconds between BPDUs (Bridge Protocol Data Units).
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#getHelloTime
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#setHelloTime
	 */
	public static final Property helloTime = newProperty(0, 2, 
			BFacets.make( 
					BFacets.make(
							BFacets.make( BFacets.MIN, 1 ),  
							BFacets.make( BFacets.MAX, 10 ) 
					), 
					BFacets.make( BFacets.UNITS, BUnit.getUnit("second") ) 
			)
	);

	/**
	 * Get the <code>helloTime</code> property.
	 * RSTP-related: Time in seconds between BPDUs (Bridge Protocol Data Units).
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#helloTime
	 */
	public int getHelloTime() {
		// Cast to a byte for the device; the facet range of 1 to 10 fits that byte without loss.
		return getInt(helloTime);
	}

	/**
	 * Set the <code>helloTime</code> property.
	 * RSTP-related: Time in seconds between BPDUs (Bridge Protocol Data Units).
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#helloTime
	 */
	public void setHelloTime(int v) {
		// Facets limit the range only in the editor; a value set in code is not clamped here.
		setInt(helloTime, v, null);
	}
		
	////////////////////////////////////////////////////////////////
	// Property "forwardDelayTime"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>forwardDelayTime</code> property.
	 * RSTP-related: Time in seconds that a port remains in listening mode before transition to forwarding state.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#getForwardDelayTime
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#setForwardDelayTime
	 */
	public static final Property forwardDelayTime = newProperty(0, 15, 
			BFacets.make( 
					BFacets.make(
							BFacets.make( BFacets.MIN, 4 ),  
							BFacets.make( BFacets.MAX, 30 ) 
					), 
					BFacets.make( BFacets.UNITS, BUnit.getUnit("second") ) 
			)
	);

	/**
	 * Get the <code>forwardDelayTime</code> property.
	 * RSTP-related: Time in seconds that a port remains in listening mode before transition to forwarding state.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#forwardDelayTime
	 */
	public int getForwardDelayTime() {
		// Sent as one byte; the range of 4 to 30 seconds fits without overflow.
		return getInt(forwardDelayTime);
	}

	/**
	 * Set the <code>forwardDelayTime</code> property.
	 * RSTP-related: Time in seconds that a port remains in listening mode before transition to forwarding state.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#forwardDelayTime
	 */
	public void setForwardDelayTime(int v) {
		// Facets do not clamp values set programmatically; anything above 127 would wrap when cast
		// to a byte.
		setInt(forwardDelayTime, v, null);
	}
		
	////////////////////////////////////////////////////////////////
	// Property "maximumAgingTime"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>maximumAgingTime</code> property.
	 * RSTP-related: Time in seconds that an invalid table entry remains in the table after an amount of time where no BPDUs arrive.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#getMaximumAgingTime
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#setMaximumAgingTime
	 */
	public static final Property maximumAgingTime = newProperty(0, 20, 
			BFacets.make( 
					BFacets.make(
							BFacets.make( BFacets.MIN, 6 ),  
							BFacets.make( BFacets.MAX, 40 ) 
					), 
					BFacets.make( BFacets.UNITS, BUnit.getUnit("second") ) 
			)
	);
	
	/**
	 * Get the <code>maximumAgingTime</code> property.
	 * RSTP-related: Time in seconds that an invalid table entry remains in the table after an amount of time where no BPDUs arrive.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#maximumAgingTime
	 */
	public int getMaximumAgingTime() {
		// Sent as one byte; the range of 6 to 40 seconds fits without overflow.
		return getInt(maximumAgingTime);
	}

	/**
	 * Set the <code>maximumAgingTime</code> property.
	 * RSTP-related: Time in seconds that an invalid table entry remains in the table after an amount of time where no BPDUs arrive.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#maximumAgingTime
	 */
	public void setMaximumAgingTime(int v) {
		// Not clamped here; the facet range applies only to editing.
		setInt(maximumAgingTime, v, null);
	}
	
	////////////////////////////////////////////////////////////////
	// Action "writeRSTPConfigurationToDevice"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>writeRSTPConfigurationToDevice</code> action.
	 * Write RSTP Configuration to Device
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#writeRSTPConfigurationToDevice
	 */
	public static final Action writeRSTPConfigurationToDevice = newAction(0, null);
	
	/**
	 * Invokes the writeRSTPConfigurationToDevice action.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#writeRSTPConfigurationToDevice
	 */
	public void writeRSTPConfigurationToDevice() { 
		// The matching do-method has an empty body, so invoking this action does nothing.
		invoke(writeRSTPConfigurationToDevice, null, null); 
	}
	
	////////////////////////////////////////////////////////////////
	// Action "readRSTPConfigurationFromDevice"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>readRSTPConfigurationFromDevice</code> action.
	 * Read RSTP Configuration from device
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#readRSTPConfigurationFromDevice
	 */
	public static final Action readRSTPConfigurationFromDevice = newAction(0, null);
	
	/**
	 * Invokes the readRSTPConfigurationFromDevice action.
	 * @see com.honeywell.irmnano.protocol.ip.BRSTPConfiguration#readRSTPConfigurationFromDevice
	 */
	public void readRSTPConfigurationFromDevice() { 
		// The matching do-method has an empty body, so invoking this action does nothing.
		invoke(readRSTPConfigurationFromDevice, null, null);
	}
		
	//////////////////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////////////////

	@Override
	public Type getType() { 
		// Required by the Niagara type system; returns the TYPE loaded below.
		return TYPE; 
	}
	
	// Registers this class with the Niagara registry; the name of a slot depends on it.
	public static final Type TYPE = Sys.loadType(BRSTPConfiguration.class);
	
	/** Root namespace for the RSTP configuration implementation */
	public static final String RSTP_CONFIGURATION = "honIrmConfig:RSTPConfiguration";

	/** Initialize our logger. */
	private static final Logger LOG = Logger.getLogger("honIrmConfig.deviceConfig");
	
	/** Lexicon key for the status text when sending the RSTP configuration fails */
	private static final String RSTP_COMMAND_SEND_FAILED = "rstp.command.send.failed";	
	/**  
	 * Handle change events. 
	 * @param context Context.
	 */
	@Override
	public void changed(Property property, Context context)
	{
		//only handle changes once the station is running and at steady state
		if (!Sys.isStation() || !Sys.atSteadyState()) {
			// Edits made while the station is starting or loading must not flag the configuration
			// as modified.
			return;
		}

		// The superclass is notified before the filters below, so it sees every change, including
		// those made while reading from the device.
		super.changed(property, context ); 
		// Values loaded from the device arrive under this context and must not mark the
		// configuration as modified.
		if(context == BIPSettings.readIPSettingsConext) return;
		
		//check for handled properties
		if (property == status || property == faultCause || property == configurationSyncStatus) {
			// These display-only slots are set by this class itself; reacting to them would
			// overwrite the sync state.
			return;
		}

		//get references to the main classes
		BComplex p = getParent();
		if (null == p) {
			// A component that is not attached to a parent makes no change to the sync state.
			return;
		}

		BComplex mgr = p.getParent();
		if (null == mgr) {
			// Without a grandparent this method returns before marking the configuration as
			// modified.
			return;
		}

		//parent IP configuration
		BIPConfiguration ipConfiguration = null;
		if (p instanceof BIPConfiguration) {
			// This reference is resolved but not used further in this method.
			ipConfiguration = (BIPConfiguration)p;
		}

		//parent IrmControlManager
		BIrmControlManager controlManager = null;
		if (mgr instanceof BIrmControlManager) {
			// This reference is resolved but not used further in this method.
			controlManager = (BIrmControlManager)mgr;
		}
		// Any remaining local edit means the station's values may now differ from the device.
		setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
	}
	
	// Sets status and fault cause together so the display never shows a mismatched pair; pass an
	// empty string when the status is ok.
	public void updateStatus (BStatus status, String faultCause) {
		setStatus(status);
		setFaultCause(faultCause);
	}
	
	// Throws when the device does not support the feature or reports a nonzero request status; in
	// both cases status is set to fault first.
	public void writeRSTPConfiguration(BIrmBacnetDevice irmDevice) throws Exception {
		
		// The feature check runs before any command is sent to the device.
		boolean isRstpConfigurationSupported = irmDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(25));
		if (!isRstpConfigurationSupported) {
			String s = LexiconUtil.getText(NanoError.FEATURE_NOT_SUPPORTED, new Object[] {BModelFeaturesEnum.rstpConfiguration.getTag()});
			updateStatus(BStatus.fault, s);
			LOG.log(Level.SEVERE, s);
			throw new IrmProgramException(NanoError.FEATURE_NOT_SUPPORTED, "", new Object[] {BModelFeaturesEnum.rstpConfiguration.getTag()});
		}
		
		// The payload is built from the current property values at the moment of the call.
		NanoCmdSetLocalInterfaceInfo setLocalInterfaceInfoNanoCmdObject = getRSTPConfigurationNanoCommand();
		
		final BINanoProtocolService nanoProtocol = irmDevice.getActiveProtocolService();
		// runCommandWait blocks until the device replies, and the reply is cast back to the
		// set-command type.
		NanoCmdSetLocalInterfaceInfo nanoCmdSetLocalInterfaceInfo = (NanoCmdSetLocalInterfaceInfo) nanoProtocol.runCommandWait(setLocalInterfaceInfoNanoCmdObject);
		
		int reqStatus = nanoCmdSetLocalInterfaceInfo.getRequestStatus();
		// A request status of 0 means success; any other value is treated as failure.
		if (reqStatus == 0) {
			updateStatus(BStatus.ok, "");
			setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
		} else {
			updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText(RSTP_COMMAND_SEND_FAILED));
			// On failure the sync status is left unchanged, so it keeps showing that a download is
			// still needed.
			throw new IrmProgramException(NanoError.RSTP_WRITE_FAILED, "", new Object[] {irmDevice.getName()});
		}
		
	}
	
	// Returns an empty array, never null, when the device is null, so callers can test only the
	// length; a failed command throws.
	public static byte[] getRSTPConfigurationResult(BIrmBacnetDevice irmDevice) {
		
		if(null == irmDevice){
			// An empty array tells the caller that there is nothing to parse.
			return new byte[0];
		}
		
		final BINanoProtocolService nanoProtocolService = irmDevice.getActiveProtocolService();
		try {
			
			// The arguments (3, 0) match those used by the set command, so reads and writes
			// address the same interface block.
			NanoCmdGetLocalInterfaceInfo nanoCmdGetLocalInterface = (NanoCmdGetLocalInterfaceInfo) nanoProtocolService.runCommandWait(
					new NanoCmdGetLocalInterfaceInfo(3, 0));

			return nanoCmdGetLocalInterface.getData();
		}
		catch (Exception e) {
			LOG.log(Level.FINEST, e.getMessage() + "cannot get getRSTPConfigurationResult");
			throw new IllegalStateException("cannot get getRSTPConfigurationResult", e);
		}
	}
	
	// The field order mirrors the read layout in readRSTPConfiguration: enabled, reboot, bridge
	// priority as 16 bits, then four single bytes.
	public NanoCmdSetLocalInterfaceInfo getRSTPConfigurationNanoCommand() {
		
		NanoCmdLocalInterfaceInfoRSTP localInterfaceInfo = new NanoCmdLocalInterfaceInfoRSTP();
		// Booleans are sent as 1 or 0.
		localInterfaceInfo.setPortEnabled((byte) (getEnabled() ? 1 : 0));
		localInterfaceInfo.setRebootAfterSave((byte) (getRebootAfterSave() ? 1 : 0));
		// Ordinals are sent rather than tags; for example, ordinal 5 is sent as the short value 5.
		localInterfaceInfo.setBridgePriority((short) getBridgePriority().getEnum().getOrdinal());
		localInterfaceInfo.setPortPriority0((byte) getPortPriority0().getEnum().getOrdinal());
		localInterfaceInfo.setHelloTime((byte) getHelloTime());
		localInterfaceInfo.setForwardDelayTime((byte) getForwardDelayTime());
		localInterfaceInfo.setMaximumAgingTime((byte) getMaximumAgingTime());
		
		return new NanoCmdSetLocalInterfaceInfo(3, 0,
				localInterfaceInfo);
	}	
	
	// Unlike the write path, a device error or an empty reply is only logged and the properties
	// keep their old values; only an unsupported feature throws.
	public void readRSTPConfiguration(BIrmBacnetDevice irmDevice) {
		
		boolean isRstpConfigurationSupported = irmDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(25));
		if (!isRstpConfigurationSupported) {
			String s = LexiconUtil.getText(NanoError.FEATURE_NOT_SUPPORTED, new Object[] {BModelFeaturesEnum.rstpConfiguration.getTag()});
			updateStatus(BStatus.fault, s);
			LOG.log(Level.SEVERE, s);
			throw new IrmProgramException(NanoError.FEATURE_NOT_SUPPORTED, "", new Object[] {BModelFeaturesEnum.rstpConfiguration.getTag()});
		}

		byte[] rstpConfigResult = getRSTPConfigurationResult(irmDevice);
		try {
			// An empty reply leaves every property untouched.
			if (null != rstpConfigResult && rstpConfigResult.length > 0) {
				ByteBuffer buffer = new ByteBuffer(rstpConfigResult);		    
				// The device payload is little-endian, which matters for the 16-bit bridge
				// priority: the bytes 0x00 0x10 read as 4096.
				buffer.setBigEndian(false);	
				// The values are written to the device's own RSTP component, not necessarily to
				// this instance.
				BRSTPConfiguration rstpConfig = irmDevice.getIpSettings().getRSTP();
				
				// Each field is written with readIPSettingsConext so that changed() does not flag
				// these device values as local modifications; the read order must match the byte
				// layout.
				rstpConfig.set(enabled, BBoolean.make(buffer.readByte() != 0), BIPSettings.readIPSettingsConext );
				rstpConfig.set(rebootAfterSave, BBoolean.make(buffer.readByte() != 0), BIPSettings.readIPSettingsConext );
				rstpConfig.set(bridgePriority, BBridgePriorityEnum.make(buffer.readUnsignedShort()), BIPSettings.readIPSettingsConext );
				rstpConfig.set(portPriority0, BPortPriorityEnum.make(buffer.readUnsignedByte()), BIPSettings.readIPSettingsConext );
				// readByte is signed, but every valid seconds value is at most 40, so the sign has
				// no effect in range.
				rstpConfig.set(helloTime, BInteger.make(buffer.readByte()), BIPSettings.readIPSettingsConext );
				rstpConfig.set(forwardDelayTime, BInteger.make(buffer.readByte()), BIPSettings.readIPSettingsConext );
				rstpConfig.set(maximumAgingTime, BInteger.make(buffer.readByte()), BIPSettings.readIPSettingsConext );

			}
		} catch (Exception ex) {
			// A reply that is too short causes a read error partway through; the fields read
			// before the error keep their new values.
			LOG.log(Level.FINEST, ex.getMessage() + "cannot get getRSTPConfigurationResult");
		}
	}
	
	// Only moves from in-sync to modified; other states such as out-of-sync are left as they are.
	public void setConfigurationDownloadedStatusToModified() {
		if(getConfigurationSyncStatus().equals(BDownloadedStatusEnum.configurationInSync)) {
			setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
		}
	}
	
	// Action handler with an empty body; the write action has no effect.
	public void doWriteRSTPConfigurationToDevice() {
		
	}

	// Action handler with an empty body; the read action has no effect.
	public void doReadRSTPConfigurationFromDevice() {
		
	}
	
	// Copies settings only when both this component and the target's RSTP component have
	// masterSyncEnabled set.
	public void syncRstpConfiguration(BIrmBacnetDevice targetDevice){
		BRSTPConfiguration src = this;
		BRSTPConfiguration targetRstp = targetDevice.getIpSettings().getRSTP(); 
		if(targetRstp.getMasterSyncEnabled() && src.getMasterSyncEnabled()){
			MasterSyncOperationHelper.syncFromSrcComponentToTargetComonent(src, targetRstp);
		}
	}
}
