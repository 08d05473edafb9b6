package com.honeywell.irmnx.migrator.ui;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;

import com.honeywell.irmnx.migrator.utils.MigratorLexicon;

/**
 * The modal "please wait" dialog shown while MigratingJob migrates. Derived from MigratingJob: its wait
 * thread makes it with the owner and title, sets the migration type and opens it (open blocks until the
 * dialog closes); the job closes it with closeWaitDialog when the migration ends. A close that comes
 * before the open makes the open return at once.
 */
@NiagaraType
public class BWaitDialog extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWaitDialog.class);

  private final BLabel message = new BLabel();
  /**
   * Guarded by this dialog's monitor and never reset, so after closeWaitDialog the dialog cannot
   * be opened again.
   */
  private boolean closed;

  public BWaitDialog(BWidget owner, String title)
  {
    super(owner, title, true);
    setContent(message);
  }

  public void setMigrationType(String migrationType)
  {
    message.setText(MigratorLexicon.getLexicon().getText("migrator.wait.msg", migrationType));
  }

  public void open()
  {
    // The lock is released before super.open, which blocks until the dialog closes. Holding it
    // there would make closeWaitDialog wait forever.
    synchronized (this)
    {
      if (closed)
      {
        return;
      }
    }
    super.open();
  }

  public void closeWaitDialog()
  {
    synchronized (this)
    {
      // Set before close(), so an open that has not yet reached its check returns at once.
      closed = true;
    }
    close();
  }
}
