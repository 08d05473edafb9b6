/*
 * Wraps another command and reuses its label, icon, accelerator and description. On invoke it
 * calls getIrmDevice on the target program and then returns the wrapped command's doInvoke result.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.manager.BIrmProgram;

import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

class CheckHwCompatibilityCommand extends Command
{

    private BWidget     owner;
    private String      displayText;
    private Command     command;

    private BIrmProgram irmProgram;

    public CheckHwCompatibilityCommand( BWidget owner, String text, BObject target, Command command )
    {
        super( owner, command.getLabel(), command.getIcon(), command.getAccelerator(), command.getDescription() );
        this.owner   = owner;
        this.command = command;
        this.displayText = text;
        // The target must be a BIrmProgram. Any other object fails this cast when the command is
        // built.
        this.irmProgram = (BIrmProgram) target;
    }

    /**
     *
     * Delegates to the wrapped command.
     */
    public CommandArtifact doInvoke() throws Exception
    {
        String VOLT230 = "(230VAC)";
        String VOLT24 = "(24VAC)";
        double PANE_WIDTH = 300.0;
        double PANE_HEIGHT = 50.0;

        irmProgram.getIrmDevice();

        // The result and any exception of the wrapped command pass straight to the caller.
        return command.doInvoke();
    }

}
