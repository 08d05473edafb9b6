// Stand-in for the host's com.tridium.bacnet.stack.server.object.BBacnetObjectCreator (host API not available here).
package com.tridium.bacnet.stack.server.object;

import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.stack.server.BBacnetExportTable;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

/**
 * Serves CreateObject for the object types it supports (placed in the export table): makes the
 * export object, writes the initial values, and adds it to the table.
 */
public abstract class BBacnetObjectCreator extends BComponent
{
  public abstract boolean isObjectTypeSupported(int objectType);

  /** A new export object for the id (the instance may be unconfigured), or null when none can be made. */
  public abstract BIBacnetExportObject createObject(BBacnetObjectIdentifier objectId);

  protected abstract int[] getSupportedInitialValue();
  protected abstract int[] getSupportedProperty();

  public boolean supportsInitialValue(int propertyId)
  {
    for (int p : getSupportedInitialValue()) if (p == propertyId) return true;
    return false;
  }

  public ErrorType writeInitialValue(BIBacnetExportObject exportDescriptor, PropertyValue propertyValue) throws BacnetException
  {
    return exportDescriptor.writeProperty(propertyValue);
  }

  public ErrorType exportObject(BBacnetExportTable table, BIBacnetExportObject exportDescriptor)
  {
    if (!(exportDescriptor instanceof BValue)) return new NErrorType(1, 36);
    table.add(null, (BValue)exportDescriptor);
    return null;
  }
}
