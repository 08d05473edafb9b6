// Stand-in for the host's javax.baja.bacnet.export.BBacnetAnalogInputDescriptor (host API not available here).
package javax.baja.bacnet.export;

import com.tridium.bacnet.asn.AsnUtil;

/** Exports a point as a BACnet analog input (object type 0). */
public class BBacnetAnalogInputDescriptor extends BBacnetPointDescriptor
{
  protected int getBacnetObjectType() { return 0; }
  public byte[] convertToAsn(double value) { return AsnUtil.toAsnReal(value); }
}
