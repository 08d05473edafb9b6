package com.honeywell.irmnano.protocol;

import com.honeywell.irmnano.protocol.ip.IPAddressUPTYouAreMessage;

import javax.baja.nre.util.ByteBuffer;

/**
 * Syslog server setting: the IPv4 address (4 bytes) followed by the UDP port (2 bytes,
 * little-endian).
 * <p>
 * Derived from BSyslogServerConfiguration, which sends it and reads the same interface back with
 * the address at offsets 0..3 and the port at offset 4, and from IPPortConfigurationStruct, which
 * turns dotted addresses into bytes the same way. An empty address (sent with request type 1 to
 * clear the setting) is written as 0.0.0.0.
 */
public class NanoCmdLocalInterfaceInfoSyslogServer implements INanoCmdLocalInterfaceInfoStruct
{
  private String address = "";
  private int port;

  public void setAddress(String address)
  {
    this.address = address;
  }

  public void setPort(int port)
  {
    this.port = port;
  }

  @Override
  public byte[] encode()
  {
    ByteBuffer buffer = new ByteBuffer();
    buffer.setBigEndian(false);
    // A null or blank address becomes 4 zero bytes. Surrounding spaces are trimmed before the
    // address is parsed.
    buffer.write(this.address == null || this.address.trim().isEmpty() ? new byte[4]
                   : IPAddressUPTYouAreMessage.getBytesFromIPv4AddressString(this.address.trim()));
    // The port goes low byte first, for 6 bytes in all. For example, 514 is written as 02 02.
    buffer.writeShort(this.port);
    return buffer.toByteArray();
  }
}
