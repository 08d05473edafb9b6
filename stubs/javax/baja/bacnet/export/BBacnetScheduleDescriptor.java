// Stand-in base of the host's BACnet schedule descriptors (javax.baja.bacnet.export; host API not available here).
package javax.baja.bacnet.export;

import java.util.ArrayList;
import java.util.List;

import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.bacnet.services.confirmed.ReadRangeAck;
import com.tridium.bacnet.services.error.NChangeListError;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetListOf;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ChangeListError;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RangeData;
import javax.baja.bacnet.io.RangeReference;
import javax.baja.naming.BOrd;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/**
 * Exports a weekly schedule (scheduleOrd) as a BACnet Schedule object (type 17). Present_Value is the
 * schedule's out value; it may be written only while Out_Of_Service, and then goes to the schedule's
 * "in" (override) input. List_Of_Object_Property_References is listOfObjectPropertyReferences.
 */
public abstract class BBacnetScheduleDescriptor extends BComponent implements BIBacnetExportObject, BacnetPropertyListProvider
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property scheduleOrd = newProperty(0, BOrd.NULL, null);
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.make(17), null);
  public static final Property objectName = newProperty(0, "", null);
  public static final Property description = newProperty(0, "", null);
  public static final Property outOfService = newProperty(0, false, null);
  public static final Property listOfObjectPropertyReferences = newProperty(0, new BBacnetListOf(), null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public BOrd getScheduleOrd() { return (BOrd)get(scheduleOrd); }
  public void setScheduleOrd(BOrd v) { set(scheduleOrd, v, null); }
  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public String getObjectName() { String n = getString(objectName); return n.isEmpty() && getSchedule() != null ? getSchedule().getName() : n; }
  public String getDescription() { return getString(description); }
  public boolean getOutOfService() { return getBoolean(outOfService); }
  public BBacnetListOf getListOfObjectPropertyReferences() { return (BBacnetListOf)get(listOfObjectPropertyReferences); }

  /** The schedule scheduleOrd resolves to, else null. */
  public BWeeklySchedule getSchedule()
  {
    try
    {
      BObject o = getScheduleOrd().isNull() ? null : getScheduleOrd().get(this);
      return o instanceof BWeeklySchedule ? (BWeeklySchedule)o : null;
    }
    catch (RuntimeException e) { return null; }
  }

  public BObject getObject() { return getSchedule(); }
  public BOrd getObjectOrd() { return getScheduleOrd(); }
  public void setObjectOrd(BOrd ord, Context cx) { set(scheduleOrd, ord, cx); }
  public boolean isFatalFault() { return getSchedule() == null; }

  /**
   * Effective_Period, Weekly_Schedule, Exception_Schedule and Schedule_Default are listed as
   * required, but readProperty has no case for them, so in this stub a read of any of them falls
   * to the default branch and gives an unknown-property error, whereas the host's schedule
   * descriptor returns the schedule's weekly and exception entries.
   */
  private static final int[] REQUIRED = { 75, 77, 79, 85, 32, 123, 38, 174, 54, 111, 103, 81 };

  public int[] getPropertyList() { return BacnetPropertyList.makePropertyList(new int[][] { REQUIRED, { 28 } }); }

  public PropertyValue readProperty(PropertyReference ref) { return readProperty(ref.getPropertyId(), ref.getPropertyArrayIndex()); }

  public PropertyValue[] readPropertyMultiple(PropertyReference[] refs)
  {
    List<PropertyValue> l = new ArrayList<>();
    for (PropertyReference r : refs) l.add(readProperty(r.getPropertyId(), r.getPropertyArrayIndex()));
    return l.toArray(new PropertyValue[0]);
  }

  public RangeData readRange(RangeReference ref) { return new ReadRangeAck(2, 22); }

  public ErrorType writeProperty(PropertyValue v) throws BacnetException
  {
    return writeProperty(v.getPropertyId(), v.getPropertyArrayIndex(), v.getPropertyValue(), v.getPriority());
  }

  public ChangeListError addListElements(PropertyValue v) { return new NChangeListError(8, new NErrorType(2, 40), 0); }
  public ChangeListError removeListElements(PropertyValue v) { return new NChangeListError(9, new NErrorType(2, 40), 0); }

  static byte[] encode(BValue v)
  {
    if (v instanceof BBoolean) return AsnUtil.toAsnEnumerated(((BBoolean)v).getBoolean());
    if (v instanceof BEnum) return AsnUtil.toAsnUnsigned(((BEnum)v).getOrdinal());
    if (v instanceof BNumber) return AsnUtil.toAsnReal(((BNumber)v).getDouble());
    if (v instanceof BString) return AsnUtil.toAsnCharacterString(((BString)v).getString());
    return AsnUtil.toAsnNull();
  }

  protected PropertyValue readProperty(int pId, int ndx)
  {
    BWeeklySchedule s = getSchedule();
    if (ndx >= 0 && pId != 371) return new NReadPropertyResult(pId, ndx, new NErrorType(2, 50));
    switch (pId)
    {
      case 75: return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnObjectId(getObjectId()));
      case 77: return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnCharacterString(getObjectName()));
      case 79: return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(17));
      case 28: return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnCharacterString(getDescription()));
      case 85:
        if (s == null) return new NReadPropertyResult(pId, ndx, new NErrorType(1, 31));
        return new NReadPropertyResult(pId, ndx, encode(((BStatusValue)s.get("out")).getValueValue()));
      case 54: return new NReadPropertyResult(pId, ndx, AsnUtil.toAsn(getListOfObjectPropertyReferences()));
      case 81: return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnBoolean(getOutOfService()));
      case 103: return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(s == null ? 7 : 0));
      case 111:
        BStatus st = s == null ? BStatus.fault : ((BStatusValue)s.get("out")).getStatus();
        com.tridium.bacnet.asn.AsnOutputStream o = new com.tridium.bacnet.asn.AsnOutputStream();
        o.writeBitString(javax.baja.bacnet.datatypes.BBacnetBitString.make(
          new boolean[] { st.isAlarm(), st.isFault(), st.isOverridden(), getOutOfService() }));
        return new NReadPropertyResult(pId, ndx, o.toByteArray());
      case 371: return readPropertyList(ndx);
      default: return new NReadPropertyResult(pId, ndx, new NErrorType(2, 32));
    }
  }

  protected ErrorType writeProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
  {
    if (ndx >= 0) return new NErrorType(2, 50);
    switch (pId)
    {
      case 77: setString(objectName, AsnUtil.fromAsnCharacterString(val), null); return null;
      case 28: setString(description, AsnUtil.fromAsnCharacterString(val), null); return null;
      case 81: setBoolean(outOfService, AsnUtil.fromAsnBoolean(val), BLocalBacnetDevice.getBacnetContext()); return null;
      case 85:
        BWeeklySchedule s = getSchedule();
        if (s == null) return new NErrorType(1, 31);
        if (!getOutOfService()) return new NErrorType(2, 40);
        BStatusValue in = (BStatusValue)s.get("in").newCopy();
        Object v = AsnUtil.asnToValue(val);
        BValue cur = in.getValueValue();
        BValue nv = cur instanceof BBoolean && v instanceof BEnum ? BBoolean.make(((BEnum)v).getOrdinal() != 0)
          : cur instanceof BEnum && v instanceof javax.baja.bacnet.datatypes.BBacnetUnsigned
            ? javax.baja.sys.BDynamicEnum.make(((javax.baja.bacnet.datatypes.BBacnetUnsigned)v).getInt(), ((BEnum)cur).getRange())
          : cur instanceof javax.baja.sys.BDouble && v instanceof BNumber ? javax.baja.sys.BDouble.make(((BNumber)v).getDouble())
          : v instanceof BValue && ((BValue)v).getType().is(cur.getType()) ? (BValue)v : null;
        if (nv == null) return new NErrorType(2, 9);
        in.setValueValue(nv);
        in.setStatus(BStatus.ok);
        s.set("in", in, BLocalBacnetDevice.getBacnetContext());
        return null;
      default: return new NErrorType(2, pId == 75 || pId == 79 || pId == 54 || pId == 111 || pId == 103 || pId == 371 ? 40 : 32);
    }
  }
}
