/*
 * Holds a control's family and type id and moves them to and from the wire as a 16-bit type id
 * followed by an 8-bit family. toString joins them as family-typeId, and isFolder tests only the
 * type id.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

public class NanoCtrlType implements NanoProtocolElement
{
  /*-
  class NanoCtrlType
  {
      unsigned       16 type_id;
      unsigned            8    control_family;
  }
  */

    /**
     *
     * @param controlFamily control family, 0..255
     * @param typeId type id, 0..65535
     */
  public NanoCtrlType(int controlFamily, int typeId)
  {
    // Rejects a family outside one byte or a type id outside two bytes, such as 256 or -1, before
    // anything can be encoded.
    if ((controlFamily < 0) || (controlFamily > FAMILY_MAX)
        || (typeId < 0) || (typeId> TYPE_ID_MAX))
    {
      throw new IllegalArgumentException();
    }
    this.controlFamily = controlFamily;
    this.typeId = typeId;
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    byteBuffer.writeShort(this.typeId);
    byteBuffer.writeByte(this.controlFamily);
  }

  @Override
  public NanoCtrlType decode(ByteBuffer byteBuffer) throws IOException
  {
    this.typeId = byteBuffer.readUnsignedShort();
    this.controlFamily = byteBuffer.readUnsignedByte();
    return this;
  }

  @Override
  public String toString()
  {
    // For family 3 and type 76 this gives "3-76".
    return this.controlFamily+ "-" + this.typeId;
  }

  public int getControlFamily()
  {
    return this.controlFamily;
  }

  public int getTypeId()
  {
    return this.typeId;
  }

  public boolean isFolder()
  {
    return this.typeId == TYPE_ID_FOLDER;
  }

  private int controlFamily;
  private int typeId;

  private static final int FAMILY_MAX = 0xFF;
  private static final int TYPE_ID_MAX = 0xFFFF;
  
  public static final int TYPE_ID_FOLDER = 1;
  public static final int TYPE_ID_WMCONFIG_HVACA = 76;
}
