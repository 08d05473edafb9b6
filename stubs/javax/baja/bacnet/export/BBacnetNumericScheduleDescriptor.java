// Stand-in for the host's javax.baja.bacnet.export.BBacnetNumericScheduleDescriptor (host API not available here).
package javax.baja.bacnet.export;

/** Exports a BNumericSchedule as a BACnet Schedule object. */
public class BBacnetNumericScheduleDescriptor extends BBacnetScheduleDescriptor
{
}
