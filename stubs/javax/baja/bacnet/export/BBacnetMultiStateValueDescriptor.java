// Stand-in for the host's javax.baja.bacnet.export.BBacnetMultiStateValueDescriptor (host API not available here).
package javax.baja.bacnet.export;

/** Exports a point as a BACnet multi-state value (object type 19). */
public class BBacnetMultiStateValueDescriptor extends BBacnetPointDescriptor
{
  protected int getBacnetObjectType() { return 19; }
}
