package com.honeywell.irmnano.protocol;

import java.util.EnumSet;
import java.util.Set;

/**
 * Converts between enum sets and the option bitfields of the nano commands.
 * <p>
 * Derived from its callers: the command classes write toBits(2, options) where a 16-bit word could
 * stand (NanoCmdFlush writes writeShort(0x6361) in the same place), the enums keep placeholder
 * constants so that each constant's ordinal is its bit number (NanoCmdOptions: REMOVE_LINKS_FIRST
 * is bit 13), and the buffers are little-endian. So bit n is bit (n % 8) of byte (n / 8).
 */
public final class NanoBitfieldConverter
{
  private NanoBitfieldConverter()
  {
  }

  /**
   * @param size number of bytes of the bitfield
   * @param values the set bits, by ordinal; null gives all zeros
   */
  public static byte[] toBits(int size, Set<? extends Enum<?>> values)
  {
    byte[] bits = new byte[size];
    if (values != null)
    {
      for (Enum<?> value : values)
      {
        // The ordinal is the bit number, so adding, removing or reordering enum constants changes
        // what goes on the wire.
        int bit = value.ordinal();
        // With size 2, only ordinals 0..15 fit; ordinal 16 throws here instead of being dropped.
        if (bit >= size * 8)
        {
          throw new IllegalArgumentException(value + " does not fit into " + size + " bytes");
        }
        // Worked example: REMOVE_LINKS_FIRST (ordinal 13) sets byte 1, bit 5, which is 0x20.
        bits[bit / 8] |= 1 << (bit % 8);
      }
    }
    return bits;
  }

  /**
   * @return the constants of the given enum whose bits are set; bits without a constant are ignored
   */
  public static <E extends Enum<E>> Set<E> fromBits(byte[] bits, Class<E> enumClass)
  {
    // The result is never null; when no known bit is set, it is an empty EnumSet.
    Set<E> values = EnumSet.noneOf(enumClass);
    for (E value : enumClass.getEnumConstants())
    {
      int bit = value.ordinal();
      // Bits beyond the array count as clear, so a shorter array is read without error.
      if (bit < bits.length * 8 && (bits[bit / 8] & (1 << (bit % 8))) != 0)
      {
        values.add(value);
      }
    }
    return values;
  }
}
