/*
 * Holds spanning-tree settings for a local interface and packs them into a fixed byte block
 * through encode, for use as the payload of a set-interface command. Each field is a plain
 * getter/setter pair with no checks, so values are written exactly as they were set.
 */
package com.honeywell.irmnano.protocol;

import javax.baja.nre.util.ByteBuffer;

public class NanoCmdLocalInterfaceInfoRSTP implements INanoCmdLocalInterfaceInfoStruct
{
  
  private byte portEnabled;

  private byte rebootAfterSave;

  private short bridgePriority;

  private byte portPriority0;
  
  private byte helloTime;
  
  private byte forwardDelayTime;
  
  private byte maximumAgingTime;


  public byte getPortEnabled()
  {
    return portEnabled;
  }


  public void setPortEnabled(byte portEnabled)
  {
    this.portEnabled = portEnabled;
  }


  public byte getRebootAfterSave()
  {
    return rebootAfterSave;
  }


  public void setRebootAfterSave(byte rebootAfterSave)
  {
    this.rebootAfterSave = rebootAfterSave;
  }


  public short getBridgePriority()
  {
    return bridgePriority;
  }


  public void setBridgePriority(short bridgePriority)
  {
    this.bridgePriority = bridgePriority;
  }


  public byte getPortPriority0()
  {
    return portPriority0;
  }


  public void setPortPriority0(byte portPriority0)
  {
    this.portPriority0 = portPriority0;
  }


  public byte getHelloTime()
  {
    return helloTime;
  }


  public void setHelloTime(byte helloTime)
  {
    this.helloTime = helloTime;
  }


  public byte getForwardDelayTime()
  {
    return forwardDelayTime;
  }


  public void setForwardDelayTime(byte forwardDelayTime)
  {
    this.forwardDelayTime = forwardDelayTime;
  }


  public byte getMaximumAgingTime()
  {
    return maximumAgingTime;
  }


  public void setMaximumAgingTime(byte maximumAgingTime)
  {
    this.maximumAgingTime = maximumAgingTime;
  }


  @Override
  public byte[] encode()
  {
    ByteBuffer buffer = new ByteBuffer();
    // With big-endian turned off, the two-byte bridge priority goes out low byte first, so 0x8000
    // becomes the bytes 0x00 then 0x80.
    buffer.setBigEndian(false);

    // The block is always 8 bytes: two single bytes, the two-byte bridge priority, then four
    // single bytes, in this order.
    buffer.writeByte(getPortEnabled());
    buffer.writeByte(getRebootAfterSave());
    buffer.writeShort(getBridgePriority());
    buffer.writeByte(getPortPriority0());
    buffer.writeByte(getHelloTime());
    buffer.writeByte(getForwardDelayTime());
    buffer.writeByte(getMaximumAgingTime());
    
    return buffer.toByteArray();
  }

}
