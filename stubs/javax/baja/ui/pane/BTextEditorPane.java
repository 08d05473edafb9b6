// Stand-in for the host's javax.baja.ui.pane.BTextEditorPane (host API not available here).
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;
import javax.baja.ui.text.BTextEditor;

public class BTextEditorPane extends BWidget
{
  public BTextEditorPane() { add("editor", new BTextEditor()); }

  public BTextEditor getEditor() { return (BTextEditor)get("editor"); }

  public int getVisibleColumns() { return columns; }
  /**
   * Only stored; the host pane sizes its editor by these.
   */
  public void setVisibleColumns(int columns) { this.columns = columns; }

  public int getVisibleRows() { return rows; }
  public void setVisibleRows(int rows) { this.rows = rows; }

  private int columns = 40;
  private int rows = 1;
}
