/*
 * Requests and parses the IP configuration of one device interface. The request writes an
 * interface type byte and a request type byte after the base header; the response repeats both,
 * then a length, port type and status, a packed version and address-type byte, an enable byte,
 * three length-prefixed addresses and optionally a UDP port. Each address becomes dotted-decimal
 * text from its first four bytes, and every parsed value is stored through its setter for callers
 * to read.
 */
package com.honeywell.irmnano.protocol;

import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

public class NanoCmdGetIPConfiguration extends NanoCmd
{
  /**
   * Set by the constructor for the request and overwritten by the value read in decode.
   */
  private int interfaceType;
  private int requestType;
  private int length;
  private int portType;
  private int portStatus;
  private int portVersion;
  private int portAddressType;
  private int portAddressStatus;
  private String portIPAddress;
  private String portSubnetMask;
  private String portDefaultGateway;
  private int portUdpPort;

  private boolean isUDPSupported;

  public NanoCmdGetIPConfiguration(int interfaceType, int requestType)
  {
    super(NanoCmdIds.GET_IP_CONFIGURATION);

    setInterfaceType(interfaceType);
    setRequestType(requestType);
  }

  NanoCmdGetIPConfiguration()
  {
    // nothing
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);

    byteBuffer.writeByte(getInterfaceType());
    byteBuffer.writeByte(getRequestType());
  }

  @Override
  public NanoCmdGetIPConfiguration decode(ByteBuffer byteBuffer) throws IOException
  {
    super.decode(byteBuffer);
    // Uses the interface type held before the response's own type is read; 2 logs as Wifi data,
    // any other value as Ethernet.
    if (getInterfaceType() == 2)
    {
      BIrmControlManager.LOG.finest("Wifi Configuration data");
    }
    else
    {
      BIrmControlManager.LOG.finest("Ethernet Configuration data");
    }
    // Logs the whole buffer contents through printBytes before parsing starts.
    BIrmProgram.printBytes(byteBuffer.toByteArray());
    setInterfaceType(byteBuffer.readByte()); //Interface type
    setRequestType(byteBuffer.readByte()); //Request type
    setLength(byteBuffer.readUnsignedShort());
    setPortType(byteBuffer.readByte()); //Port type
    setPortStatus(byteBuffer.readByte()); //port status
    byte readByte = byteBuffer.readByte(); //b7-4 - version; b3-0 - type
    // Upper four bits give the address version, lower four the type; for example 0x41 gives
    // version 4, type 1.
    byte addressVersion = (byte) (readByte >> 4);
    byte addressType = (byte) (readByte & 0x0f);
    setPortVersion(addressVersion);
    setPortAddressType(addressType);
    setPortAddressEnable(byteBuffer.readByte());
    int tempLength = byteBuffer.readUnsignedShort(); //IP address length
    // Every announced byte is read even when more than four arrive, so the next length field
    // starts at the right place.
    int[] data = new int[tempLength]; //IP address
    for (int i = 0; i < tempLength; i++)
    {
      data[i] = byteBuffer.readUnsignedByte();
    }
    if (tempLength >= 4)
    {
      setPortIPAddress(data[0] + "." + data[1] + "." + data[2] + "." + data[3]);
    }
    // Subnet mask and default gateway follow the same length-prefixed layout as the IP address.
    tempLength = byteBuffer.readUnsignedShort(); //subnet mask length
    data = new int[tempLength]; //subnet mask
    for (int i = 0; i < tempLength; i++)
    {
      data[i] = byteBuffer.readUnsignedByte();
    }
    if (tempLength >= 4)
    {
      setPortSubnetMask(data[0] + "." + data[1] + "." + data[2] + "." + data[3]);
    }
    tempLength = byteBuffer.readUnsignedShort(); //Default gateway length
    data = new int[tempLength]; //Default gateway
    for (int i = 0; i < tempLength; i++)
    {
      data[i] = byteBuffer.readUnsignedByte();
    }
    if (tempLength >= 4)
    {
      setPortDefaultGateway(data[0] + "." + data[1] + "." + data[2] + "." + data[3]);
    }
    // The UDP port is read only when exactly two bytes remain; otherwise it keeps its previous
    // value, zero on a new object.
    if (byteBuffer.getLength() - byteBuffer.getPosition() == 2) // optional UDP port
    {
      int udpPortValue =  byteBuffer.readUnsignedShort();
      setPortUdpPort(udpPortValue);
    }
    return this;
  }


  public int getInterfaceType()
  {
    return interfaceType;
  }


  private void setInterfaceType(int interfaceType)
  {
    this.interfaceType = interfaceType;
  }


  public int getRequestType()
  {
    return requestType;
  }


  private void setRequestType(int requestType)
  {
    this.requestType = requestType;
  }

  /**
   *
   * @return IP address of the device.
   */

  public String getPortIPAddress()
  {
    return portIPAddress;
  }

  /**
   *
   * Sets the IP address.
   * @param portIPAddress IP address.
   */
  public void setPortIPAddress(String portIPAddress)
  {
    this.portIPAddress = portIPAddress;
  }

  /**
   *
   * @return Subnet Mask
   */

  public String getPortSubnetMask()
  {
    return portSubnetMask;
  }

  /**
   *
   * Sets the subnet mask.
   * @param portSubnetMask Subnet Mask
   */

  public void setPortSubnetMask(String portSubnetMask)
  {
    this.portSubnetMask = portSubnetMask;
  }

  /**
   *
   * @return Gateway Address
   */

  public String getPortDefaultGateway()
  {
    return portDefaultGateway;
  }

  /**
   *
   * Sets the Gateway address.
   * @param portDefaultGateway Gateway Address
   */

  public void setPortDefaultGateway(String portDefaultGateway)
  {
    this.portDefaultGateway = portDefaultGateway;
  }
  /**
   * Zero unless a UDP port was present in the response.
   */
  public int getPortUdpPort() {
    return portUdpPort;
  }

  public void setPortUdpPort(int portUdpPort) {
    this.portUdpPort = portUdpPort;
  }
  
  public int getLength()
  {
    return length;
  }


  public void setLength(int length)
  {
    this.length = length;
  }


  public int getPortType()
  {
    return portType;
  }


  public void setPortType(int portType)
  {
    this.portType = portType;
  }


  public int getPortStatus()
  {
    return portStatus;
  }


  public void setPortStatus(int portStatus)
  {
    this.portStatus = portStatus;
  }


  public int getPortAddressType()
  {
    return portAddressType;
  }


  public void setPortAddressType(int portAddressType)
  {
    this.portAddressType = portAddressType;
  }
  
  /**
   *
   * @return Address Enable
   */
  
  public int getPortAddressEnable()
  {
    // The address enable byte is kept in the portAddressStatus field.
    return portAddressStatus;
  }


  /**
   *
   * Sets the address enable.
   * @param portAddressEnable Address Enable
   */
  
  public void setPortAddressEnable(int portAddressEnable)
  {
    this.portAddressStatus = portAddressEnable;
  }


  public int getPortVersion()
  {
    return portVersion;
  }


  public void setPortVersion(int portVersion)
  {
    this.portVersion = portVersion;
  }

}
