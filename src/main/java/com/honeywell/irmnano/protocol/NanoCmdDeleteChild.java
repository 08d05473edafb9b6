package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.Set;

import javax.baja.nre.util.ByteBuffer;

/**
 * Deletes the child with breadcrumb targetBc under baseOrd; the response may carry one collateral
 * child.
 */
public class NanoCmdDeleteChild extends NanoCmd
{
  private NanoOrd baseOrd;
  private int targetBc;
  private NanoChildDescriptor collateralChild;

  public NanoCmdDeleteChild(NanoOrd baseOrd, int targetBc)
  {
    super(NanoCmdIds.DELETE_CHILD);

    this.baseOrd = baseOrd;
    this.targetBc = targetBc;
  }

  NanoCmdDeleteChild()
  {
    // nothing
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);

    // A null baseOrd sends the recursive option bits and a 0xFF byte in place of an ord; otherwise
    // the options are zero and the ord is encoded.
    if (this.baseOrd == null)
    {
      Set<NanoCmdOptions> cmdOpts = NanoCmdOptions.getRecursiveOptions();
      byteBuffer.write(NanoBitfieldConverter.toBits(2, cmdOpts));
    }
    else
    {
      byteBuffer.writeShort(0);
    }

    if (this.baseOrd != null)
    {
      this.baseOrd.encode(byteBuffer);
    }
    else
    {
      byteBuffer.writeByte(0xFF);
    }

    byteBuffer.writeShort(this.targetBc);
  }

  @Override
  public NanoCmdDeleteChild decode(ByteBuffer byteBuffer) throws IOException
  {
    super.decode(byteBuffer);

    byteBuffer.readShort();     // command options (ignored in decode)
    this.baseOrd = new NanoOrd().decode(byteBuffer);
    this.targetBc = byteBuffer.readUnsignedShort();

    // A value of 1 means a collateral child descriptor follows; otherwise collateralChild stays
    // null.
    if (byteBuffer.readUnsignedShort() == 1)
    {
      this.collateralChild = new NanoChildDescriptor(this.baseOrd).decode(byteBuffer);
    }

    return this;
  }

  /**
   * The result packet can contain a collateral child; this is returned to the user using this method
   * @return collateral child, or null if there is none
   */
  public NanoChildDescriptor getCollateralChild()
  {
    return this.collateralChild;
  }
}
