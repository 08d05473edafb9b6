// Stand-in for the host's javax.baja.ui.file.BFileChooser (host API not available here).
package javax.baja.ui.file;

import java.util.ArrayList;
import java.util.List;
import javax.baja.file.IFileFilter;
import javax.baja.naming.BOrd;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/** Holds the chooser's settings; show() answers from BDialog.ANSWERS (a BOrd, or CANCEL), else null. */
public class BFileChooser extends BDialog
{
  public static BFileChooser makeOpen(BWidget owner) { return new BFileChooser(owner, false); }

  protected BFileChooser(BWidget owner, boolean save)
  {
    super(owner, null, true);
    this.save = save;
  }


  public void addFilter(IFileFilter filter) { filters.add(filter); }
  public void setDefaultFileName(String name) { defaultFileName = name; }
  public void setCurrentDirectory(BOrd dir) { currentDirectory = dir; }
  public void setConfirmOverwrite(boolean confirm) {}
  public void setCreateFileOnSave(boolean create) {}

  /**
   * This stub opens no dialog: it records the request in SHOWN and returns a queued answer, unlike
   * the real chooser, which shows a dialog.
   */
  public BOrd show()
  {
    SHOWN.add((save ? "save: " : "open: ") + currentDirectory + " " + defaultFileName);
    Object a = answer(BOrd.class, null);
    return a instanceof BOrd ? (BOrd)a : null;
  }

  private final boolean save;
  private final List<IFileFilter> filters = new ArrayList<>();
  private String defaultFileName;
  private BOrd currentDirectory;
}
