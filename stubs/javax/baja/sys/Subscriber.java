// Stand-in for the host's javax.baja.sys.Subscriber (host API not available here).
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

/** Receives the events (changes, adds, removes, renames, ...) of the components it subscribes to. */
public class Subscriber
{
  private final List<BComponent> components = new ArrayList<>();

  public void event(BComponentEvent event) {}

  public void subscribe(BComponent c)
  {
    if (!components.contains(c)) components.add(c);
    c.subscribe(this);
  }

  public void unsubscribe(BComponent c)
  {
    components.remove(c);
    c.unsubscribe(this);
  }

  public void unsubscribeAll()
  {
    for (BComponent c : new ArrayList<>(components)) unsubscribe(c);
  }
}
