// Stand-in for the host's javax.baja.schedule.BYearSchedule (host API not available here).
package javax.baja.schedule;

import java.time.LocalDateTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Every year (alwaysEffective) or just the given year. */
public class BYearSchedule extends BAbstractSchedule
{
  public static final Property alwaysEffective = newProperty(0, true, null);
  public static final Property year = newProperty(0, 2000, null);

  public boolean getAlwaysEffective() { return getBoolean(alwaysEffective); }
  public void setAlwaysEffective(boolean v) { setBoolean(alwaysEffective, v, null); }
  public int getYear() { return getInt(year); }
  public void setYear(int v) { setInt(year, v, null); }

  boolean isEffective(LocalDateTime t) { return getAlwaysEffective() || t.getYear() == getYear(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BYearSchedule.class);
}
