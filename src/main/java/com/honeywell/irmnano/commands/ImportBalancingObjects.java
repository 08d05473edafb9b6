/*
 * Adds a Workbench command that, after the user confirms, starts one batch job importing balancing
 * objects for the selected IRM devices. updateCommand sets whether it is enabled from the
 * selection counts in CommandEnableStruct. doInvoke asks for confirmation and fills a
 * BIrmBatchJobConfig with the import operation and the identifications of the selected devices. It
 * then gives the BACnet device controller the job created by the first device. A job that cannot
 * start is only logged, and the method returns null on every path.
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
 * {@link ImportBalancingObjects} to Import the Balancing Objects From the Controller.
 * 
 */

public class ImportBalancingObjects extends IrmCommandBase
{
    /**
     * Prefix for the title and confirm lexicon keys, and the command name handed to the base
     * class.
     */
    private static final String BASE = "importBalancingObjects";

    /**
     * Instantiates a new import balancing objects.
     * 
     * @param owner
     *            the owner
     */
    public ImportBalancingObjects(BWidget owner)
    {
        super(owner, BASE);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateCommand()
    {
        super.updateCommand();
        CommandEnableStruct commandEnableStruct = getCommandEnableStruct();

        if (commandEnableStruct.isAllDevApplValid())
        {
            setEnabled(commandEnableStruct.isWhoHasEnabled());

            if (isBacnetDeviceFolderSelected()) // Setting Enabled false if folder object is
                                                // selected
            {
                setEnabled(false);
            }
        }
        // This last call fixes the state left after the method: at least one IRM device must be
        // selected, and the IRM count must equal the total selected. For example, 1 IRM device out
        // of 1 selected enables it, and 1 out of 2 does not.
        setEnabled(commandEnableStruct.getIrmDevices() >= 1 && commandEnableStruct.getIrmDevices() == commandEnableStruct.getTotalSelectedDevices());

    }

    /**
     * Command click action.
     *
     * @return the command artifact
     * @throws Exception
     *             the exception
     */
    @Override
    public CommandArtifact doInvoke()
        throws Exception

    {
        return doImportBalancingObjects();
    }

    /**
     * Do import balancing objects.
     * 
     * @return Command Artifact
     */
    private CommandArtifact doImportBalancingObjects()
    {

        Optional<BBacnetDeviceManager> managerOptional = getManager();

        if (managerOptional.isPresent())
        {
            BBacnetDeviceManager manager = managerOptional.get();

            // Any answer other than the yes button returns before any config exists, so no job is
            // started.
            int ok = BDialog.confirm(manager, lexicon.get(BASE + ".title"), lexicon.get(BASE + ".confirm"));
            // 4 is the yes button
            if (ok != 4)
            {
                return null;
            }
            // populate job config
            BIrmBatchJobConfig config = new BIrmBatchJobConfig();

            // The operation travels as its ordinal int, which depends on the order of constants in
            // NanoJobContext.Operation.
            config.setIrmBatchOperation(NanoJobContext.Operation.IMPORT_BALANCING_OBJECTS.ordinal());
            List<BIrmBacnetDevice> devs = getAllSelectedIrmDevicesAndFolders();
            // Fills the config's device list with one identification per device and returns the
            // first device. An empty selection yields null, which leads to the log-only branch
            // below.
            BIrmBacnetDevice startDevice = CommandsHelper.setDeviceList("importBalancingObjects", devs, config);

            Optional<IHonController> controllerOptional = getController();

            if (controllerOptional.isPresent())
            {

                IHonController controller = controllerOptional.get();

                ///////////////////////////////////////////////////////////////////////////////
                // s t a r t W o r k e r
                ///////////////////////////////////////////////////////////////////////////////
                try
                {

                    // A single job is started from the first device, and the config it is given
                    // lists every selected device. A non-BACnet controller or a missing start
                    // device is logged at INFO only.
                    if (startDevice != null && controller instanceof BacnetDeviceController)
                    {
                        BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
                        bacnetController.setJob(startDevice.importBalancingObjects(config));
                    }
                    else
                    {
                        CommandsHelper.LOG.log(Level.INFO, "No device is selected to Import BalancingObjects");
                    }
                }
                catch (Exception e)
                {
                    // Exceptions from building or setting the job are logged at WARNING with their
                    // stack trace and at FINE with this command, and are not passed on.
                    CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
                    CommandsHelper.LOG.log(Level.FINE, "{0}: doImportBalancingObjects can not start job", new Object[]
                    { this });
                }
            }
        }

        // No CommandArtifact is returned, whether or not a job started.
        return null;
    }
}
