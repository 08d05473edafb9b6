// Stand-in for the host's javax.baja.bacnet.export.BBacnetStringScheduleDescriptor (host API not available here).
package javax.baja.bacnet.export;

/** Exports a BStringSchedule as a BACnet Schedule object. */
public class BBacnetStringScheduleDescriptor extends BBacnetScheduleDescriptor
{
}
