// Stand-in for the host's javax.baja.util.BNotification (host API not available here).
package javax.baja.util;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A notification for user interfaces, carrying its data as dynamic properties. raise() records it;
 * getRaised() lists what was raised (oldest first, at most 100).
 */
public class BNotification extends BComponent
{
  private static final List<BNotification> RAISED = new ArrayList<>();

  public void raise(boolean toAll)
  {
    synchronized (RAISED)
    {
      if (RAISED.size() == 100) RAISED.remove(0);
      RAISED.add(this);
    }
  }

  public static BNotification[] getRaised() { synchronized (RAISED) { return RAISED.toArray(new BNotification[0]); } }

  public static final Type TYPE = Sys.loadType(BNotification.class);
  public Type getType() { return TYPE; }
}
