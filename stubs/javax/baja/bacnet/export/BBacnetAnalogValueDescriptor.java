// Stand-in for the host's javax.baja.bacnet.export.BBacnetAnalogValueDescriptor (host API not available here).
package javax.baja.bacnet.export;

import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.bacnet.io.AsnException;

/** Exports a point as a BACnet analog value (object type 2). */
public class BBacnetAnalogValueDescriptor extends BBacnetPointDescriptor
{
  protected int getBacnetObjectType() { return 2; }
  public double convertFromAsn(byte[] val) throws AsnException { return AsnUtil.fromAsnReal(val); }
}
