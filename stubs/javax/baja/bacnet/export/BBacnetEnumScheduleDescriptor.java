// Stand-in for the host's javax.baja.bacnet.export.BBacnetEnumScheduleDescriptor (host API not available here).
package javax.baja.bacnet.export;

/** Exports a BEnumSchedule as a BACnet Schedule object. */
public class BBacnetEnumScheduleDescriptor extends BBacnetScheduleDescriptor
{
}
