/*
 * Set As None command: it passes the controller's directly selected non-folder components to
 * CommandsHelper.setMasterSyncRole with the none role, with no confirmation dialog and no batch
 * job.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.manager.BMasterSyncEnum;

import java.util.Optional;

import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;

/**
 * The 'Set As None' manager command.
 */

public class SetAsNone extends IrmCommandBase
{

  private static final String BASE = "setAsNone";

  public SetAsNone(BWidget owner)
  {
    super(owner, BASE);
  }

  public void updateCommand()
  {
    super.updateCommand();
    CommandEnableStruct commandEnableStruct = getCommandEnableStruct();

    // There is no count limit here, unlike Set As Source: any number of devices may be selected,
    // as long as application types check out and no folder is directly selected.
    if(commandEnableStruct.isAllDevApplValid())
    {
      if(isBacnetDeviceFolderSelected())
        setEnabled(false);
      else
        setEnabled(true);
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
    return doSetAsNone();
  }

  private CommandArtifact doSetAsNone()
  {
    Optional<IHonController> controllerOptional = getController();
    if (controllerOptional.isPresent())
    {
      IHonController controller = controllerOptional.get();
      // Folders are dropped rather than expanded, which matches updateCommand disabling the
      // command when a folder is selected.
      CommandsHelper.setMasterSyncRole( BMasterSyncEnum.none, controller.getSelectedComponentsWithoutFolders());
    }
    return null;
  }

}
