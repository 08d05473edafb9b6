// Stand-in for the host's com.tridium.bacnet.asn.NBacnetPropertyStates (host API not available here).
package com.tridium.bacnet.asn;

import javax.baja.bacnet.enums.BBacnetBinaryPv;

/** A BACnetPropertyStates choice: binary value (tag 1) or unsigned value (tag 11). */
public class NBacnetPropertyStates
{
  private final int choice;
  private final long value;

  public NBacnetPropertyStates(BBacnetBinaryPv pv) { this(pv.isActive()); }
  public NBacnetPropertyStates(boolean active) { choice = 1; value = active ? 1 : 0; }
  public NBacnetPropertyStates(int unsignedValue) { this((long)unsignedValue); }
  public NBacnetPropertyStates(long unsignedValue) { choice = 11; value = unsignedValue; }

  public void writeEncoded(AsnOutputStream out)
  {
    if (choice == 1) out.writeEnumerated(1, (int)value);
    else out.writeUnsignedInteger(choice, value);
  }
}
