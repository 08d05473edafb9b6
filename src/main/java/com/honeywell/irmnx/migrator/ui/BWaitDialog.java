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
 * before the open makes the open return at once; one that comes while the open starts closes the dialog
 * once it shows.
 */
@NiagaraType
public class BWaitDialog extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWaitDialog.class);

  private final BLabel message = new BLabel();
  private boolean closed;
  private boolean opening;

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
    synchronized (this)
    {
      if (closed)
      {
        return;
      }
      opening = true;
    }
    super.open();
    synchronized (this)
    {
      opening = false;
    }
  }

  public void closeWaitDialog()
  {
    synchronized (this)
    {
      closed = true;
    }
    // a close between the open's check and the dialog showing is lost: close until that open returns
    while (true)
    {
      close();
      synchronized (this)
      {
        if (!opening)
        {
          return;
        }
        try
        {
          wait(10);
        }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
          return;
        }
      }
    }
  }
}
