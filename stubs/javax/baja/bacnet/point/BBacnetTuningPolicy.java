// Stand-in for the host's javax.baja.bacnet.point.BBacnetTuningPolicy (host API not available here).
package javax.baja.bacnet.point;

import javax.baja.driver.point.BTuningPolicy;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.sys.Property;

/** When BACnet proxy points write and how they are kept up to date (COV or polling). */
public class BBacnetTuningPolicy extends BTuningPolicy
{
  public static final Property writeOnStart = newProperty(0, true, null);
  public static final Property writeOnUp = newProperty(0, true, null);
  public static final Property writeOnEnabled = newProperty(0, true, null);
  public static final Property useCov = newProperty(0, false, null);
  public static final Property pollFrequency = newProperty(0, BPollFrequency.normal, null);

  public void setWriteOnStart(boolean v) { setBoolean(writeOnStart, v, null); }
  public void setWriteOnUp(boolean v) { setBoolean(writeOnUp, v, null); }
  public void setWriteOnEnabled(boolean v) { setBoolean(writeOnEnabled, v, null); }
  public void setUseCov(boolean v) { setBoolean(useCov, v, null); }
  public void setPollFrequency(BPollFrequency v) { set(pollFrequency, v, null); }

  /** Takes the values of the other policy's properties that this one has too. */
  public void copyFrom(BTuningPolicy other)
  {
    for (Property p : other.getPropertiesArray())
      if (getProperty(p.getName()) != null) set(p.getName(), other.get(p).newCopy());
  }
}
