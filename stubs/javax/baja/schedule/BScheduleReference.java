// Stand-in for the host's javax.baja.schedule.BScheduleReference (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Effective when the schedule (usually a calendar) that ref names is. */
public class BScheduleReference extends BAbstractSchedule
{
  public static final Property ref = newProperty(0, BOrd.NULL, null);

  public BOrd getRef() { return (BOrd)get(ref); }
  public void setRef(BOrd v) { set(ref, v, null); }

  boolean isEffective(LocalDateTime t)
  {
    try
    {
      BObject o = getRef().resolve(this).get();
      return o instanceof BAbstractSchedule && ((BAbstractSchedule)o).isEffective(t);
    }
    catch (RuntimeException e)
    {
      return false;
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScheduleReference.class);
}
