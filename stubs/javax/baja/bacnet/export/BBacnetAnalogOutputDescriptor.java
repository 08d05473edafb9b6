// Stand-in for the host's javax.baja.bacnet.export.BBacnetAnalogOutputDescriptor (host API not available here).
package javax.baja.bacnet.export;

/** Exports a point as a BACnet analog output (object type 1). */
public class BBacnetAnalogOutputDescriptor extends BBacnetPointDescriptor
{
  protected int getBacnetObjectType() { return 1; }
  public boolean isCommandable() { return true; }
}
