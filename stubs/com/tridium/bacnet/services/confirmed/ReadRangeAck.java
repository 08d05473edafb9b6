// Stand-in for the host's com.tridium.bacnet.services.confirmed.ReadRangeAck (host API not available here).
package com.tridium.bacnet.services.confirmed;

import com.tridium.bacnet.asn.NErrorType;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.RangeData;

/** The answer to a ReadRange: encoded items (with result flags and count), or an error. */
public class ReadRangeAck implements RangeData
{
  private final BBacnetObjectIdentifier objectId;
  private final int propertyId;
  private final BBacnetBitString resultFlags;
  private final long itemCount;
  private final long firstSequenceNumber;
  private final byte[] itemData;
  private final ErrorType error;

  public ReadRangeAck(int errorClass, int errorCode)
  {
    // The error form fills every other field with a placeholder null, -1 or empty value, whereas a
    // BACnet ReadRange error reply carries only an error class and code.
    objectId = null; propertyId = -1; resultFlags = null; itemCount = 0; firstSequenceNumber = -1; itemData = new byte[0];
    error = new NErrorType(errorClass, errorCode);
  }

  public ReadRangeAck(BBacnetObjectIdentifier objectId, int propertyId, BBacnetBitString resultFlags, long itemCount,
                      long firstSequenceNumber, byte[] itemData)
  {
    this.objectId = objectId; this.propertyId = propertyId; this.resultFlags = resultFlags; this.itemCount = itemCount;
    this.firstSequenceNumber = firstSequenceNumber; this.itemData = itemData; this.error = null;
  }

  public BBacnetObjectIdentifier getObjectId() { return objectId; }
  public int getPropertyId() { return propertyId; }
  public BBacnetBitString getResultFlags() { return resultFlags; }
  public long getItemCount() { return itemCount; }
  public long getFirstSequenceNumber() { return firstSequenceNumber; }
  public byte[] getItemData() { return itemData; }
  public ErrorType getError() { return error; }
}
