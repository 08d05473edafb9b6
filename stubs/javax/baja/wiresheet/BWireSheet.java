// Stand-in for the host's javax.baja.wiresheet.BWireSheet (host API not available here).
package javax.baja.wiresheet;

import com.tridium.wiresheet.BWireSheetPane;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BToolBar;
import javax.baja.ui.util.BTitlePane;
import javax.baja.workbench.view.BWbComponentView;

/** The wire sheet view: its content is a title pane holding the sheet of the loaded component. */
public class BWireSheet extends BWbComponentView
{
  public void doLoadValue(BObject value, Context cx)
  {
    String title = value instanceof BComponent ? ((BComponent)value).getDisplayName(cx) : String.valueOf(value);
    setContent(new BTitlePane(title, new BWireSheetPane()));
  }

  public BWireSheetPane getWireSheetPane() { return (BWireSheetPane)((BTitlePane)getContent()).getContent(); }

  public BToolBar getViewToolBar() { return toolBar; }

  private final BToolBar toolBar = new BToolBar();
}
