// Stand-in for the host's com.tridium.bacnet.BacUtil (host API not available here).
package com.tridium.bacnet;

import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public final class BacUtil
{
  private BacUtil() {}

  /** Writes a BACnet Object_Name (CharacterString) into the property; an empty name is out of range. */
  public static ErrorType setObjectName(BComponent object, Property nameProperty, byte[] value) throws AsnException
  {
    String name = AsnUtil.fromAsnCharacterString(value);
    if (name.isEmpty()) return new NErrorType(2, 37);
    object.setString(nameProperty, name, null);
    return null;
  }
}
