/*
 * Asks the device about one local interface, named by an interface type and a request type, and
 * reads the reply. The public constructor fixes both values for encode, which writes them as
 * 4-byte ints after the common header. decode reads them back along with a device count and a
 * length-prefixed block of raw bytes, which getData hands out as a copy.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.Arrays;

import javax.baja.nre.util.ByteBuffer;

public class NanoCmdGetLocalInterfaceInfo extends NanoCmd
{
  
  private int interfaceType;
  
  private int requestType;
  
  private int numberOfDevies;
  
  private int length;
  
  private byte[] data;
  
  /**
   * Leaves every field at its default so that decode can fill the instance from a response.
   */
  NanoCmdGetLocalInterfaceInfo()
  { 
  }
  
  public NanoCmdGetLocalInterfaceInfo(int interfaceType, int requestType)
  {
    super(NanoCmdIds.GET_LOCAL_INTERFACE_INFO);
    
    setInterfaceType(interfaceType);
    setRequestType(requestType);
  }

  ////////////////////////////////////////////////////////////////
  // Packet methods
  ////////////////////////////////////////////////////////////////

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);
    
    byteBuffer.writeInt(getInterfaceType());
    byteBuffer.writeInt(getRequestType());
  }


  @Override
  public NanoCmdGetLocalInterfaceInfo decode(ByteBuffer byteBuffer)
    throws IOException
  {
    super.decode(byteBuffer);
    
    setInterfaceType(byteBuffer.readInt());
    setRequestType(byteBuffer.readInt());
    setNumberOfDevies(byteBuffer.readByte());
    setLength(byteBuffer.readUnsignedShort());
   
    // The length is an unsigned 16-bit value, so the array holds 0 to 65535 bytes. A length of 6
    // reads 6 bytes; a length of 0 leaves an empty array and reads nothing from the buffer.
    this.data = new byte[getLength()];
    if (getLength() > 0)
    {
      byteBuffer.read(this.data);
    }
    
    return this;
  }
  
  public byte[] getData()
  {
    // Before decode has run this returns an empty array rather than null.
    return this.data == null ? new byte[0] : Arrays.copyOf(this.data, this.data.length);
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


  public int getNumberOfDevies()
  {
    return numberOfDevies;
  }


  private void setNumberOfDevies(int numberOfDevies)
  {
    this.numberOfDevies = numberOfDevies;
  }


  public int getLength()
  {
    return length;
  }


  private void setLength(int length)
  {
    this.length = length;
  }
}
