/*
 * Wraps a program command and reuses its label, icon, accelerator and description. On invoke it
 * asks BIrmProgramMenuAgent for teach arguments through a dialog titled from the teach.title key.
 * When arguments come back, it teaches the program to the controller, and the wrapped command
 * itself is never invoked.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.util.BTeachToControllerArguments;

import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

class TeachCommand extends Command
{
    private BWidget     owner;
    private String      cmdName;
    private Command     command;

    private BIrmProgram irmProgram;

    public TeachCommand( BWidget owner, String text, BObject target, Command command )
    {
        super( owner, command.getLabel(), command.getIcon(), command.getAccelerator(), command.getDescription() );
        this.owner   = owner;
        this.command = command;
        this.cmdName = text;
        // The target must be a BIrmProgram. Any other object fails this cast when the command is
        // built.
        this.irmProgram = (BIrmProgram) target;
    }

    /**
     *
     * The Teach() method informs the user before performing teach operation.
     */
    public CommandArtifact doInvoke() throws Exception
    {
        String title = BIrmProgramMenuAgent.lexicon.get("teach.title");
        BTeachToControllerArguments teachToControllerArgs = BIrmProgramMenuAgent.INSTANCE.handleTeachOptionInDialog(title, irmProgram, owner, false);
        // Null arguments skip teaching.
        if(null != teachToControllerArgs)
        {
            irmProgram.teachToController(teachToControllerArgs);
        }

        // Returns null whether or not teaching ran.
        return null;

    }

}
