// Stand-in for the host's javax.baja.schedule.BNumericSchedule (host API not available here).
package javax.baja.schedule;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A weekly schedule of numeric values (the numeric slots of BControlSchedule). */
public class BNumericSchedule extends BWeeklySchedule
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericSchedule.class);
}
