// Stand-in for the host's com.tridium.bacnet.services.BacnetServicePrimitive (host API not available here).
package com.tridium.bacnet.services;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ErrorType;

/** A BACnet service request or answer; an answer is an error or carries an object id (or nothing). */
public class BacnetServicePrimitive
{
  private final ErrorType error;
  private final BBacnetObjectIdentifier objectId;

  public BacnetServicePrimitive() { this(null, null); }
  public BacnetServicePrimitive(ErrorType error) { this(error, null); }
  public BacnetServicePrimitive(BBacnetObjectIdentifier objectId) { this(null, objectId); }

  private BacnetServicePrimitive(ErrorType error, BBacnetObjectIdentifier objectId) { this.error = error; this.objectId = objectId; }

  public ErrorType getError() { return error; }
  public boolean isError() { return error != null; }
  public BBacnetObjectIdentifier getObjectId() { return objectId; }
}
