// Stand-in for the host's javax.baja.workbench.BWbPlugin (host API not available here): base of workbench views and field editors.
package javax.baja.workbench;

import javax.baja.sys.Action;
import javax.baja.ui.BWidget;

public class BWbPlugin extends BWidget
{
  public static final Action actionPerformed = makeTopic();
}
