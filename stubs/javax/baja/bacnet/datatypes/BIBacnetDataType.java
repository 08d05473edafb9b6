// Stand-in for the host's javax.baja.bacnet.datatypes.BIBacnetDataType (host API not available here).
package javax.baja.bacnet.datatypes;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BInterface;

/** A value that encodes itself to (and decodes itself from) BACnet ASN.1. */
public interface BIBacnetDataType extends BInterface
{
  void writeAsn(AsnOutput out);

  void readAsn(AsnInput in) throws AsnException;
}
