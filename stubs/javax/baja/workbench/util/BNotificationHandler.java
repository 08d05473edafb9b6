// Stand-in for the host's javax.baja.workbench.util.BNotificationHandler (host API not available here): handles a station notification in the workbench.
package javax.baja.workbench.util;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;

public class BNotificationHandler extends BObject
{
  public void handle(BWbShell shell, BNotification notification, Context cx) {}
}
