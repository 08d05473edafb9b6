// Stand-in for the host's javax.baja.bacnet.export.BBacnetBinaryValuePrioritizedDescriptor (host API not available here).
package javax.baja.bacnet.export;

/** Exports a point as a BACnet commandable binary value (object type 5). */
public class BBacnetBinaryValuePrioritizedDescriptor extends BBacnetPointDescriptor
{
  protected int getBacnetObjectType() { return 5; }
  public boolean isCommandable() { return true; }
}
