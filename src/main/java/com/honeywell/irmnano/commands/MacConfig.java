/*
 * MAC Config command: after confirmation it shows the network-level IRM MAC address settings in an
 * editor dialog and writes the accepted values back to that configuration. It then starts a batch
 * job that carries them for every IRM device in the expanded selection. The dialog edits a fresh
 * args object, and values are copied back only after OK. The job is built by the start device
 * returned from CommandsHelper.setDeviceList and is handed to the BacnetDeviceController.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.util.BMACAddressConfigurationArgs;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import com.tridium.bacnet.ui.device.BacnetDeviceController;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;

import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * The 'MAC Config' manager command.
 */
public class MacConfig extends IrmCommandBase
{
  private static final String BASE = "macConfig";

  public MacConfig(BWidget owner)
  {
    super(owner, BASE);
  }

  public void updateCommand()
  {
    super.updateCommand();
    CommandEnableStruct commandEnableStruct = getCommandEnableStruct();

    if( commandEnableStruct.isAllDevApplValid() )
    {
      setEnabled(commandEnableStruct.isWhoHasEnabled());
    }

    // Final enable state: one or more IRM devices, with the IRM count equal to the size of the
    // expanded selection.
    setEnabled( (commandEnableStruct.getIrmDevices() >= 1) && 
               (commandEnableStruct.getIrmDevices() == commandEnableStruct.getTotalSelectedDevices()));
  }

  public CommandArtifact doInvoke()
    throws Exception
  {
    return doSetMacConfig();
  }

  private CommandArtifact doSetMacConfig() throws Exception
  {
    Optional<BBacnetDeviceManager> managerOptional = getManager();
    Optional<BIrmConfig> irmConfigOptional = getIrmConfig();
    // Both the owning manager and the network's IRM config must be present; otherwise nothing
    // happens and null is returned.
    if(managerOptional.isPresent() && irmConfigOptional.isPresent())
    {
      BBacnetDeviceManager manager = managerOptional.get();
      String title = lexicon.get("UPDATE_MAC_ADDR_CONFIG.TITLE_MSG");
      String msg = lexicon.getText("UPDATE_MAC_ADDR_CONFIG.CONFIRM_MSG", new Object[]{"selected", "device manager"});

      // 12 shows the "yes" and "no" buttons, 4 is the "yes" button
      int buttonID = BDialog.confirm(manager,title , msg , 12);
      if (buttonID != 4)
      {
        return null;
      }

      BIrmConfig irmConfig = irmConfigOptional.get();
      BMACAddressConfigurationArgs macAddressConfigFromIrmConfig = irmConfig.getMACAddressConfigurations();
      // Leased so the stored MAC settings are loaded before they are copied.
      macAddressConfigFromIrmConfig.lease();

      BMACAddressConfigurationArgs macAddressConfigurationArgs = new BMACAddressConfigurationArgs();
      // Fills the fresh args object from the stored settings, so the dialog opens on the current
      // values.
      CommandsHelper.setMacConfiguration(macAddressConfigFromIrmConfig, macAddressConfigurationArgs);

      BObject buttonOkCancel = BWbFieldEditor.dialog(manager, title, macAddressConfigurationArgs);
      // A null result means the dialog was closed without OK; nothing has been written back at
      // this point.
      if (null==buttonOkCancel)
      {
        return null;
      }

      // The arguments are reversed from the earlier call, so the values accepted in the dialog go
      // back into the network-level settings object.
      CommandsHelper.setMacConfiguration(macAddressConfigurationArgs, macAddressConfigFromIrmConfig);

      BIrmBatchJobConfig config = new BIrmBatchJobConfig();

      // The selection is read after the dialog, so the job targets whatever is selected at that
      // moment.
      List<BIrmBacnetDevice> devs = getAllSelectedIrmDevicesAndFolders();
      BVector deviceList = new BVector();

      for(BIrmBacnetDevice device : devs)
      {
        // One entry per device, holding its identification as a string.
        deviceList.add("Dev_?", BString.make(device.getIdentification()));
      }

      config.setIrmBatchOperation(NanoJobContext.Operation.BULK_UPDATE_MAC_ADDR_CONFIG.ordinal());
      config.setDeviceList(deviceList);
      // The job carries the accepted MaxMaster, MAC range and auto-MAC values, read from the
      // updated settings.
      config.setMaxMaster(macAddressConfigFromIrmConfig.getMaxMaster());
      config.setMaxMAC(macAddressConfigFromIrmConfig.getMaxMAC());
      config.setMinMAC(macAddressConfigFromIrmConfig.getMinMAC());
      config.setAutoMac(macAddressConfigFromIrmConfig.getAutoMAC());

      // A null start device leads to the info line below, and no job is started.
      BIrmBacnetDevice startDevice = CommandsHelper.setDeviceList("setAutomac", devs, config);

      Optional<IHonController> controllerOptional = getController();
      if (controllerOptional.isPresent())
      {
        IHonController controller = controllerOptional.get();

        try
        {
          if ((startDevice != null) && (controller instanceof BacnetDeviceController))
          {
            BacnetDeviceController bacnetController = (BacnetDeviceController) controller;
            bacnetController.setJob(startDevice.irmSetMacConfig(config));
          }
          else
          {
            CommandsHelper.LOG.log(Level.INFO, "No device is selected to set MAC Configurations");
          }
        }
        catch (Exception e)
        {
          // Job failures are logged and not rethrown.
          CommandsHelper.LOG.log(Level.WARNING, e.getMessage(), e);
          CommandsHelper.LOG.log(Level.FINE, "{0}: Set MAC Configurations can not start job", new Object[]{this});
        }
      }
    }
    return null;
  }

}
