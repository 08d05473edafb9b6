/*
 * Defines a device extension that holds an array of fast access lists, along with public numeric
 * identifier constants. checkConfiguration clears any fault state by resetting both the fault
 * cause and the fault bit of the status. A read of the structured object list always gets the same
 * error result. toString, getPoint and getIcon give the extension its display text, no backing
 * control point, and a badged icon.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BHonCommonDeviceExtDescriptor;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.export.BacnetPropertyListProvider;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RejectException;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHonDeviceExtDescriptor is an ext to the device object that holds the fast access lists
 */

@NiagaraType

@NiagaraProperty (

  name            = "fastAccessLists",
  type            = "BHonFastAccessLists",
  defaultValue    = "new BHonFastAccessLists(BHonFastAccessList.TYPE)",
  flags = 1

  )
@Deprecated
public class BHonDeviceExtDescriptor<CreateObjectResultMessage, DeleteObjectResultMessage> extends BHonCommonDeviceExtDescriptor
   implements BIBacnetExportObject,BacnetPropertyListProvider
{

      // These identifiers are fixed public numbers, so renumbering one changes the value that
      // every user of the constant sends or matches.
      public static final int  HMI_DEVICE_EXT_OBJECT_TYPE  = 160;
  /**Reflect the status of HMI connection*/
      public static final int  HMI_FIRST_CONNECTION_STATUS = 703;

      public static final int  HMI_DATE_FORMAT             = 706;

      public static final int  HMI_USER_STATUS             = 707;

      public static final int  HMI_USER_NUMBER             = 712;

      public static final int  IP_ADDRESS_1                = 513;

      public static final int  IP_ADDRESS_2                = 1103;

      public static final int  ADD_DELETE_HMI_USER_ENABLE = 1104;

      public static final int  CONFIG_VERSION             = 1106;

      public static final int  ALARM_PRIORITY              = 1109;
  public BHonFastAccessLists getFastAccessLists(){
    return (BHonFastAccessLists)get(fastAccessLists);
  }

   public void setFastAccessLists(BHonFastAccessLists v){
    set(fastAccessLists, v, null);
  }

   // By default the extension starts with an empty array whose elements are typed as
   // BHonFastAccessList.
   public static final Property fastAccessLists = newProperty(1, new BHonFastAccessLists(BHonFastAccessList.TYPE), null);

 public Type getType(){ return TYPE; }

  public static final Type TYPE = Sys.loadType(BHonDeviceExtDescriptor.class);


  /**
   * Check for the Hmi required configuration
   */

  public void  checkConfiguration(){

        // The fault cause is cleared together with the fault bit, so the status is never left
        // without a fault while an old cause is still shown.
        setFaultCause("");
        // makeFault with false returns the current status with only the fault bit removed, so
        // other status bits are kept.
        setStatus( BStatus.makeFault(getStatus(), false));
  }

  /**
   * The structured object list is not supported; always answers with an error result.
   */

   protected PropertyValue readStructuredObjectList( int pId, int ndx )
     throws RejectException
 {
   // asnOut is reset even though nothing is encoded here, which leaves the inherited buffer empty
   // for the next encoding.
   asnOut.reset();

  // The same error class and code come back whatever pId and ndx were asked for.
  return new NReadPropertyResult( pId, ndx, new NErrorType( 1, 85 ) );

 }


 /**
   * Convert string to Character String Asn.
   */

   protected byte[] toAsnCharacterString( String s )
  {
      return AsnUtil.toAsnCharacterString(s);
  }



/**
  * @return a String representation of the Hmi Object
  */

 public String toString( Context c )
 {
     // The result has the form "name [id]", for example an object named Ext1 gives "Ext1 ["
     // followed by its object id and "]".
     return getObjectName()+" ["+getObjectId()+"]";
 }

 public BControlPoint getPoint()
 {
     // This extension is not backed by a control point, so callers always get null.
     return null;
 }

 public BIcon getIcon() { return icon; }

 
 
 // The standard history icon with the export badge drawn over it.
 private static final BIcon icon = BIcon.make(BIcon.std("history.png"), BIcon.std("badges/export.png"));
}
