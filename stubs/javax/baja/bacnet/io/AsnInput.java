// Stand-in for the host's javax.baja.bacnet.io.AsnInput (host API not available here).
package javax.baja.bacnet.io;

import javax.baja.bacnet.datatypes.BBacnetBitString;

/** Reader of BACnet ASN.1 encoded data. */
public interface AsnInput
{
  /** Tag number of the next item, -1 at the end. */
  int peekTag() throws AsnException;

  void skipOpeningTag(int contextTag) throws AsnException;
  void skipClosingTag(int contextTag) throws AsnException;

  BBacnetBitString readBitString(int contextTag) throws AsnException;
  float readReal(int contextTag) throws AsnException;
}
