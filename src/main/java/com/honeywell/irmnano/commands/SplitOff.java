/*
 * Gives the selected IRM BACnet devices one freshly generated application type and, if the user
 * enters one, a shared program name. updateCommand allows this only when every selected device has
 * a valid application, no BACnet device folder is selected and the selection holds exactly one
 * application type. doSplitOff then asks for confirmation, asks for the new name, and writes both
 * values onto each device.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.devicemanager.ui.IHonController;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.util.Radix32;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;

import java.util.Optional;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Command that gives the selected devices a new application type and, optionally, a new program name.
 */
public class SplitOff extends IrmCommandBase {

    private static final String BASE = "splitOff";

    /**
     * @param owner the owner of the command
     */
    public SplitOff(BWidget owner) {
        super(owner, BASE);
    }

    @Override
    public void updateCommand() {
        super.updateCommand();
        CommandEnableStruct commandEnableStruct = getCommandEnableStruct();
        if (commandEnableStruct.isAllDevApplValid()) {
            if (isBacnetDeviceFolderSelected()) {
                setEnabled(false);
            } else {
                // A selection that spans more than one application type keeps the command
                // disabled; for example, getAppTypeCount() of 2 gives false.
                setEnabled(commandEnableStruct.getAppTypeCount() == 1);
            }

        } else {
            setEnabled(false);
        }
    }

    @Override
    public CommandArtifact doInvoke() throws Exception {
        return doSplitOff();
    }

    private CommandArtifact doSplitOff() throws Exception {

        Optional<BBacnetDeviceManager> managerOptional = getManager();

        if (managerOptional.isPresent()) {
            BBacnetDeviceManager manager = managerOptional.get();

            int ok = BDialog.confirm(manager, lexicon.get("splitOff.title"), lexicon.get("splitOff.confirm"));

            // 4 is the "yes" answer of the confirm dialog
            if (ok != 4) {
                return null;
            }

            // A null result means the name dialog was not accepted, so nothing is written. An
            // empty string is still accepted and only skips the rename below.
            BString params = (BString) BWbFieldEditor.dialog(manager, lexicon.get("splitOff.description"), BString.DEFAULT);

            if (params == null) {
                return null;
            }

            Optional<IHonController> controllerOptional = getController();
            if (controllerOptional.isPresent()) {
                IHonController controller = controllerOptional.get();
                String newName = params.getString();
                // The value is generated once, before the loop, so all selected devices end up
                // sharing the same new application type.
                String newApplType = Radix32.generateRandom();
                BComponent[] devs = controller.getSelectedComponentsWithoutFolders();
                for (BComponent co : devs) {
                    // Components that are not IRM BACnet devices are skipped without change.
                    if (co instanceof BIrmBacnetDevice) {
                        if (!newName.isEmpty()) {
                            ((BIrmBacnetDevice) co).setIrmProgramName(newName);
                        }
                        ((BIrmBacnetDevice) co).setIrmApplicationType(newApplType);
                    }
                }
            }
        }
        // Every path returns null, so the command never yields an artifact.
        return null;
    }

}
