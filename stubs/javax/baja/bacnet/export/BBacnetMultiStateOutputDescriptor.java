// Stand-in for the host's javax.baja.bacnet.export.BBacnetMultiStateOutputDescriptor (host API not available here).
package javax.baja.bacnet.export;

/** Exports a point as a BACnet multi-state output (object type 14). */
public class BBacnetMultiStateOutputDescriptor extends BBacnetPointDescriptor
{
  protected int getBacnetObjectType() { return 14; }
  public boolean isCommandable() { return true; }
}
