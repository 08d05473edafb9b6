// Stand-in for the host's javax.baja.bacnet.export.BBacnetBooleanScheduleDescriptor (host API not available here).
package javax.baja.bacnet.export;

/** Exports a BBooleanSchedule as a BACnet Schedule object. */
public class BBacnetBooleanScheduleDescriptor extends BBacnetScheduleDescriptor
{
}
