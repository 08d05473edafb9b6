package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_4 (dynamic labels) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * the offset of a label in the label data of table 3_5.
 * Row size: 2 bytes.
 */
@NiagaraType
public class BTR4XTable_3_4_Entry
  extends BTR4XTableEntry
{
  /**
   * This single u16 makes the whole 2-byte row. As a u16 it cannot store an offset above 65535, so
   * label data past that point cannot be referenced.
   */
  public static final Property labelOffset = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null));
  public int getLabelOffset() { return getInt(labelOffset); }
  public void setLabelOffset(int v) { setInt(labelOffset, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_4_Entry.class);
}
