package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.util.ByteBuffer;

/**
 * A list of flags (the negate flags of a block's inputs or outputs) on the wire.
 * <p>
 * Derived from NanoChildDetails, which reads and writes it between the other length-prefixed
 * detail elements, and from its sibling NanoOutSaveField (a 16-bit count, then the entries). Here
 * the count is the number of flags, followed by the flags packed eight to a byte, flag n in bit
 * (n % 8) of byte (n / 8), as NanoBitfieldConverter packs option bits. The count keeps the exact
 * list length, which BNanoFunctionBlock compares against its own flag lists.
 */
public class NanoBitfield implements NanoProtocolElement
{
  private List<Boolean> values;

  public NanoBitfield()
  {
  }

  public NanoBitfield(List<Boolean> values)
  {
    // The list is copied, so later changes to the caller's list do not alter what gets encoded.
    this.values = values == null ? null : new ArrayList<>(values);
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    // Null flags encode as count 0 with no flag bytes, and they decode back as an empty list, not
    // null.
    int count = this.values == null ? 0 : this.values.size();
    byteBuffer.writeShort(count);
    // Worked example: 10 flags take (10 + 7) / 8 = 2 bytes, and flag 9 is bit 1 of byte 1.
    byte[] bits = new byte[(count + 7) / 8];
    for (int i = 0; i < count; i++)
    {
      // Null entries go out as false.
      if (Boolean.TRUE.equals(this.values.get(i)))
      {
        bits[i / 8] |= 1 << (i % 8);
      }
    }
    byteBuffer.write(bits);
  }

  @Override
  public NanoBitfield decode(ByteBuffer byteBuffer) throws IOException
  {
    // The count is unsigned, so up to 65535 flags can be read back.
    int count = byteBuffer.readUnsignedShort();
    byte[] bits = new byte[(count + 7) / 8];
    // A buffer that ends early throws instead of filling the missing flags with false.
    if (byteBuffer.read(bits) < bits.length)
    {
      throw new IOException("Bitfield shorter than its count " + count);
    }
    this.values = new ArrayList<>(count);
    for (int i = 0; i < count; i++)
    {
      this.values.add((bits[i / 8] & (1 << (i % 8))) != 0);
    }
    return this;
  }

  /**
   * @return a copy of the flags, or null if none were set or decoded
   */
  public List<Boolean> getValues()
  {
    return this.values == null ? null : new ArrayList<>(this.values);
  }
}
