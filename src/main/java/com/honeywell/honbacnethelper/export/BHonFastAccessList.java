/*
 * Defines an export folder used as one fast access list entry. Its subordinates slot is retyped to
 * BHonFastAccessListSubordinate, which gives the folder the deleteFalEntry action. It also keeps a
 * read-only ord. When the folder is encoded as a BACnet data value it is written as its object
 * identifier alone.
 */
package com.honeywell.honbacnethelper.export;

import com.tridium.bacnet.datatypes.BSvoSubordinate;
import com.tridium.bacnet.stack.server.BBacnetExportFolder;

import javax.baja.bacnet.datatypes.BIBacnetDataType;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties(
 {
  @NiagaraProperty(

    name            = "subordinates",
    override        = true,
    type            = "BHonFastAccessListSubordinate",
    defaultValue    = "new BHonFastAccessListSubordinate(BSvoSubordinate.TYPE)"

  ),

  @NiagaraProperty(

    name            = "serviceFALOrd",
    type            = "BOrd",
    defaultValue    = "BOrd.NULL",
    flags           = 5

  )
  })

  /**
   * The point folder object for the Hmi
   */
  @Deprecated
  public class BHonFastAccessList extends BBacnetExportFolder implements BIBacnetDataType
  {
  // This overrides the inherited subordinates slot so that it holds the fast-access-list array
  // type rather than the base folder's default.
  public static final Property subordinates = newProperty(0, new BHonFastAccessListSubordinate(BSvoSubordinate.TYPE), null);

    public BOrd getServiceFALOrd()
  {
    return (BOrd)get(serviceFALOrd);
  }

  public void setServiceFALOrd(BOrd v)
  {
    set(serviceFALOrd, v, null);
  }

  // BOrd.NULL is the default until something sets the ord.
  public static final Property serviceFALOrd = newProperty(5, BOrd.NULL, null);

  /**
   * Generated code.
   *
   * @return the runtime <code>Type</code>
   */
  public Type getType()
  {
      return TYPE;
  }


public static final Type TYPE = Sys.loadType(BHonFastAccessList.class);

/*
Writes the object id set on this folder, and reads nothing back, instead of the inherited encoding.
*/
   public void writeAsn(AsnOutput out)
   {
       // Only getObjectId is encoded, so the folder's name, children and ord are not part of the
       // encoded value.
       out.writeObjectIdentifier( getObjectId() );
   }

public void readAsn(AsnInput in)
    throws AsnException
{
}

}
