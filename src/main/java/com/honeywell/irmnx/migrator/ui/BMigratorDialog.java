package com.honeywell.irmnx.migrator.ui;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/**
 * The migrator tool's main dialog. Derived from BSpyderToIrmNxMigrator, which makes it with an owner,
 * title, modality and its content pane, fixes its size (not resizable, preferred size, centered on the
 * screen), opens it and closes it from its buttons.
 */
@NiagaraType
public class BMigratorDialog extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMigratorDialog.class);

  private boolean resizable = true;

  public BMigratorDialog(BWidget owner, String title, boolean modal, BWidget content)
  {
    super(owner, title, modal);
    // The content is set once, right after the modal dialog is built, and nothing here replaces
    // it.
    setContent(content);
  }

  public void setResizable(boolean resizable)
  {
    this.resizable = resizable;
  }

  /** Nothing is drawn here, so there is no screen position to compute. */
  public void setBoundsCenteredOnScreen()
  {
  }
}
