// Stand-in for the host's javax.baja.sys.BBlob (host API not available here).
package javax.baja.sys;

import java.util.Arrays;
import java.util.Base64;

public final class BBlob extends BSimple
{
  private final byte[] bytes;
  private BBlob(byte[] bytes) { this.bytes = bytes.clone(); }

  public static BBlob make(byte[] bytes) { return new BBlob(bytes); }

  public static final BBlob DEFAULT = make(new byte[0]);

  public byte[] copyBytes() { return bytes.clone(); }
  public int size() { return bytes.length; }
  public boolean equals(Object o) { return o instanceof BBlob && Arrays.equals(((BBlob)o).bytes, bytes); }
  public int hashCode() { return Arrays.hashCode(bytes); }
  public String encodeToString() { return Base64.getEncoder().encodeToString(bytes); }
  public BObject decodeFromString(String s) { return make(Base64.getDecoder().decode(s)); }

  public static final Type TYPE = Sys.loadType(BBlob.class);
  public Type getType() { return TYPE; }
}
