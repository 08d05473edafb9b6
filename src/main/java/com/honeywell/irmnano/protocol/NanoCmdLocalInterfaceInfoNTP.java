package com.honeywell.irmnano.protocol;

import java.nio.charset.StandardCharsets;

/**
 * Network time server setting: the server address as UTF-8 bytes.
 * <p>
 * Derived from BNetworkTimeServerConfiguration, which sends it with interface type 4 (request type
 * 1 when the address is cleared), appends the terminating NUL to the address itself, and reads the
 * same interface back as the UTF-8 bytes of the address with that NUL removed.
 */
public class NanoCmdLocalInterfaceInfoNTP implements INanoCmdLocalInterfaceInfoStruct
{
  private String address = "";

  public void setAddress(String address)
  {
    this.address = address;
  }

  @Override
  public byte[] encode()
  {
    // No NUL is appended here, because the caller adds it. Null and empty both give an empty
    // block.
    return this.address == null ? new byte[0] : this.address.getBytes(StandardCharsets.UTF_8);
  }
}
