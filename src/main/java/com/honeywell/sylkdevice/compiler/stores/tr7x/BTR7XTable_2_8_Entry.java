package com.honeywell.sylkdevice.compiler.stores.tr7x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 2_8 (enumerations) of a TR7X device file.
 * Layout derived from the entries beside it (u16 PVIDs as in BHostSendTableEntry, u8 row indices and
 * codes as in BTR5XTable_3_1_Entry, f32 values as in BTR5XTable_3_0_Entry, flags and enum ordinals as
 * bit fields packed little endian like every entry of the tree) and from what the TR7X compilers write:
 * enum item row indices, at most 255 rows.
 * Row size: 3 bytes.
 */
@NiagaraType
public class BTR7XTable_2_8_Entry
  extends BSylkDeviceTableEntry
{
  /**
   * Start and end are row indices of enumeration items, one byte each. An index above 255 cannot
   * be stored, which is where the limit of 255 rows comes from.
   */
  public static final Property startEnumLabelIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getStartEnumLabelIndex() { return getInt(startEnumLabelIndex); }
  public void setStartEnumLabelIndex(int v) { setInt(startEnumLabelIndex, v, null); }
  public static final Property endEnumLabelIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getEndEnumLabelIndex() { return getInt(endEnumLabelIndex); }
  public void setEndEnumLabelIndex(int v) { setInt(endEnumLabelIndex, v, null); }
  /**
   * Byte 2, the last of the 3 byte row, picks the default item by row index.
   */
  public static final Property defaultEnumLabelIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 2, 0, 1, null));
  public int getDefaultEnumLabelIndex() { return getInt(defaultEnumLabelIndex); }
  public void setDefaultEnumLabelIndex(int v) { setInt(defaultEnumLabelIndex, v, null); }

  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR7XTable_2_8_Entry.class);
}
