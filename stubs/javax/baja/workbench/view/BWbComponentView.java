// Stand-in for the host's javax.baja.workbench.view.BWbComponentView (host API not available here).
package javax.baja.workbench.view;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

/** A view of a component that receives the events of the components it registers for. */
public class BWbComponentView extends BWbView
{
  /**
   * The mask is ignored here, so every event passes; Niagara passes only the kinds in the mask.
   */
  public void registerForComponentEvents(BComponent c, int mask) { events.subscribe(c); }

  public void unregisterForAllComponentEvents() { events.unsubscribeAll(); }

  public void handleComponentEvent(BComponentEvent event) {}

  private final Subscriber events = new Subscriber()
  {
    public void event(BComponentEvent event) { handleComponentEvent(event); }
  };
}
