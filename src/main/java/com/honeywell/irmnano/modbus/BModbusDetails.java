package com.honeywell.irmnano.modbus;

import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.EnvironmentDetailsHelper;
import com.honeywell.irmnano.manager.NanoModifiedContext;
import com.honeywell.irmnano.manager.NanoModifiedFlags;
import com.honeywell.irmnano.util.BIrmModbusBaudrate;
import com.honeywell.irmnano.util.BIrmModbusParity;
import com.honeywell.irmnano.util.BIrmModbusRetryTimeoutEnum;
import com.honeywell.irmnano.util.BIrmModbusStopBits;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds the serial link settings for Modbus. Changes to the link settings are pushed up to the
 * control manager so it can mark its configuration as modified.
 */
@NiagaraType
@NiagaraProperties
({
    @NiagaraProperty
    (
        name = "masterSyncEnabled",
        type = "baja:Boolean",
        defaultValue = "BBoolean.TRUE"
    ),

    @NiagaraProperty
    (
         name = "modbusBaudrate",
         type = "BIrmModbusBaudrate",
         defaultValue = "BIrmModbusBaudrate.DEFAULT"
    ),

    @NiagaraProperty
    (
        name = "modbusParity",
        type = "BIrmModbusParity",
        defaultValue = "BIrmModbusParity.DEFAULT"
    ),

    @NiagaraProperty
    (
        name = "modbusStopBits",
        type = "BIrmModbusStopBits",
        defaultValue = "BIrmModbusStopBits.DEFAULT"
    ),

    @NiagaraProperty
    (
        name = "writeRetryTimeout",
        type = "BIrmModbusRetryTimeoutEnum",
        defaultValue = "BIrmModbusRetryTimeoutEnum.val_500"
    )
})
public class BModbusDetails extends BComponent
{

//region Property "masterSyncEnabled"

    /**
     * Gets whether master sync is enabled.
     */
    public boolean getMasterSyncEnabled() { return getBoolean(masterSyncEnabled); }

    /**
     * Sets whether master sync is enabled.
     */
    public void setMasterSyncEnabled(boolean v) { setBoolean(masterSyncEnabled, v, null); }

    // Master sync is not checked in isModbusConfigurationProperty, so changing it never notifies
    // the control manager.
    public static final Property masterSyncEnabled = newProperty(0, BBoolean.TRUE.getBoolean(), null);

//endregion Property "masterSyncEnabled"


//region modbus Baudrate

    /**
     * Get Modbus baudrate
     */
    public BIrmModbusBaudrate getModbusBaudrate() { return (BIrmModbusBaudrate)get(modbusBaudrate); }

    /**
     * Set Modbus baudrate
     * @see #set(Property,BValue,Context)
     */
    public void setModbusBaudrate(BIrmModbusBaudrate val) { set(modbusBaudrate, val, null); }

    /** Slot for the {@code modbusBaudrate} property.
     * Datastore property for saving BIrmModbusBaudrate
     */

    public static final Property modbusBaudrate = newProperty(0, BIrmModbusBaudrate.DEFAULT, null);

//endregion modbus Baudrate


//region modbus parity

    /**
     * Get Modbus parity
     */
    public BIrmModbusParity getModbusParity() { return (BIrmModbusParity)get(modbusParity); }

    /**
     * Set Modbus parity
     * @see #set(Property,BValue,Context)
     */
    public void setModbusParity(BIrmModbusParity val) { set(modbusParity, val, null); }

    /** Slot for the {@code modbusParity} property.
     * Datastore property for saving BIrmModbusParity
     */

    public static final Property modbusParity = newProperty(0, BIrmModbusParity.DEFAULT, null);

//endregion modbus parity


//region modbus stop bits

    /**
     * Get Modbus stop bits
     */
    public BIrmModbusStopBits getModbusStopBits() { return (BIrmModbusStopBits)get(modbusStopBits); }

    /**
     * Set Modbus stop bits
     * @see #set(Property,BValue,Context)
     */
    public void setModbusStopBits(BIrmModbusStopBits val) { set(modbusStopBits, val, null); }

    /** Slot for the {@code modbusStopBits} property.
     * Datastore property for saving BIrmModbusStopBits
     */

    public static final Property modbusStopBits = newProperty(0, BIrmModbusStopBits.DEFAULT, null);

//endregion modbus stop bits


//region write retry timeout

    /**
     * Get modbus write retry timeout
     */
    public BIrmModbusRetryTimeoutEnum getWriteRetryTimeout() { return (BIrmModbusRetryTimeoutEnum)get(writeRetryTimeout); }

    /**
     * Set modbus write retry timeout
     * @see #set(Property,BValue,Context)
     */
    public void setWriteRetryTimeout(BIrmModbusRetryTimeoutEnum val) { set(writeRetryTimeout, val, null); }

    /** Slot for the {@code writeRetryTimeout} property.
     * Datastore property for saving BIrmModbusRetryTimeoutEnum
     */

    public static final Property writeRetryTimeout = newProperty(0, BIrmModbusRetryTimeoutEnum.val_500, null);

//endregion write retry timeout

//region Type

    @Override
    public Type getType() { return TYPE; }
    // Must stay in step with the @NiagaraType annotation. Slot lookup and the generated properties
    // depend on this type being registered.
    public static final Type TYPE = Sys.loadType(BModbusDetails.class);

    // Only baudrate, parity, stop bits and the retry timeout trigger a notification. Changes made
    // under GET_ENVIRONMENT_CONTEXT are skipped, so values read back from the environment are not
    // reported as user edits.
    @Override
    public void changed(Property property, Context context) {
        // Notify the control manager of a modbus configuration change.
        if (isModbusConfigurationProperty(property) && context != EnvironmentDetailsHelper.GET_ENVIRONMENT_CONTEXT) {
            // The notification walks two levels up: the parent component is cast to
            // BModbusDetails, and that component's parent is cast to the control manager. If
            // either parent is a different type, the cast throws ClassCastException.
            BModbusDetails modbusDetails = (BModbusDetails) getParentComponent();
            // When this component is not parented yet, for example during construction or
            // decoding, the null parent ends the walk quietly.
            if (modbusDetails != null) {
                BIrmControlManager ctrlManager = (BIrmControlManager) modbusDetails.getParent();
                if (ctrlManager != null) {
                    // The control manager receives a NanoModifiedContext flagged as a control
                    // manager config change, so the edit is treated as configuration rather than
                    // as a program edit.
                    ctrlManager.changed(ctrlManager.getProgram(), property, new NanoModifiedContext(NanoModifiedFlags.MODIFIED_CTRL_MANAGER_CONFIG));
                }
            }
        }
    }

    // Any new link property must be added here, or edits to it will not reach the control manager.
    private boolean isModbusConfigurationProperty(Property prop) {

        return prop == modbusBaudrate || prop == modbusParity || prop == modbusStopBits || prop == writeRetryTimeout;
    }

//endregion Type
}
