/*
 * Rename Bacnet Objects command: it shows an editor for the rename settings (an enabled flag plus
 * prefix and suffix patterns). It copies the accepted values into a RENAME_BACNET_OBJECTS batch
 * job configuration and starts the job through the start device from CommandsHelper.setDeviceList.
 * With one device selected, the editor starts from that device's settings; otherwise it starts
 * from a new default object.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.BRenameBacnetObjects;
import com.honeywell.irmnano.manager.NanoJobContext;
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
 * The 'Rename Bacnet Objects' manager command.
 */
public class RenameBacnetObjects extends IrmCommandBase
{

  private static final String BASE = "renameBacnetObjects";

  public RenameBacnetObjects(BWidget owner)
  {
    super(owner, BASE);
  }

  public void updateCommand()
  {
    super.updateCommand();
    CommandEnableStruct commandEnableStruct = getCommandEnableStruct();

    if(commandEnableStruct.isAllDevApplValid())
    {
      setEnabled(commandEnableStruct.isWhoHasEnabled());
      if(isBacnetDeviceFolderSelected())
        setEnabled(false);
    }
    else
    {
      setEnabled(false);
    }

    // Final state: at least one IRM device, the counts equal, and no folder directly selected;
    // isBacnetDeviceFolderSelected is evaluated again here.
    setEnabled( (commandEnableStruct.getIrmDevices() >= 1) &&
       (commandEnableStruct.getIrmDevices() == commandEnableStruct.getTotalSelectedDevices()) &&
        !(isBacnetDeviceFolderSelected()));
  }

  public CommandArtifact doInvoke()
    throws Exception
  {
    return doRenameBacnetObjects();
  }

  private CommandArtifact doRenameBacnetObjects() throws Exception
  {
    Optional<BBacnetDeviceManager> managerOptional = getManager();
    // There is no confirmation dialog; the editor dialog's OK is the only gate.
    if(managerOptional.isPresent())
    {
      BBacnetDeviceManager manager = managerOptional.get();
      List<BIrmBacnetDevice> devs = getAllSelectedIrmDevicesAndFolders();

      BRenameBacnetObjects renameConfig = new BRenameBacnetObjects();
      // The dialog is seeded from a device only when exactly one device is selected. With none or
      // several, the default object is shown, and one set of values is put into the job for all of
      // them.
      if(devs.size() == 1)
      {
        renameConfig = devs.get(0).getRenameBacnetObjects();
        // Leased so the device's rename settings are loaded before they are displayed.
        renameConfig.lease();
      }

      BObject buttonOkCancel = BWbFieldEditor.dialog(manager, lexicon.get("renameBacnetObjects.title"), renameConfig);
      // Null means the dialog was cancelled; no job config has been built yet.
      if (null==buttonOkCancel)
      {
        return null;
      }

      BIrmBatchJobConfig config = new BIrmBatchJobConfig();
      config.setIrmBatchOperation(NanoJobContext.Operation.RENAME_BACNET_OBJECTS.ordinal());

      // Only these three values reach the job; the dialog object itself is not passed on.
      config.setRenameBacnetObjectsEnabled(renameConfig.getEnabled());
      config.setRenameBacnetObjectsPrefix(renameConfig.getPrefixPattern());
      config.setRenameBacnetObjectsSuffix(renameConfig.getSuffixPattern());

      // A null start device leads to the info line below, and no job is started.
      BIrmBacnetDevice startDevice = CommandsHelper.setDeviceList("renameBacnetObjects", devs, config);

      Optional<IHonController> controllerOptional = getController();
      if (controllerOptional.isPresent())
      {
        IHonController controller = controllerOptional.get();

        try
        {
          if ((startDevice != null) && (controller instanceof BacnetDeviceController))
          {
            BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
            bacnetController.setJob(startDevice.irmRenameBacnetObjects(config));
          }
          else
          {
            CommandsHelper.LOG.log(Level.INFO, "No device is selected to configure Rename Bacnet Objects");
          }
        }
        catch (Exception e)
        {
          // Job failures are logged and not rethrown.
          CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
          CommandsHelper.LOG.log(Level.FINE, "{0}: Rename Bacnet Objects can not start job", new Object[]{this});
        }
      }
    }
    return null;
  }
}
