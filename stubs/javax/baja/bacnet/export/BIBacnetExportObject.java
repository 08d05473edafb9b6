// Stand-in for the host's javax.baja.bacnet.export.BIBacnetExportObject (host API not available here).
package javax.baja.bacnet.export;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ChangeListError;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RangeData;
import javax.baja.bacnet.io.RangeReference;
import javax.baja.bacnet.io.RejectException;
import javax.baja.naming.BOrd;
import javax.baja.sys.BInterface;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;

/** A BACnet object served by the local device (kept in its export table). */
public interface BIBacnetExportObject extends BInterface
{
  BBacnetObjectIdentifier getObjectId();
  String getObjectName();

  /** The station object this BACnet object exposes, and its ord. */
  BObject getObject();
  BOrd getObjectOrd();
  void setObjectOrd(BOrd objectOrd, Context cx);

  boolean isFatalFault();

  PropertyValue readProperty(PropertyReference ref) throws RejectException;
  PropertyValue[] readPropertyMultiple(PropertyReference[] refs) throws RejectException;
  RangeData readRange(RangeReference ref) throws RejectException;

  /** Null on success, else the error. */
  ErrorType writeProperty(PropertyValue value) throws BacnetException;

  ChangeListError addListElements(PropertyValue value) throws BacnetException;
  ChangeListError removeListElements(PropertyValue value) throws BacnetException;
}
