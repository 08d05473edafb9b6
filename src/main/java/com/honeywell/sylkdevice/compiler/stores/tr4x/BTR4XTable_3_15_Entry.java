package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_15 of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * a row offset.
 * Row size: 2 bytes.
 */
@NiagaraType
public class BTR4XTable_3_15_Entry
  extends BTR4XTableEntry
{
  /**
   * Only field: a u16 row offset at byte 0 that fills the 2-byte row, so offsets range from 0 to
   * 65535.
   */
  public static final Property offset = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null));
  public int getOffset() { return getInt(offset); }
  public void setOffset(int v) { setInt(offset, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_15_Entry.class);
}
