package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.manager.BMasterSyncEnum;

import java.util.Optional;

import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;

/**
 * Command class used for setting the master sync role of the selected devices to target.
 *
 */
public class SetAsTarget extends IrmCommandBase {
    /**
     * Key prefix used by the base class; the lexicon entries for this command are looked up under
     * this name.
     */
    private static final String BASE = "setAsTarget";

    /**
     * Default constructor
     *
     * @param owner the owner of the command
     */
    public SetAsTarget(BWidget owner) {
        super(owner, BASE);
    }

    /**
     * Updates the state of the command
     */
    @Override
    public void updateCommand() {
        // The base class refreshes the selection state first, so the enable struct read below
        // reflects the current selection.
        super.updateCommand();

        CommandEnableStruct commandEnableStruct = getCommandEnableStruct();
        // Enabled only when every selected device has a valid application and no BACnet device
        // folder is selected.
        if (commandEnableStruct.isAllDevApplValid()) {
            if (isBacnetDeviceFolderSelected()) {
                setEnabled(false);
            } else {
                setEnabled(true);
            }
        } else {
            setEnabled(false);
        }
    }

    /**
     * This method perform the command functionality
     *
     * @return CommandArtifact
     * @throws Exception
     */
    @Override
    public CommandArtifact doInvoke() throws Exception {
        return doSetAsTarget();
    }

    private CommandArtifact doSetAsTarget() {
        // Without a controller nothing is changed; the command still returns null.
        Optional<IHonController> controllerOptional = getController();
        if (controllerOptional.isPresent()) {
            // Folders are left out of the selection, so only devices get the target role.
            CommandsHelper.setMasterSyncRole(BMasterSyncEnum.target, controllerOptional.get().getSelectedComponentsWithoutFolders());
        }
        return null;
    }
}
