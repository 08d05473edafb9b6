/*
 * Wraps a clear command with a confirmation dialog. The command's text chooses the title and
 * message lexicon keys, and the wrapped command runs only when the dialog returns 4.
 */
package com.honeywell.irmnano.ui;

import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The class wraps the clear command and asks the user to confirm before invoking it.
 */
class ClearCommand extends Command
{

    private BWidget     owner;
    private String      cmdName;
    private Command     command;

    public ClearCommand( BWidget owner, String text, Command command )
    {
        super( owner, command.getLabel(), command.getIcon(), command.getAccelerator(), command.getDescription() );
        this.owner   = owner;
        this.command = command;
        this.cmdName = text;
    }

    /**
     *
     * The Clear() method informs the user before performing clear operation.
     */
    public CommandArtifact doInvoke() throws Exception
    {
        String title = BIrmProgramMenuAgent.lexicon.get("clear.title");
        String msg = BIrmProgramMenuAgent.lexicon.get("clear.confirm");
        // Matching ignores case, so "clear project" also picks the clearProject keys. Any text
        // other than the two listed keeps the clear.title and clear.confirm keys set above.
        if ("Clear Project".equalsIgnoreCase(cmdName))
        {
            title = BIrmProgramMenuAgent.lexicon.get("clearProject.title");
            msg = BIrmProgramMenuAgent.lexicon.get("clearProject.confirm");
        }
        else if ("Clear Controller".equalsIgnoreCase(cmdName))
        {
            title = BIrmProgramMenuAgent.lexicon.get("clear.title");
            msg = BIrmProgramMenuAgent.lexicon.get("clear.confirm");
        }
        int ok = BDialog.confirm(owner,
                title,
                msg);
        // Any dialog result other than 4 returns null without invoking the wrapped command.
        if (ok != 4)
        {
            return null;

        }
        return command.doInvoke();

    }
}
