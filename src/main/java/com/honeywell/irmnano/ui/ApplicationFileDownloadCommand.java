package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.util.BTeachToControllerArguments;

import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 *
 * Decorated Application Download command to customize the dialog behavior
 * 
 * Wraps core Application Download command {@link Command}
 *
 *
 */
class ApplicationFileDownloadCommand extends Command {
    private Command command;
    private String cmdName;
    private BWidget owner;
    private BIrmProgram irmProgram;

    /**
     * Wraps Application Download Command {@link Command}
     * @param owner {@link BWidget} Owner
     * @param title {@link String} Title
     * @param target {@link BObject} Target
     * @param command {@link Command} Origin command
     */
    public ApplicationFileDownloadCommand(BWidget owner, String title, BObject target, Command command) {
        // Only the label, icon, accelerator and description are copied from the wrapped command;
        // its own invoke logic is never called here.
        super(owner, command.getLabel(), command.getIcon(), command.getAccelerator(), command.getDescription());
        this.owner = owner;
        this.command = command;
        this.cmdName = title;
        // Throws ClassCastException at construction if the target is not a BIrmProgram.
        this.irmProgram = (BIrmProgram) target;
    }

    /**
     * Shows the teach options dialog and teaches the full application to the
     * controller if the dialog was confirmed.
     */
    @Override
    public javax.baja.ui.CommandArtifact doInvoke() throws Exception {

        String title = BIrmProgramMenuAgent.lexicon.get("applicationdownload.title"); //$NON-NLS-1$           
        // A null result means the dialog was cancelled, so nothing is taught.
        BTeachToControllerArguments teachToControllerArgs = BIrmProgramMenuAgent.INSTANCE.handleTeachOptionInDialog(title, irmProgram, owner, true);        
        if (null != teachToControllerArgs) {
            irmProgram.teachFullApplicationToController(teachToControllerArgs);
        }
        // No artifact is returned, so this command offers nothing to undo.
        return null;
    }    
}
