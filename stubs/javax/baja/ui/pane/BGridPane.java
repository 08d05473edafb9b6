// Stand-in for the host's javax.baja.ui.pane.BGridPane (host API not available here): its widgets, row by row, are its properties.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

public class BGridPane extends BWidget
{
  public BGridPane() { this(2); }

  public BGridPane(int columns) { this.columns = columns; }

  public BGridPane(int columns, BWidget[] widgets)
  {
    this(columns);
    for (BWidget w : widgets) add(null, w);
  }

  public int getColumnCount() { return columns; }

  // layout only; nothing is drawn
  public void setColumnAlign(BHalign a) {}
  public void setRowAlign(BValign a) {}
  public void setHalign(BHalign a) {}
  public void setValign(BValign a) {}
  public void setColumnGap(double gap) {}
  public void setRowGap(double gap) {}
  public void setUniformColumnWidth(boolean uniform) {}

  private final int columns;
}
