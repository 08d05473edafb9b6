/*
 * Exports a weekly boolean schedule as a BACnet schedule object, tagged with a read-only schedule
 * type, a state text array and a hidden FAL flag. Reads go first to the common schedule logic with
 * a class-wide ASN output stream and fall back to the base reader on null. Writes go only to the
 * common logic, which reaches the base writer through superWriteProperty. The other methods supply
 * that logic with a BACnet network in ok status, the local device's object id and export table, id
 * lookup by ord, and new descriptors of this class.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonBooleanScheduleDescriptor;
import com.honeywell.honbacnethelper.export.common.BIHonCommonScheduleDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonScheduleType;
import com.honeywell.honbacnethelper.util.HonBacnetScheduleUtil;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.stack.server.BBacnetExportTable;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BBacnetBooleanScheduleDescriptor;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  This is the BACnet boolean schedule descriptor.
 */
@NiagaraType
        (
        )

@NiagaraProperties
        ({
                // The scheduleType default marks this descriptor as the boolean kind; the enum
                // descriptor declares the same slots with its own default.
                @NiagaraProperty(
                        name = "scheduleType",
                        type = "BHonScheduleType",
                        defaultValue = "BHonScheduleType.booleanSchedule",
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "scheduleStateText",
                        type = "BBacnetArray",
                        defaultValue = "new BBacnetArray()",
                        flags = Flags.READONLY
                ),
                @NiagaraProperty(
                        name = "pointInFAL",
                        type = "BBoolean",
                        defaultValue = "BBoolean.make(false)",
                        flags = Flags.READONLY | Flags.HIDDEN
                )
        })
public class BHonBacnetBooleanScheduleDescriptor extends BBacnetBooleanScheduleDescriptor
    implements BIHonCommonBooleanScheduleDescriptor

{

    ///////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////

    //ONLY on descriptor to track schedule type
    /*
     * Used to indicate the type of schedule
     */
    public static final Property scheduleType = newProperty(Flags.READONLY, BHonScheduleType.booleanSchedule, null);

    @Override
    public BHonScheduleType getScheduleType() { return (BHonScheduleType) get(scheduleType); }
    public void setScheduleType(BHonScheduleType v) { set(scheduleType, v, null); }

    // Starts as an empty array and is read-only to users, so it changes only through
    // setScheduleStateText.
    public static final Property scheduleStateText = newProperty(Flags.READONLY, new BBacnetArray(), null);

    @Override
    public BBacnetArray getScheduleStateText() { return (BBacnetArray) get(scheduleStateText); }
    public void setScheduleStateText(BBacnetArray v) { set(scheduleStateText, v, null); }

    // Hidden boolean that stays false until setPointInFAL is called.
    public static final Property pointInFAL = newProperty(Flags.READONLY | Flags.HIDDEN, BBoolean.make(false).getBoolean(), null);

    public boolean getPointInFAL() { return getBoolean(pointInFAL); }
    @Override
    public void setPointInFAL(boolean v) { setBoolean(pointInFAL, v, null); }


    ///////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    /*
     * Slot for the <code>Type</code> static initializer.
     */
    public static final Type TYPE = Sys.loadType(BHonBacnetBooleanScheduleDescriptor.class);


    ///////////////////////////////////////////////////////////////////
    // BACnet read and write basics
    ///////////////////////////////////////////////////////////////////

    //BACnet reads

    @Override
    protected PropertyValue readProperty(int pid, int index) {
        // Encodes through the shared asnOut stream; a null result leaves the read to the base
        // schedule descriptor.
        PropertyValue propertyValue = commonReadProperty(pid, index, asnOut);
        return propertyValue == null ? super.readProperty(pid, index) : propertyValue;
    }

    @Override
    public BWeeklySchedule superGetSchedule()
    {
        // Exposes the base getSchedule() result so the common logic can reach the weekly schedule
        // behind this descriptor.
        return super.getSchedule();
    }

    /**
     * Writes are handled by the common schedule descriptor logic.
     */
    @Override
    protected ErrorType writeProperty(int pid, int index, byte[] value, int priority)
            throws BacnetException
    {
        // There is no base fallback: whatever the common logic returns, including null, goes back
        // to the caller.
        return commonWriteProperty(pid, index, value, priority);
    }


    // A single stream, created at class load and used by every instance of this class for reads.
    static final AsnOutputStream asnOut = new AsnOutputStream();


    ////////////////////////////////////////////////////////////////
    //method overrides
    ////////////////////////////////////////////////////////////////

    @Override
    public ErrorType superWriteProperty(int pid, int index, byte[] data, int priority)
            throws BacnetException
    {
        // Calls the base writer directly. Calling writeProperty here would re-enter the common
        // logic and could loop back into this bridge.
        return super.writeProperty(pid, index, data, priority);

    }

    @Override
    public BBacnetObjectIdentifier getObjectIdentifierFromHandleOrd(BOrd ord, BObject bObject)
    {
        // The cast throws ClassCastException unless the object is a BBacnetExportTable; the id is
        // then looked up by the object's ord.
        return ((BBacnetExportTable) bObject).byObjectOrd(ord);
    }

    @Override
    public BIHonCommonScheduleDescriptor makeScheduleDescriptor()
    {
        // Returns a new descriptor of this class with default slot values.
        return new BHonBacnetBooleanScheduleDescriptor();
    }



    @Override
    public BObject getNetwork() {
        // Searches the running station for a BACnet network with ok status; getDeviceId and
        // getExportTable cast their argument to that network type.
        return HonBacnetScheduleUtil.findBacnetNetworkWithOkStatus(Sys.getStation());
    }

    @Override
    public BBacnetObjectIdentifier getDeviceId(BObject bacnetNetwork)
    {
        // Any argument that is not a BBacnetNetwork throws ClassCastException; the id comes from
        // its local device.
        return ((BBacnetNetwork)bacnetNetwork).getLocalDevice().getObjectId();
    }

    @Override
    public BObject getExportTable(BObject bacnetNetwork)
    {
        // Uses the same cast as getDeviceId and returns the local device's export table.
        return ((BBacnetNetwork)bacnetNetwork).getLocalDevice().getExportTable();
    }


}
