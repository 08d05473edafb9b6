/*
 * Toggles the online debug mode of a control manager from a workbench view. The constructor leases
 * the manager, copies its debug flag into the toggle's selection, sets the icon and decides
 * whether the command is enabled. On invoke, it may first ask whether overrides persist in the
 * wiresheet, then runs a worker inside a progress dialog. The worker writes the selection to the
 * manager, refreshes wiresheet tabs when debug is turned on, and swaps the button icon between the
 * stopped and active images. checkAndAddLeaseToControlManager runs before the manager is used, so
 * its slots are loaded.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;

import java.util.logging.Logger;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

public class OnlineDebugModeCommand extends ToggleCommand
{

    BIrmControlManager ctrlManager = null;

    public OnlineDebugModeCommand( BWbComponentView owner, String label, BIrmControlManager ctrlManager )
    {
        super( owner, label, BImage.make(BOrd.make(ONLINE_DEBUG_STOPPED_ICON)), null, ONLINE_DEBUG_STATUS);
        this.ctrlManager = ctrlManager;
        // The manager must be leased before its debug flag is read.
        checkAndAddLeaseToControlManager();
        this.setSelected(this.ctrlManager.getOnlineDebugEnabled());
        updateIconAsPerMode();
        getShell().relayoutSync();
        updateDebugCmdVisibilityToUser(this.ctrlManager.getIrmBacnetDevice());
    }

    /**
     * states whether the debug mode comand visible or not to user
     * @param device
     */
    public void updateDebugCmdVisibilityToUser(BIrmBacnetDevice device)
    {
        checkAndAddLeaseToControlManager();
        // A null device is not counted as offline. The command is disabled when the device is
        // offline or reads of the subscribed ords are not allowed.
        if((null != device && device.isDeviceOffline())
                || !ctrlManager.isReadAllowedForSubscribedOrds())
        {
            // Turning the selection off also clears the manager's debug flag, so the manager is
            // not left in debug mode while the command is disabled.
            if(this.isSelected())
            {
                this.setSelected(false);
                ctrlManager.setOnlineDebugEnabled(false);
                updateIconAsPerMode();
                getShell().relayoutSync();
            }
            if(isEnabled())
            {
                this.setEnabled(false);
            }
            getShell().relayoutSync();
        }
        else
        {
            this.setEnabled(true);
            getShell().relayoutSync();
        }
    }

    /**
     * based on mode, we have to change icon
     */
    public void updateIconAsPerMode()
    {
        // Only toggle buttons registered for this command get the new image. Other widgets are
        // skipped.
        BWidget[] widgets = getRegistry();
        for(int i=0;i<widgets.length;i++)
        {
            BWidget w =  widgets[i];
            if(w instanceof BToggleButton)
            {
                BImage onlineDebugBtnImage = getOnlineDebugIconAsPerSelection();
                ((BToggleButton)w).setImage(onlineDebugBtnImage);
            }
        }
        this.getOwner().repaint();
        getShell().relayoutSync();
    }

    @Override
    public BImage getIcon()
    {
        return getOnlineDebugIconAsPerSelection();
    }

    @Override
    public CommandArtifact doInvoke() throws Exception
    {
        checkAndAddLeaseToControlManager();

        /* Prompt user to configure Write Override Settings
         * only if the override cache store has dynamic properties
         */
        if(ctrlManager.getOverrideCacheStore().getDynamicPropertiesArray().length > 0)
        {
            // A temporary component holds a single boolean slot, named by the escaped display name
            // of persistOverridesInWiresheet and prefilled with the manager's current value. The
            // dialog edits that slot.
            BComponent comp = new BComponent();
            comp.add(SlotPath.escape(BIrmControlManager.persistOverridesInWiresheet.getDefaultDisplayName(null)),BBoolean.make(ctrlManager.getPersistOverridesInWiresheet()));

            try
            {
                BObject ButtonOkCancel = BWbFieldEditor.dialog(this.getOwner(),BIrmWiresheet.lex.getText("persist.override.dialog.titlename"),comp);
                // A null dialog result reverts the selection and returns without starting the
                // worker.
                if(null == ButtonOkCancel)
                {
                    /* Cancel the Online Debug Mode command
                     * if use cancels Config Override dialog
                     */
                    setSelected(!isSelected());
                    return null;
                }
            }
            catch(Exception e)
            {
                LOG.finest("Error occurred while updating the dialog box");
            }

            /* Store user config to control manager */
            BBoolean valueFromUser = (BBoolean) comp.get(SlotPath.escape(BIrmControlManager.persistOverridesInWiresheet.getDefaultDisplayName(null)));
            ctrlManager.setPersistOverridesInWiresheet(valueFromUser.getBoolean());
        }

        // The mode change runs in OnlineDebugModeWorker under a progress dialog, and doInvoke
        // returns without waiting for it.
        BIrmProgressDialog progressDialog = new BIrmProgressDialog(getOwner(),
                BIrmWiresheet.lex.getText("online.debug.label"),
                new OnlineDebugModeWorker(getOwner()));
        progressDialog.startProgress();
        return null;
    }

    /**
     * get the image as per the mode user has selected
     * @return BImage Instance if is online debugging selected
     */
    private BImage getOnlineDebugIconAsPerSelection()
    {
        // The icon follows the selection: the stopped image when unselected, the active image when
        // selected.
        if (!isSelected())
        {
            return BImage.make(BOrd.make(ONLINE_DEBUG_STOPPED_ICON));
        }

        return BImage.make(BOrd.make(ONLINE_DEBUG_ACTIVE_ICON));

    }

    @Override
    public void setSelected( boolean selected )
    {
        super.setSelected(selected);
    }

    /**
     * have to make sure the  control manager lease has been done from my end
     */
    private void checkAndAddLeaseToControlManager()
    {
        // The manager is leased and its slots loaded only when it is not already subscribed, so
        // repeated calls do no extra work. A null manager skips both checks.
        if(null != ctrlManager && !ctrlManager.isSubscribed())
        {
            ctrlManager.lease(2);
            ctrlManager.loadSlots();
        }

        // The override cache store gets the same check, with its own lease and slot load.
        if(null != ctrlManager && !ctrlManager.getOverrideCacheStore().isSubscribed())
        {
            ctrlManager.getOverrideCacheStore().lease();
            ctrlManager.getOverrideCacheStore().loadSlots();
        }
    }

    private class OnlineDebugModeWorker extends BIrmProgressDialog.Worker
    {
        private BWidget owner = null;

        public OnlineDebugModeWorker( BWidget owner )
        {
            this.owner = owner;
        }

        @Override
        public void doRun() throws Exception
        {
            // The progress text depends on whether the mode is being entered or left.
            if(isSelected())
            {
                updateProgress( BIrmWiresheet.lex.getText("switch.to.online.debug.mode"));
            }
            else
            {
                updateProgress( BIrmWiresheet.lex.getText("exit.online.debug.mode"));
            }

            // Tabs are refreshed only when debug mode is switched on and the owner is a wiresheet.
            if (owner instanceof BIrmWiresheet && isSelected())
            {
                BIrmWiresheet wiresheet = (BIrmWiresheet) owner;
                wiresheet.updateAllTabsOnOnlineDebugModeChange(this);
            }

            // Leases are checked again before the selection is written to the manager.
            checkAndAddLeaseToControlManager();
            ctrlManager.setOnlineDebugEnabled(isSelected());
            updateIconAsPerMode();
            getShell().relayoutSync();
        }

        @Override
        public void doCancel() throws Exception
        {
            // Cancelling inverts the selection.
            setSelected(!isSelected());
        }
    }

    /**
     * Icon ords and the description text are read from the wiresheet lexicon when the class loads.
     */
    private static final String ONLINE_DEBUG_STOPPED_ICON = BIrmWiresheet.lex.getText("online.debug.stopped.icon.location");
    private static final String ONLINE_DEBUG_ACTIVE_ICON = BIrmWiresheet.lex.getText("online.debug.active.icon.location");
    private static final String ONLINE_DEBUG_STATUS = BIrmWiresheet.lex.getText("online.debug.status");
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

}
