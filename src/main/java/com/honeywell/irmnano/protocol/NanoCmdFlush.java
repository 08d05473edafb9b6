/*
 * Builds a flush command for one parent ord and reads back the descriptor of the flushed parent.
 * Encoding writes a two-byte options word chosen by whether the ord is root, then the ord;
 * decoding skips that word and decodes the ord followed by the parent descriptor.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.Set;

import javax.baja.nre.util.ByteBuffer;

public class NanoCmdFlush extends NanoCmd
{
  private NanoOrd baseOrd;
  private NanoChildDescriptor flushedParent;
  /**
   * Stays false when the one-argument constructor is used, and only matters for a root ord.
   */
  private boolean isResetCommand;

  public NanoCmdFlush(NanoOrd baseOrd)
  {
    super(NanoCmdIds.FLUSH_PARENT);

    this.baseOrd = baseOrd;
  }

  public NanoCmdFlush(NanoOrd baseOrd, boolean isResetCommand)
  {
    super(NanoCmdIds.FLUSH_PARENT);

    this.baseOrd = baseOrd;
    this.isResetCommand = isResetCommand;
  }

  protected NanoCmdFlush()
  {
    // nothing
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);

    if (baseOrd.isRoot())
    {
      if (this.isResetCommand)
      {
        byteBuffer.writeShort(0x6361);
      }
      else
      {
        Set<NanoCmdOptions> cmdOpts = NanoCmdOptions.getRecursiveOptions();
        byteBuffer.write(NanoBitfieldConverter.toBits(2, cmdOpts));
      }
    }
    else
    {
      // Non-root ords send an all-zero options word, so the reset flag has no effect for them.
      byteBuffer.writeShort(0);
    }

    this.baseOrd.encode(byteBuffer);
  }

  @Override
  public NanoCmdFlush decode(ByteBuffer byteBuffer) throws IOException
  {
    super.decode(byteBuffer);

    byteBuffer.readShort();     // command options, ignored in decode
    this.baseOrd = new NanoOrd().decode(byteBuffer);
    this.flushedParent = new NanoChildDescriptor(this.baseOrd).decode(byteBuffer);

    return this;
  }

  public NanoChildDescriptor getFlushedParent()
  {
    return this.flushedParent;
  }
}
