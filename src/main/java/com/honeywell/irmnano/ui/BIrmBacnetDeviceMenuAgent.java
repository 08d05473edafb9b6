/*
 * Builds the Workbench context menu for IRM BACnet devices. The standard component menu is built
 * first. If the target, or the root of a target component space, is an IRM BACnet device and the
 * owner is a transfer widget, the "delete" item gets a replacement command. That command marks
 * every selected IRM BACnet device as deleted, in a nav tree or a manager table, and then runs the
 * normal delete. Because of this order, each device carries the deleted flag before the standard
 * delete removes it.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.tridium.workbench.nav.BComponentMenuAgent;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.commands.DeleteCommand;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.nav.tree.BNavTree;

/**
 * The agent is bound to the "honIrmConfig:IrmBacnetDevice" type, so Workbench asks it for the
 * menus of such components.
 */
@NiagaraType( agent = @AgentOn( types = { "honIrmConfig:IrmBacnetDevice" } ) )

public class BIrmBacnetDeviceMenuAgent extends BComponentMenuAgent
{
    // One shared instance serves every menu request.
    public static final BIrmBacnetDeviceMenuAgent INSTANCE = new BIrmBacnetDeviceMenuAgent();

	public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BIrmBacnetDeviceMenuAgent.class);

    @Override
	protected BMenu doMakeMenu(BWidget owner, BObject target, Context context)
    {
        BMenu menu = super.doMakeMenu(owner, target, context);
        BComponent comp;

        if ( target instanceof BComponentSpace )
        {
            // A component space is represented by its root component, so the device check below
            // works for both kinds of target.
            comp = ( (BComponentSpace)target ).getRootComponent();
        }
        else
        {
            // Any target that is not a component space is cast directly; a non-component target
            // throws a ClassCastException here.
            comp = (BComponent)target;
        }

        if ( !(comp instanceof BIrmBacnetDevice) )
        {
            // Components that are not IRM BACnet devices get the standard menu unchanged.
            return menu;
        }

        BMenuItem[] menuList = menu.getMenuItems();
        for (int i=0; i < menuList.length; i++)
        {
            // The item is matched by name, ignoring case. Only the first match is replaced. The
            // owner must be a transfer widget, because DeleteCommand is built from one; otherwise
            // the standard delete stays.
            if ( "delete".equalsIgnoreCase(menuList[i].getName()) && owner instanceof BTransferWidget )
            {
                menuList[i].setCommand(new DeviceDeleteCommand((BTransferWidget)owner));
                break;
            }
        }

        return menu;
    }

    // Non-static inner class, created only in doMakeMenu for a transfer-widget owner.
    public class DeviceDeleteCommand extends DeleteCommand
    {
        DeviceDeleteCommand(BTransferWidget owner)
        {
            super(owner);
        }

        @Override
		public CommandArtifact doInvoke() throws Exception
        {
            // The owner decides where the selection is read. Nav tree and manager table selections
            // are scanned; for any other widget nothing is flagged, but the delete still runs.
            final BWidget widget = getOwner();
            if (widget instanceof BNavTree)
            {
                final BNavTree navTree = (BNavTree)widget;
                final BObject[] objects = navTree.getSelectedObjects();
                for (BObject object : objects)
                {
                    // Selected objects of other types are skipped and are deleted without a flag.
                    if (object instanceof BIrmBacnetDevice)
                    {
                        ((BIrmBacnetDevice) object).setDeviceDeleted(true);
                    }
                }
            }
            else if (widget instanceof BMgrTable)
            {
                final BMgrTable mgrTable = (BMgrTable) widget;
                final BComponent[] cmps = mgrTable.getSelectedComponents();
                for (final BComponent cmp : cmps)
                {
                    if (cmp instanceof BIrmBacnetDevice)
                    {
                        ((BIrmBacnetDevice) cmp).setDeviceDeleted(true);
                    }
                }
            }

            // Flagging runs before the standard delete, and whatever artifact that delete returns
            // is passed on unchanged.
            return super.doInvoke();
        }
    }
}
