/*
 * Encodes a list of values as a one-byte count followed by one NanoCtrlSlotValue per element, and
 * decodes that layout back into a list.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BValue;

public class NanoCtrlSlotArray implements NanoProtocolElement
{
  /*-
  class NanoCtrlSlotArray
  {
      unsigned         8  r_slot_array_size;
      NanoSlotValue slot_array[r_slot_array_size];
  };
  */
  public NanoCtrlSlotArray()
  {
  }

  public NanoCtrlSlotArray(List<BValue> values)
  {
    // A null list stays null, and encode writes it as a count of 0; any other list is copied.
    this.values = values == null ? null : new ArrayList<> (values);
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    byteBuffer.writeByte(this.values != null ? this.values.size() : 0);
    if (this.values != null)
    {
      for (BValue val : this.values)
      {
        new NanoCtrlSlotValue(val).encode(byteBuffer);
      }
    }
  }

  @Override
  public NanoCtrlSlotArray decode(ByteBuffer byteBuffer) throws IOException
  {
    // The count is one unsigned byte, from 0 to 255; decoded elements can be null, as happens for
    // a NaN entry.
    int  cnt = byteBuffer.readUnsignedByte();
    this.values = new ArrayList<> ();
    for (int i = 0; i < cnt; ++i)
    {
      this.values.add(new NanoCtrlSlotValue().decode(byteBuffer).getValue());
    }
    return this;
  }

  public List<BValue> getValues()
  {
    return this.values == null ? null : new ArrayList<BValue>(this.values);
  }

  private List<BValue> values;
}
