// Stand-in for the host's com.tridium.bacnet.datatypes.BTrendEvent (host API not available here).
package com.tridium.bacnet.datatypes;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.sys.BSimple;

/** A log datum that is no value: a log status change or a clock change (seconds). */
public final class BTrendEvent extends BSimple
{
  private final BBacnetBitString logStatus;
  private final long timeChange;

  private BTrendEvent(BBacnetBitString logStatus, long timeChange) { this.logStatus = logStatus; this.timeChange = timeChange; }

  public static BTrendEvent makeLogStatus(BBacnetBitString logStatus) { return new BTrendEvent(logStatus, 0); }
  public static BTrendEvent makeTimeChange(long timeChange) { return new BTrendEvent(null, timeChange); }

  public static final BTrendEvent DEFAULT = makeLogStatus(BBacnetBitString.emptyBitString(3));

  public boolean equals(Object o)
  {
    return o instanceof BTrendEvent && java.util.Objects.equals(((BTrendEvent)o).logStatus, logStatus) && ((BTrendEvent)o).timeChange == timeChange;
  }
  public int hashCode() { return java.util.Objects.hash(logStatus, timeChange); }
  public String toString() { return logStatus != null ? "logStatus " + logStatus : "timeChange " + timeChange; }
}
