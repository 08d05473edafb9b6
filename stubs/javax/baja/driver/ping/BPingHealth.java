// Stand-in for the host's javax.baja.driver.ping.BPingHealth (host API not available here).
package javax.baja.driver.ping;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** When a device last answered a ping and when it last failed. */
public class BPingHealth extends BStruct
{
  public static final Property down = newProperty(Flags.READONLY, false, null);
  public static final Property lastOkTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property lastFailTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property lastFailCause = newProperty(Flags.READONLY, "", null);

  public boolean getDown() { return getBoolean(down); }
  public BAbsTime getLastOkTime() { return (BAbsTime)get(lastOkTime); }
  public BAbsTime getLastFailTime() { return (BAbsTime)get(lastFailTime); }

  public void ok()
  {
    setBoolean(down, false, null);
    set(lastOkTime, BAbsTime.now(), null);
  }

  public void fail(String cause)
  {
    setBoolean(down, true, null);
    set(lastFailTime, BAbsTime.now(), null);
    setString(lastFailCause, cause == null ? "" : cause, null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPingHealth.class);
}
