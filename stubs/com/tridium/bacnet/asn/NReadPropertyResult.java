// Stand-in for the host's com.tridium.bacnet.asn.NReadPropertyResult (host API not available here).
package com.tridium.bacnet.asn;

import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;

/** Result of reading one property: the encoded value or an error. Also a write request value. */
public class NReadPropertyResult implements PropertyValue
{
  private final int propertyId;
  private final int index;
  private final byte[] value;
  private final ErrorType error;
  private final int priority;

  public NReadPropertyResult(int propertyId, int index, byte[] value) { this(propertyId, index, value, -1); }

  public NReadPropertyResult(int propertyId, int index, byte[] value, int priority)
  {
    this.propertyId = propertyId; this.index = index; this.value = value; this.error = null; this.priority = priority;
  }

  public NReadPropertyResult(int propertyId, int index, ErrorType error)
  {
    this.propertyId = propertyId; this.index = index; this.value = null; this.error = error; this.priority = -1;
  }

  public int getPropertyId() { return propertyId; }
  public int getPropertyArrayIndex() { return index; }
  public byte[] getPropertyValue() { return value; }
  public ErrorType getPropertyAccessError() { return error; }
  public int getPriority() { return priority; }

  public String toString()
  {
    return "property " + propertyId + (index >= 0 ? "[" + index + "]" : "") + " = "
      + (error != null ? error.toString() : javax.baja.nre.util.ByteArrayUtil.toHexString(value));
  }
}
