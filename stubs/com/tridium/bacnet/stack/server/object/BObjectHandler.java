// Stand-in for the host's com.tridium.bacnet.stack.server.object.BObjectHandler (host API not available here).
package com.tridium.bacnet.stack.server.object;

import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.services.BacnetServicePrimitive;
import com.tridium.bacnet.services.confirmed.CreateObjectRequest;
import com.tridium.bacnet.stack.server.BBacnetExportTable;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;

/**
 * Handles the object services the local device receives (CreateObject = 10) through its export table.
 * A handler placed under the local device replaces the default one.
 */
public class BObjectHandler extends BComponent
{
  public BacnetServicePrimitive receiveRequest(int serviceChoice, BacnetServicePrimitive request, BBacnetAddress sourceAddress)
  {
    BBacnetExportTable table = getParent() instanceof BLocalBacnetDevice ? ((BLocalBacnetDevice)getParent()).getExportTable() : null;
    if (table == null || serviceChoice != 10 || !(request instanceof CreateObjectRequest))
      return new BacnetServicePrimitive(new NErrorType(5, 29));           // service request denied
    CreateObjectRequest r = (CreateObjectRequest)request;
    try
    {
      Object result = table.createObject(r.getObjectSpecifier(), r.getListOfInitialValues());
      return result instanceof ErrorType ? new BacnetServicePrimitive((ErrorType)result)
                                         : new BacnetServicePrimitive((BBacnetObjectIdentifier)result);
    }
    catch (BacnetException e)
    {
      return new BacnetServicePrimitive(new NErrorType(5, 0));
    }
  }

  /** An error answer. */
  public BacnetServicePrimitive error(BEnum errorClass, BEnum errorCode, int firstFailedElement)
  {
    return new BacnetServicePrimitive(new NErrorType(errorClass.getOrdinal(), errorCode.getOrdinal()));
  }
}
