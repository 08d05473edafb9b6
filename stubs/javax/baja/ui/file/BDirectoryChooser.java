// Stand-in for the host's javax.baja.ui.file.BDirectoryChooser (host API not available here).
package javax.baja.ui.file;

import javax.baja.naming.BOrd;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/** show() answers from BDialog.ANSWERS (a BOrd, or CANCEL), else null. */
public class BDirectoryChooser extends BDialog
{
  public static BDirectoryChooser make(BWidget owner) { return new BDirectoryChooser(owner); }

  public static BOrd show(BWidget owner) { return make(owner).show(); }

  private BDirectoryChooser(BWidget owner) { super(owner, null, true); }

  public void setCurrentDirectory(BOrd dir) { currentDirectory = dir; }

  public BOrd show()
  {
    SHOWN.add("directory: " + currentDirectory);
    Object a = answer(BOrd.class, null);
    return a instanceof BOrd ? (BOrd)a : null;
  }

  private BOrd currentDirectory;
}
