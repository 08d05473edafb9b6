// Stand-in for the host's javax.baja.schedule.BStringSchedule (host API not available here).
package javax.baja.schedule;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A weekly schedule of text values; no caller reads its values, so it keeps the base slots. */
public class BStringSchedule extends BWeeklySchedule
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringSchedule.class);
}
