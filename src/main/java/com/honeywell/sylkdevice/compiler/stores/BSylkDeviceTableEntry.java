package com.honeywell.sylkdevice.compiler.stores;

import com.honeywell.sylkdevice.compiler.BISylkStoreCodec;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BEnum;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSylkDeviceTableEntry is the base structure of a row of a table in the device file, encoded from its frozen properties.
 */
@NiagaraType
public abstract class BSylkDeviceTableEntry
  extends BVector
  implements BISylkStoreCodec
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceTableEntry.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  // region Constants
  private final static String facetKeyBitFieldType = "";
  private final static String facetKeyLastElementType = "";
  private final static String charsetName ="";
  private final static String facetKeyElementType = "";
  // endregion Constants

  // region BISylkStore Implementation

  /**
   * Writes the Sylk Device File Table Entry to the buffer, iterating over each element of the sorted property array and, based on the element type, writing the value read with the matching getter.
   */
  @Override
  public int encodeToByteArray(final ByteBuffer byteBuffer)
  {
    final Property[] deviceSortedProperties = this
      .getSortedProperties();

    for(int i = 0; i < deviceSortedProperties.length; i++)
    {
        final BSylkCustomElementTypeEnum bSylkCustomElement = BSylkCustomElementTypeEnum.make(
          this.getSlotFacets(deviceSortedProperties[i]).get(BSylkDeviceTableEntry.facetKeyElementType).toString());
        if(bSylkCustomElement.equals(BSylkCustomElementTypeEnum.u8)||bSylkCustomElement.equals(BSylkCustomElementTypeEnum.s8))
        {
          byteBuffer.writeByte(this.getInt(deviceSortedProperties[i]));
        }

        else if(bSylkCustomElement.equals(BSylkCustomElementTypeEnum.u16) || bSylkCustomElement.equals(BSylkCustomElementTypeEnum.s16))
        {
          byteBuffer.writeShort(this.getInt(deviceSortedProperties[i]));
        }

        else if(bSylkCustomElement.equals(BSylkCustomElementTypeEnum.u32) || bSylkCustomElement.equals(BSylkCustomElementTypeEnum.s32))
        {
          byteBuffer.writeInt(this.getInt(deviceSortedProperties[i]));
        }

        else if(bSylkCustomElement.equals(BSylkCustomElementTypeEnum.f32) || bSylkCustomElement.equals(BSylkCustomElementTypeEnum.s32))
        {
          byteBuffer.writeFloat(this.getFloat(deviceSortedProperties[i]));
        }

        else if(bSylkCustomElement.equals(BSylkCustomElementTypeEnum.u32))
        {
          byteBuffer.writeInt(this.getInt(deviceSortedProperties[i]));
        }

        else if(bSylkCustomElement.equals(BSylkCustomElementTypeEnum.bb) || bSylkCustomElement.equals(BSylkCustomElementTypeEnum.eb)||bSylkCustomElement.equals(BSylkCustomElementTypeEnum.ub))
        {
         i = encodeBitFields(deviceSortedProperties,i, byteBuffer);
        }

        else if(bSylkCustomElement.equals(BSylkCustomElementTypeEnum.st))
        {
          final int maxLength = CustomFacetBuilder.getLength(this.getSlotFacets(deviceSortedProperties[i]));
          final StringBuilder sb = new StringBuilder(maxLength);
          sb.append(this.getString(deviceSortedProperties[i]));
          final String val = SlotPath.unescape(sb.toString());
          final byte[] valArrays = val.getBytes(Charset.forName(BSylkDeviceTableEntry.charsetName));
          final byte[] packedbuffer = new byte[maxLength];
          System.arraycopy(valArrays, 0, packedbuffer, 0, Math.min(maxLength, valArrays.length));
          if(valArrays.length < maxLength)
          {
            for(int j = valArrays.length; j < maxLength; j++)
            {
              packedbuffer[j] = 0;
            }
          }
          byteBuffer.write(packedbuffer);
        }

    }

    return 0;
  }


  /**
   * Packs the consecutive bit field elements sharing one byte offset into a single byte, writes it to the buffer
   * and returns the index of the last packed property.
   */
  private int encodeBitFields(final Property[] deviceSortedProperties,int index, final ByteBuffer byteBuffer)
  {
    byte appendedval = 0x0;
    boolean valueCaptured =false;
    byte val1 = 0x0;
    while(true)
    {
      final BSylkCustomElementTypeEnum bSylkCustomElement = BSylkCustomElementTypeEnum.make(this
        .getSlotFacets(deviceSortedProperties[index]).get(BSylkDeviceTableEntry.facetKeyBitFieldType).toString());

      final int offset = CustomFacetBuilder.getByteOffset(this
        .getSlotFacets(deviceSortedProperties[index]));
      final int bitOffset = CustomFacetBuilder.getBitOffset(this
        .getSlotFacets(deviceSortedProperties[index]));

      if(bSylkCustomElement.equals(BSylkCustomElementTypeEnum.eb))
      {
        val1 = (byte)((BEnum)get(deviceSortedProperties[index])).getOrdinal();
      }
      else if(bSylkCustomElement.equals(BSylkCustomElementTypeEnum.bb))
      {
        val1 = (byte)(this.getBoolean(deviceSortedProperties[index]) ? 1 : 0);
      }
      else
      {
        val1 = (byte)this.getInt(deviceSortedProperties[index]);
      }

      final int length = CustomFacetBuilder.getLength(this
            .getSlotFacets(deviceSortedProperties[index]));

      if(! this.isStructureInBigEndian())
      {
        val1 = (byte)(val1 << 8 - length - (bitOffset));
      }
      else
      {
        val1 = (byte)(val1 << bitOffset);
      }
      appendedval = (byte)(appendedval | val1);
      index++;
      if(index >= deviceSortedProperties.length)
      {
        valueCaptured = true;
        byteBuffer.writeByte(appendedval);
        index--;
      }
      final int offset1 = CustomFacetBuilder.getByteOffset(this.getSlotFacets( deviceSortedProperties[index]));
      if(offset1 != offset)
      {
        valueCaptured = true;
        byteBuffer.writeByte(appendedval);
        index--;
      }

        if(valueCaptured == true)
        {
          break;
        }

    }
    return index;
  }

   /**
   * Returns sorted Device File Structured Properties array
   */
  private Property[] getSortedProperties()
  {

    final Property[] deviceUnsortedProperties = this.getFrozenPropertiesArray();
    for(int i = 0; i < deviceUnsortedProperties.length; i++)
    {
      Arrays.sort( deviceUnsortedProperties, new PropertyOffsetComparator());
    }
    return deviceUnsortedProperties;
  }

  /**
   * Returns the total read size of the Device File Table Entry: the byte offset of the last property plus the size of its type.
   * A string element counts only when its value is not empty; otherwise 0 is returned.
   */
  public int getSize()
  {

    final Property[] deviceSortedProperties = getSortedProperties();

    final BSylkCustomElementTypeEnum bSylkCustomElement = BSylkCustomElementTypeEnum.make(getSlotFacets(deviceSortedProperties[deviceSortedProperties.length-1]).get(BSylkDeviceTableEntry.facetKeyLastElementType).toString());

    if(bSylkCustomElement.equals(BSylkCustomElementTypeEnum.u8) || bSylkCustomElement.equals( BSylkCustomElementTypeEnum.s8))
    {
      int length = CustomFacetBuilder.getByteOffset(getSlotFacets(deviceSortedProperties[deviceSortedProperties.length-1]))+1;
        return length;
    }

    if(bSylkCustomElement.equals(BSylkCustomElementTypeEnum.u16) || bSylkCustomElement.equals(BSylkCustomElementTypeEnum.s16))
    {
      int length = CustomFacetBuilder.getByteOffset(getSlotFacets(deviceSortedProperties[deviceSortedProperties.length-1]))+2;
      return length;
    }

    if(bSylkCustomElement.equals(BSylkCustomElementTypeEnum.f32) || bSylkCustomElement.equals(BSylkCustomElementTypeEnum.s32) || bSylkCustomElement.equals(BSylkCustomElementTypeEnum.u32))
    {
      int length = CustomFacetBuilder.getByteOffset(getSlotFacets(deviceSortedProperties[deviceSortedProperties.length-1]))+4;
      return length;
    }

    if(bSylkCustomElement.equals(BSylkCustomElementTypeEnum.bb) || bSylkCustomElement.equals( BSylkCustomElementTypeEnum.eb)||bSylkCustomElement.equals(BSylkCustomElementTypeEnum.ub))
    {
      int length = CustomFacetBuilder.getByteOffset(getSlotFacets(deviceSortedProperties[deviceSortedProperties.length-1]))+1;
      return length;
    }

    if(bSylkCustomElement.equals(BSylkCustomElementTypeEnum.st))
    {
       final String st = get(deviceSortedProperties[deviceSortedProperties.length-1]).toString();
      int length =0;

      if(st.length() > 0)
      {
        length = CustomFacetBuilder.getByteOffset(getSlotFacets(deviceSortedProperties[deviceSortedProperties.length-1]))+CustomFacetBuilder.getLength(getSlotFacets(deviceSortedProperties[deviceSortedProperties.length-1]));
      }
      return length;
    }

    return 0;
  }

  /**
   * Gets a boolean value on whether this instance of Device File Structure is stored in Big Endian mode or Little Endian mode.
   */
  public abstract boolean isStructureInBigEndian();

  /**
   * Comparator that orders the properties of this entry by their byte offset, then by their bit offset.
   */
  private class PropertyOffsetComparator
  implements Comparator<Property>
  {

  @Override
  public int compare(final Property p1, final Property p2)
  {
    final int byteOffsetDiff = CustomFacetBuilder.getByteOffset(BSylkDeviceTableEntry.this.getSlotFacets(p1))
      - CustomFacetBuilder.getByteOffset(BSylkDeviceTableEntry.this.getSlotFacets(p2));
    if(byteOffsetDiff != 0)
    {
      return byteOffsetDiff;
    }
    return CustomFacetBuilder.getBitOffset(BSylkDeviceTableEntry.this.getSlotFacets(p1))
      - CustomFacetBuilder.getBitOffset(BSylkDeviceTableEntry.this.getSlotFacets(p2));
  }
  }
  // endregion BISylkStore Implementation
}
