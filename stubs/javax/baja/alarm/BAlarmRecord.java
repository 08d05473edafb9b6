// Stand-in for the host's javax.baja.alarm.BAlarmRecord (host API not available here).
package javax.baja.alarm;

import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

/** One alarm: when, from where, the transition and its data (alarmData facets). */
public class BAlarmRecord extends BStruct
{
  public static final Property timestamp = newProperty(0, BAbsTime.NULL, null);
  public static final Property uuid = newProperty(0, BUuid.DEFAULT, null);
  public static final Property source = newProperty(0, BOrdList.DEFAULT, null);
  public static final Property alarmTransition = newProperty(0, BDynamicEnum.DEFAULT, null);
  public static final Property ackRequired = newProperty(0, true, null);
  public static final Property priority = newProperty(0, 255, null);
  public static final Property lastUpdate = newProperty(0, BAbsTime.NULL, null);
  public static final Property alarmData = newProperty(0, BFacets.NULL, null);

  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  public BUuid getUuid() { return (BUuid)get(uuid); }
  public BOrdList getSource() { return (BOrdList)get(source); }
  public BEnum getAlarmTransition() { return (BEnum)get(alarmTransition); }
  public boolean getAckRequired() { return getBoolean(ackRequired); }
  public int getPriority() { return getInt(priority); }
  public BAbsTime getLastUpdate() { return (BAbsTime)get(lastUpdate); }
  public BFacets getAlarmData() { return (BFacets)get(alarmData); }

  /** The "alarmValue" entry of the alarm data, or null. */
  public BObject getAlarmValue() { return getAlarmData().get("alarmValue"); }

  public String toSummaryString() { return getTimestamp() + " " + getSource() + " " + getAlarmTransition() + " " + getAlarmData(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmRecord.class);
}
