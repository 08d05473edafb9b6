/*
 * Adds a Workbench command that teaches the application to the selected IRM devices through one
 * batch job. updateCommand enables it only when who-has is enabled and the selection consists
 * solely of IRM devices. doFullTeach first checks whether every selected device model is an SMB
 * device, and only then shows the file encryption and compression options. It builds teach
 * arguments preset from BIrmConfig and lets the user edit them in a field editor dialog. The
 * chosen teach option is saved back to BIrmConfig before the job config is built and the job is
 * started from the first device. The config therefore remembers the choice even when the job fails
 * to start.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import com.tridium.bacnet.ui.device.BacnetDeviceController;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * {@link FullApplicationTeach} send teach operation to Smart Controller.
 *
 */

public class FullApplicationTeach extends IrmCommandBase
{
    /**
     * Prefix passed to the base class as the command name.
     */
    private static final String BASE = "fullApplicationTeach";

    /**
     * Constructor
     * 
     * @param owner BWidget object
     */
    public FullApplicationTeach(BWidget owner)
    {
        super(owner, BASE);
    }

    /**
     * update command
     */
    @Override
    public void updateCommand()
    {
        super.updateCommand();
        CommandEnableStruct commandEnableStruct = getCommandEnableStruct();
        // enables if all applications are valid and who-has is enabled.
        if (commandEnableStruct.isAllDevApplValid())
        {
            setEnabled(commandEnableStruct.isWhoHasEnabled());
        }
        else
        {
            setEnabled(false);
        }

        // This last call decides the state, and it requires who-has in addition to the device
        // counts. For example, 2 IRM devices out of 2 selected with who-has off leaves the command
        // disabled.
        setEnabled(commandEnableStruct.isWhoHasEnabled() && commandEnableStruct.getIrmDevices() >= 1
            && commandEnableStruct.getIrmDevices() == commandEnableStruct.getTotalSelectedDevices());
    }

    /**
     * Command click action.
     *
     * @return the command artifact
     * @throws Exception the exception
     */
    @Override
    public CommandArtifact doInvoke() throws Exception
    {
        return doFullTeach();
    }

    /**
     * Method that can start worker.
     * 
     * @throws Exception the exception
     */
    private CommandArtifact doFullTeach() throws Exception
    {

        Optional<BBacnetDeviceManager> managerOptional = getManager();
        Optional<BIrmConfig> irmConfigOptional = getIrmConfig();

        // Both the manager and the IRM config are required. If either is missing, no dialog is
        // shown and null is returned.
        if (managerOptional.isPresent() && irmConfigOptional.isPresent())
        {
            BBacnetDeviceManager manager = managerOptional.get();

            List<BIrmBacnetDevice> devs = getAllSelectedIrmDevicesAndFolders();

            // Will be set to false if any of the device models is not identified as SMB device
            // type.
            boolean isAllSMBDevicesSelected = true;

            for (BIrmBacnetDevice dev : devs)
            {
                // The model tag is unescaped with SlotPath before the SMB test. A single non-SMB
                // device clears the flag, and an empty selection leaves it true.
                if (!DeviceModelEnum.isSMBDevice(SlotPath.unescape(dev.getDeviceModelName().getTag())))
                {
                    isAllSMBDevicesSelected = false;
                }
            }

            BIrmConfig irmConfig = irmConfigOptional.get();

            // To unhide the file encryption and compression options
            BTeachToControllerArguments teachToControllerArgs;

            // If the config is not subscribed, it is leased and its slots loaded so that the last
            // selected teach option can be read and preset. The flag decides whether the
            // encryption and compression fields are unhidden.
            teachToControllerArgs = CommandsHelper.createTeachControllerArgument(isAllSMBDevicesSelected, irmConfig);

            // The dialog edits teachToControllerArgs in place. A null result means the user
            // cancelled, and then nothing is saved or started.
            BObject buttonOkCancel = BWbFieldEditor.dialog(manager, lexicon.get("applicationdownload.title"), teachToControllerArgs);

            if (null == buttonOkCancel)
            {
                return null;
            }

            // Stores the chosen option's ordinal in the config, so the next dialog opens with it
            // preselected.
            CommandsHelper.saveTeachControllerArgumentToIrmConfig(teachToControllerArgs, irmConfig);

            // populate job config
            BIrmBatchJobConfig config = new BIrmBatchJobConfig();
            config.setIrmBatchOperation(NanoJobContext.Operation.FULL_APPLICATION_TEACH.ordinal());
            // The whole arguments component, including any file options, travels with the job
            // config.
            config.setTeachOption(teachToControllerArgs);
            // Records every device's identification in the config and returns the first device, or
            // null when none are selected.
            BIrmBacnetDevice startDevice = CommandsHelper.setDeviceList("full application teach", devs, config);

            Optional<IHonController> controllerOptional = getController();

            if (controllerOptional.isPresent())
            {

                IHonController controller = controllerOptional.get();

                ///////////////////////////////////////////////////////////////////////////////
                // s t a r t W o r k e r
                ///////////////////////////////////////////////////////////////////////////////
                try
                {

                    // The job is created on the first device only, with the config listing all of
                    // them. Without a device or a BacnetDeviceController, this step only logs.
                    if (startDevice != null && controller instanceof BacnetDeviceController)
                    {
                        BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
                        bacnetController.setJob(startDevice.irmTeachApplic(config));
                    }
                    else
                    {
                        CommandsHelper.LOG.log(Level.INFO, "No device is selected to run Teach");
                    }
                }
                catch (Exception e)
                {
                    // Startup errors are logged with their stack trace and swallowed, so doInvoke
                    // does not throw for them.
                    CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
                    CommandsHelper.LOG.log(Level.FINE, "{0}: doTeach can not start job", new Object[]
                    { this });
                }
            }
        }

        // Every path ends here or at the cancel return, without a CommandArtifact.
        return null;
    }
}
