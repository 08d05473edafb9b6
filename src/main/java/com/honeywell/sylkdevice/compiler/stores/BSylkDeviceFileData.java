package com.honeywell.sylkdevice.compiler.stores;

import com.honeywell.sylkdevice.compiler.BISylkStoreCodec;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSylkDeviceFileData represents the structure of a data file stream of data files in the device file.
 */

@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty(
    name = "checksum",
    type = "int",
    defaultValue = "0"
  ),
  @NiagaraProperty(
    name = "length",
    type = "int",
    defaultValue = "0"
  )
})
public class BSylkDeviceFileData
  extends BVector
  implements BISylkStoreCodec
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "checksum"

  /**
   * Slot for the {@code checksum} property.
   * @see #getChecksum
   * @see #setChecksum
   */
  public static final Property checksum = newProperty(0, 0,null);

  /**
   * Get the {@code checksum} property.
   * @see #checksum
   */
  public int getChecksum() { return getInt(checksum); }

  /**
   * Set the {@code checksum} property.
   * @see #checksum
   */
  public void setChecksum(int v) { setInt(checksum, v, null); }

  //endregion Property "checksum"

  //region Property "length"

  /**
   * Slot for the {@code length} property.
   * @see #getLength
   * @see #setLength
   */
  public static final Property length = newProperty(0, 0,null);

  /**
   * Get the {@code length} property.
   * @see #length
   */
  public int getLength() { return getInt(length); }

  /**
   * Set the {@code length} property.
   * @see #length
   */
  public void setLength(int v) { setInt(length, v, null); }

  //endregion Property "length"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceFileData.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  // region Constants
  private final static String facetKey = "";
  // endregion Constants

  // region BISylkStore Implementation
  /**
   * Writes the Sylk Device File Data to the buffer, iterating over each dynamic property: integers are written
   * according to their element type, table data by invoking BSylkDeviceTableData.encodeToByteArray().
   */
  @Override
  public int encodeToByteArray(final ByteBuffer byteBuffer)
  {
    for(final Property property : this.getDynamicPropertiesArray())
    {
      final BValue value = this.get(property);
      if (value instanceof BInteger)
      {
        final BSylkCustomElementTypeEnum bSylkCustomElement = BSylkCustomElementTypeEnum.make(this
          .getSlotFacets(property).get(BSylkDeviceFileData.facetKey).toString());
        if (bSylkCustomElement.equals(BSylkCustomElementTypeEnum.u8))
        {
          byteBuffer.writeByte(this.getInt(property));
        }
        else if (bSylkCustomElement.equals(BSylkCustomElementTypeEnum.u16))
        {
          byteBuffer.writeShort(((BInteger)value).getInt());
        }
        else if (bSylkCustomElement.equals(BSylkCustomElementTypeEnum.u32))
        {
          byteBuffer.writeInt(((BInteger)value).getInt());
        }
        else
        {
          byteBuffer.writeShort(((BInteger)value).getInt());
        }
      }
      else if (value instanceof BSylkDeviceTableData)
      {
        final BSylkDeviceTableData tableData = (BSylkDeviceTableData)value;
        tableData.encodeToByteArray(byteBuffer);
      }
    }
    return 1;
  }
  // endregion BISylkStore Implementation
}
