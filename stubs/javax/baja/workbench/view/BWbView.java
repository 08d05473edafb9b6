// Stand-in for the host's javax.baja.workbench.view.BWbView (host API not available here): a view showing one value.
package javax.baja.workbench.view;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.workbench.BWbPlugin;

public class BWbView extends BWbPlugin
{
  public BObject getCurrentValue() { return currentValue; }

  public void loadValue(BObject value, Context cx) throws Exception
  {
    currentValue = value;
    doLoadValue(value, cx);
  }

  public void doLoadValue(BObject value, Context cx) throws Exception {}

  /** Called when the view is closed or replaced. */
  public void deactivated() {}

  private BObject currentValue;
}
