// Stand-in for the host's javax.baja.bacnet.export.BBacnetBinaryInputDescriptor (host API not available here).
package javax.baja.bacnet.export;

/** Exports a point as a BACnet binary input (object type 3). */
public class BBacnetBinaryInputDescriptor extends BBacnetPointDescriptor
{
  protected int getBacnetObjectType() { return 3; }
}
