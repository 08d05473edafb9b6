// Stand-in for the host's com.tridium.bacnet.services.BacnetConfirmedRequest (host API not available here).
package com.tridium.bacnet.services;

/** A confirmed request; the answer must fit in maxDataLength octets. */
public class BacnetConfirmedRequest extends BacnetServicePrimitive
{
  private final int maxDataLength;

  public BacnetConfirmedRequest(int maxDataLength) { this.maxDataLength = maxDataLength; }

  public int getMaxDataLength() { return maxDataLength; }
}
