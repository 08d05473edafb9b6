/*
 * Master Sync command: for a single IRM device whose master sync role is source, it asks for
 * confirmation and starts a MASTERSYNC batch job built from that one device. Unlike the other
 * batch commands, it does not expand folders. It reads the controller's selection without folders
 * and requires exactly one component.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.BMasterSyncEnum;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import com.tridium.bacnet.ui.device.BacnetDeviceController;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;

import javax.baja.sys.BComponent;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;

/**
 * The Master Sync command for the NANO
 */
public class MasterSync extends IrmCommandBase
{
  private static final String BASE = "masterSync";

  public MasterSync(BWidget owner)
  {
    super(owner, BASE);
  }

  public void updateCommand()
  {
    super.updateCommand();
    CommandEnableStruct commandEnableStruct = getCommandEnableStruct();

    // Enabled only when application types check out, no folder is directly selected, exactly one
    // device is selected and its role is source. For example, a single device set to none leaves
    // the command disabled.
    if(commandEnableStruct.isAllDevApplValid())
    {
      if(isBacnetDeviceFolderSelected())
        setEnabled(false);
      else
        setEnabled((commandEnableStruct.getTotalSelectedDevices() == 1) && 
               (commandEnableStruct.getMasterSync() == BMasterSyncEnum.source));
    }
    else
    {
        setEnabled(false);
    }
  }

  /**
   * Execute the registered UI command.
   */
  public CommandArtifact doInvoke()
    throws Exception
  {
    return doMasterSync();
  }

  private CommandArtifact doMasterSync()
  {
    Optional<BBacnetDeviceManager> managerOptional = getManager();

    if(managerOptional.isPresent())
    {
      BBacnetDeviceManager manager = managerOptional.get();
      int ok = BDialog.confirm(manager, lexicon.get("masterSync.title"), lexicon.get("masterSync.confirm"));
      // 4 is the "yes" button
      if (ok == 4)
      {
        Optional<IHonController> controllerOptional = getController();
        if (controllerOptional.isPresent())
        {
          IHonController controller = controllerOptional.get();
          // Folders are excluded here rather than expanded, so devs.length counts only directly
          // selected non-folder components.
          BComponent [] devs = controller.getSelectedComponentsWithoutFolders();

          // Any other count, or a non-IRM component, ends the command with no job and no log.
          if(devs.length == 1)
          {
            if(devs[0] instanceof BIrmBacnetDevice)
            {
              BIrmBatchJobConfig config = new BIrmBatchJobConfig();
              config.setIrmBatchOperation(NanoJobContext.Operation.MASTERSYNC.ordinal());

              List<BIrmBacnetDevice> devList = new ArrayList<>();
              devList.add((BIrmBacnetDevice)devs[0]);

              // Even with one device, the list still goes through setDeviceList to obtain the
              // start device.
              BIrmBacnetDevice startDevice = CommandsHelper.setDeviceList("MasterSync", devList, config);
              try
              {
                // A null start device or a non-BACnet controller skips the job with no info line
                // logged.
                if ((null != startDevice) && (controller instanceof BacnetDeviceController))
                {
                  BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
                  bacnetController.setJob(startDevice.irmSyncApplic(config));
                }
              }
              catch (Exception e)
              {
                // Logged, not rethrown; null is still returned.
                CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
                CommandsHelper.LOG.log(Level.FINE, "{0}: doMasterSync can not start job", new Object[]{this});
              }
            }
          }
        }
      }
    }
    return null;
  }
}
