/*
 * Pages through override values below one ord: the request sends offset, maximum count and ord,
 * with no options word, and the response lists for each entry a breadcrumb, an input slot index
 * and a value. Each entry is stored under an ord built from the base ord, the breadcrumb and the
 * slot index.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BValue;

public class NanoCmdGetChildrenOverrides extends NanoCmd
{

  private NanoOrd baseOrd;
  private int offset;
  private int count;
  private boolean isMoreExisting;
  private Map<NanoOrd, BValue> values;

  public NanoCmdGetChildrenOverrides(NanoOrd baseOrd, int offset)
  {
    super(NanoCmdIds.GET_CHILDREN_OVERRIDES);

    if (offset > 0xFFFF)
    {
      throw new IllegalArgumentException();
    }

    this.baseOrd = baseOrd;
    this.offset = offset;
    this.count = 0xFFFF;
  }

  NanoCmdGetChildrenOverrides()
  {
    // nothing
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);

    byteBuffer.writeShort(this.offset);
    byteBuffer.writeShort(this.count);
    this.baseOrd.encode(byteBuffer);
  }

  @Override
  public NanoCmdGetChildrenOverrides decode(ByteBuffer byteBuffer) throws IOException
  {
    super.decode(byteBuffer);

    this.values = new HashMap<NanoOrd, BValue>();

    this.offset = byteBuffer.readUnsignedShort();

    int myCount = byteBuffer.readUnsignedShort();
    // Only the low 14 bits count entries, and bit 14 tells whether more remain; bit 15 is not read
    // here.
    this.count = myCount & 0x3FFF;
    this.isMoreExisting = (myCount & 0x4000) != 0;

    this.baseOrd = new NanoOrd().decode(byteBuffer);

    for (int i = 0; i < this.count; i++)
    {
      int bc = byteBuffer.readUnsignedShort();
      int inputSlotIndex = byteBuffer.readUnsignedByte();
      BValue bValue = new NanoCtrlSlotValue().decode(byteBuffer).getValue();

      // The breadcrumb is masked to 14 bits as well; if two entries yield equal keys, the later
      // value replaces the earlier one.
      NanoOrd slotOrd = new NanoOrd(this.baseOrd).append(bc & 0x3fff);
      slotOrd.setInputSlotIndex(inputSlotIndex);
      this.values.put(slotOrd, bValue);
    }
    return this;
  }

  public Map<NanoOrd, BValue> getValues()
  {
    return this.values;
  }

  public boolean isMoreExisting()
  {
    return this.isMoreExisting;
  }

  public int getCount()
  {
    return this.count;
  }

}
