/*
 * Writes a local interface setting to the device: the interface type and the request type,
 * followed by a length-prefixed payload made by the struct given at construction, such as the
 * Wi-Fi or spanning-tree blocks. decode reads back the two types and a status byte; the reply
 * holds no payload.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

public class NanoCmdSetLocalInterfaceInfo extends NanoCmd
{
  /**
   * Public and empty, so a decoded instance has no payload struct and getLocalInterFaceInfo
   * returns null.
   */
  public NanoCmdSetLocalInterfaceInfo()
  { 
  }
  
  public NanoCmdSetLocalInterfaceInfo(int interfaceType, int requestType, INanoCmdLocalInterfaceInfoStruct localInterFaceInfo)
  {
    super(NanoCmdIds.SET_LOCAL_INTERFACE_INFO);
    
    setInterfaceType(interfaceType);
    setRequestType(requestType);
    setlocalInterFaceInfo(localInterFaceInfo);
  }
  
  private int interfaceType;
  private int requestType;
  private int requestStatus;
  
  private INanoCmdLocalInterfaceInfoStruct localInterFaceInfo;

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

  public int getRequestStatus()
  {
    return requestStatus;
  }

  private void setRequestStatus(int requestStatus)
  {
    this.requestStatus = requestStatus;
  }


  public INanoCmdLocalInterfaceInfoStruct getLocalInterFaceInfo()
  {
    return localInterFaceInfo;
  }


  private void setlocalInterFaceInfo(INanoCmdLocalInterfaceInfoStruct localInterFaceInfo)
  {
    this.localInterFaceInfo = localInterFaceInfo;
  }

  ////////////////////////////////////////////////////////////////
  // Packet methods
  ////////////////////////////////////////////////////////////////

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);
    
    // Both types go out as single bytes here, unlike the get command, which writes them as 4-byte
    // ints.
    byteBuffer.writeByte(getInterfaceType());
    byteBuffer.writeByte(getRequestType());
    
    byte[] bf = localInterFaceInfo.encode();
    // The two-byte length marks where the payload ends. For the 8-byte spanning-tree block this
    // writes 8 and then the 8 bytes. The struct must be non-null.
    byteBuffer.writeShort(bf.length);
    byteBuffer.write(bf);
  }
  
  @Override
  public NanoCmdSetLocalInterfaceInfo decode(ByteBuffer byteBuffer)
    throws IOException
  {
    super.decode(byteBuffer);
    
    setInterfaceType(byteBuffer.readByte());
    setRequestType(byteBuffer.readByte());
    setRequestStatus(byteBuffer.readByte());
   
    return this;
  }

}
