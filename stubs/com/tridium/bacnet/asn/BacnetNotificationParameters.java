// Stand-in for the host's com.tridium.bacnet.asn.BacnetNotificationParameters (host API not available here).
package com.tridium.bacnet.asn;

/** The event values of an event notification; each kind encodes under its own choice tag. */
public abstract class BacnetNotificationParameters
{
  public abstract void writeEncoded(AsnOutputStream out);
}
