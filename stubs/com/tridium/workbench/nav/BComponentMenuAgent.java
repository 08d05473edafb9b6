// Stand-in for the host's com.tridium.workbench.nav.BComponentMenuAgent (host API not available here): builds a component's popup menu.
package com.tridium.workbench.nav;

import javax.baja.space.BComponentSpace;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.commands.DeleteCommand;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BComponentMenuAgent extends BObject
{
  public BMenu makeMenu(BWidget owner, BObject target, Context cx) { return doMakeMenu(owner, target, cx); }

  /**
   * The menu has "actions" (an item holding a submenu with one item per visible action of the
   * component, which invokes it; a parameter is asked for with a field-editor dialog) and, when the
   * owner is a transfer widget, "delete" (which deletes the owner's selection).
   */
  protected BMenu doMakeMenu(BWidget owner, BObject target, Context cx)
  {
    BMenu menu = new BMenu();
    BComponent comp = target instanceof BComponentSpace ? ((BComponentSpace)target).getRootComponent()
      : target instanceof BComponent ? (BComponent)target : null;
    if (comp != null)
    {
      BMenu actions = new BMenu();
      for (Action a : comp.getActionsArray())
        if ((comp.getFlags(a) & Flags.HIDDEN) == 0)
          actions.add(a.getName(), new BMenuItem(comp.getDisplayName(a, cx), new InvokeAction(owner, comp, a, cx)));
      if (actions.getItemCount() > 0)
      {
        BMenuItem item = new BMenuItem("actions", null);
        item.add("menu", actions);
        menu.add("actions", item);
      }
    }
    if (owner instanceof BTransferWidget)
      menu.add("delete", new BMenuItem("delete", new DeleteCommand((BTransferWidget)owner)));
    return menu;
  }

  private static final class InvokeAction extends Command
  {
    InvokeAction(BWidget owner, BComponent comp, Action action, Context cx)
    {
      super(owner, comp.getDisplayName(action, cx));
      this.comp = comp;
      this.action = action;
      this.cx = cx;
    }

    public CommandArtifact doInvoke()
    {
      BValue arg = comp.getActionParameterDefault(action);
      if (arg != null)
      {
        arg = (BValue)BWbFieldEditor.dialog(getOwner(), getLabel(), arg);
        if (arg == null) return null;
      }
      comp.invoke(action, arg, cx);
      return null;
    }

    private final BComponent comp;
    private final Action action;
    private final Context cx;
  }
}
