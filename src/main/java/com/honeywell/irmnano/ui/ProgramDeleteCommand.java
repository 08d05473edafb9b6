package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.manager.BIrmProgram;

import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.commands.DeleteCommand;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.workbench.nav.tree.BNavTree;

/**
 * This is a class for Program Delete Command. It sub classes the Delete command
 * and marks a selected program as deleted before the standard delete runs.
 */
class ProgramDeleteCommand extends DeleteCommand
{

    ProgramDeleteCommand( BTransferWidget owner )
    {
        super( owner );
    }

    /**
     * marks the first selected program in the nav tree as deleted, then deletes
     */
    @Override
    public CommandArtifact doInvoke() throws Exception
    {
        BObject[] objects= null;
        BIrmProgram irmProgram=null;
        BWidget widget = getOwner();
        if(widget instanceof BNavTree)
        {
            BNavTree navTree = (BNavTree) widget;

            objects = navTree.getSelectedObjects();
            // Only the first selected program is marked; the base delete still removes every
            // selected object.
            for(BObject object:objects)
            {
                if(object instanceof BIrmProgram)
                {
                    irmProgram=(BIrmProgram)object;

                    // The program is marked before deletion so the flag is set when the delete
                    // runs.
                    irmProgram.setProgramDeleted(true);
                    break;
                }
            }

        }

        return super.doInvoke();
    }

}
