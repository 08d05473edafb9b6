/*
 * Learn command: after the user confirms, it expands the selection to IRM devices, builds a batch
 * job configuration for the LEARN operation, and hands the job created by the start device to the
 * BacnetDeviceController. updateCommand enables it only when the expanded selection holds at least
 * one IRM device.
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
 * The Learn command for the IRM NANO
 */
public class Learn extends IrmCommandBase
{
  private static final String BASE = "learn";

  public Learn(BWidget owner)
  {
    super(owner, BASE);
  }

  public void updateCommand()
  {
    super.updateCommand();
    CommandEnableStruct commandEnableStruct = getCommandEnableStruct();

    if(!commandEnableStruct.isAllDevApplValid())
    {
      setEnabled(false);
    }

    // This last call sets the final state: at least one IRM device, with the IRM count equal to
    // the size of the expanded selection.
    setEnabled( (commandEnableStruct.getIrmDevices() >= 1) &&
               (commandEnableStruct.getIrmDevices() == commandEnableStruct.getTotalSelectedDevices()));
  }

  /**
   * Execute the registered UI command.
   */
  public javax.baja.ui.CommandArtifact doInvoke()
    throws Exception
  {
    return doLearn();
  }

  private CommandArtifact doLearn()
  {
    Optional<BBacnetDeviceManager> managerOptional = getManager();

    if(managerOptional.isPresent())
    {
      BBacnetDeviceManager manager = managerOptional.get();
      int ok = BDialog.confirm(manager, lexicon.get("learn.title"), lexicon.get("learn.confirm"));
      // 4 is the "yes" button
      if (ok == 4)
      {
        List<BIrmBacnetDevice> devs = getAllSelectedIrmDevicesAndFolders();

        if(devs.isEmpty())
        {
          // Returning before the config is built means no job and no log when no IRM device is
          // found in the selection.
          return null;
        }
        BIrmBatchJobConfig config = new BIrmBatchJobConfig();
        // The operation is stored as the enum constant's ordinal rather than as the constant
        // itself.
        config.setIrmBatchOperation(NanoJobContext.Operation.LEARN.ordinal());
        Optional<IHonController> controllerOptional = getController();

        // A null start device means no job is started, and the info line below is logged.
        BIrmBacnetDevice startDevice = CommandsHelper.setDeviceList("learn", devs, config);
        if (controllerOptional.isPresent())
        {
          IHonController controller = controllerOptional.get();
          try
          {
            if ((startDevice != null) && (controller instanceof BacnetDeviceController))
            {
              BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
              bacnetController.setJob(startDevice.irmLearnApplic(config));
            }
            else
            {
              CommandsHelper.LOG.log(Level.INFO, "No device is selected to run Learn");
            }
          }
          catch (Exception e)
          {
            // Failures while creating or starting the job are logged, not rethrown; the command
            // still returns null.
            CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
            CommandsHelper.LOG.log(Level.FINE, "{0}: doLearn can not start job", new Object[]{this});
          }
        }
      }
    }
    return null;
  }
}
