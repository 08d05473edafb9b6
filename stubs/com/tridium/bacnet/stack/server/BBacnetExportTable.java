// Stand-in for the host's com.tridium.bacnet.stack.server.BBacnetExportTable (host API not available here).
package com.tridium.bacnet.stack.server;

import java.util.ArrayList;
import java.util.List;

import com.tridium.bacnet.asn.NBacnetPropertyReference;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.bacnet.services.confirmed.ReadRangeAck;
import com.tridium.bacnet.stack.server.object.BBacnetObjectCreator;
import com.tridium.bacnet.stack.server.object.BBacnetObjectDeletor;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RangeData;
import javax.baja.bacnet.io.RangeReference;
import javax.baja.bacnet.io.RejectException;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/**
 * The objects the local device serves: the BIBacnetExportObject components under this table
 * (folders included). An object added with an unconfigured instance number gets the next free one.
 * Object creators and deletors (children of this table) serve CreateObject / DeleteObject.
 */
public class BBacnetExportTable extends BComponent
{
  public List<BIBacnetExportObject> getExportObjects()
  {
    List<BIBacnetExportObject> l = new ArrayList<>();
    collect(this, l);
    return l;
  }

  private static void collect(BComponent c, List<BIBacnetExportObject> l)
  {
    for (BComponent k : c.getChildComponents())
    {
      if (k instanceof BIBacnetExportObject) l.add((BIBacnetExportObject)k);
      if (k instanceof BBacnetExportFolder) collect(k, l);
    }
  }

  public BIBacnetExportObject byObjectId(BBacnetObjectIdentifier id)
  {
    for (BIBacnetExportObject o : getExportObjects()) if (o.getObjectId().equals(id)) return o;
    return null;
  }

  /** The object id of the export object for the station object the ord resolves to, else null. */
  public BBacnetObjectIdentifier byObjectOrd(BOrd ord)
  {
    BObject target = resolve(ord, this);
    if (target == null) return null;
    for (BIBacnetExportObject o : getExportObjects())
      if (o.getObject() == target) return o.getObjectId();
    return null;
  }

  static BObject resolve(BOrd ord, BObject base)
  {
    try { return ord == null || ord.isNull() ? null : ord.get(base); }
    catch (RuntimeException e) { return null; }
  }

  public void added(Property p, Context cx)
  {
    BValue v = get(p);
    if (v instanceof BIBacnetExportObject) assignInstance((BIBacnetExportObject)v);
  }

  /** Gives an unconfigured object the lowest free instance number of its type. */
  public void assignInstance(BIBacnetExportObject o)
  {
    BBacnetObjectIdentifier id = o.getObjectId();
    if (id.getInstanceNumber() != BBacnetObjectIdentifier.UNCONFIGURED_INSTANCE_NUMBER || !(o instanceof BComplex)) return;
    int n = 0;
    while (byObjectId(BBacnetObjectIdentifier.make(id.getObjectType(), n)) != null) n++;
    Property idProp = ((BComplex)o).getProperty("objectId");
    if (idProp != null) ((BComplex)o).set(idProp, BBacnetObjectIdentifier.make(id.getObjectType(), n));
  }

  // ---------------------------------------------------------------- services

  public PropertyValue readProperty(BBacnetObjectIdentifier id, int propertyId, int index)
  {
    BIBacnetExportObject o = byObjectId(id);
    if (o == null) return new NReadPropertyResult(propertyId, index, new NErrorType(1, 31));
    try { return o.readProperty(new NBacnetPropertyReference(propertyId, index)); }
    catch (BacnetException e) { return new NReadPropertyResult(propertyId, index, new NErrorType(5, 0)); }
  }

  public RangeData readRange(BBacnetObjectIdentifier id, RangeReference range)
  {
    BIBacnetExportObject o = byObjectId(id);
    if (o == null) return new ReadRangeAck(1, 31);
    try { return o.readRange(range); }
    catch (RejectException e) { return new ReadRangeAck(5, 0); }
  }

  public ErrorType writeProperty(BBacnetObjectIdentifier id, int propertyId, int index, byte[] value, int priority)
  {
    BIBacnetExportObject o = byObjectId(id);
    if (o == null) return new NErrorType(1, 31);
    try { return o.writeProperty(new NReadPropertyResult(propertyId, index, value, priority)); }
    catch (BacnetException e) { return new NErrorType(2, 9); }
  }

  /** CreateObject: the id of the new object, or the error. */
  public Object createObject(BBacnetObjectIdentifier specifier, PropertyValue[] initialValues) throws BacnetException
  {
    BBacnetObjectCreator creator = null;
    for (BBacnetObjectCreator c : getChildren(BBacnetObjectCreator.class))
      if (c.isObjectTypeSupported(specifier.getObjectType())) creator = c;
    if (creator == null) return new NErrorType(1, 36);                   // unsupported object type
    if (specifier.getInstanceNumber() != BBacnetObjectIdentifier.UNCONFIGURED_INSTANCE_NUMBER && byObjectId(specifier) != null)
      return new NErrorType(1, 24);                                      // object identifier already exists
    // A rejected initial value or a failed write returns the bare error, whereas a BACnet
    // CreateObject error also carries the number of the first failed initial value, which this
    // stub drops.
    for (PropertyValue v : initialValues)
      if (!creator.supportsInitialValue(v.getPropertyId())) return new NErrorType(2, 40);
    BIBacnetExportObject o = creator.createObject(specifier);
    if (o == null) return new NErrorType(1, 4);                          // dynamic creation not supported
    for (PropertyValue v : initialValues)
    {
      ErrorType e = creator.writeInitialValue(o, v);
      if (e != null) return e;
    }
    ErrorType e = creator.exportObject(this, o);
    return e != null ? e : o.getObjectId();
  }

  /** DeleteObject: null on success, else the error. */
  public ErrorType deleteObject(BBacnetObjectIdentifier id)
  {
    BIBacnetExportObject o = byObjectId(id);
    if (o == null) return new NErrorType(1, 31);                         // unknown object
    BBacnetObjectDeletor deletor = null;
    for (BBacnetObjectDeletor d : getChildren(BBacnetObjectDeletor.class))
      if (d.isObjectTypeSupported(id.getObjectType())) deletor = d;
    if (deletor == null) return new NErrorType(1, 23);                   // object deletion not permitted
    ErrorType e = deletor.deleteObject(id, this);
    if (e != null) return e;
    BObject remote = resolve(deletor.getRemoteExtensionToDelete(o), (BObject)o);
    BComplex c = (BComplex)o;
    if (c.getParent() != null) c.getParent().remove(c.getPropertyInParent());
    if (remote instanceof BComplex && ((BComplex)remote).getParent() != null)
      ((BComplex)remote).getParent().remove(((BComplex)remote).getPropertyInParent());
    return null;
  }
}
