/*
 * Edits a WiFi configuration in a two-column grid of label and editor pairs. Status and fault
 * cause are shown read-only, while SSID, password and security type can be edited. doLoadValue
 * calls initializeEditor to build the widgets while init is false, then copies the configuration's
 * values into them. doSaveValue writes the SSID, password and selected security type back onto the
 * value. An inner subscriber marks the editor modified when the dropdown, SSID or password
 * changes, and selecting the open security type makes the password read-only.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.protocol.ip.BWIFIConfiguration;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISecurityTypeEnum;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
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
 * Custom field editor for the WiFi configuration: status, fault cause,
 * SSID, password and security type.
 */
@NiagaraType
public class BWiFiConfigurationAxFE extends BWbFieldEditor
{
    @Override
    public Type getType()
    {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BWiFiConfigurationAxFE.class);

    //To handle wifi grid pane column count
    private static final int PANE_COLUMNS = 2;
    /**
     * All the label strings below are resolved from this lexicon once, when the class loads.
     */
    private static final Lexicon lexicon = Lexicon.make(BWiFiConfigurationAxFE.class);

    //Labeles to display on dialog box
    private static final String WIFI_SECURITY_TYPE = lexicon.get("irmBatchEditIPDialog.wifiSecurity");
    private static final String SSID = lexicon.get("irmBatchEditIPDialog.wifissid");
    private static final String PASSWORD = lexicon.get("irmBatchEditIPDialog.wifiPassword");
    private static final String STATUS = lexicon.get("ethernetConfigurationAxFE.status");
    private static final String FAULT_CAUSE = lexicon.get("ethernetConfigurationAxFE.faultCause");

    private BWbFieldEditor wifiSSID;
    private BWbFieldEditor password;
    private BListDropDown wifiSecurityTypeDropDown;
    private BWbFieldEditor wifiStatus;
    private BWbFieldEditor wifiFaultCause;
    private BWIFIConfiguration wifiConfig;

    //Flag to check whether the editor is initialized
    private boolean init = false;
    /**
     * Set to this editor in doLoadValue, so the inner subscriber can call setModified through it.
     */
    private BWiFiConfigurationAxFE viewFE;


    @Override
    protected void doLoadValue(BObject value, Context cx) throws Exception
    {
        super.doLoadValue(value, cx);
        if(!init)
        {
            initializeEditor(value);
        }
        viewFE = this;
        wifiConfig = (BWIFIConfiguration)value;
        // The configuration is leased before its properties are read into the widgets.
        wifiConfig.lease();
        String wifiSecurityTypeText= ((BWIFIConfiguration)value).getSecurity().toString();
        // Selects the dropdown entry whose text equals the string form of the configuration's
        // security value.
        wifiSecurityTypeDropDown.setSelectedItem(wifiSecurityTypeText);
        wifiSSID.loadValue(BString.make(wifiConfig.getSsid()), cx);
        password.loadValue(wifiConfig.getWifiPassword(), cx);
        // Status is converted to a string, so a string editor shows it.
        wifiStatus.loadValue(BString.make(wifiConfig.getStatus().toString()), cx);
        wifiFaultCause.loadValue(BString.make(wifiConfig.getFaultCause()), cx);
    }

    @Override
    protected BObject doSaveValue(BObject value, Context cx) throws Exception
    {
        wifiConfig = (BWIFIConfiguration)value;
        // The SSID editor returns a BString, and its text becomes the new SSID.
        wifiConfig.setSsid(((BString)wifiSSID.saveValue()).toString());
        wifiConfig.setWifiPassword((BPassword)password.saveValue());
        ((BWIFIConfiguration)value).setSecurity(getWiFiSecurityTypeEnum());
        // The superclass save runs only after the value has been changed.
        return super.doSaveValue(value, cx);
    }

    /**
     * This function creates the editor widgets and lays them out in a grid pane
     * @param value
     */
    private void initializeEditor(BObject value)
    {
        wifiSecurityTypeDropDown = new BListDropDown();
        BList wifiSecurityTypeOption = wifiSecurityTypeDropDown.getList();
        // Dropdown options are the display tags of the security enum's range, read with a null
        // context. getWiFiSecurityTypeEnum maps the selection back by comparing against the same
        // tags.
        BEnumRange enumRange = BWIFISecurityTypeEnum.DEFAULT.getRange();
        for (int ordinal:enumRange.getOrdinals())
        {
            //Security type ordinal 3 is not offered
            if(ordinal != 3)
            {
                wifiSecurityTypeOption.addItem(enumRange.getDisplayTag(ordinal, null));
            }
        }
        BLabel wifiSecurity = new BLabel(WIFI_SECURITY_TYPE, BHalign.left);
        BLabel wifiSsid = new BLabel(SSID, BHalign.left);
        BLabel wifiPassword = new BLabel(PASSWORD, BHalign.left);
        BLabel status = new BLabel(STATUS, BHalign.left);
        BLabel faultCause = new BLabel(FAULT_CAUSE, BHalign.left);

        wifiConfig = (BWIFIConfiguration)value;
        // makeFor picks an editor that suits each value's type: a password editor here and string
        // editors for the rest.
        password = BWbFieldEditor.makeFor(wifiConfig.getWifiPassword());
        wifiStatus = BWbFieldEditor.makeFor(BString.make(wifiConfig.getStatus().toString()));
        wifiFaultCause = BWbFieldEditor.makeFor(BString.make(wifiConfig.getFaultCause()));
        wifiSSID = BWbFieldEditor.makeFor(BString.make(wifiConfig.getSsid()));

        // Only the password starts editable. It becomes read-only later, when the subscriber sees
        // the open security type selected.
        password.setReadonly(false);
        wifiStatus.setReadonly(true);
        wifiFaultCause.setReadonly(true);

        // With two columns, each label/editor pair fills one row. The rows are status, fault
        // cause, SSID, password and security type.
        BGridPane wifiConfiguration = new BGridPane(PANE_COLUMNS);
        wifiConfiguration.add(null, status);
        wifiConfiguration.add(null, wifiStatus);
        wifiConfiguration.add(null, faultCause);
        wifiConfiguration.add(null, wifiFaultCause);
        wifiConfiguration.add(null, wifiSsid);
        wifiConfiguration.add(null, wifiSSID);
        wifiConfiguration.add(null, wifiPassword);
        wifiConfiguration.add(null, password);
        wifiConfiguration.add(null, wifiSecurity);
        wifiConfiguration.add(null, wifiSecurityTypeDropDown);

        setContent(wifiConfiguration);

        // All five widgets are subscribed, but modified reacts only to the dropdown, SSID and
        // password.
        WiFiConfigurationWidgetSubscriber subscriber = new WiFiConfigurationWidgetSubscriber();
        subscriber.subscribe(wifiSecurityTypeDropDown);
        subscriber.subscribe(wifiSSID);
        subscriber.subscribe(password);
        subscriber.subscribe(wifiStatus);
        subscriber.subscribe(wifiFaultCause);
    }

    private class WiFiConfigurationWidgetSubscriber extends WidgetSubscriber
    {
        public void modified(BWidgetEvent event)
        {
            BWidget objSource = event.getWidget();

            // A change of security type marks the editor modified and also updates whether the
            // password can be edited.
            if(objSource.equals(wifiSecurityTypeDropDown))
            {
                viewFE.setModified();
                setWiFiConfigurationFieldVisibility();
            }
            if(objSource.equals(password) || objSource.equals(wifiSSID))
            {
                viewFE.setModified();
            }
        }

        private void setWiFiConfigurationFieldVisibility()
        {
            BWIFISecurityTypeEnum wifiSecurityType = getWiFiSecurityTypeEnum();
            // The password is read-only only for the open type. Every other type leaves it
            // editable.
            password.setReadonly(BWIFISecurityTypeEnum.open.equals(wifiSecurityType));
        }
    }

    /**
     * Scans the range's ordinals for the display tag equal to the dropdown's selected text and
     * makes the enum from that ordinal. For example, if the selection matches the tag of ordinal
     * 1, the result is make(1). When no tag matches, DEFAULT is returned.
     */
    private BWIFISecurityTypeEnum getWiFiSecurityTypeEnum()
    {
        BEnumRange enumRange = BWIFISecurityTypeEnum.DEFAULT.getRange();
        BWIFISecurityTypeEnum wifiSecurityTypeEnum = BWIFISecurityTypeEnum.DEFAULT;

            for (int ordinal : enumRange.getOrdinals())
            {
                if (enumRange.getDisplayTag(ordinal, null).equals(
                        wifiSecurityTypeDropDown.getList().getSelectedItem().toString()))
                {
                    wifiSecurityTypeEnum = BWIFISecurityTypeEnum.make(ordinal);
                    break;
                }
            }
        return wifiSecurityTypeEnum;
    }



}
