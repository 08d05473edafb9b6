/*
 * Edits an Ethernet configuration: a drop-down chooses the IP address type, and sub-editors show
 * the IPv4 port settings. initializeEditor builds the labels, the drop-down and one field editor
 * per IPv4 property, and lays them out in nested two-column grids. It also subscribes an inner
 * listener to each of these widgets. doLoadValue pushes the current values into those widgets.
 * doSaveValue writes the enabled flag, address, mask and gateway back into the IPv4 settings and
 * stores the drop-down choice as the address type. The listener marks the editor modified and,
 * when the type changes, makes the address fields read-only for DHCP.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.protocol.ip.BEthernetConfiguration;
import com.honeywell.irmnano.protocol.ip.BIPV4PortSettings;
import com.honeywell.irmnano.protocol.ip.enums.BIPAddressTypeEnum;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * {@link BEthernetConfigurationAxFE} represents a field editor for the
 * {@link BEthernetConfiguration} field that incorporates a drop down list for
 * the {@link BIPAddressTypeEnum}. The static ipv4 IP related fields are made
 * read only when the {@link BIPAddressTypeEnum} is set to DHCP.
 * 
 *
 */

@NiagaraType
public class BEthernetConfigurationAxFE extends BWbFieldEditor {

    /**
     * Returns the Niagara type of this field editor.
     */
    @Override
    public Type getType() {
        return TYPE;
    }

    /* ------------------------------------------------------------
     *  Fields
     *  ------------------------------------------------------------*/
    public static final Type TYPE = Sys.loadType(BEthernetConfigurationAxFE.class);
    private static final int PANE_COLUMNS = 2;
    /**
     * Every label text is looked up once from this class's lexicon, by key.
     */
    private static final Lexicon lexicon = Lexicon.make(BEthernetConfigurationAxFE.class);
    private static final String IP_ADDRESS_TYPE = lexicon.get("ethernetConfigurationAxFE.ipAddressType"); //$NON-NLS-1$
    private static final String IPV4_SETTINGS = lexicon.get("ethernetConfigurationAxFE.ipV4Settings"); //$NON-NLS-1$
    private static final String ENABLED = lexicon.get("ethernetConfigurationAxFE.enabled"); //$NON-NLS-1$
    private static final String STATUS = lexicon.get("ethernetConfigurationAxFE.status"); //$NON-NLS-1$
    private static final String FAULT_CAUSE = lexicon.get("ethernetConfigurationAxFE.faultCause"); //$NON-NLS-1$
    private static final String IP_ADDRESS = lexicon.get("ethernetConfigurationAxFE.ipAddress"); //$NON-NLS-1$
    private static final String SUBNET_MASK = lexicon.get("ethernetConfigurationAxFE.subnetMask"); //$NON-NLS-1$
    private static final String DEFAULT_GATEWAY = lexicon.get("ethernetConfigurationAxFE.defaultGateway"); //$NON-NLS-1$
    /**
     * The sub-editors are created by makeFor from the value types, so they are generic boolean and
     * string editors.
     */
    private BListDropDown ipAddressTypeDropDown;
    private BWbFieldEditor ipV4Enabled;
    private BWbFieldEditor ipV4Status;
    private BWbFieldEditor ipV4FaultCause;
    private BWbFieldEditor ipV4Address;
    private BWbFieldEditor ipV4SubnetMask;
    private BWbFieldEditor ipV4DefaultGateway;

    /**
     * The IPv4 settings of the value currently being edited, fetched again on each load and save.
     */
    private BIPV4PortSettings ipV4;

    private boolean init = false;
    /**
     * Holds this editor so the inner subscriber can call setModified on it.
     */
    private BEthernetConfigurationAxFE viewFE;

    /**
     * Loads the values for this field editor view.
     * 
     * @see javax.baja.workbench.fieldeditor.BWbFieldEditor#doLoadValue(javax.baja.sys.BObject,
     *      javax.baja.sys.Context)
     */
    @Override
    protected void doLoadValue(BObject value, Context cx) throws Exception {
        // The superclass load runs first, and then the widgets are filled in.
        super.doLoadValue(value, cx);

        if (!init) {
            initializeEditor(value);

        }

        // Set on every load, so the subscriber only works once a value has been loaded.
        viewFE = this;
        ipV4 = (BIPV4PortSettings) ((BEthernetConfiguration) value).getIpv4();
        // Leases the IPv4 component, a Niagara call that keeps it subscribed for a short time so
        // that the getters below read current values.
        ipV4.lease();

        // Selects the drop-down entry whose text equals the type's string form.
        String ipAddressTypeText = ((BEthernetConfiguration) value).getIpAddressType().toString();
        ipAddressTypeDropDown.setSelectedItem(ipAddressTypeText);

        // Status and fault cause are loaded for display only; doSaveValue never writes them back.
        ipV4Enabled.loadValue(BBoolean.make(ipV4.getEnabled()), cx);
        ipV4Status.loadValue(BString.make(ipV4.getStatus().toString()), cx);
        ipV4FaultCause.loadValue(BString.make(ipV4.getFaultCause()), cx);
        ipV4Address.loadValue(BString.make(ipV4.getIpAddress()), cx);
        ipV4SubnetMask.loadValue(BString.make(ipV4.getSubnetMask()), cx);
        ipV4DefaultGateway.loadValue(BString.make(ipV4.getDefaultGateway()), cx);

    }

    /**
     * Gets the value from the field editor view components.
     * 
     * @see BWbFieldEditor#doSaveValue(BObject, Context)
     */
    @Override
    protected BObject doSaveValue(BObject value, Context cx) throws Exception {
        // The IPv4 settings of the value passed in are changed in place, and super.doSaveValue
        // then receives that same value.
        ipV4 = (BIPV4PortSettings) ((BEthernetConfiguration) value).getIpv4();
        // The boolean editor's saved value goes through its string form and Boolean.parseBoolean.
        ipV4.setEnabled(Boolean.parseBoolean(((BBoolean) ipV4Enabled.saveValue()).toString()));
        ipV4.setIpAddress(((BString) ipV4Address.saveValue()).toString());
        ipV4.setSubnetMask(((BString) ipV4SubnetMask.saveValue()).toString());
        ipV4.setDefaultGateway(((BString) ipV4DefaultGateway.saveValue()).toString());

        ((BEthernetConfiguration) value).setIpAddressType(getIpAddressTypeEnum());
        // The address type is set before this return, so the superclass sees the updated value.
        return super.doSaveValue(value, cx);
    }

    /**
     * @function Adds the widgets in the grid layout for display.
     * @param value {@link BObject} Value
     */
    private void initializeEditor(BObject value) {
        // The drop-down lists the display tag of each ordinal in the address-type range;
        // getIpAddressTypeEnum maps a selection back by matching these same tags.
        ipAddressTypeDropDown = new BListDropDown();
        BList ipAddressTypeOption = ipAddressTypeDropDown.getList();
        BEnumRange enumRange = BIPAddressTypeEnum.DEFAULT.getRange();

        for (int ordinal : enumRange.getOrdinals()) {
            ipAddressTypeOption.addItem(enumRange.getDisplayTag(ordinal, null));
        }

        BLabel ipAddressType = new BLabel(IP_ADDRESS_TYPE, BHalign.left);
        BLabel ipV4Settings = new BLabel(IPV4_SETTINGS, BHalign.left);
        BLabel enabled = new BLabel(ENABLED, BHalign.left);
        BLabel status = new BLabel(STATUS, BHalign.left);
        BLabel faultCause = new BLabel(FAULT_CAUSE, BHalign.left);
        BLabel ipAddress = new BLabel(IP_ADDRESS, BHalign.left);
        BLabel subnetMask = new BLabel(SUBNET_MASK, BHalign.left);
        BLabel defaultGateway = new BLabel(DEFAULT_GATEWAY, BHalign.left);

        // The sub-editors start from the value's current settings; doLoadValue then reloads them.
        ipV4 = (BIPV4PortSettings) ((BEthernetConfiguration) value).getIpv4();
        ipV4Enabled = BWbFieldEditor.makeFor(BBoolean.make(ipV4.getEnabled()));
        ipV4Status = BWbFieldEditor.makeFor(BString.make(ipV4.getStatus().toString()));
        ipV4FaultCause = BWbFieldEditor.makeFor(BString.make(ipV4.getFaultCause()));
        ipV4Address = BWbFieldEditor.makeFor(BString.make(ipV4.getIpAddress()));
        ipV4SubnetMask = BWbFieldEditor.makeFor(BString.make(ipV4.getSubnetMask()));
        ipV4DefaultGateway = BWbFieldEditor.makeFor(BString.make(ipV4.getDefaultGateway()));

        // Enabled, status and fault cause cannot be edited; the address fields stay editable until
        // the type drop-down changes.
        ipV4Enabled.setReadonly(true);
        ipV4Status.setReadonly(true);
        ipV4FaultCause.setReadonly(true);

        // The outer grid pairs the type label with the drop-down and the settings label with the
        // inner grid, and the inner grid pairs each IPv4 label with its editor.
        BGridPane ipAddressTypeDropdownPane = new BGridPane(PANE_COLUMNS);
        BGridPane ipV4EthernetConfiguration = new BGridPane(PANE_COLUMNS);

        ipAddressTypeDropdownPane.add(null, ipAddressType);
        ipAddressTypeDropdownPane.add(null, ipAddressTypeDropDown);

        ipV4EthernetConfiguration.add(null, enabled);
        ipV4EthernetConfiguration.add(null, ipV4Enabled);
        ipV4EthernetConfiguration.add(null, status);
        ipV4EthernetConfiguration.add(null, ipV4Status);
        ipV4EthernetConfiguration.add(null, faultCause);
        ipV4EthernetConfiguration.add(null, ipV4FaultCause);
        ipV4EthernetConfiguration.add(null, ipAddress);
        ipV4EthernetConfiguration.add(null, ipV4Address);
        ipV4EthernetConfiguration.add(null, subnetMask);
        ipV4EthernetConfiguration.add(null, ipV4SubnetMask);
        ipV4EthernetConfiguration.add(null, defaultGateway);
        ipV4EthernetConfiguration.add(null, ipV4DefaultGateway);

        // Added after the drop-down pair, so the IPv4 block appears as the second row.
        ipAddressTypeDropdownPane.add(null, ipV4Settings);
        ipAddressTypeDropdownPane.add(null, ipV4EthernetConfiguration);

        setContent(ipAddressTypeDropdownPane);

        // One subscriber serves every widget and tells them apart by the event source.
        EthernetConfigurationWidgetSubscriber subscriber = new EthernetConfigurationWidgetSubscriber();
        subscriber.subscribe(ipAddressTypeDropDown);
        subscriber.subscribe(ipV4Enabled);
        subscriber.subscribe(ipV4Status);
        subscriber.subscribe(ipV4FaultCause);
        subscriber.subscribe(ipV4Address);
        subscriber.subscribe(ipV4SubnetMask);
        subscriber.subscribe(ipV4DefaultGateway);

    }

    /**
     * {@link EthernetConfigurationWidgetSubscriber} represents a inner class used
     * to subscribe for any changes to the dropdown or ip v4 text field in order to
     * notify the user of unsubmitted change to the ethernet configuration.
     */
    private class EthernetConfigurationWidgetSubscriber extends WidgetSubscriber {

        /**
         * @param event {@link BWidgetEvent} Event Parameter
         */
        public void modified(BWidgetEvent event) {
            // The event source decides both whether to mark the editor modified and whether to
            // update read-only states.
            BWidget objSource = event.getWidget();

            // A type change marks the editor modified and also updates the address fields'
            // read-only state; this is the only place that state changes after initializeEditor.
            if (objSource.equals(ipAddressTypeDropDown)) {
                viewFE.setModified();
                setEthernetConfigurationFieldVisibility();
            }

            // Status and fault cause are left out, so events from those read-only editors never
            // mark the editor modified.
            if (objSource.equals(ipV4Enabled) || objSource.equals(ipV4Address) || objSource.equals(ipV4SubnetMask) || objSource.equals(ipV4DefaultGateway)) {
                viewFE.setModified();
            }

        }

        /**
         * Sets whether the Ethernet configuration fields IP v4 address,
         * subnet mask, and default gateway are read only based on the IP
         * Address Type that was selected.
         */
        private void setEthernetConfigurationFieldVisibility() {
            // Reads the type from the current drop-down text, not from the value being edited.
            BIPAddressTypeEnum ipAddressType = getIpAddressTypeEnum();

            // DHCP locks the address, mask and gateway; any other type unlocks all three.
            if (BIPAddressTypeEnum.dhcp.equals(ipAddressType)) {
                ipV4Address.setReadonly(true);
                ipV4SubnetMask.setReadonly(true);
                ipV4DefaultGateway.setReadonly(true);
            }
            else {
                ipV4Address.setReadonly(false);
                ipV4SubnetMask.setReadonly(false);
                ipV4DefaultGateway.setReadonly(false);
            }
        }
    }

    /**
     * @function Returns the BIPAddressTypeEnum based on the currently selected
     *           dropdown item.
     * @return BIPAddressTypeEnum Returns {@link BIPAddressTypeEnum}
     */
    private BIPAddressTypeEnum getIpAddressTypeEnum() {
        // DEFAULT is returned when no display tag matches the selected item.
        BEnumRange enumRange = BIPAddressTypeEnum.DEFAULT.getRange();
        BIPAddressTypeEnum ipAddressTypeEnum = BIPAddressTypeEnum.DEFAULT;

        // The search stops at the first ordinal whose display tag equals the selected text.
        for (int ordinal : enumRange.getOrdinals()) {
            if (enumRange.getDisplayTag(ordinal, null).equals(ipAddressTypeDropDown.getList().getSelectedItem().toString())) {
                ipAddressTypeEnum = BIPAddressTypeEnum.make(ordinal);
                break;
            }
        }

        return ipAddressTypeEnum;
    }

}
