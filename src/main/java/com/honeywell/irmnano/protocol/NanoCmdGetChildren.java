/*
 * Pages through the children of one ord: the request sends recursive options, a start offset, the
 * maximum count and the ord, and the response repeats offset and count before the ord and one
 * descriptor per child. The count word also carries two flags telling callers whether more
 * children remain and whether custom children exist.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.baja.nre.util.ByteBuffer;

public class NanoCmdGetChildren extends NanoCmd
{
  private NanoOrd baseOrd;
  private int offset;
  private int count;
  private boolean isMoreExisting;
  private boolean hasCustomChildren;
  private List<NanoChildDescriptor> children;

  public NanoCmdGetChildren(NanoOrd baseOrd, int offset)
  {
    super(NanoCmdIds.GET_CHILDREN);

    if (offset > 0xFFFF)
    {
      throw new IllegalArgumentException();
    }

    this.baseOrd = baseOrd;
    this.offset = offset;
    // Asks for as many children as the 16-bit field allows.
    this.count = 0xFFFF;
  }

  NanoCmdGetChildren()
  {
    // nothing
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);

    Set<NanoCmdOptions> cmdOpts = NanoCmdOptions.getRecursiveOptions();
    byteBuffer.write(NanoBitfieldConverter.toBits(2, cmdOpts));

    byteBuffer.writeShort(this.offset);
    byteBuffer.writeShort(this.count);

    if (this.baseOrd != null)
    {
      this.baseOrd.encode(byteBuffer);
    }
    else
    {
      // A single 0xFF byte is written where the ord would go when no ord was given.
      byteBuffer.writeByte(0xFF);
    }
  }

  @Override
  public NanoCmdGetChildren decode(ByteBuffer byteBuffer) throws IOException
  {
    super.decode(byteBuffer);

    byteBuffer.readShort();      // command options (ignored in decode)
    this.offset = byteBuffer.readUnsignedShort();

    int myCount = byteBuffer.readUnsignedShort();
    // Low 14 bits are the count, bit 14 the more flag, bit 15 the custom flag; for example 0x4005
    // gives 5 children with more existing.
    this.count = myCount & 0x3FFF;
    this.isMoreExisting = (myCount & 0x4000) != 0;
    this.hasCustomChildren = (myCount & 0x8000) != 0;

    this.baseOrd = new NanoOrd().decode(byteBuffer);

    if (this.count > 0)
    {
      this.children = new ArrayList<>(this.count);
      for (int i = 0; i < this.count; i++)
      {
        this.children.add(new NanoChildDescriptor(this.baseOrd).decode(byteBuffer));
      }
    }

    return this;
  }

  /**
   *
   * @return true if there are more children at the source
   */
  public boolean isMoreExisting()
  {
    return this.isMoreExisting;
  }

  public boolean hasCustomChildren()
  {
    return this.hasCustomChildren;
  }

  /**
   *
   * @return list with the children descriptors received from the device
   */
  public List<NanoChildDescriptor> getChildren()
  {
    // With no children decoded, a new empty list is returned on each call, so additions to it are
    // not kept.
    return (this.children != null) ? this.children : new ArrayList<NanoChildDescriptor>();
  }
}
