// Stand-in for the host's javax.baja.alarm.ext.offnormal.BBooleanCommandFailureAlgorithm (host API not available here).
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Offnormal when the feedback value differs from the commanded value. */
public class BBooleanCommandFailureAlgorithm extends BOffnormalAlgorithm
{
  public static final Property feedbackValue = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getFeedbackValue() { return (BStatusBoolean)get(feedbackValue); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanCommandFailureAlgorithm.class);
}
