// Stand-in for the host's javax.baja.nav.BNavRoot (host API not available here).
package javax.baja.nav;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Root of the nav tree; nav events fired here go to the listeners added with addNavListener. */
public final class BNavRoot extends BObject
{
  public static final BNavRoot INSTANCE = new BNavRoot();

  private final List<Consumer<NavEvent>> listeners = new CopyOnWriteArrayList<>();

  private BNavRoot() {}

  public void addNavListener(Consumer<NavEvent> l) { listeners.add(l); }
  public void removeNavListener(Consumer<NavEvent> l) { listeners.remove(l); }

  public void fireNavEvent(NavEvent e) { for (Consumer<NavEvent> l : listeners) l.accept(e); }

  public static final Type TYPE = Sys.loadType(BNavRoot.class);
  public Type getType() { return TYPE; }
}
