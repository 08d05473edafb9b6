// Stand-in for the host's javax.baja.nav.NavEvent (host API not available here).
package javax.baja.nav;

import javax.baja.naming.BOrd;
import javax.baja.sys.Context;

/** A child node added to or removed from the nav tree under a parent ord. */
public class NavEvent
{
  public static final int ADDED = 1;
  public static final int REMOVED = 2;

  private final int id;
  private final BOrd parentOrd;
  private final String childName;

  private NavEvent(int id, BOrd parentOrd, String childName) { this.id = id; this.parentOrd = parentOrd; this.childName = childName; }

  public static NavEvent makeAdded(BOrd parentOrd, String childName, Context cx) { return new NavEvent(ADDED, parentOrd, childName); }
  public static NavEvent makeRemoved(BOrd parentOrd, String childName, Context cx) { return new NavEvent(REMOVED, parentOrd, childName); }

  public int getId() { return id; }
  public BOrd getParentOrd() { return parentOrd; }
  public String getChildName() { return childName; }
}
