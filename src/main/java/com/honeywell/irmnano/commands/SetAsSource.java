/*
 * Set As Source command: for exactly one selected device, it passes the controller's non-folder
 * selection to CommandsHelper.setMasterSyncRole with the source role, with no confirmation dialog
 * and no batch job.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.manager.BMasterSyncEnum;

import java.util.Optional;

import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;

/**
 * The 'Set As Source' manager command.
 */
public class SetAsSource extends IrmCommandBase
{

  private static final String BASE = "setAsSource";

  public SetAsSource(BWidget owner)
  {
    super(owner, BASE);
  }

  public void updateCommand()
  {
    super.updateCommand();
    CommandEnableStruct commandEnableStruct = getCommandEnableStruct();

    if(commandEnableStruct.isAllDevApplValid())
    {
      // Enabled only for a single device with a valid application type and no folder directly
      // selected; selecting two devices, for example, disables it.
      if(isBacnetDeviceFolderSelected())
        setEnabled(false);
      else
        setEnabled(commandEnableStruct.getTotalSelectedDevices() == 1);
    }
    else
    {
        setEnabled(false);
    }
  }

  public CommandArtifact doInvoke()
    throws Exception
  {
    return doSetAsSource();
  }

  private CommandArtifact doSetAsSource()
  {
    Optional<IHonController> controllerOptional = getController();
    if (controllerOptional.isPresent())
    {
      IHonController controller = controllerOptional.get();
      // This selection excludes folders without expanding them; updateCommand already disables the
      // command when a folder is selected.
      CommandsHelper.setMasterSyncRole(BMasterSyncEnum.source, controller.getSelectedComponentsWithoutFolders());
    }
    return null;
  }

}
