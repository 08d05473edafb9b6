// Stand-in for the host's com.tridium.ui.BOptionDialog (host API not available here).
package com.tridium.ui;

import javax.baja.gx.BImage;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;

/** A dialog with a content widget and some of the OK/CANCEL/YES/NO buttons; see BDialog for how it answers. */
public class BOptionDialog extends BDialog
{
  public BOptionDialog(BWidget owner, String title, BWidget content, int buttons, BImage icon, BWidget accessory)
  {
    super(owner, title, true);
    setContent(content);
    this.buttons = buttons;
    for (int b : new int[] { OK, CANCEL, YES, NO })
      if ((buttons & b) != 0) add(null, new BButton(new Choose(b)));
  }

  public BButton getOkButton() { return button(OK); }
  public BButton getCancelButton() { return button(CANCEL); }
  public BButton getYesButton() { return button(YES); }
  public BButton getNoButton() { return button(NO); }

  public void setDefaultButton(BButton button) { defaultButton = button; }

  public int getResult() { return result; }

  /**
   * Nothing appears on screen here, and no user is waited on: the choice comes from answer(),
   * given the default button's id or else the first button's. It then clicks that button, or
   * closes with that id if no such button exists. Niagara's option dialog instead shows a modal
   * window and waits for the user's click.
   */
  public void open()
  {
    SHOWN.add("option: " + getTitle() + ": " + getContent());
    int dflt = defaultButton != null ? ((Choose)defaultButton.getCommand()).id : firstButton(buttons);
    int a = (Integer)answer(Integer.class, dflt);
    BButton b = button(a);
    if (b != null) b.click(); else close(a);
  }

  public void close(int result)
  {
    this.result = result;
    close();
  }

  private BButton button(int id)
  {
    for (BButton b : getChildren(BButton.class)) if (((Choose)b.getCommand()).id == id) return b;
    return null;
  }

  private class Choose extends Command
  {
    Choose(int id)
    {
      super(BOptionDialog.this, UiLexicon.bajaui().getText(id == OK ? "dialog.ok" : id == CANCEL ? "dialog.cancel" : id == YES ? "dialog.yes" : "dialog.no"));
      this.id = id;
    }

    public CommandArtifact doInvoke()
    {
      close(id);
      return null;
    }

    final int id;
  }

  private final int buttons;
  private BButton defaultButton;
  private int result;
}
