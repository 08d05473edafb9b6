// Stand-in for the host's javax.baja.bacnet.export.BBacnetPointDescriptor (host API not available here).
package javax.baja.bacnet.export;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.bacnet.stack.server.BBacnetExportTable;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.bacnet.enums.BBacnetReliability;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.ChangeListError;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RangeData;
import javax.baja.bacnet.io.RangeReference;
import javax.baja.bacnet.io.RejectException;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;
import javax.baja.units.BUnit;

/**
 * Exports a control point (pointOrd) as a BACnet object. The value kind follows the point: numeric
 * points are analog (REAL), boolean points binary (ENUMERATED 0/1), enum points multi-state (Unsigned =
 * the ordinal). Present_Value may be written at a priority (commandable descriptors: into the point's
 * in1..in16, kept in the descriptor's "bacnetValueInN" slots, NULL relinquishes) or while Out_Of_Service
 * (into the point's BOutOfServiceExt); otherwise writing it is denied.
 */
public abstract class BBacnetPointDescriptor extends BComponent implements BIBacnetExportObject, BacnetPropertyListProvider
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property faultCause = newProperty(0, "", null);
  public static final Property pointOrd = newProperty(0, BOrd.NULL, null);
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property objectName = newProperty(0, "", null);
  public static final Property description = newProperty(0, "", null);
  public static final Property reliability = newProperty(0, BBacnetReliability.noFaultDetected, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public BOrd getPointOrd() { return (BOrd)get(pointOrd); }
  public void setPointOrd(BOrd v) { set(pointOrd, v, null); }
  /** Until an id is given: this object type with an unconfigured instance. */
  public BBacnetObjectIdentifier getObjectId()
  {
    BBacnetObjectIdentifier id = (BBacnetObjectIdentifier)get(objectId);
    return id.equals(BBacnetObjectIdentifier.DEFAULT) ? BBacnetObjectIdentifier.make(getBacnetObjectType()) : id;
  }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public String getObjectName() { String n = getString(objectName); return n.isEmpty() && getPoint() != null ? getPoint().getName() : n; }
  public void setObjectName(String v) { setString(objectName, v, null); }
  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }
  public BEnum getReliability() { return (BEnum)get(reliability); }
  public void setReliability(BEnum v) { set(reliability, v, null); }

  /** The BACnet object type of this descriptor. */
  protected abstract int getBacnetObjectType();

  // ---------------------------------------------------------------- the exported point

  public BControlPoint getPoint() { return getPoint(true); }

  /** The point pointOrd resolves to; null when it resolves to none (validation marks that a fault). */
  public BControlPoint getPoint(boolean validate)
  {
    BObject o;
    try { o = getPointOrd().isNull() ? null : getPointOrd().get(this); }
    catch (RuntimeException e) { o = null; }
    BControlPoint p = o instanceof BControlPoint ? (BControlPoint)o : null;
    if (validate && p == null && !getPointOrd().isNull()) setStatus(BStatus.makeFault(getStatus(), true));
    return p;
  }

  public BObject getObject() { return getPoint(false); }
  public BOrd getObjectOrd() { return getPointOrd(); }
  public void setObjectOrd(BOrd ord, Context cx) { set(pointOrd, ord, cx); }
  public boolean isFatalFault() { return getPoint(false) == null; }

  public BAlarmSourceExt getAlarmExt()
  {
    BControlPoint p = getPoint(false);
    BAlarmSourceExt[] a = p == null ? new BAlarmSourceExt[0] : p.getChildren(BAlarmSourceExt.class);
    return a.length == 0 ? null : a[0];
  }

  /** Commandable objects take Present_Value writes at a priority. */
  public boolean isCommandable() { return false; }

  public BOutOfServiceExt getOosExt()
  {
    BControlPoint p = getPoint(false);
    BOutOfServiceExt[] a = p == null ? new BOutOfServiceExt[0] : p.getChildren(BOutOfServiceExt.class);
    return a.length == 0 ? null : a[0];
  }

  boolean isOutOfService() { BOutOfServiceExt x = getOosExt(); return x != null && x.getOutOfService(); }

  // ---------------------------------------------------------------- lifecycle hooks

  private Subscriber pointWatch;
  private BStatus lastPointStatus;

  /** Takes an instance number if it has none, and watches the point's status (statusChanged). */
  public void started() throws Exception
  {
    if (getParent() instanceof BBacnetExportTable) ((BBacnetExportTable)getParent()).assignInstance(this);
    BControlPoint p = getPoint(false);
    if (p == null) return;
    lastPointStatus = p.getStatus();
    pointWatch = new Subscriber()
    {
      public void event(BComponentEvent e)
      {
        if (e.getId() != BComponentEvent.PROPERTY_CHANGED || !p.getOutProperty().getName().equals(e.getSlotName())) return;
        if (p.getStatus().equals(lastPointStatus)) return;
        lastPointStatus = p.getStatus();
        statusChanged();
      }
    };
    pointWatch.subscribe(p);
  }

  public void stopped() throws Exception
  {
    if (pointWatch != null) pointWatch.unsubscribeAll();
    pointWatch = null;
  }

  /** The point's status changed. */
  public void statusChanged() { validate(); }

  /** Sets the reliability from the point's status. */
  protected void validate()
  {
    BControlPoint p = getPoint(false);
    setReliability(p != null && p.getStatus().isFault() ? BBacnetReliability.unreliableOther : BBacnetReliability.noFaultDetected);
  }

  // ---------------------------------------------------------------- values of the point

  BStatusValue outValue()
  {
    BControlPoint p = getPoint();
    return p == null ? null : p.getOutStatusValue();
  }

  /** The present value (out of service: the extension's value). */
  byte[] encodePresentValue()
  {
    BStatusValue out = outValue();
    BValue v = out == null ? null : out.getValueValue();
    if (isOutOfService()) v = getOosExt().getPresentValue();
    return encodeValue(v);
  }

  byte[] encodeValue(BValue v)
  {
    if (v instanceof BBoolean) return AsnUtil.toAsnEnumerated(((BBoolean)v).getBoolean() ? 1 : 0);
    if (v instanceof BEnum) return AsnUtil.toAsnUnsigned(((BEnum)v).getOrdinal());
    if (v instanceof javax.baja.sys.BNumber) return AsnUtil.toAsnReal(((javax.baja.sys.BNumber)v).getDouble());
    return AsnUtil.toAsnNull();
  }

  /** Decodes a written value to the point's value type. */
  BValue decodeValue(byte[] val) throws AsnException
  {
    BControlPoint p = getPoint();
    if (p instanceof BBooleanPoint) return BBoolean.make(AsnUtil.fromOnlyBinaryPv(val));
    if (p instanceof BEnumPoint)
    {
      int ord = AsnUtil.fromAsnUnsignedInt(val);
      BEnumRange r = range();
      if (!r.isNull() && !r.isOrdinal(ord)) throw new javax.baja.bacnet.io.OutOfRangeException("no state " + ord);
      return BDynamicEnum.make(ord, r);
    }
    Object v = AsnUtil.asnToValue(val);
    if (v instanceof javax.baja.sys.BNumber) return BDouble.make(((javax.baja.sys.BNumber)v).getDouble());
    if (v instanceof javax.baja.bacnet.datatypes.BBacnetUnsigned) return BDouble.make(((javax.baja.bacnet.datatypes.BBacnetUnsigned)v).getLong());
    throw new AsnException("not a numeric value");
  }

  BEnumRange range()
  {
    BControlPoint p = getPoint(false);
    Object r = p == null ? null : p.getFacets().get(BFacets.RANGE);
    if (r instanceof BEnumRange) return (BEnumRange)r;
    BStatusValue out = outValue();
    return out instanceof BStatusEnum ? ((BStatusEnum)out).getValue().getRange() : BEnumRange.NULL;
  }

  BStatusValue makeStatusValue(BValue v)
  {
    BControlPoint p = getPoint();
    if (p instanceof BBooleanPoint) return new BStatusBoolean(v != null && ((BBoolean)v).getBoolean(), v == null ? BStatus.nullStatus : BStatus.ok);
    if (p instanceof BEnumPoint) return new BStatusEnum(v == null ? BDynamicEnum.make(0, range()) : (BEnum)v, v == null ? BStatus.nullStatus : BStatus.ok);
    return new BStatusNumeric(v == null ? 0 : ((BDouble)v).getDouble(), v == null ? BStatus.nullStatus : BStatus.ok);
  }

  boolean isAnalog() { BControlPoint p = getPoint(false); return !(p instanceof BBooleanPoint) && !(p instanceof BEnumPoint); }

  // ---------------------------------------------------------------- BIBacnetExportObject

  public PropertyValue readProperty(PropertyReference ref) throws RejectException
  {
    return readProperty(ref.getPropertyId(), ref.getPropertyArrayIndex());
  }

  public PropertyValue[] readPropertyMultiple(PropertyReference[] refs) throws RejectException
  {
    List<PropertyValue> l = new ArrayList<>();
    for (PropertyReference r : refs)
    {
      int id = r.getPropertyId();
      if (id == 8 || id == 105 || id == 80)
      {
        for (int p : id == 80 ? optionalProps() : id == 105 ? requiredProps() : getPropertyList()) l.add(readProperty(p, -1));
        if (id == 8) for (int p : new int[] { 75, 77, 79 }) l.add(0, readProperty(p, -1));
      }
      else l.add(readProperty(id, r.getPropertyArrayIndex()));
    }
    return l.toArray(new PropertyValue[0]);
  }

  public RangeData readRange(RangeReference ref) throws RejectException
  {
    return new com.tridium.bacnet.services.confirmed.ReadRangeAck(2, 22);       // property is not a list
  }

  public ErrorType writeProperty(PropertyValue v) throws BacnetException
  {
    return writeProperty(v.getPropertyId(), v.getPropertyArrayIndex(), v.getPropertyValue(), v.getPriority());
  }

  public ChangeListError addListElements(PropertyValue v) throws BacnetException
  {
    return new com.tridium.bacnet.services.error.NChangeListError(8, new NErrorType(2, 22), 0);
  }

  public ChangeListError removeListElements(PropertyValue v) throws BacnetException
  {
    return new com.tridium.bacnet.services.error.NChangeListError(9, new NErrorType(2, 22), 0);
  }

  // ---------------------------------------------------------------- property list

  int[] requiredProps()
  {
    List<Integer> l = new ArrayList<>(List.of(75, 77, 79, 85, 111, 36, 81));
    BControlPoint p = getPoint(false);
    if (isAnalog()) l.add(117);
    if (p instanceof BEnumPoint) l.add(74);
    if (isCommandable()) { l.add(87); l.add(104); }
    return l.stream().mapToInt(Integer::intValue).toArray();
  }

  int[] optionalProps()
  {
    Vector<Object> v = new Vector<>();
    addOptionalProps(v);
    int[] r = new int[v.size()];
    for (int i = 0; i < r.length; i++) r[i] = v.get(i) instanceof BEnum ? ((BEnum)v.get(i)).getOrdinal() : ((Number)v.get(i)).intValue();
    return r;
  }

  /** Adds the optional properties (as BEnum property ids) this object serves. */
  protected void addOptionalProps(Vector v)
  {
    v.add(BDynamicEnum.make(28));
    v.add(BDynamicEnum.make(103));
    if (getPoint(false) instanceof BEnumPoint) v.add(BDynamicEnum.make(110));
    if (getPoint(false) instanceof BBooleanPoint) { v.add(BDynamicEnum.make(4)); v.add(BDynamicEnum.make(46)); }
  }

  public int[] getPropertyList() { return BacnetPropertyList.makePropertyList(new int[][] { requiredProps(), optionalProps() }); }

  // ---------------------------------------------------------------- read

  static PropertyValue error(int pId, int ndx, int cls, int code) { return new NReadPropertyResult(pId, ndx, new NErrorType(cls, code)); }

  protected PropertyValue readProperty(int pId, int ndx)
  {
    if (ndx >= 0 && pId != 87 && pId != 371 && pId != 110) return error(pId, ndx, 2, 50);
    switch (pId)
    {
      case 75: return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnObjectId(getObjectId()));
      case 77: return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnCharacterString(getObjectName()));
      case 79: return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(getObjectId().getObjectType()));
      case 85:
        if (getPoint() == null) return error(pId, ndx, 1, 31);
        return new NReadPropertyResult(pId, ndx, encodePresentValue());
      case 111: return new NReadPropertyResult(pId, ndx, statusFlags());
      case 36:
        BStatusValue out = outValue();
        return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(out != null && out.getStatus().isFault() ? 1 : 0));
      case 81: return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnBoolean(isOutOfService()));
      case 103: validate(); return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(getReliability()));
      case 87: return isCommandable() ? readPriorityArray(ndx) : error(pId, ndx, 2, 32);
      case 371: return readPropertyList(ndx);
      case 117:
        if (!isAnalog()) return error(pId, ndx, 2, 32);
        BControlPoint p = getPoint();
        Object u = p == null ? null : p.getFacets().get(BFacets.UNITS);
        return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(BBacnetEngineeringUnits.make(u instanceof BUnit ? (BUnit)u : null)));
      case 74:
        if (!(getPoint() instanceof BEnumPoint)) return error(pId, ndx, 2, 32);
        return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnUnsigned(range().getOrdinals().length));
      default: return readOptionalProperty(pId, ndx);
    }
  }

  byte[] statusFlags()
  {
    BStatusValue out = outValue();
    BStatus s = out == null ? BStatus.fault : out.getStatus();
    AsnOutputStream o = new AsnOutputStream();
    o.writeBitString(BBacnetBitString.make(new boolean[] { s.isAlarm(), s.isFault() || s.isDown(), s.isOverridden(), isOutOfService() }));
    return o.toByteArray();
  }

  PropertyValue readPriorityArray(int ndx)
  {
    BControlPoint p = getPoint();
    if (p == null || p.getProperty("in1") == null) return error(87, ndx, 2, 32);
    if (ndx == 0) return new NReadPropertyResult(87, ndx, AsnUtil.toAsnUnsigned(16));
    if (ndx > 16) return error(87, ndx, 2, 42);
    AsnOutputStream o = new AsnOutputStream();
    for (int level = ndx < 0 ? 1 : ndx; level <= (ndx < 0 ? 16 : ndx); level++)
    {
      BStatusValue in = (BStatusValue)p.get("in" + level);
      o.write(in.getStatus().isNull() ? AsnUtil.toAsnNull() : encodeValue(in.getValueValue()));
    }
    return new NReadPropertyResult(87, ndx, o.toByteArray());
  }

  protected PropertyValue readOptionalProperty(int pId, int ndx)
  {
    BControlPoint p = getPoint(false);
    switch (pId)
    {
      case 28: return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnCharacterString(getDescription()));
      case 104:
        if (!isCommandable() || p == null || p.getProperty("fallback") == null) break;
        return new NReadPropertyResult(pId, ndx, encodeValue(((BStatusValue)p.get("fallback")).getValueValue()));
      case 110:
        if (!(p instanceof BEnumPoint)) break;
        int[] ords = range().getOrdinals();
        if (ndx == 0) return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnUnsigned(ords.length));
        if (ndx > ords.length) return error(pId, ndx, 2, 42);
        AsnOutputStream o = new AsnOutputStream();
        for (int i = ndx < 0 ? 0 : ndx - 1; i < (ndx < 0 ? ords.length : ndx); i++)
          o.writeCharacterString(range().getDisplayTag(ords[i], null));
        return new NReadPropertyResult(pId, ndx, o.toByteArray());
      case 4: case 46:
        if (!(p instanceof BBooleanPoint)) break;
        String text = p.getFacets().gets(pId == 4 ? BFacets.TRUE_TEXT : BFacets.FALSE_TEXT, pId == 4 ? "true" : "false");
        return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnCharacterString(text));
      default: break;
    }
    return error(pId, ndx, 2, 32);
  }

  // ---------------------------------------------------------------- write

  protected ErrorType writeProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
  {
    if (ndx >= 0 && pId != 87) return new NErrorType(2, 50);
    try
    {
      switch (pId)
      {
        case 75: case 79: case 111: case 36: case 87: case 371: case 74: case 103: case 117:
          return new NErrorType(2, 40);
        case 77:
          String n = AsnUtil.fromAsnCharacterString(val);
          if (n.isEmpty()) return new NErrorType(2, 37);
          setObjectName(n);
          return null;
        case 81:
          BOutOfServiceExt x = getOosExt();
          if (x == null) return new NErrorType(2, 40);
          x.setBoolean(BOutOfServiceExt.outOfService, AsnUtil.fromAsnBoolean(val), BLocalBacnetDevice.getBacnetContext());
          return null;
        case 85:
          return writePresentValue(val, pri);
        default:
          return writeOptionalProperty(pId, ndx, val, pri);
      }
    }
    catch (javax.baja.bacnet.io.OutOfRangeException e) { return new NErrorType(2, 37); }
    catch (AsnException | ClassCastException e) { return new NErrorType(2, 9); }
  }

  ErrorType writePresentValue(byte[] val, int pri) throws AsnException
  {
    BControlPoint p = getPoint();
    if (p == null) return new NErrorType(1, 31);
    AsnInputStream in = new AsnInputStream();
    in.setBuffer(val);
    boolean relinquish = in.peekTag() == 0;
    if (isCommandable() && p.getProperty("in1") != null)
    {
      int level = pri < 0 ? 16 : pri;
      if (level < 1 || level > 16) return new NErrorType(2, 37);
      BStatusValue v = makeStatusValue(relinquish ? null : decodeValue(val));
      String slot = "bacnetValueIn" + level;
      if (get(slot) == null) add(slot, v.newCopy()); else set(slot, v.newCopy());
      p.set("in" + level, v, BLocalBacnetDevice.getBacnetContext());
      p.doExecute();
      return null;
    }
    if (!isOutOfService()) return new NErrorType(2, 40);
    if (relinquish) return new NErrorType(2, 9);
    getOosExt().set(BOutOfServiceExt.presentValue, decodeValue(val), BLocalBacnetDevice.getBacnetContext());
    return null;
  }

  protected ErrorType writeOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
  {
    BControlPoint p = getPoint(false);
    switch (pId)
    {
      case 28:
        setDescription(AsnUtil.fromAsnCharacterString(val));
        return null;
      case 104:
        if (!isCommandable() || p == null || p.getProperty("fallback") == null) break;
        BStatusValue fb = makeStatusValue(decodeValue(val));
        p.set("fallback", fb, BLocalBacnetDevice.getBacnetContext());
        p.doExecute();
        return null;
      case 110: case 4: case 46:
        return new NErrorType(2, 40);
      default: break;
    }
    return new NErrorType(2, 32);
  }

  public String toString(Context cx) { return getObjectName() + " [" + getObjectId() + "]"; }
}
