/*
 * Starts a job that syncs BACnet parameters from the selected IRM devices into the application,
 * after a confirmation prompt. updateCommand enables it from the selection counts.
 * doUpdateAllBacnetObjects sets the matching operation on a new batch job config and has
 * CommandsHelper.setDeviceList put the selected devices on it and return a start device. It then
 * passes the job from that device's irmUpdateAllBacnetObjects to the BACnet device controller.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import com.tridium.bacnet.ui.device.BacnetDeviceController;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;

import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;

/**
 * Command that starts a job syncing the BACnet parameters from the selected devices to the application.
 */
public class UpdateAllBacnetObjects extends IrmCommandBase {
    private static final String BASE = "updateAllBacnetObjects";

    /**
     * @param owner the owner of the command
     */
    public UpdateAllBacnetObjects(BWidget owner) {
        super(owner, BASE);
    }

    @Override
    public void updateCommand() {
        super.updateCommand();
        CommandEnableStruct commandEnableStruct = getCommandEnableStruct();
        if (commandEnableStruct.isAllDevApplValid()) {
            setEnabled(commandEnableStruct.isWhoHasEnabled());
            if (isBacnetDeviceFolderSelected()) {
                setEnabled(false);
            }
        }

        // The enabled state after this call requires one or more selected devices, all of them IRM
        // devices. For example, 4 of 4 enables, and 4 of 5 disables.
        setEnabled(commandEnableStruct.getIrmDevices() >= 1 && commandEnableStruct.getIrmDevices() == commandEnableStruct.getTotalSelectedDevices());
    }

    /**
     * Execute command when user selected.
     */
    @Override
    public CommandArtifact doInvoke() throws Exception {
        return doUpdateAllBacnetObjects();
    }

    private CommandArtifact doUpdateAllBacnetObjects() {
        Optional<BBacnetDeviceManager> managerOptional = getManager();
        if (managerOptional.isPresent()) {
            BBacnetDeviceManager manager = managerOptional.get();

            int ok = BDialog.confirm(manager, lexicon.get("updateAllBacnetObjects.title"), lexicon.get("updateAllBacnetObjects.confirm"));
            // 4 is the "yes" answer of the confirm dialog
            if (ok != 4) {
                // Any answer other than yes leaves the devices untouched and starts no job.
                return null;
            }

            BIrmBatchJobConfig config = new BIrmBatchJobConfig();
            // The operation is written as the ordinal of
            // SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION, so its value depends on that enum's
            // order.
            config.setIrmBatchOperation(NanoJobContext.Operation.SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION.ordinal());

            List<BIrmBacnetDevice> devs = getAllSelectedIrmDevicesAndFolders();
            // The returned device starts the job for the whole list held in config; null leads to
            // the info log below.
            BIrmBacnetDevice startDevice = CommandsHelper.setDeviceList("updateAllBacnetObjects", devs, config);

            Optional<IHonController> controllerOptional = getController();
            if (controllerOptional.isPresent()) {
                IHonController controller = controllerOptional.get();
                try {
                    // Both conditions must hold: a start device exists and the controller can take
                    // a job through setJob.
                    if ((startDevice != null) && (controller instanceof BacnetDeviceController)) {
                        BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
                        bacnetController.setJob(startDevice.irmUpdateAllBacnetObjects(config));
                    } else {
                        CommandsHelper.LOG.log(Level.INFO, "No device is selected to update all BACnet objects");
                    }

                } catch (Exception e) {
                    // A failure to start the job is logged with its stack trace, and the command
                    // still returns null to the caller.
                    CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
                    CommandsHelper.LOG.log(Level.FINE, "{0}: doUpdateAllBacnetObjects can not start job", new Object[] { this });
                }
            }
        }
        return null;
    }

}
