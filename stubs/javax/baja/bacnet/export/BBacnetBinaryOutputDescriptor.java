// Stand-in for the host's javax.baja.bacnet.export.BBacnetBinaryOutputDescriptor (host API not available here).
package javax.baja.bacnet.export;

/** Exports a point as a BACnet binary output (object type 4). */
public class BBacnetBinaryOutputDescriptor extends BBacnetPointDescriptor
{
  protected int getBacnetObjectType() { return 4; }
  public boolean isCommandable() { return true; }
}
