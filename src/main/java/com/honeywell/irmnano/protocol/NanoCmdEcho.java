/*
 * Carries an arbitrary byte payload as an echo command: the caller's bytes are written after the
 * base command header, and on decode every byte left in the buffer becomes the echoed payload.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.Arrays;

import javax.baja.nre.util.ByteBuffer;

public class NanoCmdEcho extends NanoCmd
{
  private byte[] echo;

  public NanoCmdEcho(byte[] echo)
  {
    super(NanoCmdIds.ECHO);

    // Copied so later changes to the caller's array don't alter what is sent; getEcho likewise
    // hands out a copy.
    this.echo = Arrays.copyOf(echo, echo.length);
  }

  NanoCmdEcho()
  {
    // nothing
  }

  public byte[] getEcho()
  {
    return (this.echo == null) ? null : Arrays.copyOf(this.echo, this.echo.length);
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);

    byteBuffer.write(this.echo);
  }

  @Override
  public NanoCmdEcho decode(ByteBuffer byteBuffer) throws IOException
  {
    super.decode(byteBuffer);

    int lenData = byteBuffer.getLength() - byteBuffer.getPosition();
    if (lenData >= 0)
    {
      this.echo = new byte[lenData];
      byteBuffer.read(this.echo, 0, lenData);
    }

    return this;
  }
}
