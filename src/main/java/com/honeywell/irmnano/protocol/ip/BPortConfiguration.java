/*
 * Holds the settings for one IP port: an address-type choice, an IPv4 port-settings child and a
 * hidden IPv6 port-settings child. It responds only to edits of the address type, and only in a
 * running station at steady state. Writes made while reading settings from the device or while
 * decoding are skipped, so that loading values never marks the configuration as dirty. On a user
 * change it flags the enclosing IP configuration as modified, recomputes fault status for DHCP or
 * static addressing, then raises a refresh notification.
 */
package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.protocol.ip.enums.BIPAddressTypeEnum;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/**
 * BPortConfiguration - Port Configuration on IP Settings Component
 */
@NiagaraProperty(name = "ipAddressType", type = "BEnum", defaultValue = "BIPAddressTypeEnum.DEFAULT")
@NiagaraProperty(name = "ipv4", type = "BIPPortSettings", defaultValue = "new BIPV4PortSettings()"
)
@NiagaraProperty(name = "ipv6", type = "BIPPortSettings", defaultValue = "new BIPV6PortSettings()",
        flags = Flags.HIDDEN)
public class BPortConfiguration extends BComponent {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //--------------------------------------------------------------------------
    // m_ipAddressType
    //--------------------------------------------------------------------------

    /**
     * Slot for the <code>ipAddressType</code> property.
     */
    public static final Property ipAddressType = newProperty(0, BIPAddressTypeEnum.DEFAULT, null);

    /**
     * Get the <code>ipAddressType</code> property.
     */
    public BEnum getIpAddressType() {
        // The slot is typed as a plain BEnum, so callers compare it against BIPAddressTypeEnum
        // values such as dhcp or staticType, as handleIPAddressTypeChange does.
        return (BEnum) get(ipAddressType);
    }

    /**
     * Set the <code>ipAddressType</code> property.
     */
    public void setIpAddressType(BEnum v) {
        set(ipAddressType, v, null);
    }

    //--------------------------------------------------------------------------
    // m_ipv4
    //--------------------------------------------------------------------------

    /**
     * Slot for the <code>ipv4</code> property.
     */
    public static final Property ipv4 = newProperty(0, new BIPV4PortSettings(), null);

    /**
     * Get the <code>ipv4</code> property.
     */
    public BIPPortSettings getIpv4() {
        // The default is a BIPV4PortSettings instance, but the getter returns the shared
        // BIPPortSettings base type.
        return (BIPPortSettings) get(ipv4);
    }

    /**
     * Set the <code>ipv4</code> property.
     */
    public void setIpv4(BIPPortSettings v) {
        set(ipv4, v, null);
    }

    //--------------------------------------------------------------------------
    // m_ipv6
    //--------------------------------------------------------------------------

    /**
     * Slot for the <code>ipv6</code> property.
     */
    public static final Property ipv6 = newProperty(Flags.HIDDEN, new BIPV6PortSettings(), null);

    /**
     * Get the <code>ipv6</code> property.
     */
    public BIPPortSettings getIpv6() {
        // The slot carries Flags.HIDDEN and defaults to a BIPV6PortSettings instance.
        return (BIPPortSettings) get(ipv6);
    }

    /**
     * Set the <code>ipv6</code> property.
     */
    public void setIpv6(BIPPortSettings v) {
        set(ipv6, v, null);
    }


    @Override
    public Type getType() {
        return TYPE;
    }

    /**
     * The type is loaded once when the class initialises, and getType returns it for every
     * instance.
     */
    public static final Type TYPE = Sys.loadType(BPortConfiguration.class);


    @Override
    public void changed(Property property, Context context) {
        // Skips changes tagged readIPSettingsConext or decoding, and any change made outside a
        // running station at steady state. Without this check, values uploaded from the device
        // would mark the configuration as modified.
        if (context != BIPSettings.readIPSettingsConext && context != Context.decoding &&
                 Sys.isStation() && isRunning() && Sys.atSteadyState()) {
            super.changed(property, context);
            if (property == ipAddressType) {

                // When no IP configuration is found above this component, the method returns
                // before raising the refresh notification, so the change is silently ignored.
                BIPConfiguration ipConfiguration = BIrmProgram.getIPConfiguration(this);
                if (null == ipConfiguration) {
                    return;
                }
                // The parent is marked as modified before its status is re-evaluated, so a later
                // status reset does not undo the dirty flag.
                ipConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);

                handleIPAddressTypeChange(context, ipConfiguration);
                //Refreshing the WebSocket Tree
                BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
                // Raised after the status update so that the refreshed tree shows the new status
                // values.
                refreshNotify.raise(true);
            }
        }
    }

    private void handleIPAddressTypeChange(Context context, BIPConfiguration ipConfiguration) {
        if (this.getIpAddressType().equals(BIPAddressTypeEnum.dhcp)) {
            // Runs only when the parent's fault cause equals the Ethernet IPv4 fault cause,
            // meaning the parent fault came from that port. This also holds when both causes are
            // empty, and then the statuses are simply reset to ok.
            if (ipConfiguration.getFaultCause().equals(ipConfiguration.getEthernet().getIpv4().getFaultCause())) {
                ipConfiguration.getEthernet().getIpv4().updateStatus(BStatus.ok, "");
                int flag = ipConfiguration.getFlags(BIPConfiguration.wifi);
                // Passes the Wi-Fi fault up to the parent only when bit 0x4 of the wifi slot's
                // flags is clear and Wi-Fi is faulted. Otherwise the parent goes back to ok.
                if ((flag & 0x4) == 0 && ipConfiguration.getWifi().getStatus().isFault()) {
                    ipConfiguration.updateStatus(BStatus.fault, ipConfiguration.getWifi().getFaultCause());
                } else {
                    ipConfiguration.updateStatus(BStatus.ok, "");
                }
            }
        } else if (this.getIpAddressType().equals(BIPAddressTypeEnum.staticType)) {
            // Changes made under batchIpContext skip per-port validation here.
            if (context == BIPSettings.batchIpContext) {
                return;
            }
            // Validates using the name of this component's slot in its parent, so the parent knows
            // which port to check.
            ipConfiguration.validateAndUpdateStatus(this.getPropertyInParent());
        }
    }
}
