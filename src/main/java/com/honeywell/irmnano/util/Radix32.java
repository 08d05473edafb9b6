package com.honeywell.irmnano.util;

import java.util.UUID;

/**
 * The Radix32 class converts an int value to a 7 character radix 32 representation and back.
 * Six characters hold 5 bits each and the 4th character is a special character
 * holding the remaining 2 bits.
 */

public final class Radix32
{

  /**
   * Number of characters in radix32 string.
   */
  private final static int RADIX32_STRING_LENGTH = 7;

  /**
   * Position of special character in radix 32 string.
   */
  private final static int RADIX32_POS_SPECIAL_CHAR = 3;

  private Radix32()
  {
    throw new IllegalStateException();
  }

  /**
   * get radix 32 string.
   *
   * @param val
   * @return
   */
  public static String toString(int val)
  {
    StringBuilder o = new StringBuilder();

    // Masks the value to 32 unsigned bits, so a negative int shifts without sign extension.
    long hashCode = val & 0xFFFFFFFFL;

    // Six 5-bit digits take up the low 30 bits, from lowest to highest. The '_' after the third
    // digit keeps the slot for the special character.
    for (int i = 0; i < 6; i++)
    {
      int d = (int) (hashCode & 0x1FL);
      hashCode >>>= 5;

      // digits 26..31 map to '1'..'6'
      int ascii = d < 26 ? 'a' + d : 23 + d;
      o.append((char) ascii);

      if (i == 2)
      {
        o.append('_');
      }
    }

    // The top 2 bits replace the '_' placeholder. A value of 0 leaves '_' in place.
    switch ((int) (hashCode & 3))
    {
      case 1:
        o.setCharAt(RADIX32_POS_SPECIAL_CHAR, '-');
        break;
      case 2:
        o.setCharAt(RADIX32_POS_SPECIAL_CHAR, '=');
        break;
      case 3:
        o.setCharAt(RADIX32_POS_SPECIAL_CHAR, '.');
        break;
    }
    return o.toString();
  }

  /**
   * Get integer representation from radix 32 string.
   *
   * @param val
   * @return
   */
  public static Integer fromString(String val)
  {
    if (val == null || val.isEmpty())
    {
      return null;
    }

    val = val.trim();
    // Only the exact 7 character form is accepted once surrounding spaces are trimmed.
    if (val.length() != RADIX32_STRING_LENGTH)
    {
      return null;
    }

    long o;
    switch (val.charAt(RADIX32_POS_SPECIAL_CHAR))
    {
      case '_':
        o = 0;
        break;
      case '-':
        o = 1;
        break;
      case '=':
        o = 2;
        break;
      case '.':
        o = 3;
        break;

      default:
        return null;
    }

    // Reads from right to left, so the high digits are shifted in first and the last character
    // read is the lowest digit. The 2 special bits start out as the most significant.
    for (int i = val.length() - 1; i >= 0; i--)
    {
      if (i == RADIX32_POS_SPECIAL_CHAR)
      {
        continue;
      }

      o <<= 5;

      int ascii = val.charAt(i);
      int d = -1;

      // Upper case letters decode the same as lower case ones.
      if (ascii >= 'a' && ascii <= 'z')
      {
        d = ascii - 'a';
      }
      else if (ascii >= 'A' && ascii <= 'Z')
      {
        d = ascii - 'A';
      }
      else if (ascii >= '1' && ascii <= '6')
      {
        d = ascii - 23;
      }

      if (d < 0)
      {
        return null;
      }

      o += d;
    }

    // The cast back to int restores negative values that were masked on encoding.
    return (int) o;
  }

  /**
   * Generates a new random string in radix32 format.
   *
   * @return Random radix32 string.
   */
  public static String generateRandom()
  {
    // Gives only 32 bits of randomness, taken from the UUID hash.
    return toString(UUID.randomUUID().hashCode());
  }

  /**
   * This function makes sure that the input radix string does not have '+' as 4th character.
   * This replaces '+' with '.' if present.
   * @param val
   * @return
   */
  public static String replacePlus(String val)
  {
    if (val == null || val.isEmpty())
    {
      return val;
    }

    val = val.trim();
    // Only a 7 character value with '+' in the special position is rewritten. Every other value is
    // returned trimmed but otherwise unchanged.
    if (val.length() == RADIX32_STRING_LENGTH && val.charAt(RADIX32_POS_SPECIAL_CHAR) == '+')
    {
      return val.substring(0, RADIX32_POS_SPECIAL_CHAR) + '.' + val.substring(RADIX32_POS_SPECIAL_CHAR + 1);
    }
    return val;
  }
}
