// Stand-in for the host's javax.baja.bacnet.export.BBacnetMultiStateValuePrioritizedDescriptor (host API not available here).
package javax.baja.bacnet.export;

/** Exports a point as a BACnet commandable multi-state value (object type 19). */
public class BBacnetMultiStateValuePrioritizedDescriptor extends BBacnetPointDescriptor
{
  protected int getBacnetObjectType() { return 19; }
  public boolean isCommandable() { return true; }
}
