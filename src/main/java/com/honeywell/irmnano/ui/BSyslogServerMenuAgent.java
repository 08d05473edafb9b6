/*
 * Adjusts the right-click menu shown for syslog server configuration components. doMakeMenu takes
 * the standard component menu from the superclass, finds its "actions" submenu, and enables or
 * disables the read-from-device and write-to-device items. Both items follow one flag: whether the
 * device that owns the configuration reports the feature built from ordinal 53 as supported.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.protocol.ip.BIPSettings;
import com.honeywell.irmnano.protocol.ip.BSyslogServerConfiguration;
import com.tridium.workbench.nav.BComponentMenuAgent;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BWidget;
import javax.baja.ui.util.UiLexicon;

/**
 * This is a class for SysLog Server Menu Agent. It sub classes the BComponentMenuAgent
 * and enables or disables the device read/write actions in the right click menu
 * of the syslog server configuration.
 */
@NiagaraType(agent = @AgentOn(types = { "honIrmConfig:SyslogServerConfiguration" }))
public class BSyslogServerMenuAgent extends BComponentMenuAgent
{
    // Shared instance of the agent.
    public static final BSyslogServerMenuAgent INSTANCE = new BSyslogServerMenuAgent();

    /**
     * function used for getting Type object.
     */
    @Override
    public Type getType()
    {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BSyslogServerMenuAgent.class);
    // Key of the actions entry in the menu built by the superclass.
    private static final String STR_ACTIONS = "actions";

    public static final UiLexicon lexicon = new UiLexicon(BSyslogServerMenuAgent.class);

    /**
     * This function actually enables/disables the read device and write
     * device options in BSyslogServer based on whether the online device
     * supports the UDP feature.
     */
    @Override
    protected BMenu doMakeMenu(BWidget owner, BObject target, Context cx)
    {
        // Starts from the full default menu, so every other entry is kept unchanged.
        BMenu newtab = super.doMakeMenu(owner, target, cx);

        // Menus without an actions entry are returned untouched.
        if(null != newtab.get(STR_ACTIONS))
        {
            BMenuItem actions = (BMenuItem)newtab.get(STR_ACTIONS);
            BMenu[] actionMenu = actions.getChildren(BMenu.class);
            if (actionMenu != null)
            {
                BComponent comp = null;
                boolean udpFeatureSupported = false;

                // When the target is a component space, its root component is checked in place of
                // the space.
                if(target instanceof BComponentSpace)
                    comp = (BComponent)((BComponentSpace)target).getRootComponent();
                else
                    comp = (BComponent)target;
                // For any other target, udpFeatureSupported stays false, so the matching read and
                // write items end up disabled.
                if(comp instanceof BSyslogServerConfiguration)
                {
                    BSyslogServerConfiguration syslogServerConfig = (BSyslogServerConfiguration) comp;
                    // The configuration's parent is cast to the IP settings, and the parent of
                    // that is cast to the device.
                    BIPSettings ipSettings = (BIPSettings) syslogServerConfig.getParent();
                    BIrmBacnetDevice irmDevice = (BIrmBacnetDevice) ipSettings.getParent();
                    if (null != irmDevice)
                    {
                        // The device is leased before its feature support is queried.
                        irmDevice.leaseDeviceObject(0);
                    }
                    // A null device gives false, which disables both items.
                    udpFeatureSupported = null != irmDevice
                            && irmDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(53));
                }
                // Only the first child menu of the actions entry is scanned.
                BMenuItem[] actionMenuItems = actionMenu[0].getMenuItems();
                for (BMenuItem item : actionMenuItems)
                {
                    // Items are matched by comparing their text with each action's default display
                    // name. Items whose text matches neither action are left alone.
                    if (BSyslogServerConfiguration.readSyslogServerConfigurationFromDevice.getDefaultDisplayName(null).equals(item.getText())
                            || BSyslogServerConfiguration.writeSyslogServerConfigurationToDevice.getDefaultDisplayName(null).equals(item.getText()))
                    {
                        item.setEnabled(udpFeatureSupported);
                    }
                }
            }
        }
        return newtab;
    }
}
