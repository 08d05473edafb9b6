// Stand-in for the host's javax.baja.bacnet.export.BBacnetBinaryValueDescriptor (host API not available here).
package javax.baja.bacnet.export;

/** Exports a point as a BACnet binary value (object type 5). */
public class BBacnetBinaryValueDescriptor extends BBacnetPointDescriptor
{
  protected int getBacnetObjectType() { return 5; }
}
