/*
 * Screens confirmed BACnet service requests before the standard object handler sees them. A
 * CreateObject request for object type 29 gets an object-class, access-denied error. Every other
 * request, including CreateObject for other types, goes to the base handler unchanged.
 */
package com.honeywell.honbacnethelper.util;

import com.tridium.bacnet.services.BacnetServicePrimitive;
import com.tridium.bacnet.services.confirmed.CreateObjectRequest;
import com.tridium.bacnet.stack.server.object.BObjectHandler;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.enums.BBacnetErrorClass;
import javax.baja.bacnet.enums.BBacnetErrorCode;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Object handler that denies CreateObject requests for object type 29.
 */
@Deprecated
@NiagaraType
public class BHonObjectHandler
  extends BObjectHandler
{
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BHonObjectHandler.class);

  
  @Override
  public BacnetServicePrimitive receiveRequest(int serviceChoice,
    BacnetServicePrimitive request,BBacnetAddress sourceAddress)
  {
    // service choice 10 is CreateObject
    if(serviceChoice == 10)
    {
      // The cast is reached only for service choice 10, so requests for other services are never
      // cast to CreateObjectRequest.
      if(((CreateObjectRequest)request).getObjectType() == 29)
        return error(BBacnetErrorClass.object,
          BBacnetErrorCode.accessDenied, 0);
    }
    
    return super.receiveRequest( serviceChoice,request,sourceAddress);
  }

}
