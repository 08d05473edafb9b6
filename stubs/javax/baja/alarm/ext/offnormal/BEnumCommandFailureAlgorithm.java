// Stand-in for the host's javax.baja.alarm.ext.offnormal.BEnumCommandFailureAlgorithm (host API not available here).
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Offnormal when the feedback value differs from the commanded value. */
public class BEnumCommandFailureAlgorithm extends BOffnormalAlgorithm
{
  public static final Property feedbackValue = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public BStatusEnum getFeedbackValue() { return (BStatusEnum)get(feedbackValue); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumCommandFailureAlgorithm.class);
}
