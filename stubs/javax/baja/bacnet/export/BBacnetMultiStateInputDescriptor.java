// Stand-in for the host's javax.baja.bacnet.export.BBacnetMultiStateInputDescriptor (host API not available here).
package javax.baja.bacnet.export;

/** Exports a point as a BACnet multi-state input (object type 13). */
public class BBacnetMultiStateInputDescriptor extends BBacnetPointDescriptor
{
  protected int getBacnetObjectType() { return 13; }
}
