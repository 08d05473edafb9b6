/*
 * Asks the device for its family id and components version; the request carries only the base
 * header.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

public class NanoCmdGetInfo extends NanoCmd
{
  private int familyId;
  private int componentsVersion;

  public NanoCmdGetInfo(Integer options)
  {
    super(NanoCmdIds.GET_INFO);

    // Only null is accepted; any options value is refused.
    if (options != null)
    {
      throw new IllegalStateException();
    }
  }

  NanoCmdGetInfo()
  {
    // nothing
  }

  @Override
  public NanoCmdGetInfo decode(ByteBuffer byteBuffer) throws IOException
  {
    super.decode(byteBuffer);

    this.familyId = byteBuffer.readUnsignedShort();
    // Family id is an unsigned two-byte value, the components version a signed four-byte int.
    this.componentsVersion = byteBuffer.readInt();

    return this;
  }

  public int getFamilyId()
  {
    return this.familyId;
  }

  public int getComponentsVersion()
  {
    return this.componentsVersion;
  }
}
