/*
 * Starts a restore job on the selected IRM devices after the user confirms. updateCommand decides
 * availability from the selection counts. doSwapIn builds a batch job config marked as RESTORE and
 * lets CommandsHelper.setDeviceList register the devices on it and choose a start device. It then
 * hands the job returned by that device's irmSwapIn to the BACnet device controller.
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
 * Command that starts a restore job on the selected devices.
 */
public class SwapIn extends IrmCommandBase {

    private static final String BASE = "swapIn";

    /**
     * @param owner the owner of the command
     */
    public SwapIn(BWidget owner) {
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

        // This call leaves the command enabled only when at least one IRM device is selected and
        // every selected device is an IRM device. For example, 3 of 3 enables, while 2 of 3 or 0
        // of 0 disables.
        setEnabled(commandEnableStruct.getIrmDevices() >= 1 && commandEnableStruct.getIrmDevices() == commandEnableStruct.getTotalSelectedDevices());
    }

    @Override
    public CommandArtifact doInvoke() throws Exception {
        return doSwapIn();
    }

    private CommandArtifact doSwapIn() {
        Optional<BBacnetDeviceManager> managerOptional = getManager();
        if (managerOptional.isPresent()) {
            BBacnetDeviceManager manager = managerOptional.get();
            int ok = BDialog.confirm(manager, lexicon.get("swapIn.title"), lexicon.get("swapIn.confirm"));
            // 4 is the "yes" answer of the confirm dialog
            if (ok != 4) {
                return null;
            }
            BIrmBatchJobConfig config = new BIrmBatchJobConfig();
            // The operation is stored as an enum ordinal, so reordering NanoJobContext.Operation
            // would change the number written here.
            config.setIrmBatchOperation(NanoJobContext.Operation.RESTORE.ordinal());

            List<BIrmBacnetDevice> devs = getAllSelectedIrmDevicesAndFolders();
            // The returned start device is the one that launches the job for the whole list. A
            // null result means there is nothing to run, and only an info message is logged.
            BIrmBacnetDevice startDevice = CommandsHelper.setDeviceList("swapIn", devs, config);

            Optional<IHonController> controllerOptional = getController();
            if (controllerOptional.isPresent()) {
                IHonController controller = controllerOptional.get();
                try {
                    // A job can be attached only to a BacnetDeviceController; any other controller
                    // falls through to the info log.
                    if ((startDevice != null) && (controller instanceof BacnetDeviceController)) {
                        BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
                        bacnetController.setJob(startDevice.irmSwapIn(config));
                    } else {
                        CommandsHelper.LOG.log(Level.INFO, "No device is selected to perform Swap In");
                    }

                } catch (Exception e) {
                    // Failures while starting the job are logged here and do not propagate, so
                    // doInvoke still returns null.
                    CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
                    CommandsHelper.LOG.log(Level.FINE, "{0}: doSwapIn can not start job", new Object[] { this });
                }
            }

        }
        return null;
    }

}
