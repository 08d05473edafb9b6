// Stand-in for the host's javax.baja.bacnet.datatypes.BBacnetBitString (host API not available here).
package javax.baja.bacnet.datatypes;

import java.io.IOException;
import java.util.Arrays;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;

/** BACnet bit string; text form is one '0'/'1' per bit, bit 0 first. */
public final class BBacnetBitString extends BSimple
{
  private final boolean[] bits;

  private BBacnetBitString(boolean[] bits) { this.bits = bits.clone(); }

  public static BBacnetBitString make(boolean[] bits) { return new BBacnetBitString(bits); }

  public static BBacnetBitString emptyBitString(int length) { return new BBacnetBitString(new boolean[length]); }

  public static final BBacnetBitString DEFAULT = emptyBitString(0);

  public boolean getBit(int i) { return i >= 0 && i < bits.length && bits[i]; }
  public boolean[] getBits() { return bits.clone(); }
  public int getBitCount() { return bits.length; }

  public boolean equals(Object o) { return o instanceof BBacnetBitString && Arrays.equals(((BBacnetBitString)o).bits, bits); }
  public int hashCode() { return Arrays.hashCode(bits); }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (boolean b : bits) sb.append(b ? '1' : '0');
    return sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    boolean[] b = new boolean[s.length()];
    for (int i = 0; i < b.length; i++)
    {
      if (s.charAt(i) != '0' && s.charAt(i) != '1') throw new IOException("Invalid bit string: " + s);
      b[i] = s.charAt(i) == '1';
    }
    return make(b);
  }
}
