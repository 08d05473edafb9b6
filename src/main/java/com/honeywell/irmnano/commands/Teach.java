/*
 * Runs a teach job on the selected IRM devices with options the user edits in a dialog. The
 * options object is built from the stored IRM config and shown for editing. Once accepted, it is
 * saved back to that config and attached to a TEACH batch job config. CommandsHelper.setDeviceList
 * then registers the selected devices and returns a start device, whose irmTeachApplic job is
 * given to the BACnet device controller.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import com.tridium.bacnet.ui.device.BacnetDeviceController;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;

import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Command that starts a teach job on the selected devices.
 */
public class Teach extends IrmCommandBase {
    private static final String BASE = "teach";

    /**
     * @param owner the owner of the command
     */
    public Teach(BWidget owner) {
        super(owner, BASE);
    }

    @Override
    public void updateCommand() {
        super.updateCommand();
        CommandEnableStruct commandEnableStruct = getCommandEnableStruct();
        if (commandEnableStruct.isAllDevApplValid()) {
            setEnabled(commandEnableStruct.isWhoHasEnabled());
        } else {
            setEnabled(false);
        }

        // The final enabled state needs who-has enabled, at least one IRM device, and no selected
        // device that is not an IRM device. For example, 2 IRM devices out of 2 selected with
        // who-has on enables the command.
        setEnabled(commandEnableStruct.isWhoHasEnabled() && commandEnableStruct.getIrmDevices() >= 1 && commandEnableStruct.getIrmDevices() == commandEnableStruct.getTotalSelectedDevices());
    }

    /**
     * Execute command when user selected.
     */
    @Override
    public CommandArtifact doInvoke() throws Exception {
        return doTeach();
    }

    private CommandArtifact doTeach() throws Exception {
        Optional<BBacnetDeviceManager> managerOptional = getManager();
        Optional<BIrmConfig> irmConfigOptional = getIrmConfig();

        // Without either the device manager or the IRM config the command does nothing and returns
        // null.
        if (managerOptional.isPresent() && irmConfigOptional.isPresent()) {
            BBacnetDeviceManager manager = managerOptional.get();

            List<BIrmBacnetDevice> devs = getAllSelectedIrmDevicesAndFolders();

            BIrmConfig irmConfig = irmConfigOptional.get();

            // The same arguments object is used in the dialog, then passed to
            // saveTeachControllerArgumentToIrmConfig and set as the job's teach option.
            BTeachToControllerArguments teachToControllerArgs = CommandsHelper.createTeachControllerArgument(false, irmConfig);

            BObject buttonOkCancel = BWbFieldEditor.dialog(manager, lexicon.get("teach.title"), teachToControllerArgs);
            // A null dialog result ends the command before anything is saved or started.
            if (null == buttonOkCancel) {
                return null;
            }

            // The save happens before the job is built, so the choices stay in irmConfig even if
            // starting the job fails later.
            CommandsHelper.saveTeachControllerArgumentToIrmConfig(teachToControllerArgs, irmConfig);

            BIrmBatchJobConfig config = new BIrmBatchJobConfig();
            config.setIrmBatchOperation(NanoJobContext.Operation.TEACH.ordinal());
            config.setTeachOption(teachToControllerArgs);
            // The string names this operation for the helper, and the helper's returned start
            // device launches the job.
            BIrmBacnetDevice startDevice = CommandsHelper.setDeviceList("teach", devs, config);
            Optional<IHonController> controllerOptional = getController();
            if (controllerOptional.isPresent()) {
                IHonController controller = controllerOptional.get();
                try {
                    // The job is set only when a start device exists and the controller is a
                    // BacnetDeviceController; otherwise just an info message is logged.
                    if ((startDevice != null) && (controller instanceof BacnetDeviceController)) {
                        BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
                        bacnetController.setJob(startDevice.irmTeachApplic(config));
                    } else {
                        CommandsHelper.LOG.log(Level.INFO, "No device is selected to run Teach");
                    }

                } catch (Exception e) {
                    // Errors from irmTeachApplic or setJob are logged and not rethrown, so the
                    // command still finishes with null.
                    CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
                    CommandsHelper.LOG.log(Level.FINE, "{0}: doTeach can not start job", new Object[] { this });
                }
            }
        }
        return null;
    }

}
