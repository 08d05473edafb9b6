package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_7 (enumerations) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * item row indices and an item count.
 * Row size: 5 bytes.
 */
@NiagaraType
public class BTR4XTable_3_7_Entry
  extends BTR4XTableEntry
{
  /**
   * Both index fields are u16 row indices, but the count between them is a u8, so one enumeration
   * holds at most 255 items.
   */
  public static final Property startEnumIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null));
  public int getStartEnumIndex() { return getInt(startEnumIndex); }
  public void setStartEnumIndex(int v) { setInt(startEnumIndex, v, null); }
  public static final Property numOfEnumItems = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 2, 0, 1, null));
  public int getNumOfEnumItems() { return getInt(numOfEnumItems); }
  public void setNumOfEnumItems(int v) { setInt(numOfEnumItems, v, null); }
  /**
   * Starts at byte 3, right after the one-byte count, and is unaligned. 2 + 1 + 2 gives the 5-byte
   * row, and inserting a field before it would shift it.
   */
  public static final Property defaultEnumIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 3, 0, 2, null));
  public int getDefaultEnumIndex() { return getInt(defaultEnumIndex); }
  public void setDefaultEnumIndex(int v) { setInt(defaultEnumIndex, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_7_Entry.class);
}
