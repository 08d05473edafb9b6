/*
 * Exports a weekly string schedule as a BACnet object and sends its protocol reads and writes
 * through commonReadProperty and commonWriteProperty. A read uses the inherited read only when
 * commonReadProperty returns null. Every write goes to commonWriteProperty. superGetSchedule and
 * superWriteProperty expose the inherited schedule and write logic that these overrides otherwise
 * hide. The other methods give the common code the station's BACnet network, the local device id,
 * its export table and an ord-to-identifier lookup, passing them as plain BObject values that are
 * cast back to BACnet types.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonScheduleDescriptor;
import com.honeywell.honbacnethelper.export.common.BIHonCommonStringScheduleDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonScheduleType;
import com.honeywell.honbacnethelper.util.HonBacnetScheduleUtil;
import com.tridium.bacnet.stack.server.BBacnetExportTable;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BBacnetStringScheduleDescriptor;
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

    @NiagaraProperty (

        name            = "scheduleType",
        type            = "BHonScheduleType",
        defaultValue    = "BHonScheduleType.stringSchedule",
        flags         = 1

    )

,
    @NiagaraProperty(

        name            = "pointInFAL",
        type            = "BBoolean",
        defaultValue    = "BBoolean.make(false)",
        flags           = 5 /*READ ONLY*/


    )
})
public class BHonBacnetStringScheduleDescriptor extends BBacnetStringScheduleDescriptor implements BIHonCommonStringScheduleDescriptor  
{

  /*
   * The property "scheduleType" tracks the schedule type for the instance of 
   * a point
   */
  public BHonScheduleType getScheduleType() {
   return (BHonScheduleType)get(scheduleType);
  }
  
   public void setScheduleType(BHonScheduleType v) {
   set(scheduleType, v, null);
  }
  
  // Each new descriptor starts as a string schedule, so code reading this property sees
  // stringSchedule unless it is set to something else.
  public static final Property  scheduleType=newProperty(1, BHonScheduleType.stringSchedule, null);
  
  /* To maintain the state of the point which is mapped to FAL*/
  public boolean getPointInFAL()
  {
      return getBoolean(pointInFAL);
  }

  public void setPointInFAL(boolean v)  { 
      setBoolean(pointInFAL,v, null); 
  }


  // The default is stored as a primitive false, which matches the getBoolean and setBoolean
  // accessors above.
  public static final Property pointInFAL = newProperty(5, BBoolean.make(false).getBoolean(), null);
  
  public Type getType()
  {
      return TYPE;
  }
  
public static final Type TYPE  = Sys.loadType(BHonBacnetStringScheduleDescriptor.class);   
  
  public BWeeklySchedule superGetSchedule()
  {    
    return super.getSchedule();
  }
  
  // This is the only route from this class into the inherited write, because the writeProperty
  // override below never calls super.
  public ErrorType superWriteProperty( int pId, int ndx, byte[] val, int pri )
                      throws BacnetException
  {
    return super.writeProperty( pId, ndx, val, pri );
  }
  
  protected PropertyValue readProperty( int pId, int ndx )
  {
      // A null from the common handler means it does not deal with this property, so the inherited
      // read answers instead. For example, a property the common code ignores still reads as the
      // base schedule descriptor would report it.
      PropertyValue result = commonReadProperty(pId, ndx);
      return result == null ? super.readProperty(pId,ndx) : result;

  }

  protected ErrorType writeProperty( int pId, int ndx, byte[] val, int pri )
                      throws BacnetException
  {
      // There is no fallback here: whatever commonWriteProperty returns, error or null, is the
      // result of the write.
      return commonWriteProperty(pId, ndx, val, pri);

  }
  
  public BBacnetObjectIdentifier getObjectIdentifierFromHandleOrd(BOrd ord, BObject exportTable){
      // The argument must be a BBacnetExportTable, for instance the one getExportTable returns, or
      // the cast throws ClassCastException.
      return ((BBacnetExportTable)exportTable).byObjectOrd(ord);
  }
  
  public BIHonCommonScheduleDescriptor makeScheduleDescriptor() {
      return new BHonBacnetStringScheduleDescriptor();
  }
  
  public BObject getNetwork() {
      // Searches the running station for a BACnet network whose status is ok.
      return HonBacnetScheduleUtil.findBacnetNetworkWithOkStatus(Sys.getStation());
  }  

  public BBacnetObjectIdentifier getDeviceId(BObject network) {
      // The network must be a BBacnetNetwork; the id returned is the local device's object
      // identifier.
      return ((BBacnetNetwork)network).getLocalDevice().getObjectId();
  }

  public BObject getExportTable(BObject network) {
      return ((BBacnetNetwork)network).getLocalDevice().getExportTable();
  }
}
