// Stand-in for the host's com.tridium.ui.file.BNFileChooser (host API not available here): a chooser over the station's file system.
package com.tridium.ui.file;

import javax.baja.file.BFileSpace;
import javax.baja.file.BFileSystem;
import javax.baja.ui.BWidget;
import javax.baja.ui.file.BFileChooser;

public class BNFileChooser extends BFileChooser
{
  public static BFileChooser makeSave(BWidget owner) { return new BNFileChooser(owner); }

  private BNFileChooser(BWidget owner) { super(owner, true); }

  public Model getModel() { return MODEL; }

  /** What the chooser browses. */
  public static final class Model
  {
    public BFileSpace getSpace() { return BFileSystem.INSTANCE; }
  }

  private static final Model MODEL = new Model();
}
