// Stand-in for the host's javax.baja.bacnet.enums.BCharacterSetEncoding (host API not available here).
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** BACnet character sets (first octet of a CharacterString). */
public final class BCharacterSetEncoding extends BFrozenEnum
{
  public static final BCharacterSetEncoding iso10646_UTF8 = new BCharacterSetEncoding(0);
  public static final BCharacterSetEncoding ibmMicrosoftDbcs = new BCharacterSetEncoding(1);
  public static final BCharacterSetEncoding jisX0208 = new BCharacterSetEncoding(2);
  public static final BCharacterSetEncoding iso10646_UCS4 = new BCharacterSetEncoding(3);
  public static final BCharacterSetEncoding iso10646_UCS2 = new BCharacterSetEncoding(4);
  public static final BCharacterSetEncoding iso8859_1 = new BCharacterSetEncoding(5);

  public static final BCharacterSetEncoding DEFAULT = iso10646_UTF8;

  public static BCharacterSetEncoding make(int ordinal) { return (BCharacterSetEncoding)iso10646_UTF8.getRange().get(ordinal, false); }
  public static BCharacterSetEncoding make(String tag) { return (BCharacterSetEncoding)iso10646_UTF8.getRange().get(tag); }

  private BCharacterSetEncoding(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCharacterSetEncoding.class);
}
