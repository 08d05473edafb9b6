// Stand-in for the host's javax.baja.bacnet.io.AsnOutput (host API not available here).
package javax.baja.bacnet.io;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BEnum;

/** Writer of BACnet ASN.1 encoded data; methods with a tag argument write context-tagged items. */
public interface AsnOutput
{
  void writeOpeningTag(int contextTag);
  void writeClosingTag(int contextTag);

  void writeBoolean(int contextTag, boolean v);
  void writeUnsignedInteger(long v);
  void writeUnsignedInteger(int contextTag, long v);
  void writeEnumerated(int contextTag, int v);
  void writeCharacterString(String s);
  void writeCharacterString(int contextTag, String s, BEnum encoding);
  void writeObjectIdentifier(BBacnetObjectIdentifier id);
  void writeObjectIdentifier(int contextTag, BBacnetObjectIdentifier id);

  /** Writes already encoded data between opening and closing tag contextTag. */
  void writeEncodedValue(int contextTag, byte[] encoded);
}
