package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.util.ByteBuffer;

public class NanoCtrlCords implements NanoProtocolElement
{
  /*-
  class NanoCtrlCords
  {
      unsigned  r_size;
      unsigned  cord_array[r_size];
  }

  */

  public NanoCtrlCords()
  {
  }

  public NanoCtrlCords(int xPos, int yPos, int width, int height)
  {
    this();

    cords.add(xPos);
    cords.add(yPos);
    cords.add(width);
    cords.add(height);
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    // The size field counts bytes, not values: four 16-bit values give 8.
    byteBuffer.writeShort(cords.size() * 2);
    // Requires all four values; a default-constructed instance throws here.
    byteBuffer.writeShort(cords.get(0));
    byteBuffer.writeShort(cords.get(1));
    byteBuffer.writeShort(cords.get(2));
    byteBuffer.writeShort(cords.get(3));
  }

  @Override
  public NanoCtrlCords decode(ByteBuffer byteBuffer) throws IOException
  {
    int cnt = byteBuffer.readUnsignedShort();
    // Any other size leaves the list empty, so isValid returns false, and no further bytes are
    // read.
    if (cnt == 4*2)
    {

      // Values are read back unsigned, so a coordinate written as -1 comes back as 65535.
      cords.add(byteBuffer.readUnsignedShort());
      cords.add(byteBuffer.readUnsignedShort());
      cords.add(byteBuffer.readUnsignedShort());
      cords.add(byteBuffer.readUnsignedShort());
    }
    return this;
  }

  @Override
  public boolean equals(Object obj)
  {
    // Classes are compared exactly, so a subclass instance never equals a base instance.
    if (obj == null || obj.getClass() != getClass())
    {
      return false;
    }
    NanoCtrlCords cmp =  (NanoCtrlCords)obj;
    return cords.equals(cmp.cords);
  }

  @Override
  public int hashCode()
  {
    return cords.hashCode();
  }

  /**
   * @return true if object contains all cords values
   */
  public boolean isValid()
  {
    return this.cords.size() == 4;
  }

  /**
   * The Xpos is inside container rectangle
   * @return The value has meaning only when isValid() returns true
   */
  public int getXpos()
  {
    // Throws IndexOutOfBoundsException unless isValid() is true; the same holds for the other
    // getters.
    return cords.get(0);
  }

  /**
   * The Ypos is inside container rectangle
   * @return The value has meaning only when isValid() returns true
   */
  public int getYpos()
  {
    return cords.get(1);
  }
  /**
   * The Width of control
   * @return The value has meaning only when isValid() returns true
   */
  public int getWidth()
  {
    return cords.get(2);
  }
   /**
   * The Height of control
   * @return The value has meaning only when isValid() returns true
   */
  public int getHeight()
  {
    return cords.get(3);
  }

  private List<Integer> cords = new ArrayList<>();
}
