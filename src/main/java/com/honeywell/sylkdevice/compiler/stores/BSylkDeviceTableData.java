package com.honeywell.sylkdevice.compiler.stores;

import com.honeywell.sylkdevice.compiler.BISylkStoreCodec;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSylkDeviceTableData represents a table of the device file, holding one BSylkDeviceTableEntry per row.
 */
@NiagaraType
public class BSylkDeviceTableData
  extends BVector
  implements BISylkStoreCodec
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceTableData.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  // region BISylkStore Implementation
  /**
   * Writes the Sylk Device File Table Data to the buffer, iterating over each of the child Table Entries and invoking BSylkDeviceTableEntry.encodeToByteArray() for each table entry.
   */
  @Override
  public int encodeToByteArray(final ByteBuffer byteBuffer)
  {
    final BSylkDeviceTableEntry[] entries = this.getChildren(
      BSylkDeviceTableEntry.class);
    for(int i = 0; i < entries.length; i++)
    {
      entries[i].encodeToByteArray(byteBuffer);
    }
    return 1;
  }
  // endregion BISylkStore Implementation

  // region Getters & Setters

  public int getSize()
  {
    int size =0;
  final BSylkDeviceTableEntry[] entries = this.getChildren(
    BSylkDeviceTableEntry.class);
  if (entries.length > 0)
  {
    size = entries[0].getSize() * entries.length;

  }
  return size;
  }

  public int getNoOfRows()
  {

  return this.getChildren(
    BSylkDeviceTableEntry.class).length;

  }
  // endregion Getters & Setters
}
