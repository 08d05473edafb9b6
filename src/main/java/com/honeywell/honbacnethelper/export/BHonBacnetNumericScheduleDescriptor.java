/*
 * Exports a Niagara numeric weekly schedule as a BACnet schedule object, adding a scheduleType and
 * a pointInFAL property and routing BACnet reads and writes through the shared schedule-descriptor
 * interface. Reads try the shared handler first and fall back to the base descriptor when it
 * returns null. Writes go only to the shared handler, which can reach the base write through
 * superWriteProperty. The network, export-table and device-id hooks take plain BObjects and cast
 * them to the BACnet network and export-table types.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonNumericScheduleDescriptor;
import com.honeywell.honbacnethelper.export.common.BIHonCommonScheduleDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonScheduleType;
import com.honeywell.honbacnethelper.util.HonBacnetScheduleUtil;
import com.tridium.bacnet.stack.server.BBacnetExportTable;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BBacnetNumericScheduleDescriptor;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
        name = "scheduleType",
        type = "BHonScheduleType",
        defaultValue = "BHonScheduleType.numericSchedule",
        flags = 1
      ),
    @NiagaraProperty(
        name = "pointInFAL",
        type = "BBoolean",
        defaultValue = "BBoolean.make(false)",
        flags = 5
      )
})
public class BHonBacnetNumericScheduleDescriptor
  extends BBacnetNumericScheduleDescriptor
  implements BIHonCommonNumericScheduleDescriptor
{
//region Property "scheduleType"

  /**
   * Slot for the {@code scheduleType} property.
   * @see #getScheduleType
   * @see #setScheduleType
   */
  public static final Property scheduleType = newProperty(1, BHonScheduleType.numericSchedule, null);

  /**
   * Get the {@code scheduleType} property.
   * @see #scheduleType
   */
  public BHonScheduleType getScheduleType() { return (BHonScheduleType)get(scheduleType); }

  /**
   * Set the {@code scheduleType} property.
   * @see #scheduleType
   */
  public void setScheduleType(BHonScheduleType v) { set(scheduleType, v, null); }

//endregion Property "scheduleType"

//region Property "pointInFAL"

  /**
   * Slot for the {@code pointInFAL} property.
   * @see #getPointInFAL
   * @see #setPointInFAL
   */
  public static final Property pointInFAL = newProperty(5, BBoolean.make(false).getBoolean(), null);

  /**
   * Get the {@code pointInFAL} property.
   * @see #pointInFAL
   */
  public boolean getPointInFAL() { return getBoolean(pointInFAL); }

  /**
   * Set the {@code pointInFAL} property.
   * @see #pointInFAL
   */
  public void setPointInFAL(boolean v) { setBoolean(pointInFAL, v, null); }

//endregion Property "pointInFAL"

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonBacnetNumericScheduleDescriptor.class);

//endregion Type

//region Common Code Block
   
  public BWeeklySchedule superGetSchedule() {return super.getSchedule();};
  // Exposes the base-class write to the shared code, since writeProperty here never calls super
  // itself.
  public ErrorType superWriteProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException {return super.writeProperty(pId, ndx, val, pri);};

  protected PropertyValue readProperty(int pId, int ndx)
  {
    PropertyValue result = commonReadProperty(pId, ndx);
    // A null from the shared handler means it does not handle this property, so the base
    // descriptor answers instead.
    return result == null ? super.readProperty(pId, ndx) : result;
  }

  protected ErrorType writeProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
  {
    // There is no fallback to super here: whatever the shared handler returns, including null, is
    // the write result.
    return commonWriteProperty(pId, ndx, val, pri);
  }
  
  // Searches the running station for a BACnet network whose status is ok; getDeviceId and
  // getExportTable cast such a network to BBacnetNetwork.
  public BObject getNetwork(){ return HonBacnetScheduleUtil.findBacnetNetworkWithOkStatus(Sys.getStation());}
  // The export table argument must be a BBacnetExportTable or the cast throws ClassCastException;
  // byObjectOrd looks up the exported BACnet object identifier for the given ord.
  public BBacnetObjectIdentifier getObjectIdentifierFromHandleOrd(BOrd ord, BObject exportTable) {return ((BBacnetExportTable)exportTable).byObjectOrd(ord); }
  // Reads the object identifier of the local BACnet device on the given network, which must be a
  // BBacnetNetwork.
  public BBacnetObjectIdentifier getDeviceId(BObject network){return ((BBacnetNetwork)network).getLocalDevice().getObjectId(); }
    
  
  // Gives the shared code a fresh, unconfigured instance of this same descriptor class.
  public BIHonCommonScheduleDescriptor makeScheduleDescriptor(){return new BHonBacnetNumericScheduleDescriptor();}
 
  @Override
  public BObject getExportTable(BObject network)
  {
    // Uses the same cast as getDeviceId and returns the export table held by the network's local
    // device.
    return ((BBacnetNetwork)network).getLocalDevice().getExportTable();
  }
//endregion Common Code Block
}
