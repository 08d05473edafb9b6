// Stand-in for the host's javax.baja.alarm.ext.BAlarmSourceExt (host API not available here).
package javax.baja.alarm.ext;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The alarm extension of a control point: its algorithms and the state they give. */
public class BAlarmSourceExt extends BComponent
{
  public static final Property alarmState = newProperty(Flags.READONLY | Flags.TRANSIENT, BAlarmState.normal, null);
  public static final Property offnormalAlgorithm = newProperty(0, new BOffnormalAlgorithm(), null);
  public static final Property faultAlgorithm = newProperty(0, new BFaultAlgorithm(), null);

  public BAlarmState getAlarmState() { return (BAlarmState)get(alarmState); }
  public BOffnormalAlgorithm getOffnormalAlgorithm() { return (BOffnormalAlgorithm)get(offnormalAlgorithm); }
  public BFaultAlgorithm getFaultAlgorithm() { return (BFaultAlgorithm)get(faultAlgorithm); }

  /** The control point this extension sits on, or null. */
  public BControlPoint getParentPoint()
  {
    BComplex p = getParent();
    return p instanceof BControlPoint ? (BControlPoint)p : null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmSourceExt.class);
}
