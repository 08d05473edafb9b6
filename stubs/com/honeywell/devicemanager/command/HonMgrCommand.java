// Stand-in for the maker's com.honeywell.devicemanager.command.HonMgrCommand (module not available here).
package com.honeywell.devicemanager.command;

import com.honeywell.devicemanager.ui.IHonController;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import java.util.Optional;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.util.UiLexicon;

/** A command of the maker's device manager view (its owner); updateCommand refreshes it from the selection. */
public class HonMgrCommand extends Command
{
  public HonMgrCommand(BWidget owner, UiLexicon lex, String keyBase) { super(owner, lex, keyBase); }

  /** Called when the selection changes; subclasses set the enabled state. */
  public void updateCommand()
  {
  }

  /** The controller of the owning device manager view, if it is one of the maker's. */
  protected Optional<IHonController> getController()
  {
    if (!(getOwner() instanceof BBacnetDeviceManager)) return Optional.empty();
    Object c = ((BBacnetDeviceManager)getOwner()).getController();
    return c instanceof IHonController ? Optional.of((IHonController)c) : Optional.empty();
  }
}
