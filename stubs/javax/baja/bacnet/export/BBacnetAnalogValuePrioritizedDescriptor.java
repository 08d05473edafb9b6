// Stand-in for the host's javax.baja.bacnet.export.BBacnetAnalogValuePrioritizedDescriptor (host API not available here).
package javax.baja.bacnet.export;

/** Exports a point as a BACnet commandable analog value (object type 2). */
public class BBacnetAnalogValuePrioritizedDescriptor extends BBacnetPointDescriptor
{
  protected int getBacnetObjectType() { return 2; }
  public boolean isCommandable() { return true; }
}
